/*
 * Lets a scorekeeper edit one beach soccer match result and post it to the server, either as an
 * in-progress score or as a final score with winner and loser. The match bean and event id come
 * from the intent. setData fills the form, and the three phase rows switch between regulation,
 * overtime and penalty through setEdittextStatus. The chosen phase lives in scoreType and
 * winPoints, which setPoints reads to turn goals into the points fields. Both send paths post to
 * the same update URL with the same request code, so completeTask shows one result dialog for
 * either.
 */
package com.lanlenor.eventmapwizard.manageevents.scorekeeping;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the back icon, the phase rows and the update button. It is
 * also the callback for both network requests, which it tells apart by requestCode.
 */
public class SKEditScoreBeachSoccerActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {
    private ImageView backimageView, imgRegulation, imgOvertime, imgPenalty;
    private TextView toolbar_title, txtUpdate, txtDate, txtDivisionName, txtFieldName;
    private TextView txtTime;
    private TextView txtTeamOneName;
    private TextView txtTeamTwoName;
    private RelativeLayout relativePenalty, relativeOvertime, relativeRegulation;
    private EditText etRegulationOne, etRegulationTwo, etOvertimeOne, etOvertimeTwo, etPenaltyOne, etPenaltyTwo,
            etPointsOne, etPointsTwo;
    /**
     * The match being edited, read from the UPDATESCORE extra. It supplies the ids, names and
     * stored scores, and each request reads it again.
     */
    private ScoreBoardViewScheduleData bean;
    private SwitchCompat switchButtonScore;
    /**
     * winPoints is what the winning side is shown in its points field: 3 for regulation, 2 for
     * overtime and 1 for penalty, as set by setData and setEdittextStatus.
     */
    public int scoreType, winPoints;//0: Reglation, 1: Overtime, 2: Penalty
    private String eventId;
    /**
     * Passed to AsyncVolleyRequest and handed back in completeTask to choose which response parser
     * runs.
     */
    public final int RESULT_UPDATE_SCORE = 0, RESULT_GET_DIVISIONS_BY_TEAM = 1;
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    /**
     * Shared parameter list. onCreate appends to the initial list, and each score call replaces it
     * with a new list before filling it.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * Filled from the teams-by-division response.
     */
    public ArrayList<TeamByDivisionData> teams = new ArrayList<>();

