/*
 * Gathers app-wide constants: the preference keys that VPreferences stores the device id, language
 * and category under, a connection timeout, server URLs, and folder paths on shared storage.
 */
package com.ixriren.messages.utils;

import android.os.Environment;

public class Constant {
    public static final String PREFERENCE_NAME = "com.messages";
    public static final String DEVICE_ID = "com.messagesdevice_id";
    public static final String LANGUAGE = "com.messageslanguage";
    public static final String CATEGORY = "com.messagescategory";
    /**
     * 30 * 1000 gives 30000.
     */
    public static final int CONNECTION_TIMEOUT = 30 * 1000;

    /*Base_URL*/
    public static String BASE_URL = "http://content-host.example/admin/webservieces1_0_1";

    public static final String IMAGE_URL = "http://content-host.example/admin/image/categories/";
    public static final String MESSAGE_URL = "http://content-host.example/admin/image/categories/icon/";
    public static final String IMAGE_DETAIL_URL = "http://content-host.example/admin/image/image_quote/";

    /**
     * Built once, when the class is first loaded, from the external storage root. The trailing
     * slash lets APP_LOGS_FOLDER append "LOGS/" directly, giving a path ending in
     * "/Message/LOGS/".
     */
    public static final String APP_FOLDER = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Message/";
    public static final String APP_LOGS_FOLDER = APP_FOLDER + "LOGS/";
}
