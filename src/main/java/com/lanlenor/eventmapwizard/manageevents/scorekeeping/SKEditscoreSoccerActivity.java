/*
 * Lets a scorekeeper edit the score of one soccer schedule entry and send it to the server.
 * onCreate reads an event id and a serialized schedule bean from the launching Intent, posts a
 * teams-by-division request and fills the form from the bean. Tapping update posts either a
 * final-score request (switch on, status "1", with winner and loser or a tie flag) or an interim
 * update (switch off, status "0"). Both network replies return through completeTask, keyed by
 * request code. A successful update reply sets Utils.updateScoreDialogStatus to 1 when OK is
 * tapped, and the system back press sets it to 0.
 */
package com.lanlenor.eventmapwizard.manageevents.scorekeeping;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class SKEditscoreSoccerActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    /**
     * Request codes passed to AsyncVolleyRequest and matched again in completeTask's switch, so
     * the two values must stay distinct.
     */
    public final int RESULT_UPDATE_SCORE = 0;
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 1;

    // all views
    private ImageView backimageView;
    private TextView toolbar_title;
    private TextView txtFieldName, txtDate, txtDivisionName, txtPoolName, txtTime, txtTeamOneName, txtTeamTwoName, txtUpdate;
    private SwitchCompat switchButtonScore;
    private EditText etPointsOne, etPointsTwo, etRegulationOne, etRegulationTwo;

    // other
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    private ScoreBoardViewScheduleData bean;
    private String eventId;
    public PrefManager prefManager;
    public List<Pair<String, String>> requestParams;
    /**
     * Sent as "scoretype" in both the final and the interim update request.
     */
    public int scoreType;
    /**
     * Filled from the teams-by-division reply in completeTask; it holds only id, name and seeding
     * for each team.
     */
    public ArrayList<TeamByDivisionData> teamsByDivision ;

    /**
     * The lists are created here so that onCreate can append to requestParams and completeTask can
     * clear teamsByDivision without null checks.
     */
    public SKEditscoreSoccerActivity() {
        prefManager = new PrefManager(this);
        requestParams = new ArrayList<>();
        teamsByDivision = new ArrayList<>();
    }

    @Override
    public void completeTask(String result, int requestCode) {

        switch (requestCode) {
            case RESULT_UPDATE_SCORE:
                try {
                    Gson gson = new Gson();
                    // Gson returns null for a null body, so model.getSuccess() then throws
                    // NullPointerException; that and malformed JSON fall into the catch, and no
                    // dialog is shown.
                    UpdateScoreBean model = gson.fromJson(result, UpdateScoreBean.class);
                    boolean success = model.getSuccess();
                    String message = model.getMessage();
                    dialogUpdateScoreMessage(message, success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case RESULT_GET_DIVISIONS_BY_TEAM:
                // Cleared before parsing so a repeated reply does not duplicate teams, and a
                // failed or unsuccessful reply leaves the list empty.
                teamsByDivision.clear();
                try {
                    TeamByDivisionMainObject teamByDivisionMainObject;
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    teamByDivisionMainObject = gson.fromJson(result, TeamByDivisionMainObject.class);

                    // A null body or null data list throws NullPointerException here, which the
                    // multi-catch below absorbs.
                    if (teamByDivisionMainObject.getSuccess()) {
                        if (teamByDivisionMainObject.getData().size() > 0) {
                            for (int i = 0; i < teamByDivisionMainObject.getData().size(); i++) {
                                // Copies only id, name and seeding into fresh objects rather than
                                // keeping the parsed ones.
                                TeamByDivisionData team = new TeamByDivisionData();
                                team.setId(teamByDivisionMainObject.getData().get(i).getId());
                                team.setName(teamByDivisionMainObject.getData().get(i).getName());
                                team.setSeeding(teamByDivisionMainObject.getData().get(i).getSeeding());
                                teamsByDivision.add(team);
                            }
                        }
                    }

                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows the server message in a dialog that cannot be cancelled, so the user must tap OK. On
     * success OK sets the shared status to 1 and closes the screen; on failure it only dismisses,
     * leaving the form open for another attempt.
     */
    public void dialogUpdateScoreMessage(String message, final boolean success) {
        final Dialog dialog = new Dialog(SKEditscoreSoccerActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);

        TextView txtDialogMsg = dialog.findViewById(R.id.txtDialogMsg);
        TextView txtDialogOk = dialog.findViewById(R.id.txtDialogOk);
        txtDialogMsg.setText(message);
        txtDialogOk.setOnClickListener(new View.OnClickListener() {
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
     * Winner and loser are worked out from the regulation fields before the connection check; the
     * points fields are sent separately. Example: scores 3 and 1 send winnerid team1id, winnerteam
     * team1name and looserteam team2name. Scores 2 and 2 send istie "1" and no winner fields, yet
     * looserteam is still team2name, since getLooserTeam picks team2 whenever team1 is not
     * strictly lower.
     */
    public void finalScoreApiCall() {
        String winnerId = getWinnerId();
        String winnerTeam = getWinnerTeam();
        String looserTeam = getLooserTeam();

        if (connectionDetector.isConnectingToInternet()) {
            // A fresh list replaces the one onCreate used, so its "divisionid" entry is not sent
            // twice.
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
            requestParams.add(new Pair<>("type", bean.getType()));
            requestParams.add(new Pair<>("team1point", etPointsOne.getText().toString()));
            requestParams.add(new Pair<>("team2point", etPointsTwo.getText().toString()));
            requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

            // On a tie, istie replaces winnerid and winnerteam; otherwise the winner fields are
            // sent and istie is left out.
            if (isTie()) {
                requestParams.add(new Pair<>("istie", "1"));
            } else {
                requestParams.add(new Pair<>("winnerid", winnerId));
                requestParams.add(new Pair<>("winnerteam", winnerTeam));
            }

            // This activity is the listener, so the reply arrives in completeTask under
            // RESULT_UPDATE_SCORE.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), SKEditscoreSoccerActivity.this, requestParams, this, RESULT_UPDATE_SCORE,
                    Request.Method.POST, false).execute(Config.updateScore_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Team1 is the loser only when its score is strictly lower; equal scores fall to team2. Empty
     * or non-numeric input throws NumberFormatException and yields "".
     */
    public String getLooserTeam() {
        String looserTeam = "";
        try {
            int e1Score = Integer.parseInt(etRegulationOne.getText().toString());
            int e2Score = Integer.parseInt(etRegulationTwo.getText().toString());

            if (e1Score < e2Score) {
                looserTeam = bean.getTeam1name();
            } else
                looserTeam = bean.getTeam2name();
        } catch (Exception e) {
            e.printStackTrace();
            looserTeam = "";
        }
        return looserTeam;
    }

    /**
     * Team1 wins only when its score is strictly higher, so a tie returns team2id;
     * finalScoreApiCall relies on isTie to leave this out on a tie. Unparsable input returns "".
     */
    public String getWinnerId() {
        String winnerId = "";

        try {
            int e1Score = Integer.parseInt(etRegulationOne.getText().toString());
            int e2Score = Integer.parseInt(etRegulationTwo.getText().toString());

            if (e1Score > e2Score) {
                winnerId = bean.getTeam1id();
            } else
                winnerId = bean.getTeam2id();

        } catch (Exception e) {
            e.printStackTrace();
            winnerId = "";
        }
        return winnerId;
    }

    /**
     * Same comparison as getWinnerId, returning the team name instead of the id; unparsable input
     * returns "".
     */
    public String getWinnerTeam() {
        String winnerTeam = "";
        try {
            int e1Score = Integer.parseInt(etRegulationOne.getText().toString());
            int e2Score = Integer.parseInt(etRegulationTwo.getText().toString());

            if (e1Score > e2Score) {
                winnerTeam = bean.getTeam1name();
            } else
                winnerTeam = bean.getTeam2name();
        } catch (Exception e) {
            e.printStackTrace();
            winnerTeam = "";
        }
        return winnerTeam;
    }

    /**
     * Must run after setContentView and before setData, which writes into these views.
     */
    public void initUI() {
        backimageView = findViewById(R.id.backimageView);
        backimageView.setImageResource(R.drawable.ic_action_back);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.edit_schedule));

        txtFieldName = findViewById(R.id.txtFieldName);
        txtDate = findViewById(R.id.txtDate);
        txtDivisionName = findViewById(R.id.txtDivisionName);
        txtPoolName = findViewById(R.id.txtPoolName);
        txtTime = findViewById(R.id.txtTime);
        txtTeamOneName = findViewById(R.id.txtTeamOneName);
        txtTeamTwoName = findViewById(R.id.txtTeamTwoName);
        txtUpdate = findViewById(R.id.txtUpdate);
        switchButtonScore = findViewById(R.id.switchButtonScore);

        backimageView.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);

        etPointsOne = findViewById(R.id.etPointsOne);
        etPointsTwo = findViewById(R.id.etPointsTwo);

        etRegulationOne = findViewById(R.id.etRegulationOne);
        etRegulationTwo = findViewById(R.id.etRegulationTwo);

        KeyBoardUtils.hideKeyboard(this);
    }


    /**
     * True only when both fields parse to equal integers. If either field fails to parse, it
     * returns false, so finalScoreApiCall sends winner fields that are both "" (for example, two
     * empty fields).
     */
    public boolean isTie() {
        boolean isTie = false;

        try {
            int regulationOne = Integer.parseInt(etRegulationOne.getText().toString());
            int regulationTwo = Integer.parseInt(etRegulationTwo.getText().toString());

            if (regulationOne == regulationTwo) {
                isTie = true;
            } else
                isTie = false;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isTie;
    }

    /**
     * The system back button reports status 0, meaning no score was saved, before closing with the
     * same slide animation as the toolbar back icon.
     */
    @Override
    public void onBackPressed() {
        Utils.updateScoreDialogStatus = 0;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * The alpha animation is loaded on every click but is played only on the back icon.
     */
    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.backimageView:
                backimageView.startAnimation(animation);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.txtUpdate:
                try {
                    // Switch on means a final result (status "1"); switch off sends an interim
                    // update (status "0"). The catch keeps the screen open if building a request
                    // throws, for example when bean is null.
                    if (switchButtonScore.isChecked()) {
                        finalScoreApiCall();
                    } else
                        updateScoreApiTournaments();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skeditscore_soccer);

        // Colouring the status bar needs API 21 or higher, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        initUI();

        // If the extras are missing or of another type, eventId or bean stays null and later steps
        // that read bean will throw.
        try {
            Intent i = getIntent();
            eventId = i.getStringExtra("EVENTID");
            bean = (ScoreBoardViewScheduleData) i.getSerializableExtra("UPDATESCORE");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (connectionDetector.isConnectingToInternet()) {
            // Appends to the list created in the constructor; this request carries only the
            // division id.
            requestParams.add(new Pair<>("divisionid", bean.getDivisionid()));

            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), SKEditscoreSoccerActivity.this, requestParams, this, RESULT_GET_DIVISIONS_BY_TEAM,
                    Request.Method.POST, false).execute(Config.TeamsbyDivision_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Wrapped because any null bean field used without a check, or a non-numeric status,
        // throws inside setData and stops it partway.
        try {
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Empty field name shows "-"; empty division or pool shows a resource label instead; null
     * scores and points show "0". The status check runs last, so an exception earlier leaves the
     * switch unchecked; status "1" checks it, and any other number leaves it as is.
     */
    public void setData() {
        if (bean.getFieldname().length() > 0)
            txtFieldName.setText(bean.getFieldname());
        else
            txtFieldName.setText("-");

        txtDate.setText(bean.getScoredate());

        if (bean.getDivisionname().length() > 0)
            txtDivisionName.setText(bean.getDivisionname());
        else
            txtDivisionName.setText(getResources().getString(R.string.division));

        // Only pool name is null-checked before its length is read; field name and division name
        // must be non-null here.
        if (bean.getPoolname() != null && bean.getPoolname().length() > 0)
            txtPoolName.setText(bean.getPoolname());
        else
            txtPoolName.setText(getResources().getString(R.string.pool_name));

        txtTime.setText(bean.getScoretime());

        txtTeamOneName.setText(bean.getTeam1name());
        txtTeamTwoName.setText(bean.getTeam2name());

        if (bean.getTeam1score() != null)
            etRegulationOne.setText(bean.getTeam1score());
        else
            etRegulationOne.setText("0");

        if (bean.getTeam2score() != null)
            etRegulationTwo.setText(bean.getTeam2score());
        else
            etRegulationTwo.setText("0");

        if (bean.getTeam1point() != null)
            etPointsOne.setText(bean.getTeam1point());
        else
            etPointsOne.setText("0");

        if (bean.getTeam2point() != null)
            etPointsTwo.setText(bean.getTeam2point());
        else
            etPointsTwo.setText("0");

        if (Integer.parseInt(bean.getStatus()) == 1) {
            switchButtonScore.setChecked(true);
        }
    }

    /**
     * Interim update: status "0", type fixed to "division", an empty winnerid, and no points, tie
     * or loser fields. The reply goes to the same RESULT_UPDATE_SCORE handler as the final-score
     * call.
     */
    public void updateScoreApiTournaments() {
        if (connectionDetector.isConnectingToInternet()) {
            // Replaces the list from onCreate so only this request's fields are posted.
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
            requestParams.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), SKEditscoreSoccerActivity.this, requestParams, this, RESULT_UPDATE_SCORE,
                    Request.Method.POST, false).execute(Config.updateScore_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

}
