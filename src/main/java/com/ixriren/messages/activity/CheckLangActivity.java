/*
 * Shows a list of languages fetched from the server and registers the chosen one for this device
 * before moving on to the main screen. init sets up the toolbar, starts the background fetch
 * through launguage(), then creates the list and adapter that the fetch callback fills. The chosen
 * language is read from the application object through VApp.getLanguage(). btnLang sends it with
 * the device ID through selectLaunguage, and on success Okcallback opens MainActivity_ and closes
 * this screen. Any key press also opens MainActivity_ and finishes.
 */
package com.ixriren.messages.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.ixriren.messages.R;
import com.ixriren.messages.adapter.CheckLangAdapter;
import com.ixriren.messages.model.Launguage;
import com.ixriren.messages.model.LaunguageData;
import com.ixriren.messages.net.RetrofitClient;
import com.ixriren.messages.utils.Utility;
import com.ixriren.messages.utils.VApp;
import com.ixriren.messages.utils.VLogger;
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

@EActivity(R.layout.lang_check_activity)
public class CheckLangActivity extends Base {
    public String language;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.btnLang)
    Button btnLang;
    @ViewById(R.id.checkBox1)
    CheckBox checkBox1;
    @ViewById(R.id.rlSelectLang)
    ListView rlSelectLang;
    /**
     * Filled only by callback.success, which appends copies of each server item; checkLangAdapter
     * holds this same list instance.
     */
    private ArrayList<LaunguageData> launguageDatas;
    private CheckLangAdapter checkLangAdapter;

    @AfterViews
    public void init() {
         setupToolbar();
        // launguage() runs on a background thread and returns before the request finishes. The
        // response handler appends to launguageDatas and calls checkLangAdapter, so both must be
        // assigned by the time the reply arrives.
        launguage();
        launguageDatas = new ArrayList<>();
        checkLangAdapter = new CheckLangAdapter(this, R.layout.row_lang_select_activity, launguageDatas);
        rlSelectLang.setAdapter(checkLangAdapter);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.select);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
    }

    @Click
    public void btnLang() {
        // An empty value from getLanguage() means no language has been chosen yet, so nothing is
        // sent.
        if (((VApp) getApplicationContext()).getLanguage().equalsIgnoreCase("")) {
            Toast.makeText(this, "Please Select Language", Toast.LENGTH_SHORT).show();
        } else {
            selectLaunguage();
        }
    }

    @Background
    public void launguage() {
        // "Language" is the action name sent with the request; callback handles the reply and
        // expects it to be a Launguage object.
        RetrofitClient.getInstance().getRestOkClient().launguage("Language", callback);
    }

    @Background
    public void selectLaunguage() {
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog();
            // Sends the action "DeviceRegisteredLan", the stored device ID and the language held
            // by VApp. Okcallback hides the progress dialog whether the request succeeds or fails.
            RetrofitClient.getInstance().getRestOkClient().selectLaunguage("DeviceRegisteredLan", VPreferences.getPreferanceDeviceID(this), ((VApp) getApplicationContext()).getLanguage(), Okcallback);
        } else {
            messageUtil.hideProgressDialog();
            // Toasts must be shown on the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CheckLangActivity.this, "No Internet please try again", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private final Callback callback = new Callback() {
        @Override
        public void success(Object o, Response response) {
            // The cast assumes the client parsed the reply into Launguage. Each entry is copied
            // keeping only its id and name, and the whole list is then handed to the adapter.
            // Entries are only ever appended, never cleared.
            Launguage launguage = (Launguage) o;
            VLogger.infoLog("" + launguage.getData().size());
            for (int i = 0; i < launguage.getData().size(); i++) {
                LaunguageData item = new LaunguageData();
                item.setId(launguage.getData().get(i).getId());
                item.setName(launguage.getData().get(i).getName());
                launguageDatas.add(item);
            }
            checkLangAdapter.setGridData(launguageDatas);
        }

        @Override
        public void failure(RetrofitError error) {
            Toast.makeText(CheckLangActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
        }
    };

    private final Callback Okcallback = new Callback() {
        @Override
        public void success(Object o, Response response) {
            messageUtil.hideProgressDialog();
            Intent intent = new Intent(CheckLangActivity.this, MainActivity_.class);
            startActivity(intent);
            // finish() removes this screen, so Back from MainActivity_ does not return to the
            // language list.
            finish();
        }

        @Override
        public void failure(RetrofitError error) {
            // The screen stays open, so the user can press the button again to retry.
            messageUtil.hideProgressDialog();
            Toast.makeText(CheckLangActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not only Back, starts MainActivity_ and finishes this screen; the event is
        // then passed on to the default handling.
        Intent intent = new Intent(this, MainActivity_.class);
        startActivity(intent);
        finish();
        return super.onKeyDown(keyCode, event);
    }
}
