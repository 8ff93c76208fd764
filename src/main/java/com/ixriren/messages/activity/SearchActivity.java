/*
 * Shows search results for the text passed in the SEARCH intent extra as a paged list that grows
 * as the user scrolls. searchData runs in the background and asks the REST client for one page in
 * the app language, with callback taking the reply. On success callback appends the items to
 * searchDatas, moves page_no on and reads total_page from the first item. The scroll listener set
 * up in init calls searchData again once the last item is on screen, and the loading flag stops it
 * from asking again while a scroll-triggered page is on its way. A reply with no data hides the
 * list and shows the noImage view instead.
 */
package com.ixriren.messages.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ixriren.messages.R;
import com.ixriren.messages.adapter.SearchAdapter;
import com.ixriren.messages.model.Search;
import com.ixriren.messages.model.SearchData;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.activity_messagedetail)
public class SearchActivity extends Base {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.rlDetail)
    RecyclerView rlDetail;

    @ViewById(R.id.noImage)
    ImageView noImage;

    private SearchAdapter searchAdapter;
    /**
     * Holds every item received so far; the adapter is built over this same list, so appending to
     * it and notifying the adapter is enough to show a new page.
     */
    private List<SearchData> searchDatas = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;

    /**
     * Scratch values refilled from the layout manager on each downward scroll: items on screen,
     * items in the adapter and the position of the first item shown.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    /**
     * True when the listener may start a new request; it is cleared just before a scroll-triggered
     * call and set again on success, on failure or when there is no connection.
     */
    private boolean loading = true;
    /**
     * The next page to ask for: it starts at 1, is sent as a string and goes up as each page
     * arrives. The scroll listener asks for it only while it is not past total_page.
     */
    private int page_no = 1;
    /**
     * Page count reported by the server; it stays 0 until the first page arrives, so the listener
     * asks for nothing more until then.
     */
    private int total_page;

    @AfterViews
    public void init() {

        // The first page is asked for right away, before the list is set up; its reply comes
        // through callback.
        searchData();
        setupToolbar();
        noImage.setVisibility(View.GONE);
        rlDetail.setHasFixedSize(false);

        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setReverseLayout(false);
        mLayoutManager.setStackFromEnd(false);
        rlDetail.setHasFixedSize(true);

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

                    // loading is false while a page is on its way.
                    if (loading) {
                        // True once the last item is on screen: with 10 items and 6 visible from
                        // position 4, 6 + 4 = 10 >= 10.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            VLogger.infoLog("total_page" + total_page);
                            // page_no has already moved past the last page received, so with
                            // total_page 3 it reads 4 after page 3 arrives and no further request
                            // is made.
                            if (page_no <= total_page) {
                                loading = false;
                                VLogger.infoLog("page_no" + page_no);
                                searchData();
                                Log.v("...", "Last Item Wow !");

                            }
                        }
                    }
                }
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.message);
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
    public void searchData() {
        if (Utility.checkInternetConnection(this)) {
            // Sends the method name, the language held by the application object, the search text
            // from the intent extra and the page number as a string.
            RetrofitClient.getInstance().getRestOkClient().search("SearchShayari", ((VApp) getApplicationContext()).getLanguage(), getIntent().getStringExtra("SEARCH"),
                    String.valueOf(page_no), callback);
        } else {
            // This runs on a background thread, so the message is posted to the UI thread.
            loading = true;
            messageUtil.showMessage("No Internet please try again");
        }
    }

    private final Callback callback = new Callback() {

        @Override
        public void success(Object object, Response response) {
            Search detail = (Search) object;
            if (detail.getData() != null) {
                // Items are used only when the error field reads "0"; any other value leaves the
                // list and page_no as they are.
                if (detail.getError().equalsIgnoreCase("0")) {
                    // page_no moves on before the next scroll can read it, so the next request
                    // asks for the following page.
                    page_no++;
                    loading = true;
                    searchDatas.addAll(detail.getData());

                    // The first page attaches an adapter over the accumulated list; later pages
                    // only notify it, so the list keeps its scroll position.
                    if (searchAdapter == null) {
                        searchAdapter = new SearchAdapter(SearchActivity.this, searchDatas);
                        rlDetail.setAdapter(searchAdapter);
                    } else {
                        searchAdapter.notifyDataSetChanged();
                    }

                    // The page count is read from the first item of each page and overwrites the
                    // value from the page before.
                    total_page = Integer.parseInt(detail.getData().get(0).getTotal_page().toString());

                }

            } else {
                // A reply with null data shows the empty-state image in place of the list, and
                // this holds for later pages as well as the first.
                noImage.setVisibility(View.VISIBLE);
                rlDetail.setVisibility(View.GONE);
            }


        }

        @Override
        public void failure(RetrofitError error) {
            // The same page is asked for again at the next scroll to the end.
            loading = true;
            messageUtil.showMessage("Server Error");
        }
    };


}
