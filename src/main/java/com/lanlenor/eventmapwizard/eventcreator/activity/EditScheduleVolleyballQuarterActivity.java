/*
 * Shows the games of one event as a sectioned list that the user can group by time, field,
 * division or team, search, and open in another screen for editing. Each time the screen resumes,
 * or the refresh icon is tapped, a POST request goes out, and completeTask takes the JSON reply,
 * copies every game into scoreBoardViewSchedule_data and rebuilds the visible rows. Every rebuild
 * runs the same three steps in the same order. A divide method copies the master list into
 * sortedList, a sort orders it, and getFinalList turns it into dataList, with a ListSection header
 * before the first game of each key. A new adapter is then built on dataList and attached to the
 * ListView, and the chosen grouping is kept in dataType and saved in shared preferences so the
 * next visit opens with it.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.Activity;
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
import com.lanlenor.eventmapwizard.eventcreator.adapter.EditScheduleVolleyballQuarterAdapter;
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
 * The activity is its own click listener for every view bound in initUI. It also passes itself to
 * AsyncVolleyRequest as a CompleteTaskListner1, and completeTask is where the schedule reply is
 * handled. All state lives in instance fields that the handlers share, except the static checkbox
 * flag.
 */
public class EditScheduleVolleyballQuarterActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {
    /**
     * Request code given to each AsyncVolleyRequest this screen sends. completeTask handles a
     * reply only when its code equals this value, so any other code passes through without effect.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;

    private ImageView scoreboard_backimageView,scoreboard_refresh;
    private TextView scoreboard_title;

    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private ImageView imgTime, imgField, imgDivision, imgTeam;

    /**
     * Static, so it is shared by every instance of this screen and lasts as long as the process.
     * The dialog toggle writes it together with the saved update_score_dialog value, but nothing
     * reads it back from preferences, so each new process starts it at 0.
     */
    public static int _CheckboxStatus = 0;
    private ListView listview_ScoreBoard_viewSchedulecore;

    /**
     * Checked before each schedule request. When it reports no connection, only a toast is shown,
     * and the list keeps whatever rows it already had.
     */
    private ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Name and value pairs sent as the POST body. onResume and the refresh handler both add
     * eventid, timezone_offset_minutes and, for playoffs, isspeplayoff to this one field list
     * before creating the request.
     */
    private List<Pair<String, String>> params = new ArrayList<>();

    /**
     * Rows given to every adapter: ListSection headers mixed with game objects, both typed as
     * ListData. getFinalList and searchDataList clear this same list and refill it, so its order
     * is exactly the order shown on screen.
     */
    private List<ListData> dataList = new ArrayList<>();
    /**
     * Master list of the games from the latest successful reply. It is cleared at the start of
     * each reply, and every regrouping reads from it, so switching the grouping never needs a new
     * request.
     */
    private ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data = new ArrayList<>();
    /**
     * Working list that the divide methods fill and the sort calls order. getFinalList reads games
     * from it in that order, and the same objects end up as rows in dataList.
     */
    private ArrayList<ScoreBoardViewScheduleData> sortedList = new ArrayList<>();
    private ArrayList<ScoreBoardViewScheduleData> filterDataList = new ArrayList<>();
    /**
     * sectionKeys collects distinct grouping keys during the divide step. headerKeys collects
     * the keys that already have a section header in getFinalList and searchDataList.
     */
    private ArrayList<String> sectionKeys = new ArrayList<>(), headerKeys = new ArrayList<>();


    /**
     * Boxed flag read from the reply. If it were null, unboxing it in the if would throw a
     * NullPointerException, which the catch around the parse absorbs, and the game list would stay
     * empty.
     */
    private Boolean success;
    private String message;
    private EditScheduleVolleyballQuarterAdapter editScheduleVolleyballQuarterAdapter;
    /**
     * dataType holds the active grouping: Time, Field, Division or Team. It is read from
     * preferences in onCreate and set by the grouping rows in onClick. eventMethod comes from the
     * intent, is compared with the league string resource to decide the add button's visibility,
     * and is forwarded to the screens opened from here.
     */
    public String dataType, eventMethod;
    private String eventId;
    private Button btnAddGame;

    //search editText and close
    private EditText et_score_Search;
    private ImageView img_score_close;

    /**
     * scoreType stays empty when the intent has no SCORETYPE key, so the equalsIgnoreCase checks
     * on it do not meet null in that case. isPlayOff also defaults to empty, and it counts as a
     * playoff only when it equals 1.
     */
    private String scoreType = "", eventName, isPlayOff = "";
    private String scoreTypeVolleyBall="";

    /**
     * These are filled only when SCORETYPE is Scoring, and they are then forwarded to the scoring
     * screen. In every other mode they stay empty strings.
     */
    private String eventSportId = "", eventScoreType = "";

    /**
     * Parses the game date and time, joined by one space, into dateTime. hh is a 12-hour field and
     * aa is the AM or PM marker, so a time such as 09:30 PM fits the pattern. Locale.US keeps that
     * marker in English whatever language the device uses.
     */
    private DateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Parses the date string alone into dtScoreDate, in completeTask and in divideDataSection. It
     * uses the same month, day, year order as format.
     */
    private DateFormat dateFormat =new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * These three lists arrive in the intent and are only passed on, either to the screens opened
     * by a row tap or to the one opened by the add button. Nothing on this screen reads their
     * contents.
     */
    private ArrayList<String> listFieldName = new ArrayList<>();
    private ArrayList<EventPointsModel> locationList = new ArrayList<>();
    private ArrayList<EventPointsModel> fieldList = new ArrayList<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar coloring uses calls added in Lollipop, so older Android releases keep the
        // default bar. setStatusBarColor takes effect only once FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // is set, which is why the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        setContentView(R.layout.activity_schedule);
        // initUI must follow setContentView, because findViewById searches the layout that was
        // just set. Called earlier, every lookup would return null.
        initUI();

