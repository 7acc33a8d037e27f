/*
 * Lets an event organiser add a new game or edit an existing one in a division schedule: two
 * teams, scores, date, time, location, field, status and lock switches, and lists of referees and
 * scorekeepers. The screen fills itself through a chain of POST requests whose integer request
 * codes come back to completeTask. In edit mode the chain runs teams then divisions; in add mode
 * it runs divisions then teams for the first division. Saving sends either the add or the edit
 * endpoint with winner, loser and tie fields derived from the two scores. Deleting uses a separate
 * Volley DELETE request, and referee or scorekeeper entries are checked on the server before they
 * join the in-memory lists.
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
import com.lanlenor.eventmapwizard.eventcreator.model.EventOverlayModel;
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
 * Acts as the listener for its own views, for AsyncVolleyRequest results (completeTask), for
 * CallRequest results (onTaskCompleted), and for the delete buttons of both person adapters, so
 * all callbacks land on this one instance and share its fields.
 */
public class EditScoreOtherLeagueActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, AsyncTaskListener, EditScoreRefereeAdapter.OnDelete, EditScoreScoreKeeperAdapter.OnDelete {

    /**
     * Request codes passed to AsyncVolleyRequest; completeTask switches on them, so the literal
     * numbers 0 to 3 used at each call site must stay equal to these constants.
     */
    public final int RESULT_UPDATE_SCORE = 0;
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 1;
    public final int RESULT_GET_DIVISION_POOL = 2;
    public final int RESULT_ADD_SCORE = 3;
    /**
     * Checked before every network call; when offline each caller shows a toast and sends nothing.
     */
    private final ConnectionDetector connectionDetector = new ConnectionDetector(EditScoreOtherLeagueActivity.this);
    /**
     * One shared parameter list reused by every AsyncVolleyRequest call; each caller clears it
     * first so a request carries only its own pairs.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Field names for the field spinner; replaced by the intent's list in onCreate and then
     * rebuilt by setLocationAndField with "-" at index 0.
     */
    private ArrayList<String> listFieldName = new ArrayList<>();
    /**
     * Location spinner entries: index 0 is the default-destination label and index i holds the
     * name of locationList entry i - 1.
     */
    private final ArrayList<String> locationNameList = new ArrayList<>();
    private Spinner spnFieldName, spnLocationName, spnTeamOneName, spnTeamTwoName;
    private TextView txtDate, txtTime, txtUpdate_league, toolbar_title, txtDelete;
    private EditText etScoreOne, etScoreTwo;
    private SwitchCompat switchButtonScore_league, switchButtonlock_league;
    private CustomSpinnerAdapter spinnerArrayAdapterOne, spinnerArrayAdapterTwo;
    private ImageView backimageView;
    /**
     * Locations from the intent; onCreate drops entries with empty names so this list stays
     * aligned one-behind with locationNameList.
     */
    private ArrayList<EventPointsModel> locationList = new ArrayList<>();
    private ArrayList<EventPointsModel> fieldList = new ArrayList<>();
    /**
     * Read from the "isUpdate" intent extra; true means edit an existing game from bean, false
     * means add a new one. It decides titles, request order and which save endpoint is used.
     */
    private boolean isUpdate = false;
    /**
     * Parallel to listTeamName for the real teams only: entry i here matches name i there, which
     * is how names picked in the spinners turn into team ids.
     */
    private final ArrayList<TeamByDivisionData> listTeamByDivision = new ArrayList<>();
    /**
     * Team spinner entries: the division's team names, then the TBD label if not already present,
     * then the add-team label last. Both team spinners show this list.
     */
    private final ArrayList<String> listTeamName = new ArrayList<>();
    /**
     * Holds division names despite its name, with the add-division label appended last; index i
     * matches divisionList entry i for every real division.
     */
    private final ArrayList<String> divisionListId = new ArrayList<>();
    private final ArrayList<ScoreBoardData> divisionList = new ArrayList<>();
    /**
     * The schedule row passed in as "UPDATESCORE"; in edit mode it supplies the stored scores,
     * teams, ids, referees and scorekeepers.
     */
    private ScoreBoardViewScheduleData bean;
    private String eventId;
    private String eventMethod;
    private LinearLayout llReferee, llScoreKeeper;
    private TextView tvReferee, tvScoreKeeper;
    private View lineReferee, lineScoreKeeper;
    /**
     * Name last entered in the add-person dialog; onTaskCompleted reads it when the existence
     * check answers.
     */
    private String username = "";
    private Button btnAdd;
    private RecyclerView rvEditScore;
    private ArrayList<EditScoreRefereeModel> refereeList = new ArrayList<>();
    private ArrayList<EditScoreScoreKeeperModel> scorekeeperList = new ArrayList<>();
    private EditScoreRefereeAdapter editScoreRefereeAdapter;
    private EditScoreScoreKeeperAdapter editScoreScoreKeeperAdapter;
    /**
     * Division chosen in the division spinner; used by getTeams and as DIVISION_ID for the
     * add-team screen in add mode.
     */
    private String divisionId;
    private Spinner spnDivision_league;


