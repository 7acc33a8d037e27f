/*
 * Opens the website given in the "WEBSITEURL" extra in a WebView inside this screen. A custom
 * toolbar image and the back key both close it with a slide transition. onCreate sets the layout
 * and then calls initUI, which binds the views, normalises the URL, builds the progress and error
 * dialogs, installs the WebView client and starts the load. The client callbacks reach the dialogs
 * through the static getters.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.eventmapwizard.R;

public class EventDetailViewEventWebview extends AppCompatActivity implements View.OnClickListener{

	/**
	 * Static accessors that give the WebViewClient callbacks the dialogs initUI created; they
	 * return null before initUI runs.
	 */
	public static ProgressDialog getDialog(EventDetailViewEventWebview activity) {
		return activity.dialog;
	}

	public static AlertDialog getAlertDialog(EventDetailViewEventWebview activity) {
		return activity.alertDialog;
	}
	private String url,tmpUrl;
	private static final String TAG = "Main";
	private ProgressDialog dialog;
	private AlertDialog alertDialog;
	private ImageView backimageView;
	private TextView toolbar_title;
	private WebView webview_evendetail_viewevent;

	public void initUI() {
		backimageView = (ImageView) findViewById(R.id.iv_toolbar_profile);
		backimageView.setImageResource(R.drawable.ic_action_back);
		toolbar_title = findViewById(R.id.text_view_toolbar_title);
		toolbar_title.setText(getResources().getString(R.string.app_name));
		backimageView.setOnClickListener(this);

		webview_evendetail_viewevent = (WebView) findViewById(R.id.webview_evendetail_viewevent);
		// The intent must carry extras with a "WEBSITEURL" string; otherwise getExtras or contains
		// throws and the screen fails to start.
		tmpUrl = getIntent().getExtras().getString("WEBSITEURL");
		if(!tmpUrl.contains("http")){
			url ="http://"+tmpUrl;
		}
		else
			url =tmpUrl;


		webview_evendetail_viewevent.getSettings().setJavaScriptEnabled(true);
		webview_evendetail_viewevent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// One alert is created here and refilled with a new title, message and button on each
		// error.
		alertDialog = new AlertDialog.Builder(EventDetailViewEventWebview.this)
				.create();
		dialog =  new ProgressDialog(EventDetailViewEventWebview.this);
		dialog.setMessage(getResources().getString(R.string.loading));
		// The dialog can be cancelled, so the user may dismiss it before the page finishes.
		dialog.setCancelable(true);
		dialog.show();

		webview_evendetail_viewevent.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				// A screen destroyed during the load (the device turned) has lost the dialog's window.
				if (!isDestroyed() && getDialog(EventDetailViewEventWebview.this).isShowing()) {
					getDialog(EventDetailViewEventWebview.this).dismiss();
				}
			}

			// Followed links load in this same WebView instead of leaving the screen.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);

				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Each error is reported twice while the screen is open: a short toast and the alert
				// dialog, both carrying the WebView's description.
				Toast.makeText(
						EventDetailViewEventWebview.this.getApplicationContext(),
						getResources().getString(R.string.oh_no) + description, Toast.LENGTH_SHORT)
						.show();
				getAlertDialog(EventDetailViewEventWebview.this).setTitle(getResources().getString(R.string.error));
				getAlertDialog(EventDetailViewEventWebview.this).setMessage(description);
				getAlertDialog(EventDetailViewEventWebview.this).setButton(
						getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The OK button only closes the alert.
								return;
							}
						});
				// A load that fails after the screen was left has no window to show the dialog on.
				if (!isFinishing() && !isDestroyed()) {
					getAlertDialog(EventDetailViewEventWebview.this).show();
				}
			}
		});
		webview_evendetail_viewevent.loadUrl(url);
	}

	/**
	 * super is not called; the screen finishes directly and then applies the slide transition.
	 */
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			// Only the toolbar's back image is handled; other clicks do nothing.
			case R.id.iv_toolbar_profile:
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventdetail_viewevent_webview);
		initUI();
	}

	/**
	 * These lifecycle overrides add nothing beyond calling super.
	 */
	@Override
	public void onPause() {
		super.onPause();

	}
	@Override
	public void onResume() {
		super.onResume();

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
