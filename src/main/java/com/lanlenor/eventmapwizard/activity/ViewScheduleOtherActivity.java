/*
 * Shows a grouped list of scheduled matches and their scores for one event, division or team,
 * fetched from the server according to the SCOREBOARD_TYPE extra. onCreate sends a single request,
 * and completeTask parses the reply into scoreBoardViewSchedule_data, optionally keeping only one
 * date or one referee's matches. The rows are then copied into sortedList, sorted, and flattened
 * by getFinalList into dataList, where ListSection headers precede the rows for each time, field,
 * division or team key, before a fresh ViewScheduleOtherAdapter is attached. The chosen grouping
 * lives in dataType and is saved to preferences on each tap, so it is restored on the next visit.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.ViewScheduleOtherAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.eventcreator.fragments.FragmentScoreBoardOverAllStandings;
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
 * Acts as its own click listener, its own request callback through
 * CompleteTaskListner1.completeTask and its own ad callback through ADListListner. Taps, request
 * replies and banner data therefore all come back into this one instance and work on its shared
 * list fields.
 */
public class ViewScheduleOtherActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, ADListListner {
    private ImageView scoreboard_backimageView, scoreboard_refresh, legendsIcon, imgTime, imgField, imgDivision, imgTeam;
    private TextView scoreboard_title, tvTime, tvField, tvTeam, tvDivision, tvShortBy;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private ListView listview_ScoreBoard_viewSchedulecore;
    private RelativeLayout layoutSearchBox;
    /**
     * Master rows kept from the latest reply. Each completeTask branch clears it first and then
     * refills it. The grouping code only reads it and works on copies held in sortedList.
     */
    private final ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data;
    /**
     * Working copy that divideDataSection or divideDataSectionForTime rebuilds each time the
     * grouping changes. getFinalList then sorts it by the chosen key and reads it to build
     * dataList.
     */
    private final ArrayList<ScoreBoardViewScheduleData> sortedList;
    private final ArrayList<ScoreBoardViewScheduleData> filterDataList;
    /**
     * Keys seen by the two divide methods. headerKeys is a separate set that getFinalList and
     * searchDataList use to emit one ListSection header per key the first time that key appears.
     */
    private final ArrayList<String> sectionKeys;
    private final ArrayList<String> headerKeys;
    /**
     * Flat list handed to every new adapter, mixing ListSection header objects with
     * ScoreBoardViewScheduleData rows. It is cleared and refilled in place rather than replaced,
     * so the field always refers to the same list object.
     */
    private final List<ListData> dataList;

    /**
     * Request codes passed to AsyncVolleyRequest and switched on in completeTask. Every request is
     * sent with 0 except the Calendar type, which sends 1 so that its reply is cut down to the
     * rows for selectedDate.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    public final int RESULT_GETDATE_SCHEDULE_SCORE = 1;
    /**
     * Recreated on each regrouping. It stays null until the first rebuild, and the search
     * watcher's catch absorbs the exception that typing causes before then.
     */
    private ViewScheduleOtherAdapter viewScheduleAdapter;

    private String message, refereeName, scoreBoardType, eventId, eventName, divisionID, divisionName, selectedDate, teamId, teamName, eventSportId, bracketId;
    private String theme, eventType, ispoolplay, eventScoreType;
    /**
     * Current grouping key: Time, Field, Division or Team. It starts from the value saved in
     * PrefManager, and the four sort rows change it and save it again. Every switch on it has only
     * these four cases, so any other value leaves the list unbuilt.
     */
    public String dataType;
    /**
     * Boxed flag taken from the reply. The success test unboxes it, so a reply without the flag
     * throws NullPointerException, which the surrounding catch swallows.
     */
    private Boolean success;
    /**
     * 12-hour time with an AM/PM marker, pinned to Locale.US so the markers parse the same way
     * whatever the device language. It parses a score date joined by a space to a time such as
     * 07:30 PM.
     */
    private final DateFormat formate;
    /**
     * Date-only parser for score dates. It is also the fallback for dateTime when a row has an
     * empty time, in the code paths that check for that.
     */
    private final DateFormat dateFormate;
    private final PrefManager prefrence;
    private final ConnectionDetector cd;
    private final AdListAPI addList;
    /**
     * Form fields for the POST requests. The Referee and ScoreKeeper GET requests leave it empty
     * and carry their values in the query string instead.
     */
    private final List<Pair<String, String>> params;
    /**
     * Legend popup, replaced by a new dialog every time the legend icon is tapped.
     */
    private EasyDialog easyDialog;

    private FragmentScoreBoardOverAllStandings overAllStandingsFragment;
    private FragmentTransaction fTransaction;
    private FragmentManager fManager;
    private RelativeLayout rlTitle;
    private EditText et_score_Search;
    private ImageView img_score_close;

    private Button btnViewmap_scheduleScore, btnLeaderboard,btnPlayOffs;

    /**
     * Every list starts empty, so completeTask and the click handlers can clear and refill them
     * without null checks. The helper objects receive the activity itself as their context and
     * listener.
     */
    public ViewScheduleOtherActivity() {
        scoreBoardViewSchedule_data = new ArrayList<>();

        prefrence = new PrefManager(this);
        cd = new ConnectionDetector(this);
        addList = new AdListAPI(this, this);
        params = new ArrayList<>();
        sortedList = new ArrayList<ScoreBoardViewScheduleData>();
        filterDataList = new ArrayList<ScoreBoardViewScheduleData>();
        sectionKeys = new ArrayList<String>();
        headerKeys = new ArrayList<String>();
        dataList = new ArrayList<ListData>();
        formate = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
        dateFormate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    }

