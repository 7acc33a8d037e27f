/*
 * Shows an event's game schedule as a sectioned list that can be grouped by time, field, division
 * or team, and opens an editing or scoring screen for the tapped game. On each resume, and on
 * refresh, it posts the event id, the device time-zone offset and, for play-offs, a play-off flag,
 * and completeTask rebuilds the screen from the reply. Parsed games go into the master list
 * scoreBoardViewSchedule_data. divideDataSection or divideDataSectionForTime copies them into
 * sortedList, and getFinalList turns sortedList into dataList, the header-and-game rows the
 * adapter shows. The chosen grouping is saved in shared preferences, so the next visit opens on
 * it.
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
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.eventcreator.adapter.EditScheduleOtherAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreScoreKeeperModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventOverlayModel;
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
 * Edit Schedule screen for other sports.
 */
public class EditScheduleOtherActivity extends AppCompatActivity implements View.OnClickListener,CompleteTaskListner1 {
    /**
     * Request code handed to AsyncVolleyRequest and checked at the top of completeTask, which
     * ignores a reply carrying any other code.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    /**
     * Filled from the starting intent in onCreate. message holds the text of the last unsuccessful
     * reply and is only used for a toast.
     */
    private String eventId,eventName,message,scoreType;
    /**
     * In the shown code dataType only ever takes the values Time, Field, Division or Team.
     * eventSportId chooses between the soccer and the other score editors, and eventMethod is
     * compared with the league string resource.
     */
    public String dataType,eventSportId,eventMethod;
    private ImageView scoreboard_backimageView,scoreboard_refresh,imgField,imgTime,imgDivision,imgTeam;
    private Button btnAddGame;
    private TextView scoreboard_title;
    private LinearLayout layoutTime,layoutField,layoutDivision,layoutTeam;
    private ListView listview_ScoreBoard_viewSchedulecore;
    /**
     * Replaced in onCreate by the FIELDNAME_LIST extra and then forwarded unchanged to every
     * editing screen and to Add Game.
     */
    private ArrayList<String> listFieldName = new ArrayList<>();
    /**
     * Replaced with a new adapter every time the rows change, never refreshed in place. It stays
     * null until the first reply or search rebuild sets one.
     */
    private EditScheduleOtherAdapter viewScheduleAdapter;
    /**
     * Set from the last parsed reply; together with a non-empty data list it decides whether games
     * are copied or the server message is shown.
     */
    private boolean success;
    /**
     * Built during field initialisation with the activity as its context, and asked before each
     * schedule request whether a connection is available.
     */
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Name-value pairs handed to AsyncVolleyRequest for the schedule request; onResume and the
     * refresh button both add to this one list.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Display rows in order: ListSection headers mixed with ScoreBoardViewScheduleData games.
     * getFinalList and searchDataList clear and refill it, and the adapter is always built on this
     * same list instance.
     */
    private final List<ListData> dataList = new ArrayList<>();
    /**
     * Master list of all games from the latest reply, in server order. completeTask clears it at
     * the start of each reply, and it is the only source the grouping methods read.
     */
    private final ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data = new ArrayList<>();
    /**
     * Working list built by the divide methods, holding one new game object per master game. It is
     * then sorted and walked by getFinalList to produce the rows.
     */
    private final ArrayList<ScoreBoardViewScheduleData> sortedList = new ArrayList<>();
    private final ArrayList<ScoreBoardViewScheduleData> filterDataList = new ArrayList<>();
    /**
     * Keys already seen during one divide pass. They only decide which of the two copy branches a
     * game takes, and both branches add a game.
     */
    private final ArrayList<String> sectionKeys = new ArrayList<>();
    /**
     * Header titles already emitted during one getFinalList or searchDataList pass, so each
     * distinct key gets exactly one ListSection row.
     */
    private final ArrayList<String> headerKeys = new ArrayList<>();
    /**
     * Stays empty unless the IS_PLAY_OFF extra is present. The value 1, in any case, hides Add
     * Game and adds isspeplayoff=1 to each schedule request.
     */
    private String isPlayOff="";
    /**
     * Static, so its 0 or 1 value is shared by every instance of this screen and outlives any one
     * of them. Only the dialog's don't-show-again row changes it.
     */
    public static int _CheckboxStatus;
    /**
     * Read from the extras only when scoreType is Scoring, otherwise it keeps its empty default.
     * It is forwarded to GameScoringActivity as EVENT_SCORE_TYPE.
     */
    private String eventScoreType ="";
    private EditText et_score_Search;
    private ImageView img_score_close;
    /**
     * Parses a MM/dd/yyyy date and a 12-hour time joined by one space, such as a date followed by
     * 05:30 PM. Locale.US keeps the AM/PM markers in English whatever the device language is.
     */
    private final DateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Parses the date alone, giving midnight of that day. It is used for DtScoreDate and as the
     * DateTime fallback when a game has no time.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Both lists arrive as Serializable extras in onCreate and are passed on unchanged to the
     * editing screens and to Add Game.
     */
    private ArrayList<EventPointsModel> locationList = new ArrayList<>();
    private ArrayList<EventPointsModel> fieldList = new ArrayList<>();

