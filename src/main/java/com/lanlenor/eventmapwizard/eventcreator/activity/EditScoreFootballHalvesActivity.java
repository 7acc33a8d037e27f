/*
 * Drives the screen for adding or editing one football game with two halves and overtime. onCreate
 * reads the intent extras, fills the location list, and sets which controls are shown or enabled
 * from the event method, the score type and the lock switch. It then chains server lookups whose
 * replies arrive in completeTask and fill the team and division spinners. In edit mode the teams
 * of the game's division are fetched first and then the division list. In add mode the division
 * list comes first and then the teams of its first division. Saving, the referee and scorekeeper
 * lists and deleting the game each run through their own dialogs and requests, and they share the
 * params list and the spinner backing lists.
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
 * Handles widget clicks through onClick. It gets AsyncVolleyRequest replies in completeTask, keyed
 * by the int codes below, and the CallRequest username-check reply in onTaskCompleted, keyed by
 * Constant.REQUESTS. It also acts as the delete callback for both list adapters.
 */
public class EditScoreFootballHalvesActivity extends AppCompatActivity implements View.OnClickListener,
        CompleteTaskListner1, AsyncTaskListener, EditScoreRefereeAdapter.OnDelete, EditScoreScoreKeeperAdapter.OnDelete {

    /**
     * Request codes passed to AsyncVolleyRequest and switched on in completeTask. The four values
     * must stay distinct, or a reply would be routed to the wrong branch.
     */
    public final int RESULT_UPDATE_SCORE = 0;
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 1;
    public final int RESULT_GET_DIVISION_POOL = 2;
    public final int RESULT_ADD_SCORE = 3;
    private final ConnectionDetector connectionDetector = new ConnectionDetector(this);
    /**
     * One pair list shared by every AsyncVolleyRequest this screen starts. The three save methods
     * clear it before filling it, so pairs left from the lookups are not sent with a save.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Id, name and seeding of each team from the last team lookup. teamOneId, teamTwoId and
     * getWinnerId use it to turn the text shown in a spinner back into a team id.
     */
    private final ArrayList<TeamByDivisionData> listTeamByDivision = new ArrayList<>();
    /**
     * Backing list of both team spinners. After a lookup it holds the server's team names, then
     * the TBD entry if the server did not send one, then the add-team entry last. Both team
     * listeners rely on that last index.
     */
    private final ArrayList<String> listTeamName = new ArrayList<>();
    /**
     * Holds division names, not ids, in the same order as divisionList, with the add-division
     * entry appended last. The division listener treats that last position as "open
     * AddDivisionActivity".
     */
    private final ArrayList<String> divisionListId = new ArrayList<>();
    /**
     * One ScoreBoardData per division from the division lookup. A position in spnDivisionName maps
     * to the same index here for every entry except the trailing add-division one.
     */
    private final ArrayList<ScoreBoardData> divisionList = new ArrayList<>();
    private ImageView backimageView;
    private TextView toolbar_title;
    private Spinner spnDivisionName, spnTeamOneName, spnTeamTwoName, spnFieldName, spnLocationName;

    private TextView tvReferee, tvScoreKeeper, txtDate, txtTime, txtPoolName, txtUpdate, txtDelete;
    private EditText etScoreOne, etScoreTwo, eth1TeamOne, eth2TeamOne, eth1TeamTwo, eth2TeamTwo, etOTTeamOne, etOTTeamTwo;
    private SwitchCompat switchButtonScore_soccer, switchButtonLock_soccer;
    /**
     * Game being edited, taken from the UPDATESCORE extra. The edit-mode paths read its ids, names
     * and scores, and the save paths read its division, pool and team ids.
     */
    private ScoreBoardViewScheduleData bean;
    private LinearLayout llReferee, llScoreKeeper;

    private RecyclerView rvEditScore;
    private Button btnAdd;
    private CardView cardView;
    private RelativeLayout rlPool;
    private String eventId, eventMethod;
    /**
     * Entries of the field spinner. It starts from the FIELDNAME_LIST extra and is rebuilt
     * whenever a location is picked, with "-" as its first entry.
     */
    private ArrayList<String> listFieldName = new ArrayList<>();
    /**
     * Location spinner entries. Index 0 is the default destination text, so spinner position p
     * stands for locationList index p - 1.
     */
    private final ArrayList<String> locationNameList = new ArrayList<>();
    /**
     * Locations from the LOCATION_NAME_LIST extra. onCreate removes entries with an empty name so
     * that they stay index-aligned with locationNameList after its leading entry.
     */
    private ArrayList<EventPointsModel> locationList = new ArrayList<>();
    private ArrayList<EventPointsModel> fieldList = new ArrayList<>();
    /**
     * True when an existing game is being edited. It chooses the title, the save route, the order
     * of the lookups and the fallback ids used in the team lookups.
     */
    private boolean isUpdate;
    private View lineReferee, lineScoreKeeper;
    private EditScoreRefereeAdapter editScoreRefereeAdapter;
    private EditScoreScoreKeeperAdapter editScoreScoreKeeperAdapter;
    /**
     * divisionId is the division picked in add mode and is passed to AddTeamFromDivisionActivity.
     * username is the last name typed in the add dialog and is read when the user check answers.
     * scoreType "ScoreKeeping" turns on the restricted layout.
     */
    private String divisionId, username = "", scoreType = "";
    /**
     * These two lists back rvEditScore and are sent as the referee and scorekeeper JSON arrays. In
     * edit mode onCreate replaces them with the lists held by bean.
     */
    private ArrayList<EditScoreRefereeModel> refereeList = new ArrayList<>();
    private ArrayList<EditScoreScoreKeeperModel> scorekeeperList = new ArrayList<>();
    /**
     * Adapters of the two team spinners. Each one is told to hide the team chosen in the other
     * spinner, so the same team cannot be picked twice.
     */
    private CustomSpinnerAdapter spinnerArrayAdapterOne, spinnerArrayAdapterTwo;
    private int edittextType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_score_football_halves);
        // Reading the extras is wrapped so that a bad cast or a missing value is only logged. The
        // screen then carries on with whatever fields were set before the failure.
        try {
            Intent i = getIntent();
            eventId = i.getStringExtra("EVENT_ID");
            eventMethod = i.getStringExtra("EVENT_METHOD");
            listFieldName = i.getStringArrayListExtra("FIELDNAME_LIST");
            bean = (ScoreBoardViewScheduleData) i.getSerializableExtra("UPDATESCORE");
            // Unchecked casts: the serializable extras are assumed to be ArrayLists of
            // EventPointsModel.
            locationList = (ArrayList<EventPointsModel>) i.getSerializableExtra("LOCATION_NAME_LIST");
            fieldList = (ArrayList<EventPointsModel>) i.getSerializableExtra("FIELD_LIST");
            Bundle extras = getIntent().getExtras();
            // When there is no extras bundle, isUpdate keeps its default of false. scoreType stays
            // "" unless the SCORETYPE key is present.
            if (extras != null) {
                isUpdate = extras.getBoolean("isUpdate");
                if (extras.containsKey("SCORETYPE")) {
                    scoreType = extras.getString("SCORETYPE");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initUI has to run before any view field is used. It also reads isUpdate for the toolbar
        // title, which is why the extras are read first.
        initUI();

        // Builds the location spinner entries and drops nameless locations in the same pass.
        // Example: locationList [A, "", B]. At i=0, A is added. At i=1 the empty entry is removed
        // and i drops back to 0, so the loop's increment lands on B, which is now at index 1. The
        // result is locationNameList [default, A, B] and locationList [A, B].
        locationNameList.clear();
        locationNameList.add(getResources().getString(R.string.default_destination));
        for (int i = 0; i < locationList.size(); i++) {
            if (!TextUtils.isEmpty(locationList.get(i).getLocationname())) {
                locationNameList.add(locationList.get(i).getLocationname());
            } else {
                locationList.remove(i--);
            }
        }

        // Attaches the referee and scorekeeper tab handlers before either list is shown.
        bindWidgetEvents();
        // League events hide the pool row and show delete only when editing. Other event methods
        // show the pool row and never show delete here.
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
        // This runs after the league check above and keeps its txtDelete rule. In ScoreKeeping mode the referee and scorekeeper card is hidden, and division and
        // teams cannot be changed.
        if (scoreType.equalsIgnoreCase("ScoreKeeping")) {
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
            txtDelete.setVisibility(isUpdate && eventMethod.equalsIgnoreCase(getResources().getString(R.string.league)) ? View.VISIBLE : View.GONE);
            switchButtonLock_soccer.setEnabled(true);
            spnDivisionName.setEnabled(true);
            spnTeamOneName.setEnabled(true);
            spnTeamTwoName.setEnabled(true);
        }
        // Edit mode takes the referee and scorekeeper lists from bean and asks for the teams of
        // the game's division first. completeTask then chains from that reply to the division list
        // request.
        if (isUpdate) {
            refereeList = bean.getRefereeList();
            scorekeeperList = bean.getScoreKeeperList();
            setDataInList("Referee");
            txtUpdate.setText(getResources().getString(R.string.update));

            if (connectionDetector.isConnectingToInternet()) {
                // The team lookup is a POST with divisionid. The reply comes back to completeTask
                // as RESULT_GET_DIVISIONS_BY_TEAM.
                params.add(new Pair<String, String>("divisionid", bean.getDivisionid()));
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this,
                        RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false)
                        .execute(Config.TeamsbyDivision_url);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else {

            // Add mode starts with empty referee and scorekeeper lists. It binds the location
            // spinner now, because setData, which binds it in edit mode, is not called.
            txtUpdate.setText(getResources().getString(R.string.save));
            setDataInList("Referee");
            setLocationAndField();

            if (connectionDetector.isConnectingToInternet()) {
                // The division lookup is a POST with eventid. In add mode its reply picks the
                // first division and then asks for that division's teams.
                params.add(new Pair<String, String>("eventid", eventId));
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this,
                        RESULT_GET_DIVISION_POOL, Request.Method.POST, false)
                        .execute(Config.divisionpool_url);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }

        // setData fills the form at once, before any lookup reply arrives. The team and division
        // spinners are set later in completeTask, so setData leaves them alone.
        try {
            if (isUpdate) {
                setData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Picking a team hides the same name in the other spinner. The loop stops one short of the
        // end, so the add-team entry is never hidden. Example: listTeamName [Lions, Tigers, TBD,
        // Add Team]. Choosing Tigers at index 1 hides index 1 in the team-two spinner.
        spnTeamOneName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String team = spnTeamOneName.getSelectedItem().toString();
                if (team != null && !TextUtils.isEmpty(team)) {
                    for (int i = 0; i < listTeamName.size() - 1; i++) {
                        if (listTeamName.get(i).equalsIgnoreCase(team)) {
                            spinnerArrayAdapterTwo.setItemToHide(i);
                            spinnerArrayAdapterTwo.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                // The last entry is the add-team action. It opens AddTeamFromDivisionActivity with
                // the edited game's division in edit mode, or the division currently picked in add
                // mode.
                if (position == listTeamName.size() - 1) {
                    Intent i = new Intent(EditScoreFootballHalvesActivity.this, AddTeamFromDivisionActivity.class);
                    i.putExtra("EVENT_ID", eventId);
                    i.putExtra("EVENT_METHOD", eventMethod);
                    i.putExtra("DIVISION_ID", isUpdate ? bean.getDivisionid() : divisionId);
                    EditScoreFootballHalvesActivity.this.startActivity(i);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // Mirror of the team-one listener: the pick here hides the same name in the team-one
        // spinner and also opens the add-team screen on the last entry.
        spnTeamTwoName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String team = spnTeamTwoName.getSelectedItem().toString();
                if (team != null && !TextUtils.isEmpty(team)) {
                    for (int i = 0; i < listTeamName.size() - 1; i++) {
                        if (listTeamName.get(i).equalsIgnoreCase(team)) {
                            spinnerArrayAdapterOne.setItemToHide(i);
                            spinnerArrayAdapterOne.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                if (position == listTeamName.size() - 1) {
                    Intent i = new Intent(EditScoreFootballHalvesActivity.this, AddTeamFromDivisionActivity.class);
                    i.putExtra("EVENT_ID", eventId);
                    i.putExtra("EVENT_METHOD", eventMethod);
                    i.putExtra("DIVISION_ID", isUpdate ? bean.getDivisionid() : divisionId);
                    EditScoreFootballHalvesActivity.this.startActivity(i);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // Every toggle of the lock switch reapplies the enabled state of the schedule controls
        // through setLocks.
        switchButtonLock_soccer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLocks();
            }
        });

        // The last position is the add-division entry and opens AddDivisionActivity. Every other
        // position maps straight into divisionList. Only add mode fetches new teams here, because
        // in edit mode the teams came from the edited game's division.
        spnDivisionName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (position == divisionListId.size() - 1) {
                    Intent intent = new Intent(EditScoreFootballHalvesActivity.this, AddDivisionActivity.class);
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_METHOD", eventMethod);
                    EditScoreFootballHalvesActivity.this.startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    divisionId = divisionList.get(position).getId();
                    if (!isUpdate) {
                        getTeams();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
    }

    /**
     * Asks the server for the teams of divisionId. completeTask then rebuilds both team spinners
     * from the reply.
     */
    private void getTeams() {
        if (connectionDetector.isConnectingToInternet()) {
            params.add(new Pair<String, String>("divisionid", divisionId));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this,
                    RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false)
                    .execute(Config.TeamsbyDivision_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the location spinner and gives it a listener that rebuilds the field spinner for the
     * chosen location. Position 0 shows fields whose location id is empty. Position p shows fields
     * whose location id equals locationList[p - 1]. Each rebuild replaces the field adapter and
     * then tries to select the game's saved field name.
     */
    private void setLocationAndField() {
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<String>(
                EditScoreFootballHalvesActivity.this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, locationNameList);
        spnLocationName.setAdapter(spinnerArrayAdapter);
        spnLocationName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                try {
                    if (position == 0) {
                        EditScoreFootballHalvesActivity.this.listFieldName.clear();
                        for (int j = 0; j < fieldList.size(); j++) {
                            if (TextUtils.isEmpty(fieldList.get(j).getLocationid())) {
                                // The pin-name suffixes "_white", "_round" and "_hexagon" are
                                // removed so that only the bare field name is shown. Example:
                                // "Field3_round" is shown as "Field3".
                                EditScoreFootballHalvesActivity.this.listFieldName.add(fieldList.get(j).getPinName().replace("_white", "").replace("_round", "").replace("_hexagon", ""));
                            }
                        }
                    } else {
                        EditScoreFootballHalvesActivity.this.listFieldName.clear();
                        for (int j = 0; j < fieldList.size(); j++) {
                            // position - 1 skips the default destination entry that sits at index
                            // 0 of locationNameList.
                            if (locationList.get(position - 1).getLocationid().equals(fieldList.get(j).getLocationid())) {
                                EditScoreFootballHalvesActivity.this.listFieldName.add(fieldList.get(j).getPinName().replace("_white", "").replace("_round", "").replace("_hexagon", ""));
                            }
                        }
                    }
                    // After sortDataFieldMap runs on the names, "-" is inserted at the front. When
                    // no field matched, the list is just ["-"], so the field spinner always has a
                    // first entry meaning no field.
                    if (EditScoreFootballHalvesActivity.this.listFieldName.size() > 0) {
                        com.lanlenor.eventmapwizard.ws.Utils.sortDataFieldMap(EditScoreFootballHalvesActivity.this.listFieldName);
                        EditScoreFootballHalvesActivity.this.listFieldName.add(0, "-");
                    } else {
                        EditScoreFootballHalvesActivity.this.listFieldName.add("-");
                    }
                    ArrayAdapter fieldSpnArrayAdapter = new ArrayAdapter<String>(
                            EditScoreFootballHalvesActivity.this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, EditScoreFootballHalvesActivity.this.listFieldName);
                    spnFieldName.setAdapter(fieldSpnArrayAdapter);
                    // Picks the first entry whose name equals the game's field name, ignoring
                    // case. If nothing matches, the new adapter keeps its first entry, "-".
                    for (int i = 0; i < EditScoreFootballHalvesActivity.this.listFieldName.size(); i++) {
                        if (EditScoreFootballHalvesActivity.this.listFieldName.get(i).equalsIgnoreCase(bean.getFieldname())) {
                            spnFieldName.setSelection(i);
                            break;
                        }
                    }
                    // With fewer than two entries only "-" is available, so touching the field
                    // spinner shows the no-field toast. Returning false lets the touch still reach
                    // the spinner.
                    if (listFieldName.size() < 2) {
                        spnFieldName.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                com.lanlenor.eventmapwizard.ws.Utils.showToast(getResources().getString(R.string.no_field_available), EditScoreFootballHalvesActivity.this);
                                return false;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
    }

    /**
     * Sends the typed username to the user-exist endpoint through CallRequest. The reply arrives
     * in onTaskCompleted under the checkUserExist code. The local map here hides the params field.
     */
    private void checkUserExist(String userName) {
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.CHECK_USER_EXIST);
        params.put("token", MyConstants.token);
        params.put("username", userName);
        new CallRequest(EditScoreFootballHalvesActivity.this).checkUserExist(params);
    }

    /**
     * Builds and sends the request that creates a new game. Referees and scorekeepers go out as
     * JSON arrays of one-key objects, for example [{"referee":"ref1"},{"referee":"ref2"}]. A
     * JSONException on one entry is logged and that entry is left out.
     */
    private void addGameApiCall() {
        JSONArray referefeArray = new JSONArray(), scorekeeperArray = new JSONArray();
        for (int i = 0; i < refereeList.size(); i++) {
            try {
                referefeArray.put(new JSONObject().put("referee", refereeList.get(i).getRefid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < scorekeeperList.size(); i++) {
            try {
                scorekeeperArray.put(new JSONObject().put("scorekeeper", scorekeeperList.get(i).getScorekeeperid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With no referees or no scorekeepers, the parameter is sent as the empty array "[]".
        // Despite the name, this holds the division id looked up from the selected division name.
        String divisionName = "";
        if (spnDivisionName.getSelectedItem() != null) {
            divisionName = getDivisionId(spnDivisionName.getSelectedItem().toString());
        }
        // Team ids come from the trimmed spinner text. The TBD entry, or a name that is not in
        // listTeamByDivision, gives "" in add mode.
        String teamOneId = "", teamTwoId = "";
        if (spnTeamOneName.getSelectedItem() != null) {
            teamOneId = teamOneId(spnTeamOneName.getSelectedItem().toString().trim());
        }
        if (spnTeamTwoName.getSelectedItem() != null) {
            teamTwoId = teamTwoId(spnTeamTwoName.getSelectedItem().toString().trim());
        }
        if (connectionDetector.isConnectingToInternet()) {
            // Clears the shared list so that pairs left from the division and team lookups are not
            // sent with the new game.
            params.clear();
            params.add(new Pair<>("divisionid", divisionName));
            params.add(new Pair<>("eventid", eventId));
            // Falls back to "-" when the field spinner has no selection. That matches the
            // placeholder entry the field list keeps first.
            params.add(new Pair<>("fieldname", (spnFieldName.getSelectedItem() != null) ? spnFieldName.getSelectedItem().toString() : "-"));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime[0]", txtTime.getText().toString()));
            // The final-score switch becomes status "1"; off sends "0".
            if (switchButtonScore_soccer.isChecked()) {
                params.add(new Pair<>("status[0]", "1"));
            } else {
                params.add(new Pair<>("status[0]", "0"));
            }
            // Position 0 is the default destination and sends an empty locationid. Example:
            // position 2 sends locationList[1]'s id.
            int locationPos = spnLocationName.getSelectedItemPosition();
            String locationId = "";
            if (locationPos != 0) {
                locationId = locationList.get(locationPos - 1).getLocationid();
            }
            params.add(new Pair<>("locationid", locationId));
            params.add(new Pair<>("team1id[0]", teamOneId));
            params.add(new Pair<>("team2id[0]", teamTwoId));
            // Totals, halves and overtime are sent as the raw text of their boxes, so an empty box
            // is sent as "".
            params.add(new Pair<>("team1t", etScoreOne.getText().toString()));
            params.add(new Pair<>("team2t", etScoreTwo.getText().toString()));
            params.add(new Pair<>("team1h2", eth2TeamOne.getText().toString()));
            params.add(new Pair<>("team2h2", eth2TeamTwo.getText().toString()));
            params.add(new Pair<>("team1h1", eth1TeamOne.getText().toString()));
            params.add(new Pair<>("team2h1", eth1TeamTwo.getText().toString()));
            params.add(new Pair<>("team1overtimescore", etOTTeamOne.getText().toString()));
            params.add(new Pair<>("team2overtimescore", etOTTeamTwo.getText().toString()));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", "division"));
            params.add(new Pair<>("referee", referefeArray.toString()));
            params.add(new Pair<>("scorekeeper", scorekeeperArray.toString()));
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            // When either total is blank, isTie is false and the three winner helpers each return
            // "". The request then carries istie "0" with empty winner and loser values. Equal
            // totals send only istie "1".
            if (!isTie()) {
                String winnerId = getWinnerId();
                String winnerTeam = getWinnerTeam();
                String looserTeam = getLooserTeam();
                params.add(new Pair<>("istie", "0"));
                params.add(new Pair<>("looserteam", looserTeam));
                params.add(new Pair<>("winnerid", winnerId));
                params.add(new Pair<>("winnerteam", winnerTeam));
            } else {
                params.add(new Pair<>("istie", "1"));
            }
            // The lock switch is sent as locks "1" or "0".
            if (switchButtonLock_soccer.isChecked()) {
                params.add(new Pair<>("locks", "1"));
            } else {
                params.add(new Pair<>("locks", "0"));
            }
            // The reply is handled in completeTask as RESULT_ADD_SCORE and shown in the result
            // dialog.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_ADD_SCORE, Request.Method.POST, false)
                    .execute(Config.championScoreAdd_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a one-field dialog for a username. OK dismisses first and, if the trimmed text is
     * non-blank, starts the server check and remembers the name in username. Which list the name
     * joins is decided only when the check answers, from btnAdd's current label. A blank entry
     * just closes the dialog.
     */
    private void addRefereeOrScoreKeeper() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_referee);
        TextView tvHeading = (TextView) dialog.findViewById(R.id.tvHeading);
        tvHeading.setText(getResources().getString(R.string.user_name));
        final EditText etUsername = (EditText) dialog.findViewById(R.id.etUsername);
        TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(etUsername.getText().toString().trim())) {
                    EditScoreFootballHalvesActivity.this.checkUserExist(etUsername.getText().toString().trim());
                    username = etUsername.getText().toString().trim();
                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cancel also hides the soft keyboard. The OK path does not hide it here.
                com.lanlenor.eventmapwizard.ws.Utils.hideSoftKeyboard(EditScoreFootballHalvesActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Two tabs share rvEditScore and btnAdd. The active tab gets the primary text color and
     * underline, and btnAdd's label changes with it. onTaskCompleted later compares that label to
     * choose the list, so the label doubles as the tab state.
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
     * Builds a fresh adapter over the current list on every tab switch and keeps it in its field.
     * notifyDataSetChanged in onTaskCompleted and the delete dialogs reaches it through that
     * field. "Referee" is matched ignoring case, and any other argument shows scorekeepers.
     */
    private void setDataInList(String referee) {
        rvEditScore.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerView.Adapter adapter;
        if (referee.equalsIgnoreCase("Referee")) {
            editScoreRefereeAdapter = new EditScoreRefereeAdapter(this, refereeList);
            adapter = editScoreRefereeAdapter;
        } else {
            editScoreScoreKeeperAdapter = new EditScoreScoreKeeperAdapter(this, scorekeeperList);
            adapter = editScoreScoreKeeperAdapter;
        }
        rvEditScore.setAdapter(adapter);
        rvEditScore.setHasFixedSize(true);
        rvEditScore.setItemViewCacheSize(20);
        rvEditScore.setDrawingCacheEnabled(true);
        rvEditScore.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvEditScore.setNestedScrollingEnabled(false);
    }

    /**
     * Returns the name shown in the spinner of the lower total. Scores 1 and 3 return team one's
     * name. Equal or higher team-one scores return team two's name. A blank total on either side
     * returns "".
     */
    public String getLooserTeam() {
        String status = "";
        if (!TextUtils.isEmpty(etScoreOne.getText().toString().trim()) &&
                !TextUtils.isEmpty(etScoreTwo.getText().toString().trim())) {
            int etScoreOneValue = Integer.parseInt(etScoreOne.getText().toString()),
                    etScoreTwoValue = Integer.parseInt(etScoreTwo.getText().toString());
            if (etScoreOneValue < etScoreTwoValue) {
                status = spnTeamOneName.getSelectedItem().toString();
            } else {
                status = spnTeamTwoName.getSelectedItem().toString();
            }
        }
        return status;
    }

    /**
     * True only when both totals are non-blank, both parse as ints and they are equal. A parse
     * failure is logged and counts as no tie.
     */
    public boolean isTie() {
        boolean isTie = false;
        try {
            if (!TextUtils.isEmpty(etScoreOne.getText().toString().trim()) &&
                    !TextUtils.isEmpty(etScoreTwo.getText().toString().trim())) {
                int etScoreOneValue = Integer.parseInt(etScoreOne.getText().toString()),
                        etScoreTwoValue = Integer.parseInt(etScoreTwo.getText().toString());
                if (etScoreOneValue == etScoreTwoValue) {
                    isTie = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTie;
    }

    /**
     * Team one wins only on a strictly higher total; otherwise team two is used. The id comes from
     * an exact name match in listTeamByDivision. In edit mode each non-matching entry first stores
     * bean's id, which a later match overwrites. Example in edit mode: list [Lions(5), Tigers(7)]
     * with Tigers picked. At i=0 bean's team-two id is stored, and at i=1 it becomes "7". With no
     * match the result is bean's id in edit mode and "" in add mode.
     */
    public String getWinnerId() {
        String status = "";
        try {
            if (!TextUtils.isEmpty(etScoreOne.getText().toString().trim()) &&
                    !TextUtils.isEmpty(etScoreTwo.getText().toString().trim())) {
                int etScoreOneValue = Integer.parseInt(etScoreOne.getText().toString()),
                        etScoreTwoValue = Integer.parseInt(etScoreTwo.getText().toString());
                if (etScoreOneValue > etScoreTwoValue) {
                    for (int i = 0; i < listTeamByDivision.size(); i++) {
                        if (listTeamByDivision.get(i).getName().equals(spnTeamOneName.getSelectedItem().toString())) {
                            status = String.valueOf(listTeamByDivision.get(i).getId());
                            break;
                        } else if (isUpdate) {
                            status = bean.getTeam1id();
                        }
                    }
                } else {
                    for (int i = 0; i < listTeamByDivision.size(); i++) {
                        if (listTeamByDivision.get(i).getName().equals(spnTeamTwoName.getSelectedItem().toString())) {
                            status = String.valueOf(listTeamByDivision.get(i).getId());
                            break;
                        } else if (isUpdate) {
                            status = bean.getTeam2id();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Same comparison as getWinnerId, but it returns the name shown in the winning spinner. Ties
     * go to team two, and a blank total gives "".
     */
    public String getWinnerTeam() {
        String status = "";
        if (!TextUtils.isEmpty(etScoreOne.getText().toString().trim()) &&
                !TextUtils.isEmpty(etScoreTwo.getText().toString().trim())) {
            int etScoreOneValue = Integer.parseInt(etScoreOne.getText().toString()),
                    etScoreTwoValue = Integer.parseInt(etScoreTwo.getText().toString());
            if (etScoreOneValue > etScoreTwoValue) {
                status = spnTeamOneName.getSelectedItem().toString();
            } else {
                status = spnTeamTwoName.getSelectedItem().toString();
            }
        }
        return status;
    }

    /**
     * Leaving through back sets the shared updateScoreDialogStatus to 0. Only the success path of
     * dialogUpdateScoreMessage sets it to 1.
     */
    @Override
    public void onBackPressed() {
        com.lanlenor.eventmapwizard.ws.Utils.updateScoreDialogStatus = 0;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * Looks up every view used by the screen. The toolbar title depends on isUpdate, so this must
     * run after the extras are read.
     */
    public void initUI() {
        backimageView = (ImageView) findViewById(R.id.back_imageView);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(isUpdate ? getResources().getString(R.string.edit_game) : getResources().getString(R.string.add_game));

        cardView = (CardView) findViewById(R.id.cardView);
        spnFieldName = (Spinner) findViewById(R.id.spnFieldName);
        spnLocationName = (Spinner) findViewById(R.id.spnLocationName);
        txtDate = (TextView) findViewById(R.id.txtDate);
        spnDivisionName = (Spinner) findViewById(R.id.spnDivisionName);
        txtPoolName = (TextView) findViewById(R.id.txtPoolName);
        txtTime = (TextView) findViewById(R.id.txtTime);
        spnTeamOneName = (Spinner) findViewById(R.id.spnTeamOneName);
        spnTeamTwoName = (Spinner) findViewById(R.id.spnTeamTwoName);
        txtUpdate = (TextView) findViewById(R.id.txtUpdate);

        etScoreOne = (EditText) findViewById(R.id.etScoreOne);
        etScoreTwo = (EditText) findViewById(R.id.etScoreTwo);
        switchButtonScore_soccer = (SwitchCompat) findViewById(R.id.switchButtonScore_soccer);

        llReferee = (LinearLayout) findViewById(R.id.llReferee);
        tvReferee = (TextView) findViewById(R.id.tvReferee);
        lineReferee = findViewById(R.id.lineReferee);

        llScoreKeeper = (LinearLayout) findViewById(R.id.llScoreKeeper);
        tvScoreKeeper = (TextView) findViewById(R.id.tvScoreKeeper);
        lineScoreKeeper = findViewById(R.id.lineScoreKeeper);

        rvEditScore = (RecyclerView) findViewById(R.id.rvEditScore);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        txtDelete = (TextView) findViewById(R.id.txtDelete);
        rlPool = (RelativeLayout) findViewById(R.id.rlPool);

        // Each of these views is routed to onClick, which switches on the view id.
        backimageView.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        txtDelete.setOnClickListener(this);

        eth1TeamOne = (EditText) findViewById(R.id.eth1TeamOne);
        eth1TeamTwo = (EditText) findViewById(R.id.eth1TeamTwo);
        eth2TeamOne = (EditText) findViewById(R.id.eth2TeamOne);
        eth2TeamTwo = (EditText) findViewById(R.id.eth2TeamTwo);
        etOTTeamOne = (EditText) findViewById(R.id.etOTTeamOne);
        etOTTeamTwo = (EditText) findViewById(R.id.etOTTeamTwo);
        switchButtonLock_soccer = (SwitchCompat) findViewById(R.id.switchButtonLock_soccer);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Calendar c;
        int year, month, day, mHour, mMinute;

        // Loaded on every click but played only by the back arrow.
        final Animation myAnim = AnimationUtils.loadAnimation(EditScoreFootballHalvesActivity.this, R.anim.alpha);

        switch (id) {
            case R.id.back_imageView:
                backimageView.startAnimation(myAnim);
                this.finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            // The date picker opens on today's date. monthOfYear is zero-based, so month index 2
            // is written as 3. The text is month/day/year with no zero padding.
            case R.id.txtDate:
                c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        txtDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    }
                }, year, month, day).show();
                break;
            case R.id.txtTime:
                c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
                // Launch Time Picker Dialog
                new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        // Converts the 24-hour pick to 12-hour text. Examples: 0 becomes "12" AM,
                        // 9 becomes "09" AM, 12 stays "12" PM, and 15 becomes "03" PM. Minutes are
                        // always padded to two digits.
                        String am_pm = "AM";
                        if (hourOfDay > 12) {
                            hourOfDay -= 12;
                            am_pm = "PM";
                        } else if (hourOfDay == 0) {
                            hourOfDay += 12;
                        } else if (hourOfDay == 12) {
                            am_pm = "PM";
                        } else {
                            am_pm = "AM";
                        }
                        txtTime.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + " " + am_pm);
                    }
                }, mHour, mMinute, false).show();
                break;
            // Add mode creates the game. In edit mode a checked final-score switch sends the final
            // result with a winner, and an unchecked one saves the schedule and scores with status
            // "0". Any exception thrown while building a request is logged, and nothing is sent.
            case R.id.txtUpdate:
                try {
                    if (!isUpdate) {
                        addGameApiCall();
                    } else {
                        if (switchButtonScore_soccer.isChecked()) {
                            finalScoreApiCall();
                        } else {
                            updateScoreApiTournaments();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Opens the username dialog. The entry joins whichever list the current tab and button
            // label point to.
            case R.id.btnAdd:
                addRefereeOrScoreKeeper();
                break;
            // Asks for confirmation before the game is deleted on the server.
            case R.id.txtDelete:
                dialogDeleteSchedule();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the application's screen tracking each time it comes to the
        // front.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_edit_score_screen),
                "EditScoreFootballHalvesActivity");
    }

    // Fills the form with the values of the game being edited
    public void setData() {
        // Binds the location and field spinners first. Their listener then selects the saved field
        // once a location is chosen.
        setLocationAndField();
        txtDate.setText(bean.getScoredate());
        etScoreOne.setText(bean.getTeam1t());
        etScoreTwo.setText(bean.getTeam2t());
        if (bean.getPoolname() != null && bean.getPoolname().length() > 0) {
            txtPoolName.setText(bean.getPoolname());
        } else {
            txtPoolName.setText(getResources().getString(R.string.pool_name));
        }
        txtTime.setText(bean.getScoretime());
        // Each half and overtime box shows bean's value when the getter tested in its if is
        // non-null, and "0" otherwise.
        if (bean.getTeam1score() != null) {
            eth2TeamOne.setText(bean.getTeam1h2());
        } else {
            eth2TeamOne.setText("0");
        }
        if (bean.getTeam2score() != null) {
            eth2TeamTwo.setText(bean.getTeam2h2());
        } else {
            eth2TeamTwo.setText("0");
        }
        if (bean.getTeam1overtimescore() != null) {
            etOTTeamOne.setText(bean.getTeam1overtimescore());
        } else {
            etOTTeamOne.setText("0");
        }
        if (bean.getTeam2overtimescore() != null) {
            etOTTeamTwo.setText(bean.getTeam2overtimescore());
        } else {
            etOTTeamTwo.setText("0");
        }
        if (bean.getTeam1point() != null) {
            eth1TeamOne.setText(bean.getTeam1h1());
        } else {
            eth1TeamOne.setText("0");
        }
        if (bean.getTeam2point() != null) {
            eth1TeamTwo.setText(bean.getTeam2h1());
        } else {
            eth1TeamTwo.setText("0");
        }
        // status and locks are parsed as ints, and "1" turns the matching switch on. A value that
        // does not parse throws, which ends setData early; onCreate catches and logs it.
        if (Integer.parseInt(bean.getStatus()) == 1) {
            switchButtonScore_soccer.setChecked(true);
        }
        if (Integer.parseInt(bean.getLocks()) == 1) {
            switchButtonLock_soccer.setChecked(true);
        }
        // The lock listener is attached in onCreate only after setData runs, so checking the
        // switch above does not fire it. This direct call applies the lock state instead.
        setLocks();
    }

    /**
     * A checked lock disables the division, field, location and team spinners plus date and time,
     * and greys the date and time text. Unlocked league events enable all five spinners. Unlocked
     * events of other methods keep division and teams disabled and let only field and location
     * change. Date and time are re-enabled in both unlocked cases.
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
                boolean isEditable = isUpdate;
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

    @Override
    public void onProgressComplete(String message, String progressValues, Constant.REQUESTS requests) {

    }

    /**
     * Saves an edited game without a final result. It sends status "0" and an empty winnerid, with
     * no istie, winnerteam or looserteam. Division, pool and team ids come from bean rather than
     * from the spinners. League events post to the champion edit endpoint and other event methods
     * to the update-score endpoint, and both replies come back as RESULT_UPDATE_SCORE.
     */
    public void updateScoreApiTournaments() {
        JSONArray referefeArray = new JSONArray(), scorekeeperArray = new JSONArray();
        for (int i = 0; i < refereeList.size(); i++) {
            try {
                referefeArray.put(new JSONObject().put("referee", refereeList.get(i).getRefid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < scorekeeperList.size(); i++) {
            try {
                scorekeeperArray.put(new JSONObject().put("scorekeeper", scorekeeperList.get(i).getScorekeeperid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (connectionDetector.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("eventid", eventId));
            params.add(new Pair<>("divisionid", bean.getDivisionid()));
            // An empty field list sends "-" directly, without reading the spinner.
            if (listFieldName.size() > 0) {
                params.add(new Pair<>("fieldname", (spnFieldName.getSelectedItem() != null) ? spnFieldName.getSelectedItem().toString() : "-"));
            } else {
                params.add(new Pair<>("fieldname", "-"));
            }
            // Same position-to-index rule as when a game is added: 0 sends "", and p sends
            // locationList[p - 1]'s id.
            int locationPos = spnLocationName.getSelectedItemPosition();
            String locationId = "";
            if (locationPos != 0) {
                locationId = locationList.get(locationPos - 1).getLocationid();
            }
            params.add(new Pair<>("locationid", locationId));
            params.add(new Pair<>("id", String.valueOf(bean.getId())));
            params.add(new Pair<>("poolid", bean.getPoolid()));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime", txtTime.getText().toString()));
            params.add(new Pair<>("scoretype", String.valueOf(edittextType)));
            params.add(new Pair<>("referee", referefeArray.toString()));
            params.add(new Pair<>("scorekeeper", scorekeeperArray.toString()));
            params.add(new Pair<>("team1t", etScoreOne.getText().toString()));
            params.add(new Pair<>("team2t", etScoreTwo.getText().toString()));
            params.add(new Pair<>("team1h2", eth2TeamOne.getText().toString()));
            params.add(new Pair<>("team2h2", eth2TeamTwo.getText().toString()));
            params.add(new Pair<>("team1h1", eth1TeamOne.getText().toString()));
            params.add(new Pair<>("team2h1", eth1TeamTwo.getText().toString()));
            params.add(new Pair<>("team1overtimescore", etOTTeamOne.getText().toString()));
            params.add(new Pair<>("team2overtimescore", etOTTeamTwo.getText().toString()));
            params.add(new Pair<>("status", "0"));
            params.add(new Pair<>("team1id", bean.getTeam1id()));
            params.add(new Pair<>("team2id", bean.getTeam2id()));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", bean.getType()));
            params.add(new Pair<>("winnerid", ""));
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            if (switchButtonLock_soccer.isChecked()) {
                params.add(new Pair<>("locks", "1"));
            } else {
                params.add(new Pair<>("locks", "0"));
            }
            if (eventMethod.equalsIgnoreCase(getResources().getString(R.string.league))) {
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false)
                        .execute(Config.championScoreEdit_url);
            } else {
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false)
                        .execute(Config.updateScore_url);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scans every division and keeps the last one whose name matches exactly. Duplicate names
     * therefore resolve to the later id. No match, such as the add-division entry, gives "".
     */
    public String getDivisionId(String divisionName) {
        String status = "";
        for (int i = 0; i < divisionList.size(); i++) {
            if (divisionList.get(i).getName().equals(divisionName)) {
                status = String.valueOf(divisionList.get(i).getId());
            }
        }
        return status;
    }

    /**
     * The TBD entry maps to "". Otherwise an exact name match gives the id. In edit mode each miss
     * before the match stores bean's team-one id, so an unknown name ends with that id.
     */
    public String teamOneId(String team) {
        String status = "";
        if (!team.equals(getResources().getString(R.string.tbd))) {
            for (int i = 0; i < listTeamByDivision.size(); i++) {
                if (listTeamByDivision.get(i).getName().equals(team)) {
                    status = String.valueOf(listTeamByDivision.get(i).getId());
                    break;
                } else if (isUpdate) {
                    status = bean.getTeam1id();
                }
            }
        }
        return status;
    }

    /**
     * Same lookup as teamOneId, but the edit-mode fallback is bean's team-two id.
     */
    public String teamTwoId(String team) {
        String status = "";
        if (!team.equals(getResources().getString(R.string.tbd))) {
            for (int i = 0; i < listTeamByDivision.size(); i++) {
                if (listTeamByDivision.get(i).getName().equals(team)) {
                    status = String.valueOf(listTeamByDivision.get(i).getId());
                    break;
                } else if (isUpdate) {
                    status = bean.getTeam2id();
                }
            }
        }
        return status;
    }

    /**
     * Hides the progress dialog before anything else and ignores a null or empty reply. The
     * checkUserExist code is the only one handled. Any other code, or an exception outside the
     * JSON parse, only ends or logs.
     */
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS requestCode) {
        try {
            com.lanlenor.eventmapwizard.ws.Utils.hideProgressDialog();
            if (response == null || response.isEmpty()) {
                return;
            }
            int flag;
            JSONObject object;
            switch (requestCode) {
                case checkUserExist:
                    try {
                        object = new JSONObject(response);
                        // On success the name goes into the list chosen by btnAdd's label. An
                        // exact match on an existing id is refused with the "already exists"
                        // dialog. On failure the server's message is shown as a toast.
                        if (object.getBoolean("success")) {
                            String msgText;
                            flag = 1;
                            if (btnAdd.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_referee))) {
                                for (int i = 0; i < refereeList.size(); i++) {
                                    if (refereeList.get(i).getRefid().equals(username)) {
                                        flag = 0;
                                        break;
                                    }
                                }
                                if (flag == 1) {
                                    EditScoreRefereeModel model = new EditScoreRefereeModel();
                                    // The typed username itself is stored as the id, and it is
                                    // what the JSON arrays send later.
                                    model.setRefid(username);
                                    refereeList.add(model);
                                    editScoreRefereeAdapter.notifyDataSetChanged();
                                } else {
                                    msgText = getResources().getString(R.string.referee_exists);
                                    com.lanlenor.eventmapwizard.ws.Utils.dialogMessage(EditScoreFootballHalvesActivity.this, msgText);
                                }
                            } else {
                                for (int i = 0; i < scorekeeperList.size(); i++) {
                                    if (scorekeeperList.get(i).getScorekeeperid().equals(username)) {
                                        flag = 0;
                                        break;
                                    }
                                }
                                if (flag == 1) {
                                    EditScoreScoreKeeperModel model = new EditScoreScoreKeeperModel();
                                    model.setScorekeeperid(username);
                                    scorekeeperList.add(model);
                                    editScoreScoreKeeperAdapter.notifyDataSetChanged();
                                } else {
                                    msgText = getResources().getString(R.string.scorekeeper_exists);
                                    com.lanlenor.eventmapwizard.ws.Utils.dialogMessage(EditScoreFootballHalvesActivity.this, msgText);
                                }
                            }
                        } else {
                            com.lanlenor.eventmapwizard.ws.Utils.showToast(object.getString("message"), EditScoreFootballHalvesActivity.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives every AsyncVolleyRequest reply, keyed by the RESULT_ codes declared on this class.
     */
    @Override
    public void completeTask(String result, int requestCode) {
        switch (requestCode) {
            // Parses success and message and shows them in the result dialog. Its OK button closes
            // the screen only when success is true.
            case RESULT_UPDATE_SCORE:
                try {
                    UpdateScoreBean eventUpdateScoreBean = new Gson().fromJson(result, UpdateScoreBean.class);
                    boolean isUpdateScoreApi = eventUpdateScoreBean.getSuccess();
                    dialogUpdateScoreMessage(eventUpdateScoreBean.getMessage(), isUpdateScoreApi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Clears both team lists before parsing. An unsuccessful or empty reply, or a parse
            // error, also detaches both team spinner adapters.
            case RESULT_GET_DIVISIONS_BY_TEAM:
                listTeamByDivision.clear();
                listTeamName.clear();
                try {
                    Gson gson = new GsonBuilder().setDateFormat(com.lanlenor.eventmapwizard.ws.Utils.apiDateFormate).setPrettyPrinting().create();
                    // The local bean here hides the field only inside this try. The lines after
                    // the try read the edited game again.
                    TeamByDivisionMainObject bean = gson.fromJson(result, TeamByDivisionMainObject.class);
                    if (bean.getSuccess() && bean.getData().size() > 0) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            TeamByDivisionData teamByDivisionData = new TeamByDivisionData();
                            teamByDivisionData.setId(bean.getData().get(i).getId());
                            teamByDivisionData.setName(bean.getData().get(i).getName());
                            teamByDivisionData.setSeeding(bean.getData().get(i).getSeeding());
                            listTeamByDivision.add(teamByDivisionData);
                            listTeamName.add(bean.getData().get(i).getName());
                        }
                    } else {
                        spnTeamOneName.setAdapter(null);
                        spnTeamTwoName.setAdapter(null);
                    }
                } catch (Exception e) {
                    spnTeamOneName.setAdapter(null);
                    spnTeamTwoName.setAdapter(null);
                    e.printStackTrace();
                }
                // Appends TBD if missing and then the add-team entry. Example: a reply of [Lions,
                // Tigers] gives [Lions, Tigers, TBD, Add Team]. In edit mode team one selects the
                // last name equal to the game's team-one name and team two the first equal to its
                // team-two name. Either falls back to 0 when no name matches.
                if (listTeamName.size() > 0) {
                    if (isUpdate) {
                        int positionTeamOne = 0, positionTeamTwo = 0;

                        for (int i = 0; i < listTeamName.size(); i++) {
                            if (listTeamName.get(i).equals(bean.getTeam1name())) {
                                positionTeamOne = i;
                            }
                        }
                        if (!listTeamName.contains(getResources().getString(R.string.tbd))) {
                            listTeamName.add(getResources().getString(R.string.tbd));
                        }
                        listTeamName.add(getResources().getString(R.string.add_team));

                        spinnerArrayAdapterOne = new CustomSpinnerAdapter(EditScoreFootballHalvesActivity.this,R.layout.spinner_item_edit_score, listTeamName);
                        spnTeamOneName.setAdapter(spinnerArrayAdapterOne);
                        spnTeamOneName.setSelection(positionTeamOne);
                        for (int i = 0; i < listTeamName.size(); i++) {
                            if (listTeamName.get(i).equals(bean.getTeam2name())) {
                                positionTeamTwo = i;
                                break;
                            }
                        }
                        spinnerArrayAdapterTwo = new CustomSpinnerAdapter(EditScoreFootballHalvesActivity.this,R.layout.spinner_item_edit_score, listTeamName);
                        spnTeamTwoName.setAdapter(spinnerArrayAdapterTwo);
                        spnTeamTwoName.setSelection(positionTeamTwo);
                    } else {
                        if (!listTeamName.contains(getResources().getString(R.string.tbd))) {
                            listTeamName.add(getResources().getString(R.string.tbd));
                        }
                        listTeamName.add(getResources().getString(R.string.add_team));

                        spinnerArrayAdapterOne = new CustomSpinnerAdapter(EditScoreFootballHalvesActivity.this,R.layout.spinner_item_edit_score, listTeamName);
                        spnTeamOneName.setAdapter(spinnerArrayAdapterOne);
                        spnTeamTwoName.setSelection(0);
                        spinnerArrayAdapterTwo = new CustomSpinnerAdapter(EditScoreFootballHalvesActivity.this,R.layout.spinner_item_edit_score, listTeamName);
                        spnTeamTwoName.setAdapter(spinnerArrayAdapterTwo);
                        // More than three entries means at least two named teams before TBD and
                        // Add Team, so team two starts on the second name. Example: four entries
                        // select Tigers at index 1, while [Lions, TBD, Add Team] leaves index 0.
                        if (listTeamName.size() > 3) {
                            spnTeamTwoName.setSelection(1);
                        }
                    }
                }
                // Add mode stops here. Edit mode goes on to request the division list, which is
                // how it gets divisions after its teams.
                if (!isUpdate) {
                    return;
                }
                if (connectionDetector.isConnectingToInternet()) {
                    params.add(new Pair<>("eventid", eventId));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, this.params, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false)
                            .execute(Config.divisionpool_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            // Appends each division's name to divisionListId and its data to divisionList in the
            // same order. The pool entries are walked, but nothing new is stored for them.
            case RESULT_GET_DIVISION_POOL:
                try {
                    Gson gson = new GsonBuilder().setDateFormat(com.lanlenor.eventmapwizard.ws.Utils.apiDateFormate).setPrettyPrinting().create();
                    // The local bean here hides the field only inside this try. Outside it,
                    // bean.getDivisionid() reads the edited game.
                    ScoreBoardMainObjectBean bean = gson.fromJson(result, ScoreBoardMainObjectBean.class);
                    if (bean.getSuccess() && bean.getData().size() > 0) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            ScoreBoardData scoreBoardData = new ScoreBoardData();
                            scoreBoardData.setId(bean.getData().get(i).getId());
                            scoreBoardData.setName(bean.getData().get(i).getName());
                            scoreBoardData.setPools(bean.getData().get(i).getPools());
                            scoreBoardData.setHas_pool(bean.getData().get(i).getHas_pool());
                            for (int k = 0; k < scoreBoardData.getPools().size(); k++) {
                                ScoreBoardPools pools = new ScoreBoardPools();
                                pools.setId(scoreBoardData.getPools().get(k).getId());
                                pools.setName(scoreBoardData.getPools().get(k).getName());
                            }
                            divisionListId.add(bean.getData().get(i).getName());
                            divisionList.add(scoreBoardData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With no divisions, the division spinner gets no adapter and no team request
                // follows.
                if (divisionListId.size() <= 0) {
                    return;
                }
                // Edit mode selects the division whose id equals the game's division id,
                // defaulting to 0. Add mode takes the first division as divisionId. In both modes
                // the add-division entry is appended after the real names.
                if (isUpdate) {
                    int divisionPos = 0;
                    for (int i = 0; i < divisionList.size(); i++) {
                        if (divisionList.get(i).getId().equals(bean.getDivisionid())) {
                            divisionPos = i;
                            break;
                        }
                    }
                    divisionListId.add(getResources().getString(R.string.add_division));
                    ArrayAdapter divisionAdapter = new ArrayAdapter<String>(EditScoreFootballHalvesActivity.this,R.layout.spinner_item, R.id.txtSpinner, divisionListId);
                    spnDivisionName.setAdapter(divisionAdapter);
                    spnDivisionName.setSelection(divisionPos);
                } else {
                    divisionId = divisionList.get(0).getId();

                    divisionListId.add(getResources().getString(R.string.add_division));
                    ArrayAdapter divisionAdapter = new ArrayAdapter<String>(EditScoreFootballHalvesActivity.this,R.layout.spinner_item, R.id.txtSpinner, divisionListId);
                    spnDivisionName.setAdapter(divisionAdapter);
                }
                // Edit mode already has its teams. Add mode requests the teams of the first
                // division.
                if (isUpdate) {
                    return;
                }
                if (connectionDetector.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("divisionid", divisionList.get(0).getId()));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this,
                            RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false)
                            .execute(Config.TeamsbyDivision_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case RESULT_ADD_SCORE:
                try {
                    AddScoreBean addScoreBean = new Gson().fromJson(result, AddScoreBean.class);
                    boolean isAddScoreApi = addScoreBean.getSuccess();
                    dialogUpdateScoreMessage(addScoreBean.getMessage(), isAddScoreApi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Asks before removing a referee. The dialog cannot be dismissed by back or an outside tap.
     * Yes removes the entry at the adapter's position and refreshes the list. The fade-in on the
     * tapped text is only visual, since the dialog closes right after it starts.
     */
    @Override
    public void onDeleteRefereeClick(final int position) {
        final Dialog dialog = new Dialog(EditScoreFootballHalvesActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtDialogBrackets = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(getResources().getString(R.string.delete_referee_msg));
        final TextView txtNo = (TextView) dialog.findViewById(R.id.txtBracket_no);
        txtNo.setText(getResources().getString(R.string.no));
        final TextView txtYes = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        txtYes.setText(getResources().getString(R.string.yes));
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation alpha = new AlphaAnimation(0.3F, 1.0F);
                alpha.setDuration(1000);
                txtYes.startAnimation(alpha);
                refereeList.remove(position);
                editScoreRefereeAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation alpha = new AlphaAnimation(0.3F, 1.0F);
                alpha.setDuration(1000);
                txtNo.startAnimation(alpha);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Same confirmation flow as the referee delete, applied to scorekeeperList and its adapter.
     */
    @Override
    public void onDeleteScoreKeeperClick(final int position) {
        final Dialog dialog = new Dialog(EditScoreFootballHalvesActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtDialogBrackets = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(getResources().getString(R.string.delete_scorekeeper_msg));
        final TextView txtNo = (TextView) dialog.findViewById(R.id.txtBracket_no);
        txtNo.setText(getResources().getString(R.string.no));
        final TextView txtYes = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        txtYes.setText(getResources().getString(R.string.yes));
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation alpha = new AlphaAnimation(0.3F, 1.0F);
                alpha.setDuration(1000);
                txtYes.startAnimation(alpha);
                scorekeeperList.remove(position);
                editScoreScoreKeeperAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation alpha = new AlphaAnimation(0.3F, 1.0F);
                alpha.setDuration(1000);
                txtNo.startAnimation(alpha);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows the server's message whatever the outcome and closes the screen only on success. A
     * NullPointerException, for example from a reply that parses to null, is only logged.
     */
    public void deleteResponse(String result) {
        Gson gson = new GsonBuilder().setDateFormat(com.lanlenor.eventmapwizard.ws.Utils.apiDateFormate).setPrettyPrinting().create();
        try {
            EditDivisionMainObject bean = gson.fromJson(result, EditDivisionMainObject.class);
            boolean status = bean.getSuccess();
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            if (status) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the edited game with a Volley DELETE request. The token and the game id travel in
     * the query string. A blocking progress dialog is dismissed in both callbacks. A network error
     * only closes it, with no message. Each call creates its own request queue.
     */
    public void deleteScheduleApiCall() {
        String deleteUrl = Config.championScoreDelete_url + "?token=" + MyConstants.token
                + "&id=" + bean.getId();
        if (connectionDetector.isConnectingToInternet()) {
            final ProgressDialog pDialog = new ProgressDialog(EditScoreFootballHalvesActivity.this);
            pDialog.setMessage(getResources().getString(R.string.please_wait));
            pDialog.setCancelable(false);
            pDialog.show();
            StringRequest stringRequest;
            RequestQueue rQueue;
            stringRequest = new StringRequest(Request.Method.DELETE, deleteUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            pDialog.dismiss();
                            deleteResponse(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                }
            });
            rQueue = Volley.newRequestQueue(EditScoreFootballHalvesActivity.this);
            rQueue.add(stringRequest);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Non-cancelable confirmation. Yes starts the delete request and closes this dialog; the
     * delete reply is then handled in deleteResponse.
     */
    public void dialogDeleteSchedule() {
        final Dialog dialog = new Dialog(EditScoreFootballHalvesActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtDialogBrackets = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(getResources().getString(R.string.delete_Schedule_msg));
        TextView txtNo = (TextView) dialog.findViewById(R.id.txtBracket_no);
        txtNo.setText(getResources().getString(R.string.no));
        TextView txtYes = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        txtYes.setText(getResources().getString(R.string.yes));
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteScheduleApiCall();
                dialog.dismiss();
            }
        });
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows a save result. On success OK sets the shared updateScoreDialogStatus to 1 and closes
     * the screen. On failure it only closes the dialog, leaving the form as typed so it can be
     * corrected and saved again.
     */
    public void dialogUpdateScoreMessage(String msg, final boolean isUpdateScore) {
        final Dialog dialog = new Dialog(EditScoreFootballHalvesActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        TextView txtMsg = (TextView) dialog.findViewById(R.id.txtDialogMsg);
        txtMsg.setText(msg);
        TextView eventDialogs = (TextView) dialog.findViewById(R.id.txtDialogOk);
        eventDialogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdateScore) {
                    dialog.dismiss();
                    com.lanlenor.eventmapwizard.ws.Utils.updateScoreDialogStatus = 1;
                    EditScoreFootballHalvesActivity.this.finish();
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
     * Saves an edited game as final with status "1". The winner and loser values are computed
     * before the connectivity check. A tie sends istie "1" without winner fields; otherwise
     * winnerid and winnerteam are sent without an istie key. looserteam is sent in both cases. Ids
     * and the endpoint choice follow the same rules as updateScoreApiTournaments.
     */
    public void finalScoreApiCall() {
        JSONArray referefeArray = new JSONArray(), scorekeeperArray = new JSONArray();
        for (int i = 0; i < refereeList.size(); i++) {
            try {
                referefeArray.put(new JSONObject().put("referee", refereeList.get(i).getRefid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < scorekeeperList.size(); i++) {
            try {
                scorekeeperArray.put(new JSONObject().put("scorekeeper", scorekeeperList.get(i).getScorekeeperid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String winnerId = getWinnerId();
        String winnerTeam = getWinnerTeam();
        String looserTeam = getLooserTeam();
        if (connectionDetector.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("divisionid", bean.getDivisionid()));
            params.add(new Pair<>("eventid", eventId));
            if (listFieldName.size() > 0) {
                params.add(new Pair<>("fieldname", (spnFieldName.getSelectedItem() != null) ? spnFieldName.getSelectedItem().toString() : "-"));
            } else {
                params.add(new Pair<>("fieldname", "-"));
            }
            int locationPos = spnLocationName.getSelectedItemPosition();
            String locationId = "";
            if (locationPos != 0) {
                locationId = locationList.get(locationPos - 1).getLocationid();
            }
            params.add(new Pair<>("locationid", locationId));
            params.add(new Pair<>("id", String.valueOf(bean.getId())));
            params.add(new Pair<>("looserteam", looserTeam));
            params.add(new Pair<>("poolid", bean.getPoolid()));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime", txtTime.getText().toString()));
            params.add(new Pair<>("scoretype", String.valueOf(edittextType)));
            params.add(new Pair<>("status", "1"));
            params.add(new Pair<>("referee", referefeArray.toString()));
            params.add(new Pair<>("scorekeeper", scorekeeperArray.toString()));
            params.add(new Pair<>("team1t", etScoreOne.getText().toString()));
            params.add(new Pair<>("team2t", etScoreTwo.getText().toString()));
            params.add(new Pair<>("team1h1", eth1TeamOne.getText().toString()));
            params.add(new Pair<>("team2h1", eth1TeamTwo.getText().toString()));
            params.add(new Pair<>("team1h2", eth2TeamOne.getText().toString()));
            params.add(new Pair<>("team2h2", eth2TeamTwo.getText().toString()));
            params.add(new Pair<>("team1overtimescore", etOTTeamOne.getText().toString()));
            params.add(new Pair<>("team2overtimescore", etOTTeamTwo.getText().toString()));
            params.add(new Pair<>("team1id", bean.getTeam1id()));
            params.add(new Pair<>("team2id", bean.getTeam2id()));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", bean.getType()));
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            if (isTie()) {
                params.add(new Pair<>("istie", "1"));
            } else {
                params.add(new Pair<>("winnerid", winnerId));
                params.add(new Pair<>("winnerteam", winnerTeam));
            }
            if (switchButtonLock_soccer.isChecked()) {
                params.add(new Pair<>("locks", "1"));
            } else {
                params.add(new Pair<>("locks", "0"));
            }
            if (eventMethod.equalsIgnoreCase(getResources().getString(R.string.league))) {
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false)
                        .execute(Config.championScoreEdit_url);
            } else {
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false)
                        .execute(Config.updateScore_url);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProgressUpdate(String progressValues, int typeOfProgress) {

    }

}
