/*
 * Shows an event's game schedule so a scorekeeper can pick a game and edit its score. Each
 * onResume and each refresh tap requests the schedule, and completeTask parses the JSON into
 * allScoreData. The grouping in dataType, saved in PrefManager, then drives one chain:
 * divideDataSection or divideDataSectionForTime copies rows into sectionedScoreData, Utils sorts
 * them, getFinalList interleaves ListSection headers with rows in finalList, and a new
 * GameEditScheduleAdapter is set on the list. The steps must run in that order, since each reads
 * the list the step before it filled. Tapping a row opens a score editor chosen by eventMethod,
 * and search text goes to the adapter's filter.
 */
package com.lanlenor.eventmapwizard.manageevents.scorekeeping;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.activity.ViewEventMapActivity;
import com.lanlenor.eventmapwizard.adapter.GameEditScheduleAdapter;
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
import com.google.gson.JsonParseException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for every view wired in initUI, as the CompleteTaskListner1 that
 * AsyncVolleyRequest reports the schedule response to, and as the ADListListner that AdListAPI
 * calls back with ad data.
 */
public class SKEditScheduleBeachSoccerActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, ADListListner {

    /**
     * The four img* views are radio icons that show which of the four groupings is selected;
     * btnViewmap_scheduleScore is hidden by initUI.
     */
    private ImageView scoreboard_backimageView, scoreboard_refresh, imgTime, imgField, imgDivision,imgTeam;private Button btnViewmap_scheduleScore;

    /**
     * Tappable rows that select the Time, Field, Division or Team grouping; each one pairs with
     * the img* icon of the same name.
     */
    private LinearLayout layoutTime, layoutField, layoutDivision,layoutTeam;
    private TextView scoreboard_title;
    private ListView listview_ScoreBoard_viewSchedulecore;
    /**
     * Request code passed to AsyncVolleyRequest for the schedule fetch; completeTask ignores
     * results that carry any other code.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    public ConnectionDetector connectionDetector;
    public PrefManager prefManager;
    public AdListAPI adListApi;
    /**
     * Empty parameter list handed to every AsyncVolleyRequest; all query values travel in the URL
     * instead.
     */
    public List<Pair<String, String>> requestParams;
    /**
     * Backing list for the adapter, holding ListSection headers mixed with
     * ScoreBoardViewScheduleData rows. getFinalList and searchDataList clear and refill it in
     * place, and a new adapter is built after each refill.
     */
    public List<ListData> finalList;
    /**
     * allScoreData holds the parsed response and is the source for every regrouping;
     * sectionedScoreData holds the per-grouping copies that getFinalList reads.
     */
    public ArrayList<ScoreBoardViewScheduleData> allScoreData,sectionedScoreData,searchDataList;
    public GameEditScheduleAdapter adapter;
    /**
     * sectionKeys records the distinct grouping keys seen by the divide methods; titleKeys records
     * the header titles already emitted by getFinalList and searchDataList, so each title gets one
     * header.
     */
    public ArrayList<String> sectionKeys,titleKeys;
    /**
     * dataType is one of "Time", "Field", "Division" or "Team". The switches in this class match
     * those exact strings, and any other value leaves the list unbuilt.
     */
    public String eventId,eventName,dataType,eventMethod;
    /**
     * dateFormat parses the scoredate string alone; dateTimeFormat parses scoredate and scoretime
     * joined by one space.
     */
    public DateFormat dateTimeFormat,dateFormat;
    public Boolean success;
    public String message;
    private EditText et_score_Search;
    /**
     * Static, so the "don't show again" toggle state carries over between dialogs and instances in
     * one process; it is not loaded from PrefManager.
     */
    public static int _CheckeboxStatus;
    private ImageView img_score_close;