    /**
     * Order matters here. setContentView must come before initUI, which finds the views that the
     * theming below recolours. The extras must be read before the switch that chooses which
     * request to send. Only one request is sent per launch, and its reply reaches completeTask,
     * which does all the list building. Until that reply arrives the list is empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard_viewschedulescore);
        // On Lollipop and later the window is allowed to draw the status bar so its colour can be
        // set. It is set again to the theme colour further down, which overrides this resource
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        initUI();

        // Restores the grouping chosen on an earlier visit. completeTask uses it to decide how the
        // first reply is grouped.
        dataType = prefrence.getViewScheduleDataType();

        Bundle bundle = getIntent().getExtras();
        // SCOREBOARD_TYPE selects the request below. The switch on it throws NullPointerException
        // when the extra is missing, because switching on a null String throws.
        scoreBoardType = bundle.getString("SCOREBOARD_TYPE");

        eventId = bundle.getString("EVENT_ID");
        theme = bundle.getString("THEMECOLOR");
        eventType = bundle.getString("EVENT_TYPE");
        eventSportId = bundle.getString("EVENT_SPOTID");
        eventScoreType = bundle.getString("EVENT_SCORE_TYPE");

        // Color.parseColor throws IllegalArgumentException for text it cannot read, so
        // MyConstants.THEME_COLOR must hold a colour string in #RRGGBB or #AARRGGBB form.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setBackgroundTintList needs Lollipop, so on older devices the leaderboard button
            // keeps its default tint. The play-offs button gets a plain background colour, which
            // is themed on every version.
            btnLeaderboard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(MyConstants.THEME_COLOR)));
        }
        btnPlayOffs.setBackgroundColor(Color.parseColor(MyConstants.THEME_COLOR));

        if (eventType != null) {
            eventType.equalsIgnoreCase(getResources().getString(R.string.league));
        }

        // Hidden for every scoreboard type before any request is made.
        btnPlayOffs.setVisibility(View.GONE);

        // Ad request for this screen. The activity is passed to AdListAPI as both of its arguments
        // and implements ADListListner, whose getADList and getADBanner methods below receive the
        // result.
        addList.apiCallAdList("ScoreBoardViewSchedule", prefrence.getUserId(), eventId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(MyConstants.THEME_COLOR));
        }
        // Each case reads the extras it needs, sets the title and, when ConnectionDetector reports
        // a connection, sends one request. Offline it only shows a toast, and the list stays
        // empty. An unlisted type sends nothing. Referee and ScoreKeeper hide the refresh icon, so
        // these two types can only be reloaded by reopening the screen.
        switch (scoreBoardType) {
            case "Referee":
                eventName = bundle.getString("EVENT_NAME");
                refereeName = bundle.getString("REFEREE_NAME");
                scoreboard_title.setText(eventName);
                scoreboard_refresh.setVisibility(View.GONE);
                if (cd.isConnectingToInternet()) {
                    // Referee and ScoreKeeper use GET. The token, user name, event id and
                    // time-zone offset therefore travel in a query string built by plain
                    // concatenation rather than in params.
                    String url = Config.referee_getSchedule_url + "?token=" + MyConstants.token + "&username=" + MyConstants.username + "&eventid=" + eventId + "&timezone_offset_minutes=" + Utils.getTimeZoneOffsetInMinutes();
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.GET, false).execute(url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }

                break;

            case "ScoreKeeper":
                eventName = bundle.getString("EVENT_NAME");
                scoreboard_title.setText(eventName);
                scoreboard_refresh.setVisibility(View.GONE);
                if (cd.isConnectingToInternet()) {
                    String url = Config.scorekeeper_getschedule_url + "?token=" + MyConstants.token + "&username=" + MyConstants.username + "&eventid=" + eventId + "&timezone_offset_minutes=" + Utils.getTimeZoneOffsetInMinutes();
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.GET, false).execute(url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }

                break;

            // Calendar is the only type sent with request code 1, so completeTask keeps just the
            // rows whose score date equals EVENT_DATE. Its search box is hidden, as it is for
            // ScheduleList.
            case "Calendar":
                layoutSearchBox.setVisibility(View.GONE);
                eventId = bundle.getString("EVENT_ID");
                eventName = bundle.getString("EVENT_NAME");
                selectedDate = bundle.getString("EVENT_DATE");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    // The params entries become the POST form fields: the event id, ispublicside
                    // set to 1, and the device's time-zone offset in minutes from Utils.
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("ispublicside", "1"));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 1, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }

                break;

            // OverAllStanding keys its request on DIVISION_ID, sends the token as a form field and
            // titles the screen with the division name. It never reads EVENT_NAME, so eventName
            // stays null for this type.
            case "OverAllStanding":
                divisionID = bundle.getString("DIVISION_ID");
                divisionName = bundle.getString("DIVISION_NAME");
                scoreboard_title.setText(divisionName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("token", MyConstants.token));
                    params.add(new Pair<String, String>("divisionid", divisionID));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false).execute(Config.viewScheduleScore_allStandings_score_url);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;

            case "PoolPlay":
                eventName = bundle.getString("EVENT_NAME");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("ispublicside", "1"));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }

                break;

            // The beach-score types add ISPOOLPLAY. The event variant posts eventid to the
            // pool-play URL. The team variants post teamid to the list URL, and the bracket
            // variant also sends bracketid.
            case "beachScoreEvent":
                eventName = bundle.getString("EVENT_NAME");
                ispoolplay = bundle.getString("ISPOOLPLAY");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<String, String>("ispublicside", "1"));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }

                break;

            case "beachScoreTeam":
                teamId = bundle.getString("TEAM_ID");
                teamName = bundle.getString("TEAM_NAME");
                ispoolplay = bundle.getString("ISPOOLPLAY");
                scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {

                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<String, String>("ispublicside", "1"));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;

            case "beachScoreBracketTeam":
                teamId = bundle.getString("TEAM_ID");
                teamName = bundle.getString("TEAM_NAME");
                ispoolplay = bundle.getString("ISPOOLPLAY");
                bracketId = bundle.getString("BRACKET_ID");
                scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("bracketid", bracketId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<String, String>("ispublicside", "1"));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);

                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;

            // ScheduleList is keyed only by team and posts to the list URL. Like Calendar, it
            // hides the search box.
            case "ScheduleList":
                layoutSearchBox.setVisibility(View.GONE);
                teamId = bundle.getString("TEAM_ID");
                teamName = bundle.getString("TEAM_NAME");
                scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("ispublicside", "1"));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // Screen-tracking label. For the types that never read EVENT_NAME, string concatenation
        // appends the text null.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.view_schedule_screen) + eventName, "ViewScheduleOtherActivity");


        // Live filter: each keystroke passes the whole current text to the adapter's filter.
        // Before the first reply builds an adapter, viewScheduleAdapter is null; the resulting
        // exception is caught and only printed.
        et_score_Search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence incomingText, int start, int before, int count) {
                try {
                    viewScheduleAdapter.filter(incomingText.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Pressing the keyboard's search action hides the close icon and the keyboard, and returns
        // true to consume the action. Any other action returns false so the default handling runs.
        // The filtering itself has already happened while typing.
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    img_score_close.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Builds and shows a fresh legend popup attached to v, coloured with the theme colour. It sits
     * below the anchor in portrait and to its left otherwise. The legend text is fixed in code,
     * not taken from resources.
     */
    private void showInfoWindow(View v) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_legends_info, null);

        TextView strInfo = (TextView) contentView.findViewById(R.id.str_info);
        ConstraintLayout llBackgroung = (ConstraintLayout) contentView.findViewById(R.id.llBackground);

        strInfo.setText(" G  : General\n OT : Over Time\n PK : Penalty Kick\n Pts: Points");
        llBackgroung.setBackgroundColor(Color.parseColor(MyConstants.THEME_COLOR));
        // The margins and the alpha show and dismiss settings are fixed values. Touching outside
        // the popup dismisses it, and the gravity is chosen from the orientation next.
        easyDialog = new EasyDialog(this)
                .setLayout(contentView)
                .setBackgroundColor(Color.parseColor(MyConstants.THEME_COLOR))
                .setLocationByAttachedView(v)
                .setAnimationAlphaShow(1000, 0.0f, 1.0f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginTopAndBottom(-100, 10)
                .setMarginLeftAndRight(10, 30);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait
            easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM);
        } else {
            // In landscape
            easyDialog.setGravity(EasyDialog.GRAVITY_LEFT);
        }
        easyDialog.show();
    }

    /**
     * Both branches parse the reply with Gson into ScoreBoardViewScheduleMainObject, copy each row
     * into a new ScoreBoardViewScheduleData with its parsed dates, filter the rows, then regroup
     * them by dataType. The code 1 branch keeps only rows for selectedDate and copies no referee
     * or scorekeeper lists. The code 0 branch copies those lists and, for Referee, keeps only the
     * matches assigned to refereeName. Any other request code is ignored.
     */
    @Override
    public void completeTask(String result, int requestcode) {
        switch (requestcode) {
            case RESULT_GETDATE_SCHEDULE_SCORE:
                // Clearing first means a failed or empty reply leaves no rows. The regrouping
                // below is then skipped, and the list view keeps its previous adapter.
                scoreBoardViewSchedule_data.clear();
                try {
                    // The date format given to Gson only applies to Date-typed JSON fields. The
                    // score date and time arrive as text and are parsed afterwards with the
                    // activity's own formats.
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardViewScheduleMainObject scoreboardViewScheduleMainObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    success = scoreboardViewScheduleMainObject.getSuccess();
                    // The else branch runs both when the server reports failure and when it
                    // succeeds with zero rows; either way the server message is shown and all four
                    // sort indicators are reset. A null data list throws inside the try and is
                    // caught without any toast.
                    if (success && scoreboardViewScheduleMainObject.getData().size() > 0) {
                        // selectedDate is only set by the Calendar case. An empty date keeps no
                        // rows. A null date throws NullPointerException, which the catch below
                        // handles.
                        if (selectedDate.length() > 0) {
                            for (int i = 0; i < scoreboardViewScheduleMainObject.getData().size(); i++) {

                                ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();

                                data.setId(scoreboardViewScheduleMainObject.getData().get(i).getId());
                                data.setScoredate(scoreboardViewScheduleMainObject.getData().get(i).getScoredate());
                                data.setFieldname(scoreboardViewScheduleMainObject.getData().get(i).getFieldname());
                                data.setTeam1id(scoreboardViewScheduleMainObject.getData().get(i).getTeam1id());
                                data.setTeam2id(scoreboardViewScheduleMainObject.getData().get(i).getTeam2id());
                                data.setScoretime(scoreboardViewScheduleMainObject.getData().get(i).getScoretime());
                                data.setTeam1name(scoreboardViewScheduleMainObject.getData().get(i).getTeam1name());
                                data.setTeam1score(scoreboardViewScheduleMainObject.getData().get(i).getTeam1score());
                                data.setTeam2name(scoreboardViewScheduleMainObject.getData().get(i).getTeam2name());
                                data.setTeam2score(scoreboardViewScheduleMainObject.getData().get(i).getTeam2score());
                                data.setStatus(scoreboardViewScheduleMainObject.getData().get(i).getStatus());
                                data.setPoolid(scoreboardViewScheduleMainObject.getData().get(i).getPoolid());
                                data.setPoolname(scoreboardViewScheduleMainObject.getData().get(i).getPoolname());
                                data.setDivisionid(scoreboardViewScheduleMainObject.getData().get(i).getDivisionid());
                                data.setDivisionname(scoreboardViewScheduleMainObject.getData().get(i).getDivisionname());
                                data.setTimeupdated(scoreboardViewScheduleMainObject.getData().get(i).getTimeupdated());
                                data.setTeam1overtimescore(scoreboardViewScheduleMainObject.getData().get(i).getTeam1overtimescore());
                                data.setTeam2overtimescore(scoreboardViewScheduleMainObject.getData().get(i).getTeam2overtimescore());
                                data.setTeam1pkscore(scoreboardViewScheduleMainObject.getData().get(i).getTeam1pkscore());
                                data.setTeam2pkscore(scoreboardViewScheduleMainObject.getData().get(i).getTeam2pkscore());
                                data.setTeam1point(scoreboardViewScheduleMainObject.getData().get(i).getTeam1point());
                                data.setTeam2point(scoreboardViewScheduleMainObject.getData().get(i).getTeam2point());
                                data.setType(scoreboardViewScheduleMainObject.getData().get(i).getType());
                                data.setTeam1image(scoreboardViewScheduleMainObject.getData().get(i).getTeam1image());
                                data.setTeam2image(scoreboardViewScheduleMainObject.getData().get(i).getTeam2image());
                                data.setMatchnumber(scoreboardViewScheduleMainObject.getData().get(i).getMatchnumber());
                                data.setTeam1h1(scoreboardViewScheduleMainObject.getData().get(i).getTeam1h1());
                                data.setTeam1h2(scoreboardViewScheduleMainObject.getData().get(i).getTeam1h2());
                                data.setTeam2h1(scoreboardViewScheduleMainObject.getData().get(i).getTeam2h1());
                                data.setTeam2h2(scoreboardViewScheduleMainObject.getData().get(i).getTeam2h2());
                                data.setTeam1v1(scoreboardViewScheduleMainObject.getData().get(i).getTeam1v1());
                                data.setTeam1v2(scoreboardViewScheduleMainObject.getData().get(i).getTeam1v2());
                                data.setTeam1v3(scoreboardViewScheduleMainObject.getData().get(i).getTeam1v3());
                                data.setTeam1v4(scoreboardViewScheduleMainObject.getData().get(i).getTeam1v4());
                                data.setTeam1v5(scoreboardViewScheduleMainObject.getData().get(i).getTeam1v5());
                                data.setTeam2v1(scoreboardViewScheduleMainObject.getData().get(i).getTeam2v1());
                                data.setTeam2v2(scoreboardViewScheduleMainObject.getData().get(i).getTeam2v2());
                                data.setTeam2v3(scoreboardViewScheduleMainObject.getData().get(i).getTeam2v3());
                                data.setTeam2v4(scoreboardViewScheduleMainObject.getData().get(i).getTeam2v4());
                                data.setTeam2v5(scoreboardViewScheduleMainObject.getData().get(i).getTeam2v5());

                                try {
                                    // dtScoreDate is parsed before dateTime inside the same try,
                                    // so a row with an empty time still gets its date. The joined
                                    // string then fails formate, and only dateTime stays unset.
                                    data.setDtScoreDate(dateFormate.parse(scoreboardViewScheduleMainObject.getData().get(i).getScoredate()));
                                    data.setDateTime(formate.parse(scoreboardViewScheduleMainObject.getData().get(i).getScoredate() + " " + scoreboardViewScheduleMainObject.getData().get(i).getScoretime()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                                // Exact text match against the EVENT_DATE extra, so that extra
                                // must use the same form the server sends, including leading
                                // zeros.
                                if (selectedDate.equals(scoreboardViewScheduleMainObject.getData().get(i).getScoredate())) {
                                    scoreBoardViewSchedule_data.add(data);
                                }
                            }
                        }

                    } else {
                        message = scoreboardViewScheduleMainObject.getMessage();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }

                // Runs after the try even when parsing failed, so it regroups whatever rows were
                // collected before the failure. Each case marks its own indicator, regroups only
                // if rows exist, and installs a new adapter over dataList.
                switch (dataType) {
                    case "Time":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            // Grouping pipeline: copy the master rows into sortedList, sort them,
                            // flatten them into headers plus rows, then attach a fresh adapter.
                            // The same steps appear in onClick and searchData. Changing one copy
                            // without the others makes the screen group differently depending on
                            // how it was reached.
                            divideDataSectionForTime(scoreBoardViewSchedule_data);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList, scoreBoardType);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                            try {
                                // Scroll target: the date from Utils.getNearestDateFromCurrent is
                                // formatted as MM/dd/yyyy and compared with each ListSection
                                // title. With a matching header at index 10 the list scrolls to
                                // 14. With no match, index stays 0 and the list scrolls to 4. Any
                                // exception, including one from a null date, skips the scroll.
                                Date date = Utils.getNearestDateFromCurrent(dataList);
                                String nearestPreviousMatchdate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(date);
                                int index = 0;
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i) instanceof ListSection) {
                                        if (nearestPreviousMatchdate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                            index = i;
                                            break;
                                        }
                                    }
                                }
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(index + 4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    // Field, Division and Team all use divideDataSection. They differ only in the
                    // key carried by dataType and in which indicator is marked.
                    case "Field":
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList, scoreBoardType);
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
                            viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList, scoreBoardType);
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
                            viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList, scoreBoardType);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                }

                break;
            // Branch for every type except Calendar. It keeps every row, or, for Referee, only
            // rows with a referee entry whose refid equals the REFEREE_NAME extra.
            case RESULT_GET_SCHEDULE_SCORE:
                scoreBoardViewSchedule_data.clear();
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardViewScheduleMainObject scoreboardViewScheduleMainObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);

                    success = scoreboardViewScheduleMainObject.getSuccess();
                    if (success && scoreboardViewScheduleMainObject.getData().size() > 0) {

                        for (int i = 0; i < scoreboardViewScheduleMainObject.getData().size(); i++) {
                            ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();

                            data.setId(scoreboardViewScheduleMainObject.getData().get(i).getId());
                            data.setScoredate(scoreboardViewScheduleMainObject.getData().get(i).getScoredate());
                            data.setFieldname(scoreboardViewScheduleMainObject.getData().get(i).getFieldname());
                            data.setTeam1id(scoreboardViewScheduleMainObject.getData().get(i).getTeam1id());
                            data.setTeam2id(scoreboardViewScheduleMainObject.getData().get(i).getTeam2id());
                            data.setScoretime(scoreboardViewScheduleMainObject.getData().get(i).getScoretime());
                            data.setTeam1name(scoreboardViewScheduleMainObject.getData().get(i).getTeam1name());
                            data.setTeam1score(scoreboardViewScheduleMainObject.getData().get(i).getTeam1score());
                            data.setTeam2name(scoreboardViewScheduleMainObject.getData().get(i).getTeam2name());
                            data.setTeam2score(scoreboardViewScheduleMainObject.getData().get(i).getTeam2score());
                            data.setStatus(scoreboardViewScheduleMainObject.getData().get(i).getStatus());
                            data.setPoolid(scoreboardViewScheduleMainObject.getData().get(i).getPoolid());
                            data.setPoolname(scoreboardViewScheduleMainObject.getData().get(i).getPoolname());
                            data.setDivisionid(scoreboardViewScheduleMainObject.getData().get(i).getDivisionid());
                            data.setDivisionname(scoreboardViewScheduleMainObject.getData().get(i).getDivisionname());
                            data.setTimeupdated(scoreboardViewScheduleMainObject.getData().get(i).getTimeupdated());
                            data.setTeam1overtimescore(scoreboardViewScheduleMainObject.getData().get(i).getTeam1overtimescore());
                            data.setTeam2overtimescore(scoreboardViewScheduleMainObject.getData().get(i).getTeam2overtimescore());
                            data.setTeam1pkscore(scoreboardViewScheduleMainObject.getData().get(i).getTeam1pkscore());
                            data.setTeam2pkscore(scoreboardViewScheduleMainObject.getData().get(i).getTeam2pkscore());
                            data.setTeam1point(scoreboardViewScheduleMainObject.getData().get(i).getTeam1point());
                            data.setTeam2point(scoreboardViewScheduleMainObject.getData().get(i).getTeam2point());
                            data.setType(scoreboardViewScheduleMainObject.getData().get(i).getType());
                            data.setRefereeList(scoreboardViewScheduleMainObject.getData().get(i).getRefereeList());
                            data.setScoreKeeperList(scoreboardViewScheduleMainObject.getData().get(i).getScoreKeeperList());
                            data.setTeam1image(scoreboardViewScheduleMainObject.getData().get(i).getTeam1image());
                            data.setTeam2image(scoreboardViewScheduleMainObject.getData().get(i).getTeam2image());
                            data.setMatchnumber(scoreboardViewScheduleMainObject.getData().get(i).getMatchnumber());
                            data.setTeam1h1(scoreboardViewScheduleMainObject.getData().get(i).getTeam1h1());
                            data.setTeam1h2(scoreboardViewScheduleMainObject.getData().get(i).getTeam1h2());
                            data.setTeam2h1(scoreboardViewScheduleMainObject.getData().get(i).getTeam2h1());
                            data.setTeam2h2(scoreboardViewScheduleMainObject.getData().get(i).getTeam2h2());
                            data.setTeam1v1(scoreboardViewScheduleMainObject.getData().get(i).getTeam1v1());
                            data.setTeam1v2(scoreboardViewScheduleMainObject.getData().get(i).getTeam1v2());
                            data.setTeam1v3(scoreboardViewScheduleMainObject.getData().get(i).getTeam1v3());
                            data.setTeam1v4(scoreboardViewScheduleMainObject.getData().get(i).getTeam1v4());
                            data.setTeam1v5(scoreboardViewScheduleMainObject.getData().get(i).getTeam1v5());
                            data.setTeam2v1(scoreboardViewScheduleMainObject.getData().get(i).getTeam2v1());
                            data.setTeam2v2(scoreboardViewScheduleMainObject.getData().get(i).getTeam2v2());
                            data.setTeam2v3(scoreboardViewScheduleMainObject.getData().get(i).getTeam2v3());
                            data.setTeam2v4(scoreboardViewScheduleMainObject.getData().get(i).getTeam2v4());
                            data.setTeam2v5(scoreboardViewScheduleMainObject.getData().get(i).getTeam2v5());
                            try {
                                // When the time is empty, dateTime falls back to the date alone,
                                // so an untimed match sorts as midnight of its day. With a time
                                // such as 07:30 PM, the date and time are joined and parsed with
                                // formate.
                                Date date = dateFormate.parse(scoreboardViewScheduleMainObject.getData().get(i).getScoredate());
                                data.setDtScoreDate(date);
                                if (scoreboardViewScheduleMainObject.getData().get(i).getScoretime().length() > 0) {
                                    date = formate.parse(scoreboardViewScheduleMainObject.getData().get(i).getScoredate() + " " + scoreboardViewScheduleMainObject.getData().get(i).getScoretime());
                                }
                                data.setDateTime(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Referee and scorekeeper entries are rebuilt into the edit-score
                            // models, keeping only their own id and the score id. A row with no
                            // list gets an empty one. A null score time above throws out to the
                            // NullPointerException catch, which ends the loop for the rows that
                            // remain.
                            ArrayList<EditScoreRefereeModel> refereeList = new ArrayList<>();
                            // The loop checks the list through data, which was set from this same
                            // response row above, then reads each entry from the response. A null
                            // list simply yields an empty model list.
                            for (int k = 0; data.getRefereeList() != null && k < data.getRefereeList().size(); k++) {
                                EditScoreRefereeModel refereeModel = new EditScoreRefereeModel();
                                refereeModel.setRefid(scoreboardViewScheduleMainObject.getData().get(i).getRefereeList().get(k).getRefid());
                                refereeModel.setScoreid(scoreboardViewScheduleMainObject.getData().get(i).getRefereeList().get(k).getScoreid());
                                refereeList.add(refereeModel);
                            }
                            // Replaces the list taken from the response with the rebuilt models,
                            // so the referee filter below and the grouping copies later see these
                            // models.
                            data.setRefereeList(refereeList);

                            ArrayList<EditScoreScoreKeeperModel> keeperList = new ArrayList<>();
                            for (int l = 0; data.getScoreKeeperList() != null && l < data.getScoreKeeperList().size(); l++) {
                                EditScoreScoreKeeperModel keeperModel = new EditScoreScoreKeeperModel();
                                keeperModel.setScorekeeperid(scoreboardViewScheduleMainObject.getData().get(i).getScoreKeeperList().get(l).getScorekeeperid());
                                keeperModel.setScoreid(scoreboardViewScheduleMainObject.getData().get(i).getScoreKeeperList().get(l).getScoreid());
                                keeperList.add(keeperModel);
                            }
                            data.setScoreKeeperList(keeperList);

                            // A row is added once per matching referee entry, so a match that
                            // lists the same referee twice appears twice. ScoreKeeper and every
                            // other type keep all rows without filtering.
                            if (scoreBoardType.equals("Referee")) {
                                for (int j = 0; j < refereeList.size(); j++) {
                                    if (refereeList.get(j).getRefid().equals(refereeName)) {
                                        scoreBoardViewSchedule_data.add(data);
                                    }
                                }
                            } else {
                                scoreBoardViewSchedule_data.add(data);
                            }
                        }
                    } else {
                        message = scoreboardViewScheduleMainObject.getMessage();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }

                // Regroups the collected rows exactly as the date-filtered branch does, including
                // the scroll to the nearest date for Time.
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
                            viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList, scoreBoardType);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                            try {
                                Date date = Utils.getNearestDateFromCurrent(dataList);
                                String nearestPreviousMatchdate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(date);
                                int index = 0;
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i) instanceof ListSection) {
                                        if (nearestPreviousMatchdate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                            index = i;
                                            break;
                                        }
                                    }
                                }
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(index + 4);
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
                            viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList, scoreBoardType);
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
                            viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList, scoreBoardType);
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
                            viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList, scoreBoardType);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                }

                break;
        }
    }

    /**
     * Copies every master row into sortedList as a new object with freshly parsed dates, for the
     * Field, Division and Team groupings. The actual grouping happens later, when getFinalList
     * sorts sortedList by key. The key is read from the dataList argument, but the copy is taken
     * from scoreBoardViewSchedule_data at the same index. Callers must therefore pass that field,
     * as every caller here does.
     */
    public void divideDataSection(ArrayList < ScoreBoardViewScheduleData > dataList , String type){
        // Both lists are cleared first, so repeated taps rebuild them instead of appending to the
        // previous grouping.
        sectionKeys.clear();
        sortedList.clear();
        for (int i = 0; i< dataList.size(); i++){
            String value = "";

            switch (type){
                case "Team":
                    value = String.valueOf(dataList.get(i).getTeam1name());
                    break;
                case "Field":
                    value = String.valueOf(dataList.get(i).getFieldname());
                    break;
                case "Division":
                    value = String.valueOf(dataList.get(i).getDivisionname());
                    break;
            }

            // Both branches build the same copy, so sortedList ends up holding every row in input
            // order; sectionKeys only records which keys were seen. With an unrecognized type the
            // key stays empty for every row.
            if(!sectionKeys.contains(value)){
                    sectionKeys.add(value);
                    ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();

                    data.setId(scoreBoardViewSchedule_data.get(i).getId());
                    data.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                    data.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                    data.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                    data.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                    data.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                    data.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                    data.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                    data.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                    data.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                    data.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                    data.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                    data.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                    data.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                    data.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                    data.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                    data.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                    data.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                    data.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                    data.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                    data.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                    data.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                    data.setType(scoreBoardViewSchedule_data.get(i).getType());
                    data.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                    data.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                    data.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                    data.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                    data.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                    data.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                    data.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                    data.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                    data.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                    data.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                    data.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                    data.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                    data.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                    data.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                    data.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                    data.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                    data.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                    data.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                    data.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                    // Unlike the Time variant, this has no date-only fallback. A row with an empty
                    // time fails formate and keeps no dateTime, though its dtScoreDate is still
                    // set.
                    try {
                        data.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                        data.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    sortedList.add(data);

            }else{
                    ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();

                    data.setId(scoreBoardViewSchedule_data.get(i).getId());
                    data.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                    data.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                    data.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                    data.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                    data.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                    data.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                    data.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                    data.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                    data.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                    data.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                    data.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                    data.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                    data.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                    data.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                    data.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                    data.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                    data.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                    data.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                    data.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                    data.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                    data.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                    data.setType(scoreBoardViewSchedule_data.get(i).getType());
                    data.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                    data.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                    data.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                    data.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                    data.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                    data.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                    data.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                    data.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                    data.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                    data.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                    data.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                    data.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                    data.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                    data.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                    data.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                    data.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                    data.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                    data.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                    data.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                    try {
                        data.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                        data.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    sortedList.add(data);
            }
        }

    }

    /**
     * Copy step for the Time grouping. Every copy gets a null dtScoreDate and a dateTime built
     * from the date and time, or from the date alone when the time is empty. Untimed matches
     * therefore sort at the start of their day. It reads from scoreBoardViewSchedule_data by index
     * and uses the argument only for its size, so the argument must be that same list.
     */
    public void divideDataSectionForTime(ArrayList < ScoreBoardViewScheduleData > dataList){
        sectionKeys.clear();
        sortedList.clear();
        for (int i = 0; i< dataList.size(); i++){
            String value = "";
            // The key is the raw score-date text. It only fills sectionKeys, because the date
            // headers themselves are added by getFinalList.
            value = String.valueOf(scoreBoardViewSchedule_data.get(i).getScoredate());
            if(!sectionKeys.contains(value)){
                    sectionKeys.add(value);
                    ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();

                    data.setId(scoreBoardViewSchedule_data.get(i).getId());
                    data.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                    data.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                    data.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                    data.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                    data.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                    data.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                    data.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                    data.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                    data.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                    data.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                    data.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                    data.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                    data.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                    data.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                    data.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                    data.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                    data.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                    data.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                    data.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                    data.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                    data.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                    data.setType(scoreBoardViewSchedule_data.get(i).getType());
                    data.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                    data.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                    // Time copies carry no dtScoreDate. On these copies only dateTime holds a
                    // parsed value.
                    data.setDtScoreDate(null);
                    data.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                    data.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                    data.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                    data.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                    data.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                    data.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                    data.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                    data.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                    data.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                    data.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                    data.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                    data.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                    data.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                    data.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                    data.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                    data.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                    data.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                    try {
                        Date date;
                        if (scoreBoardViewSchedule_data.get(i).getScoretime().length() > 0) {
                            date = formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
                        } else {
                            date = dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate());
                        }
                        data.setDateTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    sortedList.add(data);

            }else{
                    ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();

                    data.setId(scoreBoardViewSchedule_data.get(i).getId());
                    data.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                    data.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                    data.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                    data.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                    data.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                    data.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                    data.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                    data.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                    data.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                    data.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                    data.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                    data.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                    data.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                    data.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                    data.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                    data.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                    data.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                    data.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                    data.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                    data.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                    data.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                    data.setType(scoreBoardViewSchedule_data.get(i).getType());
                    data.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                    data.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                    data.setDtScoreDate(null);
                    data.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                    data.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                    data.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                    data.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                    data.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                    data.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                    data.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                    data.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                    data.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                    data.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                    data.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                    data.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                    data.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                    data.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                    data.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                    data.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                    data.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                    try {
                        Date date;
                        if (scoreBoardViewSchedule_data.get(i).getScoretime().length() > 0) {
                            date = formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime());
                        } else {
                            date = dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate());
                        }
                        data.setDateTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    sortedList.add(data);
            }
        }

    }

    /**
     * Looks up every view from the layout set in onCreate, so it must run after setContentView and
     * before any code that touches these fields. The activity itself is the click listener for the
     * back and refresh icons, the four sort rows, the buttons, the search box, its close icon and
     * the legend icon. onClick tells them apart by view id.
     */
    public void initUI() {
        scoreboard_backimageView = (ImageView) findViewById(R.id.scoreboard_backimageView);
        scoreboard_refresh = (ImageView) findViewById(R.id.scoreboard_refresh);
        scoreboard_title = (TextView) findViewById(R.id.scoreboard_title);
        legendsIcon = (ImageView) findViewById(R.id.legendsIcon);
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
        // Enables ListView's built-in text filtering, while the search box calls the adapter's
        // filter directly from its text watcher.
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);
        btnViewmap_scheduleScore = (Button) findViewById(R.id.btnViewmap_scheduleScore);
        btnLeaderboard = (Button) findViewById(R.id.btnLeaderboardScheduleScore);
        btnPlayOffs = (Button) findViewById(R.id.btnPlayOffsScheduleScore);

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
        legendsIcon.setOnClickListener(this);
        btnLeaderboard.setOnClickListener(this);
        btnPlayOffs.setOnClickListener(this);

        // Found last. onCreate only touches it after initUI has returned.
        layoutSearchBox = (RelativeLayout) findViewById(R.id.layoutSearchBox);
    }

    /**
     * Dispatches by view id. The alpha animation is loaded on every click, but it is only played
     * on the back and refresh icons and on imgField after a refresh.
     */
    @Override
    public void onClick(View v) {
        Animation animTest = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            // Clearing the text fires onTextChanged, which filters with an empty string.
            // searchData then rebuilds the whole grouped list from the master rows for the current
            // grouping.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                break;

            // Tapping into the search box shows the close icon. The close icon itself or the
            // keyboard's search action hides it again.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                break;

            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(animTest);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            // Resends the request that onCreate sent for this type, then marks all four sort
            // indicators unselected. The list itself is rebuilt when the reply reaches
            // completeTask. Offline, each branch shows a toast and returns before the indicators
            // change.
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(animTest);
                if (scoreBoardType.equals("PoolPlay")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<String, String>("ispublicside", "1"));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardType.equals("OverAllStanding")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("token", MyConstants.token));
                        params.add(new Pair<String, String>("divisionid", divisionID));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false).execute(Config.viewScheduleScore_allStandings_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardType.equals("ScheduleList")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("teamid", teamId));
                        params.add(new Pair<String, String>("ispublicside", "1"));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardType.equals("Calendar")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<String, String>("ispublicside", "1"));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        // Calendar keeps request code 1 on refresh, so the reply is again filtered
                        // down to selectedDate.
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 1, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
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
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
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
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // bracket teams and unknown types leave the sort indicators untouched
                    if (scoreBoardType.equals("beachScoreBracketTeam")) {
                        if (cd.isConnectingToInternet()) {
                            params.add(new Pair<String, String>("teamid", teamId));
                            params.add(new Pair<String, String>("bracketid", bracketId));
                            params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                            params.add(new Pair<String, String>("ispublicside", "1"));
                            params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false).execute(Config.viewScheduleScore_list_url);
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                }
                // Reached only after one of the six listed types has sent its request.
                imgField.startAnimation(animTest);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                break;

            // Each sort row stores its key in dataType and in preferences and marks its own
            // indicator even when there are no rows yet. It regroups only when rows exist. Without
            // rows, the stored key decides how the next reply is grouped.
            case R.id.layoutTime:
                dataType = "Time";
                prefrence.setViewScheduleDataType("Time");

                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSectionForTime(scoreBoardViewSchedule_data);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList, scoreBoardType);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                    try {
                        // Same nearest-date scroll as after a reply, run on the freshly built
                        // dataList.
                        Date date = Utils.getNearestDateFromCurrent(dataList);
                        String nearestPreviousMatchdate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(date);
                        int index = 0;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i) instanceof ListSection) {
                                if (nearestPreviousMatchdate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                    index = i;
                                    break;
                                }
                            }
                        }

                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(index + 4);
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
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList, scoreBoardType);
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
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList, scoreBoardType);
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
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList, scoreBoardType);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;

            // Opens PlayOffActivity with the event extras, passing the event type under
            // EVENT_METHOD. It then clears the search and rebuilds the list for when the user
            // returns.
            case R.id.btnPlayOffs:
                Intent intent = new Intent(this, PlayOffActivity.class);
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("EVENT_NAME", eventName);
                intent.putExtra("EVENT_SPOTID", eventSportId);
                intent.putExtra("EVENT_SCORE_TYPE", eventScoreType);
                intent.putExtra("EVENT_METHOD", eventType);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                break;


            // The leaderboard, back and map buttons all close this screen with the same slide-back
            // transition, returning to the previous activity.
            case R.id.btnLeaderboardScheduleScore:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

                break;

            case R.id.legendsIcon:
                showInfoWindow(legendsIcon);

                break;

            // Closes this screen with the same slide-back transition as the back icon.
            case R.id.btnViewmap_scheduleScore:
                Bundle bundle = new Bundle();
                bundle.putString("EVENT_ID", this.eventId);
                bundle.putString("EVENT_NAME", this.eventName);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Finishes directly rather than calling super, so the same slide-back transition as the
     * on-screen back icon is applied.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds dataList from a row list the caller supplies rather than from sortedList. The list is
     * passed to the Utils sort for the type and then walked in order, inserting a ListSection
     * header before the first row of each key. An unlisted type leaves dataList empty. It shares
     * dataList and headerKeys with getFinalList, so whichever of the two runs last replaces the
     * other's output.
     */
    public void searchDataList(String type, ArrayList<ScoreBoardViewScheduleData> filterList) {
        dataList.clear();
        headerKeys.clear();
        switch (type) {
            case "Time":
                Utils.sortAllDataList(filterList);
                for (int i = 0; i < filterList.size(); i++) {
                    String time = filterList.get(i).getScoredate();
                    if (!headerKeys.contains(time)) {
                        headerKeys.add(time);
                        ListSection section = new ListSection();
                        section.setTitle(filterList.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(filterList.get(i));
                }
                break;

            case "Field":
                Utils.sortDataField(filterList);
                for (int i = 0; i < filterList.size(); i++) {
                    String field = filterList.get(i).getFieldname();
                    if (!headerKeys.contains(field)) {
                        headerKeys.add(field);
                        ListSection section = new ListSection();
                        section.setTitle(filterList.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(filterList.get(i));
                }
                break;

            case "Division":
                Utils.sortDataDivision(filterList);
                for (int i = 0; i < filterList.size(); i++) {
                    String division = filterList.get(i).getDivisionname();
                    if (!headerKeys.contains(division)) {
                        headerKeys.add(division);
                        ListSection section = new ListSection();
                        section.setTitle(filterList.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(filterList.get(i));
                }
                break;

            // Team grouping keys on the first team's name only, so each match is listed once under
            // team1 and never under team2.
            case "Team":
                Utils.sortDataTeam(filterList);
                for (int i = 0; i < filterList.size(); i++) {
                    String team1 = filterList.get(i).getTeam1name();

                    if (!headerKeys.contains(team1)) {
                        headerKeys.add(team1);
                        ListSection section = new ListSection();
                        section.setTitle(filterList.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(filterList.get(i));
                }
                break;
        }
    }


    /**
     * Regroups the master rows for type and installs a new adapter, as the sort rows do, but
     * without the empty check, the indicator updates or the nearest-date scroll. With no rows it
     * installs an adapter over an empty dataList.
     */
    public void searchData(String type) {
        if (type.equals("Time")) {
            divideDataSectionForTime(scoreBoardViewSchedule_data);
            Utils.sortAllDataList(sortedList);
            getFinalList(type);
            viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList, scoreBoardType);

        } else {
            divideDataSection(scoreBoardViewSchedule_data, type);
            Utils.sortAllDataList(sortedList);
            getFinalList(type);
            viewScheduleAdapter = new ViewScheduleOtherAdapter(this, dataList, scoreBoardType);
        }


        listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
        viewScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * Flattens sortedList into dataList. It sorts sortedList by the key for the type, then walks
     * it, adding a ListSection header the first time each key appears and then the row itself.
     * With fields A, A, B after sorting, dataList becomes header A, row, row, header B, row: five
     * entries. If the sort left equal keys apart, a later row with an already-seen key would sit
     * under whichever header precedes it.
     */
    public void getFinalList(String type) {
        dataList.clear();
        headerKeys.clear();
        switch (type) {

            case "Time":
                // Time headers use the raw score-date text, which is also the text the
                // nearest-date scroll compares against.
                Utils.sortAllDataList(sortedList);

                for (int i = 0; i < sortedList.size(); i++) {
                    String time = sortedList.get(i).getScoredate();
                    if (!headerKeys.contains(time)) {
                        headerKeys.add(time);
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getScoredate());
                        dataList.add(section);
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
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getFieldname());
                        dataList.add(section);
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
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;

            case "Team":
                Utils.sortDataTeam(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String team1 = sortedList.get(i).getTeam1name();
                    if (!headerKeys.contains(team1)) {
                        headerKeys.add(team1);
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getTeam1name());
                        dataList.add(section);
                    }

                    dataList.add(sortedList.get(i));
                }
                break;
        }
    }

    /**
     * The ad list callback is accepted and ignored; only the banner callback changes this screen.
     */
    @Override
    public void getADList(ArrayList<AdListData> adListList) {
    }

    /**
     * Loads the banner image with Glide and slides it in. A tap opens EventDetailViewEventWebview
     * with the banner's link under WEBSITEURL. A later banner replaces the click listener, so only
     * the latest link opens.
     */
    @Override
    public void getADBanner(final String image, final String websiteUrl) {
        Animation animSlideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);

        // Looked up at callback time, so the banner view must exist in the layout set by onCreate.
        ImageView imgBannerAd = (ImageView) findViewById(R.id.imgBannerAd);
        Glide.with(this).load(image).into(imgBannerAd);
        imgBannerAd.startAnimation(animSlideUp);
        imgBannerAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", websiteUrl);
                Intent intent = new Intent(ViewScheduleOtherActivity.this, EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


    }
}
