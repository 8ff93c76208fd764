/*
 * Shows the images for one item as a swipeable card deck, fetched from the server one page at a
 * time. onCreate sets up the ads and the toolbar, sends the first request through imgSticy and
 * asks for several permissions when phone-state access is missing. It then attaches an empty list
 * and adapter to the deck. The callback copies each received item into imageListDatas and hands
 * the list to the adapter. When every card has been swiped, cardsDepleted requests the next page
 * and swaps in a fresh list and adapter. No connection or a server error closes the screen.
 */
package com.ixriren.messages.activity;

import android.Manifest;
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
import com.ixriren.messages.R;
import com.ixriren.messages.adapter.SwipeImageAdapter;
import com.ixriren.messages.model.ImageList;
import com.ixriren.messages.model.ImageListData;
import com.ixriren.messages.net.RetrofitClient;
import com.ixriren.messages.utils.Utility;
import com.ixriren.messages.utils.VApp;
import com.ixriren.messages.utils.VLogger;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ImageSwipActivity extends Base {

    private static final String TAG = "MainActivity";

    private SwipeDeck swipe_deck;
    private ImageView imgThank;
    /**
     * page_no starts at 1 and only cardsDepleted advances it. A failed page closes the screen
     * rather than being retried.
     */
    private int page_no = 1;
    private Toolbar toolbar;

    private SwipeImageAdapter adapter;
    /**
     * Backs the current adapter and is replaced by a new list each time the deck runs out of
     * cards.
     */
    private ArrayList<ImageListData> imageListDatas;


    private AdView mAdView;
    AdRequest adRequest;
    InterstitialAd mInterstitialAd;


    /**
     * adFlag is true between onResume and onPause.
     */
    boolean adFlag =true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_image);
        swipe_deck = (SwipeDeck) findViewById(R.id.swipe_deck);
        imgThank = (ImageView) findViewById(R.id.imgThank);
        mAdView = (AdView) findViewById(R.id.adView);
        MobileAds.initialize(this, getString(R.string.banner_home_footer));
        // The same request object serves both the banner load and the interstitial load.
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        // imgThank stays hidden until a reply arrives whose data list is null.
        imgThank.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        {
            swipe_deck.setHardwareAccelerationEnabled(true);
        }
        // The request is asynchronous, and its callback runs on the main thread, so onCreate has
        // already built imageListDatas and adapter below by then.
        imgSticy();
        setupToolbar();

        // Only the phone-state grant is checked. If it is missing, every permission listed is
        // requested at once with request code 0.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSIONS = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.PACKAGE_USAGE_STATS,
                    Manifest.permission.GET_TASKS,
                    Manifest.permission.CAMERA,
                    Manifest.permission.VIBRATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
            };
            ActivityCompat.requestPermissions(ImageSwipActivity.this, PERMISSIONS, 0);
        }

        // The deck starts empty, and the first reply's items are added to this same list by the
        // callback.
        imageListDatas = new ArrayList<ImageListData>();
        adapter = new SwipeImageAdapter(this, R.layout.row_swip_image_item, imageListDatas);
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
                // The next page is requested before the list is replaced. The callback reads
                // imageListDatas only when it runs, so the new items go into the fresh list.
                page_no++;
                imgSticy();
                imageListDatas =  new ArrayList<ImageListData>();
                adapter = new SwipeImageAdapter(ImageSwipActivity.this, R.layout.row_swip_image_item, imageListDatas);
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

    /**
     * The title is left for the callback to set from the items' names. The navigation icon shows
     * the interstitial and then closes the screen.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
     * Passes the CATID and ID extras, the app's current language and page_no as a string, and the
     * reply goes to callback. imgSticy is called on the main thread from both onCreate and
     * cardsDepleted.
     */
    public void imgSticy() {
        String cat_id = getIntent().getStringExtra("CATID");
        String id = getIntent().getStringExtra("ID");
        VLogger.infoLog("catId++" + cat_id);
        VLogger.infoLog("id++" + id);
        if (Utility.checkInternetConnection(this)) {
            RetrofitClient.getInstance().getRestOkClient().imageSticky("ListingShayariImagesSingle", cat_id, ((VApp) getApplicationContext()).getLanguage(), id, String.valueOf(page_no), callback);
        } else {
            Toast.makeText(this, "No Internet please try again", Toast.LENGTH_SHORT).show();
            // The deck could load nothing more, so the screen closes.
            finish();
        }
    }

    /**
     * Copies each item field by field into a new ImageListData and appends it. It also sets the
     * toolbar title to that item's name, so after three items the title is the third one's. An
     * empty list adds nothing and leaves imgThank hidden; only a null list shows it.
     */
    private final retrofit.Callback callback = new retrofit.Callback() {
        @Override
        public void success(Object o, Response response) {
            ImageList imageList = (ImageList) o;
            if (imageList.getData() != null) {

                int size = imageList.getData().size();
                for (int i = 0; i < size; i++) {
                    ImageListData item = new ImageListData();
                    item.setId(imageList.getData().get(i).getId());
                    item.setReg_date(imageList.getData().get(i).getReg_date());
                    item.setStatus(imageList.getData().get(i).getStatus());
                    item.setImage(imageList.getData().get(i).getImage());
                    item.setCategory(imageList.getData().get(i).getCategory());
                    item.setLanguage(imageList.getData().get(i).getLanguage());
                    item.setColor_code(imageList.getData().get(i).getColor_code());
                    item.setC_name(imageList.getData().get(i).getC_name());
                    getSupportActionBar().setTitle(item.getC_name());

                    imageListDatas.add(item);

                }
                // Gives the adapter the whole current list. That is the same list it was built
                // over, because cardsDepleted replaces the two together.
                adapter.setGridData(imageListDatas);
            } else {
                imgThank.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // The deck is empty and gets no further depletion event, so the screen closes.
            Toast.makeText(ImageSwipActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
            finish();
        }
    };


    /**
     * Resuming sets adFlag, and pausing clears it again.
     */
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
