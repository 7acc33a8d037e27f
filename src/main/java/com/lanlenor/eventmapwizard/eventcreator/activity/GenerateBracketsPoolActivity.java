/*
 * Lets an event creator view, generate, publish and delete the bracket of one pool, then move on
 * to scheduling its games. onCreate reads the event and pool ids from the launching intent and the
 * field and location lists from shared preferences, then posts a view-brackets request and a
 * team-list request. Every request is an AsyncVolleyRequest whose reply comes back to
 * completeTask, tagged with one of the RESULT_ codes that picks how the screen is updated. The
 * bracket type, subtype and third-place choice are string fields, set by taps in onClick or
 * restored from the server by setData, and the generate button sends them with the loaded teams. A
 * WebView shows the bracket page at the URL the server returns, and the publish switch only calls
 * the server once isPublishBracket has been set by a successful view or generate reply.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.MyTeamsData;
import com.lanlenor.eventmapwizard.bean.MyTeamsMainObject;
import com.lanlenor.eventmapwizard.bean.Response;
import com.lanlenor.eventmapwizard.bean.ViewBracketsBean;
import com.lanlenor.eventmapwizard.eventcreator.model.EventOverlayModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Acts both as the click listener for every tappable row and button wired in initUI and as the
 * CompleteTaskListner1 that receives every network reply, so all screen state lives in instance
 * fields shared by those two entry points.
 */
public class GenerateBracketsPoolActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {
    private TextView toolbar_title;
    /**
     * Radio images for the five bracket types, plus the two round-robin subtype checkboxes; after
     * a tap in onClick only one radio shows the selected drawable.
     */
    private ImageView backimageView, imgSingle, imgDouble, imgRoundRobin, imgModified, imgRoundsBracket, img_checkboxSingle, img_checkboxDouble;
    /**
     * Only bracketId gets an initial value in this declaration; the other strings stay null until
     * onCreate reads them from the intent extras, and bracketId is replaced by the id the server
     * returns for a viewed or generated bracket.
     */
    private String eventName, eventMethod, eventId, eventSportId, poolId, poolName, type, eventScoreType, bracketId = "";
    /**
     * Tags passed to each AsyncVolleyRequest and handed back as the feature argument of
     * completeTask, which picks its parsing branch by them, so each value must stay distinct.
     */
    private final int RESULT_VIEW_BRACKETS = 0, RESULT_DELETE_BRACKETS = 1, RESULT_PUBLISH_BRACKETS = 2,
            RESULT_GENERATE_BRACKETS = 3, RESULT_GET_TEAM = 4, RESULT_PUBLISHBRACKETS_SCHEDULE = 5;
    /**
     * Built in the constructor with the activity itself; every request method checks it first and
     * shows a toast instead of sending when there is no connection.
     */
    private final ConnectionDetector cd;
    /**
     * Parameter list shared by the delete, publish and generate requests; each of them clears it
     * before adding pairs, so the pairs of one request never carry into the next.
     */
    private final List<Pair<String, String>> params;
    private WebView webviewBracketsPool;
    private SwitchCompat switch_bracketsPool;
    /**
     * Third-place option as 0 or 1, kept in step with match_3rd_place, which is the string
     * actually sent; resetScreen sets it back to 0.
     */
    public int _includeMatch = 0;
    private RelativeLayout relativeSingle, relativeDouble, relativeRoundRobin, relativeModifiedRound, relativeRoundsBracket, relativeCheckbox, relativeIncludeMatch, relativeCheckboxSingle, relativeCheckboxDouble;
    private Button btnGenerateBracket, btnDeleteBracket;
    private ProgressDialog dialog;
    /**
     * Current bracket state: bracketType holds a code (0 single, 1 double, 2 round robin, 3
     * modified, 5 rounds bracket), subtype holds single or double for round robin, and
     * match_3rd_place holds 0 or 1. They are set by taps in onClick or from the server reply in
     * completeTask.
     */
    private String url = "", bracketType = "", subtype = "", isPublish = "", match_3rd_place = "0";
    /**
     * Teams of this pool, filled by the team-list reply; the generate button does nothing while it
     * is empty.
     */
    private final ArrayList<MyTeamsData> listTeams;
    /**
     * Field names, locations and fields are read from shared preferences in onCreate and only
     * forwarded as extras to the scheduling screen.
     */
    private ArrayList<String> listFieldName;
    /**
     * Error dialog for the WebView; loadURL creates a new one on each call and stores it here.
     */
    private AlertDialog alertDialog;
    /**
     * Gate for the publish switch: while false, toggling the switch only records the value; once a
     * bracket has been viewed or generated it becomes true and every toggle posts a publish
     * request.
     */
    public Boolean isPublishBracket = false;
    private ImageView img_checkboxMatch;
    private ArrayList<EventPointsModel> locationList;
    private ArrayList<EventPointsModel> fieldList;

    /**
     * Runs before onCreate, so only plain objects are built here; listFieldName, locationList and
     * fieldList are replaced in onCreate with the values stored in shared preferences.
     */
    public GenerateBracketsPoolActivity() {
        cd = new ConnectionDetector(this);
        params = new ArrayList<>();
        listTeams = new ArrayList<>();
        listFieldName = new ArrayList<>();
        locationList = new ArrayList<>();
        fieldList = new ArrayList<>();
    }

