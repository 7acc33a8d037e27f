/*
 * Shows one event's football schedule in a list that the user can group by time, field, division
 * or team, search, and tap to open a match for score editing. onCreate reads the intent extras and
 * the saved grouping, and initUI wires the views. onResume and the refresh button both send the
 * same GET request, whose JSON reaches completeTask. completeTask copies it into scheduleData,
 * then runs a divide method, a sort and getFinalList to fill displayList, and hands that to a new
 * adapter. The shared lists are cleared and refilled in place, so each rebuild must run these
 * steps in that order. Ad banner and update-score tip callbacks run alongside.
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

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.activity.ViewEventMapActivity;
import com.lanlenor.eventmapwizard.adapter.FootballEditScheduleAdapter;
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
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click handler for every wired view, as the CompleteTaskListner1 that receives
 * the schedule response in completeTask, and as the ADListListner that receives the ad callbacks
 * getADBanner and getADList.
 */
public class SKEditScheduleFootballActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, ADListListner {
    /**
     * The one list view on screen; each rebuild swaps in a new adapter rather than changing the
     * old one.
     */
    private ListView listview_ScoreBoard_viewSchedulecore;
    public FootballEditScheduleAdapter adapter;
    public ConnectionDetector connectionDetector;
    public PrefManager prefManager;
    public AdListAPI adListApi;
    /**
     * Nothing in this class adds to paramPairs; both GET requests pass it as they find it and
     * carry their query in the URL.
     */
    public List<Pair<String, String>> paramPairs = new ArrayList<>();
    /**
     * dataType holds the grouping label, "Time", "Field", "Division" or "Team"; it is read from
     * preferences in onCreate and rewritten by the four layout clicks.
     */
    public String dataType, eventId, eventName, eventMethod;
    /**
     * displayList is what the adapter shows: ListSection headers mixed with schedule rows, both
     * typed as ListData, rebuilt from scratch by getFinalList or searchDataList.
     */
    public List<ListData> displayList = new ArrayList<>();
    /**
     * scheduleData holds the rows parsed from the last response; sectionedData holds the fresh
     * copies the divide methods make from them, which are then sorted and grouped.
     */
    public ArrayList<ScoreBoardViewScheduleData> scheduleData = new ArrayList<>(), sectionedData = new ArrayList<>();
    /**
     * Scratch lists for spotting repeats; seenKeys is cleared by each divide pass and seenTitles
     * by each grouping pass. contains is a linear scan, so a pass over n rows costs on the order
     * of n squared comparisons.
     */
    public ArrayList<String> seenKeys = new ArrayList<>(), seenTitles = new ArrayList<>();
    /**
     * Reads a scoredate and a scoretime joined by one space: month/day/year, then a 12-hour hh:mm
     * clock with an AM/PM marker. Locale.US keeps that marker readable whatever the device
     * language is.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Parses the scoredate alone, so the resulting Date falls at the start of that day.
     */
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Last response's message and success flag; success is a boxed Boolean, so a null from the
     * response makes the unboxing in completeTask throw, and that throw lands in its
     * NullPointerException catch.
     */
    public String message;
    public Boolean success;

    /**
     * Static, so the "don't show again" tick state is shared by every instance and lasts as long
     * as the process; the dialog toggles it between 0 and 1.
     */
    public static int _CheckeboxStatus;
    private ImageView scoreboard_backimageView;
    private ImageView scoreboard_refresh;
    private TextView scoreboard_title;
    private LinearLayout layoutTime;
    private LinearLayout layoutField;
    private LinearLayout layoutDivision;
    private LinearLayout layoutTeam;
    private ImageView imgTime;
    private ImageView imgField;
    private ImageView imgTeam;
    private ImageView imgDivision;
    private Button btnViewmap_scheduleScore;

    //Search
    private ImageView img_score_close;
    private EditText et_score_Search;
    /**
     * Static accessor for the close icon, used by the search field's editor-action listener.
     */
    public static ImageView getImgScoreClose(SKEditScheduleFootballActivity skEditScheduleActivity) {
        return skEditScheduleActivity.img_score_close;
    }

    /**
     * Builds the helper objects with the activity itself as context; the ad helper also gets the
     * activity as its callback target.
     */
    public SKEditScheduleFootballActivity() {
        connectionDetector = new ConnectionDetector(this);
        prefManager = new PrefManager(this);
        adListApi = new AdListAPI(this, this);
    }

