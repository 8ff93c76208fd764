/*
 * Reports whether the device has an active network that is connected.
 */
package com.ixriren.messages.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utility {

    /**
     * True when the device has a connected network.
     */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so null counts as offline
        // instead of throwing.
        return networkInfo != null && networkInfo.isConnected();
    }
}
