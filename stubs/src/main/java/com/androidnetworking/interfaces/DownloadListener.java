/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * the listener told, on the main thread, that a download is saved or has failed.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError anError);
}
