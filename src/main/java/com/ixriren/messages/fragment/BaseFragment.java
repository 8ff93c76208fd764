package com.ixriren.messages.fragment;

import android.support.v4.app.Fragment;

import com.ixriren.messages.activity.Base;
import com.ixriren.messages.utils.MessageUtil;

/**
 * The tabs of the main screen extend this; they show their messages through the activity's
 * messageUtil.
 */
public class BaseFragment extends Fragment {

    public MessageUtil getMessageUtil() {
        return ((Base) getActivity()).messageUtil;
    }
}
