/*
 * Sends the app's HTTP calls through the com.androidnetworking ANRequest builders. Each JSON
 * result goes back as a string to the AsyncTaskListener that created the object, or null on any
 * failure. A constructor checks connectivity, shows a wait dialog, reads control keys from the
 * parameter map and at once calls callMyRequest. callMyRequest picks a GET, form POST, multipart
 * or DELETE request from post_type and attaches a client built by getUnsafeOkHttpClient. Errors
 * pass through setErrorDetails, which can send the user to LoginActivity or clear the stored
 * session. The class also shows login and forgot-password dialogs that start calls through
 * CallRequest, and its own onTaskCompleted saves login results into PrefManager.
 */
package com.lanlenor.eventmapwizard.ws;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interceptors.GzipRequestInterceptor;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.LoginActivity;
import com.lanlenor.eventmapwizard.bean.LoginBean;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.google.gson.Gson;

import java.io.File;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncHttpRequest implements AsyncTaskListener {

    private static final String TAG = "Demo";
    /**
     * Receives every outcome. The constructors cast the Context or Fragment to AsyncTaskListener,
     * so passing one that does not implement it throws ClassCastException while the object is
     * being built.
     */
    public AsyncTaskListener aListner;
    /**
     * Used for dialogs, toasts, resources and starting LoginActivity. With the Fragment
     * constructor it is the fragment's activity, which matters for the callbacks that cast it to
     * Activity.
     */
    public Context ct;
    public Fragment ft;
    /**
     * The very map the caller passed in. The constructor adds entries to it and the GET branch
     * removes "url" from it, so the caller sees both changes.
     */
    public Map<String, String> map;
    public Constant.REQUESTS request;
    public Constant.POST_TYPE post_type;
    /**
     * Each is set only when the parameter map holds the key "header" or "query". They decide
     * whether token goes out as an Accept header, as a "token" path parameter, or both.
     */
    public boolean header = false, queryParams = false;
    /**
     * Takes the "Accept" value when "header" is present. It is overwritten by the "token" value
     * when "query" is present too, so with both keys the "token" value is used for the header and
     * the path parameter alike.
     */
    public String token;
    public final int RESULT_LOGIN = 0;
    private String email, success, message;
    /**
     * Assigned only in showLoginAlertDialog. onTaskCompleted reads it for getLogin, so that dialog
     * must have been shown on this instance before a getLogin result is handled here.
     */
    private CheckBox checkBox_remember_me;

    /**
     * Creating the object sends the request; no further call is needed. The order is: connectivity
     * check, wait dialog, control flags, extra location and user entries, then callMyRequest.
     */
    public AsyncHttpRequest(Context ct, Constant.REQUESTS requests, Constant.POST_TYPE postType,
            Map<String, String> requestParams) {
        this.ct = ct;
        this.request = requests;
        this.map = requestParams;
        this.aListner = (AsyncTaskListener) ct;
        this.post_type = postType;

        // Connectivity is checked before anything else. When offline, no dialog is shown and no
        // request is built, and the listener receives null before the constructor returns.
        if (Utils.isNetworkAvailable(ct)) {
            // Only the presence of "show" matters, not its value; with it the wait dialog is
            // skipped. In the same way, "fullScreen" only has to be present to pick the
            // full-screen dialog over the spinner.
            if (!requestParams.containsKey("show")) {
                if (requestParams.containsKey("fullScreen")) {
                    Utils.showProgressDialogFullScreen(ct,
                            ct.getResources().getString(R.string.please_wait_dots));
                }else{
                    Utils.showSimpleSpinProgressDialog(ct,
                            ct.getResources().getString(R.string.please_wait_dots));
                }
            }

            // The "header" and "query" keys stay in the map, so they are sent to the server along
            // with the real parameters.
            if (requestParams.containsKey("header")) {
                header = true;
                token = requestParams.get("Accept");
            }
            if (requestParams.containsKey("query")) {
                queryParams = true;
                token = requestParams.get("token");
            }

            // Location is read on every call, and its first two elements are written as strings.
            // These overwrite any latitude or longitude the caller had put in.
            double [] location =com.lanlenor.eventmapwizard.utilities.Utils.getCurrentLocationInAPI(ct);
            PrefManager prefManager = new PrefManager(ct);
            requestParams.put("latitude",String.valueOf(location[0]));
            requestParams.put("longitude",String.valueOf(location[1]));
            // the signed-in user, unless the request names a user itself (a staff member to remove)
            requestParams.putIfAbsent("userid",prefManager.getUserId());
            // Runs after the extra entries are added, so they travel with the request: as query
            // parameters for GET, as form fields for POST and DELETE, and as text parts for
            // multipart.
            this.callMyRequest(this.map);

        } else {
            // The listener is told null right away, and then the no-internet toast is shown.
            aListner.onTaskCompleted(null, request);
            Utils.showToast(ct.getResources().getString(R.string.no_internet_try_again), ct);
        }


    }

    /**
     * Same flow as the Context constructor, except that dialogs and the toast use
     * fragment.getActivity(). This one adds no latitude, longitude or userid entries.
     * getActivity() is called before anything else, so the fragment must be attached.
     */
    public AsyncHttpRequest(Fragment fragment, Constant.REQUESTS requests, Constant.POST_TYPE postType,
            Map<String, String> requestParams) {
        this.ft = fragment;
        this.ct = ft.getActivity();
        this.request = requests;
        this.map = requestParams;
        this.aListner = (AsyncTaskListener) fragment;
        this.post_type = postType;

        if (Utils.isNetworkAvailable(fragment.getActivity())) {
            if (!requestParams.containsKey("show")) {
                if (requestParams.containsKey("fullScreen")) {
                    Utils.showProgressDialogFullScreen(fragment.getActivity(),
                            fragment.getActivity().getResources()
                                    .getString(R.string.please_wait_dots));

                }else {
                    Utils.showSimpleSpinProgressDialog(fragment.getActivity(),
                            fragment.getActivity().getResources()
                                    .getString(R.string.please_wait_dots));
                }
            }

            if (requestParams.containsKey("header")) {
                header = true;
                token = requestParams.get("Accept");
            }
            if (requestParams.containsKey("query")) {
                queryParams = true;
                token = requestParams.get("token");
            }

            // Only the control flags are read here; the map goes to callMyRequest exactly as the
            // caller built it.
            this.callMyRequest(this.map);

        } else {
            aListner.onTaskCompleted(null, request);
            Utils.showToast(ct.getResources().getString(R.string.no_internet_try_again),
                    fragment.getActivity());
        }


    }

    /**
     * Builds one request according to post_type and enqueues it asynchronously. Every branch hands
     * the listener response.toString() on success and null on error. An exception thrown while
     * building, including the RuntimeException from getUnsafeOkHttpClient, ends in the catch
     * below, which shows a dialog and reports null.
     */
    private void callMyRequest(Map<String, String> map) {
        OkHttpClient okClient = new OkHttpClient().newBuilder()
                .addInterceptor(new GzipRequestInterceptor())
                .build();

        // A one-element array lets the anonymous listeners store the response text. A plain local
        // String could not be assigned from inside them.
        final String[] responseText = {""};

        try {
            ANRequest mANRequest = null;

            switch (post_type) {

                case GET:
                    // The "?" is appended even when no parameters follow; with only "url" in the
                    // map the result is "U?".
                    String getUrl = map.get("url") + "?";

                    String getRequestLog = "\n\n\n\n URL : " + map.get("url");
                    // Removing "url" before the keys are copied keeps it out of the query string.
                    // This changes the shared map.
                    map.remove("url");
                    // Both lists are copied from the same map with nothing in between, so index i
                    // always pairs a key with its own value. Example: url "U" plus a=1 and b=2
                    // gives "U?a=1&b=2", in the map's iteration order.
                    List<String> paramValues = new ArrayList<>(map.values());
                    List<String> paramKeys = new ArrayList<>(map.keySet());
                    for (int i = 0; i < paramValues.size(); i++) {
                        getUrl = getUrl + paramKeys.get(i) + "=" + paramValues.get(i);
                        getRequestLog = getRequestLog +
                                "\n" + paramKeys.get(i) + "====>" + paramValues.get(i);

                        // "&" goes only between pairs, so the last pair has no separator after it.
                        if (i < paramValues.size() - 1) {
                            getUrl = getUrl + "&";
                        }
                    }
                    // The builder receives the finished URL string; no further query parameters
                    // are added through the builder.
                    ANRequest.GetRequestBuilder getBuilder = new ANRequest.GetRequestBuilder(getUrl);
                    if (header) {
                        getBuilder.addHeaders("Accept", token);
                    }
                    if (queryParams) {
                        // A path parameter replaces a matching {token} placeholder in the URL
                        // string.
                        getBuilder.addPathParameter("token", token);
                    }
                    // GET runs at LOW priority, POST and DELETE at MEDIUM and multipart at HIGH.
                    // Each request gets a new client from getUnsafeOkHttpClient.
                    mANRequest = getBuilder
                            .setPriority(Priority.LOW)
                            .setTag("test")
                            .setOkHttpClient(getUnsafeOkHttpClient())
                            .build();
                    // Enqueues the call; onResponse or onError runs later, after callMyRequest and
                    // the constructor have returned.
                    mANRequest.getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // An "errorcode" of "99", compared ignoring case, opens LoginActivity.
                            // Either way the listener still receives the response below.
                            if (response.has("errorcode")) {
                                try {
                                    if (response.getString("errorcode")
                                            .equalsIgnoreCase("99")) {
                                        Intent intent = new Intent(ct, LoginActivity.class);
                                        // NEW_TASK lets startActivity run from a Context that is
                                        // not an activity. CLEAR_TOP removes activities above an
                                        // existing LoginActivity.
                                        intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_NEW_TASK);

                                        ct.startActivity(intent);
                                        ((Activity) ct).overridePendingTransition(R.anim.slide_up,
                                                R.anim.slide_down);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            responseText[0] = response.toString();
                            aListner.onTaskCompleted(responseText[0], request);

                        }

                        // The listener is told null first; setErrorDetails then shows messages or
                        // redirects, partly after a one-second delay.
                        public void onError(ANError error) {
                            aListner.onTaskCompleted(null, request);
                            setErrorDetails(error);

                        }
                    });
                    break;

                case POST:
                    // "url" is not removed here, so it is also sent as a form field, together with
                    // every other entry, control keys included.
                    String postUrl = map.get("url");

                    String postRequestLog = "\n\n\n\n URL : " + map.get("url");

                    Set<String> postKeys = map.keySet();

                    for (String key : postKeys) {
                        postRequestLog = postRequestLog + "\n" + key + "====>"
                                + map.get(key);
                    }

                    // The URL is used unchanged; the parameters go in the request body rather than
                    // the query string.
                    ANRequest.PostRequestBuilder postBuilder = new ANRequest.PostRequestBuilder(postUrl);
                    if (header) {
                        postBuilder.addHeaders("Accept", token);
                    }
                    if (queryParams) {
                        postBuilder.addPathParameter("token", token);
                    }
                    // Every map entry is sent as a field of a URL-encoded form body.
                    mANRequest = postBuilder
                            .addUrlEncodeFormBodyParameter(map)
                            .setTag("test")
                            .setOkHttpClient(getUnsafeOkHttpClient())
                            .setPriority(Priority.MEDIUM)
                            .build();

                    mANRequest.getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Same "errorcode" "99" redirect to LoginActivity as in the GET
                            // branch.
                            if (response.has("errorcode")) {
                                try {
                                    if (response.getString("errorcode")
                                            .equalsIgnoreCase("99")) {
                                        Intent intent = new Intent(ct, LoginActivity.class);
                                        intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ct.startActivity(intent);
                                        ((Activity) ct).overridePendingTransition(R.anim.slide_up,
                                                R.anim.slide_down);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            responseText[0] = response.toString();
                            aListner.onTaskCompleted(responseText[0], request);
                        }

                        public void onError(ANError error) {
                            aListner.onTaskCompleted(null, request);
                            setErrorDetails(error);
                        }
                    });
                    break;

                case POST_WITH_IMAGE:

                    // Maps each field name to the file to upload.
                    Map<String, File> image = new HashMap<>();

                    Set<String> imgKeyList = map.keySet();

                    // A key counts as a file field when matchKeysForImages accepts it and its
                    // value is longer than one character; that value is then taken as a file path.
                    // Example: Image1="/p/a.jpg" is attached, while Image2="" or a null value is
                    // skipped.
                    for (String key : imgKeyList) {
                        if (matchKeysForImages(key)) {
                            if (map.get(key) != null)
                                if (map.get(key).length() > 1) {
                                    image.put(key, new File(map.get(key)));
                                }
                        }
                    }

                    // The multipart request is posted to the "url" value; that entry also stays in
                    // the map.
                    ANRequest.MultiPartBuilder multiPartBuilder = new ANRequest.MultiPartBuilder(map.get("url"));
                    if (header) {
                        multiPartBuilder.addHeaders("Accept", token);
                    }
                    if (queryParams) {
                        multiPartBuilder.addPathParameter("token", token);
                    }
                    // The image keys remain in map as well, so each file path is also sent as a
                    // text part with the same name. Each multipart request gets its own new
                    // single-thread executor.
                    mANRequest = multiPartBuilder
                            .addMultipartFile(image)
                            .addMultipartParameter(map)
                            .setTag("test")
                            .setOkHttpClient(getUnsafeOkHttpClient())
                            .setPriority(Priority.HIGH)
                            .setExecutor(Executors.newSingleThreadExecutor())
                            .build();
                    // Analytics and upload-progress listeners are attached, but their bodies do
                    // nothing.
                    mANRequest.setAnalyticsListener(new AnalyticsListener() {
                        @Override
                        public void onReceived(long timeTakenInMillis, long bytesSent,
                                long bytesReceived,
                                boolean isFromCache) {

                        }
                    }).setUploadProgressListener(new UploadProgressListener() {
                        @Override
                        public void onProgress(long bytesUploaded, long totalBytes) {

                        }
                    });


                    // Unlike GET and POST, the multipart and DELETE branches do not look at
                    // "errorcode" before passing the response on.
                    mANRequest.getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            responseText[0] = response.toString();
                            aListner.onTaskCompleted(responseText[0], request);
                        }

                        public void onError(ANError error) {
                            if (error.getErrorCode() != 0) {
                                // received error from server
                                // error.getErrorCode() - code from server
                            }
                            aListner.onTaskCompleted(null, request);
                            setErrorDetails(error);
                        }
                    });


                    break;



                case DELETE:
                    String deleteUrl = map.get("url");

                    String deleteRequestLog = "\n\n\n\n URL : " + map.get("url");

                    Set<String> deleteKeys = map.keySet();

                    for (String key : deleteKeys) {
                        deleteRequestLog = deleteRequestLog + "\n" + key + "====>"
                                + map.get(key);
                    }

                    // The declared type is PostRequestBuilder, which is why the same form-body
                    // call is available here: the DELETE body is form-encoded just like POST.
                    ANRequest.PostRequestBuilder deleteBuilder = new ANRequest.DeleteRequestBuilder(deleteUrl);
                    if (header) {
                        deleteBuilder.addHeaders("Accept", token);
                    }
                    if (queryParams) {
                        deleteBuilder.addPathParameter("token", token);
                    }
                    mANRequest = deleteBuilder
                            .addUrlEncodeFormBodyParameter(map)
                            .setTag("test")
                            .setOkHttpClient(getUnsafeOkHttpClient())
                            .setPriority(Priority.MEDIUM)
                            .build();

                    mANRequest.getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            responseText[0] = response.toString();
                            aListner.onTaskCompleted(responseText[0], request);
                        }

                        public void onError(ANError error) {
                            aListner.onTaskCompleted(null, request);
                            setErrorDetails(error);
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();

            // The error dialog is posted to the main thread one second later, while the listener
            // is told null at once on the next statement.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.dialogMessage(ct,
                            ct.getResources().getString(R.string.something_went_wrong_try_again));
                }
            }, 1000);

            aListner.onTaskCompleted(null, request);
        }
    }

    /**
     * Builds a new OkHttpClient whose TLS uses a custom X509TrustManager. A server chain passes
     * only if its first certificate is within its validity period and the platform's default trust
     * manager accepts the chain. Any setup exception is wrapped in a RuntimeException, which
     * reaches callMyRequest's catch. This client has no gzip interceptor.
     */
    private OkHttpClient getUnsafeOkHttpClient() {
        try {
            // System trust store used to verify the server's certificate chain
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager from the factory; the cast throws if that one is not
            // an X509TrustManager.
            final X509TrustManager defaultTrustManager =
                    (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            // Trust manager that checks the certificate's validity period and its chain
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType)
                                throws CertificateException {
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType)
                                throws CertificateException {
                            try {
                                // checkValidity throws for a first certificate that has expired or
                                // is not yet valid, before the chain check runs. An empty chain
                                // throws as well, and the catch below turns that into the same
                                // CertificateException.
                                chain[0].checkValidity();
                                defaultTrustManager.checkServerTrusted(chain, authType);
                            } catch (Exception e) {
                                // Any failure in either check becomes a CertificateException
                                // carrying a localized message, and the handshake is refused.
                                throw new CertificateException(
                                        ct.getResources().getString(R.string.certificate_not_valid));
                            }
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            // Delegates to the system store, so the accepted issuers are the
                            // platform's.
                            return defaultTrustManager.getAcceptedIssuers();
                        }
                    }
            };

            // Install the trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // Installs the custom trust manager, together with a new SecureRandom, as the
            // context's trust source.
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());

            // Create an ssl socket factory with our trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp takes the trust manager together with the socket factory. Passing the same
            // instance keeps both describing the same trust rules.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);

            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Handles a failed call along two independent paths. A 401 status check is posted to run one
     * second later on the main thread. The error body is parsed right away and either logs the
     * user out, shows its message or shows the raw text.
     */
    private void setErrorDetails(final ANError error) {

        // The body can be null, for example when no response arrived; then only the delayed 401
        // check runs.
        String errorString = error.getErrorBody();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    // A 401 sets the activity type in PrefManager to 0, shows the token-expired
                    // toast and opens LoginActivity over cleared activities.
                    if (error.getErrorCode() == 401) {
                        PrefManager prefManager = new PrefManager(ct);
                        prefManager.setEventDetailMapActivityType(0);
                        Utils.showToast(ct.getResources().getString(R.string.your_token_has_expired),
                                ct);
                        Intent intent = new Intent(ct, LoginActivity.class);
                        intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        ct.startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);

        // A null body skips all message handling below.
        if (errorString != null) {
            try {
                JSONObject object = new JSONObject(errorString);

                // An "error_code" whose text contains "-1" logs the user out: a toast, the login
                // flag set to false and the shared preferences cleared. Because the test is
                // contains, "-1" and "-10" both match. Any other error_code value does nothing
                // here.
                if (object.has("error_code")) {
                    if (object.getString("error_code").contains("-1")) {
                        Utils.showToast(object.getString("message"), ct);
                        MySharedPref.setIsLogin(false);
                        MySharedPref.sharedPrefClear(ct);
                    }
                } else {
                    // Without "error_code", the body's "message" is shown in a dialog one second
                    // later. A missing "message" throws inside the runnable, and the exception is
                    // only printed.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Utils.dialogMessage(ct, object.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);

                }
            } catch (JSONException e) {
                // A body that is not a JSON object is shown as it is, in a dialog, straight away.
                Utils.dialogMessage(ct, errorString);
                e.printStackTrace();
            }
        }

    }


    /**
     * Shows a dialog with one email field. Send checks the field, checks connectivity and then
     * hands the forgot-password URL and the trimmed email to CallRequest; nothing here waits for
     * the result. Cancel just closes the dialog.
     */
    public void dialog_ForgotPassword(final ConnectionDetector cd) {
        AlertDialog.Builder alert = new AlertDialog.Builder(ct, R.style.MyAlertDialogStyle);

        alert.setTitle(ct.getResources().getString(R.string.forgot_password));

        final EditText input = new EditText(ct);
        input.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        input.setPadding(50, 50, 50, 50);
        input.setHint(R.string.email);
        input.setTextColor(ct.getResources().getColor(R.color.toolbarcolor));
        alert.setView(input);

        alert.setIcon(R.drawable.ic_action_password);
        alert.setPositiveButton(ct.getResources().getString(R.string.send),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                            int whichButton) {
                        Toast toast;
                        // length() is never negative, so the test reduces to "is the text empty".
                        // "" shows the please-enter-email toast. "  " passes, because the text is
                        // not trimmed here, and is then sent as "" after the trim below.
                        if (!(input.getText().toString().length() < 0
                                || !input.getText().toString().equals(""))) {
                            toast = Toast
                                    .makeText(ct,
                                            ct.getResources()
                                                    .getString(R.string.please_enter_email),
                                            Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            // Connectivity is checked only after the email passes; when offline a
                            // toast is shown instead.
                            if (cd.isConnectingToInternet()) {
                                Map<String, String> map = new HashMap<>();

                                map.put("url", Config.forgot_password_url);
                                map.put("email", input.getText().toString().trim());

                                CallRequest callRequest = new CallRequest(ct);
                                callRequest.getForgotPassword(map);
                            } else {
                                toast = Toast.makeText(ct, R.string.check_internet_connection,
                                        Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }

                    }
                });
        alert.setNegativeButton(ct.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                            int whichButton) {
                        dialog.cancel();
                    }
                });

        alert.show();

    }

    public void getFbKeyHash(String packageName) {

        try {
            PackageInfo info = ct.getPackageManager().getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    /**
     * Case-insensitive exact match against a fixed list of file field names: Image1 to Image18,
     * ProfileImage, PostImage, profile_picture, photo_id, Image, eventlogo and ProfilePic.
     * "image5" matches; "Image19" and "Image1x" do not.
     */
    public boolean matchKeysForImages(String key) {

        return (key.equalsIgnoreCase("Image1") || key.equalsIgnoreCase("Image2") ||
                key.equalsIgnoreCase("Image3")
                || key.equalsIgnoreCase("Image4") || key.equalsIgnoreCase("Image5") ||
                key.equalsIgnoreCase("Image6")
                || key.equalsIgnoreCase("Image7") || key.equalsIgnoreCase("Image8") ||
                key.equalsIgnoreCase("Image9")
                || key.equalsIgnoreCase("Image10") || key.equalsIgnoreCase("Image11") ||
                key.equalsIgnoreCase("Image12")
                || key.equalsIgnoreCase("Image13") || key.equalsIgnoreCase("Image14") ||
                key.equalsIgnoreCase("Image15")
                || key.equalsIgnoreCase("Image16") || key.equalsIgnoreCase("Image17") ||
                key.equalsIgnoreCase("Image18")
                || key.equalsIgnoreCase("ProfileImage") || key.equalsIgnoreCase("PostImage") ||
                key.equalsIgnoreCase("profile_picture")
                || key.equalsIgnoreCase("photo_id") || key.equalsIgnoreCase("Image") ||
                key.equalsIgnoreCase("eventlogo")
                || key.equalsIgnoreCase("ProfilePic"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Handles login, Facebook login and forgot-password results when this instance is the
     * listener. It stores the session or shows the server message, and any exception along the way
     * is printed and dropped by the outer catch.
     */
    @Override
    public void onTaskCompleted(String val, Constant.REQUESTS requests) {

        try {
            // The dialog is hidden first, so it goes away even when val is null or empty and
            // nothing else runs.
            Utils.hideProgressDialog();

            if (val != null) {
                if (!val.isEmpty()) {

                    PrefManager prefManager = new PrefManager(ct);
                    // Gson fills success and message from the response. If parsing throws, both
                    // keep their previous values, null on first use; comparing a null success
                    // below then throws into the outer catch.
                    try {
                        LoginBean bean;
                        Gson gson = new Gson();
                        bean = gson.fromJson(val, LoginBean.class);

                        success = bean.getSuccess();
                        message = bean.getMessage();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Toast toast;

                    // Any request other than these three does nothing beyond hiding the dialog.
                    switch (requests) {
                        case getLogin:

                            // success must be the string "true". The remember-me checkbox decides
                            // whether remember-login is stored as 1 or 0; then the activity type
                            // is set to 1 and the full user record is saved.
                            if (success.equals("true")) {
                                if (checkBox_remember_me.isChecked()) {
                                    prefManager.setRemember_Login(1);
                                } else {
                                    prefManager.setRemember_Login(0);
                                }
                                prefManager.setEventDetailMapActivityType(1);
                                saveData(val, prefManager);
                            } else {
                                toast = Toast.makeText(ct, message, Toast.LENGTH_SHORT);
                                toast.show();
                            }
                            break;

                        case resultLoginWithFB:

                            // Same test on success, but no remember-me handling: the activity type
                            // is set to 1 and the Facebook fields are saved.
                            if (success.equals("true")) {
                                prefManager.setEventDetailMapActivityType(1);
                                saveFaceBookAPIData(val, prefManager);

                            } else {
                                toast = Toast.makeText(ct, message, Toast.LENGTH_SHORT);
                                toast.show();
                            }
                            break;


                        // Logs the forgot-password analytics event with the email field and shows
                        // the server message, whether or not success was "true".
                        case getForgotPassword:

                            Bundle bundle = new Bundle();
                            bundle.putString("email", email);

                            MyApplication.setLogEvent(
                                    ct.getResources().getString(R.string.forgot_password_event),
                                    bundle);
                            toast = Toast.makeText(ct, message, Toast.LENGTH_SHORT);
                            toast.show();



                            break;
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onProgressUpdate(String serviceType, int value) {

    }

    @Override
    public void onProgressComplete(String serviceType, String jsonRespnse,
            Constant.REQUESTS requests) {

    }

    /**
     * Parses the raw response again, rather than reading the LoginBean, and stores the token plus
     * every field of the "user" object in PrefManager. Each getString throws on a missing key and
     * stops there: fields before it are already saved, later ones are not, and the analytics steps
     * are skipped. A JSON null value is stored as the text "null".
     */
    public void saveData(String val, PrefManager prefManager) {

        try {
            JSONObject jsonObject = new JSONObject(val);

            String success = jsonObject.getString("success");

            if (success.equals("true")) {

                String token = jsonObject.getString("token");
                prefManager.setToken(token);

                JSONObject jobj = jsonObject.getJSONObject("user");

                prefManager.setId(jobj.getString("id"));
                prefManager.setUserId(jobj.getString("user_id"));
                prefManager.setIsDeleted(jobj.getString("isDeleted"));
                prefManager.setUserName(jobj.getString("username"));
                prefManager.setDUsername(jobj.getString("username"));
                prefManager.setName(jobj.getString("name"));
                prefManager.setfname(jobj.getString("fname"));
                prefManager.setlname(jobj.getString("lname"));
                prefManager.setbirthdate(jobj.getString("birthdate"));
                prefManager.setemail(jobj.getString("email"));
                prefManager.setfacebook_id(jobj.getString("facebook_id"));
                prefManager.setprofile_pic(jobj.getString("profile_pic"));
                prefManager.setcontact_no(jobj.getString("contact_no"));
                prefManager.setgender(jobj.getString("gender"));
                prefManager.setphone(jobj.getString("phone"));
                prefManager.setaddress(jobj.getString("address"));
                prefManager.setUserCity(jobj.getString("usercity"));
                prefManager.setUserState(jobj.getString("userstate"));
                prefManager.setUserCountry(jobj.getString("usercountry"));
                prefManager.settokenCode(jobj.getString("tokenCode"));
                prefManager.setrole(jobj.getString("role"));
                prefManager.setrecruiterid(jobj.getString("recruiterid"));
                prefManager.setstatus(jobj.getString("status"));
                prefManager.setremember_token(jobj.getString("remember_token"));
                prefManager.setpass_token(jobj.getString("pass_token"));
                prefManager.setdevice_token(jobj.getString("device_token"));
                prefManager.setdevice_type(jobj.getString("device_type"));
                prefManager.setlast_login(jobj.getString("last_login"));
                prefManager.sethistory(jobj.getString("history"));
                prefManager.setversion(jobj.getString("version"));
                prefManager.setkeychain(jobj.getString("keychain"));
                prefManager.setcreated_at(jobj.getString("created_at"));
                prefManager.setupdated_at(jobj.getString("updated_at"));

                // The analytics user id is the username, and the "login" event carries it under
                // the username_event key.
                MyApplication.getFirebaseAnalytics().setUserId(jobj.getString("username"));
                Bundle bundle = new Bundle();
                bundle.putString(ct.getResources().getString(R.string.username_event),
                        jobj.getString("username"));

                MyApplication.setLogEvent("login", bundle);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Follows the same pattern as saveData, but reads the "data" object. It stores only the token,
     * user id, first and last names, birthdate, email and facebook_id. facebook_id serves as both
     * the analytics user id and the logged username, and a missing key stops storage at that key.
     */
    public void saveFaceBookAPIData(String val, PrefManager prefManager) {

        try {

            JSONObject jsonObject = new JSONObject(val);

            String success = jsonObject.getString("success");

            if (success.equals("true")) {

                String token = jsonObject.getString("token");
                prefManager.setToken(token);

                JSONObject jobj = jsonObject.getJSONObject("data");
                prefManager.setUserId(jobj.getString("user_id"));
                prefManager.setfname(jobj.getString("fname"));
                prefManager.setlname(jobj.getString("lname"));
                prefManager.setbirthdate(jobj.getString("birthdate"));
                prefManager.setemail(jobj.getString("email"));
                prefManager.setfacebook_id(jobj.getString("facebook_id"));

                MyApplication.getFirebaseAnalytics().setUserId(jobj.getString("facebook_id"));
                Bundle bundle = new Bundle();
                bundle.putString(ct.getResources().getString(R.string.username_event),
                        jobj.getString("facebook_id"));

                MyApplication.setLogEvent("login", bundle);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the activity_login layout inside a full-theme AlertDialog with the back image hidden
     * and Skip visible. Fields are prefilled when remember-login is 1. Sign-in and sign-up both
     * validate the fields and start a login request through CallRequest; Skip only closes the
     * dialog.
     */
    public void showLoginAlertDialog() {

        View view = LayoutInflater.from(ct)
                .inflate(R.layout.activity_login, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(ct, R.style.AppTheme_NoActionBar)
                .create();
        alertDialog.setView(view);

        // setStatusBarColor exists from API 21 on, hence the version check.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = alertDialog.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ct.getResources().getColor(R.color.status_bar_color));
        }

        TextView loginSkipTv, txtLoginSignUp;
        EditText etLoginUserName, etLoginPassword;
        ImageView backimageView_login;

        loginSkipTv = (TextView) view.findViewById(R.id.loginSkipTv);
        txtLoginSignUp = (TextView) view.findViewById(R.id.txtLoginSignUp);
        etLoginUserName = (EditText) view.findViewById(R.id.etLoginUserName);
        etLoginPassword = (EditText) view.findViewById(R.id.etLoginPassword);
        // Kept in a field so onTaskCompleted can read the remember-me state when a login result
        // arrives.
        checkBox_remember_me = (CheckBox) view.findViewById(R.id.checkBox_remember_me);
        backimageView_login = (ImageView) view.findViewById(R.id.backimageView_login);

        TextView txtForgotPassword = (TextView) view.findViewById(R.id.txtForgotPassword);
        TextView btnLoginSignIn = (TextView) view.findViewById(R.id.btnLoginSignIn);

        backimageView_login.setVisibility(View.GONE);

        loginSkipTv.setVisibility(View.VISIBLE);

        getFbKeyHash(ct.getPackageName());

        final ConnectionDetector connectionDetector = new ConnectionDetector(ct);
        final PrefManager prefManager = new PrefManager(ct);

        // The stored username and password are filled in only when remember-login is 1.
        if (prefManager.getRemember_Login() == 1) {
            checkBox_remember_me.setChecked(true);
            etLoginUserName.setText(prefManager.getUserName());
            etLoginPassword.setText(prefManager.getPassword());
        }

        // Toggling writes the flag at once, before any login attempt is made.
        checkBox_remember_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefManager.setRemember_Login(1);
                } else {
                    prefManager.setRemember_Login(0);
                }
            }
        });

        loginSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // The sign-up text sends the same login request as the sign-in button. It also stores the
        // entered name through setLoginUserName, and it closes the dialog in every case, even
        // after a validation toast.
        txtLoginSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Credentials are stored when remember-me is checked. This happens before
                // validation, so empty fields can be saved too.
                if (checkBox_remember_me.isChecked()) {
                    prefManager.setRemember_Login(1);
                    prefManager.setUserName(etLoginUserName.getText().toString());
                    prefManager.setPassword(etLoginPassword.getText().toString());
                } else {
                    prefManager.setRemember_Login(0);
                }

                Toast toast;
                // length() >= 0 always holds, so each test is just "is the field empty". Username
                // is checked before password, and only the first empty field is reported.
                if ((etLoginUserName.getText().toString().length() >= 0 &&
                        etLoginUserName.getText().toString().equals(""))) {
                    toast = Toast.makeText(ct,
                            ct.getResources().getString(R.string.please_enter_username),
                            Toast.LENGTH_SHORT);
                    toast.show();
                } else if ((etLoginPassword.getText().toString().length() >= 0 &&
                        etLoginPassword.getText().toString().equals(""))) {
                    toast = Toast.makeText(ct, ct.getResources().getString(R.string.please_enter_password),
                            Toast.LENGTH_SHORT);
                    toast.show();
                } else {

                    prefManager.setLoginUserName(etLoginUserName.getText().toString());
                    if (connectionDetector.isConnectingToInternet()) {
                        Map<String, String> map = new HashMap<>();

                        // The login form carries the credentials, the FCM device token, a device
                        // id as "keychain" and device_type "android"; CallRequest builds and sends
                        // the call.
                        map.put("url", Config.login_url);
                        map.put("email", etLoginUserName.getText().toString());
                        map.put("password", etLoginPassword.getText().toString());
                        map.put("device_token", prefManager.getFCMDeviceToken());
                        map.put("keychain",com.lanlenor.eventmapwizard.utilities.Utils.getDeviceUniqueId(ct));
                        map.put("device_type","android");

                        CallRequest request = new CallRequest(ct);
                        request.getLogin(map);

                    } else {
                        toast = Toast.makeText(ct, R.string.check_internet_connection,
                                Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                alertDialog.dismiss();
            }
        });

        txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog_ForgotPassword(connectionDetector);
            }
        });

        btnLoginSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same remember-me storage and validation as sign-up, but this handler never
                // closes the dialog.
                if (checkBox_remember_me.isChecked()) {
                    prefManager.setRemember_Login(1);
                    prefManager.setUserName(etLoginUserName.getText().toString());
                    prefManager.setPassword(etLoginPassword.getText().toString());
                } else {
                    prefManager.setRemember_Login(0);
                }
                Toast toast;
                if (etLoginUserName.getText().toString().length() >= 0 &&
                        etLoginUserName.getText().toString().equals("")) {

                    toast = Toast.makeText(ct,
                            ct.getResources().getString(R.string.please_enter_username),
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
                else if (etLoginPassword.getText().toString().length() >= 0 &&
                        etLoginPassword.getText().toString().equals("")) {
                    toast = Toast.makeText(ct,
                            ct.getResources().getString(R.string.please_enter_password),
                            Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    if (connectionDetector.isConnectingToInternet()) {
                        Map<String, String> map = new HashMap<>();

                        map.put("url", Config.login_url);
                        map.put("email", etLoginUserName.getText().toString());
                        map.put("password", etLoginPassword.getText().toString());
                        map.put("device_token", prefManager.getFCMDeviceToken());
                        map.put("keychain",com.lanlenor.eventmapwizard.utilities.Utils.getDeviceUniqueId(ct));
                        map.put("device_type","android");

                        CallRequest request = new CallRequest(ct);
                        request.getLogin(map);
                    } else {
                        toast = Toast.makeText(ct, R.string.check_internet_connection,
                                Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }

            }
        });

        // Shown only after all listeners are attached, so the controls respond as soon as the
        // dialog appears.
        alertDialog.show();
    }
}