    /**
     * Creates the helpers and the empty working lists once per instance, before onCreate runs; the
     * lists are reused and cleared, never replaced.
     */
    public SKEditScheduleBeachSoccerActivity() {
        connectionDetector = new ConnectionDetector(this);
        prefManager = new PrefManager(this);
        adListApi = new AdListAPI(this,this);
        requestParams = new ArrayList<Pair<String, String>>();
        finalList = new ArrayList<ListData>();
        allScoreData = new ArrayList<ScoreBoardViewScheduleData>();
        sectionedScoreData = new ArrayList<ScoreBoardViewScheduleData>();
        searchDataList = new ArrayList<ScoreBoardViewScheduleData>();
        sectionKeys = new ArrayList<String>();
        titleKeys = new ArrayList<String>();
        // Locale.US keeps the AM/PM marker read by "aa" in English whatever the device locale.
        // "hh" is the 12-hour clock, so the marker decides morning or evening.
        dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    }
    /**
     * Sets the status bar colour, binds the views, reads the saved grouping and the intent extras,
     * starts the ad request and wires the list and search listeners. The schedule is not requested
     * here; onResume, which runs right after onCreate, does that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard_viewschedulescore);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
        }
        initUI();
        // Read before any data arrives, so completeTask knows which grouping to build when the
        // response lands.
        dataType = prefManager.getViewScheduleDataType();
        Bundle bundle = getIntent().getExtras();
        ArrayList<String> fieldNames = bundle.getStringArrayList("FIELDNAME_LIST");
        eventMethod = bundle.getString("EVENT_METHOD");
        eventId = bundle.getString("EVENT_ID");
        eventName = bundle.getString("EVENT_NAME");
        scoreboard_title.setText(eventName);
        // Asks AdListAPI for ads for this screen, user and event; results come back through
        // getADList and getADBanner.
        adListApi.apiCallAdList("EditViewSchedule",prefManager.getUserId(), eventId);
        listview_ScoreBoard_viewSchedulecore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {

                // Only NullPointerException is caught: a null eventMethod makes equals throw here,
                // and the tap then does nothing.
                try {
                    Object object = arg0.getItemAtPosition(arg2);
                    ScoreBoardViewScheduleData pojo = (ScoreBoardViewScheduleData) object;
                    // League events open SKEditScoreLeagueActivity and every other method opens
                    // SKEditScoreBeachSoccerActivity; both get the event id and the tapped row
                    // under UPDATESCORE.
                    if (eventMethod.equals(getResources().getString(R.string.league))){
                        Intent intent = new Intent(SKEditScheduleBeachSoccerActivity.this, SKEditScoreLeagueActivity.class);
                        intent.putExtra("EVENTID", eventId);
                        intent.putExtra("UPDATESCORE", pojo);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(SKEditScheduleBeachSoccerActivity.this, SKEditScoreBeachSoccerActivity.class);
                        intent.putExtra("EVENTID", eventId);
                        intent.putExtra("UPDATESCORE", pojo);
                        startActivity(intent);
                    }
                    // The slide applies to the editor opening over this screen; when it closes,
                    // onResume reloads the schedule.
                    overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
                } catch (NullPointerException nullPointerException) {
                }
            }
        });

        // Each keystroke passes the whole current text to the adapter's filter. Until the first
        // response arrives, adapter is still null, so the call throws, is caught and is only
        // logged.
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    adapter.filter(charSequence.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The keyboard's search action hides the close icon and the soft keyboard and consumes the
        // event; the TextWatcher has already done the filtering.
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    img_score_close.setVisibility(View.GONE);
                    InputMethodManager in = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Looks up the views and routes their clicks to onClick. et_score_Search and img_score_close
     * must be bound here, because onCreate adds listeners to them right after initUI returns.
     */
    public void initUI(){
        scoreboard_backimageView = (ImageView)findViewById(R.id.scoreboard_backimageView);
        scoreboard_refresh = (ImageView)findViewById(R.id.scoreboard_refresh);
        scoreboard_title = (TextView)findViewById(R.id.scoreboard_title);
        layoutTime = (LinearLayout)findViewById(R.id.layoutTime);
        layoutField = (LinearLayout)findViewById(R.id.layoutField);
        layoutDivision = (LinearLayout)findViewById(R.id.layoutDivision);
        layoutTeam = (LinearLayout)findViewById(R.id.layoutTeam);
        imgTime = (ImageView)findViewById(R.id.imgTime);
        imgField = (ImageView)findViewById(R.id.imgField);
        imgDivision = (ImageView)findViewById(R.id.imgDivision);
        imgTeam = (ImageView)findViewById(R.id.imgTeam);
        listview_ScoreBoard_viewSchedulecore = (ListView)findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        btnViewmap_scheduleScore = (Button)findViewById(R.id.btnViewmap_scheduleScore);
        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);
        btnViewmap_scheduleScore.setOnClickListener(this);
        btnViewmap_scheduleScore.setVisibility(View.GONE);
        KeyBoardUtils.hideKeyboard(this);
        et_score_Search = (EditText)findViewById(R.id.et_score_Search);
        img_score_close = (ImageView) findViewById(R.id.img_score_close);
        // Tapping the search box reveals the close icon through the et_score_Search case in
        // onClick.
        et_score_Search.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
    }

    /**
     * Takes the schedule response and rebuilds allScoreData. If rows exist, it regroups them by
     * the saved dataType and shows a new adapter.
     */
    @Override
    public void completeTask(String result, int requestCode) {
        if(requestCode == RESULT_GET_SCHEDULE_SCORE){
            // Cleared first, so a failed or empty response leaves no stale rows for later
            // regrouping.
            allScoreData.clear();
            try {
                // The Gson date format from Utils.apiDateFormate applies only to Date fields that
                // Gson maps; scoredate and scoretime come in as strings and are parsed by hand
                // below.
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                ScoreBoardViewScheduleMainObject mainObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                success = mainObject.getSuccess();
                // success is a Boolean, so a missing success field unboxes into a
                // NullPointerException, and so does a null data list. Both are caught below, and
                // the message toast is skipped.
                if (success && mainObject.getData().size() > 0) {
                    for (int i = 0; i < mainObject.getData().size(); i++) {
                        // Each row is copied field by field into a new object instead of keeping
                        // the parsed instance.
                        ScoreBoardViewScheduleData scoreData = new ScoreBoardViewScheduleData();
                        scoreData.setId(mainObject.getData().get(i).getId());
                        scoreData.setScoredate(mainObject.getData().get(i).getScoredate());
                        scoreData.setFieldname(mainObject.getData().get(i).getFieldname());
                        scoreData.setTeam1id(mainObject.getData().get(i).getTeam1id());
                        scoreData.setTeam2id(mainObject.getData().get(i).getTeam2id());
                        scoreData.setScoretime(mainObject.getData().get(i).getScoretime());
                        scoreData.setTeam1name(mainObject.getData().get(i).getTeam1name());
                        scoreData.setTeam1score(mainObject.getData().get(i).getTeam1score());
                        scoreData.setTeam2name(mainObject.getData().get(i).getTeam2name());
                        scoreData.setTeam2score(mainObject.getData().get(i).getTeam2score());
                        scoreData.setStatus(mainObject.getData().get(i).getStatus());
                        scoreData.setPoolid(mainObject.getData().get(i).getPoolid());
                        scoreData.setPoolname(mainObject.getData().get(i).getPoolname());
                        scoreData.setDivisionid(mainObject.getData().get(i).getDivisionid());
                        scoreData.setDivisionname(mainObject.getData().get(i).getDivisionname());
                        scoreData.setTeam1overtimescore(mainObject.getData().get(i).getTeam1overtimescore());
                        scoreData.setTeam2overtimescore(mainObject.getData().get(i).getTeam2overtimescore());
                        scoreData.setTeam1pkscore(mainObject.getData().get(i).getTeam1pkscore());
                        scoreData.setTeam2pkscore(mainObject.getData().get(i).getTeam2pkscore());
                        scoreData.setTeam1point(mainObject.getData().get(i).getTeam1point());
                        scoreData.setTeam2point(mainObject.getData().get(i).getTeam2point());
                        scoreData.setType(mainObject.getData().get(i).getType());
                        scoreData.setScoretype(mainObject.getData().get(i).getScoretype());
                        Date dtscoredate = null;
                        // If scoredate fails to parse, both date fields are skipped, but the row
                        // is still added with its string fields.
                        try {
                            dtscoredate = dateFormat.parse(mainObject.getData().get(i).getScoredate());
                            scoreData.setDtScoreDate(dtscoredate);
                            // A scoredate in MM/dd/yyyy form and a scoretime in hh:mm aa form,
                            // joined by a space, match the dateTimeFormat pattern and give one
                            // full Date.
                            Date dateTime = dateTimeFormat.parse(mainObject.getData().get(i).getScoredate() + " " + mainObject.getData().get(i).getScoretime());
                            scoreData.setDateTime(dateTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        allScoreData.add(scoreData);
                    }
                } else {
                    message = mainObject.getMessage();
                    Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                }
            }catch (NullPointerException | JsonParseException e){
                e.printStackTrace();
            }

            // Runs even after a caught parse failure. With no rows, every case skips the rebuild,
            // so any adapter set earlier stays on screen.
            switch (dataType) {
                // Time groups by scoredate through divideDataSectionForTime; the other three
                // groupings share divideDataSection.
                case "Time":
                    if (allScoreData.size() > 0) {
                        imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        divideDataSectionForTime(allScoreData);
                        // Sorts the copies once here, then getFinalList sorts them again with the
                        // sorter for the grouping before it adds headers.
                        Utils.sortAllDataList(sectionedScoreData);
                        getFinalList(dataType);
                        // A new adapter over finalList each time, since finalList has just been
                        // cleared and refilled.
                        adapter = new GameEditScheduleAdapter(SKEditScheduleBeachSoccerActivity.this, finalList);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case "Field":
                    if (allScoreData.size() > 0) {
                        imgField.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        divideDataSection(allScoreData,dataType);
                        Utils.sortAllDataList(sectionedScoreData);
                        getFinalList(dataType);
                        adapter = new GameEditScheduleAdapter(SKEditScheduleBeachSoccerActivity.this, finalList);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case "Division":
                    if (allScoreData.size() > 0) {
                        imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        divideDataSection(allScoreData,dataType);
                        Utils.sortAllDataList(sectionedScoreData);
                        getFinalList(dataType);
                        adapter = new GameEditScheduleAdapter(SKEditScheduleBeachSoccerActivity.this, finalList);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case "Team":
                    if (allScoreData.size() > 0) {
                        imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        divideDataSection(allScoreData,dataType);
                        Utils.sortAllDataList(sectionedScoreData);
                        getFinalList(dataType);
                        adapter = new GameEditScheduleAdapter(SKEditScheduleBeachSoccerActivity.this, finalList);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Runs on every return to this screen, so after a score is edited in the next activity the
     * schedule is fetched and rebuilt again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(connectionDetector.isConnectingToInternet()){
            // The query string carries the token, username, event id and the device's offset from
            // UTC in minutes; the values are appended as they are, without URL encoding.
            String scorekeeper_getschedule_url = Config.scorekeeper_getschedule_url + "?token=" + prefManager.getToken() + "&username=" + MyConstants.username + "&eventid="+eventId +"&timezone_offset_minutes="+ Utils.getTimeZoneOffsetInMinutes();
            // The same code goes in as both request-code arguments; completeTask compares the one
            // it gets back with RESULT_GET_SCHEDULE_SCORE.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), SKEditScheduleBeachSoccerActivity.this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, RESULT_GET_SCHEDULE_SCORE,false).execute(scorekeeper_getschedule_url);
        }else{
            Toast.makeText(this,getResources().getString(R.string.check_internet_connection),Toast.LENGTH_SHORT).show();
        }

        // The update-score hint dialog opens only when the flag in Utils equals 1 and the
        // preference is 0; ticking "don't show again" stores 1 there.
        if (Utils.updateScoreDialogStatus==1 && prefManager.getUpdateScoreDialogStatus() == 0) {
            dialogUpdateScoreMsg();
        }
    }

    /**
     * Handles every click registered in initUI. The fade animation is loaded on each click, though
     * only some branches play it.
     */
    @Override
    public void onClick(View v) {
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(myFadeInAnimation);
                // finish comes before overridePendingTransition, so the exit slide applies to this
                // closing activity.
                finish();
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_in_right);
                break;
            // Refresh fetches again with the username stored in PrefManager and clears all radio
            // icons; completeTask marks the saved grouping again once rows arrive.
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(myFadeInAnimation);
                if(connectionDetector.isConnectingToInternet()){
                    String scorekeeper_getschedule_url = Config.scorekeeper_getschedule_url + "?token=" + prefManager.getToken() + "&username=" + prefManager.getUserName() + "&eventid="+eventId +"&timezone_offset_minutes="+Utils.getTimeZoneOffsetInMinutes();
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), SKEditScheduleBeachSoccerActivity.this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, RESULT_GET_SCHEDULE_SCORE,false).execute(scorekeeper_getschedule_url);
                    imgField.startAnimation(myFadeInAnimation);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                }else{
                    Toast.makeText(this,getResources().getString(R.string.check_internet_connection),Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.layoutTime:
                // Each grouping tap updates dataType and saves it, so the next launch of this
                // screen opens in the same grouping. It rebuilds only if rows are already loaded;
                // otherwise completeTask builds the list later.
                dataType = "Time";
                prefManager.setViewScheduleDataType("Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if(allScoreData.size()>0) {
                    divideDataSectionForTime(allScoreData);
                    Utils.sortAllDataList(sectionedScoreData);
                    getFinalList(dataType);
                    adapter = new GameEditScheduleAdapter(SKEditScheduleBeachSoccerActivity.this, finalList);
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
                if(allScoreData.size()>0) {
                    divideDataSection(allScoreData, dataType);
                    Utils.sortAllDataList(sectionedScoreData);
                    getFinalList(dataType);
                    adapter = new GameEditScheduleAdapter(SKEditScheduleBeachSoccerActivity.this, finalList);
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
                if(allScoreData.size()>0) {
                    divideDataSection(allScoreData, dataType);
                    Utils.sortAllDataList(sectionedScoreData);
                    getFinalList(dataType);
                    adapter = new GameEditScheduleAdapter(SKEditScheduleBeachSoccerActivity.this, finalList);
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
                if(allScoreData.size()>0) {
                    divideDataSection(allScoreData, dataType);
                    Utils.sortAllDataList(sectionedScoreData);
                    getFinalList(dataType);
                    adapter = new GameEditScheduleAdapter(SKEditScheduleBeachSoccerActivity.this, finalList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;

            // Opens the event map and finishes this screen, so going back from the map does not
            // return here.
            case R.id.btnViewmap_scheduleScore:
                Intent intentgame = new Intent(SKEditScheduleBeachSoccerActivity.this, ViewEventMapActivity.class);
                intentgame.putExtra("EVENT_ID", eventId);
                startActivity(intentgame);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                break;

            // Clearing the text fires the TextWatcher, which filters the current adapter with an
            // empty string; searchData then replaces that adapter with an unfiltered one built
            // from allScoreData.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");

                searchData(dataType);
                break;
        }
    }

    /**
     * Rebuilds the list for the given grouping from allScoreData. Unlike the onClick cases it does
     * not check for rows first; with none, finalList ends up empty and an empty adapter is set.
     */
    public void searchData(String datatype){
        if(datatype.equals("Time")){
            divideDataSectionForTime(allScoreData);
            Utils.sortAllDataList(sectionedScoreData);
            getFinalList(datatype);
            adapter = new GameEditScheduleAdapter(SKEditScheduleBeachSoccerActivity.this, finalList);
            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else {
            divideDataSection(allScoreData, datatype);
            Utils.sortAllDataList(sectionedScoreData);
            getFinalList(datatype);
            adapter = new GameEditScheduleAdapter(SKEditScheduleBeachSoccerActivity.this, finalList);
            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Turns the sorted sectionedScoreData into finalList, putting a ListSection header before the
     * first row of each new title. Example for "Field": sorted rows with field names A, A, B give
     * [header A, row, row, header B, row]. A title already in titleKeys never gets a second
     * header, so rows sharing a title must sit together after the sort.
     */
    public void getFinalList(String datatype){
        finalList.clear();
        titleKeys.clear();
        switch (datatype) {
            case "Time":
                // Time titles are scoredate strings, so games on the same date at different times
                // fall under one header.
                Utils.sortAllDataList(sectionedScoreData);
                for (int i = 0; i < sectionedScoreData.size(); i++) {
                    String title = sectionedScoreData.get(i).getScoredate();
                    // contains on an ArrayList scans linearly, so building the headers costs up to
                    // rows times distinct titles string comparisons.
                    if (!titleKeys.contains(title)) {
                        titleKeys.add(title);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedScoreData.get(i).getScoredate());
                        finalList.add(section);
                    }
                    finalList.add(sectionedScoreData.get(i));
                }
                break;
            case "Field":
                // Each grouping calls its own Utils sorter before emitting headers, so header
                // order follows that sorter's ordering.
                Utils.sortDataField(sectionedScoreData);
                for (int i = 0; i < sectionedScoreData.size(); i++) {
                    String title = sectionedScoreData.get(i).getFieldname();
                    if (!titleKeys.contains(title)) {
                        titleKeys.add(title);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedScoreData.get(i).getFieldname());
                        finalList.add(section);
                    }
                    finalList.add(sectionedScoreData.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(sectionedScoreData);
                for (int i = 0; i < sectionedScoreData.size(); i++) {
                    String title = sectionedScoreData.get(i).getDivisionname();
                    if (!titleKeys.contains(title)) {
                        titleKeys.add(title);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedScoreData.get(i).getDivisionname());
                        finalList.add(section);
                    }
                    finalList.add(sectionedScoreData.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(sectionedScoreData);
                for (int i = 0; i < sectionedScoreData.size(); i++) {
                    // Team groups by team1name only, so a game is listed under its first team and
                    // not under its second.
                    String title = sectionedScoreData.get(i).getTeam1name();
                    if (!titleKeys.contains(title)) {
                        titleKeys.add(title);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedScoreData.get(i).getTeam1name());
                        finalList.add(section);
                    }
                    finalList.add(sectionedScoreData.get(i));
                }
                break;
        }
    }

    /**
     * Closes with the same slide as the back icon instead of the default transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_in_right);
    }

    /**
     * Fills sectionedScoreData with one fresh copy of each row, in input order, whatever the key;
     * sectionKeys only records which keys appeared. Rows are copied from allScoreData by index, so
     * items must be allScoreData or match it in length and order; every caller here passes
     * allScoreData.
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> items, String datatype) {
        sectionKeys.clear();
        sectionedScoreData.clear();
        for (int i = 0; i < items.size(); i++) {
            // String.valueOf turns a null name into the text "null", so rows missing that field
            // share one key; a datatype with no case here leaves every key empty.
            String sectionKey = "";
            switch (datatype) {
                case "Field":
                    sectionKey = String.valueOf(items.get(i).getFieldname());
                    break;
                case "Division":
                    sectionKey = String.valueOf(items.get(i).getDivisionname());
                    break;
                case "Team":
                    sectionKey = String.valueOf(items.get(i).getTeam1name());
                    break;
            }
            // Both branches build the same copy; the key check only decides whether the key is
            // added to sectionKeys.
            if (!sectionKeys.contains(sectionKey)) {
                sectionKeys.add(sectionKey);
                ScoreBoardViewScheduleData pojo = new ScoreBoardViewScheduleData();
                // The copy takes its parsed dates again from the strings, not from the Date fields
                // already on the source row.
                pojo.setId(allScoreData.get(i).getId());
                pojo.setScoredate(allScoreData.get(i).getScoredate());
                pojo.setFieldname(allScoreData.get(i).getFieldname());
                pojo.setTeam1id(allScoreData.get(i).getTeam1id());
                pojo.setTeam2id(allScoreData.get(i).getTeam2id());
                pojo.setScoretime(allScoreData.get(i).getScoretime());
                pojo.setTeam1name(allScoreData.get(i).getTeam1name());
                pojo.setTeam1score(allScoreData.get(i).getTeam1score());
                pojo.setTeam2name(allScoreData.get(i).getTeam2name());
                pojo.setTeam2score(allScoreData.get(i).getTeam2score());
                pojo.setStatus(allScoreData.get(i).getStatus());
                pojo.setPoolid(allScoreData.get(i).getPoolid());
                pojo.setPoolname(allScoreData.get(i).getPoolname());
                pojo.setDivisionid(allScoreData.get(i).getDivisionid());
                pojo.setDivisionname(allScoreData.get(i).getDivisionname());
                pojo.setTeam1overtimescore(allScoreData.get(i).getTeam1overtimescore());
                pojo.setTeam2overtimescore(allScoreData.get(i).getTeam2overtimescore());
                pojo.setTeam1pkscore(allScoreData.get(i).getTeam1pkscore());
                pojo.setTeam2pkscore(allScoreData.get(i).getTeam2pkscore());
                pojo.setTeam1point(allScoreData.get(i).getTeam1point());
                pojo.setTeam2point(allScoreData.get(i).getTeam2point());
                pojo.setType(allScoreData.get(i).getType());
                pojo.setScoretype(allScoreData.get(i).getScoretype());
                Date dtscoredate = null;
                try {
                    dtscoredate = dateFormat.parse(allScoreData.get(i).getScoredate());
                    pojo.setDtScoreDate(dtscoredate);
                    Date dateTime = dateTimeFormat.parse(allScoreData.get(i).getScoredate() + " " + allScoreData.get(i).getScoretime());
                    pojo.setDateTime(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionedScoreData.add(pojo);
            } else {
                ScoreBoardViewScheduleData pojo = new ScoreBoardViewScheduleData();
                pojo.setId(allScoreData.get(i).getId());
                pojo.setScoredate(allScoreData.get(i).getScoredate());
                pojo.setFieldname(allScoreData.get(i).getFieldname());
                pojo.setTeam1id(allScoreData.get(i).getTeam1id());
                pojo.setTeam2id(allScoreData.get(i).getTeam2id());
                pojo.setScoretime(allScoreData.get(i).getScoretime());
                pojo.setTeam1name(allScoreData.get(i).getTeam1name());
                pojo.setTeam1score(allScoreData.get(i).getTeam1score());
                pojo.setTeam2name(allScoreData.get(i).getTeam2name());
                pojo.setTeam2score(allScoreData.get(i).getTeam2score());
                pojo.setStatus(allScoreData.get(i).getStatus());
                pojo.setPoolid(allScoreData.get(i).getPoolid());
                pojo.setPoolname(allScoreData.get(i).getPoolname());
                pojo.setDivisionid(allScoreData.get(i).getDivisionid());
                pojo.setDivisionname(allScoreData.get(i).getDivisionname());
                pojo.setTeam1overtimescore(allScoreData.get(i).getTeam1overtimescore());
                pojo.setTeam2overtimescore(allScoreData.get(i).getTeam2overtimescore());
                pojo.setTeam1pkscore(allScoreData.get(i).getTeam1pkscore());
                pojo.setTeam2pkscore(allScoreData.get(i).getTeam2pkscore());
                pojo.setTeam1point(allScoreData.get(i).getTeam1point());
                pojo.setTeam2point(allScoreData.get(i).getTeam2point());
                pojo.setType(allScoreData.get(i).getType());
                pojo.setScoretype(allScoreData.get(i).getScoretype());
                Date dtscoredate = null;
                try {
                    dtscoredate = dateFormat.parse(allScoreData.get(i).getScoredate());
                    pojo.setDtScoreDate(dtscoredate);
                    Date dateTime = dateTimeFormat.parse(allScoreData.get(i).getScoredate() + " " + allScoreData.get(i).getScoretime());
                    pojo.setDateTime(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionedScoreData.add(pojo);
            }
        }
    }

    /**
     * Works like divideDataSection but keys rows by scoredate; it also reads allScoreData by index
     * while looping over the size of items.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> items) {
        sectionKeys.clear();
        sectionedScoreData.clear();
        for (int i = 0; i < items.size(); i++) {
            String sectionKey = "";sectionKey = String.valueOf(allScoreData.get(i).getScoredate());

            if (!sectionKeys.contains(sectionKey)) {
                sectionKeys.add(sectionKey);
                ScoreBoardViewScheduleData pojo = new ScoreBoardViewScheduleData();
                pojo.setId(allScoreData.get(i).getId());
                pojo.setScoredate(allScoreData.get(i).getScoredate());
                pojo.setFieldname(allScoreData.get(i).getFieldname());
                pojo.setTeam1id(allScoreData.get(i).getTeam1id());
                pojo.setTeam2id(allScoreData.get(i).getTeam2id());
                pojo.setScoretime(allScoreData.get(i).getScoretime());
                pojo.setTeam1name(allScoreData.get(i).getTeam1name());
                pojo.setTeam1score(allScoreData.get(i).getTeam1score());
                pojo.setTeam2name(allScoreData.get(i).getTeam2name());
                pojo.setTeam2score(allScoreData.get(i).getTeam2score());
                pojo.setStatus(allScoreData.get(i).getStatus());
                pojo.setPoolid(allScoreData.get(i).getPoolid());
                pojo.setPoolname(allScoreData.get(i).getPoolname());
                pojo.setDivisionid(allScoreData.get(i).getDivisionid());
                pojo.setDivisionname(allScoreData.get(i).getDivisionname());
                pojo.setTeam1overtimescore(allScoreData.get(i).getTeam1overtimescore());
                pojo.setTeam2overtimescore(allScoreData.get(i).getTeam2overtimescore());
                pojo.setTeam1pkscore(allScoreData.get(i).getTeam1pkscore());
                pojo.setTeam2pkscore(allScoreData.get(i).getTeam2pkscore());
                pojo.setTeam1point(allScoreData.get(i).getTeam1point());
                pojo.setTeam2point(allScoreData.get(i).getTeam2point());
                pojo.setType(allScoreData.get(i).getType());
                pojo.setScoretype(allScoreData.get(i).getScoretype());
                // dtscoredate is never assigned here, so copies made for the Time grouping carry a
                // null dtScoreDate and only dateTime is filled; a failed parse leaves dateTime
                // unset too.
                Date dtscoredate = null;
                try {
                    pojo.setDtScoreDate(dtscoredate);
                    Date dateTime = dateTimeFormat.parse(allScoreData.get(i).getScoredate() + " " + allScoreData.get(i).getScoretime());
                    pojo.setDtScoreDate(dtscoredate);
                    pojo.setDateTime(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionedScoreData.add(pojo);
            } else {
                ScoreBoardViewScheduleData pojo = new ScoreBoardViewScheduleData();
                pojo.setId(allScoreData.get(i).getId());
                pojo.setScoredate(allScoreData.get(i).getScoredate());
                pojo.setFieldname(allScoreData.get(i).getFieldname());
                pojo.setTeam1id(allScoreData.get(i).getTeam1id());
                pojo.setTeam2id(allScoreData.get(i).getTeam2id());
                pojo.setScoretime(allScoreData.get(i).getScoretime());
                pojo.setTeam1name(allScoreData.get(i).getTeam1name());
                pojo.setTeam1score(allScoreData.get(i).getTeam1score());
                pojo.setTeam2name(allScoreData.get(i).getTeam2name());
                pojo.setTeam2score(allScoreData.get(i).getTeam2score());
                pojo.setStatus(allScoreData.get(i).getStatus());
                pojo.setPoolid(allScoreData.get(i).getPoolid());
                pojo.setPoolname(allScoreData.get(i).getPoolname());
                pojo.setDivisionid(allScoreData.get(i).getDivisionid());
                pojo.setDivisionname(allScoreData.get(i).getDivisionname());
                pojo.setTeam1overtimescore(allScoreData.get(i).getTeam1overtimescore());
                pojo.setTeam2overtimescore(allScoreData.get(i).getTeam2overtimescore());
                pojo.setTeam1pkscore(allScoreData.get(i).getTeam1pkscore());
                pojo.setTeam2pkscore(allScoreData.get(i).getTeam2pkscore());
                pojo.setTeam1point(allScoreData.get(i).getTeam1point());
                pojo.setTeam2point(allScoreData.get(i).getTeam2point());
                pojo.setType(allScoreData.get(i).getType());
                pojo.setScoretype(allScoreData.get(i).getScoretype());
                Date dtscoredate = null;
                try {
                    pojo.setDtScoreDate(dtscoredate);
                    Date dateTime = dateTimeFormat.parse(allScoreData.get(i).getScoredate() + " " + allScoreData.get(i).getScoretime());
                    pojo.setDtScoreDate(dtscoredate);
                    pojo.setDateTime(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionedScoreData.add(pojo);
            }
        }
    }

    /**
     * Builds headers the same way getFinalList does, but over a list the caller supplies. It sorts
     * that list in place and refills finalList but sets no adapter, so the caller must build or
     * notify one.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> searchDataList1){
        finalList.clear();
        titleKeys.clear();
        switch (dataType) {
            case "Time":
                Utils.sortAllDataList(searchDataList1);
                for (int i = 0; i < searchDataList1.size(); i++) {
                    String title = searchDataList1.get(i).getScoredate();
                    if (!titleKeys.contains(title)) {
                        titleKeys.add(title);
                        ListSection section = new ListSection();
                        section.setTitle(searchDataList1.get(i).getScoredate());
                        finalList.add(section);
                    }
                    finalList.add(searchDataList1.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(searchDataList1);
                for (int i = 0; i < searchDataList1.size(); i++) {
                    String title = searchDataList1.get(i).getFieldname();
                    if (!titleKeys.contains(title)) {
                        titleKeys.add(title);
                        ListSection section = new ListSection();
                        section.setTitle(searchDataList1.get(i).getFieldname());
                        finalList.add(section);
                    }
                    finalList.add(searchDataList1.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(searchDataList1);
                for (int i = 0; i < searchDataList1.size(); i++) {
                    String title = searchDataList1.get(i).getDivisionname();
                    if (!titleKeys.contains(title)) {
                        titleKeys.add(title);
                        ListSection section = new ListSection();
                        section.setTitle(searchDataList1.get(i).getDivisionname());
                        finalList.add(section);
                    }
                    finalList.add(searchDataList1.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(searchDataList1);
                for (int i = 0; i < searchDataList1.size(); i++) {
                    String title = searchDataList1.get(i).getTeam1name();
                    if (!titleKeys.contains(title)) {
                        titleKeys.add(title);
                        ListSection section = new ListSection();
                        section.setTitle(searchDataList1.get(i).getTeam1name());
                        finalList.add(section);
                    }
                    finalList.add(searchDataList1.get(i));
                }
                break;
        }
    }



    /**
     * Shows the hint dialog, which is not cancelable, so only "Got it" closes it. Tapping the
     * "don't show again" row flips _CheckeboxStatus and stores the same value in PrefManager; a
     * stored 1 stops onResume from opening the dialog again.
     */
    public void dialogUpdateScoreMsg() {
        final Dialog dialog = new Dialog(SKEditScheduleBeachSoccerActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_updatescore_msg);

        TextView txtGotIt = (TextView) dialog.findViewById(R.id.txtGotIt);
        txtGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        final ImageView img_notshow_again = (ImageView) dialog.findViewById(R.id.img_notshow_again);
        RelativeLayout layout_show_again = (RelativeLayout) dialog.findViewById(R.id.layout_show_again);
        layout_show_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle works from the static field, not from the icon's first state in the
                // layout or from the saved preference.
                if (_CheckeboxStatus == 1) {
                    _CheckeboxStatus = 0;
                    img_notshow_again.setImageResource(R.drawable.ic_action_checkbox_un_checked);
                    prefManager.setUpdateScoreDialogStatus(0);
                } else {
                    _CheckeboxStatus = 1;
                    img_notshow_again.setImageResource(R.drawable.ic_checkbox_checked);
                    prefManager.setUpdateScoreDialogStatus(1);
                }
            }
        });
        // With setCancelable(false), the back key and outside taps do not dismiss the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Only the banner callback changes the screen; the ad list callback has an empty body.
     */
    @Override
    public void getADList(ArrayList<AdListData> adListData) {

    }

    /**
     * Loads the banner image with Glide into imgBannerAd, slides it up and makes a tap on it open
     * the ad's website in EventDetailViewEventWebview.
     */
    @Override
    public void getADBanner(final String imageUrl, final String websiteUrl) {
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.slide_up);
        ImageView imgBannerAd = (ImageView)findViewById(R.id.imgBannerAd);
        Glide.with(this).load(imageUrl).into(imgBannerAd);
        imgBannerAd.startAnimation(animation);
        imgBannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The website address travels in a Bundle under the key WEBSITEURL.
                Bundle bd = new Bundle();
                bd.putString("WEBSITEURL", websiteUrl);
                Intent intent = new Intent(SKEditScheduleBeachSoccerActivity.this, EventDetailViewEventWebview.class);
                intent.putExtras(bd);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
            }
        });
    }
}
