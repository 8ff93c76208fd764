/*
 * Lists the quotes of the day in a RecyclerView and loads further pages from the server as the
 * user scrolls down to the last item. It reuses the notification layout and follows the same
 * scheme. init requests page 1 and installs a scroll listener, quoteData sends each request from a
 * background thread, and the shared callback appends results to quoteDatas. The loading flag stops
 * new scroll requests while one is pending, and paging decides whether a response attaches the
 * adapter or only refreshes it.
 */
package com.ixriren.messages.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.ixriren.messages.R;
import com.ixriren.messages.adapter.QuoteAdapter;
import com.ixriren.messages.model.Quote;
import com.ixriren.messages.model.QuoteData;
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
public class QuoteActivity extends Base {
    @ViewById(R.id.rlDetail)
    RecyclerView rlDetail;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    private LinearLayoutManager mLayoutManager;
    private boolean loading = true;
    /**
     * All quotes loaded so far. Every QuoteAdapter is built over this list, so a refresh is enough
     * to show appended pages.
     */
    private List<QuoteData> quoteDatas = new ArrayList<>();
    private QuoteAdapter quoteAdapter;
    /**
     * Next page to request. Only a response that brings quotes advances it.
     */
    int page_no = 1;
    int paging = 0;


    @AfterViews
    public void init() {
        // The first page is requested before the layout manager is set. paging is 0 here, so the
        // first response attaches the adapter.
        quoteData();
        setupToolbar();
        rlDetail.setHasFixedSize(false);

        mLayoutManager = new LinearLayoutManager(QuoteActivity.this);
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


                    if (loading) {
                        // Set on any downward scroll while loading is true, even before the end is
                        // reached. Every response after that refreshes the attached adapter
                        // instead of attaching a new one.
                        paging = 1;
                        // Example: 6 visible from position 24 out of 30 items gives 6 + 24 >= 30,
                        // so the next page is requested. loading stays false until that page is
                        // here, and for good after an empty page.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            quoteData();

                            Log.v("...", "Last Item Wow !");

                        }
                    }
                }
            }
        });


    }


    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.quote);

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
    public void quoteData() {
        if (Utility.checkInternetConnection(QuoteActivity.this)) {
            RetrofitClient.getInstance().getRestOkClient().quote("ListingQuoteofDay", String.valueOf(page_no), callback);
        } else {
            // Re-arms scrolling so the same page can be requested later.
            loading = true;
            messageUtil.showMessage("No Internet please try again");
        }
    }

    private final Callback callback = new Callback() {
        @Override
        public void success(Object object, Response response) {
            Quote quote = (Quote) object;
            // Only a non-empty page advances page_no and re-arms loading. A null or empty page
            // leaves loading false, which stops further scroll requests.
            if (quote.getData() != null && quote.getData() != null && !quote.getData().isEmpty()) {
                page_no = page_no + 1;
                loading = true;
                quoteDatas.addAll(quote.getData());

                // A new adapter is made every time, but after the first page the attached one is
                // notified instead. It shows the new rows because it shares quoteDatas.
                quoteAdapter = new QuoteAdapter(QuoteActivity.this, quoteDatas);
                if (paging == 0) {
                    rlDetail.setAdapter(quoteAdapter);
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
