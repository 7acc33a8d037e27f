/*
 * Shows the brackets of one event division in a WebView, with one tab per bracket, and lets the
 * user publish, unpublish, refresh or delete the selected bracket. onCreate reads the event and
 * division from the launching Intent, asks for an ad banner and sends a GET for the bracket list.
 * Every network reply comes back through completeTask, which tells the four requests apart by
 * their request code. The list reply fills brackets and the tabs in the same order and loads the
 * bracket named by the BRACKETS extra; each view reply sets the publish switch and loads the
 * returned page. The switch, the tabs, refresh and delete all act on the bracket at the selected
 * tab position, and leaving the screen always reopens DisplayBracketsActivity with the same
 * extras.
 */
package com.lanlenor.eventmapwizard.creator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.GetBracketMainObject;
import com.lanlenor.eventmapwizard.bean.GetBracketsData;
import com.lanlenor.eventmapwizard.bean.Response;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for clicks, request replies (CompleteTaskListner1), tab changes
 * and ad results (ADListListner), so all of those callbacks land in the methods below.
 */
public class BracketsActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 , TabLayout.OnTabSelectedListener,ADListListner {
    private ImageView brackets_backimageView,brackets_delete,brackets_refresh;
    private SwitchCompat switch_brackets;
    private WebView webviewBrackets;
    private TabLayout tablayoutBrackets;
    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;
    /**
     * Only playOffFlag starts as an empty string; the others stay null until onCreate reads them
     * from the Intent. bracketIndex is parsed as an int and used both as a tab index and as an
     * index into brackets.
     */
    public String eventId,eventName,divisionId,eventMethod,divisionName,type,bracketIndex,playOffFlag="";
    /**
     * Request codes passed to each AsyncVolleyRequest and handed back to completeTask; they must
     * stay distinct, because completeTask uses them alone to pick how to parse a reply.
     */
    public final int RESULT_GET_BRACKETS = 0;
    public final int RESULT_VIEW_BRACKETS = 1;
    public final int RESULT_PUBLISH_BRACKETS = 2;
    public final int RESULT_DELETE_BRACKETS = 3;
    /**
     * Gate for the switch listener: false from the moment a view request is sent until its reply
     * has set the switch, so those programmatic changes are not sent back as publish requests.
     */
    public Boolean isPublishBracket = false;
    public ConnectionDetector connectionDetector;
    public PrefManager prefManager;
    /**
     * The GET in onCreate uses this first, empty list; each POST method replaces it with a fresh
     * list before adding its fields.
     */
    public List<Pair<String, String>> requestParams;
    /**
     * Kept in the same order as the tabs, so tab position i always refers to brackets.get(i).
     */
    public ArrayList<GetBracketsData> brackets;
    public AdListAPI adListApi;

    /**
     * Builds the helpers and empty lists when the activity object is created, before onCreate, so
     * every later callback can use them.
     */
    public BracketsActivity() {
        connectionDetector = new ConnectionDetector(this);
        prefManager = new PrefManager(this);
        adListApi = new AdListAPI(this, this);
        requestParams = new ArrayList<>();
        brackets = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brackets);
        // initUI must run after setContentView, since it looks up views in that layout, and before
        // the switch listener is attached further down.
        initUI();

