/*
 * Screen for editing one football game: quarter scores, overtime, totals, date, time, location,
 * field, referees and scorekeepers, then posting them to the update-score endpoint. onCreate reads
 * the game and the location and field lists from the launching intent, fills the widgets through
 * setData, and requests the division's teams through AsyncVolleyRequest, whose reply returns to
 * completeTask keyed by request code. The update button sends either a draft (status 0) or a final
 * result (status 1, with a winner or a tie taken from the two total boxes), depending on the score
 * switch. Referees and scorekeepers live in the game bean's own lists: the add dialog checks the
 * username with the server through CallRequest, whose answer arrives in onTaskCompleted, and the
 * adapters' delete callbacks remove entries after a confirmation. The lock switch enables or
 * disables the date, time, location and field controls through setLocks.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionMainObject;
import com.lanlenor.eventmapwizard.bean.UpdateScoreBean;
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
 * Acts as its own click listener for the toolbar back, date, time, update and add views. It
 * receives Volley replies through completeTask and CallRequest replies through onTaskCompleted,
 * and it implements both adapters' OnDelete callbacks so that row deletions come back here for
 * confirmation.
 */
public class EditScoreFootballQuarterActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, AsyncTaskListener, EditScoreRefereeAdapter.OnDelete, EditScoreScoreKeeperAdapter.OnDelete {

    private TextView toolbar_title;
    private ImageView backimageView;
    private RecyclerView rvEditScore;
    private CardView cardView;
    private TextView txtTeamOneName, txtTeamTwoName, tvReferee, tvScoreKeeper, txt_TeamOneName, txt_TeamTwoName, txtUpdate, txtDate, txtTime,
            txtDivisionName, txtPoolName;
    private EditText et_one_qOne, et_one_qTwo, et_one_qThree, et_one_qFour, et_one_ot, et_one_total,
            et_two_qOne, et_two_qtwo, et_two_qthree, et_two_qfour, et_two_ot, et_two_total;
    private SwitchCompat switchButtonScore, switchButtonLock;
    private Button btnAdd;
    private LinearLayout llReferee, llScoreKeeper;
    private View lineReferee, lineScoreKeeper;
    /**
     * Sent, as a decimal string, as the scoretype parameter of both submit requests.
     */
    private int edittextType;
    private EditScoreScoreKeeperAdapter editScoreScoreKeeperAdapter;
    private EditScoreRefereeAdapter editScoreRefereeAdapter;
    /**
     * The game being edited, passed in through the intent. The add and delete flows edit its
     * referee and scorekeeper lists in place, and its ids, names and stored scores seed both the
     * form and the request parameters.
     */
    private ScoreBoardViewScheduleData bean;
    /**
     * Request codes given to AsyncVolleyRequest and switched on in completeTask to tell the
     * score-update reply from the division-teams reply.
     */
    public final int RESULT_UPDATE_SCORE = 0;
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 1;
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Parameters for the division-teams request made in onCreate; the two submit methods build
     * their own local lists instead.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Field names shown in the field spinner. The list is rebuilt on each location selection and
     * always carries a leading "-" entry meaning no field.
     */
    private ArrayList<String> listFieldName = new ArrayList<>();
    private String eventId;
    /**
     * Spinner labels for locations. Index 0 is the default entry and index n+1 is the name of
     * locationList.get(n); every lookup from a spinner position relies on this offset of one.
     */
    private final ArrayList<String> locationNameList = new ArrayList<>();
    private Spinner spnLocationName, spnFieldName;
    /**
     * Locations and fields (map points) from the intent. A field belongs to a location when their
     * location ids are equal, and a field with an empty location id belongs to the default entry.
     */
    private ArrayList<EventPointsModel> locationList = new ArrayList<>();
    private ArrayList<EventPointsModel> fieldList = new ArrayList<>();
    /**
     * scoreType comes from the SCORETYPE extra and stays empty when that extra is absent. username
     * holds the name last confirmed in the add dialog, and it is read back when the existence
     * check answers.
     */
    private String scoreType="", username = "";

    /**
     * Teams of the game's division, refilled from the TeamsbyDivision reply in completeTask.
     */
    private final ArrayList<TeamByDivisionData> listTeamByDivision = new ArrayList<>();

