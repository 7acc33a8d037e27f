/*
 * Shows the launch screen, resets stored map and event-creation values, and asks the server
 * whether this app version should be updated before moving on. onCreate resets the shared
 * preference values and bumps a launch counter. onResume posts apiCalling after half a second, and
 * the GET reply comes back through completeTask. If a successful reply flags an update, a
 * non-cancelable dialog opens. Otherwise, or after the not-now button, the user goes to
 * HomeActivity when the stored event detail map activity type is 1 and to WelcomeActivity for any
 * other value. The title, message and forceUpdate fields carry the parsed reply from completeTask
 * into versionDialog.
 */
package com.lanlenor.eventmapwizard.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.VersionApiResponse;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class SplashActivity extends AppCompatActivity implements CompleteTaskListner1 {

    /**
     * Static, so the value read in the latest onCreate is visible to other classes without an
     * instance.
     */
    public static int apiCount;
    public PrefManager prefManager = new PrefManager(this);

    public int nextSportsApiCount = 0;
    public String versionName;
    public ArrayList<VersionApiResponse> versionResponses = new ArrayList<>();
    public boolean forceUpdate;
    public String message;
    public String title;
    /**
     * Request code for the version check; because it is 0, completeTask's get(requestCode) reads
     * index 0 of versionResponses.
     */
    private final int VERSION_GET_API = 0;


    /**
     * Reads the installed versionName and, when the network is up, sends a GET to the version
     * endpoint with that name in the query. The reply is delivered to completeTask under
     * VERSION_GET_API. Without a network only a toast appears and nothing navigates, so the user
     * stays on this screen until a later resume tries again.
     */
    private void apiCalling() {

        PackageInfo versionPackageInfo = null;
        try {
            versionPackageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = versionPackageInfo.versionName;

        if (Utils.isNetworkAvailable(SplashActivity.this)) {
            HashMap<String, String> urlBuilder = new HashMap<String, String>();
            HashMap<String, String> params = new HashMap<String, String>();
            HashMap<String, String> headers = new HashMap<String, String>();
            HashMap<String, String> queryParams = new HashMap<String, String>();

            ArrayList<Pair<String, String>> request_params = new ArrayList<>();

            // Example: a versionName of 2.1 makes the query end with
            // currentappversion=2.1&devicetype=android.
            String versionUrl = Config.GET_VERSION_API + "appid=YOUR_APP_ID&currentappversion=" + versionName + "&devicetype=android";
            // Dismisses any progress dialog Utils still shows before the request is sent.
            Utils.hideProgressDialog();
            new AsyncVolleyRequest("", this, request_params, this, VERSION_GET_API, Request.Method.GET, false).execute(versionUrl);
        } else {
            Toast.makeText(this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the reply with Gson. A reply whose success is false only shows a toast and leaves the
     * user on the splash screen, and any parse or field error is printed and also leaves the
     * screen as it is.
     */
    @Override
    public void completeTask(@NotNull String result, int requestCode) {
        if (requestCode == VERSION_GET_API) {
            try {
                VersionApiResponse versionApiResponses = new Gson().fromJson(result, VersionApiResponse.class);

                if (versionApiResponses.isSuccess()) {
                    // The list keeps every successful reply and index 0 is read below, so a second
                    // check after another resume still uses the first reply's values.
                    versionResponses.add(versionApiResponses);

                    title = versionResponses.get(requestCode).getTitle();
                    message = versionResponses.get(requestCode).getMessage();
                    forceUpdate = versionResponses.get(requestCode).isForceupdate();
                    boolean isVersioUpdated = versionResponses.get(requestCode).isVersionupdated();

                    // The update flag decides between showing the dialog and going straight on;
                    // forceUpdate only changes which buttons the dialog offers.
                    if (isVersioUpdated) {
                        versionDialog();
                    } else {
                        // Type 1 sends the user to HomeActivity and any other stored value to
                        // WelcomeActivity; openNextScreen repeats this rule.
                        if (prefManager.getEventDetailMapActivityType() == 1) {
                            Intent i = new Intent(SplashActivity.this, HomeActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            Intent i = new Intent(SplashActivity.this, WelcomeActivity.class);
                            startActivity(i);
                            finish();
                        }

                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }

                } else {
                    Toast.makeText(SplashActivity.this, getResources().getString(R.string.something_went_wrong), android.widget.Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Initialises MySharedPref, then resets the destination, sport and size values and sets
        // the map zoom to 18, so each launch starts from these defaults.
        MySharedPref.MySharedPref(SplashActivity.this);
        MySharedPref.setString(SplashActivity.this, "destination_lat_long", "");
        MySharedPref.setBoolean(SplashActivity.this, "destination_placed", false);
        MySharedPref.setString(SplashActivity.this, "sport_id_creation", "");
        MySharedPref.setString(SplashActivity.this, "area", "0");
        MySharedPref.setString(SplashActivity.this, "length", "0");
        MySharedPref.setInt(SplashActivity.this, "map_zoom_level", 18);
        com.lanlenor.eventmapwizard.utilities.Utils.defaultEventFlag = false;

        // Counts launches: a stored count of 4 gives apiCount 4 and saves 5 for the next onCreate.
        apiCount = prefManager.getSportsAPICount();
        nextSportsApiCount = apiCount + 1;
        prefManager.setSportsAPICount(nextSportsApiCount);

    }

    /**
     * Left empty, so back does nothing while the splash screen is shown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this, getResources().getString(R.string.splash_screen), "SplashActivity");
        Utils.hideProgressDialog();
        // The check runs 500 ms after each resume, including the return from the store when the
        // dialog sent the user there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.apiCalling();
            }
        }, 500);
    }

    /**
     * Built each time an update is reported. setCancelable(false) means back or a tap outside does
     * not close it, so the user must pick a button. With forceUpdate the not-now button is hidden
     * and only the update button remains.
     */
    private void versionDialog() {
        Dialog dialog = new Dialog(SplashActivity.this);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_version_api);

        TextView tvTitle = dialog.findViewById(R.id.tvVersionUpdateTitle);
        TextView tvMessage = dialog.findViewById(R.id.tvVersionDescription);
        TextView tvNotNow = dialog.findViewById(R.id.tvNotNow);
        TextView tvUpdateNow = dialog.findViewById(R.id.tvUpdateNow);

        tvTitle.setText(title);
        tvMessage.setText(message);

        if (forceUpdate) {
            tvNotNow.setVisibility(View.GONE);
        } else {
            tvNotNow.setVisibility(View.VISIBLE);
        }

        tvNotNow.setText(getResources().getString(R.string.not_now));
        tvNotNow.setOnClickListener(v -> openNextScreen(dialog, v));

        tvUpdateNow.setOnClickListener(view -> {

            openPlayStore(dialog, view);

        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Tries the store app through the market scheme and falls back to the store's web page when no
     * app handles that scheme. It then dismisses the dialog without finishing, so this screen
     * stays under the store.
     */
    private void openPlayStore(Dialog dialog, View view) {
        final String appPackageName = this.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));

        }

        dialog.dismiss();

    }

    /**
     * Uses the same routing rule as completeTask; the dialog is dismissed after the next screen
     * starts and this one finishes.
     */
    private void openNextScreen(Dialog dialog, View view) {
        Intent i;
        if (prefManager.getEventDetailMapActivityType() == 1) {
            i = new Intent(SplashActivity.this, HomeActivity.class);
        } else {
            i = new Intent(SplashActivity.this, WelcomeActivity.class);
        }
        startActivity(i);
        finish();

        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        dialog.dismiss();
    }

}
