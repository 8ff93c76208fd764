/*
 * Shows one category's images as a two-column grid. The grid fetches one server page at a time as
 * the user scrolls down, and the screen also carries a banner ad and a full-screen ad. init reads
 * the intent extras, requests the first page and installs a scroll listener that requests the next
 * page when the last row comes into view. imgList runs on a background thread and sends the
 * request with the current page_no. The shared callback appends each non-empty page to
 * imageListDatas and advances page_no. The listener clears loading before each request it makes,
 * and the callback or the offline branch sets it again, so scrolling starts no second request
 * while that one is pending.
 */
package com.ixriren.messages.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ixriren.messages.R;
import com.ixriren.messages.adapter.ImageGridAdapter;
import com.ixriren.messages.model.ImageList;
import com.ixriren.messages.model.ImageListData;
import com.ixriren.messages.net.RetrofitClient;
import com.ixriren.messages.utils.Utility;
import com.ixriren.messages.utils.VApp;
import com.ixriren.messages.utils.VLogger;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.activity_imagedetail)
public class ImageDetailActivity extends Base {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.grid_image)
    RecyclerView grid_image;


    String cat_id;
    private GridLayoutManager mLayoutManager;

    public ImageGridAdapter imageGridAdapter;
    /**
     * paging is 0 until the first downward scroll made while loading is true, then stays 1. The
     * callback uses it to choose between attaching a new adapter and refreshing the attached one.
     */
    int paging = 0;

    /**
     * page_no is the next page to request and starts at 1. Only the success callback increments
     * it, and only after a non-empty page.
     */
    private int page_no = 1;
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Holds all items received so far, in page order; each response appends to it and a new
     * adapter is built over it.
     */
    private List<ImageListData> imageListDatas = new ArrayList<>();
    @ViewById(R.id.adView)
    AdView mAdView;
    AdRequest adRequest;
    InterstitialAd mInterstitialAd;

    @AfterViews
    public void init() {
        setupToolbar();

        // TOTAL must be an integer string. parseInt throws NumberFormatException otherwise, and
        // also when the extra is missing.
        String total=getIntent().getStringExtra("TOTAL");
        VLogger.infoLog("tatal"+total);
        int finaltotal=Integer.parseInt(total);
        double div= (double) finaltotal/10;
        // This is the page count at 10 items per page, rounded up. For example, TOTAL "25" gives
        // 2.5, so pages is 3. pages is only logged.
        int pages=(int)Math.ceil(div);

        VLogger.infoLog("tatalb"+String.valueOf(pages));


        // Requests the first page. Because imgList runs on a background thread, init carries on
        // setting up the ads and the grid meanwhile.
        imgList();



        MobileAds.initialize(this, getString(R.string.banner_home_footer));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The listener below shows the interstitial as soon as it has loaded; a load failure or
        // closing it does nothing.
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {

            }
        });





        // The scroll listener reads its counts from this manager, so it must be the one the grid
        // uses.
        mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        grid_image.setLayoutManager(mLayoutManager);


        grid_image.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) //check for scroll down
                {

                    visibleItemCount = mLayoutManager.getChildCount();
                    VLogger.infoLog("visibleItemCount" + visibleItemCount);
                    totalItemCount = mLayoutManager.getItemCount();
                    VLogger.infoLog("totalItemCount" + totalItemCount);
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    VLogger.infoLog("pastVisiblesItems" + pastVisiblesItems);
                    // loading is false while a page is on its way, and after an empty page.
                    if (loading) {

                        paging = 1;
                        // End test, for example: 6 children on screen starting at position 14 give
                        // 20, which reaches a total of 20 items, so the next page is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            imgList();


                            VLogger.infoLog("...", "Last Item Wow !");
                            //Do pagination.. i.e. fetch new data
                        }
                    }
                }
            }
        });
    }

    /**
     * Titles the toolbar from the NAME extra and makes its navigation icon act as Back. NAME must
     * be present, since toString is called on it.
     */
    private void setupToolbar() {

        String title=getIntent().getStringExtra("NAME");
        VLogger.infoLog("TITLE"+title);


        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title.toString());
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * Requests page page_no of the category in the ID extra, in the app's current language, and
     * the reply goes to callback. Offline, it sets loading back so that a later scroll can retry,
     * and it shows a message.
     */
    @Background
    public void imgList() {
        if (Utility.checkInternetConnection(this)) {
            cat_id = getIntent().getStringExtra("ID");
            // page_no is sent as a string. It starts at 1 and grows as each page arrives.
            RetrofitClient.getInstance().getRestOkClient().imageList("ListingShayariImage",cat_id, ((VApp) getApplicationContext()).getLanguage(), String.valueOf(page_no), callback);

        } else {
            loading = true;
            messageUtil.hideProgressDialog();
            messageUtil.showMessage("No Internet please try again");
        }
    }


    /**
     * A null or empty data list changes nothing, so loading stays false and the listener asks for
     * no more pages. A non-empty list advances page_no, re-enables loading and appends the items.
     */
    private final retrofit.Callback callback = new retrofit.Callback() {
        @Override
        public void success(Object o, Response response) {
            ImageList imageList = (ImageList) o;
            if (imageList.getData() != null)
            {
                if (imageList.getData() != null && !imageList.getData().isEmpty())
                {
                    page_no++;
                    loading = true;
                    imageListDatas.addAll(imageList.getData());
                    imageGridAdapter = new ImageGridAdapter(ImageDetailActivity.this, imageListDatas);

                    // paging stays 0 until the first downward scroll, so every response before then
                    // attaches an adapter.
                    if (paging == 0) {
                        grid_image.setAdapter(imageGridAdapter);
                    } else {
                        // Once paging is 1, the new adapter built above is not attached, and the
                        // refresh goes to the adapter the grid already has.
                        grid_image.getAdapter().notifyDataSetChanged();
                    }

                }
            }

        }

        @Override
        public void failure(RetrofitError error) {
            // The same page is asked for again at the next scroll to the end.
            loading = true;
            messageUtil.hideProgressDialog();
            messageUtil.showMessage("Server Error");
        }
    };

}
