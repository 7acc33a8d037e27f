/*
 * Shows a team, event, division or date schedule of match scores, fetched from the server
 * according to the SCOREBOARD_TYPE extra, and lets the user regroup, search and refresh it.
 * onCreate reads the mode's extras, fills the shared requestParams list and posts it. The JSON
 * reply reaches completeTask, which copies each match into scheduleData. From there
 * divideDataSection or divideDataSectionForTime copy the rows into groupedData, and getFinalList
 * flattens them into listItems, putting a ListSection header before the first row of each date,
 * field, division or first-team key chosen by dataType. The grouping toggles, refresh icon, search
 * box and close icon all rebuild from these same lists and set a new
 * ScheduleScoreBeachScoorAdapter on the list view, and the chosen grouping is written through
 * prefManager so the next onCreate starts with it.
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
import com.lanlenor.eventmapwizard.adapter.ScheduleScoreBeachScoorAdapter;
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
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity serves as three listeners: the click listener for every tappable view wired in
 * initUI, the CompleteTaskListner1 for the schedule requests built below, and the ADListListner
 * for the banner served by adListApi. All three kinds of callback therefore run here and share the
 * fields that follow.
 */
public class BeachSoccerViewScheduleActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, ADListListner {

    /**
     * Views looked up in initUI. The four img* icons act as radio markers: when a grouping is
     * applied, the matching icon gets the selected drawable and the other three get the outer-ring
     * drawable.
     */
    private ImageView scoreboard_backimageView, scoreboard_refresh, img_score_close, imgTime, imgField, imgDivision, imgTeam;
    private TextView scoreboard_title;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private RelativeLayout layoutSearchBox;
    private EditText et_score_Search;
    /**
     * Values taken from the launching intent. Which of them are set depends on scoreboardType, and
     * the ones a mode does not read stay null. eventId is read for every mode at the start of
     * onCreate, and both the ad request and the view-map button use it.
     */
    public String scoreboardType, eventId, eventName, eventDate, teamId, teamName, divisionId, divisionName, bracketId, isPoolPlay;
    /**
     * Set from the parsed reply in completeTask. As a Boolean it can be null, and unboxing it in
     * the success test then throws a NullPointerException, which the surrounding catch absorbs.
     */
    public Boolean success;
    public String message;
    /**
     * Request codes passed with each AsyncVolleyRequest. completeTask compares its reload argument
     * with them to choose between plain parsing (0) and parsing that keeps only matches on
     * eventDate (1).
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    public final int RESULT_GETDATE_SCHEDULE_SCORE = 1;
    /**
     * Both helpers are created during field initialization with this activity as their Context,
     * which happens before onCreate runs.
     */
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    private ListView listview_ScoreBoard_viewSchedulecore;
    public String dataType;
    private Button btnViewmap_scheduleScore;
    /**
     * Constructed with this activity twice, as context and as the ADListListner whose getADBanner
     * and getADList are implemented below; onCreate starts its request.
     */
    public AdListAPI adListApi = new AdListAPI(this, this);

    /**
     * Form fields for the schedule POST. Each branch in onCreate and in the refresh handler
     * appends its own pairs to this one list before handing it to AsyncVolleyRequest.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<Pair<String, String>>();
    /**
     * The flattened rows the adapter shows: ListSection headers interleaved with
     * ScoreBoardViewScheduleData rows. getFinalList and searchDataList rebuild it in place, and it
     * is passed to each new adapter.
     */
    public List<ListData> listItems = new ArrayList<ListData>();
    public ScheduleScoreBeachScoorAdapter listAdapter;
    /**
     * Every match from the last reply, in reply order; for Calendar, only matches on eventDate are
     * kept. It is cleared at the start of each completeTask branch and is the source for every
     * regrouping.
     */
    public ArrayList<ScoreBoardViewScheduleData> scheduleData = new ArrayList<ScoreBoardViewScheduleData>();
    /**
     * Per-grouping copy of scheduleData that getFinalList sorts and splits into sections; the
     * divide methods rebuild it from scratch each time.
     */
    public ArrayList<ScoreBoardViewScheduleData> groupedData = new ArrayList<ScoreBoardViewScheduleData>();
    /**
     * seenKeys records grouping keys already met in the divide methods. listSectionKeys records
     * header titles already emitted in getFinalList and searchDataList, so each title gets exactly
     * one ListSection per build.
     */
    public ArrayList<String> seenKeys = new ArrayList<>(), listSectionKeys = new ArrayList<>();

    /**
     * Patterns for date plus twelve-hour time with an AM/PM marker, and for the date alone.
     * Locale.US keeps the AM/PM text in English whatever the device locale, so server strings in
     * MM/dd/yyyy followed by hh:mm and AM or PM parse the same on every phone.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Reads the grouping and mode, starts the ad request, then sends one schedule request chosen
     * by scoreboardType, and finally hooks up the search box. The intent must carry extras with
     * SCOREBOARD_TYPE, or the getString or equals call fails. A type matching none of the seven
     * names sends nothing, so the list stays empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard_viewschedulescore);

        // setStatusBarColor exists from API 21, and the window must draw system bar backgrounds
        // for the color to take effect, so the flag is added first.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        /*Initialize View*/
        initUI();

        // The remembered grouping, read through prefManager. completeTask switches on it, so it
        // must be Time, Field, Division or Team for a reply to be shown, and must not be null,
        // because switching on a null String throws.
        dataType = prefManager.getViewScheduleDataType();

        // Every branch below reads its own keys from this bundle; EVENT_ID is read once here for
        // all modes.
        Bundle bundle = getIntent().getExtras();
        scoreboardType = bundle.getString("SCOREBOARD_TYPE");
        eventId = bundle.getString("EVENT_ID");

        /*Animation Ad Banner*/
        adListApi.apiCallAdList("ScoreBoardViewSchedule", prefManager.getUserId(), eventId);

