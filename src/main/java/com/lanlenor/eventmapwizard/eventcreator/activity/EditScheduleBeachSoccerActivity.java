/*
 * Shows one event's game schedule as a sectioned list that the user can group by time, field,
 * division or team, and opens an edit or scoring screen for a tapped game. Each onResume, and each
 * tap on refresh, posts the event id and time-zone offset to the schedule endpoint, and
 * completeTask parses the JSON reply into scoreBoardViewSchedule_data. A grouping rebuild runs in
 * three steps over shared fields: a divide method copies the games into sortedList, sortedList is
 * sorted, and getFinalList turns it into dataList, a flat run of ListSection headers and game rows
 * that a fresh adapter shows. The chosen grouping lives in dataType and is saved in shared
 * preferences, so a later visit starts with it.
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
import android.view.View.OnClickListener;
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
import com.lanlenor.eventmapwizard.eventcreator.adapter.EditScheduleBeachSoccerAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreScoreKeeperModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.lanlenor.eventmapwizard.manageevents.scheduling.EditScoreBeachSoccerActivity;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.lanlenor.eventmapwizard.ws.Utils;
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

public class EditScheduleBeachSoccerActivity extends AppCompatActivity implements OnClickListener, CompleteTaskListner1 {
    /**
     * Request code passed to AsyncVolleyRequest and matched in completeTask. It is final with a
     * constant initializer, so Java treats it as a compile-time constant and it can serve as a
     * case label there.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    /**
     * Static, so one value is shared by every instance in the process. It mirrors the "don't show
     * again" box in dialogUpdateScoreMsg and starts at 0 each time the process starts.
     */
    public static int _CheckboxStatus = 0;

    private ImageView scoreboard_backimageView;
    private EditScheduleBeachSoccerAdapter viewScheduleAdapter;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private ImageView imgTime, imgField, imgDivision, imgTeam;
    private TextView scoreboard_title;
    private Button btnAddGame;
    private String message;
    private ImageView scoreboard_refresh;
    private ListView listview_ScoreBoard_viewSchedulecore;
    /**
     * dataType holds "Time", "Field", "Division" or "Team"; getFinalList has no branch for any
     * other value and would leave dataList empty. eventMethod is compared with the league string
     * to choose the add button and the edit screen.
     */
    public String dataType, eventMethod;
    private final ConnectionDetector cd;
    /**
     * Name and value pairs sent as the body of the schedule request; both onResume and the refresh
     * button add to this same list before each call.
     */
    private final List<Pair<String, String>> params;
    /**
     * Rows handed to the adapter, mixing ListSection headers with ScoreBoardViewScheduleData
     * games. The list object is kept for the activity's life and is cleared and refilled on every
     * rebuild, so any adapter built on it sees the new rows.
     */
    private final List<ListData> dataList;
    /**
     * scoreBoardViewSchedule_data holds the games parsed from the latest reply and is the source
     * for every rebuild. sortedList holds fresh copies of those games made by the divide methods
     * and is what getFinalList sorts and sections.
     */
    private final ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data, sortedList, filterDataList;
    /**
     * Distinct grouping keys met by the divide methods during one pass; cleared at the start of
     * each pass.
     */
    private final ArrayList<String> sectionKeys = new ArrayList<>();

    /**
     * Keys that already have a header in dataList, so getFinalList and searchDataList add one
     * header per distinct key. Cleared together with dataList.
     */
    private final ArrayList<String> headerKeys = new ArrayList<>();
    private String eventName;

    private EditText et_score_Search;
    private ImageView img_score_close;
    private String eventId;
    /**
     * Empty unless the caller sends SCORETYPE. "ScoreKeeping" and "Scoring" (compared ignoring
     * case) pick the screen a tapped game opens and hide the add-game button.
     */
    private String scoreType = "";
    /**
     * Only the value "1" matters: it adds the isspeplayoff parameter to the schedule request and
     * keeps the add-game button hidden.
     */
    private String isPlayOff = "";

    /**
     * These two are filled only when scoreType is "Scoring", and are then forwarded to
     * GameScoringActivity; otherwise they stay empty.
     */
    private String eventScoreType = "";
    private String eventSportId = "";

    private final DateFormat format, dateFormat;
    /**
     * Replaced in onCreate by the values from the launching intent and forwarded as they are to
     * every edit screen. Bundle returns null for a missing key, so these can end up null.
     */
    private ArrayList<String> listFieldName = new ArrayList<>();
    private ArrayList<EventPointsModel> locationList = new ArrayList<>(), fieldList = new ArrayList<>();

    // constructor
    public EditScheduleBeachSoccerActivity() {
        // The final fields are built here, before onCreate, so they exist before any callback or
        // click can read them.
        cd = new ConnectionDetector(EditScheduleBeachSoccerActivity.this);
        params = new ArrayList<>();
        dataList = new ArrayList<>();
        scoreBoardViewSchedule_data = new ArrayList<>();
        sortedList = new ArrayList<>();
        filterDataList = new ArrayList<>();
        // Parses a game's date and time joined by one space. hh takes an hour from 1 to 12 and aa
        // an AM or PM marker; Locale.US makes the marker parse in English whatever the device
        // locale is. For example a scoredate in MM/dd/yyyy followed by "07:30 PM" gives that day
        // at 19:30.
        format = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
        // Parses scoredate alone, giving midnight of that day; used for the dtScoreDate of parsed
        // games.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        setContentView(R.layout.activity_schedule);

        // Must run before the lines below, which use the title, list, button and search views that
        // initUI looks up.
        initUI();

        // Restores the last grouping the user picked, with "Time" as the default. The radio images
        // are not set here; completeTask marks the matching one once games arrive.
        dataType = MySharedPref.getString(EditScheduleBeachSoccerActivity.this, "view_schedule_data_type", "Time");

        // The activity needs launch extras: containsKey is called on this bundle without a null
        // check, so a launch without extras throws here.
        Bundle intentBundle = getIntent().getExtras();
        if (intentBundle.containsKey("SCORETYPE")) {
            scoreType = intentBundle.getString("SCORETYPE");
            if (scoreType.equalsIgnoreCase("Scoring")) {
                eventSportId = intentBundle.getString("EVENT_SPORT_ID");
                eventScoreType = intentBundle.getString("EVENT_SCORE_TYPE");
            }
        }

        if (intentBundle.containsKey("IS_PLAY_OFF")) {
            isPlayOff = intentBundle.getString("IS_PLAY_OFF");
        }
        // The three lists and the event fields are read without key checks; a missing key yields
        // null, which is then stored and forwarded.
        listFieldName = intentBundle.getStringArrayList("FIELDNAME_LIST");
        locationList = (ArrayList<EventPointsModel>) intentBundle.getSerializable("LOCATION_NAME_LIST");
        fieldList = (ArrayList<EventPointsModel>) intentBundle.getSerializable("FIELD_LIST");
        eventMethod = intentBundle.getString("EVENT_METHOD");
        eventId = intentBundle.getString("EVENT_ID");
        eventName = intentBundle.getString("EVENT_NAME");
        scoreboard_title.setText(eventName);
        // Records a screen view whose name is the edit-schedule string resource followed by the
        // event name.
        MyApplication.setScreenTracking(EditScheduleBeachSoccerActivity.this,
                getResources().getString(R.string.creator_edit_schedule_screen)
                        + eventName, EditScheduleBeachSoccerActivity.class.getSimpleName()
        );

        // Routes a tapped row by scoreType. "ScoreKeeping" opens EditScoreBeachSoccerActivity with
        // SCORETYPE; "Scoring" opens GameScoringActivity with the sport id, score type and event
        // method as well. Any other score type opens EditScoreOtherLeagueActivity with isUpdate
        // true when eventMethod equals the league string, and otherwise
        // EditScoreBeachSoccerActivity without SCORETYPE. Note the event id key differs: EVENT_ID
        // for the league screen, EVENTID for the rest. All screens get the game itself under
        // UPDATESCORE and the field and location lists.
        listview_ScoreBoard_viewSchedulecore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    ScoreBoardViewScheduleData value = (ScoreBoardViewScheduleData) adapterView
                            .getItemAtPosition(position);
                    if (getScoreType(EditScheduleBeachSoccerActivity.this).equalsIgnoreCase(
                            "ScoreKeeping")) {
                        Intent intent_view = new Intent(EditScheduleBeachSoccerActivity.this, EditScoreBeachSoccerActivity.class);
                        intent_view.putExtra("EVENTID", getEventId(EditScheduleBeachSoccerActivity.this));
                        intent_view.putExtra("UPDATESCORE", value);
                        intent_view.putExtra("FIELDNAME_LIST", getListFieldName(EditScheduleBeachSoccerActivity.this));
                        intent_view.putExtra("LOCATION_NAME_LIST", getLocationList(EditScheduleBeachSoccerActivity.this));
                        intent_view.putExtra("SCORETYPE", getScoreType(EditScheduleBeachSoccerActivity.this));
                        intent_view.putExtra("FIELD_LIST", getFieldList(EditScheduleBeachSoccerActivity.this));
                        startActivity(intent_view);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else if (getScoreType(EditScheduleBeachSoccerActivity.this).equalsIgnoreCase("Scoring")) {
                        Intent intent_view = new Intent(EditScheduleBeachSoccerActivity.this, GameScoringActivity.class);
                        intent_view.putExtra("EVENTID", getEventId(EditScheduleBeachSoccerActivity.this));
                        intent_view.putExtra("UPDATESCORE", value);
                        intent_view.putExtra("FIELDNAME_LIST", getListFieldName(EditScheduleBeachSoccerActivity.this));
                        intent_view.putExtra("LOCATION_NAME_LIST", getLocationList(EditScheduleBeachSoccerActivity.this));
                        intent_view.putExtra("EVENT_SPORT_ID", getEventSportId(EditScheduleBeachSoccerActivity.this));
                        intent_view.putExtra("EVENT_SCORE_TYPE", getEventScoreType(EditScheduleBeachSoccerActivity.this));
                        intent_view.putExtra("EVENT_METHOD", eventMethod);
                        intent_view.putExtra("SCORETYPE", getScoreType(EditScheduleBeachSoccerActivity.this));
                        intent_view.putExtra("FIELD_LIST", getFieldList(EditScheduleBeachSoccerActivity.this));
                        startActivity(intent_view);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        // eventMethod.equals is called on the field directly, so a null
                        // eventMethod raises the NullPointerException caught below and no screen
                        // opens.
                        if (eventMethod.equals(getResources().getString(R.string.league))) {
                            Intent intent_view = new Intent(EditScheduleBeachSoccerActivity.this, EditScoreOtherLeagueActivity.class);
                            intent_view.putExtra("EVENT_ID", getEventId(EditScheduleBeachSoccerActivity.this));
                            intent_view.putExtra("EVENT_METHOD", eventMethod);
                            intent_view.putExtra("isUpdate", true);
                            intent_view.putExtra("UPDATESCORE", value);
                            intent_view.putExtra("FIELDNAME_LIST", getListFieldName(EditScheduleBeachSoccerActivity.this));
                            intent_view.putExtra("LOCATION_NAME_LIST", getLocationList(EditScheduleBeachSoccerActivity.this));
                            intent_view.putExtra("FIELD_LIST", getFieldList(EditScheduleBeachSoccerActivity.this));
                            startActivity(intent_view);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else {
                            Intent intent_view = new Intent(EditScheduleBeachSoccerActivity.this, EditScoreBeachSoccerActivity.class);
                            intent_view.putExtra("EVENTID", getEventId(EditScheduleBeachSoccerActivity.this));
                            intent_view.putExtra("UPDATESCORE", value);
                            intent_view.putExtra("FIELDNAME_LIST", getListFieldName(EditScheduleBeachSoccerActivity.this));
                            intent_view.putExtra("LOCATION_NAME_LIST", getLocationList(EditScheduleBeachSoccerActivity.this));
                            intent_view.putExtra("FIELD_LIST", getFieldList(EditScheduleBeachSoccerActivity.this));
                            startActivity(intent_view);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });
        // Example: scoreType "Scoring" hides the button whatever the event method. With no score
        // type and a league event it is shown, unless isPlayOff is "1", which hides it again. For
        // non-league events without a score type the layout's own visibility is left unchanged.
        if (scoreType.equalsIgnoreCase("ScoreKeeping") || scoreType.equalsIgnoreCase("Scoring")) {
            btnAddGame.setVisibility(View.GONE);
        } else {
            if (eventMethod.equals(getResources().getString(R.string.league))) {
                btnAddGame.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")) {
                    btnAddGame.setVisibility(View.GONE);
                }
            }
        }

        // Filters the current adapter on each keystroke. Before the first reply no adapter exists
        // yet, so the null adapter's exception lands in the catch and is only printed.
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    String text = s.toString();
                    getViewScheduleAdapter(EditScheduleBeachSoccerActivity.this).filter(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // On the keyboard's search action the close icon is hidden and the keyboard dismissed;
        // returning true marks the action handled, and any other action returns false so the
        // default handling runs.
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getImgScoreClose(EditScheduleBeachSoccerActivity.this).setVisibility(View.GONE);
                    // For hide soft keyboard
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * These static getters read fields of the given instance and are used by the anonymous
     * listeners in onCreate. The raw ArrayList return type matches Intent.putExtra's Serializable
     * overload, which is how onCreate reads the lists back with getSerializable.
     */
    public static ArrayList getListFieldName(EditScheduleBeachSoccerActivity editScheduleBeachSoccerActivity) {
        return editScheduleBeachSoccerActivity.listFieldName;
    }

    public static ArrayList getLocationList(EditScheduleBeachSoccerActivity editScheduleBeachSoccerActivity) {
        return editScheduleBeachSoccerActivity.locationList;
    }

    public static ArrayList getFieldList(EditScheduleBeachSoccerActivity editScheduleBeachSoccerActivity) {
        return editScheduleBeachSoccerActivity.fieldList;
    }

    public static String getEventSportId(EditScheduleBeachSoccerActivity editScheduleBeachSoccerActivity) {
        return editScheduleBeachSoccerActivity.eventSportId;
    }

    public static String getEventScoreType(EditScheduleBeachSoccerActivity editScheduleBeachSoccerActivity) {
        return editScheduleBeachSoccerActivity.eventScoreType;
    }

    public static String getEventId(EditScheduleBeachSoccerActivity editScheduleBeachSoccerActivity) {
        return editScheduleBeachSoccerActivity.eventId;
    }

    public static String getScoreType(EditScheduleBeachSoccerActivity editScheduleBeachSoccerActivity) {
        return editScheduleBeachSoccerActivity.scoreType;
    }

    public static ImageView getImgScoreClose(EditScheduleBeachSoccerActivity editScheduleBeachSoccerActivity) {
        return editScheduleBeachSoccerActivity.img_score_close;
    }

    /**
     * Returns null until the first rebuild creates an adapter, and a new object after each
     * rebuild, so callers must not keep the result.
     */
    public static EditScheduleBeachSoccerAdapter getViewScheduleAdapter(EditScheduleBeachSoccerActivity editScheduleBeachSoccerActivity) {
        return editScheduleBeachSoccerActivity.viewScheduleAdapter;
    }

    /**
     * Looks up the views of activity_schedule and sends clicks from the back and refresh icons,
     * the four grouping rows, the search box, its close icon and the add-game button to this
     * activity's onClick.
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
        btnAddGame = findViewById(R.id.btnAddGame);
        listview_ScoreBoard_viewSchedulecore = (ListView) findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);
        Utils.hideSoftKeyboard(EditScheduleBeachSoccerActivity.this);
        et_score_Search = (EditText) findViewById(R.id.et_score_Search);
        img_score_close = (ImageView) findViewById(R.id.img_score_close);
        et_score_Search.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
        btnAddGame.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Loaded on every click but only the back and refresh cases play it.
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            // Each grouping case sets dataType, saves it under view_schedule_data_type, marks its
            // own radio and clears the other three. The list is rebuilt only if games are loaded;
            // with none, only the saved choice and the radios change, and completeTask uses the
            // new choice once data arrives.
            case R.id.layoutTime:
                dataType = "Time";
                MySharedPref.setString(EditScheduleBeachSoccerActivity.this, "view_schedule_data_type", "Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    // Order matters: the divide step refills sortedList from the loaded games,
                    // sortAllDataList sorts it, then getFinalList sorts again for the grouping and
                    // fills dataList before the new adapter is created over it.
                    divideDataSectionForTime(scoreBoardViewSchedule_data);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new EditScheduleBeachSoccerAdapter(EditScheduleBeachSoccerActivity.this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();

                    // After a Time rebuild the list scrolls toward the section for the date
                    // nearest the current moment. getNearestDateFromCurrent comes from the
                    // utilities Utils class, not the imported ws Utils used for sorting. Any
                    // exception, such as a null nearest date, is printed and the list keeps its
                    // position.
                    try {
                        Date nearestDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);

                        SimpleDateFormat dateFormatSection = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                        String nearestDateString = dateFormatSection.format(nearestDate);
                        // Header titles are raw scoredate strings, so a match needs scoredate in
                        // the same MM/dd/yyyy form; equalsIgnoreCase only relaxes letter case. If
                        // no header matches, indexPos stays 0.
                        int indexPos = 0;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i) instanceof ListSection) {
                                if (nearestDateString.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                    indexPos = i;
                                    break;
                                }
                            }
                        }
                        // Example: a matching header at index 10 scrolls toward row 14; with no
                        // match the target is row 4. smoothScrollToPosition scrolls only until
                        // that row is visible.
                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(indexPos + 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            // Field, Division and Team share divideDataSection, which takes the key from the
            // grouping name; Time uses its own divide method.
            case R.id.layoutField:
                dataType = "Field";
                MySharedPref.setString(EditScheduleBeachSoccerActivity.this, "view_schedule_data_type", "Field");
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new EditScheduleBeachSoccerAdapter(EditScheduleBeachSoccerActivity.this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.layoutDivision:
                dataType = "Division";
                MySharedPref.setString(EditScheduleBeachSoccerActivity.this, "view_schedule_data_type", "Division");
                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new EditScheduleBeachSoccerAdapter(EditScheduleBeachSoccerActivity.this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.layoutTeam:
                dataType = "Team";
                MySharedPref.setString(EditScheduleBeachSoccerActivity.this, "view_schedule_data_type", "Team");
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new EditScheduleBeachSoccerAdapter(EditScheduleBeachSoccerActivity.this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;
            // The back icon plays its fade, then closes with the same reverse slide as the back
            // key.
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(myAnim);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            // Sends the same request as onResume. All four radios are cleared before the reply;
            // completeTask marks the current grouping again only if the reply holds games.
            case R.id.scoreboard_refresh: // Calling Api
                scoreboard_refresh.startAnimation(myAnim);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<>("eventid", eventId));
                    if(!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")) {
                        params.add(new Pair<>("isspeplayoff", "1"));
                    }
                    // The device's offset from UTC in minutes, taken from the utilities Utils
                    // class, goes with the request.
                    params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    // The reply comes back through completeTask with RESULT_GET_SCHEDULE_SCORE as
                    // the request code; the first argument is the progress message string.
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScheduleBeachSoccerActivity.this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
                    imgField.startAnimation(myAnim);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                } else {
                    Toast.makeText(EditScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            // Opens the league edit screen with isUpdate false and no UPDATESCORE extra, so it
            // starts without a game, unlike a row tap on a league event.
            case R.id.btnAddGame:
                Intent intent = new Intent(EditScheduleBeachSoccerActivity.this, EditScoreOtherLeagueActivity.class);
                intent.putExtra("EVENT_ID", getEventId(EditScheduleBeachSoccerActivity.this));
                intent.putExtra("EVENT_METHOD", eventMethod);
                intent.putExtra("isUpdate", false);
                intent.putExtra("FIELDNAME_LIST", listFieldName);
                intent.putExtra("LOCATION_NAME_LIST", locationList);
                intent.putExtra("FIELD_LIST", fieldList);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            // Clearing the text first fires onTextChanged, which filters the old adapter with an
            // empty string; searchData then replaces that adapter with one built from all loaded
            // games.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                break;
            // Tapping the search box shows the close icon, which the search key or a close tap
            // hides again.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Rebuilds dataList and a new adapter for the given grouping. Unlike the grouping clicks it
     * does not check that games are loaded, write the preference or scroll; with no games every
     * step runs on empty lists and the list view shows nothing.
     */
    public void searchData(String dataType) {
        if (dataType.equals("Time")) {
            divideDataSectionForTime(scoreBoardViewSchedule_data);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            viewScheduleAdapter = new EditScheduleBeachSoccerAdapter(EditScheduleBeachSoccerActivity.this, dataList);
        } else {
            divideDataSection(scoreBoardViewSchedule_data, dataType);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            viewScheduleAdapter = new EditScheduleBeachSoccerAdapter(EditScheduleBeachSoccerActivity.this, dataList);
        }
        listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
        viewScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * Builds dataList straight from the given list, which is sorted in place first. It clears
     * dataList and headerKeys on entry, the same as getFinalList.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> scoreBoardViewScheduleDataArrayList) {
        dataList.clear();
        headerKeys.clear();

        // Each distinct key gets one header, placed before the first game with that key after the
        // sort. Example for "Field" with games on fields B, A, B: sorting gives A, B, B and
        // dataList becomes header A, game, header B, game, game. Unlike getFinalList, the rows are
        // the caller's own objects, not copies, and a dataType outside the four cases leaves
        // dataList empty.
        switch (dataType) {
            case "Field":
                Utils.sortDataField(scoreBoardViewScheduleDataArrayList);
                for (int i = 0; i < scoreBoardViewScheduleDataArrayList.size(); i++) {
                    String dataItem = scoreBoardViewScheduleDataArrayList.get(i).getFieldname();
                    if (!headerKeys.contains(dataItem)) {
                        headerKeys.add(dataItem);
                        ListSection section = new ListSection();
                        section.setTitle(scoreBoardViewScheduleDataArrayList.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(scoreBoardViewScheduleDataArrayList.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(scoreBoardViewScheduleDataArrayList);
                for (int i = 0; i < scoreBoardViewScheduleDataArrayList.size(); i++) {
                    String dataItem = scoreBoardViewScheduleDataArrayList.get(i).getDivisionname();
                    if (!headerKeys.contains(dataItem)) {
                        headerKeys.add(dataItem);
                        ListSection section = new ListSection();
                        section.setTitle(scoreBoardViewScheduleDataArrayList.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(scoreBoardViewScheduleDataArrayList.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(scoreBoardViewScheduleDataArrayList);
                for (int i = 0; i < scoreBoardViewScheduleDataArrayList.size(); i++) {
                    String dataItem = scoreBoardViewScheduleDataArrayList.get(i).getTeam1name();
                    if (!headerKeys.contains(dataItem)) {
                        headerKeys.add(dataItem);
                        ListSection section = new ListSection();
                        section.setTitle(scoreBoardViewScheduleDataArrayList.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(scoreBoardViewScheduleDataArrayList.get(i));
                }
                break;
            case "Time":
                Utils.sortAllDataList(scoreBoardViewScheduleDataArrayList);
                for (int i = 0; i < scoreBoardViewScheduleDataArrayList.size(); i++) {
                    String dataItem = scoreBoardViewScheduleDataArrayList.get(i).getScoredate();
                    if (!headerKeys.contains(dataItem)) {
                        headerKeys.add(dataItem);
                        ListSection section = new ListSection();
                        section.setTitle(scoreBoardViewScheduleDataArrayList.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(scoreBoardViewScheduleDataArrayList.get(i));
                }
                break;
        }
    }


    @Override
    public void onResume() {
        // Requests the schedule on every resume, including a return from any edit screen opened
        // from this list, so the list reloads each time.
        super.onResume();
        if (cd.isConnectingToInternet()) {
            params.add(new Pair<>("eventid", eventId));

            if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")) {
                params.add(new Pair<>("isspeplayoff", "1"));
            }

            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScheduleBeachSoccerActivity.this, params, this,
                    RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
        } else {
            Toast.makeText(EditScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT)
                    .show();
        }

        // The notice is shown only when Utils.updateScoreDialogStatus is 1 and the user has not
        // ticked "don't show again", which dialogUpdateScoreMsg stores as 1 under
        // update_score_dialog.
        if (Utils.updateScoreDialogStatus == 1 && MySharedPref
                .getInt(EditScheduleBeachSoccerActivity.this, "update_score_dialog", 0) == 0) {
            dialogUpdateScoreMsg();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }


    @Override
    public void completeTask(String result, int requestCode) {
        switch (requestCode) {
            case RESULT_GET_SCHEDULE_SCORE: // Get the Schedulescore
                // Cleared before parsing, so a failed or empty reply leaves no games and the empty
                // branch below clears the screen.
                scoreBoardViewSchedule_data.clear();
                try {
                    ScoreBoardViewScheduleMainObject viewScheduleMainObject;
                    // Dates in the JSON are read with Utils.apiDateFormate. Pretty printing only
                    // changes how Gson writes JSON and has no effect on this parse.
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    viewScheduleMainObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);

                    // Both the success flag and at least one game are needed. A successful reply
                    // with an empty data list also takes the else branch and shows the server's
                    // message.
                    if (viewScheduleMainObject.getSuccess() && viewScheduleMainObject.getData().size() > 0) {
                        for (int i = 0; i < viewScheduleMainObject.getData().size(); i++) {
                            // Each game is copied field by field into a new object, and the parsed
                            // dates are added to it.
                            ScoreBoardViewScheduleData object = new ScoreBoardViewScheduleData();
                            object.setId(viewScheduleMainObject.getData().get(i).getId());
                            object.setScoredate(viewScheduleMainObject.getData().get(i).getScoredate());
                            object.setFieldname(viewScheduleMainObject.getData().get(i).getFieldname());
                            object.setTeam1id(viewScheduleMainObject.getData().get(i).getTeam1id());
                            object.setTeam2id(viewScheduleMainObject.getData().get(i).getTeam2id());
                            object.setScoretime(viewScheduleMainObject.getData().get(i).getScoretime());
                            object.setTeam1name(viewScheduleMainObject.getData().get(i).getTeam1name());
                            object.setTeam1score(viewScheduleMainObject.getData().get(i).getTeam1score());
                            object.setTeam2name(viewScheduleMainObject.getData().get(i).getTeam2name());
                            object.setTeam2score(viewScheduleMainObject.getData().get(i).getTeam2score());
                            object.setStatus(viewScheduleMainObject.getData().get(i).getStatus());
                            object.setPoolid(viewScheduleMainObject.getData().get(i).getPoolid());
                            object.setPoolname(viewScheduleMainObject.getData().get(i).getPoolname());
                            object.setDivisionid(viewScheduleMainObject.getData().get(i).getDivisionid());
                            object.setDivisionname(viewScheduleMainObject.getData().get(i).getDivisionname());
                            object.setTeam1overtimescore(viewScheduleMainObject.getData().get(i).getTeam1overtimescore());
                            object.setTeam2overtimescore(viewScheduleMainObject.getData().get(i).getTeam2overtimescore());
                            object.setTeam1pkscore(viewScheduleMainObject.getData().get(i).getTeam1pkscore());
                            object.setTeam2pkscore(viewScheduleMainObject.getData().get(i).getTeam2pkscore());
                            object.setTeam1point(viewScheduleMainObject.getData().get(i).getTeam1point());
                            object.setTeam2point(viewScheduleMainObject.getData().get(i).getTeam2point());
                            object.setType(viewScheduleMainObject.getData().get(i).getType());
                            object.setScoretype(viewScheduleMainObject.getData().get(i).getScoretype());
                            object.setLocks(viewScheduleMainObject.getData().get(i).getLocks());
                            object.setTeam1image(viewScheduleMainObject.getData().get(i).getTeam1image());
                            object.setTeam2image(viewScheduleMainObject.getData().get(i).getTeam2image());
                            object.setRefereeList(viewScheduleMainObject.getData().get(i).getRefereeList());
                            object.setScoreKeeperList(viewScheduleMainObject.getData().get(i).getScoreKeeperList());
                            object.setMatchnumber(viewScheduleMainObject.getData().get(i).getMatchnumber());
                            object.setTeam1h1(viewScheduleMainObject.getData().get(i).getTeam1h1());
                            object.setTeam1h2(viewScheduleMainObject.getData().get(i).getTeam1h2());
                            object.setTeam2h1(viewScheduleMainObject.getData().get(i).getTeam2h1());
                            object.setTeam2h2(viewScheduleMainObject.getData().get(i).getTeam2h2());

                            object.setTeam1v1(viewScheduleMainObject.getData().get(i).getTeam1v1());
                            object.setTeam1v2(viewScheduleMainObject.getData().get(i).getTeam1v2());
                            object.setTeam1v3(viewScheduleMainObject.getData().get(i).getTeam1v3());
                            object.setTeam1v4(viewScheduleMainObject.getData().get(i).getTeam1v4());
                            object.setTeam1v5(viewScheduleMainObject.getData().get(i).getTeam1v5());

                            object.setTeam2v1(viewScheduleMainObject.getData().get(i).getTeam2v1());
                            object.setTeam2v2(viewScheduleMainObject.getData().get(i).getTeam2v2());
                            object.setTeam2v3(viewScheduleMainObject.getData().get(i).getTeam2v3());
                            object.setTeam2v4(viewScheduleMainObject.getData().get(i).getTeam2v4());
                            object.setTeam2v5(viewScheduleMainObject.getData().get(i).getTeam2v5());

                            // Both dates sit in one try, so if scoredate does not parse, dateTime
                            // is not attempted either, and both stay unset while the game is still
                            // added. Example: a scoredate in MM/dd/yyyy with scoretime "09:05 AM"
                            // sets dtScoreDate to midnight of that day and dateTime to 09:05 that
                            // day.
                            try {
                                object.setDtScoreDate(dateFormat.parse(viewScheduleMainObject.getData().get(i).getScoredate()));
                                String strDateTime = viewScheduleMainObject.getData().get(i).getScoredate() + " " + viewScheduleMainObject.getData().get(i).getScoretime();
                                object.setDateTime(format.parse(strDateTime));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Rebuilds the referee list keeping only refid and scoreid. The null
                            // check sits in the loop condition, so a game without referees gets an
                            // empty list instead of null. The score-keeper loop below does the
                            // same with scorekeeperid.
                            ArrayList<EditScoreRefereeModel> tempRefereeList = new ArrayList<>();
                            for (int j = 0; object.getRefereeList() != null && j < object.getRefereeList().size(); j++) {
                                EditScoreRefereeModel tempRefereeData = new EditScoreRefereeModel();
                                tempRefereeData.setRefid(viewScheduleMainObject.getData().get(i).getRefereeList().get(j).getRefid());
                                tempRefereeData.setScoreid(viewScheduleMainObject.getData().get(i).getRefereeList().get(j).getScoreid());
                                tempRefereeList.add(tempRefereeData);
                            }
                            object.setRefereeList(tempRefereeList);

                            ArrayList<EditScoreScoreKeeperModel> tempScoreKeeperList = new ArrayList<>();
                            for (int j = 0; object.getScoreKeeperList() != null && j < object.getScoreKeeperList().size(); j++) {
                                EditScoreScoreKeeperModel tempKeeperData = new EditScoreScoreKeeperModel();
                                tempKeeperData.setScorekeeperid(viewScheduleMainObject.getData().get(i).getScoreKeeperList().get(j).getScorekeeperid());
                                tempKeeperData.setScoreid(viewScheduleMainObject.getData().get(i).getScoreKeeperList().get(j).getScoreid());
                                tempScoreKeeperList.add(tempKeeperData);
                            }
                            object.setScoreKeeperList(tempScoreKeeperList);
                            scoreBoardViewSchedule_data.add(object);
                        }
                    } else {
                        // The server's message is shown and all radios are cleared so no grouping
                        // looks selected.
                        message = viewScheduleMainObject.getMessage();
                        Toast.makeText(EditScheduleBeachSoccerActivity.this, message, Toast.LENGTH_SHORT).show();
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    // A null response, null data or a body that is not JSON ends up here.
                    e.printStackTrace();
                }

                // The rebuild runs only for the grouping saved in dataType, and only when at least
                // one game was parsed. If nothing was parsed, dataList is emptied and an empty
                // adapter is shown, so no earlier games stay on screen.
                if (scoreBoardViewSchedule_data.size() == 0) {
                    dataList.clear();
                    viewScheduleAdapter = new EditScheduleBeachSoccerAdapter(EditScheduleBeachSoccerActivity.this, dataList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                }
                // Each case re-marks its radio and runs the same rebuild as the matching click,
                // but only when games were parsed. The Time case also scrolls to the nearest date,
                // exactly as the Time click does.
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
                            viewScheduleAdapter = new EditScheduleBeachSoccerAdapter(EditScheduleBeachSoccerActivity.this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();

                            try {
                                Date nearestDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);

                                SimpleDateFormat dateFormatSection = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                String nearestDateString = dateFormatSection.format(nearestDate);
                                int indexPos = 0;
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i) instanceof ListSection) {
                                        if (nearestDateString.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                            indexPos = i;
                                            break;
                                        }
                                    }
                                }
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(indexPos + 4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
                            viewScheduleAdapter = new EditScheduleBeachSoccerAdapter(EditScheduleBeachSoccerActivity.this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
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
                            viewScheduleAdapter = new EditScheduleBeachSoccerAdapter(EditScheduleBeachSoccerActivity.this, dataList);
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
                            viewScheduleAdapter = new EditScheduleBeachSoccerAdapter(EditScheduleBeachSoccerActivity.this, dataList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                break;
        }
    }

    public void dialogUpdateScoreMsg() {
        // Builds the update-score notice with its rounded background, a Got it link and a "don't
        // show again" toggle.
        final Dialog dialog = new Dialog(EditScheduleBeachSoccerActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This replaces the transparent drawable set on the line above, so the rounded drawable is
        // the one shown.
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // Android requires window features to be requested before content is set, so this call
        // must stay above setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_updatescore_msg);

        TextView txt_gotit = (TextView) dialog.findViewById(R.id.txtGotIt);
        txt_gotit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final ImageView img_notshow_again = (ImageView) dialog.findViewById(R.id.img_notshow_again);
        RelativeLayout layout_show_again = (RelativeLayout) dialog.findViewById(R.id.layout_show_again);
        // Each tap flips the shared _CheckboxStatus, swaps the checkbox image and stores the new
        // state under update_score_dialog. Example: the first tap sets 1, so onResume stops
        // showing the notice; a second tap sets 0 and it shows again on later resumes.
        layout_show_again.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_CheckboxStatus == 1) {
                    _CheckboxStatus = 0;
                    img_notshow_again.setImageResource(R.drawable.ic_action_checkbox_un_checked);
                    MySharedPref
                            .setInt(EditScheduleBeachSoccerActivity.this, "update_score_dialog", 0);
                } else {
                    _CheckboxStatus = 1;
                    img_notshow_again.setImageResource(R.drawable.ic_checkbox_checked);
                    MySharedPref
                            .setInt(EditScheduleBeachSoccerActivity.this, "update_score_dialog", 1);
                }
            }
        });

        // Not cancelable, so the back key and taps outside do not close it; only Got it does.
        dialog.setCancelable(false);
        dialog.show();
    }

    /*
     * Divide Section
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> data, String datatype) {
        sectionKeys.clear();
        sortedList.clear();
        for (int i = 0; i < data.size(); i++) {
            String FinalValue = "";
            switch (datatype) {
                case "Team":
                    FinalValue = String.valueOf(data.get(i).getTeam1name());
                    break;
                case "Field":
                    FinalValue = String.valueOf(data.get(i).getFieldname());
                    break;
                case "Division":
                    FinalValue = String.valueOf(data.get(i).getDivisionname());
                    break;
            }

            // Both branches build the same copy, so sortedList always gets exactly one copy per
            // input game. sectionKeys only records which keys have been seen.
            if (!sectionKeys.contains(FinalValue)) {
                // If FinalValue string is not in sectionKeys, add it
                sectionKeys.add(FinalValue);
                ScoreBoardViewScheduleData rowCopy = new ScoreBoardViewScheduleData();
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
                rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
                rowCopy.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
                rowCopy.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
                rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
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

                // Parses the copy's dates again from its strings; as in completeTask, a
                // ParseException leaves both unset and the copy is still added.
                try {
                    rowCopy.setDtScoreDate(dateFormat.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    String strDateTime = scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime();
                    rowCopy.setDateTime(format.parse(strDateTime));

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sortedList.add(rowCopy);
            } else {
                // FinalValue is already in sectionKeys, only copy the item
                ScoreBoardViewScheduleData rowCopy = new ScoreBoardViewScheduleData();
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
                rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
                rowCopy.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
                rowCopy.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
                rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                rowCopy.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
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
                    rowCopy.setDtScoreDate(dateFormat.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    String strDateTime = scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime();
                    rowCopy.setDateTime(format.parse(strDateTime));

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sortedList.add(rowCopy);
            }
        }
    }

    /**
     * Same copying as divideDataSection, keyed by scoredate for the Time grouping. The loop bound
     * comes from data while the values come from scoreBoardViewSchedule_data, which every caller
     * here passes as data.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> data) {
        sectionKeys.clear();
        sortedList.clear();
        for (int i = 0; i < data.size(); i++) {
            String FinalValue = String.valueOf(scoreBoardViewSchedule_data.get(i).getScoredate());
            if (!sectionKeys.contains(FinalValue)) {
                // If FinalValue string is not in sectionKeys, add it
                sectionKeys.add(FinalValue);
                ScoreBoardViewScheduleData rowCopy = new ScoreBoardViewScheduleData();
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
                rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
                rowCopy.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
                rowCopy.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
                rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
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

                // Time copies get a null dtScoreDate on purpose and only dateTime is parsed,
                // unlike the other groupings, where both dates are filled.
                rowCopy.setDtScoreDate(null);
                try {
                    String strDateTime = scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime();
                    rowCopy.setDateTime(format.parse(strDateTime));

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sortedList.add(rowCopy);
            } else {
                // FinalValue is already in sectionKeys, only copy the item
                ScoreBoardViewScheduleData rowCopy = new ScoreBoardViewScheduleData();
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
                rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
                rowCopy.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
                rowCopy.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
                rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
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

                rowCopy.setDtScoreDate(null);
                try {
                    String strDateTime = scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime();
                    rowCopy.setDateTime(format.parse(strDateTime));

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sortedList.add(rowCopy);
            }
        }
    }

    /**
     * Turns sortedList into dataList for the grouping: it sorts sortedList by the key, then walks
     * it and inserts a ListSection before the first game of each key. Example for "Division" with
     * divisions U12, U10, U12: after sorting dataList is header U10, game, header U12, game, game.
     * Callers must fill sortedList first, or the result is empty.
     */
    public void getFinalList(String dataType) {
        dataList.clear();
        headerKeys.clear();

        switch (dataType) {
            case "Field":
                Utils.sortDataField(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String FinalValue = sortedList.get(i).getFieldname();

                    if (!headerKeys.contains(FinalValue)) {
                        // If FinalValue string is not in headerKeys, add it
                        headerKeys.add(FinalValue);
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
                    String FinalValue = sortedList.get(i).getDivisionname();

                    if (!headerKeys.contains(FinalValue)) {
                        // If FinalValue string is not in headerKeys, add it
                        headerKeys.add(FinalValue);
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
                    String FinalValue = sortedList.get(i).getTeam1name();

                    if (!headerKeys.contains(FinalValue)) {
                        // If FinalValue string is not in headerKeys, add it
                        headerKeys.add(FinalValue);
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getTeam1name());
                        dataList.add(section);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Time":
                // Callers have already applied sortAllDataList, so for Time this sort runs again
                // on the same list before headers are made from scoredate.
                Utils.sortAllDataList(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String FinalValue = sortedList.get(i).getScoredate();
                    if (!headerKeys.contains(FinalValue)) {
                        // If FinalValue string is not in headerKeys, add it
                        headerKeys.add(FinalValue);
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
        }
    }
}