        // Any failure while reading the extras is only printed; fields it did not reach keep their
        // earlier values.
        try {
            eventId = getIntent().getStringExtra("EVENT_ID");
            eventMethod = getIntent().getStringExtra("EVENTMETHOD");
            eventName = getIntent().getStringExtra("EVENTNAME");
            divisionId = getIntent().getStringExtra("DIVISIONID");
            divisionName = getIntent().getStringExtra("DIVISIONNAME");
            type = getIntent().getStringExtra("TYPE");
            bracketIndex = getIntent().getStringExtra("BRACKETS");
            getIntent().getStringExtra("ISPUBLISHED");

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // IS_PLAY_OFF is read only when the key is present, so a launch without it keeps
                // playOffFlag as "".
                if (bundle.containsKey("IS_PLAY_OFF")) {
                    playOffFlag = bundle.getString("IS_PLAY_OFF");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Requests the ad for this screen; the result arrives later in getADBanner or getADList.
        adListApi.apiCallAdList("Bracket", prefManager.getUserId(), eventId);

        if (connectionDetector.isConnectingToInternet()) {
            // Parameters are joined with "&&". For example, eventId "5", divisionId "9" and type
            // "2" give Config.getBrackets_url followed by "?eventid=5&&id=9&&token=", the saved
            // token, and "&&type=2".
            String getBracketGetUrl = Config.getBrackets_url+"?eventid=" + eventId + "&&id=" + divisionId + "&&token=" + prefManager.getToken() + "&&type=" + type;

            // A play-off flag of "1", in any letter case, adds isspeplayoff=1 to the query;
            // viewBracketApiCall makes the same check but sends it as a POST field.
            if (!TextUtils.isEmpty(playOffFlag) && playOffFlag.equalsIgnoreCase("1")) {
                getBracketGetUrl = getBracketGetUrl + "&&isspeplayoff=1";
            }

            // The reply reaches completeTask with RESULT_GET_BRACKETS, which builds the tabs and
            // loads the first bracket to show.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BracketsActivity.this, requestParams, BracketsActivity.this, RESULT_GET_BRACKETS, Request.Method.GET, false).execute(getBracketGetUrl);
        } else {
            Toast.makeText(BracketsActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Fires both on user taps and on the setChecked calls in completeTask. The new state is
        // sent as "1" for on or "0" for off, and only while isPublishBracket is true.
        switch_brackets.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                String publishFlag="0";

                if (isChecked){
                    publishFlag = "1";
                }else {
                    publishFlag = "0";
                }

                if (isPublishBracket){
                    bracketPublishApiCall(publishFlag);
                }
            }
        });

    }

    /**
     * setTabTextColors takes the normal colour first, then the selected one, so unselected tabs
     * read black and the selected tab reads white.
     */
    public void initUI() {
        brackets_backimageView = (ImageView) findViewById(R.id.brackets_backimageView);
        brackets_delete = (ImageView) findViewById(R.id.brackets_delete);
        brackets_refresh = (ImageView) findViewById(R.id.brackets_refresh);
        switch_brackets = (SwitchCompat) findViewById(R.id.switch_brackets);
        webviewBrackets = (WebView) findViewById(R.id.webviewBrackets);

        tablayoutBrackets = (TabLayout) findViewById(R.id.tablayoutBrackets);
        tablayoutBrackets.setTabTextColors(getResources().getColor(R.color.black_color), getResources().getColor(R.color.white_color));

        brackets_backimageView.setOnClickListener(this);
        brackets_refresh.setOnClickListener(this);
        brackets_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The same alpha animation plays on whichever button was tapped.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (view.getId()) {

            case R.id.brackets_backimageView:
                brackets_backimageView.startAnimation(animation);
                // The back button leaves the same way as onBackPressed: it reopens
                // DisplayBracketsActivity with the extras that identify the event and division,
                // then closes this screen.
                Intent intent = new Intent(BracketsActivity.this, DisplayBracketsActivity.class);
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("DIVISIONID", divisionId);
                intent.putExtra("DIVISIONNAME", divisionName);
                intent.putExtra("TYPE", type);
                intent.putExtra("EVENTNAME", eventName);
                intent.putExtra("EVENTMETHOD", eventMethod);
                intent.putExtra("IS_PLAY_OFF", playOffFlag );
                startActivity(intent);
                finish();
                finish();
                // Called right after finish so that the slide animation is used for this
                // transition.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            case R.id.brackets_refresh:
                brackets_refresh.startAnimation(animation);
                // Tab positions match indexes in brackets, so the selected tab picks the bracket
                // to reload. Before the list has loaded there is none, and nothing is sent.
                int selected = tablayoutBrackets.getSelectedTabPosition();
                if (selected >= 0 && selected < brackets.size()) {
                    viewBracketApiCall(brackets.get(selected).getId());
                }
                break;

            case R.id.brackets_delete:
                brackets_delete.startAnimation(animation);
                // Nothing is deleted here; the request is sent only if the user confirms in the
                // dialog.
                dialogDeleteBrackets();
                break;

        }
    }

