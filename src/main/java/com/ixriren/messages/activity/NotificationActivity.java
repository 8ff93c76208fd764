/*
 * Lists server notifications in a RecyclerView and fetches further pages as the user scrolls to
 * the end. init clears the "config" preferences, sets up the toolbar, requests page 1 and installs
 * the scroll listener. notification sends each request from a worker thread, and the shared
 * callback appends results to notificationDatas. The loading flag gates scroll-triggered requests:
 * the listener clears it before asking for a page, and a non-empty response, a failure or a
 * missing connection sets it again. paging tells the callback whether to attach the adapter (first
 * page) or only refresh it (later pages).
 */
package com.ixriren.messages.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.ixriren.messages.R;
import com.ixriren.messages.adapter.NotificationAdapter;
import com.ixriren.messages.model.Notification;
import com.ixriren.messages.model.NotificationData;
import com.ixriren.messages.net.RetrofitClient;
import com.ixriren.messages.utils.Utility;
import com.ixriren.messages.utils.VLogger;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.activity_notification)
public class NotificationActivity extends Base {
    /**
     * Holds every page loaded so far. Each adapter is built over this same list, so later pages
     * need only a refresh.
     */
    private List<NotificationData> notificationDatas = new ArrayList<>();

    @ViewById(R.id.rlDetail)
    RecyclerView rlDetail;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    private LinearLayoutManager mLayoutManager;
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Next page to ask for. It advances only when a response brings items, so a page that failed
     * is asked for again.
     */
    int page_no = 1;
    int paging = 0;
    private NotificationAdapter notificationAdapter;

    @AfterViews
    public void init() {
        SharedPreferences sharedpreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        // commit writes the cleared preferences synchronously, before the screen requests
        // anything.
        sharedpreferences.edit().clear().commit();
        setupToolbar();
        // The first page is requested while paging is 0, so its response attaches the adapter.
        notification();
        rlDetail.setHasFixedSize(false);

        mLayoutManager = new LinearLayoutManager(NotificationActivity.this);
        mLayoutManager.setReverseLayout(false);
        mLayoutManager.setStackFromEnd(false);

        rlDetail.setHasFixedSize(true);
        rlDetail.setLayoutManager(mLayoutManager);

        rlDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can reach the end, so upward movement and dy of 0 are
                // ignored.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    VLogger.infoLog("visibleItemCount" + visibleItemCount);
                    totalItemCount = mLayoutManager.getItemCount();
                    VLogger.infoLog("totalItemCount" + totalItemCount);
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    VLogger.infoLog("pastVisiblesItems" + pastVisiblesItems);

                    if (loading) {
                        // Example: 5 children visible from position 15 out of 20 items gives 5 +
                        // 15 >= 20, so the next page is requested. loading stays false until that
                        // page is here, and for good after an empty page.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // From now on, responses must refresh the attached adapter instead of
                            // attaching a new one.
                            paging = 1;
                            loading = false;
                            notification();

                            Log.v("...", "Last Item Wow !");
                            //Do pagination.. i.e. fetch new data
                        }
                    }
                }
            }
        });

    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.notification);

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
    public void notification() {
        if (Utility.checkInternetConnection(NotificationActivity.this)) {
            RetrofitClient.getInstance().getRestOkClient().notification("ListingNotification", String.valueOf(page_no), callback);
        } else {
            // Re-arms the scroll listener so the same page can be asked for once a connection is
            // available.
            loading = true;
            messageUtil.showMessage("No Internet please try again");
        }
    }

    private final Callback callback = new Callback() {
        @Override
        public void success(Object object, Response response) {
            Notification notification = (Notification) object;

            // A null or empty page ends paging: page_no stays put and loading stays false, so no
            // further scroll requests are made.
            if (notification.getData() != null && notification.getData() != null && !notification.getData().isEmpty()) {
                page_no = page_no + 1;
                loading = true;
                notificationDatas.addAll(notification.getData());

                // A new adapter is built every time but attached only for the first page. After
                // that, the attached adapter is notified, and it sees the appended rows through
                // the shared list.
                notificationAdapter = new NotificationAdapter(NotificationActivity.this, notificationDatas);
                if (paging == 0) {
                    rlDetail.setAdapter(notificationAdapter);
                } else {

                    rlDetail.getAdapter().notifyDataSetChanged();
                }
            }
        }

        // The same page is asked for again at the next scroll to the end.
        @Override
        public void failure(RetrofitError error) {
            loading = true;
            messageUtil.showMessage("Server Error");
        }

    };

}