        // Restores the grouping the user last chose, or Time when nothing has been saved. That
        // value decides which branch completeTask takes when the first reply arrives.
        dataType = MySharedPref.getString(EditScheduleVolleyballQuarterActivity.this, "view_schedule_data_type", "Time");
        Bundle extras = getIntent().getExtras();
        // The sport id and score type extras are read only in Scoring mode, because only the
        // scoring screen opened from a row uses them.
        if (extras.containsKey("SCORETYPE")) {
            scoreType = extras.getString("SCORETYPE");
            if (scoreType.equalsIgnoreCase("Scoring")) {
                eventSportId = extras.getString("EVENT_SPORT_ID");
                eventScoreType = extras.getString("EVENT_SCORE_TYPE");
            }
        }
        if (extras.containsKey("IS_PLAY_OFF")) {
            isPlayOff = extras.getString("IS_PLAY_OFF");
        }
      // The two casts below expect the caller to have stored ArrayLists of EventPointsModel under
      // these keys. They are held only to be forwarded, unchanged, in the intents this screen
      // builds.
      listFieldName = extras.getStringArrayList("FIELDNAME_LIST");
      locationList = (ArrayList<EventPointsModel>) extras.getSerializable("LOCATION_NAME_LIST");
      fieldList = (ArrayList<EventPointsModel>) extras.getSerializable("FIELD_LIST");

        // eventMethod, eventId and eventName are read without checking that the keys exist.
        // eventName is also set as the title and appended to the tracked screen name.
        eventMethod = extras.getString("EVENT_METHOD");
        eventId = extras.getString("EVENT_ID");
        eventName = extras.getString("EVENT_NAME");
        scoreTypeVolleyBall=extras.getString("SCORE_TYPE_VOLLEYBALL");
        scoreboard_title.setText(eventName);


        // Reports the screen view under the title string from resources with the event name
        // appended, so each event is tracked under its own name.
        MyApplication.setScreenTracking(EditScheduleVolleyballQuarterActivity.this, getResources().getString(R.string.creator_edit_schedule_screen) + eventName, "EditScheduleVolleyballQuarterActivity");

