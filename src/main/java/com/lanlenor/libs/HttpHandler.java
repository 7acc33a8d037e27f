/*
 * Builds and sends one okhttp request for each Api object. The constructor sets the timeouts on a
 * client of its own, copies the headers, then turns params into a form body, a multipart body or a
 * query string according to the POST_TYPE, and enqueues the call. The answer goes from okhttp's
 * callback thread through mainHandler to the listener, tagged with the requestCode given at
 * construction, so one listener can tell several requests apart. withQuery and addFileParts are
 * the two helpers the switch calls.
 */
package com.lanlenor.libs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanlenor.libs.Utils.Constant;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP requests of the map screens, sent with okhttp.
 */
public class HttpHandler {

    private static final String TAG = "HttpHandler";

    /**
     * One request, sent as soon as it is constructed. The response body, also that of an error
     * status, reaches listener.completeTask(body, requestCode) on the main thread; when no answer
     * comes (no connection, timeout) the failure is logged and the listener is not called.
     */
    public static class Api {

        /**
         * Bound to the main looper, so the constructor may run on any thread and the listener
         * still runs on the main one.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final CompleteTaskListener listener;
        private final int requestCode;

        /**
         * @param params     GET and DELETE: query parameters; POST: form fields; POST_WITH_IMAGE:
         *                   text parts of the multipart body
         * @param headers    request headers
         * @param type       the HTTP method
         * @param timeoutMs  connect, read and write timeout in milliseconds
         * @param files      POST_WITH_IMAGE: part name to the path of a file to upload
         * @param images     POST_WITH_IMAGE: part name to the path of an image to upload
         */
        public Api(Context context, String url, Map<String, String> params, Map<String, String> headers,
                   CompleteTaskListener listener, int requestCode, Constant.POST_TYPE type, long timeoutMs,
                   Map<String, String> files, Map<String, String> images) {
            this.listener = listener;
            this.requestCode = requestCode;
            // One timeoutMs serves connect, read and write alike, and in okhttp a value of 0 means
            // no timeout at all.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .build();
            Request.Builder builder = new Request.Builder();
            // headers and params are read for every method, so both must be non-null maps, empty
            // when unused. files and images are read only for POST_WITH_IMAGE.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            switch (type) {
                case POST:
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        form.add(param.getKey(), param.getValue());
                    }
                    builder.url(url).post(form.build());
                    break;
                case POST_WITH_IMAGE:
                    // Parts go in this order: the text fields from params, then files, then
                    // images, each in its map's iteration order.
                    MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        multipart.addFormDataPart(param.getKey(), param.getValue());
                    }
                    addFileParts(multipart, files);
                    addFileParts(multipart, images);
                    builder.url(url).post(multipart.build());
                    break;
                case DELETE:
                    builder.url(withQuery(url, params)).delete();
                    break;
                // GET, and any value without a case of its own, sends params as a query string.
                default:
                    builder.url(withQuery(url, params)).get();
                    break;
            }
            client.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "request " + Api.this.requestCode + " failed: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body here, on okhttp's thread, so only the finished
                    // text crosses to the main thread. A missing body becomes the empty string,
                    // never null.
                    final String body = response.body() != null ? response.body().string() : "";
                    response.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Api.this.listener.completeTask(body, Api.this.requestCode);
                        }
                    });
                }
            });
        }

        /**
         * Keeps the url's own query and appends each param percent-encoded. HttpUrl.get throws
         * IllegalArgumentException for a url that is not http or https, and that escapes the
         * constructor before anything is sent.
         */
        private static String withQuery(String url, Map<String, String> params) {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                httpUrl.addQueryParameter(param.getKey(), param.getValue());
            }
            return httpUrl.build().toString();
        }

        private static void addFileParts(MultipartBody.Builder multipart, Map<String, String> files) {
            for (Map.Entry<String, String> file : files.entrySet()) {
                // Only the last path segment is sent as the file name, so a path ending in
                // pics/a.jpg sends a.jpg. Every part, image or not, is typed
                // application/octet-stream.
                File f = new File(file.getValue());
                multipart.addFormDataPart(file.getKey(), f.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), f));
            }
        }
    }
}
