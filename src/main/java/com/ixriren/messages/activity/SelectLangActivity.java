/*
 * Lets the user pick a language from a list fetched from the server and registers that choice for
 * this device. init starts launguage in the background, and its callback fills launguageDatas and
 * hands it to the adapter. SelectLangApi, the IMethodCaller entry point, stores the picked id in
 * lan_Id. btnLang needs a picked id before selectLaunguage sends the device id and language id; on
 * success Okcallback saves the login, register and language values and opens the main screen.
 */
package com.ixriren.messages.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.ixriren.messages.R;
import com.ixriren.messages.adapter.SelectLangAdapter;
import com.ixriren.messages.model.Launguage;
import com.ixriren.messages.model.LaunguageData;
import com.ixriren.messages.net.RetrofitClient;
import com.ixriren.messages.utils.IMethodCaller;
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

@EActivity(R.layout.lang_select_activity)
public class SelectLangActivity extends Base implements IMethodCaller {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.rlSelectLang)
    ListView rlSelectLang;

    @ViewById(R.id.btnLang)
    Button btnLang;

    public SelectLangAdapter selectLangAdapter;

    private ArrayList<LaunguageData> launguageDatas;

    /**
     * Id of the picked language, null until SelectLangApi is called; btnLang will not go on while
     * it is null.
     */
    public String lan_Id;

    @AfterViews
    public void init() {

        setupToolbar();
        launguage();

        launguageDatas = new ArrayList<>();

        selectLangAdapter = new SelectLangAdapter(SelectLangActivity.this, R.layout.row_lang_select_activity,
                launguageDatas);

        rlSelectLang.setAdapter(selectLangAdapter);

    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.select);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
    }

    @Click
    public void btnLang() {
        if (lan_Id != null) {
            // The login flag is set here before the server has answered; Okcallback sets it again
            // on success.
            VPreferences.setIsLogin(this, true);
            selectLaunguage();

        } else {
            Toast.makeText(this, "Please Select Language", Toast.LENGTH_SHORT).show();
        }

    }

    @Background
    public void launguage() {
        // No connection check is made here, unlike selectLaunguage; the reply goes to callback.
        RetrofitClient.getInstance().getRestOkClient().launguage("Language", callback);
    }

    @Background
    public void selectLaunguage() {
        if (Utility.checkInternetConnection(this)) {
            // The dialog stays up until Okcallback answers, on success or failure.
            messageUtil.showProgressDialog();
            VLogger.infoLog("DeviceRegisteredLan" + VPreferences.getPreferanceDeviceID(this));
            RetrofitClient.getInstance().getRestOkClient().selectLaunguage("DeviceRegisteredLan",
                    VPreferences.getPreferanceDeviceID(this), "" + lan_Id, Okcallback);
        } else {
            messageUtil.hideProgressDialog();
            messageUtil.showMessage("No Internet please try again");
        }

    }


    private final Callback callback = new Callback() {

        @Override
        public void success(Object object, Response response) {

            Launguage detail = (Launguage) object;

            if (detail.getData() != null) {
                // Each item is copied into a new LaunguageData holding only its id and name, then
                // appended, so the list keeps any entries already in it.
                for (int i = 0; i < detail.getData().size(); i++) {
                    LaunguageData model = new LaunguageData();
                    model.setId(detail.getData().get(i).getId());
                    model.setName(detail.getData().get(i).getName());

                    launguageDatas.add(model);

                }
                // The adapter gets back the same list object it was built with in init.
                selectLangAdapter.setGridData(launguageDatas);

            } else {
                Toast.makeText(SelectLangActivity.this, "No data Found", Toast.LENGTH_SHORT).show();
            }


        }

        @Override
        public void failure(RetrofitError error) {
            Toast.makeText(SelectLangActivity.this, "Server Error", Toast.LENGTH_SHORT).show();

        }
    };

    private final Callback Okcallback = new Callback() {

        @Override
        public void success(Object object, Response response) {
            messageUtil.hideProgressDialog();

            VPreferences.setIsLogin(SelectLangActivity.this, true);
            VPreferences.setIsRegister(SelectLangActivity.this, true);
            ((VApp) getApplicationContext()).setLanguage(lan_Id);
            VPreferences.setLanguage(SelectLangActivity.this, ((VApp) getApplicationContext()).getLanguage());

            Intent intent = new Intent(SelectLangActivity.this, MainActivity_.class);

            startActivity(intent);

            // finish removes this screen, so going back from the main screen does not return here.
            finish();

        }

        @Override
        public void failure(RetrofitError error) {
            Toast.makeText(SelectLangActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
            messageUtil.hideProgressDialog();


        }
    };

    @Override
    public void SelectLangApi(int position, String check) {
        // Only the id is kept; position is used just for the log.
        lan_Id = check;
        VLogger.infoLog("CheckId" + lan_Id + "pos:" + position);
    }
}
