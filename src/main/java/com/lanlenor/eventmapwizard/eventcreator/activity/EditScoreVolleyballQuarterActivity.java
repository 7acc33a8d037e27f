/*
 * Lets a user create a new volleyball game or edit an existing one. The form holds up to five set
 * scores per team, the location, court, date, time, division and two teams, plus tabbed lists of
 * referees and scorekeepers. Start-up data come from Intent extras. In edit mode the passed
 * ScoreBoardViewScheduleData fills the form, then the teams of its division are fetched and after
 * them the event's divisions. In add mode the divisions are fetched first and then the teams of
 * the first division. AsyncVolleyRequest replies return through completeTask, keyed by the RESULT_
 * constants, and user-name checks return through onTaskCompleted; the shared params list is
 * cleared and refilled before every request built here.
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
 * Serves as the click handler for its own views, as the callback for AsyncVolleyRequest
 * (completeTask) and for CallRequest (onTaskCompleted), and as the delete listener that both
 * official adapters call with a row position.
 */
public class EditScoreVolleyballQuarterActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1
        , AsyncTaskListener,EditScoreRefereeAdapter.OnDelete, EditScoreScoreKeeperAdapter.OnDelete {

    /**
     * Request codes passed to AsyncVolleyRequest and matched by the switch in completeTask. They
     * are constant finals, which is what lets them be case labels, and they must stay distinct or
     * two replies would share one branch.
     */
    public final  int RESULT_UPDATE_SCORE = 0,RESULT_GET_DIVISIONS_BY_TEAM = 1,RESULT_GET_DIVISION_POOL = 2,RESULT_ADD_SCORE = 3;
    /**
     * Comes from the "isUpdate" extra. True means the form edits the game held in bean. False
     * means a new game is being added, which changes which requests are chained, which endpoints
     * are used and how teams are resolved.
     */
    private boolean isUpdate;
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * A single parameter list shared by every AsyncVolleyRequest built here. Each builder clears
     * it before adding pairs, so it only ever holds the parameters of the request being sent.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Starts as the FIELDNAME_LIST extra and is rebuilt by the location spinner listener into the
     * court names for the chosen location, with "-" first. Its size decides whether the update
     * calls read the field spinner or send "-".
     */
    private ArrayList<String> listFieldName = new ArrayList<>();
    /**
     * Index 0 is the default_destination placeholder and index i > 0 is locationList.get(i - 1).
     * Every method that turns a location spinner position into an id relies on this offset of one.
     */
    private final ArrayList<String> locationNameList = new ArrayList<>();
    private EditText et_one_One, et_two_One,et_one_Two, et_two_Two,et_one_Three, et_two_Three,et_one_Four, et_two_Four, et_one_Five, et_two_Five, et_one_total, et_two_total;
    private TextView toolbar_title;
    private CardView cardView;
    private ImageView backimageView;
    /**
     * username is the last name entered in the add-official dialog; onTaskCompleted compares it
     * with the existing ids. A scoreType of "ScoreKeeping" puts the screen into a score-only mode,
     * and the default "" selects the full editor.
     */
    private String eventId,username="",divisionId,eventMethod,scoreType="";
    private Button btnAdd;
    /**
     * Sent as the "scoretype" parameter by both update calls.
     */
    private int  edittextType;
    private Spinner spnTeamOneName, spnTeamTwoName,spnFieldName, spnDivisionName,spnLocationName;
    /**
     * Both lists come from Serializable extras. onCreate prunes locationList so it stays
     * index-aligned with locationNameList. fieldList entries carry a location id that the location
     * listener uses to filter court names.
     */
    private ArrayList<EventPointsModel> locationList = new ArrayList<>();
    private ArrayList<EventPointsModel> fieldList = new ArrayList<>();
    /**
     * Id, name and seeding of the teams in the current division, rebuilt on every teams reply. The
     * name-to-id lookups (teamOneId, teamTwoId, getWinnerId) search it by exact name.
     */
    private final ArrayList<TeamByDivisionData>listTeamByDivision = new ArrayList<>();
    /**
     * Backs both team spinners. Once loaded it ends with the tbd entry (added only if missing) and
     * then the add_team entry. Choosing that last entry in either spinner opens
     * AddTeamFromDivisionActivity instead of picking a team.
     */
    private final ArrayList<String> listTeamName = new ArrayList<>();
    /**
     * Holds the division names in reply order, followed by the add_division entry. Index i matches
     * divisionList.get(i) for every real division, and the extra last entry opens
     * AddDivisionActivity.
     */
    private final ArrayList<String>divisionListId=new ArrayList<>();
    private final ArrayList<ScoreBoardData> divisionList = new ArrayList<>();
    /**
     * Each adapter is told to hide the team chosen in the opposite spinner, so the same team
     * cannot be picked on both sides.
     */
    private CustomSpinnerAdapter spinnerArrayAdapterOne, spinnerArrayAdapterTwo;
    /**
     * When checked, setLocks disables the scheduling inputs, and every save sends locks "1".
     * switchButtonScore chooses between finalScoreApiCall and updateScoreApiCall when editing, and
     * sets status[0] when adding.
     */
    private SwitchCompat switchButtonLock;
    private SwitchCompat switchButtonScore;
    private RelativeLayout rlPool;
    /**
     * The value "3games" hides the fourth and fifth set columns and limits setWins to three sets.
     * Any other value shows all five.
     */
    private String scoreTypeVolleyBall = "";
    private TextView tvReferee, tvScoreKeeper,tvSFour,tvSFive;
    private TextView txtPoolName, txtUpdate,txtDate,txt_TeamOneName, txt_TeamTwoName,txtTime, txtDelete;
    private RecyclerView rvEditScore;
    private LinearLayout llReferee, llScoreKeeper;
    private View lineReferee, lineScoreKeeper;
    /**
     * The game being edited, read from the "UPDATESCORE" extra. Its ids (division, pool, teams,
     * game id, type) are what the update calls send, rather than the values of the spinners.
     */
    private ScoreBoardViewScheduleData bean;
    /**
     * Binds the views and registers the activity as click listener. It reads isUpdate for the
     * toolbar title, so onCreate calls it after the extras are read and after setContentView.
     */
    public void initUI() {
        backimageView = findViewById(R.id.backimageView);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(isUpdate ? getResources().getString(R.string.edit_game) : getResources().getString(R.string.add_game));
        cardView=findViewById(R.id.cardView);

        spnFieldName = findViewById(R.id.spnFieldName);
        spnLocationName = findViewById(R.id.spnLocationName);
        txtDate = findViewById(R.id.txtDate);
        spnDivisionName =findViewById(R.id.spnDivisionName);
        txtPoolName = findViewById(R.id.txtPoolName);
        txtTime = findViewById(R.id.txtTime);
        spnTeamOneName = findViewById(R.id.spnTeamOneName);
        spnTeamTwoName =findViewById(R.id.spnTeamTwoName);
        txtUpdate =findViewById(R.id.txtUpdate);
        switchButtonScore =findViewById(R.id.switchButtonScore);

        llReferee=findViewById(R.id.llReferee);
        tvReferee=findViewById(R.id.tvReferee);
        lineReferee=findViewById(R.id.lineReferee);
        llScoreKeeper=findViewById(R.id.llScoreKeeper);
        tvScoreKeeper=findViewById(R.id.tvScoreKeeper);
        lineScoreKeeper=findViewById(R.id.lineScoreKeeper);
        rvEditScore=findViewById(R.id.rvEditScore);
        btnAdd=findViewById(R.id.btnAdd);

        txtDelete=findViewById(R.id.txtDelete);
        rlPool=findViewById(R.id.rlPool);
        // These views are dispatched by id in onClick. Views not listed here, such as the tabs and
        // the spinners, get their own listeners in bindWidgetEvents and onCreate.
        btnAdd.setOnClickListener(this);
        backimageView.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);

        txtDelete.setOnClickListener(this);
        et_one_One =findViewById(R.id.et_one_One);
        et_one_Two =findViewById(R.id.et_one_Two);
        et_one_Three =findViewById(R.id.et_one_Three);
        et_one_Four =findViewById(R.id.et_one_Four);
        et_one_Five =findViewById(R.id.et_one_Five);
        et_one_total =findViewById(R.id.et_one_total);

        et_two_One =findViewById(R.id.et_two_One);
        et_two_Two =findViewById(R.id.et_two_two);
        et_two_Three =findViewById(R.id.et_two_three);
        et_two_Four =findViewById(R.id.et_two_four);
        et_two_Five =findViewById(R.id.et_two_Five);
        et_two_total =findViewById(R.id.et_two_total);

        txt_TeamOneName =findViewById(R.id.txt_TeamOneName);
        txt_TeamTwoName =findViewById(R.id.txt_TeamTwoName);

        // Set-four and set-five headers. onCreate hides them together with their inputs in
        // "3games" mode.
        tvSFour = findViewById(R.id.tvSFour);
        tvSFive = findViewById(R.id.tvSFive);
        switchButtonLock = findViewById(R.id.switchButtonLock);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The steps run in this order: read extras, bind views, set mode visibility, build the
        // location names, choose the tab and lock states, start the first network request, fill
        // the form in edit mode, then attach the spinner and switch listeners. Attaching the
        // listeners last keeps setData's setChecked calls from firing the lock listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_score_volleyball_quarter);
        // Any exception while reading extras, such as a failing cast of a Serializable, is printed
        // and the fields keep their defaults. Start-up then continues with initUI.
        try {
            Intent intent = getIntent();
            eventId = intent.getStringExtra("EVENT_ID");
            eventMethod = intent.getStringExtra("EVENT_METHOD");
            scoreTypeVolleyBall = intent.getStringExtra("SCORE_TYPE_VOLLEYBALL");
            listFieldName = intent.getStringArrayListExtra("FIELDNAME_LIST");
            bean = (ScoreBoardViewScheduleData) intent.getSerializableExtra("UPDATESCORE");
            locationList = (ArrayList<EventPointsModel>) intent.getSerializableExtra("LOCATION_NAME_LIST");
            fieldList = (ArrayList<EventPointsModel>) intent.getSerializableExtra("FIELD_LIST");
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                isUpdate = bundle.getBoolean("isUpdate");
                // If SCORETYPE is absent, scoreType stays "" and the full editor branch below is
                // taken.
                if (bundle.containsKey("SCORETYPE"))
                    scoreType=bundle.getString("SCORETYPE");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        initUI();
        // A case-insensitive "3games" hides both teams' fourth and fifth set inputs and headers.
        // The hidden inputs are still read and sent by the API calls, carrying whatever text they
        // hold.
        if (scoreTypeVolleyBall.equalsIgnoreCase("3games")) {
            tvSFour.setVisibility(View.GONE);
            tvSFive.setVisibility(View.GONE);
            et_one_Four.setVisibility(View.GONE);
            et_one_Five.setVisibility(View.GONE);
            et_two_Four.setVisibility(View.GONE);
            et_two_Five.setVisibility(View.GONE);
        } else {
            tvSFour.setVisibility(View.VISIBLE);
            tvSFive.setVisibility(View.VISIBLE);
            et_one_Four.setVisibility(View.VISIBLE);
            et_one_Five.setVisibility(View.VISIBLE);
            et_two_Four.setVisibility(View.VISIBLE);
            et_two_Five.setVisibility(View.VISIBLE);
        }

        // Builds the spinner names from locationList and drops entries with an empty name, keeping
        // the two lists aligned. Example: locationList [A, "", B] gives names [placeholder, A, B]
        // and locationList [A, B]. The i-- after remove makes the loop re-check the element that
        // slid into slot i.
        locationNameList.clear();
        locationNameList.add(getResources().getString(R.string.default_destination));
        for (int i = 0; i < locationList.size(); i++) {
            if (!TextUtils.isEmpty(locationList.get(i).getLocationname()))
                locationNameList.add(locationList.get(i).getLocationname());
            else
                locationList.remove(i--);
        }
        // Wires the referee and scorekeeper tabs and the focus listeners that recompute set
        // totals. This must run after initUI, because it uses the bound views.
        bindWidgetEvents();
        // For league events the pool row is hidden and delete is offered only when editing an
        // existing game. For other event methods the pool row shows and delete is hidden.
        if (eventMethod.equalsIgnoreCase(getResources().getString(R.string.league)))
        {
            rlPool.setVisibility(View.GONE);
            if(isUpdate)
            {
                txtDelete.setVisibility(View.VISIBLE);
            }
            else
            {
                txtDelete.setVisibility(View.GONE);
            }
        }
        else
        {
            rlPool.setVisibility(View.VISIBLE);
            txtDelete.setVisibility(View.GONE);
        }

        // This runs after the league block and keeps its txtDelete rule.
        if(scoreType.equalsIgnoreCase("ScoreKeeping"))
        {
            // Score-only mode hides the card, the officials list, the add-official button and
            // delete, and disables the lock switch and the division and team spinners. In edit
            // mode, setData later calls setLocks, which sets the enabled state of those spinners
            // again.
            cardView.setVisibility(View.GONE);
            rvEditScore.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
            txtDelete.setVisibility(View.GONE);
            switchButtonLock.setEnabled(false);
            spnDivisionName.setEnabled(false);
            spnTeamOneName.setEnabled(false);
            spnTeamTwoName.setEnabled(false);
        }
        else
        {
            cardView.setVisibility(View.VISIBLE);
            rvEditScore.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
            txtDelete.setVisibility(isUpdate && eventMethod.equalsIgnoreCase(getResources().getString(R.string.league)) ? View.VISIBLE : View.GONE);
            switchButtonLock.setEnabled(true);
            spnDivisionName.setEnabled(true);
            spnTeamOneName.setEnabled(true);
            spnTeamTwoName.setEnabled(true);
        }

        // Edit mode copies the bean's official lists, shows the referee tab and asks for the teams
        // of the bean's division. completeTask then chains the division request. Add mode shows
        // the referee tab, sets up the location spinner and asks for the event's divisions first;
        // completeTask then chains the teams of the first division.
        if (isUpdate) {
            // These lists replace the empty defaults. The adapters built by setDataInList wrap
            // these same list objects, so later add and remove calls on the lists show up after
            // notifyDataSetChanged.
            refereeList = bean.getRefereeList();
            scorekeeperList = bean.getScoreKeeperList();
            // The referee adapter has to exist before onTaskCompleted can call
            // editScoreRefereeAdapter.notifyDataSetChanged when a referee is added.
            setDataInList("Referee");
            txtUpdate.setText(getResources().getString(R.string.update));
            if (cd.isConnectingToInternet()) {
                params.clear();
                params.add(new Pair<>("divisionid", bean.getDivisionid()));
                AsyncVolleyRequest request = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false);
                request.execute(Config.TeamsbyDivision_url);

            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else {
            txtUpdate.setText(getResources().getString(R.string.save));
            setDataInList("Referee");
            // In add mode the location spinner is set up here. In edit mode setData calls the same
            // method, so it runs once in either mode.
            setLocationAndField();
            if (cd.isConnectingToInternet()) {
                params.clear();
                params.add(new Pair<>("eventid", eventId));
                AsyncVolleyRequest request = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false);
                request.execute(Config.divisionpool_url);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }

        }

        // setData parses the bean's status and locks with Integer.parseInt. A failure there is
        // printed, and any steps after the failing line, including setLocks, are skipped.
        try {
            if (isUpdate) {
                setData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Team one listener. It hides the chosen name in spinner two's adapter, and if the chosen
        // row is the add_team entry it opens the add-team screen instead. It fires when
        // completeTask sets the adapter and selection, as well as on user picks.
        spnTeamOneName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                final String selectedTeam = getTeamOneSpinner(EditScoreVolleyballQuarterActivity.this).getSelectedItem().toString();
                if (selectedTeam != null && !TextUtils.isEmpty(selectedTeam)) {
                    // The bound size() - 1 skips the add_team entry, so it is never hidden.
                    // Example: names [A, B, TBD, Add team] with B chosen hides index 1 in spinner
                    // two and stops at the first match.
                    for (int j = 0; j < getListTeamName(EditScoreVolleyballQuarterActivity.this).size() - 1; j++) {
                        if (getListTeamName(EditScoreVolleyballQuarterActivity.this).get(j).equalsIgnoreCase(selectedTeam)) {
                            getSpinnerArrayAdapterTwo(EditScoreVolleyballQuarterActivity.this).setItemToHide(j);
                            getSpinnerArrayAdapterTwo(EditScoreVolleyballQuarterActivity.this).notifyDataSetChanged();
                            break;
                        }
                    }
                }
                // The last entry is add_team. In edit mode the new team goes to the bean's
                // division, otherwise to the division currently held in divisionId.
                if (position == getListTeamName(EditScoreVolleyballQuarterActivity.this).size() - 1) {
                    Intent intent = new Intent(EditScoreVolleyballQuarterActivity.this, AddTeamFromDivisionActivity.class);
                    intent.putExtra("EVENT_ID", getEventId(EditScoreVolleyballQuarterActivity.this));
                    intent.putExtra("EVENT_METHOD",getEventMethod(EditScoreVolleyballQuarterActivity.this));
                    intent.putExtra("DIVISION_ID",isUpdateMode(EditScoreVolleyballQuarterActivity.this)?getBean(EditScoreVolleyballQuarterActivity.this).getDivisionid():getCurrentDivisionId(EditScoreVolleyballQuarterActivity.this));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {

            }
        });

        // Mirror of the team one listener: the chosen name is hidden in spinner one's adapter, and
        // the add_team entry opens the same add-team screen.
        spnTeamTwoName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                final String selectedTeam = getTeamTwoSpinner(EditScoreVolleyballQuarterActivity.this).getSelectedItem().toString();
                if (selectedTeam != null && !TextUtils.isEmpty(selectedTeam)) {
                    for (int j = 0; j < getListTeamName(EditScoreVolleyballQuarterActivity.this).size() - 1; j++) {
                        if (getListTeamName(EditScoreVolleyballQuarterActivity.this).get(j).equalsIgnoreCase(selectedTeam)) {
                            getSpinnerArrayAdapterOne(EditScoreVolleyballQuarterActivity.this).setItemToHide(j);
                            getSpinnerArrayAdapterOne(EditScoreVolleyballQuarterActivity.this).notifyDataSetChanged();
                            break;
                        }
                    }
                }
                if (position == getListTeamName(EditScoreVolleyballQuarterActivity.this).size() - 1) {
                    Intent intent = new Intent(EditScoreVolleyballQuarterActivity.this, AddTeamFromDivisionActivity.class);
                    intent.putExtra("EVENT_ID", getEventId(EditScoreVolleyballQuarterActivity.this));
                    intent.putExtra("EVENT_METHOD",getEventMethod(EditScoreVolleyballQuarterActivity.this));
                    intent.putExtra("DIVISION_ID",isUpdateMode(EditScoreVolleyballQuarterActivity.this)?getBean(EditScoreVolleyballQuarterActivity.this).getDivisionid():getCurrentDivisionId(EditScoreVolleyballQuarterActivity.this));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {

            }
        });

        // Toggling the lock switch re-applies the enabled and colour state through setLocks. It is
        // registered after setData so that the initial setChecked there does not trigger it.
        switchButtonLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLocks();
            }
        });

        // The last row, add_division, opens AddDivisionActivity. Any other row stores that
        // division's id. In add mode it also reloads the teams for that division; in edit mode the
        // teams stay as loaded, and the update calls send the bean's division id.
        spnDivisionName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                if (position == getDivisionListId(EditScoreVolleyballQuarterActivity.this).size() - 1) {
                    Intent intent = new Intent(EditScoreVolleyballQuarterActivity.this, AddDivisionActivity.class);
                    intent.putExtra("EVENT_ID", getEventId(EditScoreVolleyballQuarterActivity.this));
                    intent.putExtra("EVENT_METHOD",getEventMethod(EditScoreVolleyballQuarterActivity.this));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    // Row positions map straight into divisionList because completeTask appends
                    // divisionListId names and divisionList entries in the same loop and order.
                    setDivisionId(EditScoreVolleyballQuarterActivity.this,getDivisionList(EditScoreVolleyballQuarterActivity.this).get(position).getId());
                    if (!isUpdateMode(EditScoreVolleyballQuarterActivity.this)){
                        loadTeams(EditScoreVolleyballQuarterActivity.this);
                    }
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {

            }
        });


    }
    /**
     * Sets up the two tabs that switch the shared RecyclerView between referees and scorekeepers.
     * The tabs also change the btnAdd label, and onTaskCompleted uses that label to decide which
     * list a checked user name is added to.
     */
    private void bindWidgetEvents()
    {
        llReferee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvReferee.setTextColor(getResources().getColor(R.color.colorPrimary));
                lineReferee.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                tvScoreKeeper.setTextColor(getResources().getColor(R.color.default_font_color));
                lineScoreKeeper.setBackgroundColor(getResources().getColor(R.color.transparent));
                // The label doubles as the selected-tab state. If the strings add_referee and
                // add_scorekeeper were ever equal, every checked user would go to the referee
                // list.
                btnAdd.setText(getResources().getString(R.string.add_referee));
                // Builds a new adapter for the referee list and stores it, so later
                // notifyDataSetChanged calls reach the adapter that is on screen.
                refreshList(EditScoreVolleyballQuarterActivity.this, "Referee");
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
                refreshList(EditScoreVolleyballQuarterActivity.this, "Scorekeeper");
            }
        });

        // Every set input recomputes the set-win totals when it loses focus. The total fields are
        // not listed here, since their text is computed rather than typed.
        setFocusListener(et_one_One);
        setFocusListener(et_two_One);
        setFocusListener(et_one_Two);
        setFocusListener(et_two_Two);
        setFocusListener(et_one_Three);
        setFocusListener(et_two_Three);
        setFocusListener(et_one_Four);
        setFocusListener(et_two_Four);
        setFocusListener(et_one_Five);
        setFocusListener(et_two_Five);
    }

    /**
     * Requests the teams of the division held in divisionId and reports as
     * RESULT_GET_DIVISIONS_BY_TEAM. It is reached through loadTeams from the division spinner in
     * add mode.
     */
    private void getTeams() {
        if (cd.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("divisionid", divisionId));
            AsyncVolleyRequest request = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false);
            request.execute(Config.TeamsbyDivision_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves changes to an existing game without finishing it (status "0"). Identity fields come
     * from bean; schedule, court, location, officials, set scores and lock come from the form.
     * League events post to championScoreEdit_url and other methods to updateScore_url, and the
     * reply returns as RESULT_UPDATE_SCORE.
     */
    public void updateScoreApiCall() {
        // Each official list is sent as a JSON string of one-key objects, for example two referees
        // give [{"referee":"r1"},{"referee":"r2"}]. A JSONException on one entry only skips that
        // entry.
        JSONArray refereeArray = new JSONArray();
        JSONArray scorekeeperArray = new JSONArray();

        for (int i = 0; i < refereeList.size(); i++) {
            try {
                refereeArray.put(new JSONObject().put("referee", refereeList.get(i).getRefid()));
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

        // Computed before the connectivity check from the totals that onClick has just refreshed
        // with setWins. On equal totals getLooserTeam names team two, and this method sends it
        // either way.
        String looserteam = getLooserTeam();
        if (cd.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("divisionid", bean.getDivisionid()));
            params.add(new Pair<>("eventid", eventId));
            // When there are no court names "-" is sent. Otherwise the spinner text is sent, which
            // is "-" when the placeholder row is chosen.
            if (listFieldName.size() > 0)
                params.add(new Pair<>("fieldname", spnFieldName.getSelectedItem() != null ? spnFieldName.getSelectedItem().toString() : "-"));
            else
                params.add(new Pair<>("fieldname", "-"));

            // Position 0 is the placeholder and gives an empty locationid. Otherwise the offset
            // list is used: position 2 reads locationList.get(1).
            int locationPosition = spnLocationName.getSelectedItemPosition();
            String locationId = "";
            if (locationPosition != 0) {
                locationId = locationList.get(locationPosition - 1).getLocationid();
            }
            params.add(new Pair<>("locationid", locationId));

            // The game id, pool and both team ids come from bean, so changing the team spinners in
            // edit mode does not change the teams sent by this call.
            params.add(new Pair<>("id", String.valueOf(bean.getId())));
            params.add(new Pair<>("looserteam", looserteam));
            params.add(new Pair<>("poolid", bean.getPoolid()));
            params.add(new Pair<>("scoredate",txtDate.getText().toString()));
            params.add(new Pair<>("scoretime",txtTime.getText().toString()));
            params.add(new Pair<>("scoretype", String.valueOf(edittextType)));
            params.add(new Pair<>("status", "0"));
            params.add(new Pair<>("team1id", bean.getTeam1id()));
            params.add(new Pair<>("team2id", bean.getTeam2id()));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", bean.getType()));
            params.add(new Pair<>("referee", refereeArray.toString()));
            params.add(new Pair<>("scorekeeper", scorekeeperArray.toString()));

            // All ten set inputs are sent as raw text. In "3games" mode the hidden fourth and
            // fifth inputs are included with whatever they hold, which can be empty.
            params.add(new Pair<>("team1v1", et_one_One.getText().toString()));
            params.add(new Pair<>("team1v2", et_one_Two.getText().toString()));
            params.add(new Pair<>("team1v3", et_one_Three.getText().toString()));
            params.add(new Pair<>("team1v4", et_one_Four.getText().toString()));
            params.add(new Pair<>("team1v5", et_one_Five.getText().toString()));

            params.add(new Pair<>("team2v1", et_two_One.getText().toString()));
            params.add(new Pair<>("team2v2", et_two_Two.getText().toString()));
            params.add(new Pair<>("team2v3", et_two_Three.getText().toString()));
            params.add(new Pair<>("team2v4", et_two_Four.getText().toString()));
            params.add(new Pair<>("team2v5", et_two_Five.getText().toString()));
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

            // The lock state is sent as "1" or "0" so that a locked game stays locked after
            // saving.
            if (switchButtonLock.isChecked()) {
                params.add(new Pair<>("locks", "1"));
            } else {
                params.add(new Pair<>("locks", "0"));
            }

            // The two branches differ only in their URL; both report as RESULT_UPDATE_SCORE.
            if (eventMethod.equalsIgnoreCase(getResources().getString(R.string.league)))
            {
                AsyncVolleyRequest request = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false);
                request.execute(Config.championScoreEdit_url);
            }
            else
            {
                AsyncVolleyRequest request = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false);
                request.execute(Config.updateScore_url);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        try {
            com.lanlenor.eventmapwizard.ws.Utils.hideProgressDialog();
            if (response == null || response.isEmpty()) {
                return;
            }
            switch (request) {

                case checkUserExist:
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success")) {
                            boolean isValid = false;
                            String message;
                            // The list is chosen by the btnAdd label that the tabs set:
                            // add_referee means referees, anything else means scorekeepers.
                            if(btnAdd.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_referee)))
                            {
                                // isValid becomes true when the name is already listed, matched by
                                // exact equals on the id. Example: referees [r1, r2] with username
                                // r2 shows referee_exists and adds nothing.
                                for (int i=0; i<refereeList.size(); i++)
                                {
                                    if(refereeList.get(i).getRefid().equals(username))
                                    {
                                        isValid = true;
                                        break;
                                    }
                                }
                                if(!isValid)
                                {
                                    // A new entry carries just the checked user name as its id.
                                    // The referee adapter is notified, which assumes the referee
                                    // list is the one currently on screen.
                                    EditScoreRefereeModel model = new EditScoreRefereeModel();
                                    model.setRefid(username);
                                    refereeList.add(model);
                                    editScoreRefereeAdapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    message = getResources().getString(R.string.referee_exists);
                                    com.lanlenor.eventmapwizard.ws.Utils.dialogMessage(this,message);
                                }
                            }
                            else
                            {
                                for (int i=0; i<scorekeeperList.size(); i++)
                                {
                                    if(scorekeeperList.get(i).getScorekeeperid().equals(username))
                                    {
                                        isValid = true;
                                        break;
                                    }
                                }
                                if(!isValid)
                                {
                                    EditScoreScoreKeeperModel model = new EditScoreScoreKeeperModel();
                                    model.setScorekeeperid(username);
                                    scorekeeperList.add(model);
                                    editScoreScoreKeeperAdapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    message = getResources().getString(R.string.scorekeeper_exists);
                                    com.lanlenor.eventmapwizard.ws.Utils.dialogMessage(this,message);
                                }
                            }
                        } else {
                            // On success false the server's message is shown and nothing is added.
                            com.lanlenor.eventmapwizard.ws.Utils.showToast(jsonObject.getString("message"), this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void completeTask(String result, int requestCode) {
        switch (requestCode) {

            case RESULT_UPDATE_SCORE:
                try {
                    // Unparseable JSON, or a null Gson result, throws inside the try block and is
                    // printed, so no dialog appears and the screen stays open.
                    UpdateScoreBean bean = new Gson().fromJson(result, UpdateScoreBean.class);
                    boolean success=bean.getSuccess();
                    String message=bean.getMessage();
                    dialogUpdateScoreMessage(message, success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Both team lists are cleared before parsing, so a reload after a division change
            // replaces the teams rather than appending them.
            case RESULT_GET_DIVISIONS_BY_TEAM:
                listTeamByDivision.clear();
                listTeamName.clear();
                try {
                    TeamByDivisionMainObject bean = new GsonBuilder().setDateFormat(com.lanlenor.eventmapwizard.ws.Utils.apiDateFormate).setPrettyPrinting().create().fromJson(result, TeamByDivisionMainObject.class);
                    // The reply is copied into fresh TeamByDivisionData objects holding id, name
                    // and seeding, and names go into listTeamName in the same order, so index i
                    // matches in both lists.
                    if (bean.getSuccess() && bean.getData().size() > 0) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            TeamByDivisionData poolObj = new TeamByDivisionData();
                            poolObj.setId(bean.getData().get(i).getId());
                            poolObj.setName(bean.getData().get(i).getName());
                            poolObj.setSeeding(bean.getData().get(i).getSeeding());
                            listTeamByDivision.add(poolObj);
                            listTeamName.add(bean.getData().get(i).getName());
                        }
                    } else {
                        // With no teams, or on a parse failure, both team spinners lose their
                        // adapters. listTeamName is then empty, so the adapter-building block
                        // below is skipped.
                        spnTeamOneName.setAdapter(null);
                        spnTeamTwoName.setAdapter(null);
                    }

                } catch (Exception e) {
                    spnTeamOneName.setAdapter(null);
                    spnTeamTwoName.setAdapter(null);
                    e.printStackTrace();
                }
                // The real team names are followed by tbd (if not already present) and add_team,
                // and both spinners get their own adapter over the same list, which lets each hide
                // a different row.
                if (listTeamName.size() > 0) {
                    int idx = 0;
                    if (isUpdate) {
                        // This loop has no break, so the last name equal to the bean's team one
                        // wins. Example: [A, B, A] selects index 2. If the name is absent, index 0
                        // is selected.
                        for (int i = 0; i < listTeamName.size(); i++) {
                            if (listTeamName.get(i).equals(this.bean.getTeam1name())) {
                                idx = i;
                            }
                        }
                        // tbd is appended only when the server has not already sent a team with
                        // that name, so it appears once.
                        if(!listTeamName.contains(getResources().getString(R.string.tbd))) {
                            listTeamName.add(getResources().getString(R.string.tbd));
                        }
                        listTeamName.add(getResources().getString(R.string.add_team));
                        spinnerArrayAdapterOne = new CustomSpinnerAdapter(this,
                                R.layout.spinner_item_edit_score, listTeamName);
                        spnTeamOneName.setAdapter(spinnerArrayAdapterOne);
                        spnTeamOneName.setSelection(idx);

                        idx = 0;
                        // Unlike team one, this search stops at the first match. Example: [A, B,
                        // B] selects index 1.
                        for (int i = 0; i < listTeamName.size(); i++) {
                            if (listTeamName.get(i).equals(this.bean.getTeam2name())) {
                                idx = i;
                                break;
                            }
                        }
                        spinnerArrayAdapterTwo = new CustomSpinnerAdapter(this,
                                R.layout.spinner_item_edit_score, listTeamName);
                        spnTeamTwoName.setAdapter(spinnerArrayAdapterTwo);
                        spnTeamTwoName.setSelection(idx);
                    } else {
                        if (!listTeamName.contains(getResources().getString(R.string.tbd))) {
                            listTeamName.add(getResources().getString(R.string.tbd));
                        }
                        listTeamName.add(getResources().getString(R.string.add_team));
                        spinnerArrayAdapterOne = new CustomSpinnerAdapter(this,
                                R.layout.spinner_item_edit_score, listTeamName);
                        spnTeamOneName.setAdapter(spinnerArrayAdapterOne);
                        spnTeamTwoName.setSelection(idx);
                        spinnerArrayAdapterTwo = new CustomSpinnerAdapter(this,
                                R.layout.spinner_item_edit_score, listTeamName);
                        spnTeamTwoName.setAdapter(spinnerArrayAdapterTwo);
                        // More than three entries means at least two real teams besides tbd and
                        // add_team, so team two starts on the second team. Example: [A, B, TBD,
                        // Add team] has size 4, giving team one A and team two B. With [A, TBD,
                        // Add team] both stay on index 0.
                        if (listTeamName.size() > 3) {
                            spnTeamTwoName.setSelection(1);
                        }
                    }
                }

                // Add mode has already loaded its divisions before these teams, so the chain ends
                // here. Edit mode continues by asking for the event's divisions.
                if (!isUpdate)
                    return;

                if (cd.isConnectingToInternet()) {
                    params.clear();
                    params.add(new Pair<>("eventid", eventId));
                    AsyncVolleyRequest request = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false);
                    request.execute(Config.divisionpool_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;

            // Builds the division spinner. Divisions are appended to divisionList and
            // divisionListId in reply order, without clearing the lists first. A parse failure is
            // printed, and whatever was added before it is kept.
            case RESULT_GET_DIVISION_POOL:
                try {
                    ScoreBoardMainObjectBean bean = new GsonBuilder().setDateFormat(com.lanlenor.eventmapwizard.ws.Utils.apiDateFormate).setPrettyPrinting().create().fromJson(result, ScoreBoardMainObjectBean.class);
                    if (bean.getSuccess() && bean.getData().size() > 0) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            ScoreBoardData beanObj = new ScoreBoardData();
                            beanObj.setId(bean.getData().get(i).getId());
                            beanObj.setName(bean.getData().get(i).getName());
                            beanObj.setPools(bean.getData().get(i).getPools());
                            beanObj.setHas_pool(bean.getData().get(i).getHas_pool());
                            for(int j=0;j<beanObj.getPools().size();j++)
                            {
                                ScoreBoardPools obj = new ScoreBoardPools();
                                obj.setId(beanObj.getPools().get(j).getId());
                                obj.setName(beanObj.getPools().get(j).getName());
                            }
                            divisionListId.add(bean.getData().get(i).getName());
                            divisionList.add(beanObj);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no divisions the spinner gets no adapter and, in add mode, no team request
                // follows.
                if (divisionListId.size() <= 0)
                    return;
                // Edit mode selects the bean's division, matched by id with the first match
                // winning, and falls back to index 0. add_division is appended after the search,
                // so it can never be the chosen row.
                if(isUpdate) {
                    int idx = 0;
                    for (int i = 0; i < divisionList.size(); i++) {
                        if (divisionList.get(i).getId().equals(bean.getDivisionid())) {
                            idx = i;
                            break;
                        }
                    }
                    divisionListId.add(getResources().getString(R.string.add_division));
                    ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, R.id.txtSpinner, divisionListId);
                    spnDivisionName.setAdapter(arrayAdapter);
                    spnDivisionName.setSelection(idx);
                }
                else
                {
                    // Add mode defaults divisionId to the first division, which is also the
                    // spinner's initial row.
                    divisionId = divisionList.get(0).getId();
                    divisionListId.add(getResources().getString(R.string.add_division));
                    ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, R.id.txtSpinner, divisionListId);
                    spnDivisionName.setAdapter(arrayAdapter);
                }

                // Edit mode already has its teams from the first request, so only add mode goes on
                // to load the teams of the first division.
                if (isUpdate)
                     return;

                if (cd.isConnectingToInternet()) {
                    params.clear();
                    params.add(new Pair<>("divisionid", divisionList.get(0).getId()));
                    AsyncVolleyRequest request = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false);
                    request.execute(Config.TeamsbyDivision_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            // Parsed and shown the same way as the update reply; success closes the screen once
            // the user taps OK.
            case RESULT_ADD_SCORE:
                try {
                    AddScoreBean bean = new Gson().fromJson(result, AddScoreBean.class);
                    boolean success=bean.getSuccess();
                    String message=bean.getMessage();
                    dialogUpdateScoreMessage(message, success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Creates one new game. The division and team ids are resolved from the spinner texts rather
     * than from bean, and single-game values use indexed keys such as team1id[0]. Winner and loser
     * fields are sent only when the totals differ. Every event method posts to
     * championScoreAdd_url and reports as RESULT_ADD_SCORE.
     */
    private void addGameApiCall(){
        String TeamOneI="",TeamTwoId="";
        JSONArray refereeArray = new JSONArray();
        JSONArray scorekeeperArray = new JSONArray();

        for (int i = 0; i < refereeList.size(); i++) {
            try {
                refereeArray.put(new JSONObject().put("referee", refereeList.get(i).getRefid()));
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

        // A null selection gives empty strings. The add_division and add_team rows match no stored
        // name, so they resolve to "" as well.
        String did=spnDivisionName.getSelectedItem()!=null?getDivisionId(spnDivisionName.getSelectedItem().toString()):"";
        TeamOneI =spnTeamOneName.getSelectedItem()!=null?teamOneId(spnTeamOneName.getSelectedItem().toString().trim()):"";
        TeamTwoId =spnTeamTwoName.getSelectedItem()!=null?teamTwoId(spnTeamTwoName.getSelectedItem().toString().trim()):"";
        if(cd.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("divisionid", did));
            params.add(new Pair<>("eventid",eventId));
            params.add(new Pair<>("fieldname",spnFieldName.getSelectedItem()!=null?spnFieldName.getSelectedItem().toString():"-"));
            params.add(new Pair<>("scoredate",String.valueOf(txtDate.getText().toString())));
            // The indexed keys (scoretime[0], status[0], team1id[0], team2id[0]) describe a single
            // game in array form, while the set scores and officials use plain keys.
            params.add(new Pair<>("scoretime[0]",String.valueOf(txtTime.getText().toString())));

            // The final-score switch maps to status[0]: "1" when checked, "0" otherwise.
            if (switchButtonScore.isChecked()) {
                params.add(new Pair<>("status[0]", "1"));
            } else {
                params.add(new Pair<>("status[0]", "0"));
            }

            int locationPosition=spnLocationName.getSelectedItemPosition();
            String locationId="";
            if(locationPosition!=0){
                locationId=locationList.get(locationPosition-1).getLocationid();
            }
            params.add(new Pair<>("locationid",locationId));
            params.add(new Pair<>("team1id[0]",TeamOneI));
            params.add(new Pair<>("team2id[0]",TeamTwoId));
            params.add(new Pair<>("team1v1", et_one_One.getText().toString()));
            params.add(new Pair<>("team1v2", et_one_Two.getText().toString()));
            params.add(new Pair<>("team1v3", et_one_Three.getText().toString()));
            params.add(new Pair<>("team1v4", et_one_Four.getText().toString()));
            params.add(new Pair<>("team1v5", et_one_Five.getText().toString()));

            params.add(new Pair<>("team2v1", et_two_One.getText().toString()));
            params.add(new Pair<>("team2v2", et_two_Two.getText().toString()));
            params.add(new Pair<>("team2v3", et_two_Three.getText().toString()));
            params.add(new Pair<>("team2v4", et_two_Four.getText().toString()));
            params.add(new Pair<>("team2v5", et_two_Five.getText().toString()));
            params.add(new Pair<>("token", MyConstants.token));
            // The type is fixed to "division" for new games; edits send the bean's type instead.
            params.add(new Pair<>("type", "division"));
            params.add(new Pair<>("referee", refereeArray.toString()));
            params.add(new Pair<>("scorekeeper", scorekeeperArray.toString()));
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

            String winner ="";
            String winnerteam ="";
            String looserteam ="";

            // The totals come from setWins run in onClick. Equal totals, for example 2 and 2, send
            // istie "1" with no winner or loser fields. Empty totals make isTie false, and the
            // winner and loser helpers then return "", so istie "0" goes out with empty winner
            // fields.
            if (!isTie()) {
                winner = getWinnerId();
                winnerteam = getWinnerTeam();
                looserteam = getLooserTeam();
                params.add(new Pair<>("istie", "0"));
                params.add(new Pair<>("looserteam", looserteam));
                params.add(new Pair<>("winnerid", winner));
                params.add(new Pair<>("winnerteam", winnerteam));
            } else {
                  params.add(new Pair<>("istie", "1"));
            }
            if (switchButtonLock.isChecked()) {
                params.add(new Pair<>("locks", "1"));
            } else {
                params.add(new Pair<>("locks", "0"));
            }

            AsyncVolleyRequest request = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_ADD_SCORE, Request.Method.POST, false);
            request.execute(Config.championScoreAdd_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a dialog asking for a user name. A non-empty trimmed name is sent for an existence
     * check, and on a successful reply onTaskCompleted adds it to the list chosen by the current
     * tab.
     */
    private void addRefereeOrScoreKeeper()
    {
        final Dialog dialog = new Dialog(this);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_referee);

        TextView tvDialogUserName = dialog.findViewById(R.id.tvUsernameHint);
        tvDialogUserName.setText(getResources().getString(R.string.user_name));
        final EditText usernameInput = dialog.findViewById(R.id.etUsername);

        TextView okButton = dialog.findViewById(R.id.tvOK);
        TextView cancelButton = dialog.findViewById(R.id.tvCancel);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before validation, so an empty or blank name simply closes it
                // without any message.
                dialog.dismiss();
                if(!TextUtils.isEmpty(usernameInput.getText().toString().trim())) {
                    // The check request is started before the name is stored. onTaskCompleted
                    // compares the stored username with the existing ids once the reply is
                    // delivered.
                    requestUserCheck(EditScoreVolleyballQuarterActivity.this,usernameInput.getText().toString().trim());
                    setUsername(EditScoreVolleyballQuarterActivity.this,usernameInput.getText().toString().trim());
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                com.lanlenor.eventmapwizard.ws.Utils.hideSoftKeyboard(EditScoreVolleyballQuarterActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Returns true only when both totals are non-empty, parse as integers and are equal. A parse
     * failure is printed and gives false, which callers treat as "not a tie".
     */
    public boolean isTie() {
        boolean isValid = false;
        try {
            if (!TextUtils.isEmpty(et_one_total.getText().toString().trim()) && !TextUtils.isEmpty(et_two_total.getText().toString().trim())) {
                int totalone = Integer.parseInt(et_one_total.getText().toString());
                int totaltwo = Integer.parseInt(et_two_total.getText().toString());
                if (totalone == totaltwo)
                    isValid = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isValid;
    }
    /**
     * Returns the selected spinner text of the side with the higher total. Equal totals fall to
     * team two, and an empty total gives "". Example: totals 3 and 1 return team one's text. A
     * non-numeric total throws to the caller, where onClick's try block catches it.
     */
    public String getWinnerTeam() {
        return !TextUtils.isEmpty(et_one_total.getText().toString().trim()) && !TextUtils.isEmpty(et_two_total.getText().toString().trim()) ?
                (Integer.parseInt(et_one_total.getText().toString()) > Integer.parseInt(et_two_total.getText().toString()) ? spnTeamOneName : spnTeamTwoName).getSelectedItem().toString() : "";
    }

    /**
     * Maps the winning spinner name to a team id through listTeamByDivision. Totals that are not
     * strictly higher for team one select team two. In edit mode every non-matching entry checked
     * before a match sets the bean's id, and a later match overwrites it, so an unlisted name
     * resolves to the bean's team id. In add mode an unlisted name gives "".
     */
    public String getWinnerId() {
        String winnerteamid = "";
        try {
            if (!TextUtils.isEmpty(et_one_total.getText().toString().trim()) && !TextUtils.isEmpty(et_two_total.getText().toString().trim())) {
                int totalone = Integer.parseInt(et_one_total.getText().toString());
                int totaltwo = Integer.parseInt(et_two_total.getText().toString());
                if (totalone > totaltwo) {
                    for (int i = 0; i < listTeamByDivision.size(); i++) {
                        if (listTeamByDivision.get(i).getName().equals(spnTeamOneName.getSelectedItem().toString())) {
                            winnerteamid = String.valueOf(listTeamByDivision.get(i).getId());
                            break;
                        } else {
                            if (isUpdate) {
                                winnerteamid = bean.getTeam1id();
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < listTeamByDivision.size(); i++) {
                        if (listTeamByDivision.get(i).getName().equals(spnTeamTwoName.getSelectedItem().toString())) {
                            winnerteamid = String.valueOf(listTeamByDivision.get(i).getId());
                            break;
                        } else {
                            if (isUpdate) {
                                winnerteamid = bean.getTeam2id();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return winnerteamid;
    }

    /**
     * Returns the selected spinner text of the side with the lower total, or "" if a total is
     * empty. Equal totals make the comparison false and return team two, the same side that
     * getWinnerTeam names.
     */
    public String getLooserTeam() {
        return !TextUtils.isEmpty(et_one_total.getText().toString().trim()) && !TextUtils.isEmpty(et_two_total.getText().toString().trim()) ?
                (Integer.parseInt(et_one_total.getText().toString()) < Integer.parseInt(et_two_total.getText().toString()) ? spnTeamOneName : spnTeamTwoName).getSelectedItem().toString() : "";
    }

    @Override
    public void onProgressComplete(String message, String progressValues, Constant.REQUESTS requests) {
    }

    @Override
    public void onProgressUpdate(String progressValues, int typeOfProgress) {
    }

    @Override
    public void onClick(View v) {
        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        Calendar c = Calendar.getInstance();

        switch (v.getId()) {
            case R.id.backimageView:
                backimageView.startAnimation(animAlpha);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            case R.id.txtDate:
                final int year = c.get(Calendar.YEAR);
                final int month = c.get(Calendar.MONTH);
                final int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                        // The picker month is zero-based, hence the + 1, and nothing is
                        // zero-padded. Example: monthOfYear 0 and dayOfMonth 7 give "1/7/"
                        // followed by the year.
                        txtDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);

                    }
                }, year, month, day);
                datePickerDialog.show();
                break;

            case R.id.txtTime:
                final int hour = c.get(Calendar.HOUR_OF_DAY);
                final int minute = c.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(final TimePicker view, int hourOfDay, final int minute) {
                        // Converts the 24-hour picker value into a 12-hour label with zero
                        // padding. Examples: 0 becomes 12 AM, 9 becomes 09 AM, 12 stays 12 with
                        // PM, and 15 becomes 03 PM.
                        String am_pm = "AM";
                        if (hourOfDay > 12) {
                            hourOfDay -= 12;
                            am_pm = "PM";
                        } else if (hourOfDay == 0) {
                            hourOfDay += 12;
                        } else if (hourOfDay == 12) {
                            am_pm = "PM";
                        }
                        txtTime.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + " " + am_pm);
                    }
                }, hour, minute, false);
                timePickerDialog.show();
                break;

            case R.id.txtUpdate:
                try {
                    // Totals are recomputed first, because the save calls read et_one_total and
                    // et_two_total for winner, loser and tie. A new game uses addGameApiCall. An
                    // existing one uses finalScoreApiCall when the final-score switch is on,
                    // otherwise updateScoreApiCall.
                    setWins(et_one_One.getText().toString(), et_two_One.getText().toString(), et_one_Two.getText().toString(),
                            et_two_Two.getText().toString(), et_one_Three.getText().toString(), et_two_Three.getText().toString(),
                            et_one_Four.getText().toString(), et_two_Four.getText().toString(), et_one_Five.getText().toString(),
                            et_two_Five.getText().toString());
                if(!isUpdate)
                {
                    addGameApiCall();
                }
                else{
                    if (switchButtonScore.isChecked()) {
                        finalScoreApiCall();
                    } else {
                        updateScoreApiCall();
                    }}
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.txtDelete:
                // Asks for confirmation before deleting. The button is visible only for league
                // games in edit mode outside score-only mode.
                dialogDeleteSchedule();
                break;

            case R.id.btnAdd:
                // The dialog adds to whichever list the current tab (and btnAdd label) points at.
                addRefereeOrScoreKeeper();
                break;
        }
    }

    /**
     * Copies the bean into the form. Null score fields are skipped, so their inputs keep any
     * earlier text. The totals are filled from the bean's wins values, and the null checks on
     * team1t and team2t gate them. The switches are set before their listeners exist, so setLocks
     * is called explicitly at the end.
     */
    public void setData() {
        // Sets up the location spinner in edit mode. Its first selection callback rebuilds the
        // court list and preselects the bean's court name.
        setLocationAndField();

        txtDate.setText(bean.getScoredate());
        txtPoolName.setText(bean.getPoolname() != null && bean.getPoolname().length() > 0 ? bean.getPoolname() : getResources().getString(R.string.pool_name));
        txtTime.setText(bean.getScoretime());
        txt_TeamOneName.setText(bean.getTeam1name());
        txt_TeamTwoName.setText(bean.getTeam2name());
        if (bean.getTeam1v1() != null)
            et_one_One.setText(bean.getTeam1v1());
        if (bean.getTeam1v2() != null)
            et_one_Two.setText(bean.getTeam1v2());
        if (bean.getTeam1v3() != null)
            et_one_Three.setText(bean.getTeam1v3());
        if (bean.getTeam1v4() != null)
            et_one_Four.setText(bean.getTeam1v4());

        if (bean.getTeam2v1() != null)
            et_two_One.setText(bean.getTeam2v1());
        if (bean.getTeam2v2() != null)
            et_two_Two.setText(bean.getTeam2v2());
        if (bean.getTeam2v3() != null)
            et_two_Three.setText(bean.getTeam2v3());
        if (bean.getTeam2v4() != null)
            et_two_Four.setText(bean.getTeam2v4());

        if (bean.getTeam1v5() != null)
            et_one_Five.setText(bean.getTeam1v5());
        if (bean.getTeam2v5() != null)
            et_two_Five.setText(bean.getTeam2v5());

        if (bean.getTeam1t() != null)
            et_one_total.setText(bean.getTeam1wins());
        if (bean.getTeam2t() != null)
            et_two_total.setText(bean.getTeam2wins());

        // A status or locks value that is null or not a number throws here. The exception reaches
        // onCreate's catch block, so the switches that follow and setLocks are not applied.
        if (Integer.parseInt(bean.getStatus()) == 1)
            switchButtonScore.setChecked(true);
        if (Integer.parseInt(bean.getLocks()) == 1)
            switchButtonLock.setChecked(true);
        setLocks();
    }

    /**
     * With the lock on, the division, court, location and team spinners plus the date and time are
     * disabled and the date and time are greyed. With the lock off, date and time are re-enabled,
     * and league events also re-enable division and teams, while other methods keep those disabled
     * and free only court and location.
     */
    public void setLocks() {
        if (switchButtonLock.isChecked()) {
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
                spnDivisionName.setEnabled(isUpdate ? true : true);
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
     * Fills the location spinner from locationNameList. On each selection it rebuilds
     * listFieldName with the courts of that location, sorts them, puts "-" first and installs a
     * new court adapter.
     */
    private void setLocationAndField() {
        ArrayAdapter<String> arrayAdapterLocation = new ArrayAdapter<>(this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, locationNameList);
        spnLocationName.setAdapter(arrayAdapterLocation);
        spnLocationName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                try {
                    // The placeholder row lists the courts that have no location id; any other row
                    // lists the courts whose location id equals that location's. The "_white"
                    // suffix is stripped from pin names to get the shown name.
                    if (position == 0) {
                        getListFieldName(EditScoreVolleyballQuarterActivity.this).clear();
                        for (int j = 0; j < getFieldList(EditScoreVolleyballQuarterActivity.this).size(); j++) {
                            if (TextUtils.isEmpty(getFieldList(EditScoreVolleyballQuarterActivity.this).get(j).getLocationid()))
                                getListFieldName(EditScoreVolleyballQuarterActivity.this).add(getFieldList(EditScoreVolleyballQuarterActivity.this).get(j).getPinName().replace("_white", ""));
                        }
                    } else {
                        getListFieldName(EditScoreVolleyballQuarterActivity.this).clear();
                        for (int j = 0; j < getFieldList(EditScoreVolleyballQuarterActivity.this).size(); j++) {
                            // Example: location row 1 reads locationList.get(0), say id L1, and
                            // collects every field whose location id is L1.
                            if (getLocationList(EditScoreVolleyballQuarterActivity.this).get(position - 1).getLocationid().equals(getFieldList(EditScoreVolleyballQuarterActivity.this).get(j).getLocationid()))
                                getListFieldName(EditScoreVolleyballQuarterActivity.this).add(getFieldList(EditScoreVolleyballQuarterActivity.this).get(j).getPinName().replace("_white", ""));
                        }
                    }
                    if (getListFieldName(EditScoreVolleyballQuarterActivity.this).size() > 0) {
                        // Sorting happens before "-" is inserted at index 0, so the placeholder
                        // stays on top. Example: [C2, C1] becomes [-, C1, C2]. With no courts the
                        // list is just [-].
                        com.lanlenor.eventmapwizard.ws.Utils.sortDataFieldMap(getListFieldName(EditScoreVolleyballQuarterActivity.this));
                        getListFieldName(EditScoreVolleyballQuarterActivity.this).add(0, "-");
                    } else
                        getListFieldName(EditScoreVolleyballQuarterActivity.this).add("-");

                    ArrayAdapter<String> arrayAdapterField = new ArrayAdapter<>(EditScoreVolleyballQuarterActivity.this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, getListFieldName(EditScoreVolleyballQuarterActivity.this));
                    getFieldSpinner(EditScoreVolleyballQuarterActivity.this).setAdapter(arrayAdapterField);

                    // Preselects the bean's court name, compared ignoring case. If it is absent,
                    // the spinner stays on "-".
                    for (int j = 0; j < getListFieldName(EditScoreVolleyballQuarterActivity.this).size(); j++) {
                        if (getListFieldName(EditScoreVolleyballQuarterActivity.this).get(j).equalsIgnoreCase(getBean(EditScoreVolleyballQuarterActivity.this).getFieldname())) {
                            getFieldSpinner(EditScoreVolleyballQuarterActivity.this).setSelection(j);
                            break;
                        }
                    }

                    // A list with fewer than two entries holds only "-". Touching the spinner then
                    // shows no_court_assigned, and returning false lets the touch carry on. This
                    // touch listener stays on the spinner after later rebuilds.
                    if(getListFieldName(EditScoreVolleyballQuarterActivity.this).size() < 2){
                        getFieldSpinner(EditScoreVolleyballQuarterActivity.this).setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                com.lanlenor.eventmapwizard.ws.Utils.showToast(getResources().getString(R.string.no_court_assigned),EditScoreVolleyballQuarterActivity.this);
                                return false;
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {

            }
        });
    }

    // Counts the sets won by each team; in "3games" mode only the first three sets count.
    private void setWins(final String teamOneSet1, final String teamTwoSet1, final String teamOneSet2, final String teamTwoSet2, final String teamOneSet3, final String teamTwoSet3, final String teamOneSet4, final String teamTwoSet4, final String teamOneSet5, final String teamTwoSet5) {
        // is2Games is true for "3games" and limits counting to sets one to three. A set is counted
        // only when both sides are non-empty, and a drawn set adds to neither team. Example:
        // 25-20, 18-25, 15-10 gives 2 and 1. A non-numeric value throws before the totals are
        // written, so the previous totals stay.
        final boolean is2Games = scoreTypeVolleyBall.equalsIgnoreCase("3games");
        int WonOne = 0;
        int WonTwo = 0;
        try {
            if (is2Games) {
                if (teamOneSet1 != null && teamTwoSet1 != null && !TextUtils.isEmpty(teamOneSet1) && !TextUtils.isEmpty(teamTwoSet1)) {
                    if (Integer.parseInt(teamOneSet1) > Integer.parseInt(teamTwoSet1)) {
                        WonOne++;
                    } else if (Integer.parseInt(teamOneSet1) < Integer.parseInt(teamTwoSet1)) {
                        WonTwo++;
                    }
                }

                if (teamOneSet2 != null && teamTwoSet2 != null && !TextUtils.isEmpty(teamOneSet2) && !TextUtils.isEmpty(teamTwoSet2)) {
                    if (Integer.parseInt(teamOneSet2) > Integer.parseInt(teamTwoSet2)) {
                        WonOne++;
                    } else if (Integer.parseInt(teamOneSet2) < Integer.parseInt(teamTwoSet2)) {
                        WonTwo++;
                    }
                }

                if (teamOneSet3 != null && teamTwoSet3 != null && !TextUtils.isEmpty(teamOneSet3) && !TextUtils.isEmpty(teamTwoSet3)) {
                    if (Integer.parseInt(teamOneSet3) > Integer.parseInt(teamTwoSet3)) {
                        WonOne++;
                    } else if (Integer.parseInt(teamOneSet3) < Integer.parseInt(teamTwoSet3)) {
                        WonTwo++;
                    }
                }
                // The totals are stored as text in the total fields. isTie, getWinnerTeam,
                // getWinnerId and getLooserTeam read them back from there.
                et_one_total.setText(String.valueOf(WonOne));
                et_two_total.setText(String.valueOf(WonTwo));
            } else {

                if (teamOneSet1 != null && teamTwoSet1 != null && !TextUtils.isEmpty(teamOneSet1) && !TextUtils.isEmpty(teamTwoSet1)) {
                    if (Integer.parseInt(teamOneSet1) > Integer.parseInt(teamTwoSet1)) {
                        WonOne++;
                    } else if (Integer.parseInt(teamOneSet1) < Integer.parseInt(teamTwoSet1)) {
                        WonTwo++;
                    }
                }
                if (teamOneSet2 != null && teamTwoSet2 != null && !TextUtils.isEmpty(teamOneSet2) && !TextUtils.isEmpty(teamTwoSet2)) {
                    if (Integer.parseInt(teamOneSet2) > Integer.parseInt(teamTwoSet2)) {
                        WonOne++;
                    } else if (Integer.parseInt(teamOneSet2) < Integer.parseInt(teamTwoSet2)) {
                        WonTwo++;
                    }
                }
                if (teamOneSet3 != null && teamTwoSet3 != null && !TextUtils.isEmpty(teamOneSet3) && !TextUtils.isEmpty(teamTwoSet3)) {
                    if (Integer.parseInt(teamOneSet3) > Integer.parseInt(teamTwoSet3)) {
                        WonOne++;
                    } else if (Integer.parseInt(teamOneSet3) < Integer.parseInt(teamTwoSet3)) {
                        WonTwo++;
                    }
                }
                if (teamOneSet4 != null && teamTwoSet4 != null && !TextUtils.isEmpty(teamOneSet4) && !TextUtils.isEmpty(teamTwoSet4)) {
                    if (Integer.parseInt(teamOneSet4) > Integer.parseInt(teamTwoSet4)) {
                        WonOne++;
                    } else if (Integer.parseInt(teamOneSet4) < Integer.parseInt(teamTwoSet4)) {
                        WonTwo++;
                    }
                }
                if (teamOneSet5 != null && teamTwoSet5 != null && !TextUtils.isEmpty(teamOneSet5) && !TextUtils.isEmpty(teamTwoSet5)) {
                    if (Integer.parseInt(teamOneSet5) > Integer.parseInt(teamTwoSet5)) {
                        WonOne++;
                    } else if (Integer.parseInt(teamOneSet5) < Integer.parseInt(teamTwoSet5)) {
                        WonTwo++;
                    }
                }
                et_one_total.setText(String.valueOf(WonOne));
                et_two_total.setText(String.valueOf(WonTwo));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks a division id up by exact name, with no break, so the last division with that name
     * wins. An unknown name, including the add_division row, returns "".
     */
    public String getDivisionId(String name) {
        String Id="";
        for (int i = 0; i < divisionList.size(); i++) {
            if (divisionList.get(i).getName().equals(name)) {
              Id=String.valueOf(divisionList.get(i).getId());
            }
        }
        return Id;
    }

    /**
     * tbd resolves to "". Otherwise the id is looked up by exact name. In edit mode a non-matching
     * row checked before the match fills in the bean's team one id, so an unlisted name falls back
     * to it; in add mode it gives "".
     */
    public String teamOneId(String teamOneName) {
        String team1id="";
        if(!teamOneName.equals(getResources().getString(R.string.tbd))) {
            for (int i = 0; i < listTeamByDivision.size(); i++) {
                if (listTeamByDivision.get(i).getName().equals(teamOneName)) {
                    team1id = String.valueOf(listTeamByDivision.get(i).getId());
                    break;
                } else {
                    if (isUpdate) {
                        team1id = bean.getTeam1id();
                    }
                }
            }
        }
        return team1id;
    }

    /**
     * Same lookup as teamOneId, with the bean's team two id as the edit-mode fallback.
     */
    public String teamTwoId(String teamTwoName) {
        String team2id="";
          if(!teamTwoName.equals(getResources().getString(R.string.tbd))) {
                for (int i = 0; i < listTeamByDivision.size(); i++) {
                if (listTeamByDivision.get(i).getName().equals(teamTwoName)) {
                    team2id = String.valueOf(listTeamByDivision.get(i).getId());
                    break;
                } else {
                    if (isUpdate) {
                        team2id = bean.getTeam2id();
                    }
                }
            }
        }
        return team2id;
    }

    @Override
    public void onBackPressed() {
        // Leaving by back resets the shared updateScoreDialogStatus to 0; dialogUpdateScoreMessage
        // sets it to 1 after a successful save.
        com.lanlenor.eventmapwizard.ws.Utils.updateScoreDialogStatus = 0;
       finish();
       overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * Saves an existing game as final (status "1"). It matches updateScoreApiCall apart from the
     * result fields: a tie sends istie "1", otherwise the winner id and winner name are sent. Like
     * the update call, league events use championScoreEdit_url and other methods use
     * updateScore_url.
     */
    public void finalScoreApiCall() {
        JSONArray refereeArray = new JSONArray();
        JSONArray scorekeeperArray = new JSONArray();

        for (int i = 0; i < refereeList.size(); i++) {
            try {
                refereeArray.put(new JSONObject().put("referee", refereeList.get(i).getRefid()));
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

        // Computed before the connectivity check from the totals refreshed in onClick. looserteam
        // is sent in both branches, while the winner fields go out only when the totals differ.
        String winnerId = getWinnerId();
        String winnerteam = getWinnerTeam();
        String looserteam = getLooserTeam();
        if (cd.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("divisionid", bean.getDivisionid()));
            params.add(new Pair<>("eventid", eventId));
            if (listFieldName.size() > 0)
                params.add(new Pair<>("fieldname", spnFieldName.getSelectedItem() != null ? spnFieldName.getSelectedItem().toString() : "-"));
            else
                params.add(new Pair<>("fieldname", "-"));

            int locationPosition = spnLocationName.getSelectedItemPosition();
            String locationId = "";
            if (locationPosition != 0) {
                locationId = locationList.get(locationPosition - 1).getLocationid();
            }
            params.add(new Pair<>("locationid", locationId));

            params.add(new Pair<>("id", String.valueOf(bean.getId())));
            params.add(new Pair<>("looserteam", looserteam));
            params.add(new Pair<>("poolid", bean.getPoolid()));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime", txtTime.getText().toString()));
            params.add(new Pair<>("scoretype", String.valueOf(edittextType)));
            params.add(new Pair<>("status", "1"));
            params.add(new Pair<>("team1id", bean.getTeam1id()));
            params.add(new Pair<>("team2id", bean.getTeam2id()));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", bean.getType()));
            params.add(new Pair<>("referee", refereeArray.toString()));
            params.add(new Pair<>("scorekeeper", scorekeeperArray.toString()));
            params.add(new Pair<>("team1v1", et_one_One.getText().toString()));
            params.add(new Pair<>("team1v2", et_one_Two.getText().toString()));
            params.add(new Pair<>("team1v3", et_one_Three.getText().toString()));
            params.add(new Pair<>("team1v4", et_one_Four.getText().toString()));
            params.add(new Pair<>("team1v5", et_one_Five.getText().toString()));

            params.add(new Pair<>("team2v1", et_two_One.getText().toString()));
            params.add(new Pair<>("team2v2", et_two_Two.getText().toString()));
            params.add(new Pair<>("team2v3", et_two_Three.getText().toString()));
            params.add(new Pair<>("team2v4", et_two_Four.getText().toString()));
            params.add(new Pair<>("team2v5", et_two_Five.getText().toString()));
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

            // The two branches are exclusive: a tie sends istie without winner fields, and a
            // non-tie sends the winner fields without any istie key.
            if (isTie()) {
                params.add(new Pair<>("istie", "1"));
            } else {
                params.add(new Pair<>("winnerid", winnerId));
                params.add(new Pair<>("winnerteam", winnerteam));
            }

            if (switchButtonLock.isChecked()) {
                params.add(new Pair<>("locks", "1"));
            } else {
                params.add(new Pair<>("locks", "0"));
            }

            if (eventMethod.equalsIgnoreCase(getResources().getString(R.string.league)))
            {
                AsyncVolleyRequest request = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false);
                request.execute(Config.championScoreEdit_url);
            }
            else
            {
                AsyncVolleyRequest request = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false);
                request.execute(Config.updateScore_url);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the server message in a dialog that cannot be cancelled. OK after success marks
     * updateScoreDialogStatus as 1 and closes the screen. OK after failure only dismisses, leaving
     * the form as it was for another try.
     */
    public void dialogUpdateScoreMessage(final String msg, final boolean success) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        TextView txtDialogMsg = dialog.findViewById(R.id.txtDialogMsg);
        txtDialogMsg.setText(msg);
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

    private void setFocusListener(EditText editText) {
        // The lambda forwards to onFocusChanged so that all ten inputs share one handler.
        editText.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        // Totals are recomputed only when focus leaves an input, not on every keystroke, so a
        // total can lag behind the input still being edited.
        if(!hasFocus){
            setWins(et_one_One.getText().toString(), et_two_One.getText().toString(), et_one_Two.getText().toString(),
                    et_two_Two.getText().toString(), et_one_Three.getText().toString(), et_two_Three.getText().toString(),
                    et_one_Four.getText().toString(), et_two_Four.getText().toString(), et_one_Five.getText().toString(), et_two_Five.getText().toString());
        }
    }

    //Delete schedule starts here
    public void dialogDeleteSchedule() {
        // Confirmation dialog for deleting the whole game. Yes starts the delete and then
        // dismisses; No just dismisses. It cannot be cancelled by tapping outside.
        final Dialog dialog = new Dialog(this);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtDialogBrackets = dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(getResources().getString(R.string.delete_Schedule_msg));
        final TextView noButton = dialog.findViewById(R.id.txtBracket_no);
        noButton.setText(getResources().getString(R.string.no));

        final TextView yesButton = dialog.findViewById(R.id.txtBracket_yes);
        yesButton.setText(getResources().getString(R.string.yes));


        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                deleteScheduleApiCall();
                dialog.dismiss();
            }
        });


        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Deletes the game with an HTTP DELETE whose token and game id travel in the query string. It
     * uses its own Volley queue and progress dialog instead of AsyncVolleyRequest. On a network
     * error the dialog just closes with no message.
     */
    public void deleteScheduleApiCall() {
        final String url = Config.championScoreDelete_url+"?token="+MyConstants.token + "&id=" + bean.getId();


        if (cd.isConnectingToInternet()) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

            // A new RequestQueue is created for each delete; the request is then added to it to
            // send.
            final RequestQueue queue = Volley.newRequestQueue(this);
            StringRequest sr = new StringRequest(Request.Method.DELETE, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    deleteResponse(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            });
            queue.add(sr);

        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the server message and closes the screen on success. Only NullPointerException is
     * caught, for example when Gson returns null for an empty body and getSuccess is then called
     * on it.
     */
    public void deleteResponse(String response) {
        Gson gson = new GsonBuilder().setDateFormat(com.lanlenor.eventmapwizard.ws.Utils.apiDateFormate).setPrettyPrinting().create();
        try {
            final EditDivisionMainObject data = gson.fromJson(response, EditDivisionMainObject.class);
            boolean isSuccess = data.getSuccess();
            Toast.makeText(EditScoreVolleyballQuarterActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
            if (isSuccess) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }
    //Delete schedule ends here

    private void checkUserExist(String username){
        // The map carries the endpoint under "url" together with the token and the name to check.
        // The reply is handled in onTaskCompleted's checkUserExist case.
        Map<String, String> param = new HashMap<String, String>();
        param.put("url", Config.CHECK_USER_EXIST);
        param.put("token", MyConstants.token);
        param.put("username", username);
        new CallRequest(EditScoreVolleyballQuarterActivity.this).checkUserExist(param);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to MyApplication's screen tracking every time it comes to the
        // foreground.
        MyApplication.setScreenTracking(EditScoreVolleyballQuarterActivity.this, getResources().getString(R.string.creator_edit_score_screen), "EditScoreVolleyballQuarterActivity");
    }

    /**
     * Backing lists for the two official tabs. In edit mode onCreate replaces them with the bean's
     * lists. The adapter fields always hold the adapter most recently built for each list.
     */
    private ArrayList<EditScoreRefereeModel> refereeList = new ArrayList<>();
    private ArrayList<EditScoreScoreKeeperModel> scorekeeperList = new ArrayList<>();
    private EditScoreRefereeAdapter editScoreRefereeAdapter;
    private EditScoreScoreKeeperAdapter editScoreScoreKeeperAdapter;

    /**
     * Builds a new adapter on every call. "Referee", ignoring case, wraps refereeList, and any
     * other value wraps scorekeeperList. The adapter is stored in its field so that the add and
     * delete handlers notify the instance on screen.
     */
    private void setDataInList(String value){
        rvEditScore.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        RecyclerView.Adapter adapter;
        if(value.equalsIgnoreCase("Referee")) {
         adapter = new EditScoreRefereeAdapter(this, refereeList);
         this.editScoreRefereeAdapter = (EditScoreRefereeAdapter) adapter;
        } else {
         adapter = new EditScoreScoreKeeperAdapter(this, scorekeeperList);
         this.editScoreScoreKeeperAdapter = (EditScoreScoreKeeperAdapter) adapter;
        }
        rvEditScore.setAdapter(adapter);
        rvEditScore.setHasFixedSize(true);
        rvEditScore.setItemViewCacheSize(20);
        rvEditScore.setDrawingCacheEnabled(true);
        rvEditScore.setDrawingCacheQuality((View.DRAWING_CACHE_QUALITY_HIGH));
        rvEditScore.setNestedScrollingEnabled(false);
    }

    @Override
    public void onDeleteRefereeClick(final int pos) {
        final Dialog dialog = new Dialog(this);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtDialogBrackets = dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(getResources().getString(R.string.delete_referee_msg));
        final TextView noButton = dialog.findViewById(R.id.txtBracket_no);
        noButton.setText(getResources().getString(R.string.no));

        final TextView yesButton = dialog.findViewById(R.id.txtBracket_yes);
        yesButton.setText(getResources().getString(R.string.yes));


        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Animation animAlpha = new AlphaAnimation(0.3f, 1);
                animAlpha.setDuration(1000);
                yesButton.startAnimation(animAlpha);
                // pos is the adapter position passed in by the referee adapter, so it indexes the
                // same list the adapter shows.
                getRefereeList(EditScoreVolleyballQuarterActivity.this).remove(pos);
                getEditScoreRefereeAdapter(EditScoreVolleyballQuarterActivity.this).notifyDataSetChanged();
                dialog.dismiss();
            }
        });


        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Animation animAlpha = new AlphaAnimation(0.3f, 1);
                animAlpha.setDuration(1000);
                noButton.startAnimation(animAlpha);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onDeleteScoreKeeperClick(final int pos) {
        final Dialog dialog = new Dialog(this);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtDialogBrackets = dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(getResources().getString(R.string.delete_scorekeeper_msg));
        final TextView noButton = dialog.findViewById(R.id.txtBracket_no);
        noButton.setText(getResources().getString(R.string.no));

        final TextView yesButton = dialog.findViewById(R.id.txtBracket_yes);
        yesButton.setText(getResources().getString(R.string.yes));


        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Animation animAlpha = new AlphaAnimation(0.3f, 1);
                animAlpha.setDuration(1000);
                yesButton.startAnimation(animAlpha);
                getScorekeeperList(EditScoreVolleyballQuarterActivity.this).remove(pos);
                getScoreKeeperAdapter(EditScoreVolleyballQuarterActivity.this).notifyDataSetChanged();
                dialog.dismiss();
            }
        });


        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Animation animAlpha = new AlphaAnimation(0.3f, 1);
                animAlpha.setDuration(1000);
                noButton.startAnimation(animAlpha);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * These static accessors give anonymous listeners and other classes access to the activity's
     * private state. They return the fields themselves, so changes made through them affect this
     * screen directly.
     */
    public static Button getBtnAdd(EditScoreVolleyballQuarterActivity activity) {
        return activity.btnAdd;
    }

    /**
     * Returns the live referee list as a raw ArrayList, and the delete handler removes from it
     * directly.
     */
    public static ArrayList getRefereeList(EditScoreVolleyballQuarterActivity activity) {
        return activity.refereeList;
    }

    public static EditScoreRefereeAdapter getEditScoreRefereeAdapter(EditScoreVolleyballQuarterActivity activity) {
        return activity.editScoreRefereeAdapter;
    }

    public static TextView getTvReferee(EditScoreVolleyballQuarterActivity activity) {
        return activity.tvReferee;
    }

    public static View getLineReferee(EditScoreVolleyballQuarterActivity activity) {
        return activity.lineReferee;
    }

    public static TextView getTvScoreKeeper(EditScoreVolleyballQuarterActivity activity) {
        return activity.tvScoreKeeper;
    }

    public static View getLineScoreKeeper(EditScoreVolleyballQuarterActivity activity) {
        return activity.lineScoreKeeper;
    }

    public static ArrayList getScorekeeperList(EditScoreVolleyballQuarterActivity activity) {
        return activity.scorekeeperList;
    }

    public static EditScoreScoreKeeperAdapter getScoreKeeperAdapter(EditScoreVolleyballQuarterActivity activity) {
        return activity.editScoreScoreKeeperAdapter;
    }

    /**
     * Rebuilds the RecyclerView adapter for the given tab name through setDataInList.
     */
    public static void refreshList(EditScoreVolleyballQuarterActivity activity, String value) {
       activity.setDataInList(value);
    }
    public static TextView getTxtDate(EditScoreVolleyballQuarterActivity activity) {
        return activity.txtDate;
    }
    public static TextView getTxtTime(EditScoreVolleyballQuarterActivity activity) {
        return activity.txtTime;
    }

    /**
     * Starts the user-name existence check for the given name on the given activity.
     */
    public static void requestUserCheck(EditScoreVolleyballQuarterActivity activity, String id) {
        activity.checkUserExist(id);
    }

    /**
     * Stores the name that onTaskCompleted compares against and returns it unchanged.
     */
    public static String setUsername(EditScoreVolleyballQuarterActivity activity, String value) {
        activity.username = value;
        return value;
    }

    public static String getEventId(EditScoreVolleyballQuarterActivity activity) {
        return activity.eventId;
    }

    public static String getCurrentDivisionId(EditScoreVolleyballQuarterActivity activity) {
        return activity.divisionId;
    }

    public static String getEventMethod(EditScoreVolleyballQuarterActivity activity) {
        return activity.eventMethod;
    }

    /**
     * Exposes isUpdate to listeners that choose between bean-based and spinner-based division ids.
     */
    public static boolean isUpdateMode(EditScoreVolleyballQuarterActivity activity) {
        return activity.isUpdate;
    }

    public static ScoreBoardViewScheduleData getBean(EditScoreVolleyballQuarterActivity activity) {
        return activity.bean;
    }

    public static ArrayList<ScoreBoardData> getDivisionList(EditScoreVolleyballQuarterActivity activity) {
        return activity.divisionList;
    }

    /**
     * Stores the chosen division id for getTeams and the add-team screen, and returns it
     * unchanged.
     */
    public static String setDivisionId(EditScoreVolleyballQuarterActivity activity,String id){
        activity.divisionId = id;
        return id;
    }

    /**
     * Exposes the division name list, whose last entry is add_division; the division listener
     * checks that index.
     */
    public static ArrayList<String> getDivisionListId(EditScoreVolleyballQuarterActivity activity) {
        return activity.divisionListId;
    }

    public static Spinner getTeamTwoSpinner(EditScoreVolleyballQuarterActivity activity) {
        return activity.spnTeamTwoName;
    }

    public static Spinner getTeamOneSpinner(EditScoreVolleyballQuarterActivity activity) {
        return activity.spnTeamOneName;
    }

    public static CustomSpinnerAdapter getSpinnerArrayAdapterOne(EditScoreVolleyballQuarterActivity activity) {
        return activity.spinnerArrayAdapterOne;
    }

    public static CustomSpinnerAdapter getSpinnerArrayAdapterTwo(EditScoreVolleyballQuarterActivity activity) {
        return activity.spinnerArrayAdapterTwo;
    }

    public static ArrayList<String> getListTeamName(EditScoreVolleyballQuarterActivity activity) {
        return activity.listTeamName;
    }

    public static Spinner getFieldSpinner(EditScoreVolleyballQuarterActivity activity) {
        return activity.spnFieldName;
    }

    /**
     * Returns the court-name list that the location listener clears and refills in place.
     */
    public static ArrayList<String> getListFieldName(EditScoreVolleyballQuarterActivity activity) {
        return activity.listFieldName;
    }

    public static ArrayList<EventPointsModel> getFieldList(EditScoreVolleyballQuarterActivity activity) {
        return activity.fieldList;
    }

    public static ArrayList<EventPointsModel> getLocationList(EditScoreVolleyballQuarterActivity activity) {
        return activity.locationList;
    }

    /**
     * Requests the teams of the division currently stored in divisionId, through getTeams.
     */
    public static void loadTeams(EditScoreVolleyballQuarterActivity activity){
        activity.getTeams();
    }

}
