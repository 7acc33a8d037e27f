/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * the listener told, on the main thread, how long a request took and how many bytes it sent and
 * received.
 */
package com.androidnetworking.interfaces;

public interface AnalyticsListener {
    void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache);
}