    /**
     * The layout must be inflated and initUI run before anything else, because every later step
     * touches the widget fields. The intent reads sit in a try, so a failed cast only prints a
     * stack trace and the fields not yet read keep their initial values.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_score_football);
        initUI();
        try {
            Intent i = this.getIntent();
            eventId = i.getStringExtra("EVENTID");
            // Replaced by the list from the intent; the location listener later clears and refills
            // it.
            listFieldName = i.getStringArrayListExtra("FIELDNAME_LIST");
            bean = (ScoreBoardViewScheduleData) i.getSerializableExtra("UPDATESCORE");
            locationList = (ArrayList<EventPointsModel>) i.getSerializableExtra("LOCATION_NAME_LIST");
            fieldList = (ArrayList<EventPointsModel>) i.getSerializableExtra("FIELD_LIST");


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without the SCORETYPE key, scoreType keeps its empty default, which selects the full
        // editing layout below.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("SCORETYPE"))
            scoreType = extras.getString("SCORETYPE");

        // Building the labels also drops from locationList every location whose name is empty, so
        // label index i+1 still matches locationList index i. The i-- makes the loop re-check the
        // slot that the removal shifted the next item into. Example: names [A, "", B] give labels
        // [default, A, B] and locationList [A, B].
        locationNameList.clear();
        locationNameList.add(getResources().getString(R.string.default_destination));
        for(int i = 0; i<locationList.size(); i++){
            if(!TextUtils.isEmpty(locationList.get(i).getLocationname())) {
                locationNameList.add(locationList.get(i).getLocationname());
            } else {
                locationList.remove(i--);
            }
        }
        // Scorekeeping mode hides the card, the referee and scorekeeper list and the add button,
        // and disables the lock switch; the score boxes stay editable.
        if (scoreType.equalsIgnoreCase("ScoreKeeping")){
            cardView.setVisibility(View.GONE);
            rvEditScore.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
            switchButtonLock.setEnabled(false);
        }else {
            cardView.setVisibility(View.VISIBLE);
            rvEditScore.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
            switchButtonLock.setEnabled(true);
        }

        bindWidgetEvents();
        // The referee list is shown first.
        setDataInList("Referee");
        // The division's teams are fetched using the shared params list; the reply is handled
        // under RESULT_GET_DIVISIONS_BY_TEAM in completeTask.
        if (cd.isConnectingToInternet()) {
            params.add(new Pair<>("divisionid", bean.getDivisionid()));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false).execute(Config.TeamsbyDivision_url);
        } else
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

        // setData parses status and locks with Integer.parseInt, so a non-numeric value in the
        // bean throws here and the rest of setData is skipped; the try keeps the screen open.
        try {
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is attached after setData, so the setChecked calls in setData do not fire
        // it. setData already calls setLocks itself, so the controls match the switch either way.
        switchButtonLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setLocks();
            }
        });

    }

    /**
     * Wires the two tab headers. Each one highlights its own label and underline, dims the other
     * tab, relabels the add button and swaps the list adapter. The add button's text is the only
     * record of the selected tab: onTaskCompleted compares it with the add_referee string to
     * decide which list a confirmed user joins.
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
     * Looks up every widget and registers this activity as the click listener for the add, back,
     * update, date and time views, all of which are routed through onClick by view id. It must run
     * right after setContentView, since findViewById only finds views in the inflated layout.
     */
    public void initUI() {
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        backimageView = (ImageView) findViewById(R.id.backimageView);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title.setText(getResources().getString(R.string.edit_game));
        cardView = findViewById(R.id.cardView);
        spnFieldName = (Spinner) findViewById(R.id.spnFieldName);
        spnLocationName = (Spinner) findViewById(R.id.spnLocationName);

        txtDate = (TextView) findViewById(R.id.txtDate);
        txtDivisionName = (TextView) findViewById(R.id.txtDivisionName);
        txtPoolName = (TextView) findViewById(R.id.txtPoolName);
        txtTime = (TextView) findViewById(R.id.txtTime);
        txtTeamOneName = (TextView) findViewById(R.id.txtTeamOneName);
        txtTeamTwoName = (TextView) findViewById(R.id.txtTeamTwoName);
        txtUpdate = (TextView) findViewById(R.id.txtUpdate);
        switchButtonScore = (SwitchCompat) findViewById(R.id.switchButtonScore);
        llReferee = (LinearLayout) findViewById(R.id.llReferee);
        tvReferee = (TextView) findViewById(R.id.tvReferee);
        lineReferee = findViewById(R.id.lineReferee);
        llScoreKeeper = (LinearLayout) findViewById(R.id.llScoreKeeper);
        tvScoreKeeper = (TextView) findViewById(R.id.tvScoreKeeper);
        lineScoreKeeper = findViewById(R.id.lineScoreKeeper);
        rvEditScore = (RecyclerView) findViewById(R.id.rvEditScore);
        btnAdd = (Button) findViewById(R.id.btnAdd);

        btnAdd.setOnClickListener(this);

        backimageView.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);