        // A row tap opens a game. In Scoring mode the scoring screen opens; otherwise the edit
        // screen opens with isUpdate true and the tapped game under UPDATESCORE. The item comes
        // from the adapter through getItemAtPosition and is cast to ScoreBoardViewScheduleData
        // before any intent is built.
        listview_ScoreBoard_viewSchedulecore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ScoreBoardViewScheduleData score_data = (ScoreBoardViewScheduleData) parent.getItemAtPosition(position);
                    Activity activity;
                    // The static getters only read fields of this same activity. The scoring
                    // intent puts the event id under EVENTID, while the edit intent uses EVENT_ID,
                    // so each target screen reads its own key name.
                    if (getScoreType(EditScheduleVolleyballQuarterActivity.this).equalsIgnoreCase("Scoring")) {
                        Intent intent = new Intent(EditScheduleVolleyballQuarterActivity.this, GameScoringActivity.class);
                        intent.putExtra("EVENTID", getEventId(EditScheduleVolleyballQuarterActivity.this));
                        intent.putExtra("UPDATESCORE", score_data);
                        intent.putExtra("FIELDNAME_LIST", getListFieldName(EditScheduleVolleyballQuarterActivity.this));
                        intent.putExtra("LOCATION_NAME_LIST", getLocationList(EditScheduleVolleyballQuarterActivity.this));
                        intent.putExtra("EVENT_SPORT_ID", getEventSportId(EditScheduleVolleyballQuarterActivity.this));
                        intent.putExtra("EVENT_SCORE_TYPE", getEventScoreType(EditScheduleVolleyballQuarterActivity.this));
                        intent.putExtra("EVENT_METHOD", eventMethod);
                        intent.putExtra("SCORETYPE", getScoreType(EditScheduleVolleyballQuarterActivity.this));
                        intent.putExtra("FIELD_LIST", getFieldList(EditScheduleVolleyballQuarterActivity.this));
                        startActivity(intent);
                        activity = EditScheduleVolleyballQuarterActivity.this;
                    } else {
                        Intent intent = new Intent(EditScheduleVolleyballQuarterActivity.this, EditScoreVolleyballQuarterActivity.class);
                        intent.putExtra("EVENT_ID", getEventId(EditScheduleVolleyballQuarterActivity.this));
                        intent.putExtra("EVENT_METHOD", eventMethod);
                        intent.putExtra("isUpdate", true);
                        intent.putExtra("UPDATESCORE", score_data);
                        intent.putExtra("FIELDNAME_LIST", getListFieldName(EditScheduleVolleyballQuarterActivity.this));
                        intent.putExtra("SCORETYPE", getScoreType(EditScheduleVolleyballQuarterActivity.this));
                        intent.putExtra("LOCATION_NAME_LIST", getLocationList(EditScheduleVolleyballQuarterActivity.this));
                        intent.putExtra("FIELD_LIST", getFieldList(EditScheduleVolleyballQuarterActivity.this));
                        intent.putExtra("SCORE_TYPE_VOLLEYBALL",getScoreTypeVolleyBall(EditScheduleVolleyballQuarterActivity.this));
                        startActivity(intent);
                        activity = EditScheduleVolleyballQuarterActivity.this;
                    }
                    // Both branches set activity to this screen, so the slide transition applies
                    // to the launch just made.
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        // The add button is hidden in ScoreKeeping and Scoring modes. In other modes it is shown
        // for league events unless IS_PLAY_OFF is 1. For a non-league event outside those two
        // modes, the button keeps whatever visibility the layout gives it.
        if (scoreType.equalsIgnoreCase("ScoreKeeping") ||
                scoreType.equalsIgnoreCase("Scoring")) {
            btnAddGame.setVisibility(View.GONE);
        } else {
            if (eventMethod.equals(getResources().getString(R.string.league))) {
                btnAddGame.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")) {
                    btnAddGame.setVisibility(View.GONE);
                }
            }
        }

        // Each keystroke passes the whole current text to the adapter's filter. The adapter is
        // fetched through getEditScheduleAdapter at call time, so typing after a rebuild filters
        // the newest adapter. Before the first reply no adapter exists, and the call on null is
        // caught and printed.
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    (EditScheduleVolleyballQuarterActivity.this).getEditScheduleAdapter(EditScheduleVolleyballQuarterActivity.this).filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // On the keyboard search action, the close icon is hidden and the keyboard dismissed.
        // Returning true marks the action as handled; any other action returns false, so its
        // default handling goes ahead.
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    (EditScheduleVolleyballQuarterActivity.this).getScoreCloseImage(EditScheduleVolleyballQuarterActivity.this).setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * These static getters take an activity and return its field as it stands at that moment. The
     * anonymous listeners in onCreate call them with the enclosing activity. The list getters
     * return raw ArrayList types.
     */
    public static String getScoreType(EditScheduleVolleyballQuarterActivity editScheduleActivity) {
        return editScheduleActivity.scoreType;
    }

    public static String getEventId(EditScheduleVolleyballQuarterActivity editScheduleActivity) {
        return editScheduleActivity.eventId;
    }

    public static ArrayList getListFieldName(EditScheduleVolleyballQuarterActivity editScheduleActivity) {
        return editScheduleActivity.listFieldName;
    }

    public static ArrayList getLocationList(EditScheduleVolleyballQuarterActivity editScheduleActivity) {
        return editScheduleActivity.locationList;
    }

    public static String getEventSportId(EditScheduleVolleyballQuarterActivity editScheduleActivity) {
        return editScheduleActivity.eventSportId;
    }

    public static String getEventScoreType(EditScheduleVolleyballQuarterActivity editScheduleActivity) {
        return editScheduleActivity.eventScoreType;
    }

    public static ArrayList getFieldList(EditScheduleVolleyballQuarterActivity editScheduleActivity) {
        return editScheduleActivity.fieldList;
    }

    public static String getScoreTypeVolleyBall(EditScheduleVolleyballQuarterActivity editScheduleVolleyballQuarterActivity){
        return editScheduleVolleyballQuarterActivity.scoreTypeVolleyBall;
    }

    /**
     * Returns whichever adapter is attached at the moment. It is replaced on every rebuild and
     * stays null until the first reply or search rebuild, so callers must be ready for null.
     */
    public static EditScheduleVolleyballQuarterAdapter getEditScheduleAdapter(EditScheduleVolleyballQuarterActivity editScheduleActivity) {
        return editScheduleActivity.editScheduleVolleyballQuarterAdapter;
    }

    public static ImageView getScoreCloseImage(EditScheduleVolleyballQuarterActivity editScheduleActivity) {
        return editScheduleActivity.img_score_close;
    }


    @Override
    public void completeTask(String result, int requestCode) {
        if (requestCode == RESULT_GET_SCHEDULE_SCORE) {

            // Cleared before parsing, so a failed, empty or unreadable reply leaves no games from
            // the earlier reply. The screen then takes the empty-list branch below.
            scoreBoardViewSchedule_data.clear();

            try {
                // Date fields in the JSON are read with the date pattern from ws.Utils. Pretty
                // printing affects only Gson's output, not how it parses.
                Gson googleJson = new GsonBuilder().setDateFormat(Utils.apiDateFormate)
                        .setPrettyPrinting().create();
                ScoreBoardViewScheduleMainObject viewSchedule_data = googleJson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                success = viewSchedule_data.getSuccess();
                // Each parsed game is copied, field by field, into a new object. The copy also
                // gets two Date values parsed here: dtScoreDate from the date alone, and dateTime
                // from the date and time together.
                if (success && viewSchedule_data.getData().size() > 0) {
                    for (int i = 0; i < viewSchedule_data.getData().size(); i++) {
                        ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                        data.setId(viewSchedule_data.getData().get(i).getId());
                        data.setScoredate(viewSchedule_data.getData().get(i).getScoredate());
                        data.setFieldname(viewSchedule_data.getData().get(i).getFieldname());
                        data.setTeam1id(viewSchedule_data.getData().get(i).getTeam1id());
                        data.setTeam2id(viewSchedule_data.getData().get(i).getTeam2id());
                        data.setScoretime(viewSchedule_data.getData().get(i).getScoretime());
                        data.setTeam1name(viewSchedule_data.getData().get(i).getTeam1name());
                        data.setTeam1score(viewSchedule_data.getData().get(i).getTeam1score());
                        data.setTeam2name(viewSchedule_data.getData().get(i).getTeam2name());
                        data.setTeam2score(viewSchedule_data.getData().get(i).getTeam2score());
                        data.setStatus(viewSchedule_data.getData().get(i).getStatus());
                        data.setPoolid(viewSchedule_data.getData().get(i).getPoolid());
                        data.setPoolname(viewSchedule_data.getData().get(i).getPoolname());
                        data.setDivisionid(viewSchedule_data.getData().get(i).getDivisionid());
                        data.setDivisionname(viewSchedule_data.getData().get(i).getDivisionname());
                        data.setTeam1overtimescore(viewSchedule_data.getData().get(i).getTeam1overtimescore());
                        data.setTeam2overtimescore(viewSchedule_data.getData().get(i).getTeam2overtimescore());
                        data.setTeam1pkscore(viewSchedule_data.getData().get(i).getTeam1pkscore());
                        data.setTeam2pkscore(viewSchedule_data.getData().get(i).getTeam2pkscore());
                        data.setTeam1point(viewSchedule_data.getData().get(i).getTeam1point());
                        data.setTeam2point(viewSchedule_data.getData().get(i).getTeam2point());
                        data.setType(viewSchedule_data.getData().get(i).getType());
                        data.setScoretype(viewSchedule_data.getData().get(i).getScoretype());
                        data.setTeam1q1(viewSchedule_data.getData().get(i).getTeam1q1());
                        data.setTeam1q2(viewSchedule_data.getData().get(i).getTeam1q2());
                        data.setTeam1q3(viewSchedule_data.getData().get(i).getTeam1q3());
                        data.setTeam1q4(viewSchedule_data.getData().get(i).getTeam1q4());
                        data.setTeam1t(viewSchedule_data.getData().get(i).getTeam1t());
                        data.setTeam2q1(viewSchedule_data.getData().get(i).getTeam2q1());
                        data.setTeam2q2(viewSchedule_data.getData().get(i).getTeam2q2());
                        data.setTeam2q3(viewSchedule_data.getData().get(i).getTeam2q3());
                        data.setTeam2q4(viewSchedule_data.getData().get(i).getTeam2q4());
                        data.setTeam2t(viewSchedule_data.getData().get(i).getTeam2t());
                        data.setTimeupdated(viewSchedule_data.getData().get(i).getTimeupdated());
                        data.setLocks(viewSchedule_data.getData().get(i).getLocks());
                        data.setRefereeList(viewSchedule_data.getData().get(i).getRefereeList());
                        data.setScoreKeeperList(viewSchedule_data.getData().get(i).getScoreKeeperList());
                        data.setTeam1image(viewSchedule_data.getData().get(i).getTeam1image());
                        data.setTeam2image(viewSchedule_data.getData().get(i).getTeam2image());
                        data.setMatchnumber(viewSchedule_data.getData().get(i).getMatchnumber());
                        data.setTeam1h1(viewSchedule_data.getData().get(i).getTeam1h1());
                        data.setTeam1h2(viewSchedule_data.getData().get(i).getTeam1h2());
                        data.setTeam2h1(viewSchedule_data.getData().get(i).getTeam2h1());
                        data.setTeam2h2(viewSchedule_data.getData().get(i).getTeam2h2());
                        data.setTeam1v1(viewSchedule_data.getData().get(i).getTeam1v1());
                        data.setTeam1v2(viewSchedule_data.getData().get(i).getTeam1v2());
                        data.setTeam1v3(viewSchedule_data.getData().get(i).getTeam1v3());
                        data.setTeam1v4(viewSchedule_data.getData().get(i).getTeam1v4());
                        data.setTeam1v5(viewSchedule_data.getData().get(i).getTeam1v5());
                        data.setTeam2v1(viewSchedule_data.getData().get(i).getTeam2v1());
                        data.setTeam2v2(viewSchedule_data.getData().get(i).getTeam2v2());
                        data.setTeam2v3(viewSchedule_data.getData().get(i).getTeam2v3());
                        data.setTeam2v4(viewSchedule_data.getData().get(i).getTeam2v4());
                        data.setTeam2v5(viewSchedule_data.getData().get(i).getTeam2v5());
                        data.setTeam1wins(viewSchedule_data.getData().get(i).getTeam1wins());
                        data.setTeam2wins(viewSchedule_data.getData().get(i).getTeam2wins());
                        // A null date throws a NullPointerException in dateFormat.parse, and a
                        // malformed one throws a ParseException. Both are printed, and the game is
                        // still added. Because setDtScoreDate runs first, a bad time still leaves
                        // dtScoreDate set, while a bad date leaves both fields unset.
                        try {
                            data.setDtScoreDate(dateFormat.parse(viewSchedule_data.getData().get(i).getScoredate()));
                            data.setDateTime(format.parse(viewSchedule_data.getData().get(i).getScoredate() + " " + viewSchedule_data.getData().get(i).getScoretime()));
                        } catch (ParseException | NullPointerException e) {
                            e.printStackTrace();
                        }

                        // The loop bound comes from the list copied a few lines up; a game with
                        // a null referee list gets an empty list. Each entry is
                        // replaced by a new EditScoreRefereeModel holding only refid and scoreid.
                        ArrayList<EditScoreRefereeModel> editScoreRefereeModelList = new ArrayList<>();
                        for (int j = 0; data.getRefereeList() != null && j < data.getRefereeList().size(); j++) {
                            EditScoreRefereeModel model = new EditScoreRefereeModel();
                            model.setRefid(viewSchedule_data.getData().get(i).getRefereeList().get(j).getRefid());
                            model.setScoreid(viewSchedule_data.getData().get(i).getRefereeList().get(j).getScoreid());
                            editScoreRefereeModelList.add(model);
                        }
                        data.setRefereeList(editScoreRefereeModelList);

                        // Score keepers are handled like referees: a null list becomes an empty
                        // one, and each entry is rebuilt holding only scorekeeperid and scoreid.
                        ArrayList<EditScoreScoreKeeperModel> editScoreScoreKeeperModelList = new ArrayList<>();
                        for (int k = 0; data.getScoreKeeperList() != null && k < data.getScoreKeeperList().size(); k++) {
                            EditScoreScoreKeeperModel editScoreScoreKeeperModel = new EditScoreScoreKeeperModel();
                            editScoreScoreKeeperModel.setScorekeeperid(viewSchedule_data.getData().get(i).getScoreKeeperList().get(k).getScorekeeperid());
                            editScoreScoreKeeperModel.setScoreid(viewSchedule_data.getData().get(i).getScoreKeeperList().get(k).getScoreid());
                            editScoreScoreKeeperModelList.add(editScoreScoreKeeperModel);
                        }
                        data.setScoreKeeperList(editScoreScoreKeeperModelList);

                        // Every game reaches this line, including one whose Date fields could not
                        // be parsed. A failed parse never drops a game from the master list.
                        scoreBoardViewSchedule_data.add(data);
                    }
                } else {
                    // Reached when success is false or the game list is empty. The reply's message
                    // is shown as a toast, and every grouping radio is cleared, so no grouping
                    // appears selected for an empty schedule.
                    message = viewSchedule_data.getMessage();
                    Toast.makeText(EditScheduleVolleyballQuarterActivity.this, message, Toast.LENGTH_SHORT).show();
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                }
            } catch (NullPointerException | JsonParseException e) {
                e.printStackTrace();
            }

            // With no games, dataList is cleared and a new adapter built on it replaces the old
            // one, so rows from an earlier reply disappear. The switch below then changes nothing,
            // since each of its branches checks for games first.
            if (scoreBoardViewSchedule_data.size() == 0) {
                dataList.clear();
                editScheduleVolleyballQuarterAdapter = new EditScheduleVolleyballQuarterAdapter(EditScheduleVolleyballQuarterActivity.this, dataList, eventMethod,scoreTypeVolleyBall);
                listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleVolleyballQuarterAdapter);
            }
            // Each branch selects its own radio and clears the other three, then runs the divide
            // step, the date sort and getFinalList, and attaches a new adapter. A dataType outside
            // the four names matches no case and leaves the rows and radios as they are.
            switch (dataType) {
                case "Time":
                    if (scoreBoardViewSchedule_data.size() > 0) {
                        imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        // Time grouping has its own divide method, which keys on the date string.
                        // The date sort applied here runs again inside getFinalList's Time case.
                        divideDataSectionForTime(scoreBoardViewSchedule_data);
                        Utils.sortAllDataList(sortedList);
                        // getFinalList refills dataList, the list the new adapter is built on.
                        // notifyDataSetChanged, called right after setAdapter, asks the list view
                        // to redraw from it.
                        getFinalList(dataType);
                        editScheduleVolleyballQuarterAdapter = new EditScheduleVolleyballQuarterAdapter(EditScheduleVolleyballQuarterActivity.this, dataList, eventMethod,scoreTypeVolleyBall);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleVolleyballQuarterAdapter);
                        editScheduleVolleyballQuarterAdapter.notifyDataSetChanged();

                        try {
                            // After a Time regroup, the list scrolls toward the date header
                            // nearest to now. The nearest Date is formatted back to MM/dd/yyyy and
                            // compared, ignoring case, with each header title; the first match
                            // gives the index, and with no match it stays 0. The view scrolls to
                            // that index plus 4, so a header at row 10 scrolls to row 14. Any
                            // exception, such as formatting a null date, is printed and the scroll
                            // is skipped.
                            Date nearestDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                            String closestDate = new SimpleDateFormat("MM/dd/yyyy",
                                    Locale.ENGLISH).format(nearestDate);
                            int scrollToPosition = 0;

                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i) instanceof ListSection) {
                                    if (closestDate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                        scrollToPosition = i;
                                        break;
                                    }
                                }
                            }
                            listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(scrollToPosition + 4);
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
                        // Field, Division and Team all share divideDataSection. The key chosen
                        // there from dataType only fills sectionKeys; the row order comes from the
                        // date sort here and then the group sort inside getFinalList.
                        divideDataSection(scoreBoardViewSchedule_data, dataType);
                        Utils.sortAllDataList(sortedList);
                        getFinalList(dataType);
                        editScheduleVolleyballQuarterAdapter = new EditScheduleVolleyballQuarterAdapter(EditScheduleVolleyballQuarterActivity.this, dataList, eventMethod,scoreTypeVolleyBall);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleVolleyballQuarterAdapter);
                        editScheduleVolleyballQuarterAdapter.notifyDataSetChanged();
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
                        editScheduleVolleyballQuarterAdapter = new EditScheduleVolleyballQuarterAdapter(EditScheduleVolleyballQuarterActivity.this, dataList, eventMethod,scoreTypeVolleyBall);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleVolleyballQuarterAdapter);
                        editScheduleVolleyballQuarterAdapter.notifyDataSetChanged();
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
                        editScheduleVolleyballQuarterAdapter = new EditScheduleVolleyballQuarterAdapter(EditScheduleVolleyballQuarterActivity.this, dataList, eventMethod,scoreTypeVolleyBall);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleVolleyballQuarterAdapter);
                        editScheduleVolleyballQuarterAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }


    //Show update score Dialog
    public void dialogUpdateScoreMsg() {
        // Shows a notice with no title that cannot be canceled. A row in it toggles a checkbox:
        // each tap flips _CheckboxStatus between 0 and 1, swaps the check image, and saves the
        // same value under update_score_dialog. onResume reads that saved value to decide whether
        // to show this notice again.
        final Dialog dialog = new Dialog(EditScheduleVolleyballQuarterActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This call replaces the transparent background set on the line before, so the rounded
        // drawable is the one that shows behind the content.
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // requestWindowFeature has to come before setContentView, because Android rejects a window
        // feature request once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_updatescore_msg);

        TextView txtGotIt = (TextView) dialog.findViewById(R.id.txtGotIt);
        txtGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final ImageView checkbox = (ImageView) dialog.findViewById(R.id.img_notshow_again);

        RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.layout_show_again);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                // The toggle reads the static flag rather than the saved preference, so within one
                // process its state carries over from one showing of the dialog to the next. The
                // preference is written on every tap.
                if (_CheckboxStatus == 1) {
                    _CheckboxStatus = 0;
                    checkbox.setImageResource(R.drawable.ic_action_checkbox_un_checked);
                    MySharedPref.setInt(EditScheduleVolleyballQuarterActivity.this, "update_score_dialog", 0);
                } else {
                    _CheckboxStatus = 1;
                    checkbox.setImageResource(R.drawable.ic_checkbox_checked);
                    MySharedPref.setInt(EditScheduleVolleyballQuarterActivity.this, "update_score_dialog", 1);
                }
            }
        });

        // Because the dialog cannot be canceled, the back key and touches outside it do not close
        // it. txtGotIt is the only view here that dismisses it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Copies every game of the master list into sortedList, in the same order, as new objects with
     * both Date fields parsed, and records each distinct grouping key in sectionKeys. The key is
     * read from data_list while the copied values come from scoreBoardViewSchedule_data; every
     * caller passes that same field, so the two match. A dataType other than Team, Field or
     * Division leaves every key empty.
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> data_list, String dataType) {
        // Both lists are cleared first, so repeated regrouping never stacks copies. Each pass
        // through the loop adds exactly one copy, so three games in always give three in
        // sortedList.
        sectionKeys.clear();
        sortedList.clear();
        for (int i = 0; i < data_list.size(); i++) {
            String matchDesc = "";
            switch (dataType) {
                case "Team":
                    // Team grouping keys on team1 only, so a game is listed under its first team
                    // and never under its second. getFinalList builds its Team headers from team1
                    // as well.
                    matchDesc = String.valueOf(data_list.get(i).getTeam1name());
                    break;

                case "Field":
                    matchDesc = String.valueOf(data_list.get(i).getFieldname());
                    break;

                case "Division":
                    matchDesc = String.valueOf(data_list.get(i).getDivisionname());
                    break;
            }

            // Both branches make the same copy, so every game lands in sortedList exactly once.
            // sectionKeys only records the distinct keys in first-seen order. String.valueOf
            // turns a null name into "null", which then counts as a key of its own.
            if (!sectionKeys.contains(matchDesc)) {
                sectionKeys.add(matchDesc);

                ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                data.setId(scoreBoardViewSchedule_data.get(i).getId());
                data.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                data.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                data.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                data.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                data.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                data.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                data.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                data.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                data.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                data.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                data.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                data.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                data.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                data.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                data.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                data.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                data.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                data.setType(scoreBoardViewSchedule_data.get(i).getType());
                data.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
                data.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                data.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                data.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                data.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                data.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                data.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                data.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                data.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                data.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                data.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                data.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                data.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
                // Referee and score keeper lists are handed to the copy just as the getter returns
                // them. They are not rebuilt entry by entry the way completeTask rebuilds them.
                data.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                data.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                data.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                data.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                data.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                data.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                data.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                data.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                data.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                data.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                data.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                data.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                data.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                data.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                data.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                data.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                data.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                data.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                data.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                data.setTeam1wins(scoreBoardViewSchedule_data.get(i).getTeam1wins());
                data.setTeam2wins(scoreBoardViewSchedule_data.get(i).getTeam2wins());

                // The same parse as in completeTask: a failure leaves this copy's Date fields
                // unset, and the copy is still added to sortedList.
                try {
                    data.setDtScoreDate(dateFormat.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    data.setDateTime(format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException | NullPointerException e) {
                    e.printStackTrace();
                }
                sortedList.add(data);
            } else {
                ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                data.setId(scoreBoardViewSchedule_data.get(i).getId());
                data.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                data.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                data.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                data.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                data.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                data.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                data.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                data.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                data.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                data.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                data.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                data.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                data.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                data.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                data.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                data.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                data.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                data.setType(scoreBoardViewSchedule_data.get(i).getType());
                data.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
                data.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                data.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                data.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                data.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                data.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                data.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                data.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                data.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                data.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                data.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                data.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                data.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
                data.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                data.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                data.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                data.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                data.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                data.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                data.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                data.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                data.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                data.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                data.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                data.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                data.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                data.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                data.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                data.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                data.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                data.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                data.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                data.setTeam1wins(scoreBoardViewSchedule_data.get(i).getTeam1wins());
                data.setTeam2wins(scoreBoardViewSchedule_data.get(i).getTeam2wins());

                try {
                    data.setDtScoreDate(dateFormat.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    data.setDateTime(format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException | NullPointerException e) {
                    e.printStackTrace();
                }
                sortedList.add(data);
            }
        }
    }

    /**
     * Makes the same copy as divideDataSection but keys on the score date, and sets dtScoreDate to
     * null, leaving only dateTime parsed on each copy. The loop bound comes from data_list while
     * values are read from scoreBoardViewSchedule_data by index, so a caller must pass that field
     * or a list of the same size.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> data_list) {
        sectionKeys.clear();
        sortedList.clear();

        for (int i = 0; i < data_list.size(); i++) {
            // String.valueOf turns a null date into the key "null" instead of throwing.
            String matchDesc = String.valueOf(scoreBoardViewSchedule_data.get(i).getScoredate());

            if (!sectionKeys.contains(matchDesc)) {
                sectionKeys.add(matchDesc);

                ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                data.setId(scoreBoardViewSchedule_data.get(i).getId());
                data.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                data.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                data.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                data.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                data.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                data.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                data.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                data.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                data.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                data.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                data.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                data.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                data.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                data.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                data.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                data.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                data.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                data.setType(scoreBoardViewSchedule_data.get(i).getType());
                data.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
                data.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                data.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                data.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                data.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                data.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                data.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                data.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                data.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                data.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                data.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                data.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                data.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
                data.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                data.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                data.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                data.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                data.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                data.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                data.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                data.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                data.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                data.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                data.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                data.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                data.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                data.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                data.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                data.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                data.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                data.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                data.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                data.setTeam1wins(scoreBoardViewSchedule_data.get(i).getTeam1wins());
                data.setTeam2wins(scoreBoardViewSchedule_data.get(i).getTeam2wins());
                //Important trick for time schedule date and time
                data.setDtScoreDate(null);
                // The string concatenation never yields null, so only a ParseException can come
                // from parse here. A bad date or time leaves dateTime unset on this copy, which is
                // still added.
                try {
                    data.setDateTime(format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sortedList.add(data);
            } else {
                ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                data.setId(scoreBoardViewSchedule_data.get(i).getId());
                data.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                data.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                data.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                data.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                data.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                data.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                data.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                data.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                data.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                data.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                data.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                data.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                data.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                data.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                data.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                data.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                data.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                data.setType(scoreBoardViewSchedule_data.get(i).getType());
                data.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
                data.setTeam1q1(scoreBoardViewSchedule_data.get(i).getTeam1q1());
                data.setTeam1q2(scoreBoardViewSchedule_data.get(i).getTeam1q2());
                data.setTeam1q3(scoreBoardViewSchedule_data.get(i).getTeam1q3());
                data.setTeam1q4(scoreBoardViewSchedule_data.get(i).getTeam1q4());
                data.setTeam1t(scoreBoardViewSchedule_data.get(i).getTeam1t());
                data.setTeam2q1(scoreBoardViewSchedule_data.get(i).getTeam2q1());
                data.setTeam2q2(scoreBoardViewSchedule_data.get(i).getTeam2q2());
                data.setTeam2q3(scoreBoardViewSchedule_data.get(i).getTeam2q3());
                data.setTeam2q4(scoreBoardViewSchedule_data.get(i).getTeam2q4());
                data.setTeam2t(scoreBoardViewSchedule_data.get(i).getTeam2t());
                data.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                data.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
                data.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                data.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                data.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                data.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                data.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                data.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                data.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                data.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                data.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                data.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                data.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                data.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                data.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                data.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                data.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                data.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                data.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                data.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                data.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                data.setTeam1wins(scoreBoardViewSchedule_data.get(i).getTeam1wins());
                data.setTeam2wins(scoreBoardViewSchedule_data.get(i).getTeam2wins());
                //Important trick for time schedule date and time
                data.setDtScoreDate(null);
                try {
                    data.setDateTime(format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sortedList.add(data);
            }
        }
    }

    /**
     * Turns sortedList into the rows of dataList. It sorts by the chosen key, then walks the games
     * and puts a ListSection titled with the key before the first game that has it; headerKeys
     * records the keys that already have a header. Keys A, A, B give the rows header A, game,
     * game, header B, game. If the sort left one key split apart, its later games would fall under
     * whatever header came before them, since no second header is made. An unknown data_type
     * leaves dataList empty.
     */
    public void getFinalList(String data_type) {
        dataList.clear();
        headerKeys.clear();

        switch (data_type) {
            case "Team":
                String team1;
                Utils.sortDataTeam(sortedList); //sort by team

                for (int i = 0; i < sortedList.size(); i++) { //loop through each game...if the list of teams doesnt contain this game's team, add the team
                    team1 = sortedList.get(i).getTeam1name();

                    // headerKeys.contains compares with equals and accepts null, so every game
                    // with a null team name shares one header, whose title is null.
                    if (!headerKeys.contains(team1)) {
                        headerKeys.add(team1);    //for easy referencing
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getTeam1name());

                        dataList.add(section);
                    }
                    dataList.add(sortedList.get(i)); //add games after team is added
                }
                break;

            case "Field":
                String field;
                Utils.sortDataField(sortedList); //sort by field
                for (int i = 0; i < sortedList.size(); i++) { //loop through each game...if the list of fields doesnt contain this game's field, add the field
                    field = sortedList.get(i).getFieldname();
                    if (!headerKeys.contains(field)) {
                        headerKeys.add(field);    //for easy referencing
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getFieldname());
                        dataList.add(section);
                    }
                    dataList.add(sortedList.get(i)); //add games after field is added
                }
                break;

            case "Division":
                String division;
                Utils.sortDataDivision(sortedList); //sort by divison
                for (int i = 0; i < sortedList.size(); i++) { //loop through each game...if the list of divisions doesnt contain this game's division, add the division
                    division = sortedList.get(i).getDivisionname();
                    if (!headerKeys.contains(division)) {
                        headerKeys.add(division);    //for easy referencing
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getDivisionname());
                        dataList.add(section);
                    }
                    dataList.add(sortedList.get(i)); //add games after division is added
                }
                break;

            // Time headers use the raw score date string. The nearest-date scroll compares against
            // this same text after formatting its Date as MM/dd/yyyy.
            case "Time":
                String date;
                // On the Time path this is the second date sort of the same list. For the other
                // groupings, the date sort runs once before this method, and the group sort here
                // runs on its result.
                Utils.sortAllDataList(sortedList); //sort by date
                for (int i = 0; i < sortedList.size(); i++) { //loop through each game...if the list of dates doesnt contain this game's date, add the date
                    date = sortedList.get(i).getScoredate();
                    if (!headerKeys.contains(date)) {
                        headerKeys.add(date);    //for easy referencing
                        ListSection section = new ListSection();
                        section.setTitle(sortedList.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(sortedList.get(i)); //add games after date is added
                }
                break;
        }
    }

    /**
     * Binds every view field the other methods use, and routes clicks on the back and refresh
     * icons, the four grouping rows, the search field, its close icon and the add button to
     * onClick. Any handler that ran before this method would meet null views.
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

        btnAddGame = (Button) findViewById(R.id.btnAddGame);

        listview_ScoreBoard_viewSchedulecore = (ListView) findViewById(R.id.listview_ScoreBoard_viewSchedulecore);

        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);

        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);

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
        // The fade animation is loaded on every click and played only on the back icon, the
        // refresh icon or the field radio.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        int enterAnim = R.anim.slide_in;
        int exitAnim = R.anim.slide_out;
        switch (v.getId()) {
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(animation);
                // finish comes before the transition is set. The overridePendingTransition call at
                // the end still applies to this closing screen.
                finish();
                enterAnim = R.anim.slide_in_left;
                exitAnim = R.anim.slide_in_right;
                break;

            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(animation);
                // Refresh sends the same request as onResume and then clears all four radios.
                // completeTask selects the radio for dataType again once games arrive, and leaves
                // them all cleared when none do.
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    // The offset comes from utilities.Utils, a different class from the imported
                    // ws.Utils used for the sorts, so the fully qualified name is needed to reach
                    // it.
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    // The playoff flag is added only when IS_PLAY_OFF equals 1, compared ignoring
                    // case.
                    if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1"))
                        params.add(new Pair<String, String>("isspeplayoff", "1"));

                    // This activity fills two argument positions, and it is the
                    // CompleteTaskListner1 whose completeTask handles replies tagged with
                    // RESULT_GET_SCHEDULE_SCORE.
                    AsyncVolleyRequest mGetScheduleScore = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScheduleVolleyballQuarterActivity.this, params, EditScheduleVolleyballQuarterActivity.this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
                    mGetScheduleScore.execute(Config.viewScheduleScore_poolplay_score_url);

                    // The fade plays on the field radio alone, whichever grouping is active, and
                    // is followed right away by all four radios being cleared.
                    imgField.startAnimation(animation);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                } else
                    Toast.makeText(EditScheduleVolleyballQuarterActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                return;

            // Each grouping row saves its choice and selects its radio before the rebuild, so the
            // choice holds even when no games are loaded yet. In that case the rebuild waits for
            // the next reply, which reads dataType.
            case R.id.layoutField:
                dataType = "Field";
                MySharedPref.setString(EditScheduleVolleyballQuarterActivity.this, "view_schedule_data_type", "Field");

                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    editScheduleVolleyballQuarterAdapter = new EditScheduleVolleyballQuarterAdapter(EditScheduleVolleyballQuarterActivity.this, dataList, eventMethod,scoreTypeVolleyBall);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleVolleyballQuarterAdapter);
                    editScheduleVolleyballQuarterAdapter.notifyDataSetChanged();
                }
                return;

            // The Time row repeats the Time path of completeTask, including the scroll toward the
            // header of the date nearest to now.
            case R.id.layoutTime:
                dataType = "Time";
                MySharedPref.setString(EditScheduleVolleyballQuarterActivity.this, "view_schedule_data_type", "Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSectionForTime(scoreBoardViewSchedule_data);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    editScheduleVolleyballQuarterAdapter = new EditScheduleVolleyballQuarterAdapter(EditScheduleVolleyballQuarterActivity.this, dataList, eventMethod,scoreTypeVolleyBall);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleVolleyballQuarterAdapter);
                    editScheduleVolleyballQuarterAdapter.notifyDataSetChanged();

                    try {
                        Date nearestDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                        String closestDate = new SimpleDateFormat("MM/dd/yyyy",
                                Locale.ENGLISH).format(nearestDate);
                        int scrollToPosition = 0;

                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i) instanceof ListSection) {
                                if (closestDate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())) {
                                    scrollToPosition = i;
                                    break;
                                }
                            }
                        }
                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(scrollToPosition + 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;

            case R.id.layoutDivision:
                dataType = "Division";
                MySharedPref.setString(EditScheduleVolleyballQuarterActivity.this, "view_schedule_data_type", "Division");
                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    editScheduleVolleyballQuarterAdapter = new EditScheduleVolleyballQuarterAdapter(EditScheduleVolleyballQuarterActivity.this, dataList, eventMethod,scoreTypeVolleyBall);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleVolleyballQuarterAdapter);
                    editScheduleVolleyballQuarterAdapter.notifyDataSetChanged();
                }
                return;

            case R.id.layoutTeam:
                dataType = "Team";
                MySharedPref.setString(EditScheduleVolleyballQuarterActivity.this, "view_schedule_data_type", "Team");
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    editScheduleVolleyballQuarterAdapter = new EditScheduleVolleyballQuarterAdapter(EditScheduleVolleyballQuarterActivity.this, dataList, eventMethod,scoreTypeVolleyBall);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleVolleyballQuarterAdapter);
                    editScheduleVolleyballQuarterAdapter.notifyDataSetChanged();
                }
                return;

            // Opens the edit screen with isUpdate false and no UPDATESCORE or SCORETYPE extra,
            // unlike a row tap. The break then leads to the forward slide transition at the end.
            case R.id.btnAddGame:
                Intent i = new Intent(this, EditScoreVolleyballQuarterActivity.class);
                i.putExtra("EVENT_ID", eventId);
                i.putExtra("EVENT_METHOD", eventMethod);
                i.putExtra("isUpdate", false);
                i.putExtra("FIELDNAME_LIST", listFieldName);
                i.putExtra("LOCATION_NAME_LIST", locationList);
                i.putExtra("FIELD_LIST", fieldList);
                i.putExtra("SCORE_TYPE_VOLLEYBALL",scoreTypeVolleyBall);
                startActivity(i);
                break;

            // Clearing the text fires the TextWatcher, which filters the current adapter with an
            // empty string. searchData then rebuilds the rows from the master list under the
            // current grouping and attaches a new adapter.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");

                searchData(dataType);
                return;

            // Tapping the search field shows the close icon. The keyboard search action and the
            // close icon itself hide it again.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);

                return;

            default:
                return;
        }
        // Reached only from the back icon and add button cases. The pair chosen in the switch sets
        // the slide direction.
        overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cd.isConnectingToInternet()) {
            params.add(new Pair<String, String>("eventid", eventId));
            params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
            if (!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1"))
                params.add(new Pair<String, String>("isspeplayoff", "1"));

            AsyncVolleyRequest mGetScheduleScore = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScheduleVolleyballQuarterActivity.this, params, EditScheduleVolleyballQuarterActivity.this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false);
            mGetScheduleScore.execute(Config.viewScheduleScore_poolplay_score_url);
        } else
            Toast.makeText(EditScheduleVolleyballQuarterActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

        if (Utils.updateScoreDialogStatus == 1 && MySharedPref.getInt(EditScheduleVolleyballQuarterActivity.this, "update_score_dialog", 0) == 0) {
            dialogUpdateScoreMsg();
        }
    }

    /**
     * Rebuilds the rows from the full master list under the given grouping and attaches a new
     * adapter, so any filter the old adapter held is dropped. Unlike the grouping handlers, it
     * does not check for games first, so an empty master list gives an empty dataList and an empty
     * adapter.
     */
    public void searchData(final String dataType) {
        if (dataType.equals("Time")) {
            divideDataSectionForTime(scoreBoardViewSchedule_data);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            editScheduleVolleyballQuarterAdapter = new EditScheduleVolleyballQuarterAdapter(EditScheduleVolleyballQuarterActivity.this, dataList, eventMethod,scoreTypeVolleyBall);
        } else {
            divideDataSection(scoreBoardViewSchedule_data, dataType);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            editScheduleVolleyballQuarterAdapter = new EditScheduleVolleyballQuarterAdapter(EditScheduleVolleyballQuarterActivity.this, dataList, eventMethod,scoreTypeVolleyBall);
        }
        // Each branch only builds the adapter; attaching it and asking the view to redraw happen
        // once here, for either grouping.
        listview_ScoreBoard_viewSchedulecore.setAdapter(editScheduleVolleyballQuarterAdapter);
        editScheduleVolleyballQuarterAdapter.notifyDataSetChanged();
    }

    /**
     * Builds dataList from the given list the way getFinalList builds it from sortedList. It
     * passes the list to the sort for the chosen key, then puts a header before the first game of
     * each key, adding the given objects themselves as rows. It only refills dataList; attaching
     * or refreshing an adapter is left to the caller.
     */
    public void searchDataList(String data_type, ArrayList<ScoreBoardViewScheduleData> searchFilterList) {
        dataList.clear();
        headerKeys.clear();


        switch (data_type) {
            case "Team":
                String team1;
                Utils.sortDataTeam(searchFilterList); //sort by team

                for (int i = 0; i < searchFilterList.size(); i++) { //loop through each game...if the list of teams doesnt contain this game's team, add the team
                    team1 = searchFilterList.get(i).getTeam1name();

                    if (!headerKeys.contains(team1)) {
                        headerKeys.add(team1);    //for easy referencing
                        ListSection section = new ListSection();
                        section.setTitle(searchFilterList.get(i).getTeam1name());

                        dataList.add(section);
                    }
                    dataList.add(searchFilterList.get(i)); //add games after team is added
                }
                break;
            case "Field":
                Utils.sortDataField(searchFilterList); //sort by Field
                String field;

                for (int i = 0; i < searchFilterList.size(); i++) { //loop through each game...if the list of fields doesnt contain this game's field, add the field
                    field = searchFilterList.get(i).getFieldname();

                    if (!headerKeys.contains(field)) {
                        headerKeys.add(field);    //for easy referencing
                        ListSection section = new ListSection();
                        section.setTitle(searchFilterList.get(i).getFieldname());

                        dataList.add(section);
                    }
                    dataList.add(searchFilterList.get(i)); //add games after field is added
                }
                break;
            case "Division":
                Utils.sortDataDivision(searchFilterList); //sort by Division
                String division;

                for (int i = 0; i < searchFilterList.size(); i++) { //loop through each game...if the list of divisions doesnt contain this game's division, add the division
                    division = searchFilterList.get(i).getDivisionname();

                    if (!headerKeys.contains(division)) {
                        headerKeys.add(division);    //for easy referencing
                        ListSection section = new ListSection();
                        section.setTitle(searchFilterList.get(i).getDivisionname());

                        dataList.add(section);
                    }
                    dataList.add(searchFilterList.get(i)); //add games after division is added
                }
                break;
            case "Time":
                String date;

                // Here the date sort runs only once, because no separate date sort comes before
                // this method the way one comes before getFinalList.
                Utils.sortAllDataList(searchFilterList); //sort by date
                for (int i = 0; i < searchFilterList.size(); i++) { //loop through each game...if the list of dates doesnt contain this game's date, add the date
                    date = searchFilterList.get(i).getScoredate();
                    if (!headerKeys.contains(date)) {
                        headerKeys.add(date);    //for easy referencing
                        ListSection section = new ListSection();
                        section.setTitle(searchFilterList.get(i).getScoredate());
                        dataList.add(section);
                    }
                    dataList.add(searchFilterList.get(i)); //add games after date is added
                }
                break;
        }


    }
}
