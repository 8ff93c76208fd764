/*
 * Lists one category's messages in a vertical list that fetches one server page at a time as the
 * user scrolls down. The screen also sets up an interstitial ad and a rating prompt. init loads
 * the ad, titles the toolbar, requests the first page, builds the rating dialog and attaches a
 * scroll listener. msgList runs on a background thread and requests page page_no. The shared
 * callback appends each non-empty page to msgListDatas and advances page_no. The listener clears
 * loading before each request it makes, and success, failure or no connection sets it again, so
 * scrolls start no second request while that one is pending. The class also receives the dialog's
 * review results.
 */
package com.ixriren.messages.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixriren.messages.R;
import com.ixriren.messages.adapter.MessageDetailAdapter;
import com.ixriren.messages.model.MsgList;
import com.ixriren.messages.model.MsgListData;
import com.ixriren.messages.net.RetrofitClient;
import com.ixriren.messages.utils.FiveStarsDialog;
import com.ixriren.messages.utils.NegativeReviewListener;
import com.ixriren.messages.utils.ReviewListener;
import com.ixriren.messages.utils.Utility;
import com.ixriren.messages.utils.VApp;
import com.ixriren.messages.utils.VLogger;
import com.ixriren.messages.utils.VPreferences;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.activity_messagedetail)
public class MessageDetailActivity extends Base implements NegativeReviewListener, ReviewListener {
    public static String FACEBOOK_URL="https://www.facebook.com/examplepage/";
    public static String FACEBOOK_PAGE_ID="examplepage";

    /**
     * Builds a link to the page named by FACEBOOK_URL and FACEBOOK_PAGE_ID. If the package it
     * queries is installed, the version code is compared with a fixed threshold to pick one of two
     * app-link forms. If the package is absent, NameNotFoundException leads to FACEBOOK_URL
     * itself.
     */
    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String url="";
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                url = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            }
            else
            {
                //older verisions of fb app
                url = "fb://page/" + FACEBOOK_PAGE_ID;
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            url = FACEBOOK_URL; //normal web url
        }
        return url;
    }



    /**
     * Both counts are parsed from the TOTALIMAGE and TOTALTEXT extras in init.
     */
    int total_image, total_msg;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.rlDetail)
    RecyclerView rlDetail;
    InterstitialAd interstitial;
    private LinearLayoutManager mLayoutManager;
    private MessageDetailAdapter messageDetailAdapter;
    /**
     * paging is 0 until a downward scroll reaches the end of the list, then stays 1. The callback
     * uses it to choose between attaching a new adapter and refreshing the attached one.
     */
    int paging = 0;

    /**
     * Holds every message received so far, in page order; each non-empty reply is appended.
     */
    private List<MsgListData> msgListDatas = new ArrayList<>();

    int pastVisiblesItems, visibleItemCount, totalItemCount;

    private boolean loading = true;
    /**
     * page_no is the next page to request and starts at 1. Here it is passed as an int, not a
     * string.
     */
    int page_no = 1;
    /**
     * adFlag is true between onResume and onPause.
     */
    boolean adFlag=true;
    @AfterViews
    public void init() {
        // The listener below shows the interstitial as soon as it has loaded and then stores false
        // through VPreferences.setIsAdmob.
        interstitial = new InterstitialAd(MessageDetailActivity.this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        //Prepare the Interstitial Ad Listener
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    VPreferences.setIsAdmob(MessageDetailActivity.this, false);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {

            }
        });

        setupToolbar();
        // Starts the first page request on a background thread while init continues.
        msgList();

        // This activity is passed as both the negative-review and the review listener, so
        // onNegativeReview and onReview below receive the star counts.
        FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this,"");
        fiveStarsDialog.setRateText("Rate This App")
                .setTitle("Messages")
                .setForceMode(false)
                .setUpperBound(2)
                .setNegativeReviewListener(this)
                .setReviewListener(this)
                .showAfter(5);

        // Both extras must be integer strings; parseInt throws NumberFormatException when they are
        // not, or when either is missing.
        total_image = Integer.parseInt(getIntent().getStringExtra("TOTALIMAGE"));
        total_msg = Integer.parseInt(getIntent().getStringExtra("TOTALTEXT"));

        rlDetail.setHasFixedSize(false);
        // The scroll listener reads its counts from this manager, so it must be the one the list
        // uses.
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setReverseLayout(false);
        mLayoutManager.setStackFromEnd(false);
        rlDetail.setLayoutManager(mLayoutManager);


        rlDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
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
                        // End test, for example: 8 rows on screen starting at position 12 give 20,
                        // which reaches 20 loaded items, so the next page is requested. Unlike the
                        // grid screen, paging turns 1 only here, when the end is reached.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            paging = 1;
                            loading = false;
                            msgList();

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

        String title = getIntent().getStringExtra("NAME");
        VLogger.infoLog("TITLE" + title);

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
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Background
    public void msgList() {
        // The ID extra is read again on every call, so each page is requested for the same
        // category.
        String cat_id = getIntent().getStringExtra("ID");
        VLogger.infoLog(cat_id);
        if (Utility.checkInternetConnection(this)) {
            RetrofitClient.getInstance().getRestOkClient().msgList("ListingShayari", cat_id, ((VApp) getApplicationContext()).getLanguage(), page_no, callback);
        } else {
            // runs on a background thread, so the toast is posted to the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading = true;
                    Toast.makeText(MessageDetailActivity.this, "No Internet please try again", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * A null or empty data list changes nothing, so loading stays false and the listener asks for
     * no more pages.
     */
    private final retrofit.Callback callback = new retrofit.Callback() {
        @Override
        public void success(Object o, Response response) {
            MsgList msgList = (MsgList) o;
            if (msgList.getData() != null) {
                if (msgList.getData() != null && !msgList.getData().isEmpty()) {
                    // page_no moves on only once its page is here.
                    page_no++;
                    loading = true;
                    msgListDatas.addAll(msgList.getData());
                    messageDetailAdapter = new MessageDetailAdapter(MessageDetailActivity.this, msgListDatas);
                    // paging stays 0 until a scroll reaches the end, so every earlier response
                    // attaches an adapter.
                    if (paging == 0) {
                        rlDetail.setAdapter(messageDetailAdapter);
                    } else {
                        // Once paging is 1, the new adapter built above is not attached, and the
                        // refresh goes to the adapter the list already has.
                        rlDetail.getAdapter().notifyDataSetChanged();
                    }
                }

            }
        }

        @Override
        public void failure(RetrofitError error) {
            // The same page is asked for again at the next scroll to the end.
            loading = true;
            messageUtil.showMessage("Server Error");
        }
    };

    @Override
    public void onNegativeReview(int stars) {
        VLogger.infoLog("Negative review " + stars);
        Toast.makeText(this, "You gave my app a bad review, bas***!!11!!!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReview(int stars) {
        VLogger.infoLog("Review " + stars);

    }


    @Override
    protected void onResume() {
        super.onResume();
        adFlag = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        adFlag = false;
    }
}
