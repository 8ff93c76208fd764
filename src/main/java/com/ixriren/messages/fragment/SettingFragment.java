/*
 * Each time this fragment's views are built, it opens the language-check activity at once.
 */
package com.ixriren.messages.fragment;

import android.content.Intent;

import com.ixriren.messages.R;
import com.ixriren.messages.activity.CheckLangActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_setting)
public class SettingFragment extends BaseFragment {

    @AfterViews
    public void init() {
        // CheckLangActivity_ is the class AndroidAnnotations generates, and it must be the one
        // started so its injections run.
        Intent i = new Intent(getContext(), CheckLangActivity_.class);
        startActivity(i);
    }
}
