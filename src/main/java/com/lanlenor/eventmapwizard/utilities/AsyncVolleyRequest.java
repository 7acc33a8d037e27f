/*
 * Runs one HTTP request through Volley and reports the response body to a CompleteTaskListner1
 * along with the caller's task id. The constructor stores the settings and, for POST, appends
 * location and user id to the caller's parameter list. onPreExecute shows a progress dialog or
 * cancels when there is no network, and doInBackground builds the URL and request, adds it to a
 * queue shared by all instances and returns at once. The reply arrives through Volley's listeners
 * rather than onPostExecute: success calls completeTask and closes the dialog, while errors close
 * it and handle 401 and 500 without calling the listener.
 */
package com.lanlenor.eventmapwizard.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Pair;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.LoginActivity;
import com.lanlenor.eventmapwizard.database.PrefManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncVolleyRequest extends AsyncTask<String, Void, String> {
    public String progressMessage;
    public ACProgressFlower progressDialog;
    public CompleteTaskListner1 listener;
    public List<Pair<String, String>> params, extraParams;
    public int taskId, httpMethod;
    public boolean useHeaders;
    public Context context;
    public String url;
    public double[] location;
    public PrefManager prefManager;
    public RequestQueue requestQueue;

    public AsyncVolleyRequest() {

    }

    /**
     * listener must implement CompleteTaskListner1 or the cast throws ClassCastException. params
     * must be modifiable, because for POST three pairs are added to the caller's own list, and
     * passing the same list again adds them again.
     */
    public AsyncVolleyRequest(String progressMessage, Context context, List<Pair<String, String>> params,
                              Object listener, int taskId, int httpMethod, boolean useHeaders) {
        this.progressMessage = progressMessage;
        this.context = context;
        this.useHeaders = useHeaders;
        this.listener = (CompleteTaskListner1) listener;
        this.taskId = taskId;
        this.extraParams = extraParams;
        this.params = params;
        this.httpMethod = httpMethod;
        location = Utils.getCurrentLocationInAPI(context);
        prefManager = new PrefManager(context);
        // POST requests carry location and user id in the body; GET requests get them in the URL
        if (httpMethod == Request.Method.POST) {
            params.add(new Pair<String, String>("latitude", String.valueOf(location[0])));
            params.add(new Pair<String, String>("longitude", String.valueOf(location[1])));
            params.add(new Pair<String, String>("userid", prefManager.getUserId()));
        }
    }

    @Override
    public void onPreExecute() {
        if (hasConnection(context)) {
            progressDialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.WHITE)
                    .fadeColor(Color.DKGRAY).build();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // The dialog is built whenever there is a connection but shown only for a non-empty
            // message, so callers pass "" for silent requests.
            if (!progressMessage.equalsIgnoreCase("") && !progressDialog.isShowing())
                progressDialog.show();
        } else {
            // Cancelling here stops doInBackground from running, so no request is sent and the
            // listener is never called.
            cancel(true);
        }
        super.onPreExecute();

    }

    /**
     * Returns true as soon as Wi-Fi, then mobile, then the active network reports connected; false
     * when none does or all are null.
     */
    public static boolean hasConnection(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = cm
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }

        return false;
    }

    @Override
    public String doInBackground(String... params) {
        url = params[0];
        // Only GET carries location and user id in the query. Example: "a/list?eventid=7" becomes
        // "a/list?eventid=7&latitude=…&longitude=…&userid=…", and a URL without "?" starts them
        // with "?".
        if (httpMethod == Request.Method.GET) {
            if (url.contains("?")) {
                url = url + "&latitude=" + location[0] + "&longitude=" + location[1] + "&userid=" + prefManager.getUserId();
            } else {
                url = url + "?latitude=" + location[0] + "&longitude=" + location[1] + "&userid=" + prefManager.getUserId();
            }
        }

        StringRequest request = new StringRequest(httpMethod, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null body is ignored: the listener gets no call and the dialog stays
                        // open.
                        if (response != null) {
                            // completeTask runs before the dialog is dismissed, so an exception
                            // thrown from it leaves the dialog showing.
                            listener.completeTask(response, taskId);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                Context newContext = ((ContextWrapper) progressDialog.getContext()).getBaseContext();
                                try {
                                    if (newContext instanceof Activity)
                                        progressDialog.dismiss();
                                    else
                                        progressDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                // Stays 0 when Volley got no HTTP response, such as on a timeout, so neither
                // status branch below applies.
                int errorCode = 0;
                if (networkResponse != null) {
                    errorCode = networkResponse.statusCode;
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // FLAG_ACTIVITY_NEW_TASK lets LoginActivity start from a context that is not an
                // Activity.
                if (error instanceof AuthFailureError || errorCode == 401) {
                    PrefManager prefManager=new PrefManager(context);
                    prefManager.setEventDetailMapActivityType(0);
                    com.lanlenor.eventmapwizard.ws.Utils.showToast(context.getResources()
                            .getString(R.string.your_token_has_expired), context);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // Only a 500 shows Volley's error message; other statuses give no feedback and no
                // listener call.
                if (errorCode == 500) {
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        ) {
            // Volley sends this map as the form body for POST; pairs with the same key collapse
            // into one entry, the later pair winning.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                for (int i = 0; i < AsyncVolleyRequest.this.params.size(); i++) {
                    Pair<String, String> pair = AsyncVolleyRequest.this.params.get(i);
                    params.put(pair.first, pair.second);
                }
                return params;
            }

            // With useHeaders set, the same pairs are sent as headers as well; otherwise no extra
            // headers are added.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                if (useHeaders) {
                    for (int i = 0; i < AsyncVolleyRequest.this.params.size(); i++) {
                        Pair<String, String> pair = AsyncVolleyRequest.this.params.get(i);
                        params.put(pair.first, pair.second);
                    }
                }
                return params;
            }
        };
        // One queue, built on the application context, is shared by all requests.
        requestQueue = getSharedQueue(context);
        requestQueue.add(request);
        // Returns at once, so onPostExecute receives null and the real result comes through the
        // Volley listeners above.
        return null;
    }

    /**
     * Built lazily on the application context so it holds no Activity; the synchronized getter
     * keeps two threads from building two queues.
     */
    private static RequestQueue sharedQueue;

    private static synchronized RequestQueue getSharedQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    @Override
    public void onPostExecute(String result) {

    }
}
