/*
 * Shows a web address passed in through intent extras inside a WebView, with a loading dialog
 * while pages load and a toast plus alert dialog when a load fails. initUI copies the extras into
 * fields and builds the URL to load. It then sets up JavaScript, zoom and a WebViewClient that
 * keeps every link inside the view. When a finished page's URL contains "#gmap", the stored
 * latitude and longitude are written to static Utils fields and this screen is replaced by
 * ViewEventMapActivity for the same event id.
 */
package com.lanlenor.eventmapwizard.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Utils;

public class WebViewAddsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView toolbar_title;
    private ImageView backimageView;
    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;
    /**
     * url is the address actually loaded, derived from websiteUrl in initUI; websiteLat and
     * websiteLng are parsed as doubles only when a "#gmap" page finishes loading.
     */
    public String websiteUrl, eventId,websiteLat,websiteLng,url;
    private WebView webview_evendetail_viewevent;

    /**
     * This method used to initialize the XML ids
     */
    public void initUI() {
        backimageView = (ImageView) findViewById(R.id.backimageView);
        backimageView.setImageResource(R.drawable.ic_action_back);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.app_name));

        backimageView.setOnClickListener(this);

        webview_evendetail_viewevent = (WebView) findViewById(R.id.webview_evendetail_viewevent);

        // Read the intent extras
        Bundle b = getIntent().getExtras();

        // Each extra is copied only when present, so a missing key leaves its field null.
        if (b.getString("WEBSITEEVENTID") != null) {
            eventId = b.getString("WEBSITEEVENTID");
        }

        if (b.getString("WEBSITEURL") != null) {
            websiteUrl = b.getString("WEBSITEURL");
        }

        if (b.getString("WEBSITELAT")!= null) {
            websiteLat = b.getString("WEBSITELAT");
        }

        if (b.getString("WEBSITELNG") != null) {
            websiteLng = b.getString("WEBSITELNG");
        }

        if (websiteUrl != null) {
            if(!websiteUrl.contains("http")) {
                url = "http://" + websiteUrl;
            }
            else{
                url=websiteUrl;
            }
        }

        webview_evendetail_viewevent.getSettings().setJavaScriptEnabled(true);
        // Draw the scrollbars over the WebView content
        webview_evendetail_viewevent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Display zoom control on web page
        webview_evendetail_viewevent.getSettings().setBuiltInZoomControls(true);


        // Both dialogs are created once here and reused by the WebViewClient callbacks below, so
        // they must exist before the client is installed and the first load starts.
        alertDialog = new AlertDialog.Builder(WebViewAddsActivity.this).create();
        progressDialog = new ProgressDialog(WebViewAddsActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(true);

        // The loading dialog appears only when there is a URL to load; because it is cancelable,
        // the user may dismiss it before the page finishes.
        if (url != null) {
            progressDialog.show();
        }

        webview_evendetail_viewevent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The isShowing check covers a dialog already cancelled by the user or already
                // dismissed by an earlier callback.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // finish() after startActivity removes this screen from the back stack, so going
                // back from the map does not return to the web page.
                if (url.contains("#gmap")) {
                    Utils.isRoute = 1;
                    Utils.routeLatitude = Double.parseDouble(websiteLat);
                    Utils.routeLongitude = Double.parseDouble(websiteLng);
                    Intent i = new Intent(WebViewAddsActivity.this, ViewEventMapActivity.class);
                    i.putExtra("EVENT_ID", eventId);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The same error description is shown twice: briefly in a toast after the oh_no
                // text, and in the alert dialog, whose OK button has an empty listener and so only
                // closes it.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.oh_no)+description, Toast.LENGTH_SHORT).show();

                alertDialog.setTitle(getResources().getString(R.string.error));
                alertDialog.setMessage(description);
                alertDialog.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Load URL in WebView
        webview_evendetail_viewevent.loadUrl(url);
    }

    /**
     * This method is used to close the screen when back press on the device
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * This method is used to implements click events on Views
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backimageView:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            default:
                break;
        }
    }

    /**
     * This method sets the layout, colors the status bar and initializes the views
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventdetail_viewevent_webview);

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        initUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * This method is the Activity's life cycle. It is used to track the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's name to MyApplication's tracking on every resume, not just on
        // first display.
        MyApplication.setScreenTracking(WebViewAddsActivity.this, getResources().getString(R.string.view_ads_screen), "WebViewAddsActivity");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
