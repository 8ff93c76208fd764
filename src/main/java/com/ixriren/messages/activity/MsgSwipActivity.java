/*
 * Shows one category's messages as a swipeable card deck, loading them a page at a time from the
 * server, with a banner ad and an interstitial ad. onCreate builds the views and ads, sends the
 * first page request through msgList, and then attaches an adapter over msgListDatas. The shared
 * callback later fills whichever list msgListDatas holds when the response arrives. When the deck
 * runs out of cards, page_no advances, the next page is requested, and a fresh list and adapter
 * replace the spent ones. A missing data array shows the thank-you image instead of cards, and no
 * connection or a failed request closes the screen.
 */
package com.ixriren.messages.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.daprlabs.cardstack.SwipeDeck;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ixriren.messages.R;
import com.ixriren.messages.adapter.SwipMsgAdapter;
import com.ixriren.messages.model.MsgList;
import com.ixriren.messages.model.MsgListData;
import com.ixriren.messages.net.RetrofitClient;
import com.ixriren.messages.utils.Utility;
import com.ixriren.messages.utils.VApp;
import com.ixriren.messages.utils.VLogger;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MsgSwipActivity extends Base {
    private static final String TAG = "MainActivity";
    private Toolbar toolbar;
    private SwipMsgAdapter adapter;
    private ArrayList<MsgListData> msgListDatas;
    private SwipeDeck swipe_deck;
    /**
     * Page that msgList asks for. It starts at 1 and only grows, by one for each emptied deck,
     * whether or not the previous page had items.
     */
    private int page_no = 1;
    private ImageView imgThank;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    NativeExpressAdView mNativeExpressAdView;
    AdRequest adRequest;
    /**
     * True while the activity is resumed: onResume sets it and onPause clears it.
     */
    boolean adFlag = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.msgswip);
        swipe_deck = (SwipeDeck) findViewById(R.id.swipe_deck);
        mAdView = (AdView) findViewById(R.id.adView);
        imgThank = (ImageView) findViewById(R.id.imgThank);
        // Stays hidden until a response arrives with a null data array, which marks the end of the
        // messages.
        imgThank.setVisibility(View.GONE);

        MobileAds.initialize(this, getString(R.string.banner_home_footer));

        // This local request, not the adRequest field, is the one that both the banner and the
        // interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The interstitial is loaded now so that it is ready when the toolbar's back arrow is
        // pressed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        mInterstitialAd.loadAd(adRequest);

        toolbar = (Toolbar) findViewById(R.id.toolbar);


        swipe_deck.setHardwareAccelerationEnabled(true);

        // The request is asynchronous. Retrofit delivers its callback on the main thread after
        // onCreate returns, so msgListDatas and the adapter created below already exist when
        // results are appended.
        msgList();
        setupToolbar();


        // Loading does not wait for the permission result, because the first page request is
        // already on its way. Every permission in the array is asked for together, with request
        // code 0.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // READ_PHONE_STATE is not granted, so ask for the permissions the app uses
            int requestCode = 0;


            String[] permission = {
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.INTERNET,
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.GET_ACCOUNTS,
                    android.Manifest.permission.WAKE_LOCK,
                    android.Manifest.permission.RECEIVE_SMS,
                    android.Manifest.permission.PACKAGE_USAGE_STATS,
                    android.Manifest.permission.GET_TASKS,
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.VIBRATE,
                    android.Manifest.permission.ACCESS_WIFI_STATE,
                    android.Manifest.permission.ACCESS_NETWORK_STATE
            };


            ActivityCompat.requestPermissions(this, permission, requestCode);

        }
        // The adapter wraps this list object. The callback's additions and setGridData work on it
        // until cardsDepleted swaps in a new one.
        msgListDatas = new ArrayList<>();
        adapter = new SwipMsgAdapter(this, R.layout.rowmsg_item, msgListDatas);
        swipe_deck.setAdapter(adapter);
        swipe_deck.setEventCallback(new SwipeDeck.SwipeEventCallback() {
            @Override
            public void cardSwipedLeft(int position) {
                Log.i(TAG, "card was swiped left, position in adapter: " + position);
            }

            @Override
            public void cardSwipedRight(int position) {
                Log.i(TAG, "card was swiped right, position in adapter: " + position);
            }

            @Override
            public void cardsDepleted() {
                // Example: once the cards of page 1 are all swiped away, page_no becomes 2 and
                // page 2 is requested.
                page_no = page_no + 1;
                msgList();

            // The response to the page just requested arrives later on the main thread, so it
            // fills this new list rather than the spent one.
            msgListDatas = new ArrayList<>();
            adapter = new SwipMsgAdapter(MsgSwipActivity.this, R.layout.rowmsg_item, msgListDatas);
            swipe_deck.setAdapter(adapter);


            Log.i(TAG, "no more cards");

            }

            @Override
            public void cardActionDown() {
                Log.i(TAG, "cardActionDown");
            }

            @Override
            public void cardActionUp() {
                Log.i(TAG, "cardActionUp");
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the interstitial loaded in onCreate and closes the screen in the same
                // click.
                mInterstitialAd.show();
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }



    /**
     * Requests the current page_no for the category passed in the "CATID" and "ID" extras. With no
     * connection it shows a toast and closes the screen, whose deck could load nothing more.
     */
    public void msgList() {
        String id = getIntent().getStringExtra("ID");
        String cat_id = getIntent().getStringExtra("CATID");
        VLogger.infoLog(cat_id);
        if (Utility.checkInternetConnection(this)) {
            RetrofitClient.getInstance().getRestOkClient().msgSticky("ListingShayariSingle", cat_id, ((VApp) getApplicationContext()).getLanguage(), id, String.valueOf(page_no), callback);
        }
        else {
            Toast.makeText(this, "No Internet please try again", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Shared by every msgList request. Each response is appended to whatever list msgListDatas
     * refers to at that moment.
     */
    private final Callback callback = new Callback() {

        @Override
        public void success(Object object, Response response) {

            MsgList msgList = (MsgList) object;
            // A null data array shows the thank-you image. A non-null but empty array adds nothing
            // and leaves the deck empty without that image.
            if(msgList.getData() !=null) {
                for (int i = 0; i < msgList.getData().size(); i++) {
                    // Each server item is copied field by field into a new MsgListData. The
                    // category name is not stored in it and goes to the title instead.
                    MsgListData item = new MsgListData();
                    item.setId(msgList.getData().get(i).getId());
                    item.setReg_date(msgList.getData().get(i).getReg_date());
                    item.setStatus(msgList.getData().get(i).getStatus());
                    item.setDetails(msgList.getData().get(i).getDetails());
                    item.setCategory(msgList.getData().get(i).getCategory());
                    item.setLanguage(msgList.getData().get(i).getLanguage());
                    item.setColor_code(msgList.getData().get(i).getColor_code());
                    // Runs for every item, so the title ends up as the last item's category name.
                    getSupportActionBar().setTitle(msgList.getData().get(i).getC_name().toString());

                    msgListDatas.add(item);
                }
                // Hands the filled list to the adapter, along with mNativeExpressAdView as its ad
                // view.
                adapter.setGridData(msgListDatas);
                adapter.setAdView(mNativeExpressAdView);
            }
            else
            {
                imgThank.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void failure(RetrofitError error) {
            // The deck is empty and gets no further depletion event, so the screen closes; the
            // user opens the messages again from the list.
            Toast.makeText(MsgSwipActivity.this,"Server Error",Toast.LENGTH_SHORT).show();
            finish();
        }
    };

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
