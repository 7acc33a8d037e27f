/*
 * Lets the user create a new game or edit an existing one, with four quarter scores, an overtime
 * score and a total for each of two teams, plus location, field, date, time, lock and final flags,
 * and lists of referees and scorekeepers. In edit mode the game arrives as a serialized bean, its
 * fields are copied into the views, and the team list is loaded before the division list; in add
 * mode the divisions load first and the first division's teams follow. Every server reply comes
 * back through completeTask, which switches on the request code and fills the spinners that the
 * save calls later read. Saving sends the form as POST pairs built in the shared params list: a
 * new game goes to the add endpoint, and an edit goes to the edit endpoint with status 0 or 1
 * depending on the final switch. Each referee or scorekeeper name is checked with the server in
 * onTaskCompleted before it joins its list, and removals are confirmed in a dialog.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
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
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen controller for one game's score. It acts as its own click listener, as the callback for
 * both request helpers, and as the delete callback for the referee and scorekeeper adapters, so
 * every reply and row action is handled in this class.
 */
public class EditScoreFootballQuarterLeagueActivity extends AppCompatActivity implements View.OnClickListener,
        CompleteTaskListner1, AsyncTaskListener, EditScoreRefereeAdapter.OnDelete, EditScoreScoreKeeperAdapter.OnDelete {
    private ImageView backimageView;
    private TextView toolbar_title;
    private Spinner spnFieldName, spnLocationName, spnDivision_league, spnteamTwo_league, spnteamOne_league;
    private TextView txtDate, txtTime;
    private TextView txtUpdateLeague,txtDelete;
    private SwitchCompat switchButtonFinal, switchButtonLock;
    /**
     * Score inputs for team one and team two. The save calls send their text exactly as typed, and
     * only the two total fields are parsed to decide the winner, the loser and whether the game is
     * a tie.
     */
    private EditText et_one_qOne, et_one_qTwo, et_one_qThree, et_one_qFour, et_one_ot, et_one_total,
            et_two_qOne, et_two_qtwo, et_two_qthree, et_two_qfour, et_two_ot, et_two_total ;
    /**
     * Referees for this game, taken from the bean in edit mode. The save calls read getRefid from
     * each entry and onTaskCompleted appends to this list.
     */
    private ArrayList<EditScoreRefereeModel> refereeList = new ArrayList<>();
    /**
     * Scorekeepers for this game. They are handled the same way as refereeList, but each entry is
     * keyed by getScorekeeperid.
     */
    private ArrayList<EditScoreScoreKeeperModel> scorekeeperList = new ArrayList<>();
    private LinearLayout llReferee,llScoreKeeper;
    private TextView tvReferee,tvScoreKeeper;
    private View lineReferee,lineScoreKeeper;
    private RecyclerView rvEditScore;
    private EditScoreRefereeAdapter editScoreRefereeAdapter;
    private EditScoreScoreKeeperAdapter editScoreScoreKeeperAdapter;
    private Button btnAdd;
    private TextView txt_TeamOneName,txt_TeamTwoName;
    /**
     * eventId and eventMethod come from the intent; eventMethod is compared with the league string
     * to decide which spinners can be edited. divisionId holds the division picked in the spinner
     * and is passed to the team request and the add-team screen.
     */
    private String eventId,eventMethod,divisionId;
    /**
     * Request codes passed to AsyncVolleyRequest; completeTask uses them to choose how to parse
     * each reply.
     */
    public final int RESULT_UPDATE_SCORE = 0, RESULT_GET_DIVISIONS_BY_TEAM = 1,RESULT_GET_DIVISION_POOL = 2,RESULT_ADD_SCORE = 3;
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Shared POST pairs for every AsyncVolleyRequest here. The three save calls clear it first,
     * while the team and division loads append to whatever it already holds.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Team names for both team spinners: the server's names, then the TBD string if it is not
     * already present, then the add_team entry last. The spinner listeners treat the last index as
     * the add-team action.
     */
    private final ArrayList<String> listTeamName = new ArrayList<>();
    /**
     * listFieldName backs the field spinner and is rebuilt each time a location is picked.
     * locationNameList holds the default entry at index 0, followed by one name per entry left in
     * locationList.
     */
    private ArrayList<String> listFieldName = new ArrayList<>(),locationNameList = new ArrayList<>();
    /**
     * Location and field pins from the intent. A field belongs to a location when their location
     * ids are equal, and a field with an empty location id belongs to the default entry.
     */
    private ArrayList<EventPointsModel> locationList = new ArrayList<>(), fieldList = new ArrayList<>();
    /**
     * Adapters for the two team spinners. Each team listener calls setItemToHide on the other
     * spinner's adapter with the chosen team's index.
     */
    private CustomSpinnerAdapter spinnerArrayAdapterTwo,spinnerArrayAdapterOne;
    /**
     * Id, name and seeding of each team returned for the division. Team ids are found by matching
     * a spinner's selected name against this list.
     */
    private final ArrayList<TeamByDivisionData> listTeamByDivision = new ArrayList<>();
    /**
     * Sent as scoretype by every save call. Nothing in this class assigns it, so it keeps the int
     * default of 0.
     */
    private int edittextType;
    /**
     * The game being edited, read from the UPDATESCORE extra. In edit mode it supplies the initial
     * values, the game id, the type, the division id and the fallback team ids.
     */
    private ScoreBoardViewScheduleData bean;
    /**
     * True when editing an existing game and false when adding one; it picks the labels, the load
     * order and the save endpoint.
     */
    private boolean isUpdate;
    /**
     * Division names, not ids, shown in the division spinner, with the add_division entry appended
     * last. Index i matches divisionList.get(i) for every entry except that last one.
     */
    private final ArrayList<String> divisionListId = new ArrayList<>();
    /**
     * Division records in the same order as divisionListId; they give the id for a selected
     * spinner position and the id-to-name lookup in getDivisionId.
     */
    private final ArrayList<ScoreBoardData> divisionList = new ArrayList<>();
    /**
     * The last name entered in the add dialog. onTaskCompleted adds it to a list once the server
     * reports that the user exists.
     */
    private String username =  "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_score_football_league);
        // Any failure while reading the extras is only logged, so the fields keep their defaults,
        // for example isUpdate stays false and the lists keep their empty initial values.
        try {
            Intent intent = getIntent();
            eventId = intent.getStringExtra("EVENTID");
            eventMethod = intent.getStringExtra("EVENTMETHOD");
            listFieldName = intent.getStringArrayListExtra("FIELDNAME_LIST");
            bean = (ScoreBoardViewScheduleData) intent.getSerializableExtra("UPDATESCORE");
            locationList = (ArrayList<EventPointsModel>) intent.getSerializableExtra("LOCATION_NAME_LIST");
            fieldList = (ArrayList<EventPointsModel>) intent.getSerializableExtra("FIELD_LIST");
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // getBoolean returns false when the key is missing, so an intent without isUpdate
                // opens the add flow.
                isUpdate = bundle.getBoolean("isUpdate");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after the extras are read, because the toolbar title depends on isUpdate, and
        // before anything below touches a view.
        initUI();
        locationNameList.clear();
        locationNameList.add(getResources().getString(R.string.default_destination));
        // Drops locations with an empty name and collects the rest after the default entry.
        // remove(i--) makes the next pass look at the same index again: for [A, "", B], index 1 is
        // removed and B moves into slot 1 and is then added. That keeps locationNameList position
        // p pointing at locationList.get(p - 1).
        for (int i = 0; i < locationList.size(); i++) {
            if (!TextUtils.isEmpty(locationList.get(i).getLocationname())) {
                locationNameList.add(locationList.get(i).getLocationname());
            } else {
                locationList.remove(i--);
            }
        }
        // Hooks up the referee and scorekeeper tabs; setDataInList below then shows the referee
        // list by default.
        bindWidgetEvents();

        // The delete action is offered only when editing a league game; in every other case it is
        // hidden.
        if(eventMethod.equalsIgnoreCase(getResources().getString(R.string.league)) && isUpdate)
            txtDelete.setVisibility(View.VISIBLE);
        else
            txtDelete.setVisibility(View.GONE);

        // Edit mode: first requests the teams for the bean's division. When that reply arrives,
        // completeTask requests the division list.
        if (isUpdate) {
            // These lists now come from the bean, so later additions and removals change the lists
            // that the bean returned.
            refereeList = bean.getRefereeList();
            scorekeeperList = bean.getScoreKeeperList();
            setDataInList("Referee");
            txtUpdateLeague.setText(getResources().getString(R.string.update));
            if (cd.isConnectingToInternet()) {
                // Appends to the shared params without clearing it first; see the params field.
                params.add(new Pair<>("divisionid", bean.getDivisionid()));
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false).execute(Config.TeamsbyDivision_url);
            } else
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            // Add mode: the button reads "save", the location and field spinners are filled now,
            // and the divisions for the event are requested. completeTask then loads the teams of
            // the first division.
            txtUpdateLeague.setText(getResources().getString(R.string.save));
            setDataInList("Referee");
            setLocationAndField();
            if (cd.isConnectingToInternet()) {
                params.add(new Pair<>("eventid", eventId));
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false).execute(Config.divisionpool_url);
            } else
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        // setData runs only in edit mode. A bad status or locks value makes it throw, and the
        // remaining steps in setData are then skipped.
        try {
            if (isUpdate)
                setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Toggling the lock reapplies setLocks, which enables or disables the spinners and the
        // date and time views.
        switchButtonLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLocks();
            }
        });

        spnDivision_league.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The last entry is the add_division item appended in completeTask, so picking it
                // opens the add-division screen instead of choosing a division.
                if (position == divisionListId.size() - 1) {
                    Intent intent = new Intent(EditScoreFootballQuarterLeagueActivity.this, AddDivisionActivity.class);
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_METHOD", eventMethod);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    // Positions before the last entry line up with divisionList, so this is the id
                    // of the chosen division.
                    divisionId = divisionList.get(position).getId();
                    // Only add mode reloads the teams when the division changes; in edit mode the
                    // team list stays as loaded for the bean's division.
                    if (!isUpdate) {
                        getTeams();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnteamOne_league.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Passes the chosen team's index to setItemToHide on the team two adapter. Only
                // the first case-insensitive name match is used.
                String teamName = spnteamOne_league.getSelectedItem().toString();
                if(teamName != null && ! TextUtils.isEmpty(teamName)) {
                    // Stops before the last index so the add_team entry is never passed to
                    // setItemToHide.
                    for (int k = 0; k < listTeamName.size() - 1; k++) {
                        if (listTeamName.get(k).equalsIgnoreCase(teamName)) {
                            spinnerArrayAdapterTwo.setItemToHide(k);
                            spinnerArrayAdapterTwo.notifyDataSetChanged();
                            break;
                        }
                    }
                }

                // Picking the last entry, add_team, opens the add-team screen. For example, with
                // three teams the list is [T1, T2, T3, TBD, add_team], so position 4 triggers
                // this.
                if (position == listTeamName.size() - 1) {
                    Intent intent = new Intent(EditScoreFootballQuarterLeagueActivity.this, AddTeamFromDivisionActivity.class);
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_METHOD", eventMethod);
                    // Edit mode uses the bean's division and add mode uses the division picked in
                    // the spinner.
                    intent.putExtra("DIVISION_ID", isUpdate ? bean.getDivisionid() : divisionId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnteamTwo_league.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Mirror of the team one listener: the chosen name is passed to setItemToHide on
                // team one's adapter.
                String teamName = spnteamTwo_league.getSelectedItem().toString();
                if(teamName != null && ! TextUtils.isEmpty(teamName)) {
                    for (int k = 0; k < listTeamName.size() - 1; k++) {
                        if (listTeamName.get(k).equalsIgnoreCase(teamName)) {
                            spinnerArrayAdapterOne.setItemToHide(k);
                            spinnerArrayAdapterOne.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                // Same add_team handling as team one, using the last index of the shared
                // listTeamName.
                if (position == listTeamName.size() - 1) {
                    Intent intent = new Intent(EditScoreFootballQuarterLeagueActivity.this, AddTeamFromDivisionActivity.class);
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_METHOD", eventMethod);
                    intent.putExtra("DIVISION_ID", isUpdate ? bean.getDivisionid() : divisionId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void bindWidgetEvents() {
        // The referee tab highlights itself, dims the scorekeeper tab and relabels the add button.
        // onTaskCompleted later reads that label to decide which list a checked name joins.
        llReferee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvReferee.setTextColor(getResources().getColor(R.color.colorPrimary));
                lineReferee.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvScoreKeeper.setTextColor(getResources().getColor(R.color.default_font_color));
                lineScoreKeeper.setBackgroundColor(getResources().getColor(R.color.transparent));
                // This text is compared in onTaskCompleted; changing it without changing that
                // check would send every new name to the scorekeeper list.
                btnAdd.setText(getResources().getString(R.string.add_referee));
                setDataInList("Referee");
            }
        });

        llScoreKeeper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvScoreKeeper.setTextColor(getResources().getColor(R.color.colorPrimary));
                lineScoreKeeper.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvReferee.setTextColor(getResources().getColor(R.color.default_font_color));
                lineReferee.setBackgroundColor(getResources().getColor(R.color.transparent));
                btnAdd.setText(getResources().getString(R.string.add_scorekeeper));
                // Switches the shared RecyclerView to the scorekeeper list.
                setDataInList("Scorekeeper");
            }
        });

    }

    /**
     * Attaches a fresh adapter for the chosen list to the single RecyclerView. Any type other than
     * "Referee", compared without case, shows scorekeepers.
     */
    private void setDataInList(String type) {
        RecyclerView.Adapter adapter;
        rvEditScore.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        if(type.equalsIgnoreCase("Referee")){
             // Each call wraps the same refereeList in a new adapter and stores it, so
             // onTaskCompleted and the delete callback notify the adapter that is currently shown.
             adapter = new EditScoreRefereeAdapter(this,refereeList);
            editScoreRefereeAdapter = (EditScoreRefereeAdapter) adapter;
            }else {
            // The scorekeeper adapter field is set only once the scorekeeper tab has been shown at
            // least once.
            adapter = new EditScoreScoreKeeperAdapter(this,scorekeeperList);
            editScoreScoreKeeperAdapter = (EditScoreScoreKeeperAdapter) adapter;
        }
        rvEditScore.setAdapter(adapter);
        rvEditScore.setHasFixedSize(true);
        rvEditScore.setItemViewCacheSize(20);
        rvEditScore.setDrawingCacheEnabled(true);
        rvEditScore.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvEditScore.setNestedScrollingEnabled(false);

    }

    @Override
    public void onBackPressed() {
        // Clears the shared dialog-status flag before leaving; dialogUpdateScoreMessage sets it to
        // 1 only after a successful save.
        Utils.updateScoreDialogStatus = 0;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    private void setLocationAndField() {
        // The location spinner shows locationNameList, whose index 0 is the default entry with no
        // location.
        final ArrayAdapter<String> locationNameAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, locationNameList);
        spnLocationName.setAdapter(locationNameAdapter);

        spnLocationName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // The default entry lists only fields whose location id is empty; the pin
                    // names are shown with "_white" removed.
                    if (position == 0) {
                        listFieldName.clear();
                        for (int j = 0; j < fieldList.size(); j++) {
                            if (TextUtils.isEmpty(fieldList.get(j).getLocationid()))
                                listFieldName.add(fieldList.get(j).getPinName().replace("_white", ""));
                        }
                    } else {
                        listFieldName.clear();
                        for (int j = 0; j < fieldList.size(); j++) {
                            // Any other position p lists the fields whose location id equals
                            // locationList.get(p - 1)'s id, the same offset set up in onCreate.
                            if (locationList.get(position - 1).getLocationid().equals(fieldList.get(j).getLocationid()))
                                listFieldName.add(fieldList.get(j).getPinName().replace("_white", ""));

                        }
                    }
                    // After sorting, "-" is put at index 0, so the field spinner starts on "-" and
                    // always has at least that one entry, even when no field matches.
                    if (listFieldName.size() > 0) {
                        Utils.sortDataFieldMap(listFieldName);
                        listFieldName.add(0, "-");
                    } else {
                        listFieldName.add("-");
                    }
                    final ArrayAdapter<String> fieldNameAdapter = new ArrayAdapter<>(EditScoreFootballQuarterLeagueActivity.this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, listFieldName);
                    spnFieldName.setAdapter(fieldNameAdapter);
                    // Preselects the bean's field name, compared without case. If bean is null,
                    // this throws and the catch below skips the remaining steps, but the adapter
                    // set above stays in place.
                    for (int k = 0; k < listFieldName.size(); k++) {
                        if (listFieldName.get(k).equalsIgnoreCase(bean.getFieldname())) {
                            spnFieldName.setSelection(k);
                            break;
                        }
                    }
                    // When only "-" is present, touching the field spinner shows the no-field
                    // message. Returning false lets the touch continue to the spinner.
                    if (listFieldName.size() < 2) {
                        spnFieldName.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                Utils.showToast(EditScoreFootballQuarterLeagueActivity.this.getResources().getString(R.string.no_field_available), EditScoreFootballQuarterLeagueActivity.this);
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

    @Override
    public void onClick(View view) {
        final Animation zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        final Calendar cldr = Calendar.getInstance();
        // Dispatches on the clicked view's id; the back icon, the save text, the date and time
        // views, the add button and the delete text all share this handler.
        switch (view.getId()) {
            case R.id.imageView1:
                backimageView.startAnimation(zoomAnimation);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            case R.id.txtUpdateLeague:
                txtUpdateLeague.startAnimation(zoomAnimation);
                try {
                    // Add mode always posts a new game. Edit mode posts a final score when the
                    // final switch is on and a plain update when it is off.
                    if (!isUpdate) {
                        addGameApiCall();
                    } else {
                        if (switchButtonFinal.isChecked()) {
                            finalScoreApiCall();
                        } else {
                            updateScoreApiCall();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.txtDate:
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);

                // date picker dialog
                DatePickerDialog picker = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so 1 is added before it is written as
                                // month/day/year; month 0 with day 5 becomes "1/5/" followed by
                                // the year.
                                txtDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                            }
                        }, year, month, day);
                picker.show();
                break;

            case R.id.txtTime:
                int hour = cldr.get(Calendar.HOUR_OF_DAY);
                int minutes = cldr.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Converts the 24-hour value to a 12-hour one: 13 becomes 01 PM, 0 becomes
                        // 12 AM, 12 stays 12 PM and 9 becomes 09 AM. Both hour and minute are
                        // padded to two digits.
                        String state = "AM";
                        if (hourOfDay > 12) {
                            hourOfDay -= 12;
                            state = "PM";
                        } else if (hourOfDay == 0) {
                            hourOfDay += 12;
                        } else if (hourOfDay == 12) {
                            state = "PM";
                        }
                        txtTime.setText(String.format("%02d", hourOfDay) + ":"
                                + String.format("%02d", minute) + " " + state);
                    }
                }, hour, minutes, false);
                timePickerDialog.show();
                break;

            case R.id.btnAdd:
                // Opens the name dialog; the label on btnAdd decides later which list receives the
                // name.
                addRefereeOrScoreKeeper();
                break;

            case R.id.txtDelete:
                txtDelete.startAnimation(zoomAnimation);
                // Asks for confirmation before deleteScheduleApiCall runs.
                dialogDeleteScore();
                break;

        }

    }

    /**
     * Looks up every view and sets this activity as the click listener for the back icon, the save
     * and delete texts, the date and time views and the add button. It must run before any other
     * method touches these fields.
     */
    public void initUI() {
        backimageView = findViewById(R.id.imageView1);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        // Reads isUpdate, so onCreate calls this only after parsing the extras.
        toolbar_title.setText(isUpdate ? getResources().getString(R.string.edit_game) : getResources().getString(R.string.add_game));

        spnFieldName = findViewById(R.id.spnFieldName);
        spnLocationName = findViewById(R.id.spnLocationName);
        txtDate = findViewById(R.id.txtDate);
        txtTime = findViewById(R.id.txtTime);
        txtUpdateLeague = findViewById(R.id.txtUpdateLeague);
        txtDelete = findViewById(R.id.txtDelete);
        switchButtonFinal = findViewById(R.id.switchButtonFinal);
        switchButtonLock = findViewById(R.id.switchButtonLock);
        llReferee = findViewById(R.id.llReferee);
        tvReferee = findViewById(R.id.tvReferee);
        lineReferee = findViewById(R.id.lineReferee);
        llScoreKeeper = findViewById(R.id.llScoreKeeper);
        tvScoreKeeper = findViewById(R.id.tvScoreKeeper);
        lineScoreKeeper = findViewById(R.id.lineScoreKeeper);
        rvEditScore = findViewById(R.id.rvEditScore);
        btnAdd = findViewById(R.id.btnAdd);

        btnAdd.setOnClickListener(this);
        backimageView.setOnClickListener(this);
        txtUpdateLeague.setOnClickListener(this);
        txtDelete.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        et_one_qOne = findViewById(R.id.et_one_qOne);
        et_one_qTwo = findViewById(R.id.et_one_qTwo);
        et_one_qThree = findViewById(R.id.et_one_qThree);
        et_one_qFour = findViewById(R.id.et_one_qFour);
        et_one_ot = findViewById(R.id.et_one_ot);
        et_one_total = findViewById(R.id.et_one_total);

        et_two_qOne = findViewById(R.id.et_two_qOne);
        et_two_qtwo = findViewById(R.id.et_two_qtwo);
        et_two_qthree = findViewById(R.id.et_two_qthree);
        et_two_qfour = findViewById(R.id.et_two_qfour);
        et_two_ot = findViewById(R.id.et_two_ot);
        et_two_total = findViewById(R.id.et_two_total);
        txt_TeamOneName=findViewById(R.id.txt_TeamOneName);
        txt_TeamTwoName=findViewById(R.id.txt_TeamTwoName);
        spnDivision_league = findViewById(R.id.spnDivision_league);
        spnteamTwo_league = findViewById(R.id.spnteamTwo_league);
        spnteamOne_league = findViewById(R.id.spnteamOne_league);

    }

    /**
     * Copies the bean into the form in edit mode. Field, location and team spinners come from
     * setLocationAndField and completeTask, not from here.
     */
    public void setData() {
        setLocationAndField();
        txtDate.setText(bean.getScoredate());
        txtTime.setText(bean.getScoretime());
        txt_TeamOneName.setText(bean.getTeam1name());
        txt_TeamTwoName.setText(bean.getTeam2name());
        // Each score view is set only when the bean has a value, so a null leaves the view's
        // layout text unchanged.
        if (bean.getTeam1q1() != null)
            et_one_qOne.setText(bean.getTeam1q1());
        if (bean.getTeam1q2() != null)
            et_one_qTwo.setText(bean.getTeam1q2());
        if (bean.getTeam1q3() != null)
            et_one_qThree.setText(bean.getTeam1q3());
        if (bean.getTeam1q4() != null)
            et_one_qFour.setText(bean.getTeam1q4());

        if (bean.getTeam2q1() != null)
            et_two_qOne.setText(bean.getTeam2q1());
        if (bean.getTeam2q2() != null)
            et_two_qtwo.setText(bean.getTeam2q2());
        if (bean.getTeam2q3() != null)
            et_two_qthree.setText(bean.getTeam2q3());
        if (bean.getTeam2q4() != null)
            et_two_qfour.setText(bean.getTeam2q4());

        if (bean.getTeam1overtimescore() != null)
            et_one_ot.setText(bean.getTeam1overtimescore());
        if (bean.getTeam2overtimescore() != null)
            et_two_ot.setText(bean.getTeam2overtimescore());

        if (bean.getTeam1t() != null)
            et_one_total.setText(bean.getTeam1t());
        if (bean.getTeam2t() != null)
            et_two_total.setText(bean.getTeam2t());

        // Integer.parseInt throws on null or non-numeric text, and the exception escapes to the
        // catch in onCreate. A status or locks value of 1 switches the matching control on.
        if (Integer.parseInt(bean.getStatus()) == 1)
            switchButtonFinal.setChecked(true);

        if (Integer.parseInt(bean.getLocks()) == 1)
            switchButtonLock.setChecked(true);
        // Applies the restored lock state once, since setting the switch here happens before
        // onCreate attaches its change listener.
        setLocks();
    }

    /**
     * With the lock on, the spinners and the date and time views are disabled and greyed. With it
     * off, a league game can change every spinner, while other event types keep the division and
     * team spinners disabled and can only change field and location.
     */
    public void setLocks() {
        if (switchButtonLock.isChecked()) {
            spnteamTwo_league.setEnabled(false);
            spnteamOne_league.setEnabled(false);
            spnDivision_league.setEnabled(false);
            spnFieldName.setEnabled(false);
            spnLocationName.setEnabled(false);
            txtDate.setEnabled(false);
            txtDate.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
            txtTime.setEnabled(false);
            txtTime.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
        } else {
            // eventMethod is compared with the league string without case; a null eventMethod
            // would throw here.
            if(eventMethod.equalsIgnoreCase(getResources().getString(R.string.league))) {
                spnDivision_league.setEnabled(isUpdate ? true : true);
                spnFieldName.setEnabled(true);
                spnLocationName.setEnabled(true);
                spnteamOne_league.setEnabled(isUpdate ? true : true);
                spnteamTwo_league.setEnabled(isUpdate ? true : true);
            }else{
                // Non-league games keep their division and teams fixed; only location, field, date
                // and time stay editable.
                spnDivision_league.setEnabled(false);
                spnFieldName.setEnabled(true);
                spnLocationName.setEnabled(true);
                spnteamOne_league.setEnabled(false);
                spnteamTwo_league.setEnabled(false);
            }
            txtDate.setEnabled(true);
            txtDate.setTextColor(getResources().getColor(R.color.black_color));
            txtTime.setEnabled(true);
            txtTime.setTextColor(getResources().getColor(R.color.black_color));

        }
    }

    /**
     * Returns the id of the team with the higher total, or team two's id when team one is not
     * strictly ahead, including on a tie. Empty or non-numeric totals make parseInt throw, and the
     * catch returns "".
     */
    public String getWinnerId() {
        String winner = "";
        try {
            int teamOneScore = Integer.parseInt(et_one_total.getText().toString());
            int teamTwoScore = Integer.parseInt(et_two_total.getText().toString());
            // The id is found by matching the selected team name against listTeamByDivision.
            if (teamOneScore > teamTwoScore) {
                for (int i = 0; i < listTeamByDivision.size(); i++) {
                    if (listTeamByDivision.get(i).getName().equals(spnteamOne_league.getSelectedItem().toString())) {
                        winner = String.valueOf(listTeamByDivision.get(i).getId());
                        break;
                    } else {
                        // In edit mode, every non-matching entry seen before a match sets the
                        // bean's team id, and a later match overwrites it. If no name matches, the
                        // bean's id is returned; in add mode, "" is returned.
                        if (isUpdate) {
                            winner = bean.getTeam1id();
                        }
                    }
                }
            } else {
                for (int i = 0; i < listTeamByDivision.size(); i++) {
                    if (listTeamByDivision.get(i).getName().equals(spnteamTwo_league.getSelectedItem().toString())) {
                        winner = String.valueOf(listTeamByDivision.get(i).getId());
                        break;
                    } else {
                        if (isUpdate) {
                            winner = bean.getTeam2id();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return winner;
    }

    /**
     * True only when both totals are present and numerically equal; for example, "14" and "14"
     * give true. An empty total returns false without parsing, and non-numeric text is caught and
     * also returns false.
     */
    public boolean isTie() {
        boolean isTie = false;
        try {
            // The empty branch skips the comparison, so a missing total never counts as a tie.
            if (TextUtils.isEmpty(et_one_total.getText().toString().trim()) || TextUtils.isEmpty(et_two_total.getText().toString().trim())) {
            }else{
                int teamOneScore = Integer.parseInt(et_one_total.getText().toString());
                int teamTwoScore = Integer.parseInt(et_two_total.getText().toString());
                if (teamOneScore == teamTwoScore) {
                    isTie = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTie;
    }
    /**
     * Returns the selected spinner name of the team with the higher total, for example team one
     * for 21 against 14, or "" when either total is empty or unparsable. A tie falls to team two,
     * but the save calls send istie instead of the winner name in that case.
     */
    public String getWinnerTeam() {
        String winner = "";
        try {
            if (TextUtils.isEmpty(et_one_total.getText().toString().trim()) || TextUtils.isEmpty(et_two_total.getText().toString().trim())) {
            }else{
                int teamOneScore = Integer.parseInt(et_one_total.getText().toString());
                int teamTwoScore = Integer.parseInt(et_two_total.getText().toString());
                if (teamOneScore > teamTwoScore) {
                    winner = spnteamOne_league.getSelectedItem().toString();
                } else {
                    winner = spnteamTwo_league.getSelectedItem().toString();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return winner;
    }

    /**
     * Returns team one's name only when its total is strictly lower, and team two's name
     * otherwise, so a tie reports team two. Empty or unparsable totals give "". The save calls
     * send this value whether or not the game is a tie.
     */
    public String getLooserTeam() {
        String looser = "";
        try {
            if (TextUtils.isEmpty(et_one_total.getText().toString().trim()) || TextUtils.isEmpty(et_two_total.getText().toString().trim())) {
            }else{
                int teamOneScore = Integer.parseInt(et_one_total.getText().toString());
                int teamTwoScore = Integer.parseInt(et_two_total.getText().toString());
                if (teamOneScore < teamTwoScore) {
                    looser = spnteamOne_league.getSelectedItem().toString();
                } else {
                    looser = spnteamTwo_league.getSelectedItem().toString();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return looser;
    }
    /**
     * Posts a new game to the add endpoint. The referee and scorekeeper lists are turned into JSON
     * arrays of one-key objects, the team and division ids are resolved from the spinner names,
     * and the form is sent with status 1 under request code RESULT_ADD_SCORE.
     */
    public void addGameApiCall() {
        JSONArray refereeArray = new JSONArray();
        JSONArray scoreKeeperArray = new JSONArray();
        // Builds one object per referee, such as {"referee": refid}. A JSONException only skips
        // that entry.
        for(int i = 0 ; i<refereeList.size();i++) {
            try {
                refereeArray.put(new JSONObject().put("referee", refereeList.get(i).getRefid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for(int i = 0 ; i<scorekeeperList.size();i++) {
            try {
                scoreKeeperArray.put(new JSONObject().put("scorekeeper", scorekeeperList.get(i).getScorekeeperid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The array is sent only as a string. When no referee or scorekeeper was added, "[]" is
        // sent.
        String winnerId = getWinnerId();
        String winnerteam = getWinnerTeam();
        String looserteam = getLooserTeam();
        // These lookups read getSelectedItem, so each spinner must have an adapter and a selection
        // by now; the catch in onClick absorbs the failure if it does not.
        String divisionId = getDivisionId(spnDivision_league.getSelectedItem().toString());
        String team1id = teamOneId(spnteamOne_league.getSelectedItem().toString());
        String team2id = teamTwoId(spnteamTwo_league.getSelectedItem().toString());

        if (cd.isConnectingToInternet()) {
            // Clears any pairs left by earlier loads so only this request's fields are posted.
            params.clear();
            params.add(new Pair<>("divisionid", divisionId));
            params.add(new Pair<>("eventid", eventId));
            // listFieldName is non-empty once a location has been picked, because the listener
            // always adds "-"; the "-" fallback covers the case where no location has been picked
            // yet.
            if (listFieldName.size() > 0)
                params.add(new Pair<>("fieldname", spnFieldName.getSelectedItem().toString()));
            else
                params.add(new Pair<>("fieldname", "-"));

            // Position 0 is the default entry, so an empty location id is sent; any other position
            // p maps to locationList.get(p - 1).
            int selectLocationPosition = spnLocationName.getSelectedItemPosition();
            String locationId = selectLocationPosition == 0 ? "" : locationList.get(selectLocationPosition - 1).getLocationid();
            params.add(new Pair<>("locationid", locationId));

            params.add(new Pair<>("looserteam", looserteam));
            // An empty pool id is sent, and type is "division", for every new game from this
            // screen.
            params.add(new Pair<>("poolid", ""));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime", txtTime.getText().toString()));
            // scoretype always carries edittextType, which is 0 as explained at its field.
            params.add(new Pair<>("scoretype", String.valueOf(edittextType)));
            // New games are posted with status "1".
            params.add(new Pair<>("status", "1"));
            params.add(new Pair<>("team1id", team1id));
            params.add(new Pair<>("team2id", team2id));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", "division"));
            params.add(new Pair<>("referee", refereeArray.toString()));
            params.add(new Pair<>("scorekeeper", scoreKeeperArray.toString()));
            params.add(new Pair<>("team1q1", et_one_qOne.getText().toString()));
            params.add(new Pair<>("team1q2", et_one_qTwo.getText().toString()));
            params.add(new Pair<>("team1q3", et_one_qThree.getText().toString()));
            params.add(new Pair<>("team1q4", et_one_qFour.getText().toString()));
            params.add(new Pair<>("team1overtimescore", et_one_ot.getText().toString()));
            params.add(new Pair<>("team1t", et_one_total.getText().toString()));

            params.add(new Pair<>("team2q1", et_two_qOne.getText().toString()));
            params.add(new Pair<>("team2q2", et_two_qtwo.getText().toString()));
            params.add(new Pair<>("team2q3", et_two_qthree.getText().toString()));
            params.add(new Pair<>("team2q4", et_two_qfour.getText().toString()));
            params.add(new Pair<>("team2overtimescore", et_two_ot.getText().toString()));
            params.add(new Pair<>("team2t", et_two_total.getText().toString()));
            // The device's time-zone offset in minutes is sent alongside the date and time
            // strings.
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));

            // Sends the lock switch state as "1" or "0".
            if (switchButtonLock.isChecked())
                params.add(new Pair<>("locks", "1"));
            else
                params.add(new Pair<>("locks", "0"));

            // On a tie only istie "1" is sent; otherwise winnerid, winnerteam and istie "0" are
            // added.
            if(isTie()){
                params.add(new Pair<>("istie", "1"));
            }else {
                params.add(new Pair<>("winnerid", winnerId));
                params.add(new Pair<>("winnerteam", winnerteam));
                params.add(new Pair<>("istie", "0"));
            }

            // The reply is parsed as an AddScoreBean in completeTask and shown in the result
            // dialog.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_ADD_SCORE, Request.Method.POST, false).execute(Config.championScoreAdd_url);

        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the teams of the current divisionId. The reply rebuilds both team spinners in
     * completeTask.
     */
    private void getTeams() {
        if (cd.isConnectingToInternet()) {
            // Appends to the shared params, so any pairs already in the list are posted too.
            params.add(new Pair<>("divisionid", divisionId));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false).execute(Config.TeamsbyDivision_url);
        } else
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }
    /**
     * Saves an edit that is not final: the same form as addGameApiCall goes to the edit endpoint
     * with status "0", the game id and the bean's type, and no winner or tie fields are sent.
     */
    public void updateScoreApiCall() {
        JSONArray refereeArray = new JSONArray();
        JSONArray scoreKeeperArray = new JSONArray();
        for(int i = 0 ; i<refereeList.size();i++) {
            try {
                refereeArray.put(new JSONObject().put("referee", refereeList.get(i).getRefid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for(int i = 0 ; i<scorekeeperList.size();i++) {
            try {
                scoreKeeperArray.put(new JSONObject().put("scorekeeper", scorekeeperList.get(i).getScorekeeperid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String looserteam = getLooserTeam();
        getDivisionId(spnDivision_league.getSelectedItem().toString());
        String team1id = teamOneId(spnteamOne_league.getSelectedItem().toString());
        String team2id = teamTwoId(spnteamTwo_league.getSelectedItem().toString());

        if (cd.isConnectingToInternet()) {
            params.clear();
            // The division id always comes from the bean, so a different choice in the division
            // spinner is not sent by this call.
            params.add(new Pair<>("divisionid", bean.getDivisionid()));
            params.add(new Pair<>("eventid", eventId));
            if (listFieldName.size() > 0)
                params.add(new Pair<>("fieldname", spnFieldName.getSelectedItem().toString()));
            else
                params.add(new Pair<>("fieldname", "-"));
            int selectLocationPosition = spnLocationName.getSelectedItemPosition();
            String locationId = selectLocationPosition == 0 ? "" : locationList.get(selectLocationPosition - 1).getLocationid();
            params.add(new Pair<>("locationid", locationId));
            // The game id tells the edit endpoint which record to overwrite.
            params.add(new Pair<>("id", String.valueOf(bean.getId())));
            params.add(new Pair<>("looserteam", looserteam));
            params.add(new Pair<>("poolid", ""));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime", txtTime.getText().toString()));
            params.add(new Pair<>("scoretype", String.valueOf(edittextType)));
            // Status "0" marks the game as not final; finalScoreApiCall sends "1" to the same
            // endpoint.
            params.add(new Pair<>("status", "0"));
            params.add(new Pair<>("team1id", team1id));
            params.add(new Pair<>("team2id", team2id));
            params.add(new Pair<>("token", MyConstants.token));
            // The bean's own type is sent back unchanged, while addGameApiCall always sends
            // "division".
            params.add(new Pair<>("type", bean.getType()));
            params.add(new Pair<>("referee", refereeArray.toString()));
            params.add(new Pair<>("scorekeeper", scoreKeeperArray.toString()));
            params.add(new Pair<>("team1q1", et_one_qOne.getText().toString()));
            params.add(new Pair<>("team1q2", et_one_qTwo.getText().toString()));
            params.add(new Pair<>("team1q3", et_one_qThree.getText().toString()));
            params.add(new Pair<>("team1q4", et_one_qFour.getText().toString()));
            params.add(new Pair<>("team1overtimescore", et_one_ot.getText().toString()));
            params.add(new Pair<>("team1t", et_one_total.getText().toString()));
            params.add(new Pair<>("team2q1", et_two_qOne.getText().toString()));
            params.add(new Pair<>("team2q2", et_two_qtwo.getText().toString()));
            params.add(new Pair<>("team2q3", et_two_qthree.getText().toString()));
            params.add(new Pair<>("team2q4", et_two_qfour.getText().toString()));
            params.add(new Pair<>("team2overtimescore", et_two_ot.getText().toString()));
            params.add(new Pair<>("team2t", et_two_total.getText().toString()));
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));

            if (switchButtonLock.isChecked())
                params.add(new Pair<>("locks", "1"));
            else
                params.add(new Pair<>("locks", "0"));

            // Shares RESULT_UPDATE_SCORE with finalScoreApiCall, so both replies go through the
            // same dialog path.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.championScoreEdit_url);

        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves a final score: the same fields as updateScoreApiCall with status "1", plus the tie or
     * winner fields computed from the totals.
     */
    public void finalScoreApiCall() {
        JSONArray refereeArray = new JSONArray();
        JSONArray scoreKeeperArray = new JSONArray();
        for(int i = 0 ; i<refereeList.size();i++) {
            try {
                refereeArray.put(new JSONObject().put("referee", refereeList.get(i).getRefid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for(int i = 0 ; i<scorekeeperList.size();i++) {
            try {
                scoreKeeperArray.put(new JSONObject().put("scorekeeper", scorekeeperList.get(i).getScorekeeperid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String winnerId = getWinnerId();
        String winnerteam = getWinnerTeam();
        String looserteam = getLooserTeam();
        getDivisionId(spnDivision_league.getSelectedItem().toString());
        String team1id = teamOneId(spnteamOne_league.getSelectedItem().toString());
        String team2id = teamTwoId(spnteamTwo_league.getSelectedItem().toString());

        if (cd.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("divisionid", bean.getDivisionid()));
            params.add(new Pair<>("eventid", eventId));
            if (listFieldName.size() > 0)
                params.add(new Pair<>("fieldname", spnFieldName.getSelectedItem().toString()));
            else
                params.add(new Pair<>("fieldname", "-"));
            int selectLocationPosition = spnLocationName.getSelectedItemPosition();
            String locationId = selectLocationPosition == 0 ? "" : locationList.get(selectLocationPosition - 1).getLocationid();
            params.add(new Pair<>("locationid", locationId));
            params.add(new Pair<>("id", String.valueOf(bean.getId())));
            params.add(new Pair<>("looserteam", looserteam));
            params.add(new Pair<>("poolid", ""));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime", txtTime.getText().toString()));
            params.add(new Pair<>("scoretype", String.valueOf(edittextType)));
            // Status "1" marks the game as final.
            params.add(new Pair<>("status", "1"));
            params.add(new Pair<>("team1id", team1id));
            params.add(new Pair<>("team2id", team2id));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", bean.getType()));
            params.add(new Pair<>("referee", refereeArray.toString()));
            params.add(new Pair<>("scorekeeper", scoreKeeperArray.toString()));
            params.add(new Pair<>("team1q1", et_one_qOne.getText().toString()));
            params.add(new Pair<>("team1q2", et_one_qTwo.getText().toString()));
            params.add(new Pair<>("team1q3", et_one_qThree.getText().toString()));
            params.add(new Pair<>("team1q4", et_one_qFour.getText().toString()));
            params.add(new Pair<>("team1overtimescore", et_one_ot.getText().toString()));
            params.add(new Pair<>("team1t", et_one_total.getText().toString()));

            params.add(new Pair<>("team2q1", et_two_qOne.getText().toString()));
            params.add(new Pair<>("team2q2", et_two_qtwo.getText().toString()));
            params.add(new Pair<>("team2q3", et_two_qthree.getText().toString()));
            params.add(new Pair<>("team2q4", et_two_qfour.getText().toString()));
            params.add(new Pair<>("team2overtimescore", et_two_ot.getText().toString()));
            params.add(new Pair<>("team2t", et_two_total.getText().toString()));
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));

            if (switchButtonLock.isChecked())
                params.add(new Pair<>("locks", "1"));
            else
                params.add(new Pair<>("locks", "0"));
            // A tie sends istie "1". A non-tie sends winnerid and winnerteam, and unlike
            // addGameApiCall it adds no istie pair.
            if(isTie()){
                params.add(new Pair<>("istie", "1"));
            }else {
                params.add(new Pair<>("winnerid", winnerId));
                params.add(new Pair<>("winnerteam", winnerteam));
            }


            // Posted to the edit endpoint under RESULT_UPDATE_SCORE, just as updateScoreApiCall
            // is.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.championScoreEdit_url);

        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up a division id by its exact name. The loop does not stop at a match, so the last
     * division with that name wins, and "" is returned when none matches.
     */
    public String getDivisionId(String divisionName) {
        String divisionID = "";
        for (int i = 0; i < divisionList.size(); i++) {
            if (divisionList.get(i).getName().equals(divisionName)) {
                divisionID = String.valueOf(divisionList.get(i).getId());
            }

        }
        return divisionID;
    }

    /**
     * Resolves team one's id from its spinner name. The TBD entry gives "", and so does the
     * add_team entry in add mode because it never matches a team.
     */
    public String teamOneId(String teamName) {
        String teamId = "";
        // The fallback below follows the same rule as getWinnerId: in edit mode, a name that is
        // not in listTeamByDivision resolves to the bean's team one id.
        if (!teamName.equals(getResources().getString(R.string.tbd))) {
            for (int j = 0; j < listTeamByDivision.size(); j++) {
                if (listTeamByDivision.get(j).getName().equals(teamName)) {
                    teamId = String.valueOf(listTeamByDivision.get(j).getId());
                    break;
                } else {
                    if (isUpdate) {
                        teamId = bean.getTeam1id();
                    }
                }
            }
        }
        return teamId;
    }

    /**
     * Same lookup for team two, falling back to the bean's team two id in edit mode.
     */
    public String teamTwoId(String teamTwoName) {
        String teamTwoId = "";
        if (!teamTwoName.equals(getResources().getString(R.string.tbd))) {
            for (int j = 0; j < listTeamByDivision.size(); j++) {
                if (listTeamByDivision.get(j).getName().equals(teamTwoName)) {
                    teamTwoId = String.valueOf(listTeamByDivision.get(j).getId());
                    break;
                } else {
                    if (isUpdate) {
                        teamTwoId = bean.getTeam2id();
                    }
                }
            }
        }
        return teamTwoId;
    }

    /**
     * Dispatches every AsyncVolleyRequest reply by request code. Score saves show the server
     * message, the team load rebuilds both team spinners, and the division load fills the division
     * spinner and starts the next load in the sequence.
     */
    @Override
    public void completeTask(String result, int requestCode) {
        if (requestCode == RESULT_UPDATE_SCORE) {
            try {
                // A reply that fails to parse, or lacks a success value, is only logged, and no
                // dialog is shown.
                UpdateScoreBean updateScoreBean = new Gson().fromJson(result, UpdateScoreBean.class);
                boolean success = updateScoreBean.getSuccess();
                dialogUpdateScoreMessage(updateScoreBean.getMessage(),success);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(requestCode == RESULT_ADD_SCORE){
            // The add reply is shown through the same dialog as an edit; success finishes the
            // screen when OK is pressed.
            try {
                AddScoreBean addScoreBean = new Gson().fromJson(result, AddScoreBean.class);
                boolean success = addScoreBean.getSuccess();
               dialogUpdateScoreMessage(addScoreBean.getMessage(),success);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (requestCode == RESULT_GET_DIVISIONS_BY_TEAM) {
            // Both team lists are rebuilt from scratch on every team reply, which keeps the TBD
            // and add_team entries from piling up.
            listTeamByDivision.clear();
            listTeamName.clear();
            try {
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                TeamByDivisionMainObject mainObject = gson.fromJson(result, TeamByDivisionMainObject.class);
                // A failed or empty reply clears both team spinners by removing their adapters.
                if (mainObject.getSuccess() && mainObject.getData().size() > 0) {
                    for (int i = 0; i < mainObject.getData().size(); i++) {
                        TeamByDivisionData teamByDivisionData = new TeamByDivisionData();
                        teamByDivisionData.setId(mainObject.getData().get(i).getId());
                        teamByDivisionData.setName(mainObject.getData().get(i).getName());
                        teamByDivisionData.setSeeding(mainObject.getData().get(i).getSeeding());
                        listTeamByDivision.add(teamByDivisionData);
                        listTeamName.add(mainObject.getData().get(i).getName());
                    }
                } else {
                    // With no adapter, getSelectedItem returns null, so a save started now fails
                    // in its toString call and is stopped by the catch in onClick.
                    spnteamOne_league.setAdapter(null);
                    spnteamTwo_league.setAdapter(null);
                }
            } catch (NullPointerException | JsonSyntaxException e) {
                e.printStackTrace();
                spnteamOne_league.setAdapter(null);
                spnteamTwo_league.setAdapter(null);
            }

            // The spinners are rebuilt only when at least one team came back.
            if (listTeamName.size() > 0) {
                if (isUpdate) {
                    // The loop does not break, so team one starts on the last name equal to the
                    // bean's team one name, or on index 0 when no name matches.
                    int position = 0;
                    for (int list = 0; list < listTeamName.size(); list++) {
                        if (listTeamName.get(list).equals(bean.getTeam1name()))
                            position = list;
                    }
                    // TBD is appended only if the server did not return it, and add_team always
                    // goes last for the listeners' size - 1 check.
                    if(!listTeamName.contains(getResources().getString(R.string.tbd)))
                        listTeamName.add( getResources().getString(R.string.tbd));
                    // add_team is always the final entry, which is what the team listeners test
                    // with size - 1.
                    listTeamName.add(getResources().getString(R.string.add_team));
                    spinnerArrayAdapterOne = new CustomSpinnerAdapter(this,
                            R.layout.spinner_item_edit_score, listTeamName);
                    spnteamOne_league.setAdapter(spinnerArrayAdapterOne);
                    spnteamOne_league.setSelection(position);

                    // Team two stops at the first name equal to the bean's team two name.
                    int position1 = 0;
                    for (int list = 0; list < listTeamName.size(); list++) {
                        if (listTeamName.get(list).equals(bean.getTeam2name())) {
                            position1 = list;
                            break;
                        }
                    }

                    spinnerArrayAdapterTwo = new CustomSpinnerAdapter(this,
                            R.layout.spinner_item_edit_score, listTeamName);
                    spnteamTwo_league.setAdapter(spinnerArrayAdapterTwo);
                    spnteamTwo_league.setSelection(position1);
                } else {
                    // Add mode builds the same list layout but selects no saved teams.
                    if(!listTeamName.contains(getResources().getString(R.string.tbd)))
                        listTeamName.add( getResources().getString(R.string.tbd));
                    listTeamName.add(getResources().getString(R.string.add_team));
                    spinnerArrayAdapterOne = new CustomSpinnerAdapter(this,
                            R.layout.spinner_item_edit_score, listTeamName);
                    spnteamOne_league.setAdapter(spinnerArrayAdapterOne);
                    // This call runs before spnteamTwo_league gets its new adapter; team one keeps
                    // the default selection of its new adapter.
                    spnteamTwo_league.setSelection(0);

                    spinnerArrayAdapterTwo = new CustomSpinnerAdapter(this,
                            R.layout.spinner_item_edit_score, listTeamName);
                    spnteamTwo_league.setAdapter(spinnerArrayAdapterTwo);
                    // Moves team two to the second entry only when a real second team exists. Two
                    // teams give [A, B, TBD, add_team] of size 4, so B is shown; one team gives
                    // [A, TBD, add_team], and team two stays on A.
                    if (listTeamName.size() > 3)
                        spnteamTwo_league.setSelection(1);
                }
            }
            // In update mode the division list is loaded after the teams
            if (isUpdate) {
                // Chained after the teams: this is the edit-mode request for the event's
                // divisions.
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<>("eventid", eventId));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false).execute(Config.divisionpool_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

                }
            }
        }

        else if (requestCode == RESULT_GET_DIVISION_POOL) {
            // Parse errors are logged, and the lists keep whatever they held before.
            try {
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                ScoreBoardMainObjectBean mainObjectBean = gson.fromJson(result, ScoreBoardMainObjectBean.class);
                if (mainObjectBean.getSuccess() && mainObjectBean.getData().size() > 0) {

                    for (int i = 0; i < mainObjectBean.getData().size(); i++) {
                        ScoreBoardData datum = new ScoreBoardData();
                        datum.setId(mainObjectBean.getData().get(i).getId());
                        datum.setName(mainObjectBean.getData().get(i).getName());
                        datum.setPools(mainObjectBean.getData().get(i).getPools());
                        datum.setHas_pool(mainObjectBean.getData().get(i).getHas_pool());
                        for (int j = 0; j < datum.getPools().size(); j++) {
                            ScoreBoardPools pools = new ScoreBoardPools();
                            pools.setId(datum.getPools().get(j).getId());
                            pools.setName(datum.getPools().get(j).getName());
                        }
                        // The name and the record are added at the same index of the two lists,
                        // which is what lets a spinner position pick its division id.
                        divisionListId.add(mainObjectBean.getData().get(i).getName());
                        divisionList.add(datum);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nothing is set up when no division came back, and add mode then makes no team
            // request.
            if (divisionListId.size() > 0) {
                if (isUpdate) {
                    // Finds the bean's division by id so the spinner opens on it, falling back to
                    // index 0.
                    int pos = 0;
                    for (int i = 0; i < divisionList.size(); i++) {
                        if (divisionList.get(i).getId().equals(bean.getDivisionid())) {
                            pos = i;
                            break;
                        }
                    }
                    // The add_division entry is always last, matching the check in the division
                    // listener.
                    divisionListId.add(getResources().getString(R.string.add_division));
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>
                            (this, R.layout.spinner_item, R.id.txtSpinner, divisionListId);
                    spnDivision_league.setAdapter(dataAdapter1);
                    spnDivision_league.setSelection(pos);
                } else {
                    // Add mode starts on the first division, so its id becomes divisionId before
                    // the team request below.
                    divisionId = divisionList.get(0).getId();
                    divisionListId.add(getResources().getString(R.string.add_division));
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>
                            (this, R.layout.spinner_item, R.id.txtSpinner, divisionListId);
                    spnDivision_league.setAdapter(dataAdapter1);
                }
                if (!isUpdate) {
                    if (cd.isConnectingToInternet()) {
                        // Loads the teams of the first division for a new game, using the shared
                        // params.
                        params.add(new Pair<>("divisionid", divisionList.get(0).getId()));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false).execute(Config.TeamsbyDivision_url);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }
    }

    /**
     * Progress updates from CallRequest are not shown on this screen.
     */
    @Override
    public void onProgressComplete(String message, String progressValues, Constant.REQUESTS requests) {

    }

    @Override
    public void onProgressUpdate(String progressValues, int typeOfProgress) {

    }

    /**
     * Shows the server message from a delete reply and closes the screen only when the reply
     * reports success. A null reply or field is logged and ignored.
     */
    public void deleteResponse(String response){
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        try {
            EditDivisionMainObject leagueScheduleMainObject = gson.fromJson(response, EditDivisionMainObject.class);
            boolean success = leagueScheduleMainObject.getSuccess();
            Toast.makeText(this, leagueScheduleMainObject.getMessage(), Toast.LENGTH_SHORT).show();
            if (success) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the current game through a DELETE request whose token and id go in the query string.
     * A blocking progress dialog stays up until a reply or an error arrives.
     */
    public void deleteScheduleApiCall() {
        // bean.getId() is appended as given, so this needs an edit-mode bean; the delete text is
        // only shown in that mode.
        final String url = Config.championScoreDelete_url + "?" + "token=" + MyConstants.token + "&id=" + bean.getId();
        if (cd.isConnectingToInternet()) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(this.getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
            StringRequest strReq = new StringRequest(Request.Method.DELETE,
                    url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The dialog is dismissed before the reply is handled, and the error path also
                    // dismisses it, so it never stays on screen after either outcome.
                    progressDialog.dismiss();
                    deleteResponse(response);
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            });

            Volley.newRequestQueue(this).add(strReq);
        } else
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

    }

    /**
     * Confirmation dialog for deleting the game; it can't be dismissed by tapping outside, and
     * only "yes" starts the delete.
     */
    public void dialogDeleteScore() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        final TextView txtDialogMsg = dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogMsg.setText(getResources().getString(R.string.delete_Schedule_msg));
        final TextView btn_no = dialog.findViewById(R.id.txtBracket_no);
        btn_no.setText(getResources().getString(R.string.no));

        final TextView txtDialogOk = dialog.findViewById(R.id.txtBracket_yes);
        txtDialogOk.setText(getResources().getString(R.string.yes));

        txtDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the request first and then closes the dialog; the result comes back
                // through deleteResponse.
                deleteScheduleApiCall();
                dialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows a save result message. On success, OK sets the shared status flag to 1 and closes the
     * screen; on failure, OK only closes the dialog so the user can correct the form.
     */
    public void dialogUpdateScoreMessage(String outputMsg, final boolean status) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        final TextView txtDialogMsg = (TextView) dialog.findViewById(R.id.txtDialogMsg);
        txtDialogMsg.setText(outputMsg);

        final TextView txtDialogOk = (TextView) dialog.findViewById(R.id.txtDialogOk);
        txtDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status is the success flag parsed from the reply, captured when the dialog is
                // built.
                if(status) {
                    dialog.dismiss();
                    Utils.updateScoreDialogStatus = 1;
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                }else
                    dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the app's tracking on every resume.
        MyApplication.setScreenTracking(EditScoreFootballQuarterLeagueActivity.this, getResources().getString(R.string.creator_edit_score_screen), "EditScoreFootballQuarterLeagueActivity");
    }

    /**
     * Asks for a user name to add as a referee or a scorekeeper, depending on the current tab. An
     * empty or blank name does nothing; otherwise the name is sent to checkUserExist.
     */
    private void addRefereeOrScoreKeeper() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_referee);
        final TextView tv_title = dialog.findViewById(R.id.tvTitle);
        tv_title.setText(getResources().getString(R.string.user_name));
        final EditText etUsername = dialog.findViewById(R.id.etUsername);
        final TextView txtDialogOk = dialog.findViewById(R.id.txtDialogOk);
        final TextView txtCancel = dialog.findViewById(R.id.tvCancel);
        txtDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The name is trimmed, so " ann " is checked and stored as "ann".
                if (!TextUtils.isEmpty(etUsername.getText().toString().trim())) {
                    checkUserExist(etUsername.getText().toString().trim());
                    // Stored for onTaskCompleted, which adds this name once the check succeeds.
                    username = etUsername.getText().toString().trim();
                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.hideSoftKeyboard(EditScoreFootballQuarterLeagueActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Posts the name to the user-exists endpoint through CallRequest. The checkUserExist case of
     * onTaskCompleted handles the reply.
     */
    private void checkUserExist(String username) {
        Map<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("url", Config.CHECK_USER_EXIST);
        nameValuePairs.put("token", MyConstants.token);
        nameValuePairs.put("username", username);
        new CallRequest(this).checkUserExist(nameValuePairs);
    }

    /**
     * Handles the user-exists reply. On success, the stored username is added to the referee or
     * scorekeeper list according to the add button's label, unless that exact id is already
     * present; on failure, the server message is shown as a toast.
     */
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS requestCode) {
        try {
            Utils.hideProgressDialog();
            // A null or empty reply skips all handling; an exception anywhere inside is only
            // logged.
            if (response != null && !response.isEmpty()) {
                switch (requestCode) {
                    case checkUserExist:
                        try {
                            JSONObject jobject = new JSONObject(response);
                            if (jobject.getBoolean("success")) {
                                RecyclerView.Adapter adapter;
                                // The add button's label, set by the tab listeners, tells which
                                // list the current dialog was opened for.
                                if (btnAdd.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_referee))) {
                                    boolean found = false;
                                    for (int i = 0; i < refereeList.size(); i++) {
                                        // The duplicate check uses exact, case-sensitive equals,
                                        // so "Ann" and "ann" are both accepted.
                                        if (refereeList.get(i).getRefid().equals(username)) {
                                            found = true;
                                            break;
                                        }
                                    }

                                    if (!found) {
                                        EditScoreRefereeModel referee = new EditScoreRefereeModel();
                                        referee.setRefid(username);
                                        refereeList.add(referee);
                                        // Notifies the adapter built by the last setDataInList
                                        // call for referees, which shows this same list.
                                        adapter = editScoreRefereeAdapter;
                                        adapter.notifyDataSetChanged();

                                    } else {
                                        // A duplicate is reported in a dialog, and the list is
                                        // left unchanged.
                                        Utils.dialogMessage(this, getResources().getString(R.string.referee_exists));
                                    }
                                } else {
                                    boolean found = false;
                                    for (int i = 0; i < scorekeeperList.size(); i++) {
                                        if (scorekeeperList.get(i).getScorekeeperid().equals(username)) {
                                            found = true;
                                            break;
                                        }
                                    }

                                    // Same add-if-absent rule for scorekeepers, followed by a
                                    // refresh of the scorekeeper adapter.
                                    if (!found) {
                                        EditScoreScoreKeeperModel scoreKeeper = new EditScoreScoreKeeperModel();
                                        scoreKeeper.setScorekeeperid(username);
                                        scorekeeperList.add(scoreKeeper);
                                        adapter = editScoreScoreKeeperAdapter;
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        Utils.dialogMessage(this, getResources().getString(R.string.scorekeeper_exists));
                                    }
                                }
                            } else {
                                // The server's message explains why the name was rejected.
                                Utils.showToast(jobject.getString("message"), this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteRefereeClick(final int position) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        final TextView txtDialogMsg = dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogMsg.setText(getResources().getString(R.string.delete_referee_msg));
        final TextView btn_no = dialog.findViewById(R.id.txtBracket_no);
        btn_no.setText(getResources().getString(R.string.no));

        final TextView txtDialogOk = dialog.findViewById(R.id.txtBracket_yes);
        txtDialogOk.setText(getResources().getString(R.string.yes));

        txtDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation1 = new AlphaAnimation(0.3f, 1.0f);
                animation1.setDuration(1000);
                txtDialogOk.startAnimation(animation1);
                // Removes by the position captured when the dialog opened, then refreshes the
                // adapter so the list and its rows stay in step.
                refereeList.remove(position);
                editScoreRefereeAdapter.notifyDataSetChanged();
                dialog.dismiss();

            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation1 = new AlphaAnimation(0.3f, 1.0f);
                animation1.setDuration(1000);
                btn_no.startAnimation(animation1);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onDeleteScoreKeeperClick(final int position) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        final TextView txtDialogMsg = dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogMsg.setText(getResources().getString(R.string.delete_scorekeeper_msg));
        final TextView btn_no = dialog.findViewById(R.id.txtBracket_no);
        btn_no.setText(getResources().getString(R.string.no));

        final TextView txtDialogOk = dialog.findViewById(R.id.txtBracket_yes);
        txtDialogOk.setText(getResources().getString(R.string.yes));

        txtDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation1 = new AlphaAnimation(0.3f, 1.0f);
                animation1.setDuration(1000);
                txtDialogOk.startAnimation(animation1);
                // Removes the captured position from scorekeeperList and refreshes the scorekeeper
                // adapter.
                scorekeeperList.remove(position);
                editScoreScoreKeeperAdapter.notifyDataSetChanged();
                dialog.dismiss();

            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation1 = new AlphaAnimation(0.3f, 1.0f);
                animation1.setDuration(1000);
                btn_no.startAnimation(animation1);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}
