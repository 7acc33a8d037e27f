/*
 * Shows the games of one event as a list grouped under headers, lets the user regroup it by time,
 * field, division or team, and opens a score editor for a tapped game. Each resume posts the event
 * id and the time-zone offset through AsyncVolleyRequest. completeTask receives the JSON, copies
 * it into scheduleData and then applies the chosen grouping. Every grouping runs in the same
 * order: a divide step copies scheduleData into dividedData, Utils sorts it, getFinalList
 * interleaves ListSection headers with rows in finalList, and a new FootballEditScheduleAdapter
 * over finalList is set on the list view. The chosen grouping is kept in dataType and in
 * PrefManager, and a tip dialog can appear on resume unless the user ticked its opt-out box.
 */
package com.lanlenor.eventmapwizard.manageevents.scheduling;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.AdapterView;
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
import com.lanlenor.eventmapwizard.adapter.FootballEditScheduleAdapter;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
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
 * Acts as its own click listener for the header controls and as the CompleteTaskListner1 that
 * AsyncVolleyRequest calls back with the response text and the request flag.
 */
public class EditScheduleFootballActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    private ImageView scoreboard_backimageView, scoreboard_refresh, imgTime, imgField, imgDivision, imgTeam;
    private TextView scoreboard_title;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    /**
     * Request flag sent with the schedule request; completeTask acts only when the returned flag
     * equals it, so any other flag value is ignored.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    /**
     * Checked before each request so that a user without a connection gets a toast instead of a
     * request being sent.
     */
    public ConnectionDetector connectionDetector;
    /**
     * dataType holds one of Time, Field, Division or Team and picks both the divide step and the
     * header key; the event fields come from the launching intent.
     */
    public String eventMethod, eventId, eventName, dataType, errorMessage;
    /**
     * Form pairs posted with the schedule request, each built as an eventid pair and a
     * timezone_offset_minutes pair.
     */
    public List<Pair<String, String>> requestParams;
    /**
     * Rebuilt after every regrouping; it stays null until the first reply with rows, and the
     * search watcher relies on its catch for that case.
     */
    public FootballEditScheduleAdapter adapter;
    private ListView listview_ScoreBoard_viewSchedulecore;
    /**
     * Set from the last parsed reply; stays null until one has been parsed.
     */
    public Boolean success;
    /**
     * Flat list the adapter shows: each ListSection header is followed by the rows that share its
     * title.
     */
    public List<ListData> finalList;
    /**
     * scheduleData holds the rows parsed from the last reply; dividedData holds fresh copies of
     * them that get sorted and grouped, so reordering never touches scheduleData.
     */
    public ArrayList<ScoreBoardViewScheduleData> scheduleData, dividedData;
    /**
     * Plain lists used as seen-sets; contains is a linear scan, so grouping n rows costs up to n
     * squared comparisons.
     */
    public ArrayList<String> seenKeys, seenTitles;
    /**
     * Opt-out checkbox state for the tip dialog; being static, it starts at 0 in each process and
     * is shared by every instance of this screen.
     */
    public static int _CheckeboxStatus;
    /**
     * Fixed to the US locale so the AM/PM marker parses the same on every device; dateTimeFormat
     * reads a date and a time joined by one space, and dateFormat reads the date alone.
     */
    public DateFormat dateTimeFormat, dateFormat;
    /**
     * Passed on unchanged to the score-edit screens.
     */
    public ArrayList<String> fieldNameList;
    private EditText et_score_Search;
    private ImageView img_score_close;
    /**
     * Stores the chosen grouping and the tip dialog opt-out between visits.
     */
    public PrefManager prefManager;

    /**
     * Creates the helpers and empty collections up front, so onCreate, the click handlers and the
     * network callback never meet null lists.
     */
    public EditScheduleFootballActivity() {
        connectionDetector = new ConnectionDetector(this);
        prefManager = new PrefManager(this);
        requestParams = new ArrayList<>();
        finalList = new ArrayList<>();
        scheduleData = new ArrayList<>();
        dividedData = new ArrayList<ScoreBoardViewScheduleData>();
        seenKeys = new ArrayList<String>();
        seenTitles = new ArrayList<String>();
        // A scoretime such as 02:30 PM fits the hh:mm aa part; text that does not fit throws
        // ParseException, which the copy loops below print and then skip.
        dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        fieldNameList = new ArrayList<>();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard_viewschedulescore);

        // setStatusBarColor exists only from API 21, hence the version check; the flag lets the
        // window draw the system bar background so that the color takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        // Views must be bound before the title text and the listeners below use them.
        initUI();
        // Restores the grouping the user last chose; it decides how the first reply is shown.
        dataType = prefManager.getViewScheduleDataType();

        // Expects the launching screen to supply all four extras read here.
        Bundle bundle = getIntent().getExtras();
        fieldNameList = bundle.getStringArrayList("FIELDNAME_LIST");
        eventMethod = bundle.getString("EVENT_METHOD");
        eventId = bundle.getString("EVENT_ID");
        eventName = bundle.getString("EVENT_NAME");

        scoreboard_title.setText(eventName);

        // A tap on a row opens the score editor for that game, choosing the league editor when the
        // event method equals the league string resource.
        listview_ScoreBoard_viewSchedulecore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Rows of finalList are ScoreBoardViewScheduleData objects, and the tapped one
                    // is sent on as the UPDATESCORE extra.
                    ScoreBoardViewScheduleData mCurrentScore = (ScoreBoardViewScheduleData) parent.getItemAtPosition(position);

                    Intent icFrameworkActivity;
                    // Only the league branch also sends EVENTMETHOD; both branches pass the event
                    // id and the field name list.
                    if (eventMethod.equals(getResources().getString(R.string.league))) {
                        icFrameworkActivity = new Intent(EditScheduleFootballActivity.this, EditScoreFootballLeagueActivity.class);
                        icFrameworkActivity.putExtra("EVENTID", eventId);
                        icFrameworkActivity.putExtra("EVENTMETHOD", eventMethod);
                        icFrameworkActivity.putExtra("UPDATESCORE", mCurrentScore);
                        icFrameworkActivity.putExtra("FIELDNAME_LIST", fieldNameList);
                        startActivity(icFrameworkActivity);
                    } else {
                        icFrameworkActivity = new Intent(EditScheduleFootballActivity.this, EditScoreFootballActivity.class);
                        icFrameworkActivity.putExtra("EVENTID", eventId);
                        icFrameworkActivity.putExtra("UPDATESCORE", mCurrentScore);
                        icFrameworkActivity.putExtra("FIELDNAME_LIST", fieldNameList);
                        startActivity(icFrameworkActivity);
                    }
                    // Applies the slide animation right after starting the next screen, which is
                    // when overridePendingTransition takes effect.
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (NullPointerException e) {

                }
            }
        });

        // Filters live as the user types; only onTextChanged does any work.
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String text = s.toString();
                    // The adapter is null until the first reply builds it, and the catch turns
                    // that case into a logged stack trace instead of a crash.
                    adapter.filter(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Search field: hide the close icon and the keyboard on the search action
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search key is consumed; returning false lets other editor actions keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The close icon comes back when the search box is tapped again, through
                    // onClick.
                    img_score_close.setVisibility(View.GONE);
                    InputMethodManager inputManager = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard for the window that holds the search field; flag 0
                    // requests no special hide options.
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Binds the header views and registers this activity as their click listener, so onClick must
     * handle every id registered here.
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

        // Back and refresh are handled in onClick, together with the four grouping rows.
        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);

        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);

        //Keyboard Hide when Activity Started
        KeyBoardUtils.hideKeyboard(EditScheduleFootballActivity.this);

        // Search Bar
        et_score_Search = findViewById(R.id.et_score_Search);
        img_score_close = findViewById(R.id.img_score_close);

        // A tap on the search box is also routed to onClick, which only reveals the close icon.
        et_score_Search.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Loaded on every click but played only for the back and refresh buttons.
        Animation alphaanimation = AnimationUtils.loadAnimation(this, R.anim.alpha);

        switch (v.getId()) {
            // Tapping the search box only reveals the close icon; the list is unchanged.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                return;

            // Clearing the text fires onTextChanged with an empty filter, and searchData then
            // rebuilds the grouped list from scheduleData for the current dataType.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                return;

            // Finishes with the same reverse slide as onBackPressed.
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(alphaanimation);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_in_right);
                return;

            // Refetches the schedule; the reply arrives in completeTask, which marks the current
            // grouping again, so all four radio icons are cleared here first.
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(alphaanimation);
                // With no connection only a toast is shown and the current list stays.
                if (connectionDetector.isConnectingToInternet()) {
                    requestParams.add(new Pair<>("eventid", eventId));
                    requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    // The flag RESULT_GET_SCHEDULE_SCORE routes the reply to completeTask on this
                    // activity.
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScheduleFootballActivity.this, requestParams, EditScheduleFootballActivity.this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
                    // Only the field icon plays the fade; all four icons stay cleared until the
                    // reply marks one.
                    imgField.startAnimation(alphaanimation);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                } else {
                    Toast.makeText(EditScheduleFootballActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                return;

            // Each grouping case stores the choice in the field and in PrefManager, marks its own
            // radio icon, and rebuilds the list only if data has loaded.
            case R.id.layoutTime:
                dataType = "Time";
                prefManager.setViewScheduleDataType("Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scheduleData.size() > 0) {
                    // Time uses its own divide step, which keys on the score date and leaves the
                    // date-only value null.
                    divideDataSectionForTime(scheduleData);
                    // Sorted once here; getFinalList sorts again by the key of the chosen grouping
                    // before it adds headers.
                    Utils.sortAllDataList(dividedData);
                    getFinalList(dataType);
                    adapter = new FootballEditScheduleAdapter(EditScheduleFootballActivity.this, finalList);
                } else
                    return;
                break;

            case R.id.layoutField:
                dataType = "Field";
                prefManager.setViewScheduleDataType("Field");
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                // Field, Division and Team share divideDataSection, which takes the grouping name
                // to choose its key.
                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(dividedData);
                    getFinalList(dataType);
                    adapter = new FootballEditScheduleAdapter(EditScheduleFootballActivity.this, finalList);
                } else
                    return;
                break;

            case R.id.layoutDivision:
                dataType = "Division";
                prefManager.setViewScheduleDataType("Division");
                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(dividedData);
                    getFinalList(dataType);
                    adapter = new FootballEditScheduleAdapter(EditScheduleFootballActivity.this, finalList);
                } else
                    return;
                break;

            case R.id.layoutTeam:
                dataType = "Team";
                prefManager.setViewScheduleDataType("Team");
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(dividedData);
                    getFinalList(dataType);
                    adapter = new FootballEditScheduleAdapter(EditScheduleFootballActivity.this, finalList);
                } else
                    return;
                break;

            // Any other id leaves the list untouched.
            default:
                return;
        }
        // Reached only through a break, after a case has built a new adapter.
        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void completeTask(String result, int flag) {

        if (flag == RESULT_GET_SCHEDULE_SCORE) {
            // Cleared before parsing, so a failed or empty reply leaves no old rows and the switch
            // below returns early.
            scheduleData.clear();

            try {
                // Utils.apiDateFormate tells Gson how to read date-typed fields; pretty printing
                // affects output only, not parsing.
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                ScoreBoardViewScheduleMainObject scoreBoardViewScheduleMainObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                success = scoreBoardViewScheduleMainObject.getSuccess();
                // success is a Boolean, so a reply without it throws on unboxing; that
                // NullPointerException, like a null body, goes to the catch below.
                if (success && scoreBoardViewScheduleMainObject.getData().size() > 0) {

                    // Each row is copied field by field into a new object, so the derived dates
                    // are added without changing the parsed reply.
                    for (int i = 0; i < scoreBoardViewScheduleMainObject.getData().size(); i++) {
                        ScoreBoardViewScheduleData section = new ScoreBoardViewScheduleData();

                        section.setId(scoreBoardViewScheduleMainObject.getData().get(i).getId());
                        section.setScoredate(scoreBoardViewScheduleMainObject.getData().get(i).getScoredate());
                        section.setFieldname(scoreBoardViewScheduleMainObject.getData().get(i).getFieldname());
                        section.setTeam1id(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1id());
                        section.setTeam2id(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2id());
                        section.setScoretime(scoreBoardViewScheduleMainObject.getData().get(i).getScoretime());
                        section.setTeam1name(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1name());
                        section.setTeam1score(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1score());
                        section.setTeam2name(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2name());
                        section.setTeam2score(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2score());
                        section.setStatus(scoreBoardViewScheduleMainObject.getData().get(i).getStatus());
                        section.setPoolid(scoreBoardViewScheduleMainObject.getData().get(i).getPoolid());
                        section.setPoolname(scoreBoardViewScheduleMainObject.getData().get(i).getPoolname());
                        section.setDivisionid(scoreBoardViewScheduleMainObject.getData().get(i).getDivisionid());
                        section.setDivisionname(scoreBoardViewScheduleMainObject.getData().get(i).getDivisionname());
                        section.setTeam1overtimescore(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1overtimescore());
                        section.setTeam2overtimescore(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2overtimescore());
                        section.setTeam1pkscore(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1pkscore());
                        section.setTeam2pkscore(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2pkscore());
                        section.setTeam1point(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1point());
                        section.setTeam2point(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2point());
                        section.setType(scoreBoardViewScheduleMainObject.getData().get(i).getType());
                        section.setScoretype(scoreBoardViewScheduleMainObject.getData().get(i).getScoretype());
                        section.setTeam1q1(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1q1());
                        section.setTeam1q2(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1q2());
                        section.setTeam1q3(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1q3());
                        section.setTeam1q4(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1q4());
                        section.setTeam1t(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1t());
                        section.setTeam2q1(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2q1());
                        section.setTeam2q2(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2q2());
                        section.setTeam2q3(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2q3());
                        section.setTeam2q4(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2q4());
                        section.setTeam2t(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2t());
                        section.setTimeupdated(scoreBoardViewScheduleMainObject.getData().get(i).getTimeupdated());
                        section.setLocks(scoreBoardViewScheduleMainObject.getData().get(i).getLocks());
                        try {
                            // Derives two Date values, the date alone and the date plus time. If
                            // the date alone fails to parse, the combined value is not attempted.
                            // On any ParseException the trace is printed and the row is kept with
                            // the unparsed values left unset.
                            section.setDtScoreDate(dateFormat.parse(scoreBoardViewScheduleMainObject.getData().get(i).getScoredate()));
                            Date dtDateTime = dateTimeFormat.parse(scoreBoardViewScheduleMainObject.getData().get(i).getScoredate() + " " + scoreBoardViewScheduleMainObject.getData().get(i).getScoretime());
                            section.setDateTime(dtDateTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Rows are kept in reply order; sorting happens only on the copies in
                        // dividedData.
                        scheduleData.add(section);
                    }
                } else {
                    // Reached when success was false or the data list was empty; the server
                    // message is shown and all four radio icons are cleared.
                    errorMessage = scoreBoardViewScheduleMainObject.getMessage();
                    Toast.makeText(EditScheduleFootballActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                }
            } catch (NullPointerException | JsonParseException e) {
                e.printStackTrace();
            }
            // Restores the grouping held in dataType the same way the matching onClick case does,
            // and marks its radio icon.
            switch (dataType) {

                case "Team":
                    if (scheduleData.size() > 0) {
                        imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);

                        divideDataSection(scheduleData, dataType);
                        Utils.sortAllDataList(dividedData);
                        getFinalList(dataType);
                        adapter = new FootballEditScheduleAdapter(EditScheduleFootballActivity.this, finalList);
                    } else
                        return;
                    break;

                case "Time":
                    if (scheduleData.size() > 0) {
                        imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                        divideDataSectionForTime(scheduleData);
                        Utils.sortAllDataList(dividedData);
                        getFinalList(dataType);
                        adapter = new FootballEditScheduleAdapter(EditScheduleFootballActivity.this, finalList);
                    } else
                        return;
                    break;

                case "Field":
                    if (scheduleData.size() > 0) {
                        imgField.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                        divideDataSection(scheduleData, dataType);
                        Utils.sortAllDataList(dividedData);
                        getFinalList(dataType);
                        adapter = new FootballEditScheduleAdapter(EditScheduleFootballActivity.this, finalList);
                    } else
                        return;
                    break;

                case "Division":
                    if (scheduleData.size() > 0) {
                        imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                        divideDataSection(scheduleData, dataType);
                        Utils.sortAllDataList(dividedData);
                        getFinalList(dataType);
                        adapter = new FootballEditScheduleAdapter(EditScheduleFootballActivity.this, finalList);
                    } else
                        return;
                    break;

                // An unknown dataType leaves the list as it was.
                default:
                    return;
            }
            // Runs once per reply, after one case has built the adapter.
            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
            adapter.notifyDataSetChanged();


        }
    }

    /**
     * Fills dividedData with one fresh copy of each row of scheduleData, in the same order, and
     * records each distinct key in seenKeys: the first team name, the field name or the division
     * name. Both branches build the same copy; the key check only decides whether seenKeys grows.
     * Example: rows with fields A, A, B give three copies and seenKeys [A, B].
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> scheduleData, String dataType) {

        // Both lists are reused across calls, so they are emptied first; otherwise a regroup would
        // add to the previous result.
        seenKeys.clear();
        dividedData.clear();
        ScoreBoardViewScheduleData section = null;

        for (int i = 0; i < scheduleData.size(); i++) {
            // A dataType other than the three cases leaves the key empty, so every row falls under
            // that one key.
            String key = "";
            switch (dataType) {

                case "Team":
                    // String.valueOf turns a null name into the text null, so all rows without a
                    // name share that key.
                    key = String.valueOf(scheduleData.get(i).getTeam1name());
                    break;

                case "Field":
                    key = String.valueOf(scheduleData.get(i).getFieldname());
                    break;

                case "Division":
                    key = String.valueOf(scheduleData.get(i).getDivisionname());
                    break;
            }
            if (!seenKeys.contains(key)) {
                seenKeys.add(key);
                section = new ScoreBoardViewScheduleData();
                // Values are read from the field this.scheduleData while the loop bound comes from
                // the parameter; every caller here passes that same field.
                section.setId(this.scheduleData.get(i).getId());
                section.setScoredate(this.scheduleData.get(i).getScoredate());
                section.setFieldname(this.scheduleData.get(i).getFieldname());
                section.setTeam1id(this.scheduleData.get(i).getTeam1id());
                section.setTeam2id(this.scheduleData.get(i).getTeam2id());
                section.setScoretime(this.scheduleData.get(i).getScoretime());
                section.setTeam1name(this.scheduleData.get(i).getTeam1name());
                section.setTeam1score(this.scheduleData.get(i).getTeam1score());
                section.setTeam2name(this.scheduleData.get(i).getTeam2name());
                section.setTeam2score(this.scheduleData.get(i).getTeam2score());
                section.setStatus(this.scheduleData.get(i).getStatus());
                section.setPoolid(this.scheduleData.get(i).getPoolid());
                section.setPoolname(this.scheduleData.get(i).getPoolname());
                section.setDivisionid(this.scheduleData.get(i).getDivisionid());
                section.setDivisionname(this.scheduleData.get(i).getDivisionname());
                section.setTeam1overtimescore(this.scheduleData.get(i).getTeam1overtimescore());
                section.setTeam2overtimescore(this.scheduleData.get(i).getTeam2overtimescore());
                section.setTeam1pkscore(this.scheduleData.get(i).getTeam1pkscore());
                section.setTeam2pkscore(this.scheduleData.get(i).getTeam2pkscore());
                section.setTeam1point(this.scheduleData.get(i).getTeam1point());
                section.setTeam2point(this.scheduleData.get(i).getTeam2point());
                section.setType(this.scheduleData.get(i).getType());
                section.setScoretype(this.scheduleData.get(i).getScoretype());
                section.setTeam1q1(this.scheduleData.get(i).getTeam1q1());
                section.setTeam1q2(this.scheduleData.get(i).getTeam1q2());
                section.setTeam1q3(this.scheduleData.get(i).getTeam1q3());
                section.setTeam1q4(this.scheduleData.get(i).getTeam1q4());
                section.setTeam1t(this.scheduleData.get(i).getTeam1t());
                section.setTeam2q1(this.scheduleData.get(i).getTeam2q1());
                section.setTeam2q2(this.scheduleData.get(i).getTeam2q2());
                section.setTeam2q3(this.scheduleData.get(i).getTeam2q3());
                section.setTeam2q4(this.scheduleData.get(i).getTeam2q4());
                section.setTeam2t(this.scheduleData.get(i).getTeam2t());
                section.setTimeupdated(this.scheduleData.get(i).getTimeupdated());
                section.setLocks(this.scheduleData.get(i).getLocks());
                try {
                    // Unlike the Time split, this step also fills the date-only value.
                    section.setDtScoreDate(dateFormat.parse(this.scheduleData.get(i).getScoredate()));
                    Date dtDateTime = dateTimeFormat.parse(this.scheduleData.get(i).getScoredate() + " " + this.scheduleData.get(i).getScoretime());
                    section.setDateTime(dtDateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                section = new ScoreBoardViewScheduleData();
                section.setId(this.scheduleData.get(i).getId());
                section.setScoredate(this.scheduleData.get(i).getScoredate());
                section.setFieldname(this.scheduleData.get(i).getFieldname());
                section.setTeam1id(this.scheduleData.get(i).getTeam1id());
                section.setTeam2id(this.scheduleData.get(i).getTeam2id());
                section.setScoretime(this.scheduleData.get(i).getScoretime());
                section.setTeam1name(this.scheduleData.get(i).getTeam1name());
                section.setTeam1score(this.scheduleData.get(i).getTeam1score());
                section.setTeam2name(this.scheduleData.get(i).getTeam2name());
                section.setTeam2score(this.scheduleData.get(i).getTeam2score());
                section.setStatus(this.scheduleData.get(i).getStatus());
                section.setPoolid(this.scheduleData.get(i).getPoolid());
                section.setPoolname(this.scheduleData.get(i).getPoolname());
                section.setDivisionid(this.scheduleData.get(i).getDivisionid());
                section.setDivisionname(this.scheduleData.get(i).getDivisionname());
                section.setTeam1overtimescore(this.scheduleData.get(i).getTeam1overtimescore());
                section.setTeam2overtimescore(this.scheduleData.get(i).getTeam2overtimescore());
                section.setTeam1pkscore(this.scheduleData.get(i).getTeam1pkscore());
                section.setTeam2pkscore(this.scheduleData.get(i).getTeam2pkscore());
                section.setTeam1point(this.scheduleData.get(i).getTeam1point());
                section.setTeam2point(this.scheduleData.get(i).getTeam2point());
                section.setType(this.scheduleData.get(i).getType());
                section.setScoretype(this.scheduleData.get(i).getScoretype());
                section.setTeam1q1(this.scheduleData.get(i).getTeam1q1());
                section.setTeam1q2(this.scheduleData.get(i).getTeam1q2());
                section.setTeam1q3(this.scheduleData.get(i).getTeam1q3());
                section.setTeam1q4(this.scheduleData.get(i).getTeam1q4());
                section.setTeam1t(this.scheduleData.get(i).getTeam1t());
                section.setTeam2q1(this.scheduleData.get(i).getTeam2q1());
                section.setTeam2q2(this.scheduleData.get(i).getTeam2q2());
                section.setTeam2q3(this.scheduleData.get(i).getTeam2q3());
                section.setTeam2q4(this.scheduleData.get(i).getTeam2q4());
                section.setTeam2t(this.scheduleData.get(i).getTeam2t());
                section.setTimeupdated(this.scheduleData.get(i).getTimeupdated());
                section.setLocks(this.scheduleData.get(i).getLocks());
                try {
                    section.setDtScoreDate(dateFormat.parse(this.scheduleData.get(i).getScoredate()));
                    Date dtDateTime = dateTimeFormat.parse(this.scheduleData.get(i).getScoredate() + " " + this.scheduleData.get(i).getScoretime());
                    section.setDateTime(dtDateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Every row is added, whether or not its key was new.
            dividedData.add(section);

        }

    }

    /**
     * Rebuilds and shows the grouped list for dataType from the full scheduleData; it is used when
     * the search is cleared. Unlike onClick it has no empty-data check, so with no rows it sets an
     * adapter over an empty finalList.
     */
    public void searchData(String dataType) {
        if (dataType.equals("Time")) {
            divideDataSectionForTime(scheduleData);
            Utils.sortAllDataList(dividedData);
            getFinalList(dataType);
            adapter = new FootballEditScheduleAdapter(EditScheduleFootballActivity.this, finalList);
        } else {

            divideDataSection(scheduleData, dataType);
            Utils.sortAllDataList(dividedData);
            getFinalList(dataType);
            adapter = new FootballEditScheduleAdapter(EditScheduleFootballActivity.this, finalList);
        }

        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds finalList from a list the caller supplies instead of dividedData, using the same
     * rules as getFinalList: sort by the grouping key, then add a header the first time each key
     * value appears, followed by the row. The given list is sorted in place.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> scheduleDataList) {

        finalList.clear();
        seenTitles.clear();

        switch (dataType) {

            case "Team":

                // Sorting by the same key as the header title keeps each title's rows together, so
                // each header sits directly above all of its rows.
                Utils.sortDataTeam(scheduleDataList);

                for (int i = 0; i < scheduleDataList.size(); i++) {
                    String title = scheduleDataList.get(i).getTeam1name();
                    if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        ListSection divider = new ListSection();
                        divider.setTitle(scheduleDataList.get(i).getTeam1name());
                        finalList.add(divider);
                    }
                    finalList.add(scheduleDataList.get(i));
                }
                break;

            case "Time":
                Utils.sortAllDataList(scheduleDataList);

                for (int i = 0; i < scheduleDataList.size(); i++) {
                    String title = scheduleDataList.get(i).getScoredate();
                    if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        ListSection divider = new ListSection();
                        divider.setTitle(scheduleDataList.get(i).getScoredate());
                        finalList.add(divider);
                    }
                    finalList.add(scheduleDataList.get(i));
                }
                break;

            case "Field":

                Utils.sortDataField(scheduleDataList);

                for (int i = 0; i < scheduleDataList.size(); i++) {
                    String title = scheduleDataList.get(i).getFieldname();
                    if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        ListSection divider = new ListSection();
                        divider.setTitle(scheduleDataList.get(i).getFieldname());
                        finalList.add(divider);
                    }
                    finalList.add(scheduleDataList.get(i));
                }
                break;

            case "Division":
                Utils.sortDataDivision(scheduleDataList);

                for (int i = 0; i < scheduleDataList.size(); i++) {
                    String title = scheduleDataList.get(i).getDivisionname();
                    if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        ListSection divider = new ListSection();
                        divider.setTitle(scheduleDataList.get(i).getDivisionname());
                        finalList.add(divider);
                    }
                    finalList.add(scheduleDataList.get(i));
                }
                break;
        }

    }

    /**
     * Same copy step as divideDataSection, keyed by score date; each copy gets the combined date
     * and time but a null date-only value.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> scheduleData) {
        seenKeys.clear();
        dividedData.clear();
        ScoreBoardViewScheduleData section = null;

        for (int i = 0; i < scheduleData.size(); i++) {
            String key;
            // Reads the field this.scheduleData, which every caller passes as the parameter.
            key = String.valueOf(this.scheduleData.get(i).getScoredate());
            if (!seenKeys.contains(key)) {
                seenKeys.add(key);
                section = new ScoreBoardViewScheduleData();
                section.setId(this.scheduleData.get(i).getId());
                section.setScoredate(this.scheduleData.get(i).getScoredate());
                section.setFieldname(this.scheduleData.get(i).getFieldname());
                section.setTeam1id(this.scheduleData.get(i).getTeam1id());
                section.setTeam2id(this.scheduleData.get(i).getTeam2id());
                section.setScoretime(this.scheduleData.get(i).getScoretime());
                section.setTeam1name(this.scheduleData.get(i).getTeam1name());
                section.setTeam1score(this.scheduleData.get(i).getTeam1score());
                section.setTeam2name(this.scheduleData.get(i).getTeam2name());
                section.setTeam2score(this.scheduleData.get(i).getTeam2score());
                section.setStatus(this.scheduleData.get(i).getStatus());
                section.setPoolid(this.scheduleData.get(i).getPoolid());
                section.setPoolname(this.scheduleData.get(i).getPoolname());
                section.setDivisionid(this.scheduleData.get(i).getDivisionid());
                section.setDivisionname(this.scheduleData.get(i).getDivisionname());
                section.setTeam1overtimescore(this.scheduleData.get(i).getTeam1overtimescore());
                section.setTeam2overtimescore(this.scheduleData.get(i).getTeam2overtimescore());
                section.setTeam1pkscore(this.scheduleData.get(i).getTeam1pkscore());
                section.setTeam2pkscore(this.scheduleData.get(i).getTeam2pkscore());
                section.setTeam1point(this.scheduleData.get(i).getTeam1point());
                section.setTeam2point(this.scheduleData.get(i).getTeam2point());
                section.setType(this.scheduleData.get(i).getType());
                section.setScoretype(this.scheduleData.get(i).getScoretype());
                section.setTeam1q1(this.scheduleData.get(i).getTeam1q1());
                section.setTeam1q2(this.scheduleData.get(i).getTeam1q2());
                section.setTeam1q3(this.scheduleData.get(i).getTeam1q3());
                section.setTeam1q4(this.scheduleData.get(i).getTeam1q4());
                section.setTeam1t(this.scheduleData.get(i).getTeam1t());
                section.setTeam2q1(this.scheduleData.get(i).getTeam2q1());
                section.setTeam2q2(this.scheduleData.get(i).getTeam2q2());
                section.setTeam2q3(this.scheduleData.get(i).getTeam2q3());
                section.setTeam2q4(this.scheduleData.get(i).getTeam2q4());
                section.setTeam2t(this.scheduleData.get(i).getTeam2t());
                section.setTimeupdated(this.scheduleData.get(i).getTimeupdated());
                section.setLocks(this.scheduleData.get(i).getLocks());
                // The date-only value is cleared, so only the combined DateTime is set for the
                // Time grouping.
                section.setDtScoreDate(null);
                try {
                    // A row whose date or time does not fit the pattern keeps a null DateTime
                    // after the printed ParseException.
                    Date dtDateTime = dateTimeFormat.parse(this.scheduleData.get(i).getScoredate() + " " + this.scheduleData.get(i).getScoretime());
                    section.setDateTime(dtDateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                section = new ScoreBoardViewScheduleData();
                section.setId(this.scheduleData.get(i).getId());
                section.setScoredate(this.scheduleData.get(i).getScoredate());
                section.setFieldname(this.scheduleData.get(i).getFieldname());
                section.setTeam1id(this.scheduleData.get(i).getTeam1id());
                section.setTeam2id(this.scheduleData.get(i).getTeam2id());
                section.setScoretime(this.scheduleData.get(i).getScoretime());
                section.setTeam1name(this.scheduleData.get(i).getTeam1name());
                section.setTeam1score(this.scheduleData.get(i).getTeam1score());
                section.setTeam2name(this.scheduleData.get(i).getTeam2name());
                section.setTeam2score(this.scheduleData.get(i).getTeam2score());
                section.setStatus(this.scheduleData.get(i).getStatus());
                section.setPoolid(this.scheduleData.get(i).getPoolid());
                section.setPoolname(this.scheduleData.get(i).getPoolname());
                section.setDivisionid(this.scheduleData.get(i).getDivisionid());
                section.setDivisionname(this.scheduleData.get(i).getDivisionname());
                section.setTeam1overtimescore(this.scheduleData.get(i).getTeam1overtimescore());
                section.setTeam2overtimescore(this.scheduleData.get(i).getTeam2overtimescore());
                section.setTeam1pkscore(this.scheduleData.get(i).getTeam1pkscore());
                section.setTeam2pkscore(this.scheduleData.get(i).getTeam2pkscore());
                section.setTeam1point(this.scheduleData.get(i).getTeam1point());
                section.setTeam2point(this.scheduleData.get(i).getTeam2point());
                section.setType(this.scheduleData.get(i).getType());
                section.setScoretype(this.scheduleData.get(i).getScoretype());
                section.setTeam1q1(this.scheduleData.get(i).getTeam1q1());
                section.setTeam1q2(this.scheduleData.get(i).getTeam1q2());
                section.setTeam1q3(this.scheduleData.get(i).getTeam1q3());
                section.setTeam1q4(this.scheduleData.get(i).getTeam1q4());
                section.setTeam1t(this.scheduleData.get(i).getTeam1t());
                section.setTeam2q1(this.scheduleData.get(i).getTeam2q1());
                section.setTeam2q2(this.scheduleData.get(i).getTeam2q2());
                section.setTeam2q3(this.scheduleData.get(i).getTeam2q3());
                section.setTeam2q4(this.scheduleData.get(i).getTeam2q4());
                section.setTeam2t(this.scheduleData.get(i).getTeam2t());
                section.setTimeupdated(this.scheduleData.get(i).getTimeupdated());
                section.setLocks(this.scheduleData.get(i).getLocks());
                section.setDtScoreDate(null);
                try {
                    Date dtDateTime = dateTimeFormat.parse(this.scheduleData.get(i).getScoredate() + " " + this.scheduleData.get(i).getScoretime());
                    section.setDateTime(dtDateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            dividedData.add(section);
        }
    }

    /**
     * Turns dividedData into the list the adapter shows. It sorts dividedData by the grouping key,
     * then walks it and inserts a ListSection header whenever a key value appears for the first
     * time. Example: sorted fields A, A, B give header A, row, row, header B, row, which is five
     * entries.
     */
    public void getFinalList(String dataType) {

        // Both lists are reused; clearing them lets a regroup start from an empty list.
        finalList.clear();
        seenTitles.clear();

        switch (dataType) {

            case "Team":

                // Headers use the first team name only, so a game appears under its first team and
                // not under its second.
                Utils.sortDataTeam(dividedData);

                for (int i = 0; i < dividedData.size(); i++) {
                    String title = dividedData.get(i).getTeam1name();
                    if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        ListSection divider = new ListSection();
                        divider.setTitle(dividedData.get(i).getTeam1name());
                        finalList.add(divider);
                    }
                    finalList.add(dividedData.get(i));
                }
                break;

            case "Time":
                // Time is sorted again here, after the sort the callers already did; headers are
                // the raw score date strings.
                Utils.sortAllDataList(dividedData);

                for (int i = 0; i < dividedData.size(); i++) {
                    String title = dividedData.get(i).getScoredate();
                    if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        ListSection divider = new ListSection();
                        divider.setTitle(dividedData.get(i).getScoredate());
                        finalList.add(divider);
                    }
                    finalList.add(dividedData.get(i));
                }
                break;

            case "Field":

                Utils.sortDataField(dividedData);

                for (int i = 0; i < dividedData.size(); i++) {
                    String title = dividedData.get(i).getFieldname();
                    // A null name still works as a title, because ArrayList.contains matches null,
                    // so such rows share one header.
                    if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        ListSection divider = new ListSection();
                        divider.setTitle(dividedData.get(i).getFieldname());
                        finalList.add(divider);
                    }
                    finalList.add(dividedData.get(i));
                }
                break;

            case "Division":
                Utils.sortDataDivision(dividedData);

                for (int i = 0; i < dividedData.size(); i++) {
                    String title = dividedData.get(i).getDivisionname();
                    if (!seenTitles.contains(title)) {
                        seenTitles.add(title);
                        ListSection divider = new ListSection();
                        divider.setTitle(dividedData.get(i).getDivisionname());
                        finalList.add(divider);
                    }
                    finalList.add(dividedData.get(i));
                }
                break;
        }
    }

    // Back Screen Scenario
    @Override
    public void onBackPressed() {
        // Closes without calling super and plays the reverse slide, matching the on-screen back
        // arrow.
        finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_in_right);

    }

    /**
     * Runs after onCreate and on every return from the score editor, so the list is fetched again
     * each time an edited score may have changed it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<>("eventid", eventId));
            requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScheduleFootballActivity.this, requestParams, EditScheduleFootballActivity.this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
        } else {
            Toast.makeText(EditScheduleFootballActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // The tip dialog shows only when Utils.updateScoreDialogStatus is 1 and the stored opt-out
        // is still 0; ticking the box stores 1.
        if (Utils.updateScoreDialogStatus == 1) {
            if (prefManager.getUpdateScoreDialogStatus() == 0)
                dialogUpdateScoreMsg();
        }
    }


    /**
     * Builds a tip dialog with no title that cannot be cancelled. The Got it button closes it. The
     * opt-out row toggles the static checkbox state and writes the same value to PrefManager,
     * which onResume checks before showing the dialog again.
     */
    public void dialogUpdateScoreMsg() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();

        // The transparent drawable is replaced at once by the rounded resource, which becomes the
        // final window background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);

        // requestWindowFeature has to come before setContentView, because a window feature cannot
        // be requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_updatescore_msg);

        TextView txtGotIt = (TextView) dialog.findViewById(R.id.txtGotIt);
        txtGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final ImageView checkBox = (ImageView) dialog.findViewById(R.id.img_notshow_again);
        RelativeLayout layoutShowAgain = (RelativeLayout) dialog.findViewById(R.id.layout_show_again);
        layoutShowAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static value starts at 0 in each process and is not loaded from PrefManager,
                // so the first tap in a process always ticks the box.
                if (EditScheduleFootballActivity._CheckeboxStatus == 1) {
                    EditScheduleFootballActivity._CheckeboxStatus = 0;
                    checkBox.setImageResource(R.drawable.ic_action_checkbox_un_checked);
                    prefManager.setUpdateScoreDialogStatus(0);
                } else {
                    EditScheduleFootballActivity._CheckeboxStatus = 1;
                    checkBox.setImageResource(R.drawable.ic_checkbox_checked);
                    prefManager.setUpdateScoreDialogStatus(1);
                }
            }
        });

        // Back presses and taps outside do not close the dialog, so only Got it dismisses it.
        dialog.setCancelable(false);
        dialog.show();
    }
}
