/*
 * Lets the user edit one football game's schedule and its score by quarter, then posts the result
 * to the server. onCreate reads the event id, field names and game record from the Intent, asks
 * the server for the division's teams, and fills the form through setData. setLocks keeps the
 * field, date and time controls in step with the lock switch. The update button sends either a
 * final result with winner or tie data or an in-progress update, chosen by the score switch. Both
 * server replies come back through completeTask, routed by a result code.
 */
package com.lanlenor.eventmapwizard.manageevents.scheduling;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionMainObject;
import com.lanlenor.eventmapwizard.bean.UpdateScoreBean;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as click listener for its own views and as the network callback, so AsyncVolleyRequest
 * hands every reply back to completeTask with the result code it was given.
 */
public class EditScoreFootballActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    /**
     * Result code passed with both score requests; completeTask uses it to route the reply to the
     * success or failure dialog.
     */
    public final int RESULT_UPDATE_SCORE = 0;
    /**
     * Result code for the division-teams request sent from onCreate; its reply refills the teams
     * list.
     */
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 1;
    /**
     * Created when the activity object is built, with the activity as its context, and checked
     * before every request.
     */
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    /**
     * Supplies the token that each score request sends.
     */
    public PrefManager prefManager = new PrefManager(this);
    /**
     * Holds the pairs of the request being built. Each score request starts a new list, so it
     * carries only its own pairs and none from earlier requests.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * Filled from the FIELDNAME_LIST extra; when empty, no spinner adapter is set and requests
     * send "-" as the field name.
     */
    public ArrayList<String> fieldNames = new ArrayList<>();
    /**
     * Cleared and rebuilt on each division-teams reply.
     */
    public ArrayList<TeamByDivisionData> teams = new ArrayList<>();
    /**
     * Sent as the scoretype parameter in both score requests.
     */
    public int scoreType;
    private ImageView backimageView;
    private TextView toolbar_title;
    private Spinner spnFieldName;
    private TextView txtDate;
    private EditText et_one_qOne, et_one_qTwo, et_one_qThree,
            et_one_qFour, et_one_ot, et_one_total;
    private EditText et_two_qOne, et_two_qtwo, et_two_qthree,
            et_two_qfour, et_two_ot, et_two_total;
    private TextView txt_TeamOneName, txt_TeamTwoName;
    private SwitchCompat switchButtonLock;
    private SwitchCompat switchButtonScore;
    private TextView txtUpdate;
    private TextView txtDivisionName;
    private TextView txtPoolName;
    private TextView txtTime;
    private TextView txtTeamOneName;
    private TextView txtTeamTwoName;
    /**
     * Game record from the UPDATESCORE extra; it supplies ids, names and stored scores for the
     * form and every request.
     */
    private ScoreBoardViewScheduleData bean;
    private String eventId;

    /**
     * Static accessor the date picker callback uses to reach the date label.
     */
    public static TextView getDateView(EditScoreFootballActivity activity) {
        return activity.txtDate;
    }

    /**
     * Static accessor the time picker callback uses to reach the time label.
     */
    public static TextView getTimeView(EditScoreFootballActivity activity) {
        return activity.txtTime;
    }

    @Override
    public void completeTask(String response, int resultCode) {
        // The result code picks which bean the JSON reply is parsed into.
        switch (resultCode) {
            case RESULT_UPDATE_SCORE:
                try {
                    Gson gson = new Gson();
                    // Any exception here, including a null bean from an empty reply, is caught
                    // below and no dialog is shown.
                    UpdateScoreBean main_bean = gson.fromJson(response, UpdateScoreBean.class);
                    boolean success = main_bean.getSuccess();
                    dialogUpdateScoreMessage(main_bean.getMessage(), success);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case RESULT_GET_DIVISIONS_BY_TEAM:
                // Cleared before parsing, so a failed or empty reply leaves the list empty rather
                // than holding teams from an earlier reply.
                teams.clear();
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    TeamByDivisionMainObject main_bean = gson.fromJson(response, TeamByDivisionMainObject.class);
                    boolean success = main_bean.getSuccess();
                    // Only id, name and seeding are copied into the new items. Only a
                    // NullPointerException, such as from a null data list, or a JSON syntax
                    // error is caught.
                    if (success && main_bean.getData().size() > 0) {
                        for (int i = 0; i < main_bean.getData().size(); i++) {
                            TeamByDivisionData item_bean = new TeamByDivisionData();
                            item_bean.setId(main_bean.getData().get(i).getId());
                            item_bean.setName(main_bean.getData().get(i).getName());
                            item_bean.setSeeding(main_bean.getData().get(i).getSeeding());
                            teams.add(item_bean);
                        }
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }


                break;
        }
    }

    /**
     * Shows the server's message in a dialog with no title. On success the OK button also closes
     * this screen; on failure it only closes the dialog so the user can edit and try again.
     */
    public void dialogUpdateScoreMessage(String message, final boolean isSuccess) {
        final Dialog dialog = new Dialog(this);
        // A transparent window background lets the dialog_message layout draw its own shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Must be called before setContentView, or the window feature cannot be applied.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        TextView txtDialogMsg = dialog.findViewById(R.id.txtDialogMsg);

        txtDialogMsg.setText(message);
        TextView txtOk = dialog.findViewById(R.id.txtDialogOk);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A successful save sets the shared flag to 1 before finishing; onBackPressed sets
                // it to 0 instead.
                if (isSuccess) {
                    dialog.dismiss();
                    Utils.updateScoreDialogStatus = 1;
                    EditScoreFootballActivity.this.finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                } else {
                    dialog.dismiss();
                }
            }
        });
        // Not cancelable, so back or an outside tap cannot close it; only OK can.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sends the game as final, with status "1". Unlike updateScoreApiCall it adds either istie or
     * the winner's id and name. The winner and loser are worked out from the total fields before
     * the connection check.
     */
    public void finalScoreApiCall() {

        // With totals 21 and 14, winnerid is team1id, winnerTeam is team1name and looserTeam is
        // team2name. If a total is empty or not a number, all three helpers return "".
        String winnerid = getWinnerId();
        String winnerTeam = getWinnerTeam();
        String looserTeam = getLooserTeam();


        if (connectionDetector.isConnectingToInternet()) {

            requestParams = new ArrayList<>();
            requestParams.add(new Pair<>("divisionid", bean.getDivisionid()));
            requestParams.add(new Pair<>("eventid", this.eventId));
            // The spinner has an adapter only when fieldNames is non-empty, so its selection is
            // read only in that case.
            if (fieldNames.size() > 0)
                requestParams.add(new Pair<>("fieldname", spnFieldName.getSelectedItem().toString()));
            else
                requestParams.add(new Pair<>("fieldname", "-"));
            requestParams.add(new Pair<>("id", String.valueOf(bean.getId())));
            requestParams.add(new Pair<>("looserteam", looserTeam));
            // poolid is always sent empty, whatever pool name the screen shows.
            requestParams.add(new Pair<>("poolid", ""));
            // Date and time are sent as the label text, either the stored values or the text
            // written by the pickers, such as "1/5/…" and "01:05 PM".
            requestParams.add(new Pair<>("scoredate", txtDate.getText().toString()));
            requestParams.add(new Pair<>("scoretime", txtTime.getText().toString()));
            requestParams.add(new Pair<>("scoretype", String.valueOf(scoreType)));

            requestParams.add(new Pair<>("status", "1"));

            requestParams.add(new Pair<>("team1id", bean.getTeam1id()));
            requestParams.add(new Pair<>("team2id", bean.getTeam2id()));
            requestParams.add(new Pair<>("token", prefManager.getToken()));
            requestParams.add(new Pair<>("type", bean.getType()));
            // Each team's total goes out twice, as teamNscore and teamNt, both read from the same
            // field.
            requestParams.add(new Pair<>("team1score", et_one_total.getText().toString()));
            requestParams.add(new Pair<>("team2score", et_two_total.getText().toString()));
            requestParams.add(new Pair<>("team1q1", et_one_qOne.getText().toString()));
            requestParams.add(new Pair<>("team1q2", et_one_qTwo.getText().toString()));
            requestParams.add(new Pair<>("team1q3", et_one_qThree.getText().toString()));
            requestParams.add(new Pair<>("team1q4", et_one_qFour.getText().toString()));
            requestParams.add(new Pair<>("team1overtimescore", et_one_ot.getText().toString()));
            requestParams.add(new Pair<>("team1t", et_one_total.getText().toString()));
            requestParams.add(new Pair<>("team2q1", et_two_qOne.getText().toString()));
            requestParams.add(new Pair<>("team2q2", et_two_qtwo.getText().toString()));
            requestParams.add(new Pair<>("team2q3", et_two_qthree.getText().toString()));
            requestParams.add(new Pair<>("team2q4", et_two_qfour.getText().toString()));
            requestParams.add(new Pair<>("team2overtimescore", et_two_ot.getText().toString()));
            requestParams.add(new Pair<>("team2t", et_two_total.getText().toString()));
            requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            // isTie parses the totals again. If either cannot be parsed it returns false, so the
            // winner branch runs with the "" values from the helpers.
            if (isTie())
                requestParams.add(new Pair<>("istie", "1"));
            else {
                requestParams.add(new Pair<>("winnerid", winnerid));
                requestParams.add(new Pair<>("winnerteam", winnerTeam));
            }
            // The lock switch state is sent as "1" or "0" with every score request.
            if (switchButtonLock.isChecked())
                requestParams.add(new Pair<>("locks", "1"));
            else
                requestParams.add(new Pair<>("locks", "0"));
            // The request posts to updateScore_url with RESULT_UPDATE_SCORE, so its reply shows
            // the update dialog.
            AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_UPDATE_SCORE, Request.Method.POST, false);
            volleyRequest.execute(Config.updateScore_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares the two totals as integers and returns team1name when team 1 is strictly lower,
     * otherwise team2name. Equal totals, such as 10 and 10, give team2name. A parse failure, for
     * example from an empty field, returns "".
     */
    public String getLooserTeam() {
        String winnerTeam;
        try {
            if (Integer.parseInt(et_one_total.getText().toString()) < Integer.parseInt(et_two_total.getText().toString()))
                winnerTeam = bean.getTeam1name();
            else
                winnerTeam = bean.getTeam2name();
        } catch (Exception e) {
            e.printStackTrace();
            winnerTeam = "";
        }
        return winnerTeam;
    }

    /**
     * Returns team1id only when team 1's total is strictly higher, otherwise team2id, so equal
     * totals give team2id. Returns "" when either total cannot be parsed.
     */
    public String getWinnerId() {
        String winnerId;
        try {
            if (Integer.parseInt(et_one_total.getText().toString()) > Integer.parseInt(et_two_total.getText().toString()))
                winnerId = bean.getTeam1id();
            else
                winnerId = bean.getTeam2id();
        } catch (Exception e) {
            e.printStackTrace();
            winnerId = "";
        }
        return winnerId;
    }

    /**
     * Same comparison as getWinnerId but returns the team name: team1name when team 1 is strictly
     * higher, otherwise team2name, and "" on a parse failure.
     */
    public String getWinnerTeam() {
        String winnerTeam;
        try {
            if (Integer.parseInt(et_one_total.getText().toString()) > Integer.parseInt(et_two_total.getText().toString()))
                winnerTeam = bean.getTeam1name();
            else
                winnerTeam = bean.getTeam2name();
        } catch (Exception e) {
            e.printStackTrace();
            winnerTeam = "";
        }
        return winnerTeam;
    }

    /**
     * Looks up every view and wires the click handlers. It must run after setContentView and
     * before setData, because setData and setLocks write to these fields.
     */
    public void initUI() {
        backimageView = findViewById(R.id.backImageView);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.txtTitle);
        toolbar_title.setText(getResources().getString(R.string.edit_schedule));
        //initialize
        spnFieldName = findViewById(R.id.spnFieldName);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtDivisionName = findViewById(R.id.txtDivisionName);
        txtPoolName = findViewById(R.id.txtPoolName);
        txtTime = findViewById(R.id.txtTime);
        txtTeamOneName = findViewById(R.id.txtTeamOneName);
        txtTeamTwoName = findViewById(R.id.txtTeamTwoName);
        txtUpdate = findViewById(R.id.txtUpdate);
        switchButtonScore = findViewById(R.id.switchButtonScore);
        // The back arrow, update button, date label and time label all go to this activity's
        // onClick.
        backimageView.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        KeyBoardUtils.hideKeyboard(this);

        et_one_qOne = findViewById(R.id.et_one_qOne);
        et_one_qTwo = (EditText) findViewById(R.id.et_one_qTwo);
        et_one_qThree = findViewById(R.id.et_one_qThree);
        et_one_qFour = findViewById(R.id.et_one_qFour);
        et_one_ot = findViewById(R.id.et_one_ot);
        et_one_total = findViewById(R.id.et_one_total);

        et_two_qOne = findViewById(R.id.et_two_qOne);
        et_two_qtwo = (EditText) findViewById(R.id.et_two_qtwo);
        et_two_qthree = findViewById(R.id.et_two_qthree);
        et_two_qfour = findViewById(R.id.et_two_qfour);
        et_two_ot = findViewById(R.id.et_two_ot);
        et_two_total = findViewById(R.id.et_two_total);

        txt_TeamOneName = (TextView) findViewById(R.id.txt_TeamOneName);
        txt_TeamTwoName = (TextView) findViewById(R.id.txt_TeamTwoName);
        // The lock switch's change listener is attached at the end of onCreate, not here.
        switchButtonLock = findViewById(R.id.switchButtonLock);
    }

    /**
     * True only when both totals parse and are equal. An empty or non-numeric total gives false,
     * not an exception.
     */
    public boolean isTie() {
        boolean tie = false;
        try {

            if (Integer.parseInt(et_one_total.getText().toString()) == Integer.parseInt(et_two_total.getText().toString()))
                tie = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tie;
    }

    @Override
    public void onBackPressed() {
        // Leaving with back sets the shared flag to 0, the opposite of the success path in the
        // dialog.
        Utils.updateScoreDialogStatus = 0;
        this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        // These are shared by the date and time branches; each branch takes a fresh Calendar so
        // the picker opens at the current date or time.
        Calendar c;
        DatePickerDialog datePickerDialog = null;
        TimePickerDialog timePickerDialog = null;

        // Loaded on every click but only played on the back arrow.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);

        switch (v.getId()) {
            case R.id.backImageView:
                backimageView.startAnimation(animation);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.txtDate:
                c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // The month from the picker is zero-based, so it is shifted by one with no zero
                // padding. Month 0, day 5 is written as "1/5/" followed by the year.
                datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        getDateView(EditScoreFootballActivity.this).setText(String.valueOf((m + 1) + "/" + d + "/" + y));
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

            case R.id.txtTime:
                c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                int mMinute = c.get(Calendar.MINUTE);

                // The last argument, false, opens the picker in 12-hour mode, and the callback
                // turns the 24-hour hour it gets into a 12-hour label.
                timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hr, int min) {
                        String zone = "AM";
                        // Worked cases: hr 13 becomes "01 PM", hr 0 becomes "12 AM", hr 12 stays
                        // 12 with "PM", and hr 1 to 11 stays "AM".
                        if (hr > 12) {
                            hr -= 12;
                            zone = "PM";
                        } else if (hr == 0) {
                            hr += 12;
                        } else if (hr == 12) zone = "PM";
                        getTimeView(EditScoreFootballActivity.this).setText(String.format("%02d", hr) + ":" + String.format("%02d", min) + " " + zone);
                    }
                }, mHour, mMinute, false);
                timePickerDialog.show();
                break;
            case R.id.txtUpdate:
                try {

                    // A checked score switch means a final result, which sends status "1" with
                    // winner or tie data; unchecked sends an in-progress update with status "0".
                    if (switchButtonScore.isChecked())
                        finalScoreApiCall();
                    else
                        updateScoreApiCall();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_football_editscore);
        // Coloring the status bar needs API 21 or newer, so older devices keep the default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // initUI runs before the Intent is read, because setData later needs both the views and
        // the bean.
        initUI();
        try {
            Intent intent = getIntent();
            this.eventId = intent.getStringExtra("EVENTID");
            // A missing FIELDNAME_LIST extra would replace the empty list with null, which later
            // size checks depend on.
            this.fieldNames = intent.getStringArrayListExtra("FIELDNAME_LIST");
            this.bean = (ScoreBoardViewScheduleData) intent.getSerializableExtra("UPDATESCORE");

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (connectionDetector.isConnectingToInternet()) {
            // Division teams are requested as soon as the screen opens. Later score requests
            // build their own list.
            requestParams.add(new Pair<>("divisionid",bean.getDivisionid()));
            // This reply arrives in completeTask with RESULT_GET_DIVISIONS_BY_TEAM and only
            // refills the teams list; the form does not wait for it.
            AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams,this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false);
            volleyRequest.execute(Config.TeamsbyDivision_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // A non-numeric status or locks value in the bean throws from setData; this catch stops
        // the rest of setData while onCreate carries on.
        try {
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is added after setData, so its setChecked calls do not fire it; that is why
        // setData calls setLocks itself.
        switchButtonLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                setLocks();
            }
        });
    }

    /**
     * Copies the bean into the form. Score fields whose bean value is null keep their layout text,
     * and both switches are only ever turned on here, never off.
     */
    public void setData() {
        if (fieldNames.size() > 0) {
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, fieldNames);
            spnFieldName.setAdapter(adapter);
        }
        txtDate.setText(bean.getScoredate());
        // An empty division name falls back to the generic division label; the pool name also
        // falls back when it is null.
        if (bean.getDivisionname().length() > 0)
            txtDivisionName.setText(bean.getDivisionname());
        else
            txtDivisionName.setText(getResources().getString(R.string.division));
        if (bean.getPoolname() != null && bean.getPoolname().length() > 0)
            txtPoolName.setText(bean.getPoolname());
        else
            txtPoolName.setText(getResources().getString(R.string.pool_name));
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

        // status and locks are parsed as integers, so "1" checks the switch and any other number
        // leaves it as it is.
        if (Integer.parseInt(bean.getStatus()) == 1) {
            switchButtonScore.setChecked(true);
        }

        if (Integer.parseInt(bean.getLocks()) == 1) {
            switchButtonLock.setChecked(true);
        }
        // Called here so the controls match the lock state loaded from the bean.
        setLocks();


    }

    /**
     * A checked lock disables the field spinner, date and time and greys the two labels; unchecked
     * enables them and turns them black again. The score fields are never affected.
     */
    public void setLocks() {
        if (switchButtonLock.isChecked()) {
            spnFieldName.setEnabled(false);
            txtDate.setEnabled(false);
            txtDate.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
            txtTime.setEnabled(false);
            txtTime.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
        } else {
            spnFieldName.setEnabled(true);
            txtDate.setEnabled(true);
            txtDate.setTextColor(getResources().getColor(R.color.black_color));
            txtTime.setEnabled(true);
            txtTime.setTextColor(getResources().getColor(R.color.black_color));
        }
    }

    /**
     * Sends the scores as an update that is not final, with status "0". The parameters match
     * finalScoreApiCall except that no winnerid, winnerteam or istie is added. looserTeam is still
     * worked out from the totals and sent.
     */
    public void updateScoreApiCall() {

        String looserTeam = getLooserTeam();

        if (connectionDetector.isConnectingToInternet()) {
            requestParams = new ArrayList<>();
            requestParams.add(new Pair<>("divisionid", bean.getDivisionid()));
            requestParams.add(new Pair<>("eventid", this.eventId));
            if (fieldNames.size() > 0)
                requestParams.add(new Pair<>("fieldname", spnFieldName.getSelectedItem().toString()));
            else
                requestParams.add(new Pair<>("fieldname", "-"));
            requestParams.add(new Pair<>("id", String.valueOf(bean.getId())));
            requestParams.add(new Pair<>("looserteam", looserTeam));
            requestParams.add(new Pair<>("poolid", ""));
            requestParams.add(new Pair<>("scoredate", txtDate.getText().toString()));
            requestParams.add(new Pair<>("scoretime", txtTime.getText().toString()));
            requestParams.add(new Pair<>("scoretype", String.valueOf(scoreType)));
            // status "0" is what tells this request apart from the final one.
            requestParams.add(new Pair<>("status", "0"));
            requestParams.add(new Pair<>("team1id", bean.getTeam1id()));
            requestParams.add(new Pair<>("team2id", bean.getTeam2id()));
            requestParams.add(new Pair<>("token", prefManager.getToken()));
            requestParams.add(new Pair<>("type", bean.getType()));
            requestParams.add(new Pair<>("team1score", et_one_total.getText().toString()));
            requestParams.add(new Pair<>("team2score", et_two_total.getText().toString()));
            requestParams.add(new Pair<>("team1q1", et_one_qOne.getText().toString()));
            requestParams.add(new Pair<>("team1q2", et_one_qTwo.getText().toString()));
            requestParams.add(new Pair<>("team1q3", et_one_qThree.getText().toString()));
            requestParams.add(new Pair<>("team1q4", et_one_qFour.getText().toString()));
            requestParams.add(new Pair<>("team1overtimescore", et_one_ot.getText().toString()));
            requestParams.add(new Pair<>("team1t", et_one_total.getText().toString()));
            requestParams.add(new Pair<>("team2q1", et_two_qOne.getText().toString()));
            requestParams.add(new Pair<>("team2q2", et_two_qtwo.getText().toString()));
            requestParams.add(new Pair<>("team2q3", et_two_qthree.getText().toString()));
            requestParams.add(new Pair<>("team2q4", et_two_qfour.getText().toString()));
            requestParams.add(new Pair<>("team2overtimescore", et_two_ot.getText().toString()));
            requestParams.add(new Pair<>("team2t", et_two_total.getText().toString()));
            requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            if (switchButtonLock.isChecked())
                requestParams.add(new Pair<>("locks", "1"));
            else
                requestParams.add(new Pair<>("locks", "0"));
            // The same result code as the final request, so completeTask shows the same dialog for
            // either reply.
            AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams,this, RESULT_UPDATE_SCORE, Request.Method.POST, false);
            volleyRequest.execute(Config.updateScore_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

    }
}
