/*
 * Shows the games of an event, division or team as one list with section headers, fetched from one
 * of several endpoints chosen by the SCOREBOARD_TYPE intent extra. onCreate reads the extras and
 * sends one request, and the reply comes back to completeTask with one of two result codes.
 * completeTask copies each kept game into scoreBoardViewSchedule_data. The chosen grouping then
 * copies those games into sortedList, sorts them, and builds dataList, where each group starts
 * with a ListSection header; a new adapter over dataList is set on the list view. The grouping
 * ("Time", "Field", "Division" or "Team") is stored in PrefManager, so every tap on a grouping
 * row, every reply and the search close button run the same divide, sort and build steps over
 * these shared field lists.
 */
package com.lanlenor.eventmapwizard.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.ViewScheduleFootballHalvesAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreScoreKeeperModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.michael.easydialog.EasyDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own listener three times over. Every view tap registered in initUI arrives
 * in onClick, every request result arrives in completeTask with the result code given when the
 * request was built, and ad callbacks from AdListAPI arrive in getADList and getADBanner. Because
 * the request callbacks come back to this instance and rebuild the shared lists, the list fields
 * below are only consistent between a completeTask call and the next tap or reply.
 */
public class ViewScheduleFootballHalvesActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, ADListListner {
    /**
     * The single list on screen. Its adapter is replaced, not updated, each time the grouped list
     * is rebuilt.
     */
    private ListView listview_ScoreBoard_viewSchedulecore;
    /**
     * Stays null until the first grouped list is built. The search box calls filter on it on every
     * keystroke, so typing before data arrives raises an exception, which the text watcher catches
     * and prints.
     */
    private ViewScheduleFootballHalvesAdapter viewScheduleAdapter;
    private ImageView scoreboard_backimageView, scoreboard_refresh, img_score_close;
    private TextView scoreboard_title, tvShortBy, tvTime, tvDivision, tvField, tvTeam;
    /**
     * Read from the SCOREBOARD_TYPE extra. It picks the request in onCreate and in the refresh
     * branch, turns on the referee filter in completeTask, and is passed to every adapter built
     * here.
     */
    private String scoreBoardType;
    private Button btnViewmap_scheduleScore;

    private EditText et_score_Search;
    /**
     * Result code for the normal reply path. completeTask keeps every game, or for Referee only
     * the games that list that referee.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    /**
     * Result code used only by the Calendar type. completeTask then keeps only the games whose
     * scoredate text equals the EVENT_DATE extra.
     */
    public final int RESULT_GETDATE_SCHEDULE_SCORE = 1;
    /**
     * The current grouping. It is loaded from preferences in onCreate and written back on every
     * grouping tap, so the last choice is reused the next time the screen opens. completeTask
     * rebuilds the list only for "Time", "Field", "Division" or "Team". For any other value the
     * list stays as it was.
     */
    public String dataType;

    /**
     * Set only for the Referee type. completeTask compares it with each referee entry's refid to
     * decide which games to keep.
     */
    private String refereeName;

