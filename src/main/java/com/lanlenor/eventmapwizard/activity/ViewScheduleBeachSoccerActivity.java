/*
 * Fetches a match schedule with scores for one of seven entry modes, chosen by the SCOREBOARD_TYPE
 * extra, and shows it in a ListView split into sections. onCreate and the refresh icon build the
 * request parameters and send an AsyncVolleyRequest. The reply comes back to completeTask, which
 * parses the JSON into scoreBoardViewSchedule_data and regroups it by the stored dataType. To
 * regroup, a divide method copies rows into sortedList, the list is sorted, getFinalList puts
 * ListSection headers among the rows in dataList, and a new adapter is set. The four grouping
 * selectors change dataType, save it through PrefManager and run that pipeline again.
 */
package com.lanlenor.eventmapwizard.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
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
import com.lanlenor.eventmapwizard.adapter.ScheduleScoreBeachScoorAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.michael.easydialog.EasyDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity is the click listener for each control bound in initUI. It is also the callback
 * target for schedule replies through completeTask and for ad replies through getADBanner and
 * getADList.
 */
public class ViewScheduleBeachSoccerActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, ADListListner {

    private ImageView scoreboard_backimageView, scoreboard_refresh, img_score_close, imgTime, imgField, imgDivision, imgTeam, legendsIcon;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private RelativeLayout rlTitle, layoutSearchBox;
    private TextView scoreboard_title, tvTime, tvDivision, tvField, tvTeam, tvShortBy;
    private ListView listview_ScoreBoard_viewSchedulecore;
    private Button btnViewmap_scheduleScore, btnLeaderboard, btnPlayOffs;
    private ScheduleScoreBeachScoorAdapter viewScheduleAdapter;
    private EditText et_score_Search;
    /**
     * scoreBoardType comes from the SCOREBOARD_TYPE extra and picks the request branch in onCreate
     * and in the refresh handler. A value that matches no branch sends no request and leaves the
     * list empty.
     */
    private String scoreBoardType, eventId, eventType;
    /**
     * dataType holds the grouping key: Time, Field, Team or Division. The switch statements in
     * completeTask handle only those four strings, so any other value fills no list. A null value
     * makes a switch on it throw NullPointerException.
     */
    public String dataType;
    private String eventScoreType, eventSportId;
    private String selectedDate;
    private String divisionID, divisionName;
    private String teamId, teamName;
    /**
     * This is a boxed Boolean. It is unboxed in the success check of completeTask, so a reply
     * without a success value throws NullPointerException there, and the surrounding catch absorbs
     * it.
     */
    private Boolean success;
    private String message;
    private String eventName, ispoolplay, bracketId;
    private EasyDialog easyDialog;
    /**
     * Request codes are passed to AsyncVolleyRequest and handed back to completeTask, which uses
     * them to tell a plain schedule reply from a reply that must be filtered down to one selected
     * date.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    public final int RESULT_GETDATE_SCHEDULE_SCORE = 1;

    /**
     * These helpers are built during field initialisation with the activity as context. AdListAPI
     * also gets the activity as its listener, so its results arrive in getADBanner and getADList.
     */
    private final ConnectionDetector cd = new ConnectionDetector(this);
    private final PrefManager prefrence = new PrefManager(this);
    private final AdListAPI addList = new AdListAPI(this, this);
    /**
     * Request parameters as name and value pairs. Every request branch in onCreate and in the
     * refresh handler appends its pairs to this same list and then passes it to
     * AsyncVolleyRequest.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * dataList holds the rows the adapter shows: ListSection headers mixed with
     * ScoreBoardViewScheduleData rows. getFinalList or searchDataList rebuild it in place, and
     * each new adapter is given this list.
     */
    private final List<ListData> dataList = new ArrayList<>();
    /**
     * scoreBoardViewSchedule_data is the master set of rows parsed from the latest schedule reply.
     * completeTask clears it first, and every regrouping copies from it, so the grouping selectors
     * do nothing until it has rows.
     */
    private final ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data = new ArrayList<>();
    /**
     * sortedList holds fresh copies of the master rows made by the divide methods. It is sorted in
     * place and then read by getFinalList to build dataList.
     */
    private final ArrayList<ScoreBoardViewScheduleData> sortedList = new ArrayList<>();
    private final ArrayList<ScoreBoardViewScheduleData> filterDataList = new ArrayList<>();
    /**
     * Section keys already seen while dividing rows. headerKeys does the same job while
     * getFinalList adds headers.
     */
    private final ArrayList<String> sectionKeys = new ArrayList<>();
    private final ArrayList<String> headerKeys = new ArrayList<>();
    /**
     * US locale keeps the AM/PM marker and the digits independent of the device locale. The
     * pattern needs a zero-padded month/day/year, a space, a 12-hour hour and minute, and a
     * marker.
     */
    private final DateFormat formate = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * dateFormate parses only the month/day/year part of scoredate, for the DtScoreDate value that
     * the divide methods and completeTask set on each row.
     */
    private final DateFormat dateFormate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initUI, because initUI looks up every view by id.
        setContentView(R.layout.activity_scoreboard_viewschedulescore);