    /**
     * Static accessors that read a field of the given activity instance; the anonymous click
     * listener in dialogScheduleGames uses them to collect the intent extras.
     */
    public static AlertDialog getAlertDialog(GenerateBracketsPoolActivity context) {
        return context.alertDialog;
    }

    public static String getEventSportId(GenerateBracketsPoolActivity context) {
        return context.eventSportId;
    }

    public static String getEventId(GenerateBracketsPoolActivity context) {
        return context.eventId;
    }

    public static String getEventName(GenerateBracketsPoolActivity context) {
        return context.eventName;
    }

    public static String getEventMethod(GenerateBracketsPoolActivity context) {
        return context.eventMethod;
    }

    public static ArrayList getListFieldName(GenerateBracketsPoolActivity context) {
        return context.listFieldName;
    }

    public static ArrayList getLocationList(GenerateBracketsPoolActivity context) {
        return context.locationList;
    }

    public static ArrayList getFieldList(GenerateBracketsPoolActivity context) {
        return context.fieldList;
    }

    public static String getEventScoreType(GenerateBracketsPoolActivity context) {
        return context.eventScoreType;
    }

    public static String getIsPublish(GenerateBracketsPoolActivity context) {
        return context.isPublish;
    }

    /**
     * Stores the value and returns it, since an assignment expression yields the assigned value;
     * the switch listener calls this before reading the value back with getIsPublish.
     */
    public static String setIsPublish(GenerateBracketsPoolActivity context, String isPublish) {
        return context.isPublish = isPublish;
    }

