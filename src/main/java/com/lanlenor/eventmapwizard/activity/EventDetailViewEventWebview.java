package com.lanlenor.eventmapwizard.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

public class EventDetailViewEventWebview extends AppCompatActivity implements View.OnClickListener {

    private ImageView backimageView ;
    private TextView toolbar_title;
    private static final String TAG = "Main";
    private WebView webview_evendetail_viewevent;
    public  String websiteUrl;
    public  String url;
    public ProgressDialog progressDialog;
    public AlertDialog errorDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventdetail_viewevent_webview);

        // setStatusBarColor exists only from API 21, so the status bar colour is applied only on
        // those devices and older ones keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
        }

        initUI();
    }

    /**
     * initializing view
     */
    public void initUI(){
        backimageView = (ImageView)findViewById(R.id.imgBack);
        backimageView.setImageResource(R.drawable.ic_action_back);

        toolbar_title = (TextView)findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.app_name));

        backimageView.setOnClickListener(this);

        webview_evendetail_viewevent = (WebView)findViewById(R.id.webview_evendetail_viewevent);
        // The caller must put the address under the "WEBSITEURL" key, because nothing else
        // supplies the page to show.
        websiteUrl = getIntent().getExtras().getString("WEBSITEURL");

        if (!websiteUrl.contains("http")) {
            url = "http://" + websiteUrl;
        }else {
            url= websiteUrl;
        }

        webview_evendetail_viewevent.getSettings().setJavaScriptEnabled(true);
        webview_evendetail_viewevent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        errorDialog = new AlertDialog.Builder(this).create();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(true);
        progressDialog.show();

        // The client keeps navigation inside this WebView: each link the user follows is loaded
        // into the same view, and returning true stops the system from handing it to an external
        // browser.
        webview_evendetail_viewevent.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished runs for every page, including links followed later, so the
                // isShowing check keeps later pages from dismissing an already closed dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.oh_no)+description, Toast.LENGTH_SHORT).show();
                errorDialog.setTitle(getResources().getString(R.string.error));
                errorDialog.setMessage(description);
                errorDialog.setButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                errorDialog.show();
            }
        });

        webview_evendetail_viewevent.loadUrl(url);
    }

    /**
     * Finishes without calling super and then plays the same slide animation as the back arrow, so
     * both exits look alike.
     */
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_in_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_in_right);
                break;
        }
    }

    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this ,this.getResources().getString(R.string.view_event_screen),"EventDetailViewEventWebview");
    }
    public void onPause() {
        super.onPause();
    }
    public void onStop() {
        super.onStop();
    }
}
