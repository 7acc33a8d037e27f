/*
 * Lets an event creator pick a bracket format for one division, ask the server to generate it from
 * the seeded teams passed in, show the resulting bracket page in a WebView, publish or unpublish
 * it with a switch, delete it, and then open the schedule editor that fits the sport. Every server
 * call goes through AsyncVolleyRequest with one of the RESULT_ codes, and completeTask routes the
 * reply back by that code. The chosen type, subtype, third-place flag, bracket id and publish
 * state live in fields that onClick writes and that the request builders and setData read.
 * onCreate must run initUI before wiring the switch, and bracketId is filled only by a generate or
 * view reply.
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.lanlenor.eventmapwizard.bean.Response;
import com.lanlenor.eventmapwizard.bean.ViewBracketsBean;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleBeachSoccerActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleFootballHalvesActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleFootballQuarterActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleOtherActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleOtherHalvesActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleVolleyballQuarterActivity;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Screen that acts both as click listener for the rows and buttons wired in initUI and as the
 * completion callback for its own network requests, so one instance owns all the state below.
 */
public class BracketsDivisionActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    /**
     * Request codes passed to AsyncVolleyRequest and handed back as status_code in completeTask;
     * each code has its own case there that decides how the reply is parsed and what the screen
     * does next, so a new request type needs both a new code and a matching case.
     */
    private static final int RESULT_VIEW_BRACKETS = 0, RESULT_DELETE_BRACKETS = 1, RESULT_PUBLISH_BRACKETS = 2,
            RESULT_GENERATE_BRACKETS = 3, RESULT_PUBLISHBRACKETS_SCHEDULE = 5;
    // Initializing global variables.
    public ConnectionDetector connectionDetector;
    /**
     * Filled from intent extras in onCreate; any key the caller omits leaves the field null.
     */
    public String eventId, eventName, eventType, divisionId;
    private RelativeLayout relativeSingle, relativeDouble, relativeRoundRobin, relativeModifiedRound, relativeRoundsBracket;
    private ImageView imgSingle, imgDouble, imgRoundRobin, imgModified, imgRoundsBracket, backimageView,
            img_checkboxSingle, img_checkboxDouble;
    private WebView webviewBracketsPool;
    private TextView toolbar_title;
    private SwitchCompat switch_bracketsPool;
    private Button btnGenerateBracket, btnDeleteBracket;
    private RelativeLayout relativeCheckboxSingle, relativeCheckboxDouble, relativeCheckbox, relativeIncludeMatch, relativeName;
    private ImageView img_checkboxMatch;
    private EditText etBracketName;
    /**
     * 1 while the third-place match checkbox is ticked, 0 otherwise; kept apart from
     * match_3rd_place so that tapping the single or rounds bracket row can copy the checkbox state
     * back into that string.
     */
    private int _includeMatch = 0;
    /**
     * bracketType holds the format code that onClick sets per row ("0", "1", "2", "3" or "5") and
     * stays empty until a row is tapped or a view reply arrives; subtype is "single" or "double"
     * for the round robin row; isPublish and match_3rd_place are "0"/"1" strings sent to the
     * server as they are.
     */
    private String bracketId = "", url = "", bracketType = "", subtype = "", isPublish = "", match_3rd_place = "0", isPlayOff = "";
    /**
     * Gate for the publish switch: its listener sends a request only once this is true, which
     * happens after a bracket is generated, viewed or published, so earlier setChecked calls
     * change isPublish locally without any server call.
     */
    public Boolean isPublishBracket = false;
    /**
     * Replaced with a new list by each request method, so params from an earlier call never carry
     * into the next one.
     */
    public List<Pair<String, String>> requestParams;
    /**
     * sportId and scoreType come from PrefManager in onCreate and decide which schedule screen
     * dialogScheduleGames opens; eventMethod comes from the intent.
     */
    public String sportId, eventMethod, scoreType;
    /**
     * Seeded teams from the "SEEDING" extra; their ids and seeds become the teamid_seed JSON array
     * sent when generating.
     */
    public ArrayList<MyTeamsData> teams;
    public PrefManager prefManager;
    /**
     * Field names forwarded to each schedule screen as FIELDNAME_LIST.
     */
    public ArrayList<String> fieldNames;
    /**
     * Both are created again on every loadURL call, and the WebView client reads them through
     * these fields.
     */
    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;
    /**
     * Replaced in onCreate by the lists stored in PrefManager and forwarded untouched to the
     * schedule screens.
     */
    private ArrayList<EventPointsModel> locationList = new ArrayList<>(), fieldList = new ArrayList<>();

    /**
     * Runs when the activity object is built, before onCreate; the lists start empty, and onCreate
     * later replaces teams and fieldNames with intent and preference data.
     */
    public BracketsDivisionActivity() {
        connectionDetector = new ConnectionDetector(this);
        prefManager = new PrefManager(this);
        requestParams = new ArrayList<Pair<String, String>>();
        teams = new ArrayList<MyTeamsData>();
        fieldNames = new ArrayList<String>();
    }

    /**
     * Static accessors over isPublish; the switch listener uses them to store "1" or "0" and then
     * read the value back for the publish request.
     */
    public static String getIsPublish(BracketsDivisionActivity activity) {
        return activity.isPublish;
    }

    /**
     * Returns the value just stored so a caller can set and read in one step.
     */
    public static String setIsPublish(BracketsDivisionActivity activity, String isPublish) {
        activity.isPublish = isPublish;
        return activity.isPublish;
    }

    /**
     * Returned as a raw ArrayList so it can go straight into Intent.putExtra as a Serializable in
     * dialogScheduleGames.
     */
    public static ArrayList getLocationList(BracketsDivisionActivity activity) {
        return activity.locationList;
    }

    public static ArrayList getFieldList(BracketsDivisionActivity activity) {
        return activity.fieldList;
    }

    /**
     * Empty until onCreate reads IS_PLAY_OFF; the generate requests add isspeplayoff only when it
     * equals "1" ignoring case, and the schedule screens receive it as IS_PLAY_OFF.
     */
    public static String getIsPlayOff(BracketsDivisionActivity activity) {
        return activity.isPlayOff;
    }

    /**
     * Deletes the bracket in bracketId within eventId; the reply returns to completeTask as
     * RESULT_DELETE_BRACKETS, which toasts the server message and calls disableScreen. With no
     * connection only a toast appears and nothing is sent. Reached from the Yes button of
     * dialogDeleteBrackets; if no bracket was generated or viewed, bracketId is still empty and
     * goes out that way.
     */
    public void bracketDeleteApiCall() {
        if (connectionDetector.isConnectingToInternet()) {            // Creating request params and execute background task.
            requestParams = new ArrayList<Pair<String, String>>();
            requestParams.add(new Pair("eventid", eventId));
            requestParams.add(new Pair("id", bracketId));
            requestParams.add(new Pair("token", prefManager.getToken()));
            requestParams.add(new Pair("type", eventType));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this,
                    requestParams, this, RESULT_DELETE_BRACKETS,
                    Request.Method.POST, false).execute(Config.deleteBrackets_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the switch state for the current bracketId; publishParam is "1" or "0" from the switch
     * listener. Unlike publishBracketFromGenerateApiCall, the reply uses RESULT_PUBLISH_BRACKETS,
     * which only shows the server message and does not open the schedule dialog.
     */
    public void bracketPublishApiCall(String publishParam) {
        if (connectionDetector.isConnectingToInternet()) {            // Creating request params and execute background task.
            requestParams = new ArrayList<Pair<String, String>>();
            requestParams.add(new Pair("id", bracketId));
            requestParams.add(new Pair("is_publish", publishParam));
            requestParams.add(new Pair("token", prefManager.getToken()));
            requestParams.add(new Pair("type", eventType));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this,
                    requestParams, this, RESULT_PUBLISH_BRACKETS,
                    Request.Method.POST, false).execute(Config.publishBrackets_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback from AsyncVolleyRequest with the raw reply body and the code the request was
     * started with; each case parses the body with Gson into the bean it expects. Gson returns
     * null for a null or empty string, so such a reply ends in a NullPointerException that the
     * catch blocks print, and the screen stays as it was.
     */
    @Override
    public void completeTask(String result, int status_code) {
        // The date format only affects Date fields in the beans; pretty printing has no effect on
        // parsing.
        Gson gson = new GsonBuilder().setPrettyPrinting().setDateFormat(Utils.apiDateFormate).create();
        switch (status_code) {                                 // Check according to task status.
            // Restores a saved bracket: copies its id, page url, type, subtype, publish flag and
            // third-place flag into the fields, then setData redraws the selections and loads the
            // page.
            case RESULT_VIEW_BRACKETS:
                try {                    // Parsing result json string to Response bean object.
                    ViewBracketsBean viewBracketsBean = gson.fromJson(result, ViewBracketsBean.class);                    // Getting status, error message from response bean.
                    boolean status = viewBracketsBean.getSuccess();
                    String message = viewBracketsBean.getMessage();                    // Checking success or failure.
                    if (status) {
                        // If success call show toast message or show dialog.
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

                        bracketId = String.valueOf(viewBracketsBean.getId());
                        url = viewBracketsBean.getModuleUrl();
                        bracketType = viewBracketsBean.getBracketType();
                        subtype = viewBracketsBean.getRoundrobin_subtype();
                        isPublish = viewBracketsBean.getIsPublish();
                        match_3rd_place = viewBracketsBean.getMatch_3rd_place();
                        setData(url, bracketType, subtype, isPublish, match_3rd_place);
                        // Set after setData, so while the flag is still false the setChecked
                        // inside setData does not send a publish request; from here on, user
                        // toggles reach the server.
                        isPublishBracket = true;
                        switch_bracketsPool.setEnabled(true);

                    } else {
                        // On failure the server message appears in a dialog and none of the fields
                        // above change.
                        Utils.dialogMessage(this, message);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    // Catching nullpointer exception.
                    e.printStackTrace();
                }
                break;
            // The message is shown whether or not the server reports success, and the switch stays
            // enabled so the user can toggle again.
            case RESULT_PUBLISH_BRACKETS:

                try {                    // Parsing result json string to Response bean object.
                    Response response = gson.fromJson(result, Response.class);
                    response.getSuccess();
                    // Show the message whatever the result.
                    Utils.dialogMessage(this, response.getMessage());
                    isPublishBracket = true;
                    switch_bracketsPool.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Any reply that parses, success or not, toasts its message and then disables the
            // switch, the delete button and the WebView.
            case RESULT_DELETE_BRACKETS:

                try {                    // Parsing result json string to Response bean object.
                    Response response = gson.fromJson(result, Response.class);
                    response.getSuccess();
                    Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();

                    disableScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // On success resetScreen runs first so the WebView is visible and the switch and
            // delete button are live before the new page loads; the returned id is stored so later
            // publish and delete calls target this bracket, and the dialog then offers to publish
            // now or later.
            case RESULT_GENERATE_BRACKETS:
                try {                    // Parsing result json string to Response bean object.
                    ViewBracketsBean viewBracketsBean = gson.fromJson(result, ViewBracketsBean.class);                    // Getting status, error message from response bean.
                    boolean status = viewBracketsBean.getSuccess();
                    String message = viewBracketsBean.getMessage();                    // Checking success or failure.
                    if (status) {
                        resetScreen();
                        url = viewBracketsBean.getModuleUrl();
                        bracketId = String.valueOf(viewBracketsBean.getId());
                        loadURL(url);
                        dialogGenerateBrackets(bracketId);
                    } else {
                        Utils.dialogMessage(this, message);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    // Catching nullpointer exception.
                    e.printStackTrace();
                }
                break;
            // Reply to the publish request started from the post-generate dialog; only a
            // successful reply moves on to the schedule dialog, a failure just toasts the message.
            case RESULT_PUBLISHBRACKETS_SCHEDULE:

                try {                    // Parsing result json string to Response bean object.
                    Response response = gson.fromJson(result, Response.class);                    // Getting status, error message from response bean.
                    boolean status = response.getSuccess();
                    String message = response.getMessage();                    // Checking success or failure.
                    if (status) {
                        dialogScheduleGames();
                    } else {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Confirmation dialog for deletion; only Yes sends the delete request. It is not cancelable,
     * so the back key cannot close it and the user must pick Yes or No.
     */
    public void dialogDeleteBrackets() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // The drawable resource set next replaces this background, so the rounded shape is what
        // remains.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set rounded corner for layout.
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // feature is requested after content was added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        txtTitle.setText(getResources().getString(R.string.delete_bracket_msg));

        final TextView txtBracketNo = (TextView) dialog.findViewById(R.id.txtBracket_no);
        txtBracketNo.setText(getResources().getString(R.string.no));

        final TextView txtBracketYes = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        txtBracketYes.setText(getResources().getString(R.string.yes));

        txtBracketYes.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The delete request is started before the dialog is dismissed; its result
                        // arrives later in completeTask.
                        Animation animation = new AlphaAnimation(0.3f, 1f);
                        animation.setDuration(1000);
                        txtBracketYes.startAnimation(animation);

                        bracketDeleteApiCall();
                        dialog.dismiss();

                    }
                });

        txtBracketNo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Animation animation = new AlphaAnimation(0.3f, 1f);
                        animation.setDuration(1000);
                        txtBracketNo.startAnimation(animation);
                        dialog.dismiss();

                    }
                });
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Reuses the delete dialog layout with other texts to ask, right after generation, whether to
     * publish the new bracket. Later goes straight to the schedule dialog without publishing;
     * Publish now sends a publish request whose success opens the schedule dialog from
     * completeTask. The id comes in as a parameter instead of being read from the field.
     */
    public void dialogGenerateBrackets(final String bracketId) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set rounded corner for layout.
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        txtTitle.setText(getResources().getString(R.string.braket_create_msg));

        final TextView txtBracketNo = (TextView) dialog.findViewById(R.id.txtBracket_no);
        txtBracketNo.setText(getResources().getString(R.string.later));

        txtBracketNo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Animation animation = new AlphaAnimation(0.3f, 1f);
                        animation.setDuration(1000);
                        txtBracketNo.startAnimation(animation);

                        dialog.dismiss();
                        dialogScheduleGames();

                    }
                });

        final TextView txtBracketYes = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        txtBracketYes.setText(getResources().getString(R.string.publish_now));

        txtBracketYes.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Animation animation = new AlphaAnimation(0.3f, 1f);
                        animation.setDuration(1000);
                        txtBracketYes.startAnimation(animation);

                        publishBracketFromGenerateApiCall(bracketId);

                        dialog.dismiss();
                    }
                });
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Offers to open the schedule editor that fits the sport and score type; Later only closes the
     * dialog. The target screen is chosen in the click handler below.
     */
    public void dialogScheduleGames() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set rounded corner for layout.
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_schedule_game);

        final TextView txtScheduleGames = (TextView) dialog.findViewById(R.id.txtdialogSchedulegames);
        TextView txtLater = (TextView) dialog.findViewById(R.id.txtdialogLater);
        txtScheduleGames.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        Intent intent;

                        // Both checks compare sportId with ids from the imported Utils and call
                        // equals on sportId, so it has to be non-null by the time this runs.
                        if (sportId.equals(Utils.event_beachsoccer)) { // Beach soccer has its own schedule screen

                            intent = new Intent(BracketsDivisionActivity.this, EditScheduleBeachSoccerActivity.class);
                            intent.putExtra("SCORETYPE", "Scheduling");
                            intent.putExtra("EVENT_ID", eventId);
                            intent.putExtra("EVENT_NAME", eventName);
                            intent.putExtra("EVENT_METHOD", eventMethod);
                            intent.putExtra("EVENT_SPORT_ID", sportId);
                            intent.putExtra("FIELDNAME_LIST", fieldNames);
                            intent.putExtra("LOCATION_NAME_LIST", getLocationList(BracketsDivisionActivity.this));
                            intent.putExtra("FIELD_LIST", getFieldList(BracketsDivisionActivity.this));
                            intent.putExtra("IS_PLAY_OFF", getIsPlayOff(BracketsDivisionActivity.this));

                        } else if (sportId.equals(Utils.event_volleyball)) { // for volleyball sports

                            intent = new Intent(BracketsDivisionActivity.this, EditScheduleVolleyballQuarterActivity.class);
                            intent.putExtra("SCORETYPE", "Scheduling");
                            intent.putExtra("EVENT_ID", eventId);
                            intent.putExtra("EVENT_NAME", eventName);
                            intent.putExtra("EVENT_METHOD", eventMethod);
                            intent.putExtra("FIELDNAME_LIST", fieldNames);
                            intent.putExtra("LOCATION_NAME_LIST", getLocationList(BracketsDivisionActivity.this));
                            intent.putExtra("EVENT_SPORT_ID", sportId);
                            intent.putExtra("FIELD_LIST", getFieldList(BracketsDivisionActivity.this));
                            intent.putExtra("IS_PLAY_OFF", getIsPlayOff(BracketsDivisionActivity.this));
                            // Only the volleyball screen gets the score type as an extra; the
                            // other screens receive the same remaining extras.
                            intent.putExtra("SCORE_TYPE_VOLLEYBALL", scoreType);

                        } else {
                            // Other sports pick the screen by score type.
                            if (scoreType.equalsIgnoreCase("total")) {
                                // Matched ignoring case, so "Total" or "TOTAL" select this screen
                                // too.
                                intent = new Intent(BracketsDivisionActivity.this, EditScheduleOtherActivity.class);
                            } else if (scoreType.equalsIgnoreCase("halves")) {
                                // These football ids come from com.lanlenor.eventmapwizard.ws.Utils, a
                                // different class from the imported Utils used for beach soccer
                                // and volleyball.
                                if (sportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_football)
                                        || sportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_flagFootball)) {
                                    intent = new Intent(BracketsDivisionActivity.this, EditScheduleFootballHalvesActivity.class);
                                } else {
                                    intent = new Intent(BracketsDivisionActivity.this, EditScheduleOtherHalvesActivity.class);
                                }
                            } else if (scoreType.equalsIgnoreCase("quater")
                                    && (sportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_football)
                                    || sportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_flagFootball))) { // Quarters only for football and flag football
                                // The score type is matched literally as "quater" ignoring case; a
                                // "quater" score type for any sport other than football or flag
                                // football falls through to the else below.
                                intent = new Intent(BracketsDivisionActivity.this, EditScheduleFootballQuarterActivity.class);
                            } else {
                                // Any other combination, including an unknown score type, closes
                                // the dialog and opens nothing.
                                dialog.dismiss();
                                return;
                            }
                            // The same extras go to all four screens of this branch; the key here
                            // is EVENT_NAME even though this screen read its own name from
                            // "EVENTNAME".
                            intent.putExtra("SCORETYPE", "Scheduling");
                            intent.putExtra("EVENT_ID", eventId);
                            intent.putExtra("EVENT_NAME", eventName);
                            intent.putExtra("EVENT_METHOD", eventMethod);
                            intent.putExtra("FIELDNAME_LIST", fieldNames);
                            intent.putExtra("LOCATION_NAME_LIST", getLocationList(BracketsDivisionActivity.this));
                            intent.putExtra("EVENT_SPORT_ID", sportId);
                            intent.putExtra("FIELD_LIST", getFieldList(BracketsDivisionActivity.this));
                            intent.putExtra("IS_PLAY_OFF", getIsPlayOff(BracketsDivisionActivity.this));
                        }
                        // overridePendingTransition has to follow startActivity directly to apply
                        // to this transition.
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        dialog.dismiss();
                    }
                });

        txtLater.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        dialog.dismiss();

                    }
                });
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Puts the screen back into its no-bracket look after a delete: switch and delete button off,
     * delete text black, WebView history and cache cleared and the view hidden.
     */
    public void disableScreen() {
        switch_bracketsPool.setEnabled(false);
        btnDeleteBracket.setTextColor(getResources().getColor(R.color.black_color));
        btnDeleteBracket.setEnabled(false);

        webviewBracketsPool.clearHistory();
        webviewBracketsPool.clearCache(true);
        webviewBracketsPool.setVisibility(View.GONE);
    }

    /**
     * Binds views and click listeners; it must follow setContentView in onCreate since every
     * findViewById reads that layout. The switch starts disabled and the delete button invisible.
     */
    public void initUI() {
        backimageView = (ImageView) findViewById(R.id.backimageView);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.brackets));

        relativeSingle = (RelativeLayout) findViewById(R.id.relativeSingle);
        relativeDouble = (RelativeLayout) findViewById(R.id.relativeDouble);
        relativeRoundRobin = (RelativeLayout) findViewById(R.id.relativeRoundRobin);
        relativeModifiedRound = (RelativeLayout) findViewById(R.id.relativeModifiedRound);
        relativeRoundsBracket = (RelativeLayout) findViewById(R.id.relativeRoundsBracket);

        imgSingle = (ImageView) findViewById(R.id.imgSingle);
        imgDouble = (ImageView) findViewById(R.id.imgDouble);
        imgRoundRobin = (ImageView) findViewById(R.id.imgRoundRobin);
        imgModified = (ImageView) findViewById(R.id.imgModified);
        imgRoundsBracket = (ImageView) findViewById(R.id.imgRoundsBracket);

        relativeCheckboxSingle = (RelativeLayout) findViewById(R.id.relativeCheckboxSingle);
        relativeCheckboxDouble = (RelativeLayout) findViewById(R.id.relativeCheckboxDouble);
        relativeCheckbox = (RelativeLayout) findViewById(R.id.relativeCheckbox);

        img_checkboxSingle = (ImageView) findViewById(R.id.img_checkboxSingle);
        img_checkboxDouble = (ImageView) findViewById(R.id.img_checkboxDouble);

        relativeIncludeMatch = (RelativeLayout) findViewById(R.id.relativeIncludeMatch);

        img_checkboxMatch = (ImageView) findViewById(R.id.img_checkboxMatch);

        webviewBracketsPool = (WebView) findViewById(R.id.webviewBracketsPool);

        switch_bracketsPool = (SwitchCompat) findViewById(R.id.switch_bracketsPool);

        btnGenerateBracket = (Button) findViewById(R.id.btnGenerateBracket);

        btnDeleteBracket = (Button) findViewById(R.id.btnDeleteBracket);

        btnDeleteBracket.setVisibility(View.INVISIBLE);

        relativeName = (RelativeLayout) findViewById(R.id.relativeName);
        relativeName.setVisibility(View.VISIBLE);

        etBracketName = (EditText) findViewById(R.id.etBracketName);

        // Setting on click listner for child views.
        backimageView.setOnClickListener(this);
        // The five format rows share onClick, where the case on the view id decides which
        // bracketType is stored.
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

        // Hide keyboard when screen start.
        KeyBoardUtils.hideKeyboard(this);

        switch_bracketsPool.setEnabled(false);
    }

    public void loadURL(String pageUrl) { // Creator bracket url loading and show brackets

        if (!pageUrl.contains("http")) {
            pageUrl = "http://" + pageUrl;
        }

        webviewBracketsPool.getSettings().setJavaScriptEnabled(true);
        webviewBracketsPool.getSettings().setBuiltInZoomControls(true);
        webviewBracketsPool.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Created fresh on each load; the anonymous client below reaches them through these
        // fields.
        alertDialog = new AlertDialog.Builder(this).create();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading)); // Setting Message
        progressDialog.setCancelable(true);
        progressDialog.show(); // Display Progress Dialog

        webviewBracketsPool.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // The check covers a dialog the user has already cancelled, since it is
                // cancelable, and a repeated page-finished callback.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }

            // Shows the error both as a toast and in the alert; the OK listener is empty because
            // AlertDialog buttons close the dialog on their own.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.oh_no) + description, Toast.LENGTH_SHORT).show();
                alertDialog.setTitle(getResources().getString(R.string.error));
                alertDialog.setMessage(description);
                alertDialog.setButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                alertDialog.show();
            }

            // Loading the url in the same view and returning true keeps followed links inside this
            // WebView instead of handing them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }

        });
        webviewBracketsPool.loadUrl(pageUrl);
    }

    /**
     * Single handler for every view registered in initUI; the alpha animation is loaded on each
     * tap but only the back button plays it.
     */
    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.backimageView:
                backimageView.startAnimation(animation);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            // Selecting this row shows the third-place option, hides the round robin subtype
            // checkboxes and copies the checkbox flag into match_3rd_place, so a tick made while
            // another row was selected still counts.
            case R.id.relativeSingle:
                bracketType = "0";

                imgSingle.setImageResource(R.drawable.ic_action_selected_radio);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);

                relativeIncludeMatch.setVisibility(View.VISIBLE);
                relativeCheckbox.setVisibility(View.GONE);

                if (_includeMatch == 1) {
                    match_3rd_place = "1";
                } else {
                    match_3rd_place = "0";
                }

                break;

            // Hides both the third-place option and the subtype checkboxes; match_3rd_place keeps
            // its value but is only sent for types "0" and "5".
            case R.id.relativeDouble:
                bracketType = "1";

                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_selected_radio);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);

                relativeIncludeMatch.setVisibility(View.GONE);
                relativeCheckbox.setVisibility(View.GONE);

                break;

            // The only row that shows the single/double subtype checkboxes, whose choice goes out
            // as roundrobin_subtype.
            case R.id.relativeRoundRobin:
                bracketType = "2";

                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_selected_radio);
                imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);

                relativeIncludeMatch.setVisibility(View.GONE);
                relativeCheckbox.setVisibility(View.VISIBLE);

                break;

            case R.id.relativeModifiedRound:
                bracketType = "3";

                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_selected_radio);
                imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);

                relativeIncludeMatch.setVisibility(View.GONE);
                relativeCheckbox.setVisibility(View.GONE);

                break;

            // Uses code "5" and handles the third-place option the same way as the "0" row.
            case R.id.relativeRoundsBracket:
                bracketType = "5";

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

            // The two checkboxes act as one choice: ticking one unticks the other. subtype stays
            // empty until one is tapped or a view reply fills it.
            case R.id.relativeCheckboxSingle:
                subtype = "single";

                img_checkboxSingle.setImageResource(R.drawable.ic_checkbox_checked);
                img_checkboxDouble.setImageResource(R.drawable.ic_checkbox_unchecked);

                break;

            case R.id.relativeCheckboxDouble:
                subtype = "double";

                img_checkboxSingle.setImageResource(R.drawable.ic_checkbox_unchecked);
                img_checkboxDouble.setImageResource(R.drawable.ic_checkbox_checked);

                break;

            // Toggles the flag and the string together: from 0 and "0" a tap gives 1 and "1", and
            // a second tap returns to 0 and "0".
            case R.id.relativeIncludeMatch:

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

            // Needs a non-empty name and at least one team; with no teams the tap does nothing and
            // shows nothing. Builds the seed array by hand as JSON text, then sends one of three
            // param sets chosen by bracketType.
            case R.id.btnGenerateBracket:

                if (etBracketName.getText().toString().length() > 0) {
                    if (teams.size() > 0) {
                        // Example: a team with id 4 and seed "1" followed by id 7 with an empty
                        // seed give {"id":4,"seed":1},\n{"id":7,"seed":""}, wrapped later as
                        // "[\n...\n]". Seeds are inserted as they are, so "1" becomes a JSON
                        // number and only an empty seed becomes a quoted empty string.
                        String teamIds = "";

                        // The one-team path produces the same text the loop gives for its last
                        // element; only elements before the last get the ",\n" separator.
                        if (teams.size() == 1) {
                            String seeding = teams.get(0).getSeeding();
                            if (TextUtils.isEmpty(seeding)) {
                                seeding = "\"\"";
                            }
                            teamIds = "{\"id\":" + teams.get(0).getId() + ",\"seed\":" + seeding + "}";
                        } else {
                            for (int i = 0; i < teams.size(); i++) {
                                if (i == teams.size() - 1) {

                                    String seeding = teams.get(i).getSeeding();
                                    if (TextUtils.isEmpty(seeding)) {
                                        seeding = "\"\"";
                                    }

                                    teamIds += "{\"id\":" + teams.get(i).getId() + ",\"seed\":" + seeding + "}";
                                } else {
                                    String seeding = teams.get(i).getSeeding();
                                    if (TextUtils.isEmpty(seeding)) {
                                        seeding = "\"\"";
                                    }

                                    teamIds += "{\"id\":" + teams.get(i).getId() + ",\"seed\":" + seeding + "},\n";
                                }
                            }

                        }

                        // Each branch checks connectivity itself and shows the toast on failure;
                        // here the token travels in the query string, unlike the publish and
                        // delete calls, which put it in the body.
                        requestParams = new ArrayList<Pair<String, String>>();
                        if (bracketType.equals("2")) { // For round robin has subtype
                            if (connectionDetector.isConnectingToInternet()) {
                                requestParams.add(new Pair("divisionid", divisionId));
                                requestParams.add(new Pair("tournament_type", bracketType));
                                // Every generate request sends is_publish "0"; publishing is a
                                // separate request made afterwards.
                                requestParams.add(new Pair("is_publish", "0"));
                                requestParams.add(new Pair("eventid", eventId));
                                requestParams.add(new Pair("name", etBracketName.getText().toString()));
                                requestParams.add(new Pair("teamid_seed", "[\n" + teamIds + "\n]"));
                                requestParams.add(new Pair("type", eventType));
                                requestParams.add(new Pair("roundrobin_subtype", subtype));

                                // isspeplayoff is added only for a value equal to "1" ignoring
                                // case; otherwise the key is left out.
                                if (!TextUtils.isEmpty(isPlayOff)) {
                                    if (isPlayOff.equalsIgnoreCase("1")) {
                                        requestParams.add(new Pair("isspeplayoff", "1"));
                                    }
                                }

                                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this,
                                        requestParams, this, RESULT_GENERATE_BRACKETS,
                                        Request.Method.POST, false).execute(Config.createBrackets_url + "?token=" + prefManager.getToken());
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else if (bracketType.equals("0") || bracketType.equals("5")) { // Single elimination and rounds bracket send the 3rd place match option
                            if (connectionDetector.isConnectingToInternet()) {
                                requestParams.add(new Pair("divisionid", divisionId));
                                requestParams.add(new Pair("tournament_type", bracketType));
                                // Carries the value set by the last tap on a format row or on the
                                // third-place checkbox.
                                requestParams.add(new Pair("match_3rd_place", match_3rd_place));
                                requestParams.add(new Pair("is_publish", "0"));
                                requestParams.add(new Pair("eventid", eventId));
                                requestParams.add(new Pair("name", etBracketName.getText().toString()));
                                requestParams.add(new Pair("teamid_seed", "[\n" + teamIds + "\n]"));
                                requestParams.add(new Pair("type", eventType));

                                if (!TextUtils.isEmpty(isPlayOff)) {
                                    if (isPlayOff.equalsIgnoreCase("1")) {
                                        requestParams.add(new Pair("isspeplayoff", "1"));
                                    }
                                }

                                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this,
                                        requestParams, this, RESULT_GENERATE_BRACKETS,
                                        Request.Method.POST, false).execute(Config.createBrackets_url + "?token=" + prefManager.getToken());
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Type "1", type "3" and an empty bracketType when no row was tapped
                            // all take this branch and send neither subtype nor third-place flag.
                            if (connectionDetector.isConnectingToInternet()) {
                                requestParams.add(new Pair("divisionid", divisionId));
                                requestParams.add(new Pair("tournament_type", bracketType));
                                requestParams.add(new Pair("is_publish", "0"));
                                requestParams.add(new Pair("eventid", eventId));
                                requestParams.add(new Pair("name", etBracketName.getText().toString()));
                                requestParams.add(new Pair("teamid_seed", "[\n" + teamIds + "\n]"));
                                requestParams.add(new Pair("type", eventType));

                                if (!TextUtils.isEmpty(isPlayOff)) {
                                    if (isPlayOff.equalsIgnoreCase("1")) {
                                        requestParams.add(new Pair("isspeplayoff", "1"));
                                    }
                                }

                                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this,
                                        requestParams, this, RESULT_GENERATE_BRACKETS,
                                        Request.Method.POST, false).execute(Config.createBrackets_url + "?token=" + prefManager.getToken());
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    // Shown only for an empty name; a name of spaces passes the length check.
                    Utils.dialogMessage(this, getResources().getString(R.string.please_enter_name));
                }
                break;

            // Only opens the confirmation; the request starts from the dialog's Yes button.
            case R.id.btnDeleteBracket:
                dialogDeleteBrackets();
                break;
        }
    }

    /**
     * Order: layout, initUI, intent extras, preference data, then the switch listener, which needs
     * the switch bound by initUI. All extras are read inside one try, so if the intent has no
     * extras the first line throws, the rest are skipped, the string fields stay null and teams
     * keeps its empty list.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brackets_pool);

        initUI();

        // Getting intents data as argument with variable.
        try {
            eventId = this.getIntent().getExtras().getString("EVENT_ID");
            eventName = this.getIntent().getExtras().getString("EVENTNAME");
            eventMethod = this.getIntent().getExtras().getString("EVENTMETHOD");
            eventType = this.getIntent().getExtras().getString("TYPE");
            divisionId = this.getIntent().getExtras().getString("DIVISIONID");
            teams = ((ArrayList<MyTeamsData>) this.getIntent().getSerializableExtra("SEEDING"));

            Bundle bundleExtras = getIntent().getExtras();
            // The containsKey check keeps isPlayOff at "" when the key is absent, instead of the
            // null getString would give.
            if (bundleExtras != null) {
                if (bundleExtras.containsKey("IS_PLAY_OFF")) {
                    isPlayOff = bundleExtras.getString("IS_PLAY_OFF");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sport and score type come from PrefManager, not from the intent.
        sportId = prefManager.getIsBeachScoorEvent();
        scoreType = prefManager.getScoreType();
        // Stored in shared preferences as a set, so the list order follows the set's iteration
        // order.
        Set<String> eventFields = MySharedPref.getArrayListAsSet(this, "field_name_list");
        fieldNames = new ArrayList<String>(eventFields);

        locationList = prefManager.getLocationList();
        fieldList = prefManager.getFieldList();

        // Every checked change, by the user or by setData, updates isPublish; a request goes out
        // only once isPublishBracket is true. setChecked with the current state does not call this
        // listener.
        switch_bracketsPool.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    setIsPublish(BracketsDivisionActivity.this, "1");
                } else {
                    setIsPublish(BracketsDivisionActivity.this, "0");
                }

                if (isPublishBracket) {
                    bracketPublishApiCall(getIsPublish(BracketsDivisionActivity.this));
                }

            }
        });
    }

    /**
     * Reports the screen for tracking each time it comes to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Report current screen for tracking.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.brackets_division_screen), "BracketsDivisionActivity");
    }

    /**
     * Despite its name, publishParam is the bracket id and goes out as id, while is_publish is
     * fixed to "1". The code RESULT_PUBLISHBRACKETS_SCHEDULE makes completeTask open the schedule
     * dialog on success.
     */
    public void publishBracketFromGenerateApiCall(String publishParam) {

        if (connectionDetector.isConnectingToInternet()) {            // Creating request params and execute background task.
            requestParams = new ArrayList<Pair<String, String>>();
            requestParams.add(new Pair("id", publishParam));
            requestParams.add(new Pair("is_publish", "1"));
            requestParams.add(new Pair("token", prefManager.getToken()));
            requestParams.add(new Pair("type", eventType));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this,
                    requestParams, this, RESULT_PUBLISHBRACKETS_SCHEDULE,
                    Request.Method.POST, false).execute(Config.publishBrackets_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Readies the screen for a freshly generated bracket: switch and delete button on, delete text
     * white, WebView visible, and isPublishBracket true so later switch toggles publish;
     * _includeMatch returns to 0.
     */
    public void resetScreen() {
        switch_bracketsPool.setEnabled(true);
        btnDeleteBracket.setTextColor(getResources().getColor(R.color.white_color));
        btnDeleteBracket.setEnabled(true);
        _includeMatch = 0;
        isPublishBracket = true;
        webviewBracketsPool.setVisibility(View.VISIBLE);
    }

    /**
     * The parameters shadow the fields of the same names; the caller passes the field values it
     * just copied from a view reply. The page loads only for a non-empty url. Radio images change
     * only for types "0" to "3"; "5" or any other code leaves every radio as it was, and the
     * rounds bracket radio is not touched here.
     */
    public void setData(String url, String bracketType, String subtype, String isPublish, String match_3rd_place) {

        if (url.length() > 0) {
            loadURL(url);
        }

        switch (bracketType) {
            case "0":
                imgSingle.setImageResource(R.drawable.ic_action_selected_radio);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);

                relativeCheckbox.setVisibility(View.GONE);
                relativeIncludeMatch.setVisibility(View.VISIBLE);

                // Only the image follows the server value here; _includeMatch keeps its own state,
                // and that is what the "0" and "5" rows copy into match_3rd_place on their next
                // tap.
                if (match_3rd_place.equals("1")) {
                    img_checkboxMatch.setImageResource(R.drawable.ic_checkbox_checked);
                } else {
                    img_checkboxMatch.setImageResource(R.drawable.ic_checkbox_unchecked);
                }
                break;
            case "1":
                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_selected_radio);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);

                break;
            case "2":
                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_selected_radio);
                imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);

                break;
            case "3":
                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_selected_radio);

                break;
        }

        // "double" ticks the double box, any other non-empty subtype ticks single, and an empty
        // subtype leaves the checkbox group as it was; showing the group here does not depend on
        // bracketType.
        if (subtype.equals("double")) {
            relativeCheckbox.setVisibility(View.VISIBLE);
            img_checkboxSingle.setImageResource(R.drawable.ic_checkbox_unchecked);
            img_checkboxDouble.setImageResource(R.drawable.ic_checkbox_checked);
        } else {
            if (subtype.length() > 0) {
                relativeCheckbox.setVisibility(View.VISIBLE);
                img_checkboxSingle.setImageResource(R.drawable.ic_checkbox_checked);
                img_checkboxDouble.setImageResource(R.drawable.ic_checkbox_unchecked);
            }
        }

        // setChecked calls the switch listener when the state changes, so this also updates
        // isPublish; during a view reply isPublishBracket may still be false, and then no request
        // is sent.
        if (isPublish.equals("1")) {
            switch_bracketsPool.setChecked(true);
        } else {
            switch_bracketsPool.setChecked(false);
        }

    }
}
