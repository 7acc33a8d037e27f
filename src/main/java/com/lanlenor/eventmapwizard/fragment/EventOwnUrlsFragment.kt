/*
 * Shows a web page, whose address comes from the fragment arguments, inside a WebView, and sets
 * the host activity's shared title view to the app name. onCreateView reads the arguments first,
 * then finds the WebView, then configures it and starts loading. A cancelable progress dialog
 * covers the load. The WebViewClient keeps followed links in the same WebView and closes the
 * dialog when a page finishes or fails. bindWidgetReference must run before setURLInWebView, since
 * the latter dereferences webView with !!.
 */
package com.lanlenor.eventmapwizard.fragment

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.others.MyApplication

class EventOwnUrlsFragment : Fragment() {
    private var rootView: View? = null
    private var eventTitle: TextView? = null
    private var themeColor = ""
    private var url: String? = null
    private var dialog: ProgressDialog? = null
    private var webView: WebView? = null

    private fun bindWidgetReference() {
        webView = rootView!!.findViewById(R.id.webview)
    }

    /**
     * requireArguments throws if the fragment has no arguments bundle. A missing "URL" key leaves
     * url null, so setURLInWebView neither shows the dialog nor loads anything.
     */
    private fun getBundleData() {
        url = requireArguments().getString("URL")
        themeColor = requireArguments().getString("THEMECOLOR", "")

        // eventTitle lives in the host activity's layout, not in rootView, so the activity must
        // contain R.id.eventTitle.
        eventTitle = requireActivity().findViewById(R.id.eventTitle)
        eventTitle!!.setText(requireActivity().resources.getString(R.string.app_name))
    }

    private fun initData() {}

    @SuppressLint("SetJavaScriptEnabled")
    private fun setURLInWebView() {

        (webView!!.settings).javaScriptEnabled = true
        webView!!.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        webView!!.settings.builtInZoomControls = true
        webView!!.settings.displayZoomControls = false
        dialog = ProgressDialog(activity)
        dialog!!.setMessage("Loading...")
        dialog!!.setCancelable(true)
        // The dialog is shown only when there is something to load, because only a page load ends
        // with onPageFinished or onReceivedError dismissing it.
        if (url != null) {
            dialog!!.show()
        }
        webView!!.webViewClient = object : WebViewClient() {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                // onPageFinished can fire more than once, once per page or redirect, so the
                // isShowing check skips dismissing a dialog that is already closed.
                if (dialog!!.isShowing) {
                    dialog!!.dismiss()
                }

            }

            override fun onReceivedError(view: WebView, errorCode: Int,
                                         description: String, failingUrl: String) {
                // A failed load also closes the dialog, so it does not stay up when onPageFinished
                // never comes.
                if (dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
            }
        }
        url?.let { webView!!.loadUrl(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_event_own_urls, container, false)

        getBundleData()
        initData();
        bindWidgetReference()
        setURLInWebView()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        MyApplication.setScreenTracking(activity, getString(R.string.event_own_url_screen), "EventOwnUrlsFragment")
    }
}
