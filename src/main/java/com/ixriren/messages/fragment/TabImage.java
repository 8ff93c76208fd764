/*
 * Shows categories as a two-column grid with a banner ad, loaded from the server when the views
 * are ready and again on each swipe-to-refresh. init wires up the grid and the ad, then starts
 * category(). category() runs on a background thread and sends an asynchronous category request.
 * When the reply arrives, callback rebuilds the adapter from it. The categories list is the shared
 * state: success clears it and refills it, and each new adapter is handed that same list.
 */
package com.ixriren.messages.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ixriren.messages.R;
import com.ixriren.messages.adapter.TabImageAdapter;
import com.ixriren.messages.model.Category;
import com.ixriren.messages.model.CategoryData;
import com.ixriren.messages.net.RetrofitClient;
import com.ixriren.messages.utils.Utility;
import com.ixriren.messages.utils.VApp;
import com.ixriren.messages.utils.VPreferences;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@EFragment(R.layout.fragment_tabimage)
public class TabImage extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.rlImage)
    RecyclerView rlImage;
    private GridLayoutManager mLayoutManager;
    private List<CategoryData> categories = new ArrayList<>();
    public TabImageAdapter tabImageAdapter;
    @ViewById(R.id.adView)
    AdView mAdView;
    @ViewById(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @AfterViews
    public void init() {
        // category() returns at once because AndroidAnnotations runs it on a background thread;
        // the reply comes back later through callback.
        category();
        // Two columns, vertical scrolling, not reversed.
        mLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        rlImage.setLayoutManager(mLayoutManager);
        // Initializes the Mobile Ads SDK with the id held in the banner_home_footer string
        // resource before the first ad request is made.
        MobileAds.initialize(getContext(), getString(R.string.banner_home_footer));

        // The request marks the listed device as a test device, so that device gets test ads
        // rather than live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        mAdView.loadAd(adRequest);
        // A swipe-down gesture now calls onRefresh, which repeats the same request.
        swipe_refresh_layout.setOnRefreshListener(this);

    }
    
    @Background
    public void category() {
        // With no connection, only a message is shown; no request is sent and callback is never
        // called.
        if (Utility.checkInternetConnection(getContext())) {
            // Arguments are positional and must follow RestClient.category: tag, language id,
            // device id, category id, then the callback. The tag "CategoryImage" is what sets this
            // request apart from TabMassage's "Category".
            RetrofitClient.getInstance().getRestOkClient().category("CategoryImage", ((VApp) getContext().getApplicationContext()).getLanguage(), VPreferences.getPreferanceDeviceID(getContext()), ((VApp) getContext().getApplicationContext()).getCatId(), callback);
        } else {
            getMessageUtil().showMessage("No Internet please try again");
        }
    }

    /**
     * The callback is created with the fragment, so it exists before init first calls category().
     * Its raw Callback type is why result is cast to Category below. Retrofit 1 on Android
     * delivers these callbacks on the main thread, which is why they can touch views directly.
     */
    private final Callback callback = new Callback() {
        @Override
        public void success(Object result, Response response) {
            // The tab was left and its view is gone; init asks again when it comes back.
            if (swipe_refresh_layout == null) return;
            swipe_refresh_layout.setRefreshing(false);
        Category category = (Category) result;
            // The list is emptied on every success, so a response with null or empty data leaves
            // it empty and sets no new adapter.
            categories.clear();
        if (category.getData() != null && !category.getData().isEmpty()) {
            categories.addAll(category.getData());
            // Each successful response builds a new adapter around the same categories list.
            tabImageAdapter = new TabImageAdapter(getContext(), categories);
            rlImage.setAdapter(tabImageAdapter);
            tabImageAdapter.notifyDataSetChanged();
        }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            if (swipe_refresh_layout == null) return;
            swipe_refresh_layout.setRefreshing(false);
            // The categories list and the attached adapter are left unchanged.
            getMessageUtil().showMessage("Server Error");
        }
    };
    /**
     * Adds nothing to the base behaviour; within this class data is loaded only from init and
     * onRefresh.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        category();
    }
}
