/*
 * Gives a single yes or no on whether the device has a connected active network, sampled when the
 * object is built.
 */
package com.elnenex.Helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the device's network state once, when it is made.
 */
public class ConnectionDetector {

    public boolean ISCONNECTED;

    public ConnectionDetector(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // False with no ConnectivityManager, with no active network, or with an active network
        // that is not yet connected.
        ISCONNECTED = info != null && info.isConnected();
    }
}
