/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * the listener told, on the main thread, how much of a request's body has been sent.
 */
package com.androidnetworking.interfaces;

public interface UploadProgressListener {
    void onProgress(long bytesUploaded, long totalBytes);
}
