/*
 * Shows categories as a vertical list with a banner ad, loaded from the server when the views are
 * ready and again on swipe-to-refresh. init starts allCat(), which runs on a background thread and
 * sends the request with the tag "Category". When the reply arrives, callback refills the shared
 * categories list and attaches a new adapter over it. Apart from the tag, the layout manager and
 * the plain ad request, the flow matches TabImage.
 */
package com.ixriren.messages.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ixriren.messages.R;
import com.ixriren.messages.adapter.TabMessageAdapter;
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

@EFragment(R.layout.fragment_tabmassage)
public class TabMassage extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.rlMassage)
    RecyclerView rlMassage;
    private LinearLayoutManager mLayoutManager;
    private List<CategoryData> categories = new ArrayList<>();
    private TabMessageAdapter tabMessageAdapter;
    @ViewById(R.id.adView)
    AdView mAdView;
    @ViewById(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @AfterViews
    public void init() {
        // allCat() returns at once since it runs on a background thread; the views configured
        // below are ready long before its callback can run on the main thread.
        allCat();
        MobileAds.initialize(getContext(), getString(R.string.banner_home_footer));
        // Tells RecyclerView its size may change with its content, so it measures itself again
        // when the items change.
        rlMassage.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        rlMassage.setLayoutManager(mLayoutManager);
        swipe_refresh_layout.setOnRefreshListener(this);
        // A plain ad request with no test device set.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Background
    public void allCat() {
        // Without a connection, only a message is shown and no request or callback happens.
        if (Utility.checkInternetConnection(getContext())) {
            // Same positional order as RestClient.category: tag, language id from VApp, device id
            // from preferences, category id from VApp, then the callback.
            RetrofitClient.getInstance().getRestOkClient().category("Category", ((VApp) getContext().getApplicationContext()).getLanguage(), VPreferences.getPreferanceDeviceID(getContext()), ((VApp) getContext().getApplicationContext()).getCatId(), callback);
        } else {
            getMessageUtil().showMessage("No Internet please try again");
        }
    }

    /**
     * The callback is a field created with the fragment, so allCat() can pass it from the first
     * call on. The raw type forces the Category cast in success.
     */
    private final Callback callback = new Callback() {
        @Override
        public void success(Object result, Response response) {
            // The tab was left and its view is gone; init asks again when it comes back.
            if (swipe_refresh_layout == null) return;
            swipe_refresh_layout.setRefreshing(false);
            Category category = (Category) result;
            categories.clear();
            // When data is null or empty, the list stays cleared and no new adapter is attached.
            if (category.getData() != null && !category.getData().isEmpty()) {
                categories.addAll(category.getData());
                // setAdapter on its own makes RecyclerView lay out the new adapter's items, so no
                // separate change notification is sent here.
                tabMessageAdapter = new TabMessageAdapter(getContext(), categories);
                rlMassage.setAdapter(tabMessageAdapter);
            }

        }

        // The current list is left as it is.
        @Override
        public void failure(RetrofitError retrofitError) {
            if (swipe_refresh_layout == null) return;
            swipe_refresh_layout.setRefreshing(false);
            getMessageUtil().showMessage("Server Error");
        }
    };

    /**
     * A swipe gesture reruns the same request; callback turns the spinner off on both success and
     * failure.
     */
    @Override
    public void onRefresh() {
        allCat();
    }
}
