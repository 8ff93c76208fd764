/*
 * Lists this device's favourite messages in a RecyclerView. init sets the toolbar and a vertical
 * LinearLayoutManager, then msgFavList asks the server on a background thread. On success a new
 * MessageFavAdapter is built straight from the reply's list. Unlike the grid screens, no list is
 * kept in a field.
 */
package com.ixriren.messages.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixriren.messages.R;
import com.ixriren.messages.adapter.MessageFavAdapter;
import com.ixriren.messages.model.MsgFavList;
import com.ixriren.messages.net.RetrofitClient;
import com.ixriren.messages.utils.Utility;
import com.ixriren.messages.utils.VPreferences;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This device's favourite messages. It reuses the notification layout.
 */
@EActivity(R.layout.activity_notification)
public class MessageFavActivity extends Base {

    @ViewById(R.id.rlDetail)
    RecyclerView rlDetail;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @AfterViews
    public void init() {
        setupToolbar();
        // A RecyclerView draws nothing without a layout manager, so this must be set before any
        // adapter arrives.
        rlDetail.setLayoutManager(new LinearLayoutManager(this));
        msgFavList();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.fav_message);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        // The navigation icon behaves like the Back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow; the null check covers an activity without an action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Background
    public void msgFavList() {
        // Without a connection only a message is shown, and the list stays empty.
        if (Utility.checkInternetConnection(this)) {
            // "ListingFavoritText" names the server action for messages, as against
            // "ListingFavorit" for images.
            RetrofitClient.getInstance().getRestOkClient().msgFavList("ListingFavoritText", VPreferences.getPreferanceDeviceID(this), callback);
        } else {
            messageUtil.showMessage("No Internet please try again");
        }
    }

    private final Callback callback = new Callback() {
        @Override
        public void success(Object object, Response response) {
            MsgFavList msgFavList = (MsgFavList) object;
            if (msgFavList.getData() != null) {
                // Each success replaces the whole adapter and uses the reply's list as it is.
                rlDetail.setAdapter(new MessageFavAdapter(MessageFavActivity.this, msgFavList.getData()));
            }
        }

        @Override
        public void failure(RetrofitError error) {
        }
    };
}
