/*
 * Gates the app on VPreferences.isLogin: without it the language screen opens and this one closes.
 * Otherwise it sets up the toolbar and three tabs hosted in a FragmentTabHost. Each options item
 * starts another screen, and search first asks for a query in a dialog. Screens are started
 * through the underscore subclasses that AndroidAnnotations generates.
 */
package com.ixriren.messages.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.Toolbar;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixriren.messages.R;
import com.ixriren.messages.fragment.SettingFragment_;
import com.ixriren.messages.fragment.TabImage_;
import com.ixriren.messages.fragment.TabMassage_;
import com.ixriren.messages.utils.VPreferences;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

/**
 * The launcher. Until languages are chosen it hands over to the language screen; then it shows
 * the message, image and setting tabs, and its menu opens the other screens.
 */
@EActivity(R.layout.activity_main)
@OptionsMenu(R.menu.main)
public class MainActivity extends Base {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(android.R.id.tabhost)
    FragmentTabHost tabHost;

    @AfterViews
    public void init() {
        // The return stops the toolbar and tab setup on an activity that is already finishing.
        if (!VPreferences.isLogin(this)) {
            startActivity(new Intent(this, SelectLangActivity_.class));
            finish();
            return;
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));

        // A tab's fragment is created only when its tab is shown.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // The tags "message", "image" and "setting" identify the tabs, and the first one added is
        // shown first. No arguments are passed, so each fragment loads its own data.
        tabHost.addTab(tabHost.newTabSpec("message").setIndicator(getString(R.string.tab_message)), TabMassage_.class, null);
        tabHost.addTab(tabHost.newTabSpec("image").setIndicator(getString(R.string.tab_image)), TabImage_.class, null);
        tabHost.addTab(tabHost.newTabSpec("setting").setIndicator(getString(R.string.tab_setting)), SettingFragment_.class, null);
    }

    @OptionsItem(R.id.search)
    void search() {
        // input(hint, prefill, allowEmptyInput, callback): an empty prefill with false keeps the
        // positive button off while the field is empty, so onInput never receives empty text.
        new MaterialDialog.Builder(this)
                .title(R.string.search)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(getString(R.string.search), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        Intent intent = new Intent(MainActivity.this, SearchActivity_.class);
                        // The query travels as a plain string under the key "SEARCH".
                        intent.putExtra("SEARCH", input.toString());
                        startActivity(intent);
                    }
                })
                .show();
    }

    @OptionsItem(R.id.notification)
    void notification() {
        // Menu items start their screens on top of this one without finishing it, so Back returns
        // here.
        startActivity(new Intent(this, NotificationActivity_.class));
    }

    @OptionsItem(R.id.quote)
    void quote() {
        startActivity(new Intent(this, QuoteActivity_.class));
    }

    @OptionsItem(R.id.favMessage)
    void favMessage() {
        startActivity(new Intent(this, MessageFavActivity_.class));
    }

    @OptionsItem(R.id.favImage)
    void favImage() {
        startActivity(new Intent(this, GallaryActivity_.class));
    }

    @OptionsItem(R.id.category)
    void category() {
        startActivity(new Intent(this, CheckCatActivity_.class));
    }

    @OptionsItem(R.id.like)
    void like() {
        startActivity(new Intent(this, Transparant_.class));
    }
}