    /**
     * Sets the status-bar colour, inflates the layout, reads the intent extras, then wires the
     * list tap, the Add Game visibility and the search box. No data is fetched here; the first
     * schedule request comes from onResume, which runs after onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop on, and it takes effect only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set on the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
		
		//setting layout view of Schedule
        setContentView(R.layout.activity_schedule);
		
		//initialization of all controls
        initUI();
        // initUI must run before this point because the lines below use scoreboard_title, the list
        // view, btnAddGame and the search box. The saved grouping falls back to Time the first
        // time the screen opens.
        dataType = MySharedPref.getString(EditScheduleOtherActivity.this, "view_schedule_data_type", "Time");
        Bundle extras = getIntent().getExtras();
        // scoreType is dereferenced immediately and again on every tap, so the starting intent
        // must carry SCORETYPE. All comparisons on it ignore case.
        scoreType = extras.getString("SCORETYPE");
        if(scoreType.equalsIgnoreCase("Scoring")){
            eventScoreType = extras.getString("EVENT_SCORE_TYPE");
        }
        listFieldName = extras.getStringArrayList("FIELDNAME_LIST");
        // The containsKey check keeps isPlayOff at its empty default when the extra is absent, so
        // the later isEmpty checks never see a null from getString.
        if(extras.containsKey("IS_PLAY_OFF")){
            isPlayOff = extras.getString("IS_PLAY_OFF");

        }
        // EVENT_METHOD and EVENT_SPORT_ID later have equals called on them, so both must be
        // supplied for the tap routing and the Add Game rule to work.
        eventMethod = extras.getString("EVENT_METHOD");
        eventSportId = extras.getString("EVENT_SPORT_ID");
        eventId = extras.getString("EVENT_ID");
        eventName = extras.getString("EVENT_NAME");
        // Unchecked casts: each extra must be an ArrayList of EventPointsModel or absent, and any
        // other Serializable type throws ClassCastException here.
        locationList = (ArrayList<EventPointsModel>) extras.getSerializable("LOCATION_NAME_LIST");
        fieldList = (ArrayList<EventPointsModel>) extras.getSerializable("FIELD_LIST");

        scoreboard_title.setText(eventName);
        //set screen name for screen tracking
        String name = getResources().getString(R.string.creator_edit_schedule_screen)+eventName;
        // The tracking name is the screen-name string resource directly followed by the event
        // name, with no separator added here.
        MyApplication.setScreenTracking(EditScheduleOtherActivity.this,name, "EditScheduleOtherActivity");

        // Routes a tap by scoreType. ScoreKeeping opens the soccer or other score editor. Scoring
        // opens GameScoringActivity. Any other value opens the league editor for league events, or
        // otherwise the soccer or other editor. Every branch passes the tapped game as
        // UPDATESCORE, and the extras are read through the static getters.
        listview_ScoreBoard_viewSchedulecore.setOnItemClickListener((parent, v, position, id) -> {
            // Only NullPointerException is caught; in that case no screen opens and the trace is
            // printed.
            try{
                //Get the schedule score data (Object) based on the position of ListItem.
                ScoreBoardViewScheduleData scoreBoardViewScheduleData = (ScoreBoardViewScheduleData) parent.getItemAtPosition(position);
                if (scoreType.equalsIgnoreCase("ScoreKeeping")){
                    //Check for Event Sport Type
                    if(eventSportId.equals(Utils.event_soccer)){
                        // Soccer is detected by exact string equality between eventSportId and
                        // Utils.event_soccer, so any other sport id goes to EditScoreOtherAcivity.
                        Intent intent = new Intent(EditScheduleOtherActivity.this, EditScoreSoccerActivity.class);
                        intent.putExtra("EVENTID", getEventId(EditScheduleOtherActivity.this));
                        intent.putExtra("UPDATESCORE", scoreBoardViewScheduleData);
                        intent.putExtra("FIELDNAME_LIST", getListFieldName(EditScheduleOtherActivity.this));
                        // Only the ScoreKeeping and Scoring branches add SCORETYPE; the plain edit
                        // branches further down leave it out.
                        intent.putExtra("SCORETYPE", getScoreType(EditScheduleOtherActivity.this));
                        intent.putExtra("LOCATION_NAME_LIST", getLocationList(EditScheduleOtherActivity.this));
                        intent.putExtra("FIELD_LIST", getFieldList(EditScheduleOtherActivity.this));
                        startActivity(intent);
                        // Each forward navigation uses the slide_in and slide_out pair, while
                        // leaving this screen uses the reverse pair.
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    }else{
                        Intent intent = new Intent(EditScheduleOtherActivity.this, EditScoreOtherAcivity.class);
                        intent.putExtra("EVENTID", getEventId(EditScheduleOtherActivity.this));
                        intent.putExtra("UPDATESCORE", scoreBoardViewScheduleData);
                        intent.putExtra("FIELDNAME_LIST", getListFieldName(EditScheduleOtherActivity.this));
                        intent.putExtra("SCORETYPE", getScoreType(EditScheduleOtherActivity.this));
                        intent.putExtra("LOCATION_NAME_LIST", getLocationList(EditScheduleOtherActivity.this));
                        intent.putExtra("FIELD_LIST", getFieldList(EditScheduleOtherActivity.this));
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }else if (scoreType.equalsIgnoreCase("Scoring")){
                    // The scoring screen receives the most extras of any branch, including the
                    // sport id, the event method and the eventScoreType read in onCreate.
                    Intent intent = new Intent(EditScheduleOtherActivity.this,GameScoringActivity.class);
                    intent.putExtra("EVENTID", getEventId(EditScheduleOtherActivity.this));
                    intent.putExtra("UPDATESCORE", scoreBoardViewScheduleData);
                    intent.putExtra("FIELDNAME_LIST", getListFieldName(EditScheduleOtherActivity.this));
                    intent.putExtra("LOCATION_NAME_LIST", getLocationList(EditScheduleOtherActivity.this));
                    intent.putExtra("EVENT_SPORT_ID",eventSportId);
                    intent.putExtra("EVENT_SCORE_TYPE",getEventScoreType(EditScheduleOtherActivity.this));
                    intent.putExtra("EVENT_METHOD",eventMethod);
                    intent.putExtra("SCORETYPE", getScoreType(EditScheduleOtherActivity.this));
                    intent.putExtra("FIELD_LIST",getFieldList(EditScheduleOtherActivity.this));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }else{
					/*
					 - If Event Method is League
					 - The user will redirect to EditScoreOtherLeagueActivity.
					 */
                    if (eventMethod.equals(getResources().getString(R.string.league))){
                        // League games open the league editor with isUpdate true, under the key
                        // EVENT_ID, whereas the other editors get EVENTID. Add Game opens the same
                        // screen with isUpdate false and no game.
                        Intent intent = new Intent(EditScheduleOtherActivity.this,EditScoreOtherLeagueActivity.class);
                        intent.putExtra("EVENT_ID", getEventId(EditScheduleOtherActivity.this));
                        intent.putExtra("EVENT_METHOD",eventMethod);
                        intent.putExtra("UPDATESCORE", scoreBoardViewScheduleData);
                        intent.putExtra("isUpdate",true);
                        intent.putExtra("FIELDNAME_LIST", getListFieldName(EditScheduleOtherActivity.this));
                        intent.putExtra("LOCATION_NAME_LIST", getLocationList(EditScheduleOtherActivity.this));
                        intent.putExtra("FIELD_LIST", getFieldList(EditScheduleOtherActivity.this));
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }else{
						//Check for Event Sport Type
                        if(eventSportId.equals(Utils.event_soccer)){
                            // Non-league edits repeat the soccer-versus-other split of the
                            // ScoreKeeping branch, but without SCORETYPE.
                            Intent intent = new Intent(EditScheduleOtherActivity.this, EditScoreSoccerActivity.class);
                            intent.putExtra("EVENTID", getEventId(EditScheduleOtherActivity.this));
                            intent.putExtra("UPDATESCORE", scoreBoardViewScheduleData);
                            intent.putExtra("FIELDNAME_LIST", getListFieldName(EditScheduleOtherActivity.this));
                            intent.putExtra("LOCATION_NAME_LIST", getLocationList(EditScheduleOtherActivity.this));
                            intent.putExtra("FIELD_LIST", getFieldList(EditScheduleOtherActivity.this));
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }else{
                            Intent intent = new Intent(EditScheduleOtherActivity.this, EditScoreOtherAcivity.class);
                            intent.putExtra("EVENTID", getEventId(EditScheduleOtherActivity.this));
                            intent.putExtra("UPDATESCORE", scoreBoardViewScheduleData);
                            intent.putExtra("FIELDNAME_LIST", getListFieldName(EditScheduleOtherActivity.this));
                            intent.putExtra("LOCATION_NAME_LIST", getLocationList(EditScheduleOtherActivity.this));
                            intent.putExtra("FIELD_LIST", getFieldList(EditScheduleOtherActivity.this));
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    }
                }

            }catch (NullPointerException e){
                // The trace is printed and the tap is dropped, so the user stays on this list.
                e.printStackTrace();
            }
        });

		/*
		 - Add Game button;
		 - If SCORETYPE is "ScoreKeeping" or "Scoring" then we DON'T display Add Game Button
		 - If Event Method is LEAGUE then we display Add Game Button, unless it is a play-off.
		*/
        if (scoreType.equalsIgnoreCase("ScoreKeeping")|| scoreType.equalsIgnoreCase("Scoring")){
            // Add Game can only show in the plain edit mode, and only for league events that are
            // not play-offs. In edit mode, non-league events keep whatever visibility the layout
            // gives the button.
            btnAddGame.setVisibility(View.GONE);
        }else{
            if (eventMethod.equals(getResources().getString(R.string.league))){
                btnAddGame.setVisibility(View.VISIBLE);
                // TextUtils.isEmpty guards the play-off check, and only the text 1, compared
                // ignoring case, counts as a play-off.
                if(!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")){
                    btnAddGame.setVisibility(View.GONE);
                }
            }
        }

        // Each keystroke passes the whole current text to the adapter's filter. The adapter is
        // fetched through the static getter every time, so the watcher always reaches the most
        // recently built adapter.
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{
                    // The broad catch also covers keystrokes made before any adapter exists, when
                    // the field is still null.
                    getViewScheduleAdapter(EditScheduleOtherActivity.this).filter(s.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard's search action hides the close icon and the soft keyboard and leaves the
        // text as it is. Returning true consumes that action; other actions return false and keep
        // their default handling.
        et_score_Search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getImgScoreClose(EditScheduleOtherActivity.this).setVisibility(View.GONE);
                // The window token of the edited view tells the input method which window's
                // keyboard to hide.
                InputMethodManager in = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
            return false;
        });
    }

    /**
     * initialization
     */
    public void initUI() {
        // Looks up every view by id and registers this activity as the click listener for the
        // grouping rows, refresh, back, search box, close icon and Add Game. onClick then tells
        // them apart by view id.
        scoreboard_backimageView = findViewById(R.id.scoreboard_backimageView);
        scoreboard_refresh = findViewById(R.id.scoreboard_refresh);
        scoreboard_title = findViewById(R.id.scoreboard_title);
        layoutTime = findViewById(R.id.layoutTime);
        layoutField = findViewById(R.id.layoutField);
        layoutDivision = findViewById(R.id.layoutDivision);
        layoutTeam = findViewById(R.id.layoutTeam);
        imgTime = findViewById(R.id.imgTime);
        imgField = findViewById(R.id.imgField);
        imgDivision = findViewById(R.id.imgDivision);
        imgTeam = findViewById(R.id.imgTeam);
        listview_ScoreBoard_viewSchedulecore = findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        btnAddGame = findViewById(R.id.btnAddGame);

        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);
        // Runs during setup so the soft keyboard starts closed even though the screen has a search
        // field.
        Utils.hideSoftKeyboard(this);
        et_score_Search =  findViewById(R.id.et_score_Search);
        img_score_close = findViewById(R.id.img_score_close);
        et_score_Search.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
        btnAddGame.setOnClickListener(this);
    }

    /**
     * onBackPressed button event
     */
    @Override
    public void onBackPressed() {
        // finish is called instead of super.onBackPressed. The reverse slide must be set after
        // finish to apply to this exit, and the back arrow in onClick does the same.
        finish();
        // finish current Activity with reverse animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * Dispatches by view id. Each grouping row saves its mode, moves the tick and, only when games
     * are loaded, rebuilds sortedList and dataList and sets a new adapter; with no games only the
     * tick moves. The other ids handle refresh, back, search and Add Game.
     */
    @Override
    public void onClick(View view) {
        // Loaded on every click but only played on the refresh and back icons and, during a
        // refresh, on the Field icon.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (view.getId()){
            case R.id.layoutTime:
                dataType = "Time";
                // The saved value is what onCreate reads on the next visit, so the grouping
                // survives leaving the screen and coming back.
                MySharedPref.setString(EditScheduleOtherActivity.this,"view_schedule_data_type", "Time");
                //Display tick on Time Icon
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                // The size check keeps the divide and sort steps from running on an empty master
                // list; the old adapter then stays until the next reply replaces it.
                if(scoreBoardViewSchedule_data.size() > 0){
                    //sorting of all the data
                    divideDataSectionForTime(scoreBoardViewSchedule_data);
                    // This sort works on sortedList; getFinalList then sorts it again for its own
                    // mode before emitting headers, and that second sort is the order that reaches
                    // the screen.
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new EditScheduleOtherAdapter(EditScheduleOtherActivity.this,dataList,eventMethod);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                    try{
                        // Scrolls toward the day nearest to now. The nearest date is formatted as
                        // MM/dd/yyyy so it can match the Time headers, whose titles are the raw
                        // score date strings. Any exception here skips the scroll and leaves the
                        // list where the new adapter put it.
                        Date nearestDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                        String formatDate = format.format(nearestDate);
                        int position = 0;
                        // Only ListSection rows are compared, and the first matching header wins.
                        for (int i =0;i<dataList.size();i++){
                            if(dataList.get(i) instanceof ListSection){
                                if(formatDate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())){
                                    position = i;
                                    break;
                                }
                            }
                        }
                        // Scrolls four rows past the matching header: a header at row 7 gives a
                        // target of row 11. With no match, position stays 0 and the target is row
                        // 4.
                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(position+4);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.layoutField:
                dataType = "Field";
                MySharedPref.setString(EditScheduleOtherActivity.this,"view_schedule_data_type", "Field");
                //Display tick on Field Icon
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if(scoreBoardViewSchedule_data.size() > 0){
                    //sorting of all the data
                    divideDataSection(scoreBoardViewSchedule_data,dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new EditScheduleOtherAdapter(EditScheduleOtherActivity.this,dataList,eventMethod);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.layoutDivision:
                dataType = "Division";
                MySharedPref.setString(EditScheduleOtherActivity.this,"view_schedule_data_type", "Division");
                //Display tick on Division Icon
                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if(scoreBoardViewSchedule_data.size() > 0){
                    //sorting of all the data
                    divideDataSection(scoreBoardViewSchedule_data,dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new EditScheduleOtherAdapter(EditScheduleOtherActivity.this,dataList,eventMethod);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.layoutTeam:
                dataType = "Team";
                MySharedPref.setString(EditScheduleOtherActivity.this,"view_schedule_data_type", "Team");
                //Display tick on Team Icon
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                if(scoreBoardViewSchedule_data.size() > 0){
                    //sorting of all the data
                    divideDataSection(scoreBoardViewSchedule_data,dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    viewScheduleAdapter = new EditScheduleOtherAdapter(EditScheduleOtherActivity.this,dataList,eventMethod);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(animation);
                // Sends the same request as onResume, then clears all four ticks. completeTask
                // sets the tick for the current mode again once a reply with games arrives.
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<>("eventid", eventId));
                    params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    // The play-off flag is only sent when isPlayOff is 1, matching the rule that
                    // hides Add Game.
                    if(!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")){
                        params.add(new Pair<>("isspeplayoff","1"));
                    }
                    // The please-wait text and the trailing false are passed through to
                    // AsyncVolleyRequest. The reply comes back in completeTask with
                    // RESULT_GET_SCHEDULE_SCORE.
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScheduleOtherActivity.this, params, EditScheduleOtherActivity.this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);
                    imgField.startAnimation(animation);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                } else {
                    // Without a connection only a toast appears, and the list keeps its current
                    // rows.
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(animation);
                // The back arrow behaves like the system back button: it finishes with the same
                // reverse slide.
                finish();
                // finish current Activity with reverse animation.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.et_score_Search:
                // Tapping the search box only reveals the close icon; the filtering itself is
                // driven by the text watcher.
                img_score_close.setVisibility(View.VISIBLE);
                break;
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                // Clearing the text fires the watcher with an empty string first. searchData then
                // rebuilds the full list for the current mode from the master list and sets a new
                // adapter.
                et_score_Search.setText("");
                searchData(dataType);
                break;
            case R.id.btnAddGame:
                // Redirect to Add Game screen
                Intent i = new Intent(EditScheduleOtherActivity.this, EditScoreOtherLeagueActivity.class);
                // Add Game opens the league editor with isUpdate false and no UPDATESCORE extra,
                // and it reads the fields directly instead of going through the static getters.
                i.putExtra("EVENT_ID", eventId);
                i.putExtra("EVENT_METHOD",eventMethod);
                i.putExtra("isUpdate",false);
                i.putExtra("FIELDNAME_LIST", listFieldName);
                i.putExtra("LOCATION_NAME_LIST" , locationList);
                i.putExtra("FIELD_LIST", fieldList);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    /**
     * Called when activity will start interacting.
     */
    @Override
    public void onResume() {
        // Fetches the schedule each time the screen comes to the front, so changes made in an
        // editor appear after returning here.
        super.onResume();
        if (cd.isConnectingToInternet()) {
            params.add(new Pair<>("eventid", eventId));
            // The offset comes from the utilities Utils class, not the ws Utils imported at the
            // top, and is sent as a decimal string.
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
            if(!TextUtils.isEmpty(isPlayOff) && isPlayOff.equalsIgnoreCase("1")){
                params.add(new Pair<>("isspeplayoff","1"));
            }
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScheduleOtherActivity.this, params, EditScheduleOtherActivity.this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false).execute(Config.viewScheduleScore_poolplay_score_url);

        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        // The update-score hint appears only while the shared Utils flag is 1 and the stored
        // update_score_dialog value is still 0. Ticking don't-show-again stores 1 and stops it.
        if(Utils.updateScoreDialogStatus == 1){
            int status = MySharedPref.getInt(EditScheduleOtherActivity.this,"update_score_dialog",0);
            if(status == 0) {
                dialogUpdateScoreMsg();
            }
        }
    }

    /**
     * ASynchronous Service call method event
     */
    @Override
    public void completeTask(String serviceData, int requestType) {
        // Handles the schedule reply. It clears the master list, parses the JSON with Gson, copies
        // each game into a new ScoreBoardViewScheduleData with parsed dates and id-only official
        // lists, then rebuilds the view for the saved mode. Because the list is cleared first, an
        // unsuccessful or unparsable reply leaves the master list empty.
        if (requestType == RESULT_GET_SCHEDULE_SCORE) {
            scoreBoardViewSchedule_data.clear();
            try {
                //Conversion of json data into Model class objects
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                // Gson uses the Utils.apiDateFormate pattern for any Date fields in the JSON;
                // setPrettyPrinting only affects output, not parsing.
                ScoreBoardViewScheduleMainObject scoreBoardViewScheduleData = gson.fromJson(serviceData, ScoreBoardViewScheduleMainObject.class);
                success = scoreBoardViewScheduleData.getSuccess();
                // A success flag with an empty data list also takes the else branch, so the server
                // message is toasted and every tick is cleared.
                if(success && scoreBoardViewScheduleData.getData().size()>0) {
                    // Each game is copied field by field into a new object, which leaves room to
                    // add the parsed dates and to replace the referee and score-keeper lists
                    // below.
                    for (int i = 0; i < scoreBoardViewScheduleData.getData().size(); i++) {
                        ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                        data.setId(scoreBoardViewScheduleData.getData().get(i).getId());
                        data.setScoredate(scoreBoardViewScheduleData.getData().get(i).getScoredate());
                        data.setFieldname(scoreBoardViewScheduleData.getData().get(i).getFieldname());
                        data.setTeam1id(scoreBoardViewScheduleData.getData().get(i).getTeam1id());
                        data.setTeam2id(scoreBoardViewScheduleData.getData().get(i).getTeam2id());
                        data.setScoretime(scoreBoardViewScheduleData.getData().get(i).getScoretime());
                        data.setTeam1name(scoreBoardViewScheduleData.getData().get(i).getTeam1name());
                        data.setTeam1score(scoreBoardViewScheduleData.getData().get(i).getTeam1score());
                        data.setTeam2name(scoreBoardViewScheduleData.getData().get(i).getTeam2name());
                        data.setTeam2score(scoreBoardViewScheduleData.getData().get(i).getTeam2score());
                        data.setStatus(scoreBoardViewScheduleData.getData().get(i).getStatus());
                        data.setPoolid(scoreBoardViewScheduleData.getData().get(i).getPoolid());
                        data.setPoolname(scoreBoardViewScheduleData.getData().get(i).getPoolname());
                        data.setDivisionid(scoreBoardViewScheduleData.getData().get(i).getDivisionid());
                        data.setDivisionname(scoreBoardViewScheduleData.getData().get(i).getDivisionname());
                        data.setTimeupdated(scoreBoardViewScheduleData.getData().get(i).getTimeupdated());
                        data.setTeam1overtimescore(scoreBoardViewScheduleData.getData().get(i).getTeam1overtimescore());
                        data.setTeam2overtimescore(scoreBoardViewScheduleData.getData().get(i).getTeam2overtimescore());
                        data.setTeam1pkscore(scoreBoardViewScheduleData.getData().get(i).getTeam1pkscore());
                        data.setTeam2pkscore(scoreBoardViewScheduleData.getData().get(i).getTeam2pkscore());
                        data.setTeam1point(scoreBoardViewScheduleData.getData().get(i).getTeam1point());
                        data.setTeam2point(scoreBoardViewScheduleData.getData().get(i).getTeam2point());
                        data.setType(scoreBoardViewScheduleData.getData().get(i).getType());
                        data.setScoretype(scoreBoardViewScheduleData.getData().get(i).getScoretype());
                        data.setLocks(scoreBoardViewScheduleData.getData().get(i).getLocks());
                        data.setRefereeList(scoreBoardViewScheduleData.getData().get(i).getRefereeList());
                        data.setScoreKeeperList(scoreBoardViewScheduleData.getData().get(i).getScoreKeeperList());
                        data.setTeam1image(scoreBoardViewScheduleData.getData().get(i).getTeam1image());
                        data.setTeam2image(scoreBoardViewScheduleData.getData().get(i).getTeam2image());
                        data.setMatchnumber(scoreBoardViewScheduleData.getData().get(i).getMatchnumber());
                        data.setTeam1h1(scoreBoardViewScheduleData.getData().get(i).getTeam1h1());
                        data.setTeam1h2(scoreBoardViewScheduleData.getData().get(i).getTeam1h2());
                        data.setTeam2h1(scoreBoardViewScheduleData.getData().get(i).getTeam2h1());
                        data.setTeam2h2(scoreBoardViewScheduleData.getData().get(i).getTeam2h2());
                        data.setTeam1v1(scoreBoardViewScheduleData.getData().get(i).getTeam1v1());
                        data.setTeam1v2(scoreBoardViewScheduleData.getData().get(i).getTeam1v2());
                        data.setTeam1v3(scoreBoardViewScheduleData.getData().get(i).getTeam1v3());
                        data.setTeam1v4(scoreBoardViewScheduleData.getData().get(i).getTeam1v4());
                        data.setTeam1v5(scoreBoardViewScheduleData.getData().get(i).getTeam1v5());
                        data.setTeam2v1(scoreBoardViewScheduleData.getData().get(i).getTeam2v1());
                        data.setTeam2v2(scoreBoardViewScheduleData.getData().get(i).getTeam2v2());
                        data.setTeam2v3(scoreBoardViewScheduleData.getData().get(i).getTeam2v3());
                        data.setTeam2v4(scoreBoardViewScheduleData.getData().get(i).getTeam2v4());
                        data.setTeam2v5(scoreBoardViewScheduleData.getData().get(i).getTeam2v5());

                        try {
                            // DtScoreDate is the date at midnight. DateTime adds the score time
                            // when there is one, and otherwise reuses that same midnight date. A
                            // ParseException prints and leaves the later date fields unset, but
                            // the game is still added.
                            Date score_date = dateFormat.parse(scoreBoardViewScheduleData.getData().get(i).getScoredate());
                            data.setDtScoreDate(score_date);
                            Date date_time = scoreBoardViewScheduleData.getData().get(i).getScoretime().length() > 0 ? format
                                    .parse(scoreBoardViewScheduleData.getData().get(i).getScoredate()
                                            + " "
                                            + scoreBoardViewScheduleData.getData()
                                            .get(i).getScoretime())
                                    : score_date;
                            data.setDateTime(date_time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        ArrayList<EditScoreRefereeModel> referee_Data = new ArrayList<>();
                        // The count comes from data's list, which was just set to the source
                        // game's list, so both lists have the same length. The list is replaced by
                        // new models holding only refid and scoreid. A null referee list gives an
                        // empty one.
                        for (int j = 0; data.getRefereeList() != null && j < data.getRefereeList().size(); j++) {
                            EditScoreRefereeModel refereeListModel = new EditScoreRefereeModel();
                            refereeListModel.setRefid(scoreBoardViewScheduleData.getData().get(i).getRefereeList().get(j).getRefid());
                            refereeListModel.setScoreid(scoreBoardViewScheduleData.getData().get(i).getRefereeList().get(j).getScoreid());
                            referee_Data.add(refereeListModel);
                        }
                        data.setRefereeList(referee_Data);

                        // Collects the id-only score-keeper copies before they replace the list
                        // the game was given above.
                        ArrayList<EditScoreScoreKeeperModel> scoreKeeperList_Data = new ArrayList<>();
                        // Same as the referee copy: only scorekeeperid and scoreid survive, and a
                        // null list gives an empty one.
                        for (int j = 0; data.getScoreKeeperList() != null && j < data.getScoreKeeperList().size(); j++) {
                            EditScoreScoreKeeperModel scoreKeeperListModel = new EditScoreScoreKeeperModel();
                            scoreKeeperListModel.setScorekeeperid(scoreBoardViewScheduleData.getData().get(i).getScoreKeeperList().get(j).getScorekeeperid());
                            scoreKeeperListModel.setScoreid(scoreBoardViewScheduleData.getData().get(i).getScoreKeeperList().get(j).getScoreid());
                            scoreKeeperList_Data.add(scoreKeeperListModel);
                        }
                        data.setScoreKeeperList(scoreKeeperList_Data);
                        // Added whether or not its dates parsed, so later sorting can meet games
                        // without DateTime.
                        scoreBoardViewSchedule_data.add(data);
                    }
                }else{
                    // The server's message text is shown as is; the ticks are cleared so no
                    // grouping looks active over an empty result.
                    message = scoreBoardViewScheduleData.getMessage();
                    Toast.makeText(EditScheduleOtherActivity.this,message,Toast.LENGTH_SHORT).show();
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                }
            } catch (NullPointerException | JsonParseException e) {
                // A reply that is not valid JSON, or that lacks the expected objects, ends up
                // here. Any games copied before the failure stay in the master list and are still
                // shown below.
                e.printStackTrace();
            }
            // This runs after every response, including failures. When scoreBoardViewSchedule_data
            // ended up empty, an empty adapter is shown, so no earlier games stay on screen. A
            // dataType value outside these four names leaves the list untouched.
            if (scoreBoardViewSchedule_data.size() == 0) {
                dataList.clear();
                viewScheduleAdapter = new EditScheduleOtherAdapter(EditScheduleOtherActivity.this,dataList,eventMethod);
                listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
            }
            // The switch reads dataType, so the mode restored from shared preferences or picked on
            // a row decides how new data is laid out. Each case acts only when games were loaded.
            switch (dataType) {
                case "Time":
                    if (scoreBoardViewSchedule_data.size() > 0) {
                        //Display tick on Time Icon
                        imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        //sorting of all the data
                        divideDataSectionForTime(scoreBoardViewSchedule_data);
                        // Same pipeline as the Time row click: divide by date, sort, build rows
                        // with headers, then set a new adapter.
                        Utils.sortAllDataList(sortedList);
                        getFinalList(dataType);
                        viewScheduleAdapter = new EditScheduleOtherAdapter(EditScheduleOtherActivity.this,dataList,eventMethod);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                        viewScheduleAdapter.notifyDataSetChanged();
                        try{
                            // Repeats the nearest-date scroll from the Time row click, so a fresh
                            // load also lands near the day closest to now.
                            Date nearestDate = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                            String formatDate = format.format(nearestDate);
                            int position = 0;
                            for (int i =0;i<dataList.size();i++){
                                if(dataList.get(i) instanceof ListSection){
                                    if(formatDate.equalsIgnoreCase(((ListSection) dataList.get(i)).getTitle())){
                                        position = i;
                                        break;
                                    }
                                }
                            }
                            listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(position+4);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
                case "Field":
                    // As in onClick, Field, Division and Team differ only in which tick is set and
                    // which key divideDataSection groups by.
                    if (scoreBoardViewSchedule_data.size() > 0) {
                        //Display tick on Field Icon
                        imgField.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        //sorting of all the data
                        divideDataSection(scoreBoardViewSchedule_data,dataType);
                        Utils.sortAllDataList(sortedList);
                        getFinalList(dataType);
                        viewScheduleAdapter = new EditScheduleOtherAdapter(EditScheduleOtherActivity.this, dataList, eventMethod);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                        viewScheduleAdapter.notifyDataSetChanged();
                    }
                    break;
                case "Division":
                    if (scoreBoardViewSchedule_data.size() > 0) {
                        //Display tick on Division Icon
                        imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                        //sorting of all the data
                        divideDataSection(scoreBoardViewSchedule_data,dataType);
                        Utils.sortAllDataList(sortedList);
                        getFinalList(dataType);
                        viewScheduleAdapter = new EditScheduleOtherAdapter(EditScheduleOtherActivity.this,dataList,eventMethod);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                        viewScheduleAdapter.notifyDataSetChanged();
                    }
                    break;
                case "Team":
                    if (scoreBoardViewSchedule_data.size() > 0) {
                        //Display tick on Team Icon
                        imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        //sorting of all the data
                        divideDataSection(scoreBoardViewSchedule_data,dataType);
                        Utils.sortAllDataList(sortedList);
                        getFinalList(dataType);
                        viewScheduleAdapter = new EditScheduleOtherAdapter(EditScheduleOtherActivity.this,dataList,eventMethod);
                        listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
                        viewScheduleAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Use to display dialog for showing update score message.
     */
    public void dialogUpdateScoreMsg() {
        // Builds a modal hint dialog with a rounded background and no title. setCancelable(false)
        // means back presses and outside taps do not close it, so only the Got It text dismisses
        // it. The checkbox row writes its choice straight to shared preferences.
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // requestWindowFeature has to be called before setContentView, which is why the no-title
        // request comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_updatescore_msg);
        TextView txtMyPosition = dialog.findViewById(R.id.txtGotIt);

        // Got It only dismisses the dialog. Any don't-show-again choice has already been saved by
        // the time it is tapped.
        txtMyPosition.setOnClickListener(v -> dialog.dismiss());

        final ImageView imgNotShowAgain = (ImageView) dialog.findViewById(R.id.img_notshow_again);
        RelativeLayout layout_show_again = (RelativeLayout) dialog.findViewById(R.id.layout_show_again);
        // Toggles between 1 and 0, updating the icon and the stored preference together. onResume
        // shows the dialog again only while the stored value is 0.
        layout_show_again.setOnClickListener(view -> {
            if(_CheckboxStatus == 1){
                _CheckboxStatus = 0;
                imgNotShowAgain.setImageResource(R.drawable.ic_action_checkbox_un_checked);
                MySharedPref.setInt(EditScheduleOtherActivity.this, "update_score_dialog", 0);
            }else {
                _CheckboxStatus = 1;
                imgNotShowAgain.setImageResource(R.drawable.ic_checkbox_checked);
                MySharedPref.setInt(EditScheduleOtherActivity.this, "update_score_dialog", 1);

            }
        });
        // Shown without any link to the reply, so it can appear while the schedule request is
        // still in progress.
        dialog.setCancelable(false);
        dialog.show();
    }

    /*
     - Method for grouping the schedule data by Team, Field or Division
     @param : Contains list of complete ScoreBoardViewSchedule_Data and String dataType;
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> viewScheduleScoreAllData,String dataType) {

        // Rebuilds sortedList with a new copy of every game in the given list, keyed by team 1
        // name, field name or division name, and an unknown mode gives every game an empty key.
        // Keys pass through String.valueOf, so a null name becomes the text null. Every caller
        // here passes scoreBoardViewSchedule_data, so the key and the copied fields come from the
        // same game.
        ScoreBoardViewScheduleData scoreBoardViewScheduleAllData_java;
        String teamScoreBoardData;
        // Both working lists are cleared first, so repeated calls never pile up copies from
        // earlier passes.
        sectionKeys.clear();
        sortedList.clear();

        for (int i = 0; i < viewScheduleScoreAllData.size(); i++) {


            switch (dataType) {
                case "Team":
                    teamScoreBoardData = String.valueOf(viewScheduleScoreAllData.get(i).getTeam1name());
                    break;
                case "Field":
                    teamScoreBoardData = String.valueOf(viewScheduleScoreAllData.get(i).getFieldname());
                    break;
                case "Division":
                    teamScoreBoardData = String.valueOf(viewScheduleScoreAllData.get(i).getDivisionname());
                    break;
                default:
                    teamScoreBoardData = "";
                    break;
            }

            // Only the first game seen for each key takes this branch. Both branches add a full
            // copy to sortedList, so no game is dropped. Both branches handle an empty score time
            // the same way.
            if (!sectionKeys.contains(teamScoreBoardData)) {
                // Only the first game for each key lands here. Apart from how the empty-time
                // DateTime is produced, its copy matches the one in the else branch.
                sectionKeys.add(teamScoreBoardData);

                scoreBoardViewScheduleAllData_java = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleAllData_java.setId(scoreBoardViewSchedule_data.get(i).getId());
                scoreBoardViewScheduleAllData_java.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                scoreBoardViewScheduleAllData_java.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                scoreBoardViewScheduleAllData_java.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                scoreBoardViewScheduleAllData_java.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                scoreBoardViewScheduleAllData_java.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                scoreBoardViewScheduleAllData_java.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                scoreBoardViewScheduleAllData_java.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                scoreBoardViewScheduleAllData_java.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                scoreBoardViewScheduleAllData_java.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                scoreBoardViewScheduleAllData_java.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                scoreBoardViewScheduleAllData_java.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                scoreBoardViewScheduleAllData_java.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                scoreBoardViewScheduleAllData_java.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                scoreBoardViewScheduleAllData_java.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                scoreBoardViewScheduleAllData_java.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                scoreBoardViewScheduleAllData_java.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleAllData_java.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleAllData_java.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                scoreBoardViewScheduleAllData_java.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                scoreBoardViewScheduleAllData_java.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                scoreBoardViewScheduleAllData_java.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                scoreBoardViewScheduleAllData_java.setType(scoreBoardViewSchedule_data.get(i).getType());
                scoreBoardViewScheduleAllData_java.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
                scoreBoardViewScheduleAllData_java.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
                scoreBoardViewScheduleAllData_java.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                scoreBoardViewScheduleAllData_java.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                scoreBoardViewScheduleAllData_java.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                scoreBoardViewScheduleAllData_java.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                scoreBoardViewScheduleAllData_java.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                scoreBoardViewScheduleAllData_java.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                scoreBoardViewScheduleAllData_java.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                scoreBoardViewScheduleAllData_java.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                scoreBoardViewScheduleAllData_java.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                scoreBoardViewScheduleAllData_java.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                scoreBoardViewScheduleAllData_java.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                scoreBoardViewScheduleAllData_java.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                scoreBoardViewScheduleAllData_java.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                scoreBoardViewScheduleAllData_java.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                scoreBoardViewScheduleAllData_java.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                scoreBoardViewScheduleAllData_java.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                scoreBoardViewScheduleAllData_java.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                scoreBoardViewScheduleAllData_java.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());
                scoreBoardViewScheduleAllData_java.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());

                // For a game with no time, DateTime here is the same Date object as DtScoreDate;
                // the else branch parses the date a second time instead.
                try {
                    Date score_date = dateFormat.parse(scoreBoardViewSchedule_data.get(i).getScoredate());
                    scoreBoardViewScheduleAllData_java.setDtScoreDate(score_date);
                    Date date_time = scoreBoardViewSchedule_data.get(i).getScoretime().length() > 0 ? format
                            .parse(scoreBoardViewSchedule_data.get(i).getScoredate()
                                    + " "
                                    + scoreBoardViewSchedule_data.get(i)
                                    .getScoretime())
                            : score_date;
                    scoreBoardViewScheduleAllData_java.setDateTime(date_time);
                } catch (ParseException e) {
                    // A bad date prints and leaves that copy's dates unset, but the copy is still
                    // added below.
                    e.printStackTrace();
                }
            }else{
                scoreBoardViewScheduleAllData_java = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleAllData_java.setId(scoreBoardViewSchedule_data.get(i).getId());
                scoreBoardViewScheduleAllData_java.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                scoreBoardViewScheduleAllData_java.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                scoreBoardViewScheduleAllData_java.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                scoreBoardViewScheduleAllData_java.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                scoreBoardViewScheduleAllData_java.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                scoreBoardViewScheduleAllData_java.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                scoreBoardViewScheduleAllData_java.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                scoreBoardViewScheduleAllData_java.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                scoreBoardViewScheduleAllData_java.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                scoreBoardViewScheduleAllData_java.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                scoreBoardViewScheduleAllData_java.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                scoreBoardViewScheduleAllData_java.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                scoreBoardViewScheduleAllData_java.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                scoreBoardViewScheduleAllData_java.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                scoreBoardViewScheduleAllData_java.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                scoreBoardViewScheduleAllData_java.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleAllData_java.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleAllData_java.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                scoreBoardViewScheduleAllData_java.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                scoreBoardViewScheduleAllData_java.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                scoreBoardViewScheduleAllData_java.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                scoreBoardViewScheduleAllData_java.setType(scoreBoardViewSchedule_data.get(i).getType());
                scoreBoardViewScheduleAllData_java.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
                scoreBoardViewScheduleAllData_java.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
                scoreBoardViewScheduleAllData_java.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                scoreBoardViewScheduleAllData_java.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                scoreBoardViewScheduleAllData_java.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                scoreBoardViewScheduleAllData_java.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                scoreBoardViewScheduleAllData_java.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());

                scoreBoardViewScheduleAllData_java.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                scoreBoardViewScheduleAllData_java.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                scoreBoardViewScheduleAllData_java.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                scoreBoardViewScheduleAllData_java.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                scoreBoardViewScheduleAllData_java.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                scoreBoardViewScheduleAllData_java.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                scoreBoardViewScheduleAllData_java.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                scoreBoardViewScheduleAllData_java.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                scoreBoardViewScheduleAllData_java.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                scoreBoardViewScheduleAllData_java.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                scoreBoardViewScheduleAllData_java.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                scoreBoardViewScheduleAllData_java.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                scoreBoardViewScheduleAllData_java.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                scoreBoardViewScheduleAllData_java.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                // As in the first-occurrence branch, an empty score time falls back to the date
                // alone, so DateTime is midnight of that day.
                try {
                    scoreBoardViewScheduleAllData_java.setDtScoreDate(dateFormat.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    scoreBoardViewScheduleAllData_java.setDateTime(scoreBoardViewSchedule_data.get(i).getScoretime().length() > 0 ? format.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()) : dateFormat.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Exactly one copy is added per input game, so sortedList ends up the same size as the
            // list it was built from.
            sortedList.add(scoreBoardViewScheduleAllData_java);
        }

    }

    /**
     * Same copy pass as divideDataSection but keyed on the score date string. It sets DtScoreDate
     * to null in both branches, so in Time mode only DateTime carries a parsed value. The loop
     * count comes from the parameter while fields are read from scoreBoardViewSchedule_data, and
     * every caller passes that list.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> viewScheduleScoreAllData) {

        ScoreBoardViewScheduleData scoreBoardViewScheduleAllData_java;
        sectionKeys.clear();
        sortedList.clear();

        for (int i = 0; i < viewScheduleScoreAllData.size(); i++) {

           // The key is the raw score date text, the same string getFinalList uses as the Time
           // header title.
           String teamScoreBoardData = String.valueOf(scoreBoardViewSchedule_data.get(i).getScoredate());

           if (!sectionKeys.contains(teamScoreBoardData)) {
                sectionKeys.add(teamScoreBoardData);

                scoreBoardViewScheduleAllData_java = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleAllData_java.setId(scoreBoardViewSchedule_data.get(i).getId());
                scoreBoardViewScheduleAllData_java.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                scoreBoardViewScheduleAllData_java.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                scoreBoardViewScheduleAllData_java.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                scoreBoardViewScheduleAllData_java.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                scoreBoardViewScheduleAllData_java.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                scoreBoardViewScheduleAllData_java.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                scoreBoardViewScheduleAllData_java.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                scoreBoardViewScheduleAllData_java.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                scoreBoardViewScheduleAllData_java.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                scoreBoardViewScheduleAllData_java.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                scoreBoardViewScheduleAllData_java.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                scoreBoardViewScheduleAllData_java.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                scoreBoardViewScheduleAllData_java.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                scoreBoardViewScheduleAllData_java.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                scoreBoardViewScheduleAllData_java.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                scoreBoardViewScheduleAllData_java.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleAllData_java.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleAllData_java.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                scoreBoardViewScheduleAllData_java.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                scoreBoardViewScheduleAllData_java.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                scoreBoardViewScheduleAllData_java.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                scoreBoardViewScheduleAllData_java.setType(scoreBoardViewSchedule_data.get(i).getType());
                scoreBoardViewScheduleAllData_java.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
                scoreBoardViewScheduleAllData_java.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
                scoreBoardViewScheduleAllData_java.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                scoreBoardViewScheduleAllData_java.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                scoreBoardViewScheduleAllData_java.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                scoreBoardViewScheduleAllData_java.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                scoreBoardViewScheduleAllData_java.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                scoreBoardViewScheduleAllData_java.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                scoreBoardViewScheduleAllData_java.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                scoreBoardViewScheduleAllData_java.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                scoreBoardViewScheduleAllData_java.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                scoreBoardViewScheduleAllData_java.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                scoreBoardViewScheduleAllData_java.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                scoreBoardViewScheduleAllData_java.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                scoreBoardViewScheduleAllData_java.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                scoreBoardViewScheduleAllData_java.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                scoreBoardViewScheduleAllData_java.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                scoreBoardViewScheduleAllData_java.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                scoreBoardViewScheduleAllData_java.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                scoreBoardViewScheduleAllData_java.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                scoreBoardViewScheduleAllData_java.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                try {
                    // Explicitly null here, unlike divideDataSection, which fills DtScoreDate with
                    // the parsed date.
                    scoreBoardViewScheduleAllData_java.setDtScoreDate(null);
                    // With a score time, DateTime is the combined date and time; without one it is
                    // the date at midnight, so timeless games come before timed games on the same
                    // day when sorted by DateTime ascending.
                    Date date_time = scoreBoardViewSchedule_data.get(i).getScoretime().length() > 0 ? format
                            .parse(scoreBoardViewSchedule_data.get(i).getScoredate()
                                    + " "
                                    + scoreBoardViewSchedule_data.get(i)
                                    .getScoretime())
                            : dateFormat.parse(scoreBoardViewSchedule_data.get(i).getScoredate());
                    scoreBoardViewScheduleAllData_java.setDateTime(date_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else{
                scoreBoardViewScheduleAllData_java = new ScoreBoardViewScheduleData();
                scoreBoardViewScheduleAllData_java.setId(scoreBoardViewSchedule_data.get(i).getId());
                scoreBoardViewScheduleAllData_java.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                scoreBoardViewScheduleAllData_java.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                scoreBoardViewScheduleAllData_java.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                scoreBoardViewScheduleAllData_java.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                scoreBoardViewScheduleAllData_java.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                scoreBoardViewScheduleAllData_java.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                scoreBoardViewScheduleAllData_java.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                scoreBoardViewScheduleAllData_java.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                scoreBoardViewScheduleAllData_java.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                scoreBoardViewScheduleAllData_java.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                scoreBoardViewScheduleAllData_java.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                scoreBoardViewScheduleAllData_java.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                scoreBoardViewScheduleAllData_java.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                scoreBoardViewScheduleAllData_java.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                scoreBoardViewScheduleAllData_java.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                scoreBoardViewScheduleAllData_java.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                scoreBoardViewScheduleAllData_java.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                scoreBoardViewScheduleAllData_java.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                scoreBoardViewScheduleAllData_java.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                scoreBoardViewScheduleAllData_java.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                scoreBoardViewScheduleAllData_java.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                scoreBoardViewScheduleAllData_java.setType(scoreBoardViewSchedule_data.get(i).getType());
                scoreBoardViewScheduleAllData_java.setScoretype(scoreBoardViewSchedule_data.get(i).getScoretype());
                scoreBoardViewScheduleAllData_java.setLocks(scoreBoardViewSchedule_data.get(i).getLocks());
                scoreBoardViewScheduleAllData_java.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                scoreBoardViewScheduleAllData_java.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                scoreBoardViewScheduleAllData_java.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                scoreBoardViewScheduleAllData_java.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());
                scoreBoardViewScheduleAllData_java.setMatchnumber(scoreBoardViewSchedule_data.get(i).getMatchnumber());
                scoreBoardViewScheduleAllData_java.setTeam1h1(scoreBoardViewSchedule_data.get(i).getTeam1h1());
                scoreBoardViewScheduleAllData_java.setTeam1h2(scoreBoardViewSchedule_data.get(i).getTeam1h2());
                scoreBoardViewScheduleAllData_java.setTeam2h1(scoreBoardViewSchedule_data.get(i).getTeam2h1());
                scoreBoardViewScheduleAllData_java.setTeam2h2(scoreBoardViewSchedule_data.get(i).getTeam2h2());
                scoreBoardViewScheduleAllData_java.setTeam1v1(scoreBoardViewSchedule_data.get(i).getTeam1v1());
                scoreBoardViewScheduleAllData_java.setTeam1v2(scoreBoardViewSchedule_data.get(i).getTeam1v2());
                scoreBoardViewScheduleAllData_java.setTeam1v3(scoreBoardViewSchedule_data.get(i).getTeam1v3());
                scoreBoardViewScheduleAllData_java.setTeam1v4(scoreBoardViewSchedule_data.get(i).getTeam1v4());
                scoreBoardViewScheduleAllData_java.setTeam1v5(scoreBoardViewSchedule_data.get(i).getTeam1v5());
                scoreBoardViewScheduleAllData_java.setTeam2v1(scoreBoardViewSchedule_data.get(i).getTeam2v1());
                scoreBoardViewScheduleAllData_java.setTeam2v2(scoreBoardViewSchedule_data.get(i).getTeam2v2());
                scoreBoardViewScheduleAllData_java.setTeam2v3(scoreBoardViewSchedule_data.get(i).getTeam2v3());
                scoreBoardViewScheduleAllData_java.setTeam2v4(scoreBoardViewSchedule_data.get(i).getTeam2v4());
                scoreBoardViewScheduleAllData_java.setTeam2v5(scoreBoardViewSchedule_data.get(i).getTeam2v5());

                try {
                    scoreBoardViewScheduleAllData_java.setDtScoreDate(null);
                    scoreBoardViewScheduleAllData_java.setDateTime(scoreBoardViewSchedule_data.get(i).getScoretime().length() > 0 ? format
                            .parse(scoreBoardViewSchedule_data.get(i).getScoredate()
                                    + " "
                                    + scoreBoardViewSchedule_data.get(i).getScoretime())
                            : dateFormat.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // One copy per game, in master-list order; any ordering is left to the sorts that
            // follow.
            sortedList.add(scoreBoardViewScheduleAllData_java);
        }

    }

    /**
     * Turns sortedList into display rows. It sorts with the mode's Utils sort, then walks the list
     * and inserts a ListSection before the first game of each new key (score date, team 1 name,
     * division name or field name). For example, keys A, A, B give five rows: header A, two games,
     * header B, one game. A key gets only one header, so its games stay under it only if the sort
     * keeps them together.
     */
    public void getFinalList(String dataType){
        // Clearing both lists here lets the adapter be rebuilt on the same dataList instance; a
        // mode outside the four cases leaves dataList empty.
        dataList.clear();
        headerKeys.clear();

        switch (dataType) {
            case "Time":
                Utils.sortAllDataList(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String headerTitle = sortedList.get(i).getScoredate();
                    // headerKeys.contains is a linear scan, so building the rows takes time that
                    // grows with the number of games times the number of distinct keys.
                    if (!headerKeys.contains(headerTitle)) {
                        headerKeys.add(headerTitle);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sortedList.get(i).getScoredate());
                        dataList.add(listSection);
                    }
                    // The game row is added after its header, whether or not a header was just
                    // created, so every game in sortedList appears exactly once.
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    // Team headers use team 1 only, so a game appears under its first team's
                    // header and not again under team 2.
                    String headerTitle = sortedList.get(i).getTeam1name();
                    if (!headerKeys.contains(headerTitle)) {
                        headerKeys.add(headerTitle);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sortedList.get(i).getTeam1name());
                        dataList.add(listSection);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Division":
                // Division and Field follow the same pattern with their own sort and key; a null
                // name becomes a header titled null because contains and setTitle receive the null
                // directly.
                Utils.sortDataDivision(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String headerTitle = sortedList.get(i).getDivisionname();
                    if (!headerKeys.contains(headerTitle)) {
                        headerKeys.add(headerTitle);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sortedList.get(i).getDivisionname());
                        dataList.add(listSection);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String headerTitle = sortedList.get(i).getFieldname();
                    if (!headerKeys.contains(headerTitle)) {
                        headerKeys.add(headerTitle);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(sortedList.get(i).getFieldname());
                        dataList.add(listSection);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
        }
    }

    /**
     * These static accessors take the activity instance explicitly, so the list-tap lambda and the
     * text watcher read its current private fields through them.
     */
    public static String getScoreType(EditScheduleOtherActivity context){
        return context.scoreType;
    }

    /**
     * Returns the field itself, not a copy, typed as a raw ArrayList so it can be passed straight
     * to putExtra as a Serializable.
     */
    public static ArrayList getListFieldName(EditScheduleOtherActivity context){
        return context.listFieldName;
    }

    /**
     * Empty unless the screen was opened in Scoring mode.
     */
    public static String getEventScoreType(EditScheduleOtherActivity context){
        return context.eventScoreType;
    }

    /**
     * Same list object that onCreate took from the extras.
     */
    public static ArrayList getLocationList(EditScheduleOtherActivity context){
        return context.locationList;
    }

    public static ArrayList getFieldList(EditScheduleOtherActivity context){
        return context.fieldList;
    }
    /**
     * EditScheduleOtherAdapter
     */
    public static EditScheduleOtherAdapter getViewScheduleAdapter(EditScheduleOtherActivity context) {
        // Returns null until a reply or a search rebuild has created an adapter.
        return context.viewScheduleAdapter;
    }

    /**
     * Cancel button
     */
    public static ImageView getImgScoreClose(EditScheduleOtherActivity context) {
        // Lets the editor-action lambda reach the close icon so it can hide it.
        return context.img_score_close;
    }

    /**
     * EventId for specific Event
     */
    public static String getEventId(EditScheduleOtherActivity context){
        // The id read from the EVENT_ID extra in onCreate; it is forwarded to the editors under
        // EVENTID or EVENT_ID depending on the screen.
        return context.eventId;
    }

    /**
     * Rebuilds the full, unfiltered view for a mode from the master list, the same way a
     * grouping-row click does, but without touching the ticks or the saved preference. An empty
     * master list gives an empty adapter, and a new adapter is always set.
     */
    public void searchData(String dataType){
        // Time takes the date-keyed divide; every other value goes through divideDataSection,
        // where a mode outside the three known keys yields empty keys and no rows.
        if(dataType.equals("Time")){
            //sorting of all the data
            divideDataSectionForTime(scoreBoardViewSchedule_data);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            viewScheduleAdapter = new EditScheduleOtherAdapter(EditScheduleOtherActivity.this,dataList,eventMethod);
        }else {
            //sorting of all the data
            divideDataSection(scoreBoardViewSchedule_data,dataType);
            // As in the row clicks, this sort is followed by the mode-specific sort inside
            // getFinalList.
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            viewScheduleAdapter = new EditScheduleOtherAdapter(EditScheduleOtherActivity.this, dataList, eventMethod);
        }
        // Setting a new adapter discards any filter the previous adapter held, so the cleared
        // search shows every game.
        listview_ScoreBoard_viewSchedulecore.setAdapter(viewScheduleAdapter);
        viewScheduleAdapter.notifyDataSetChanged();
    }
    /**
     * Builds display rows directly from the list it is given, not from sortedList, using the same
     * header rules as getFinalList and first sorting that list with the mode's Utils sort. The
     * parameter shadows the master-list field of the same name. It sets no adapter, so the caller
     * must do that.
     */
    public void searchDataList(String dataType,ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data){
        dataList.clear();
        headerKeys.clear();
        switch (dataType) {
            case "Time":
                // The sort is applied to the passed list, so the caller's list is left in the
                // mode's order.
                Utils.sortAllDataList(scoreBoardViewSchedule_data);
                for (int i = 0; i < scoreBoardViewSchedule_data.size(); i++) {
                    String headerTitle = scoreBoardViewSchedule_data.get(i).getScoredate();
                    if (!headerKeys.contains(headerTitle)) {
                        headerKeys.add(headerTitle);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(scoreBoardViewSchedule_data.get(i).getScoredate());
                        dataList.add(listSection);
                    }
                    // Adds the caller's own game objects, not copies, so rows point at the same
                    // objects as the passed list.
                    dataList.add(scoreBoardViewSchedule_data.get(i));
                }

                break;
            case "Team":
                Utils.sortDataTeam(scoreBoardViewSchedule_data);
                for (int i = 0; i < scoreBoardViewSchedule_data.size(); i++) {
                    String headerTitle = scoreBoardViewSchedule_data.get(i).getTeam1name();
                    if (!headerKeys.contains(headerTitle)) {
                        headerKeys.add(headerTitle);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(scoreBoardViewSchedule_data.get(i).getTeam1name());
                        dataList.add(listSection);
                    }
                    dataList.add(scoreBoardViewSchedule_data.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(scoreBoardViewSchedule_data);
                for (int i = 0; i < scoreBoardViewSchedule_data.size(); i++) {
                    String headerTitle = scoreBoardViewSchedule_data.get(i).getDivisionname();
                    if (!headerKeys.contains(headerTitle)) {
                        headerKeys.add(headerTitle);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(scoreBoardViewSchedule_data.get(i).getDivisionname());
                        dataList.add(listSection);
                    }
                    dataList.add(scoreBoardViewSchedule_data.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(scoreBoardViewSchedule_data);
                for (int i = 0; i < scoreBoardViewSchedule_data.size(); i++) {
                    String headerTitle = scoreBoardViewSchedule_data.get(i).getFieldname();
                    if (!headerKeys.contains(headerTitle)) {
                        headerKeys.add(headerTitle);
                        ListSection listSection = new ListSection();
                        listSection.setTitle(scoreBoardViewSchedule_data.get(i).getFieldname());
                        dataList.add(listSection);
                    }
                    dataList.add(scoreBoardViewSchedule_data.get(i));
                }
                break;
        }
    }
}
