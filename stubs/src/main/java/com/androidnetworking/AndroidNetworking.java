/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves: the
 * entry point, here only for downloads. The request itself is ANRequest, sent through okhttp.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** A GET of url whose answer is saved as dirPath/fileName. */
    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }
}