        // PoolPlay and Calendar post the same three fields to the same pool-play URL. They differ
        // only in the request code, which makes completeTask filter Calendar's reply by date.
        if (scoreboardType.equals("PoolPlay")) {
            eventName = bundle.getString("EVENT_NAME");
            scoreboard_title.setText(eventName);
            // With no connection only a toast appears and no request is sent. completeTask then
            // never runs, and the list stays empty until a refresh gets through.
            if (connectionDetector.isConnectingToInternet()) {

                // Pool-play style requests identify the schedule by event id and send the
                // ispublicside flag as the string "1".
                requestParams.add(new Pair<String, String>("eventid", eventId));
                requestParams.add(new Pair<String, String>("ispublicside", "1"));
                // The device's time-zone offset in minutes, as computed by Utils when the request
                // is built, goes with every mode's request.
                requestParams.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                // Arguments: progress text, context, form fields, this activity as the result
                // listener, the request code, POST, and a false flag. execute then targets the
                // given URL, and completeTask later compares its reload value against the request
                // code passed here.
                AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BeachSoccerViewScheduleActivity.this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                asyncVolleyRequest.execute(Config.viewScheduleScore_poolplay_score_url);
            } else {
                Toast.makeText(BeachSoccerViewScheduleActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }

        } else if (scoreboardType.equals("OverAllStanding")) {

            // OverAllStanding identifies its schedule by division and sends the stored user token,
            // with no event id or ispublicside field.
            divisionId = bundle.getString("DIVISION_ID");
            divisionName = bundle.getString("DIVISION_NAME");
            scoreboard_title.setText(divisionName);

            if (connectionDetector.isConnectingToInternet()) {

                requestParams.add(new Pair<String, String>("token", prefManager.getToken()));
                requestParams.add(new Pair<String, String>("divisionid", divisionId));
                requestParams.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BeachSoccerViewScheduleActivity.this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                asyncVolleyRequest.execute(Config.viewScheduleScore_allStandings_score_url);
            } else {
                Toast.makeText(BeachSoccerViewScheduleActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }

        } else if (scoreboardType.equals("ScheduleList")) {
            // ScheduleList and Calendar hide the search box, so the text filter cannot be used in
            // these modes.
            layoutSearchBox.setVisibility(View.GONE);
            teamId = bundle.getString("TEAM_ID");
            teamName = bundle.getString("TEAM_NAME");
            scoreboard_title.setText(teamName);
            if (connectionDetector.isConnectingToInternet()) {

                // ScheduleList posts to the list URL keyed by team id. The same URL serves
                // beachScoreTeam and beachScoreBracketTeam, which send extra fields.
                requestParams.add(new Pair<String, String>("teamid", teamId));
                requestParams.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                requestParams.add(new Pair<String, String>("ispublicside", "1"));

                AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BeachSoccerViewScheduleActivity.this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                asyncVolleyRequest.execute(Config.viewScheduleScore_list_url);
            } else {
                Toast.makeText(BeachSoccerViewScheduleActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }

        } else if (scoreboardType.equals("Calendar")) {
            layoutSearchBox.setVisibility(View.GONE);
            // Reads the same EVENT_ID key already read above, so eventId keeps its value.
            eventId = bundle.getString("EVENT_ID");
            eventName = bundle.getString("EVENT_NAME");
            // The date string that every match's scoredate is compared against, character for
            // character, in the RESULT_GETDATE_SCHEDULE_SCORE branch of completeTask.
            eventDate = bundle.getString("EVENT_DATE");

            scoreboard_title.setText(eventName);
            if (connectionDetector.isConnectingToInternet()) {
                requestParams.add(new Pair<String, String>("eventid", eventId));
                requestParams.add(new Pair<String, String>("ispublicside", "1"));
                requestParams.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                // RESULT_GETDATE_SCHEDULE_SCORE routes the reply to the branch that keeps only
                // matches whose scoredate equals eventDate.
                AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BeachSoccerViewScheduleActivity.this, requestParams, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false);
                asyncVolleyRequest.execute(Config.viewScheduleScore_poolplay_score_url);
            } else {
                Toast.makeText(BeachSoccerViewScheduleActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (scoreboardType.equals("beachScoreEvent")) {
            eventName = bundle.getString("EVENT_NAME");
            // ISPOOLPLAY is forwarded unchanged in the ispoolplay field. beachScoreEvent keys by
            // event and posts to the pool-play URL.
            isPoolPlay = bundle.getString("ISPOOLPLAY");
            scoreboard_title.setText(eventName);

            if (connectionDetector.isConnectingToInternet()) {

                requestParams.add(new Pair<String, String>("eventid", eventId));
                requestParams.add(new Pair<String, String>("ispoolplay", isPoolPlay));
                requestParams.add(new Pair<String, String>("ispublicside", "1"));
                requestParams.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BeachSoccerViewScheduleActivity.this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                asyncVolleyRequest.execute(Config.viewScheduleScore_poolplay_score_url);
            } else {
                Toast.makeText(BeachSoccerViewScheduleActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (scoreboardType.equals("beachScoreTeam")) {
            teamId = bundle.getString("TEAM_ID");
            teamName = bundle.getString("TEAM_NAME");
            isPoolPlay = bundle.getString("ISPOOLPLAY");
            scoreboard_title.setText(teamName);

            if (connectionDetector.isConnectingToInternet()) {

                // beachScoreTeam keys by team like ScheduleList, adding the pool-play flag.
                requestParams.add(new Pair<String, String>("teamid", teamId));
                requestParams.add(new Pair<String, String>("ispoolplay", isPoolPlay));
                requestParams.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                requestParams.add(new Pair<String, String>("ispublicside", "1"));

                AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BeachSoccerViewScheduleActivity.this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                asyncVolleyRequest.execute(Config.viewScheduleScore_list_url);
            } else {
                Toast.makeText(BeachSoccerViewScheduleActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (scoreboardType.equals("beachScoreBracketTeam")) {
            // beachScoreBracketTeam is beachScoreTeam plus the bracket id from BRACKET_ID.
            teamId = bundle.getString("TEAM_ID");
            teamName = bundle.getString("TEAM_NAME");
            isPoolPlay = bundle.getString("ISPOOLPLAY");
            bracketId = bundle.getString("BRACKET_ID");
            scoreboard_title.setText(teamName);

            if (connectionDetector.isConnectingToInternet()) {

                requestParams.add(new Pair<String, String>("teamid", teamId));
                // The bracket id is sent as read, so it is null when the intent lacks BRACKET_ID.
                requestParams.add(new Pair<String, String>("bracketid", bracketId));
                requestParams.add(new Pair<String, String>("ispoolplay", isPoolPlay));
                requestParams.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                requestParams.add(new Pair<String, String>("ispublicside", "1"));


                AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BeachSoccerViewScheduleActivity.this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                asyncVolleyRequest.execute(Config.viewScheduleScore_list_url);
            } else {
                Toast.makeText(BeachSoccerViewScheduleActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }

        /*Search Editbox Text Change Event*/
        et_score_Search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Each keystroke hands the whole current text to the adapter's filter. Until a reply
            // has built listAdapter it is null, and the resulting exception is caught and printed,
            // so typing before data arrives changes nothing.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    listAdapter.filter(s.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });

        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed: it hides the close icon and the
                // soft keyboard, and returning true stops further handling. Any other action
                // returns false, so the default behavior still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getScoreCloseButton(BeachSoccerViewScheduleActivity.this).setVisibility(View.GONE);
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Lets the anonymous editor listener reach the given activity's private close icon.
     */
    public static ImageView getScoreCloseButton(BeachSoccerViewScheduleActivity activity) {
        return activity.img_score_close;
    }

    /**
     * Receives the reply for the request code in reload; any other reload value does nothing. Both
     * branches parse with Gson into ScoreBoardViewScheduleMainObject, copy every field of each
     * match into a fresh ScoreBoardViewScheduleData, and render the result under the current
     * dataType. They differ only in Calendar's date filter.
     */
    @Override
    public void completeTask(String result, int reload) {

        if (reload == RESULT_GET_SCHEDULE_SCORE) {
            // Cleared before parsing, so a failed or empty reply leaves scheduleData empty instead
            // of mixing old matches with new ones.
            scheduleData.clear();
            try {
                // The Gson date format from Utils applies only to fields Gson maps as Date.
                // scoredate and scoretime are strings here and are parsed by hand below.
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                ScoreBoardViewScheduleMainObject data = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                // Read before the data list is touched, so a reply with a missing object fails
                // here, inside the try.
                success = data.getSuccess();

                // Either a false success flag or an empty data array takes the else branch, which
                // shows the server's message and resets the toggles.
                if (success && data.getData().size() > 0) {
                    for (int i = 0; i < data.getData().size(); i++) {
                        ScoreBoardViewScheduleData model = new ScoreBoardViewScheduleData();
                        model.setId(data.getData().get(i).getId());
                        model.setScoredate(data.getData().get(i).getScoredate());
                        model.setFieldname(data.getData().get(i).getFieldname());
                        model.setTeam1id(data.getData().get(i).getTeam1id());
                        model.setTeam2id(data.getData().get(i).getTeam2id());
                        model.setScoretime(data.getData().get(i).getScoretime());
                        model.setTeam1name(data.getData().get(i).getTeam1name());
                        model.setTeam1score(data.getData().get(i).getTeam1score());
                        model.setTeam2name(data.getData().get(i).getTeam2name());
                        model.setTeam2score(data.getData().get(i).getTeam2score());
                        model.setStatus(data.getData().get(i).getStatus());
                        model.setPoolid(data.getData().get(i).getPoolid());
                        model.setPoolname(data.getData().get(i).getPoolname());
                        model.setDivisionid(data.getData().get(i).getDivisionid());
                        model.setDivisionname(data.getData().get(i).getDivisionname());
                        model.setTimeupdated(data.getData().get(i).getTimeupdated());
                        model.setTeam1overtimescore(data.getData().get(i).getTeam1overtimescore());
                        model.setTeam2overtimescore(data.getData().get(i).getTeam2overtimescore());
                        model.setTeam1pkscore(data.getData().get(i).getTeam1pkscore());
                        model.setTeam2pkscore(data.getData().get(i).getTeam2pkscore());

                        model.setTeam1point(data.getData().get(i).getTeam1point());
                        model.setTeam2point(data.getData().get(i).getTeam2point());
                        model.setType(data.getData().get(i).getType());
                        model.setTeam1image(data.getData().get(i).getTeam1image());
                        model.setTeam2image(data.getData().get(i).getTeam2image());

                        // The parsed dates feed the Utils sorts. If the date string does not
                        // match, neither date is set, because the second parse is skipped. If only
                        // the combined date-time fails, DtScoreDate is set and DateTime is not. In
                        // either case the exception is printed and the match is still added.
                        try {
                            model.setDtScoreDate(dateFormat.parse(data.getData().get(i).getScoredate()));
                            model.setDateTime(dateTimeFormat.parse(data.getData().get(i).getScoredate() + " " + data.getData().get(i).getScoretime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        scheduleData.add(model);
                    }

                } else {
                    // With no data, the view-map button is made visible and all four toggles are
                    // drawn unselected.
                    message = data.getMessage();
                    Toast.makeText(BeachSoccerViewScheduleActivity.this, message, Toast.LENGTH_SHORT).show();
                    btnViewmap_scheduleScore.setVisibility(View.VISIBLE);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                }
            } catch (NullPointerException | JsonSyntaxException npe) {
                npe.printStackTrace();
            }

            // Each case builds the list only when scheduleData has rows, then breaks to attach the
            // adapter. With no rows it returns early, so the list view keeps whatever adapter it
            // had before. A dataType outside the four names also returns.
            switch (dataType) {
                case "Time":

                    // Example: a reply with three matches under Time marks imgTime, copies the
                    // three rows by date, and ends with listItems holding one header per distinct
                    // date plus the three rows.
                    if (scheduleData.size() > 0) {
                        imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        // Time grouping uses the date-keyed copy, which also leaves DtScoreDate
                        // null on every grouped row.
                        divideDataSectionForTime(scheduleData);
                        // groupedData is sorted here and sorted again by the matching case inside
                        // getFinalList; the header pass sees the order left by that second sort.
                        Utils.sortAllDataList(groupedData);
                        getFinalList(dataType);

                        // A new adapter is built each time over the refreshed listItems, with
                        // scoreboardType and the theme color from MyConstants.
                        listAdapter = new ScheduleScoreBeachScoorAdapter(BeachSoccerViewScheduleActivity.this, listItems, scoreboardType, MyConstants.themeColor);
                        break;
                    }
                    // Returning rather than breaking skips the setAdapter call below, which would
                    // otherwise run with no adapter built.
                    return;

                case "Field":
                    if (scheduleData.size() > 0) {
                        imgField.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        divideDataSection(scheduleData, dataType);
                        Utils.sortAllDataList(groupedData);
                        getFinalList(dataType);

                        listAdapter = new ScheduleScoreBeachScoorAdapter(BeachSoccerViewScheduleActivity.this, listItems, scoreboardType, MyConstants.themeColor);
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
                        Utils.sortAllDataList(groupedData);
                        getFinalList(dataType);

                        listAdapter = new ScheduleScoreBeachScoorAdapter(BeachSoccerViewScheduleActivity.this, listItems, scoreboardType, MyConstants.themeColor);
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
                        Utils.sortAllDataList(groupedData);
                        getFinalList(dataType);

                        listAdapter = new ScheduleScoreBeachScoorAdapter(BeachSoccerViewScheduleActivity.this, listItems, scoreboardType, MyConstants.themeColor);
                        break;
                    }
                    return;

                // Reached for a dataType not in the four cases; nothing is drawn.
                default:
                    return;
            }
            // Only reachable through a break, so listAdapter has just been assigned.
            listview_ScoreBoard_viewSchedulecore.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();

        } else if (reload == RESULT_GETDATE_SCHEDULE_SCORE) {
            // The Calendar branch: same copying as above, but a match is kept only if its
            // scoredate string equals eventDate exactly.
            scheduleData.clear();
            try {
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                ScoreBoardViewScheduleMainObject data = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                success = data.getSuccess();

                // A successful reply that keeps no matches skips the else, so no toast appears and
                // the toggles are left as they were.
                if (success && data.getData().size() > 0) {
                    // An empty eventDate keeps no matches, so the switch below returns early and
                    // the list is not rebuilt. A null eventDate throws here and is caught below.
                    if (eventDate.length() > 0) {
                        for (int n = 0; n < data.getData().size(); n++) {
                            ScoreBoardViewScheduleData model = new ScoreBoardViewScheduleData();
                            model.setId(data.getData().get(n).getId());
                            model.setScoredate(data.getData().get(n).getScoredate());
                            model.setFieldname(data.getData().get(n).getFieldname());
                            model.setTeam1id(data.getData().get(n).getTeam1id());
                            model.setTeam2id(data.getData().get(n).getTeam2id());
                            model.setScoretime(data.getData().get(n).getScoretime());
                            model.setTeam1name(data.getData().get(n).getTeam1name());
                            model.setTeam1score(data.getData().get(n).getTeam1score());
                            model.setTeam2name(data.getData().get(n).getTeam2name());
                            model.setTeam2score(data.getData().get(n).getTeam2score());
                            model.setStatus(data.getData().get(n).getStatus());
                            model.setPoolid(data.getData().get(n).getPoolid());
                            model.setPoolname(data.getData().get(n).getPoolname());
                            model.setDivisionid(data.getData().get(n).getDivisionid());
                            model.setDivisionname(data.getData().get(n).getDivisionname());
                            model.setTimeupdated(data.getData().get(n).getTimeupdated());
                            model.setTeam1overtimescore(data.getData().get(n).getTeam1overtimescore());
                            model.setTeam2overtimescore(data.getData().get(n).getTeam2overtimescore());
                            model.setTeam1pkscore(data.getData().get(n).getTeam1pkscore());
                            model.setTeam2pkscore(data.getData().get(n).getTeam2pkscore());

                            model.setTeam1point(data.getData().get(n).getTeam1point());
                            model.setTeam2point(data.getData().get(n).getTeam2point());
                            model.setType(data.getData().get(n).getType());
                            model.setTeam1image(data.getData().get(n).getTeam1image());
                            model.setTeam2image(data.getData().get(n).getTeam2image());

                            try {
                                model.setDtScoreDate(dateFormat.parse(data.getData().get(n).getScoredate()));
                                model.setDateTime(dateTimeFormat.parse(data.getData().get(n).getScoredate() + " " + data.getData().get(n).getScoretime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            /*Add if match date is same*/
                            if (eventDate.equals(data.getData().get(n).getScoredate())) {
                                // Plain string equality, so eventDate must use the same text form
                                // as the server's scoredate, including zero padding, for a match
                                // to be kept.
                                scheduleData.add(model);
                            }
                        }
                    }
                } else {
                    message = data.getMessage();
                    Toast.makeText(BeachSoccerViewScheduleActivity.this, message, Toast.LENGTH_SHORT).show();
                    btnViewmap_scheduleScore.setVisibility(View.VISIBLE);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                }
            } catch (NullPointerException | JsonSyntaxException npe) {
                npe.printStackTrace();
            }

            // Same rendering as the first branch, run on the date-filtered rows.
            switch (dataType) {
                case "Time":

                    if (scheduleData.size() > 0) {
                        imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        divideDataSectionForTime(scheduleData);
                        Utils.sortAllDataList(groupedData);
                        getFinalList(dataType);

                        listAdapter = new ScheduleScoreBeachScoorAdapter(BeachSoccerViewScheduleActivity.this, listItems, scoreboardType, MyConstants.themeColor);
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
                        Utils.sortAllDataList(groupedData);
                        getFinalList(dataType);

                        listAdapter = new ScheduleScoreBeachScoorAdapter(BeachSoccerViewScheduleActivity.this, listItems, scoreboardType, MyConstants.themeColor);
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
                        Utils.sortAllDataList(groupedData);
                        getFinalList(dataType);

                        listAdapter = new ScheduleScoreBeachScoorAdapter(BeachSoccerViewScheduleActivity.this, listItems, scoreboardType, MyConstants.themeColor);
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
                        Utils.sortAllDataList(groupedData);
                        getFinalList(dataType);

                        listAdapter = new ScheduleScoreBeachScoorAdapter(BeachSoccerViewScheduleActivity.this, listItems, scoreboardType, MyConstants.themeColor);
                        break;
                    }
                    return;

                default:
                    return;
            }
            // As above, reached only through a break after listAdapter has been assigned.
            listview_ScoreBoard_viewSchedulecore.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies mainList into groupedData for Field, Division or Team grouping. Every caller in this
     * class passes scheduleData, and the copies are read from scheduleData by the same index. Both
     * branches build the same copy, so groupedData ends up with one new row per input row, in
     * input order. seenKeys only notes which keys have appeared; the sections themselves are made
     * later by getFinalList.
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> mainList, String type) {
        String filterData;
        // Clearing both lists first makes each call rebuild from scratch, so switching grouping
        // never doubles the rows.
        seenKeys.clear();
        groupedData.clear();

        for (int i = 0; i < mainList.size(); i++) {
            // Keys go through String.valueOf, so a null name becomes the text "null" and all such
            // matches share that one key.
            switch (type) {
                case "Division":
                    filterData = String.valueOf(mainList.get(i).getDivisionname());
                    break;
                case "Field":
                    filterData = String.valueOf(mainList.get(i).getFieldname());
                    break;
                case "Team":
                    filterData = String.valueOf(mainList.get(i).getTeam1name());
                    break;
                // An unknown type gives every row the same empty key.
                default:
                    filterData = "";
                    break;
            }
            // First occurrence of a key: the key is recorded and the row copied.
            if (!seenKeys.contains(filterData)) {
                seenKeys.add(filterData);
                ScoreBoardViewScheduleData model = new ScoreBoardViewScheduleData();
                // Fresh objects are built, so changes to grouped rows do not touch the objects
                // held in scheduleData.
                model.setId(scheduleData.get(i).getId());
                model.setScoredate(scheduleData.get(i).getScoredate());
                model.setFieldname(scheduleData.get(i).getFieldname());
                model.setTeam1id(scheduleData.get(i).getTeam1id());
                model.setTeam2id(scheduleData.get(i).getTeam2id());
                model.setScoretime(scheduleData.get(i).getScoretime());
                model.setTeam1name(scheduleData.get(i).getTeam1name());
                model.setTeam1score(scheduleData.get(i).getTeam1score());
                model.setTeam2name(scheduleData.get(i).getTeam2name());
                model.setTeam2score(scheduleData.get(i).getTeam2score());
                model.setStatus(scheduleData.get(i).getStatus());
                model.setPoolid(scheduleData.get(i).getPoolid());
                model.setPoolname(scheduleData.get(i).getPoolname());
                model.setDivisionid(scheduleData.get(i).getDivisionid());
                model.setDivisionname(scheduleData.get(i).getDivisionname());
                model.setTimeupdated(scheduleData.get(i).getTimeupdated());
                model.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                model.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                model.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                model.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());

                model.setTeam1point(scheduleData.get(i).getTeam1point());
                model.setTeam2point(scheduleData.get(i).getTeam2point());
                model.setType(scheduleData.get(i).getType());
                model.setTeam1image(scheduleData.get(i).getTeam1image());
                model.setTeam2image(scheduleData.get(i).getTeam2image());

                // Dates are parsed again from the strings rather than copied, with the same
                // failure rules as in completeTask.
                try {
                    model.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    model.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                groupedData.add(model);
            } else {
                ScoreBoardViewScheduleData model = new ScoreBoardViewScheduleData();
                model.setId(scheduleData.get(i).getId());
                model.setScoredate(scheduleData.get(i).getScoredate());
                model.setFieldname(scheduleData.get(i).getFieldname());
                model.setTeam1id(scheduleData.get(i).getTeam1id());
                model.setTeam2id(scheduleData.get(i).getTeam2id());
                model.setScoretime(scheduleData.get(i).getScoretime());
                model.setTeam1name(scheduleData.get(i).getTeam1name());
                model.setTeam1score(scheduleData.get(i).getTeam1score());
                model.setTeam2name(scheduleData.get(i).getTeam2name());
                model.setTeam2score(scheduleData.get(i).getTeam2score());
                model.setStatus(scheduleData.get(i).getStatus());
                model.setPoolid(scheduleData.get(i).getPoolid());
                model.setPoolname(scheduleData.get(i).getPoolname());
                model.setDivisionid(scheduleData.get(i).getDivisionid());
                model.setDivisionname(scheduleData.get(i).getDivisionname());
                model.setTimeupdated(scheduleData.get(i).getTimeupdated());
                model.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                model.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                model.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                model.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());

                model.setTeam1point(scheduleData.get(i).getTeam1point());
                model.setTeam2point(scheduleData.get(i).getTeam2point());
                model.setType(scheduleData.get(i).getType());
                model.setTeam1image(scheduleData.get(i).getTeam1image());
                model.setTeam2image(scheduleData.get(i).getTeam2image());

                try {
                    model.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    model.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                groupedData.add(model);
            }
        }
    }

    /**
     * Time counterpart of divideDataSection, keyed by scoredate. Rows are copied the same way, but
     * DtScoreDate is set to null and only the combined date-time is parsed, so DateTime is the
     * only date field filled for the sort that follows. mainList gives the loop bound while rows
     * are read from scheduleData, which every caller passes as mainList.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> mainList) {
        String filterData;
        seenKeys.clear();
        groupedData.clear();

        for (int i = 0; i < mainList.size(); i++) {
            // Example: two matches on one date and one on another give the key sequence
            // first-seen, repeat, first-seen. All three rows are copied regardless.
            filterData = String.valueOf(scheduleData.get(i).getScoredate());
            if (!seenKeys.contains(filterData)) {
                seenKeys.add(filterData);
                ScoreBoardViewScheduleData model = new ScoreBoardViewScheduleData();

                model.setId(scheduleData.get(i).getId());
                model.setScoredate(scheduleData.get(i).getScoredate());
                model.setFieldname(scheduleData.get(i).getFieldname());
                model.setTeam1id(scheduleData.get(i).getTeam1id());
                model.setTeam2id(scheduleData.get(i).getTeam2id());
                model.setScoretime(scheduleData.get(i).getScoretime());
                model.setTeam1name(scheduleData.get(i).getTeam1name());
                model.setTeam1score(scheduleData.get(i).getTeam1score());
                model.setTeam2name(scheduleData.get(i).getTeam2name());
                model.setTeam2score(scheduleData.get(i).getTeam2score());
                model.setStatus(scheduleData.get(i).getStatus());
                model.setPoolid(scheduleData.get(i).getPoolid());
                model.setPoolname(scheduleData.get(i).getPoolname());
                model.setDivisionid(scheduleData.get(i).getDivisionid());
                model.setDivisionname(scheduleData.get(i).getDivisionname());
                model.setTimeupdated(scheduleData.get(i).getTimeupdated());
                model.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                model.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                model.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                model.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());

                model.setTeam1point(scheduleData.get(i).getTeam1point());
                model.setTeam2point(scheduleData.get(i).getTeam2point());
                model.setType(scheduleData.get(i).getType());
                model.setTeam1image(scheduleData.get(i).getTeam1image());
                model.setTeam2image(scheduleData.get(i).getTeam2image());


                // DtScoreDate is null on every Time-grouped row; only DateTime is filled for
                // ordering.
                model.setDtScoreDate(null);
                try {
                    model.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                groupedData.add(model);
            } else {

                ScoreBoardViewScheduleData model = new ScoreBoardViewScheduleData();

                model.setId(scheduleData.get(i).getId());
                model.setScoredate(scheduleData.get(i).getScoredate());
                model.setFieldname(scheduleData.get(i).getFieldname());
                model.setTeam1id(scheduleData.get(i).getTeam1id());
                model.setTeam2id(scheduleData.get(i).getTeam2id());
                model.setScoretime(scheduleData.get(i).getScoretime());
                model.setTeam1name(scheduleData.get(i).getTeam1name());
                model.setTeam1score(scheduleData.get(i).getTeam1score());
                model.setTeam2name(scheduleData.get(i).getTeam2name());
                model.setTeam2score(scheduleData.get(i).getTeam2score());
                model.setStatus(scheduleData.get(i).getStatus());
                model.setPoolid(scheduleData.get(i).getPoolid());
                model.setPoolname(scheduleData.get(i).getPoolname());
                model.setDivisionid(scheduleData.get(i).getDivisionid());
                model.setDivisionname(scheduleData.get(i).getDivisionname());
                model.setTimeupdated(scheduleData.get(i).getTimeupdated());
                model.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                model.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                model.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                model.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());

                model.setTeam1point(scheduleData.get(i).getTeam1point());
                model.setTeam2point(scheduleData.get(i).getTeam2point());
                model.setType(scheduleData.get(i).getType());
                model.setTeam1image(scheduleData.get(i).getTeam1image());
                model.setTeam2image(scheduleData.get(i).getTeam2image());

                // Same date handling as the first-seen branch, so repeat rows match it.
                model.setDtScoreDate(null);
                try {
                    model.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                groupedData.add(model);
            }
        }
    }

    /**
     * Turns groupedData into listItems for one grouping. After the matching Utils sort, it walks
     * the rows and inserts a ListSection titled with the row's key the first time that key
     * appears, then adds the row itself. Example: keys A, A, B give header A, row, row, header B,
     * row, five items in all. A key that comes back after another key gets no second header, so
     * its row falls under the other key's header; the sort must keep equal keys together.
     */
    public void getFinalList(String dataType) {
        listItems.clear();
        listSectionKeys.clear();

        // Any other dataType leaves listItems empty, since it was cleared above.
        switch (dataType) {
            case "Division":
                // Each case sorts with its own Utils method before the header pass.
                Utils.sortDataDivision(groupedData);
                for (int i = 0; i < groupedData.size(); i++) {
                    String headerName = groupedData.get(i).getDivisionname();
                    // listSectionKeys uses equals, so two keys differing only in case or spacing
                    // get separate headers.
                    if (!listSectionKeys.contains(headerName)) {
                        listSectionKeys.add(headerName);
                        ListSection section = new ListSection();
                        section.setTitle(groupedData.get(i).getDivisionname());
                        listItems.add(section);
                    }
                    // Grouped rows go into listItems as the same objects held in groupedData, not
                    // as copies.
                    listItems.add(groupedData.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(groupedData);
                for (int i = 0; i < groupedData.size(); i++) {
                    String headerName = groupedData.get(i).getFieldname();
                    if (!listSectionKeys.contains(headerName)) {
                        listSectionKeys.add(headerName);
                        ListSection section = new ListSection();
                        section.setTitle(groupedData.get(i).getFieldname());
                        listItems.add(section);
                    }
                    listItems.add(groupedData.get(i));
                }
                break;
            // Time headers use the raw scoredate string, giving one section per distinct date
            // text.
            case "Time":
                Utils.sortAllDataList(groupedData);
                for (int i = 0; i < groupedData.size(); i++) {
                    String headerName = groupedData.get(i).getScoredate();
                    if (!listSectionKeys.contains(headerName)) {
                        listSectionKeys.add(headerName);
                        ListSection section = new ListSection();
                        section.setTitle(groupedData.get(i).getScoredate());
                        listItems.add(section);
                    }
                    listItems.add(groupedData.get(i));
                }
                break;
            // Team grouping keys only on team 1's name, so a match appears under the header of
            // whichever team is listed first.
            case "Team":
                Utils.sortDataTeam(groupedData);
                for (int i = 0; i < groupedData.size(); i++) {
                    String headerName = groupedData.get(i).getTeam1name();
                    if (!listSectionKeys.contains(headerName)) {
                        listSectionKeys.add(headerName);
                        ListSection section = new ListSection();
                        section.setTitle(groupedData.get(i).getTeam1name());
                        listItems.add(section);
                    }
                    listItems.add(groupedData.get(i));
                }
                break;
        }

    }

    /**
     * Every view field gets its value here, so this must run after setContentView and before
     * anything touches those fields. onCreate calls it before the branches that set the title and
     * hide the search box.
     */
    public void initUI() {

        scoreboard_backimageView = (ImageView) findViewById(R.id.scoreboard_backimageView);
        scoreboard_refresh = (ImageView) findViewById(R.id.scoreboard_refresh);
        scoreboard_title = (TextView) findViewById(R.id.scoreboard_title);
        et_score_Search = (EditText) findViewById(R.id.et_score_Search);

        layoutTime = (LinearLayout) findViewById(R.id.layoutTime);
        layoutField = (LinearLayout) findViewById(R.id.layoutField);
        layoutDivision = (LinearLayout) findViewById(R.id.layoutDivision);
        layoutTeam = (LinearLayout) findViewById(R.id.layoutTeam);

        imgTime = (ImageView) findViewById(R.id.imgTime);
        imgField = (ImageView) findViewById(R.id.imgField);
        imgDivision = (ImageView) findViewById(R.id.imgDivision);
        imgTeam = (ImageView) findViewById(R.id.imgTeam);

        listview_ScoreBoard_viewSchedulecore = (ListView) findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        // Enables the ListView's built-in text filtering; the filtering the user sees here comes
        // from listAdapter.filter, driven by the search box.
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);

        btnViewmap_scheduleScore = (Button) findViewById(R.id.btnViewmap_scheduleScore);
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

        // Hides the soft keyboard on entry. layoutSearchBox is looked up after that, still ahead
        // of the onCreate branches that hide it.
        KeyBoardUtils.hideKeyboard(this); // Hide Keyboard
        layoutSearchBox = (RelativeLayout) findViewById(R.id.layoutSearchBox);
    }

    /**
     * Same finish-and-slide as the back icon, so the system back key and the on-screen back icon
     * leave the screen the same way.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

    }

    /**
     * Dispatches clicks from every view registered in initUI.
     */
    @Override
    public void onClick(View v) {
        // Loaded on every click, though only the back icon, the refresh icon and the field marker
        // play it.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        switch (v.getId()) {
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(myAnim);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            // Opens the event map for eventId.
            case R.id.btnViewmap_scheduleScore:
                Intent viewMapiIntent = new Intent(BeachSoccerViewScheduleActivity.this, ViewEventMapActivity.class);
                viewMapiIntent.putExtra("EVENT_ID", eventId);
                startActivity(viewMapiIntent);
                // Finishing here removes this screen from the back stack once the map opens.
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            // Re-sends the request for the current mode, using the identifiers saved in onCreate.
            // Without a connection each branch toasts and returns. For beachScoreBracketTeam and
            // any unknown type the handler always returns, so the toggle reset at the end runs
            // only for the other six modes, and only after a request is sent.
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(myAnim);
                // The seven branches mirror onCreate's fields, URLs and request codes, so a
                // refreshed Calendar reply is filtered by date again.
                if (scoreboardType.equals("PoolPlay")) {

                    if (connectionDetector.isConnectingToInternet()) {

                        requestParams.add(new Pair<String, String>("eventid", eventId));
                        requestParams.add(new Pair<String, String>("ispublicside", "1"));
                        requestParams.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                        AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BeachSoccerViewScheduleActivity.this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        asyncVolleyRequest.execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(BeachSoccerViewScheduleActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        // Returning here skips the toggle reset, so the current grouping stays
                        // marked when nothing was sent.
                        return;
                    }
                } else if (scoreboardType.equals("OverAllStanding")) {
                    if (connectionDetector.isConnectingToInternet()) {

                        requestParams.add(new Pair<String, String>("token", prefManager.getToken()));
                        requestParams.add(new Pair<String, String>("divisionid", divisionId));
                        requestParams.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                        AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BeachSoccerViewScheduleActivity.this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        asyncVolleyRequest.execute(Config.viewScheduleScore_allStandings_score_url);
                    } else {
                        Toast.makeText(BeachSoccerViewScheduleActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreboardType.equals("ScheduleList")) {
                    if (connectionDetector.isConnectingToInternet()) {

                        requestParams.add(new Pair<String, String>("teamid", teamId));
                        requestParams.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        requestParams.add(new Pair<String, String>("ispublicside", "1"));

                        AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BeachSoccerViewScheduleActivity.this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        asyncVolleyRequest.execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(BeachSoccerViewScheduleActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else if (scoreboardType.equals("Calendar")) {
                    if (connectionDetector.isConnectingToInternet()) {
                        requestParams.add(new Pair<String, String>("eventid", eventId));
                        requestParams.add(new Pair<String, String>("ispublicside", "1"));
                        requestParams.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                        AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BeachSoccerViewScheduleActivity.this, requestParams, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false);
                        asyncVolleyRequest.execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(BeachSoccerViewScheduleActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else if (scoreboardType.equals("beachScoreEvent")) {
                    if (connectionDetector.isConnectingToInternet()) {

                        requestParams.add(new Pair<String, String>("eventid", eventId));
                        requestParams.add(new Pair<String, String>("ispoolplay", isPoolPlay));
                        requestParams.add(new Pair<String, String>("ispublicside", "1"));
                        requestParams.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

                        AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BeachSoccerViewScheduleActivity.this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        asyncVolleyRequest.execute(Config.viewScheduleScore_poolplay_score_url);
                    } else {
                        Toast.makeText(BeachSoccerViewScheduleActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreboardType.equals("beachScoreTeam")) {
                    if (connectionDetector.isConnectingToInternet()) {

                        requestParams.add(new Pair<String, String>("teamid", teamId));
                        requestParams.add(new Pair<String, String>("ispoolplay", isPoolPlay));
                        requestParams.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        requestParams.add(new Pair<String, String>("ispublicside", "1"));

                        AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BeachSoccerViewScheduleActivity.this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        asyncVolleyRequest.execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(BeachSoccerViewScheduleActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreboardType.equals("beachScoreBracketTeam")) {
                    if (connectionDetector.isConnectingToInternet()) {

                        requestParams.add(new Pair<String, String>("teamid", teamId));
                        requestParams.add(new Pair<String, String>("bracketid", bracketId));
                        requestParams.add(new Pair<String, String>("ispoolplay", isPoolPlay));
                        requestParams.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                        requestParams.add(new Pair<String, String>("ispublicside", "1"));

                        AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), BeachSoccerViewScheduleActivity.this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        asyncVolleyRequest.execute(Config.viewScheduleScore_list_url);
                    } else {
                        Toast.makeText(BeachSoccerViewScheduleActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                    // This mode returns whether or not a request went out.
                    return;
                } else {
                    // Any scoreboardType outside the seven names does nothing on refresh.
                    return;
                }
                // The toggles are drawn unselected while the reply is pending. completeTask marks
                // the current grouping again when rows arrive, but leaves them unselected if the
                // reply is empty.
                imgField.startAnimation(myAnim);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                break;

            // Each grouping toggle stores its choice and marks its icon. If matches are loaded, it
            // regroups the existing scheduleData without a new request. With nothing loaded, only
            // the choice and icon change, and the next reply uses the new choice.
            case R.id.layoutTime:
                dataType = "Time";
                // Stored through prefManager; onCreate reads it back on the next launch.
                prefManager.setViewScheduleDataType("Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                // The same group, sort, flatten and new-adapter sequence as completeTask, but
                // attached immediately.
                if (scheduleData.size() > 0) {
                    divideDataSectionForTime(scheduleData);
                    Utils.sortAllDataList(groupedData);
                    getFinalList(dataType);
                    listAdapter = new ScheduleScoreBeachScoorAdapter(BeachSoccerViewScheduleActivity.this, listItems, scoreboardType, MyConstants.themeColor);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                }
                break;

            // Same sequence as Time, but through divideDataSection keyed by field name.
            case R.id.layoutField:
                dataType = "Field";
                prefManager.setViewScheduleDataType("Field");
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(groupedData);
                    getFinalList(dataType);
                    listAdapter = new ScheduleScoreBeachScoorAdapter(BeachSoccerViewScheduleActivity.this, listItems, scoreboardType, MyConstants.themeColor);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                }
                break;

            // Same sequence, keyed by division name.
            case R.id.layoutDivision:
                dataType = "Division";
                prefManager.setViewScheduleDataType("Division");
                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(groupedData);
                    getFinalList(dataType);
                    listAdapter = new ScheduleScoreBeachScoorAdapter(BeachSoccerViewScheduleActivity.this, listItems, scoreboardType, MyConstants.themeColor);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                }
                break;

            // Same sequence, keyed by team 1's name.
            case R.id.layoutTeam:
                dataType = "Team";
                prefManager.setViewScheduleDataType("Team");
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(groupedData);
                    getFinalList(dataType);
                    listAdapter = new ScheduleScoreBeachScoorAdapter(BeachSoccerViewScheduleActivity.this, listItems, scoreboardType, MyConstants.themeColor);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                }
                break;

            // Tapping the search box shows the close icon; the keyboard's search action hides it
            // again.
            case R.id.et_score_Search:

                img_score_close.setVisibility(View.VISIBLE);

                break;

            // The close icon clears the search and restores the full grouped list.
            case R.id.img_score_close:

                img_score_close.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged with an empty string, so the adapter's
                // filter runs once before searchData replaces the adapter.
                et_score_Search.setText("");

                // Rebuilds the full list for the current grouping from scheduleData, so no
                // filtered rows remain.
                searchData(dataType);
                break;
        }
    }

    /**
     * Rebuilds listItems and a new adapter from scheduleData for dataType, without the empty check
     * the other paths use. With no matches it therefore sets an adapter over an empty list.
     */
    public void searchData(String dataType) {

        // Only "Time" uses the date-keyed copy. Any other value goes through divideDataSection,
        // and a value outside Field, Division and Team ends with an empty list, because
        // getFinalList has no case for it.
        if (dataType.equals("Time")) {

            divideDataSectionForTime(scheduleData);
            Utils.sortAllDataList(groupedData);
            getFinalList(dataType);

            listAdapter = new ScheduleScoreBeachScoorAdapter(BeachSoccerViewScheduleActivity.this, listItems, scoreboardType, MyConstants.themeColor);

        } else {

            divideDataSection(scheduleData, dataType);
            Utils.sortAllDataList(groupedData);
            getFinalList(dataType);

            listAdapter = new ScheduleScoreBeachScoorAdapter(BeachSoccerViewScheduleActivity.this, listItems, scoreboardType, MyConstants.themeColor);

        }
        // listAdapter is always assigned in one of the two branches above, so this call has an
        // adapter to set.
        listview_ScoreBoard_viewSchedulecore.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Same header-building pass as getFinalList, but over a caller-given list instead of
     * groupedData. Its rows go into listItems directly rather than as copies. listItems and
     * listSectionKeys are shared, so a call replaces whatever getFinalList built, and the caller
     * must still set or refresh an adapter to show it.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> mainList) {
        listItems.clear();
        listSectionKeys.clear();

        switch (dataType) {
            case "Division":
                // mainList itself is handed to the Utils sort, so the caller's list is what gets
                // ordered before the pass.
                Utils.sortDataDivision(mainList);
                for (int i = 0; i < mainList.size(); i++) {
                    String headerName = mainList.get(i).getDivisionname();
                    if (!listSectionKeys.contains(headerName)) {
                        listSectionKeys.add(headerName);
                        ListSection section = new ListSection();
                        section.setTitle(mainList.get(i).getDivisionname());
                        listItems.add(section);
                    }
                    listItems.add(mainList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(mainList);
                for (int i = 0; i < mainList.size(); i++) {
                    String headerName = mainList.get(i).getFieldname();
                    if (!listSectionKeys.contains(headerName)) {
                        listSectionKeys.add(headerName);
                        ListSection section = new ListSection();
                        section.setTitle(mainList.get(i).getFieldname());
                        listItems.add(section);
                    }
                    listItems.add(mainList.get(i));
                }
                break;
            case "Time":
                Utils.sortAllDataList(mainList);
                for (int i = 0; i < mainList.size(); i++) {
                    String headerName = mainList.get(i).getScoredate();
                    if (!listSectionKeys.contains(headerName)) {
                        listSectionKeys.add(headerName);
                        ListSection section = new ListSection();
                        section.setTitle(mainList.get(i).getScoredate());
                        listItems.add(section);
                    }
                    listItems.add(mainList.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(mainList);
                for (int i = 0; i < mainList.size(); i++) {
                    String headerName = mainList.get(i).getTeam1name();
                    if (!listSectionKeys.contains(headerName)) {
                        listSectionKeys.add(headerName);
                        ListSection section = new ListSection();
                        section.setTitle(mainList.get(i).getTeam1name());
                        listItems.add(section);
                    }
                    listItems.add(mainList.get(i));
                }
                break;
        }

    }

    /**
     * These lifecycle overrides only call through to the superclass.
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called through the ADListListner interface that adListApi was built with. It loads the
     * banner image URL into imgBannerAd with Glide, plays the slide-up animation, and makes a tap
     * on the banner open the given website URL.
     */
    @Override
    public void getADBanner(final String adBannerImg, final String webWebsiteurl) {
        Animation animSlideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        ImageView imgBanner = (ImageView) findViewById(R.id.imgBannerAd);
        // Glide is bound to this activity, so the load follows the activity's lifecycle.
        Glide.with(this).load(adBannerImg).into(imgBanner);
        imgBanner.startAnimation(animSlideUp);
        // The listener captures webWebsiteurl. A later banner callback replaces both the image and
        // this listener, so a tap always opens the latest URL.
        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", webWebsiteurl);
                Intent webViewIntent = new Intent(BeachSoccerViewScheduleActivity.this, EventDetailViewEventWebview.class);
                webViewIntent.putExtras(bundle);
                startActivity(webViewIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public void getADList(ArrayList<AdListData> adapterList) {

    }
}
