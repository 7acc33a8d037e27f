/*
 * Lets a user add a new game or edit an existing one. A game has two teams, a division, a location
 * and field, a date and time, first-half, second-half and total scores, referees, scorekeepers and
 * a lock. onCreate reads the intent extras and starts a chain of AsyncVolleyRequest calls whose
 * replies come back through completeTask, keyed by the RESULT_ constants. In edit mode the teams
 * load first and then the division pools; in add mode the pools load first and then the teams of
 * the first division. The save button fills the shared params list in one of three methods, and
 * dialogUpdateScoreMessage shows the server's reply. Referee and scorekeeper names are checked
 * through CallRequest, and the Add button's current label decides which list gets the name.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.AddScoreBean;
import com.lanlenor.eventmapwizard.bean.EditDivisionMainObject;
import com.lanlenor.eventmapwizard.bean.ScoreBoardData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardMainObjectBean;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPools;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionMainObject;
import com.lanlenor.eventmapwizard.bean.UpdateScoreBean;
import com.lanlenor.eventmapwizard.eventcreator.adapter.CustomSpinnerAdapter;
import com.lanlenor.eventmapwizard.eventcreator.adapter.EditScoreRefereeAdapter;
import com.lanlenor.eventmapwizard.eventcreator.adapter.EditScoreScoreKeeperAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreScoreKeeperModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CompleteTaskListner1 receives the AsyncVolleyRequest replies in completeTask, and
 * AsyncTaskListener receives the CallRequest reply in onTaskCompleted. The two OnDelete interfaces
 * let the referee and scorekeeper adapters pass a tapped row position back to this activity for
 * confirmation and removal.
 */
public class EditScoreOtherHalvesActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1,
        AsyncTaskListener, EditScoreRefereeAdapter.OnDelete, EditScoreScoreKeeperAdapter.OnDelete {

    private ImageView backimageView;
    private CardView cardView;
    private TextView toolbar_title, txtTime, txtDate, txtPoolName, txtUpdate, txtDelete;
    private Button btnAdd;
    /**
     * Request codes handed to AsyncVolleyRequest and matched as case labels in completeTask.
     * Because they are final fields set from constant values, they count as constants, which the
     * switch requires; they must stay distinct or two replies would run the same branch.
     */
    public final int RESULT_UPDATE_SCORE = 0, RESULT_GET_DIVISIONS_BY_TEAM = 1, RESULT_GET_DIVISION_POOL = 2, RESULT_ADD_SCORE = 3;
    private EditText etScoreOne, etScoreTwo;
    private SwitchCompat switchButtonScore_soccer, switchButtonLock_soccer;
    private LinearLayout llReferee, llScoreKeeper;
    private TextView tvReferee, tvScoreKeeper;
    private View lineReferee, lineScoreKeeper;
    private RecyclerView rvEditScore;
    /**
     * Built from the activity instance when the field is initialised. Every network method here
     * asks it for connectivity first, and shows the check_internet_connection toast instead of
     * sending when there is none.
     */
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * One list shared by every AsyncVolleyRequest made here. Each request method appends its pairs
     * and passes this same list object. The save methods clear it before appending.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    private EditScoreRefereeAdapter editScoreRefereeAdapter;
    private EditScoreScoreKeeperAdapter editScoreScoreKeeperAdapter;
    private Spinner spnTeamOneName, spnTeamTwoName, spnDivisionName, spnLocationName, spnFieldName;
    private RelativeLayout rlPool;
    /**
     * Taken from the "isUpdate" extra, and false when that extra is absent. It selects the toolbar
     * title, the Update or Save label, the order of the loading requests, which save method runs,
     * and whether the team and division positions are taken from bean.
     */
    private boolean isUpdate;
    /**
     * Sent as the "scoretype" parameter by both update methods through String.valueOf.
     */
    private int edittextType;
    private String eventId;
    /**
     * The game being edited, read from the "UPDATESCORE" extra. Edit mode takes its ids, names,
     * scores, status and lock from it, and setLocationAndField matches its field name to preselect
     * the field spinner.
     */
    private ScoreBoardViewScheduleData bean;
    private String eventMethod;
    /**
     * Id of the chosen division in add mode. It is set to the first division once the pools arrive
     * and again on each division selection, and is passed to AddTeamFromDivisionActivity.
     * addGameApiCall uses a local variable of the same name worked out from the spinner text
     * instead.
     */
    private String divisionId;
    /**
     * Both adapters are built over the same listTeamName object. Each one hides the entry
     * currently chosen in the other spinner, through setItemToHide called from the opposite
     * spinner's listener.
     */
    private CustomSpinnerAdapter spinnerArrayAdapterOne, spinnerArrayAdapterTwo;
    /**
     * locationNameList keeps a default entry at index 0 and then one name per kept location, so
     * spinner position p above 0 matches locationList.get(p - 1). listFieldName starts from the
     * "FIELDNAME_LIST" extra and is rebuilt on each location selection.
     */
    private ArrayList<String> listFieldName = new ArrayList<>(), locationNameList = new ArrayList<>();
    /**
     * Read from the "LOCATION_NAME_LIST" and "FIELD_LIST" extras. onCreate removes locations with
     * an empty name so the remaining indices line up with locationNameList; fieldList is filtered
     * by location id each time a location is chosen.
     */
    private ArrayList<EventPointsModel> locationList = new ArrayList<>(), fieldList = new ArrayList<>();
    /**
     * Id, name and seeding for each team of the current division, in server order. It is used to
     * turn a chosen team name back into an id in teamOneId, teamTwoId and getWinnerId.
     */
    private final ArrayList<TeamByDivisionData> listTeamByDivision = new ArrayList<>();
    /**
     * Team names in server order, then TBD if the server did not send it, then the "add team"
     * entry as the last item. Choosing that last item in either team spinner opens
     * AddTeamFromDivisionActivity instead of choosing a team.
     */
    private final ArrayList<String> listTeamName = new ArrayList<>();
    /**
     * Holds the division names shown in spnDivisionName, followed by the "add division" entry.
     * Every position except the last matches the same position in divisionList.
     */
    private final ArrayList<String> divisionListId = new ArrayList<>();
    /**
     * One ScoreBoardData per division from the pool reply, in server order. The division listener
     * reads the id at the chosen position, and getDivisionId searches it by name.
     */
    private final ArrayList<ScoreBoardData> divisionList = new ArrayList<>();
    /**
     * Half scores: the eth1 fields are sent as team1h1 and team2h1, and the eth2 fields as team1h2
     * and team2h2.
     */
    private EditText eth1TeamOne, eth1TeamTwo, eth2TeamOne, eth2TeamTwo;
    /**
     * The trimmed name last entered in the add dialog. onTaskCompleted reads it when the existence
     * check replies, to add it to the chosen list.
     */
    private String username = "";
    /**
     * Compared case-insensitively with "ScoreKeeping" in onCreate; that value switches the screen
     * into a mode where only scores can be changed.
     */
    private String scoreType = "";

    /**
     * In edit mode this is replaced by the game's own list. The adapters are given this same list
     * object, so onTaskCompleted and the delete handlers change it directly and then call
     * notifyDataSetChanged.
     */
    private ArrayList<EditScoreRefereeModel> refereeList = new ArrayList<>();
    private ArrayList<EditScoreScoreKeeperModel> scorekeeperList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_score_other_halves);
        // Any exception while reading the extras, such as a failed cast, is printed, and the
        // screen continues with whatever fields were set before it.
        try {
            Intent intent = getIntent();
            eventId = intent.getStringExtra("EVENT_ID");
            eventMethod = intent.getStringExtra("EVENT_METHOD");
            listFieldName = intent.getStringArrayListExtra("FIELDNAME_LIST");
            bean = (ScoreBoardViewScheduleData) intent.getSerializableExtra("UPDATESCORE");
            locationList = (ArrayList<EventPointsModel>) intent.getSerializableExtra("LOCATION_NAME_LIST");
            fieldList = (ArrayList<EventPointsModel>) intent.getSerializableExtra("FIELD_LIST");
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Bundle.getBoolean gives false when the key is missing, so an intent without
                // "isUpdate" opens the screen in add mode.
                isUpdate = bundle.getBoolean("isUpdate");
                if (bundle.containsKey("SCORETYPE")) {
                    scoreType = bundle.getString("SCORETYPE");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initUI must run before any view field is used below. It also reads isUpdate for the
        // toolbar title, which is why the extras are read first.
        initUI();
        // Removing an entry and stepping i back one keeps the loop from skipping the element that
        // moves into the freed slot. Example: locations [A, "", B] give i=1, which removes "" and
        // resets i to 0; the next pass checks B at index 1. The names become [default, A, B].
        locationNameList.clear();
        locationNameList.add(getResources().getString(R.string.default_destination));
        for (int i = 0; i < locationList.size(); i++) {
            if (!TextUtils.isEmpty(locationList.get(i).getLocationname())) {
                locationNameList.add(locationList.get(i).getLocationname());
            } else {
                locationList.remove(i--);
            }
        }

        bindWidgetEvents();

        // League events hide the pool row and offer delete only when editing. Other event methods
        // show the pool row and never offer delete here.
        if (eventMethod.equalsIgnoreCase(getResources().getString(R.string.league))) {
            rlPool.setVisibility(View.GONE);
            if (isUpdate) {
                txtDelete.setVisibility(View.VISIBLE);
            } else {
                txtDelete.setVisibility(View.GONE);
            }
        } else {
            rlPool.setVisibility(View.VISIBLE);
            txtDelete.setVisibility(View.GONE);
        }

        // This block runs after the one above and keeps its txtDelete rule.
        if (scoreType.equalsIgnoreCase("ScoreKeeping")) {
            // In score-keeping mode the referee/scorekeeper card, list and Add button are hidden
            // and the lock, division and team controls are disabled. In edit mode, setData later
            // runs setLocks, which sets the enabled state of the same spinners again from the lock
            // switch.
            cardView.setVisibility(View.GONE);
            rvEditScore.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
            txtDelete.setVisibility(View.GONE);
            switchButtonLock_soccer.setEnabled(false);
            spnDivisionName.setEnabled(false);
            spnTeamOneName.setEnabled(false);
            spnTeamTwoName.setEnabled(false);
        } else {
            cardView.setVisibility(View.VISIBLE);
            rvEditScore.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
            // Repeats the league-and-edit rule from the block above, because that block's result
            // would otherwise be overwritten by this branch.
            txtDelete.setVisibility(isUpdate && eventMethod.equalsIgnoreCase(getResources().getString(R.string.league)) ? View.VISIBLE : View.GONE);
            switchButtonLock_soccer.setEnabled(true);
            spnDivisionName.setEnabled(true);
            spnTeamOneName.setEnabled(true);
            spnTeamTwoName.setEnabled(true);
        }

        // Edit mode shows the game's referees first and requests the teams of the game's division.
        // The RESULT_GET_DIVISIONS_BY_TEAM branch then requests the division pools.
        if (isUpdate) {
            refereeList = bean.getRefereeList();
            scorekeeperList = bean.getScoreKeeperList();
            setDataInList("Referee");
            txtUpdate.setText(getResources().getString(R.string.update));
            if (cd.isConnectingToInternet()) {
                params.add(new Pair<>("divisionid", bean.getDivisionid()));
                AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreOtherHalvesActivity.this, params, EditScoreOtherHalvesActivity.this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false);
                volleyRequest.execute(Config.TeamsbyDivision_url);
            } else
                Toast.makeText(EditScoreOtherHalvesActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            // Add mode sets up the location spinner here, because setData does it only in edit
            // mode. It then requests the division pools, and that reply asks for the teams of the
            // first division.
            txtUpdate.setText(getResources().getString(R.string.save));
            setDataInList("Referee");
            setLocationAndField();
            if (cd.isConnectingToInternet()) {
                params.add(new Pair<>("eventid", eventId));
                AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreOtherHalvesActivity.this, params, EditScoreOtherHalvesActivity.this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false);
                volleyRequest.execute(Config.divisionpool_url);
            } else
                Toast.makeText(EditScoreOtherHalvesActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // setData runs right away, before any reply, so it fills the date, time, scores, switches
        // and location; the team and division spinners are filled later in completeTask. If it
        // throws, for example on a non-numeric status, the remaining fields are left as they are.
        try {
            if (isUpdate)
                setData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners are attached before the adapters are set in completeTask, so the selections
        // made there also run these handlers. The loop stops before the last entry so the "add
        // team" item is never hidden. Example: [Lions, Tigers, TBD, add team] with Tigers chosen
        // here hides index 1 in team two; choosing index 3 opens the add-team screen.
        spnTeamOneName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String selectedItem = spnTeamOneName.getSelectedItem().toString();
                if (selectedItem != null && !TextUtils.isEmpty(selectedItem)) {
                    for (int i = 0; i < listTeamName.size() - 1; i++) {
                        if (listTeamName.get(i).equalsIgnoreCase(selectedItem)) {
                            spinnerArrayAdapterTwo.setItemToHide(i);
                            spinnerArrayAdapterTwo.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                if (position == listTeamName.size() - 1) {
                    Intent intent = new Intent(EditScoreOtherHalvesActivity.this, AddTeamFromDivisionActivity.class);
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_METHOD", eventMethod);
                    // Edit mode passes the game's own division; add mode passes the division last
                    // chosen in the division spinner.
                    intent.putExtra("DIVISION_ID", (isUpdate) ? bean.getDivisionid() : divisionId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Mirrors the team one listener: the name chosen here is hidden from spinner one, and the
        // last position opens the add-team screen.
        spnTeamTwoName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String selectedItem = spnTeamTwoName.getSelectedItem().toString();
                if (selectedItem != null && !TextUtils.isEmpty(selectedItem)) {
                    for (int i = 0; i < listTeamName.size() - 1; i++) {
                        if (listTeamName.get(i).equalsIgnoreCase(selectedItem)) {
                            spinnerArrayAdapterOne.setItemToHide(i);
                            spinnerArrayAdapterOne.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                if (position == listTeamName.size() - 1) {
                    Intent intent = new Intent(EditScoreOtherHalvesActivity.this, AddTeamFromDivisionActivity.class);
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_METHOD", eventMethod);
                    intent.putExtra("DIVISION_ID", (isUpdate) ? bean.getDivisionid() : divisionId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Each toggle goes straight to setLocks, so the enabled state of the spinners and the date
        // and time fields follows the switch at once.
        switchButtonLock_soccer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setLocks();
            }
        });

        // The last position is the "add division" entry and opens AddDivisionActivity. Any other
        // position reads the id at the same index of divisionList. Example: [U10, U12, add
        // division] with position 1 selects divisionList.get(1), and in add mode that reloads the
        // teams.
        spnDivisionName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == divisionListId.size() - 1) {
                    Intent intent = new Intent(EditScoreOtherHalvesActivity.this, AddDivisionActivity.class);
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_METHOD", eventMethod);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    divisionId = divisionList.get(position).getId();
                    if (!isUpdate)
                        getTeams();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Looks up every view and registers this activity as the click handler for back, save, date,
     * time, add and delete. The title depends on isUpdate, so this must run after the extras have
     * been read.
     */
    public void initUI() {
        backimageView = findViewById(R.id.imgBack);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.txtToolbarTitle);
        toolbar_title.setText(isUpdate ? getResources().getString(R.string.edit_game) : getResources().getString(R.string.add_game));
        cardView = findViewById(R.id.cardView);
        spnFieldName = findViewById(R.id.spnFieldName);
        spnLocationName = findViewById(R.id.spnLocationName);
        txtDate = findViewById(R.id.txtDate);
        spnDivisionName = findViewById(R.id.spnDivisionName);
        txtPoolName = findViewById(R.id.txtPoolName);
        txtTime = findViewById(R.id.txtTime);
        spnTeamOneName = findViewById(R.id.spnTeamOneName);
        spnTeamTwoName = findViewById(R.id.spnTeamTwoName);
        txtUpdate = findViewById(R.id.txtUpdate);
        etScoreOne = findViewById(R.id.etScoreOne);
        etScoreTwo = findViewById(R.id.etScoreTwo);
        switchButtonScore_soccer = findViewById(R.id.switchButtonScore_soccer);
        llReferee = findViewById(R.id.llReferee);
        tvReferee = findViewById(R.id.tvReferee);
        lineReferee = findViewById(R.id.lineReferee);
        llScoreKeeper = findViewById(R.id.llScoreKeeper);
        tvScoreKeeper = findViewById(R.id.tvScoreKeeper);
        lineScoreKeeper = findViewById(R.id.lineScoreKeeper);
        rvEditScore = findViewById(R.id.rvEditScore);
        btnAdd = findViewById(R.id.btnAdd);
        txtDelete = findViewById(R.id.txtDelete);
        rlPool = findViewById(R.id.rlPool);
        backimageView.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        txtDelete.setOnClickListener(this);

        eth1TeamOne = findViewById(R.id.eth1TeamOne);
        eth1TeamTwo = findViewById(R.id.eth1TeamTwo);
        eth2TeamOne = findViewById(R.id.eth2TeamOne);
        eth2TeamTwo = findViewById(R.id.eth2TeamTwo);
        switchButtonLock_soccer = findViewById(R.id.switchButtonLock_soccer);

    }

    /**
     * The two tabs switch both the list shown and the Add button's label. onTaskCompleted compares
     * that label with add_referee to decide which list gets a checked name, so the label text is
     * what holds the current tab.
     */
    private void bindWidgetEvents() {

        llReferee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvReferee.setTextColor(getResources().getColor(R.color.colorPrimary));
                lineReferee.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvScoreKeeper.setTextColor(getResources().getColor(R.color.default_font_color));
                lineScoreKeeper.setBackgroundColor(getResources().getColor(R.color.transparent));
                btnAdd.setText(getResources().getString(R.string.add_referee));
                setDataInList("Referee");
            }
        });

        llScoreKeeper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvScoreKeeper.setTextColor(getResources().getColor(R.color.colorPrimary));
                lineScoreKeeper.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvReferee.setTextColor(getResources().getColor(R.color.default_font_color));
                lineReferee.setBackgroundColor(getResources().getColor(R.color.transparent));
                btnAdd.setText(getResources().getString(R.string.add_scorekeeper));
                setDataInList("Scorekeeper");
            }
        });

    }

    /**
     * Builds a new adapter over the shared list each time and stores it in the matching adapter
     * field. Later notifyDataSetChanged calls therefore go to the newest adapter. Any type other
     * than "Referee", compared case-insensitively, shows the scorekeepers.
     */
    private void setDataInList(String type) {
        rvEditScore.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerView.Adapter adapter;
        if (type.equalsIgnoreCase("Referee")) {
            adapter = editScoreRefereeAdapter = new EditScoreRefereeAdapter(this, refereeList);
        } else {
            adapter = editScoreScoreKeeperAdapter = new EditScoreScoreKeeperAdapter(this, scorekeeperList);
        }
        rvEditScore.setAdapter(adapter);
        rvEditScore.setHasFixedSize(true);
        rvEditScore.setItemViewCacheSize(20);
        rvEditScore.setDrawingCacheEnabled(true);
        rvEditScore.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvEditScore.setNestedScrollingEnabled(false);
    }

    /**
     * Requests the teams of divisionId. The reply is handled in the RESULT_GET_DIVISIONS_BY_TEAM
     * branch, which in add mode stops after filling the team spinners.
     */
    private void getTeams() {
        if (cd.isConnectingToInternet()) {
            params.add(new Pair<String, String>("divisionid", divisionId));
            AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreOtherHalvesActivity.this, params, EditScoreOtherHalvesActivity.this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false);
            volleyRequest.execute(Config.TeamsbyDivision_url);
        } else Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Single callback for every AsyncVolleyRequest started here. The request code decides how the
     * response string is parsed and which request, if any, is sent next.
     */
    @Override
    public void completeTask(String response, int requestCode) {
        switch (requestCode) {

            case RESULT_UPDATE_SCORE:
                try {
                    // This local bean hides the field of the same name, so the game being edited
                    // is not replaced. A parse failure is printed and no dialog appears.
                    UpdateScoreBean bean = new Gson().fromJson(response, UpdateScoreBean.class);
                    boolean isSuccess = bean.getSuccess();
                    String message = bean.getMessage();
                    dialogUpdateScoreMessage(message, isSuccess);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case RESULT_GET_DIVISIONS_BY_TEAM:
                // Both lists are emptied first, so a new division's teams replace the previous
                // ones instead of being appended.
                listTeamByDivision.clear();
                listTeamName.clear();

                try {
                    GsonBuilder gsonb = new GsonBuilder();
                    // The date format lets Gson parse date fields in the API's format; pretty
                    // printing only affects output and has no effect on parsing.
                    gsonb.setDateFormat(com.lanlenor.eventmapwizard.ws.Utils.apiDateFormate).setPrettyPrinting();
                    Gson gson = gsonb.create();
                    TeamByDivisionMainObject teamByDivisionMainObject = gson.fromJson(response, TeamByDivisionMainObject.class);

                    if (teamByDivisionMainObject.getSuccess() && teamByDivisionMainObject.getData().size() > 0) {
                        for (int i = 0; i < teamByDivisionMainObject.getData().size(); i++) {
                            TeamByDivisionData bean = new TeamByDivisionData();
                            bean.setId(teamByDivisionMainObject.getData().get(i).getId());
                            bean.setName(teamByDivisionMainObject.getData().get(i).getName());
                            bean.setSeeding(teamByDivisionMainObject.getData().get(i).getSeeding());
                            listTeamByDivision.add(bean);
                            listTeamName.add(teamByDivisionMainObject.getData().get(i).getName());
                        }
                    } else {
                        // With an unsuccessful or empty reply, or a parse error, both team
                        // spinners lose their adapters. No TBD or "add team" entry is added,
                        // because listTeamName stays empty.
                        spnTeamOneName.setAdapter(null);
                        spnTeamTwoName.setAdapter(null);
                    }
                } catch (Exception e) {
                    spnTeamOneName.setAdapter(null);
                    spnTeamTwoName.setAdapter(null);
                    e.printStackTrace();
                }

                if (listTeamName.size() > 0) {
                    if (isUpdate) {
                        // Team one's index is the last name equal to the game's team one, or 0 if
                        // none matches; team two's search stops at the first match. Example: teams
                        // [A, B] with team one B give index 1, and the list becomes [A, B, TBD,
                        // add team].
                        int poscheck = 0;
                        for (int i = 0; i < listTeamName.size(); i++) {
                            if (listTeamName.get(i).equals(bean.getTeam1name())) {
                                poscheck = i;
                            }
                        }
                        if (!listTeamName.contains(getResources().getString(R.string.tbd))) {
                            listTeamName.add(getResources().getString(R.string.tbd));
                        }
                        listTeamName.add(getResources().getString(R.string.add_team));
                        spinnerArrayAdapterOne = new CustomSpinnerAdapter(EditScoreOtherHalvesActivity.this, R.layout.spinner_item_edit_score, listTeamName);
                        spnTeamOneName.setAdapter(spinnerArrayAdapterOne);
                        spnTeamOneName.setSelection(poscheck);

                        int poscheck2 = 0;
                        for (int i = 0; i < listTeamName.size(); i++) {
                            if (listTeamName.get(i).equals(bean.getTeam2name())) {
                                poscheck2 = i;
                                break;
                            }
                        }

                        spinnerArrayAdapterTwo = new CustomSpinnerAdapter(EditScoreOtherHalvesActivity.this, R.layout.spinner_item_edit_score, listTeamName);
                        spnTeamTwoName.setAdapter(spinnerArrayAdapterTwo);
                        spnTeamTwoName.setSelection(poscheck2);
                    } else {
                        if (!listTeamName.contains(getResources().getString(R.string.tbd))) {
                            listTeamName.add(getResources().getString(R.string.tbd));
                        }
                        listTeamName.add(getResources().getString(R.string.add_team));
                        spinnerArrayAdapterOne = new CustomSpinnerAdapter(EditScoreOtherHalvesActivity.this, R.layout.spinner_item_edit_score, listTeamName);
                        spnTeamOneName.setAdapter(spinnerArrayAdapterOne);
                        // Add mode starts both spinners on the first team. Team two moves to index
                        // 1 only when the list has more than three entries. Example: [A, B, TBD,
                        // add team] (size 4) starts team two on B, while [A, TBD, add team] (size
                        // 3) leaves it on A.
                        spnTeamTwoName.setSelection(0);

                        spinnerArrayAdapterTwo = new CustomSpinnerAdapter(EditScoreOtherHalvesActivity.this, R.layout.spinner_item_edit_score, listTeamName);
                        spnTeamTwoName.setAdapter(spinnerArrayAdapterTwo);

                        if (listTeamName.size() > 3) {
                            spnTeamTwoName.setSelection(1);
                        }
                    }
                }
                // In add mode the team reply is the last step of the chain; in edit mode it goes
                // on to request the division pools.
                if (!isUpdate)
                    return;
                // when updating, the division pools are loaded after the teams
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<>("eventid", eventId));
                    AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreOtherHalvesActivity.this, params, EditScoreOtherHalvesActivity.this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false);
                    volleyRequest.execute(Config.divisionpool_url);
                } else
                    Toast.makeText(EditScoreOtherHalvesActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                break;

            case RESULT_GET_DIVISION_POOL:
                try {
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.setDateFormat(com.lanlenor.eventmapwizard.ws.Utils.apiDateFormate).setPrettyPrinting();
                    Gson gson = gsonb.create();
                    // This local bean hides the field as well. Each division is copied into a new
                    // ScoreBoardData and appended to both division lists, keeping their positions
                    // aligned.
                    ScoreBoardMainObjectBean bean = gson.fromJson(response, ScoreBoardMainObjectBean.class);

                    if (bean.getSuccess() && bean.getData().size() > 0) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            ScoreBoardData divisionbean = new ScoreBoardData();
                            divisionbean.setId(bean.getData().get(i).getId());
                            divisionbean.setName(bean.getData().get(i).getName());
                            divisionbean.setPools(bean.getData().get(i).getPools());
                            divisionbean.setHas_pool(bean.getData().get(i).getHas_pool());

                            for (int j = 0; j < divisionbean.getPools().size(); j++) {
                                ScoreBoardPools poolbean = new ScoreBoardPools();
                                poolbean.setId(divisionbean.getPools().get(j).getId());
                                poolbean.setName(divisionbean.getPools().get(j).getName());
                            }
                            divisionListId.add(bean.getData().get(i).getName());
                            divisionList.add(divisionbean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Without any division the spinner is left untouched and, in add mode, no team
                // request is made.
                if (divisionListId.size() <= 0)
                    return;

                if (isUpdate) {
                    // Searches by id for the game's division, stopping at the first match, and
                    // falls back to 0. The "add division" entry is appended after the search, so
                    // it can never be chosen here.
                    int poscheck = 0;
                    for (int i = 0; i < divisionList.size(); i++) {
                        if (divisionList.get(i).getId().equals(bean.getDivisionid())) {
                            poscheck = i;
                            break;
                        }
                    }
                    divisionListId.add(getResources().getString(R.string.add_division));
                    ArrayAdapter<String> updateAdapter = new ArrayAdapter<String>(EditScoreOtherHalvesActivity.this, R.layout.spinner_item, R.id.txtSpinner, divisionListId);
                    spnDivisionName.setAdapter(updateAdapter);
                    spnDivisionName.setSelection(poscheck);
                } else {
                    // Add mode takes the first division as the current one; the new adapter shows
                    // index 0, which matches it.
                    divisionId = divisionList.get(0).getId();
                    divisionListId.add(getResources().getString(R.string.add_division));
                    ArrayAdapter<String> addAdapter = new ArrayAdapter<String>(EditScoreOtherHalvesActivity.this, R.layout.spinner_item, R.id.txtSpinner, divisionListId);
                    spnDivisionName.setAdapter(addAdapter);
                }

                if (isUpdate)
                    return;
                else {
                    if (cd.isConnectingToInternet()) {
                        // Requests the teams of the first division, the same division that
                        // divisionId was just set to.
                        params.add(new Pair<>("divisionid", divisionList.get(0).getId()));
                        AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreOtherHalvesActivity.this, params, EditScoreOtherHalvesActivity.this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false);
                        volleyRequest.execute(Config.TeamsbyDivision_url);
                    } else
                        Toast.makeText(EditScoreOtherHalvesActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;

            case RESULT_ADD_SCORE:
                try {
                    // The add reply is parsed with its own bean type but shown through the same
                    // dialog as an update.
                    AddScoreBean bean = new Gson().fromJson(response, AddScoreBean.class);
                    boolean isSuccess = bean.getSuccess();
                    String message = bean.getMessage();
                    dialogUpdateScoreMessage(message, isSuccess);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows the server message in a dialog that cannot be cancelled. OK on success stores 1 in the
     * shared static updateScoreDialogStatus and closes the screen. On failure it only closes the
     * dialog, so the user can correct the fields and save again.
     */
    public void dialogUpdateScoreMessage(String text, final boolean success) {
        final Dialog dialog = new Dialog(EditScoreOtherHalvesActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android needs requestWindowFeature before setContentView, so this order must be kept.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        TextView txtDialogMsg = dialog.findViewById(R.id.txtDialogMsg);
        txtDialogMsg.setText(text);
        TextView txtDialogOk = dialog.findViewById(R.id.txtDialogOk);
        txtDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (success) {
                    dialog.dismiss();
                    com.lanlenor.eventmapwizard.ws.Utils.updateScoreDialogStatus = 1;
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Stores 0 in the same static status that a successful save sets to 1, then closes the screen
     * with the slide animation instead of calling super.
     */
    @Override
    public void onBackPressed() {
        com.lanlenor.eventmapwizard.ws.Utils.updateScoreDialogStatus = 0;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * Progress updates are ignored here; the request classes show their own waiting dialog.
     */
    @Override
    public void onProgressUpdate(final String progressValues, final int typeOfProgress) {

    }

    @Override
    public void onProgressComplete(String message, String progressValues, Constant.REQUESTS requests) {

    }

    /**
     * One handler for every view registered in initUI, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        final Calendar calendar;
        DatePickerDialog datePickerDialog;
        int year, month, day;
        TimePickerDialog timePickerDialog;

        switch (v.getId()) {

            // Opens a date picker on today's date. The picker's month is zero-based, so 1 is
            // added, and no number is zero-padded; January day 7 is written as 1/7/ followed by
            // the year.
            case R.id.txtDate:
                calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(EditScoreOtherHalvesActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        txtDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    }
                }, year, month, day);
                datePickerDialog.show();
                break;

            // Converts the picked 24-hour time to a 12-hour text with zero-padded parts. Example:
            // 15:05 becomes 03:05 PM, 0:30 becomes 12:30 AM, 12:00 stays 12:00 PM and 9:00 becomes
            // 09:00 AM.
            case R.id.txtTime:
                calendar = Calendar.getInstance();
                final int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                timePickerDialog = new TimePickerDialog(EditScoreOtherHalvesActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        String AM_PM;
                        if (hour > 12) {
                            hour = hour - 12;
                            AM_PM = "PM";
                        } else if (hour == 0) {
                            hour = hour + 12;
                            AM_PM = "AM";
                        } else if (hour == 12) {
                            AM_PM = "PM";
                        } else {
                            AM_PM = "AM";
                        }
                        txtTime.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute) + " "
                                + AM_PM);
                    }
                }, hour, minute, false);
                timePickerDialog.show();
                break;

            case R.id.txtUpdate:
                try {
                    // In edit mode the final switch chooses between a final result, with status 1
                    // and winner data, and a score update with status 0. Add mode creates a new
                    // game. Any exception, such as a number parse error in the winner helpers, is
                    // printed and nothing is sent.
                    if (isUpdate) {
                        if (switchButtonScore_soccer.isChecked()) finalScoreApiCall();
                        else updateScoreApiTournaments();
                    } else {
                        addGameApiCall();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btnAdd:
                addRefereeOrScoreKeeper();
                break;

            case R.id.imgBack:
                // Leaves without touching updateScoreDialogStatus, unlike onBackPressed.
                backimageView.startAnimation(animAlpha);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            case R.id.txtDelete:
                dialogDeleteSchedule();
                break;
        }
    }

    /**
     * Sends a DELETE with the token and the game id in the query string through a new Volley queue
     * rather than AsyncVolleyRequest. The waiting dialog cannot be cancelled and is dismissed on
     * both the success and the error path; an error shows nothing else.
     */
    public void deleteScheduleApiCall() {
        String url = Config.championScoreDelete_url + "?token=" + MyConstants.token + "&id=" + bean.getId();
        if (cd.isConnectingToInternet()) {
            final ProgressDialog progressDialog = new ProgressDialog(EditScoreOtherHalvesActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.DELETE, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String responseString) {
                    progressDialog.dismiss();
                    deleteResponse(responseString);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            });
            RequestQueue rQueue = Volley.newRequestQueue(this);
            rQueue.add(stringRequest);

        } else
            Toast.makeText(EditScoreOtherHalvesActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses the reply and toasts the server message, closing the screen only on success. Gson
     * returns null for an empty body, and the NullPointerException that follows is caught and
     * printed.
     */
    public void deleteResponse(String response) {
        Gson gson;
        GsonBuilder gsonb;
        gsonb = new GsonBuilder();
        gsonb.setDateFormat(com.lanlenor.eventmapwizard.ws.Utils.apiDateFormate).setPrettyPrinting();
        gson = gsonb.create();
        try {
            EditDivisionMainObject bean = gson.fromJson(response, EditDivisionMainObject.class);
            boolean sucess = bean.getSuccess();
            String message = bean.getMessage();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            if (sucess) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before deleting. Yes starts deleteScheduleApiCall and closes the
     * dialog at once; the outcome arrives later in deleteResponse.
     */
    public void dialogDeleteSchedule() {

        final Dialog dialog = new Dialog(EditScoreOtherHalvesActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView textView = dialog.findViewById(R.id.txtDialogBrackets);
        textView.setText(getResources().getString(R.string.delete_Schedule_msg));
        final TextView txtBracket_no = dialog.findViewById(R.id.txtBracket_no);
        txtBracket_no.setText(getResources().getString(R.string.no));
        final TextView txtBracket_yes = dialog.findViewById(R.id.txtBracket_yes);
        txtBracket_yes.setText(getResources().getString(R.string.yes));

        txtBracket_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteScheduleApiCall();
                dialog.dismiss();
            }
        });

        txtBracket_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Rebuilds the field list on each location choice. Position 0 keeps fields with an empty
     * location id; position p keeps fields whose location id equals locationList.get(p - 1). The
     * "_white", "_round" and "_hexagon" suffixes are removed from the pin names, so "Field
     * 3_white" shows as "Field 3".
     */
    private void setLocationAndField() {
        ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(EditScoreOtherHalvesActivity.this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, locationNameList);
        spnLocationName.setAdapter(locationAdapter);
        spnLocationName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos2, long id) {
                try {
                    if (pos2 == 0) {
                        listFieldName.clear();
                        for (int i = 0; i < fieldList.size(); i++) {
                            if (TextUtils.isEmpty(fieldList.get(i).getLocationid())) {
                                String pinName = fieldList.get(i).getPinName().replace("_white", "").replace("_round", "").replace("_hexagon", "");
                                listFieldName.add(pinName);
                            }
                        }
                    } else {
                        listFieldName.clear();
                        for (int i = 0; i < fieldList.size(); i++) {
                            if (locationList.get(pos2 - 1).getLocationid().equals(fieldList.get(i).getLocationid())) {
                                String pinName = fieldList.get(i).getPinName().replace("_white", "").replace("_round", "").replace("_hexagon", "");
                                listFieldName.add(pinName);
                            }
                        }
                    }
                    // The names are sorted with Utils.sortDataFieldMap and "-" is put first; with
                    // no matching field the list is just "-". The field that matches bean's field
                    // name, ignoring case, is then selected.
                    if (listFieldName.size() > 0) {
                        com.lanlenor.eventmapwizard.ws.Utils.sortDataFieldMap(listFieldName);
                        listFieldName.add(0, "-");
                    } else listFieldName.add("-");
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EditScoreOtherHalvesActivity.this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, listFieldName);
                    spnFieldName.setAdapter(dataAdapter);
                    for (int j = 0; j < listFieldName.size(); j++) {
                        if (listFieldName.get(j).equalsIgnoreCase(bean.getFieldname())) {
                            spnFieldName.setSelection(j);
                            break;
                        }
                    }
                    // With only "-" in the list, each touch shows a toast about there being no
                    // field. Returning false lets the spinner still handle the touch.
                    if (listFieldName.size() < 2) {
                        spnFieldName.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                com.lanlenor.eventmapwizard.ws.Utils.showToast(getResources().getString(R.string.no_field_available), EditScoreOtherHalvesActivity.this);
                                return false;
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void finalScoreApiCall() {
        // An empty list is sent as "[]", and each person is sent as an object of its own.
        JSONArray arrayref = new JSONArray();
        JSONArray arrayscorekeep = new JSONArray();

        // Example: referees r1 and r2 become [{"referee":"r1"},{"referee":"r2"}], and the same
        // pattern with the "scorekeeper" key gives the scorekeeper array.
        for (int i = 0; i < refereeList.size(); i++) {
            try {
                arrayref.put(new JSONObject().put("referee", refereeList.get(i).getRefid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int j = 0; j < scorekeeperList.size(); j++) {
            try {
                arrayscorekeep.put(new JSONObject().put("scorekeeper", scorekeeperList.get(j).getScorekeeperid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //check for winner Id
        String winnerid = getWinnerId();
        //check for winner name
        String winnerteam = getWinnerTeam();
        //check for looser Team
        String looserteam = getLooserTeam();

        if (cd.isConnectingToInternet()) {
            // The shared list is cleared so no pair from the loading requests or an earlier save
            // is sent again. Team ids come from bean rather than from the spinners. The field is
            // "-" when the list is empty or nothing is selected.
            params.clear();
            params.add(new Pair<>("divisionid", bean.getDivisionid()));
            params.add(new Pair<>("eventid", eventId));
            if (listFieldName.size() > 0) {
                params.add(new Pair<>("fieldname", (spnFieldName.getSelectedItem() != null) ? spnFieldName.getSelectedItem().toString() : "-"));
            } else {
                params.add(new Pair<>("fieldname", "-"));
            }
            String locationId = "";
            // The default location at position 0 sends an empty id; any other position maps to
            // locationList.get(position - 1).
            int locationPosition = spnLocationName.getSelectedItemPosition();
            if(locationPosition != 0){
                locationId = locationList.get(locationPosition-1).getLocationid();
            }
            params.add(new Pair<>("locationid", locationId));
            params.add(new Pair<>("id", String.valueOf(bean.getId())));
            params.add(new Pair<>("looserteam", looserteam));
            params.add(new Pair<>("poolid", bean.getPoolid()));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime", txtTime.getText().toString()));
            params.add(new Pair<>("scoretype", String.valueOf(edittextType)));
            params.add(new Pair<>("status", "1"));
            params.add(new Pair<>("referee", arrayref.toString()));
            params.add(new Pair<>("scorekeeper", arrayscorekeep.toString()));
            params.add(new Pair<>("team1t", etScoreOne.getText().toString()));
            params.add(new Pair<>("team2t", etScoreTwo.getText().toString()));
            params.add(new Pair<>("team1id", bean.getTeam1id()));
            params.add(new Pair<>("team2id", bean.getTeam2id()));
            params.add(new Pair<>("team1h2", eth2TeamOne.getText().toString()));
            params.add(new Pair<>("team2h2", eth2TeamTwo.getText().toString()));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", bean.getType()));
            params.add(new Pair<>("team1h1", eth1TeamOne.getText().toString()));
            params.add(new Pair<>("team2h1", eth1TeamTwo.getText().toString()));
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            // A tie sends istie "1" and no winner. Otherwise the winner id and name are sent.
            // Example: 3 to 1 names team one as winner and team two as loser, and empty scores
            // send empty strings for all three.
            if (isTie()) {
                params.add(new Pair<>("istie", "1"));
            } else {
                params.add(new Pair<>("winnerid", winnerid));
                params.add(new Pair<>("winnerteam", winnerteam));

            }
            if(switchButtonLock_soccer.isChecked())
                params.add(new Pair<>("locks","1"));
            else
                params.add(new Pair<>("locks","0"));
            // League events post to championScoreEdit_url, and other event methods to
            // updateScore_url. Both replies come back as RESULT_UPDATE_SCORE.
            if (eventMethod.equalsIgnoreCase(getResources().getString(R.string.league))) {
                AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreOtherHalvesActivity.this, params, EditScoreOtherHalvesActivity.this, RESULT_UPDATE_SCORE, Request.Method.POST, false);
                volleyRequest.execute(Config.championScoreEdit_url);
            } else {
                AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreOtherHalvesActivity.this, params, EditScoreOtherHalvesActivity.this, RESULT_UPDATE_SCORE, Request.Method.POST, false);
                volleyRequest.execute(Config.updateScore_url);
            }
        } else
            Toast.makeText(EditScoreOtherHalvesActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the same game fields as finalScoreApiCall but with status "0" and an empty winnerid,
     * and without tie, loser or winner-name fields, so the score is saved without being final.
     */
    public void updateScoreApiTournaments() {
        JSONArray arrayref = new JSONArray();
        JSONArray arrayscorekeep = new JSONArray();

        for (int i = 0; i < refereeList.size(); i++) {
            try {
                arrayref.put(new JSONObject().put("referee", refereeList.get(i).getRefid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int j = 0; j < scorekeeperList.size(); j++) {
            try {
                arrayscorekeep.put(new JSONObject().put("scorekeeper", scorekeeperList.get(j).getScorekeeperid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (cd.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("eventid", eventId));
            params.add(new Pair<>("divisionid", bean.getDivisionid()));
            if (listFieldName.size() > 0) {
                params.add(new Pair<>("fieldname", (spnFieldName.getSelectedItem() != null) ? spnFieldName.getSelectedItem().toString() : "-"));
            } else {
                params.add(new Pair<>("fieldname", "-"));
            }
            String locationId = "";
            int locationPosition = spnLocationName.getSelectedItemPosition();
            if(locationPosition != 0){
                locationId = locationList.get(locationPosition-1).getLocationid();
            }
            params.add(new Pair<>("locationid", locationId));
            params.add(new Pair<>("id", String.valueOf(bean.getId())));
            params.add(new Pair<>("poolid", bean.getPoolid()));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime", txtTime.getText().toString()));
            params.add(new Pair<>("scoretype", String.valueOf(edittextType)));
            params.add(new Pair<>("referee", arrayref.toString()));
            params.add(new Pair<>("scorekeeper", arrayscorekeep.toString()));
            params.add(new Pair<>("team1t", etScoreOne.getText().toString()));
            params.add(new Pair<>("team2t", etScoreTwo.getText().toString()));
            params.add(new Pair<>("team1h2", eth2TeamOne.getText().toString()));
            params.add(new Pair<>("team2h2", eth2TeamTwo.getText().toString()));
            params.add(new Pair<>("team1h1", eth1TeamOne.getText().toString()));
            params.add(new Pair<>("team2h1", eth1TeamTwo.getText().toString()));
            params.add(new Pair<>("status", "0"));
            params.add(new Pair<>("team1id", bean.getTeam1id()));
            params.add(new Pair<>("team2id", bean.getTeam2id()));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", bean.getType()));
            params.add(new Pair<>("winnerid", ""));
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            if(switchButtonLock_soccer.isChecked())
                params.add(new Pair<>("locks","1"));
            else
                params.add(new Pair<>("locks","0"));
            if (eventMethod.equalsIgnoreCase(getResources().getString(R.string.league))) {
                AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreOtherHalvesActivity.this, params, EditScoreOtherHalvesActivity.this, RESULT_UPDATE_SCORE, Request.Method.POST, false);
                volleyRequest.execute(Config.championScoreEdit_url);
            } else {
                AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreOtherHalvesActivity.this, params, EditScoreOtherHalvesActivity.this, RESULT_UPDATE_SCORE, Request.Method.POST, false);
                volleyRequest.execute(Config.updateScore_url);
            }
        } else
            Toast.makeText(EditScoreOtherHalvesActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * True only when both totals are non-blank and parse to equal numbers. parseInt uses the
     * untrimmed text, so " 3" throws; the exception is caught and the result is false.
     */
    public boolean isTie() {
        boolean tie = false;
        try {
            if (!TextUtils.isEmpty(etScoreOne.getText().toString().trim()) && !TextUtils.isEmpty(etScoreTwo.getText().toString().trim())) {
                int scoreOne = Integer.parseInt(etScoreOne.getText().toString());
                int scoreTwo = Integer.parseInt(etScoreTwo.getText().toString());
                if (scoreOne == scoreTwo) {
                    tie = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tie;
    }

    /**
     * The higher total picks team one; otherwise team two. The chosen spinner name is looked up in
     * listTeamByDivision. Each earlier non-matching entry sets the id to bean's team id in edit
     * mode or "" in add mode, so a name with no match returns that fallback. Example: [A id 7, B
     * id 9], 2 to 1 with A chosen gives "7". Parse errors give "".
     */
    public String getWinnerId() {
        String winnerid = "";
        String id = "";
        try {
            if (!TextUtils.isEmpty(etScoreOne.getText().toString().trim()) && !TextUtils.isEmpty(etScoreTwo.getText().toString().trim())) {
                int scoreOne = Integer.parseInt(etScoreOne.getText().toString());
                int scoreTwo = Integer.parseInt(etScoreTwo.getText().toString());
                if (scoreOne > scoreTwo) {
                    for (int i = 0; i < listTeamByDivision.size(); i++) {
                        if (listTeamByDivision.get(i).getName().equals(spnTeamOneName.getSelectedItem().toString())) {
                            id = String.valueOf(listTeamByDivision.get(i).getId());
                            break;
                        } else {
                            if (isUpdate) id = bean.getTeam1id();
                            else id = winnerid;
                        }
                    }
                    winnerid = id;
                } else {
                    for (int i = 0; i < listTeamByDivision.size(); i++) {
                        if (listTeamByDivision.get(i).getName().equals(spnTeamTwoName.getSelectedItem().toString())) {
                            id = String.valueOf(listTeamByDivision.get(i).getId());
                            break;
                        } else {
                            if (isUpdate) id = bean.getTeam2id();
                            else id = winnerid;
                        }
                    }
                    winnerid = id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return winnerid;
    }

    /**
     * Returns team one's spinner text when its total is higher, otherwise team two's, and "" when
     * either total is blank. There is no try here, so a non-numeric total throws to the caller.
     */
    public String getWinnerTeam() {
        String winnerteam = "";
        if (!TextUtils.isEmpty(etScoreOne.getText().toString().trim()) && !TextUtils.isEmpty(etScoreTwo.getText().toString().trim())) {
            int scoreOne = Integer.parseInt(etScoreOne.getText().toString());
            int scoreTwo = Integer.parseInt(etScoreTwo.getText().toString());
            if (scoreOne > scoreTwo) {
                winnerteam = spnTeamOneName.getSelectedItem().toString();
            } else {
                winnerteam = spnTeamTwoName.getSelectedItem().toString();
            }
        }
        return winnerteam;
    }

    /**
     * Returns team one's name when its total is strictly lower, otherwise team two's. Example: 1
     * to 3 gives team one, and 3 to 1 gives team two.
     */
    public String getLooserTeam() {
        String winnerteam = "";
        if (!TextUtils.isEmpty(etScoreOne.getText().toString().trim()) && !TextUtils.isEmpty(etScoreTwo.getText().toString().trim())) {
            int scoreOne = Integer.parseInt(etScoreOne.getText().toString());
            int scoreTwo = Integer.parseInt(etScoreTwo.getText().toString());
            if (scoreOne < scoreTwo) {
                winnerteam = spnTeamOneName.getSelectedItem().toString();
            } else {
                winnerteam = spnTeamTwoName.getSelectedItem().toString();
            }
        }
        return winnerteam;
    }

    /**
     * Hides the shared progress dialog and ignores an empty reply. Only checkUserExist is handled.
     * On success, the Add button's label picks the list; a name equal to an existing entry shows
     * an "exists" dialog, and a new one is appended and the adapter refreshed. On failure, the
     * server message is toasted.
     */
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        try {
            com.lanlenor.eventmapwizard.ws.Utils.hideProgressDialog();
            if (response != null && !response.isEmpty()) {
                String message;
                boolean isPresent;
                JSONObject jsonObject;
                switch (request) {

                    case checkUserExist:
                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                if (btnAdd.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_referee))) {
                                    isPresent = false;
                                    for (int i = 0; i < refereeList.size(); i++) {
                                        if (refereeList.get(i).getRefid().equals(username)) {
                                            isPresent = true;
                                            break;
                                        }
                                    }
                                    if (!isPresent) {
                                        EditScoreRefereeModel referee = new EditScoreRefereeModel();
                                        referee.setRefid(username);
                                        refereeList.add(referee);
                                        editScoreRefereeAdapter.notifyDataSetChanged();
                                    } else {
                                        message = getResources().getString(R.string.referee_exists);
                                        com.lanlenor.eventmapwizard.ws.Utils.dialogMessage(this, message);
                                    }
                                } else {
                                    isPresent = false;
                                    for (int i = 0; i < scorekeeperList.size(); i++) {
                                        if (scorekeeperList.get(i).getScorekeeperid().equals(username)) {
                                            isPresent = true;
                                            break;
                                        }
                                    }
                                    if (!isPresent) {
                                        EditScoreScoreKeeperModel scoreKeeper = new EditScoreScoreKeeperModel();
                                        scoreKeeper.setScorekeeperid(username);
                                        scorekeeperList.add(scoreKeeper);
                                        editScoreScoreKeeperAdapter.notifyDataSetChanged();
                                    } else {
                                        message = getResources().getString(R.string.scorekeeper_exists);
                                        com.lanlenor.eventmapwizard.ws.Utils.dialogMessage(this, message);
                                    }
                                }
                            } else {
                                message = jsonObject.getString("message");
                                com.lanlenor.eventmapwizard.ws.Utils.showToast(message, this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    default:
                        break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before removing a referee. Yes removes the row at the position given
     * by the adapter and refreshes; no only closes the dialog. The fade on the tapped text starts
     * just before the dialog is dismissed.
     */
    @Override
    public void onDeleteRefereeClick(final int position) {
        final Dialog dialog = new Dialog(EditScoreOtherHalvesActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView textView = dialog.findViewById(R.id.txtDialogBrackets);
        textView.setText(getResources().getString(R.string.delete_referee_msg));
        final TextView txtBracket_no = dialog.findViewById(R.id.txtBracket_no);
        txtBracket_no.setText(getResources().getString(R.string.no));
        final TextView txtBracket_yes = dialog.findViewById(R.id.txtBracket_yes);
        txtBracket_yes.setText(getResources().getString(R.string.yes));

        txtBracket_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animAlpha = new AlphaAnimation(0.3f, 1.0f);
                animAlpha.setDuration(1000);
                txtBracket_yes.startAnimation(animAlpha);
                refereeList.remove(position);
                editScoreRefereeAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        txtBracket_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animAlpha = new AlphaAnimation(0.3f, 1.0f);
                animAlpha.setDuration(1000);
                txtBracket_no.startAnimation(animAlpha);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Same flow as onDeleteRefereeClick, but for the scorekeeper list and its adapter.
     */
    @Override
    public void onDeleteScoreKeeperClick(final int position) {
        final Dialog dialog = new Dialog(EditScoreOtherHalvesActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView textView = dialog.findViewById(R.id.txtDialogBrackets);
        textView.setText(getResources().getString(R.string.delete_scorekeeper_msg));
        final TextView txtBracket_no = dialog.findViewById(R.id.txtBracket_no);
        txtBracket_no.setText(getResources().getString(R.string.no));
        final TextView txtBracket_yes = dialog.findViewById(R.id.txtBracket_yes);
        txtBracket_yes.setText(getResources().getString(R.string.yes));

        txtBracket_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animAlpha = new AlphaAnimation(0.3f, 1.0f);
                animAlpha.setDuration(1000);
                txtBracket_yes.startAnimation(animAlpha);
                scorekeeperList.remove(position);
                editScoreScoreKeeperAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        txtBracket_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animAlpha = new AlphaAnimation(0.3f, 1.0f);
                animAlpha.setDuration(1000);
                txtBracket_no.startAnimation(animAlpha);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Asks for a user name. Save closes the dialog and, for a non-blank trimmed name, starts the
     * existence check; a blank name does nothing. Which list receives the name is decided later
     * from the Add button's label.
     */
    private void addRefereeOrScoreKeeper() {
        final Dialog dialog = new Dialog(EditScoreOtherHalvesActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_referee);
        TextView txtDialogName = dialog.findViewById(R.id.txtDialogName);
        txtDialogName.setText(getResources().getString(R.string.user_name));
        final EditText etUsername = dialog.findViewById(R.id.etUsername);
        TextView txtDialog_save = dialog.findViewById(R.id.txtDialog_save);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);

        txtDialog_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(etUsername.getText().toString().trim())) {
                    // The name is stored right after the check starts, and onTaskCompleted reads
                    // it when the reply arrives.
                    checkUserExist(etUsername.getText().toString().trim());
                    username = etUsername.getText().toString().trim();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                com.lanlenor.eventmapwizard.ws.Utils.hideSoftKeyboard(EditScoreOtherHalvesActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Fills the edit form from bean. setLocationAndField comes first, so the location adapter
     * exists before the fields are set. An empty pool name shows the pool_name placeholder.
     */
    public void setData() {

        setLocationAndField();

        txtDate.setText(bean.getScoredate());
        etScoreOne.setText(bean.getTeam1t());
        etScoreTwo.setText(bean.getTeam2t());
        txtPoolName.setText(bean.getPoolname() != null && bean.getPoolname().length() > 0 ? bean.getPoolname() : getResources().getString(R.string.pool_name));
        txtTime.setText(bean.getScoretime());

        // Second-half fields show the h2 values only when the matching team score is non-null;
        // first-half fields show the h1 values only when the team point is non-null. Otherwise
        // they show "0".
        if (bean.getTeam1score() != null)
            eth2TeamOne.setText(bean.getTeam1h2());
        else
            eth2TeamOne.setText("0");

        if (bean.getTeam2score() != null)
            eth2TeamTwo.setText(bean.getTeam2h2());
        else
            eth2TeamTwo.setText("0");

        if (bean.getTeam1point() != null)
            eth1TeamOne.setText(bean.getTeam1h1());
        else
            eth1TeamOne.setText("0");

        if (bean.getTeam2point() != null)
            eth1TeamTwo.setText(bean.getTeam2h1());
        else
            eth1TeamTwo.setText("0");

        // Status and lock are parsed as integers, so a null or non-numeric value throws; the
        // exception is caught in onCreate and skips the rest of this method.
        if (Integer.parseInt(bean.getStatus()) == 1) {
            switchButtonScore_soccer.setChecked(true);
        }
        if (Integer.parseInt(bean.getLocks()) == 1) {
            switchButtonLock_soccer.setChecked(true);
        }
        setLocks();

    }

    /**
     * Locked disables every selector and the date and time, shown in grey. Unlocked leagues enable
     * all spinners; other event methods keep the division and team spinners disabled and enable
     * only the location and field. Date and time are enabled again in black.
     */
    public void setLocks() {
        if (switchButtonLock_soccer.isChecked()) {
            spnDivisionName.setEnabled(false);
            spnFieldName.setEnabled(false);
            spnLocationName.setEnabled(false);
            spnTeamOneName.setEnabled(false);
            spnTeamTwoName.setEnabled(false);
            txtDate.setEnabled(false);
            txtDate.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
            txtTime.setEnabled(false);
            txtTime.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
        } else {
            if (eventMethod.equalsIgnoreCase(getResources().getString(R.string.league))) {
                boolean isDivisionEnable = (isUpdate) ? false : true;
                spnDivisionName.setEnabled(true);
                spnFieldName.setEnabled(true);
                spnLocationName.setEnabled(true);
                spnTeamOneName.setEnabled(true);
                spnTeamTwoName.setEnabled(true);
            } else {
                spnDivisionName.setEnabled(false);
                spnFieldName.setEnabled(true);
                spnLocationName.setEnabled(true);
                spnTeamOneName.setEnabled(false);
                spnTeamTwoName.setEnabled(false);
            }
            txtDate.setEnabled(true);
            txtDate.setTextColor(getResources().getColor(R.color.black_color));
            txtTime.setEnabled(true);
            txtTime.setTextColor(getResources().getColor(R.color.black_color));
        }
    }

    /**
     * Sends the url, token and user name as a map to CallRequest. This local map hides the shared
     * params field, and the reply arrives in onTaskCompleted under checkUserExist.
     */
    private void checkUserExist(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.CHECK_USER_EXIST);
        params.put("token", MyConstants.token);
        params.put("username", userId);
        CallRequest callRequest = new CallRequest(EditScoreOtherHalvesActivity.this);
        callRequest.checkUserExist(params);
    }

    /**
     * TBD gives "". Otherwise it returns the id of the first matching team name; with no match,
     * the result is bean's team one id in edit mode or "" in add mode. Example: [A id 7, B id 9]
     * with "B" returns "9".
     */
    public String teamOneId(String teamname) {
        String id = "";
        if (!teamname.equals(getResources().getString(R.string.tbd))) {
            for (int i = 0; i < listTeamByDivision.size(); i++) {
                if (listTeamByDivision.get(i).getName().equals(teamname)) {
                    id = String.valueOf(listTeamByDivision.get(i).getId());
                    break;
                } else {
                    if (isUpdate) id = bean.getTeam1id();
                    else id = "";
                }
            }
        }
        return id;
    }

    /**
     * Same lookup as teamOneId, with bean's team two id as the edit-mode fallback.
     */
    public String teamTwoId(String teamname) {
        String id = "";
        if (!teamname.equals(getResources().getString(R.string.tbd))) {
            for (int i = 0; i < listTeamByDivision.size(); i++) {
                if (listTeamByDivision.get(i).getName().equals(teamname)) {
                    id = String.valueOf(listTeamByDivision.get(i).getId());
                    break;
                } else {
                    if (isUpdate) id = bean.getTeam2id();
                    else id = "";
                }
            }
        }
        return id;
    }

    /**
     * Returns the id of the last division whose name equals the argument, because the loop does
     * not stop at a match, or "" if none matches. Example: two divisions named U10 with ids 4 and
     * 8 give "8".
     */
    public String getDivisionId(String divisionname) {
        String id = "";
        for (int i = 0; i < divisionList.size(); i++) {
            if (divisionList.get(i).getName().equals(divisionname)) {
                id = String.valueOf(divisionList.get(i).getId());
            }
        }
        return id;
    }

    /**
     * Creates a game from the spinners rather than from bean. The division id is worked out from
     * the selected name, and team ids go through teamOneId and teamTwoId. Time, status and team
     * ids use "[0]" keys, and type is fixed to "division". The reply comes back as
     * RESULT_ADD_SCORE.
     */
    private void addGameApiCall() {
        JSONArray arrayref = new JSONArray();
        JSONArray arrayscorekeep = new JSONArray();
        for (int i = 0; i < refereeList.size(); i++) {
            try {
                arrayref.put(new JSONObject().put("referee", refereeList.get(i).getRefid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int j = 0; j < scorekeeperList.size(); j++) {
            try {
                arrayscorekeep.put(new JSONObject().put("scorekeeper", scorekeeperList.get(j).getScorekeeperid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String divisionId = "";
        if (spnDivisionName.getSelectedItem() != null) {
            divisionId = getDivisionId(spnDivisionName.getSelectedItem().toString());
        }
        String teamOneId = "";
        if (spnTeamOneName.getSelectedItem() != null) {
            teamOneId = teamOneId(spnTeamOneName.getSelectedItem().toString().trim());
        }
        String teamTwoId = "";
        if (spnTeamTwoName.getSelectedItem() != null) {
            teamTwoId = teamTwoId(spnTeamTwoName.getSelectedItem().toString().trim());
        }
        if (cd.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("divisionid", divisionId));
            params.add(new Pair<>("eventid", eventId));
            params.add(new Pair<>("fieldname", (spnFieldName.getSelectedItem() != null) ? spnFieldName.getSelectedItem().toString() : "-"));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime[0]", txtTime.getText().toString()));
            if (switchButtonScore_soccer.isChecked())
                params.add(new Pair<>("status[0]", "1"));
            else
                params.add(new Pair<>("status[0]", "0"));
            String locationId = "";
            int locationPosition = spnLocationName.getSelectedItemPosition();
            if(locationPosition != 0){
                locationId = locationList.get(locationPosition-1).getLocationid();
            }
            params.add(new Pair<>("locationid", locationId));
            params.add(new Pair<>("team1id[0]", teamOneId));
            params.add(new Pair<>("team2id[0]", teamTwoId));
            params.add(new Pair<>("team1t", etScoreOne.getText().toString()));
            params.add(new Pair<>("team2t", etScoreTwo.getText().toString()));
            params.add(new Pair<>("team1h2", eth2TeamOne.getText().toString()));
            params.add(new Pair<>("team2h2", eth2TeamTwo.getText().toString()));
            params.add(new Pair<>("team1h1", eth1TeamOne.getText().toString()));
            params.add(new Pair<>("team2h1", eth1TeamTwo.getText().toString()));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", "division"));
            params.add(new Pair<>("referee", arrayref.toString()));
            params.add(new Pair<>("scorekeeper", arrayscorekeep.toString()));
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

            // Unlike finalScoreApiCall, a non-tie sends istie "0" explicitly, and the winner
            // helpers run only when there is no tie.
            if (isTie()) {
                params.add(new Pair<>("istie", "1"));
            } else {
                String winnerid = getWinnerId();
                String winnerteam = getWinnerTeam();
                String looserteam = getLooserTeam();
                params.add(new Pair<>("istie", "0"));
                params.add(new Pair<>("looserteam", looserteam));
                params.add(new Pair<>("winnerid", winnerid));
                params.add(new Pair<>("winnerteam", winnerteam));
            }
            if (switchButtonLock_soccer.isChecked())
                params.add(new Pair<>("locks", "1"));
            else
                params.add(new Pair<>("locks", "0"));

            AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreOtherHalvesActivity.this, params, EditScoreOtherHalvesActivity.this, RESULT_ADD_SCORE, Request.Method.POST, false);
            volleyRequest.execute(Config.championScoreAdd_url);

        } else
            Toast.makeText(EditScoreOtherHalvesActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name for tracking on every resume, including the first one after
        // onCreate.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_edit_score_screen), "EditScoreOtherHalvesActivity");
    }
}
