/*
 * Shows a web page whose address and theme color arrive as intent extras, and tints the status bar
 * and a custom action bar with that color. onCreate reads the extras before initData and
 * setURLInWebView, because both use the url and color fields, and it binds the WebView before
 * configuring it. A cancelable progress dialog covers page loading, and the WebViewClient
 * dismisses it when a page finishes or fails. Both the system back button and the up arrow leave
 * with a slide animation, and every resume reports the screen to MyApplication's tracking.
 */
package com.lanlenor.eventmapwizard.activity

import android.app.ProgressDialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.others.MyApplication

class EventOwnUrlsActivity : AppCompatActivity() {

    private var webView: WebView? = null
    private var dialog: ProgressDialog? = null

    /**
     * The value is handed to Color.parseColor, so it must be in a format that method accepts, such
     * as #RRGGBB.
     */
    private var theamColor: String = ""
    private var url: String? = null

    private fun bindWidgetReference() {
        webView = findViewById(R.id.webView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_own_urls)
        getBundleData()
        initData()
        bindWidgetReference()
        setURLInWebView()
        ///change statusbar color dynamically ...
        if (Build.VERSION.SDK_INT >= 21) {
            // A status bar color needs API 21, and it takes effect only once the window draws its
            // own system bar backgrounds.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            getWindow().setStatusBarColor(Color.parseColor(theamColor))
        }
    }

    private fun getBundleData() {

        val extras = intent.extras
        if (extras != null) {
            url = extras.getString("URL")
            theamColor = extras.getString("THEMECOLOR", "")

        }
    }

    private fun initData() {

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setTitle(resources.getString(R.string.event_wizard))

            // The inflated view replaces the default title. It carries the title text and the
            // theme background, it is centered, and showing the standard title is turned off.
            val viewActionBar: View =
                layoutInflater.inflate(R.layout.custom_action_bar, null, false)
            viewActionBar.setBackgroundColor(Color.parseColor(theamColor))
            val param: ActionBar.LayoutParams = ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
            viewActionBar.findViewById<TextView>(R.id.mTitleTextView).text =
                resources.getString(R.string.event_wizard)
            supportActionBar!!.setCustomView(viewActionBar, param)
            supportActionBar!!.setDisplayShowCustomEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }


    private fun setURLInWebView() {

        webView!!.settings.javaScriptEnabled = true
        webView!!.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        webView!!.settings.builtInZoomControls = true
        webView!!.settings.displayZoomControls = false

        // The dialog is created before the WebViewClient that dismisses it and is shown only when
        // a url was supplied.
        dialog = ProgressDialog(this)
        dialog!!.setMessage("Loading...")
        dialog!!.setCancelable(true)


        if (url != null) {
            dialog!!.show()
        }

        // This function is called when url will be loaded..
        webView!!.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Checking isShowing lets the page-finish and error callbacks both run without
                // trying to dismiss twice.
                if (dialog!!.isShowing) dialog!!.dismiss()
            }

            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String
            ) {
                if (dialog!!.isShowing) dialog!!.dismiss()
            }

            // Loading the link here and returning true keeps every navigation inside this WebView
            // instead of handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        })

        webView!!.loadUrl(url!!)
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // This runs after super.onBackPressed has finished the activity, so the slide animations
        // apply to the exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The up arrow goes through onBackPressed so it gets the same slide animation. Every item
        // returns true, which marks all selections as handled.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        MyApplication.setScreenTracking(
            this,
            getString(R.string.event_own_url_screen),
            "EventOwnUrlsActivity"
        )
    }


}