    /**
     * Builds the add-game request from the form and posts it with code 3, which completeTask
     * handles under RESULT_ADD_SCORE. Unlike the edit call, several keys carry an "[0]" suffix and
     * no game id is sent.
     */
    private void addGameApiCall() {
        String divisionId = "";
        String team1Id = "", team2Id = "";

        // An empty referee list sends "[]". Otherwise the array holds one object under the
        // "referee" key for each referee.
        JSONArray jsonArray_referee = new JSONArray();
        JSONArray jsonArray_scorekeeper = new JSONArray();

        for (int i = 0; i < refereeList.size(); i++) {
            try {
                jsonArray_referee.put(new JSONObject().put("referee", refereeList.get(i).getRefid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < scorekeeperList.size(); i++) {
            try {
                jsonArray_scorekeeper.put(new JSONObject().put("scorekeeper", scorekeeperList.get(i).getScorekeeperid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A null selection (empty adapter) leaves the id empty; the name lookup also yields ""
        // when the add-division label is selected.
        if (spnDivision_league.getSelectedItem() != null) {
            divisionId = getDivisionId(spnDivision_league.getSelectedItem().toString());
        }
        if (spnTeamOneName.getSelectedItem() != null) {
            team1Id = teamOneId(spnTeamOneName.getSelectedItem().toString().trim());
        }
        if (spnTeamTwoName.getSelectedItem() != null) {
            team2Id = teamTwoId(spnTeamTwoName.getSelectedItem().toString().trim());
        }

        if (connectionDetector.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("divisionid", divisionId));
            params.add(new Pair<>("eventid", eventId));
            // "-" is sent when the field spinner has no selection, the same value used as the
            // no-field entry in its list.
            params.add(new Pair<>("fieldname", spnFieldName.getSelectedItem() != null ? spnFieldName.getSelectedItem().toString() : "-"));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime[0]", txtTime.getText().toString()));
            if (switchButtonScore_league.isChecked()) {
                params.add(new Pair<>("status[0]", "1"));
            } else {
                params.add(new Pair<>("status[0]", "0"));
            }

            String locationId = "";
            int spinnerPosLoc = spnLocationName.getSelectedItemPosition();
            // Position 0 is the default-destination label with no location behind it, so it sends
            // an empty id; position p otherwise maps to locationList p - 1, e.g. position 2 reads
            // locationList index 1.
            if (spinnerPosLoc != 0) {
                locationId = locationList.get(spinnerPosLoc - 1).getLocationid();
            }

            params.add(new Pair<>("locationid", locationId));
            params.add(new Pair<>("team1id[0]", team1Id));
            params.add(new Pair<>("team1score[0]", etScoreOne.getText().toString()));
            params.add(new Pair<>("team2id[0]", team2Id));
            params.add(new Pair<>("team2score[0]", etScoreTwo.getText().toString()));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", "division"));
            params.add(new Pair<>("referee", jsonArray_referee.toString()));
            params.add(new Pair<>("scorekeeper", jsonArray_scorekeeper.toString()));
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            // isTie, getWinnerId, getWinnerTeam and getLosserTeam all parse the score texts; a
            // non-numeric score throws here, the exception reaches the try in onClick, and nothing
            // is sent. With scores 3 and 1 this sends istie 0, team one as winner and team two as
            // loser; with 2 and 2 it sends only istie 1; with either score empty isTie is false,
            // so istie 0 goes out with empty winner and loser fields.
            if (!isTie()) {
                String winnerId = getWinnerId();
                String winnerTeam = getWinnerTeam();
                String looser = getLosserTeam();
                params.add(new Pair<>("istie", "0"));
                params.add(new Pair<>("looserteam", looser));
                params.add(new Pair<>("winnerid", winnerId));
                params.add(new Pair<>("winnerteam", winnerTeam));
            } else {
                params.add(new Pair<>("istie", "1"));
            }
            // The lock switch is sent as "1" or "0"; setLocks uses the same switch to disable the
            // scheduling widgets on screen.
            if (switchButtonlock_league.isChecked()) {
                params.add(new Pair<>("locks", "1"));
            } else {
                params.add(new Pair<>("locks", "0"));
            }
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 3, Request.Method.POST, false).execute(Config.championScoreAdd_url);
        } else {
            Toast.makeText(EditScoreOtherLeagueActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a dialog asking for a user name; OK with a non-blank name sends it to the existence
     * check, and the result adds it to whichever list the current tab selects.
     */
    private void addRefereeOrScoreKeeper() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_referee);

        TextView tvUserName = dialog.findViewById(R.id.txtDialogUsername2);
        tvUserName.setText(getResources().getString(R.string.user_name));

        final EditText etUsername = dialog.findViewById(R.id.etUsername);
        TextView ok = dialog.findViewById(R.id.txtDialogOkay);
        TextView cancel = dialog.findViewById(R.id.tvCancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the check, so a blank name just closes it with no
                // request and no message.
                dialog.dismiss();
                if (!TextUtils.isEmpty(etUsername.getText().toString().trim())) {
                    checkUserExist(etUsername.getText().toString().trim());
                    // Stored after the request is issued; onTaskCompleted uses this field, not the
                    // request, to know which name to add.
                    username = etUsername.getText().toString().trim();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                com.lanlenor.eventmapwizard.ws.Utils.hideSoftKeyboard(EditScoreOtherLeagueActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Sets up the two tabs. Each click recolours the tab titles and underlines, relabels btnAdd
     * and rebinds the list; the btnAdd label is what onTaskCompleted later reads to decide which
     * list a checked user joins.
     */
    private void bindWidgetEvents() {
        llReferee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
     * Sends the typed name to the user-existence endpoint through CallRequest; the answer is
     * handled in onTaskCompleted under the checkUserExist request.
     */
    private void checkUserExist(String username) {
        // A local HashMap, separate from the shared params list, so this call leaves pending
        // AsyncVolleyRequest parameters untouched.
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.CHECK_USER_EXIST);
        params.put("token", MyConstants.token);
        params.put("username", username);
        CallRequest callRequest = new CallRequest(EditScoreOtherLeagueActivity.this);
        callRequest.checkUserExist(params);
    }

    /**
     * Fetches the teams of the currently selected division with code 1; the reply rebuilds both
     * team spinners in completeTask.
     */
    private void getTeams() {
        if (connectionDetector.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("divisionid", divisionId));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 1, Request.Method.POST, false).execute(Config.TeamsbyDivision_url);
        } else {
            Toast.makeText(EditScoreOtherLeagueActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the recycler to a new adapter over the shared referee or scorekeeper list. The lists
     * themselves persist across tab switches, and the adapter stored in the matching field is the
     * one notified after adds and deletes, so that field must have been set here before those
     * happen.
     */
    private void setDataInList(String type) {
        rvEditScore.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerView.Adapter mAdapter;

        // Any type other than "Referee" (case-insensitive) selects the scorekeeper list.
        if (type.equalsIgnoreCase("Referee")) {
            editScoreRefereeAdapter = new EditScoreRefereeAdapter(this, refereeList);
            mAdapter = editScoreRefereeAdapter;
        } else {
            editScoreScoreKeeperAdapter = new EditScoreScoreKeeperAdapter(this, scorekeeperList);
            mAdapter = editScoreScoreKeeperAdapter;
        }
        rvEditScore.setAdapter(mAdapter);
        rvEditScore.setHasFixedSize(true);
        rvEditScore.setItemViewCacheSize(20);
        rvEditScore.setDrawingCacheEnabled(true);
        rvEditScore.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvEditScore.setNestedScrollingEnabled(false);
    }

    /**
     * Fills the location spinner and, on each location selection, rebuilds the field spinner and
     * tries to select the game's stored field.
     */
    private void setLocationAndField() {

        ArrayAdapter<String> adapterLocName = new ArrayAdapter<>(this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, locationNameList);
        spnLocationName.setAdapter(adapterLocName);

        spnLocationName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Both branches build the same list from every field, so the chosen location
                    // does not filter the fields.
                    if (position == 0) {
                        listFieldName.clear();
                        for (int i = 0; i < fieldList.size(); i++) {
                            // Pin-name suffixes are stripped to get a display name, e.g.
                            // "north_round_white" becomes "north".
                            listFieldName.add(fieldList.get(i).getPinName().replace("_white", "").replace("_round", "").replace("_hexagon", ""));
                        }
                    } else {
                        listFieldName.clear();
                        for (int i = 0; i < fieldList.size(); i++) {
                            listFieldName.add(fieldList.get(i).getPinName().replace("_white", "").replace("_round", "").replace("_hexagon", ""));
                        }
                    }

                    // Names are sorted before "-" is put at index 0, so the no-field entry stays
                    // first; with no fields the list is just "-".
                    if (listFieldName.size() > 0) {
                        com.lanlenor.eventmapwizard.ws.Utils.sortDataFieldMap(listFieldName);
                        listFieldName.add(0, "-");
                    } else
                        listFieldName.add("-");

                    ArrayAdapter<String> adapterFieldName = new ArrayAdapter<>(EditScoreOtherLeagueActivity.this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, listFieldName);
                    spnFieldName.setAdapter(adapterFieldName);

                    // Case-insensitive match against the stored field name; when nothing matches
                    // the spinner keeps position 0. The surrounding try catches any exception
                    // here, after the field adapter has already been set.
                    for (int i = 0; i < listFieldName.size(); i++) {
                        if (listFieldName.get(i).equalsIgnoreCase(bean.getFieldname())) {
                            spnFieldName.setSelection(i);
                            break;
                        }
                    }

                    // Size below 2 means only "-" is present; the touch listener shows a no-field
                    // message and returns false, so the spinner still handles the touch.
                    if (listFieldName.size() < 2) {
                        spnFieldName.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                com.lanlenor.eventmapwizard.ws.Utils.showToast(getResources().getString(R.string.no_field_available), EditScoreOtherLeagueActivity.this);
                                return false;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the edit request for the game in bean and posts it with code 0, handled under
     * RESULT_UPDATE_SCORE. It adds the game id and uses plain keys where the add call uses "[0]"
     * keys.
     */
    private void updateScoreApiCall() {
        String divisionId = "";
        String team1Id = "", team2Id = "";

        JSONArray jsonArray_referee = new JSONArray();
        JSONArray jsonArray_scorekeeper = new JSONArray();

        for (int i = 0; i < refereeList.size(); i++) {
            try {
                jsonArray_referee.put(new JSONObject().put("referee", refereeList.get(i).getRefid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < scorekeeperList.size(); i++) {
            try {
                jsonArray_scorekeeper.put(new JSONObject().put("scorekeeper", scorekeeperList.get(i).getScorekeeperid()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (spnDivision_league.getSelectedItem() != null) {
            divisionId = getDivisionId(spnDivision_league.getSelectedItem().toString());
        }
        // When no team list was loaded, the ids stored on the game are sent unchanged instead of
        // being looked up from spinner names.
        if (listTeamName.size() > 0) {
            if (spnTeamOneName.getSelectedItem() != null) {
                team1Id = teamOneId(spnTeamOneName.getSelectedItem().toString().trim());
            }
            if (spnTeamTwoName.getSelectedItem() != null) {
                team2Id = teamTwoId(spnTeamTwoName.getSelectedItem().toString().trim());
            }
        } else {
            team1Id = bean.getTeam1id();
            team2Id = bean.getTeam2id();
        }

        if (connectionDetector.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("divisionid", divisionId));
            params.add(new Pair<>("eventid", eventId));
            params.add(new Pair<>("fieldname", spnFieldName.getSelectedItem() != null ? spnFieldName.getSelectedItem().toString() : "-"));
            params.add(new Pair<>("id", String.valueOf(bean.getId())));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime", txtTime.getText().toString()));

            if (switchButtonScore_league.isChecked()) {
                params.add(new Pair<>("status", "1"));
            } else {
                params.add(new Pair<>("status", "0"));
            }

            // Same mapping as in addGameApiCall: position 0 sends an empty location id, position p
            // sends locationList p - 1.
            String locationId = "";
            int spinnerPosLoc = spnLocationName.getSelectedItemPosition();
            if (spinnerPosLoc != 0) {
                locationId = locationList.get(spinnerPosLoc - 1).getLocationid();
            }

            params.add(new Pair<>("locationid", locationId));
            params.add(new Pair<>("team1id", team1Id));
            params.add(new Pair<>("team1score", etScoreOne.getText().toString()));
            params.add(new Pair<>("team2id", team2Id));
            params.add(new Pair<>("team2score", etScoreTwo.getText().toString()));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", "division"));
            params.add(new Pair<>("referee", jsonArray_referee.toString()));
            params.add(new Pair<>("scorekeeper", jsonArray_scorekeeper.toString()));
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            if (!isTie()) {
                String winnerId = getWinnerId();
                String winnerTeam = getWinnerTeam();
                String looser = getLosserTeam();
                params.add(new Pair<>("istie", "0"));
                params.add(new Pair<>("looserteam", looser));
                params.add(new Pair<>("winnerid", winnerId));
                params.add(new Pair<>("winnerteam", winnerTeam));
            } else {
                params.add(new Pair<>("istie", "1"));
            }
            if (switchButtonlock_league.isChecked()) {
                params.add(new Pair<>("locks", "1"));
            } else {
                params.add(new Pair<>("locks", "0"));
            }
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 0, Request.Method.POST, false).execute(Config.championScoreEdit_url);
        } else {
            Toast.makeText(EditScoreOtherLeagueActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles every AsyncVolleyRequest reply by request code; the team and division cases also
     * chain the next request, so the order of loading depends on isUpdate.
     */
    @Override
    public void completeTask(String result, int requestCode) {
        switch (requestCode) {
            case RESULT_UPDATE_SCORE:
                try {
                    // The local bean shadows the schedule-row field only within this try block.
                    UpdateScoreBean bean = new Gson().fromJson(result, UpdateScoreBean.class);
                    boolean success = bean.getSuccess();
                    dialogUpdateScoreMessage(bean.getMessage(), success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RESULT_GET_DIVISIONS_BY_TEAM:
                // Both lists are cleared first so a repeated fetch, e.g. after changing division,
                // does not append to the old teams.
                listTeamByDivision.clear();
                listTeamName.clear();
                try {
                    final GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat(com.lanlenor.eventmapwizard.ws.Utils.apiDateFormate).setPrettyPrinting().create();
                    Gson gson = gsonBuilder.create();
                    TeamByDivisionMainObject bean = gson.fromJson(result, TeamByDivisionMainObject.class);
                    // On failure or an empty team list both team spinners lose their adapters;
                    // listTeamName stays empty, so the spinner rebuild below is skipped.
                    if (bean.getSuccess() && bean.getData().size() > 0) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            TeamByDivisionData divisionBean;
                            divisionBean = new TeamByDivisionData();
                            divisionBean.setId(bean.getData().get(i).getId());
                            divisionBean.setName(bean.getData().get(i).getName());
                            divisionBean.setSeeding(bean.getData().get(i).getSeeding());
                            listTeamByDivision.add(divisionBean);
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
                if (listTeamName.size() > 0) {
                    // The local bean from the try is out of scope here, so bean is the schedule
                    // row, and the stored team names pick the initial selections. The first loop
                    // keeps the last matching index, the second stops at the first; an unmatched
                    // name leaves position 0.
                    if (isUpdate) {
                        int position1 = 0;
                        for (int i = 0; i < listTeamName.size(); i++) {
                            if (listTeamName.get(i).equals(bean.getTeam1name())) {
                                position1 = i;
                            }
                        }
                        // TBD is appended only when the server did not already send a team with
                        // that name, and the add-team label always goes last because the team
                        // listeners treat the last position as add-team.
                        if (!listTeamName.contains(getResources().getString(R.string.tbd))) {
                            listTeamName.add(getResources().getString(R.string.tbd));
                        }
                        listTeamName.add(getResources().getString(R.string.add_team));
                        spinnerArrayAdapterOne = new CustomSpinnerAdapter(this, R.layout.spinner_item_edit_score, listTeamName);
                        spnTeamOneName.setAdapter(spinnerArrayAdapterOne);
                        spnTeamOneName.setSelection(position1);

                        int position2 = 0;
                        for (int i = 0; i < listTeamName.size(); i++) {
                            if (listTeamName.get(i).equals(bean.getTeam2name())) {
                                position2 = i;
                                break;
                            }
                        }
                        spinnerArrayAdapterTwo = new CustomSpinnerAdapter(this, R.layout.spinner_item_edit_score, listTeamName);

                        spnTeamTwoName.setAdapter(spinnerArrayAdapterTwo);
                        spnTeamTwoName.setSelection(position2);
                    } else {
                        if (!listTeamName.contains(getResources().getString(R.string.tbd))) {
                            listTeamName.add(getResources().getString(R.string.tbd));
                        }
                        listTeamName.add(getResources().getString(R.string.add_team));
                        spinnerArrayAdapterOne = new CustomSpinnerAdapter(this, R.layout.spinner_item_edit_score, listTeamName);
                        spnTeamOneName.setAdapter(spinnerArrayAdapterOne);
                        // Selection is set before the new adapter is attached to team two; the
                        // selection that follows the adapter is the one at 534.
                        spnTeamTwoName.setSelection(0);
                        spinnerArrayAdapterTwo = new CustomSpinnerAdapter(this, R.layout.spinner_item_edit_score, listTeamName);
                        spnTeamTwoName.setAdapter(spinnerArrayAdapterTwo);
                        // Size above 3 means at least two entries precede TBD and add-team, e.g.
                        // [A, B, TBD, add-team] gives team two the second entry B so the two
                        // spinners start on different teams.
                        if (listTeamName.size() > 3) {
                            spnTeamTwoName.setSelection(1);
                        }
                    }
                }
                // In add mode the divisions were already loaded before the teams, so the chain
                // ends here; in edit mode the division list is requested next with code 2.
                if (!isUpdate) {
                    return;
                }

                if (connectionDetector.isConnectingToInternet()) {
                    params.clear();
                    params.add(new Pair<>("eventid", eventId));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 2, Request.Method.POST, false).execute(Config.divisionpool_url);
                } else {
                    Toast.makeText(EditScoreOtherLeagueActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            // Parses the event's divisions into divisionList and their names into divisionListId,
            // keeping the same index for both.
            case RESULT_GET_DIVISION_POOL:
                try {
                    final GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat(com.lanlenor.eventmapwizard.ws.Utils.apiDateFormate).setPrettyPrinting().create();
                    Gson gson = gsonBuilder.create();
                    ScoreBoardMainObjectBean bean = gson.fromJson(result, ScoreBoardMainObjectBean.class);
                    if (bean.getSuccess() && bean.getData().size() > 0) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            ScoreBoardData scoreBoardData = new ScoreBoardData();
                            scoreBoardData.setId(bean.getData().get(i).getId());
                            scoreBoardData.setName(bean.getData().get(i).getName());
                            scoreBoardData.setPools(bean.getData().get(i).getPools());
                            scoreBoardData.setHas_pool(bean.getData().get(i).getHas_pool());
                            for (int j = 0; j < scoreBoardData.getPools().size(); j++) {
                                ScoreBoardPools pools = new ScoreBoardPools();
                                pools.setId(scoreBoardData.getPools().get(j).getId());
                                pools.setName(scoreBoardData.getPools().get(j).getName());
                            }
                            divisionListId.add(bean.getData().get(i).getName());
                            divisionList.add(scoreBoardData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no divisions the spinner is left without an adapter and no team request
                // follows.
                if (divisionListId.size() <= 0) {
                    return;
                }

                // In edit mode the spinner selects the stored division by id, defaulting to
                // position 0 when no id matches; bean is again the schedule-row field here.
                if (isUpdate) {
                    int divId = 0;
                    for (int i = 0; i < divisionList.size(); i++) {
                        if (divisionList.get(i).getId().equals(bean.getDivisionid())) {
                            divId = i;
                            break;
                        }
                    }
                    // The add-division label is appended after the real divisions, so it is always
                    // the last position and has no divisionList entry.
                    divisionListId.add(getResources().getString(R.string.add_division));
                    ArrayAdapter aa = new ArrayAdapter(this, R.layout.spinner_item, R.id.txtSpinner, divisionListId);
                    spnDivision_league.setAdapter(aa);
                    spnDivision_league.setSelection(divId);
                } else {
                    // Add mode starts on the first division, and its id is also used for the team
                    // request below.
                    divisionId = divisionList.get(0).getId();
                    divisionListId.add(getResources().getString(R.string.add_division));
                    ArrayAdapter aa = new ArrayAdapter(this, R.layout.spinner_item, R.id.txtSpinner, divisionListId);
                    spnDivision_league.setAdapter(aa);
                }
                // Edit mode already loaded its teams first, so only add mode continues to request
                // teams.
                if (isUpdate)
                    return;
                if (connectionDetector.isConnectingToInternet()) {
                    params.clear();
                    params.add(new Pair<>("divisionid", divisionList.get(0).getId()));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, 1, Request.Method.POST, false).execute(Config.TeamsbyDivision_url);
                } else {
                    Toast.makeText(EditScoreOtherLeagueActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case RESULT_ADD_SCORE:
                try {
                    AddScoreBean bean = new Gson().fromJson(result, AddScoreBean.class);
                    boolean success = bean.getSuccess();
                    dialogUpdateScoreMessage(bean.getMessage(), success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Parses the delete reply, shows its message, and closes the screen only when success is true.
     * Only a NullPointerException from the parse is caught here.
     */
    public void deleteResponse(String response) {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat(com.lanlenor.eventmapwizard.ws.Utils.apiDateFormate).setPrettyPrinting().create();
        Gson gson = gsonBuilder.create();
        try {
            EditDivisionMainObject bean = gson.fromJson(response, EditDivisionMainObject.class);
            boolean success = bean.getSuccess();
            Toast.makeText(EditScoreOtherLeagueActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            if (success) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the game in bean with an HTTP DELETE whose token and id travel in the query string.
     * It uses its own progress dialog and a new Volley queue rather than AsyncVolleyRequest; on a
     * network error the dialog is dismissed and no message is shown.
     */
    public void deleteScheduleApiCall() {
        String url = Config.championScoreDelete_url + "?token=" + MyConstants.token + "&id=" + bean.getId();
        if (connectionDetector.isConnectingToInternet()) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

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
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(sr);
        } else {
            Toast.makeText(EditScoreOtherLeagueActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirmation dialog; only the yes button starts the delete, and back or outside taps do
     * nothing because the dialog is not cancelable.
     */
    public void dialogDeleteSchedule() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtDialogBrackets = dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(getResources().getString(R.string.delete_Schedule_msg));
        final TextView txtBracket_no = dialog.findViewById(R.id.txtBracket_no);
        txtBracket_no.setText(getResources().getString(R.string.no));
        final TextView txtBracket_yes = dialog.findViewById(R.id.txtBracket_yes);
        txtBracket_yes.setText(getResources().getString(R.string.yes));
        txtBracket_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteScheduleApiCall();
                dialog.dismiss();
            }
        });
        txtBracket_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows the server message after add or edit. OK on success sets the shared
     * updateScoreDialogStatus flag to 1 and closes the screen; on failure it only closes the
     * dialog so the form can be corrected.
     */
    public void dialogUpdateScoreMessage(String message, boolean success) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        TextView txtDialogMsg = dialog.findViewById(R.id.txtDialogMsg);
        txtDialogMsg.setText(message);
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

    /**
     * Linear scan by division name without a break, so a duplicate name returns the last match's
     * id; an unknown name, such as the add-division label, returns "".
     */
    public String getDivisionId(String name) {
        String divisionId = "";
        for (int i = 0; i < divisionList.size(); i++) {
            if (divisionList.get(i).getName().equals(name)) {
                divisionId = String.valueOf(divisionList.get(i).getId());
            }
        }
        return divisionId;
    }

    /**
     * Returns the team-one name when score one is lower, otherwise team two, e.g. scores 1 and 4
     * give team one. It is called only after isTie is false, so equal scores do not reach it from
     * the save calls.
     */
    public String getLosserTeam() {
        String winner = "";
        if (!TextUtils.isEmpty(etScoreOne.getText().toString().trim()) && !TextUtils.isEmpty(etScoreTwo.getText().toString().trim())) {
            if (Integer.parseInt(etScoreOne.getText().toString()) < Integer.parseInt(etScoreTwo.getText().toString())) {
                winner = spnTeamOneName.getSelectedItem().toString();
            } else {
                winner = spnTeamTwoName.getSelectedItem().toString();
            }
            return winner;
        }
        return winner;
    }

    /**
     * Name-to-id lookup over the loaded teams; the last match wins and an unknown name gives "".
     */
    public String getTeamId(String name) {
        String teamId = "";
        for (int i = 0; i < listTeamByDivision.size(); i++) {
            if (listTeamByDivision.get(i).getName().equals(name)) {
                teamId = String.valueOf(listTeamByDivision.get(i).getId());
            }
        }
        return teamId;
    }

    /**
     * Returns the id of the team whose score is higher, or team two when score one is not higher.
     * In edit mode every non-matching entry before the match sets the stored id; a later match
     * overwrites it and stops, so the stored id remains only when no loaded name matches. Parse
     * errors are caught and give "".
     */
    public String getWinnerId() {
        String winnerId = "";
        try {
            if (!TextUtils.isEmpty(etScoreOne.getText().toString().trim()) && !TextUtils.isEmpty(etScoreTwo.getText().toString().trim())) {
                if (Integer.parseInt(etScoreOne.getText().toString()) > Integer.parseInt(etScoreTwo.getText().toString())) {
                    for (int i = 0; i < listTeamByDivision.size(); i++) {
                        if (listTeamByDivision.get(i).getName().equals(spnTeamOneName.getSelectedItem().toString())) {
                            winnerId = String.valueOf(listTeamByDivision.get(i).getId());
                            break;
                        }
                        if (isUpdate) {
                            winnerId = bean.getTeam1id();
                        }
                    }
                } else {
                    for (int i = 0; i < listTeamByDivision.size(); i++) {
                        if (listTeamByDivision.get(i).getName().equals(spnTeamTwoName.getSelectedItem().toString())) {
                            winnerId = String.valueOf(listTeamByDivision.get(i).getId());
                            break;
                        }
                        if (isUpdate) {
                            winnerId = bean.getTeam2id();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return winnerId;
    }

    /**
     * Same comparison as getWinnerId but returns the selected spinner name; both empty-score and
     * the team-two default follow the same rules.
     */
    public String getWinnerTeam() {
        String winner = "";
        if (!TextUtils.isEmpty(etScoreOne.getText().toString().trim()) && !TextUtils.isEmpty(etScoreTwo.getText().toString().trim())) {
            if (Integer.parseInt(etScoreOne.getText().toString()) > Integer.parseInt(etScoreTwo.getText().toString())) {
                winner = spnTeamOneName.getSelectedItem().toString();
            } else {
                winner = spnTeamTwoName.getSelectedItem().toString();
            }
            return winner;
        }
        return winner;
    }

    /**
     * Binds views and registers this activity as click listener. It reads isUpdate for the title,
     * so onCreate calls it after the intent extras are parsed.
     */
    public void initUI() {
        backimageView = findViewById(R.id.ivBackArrow);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(isUpdate ? getResources().getString(R.string.edit_game) : getResources().getString(R.string.add_game));
        spnFieldName = findViewById(R.id.spnFieldName);
        spnLocationName = findViewById(R.id.spnLocationName);
        txtDate = findViewById(R.id.txtDate);
        txtTime = findViewById(R.id.txtTime);
        txtUpdate_league = findViewById(R.id.txtUpdate_league);
        etScoreOne = findViewById(R.id.etScoreOne);
        etScoreTwo = findViewById(R.id.etScoreTwo);
        switchButtonScore_league = findViewById(R.id.switchButtonScore_league);
        spnTeamOneName = findViewById(R.id.spnTeamOneName);
        spnTeamTwoName = findViewById(R.id.spnTeamTwoName);
        llReferee = findViewById(R.id.llReferee);
        tvReferee = findViewById(R.id.tvReferee);
        lineReferee = findViewById(R.id.lineReferee);
        llScoreKeeper = findViewById(R.id.llScoreKeeper);
        tvScoreKeeper = findViewById(R.id.tvScoreKeeper);
        lineScoreKeeper = findViewById(R.id.lineScoreKeeper);
        rvEditScore = findViewById(R.id.rvEditScore);
        btnAdd = findViewById(R.id.btnAdd);

        backimageView.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        txtUpdate_league.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        txtDelete = findViewById(R.id.txtDelete);
        txtDelete.setOnClickListener(this);
        switchButtonlock_league = findViewById(R.id.switchButtonlock_league);
        spnDivision_league = findViewById(R.id.spnDivision_league);
    }

    /**
     * True only when both score fields are non-empty and parse to equal numbers; any empty field
     * gives false. Non-numeric text throws NumberFormatException to the caller.
     */
    public boolean isTie() {
        boolean tie = false;
        if (!TextUtils.isEmpty(etScoreOne.getText().toString().trim()) && !TextUtils.isEmpty(etScoreTwo.getText().toString().trim())) {
            if (Integer.parseInt(etScoreOne.getText().toString()) == Integer.parseInt(etScoreTwo.getText().toString())) {
                tie = true;
            } else {
                tie = false;
            }
        }
        return tie;

    }

    /**
     * Sets the shared updateScoreDialogStatus flag to 0 on back, where a successful save sets it
     * to 1.
     */
    @Override
    public void onBackPressed() {
        com.lanlenor.eventmapwizard.ws.Utils.updateScoreDialogStatus = 0;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * The animation and current time are prepared for every click, though only some cases use
     * them; the pickers open on the current date and time, not on the game's stored values.
     */
    @Override
    public void onClick(View v) {
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        Calendar mcurrentTime = Calendar.getInstance();
        switch (v.getId()) {
            case R.id.ivBackArrow:
                backimageView.startAnimation(myAnim);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.btnAdd:
                addRefereeOrScoreKeeper();
                break;
            case R.id.txtDate:
                int mYear = mcurrentTime.get(Calendar.YEAR);
                int mMonth = mcurrentTime.get(Calendar.MONTH);
                int mDay = mcurrentTime.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(EditScoreOtherLeagueActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // DatePicker months are zero-based, so one is added: month index 2, day 9
                        // gives "3/9/" followed by the year.
                        txtDate.setText((selectedmonth + 1) + "/" + selectedday + "/" + selectedyear);
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
                break;
            case R.id.txtTime:
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker = new TimePickerDialog(EditScoreOtherLeagueActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timepicker, int selectedHour, int selectedMinute) {
                        String am_pm;
                        // Converts the 24-hour pick to 12-hour text: 13 gives "01:05 PM" for
                        // minute 5, 0 gives "12:.. AM", 12 stays "12:.. PM", and 1 to 11 stay AM.
                        if (selectedHour > 12) {
                            selectedHour -= 12;
                            am_pm = "PM";
                        } else if (selectedHour == 0) {
                            selectedHour += 12;
                            am_pm = "AM";
                        } else if (selectedHour == 12)
                            am_pm = "PM";
                        else
                            am_pm = "AM";

                        txtTime.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute) + " " + am_pm);
                    }
                }, hour, minute, false);
                mTimePicker.show();
                break;

            case R.id.txtUpdate_league:
                txtUpdate_league.startAnimation(myAnim);
                // Catches parse errors from the save builders, such as a non-numeric score, so a
                // bad form sends nothing and shows nothing.
                try {
                    if (isUpdate) {
                        updateScoreApiCall();
                    } else {
                        addGameApiCall();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txtDelete:
                dialogDeleteSchedule();
                break;
        }
    }

    /**
     * Reads the intent, builds the location list, then starts the loading chain for edit or add
     * mode. Listeners for the team, division and lock widgets are attached only after setData, so
     * the stored switch states set there do not fire the lock listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_score_league);
        try {
            // A failure while reading extras is caught, leaving the defaults of any field not yet
            // assigned.
            Intent mIntent = getIntent();
            eventId = mIntent.getStringExtra("EVENT_ID");
            eventMethod = mIntent.getStringExtra("EVENT_METHOD");
            listFieldName = mIntent.getStringArrayListExtra("FIELDNAME_LIST");
            bean = (ScoreBoardViewScheduleData) mIntent.getSerializableExtra("UPDATESCORE");
            locationList = (ArrayList<EventPointsModel>) mIntent.getSerializableExtra("LOCATION_NAME_LIST");
            fieldList = (ArrayList<EventPointsModel>) mIntent.getSerializableExtra("FIELD_LIST");
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                isUpdate = extras.getBoolean("isUpdate");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initUI();

        locationNameList.clear();
        locationNameList.add(getResources().getString(R.string.default_destination));
        // Blank-named locations are removed and the index stepped back with i--, keeping
        // locationList entry i equal to locationNameList entry i + 1, which the save calls rely
        // on.
        for (int i = 0; i < locationList.size(); i++) {
            if (!TextUtils.isEmpty(locationList.get(i).getLocationname()))
                locationNameList.add(locationList.get(i).getLocationname());
            else
                locationList.remove(i--);
        }
        bindWidgetEvents();
        // Edit mode takes the game's own referee and scorekeeper lists and first requests the
        // teams of its stored division; the division list follows from completeTask.
        if (isUpdate) {
            refereeList = bean.getRefereeList();
            scorekeeperList = bean.getScoreKeeperList();

            setDataInList("Referee");

            txtDelete.setVisibility(View.VISIBLE);
            txtUpdate_league.setText(getResources().getString(R.string.update));
            if (connectionDetector.isConnectingToInternet()) {
                params.clear();
                params.add(new Pair<>("divisionid", bean.getDivisionid()));
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreOtherLeagueActivity.this, params, EditScoreOtherLeagueActivity.this, 1, Request.Method.POST, false).execute(Config.TeamsbyDivision_url);
            } else {
                Toast.makeText(EditScoreOtherLeagueActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Add mode hides delete, fills location and field spinners at once, and requests the
            // division list first.
            txtDelete.setVisibility(View.GONE);
            txtUpdate_league.setText(getResources().getString(R.string.save));
            setDataInList("Referee");

            setLocationAndField();

            if (connectionDetector.isConnectingToInternet()) {
                params.clear();
                params.add(new Pair<>("eventid", eventId));
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreOtherLeagueActivity.this, params, EditScoreOtherLeagueActivity.this, 2, Request.Method.POST, false).execute(Config.divisionpool_url);
            } else {
                Toast.makeText(EditScoreOtherLeagueActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
        // setData parses the stored status and lock with Integer.parseInt; the try keeps a bad
        // value from stopping onCreate.
        try {
            if (isUpdate) {
                setData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        spnTeamOneName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String teamName = spnTeamOneName.getSelectedItem().toString();
                if (teamName != null && !TextUtils.isEmpty(teamName)) {
                    // The loop stops before the last entry, the add-team label, and passes the
                    // first matching index to setItemToHide on the team-two adapter.
                    for (int i = 0; i < listTeamName.size() - 1; i++) {
                        if (listTeamName.get(i).equalsIgnoreCase(teamName)) {
                            spinnerArrayAdapterTwo.setItemToHide(i);
                            spinnerArrayAdapterTwo.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                // The last position is the add-team label; picking it opens the add-team screen
                // for the stored division in edit mode or the selected division in add mode.
                if (position == listTeamName.size() - 1) {
                    Intent mIntent = new Intent(EditScoreOtherLeagueActivity.this, AddTeamFromDivisionActivity.class);
                    mIntent.putExtra("EVENT_ID", eventId);
                    mIntent.putExtra("EVENT_METHOD", eventMethod);
                    mIntent.putExtra("DIVISION_ID", isUpdate ? bean.getDivisionid() : divisionId);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnTeamTwoName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String teamName = spnTeamTwoName.getSelectedItem().toString();
                if (teamName != null && !TextUtils.isEmpty(teamName)) {
                    // Mirror of the team-one listener: the selected team's index is passed to the
                    // team-one adapter, and the last position opens the add-team screen.
                    for (int i = 0; i < listTeamName.size() - 1; i++) {
                        if (listTeamName.get(i).equalsIgnoreCase(teamName)) {
                            spinnerArrayAdapterOne.setItemToHide(i);
                            spinnerArrayAdapterOne.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                if (position == listTeamName.size() - 1) {
                    Intent mIntent = new Intent(EditScoreOtherLeagueActivity.this, AddTeamFromDivisionActivity.class);
                    mIntent.putExtra("EVENT_ID", eventId);
                    mIntent.putExtra("EVENT_METHOD", eventMethod);
                    mIntent.putExtra("DIVISION_ID", isUpdate ? bean.getDivisionid() : divisionId);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        switchButtonlock_league.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EditScoreOtherLeagueActivity.this.setLocks();
            }
        });
        spnDivision_league.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The last position is the add-division label and opens the add-division screen;
                // any other position maps straight to divisionList, which has no header entry.
                if (position == divisionListId.size() - 1) {
                    Intent mIntent = new Intent(EditScoreOtherLeagueActivity.this, AddDivisionActivity.class);
                    mIntent.putExtra("EVENT_ID", eventId);
                    mIntent.putExtra("EVENT_METHOD", eventMethod);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    divisionId = divisionList.get(position).getId();
                    // Only add mode refetches teams on division change; in edit mode the loaded
                    // team list is kept.
                    if (!isUpdate) {
                        getTeams();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Asks for confirmation, then removes the referee at the captured position from the shared
     * list and refreshes the referee adapter; "no" only closes the dialog.
     */
    @Override
    public void onDeleteRefereeClick(int position) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtDialogBrackets = dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(getResources().getString(R.string.delete_referee_msg));
        final TextView txtBracket_no = dialog.findViewById(R.id.txtBracket_no);
        txtBracket_no.setText(getResources().getString(R.string.no));
        final TextView txtBracket_yes = dialog.findViewById(R.id.txtBracket_yes);
        txtBracket_yes.setText(getResources().getString(R.string.yes));
        txtBracket_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation myAnim = new AlphaAnimation(0.3f, 1.0f);
                myAnim.setDuration(1000);
                txtBracket_yes.startAnimation(myAnim);
                refereeList.remove(position);
                editScoreRefereeAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        txtBracket_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation myAnim = new AlphaAnimation(0.3f, 1.0f);
                myAnim.setDuration(1000);
                txtBracket_no.startAnimation(myAnim);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Same flow as onDeleteRefereeClick for the scorekeeper list and adapter.
     */
    @Override
    public void onDeleteScoreKeeperClick(int position) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtDialogBrackets = dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(getResources().getString(R.string.delete_scorekeeper_msg));
        final TextView txtBracket_no = dialog.findViewById(R.id.txtBracket_no);
        txtBracket_no.setText(getResources().getString(R.string.no));
        final TextView txtBracket_yes = dialog.findViewById(R.id.txtBracket_yes);
        txtBracket_yes.setText(getResources().getString(R.string.yes));
        txtBracket_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation myAnim = new AlphaAnimation(0.3f, 1.0f);
                myAnim.setDuration(1000);
                txtBracket_yes.startAnimation(myAnim);
                scorekeeperList.remove(position);
                editScoreScoreKeeperAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        txtBracket_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation myAnim = new AlphaAnimation(0.3f, 1.0f);
                myAnim.setDuration(1000);
                txtBracket_no.startAnimation(myAnim);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Progress callbacks of AsyncTaskListener are not used by this screen.
     */
    @Override
    public void onProgressComplete(String message, String progressValues, Constant.REQUESTS requests) {

    }

    @Override
    public void onProgressUpdate(String progressValues, int typeOfProgress) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_edit_score_screen), "EditScoreOtherLeagueActivity");
    }

    /**
     * Handles CallRequest replies; only the user-existence check is acted on, and a null or empty
     * result is ignored after the progress dialog is hidden.
     */
    @Override
    public void onTaskCompleted(String result, Constant.REQUESTS currentRequest) {
        try {
            com.lanlenor.eventmapwizard.ws.Utils.hideProgressDialog();
            if (result != null && !result.isEmpty()) {
                switch (currentRequest) {
                    case checkUserExist:
                        try {

                            JSONObject jsonObject = new JSONObject(result);
                            // A successful check adds the stored username to the list matching the
                            // current tab, which is read from the btnAdd label set by the tab
                            // listeners.
                            if (jsonObject.getBoolean("success")) {
                                boolean exist = false;
                                String dialogMsg = "";
                                if (btnAdd.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_referee))) {
                                    // Exact, case-sensitive comparison with existing ids; the loop
                                    // stops at the first match, and a match shows an
                                    // already-exists dialog instead of adding.
                                    for (int i = 0; i < refereeList.size(); i++) {
                                        if (refereeList.get(i).getRefid().equals(username)) {
                                            exist = true;
                                            break;
                                        } else {
                                            exist = false;
                                        }
                                    }

                                    if (!exist) {
                                        EditScoreRefereeModel referee = new EditScoreRefereeModel();
                                        referee.setRefid(username);
                                        refereeList.add(referee);
                                        editScoreRefereeAdapter.notifyDataSetChanged();
                                    } else {
                                        dialogMsg = getResources().getString(R.string.referee_exists);
                                        com.lanlenor.eventmapwizard.ws.Utils.dialogMessage(EditScoreOtherLeagueActivity.this, dialogMsg);
                                    }
                                } else {
                                    for (int i = 0; i < scorekeeperList.size(); i++) {
                                        if (scorekeeperList.get(i).getScorekeeperid().equals(username)) {
                                            exist = true;
                                            break;
                                        } else {
                                            exist = false;
                                        }
                                    }

                                    if (!exist) {
                                        EditScoreScoreKeeperModel scoreKeeper = new EditScoreScoreKeeperModel();
                                        scoreKeeper.setScorekeeperid(username);
                                        scorekeeperList.add(scoreKeeper);
                                        editScoreScoreKeeperAdapter.notifyDataSetChanged();
                                    } else {
                                        dialogMsg = getResources().getString(R.string.scorekeeper_exists);
                                        com.lanlenor.eventmapwizard.ws.Utils.dialogMessage(EditScoreOtherLeagueActivity.this, dialogMsg);
                                    }
                                }
                            } else {
                                // When the server reports failure its message is shown as a toast
                                // and neither list changes.
                                com.lanlenor.eventmapwizard.ws.Utils.showToast(jsonObject.getString("message"), EditScoreOtherLeagueActivity.this);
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

    /**
     * Fills the form from bean in edit mode. Switches are only turned on, never off, so a stored 0
     * keeps their initial state; setLocks runs last to apply the lock.
     */
    public void setData() {
        setLocationAndField();
        txtDate.setText(bean.getScoredate());
        txtTime.setText(bean.getScoretime());
        etScoreOne.setText(bean.getTeam1score());
        etScoreTwo.setText(bean.getTeam2score());
        if (Integer.parseInt(bean.getStatus()) == 1) {
            switchButtonScore_league.setChecked(true);
        }
        if (Integer.parseInt(bean.getLocks()) == 1) {
            switchButtonlock_league.setChecked(true);
        }

        setLocks();
    }

    /**
     * Checked lock disables the division, field, location and team spinners plus date and time and
     * greys the date and time text; unchecked re-enables them. Score fields and the status switch
     * are not affected.
     */
    public void setLocks() {
        boolean isEnable = true;
        if (switchButtonlock_league.isChecked()) {
            isEnable = false;

            spnDivision_league.setEnabled(isEnable);
            spnFieldName.setEnabled(isEnable);
            spnLocationName.setEnabled(isEnable);
            spnTeamOneName.setEnabled(isEnable);
            spnTeamTwoName.setEnabled(isEnable);
            txtDate.setEnabled(isEnable);
            txtDate.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
        } else {
            isEnable = true;
            spnDivision_league.setEnabled(isEnable);
            spnFieldName.setEnabled(isEnable);
            spnLocationName.setEnabled(isEnable);
            spnTeamOneName.setEnabled(isEnable);
            spnTeamTwoName.setEnabled(isEnable);
            txtDate.setEnabled(isEnable);
            txtDate.setTextColor(getResources().getColor(R.color.black_color));
        }
        txtTime.setEnabled(isEnable);
        txtTime.setTextColor(isEnable ? getResources().getColor(R.color.black_color) : getResources().getColor(R.color.light_grey_arrow_color));
    }

    /**
     * Returns "" for the TBD label. Otherwise it scans the loaded teams; in edit mode every
     * non-matching entry before the match sets the stored team-one id, and a match overwrites it
     * and stops.
     */
    public String teamOneId(String teamName) {
        String id = "";
        if (!teamName.equals(getResources().getString(R.string.tbd))) {
            for (int i = 0; i < listTeamByDivision.size(); i++) {
                if (listTeamByDivision.get(i).getName().equals(teamName)) {
                    id = String.valueOf(listTeamByDivision.get(i).getId());
                    break;
                }
                if (isUpdate) {
                    id = bean.getTeam1id();
                }
            }
        }
        return id;
    }

    /**
     * Same rules as teamOneId, falling back to the stored team-two id in edit mode.
     */
    public String teamTwoId(String teamName) {
        String id = "";
        if (!teamName.equals(getResources().getString(R.string.tbd))) {
            for (int i = 0; i < listTeamByDivision.size(); i++) {
                if (listTeamByDivision.get(i).getName().equals(teamName)) {
                    id = String.valueOf(listTeamByDivision.get(i).getId());
                    break;
                }
                if (isUpdate) {
                    id = bean.getTeam2id();
                }
            }
        }
        return id;
    }
}
