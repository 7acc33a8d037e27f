/*
 * Fetches a list of scheduled games and scores from a server and shows it grouped by time, field,
 * division or team. onCreate reads a scoreboard type and ids from the launching intent, builds
 * POST parameters for one of three endpoints and starts an AsyncVolleyRequest. The response
 * returns through completeTask with its request code, and each game is copied into scheduleData
 * with its dates parsed. The grouping the user picked is held in dataType and saved in
 * PrefManager. It drives a rebuild that copies scheduleData into sectionData, sorts it, and
 * flattens it into displayList with a header before each new key; a new adapter then renders that
 * list. A banner ad is requested at startup and shown when its callback arrives.
 */
package com.lanlenor.eventmapwizard.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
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

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.ScheduleScoreFootballQuarterAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for every tappable view wired in initUI, as the completion listener
 * for the schedule requests, and as the listener for ad results. All request, grouping and display
 * state lives in the fields below. The list-building methods read and write those fields directly
 * instead of returning results, so the order in which they run matters.
 */
public class FootballViewScheduleActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, ADListListner {
    /**
     * Rows that pick the grouping. Each one has a matching image among the fields on the next line
     * that shows the selected or unselected icon.
     */
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private RelativeLayout layoutSearchBox;
    /**
     * img_score_close is the clear button of the search box. It is shown when the search field is
     * tapped and hidden when the text is cleared or the keyboard's search action fires.
     */
    private ImageView scoreboard_backimageView, scoreboard_refresh, imgTime, imgField, imgDivision, imgTeam, img_score_close;
    private TextView scoreboard_title;
    private ListView listview_ScoreBoard_viewSchedulecore;
    private Button btnViewmap_scheduleScore;
    private EditText et_score_Search;
    /**
     * A new instance is created on every rebuild. It is null until the first rebuild, which is why
     * the search watcher wraps its filter call in a try.
     */
    public ScheduleScoreFootballQuarterAdapter adapter;
    /**
     * dataType holds the current grouping key: Time, Field, Division or Team. scoreboardType
     * selects which request is sent. The id and name fields are filled only for the scoreboard
     * types that read them and stay null otherwise.
     */
    public String scoreboardType, dataType, eventId, teamId, bracketId, divisionId, eventName, teamName, divisionName, isPoolPlay,
            eventDate, message;
    /**
     * Request codes passed to AsyncVolleyRequest and handed back to completeTask. They are final
     * ints set from constants, so they count as constant variables and can serve as case labels in
     * completeTask's switch. Code 1 marks the Calendar request, whose games are filtered down to
     * one day.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    public final int RESULT_GETDATE_SCHEDULE_SCORE = 1;
    /**
     * Success flag from the latest response. It is auto-unboxed in completeTask, so a response
     * without a success value throws a NullPointerException there, which the surrounding catch
     * absorbs.
     */
    public Boolean success;
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    public AdListAPI adListApi = new AdListAPI(this, this);
    /**
     * Parameters for the next request. Each request branch appends its pairs here and then starts
     * AsyncVolleyRequest with this same list.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * Rows for the adapter: ListSection headers mixed with ScoreBoardViewScheduleData games.
     * getFinalList and searchDataList rebuild it in place, and the adapter is always built over
     * this same list object.
     */
    public List<ListData> displayList = new ArrayList<>();
    /**
     * scheduleData holds every kept game from the latest response, in response order. sectionData
     * is a working copy that the divide methods fill and the sort helpers reorder, so regrouping
     * never reorders scheduleData.
     */
    public ArrayList<ScoreBoardViewScheduleData> scheduleData = new ArrayList<>();
    public ArrayList<ScoreBoardViewScheduleData> sectionData = new ArrayList<>();
    /**
     * Scratch lists of keys already seen. seenSections is used by the divide methods and
     * seenTitles by the list builders. Each method clears its list before use, so neither carries
     * state from one call to the next.
     */
    public ArrayList<String> seenSections = new ArrayList<>(), seenTitles = new ArrayList<>();
    /**
     * Both formats use Locale.US so digits and the AM/PM marker parse the same way on any device
     * locale. dateFormat reads scoredate alone. dateTimeFormat reads scoredate and scoretime
     * joined by one space, with a 12-hour time such as 07:05 PM after the date.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US),
            dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Static accessor for the private clear icon that takes the activity explicitly. The anonymous
     * editor listener in onCreate calls it with the outer instance.
     */
    public static ImageView getScoreCloseImage(FootballViewScheduleActivity instance) {
        return instance.img_score_close;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initUI, because every findViewById there looks up views in
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard_viewschedulescore);
        // setStatusBarColor exists from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // the color to show, and older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // Must run before the branches below, which write to scoreboard_title and layoutSearchBox.
        initUI();
        // Restores the grouping last picked on this screen, so the next response is shown the same
        // way. A non-null stored value other than the four keys makes completeTask reach its
        // default case, so no list is shown.
        dataType = prefManager.getViewScheduleDataType();
        // The intent must carry extras with SCOREBOARD_TYPE. A SCOREBOARD_TYPE value not matched
        // by any branch below sends no request, so the list stays empty and refresh also does
        // nothing.
        Bundle bundle = getIntent().getExtras();
        scoreboardType = bundle.getString("SCOREBOARD_TYPE");
        eventId = bundle.getString("EVENT_ID");
        // Runs for every scoreboard type, before the schedule request and separate from it.
        // Results arrive through getADList and getADBanner. Bundle.getString returns null for a
        // missing key, so eventId is null when the caller did not supply EVENT_ID.
        adListApi.apiCallAdList("ScoreBoardViewSchedule", prefManager.getUserId(), eventId);
        // Each branch reads the extras its type needs, sets the title and, when online, sends one
        // POST that includes the device offset from Utils as timezone_offset_minutes. When offline
        // it shows a toast and starts no request, and the list stays empty until a refresh
        // succeeds.
        if (scoreboardType.equals("PoolPlay")) {
            eventName = bundle.getString("EVENT_NAME");
            scoreboard_title.setText(eventName);
            if (connectionDetector.isConnectingToInternet()) {
                // Event-wide request: eventid plus ispublicside set to 1, sent to the pool-play
                // endpoint with request code 0.
                requestParams.add(new Pair<>("eventid", eventId));
                requestParams.add(new Pair<>("ispublicside", "1"));
                requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                // Passes the wait text, this activity as context, the parameter list, this
                // activity as completion listener, the request code and the HTTP method. execute
                // receives the endpoint URL.
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (scoreboardType.equals("ScheduleList")) {
            // The team schedule hides the search box, so this type cannot be filtered by text.
            layoutSearchBox.setVisibility(View.GONE);
            teamId = bundle.getString("TEAM_ID");
            teamName = bundle.getString("TEAM_NAME");
            scoreboard_title.setText(teamName);
            if (connectionDetector.isConnectingToInternet()) {
                // Team schedule is keyed by teamid instead of eventid and goes to the list
                // endpoint.
                requestParams.add(new Pair<>("teamid", teamId));
                requestParams.add(new Pair<>("ispublicside", "1"));
                requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (scoreboardType.equals("Calendar")) {
            // Calendar also hides search. It re-reads EVENT_ID and keeps EVENT_DATE, which
            // completeTask later compares with each game's scoredate string.
            layoutSearchBox.setVisibility(View.GONE);
            eventId = bundle.getString("EVENT_ID");
            eventName = bundle.getString("EVENT_NAME");
            eventDate = bundle.getString("EVENT_DATE");
            scoreboard_title.setText(eventName);
            if (connectionDetector.isConnectingToInternet()) {
                requestParams.add(new Pair<>("eventid", eventId));
                requestParams.add(new Pair<>("ispublicside", "1"));
                requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                // Uses the same endpoint and parameters as PoolPlay. Request code 1 routes the
                // response to the date-filtering case in completeTask.
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (scoreboardType.equals("OverAllStanding")) {
            // Division standings send the stored login token and divisionid instead of
            // ispublicside, to a separate standings endpoint.
            divisionId = bundle.getString("DIVISION_ID");
            divisionName = bundle.getString("DIVISION_NAME");
            scoreboard_title.setText(divisionName);
            if (connectionDetector.isConnectingToInternet()) {
                requestParams.add(new Pair<>("token", prefManager.getToken()));
                requestParams.add(new Pair<>("divisionid", divisionId));
                requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_allStandings_score_url);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (scoreboardType.equals("beachScoreEvent")) {
            // Beach event: like PoolPlay plus an ispoolplay flag copied unchanged from the
            // ISPOOLPLAY extra. eventId comes from the read above the branches.
            eventName = bundle.getString("EVENT_NAME");
            isPoolPlay = bundle.getString("ISPOOLPLAY");
            scoreboard_title.setText(eventName);
            if (connectionDetector.isConnectingToInternet()) {
                requestParams.add(new Pair<>("eventid", eventId));
                requestParams.add(new Pair<>("ispoolplay", isPoolPlay));
                requestParams.add(new Pair<>("ispublicside", "1"));
                requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (scoreboardType.equals("beachScoreTeam")) {
            // Beach team: like ScheduleList plus the same ispoolplay flag.
            teamId = bundle.getString("TEAM_ID");
            teamName = bundle.getString("TEAM_NAME");
            isPoolPlay = bundle.getString("ISPOOLPLAY");
            scoreboard_title.setText(teamName);
            if (connectionDetector.isConnectingToInternet()) {
                requestParams.add(new Pair<>("teamid", teamId));
                requestParams.add(new Pair<>("ispoolplay", isPoolPlay));
                requestParams.add(new Pair<>("ispublicside", "1"));
                requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (scoreboardType.equals("beachScoreBracketTeam")) {
            // Bracket team adds bracketid to the beach team parameters and uses the same list
            // endpoint.
            teamId = bundle.getString("TEAM_ID");
            teamName = bundle.getString("TEAM_NAME");
            isPoolPlay = bundle.getString("ISPOOLPLAY");
            bracketId = bundle.getString("BRACKET_ID");
            scoreboard_title.setText(teamName);
            if (connectionDetector.isConnectingToInternet()) {
                requestParams.add(new Pair<>("teamid", teamId));
                requestParams.add(new Pair<>("bracketid", bracketId));
                requestParams.add(new Pair<>("ispoolplay", isPoolPlay));
                requestParams.add(new Pair<>("ispublicside", "1"));
                requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
        // Live filtering: every text change passes the whole current text to the adapter's filter.
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // The adapter stays null until a response has been grouped, so typing before that
                // throws. The catch logs the error and ignores that keystroke, and it also absorbs
                // anything thrown by filter itself.
                try {
                    adapter.filter(cs.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // Handles only the keyboard's search key.
        et_score_Search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the search action the text stays, the clear icon is hidden and the keyboard
                // closes. Returning true consumes the action. Any other action returns false and
                // gets the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getScoreCloseImage(FootballViewScheduleActivity.this).setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Looks up every view and registers this activity as the click listener for the back and
     * refresh icons, the four grouping rows, the map button, the clear icon and the search field,
     * so every tap reaches onClick.
     */
    public void initUI() {
        scoreboard_backimageView = (ImageView) findViewById(R.id.scoreboard_backimageView);
        scoreboard_refresh = (ImageView) findViewById(R.id.scoreboard_refresh);
        scoreboard_title = (TextView) findViewById(R.id.scoreboard_title);
        layoutTime = (LinearLayout) findViewById(R.id.layoutTime);
        layoutField = (LinearLayout) findViewById(R.id.layoutField);
        layoutDivision = (LinearLayout) findViewById(R.id.layoutDivision);
        layoutTeam = (LinearLayout) findViewById(R.id.layoutTeam);
        imgTime = (ImageView) findViewById(R.id.imgTime);
        imgField = (ImageView) findViewById(R.id.imgField);
        imgDivision = (ImageView) findViewById(R.id.imgDivision);
        imgTeam = (ImageView) findViewById(R.id.imgTeam);
        listview_ScoreBoard_viewSchedulecore = (ListView) findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        // Turns on the ListView's own text filter. Typing in the search field filters through the
        // watcher in onCreate, which calls adapter.filter.
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);
        btnViewmap_scheduleScore = (Button) findViewById(R.id.btnViewmap_scheduleScore);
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
        et_score_Search.setOnClickListener(this);
        KeyBoardUtils.hideKeyboard(this);
        // Looked up last. Nothing in this method reads it, and onCreate hides it only after initUI
        // returns.
        layoutSearchBox = (RelativeLayout) findViewById(R.id.layoutSearchBox);
    }

    /**
     * This and the next three lifecycle overrides only call the superclass and add no behaviour.
     */
    @Override
    public void onStart() {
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
     * Rebuilds the grouped list from scheduleData for the given grouping and installs a new
     * adapter. The clear icon calls it so the list returns to its unfiltered state. With an empty
     * scheduleData it installs an adapter over an empty displayList. Any type other than the four
     * keys makes divideDataSection copy every game under an empty key and getFinalList add
     * nothing, which also gives an empty list.
     */
    public void searchData(String type) {
        // Time grouping uses its own divide method, which sets dtScoreDate to null on the copies.
        // The else branch covers Field, Division and Team, whose copies get a parsed dtScoreDate.
        if (type.equals("Time")) {
            divideDataSectionForTime(scheduleData);
            Utils.sortAllDataList(sectionData);
            getFinalList(type);
            adapter = new ScheduleScoreFootballQuarterAdapter(FootballViewScheduleActivity.this, displayList);
        } else {
            divideDataSection(scheduleData, type);
            Utils.sortAllDataList(sectionData);
            getFinalList(type);
            adapter = new ScheduleScoreFootballQuarterAdapter(FootballViewScheduleActivity.this, displayList);
        }
        // The ListView switches to the adapter just built over the rebuilt displayList.
        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Closes the screen with the same slide animation as the back icon, without calling the
     * superclass handler.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        // Loaded on every click and played on the tapped icon as touch feedback.
        final Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(alpha);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            // Re-sends the request for the current scoreboard type with the same parameters as
            // onCreate, reusing the ids stored then. When offline, or for a type with no branch,
            // it returns early and leaves the grouping icons as they are.
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(alpha);
                if (scoreboardType.equals("PoolPlay")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        requestParams.add(new Pair<>("eventid", eventId));
                        requestParams.add(new Pair<>("ispublicside", "1"));
                        requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreboardType.equals("OverAllStanding")) {
                    // The token is read from PrefManager again, so a token stored since the screen
                    // opened is the one sent.
                    if (connectionDetector.isConnectingToInternet()) {
                        requestParams.add(new Pair<>("token", prefManager.getToken()));
                        requestParams.add(new Pair<>("divisionid", divisionId));
                        requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_allStandings_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreboardType.equals("ScheduleList")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        requestParams.add(new Pair<>("teamid", teamId));
                        requestParams.add(new Pair<>("ispublicside", "1"));
                        requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreboardType.equals("Calendar")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        requestParams.add(new Pair<>("eventid", eventId));
                        requestParams.add(new Pair<>("ispublicside", "1"));
                        requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreboardType.equals("beachScoreEvent")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        requestParams.add(new Pair<>("eventid", eventId));
                        requestParams.add(new Pair<>("ispoolplay", isPoolPlay));
                        requestParams.add(new Pair<>("ispublicside", "1"));
                        requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreboardType.equals("beachScoreTeam")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        requestParams.add(new Pair<>("teamid", teamId));
                        requestParams.add(new Pair<>("ispoolplay", isPoolPlay));
                        requestParams.add(new Pair<>("ispublicside", "1"));
                        requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreboardType.equals("beachScoreBracketTeam")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        requestParams.add(new Pair<>("teamid", teamId));
                        requestParams.add(new Pair<>("bracketid", bracketId));
                        requestParams.add(new Pair<>("ispoolplay", isPoolPlay));
                        requestParams.add(new Pair<>("ispublicside", "1"));
                        requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                    // Bracket refresh leaves the radio buttons as they are
                    return;
                } else {
                    // An unknown scoreboard type sends nothing and leaves the icons unchanged.
                    return;
                }
                // Reached only after a request has started for one of the non-bracket types. All
                // four grouping icons show unselected until completeTask marks the icon for
                // dataType once the response has been grouped.
                imgField.startAnimation(alpha);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                break;
            // Opens the event map for eventId and finishes this screen, so going back from the map
            // does not return here.
            case R.id.btnViewmap_scheduleScore:
                Intent intent = new Intent(FootballViewScheduleActivity.this, ViewEventMapActivity.class);
                intent.putExtra("EVENT_ID", eventId);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            // Each grouping row stores its key in dataType and in PrefManager, so the choice also
            // applies the next time this screen opens. It then marks its own icon selected and the
            // other three unselected.
            case R.id.layoutTime:
                dataType = "Time";
                prefManager.setViewScheduleDataType("Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                // With no loaded games only the icon changes. The list is grouped by the dataType
                // just stored when the next response arrives.
                if (scheduleData.size() > 0) {
                    divideDataSectionForTime(scheduleData);
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreFootballQuarterAdapter(FootballViewScheduleActivity.this, displayList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Same as Time, but grouped by field name through divideDataSection.
            case R.id.layoutField:
                dataType = "Field";
                prefManager.setViewScheduleDataType("Field");
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreFootballQuarterAdapter(FootballViewScheduleActivity.this, displayList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Same as Field, keyed on the division name.
            case R.id.layoutDivision:
                dataType = "Division";
                prefManager.setViewScheduleDataType("Division");
                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreFootballQuarterAdapter(FootballViewScheduleActivity.this, displayList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Same as Field, keyed on team1name only. Each game appears once, under its first
            // team, and never under team2name.
            case R.id.layoutTeam:
                dataType = "Team";
                prefManager.setViewScheduleDataType("Team");
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreFootballQuarterAdapter(FootballViewScheduleActivity.this, displayList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Setting empty text runs the watcher's filter with an empty string first. searchData
            // then regroups from scheduleData and installs a new adapter anyway.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                break;
            // Tapping into the search field shows the clear icon. It stays visible until the text
            // is cleared or the search key is pressed.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Receives each response body with the request code it was started with. Both cases clear
     * scheduleData, parse the JSON with Gson, copy every game into a new
     * ScoreBoardViewScheduleData with dtScoreDate and dateTime parsed from its strings, and then
     * group by dataType. When the response fails, has no games, cannot be parsed or lacks fields,
     * scheduleData holds only what was stored before the error. The grouping switch then returns
     * early when it is empty and leaves the ListView untouched.
     */
    @Override
    public void completeTask(String result, int requestType) {
        switch (requestType) {
            case RESULT_GET_SCHEDULE_SCORE:
                // Cleared first so a refresh replaces the games instead of appending, and so an
                // error below leaves no games from an earlier response for the grouping step.
                scheduleData.clear();
                try {
                    // setDateFormat applies the pattern in Utils.apiDateFormate to Date fields
                    // that Gson maps from the JSON. Pretty printing only affects serialization and
                    // has no effect on this parse.
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    // Gson returns null for a null or empty body, and the next line's call then
                    // throws a NullPointerException that the catch below absorbs.
                    ScoreBoardViewScheduleMainObject scheduleScore = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    // The Boolean is unboxed in the condition below, so a missing success value
                    // throws instead of counting as false.
                    success = scheduleScore.getSuccess();
                    // A failure flag and an empty data array both take the else branch, which
                    // shows the server message.
                    if (success && scheduleScore.getData().size() > 0) {
                        for (int i = 0; i < scheduleScore.getData().size(); i++) {
                            // Each game is copied field by field into a new object. The two Date
                            // fields are filled here, from the scoredate and scoretime strings.
                            ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                            data.setId(scheduleScore.getData().get(i).getId());
                            data.setScoredate(scheduleScore.getData().get(i).getScoredate());
                            data.setFieldname(scheduleScore.getData().get(i).getFieldname());
                            data.setTeam1id(scheduleScore.getData().get(i).getTeam1id());
                            data.setTeam2id(scheduleScore.getData().get(i).getTeam2id());
                            data.setScoretime(scheduleScore.getData().get(i).getScoretime());
                            data.setTeam1name(scheduleScore.getData().get(i).getTeam1name());
                            data.setTeam1score(scheduleScore.getData().get(i).getTeam1score());
                            data.setTeam2name(scheduleScore.getData().get(i).getTeam2name());
                            data.setTeam2score(scheduleScore.getData().get(i).getTeam2score());
                            data.setStatus(scheduleScore.getData().get(i).getStatus());
                            data.setPoolid(scheduleScore.getData().get(i).getPoolid());
                            data.setPoolname(scheduleScore.getData().get(i).getPoolname());
                            data.setDivisionid(scheduleScore.getData().get(i).getDivisionid());
                            data.setDivisionname(scheduleScore.getData().get(i).getDivisionname());
                            data.setTimeupdated(scheduleScore.getData().get(i).getTimeupdated());
                            data.setTeam1overtimescore(scheduleScore.getData().get(i).getTeam1overtimescore());
                            data.setTeam2overtimescore(scheduleScore.getData().get(i).getTeam2overtimescore());
                            data.setTeam1pkscore(scheduleScore.getData().get(i).getTeam1pkscore());
                            data.setTeam2pkscore(scheduleScore.getData().get(i).getTeam2pkscore());
                            data.setTeam1point(scheduleScore.getData().get(i).getTeam1point());
                            data.setTeam2point(scheduleScore.getData().get(i).getTeam2point());
                            data.setType(scheduleScore.getData().get(i).getType());
                            data.setTeam1q1(scheduleScore.getData().get(i).getTeam1q1());
                            data.setTeam1q2(scheduleScore.getData().get(i).getTeam1q2());
                            data.setTeam1q3(scheduleScore.getData().get(i).getTeam1q3());
                            data.setTeam1q4(scheduleScore.getData().get(i).getTeam1q4());
                            data.setTeam1t(scheduleScore.getData().get(i).getTeam1t());
                            data.setTeam2q1(scheduleScore.getData().get(i).getTeam2q1());
                            data.setTeam2q2(scheduleScore.getData().get(i).getTeam2q2());
                            data.setTeam2q3(scheduleScore.getData().get(i).getTeam2q3());
                            data.setTeam2q4(scheduleScore.getData().get(i).getTeam2q4());
                            data.setTeam2t(scheduleScore.getData().get(i).getTeam2t());
                            data.setTeam1image(scheduleScore.getData().get(i).getTeam1image());
                            data.setTeam2image(scheduleScore.getData().get(i).getTeam2image());
                            try {
                                // dtScoreDate holds the day alone. dateTime combines the day with
                                // the time, for example the scoredate text, one space, then 07:05
                                // PM. A ParseException skips the rest of the try: a bad time
                                // leaves only dtScoreDate set, a bad date leaves both unset, and
                                // the game is added either way.
                                data.setDtScoreDate(dateFormat.parse(scheduleScore.getData().get(i).getScoredate()));
                                Date dt = dateTimeFormat.parse(scheduleScore.getData().get(i).getScoredate() + " " + scheduleScore.getData().get(i).getScoretime());
                                data.setDateTime(dt);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Games are stored in the order the response lists them; sorting
                            // happens later, on the copies in sectionData.
                            scheduleData.add(data);
                        }
                    } else {
                        // Shows whatever message the response carries, reveals the map button and
                        // marks all four grouping icons unselected.
                        message = scheduleScore.getMessage();
                        Toast.makeText(FootballViewScheduleActivity.this, message, Toast.LENGTH_SHORT).show();
                        btnViewmap_scheduleScore.setVisibility(View.VISIBLE);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    // Parse and null errors are only logged. Execution continues to the grouping
                    // switch, which returns early if no games were stored.
                    e.printStackTrace();
                }
                // Marks the icon for the stored grouping and rebuilds the list. Each case breaks
                // out only when games exist and otherwise returns, which skips setAdapter and
                // leaves the ListView as it was. A non-null dataType other than the four keys also
                // returns, through default.
                switch (dataType) {
                    // Time uses the date-keyed divide method. The three cases after it share
                    // divideDataSection with dataType as the key selector.
                    case "Time":
                        if (scheduleData.size() > 0) {
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSectionForTime(scheduleData);
                            Utils.sortAllDataList(sectionData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreFootballQuarterAdapter(FootballViewScheduleActivity.this, displayList);
                            break;
                        }
                        return;
                    case "Field":
                        if (scheduleData.size() > 0) {
                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData, dataType);
                            Utils.sortAllDataList(sectionData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreFootballQuarterAdapter(FootballViewScheduleActivity.this, displayList);
                            break;
                        }
                        return;
                    case "Division":
                        if (scheduleData.size() > 0) {
                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData, dataType);
                            Utils.sortAllDataList(sectionData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreFootballQuarterAdapter(FootballViewScheduleActivity.this, displayList);
                            break;
                        }
                        return;
                    case "Team":
                        if (scheduleData.size() > 0) {
                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData, dataType);
                            Utils.sortAllDataList(sectionData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreFootballQuarterAdapter(FootballViewScheduleActivity.this, displayList);
                            break;
                        }
                        return;
                    default:
                        return;
                }
                // Reached only through a break above, so the adapter here is the one just built
                // over the new displayList.
                listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            // Calendar response: the same parse and copy as for code 0, but only games whose
            // scoredate string equals EVENT_DATE are kept.
            case RESULT_GETDATE_SCHEDULE_SCORE:
                scheduleData.clear();
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardViewScheduleMainObject scheduleScore = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    success = scheduleScore.getSuccess();
                    if (success && scheduleScore.getData().size() > 0) {
                        // An empty EVENT_DATE skips the loop, so a successful response stores no
                        // games and shows no message. The grouping switch then returns early.
                        if (eventDate.length() > 0) {
                            for (int i = 0; i < scheduleScore.getData().size(); i++) {
                                ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                                data.setId(scheduleScore.getData().get(i).getId());
                                data.setScoredate(scheduleScore.getData().get(i).getScoredate());
                                data.setFieldname(scheduleScore.getData().get(i).getFieldname());
                                data.setTeam1id(scheduleScore.getData().get(i).getTeam1id());
                                data.setTeam2id(scheduleScore.getData().get(i).getTeam2id());
                                data.setScoretime(scheduleScore.getData().get(i).getScoretime());
                                data.setTeam1name(scheduleScore.getData().get(i).getTeam1name());
                                data.setTeam1score(scheduleScore.getData().get(i).getTeam1score());
                                data.setTeam2name(scheduleScore.getData().get(i).getTeam2name());
                                data.setTeam2score(scheduleScore.getData().get(i).getTeam2score());
                                data.setStatus(scheduleScore.getData().get(i).getStatus());
                                data.setPoolid(scheduleScore.getData().get(i).getPoolid());
                                data.setPoolname(scheduleScore.getData().get(i).getPoolname());
                                data.setDivisionid(scheduleScore.getData().get(i).getDivisionid());
                                data.setDivisionname(scheduleScore.getData().get(i).getDivisionname());
                                data.setTimeupdated(scheduleScore.getData().get(i).getTimeupdated());
                                data.setTeam1overtimescore(scheduleScore.getData().get(i).getTeam1overtimescore());
                                data.setTeam2overtimescore(scheduleScore.getData().get(i).getTeam2overtimescore());
                                data.setTeam1pkscore(scheduleScore.getData().get(i).getTeam1pkscore());
                                data.setTeam2pkscore(scheduleScore.getData().get(i).getTeam2pkscore());
                                data.setTeam1point(scheduleScore.getData().get(i).getTeam1point());
                                data.setTeam2point(scheduleScore.getData().get(i).getTeam2point());
                                data.setType(scheduleScore.getData().get(i).getType());
                                data.setTeam1q1(scheduleScore.getData().get(i).getTeam1q1());
                                data.setTeam1q2(scheduleScore.getData().get(i).getTeam1q2());
                                data.setTeam1q3(scheduleScore.getData().get(i).getTeam1q3());
                                data.setTeam1q4(scheduleScore.getData().get(i).getTeam1q4());
                                data.setTeam1t(scheduleScore.getData().get(i).getTeam1t());
                                data.setTeam2q1(scheduleScore.getData().get(i).getTeam2q1());
                                data.setTeam2q2(scheduleScore.getData().get(i).getTeam2q2());
                                data.setTeam2q3(scheduleScore.getData().get(i).getTeam2q3());
                                data.setTeam2q4(scheduleScore.getData().get(i).getTeam2q4());
                                data.setTeam2t(scheduleScore.getData().get(i).getTeam2t());
                                data.setTeam1image(scheduleScore.getData().get(i).getTeam1image());
                                data.setTeam2image(scheduleScore.getData().get(i).getTeam2image());
                                try {
                                    // Dates are parsed for every game before the filter runs, so
                                    // games from other days are parsed and then dropped.
                                    data.setDtScoreDate(dateFormat.parse(scheduleScore.getData().get(i).getScoredate()));
                                    Date dt = dateTimeFormat.parse(scheduleScore.getData().get(i).getScoredate() + " " + scheduleScore.getData().get(i).getScoretime());
                                    data.setDateTime(dt);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Compares the raw strings, so EVENT_DATE must use exactly the
                                // same text form as scoredate. A different form, such as one
                                // without leading zeros, matches nothing.
                                if (eventDate.equals(scheduleScore.getData().get(i).getScoredate())) {
                                    scheduleData.add(data);
                                }
                            }
                        }
                    } else {
                        // Same failure handling as in the request code 0 case.
                        message = scheduleScore.getMessage();
                        Toast.makeText(FootballViewScheduleActivity.this, message, Toast.LENGTH_SHORT).show();
                        btnViewmap_scheduleScore.setVisibility(View.VISIBLE);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }
                // Same grouping step as for request code 0, applied only to the games of the
                // chosen day.
                switch (dataType) {
                    case "Time":
                        if (scheduleData.size() > 0) {
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSectionForTime(scheduleData);
                            Utils.sortAllDataList(sectionData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreFootballQuarterAdapter(FootballViewScheduleActivity.this, displayList);
                            break;
                        }
                        return;
                    case "Field":
                        if (scheduleData.size() > 0) {
                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData, dataType);
                            Utils.sortAllDataList(sectionData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreFootballQuarterAdapter(FootballViewScheduleActivity.this, displayList);
                            break;
                        }
                        return;
                    case "Division":
                        if (scheduleData.size() > 0) {
                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData, dataType);
                            Utils.sortAllDataList(sectionData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreFootballQuarterAdapter(FootballViewScheduleActivity.this, displayList);
                            break;
                        }
                        return;
                    case "Team":
                        if (scheduleData.size() > 0) {
                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData, dataType);
                            Utils.sortAllDataList(sectionData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreFootballQuarterAdapter(FootballViewScheduleActivity.this, displayList);
                            break;
                        }
                        return;
                    default:
                        return;
                }
                listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Copies each game of scheduleData into sectionData in order, computes a key for the given
     * type, and records distinct keys in seenSections in the order first seen. The keys are
     * team1name for Team, fieldname for Field and divisionname for Division. Both branches build
     * the same copy, so sectionData ends with one copy per game whether or not its key was new;
     * the key check affects only seenSections. The copies are new objects, so sorting sectionData
     * never reorders scheduleData.
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> data, String type) {
        seenSections.clear();
        sectionData.clear();
        // The loop bound comes from data but rows are read from scheduleData, so callers pass
        // scheduleData itself, as every call here does.
        for (int i = 0; i < data.size(); i++) {
            // Stays empty for a type outside the three cases, which puts every game under one
            // empty key. String.valueOf turns a null name into the text null, so games without
            // that name share one key.
            String section = "";
            switch (type) {
                case "Team":
                    section = String.valueOf(scheduleData.get(i).getTeam1name());
                    break;
                case "Field":
                    section = String.valueOf(scheduleData.get(i).getFieldname());
                    break;
                case "Division":
                    section = String.valueOf(scheduleData.get(i).getDivisionname());
                    break;
            }
            // For example, field names A, B, A give seenSections A then B, and sectionData gets
            // three copies in response order.
            if (!seenSections.contains(section)) {
                seenSections.add(section);
                ScoreBoardViewScheduleData rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scheduleData.get(i).getId());
                rowCopy.setScoredate(scheduleData.get(i).getScoredate());
                rowCopy.setFieldname(scheduleData.get(i).getFieldname());
                rowCopy.setTeam1id(scheduleData.get(i).getTeam1id());
                rowCopy.setTeam2id(scheduleData.get(i).getTeam2id());
                rowCopy.setScoretime(scheduleData.get(i).getScoretime());
                rowCopy.setTeam1name(scheduleData.get(i).getTeam1name());
                rowCopy.setTeam1score(scheduleData.get(i).getTeam1score());
                rowCopy.setTeam2name(scheduleData.get(i).getTeam2name());
                rowCopy.setTeam2score(scheduleData.get(i).getTeam2score());
                rowCopy.setStatus(scheduleData.get(i).getStatus());
                rowCopy.setPoolid(scheduleData.get(i).getPoolid());
                rowCopy.setPoolname(scheduleData.get(i).getPoolname());
                rowCopy.setDivisionid(scheduleData.get(i).getDivisionid());
                rowCopy.setDivisionname(scheduleData.get(i).getDivisionname());
                rowCopy.setTimeupdated(scheduleData.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scheduleData.get(i).getTeam1point());
                rowCopy.setTeam2point(scheduleData.get(i).getTeam2point());
                rowCopy.setType(scheduleData.get(i).getType());
                rowCopy.setTeam1q1(scheduleData.get(i).getTeam1q1());
                rowCopy.setTeam1q2(scheduleData.get(i).getTeam1q2());
                rowCopy.setTeam1q3(scheduleData.get(i).getTeam1q3());
                rowCopy.setTeam1q4(scheduleData.get(i).getTeam1q4());
                rowCopy.setTeam1t(scheduleData.get(i).getTeam1t());
                rowCopy.setTeam2q1(scheduleData.get(i).getTeam2q1());
                rowCopy.setTeam2q2(scheduleData.get(i).getTeam2q2());
                rowCopy.setTeam2q3(scheduleData.get(i).getTeam2q3());
                rowCopy.setTeam2q4(scheduleData.get(i).getTeam2q4());
                rowCopy.setTeam2t(scheduleData.get(i).getTeam2t());
                rowCopy.setTeam1image(scheduleData.get(i).getTeam1image());
                rowCopy.setTeam2image(scheduleData.get(i).getTeam2image());
                // Dates are parsed again from the strings instead of being copied, so each copy
                // gets its own Date objects. The partial-failure rule from completeTask applies: a
                // bad time leaves only dtScoreDate set.
                try {
                    rowCopy.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    Date dt = dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime());
                    rowCopy.setDateTime(dt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionData.add(rowCopy);
            } else {
                // Repeated key: builds the same copy as the branch above, without adding to
                // seenSections.
                ScoreBoardViewScheduleData rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scheduleData.get(i).getId());
                rowCopy.setScoredate(scheduleData.get(i).getScoredate());
                rowCopy.setFieldname(scheduleData.get(i).getFieldname());
                rowCopy.setTeam1id(scheduleData.get(i).getTeam1id());
                rowCopy.setTeam2id(scheduleData.get(i).getTeam2id());
                rowCopy.setScoretime(scheduleData.get(i).getScoretime());
                rowCopy.setTeam1name(scheduleData.get(i).getTeam1name());
                rowCopy.setTeam1score(scheduleData.get(i).getTeam1score());
                rowCopy.setTeam2name(scheduleData.get(i).getTeam2name());
                rowCopy.setTeam2score(scheduleData.get(i).getTeam2score());
                rowCopy.setStatus(scheduleData.get(i).getStatus());
                rowCopy.setPoolid(scheduleData.get(i).getPoolid());
                rowCopy.setPoolname(scheduleData.get(i).getPoolname());
                rowCopy.setDivisionid(scheduleData.get(i).getDivisionid());
                rowCopy.setDivisionname(scheduleData.get(i).getDivisionname());
                rowCopy.setTimeupdated(scheduleData.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scheduleData.get(i).getTeam1point());
                rowCopy.setTeam2point(scheduleData.get(i).getTeam2point());
                rowCopy.setType(scheduleData.get(i).getType());
                rowCopy.setTeam1q1(scheduleData.get(i).getTeam1q1());
                rowCopy.setTeam1q2(scheduleData.get(i).getTeam1q2());
                rowCopy.setTeam1q3(scheduleData.get(i).getTeam1q3());
                rowCopy.setTeam1q4(scheduleData.get(i).getTeam1q4());
                rowCopy.setTeam1t(scheduleData.get(i).getTeam1t());
                rowCopy.setTeam2q1(scheduleData.get(i).getTeam2q1());
                rowCopy.setTeam2q2(scheduleData.get(i).getTeam2q2());
                rowCopy.setTeam2q3(scheduleData.get(i).getTeam2q3());
                rowCopy.setTeam2q4(scheduleData.get(i).getTeam2q4());
                rowCopy.setTeam2t(scheduleData.get(i).getTeam2t());
                rowCopy.setTeam1image(scheduleData.get(i).getTeam1image());
                rowCopy.setTeam2image(scheduleData.get(i).getTeam2image());
                try {
                    rowCopy.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    Date dt = dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime());
                    rowCopy.setDateTime(dt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionData.add(rowCopy);
            }
        }
    }

    /**
     * Builds displayList from a list the caller passes instead of from sectionData, and otherwise
     * works like getFinalList. It sorts with the Utils helper for the type, then walks the list
     * and adds a ListSection header the first time each key appears, followed by the game. The
     * games added are the list's own objects, not copies. An unmatched type leaves displayList
     * empty.
     */
    public void searchDataList(final String type, ArrayList<ScoreBoardViewScheduleData> list) {
        displayList.clear();
        seenTitles.clear();
        switch (type) {
            case "Time":
                // Time headers use the scoredate string, so all games of one day share one header.
                Utils.sortAllDataList(list);
                for (int i = 0; i < list.size(); i++) {
                    String section = list.get(i).getScoredate();
                    if (!seenTitles.contains(section)) {
                        seenTitles.add(section);
                        ListSection listInput = new ListSection();
                        listInput.setTitle(list.get(i).getScoredate());
                        displayList.add(listInput);
                    }
                    // Every game is added exactly once; a header appears only before the first
                    // game with a given key.
                    displayList.add(list.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(list);
                for (int i = 0; i < list.size(); i++) {
                    String section = list.get(i).getFieldname();
                    if (!seenTitles.contains(section)) {
                        seenTitles.add(section);
                        ListSection listInput = new ListSection();
                        listInput.setTitle(list.get(i).getFieldname());
                        displayList.add(listInput);
                    }
                    displayList.add(list.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(list);
                for (int i = 0; i < list.size(); i++) {
                    String section = list.get(i).getDivisionname();
                    if (!seenTitles.contains(section)) {
                        seenTitles.add(section);
                        ListSection listInput = new ListSection();
                        listInput.setTitle(list.get(i).getDivisionname());
                        displayList.add(listInput);
                    }
                    displayList.add(list.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(list);
                for (int i = 0; i < list.size(); i++) {
                    String section = list.get(i).getTeam1name();
                    if (!seenTitles.contains(section)) {
                        seenTitles.add(section);
                        ListSection listInput = new ListSection();
                        listInput.setTitle(list.get(i).getTeam1name());
                        displayList.add(listInput);
                    }
                    displayList.add(list.get(i));
                }
                break;
        }
    }

    /**
     * Turns sectionData into the adapter's rows. It sorts sectionData with the Utils helper for
     * the grouping, then walks it and inserts a ListSection titled with the key before the first
     * game that has that key. For example, field names sorted into A, A, B give Header A, game,
     * game, Header B, game: five rows for three games. Headers stay contiguous only if the sort
     * keeps equal keys together, because a key seen again after another key gets no second header.
     */
    public void getFinalList(final String type) {
        // Both lists are cleared so a rebuild replaces the previous headers and rows instead of
        // adding to them.
        displayList.clear();
        seenTitles.clear();
        switch (type) {
            case "Time":
                // Callers have already sorted sectionData with sortAllDataList. Time sorts again
                // with that same helper, while the other cases re-sort with their own helper,
                // whose order decides the final sequence.
                Utils.sortAllDataList(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String section = sectionData.get(i).getScoredate();
                    if (!seenTitles.contains(section)) {
                        seenTitles.add(section);
                        ListSection listInput = new ListSection();
                        listInput.setTitle(sectionData.get(i).getScoredate());
                        displayList.add(listInput);
                    }
                    // The game objects themselves go into displayList, so the adapter shows the
                    // copies held in sectionData.
                    displayList.add(sectionData.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String section = sectionData.get(i).getFieldname();
                    if (!seenTitles.contains(section)) {
                        seenTitles.add(section);
                        ListSection listInput = new ListSection();
                        listInput.setTitle(sectionData.get(i).getFieldname());
                        displayList.add(listInput);
                    }
                    displayList.add(sectionData.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String section = sectionData.get(i).getDivisionname();
                    if (!seenTitles.contains(section)) {
                        seenTitles.add(section);
                        ListSection listInput = new ListSection();
                        listInput.setTitle(sectionData.get(i).getDivisionname());
                        displayList.add(listInput);
                    }
                    displayList.add(sectionData.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String section = sectionData.get(i).getTeam1name();
                    if (!seenTitles.contains(section)) {
                        seenTitles.add(section);
                        ListSection listInput = new ListSection();
                        listInput.setTitle(sectionData.get(i).getTeam1name());
                        displayList.add(listInput);
                    }
                    displayList.add(sectionData.get(i));
                }
                break;
        }
    }

    /**
     * Time variant of divideDataSection, keyed on scoredate. It fills sectionData with one copy
     * per game in scheduleData order and records distinct dates in seenSections. Unlike the other
     * variant it parses only dateTime and leaves dtScoreDate null on the copies. As there, both
     * branches make the same copy, and rows are read from scheduleData while the bound comes from
     * data.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> data) {
        seenSections.clear();
        sectionData.clear();
        for (int i = 0; i < data.size(); i++) {
            // A null scoredate becomes the text null through String.valueOf, so all such games
            // share one key.
            String section = String.valueOf(scheduleData.get(i).getScoredate());
            if (!seenSections.contains(section)) {
                seenSections.add(section);
                ScoreBoardViewScheduleData rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scheduleData.get(i).getId());
                rowCopy.setScoredate(scheduleData.get(i).getScoredate());
                rowCopy.setFieldname(scheduleData.get(i).getFieldname());
                rowCopy.setTeam1id(scheduleData.get(i).getTeam1id());
                rowCopy.setTeam2id(scheduleData.get(i).getTeam2id());
                rowCopy.setScoretime(scheduleData.get(i).getScoretime());
                rowCopy.setTeam1name(scheduleData.get(i).getTeam1name());
                rowCopy.setTeam1score(scheduleData.get(i).getTeam1score());
                rowCopy.setTeam2name(scheduleData.get(i).getTeam2name());
                rowCopy.setTeam2score(scheduleData.get(i).getTeam2score());
                rowCopy.setStatus(scheduleData.get(i).getStatus());
                rowCopy.setPoolid(scheduleData.get(i).getPoolid());
                rowCopy.setPoolname(scheduleData.get(i).getPoolname());
                rowCopy.setDivisionid(scheduleData.get(i).getDivisionid());
                rowCopy.setDivisionname(scheduleData.get(i).getDivisionname());
                rowCopy.setTimeupdated(scheduleData.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scheduleData.get(i).getTeam1point());
                rowCopy.setTeam2point(scheduleData.get(i).getTeam2point());
                rowCopy.setType(scheduleData.get(i).getType());
                rowCopy.setTeam1q1(scheduleData.get(i).getTeam1q1());
                rowCopy.setTeam1q2(scheduleData.get(i).getTeam1q2());
                rowCopy.setTeam1q3(scheduleData.get(i).getTeam1q3());
                rowCopy.setTeam1q4(scheduleData.get(i).getTeam1q4());
                rowCopy.setTeam1t(scheduleData.get(i).getTeam1t());
                rowCopy.setTeam2q1(scheduleData.get(i).getTeam2q1());
                rowCopy.setTeam2q2(scheduleData.get(i).getTeam2q2());
                rowCopy.setTeam2q3(scheduleData.get(i).getTeam2q3());
                rowCopy.setTeam2q4(scheduleData.get(i).getTeam2q4());
                rowCopy.setTeam2t(scheduleData.get(i).getTeam2t());
                // Set explicitly instead of parsed, so anything reading dtScoreDate from
                // Time-grouped rows gets null.
                rowCopy.setDtScoreDate(null);
                rowCopy.setTeam1image(scheduleData.get(i).getTeam1image());
                rowCopy.setTeam2image(scheduleData.get(i).getTeam2image());
                // A ParseException leaves dateTime unset on this copy; the game is still added to
                // sectionData.
                try {
                    Date dt = dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime());
                    rowCopy.setDateTime(dt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionData.add(rowCopy);
            } else {
                // Repeated date: builds the same copy as the branch above, without adding to
                // seenSections.
                ScoreBoardViewScheduleData rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scheduleData.get(i).getId());
                rowCopy.setScoredate(scheduleData.get(i).getScoredate());
                rowCopy.setFieldname(scheduleData.get(i).getFieldname());
                rowCopy.setTeam1id(scheduleData.get(i).getTeam1id());
                rowCopy.setTeam2id(scheduleData.get(i).getTeam2id());
                rowCopy.setScoretime(scheduleData.get(i).getScoretime());
                rowCopy.setTeam1name(scheduleData.get(i).getTeam1name());
                rowCopy.setTeam1score(scheduleData.get(i).getTeam1score());
                rowCopy.setTeam2name(scheduleData.get(i).getTeam2name());
                rowCopy.setTeam2score(scheduleData.get(i).getTeam2score());
                rowCopy.setStatus(scheduleData.get(i).getStatus());
                rowCopy.setPoolid(scheduleData.get(i).getPoolid());
                rowCopy.setPoolname(scheduleData.get(i).getPoolname());
                rowCopy.setDivisionid(scheduleData.get(i).getDivisionid());
                rowCopy.setDivisionname(scheduleData.get(i).getDivisionname());
                rowCopy.setTimeupdated(scheduleData.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scheduleData.get(i).getTeam1point());
                rowCopy.setTeam2point(scheduleData.get(i).getTeam2point());
                rowCopy.setType(scheduleData.get(i).getType());
                rowCopy.setTeam1q1(scheduleData.get(i).getTeam1q1());
                rowCopy.setTeam1q2(scheduleData.get(i).getTeam1q2());
                rowCopy.setTeam1q3(scheduleData.get(i).getTeam1q3());
                rowCopy.setTeam1q4(scheduleData.get(i).getTeam1q4());
                rowCopy.setTeam1t(scheduleData.get(i).getTeam1t());
                rowCopy.setTeam2q1(scheduleData.get(i).getTeam2q1());
                rowCopy.setTeam2q2(scheduleData.get(i).getTeam2q2());
                rowCopy.setTeam2q3(scheduleData.get(i).getTeam2q3());
                rowCopy.setTeam2q4(scheduleData.get(i).getTeam2q4());
                rowCopy.setTeam2t(scheduleData.get(i).getTeam2t());
                rowCopy.setDtScoreDate(null);
                rowCopy.setTeam1image(scheduleData.get(i).getTeam1image());
                rowCopy.setTeam2image(scheduleData.get(i).getTeam2image());
                try {
                    Date dt = dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime());
                    rowCopy.setDateTime(dt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionData.add(rowCopy);
            }
        }
    }

    /**
     * The ad list callback does nothing on this screen; only the banner callback changes the view.
     */
    @Override
    public void getADList(ArrayList<AdListData> list) {
    }

    /**
     * ADListListner callback that receives a banner image address and a target link. Glide loads
     * the image into imgBannerAd and the view slides up. Tapping it opens
     * EventDetailViewEventWebview with the link as WEBSITEURL. A later call replaces both the
     * image and the click listener.
     */
    @Override
    public void getADBanner(final String image, final String url) {
        Animation slide_up = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        ImageView imgTrand = (ImageView) findViewById(R.id.imgBannerAd);
        // Glide.with the activity ties the image load to this activity's lifecycle.
        Glide.with(FootballViewScheduleActivity.this).load(image).into(imgTrand);
        imgTrand.startAnimation(slide_up);
        imgTrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url is the callback's own parameter captured by the listener, so each listener
                // opens the link it was created with.
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", url);
                Intent intent = new Intent(FootballViewScheduleActivity.this, EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }
}