    /**
     * Dispatches on requestCode. A parse failure in either branch is only printed, so for a score
     * update no dialog appears and the screen stays open.
     */
    @Override
    public void completeTask(String result, int requestCode) {

        switch (requestCode) {
            case RESULT_UPDATE_SCORE:
                try {
                    // The server's message is shown whether or not the update succeeded; the
                    // success flag only decides what the OK button does.
                    UpdateScoreBean updateScoreBean = new Gson().fromJson(result, UpdateScoreBean.class);
                    boolean isSuccess = updateScoreBean.getSuccess();
                    dialogUpdateScoreMessage(updateScoreBean.getMessage(), isSuccess);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case RESULT_GET_DIVISIONS_BY_TEAM:
                // Cleared before parsing, so a failed or unsuccessful response leaves the list
                // empty rather than stale.
                teams.clear();
                try {
                    // Dates in the response are read with the app's API date format; pretty
                    // printing only affects Gson output, not this read.
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    TeamByDivisionMainObject teamByDivisionMainObject = gson.fromJson(result, TeamByDivisionMainObject.class);

                    // Teams are copied only when success is true, and each entry is rebuilt with
                    // just its id, name and seeding.
                    if (teamByDivisionMainObject.getSuccess()) {
                        if (teamByDivisionMainObject.getData().size() > 0) {
                            for (int i = 0; i < teamByDivisionMainObject.getData().size(); i++) {
                                TeamByDivisionData teamByDivisionData = new TeamByDivisionData();
                                teamByDivisionData.setId(teamByDivisionMainObject.getData().get(i).getId());
                                teamByDivisionData.setName(teamByDivisionMainObject.getData().get(i).getName());
                                teamByDivisionData.setSeeding(teamByDivisionMainObject.getData().get(i).getSeeding());
                                teams.add(teamByDivisionData);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows the server message in a dialog that cannot be cancelled, so its OK button is the only
     * way out. On success, OK sets Utils.updateScoreDialogStatus to 1 and closes the screen with a
     * slide. On failure it only dismisses, which keeps the user's edits for another try.
     */
    public void dialogUpdateScoreMessage(String msg, boolean success) {
        final Dialog mDialog = new Dialog(this);
        // A transparent window background means only the dialog_message layout's own background is
        // drawn.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Has to come before setContentView, since Android rejects window features requested after
        // the content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_message);

        TextView txtDialogMsg = (TextView) mDialog.findViewById(R.id.txtDialogMsg);
        txtDialogMsg.setText(msg);
        TextView txtDialogOk = (TextView) mDialog.findViewById(R.id.txtDialogOk);
        txtDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (success) {
                    mDialog.dismiss();
                    Utils.updateScoreDialogStatus = 1;
                    SKEditScoreBeachSoccerActivity.this.finish();
                    SKEditScoreBeachSoccerActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

                } else {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Posts the result as final (status 1) with winner and loser. These are derived from the
     * points fields, not the goals, and are computed before the connectivity check. team1score and
     * team2score carry regulation goals only. The reply reaches completeTask under
     * RESULT_UPDATE_SCORE.
     */
    public void finalScoreApiCall() {
        String winnerId = getWinnerId(), winnerTeam = getWinnerTeam(), looserTeam = getLooserTeam();

        if (connectionDetector.isConnectingToInternet()) {

            // A new list drops the divisionid pair that onCreate added for the teams request.
            requestParams = new ArrayList<>();
            requestParams.add(new Pair<>("divisionid", bean.getDivisionid()));
            requestParams.add(new Pair<>("eventid", eventId));
            requestParams.add(new Pair<>("fieldname", txtFieldName.getText().toString()));
            requestParams.add(new Pair<>("id", String.valueOf(bean.getId())));
            requestParams.add(new Pair<>("looserteam", looserTeam));
            requestParams.add(new Pair<>("poolid", ""));
            requestParams.add(new Pair<>("scoredate", txtDate.getText().toString()));
            requestParams.add(new Pair<>("scoretime", txtTime.getText().toString()));
            requestParams.add(new Pair<>("scoretype", String.valueOf(scoreType)));
            requestParams.add(new Pair<>("status", "1"));
            requestParams.add(new Pair<>("team1id", bean.getTeam1id()));
            requestParams.add(new Pair<>("team1score", etRegulationOne.getText().toString()));
            requestParams.add(new Pair<>("team2id", bean.getTeam2id()));
            requestParams.add(new Pair<>("team2score", etRegulationTwo.getText().toString()));
            requestParams.add(new Pair<>("token", prefManager.getToken()));
            // Here type comes from the bean, while the in-progress update always sends division.
            requestParams.add(new Pair<>("type", bean.getType()));
            requestParams.add(new Pair<>("winnerid", winnerId));
            requestParams.add(new Pair<>("winnerteam", winnerTeam));
            // Points as shown on screen, for example 3 and 0 after a regulation win.
            requestParams.add(new Pair<>("team1point", etPointsOne.getText().toString()));
            requestParams.add(new Pair<>("team2point", etPointsTwo.getText().toString()));
            requestParams.add(new Pair<>("timezone_offset_minutes",
                    String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

            // scoreType 1 sends overtime goals. scoreType 2 sends them too, with the penalty goals.
            if (scoreType == 1 || scoreType == 2) {
                requestParams.add(new Pair<>("team1overtimescore", etOvertimeOne.getText().toString()));
                requestParams.add(new Pair<>("team2overtimescore", etOvertimeTwo.getText().toString()));
            }
            if (scoreType == 2) {
                requestParams.add(new Pair<>("team1pkscore", etPenaltyOne.getText().toString()));
                requestParams.add(new Pair<>("team2pkscore", etPenaltyTwo.getText().toString()));
            }

            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), SKEditScoreBeachSoccerActivity.this,
                    requestParams, SKEditScoreBeachSoccerActivity.this, RESULT_UPDATE_SCORE, Request.Method.POST, false)
                    .execute(Config.updateScore_url);
        } else {
            Toast.makeText(SKEditScoreBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Names team 1 only when its points are strictly lower, otherwise team 2. If either points
     * field does not parse, parseInt throws and the result is an empty string.
     */
    public String getLooserTeam() {
        String team = "";
        try {
            team = Integer.parseInt(etPointsOne.getText().toString()) <
                    Integer.parseInt(etPointsTwo.getText().toString()) ?
                    bean.getTeam1name() : bean.getTeam2name();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return team;
    }

    /**
     * Returns team 1's id only when its points are strictly higher, otherwise team 2's; for
     * example, points 0 and 2 give team 2. If either field does not parse, the result is an empty
     * string.
     */
    public String getWinnerId() {
        String winnerId = "";
        try {
            winnerId = Integer.parseInt(etPointsOne.getText().toString()) >
                    Integer.parseInt(etPointsTwo.getText().toString()) ?
                    bean.getTeam1id() : bean.getTeam2id();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return winnerId;
    }

    /**
     * Uses the same comparison as getWinnerId but returns the team name, so for the same field
     * contents both name the same side.
     */
    public String getWinnerTeam() {
        String team = "";
        try {
            team = Integer.parseInt(etPointsOne.getText().toString()) >
                    Integer.parseInt(etPointsTwo.getText().toString()) ?
                    bean.getTeam1name() : bean.getTeam2name();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return team;
    }

    /**
     * Binds every view the other methods use and wires the back icon, the update button and the
     * three phase rows to onClick. It has to run before setData, which writes into these views.
     */
    public void initUI() {
        backimageView = (ImageView) findViewById(R.id.backimageView);
        backimageView.setImageResource(R.drawable.ic_action_back);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.edit_schedule));

        txtDate = (TextView) findViewById(R.id.txtDate);
        txtDivisionName = (TextView) findViewById(R.id.txtDivisionName);
        txtTime = (TextView) findViewById(R.id.txtTime);
        txtTeamOneName = (TextView) findViewById(R.id.txtTeamOneName);
        txtTeamTwoName = (TextView) findViewById(R.id.txtTeamTwoName);
        txtUpdate = (TextView) findViewById(R.id.txtUpdate);
        switchButtonScore = (SwitchCompat) findViewById(R.id.switchButtonScore);

        backimageView.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);

        KeyBoardUtils.hideKeyboard(this);

        imgRegulation = (ImageView) findViewById(R.id.imgRegulation);
        imgOvertime = (ImageView) findViewById(R.id.imgOvertime);
        imgPenalty = (ImageView) findViewById(R.id.imgPenalty);

        etPointsOne = (EditText) findViewById(R.id.etPointsOne);
        etPointsTwo = (EditText) findViewById(R.id.etPointsTwo);
        relativePenalty = (RelativeLayout) findViewById(R.id.relativePenalty);
        relativeOvertime = (RelativeLayout) findViewById(R.id.relativeOvertime);
        relativeRegulation = (RelativeLayout) findViewById(R.id.relativeRegulation);

        etRegulationOne = (EditText) findViewById(R.id.etRegulationOne);
        etRegulationTwo = (EditText) findViewById(R.id.etRegulationTwo);
        etOvertimeOne = (EditText) findViewById(R.id.etOvertimeOne);
        etOvertimeTwo = (EditText) findViewById(R.id.etOvertimeTwo);

        etPenaltyOne = (EditText) findViewById(R.id.etPenaltyOne);
        etPenaltyTwo = (EditText) findViewById(R.id.etPenaltyTwo);

        relativePenalty.setOnClickListener(this);
        relativeOvertime.setOnClickListener(this);
        relativeRegulation.setOnClickListener(this);

        txtFieldName = (TextView) findViewById(R.id.txtFieldName);
    }

    /**
     * The system back button sets Utils.updateScoreDialogStatus to 0 before closing; the success
     * path in the result dialog sets it to 1.
     */
    @Override
    public void onBackPressed() {
        Utils.updateScoreDialogStatus = 0;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        // The fade is only played on the back icon, just before the screen closes.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.backimageView:
                backimageView.startAnimation(animation);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            // Each phase row marks its own radio image and passes 1, 2 or 3 to setEdittextStatus,
            // which maps them to scoreType 0, 1 or 2.
            case R.id.relativeRegulation:
                imgRegulation.setImageResource(R.drawable.ic_action_selected_radio);
                imgOvertime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgPenalty.setImageResource(R.drawable.ic_action_outerradiobtn);
                setEdittextStatus(1);
                break;

            case R.id.relativeOvertime:
                imgRegulation.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgOvertime.setImageResource(R.drawable.ic_action_selected_radio);
                imgPenalty.setImageResource(R.drawable.ic_action_outerradiobtn);
                setEdittextStatus(2);
                break;

            case R.id.relativePenalty:
                imgRegulation.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgOvertime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgPenalty.setImageResource(R.drawable.ic_action_selected_radio);
                setEdittextStatus(3);
                break;

            case R.id.txtUpdate:
                try {
                    // Points of 0 and 0 mean a tie or no score yet, so nothing is sent until one
                    // side leads. The check compares exact text, which matches the "0" that
                    // setPoints writes.
                    if (etPointsOne.getText().toString().equals("0") &&
                            etPointsTwo.getText().toString().equals("0")) {
                        Utils.dialogMessage(SKEditScoreBeachSoccerActivity.this, getResources().
                                getString(R.string.please_decide_winner));

                    } else if (switchButtonScore.isChecked()) {
                        // A checked switch posts the score as final with a winner; otherwise it is
                        // posted as in progress without one.
                        finalScoreApiCall();
                    } else {
                        updateScoreApiTournaments();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Order matters here. Views are bound before setData writes into them. The text watchers are
     * attached only after setData, so its setText calls do not run setPoints; setData computes the
     * points itself for the loaded phase.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editscore_scorekeeper_beachsoocer);

        // Colouring the status bar needs API 21, where Window.setStatusBarColor was added.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        initUI();

        try {
            Intent intent = getIntent();
            eventId = intent.getStringExtra("EVENTID");
            // Both extras are read inside the try. A failure is only printed and leaves bean null.
            bean = (ScoreBoardViewScheduleData) intent.getSerializableExtra("UPDATESCORE");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (connectionDetector.isConnectingToInternet()) {

            // Fetching the division's teams needs only the division id. The response is handled in
            // completeTask under RESULT_GET_DIVISIONS_BY_TEAM.
            requestParams.add(new Pair<>("divisionid", bean.getDivisionid()));

            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), SKEditScoreBeachSoccerActivity.this,
                    requestParams, SKEditScoreBeachSoccerActivity.this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false)
                    .execute(Config.TeamsbyDivision_url);
        } else {
            Toast.makeText(SKEditScoreBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }

        try {
            // setData throws if the stored status is not a number. The catch then skips the rest
            // of setData, leaving the score fields and the phase unset while names, date and field
            // are already shown.
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each watcher recomputes points, and ignores the field when it is emptied. Regulation
        // fields pass the current phase (scoreType + 1), overtime and penalty fields 2 and 3.
        etRegulationOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A partial edit such as a lone minus sign still reaches setPoints, where the
                // failed parse is caught and the points stay as they were.
                if (s.length() > 0) {
                    // For example, while overtime is selected (scoreType 1), editing a regulation
                    // goal gives setPoints(2), which sums regulation and overtime.
                    setPoints(scoreType + 1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etRegulationTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    setPoints(scoreType + 1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etOvertimeOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    setPoints(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etOvertimeTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    setPoints(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPenaltyOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    setPoints(3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPenaltyTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    setPoints(3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Copies the bean into the form and selects the stored phase. Null scores are shown as 0 so
     * that setPoints can parse them. An empty field name shows a dash, and an empty division name
     * shows the generic division label. If scoretype is null or not 0, 1 or 2, scoreType and
     * winPoints keep their defaults of 0, no field is disabled and no points are computed.
     */
    public void setData() {
        txtFieldName.setText(bean.getFieldname().length() > 0 ? bean.getFieldname() : "-");
        txtDate.setText(bean.getScoredate());
        txtDivisionName.setText(bean.getDivisionname().length() > 0 ?
                bean.getDivisionname() : getResources().getString(R.string.division));
        txtTime.setText(bean.getScoretime());
        txtTeamOneName.setText(bean.getTeam1name());
        txtTeamTwoName.setText(bean.getTeam2name());

        // Status 1 means the score was already final, so the switch starts checked. A status that
        // is not a number makes parseInt throw out of this method.
        if (Integer.parseInt(bean.getStatus()) == 1) {
            switchButtonScore.setChecked(true);
        }

        etRegulationOne.setText(bean.getTeam1score() != null ? bean.getTeam1score() : "0");
        etRegulationTwo.setText(bean.getTeam2score() != null ? bean.getTeam2score() : "0");

        etOvertimeOne.setText(bean.getTeam1overtimescore() != null ?
                bean.getTeam1overtimescore() : "0");

        etOvertimeTwo.setText(bean.getTeam2overtimescore() != null ?
                bean.getTeam2overtimescore() : "0");

        etPenaltyOne.setText(bean.getTeam1pkscore() != null ? bean.getTeam1pkscore() : "0");
        etPenaltyTwo.setText(bean.getTeam2pkscore() != null ? bean.getTeam2pkscore() : "0");

        if (Integer.parseInt(bean.getStatus()) == 1) {
            switchButtonScore.setChecked(true);
        }

        // Unlike setEdittextStatus, this keeps the loaded overtime and penalty values instead of
        // resetting them to 0. Since the watchers are not attached yet, the explicit setPoints
        // call in each case is the only recomputation.
        if (bean.getScoretype() != null) {
            switch (bean.getScoretype()) {
                case "0":  //Regulation
                    imgRegulation.setImageResource(R.drawable.ic_action_selected_radio);
                    imgOvertime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgPenalty.setImageResource(R.drawable.ic_action_outerradiobtn);
                    etOvertimeOne.setEnabled(false);
                    etOvertimeTwo.setEnabled(false);
                    etPenaltyOne.setEnabled(false);
                    etPenaltyTwo.setEnabled(false);
                    scoreType = 0;
                    // A regulation win is worth 3; for example, stored goals 4 and 2 make
                    // setPoints(1) write 3 and 0.
                    winPoints = 3;
                    setPoints(1);
                    break;

                case "1":  //Overtime
                    imgRegulation.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgOvertime.setImageResource(R.drawable.ic_action_selected_radio);
                    imgPenalty.setImageResource(R.drawable.ic_action_outerradiobtn);
                    etOvertimeOne.setEnabled(true);
                    etOvertimeTwo.setEnabled(true);
                    etPenaltyOne.setEnabled(false);
                    etPenaltyTwo.setEnabled(false);
                    scoreType = 1;
                    winPoints = 2;
                    setPoints(2);
                    break;

                case "2":  //PK
                    imgRegulation.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgOvertime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgPenalty.setImageResource(R.drawable.ic_action_selected_radio);
                    etOvertimeOne.setEnabled(true);
                    etOvertimeTwo.setEnabled(true);
                    etPenaltyOne.setEnabled(true);
                    etPenaltyTwo.setEnabled(true);
                    scoreType = 2;
                    winPoints = 1;
                    setPoints(3);
                    break;
            }
        }
    }

    /**
     * Switches the phase after a row tap: type 1, 2 or 3 becomes scoreType 0, 1 or 2 and winPoints
     * 3, 2 or 1. Fields of phases above the chosen one are disabled and reset to 0; choosing
     * penalty resets nothing. The watchers are attached by now, so each setText("0") runs
     * setPoints on its own, possibly with the old winPoints.
     */
    public void setEdittextStatus(int type) {

        switch (type) {
            case 1: // Regulation
                etOvertimeOne.setEnabled(false);
                etOvertimeTwo.setEnabled(false);
                etPenaltyOne.setEnabled(false);
                etPenaltyTwo.setEnabled(false);
                etOvertimeOne.setText("0");
                etOvertimeTwo.setText("0");
                etPenaltyOne.setText("0");
                etPenaltyTwo.setText("0");
                scoreType = 0;
                winPoints = 3;
                break;

            case 2: // Overtime
                etOvertimeOne.setEnabled(true);
                etOvertimeTwo.setEnabled(true);
                etPenaltyOne.setEnabled(false);
                etPenaltyTwo.setEnabled(false);
                etPenaltyOne.setText("0");
                etPenaltyTwo.setText("0");
                scoreType = 1;
                winPoints = 2;
                break;

            case 3: // Penalty
                etOvertimeOne.setEnabled(true);
                etOvertimeTwo.setEnabled(true);
                etPenaltyOne.setEnabled(true);
                etPenaltyTwo.setEnabled(true);
                scoreType = 2;
                winPoints = 1;
                break;
        }
        // Recomputes with the new scoreType and winPoints, overriding any result from the watchers
        // above. For example, leaving overtime for regulation with goals 2 and 1 gives points 3
        // and 0.
        setPoints(type);
    }

    /**
     * Writes winPoints to the side with more goals and 0 to the other; a tie gives both 0, which
     * blocks sending. Goals add up across phases: type 2 adds overtime to regulation, and type 3
     * adds penalties too. The leading team's name turns bold. A field that does not parse, such as
     * an empty one, throws before anything is written, so points and fonts stay as they were. An
     * unknown type changes nothing.
     */
    public void setPoints(int type) {
        try {
            Typeface fontBold = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface fontRegular = Typeface.defaultFromStyle(Typeface.NORMAL);

            switch (type) {
                case 1: // Regulation

                    int regulationOne = Integer.parseInt(etRegulationOne.getText().toString());
                    int regulationTwo = Integer.parseInt(etRegulationTwo.getText().toString());

                    if (regulationOne > regulationTwo) {
                        etPointsOne.setText(String.valueOf(winPoints));
                        etPointsTwo.setText("0");
                        txtTeamOneName.setTypeface(fontBold);
                        txtTeamTwoName.setTypeface(fontRegular);

                    } else if (regulationOne == regulationTwo) {
                        etPointsOne.setText("0");
                        etPointsTwo.setText("0");
                        txtTeamOneName.setTypeface(fontRegular);
                        txtTeamTwoName.setTypeface(fontRegular);

                    } else {
                        etPointsOne.setText("0");
                        etPointsTwo.setText(String.valueOf(winPoints));
                        txtTeamOneName.setTypeface(fontRegular);
                        txtTeamTwoName.setTypeface(fontBold);
                    }
                    break;

                case 2:   // Overtime

                    // For example, regulation 2-2 and overtime 1-0 give 3 against 2, so with
                    // winPoints 2 team 1 is shown 2 and team 2 is shown 0.
                    int overtimeOne = Integer.parseInt(etRegulationOne.getText().toString()) +
                            Integer.parseInt(etOvertimeOne.getText().toString());

                    int overtimeTwo = Integer.parseInt(etRegulationTwo.getText().toString()) +
                            Integer.parseInt(etOvertimeTwo.getText().toString());

                    if (overtimeOne > overtimeTwo) {
                        etPointsOne.setText(String.valueOf(winPoints));
                        etPointsTwo.setText("0");
                        txtTeamOneName.setTypeface(fontBold);
                        txtTeamTwoName.setTypeface(fontRegular);

                    } else if (overtimeOne == overtimeTwo) {
                        etPointsOne.setText("0");
                        etPointsTwo.setText("0");
                        txtTeamOneName.setTypeface(fontRegular);
                        txtTeamTwoName.setTypeface(fontRegular);

                    } else {
                        etPointsOne.setText("0");
                        etPointsTwo.setText(String.valueOf(winPoints));
                        txtTeamOneName.setTypeface(fontRegular);
                        txtTeamTwoName.setTypeface(fontBold);
                    }
                    break;

                case 3: // Penalty

                    // For example, regulation 2-2, overtime 0-0 and penalties 4-3 give 6 against
                    // 5, so with winPoints 1 team 1 is shown 1.
                    int penaltyOne = Integer.parseInt(etRegulationOne.getText().toString()) +
                            Integer.parseInt(etOvertimeOne.getText().toString()) +
                                    Integer.parseInt(etPenaltyOne.getText().toString());

                    int penaltyTwo = Integer.parseInt(etRegulationTwo.getText().toString()) +
                            Integer.parseInt(etOvertimeTwo.getText().toString()) +
                                    Integer.parseInt(etPenaltyTwo.getText().toString());

                    if (penaltyOne > penaltyTwo) {
                        etPointsOne.setText(String.valueOf(winPoints));
                        etPointsTwo.setText("0");
                        txtTeamOneName.setTypeface(fontBold);
                        txtTeamTwoName.setTypeface(fontRegular);

                    } else if (penaltyOne == penaltyTwo) {
                        etPointsOne.setText("0");
                        etPointsTwo.setText("0");
                        txtTeamOneName.setTypeface(fontRegular);
                        txtTeamTwoName.setTypeface(fontRegular);

                    } else {
                        etPointsOne.setText("0");
                        etPointsTwo.setText(String.valueOf(winPoints));
                        txtTeamOneName.setTypeface(fontRegular);
                        txtTeamTwoName.setTypeface(fontBold);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the score as in progress: status 0, an empty winnerid, type fixed to division, and no
     * loser, winner name or points. The goal fields that depend on the phase follow the same rules
     * as in finalScoreApiCall, and the reply reaches completeTask under RESULT_UPDATE_SCORE.
     */
    public void updateScoreApiTournaments() {

        if (connectionDetector.isConnectingToInternet()) {
            // A new list, as in finalScoreApiCall, so parameters from an earlier request are not
            // sent again.
            requestParams = new ArrayList<>();
            requestParams.add(new Pair<>("eventid", eventId));
            requestParams.add(new Pair<>("divisionid", bean.getDivisionid()));
            requestParams.add(new Pair<>("fieldname", txtFieldName.getText().toString()));
            requestParams.add(new Pair<>("id", String.valueOf(bean.getId())));
            requestParams.add(new Pair<>("poolid", ""));
            requestParams.add(new Pair<>("scoredate", txtDate.getText().toString()));
            requestParams.add(new Pair<>("scoretime", txtTime.getText().toString()));
            requestParams.add(new Pair<>("scoretype", String.valueOf(scoreType)));
            requestParams.add(new Pair<>("status", "0"));
            requestParams.add(new Pair<>("team1id", bean.getTeam1id()));
            requestParams.add(new Pair<>("team1score", etRegulationOne.getText().toString()));
            requestParams.add(new Pair<>("team2id", bean.getTeam2id()));
            requestParams.add(new Pair<>("team2score", etRegulationTwo.getText().toString()));
            requestParams.add(new Pair<>("token", prefManager.getToken()));
            requestParams.add(new Pair<>("type", "division"));
            requestParams.add(new Pair<>("winnerid", ""));
            requestParams.add(new Pair<>("timezone_offset_minutes",
                    String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

            if (scoreType == 1 || scoreType == 2) {
                requestParams.add(new Pair<>("team1overtimescore", etOvertimeOne.getText().toString()));
                requestParams.add(new Pair<>("team2overtimescore", etOvertimeTwo.getText().toString()));
            }
            if (scoreType == 2) {
                requestParams.add(new Pair<>("team1pkscore", etPenaltyOne.getText().toString()));
                requestParams.add(new Pair<>("team2pkscore", etPenaltyTwo.getText().toString()));
            }

            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), SKEditScoreBeachSoccerActivity.this,
                    requestParams, SKEditScoreBeachSoccerActivity.this, RESULT_UPDATE_SCORE, Request.Method.POST, false)
                    .execute(Config.updateScore_url);
        } else {
            Toast.makeText(SKEditScoreBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
