/*
 * Shows an event's game schedule as a sectioned list and opens a score-editing screen for the game
 * the user taps. When online, each onResume and each refresh tap posts the event id and time zone
 * offset through AsyncVolleyRequest. The reply comes back in completeTask, which copies each game
 * into scheduleData with parsed Date values. The grouping chosen by the four radio rows (Time,
 * Field, Division, Team) is held in dataType and saved in PrefManager, and it drives one pipeline:
 * a divide method copies scheduleData into sectionData, a sort orders it, getFinalList puts header
 * rows between the games in finalList, and a new GameEditScheduleAdapter shows the result. The
 * search box filters that adapter, and a tip dialog about updating scores can appear on resume
 * unless its checkbox has saved 1.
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
import com.lanlenor.eventmapwizard.adapter.GameEditScheduleAdapter;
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
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements CompleteTaskListner1 so that AsyncVolleyRequest can hand the server reply back to
 * completeTask, together with the request code the request was started with.
 */
public class EditScheduleBeachSoccerActivity extends AppCompatActivity implements View.OnClickListener,CompleteTaskListner1 {
    private ImageView scoreboard_backimageView,scoreboard_refresh;
    private TextView scoreboard_title;
    private ListView listview_ScoreBoard_viewSchedulecore;
    public GameEditScheduleAdapter adapter;
    /**
     * Request code passed to every schedule request and checked again in completeTask; a reply
     * that carries any other code is ignored there.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    /**
     * Built during field initialization with the activity as its context, which happens before
     * onCreate runs; the same holds for prefManager below.
     */
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    private ImageView imgTime,imgField,imgDivision,imgTeam;
    private LinearLayout layoutTime,layoutField,layoutDivision,layoutTeam;
    /**
     * Form parameters for the schedule POST; onResume and the refresh branch of onClick each add
     * eventid and timezone_offset_minutes to it before sending.
     */
    public List<Pair <String,String>> eventParams = new ArrayList<Pair <String,String>>();
    public String eventId,eventName;
    /**
     * Static, so the checkbox state of the tip dialog is shared by every instance of this screen
     * for the life of the process; the saved choice itself lives in PrefManager.
     */
    public static int _CheckeboxStatus = 0;
    /**
     * Boxed value taken from the reply; the if check in completeTask unboxes it, so a reply with
     * no success value throws NullPointerException there, which that method catches.
     */
    public Boolean success;
    /**
     * dataType is read from PrefManager in onCreate and set to Time, Field, Division or Team by
     * the radio rows; eventMethod picks which edit screen a tap opens.
     */
    public String message,dataType,eventMethod;
    /**
     * Rows handed to the adapter: ListSection headers mixed with game records, so both kinds must
     * be ListData; it is rebuilt by getFinalList and searchDataList.
     */
    public  List<ListData> finalList = new ArrayList<ListData>();
    /**
     * Games from the last reply, in server order; cleared at the start of each completeTask, and
     * the single source every rebuild of the list starts from.
     */
    public  ArrayList<ScoreBoardViewScheduleData> scheduleData = new ArrayList<ScoreBoardViewScheduleData>();
    /**
     * Copies of scheduleData made by the divide methods and then sorted; getFinalList walks this
     * list to build finalList.
     */
    public  ArrayList<ScoreBoardViewScheduleData> sectionData = new ArrayList<ScoreBoardViewScheduleData>();
    /**
     * Distinct group names seen by the last divide call; it is cleared at the start of each call.
     */
    public ArrayList<String> sectionKeys = new ArrayList<String>();
    /**
     * Group names that already have a header in finalList; a name found here gets no second
     * header.
     */
    public ArrayList<String> finalKeys = new ArrayList<String>();
    /**
     * Parses the date and time of a game joined into one string; Locale.US keeps the AM/PM marker
     * in English whatever the device language is.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Parses the date part of a game alone into dtScoreDate.
     */
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
    private ImageView img_score_close;
    private EditText et_score_Search;
    /**
     * Field names received from the launching screen and passed on unchanged to whichever edit
     * screen a tap opens.
     */
    public ArrayList<String> fieldNameList = new ArrayList<>();
    /**
     * Android creates activities through this no-argument constructor; all setup happens in
     * onCreate and initUI.
     */
    public EditScheduleBeachSoccerActivity() {
        
    }
    
