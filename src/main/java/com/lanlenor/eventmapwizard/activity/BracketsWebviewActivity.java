/*
 * Shows a tournament bracket page inside a WebView, for either one pool or a whole division.
 * onCreate reads the intent extras, tints the header, asks for an ad banner and calls
 * getBracketsApiCall. For "pool" it requests the bracket's view data directly. For "division" it
 * first fetches the bracket list, builds one tab per bracket, and each tab selection then requests
 * that bracket's view data. Both paths end in completeTask with RESULT_VIEW_BRACKETS, which loads
 * the returned URL only when the bracket is marked published. The brackets list and the tabs share
 * one order, so a tab position indexes the list.
 */
package com.lanlenor.eventmapwizard.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.GetBracketMainObject;
import com.lanlenor.eventmapwizard.bean.GetBracketsData;
import com.lanlenor.eventmapwizard.bean.ViewBracketsBean;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class BracketsWebviewActivity extends AppCompatActivity implements View.OnClickListener,
        CompleteTaskListner1, TabLayout.OnTabSelectedListener, ADListListner {
    /**
     * Created fresh on each loadURL call and dismissed by the WebViewClient when the page finishes
     * loading.
     */
    public ProgressDialog progressDialog;
    private WebView webview_brackets;
    private ImageView scoreboard_backimageView, scoreboard_refresh;
    private TextView scoreboard_title;
    private RelativeLayout rlTitle;
    private TabLayout tablayout_brackets;
    /**
     * type chooses the flow, "pool" or "division"; bracketId is read only for pool and divisionId
     * only for division.
     */
    public String type, eventId, divisionId, bracketId, themeColor;

    /**
     * Request codes handed to AsyncVolleyRequest and passed back to completeTask, which uses them
     * to tell the two kinds of response apart.
     */
    public final int RESULT_GET_BRACKETS = 0;
    public final int RESULT_VIEW_BRACKETS = 1;
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    public AlertDialog alertDialog;
    /**
     * Registered with this activity as its listener, so ad results come back through getADList and
     * getADBanner.
     */
    public AdListAPI adListApi = new AdListAPI(this, this);
    /**
     * Parameters for the next request: the pool path appends to this list, while onTabSelected
     * replaces it with a new one.
     */
    public List<Pair<String, String>> params = new ArrayList<>();
    // for playoff flag
    public String isPlayOff = "";
    /**
     * Brackets from the last division response, kept in the same order as the tabs so that
     * onTabSelected can look one up by tab position.
     */
    public ArrayList<GetBracketsData> brackets = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brackets_webview);
        // TYPE, EVENTID and THEMECOLOR are read unconditionally, so the launching intent must
        // supply extras.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("TYPE");
        eventId = bundle.getString("EVENTID");
        themeColor = bundle.getString("THEMECOLOR");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Tint the status bar with the theme color
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // themeColor must be a string Color.parseColor accepts, such as "#FF5722"; otherwise
            // parseColor throws here and again below.
            window.setStatusBarColor(Color.parseColor(themeColor));
        }
        // initUI assigns the view fields, so it must run before the tab layout and title bar are
        // styled on the next lines.
        initUI();
        tablayout_brackets.setTabTextColors(getResources().getColor(R.color.black_color),
                getResources().getColor(R.color.white_color));
        // ISPLAYOFF is optional; when it is absent isPlayOff stays "" and no playoff parameter is
        // sent.
        if (bundle.containsKey("ISPLAYOFF")) {
            isPlayOff = bundle.getString("ISPLAYOFF");
        }
        rlTitle.setBackgroundColor(Color.parseColor(themeColor));
        tablayout_brackets.setBackgroundColor(Color.parseColor(themeColor));

        // Runs on its own; the banner arrives later through getADBanner.
        adListApi.apiCallAdList("BrackestWebview", prefManager.getUserId(), eventId);

        // The id extra depends on type; with any other type both ids stay null and
        // getBracketsApiCall matches no case, so nothing is requested.
        switch (type) {
            case "pool":
                bracketId = bundle.getString("BRACKETID");
                break;
            case "division":
                divisionId = bundle.getString("DIVISIONID");
                break;
        }
        getBracketsApiCall();
    }

    /**
     * Sends the first request for the current type; the refresh button calls it again. Pool data
     * goes as a parameter list to viewBrackets_url and comes back as RESULT_VIEW_BRACKETS;
     * division data goes in a query string and comes back as RESULT_GET_BRACKETS.
     */
    public void getBracketsApiCall() {
        switch (type) {
            case "pool":
                if (connectionDetector.isConnectingToInternet()) {
                    params.add(new Pair<>("id", bracketId));
                    params.add(new Pair<>("type", type));
                    // isspeplayoff is added only when the flag equals "1", ignoring case; "0" or
                    // "" sends nothing.
                    if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1"))
                        params.add(new Pair<>("isspeplayoff", "1"));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_VIEW_BRACKETS,
                            RESULT_VIEW_BRACKETS, false).execute(Config.viewBrackets_url);
                } else {
                    // Offline, only a toast is shown and the page stays as it is.
                    Toast.makeText(BracketsWebviewActivity.this,
                            getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case "division":
                if (connectionDetector.isConnectingToInternet()) {
                    // Everything for the division request rides in the query string joined with
                    // "&&"; e.g. eventId "12", divisionId "5" gives
                    // "...?eventid=12&&id=5&&token=<token>&&type=division&&ispublicside=1".
                    String urlBrackets = Config.getBrackets_url + "?eventid=" + eventId + "&&id=" + divisionId + "&&token=" + prefManager.getToken() +
                            "&&type=" + type + "&&ispublicside=1";
                    if (!TextUtils.isEmpty(isPlayOff)
                            && isPlayOff.equalsIgnoreCase("1")) {
                        urlBrackets += "&&isspeplayoff=1";
                    }
                    // The list response is parsed in completeTask and turned into tabs.
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_BRACKETS,
                            RESULT_GET_BRACKETS, false).execute(urlBrackets);
                } else {
                    Toast.makeText(BracketsWebviewActivity.this,
                            getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Looks up the views and registers this activity as the click listener and the tab listener.
     */
    public void initUI() {
        scoreboard_backimageView = findViewById(R.id.scoreboard_backimageView);
        scoreboard_title = findViewById(R.id.scoreboard_title);
        scoreboard_title.setText(getResources().getString(R.string.brackets));
        scoreboard_refresh = findViewById(R.id.scoreboard_refresh);
        tablayout_brackets = findViewById(R.id.tablayout_brackets);
        rlTitle = findViewById(R.id.rlTitle);
        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);

        webview_brackets = findViewById(R.id.webview_brackets);
        // Because the listener is registered before any tabs exist, TabLayout's automatic
        // selection of the first tab added in completeTask reaches onTabSelected and loads that
        // bracket.
        tablayout_brackets.addOnTabSelectedListener(this);
    }

    /**
     * Configures the WebView with JavaScript and zoom enabled, then loads url behind a cancelable
     * progress dialog that stays up until the page finishes.
     */
    public void loadURL(String url) {
        String webURL = url;
        if (!url.contains("http")) {
            webURL = "http://" + url;
        }
        WebSettings webSettings = webview_brackets.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webview_brackets.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The error dialog is created here and reused by the client below for any errors during
        // this load.
        alertDialog = new AlertDialog.Builder(BracketsWebviewActivity.this).create();
        progressDialog = new ProgressDialog(BracketsWebviewActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(true);
        progressDialog.show();
        webview_brackets.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // The user may already have cancelled the dialog, so it is dismissed only if it is
                // still showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            // Reports a load error both as a toast and as a dialog that shows the WebView's
            // description; the OK button only closes the dialog.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.oh_no)
                        + description, Toast.LENGTH_SHORT).show();
                alertDialog.setTitle(getResources().getString(R.string.error));
                alertDialog.setMessage(description);
                alertDialog.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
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
        webview_brackets.loadUrl(webURL);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with a slide animation; super is not called, so finish alone ends the
        // activity.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        // Both buttons play the same alpha animation; refresh reruns getBracketsApiCall for the
        // current type.
        Animation animation = null;
        switch (v.getId()) {
            case R.id.scoreboard_backimageView:
                animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
                scoreboard_backimageView.startAnimation(animation);
                onBackPressed();
                break;
            case R.id.scoreboard_refresh:
                animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
                scoreboard_refresh.startAnimation(animation);
                getBracketsApiCall();
        }
    }

    @Override
    public void completeTask(String result, int requestCode) {
        switch (requestCode) {
            case RESULT_GET_BRACKETS:
                // Cleared first so that entries from an earlier response never mix with the new
                // ones.
                brackets.clear();
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    GetBracketMainObject getBracketMainObject = gson.fromJson(result, GetBracketMainObject.class);
                    boolean isSuccess = getBracketMainObject.getSuccess();
                    String message = getBracketMainObject.getMessage();
                    // Tabs are built only on success with non-null data; otherwise the server
                    // message is shown as a toast.
                    if (isSuccess && getBracketMainObject.getData() != null) {
                        tablayout_brackets.setVisibility(View.VISIBLE);
                        // Removing the old tabs first keeps a refresh from adding duplicate tabs.
                        tablayout_brackets.removeAllTabs();
                        // Each entry is added to brackets before its tab, so when the first tab is
                        // auto-selected, onTabSelected already finds a bracket at that position.
                        for (int i = 0; i < getBracketMainObject.getData().size(); i++) {
                            GetBracketsData getBracketsData = new GetBracketsData();
                            getBracketsData.setId(getBracketMainObject.getData().get(i).getId());
                            getBracketsData.setUrl(getBracketMainObject.getData().get(i).getUrl());
                            getBracketsData.setName(getBracketMainObject.getData().get(i).getName());
                            getBracketsData.setType(getBracketMainObject.getData().get(i).getType());
                            getBracketsData.setIsPublish(getBracketMainObject.getData().get(i).getIsPublish());
                            brackets.add(getBracketsData);
                            tablayout_brackets.addTab(tablayout_brackets.newTab().setText(getBracketMainObject.getData().get(i).getName()));
                        }
                    } else {
                        Toast.makeText(BracketsWebviewActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }
                break;
            case RESULT_VIEW_BRACKETS:
                // Both default to "", so any parse failure falls through to the not-published
                // branch below.
                String bracketsUrl = "", isPublish = "";
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ViewBracketsBean viewBracketsBean = gson.fromJson(result, ViewBracketsBean.class);
                    boolean isSuccess = viewBracketsBean.getSuccess();
                    String message = viewBracketsBean.getMessage();
                    isPublish = viewBracketsBean.getIsPublish();
                    if (isSuccess) {
                        bracketsUrl = viewBracketsBean.getModuleUrl();
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }
                // Loads only with a non-empty URL and isPublish exactly "1"; e.g. a successful
                // reply with isPublish "0" shows the not-published toast and hides the WebView.
                if (!TextUtils.isEmpty(bracketsUrl) && "1".equals(isPublish)) {
                    webview_brackets.setVisibility(View.VISIBLE);
                    loadURL(bracketsUrl);
                } else {
                    Toast.makeText(BracketsWebviewActivity.this,
                            getResources().getString(R.string.bracket_not_publish_yet), Toast.LENGTH_SHORT).show();
                    webview_brackets.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    public void getADList(ArrayList<AdListData> adListDatas) {

    }

    @Override
    public void getADBanner(String imageURL, String websiteURL) {
        Animation animUp;
        animUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        ImageView imgAD = findViewById(R.id.imgBannerAd);
        Glide.with(this).load(imageURL).into(imgAD);
        imgAD.startAnimation(animUp);
        imgAD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", websiteURL);
                Intent intentAdWeb = new Intent(BracketsWebviewActivity.this, EventDetailViewEventWebview.class);
                intentAdWeb.putExtras(bundle);
                startActivity(intentAdWeb);
                BracketsWebviewActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (connectionDetector.isConnectingToInternet()) {
            // A new list each time means parameters from an earlier tab are never carried into
            // this request.
            params = new ArrayList<>();
            params.add(new Pair<>("id", String.valueOf(brackets.get(position).getId())));
            params.add(new Pair<>("token", prefManager.getToken()));
            params.add(new Pair<>("type", type));
            if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1"))
                params.add(new Pair<>("isspeplayoff", "1"));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                    this, params, this, RESULT_VIEW_BRACKETS,
                    RESULT_VIEW_BRACKETS, false).execute(Config.viewBrackets_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to tracking on every resume, including each return from another
        // screen.
        MyApplication.setScreenTracking(this,
                getResources().getString(R.string.bracket_view_screen), BracketsWebviewActivity.class.getSimpleName());
    }
}
