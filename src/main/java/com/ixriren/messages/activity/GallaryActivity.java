/*
 * Loads this device's favourite images into a grid. init sets up the toolbar, binds an empty list
 * to GallaryAdapter and starts gallaryList on a background thread. The callback appends the
 * server's list and passes it to the adapter. The request is keyed only by the device id from
 * VPreferences.
 */
package com.ixriren.messages.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import com.ixriren.messages.R;
import com.ixriren.messages.adapter.GallaryAdapter;
import com.ixriren.messages.model.ImageFav;
import com.ixriren.messages.model.ImageFavData;
import com.ixriren.messages.net.RetrofitClient;
import com.ixriren.messages.utils.Utility;
import com.ixriren.messages.utils.VPreferences;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Grid of this device's favourite images.
 */
@EActivity(R.layout.activity_gallary)
public class GallaryActivity extends Base {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.gridView)
    GridView gridView;

    /**
     * Filled only by the callback; the adapter is built on this same list.
     */
    private ArrayList<ImageFavData> imageFavDatas;
    private GallaryAdapter gallaryAdapter;

    @AfterViews
    public void init() {
        setupToolbar();
        imageFavDatas = new ArrayList<>();
        gallaryAdapter = new GallaryAdapter(this, R.layout.row_imagedetail_item, imageFavDatas);
        gridView.setAdapter(gallaryAdapter);
        gallaryList();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.fav_image);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        // The navigation icon acts like the Back key and closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow that the listener above responds to; getSupportActionBar can
            // return null, hence the check.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Background
    public void gallaryList() {
        // Offline, no request is made and the grid stays empty.
        if (Utility.checkInternetConnection(this)) {
            // "ListingFavorit" names the server action; the device id selects whose favourites
            // come back.
            RetrofitClient.getInstance().getRestOkClient().gallaryList("ListingFavorit", VPreferences.getPreferanceDeviceID(this), callback);
        } else {
            messageUtil.showMessage("No Internet please try again");
        }
    }

    private final Callback callback = new Callback() {
        @Override
        public void success(Object object, Response response) {
            ImageFav imageFav = (ImageFav) object;
            // A null data list leaves the grid unchanged.
            if (imageFav.getData() != null) {
                imageFavDatas.addAll(imageFav.getData());
                gallaryAdapter.setGridData(imageFavDatas);
            }
        }

        @Override
        public void failure(RetrofitError error) {
        }
    };
}