    /**
     * Static accessor that returns the search close icon of the given instance.
     */
    public static ImageView getImgScoreClose(EditScheduleBeachSoccerActivity instance) {
        return instance.img_score_close;
    }
    /**
     * Inflates the layout, wires the views, reads the grouping from PrefManager and the event
     * details from the launching intent, and registers the list, search text and search key
     * listeners. No data is loaded here; the first request goes out in onResume, which Android
     * calls after onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard_viewschedulescore);
        // Colouring the status bar needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        initUI();
        /** Get data type */
        dataType = prefManager.getViewScheduleDataType();

        /** Get value form intent */
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the launching intent carries no extras, so this screen must
        // be started with FIELDNAME_LIST, EVENT_METHOD, EVENT_ID and EVENT_NAME set.
        fieldNameList = extras.getStringArrayList("FIELDNAME_LIST");
        eventMethod =  extras.getString("EVENT_METHOD");
        eventId =  extras.getString("EVENT_ID");
        eventName =  extras.getString("EVENT_NAME");
        scoreboard_title.setText(eventName);

        // A tapped row is cast to ScoreBoardViewScheduleData and sent, together with the event id
        // and the field names, to the edit screen that matches eventMethod.
        listview_ScoreBoard_viewSchedulecore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    ScoreBoardViewScheduleData updateScore = (ScoreBoardViewScheduleData) parent.getItemAtPosition(pos);
                    Intent intent = null;
                    // When eventMethod equals the league string, the league edit screen opens; any
                    // other value opens the beach soccer one. A null eventMethod throws here, the
                    // catch below swallows it, and nothing opens.
                    if (eventMethod.equals(getResources().getString(R.string.league))) {
                        intent = new Intent(EditScheduleBeachSoccerActivity.this, EditScoreLeagueActivity.class);
                        intent.putExtra("EVENT_ID", eventId);
                        intent.putExtra("EVENT_METHOD", eventMethod);
                        intent.putExtra("UPDATESCORE", updateScore);
                        intent.putExtra("FIELDNAME_LIST",fieldNameList);
                        startActivity(intent);
                    } else {
                        intent = new Intent(EditScheduleBeachSoccerActivity.this, EditScoreBeachSoccerActivity.class);
                        // The beach soccer edit screen gets the id under the key EVENTID rather
                        // than EVENT_ID, and receives no EVENT_METHOD extra.
                        intent.putExtra("EVENTID", eventId);
                        intent.putExtra("UPDATESCORE", updateScore);
                        intent.putExtra("FIELDNAME_LIST",fieldNameList);
                        startActivity(intent);
                    }
                    // Slide animation for the change of screen; it runs after startActivity in
                    // either branch.
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (NullPointerException n) {
                    //do nothing
                }

            }
        });
        // Filters the current adapter on every keystroke, including the change made when the close
        // icon clears the text.
        et_score_Search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // When user changed the Text
                try {
                    // adapter stays null until the first reply with games builds it, so typing
                    // before then throws; the catch prints the exception and the screen carries
                    // on.
                    adapter.filter(cs.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Handles the search key of the soft keyboard: it hides the close icon and the keyboard
        // and consumes the action; any other action returns false, so the default handling runs.
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    img_score_close.setVisibility(View.GONE);
                    // hide virtual keyboard
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Runs on every return to this screen, including after an edit screen closes, so the schedule
     * is fetched again each time. Without a connection only a toast is shown, and the list from
     * before stays on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (connectionDetector.isConnectingToInternet()) {
            eventParams.add(new Pair<String, String>("eventid", eventId));
            // The offset in minutes comes from Utils and is sent as decimal text through
            // String.valueOf.
            eventParams.add(new Pair<String, String>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            // The please-wait text and the listener are handed to AsyncVolleyRequest; the reply
            // reaches completeTask tagged with RESULT_GET_SCHEDULE_SCORE.
            AsyncVolleyRequest scheduleVolley = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScheduleBeachSoccerActivity.this, eventParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
            scheduleVolley.execute(Config.viewScheduleScore_poolplay_score_url);

        } else {
            Toast.makeText(EditScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // The tip dialog shows only when the Utils flag is 1 and the value saved by the dialog's
        // checkbox is still 0.
        if (Utils.updateScoreDialogStatus == 1) {
            if (prefManager.getUpdateScoreDialogStatus() == 0) {
                dialogUpdateScoreMsg();
            }
        }
    }

    /**
     * Looks up every view and sets this activity as the click listener for the back and refresh
     * icons, the four grouping rows, the search box and its close icon. onCreate calls it before
     * it sets the title or registers any listener, since those need the views found here.
     */
    public void initUI() {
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
        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);

        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);

        // Hides the soft keyboard while the screen is being set up.
        KeyBoardUtils.hideKeyboard(EditScheduleBeachSoccerActivity.this);

        et_score_Search = (EditText) findViewById(R.id.et_score_Search);
        img_score_close = (ImageView) findViewById(R.id.img_score_close);
        et_score_Search.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
    }

    /**
     * One click handler, chosen by view id, for every view registered in initUI; the alpha
     * animation is loaded on each click, but only the back and refresh branches play it.
     */
    @Override
    public void onClick(View v) {
        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);

        switch (v.getId()) {
            case R.id.et_score_Search:
                // Tapping the search box shows the close icon; the icon hides again on the close
                // tap or on the search key.
                img_score_close.setVisibility(View.VISIBLE);
                break;

            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                // Clearing the text also fires onTextChanged, which filters the current adapter
                // with an empty string.
                et_score_Search.setText(""); // removed text from EditText when click close button
                // The list is then rebuilt from scheduleData with the current grouping, and the
                // new adapter replaces the filtered one.
                searchData(dataType);
                break;

            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(animAlpha);
                // finish comes first, then overridePendingTransition, so the exit uses the slide
                // pair rather than the default animation.
                finish();
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_in_right);
                break;

            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(animAlpha);
                // Sends the same request as onResume and clears all four radio icons at once;
                // completeTask later marks the icon for dataType if the reply has games.
                if (connectionDetector.isConnectingToInternet()) {
                    eventParams.add(new Pair<String, String>("eventid", eventId));
                    eventParams.add(new Pair<String, String>("timezone_offset_minutes",String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest scheduleVolley = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScheduleBeachSoccerActivity.this, eventParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    scheduleVolley.execute(Config.viewScheduleScore_poolplay_score_url);
                    imgField.startAnimation(animAlpha);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                } else {
                    Toast.makeText(EditScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.layoutTime:
                // Each grouping row sets dataType and saves it, so the next launch of this screen
                // starts with the same grouping; it marks its own radio icon and clears the other
                // three.
                dataType = "Time";
                prefManager.setViewScheduleDataType("Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                // The list is rebuilt only when a reply has already filled scheduleData; otherwise
                // only the selection changes. Time uses divideDataSectionForTime, and the other
                // three rows use divideDataSection.
                if (scheduleData.size() > 0) {
                    divideDataSectionForTime(scheduleData);
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    // A new adapter over finalList is made each time, so any text filter on the
                    // old adapter is dropped while the search box may still show its text.
                    adapter = new GameEditScheduleAdapter(EditScheduleBeachSoccerActivity.this, finalList);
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
                    // Same pipeline as the Time row, with each game grouped under its field name.
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    adapter = new GameEditScheduleAdapter(EditScheduleBeachSoccerActivity.this, finalList);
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
                    // Same pipeline, with each game grouped under its division name.
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    adapter = new GameEditScheduleAdapter(EditScheduleBeachSoccerActivity.this, finalList);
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
                    // Same pipeline, grouped by the team1 name only, so each game appears once,
                    // under its first team and not under the second.
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sectionData);
                    getFinalList(dataType);
                    adapter = new GameEditScheduleAdapter(EditScheduleBeachSoccerActivity.this, finalList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * The back key works like the back icon: it finishes the screen with the same slide animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_in_right);
    }

    /**
     * Handles the schedule reply. It clears scheduleData, parses the JSON with Gson, copies each
     * game into a new ScoreBoardViewScheduleData with parsed Date values, and then builds the list
     * for the saved dataType. When success is false or the data is empty, it shows the server
     * message as a toast, clears all radio icons, and does not touch the list on screen.
     */
    @Override
    public void completeTask(String result, int RESULT_VALUE) {
        if(RESULT_VALUE == RESULT_GET_SCHEDULE_SCORE)  {

            scheduleData.clear();

            try {
                // The Gson date format applies to Date-typed fields in the JSON, while pretty
                // printing only affects output. A null result gives a null object here, which
                // leads to the NullPointerException caught below.
                ScoreBoardViewScheduleMainObject scheduleObj = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(result, ScoreBoardViewScheduleMainObject.class);
                success = scheduleObj.getSuccess();

                // Games are copied only when success is true and the data list is not empty; a
                // false success or an empty list goes to the message branch.
                if(success && scheduleObj.getData().size() > 0) {
                    for (int i = 0; i < scheduleObj.getData().size(); i++) {
                        // Each game is copied field by field into a fresh object instead of
                        // keeping the parsed one, and the copy then gets the two Date fields
                        // parsed below.
                        ScoreBoardViewScheduleData scoreScheduleData = new ScoreBoardViewScheduleData();
                        scoreScheduleData.setId(scheduleObj.getData().get(i).getId());
                        scoreScheduleData.setScoredate(scheduleObj.getData().get(i).getScoredate());
                        scoreScheduleData.setFieldname(scheduleObj.getData().get(i).getFieldname());
                        scoreScheduleData.setTeam1id(scheduleObj.getData().get(i).getTeam1id());
                        scoreScheduleData.setTeam2id(scheduleObj.getData().get(i).getTeam2id());
                        scoreScheduleData.setScoretime(scheduleObj.getData().get(i).getScoretime());
                        scoreScheduleData.setTeam1name(scheduleObj.getData().get(i).getTeam1name());
                        scoreScheduleData.setTeam1score(scheduleObj.getData().get(i).getTeam1score());
                        scoreScheduleData.setTeam2name(scheduleObj.getData().get(i).getTeam2name());
                        scoreScheduleData.setTeam2score(scheduleObj.getData().get(i).getTeam2score());
                        scoreScheduleData.setStatus(scheduleObj.getData().get(i).getStatus());
                        scoreScheduleData.setPoolid(scheduleObj.getData().get(i).getPoolid());
                        scoreScheduleData.setPoolname(scheduleObj.getData().get(i).getPoolname());
                        scoreScheduleData.setDivisionid(scheduleObj.getData().get(i).getDivisionid());
                        scoreScheduleData.setDivisionname(scheduleObj.getData().get(i).getDivisionname());
                        scoreScheduleData.setTeam1overtimescore(scheduleObj.getData().get(i).getTeam1overtimescore());
                        scoreScheduleData.setTeam2overtimescore(scheduleObj.getData().get(i).getTeam2overtimescore());
                        scoreScheduleData.setTeam1pkscore(scheduleObj.getData().get(i).getTeam1pkscore());
                        scoreScheduleData.setTeam2pkscore(scheduleObj.getData().get(i).getTeam2pkscore());
                        scoreScheduleData.setTeam1point(scheduleObj.getData().get(i).getTeam1point());
                        scoreScheduleData.setTeam2point(scheduleObj.getData().get(i).getTeam2point());
                        scoreScheduleData.setType(scheduleObj.getData().get(i).getType());
                        scoreScheduleData.setScoretype(scheduleObj.getData().get(i).getScoretype());
                        scoreScheduleData.setLocks(scheduleObj.getData().get(i).getLocks());

                        try {
                            // Example: a scoredate in MM/dd/yyyy form and a scoretime such as
                            // 09:30 AM are joined with one space into the text that dateTimeFormat
                            // expects. If a parse fails, the exception is printed and the game is
                            // still added; the Date field of the failing step, and any after it,
                            // stay unset.
                            Date dtScoreDate = dateFormat.parse(scheduleObj.getData().get(i).getScoredate());
                            scoreScheduleData.setDtScoreDate(dtScoreDate);

                            // combine the date and time
                            Date dtDateTime = dateTimeFormat.parse(scheduleObj.getData().get(i).getScoredate() + " " + scheduleObj.getData().get(i).getScoretime());
                            scoreScheduleData.setDateTime(dtDateTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        scheduleData.add(scoreScheduleData);
                    }
                }
                else {
                    // The server message is shown as it comes; a null message still reaches
                    // Toast.makeText.
                    message = scheduleObj.getMessage();
                    Toast toast =  Toast.makeText(EditScheduleBeachSoccerActivity.this, message, Toast.LENGTH_SHORT);
                    toast.show();

                    // With no games, none of the grouping icons shows as selected.
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                }
            }
            catch (NullPointerException e){
                // Covers a null result, a missing success value or a null data list. The switch
                // below still runs afterwards, with scheduleData holding whatever was copied
                // before the exception, and it is empty if nothing was.
                e.printStackTrace();
            }

            // Rebuilds the list for the saved grouping and marks its radio icon, but only when
            // games arrived; a dataType that matches none of the four cases leaves the list and
            // the icons as they are.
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
                        adapter = new GameEditScheduleAdapter(EditScheduleBeachSoccerActivity.this, finalList);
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
                        divideDataSection(scheduleData, dataType);
                        Utils.sortAllDataList(sectionData);
                        getFinalList(dataType);
                        adapter = new GameEditScheduleAdapter(EditScheduleBeachSoccerActivity.this, finalList);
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
                        divideDataSection(scheduleData, dataType);
                        Utils.sortAllDataList(sectionData);
                        getFinalList(dataType);
                        adapter = new GameEditScheduleAdapter(EditScheduleBeachSoccerActivity.this, finalList);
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
                        divideDataSection(scheduleData, dataType);
                        Utils.sortAllDataList(sectionData);
                        getFinalList(dataType);
                        adapter = new GameEditScheduleAdapter(EditScheduleBeachSoccerActivity.this, finalList);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Builds the tip about updating scores with a rounded transparent background and no title. Its
     * checkbox row toggles _CheckeboxStatus and saves 1 or 0 to PrefManager, and onResume checks
     * that value before showing the dialog again.
     */
    public void dialogUpdateScoreMsg() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // The background resource set on the next line replaces this transparent colour drawable.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // A window feature has to be requested before setContentView adds content, or Android
        // throws, so this order must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_updatescore_msg);
        TextView txtGotIt = (TextView) dialog.findViewById(R.id.txtGotIt);
        txtGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final ImageView view = (ImageView) dialog.findViewById(R.id.img_notshow_again);
        RelativeLayout layout_show_again = (RelativeLayout) dialog.findViewById(R.id.layout_show_again);
        layout_show_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggle: the icon and the saved preference both follow the new value of the
                // static flag, so a tap on a checked box saves 0 and a tap on an unchecked box
                // saves 1.
                if (_CheckeboxStatus == 1) {
                    _CheckeboxStatus = 0;
                    view.setImageResource(R.drawable.ic_action_checkbox_un_checked);
                    prefManager.setUpdateScoreDialogStatus(0);
                }
                else {
                    _CheckeboxStatus = 1;
                    view.setImageResource(R.drawable.ic_checkbox_checked);
                    prefManager.setUpdateScoreDialogStatus(1);
                }
            }
        });

        // Not cancelable, so the back key and taps outside do not close it; only the txtGotIt view
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Copies every game into sectionData, in scheduleData order, and records each distinct group
     * name in sectionKeys. The name comes from data at index i, but the copy comes from
     * scheduleData at the same index, so callers must pass scheduleData itself, as every caller in
     * this class does. Both branches build the same copy; they differ only in whether the name is
     * added to sectionKeys.
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> data, String _type ) {
        sectionKeys.clear();
        sectionData.clear();
        for (int i = 0; i < data.size(); i++) {
            // With a type other than the three cases, every game gets the empty name, so for a
            // non-empty list sectionKeys ends with a single entry. Example: for Field, games on
            // F1, F2 and F1 give sectionKeys [F1, F2] and three copies.
            String sectionName = "";
            switch (_type) {
                case "Field" :
                    sectionName=String.valueOf(data.get(i).getFieldname());
                    break;
                case "Team" :
                    sectionName=String.valueOf(data.get(i).getTeam1name());
                    break;
                case "Division" :
                    sectionName=String.valueOf(data.get(i).getDivisionname());}

            ScoreBoardViewScheduleData sdata;
            if (!sectionKeys.contains(sectionName)) {
                sectionKeys.add(sectionName);

                sdata = new ScoreBoardViewScheduleData();
                sdata.setId(scheduleData.get(i).getId());
                sdata.setScoredate(scheduleData.get(i).getScoredate());
                sdata.setFieldname(scheduleData.get(i).getFieldname());
                sdata.setTeam1id(scheduleData.get(i).getTeam1id());
                sdata.setTeam2id(scheduleData.get(i).getTeam2id());
                sdata.setScoretime(scheduleData.get(i).getScoretime());
                sdata.setTeam1name(scheduleData.get(i).getTeam1name());
                sdata.setTeam1score(scheduleData.get(i).getTeam1score());
                sdata.setTeam2name(scheduleData.get(i).getTeam2name());
                sdata.setTeam2score(scheduleData.get(i).getTeam2score());
                sdata.setStatus(scheduleData.get(i).getStatus());
                sdata.setPoolid(scheduleData.get(i).getPoolid());
                sdata.setPoolname(scheduleData.get(i).getPoolname());
                sdata.setDivisionid(scheduleData.get(i).getDivisionid());
                sdata.setDivisionname(scheduleData.get(i).getDivisionname());
                sdata.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                sdata.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                sdata.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                sdata.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                sdata.setTeam1point(scheduleData.get(i).getTeam1point());
                sdata.setTeam2point(scheduleData.get(i).getTeam2point());
                sdata.setType(scheduleData.get(i).getType());
                sdata.setScoretype(scheduleData.get(i).getScoretype());
                sdata.setLocks(scheduleData.get(i).getLocks());
                try {
                    // Same date parsing as in completeTask; a game whose parse fails is still
                    // added to sectionData, with the Date fields from the failing step onward
                    // unset.
                    Date dtScoreDate = dateFormat.parse(scheduleData.get(i).getScoredate());
                    sdata.setDtScoreDate(dtScoreDate);

                    // combine the date and time
                    Date dtDateTime = dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime());
                    sdata.setDateTime(dtDateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {


                sdata = new ScoreBoardViewScheduleData();
                sdata.setId(scheduleData.get(i).getId());
                sdata.setScoredate(scheduleData.get(i).getScoredate());
                sdata.setFieldname(scheduleData.get(i).getFieldname());
                sdata.setTeam1id(scheduleData.get(i).getTeam1id());
                sdata.setTeam2id(scheduleData.get(i).getTeam2id());
                sdata.setScoretime(scheduleData.get(i).getScoretime());
                sdata.setTeam1name(scheduleData.get(i).getTeam1name());
                sdata.setTeam1score(scheduleData.get(i).getTeam1score());
                sdata.setTeam2name(scheduleData.get(i).getTeam2name());
                sdata.setTeam2score(scheduleData.get(i).getTeam2score());
                sdata.setStatus(scheduleData.get(i).getStatus());
                sdata.setPoolid(scheduleData.get(i).getPoolid());
                sdata.setPoolname(scheduleData.get(i).getPoolname());
                sdata.setDivisionid(scheduleData.get(i).getDivisionid());
                sdata.setDivisionname(scheduleData.get(i).getDivisionname());
                sdata.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                sdata.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                sdata.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                sdata.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                sdata.setTeam1point(scheduleData.get(i).getTeam1point());
                sdata.setTeam2point(scheduleData.get(i).getTeam2point());
                sdata.setType(scheduleData.get(i).getType());
                sdata.setScoretype(scheduleData.get(i).getScoretype());
                sdata.setLocks(scheduleData.get(i).getLocks());
                try {
                    Date dtScoreDate = dateFormat.parse(scheduleData.get(i).getScoredate());
                    sdata.setDtScoreDate(dtScoreDate);

                    // combine the date and time
                    Date dtDateTime = dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime());
                    sdata.setDateTime(dtDateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // One copy is appended per game, so sectionData always ends with the same size as
            // data.
            sectionData.add(sdata);
        }
    }

    /**
     * Time variant of divideDataSection that groups by scoredate. The loop runs up to data.size()
     * but reads both the name and the copy from scheduleData, so callers pass scheduleData.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> data) {
        sectionKeys.clear();
        sectionData.clear();
        for (int i = 0; i < data.size(); i++) {
            String sectionName = String.valueOf(scheduleData.get(i).getScoredate());
            ScoreBoardViewScheduleData sdata;
            if (!sectionKeys.contains(sectionName)) {
                sectionKeys.add(sectionName);

                sdata = new ScoreBoardViewScheduleData();
                sdata.setId(scheduleData.get(i).getId());
                sdata.setScoredate(scheduleData.get(i).getScoredate());
                sdata.setFieldname(scheduleData.get(i).getFieldname());
                sdata.setTeam1id(scheduleData.get(i).getTeam1id());
                sdata.setTeam2id(scheduleData.get(i).getTeam2id());
                sdata.setScoretime(scheduleData.get(i).getScoretime());
                sdata.setTeam1name(scheduleData.get(i).getTeam1name());
                sdata.setTeam1score(scheduleData.get(i).getTeam1score());
                sdata.setTeam2name(scheduleData.get(i).getTeam2name());
                sdata.setTeam2score(scheduleData.get(i).getTeam2score());
                sdata.setStatus(scheduleData.get(i).getStatus());
                sdata.setPoolid(scheduleData.get(i).getPoolid());
                sdata.setPoolname(scheduleData.get(i).getPoolname());
                sdata.setDivisionid(scheduleData.get(i).getDivisionid());
                sdata.setDivisionname(scheduleData.get(i).getDivisionname());
                sdata.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                sdata.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                sdata.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                sdata.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                sdata.setTeam1point(scheduleData.get(i).getTeam1point());
                sdata.setTeam2point(scheduleData.get(i).getTeam2point());
                sdata.setType(scheduleData.get(i).getType());
                sdata.setScoretype(scheduleData.get(i).getScoretype());
                sdata.setLocks(scheduleData.get(i).getLocks());
                // Unlike divideDataSection, this leaves the date-only value null; only the
                // combined dateTime is parsed and carried.
                sdata.setDtScoreDate(null);
                try {

                    // combine the date and time
                    Date dtDateTime = dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime());
                    sdata.setDateTime(dtDateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {


                sdata = new ScoreBoardViewScheduleData();
                sdata.setId(scheduleData.get(i).getId());
                sdata.setScoredate(scheduleData.get(i).getScoredate());
                sdata.setFieldname(scheduleData.get(i).getFieldname());
                sdata.setTeam1id(scheduleData.get(i).getTeam1id());
                sdata.setTeam2id(scheduleData.get(i).getTeam2id());
                sdata.setScoretime(scheduleData.get(i).getScoretime());
                sdata.setTeam1name(scheduleData.get(i).getTeam1name());
                sdata.setTeam1score(scheduleData.get(i).getTeam1score());
                sdata.setTeam2name(scheduleData.get(i).getTeam2name());
                sdata.setTeam2score(scheduleData.get(i).getTeam2score());
                sdata.setStatus(scheduleData.get(i).getStatus());
                sdata.setPoolid(scheduleData.get(i).getPoolid());
                sdata.setPoolname(scheduleData.get(i).getPoolname());
                sdata.setDivisionid(scheduleData.get(i).getDivisionid());
                sdata.setDivisionname(scheduleData.get(i).getDivisionname());
                sdata.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                sdata.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                sdata.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                sdata.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                sdata.setTeam1point(scheduleData.get(i).getTeam1point());
                sdata.setTeam2point(scheduleData.get(i).getTeam2point());
                sdata.setType(scheduleData.get(i).getType());
                sdata.setScoretype(scheduleData.get(i).getScoretype());
                sdata.setLocks(scheduleData.get(i).getLocks());
                sdata.setDtScoreDate(null);
                try {

                    // combine the date and time
                    Date dtDateTime = dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime());
                    sdata.setDateTime(dtDateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            sectionData.add(sdata);
        }
    }

    /**
     * Rebuilds finalList from a given list in the same way getFinalList does from sectionData. It
     * clears finalList and finalKeys, sorts _temp with the Utils sort for the grouping, and then
     * walks it, putting a ListSection header in front of the first game of each new name. An
     * unknown _dataType leaves finalList empty.
     */
    public void searchDataList(String _dataType, ArrayList<ScoreBoardViewScheduleData> _temp) {
        finalList.clear();
        finalKeys.clear();

        switch (_dataType) {
            case "Time":
                Utils.sortAllDataList(_temp);
                for (int i = 0; i < _temp.size(); i++) {
                    String sectionName = _temp.get(i).getScoredate();

                    // Example: sorted games on fields F1, F1, F2 give five rows: header F1, game,
                    // game, header F2, game.
                    if (!finalKeys.contains(sectionName)) {
                        finalKeys.add(sectionName);

                        //create a "Section Item" ....
                        ListSection sitem = new ListSection();
                        sitem.setTitle(_temp.get(i).getScoredate());

                        //add the section item into the list ....
                        finalList.add(sitem);
                    }
                    //add the other item (under the same heading) to the list ....

                    finalList.add(_temp.get(i));
                }
                break;

            case "Field":
                Utils.sortDataField(_temp);
                for (int i = 0; i < _temp.size(); i++) {
                    String sectionName = _temp.get(i).getFieldname();

                    if (!finalKeys.contains(sectionName)) {
                        finalKeys.add(sectionName);

                        //create a "Section Item" ....
                        ListSection sitem = new ListSection();
                        sitem.setTitle(_temp.get(i).getFieldname());

                        //add the section item into the list ....
                        finalList.add(sitem);
                    }
                    //add the other item (under the same heading) to the list ....

                    finalList.add(_temp.get(i));
                }
                break;

            case "Division":
                Utils.sortDataDivision(_temp);
                for (int i = 0; i < _temp.size(); i++) {
                    String sectionName = _temp.get(i).getDivisionname();

                    if (!finalKeys.contains(sectionName)) {
                        finalKeys.add(sectionName);

                        //create a "Section Item" ....
                        ListSection sitem = new ListSection();
                        sitem.setTitle(_temp.get(i).getDivisionname());

                        //add the section item into the list ....
                        finalList.add(sitem);
                    }
                    //add the other item (under the same heading) to the list ....

                    finalList.add(_temp.get(i));
                }
                break;

            case "Team":
                Utils.sortDataTeam(_temp);
                for (int i = 0; i < _temp.size(); i++) {
                    // As in getFinalList, the Team grouping keys on the team1 name only.
                    String sectionName = _temp.get(i).getTeam1name();

                    if (!finalKeys.contains(sectionName)) {
                        finalKeys.add(sectionName);

                        //create a "Section Item" ....
                        ListSection sitem = new ListSection();
                        sitem.setTitle(_temp.get(i).getTeam1name());

                        //add the section item into the list ....
                        finalList.add(sitem);
                    }
                    //add the other item (under the same heading) to the list ....

                    finalList.add(_temp.get(i));
                }
                break;
        }
    }

    /**
     * Builds the rows for the adapter. It clears finalList and finalKeys, sorts sectionData with
     * the Utils sort for _type, and walks it, inserting a ListSection titled with the group name
     * before the first game of each name. A header is added only once per name, so games with the
     * same name sit under one header only if the sort has put them next to each other.
     */
    public void getFinalList(String _type) {

        finalList.clear();
        finalKeys.clear();

        switch (_type) {
            case "Time":
                // Every caller has already run sortAllDataList on sectionData, so the Time case
                // sorts it a second time; its group key is the raw scoredate string.
                Utils.sortAllDataList(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String sectionName = sectionData.get(i).getScoredate();

                    // Example: sorted dates D1, D1, D2 give header D1, two games, header D2, one
                    // game, which is five rows for three games.
                    if (!finalKeys.contains(sectionName)) {
                        finalKeys.add(sectionName);

                        //create a "Section Item" ....
                        ListSection sitem = new ListSection();
                        sitem.setTitle(sectionData.get(i).getScoredate());

                        //add the section item into the list ....
                        finalList.add(sitem);
                    }
                    //add the other item (under the same heading) to the list ....

                    finalList.add(sectionData.get(i));
                }
                break;

            case "Field":
                // The Field case uses the field sort, so the order left by sortAllDataList is
                // replaced before the headers are placed.
                Utils.sortDataField(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String sectionName = sectionData.get(i).getFieldname();

                    if (!finalKeys.contains(sectionName)) {
                        finalKeys.add(sectionName);

                        //create a "Section Item" ....
                        ListSection sitem = new ListSection();
                        sitem.setTitle(sectionData.get(i).getFieldname());

                        //add the section item into the list ....
                        finalList.add(sitem);
                    }
                    //add the other item (under the same heading) to the list ....

                    finalList.add(sectionData.get(i));
                }
                break;

            case "Division":
                Utils.sortDataDivision(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    String sectionName = sectionData.get(i).getDivisionname();

                    if (!finalKeys.contains(sectionName)) {
                        finalKeys.add(sectionName);

                        //create a "Section Item" ....
                        ListSection sitem = new ListSection();
                        sitem.setTitle(sectionData.get(i).getDivisionname());

                        //add the section item into the list ....
                        finalList.add(sitem);
                    }
                    //add the other item (under the same heading) to the list ....

                    finalList.add(sectionData.get(i));
                }
                break;

            case "Team":
                Utils.sortDataTeam(sectionData);
                for (int i = 0; i < sectionData.size(); i++) {
                    // Keyed on the team1 name, so a team that only ever plays as team2 gets no
                    // header of its own.
                    String sectionName = sectionData.get(i).getTeam1name();

                    if (!finalKeys.contains(sectionName)) {
                        finalKeys.add(sectionName);

                        //create a "Section Item" ....
                        ListSection sitem = new ListSection();
                        sitem.setTitle(sectionData.get(i).getTeam1name());

                        //add the section item into the list ....
                        finalList.add(sitem);
                    }
                    //add the other item (under the same heading) to the list ....

                    finalList.add(sectionData.get(i));
                }
                break;
        }
    }

    /**
     * Rebuilds and attaches an adapter from scheduleData for the given grouping without touching
     * the radio icons; with no games, finalList is empty and the list shows no rows.
     */
    public void searchData(String _dataType) {
        // Time uses the date-based divide; every other value, including one outside the four
        // names, goes through divideDataSection.
        if (_dataType.equals("Time")) {
            divideDataSectionForTime(scheduleData);
            Utils.sortAllDataList(sectionData);
            getFinalList(_dataType);
            adapter = new GameEditScheduleAdapter(EditScheduleBeachSoccerActivity.this, finalList);
        } else {
            divideDataSection(scheduleData, _dataType);
            Utils.sortAllDataList(sectionData);
            getFinalList(_dataType);
            adapter = new GameEditScheduleAdapter(EditScheduleBeachSoccerActivity.this, finalList);
        }
        // The new adapter replaces the old one, so any filter set through the search box no longer
        // applies.
        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
