/*
 * Shows an event's scheduled games as a sectioned list, grouped by time, field, division or team,
 * and opens a score-editing screen for a tapped game. Each time the activity resumes it posts the
 * event id to the server, and completeTask parses the reply into scheduleData. The chosen grouping
 * then runs through one path: a divide method copies scheduleData into sectionedData, getFinalList
 * flattens that into listItems with a ListSection header before each new title, and a new
 * EditScoreAdapter is set on the list. The grouping lives in dataType and is saved through
 * PrefManager, so the next launch uses it. The search box filters the current adapter, and its
 * close icon rebuilds the full list.
 */
package com.lanlenor.eventmapwizard.manageevents.scheduling;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.lanlenor.eventmapwizard.adapter.EditScoreAdapter;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScoreOtherAcivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScoreSoccerActivity;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for the toolbar, grouping rows and search controls, and as the
 * CompleteTaskListner1 callback that receives the schedule response.
 */
public class EditScheduleSoccerOtherActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    /**
     * The img* views beside each grouping row act as radio indicators. Only one shows the selected
     * drawable once data has loaded.
     */
    private ImageView scoreboard_backimageView, scoreboard_refresh, imgTime, imgField, imgDivision, imgTeam, img_score_close;
    private TextView scoreboard_title;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private ListView listview_ScoreBoard_viewSchedulecore;
    private EditText et_score_Search;
    /**
     * Request code passed to AsyncVolleyRequest. completeTask switches on it, and it is the only
     * request this screen sends.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;

    /**
     * dataType holds the current grouping ("Time", "Field", "Division" or "Team") and is first
     * read from preferences in onCreate. eventMethod and eventSportId decide which edit screen a
     * tapped row opens.
     */
    public String eventMethod,eventName, eventId, eventSportId, scoreType, dataType, message;
    /**
     * Replaced from the extras only when SCORETYPE is "Scheduling"; otherwise it stays an empty
     * list. Either way it is forwarded to whichever edit screen is opened.
     */
    public ArrayList<String> fieldNames = new ArrayList<>();

    /**
     * Rebuilt as a new instance on every list rebuild. It stays null until the first rebuild,
     * which is why the search TextWatcher wraps its call in a catch.
     */
    public EditScoreAdapter adapter;
    public Boolean success;
    /**
     * Static, so the dialog checkbox state is shared by every instance of this activity for the
     * life of the process. The stored preference is what actually keeps the dialog from returning.
     */
    public static int _CheckeboxStatus;

    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);

    /**
     * POST parameters handed to AsyncVolleyRequest on each fetch, as name/value pairs.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<Pair<String, String>>();
    /**
     * The adapter's flat list, mixing ListSection headers with ScoreBoardViewScheduleData rows, in
     * display order.
     */
    public List<ListData> listItems = new ArrayList<>();
    /**
     * Rows as parsed from the last server response; every regrouping starts from this list.
     */
    public ArrayList<ScoreBoardViewScheduleData> scheduleData = new ArrayList<>();
    /**
     * Working copy rebuilt by the divide methods and then sorted and flattened by getFinalList.
     */
    public ArrayList<ScoreBoardViewScheduleData> sectionedData = new ArrayList<>();
    /**
     * Distinct grouping keys in first-seen order, filled by the divide methods. sectionTitles
     * below holds the header titles already emitted while building listItems.
     */
    public ArrayList<String> sectionKeys = new ArrayList<>();
    public ArrayList<String> sectionTitles = new ArrayList<>();

    /**
     * Parses scoredate + " " + scoretime. hh is a 12-hour field, so the aa AM/PM marker is needed,
     * and Locale.US makes those markers parse in English whatever the device locale is.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);


    /*get view*/
    public static ImageView getScoreCloseView(EditScheduleSoccerOtherActivity currentInstance) {
        // Static accessor for the close icon, used by the search editor-action listener to hide
        // it.
        return currentInstance.img_score_close;
    }
    /*end*/


    /*UI initilize*/
    public void initUI() {
        // Must run after setContentView, because findViewById looks in that layout; onCreate calls
        // initUI right after it.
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

        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);
        // Keeps the soft keyboard from opening over the list when the screen first appears.
        KeyBoardUtils.hideKeyboard(this);

        et_score_Search = (EditText) findViewById(R.id.et_score_Search);
        img_score_close = (ImageView) findViewById(R.id.img_score_close);
        et_score_Search.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
    }
    /*end*/


    /*Activity method*/
    @Override
    public void onBackPressed() {
        // finish() replaces the default back handling so that the slide-out animation below can be
        // applied to the exit.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard_viewschedulescore);
        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // for the window to paint that color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // Views must be bound before the title is set from the extras below.
        initUI();
        /*get data from intent*/

        dataType = prefManager.getViewScheduleDataType();
        // The launching intent must carry extras, including SCORETYPE, EVENT_METHOD, EVENT_SPOTID,
        // EVENT_ID and EVENT_NAME, because they are read without null checks.
        Bundle extra = getIntent().getExtras();
        scoreType = extra.getString("SCORETYPE");
        // Only the "Scheduling" caller supplies a field-name list.
        if (scoreType.equals("Scheduling")) {
            fieldNames = extra.getStringArrayList("FIELDNAME_LIST");
        }
        eventMethod = extra.getString("EVENT_METHOD");
        eventSportId = extra.getString("EVENT_SPOTID");
        eventId = extra.getString("EVENT_ID");
        eventName = extra.getString("EVENT_NAME") ;
        scoreboard_title.setText(eventName);
     /*end*/

        listview_ScoreBoard_viewSchedulecore.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The tapped item is cast to a schedule row and passed as the UPDATESCORE
                    // extra. League events go to EditScoreLeagueActivity under the key "EVENT_ID"
                    // plus EVENT_METHOD. Other events go, by sport id, to the soccer or the
                    // generic score editor under the key "EVENTID". Each receiver reads its own
                    // key name.
                    ScoreBoardViewScheduleData eventsData = (ScoreBoardViewScheduleData) parent.getItemAtPosition(position); /*data*/
                    // A null eventMethod or eventSportId throws here, and the empty
                    // NullPointerException catch below swallows it, so the tap simply does
                    // nothing.
                    if (eventMethod.equals(getResources().getString(R.string.league))) {
                        Intent leagueScoreIntent = new Intent(EditScheduleSoccerOtherActivity.this, EditScoreLeagueActivity.class);
                        leagueScoreIntent.putExtra("EVENT_ID", eventId);
                        leagueScoreIntent.putExtra("EVENT_METHOD", eventMethod);
                        leagueScoreIntent.putExtra("UPDATESCORE", eventsData);
                        leagueScoreIntent.putExtra("FIELDNAME_LIST", fieldNames);
                        startActivity(leagueScoreIntent);
                    } else {
                        // Utils.event_soccer is the sport id that selects the soccer-specific
                        // editor; any other sport id uses EditScoreOtherAcivity.
                        if (eventSportId.equals(Utils.event_soccer)) {
                            Intent soccerScoreIntent = new Intent(EditScheduleSoccerOtherActivity.this, EditScoreSoccerActivity.class);
                            soccerScoreIntent.putExtra("EVENTID", eventId);
                            soccerScoreIntent.putExtra("UPDATESCORE", eventsData);
                            soccerScoreIntent.putExtra("FIELDNAME_LIST", fieldNames);
                            startActivity(soccerScoreIntent);
                        } else {

                            Intent otherAllIntent = new Intent(EditScheduleSoccerOtherActivity.this, EditScoreOtherAcivity.class);
                            otherAllIntent.putExtra("EVENTID", eventId);
                            otherAllIntent.putExtra("UPDATESCORE", eventsData);
                            otherAllIntent.putExtra("FIELDNAME_LIST", fieldNames);
                            startActivity(otherAllIntent);
                        }
                    }
                    // Called after startActivity so that the slide animation applies to the screen
                    // being opened.
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                } catch (NullPointerException e) {

                }
            }
        });


        // Filters the current adapter on every keystroke. Filtering only narrows what the adapter
        // already holds and does not touch scheduleData.
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // If no list has been built yet, adapter is null. The NullPointerException is
                    // caught and printed, and typing continues.
                    adapter.filter(s.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the keyboard's search action: it hides the close icon and the
                // keyboard and returns true to consume the event. Any other action returns false,
                // so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    EditScheduleSoccerOtherActivity.getScoreCloseView(EditScheduleSoccerOtherActivity.this).setVisibility(View.GONE);
                    //hide keyboard
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        // Fetching in onResume instead of onCreate reloads the schedule each time the user comes
        // back from an edit screen, so saved scores show up.
        super.onResume();
        /*Server request*/
       if (connectionDetector.isConnectingToInternet()) {
            {
                requestParams.add(new Pair("eventid", eventId));
                requestParams.add(new Pair("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes()))); /*Pass tine zone offset in minute.*/
                // AsyncVolleyRequest shows the please-wait message, posts requestParams to the
                // schedule-score URL and reports back to completeTask with
                // RESULT_GET_SCHEDULE_SCORE.
                AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScheduleSoccerOtherActivity.this, requestParams, EditScheduleSoccerOtherActivity.this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                asyncVolleyRequest.execute(Config.viewScheduleScore_poolplay_score_url);
            }
        } else {
             // When offline, nothing is fetched, and the list keeps whatever it showed before.
             Toast.makeText(EditScheduleSoccerOtherActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
       }
        /*end Server*/
        if (Utils.updateScoreDialogStatus == 1 && prefManager.getUpdateScoreDialogStatus() == 0) {
            // The update-score note appears only while the shared Utils flag is 1 and the stored
            // preference is still 0. Ticking the dialog's checkbox sets that preference to 1.
            dialogUpdateScoreMsg();
        }

    }


    @Override
    public void onClick(View v) {
        // Alpha animation gives tap feedback on the pressed icon; it is loaded fresh for each
        // click.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(myAnim);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            // Refresh re-posts the same request and resets all four indicators to unselected. When
            // the response arrives, completeTask marks the indicator matching dataType again.
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(myAnim);
                if (connectionDetector.isConnectingToInternet()) {
                    requestParams.add(new Pair("eventid", eventId));
                    requestParams.add(new Pair("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    asyncVolleyRequest.execute(Config.viewScheduleScore_poolplay_score_url);
                    imgField.startAnimation(myAnim);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            // Each grouping row sets dataType and persists it. It rebuilds the list only if rows
            // are already loaded; otherwise the choice takes effect when the next response
            // arrives.
            case R.id.layoutTime:
                dataType = "Time";
                prefManager.setViewScheduleDataType("Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    // Time grouping uses its own divide method, which keys by scoredate.
                    divideDataSectionForTime(scheduleData);
                    // getFinalList sorts sectionedData again with the sorter for the chosen type.
                    // For Field, Division and Team, that later sort sets the final order.
                    Utils.sortAllDataList(sectionedData);
                    getFinalList(dataType);
                    // A new adapter is built over listItems each time instead of updating the old
                    // one.
                    adapter = new EditScoreAdapter(this, listItems);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.layoutField:
                dataType = "Field";
                prefManager.setViewScheduleDataType("Field");
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sectionedData);
                    getFinalList(dataType);
                    adapter = new EditScoreAdapter(this, listItems);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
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
                    Utils.sortAllDataList(sectionedData);
                    getFinalList(dataType);
                    adapter = new EditScoreAdapter(this, listItems);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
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
                    Utils.sortAllDataList(sectionedData);
                    getFinalList(dataType);
                    adapter = new EditScoreAdapter(this, listItems);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Tapping into the search box reveals the close icon used to clear the search.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                break;
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged with an empty string before searchData
                // rebuilds the full grouped list from scheduleData.
                et_score_Search.setText("");
                searchData(dataType);
                break;
        }
    }
    /*end*/


    /*copy the schedule data, grouping section keys by the selected type*/
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> sectionedData, String type) {

        // Both lists are cleared first, so repeated calls do not stack duplicates. The key comes
        // from team1name, fieldname or divisionname. Any other type, such as "Time", matches no
        // case and leaves every key as "". The loop is bounded by the parameter but copies from
        // the scheduleData field by index, so callers must pass scheduleData; every caller here
        // does.
        sectionKeys.clear();
       this.sectionedData.clear();
        for (int i = 0; i < sectionedData.size(); i++) {

            String key_scoredate = "";
            switch (type) {
                case "Team":
                    key_scoredate = String.valueOf(sectionedData.get(i).getTeam1name());
                    break;
                case "Field":
                    key_scoredate = String.valueOf(sectionedData.get(i).getFieldname());
                    break;
                case "Division":
                    key_scoredate = String.valueOf(sectionedData.get(i).getDivisionname());
                    break;
            }

            // Both branches build the same copy; the key only decides whether sectionKeys gains an
            // entry. For fields A, B, A, sectionKeys ends as [A, B] and sectionedData holds all
            // three copies in their original order.
            if (!sectionKeys.contains(key_scoredate)) {
                sectionKeys.add(key_scoredate);
                ScoreBoardViewScheduleData data = null;
                // Each row is a fresh copy, so the date fields set here and the later sorting act
                // on objects separate from the scheduleData entries.
                data = new ScoreBoardViewScheduleData();
                data.setId(scheduleData.get(i).getId());
                data.setScoredate(scheduleData.get(i).getScoredate());
                data.setFieldname(scheduleData.get(i).getFieldname());
                data.setTeam1id(scheduleData.get(i).getTeam1id());
                data.setTeam2id(scheduleData.get(i).getTeam2id());
                data.setScoretime(scheduleData.get(i).getScoretime());
                data.setTeam1name(scheduleData.get(i).getTeam1name());
                data.setTeam1score(scheduleData.get(i).getTeam1score());
                data.setTeam2name(scheduleData.get(i).getTeam2name());
                data.setTeam2score(scheduleData.get(i).getTeam2score());
                data.setStatus(scheduleData.get(i).getStatus());
                data.setPoolid(scheduleData.get(i).getPoolid());
                data.setPoolname(scheduleData.get(i).getPoolname());
                data.setDivisionid(scheduleData.get(i).getDivisionid());
                data.setDivisionname(scheduleData.get(i).getDivisionname());
                data.setTimeupdated(scheduleData.get(i).getTimeupdated());
                data.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                data.setTeam1point(scheduleData.get(i).getTeam1point());
                data.setTeam2point(scheduleData.get(i).getTeam2point());
                data.setType(scheduleData.get(i).getType());
                data.setScoretype(scheduleData.get(i).getScoretype());
                data.setLocks(scheduleData.get(i).getLocks());
                // If either string fails to parse, the exception is printed, that copy keeps
                // whatever date values a new object starts with, and the row is still added.
                try {
                    data.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    data.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                this.sectionedData.add(data);
            } else {
                ScoreBoardViewScheduleData data = null;
                data = new ScoreBoardViewScheduleData();
                data.setId(scheduleData.get(i).getId());
                data.setScoredate(scheduleData.get(i).getScoredate());
                data.setFieldname(scheduleData.get(i).getFieldname());
                data.setTeam1id(scheduleData.get(i).getTeam1id());
                data.setTeam2id(scheduleData.get(i).getTeam2id());
                data.setScoretime(scheduleData.get(i).getScoretime());
                data.setTeam1name(scheduleData.get(i).getTeam1name());
                data.setTeam1score(scheduleData.get(i).getTeam1score());
                data.setTeam2name(scheduleData.get(i).getTeam2name());
                data.setTeam2score(scheduleData.get(i).getTeam2score());
                data.setStatus(scheduleData.get(i).getStatus());
                data.setPoolid(scheduleData.get(i).getPoolid());
                data.setPoolname(scheduleData.get(i).getPoolname());
                data.setDivisionid(scheduleData.get(i).getDivisionid());
                data.setDivisionname(scheduleData.get(i).getDivisionname());
                data.setTimeupdated(scheduleData.get(i).getTimeupdated());
                data.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                data.setTeam1point(scheduleData.get(i).getTeam1point());
                data.setTeam2point(scheduleData.get(i).getTeam2point());
                data.setType(scheduleData.get(i).getType());
                data.setScoretype(scheduleData.get(i).getScoretype());
                data.setLocks(scheduleData.get(i).getLocks());
                try {
                    data.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    data.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                this.sectionedData.add(data);
            }
        }
    }

    /**
     * Same copying as divideDataSection, but always keyed by scoredate, and it reads the key
     * straight from scheduleData. It clears dtScoreDate and parses only the combined date-time, so
     * each copy carries only that one Date for Time grouping.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> sectionedData) {

        sectionKeys.clear();
        this.sectionedData.clear();
        for (int i = 0; i < sectionedData.size(); i++) {

            // Several games on one day share a key, so a day yields one sectionKeys entry no
            // matter how many games it has.
            String key_scoredate = String.valueOf(scheduleData.get(i).getScoredate());

            if (!sectionKeys.contains(key_scoredate)) {
                sectionKeys.add(key_scoredate);
                ScoreBoardViewScheduleData data = null;
                data = new ScoreBoardViewScheduleData();
                data.setId(scheduleData.get(i).getId());
                data.setScoredate(scheduleData.get(i).getScoredate());
                data.setFieldname(scheduleData.get(i).getFieldname());
                data.setTeam1id(scheduleData.get(i).getTeam1id());
                data.setTeam2id(scheduleData.get(i).getTeam2id());
                data.setScoretime(scheduleData.get(i).getScoretime());
                data.setTeam1name(scheduleData.get(i).getTeam1name());
                data.setTeam1score(scheduleData.get(i).getTeam1score());
                data.setTeam2name(scheduleData.get(i).getTeam2name());
                data.setTeam2score(scheduleData.get(i).getTeam2score());
                data.setStatus(scheduleData.get(i).getStatus());
                data.setPoolid(scheduleData.get(i).getPoolid());
                data.setPoolname(scheduleData.get(i).getPoolname());
                data.setDivisionid(scheduleData.get(i).getDivisionid());
                data.setDivisionname(scheduleData.get(i).getDivisionname());
                data.setTimeupdated(scheduleData.get(i).getTimeupdated());
                data.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                data.setTeam1point(scheduleData.get(i).getTeam1point());
                data.setTeam2point(scheduleData.get(i).getTeam2point());
                data.setType(scheduleData.get(i).getType());
                data.setScoretype(scheduleData.get(i).getScoretype());
                data.setLocks(scheduleData.get(i).getLocks());
                data.setDtScoreDate(null);
                try {
                    // A scoredate/scoretime pair that does not match "MM/dd/yyyy hh:mm aa" leaves
                    // dateTime unset for that row; the exception is printed and the row is kept.
                    data.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                this.sectionedData.add(data);
            } else {
                ScoreBoardViewScheduleData data = null;
                data = new ScoreBoardViewScheduleData();
                data.setId(scheduleData.get(i).getId());
                data.setScoredate(scheduleData.get(i).getScoredate());
                data.setFieldname(scheduleData.get(i).getFieldname());
                data.setTeam1id(scheduleData.get(i).getTeam1id());
                data.setTeam2id(scheduleData.get(i).getTeam2id());
                data.setScoretime(scheduleData.get(i).getScoretime());
                data.setTeam1name(scheduleData.get(i).getTeam1name());
                data.setTeam1score(scheduleData.get(i).getTeam1score());
                data.setTeam2name(scheduleData.get(i).getTeam2name());
                data.setTeam2score(scheduleData.get(i).getTeam2score());
                data.setStatus(scheduleData.get(i).getStatus());
                data.setPoolid(scheduleData.get(i).getPoolid());
                data.setPoolname(scheduleData.get(i).getPoolname());
                data.setDivisionid(scheduleData.get(i).getDivisionid());
                data.setDivisionname(scheduleData.get(i).getDivisionname());
                data.setTimeupdated(scheduleData.get(i).getTimeupdated());
                data.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                data.setTeam1point(scheduleData.get(i).getTeam1point());
                data.setTeam2point(scheduleData.get(i).getTeam2point());
                data.setType(scheduleData.get(i).getType());
                data.setScoretype(scheduleData.get(i).getScoretype());
                data.setLocks(scheduleData.get(i).getLocks());
                data.setDtScoreDate(null);
                try {
                    data.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                this.sectionedData.add(data);
            }
        }
    }
    /*end*/

    /*final method*/
    public void getFinalList(String dataType) {
        // Flattens sectionedData into listItems, inserting a ListSection header the first time
        // each title appears. Sorted rows with fields A, A, B give [header A, row, row, header B,
        // row]. Grouping depends on the sort placing equal titles next to each other: if the rows
        // were in the order A, B, A, the last A row would sit under header B. A dataType that
        // matches no case leaves listItems empty.
        listItems.clear();
        sectionTitles.clear();
        switch (dataType) {

            // Time headers are the raw scoredate strings, so days are grouped by exact string
            // match.
            case "Time":
                Utils.sortAllDataList(sectionedData);
                for (int i = 0; i < sectionedData.size(); i++) {

                    String title = sectionedData.get(i).getScoredate();
                    if (!sectionTitles.contains(title)) {
                        sectionTitles.add(title);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedData.get(i).getScoredate());
                        listItems.add(section);
                    }
                    listItems.add(sectionedData.get(i));
                }
                break;
            case "Field":
                // Field, Division and Team each use their own Utils sorter here, replacing the
                // order left by the caller's sortAllDataList.
                Utils.sortDataField(sectionedData);
                for (int i = 0; i < sectionedData.size(); i++) {

                    String title = sectionedData.get(i).getFieldname();
                    if (!sectionTitles.contains(title)) {
                        sectionTitles.add(title);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedData.get(i).getFieldname());
                        listItems.add(section);
                    }
                    listItems.add(sectionedData.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(sectionedData);
                for (int i = 0; i < sectionedData.size(); i++) {

                    String title = sectionedData.get(i).getDivisionname();
                    if (!sectionTitles.contains(title)) {
                        sectionTitles.add(title);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedData.get(i).getDivisionname());
                        listItems.add(section);
                    }
                    listItems.add(sectionedData.get(i));
                }
                break;

            case "Team":
                Utils.sortDataTeam(sectionedData);
                for (int i = 0; i < sectionedData.size(); i++) {

                    // Team grouping uses only team1name. A team that appears only as team2 has no
                    // header of its own, and its games sit under their team1 header.
                    String title = sectionedData.get(i).getTeam1name();
                    if (!sectionTitles.contains(title)) {
                        sectionTitles.add(title);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedData.get(i).getTeam1name());
                        listItems.add(section);
                    }
                    listItems.add(sectionedData.get(i));
                }
                break;

        }
    }
    /*end*/

    /*------------------Response method--------------------*/
    @Override
    public void completeTask(String response, int requestCode) {
        // Only RESULT_GET_SCHEDULE_SCORE is handled; any other request code leaves the screen
        // unchanged.
        switch (requestCode) {
            case RESULT_GET_SCHEDULE_SCORE:
                // Cleared before parsing, so a failed or empty reply leaves no rows, and the
                // regrouping switch below then skips the rebuild.
                scheduleData.clear();
                try {
                    // Gson maps the reply onto ScoreBoardViewScheduleMainObject, with dates in
                    // Utils.apiDateFormate. A null response gives a null object, so the next line
                    // throws a NullPointerException. Malformed JSON throws JsonParseException.
                    // Both are caught below.
                    ScoreBoardViewScheduleMainObject totalPoolSch = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(response, ScoreBoardViewScheduleMainObject.class);
                    // success is a Boolean and is unboxed in the test below. A missing success
                    // value therefore also ends in the NullPointerException catch.
                    success = totalPoolSch.getSuccess();
                    // Rows are kept only when success is true and data is non-empty. Otherwise the
                    // server message is shown and all indicators are reset to unselected.
                    if (success && totalPoolSch.getData().size() > 0) {
                        for (int i = 0; i < totalPoolSch.getData().size(); i++) {
                            // Each row is copied into a new object, and its date fields are parsed
                            // with the activity's formats, so the Date values do not come from
                            // Gson.
                            ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                            data.setId(totalPoolSch.getData().get(i).getId());
                            data.setScoredate(totalPoolSch.getData().get(i).getScoredate());
                            data.setFieldname(totalPoolSch.getData().get(i).getFieldname());
                            data.setTeam1id(totalPoolSch.getData().get(i).getTeam1id());
                            data.setTeam2id(totalPoolSch.getData().get(i).getTeam2id());
                            data.setScoretime(totalPoolSch.getData().get(i).getScoretime());
                            data.setTeam1name(totalPoolSch.getData().get(i).getTeam1name());
                            data.setTeam1score(totalPoolSch.getData().get(i).getTeam1score());
                            data.setTeam2name(totalPoolSch.getData().get(i).getTeam2name());
                            data.setTeam2score(totalPoolSch.getData().get(i).getTeam2score());
                            data.setStatus(totalPoolSch.getData().get(i).getStatus());
                            data.setPoolid(totalPoolSch.getData().get(i).getPoolid());
                            data.setPoolname(totalPoolSch.getData().get(i).getPoolname());
                            data.setDivisionid(totalPoolSch.getData().get(i).getDivisionid());
                            data.setDivisionname(totalPoolSch.getData().get(i).getDivisionname());
                            data.setTimeupdated(totalPoolSch.getData().get(i).getTimeupdated());
                            data.setTeam1overtimescore(totalPoolSch.getData().get(i).getTeam1overtimescore());
                            data.setTeam2overtimescore(totalPoolSch.getData().get(i).getTeam2overtimescore());
                            data.setTeam1pkscore(totalPoolSch.getData().get(i).getTeam1pkscore());
                            data.setTeam2pkscore(totalPoolSch.getData().get(i).getTeam2pkscore());
                            data.setTeam1point(totalPoolSch.getData().get(i).getTeam1point());
                            data.setTeam2point(totalPoolSch.getData().get(i).getTeam2point());
                            data.setType(totalPoolSch.getData().get(i).getType());
                            data.setScoretype(totalPoolSch.getData().get(i).getScoretype());
                            data.setLocks(totalPoolSch.getData().get(i).getLocks());
                            try {
                                // dtScoreDate holds the day alone and dateTime holds day plus
                                // time. A parse failure skips the remaining assignment for that
                                // row but still adds it.
                                data.setDtScoreDate(dateFormat.parse(totalPoolSch.getData().get(i).getScoredate()));
                                data.setDateTime(dateTimeFormat.parse(totalPoolSch.getData().get(i).getScoredate()+" "+totalPoolSch.getData().get(i).getScoretime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            scheduleData.add(data);
                        }
                    } else {
                        message = totalPoolSch.getMessage();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }
             
                // Redraws using the saved grouping and marks its indicator. This runs only when
                // rows were parsed, and a dataType outside the four names draws nothing.
                switch(dataType){
                    case "Time":
                        if (scheduleData.size() > 0) {
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            // Same rebuild sequence as the grouping clicks in onClick: divide,
                            // sort, flatten, then set a new adapter.
                            divideDataSectionForTime(scheduleData);
                            Utils.sortAllDataList(sectionedData);
                            getFinalList(dataType);
                            adapter = new EditScoreAdapter(this, listItems);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case "Field":
                        if (scheduleData.size() > 0) {
                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData,dataType);
                            Utils.sortAllDataList(sectionedData);
                            getFinalList(dataType);
                            adapter = new EditScoreAdapter(this, listItems);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case "Division":
                        if (scheduleData.size() > 0) {
                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData,dataType);
                            Utils.sortAllDataList(sectionedData);
                            getFinalList(dataType);
                            adapter = new EditScoreAdapter(this, listItems);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case "Team":
                        if (scheduleData.size() > 0) {
                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData,dataType);
                            Utils.sortAllDataList(sectionedData);
                            getFinalList(dataType);
                            adapter = new EditScoreAdapter(this, listItems);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
                break;
        }
    }
    /*end response*/

    /*update score note dialog with a "do not show again" checkbox*/
    public void dialogUpdateScoreMsg()

    {
        // The dialog is built fresh on each call. Its only outcomes are dismissing it and toggling
        // the stored do-not-show preference.
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new

                ColorDrawable(0));
        // This resource replaces the transparent ColorDrawable set just above as the window
        // background.
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // The no-title feature must be requested before setContentView, because Android rejects
        // window features once content has been added.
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
        RelativeLayout layout_show_again = (RelativeLayout) dialog.findViewById(R.id.layout_show_again);
        layout_show_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the shared static flag, swaps the checkbox image and writes 0 or
                // 1 to preferences. A stored 1 stops onResume from showing this dialog again.
                if (_CheckeboxStatus == 1) {
                    _CheckeboxStatus = 0;
                    checkBox.setImageResource(R.drawable.ic_action_checkbox_un_checked);
                    prefManager.setUpdateScoreDialogStatus(0);
                } else {
                    _CheckeboxStatus = 1;
                    checkBox.setImageResource(R.drawable.ic_checkbox_checked);
                    prefManager.setUpdateScoreDialogStatus(1);
                }
            }
        });
        // Not cancelable, so back presses and outside touches are ignored; only "Got it" dismisses
        // it.
        dialog.setCancelable(false);
        dialog.show();
    }
    /*end*/


    /*call search data*/

    public void searchData(String dataType) {
        // Rebuilds the full list from scheduleData for the current grouping, discarding any search
        // narrowing. With no rows loaded, it sets an adapter over an empty list.
        if (dataType.equals("Time")) {
            divideDataSectionForTime(scheduleData);
            Utils.sortAllDataList(sectionedData);
            getFinalList(dataType);
            adapter = new EditScoreAdapter(this, listItems);
            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // Field, Division and Team share divideDataSection. Any other name groups every row
            // under an empty key, and getFinalList then emits nothing.
            divideDataSection(scheduleData, dataType);
            Utils.sortAllDataList(sectionedData);
            getFinalList(dataType);
            adapter = new EditScoreAdapter(this, listItems);
            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }


    }
    /*end*/


    /*seach on the basses of title*/
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> sectionedData) {
        // Both output lists are cleared first, so each call replaces the previous contents rather
        // than adding to them.
        listItems.clear();
        sectionTitles.clear();
        switch (dataType) {

            case "Time":
                Utils.sortAllDataList(sectionedData);
                for (int i = 0; i < sectionedData.size(); i++) {

                    // Time headers use the scoredate string. As in getFinalList, a header is added
                    // only the first time its title appears.
                    String title = sectionedData.get(i).getScoredate();
                    if (!sectionTitles.contains(title)) {
                        sectionTitles.add(title);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedData.get(i).getScoredate());
                        listItems.add(section);
                    }
                    listItems.add(sectionedData.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(sectionedData);
                for (int i = 0; i < sectionedData.size(); i++) {

                    // A field header is emitted only once, so field rows must already be next to
                    // each other after sortDataField.
                    String title = sectionedData.get(i).getFieldname();
                    if (!sectionTitles.contains(title)) {
                        sectionTitles.add(title);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedData.get(i).getFieldname());
                        listItems.add(section);
                    }
                    listItems.add(sectionedData.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(sectionedData);
                for (int i = 0; i < sectionedData.size(); i++) {

                    // Division headers follow the same rule, so sortDataDivision must leave rows
                    // with the same division name next to each other.
                    String title = sectionedData.get(i).getDivisionname();
                    if (!sectionTitles.contains(title)) {
                        sectionTitles.add(title);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedData.get(i).getDivisionname());
                        listItems.add(section);
                    }
                    listItems.add(sectionedData.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(sectionedData);
                for (int i = 0; i < sectionedData.size(); i++) {

                    // Team sections are keyed on team1name alone, matching getFinalList.
                    String title = sectionedData.get(i).getTeam1name();
                    if (!sectionTitles.contains(title)) {
                        sectionTitles.add(title);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedData.get(i).getTeam1name());
                        listItems.add(section);
                    }
                    listItems.add(sectionedData.get(i));
                }
                break;

        }
    }
    /*end*/

}
