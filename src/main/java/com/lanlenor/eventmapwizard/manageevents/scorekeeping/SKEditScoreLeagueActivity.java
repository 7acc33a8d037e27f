/*
 * Lets a scorekeeper edit one league match and post the change to the league score-edit endpoint.
 * onCreate calls initUI and then setData, which fill the form from the schedule record passed in
 * the launching Intent. A tap on Update runs updateScoreApiCall, which checks the scores, rebuilds
 * requestParams and hands them to AsyncVolleyRequest. The reply comes back through completeTask,
 * which shows dialogUpdateScoreMessage. The record in bean feeds both the form and the request.
 * The static Utils.updateScoreDialogStatus is set to 1 when a successful save is confirmed and to
 * 0 on a system back press.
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
import com.lanlenor.eventmapwizard.bean.UpdateScoreBean;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SKEditScoreLeagueActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    /**
     * Holds the EVENTID extra, which is sent unchanged as the eventid field; getStringExtra gives
     * null when the extra is absent.
     */
    private String eventId;
    /**
     * Holds the UPDATESCORE extra, which supplies the ids and names and the starting values for
     * both the form and the request.
     */
    private ScoreBoardViewScheduleData bean;

    private TextView txtFieldName, txtDate, txtTime, txtTeamOneName, txtTeamTwoName, txtUpdate, txtLeagueDivisionName;
    private EditText etScoreOne, etScoreTwo;
    private SwitchCompat switchButtonScore;

    /**
     * Passed to AsyncVolleyRequest as the request code; completeTask only handles replies that
     * carry this value.
     */
    public final int RESULT_UPDATE_SCORE = 0;
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    /**
     * One list is reused for every tap, so updateScoreApiCall clears it before adding fields.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();

    private ImageView backimageView;
    private TextView toolbar_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skeditscore_league);
        // setStatusBarColor exists only from API 21 onward, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        // initUI must run before setData, because setData writes into the views that initUI looks
        // up.
        initUI();
        Intent intent = getIntent();
        eventId = intent.getStringExtra("EVENTID");
        bean = (ScoreBoardViewScheduleData) intent.getSerializableExtra("UPDATESCORE");

        // setData dereferences the record and parses its status, so a missing extra or a
        // non-numeric status throws. The catch keeps the screen open, but only the views filled
        // before the failure show data.
        try {
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        Animation myanim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (view.getId()) {
            case R.id.backimageView: {
                // The alpha animation starts, but finish runs at once. Unlike onBackPressed, this
                // path does not write Utils.updateScoreDialogStatus.
                backimageView.startAnimation(myanim);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            }
            break;
            case R.id.txtUpdate: {
                updateScoreApiCall();
            }
            break;
        }
    }

    /**
     * Looks up every view used later and makes this activity the click listener for the back arrow
     * and the Update text; onClick tells them apart by view id.
     */
    public void initUI() {
        backimageView=findViewById(R.id.backimageView);
        backimageView.setImageResource(R.drawable.ic_action_back);

        toolbar_title=findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.edit_schedule));

        txtFieldName = findViewById(R.id.txtFieldName);
        txtDate = findViewById(R.id.txtDate);
        txtTime = findViewById(R.id.txtTime);
        txtTeamOneName = findViewById(R.id.txtTeamOneName);
        txtTeamTwoName = findViewById(R.id.txtTeamTwoName);
        txtUpdate = findViewById(R.id.txtUpdate);

        etScoreOne = findViewById(R.id.etScoreOne);
        etScoreTwo = findViewById(R.id.etScoreTwo);

        switchButtonScore = findViewById(R.id.switchButtonScore);

        backimageView.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);

        txtLeagueDivisionName = findViewById(R.id.txtLeagueDivisionName);
    }

    /**
     * An empty division name shows the literal "Division" instead, and the name must not be null
     * because its length is read. The switch is only ever turned on here: a status of "1" checks
     * it, while "0" leaves the layout's state.
     */
    public void setData() {
        txtFieldName.setText(bean.getFieldname());
        txtDate.setText(bean.getScoredate());
        if (bean.getDivisionname().length() > 0) {
            txtLeagueDivisionName.setText(bean.getDivisionname());
        } else {
            txtLeagueDivisionName.setText("Division");
        }
        txtTime.setText(bean.getScoretime());
        txtTeamOneName.setText(bean.getTeam1name());
        txtTeamTwoName.setText(bean.getTeam2name());
        etScoreOne.setText(bean.getTeam1score());
        etScoreTwo.setText(bean.getTeam2score());

        if (Integer.parseInt(bean.getStatus()) == 1) {
            switchButtonScore.setChecked(true);
        }
    }

    /**
     * Without a connection it only shows a toast. Otherwise both scores must parse as int: "",
     * "abc" or "3000000000" (above Integer.MAX_VALUE) throw NumberFormatException and stop with a
     * toast, while "-2" passes. The date and time are read back from the text views that setData
     * filled from the record.
     */
    public void updateScoreApiCall() {

        if (connectionDetector.isConnectingToInternet()) {
            try {
                Integer.parseInt(etScoreOne.getText().toString());
                Integer.parseInt(etScoreTwo.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Please enter valid scores", Toast.LENGTH_SHORT).show();
                return;
            }
            // Removes the fields from an earlier tap, so repeated presses do not send duplicate
            // keys.
            requestParams.clear();
            requestParams.add(new Pair<String, String>("divisionid", bean.getDivisionid()));
            requestParams.add(new Pair<String, String>("eventid", eventId));
            requestParams.add(new Pair<String, String>("fieldname", bean.getFieldname()));
            requestParams.add(new Pair<String, String>("id", String.valueOf(bean.getId())));
            requestParams.add(new Pair<String, String>("scoredate", txtDate.getText().toString()));
            requestParams.add(new Pair<String, String>("scoretime", txtTime.getText().toString()));
            // The status comes from the switch at send time, not from the stored record.
            if (switchButtonScore.isChecked()) {
                requestParams.add(new Pair<String, String>("status", "1"));
            } else {
                requestParams.add(new Pair<String, String>("status", "0"));
            }
            requestParams.add(new Pair<String, String>("team1id", bean.getTeam1id()));
            requestParams.add(new Pair<String, String>("team1score", etScoreOne.getText().toString()));
            requestParams.add(new Pair<String, String>("team2id", bean.getTeam2id()));
            requestParams.add(new Pair<String, String>("team2score", etScoreTwo.getText().toString()));
            requestParams.add(new Pair<String, String>("token", prefManager.getToken()));
            requestParams.add(new Pair<String, String>("type", "division"));
            // The offset is sent as a decimal string of minutes.
            requestParams.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

            // Both score fields must hold integer text. Empty or non-numeric input is turned away
            // with a toast above, before any field is added.
            // The tie check comes first, so the winner helpers only see unequal scores.
            if (!(isTie())) {
                // For example, scores 3 and 1 give team 1's id and name as the winner and team 2's
                // name as the loser; scores 0 and 5 give the reverse.
                String winnerid = getWinnerId();
                String winnerteam = getWinnerTeam();
                String loosertam = getLosserTeam();

                requestParams.add(new Pair<String, String>("istie", "0"));
                requestParams.add(new Pair<String, String>("looserteam", loosertam));
                requestParams.add(new Pair<String, String>("winnerid", winnerid));
                requestParams.add(new Pair<String, String>("winnerteam", winnerteam));

            } else {
                // Equal scores such as 2 and 2 add only istie=1, with no winner or loser fields.
                requestParams.add(new Pair<String, String>("istie", "1"));
            }

            // Posts to the league edit URL, with this activity as both the context and the
            // callback; the reply arrives in completeTask.
            new AsyncVolleyRequest(
                    getResources().getString(R.string.please_wait),
                    this,
                    requestParams,
                    this,
                    RESULT_UPDATE_SCORE,
                    Request.Method.POST,
                    false)
                    .execute((Config.championScoreEdit_url));

        } else {
            Toast toast = Toast.makeText(
                    this,
                    getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT);

            toast.show();
        }
    }

    /**
     * Parses both fields again instead of reusing the earlier values. It relies on the parse check
     * in updateScoreApiCall, because bad text would throw here.
     */
    public boolean isTie() {

        boolean isTrue = false;
        int score1 = Integer.parseInt(etScoreOne.getText().toString());
        int score2 = Integer.parseInt(etScoreTwo.getText().toString());

        if (score1 == score2) {
            isTrue = true;
        }

        return isTrue;
    }

    /**
     * Picks team 1 only when its score is strictly greater, otherwise team 2. A tie would
     * therefore name team 2, which is why the caller tests isTie first.
     */
    public String getWinnerId() {

        String winnnerid = "";
        int score1 = Integer.parseInt(etScoreOne.getText().toString());
        int score2 = Integer.parseInt(etScoreTwo.getText().toString());

        if (score1 > score2) {
            winnnerid = bean.getTeam1id();
        } else {
            winnnerid = bean.getTeam2id();
        }

        return winnnerid;
    }

    /**
     * Uses the same strict comparison as getWinnerId but returns the team name, so the id and name
     * always point to the same team.
     */
    public String getWinnerTeam() {
        String winnnerid = "";
        int score1 = Integer.parseInt(etScoreOne.getText().toString());
        int score2 = Integer.parseInt(etScoreTwo.getText().toString());

        if (score1 > score2) {
            winnnerid = bean.getTeam1name();
        } else {
            winnnerid = bean.getTeam2name();
        }
        return winnnerid;

    }

    /**
     * Mirrors getWinnerTeam: it returns team 2's name when team 1 scores more, and team 1's name
     * otherwise.
     */
    public String getLosserTeam() {
        String winnnerid = "";
        int score1 = Integer.parseInt(etScoreOne.getText().toString());
        int score2 = Integer.parseInt(etScoreTwo.getText().toString());

        if (score1 > score2) {
            winnnerid = bean.getTeam2name();

        } else {
            winnnerid = bean.getTeam1name();

        }

        return winnnerid;
    }

    @Override
    public void completeTask(String result, int requestCode) {
        if (requestCode == RESULT_UPDATE_SCORE) {
            try {
                String message;
                UpdateScoreBean bean = new Gson().fromJson(result, UpdateScoreBean.class);
                boolean success = bean.getSuccess();
                message = bean.getMessage();
                dialogUpdateScoreMessage(message, success);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * requestWindowFeature must come before setContentView, because Android only accepts window
     * features before content is added.
     */
    public void dialogUpdateScoreMessage(String msg, final boolean success) {

        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);

        TextView txtMsg = dialog.findViewById(R.id.txtDialogMsg);
        txtMsg.setText(msg);

        TextView txtDialogOk = dialog.findViewById(R.id.txtDialogOk);
        txtDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success, OK closes the dialog, stores 1 in the shared static flag and leaves
                // the screen. On failure it only closes the dialog, so the form stays open for
                // another try.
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
        // Back presses and taps outside cannot dismiss the dialog; only OK closes it.
        dialog.setCancelable(false);

        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // Writes 0, so this flag value differs from the 1 that a confirmed successful save writes.
        Utils.updateScoreDialogStatus = 0;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

}
