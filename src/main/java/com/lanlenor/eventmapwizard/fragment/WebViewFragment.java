/*
 * Shows the page from the URL argument in a WebView with JavaScript enabled, covering the load
 * with a cancelable progress dialog that closes when the page finishes or fails.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.lanlenor.eventmapwizard.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class WebViewFragment extends Fragment {
    /**
     * Stays empty when no arguments exist, and becomes null when the arguments lack the URL key.
     */
    private String url = "";
    private View view;
    private WebView webView;
    private ProgressDialog dialog;

    public WebViewFragment() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = (WebView)view.findViewById(R.id.wv_addevent);

        Bundle bundle = getArguments();
        if(bundle != null){
            url = bundle.getString("URL");
        }
        setURLInWebView();
        return view;
    }

    private void setURLInWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading));
        dialog.setCancelable(true);
        if(url != null && !url.equalsIgnoreCase("http://")){
            dialog.show();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The dialog may never have been shown, so it is dismissed only when visible.
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        // Loads the address; page-finished and error callbacks from this load close the dialog.
        webView.loadUrl(url);
    }

}
