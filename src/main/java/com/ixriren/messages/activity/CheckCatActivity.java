/*
 * Shows the categories of the user's chosen languages as a checkable list, and its button goes
 * back to the main screen. init binds an empty list to the adapter, then category() sends the
 * request on a background thread. The Retrofit callback appends the reply to that same list and
 * hands it back to the adapter. No choice is stored in this class itself.
 */
package com.ixriren.messages.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ListView;

import com.ixriren.messages.R;
import com.ixriren.messages.adapter.CheckCatAdapter;
import com.ixriren.messages.model.Category;
import com.ixriren.messages.model.CategoryData;
import com.ixriren.messages.net.RetrofitClient;
import com.ixriren.messages.utils.Utility;
import com.ixriren.messages.utils.VApp;
import com.ixriren.messages.utils.VPreferences;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lets the user switch categories on and off; the adapter saves the chosen ids through
 * VApp.setCatId, and both category tabs then ask for those only.
 */
@EActivity(R.layout.lang_check_activity)
public class CheckCatActivity extends Base {
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.btnLang)
    Button btnLang;
    @ViewById(R.id.rlSelectLang)
    ListView rlSelectLang;
    /**
     * Shared by the adapter and the callback: the adapter is built around this list, and success
     * appends to it.
     */
    private ArrayList<CategoryData> categoryDatas;
    private CheckCatAdapter checkCatAdapter;

    @AfterViews
    public void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.category);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        categoryDatas = new ArrayList<>();
        // The adapter starts empty; rows appear only once the callback calls setGridData.
        checkCatAdapter = new CheckCatAdapter(this, R.layout.row_cat_check_item, categoryDatas);
        rlSelectLang.setAdapter(checkCatAdapter);
        // Called last, so the list and adapter exist before any reply can reach the callback.
        category();
    }

    @Click
    public void btnLang() {
        // MainActivity_ is the subclass AndroidAnnotations generates, and a fresh one builds its
        // tabs anew; finish() keeps Back from returning to this screen.
        startActivity(new Intent(this, MainActivity_.class));
        finish();
    }

    /**
     * Asks for every category of the chosen languages: cat_id is left empty.
     */
    @Background
    public void category() {
        // With no connection the request is skipped and only a message is shown, so the list stays
        // empty.
        if (Utility.checkInternetConnection(this)) {
            // "Category" names the server action; the language comes from VApp and the device id
            // from VPreferences.
            RetrofitClient.getInstance().getRestOkClient().category("Category", ((VApp) getApplicationContext()).getLanguage(), VPreferences.getPreferanceDeviceID(this), "", callback);
        } else {
            messageUtil.showMessage("No Internet please try again");
        }
    }

    private final Callback callback = new Callback() {
        @Override
        public void success(Object object, Response response) {
            // Retrofit hands over the parsed body as Object; the cast assumes this call parses
            // into Category.
            Category category = (Category) object;
            // A reply without data leaves the list as it was.
            if (category.getData() != null) {
                categoryDatas.addAll(category.getData());
                checkCatAdapter.setGridData(categoryDatas);
            }
        }

        @Override
        public void failure(RetrofitError error) {
        }
    };
}
