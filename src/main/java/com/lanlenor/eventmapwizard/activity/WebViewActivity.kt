/*
 * Shows the page named by the "URL" intent extra in an in-app WebView with JavaScript enabled.
 * onCreate reads the extra, puts a centered custom title and an up button in the action bar, then
 * shows a progress dialog and starts loading. The WebViewClient keeps every link inside the view
 * and dismisses the dialog when a page finishes or reports an error. The up button and back both
 * close the screen with a slide, and onResume reports the screen for tracking.
 */
package com.lanlenor.eventmapwizard.activity

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.others.MyApplication

class WebViewActivity : AppCompatActivity() {
    private var dialog: ProgressDialog?= null
    /**
     * Starts empty and is replaced in getBundleData before any load.
     */
    private var url:String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        getBundleData()
        initData()
        setURLInWebView()
    }

    private fun getBundleData() {
        // Both the extras and the string are asserted non-null, so every caller must put a "URL"
        // string or this screen crashes.
        url = intent.extras!!.getString("URL")!!
    }

    private fun initData() {
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setTitle(resources.getString(com.lanlenor.eventmapwizard.R.string.event_creator))

            // Setting the options to DISPLAY_SHOW_CUSTOM alone clears the other display flags,
            // which is why up is enabled again and the title hidden afterwards.
            supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            val inflater = layoutInflater
            val v = inflater.inflate(R.layout.custom_action_bar, null)
            // The custom title is as wide as its text, fills the bar's height, and sits centered.
            val p = ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER
            )
            val mTitleTextView =
                v.findViewById(R.id.mTitleTextView) as TextView
            mTitleTextView.text = resources.getString(R.string.event_wizard)
            supportActionBar!!.setCustomView(v, p)
            supportActionBar!!.setDisplayShowCustomEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setURLInWebView() {
        val webView = findViewById<WebView>(R.id.webView)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY

        dialog = ProgressDialog(this)
        dialog!!.setMessage(resources.getString(R.string.loading))
        dialog!!.setCancelable(true)
        if (url != null)
            dialog!!.show()

        webView.webViewClient = object : WebViewClient() {

            // Loading the URL here and returning true keeps each navigation inside this WebView
            // instead of passing it to a browser.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true

            }


            // The isShowing check matters because this can fire for several pages, and the user
            // may already have cancelled the dialog.
            override fun onPageFinished(view: WebView, url: String) {
                if (dialog!!.isShowing)
                    dialog!!.dismiss()

            }

            // An error also hides the dialog, so a failed load does not leave the spinner over the
            // page.
            override fun onReceivedError(
                view: WebView, errorCode: Int, description: String,
                failingUrl: String
            ) {
                if (dialog!!.isShowing)
                    dialog!!.dismiss()
            }
        }
        // Set the url
        webView.loadUrl(url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so all menu selections are treated as handled, not just
        // home.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
    }


    override fun onResume() {
        super.onResume()
        MyApplication.setScreenTracking(this,resources.getString(R.string.faq_screen), "WebViewActivity")
    }

}
