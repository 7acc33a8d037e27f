package com.lanlenor.eventmapwizard.ws;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;

/**
 * Static helpers of the ws layer: the one progress dialog, toasts and the network check.
 */
public class Utils {

    private static Dialog progressDialog;

    public static boolean isNetworkAvailable(Context context) {
        return AsyncVolleyRequest.hasConnection(context);
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismisses the progress dialog if one is showing; safe to call when none is.
     */
    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with its activity
            }
        }
        progressDialog = null;
    }
}
