/*
 * Shows a game schedule fetched from the server as a sectioned list that can be grouped by time,
 * field, division or team. onCreate reads an intent extra that selects one of several request
 * modes and sends at most one GET or POST through AsyncVolleyRequest; the reply comes back to
 * completeTask tagged with a task ID. completeTask parses the JSON into
 * scoreBoardViewSchedule_data, then one of the two divide methods copies it into sortedList, a
 * sort runs, and getFinalList turns it into dataList with header rows, which a new adapter
 * displays. The grouping buttons and the search box's close icon rerun the local part of this
 * chain over the shared lists, while the refresh icon repeats the request, and the chosen grouping
 * is kept in shared preferences.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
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
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.eventcreator.adapter.ViewScheduleOtherHalvesAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreScoreKeeperModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ViewScheduleOtherHalvesActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    /**
     * Task IDs passed to AsyncVolleyRequest and handed back to completeTask, which switches on
     * them. Each is a final field set from a constant expression, which is what lets the switch in
     * completeTask use it as a case label. 0 marks a full schedule reply; 1 marks the Calendar
     * reply, which completeTask cuts down to a single date.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    public final int RESULT_GETDATE_SCHEDULE_SCORE = 1;
    private ImageView scoreboard_backimageView, scoreboard_refresh, imgTime, imgField, imgDivision, imgTeam;
    private ImageView img_score_close;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private TextView scoreboard_title;
    private EditText et_score_Search;
    private ListView listview_ScoreBoard_viewSchedulecore;
    /**
     * Map button; completeTask hides it when a reply reports no success or holds no games.
     */
    private Button btnViewmap_scheduleScore;
    /**
     * Connection check made before each request in this class; when it reports no connection, a
     * toast is shown and no request is sent.
     */
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Request body pairs for the POST modes. onCreate and the refresh branch of onClick append to
     * this one list. The Referee and ScoreKeeper modes hand it over without adding anything,
     * because they carry their values in the GET URL instead.
     */
    private final List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
    private String message;
    private Boolean success;
    /**
     * Rows the ListView shows: ListSection header objects mixed with ScoreBoardViewScheduleData
     * rows. getFinalList and searchDataList clear and refill it in place, and each adapter this
     * class creates is built over this same list object.
     */
    private final List<ListData> dataList = new ArrayList<>();
    /**
     * Current grouping, one of "Time", "Field", "Division" or "Team". It is read from shared
     * preferences in onCreate and written back on each grouping click, so the choice carries over
     * to the next opening of the screen. Any other value matches no case in completeTask or
     * getFinalList, so nothing would be listed.
     */
    public String dataType;
    private String eventId;
    private String eventName;
    private String refereeName;
    private String teamId;
    private String teamName;
    private String ispoolplay;
    private String bracketId;
    private String selectedDate;
    private String divisionID;
    private String divisionName;
    /**
     * Mode string taken from the SCOREBOARD_TYPE extra. It picks the endpoint and parameters in
     * onCreate and in the refresh branch, and in completeTask the "Referee" value turns on
     * filtering by referee.
     */
    private String scoreBoardTYpe;
    /**
     * Parsed games from the latest reply, in reply order. completeTask clears it at the start of
     * each reply, and every regrouping reads from it.
     */
    private ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data = new ArrayList<>();
    /**
     * Working list built by the divide methods, holding one new object per parsed game; the Utils
     * sorts reorder it and getFinalList walks it to build dataList.
     */
    private ArrayList<ScoreBoardViewScheduleData> sortedList = new ArrayList<>();
    private ArrayList<ScoreBoardViewScheduleData> filterDataList = new ArrayList<>();
    /**
     * Distinct group keys met by the divide methods; both clear it on entry and add each key the
     * first time it appears.
     */
    private ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Keys that already have a header row in dataList, used by getFinalList and searchDataList so
     * a header is added only on a key's first appearance.
     */
    private ArrayList<String> headerKeys = new ArrayList<>();
    /**
     * Container of the search box; the ScheduleList and Calendar modes hide it in onCreate.
     */
    private RelativeLayout layoutSearchBox;
    /**
     * Recreated on each rebuild and stays null until the list is first built; the search text
     * watcher calls filter on it.
     */
    private ViewScheduleOtherHalvesAdapter viewScheduleAdapter;
    /**
     * Parses the score date and score time joined by a space. hh is a 12-hour hour field and aa is
     * the AM/PM marker, so a time such as 07:30 PM is read as 19:30 on that date. Locale.US fixes
     * the marker text, so parsing does not depend on the device language.
     */
    private final DateFormat formate = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Parses the score date alone. Its pattern is the date part of formate, and it matches the
     * pattern used to turn the nearest date into a header title when scrolling.
     */
    private final DateFormat dateFormate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * initUI has to run first because the branches below write to the title, refresh icon and
     * search box it looks up. A null SCOREBOARD_TYPE would make the switch throw
     * NullPointerException, and a value matching no case sends no request, leaving the list empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        initUI();
        // Restores the last grouping used, or "Time" on first use; completeTask reads it to decide
        // how to build the list once data arrives.
        dataType = MySharedPref.getString(this, "view_schedule_data_type", "Time");

        // getExtras is used without a null check, so this screen relies on the caller having
        // supplied at least the SCOREBOARD_TYPE and EVENT_ID extras.
        Bundle bundle = getIntent().getExtras();
        scoreBoardTYpe = bundle.getString("SCOREBOARD_TYPE");
        eventId = bundle.getString("EVENT_ID");

        // Each case reads the extras its mode needs, sets the title, and starts one request.
        // Referee and ScoreKeeper send GET requests with everything in the query string and hide
        // the refresh icon, while the other modes POST their values through params.
        switch (scoreBoardTYpe) {
            case "Referee":
                eventName = bundle.getString("EVENT_NAME");
                refereeName = bundle.getString("REFEREE_NAME");
                scoreboard_title.setText(eventName);
                // The refresh icon is hidden in this mode, which fits the refresh branch of
                // onClick having no Referee case; that branch would simply return.
                scoreboard_refresh.setVisibility(View.GONE);

                if (cd.isConnectingToInternet()) {
                    // The query string is built by plain concatenation, so the token, user name
                    // and event ID are sent exactly as held, with no URL encoding applied in this
                    // code. The time zone offset in minutes goes with the request in this mode as
                    // in all the others.
                    String scheduleUrl = Config.referee_getSchedule_url + "?token=" + MyConstants.token +
                            "&username=" + MyConstants.username + "&eventid=" + eventId
                            + "&timezone_offset_minutes=" + com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes();
                    // Shows the please-wait text, registers this activity as the listener, and
                    // tags the reply with RESULT_GET_SCHEDULE_SCORE so completeTask parses it as a
                    // full schedule.
                    AsyncVolleyRequest mAsycVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false);
                    mAsycVolleyRequest.execute(new String[]{scheduleUrl});
                } else {
                    // No request is made and nothing retries on its own. The list stays empty
                    // until the user taps refresh, in the modes where the refresh icon is visible.
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;

            case "ScoreKeeper":
                eventName = bundle.getString("EVENT_NAME");
                scoreboard_title.setText(eventName);
                scoreboard_refresh.setVisibility(View.GONE);

                if (cd.isConnectingToInternet()) {
                    // Same as the Referee mode except for the endpoint and that no referee name is
                    // read, so completeTask keeps every game in the reply.
                    String scheduleUrl = Config.scorekeeper_getschedule_url + "?token=" + MyConstants.token +
                            "&username=" + MyConstants.username + "&eventid=" + eventId
                            + "&timezone_offset_minutes=" + com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes();
                    AsyncVolleyRequest mAsycVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false);
                    mAsycVolleyRequest.execute(new String[]{scheduleUrl});
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;

            case "PoolPlay":
                eventName = bundle.getString("EVENT_NAME");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    // PoolPlay posts only the event ID and the offset; the refresh branch adds
                    // these same two pairs for this mode.
                    params.add(new Pair("eventid", eventId));
                    params.add(new Pair("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest mAsycVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    mAsycVolleyRequest.execute(new String[]{Config.viewScheduleScore_poolplay_score_url});
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            // Standings are fetched per division, so the title shows the division name, and the
            // token goes in the POST body rather than in a URL.
            case "OverAllStanding":
                divisionID = bundle.getString("DIVISION_ID");
                divisionName = bundle.getString("DIVISION_NAME");
                scoreboard_title.setText(divisionName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair("token", MyConstants.token));
                    params.add(new Pair("divisionid", divisionID));
                    params.add(new Pair("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest mAsycVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    mAsycVolleyRequest.execute(new String[]{Config.viewScheduleScore_allStandings_score_url});
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            // A single team's schedule. The search box is hidden, so the user cannot type into it
            // in this mode and the text watcher below gets no input.
            case "ScheduleList":
                layoutSearchBox.setVisibility(View.GONE);
                teamId = bundle.getString("TEAM_ID");
                teamName = bundle.getString("TEAM_NAME");
                scoreboard_title.setText(teamName);

                if (cd.isConnectingToInternet()) {
                    // ScheduleList posts only the team ID and the offset to the list endpoint; the
                    // two beach team modes post to the same endpoint with extra pairs.
                    params.add(new Pair("teamid", teamId));
                    params.add(new Pair("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest mAsycVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    mAsycVolleyRequest.execute(new String[]{Config.viewScheduleScore_list_url});
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            // Calendar posts to the same endpoint as PoolPlay but tags the reply with
            // RESULT_GETDATE_SCHEDULE_SCORE, so completeTask keeps only games whose score date
            // string equals EVENT_DATE. EVENT_ID was already read above, and reading it again here
            // gives the same value.
            case "Calendar":
                layoutSearchBox.setVisibility(View.GONE);
                eventId = bundle.getString("EVENT_ID");
                eventName = bundle.getString("EVENT_NAME");
                selectedDate = bundle.getString("EVENT_DATE");
                scoreboard_title.setText(eventName);

                if (cd.isConnectingToInternet()) {
                    params.add(new Pair("eventid", eventId));
                    params.add(new Pair("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest mAsycVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false);
                    mAsycVolleyRequest.execute(new String[]{Config.viewScheduleScore_poolplay_score_url});
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;

            // Beach event modes also send the ISPOOLPLAY extra as the ispoolplay pair, passed on
            // unchanged.
            case "beachScoreEvent":
                eventName = bundle.getString("EVENT_NAME");
                ispoolplay = bundle.getString("ISPOOLPLAY");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair("eventid", eventId));
                    params.add(new Pair("ispoolplay", ispoolplay));
                    params.add(new Pair("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest mAsycVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    mAsycVolleyRequest.execute(new String[]{Config.viewScheduleScore_poolplay_score_url});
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
                    params.add(new Pair("teamid", teamId));
                    params.add(new Pair("ispoolplay", ispoolplay));
                    params.add(new Pair("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest mAsycVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    mAsycVolleyRequest.execute(new String[]{Config.viewScheduleScore_list_url});
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            // Adds the bracket ID to the team request. Its refresh branch sends the same four
            // pairs and then returns before the radio reset that the other refreshed modes get.
            case "beachScoreBracketTeam":
                teamId = bundle.getString("TEAM_ID");
                teamName = bundle.getString("TEAM_NAME");
                ispoolplay = bundle.getString("ISPOOLPLAY");
                bracketId = bundle.getString("BRACKET_ID");
                scoreboard_title.setText(teamName);

                if (cd.isConnectingToInternet()) {
                    params.add(new Pair("teamid", teamId));
                    params.add(new Pair("bracketid", bracketId));
                    params.add(new Pair("ispoolplay", ispoolplay));
                    params.add(new Pair("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest mAsycVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    mAsycVolleyRequest.execute(new String[]{Config.viewScheduleScore_list_url});
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // Live search: each text change hands the whole current text to the adapter's filter
        // method.
        et_score_Search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    // Before the list is first built viewScheduleAdapter is still null, so this
                    // call throws NullPointerException, which the catch prints; typing then
                    // changes nothing on screen.
                    viewScheduleAdapter.filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The keyboard's search action hides the close icon and the soft keyboard. Returning true
        // marks the action as handled; any other action returns false and gets the default
        // handling.
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    img_score_close.setVisibility(View.GONE);
                    InputMethodManager in = (InputMethodManager) ViewScheduleOtherHalvesActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Looks up every view and makes this activity the click listener for the back, refresh,
     * grouping, map, close and search views, so each of those taps reaches onClick's switch on the
     * view ID.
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
        // Turns on the ListView's own type-to-filter; the search box filters separately, through
        // the adapter's filter method.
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
        // A tap on the search field itself shows the close icon, handled in onClick.
        et_score_Search.setOnClickListener(this);

        layoutSearchBox = (RelativeLayout) findViewById(R.id.layoutSearchBox);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Handles the clicks registered in initUI. The alpha animation is loaded on each click but
     * started only for the back icon, the refresh icon and, after a refresh request, the Field
     * radio image.
     */
    @Override
    public void onClick(View v) {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.scoreboard_backimageView:
                // The back icon plays the alpha animation and finishes at once;
                // overridePendingTransition replaces the default exit animation with the slide
                // pair.
                scoreboard_backimageView.startAnimation(myAnim);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            // Each grouping case saves the choice, marks its own radio image, and, if data exists,
            // rebuilds the list the same way completeTask does. With no data it returns after
            // updating only the radios and the saved choice.
            case R.id.layoutTime:
                dataType = "Time";
                // Saved before the data check, so the choice sticks even while nothing is loaded
                // yet and is applied when a reply arrives.
                MySharedPref.setString(this, "view_schedule_data_type", "Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scoreBoardViewSchedule_data.size() > 0) {
                    // Time grouping uses divideDataSectionForTime; the Field, Division and Team
                    // cases share divideDataSection with the grouping name as key selector.
                    divideDataSectionForTime(scoreBoardViewSchedule_data);
                    // sortedList is sorted here and sorted again inside getFinalList's Time case;
                    // the resulting order is whatever Utils.sortAllDataList defines.
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);

                    // Each rebuild makes a new adapter over dataList. Any text still in the search
                    // box is not passed to the new adapter, so the full list is shown.
                    viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();

                    // Scroll to the section of the date nearest to today
                    try {
                        Date nextDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                        // The nearest date is formatted with the same MM/dd/yyyy pattern the score
                        // dates are parsed with, so it can be compared to the header titles, which
                        // are the raw score date strings. The comparison ignores case.
                        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                        String sDate = formatter.format(nextDate);
                        // Stays 0 if no header title matches the formatted date, in which case the
                        // scroll targets position 4.
                        int sectionHeaderPosition = 0;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i) instanceof ListSection) {
                                if (sDate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                    sectionHeaderPosition = i;
                                    break;
                                }
                            }
                        }
                        // Requests the header position plus 4; smoothScrollToPosition scrolls only
                        // until that position is visible. For a header found at index 7, position
                        // 11 is requested. Any exception in this block, including one raised by
                        // getNearestDateFromCurrent or by formatting its result, is printed and
                        // the list is left where it is.
                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(sectionHeaderPosition + 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return;
                }
                break;
            case R.id.layoutField:
                dataType = "Field";
                MySharedPref.setString(this, "view_schedule_data_type", "Field");

                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);

                    viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                } else {
                    return;
                }
                break;
            case R.id.layoutDivision:
                dataType = "Division";
                MySharedPref.setString(this, "view_schedule_data_type", "Division");

                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);

                    viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                } else {
                    return;
                }
                break;
            case R.id.layoutTeam:
                dataType = "Team";
                MySharedPref.setString(this, "view_schedule_data_type", "Team");

                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);

                    viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                } else {
                    return;
                }
                break;

            // Refresh repeats the mode's request from onCreate and leaves the current list in
            // place until completeTask rebuilds it. Modes without a branch here, which include
            // Referee and ScoreKeeper, return at once.
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(myAnim);

                // These comparisons use the same mode strings as the switch in onCreate, so a new
                // mode needs adding in both places to be refreshable.
                if (scoreBoardTYpe.equals("PoolPlay")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair("eventid", eventId));
                        params.add(new Pair("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest mAsycVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        mAsycVolleyRequest.execute(new String[]{Config.viewScheduleScore_poolplay_score_url});
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        // Without a connection the method returns here, so the radio reset below
                        // runs only when a request was actually sent.
                        return;
                    }
                } else if (scoreBoardTYpe.equals("OverAllStanding")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair("token", MyConstants.token));
                        params.add(new Pair("divisionid", divisionID));
                        params.add(new Pair("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest mAsycVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        mAsycVolleyRequest.execute(new String[]{Config.viewScheduleScore_allStandings_score_url});
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardTYpe.equals("ScheduleList")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair("teamid", teamId));
                        params.add(new Pair("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest mAsycVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        mAsycVolleyRequest.execute(new String[]{Config.viewScheduleScore_list_url});
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardTYpe.equals("Calendar")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair("eventid", eventId));
                        params.add(new Pair("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest mAsycVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                this, params, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false);
                        mAsycVolleyRequest.execute(new String[]{Config.viewScheduleScore_poolplay_score_url});
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardTYpe.equals("beachScoreEvent")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair("eventid", eventId));
                        params.add(new Pair("ispoolplay", ispoolplay));
                        params.add(new Pair("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest mAsycVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        mAsycVolleyRequest.execute(new String[]{Config.viewScheduleScore_poolplay_score_url});
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardTYpe.equals("beachScoreTeam")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair("teamid", teamId));
                        params.add(new Pair("ispoolplay", ispoolplay));
                        params.add(new Pair("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest mAsycVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        mAsycVolleyRequest.execute(new String[]{Config.viewScheduleScore_list_url});
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardTYpe.equals("beachScoreBracketTeam")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair("teamid", teamId));
                        params.add(new Pair("bracketid", bracketId));
                        params.add(new Pair("ispoolplay", ispoolplay));
                        params.add(new Pair("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        AsyncVolleyRequest mAsycVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                        mAsycVolleyRequest.execute(new String[]{Config.viewScheduleScore_list_url});
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                    // This mode returns whether or not the request went out, so its radios are not
                    // reset and the Field image does not animate.
                    return;
                } else {
                    return;
                }

                // After a request is sent, every radio is shown unselected; completeTask marks the
                // current grouping again once a reply holds at least one game.
                imgField.startAnimation(myAnim);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                break;

            // Tapping the field reveals the close icon; the keyboard's search action and the close
            // icon itself hide it again.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                break;

            // Setting the text to empty fires onTextChanged, which filters the current adapter
            // with an empty string; searchData then replaces that adapter with a freshly built one
            // over the full data.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                break;
        }

    }

    /**
     * Finishes directly with the slide animation without calling the superclass, so the system
     * back key behaves the same as the back icon.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * Receives request replies. Both task IDs clear scoreBoardViewSchedule_data, parse the JSON,
     * copy each game into a new object, and rebuild the list for the current grouping. A reply
     * that is null, empty or not JSON ends in the catch with no games, and the grouping switch
     * then returns without touching the adapter, so rows from the previous load stay on screen.
     */
    @Override
    public void completeTask(String response, int taskID) {
        switch (taskID) {
            case RESULT_GET_SCHEDULE_SCORE:
                scoreBoardViewSchedule_data.clear();
                try {
                    // A null or empty response makes fromJson return null, and the getSuccess call
                    // then throws NullPointerException, which the catch below absorbs. A body that
                    // is not valid JSON makes fromJson throw JsonSyntaxException, which the same
                    // catch absorbs. Gson's setPrettyPrinting only affects serialisation and has no
                    // effect on parsing here.
                    ScoreBoardViewScheduleMainObject mainObject = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(response, ScoreBoardViewScheduleMainObject.class);
                    // success is a Boolean field; if it ends up null, unboxing it in the test
                    // below throws NullPointerException, which the catch handles like a bad reply.
                    success = mainObject.getSuccess();
                    // Success with at least one game fills the list; success with zero games goes
                    // to the else branch and toasts the server message. A null data list throws
                    // NullPointerException here and jumps to the catch without any toast.
                    if (success && mainObject.getData().size() > 0) {
                        for (int i = 0; i < mainObject.getData().size(); i++) {

                            // Each game is copied field by field into a new object; the two dates
                            // and the rebuilt role lists below are set on this copy, and only the
                            // copy is kept.
                            ScoreBoardViewScheduleData scoreBoardViewScheduleData=new ScoreBoardViewScheduleData();
                            scoreBoardViewScheduleData.setId(mainObject.getData().get(i).getId());
                            scoreBoardViewScheduleData.setScoredate(mainObject.getData().get(i).getScoredate());
                            scoreBoardViewScheduleData.setFieldname(mainObject.getData().get(i).getFieldname());
                            scoreBoardViewScheduleData.setTeam1id(mainObject.getData().get(i).getTeam1id());
                            scoreBoardViewScheduleData.setTeam2id(mainObject.getData().get(i).getTeam2id());
                            scoreBoardViewScheduleData.setScoretime(mainObject.getData().get(i).getScoretime());
                            scoreBoardViewScheduleData.setTeam1name(mainObject.getData().get(i).getTeam1name());
                            scoreBoardViewScheduleData.setTeam1score(mainObject.getData().get(i).getTeam1score());
                            scoreBoardViewScheduleData.setTeam2name(mainObject.getData().get(i).getTeam2name());
                            scoreBoardViewScheduleData.setTeam2score(mainObject.getData().get(i).getTeam2score());
                            scoreBoardViewScheduleData.setStatus(mainObject.getData().get(i).getStatus());
                            scoreBoardViewScheduleData.setPoolid(mainObject.getData().get(i).getPoolid());
                            scoreBoardViewScheduleData.setPoolname(mainObject.getData().get(i).getPoolname());
                            scoreBoardViewScheduleData.setDivisionid(mainObject.getData().get(i).getDivisionid());
                            scoreBoardViewScheduleData.setDivisionname(mainObject.getData().get(i).getDivisionname());
                            scoreBoardViewScheduleData.setTimeupdated(mainObject.getData().get(i).getTimeupdated());
                            scoreBoardViewScheduleData.setTeam1overtimescore(mainObject.getData().get(i).getTeam1overtimescore());
                            scoreBoardViewScheduleData.setTeam2overtimescore(mainObject.getData().get(i).getTeam2overtimescore());
                            scoreBoardViewScheduleData.setTeam1pkscore(mainObject.getData().get(i).getTeam1pkscore());
                            scoreBoardViewScheduleData.setTeam2pkscore(mainObject.getData().get(i).getTeam2pkscore());
                            scoreBoardViewScheduleData.setTeam1point(mainObject.getData().get(i).getTeam1point());
                            scoreBoardViewScheduleData.setTeam2point(mainObject.getData().get(i).getTeam2point());
                            scoreBoardViewScheduleData.setType(mainObject.getData().get(i).getType());
                            scoreBoardViewScheduleData.setTeam1q1(mainObject.getData().get(i).getTeam1q1());
                            scoreBoardViewScheduleData.setTeam1q2(mainObject.getData().get(i).getTeam1q2());
                            scoreBoardViewScheduleData.setTeam1q3(mainObject.getData().get(i).getTeam1q3());
                            scoreBoardViewScheduleData.setTeam1q4(mainObject.getData().get(i).getTeam1q4());
                            scoreBoardViewScheduleData.setTeam1t(mainObject.getData().get(i).getTeam1t());
                            scoreBoardViewScheduleData.setTeam2q1(mainObject.getData().get(i).getTeam2q1());
                            scoreBoardViewScheduleData.setTeam2q2(mainObject.getData().get(i).getTeam2q2());
                            scoreBoardViewScheduleData.setTeam2q3(mainObject.getData().get(i).getTeam2q3());
                            scoreBoardViewScheduleData.setTeam2q4(mainObject.getData().get(i).getTeam2q4());
                            scoreBoardViewScheduleData.setTeam2t(mainObject.getData().get(i).getTeam2t());
                            scoreBoardViewScheduleData.setRefereeList(mainObject.getData().get(i).getRefereeList());
                            scoreBoardViewScheduleData.setScoreKeeperList(mainObject.getData().get(i).getScoreKeeperList());
                            scoreBoardViewScheduleData.setTeam1image(mainObject.getData().get(i).getTeam1image());
                            scoreBoardViewScheduleData.setTeam2image(mainObject.getData().get(i).getTeam2image());

                            // Halves & Volleyball scores

                            scoreBoardViewScheduleData.setMatchnumber(mainObject.getData().get(i).getMatchnumber());
                            scoreBoardViewScheduleData.setTeam1h1(mainObject.getData().get(i).getTeam1h1());
                            scoreBoardViewScheduleData.setTeam1h2(mainObject.getData().get(i).getTeam1h2());
                            scoreBoardViewScheduleData.setTeam2h1(mainObject.getData().get(i).getTeam2h1());
                            scoreBoardViewScheduleData.setTeam2h2(mainObject.getData().get(i).getTeam2h2());
                            scoreBoardViewScheduleData.setTeam1v1(mainObject.getData().get(i).getTeam1v1());
                            scoreBoardViewScheduleData.setTeam1v2(mainObject.getData().get(i).getTeam1v2());
                            scoreBoardViewScheduleData.setTeam1v3(mainObject.getData().get(i).getTeam1v3());
                            scoreBoardViewScheduleData.setTeam1v4(mainObject.getData().get(i).getTeam1v4());
                            scoreBoardViewScheduleData.setTeam1v5(mainObject.getData().get(i).getTeam1v5());
                            scoreBoardViewScheduleData.setTeam2v1(mainObject.getData().get(i).getTeam2v1());
                            scoreBoardViewScheduleData.setTeam2v2(mainObject.getData().get(i).getTeam2v2());
                            scoreBoardViewScheduleData.setTeam2v3(mainObject.getData().get(i).getTeam2v3());
                            scoreBoardViewScheduleData.setTeam2v4(mainObject.getData().get(i).getTeam2v4());
                            scoreBoardViewScheduleData.setTeam2v5(mainObject.getData().get(i).getTeam2v5());


                            // dtScoreDate holds the score date alone and dateTime the date with
                            // the score time. If the first parse fails the second is skipped;
                            // either way the exception is printed and the game is still kept, with
                            // the unset date left as the new object had it.
                            try {
                                Date dateS = dateFormate.parse(mainObject.getData().get(i).getScoredate());
                                scoreBoardViewScheduleData.setDtScoreDate(dateS);
                                scoreBoardViewScheduleData.setDateTime(formate.parse(mainObject.getData().get(i).getScoredate() + " " + mainObject.getData().get(i).getScoretime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // The referee entries are rebuilt with only refid and scoreid, so
                            // every other field of the parsed referee objects is dropped. If
                            // getRefereeList returns null, the rebuilt list is empty.
                            ArrayList<EditScoreRefereeModel> refereeList = new ArrayList<>();
                            for (int j = 0; scoreBoardViewScheduleData.getRefereeList() != null && j < scoreBoardViewScheduleData.getRefereeList().size(); j++) {
                                EditScoreRefereeModel refereeModel = new EditScoreRefereeModel();
                                refereeModel.setRefid(mainObject.getData().get(i).getRefereeList().get(j).getRefid());
                                refereeModel.setScoreid(mainObject.getData().get(i).getRefereeList().get(j).getScoreid());
                                refereeList.add(refereeModel);
                            }
                            scoreBoardViewScheduleData.setRefereeList(refereeList);

                            // Score keepers are rebuilt the same way, keeping only scorekeeperid
                            // and scoreid; a null source list again gives an empty list.
                            ArrayList<EditScoreScoreKeeperModel> scoreKeeperList = new ArrayList<>();
                            for (int j = 0; scoreBoardViewScheduleData.getScoreKeeperList() != null && j < scoreBoardViewScheduleData.getScoreKeeperList().size(); j++) {
                                EditScoreScoreKeeperModel scoreKeeperModel = new EditScoreScoreKeeperModel();
                                scoreKeeperModel.setScorekeeperid(mainObject.getData().get(i).getScoreKeeperList().get(j).getScorekeeperid());
                                scoreKeeperModel.setScoreid(mainObject.getData().get(i).getScoreKeeperList().get(j).getScoreid());
                                scoreKeeperList.add(scoreKeeperModel);
                            }
                            scoreBoardViewScheduleData.setScoreKeeperList(scoreKeeperList);

                            // A referee only sees the games assigned to them
                            if (scoreBoardTYpe.equals("Referee")) {
                                // Matching is exact string equality between each entry's refid and
                                // the REFEREE_NAME extra, and the game is added once for each
                                // matching entry. A null refid throws NullPointerException, which
                                // ends the whole loop at the outer catch with only the games added
                                // up to that point.
                                for (int j = 0; j < refereeList.size(); j++) {
                                    if (refereeList.get(j).getRefid().equals(refereeName)) {
                                        scoreBoardViewSchedule_data.add(scoreBoardViewScheduleData);
                                    }
                                }
                            } else {
                                scoreBoardViewSchedule_data.add(scoreBoardViewScheduleData);
                            }
                        }
                    } else {
                        // Runs when success is false or the reply has no games: the server message
                        // is toasted, the map button is hidden and every radio is shown
                        // unselected.
                        message = mainObject.getMessage();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

                        if (scoreBoardTYpe.equals("ScoreKeeper")) {
                            btnViewmap_scheduleScore.setVisibility(View.GONE);
                        } else {
                            btnViewmap_scheduleScore.setVisibility(View.GONE);
                        }
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // Rebuilds the list for the saved grouping the same way as the grouping clicks in
                // onClick, and also marks that grouping's radio. When no game was kept each case
                // returns, leaving the old adapter and dataList on screen.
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

                            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();

                            try {
                                Date nextDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                String sDate = formatter.format(nextDate);
                                int sectionHeaderPosition = 0;
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i) instanceof ListSection) {
                                        if (sDate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                            sectionHeaderPosition = i;
                                            break;
                                        }
                                    }
                                }
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(sectionHeaderPosition + 4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            return;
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

                            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        } else {
                            return;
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

                            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        } else {
                            return;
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

                            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        } else {
                            return;
                        }
                        break;
                    default:
                        break;
                }

                break;

            //For Get Date Wise Data
            case RESULT_GETDATE_SCHEDULE_SCORE:
                // The Calendar reply is parsed and copied as above, but a game is kept only if its
                // score date string equals selectedDate exactly, so the EVENT_DATE extra must be
                // written in the same form as the server's score dates.
                scoreBoardViewSchedule_data.clear();
                try {
                    ScoreBoardViewScheduleMainObject mainObject = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(response, ScoreBoardViewScheduleMainObject.class);
                    success = mainObject.getSuccess();
                    if (success && mainObject.getData().size() > 0) {
                        // An empty selectedDate skips the loop and keeps nothing; a null one
                        // throws NullPointerException, which the catch below handles like a bad
                        // reply.
                        if (selectedDate.length() > 0) {
                            for (int i = 0; i < mainObject.getData().size(); i++) {

                                ScoreBoardViewScheduleData scoreBoardViewScheduleData=new ScoreBoardViewScheduleData();
                                scoreBoardViewScheduleData.setId(mainObject.getData().get(i).getId());
                                scoreBoardViewScheduleData.setScoredate(mainObject.getData().get(i).getScoredate());
                                scoreBoardViewScheduleData.setFieldname(mainObject.getData().get(i).getFieldname());
                                scoreBoardViewScheduleData.setTeam1id(mainObject.getData().get(i).getTeam1id());
                                scoreBoardViewScheduleData.setTeam2id(mainObject.getData().get(i).getTeam2id());
                                scoreBoardViewScheduleData.setScoretime(mainObject.getData().get(i).getScoretime());
                                scoreBoardViewScheduleData.setTeam1name(mainObject.getData().get(i).getTeam1name());
                                scoreBoardViewScheduleData.setTeam1score(mainObject.getData().get(i).getTeam1score());
                                scoreBoardViewScheduleData.setTeam2name(mainObject.getData().get(i).getTeam2name());
                                scoreBoardViewScheduleData.setTeam2score(mainObject.getData().get(i).getTeam2score());
                                scoreBoardViewScheduleData.setStatus(mainObject.getData().get(i).getStatus());
                                scoreBoardViewScheduleData.setPoolid(mainObject.getData().get(i).getPoolid());
                                scoreBoardViewScheduleData.setPoolname(mainObject.getData().get(i).getPoolname());
                                scoreBoardViewScheduleData.setDivisionid(mainObject.getData().get(i).getDivisionid());
                                scoreBoardViewScheduleData.setDivisionname(mainObject.getData().get(i).getDivisionname());
                                scoreBoardViewScheduleData.setTimeupdated(mainObject.getData().get(i).getTimeupdated());
                                scoreBoardViewScheduleData.setTeam1overtimescore(mainObject.getData().get(i).getTeam1overtimescore());
                                scoreBoardViewScheduleData.setTeam2overtimescore(mainObject.getData().get(i).getTeam2overtimescore());
                                scoreBoardViewScheduleData.setTeam1pkscore(mainObject.getData().get(i).getTeam1pkscore());
                                scoreBoardViewScheduleData.setTeam2pkscore(mainObject.getData().get(i).getTeam2pkscore());
                                scoreBoardViewScheduleData.setTeam1point(mainObject.getData().get(i).getTeam1point());
                                scoreBoardViewScheduleData.setTeam2point(mainObject.getData().get(i).getTeam2point());
                                scoreBoardViewScheduleData.setType(mainObject.getData().get(i).getType());
                                scoreBoardViewScheduleData.setTeam1q1(mainObject.getData().get(i).getTeam1q1());
                                scoreBoardViewScheduleData.setTeam1q2(mainObject.getData().get(i).getTeam1q2());
                                scoreBoardViewScheduleData.setTeam1q3(mainObject.getData().get(i).getTeam1q3());
                                scoreBoardViewScheduleData.setTeam1q4(mainObject.getData().get(i).getTeam1q4());
                                scoreBoardViewScheduleData.setTeam1t(mainObject.getData().get(i).getTeam1t());
                                scoreBoardViewScheduleData.setTeam2q1(mainObject.getData().get(i).getTeam2q1());
                                scoreBoardViewScheduleData.setTeam2q2(mainObject.getData().get(i).getTeam2q2());
                                scoreBoardViewScheduleData.setTeam2q3(mainObject.getData().get(i).getTeam2q3());
                                scoreBoardViewScheduleData.setTeam2q4(mainObject.getData().get(i).getTeam2q4());
                                scoreBoardViewScheduleData.setTeam2t(mainObject.getData().get(i).getTeam2t());
                                // Unlike the full schedule copy, this one sets no referee or score
                                // keeper lists and applies no referee filter.
                                scoreBoardViewScheduleData.setTeam1image(mainObject.getData().get(i).getTeam1image());
                                scoreBoardViewScheduleData.setTeam2image(mainObject.getData().get(i).getTeam2image());

                                // Halves & Volleyball scores

                                scoreBoardViewScheduleData.setMatchnumber(mainObject.getData().get(i).getMatchnumber());
                                scoreBoardViewScheduleData.setTeam1h1(mainObject.getData().get(i).getTeam1h1());
                                scoreBoardViewScheduleData.setTeam1h2(mainObject.getData().get(i).getTeam1h2());
                                scoreBoardViewScheduleData.setTeam2h1(mainObject.getData().get(i).getTeam2h1());
                                scoreBoardViewScheduleData.setTeam2h2(mainObject.getData().get(i).getTeam2h2());
                                scoreBoardViewScheduleData.setTeam1v1(mainObject.getData().get(i).getTeam1v1());
                                scoreBoardViewScheduleData.setTeam1v2(mainObject.getData().get(i).getTeam1v2());
                                scoreBoardViewScheduleData.setTeam1v3(mainObject.getData().get(i).getTeam1v3());
                                scoreBoardViewScheduleData.setTeam1v4(mainObject.getData().get(i).getTeam1v4());
                                scoreBoardViewScheduleData.setTeam1v5(mainObject.getData().get(i).getTeam1v5());
                                scoreBoardViewScheduleData.setTeam2v1(mainObject.getData().get(i).getTeam2v1());
                                scoreBoardViewScheduleData.setTeam2v2(mainObject.getData().get(i).getTeam2v2());
                                scoreBoardViewScheduleData.setTeam2v3(mainObject.getData().get(i).getTeam2v3());
                                scoreBoardViewScheduleData.setTeam2v4(mainObject.getData().get(i).getTeam2v4());
                                scoreBoardViewScheduleData.setTeam2v5(mainObject.getData().get(i).getTeam2v5());

                                try {
                                    Date dateS = dateFormate.parse(mainObject.getData().get(i).getScoredate());
                                    scoreBoardViewScheduleData.setDtScoreDate(dateS);
                                    scoreBoardViewScheduleData.setDateTime(formate.parse(mainObject.getData().get(i).getScoredate() + " " + mainObject.getData().get(i).getScoretime()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Plain string comparison, so both sides must use the same form
                                // with the same zero padding; a date written as 3/4 would not
                                // match one written as 03/04.
                                if (selectedDate.equals(mainObject.getData().get(i).getScoredate())) {
                                    scoreBoardViewSchedule_data.add(scoreBoardViewScheduleData);
                                }

                            }
                        }
                    } else {
                        message = mainObject.getMessage();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

                        if (scoreBoardTYpe.equals("ScoreKeeper")) {
                            btnViewmap_scheduleScore.setVisibility(View.GONE);
                        } else {
                            btnViewmap_scheduleScore.setVisibility(View.GONE);
                        }

                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // Same per-grouping rebuild as for the full schedule. With Calendar replies the
                // Time grouping yields at most one date header, since every kept game has the
                // score date selectedDate.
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

                            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();

                            try {
                                Date nextDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                String sDate = formatter.format(nextDate);
                                int sectionHeaderPosition = 0;
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i) instanceof ListSection) {
                                        if (sDate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                            sectionHeaderPosition = i;
                                            break;
                                        }
                                    }
                                }
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(sectionHeaderPosition + 4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            return;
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

                            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        } else {
                            return;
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

                            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        } else {
                            return;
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

                            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        } else {
                            return;
                        }
                        break;
                    default:
                        break;
                }

                break;
        }
    }

    /**
     * Rebuilds the whole list for the given grouping from scoreBoardViewSchedule_data with no text
     * filter and sets a new adapter. With no data it still sets an adapter over an empty dataList,
     * whereas the grouping clicks return early and keep the old list.
     */
    public void searchData(String dataType) {
        if (dataType.equals("Time")) {
            divideDataSectionForTime(scoreBoardViewSchedule_data);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);

            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList);
            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
            viewScheduleAdapter.notifyDataSetChanged();
        } else {
            divideDataSection(scoreBoardViewSchedule_data, dataType);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);

            viewScheduleAdapter = new ViewScheduleOtherHalvesAdapter(this, dataList);
            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
            viewScheduleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds dataList from the given list the same way getFinalList builds it from sortedList:
     * sList is sorted in place, then each row is added after a header the first time its key
     * appears. It creates no adapter, so whichever adapter holds dataList shows the change only
     * once notified.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> sList) {
        dataList.clear();
        headerKeys.clear();
        switch (dataType) {
            case "Time":
                Utils.sortAllDataList(sList);
                for (int i = 0; i < sList.size(); i++) {
                    // headerKeys.contains scans the list, so each row costs time in proportion to
                    // the number of keys seen so far.
                    if (!headerKeys.contains(sList.get(i).getScoredate())) {
                        headerKeys.add(sList.get(i).getScoredate());
                        ListSection tSecObj = new ListSection();
                        tSecObj.setTitle(sList.get(i).getScoredate());
                        dataList.add(tSecObj);
                    }
                    dataList.add(sList.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(sList);
                for (int i = 0; i < sList.size(); i++) {
                    // Team grouping keys on team1name only, so a game is listed under its first
                    // team and not under its second.
                    if (!headerKeys.contains(sList.get(i).getTeam1name())) {
                        headerKeys.add(sList.get(i).getTeam1name());
                        ListSection tSecObj = new ListSection();
                        tSecObj.setTitle(sList.get(i).getTeam1name());
                        dataList.add(tSecObj);
                    }
                    dataList.add(sList.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(sList);
                for (int i = 0; i < sList.size(); i++) {
                    if (!headerKeys.contains(sList.get(i).getDivisionname())) {
                        headerKeys.add(sList.get(i).getDivisionname());
                        ListSection tSecObj = new ListSection();
                        tSecObj.setTitle(sList.get(i).getDivisionname());
                        dataList.add(tSecObj);
                    }
                    dataList.add(sList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(sList);
                for (int i = 0; i < sList.size(); i++) {
                    if (!headerKeys.contains(sList.get(i).getFieldname())) {
                        headerKeys.add(sList.get(i).getFieldname());
                        ListSection tSecObj = new ListSection();
                        tSecObj.setTitle(sList.get(i).getFieldname());
                        dataList.add(tSecObj);
                    }
                    dataList.add(sList.get(i));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reports this screen to the app's screen tracking each time the activity comes to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this, getResources().getString(R.string.view_schedule_creator_screen), "ViewScheduleOtherHalvesActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    // Copies every schedule entry into sortedList, keyed by team, field or division
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> scoreData, String dataType) {
        // The key for the chosen grouping only decides whether it is new to sectionKeys; both
        // branches build the same full copy, so sortedList gets one new object per row in input
        // order. For keys A, B, A the result is sectionKeys [A, B] and three copies in that order,
        // later sorted. Each caller passes scoreBoardViewSchedule_data as scoreData, which matters
        // because the loop bound comes from scoreData while the copies read from the field.
        sectionKeys.clear();
        sortedList.clear();
        for (int i = 0; i < scoreData.size(); i++) {
            String stDate = "";
            ScoreBoardViewScheduleData rowCopy;
            switch (dataType) {
                case "Team":
                    // String.valueOf turns a null name into the text "null", so games lacking that
                    // name all share one key; an unknown grouping leaves the key as the empty
                    // string.
                    stDate = String.valueOf(scoreData.get(i).getTeam1name());
                    break;
                case "Field":
                    stDate = String.valueOf(scoreData.get(i).getFieldname());
                    break;
                case "Division":
                    stDate = String.valueOf(scoreData.get(i).getDivisionname());
                    break;
                default:
                    break;
            }

            if (!sectionKeys.contains(stDate)) {
                sectionKeys.add(stDate);
                rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scoreBoardViewSchedule_data.get(i).getId());
                rowCopy.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                rowCopy.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                rowCopy.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                rowCopy.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                rowCopy.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                rowCopy.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                rowCopy.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                rowCopy.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                rowCopy.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                rowCopy.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                rowCopy.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                rowCopy.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                rowCopy.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                rowCopy.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                rowCopy.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
                rowCopy.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                rowCopy.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                rowCopy.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                rowCopy.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                rowCopy.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                rowCopy.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                rowCopy.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                rowCopy.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                rowCopy.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                rowCopy.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());

                rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());

                // Halves & Volleyball scores

                rowCopy.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                rowCopy.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                rowCopy.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                rowCopy.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                rowCopy.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                rowCopy.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                rowCopy.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                rowCopy.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                rowCopy.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                rowCopy.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                rowCopy.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                rowCopy.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                rowCopy.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                rowCopy.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                rowCopy.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                try {
                    // Both dates are set on these copies, unlike divideDataSectionForTime, which
                    // sets dtScoreDate to null and fills only dateTime.
                    Date dateS = dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate());
                    rowCopy.setDtScoreDate(dateS);
                    rowCopy.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sortedList.add(rowCopy);
            } else {
                rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scoreBoardViewSchedule_data.get(i).getId());
                rowCopy.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                rowCopy.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                rowCopy.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                rowCopy.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                rowCopy.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                rowCopy.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                rowCopy.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                rowCopy.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                rowCopy.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                rowCopy.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                rowCopy.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                rowCopy.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                rowCopy.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                rowCopy.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                rowCopy.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
                rowCopy.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                rowCopy.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                rowCopy.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                rowCopy.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                rowCopy.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                rowCopy.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                rowCopy.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                rowCopy.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                rowCopy.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                rowCopy.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());

                rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());

                // Halves & Volleyball scores

                rowCopy.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                rowCopy.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                rowCopy.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                rowCopy.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                rowCopy.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                rowCopy.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                rowCopy.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                rowCopy.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                rowCopy.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                rowCopy.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                rowCopy.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                rowCopy.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                rowCopy.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                rowCopy.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                rowCopy.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                try {
                    Date dateS = dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate());
                    rowCopy.setDtScoreDate(dateS);
                    rowCopy.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sortedList.add(rowCopy);
            }
        }
    }

    // Copies every schedule entry into sortedList, keyed by score date
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> sData) {

        // Copies each parsed game into sortedList as a new object, one per row in input order,
        // with the score date text as the key recorded in sectionKeys. The loop bound is
        // sData.size() but the copies read scoreBoardViewSchedule_data, the list each caller
        // passes. As in divideDataSection, both branches build the same copy.
        sectionKeys.clear();
        sortedList.clear();
        for (int i = 0; i < sData.size(); i++) {
            String stDate = "";
            ScoreBoardViewScheduleData rowCopy;
            stDate = String.valueOf(scoreBoardViewSchedule_data.get(i).getScoredate());
            if (!sectionKeys.contains(stDate)) {

                sectionKeys.add(stDate);

                rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scoreBoardViewSchedule_data.get(i).getId());
                rowCopy.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                rowCopy.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                rowCopy.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                rowCopy.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                rowCopy.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                rowCopy.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                rowCopy.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                rowCopy.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                rowCopy.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                rowCopy.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                rowCopy.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                rowCopy.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                rowCopy.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                rowCopy.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                rowCopy.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
                rowCopy.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                rowCopy.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                rowCopy.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                rowCopy.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                rowCopy.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                rowCopy.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                rowCopy.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                rowCopy.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                rowCopy.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                rowCopy.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());

                rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                // Set to null explicitly, so the date-only value parsed in completeTask is not
                // carried onto rows built for the Time grouping; dateTime is the only parsed date
                // they hold.
                rowCopy.setDtScoreDate(null);
                rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());

                // Halves & Volleyball scores

                rowCopy.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                rowCopy.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                rowCopy.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                rowCopy.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                rowCopy.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                rowCopy.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                rowCopy.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                rowCopy.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                rowCopy.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                rowCopy.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                rowCopy.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                rowCopy.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                rowCopy.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                rowCopy.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                rowCopy.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                try {
                    // A parse failure is printed, leaves dateTime as the new object had it, and
                    // the row is still added.
                    rowCopy.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sortedList.add(rowCopy);
            } else {
                rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scoreBoardViewSchedule_data.get(i).getId());
                rowCopy.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                rowCopy.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                rowCopy.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                rowCopy.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                rowCopy.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                rowCopy.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                rowCopy.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                rowCopy.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                rowCopy.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                rowCopy.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                rowCopy.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                rowCopy.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                rowCopy.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                rowCopy.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                rowCopy.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
                rowCopy.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                rowCopy.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                rowCopy.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                rowCopy.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                rowCopy.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                rowCopy.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                rowCopy.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                rowCopy.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                rowCopy.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                rowCopy.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                rowCopy.setDtScoreDate(null);
                rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                // Halves & Volleyball scores

                rowCopy.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                rowCopy.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                rowCopy.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                rowCopy.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                rowCopy.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                rowCopy.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                rowCopy.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                rowCopy.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                rowCopy.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                rowCopy.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                rowCopy.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                rowCopy.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                rowCopy.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                rowCopy.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                rowCopy.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                try {
                    rowCopy.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sortedList.add(rowCopy);
            }
        }
    }

    // Builds dataList with a section header before each new group key
    public void getFinalList(String dataType) {
        // Clearing dataList and headerKeys first makes each call replace the list rather than
        // extend it. Each grouping sorts sortedList with its own Utils sort and takes one field as
        // header title: score date, team1name, field name or division name. The rows placed in
        // dataList are the sortedList objects themselves, so the list shows those copies, not the
        // parsed originals.
        dataList.clear();
        headerKeys.clear();

        switch (dataType) {
            case "Time":
                Utils.sortAllDataList(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    // A header is added only the first time a key shows up, tested with contains
                    // on headerKeys, so each group gets exactly one header only when the rows
                    // are already sorted by that key. The sort call just above is what provides
                    // that order. For example, keys arriving as A, A, B give [header A, row, row,
                    // header B, row]. If rows with key A came back after B, they would be listed
                    // under the B header with no second A header, so any other sort order must
                    // still keep equal keys next to each other.
                    if (!headerKeys.contains(sortedList.get(i).getScoredate())) {
                        headerKeys.add(sortedList.get(i).getScoredate());
                        ListSection tSecObj = new ListSection();
                        tSecObj.setTitle(sortedList.get(i).getScoredate());
                        dataList.add(tSecObj);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Team":
                // The Team, Field and Division loops use the same first-appearance header rule as
                // the Time loop, relying on their own sort to keep equal keys together.
                Utils.sortDataTeam(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    if (!headerKeys.contains(sortedList.get(i).getTeam1name())) {
                        headerKeys.add(sortedList.get(i).getTeam1name());
                        ListSection tSecObj = new ListSection();
                        tSecObj.setTitle(sortedList.get(i).getTeam1name());
                        dataList.add(tSecObj);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    if (!headerKeys.contains(sortedList.get(i).getFieldname())) {
                        headerKeys.add(sortedList.get(i).getFieldname());
                        ListSection tSecObj = new ListSection();
                        tSecObj.setTitle(sortedList.get(i).getFieldname());
                        dataList.add(tSecObj);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    if (!headerKeys.contains(sortedList.get(i).getDivisionname())) {
                        headerKeys.add(sortedList.get(i).getDivisionname());
                        ListSection tSecObj = new ListSection();
                        tSecObj.setTitle(sortedList.get(i).getDivisionname());
                        dataList.add(tSecObj);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            default:
                break;
        }
    }
}
