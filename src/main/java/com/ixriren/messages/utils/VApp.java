package com.ixriren.messages.utils;

import android.app.Application;

import java.util.UUID;

/**
 * The application. It keeps the chosen language ids (check) and category ids (lan) in
 * VPreferences as comma-separated lists, "" when nothing is chosen.
 */
public class VApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The server keys languages and favourites by this id, so it is made once per install.
        if (VPreferences.getPreferanceDeviceID(this).equals("")) {
            VPreferences.setPreferanceDeviceID(this, UUID.randomUUID().toString());
        }
    }

    public String getCheck() {
        return VPreferences.getLanguage(this);
    }

    public void setCheck(String check) {
        VPreferences.setLanguage(this, check);
    }

    public String getLan() {
        return VPreferences.getCatId(this);
    }

    public void setLan(String lan) {
        VPreferences.setCatId(this, lan);
    }
}
