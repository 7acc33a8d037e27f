/*
 * Loads one football game's schedule and score into an editable form and sends the edited score to
 * the server. The game arrives as a ScoreBoardViewScheduleData under the "UPDATESCORE" Intent
 * extra, along with an event id and a list of field names. onCreate looks up the views in initUI,
 * reads the extras, posts the game's division id to the teams-by-division endpoint, and then fills
 * the form in setData. Tapping the update view posts every score field to the update-score
 * endpoint: finalScoreApiCall when the score switch is on, and updateScoreApiCall otherwise. Both
 * requests pass this activity as the listener, and completeTask handles each reply according to
 * its request code.
 */
package com.lanlenor.eventmapwizard.manageevents.scorekeeping;

import android.app.Dialog;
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
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the back icon and the update view, and as the callback for both
 * network requests.
 */
public class SKEditScoreFootballActivity extends AppCompatActivity implements
        View.OnClickListener, CompleteTaskListner1 {

    /**
     * These request codes are final instance fields with constant initializers, so Java treats
     * them as constant variables and completeTask can use them as case labels; the two values must
     * stay distinct.
     */
    public final int RESULT_UPDATE_SCORE = 0;
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 1;

    /**
     * Created while the activity is being constructed, with the activity as its context, so it
     * already exists when onCreate runs.
     */
    public ConnectionDetector connectionDetector = new
            ConnectionDetector(SKEditScoreFootballActivity.this);
    public PrefManager prefManager = new PrefManager(SKEditScoreFootballActivity.this);
    /**
     * Holds only divisionid for the team lookup; each score call replaces it with a new list
     * instead of adding to it.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<Pair<String, String>>();

    private String eventId;
    /**
     * Replaced by the FIELDNAME_LIST extra in onCreate; the score calls read only whether it is
     * empty.
     */
    public ArrayList<String> fieldNames = new ArrayList<String>();

    private TextView toolbar_title;
    private ImageView backimageView;
    private TextView txtFieldName, txtDate, txtDivisionName, txtPoolName, txtTime, txtTeamOneName, txtTeamTwoName, txtUpdate;

    /**
     * Both score calls send it as the scoretype parameter.
     */
    public int scoreType;
    /**
     * Filled by completeTask from the division reply, one entry per team, holding id, name and
     * seeding.
     */
    public ArrayList<TeamByDivisionData> teams = new ArrayList<>();

    private EditText et_one_qOne, et_one_qTwo, et_one_qThree, et_one_qFour, et_one_ot, et_one_total;
    private EditText et_two_qOne, et_two_qtwo, et_two_qthree, et_two_qfour, et_two_ot, et_two_total;

    private TextView txt_TeamOneName, txt_TeamTwoName;

    private SwitchCompat switchButtonScore;

    /**
     * The game being edited. setData, the winner and loser helpers, and both score calls all read
     * from it.
     */
    private ScoreBoardViewScheduleData bean;

    private SwitchCompat switchButtonLock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editscore_scorekeeper_football);

        // Window.setStatusBarColor exists only from API 21, and the color applies only when the
        // window draws its system bar backgrounds, so the flag is added first.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(
                    R.color.status_bar_color));
        }

        // Must run before setData, because setData writes into the views that initUI looks up.
        initUI();

        // A failure while reading the extras is only logged, so the lines below that read bean
        // still run.
        try {
            Intent mIntent = getIntent();
            eventId = mIntent.getStringExtra("EVENTID");
            fieldNames = mIntent.getStringArrayListExtra("FIELDNAME_LIST");
            bean = (ScoreBoardViewScheduleData) mIntent
                    .getSerializableExtra("UPDATESCORE");

        } catch (Exception e) {
            e.printStackTrace();
        }


        // With no connection the team lookup is skipped and only a toast is shown, but the form is
        // still filled below.
        if (connectionDetector.isConnectingToInternet()) {
            // The team lookup sends divisionid alone; its reply reaches completeTask under
            // RESULT_GET_DIVISIONS_BY_TEAM.
            requestParams.add(new Pair<String, String>("divisionid", bean.getDivisionid()));
            new AsyncVolleyRequest(getResources().getString(
                    R.string.please_wait), SKEditScoreFootballActivity.this, requestParams,
                    SKEditScoreFootballActivity.this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false)
                    .execute(new String[]{Config.TeamsbyDivision_url});
        } else {
            Toast.makeText(
                    SKEditScoreFootballActivity.this,
                    getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();

        }

        // setData parses status and locks as integers and reads the division name without a null
        // check, so a failure there is logged and the fields it already set keep their text.
        try {
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void completeTask(String result, int requestCode) {
        // requestCode is the code passed to AsyncVolleyRequest, and it decides how result is
        // parsed.
        switch (requestCode) {
            // Gson returns null for empty input, so an empty or unparseable reply ends in the
            // catch block and no dialog is shown.
            case RESULT_UPDATE_SCORE:
                try {
                    UpdateScoreBean response = new Gson().fromJson(result,
                            UpdateScoreBean.class);
                    boolean success = response.getSuccess();

                    String msg = response.getMessage();

                    // Whether the dialog's OK button closes the screen depends on this success
                    // flag.
                    dialogUpdateScoreMessage(msg, success);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case RESULT_GET_DIVISIONS_BY_TEAM:
                // Cleared before parsing, so a repeated reply replaces the list instead of adding
                // duplicates to it.
                teams.clear();
                try {
                    TeamByDivisionMainObject result1;

                    // Utils.apiDateFormate tells Gson how to parse date fields in the reply.
                    Gson gson = new GsonBuilder()
                            .setDateFormat(Utils.apiDateFormate).setPrettyPrinting()
                            .create();
                    result1 = gson.fromJson(result,
                            TeamByDivisionMainObject.class);

                    boolean success = result1.getSuccess();
                    // Teams are copied only when the reply reports success and carries at least
                    // one entry; each entry's id, name and seeding go into a new
                    // TeamByDivisionData.
                    if (success && result1.getData().size() > 0) {
                        for (int i = 0; i < result1.getData().size(); i++) {
                            TeamByDivisionData data = new TeamByDivisionData();
                            data.setId(result1.getData().get(i).getId());
                            data.setName(result1.getData().get(i).getName());
                            data.setSeeding(result1.getData().get(i).getSeeding());
                            teams.add(data);
                        }
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows the server's message in a dialog. On success, OK closes this screen; otherwise OK only
     * closes the dialog, so the user can correct the score and send it again.
     */
    public void dialogUpdateScoreMessage(String msg, final boolean suc) {
        // custom dialog
        final Dialog dialog = new Dialog(SKEditScoreFootballActivity.this);
        // Removes the dialog window's default background, so only the dialog_message layout is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Android requires window features to be requested before the content view is set, so this
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        TextView txtDialogMsg = (TextView) dialog
                .findViewById(R.id.txtDialogMsg);
        txtDialogMsg.setText(msg);
        TextView txtDialogOk = (TextView) dialog.findViewById(R.id.txtDialogOk);
        txtDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (suc) {
                    dialog.dismiss();
                    // Stores 1 in the shared Utils field before finishing; onBackPressed stores 0,
                    // so the value records whether the screen closed after a successful update.
                    Utils.updateScoreDialogStatus = 1;
                    finish();
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_in_right);
                } else {
                    dialog.dismiss();
                }


            }
        });
        // Because the dialog cannot be cancelled, the back key and outside taps do not close it;
        // only OK does.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Looks up every view the other methods use and attaches the click handlers. onCreate calls it
     * once, right after setContentView.
     */
    public void initUI() {
        backimageView = (ImageView) findViewById(R.id.imageView_back);
        backimageView.setImageResource(R.drawable.ic_action_back);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.edit_schedule));

        txtFieldName = (TextView) findViewById(R.id.txtFieldName);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtDivisionName = (TextView) findViewById(R.id.txtDivisionName);
        txtPoolName = (TextView) findViewById(R.id.txtPoolName);
        txtTime = (TextView) findViewById(R.id.txtTime);
        txtTeamOneName = (TextView) findViewById(R.id.txtTeamOneName);
        txtTeamTwoName = (TextView) findViewById(R.id.txtTeamTwoName);
        txtUpdate = (TextView) findViewById(R.id.txtUpdate);
        switchButtonScore = (SwitchCompat) findViewById(R.id.switchButtonScore);

        // Both views send their clicks to this activity's onClick, which tells them apart by view
        // id.
        backimageView.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);

        KeyBoardUtils.hideKeyboard(SKEditScoreFootballActivity.this);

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
     * Parses both total fields and reports whether they are equal. For example, "21" and "21"
     * gives true. Empty or non-numeric text throws NumberFormatException, which is caught, so the
     * method returns false.
     */
    public boolean isTie() {
        boolean isTie = false;
        try {
            int team1_total = Integer.parseInt(et_one_total.getText().toString());
            int team2_total = Integer.parseInt(et_two_total.getText().toString());

            if (team1_total == team2_total) {
                isTie = true;
            } else {
                isTie = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTie;
    }

    /**
     * Returns team 1's id only when its total is strictly greater; any other comparison returns
     * team 2's id. For example, 14 vs 14 gives team 2's id. If parsing fails, it returns "".
     */
    public String getWinnerId() {
        String winnerid = "";
        try {
            int team1_total = Integer.parseInt(et_one_total.getText().toString());
            int team2_total = Integer.parseInt(et_two_total.getText().toString());

            if (team1_total > team2_total) {
                winnerid = bean.getTeam1id();
            } else {
                winnerid = bean.getTeam2id();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return winnerid;
    }

    /**
     * Uses the same comparison as getWinnerId but returns a team name. For example, 28 vs 21 gives
     * team 1's name, and a failed parse gives "".
     */
    public String getWinnerTeam() {
        String winnerName = "";
        try {
            int team1_total = Integer.parseInt(et_one_total.getText().toString());
            int team2_total = Integer.parseInt(et_two_total.getText().toString());

            if (team1_total > team2_total) {
                winnerName = bean.getTeam1name();
            } else {
                winnerName = bean.getTeam2name();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return winnerName;
    }

    /**
     * Returns a team name, not an id. Team 1 is chosen only when its total is strictly lower: 7 vs
     * 10 gives team 1's name. On equal totals, this method and getWinnerTeam both return team 2's
     * name.
     */
    public String getLooserTeam() {
        String looserId = "";
        try {
            int team1_total = Integer.parseInt(et_one_total.getText().toString());
            int team2_total = Integer.parseInt(et_two_total.getText().toString());

            if (team1_total < team2_total) {
                looserId = bean.getTeam1name();
            } else {
                looserId = bean.getTeam2name();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return looserId;
    }


    /**
     * Stores 0 in Utils.updateScoreDialogStatus and finishes with the slide animation, without
     * calling the superclass method.
     */
    @Override
    public void onBackPressed() {
        Utils.updateScoreDialogStatus = 0;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }


    @Override
    public void onClick(View v) {
        // The fade animation is loaded again on every click and played on whichever view was
        // tapped.
        Animation anim = AnimationUtils.loadAnimation(
                SKEditScoreFootballActivity.this, R.anim.alpha);
        switch (v.getId()) {
            // The back icon finishes the screen without changing Utils.updateScoreDialogStatus,
            // unlike onBackPressed.
            case R.id.imageView_back:
                backimageView.startAnimation(anim);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_in_right);

                break;

            case R.id.txtUpdate:
                txtUpdate.startAnimation(anim);
                try {
                    // The score switch chooses the request: on sends a final score with status
                    // "1", off sends status "0" with no winner fields.
                    if (switchButtonScore.isChecked()) {
                        finalScoreApiCall();
                    } else {
                        updateScoreApiCall();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }

    }

    /**
     * Copies the bean's schedule and score values into the views that initUI looked up, and sets
     * both switches from the bean's status and locks values.
     */
    public void setData() {
        // The game's field, which the score calls send back as fieldname when the event has field names.
        txtFieldName.setText(bean.getFieldname());
        txtDate.setText(bean.getScoredate());
        // The division name is read without a null check, while the pool name below falls back to
        // its placeholder both when it is null and when it is empty.
        if (bean.getDivisionname().length() > 0) {
            txtDivisionName.setText(bean.getDivisionname());
        } else {
            txtDivisionName.setText(getResources().getString(R.string.division));
        }
        if (bean.getPoolname() != null) {
            if (bean.getPoolname().length() > 0) {
                txtPoolName.setText(bean.getPoolname());
            } else {
                txtPoolName.setText(getResources().getString(R.string.pool_name));
            }
        } else {
            txtPoolName.setText(getResources().getString(R.string.pool_name));
        }

        txtTime.setText(bean.getScoretime());
        txtTeamOneName.setText(bean.getTeam1name());
        txtTeamTwoName.setText(bean.getTeam2name());
        txt_TeamOneName.setText(bean.getTeam1name());
        txt_TeamTwoName.setText(bean.getTeam2name());

        // Each score field is filled only when the bean's value is non-null; otherwise the field
        // keeps the text from the layout.
        if (bean.getTeam1q1() != null) {
            et_one_qOne.setText(bean.getTeam1q1());
        }
        if (bean.getTeam1q2() != null) {
            et_one_qTwo.setText(bean.getTeam1q2());
        }
        if (bean.getTeam1q3() != null) {
            et_one_qThree.setText(bean.getTeam1q3());
        }
        if (bean.getTeam1q4() != null) {
            et_one_qFour.setText(bean.getTeam1q4());
        }
        if (bean.getTeam2q1() != null) {
            et_two_qOne.setText(bean.getTeam2q1());
        }
        if (bean.getTeam2q2() != null) {
            et_two_qtwo.setText(bean.getTeam2q2());
        }
        if (bean.getTeam2q3() != null) {
            et_two_qthree.setText(bean.getTeam2q3());
        }
        if (bean.getTeam2q4() != null) {
            et_two_qfour
                    .setText(bean.getTeam2q4());
        }
        if (bean.getTeam1overtimescore() != null) {
            et_one_ot.setText(bean.getTeam1overtimescore());
        }
        if (bean.getTeam2overtimescore() != null) {
            et_two_ot.setText(bean.getTeam2overtimescore());
        }
        if (bean.getTeam1t() != null) {
            et_one_total.setText(bean.getTeam1t());
        }
        if (bean.getTeam2t() != null) {
            et_two_total
                    .setText(bean.getTeam2t());
        }
        // A status of 1 turns the score switch on. Any other number leaves the switch unchanged,
        // and non-numeric text throws to the catch in onCreate.
        if (Integer.parseInt(bean.getStatus()) == 1) {
            switchButtonScore.setChecked(true);
        }

        // Locks works the same way as status: a value of 1 turns the lock switch on.
        if (Integer.parseInt(bean.getLocks()) == 1) {
            switchButtonLock.setChecked(true);
        }

    }

    /**
     * Sends the current form as an in-progress score with status "0". It includes the loser name
     * but no winner or tie fields.
     */
    public void updateScoreApiCall() {
        String looserTeam = "";
        looserTeam = getLooserTeam();

        if (connectionDetector.isConnectingToInternet()) {
            // A new list is created for each call, so pairs from an earlier request are not sent
            // again.
            requestParams = new ArrayList<Pair<String, String>>();
            requestParams.add(new Pair<String, String>("divisionid", bean.getDivisionid()));
            requestParams.add(new Pair<String, String>("eventid", eventId));
            // The field name text is sent only when the event has field names; otherwise "-" is
            // sent.
            if (fieldNames.size() > 0) {
                requestParams.add(new Pair<String, String>("fieldname", txtFieldName.getText().toString()));
            } else {
                requestParams.add(new Pair<String, String>("fieldname", "-"));
            }

            requestParams.add(new Pair<String, String>("id", String.valueOf(bean.getId())));
            requestParams.add(new Pair<String, String>("looserteam", looserTeam));
            // poolid is always sent empty, whatever pool the game shows.
            requestParams.add(new Pair<String, String>("poolid", ""));
            requestParams.add(new Pair<String, String>("scoredate", txtDate.getText().toString()));
            requestParams.add(new Pair<String, String>("scoretime", txtTime.getText().toString()));
            requestParams.add(new Pair<String, String>("scoretype", String.valueOf(scoreType)));
            requestParams.add(new Pair<String, String>("status", "0"));
            requestParams.add(new Pair<String, String>("team1id", bean.getTeam1id()));
            requestParams.add(new Pair<String, String>("team2id", bean.getTeam2id()));
            requestParams.add(new Pair<String, String>("token", prefManager.getToken()));
            requestParams.add(new Pair<String, String>("type", bean.getType()));
            // team1score and team1t both carry the same total text, and the same applies to team 2
            // below.
            requestParams.add(new Pair<String, String>("team1score", et_one_total.getText().toString()));
            requestParams.add(new Pair<String, String>("team2score", et_two_total.getText().toString()));
            requestParams.add(new Pair<String, String>("team1q1", et_one_qOne.getText().toString()));
            requestParams.add(new Pair<String, String>("team1q2", et_one_qTwo.getText().toString()));
            requestParams.add(new Pair<String, String>("team1q3", et_one_qThree.getText().toString()));
            requestParams.add(new Pair<String, String>("team1q4", et_one_qFour.getText().toString()));
            requestParams.add(new Pair<String, String>("team1overtimescore", et_one_ot.getText().toString()));
            requestParams.add(new Pair<String, String>("team1t", et_one_total.getText().toString()));
            requestParams.add(new Pair<String, String>("team2q1", et_two_qOne.getText().toString()));
            requestParams.add(new Pair<String, String>("team2q2", et_two_qtwo.getText().toString()));
            requestParams.add(new Pair<String, String>("team2q3", et_two_qthree.getText().toString()));
            requestParams.add(new Pair<String, String>("team2q4", et_two_qfour.getText().toString()));
            requestParams.add(new Pair<String, String>("team2overtimescore", et_two_ot.getText().toString()));
            requestParams.add(new Pair<String, String>("team2t", et_two_total.getText().toString()));
            // Passes the device's time zone offset in minutes along with the date and time text.
            requestParams.add(new Pair<String, String>("timezone_offset_minutes",
                    String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

            // The lock switch's state is sent as locks, "1" or "0".
            if (switchButtonLock.isChecked()) {
                requestParams.add(new Pair<String, String>("locks", "1"));
            } else {
                requestParams.add(new Pair<String, String>("locks", "0"));
            }

            // The reply reaches completeTask under RESULT_UPDATE_SCORE, which shows the message
            // dialog.
            new AsyncVolleyRequest(getResources().getString(
                    R.string.please_wait), SKEditScoreFootballActivity.this, requestParams,
                    SKEditScoreFootballActivity.this, RESULT_UPDATE_SCORE, Request.Method.POST, false)
                    .execute(new String[]{Config.updateScore_url});
        } else {
            // Without a connection, nothing is sent and the form keeps its edits.
            Toast.makeText(
                    this,
                    getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the current form as a final score with status "1". The winner and loser are worked out
     * from the totals before the connection is checked.
     */
    public void finalScoreApiCall() {
        String winnerId = "";
        String winner = "";
        String looserTeam = "";
        winnerId = getWinnerId();
        winner = getWinnerTeam();
        looserTeam = getLooserTeam();

        if (connectionDetector.isConnectingToInternet()) {
            requestParams = new ArrayList<Pair<String, String>>();
            requestParams.add(new Pair<String, String>("divisionid", bean.getDivisionid()));
            requestParams.add(new Pair<String, String>("eventid", eventId));
            if (fieldNames.size() > 0) {
                requestParams.add(new Pair<String, String>("fieldname", txtFieldName.getText().toString()));
            } else {
                requestParams.add(new Pair<String, String>("fieldname", "-"));
            }

            requestParams.add(new Pair<String, String>("id", String.valueOf(bean.getId())));
            requestParams.add(new Pair<String, String>("looserteam", looserTeam));
            requestParams.add(new Pair<String, String>("poolid", ""));
            requestParams.add(new Pair<String, String>("scoredate", txtDate.getText().toString()));
            requestParams.add(new Pair<String, String>("scoretime", txtTime.getText().toString()));
            requestParams.add(new Pair<String, String>("scoretype", String.valueOf(scoreType)));
            // Status "1" is the only difference in the shared fields compared with
            // updateScoreApiCall.
            requestParams.add(new Pair<String, String>("status", "1"));
            requestParams.add(new Pair<String, String>("team1id", bean.getTeam1id()));
            requestParams.add(new Pair<String, String>("team2id", bean.getTeam2id()));
            requestParams.add(new Pair<String, String>("token", prefManager.getToken()));
            requestParams.add(new Pair<String, String>("type", bean.getType()));
            requestParams.add(new Pair<String, String>("team1score", et_one_total.getText().toString()));
            requestParams.add(new Pair<String, String>("team2score", et_two_total.getText().toString()));
            requestParams.add(new Pair<String, String>("team1q1", et_one_qOne.getText().toString()));
            requestParams.add(new Pair<String, String>("team1q2", et_one_qTwo.getText().toString()));
            requestParams.add(new Pair<String, String>("team1q3", et_one_qThree.getText().toString()));
            requestParams.add(new Pair<String, String>("team1q4", et_one_qFour.getText().toString()));
            requestParams.add(new Pair<String, String>("team1overtimescore", et_one_ot.getText().toString()));
            requestParams.add(new Pair<String, String>("team1t", et_one_total.getText().toString()));
            requestParams.add(new Pair<String, String>("team2q1", et_two_qOne.getText().toString()));
            requestParams.add(new Pair<String, String>("team2q2", et_two_qtwo.getText().toString()));
            requestParams.add(new Pair<String, String>("team2q3", et_two_qthree.getText().toString()));
            requestParams.add(new Pair<String, String>("team2q4", et_two_qfour.getText().toString()));
            requestParams.add(new Pair<String, String>("team2overtimescore", et_two_ot.getText().toString()));
            requestParams.add(new Pair<String, String>("team2t", et_two_total.getText().toString()));
            requestParams.add(new Pair<String, String>("timezone_offset_minutes",
                    String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

            // Equal totals send istie "1" without winner fields; otherwise winnerid and winnerteam
            // are sent. For example, 28 vs 21 sends team 1's id and name as the winner and team
            // 2's name as looserteam.
            if (isTie()) {
                requestParams.add(new Pair<String, String>("istie", "1"));
            } else {
                requestParams.add(new Pair<String, String>("winnerid", winnerId));
                requestParams.add(new Pair<String, String>("winnerteam", winner));
            }


            if (switchButtonLock.isChecked()) {
                requestParams.add(new Pair<String, String>("locks", "1"));
            } else {
                requestParams.add(new Pair<String, String>("locks", "0"));
            }

            // Uses the same endpoint and request code as updateScoreApiCall, so both kinds of
            // reply open the same dialog.
            new AsyncVolleyRequest(getResources().getString(
                    R.string.please_wait), SKEditScoreFootballActivity.this, requestParams,
                    SKEditScoreFootballActivity.this, RESULT_UPDATE_SCORE, Request.Method.POST, false)
                    .execute(new String[]{Config.updateScore_url});
        } else {
            // Without a connection, nothing is sent and the score switch and the form keep their
            // state.
            Toast.makeText(
                    this,
                    getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
