/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * the listener told, on the main thread, how much of a download has arrived (totalBytes is -1
 * when the server does not say).
 */
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