        // Status bar colouring needs API 21 or later. The resource colour set here is replaced by
        // the theme colour further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
        }
        // initUI has to run before the theme colours are applied, since those calls use the views
        // it binds.
        initUI();

        // The grouping chosen on an earlier visit is restored from preferences, so the first reply
        // is grouped the same way.
        dataType = prefrence.getViewScheduleDataType();
        // onCreate requires the launching intent to carry extras with SCOREBOARD_TYPE. Without
        // them, the lookup here or the equals chain below throws before any request is sent.
        Bundle b = getIntent().getExtras();
        scoreBoardType = b.getString("SCOREBOARD_TYPE");
        eventId = b.getString("EVENT_ID");
        eventType = b.getString("EVENT_TYPE");
        eventSportId = b.getString("EVENT_SPOTID");
        eventScoreType = b.getString("EVENT_SCORE_TYPE");
        // Color.parseColor throws IllegalArgumentException when THEME_COLOR is not a valid colour
        // string, so every tint call here depends on that constant.
        rlTitle.setBackgroundColor(Color.parseColor(MyConstants.THEME_COLOR));
        tvShortBy.setTextColor(Color.parseColor(MyConstants.THEME_COLOR));
        tvTeam.setTextColor(Color.parseColor(MyConstants.THEME_COLOR));
        tvField.setTextColor(Color.parseColor(MyConstants.THEME_COLOR));
        tvDivision.setTextColor(Color.parseColor(MyConstants.THEME_COLOR));
        tvTime.setTextColor(Color.parseColor(MyConstants.THEME_COLOR));
        imgTime.setColorFilter(Color.parseColor(MyConstants.THEME_COLOR));
        imgDivision.setColorFilter(Color.parseColor(MyConstants.THEME_COLOR));
        imgField.setColorFilter(Color.parseColor(MyConstants.THEME_COLOR));
        imgTeam.setColorFilter(Color.parseColor(MyConstants.THEME_COLOR));
        // setBackgroundTintList is an API 21 call, so on older devices the buttons keep the tint
        // from their layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnViewmap_scheduleScore.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(MyConstants.THEME_COLOR)));
            btnLeaderboard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(MyConstants.THEME_COLOR)));
        }

        // The ad request is keyed by screen name, user id and event id. Its banner is shown
        // through the getADBanner callback.
        addList.apiCallAdList("ScoreBoardViewSchedule", prefrence.getUserId(), eventId);

        // This second status bar call runs after the one above and overrides the resource colour
        // with the theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.parseColor(MyConstants.THEME_COLOR));
        }

        if (eventType != null) {
            eventType.equalsIgnoreCase(getResources().getString(R.string.league));
        }

        // The play-offs button is hidden from the start, so its click case is reached only if
        // something makes the button visible again.
        btnPlayOffs.setVisibility(View.GONE);


        // Each mode sets the title from its own extra, checks connectivity, fills params and posts
        // to one of three URLs. PoolPlay, Calendar and beachScoreEvent post to the pool-play URL,
        // OverAllStanding to the standings URL, and the team modes to the list URL.
        if (scoreBoardType.equals("PoolPlay")) {

            eventName = b.getString("EVENT_NAME");
            scoreboard_title.setText(eventName);

            // The request is sent only when online. Offline, the user sees a toast, and the list
            // stays empty until refresh succeeds.
            if (cd.isConnectingToInternet()) {

                params.add(new Pair<>("eventid", eventId));
                params.add(new Pair<>("ispublicside", "1"));
                // Every request carries the device's time zone offset in minutes, taken from
                // Utils.getTimeZoneOffsetInMinutes.
                params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                // The arguments are the progress text, the context, params, this as the listener,
                // the request code, POST, and a flag. The reply comes back to completeTask under
                // RESULT_GET_SCHEDULE_SCORE.
                new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
            } else {
                Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (scoreBoardType.equals("OverAllStanding")) {

            divisionID = b.getString("DIVISION_ID");
            divisionName = b.getString("DIVISION_NAME");
            scoreboard_title.setText(divisionName);

            if (cd.isConnectingToInternet()) {

                // Unlike the event modes, the standings request sends the stored token and a
                // division id, and it sends no ispublicside flag.
                params.add(new Pair<>("token", prefrence.getToken()));
                params.add(new Pair<>("divisionid", divisionID));
                params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_allStandings_score_url);
            } else {
                Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (scoreBoardType.equals("ScheduleList")) {

            // The team schedule mode hides the search box, so text filtering is not available
            // there.
            layoutSearchBox.setVisibility(View.GONE);
            teamId = b.getString("TEAM_ID");
            teamName = b.getString("TEAM_NAME");
            scoreboard_title.setText(teamName);

            if (cd.isConnectingToInternet()) {

                params.add(new Pair<>("teamid", teamId));
                params.add(new Pair<>("ispublicside", "1"));
                params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
            } else {
                Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (scoreBoardType.equals("Calendar")) {

            layoutSearchBox.setVisibility(View.GONE);
            // EVENT_ID is read again here. It is the same extra that was read into eventId above.
            eventId = b.getString("EVENT_ID");
            eventName = b.getString("EVENT_NAME");
            // selectedDate is compared as an exact string with each row's scoredate in
            // completeTask, so it must be in the same text form the server sends.
            selectedDate = b.getString("EVENT_DATE");
            scoreboard_title.setText(eventName);

            if (cd.isConnectingToInternet()) {

                params.add(new Pair<>("eventid", eventId));
                params.add(new Pair<>("ispublicside", "1"));
                params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                // This mode uses the same URL as PoolPlay, but with RESULT_GETDATE_SCHEDULE_SCORE.
                // completeTask then keeps only the rows on selectedDate.
                new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), this, params, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
            } else {
                Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (scoreBoardType.equals("beachScoreEvent")) {

            eventName = b.getString("EVENT_NAME");
            ispoolplay = b.getString("ISPOOLPLAY");
            scoreboard_title.setText(eventName);

            if (cd.isConnectingToInternet()) {

                params.add(new Pair<>("eventid", eventId));
                // ispoolplay is forwarded exactly as received in the ISPOOLPLAY extra.
                params.add(new Pair<>("ispoolplay", ispoolplay));
                params.add(new Pair<>("ispublicside", "1"));
                params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
            } else {
                Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (scoreBoardType.equals("beachScoreTeam")) {

            teamId = b.getString("TEAM_ID");
            teamName = b.getString("TEAM_NAME");
            ispoolplay = b.getString("ISPOOLPLAY");
            scoreboard_title.setText(teamName);

            if (cd.isConnectingToInternet()) {

                params.add(new Pair<>("teamid", teamId));
                params.add(new Pair<>("ispoolplay", ispoolplay));
                params.add(new Pair<>("ispublicside", "1"));
                params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
            } else {
                Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (scoreBoardType.equals("beachScoreBracketTeam")) {

            teamId = b.getString("TEAM_ID");
            teamName = b.getString("TEAM_NAME");
            ispoolplay = b.getString("ISPOOLPLAY");
            bracketId = b.getString("BRACKET_ID");
            scoreboard_title.setText(teamName);

            if (cd.isConnectingToInternet()) {

                params.add(new Pair<>("teamid", teamId));
                // The bracket mode adds bracketid to the team-based parameters and posts to the
                // same list URL.
                params.add(new Pair<>("bracketid", bracketId));
                params.add(new Pair<>("ispoolplay", ispoolplay));
                params.add(new Pair<>("ispublicside", "1"));
                params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
            } else {
                Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }

        //Screen Tracking
        MyApplication.setScreenTracking(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.view_schedule_screen) + eventName, "ViewScheduleBeachSoccerActivity");

        // Each edit passes the whole current text to the adapter's filter.
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // viewScheduleAdapter stays null until a reply with rows arrives. Typing
                    // before that throws here, and the catch below prints the error and ignores
                    // it.
                    viewScheduleAdapter.filter(s.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the search action is handled: it hides the close icon and the soft keyboard, and it
        // returns true to consume the action. Any other action returns false, so the default
        // handling goes ahead.
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    img_score_close.setVisibility(View.GONE);
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * initUI binds every view used by the activity and routes their clicks to onClick. It has to
     * run after setContentView.
     */
    public void initUI() {

        scoreboard_backimageView = (ImageView) findViewById(R.id.scoreboard_backimageView);
        scoreboard_refresh = (ImageView) findViewById(R.id.scoreboard_refresh);
        scoreboard_title = (TextView) findViewById(R.id.scoreboard_title);
        legendsIcon = findViewById(R.id.legendsIcon);
        layoutTime = (LinearLayout) findViewById(R.id.layoutTime);
        layoutField = (LinearLayout) findViewById(R.id.layoutField);
        layoutDivision = (LinearLayout) findViewById(R.id.layoutDivision);
        layoutTeam = (LinearLayout) findViewById(R.id.layoutTeam);
        imgTime = (ImageView) findViewById(R.id.imgTime);
        imgField = (ImageView) findViewById(R.id.imgField);
        imgDivision = (ImageView) findViewById(R.id.imgDivision);
        imgTeam = (ImageView) findViewById(R.id.imgTeam);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvDivision = (TextView) findViewById(R.id.tvDivision);
        tvField = (TextView) findViewById(R.id.tvField);
        tvTeam = (TextView) findViewById(R.id.tvTeam);
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
        tvShortBy = (TextView) findViewById(R.id.tvShortBy);
        listview_ScoreBoard_viewSchedulecore = (ListView) findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        // ListView text filtering is switched on. Searching itself goes through the adapter's
        // filter method from the text watcher.
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);
        btnViewmap_scheduleScore = (Button) findViewById(R.id.btnViewmap_scheduleScore);
        et_score_Search = (EditText) findViewById(R.id.et_score_Search);
        img_score_close = (ImageView) findViewById(R.id.img_score_close);
        btnLeaderboard = findViewById(R.id.btnLeaderboardScheduleScore);
        btnPlayOffs = findViewById(R.id.btnPlayOffsScheduleScore);
        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);
        btnViewmap_scheduleScore.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
        et_score_Search.setOnClickListener(this);
        legendsIcon.setOnClickListener(this);
        btnLeaderboard.setOnClickListener(this);
        btnPlayOffs.setOnClickListener(this);

        // The soft keyboard is hidden when the screen opens, even though the search field is on
        // it.
        KeyBoardUtils.hideKeyboard(this);
        // The search box is bound last. The mode branches in onCreate hide it, which works because
        // they run after initUI.
        layoutSearchBox = (RelativeLayout) findViewById(R.id.layoutSearchBox);
    }

    /**
     * showInfoWindow shows a popup anchored to the given view. It explains the score abbreviations
     * and uses the theme colour.
     */
    private void showInfoWindow(final View anchorView) {

        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated without a parent, because EasyDialog places it on screen itself.
        View dialogLayout = inflater.inflate(R.layout.dialog_legends_info, null);

        TextView strInfo = dialogLayout.findViewById(R.id.str_info);
        ConstraintLayout llBackground = dialogLayout.findViewById(R.id.llBackground);
        strInfo.setText(" G  : General\n OT : Over Time\n PK : Penalty Kick\n Pts: Points");
        llBackground.setBackgroundColor(Color.parseColor(MyConstants.THEME_COLOR));

        // The popup fades in from alpha 0 to 1 over 1000 ms and out from 1 to 0 over 500 ms, and a
        // touch outside closes it. Margins are top -100, bottom 10, left 10 and right 30.
        easyDialog = new EasyDialog(this).setLayout(dialogLayout)
                .setBackgroundColor(Color.parseColor(MyConstants.THEME_COLOR))
                .setLocationByAttachedView(anchorView)
                .setAnimationAlphaShow(1000, 0.0f, 1.0f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginTopAndBottom(-100, 10)
                .setMarginLeftAndRight(10, 30);

        // Portrait uses GRAVITY_BOTTOM. Any other orientation, including an undefined one, uses
        // GRAVITY_LEFT.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM);
        } else {
            easyDialog.setGravity(EasyDialog.GRAVITY_LEFT);
        }

        // A new EasyDialog is built and stored on each tap, replacing the reference to any earlier
        // one.
        easyDialog.show();
    }

    @Override
    public void onClick(View v) {

        // The alpha animation is loaded on each click and played on the view that was tapped.
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        switch (v.getId()) {

            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(myAnim);
                // finish is called before overridePendingTransition, so the slide animation
                // applies to leaving this screen.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            // Refresh repeats the request of the current mode with the same parameters and URL as
            // onCreate. The reply goes to completeTask, which regroups it by the current dataType.
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(myAnim);

                if (scoreBoardType.equals("PoolPlay")) {

                    if (cd.isConnectingToInternet()) {

                        params.add(new Pair<>("eventid", eventId));
                        params.add(new Pair<>("ispublicside", "1"));
                        params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                        // The first four modes also reset all four grouping icons to unselected.
                        // completeTask marks the stored grouping again once the reply has rows.
                        new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
                        // The refresh handler plays the fade animation on the Field icon as well
                        // as on the refresh icon.
                        imgField.startAnimation(myAnim);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    } else {
                        Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else if (scoreBoardType.equals("OverAllStanding")) {

                    if (cd.isConnectingToInternet()) {

                        params.add(new Pair<>("token", prefrence.getToken()));
                        params.add(new Pair<>("divisionid", divisionID));
                        params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                        new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_allStandings_score_url);
                        imgField.startAnimation(myAnim);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    } else {
                        Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else if (scoreBoardType.equals("ScheduleList")) {

                    if (cd.isConnectingToInternet()) {

                        params.add(new Pair<>("teamid", teamId));
                        params.add(new Pair<>("ispublicside", "1"));
                        params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                        new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
                        imgField.startAnimation(myAnim);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    } else {
                        Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else if (scoreBoardType.equals("Calendar")) {

                    if (cd.isConnectingToInternet()) {

                        params.add(new Pair<>("eventid", eventId));
                        params.add(new Pair<>("ispublicside", "1"));
                        params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                        new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), this, params, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
                        imgField.startAnimation(myAnim);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    } else {
                        Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else if (scoreBoardType.equals("beachScoreEvent")) {

                    if (cd.isConnectingToInternet()) {

                        params.add(new Pair<>("eventid", eventId));
                        params.add(new Pair<>("ispoolplay", ispoolplay));
                        params.add(new Pair<>("ispublicside", "1"));
                        params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                        new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else if (scoreBoardType.equals("beachScoreTeam")) {

                    if (cd.isConnectingToInternet()) {

                        params.add(new Pair<>("teamid", teamId));
                        params.add(new Pair<>("ispoolplay", ispoolplay));
                        params.add(new Pair<>("ispublicside", "1"));
                        params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                        new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else if (scoreBoardType.equals("beachScoreBracketTeam")) {

                    if (cd.isConnectingToInternet()) {

                        params.add(new Pair<>("teamid", teamId));
                        params.add(new Pair<>("bracketid", bracketId));
                        params.add(new Pair<>("ispoolplay", ispoolplay));
                        params.add(new Pair<>("ispublicside", "1"));
                        params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                        new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.layoutTime:

                // The choice is kept both in memory and in preferences, so replies and later
                // launches use it.
                dataType = "Time";
                prefrence.setViewScheduleDataType("Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                // Regrouping needs parsed rows. Before the first reply, only the icons and the
                // stored choice change.
                if (scoreBoardViewSchedule_data.size() > 0) {
                    // This is the Time pipeline: copy rows without the DtScoreDate value, sort,
                    // add date headers, then set a new adapter over dataList.
                    divideDataSectionForTime(scoreBoardViewSchedule_data);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ScheduleScoreBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this, dataList, scoreBoardType, MyConstants.THEME_COLOR);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();

                    try {
                        // Utils.getNearestDateFromCurrent picks a date from dataList. It is
                        // formatted as month/day/year so it can be compared with the header
                        // titles, which are raw scoredate strings.
                        Date currentDate = Utils.getNearestDateFromCurrent(dataList);

                        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                        String date = dateFormat.format(currentDate);
                        // scroll near the section of the nearest date, or near the top if none matches
                        int position = 0;
                        for (int i = 0; i < dataList.size(); i++) {

                            if (dataList.get(i) instanceof ListSection) {

                                if (date.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                    position = i;

                                    break;
                                }
                            }

                        }
                        // The target is four rows past the matched header. A header at index 6
                        // scrolls to 10; with no match, position stays 0 and the list scrolls to
                        // 4.
                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(position + 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;

            case R.id.layoutField:

                dataType = "Field";
                prefrence.setViewScheduleDataType("Field");
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scoreBoardViewSchedule_data.size() > 0) {
                    // Field grouping copies rows through divideDataSection. getFinalList then
                    // sorts by field name, and because that sort runs last, it sets the final
                    // order.
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ScheduleScoreBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this, dataList, scoreBoardType, MyConstants.THEME_COLOR);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.layoutTeam:

                dataType = "Team";
                prefrence.setViewScheduleDataType("Team");
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scoreBoardViewSchedule_data.size() > 0) {
                    // Team sections are keyed on team1name only, so a match is listed under the
                    // team named first in it.
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ScheduleScoreBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this, dataList, scoreBoardType, MyConstants.THEME_COLOR);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.layoutDivision:

                dataType = "Division";
                prefrence.setViewScheduleDataType("Division");
                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scoreBoardViewSchedule_data.size() > 0) {
                    // Division grouping follows the same steps, keyed and sorted by division name.
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ScheduleScoreBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this, dataList, scoreBoardType, MyConstants.THEME_COLOR);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.img_score_close:
                // Clearing the text fires the watcher with an empty string. searchData then
                // rebuilds the full grouping and attaches a new adapter.
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                break;

            // A tap on the search field shows the close icon. It is hidden again by the search key
            // or by the close icon.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                break;

            case R.id.btnViewmap_scheduleScore:

                // The map screen gets only the event id. This screen finishes, so going back from
                // the map does not return here.
                Intent intent = new Intent(ViewScheduleBeachSoccerActivity.this, ViewEventMapActivity.class);
                intent.putExtra("EVENT_ID", eventId);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.legendsIcon:
                showInfoWindow(legendsIcon);
                break;

            // Leaderboard just closes this screen with the back transition, returning to the
            // screen that opened it.
            case R.id.btnLeaderboardScheduleScore:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            case R.id.btnPlayOffs:

                // The play-offs screen gets the event extras, with eventType sent as EVENT_METHOD.
                // This screen is not finished, so back returns here.
                Intent playOffIntent = new Intent(this, PlayOffActivity.class);
                playOffIntent.putExtra("EVENT_ID", eventId);
                playOffIntent.putExtra("EVENT_NAME", eventName);
                playOffIntent.putExtra("EVENT_SPOTID", eventSportId);
                playOffIntent.putExtra("EVENT_SCORE_TYPE", eventScoreType);
                playOffIntent.putExtra("EVENT_METHOD", eventType);
                startActivity(playOffIntent);
                overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
                break;
        }
    }

    @Override
    public void completeTask(String result, int requstCode) {

        // Replies are matched by the request code given to AsyncVolleyRequest. A code that matches
        // no case is ignored.
        switch (requstCode) {

            case RESULT_GET_SCHEDULE_SCORE:

                // The master rows are cleared before parsing. If the reply fails, the switch below
                // finds no rows and leaves the current adapter and dataList on screen.
                scoreBoardViewSchedule_data.clear();
                try {
                    // Gson reads Date fields with Utils.apiDateFormate. Each row's string fields
                    // are then copied into a new ScoreBoardViewScheduleData.
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardViewScheduleMainObject scoreBoardViewSchedule_mainObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    success = scoreBoardViewSchedule_mainObject.getSuccess();
                    // A true success with an empty data list goes to the else branch, which shows
                    // the server message and clears the icons.
                    if (success && scoreBoardViewSchedule_mainObject.getData().size() > 0) {

                        for (int i = 0; i < scoreBoardViewSchedule_mainObject.getData().size(); i++) {
                            // This local variable hides the field of the same name. The field is
                            // reached through this, as where each row is appended.
                            ScoreBoardViewScheduleData scoreBoardViewSchedule_data = new ScoreBoardViewScheduleData();

                            scoreBoardViewSchedule_data.setId(scoreBoardViewSchedule_mainObject.getData().get(i).getId());
                            scoreBoardViewSchedule_data.setScoredate(scoreBoardViewSchedule_mainObject.getData().get(i).getScoredate());
                            scoreBoardViewSchedule_data.setFieldname(scoreBoardViewSchedule_mainObject.getData().get(i).getFieldname());
                            scoreBoardViewSchedule_data.setTeam1id(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam1id());
                            scoreBoardViewSchedule_data.setTeam2id(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam2id());
                            scoreBoardViewSchedule_data.setScoretime(scoreBoardViewSchedule_mainObject.getData().get(i).getScoretime());
                            scoreBoardViewSchedule_data.setTeam1name(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam1name());
                            scoreBoardViewSchedule_data.setTeam1score(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam1score());
                            scoreBoardViewSchedule_data.setTeam2name(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam2name());
                            scoreBoardViewSchedule_data.setTeam2score(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam2score());
                            scoreBoardViewSchedule_data.setStatus(scoreBoardViewSchedule_mainObject.getData().get(i).getStatus());
                            scoreBoardViewSchedule_data.setPoolid(scoreBoardViewSchedule_mainObject.getData().get(i).getPoolid());
                            scoreBoardViewSchedule_data.setPoolname(scoreBoardViewSchedule_mainObject.getData().get(i).getPoolname());
                            scoreBoardViewSchedule_data.setDivisionid(scoreBoardViewSchedule_mainObject.getData().get(i).getDivisionid());
                            scoreBoardViewSchedule_data.setDivisionname(scoreBoardViewSchedule_mainObject.getData().get(i).getDivisionname());
                            scoreBoardViewSchedule_data.setTimeupdated(scoreBoardViewSchedule_mainObject.getData().get(i).getTimeupdated());
                            scoreBoardViewSchedule_data.setTeam1overtimescore(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam1overtimescore());
                            scoreBoardViewSchedule_data.setTeam2overtimescore(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam2overtimescore());
                            scoreBoardViewSchedule_data.setTeam1pkscore(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam1pkscore());
                            scoreBoardViewSchedule_data.setTeam2pkscore(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam2pkscore());
                            scoreBoardViewSchedule_data.setTeam1point(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam1point());
                            scoreBoardViewSchedule_data.setTeam2point(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam2point());
                            scoreBoardViewSchedule_data.setType(scoreBoardViewSchedule_mainObject.getData().get(i).getType());
                            scoreBoardViewSchedule_data.setTeam1image(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam1image());
                            scoreBoardViewSchedule_data.setTeam2image(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam2image());
                            try {
                                // DtScoreDate comes from the date alone and DateTime from date
                                // plus space plus time. If parsing fails, the error is printed and
                                // the row is still added with whatever was set before the failure.
                                scoreBoardViewSchedule_data.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_mainObject.getData().get(i).getScoredate()));
                                scoreBoardViewSchedule_data.setDateTime(formate.parse(scoreBoardViewSchedule_mainObject.getData().get(i).getScoredate() + " "
                                        + scoreBoardViewSchedule_mainObject.getData().get(i).getScoretime()));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            this.scoreBoardViewSchedule_data.add(scoreBoardViewSchedule_data);
                        }
                    } else {
                        message = scoreBoardViewSchedule_mainObject.getMessage();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        // On failure all four icons are shown unselected, so no grouping looks
                        // active while the list has no new rows.
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }

                // The reply is shown in the grouping held in dataType. The matching icon is
                // marked, and the same divide, sort, header and adapter steps as onClick run
                // again.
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
                            viewScheduleAdapter = new ScheduleScoreBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this, dataList, scoreBoardType, MyConstants.THEME_COLOR);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();

                            try {
                                Date currentDate = Utils.getNearestDateFromCurrent(dataList);

                                DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                String date = dateFormat.format(currentDate);
                                int position = 0;
                                for (int i = 0; i < dataList.size(); i++) {

                                    if (dataList.get(i) instanceof ListSection) {

                                        if (date.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                            position = i;

                                            break;
                                        }
                                    }

                                }
                                // As in the selector handler, the list scrolls four rows past the
                                // header of the nearest date, or to row 4 when none matches.
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(position + 4);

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
                            viewScheduleAdapter = new ScheduleScoreBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this, dataList, scoreBoardType, MyConstants.THEME_COLOR);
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
                            viewScheduleAdapter = new ScheduleScoreBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this, dataList, scoreBoardType, MyConstants.THEME_COLOR);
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
                            viewScheduleAdapter = new ScheduleScoreBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this, dataList, scoreBoardType, MyConstants.THEME_COLOR);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                }

                break;

            // The calendar reply is parsed the same way as the plain reply. Only rows whose
            // scoredate equals selectedDate are kept.
            case RESULT_GETDATE_SCHEDULE_SCORE:
                scoreBoardViewSchedule_data.clear();
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardViewScheduleMainObject scoreBoardViewSchedule_mainObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    success = scoreBoardViewSchedule_mainObject.getSuccess();
                    if (success && scoreBoardViewSchedule_mainObject.getData().size() > 0) {
                        // A null selectedDate throws here, and the catch absorbs it. An empty
                        // selectedDate keeps no rows and shows no toast, since the message branch
                        // belongs to the success check.
                        if (selectedDate.length() > 0) {
                            for (int i = 0; i < scoreBoardViewSchedule_mainObject.getData().size(); i++) {
                                ScoreBoardViewScheduleData scoreBoardViewSchedule_data = new ScoreBoardViewScheduleData();
                                scoreBoardViewSchedule_data.setId(scoreBoardViewSchedule_mainObject.getData().get(i).getId());
                                scoreBoardViewSchedule_data.setScoredate(scoreBoardViewSchedule_mainObject.getData().get(i).getScoredate());
                                scoreBoardViewSchedule_data.setFieldname(scoreBoardViewSchedule_mainObject.getData().get(i).getFieldname());
                                scoreBoardViewSchedule_data.setTeam1id(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam1id());
                                scoreBoardViewSchedule_data.setTeam2id(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam2id());
                                scoreBoardViewSchedule_data.setScoretime(scoreBoardViewSchedule_mainObject.getData().get(i).getScoretime());
                                scoreBoardViewSchedule_data.setTeam1name(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam1name());
                                scoreBoardViewSchedule_data.setTeam1score(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam1score());
                                scoreBoardViewSchedule_data.setTeam2name(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam2name());
                                scoreBoardViewSchedule_data.setTeam2score(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam2score());
                                scoreBoardViewSchedule_data.setStatus(scoreBoardViewSchedule_mainObject.getData().get(i).getStatus());
                                scoreBoardViewSchedule_data.setPoolid(scoreBoardViewSchedule_mainObject.getData().get(i).getPoolid());
                                scoreBoardViewSchedule_data.setPoolname(scoreBoardViewSchedule_mainObject.getData().get(i).getPoolname());
                                scoreBoardViewSchedule_data.setDivisionid(scoreBoardViewSchedule_mainObject.getData().get(i).getDivisionid());
                                scoreBoardViewSchedule_data.setDivisionname(scoreBoardViewSchedule_mainObject.getData().get(i).getDivisionname());
                                scoreBoardViewSchedule_data.setTimeupdated(scoreBoardViewSchedule_mainObject.getData().get(i).getTimeupdated());
                                scoreBoardViewSchedule_data.setTeam1overtimescore(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam1overtimescore());
                                scoreBoardViewSchedule_data.setTeam2overtimescore(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam2overtimescore());
                                scoreBoardViewSchedule_data.setTeam1pkscore(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam1pkscore());
                                scoreBoardViewSchedule_data.setTeam2pkscore(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam2pkscore());
                                scoreBoardViewSchedule_data.setTeam1point(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam1point());
                                scoreBoardViewSchedule_data.setTeam2point(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam2point());
                                scoreBoardViewSchedule_data.setType(scoreBoardViewSchedule_mainObject.getData().get(i).getType());
                                scoreBoardViewSchedule_data.setTeam1image(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam1image());
                                scoreBoardViewSchedule_data.setTeam2image(scoreBoardViewSchedule_mainObject.getData().get(i).getTeam2image());

                                try {
                                    scoreBoardViewSchedule_data.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_mainObject.getData().get(i).getScoredate()));
                                    scoreBoardViewSchedule_data.setDateTime(formate.parse(scoreBoardViewSchedule_mainObject.getData().get(i).getScoredate() + " "
                                            + scoreBoardViewSchedule_mainObject.getData().get(i).getScoretime()));

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Rows are built and their dates parsed before this check, so rows
                                // from other days are created and then dropped.
                                if (selectedDate.equals(scoreBoardViewSchedule_mainObject.getData().get(i).getScoredate()))
                                    this.scoreBoardViewSchedule_data.add(scoreBoardViewSchedule_data);
                            }
                        }
                    } else {
                        message = scoreBoardViewSchedule_mainObject.getMessage();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }

                // Grouping the filtered rows follows the same steps as for the plain reply, so a
                // single-day reply under Time gives one date header.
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
                            viewScheduleAdapter = new ScheduleScoreBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this, dataList, scoreBoardType, MyConstants.THEME_COLOR);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();

                            try {
                                Date currentDate = Utils.getNearestDateFromCurrent(dataList);

                                DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                String date = dateFormat.format(currentDate);
                                int position = 0;
                                for (int i = 0; i < dataList.size(); i++) {

                                    if (dataList.get(i) instanceof ListSection) {

                                        if (date.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                            position = i;

                                            break;
                                        }
                                    }

                                }
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(position + 4);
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
                            viewScheduleAdapter = new ScheduleScoreBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this, dataList, scoreBoardType, MyConstants.THEME_COLOR);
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
                            viewScheduleAdapter = new ScheduleScoreBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this, dataList, scoreBoardType, MyConstants.THEME_COLOR);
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
                            viewScheduleAdapter = new ScheduleScoreBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this, dataList, scoreBoardType, MyConstants.THEME_COLOR);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                }

                break;
        }
    }

    /*
     *use to divide list into team, field or division sections
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> filterDataList, String dataType) {

        // Both key lists are rebuilt on each call. sortedList ends with one fresh copy per input
        // row, in input order, before any sorting.
        sectionKeys.clear();
        sortedList.clear();

        // The loop bound comes from the argument, while the copies read the master field by the
        // same index. Every caller in this class passes that field.
        for (int i = 0; i < filterDataList.size(); i++) {

            // Other dataType values leave the key empty. String.valueOf turns a null name into the
            // text null, so rows without a name share one key.
            String checkSection = "";

            switch (dataType) {
                case "Team":
                    // Keys are team1name, fieldname or divisionname. For example, fields A, B, A
                    // give sectionKeys A then B, while all three rows are still copied.
                    checkSection = String.valueOf(filterDataList.get(i).getTeam1name());
                    break;
                case "Field":
                    checkSection = String.valueOf(filterDataList.get(i).getFieldname());
                    break;
                case "Division":
                    checkSection = String.valueOf(filterDataList.get(i).getDivisionname());
                    break;
            }

            ScoreBoardViewScheduleData scoreBoardViewSchedule_data;
            // sectionKeys only separates the first row of each section key from the rows that
            // repeat it. Headers are not inserted here but in getFinalList after sorting, so both
            // branches add a full copy of the row to sortedList.
            if (!sectionKeys.contains(checkSection)) {
                sectionKeys.add(checkSection);
                scoreBoardViewSchedule_data = new ScoreBoardViewScheduleData();
                scoreBoardViewSchedule_data.setId(this.scoreBoardViewSchedule_data.get(i).getId());
                scoreBoardViewSchedule_data.setScoredate(this.scoreBoardViewSchedule_data.get(i).getScoredate());
                scoreBoardViewSchedule_data.setFieldname(this.scoreBoardViewSchedule_data.get(i).getFieldname());
                scoreBoardViewSchedule_data.setTeam1id(this.scoreBoardViewSchedule_data.get(i).getTeam1id());
                scoreBoardViewSchedule_data.setTeam2id(this.scoreBoardViewSchedule_data.get(i).getTeam2id());
                scoreBoardViewSchedule_data.setScoretime(this.scoreBoardViewSchedule_data.get(i).getScoretime());
                scoreBoardViewSchedule_data.setTeam1name(this.scoreBoardViewSchedule_data.get(i).getTeam1name());
                scoreBoardViewSchedule_data.setTeam1score(this.scoreBoardViewSchedule_data.get(i).getTeam1score());
                scoreBoardViewSchedule_data.setTeam2name(this.scoreBoardViewSchedule_data.get(i).getTeam2name());
                scoreBoardViewSchedule_data.setTeam2score(this.scoreBoardViewSchedule_data.get(i).getTeam2score());
                scoreBoardViewSchedule_data.setStatus(this.scoreBoardViewSchedule_data.get(i).getStatus());
                scoreBoardViewSchedule_data.setPoolid(this.scoreBoardViewSchedule_data.get(i).getPoolid());
                scoreBoardViewSchedule_data.setPoolname(this.scoreBoardViewSchedule_data.get(i).getPoolname());
                scoreBoardViewSchedule_data.setDivisionid(this.scoreBoardViewSchedule_data.get(i).getDivisionid());
                scoreBoardViewSchedule_data.setDivisionname(this.scoreBoardViewSchedule_data.get(i).getDivisionname());
                scoreBoardViewSchedule_data.setTimeupdated(this.scoreBoardViewSchedule_data.get(i).getTimeupdated());
                scoreBoardViewSchedule_data.setTeam1overtimescore(this.scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                scoreBoardViewSchedule_data.setTeam2overtimescore(this.scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                scoreBoardViewSchedule_data.setTeam1pkscore(this.scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                scoreBoardViewSchedule_data.setTeam2pkscore(this.scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                scoreBoardViewSchedule_data.setTeam1point(this.scoreBoardViewSchedule_data.get(i).getTeam1point());
                scoreBoardViewSchedule_data.setTeam2point(this.scoreBoardViewSchedule_data.get(i).getTeam2point());
                scoreBoardViewSchedule_data.setType(this.scoreBoardViewSchedule_data.get(i).getType());
                scoreBoardViewSchedule_data.setTeam1image(this.scoreBoardViewSchedule_data.get(i).getTeam1image());
                scoreBoardViewSchedule_data.setTeam2image(this.scoreBoardViewSchedule_data.get(i).getTeam2image());
                try {
                    Date date = dateFormate.parse(this.scoreBoardViewSchedule_data.get(i).getScoredate());
                    scoreBoardViewSchedule_data.setDtScoreDate(date);
                    // without a score time the date alone is used
                    Date dateTime = date;
                    // An empty score time keeps DateTime at the start of that day, so the row
                    // still has a value to sort by.
                    if (!this.scoreBoardViewSchedule_data.get(i).getScoretime().isEmpty()) {
                        dateTime = formate.parse(this.scoreBoardViewSchedule_data.get(i).getScoredate() + " " +
                                this.scoreBoardViewSchedule_data.get(i).getScoretime());
                    }
                    scoreBoardViewSchedule_data.setDateTime(dateTime);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // A repeated key parses date and time with no empty check. An empty time fails the
                // pattern, which prints the error and leaves DateTime unset, though DtScoreDate is
                // already set.
                scoreBoardViewSchedule_data = new ScoreBoardViewScheduleData();
                scoreBoardViewSchedule_data.setId(this.scoreBoardViewSchedule_data.get(i).getId());
                scoreBoardViewSchedule_data.setScoredate(this.scoreBoardViewSchedule_data.get(i).getScoredate());
                scoreBoardViewSchedule_data.setFieldname(this.scoreBoardViewSchedule_data.get(i).getFieldname());
                scoreBoardViewSchedule_data.setTeam1id(this.scoreBoardViewSchedule_data.get(i).getTeam1id());
                scoreBoardViewSchedule_data.setTeam2id(this.scoreBoardViewSchedule_data.get(i).getTeam2id());
                scoreBoardViewSchedule_data.setScoretime(this.scoreBoardViewSchedule_data.get(i).getScoretime());
                scoreBoardViewSchedule_data.setTeam1name(this.scoreBoardViewSchedule_data.get(i).getTeam1name());
                scoreBoardViewSchedule_data.setTeam1score(this.scoreBoardViewSchedule_data.get(i).getTeam1score());
                scoreBoardViewSchedule_data.setTeam2name(this.scoreBoardViewSchedule_data.get(i).getTeam2name());
                scoreBoardViewSchedule_data.setTeam2score(this.scoreBoardViewSchedule_data.get(i).getTeam2score());
                scoreBoardViewSchedule_data.setStatus(this.scoreBoardViewSchedule_data.get(i).getStatus());
                scoreBoardViewSchedule_data.setPoolid(this.scoreBoardViewSchedule_data.get(i).getPoolid());
                scoreBoardViewSchedule_data.setPoolname(this.scoreBoardViewSchedule_data.get(i).getPoolname());
                scoreBoardViewSchedule_data.setDivisionid(this.scoreBoardViewSchedule_data.get(i).getDivisionid());
                scoreBoardViewSchedule_data.setDivisionname(this.scoreBoardViewSchedule_data.get(i).getDivisionname());
                scoreBoardViewSchedule_data.setTimeupdated(this.scoreBoardViewSchedule_data.get(i).getTimeupdated());
                scoreBoardViewSchedule_data.setTeam1overtimescore(this.scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                scoreBoardViewSchedule_data.setTeam2overtimescore(this.scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                scoreBoardViewSchedule_data.setTeam1pkscore(this.scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                scoreBoardViewSchedule_data.setTeam2pkscore(this.scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                scoreBoardViewSchedule_data.setTeam1point(this.scoreBoardViewSchedule_data.get(i).getTeam1point());
                scoreBoardViewSchedule_data.setTeam2point(this.scoreBoardViewSchedule_data.get(i).getTeam2point());
                scoreBoardViewSchedule_data.setType(this.scoreBoardViewSchedule_data.get(i).getType());
                scoreBoardViewSchedule_data.setTeam1image(this.scoreBoardViewSchedule_data.get(i).getTeam1image());
                scoreBoardViewSchedule_data.setTeam2image(this.scoreBoardViewSchedule_data.get(i).getTeam2image());
                try {
                    scoreBoardViewSchedule_data.setDtScoreDate(dateFormate.parse(this.scoreBoardViewSchedule_data.get(i).getScoredate()));
                    scoreBoardViewSchedule_data.setDateTime(formate.parse(this.scoreBoardViewSchedule_data.get(i).getScoredate() + " " +
                            this.scoreBoardViewSchedule_data.get(i).getScoretime()));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // ADD Final data into list
            sortedList.add(scoreBoardViewSchedule_data);
        }
    }

    /*
     *use to divide list into section for list view
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> filterDataList) {

        // The Time split starts from empty key and sorted lists, just like divideDataSection.
        sectionKeys.clear();
        sortedList.clear();

        for (int i = 0; i < filterDataList.size(); i++) {

            // Keys are the raw scoredate strings, read from the master field at the same index.
            // They match the header titles that getFinalList builds for Time.
            String checkSection = String.valueOf(this.scoreBoardViewSchedule_data.get(i).getScoredate());
            ScoreBoardViewScheduleData scoreBoardViewSchedule_data;
            if (!sectionKeys.contains(checkSection)) {
                sectionKeys.add(checkSection);
                scoreBoardViewSchedule_data = new ScoreBoardViewScheduleData();
                scoreBoardViewSchedule_data.setId(this.scoreBoardViewSchedule_data.get(i).getId());
                scoreBoardViewSchedule_data.setScoredate(this.scoreBoardViewSchedule_data.get(i).getScoredate());
                scoreBoardViewSchedule_data.setFieldname(this.scoreBoardViewSchedule_data.get(i).getFieldname());
                scoreBoardViewSchedule_data.setTeam1id(this.scoreBoardViewSchedule_data.get(i).getTeam1id());
                scoreBoardViewSchedule_data.setTeam2id(this.scoreBoardViewSchedule_data.get(i).getTeam2id());
                scoreBoardViewSchedule_data.setScoretime(this.scoreBoardViewSchedule_data.get(i).getScoretime());
                scoreBoardViewSchedule_data.setTeam1name(this.scoreBoardViewSchedule_data.get(i).getTeam1name());
                scoreBoardViewSchedule_data.setTeam1score(this.scoreBoardViewSchedule_data.get(i).getTeam1score());
                scoreBoardViewSchedule_data.setTeam2name(this.scoreBoardViewSchedule_data.get(i).getTeam2name());
                scoreBoardViewSchedule_data.setTeam2score(this.scoreBoardViewSchedule_data.get(i).getTeam2score());
                scoreBoardViewSchedule_data.setStatus(this.scoreBoardViewSchedule_data.get(i).getStatus());
                scoreBoardViewSchedule_data.setPoolid(this.scoreBoardViewSchedule_data.get(i).getPoolid());
                scoreBoardViewSchedule_data.setPoolname(this.scoreBoardViewSchedule_data.get(i).getPoolname());
                scoreBoardViewSchedule_data.setDivisionid(this.scoreBoardViewSchedule_data.get(i).getDivisionid());
                scoreBoardViewSchedule_data.setDivisionname(this.scoreBoardViewSchedule_data.get(i).getDivisionname());
                scoreBoardViewSchedule_data.setTimeupdated(this.scoreBoardViewSchedule_data.get(i).getTimeupdated());
                scoreBoardViewSchedule_data.setTeam1overtimescore(this.scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                scoreBoardViewSchedule_data.setTeam2overtimescore(this.scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                scoreBoardViewSchedule_data.setTeam1pkscore(this.scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                scoreBoardViewSchedule_data.setTeam2pkscore(this.scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                scoreBoardViewSchedule_data.setTeam1point(this.scoreBoardViewSchedule_data.get(i).getTeam1point());
                scoreBoardViewSchedule_data.setTeam2point(this.scoreBoardViewSchedule_data.get(i).getTeam2point());
                scoreBoardViewSchedule_data.setType(this.scoreBoardViewSchedule_data.get(i).getType());
                scoreBoardViewSchedule_data.setTeam1image(this.scoreBoardViewSchedule_data.get(i).getTeam1image());
                scoreBoardViewSchedule_data.setTeam2image(this.scoreBoardViewSchedule_data.get(i).getTeam2image());
                // Time copies set DtScoreDate to null in both branches. Only DateTime carries a
                // parsed value here, unlike the copies made by divideDataSection.
                scoreBoardViewSchedule_data.setDtScoreDate(null);
                try {
                    // DateTime is parsed from date, a space and time, with no empty-time fallback.
                    // A failed parse prints the error and leaves DateTime unset on that copy.
                    scoreBoardViewSchedule_data.setDateTime(formate.parse(this.scoreBoardViewSchedule_data.get(i).getScoredate() + " " +
                            this.scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                scoreBoardViewSchedule_data = new ScoreBoardViewScheduleData();
                scoreBoardViewSchedule_data.setId(this.scoreBoardViewSchedule_data.get(i).getId());
                scoreBoardViewSchedule_data.setScoredate(this.scoreBoardViewSchedule_data.get(i).getScoredate());
                scoreBoardViewSchedule_data.setFieldname(this.scoreBoardViewSchedule_data.get(i).getFieldname());
                scoreBoardViewSchedule_data.setTeam1id(this.scoreBoardViewSchedule_data.get(i).getTeam1id());
                scoreBoardViewSchedule_data.setTeam2id(this.scoreBoardViewSchedule_data.get(i).getTeam2id());
                scoreBoardViewSchedule_data.setScoretime(this.scoreBoardViewSchedule_data.get(i).getScoretime());
                scoreBoardViewSchedule_data.setTeam1name(this.scoreBoardViewSchedule_data.get(i).getTeam1name());
                scoreBoardViewSchedule_data.setTeam1score(this.scoreBoardViewSchedule_data.get(i).getTeam1score());
                scoreBoardViewSchedule_data.setTeam2name(this.scoreBoardViewSchedule_data.get(i).getTeam2name());
                scoreBoardViewSchedule_data.setTeam2score(this.scoreBoardViewSchedule_data.get(i).getTeam2score());
                scoreBoardViewSchedule_data.setStatus(this.scoreBoardViewSchedule_data.get(i).getStatus());
                scoreBoardViewSchedule_data.setPoolid(this.scoreBoardViewSchedule_data.get(i).getPoolid());
                scoreBoardViewSchedule_data.setPoolname(this.scoreBoardViewSchedule_data.get(i).getPoolname());
                scoreBoardViewSchedule_data.setDivisionid(this.scoreBoardViewSchedule_data.get(i).getDivisionid());
                scoreBoardViewSchedule_data.setDivisionname(this.scoreBoardViewSchedule_data.get(i).getDivisionname());
                scoreBoardViewSchedule_data.setTimeupdated(this.scoreBoardViewSchedule_data.get(i).getTimeupdated());
                scoreBoardViewSchedule_data.setTeam1overtimescore(this.scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                scoreBoardViewSchedule_data.setTeam2overtimescore(this.scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                scoreBoardViewSchedule_data.setTeam1pkscore(this.scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                scoreBoardViewSchedule_data.setTeam2pkscore(this.scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                scoreBoardViewSchedule_data.setTeam1point(this.scoreBoardViewSchedule_data.get(i).getTeam1point());
                scoreBoardViewSchedule_data.setTeam2point(this.scoreBoardViewSchedule_data.get(i).getTeam2point());
                scoreBoardViewSchedule_data.setType(this.scoreBoardViewSchedule_data.get(i).getType());
                scoreBoardViewSchedule_data.setTeam1image(this.scoreBoardViewSchedule_data.get(i).getTeam1image());
                scoreBoardViewSchedule_data.setTeam2image(this.scoreBoardViewSchedule_data.get(i).getTeam2image());
                scoreBoardViewSchedule_data.setDtScoreDate(null);

                try {
                    scoreBoardViewSchedule_data.setDateTime(formate.parse(this.scoreBoardViewSchedule_data.get(i).getScoredate() + " " +
                            this.scoreBoardViewSchedule_data.get(i).getScoretime()));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // ADD Final data into list
            sortedList.add(scoreBoardViewSchedule_data);

        }
    }

    @Override
    public void getADBanner(String imgPath, String url) {

        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        //Ad Banner Part
        ImageView imgBannerAd = (ImageView) findViewById(R.id.imgBannerAd);
        // Glide loads the banner from imgPath into the banner view, and a slide-up animation then
        // plays on it.
        Glide.with(this).load(imgPath).into(imgBannerAd);
        imgBannerAd.startAnimation(myAnim);

        // A tap opens the in-app web view, passing the ad's url under the WEBSITEURL key.
        imgBannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", url);

                Intent intent = new Intent(ViewScheduleBeachSoccerActivity.this, EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * The full ad list callback has no effect on this screen. Only the banner callback changes the
     * screen.
     */
    @Override
    public void getADList(ArrayList<AdListData> addList) {

    }

    /*
     *use to Add header name in list adapter
     */
    public void getFinalList(String dataType) {
        // Both lists are cleared first. A dataType other than the four keys leaves dataList empty,
        // and the new adapter then shows no rows.
        dataList.clear();
        headerKeys.clear();
        switch (dataType) {
            case "Team":
                // sortedList is sorted in place by the key. A ListSection is then added before the
                // first row of each new key, so sorted fields A, A, B give five entries: header,
                // two rows, header, row.
                Utils.sortDataTeam(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String teamName = sortedList.get(i).getTeam1name();
                    // headerKeys ensures one header per key even if equal keys are not next to
                    // each other. A later row with that key joins whichever section comes before
                    // it.
                    if (!headerKeys.contains(teamName)) {
                        headerKeys.add(teamName);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sortedList.get(i).getTeam1name());
                        dataList.add(listSection);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Time":
                // Time rows are sorted again here, even though every caller already ran
                // sortAllDataList on sortedList.
                Utils.sortAllDataList(sortedList);

                for (int i = 0; i < sortedList.size(); i++) {

                    String date = sortedList.get(i).getScoredate();
                    if (!headerKeys.contains(date)) {
                        headerKeys.add(date);
                        ListSection listSection = new ListSection();
                        // The header title is the raw scoredate string. The scroll logic matches
                        // it against the nearest date formatted as month/day/year.
                        listSection.setTitle(sortedList.get(i).getScoredate());
                        dataList.add(listSection);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {

                    String field = sortedList.get(i).getFieldname();
                    if (!headerKeys.contains(field)) {
                        headerKeys.add(field);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sortedList.get(i).getFieldname());
                        dataList.add(listSection);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {

                    String division = sortedList.get(i).getDivisionname();
                    if (!headerKeys.contains(division)) {
                        headerKeys.add(division);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sortedList.get(i).getDivisionname());
                        dataList.add(listSection);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
        }
    }

    /*
     *use to searchData from list according to data type
     */
    public void searchData(String dataType) {

        // searchData rebuilds the full grouping from the master rows and does not use the search
        // text. Only Time takes the date path, and any other value goes through divideDataSection.
        if (dataType.equals("Time")) {
            divideDataSectionForTime(scoreBoardViewSchedule_data);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            viewScheduleAdapter = new ScheduleScoreBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this, dataList, scoreBoardType, MyConstants.THEME_COLOR);

        } else {
            divideDataSection(scoreBoardViewSchedule_data, dataType);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            viewScheduleAdapter = new ScheduleScoreBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this, dataList, scoreBoardType, MyConstants.THEME_COLOR);
        }
        // A new adapter is set each time, so the filter state of the earlier adapter is dropped.
        listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
        viewScheduleAdapter.notifyDataSetChanged();


    }

    /*
     * use to searchDataList from list according to data type
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> list) {
        // searchDataList builds dataList from a caller's list instead of sortedList, with the same
        // header rules as getFinalList. It sorts that list in place, so the caller's order
        // changes.
        dataList.clear();
        headerKeys.clear();

        switch (dataType) {
            case "Team":
                // Each case sorts the given list by its key and puts one ListSection before the
                // first row of each new key value.
                Utils.sortDataTeam(list);
                for (int i = 0; i < list.size(); i++) {
                    String teamName = list.get(i).getTeam1name();
                    if (!headerKeys.contains(teamName)) {
                        headerKeys.add(teamName);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(list.get(i).getTeam1name());
                        dataList.add(listSection);
                    }
                    dataList.add(list.get(i));
                }
                break;
            case "Time":
                Utils.sortAllDataList(list);

                for (int i = 0; i < list.size(); i++) {

                    String date = list.get(i).getScoredate();
                    if (!headerKeys.contains(date)) {
                        headerKeys.add(date);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(list.get(i).getScoredate());
                        dataList.add(listSection);
                    }
                    dataList.add(list.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(list);
                for (int i = 0; i < list.size(); i++) {

                    String field = list.get(i).getFieldname();
                    if (!headerKeys.contains(field)) {
                        headerKeys.add(field);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(list.get(i).getFieldname());
                        dataList.add(listSection);
                    }
                    dataList.add(list.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(list);
                for (int i = 0; i < list.size(); i++) {

                    String division = list.get(i).getDivisionname();
                    if (!headerKeys.contains(division)) {
                        headerKeys.add(division);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(list.get(i).getDivisionname());
                        dataList.add(listSection);
                    }
                    dataList.add(list.get(i));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen with the same slide transition as the back icon, without calling
        // the superclass handler.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }
}
