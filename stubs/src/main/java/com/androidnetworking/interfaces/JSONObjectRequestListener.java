/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * the listener of a request whose answer is a JSON object, called on the main thread.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
