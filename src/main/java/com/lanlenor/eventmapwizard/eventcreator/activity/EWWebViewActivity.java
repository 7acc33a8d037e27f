/*
 * Shows a fixed "more info" web page inside this screen, with a progress dialog until the page
 * finishes loading or fails. onCreate enables the up arrow, binds the WebView and then configures
 * it and starts the load. The up arrow and the back key both close the screen with a slide
 * transition.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.ws.Utils;

public class EWWebViewActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewweb_view);
        initData();
        bindWidgetReference();
        setWebView();
    }

    private void bindWidgetReference() {
        webView = findViewById(R.id.webView);
    }

    private void initData() {
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /***
     * This method is used to load the more info page
     */
    private void setWebView() {
        // JavaScript is switched on so the page's scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Shown before the load starts; onPageFinished or onReceivedError hides it.
        Utils.showProgressDialog(EWWebViewActivity.this);
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                Utils.hideProgressDialog();
            }

            // Loading the link in this WebView and returning true keeps all navigation inside this
            // screen. Each followed link ends with onPageFinished again.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Utils.hideProgressDialog();
                Utils.showToast(getResources().getString(R.string.something_went_wrong), EWWebViewActivity.this);
            }
        });
        webView.loadUrl("http://www.scoreboard-app.example/more_info.html");
    }

}