    public void loadURL(String url) {
        String getUrl;
        if (!url.contains("http")) {
            getUrl = "http://" + url;
        } else {
            getUrl = url;
        }
        webviewBrackets.getSettings().setJavaScriptEnabled(true);
        webviewBrackets.getSettings().setBuiltInZoomControls(true);
        webviewBrackets.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Each call creates a new error dialog and a new progress dialog. The progress dialog is
        // cancellable, so the user can close it if the page never finishes.
        alertDialog = new AlertDialog.Builder(BracketsActivity.this).create();
        progressDialog = new ProgressDialog(BracketsActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(true);
        progressDialog.show();
        webviewBrackets.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can run for every page load, including redirects, so the dialog
                // is dismissed only while it is still showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Reports the load failure twice, once as a toast and once in a dialog whose OK
                // button only closes it.
                Toast.makeText(BracketsActivity.this.getApplicationContext(), getResources().getString(R.string.oh_no) + description, Toast.LENGTH_SHORT).show();
                alertDialog.setTitle(getResources().getString(R.string.error));
                alertDialog.setMessage(description);
                alertDialog.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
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
        webviewBrackets.loadUrl(getUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen on every resume, not only on first creation.
        MyApplication.setScreenTracking(BracketsActivity.this, getString(R.string.brackets_screen), "BracketsActivity");
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(BracketsActivity.this, DisplayBracketsActivity.class);
        intent.putExtra("EVENT_ID", eventId);
        intent.putExtra("DIVISIONID", divisionId);
        intent.putExtra("DIVISIONNAME", divisionName);
        intent.putExtra("TYPE", type);
        intent.putExtra("EVENTNAME", eventName);
        intent.putExtra("EVENTMETHOD", eventMethod);
        intent.putExtra("IS_PLAY_OFF", playOffFlag );
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * Returns early when no tab is selected (position -1) or when the list has not loaded yet.
     * Otherwise it POSTs eventid, the selected bracket's id, the token and the type, and the reply
     * comes back as RESULT_DELETE_BRACKETS.
     */
    public void bracketDeleteApiCall() {
        int position = tablayoutBrackets.getSelectedTabPosition();
        if (position < 0 || position >= brackets.size()) {
            return;
        }
        if (connectionDetector.isConnectingToInternet()) {
            requestParams = new ArrayList<>();
            requestParams.add(new Pair("eventid", eventId));
            requestParams.add(new Pair("id", String.valueOf(brackets.get(position).getId())));
            requestParams.add(new Pair("token", prefManager.getToken()));
            requestParams.add(new Pair("type", type));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BracketsActivity.this, requestParams, BracketsActivity.this, RESULT_DELETE_BRACKETS, Request.Method.POST, false).execute(Config.deleteBrackets_url);
        } else {
            Toast.makeText(BracketsActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the selected bracket's id together with is_publish "1" or "0". Nothing is sent while
     * brackets is empty, which is always the case before the list reply arrives.
     */
    public void bracketPublishApiCall(String isPublish) {
        int position;

        if (brackets.size() > 0) {
            position = tablayoutBrackets.getSelectedTabPosition();
            if (connectionDetector.isConnectingToInternet()) {
                requestParams = new ArrayList<>();
                requestParams.add(new Pair("id", String.valueOf(brackets.get(position).getId())));
                requestParams.add(new Pair("is_publish", isPublish));
                requestParams.add(new Pair("token", prefManager.getToken()));
                requestParams.add(new Pair("type", type));
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BracketsActivity.this, requestParams, BracketsActivity.this, RESULT_PUBLISH_BRACKETS, Request.Method.POST, false).execute(Config.publishBrackets_url);
            } else {
                Toast.makeText(BracketsActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clears isPublishBracket before sending, so the setChecked call in the reply cannot trigger a
     * publish request; completeTask sets the flag back to true after the switch is updated.
     */
    public void viewBracketApiCall(int id) {
        isPublishBracket = false;
        if (connectionDetector.isConnectingToInternet()) {
            requestParams = new ArrayList<>();
            requestParams.add(new Pair("id", String.valueOf(id)));
            requestParams.add(new Pair("token", prefManager.getToken()));
            requestParams.add(new Pair("type", type));
            if (!TextUtils.isEmpty(playOffFlag) && playOffFlag.equalsIgnoreCase("1")) {
                requestParams.add(new Pair("isspeplayoff", "1"));
            }
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BracketsActivity.this, requestParams, BracketsActivity.this, RESULT_VIEW_BRACKETS, Request.Method.POST, false).execute(Config.viewBrackets_url);
        } else {
            Toast.makeText(BracketsActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void completeTask(String result, int requestCode) {
        switch (requestCode) {

            case RESULT_GET_BRACKETS://Bracket list

                // Cleared before parsing, so a failed or empty reply leaves no stale brackets
                // behind. The tabs are removed only when new data has arrived.
                brackets.clear();

                GetBracketMainObject getBracketMainObject;
                String message;
                boolean status;
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    getBracketMainObject = gson.fromJson(result, GetBracketMainObject.class);
                    status = getBracketMainObject.getSuccess();
                    message = getBracketMainObject.getMessage();

                    if (status && getBracketMainObject.getData().size() > 0) {
                        tablayoutBrackets.removeAllTabs();
                        // Each item is copied into a new GetBracketsData, and its tab is added in
                        // the same pass, so list index and tab position stay equal.
                        for (int i = 0; i < getBracketMainObject.getData().size(); i++) {

                            GetBracketsData getBracketsData = new GetBracketsData();
                            getBracketsData.setId(getBracketMainObject.getData().get(i).getId());
                            getBracketsData.setUrl(getBracketMainObject.getData().get(i).getUrl());
                            getBracketsData.setName(getBracketMainObject.getData().get(i).getName());
                            getBracketsData.setType(getBracketMainObject.getData().get(i).getType());
                            getBracketsData.setIsPublish(getBracketMainObject.getData().get(i).getIsPublish());
                            brackets.add(getBracketsData);

                            tablayoutBrackets.addTab(tablayoutBrackets.newTab().setText(getBracketMainObject.getData().get(i).getName()));
                        }
                        // With bracketIndex "1", the second tab is selected and the second
                        // bracket's view is requested. A null or out-of-range index throws inside
                        // this try block, so no view is requested and the tab listener is not
                        // added.
                        tablayoutBrackets.getTabAt(Integer.parseInt(bracketIndex)).select();
                        viewBracketApiCall(brackets.get(Integer.parseInt(bracketIndex)).getId());
                        // Added only after the first select, so that selecting the starting tab
                        // does not also fire onTabSelected and send a second view request for the
                        // same bracket.
                        tablayoutBrackets.addOnTabSelectedListener(this);

                    } else {
                        Toast.makeText(BracketsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case RESULT_VIEW_BRACKETS:
                String moduleUrl = "";
                try {

                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ViewBracketsBean viewBracketsBean = gson.fromJson(result, ViewBracketsBean.class);
                    status = viewBracketsBean.getSuccess();
                    message = viewBracketsBean.getMessage();
                    // The server's message is shown whether or not the request succeeded.
                    Toast.makeText(BracketsActivity.this, message, Toast.LENGTH_SHORT).show();
                    String isPublish = viewBracketsBean.getIsPublish();
                    // Sets the switch to match the server while isPublishBracket is still false. A
                    // missing isPublish throws here, which leaves moduleUrl empty so no page is
                    // loaded.
                    if (isPublish.equals("1")) {

                        switch_brackets.setChecked(true);
                    } else {
                        switch_brackets.setChecked(false);
                    }
                    if (status) {
                        moduleUrl = viewBracketsBean.getModuleUrl();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A page is loaded only when the reply succeeded and gave a non-empty module URL.
                if (moduleUrl.length() > 0) {
                    loadURL(moduleUrl);
                }
                // Enabled only after the switch state is set, so that setting it does not trigger a publish call
                isPublishBracket = true;

                break;

            case RESULT_PUBLISH_BRACKETS:
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    Response response = gson.fromJson(result, Response.class);
                    status = response.getSuccess();
                    message = response.getMessage();
                    // The message is shown in a dialog whether or not the request succeeded, and
                    // the switch keeps the state the user chose.
                    Utils.dialogMessage(BracketsActivity.this, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case RESULT_DELETE_BRACKETS:
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    Response response = gson.fromJson(result, Response.class);
                    status = response.getSuccess();
                    message = response.getMessage();
                    Toast.makeText(BracketsActivity.this, message, Toast.LENGTH_SHORT).show();
                    // Only a successful delete leaves the screen; on failure the user stays here
                    // with the toast message.
                    if (status) {
                        Intent intent = new Intent(BracketsActivity.this, DisplayBracketsActivity.class);
                        intent.putExtra("EVENT_ID", eventId);
                        intent.putExtra("DIVISIONID", divisionId);
                        intent.putExtra("DIVISIONNAME", divisionName);
                        intent.putExtra("TYPE", type);
                        intent.putExtra("EVENTNAME", eventName);
                        intent.putExtra("EVENTMETHOD", eventMethod);
                        intent.putExtra("IS_PLAY_OFF", playOffFlag );
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Confirmation dialog for delete. It is not cancellable, so only the Yes or No buttons close
     * it, and Yes sends the delete request before dismissing.
     */
    public void dialogDeleteBrackets() {
        final Dialog dialog = new Dialog(BracketsActivity.this);
        Window window = dialog.getWindow();
        // The transparent colour is set first and then replaced by the rounded drawable resource
        // as the window background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // Android requires requestWindowFeature to be called before setContentView, so this order
        // cannot be swapped.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtDialogBrackets = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(getResources().getString(R.string.delete_bracket_msg));
        final TextView txtBracket_no = (TextView) dialog.findViewById(R.id.txtBracket_no);
        txtBracket_no.setText(getResources().getString(R.string.no));

        final TextView txtBracket_yes = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        txtBracket_yes.setText(getResources().getString(R.string.yes));

        txtBracket_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the pressed button from 30% to full opacity over 1000 ms.
                Animation animation = new AlphaAnimation(0.3f, 1.0f);
                animation.setDuration(1000);
                txtBracket_yes.startAnimation(animation);
                bracketDeleteApiCall();
                dialog.dismiss();
            }
        });

        txtBracket_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = new AlphaAnimation(0.3f, 1.0f);
                animation.setDuration(1000);
                txtBracket_no.startAnimation(animation);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void getADList(ArrayList<AdListData> alAdListData) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        viewBracketApiCall(brackets.get(position).getId());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void getADBanner(String adBannerUrl, String websiteUrl) {
        // Loads the banner image with Glide and slides it into view. A tap on it opens websiteUrl
        // in EventDetailViewEventWebview through the WEBSITEURL extra.
        Animation animation = AnimationUtils.loadAnimation(BracketsActivity.this, R.anim.slide_up);
        final ImageView iv_advertise = (ImageView) findViewById(R.id.imgBannerAd);
        Glide.with(BracketsActivity.this).load(adBannerUrl).into(iv_advertise);
        iv_advertise.startAnimation(animation);

        iv_advertise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", websiteUrl);
                Intent intent = new Intent(BracketsActivity.this, EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }
}
