/*
 * Writes info-level log lines under the fixed tag Messages, unless a tag is given.
 */
package com.ixriren.messages.utils;

import android.util.Log;

public class VLogger {
    private static final String TAG = "Messages";

    public static void infoLog(String message) {
        Log.i(TAG, message);
    }

    public static void infoLog(String tag, String message) {
        Log.i(tag, message);
    }
}