    private String eventId, eventName;
    private String divisionID;
    private String divisionName;
    private String teamId;
    private String teamName;
    private String bracketId;
    /**
     * Set only for the Calendar type. It is compared with each game's scoredate by exact string
     * equality, so both must use the same text form.
     */
    private String selectedDate;
    /**
     * Read as text from the ISPOOLPLAY extra and sent unchanged as the ispoolplay request
     * parameter by the three beach types.
     */
    private String ispoolplay;
    /**
     * All three helpers are built once per activity instance with the activity itself as argument.
     * AdListAPI also takes it as the ADListListner, so its results come back to the ad callbacks
     * below.
     */
    private final PrefManager prefrence = new PrefManager(this);
    private final ConnectionDetector cd = new ConnectionDetector(this);
    private final AdListAPI addList = new AdListAPI(this, this);
    /**
     * The same list object is handed to every POST request built here. The onCreate branches and
     * the refresh branches append pairs to it, and nothing in this class clears it, so a refresh
     * sends the earlier pairs followed by a second set.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();

    /**
     * The exact list the adapter shows. It mixes ListSection headers with game rows, and
     * getFinalList or searchDataList clear it and refill it in place.
     */
    private final List<ListData> dataList = new ArrayList<>();
    /**
     * Games kept from the latest reply. completeTask clears it before parsing, and it is the
     * source for every regrouping.
     */
    private final ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data = new ArrayList<>();
    /**
     * Fresh copies of the games, made by the divide methods, sorted, and then walked by
     * getFinalList to build dataList.
     */
    private final ArrayList<ScoreBoardViewScheduleData> sortedList = new ArrayList<>();
    private final ArrayList<ScoreBoardViewScheduleData> filterDataList = new ArrayList<>();
    private Boolean success;
    private String message;
    private ImageView imgTime, imgField, imgDivision, imgTeam;
    private RelativeLayout rlTitle, layoutSearchBox;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    /**
     * sectionKeys records the distinct group keys seen by the divide methods. headerKeys records
     * the titles that already have a header in dataList, so each key gets exactly one header.
     */
    private final ArrayList<String> sectionKeys = new ArrayList<>();
    private final ArrayList<String> headerKeys = new ArrayList<>();
    public String themeColor;
    private ImageView legendsIcon;
    private EasyDialog easyDialog;
    /**
     * Parses scoredate joined to scoretime with one space. The date is month/day/four-digit year,
     * the time uses 12-hour hours, and an AM/PM marker follows. Locale.US fixes the marker text
     * whatever the device language.
     */
    private final DateFormat formate = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Parses the date part alone into the date-only field of each copy.
     */
    private final DateFormat dateFormate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initUI, because initUI looks every view up by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard_viewschedulescore);

        //set status bar background color
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }


        // Must run before the extras are read, because the theme color is applied right after to
        // views that initUI looks up.
        initUI();

        // Restores the grouping chosen the last time this screen was used. completeTask uses it to
        // decide how to group the first reply.
        dataType = prefrence.getViewScheduleDataType();

        // getExtras returns null when the intent has no extras. The next lines then throw, so the
        // caller must always supply at least SCOREBOARD_TYPE, EVENT_ID and THEMECOLOR.
        Bundle extras = getIntent().getExtras();
        scoreBoardType = extras.getString("SCOREBOARD_TYPE");
        eventId = extras.getString("EVENT_ID");
        themeColor = extras.getString("THEMECOLOR");

        // Color.parseColor throws IllegalArgumentException for text it does not recognize, so
        // THEMECOLOR must be a color string in a form it accepts. Every later theme call parses
        // the same string again.
        rlTitle.setBackgroundColor(Color.parseColor(themeColor));
        tvShortBy.setTextColor(Color.parseColor(themeColor));
        tvTeam.setTextColor(Color.parseColor(themeColor));
        tvField.setTextColor(Color.parseColor(themeColor));
        tvDivision.setTextColor(Color.parseColor(themeColor));
        tvTime.setTextColor(Color.parseColor(themeColor));

        imgTime.setColorFilter(Color.parseColor(themeColor));
        imgDivision.setColorFilter(Color.parseColor(themeColor));
        imgField.setColorFilter(Color.parseColor(themeColor));
        imgTeam.setColorFilter(Color.parseColor(themeColor));

        // The ad request is sent for every scoreboard type, before any schedule request. Its
        // results arrive through getADList and getADBanner.
        addList.apiCallAdList("ScoreBoardViewSchedule", prefrence.getUserId(), eventId);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(themeColor));
        }

        // A switch on a null String throws NullPointerException, so SCOREBOARD_TYPE must be
        // present. An unknown value falls to default: no request is sent and the list stays empty.
        switch (scoreBoardType) {
            case "ScoreKeeper":

                eventName = extras.getString("EVENT_NAME");
                scoreboard_title.setText(eventName);

                // Refresh is hidden for ScoreKeeper and Referee. The refresh handler in onClick
                // also has no branch for these two types and returns at once.
                scoreboard_refresh.setVisibility(View.GONE);
                if (cd.isConnectingToInternet()) {
                    // A GET request with its values concatenated straight into the query string,
                    // with no URL encoding. The params list passed with it is still empty at this
                    // point.
                    String url = Config.scorekeeper_getschedule_url + "?token=" + MyConstants.token + "&username=" + MyConstants.username + "&eventid=" + eventId + "&timezone_offset_minutes=" + Utils.getTimeZoneOffsetInMinutes();

                    // The reply is delivered to completeTask with RESULT_GET_SCHEDULE_SCORE and
                    // parsed like every other type's reply. The please_wait text is handed to the
                    // request as a message.
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false).execute(url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }

                break;

            case "Referee":

                eventName = extras.getString("EVENT_NAME");
                // Kept for completeTask, which keeps only the games where a referee entry's refid
                // equals this value.
                refereeName = extras.getString("REFEREE_NAME");

                scoreboard_title.setText(eventName);

                scoreboard_refresh.setVisibility(View.GONE);
                if (cd.isConnectingToInternet()) {
                    String url = Config.referee_getSchedule_url + "?token=" + MyConstants.token + "&username=" + MyConstants.username + "&eventid=" + eventId + "&timezone_offset_minutes=" + Utils.getTimeZoneOffsetInMinutes();
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false).execute(url);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }


                break;

            case "PoolPlay":

                eventName = extras.getString("EVENT_NAME");

                scoreboard_title.setText(eventName);


                if (cd.isConnectingToInternet()) {
                    // These three pairs are appended to the shared params list and sent as the
                    // POST parameters. The refresh branch for PoolPlay appends the same three
                    // pairs again.
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("ispublicside", "1"));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;

            case "OverAllStanding":

                // This type reads the division extras instead. eventName stays null, so the
                // tracking string built after the switch ends in the text "null".
                divisionID = extras.getString("DIVISION_ID");
                divisionName = extras.getString("DIVISION_NAME");
                scoreboard_title.setText(divisionName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("token", MyConstants.token));
                    params.add(new Pair<String, String>("divisionid", divisionID));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_allStandings_score_url);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }

                break;


            case "ScheduleList":

                // ScheduleList and Calendar hide the search box, so the text watcher and the close
                // icon are never used for them.
                layoutSearchBox.setVisibility(View.GONE);
                teamId = extras.getString("TEAM_ID");
                teamName = extras.getString("TEAM_NAME");
                scoreboard_title.setText(teamName);

                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    params.add(new Pair<String, String>("ispublicside", "1"));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }

                break;


            case "Calendar":

                layoutSearchBox.setVisibility(View.GONE);
                // Reads EVENT_ID again with the same key that was already read above, so the value
                // does not change.
                eventId = extras.getString("EVENT_ID");
                eventName = extras.getString("EVENT_NAME");
                selectedDate = extras.getString("EVENT_DATE");
                scoreboard_title.setText(eventName);

                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("ispublicside", "1"));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    // The only request sent with RESULT_GETDATE_SCHEDULE_SCORE. It uses the
                    // pool-play URL, and completeTask then drops every game not on selectedDate.
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }

                break;

            case "beachScoreEvent":

                eventName = extras.getString("EVENT_NAME");
                // Each of the three beach types sends ispoolplay along with its other parameters.
                // beachScoreEvent sends it together with the event id.
                ispoolplay = extras.getString("ISPOOLPLAY");

                scoreboard_title.setText(eventName);

                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<String, String>("ispublicside", "1"));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }

                break;

            case "beachScoreTeam":

                teamId = extras.getString("TEAM_ID");
                teamName = extras.getString("TEAM_NAME");
                // beachScoreTeam and beachScoreBracketTeam send to the team list URL. The bracket
                // type also adds the BRACKET_ID extra as bracketid.
                ispoolplay = extras.getString("ISPOOLPLAY");

                scoreboard_title.setText(teamName);

                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<String, String>("ispublicside", "1"));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;

            case "beachScoreBracketTeam":

                teamId = extras.getString("TEAM_ID");
                teamName = extras.getString("TEAM_NAME");
                ispoolplay = extras.getString("ISPOOLPLAY");
                bracketId = extras.getString("BRACKET_ID");

                scoreboard_title.setText(teamName);

                if (cd.isConnectingToInternet()) {

                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("bracketid", bracketId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<String, String>("ispublicside", "1"));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }


        // Runs after the switch whatever the type. For OverAllStanding and ScheduleList eventName
        // was never set, so "null" is appended to the screen name.
        MyApplication.setScreenTracking(this, this.getResources().getString(R.string.view_schedule_screen) + eventName, "ViewScheduleFootballHalvesActivity");


        // Filters the shown list live. Only onTextChanged does work; the other two callbacks are
        // empty.
        et_score_Search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                try {

                    // Passes the full current text each time. Any exception, including the one
                    // thrown while no adapter exists yet, is caught below and only printed.
                    viewScheduleAdapter.filter(s.toString());

                } catch (Exception ex) {

                    ex.printStackTrace();
                }

            }

        });
        et_score_Search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action hides the close icon and the keyboard and returns
                // true to consume the action. Every other action returns false, so it gets its
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    img_score_close.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes the screen and then plays the slide transition. The back icon in onClick does the
        // same.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onStart() {
        // The four lifecycle overrides only call through to the superclass and add no behavior of
        // their own.
        super.onStart();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Looks up every view and makes this activity the click listener for the back and refresh
     * icons, the four grouping rows, the map button, the close icon, the search field and the
     * legends icon.
     */
    public void initUI() {
        listview_ScoreBoard_viewSchedulecore = (ListView) findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        scoreboard_backimageView = (ImageView) findViewById(R.id.scoreboard_backimageView);
        scoreboard_refresh = (ImageView) findViewById(R.id.scoreboard_refresh);
        scoreboard_title = (TextView) findViewById(R.id.scoreboard_title);
        btnViewmap_scheduleScore = (Button) findViewById(R.id.btnViewmap_scheduleScore);

        legendsIcon = (ImageView) findViewById(R.id.legendsIcon);

        layoutTime = (LinearLayout) findViewById(R.id.layoutTime);
        layoutField = (LinearLayout) findViewById(R.id.layoutField);
        layoutDivision = (LinearLayout) findViewById(R.id.layoutDivision);
        layoutTeam = (LinearLayout) findViewById(R.id.layoutTeam);

        imgTime = (ImageView) findViewById(R.id.imgTime);
        imgField = (ImageView) findViewById(R.id.imgField);
        imgDivision = (ImageView) findViewById(R.id.imgDivision);
        imgTeam = (ImageView) findViewById(R.id.imgTeam);

        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);

        tvTime = (TextView) findViewById(R.id.tvTime);
        tvDivision = (TextView) findViewById(R.id.tvDivision);
        tvField = (TextView) findViewById(R.id.tvField);
        tvTeam = (TextView) findViewById(R.id.tvTeam);
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
        tvShortBy = (TextView) findViewById(R.id.tvShortBy);

        // Turns on the ListView's own text filtering. The visible search instead calls the
        // adapter's filter method directly.
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);

        et_score_Search = (EditText) findViewById(R.id.et_score_Search);
        img_score_close = (ImageView) findViewById(R.id.img_score_close);

        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);

        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);

        btnViewmap_scheduleScore.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
        // Tapping the search field is routed to onClick only to show the close icon.
        et_score_Search.setOnClickListener(this);

        legendsIcon.setOnClickListener(this);

        layoutSearchBox = (RelativeLayout) findViewById(R.id.layoutSearchBox);

    }

    @Override
    public void onClick(View v) {
        // The fade animation is loaded on every click. Only the back, refresh and refresh-radio
        // paths play it.
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        switch (v.getId()) {

            case R.id.scoreboard_backimageView:
                // The animation is started just before finish, and the slide transition replaces
                // the default exit animation.
                scoreboard_backimageView.startAnimation(myAnim);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

                break;

            case R.id.et_score_Search:

                // Shows the close icon. It is hidden again by the close tap or by the keyboard
                // search action.
                img_score_close.setVisibility(View.VISIBLE);

                break;

            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged with an empty string, so the adapter is
                // filtered with "" first. searchData then replaces that adapter with one rebuilt
                // from every kept game.
                et_score_Search.setText("");
                searchData(dataType);

                break;

            case R.id.layoutTeam:

                // Each grouping tap sets the field and the stored preference, so the choice is
                // used for later replies and later visits. The radio icons then show which
                // grouping is selected.
                dataType = "Team";
                prefrence.setViewScheduleDataType("Team");

                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);

                // Without data, only the choice and the icons change. The list is rebuilt the next
                // time a reply arrives, because completeTask groups by dataType.
                if (scoreBoardViewSchedule_data.size() > 0) {

                    // Copies every game into sortedList. For "Team", sectionKeys collects the
                    // distinct team1name values.
                    divideDataSection(scoreBoardViewSchedule_data, dataType);

                    // sortedList is sorted here by the general sorter. getFinalList then sorts it
                    // again with the sorter for the chosen grouping, and that second order is the
                    // one used to build the headers.
                    Utils.sortAllDataList(sortedList);

                    getFinalList(dataType);

                    // A new adapter is built over the rebuilt dataList. Any search text still in
                    // the box is not applied to it again.
                    viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList, scoreBoardType);

                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }

                break;

            case R.id.layoutTime:

                dataType = "Time";
                prefrence.setViewScheduleDataType("Time");

                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scoreBoardViewSchedule_data.size() > 0) {

                    // Grouping by time uses the date-only divide step. Its copies carry no
                    // date-only value and only the joined date-time.
                    divideDataSectionForTime(scoreBoardViewSchedule_data);

                    Utils.sortAllDataList(sortedList);

                    getFinalList(dataType);

                    viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList, scoreBoardType);

                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();

                    //logic to get nearest date from current date and time

                    try {

                        // In "Time" grouping the header titles are the raw scoredate strings. The
                        // date returned by the helper is formatted month/day/year, so a header
                        // matches only when scoredate has exactly that text form.
                        Date currentDate = Utils.getNearestDateFromCurrent(dataList);
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                        String strDate = sdf.format(currentDate);

                        // Worked example: if the matching header sits at index 6 of dataList, the
                        // list scrolls to position 10. When no header matches, the index stays 0
                        // and the list scrolls to position 4.
                        int nearestPosition = 0;

                        for (int i = 0; i < dataList.size(); i++) {

                            if (dataList.get(i) instanceof ListSection) {

                                if (strDate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {

                                    nearestPosition = i;
                                    break;
                                }
                            }
                        }

                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(nearestPosition + 4);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;

            case R.id.layoutField:

                // The field grouping follows the same steps as the team grouping, keyed on
                // fieldname.
                dataType = "Field";
                prefrence.setViewScheduleDataType("Field");

                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scoreBoardViewSchedule_data.size() > 0) {

                    divideDataSection(scoreBoardViewSchedule_data, dataType);

                    Utils.sortAllDataList(sortedList);

                    getFinalList(dataType);

                    viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList, scoreBoardType);

                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }

                break;

            case R.id.layoutDivision:

                // The division grouping follows the same steps, keyed on divisionname.
                dataType = "Division";
                prefrence.setViewScheduleDataType("Division");

                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scoreBoardViewSchedule_data.size() > 0) {

                    divideDataSection(scoreBoardViewSchedule_data, dataType);

                    Utils.sortAllDataList(sortedList);

                    getFinalList(dataType);

                    viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList, scoreBoardType);

                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }

                break;

            case R.id.legendsIcon:

                // Opens the legend popup anchored to the tapped icon.
                showInfoWindow(legendsIcon);

                break;

            case R.id.scoreboard_refresh:

                // Each branch below repeats the request its type sends in onCreate, with the same
                // result code and URL. Offline, each branch shows the toast and returns, so the
                // radio icons keep their state.
                scoreboard_refresh.startAnimation(myAnim);

                // The checks are made in sequence on scoreBoardType. ScoreKeeper and Referee,
                // whose refresh icon is hidden, reach the final else and return.
                if (scoreBoardType.equals("PoolPlay")) {

                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<String, String>("ispublicside", "1"));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);

                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }


                } else if (scoreBoardType.equals("OverAllStanding")) {

                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("token", MyConstants.token));
                        params.add(new Pair<String, String>("divisionid", divisionID));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_allStandings_score_url);

                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else if (scoreBoardType.equals("ScheduleList")) {

                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("teamid", teamId));
                        params.add(new Pair<String, String>("ispublicside", "1"));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);

                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else if (scoreBoardType.equals("Calendar")) {

                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<String, String>("ispublicside", "1"));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        // Calendar refreshes with the date-filter result code, so the refreshed
                        // list keeps only games on selectedDate.
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);

                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else if (scoreBoardType.equals("beachScoreEvent")) {

                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                        params.add(new Pair<String, String>("ispublicside", "1"));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);

                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else if (scoreBoardType.equals("beachScoreTeam")) {

                    if (cd.isConnectingToInternet()) {

                        params.add(new Pair<String, String>("teamid", teamId));
                        params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                        params.add(new Pair<String, String>("ispublicside", "1"));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);

                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else if (scoreBoardType.equals("beachScoreBracketTeam")) {

                    // This is the one branch that returns whether the request was sent or not, so
                    // the fade and the radio reset below never run for beachScoreBracketTeam.
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("teamid", teamId));
                        params.add(new Pair<String, String>("bracketid", bracketId));
                        params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                        params.add(new Pair<String, String>("ispublicside", "1"));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);

                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                    return;

                } else {
                    return;
                }

                // Reached only after a request has been sent. All four radios are cleared, and
                // completeTask reselects the dataType icon once the reply has kept some games.
                imgField.startAnimation(myAnim);

                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);


                break;

            default:
                break;
        }
    }

    /**
     * Receives the reply text along with the code given when the request was created. Both paths
     * clear the kept games, parse and copy them, and then rebuild the grouped list for dataType.
     */
    @Override
    public void completeTask(String result, int resultCode) {

        switch (resultCode) {

            case RESULT_GET_SCHEDULE_SCORE:

                try {
                    // Cleared first, so a failed parse or an empty reply leaves no kept games. In
                    // that case the switch below skips the rebuild and the list view keeps the
                    // previous adapter's rows.
                    scoreBoardViewSchedule_data.clear();

                    // Gson reads any Date fields of the reply with the app's API date pattern from
                    // Utils.
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();

                    // Gson returns null for a null result. That, a missing success flag, or a
                    // missing data list all reach the NullPointerException catch below, and no
                    // games are kept. Text that is not valid JSON raises JsonSyntaxException,
                    // which is caught below as well, and no games are kept.
                    ScoreBoardViewScheduleMainObject scoreBoard = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);

                    success = scoreBoard.getSuccess();

                    // A reply with success set but no games takes the else branch, which shows the
                    // server message just as a failure does.
                    if (success && scoreBoard.getData().size() > 0) {

                        // Each game is copied field by field into a new object, and the two Date
                        // fields are then parsed from the scoredate and scoretime text.
                        for (int i = 0; i < scoreBoard.getData().size(); i++) {

                            ScoreBoardViewScheduleData dataObj = new ScoreBoardViewScheduleData();

                            dataObj.setId(scoreBoard.getData().get(i).getId());
                            dataObj.setScoredate(scoreBoard.getData().get(i).getScoredate());
                            dataObj.setFieldname(scoreBoard.getData().get(i).getFieldname());
                            dataObj.setTeam1id(scoreBoard.getData().get(i).getTeam1id());
                            dataObj.setTeam2id(scoreBoard.getData().get(i).getTeam2id());
                            dataObj.setScoretime(scoreBoard.getData().get(i).getScoretime());
                            dataObj.setTeam1name(scoreBoard.getData().get(i).getTeam1name());
                            dataObj.setTeam1score(scoreBoard.getData().get(i).getTeam1score());
                            dataObj.setTeam2name(scoreBoard.getData().get(i).getTeam2name());
                            dataObj.setTeam2score(scoreBoard.getData().get(i).getTeam2score());
                            dataObj.setStatus(scoreBoard.getData().get(i).getStatus());
                            dataObj.setPoolid(scoreBoard.getData().get(i).getPoolid());
                            dataObj.setPoolname(scoreBoard.getData().get(i).getPoolname());
                            dataObj.setDivisionid(scoreBoard.getData().get(i).getDivisionid());
                            dataObj.setDivisionname(scoreBoard.getData().get(i).getDivisionname());
                            dataObj.setTimeupdated(scoreBoard.getData().get(i).getTimeupdated());
                            dataObj.setTeam1overtimescore(scoreBoard.getData().get(i).getTeam1overtimescore());
                            dataObj.setTeam2overtimescore(scoreBoard.getData().get(i).getTeam2overtimescore());
                            dataObj.setTeam1pkscore(scoreBoard.getData().get(i).getTeam1pkscore());
                            dataObj.setTeam2pkscore(scoreBoard.getData().get(i).getTeam2pkscore());
                            dataObj.setTeam1point(scoreBoard.getData().get(i).getTeam1point());
                            dataObj.setTeam2point(scoreBoard.getData().get(i).getTeam2point());
                            dataObj.setType(scoreBoard.getData().get(i).getType());
                            dataObj.setTeam1q1(scoreBoard.getData().get(i).getTeam1q1());
                            dataObj.setTeam1q2(scoreBoard.getData().get(i).getTeam1q2());
                            dataObj.setTeam1q3(scoreBoard.getData().get(i).getTeam1q3());
                            dataObj.setTeam1q4(scoreBoard.getData().get(i).getTeam1q4());
                            dataObj.setTeam1t(scoreBoard.getData().get(i).getTeam1t());
                            dataObj.setTeam2q1(scoreBoard.getData().get(i).getTeam2q1());
                            dataObj.setTeam2q2(scoreBoard.getData().get(i).getTeam2q2());
                            dataObj.setTeam2q3(scoreBoard.getData().get(i).getTeam2q3());
                            dataObj.setTeam2q4(scoreBoard.getData().get(i).getTeam2q4());
                            dataObj.setTeam2t(scoreBoard.getData().get(i).getTeam2t());
                            dataObj.setRefereeList(scoreBoard.getData().get(i).getRefereeList());
                            dataObj.setScoreKeeperList(scoreBoard.getData().get(i).getScoreKeeperList());
                            dataObj.setTeam1image(scoreBoard.getData().get(i).getTeam1image());
                            dataObj.setTeam2image(scoreBoard.getData().get(i).getTeam2image());
                            dataObj.setMatchnumber(scoreBoard.getData().get(i).getMatchnumber());


                            dataObj.setTeam1h1(scoreBoard.getData().get(i).getTeam1h1());
                            dataObj.setTeam1h2(scoreBoard.getData().get(i).getTeam1h2());
                            dataObj.setTeam2h1(scoreBoard.getData().get(i).getTeam2h1());
                            dataObj.setTeam2h2(scoreBoard.getData().get(i).getTeam2h2());


                            dataObj.setTeam1v1(scoreBoard.getData().get(i).getTeam1v1());
                            dataObj.setTeam1v2(scoreBoard.getData().get(i).getTeam1v2());
                            dataObj.setTeam1v3(scoreBoard.getData().get(i).getTeam1v3());
                            dataObj.setTeam1v4(scoreBoard.getData().get(i).getTeam1v4());
                            dataObj.setTeam1v5(scoreBoard.getData().get(i).getTeam1v5());
                            dataObj.setTeam2v1(scoreBoard.getData().get(i).getTeam2v1());
                            dataObj.setTeam2v2(scoreBoard.getData().get(i).getTeam2v2());
                            dataObj.setTeam2v3(scoreBoard.getData().get(i).getTeam2v3());
                            dataObj.setTeam2v4(scoreBoard.getData().get(i).getTeam2v4());
                            dataObj.setTeam2v5(scoreBoard.getData().get(i).getTeam2v5());

                            try {
                                // A scoredate or scoretime that does not match the patterns only
                                // prints the ParseException. The game is still kept, and whichever
                                // Date field failed is not set.
                                dataObj.setDtScoreDate(dateFormate.parse(scoreBoard.getData().get(i).getScoredate()));
                                dataObj.setDateTime(formate.parse(scoreBoard.getData().get(i).getScoredate() + " " + scoreBoard.getData().get(i).getScoretime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // copy the referee and score keeper entries into new model objects
                            ArrayList<EditScoreRefereeModel> refereeList = new ArrayList<>();

                            // Loops over the lists copied from the response just above; a null
                            // referee or scorekeeper list gives an empty one.
                            // Only refid and scoreid are carried into the new entries.
                            for (int j = 0; dataObj.getRefereeList() != null && j < dataObj.getRefereeList().size(); j++) {

                                EditScoreRefereeModel referee = new EditScoreRefereeModel();
                                referee.setRefid(scoreBoard.getData().get(i).getRefereeList().get(j).getRefid());
                                referee.setScoreid(scoreBoard.getData().get(i).getRefereeList().get(j).getScoreid());
                                refereeList.add(referee);
                            }

                            // The copy's referee list is replaced with the rebuilt entries, which
                            // hold only refid and scoreid. The adapter sees these rebuilt entries.
                            dataObj.setRefereeList(refereeList);

                            ArrayList<EditScoreScoreKeeperModel> scoreKeeperList = new ArrayList<>();

                            for (int j = 0; dataObj.getScoreKeeperList() != null && j < dataObj.getScoreKeeperList().size(); j++) {

                                EditScoreScoreKeeperModel scoreKeeper = new EditScoreScoreKeeperModel();
                                scoreKeeper.setScorekeeperid(scoreBoard.getData().get(i).getScoreKeeperList().get(j).getScorekeeperid());
                                scoreKeeper.setScoreid(scoreBoard.getData().get(i).getScoreKeeperList().get(j).getScoreid());
                                scoreKeeperList.add(scoreKeeper);
                            }

                            dataObj.setScoreKeeperList(scoreKeeperList);

                            // For Referee, the game is added once for each referee entry whose
                            // refid equals refereeName. A list holding that value twice adds the
                            // game twice, and no match drops it. A null refid throws
                            // NullPointerException, which the catch below turns into an early
                            // stop, keeping only the games added before it.
                            if (scoreBoardType.equals("Referee")) {

                                for (int j = 0; j < refereeList.size(); j++) {

                                    if (refereeList.get(j).getRefid().equals(refereeName)) {

                                        scoreBoardViewSchedule_data.add(dataObj);
                                    }
                                }
                            } else {
                                // Every other type keeps each game in reply order.
                                scoreBoardViewSchedule_data.add(dataObj);
                            }
                        }
                    } else {
                        // The server's message is shown as a toast. The map button is hidden on
                        // both branches of the check, and all four radios are cleared.
                        message = scoreBoard.getMessage();
                        Toast.makeText(ViewScheduleFootballHalvesActivity.this, message, Toast.LENGTH_SHORT).show();

                        if (scoreBoardType.equals("ScoreKeeper")) btnViewmap_scheduleScore.setVisibility(View.GONE);
                        else btnViewmap_scheduleScore.setVisibility(View.GONE);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }

                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // Runs whether parsing succeeded or was caught. It rebuilds and selects the icon
                // only when at least one game was kept, and for "Time" it also scrolls toward the
                // nearest date.
                switch (dataType) {

                    case "Time":

                        if (scoreBoardViewSchedule_data.size() > 0) {

                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                            // The same divide, sort, group and adapter steps as the time tap in
                            // onClick, followed by the same scroll.
                            divideDataSectionForTime(scoreBoardViewSchedule_data);

                            Utils.sortAllDataList(sortedList);

                            getFinalList(dataType);

                            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList, scoreBoardType);

                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();

                            //logic to get nearest date from current date and time

                            try {

                                Date currentDate = Utils.getNearestDateFromCurrent(dataList);
                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                String strDate = sdf.format(currentDate);

                                int nearestPosition = 0;

                                for (int i = 0; i < dataList.size(); i++) {

                                    if (dataList.get(i) instanceof ListSection) {

                                        if (strDate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {

                                            nearestPosition = i;
                                            break;
                                        }
                                    }
                                }

                                // Same arithmetic as in onClick: the header index plus 4. The
                                // result is 4 when no header title equals the formatted nearest
                                // date.
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(nearestPosition + 4);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        break;

                    case "Field":

                        if (scoreBoardViewSchedule_data.size() > 0) {

                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                            // Field, Division and Team repeat the matching onClick steps, so a
                            // reply shows the list in the grouping last chosen.
                            divideDataSection(scoreBoardViewSchedule_data, dataType);

                            Utils.sortAllDataList(sortedList);

                            getFinalList(dataType);

                            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList, scoreBoardType);

                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }

                        break;

                    case "Division":

                        if (scoreBoardViewSchedule_data.size() > 0) {

                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                            divideDataSection(scoreBoardViewSchedule_data, dataType);

                            Utils.sortAllDataList(sortedList);

                            getFinalList(dataType);

                            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList, scoreBoardType);

                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }

                        break;

                    case "Team":

                        if (scoreBoardViewSchedule_data.size() > 0) {

                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);

                            divideDataSection(scoreBoardViewSchedule_data, dataType);

                            Utils.sortAllDataList(sortedList);

                            getFinalList(dataType);

                            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList, scoreBoardType);

                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }

                        break;

                    default:
                        break;
                }

                break;

            // The Calendar path. Parsing and copying match the path above except that games are
            // filtered by date instead of by referee. This copy sets no referee or scorekeeper
            // lists.
            case RESULT_GETDATE_SCHEDULE_SCORE:

                try {
                    scoreBoardViewSchedule_data.clear();

                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();

                    ScoreBoardViewScheduleMainObject scoreBoard = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);

                    success = scoreBoard.getSuccess();

                    if (success && scoreBoard.getData().size() > 0) {

                        // An empty selectedDate keeps no games and shows no toast. A null one
                        // throws NullPointerException, which the catch below prints.
                        if (selectedDate.length() > 0) {

                            for (int i = 0; i < scoreBoard.getData().size(); i++) {

                                ScoreBoardViewScheduleData dataObj = new ScoreBoardViewScheduleData();

                                dataObj.setId(scoreBoard.getData().get(i).getId());
                                dataObj.setScoredate(scoreBoard.getData().get(i).getScoredate());
                                dataObj.setFieldname(scoreBoard.getData().get(i).getFieldname());
                                dataObj.setTeam1id(scoreBoard.getData().get(i).getTeam1id());
                                dataObj.setTeam2id(scoreBoard.getData().get(i).getTeam2id());
                                dataObj.setScoretime(scoreBoard.getData().get(i).getScoretime());
                                dataObj.setTeam1name(scoreBoard.getData().get(i).getTeam1name());
                                dataObj.setTeam1score(scoreBoard.getData().get(i).getTeam1score());
                                dataObj.setTeam2name(scoreBoard.getData().get(i).getTeam2name());
                                dataObj.setTeam2score(scoreBoard.getData().get(i).getTeam2score());
                                dataObj.setStatus(scoreBoard.getData().get(i).getStatus());
                                dataObj.setPoolid(scoreBoard.getData().get(i).getPoolid());
                                dataObj.setPoolname(scoreBoard.getData().get(i).getPoolname());
                                dataObj.setDivisionid(scoreBoard.getData().get(i).getDivisionid());
                                dataObj.setDivisionname(scoreBoard.getData().get(i).getDivisionname());
                                dataObj.setTimeupdated(scoreBoard.getData().get(i).getTimeupdated());
                                dataObj.setTeam1overtimescore(scoreBoard.getData().get(i).getTeam1overtimescore());
                                dataObj.setTeam2overtimescore(scoreBoard.getData().get(i).getTeam2overtimescore());
                                dataObj.setTeam1pkscore(scoreBoard.getData().get(i).getTeam1pkscore());
                                dataObj.setTeam2pkscore(scoreBoard.getData().get(i).getTeam2pkscore());
                                dataObj.setTeam1point(scoreBoard.getData().get(i).getTeam1point());
                                dataObj.setTeam2point(scoreBoard.getData().get(i).getTeam2point());
                                dataObj.setType(scoreBoard.getData().get(i).getType());
                                dataObj.setTeam1q1(scoreBoard.getData().get(i).getTeam1q1());
                                dataObj.setTeam1q2(scoreBoard.getData().get(i).getTeam1q2());
                                dataObj.setTeam1q3(scoreBoard.getData().get(i).getTeam1q3());
                                dataObj.setTeam1q4(scoreBoard.getData().get(i).getTeam1q4());
                                dataObj.setTeam1t(scoreBoard.getData().get(i).getTeam1t());
                                dataObj.setTeam2q1(scoreBoard.getData().get(i).getTeam2q1());
                                dataObj.setTeam2q2(scoreBoard.getData().get(i).getTeam2q2());
                                dataObj.setTeam2q3(scoreBoard.getData().get(i).getTeam2q3());
                                dataObj.setTeam2q4(scoreBoard.getData().get(i).getTeam2q4());
                                dataObj.setTeam2t(scoreBoard.getData().get(i).getTeam2t());
                                dataObj.setTeam1image(scoreBoard.getData().get(i).getTeam1image());
                                dataObj.setTeam2image(scoreBoard.getData().get(i).getTeam2image());
                                dataObj.setMatchnumber(scoreBoard.getData().get(i).getMatchnumber());


                                dataObj.setTeam1h1(scoreBoard.getData().get(i).getTeam1h1());
                                dataObj.setTeam1h2(scoreBoard.getData().get(i).getTeam1h2());
                                dataObj.setTeam2h1(scoreBoard.getData().get(i).getTeam2h1());
                                dataObj.setTeam2h2(scoreBoard.getData().get(i).getTeam2h2());


                                dataObj.setTeam1v1(scoreBoard.getData().get(i).getTeam1v1());
                                dataObj.setTeam1v2(scoreBoard.getData().get(i).getTeam1v2());
                                dataObj.setTeam1v3(scoreBoard.getData().get(i).getTeam1v3());
                                dataObj.setTeam1v4(scoreBoard.getData().get(i).getTeam1v4());
                                dataObj.setTeam1v5(scoreBoard.getData().get(i).getTeam1v5());
                                dataObj.setTeam2v1(scoreBoard.getData().get(i).getTeam2v1());
                                dataObj.setTeam2v2(scoreBoard.getData().get(i).getTeam2v2());
                                dataObj.setTeam2v3(scoreBoard.getData().get(i).getTeam2v3());
                                dataObj.setTeam2v4(scoreBoard.getData().get(i).getTeam2v4());
                                dataObj.setTeam2v5(scoreBoard.getData().get(i).getTeam2v5());

                                try {
                                    dataObj.setDtScoreDate(dateFormate.parse(scoreBoard.getData().get(i).getScoredate()));
                                    dataObj.setDateTime(formate.parse(scoreBoard.getData().get(i).getScoredate() + " " + scoreBoard.getData().get(i).getScoretime()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                                // Exact text comparison. The game's Date fields play no part, so
                                // EVENT_DATE must be written in the same form as the reply's
                                // scoredate.
                                if (selectedDate.equals(scoreBoard.getData().get(i).getScoredate())) {
                                    scoreBoardViewSchedule_data.add(dataObj);
                                }
                            }
                        }
                    } else {
                        message = scoreBoard.getMessage();
                        Toast.makeText(ViewScheduleFootballHalvesActivity.this, message, Toast.LENGTH_SHORT).show();

                        if (scoreBoardType.equals("ScoreKeeper")) btnViewmap_scheduleScore.setVisibility(View.GONE);
                        else btnViewmap_scheduleScore.setVisibility(View.GONE);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }

                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }


                // Identical to the grouping switch of the normal path, run over the date-filtered
                // games.
                switch (dataType) {

                    case "Time":

                        if (scoreBoardViewSchedule_data.size() > 0) {

                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                            divideDataSectionForTime(scoreBoardViewSchedule_data);

                            Utils.sortAllDataList(sortedList);

                            getFinalList(dataType);

                            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList, scoreBoardType);

                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();

                            //logic to get nearest date from current date and time

                            try {

                                // The nearest-date helper reads the date-filtered dataList, so it
                                // scrolls within the single day that was kept.
                                Date currentDate = Utils.getNearestDateFromCurrent(dataList);
                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                String strDate = sdf.format(currentDate);

                                int nearestPosition = 0;

                                for (int i = 0; i < dataList.size(); i++) {

                                    if (dataList.get(i) instanceof ListSection) {

                                        if (strDate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {

                                            nearestPosition = i;
                                            break;
                                        }
                                    }
                                }

                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(nearestPosition + 4);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        break;

                    case "Field":

                        if (scoreBoardViewSchedule_data.size() > 0) {

                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                            divideDataSection(scoreBoardViewSchedule_data, dataType);

                            Utils.sortAllDataList(sortedList);

                            getFinalList(dataType);

                            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList, scoreBoardType);

                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }

                        break;

                    case "Division":

                        if (scoreBoardViewSchedule_data.size() > 0) {

                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                            divideDataSection(scoreBoardViewSchedule_data, dataType);

                            Utils.sortAllDataList(sortedList);

                            getFinalList(dataType);

                            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList, scoreBoardType);

                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }

                        break;

                    case "Team":

                        if (scoreBoardViewSchedule_data.size() > 0) {

                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);

                            divideDataSection(scoreBoardViewSchedule_data, dataType);

                            Utils.sortAllDataList(sortedList);

                            getFinalList(dataType);

                            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList, scoreBoardType);

                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }

                        break;

                    default:
                        break;
                }

                break;

            default:
                break;
        }
    }

    /**
     * Rebuilds the full grouped list for type from every kept game and sets a new adapter. Unlike
     * the tap handlers it does not scroll. "Time" uses the date divide step. Every other value
     * goes to divideDataSection, where a value with no case gives every game the key "".
     */
    public void searchData(String type) {

        if (type.equals("Time")) {

            // Called from the close tap with dataType. The result is therefore the same list that
            // tapping the current grouping would build.
            divideDataSectionForTime(scoreBoardViewSchedule_data);

            Utils.sortAllDataList(sortedList);

            getFinalList(type);

            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList, scoreBoardType);

        } else {

            divideDataSection(scoreBoardViewSchedule_data, type);

            Utils.sortAllDataList(sortedList);

            getFinalList(type);

            viewScheduleAdapter = new ViewScheduleFootballHalvesAdapter(this, dataList, scoreBoardType);
        }

        listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
        viewScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * Builds dataList directly from the passed list rather than from sortedList. It sorts that
     * list in place first, so the caller's list order changes.
     */
    public void searchDataList(String type, ArrayList<ScoreBoardViewScheduleData> objectArrayList) {

        // Both lists are cleared first, so dataList ends holding only headers and rows for this
        // call.
        dataList.clear();
        headerKeys.clear();

        switch (type) {

            case "Team":

                //get final list

                Utils.sortDataTeam(objectArrayList);

                // A header is added before the first game with a new team1name, and that game
                // follows it. Example: if the sorted names are A, A, B, dataList becomes header A,
                // game, game, header B, game. Groups come out contiguous only when the sort keeps
                // equal names together.
                for (int i = 0; i < objectArrayList.size(); i++) {

                    String data = objectArrayList.get(i).getTeam1name();

                    if (!headerKeys.contains(data)) {

                        headerKeys.add(data);

                        ListSection section = new ListSection();
                        section.setTitle(objectArrayList.get(i).getTeam1name());

                        dataList.add(section);
                    }

                    dataList.add(objectArrayList.get(i));
                }

                break;

            case "Field":

                // Same header logic keyed on fieldname, after the field sorter.
                Utils.sortDataField(objectArrayList);

                for (int i = 0; i < objectArrayList.size(); i++) {

                    String data = objectArrayList.get(i).getFieldname();

                    if (!headerKeys.contains(data)) {

                        headerKeys.add(data);

                        ListSection section = new ListSection();
                        section.setTitle(objectArrayList.get(i).getFieldname());

                        dataList.add(section);
                    }

                    dataList.add(objectArrayList.get(i));
                }

                break;

            case "Time":

                //get final list

                Utils.sortAllDataList(objectArrayList);

                // Same header logic keyed on the raw scoredate text, so the header titles are the
                // date strings as received.
                for (int i = 0; i < objectArrayList.size(); i++) {

                    String data = objectArrayList.get(i).getScoredate();

                    if (!headerKeys.contains(data)) {

                        headerKeys.add(data);

                        ListSection section = new ListSection();
                        section.setTitle(objectArrayList.get(i).getScoredate());

                        dataList.add(section);
                    }

                    dataList.add(objectArrayList.get(i));
                }

                break;

            case "Division":

                // Same header logic keyed on divisionname, after the division sorter.
                Utils.sortDataDivision(objectArrayList);

                for (int i = 0; i < objectArrayList.size(); i++) {

                    String data = objectArrayList.get(i).getDivisionname();

                    if (!headerKeys.contains(data)) {

                        headerKeys.add(data);

                        ListSection section = new ListSection();
                        section.setTitle(objectArrayList.get(i).getDivisionname());

                        dataList.add(section);
                    }

                    dataList.add(objectArrayList.get(i));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns sortedList into the adapter's dataList for the chosen grouping. It sorts with that
     * grouping's sorter, then inserts one ListSection header before the first game with each new
     * key. A type with no case leaves dataList empty.
     */
    public void getFinalList(String type) {

        // Clearing headerKeys here matters: a key left from an earlier build would suppress that
        // key's header in this one.
        dataList.clear();
        headerKeys.clear();

        switch (type) {

            case "Team":

                //get final list
                Utils.sortDataTeam(sortedList);

                // Example: if sortedList holds teams B, A, A, the team sort gives A, A, B, and the
                // loop adds header A, game, game, header B, game. headerKeys.contains is a linear
                // scan over the titles added so far.
                for (int i = 0; i < sortedList.size(); i++) {

                    String data = sortedList.get(i).getTeam1name();

                    if (!headerKeys.contains(data)) {

                        headerKeys.add(data);

                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getTeam1name());

                        dataList.add(section);
                    }

                    dataList.add(sortedList.get(i));
                }

                break;

            case "Time":

                //get final list
                Utils.sortAllDataList(sortedList);

                // In "Time" grouping the headers are the scoredate strings. These are the titles
                // the nearest-date scroll compares against.
                for (int i = 0; i < sortedList.size(); i++) {

                    String data = sortedList.get(i).getScoredate();

                    if (!headerKeys.contains(data)) {

                        headerKeys.add(data);

                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getScoredate());

                        dataList.add(section);
                    }

                    dataList.add(sortedList.get(i));
                }

                break;

            case "Field":

                Utils.sortDataField(sortedList);

                // Field grouping. A null fieldname gets a header whose title is null, because an
                // ArrayList accepts and matches null.
                for (int i = 0; i < sortedList.size(); i++) {

                    String data = sortedList.get(i).getFieldname();

                    if (!headerKeys.contains(data)) {

                        headerKeys.add(data);

                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getFieldname());

                        dataList.add(section);
                    }

                    dataList.add(sortedList.get(i));
                }

                break;

            case "Division":

                Utils.sortDataDivision(sortedList);

                // Division grouping, built the same way from divisionname.
                for (int i = 0; i < sortedList.size(); i++) {

                    String data = sortedList.get(i).getDivisionname();

                    if (!headerKeys.contains(data)) {

                        headerKeys.add(data);

                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getDivisionname());

                        dataList.add(section);
                    }

                    dataList.add(sortedList.get(i));
                }

                break;

            default:
                break;
        }
    }

    /**
     * Copies every kept game into sortedList as a new object and records each distinct key for the
     * type in sectionKeys. The key is read from objectArrayList, but every field is copied from
     * scoreBoardViewSchedule_data at the same index. Callers must therefore pass
     * scoreBoardViewSchedule_data itself, as every call here does. A longer list would index past
     * its end.
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> objectArrayList, final String type) {

        // Both lists are cleared first. sortedList therefore holds only this call's copies, and
        // sectionKeys only this call's keys.
        sectionKeys.clear();
        sortedList.clear();
        String data;

        for (int i = 0; i < objectArrayList.size(); i++) {

            switch (type) {

                case "Division":

                    // String.valueOf turns a null name into the text "null". All games with a
                    // missing name therefore share one key.
                    data = String.valueOf(objectArrayList.get(i).getDivisionname());
                    break;

                case "Field":

                    data = String.valueOf(objectArrayList.get(i).getFieldname());
                    break;

                case "Team":

                    data = String.valueOf(objectArrayList.get(i).getTeam1name());
                    break;

                default:

                    // A type with no case here gives every game the empty key, so sectionKeys ends
                    // with a single entry.
                    data = "";
                    break;
            }

            // Both branches build the same copy and append it. sortedList therefore always ends
            // with one copy per kept game, in the original order, while sectionKeys gains only the
            // keys not seen before.
            if (!sectionKeys.contains(data)) {

                sectionKeys.add(data);

                ScoreBoardViewScheduleData dataObj = new ScoreBoardViewScheduleData();

                dataObj.setId(scoreBoardViewSchedule_data.get(i).getId());
                dataObj.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                dataObj.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                dataObj.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                dataObj.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                dataObj.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                dataObj.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                dataObj.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                dataObj.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                dataObj.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                dataObj.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                dataObj.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                dataObj.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                dataObj.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                dataObj.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                dataObj.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                dataObj.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                dataObj.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                dataObj.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                dataObj.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                dataObj.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                dataObj.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                dataObj.setType(scoreBoardViewSchedule_data.get(i).getType());
                dataObj.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                dataObj.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                dataObj.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                dataObj.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                dataObj.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                dataObj.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                dataObj.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                dataObj.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                dataObj.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                dataObj.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                dataObj.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                dataObj.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                dataObj.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                dataObj.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                dataObj.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());


                dataObj.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                dataObj.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                dataObj.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                dataObj.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());


                dataObj.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                dataObj.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                dataObj.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                dataObj.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                dataObj.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                dataObj.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                dataObj.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                dataObj.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                dataObj.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                dataObj.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                // The Date fields are parsed again from the copied text rather than taken from the
                // original object. A text that fails to parse leaves that field unset on the copy.
                try {
                    dataObj.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    dataObj.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Appended in input order. Grouping order comes from the sort that follows in the
                // caller, not from this method.
                sortedList.add(dataObj);

            } else {

                ScoreBoardViewScheduleData dataObj = new ScoreBoardViewScheduleData();

                dataObj.setId(scoreBoardViewSchedule_data.get(i).getId());
                dataObj.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                dataObj.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                dataObj.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                dataObj.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                dataObj.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                dataObj.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                dataObj.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                dataObj.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                dataObj.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                dataObj.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                dataObj.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                dataObj.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                dataObj.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                dataObj.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                dataObj.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                dataObj.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                dataObj.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                dataObj.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                dataObj.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                dataObj.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                dataObj.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                dataObj.setType(scoreBoardViewSchedule_data.get(i).getType());
                dataObj.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                dataObj.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                dataObj.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                dataObj.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                dataObj.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                dataObj.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                dataObj.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                dataObj.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                dataObj.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                dataObj.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                dataObj.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                dataObj.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                dataObj.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                dataObj.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                dataObj.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());


                dataObj.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                dataObj.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                dataObj.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                dataObj.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());


                dataObj.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                dataObj.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                dataObj.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                dataObj.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                dataObj.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                dataObj.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                dataObj.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                dataObj.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                dataObj.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                dataObj.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                try {
                    dataObj.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    dataObj.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sortedList.add(dataObj);
            }
        }
    }

    //To divide the list by Date
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> objectArrayList) {

        // Same contract as divideDataSection, keyed on scoredate. The loop bound comes from the
        // argument while every read uses scoreBoardViewSchedule_data, so callers pass that list
        // itself.
        sectionKeys.clear();
        sortedList.clear();
        String data;

        for (int i = 0; i < objectArrayList.size(); i++) {

            // String.valueOf turns a missing scoredate into "null", so such games share one key.
            data = String.valueOf(scoreBoardViewSchedule_data.get(i).getScoredate());

            if (!sectionKeys.contains(data)) {

                sectionKeys.add(data);

                ScoreBoardViewScheduleData dataObj = new ScoreBoardViewScheduleData();

                dataObj.setId(scoreBoardViewSchedule_data.get(i).getId());
                dataObj.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                dataObj.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                dataObj.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                dataObj.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                dataObj.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                dataObj.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                dataObj.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                dataObj.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                dataObj.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                dataObj.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                dataObj.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                dataObj.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                dataObj.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                dataObj.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                dataObj.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                dataObj.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                dataObj.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                dataObj.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                dataObj.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                dataObj.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                dataObj.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                dataObj.setType(scoreBoardViewSchedule_data.get(i).getType());
                dataObj.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                dataObj.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                dataObj.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                dataObj.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                dataObj.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                dataObj.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                dataObj.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                dataObj.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                dataObj.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                dataObj.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                dataObj.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                dataObj.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                // Time-grouped copies carry no date-only value. Only the joined date-time below is
                // parsed, so anything reading the date-only field gets null.
                dataObj.setDtScoreDate(null);
                dataObj.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                dataObj.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                dataObj.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());


                dataObj.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                dataObj.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                dataObj.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                dataObj.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());


                dataObj.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                dataObj.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                dataObj.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                dataObj.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                dataObj.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                dataObj.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                dataObj.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                dataObj.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                dataObj.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                dataObj.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                try {
                    // Only the joined date and time are parsed here. If the parse fails, the copy
                    // has neither Date field set.
                    dataObj.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sortedList.add(dataObj);

            } else {

                ScoreBoardViewScheduleData dataObj = new ScoreBoardViewScheduleData();

                dataObj.setId(scoreBoardViewSchedule_data.get(i).getId());
                dataObj.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                dataObj.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                dataObj.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                dataObj.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                dataObj.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                dataObj.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                dataObj.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                dataObj.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                dataObj.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                dataObj.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                dataObj.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                dataObj.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                dataObj.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                dataObj.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                dataObj.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                dataObj.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                dataObj.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                dataObj.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                dataObj.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                dataObj.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                dataObj.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                dataObj.setType(scoreBoardViewSchedule_data.get(i).getType());
                dataObj.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                dataObj.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                dataObj.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                dataObj.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                dataObj.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                dataObj.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                dataObj.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                dataObj.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                dataObj.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                dataObj.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                dataObj.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                dataObj.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                dataObj.setDtScoreDate(null);
                dataObj.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                dataObj.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                dataObj.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());


                dataObj.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                dataObj.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                dataObj.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                dataObj.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());


                dataObj.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                dataObj.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                dataObj.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                dataObj.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                dataObj.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                dataObj.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                dataObj.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                dataObj.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                dataObj.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                dataObj.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                try {
                    dataObj.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sortedList.add(dataObj);
            }
        }


    }

    /**
     * List ads from AdListAPI are ignored on this screen. Only the banner callback does anything.
     */
    @Override
    public void getADList(ArrayList<AdListData> listADData) {

    }

    /**
     * Loads the banner image into the banner view with Glide, slides it in, and makes a tap open
     * EventDetailViewEventWebview with the site address.
     */
    @Override
    public void getADBanner(String bannerImage, final String siteURL) {

        final Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        // Looked up on every callback instead of in initUI. The banner view is used nowhere else
        // in this class.
        ImageView imgBannerAd = (ImageView) findViewById(R.id.imgBannerAd);

        Glide.with(this)
                .load(bannerImage)
                .into(imgBannerAd);
        imgBannerAd.startAnimation(slideUp);

        imgBannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The site address travels as the WEBSITEURL extra. The final parameter lets the
                // click listener read it after this method returns.
                Bundle data = new Bundle();
                data.putString("WEBSITEURL", siteURL);

                Intent intWebView = new Intent(ViewScheduleFootballHalvesActivity.this, EventDetailViewEventWebview.class);
                intWebView.putExtras(data);
                startActivity(intWebView);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * Builds a popup from the legend layout, sets its text to a fixed legend string, colors the
     * popup and its background with the theme color, and anchors it to the given view. A touch
     * outside dismisses it. In portrait it opens below the view, otherwise to its left.
     */
    private void showInfoWindow(final View view) {

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with a null parent, so the dialog library places the view itself.
        final View layout = layoutInflater.inflate(R.layout.dialog_legends_info, null);

        TextView strInfo = (TextView) layout.findViewById(R.id.str_info);
        // The legend text is fixed in code. It is not read from string resources, so it is not
        // translated.
        String info = " G  : General\n OT : Over Time\n PK : Penalty Kick\n Pts: Points";

        strInfo.setText(info);

        final ConstraintLayout llBackground = (ConstraintLayout) layout.findViewById(R.id.llBackground);
        // Parses themeColor again. This works because onCreate has already parsed the same string
        // without throwing.
        llBackground.setBackgroundColor(Color.parseColor(themeColor));

        //Init EasyDialog
        easyDialog = new EasyDialog(ViewScheduleFootballHalvesActivity.this)
                .setLayout(layout)
                .setBackgroundColor(Color.parseColor(themeColor))
                .setLocationByAttachedView(view)
                .setAnimationAlphaShow(1000, 0.0f, 1.0f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginTopAndBottom(-100, 10)
                .setMarginLeftAndRight(10, 30);

        // The orientation is checked each time the popup opens, so rotating between taps changes
        // which side it opens on.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM);
        } else {
            easyDialog.setGravity(EasyDialog.GRAVITY_LEFT);
        }

        // Every tap builds and shows a new dialog and replaces the stored reference. An earlier
        // popup is not closed here; only an outside touch dismisses it.
        easyDialog.show();
    }

}
