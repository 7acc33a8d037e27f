/*
 * Shows a schedule of matches with their scores as a grouped list, loaded from one of three server
 * endpoints picked by the SCOREBOARD_TYPE intent extra. onCreate reads the extras, builds a list
 * of POST parameters and starts an AsyncVolleyRequest, whose response returns through completeTask
 * tagged with a task id. completeTask parses the JSON into ScoreBoardViewScheduleData rows held in
 * scheduleData. It then applies the grouping named in dataType (Time, Field, Division or Team,
 * stored through PrefManager): a divide method copies the rows into sectionData, Utils sorts them,
 * and getFinalList inserts ListSection headers into finalList for ScheduleScoreOtherAdapter.
 * Tapping a grouping row reruns that pipeline on the cached scheduleData without a new request,
 * and a banner ad from AdListAPI arrives through getADBanner.
 */
package com.lanlenor.eventmapwizard.activity;

import android.content.Context;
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
import com.lanlenor.eventmapwizard.adapter.ScheduleScoreOtherAdapter;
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
import java.util.List;
import java.util.Locale;

/**
 * The activity is the click listener for the header, grouping and search views, the request
 * callback through CompleteTaskListner1 and the ad callback through ADListListner. All three kinds
 * of event therefore run in methods of this one object and read and write the same fields below.
 */
public class ScoreBoardViewScheduleActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, ADListListner {
    /**
     * img_score_close is the clear button beside the search field: shown when the field is tapped,
     * hidden on clear or on the keyboard's search action. scoreboard_refresh resends the request
     * for the current mode.
     */
    private ImageView img_score_close,scoreboard_refresh;
    /**
     * The four layouts act as one radio group for the grouping key. Each has a matching image
     * below that is switched between the selected and the outer radio drawable.
     */
    private LinearLayout layoutTime,layoutField,layoutDivision,layoutTeam;
    /**
     * The search box container is hidden in the ScheduleList and Calendar modes and left as laid
     * out in every other mode.
     */
    private RelativeLayout layoutSearchBox;
    private ImageView imgTime,imgField,imgDivision,imgTeam,scoreboard_backimageView;
    private TextView scoreboard_title;
    /**
     * Shows finalList through ScheduleScoreOtherAdapter, with ListSection header entries mixed in
     * among the match rows.
     */
    private ListView listview_ScoreBoard_viewSchedulecore;
    /**
     * The grouping key: one of "Time", "Field", "Division" or "Team". It is loaded from
     * PrefManager in onCreate and written back on every grouping tap, so the last choice carries
     * over to the next opening of this screen. Any other value makes completeTask return before an
     * adapter is attached.
     */
    public String dataType;
    private EditText et_score_Search;
    private Button btnViewmap_scheduleScore;
    /**
     * These three helpers are built during field initialisation with the activity as their
     * Context. AdListAPI also receives the activity as the listener for its ad callbacks.
     */
    public ConnectionDetector connectionDetector= new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    public AdListAPI adListApi = new AdListAPI(this,this);
    /**
     * Name/value pairs handed to every AsyncVolleyRequest this screen starts. onCreate and the
     * refresh branch both append to this one list.
     */
    public List<Pair<String, String>> request_params = new ArrayList<>();
    /**
     * Task ids passed to AsyncVolleyRequest and returned to completeTask, which switches on them.
     * Id 0 keeps every row of the response. Id 1, used only by the Calendar mode, keeps only the
     * rows whose scoredate string equals eventDate.
     */
    public final int RESULT_GET_SCHEDULE_SCORE=0;
    public final int RESULT_GETDATE_SCHEDULE_SCORE=1;
    /**
     * scoreboardType picks the request and the header text in onCreate and in refresh. eventDate
     * is read only in Calendar mode and compared as a raw string.
     */
    public String scoreboardType,eventDate;
    /**
     * Null until the first non-empty response has been grouped. Every regrouping replaces it with
     * a new adapter over finalList instead of updating the old one.
     */
    public ScheduleScoreOtherAdapter adapter;
    /**
     * Values copied from the intent extras. Which of them are filled depends on the mode, and each
     * request branch reads only the ones its own mode filled.
     */
    public String eventId,divisionId,teamId,eventName,divisionName,teamName,isPoolPlay,bracketId;
    /**
     * The flat display list: ListSection headers interleaved with sectionData rows in display
     * order. getFinalList clears and refills it in place, so an adapter built earlier on the same
     * list sees the new contents.
     */
    public List<ListData> finalList = new ArrayList<ListData>();
    /**
     * Rows of the latest response, cleared at the start of each completeTask branch. This is the
     * source for every regrouping triggered by taps and by the search clear button.
     */
    public ArrayList<ScoreBoardViewScheduleData> scheduleData= new ArrayList<ScoreBoardViewScheduleData>();
    /**
     * Copies of scheduleData rows made by the divide methods, then sorted by Utils and walked by
     * getFinalList to build finalList.
     */
    public ArrayList<ScoreBoardViewScheduleData> sectionData = new ArrayList<ScoreBoardViewScheduleData>();
    /**
     * sectionKeys holds the distinct group keys met by the divide methods, in first-seen order.
     * titleKeys holds the header titles getFinalList has already emitted, so each title gets a
     * single header.
     */
    public ArrayList<String> sectionKeys= new ArrayList<String>();
    public ArrayList<String> titleKeys = new ArrayList<String>();
    /**
     * Status flag and server message of the last response; success is a boxed Boolean and is
     * unboxed in the checks below.
     */
    public String message;
    public Boolean success;
    /**
     * Parses scoredate joined to scoretime by a space, such as a date followed by "09:30 PM". hh
     * is a 12-hour field and aa the AM/PM marker, and Locale.US makes the marker parse as English
     * AM or PM whatever the device language.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Parses scoredate alone, giving midnight of that day in the device time zone. It is used for
     * the date-only field DtScoreDate.
     */
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * initUI must run right after setContentView, because the mode branches below set
     * scoreboard_title and may hide layoutSearchBox. The intent must carry extras with a
     * SCOREBOARD_TYPE string: getExtras() returns null when there are none, and the equals chain
     * dereferences the type. An unknown type sends no schedule request; only the ad call runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard_viewschedulescore);
        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // as well, or the window does not paint the status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // Binds every view and registers the click listeners before any branch below reads those
        // view fields.
        initUI();
        // Restores the last grouping choice. completeTask later switches on this value, so it must
        // be non-null by the time a response arrives.
        dataType =prefManager.getViewScheduleDataType();
        Intent intent= getIntent();
        Bundle bundle = intent.getExtras();
        // Must be present. Each comparison below calls equals on it, so a missing extra throws
        // NullPointerException here.
        scoreboardType=bundle.getString("SCOREBOARD_TYPE");
        // Read before the mode branches because the ad request just below sends it in every mode.
        // In team modes it is whatever the caller put in EVENT_ID, possibly null.
        eventId = bundle.getString("EVENT_ID");
        //Call get Ad list api
        adListApi.apiCallAdList("ScoreBoardViewSchedule",prefManager.getUserId(),eventId);
        // Pool-play mode posts eventid, ispublicside=1 and the time zone offset to the pool-play
        // URL under task id 0, so every returned row is kept.
        if(scoreboardType.equals("PoolPlay")){
            eventName = bundle.getString("EVENT_NAME");
            scoreboard_title.setText(eventName);
            // Offline, only a toast is shown and no request starts. The list stays empty until the
            // user taps refresh once a connection is back.
            if (connectionDetector.isConnectingToInternet()) {
                request_params.add(new Pair<String, String>("eventid",eventId));
                request_params.add(new Pair<String, String>("ispublicside", "1"));
                // The offset from Utils is sent as its decimal string form through String.valueOf;
                // the same three-line pattern repeats in every branch below.
                request_params.add(new Pair<String, String>("timezone_offset_minutes",  String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                // Arguments: progress dialog text, context, the shared parameter list, this
                // activity as result listener, the task id that completeTask switches on, the HTTP
                // method, and a boolean flag. The URL comes separately through execute.
                AsyncVolleyRequest getScheduleScoreReq = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, request_params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                getScheduleScoreReq.execute(Config.viewScheduleScore_poolplay_score_url);
            }else{
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }else if(scoreboardType.equals("OverAllStanding")){
            // The title shows the division name here, while the event and team modes show the
            // event or team name.
            divisionId = bundle.getString("DIVISION_ID");
            divisionName = bundle.getString("DIVISION_NAME");
            scoreboard_title.setText(divisionName);
            if (connectionDetector.isConnectingToInternet()) {
                // prefManager.getToken() is read at request time, so a token saved after onCreate
                // is still picked up by a later refresh.
                request_params.add(new Pair<String, String>("token",prefManager.getToken()));
                request_params.add(new Pair<String, String>("divisionid", divisionId));
                request_params.add(new Pair<String, String>("timezone_offset_minutes",  String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                AsyncVolleyRequest getScheduleScoreReq = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, request_params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                getScheduleScoreReq.execute(Config.viewScheduleScore_allStandings_score_url);
            }else{
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }else if(scoreboardType.equals("ScheduleList")){
            // Hidden before the request, so the search field is never shown in this mode, although
            // its listeners are still attached below.
            layoutSearchBox.setVisibility(View.GONE);
            teamId = bundle.getString("TEAM_ID");
            teamName = bundle.getString("TEAM_NAME");
            scoreboard_title.setText(teamName);
            if (connectionDetector.isConnectingToInternet()) {
                request_params.add(new Pair<String, String>("teamid",teamId));
                request_params.add(new Pair<String, String>("timezone_offset_minutes",  String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                request_params.add(new Pair<String, String>("ispublicside", "1"));
                AsyncVolleyRequest getScheduleScoreReq = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, request_params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                getScheduleScoreReq.execute(Config.viewScheduleScore_list_url);
            }else{
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }else if(scoreboardType.equals("Calendar")){
            layoutSearchBox.setVisibility(View.GONE);
            // Reread even though eventId was already taken from the same key above; both reads
            // give the same value.
            eventId = bundle.getString("EVENT_ID");
            eventName = bundle.getString("EVENT_NAME");
            // Must be non-null when the response arrives: the task-1 branch calls length() and
            // equals on it.
            eventDate = bundle.getString("EVENT_DATE");
            scoreboard_title.setText(eventName);
            if (connectionDetector.isConnectingToInternet()) {
                request_params.add(new Pair<String, String>("eventid", eventId));
                request_params.add(new Pair<String, String>("ispublicside", "1"));
                request_params.add(new Pair<String, String>("timezone_offset_minutes",  String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                // RESULT_GETDATE_SCHEDULE_SCORE is what routes this response to the date-filtering
                // branch in completeTask.
                AsyncVolleyRequest getScheduleScoreReq = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, request_params, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false);
                getScheduleScoreReq.execute(Config.viewScheduleScore_poolplay_score_url);
            }else{
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }else if(scoreboardType.equals("beachScoreEvent")) {
            eventName = bundle.getString("EVENT_NAME");
            // Kept in a field because refresh posts it again without rereading the intent.
            isPoolPlay = bundle.getString("ISPOOLPLAY");
            scoreboard_title.setText(eventName);
            if (connectionDetector.isConnectingToInternet()) {
                request_params.add(new Pair<String, String>("eventid", eventId));
                // Pair accepts a null second value, so a missing ISPOOLPLAY extra reaches
                // AsyncVolleyRequest as null.
                request_params.add(new Pair<String, String>("ispoolplay", isPoolPlay));
                request_params.add(new Pair<String, String>("ispublicside", "1"));
                request_params.add(new Pair<String, String>("timezone_offset_minutes",  String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                AsyncVolleyRequest getScheduleScoreReq = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, request_params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                getScheduleScoreReq.execute(Config.viewScheduleScore_poolplay_score_url);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }else if(scoreboardType.equals("beachScoreTeam")){
            teamId = bundle.getString("TEAM_ID");
            teamName = bundle.getString("TEAM_NAME");
            isPoolPlay = bundle.getString("ISPOOLPLAY");
            scoreboard_title.setText(teamName);
            if (connectionDetector.isConnectingToInternet()) {
                request_params.add(new Pair<String, String>("teamid",teamId));
                request_params.add(new Pair<String, String>("ispoolplay",isPoolPlay));
                request_params.add(new Pair<String, String>("timezone_offset_minutes",  String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                request_params.add(new Pair<String, String>("ispublicside", "1"));
                AsyncVolleyRequest getScheduleScoreReq = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, request_params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                getScheduleScoreReq.execute(Config.viewScheduleScore_list_url);
            }else{
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }else if(scoreboardType.equals("beachScoreBracketTeam")){
            teamId = bundle.getString("TEAM_ID");
            teamName = bundle.getString("TEAM_NAME");
            isPoolPlay = bundle.getString("ISPOOLPLAY");
            // Stored so a refresh can resend it; no other method reads bracketId.
            bracketId = bundle.getString("BRACKET_ID");
            scoreboard_title.setText(teamName);
            if (connectionDetector.isConnectingToInternet()) {
                request_params.add(new Pair<String, String>("teamid",teamId));
                request_params.add(new Pair<String, String>("bracketid",bracketId));
                request_params.add(new Pair<String, String>("ispoolplay",isPoolPlay));
                request_params.add(new Pair<String, String>("timezone_offset_minutes",  String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                request_params.add(new Pair<String, String>("ispublicside", "1"));
                AsyncVolleyRequest getScheduleScoreReq = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, request_params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                getScheduleScoreReq.execute(Config.viewScheduleScore_list_url);
            }else{
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
        //Search
        et_score_Search.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Filters on every keystroke through adapter.filter. Before the first non-empty
            // response adapter is null; the resulting exception is caught and printed, so typing
            // early has no effect.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This catch also absorbs any exception thrown inside the adapter's own filter,
                // leaving the list as it was.
                try {
                    // The whole current text is passed each time, not only the change. Typing "ab"
                    // calls filter("a") and then filter("ab").
                    adapter.filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Handles the keyboard's search key. Filtering has already happened in onTextChanged, so
        // this only tidies the UI.
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH is handled. Any other action returns false, so the
                // framework's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    img_score_close.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Flag 0 hides the keyboard whether it was shown implicitly or by an explicit
                    // request.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Returning true consumes the action, so the search key does nothing further.
                    return true;
                }
                return false;
            }
        });

    }
    //Initialise all views
    public void initUI(){
        // Binds the layout's views by id and registers the activity as their click listener.
        // setContentView must already have run, or findViewById returns null and the first
        // setOnClickListener call throws.
        scoreboard_backimageView =  (ImageView)findViewById(R.id.scoreboard_backimageView);
        scoreboard_refresh = (ImageView)findViewById(R.id.scoreboard_refresh);
        scoreboard_title = (TextView)findViewById(R.id.scoreboard_title);
        layoutTime = (LinearLayout) findViewById(R.id.layoutTime);
        layoutField = (LinearLayout) findViewById(R.id.layoutField);
        layoutDivision = (LinearLayout) findViewById(R.id.layoutDivision);
        layoutTeam = (LinearLayout) findViewById(R.id.layoutTeam);
        imgTime = (ImageView) findViewById(R.id.imgTime);
        imgField = (ImageView) findViewById(R.id.imgField);
        imgDivision = (ImageView) findViewById(R.id.imgDivision);
        imgTeam = (ImageView) findViewById(R.id.imgTeam);
        listview_ScoreBoard_viewSchedulecore = (ListView) findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        // Turns on the ListView's built-in type-to-filter. The filtering actually driven by this
        // screen goes through adapter.filter from the search field's text watcher.
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);
        btnViewmap_scheduleScore = (Button) findViewById(R.id.btnViewmap_scheduleScore);
        et_score_Search = (EditText)findViewById(R.id.et_score_Search);
        img_score_close = (ImageView)findViewById(R.id.img_score_close);

        // Each registration sends the click to onClick, which switches on the view id; a view
        // added here also needs a case there.
        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);
        btnViewmap_scheduleScore.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
        // Tapping the search field only reveals the clear button; focus and the keyboard are left
        // to the EditText itself.
        et_score_Search.setOnClickListener(this);

        //Hide keyboard
        KeyBoardUtils.hideKeyboard(this);
        // Looked up after the keyboard call, but still before onCreate hides it in the
        // ScheduleList and Calendar modes.
        layoutSearchBox = (RelativeLayout) findViewById(R.id.layoutSearchBox);
    }

    /**
     * These four lifecycle overrides only call super and add no behavior; no request is paused or
     * resumed with the activity.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Closes this screen and plays the slide pair. overridePendingTransition must follow finish()
     * to apply to this exit.
     */
    @Override
    public void onBackPressed() {
        finish();
        // Same transition as the back arrow in onClick, so both ways out look the same.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }
    /**
     * Routes clicks by view id. The grouping cases rebuild the list from cached data, while
     * refresh is the only case that goes back to the server.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The fade animation starts on the arrow, but finish() runs right after it, so the
            // screen closes at once.
            case R.id.scoreboard_backimageView:
                final Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
                scoreboard_backimageView.startAnimation(animation);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            // Resends the request for the current mode from the fields stored in onCreate.
            // Offline, it returns after a toast without touching the radios. For modes that reach
            // the end, all four radio images are reset, and the next completeTask marks the one
            // matching dataType.
            case R.id.scoreboard_refresh:
                final Animation animation_time = AnimationUtils.loadAnimation(this, R.anim.alpha);
                scoreboard_refresh.startAnimation(animation_time);
                // Each mode below repeats its onCreate request: same parameters, URL and task id.
                if (scoreboardType.equals("PoolPlay")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        request_params.add(new Pair<String, String>("eventid", eventId));
                        request_params.add(new Pair<String, String>("ispublicside", "1"));
                        request_params.add(new Pair<String, String>("timezone_offset_minutes",  String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest getScheduleScoreReq = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, request_params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        getScheduleScoreReq.execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        // The early return skips the radio reset, so the current selection stays
                        // marked while offline.
                        return;
                    }
                } else if (scoreboardType.equals("OverAllStanding")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        request_params.add(new Pair<String, String>("token", prefManager.getToken()));
                        request_params.add(new Pair<String, String>("divisionid", divisionId));
                        request_params.add(new Pair<String, String>("timezone_offset_minutes",  String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest getScheduleScoreReq = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, request_params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        getScheduleScoreReq.execute(Config.viewScheduleScore_allStandings_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreboardType.equals("ScheduleList")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        request_params.add(new Pair<String, String>("teamid", teamId));
                        request_params.add(new Pair<String, String>("ispublicside", "1"));
                        request_params.add(new Pair<String, String>("timezone_offset_minutes",  String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest getScheduleScoreReq = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, request_params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        getScheduleScoreReq.execute(Config.viewScheduleScore_list_url);
                    } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    return;
                    }
                } else if (scoreboardType.equals("Calendar")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        request_params.add(new Pair<String, String>("eventid", eventId));
                        request_params.add(new Pair<String, String>("ispublicside", "1"));
                        request_params.add(new Pair<String, String>("timezone_offset_minutes",  String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest getScheduleScoreReq = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, request_params, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false);
                        getScheduleScoreReq.execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreboardType.equals("beachScoreEvent")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        request_params.add(new Pair<String, String>("eventid", eventId));
                        request_params.add(new Pair<String, String>("ispoolplay", isPoolPlay));
                        request_params.add(new Pair<String, String>("ispublicside", "1"));
                        request_params.add(new Pair<String, String>("timezone_offset_minutes",  String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest getScheduleScoreReq = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, request_params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        getScheduleScoreReq.execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreboardType.equals("beachScoreTeam")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        request_params.add(new Pair<String, String>("teamid", teamId));
                        request_params.add(new Pair<String, String>("ispoolplay", isPoolPlay));
                        request_params.add(new Pair<String, String>("timezone_offset_minutes",  String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        request_params.add(new Pair<String, String>("ispublicside", "1"));
                        AsyncVolleyRequest getScheduleScoreReq = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, request_params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        getScheduleScoreReq.execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreboardType.equals("beachScoreBracketTeam")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        request_params.add(new Pair<String, String>("teamid", teamId));
                        request_params.add(new Pair<String, String>("bracketid", bracketId));
                        request_params.add(new Pair<String, String>("ispoolplay", isPoolPlay));
                        request_params.add(new Pair<String, String>("timezone_offset_minutes",  String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        request_params.add(new Pair<String, String>("ispublicside", "1"));
                        AsyncVolleyRequest getScheduleScoreReq = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, request_params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        getScheduleScoreReq.execute(Config.viewScheduleScore_list_url);
                        return;
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    return;
                }
                // Reuses the alpha animation already running on the refresh icon for the field
                // radio image.
                imgField.startAnimation(animation_time);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                break;
            // Clears the search and rebuilds the full grouped list for dataType. setText("") fires
            // onTextChanged with an empty string first, and searchData then replaces the adapter.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                // This runs before searchData, so the empty-text filter reaches the old adapter,
                // which searchData then discards.
                et_score_Search.setText("");
                // With an empty scheduleData, searchData still installs an adapter, over an empty
                // finalList.
                searchData(dataType);
                break;
            // Reveals the clear button whenever the field is tapped, even when it holds no text.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                break;
            // Selecting a grouping stores it at once, even with no data loaded. The list is
            // rebuilt only when scheduleData has rows; otherwise the choice takes effect when the
            // next response arrives.
            case R.id.layoutTime:
                dataType ="Time";
                // Persisted, so the same grouping is restored by onCreate on the next visit.
                prefManager.setViewScheduleDataType("Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                // Guard: with no rows there is nothing to regroup, and the list view keeps
                // whatever adapter it already had.
                if(scheduleData.size()>0){
                    // Time grouping uses its own divide method, keyed on scoredate; the other
                    // three use divideDataSection with the key name.
                    divideDataSectionForTime(scheduleData);
                    // Sorts sectionData before getFinalList, which for Time sorts again with the
                    // same helper.
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    // A new adapter over finalList replaces the old one, so any filter typed into
                    // the search field no longer applies to the list.
                    adapter = new ScheduleScoreOtherAdapter(this, finalList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;

            // Field grouping: sections keyed by fieldname, ordered by Utils.sortDataField inside
            // getFinalList.
            case R.id.layoutField:
                dataType ="Field";
                prefManager.setViewScheduleDataType("Field");
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if(scheduleData.size()>0){
                    // dataType was set just above, so the key passed here is always "Field".
                    divideDataSection(scheduleData,dataType);
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreOtherAdapter(this, finalList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Division grouping: sections keyed by divisionname, ordered by Utils.sortDataDivision
            // inside getFinalList.
            case R.id.layoutDivision:
                dataType ="Division";
                prefManager.setViewScheduleDataType("Division");
                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if(scheduleData.size()>0){
                    divideDataSection(scheduleData,dataType);
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreOtherAdapter(this, finalList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Team grouping keys only on team1name, so each match appears once, under its first
            // team's header.
            case R.id.layoutTeam:
                dataType ="Team";
                prefManager.setViewScheduleDataType("Team");
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);

                if(scheduleData.size()>0){
                    divideDataSection(scheduleData,dataType);
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    adapter = new ScheduleScoreOtherAdapter(this, finalList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Opens the event map for eventId and closes this screen. In team modes eventId is
            // whatever EVENT_ID held in the intent.
            case R.id.btnViewmap_scheduleScore:
                Intent intent=new Intent(this,ViewEventMapActivity.class);
                intent.putExtra("EVENT_ID", eventId);
                this.startActivity(intent);
                // Closing here means pressing back on the map does not return to this schedule.
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }
    /**
     * Receives the raw response text and the task id given to AsyncVolleyRequest. Both branches
     * parse, fill scheduleData, then apply the grouping in dataType. Task 1 also filters rows by
     * eventDate.
     */
    @Override
    public void completeTask(String result, int task_id) {
        switch (task_id) {
            case RESULT_GET_SCHEDULE_SCORE:
                // Cleared first, so a failed or empty response leaves it empty and the grouping
                // switch below returns early.
                scheduleData.clear();
                try {
                    // setDateFormat applies to any java.util.Date fields the response classes
                    // declare; setPrettyPrinting affects only serialising, not this parse.
                    Gson gson1 = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardViewScheduleMainObject scoreBoardViewScheduleMainObject = gson1.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    success = scoreBoardViewScheduleMainObject.getSuccess();
                    // success is a Boolean; a missing success or data field makes this line throw
                    // NullPointerException, which the catch below absorbs, leaving scheduleData
                    // empty.
                    if (success && scoreBoardViewScheduleMainObject.getData().size() > 0) {
                        for (int i = 0; i < scoreBoardViewScheduleMainObject.getData().size(); i++) {
                            // Each row is copied field by field into a new object instead of being
                            // added as parsed. The copy also gets two Date values built from the
                            // scoredate and scoretime strings.
                            ScoreBoardViewScheduleData scoreboardViewScheduleData = new ScoreBoardViewScheduleData();
                            scoreboardViewScheduleData.setId(scoreBoardViewScheduleMainObject.getData().get(i).getId());
                            scoreboardViewScheduleData.setScoredate(scoreBoardViewScheduleMainObject.getData().get(i).getScoredate());
                            scoreboardViewScheduleData.setFieldname(scoreBoardViewScheduleMainObject.getData().get(i).getFieldname());
                            scoreboardViewScheduleData.setTeam1id(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1id());
                            scoreboardViewScheduleData.setTeam2id(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2id());
                            scoreboardViewScheduleData.setScoretime(scoreBoardViewScheduleMainObject.getData().get(i).getScoretime());
                            scoreboardViewScheduleData.setTeam1name(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1name());
                            scoreboardViewScheduleData.setTeam1score(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1score());
                            scoreboardViewScheduleData.setTeam2name(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2name());
                            scoreboardViewScheduleData.setTeam2score(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2score());
                            scoreboardViewScheduleData.setStatus(scoreBoardViewScheduleMainObject.getData().get(i).getStatus());
                            scoreboardViewScheduleData.setPoolid(scoreBoardViewScheduleMainObject.getData().get(i).getPoolid());
                            scoreboardViewScheduleData.setPoolname(scoreBoardViewScheduleMainObject.getData().get(i).getPoolname());
                            scoreboardViewScheduleData.setDivisionid(scoreBoardViewScheduleMainObject.getData().get(i).getDivisionid());
                            scoreboardViewScheduleData.setDivisionname(scoreBoardViewScheduleMainObject.getData().get(i).getDivisionname());
                            scoreboardViewScheduleData.setTimeupdated(scoreBoardViewScheduleMainObject.getData().get(i).getTimeupdated());
                            scoreboardViewScheduleData.setTeam1overtimescore(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1overtimescore());
                            scoreboardViewScheduleData.setTeam2overtimescore(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2overtimescore());
                            scoreboardViewScheduleData.setTeam1pkscore(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1pkscore());
                            scoreboardViewScheduleData.setTeam2pkscore(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2pkscore());
                            scoreboardViewScheduleData.setTeam1point(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1point());
                            scoreboardViewScheduleData.setTeam2point(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2point());
                            scoreboardViewScheduleData.setType(scoreBoardViewScheduleMainObject.getData().get(i).getType());
                            scoreboardViewScheduleData.setTeam1image(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1image());
                            scoreboardViewScheduleData.setTeam2image(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2image());
                            // Example: scoredate plus " " plus "09:30 PM" parses through
                            // dateTimeFormat to 21:30 on that day. If the date parse fails, the
                            // exception skips the DateTime line as well, but the row is still
                            // added.
                            try {
                                scoreboardViewScheduleData.setDtScoreDate(dateFormat.parse(scoreBoardViewScheduleMainObject.getData().get(i).getScoredate()));
                                scoreboardViewScheduleData.setDateTime(dateTimeFormat.parse(scoreBoardViewScheduleMainObject.getData().get(i).getScoredate() + " " + scoreBoardViewScheduleMainObject.getData().get(i).getScoretime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Every parsed row is kept in this branch; only task 1 drops rows.
                            scheduleData.add(scoreboardViewScheduleData);
                        }
                    } else {
                        message = scoreBoardViewScheduleMainObject.getMessage();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        // The map button is made visible only here and in the matching task-1
                        // branch; no shown code hides it again.
                        btnViewmap_scheduleScore.setVisibility(View.VISIBLE);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }

                // Outside the try, so dataType must be non-null: a switch on a null String throws
                // NullPointerException. A value outside the four cases returns without attaching
                // an adapter.
                switch (dataType) {
                    case "Team":
                        // The four cases share the same steps: mark the chosen radio, group, sort,
                        // flatten, build the adapter. They differ only in the divide method and
                        // the key.
                        if(scheduleData.size()>0){
                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData,dataType);
                            Utils.sortAllDataList(sectionData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreOtherAdapter(this, finalList);
                        } else {
                            // With no rows, returning here skips setAdapter, so the list view
                            // keeps its previous adapter and finalList's previous contents.
                            return;
                        }
                        break;
                    // Time is the only case that calls divideDataSectionForTime, keyed on
                    // scoredate.
                    case "Time":
                        if(scheduleData.size()>0){
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            // The result is sorted by Utils.sortAllDataList here and again inside
                            // getFinalList for Time.
                            divideDataSectionForTime(scheduleData);
                            Utils.sortAllDataList(sectionData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreOtherAdapter(this, finalList);
                        } else {
                            return;
                        }
                        break;
                    case "Field":
                        if(scheduleData.size()>0){
                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData,dataType);
                            Utils.sortAllDataList(sectionData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreOtherAdapter(this, finalList);
                        } else {
                            return;
                        }
                        break;
                    case "Division":
                        if(scheduleData.size()>0){
                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData,dataType);
                            Utils.sortAllDataList(sectionData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreOtherAdapter(this, finalList);
                        } else {
                            return;
                        }
                        break;
                    // Reached when the stored grouping is not one of the four names; nothing is
                    // shown.
                    default:
                        return;
                }
                // notifyDataSetChanged after setAdapter is redundant for a fresh adapter but
                // harmless; the list is already drawn from finalList.
                listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            // Calendar branch: same parse and copy as task 0, but a row is kept only if its raw
            // scoredate string equals eventDate exactly. Since the check compares strings, a
            // difference such as a missing leading zero makes the row drop.
            case RESULT_GETDATE_SCHEDULE_SCORE:
                scheduleData.clear();
                try {
                    Gson gson2 = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardViewScheduleMainObject scoreBoardViewScheduleMainObject = gson2.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    success = scoreBoardViewScheduleMainObject.getSuccess();
                    // Same NullPointerException path as task 0 when success or data is missing.
                    if (success && scoreBoardViewScheduleMainObject.getData().size() > 0) {
                        // An empty eventDate keeps no rows, so the grouping switch below returns
                        // early and nothing is shown.
                        if (eventDate.length() > 0) {
                            for (int i = 0; i < scoreBoardViewScheduleMainObject.getData().size(); i++) {
                                ScoreBoardViewScheduleData scoreboardViewScheduleData = new ScoreBoardViewScheduleData();
                                scoreboardViewScheduleData.setId(scoreBoardViewScheduleMainObject.getData().get(i).getId());
                                scoreboardViewScheduleData.setScoredate(scoreBoardViewScheduleMainObject.getData().get(i).getScoredate());
                                scoreboardViewScheduleData.setFieldname(scoreBoardViewScheduleMainObject.getData().get(i).getFieldname());
                                scoreboardViewScheduleData.setTeam1id(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1id());
                                scoreboardViewScheduleData.setTeam2id(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2id());
                                scoreboardViewScheduleData.setScoretime(scoreBoardViewScheduleMainObject.getData().get(i).getScoretime());
                                scoreboardViewScheduleData.setTeam1name(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1name());
                                scoreboardViewScheduleData.setTeam1score(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1score());
                                scoreboardViewScheduleData.setTeam2name(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2name());
                                scoreboardViewScheduleData.setTeam2score(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2score());
                                scoreboardViewScheduleData.setStatus(scoreBoardViewScheduleMainObject.getData().get(i).getStatus());
                                scoreboardViewScheduleData.setPoolid(scoreBoardViewScheduleMainObject.getData().get(i).getPoolid());
                                scoreboardViewScheduleData.setPoolname(scoreBoardViewScheduleMainObject.getData().get(i).getPoolname());
                                scoreboardViewScheduleData.setDivisionid(scoreBoardViewScheduleMainObject.getData().get(i).getDivisionid());
                                scoreboardViewScheduleData.setDivisionname(scoreBoardViewScheduleMainObject.getData().get(i).getDivisionname());
                                scoreboardViewScheduleData.setTimeupdated(scoreBoardViewScheduleMainObject.getData().get(i).getTimeupdated());
                                scoreboardViewScheduleData.setTeam1overtimescore(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1overtimescore());
                                scoreboardViewScheduleData.setTeam2overtimescore(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2overtimescore());
                                scoreboardViewScheduleData.setTeam1pkscore(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1pkscore());
                                scoreboardViewScheduleData.setTeam2pkscore(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2pkscore());
                                scoreboardViewScheduleData.setTeam1point(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1point());
                                scoreboardViewScheduleData.setTeam2point(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2point());
                                scoreboardViewScheduleData.setType(scoreBoardViewScheduleMainObject.getData().get(i).getType());
                                scoreboardViewScheduleData.setTeam1image(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1image());
                                scoreboardViewScheduleData.setTeam2image(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2image());
                                try {
                                    scoreboardViewScheduleData.setDtScoreDate(dateFormat.parse(scoreBoardViewScheduleMainObject.getData().get(i).getScoredate()));
                                    scoreboardViewScheduleData.setDateTime(dateTimeFormat.parse(scoreBoardViewScheduleMainObject.getData().get(i).getScoredate() + " " + scoreBoardViewScheduleMainObject.getData().get(i).getScoretime()));

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The row is built and its dates parsed before this test, so rows
                                // for other days are discarded only after copying.
                                if (eventDate.equals(scoreBoardViewScheduleMainObject.getData().get(i).getScoredate())) {
                                    scheduleData.add(scoreboardViewScheduleData);
                                }
                            }
                        }
                    } else {
                        // Same failure handling as task 0: server message toast, map button shown,
                        // radios cleared.
                        message = scoreBoardViewScheduleMainObject.getMessage();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        btnViewmap_scheduleScore.setVisibility(View.VISIBLE);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }

                // Identical grouping switch to task 0, applied only to the rows that matched
                // eventDate.
                switch (dataType) {
                    case "Team":
                        if(scheduleData.size()>0){
                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData,dataType);
                            Utils.sortAllDataList(sectionData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreOtherAdapter(this, finalList);
                        } else {
                            return;
                        }
                        break;
                    case "Time":
                        if(scheduleData.size()>0){
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSectionForTime(scheduleData);
                            Utils.sortAllDataList(sectionData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreOtherAdapter(this, finalList);
                        } else {
                            return;
                        }
                        break;
                    case "Field":
                        if(scheduleData.size()>0){
                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData,dataType);
                            Utils.sortAllDataList(sectionData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreOtherAdapter(this, finalList);
                        } else {
                            return;
                        }
                        break;
                    case "Division":
                        if(scheduleData.size()>0){
                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData,dataType);
                            Utils.sortAllDataList(sectionData);
                            getFinalList(dataType);
                            adapter = new ScheduleScoreOtherAdapter(this, finalList);
                        } else {
                            return;
                        }
                        break;
                    // A grouping name outside the four cases leaves the list view as it was.
                    default:
                        return;
                }
                // Attaches the adapter built in the chosen case; every path that reaches this line
                // has set it.
                listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
        }
    }
    /**
     * Rebuilds sectionKeys and sectionData from scratch. Both branches add an identical copy of
     * the row, so sectionData always ends with one copy per input row in input order; only
     * sectionKeys differs. Example: fields A, B, A give sectionKeys [A, B] and three copies.
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> scheduleListData,String value){
        // Both lists are cleared, so calling this again with another key leaves no entries from
        // the previous grouping.
        sectionKeys.clear();
        sectionData.clear();
        ScoreBoardViewScheduleData scoreboardViewScheduleData = null;
        // The loop runs to the argument's size but reads the scheduleData field, so the argument
        // must be scheduleData or shorter. Every call in this class passes scheduleData.
        for(int i=0;i<scheduleListData.size();i++){
            // For a key other than the three names, every row gets the key "", giving a single
            // entry in sectionKeys.
            String key_val = "";
            // String.valueOf on a null name yields the text "null", so rows with no name share one
            // key.
            switch (value) {
                case "Team":
                    key_val = String.valueOf(scheduleListData.get(i).getTeam1name());
                    break;
                case "Field":
                    key_val = String.valueOf(scheduleListData.get(i).getFieldname());
                    break;
                case "Division":
                    key_val = String.valueOf(scheduleListData.get(i).getDivisionname());
                    break;
            }
            // First occurrence of a key: record it, then copy the row.
            if(!sectionKeys.contains(key_val)){
                sectionKeys.add(key_val);
                // The copy includes both Date values, parsed again from the strings instead of
                // copied from the source row.
                scoreboardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreboardViewScheduleData.setId(scheduleData.get(i).getId());
                scoreboardViewScheduleData.setScoredate(scheduleData.get(i).getScoredate());
                scoreboardViewScheduleData.setFieldname(scheduleData.get(i).getFieldname());
                scoreboardViewScheduleData.setTeam1id(scheduleData.get(i).getTeam1id());
                scoreboardViewScheduleData.setTeam2id(scheduleData.get(i).getTeam2id());
                scoreboardViewScheduleData.setScoretime(scheduleData.get(i).getScoretime());
                scoreboardViewScheduleData.setTeam1name(scheduleData.get(i).getTeam1name());
                scoreboardViewScheduleData.setTeam1score(scheduleData.get(i).getTeam1score());
                scoreboardViewScheduleData.setTeam2name(scheduleData.get(i).getTeam2name());
                scoreboardViewScheduleData.setTeam2score(scheduleData.get(i).getTeam2score());
                scoreboardViewScheduleData.setStatus(scheduleData.get(i).getStatus());
                scoreboardViewScheduleData.setPoolid(scheduleData.get(i).getPoolid());
                scoreboardViewScheduleData.setPoolname(scheduleData.get(i).getPoolname());
                scoreboardViewScheduleData.setDivisionid(scheduleData.get(i).getDivisionid());
                scoreboardViewScheduleData.setDivisionname(scheduleData.get(i).getDivisionname());
                scoreboardViewScheduleData.setTimeupdated(scheduleData.get(i).getTimeupdated());
                scoreboardViewScheduleData.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                scoreboardViewScheduleData.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                scoreboardViewScheduleData.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                scoreboardViewScheduleData.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                scoreboardViewScheduleData.setTeam1point(scheduleData.get(i).getTeam1point());
                scoreboardViewScheduleData.setTeam2point(scheduleData.get(i).getTeam2point());
                scoreboardViewScheduleData.setType(scheduleData.get(i).getType());
                scoreboardViewScheduleData.setTeam1image(scheduleData.get(i).getTeam1image());
                scoreboardViewScheduleData.setTeam2image(scheduleData.get(i).getTeam2image());
                // A failed date parse leaves DateTime unset on this copy, but the copy is still
                // added below.
                try {
                    scoreboardViewScheduleData.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    scoreboardViewScheduleData.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Added in the branch for a new key; the else branch below adds the same kind of
                // copy for a repeated key.
                sectionData.add(scoreboardViewScheduleData);
            }else{
                // Repeated key: the copy is built exactly as above, without recording the key
                // again.
                scoreboardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreboardViewScheduleData.setId(scheduleData.get(i).getId());
                scoreboardViewScheduleData.setScoredate(scheduleData.get(i).getScoredate());
                scoreboardViewScheduleData.setFieldname(scheduleData.get(i).getFieldname());
                scoreboardViewScheduleData.setTeam1id(scheduleData.get(i).getTeam1id());
                scoreboardViewScheduleData.setTeam2id(scheduleData.get(i).getTeam2id());
                scoreboardViewScheduleData.setScoretime(scheduleData.get(i).getScoretime());
                scoreboardViewScheduleData.setTeam1name(scheduleData.get(i).getTeam1name());
                scoreboardViewScheduleData.setTeam1score(scheduleData.get(i).getTeam1score());
                scoreboardViewScheduleData.setTeam2name(scheduleData.get(i).getTeam2name());
                scoreboardViewScheduleData.setTeam2score(scheduleData.get(i).getTeam2score());
                scoreboardViewScheduleData.setStatus(scheduleData.get(i).getStatus());
                scoreboardViewScheduleData.setPoolid(scheduleData.get(i).getPoolid());
                scoreboardViewScheduleData.setPoolname(scheduleData.get(i).getPoolname());
                scoreboardViewScheduleData.setDivisionid(scheduleData.get(i).getDivisionid());
                scoreboardViewScheduleData.setDivisionname(scheduleData.get(i).getDivisionname());
                scoreboardViewScheduleData.setTimeupdated(scheduleData.get(i).getTimeupdated());
                scoreboardViewScheduleData.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                scoreboardViewScheduleData.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                scoreboardViewScheduleData.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                scoreboardViewScheduleData.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                scoreboardViewScheduleData.setTeam1point(scheduleData.get(i).getTeam1point());
                scoreboardViewScheduleData.setTeam2point(scheduleData.get(i).getTeam2point());
                scoreboardViewScheduleData.setType(scheduleData.get(i).getType());
                scoreboardViewScheduleData.setTeam1image(scheduleData.get(i).getTeam1image());
                scoreboardViewScheduleData.setTeam2image(scheduleData.get(i).getTeam2image());
                try {
                    scoreboardViewScheduleData.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    scoreboardViewScheduleData.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionData.add(scoreboardViewScheduleData);
            }
        }
    }
    /**
     * Time grouping: same copy loop as divideDataSection, keyed on the scoredate string. The
     * copies here have DtScoreDate set to null and only DateTime parsed. The loop bound comes from
     * the argument while reads come from the scheduleData field, as in divideDataSection.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> scheduleListData){
        sectionKeys.clear();
        sectionData.clear();
        ScoreBoardViewScheduleData scoreboardViewScheduleData = null;
        for(int i=0;i<scheduleListData.size();i++){
            String key_val = "";
            // Keyed on the raw date string, so all matches of one day share a key whatever their
            // times.
            key_val = String.valueOf(scheduleData.get(i).getScoredate());
            // Both branches below build the same copy; only the recording of the new key differs.
            if(!sectionKeys.contains(key_val)){
                sectionKeys.add(key_val);
                scoreboardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreboardViewScheduleData.setId(scheduleData.get(i).getId());
                scoreboardViewScheduleData.setScoredate(scheduleData.get(i).getScoredate());
                scoreboardViewScheduleData.setFieldname(scheduleData.get(i).getFieldname());
                scoreboardViewScheduleData.setTeam1id(scheduleData.get(i).getTeam1id());
                scoreboardViewScheduleData.setTeam2id(scheduleData.get(i).getTeam2id());
                scoreboardViewScheduleData.setScoretime(scheduleData.get(i).getScoretime());
                scoreboardViewScheduleData.setTeam1name(scheduleData.get(i).getTeam1name());
                scoreboardViewScheduleData.setTeam1score(scheduleData.get(i).getTeam1score());
                scoreboardViewScheduleData.setTeam2name(scheduleData.get(i).getTeam2name());
                scoreboardViewScheduleData.setTeam2score(scheduleData.get(i).getTeam2score());
                scoreboardViewScheduleData.setStatus(scheduleData.get(i).getStatus());
                scoreboardViewScheduleData.setPoolid(scheduleData.get(i).getPoolid());
                scoreboardViewScheduleData.setPoolname(scheduleData.get(i).getPoolname());
                scoreboardViewScheduleData.setDivisionid(scheduleData.get(i).getDivisionid());
                scoreboardViewScheduleData.setDivisionname(scheduleData.get(i).getDivisionname());
                scoreboardViewScheduleData.setTimeupdated(scheduleData.get(i).getTimeupdated());
                scoreboardViewScheduleData.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                scoreboardViewScheduleData.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                scoreboardViewScheduleData.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                scoreboardViewScheduleData.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                scoreboardViewScheduleData.setTeam1point(scheduleData.get(i).getTeam1point());
                scoreboardViewScheduleData.setTeam2point(scheduleData.get(i).getTeam2point());
                scoreboardViewScheduleData.setType(scheduleData.get(i).getType());
                // Time copies carry no date-only value, unlike the copies made by
                // divideDataSection.
                scoreboardViewScheduleData.setDtScoreDate(null);
                scoreboardViewScheduleData.setTeam1image(scheduleData.get(i).getTeam1image());
                scoreboardViewScheduleData.setTeam2image(scheduleData.get(i).getTeam2image());
                try {
                    // DateTime comes from the date and time strings joined by a space, as in
                    // completeTask. A parse failure leaves it unset and the copy is still added.
                    scoreboardViewScheduleData.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionData.add(scoreboardViewScheduleData);
            }else{
                // Repeated date: same copy, with DtScoreDate also cleared here.
                scoreboardViewScheduleData = new ScoreBoardViewScheduleData();
                scoreboardViewScheduleData.setId(scheduleData.get(i).getId());
                scoreboardViewScheduleData.setScoredate(scheduleData.get(i).getScoredate());
                scoreboardViewScheduleData.setFieldname(scheduleData.get(i).getFieldname());
                scoreboardViewScheduleData.setTeam1id(scheduleData.get(i).getTeam1id());
                scoreboardViewScheduleData.setTeam2id(scheduleData.get(i).getTeam2id());
                scoreboardViewScheduleData.setScoretime(scheduleData.get(i).getScoretime());
                scoreboardViewScheduleData.setTeam1name(scheduleData.get(i).getTeam1name());
                scoreboardViewScheduleData.setTeam1score(scheduleData.get(i).getTeam1score());
                scoreboardViewScheduleData.setTeam2name(scheduleData.get(i).getTeam2name());
                scoreboardViewScheduleData.setTeam2score(scheduleData.get(i).getTeam2score());
                scoreboardViewScheduleData.setStatus(scheduleData.get(i).getStatus());
                scoreboardViewScheduleData.setPoolid(scheduleData.get(i).getPoolid());
                scoreboardViewScheduleData.setPoolname(scheduleData.get(i).getPoolname());
                scoreboardViewScheduleData.setDivisionid(scheduleData.get(i).getDivisionid());
                scoreboardViewScheduleData.setDivisionname(scheduleData.get(i).getDivisionname());
                scoreboardViewScheduleData.setTimeupdated(scheduleData.get(i).getTimeupdated());
                scoreboardViewScheduleData.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                scoreboardViewScheduleData.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                scoreboardViewScheduleData.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                scoreboardViewScheduleData.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                scoreboardViewScheduleData.setTeam1point(scheduleData.get(i).getTeam1point());
                scoreboardViewScheduleData.setTeam2point(scheduleData.get(i).getTeam2point());
                scoreboardViewScheduleData.setType(scheduleData.get(i).getType());
                // Cleared in this branch as well, so no Time copy has a DtScoreDate.
                scoreboardViewScheduleData.setDtScoreDate(null);
                scoreboardViewScheduleData.setTeam1image(scheduleData.get(i).getTeam1image());
                scoreboardViewScheduleData.setTeam2image(scheduleData.get(i).getTeam2image());
                try {
                    scoreboardViewScheduleData.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionData.add(scoreboardViewScheduleData);
            }


        }
    }
    /**
     * Regroups scheduleData by value and attaches a fresh adapter without contacting the server;
     * the clear-search button calls it. It does not touch the radio images or save value to
     * preferences.
     */
    public void searchData(String value){
        // value must be non-null: equals is called on it here, and divideDataSection switches on
        // it.
        if(value.equals("Time")){
            divideDataSectionForTime(scheduleData);
            Utils.sortAllDataList(sectionData);
            getFinalList(value);
            adapter = new ScheduleScoreOtherAdapter(this, finalList);
        }else{
            divideDataSection(scheduleData,value);
            Utils.sortAllDataList(sectionData);
            getFinalList(value);
            adapter = new ScheduleScoreOtherAdapter(this, finalList);
        }
        // Reached in both branches, so an adapter is attached even when scheduleData is empty.
        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    /**
     * Flattens sectionData into finalList: sort by the key, then walk the rows and emit a
     * ListSection header the first time each key appears, followed by the row. Example: sorted
     * fields A, A, B give header A, row, row, header B, row, which is five entries.
     */
    public void getFinalList(String value){
        // finalList is cleared in place instead of reassigned, so an adapter already built on it
        // sees the change after notifyDataSetChanged.
        finalList.clear();
        titleKeys.clear();
        switch (value) {
            case "Team":
                // Headers are emitted only on a key's first appearance, so rows with equal keys
                // must be adjacent after this sort. Otherwise a later row with an already-seen key
                // would get no new header and would sit under whichever header came last.
                Utils.sortDataTeam(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String key_val = sectionData.get(i).getTeam1name();
                    // contains is a linear search on titleKeys, so the walk grows with the number
                    // of rows times the number of distinct keys.
                    if (!titleKeys.contains(key_val)) {
                        titleKeys.add(key_val);
                        ListSection sectionItem = new ListSection();
                        sectionItem.setTitle(sectionData.get(i).getTeam1name());
                        finalList.add(sectionItem);
                    }
                    // Every row is added once, whether or not a header came before it.
                    finalList.add(sectionData.get(i));
                }
                break;
            // Time headers carry the raw scoredate string, one per distinct date.
            case "Time":
                // Called again although every caller has already sorted sectionData with this same
                // helper.
                Utils.sortAllDataList(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String key_val = sectionData.get(i).getScoredate();
                    if (!titleKeys.contains(key_val)) {
                        titleKeys.add(key_val);
                        ListSection sectionItem = new ListSection();
                        sectionItem.setTitle(sectionData.get(i).getScoredate());
                        finalList.add(sectionItem);
                    }
                    finalList.add(sectionData.get(i));
                }
                break;
            case "Field":
                // Sort on field name so each field's matches sit under one header.
                Utils.sortDataField(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String key_val = sectionData.get(i).getFieldname();
                    if (!titleKeys.contains(key_val)) {
                        titleKeys.add(key_val);
                        ListSection sectionItem = new ListSection();
                        sectionItem.setTitle(sectionData.get(i).getFieldname());
                        finalList.add(sectionItem);
                    }
                    finalList.add(sectionData.get(i));
                }
                break;
            case "Division":
                // Sort on division name so each division's matches sit under one header.
                Utils.sortDataDivision(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String key_val = sectionData.get(i).getDivisionname();
                    if (!titleKeys.contains(key_val)) {
                        titleKeys.add(key_val);
                        ListSection sectionItem = new ListSection();
                        sectionItem.setTitle(sectionData.get(i).getDivisionname());
                        finalList.add(sectionItem);
                    }
                    finalList.add(sectionData.get(i));
                }
                break;
        }
    }
    /**
     * Same flattening as getFinalList, but it walks the list passed in, whose parameter name hides
     * the sectionData field. The sort helpers reorder that list in place.
     */
    public void searchDataList(String value,ArrayList<ScoreBoardViewScheduleData> sectionData){
        finalList.clear();
        titleKeys.clear();
        switch (value) {
            case "Team":
                // The header logic again depends on this sort placing equal team1name values next
                // to each other.
                Utils.sortDataTeam(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String key_val = sectionData.get(i).getTeam1name();
                    if (!titleKeys.contains(key_val)) {
                        titleKeys.add(key_val);
                        ListSection sectionItem = new ListSection();
                        sectionItem.setTitle(sectionData.get(i).getTeam1name());
                        finalList.add(sectionItem);
                    }
                    finalList.add(sectionData.get(i));
                }
                break;

            case "Time":
                Utils.sortAllDataList(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String key_val = sectionData.get(i).getScoredate();
                    if (!titleKeys.contains(key_val)) {
                        titleKeys.add(key_val);
                        ListSection sectionItem = new ListSection();
                        sectionItem.setTitle(sectionData.get(i).getScoredate());
                        finalList.add(sectionItem);
                    }
                    finalList.add(sectionData.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String key_val = sectionData.get(i).getFieldname();
                    if (!titleKeys.contains(key_val)) {
                        titleKeys.add(key_val);
                        ListSection sectionItem = new ListSection();
                        sectionItem.setTitle(sectionData.get(i).getFieldname());
                        finalList.add(sectionItem);
                    }
                    finalList.add(sectionData.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String key_val = sectionData.get(i).getDivisionname();
                    if (!titleKeys.contains(key_val)) {
                        titleKeys.add(key_val);
                        ListSection sectionItem = new ListSection();
                        sectionItem.setTitle(sectionData.get(i).getDivisionname());
                        finalList.add(sectionItem);
                    }
                    finalList.add(sectionData.get(i));
                }
                break;

        }
    }
    /**
     * This screen ignores the list form of the ad callback; only getADBanner changes the UI.
     */
    @Override
    public void getADList(ArrayList<AdListData> listData) {

    }
    /**
     * Shows the banner ad with a slide-up animation, and on tap opens EventDetailViewEventWebview
     * with the ad's website address. The listener captures website_url, so each banner call
     * replaces the previous target.
     */
    @Override
    public void getADBanner(final  String  imgBanner_url, final String website_url) {
        final Animation animBanner = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        ImageView imgBannerAd = (ImageView) findViewById(R.id.imgBannerAd);
        // Glide loads the image asynchronously, so the slide-up animation below can start before
        // the picture appears.
        Glide.with(this).load(imgBanner_url).into(imgBannerAd);
        imgBannerAd.startAnimation(animBanner);
        // The listener is replaced on each banner delivery, so a tap always opens the most recent
        // ad's address.
        imgBannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // The web view screen reads the address from the WEBSITEURL key, so the key name
                // must match on both sides.
                b.putString("WEBSITEURL", website_url);
                Intent intent = new Intent(ScoreBoardViewScheduleActivity.this, EventDetailViewEventWebview.class);
                intent.putExtras(b);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }
}