    /**
     * Closes the screen with the same slide animation the back icon in onClick uses.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * Sets up the layout and listeners once. Loading happens in onResume, which always follows
     * onCreate, so the first fetch needs no call here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard_viewschedulescore);

        // Status bar colouring uses an API added in Lollipop, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        // initUI must run after setContentView, because findViewById only finds views once the
        // layout is set.
        initUI();

        // Taking the grouping from preferences lets the last choice carry over to the next visit.
        dataType = prefManager.getViewScheduleDataType();

        // Every later getString call here requires the starting intent to carry extras; with none,
        // bundle is null and these calls throw.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        bundle.getStringArrayList("FIELDNAME_LIST");

        eventMethod = bundle.getString("EVENT_METHOD");
        eventId = bundle.getString("EVENT_ID");
        eventName = bundle.getString("EVENT_NAME");
        scoreboard_title.setText(eventName);
        // Asks for ads under this screen's label for this user and event; any banner comes back
        // through getADBanner.
        adListApi.apiCallAdList("EditViewSchedule", prefManager.getUserId(), eventId);


        // Opens the score editor for the tapped match, handing over event id, event method and the
        // whole row.
        listview_ScoreBoard_viewSchedulecore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A NullPointerException anywhere in the tap handling is swallowed, so the tap
                // simply does nothing.
                try {
                    // get the selected item from the adapter
                    ScoreBoardViewScheduleData item = (ScoreBoardViewScheduleData) parent.getItemAtPosition(position);
                    Intent score_schedule = new Intent(SKEditScheduleFootballActivity.this, SKEditScoreFootballActivity.class);
                    score_schedule.putExtra("EVENTID", eventId);
                    score_schedule.putExtra("EVENT_METHOD", eventMethod);
                    // The row goes in as an extra, which putExtra only allows for a Serializable
                    // or Parcelable object.
                    score_schedule.putExtra("UPDATESCORE", item);
                    startActivity(score_schedule);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (NullPointerException e) {
                }
            }
        });

        //Search
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke passes the whole current text to the adapter's filter. Before the
                // first non-empty load the adapter is still null; the exception that follows is
                // printed and the keystroke is ignored.
                try {
                    adapter.filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Handles the keyboard's search key: hides the close icon and the keyboard, and returns
        // true to mark the action as handled. Any other action returns false so the default
        // handling runs.
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getImgScoreClose(SKEditScheduleFootballActivity.this).setVisibility(View.GONE);
                    InputMethodManager in = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs after onCreate and again each time the screen comes back to the front, for example on
     * return from the score editor, so the schedule is fetched afresh every time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (connectionDetector.isConnectingToInternet()) {
            // Same endpoint as the refresh button; the query carries the token, a user name, the
            // event id and the device's time zone offset in minutes.
            String url = Config.scorekeeper_getschedule_url + "?token=" + prefManager.getToken() + "&username=" + MyConstants.username + "" +
                    "&eventid=" + eventId + "&timezone_offset_minutes=" + Utils.getTimeZoneOffsetInMinutes();
            // Request code 0 equals RESULT_GET_SCHEDULE_SCORE, so completeTask handles this
            // response just as it handles a refresh.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                    this, paramPairs, this, 0, Request.Method.GET, false).execute(url);
        } else {
            Toast.makeText(SKEditScheduleFootballActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // The tip dialog needs both the shared flag in Utils to be 1 and the stored preference to
        // be 0; ticking "don't show again" stores 1 and stops it on later visits.
        if (Utils.updateScoreDialogStatus == 1) {
            if (prefManager.getUpdateScoreDialogStatus() == 0) {
                dialogUpdateScoreMsg();
            }
        }
    }

    /**
     * The only request code completeTask acts on; any other code is ignored.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;


    /**
     * Turns the schedule response into the grouped list for the current dataType and puts it on
     * screen.
     */
    @Override
    public void completeTask(String result, int requestCode) {
        if (requestCode == RESULT_GET_SCHEDULE_SCORE) {
            // Clearing first means a failed, empty or unparsable response leaves scheduleData
            // empty. The size checks below then return before a new adapter is set, so the
            // previous list stays on screen.
            scheduleData.clear();
            // Null data (getData returning null, or a null success flag) and malformed JSON are
            // both caught and printed, leaving scheduleData as cleared above.
            try {
                // The date format applies to Date fields the model declares; pretty printing only
                // changes Gson output, not parsing.
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                ScoreBoardViewScheduleMainObject scoreBoardViewScheduleMainObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                success = scoreBoardViewScheduleMainObject.getSuccess();
                // Rows are taken only when success is true and the data list is non-empty; any
                // other response takes the message branch.
                if (success && scoreBoardViewScheduleMainObject.getData().size() > 0) {
                    for (int i = 0; i < scoreBoardViewScheduleMainObject.getData().size(); i++) {
                        // Each server row is copied field by field into a new object, so
                        // scheduleData never shares instances with the parsed response.
                        ScoreBoardViewScheduleData scoreData = new ScoreBoardViewScheduleData();
                        scoreData.setId(scoreBoardViewScheduleMainObject.getData().get(i).getId());
                        scoreData.setScoredate(scoreBoardViewScheduleMainObject.getData().get(i).getScoredate());
                        scoreData.setFieldname(scoreBoardViewScheduleMainObject.getData().get(i).getFieldname());
                        scoreData.setTeam1id(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1id());
                        scoreData.setTeam2id(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2id());
                        scoreData.setScoretime(scoreBoardViewScheduleMainObject.getData().get(i).getScoretime());
                        scoreData.setTeam1name(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1name());
                        scoreData.setTeam1score(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1score());
                        scoreData.setTeam2name(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2name());
                        scoreData.setTeam2score(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2score());
                        scoreData.setStatus(scoreBoardViewScheduleMainObject.getData().get(i).getStatus());

                        scoreData.setPoolid(scoreBoardViewScheduleMainObject.getData().get(i).getPoolid());
                        scoreData.setPoolname(scoreBoardViewScheduleMainObject.getData().get(i).getPoolname());
                        scoreData.setDivisionid(scoreBoardViewScheduleMainObject.getData().get(i).getDivisionid());
                        scoreData.setDivisionname(scoreBoardViewScheduleMainObject.getData().get(i).getDivisionname());

                        scoreData.setTeam1overtimescore(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1overtimescore());
                        scoreData.setTeam2overtimescore(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2overtimescore());
                        scoreData.setTeam1pkscore(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1pkscore());
                        scoreData.setTeam2pkscore(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2pkscore());
                        scoreData.setTeam1point(scoreBoardViewScheduleMainObject.getData().get(i).getTeam1point());
                        scoreData.setTeam2point(scoreBoardViewScheduleMainObject.getData().get(i).getTeam2point());

                        scoreData.setType(scoreBoardViewScheduleMainObject.getData().get(i).getType());
                        scoreData.setScoretype(scoreBoardViewScheduleMainObject.getData().get(i).getScoretype());
                        scoreData.setTimeupdated(scoreBoardViewScheduleMainObject.getData().get(i).getTimeupdated());
                        scoreData.setLocks(scoreBoardViewScheduleMainObject.getData().get(i).getLocks());

                        // Both dates are parsed from the text fields. If either parse throws, the
                        // row is still added, but this step has not set those dates on it.
                        try {
                            scoreData.setDtScoreDate(dateFormat.parse(scoreBoardViewScheduleMainObject.getData().get(i).getScoredate()));
                            // With a scoretime such as 02:30 PM, the combined string is the
                            // scoredate, one space, then 02:30 PM, which dateTimeFormat reads as
                            // 14:30 on that day.
                            scoreData.setDateTime(dateTimeFormat.parse(scoreBoardViewScheduleMainObject.getData().get(i).getScoredate() + " " + scoreBoardViewScheduleMainObject.getData().get(i).getScoretime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        scheduleData.add(scoreData);
                    }
                } else {
                    // Shows the server's message and clears all four grouping icons, since there
                    // is nothing to group.
                    message = scoreBoardViewScheduleMainObject.getMessage();
                    Toast.makeText(SKEditScheduleFootballActivity.this, message, Toast.LENGTH_SHORT).show();
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                }
            } catch (NullPointerException | JsonParseException e) {
                e.printStackTrace();
            }

            // dataType must hold one of the four labels; any other value takes the default branch
            // and returns before the adapter is set.
            switch (dataType) {
                case "Time":
                    // For every label, an empty scheduleData returns at once, so icons and list
                    // stay as they were.
                    if (scheduleData.size() > 0) {
                        imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                        // Time grouping keys on the score date. The order divide, sort,
                        // getFinalList matters: getFinalList reads sectionedData, which only the
                        // divide step fills.
                        divideDataSectionForTime(scheduleData);
                        Utils.sortAllDataList(sectionedData);
                        getFinalList(dataType);
                        adapter = new FootballEditScheduleAdapter(SKEditScheduleFootballActivity.this, displayList);
                    } else {
                        return;
                    }
                    break;
                case "Field":
                    if (scheduleData.size() > 0) {
                        imgField.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);


                        // Field, Division and Team share divideDataSection; only the key it reads
                        // differs.
                        divideDataSection(scheduleData, dataType);
                        Utils.sortAllDataList(sectionedData);
                        getFinalList(dataType);
                        adapter = new FootballEditScheduleAdapter(SKEditScheduleFootballActivity.this, displayList);
                    } else {
                        return;
                    }
                    break;
                case "Division":
                    if (scheduleData.size() > 0) {
                        imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);


                        divideDataSection(scheduleData, dataType);
                        Utils.sortAllDataList(sectionedData);
                        getFinalList(dataType);
                        adapter = new FootballEditScheduleAdapter(SKEditScheduleFootballActivity.this, displayList);
                    } else {
                        return;
                    }
                    break;
                case "Team":
                    if (scheduleData.size() > 0) {
                        imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);


                        divideDataSection(scheduleData, dataType);
                        Utils.sortAllDataList(sectionedData);
                        getFinalList(dataType);
                        adapter = new FootballEditScheduleAdapter(SKEditScheduleFootballActivity.this, displayList);
                    } else {
                        return;
                    }
                    break;
                default:
                    return;
            }

            // Reached only through a case that built a new adapter; every other path returned
            // earlier.
            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles every view wired in initUI; each case either navigates, refetches or rebuilds the
     * list from cached rows.
     */
    @Override
    public void onClick(View v) {
        Intent loadevent;
        // The fade animation is loaded on each click and played on the tapped icon where a case
        // uses it.
        Animation alphabtnAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);

        switch (v.getId()) {
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(alphabtnAnimation);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            // Refetches the schedule; the result comes back through completeTask with
            // RESULT_GET_SCHEDULE_SCORE.
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(alphabtnAnimation);
                if (connectionDetector.isConnectingToInternet()) {


                    // Builds the same query as onResume, but this one takes the user name from
                    // preferences.
                    String url = Config.scorekeeper_getschedule_url + "?token=" + prefManager.getToken() + "&username=" + prefManager.getUserName() + "&eventid=" + eventId + "&timezone_offset_minutes=" + Utils.getTimeZoneOffsetInMinutes();
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            SKEditScheduleFootballActivity.this, paramPairs, SKEditScheduleFootballActivity.this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false).execute(url);

                    // All four icons are cleared as soon as the request is sent; completeTask
                    // marks the current grouping again once rows arrive.
                    imgField.startAnimation(alphabtnAnimation);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                } else {
                    Toast.makeText(SKEditScheduleFootballActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            // Saves the choice so the next launch and the next response use it, then regroups the
            // cached rows with no network call.
            case R.id.layoutTime:
                dataType = "Time";
                prefManager.setViewScheduleDataType("Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                // With no cached rows only the icons change, and the list keeps whatever adapter
                // it had.
                if (scheduleData.size() > 0) {
                    divideDataSectionForTime(scheduleData);
                    Utils.sortAllDataList(sectionedData);
                    getFinalList(dataType);
                    adapter = new FootballEditScheduleAdapter(SKEditScheduleFootballActivity.this, displayList);

                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }


                break;
            case R.id.layoutField:
                // Same steps as the Time case, grouped by field name.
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
                    adapter = new FootballEditScheduleAdapter(SKEditScheduleFootballActivity.this, displayList);

                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.layoutDivision:
                // Same steps, grouped by division name.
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
                    adapter = new FootballEditScheduleAdapter(SKEditScheduleFootballActivity.this, displayList);

                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.layoutTeam:
                // Same steps, grouped by the first team's name only, so a match is listed under
                // team 1 alone and never under team 2.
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
                    adapter = new FootballEditScheduleAdapter(SKEditScheduleFootballActivity.this, displayList);

                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Opens the event map; finish removes this screen, so pressing back from the map skips
            // it. initUI hides this button, so the case only runs if it is shown again.
            case R.id.btnViewmap_scheduleScore:
                loadevent = new Intent(SKEditScheduleFootballActivity.this,
                        ViewEventMapActivity.class);

                loadevent.putExtra("EVENT_ID", eventId);
                startActivity(loadevent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            // Tapping the search field shows the close icon so the search can be cleared.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                break;
            // setText("") fires onTextChanged with empty text, which resets the adapter's filter;
            // searchData then rebuilds the whole list with a new adapter.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                break;
        }
    }

    /**
     * Looks up every view and wires the click listener; onClick tells the views apart by their
     * ids.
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
        btnViewmap_scheduleScore = (Button) findViewById(R.id.btnViewmap_scheduleScore);
        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);
        btnViewmap_scheduleScore.setOnClickListener(this);
        // The map button starts hidden; nothing in this class shows it again.
        btnViewmap_scheduleScore.setVisibility(View.GONE);

        // set up search
        KeyBoardUtils.hideKeyboard(this);
        // The search views are looked up after the keyboard is hidden; they get the same click
        // listener as the other views.
        et_score_Search = (EditText) findViewById(R.id.et_score_Search);
        img_score_close = (ImageView) findViewById(R.id.img_score_close);
        et_score_Search.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
    }


    //Divide as per Team, Field or Division
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> filteredList, String dataCategory) {
        // Makes one fresh copy of every row, in input order. For field names A, B, A, seenKeys
        // ends as [A, B] and sectionedData holds three copies. Both branches build the same copy;
        // grouping headers are added later by getFinalList.
        seenKeys.clear();
        sectionedData.clear();
        for (int i = 0; i < filteredList.size(); i++) {
            // An unknown category leaves the key empty, so every row shares that one key.
            // String.valueOf turns a null name into the text "null".
            String key = "";
            switch (dataCategory) {
                case "Team":
                    key = String.valueOf(filteredList.get(i).getTeam1name());
                    break;
                case "Field":
                    key = String.valueOf(filteredList.get(i).getFieldname());
                    break;
                case "Division":
                    key = String.valueOf(filteredList.get(i).getDivisionname());
                    break;
            }
            if (!seenKeys.contains(key)) {
                seenKeys.add(key);
                // Copies read from scheduleData at index i, so filteredList must line up with
                // scheduleData; every call in this class passes scheduleData itself.
                ScoreBoardViewScheduleData scoreboardSchedule = new ScoreBoardViewScheduleData();
                scoreboardSchedule.setId(scheduleData.get(i).getId());
                scoreboardSchedule.setScoredate(scheduleData.get(i).getScoredate());
                scoreboardSchedule.setFieldname(scheduleData.get(i).getFieldname());
                scoreboardSchedule.setTeam1id(scheduleData.get(i).getTeam1id());
                scoreboardSchedule.setTeam2id(scheduleData.get(i).getTeam2id());
                scoreboardSchedule.setScoretime(scheduleData.get(i).getScoretime());
                scoreboardSchedule.setTeam1name(scheduleData.get(i).getTeam1name());
                scoreboardSchedule.setTeam1score(scheduleData.get(i).getTeam1score());
                scoreboardSchedule.setTeam2name(scheduleData.get(i).getTeam2name());
                scoreboardSchedule.setTeam2score(scheduleData.get(i).getTeam2score());
                scoreboardSchedule.setStatus(scheduleData.get(i).getStatus());
                scoreboardSchedule.setPoolid(scheduleData.get(i).getPoolid());
                scoreboardSchedule.setPoolname(scheduleData.get(i).getPoolname());
                scoreboardSchedule.setDivisionid(scheduleData.get(i).getDivisionid());
                scoreboardSchedule.setDivisionname(scheduleData.get(i).getDivisionname());

                scoreboardSchedule.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                scoreboardSchedule.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                scoreboardSchedule.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                scoreboardSchedule.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                scoreboardSchedule.setTeam1point(scheduleData.get(i).getTeam1point());
                scoreboardSchedule.setTeam2point(scheduleData.get(i).getTeam2point());

                scoreboardSchedule.setType(scheduleData.get(i).getType());
                scoreboardSchedule.setScoretype(scheduleData.get(i).getScoretype());
                scoreboardSchedule.setTimeupdated(scheduleData.get(i).getTimeupdated());
                scoreboardSchedule.setLocks(scheduleData.get(i).getLocks());

                try {
                    // As in completeTask, a parse failure is printed and the copy is still added.
                    scoreboardSchedule.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    scoreboardSchedule.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionedData.add(scoreboardSchedule);
            } else {
                ScoreBoardViewScheduleData scoreboardSchedule = new ScoreBoardViewScheduleData();
                scoreboardSchedule.setId(scheduleData.get(i).getId());
                scoreboardSchedule.setScoredate(scheduleData.get(i).getScoredate());
                scoreboardSchedule.setFieldname(scheduleData.get(i).getFieldname());
                scoreboardSchedule.setTeam1id(scheduleData.get(i).getTeam1id());
                scoreboardSchedule.setTeam2id(scheduleData.get(i).getTeam2id());
                scoreboardSchedule.setScoretime(scheduleData.get(i).getScoretime());
                scoreboardSchedule.setTeam1name(scheduleData.get(i).getTeam1name());
                scoreboardSchedule.setTeam1score(scheduleData.get(i).getTeam1score());
                scoreboardSchedule.setTeam2name(scheduleData.get(i).getTeam2name());
                scoreboardSchedule.setTeam2score(scheduleData.get(i).getTeam2score());
                scoreboardSchedule.setStatus(scheduleData.get(i).getStatus());
                scoreboardSchedule.setPoolid(scheduleData.get(i).getPoolid());
                scoreboardSchedule.setPoolname(scheduleData.get(i).getPoolname());
                scoreboardSchedule.setDivisionid(scheduleData.get(i).getDivisionid());
                scoreboardSchedule.setDivisionname(scheduleData.get(i).getDivisionname());

                scoreboardSchedule.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                scoreboardSchedule.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                scoreboardSchedule.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                scoreboardSchedule.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                scoreboardSchedule.setTeam1point(scheduleData.get(i).getTeam1point());
                scoreboardSchedule.setTeam2point(scheduleData.get(i).getTeam2point());

                scoreboardSchedule.setType(scheduleData.get(i).getType());
                scoreboardSchedule.setScoretype(scheduleData.get(i).getScoretype());
                scoreboardSchedule.setTimeupdated(scheduleData.get(i).getTimeupdated());
                scoreboardSchedule.setLocks(scheduleData.get(i).getLocks());

                try {
                    scoreboardSchedule.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    scoreboardSchedule.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionedData.add(scoreboardSchedule);
            }
        }
    }

    //Divide as per Time
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> filteredList) {
        // Keys on the score date, so rows are distinguished only by day. It clears the same shared
        // lists as divideDataSection, so only the latest divide result survives.
        seenKeys.clear();
        sectionedData.clear();
        for (int i = 0; i < filteredList.size(); i++) {
            // The key is read from scheduleData rather than filteredList, so the same line-up rule
            // as divideDataSection applies.
            String key = String.valueOf(scheduleData.get(i).getScoredate());
            if (!seenKeys.contains(key)) {
                seenKeys.add(key);
                ScoreBoardViewScheduleData scoreboardSchedule = new ScoreBoardViewScheduleData();
                scoreboardSchedule.setId(scheduleData.get(i).getId());
                scoreboardSchedule.setScoredate(scheduleData.get(i).getScoredate());
                scoreboardSchedule.setFieldname(scheduleData.get(i).getFieldname());
                scoreboardSchedule.setTeam1id(scheduleData.get(i).getTeam1id());
                scoreboardSchedule.setTeam2id(scheduleData.get(i).getTeam2id());
                scoreboardSchedule.setScoretime(scheduleData.get(i).getScoretime());
                scoreboardSchedule.setTeam1name(scheduleData.get(i).getTeam1name());
                scoreboardSchedule.setTeam1score(scheduleData.get(i).getTeam1score());
                scoreboardSchedule.setTeam2name(scheduleData.get(i).getTeam2name());
                scoreboardSchedule.setTeam2score(scheduleData.get(i).getTeam2score());
                scoreboardSchedule.setStatus(scheduleData.get(i).getStatus());
                scoreboardSchedule.setPoolid(scheduleData.get(i).getPoolid());
                scoreboardSchedule.setPoolname(scheduleData.get(i).getPoolname());
                scoreboardSchedule.setDivisionid(scheduleData.get(i).getDivisionid());
                scoreboardSchedule.setDivisionname(scheduleData.get(i).getDivisionname());

                scoreboardSchedule.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                scoreboardSchedule.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                scoreboardSchedule.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                scoreboardSchedule.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                scoreboardSchedule.setTeam1point(scheduleData.get(i).getTeam1point());
                scoreboardSchedule.setTeam2point(scheduleData.get(i).getTeam2point());

                scoreboardSchedule.setType(scheduleData.get(i).getType());
                scoreboardSchedule.setScoretype(scheduleData.get(i).getScoretype());
                scoreboardSchedule.setTimeupdated(scheduleData.get(i).getTimeupdated());
                scoreboardSchedule.setLocks(scheduleData.get(i).getLocks());

                // Time copies always get a null dtScoreDate and keep only the combined date-time.
                scoreboardSchedule.setDtScoreDate(null);
                try {
                    scoreboardSchedule.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionedData.add(scoreboardSchedule);
            } else {
                ScoreBoardViewScheduleData scoreboardSchedule = new ScoreBoardViewScheduleData();
                scoreboardSchedule.setId(scheduleData.get(i).getId());
                scoreboardSchedule.setScoredate(scheduleData.get(i).getScoredate());
                scoreboardSchedule.setFieldname(scheduleData.get(i).getFieldname());
                scoreboardSchedule.setTeam1id(scheduleData.get(i).getTeam1id());
                scoreboardSchedule.setTeam2id(scheduleData.get(i).getTeam2id());
                scoreboardSchedule.setScoretime(scheduleData.get(i).getScoretime());
                scoreboardSchedule.setTeam1name(scheduleData.get(i).getTeam1name());
                scoreboardSchedule.setTeam1score(scheduleData.get(i).getTeam1score());
                scoreboardSchedule.setTeam2name(scheduleData.get(i).getTeam2name());
                scoreboardSchedule.setTeam2score(scheduleData.get(i).getTeam2score());
                scoreboardSchedule.setStatus(scheduleData.get(i).getStatus());
                scoreboardSchedule.setPoolid(scheduleData.get(i).getPoolid());
                scoreboardSchedule.setPoolname(scheduleData.get(i).getPoolname());
                scoreboardSchedule.setDivisionid(scheduleData.get(i).getDivisionid());
                scoreboardSchedule.setDivisionname(scheduleData.get(i).getDivisionname());

                scoreboardSchedule.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                scoreboardSchedule.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                scoreboardSchedule.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                scoreboardSchedule.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                scoreboardSchedule.setTeam1point(scheduleData.get(i).getTeam1point());
                scoreboardSchedule.setTeam2point(scheduleData.get(i).getTeam2point());

                scoreboardSchedule.setType(scheduleData.get(i).getType());
                scoreboardSchedule.setScoretype(scheduleData.get(i).getScoretype());
                scoreboardSchedule.setTimeupdated(scheduleData.get(i).getTimeupdated());
                scoreboardSchedule.setLocks(scheduleData.get(i).getLocks());

                // Same copy as the first-seen branch: a null dtScoreDate and the combined
                // date-time.
                scoreboardSchedule.setDtScoreDate(null);
                try {
                    scoreboardSchedule.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sectionedData.add(scoreboardSchedule);
            }
        }
    }

    /**
     * Builds displayList from sectionedData by adding a ListSection header the first time each
     * name appears, followed by that row. For field names A, A, B this gives header A, row, row,
     * header B, row: five entries for three rows.
     */
    public void getFinalList(String dataType) {
        displayList.clear();
        seenTitles.clear();
        // Holds the name being grouped on in the current pass.
        String categoryName = "";

        switch (dataType) {
            case "Team":
                // The sort reorders sectionedData in place. Headers come out right only if equal
                // names end up next to each other: for A, B, A the result is header A, row A,
                // header B, row B, row A, and the last A row sits under B.
                Utils.sortDataTeam(sectionedData);

                for (int i = 0; i < sectionedData.size(); i++) {
                    categoryName = sectionedData.get(i).getTeam1name();
                    if (!seenTitles.contains(categoryName)) {
                        seenTitles.add(categoryName);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedData.get(i).getTeam1name());
                        displayList.add(section);
                    }
                    displayList.add(sectionedData.get(i));
                }
                break;
            case "Field":
                // The same grouping, keyed on field name.
                Utils.sortDataField(sectionedData);

                for (int i = 0; i < sectionedData.size(); i++) {
                    categoryName = sectionedData.get(i).getFieldname();
                    if (!seenTitles.contains(categoryName)) {
                        seenTitles.add(categoryName);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedData.get(i).getFieldname());
                        displayList.add(section);
                    }
                    displayList.add(sectionedData.get(i));
                }
                break;
            case "Division":
                // The same grouping, keyed on division name.
                Utils.sortDataDivision(sectionedData);

                for (int i = 0; i < sectionedData.size(); i++) {
                    categoryName = sectionedData.get(i).getDivisionname();
                    if (!seenTitles.contains(categoryName)) {
                        seenTitles.add(categoryName);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedData.get(i).getDivisionname());
                        displayList.add(section);
                    }
                    displayList.add(sectionedData.get(i));
                }
                break;
            case "Time":
                // Headers are the raw scoredate text, so two spellings of the same day would give
                // two headers.
                Utils.sortAllDataList(sectionedData);

                for (int i = 0; i < sectionedData.size(); i++) {
                    categoryName = sectionedData.get(i).getScoredate();
                    if (!seenTitles.contains(categoryName)) {
                        seenTitles.add(categoryName);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedData.get(i).getScoredate());
                        displayList.add(section);
                    }
                    displayList.add(sectionedData.get(i));
                }
                break;
        }
    }

