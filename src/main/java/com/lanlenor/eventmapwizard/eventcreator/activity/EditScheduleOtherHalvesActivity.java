/*
 * Shows an event's game schedule as a sectioned list and sends the user on to edit or score a
 * chosen game. onResume and the refresh button post the event id to the schedule endpoint through
 * AsyncVolleyRequest, and completeTask parses the JSON reply into scoreBoardViewSchedule_data. The
 * grouping held in dataType (Time, Field, Division or Team) drives the rest. divideDataSection or
 * divideDataSectionForTime copies each game into sortedList, getFinalList orders the copies and
 * interleaves ListSection headers into dataList, and a new adapter is set over dataList. The radio
 * rows, search box and close icon each re-run part of this path on the data already fetched.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.eventcreator.adapter.EditScheduleOtherHalvesAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreScoreKeeperModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.lanlenor.eventmapwizard.ws.Utils;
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
 * Acts as the click listener for every view wired in initUI, and as the CompleteTaskListner1 that
 * AsyncVolleyRequest calls back with the response body and the request code it was started with.
 */
public class EditScheduleOtherHalvesActivity extends AppCompatActivity implements View.OnClickListener,
        CompleteTaskListner1 {
    /**
     * Static, so every instance of this activity shares one value. It starts at 0 by Java default
     * and flips between 0 and 1 on each tap of the dialog's "don't show again" row. The value
     * written to preferences always matches it.
     */
    public static int _CheckboxStatus;
    /**
     * Request code handed to AsyncVolleyRequest; completeTask acts only on results tagged with
     * this value, 0.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    /**
     * Built at field initialisation with the activity as its context. It is only used in onResume
     * and the refresh click, both after onCreate.
     */
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * POST parameters for the schedule request. It is a field, so each request appends its pairs
     * to whatever the list already holds.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Rows the adapter shows: ListSection headers mixed with ScoreBoardViewScheduleData games, in
     * display order. The adapter is given this same list object, so clearing or refilling it
     * changes what the adapter shows.
     */
    private final List<ListData> dataList = new ArrayList<>();
    /**
     * Games exactly as copied out of the last response, in server order. It is never reordered by
     * the grouping code, which works on copies in sortedList.
     */
    private final ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data = new ArrayList<>();
    /**
     * Per-grouping copies of the fetched games. They are rebuilt by the divide methods, then
     * ordered and walked by getFinalList.
     */
    private final ArrayList<ScoreBoardViewScheduleData> sortedList = new ArrayList<>();
    private final ArrayList<ScoreBoardViewScheduleData> filterDataList = new ArrayList<>();
    /**
     * Distinct grouping keys collected by the divide methods in first-seen order. getFinalList
     * tracks its headers separately in headerKeys.
     */
    private final ArrayList<String> sectionKeys = new ArrayList<>();
    private final ArrayList<String> headerKeys = new ArrayList<>();
    /**
     * dataType is one of "Time", "Field", "Division" or "Team" when set by this class. It starts
     * from the "view_schedule_data_type" preference, with "Time" when none is saved.
     */
    public String dataType, eventMethod;
    private ImageView scoreboard_backimageView, scoreboard_refresh, imgTime, imgField, imgDivision, imgTeam,
            img_score_close;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private TextView scoreboard_title;
    private Button btnAddGame;
    private ListView listview_ScoreBoard_viewSchedulecore;
    private String message;
    private Boolean success;
    private EditScheduleOtherHalvesAdapter editScheduleOtherHalvesAdapter;
    /**
     * The empty-string defaults let the equalsIgnoreCase and isEmpty checks in onCreate and the
     * click handlers run when the launching intent omits these extras.
     */
    private String eventName, eventId, scoreType = "", isPlayOff = "", eventScoreType = "", eventSportId = "";
    private EditText et_score_Search;
    /**
     * Locale.US keeps the AM/PM marker and digits in English whatever the device locale is, so
     * times from the server parse the same on every phone. hh is the 1 to 12 hour and aa the AM/PM
     * marker, so a scoretime of "09:30 PM" joined after the date gives 21:30 that day.
     */
    private final DateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Parses only the date part of scoredate; the result is stored as dtScoreDate next to the full
     * dateTime.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * These three lists arrive through the launching intent and are only passed on, unchanged, to
     * the edit, scoring and add-game screens.
     */
    private ArrayList<String> listFieldName = new ArrayList<>();
    private ArrayList<EventPointsModel> locationList = new ArrayList<>();
    private ArrayList<EventPointsModel> fieldList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour can only be set from API 21 onward.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be present for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // initUI looks views up with findViewById, so it has to run after setContentView. It also
        // has to run before scoreboard_title is used a few lines below.
        setContentView(R.layout.activity_schedule);
        initUI();
        dataType = MySharedPref.getString(this, "view_schedule_data_type", "Time");

        // getExtras is dereferenced straight away, so this screen must be started with extras.
        // EVENT_METHOD must also be present whenever scoreType is neither "ScoreKeeping" nor
        // "Scoring", because eventMethod.equals is called on it below.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("SCORETYPE")) {
            scoreType = extras.getString("SCORETYPE");
            // The sport id and score type are read only in "Scoring" mode, because only the
            // GameScoringActivity branch of the item click forwards them; otherwise they stay "".
            if (scoreType.equalsIgnoreCase("Scoring")) {
                eventSportId = extras.getString("EVENT_SPORT_ID");
                eventScoreType = extras.getString("EVENT_SCORE_TYPE");
            }
        }

        if (extras.containsKey("IS_PLAY_OFF")) {
            isPlayOff = extras.getString("IS_PLAY_OFF");
        }

        listFieldName = extras.getStringArrayList("FIELDNAME_LIST");
        locationList = (ArrayList<EventPointsModel>) extras.getSerializable("LOCATION_NAME_LIST");
        fieldList = (ArrayList<EventPointsModel>) extras.getSerializable("FIELD_LIST");
        eventMethod = extras.getString("EVENT_METHOD");
        eventId = extras.getString("EVENT_ID");
        eventName = extras.getString("EVENT_NAME");
        scoreboard_title.setText(eventName);

        MyApplication.setScreenTracking(this,
                getResources().getString(R.string.creator_edit_schedule_screen) + eventName,
                "EditScheduleOtherHalvesActivity");

        // Each tap opens one game for editing. In "Scoring" mode (any letter case)
        // GameScoringActivity gets the event id under "EVENTID". In any other mode
        // EditScoreOtherHalvesActivity gets it under "EVENT_ID" with isUpdate true. Both receive
        // the tapped game as "UPDATESCORE" plus the field, location and field-point lists.
        listview_ScoreBoard_viewSchedulecore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The row comes from the adapter's item, not from dataList by index, so the
                    // adapter's own filtering decides which game a position maps to.
                    ScoreBoardViewScheduleData selectedItem = (ScoreBoardViewScheduleData) parent.getItemAtPosition(position);
                    Intent intent;

                    if (scoreType.equalsIgnoreCase("Scoring")) {
                        intent = new Intent(EditScheduleOtherHalvesActivity.this, GameScoringActivity.class);
                        intent.putExtra("EVENTID", eventId);
                        intent.putExtra("UPDATESCORE", selectedItem);
                        intent.putExtra("FIELDNAME_LIST", listFieldName);
                        intent.putExtra("LOCATION_NAME_LIST", locationList);
                        intent.putExtra("EVENT_SPORT_ID", eventSportId);
                        intent.putExtra("EVENT_SCORE_TYPE", eventScoreType);
                        intent.putExtra("EVENT_METHOD", eventMethod);
                        intent.putExtra("SCORETYPE", scoreType);
                        intent.putExtra("FIELD_LIST", fieldList);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        intent = new Intent(EditScheduleOtherHalvesActivity.this, EditScoreOtherHalvesActivity.class);
                        intent.putExtra("EVENT_ID", eventId);
                        intent.putExtra("EVENT_METHOD", eventMethod);
                        intent.putExtra("isUpdate", true);
                        intent.putExtra("UPDATESCORE", selectedItem);
                        intent.putExtra("FIELDNAME_LIST", listFieldName);
                        intent.putExtra("SCORETYPE", scoreType);
                        intent.putExtra("LOCATION_NAME_LIST", locationList);
                        intent.putExtra("FIELD_LIST", fieldList);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        //To hide Addgame Button
        if (scoreType.equalsIgnoreCase("ScoreKeeping") || scoreType.equalsIgnoreCase("Scoring")) {
            btnAddGame.setVisibility(View.GONE);
        } else {
            if (eventMethod.equals(getResources().getString(R.string.league))) {
                btnAddGame.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(isPlayOff)) {
                    if (isPlayOff.equalsIgnoreCase("1")) {
                        btnAddGame.setVisibility(View.GONE);
                    }
                }
            }
        }

        //To search data
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each keystroke passes the full current text to the adapter's filter. Until the first
            // response arrives the adapter field is still null; the NullPointerException that
            // follows is caught and printed, so typing early filters nothing.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    editScheduleOtherHalvesAdapter.filter(s.toString());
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
                // Only the keyboard's search action is consumed: it hides the close icon and the
                // keyboard and returns true. Every other action returns false so the system
                // handles it as usual.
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
     * Receives the body of the schedule request. It rebuilds scoreBoardViewSchedule_data from it,
     * then redraws the list in the current grouping and repaints the matching radio icon. Results
     * with any other request code are ignored.
     */
    @Override
    public void completeTask(String result, int requestCode) {
        if (requestCode == RESULT_GET_SCHEDULE_SCORE) {
            // Clearing first means a parse failure below leaves no games at all, rather than the
            // previous response's games.
            scoreBoardViewSchedule_data.clear();
            try {
                // Gson parses the body with the app's API date pattern. setPrettyPrinting only
                // affects JSON that Gson writes, so it has no effect on this parse. Gson returns
                // null for an empty body; the getSuccess call then throws a NullPointerException,
                // which the catch below absorbs.
                ScoreBoardViewScheduleMainObject viewScheduleScore = new GsonBuilder()
                        .setDateFormat(Utils.apiDateFormate)
                        .setPrettyPrinting()
                        .create()
                        .fromJson(result, ScoreBoardViewScheduleMainObject.class);

                // success is a Boolean, so a null flag throws a NullPointerException when unboxed
                // in the if. That lands in the same catch, so no games are loaded.
                success = viewScheduleScore.getSuccess();
                if (success && viewScheduleScore.getData().size() > 0) {
                    for (int i = 0; i < viewScheduleScore.getData().size(); i++) {
                        // Each game is copied into a fresh object field by field rather than being
                        // kept as the parsed instance. If an exception stops the loop partway, the
                        // games copied so far stay in the list.
                        ScoreBoardViewScheduleData scoreSchedule = new ScoreBoardViewScheduleData();

                        scoreSchedule.setId(viewScheduleScore.getData().get(i).getId());
                        scoreSchedule.setScoredate(viewScheduleScore.getData().get(i).getScoredate());
                        scoreSchedule.setFieldname(viewScheduleScore.getData().get(i).getFieldname());
                        scoreSchedule.setTeam1id(viewScheduleScore.getData().get(i).getTeam1id());
                        scoreSchedule.setTeam2id(viewScheduleScore.getData().get(i).getTeam2id());
                        scoreSchedule.setScoretime(viewScheduleScore.getData().get(i).getScoretime());
                        scoreSchedule.setTeam1name(viewScheduleScore.getData().get(i).getTeam1name());
                        scoreSchedule.setTeam1score(viewScheduleScore.getData().get(i).getTeam1score());
                        scoreSchedule.setTeam2name(viewScheduleScore.getData().get(i).getTeam2name());
                        scoreSchedule.setTeam2score(viewScheduleScore.getData().get(i).getTeam2score());
                        scoreSchedule.setStatus(viewScheduleScore.getData().get(i).getStatus());
                        scoreSchedule.setPoolid(viewScheduleScore.getData().get(i).getPoolid());
                        scoreSchedule.setPoolname(viewScheduleScore.getData().get(i).getPoolname());
                        scoreSchedule.setDivisionid(viewScheduleScore.getData().get(i).getDivisionid());
                        scoreSchedule.setDivisionname(viewScheduleScore.getData().get(i).getDivisionname());
                        scoreSchedule.setTeam1overtimescore(viewScheduleScore.getData().get(i).getTeam1overtimescore());
                        scoreSchedule.setTeam2overtimescore(viewScheduleScore.getData().get(i).getTeam2overtimescore());
                        scoreSchedule.setTeam1pkscore(viewScheduleScore.getData().get(i).getTeam1pkscore());
                        scoreSchedule.setTeam2pkscore(viewScheduleScore.getData().get(i).getTeam2pkscore());
                        scoreSchedule.setTeam1point(viewScheduleScore.getData().get(i).getTeam1point());
                        scoreSchedule.setTeam2point(viewScheduleScore.getData().get(i).getTeam2point());
                        scoreSchedule.setType(viewScheduleScore.getData().get(i).getType());
                        scoreSchedule.setScoretype(viewScheduleScore.getData().get(i).getScoretype());
                        scoreSchedule.setTeam1q1(viewScheduleScore.getData().get(i).getTeam1q1());
                        scoreSchedule.setTeam1q2(viewScheduleScore.getData().get(i).getTeam1q2());
                        scoreSchedule.setTeam1q3(viewScheduleScore.getData().get(i).getTeam1q3());
                        scoreSchedule.setTeam1q4(viewScheduleScore.getData().get(i).getTeam1q4());
                        scoreSchedule.setTeam1t(viewScheduleScore.getData().get(i).getTeam1t());
                        scoreSchedule.setTeam2q1(viewScheduleScore.getData().get(i).getTeam2q1());
                        scoreSchedule.setTeam2q2(viewScheduleScore.getData().get(i).getTeam2q2());
                        scoreSchedule.setTeam2q3(viewScheduleScore.getData().get(i).getTeam2q3());
                        scoreSchedule.setTeam2q4(viewScheduleScore.getData().get(i).getTeam2q4());
                        scoreSchedule.setTeam2t(viewScheduleScore.getData().get(i).getTeam2t());
                        scoreSchedule.setTimeupdated(viewScheduleScore.getData().get(i).getTimeupdated());
                        scoreSchedule.setLocks(viewScheduleScore.getData().get(i).getLocks());
                        scoreSchedule.setRefereeList(viewScheduleScore.getData().get(i).getRefereeList());
                        scoreSchedule.setScoreKeeperList(viewScheduleScore.getData().get(i).getScoreKeeperList());
                        scoreSchedule.setTeam1image(viewScheduleScore.getData().get(i).getTeam1image());
                        scoreSchedule.setTeam2image(viewScheduleScore.getData().get(i).getTeam2image());
                        scoreSchedule.setMatchnumber(viewScheduleScore.getData().get(i).getMatchnumber());
                        scoreSchedule.setTeam1h1(viewScheduleScore.getData().get(i).getTeam1h1());
                        scoreSchedule.setTeam1h2(viewScheduleScore.getData().get(i).getTeam1h2());
                        scoreSchedule.setTeam2h1(viewScheduleScore.getData().get(i).getTeam2h1());
                        scoreSchedule.setTeam2h2(viewScheduleScore.getData().get(i).getTeam2h2());
                        scoreSchedule.setTeam1v1(viewScheduleScore.getData().get(i).getTeam1v1());
                        scoreSchedule.setTeam1v2(viewScheduleScore.getData().get(i).getTeam1v2());
                        scoreSchedule.setTeam1v3(viewScheduleScore.getData().get(i).getTeam1v3());
                        scoreSchedule.setTeam1v4(viewScheduleScore.getData().get(i).getTeam1v4());
                        scoreSchedule.setTeam1v5(viewScheduleScore.getData().get(i).getTeam1v5());

                        scoreSchedule.setTeam2v1(viewScheduleScore.getData().get(i).getTeam2v1());
                        scoreSchedule.setTeam2v2(viewScheduleScore.getData().get(i).getTeam2v2());
                        scoreSchedule.setTeam2v3(viewScheduleScore.getData().get(i).getTeam2v3());
                        scoreSchedule.setTeam2v4(viewScheduleScore.getData().get(i).getTeam2v4());
                        scoreSchedule.setTeam2v5(viewScheduleScore.getData().get(i).getTeam2v5());

                        // Both dates share one try block, so if the date-only parse fails,
                        // dateTime is not set either. A scoredate that fails to parse leaves both
                        // null on that game. The game is still added, so it still appears in the
                        // list.
                        try {
                            scoreSchedule.setDtScoreDate(dateFormat.parse(viewScheduleScore.getData().get(i).getScoredate()));
                            Date dateTime = format.parse(viewScheduleScore.getData().get(i).getScoredate() + " "
                                    + viewScheduleScore.getData().get(i).getScoretime());
                            scoreSchedule.setDateTime(dateTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        //Referee List
                        ArrayList<EditScoreRefereeModel> refList = new ArrayList<EditScoreRefereeModel>();
                        // The loop takes its size from the list just copied onto scoreSchedule and
                        // reads its items from the response, which is the same source. A null
                        // referee or score keeper list gives an empty one.
                        for (int k = 0; scoreSchedule.getRefereeList() != null && k < scoreSchedule.getRefereeList().size(); k++) {
                            EditScoreRefereeModel model = new EditScoreRefereeModel();
                            model.setRefid((viewScheduleScore.getData().get(i).getRefereeList().get(k).getRefid()));
                            model.setScoreid((viewScheduleScore.getData().get(i).getRefereeList().get(k).getScoreid()));

                            refList.add(model);
                        }
                        scoreSchedule.setRefereeList(refList);


                        //ScoreKeeper List
                        ArrayList<EditScoreScoreKeeperModel> scorekeeperList = new ArrayList<EditScoreScoreKeeperModel>();
                        for (int j = 0; scoreSchedule.getScoreKeeperList() != null && j < scoreSchedule.getScoreKeeperList().size(); j++) {
                            EditScoreScoreKeeperModel model = new EditScoreScoreKeeperModel();
                            model.setScorekeeperid((viewScheduleScore.getData().get(i).getScoreKeeperList().get(j).getScorekeeperid()));
                            model.setScoreid((viewScheduleScore.getData().get(i).getScoreKeeperList().get(j).getScoreid()));

                            scorekeeperList.add(model);
                        }
                        scoreSchedule.setScoreKeeperList(scorekeeperList);

                        scoreBoardViewSchedule_data.add(scoreSchedule);
                    }
                } else {
                    message = viewScheduleScore.getMessage();
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                }
            } catch (NullPointerException | JsonParseException e) {
                e.printStackTrace();
            }

            // dataType must be exactly "Time", "Field", "Division" or "Team", with matching case.
            // Any other stored value matches no case, and the list and radio icons stay as they
            // were. Each case rebuilds only when at least one game was loaded; an empty or failed
            // response shows an empty adapter, so no earlier games stay on screen.
            if (scoreBoardViewSchedule_data.size() == 0) {
                dataList.clear();
                editScheduleOtherHalvesAdapter = new EditScheduleOtherHalvesAdapter(this, dataList, eventMethod);
                listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleOtherHalvesAdapter);
            }
            // The four cases run the same sequence. They build sortedList, order it, call
            // getFinalList, then create a fresh adapter over dataList and set it on the list view.
            // Only the key used and the icon marked as selected differ; Time also scrolls toward
            // today's games.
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

                        editScheduleOtherHalvesAdapter = new EditScheduleOtherHalvesAdapter(this, dataList, eventMethod);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleOtherHalvesAdapter);
                        editScheduleOtherHalvesAdapter.notifyDataSetChanged();

                        try {
                            // The nearest game date is formatted as MM/dd/yyyy so it can be
                            // compared with the Time headers, which are raw scoredate strings. For
                            // example, if the matching header sits at index 6, the list scrolls to
                            // position 10. If no header matches, the index stays 0 and the scroll
                            // goes to 4. Any exception from the lookup or formatting is printed,
                            // and the list keeps its scroll position.
                            Date nearDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                            String nearDateStr = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(nearDate);

                            int sectionSelectPosition = 0;
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i) instanceof ListSection) {
                                    if (nearDateStr.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                        sectionSelectPosition = i;
                                        break;
                                    }
                                }
                            }
                            // The scroll target is four rows past the header, which brings the
                            // first few games under that date into view instead of just the header
                            // row.
                            listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(sectionSelectPosition + 4);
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

                        editScheduleOtherHalvesAdapter = new EditScheduleOtherHalvesAdapter(this, dataList, eventMethod);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleOtherHalvesAdapter);
                        editScheduleOtherHalvesAdapter.notifyDataSetChanged();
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

                        editScheduleOtherHalvesAdapter = new EditScheduleOtherHalvesAdapter(this, dataList, eventMethod);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleOtherHalvesAdapter);
                        editScheduleOtherHalvesAdapter.notifyDataSetChanged();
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

                        editScheduleOtherHalvesAdapter = new EditScheduleOtherHalvesAdapter(this, dataList, eventMethod);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleOtherHalvesAdapter);
                        editScheduleOtherHalvesAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Custom Dialog
     */
    public void dialogUpdateScoreMsg() {
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // Two backgrounds are set in a row; the second call replaces the transparent colour with
        // the rounded drawable.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // requestWindowFeature must come before setContentView, or the dialog throws when the
        // title feature is changed after content exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_updatescore_msg);

        TextView txtGotIt = (TextView) dialog.findViewById(R.id.txtGotIt);
        txtGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final ImageView imgNotShowAgain = (ImageView) dialog.findViewById(R.id.img_notshow_again);
        RelativeLayout layoutShowAgain = (RelativeLayout) dialog.findViewById(R.id.layout_show_again);
        layoutShowAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from the default 0, the first tap sets 1, shows the checked icon and
                // stores 1, which stops onResume from showing the dialog. A second tap goes back
                // to 0 and allows it again.
                if (_CheckboxStatus == 1) {
                    _CheckboxStatus = 0;
                    imgNotShowAgain.setImageResource(R.drawable.ic_action_checkbox_un_checked);
                    MySharedPref.setInt(EditScheduleOtherHalvesActivity.this, "update_score_dialog", 0);
                } else {
                    _CheckboxStatus = 1;
                    imgNotShowAgain.setImageResource(R.drawable.ic_checkbox_checked);
                    MySharedPref.setInt(EditScheduleOtherHalvesActivity.this, "update_score_dialog", 1);
                }
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Copies every game in scoreBoardViewSchedule_data into sortedList and records each distinct
     * Field, Division or Team key in sectionKeys. The loop is bounded by list.size() but reads the
     * field by index. Every caller in this class passes that field itself, so the two are the same
     * list.
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> list, String dataType) {
        sectionKeys.clear();
        sortedList.clear();
        ScoreBoardViewScheduleData sortData;

        for (int i = 0; i < list.size(); i++) {
            String headerStr = "";

            // String.valueOf turns a null name into the text "null", which then acts as one more
            // key. For "Time" or any other type no case matches, and the key stays "" for every
            // row. Team grouping uses only team1name, so a game is listed under its first team
            // only.
            switch (dataType) {
                case "Division":
                    headerStr = String.valueOf(list.get(i).getDivisionname());
                    break;
                case "Field":
                    headerStr = String.valueOf(list.get(i).getFieldname());
                    break;
                case "Team":
                    headerStr = String.valueOf(list.get(i).getTeam1name());
                    break;
            }

            // Each row yields exactly one copy in sortedList whichever branch runs. sectionKeys
            // only gathers the distinct key values in first-seen order. Section headers are not
            // made here; getFinalList makes them after sorting.
            if (!sectionKeys.contains(headerStr)) {
                sectionKeys.add(headerStr);
                sortData = new ScoreBoardViewScheduleData();
                sortData.setId(scoreBoardViewSchedule_data.get(i).getId());
                sortData.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                sortData.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                sortData.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                sortData.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                sortData.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                sortData.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                sortData.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                sortData.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                sortData.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                sortData.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                sortData.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                sortData.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                sortData.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                sortData.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                sortData.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                sortData.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                sortData.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                sortData.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                sortData.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                sortData.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                sortData.setType(scoreBoardViewSchedule_data.get(i).getType());
                sortData.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
                sortData.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                sortData.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                sortData.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                sortData.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                sortData.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                sortData.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                sortData.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                sortData.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                sortData.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                sortData.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                sortData.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                sortData.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
                sortData.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                sortData.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                sortData.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                sortData.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                sortData.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                sortData.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                sortData.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                sortData.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                sortData.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                sortData.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                sortData.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                sortData.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                sortData.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                sortData.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());

                sortData.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                sortData.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                sortData.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                sortData.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                sortData.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                // Here dtScoreDate is parsed from scoredate, unlike divideDataSectionForTime,
                // which sets it to null. A game's dtScoreDate therefore depends on which grouping
                // built it.
                try {
                    sortData.setDtScoreDate(dateFormat.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    Date dateTime = format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " "
                            + scoreBoardViewSchedule_data.get(i).getScoretime());
                    sortData.setDateTime(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                sortData = new ScoreBoardViewScheduleData();
                sortData.setId(scoreBoardViewSchedule_data.get(i).getId());
                sortData.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                sortData.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                sortData.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                sortData.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                sortData.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                sortData.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                sortData.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                sortData.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                sortData.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                sortData.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                sortData.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                sortData.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                sortData.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                sortData.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                sortData.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                sortData.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                sortData.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                sortData.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                sortData.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                sortData.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                sortData.setType(scoreBoardViewSchedule_data.get(i).getType());
                sortData.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
                sortData.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                sortData.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                sortData.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                sortData.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                sortData.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                sortData.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                sortData.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                sortData.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                sortData.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                sortData.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                sortData.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                sortData.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
                sortData.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                sortData.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                sortData.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                sortData.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                sortData.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                sortData.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                sortData.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                sortData.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                sortData.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                sortData.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                sortData.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                sortData.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                sortData.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                sortData.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());

                sortData.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                sortData.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                sortData.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                sortData.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                sortData.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                try {
                    sortData.setDtScoreDate(dateFormat.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    Date dateTime = format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " "
                            + scoreBoardViewSchedule_data.get(i).getScoretime());
                    sortData.setDateTime(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // sortedList holds fresh objects, so whatever order getFinalList gives it leaves
            // scoreBoardViewSchedule_data in server order.
            sortedList.add(sortData);
        }
    }

    /**
     * The Time version of divideDataSection. Its key is the scoredate string, as given by
     * String.valueOf, and it copies each game into sortedList the same way. It reads
     * scoreBoardViewSchedule_data by index and uses the argument only for the loop bound, so it
     * expects that field to be passed in.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> list) {
        sectionKeys.clear();
        sortedList.clear();
        ScoreBoardViewScheduleData sortData;

        for (int i = 0; i < list.size(); i++) {
            String headerStr = String.valueOf(scoreBoardViewSchedule_data.get(i).getScoredate());

            if (!sectionKeys.contains(headerStr)) {
                sectionKeys.add(headerStr);
                sortData = new ScoreBoardViewScheduleData();
                sortData.setId(scoreBoardViewSchedule_data.get(i).getId());
                sortData.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                sortData.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                sortData.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                sortData.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                sortData.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                sortData.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                sortData.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                sortData.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                sortData.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                sortData.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                sortData.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                sortData.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                sortData.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                sortData.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                sortData.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                sortData.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                sortData.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                sortData.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                sortData.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                sortData.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                sortData.setType(scoreBoardViewSchedule_data.get(i).getType());
                sortData.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
                sortData.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                sortData.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                sortData.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                sortData.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                sortData.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                sortData.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                sortData.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                sortData.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                sortData.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                sortData.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                sortData.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                sortData.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
                sortData.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                sortData.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                sortData.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                sortData.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                sortData.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                sortData.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                sortData.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                sortData.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                sortData.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                sortData.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                sortData.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                sortData.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                sortData.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                sortData.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());

                sortData.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                sortData.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                sortData.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                sortData.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                sortData.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                // dtScoreDate is deliberately left null on Time copies, and only dateTime is
                // parsed. Both branches do this, so every game in a Time list has a null
                // dtScoreDate.
                sortData.setDtScoreDate(null);

                try {
                    Date dateTime = format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " "
                            + scoreBoardViewSchedule_data.get(i).getScoretime());
                    sortData.setDateTime(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                sortData = new ScoreBoardViewScheduleData();
                sortData.setId(scoreBoardViewSchedule_data.get(i).getId());
                sortData.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                sortData.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                sortData.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                sortData.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                sortData.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                sortData.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                sortData.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                sortData.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                sortData.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                sortData.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                sortData.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                sortData.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                sortData.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                sortData.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                sortData.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                sortData.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                sortData.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                sortData.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                sortData.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                sortData.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                sortData.setType(scoreBoardViewSchedule_data.get(i).getType());
                sortData.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
                sortData.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                sortData.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                sortData.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                sortData.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                sortData.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                sortData.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                sortData.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                sortData.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                sortData.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                sortData.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                sortData.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                sortData.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
                sortData.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                sortData.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                sortData.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                sortData.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                sortData.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                sortData.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                sortData.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                sortData.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                sortData.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                sortData.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                sortData.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                sortData.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                sortData.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                sortData.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());

                sortData.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                sortData.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                sortData.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                sortData.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                sortData.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                sortData.setDtScoreDate(null);

                try {
                    Date dateTime = format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " "
                            + scoreBoardViewSchedule_data.get(i).getScoretime());
                    sortData.setDateTime(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            sortedList.add(sortData);
        }
    }

    /**
     * Orders sortedList with the Utils sorter for the given type and walks it once. A ListSection
     * is added the first time a key is seen, followed by every game. For example, fields sorted as
     * A, A, B give five rows: header A, game, game, header B, game. An unknown type leaves
     * dataList empty.
     */
    public void getFinalList(String dataType) {
        // dataList is rebuilt from nothing on every call and is the same list the adapter was
        // given, so it must be refilled before the adapter is created or notified. headerKeys is
        // cleared as well, because otherwise keys from an earlier grouping would suppress headers.
        dataList.clear();
        headerKeys.clear();
        String headerStr;
        ListSection header;

        switch (dataType) {
            case "Division":
                Utils.sortDataDivision(sortedList);
                // A header is added only at a key's first occurrence. Games are grouped under the
                // right header only if the sort puts equal keys next to each other; a key that
                // comes back later gets no second header.
                for (int i = 0; i < sortedList.size(); i++) {
                    headerStr = sortedList.get(i).getDivisionname();
                    if (!headerKeys.contains(headerStr)) {
                        headerKeys.add(headerStr);
                        header = new ListSection();
                        header.setTitle(sortedList.get(i).getDivisionname());
                        dataList.add(header);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    headerStr = sortedList.get(i).getFieldname();
                    if (!headerKeys.contains(headerStr)) {
                        headerKeys.add(headerStr);
                        header = new ListSection();
                        header.setTitle(sortedList.get(i).getFieldname());
                        dataList.add(header);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Time":
                Utils.sortAllDataList(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    // Time headers hold the raw scoredate string. The Time scroll code matches
                    // those strings against a MM/dd/yyyy formatting of the nearest date, so the
                    // two formats must stay the same.
                    headerStr = sortedList.get(i).getScoredate();
                    if (!headerKeys.contains(headerStr)) {
                        headerKeys.add(headerStr);
                        header = new ListSection();
                        header.setTitle(sortedList.get(i).getScoredate());
                        dataList.add(header);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    headerStr = sortedList.get(i).getTeam1name();
                    if (!headerKeys.contains(headerStr)) {
                        headerKeys.add(headerStr);
                        header = new ListSection();
                        header.setTitle(sortedList.get(i).getTeam1name());
                        dataList.add(header);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
        }
    }

    /**
     * Looks up every view used by this class and registers the activity as their click listener.
     * Views without a listener here, such as the list itself, get their handlers in onCreate.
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

        btnAddGame = (Button)findViewById(R.id.btnAddGame);

        listview_ScoreBoard_viewSchedulecore = (ListView) findViewById(R.id.listview_ScoreBoard_viewSchedulecore);

        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);

        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);

        // The keyboard is hidden before the search box is looked up, so the screen does not open
        // with the keyboard shown.
        Utils.hideSoftKeyboard(this);
        et_score_Search = (EditText) findViewById(R.id.et_score_Search);
        img_score_close = (ImageView) findViewById(R.id.img_score_close);
        et_score_Search.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
        btnAddGame.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        // Loaded on every click, though only the back, refresh and Field-icon paths play it.
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);

        switch (v.getId()) {
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(myFadeInAnimation);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(myFadeInAnimation);
                // Sends the same request as onResume. The eventid and time-zone offset pairs are
                // added, and "isspeplayoff" is added only when isPlayOff is "1" in any case. The
                // reply comes back to completeTask under request code 0. When offline, only a
                // toast is shown and the list is left as it is.
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    if (!TextUtils.isEmpty(isPlayOff))
                        if (isPlayOff.equalsIgnoreCase("1"))
                            params.add(new Pair<String, String>("isspeplayoff", "1"));

                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScheduleOtherHalvesActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(
                            Config.viewScheduleScore_poolplay_score_url);
                    imgField.startAnimation(myFadeInAnimation);
                    // All four radio icons are cleared while the request is pending. completeTask
                    // marks the selected one again once games arrive.
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            // Each grouping row sets dataType and saves it to preferences, so the next onCreate
            // starts in the same grouping. It marks its own icon and rebuilds the list only when
            // games are already loaded; with none, just the icon changes.
            case R.id.layoutTime:
                dataType = "Time";
                MySharedPref.setString(this, "view_schedule_data_type", "Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSectionForTime(scoreBoardViewSchedule_data);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);

                    editScheduleOtherHalvesAdapter = new EditScheduleOtherHalvesAdapter(this, dataList, eventMethod);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleOtherHalvesAdapter);
                    editScheduleOtherHalvesAdapter.notifyDataSetChanged();

                    try {
                        // The same nearest-date lookup and four-row scroll offset as in
                        // completeTask's Time case.
                        Date nearDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                        String nearDateStr = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(nearDate);

                        int sectionSelectPosition = 0;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i) instanceof ListSection) {
                                if (nearDateStr.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                    sectionSelectPosition = i;
                                    break;
                                }
                            }
                        }
                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(sectionSelectPosition + 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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

                    editScheduleOtherHalvesAdapter = new EditScheduleOtherHalvesAdapter(this, dataList, eventMethod);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleOtherHalvesAdapter);
                    editScheduleOtherHalvesAdapter.notifyDataSetChanged();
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

                    editScheduleOtherHalvesAdapter = new EditScheduleOtherHalvesAdapter(this, dataList, eventMethod);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleOtherHalvesAdapter);
                    editScheduleOtherHalvesAdapter.notifyDataSetChanged();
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

                    editScheduleOtherHalvesAdapter = new EditScheduleOtherHalvesAdapter(this, dataList, eventMethod);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleOtherHalvesAdapter);
                    editScheduleOtherHalvesAdapter.notifyDataSetChanged();
                }
                break;

            // Opens the edit screen in create mode: isUpdate is false, and no game or SCORETYPE is
            // sent, only the event id, method and the three lists.
            case R.id.btnAddGame: {
                Intent intent = new Intent(this, EditScoreOtherHalvesActivity.class);
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("EVENT_METHOD", eventMethod);
                intent.putExtra("isUpdate", false);
                intent.putExtra("FIELDNAME_LIST", listFieldName);
                intent.putExtra("LOCATION_NAME_LIST", locationList);
                intent.putExtra("FIELD_LIST", fieldList);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            }

            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                break;

            // Clearing the text fires the search watcher first, filtering the old adapter with "".
            // searchData then rebuilds the full list for the current grouping with a new adapter.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (cd.isConnectingToInternet()) {
            params.add(new Pair<String, String>("eventid", eventId));
            params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
            if (!TextUtils.isEmpty(isPlayOff)) {
                if (isPlayOff.equalsIgnoreCase("1")) {
                    params.add(new Pair<String, String>("isspeplayoff", "1"));
                }
            }
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScheduleOtherHalvesActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // The notice is shown only when the shared Utils flag is 1 and the "update_score_dialog"
        // preference is still 0, meaning the user has not ticked "don't show again".
        if (Utils.updateScoreDialogStatus == 1) {
            int isShown = MySharedPref.getInt(this, "update_score_dialog", 0);
            if (isShown == 0) {
                dialogUpdateScoreMsg();
            }
        }

    }

    /**
     * Rebuilds dataList from all fetched games for the given grouping and sets a new adapter over
     * it. Unlike the grouping rows, it runs even with no games loaded, which gives an empty list.
     * Any type other than "Time" goes through divideDataSection.
     */
    public void searchData(String dataType) {
        if (dataType.equals("Time")) {
            divideDataSectionForTime(scoreBoardViewSchedule_data);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            editScheduleOtherHalvesAdapter = new EditScheduleOtherHalvesAdapter(this, dataList, eventMethod);
        } else {
            divideDataSection(scoreBoardViewSchedule_data, dataType);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            editScheduleOtherHalvesAdapter = new EditScheduleOtherHalvesAdapter(this, dataList, eventMethod);
        }
        listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleOtherHalvesAdapter);
        editScheduleOtherHalvesAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds dataList straight from the list passed in, without copying. It sorts that list with
     * the Utils sorter for the type and adds its own objects under first-seen headers. The
     * parameter shadows the field of the same name, so inside this method that name always means
     * the argument, and the field is left untouched.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data) {
        dataList.clear();
        // Both lists are cleared here as in getFinalList, because dataList is shared with the
        // adapter and a stale headerKeys would stop headers from being added.
        headerKeys.clear();
        String headerStr;
        ListSection header;

        switch (dataType) {
            case "Division":
                Utils.sortDataDivision(scoreBoardViewSchedule_data);
                for (int i = 0; i < scoreBoardViewSchedule_data.size(); i++) {
                    headerStr = scoreBoardViewSchedule_data.get(i).getDivisionname();
                    if (!headerKeys.contains(headerStr)) {
                        headerKeys.add(headerStr);
                        header = new ListSection();
                        header.setTitle(scoreBoardViewSchedule_data.get(i).getDivisionname());
                        dataList.add(header);
                    }
                    dataList.add(scoreBoardViewSchedule_data.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(scoreBoardViewSchedule_data);
                for (int i = 0; i < scoreBoardViewSchedule_data.size(); i++) {
                    headerStr = scoreBoardViewSchedule_data.get(i).getFieldname();
                    if (!headerKeys.contains(headerStr)) {
                        headerKeys.add(headerStr);
                        header = new ListSection();
                        header.setTitle(scoreBoardViewSchedule_data.get(i).getFieldname());
                        dataList.add(header);
                    }
                    dataList.add(scoreBoardViewSchedule_data.get(i));
                }
                break;
            case "Time":
                Utils.sortAllDataList(scoreBoardViewSchedule_data);
                for (int i = 0; i < scoreBoardViewSchedule_data.size(); i++) {
                    headerStr = scoreBoardViewSchedule_data.get(i).getScoredate();
                    if (!headerKeys.contains(headerStr)) {
                        headerKeys.add(headerStr);
                        header = new ListSection();
                        header.setTitle(scoreBoardViewSchedule_data.get(i).getScoredate());
                        dataList.add(header);
                    }
                    dataList.add(scoreBoardViewSchedule_data.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(scoreBoardViewSchedule_data);
                for (int i = 0; i < scoreBoardViewSchedule_data.size(); i++) {
                    headerStr = scoreBoardViewSchedule_data.get(i).getTeam1name();
                    if (!headerKeys.contains(headerStr)) {
                        headerKeys.add(headerStr);
                        header = new ListSection();
                        header.setTitle(scoreBoardViewSchedule_data.get(i).getTeam1name());
                        dataList.add(header);
                    }
                    dataList.add(scoreBoardViewSchedule_data.get(i));
                }
                break;
        }
    }
}
