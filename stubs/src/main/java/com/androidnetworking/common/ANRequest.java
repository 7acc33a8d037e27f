/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves: one
 * HTTP request (GET, POST with a url-encoded form, multipart POST, DELETE with a form, or a
 * download to a file), sent through okhttp on the request's executor. Its answer, or the error it
 * ends with (ANError, carrying the HTTP status of an error answer), and any progress and analytics
 * reach the listeners on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ANRequest {

    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();
    /**
     * This is an unbounded pool, so every request starts at once; the real library runs requests
     * on a fixed number of threads, ordered by priority.
     */
    private static final Executor DEFAULT_EXECUTOR = Executors.newCachedThreadPool();
    /** Progress is reported at most once for each such many bytes, and at the end. */
    private static final long PROGRESS_STEP = 64 * 1024;

    private final String method;
    private final String url;
    private final Headers headers;
    private final RequestBody body;
    private final Object tag;
    private final OkHttpClient client;
    private final Executor executor;
    private final File downloadFile;
    private AnalyticsListener analyticsListener;
    private UploadProgressListener uploadProgressListener;
    private DownloadProgressListener downloadProgressListener;

    private ANRequest(Builder<?> builder, String method, RequestBody body, File downloadFile) {
        this.method = method;
        this.url = builder.resolvedUrl();
        this.headers = builder.headers.build();
        this.body = body;
        this.tag = builder.tag;
        this.client = builder.client != null ? builder.client : DEFAULT_CLIENT;
        this.executor = builder.executor != null ? builder.executor : DEFAULT_EXECUTOR;
        this.downloadFile = downloadFile;
    }

    public ANRequest setAnalyticsListener(AnalyticsListener listener) {
        analyticsListener = listener;
        return this;
    }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        uploadProgressListener = listener;
        return this;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        downloadProgressListener = listener;
        return this;
    }

    /** Sends the request; a 2xx/3xx answer must be a JSON object, a 4xx/5xx one is an error. */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        // The request runs on the executor set with setExecutor, and the answer always comes on
        // the main thread; the real library does the reverse, running the request on its own pool
        // and delivering the answer on the executor that was set.
        executor.execute(() -> {
            long start = System.currentTimeMillis();
            CountingBody sent = countingBody();
            try (Response response = client.newCall(okRequest(sent)).execute()) {
                ResponseBody responseBody = response.body();
                String text = responseBody != null ? responseBody.string() : "";
                reportAnalytics(start, sent, text.getBytes("UTF-8").length, response);
                if (response.code() >= 400) {
                    ANError error = new ANError("responseFromServerError", response.code(), text, null);
                    onMain(() -> listener.onError(error));
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    ANError error = new ANError("parseError", 0, null, e);
                    onMain(() -> listener.onError(error));
                    return;
                }
                onMain(() -> listener.onResponse(json));
            } catch (IOException e) {
                ANError error = new ANError("connectionError", 0, null, e);
                onMain(() -> listener.onError(error));
            }
        });
    }

    /** Saves the answer of a download request to its file, which is deleted again if it fails. */
    public void startDownload(final DownloadListener listener) {
        executor.execute(() -> {
            long start = System.currentTimeMillis();
            try (Response response = client.newCall(okRequest(null)).execute()) {
                ResponseBody responseBody = response.body();
                if (response.code() >= 400) {
                    String text = responseBody != null ? responseBody.string() : null;
                    ANError error = new ANError("responseFromServerError", response.code(), text, null);
                    onMain(() -> listener.onError(error));
                    return;
                }
                long received = save(responseBody);
                reportAnalytics(start, null, received, response);
                onMain(listener::onDownloadComplete);
            } catch (IOException e) {
                downloadFile.delete();
                ANError error = new ANError("connectionError", 0, null, e);
                onMain(() -> listener.onError(error));
            }
        });
    }

    private long save(ResponseBody responseBody) throws IOException {
        File dir = downloadFile.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        long total = responseBody.contentLength();
        long done = 0;
        long reported = 0;
        try (InputStream in = responseBody.byteStream();
             OutputStream out = new FileOutputStream(downloadFile)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (done - reported >= PROGRESS_STEP) {
                    reported = done;
                    reportDownload(done, total);
                }
            }
        }
        if (reported != done) {
            reportDownload(done, total);
        }
        return done;
    }

    private void reportDownload(long done, long total) {
        final DownloadProgressListener listener = downloadProgressListener;
        if (listener != null) {
            onMain(() -> listener.onProgress(done, total));
        }
    }

    private CountingBody countingBody() {
        return body == null ? null : new CountingBody(body, uploadProgressListener);
    }

    private Request okRequest(RequestBody sentBody) {
        // The tag only rides on the okhttp request; nothing here cancels by it, unlike the real
        // library's AndroidNetworking.cancel(tag).
        return new Request.Builder()
                .url(url)
                .headers(headers)
                .method(method, sentBody)
                .tag(tag)
                .build();
    }

    private void reportAnalytics(long start, CountingBody sent, long received, Response response) {
        final AnalyticsListener listener = analyticsListener;
        if (listener != null) {
            long took = System.currentTimeMillis() - start;
            long bytesSent = sent != null ? sent.written : 0;
            boolean fromCache = response.cacheResponse() != null && response.networkResponse() == null;
            onMain(() -> listener.onReceived(took, bytesSent, received, fromCache));
        }
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A request body that counts what it writes and reports it to an upload listener. */
    private static final class CountingBody extends RequestBody {
        private final RequestBody body;
        private final UploadProgressListener listener;
        volatile long written;

        CountingBody(RequestBody body, UploadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            written = 0;
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long reported;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    if (listener != null && (written - reported >= PROGRESS_STEP || written == total)) {
                        reported = written;
                        final long done = written;
                        onMain(() -> listener.onProgress(done, total));
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }

    /** What all request builders share: headers, {name} path parameters, client and executor. */
    public abstract static class Builder<B extends Builder<B>> {
        private final String url;
        private final Headers.Builder headers = new Headers.Builder();
        private final Map<String, String> pathParameters = new LinkedHashMap<>();
        /** Kept for the callers; this stand-in runs requests in the order they come. */
        private Priority priority = Priority.MEDIUM;
        private Object tag;
        private OkHttpClient client;
        private Executor executor;

        Builder(String url) {
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B addHeaders(String key, String value) {
            headers.add(key, value);
            return self();
        }

        /** The value replaces "{key}" in the url. */
        public B addPathParameter(String key, String value) {
            pathParameters.put(key, value);
            return self();
        }

        public B setPriority(Priority priority) {
            this.priority = priority;
            return self();
        }

        public B setTag(Object tag) {
            this.tag = tag;
            return self();
        }

        public B setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return self();
        }

        public B setExecutor(Executor executor) {
            this.executor = executor;
            return self();
        }

        String resolvedUrl() {
            String resolved = url;
            for (Map.Entry<String, String> parameter : pathParameters.entrySet()) {
                resolved = resolved.replace("{" + parameter.getKey() + "}", String.valueOf(parameter.getValue()));
            }
            return resolved;
        }

        public abstract ANRequest build();
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super(url);
        }

        @Override
        public ANRequest build() {
            return new ANRequest(this, "GET", null, null);
        }
    }

    /** A POST whose body is a url-encoded form. */
    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        private final Map<String, String> formParameters = new LinkedHashMap<>();

        public PostRequestBuilder(String url) {
            super(url);
        }

        public PostRequestBuilder addUrlEncodeFormBodyParameter(Map<String, String> parameters) {
            if (parameters != null) {
                formParameters.putAll(parameters);
            }
            return this;
        }

        RequestBody formBody() {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> parameter : formParameters.entrySet()) {
                form.add(parameter.getKey(), String.valueOf(parameter.getValue()));
            }
            return form.build();
        }

        @Override
        public ANRequest build() {
            return new ANRequest(this, "POST", formBody(), null);
        }
    }

    /** A DELETE that carries its parameters as a url-encoded form, like a POST. */
    public static class DeleteRequestBuilder extends PostRequestBuilder {
        public DeleteRequestBuilder(String url) {
            super(url);
        }

        @Override
        public ANRequest build() {
            return new ANRequest(this, "DELETE", formBody(), null);
        }
    }

    /** A multipart/form-data POST: first the text parameters, then the files. */
    public static class MultiPartBuilder extends Builder<MultiPartBuilder> {
        private final Map<String, String> parameters = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();

        public MultiPartBuilder(String url) {
            super(url);
        }

        public MultiPartBuilder addMultipartParameter(Map<String, String> parameters) {
            if (parameters != null) {
                this.parameters.putAll(parameters);
            }
            return this;
        }

        public MultiPartBuilder addMultipartFile(Map<String, File> files) {
            if (files != null) {
                this.files.putAll(files);
            }
            return this;
        }

        @Override
        public ANRequest build() {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                multipart.addFormDataPart(parameter.getKey(), String.valueOf(parameter.getValue()));
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                String name = file.getValue().getName();
                String type = URLConnection.guessContentTypeFromName(name);
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(file.getKey(), name, RequestBody.create(mediaType, file.getValue()));
            }
            if (parameters.isEmpty() && files.isEmpty()) {
                // okhttp refuses a multipart body without parts
                return new ANRequest(this, "POST", new FormBody.Builder().build(), null);
            }
            return new ANRequest(this, "POST", multipart.build(), null);
        }
    }

    public static class DownloadBuilder extends Builder<DownloadBuilder> {
        private final File file;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            super(url);
            this.file = new File(dirPath, fileName);
        }

        @Override
        public ANRequest build() {
            return new ANRequest(this, "GET", null, file);
        }
    }
}
