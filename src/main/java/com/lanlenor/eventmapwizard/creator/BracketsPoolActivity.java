/*
 * Shows and manages the bracket of one pool. On start it posts two requests, one for the pool's
 * existing bracket and one for its teams, and every response comes back through completeTask,
 * which picks a branch by the request code given to AsyncVolleyRequest. The user picks a bracket
 * format with radio-style rows, and the generate button builds a JSON list of team ids and seeds
 * and posts it. A successful create loads the bracket page into the WebView and offers to publish,
 * then to schedule games in one of several editors chosen by sport id and score type. The publish
 * switch, delete button and WebView share state with the response handlers: isPublishBracket must
 * be true before a switch change sends a publish request, and resetScreen and disableScreen flip
 * the controls after create and delete.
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
import android.webkit.WebSettings;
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
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own click listener for every row and button registered in initUI, and as the
 * CompleteTaskListner1 that AsyncVolleyRequest calls back with each response body and the request
 * code it was started with.
 */
public class BracketsPoolActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    /**
     * The EVENT_*, FIELDNAME_LIST, FIELD_LIST, LOCATION_NAME_LIST, IS_PLAY_OFF and SCORETYPE keys
     * name extras put on the schedule editor intents, and SCHEDULING is the value sent under
     * SCORETYPE. TYPE, ID, TOKEN and IS_PUBLISH name POST parameters, and IS_PLAY_OFF is also read
     * from this activity's own incoming extras.
     */
    public static final String EVENT_ID = "EVENT_ID";
    public static final String EVENT_NAME = "EVENT_NAME";
    public static final String EVENT_METHOD = "EVENT_METHOD";
    public static final String EVENT_SPORT_ID = "EVENT_SPORT_ID";
    public static final String TYPE = "type";
    public static final String ID = "id";
    public static final String TOKEN = "token";
    public static final String IS_PLAY_OFF = "IS_PLAY_OFF";
    public static final String IS_PUBLISH = "is_publish";
    public static final String FIELDNAME_LIST = "FIELDNAME_LIST";
    public static final String FIELD_LIST = "FIELD_LIST";
    public static final String LOCATION_NAME_LIST = "LOCATION_NAME_LIST";
    public static final String SCHEDULING = "Scheduling";
    public static final String SCORETYPE = "SCORETYPE";
    /**
     * Request codes handed to AsyncVolleyRequest and matched in completeTask. Each must stay
     * distinct, or two kinds of response would be handled by the same branch.
     */
    private final int RESULT_VIEW_BRACKETS = 0, RESULT_DELETE_BRACKETS = 1, RESULT_PUBLISH_BRACKETS = 2, RESULT_GENERATE_BRACKETS = 3, RESULT_GET_TEAM = 4, RESULT_PUBLISHBRACKETS_SCHEDULE = 5;
    private WebView webviewBracketsPool;
    /**
     * The five format rows act as one radio group. relativeCheckbox holds the round-robin subtype
     * pair (relativeCheckboxSingle and relativeCheckboxDouble), and relativeIncludeMatch is the
     * third-place-match row shown only for formats "0" and "5".
     */
    private RelativeLayout relativeSingle, relativeDouble, relativeRoundRobin, relativeModifiedRound, relativeRoundsBracket, relativeCheckboxSingle, relativeCheckboxDouble, relativeIncludeMatch, relativeCheckbox;
    private ImageView imgSingle, imgDouble, imgRoundRobin, imgModified, imgRoundsBracket, img_checkboxMatch, img_checkboxSingle, img_checkboxDouble;
    private TextView toolbar_title;
    private SwitchCompat switch_bracketsPool;
    private Button btnGenerateBracket, btnDeleteBracket;
    /**
     * Pool and event identity are copied from the launching intent. eventSportId and scoreType
     * come from PrefManager and decide which schedule editor dialogScheduleGames opens.
     */
    public String poolId, poolName, requestType, eventId, eventName, eventMethod, scoreType, eventSportId;
    private ImageView backimageView;
    public AlertDialog errorDialog;
    public ProgressDialog progressDialog;
    /**
     * _includeMatch is the on/off state (1 or 0) of the third-place checkbox and is toggled in
     * onClick. match_3rd_place is the string actually sent, and it is re-derived from
     * _includeMatch whenever the relativeSingle or relativeRoundsBracket row is chosen.
     */
    public int _includeMatch = 0;
    /**
     * Gates the publish switch listener. While it is false, switch changes only update isPublish
     * and send nothing, which lets setData set the switch from server data without triggering a
     * publish request. It becomes true after a bracket is viewed, created or published.
     */
    public Boolean isPublishBracket = false;
    public ConnectionDetector connectionDetector = new ConnectionDetector(BracketsPoolActivity.this);
    public PrefManager prefManager = new PrefManager(BracketsPoolActivity.this);
    /**
     * Parameter list shared by the view, delete and publish requests, which add their pairs to it.
     * Only the generate branch replaces it with a fresh list before filling it.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * Teams of the pool, filled by the RESULT_GET_TEAM response. Generating a bracket does nothing
     * while this list is empty.
     */
    public ArrayList<MyTeamsData> teams = new ArrayList<>();
    public ArrayList<String> fieldNames = new ArrayList<>();
    /**
     * Current bracket state, mirrored from the server or from the user's choices. bracketType
     * holds the format code ("0", "1", "2", "4" or "5"), subtype the round-robin variant ("single"
     * or "double"), isPublish and match_3rd_place hold "1" or "0", and isPlayOff is "1" when the
     * intent marks the pool as a play-off, which adds isspeplayoff=1 to the view and create
     * requests.
     */
    private String bracketId = "", url = "", bracketType = "", subtype = "single", isPublish = "", match_3rd_place = "0", isPlayOff = "";
    /**
     * Location and field lists loaded from PrefManager in onCreate and forwarded as extras to the
     * schedule editors.
     */
    private ArrayList<EventPointsModel> locationList = new ArrayList<>(), fieldList = new ArrayList<>();

    /**
     * Static accessors that take the activity instance. The anonymous listeners and
     * dialogScheduleGames read and write these fields through them.
     */
    public static String getIsPublish(BracketsPoolActivity bracketsPoolActivity) {
        return bracketsPoolActivity.isPublish;
    }

    /**
     * Stores the value and returns it, so after the switch listener's call isPublish holds "1" or
     * "0".
     */
    public static String setIsPublish(BracketsPoolActivity bracketsPoolActivity, String isPublish) {
        bracketsPoolActivity.isPublish = isPublish;
        return bracketsPoolActivity.isPublish;
    }

    public static ArrayList getLocationList(BracketsPoolActivity bracketsPoolActivity) {
        return bracketsPoolActivity.locationList;
    }

    public static ArrayList getFieldList(BracketsPoolActivity bracketsPoolActivity) {
        return bracketsPoolActivity.fieldList;
    }

    public static String getIsPlayOff(BracketsPoolActivity bracketsPoolActivity) {
        return bracketsPoolActivity.isPlayOff;
    }

    /**
     * Reads the pool and event identity from the intent extras and loads the sport, score type and
     * field data stored in preferences. It then starts two independent POST requests,
     * RESULT_VIEW_BRACKETS for any existing bracket and RESULT_GET_TEAM for the pool's teams, and
     * attaches the switch listener last.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brackets_pool);

        // initUI must run before the extras are read, because the toolbar title is set from the
        // pool name inside the same try block.
        initUI();

        // The extras use their own keys such as "POOLID" and "EVENTID", not the public constants.
        // Any exception here, for example when there are no extras, is printed, and the fields not
        // yet read keep their defaults: null for the Strings and "" for isPlayOff.
        try {
            Bundle bundle = getIntent().getExtras();
            poolId = bundle.getString("POOLID");
            poolName = bundle.getString("POOLNAME");
            requestType = bundle.getString("TYPE");
            eventId = bundle.getString("EVENTID");
            eventName = bundle.getString("EVENTNAME");
            eventMethod = bundle.getString("EVENTMETHOD");
            toolbar_title.setText(poolName);
            if (bundle != null && bundle.containsKey(IS_PLAY_OFF)) {
                isPlayOff = bundle.getString(IS_PLAY_OFF);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sport id and score type come from preferences, not the intent. The stored field name
        // set is copied into a list so it can be passed later as an intent extra.
        eventSportId = prefManager.getIsBeachScoorEvent();
        scoreType = prefManager.getScoreType();
        Set<String> stringSet = MySharedPref.getArrayListAsSet(this, "field_name_list");

        fieldNames = new ArrayList<>(stringSet);
        locationList = prefManager.getLocationList();
        fieldList = prefManager.getFieldList();

        // The view request sends the pool id, token and type, plus isspeplayoff=1 when isPlayOff
        // is "1". Its response fills the bracket fields and the UI through setData.
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<>(ID, poolId));
            requestParams.add(new Pair<>(TOKEN, prefManager.getToken()));
            requestParams.add(new Pair<>(TYPE, requestType));
            if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")) {
                requestParams.add(new Pair<>("isspeplayoff", "1"));
            }
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BracketsPoolActivity.this, requestParams, BracketsPoolActivity.this, RESULT_VIEW_BRACKETS, Request.Method.POST, false).execute(Config.viewBrackets_url);
        } else {
            Toast.makeText(BracketsPoolActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        //GET TEAM API
        if (connectionDetector.isConnectingToInternet()) {
            // The team request uses its own parameter list keyed by poolid, so it shares nothing
            // with requestParams.
            List<Pair<String, String>> teamParams = new ArrayList<>();
            teamParams.add(new Pair<>(TOKEN, prefManager.getToken()));
            teamParams.add(new Pair<>("poolid", poolId));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BracketsPoolActivity.this, teamParams, BracketsPoolActivity.this, RESULT_GET_TEAM, Request.Method.POST, false).execute(Config.getTeam_url);
        } else {
            Toast.makeText(BracketsPoolActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        //publish Bracket
        switch_bracketsPool.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Every change, whether by the user or by code, records "1" or "0" in isPublish.
                // The publish request is sent only once isPublishBracket is true, so setData's
                // setChecked during the first view response does not post back the value it just
                // received.
                setIsPublish(BracketsPoolActivity.this, isChecked ? "1" : "0");
                if (isPublishBracket) {
                    bracketPublishApiCall(getIsPublish(BracketsPoolActivity.this));
                }
            }
        });
    }

    /**
     * Binds every view and registers this activity as the click listener for the rows and both
     * buttons. The publish switch starts disabled and is enabled only by the view, publish and
     * create responses and by resetScreen.
     */
    public void initUI() {
        backimageView = findViewById(R.id.backimageView);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        relativeSingle = findViewById(R.id.relativeSingle);
        relativeDouble = findViewById(R.id.relativeDouble);
        relativeRoundRobin = findViewById(R.id.relativeRoundRobin);
        relativeModifiedRound = findViewById(R.id.relativeModifiedRound);
        relativeRoundsBracket = findViewById(R.id.relativeRoundsBracket);
        imgSingle = findViewById(R.id.imgSingle);
        imgDouble = findViewById(R.id.imgDouble);
        imgRoundRobin = findViewById(R.id.imgRoundRobin);
        imgModified = findViewById(R.id.imgModified);
        imgRoundsBracket = findViewById(R.id.imgRoundsBracket);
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

        btnDeleteBracket.setVisibility(View.VISIBLE);

        backimageView.setOnClickListener(this);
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

        switch_bracketsPool.setEnabled(false);
    }

    /**
     * Posts a delete for the current bracketId with the event id, token and type. bracketId stays
     * "" until a view or create response sets it. completeTask handles the response and hides the
     * WebView through disableScreen.
     */
    public void bracketDeleteApiCall() {
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<>("eventid", eventId));
            requestParams.add(new Pair<>(ID, bracketId));
            requestParams.add(new Pair<>(TOKEN, prefManager.getToken()));
            requestParams.add(new Pair<>(TYPE, requestType));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BracketsPoolActivity.this, requestParams, BracketsPoolActivity.this, RESULT_DELETE_BRACKETS, Request.Method.POST, false).execute(Config.deleteBrackets_url);
        } else {
            Toast.makeText(BracketsPoolActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirmation dialog for delete. Yes starts bracketDeleteApiCall and then dismisses, no only
     * dismisses, and setCancelable(false) forces one of the two choices. The fade animation starts
     * on the tapped label just before the dialog closes.
     */
    public void dialogDeleteBrackets() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // requestWindowFeature has to be called before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);

        TextView txt_dialog = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        txt_dialog.setText(getResources().getString(R.string.delete_bracket_msg));
        final TextView txt_no = (TextView) dialog.findViewById(R.id.txtBracket_no);
        txt_no.setText(getResources().getString(R.string.no));
        final TextView txt_yes = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        txt_yes.setText(getResources().getString(R.string.yes));

        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation startAnimation = new AlphaAnimation(0.3f, 1);
                startAnimation.setDuration(1000);
                txt_yes.startAnimation(startAnimation);
                bracketDeleteApiCall();
                dialog.dismiss();

            }
        });

        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation startAnimation = new AlphaAnimation(0.3f, 1);
                startAnimation.setDuration(1000);
                txt_no.startAnimation(startAnimation);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shown after a successful create, reusing the delete dialog layout with different texts.
     * "Later" skips publishing and goes straight to dialogScheduleGames, while "publish now" posts
     * the publish request, and the schedule dialog follows only if that request reports success.
     */
    public void dialogGenerateBrackets(final String bracketId) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);

        TextView txt_dialog = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        txt_dialog.setText(getResources().getString(R.string.braket_create_msg));
        final TextView txt_no = dialog.findViewById(R.id.txtBracket_no);
        txt_no.setText(getResources().getString(R.string.later));
        final TextView txt_yes = dialog.findViewById(R.id.txtBracket_yes);
        txt_yes.setText(getResources().getString(R.string.publish_now));

        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation startAnimation = new AlphaAnimation(0.3f, 1);
                startAnimation.setDuration(1000);
                txt_no.startAnimation(startAnimation);
                dialog.dismiss();
                // The confirmation is dismissed before the schedule prompt is shown, so only one
                // prompt is on screen.
                dialogScheduleGames();
            }
        });

        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation startAnimation = new AlphaAnimation(0.3f, 1);
                startAnimation.setDuration(1000);
                txt_yes.startAnimation(startAnimation);
                publishBracketFromGenerateApiCall(bracketId);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Offers to open a schedule editor. The target depends first on eventSportId (beach soccer,
     * volleyball) and otherwise on scoreType: "total", "halves" or "quater", with football and
     * flag football getting their own halves and quarter editors. A "quater" score type for any
     * other sport, or an unrecognised score type, just dismisses the dialog without navigating.
     */
    public void dialogScheduleGames() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_schedule_game);

        final TextView txt_schedulegames = (TextView) dialog.findViewById(R.id.txtdialogSchedulegames);
        final TextView txt_later = (TextView) dialog.findViewById(R.id.txtdialogLater);

        txt_schedulegames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                // The beach soccer and volleyball ids are compared with constants from
                // utilities.Utils, while the football ids below come from ws.Utils. eventSportId
                // must be non-null here, or equals throws.
                if (eventSportId.equals(Utils.event_beachsoccer)) {
                    intent = new Intent(BracketsPoolActivity.this, EditScheduleBeachSoccerActivity.class);
                    intent.putExtra(SCORETYPE, SCHEDULING);
                    intent.putExtra(EVENT_ID, eventId);
                    intent.putExtra(EVENT_NAME, eventName);
                    intent.putExtra(EVENT_METHOD, eventMethod);
                    intent.putExtra(EVENT_SPORT_ID, eventSportId);
                    intent.putExtra(FIELDNAME_LIST, fieldNames);
                    intent.putExtra(LOCATION_NAME_LIST, getLocationList(BracketsPoolActivity.this));
                    intent.putExtra(FIELD_LIST, getFieldList(BracketsPoolActivity.this));
                    intent.putExtra(IS_PLAY_OFF, getIsPlayOff(BracketsPoolActivity.this));
                } else if (eventSportId.equals(Utils.event_volleyball)) {
                    intent = new Intent(BracketsPoolActivity.this, EditScheduleVolleyballQuarterActivity.class);
                    intent.putExtra(SCORETYPE, SCHEDULING);
                    intent.putExtra(EVENT_ID, eventId);
                    intent.putExtra(EVENT_NAME, eventName);
                    intent.putExtra(EVENT_METHOD, eventMethod);
                    intent.putExtra(FIELDNAME_LIST, fieldNames);
                    intent.putExtra(LOCATION_NAME_LIST, getLocationList(BracketsPoolActivity.this));
                    intent.putExtra(EVENT_SPORT_ID, eventSportId);
                    intent.putExtra(FIELD_LIST, getFieldList(BracketsPoolActivity.this));
                    intent.putExtra(IS_PLAY_OFF, getIsPlayOff(BracketsPoolActivity.this));
                    // Only the volleyball editor receives the raw score type, under a literal key.
                    // SCORETYPE carries the fixed value SCHEDULING for every editor.
                    intent.putExtra("SCORE_TYPE_VOLLEYBALL", scoreType);
                } else {
                    // Score types are matched ignoring case, so "Halves" and "halves" pick the
                    // same editor. "quater" is compared exactly as spelled.
                    if (scoreType.equalsIgnoreCase("total")) {
                        intent = new Intent(BracketsPoolActivity.this, EditScheduleOtherActivity.class);
                    } else if (scoreType.equalsIgnoreCase("halves")) {
                        // Football and flag football share the football halves and quarter
                        // editors. Any other sport scored in halves uses the generic halves
                        // editor.
                        if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_football) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_flagFootball)) {
                            intent = new Intent(BracketsPoolActivity.this, EditScheduleFootballHalvesActivity.class);
                        } else {
                            intent = new Intent(BracketsPoolActivity.this, EditScheduleOtherHalvesActivity.class);
                        }
                    } else if (scoreType.equalsIgnoreCase("quater")) {
                        if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_football) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_flagFootball)) {
                            intent = new Intent(BracketsPoolActivity.this, EditScheduleFootballQuarterActivity.class);
                        } else {
                            dialog.dismiss();
                            return;
                        }
                    } else {
                        dialog.dismiss();
                        return;
                    }
                    // The three editors chosen by score type share these extras. They are added
                    // after the branch, which every path reaches only with a non-null intent.
                    intent.putExtra(SCORETYPE, SCHEDULING);
                    intent.putExtra(EVENT_ID, eventId);
                    intent.putExtra(EVENT_NAME, eventName);
                    intent.putExtra(EVENT_METHOD, eventMethod);
                    intent.putExtra(FIELDNAME_LIST, fieldNames);
                    intent.putExtra(LOCATION_NAME_LIST, getLocationList(BracketsPoolActivity.this));
                    intent.putExtra(EVENT_SPORT_ID, eventSportId);
                    intent.putExtra(FIELD_LIST, getFieldList(BracketsPoolActivity.this));
                    intent.putExtra(IS_PLAY_OFF, getIsPlayOff(BracketsPoolActivity.this));
                }
                // The slide transition replaces the default animation for the editor launch, and
                // the dialog is dismissed once the editor is started.
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                dialog.dismiss();
            }
        });

        txt_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Handles every click registered in initUI. Each format row sets bracketType, redraws the five
     * radio images so exactly one shows as selected, and shows or hides the third-place row and
     * the subtype checkboxes to match the format. The generate button builds and posts the create
     * request.
     */
    @Override
    public void onClick(View view) {
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (view.getId()) {
            case R.id.backimageView:
                backimageView.startAnimation(startAnimation);
                // finish() comes before overridePendingTransition, so the slide animation applies
                // to closing this screen.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            // Format code "0" shows the third-place row and recomputes match_3rd_place from
            // _includeMatch, so a choice made on that row earlier survives switching formats.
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
            // Formats "1" and "4" hide both option rows and leave match_3rd_place and subtype
            // unchanged. Those values are sent only for the formats that use them.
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
            // Round robin "2" shows the subtype checkboxes, and subtype is sent as
            // roundrobin_subtype.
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
                bracketType = "4";
                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_selected_radio);
                imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);
                relativeIncludeMatch.setVisibility(View.GONE);
                relativeCheckbox.setVisibility(View.GONE);
                break;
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
            // The two subtype rows behave as a pair: choosing one checks it and unchecks the
            // other. subtype is "single" until the user or a server value changes it.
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
            // Toggles the third-place checkbox, keeping _includeMatch and match_3rd_place in step
            // (1 with "1", 0 with "0").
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
            case R.id.btnGenerateBracket:
                // Generation needs at least one loaded team, and with none the click does nothing.
                // Each team becomes {"id":<id>,"seed":<seed>}; the entries are joined by ",\n" and
                // wrapped in "[\n" and "\n]". For example, team 5 with seed 1 and team 7 with an
                // empty seed give [\n{"id":5,"seed":1},\n{"id":7,"seed":""}\n].
                if (teams.size() > 0) {
                    String teamIdWithSeeding = "";
                    if (teams.size() == 1) {
                        // The single-team branch builds the same text as the last pass of the loop
                        // below. An empty seed becomes the JSON empty string "", and a non-empty
                        // seed is inserted without quotes, so it has to be valid JSON by itself,
                        // such as a number.
                        String seeding = "\"\"";
                        if (!TextUtils.isEmpty(teams.get(0).getSeeding()))
                            seeding = teams.get(0).getSeeding();

                        teamIdWithSeeding = teamIdWithSeeding + "{\"id\":" + teams.get(0).getId() + ",\"seed\":" + seeding + "}";

                    } else {
                        for (int i = 0; i < teams.size(); i++) {
                            // Only the last team omits the ",\n" separator, so the array ends
                            // without a trailing comma.
                            if (i == (teams.size() - 1)) {
                                String seeding = "\"\"";
                                if (!TextUtils.isEmpty(teams.get(i).getSeeding()))
                                    seeding = teams.get(i).getSeeding();

                                teamIdWithSeeding = teamIdWithSeeding + "{\"id\":" + teams.get(i).getId() + ",\"seed\":" + seeding + "}";
                            } else {
                                String seeding = "\"\"";
                                if (!TextUtils.isEmpty(teams.get(i).getSeeding()))
                                    seeding = teams.get(i).getSeeding();

                                teamIdWithSeeding = teamIdWithSeeding + "{\"id\":" + teams.get(i).getId() + ",\"seed\":" + seeding + "},\n";
                            }
                        }
                    }

                    // Starts an empty parameter list, so the create request carries only the pairs
                    // added below.
                    requestParams = new ArrayList<>();
                    // All three branches post to createBrackets_url with is_publish "0", so a new
                    // bracket starts unpublished, and all add isspeplayoff=1 for play-off pools.
                    // Round robin "2" also sends roundrobin_subtype, formats "0" and "5" also send
                    // match_3rd_place, and every other code sends neither. That includes "" when
                    // no format was chosen or loaded.
                    if (bracketType.equals("2")) {
                        if (connectionDetector.isConnectingToInternet()) {
                            requestParams.add(new Pair<>("eventid", eventId));
                            requestParams.add(new Pair<>(IS_PUBLISH, "0"));
                            requestParams.add(new Pair<>("name", "pool"));
                            requestParams.add(new Pair<>("poolid", poolId));
                            requestParams.add(new Pair<>("teamid_seed", "[\n" + teamIdWithSeeding + "\n]"));
                            requestParams.add(new Pair<>(TOKEN, prefManager.getToken()));
                            requestParams.add(new Pair<>("tournament_type", bracketType));
                            requestParams.add(new Pair<>(TYPE, requestType));
                            requestParams.add(new Pair<>("roundrobin_subtype", subtype));
                            if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")) {
                                requestParams.add(new Pair<>("isspeplayoff", "1"));
                            }
                            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BracketsPoolActivity.this, requestParams, BracketsPoolActivity.this, RESULT_GENERATE_BRACKETS, Request.Method.POST, false).execute(Config.createBrackets_url);
                        } else {
                            Toast.makeText(BracketsPoolActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else if (bracketType.equals("0") || bracketType.equals("5")) {
                        if (connectionDetector.isConnectingToInternet()) {
                            requestParams.add(new Pair<>("eventid", eventId));
                            requestParams.add(new Pair<>(IS_PUBLISH, "0"));
                            requestParams.add(new Pair<>("match_3rd_place", match_3rd_place));
                            requestParams.add(new Pair<>("name", "pool"));
                            requestParams.add(new Pair<>("poolid", poolId));
                            requestParams.add(new Pair<>("teamid_seed", "[\n" + teamIdWithSeeding + "\n]"));
                            requestParams.add(new Pair<>(TOKEN, prefManager.getToken()));
                            requestParams.add(new Pair<>("tournament_type", bracketType));
                            requestParams.add(new Pair<>(TYPE, requestType));
                            if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")) {
                                requestParams.add(new Pair<>("isspeplayoff", "1"));
                            }
                            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BracketsPoolActivity.this, requestParams, BracketsPoolActivity.this, RESULT_GENERATE_BRACKETS, Request.Method.POST, false).execute(Config.createBrackets_url);
                        } else {
                            Toast.makeText(BracketsPoolActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (connectionDetector.isConnectingToInternet()) {
                            requestParams.add(new Pair<>("eventid", eventId));
                            requestParams.add(new Pair<>(IS_PUBLISH, "0"));
                            requestParams.add(new Pair<>("name", "pool"));
                            requestParams.add(new Pair<>("poolid", poolId));
                            requestParams.add(new Pair<>("teamid_seed", "[\n" + teamIdWithSeeding + "\n]"));
                            requestParams.add(new Pair<>(TOKEN, prefManager.getToken()));
                            requestParams.add(new Pair<>("tournament_type", bracketType));
                            requestParams.add(new Pair<>(TYPE, requestType));
                            if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")) {
                                requestParams.add(new Pair<>("isspeplayoff", "1"));
                            }
                            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BracketsPoolActivity.this, requestParams, BracketsPoolActivity.this, RESULT_GENERATE_BRACKETS, Request.Method.POST, false).execute(Config.createBrackets_url);
                        } else {
                            Toast.makeText(BracketsPoolActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.btnDeleteBracket:
                dialogDeleteBrackets();
                break;
            default:
                break;
        }
    }

    /**
     * Publishes the pool's bracket right after creation under its own request code. completeTask
     * then follows up with dialogScheduleGames instead of the plain message shown for switch
     * changes.
     */
    public void publishBracketFromGenerateApiCall(String bracketId) {
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<>(ID, poolId));
            requestParams.add(new Pair<>(IS_PUBLISH, "1"));
            requestParams.add(new Pair<>(TOKEN, prefManager.getToken()));
            requestParams.add(new Pair<>(TYPE, requestType));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BracketsPoolActivity.this, requestParams, BracketsPoolActivity.this, RESULT_PUBLISHBRACKETS_SCHEDULE, Request.Method.POST, false).execute(Config.publishBrackets_url);
        } else {
            Toast.makeText(BracketsPoolActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from the switch listener with "1" or "0". It posts to the same publish endpoint under
     * RESULT_PUBLISH_BRACKETS, whose response is shown in a message dialog.
     */
    public void bracketPublishApiCall(String isPublish) {
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<>(ID, poolId));
            requestParams.add(new Pair<>(IS_PUBLISH, isPublish));
            requestParams.add(new Pair<>(TOKEN, prefManager.getToken()));
            requestParams.add(new Pair<>(TYPE, requestType));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BracketsPoolActivity.this, requestParams, BracketsPoolActivity.this, RESULT_PUBLISH_BRACKETS, Request.Method.POST, false).execute(Config.publishBrackets_url);
        } else {
            Toast.makeText(BracketsPoolActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same slide-out animation as the back arrow in onClick.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to MyApplication's screen tracking each time the activity comes back
        // to the foreground.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.brackets_pool_screen), "BracketsPoolActivity");

    }

    /**
     * Single callback for every request, with requestCode choosing the branch. Each branch parses
     * the body with Gson inside its own try, and any exception is printed, leaving the rest of
     * that branch undone.
     */
    @Override
    public void completeTask(String response, int requestCode) {
        // The date format from Utils.apiDateFormate applies to Date fields in the beans. Pretty
        // printing affects only Gson's output, not parsing.
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        if (requestCode == RESULT_VIEW_BRACKETS) {
            try {
                ViewBracketsBean viewBracketsBean = gson.fromJson(response, ViewBracketsBean.class);
                boolean success = viewBracketsBean.getSuccess();
                String message = viewBracketsBean.getMessage();
                // The response's values are copied into the fields before setData applies them to
                // the UI. If setData throws, for example on a null url, the catch skips the two
                // lines after it, so isPublishBracket stays false and the switch stays disabled.
                if (success) {
                    Toast.makeText(BracketsPoolActivity.this, message, Toast.LENGTH_SHORT).show();
                    bracketId = String.valueOf(viewBracketsBean.getId());
                    url = viewBracketsBean.getModuleUrl();
                    bracketType = viewBracketsBean.getBracketType();
                    subtype = viewBracketsBean.getRoundrobin_subtype();
                    isPublish = viewBracketsBean.getIsPublish();
                    match_3rd_place = viewBracketsBean.getMatch_3rd_place();
                    setData(url, bracketType, subtype, isPublish, match_3rd_place);
                    isPublishBracket = true;
                    switch_bracketsPool.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == RESULT_DELETE_BRACKETS) {
            try {
                // The success flag does not gate this branch: for any parsed response the message
                // is shown and disableScreen runs.
                Response bracketDeleteResponse = gson.fromJson(response, Response.class);
                bracketDeleteResponse.getSuccess();
                String message = bracketDeleteResponse.getMessage();

                Toast.makeText(BracketsPoolActivity.this, message, Toast.LENGTH_SHORT).show();
                disableScreen();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == RESULT_PUBLISH_BRACKETS) {
            try {
                // Any parsed publish response re-enables the switch and keeps isPublishBracket
                // true. Its message appears in a dialog rather than a toast.
                Response bracketPublishResponse = gson.fromJson(response, Response.class);
                bracketPublishResponse.getSuccess();
                String message = bracketPublishResponse.getMessage();
                Utils.dialogMessage(BracketsPoolActivity.this, message);
                isPublishBracket = true;
                switch_bracketsPool.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == RESULT_GENERATE_BRACKETS) {
            try {
                // On success, resetScreen re-enables the controls and shows the WebView before the
                // new bracket page loads. The new id is kept for later delete requests, and
                // dialogGenerateBrackets starts the publish and schedule prompts. On failure the
                // server message is shown and the screen is left as it was.
                ViewBracketsBean createBracketsResponse = gson.fromJson(response, ViewBracketsBean.class);
                boolean success = createBracketsResponse.getSuccess();
                String message = createBracketsResponse.getMessage();
                if (success) {
                    resetScreen();
                    url = createBracketsResponse.getModuleUrl();
                    bracketId = String.valueOf(createBracketsResponse.getId());
                    loadURL(url);
                    dialogGenerateBrackets(bracketId);
                } else {
                    Utils.dialogMessage(BracketsPoolActivity.this, message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == RESULT_PUBLISHBRACKETS_SCHEDULE) {
            try {
                // Follow-up to publishBracketFromGenerateApiCall. Only a successful publish opens
                // the schedule dialog, and a failure shows the message as a toast and stops there.
                Response bracketPublishResponse = gson.fromJson(response, Response.class);
                Boolean success = bracketPublishResponse.getSuccess();
                String message = bracketPublishResponse.getMessage();
                if (success) {
                    dialogScheduleGames();
                } else {
                    Toast.makeText(BracketsPoolActivity.this, message, Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == RESULT_GET_TEAM) {
            // The list is cleared before parsing, so a failed or empty response leaves no teams
            // and the generate button does nothing. Each entry is copied, in server order, into a
            // new MyTeamsData holding only its id, name and seeding.
            teams.clear();
            try {
                MyTeamsMainObject myTeamsMainObject = gson.fromJson(response, MyTeamsMainObject.class);
                boolean success = myTeamsMainObject.getSuccess();
                myTeamsMainObject.getMessage();
                if (success) {
                    if (myTeamsMainObject.getData() != null && myTeamsMainObject.getData().size() > 0) {
                        for (int i = 0; i < myTeamsMainObject.getData().size(); i++) {
                            MyTeamsData data = new MyTeamsData();
                            data.setId(myTeamsMainObject.getData().get(i).getId());
                            data.setName(myTeamsMainObject.getData().get(i).getName());
                            data.setSeeding(myTeamsMainObject.getData().get(i).getSeeding());
                            teams.add(data);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies a viewed bracket to the UI. It loads the page when url is non-empty and marks the
     * radio image for bracketType, and only for "0" and "5" it also shows the third-place row with
     * its checkbox state. Codes "1", "2" and "4" set only the radio images, and an unknown code
     * changes nothing in the switch. Every argument is dereferenced, so none may be null.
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
                imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);
                relativeCheckbox.setVisibility(View.GONE);
                relativeIncludeMatch.setVisibility(View.VISIBLE);

                // The checkbox image follows the server value passed in; the caller has already
                // stored that value in the match_3rd_place field.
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
                imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);

                break;
            case "2":
                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_selected_radio);
                imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);

                break;
            case "4":
                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_selected_radio);
                imgRoundsBracket.setImageResource(R.drawable.ic_action_outerradiobtn);

                break;
            case "5":
                imgSingle.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDouble.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundRobin.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgModified.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgRoundsBracket.setImageResource(R.drawable.ic_action_selected_radio);
                relativeCheckbox.setVisibility(View.GONE);
                relativeIncludeMatch.setVisibility(View.VISIBLE);

                if (match_3rd_place.equals("1")) {
                    img_checkboxMatch.setImageResource(R.drawable.ic_checkbox_checked);
                } else {
                    img_checkboxMatch.setImageResource(R.drawable.ic_checkbox_unchecked);
                }
                break;
            default:
                break;
        }
        // The subtype checkboxes are shown whenever subtype is non-empty, whatever the format.
        // "double" checks the second box, any other non-empty value checks the first, and an empty
        // subtype leaves their visibility as the format branch set it.
        if (subtype.equals("double")) {
            relativeCheckbox.setVisibility(View.VISIBLE);
            img_checkboxSingle.setImageResource(R.drawable.ic_checkbox_unchecked);
            img_checkboxDouble.setImageResource(R.drawable.ic_checkbox_checked);
        } else if (subtype.length() > 0) {
            relativeCheckbox.setVisibility(View.VISIBLE);
            img_checkboxSingle.setImageResource(R.drawable.ic_checkbox_checked);
            img_checkboxDouble.setImageResource(R.drawable.ic_checkbox_unchecked);
        }
        // Any value other than "1" unchecks the switch. This may fire the switch listener, which
        // only records isPublish while isPublishBracket is still false.
        if (isPublish.equals("1")) {
            switch_bracketsPool.setChecked(true);
        } else {
            switch_bracketsPool.setChecked(false);
        }
    }

    public void loadURL(String url) {
        if (!url.contains("http")) {
            url = "http://" + url;
        }

        WebSettings settings = webviewBracketsPool.getSettings();
        settings.setJavaScriptEnabled(true);
        webviewBracketsPool.getSettings().setBuiltInZoomControls(true);
        webviewBracketsPool.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Both dialogs are recreated on each call. The client below reads the fields, so it always
        // uses the dialogs made by the latest call.
        errorDialog = new AlertDialog.Builder(BracketsPoolActivity.this).create();
        progressDialog = new ProgressDialog(BracketsPoolActivity.this);
        progressDialog.setMessage(BracketsPoolActivity.this.getResources().getString(R.string.loading));
        progressDialog.setCancelable(true);
        progressDialog.show();
        webviewBracketsPool.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Uses the callback form that takes an int error code. The description is shown
                // both in a toast and in the error dialog, whose OK button has an empty listener
                // and simply closes it.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.oh_no) + description, Toast.LENGTH_SHORT).show();
                errorDialog.setTitle(getResources().getString(R.string.error));
                errorDialog.setMessage(description);
                errorDialog.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                errorDialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webviewBracketsPool.loadUrl(url);
    }

    /**
     * Runs after a successful create. It enables the switch and the delete button with white text,
     * resets _includeMatch to 0, and opens the publish gate so later switch changes post publish
     * requests.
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
     * Runs after a delete response. It reverses resetScreen for the switch and the delete button
     * (black text, disabled), then clears the WebView history and its cache, disk files included,
     * before hiding the WebView.
     */
    public void disableScreen() {
        switch_bracketsPool.setEnabled(false);
        btnDeleteBracket.setTextColor(getResources().getColor(R.color.black_color));
        btnDeleteBracket.setEnabled(false);
        webviewBracketsPool.clearHistory();
        webviewBracketsPool.clearCache(true);
        webviewBracketsPool.setVisibility(View.GONE);
    }
}
