package com.ixriren.messages.utils;

import android.app.Application;

import java.util.UUID;

/**
 * The application. It keeps the chosen language ids and category ids in VPreferences as
 * comma-separated lists, "" when nothing is chosen.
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

    public String getLanguage() {
        return VPreferences.getLanguage(this);
    }

    public void setLanguage(String language) {
        VPreferences.setLanguage(this, language);
    }

    public String getCatId() {
        return VPreferences.getCatId(this);
    }

    public void setCatId(String catId) {
        VPreferences.setCatId(this, catId);
    }
}