    /**
     * Rebuilds the unfiltered list for the given grouping from scheduleData and shows it with a
     * new adapter. Values other than "Time" go through divideDataSection; one outside the four
     * labels adds nothing to displayList, so an empty list is shown.
     */
    public void searchData(String currentDataType){
        if(currentDataType.equals("Time")){
            divideDataSectionForTime(scheduleData);
            Utils.sortAllDataList(sectionedData);
            getFinalList(currentDataType);
            adapter=new FootballEditScheduleAdapter(this,displayList);
        }else{
            divideDataSection(scheduleData, currentDataType);
            Utils.sortAllDataList(sectionedData);
            getFinalList(currentDataType);
            adapter=new FootballEditScheduleAdapter(this,displayList);
        }

        listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same grouping as getFinalList, but over the given list, which its sort reorders in place. It
     * only fills displayList; it neither builds nor notifies an adapter, so the caller must
     * refresh the view.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> filterArrayList) {
        displayList.clear();
        seenTitles.clear();
        String categoryName = "";

        // An unknown dataType leaves displayList empty, since it was cleared above and no case
        // matches.
        switch (dataType) {
            case "Team":
                Utils.sortDataTeam(filterArrayList);

                for (int i = 0; i < filterArrayList.size(); i++) {
                    categoryName = filterArrayList.get(i).getTeam1name();
                    if (!seenTitles.contains(categoryName)) {
                        seenTitles.add(categoryName);
                        ListSection section = new ListSection();
                        section.setTitle(filterArrayList.get(i).getTeam1name());
                        displayList.add(section);
                    }
                    displayList.add(filterArrayList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(filterArrayList);

                for (int i = 0; i < filterArrayList.size(); i++) {
                    categoryName = filterArrayList.get(i).getFieldname();
                    if (!seenTitles.contains(categoryName)) {
                        seenTitles.add(categoryName);
                        ListSection section = new ListSection();
                        section.setTitle(filterArrayList.get(i).getFieldname());
                        displayList.add(section);
                    }
                    displayList.add(filterArrayList.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(filterArrayList);

                for (int i = 0; i < filterArrayList.size(); i++) {
                    categoryName = filterArrayList.get(i).getDivisionname();
                    if (!seenTitles.contains(categoryName)) {
                        seenTitles.add(categoryName);
                        ListSection section = new ListSection();
                        section.setTitle(filterArrayList.get(i).getDivisionname());
                        displayList.add(section);
                    }
                    displayList.add(filterArrayList.get(i));
                }
                break;
            case "Time":
                Utils.sortAllDataList(filterArrayList);

                for (int i = 0; i < filterArrayList.size(); i++) {
                    categoryName = filterArrayList.get(i).getScoredate();
                    if (!seenTitles.contains(categoryName)) {
                        seenTitles.add(categoryName);
                        ListSection section = new ListSection();
                        section.setTitle(filterArrayList.get(i).getScoredate());
                        displayList.add(section);
                    }
                    displayList.add(filterArrayList.get(i));
                }
                break;
        }
    }


    /**
     * Shows the update-score tip with a "got it" button and a "don't show again" toggle that
     * writes the preference onResume checks.
     */
    public void dialogUpdateScoreMsg() {

        final Dialog dialog = new Dialog(SKEditScheduleFootballActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // requestWindowFeature has to come before setContentView, because window features cannot
        // be changed after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_updatescore_msg);


        TextView txtGotIt = (TextView) dialog.findViewById(R.id.txtGotIt);
        txtGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View id) {
                dialog.dismiss();
            }
        });

        final ImageView checkImage = (ImageView) dialog.findViewById(R.id.img_notshow_again);
        RelativeLayout layoutCheckbox = (RelativeLayout) dialog.findViewById(R.id.layout_show_again);
        layoutCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the static flag, not the preference, so its state carries over
                // between dialogs in the same process. Each tap flips the flag, the tick image and
                // the stored value together.
                if (_CheckeboxStatus == 1) {
                    _CheckeboxStatus = 0;
                    checkImage.setImageResource(R.drawable.ic_action_checkbox_un_checked);
                    prefManager.setUpdateScoreDialogStatus(0);
                } else {
                    _CheckeboxStatus = 1;
                    checkImage.setImageResource(R.drawable.ic_checkbox_checked);
                    prefManager.setUpdateScoreDialogStatus(1);
                }
            }
        });

        // Not cancelable, so back presses and outside touches leave it open; only "got it" closes
        // it.
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Called by the ad helper with an image URL and a target URL; the banner view is looked up in
     * the current layout on each call.
     */
    @Override
    public void getADBanner(final String webImageURL, final String webURL) {
        Animation SlideUpanim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        ImageView imgBannerAd = (ImageView) findViewById(R.id.imgBannerAd);
        // Glide fetches the image and sets it on the banner; the slide-up animation starts at once
        // and does not wait for the load.
        Glide.with(this).load(webImageURL).into(imgBannerAd);
        imgBannerAd.startAnimation(SlideUpanim);


        imgBannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target URL goes to the web view screen under the key "WEBSITEURL".
                Bundle mBundle = new Bundle();
                mBundle.putString("WEBSITEURL", webURL);

                Intent viewWebsite = new Intent(SKEditScheduleFootballActivity.this, EventDetailViewEventWebview.class);
                viewWebsite.putExtras(mBundle);
                startActivity(viewWebsite);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }


    /**
     * The list form of the ad callback is ignored; only getADBanner shows anything.
     */
    @Override
    public void getADList(ArrayList<AdListData> mAdListList) {

    }

}
