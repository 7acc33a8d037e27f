/*
 * Shows one soccer game's schedule entry for editing and posts the edited score to the server.
 * onCreate reads the game bean and the location and field lists from the intent, fills the views
 * through setData, and requests the division's teams. Tapping update posts either a final result
 * (status 1, with a winner or a tie flag) or an in-progress update (status 0), and completeTask
 * shows the server's message. Referees and scorekeepers live in the bean's own lists, shown by two
 * recycler adapters; a typed name is added only after a user-exists check answered in
 * onTaskCompleted, and the add button's current text decides which list receives it.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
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
import com.lanlenor.eventmapwizard.eventcreator.model.EventOverlayModel;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives results through two callbacks: completeTask for AsyncVolleyRequest calls, keyed by the
 * RESULT_ codes, and onTaskCompleted for CallRequest calls, keyed by Constant.REQUESTS. The two
 * OnDelete interfaces route row deletions from the adapters back here.
 */
public class EditScoreSoccerActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, AsyncTaskListener, EditScoreRefereeAdapter.OnDelete, EditScoreScoreKeeperAdapter.OnDelete {
    /**
     * Request codes passed to AsyncVolleyRequest and switched on in completeTask to tell the
     * score-update reply from the teams-by-division reply.
     */
    public final int RESULT_UPDATE_SCORE = 0;
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 1;
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Shared by the teams-by-division request in onCreate and both score requests; each score
     * request clears it first, so entries from an earlier request are never resent.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Spinner labels for locations: index 0 holds the default destination string, and index k
     * corresponds to locationList index k - 1.
     */
    private final ArrayList<String> locationNameList = new ArrayList<>();
    /**
     * Filled in completeTask from the teams-by-division reply; it is cleared first, so it holds
     * only the latest reply.
     */
    private final ArrayList<TeamByDivisionData> listTeamByDivision = new ArrayList<>();
    private ImageView backimageView;
    private TextView toolbar_title;
    private EditText etPointsOne, etPointsTwo;
    private EditText etRegulationOne, etRegulationTwo;
    private TextView txtDivisionName;
    private TextView txtPoolName;
    private TextView txtDate;
    private TextView txtTime;
    private TextView txtTeamOneName;
    private TextView txtTeamTwoName;
    private TextView txtUpdate;
    private SwitchCompat switchButtonScore_soccer;
    private Spinner spnFieldName;
    private Spinner spnLocationName;
    private LinearLayout llReferee;
    private TextView tvReferee;
    private View lineReferee;
    private LinearLayout llScoreKeeper;
    private TextView tvScoreKeeper;
    private View lineScoreKeeper;
    private RecyclerView rvEditScore;
    private EditScoreRefereeAdapter editScoreRefereeAdapter;
    private EditScoreScoreKeeperAdapter editScoreScoreKeeperAdapter;
    private SwitchCompat switchButtonLock_soccer;
    private Button btnAdd;
    private CardView cardView;
    /**
     * Name from the last save in the add dialog; onTaskCompleted reads it to build the new referee
     * or scorekeeper entry once the server confirms the user exists.
     */
    private String username = "";
    /**
     * Not assigned in this class, so the int default of 0 is what both score requests send as
     * scoretype.
     */
    private int edittextType;
    private String eventId;
    /**
     * Starts as the intent's field names, but the location spinner's selection handler rebuilds it
     * from fieldList and puts "-" at index 0.
     */
    private ArrayList<String> listFieldName = new ArrayList<>();
    private ArrayList<EventPointsModel> locationList = new ArrayList<>();
    private ArrayList<EventPointsModel> fieldList = new ArrayList<>();
    /**
     * Game being edited; its referee and scorekeeper lists are edited in place and are what both
     * score requests serialize.
     */
    private ScoreBoardViewScheduleData bean;
    /**
     * "ScoreKeeping" (compared ignoring case) switches the screen to score-only mode in onCreate;
     * any other value, or none, leaves the full editor.
     */
    private String scoreType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_score_soccer);
        // Must run before everything below, since the rest of onCreate reads the views it looks
        // up.
        initUI();
        // A failed extra read is only logged, and later steps then run with whatever fields were
        // already set.
        try {
            Intent i = getIntent();
            eventId = i.getStringExtra("EVENTID");
            listFieldName = i.getStringArrayListExtra("FIELDNAME_LIST");
            locationList = (ArrayList<EventPointsModel>) i.getSerializableExtra("LOCATION_NAME_LIST");
            fieldList = (ArrayList<EventPointsModel>) i.getSerializableExtra("FIELD_LIST");
            bean = (ScoreBoardViewScheduleData) i.getSerializableExtra("UPDATESCORE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("SCORETYPE")) {
            scoreType = bundle.getString("SCORETYPE");
        }
        // Builds the location labels, dropping any location with an empty name from both lists so
        // index k in the spinner still maps to locationList index k - 1.
        locationNameList.clear();
        locationNameList.add(getResources().getString(R.string.default_destination));
        for (int i = 0; i < locationList.size(); i++) {
            // remove(i--) steps the index back so the element shifted into slot i is checked on
            // the next pass; with names "A", "", "B" the loop yields labels default, "A", "B" and
            // locationList holds only A and B.
            if (!TextUtils.isEmpty(locationList.get(i).getLocationname()))
                locationNameList.add(locationList.get(i).getLocationname());
            else
                locationList.remove(i--);
        }
        // Score-only mode hides the game card, the referee/scorekeeper list and the add button,
        // and blocks the lock switch.
        if (scoreType.equalsIgnoreCase("ScoreKeeping")) {
            cardView.setVisibility(View.GONE);
            rvEditScore.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
            switchButtonLock_soccer.setEnabled(false);
        } else {
            cardView.setVisibility(View.VISIBLE);
            rvEditScore.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
            switchButtonLock_soccer.setEnabled(true);
        }
        bindWidgetEvents();
        // The referee list is shown first; this reads the bean, so it must follow the intent
        // reads.
        setDataInList("Referee");
        if (cd.isConnectingToInternet()) {
            // params is still empty here, so this request carries only divisionid; the reply
            // arrives in completeTask with RESULT_GET_DIVISIONS_BY_TEAM.
            params.add(new Pair<>("divisionid", bean.getDivisionid()));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreSoccerActivity.this, params, this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false)
                    .execute(Config.TeamsbyDivision_url);
        } else {
            Toast.makeText(EditScoreSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        try {
            // Any exception from setData, such as a non-numeric status or locks value, is logged,
            // and the remaining steps of setData are skipped.
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached after setData, so setData's own setChecked does not trigger it; setData calls
        // setLocks directly instead.
        switchButtonLock_soccer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLocks();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(EditScoreSoccerActivity.this, getResources().getString(R.string.creator_edit_score_screen), "EditScoreSoccerActivity");
    }

    /**
     * Wires the two tabs. Each tab recolours the pair of labels and underlines, renames the add
     * button and rebuilds the list adapter. The button text it sets is the state onTaskCompleted
     * later reads to decide which list a new user joins.
     */
    private void bindWidgetEvents() {
        llReferee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvReferee.setTextColor(EditScoreSoccerActivity.this.getResources().getColor(R.color.colorPrimary));
                lineReferee.setBackgroundColor(EditScoreSoccerActivity.this.getResources().getColor(R.color.colorPrimary));

                tvScoreKeeper.setTextColor(EditScoreSoccerActivity.this.getResources().getColor(R.color.default_font_color));
                lineScoreKeeper.setBackgroundColor(getResources().getColor(R.color.transparent));
                btnAdd.setText(getResources().getString(R.string.add_referee));
                setDataInList("Referee");
            }
        });

        llScoreKeeper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvScoreKeeper.setTextColor(EditScoreSoccerActivity.this.getResources().getColor(R.color.colorPrimary));
                lineScoreKeeper.setBackgroundColor(EditScoreSoccerActivity.this.getResources().getColor(R.color.colorPrimary));

                tvReferee.setTextColor(EditScoreSoccerActivity.this.getResources().getColor(R.color.default_font_color));
                lineReferee.setBackgroundColor(EditScoreSoccerActivity.this.getResources().getColor(R.color.transparent));
                btnAdd.setText(getResources().getString(R.string.add_scorekeeper));
                setDataInList("Scorekeeper");
            }
        });
    }

    /**
     * Opens a small dialog asking for a user name; saving a non-empty trimmed name starts the
     * existence check, and an empty name just closes the dialog.
     */
    private void addRefereeOrScoreKeeper() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // requestWindowFeature has to come before setContentView, or Android rejects the feature
        // request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_referee);
        TextView tvHeader = dialog.findViewById(R.id.tvHeader);
        tvHeader.setText(getResources().getString(R.string.user_name));
        final EditText etUsername = dialog.findViewById(R.id.etUsername);
        TextView btnSave = dialog.findViewById(R.id.btnSave);
        TextView btnCancel = dialog.findViewById(R.id.tvCancel);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(etUsername.getText().toString().trim())) {
                    checkUserExist(etUsername.getText().toString().trim());
                    // Stored for onTaskCompleted, which adds this name to the active list only
                    // after the server answers.
                    username = etUsername.getText().toString().trim();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.hideSoftKeyboard(EditScoreSoccerActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Sends the name with the token through CallRequest; the local map hides the shared params
     * field, so the pending score parameters are untouched, and the reply comes back to
     * onTaskCompleted as the checkUserExist request.
     */
    private void checkUserExist(String username) {
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.CHECK_USER_EXIST);
        params.put("token", MyConstants.token);
        params.put("username", username);
        CallRequest request = new CallRequest(this);
        request.checkUserExist(params);
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS requests) {
        try {
            Utils.hideProgressDialog();
            if (response != null && !response.isEmpty()) {
                switch (requests) {
                    case checkUserExist:
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            if (success) {
                                boolean isExitUser = false;
                                // The add button's label stands in for the selected tab: if it
                                // reads add_referee the referee list is used, otherwise the
                                // scorekeeper list.
                                if (btnAdd.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_referee))) {
                                    for (int i = 0; i < bean.getRefereeList().size(); i++) {
                                        if (bean.getRefereeList().get(i).getRefid().equals(username)) {
                                            isExitUser = true;
                                            break;
                                        }
                                    }
                                    if (!isExitUser) {
                                        EditScoreRefereeModel model = new EditScoreRefereeModel();
                                        model.setRefid(username);
                                        bean.getRefereeList().add(model);
                                        editScoreRefereeAdapter.notifyDataSetChanged();
                                    } else {
                                        Utils.dialogMessage(this, getResources().getString(R.string.referee_exists));
                                    }
                                } else {
                                    for (int i = 0; i < bean.getScoreKeeperList().size(); i++) {
                                        if (bean.getScoreKeeperList().get(i).getScorekeeperid().equals(username)) {
                                            isExitUser = true;
                                            break;
                                        }
                                    }
                                    if (!isExitUser) {
                                        EditScoreScoreKeeperModel model = new EditScoreScoreKeeperModel();
                                        model.setScorekeeperid(username);
                                        bean.getScoreKeeperList().add(model);
                                        editScoreScoreKeeperAdapter.notifyDataSetChanged();
                                    } else {
                                        Utils.dialogMessage(this, getResources().getString(R.string.scorekeeper_exists));
                                    }
                                }
                            } else {
                                // The server refused the name, so its own message is shown and no
                                // list changes.
                                Utils.showToast(object.getString("message"), this);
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
    public void onProgressComplete(String message, String progressValues, Constant.REQUESTS requests) {

    }

    @Override
    public void onProgressUpdate(String progressValues, int typeOfProgress) {

    }

    @Override
    public void completeTask(String result, int requestCode) {
        switch (requestCode) {
            case RESULT_UPDATE_SCORE:
                try {
                    // Parse failures here are only logged, so no dialog appears and the screen
                    // stays open.
                    UpdateScoreBean object = new Gson().fromJson(result, UpdateScoreBean.class);
                    final boolean success = object.getSuccess();
                    dialogUpdateScoreMessage(object.getMessage(), success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RESULT_GET_DIVISIONS_BY_TEAM:
                listTeamByDivision.clear();
                try {
                    // Dates in the reply are parsed with Utils.apiDateFormate; only a
                    // NullPointerException from missing parts is caught below, leaving the list
                    // empty or partly filled.
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    TeamByDivisionMainObject object = gson.fromJson(result, TeamByDivisionMainObject.class);
                    boolean isSuccess = object.getSuccess();
                    if (isSuccess) {
                        if (object.getData().size() > 0) {
                            for (int i = 0; i < object.getData().size(); i++) {
                                TeamByDivisionData model = new TeamByDivisionData();
                                model.setId(object.getData().get(i).getId());
                                model.setName(object.getData().get(i).getName());
                                model.setSeeding(object.getData().get(i).getSeeding());
                                listTeamByDivision.add(model);
                            }
                        }
                    }
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows the server's message in a dialog that can't be cancelled, so only OK closes it.
     */
    public void dialogUpdateScoreMessage(String msg, final boolean success) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        TextView txtDialogMsg = dialog.findViewById(R.id.txtDialogMsg);
        txtDialogMsg.setText(msg);
        TextView txtDialogOk = dialog.findViewById(R.id.txtDialogOk);
        txtDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success, OK sets Utils.updateScoreDialogStatus to 1 and closes the screen
                // with a slide; on failure it only closes the dialog so the user can correct the
                // fields and send again.
                if (success) {
                    dialog.dismiss();
                    Utils.updateScoreDialogStatus = 1;
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                } else
                    dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Posts the game as final (status 1). Scores come from the regulation fields and points from
     * the points fields. A tie sends istie=1; any other result sends the winner's id and name, and
     * the loser's name is always sent.
     */
    public void finalScoreApiCall() {
        // One object per entry; an empty list leaves the array as "[]".
        JSONArray refereeArray = new JSONArray();
        JSONArray scoreKeeperArray = new JSONArray();
        // For referees "a" and "b" this yields [{"referee":"a"},{"referee":"b"}], sent as one
        // string parameter.
        for (int i = 0; i < bean.getRefereeList().size(); i++) {
            try {
                refereeArray.put(new JSONObject().put("referee", bean.getRefereeList().get(i).getRefid()));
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
        // Worked out before the network check; each returns an empty string when a score is blank
        // or not a number.
        String winnerId = getWinnerId();
        String winnerteam = getWinnerTeam();
        String looserTeam = getLooserTeam();
        if (cd.isConnectingToInternet()) {
            // Drops the divisionid pair left over from the teams request in onCreate before the
            // score parameters are added.
            params.clear();
            params.add(new Pair<>("divisionid", bean.getDivisionid()));
            params.add(new Pair<>("eventid", eventId));
            // After a location is selected, listFieldName always has at least the "-" entry, so
            // the spinner's selection is what gets sent.
            if (listFieldName.size() > 0)
                params.add(new Pair<>("fieldname", spnFieldName.getSelectedItem() != null ? spnFieldName.getSelectedItem().toString() : "-"));
            else
                params.add(new Pair<>("fieldname", "-"));
            int pos = spnLocationName.getSelectedItemPosition();
            // position 0 is the default entry, so locations are offset by one
            String locationId = ((pos == 0) ? "" : locationList.get(pos - 1).getLocationid());
            params.add(new Pair<>("locationid", locationId));
            params.add(new Pair<>("id", String.valueOf(bean.getId())));
            params.add(new Pair<>("looserteam", looserTeam));
            params.add(new Pair<>("poolid", bean.getPoolid()));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime", txtTime.getText().toString()));
            // Always "0" from this class, since edittextType keeps its default.
            params.add(new Pair<>("scoretype", String.valueOf(edittextType)));
            params.add(new Pair<>("status", "1"));
            params.add(new Pair<>("referee", refereeArray.toString()));
            params.add(new Pair<>("scorekeeper", scoreKeeperArray.toString()));
            params.add(new Pair<>("team1id", bean.getTeam1id()));
            params.add(new Pair<>("team1score", etRegulationOne.getText().toString()));
            params.add(new Pair<>("team2id", bean.getTeam2id()));
            params.add(new Pair<>("team2score", etRegulationTwo.getText().toString()));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", bean.getType()));
            params.add(new Pair<>("team1point", etPointsOne.getText().toString()));
            params.add(new Pair<>("team2point", etPointsTwo.getText().toString()));
            // Utils in this file is the ws package's class; the offset comes from the utilities
            // package's class of the same name.
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
            // Tie and winner are mutually exclusive: with scores 2 and 2 only istie is sent, and
            // getWinnerId's team 2 answer is not used.
            if (isTie())
                params.add(new Pair<>("istie", "1"));
            else {
                params.add(new Pair<>("winnerid", winnerId));
                params.add(new Pair<>("winnerteam", winnerteam));
            }
            // The lock switch's state is sent as "1" or "0", so the server stores whether the
            // schedule fields stay locked.
            if (switchButtonLock_soccer.isChecked())
                params.add(new Pair<>("locks", "1"));
            else
                params.add(new Pair<>("locks", "0"));

            new AsyncVolleyRequest((getResources().getString(R.string.please_wait)), EditScoreSoccerActivity.this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false)
                    .execute(Config.updateScore_url);
        } else {
            Toast.makeText(EditScoreSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns team 1's id only when its regulation score is strictly higher, and otherwise team
     * 2's. For example, 3 and 1 gives team1id, while 1 and 3 or a 2–2 tie gives team2id. The blank
     * check trims but parseInt does not, so text such as " 3" fails to parse and the result stays
     * empty.
     */
    public String getWinnerId() {
        String winnerId;
        winnerId = "";
        try {
            if (!TextUtils.isEmpty(etRegulationOne.getText().toString().trim()) &&
                    !TextUtils.isEmpty(etRegulationTwo.getText().toString().trim()))
                winnerId = Integer.parseInt(etRegulationOne.getText().toString()) > Integer.
                        parseInt(etRegulationTwo.getText().toString()) ? bean.getTeam1id() :
                        bean.getTeam2id();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return winnerId;
    }

    /**
     * Mirrors getWinnerTeam with the comparison reversed: team 1's name when its score is strictly
     * lower, otherwise team 2's. So 1 and 3 gives team1name, while 3 and 1 or a 2–2 tie gives
     * team2name; blank or unparsable scores give "".
     */
    public String getLooserTeam() {
        String loserTeam = "";
        try {
            if (!TextUtils.isEmpty(etRegulationOne.getText().toString().trim()) &&
                    !TextUtils.isEmpty(etRegulationTwo.getText().toString().trim()))
                loserTeam = Integer.parseInt(etRegulationOne.getText().toString()) < Integer.
                        parseInt(etRegulationTwo.getText().toString()) ? bean.getTeam1name() :
                        bean.getTeam2name();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loserTeam;
    }

    /**
     * Same comparison as getWinnerId but returns names: 3 and 1 gives team1name, anything else
     * with two valid numbers gives team2name, and blank or unparsable scores give "".
     */
    public String getWinnerTeam() {
        String winnerteam = "";
        try {
            if (!TextUtils.isEmpty(etRegulationOne.getText().toString().trim()) &&
                    !TextUtils.isEmpty(etRegulationTwo.getText().toString().trim()))
                winnerteam = Integer.parseInt(etRegulationOne.getText().toString()) > Integer.
                        parseInt(etRegulationTwo.getText().toString()) ? bean.getTeam1name() :
                        bean.getTeam2name();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return winnerteam;
    }

    /**
     * Looks up every view and registers this activity as click handler for back, update, date,
     * time and add, so those taps all arrive in onClick.
     */
    public void initUI() {
        backimageView = findViewById(R.id.backimageView);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.edit_game));

        cardView = findViewById(R.id.cardView);
        spnFieldName = findViewById(R.id.spnFieldName);
        spnLocationName = findViewById(R.id.spnLocationName);
        txtDate = findViewById(R.id.txtDate);
        txtDivisionName = findViewById(R.id.txtDivisionName);
        txtPoolName = findViewById(R.id.txtPoolName);
        txtTime = findViewById(R.id.txtTime);
        txtTeamOneName = findViewById(R.id.txtTeamOneName);
        txtTeamTwoName = findViewById(R.id.txtTeamTwoName);
        txtUpdate = findViewById(R.id.txtUpdate);
        switchButtonScore_soccer = findViewById(R.id.switchButtonScore_soccer);
        llReferee = findViewById(R.id.llReferee);
        tvReferee = findViewById(R.id.tvReferee);
        lineReferee = findViewById(R.id.lineReferee);

        llScoreKeeper = findViewById(R.id.llScoreKeeper);
        tvScoreKeeper = findViewById(R.id.tvScoreKeeper);
        lineScoreKeeper = findViewById(R.id.lineScoreKeeper);
        rvEditScore = findViewById(R.id.rvEditScore);
        btnAdd = findViewById(R.id.btnAdd);

        backimageView.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        etPointsOne = findViewById(R.id.etPointsOne);
        etPointsTwo = findViewById(R.id.etPointsTwo);
        etRegulationOne = findViewById(R.id.etRegulationOne);
        etRegulationTwo = findViewById(R.id.etRegulationTwo);

        Utils.hideSoftKeyboard(this);

        // Looked up last; onCreate reads it right after initUI returns, so it is set before any
        // use.
        switchButtonLock_soccer = findViewById(R.id.switchButtonLock_soccer);
    }

    /**
     * True only when both regulation fields hold integers with the same value; a blank or
     * unparsable field gives false, so such a result is posted with a winner, not as a tie.
     */
    public boolean isTie() {
        boolean flag = false;
        try {
            if (!TextUtils.isEmpty(etRegulationOne.getText().toString().trim()) &&
                    !TextUtils.isEmpty(etRegulationTwo.getText().toString().trim()) &&
                    Integer.parseInt(etRegulationOne.getText().toString()) ==
                            Integer.parseInt(etRegulationTwo.getText().toString())) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public void onBackPressed() {

        // Back always records status 0, telling the caller no score was saved.
        Utils.updateScoreDialogStatus = 0;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

    }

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
                    // The score switch picks the request: on sends a final result with a winner or
                    // tie, off sends an in-progress update with an empty winner.
                    if (switchButtonScore_soccer.isChecked()) {
                        finalScoreApiCall();
                    } else {
                        updateScoreApiTournaments();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txtDate:
                // The picker opens at today's date, not at the date already shown.
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence +1; month 2, day 5 is shown as
                        // "3/5/" followed by the year, with no zero padding.
                        txtDate.setText(month + 1 + "/" + dayOfMonth + "/" + year);
                    }
                }, mYear, mMonth, mDay);
                dpd.show();
                break;
            case R.id.txtTime:
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                // The picker opens at the current time in 12-hour mode (false), and the chosen
                // time is written to txtTime in 12-hour form.
                TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Converts 24-hour values to 12-hour: 0 becomes 12 AM, 12 stays 12 PM, 13
                        // becomes 01 PM. So 9:05 is shown as "09:05 AM" and 21:30 as "09:30 PM".
                        String am_pm = "AM";
                        if (selectedHour > 12) {
                            selectedHour = selectedHour - 12;
                            am_pm = "PM";
                        } else if (selectedHour == 0) {
                            selectedHour = selectedHour + 12;
                        } else if (selectedHour == 12) {
                            am_pm = "PM";
                        }
                        txtTime.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute) + " " + am_pm);
                    }
                }, hour, minute, false);
                mTimePicker.show();
                break;
            case R.id.btnAdd:
                addRefereeOrScoreKeeper();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the location spinner from locationNameList. Whenever a location is chosen, the field
     * spinner is rebuilt and preselected to the game's stored field name.
     */
    private void setLocationAndField() {
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, this.locationNameList);
        spnLocationName.setAdapter(adapter);
        spnLocationName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Both branches rebuild the field list from every entry in fieldList,
                    // whichever location is chosen, so the field choices do not depend on the
                    // location.
                    if (position == 0) {
                        listFieldName.clear();
                        for (int j = 0; j < fieldList.size(); j++) {
                            // Pin names lose their "_white", "_round" and "_hexagon" parts, so
                            // "A_round" and "B_white" become "A" and "B".
                            listFieldName.add(fieldList.get(j).getPinName().replace("_white", "").replace("_round", "").replace("_hexagon", ""));

                        }
                    } else {
                        listFieldName.clear();
                        for (int j = 0; j < fieldList.size(); j++) {
                            listFieldName.add(fieldList.get(j).getPinName().replace("_white", "").replace("_round", "").replace("_hexagon", ""));
                        }
                    }
                    // Names are sorted and then "-" is put at index 0 as the no-field choice; with
                    // no fields the list is just "-".
                    if (listFieldName.size() > 0) {
                        Utils.sortDataFieldMap(listFieldName);
                        listFieldName.add(0, "-");
                    } else
                        listFieldName.add("-");

                    ArrayAdapter adapter = new ArrayAdapter(EditScoreSoccerActivity.this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, listFieldName);
                    spnFieldName.setAdapter(adapter);
                    // Selects the first entry equal to the bean's field name, ignoring case; with
                    // no match the spinner keeps the selection it got from setAdapter.
                    for (int j = 0; j < listFieldName.size(); j++) {
                        if (listFieldName.get(j).equalsIgnoreCase(bean.getFieldname())) {
                            spnFieldName.setSelection(j);
                            break;
                        }
                    }
                    // With only the "-" entry, touching the field spinner shows the no-field
                    // toast; returning false still lets the spinner handle the touch.
                    if (listFieldName.size() < 2)
                        spnFieldName.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                Utils.showToast(getResources().getString(R.string.no_field_available), EditScoreSoccerActivity.this);
                                return false;
                            }
                        });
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
     * Points the recycler at a new adapter over the bean's referee or scorekeeper list. Any type
     * other than "Referee", compared ignoring case, selects the scorekeeper list. Because the
     * adapter wraps the bean's list itself, adds and removes made elsewhere show up after
     * notifyDataSetChanged on the matching adapter field.
     */
    private void setDataInList(String type) {
        rvEditScore.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        RecyclerView.Adapter adapter;
        if (type.equalsIgnoreCase("Referee")) {

            // The field keeps the newest referee adapter, which is the one onTaskCompleted and
            // onDeleteRefereeClick refresh.
            editScoreRefereeAdapter = new EditScoreRefereeAdapter(this, bean.getRefereeList());
            adapter = editScoreRefereeAdapter;
        } else {
            editScoreScoreKeeperAdapter = new EditScoreScoreKeeperAdapter(this, bean.getScoreKeeperList());
            adapter = editScoreScoreKeeperAdapter;
        }
        rvEditScore.setAdapter(adapter);
        rvEditScore.setHasFixedSize(true);
        rvEditScore.setItemViewCacheSize(20);
        rvEditScore.setDrawingCacheEnabled(true);
        rvEditScore.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvEditScore.setNestedScrollingEnabled(false);
    }

    @Override
    public void onDeleteRefereeClick(final int position) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txt_delete = dialog.findViewById(R.id.txtDialogBrackets);
        txt_delete.setText(getResources().getString(R.string.delete_referee_msg));
        final TextView btnNo = dialog.findViewById(R.id.txtBracket_no);
        btnNo.setText(getResources().getString(R.string.no));
        final TextView btnYes = dialog.findViewById(R.id.txtBracket_yes);
        btnYes.setText(getResources().getString(R.string.yes));

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation1 = new AlphaAnimation(0.3f, 1.0f);
                animation1.setDuration(1000);
                btnYes.startAnimation(animation1);
                // Uses the position captured when the dialog opened.
                bean.getRefereeList().remove(position);
                editScoreRefereeAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation1 = new AlphaAnimation(0.3f, 1.0f);
                animation1.setDuration(1000);
                btnNo.startAnimation(animation1);
                dialog.dismiss();
            }
        });
        // Not cancellable, so only Yes or No closes the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onDeleteScoreKeeperClick(final int position) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txt_delete = dialog.findViewById(R.id.txtDialogBrackets);
        txt_delete.setText(getResources().getString(R.string.delete_scorekeeper_msg));
        final TextView btnNo = dialog.findViewById(R.id.txtBracket_no);
        btnNo.setText(getResources().getString(R.string.no));
        final TextView btnYes = dialog.findViewById(R.id.txtBracket_yes);
        btnYes.setText(getResources().getString(R.string.yes));

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation1 = new AlphaAnimation(0.3f, 1.0f);
                animation1.setDuration(1000);
                btnYes.startAnimation(animation1);
                bean.getScoreKeeperList().remove(position);
                editScoreScoreKeeperAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation1 = new AlphaAnimation(0.3f, 1.0f);
                animation1.setDuration(1000);
                btnNo.startAnimation(animation1);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Copies the bean into the views. Missing scores or points show as "0", and blank division or
     * pool names fall back to placeholder strings. Status and locks values of 1 turn on the score
     * and lock switches. It ends by applying setLocks.
     */
    public void setData() {
        // Runs first so the location spinner has its adapter before the remaining fields are
        // filled.
        setLocationAndField();
        txtDate.setText(bean.getScoredate());
        txtDivisionName.setText(bean.getDivisionname().length() > 0 ? bean.getDivisionname() : getResources().getString(R.string.division));
        txtPoolName.setText(bean.getPoolname() != null && bean.getPoolname().length() > 0 ? bean.getPoolname() : getResources().getString(R.string.pool_name));
        txtTime.setText(bean.getScoretime());
        txtTeamOneName.setText(bean.getTeam1name());
        txtTeamTwoName.setText(bean.getTeam2name());
        if (bean.getTeam1score() != null) {
            etRegulationOne.setText(bean.getTeam1score());
        } else {
            etRegulationOne.setText("0");
        }
        if (bean.getTeam2score() != null) {
            etRegulationTwo.setText(bean.getTeam2score());
        } else {
            etRegulationTwo.setText("0");
        }
        if (bean.getTeam1point() != null) {
            etPointsOne.setText(bean.getTeam1point());
        } else {
            etPointsOne.setText("0");
        }
        if (bean.getTeam2point() != null) {
            etPointsTwo.setText(bean.getTeam2point());
        } else {
            etPointsTwo.setText("0");
        }
        // parseInt throws on a non-numeric status or locks value; onCreate catches it, and
        // setLocks below is then not reached.
        if (Integer.parseInt(bean.getStatus()) == 1)
            switchButtonScore_soccer.setChecked(true);
        if (Integer.parseInt(bean.getLocks()) == 1) {
            switchButtonLock_soccer.setChecked(true);
        }
        // Called directly because the lock switch's listener is only attached after setData
        // returns.
        setLocks();
    }

    /**
     * With the lock on, the field and location spinners, date and time are disabled and the date
     * and time text turns grey; with it off, all four are enabled and shown in black. flag holds
     * the enabled state used for the time view.
     */
    public void setLocks() {
        boolean flag;
        if (switchButtonLock_soccer.isChecked()) {
            flag = false;
            spnFieldName.setEnabled(false);
            spnLocationName.setEnabled(false);
            txtDate.setEnabled(false);
            txtDate.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
        } else {
            flag = true;
            spnFieldName.setEnabled(true);
            spnLocationName.setEnabled(true);
            txtDate.setEnabled(true);
            txtDate.setTextColor(getResources().getColor(R.color.black_color));
        }
        txtTime.setEnabled(flag);
        txtTime.setTextColor(flag ? getResources().getColor(R.color.black_color) : getResources().getColor(R.color.light_grey_arrow_color));
    }

    /**
     * Posts the game as not final (status 0) with the same schedule, score, point, referee,
     * scorekeeper and lock fields as finalScoreApiCall, but sends winnerid as an empty string and
     * omits the winner name, loser name and tie flag.
     */
    public void updateScoreApiTournaments() {
        JSONArray refereeArray = new JSONArray();
        JSONArray scoreKeeperArray = new JSONArray();
        for (int i = 0; i < bean.getRefereeList().size(); i++) {

            try {
                refereeArray.put(new JSONObject().put("referee", bean.getRefereeList().get(i).getRefid()));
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
        if (cd.isConnectingToInternet()) {
            // Clears the shared list first so values from the teams request or an earlier send are
            // not carried along.
            params.clear();
            params.add(new Pair<>("eventid", eventId));
            params.add(new Pair<>("divisionid", bean.getDivisionid()));
            if (listFieldName.size() > 0)
                params.add(new Pair<>("fieldname", spnFieldName.getSelectedItem() != null ? spnFieldName.getSelectedItem().toString() : "-"));
            else
                params.add(new Pair<>("fieldname", "-"));

            int pos = spnLocationName.getSelectedItemPosition();
            // position 0 is the default entry, so locations are offset by one
            String locationId = ((pos == 0) ? "" : locationList.get(pos - 1).getLocationid());
            params.add(new Pair<>("locationid", locationId));
            params.add(new Pair<>("id", String.valueOf(bean.getId())));
            params.add(new Pair<>("poolid", bean.getPoolid()));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime", txtTime.getText().toString()));
            params.add(new Pair<>("scoretype", String.valueOf(edittextType)));
            params.add(new Pair<>("referee", refereeArray.toString()));
            params.add(new Pair<>("scorekeeper", scoreKeeperArray.toString()));
            // Status 0 marks the score as in progress; finalScoreApiCall sends 1.
            params.add(new Pair<>("status", "0"));
            params.add(new Pair<>("team1id", bean.getTeam1id()));
            params.add(new Pair<>("team1score", etRegulationOne.getText().toString()));
            params.add(new Pair<>("team2id", bean.getTeam2id()));
            params.add(new Pair<>("team2score", etRegulationTwo.getText().toString()));
            params.add(new Pair<>("team1point", etPointsOne.getText().toString()));
            params.add(new Pair<>("team2point", etPointsTwo.getText().toString()));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", bean.getType()));
            params.add(new Pair<>("winnerid", ""));
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
            if (switchButtonLock_soccer.isChecked())
                params.add(new Pair<>("locks", "1"));
            else
                params.add(new Pair<>("locks", "0"));

            new AsyncVolleyRequest((getResources().getString(R.string.please_wait)), EditScoreSoccerActivity.this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false)
                    .execute(Config.updateScore_url);
        } else {
            Toast.makeText(EditScoreSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
