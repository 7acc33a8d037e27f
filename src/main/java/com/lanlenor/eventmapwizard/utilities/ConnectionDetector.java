/*
 * Keeps the given context and hands each isConnectingToInternet call to
 * AsyncVolleyRequest.hasConnection, the same check ws.Utils.isNetworkAvailable uses.
 */
package com.lanlenor.eventmapwizard.utilities;

import android.content.Context;

/**
 * Tells whether the device has a network connection. Screens create it in a field initialiser,
 * before their base context is attached, so the check looks the connection up at each call.
 */
public class ConnectionDetector {

    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return AsyncVolleyRequest.hasConnection(context);
    }
}