    // Delete BracketApi
    public void bracketDeleteApiCall() {
        // Posts the event id, the current bracketId and the pool type; bracketId is empty until a
        // view or generate reply has set it. The reply arrives in completeTask under
        // RESULT_DELETE_BRACKETS.
        if (cd.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("eventid", eventId));
            params.add(new Pair<>("id", bracketId));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", type));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_DELETE_BRACKETS, Request.Method.POST, false).execute(Config.deleteBrackets_url);
        } else
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }

    // Publish BracketApi
    public void bracketPublishApiCall(String isPublish) {
        // Sends the pool id, not the bracket id, with is_publish 1 or 0 from the switch; the reply
        // is handled by the RESULT_PUBLISH_BRACKETS branch of completeTask.
        if (cd.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("id", poolId));
            params.add(new Pair<>("is_publish", isPublish));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", type));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_PUBLISH_BRACKETS, Request.Method.POST, false).execute(Config.publishBrackets_url);
        } else
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void completeTask(String result, int feature) {
        // A Gson instance is built per reply with the API date format, so date fields in the beans
        // parse; pretty printing only affects writing JSON, which this method never does.
        Gson gson = new GsonBuilder()
                .setDateFormat(Utils.apiDateFormate)
                .setPrettyPrinting()
                .create();
        if (feature == RESULT_VIEW_BRACKETS) {
            // Any exception is only logged here, for example when an empty body parses to null
            // and getSuccess is called on it, or the body is not JSON.
            try {
                ViewBracketsBean viewBracketsBean = gson.fromJson(result, ViewBracketsBean.class);
                boolean success = viewBracketsBean.getSuccess();
                final String message = viewBracketsBean.getMessage();
                if (success) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    // Kept as text because it is sent back as the id parameter of the delete
                    // request.
                    bracketId = String.valueOf(viewBracketsBean.getId());
                    url = viewBracketsBean.getModuleUrl();
                    bracketType = viewBracketsBean.getBracketType();
                    subtype = viewBracketsBean.getRoundrobin_subtype();
                    isPublish = viewBracketsBean.getIsPublish();
                    match_3rd_place = viewBracketsBean.getMatch_3rd_place();
                    // setData restores the radios, checkboxes, WebView page and switch. It runs
                    // before isPublishBracket is set to true, so on the first view the switch
                    // listener fired by setChecked only records the value and sends no publish
                    // request.
                    setData(url, bracketType, subtype, isPublish, match_3rd_place);
                    isPublishBracket = true;
                    // enable isPublish switch
                    switch_bracketsPool.setEnabled(true);
                } else {
                    // On failure the server message is shown in a dialog and nothing on the screen
                    // changes.
                    Utils.dialogMessage(this, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (feature == RESULT_DELETE_BRACKETS) {
            try {
                // A null or unparsable body throws inside this try and is only logged, leaving the
                // screen unchanged.
                Response response = gson.fromJson(result, Response.class);
                boolean success = response.getSuccess();
                String message = response.getMessage();
                // The message is shown for success and failure alike; only a successful delete
                // goes on to reset the screen.
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                if (!success)
                    return;
                // Clearing bracketType forces a new choice of type; until one is made, the
                // generate branch in onClick falls through to its final case.
                bracketType = "";
                // bracketType reset ui
                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
                // Hides the WebView, clears its history and cache, and disables the switch and
                // delete button.
                disableScreen();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (feature == RESULT_PUBLISH_BRACKETS) {
            try {
                // Whatever the success flag says, the server message is shown in a dialog and the
                // switch is kept enabled with isPublishBracket true.
                Response response = gson.fromJson(result, Response.class);
                boolean success = response.getSuccess();
                String message = response.getMessage();
                Utils.dialogMessage(this, message);
                isPublishBracket = true;
                switch_bracketsPool.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (feature == RESULT_GENERATE_BRACKETS) {
            try {
                // A generate reply has the same shape as a view reply, so it is parsed into
                // ViewBracketsBean too.
                ViewBracketsBean viewBracketsBean = gson.fromJson(result, ViewBracketsBean.class);
                boolean success = viewBracketsBean.getSuccess();
                final String message = viewBracketsBean.getMessage();
                if (success) {
                    // resetScreen first shows the WebView and enables the switch and delete
                    // button, so loadURL then draws into a visible view; the new id is stored
                    // before the publish prompt so a later delete targets the new bracket.
                    resetScreen();
                    url = viewBracketsBean.getModuleUrl();
                    bracketId = String.valueOf(viewBracketsBean.getId());
                    loadURL(url);
                    // Asks whether to publish now; either answer leads on to the scheduling
                    // prompt, the publish path only after the server accepts.
                    dialogGenerateBrackets(bracketId);
                } else {
                    Utils.dialogMessage(this, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (feature == RESULT_GET_TEAM) {
            // Cleared before parsing, so a failed or empty reply leaves no teams and the generate
            // button then does nothing.
            listTeams.clear();
            // Only NullPointerException is caught in this branch, for example when the body parses
            // to null or the data list is null.
            try {
                MyTeamsMainObject myTeamMainObject = gson.fromJson(result, MyTeamsMainObject.class);
                boolean success = myTeamMainObject.getSuccess();
                String message = myTeamMainObject.getMessage();
                if (success) {
                    if (myTeamMainObject.getData().size() > 0) {
                        for (int i = 0; i < myTeamMainObject.getData().size(); i++) {
                            // Each team is copied into a new MyTeamsData holding only id, name and
                            // seeding; the generate button reads id and seeding from these copies.
                            MyTeamsData myTeamsData = new MyTeamsData();
                            myTeamsData.setId(myTeamMainObject.getData().get(i).getId());
                            myTeamsData.setName(myTeamMainObject.getData().get(i).getName());
                            myTeamsData.setSeeding(myTeamMainObject.getData().get(i).getSeeding());
                            listTeams.add(myTeamsData);
                        }
                    }
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        } else if (feature == RESULT_PUBLISHBRACKETS_SCHEDULE) {
            try {
                // Reply to the publish request sent from the generate prompt; success opens the
                // scheduling dialog, failure only shows a toast.
                Response response = gson.fromJson(result, Response.class);
                boolean success = response.getSuccess();
                String message = response.getMessage();
                if (success) {
                    dialogScheduleGames();
                } else
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //Delete brackets dialog
    public void dialogDeleteBrackets() {
        // Custom confirm dialog; the transparent drawable is set first and then replaced by the
        // rounded resource, and the title bar is removed before setContentView, since
        // requestWindowFeature has to come before content is added.
        final Dialog dialog = new Dialog(GenerateBracketsPoolActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtDialogBrackets = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(getResources().getString(R.string.delete_bracket_msg));
        final TextView noButton = (TextView) dialog.findViewById(R.id.txtBracket_no);
        noButton.setText(getResources().getString(R.string.no));

        final TextView yesButton = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        yesButton.setText(getResources().getString(R.string.yes));

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fade runs from 30% to full opacity over 1000 ms as tap feedback on the
                // pressed text.
                final Animation fadeIn = new AlphaAnimation((float) 0.3, 1);
                fadeIn.setDuration(1000);
                yesButton.startAnimation(fadeIn);
                // api call
                bracketDeleteApiCall();
                // The delete request is sent before dismissing; its reply resets the screen
                // through completeTask.
                dialog.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Animation fadeIn = new AlphaAnimation((float) 0.3, 1);
                fadeIn.setDuration(1000);
                noButton.startAnimation(fadeIn);
                dialog.dismiss();
            }
        });
        // Not cancelable, so back or outside taps do nothing and one of the two buttons must be
        // used.
        dialog.setCancelable(false);
        dialog.show();
    }

    // clear data
    public void disableScreen() {
        // Called after a successful delete; clearCache with true also removes the disk cache, so
        // the old bracket page is dropped along with the history.
        switch_bracketsPool.setEnabled(false);
        // The delete button text is set to white here and in resetScreen alike, so only its
        // enabled state changes between the two.
        btnDeleteBracket.setTextColor(getResources().getColor(R.color.white_color));
        btnDeleteBracket.setEnabled(false);
        webviewBracketsPool.clearHistory();
        webviewBracketsPool.clearCache(true);
        webviewBracketsPool.setVisibility(View.GONE);
    }

    public void initUI() {
        // Must run after setContentView, since every findViewById here looks in that layout;
        // onCreate calls it before reading extras so toolbar_title exists when the pool name is
        // set.
        backimageView = findViewById(R.id.imgBack);
        backimageView.setImageResource(R.drawable.ic_action_back);

        toolbar_title = findViewById(R.id.toolbar_title);

        // relative click
        relativeSingle = findViewById(R.id.relativeSingle);
        relativeDouble = findViewById(R.id.relativeDouble);
        relativeRoundRobin = findViewById(R.id.relativeRoundRobin);
        relativeModifiedRound = findViewById(R.id.relativeModifiedRound);
        relativeRoundsBracket = findViewById(R.id.relativeRoundsBracket);

        // imageview
        imgSingle = findViewById(R.id.imgSingle);
        imgDouble = findViewById(R.id.imgDouble);
        imgRoundRobin = findViewById(R.id.imgRoundRobin);
        imgModified = findViewById(R.id.imgModified);
        imgRoundsBracket = findViewById(R.id.imgRoundsBracket);

        // checkbox relative
        relativeCheckboxSingle = findViewById(R.id.relativeCheckboxSingle);
        relativeCheckboxDouble = findViewById(R.id.relativeCheckboxDouble);
        relativeCheckbox = findViewById(R.id.relativeCheckbox);
        img_checkboxSingle = findViewById(R.id.img_checkboxSingle);
        img_checkboxDouble = findViewById(R.id.img_checkboxDouble);
        relativeIncludeMatch = findViewById(R.id.relativeIncludeMatch);
        img_checkboxMatch = findViewById(R.id.img_checkboxMatch);

        webviewBracketsPool = findViewById(R.id.webviewBracketsPool);
        switch_bracketsPool = findViewById(R.id.switch_bracketsPool);
        btnGenerateBracket = findViewById(R.id.btnGenerateBracket);
        btnDeleteBracket = findViewById(R.id.btnDeleteBracket);

        // click listener :
        backimageView.setOnClickListener(this);
        // All rows and buttons share this activity as listener and are told apart by view id in
        // onClick.
        relativeSingle.setOnClickListener(this);
        relativeDouble.setOnClickListener(this);
        relativeRoundRobin.setOnClickListener(this);
        relativeModifiedRound.setOnClickListener(this);
        relativeRoundsBracket.setOnClickListener(this);

        relativeCheckboxSingle.setOnClickListener(this);
        relativeCheckboxDouble.setOnClickListener(this);
        relativeIncludeMatch.setOnClickListener(this);
        btnGenerateBracket.setOnClickListener(this);
        btnDeleteBracket.setOnClickListener(this);

        // The switch starts disabled and is enabled only by a view, generate or publish reply, so
        // it cannot be toggled before a bracket is known.
        switch_bracketsPool.setEnabled(false);
    }

    public void loadURL(String urlString) {

        String url = !urlString.contains("http") ? "http://" + urlString : urlString;
        // JavaScript and built-in zoom are enabled before loading so the bracket page can run its
        // scripts and be zoomed.
        webviewBracketsPool.getSettings().setJavaScriptEnabled(true);
        webviewBracketsPool.getSettings().setBuiltInZoomControls(true);
        webviewBracketsPool.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // A new AlertDialog per load replaces the field, so the error handler below works on the
        // dialog created for this page.
        alertDialog = new AlertDialog.Builder(GenerateBracketsPoolActivity.this).create();
        // The progress dialog shown here is hidden in onPageFinished once the page ends loading.
        Utils.showProgressDialog(GenerateBracketsPoolActivity.this);
        webviewBracketsPool.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Utils.hideProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // An error is reported twice, as a toast with the description and as a dialog with
                // the same text; the OK button only closes the dialog.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.oh_no) + description, Toast.LENGTH_SHORT).show();
                alertDialog.setTitle(getResources().getString(R.string.error));
                alertDialog.setMessage(description);
                alertDialog.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                alertDialog.show();
            }

            // this function handles the calls to other pages via anchor
            // tags.  without this, clicking on a link in a webpage will open the
            // default browser
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true tells the WebView the
                // navigation has been handled here.
                view.loadUrl(url);
                return true;
            }
        });
        // Loads the local url that may carry the added scheme, not the argument or the field of
        // the same name.
        webviewBracketsPool.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed normally finishes the activity; the static MyConstants flag is then
        // set to true and the slide transition applied.
        super.onBackPressed();
        MyConstants.isBackToCreateBracket = true;
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        // Loaded for every click but only played on the back image.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.imgBack:
                backimageView.startAnimation(animation);
                // onBackPressed already applies the same transition, so it is requested twice on
                // this path.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.relativeSingle:
                // Each type row sets bracketType and marks only its own radio; the 0 and 5 rows
                // also show the third-place row and copy _includeMatch into match_3rd_place, so a
                // choice made earlier under another type is kept.
                bracketType = "0";  // 0= single: single elemination;
                imgSingle.setImageResource(R.drawable.ic_action_selected_radio);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);
                relativeIncludeMatch.setVisibility(View.VISIBLE);

                // Hiding the subtype checkboxes does not clear subtype; it is only sent when the
                // type is 2.
                relativeCheckbox.setVisibility(View.GONE);

                if (_includeMatch == 1) {
                    match_3rd_place = "1";
                } else {
                    match_3rd_place = "0";
                }
                break;
            case R.id.relativeDouble:
                bracketType = "1"; // 1= double: double elemination
                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_selected_radio);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);

                relativeIncludeMatch.setVisibility(View.GONE);
                relativeCheckbox.setVisibility(View.GONE);

                break;
            case R.id.relativeRoundRobin:
                bracketType = "2"; // 2 = roundrobin
                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_selected_radio);
                imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);

                relativeIncludeMatch.setVisibility(View.GONE);

                // If no subtype box is tapped, subtype keeps its last value, which may be empty or
                // the one restored by setData.
                relativeCheckbox.setVisibility(View.VISIBLE); // subtype single/double :
                break;
            case R.id.relativeModifiedRound:
                bracketType = "3"; // 3 = modified
                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_selected_radio);
                imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);

                relativeIncludeMatch.setVisibility(View.GONE);
                relativeCheckbox.setVisibility(View.GONE);

                break;
            case R.id.relativeRoundsBracket:
                bracketType = "5"; // 5 = RoundsBracket:
                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundsBracket.setImageResource(R.drawable.ic_action_selected_radio);

                relativeIncludeMatch.setVisibility(View.VISIBLE);
                relativeCheckbox.setVisibility(View.GONE);

                if (_includeMatch == 1) {
                    match_3rd_place = "1";
                } else {
                    match_3rd_place = "0";
                }
                break;
            case R.id.relativeCheckboxSingle:
                // The subtype boxes act as a pair: checking one unchecks the other.
                subtype = "single";
                img_checkboxSingle.setImageResource(R.drawable.ic_checkbox_checked);
                img_checkboxDouble.setImageResource(R.drawable.ic_checkbox_unchecked);
                break;
            case R.id.relativeCheckboxDouble:
                subtype = "double";
                img_checkboxSingle.setImageResource(R.drawable.ic_checkbox_unchecked);
                img_checkboxDouble.setImageResource(R.drawable.ic_checkbox_checked);
                break;
            case R.id.relativeIncludeMatch:
                // Toggles between 0 and 1, updating the checkbox image, _includeMatch and
                // match_3rd_place together so they never disagree.
                if (_includeMatch == 1) {
                    img_checkboxMatch.setImageResource(R.drawable.ic_checkbox_unchecked);
                    _includeMatch = 0;
                    match_3rd_place = "0";
                } else {
                    img_checkboxMatch.setImageResource(R.drawable.ic_checkbox_checked);
                    match_3rd_place = "1";
                    _includeMatch = 1;
                }
                break;
            case R.id.btnGenerateBracket:
                // Nothing is sent while the team list is empty, for example before the team-list
                // reply has arrived.
                if (listTeams.size() > 0) {
                    // Builds the teamid_seed array text by hand: each team becomes
                    // {"id":ID,"seed":SEED}, joined by a comma and newline, with id and seeding
                    // inserted without quotes, and an empty seeding becomes a pair of quote marks
                    // so the value is an empty string. For team 7 with seed 1 and team 9 with no
                    // seed, the text sent is [{"id":7,"seed":1},{"id":9,"seed":""}] with newlines
                    // between the parts.
                    String teamidSeedVal = "";
                    String teamidSeed = "";
                    // With one team the object is built without a separator, the same text the
                    // loop gives for its last element.
                    if (listTeams.size() == 1) {
                        teamidSeed = listTeams.get(0).getSeeding();
                        if (TextUtils.isEmpty(teamidSeed))
                            teamidSeed = "\"\"";
                        teamidSeedVal = "{" + "\"id\":" + listTeams.get(0).getId() + "," + "\"seed\":" + teamidSeed + "}";
                    } else {
                        for (int i = 0; i < listTeams.size(); i++) {
                            // The last team gets no trailing comma, so the array text stays valid
                            // JSON.
                            if (listTeams.size() - 1 == i) {
                                teamidSeed = listTeams.get(i).getSeeding();
                                if (TextUtils.isEmpty(teamidSeed))
                                    teamidSeed = "\"\"";
                                teamidSeedVal = teamidSeedVal + "{" + "\"id\":" + listTeams.get(i).getId() + "," + "\"seed\":" + teamidSeed + "}";
                            } else {
                                teamidSeed = listTeams.get(i).getSeeding();
                                if (TextUtils.isEmpty(teamidSeed))
                                    teamidSeed = "\"\"";
                                teamidSeedVal = teamidSeedVal + "{" + "\"id\":" + listTeams.get(i).getId() + "," + "\"seed\":" + teamidSeed + "}" + ",\n";
                            }
                        }
                    }
                    // The three branches send the same base pairs and differ only in the extra
                    // field: round robin adds roundrobin_subtype, single and rounds bracket add
                    // match_3rd_place, and other types add neither.
                    params.clear();
                    if (bracketType.equals("2")) {      // roundrobin :
                        if (cd.isConnectingToInternet()) {
                            params.add(new Pair<>("eventid", eventId));
                            params.add(new Pair<>("is_publish", "0"));
                            params.add(new Pair<>("name", "pool"));
                            params.add(new Pair<>("poolid", poolId));
                            // is_publish is always 0 on creation; publishing is asked for
                            // afterwards in dialogGenerateBrackets.
                            params.add(new Pair<>("teamid_seed", "[\n" + teamidSeedVal + "\n]"));
                            params.add(new Pair<>("token", MyConstants.token));
                            params.add(new Pair<>("tournament_type", bracketType));
                            params.add(new Pair<>("type", type));
                            params.add(new Pair<>("roundrobin_subtype", subtype));
                            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GENERATE_BRACKETS, Request.Method.POST, false).execute(Config.createBrackets_url);
                        } else
                            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    } else if (bracketType.equals("0") || bracketType.equals("5")) {
                        if (cd.isConnectingToInternet()) {
                            params.add(new Pair<>("eventid", eventId));
                            params.add(new Pair<>("is_publish", "0"));
                            params.add(new Pair<>("match_3rd_place", match_3rd_place));
                            params.add(new Pair<>("name", "pool"));
                            params.add(new Pair<>("poolid", poolId));
                            params.add(new Pair<>("teamid_seed", "[\n" + teamidSeedVal + "\n]"));
                            params.add(new Pair<>("token", MyConstants.token));
                            params.add(new Pair<>("tournament_type", bracketType));
                            params.add(new Pair<>("type", type));
                            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GENERATE_BRACKETS, Request.Method.POST, false).execute(Config.createBrackets_url);
                        } else
                            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    } else {
                        // Covers types 1 and 3 and any other value of bracketType, including the
                        // empty string left after a delete or before any type is chosen.
                        if (cd.isConnectingToInternet()) {
                            params.add(new Pair<>("eventid", eventId));
                            params.add(new Pair<>("is_publish", "0"));
                            params.add(new Pair<>("name", "pool"));
                            params.add(new Pair<>("poolid", poolId));
                            params.add(new Pair<>("teamid_seed", "[\n" + teamidSeedVal + "\n]"));
                            params.add(new Pair<>("token", MyConstants.token));
                            params.add(new Pair<>("tournament_type", bracketType));
                            params.add(new Pair<>("type", type));
                            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GENERATE_BRACKETS, Request.Method.POST, false).execute(Config.createBrackets_url);
                        } else
                            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btnDeleteBracket:
                // Only opens the confirm dialog; the delete request is sent from its yes button.
                dialogDeleteBrackets();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView and initUI must come before the extras are read, because toolbar_title is
        // set from the pool name.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brackets_pool);
        initUI();

        // A missing extras bundle throws inside this try and is only logged, leaving the ids null
        // for the requests below.
        try {
            Bundle bundle = getIntent().getExtras();
            eventId = bundle.getString("EVENTID");
            eventName = bundle.getString("EVENTNAME");
            eventMethod = bundle.getString("EVENTMETHOD");
            eventSportId = bundle.getString("SPORT_ID");
            poolId = bundle.getString("POOLID");
            poolName = bundle.getString("POOLNAME");
            type = bundle.getString("TYPE");
            toolbar_title.setText(poolName);
            //Analytics
            MyApplication.setScreenTracking(GenerateBracketsPoolActivity.this, getResources().getString(R.string.creator_generate_brackets_pool_screen) + eventName, "GenerateBracketsPoolActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Score type, field names, locations and fields come from shared preferences, not from the
        // intent; they are only used to pick and fill the scheduling screen.
        eventScoreType = MySharedPref.getString(this, "event_score_type", "");
        Set<String> sFieldName = MySharedPref.getArrayListAsSet(this, "field_name_list");
        listFieldName = new ArrayList<String>(sFieldName);

        locationList = MySharedPref.getLocationList(this, "location_name_list");
        fieldList = MySharedPref.getFieldList(this, "field_list");

        // View Brackets
        if (cd.isConnectingToInternet()) {
            // Each of the two startup requests builds its own parameter list instead of using the
            // shared params field.
            List<Pair<String, String>> viewParams = new ArrayList<>();
            viewParams.add(new Pair<>("id", poolId));
            viewParams.add(new Pair<>("token", MyConstants.token));
            viewParams.add(new Pair<>("type", type));
            // The view reply restores any existing bracket; the team request sent next fills
            // listTeams for the generate button.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, viewParams, this, RESULT_VIEW_BRACKETS, Request.Method.POST, false).execute(Config.viewBrackets_url);
        } else
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

        // TeamList Api
        if (cd.isConnectingToInternet()) {
            List<Pair<String, String>> teamParams = new ArrayList<>();
            teamParams.add(new Pair<>("token", MyConstants.token));
            teamParams.add(new Pair<>("poolid", poolId));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, teamParams, this, RESULT_GET_TEAM, Request.Method.POST, false).execute(Config.getTeam_url);
        } else
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

        // Any toggle, whether by the user or by setChecked in setData, records 1 or 0; a request
        // is sent only once isPublishBracket is true.
        switch_bracketsPool.setOnCheckedChangeListener((compoundButton, b) -> {
            String is_publish = b ? "1" : "0";
            setIsPublish(GenerateBracketsPoolActivity.this, is_publish);
            if (isPublishBracket)
                bracketPublishApiCall(getIsPublish(GenerateBracketsPoolActivity.this));
        });
    }

    public void resetScreen() {
        // Called after a successful generate; unlike disableScreen it shows the WebView and
        // enables the switch and delete button, and it sets _includeMatch back to 0.
        switch_bracketsPool.setEnabled(true);
        btnDeleteBracket.setTextColor(getResources().getColor(R.color.white_color));
        btnDeleteBracket.setEnabled(true);
        _includeMatch = 0;
        // Setting isPublishBracket here makes later switch toggles post publish requests for the
        // new bracket.
        isPublishBracket = true;
        webviewBracketsPool.setVisibility(View.VISIBLE);
    }

    // generate bracket dialog
    public void dialogGenerateBrackets(String id) {
        // Reuses the delete dialog layout with other texts: the message asks about publishing, yes
        // becomes publish now and no becomes later.
        final Dialog dialog = new Dialog(GenerateBracketsPoolActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtDialogBrackets = dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(getResources().getString(R.string.braket_create_msg));
        final TextView noButton = dialog.findViewById(R.id.txtBracket_no);
        noButton.setText(getResources().getString(R.string.later));

        final TextView yesButton = dialog.findViewById(R.id.txtBracket_yes);
        yesButton.setText(getResources().getString(R.string.publish_now));

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Animation fadeIn = new AlphaAnimation((float) 0.3, 1);
                fadeIn.setDuration(1000);
                yesButton.startAnimation(fadeIn);
                // Publishes right away; a successful reply then opens dialogScheduleGames from
                // completeTask.
                publishBracketFromGenerateApiCall(id);
                dialog.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Animation fadeIn = new AlphaAnimation((float) 0.3, 1);
                fadeIn.setDuration(1000);
                noButton.startAnimation(fadeIn);
                dialog.dismiss();
                // Choosing later skips publishing but still offers to schedule games.
                dialogScheduleGames();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    public void publishBracketFromGenerateApiCall(String isPublish) {
        // Posts the pool id with is_publish fixed at 1; the reply goes to the
        // RESULT_PUBLISHBRACKETS_SCHEDULE branch rather than the switch's publish branch.
        if (cd.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("id", poolId));
            params.add(new Pair<>("is_publish", "1"));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", type));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_PUBLISHBRACKETS_SCHEDULE, Request.Method.POST, false).execute(Config.publishBrackets_url);
        } else
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers to open the schedule editor that fits the sport and score type of the event.
     */
    public void dialogScheduleGames() {
        final Dialog dialog = new Dialog(GenerateBracketsPoolActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_schedule_game);

        final TextView scheduleButton = dialog.findViewById(R.id.txtdialogSchedulegames);
        final TextView laterButton = dialog.findViewById(R.id.txtdialogLater);

        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target screen is chosen in order: beach soccer, then volleyball, then by
                // score type, where total fits any sport, halves splits football and flag football
                // from the rest, and quater applies only to football or flag football.
                Intent intent = null;
                if (getEventSportId(GenerateBracketsPoolActivity.this).equals(Utils.event_beach_soccer)) {
                    intent = new Intent(GenerateBracketsPoolActivity.this, EditScheduleBeachSoccerActivity.class);
                    intent.putExtra("SCORETYPE", "Scheduling");
                    intent.putExtra("EVENT_ID", getEventId(GenerateBracketsPoolActivity.this));
                    intent.putExtra("EVENT_NAME", getEventName(GenerateBracketsPoolActivity.this));
                    intent.putExtra("EVENT_METHOD", getEventMethod(GenerateBracketsPoolActivity.this));
                    intent.putExtra("EVENT_SPORT_ID", getEventSportId(GenerateBracketsPoolActivity.this));
                    intent.putExtra("FIELDNAME_LIST", getListFieldName(GenerateBracketsPoolActivity.this));
                    intent.putExtra("LOCATION_NAME_LIST", getLocationList(GenerateBracketsPoolActivity.this));
                    intent.putExtra("FIELD_LIST", getFieldList(GenerateBracketsPoolActivity.this));
                } else if (getEventSportId(GenerateBracketsPoolActivity.this).equals(Utils.event_volleyball)) {
                    intent = new Intent(GenerateBracketsPoolActivity.this, EditScheduleVolleyballQuarterActivity.class);
                    intent.putExtra("SCORETYPE", "Scheduling");
                    intent.putExtra("EVENT_ID", getEventId(GenerateBracketsPoolActivity.this));
                    intent.putExtra("EVENT_NAME", getEventName(GenerateBracketsPoolActivity.this));
                    intent.putExtra("EVENT_METHOD", getEventMethod(GenerateBracketsPoolActivity.this));
                    intent.putExtra("FIELDNAME_LIST", getListFieldName(GenerateBracketsPoolActivity.this));
                    intent.putExtra("EVENT_SPORT_ID", getEventSportId(GenerateBracketsPoolActivity.this));
                    intent.putExtra("LOCATION_NAME_LIST", getLocationList(GenerateBracketsPoolActivity.this));
                    intent.putExtra("FIELD_LIST", getFieldList(GenerateBracketsPoolActivity.this));
                    // Only the volleyball screen also receives the score type.
                    intent.putExtra("SCORE_TYPE_VOLLEYBALL", getEventScoreType(GenerateBracketsPoolActivity.this));
                } else {
                    if (getEventScoreType(GenerateBracketsPoolActivity.this).equalsIgnoreCase("total")) {

                        intent = new Intent(GenerateBracketsPoolActivity.this, EditScheduleOtherActivity.class);
                    } else if (getEventScoreType(GenerateBracketsPoolActivity.this).equalsIgnoreCase("halves")) {
                        if (getEventSportId(GenerateBracketsPoolActivity.this).equals(Utils.event_football) || getEventSportId(GenerateBracketsPoolActivity.this).equals(Utils.event_flagFootball))
                            intent = new Intent(GenerateBracketsPoolActivity.this, EditScheduleFootballHalvesActivity.class);
                        else
                            intent = new Intent(GenerateBracketsPoolActivity.this, EditScheduleOtherHalvesActivity.class);
                    } else if (getEventScoreType(GenerateBracketsPoolActivity.this).equalsIgnoreCase("quater") && (getEventSportId(GenerateBracketsPoolActivity.this).equals(Utils.event_football) || getEventSportId(GenerateBracketsPoolActivity.this).equals(Utils.event_flagFootball))) {
                        intent = new Intent(GenerateBracketsPoolActivity.this, EditScheduleFootballQuarterActivity.class);
                    } else {
                        // Any other combination, for example quater for a sport other than
                        // football, has no schedule screen here, so the dialog just closes without
                        // starting anything.
                        dialog.dismiss();
                        return;
                    }
                    // The common extras are added once for the three score-type screens, after
                    // intent is known to be non-null.
                    intent.putExtra("SCORETYPE", "Scheduling");
                    intent.putExtra("EVENT_ID", getEventId(GenerateBracketsPoolActivity.this));
                    intent.putExtra("EVENT_NAME", getEventName(GenerateBracketsPoolActivity.this));
                    intent.putExtra("EVENT_METHOD", getEventMethod(GenerateBracketsPoolActivity.this));
                    intent.putExtra("FIELDNAME_LIST", getListFieldName(GenerateBracketsPoolActivity.this));
                    intent.putExtra("EVENT_SPORT_ID", getEventSportId(GenerateBracketsPoolActivity.this));
                    intent.putExtra("LOCATION_NAME_LIST", getLocationList(GenerateBracketsPoolActivity.this));
                    intent.putExtra("FIELD_LIST", getFieldList(GenerateBracketsPoolActivity.this));
                }

                // Reached only with a chosen intent, since the unmatched case returned above.
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                dialog.dismiss();
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Later just closes the dialog and sends no request.
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Restores the screen from a view reply. Only codes 0 to 3 have cases, so for type 5 the
     * radios keep their current images, and only type 0 restores the third-place row and checkbox.
     */
    public void setData(String url, String bracketType, String subtype, String isPublish, String match_3rd_place) {

        // An empty URL means there is no bracket page, so the WebView is left as it is.
        if (url.length() > 0) {
            // loadUrl
            loadURL(url);
        }

        switch (bracketType) {
            case "0":   // 0-single
                imgSingle.setImageResource(R.drawable.ic_action_selected_radio);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
                // single,double
                relativeCheckbox.setVisibility(View.GONE);
                relativeIncludeMatch.setVisibility(View.VISIBLE);
                if (match_3rd_place.equals("1")) {
                    img_checkboxMatch.setImageResource(R.drawable.ic_checkbox_checked);
                } else {
                    img_checkboxMatch.setImageResource(R.drawable.ic_checkbox_unchecked);
                }
                break;
            case "1":   // 1-double
                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_selected_radio);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
                break;
            case "2":      //2-roundrobin
                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_selected_radio);
                imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
                break;
            case "3":   // 3-modifiedround
                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_selected_radio);
                break;
        }

        // double checks the double box, any other non-empty value is treated as single, and a null
        // or empty subtype leaves the boxes untouched.
        if (subtype != null) {
            if (subtype.equals("double")) {
                relativeCheckbox.setVisibility(View.VISIBLE);
                img_checkboxSingle.setImageResource(R.drawable.ic_checkbox_unchecked);
                img_checkboxDouble.setImageResource(R.drawable.ic_checkbox_checked);
            } else if (subtype.length() > 0) {  // single:
                relativeCheckbox.setVisibility(View.VISIBLE);
                img_checkboxSingle.setImageResource(R.drawable.ic_checkbox_checked);
                img_checkboxDouble.setImageResource(R.drawable.ic_checkbox_unchecked);
            }
        }

        // Setting the switch fires its listener when the state changes, which records the value;
        // whether a request follows depends on isPublishBracket at that moment.
        if (isPublish.equals("1")) {
            // switch checked
            switch_bracketsPool.setChecked(true);
        } else {
            // switch unchecked
            switch_bracketsPool.setChecked(false);
        }
    }
}