        et_one_qOne = (EditText) findViewById(R.id.et_one_qOne);
        et_one_qTwo = (EditText) findViewById(R.id.et_one_qTwo);
        et_one_qThree = (EditText) findViewById(R.id.et_one_qThree);

        et_one_qFour = (EditText) findViewById(R.id.et_one_qFour);
        et_one_ot = (EditText) findViewById(R.id.et_one_ot);
        et_one_total = (EditText) findViewById(R.id.et_one_total);
        et_two_qOne = (EditText) findViewById(R.id.et_two_qOne);
        et_two_qtwo = (EditText) findViewById(R.id.et_two_qtwo);
        et_two_qthree = (EditText) findViewById(R.id.et_two_qthree);
        et_two_qfour = (EditText) findViewById(R.id.et_two_qfour);
        et_two_ot = (EditText) findViewById(R.id.et_two_ot);
        et_two_total = (EditText) findViewById(R.id.et_two_total);

        txt_TeamOneName = (TextView) findViewById(R.id.txt_TeamOneName);
        txt_TeamTwoName = (TextView) findViewById(R.id.txt_TeamTwoName);

        switchButtonLock = (SwitchCompat) findViewById(R.id.switchButtonLock);

    }

    /**
     * Fills the form from bean. Division and pool fall back to placeholder strings when empty.
     * Each score box is set only when its value is non-null, so absent scores keep the layout's
     * own text. A status of 1 turns on the final-score switch and a locks value of 1 turns on the
     * lock switch; setLocks then applies the lock state.
     */
    public void setData() {
        // set location and field
        setLocationAndField();
        txtDate.setText(bean.getScoredate());
        txtDivisionName.setText((bean.getDivisionname().length() > 0) ? bean.getDivisionname() : getResources().getString(R.string.division));
        txtPoolName.setText((bean.getPoolname() != null && bean.getPoolname().length() > 0) ? bean.getPoolname() : getResources().getString(R.string.pool_name));
        txtTime.setText(bean.getScoretime());
        txtTeamOneName.setText(bean.getTeam1name());
        txtTeamTwoName.setText(bean.getTeam2name());
        txt_TeamOneName.setText(bean.getTeam1name());
        txt_TeamTwoName.setText(bean.getTeam2name());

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
        // The status value decides whether the update button sends a final result; see the
        // txtUpdate case in onClick.
        if ((Integer.parseInt(bean.getStatus())) == 1)
            switchButtonScore.setChecked(true);
        if ((Integer.parseInt(bean.getLocks())) == 1)
            switchButtonLock.setChecked(true);
        setLocks();

    }

    /**
     * Mirrors the lock switch. When it is checked, both spinners and the date and time views are
     * disabled and the two texts turn grey; when it is unchecked, they are enabled with black
     * text. Called from setData and from the switch listener; the score boxes are never touched
     * here.
     */
    public void setLocks() {
        if (switchButtonLock.isChecked()) {
            spnFieldName.setEnabled(false);
            spnLocationName.setEnabled(false);
            txtDate.setEnabled(false);
            txtDate.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
            txtTime.setEnabled(false);
            txtTime.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
        } else {
            spnFieldName.setEnabled(true);
            spnLocationName.setEnabled(true);
            txtDate.setEnabled(true);
            txtDate.setTextColor(getResources().getColor(R.color.black_color));
            txtTime.setEnabled(true);
            txtTime.setTextColor(getResources().getColor(R.color.black_color));
        }
    }

    /**
     * Rebuilds the list for the chosen tab. Each call creates a fresh adapter over the bean's
     * referee or scorekeeper list and stores it in the matching field, which the add and delete
     * callbacks later notify. Any type other than Referee (case-insensitive) selects scorekeepers.
     */
    private void setDataInList(String type) {
        rvEditScore.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerView.Adapter adapter;
        if (type.equalsIgnoreCase("Referee")) {
            editScoreRefereeAdapter = new EditScoreRefereeAdapter(EditScoreFootballQuarterActivity.this, bean.getRefereeList());
            adapter = editScoreRefereeAdapter;
        } else {
            editScoreScoreKeeperAdapter = new EditScoreScoreKeeperAdapter(EditScoreFootballQuarterActivity.this, bean.getScoreKeeperList());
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
     * Sets the location spinner, then rebuilds the field spinner each time a location is selected,
     * including the first selection the spinner reports.
     */
    private void setLocationAndField() {
        ArrayAdapter aa_location = new ArrayAdapter(EditScoreFootballQuarterActivity.this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, locationNameList);
        spnLocationName.setAdapter(aa_location);
        spnLocationName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                try {
                    // Position 0 is the default entry, so it lists the fields that have no
                    // location id. Any other position maps to locationList.get(pos - 1) because of
                    // the label offset built in onCreate.
                    if (pos == 0) {
                        listFieldName.clear();
                        for (int i = 0; i < fieldList.size(); i++) {
                            if (TextUtils.isEmpty(fieldList.get(i).getLocationid())) {
                                // Pin names lose their _white, _round and _hexagon markers before
                                // display, so Field2_round becomes Field2 and can match the bean's
                                // field name.
                                listFieldName.add(fieldList.get(i).getPinName().replace("_white", "").replace("_round", "").replace("_hexagon", ""));
                            }
                        }
                    } else {
                        listFieldName.clear();
                        for (int i = 0; i < fieldList.size(); i++) {
                            if (locationList.get(pos - 1).getLocationid().equals(fieldList.get(i).getLocationid())) {
                                listFieldName.add(fieldList.get(i).getPinName().replace("_white", "").replace("_round", "").replace("_hexagon", ""));
                            }
                        }
                    }
                    // The "-" entry always ends up first: after sorting when fields exist, or as
                    // the only entry when none do. Example: two fields give "-" followed by the
                    // two names in the order Utils.sortDataFieldMap leaves them.
                    if (listFieldName.size() > 0) {
                        Utils.sortDataFieldMap(listFieldName);
                        listFieldName.add(0, "-");
                    } else {
                        listFieldName.add("-");
                    }
                    ArrayAdapter aa_field = new ArrayAdapter(EditScoreFootballQuarterActivity.this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, listFieldName);
                    spnFieldName.setAdapter(aa_field);

                    // Preselects the game's current field using a case-insensitive match. When no
                    // entry matches, no selection call is made.
                    for (int i = 0; i < listFieldName.size(); i++) {
                        if (listFieldName.get(i).equalsIgnoreCase(bean.getFieldname())) {
                            spnFieldName.setSelection(i);
                            break;
                        }
                    }

                    // When only the "-" entry exists, touching the field spinner shows a no-field
                    // toast. Returning false lets the touch still reach the spinner.
                    if (listFieldName.size() < 2) {
                        spnFieldName.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                Utils.showToast(getResources().getString(R.string.no_field_available), EditScoreFootballQuarterActivity.this);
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


    /**
     * Dispatches every registered click by view id. The date and time pickers open at the device's
     * current date and time, not at the game's stored values.
     */
    @Override
    public void onClick(View view) {
        Animation bounce = AnimationUtils.loadAnimation(this, R.anim.alpha);
        int year;
        int month;
        int day;
        int hours;
        int minutes;
        final Calendar c;
        switch (view.getId()) {
            case R.id.btnAdd:
                addRefereeOrScoreKeeper();
                break;

            case R.id.backimageView:
                backimageView.startAnimation(bounce);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.txtDate:
                c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DATE);
                DatePickerDialog dpd = new DatePickerDialog(EditScoreFootballQuarterActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the + 1. There is no zero padding, so
                        // month index 2 and day 5 give "3/5/" followed by the year.
                        txtDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    }
                }, year, month, day);
                dpd.show();
                break;

            case R.id.txtTime:
                c = Calendar.getInstance();
                hours = c.get(Calendar.HOUR_OF_DAY);
                minutes = c.get(Calendar.MINUTE);
                TimePickerDialog tpd = new TimePickerDialog(EditScoreFootballQuarterActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // Converts the 24-hour picker value to 12-hour text: 13:05 gives "01:05
                        // PM", 0:30 gives "12:30 AM", 12:00 gives "12:00 PM" and 9:07 gives "09:07
                        // AM".
                        String isAMPM = "AM";
                        if (hourOfDay > 12) {
                            hourOfDay -= 12;
                            isAMPM = "PM";
                        } else if (hourOfDay == 0) {
                            hourOfDay += 12;
                        } else if (hourOfDay == 12) {
                            isAMPM = "PM";
                        }
                        txtTime.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + " " + isAMPM);
                    }
                }, hours, minutes, false);
                tpd.show();
                break;

            case R.id.txtUpdate:
                try {
                    // The final-score switch picks the request. When checked, it sends status 1
                    // with a winner or a tie; when unchecked, it sends status 0 without them.
                    if (switchButtonScore.isChecked()) {
                        finalScoreApiCall();
                    } else {
                        updateScoreApiCall();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }



    /**
     * Asks for a username in a dialog. A blank or whitespace-only entry just closes it. Otherwise
     * the trimmed name goes to checkUserExist and is kept in username, which onTaskCompleted reads
     * to add the name to the list of the current tab.
     */
    private void addRefereeOrScoreKeeper() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_referee);

        TextView tvUserName = (TextView) dialog.findViewById(R.id.tvUserName);
        tvUserName.setText(getResources().getString(R.string.user_name));

        final EditText etUsername = (EditText) dialog.findViewById(R.id.etUsername);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(etUsername.getText().toString().trim())) {
                    checkUserExist(etUsername.getText().toString().trim());
                    // username must be set before the existence reply is handled, because
                    // onTaskCompleted takes the name from this field and not from the response.
                    username = etUsername.getText().toString().trim();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Utils.hideSoftKeyboard(EditScoreFootballQuarterActivity.this);
            }
        });

        dialog.show();

    }

    /**
     * Sends the token and the name to the user-exists endpoint through CallRequest. The URL
     * travels in the same map under the url key, and the reply is handled in onTaskCompleted under
     * the checkUserExist case.
     */
    private void checkUserExist(String str_username) {
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("url", Config.CHECK_USER_EXIST);
        jsonParams.put("token", MyConstants.token);
        jsonParams.put("username", str_username);
        CallRequest callRequest = new CallRequest(this);
        callRequest.checkUserExist(jsonParams);
    }


    /**
     * Handles AsyncVolleyRequest replies by request code. The score-update reply is read into
     * UpdateScoreBean and its message is shown through dialogUpdateScoreMessage. A parse failure
     * only prints a stack trace, so no dialog appears.
     */
    @Override
    public void completeTask(String result, int requestType) {

        switch (requestType) {
            case RESULT_UPDATE_SCORE:
                try {
                    Gson gson = new Gson();
                    // This local bean shadows the game field of the same name for the rest of the
                    // case.
                    UpdateScoreBean bean = gson.fromJson(result, UpdateScoreBean.class);
                    boolean success = bean.getSuccess();
                    dialogUpdateScoreMessage(bean.getMessage(), success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case RESULT_GET_DIVISIONS_BY_TEAM:
                // Cleared first, so a failed or unsuccessful reply leaves the list empty rather
                // than holding old teams.
                listTeamByDivision.clear();
                // A NullPointerException or a JSON syntax error is caught around this parse.
                try {
                    // Dates in the reply are parsed with Utils.apiDateFormate; pretty printing
                    // only affects Gson's output and does not change parsing.
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat(Utils.apiDateFormate);
                    gsonBuilder.setPrettyPrinting();
                    Gson gson = gsonBuilder.create();
                    TeamByDivisionMainObject teamByDivisionMainObject = gson.fromJson(result, TeamByDivisionMainObject.class);
                    boolean success = teamByDivisionMainObject.getSuccess();

                    if (success) {
                        if (teamByDivisionMainObject.getData().size() > 0) {
                            for (int i = 0; i < teamByDivisionMainObject.getData().size(); i++) {
                                // Copies only id, name and seeding into new objects instead of
                                // keeping the parsed entries.
                                TeamByDivisionData teamByDivisionData = new TeamByDivisionData();
                                teamByDivisionData.setId(teamByDivisionMainObject.getData().get(i).getId());
                                teamByDivisionData.setName(teamByDivisionMainObject.getData().get(i).getName());
                                teamByDivisionData.setSeeding(teamByDivisionMainObject.getData().get(i).getSeeding());
                                listTeamByDivision.add(teamByDivisionData);
                            }
                        }
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows the server message in a dialog that cannot be cancelled, so OK is the only way out. On
     * success, OK sets Utils.updateScoreDialogStatus to 1 and closes the screen. On failure, it
     * only closes the dialog, so the user can correct the form and send again.
     */
    public void dialogUpdateScoreMessage(String message, final boolean success) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.txtDialogMsg);
        txtMessage.setText(message);
        TextView dialogButtonOk = (TextView) dialog.findViewById(R.id.txtDialogOk);
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (success) {
                    dialog.dismiss();
                    Utils.updateScoreDialogStatus = 1;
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
     * Leaving with the back key sets updateScoreDialogStatus to 0, the counterpart of the 1
     * written after a successful update. It uses the same slide transition as the toolbar back
     * view.
     */
    @Override
    public void onBackPressed() {
        Utils.updateScoreDialogStatus = 0;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * Posts the form as a draft with status 0 and no winner fields. Referees and scorekeepers are
     * sent as JSON array strings such as [{"referee":"id1"}], built from the bean lists as they
     * stand after any adds and deletes. looserteam is still derived from the totals. The reply
     * comes back to completeTask as RESULT_UPDATE_SCORE.
     */
    public void updateScoreApiCall() {
        JSONArray refreeArray = new JSONArray();
        JSONArray scoreKeeperArray = new JSONArray();
        for (int i = 0; i < bean.getRefereeList().size(); i++) {
            try {
                refreeArray.put(new JSONObject().put("referee", bean.getRefereeList().get(i).getRefid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < bean.getScoreKeeperList().size(); i++) {
            try {
                scoreKeeperArray.put(new JSONObject().put("scorekeeper", bean.getScoreKeeperList().get(i).getScorekeeperid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String looserTeam = getLooserTeam();

        if (cd.isConnectingToInternet()) {
            List<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<>("divisionid", bean.getDivisionid()));
            params.add(new Pair<>("eventid", eventId));

            // Sends "-" when the field list is empty or nothing is selected; otherwise it sends
            // the selected label, which may itself be "-".
            params.add(new Pair<>("fieldname", (listFieldName.size() > 0) ? (spnFieldName.getSelectedItem() != null) ? spnFieldName.getSelectedItem().toString() : "-" : "-"));

            // Position 0 is the default location and sends an empty location id. Position p sends
            // locationList.get(p - 1), using the offset set up in onCreate.
            int locationSpinnerSelectedPos = spnLocationName.getSelectedItemPosition();

            String locationId="";
            if(locationSpinnerSelectedPos!=0) {
                locationId=locationList.get(locationSpinnerSelectedPos - 1).getLocationid();
            }

            params.add(new Pair<>("locationid", locationId));


            params.add(new Pair<>("id", String.valueOf(bean.getId())));
            params.add(new Pair<>("looserteam", looserTeam));
            params.add(new Pair<>("poolid", bean.getPoolid()));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime", txtTime.getText().toString()));
            // The scoretype value comes from edittextType.
            params.add(new Pair<>("scoretype", String.valueOf(edittextType)));
            params.add(new Pair<>("status", "0"));
            params.add(new Pair<>("team1id", bean.getTeam1id()));
            params.add(new Pair<>("team2id", bean.getTeam2id()));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", bean.getType()));
            params.add(new Pair<>("referee", refreeArray.toString()));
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

            // send the device's time zone offset
            long timeZoneOffsetInMinutes = com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes();
            // The offset comes from Utils in the utilities package, which is a different class
            // from the ws Utils used elsewhere in this screen.
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(timeZoneOffsetInMinutes)));


            // locks follows the lock switch as 1 or 0, the same encoding that setData reads back.
            if (switchButtonLock.isChecked())
                params.add(new Pair<>("locks", "1"));
            else
                params.add(new Pair<>("locks", "0"));

            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreFootballQuarterActivity.this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.updateScore_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Posts the same fields as updateScoreApiCall but with status 1, plus the result: istie=1 when
     * the totals are equal, otherwise winnerid and winnerteam. Example: totals 21 and 14 send team
     * 1's id and name as winner and team 2's name as looserteam. Totals 14 and 14 send istie=1 and
     * still send team 2's name as looserteam. Empty totals send empty winner and loser values.
     */
    public void finalScoreApiCall() {
        JSONArray refreeArray = new JSONArray();
        JSONArray scoreKeeperArray = new JSONArray();
        for (int i = 0; i < bean.getRefereeList().size(); i++) {
            try {
                refreeArray.put(new JSONObject().put("referee", bean.getRefereeList().get(i).getRefid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < bean.getScoreKeeperList().size(); i++) {
            try {
                scoreKeeperArray.put(new JSONObject().put("scorekeeper", bean.getScoreKeeperList().get(i).getScorekeeperid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // All three values read the total boxes as they are at the moment of the tap, before the
        // connectivity check.
        String winnerId = getWinnerId();
        String winnerTeam = getWinnerTeam();
        String looserTeam = getLooserTeam();


        if (cd.isConnectingToInternet()) {
            List<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<>("divisionid", bean.getDivisionid()));
            params.add(new Pair<>("eventid", eventId));
            params.add(new Pair<>("fieldname", (listFieldName.size() > 0) ? (spnFieldName.getSelectedItem() != null) ? spnFieldName.getSelectedItem().toString() : "-" : "-"));

            int locationSpinnerSelectedPos = spnLocationName.getSelectedItemPosition();

            String locationId="";
            if(locationSpinnerSelectedPos!=0) {
                locationId=locationList.get(locationSpinnerSelectedPos - 1).getLocationid();
            }

            params.add(new Pair<>("locationid", locationId));

            params.add(new Pair<>("id", String.valueOf(bean.getId())));
            params.add(new Pair<>("looserteam", looserTeam));
            params.add(new Pair<>("poolid", bean.getPoolid()));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime", txtTime.getText().toString()));
            params.add(new Pair<>("scoretype", String.valueOf(edittextType)));
            params.add(new Pair<>("status", "1"));
            params.add(new Pair<>("team1id", bean.getTeam1id()));
            params.add(new Pair<>("team2id", bean.getTeam2id()));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", bean.getType()));
            params.add(new Pair<>("referee", refreeArray.toString()));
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


            // send the device's time zone offset
            long timeZoneOffsetInMinutes = com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes();
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(timeZoneOffsetInMinutes)));


            // isTie is false when either total is empty or cannot be parsed, so that case takes
            // the winner branch with the empty strings from getWinnerId and getWinnerTeam.
            if (isTie()) {
                params.add(new Pair<>("istie", "1"));
            } else {
                params.add(new Pair<>("winnerid", winnerId));
                params.add(new Pair<>("winnerteam", winnerTeam));
            }
            if (switchButtonLock.isChecked())
                params.add(new Pair<>("locks", "1"));
            else
                params.add(new Pair<>("locks", "0"));

            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreFootballQuarterActivity.this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.updateScore_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when both totals are non-blank and parse to the same int. The blank check trims,
     * but parsing uses the raw text, so a value with surrounding spaces or any non-number throws,
     * is caught, and gives false.
     */
    public boolean isTie() {
        try {
            if (!TextUtils.isEmpty(et_one_total.getText().toString().trim()) && !TextUtils.isEmpty(et_two_total.getText().toString().trim())) {
                if (Integer.parseInt(et_one_total.getText().toString()) == Integer.parseInt(et_two_total.getText().toString())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns team 1's id only when its total is strictly greater. Equal totals fall to team 2,
     * and blank or unparseable totals give an empty string. finalScoreApiCall sends this value
     * only when isTie is false.
     */
    public String getWinnerId() {
        try {
            if (!TextUtils.isEmpty(et_one_total.getText().toString().trim()) && !TextUtils.isEmpty(et_two_total.getText().toString().trim())) {
                if (Integer.parseInt(et_one_total.getText().toString()) > Integer.parseInt(et_two_total.getText().toString())) {
                    return bean.getTeam1id();
                } else {
                    return bean.getTeam2id();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the same comparison as getWinnerId but returns names: team 1 for a strictly higher
     * total, otherwise team 2, and "" for blank or unparseable totals.
     */
    public String getWinnerTeam() {
        try {
            if (!TextUtils.isEmpty(et_one_total.getText().toString().trim()) && !TextUtils.isEmpty(et_two_total.getText().toString().trim())) {
                if (Integer.parseInt(et_one_total.getText().toString()) > Integer.parseInt(et_two_total.getText().toString())) {
                    return bean.getTeam1name();
                } else {
                    return bean.getTeam2name();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Mirrors getWinnerTeam with the comparison reversed: team 1's name when its total is strictly
     * lower, otherwise team 2's. Equal totals therefore name team 2 here as well; blank or
     * unparseable totals give "".
     */
    public String getLooserTeam() {
        try {
            if (!TextUtils.isEmpty(et_one_total.getText().toString().trim()) && !TextUtils.isEmpty(et_two_total.getText().toString().trim())) {
                if (Integer.parseInt(et_one_total.getText().toString()) < Integer.parseInt(et_two_total.getText().toString())) {
                    return bean.getTeam1name();
                } else {
                    return bean.getTeam2name();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reports this screen to MyApplication's screen tracking on every resume, not only on first
     * creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_edit_score_screen), "EditScoreFootballQuarterActivity");
    }

    /**
     * Called by the referee adapter with a row position. After Yes, the entry at pos is removed
     * from the bean's referee list, which the submit methods later send as referee, and the
     * current referee adapter is notified; No only closes the dialog. The dialog cannot be
     * cancelled, so one of the two buttons must be tapped.
     */
    @Override
    public void onDeleteRefereeClick(final int pos) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView tvDialogBrackets = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        tvDialogBrackets.setText(getResources().getString(R.string.delete_referee_msg));
        final TextView tvNo = (TextView) dialog.findViewById(R.id.txtBracket_no);
        tvNo.setText(getResources().getString(R.string.no));
        final TextView tvYes = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        tvYes.setText(getResources().getString(R.string.yes));
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fade from 0.3 to full opacity over 1000 ms starts just before the list
                // changes and the dialog is dismissed.
                Animation anim = new AlphaAnimation(0.3f, 1.0f);
                anim.setDuration(1000);
                tvYes.startAnimation(anim);
                bean.getRefereeList().remove(pos);
                editScoreRefereeAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim = new AlphaAnimation(0.3f, 1.0f);
                anim.setDuration(1000);
                tvNo.startAnimation(anim);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Scorekeeper counterpart of onDeleteRefereeClick. Yes removes pos from the bean's scorekeeper
     * list and notifies the scorekeeper adapter created by setDataInList; No only closes the
     * dialog.
     */
    @Override
    public void onDeleteScoreKeeperClick(final int pos) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView tvDialogBrackets = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        tvDialogBrackets.setText(getResources().getString(R.string.delete_scorekeeper_msg));
        final TextView tvNo = (TextView) dialog.findViewById(R.id.txtBracket_no);
        tvNo.setText(getResources().getString(R.string.no));
        final TextView tvYes = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        tvYes.setText(getResources().getString(R.string.yes));
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim = new AlphaAnimation(0.3f, 1.0f);
                anim.setDuration(1000);
                tvYes.startAnimation(anim);
                bean.getScoreKeeperList().remove(pos);
                editScoreScoreKeeperAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim = new AlphaAnimation(0.3f, 1.0f);
                anim.setDuration(1000);
                tvNo.startAnimation(anim);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Required by AsyncTaskListener; this screen shows no progress.
     */
    @Override
    public void onProgressUpdate(String progressValues, int typeOfProgress) {

    }

    /**
     * Nothing happens on progress completion; replies are handled in onTaskCompleted.
     */
    @Override
    public void onProgressComplete(String message, String progressValues, Constant.REQUESTS requests) {

    }

    /**
     * Handles CallRequest replies. The progress dialog is hidden first, even for empty replies.
     * For the user-exists check, a success adds username to the list of the tab named by the add
     * button's text, unless an entry with the same id (exact, case-sensitive match) is already
     * there, in which case an exists message is shown. A failed check shows the server's message
     * as a toast.
     */
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS apiName) {
        try {
            Utils.hideProgressDialog();
            if (response != null && !response.isEmpty()) {
                switch (apiName) {
                    case checkUserExist:
                        try {
                            JSONObject jb = new JSONObject(response);
                            if (jb.getBoolean("success")) {
                                boolean isExists = false;
                                // The add button's label, set by the tab handlers in
                                // bindWidgetEvents, tells which tab was open; any other label
                                // means the scorekeeper tab.
                                if (btnAdd.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_referee))) {
                                    for (int i = 0; i < bean.getRefereeList().size(); i++) {
                                        if (bean.getRefereeList().get(i).getRefid().equals(username)) {
                                            isExists = true;
                                            break;
                                        }
                                    }
                                    if (!isExists) {
                                        // The new entry carries only the id. The adapter notified
                                        // is the one created by the last setDataInList call for
                                        // this tab.
                                        EditScoreRefereeModel referee = new EditScoreRefereeModel();
                                        referee.setRefid(username);
                                        bean.getRefereeList().add(referee);
                                        editScoreRefereeAdapter.notifyDataSetChanged();
                                    } else {
                                        Utils.dialogMessage(this, getResources().getString(R.string.referee_exists));
                                    }
                                } else {
                                    for (int i = 0; i < bean.getScoreKeeperList().size(); i++) {
                                        if (bean.getScoreKeeperList().get(i).getScorekeeperid().equals(username)) {
                                            isExists = true;
                                            break;
                                        }
                                    }
                                    if (!isExists) {
                                        EditScoreScoreKeeperModel scoreKeeper = new EditScoreScoreKeeperModel();
                                        scoreKeeper.setScorekeeperid(username);
                                        bean.getScoreKeeperList().add(scoreKeeper);
                                        editScoreScoreKeeperAdapter.notifyDataSetChanged();
                                    } else {
                                        Utils.dialogMessage(this, getResources().getString(R.string.scorekeeper_exists));
                                    }
                                }
                            } else {
                                Utils.showToast(jb.getString("message"), this);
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

}
