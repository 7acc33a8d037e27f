/*
 * Edits one scheduled league game that arrives as a serialized bean in the launching intent. The
 * editable parts are division, field, both teams, date, time, both scores, a score-status switch
 * and a lock switch. On create the form is filled from the bean, and two POST requests run one
 * after the other through AsyncVolleyRequest: teams for the game's division first, then division
 * pools for the event. completeTask branches on each request code and uses the answers to fill the
 * team and division spinners. The update button sends every form value, plus either winner and
 * loser data or a tie flag, to the edit endpoint. The delete dialog sends a direct Volley DELETE.
 * The id lookups used at update time depend on the teams and divisions lists and on the name lists
 * built beside them.
 */
package com.lanlenor.eventmapwizard.manageevents.scheduling;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.AdapterView;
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.EditDivisionMainObject;
import com.lanlenor.eventmapwizard.bean.ScoreBoardData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardMainObjectBean;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPools;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionMainObject;
import com.lanlenor.eventmapwizard.bean.UpdateScoreBean;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Handles clicks for the back arrow, date, time, delete and update views, and receives the results
 * of its own AsyncVolleyRequest calls by passing itself as the completion listener.
 */
public class EditScoreLeagueActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    /**
     * Built with the activity as context while the object is constructed, before onCreate runs.
     */
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    /**
     * The division-pool call also carries the divisionid added for the teams call. An update clears
     * the list first, so it sends only its own pairs.
     */
    public List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Filled from the division-pool answer in the same order as divisionNames, so index i in one
     * matches index i in the other.
     */
    public ArrayList<ScoreBoardData> divisions;
    private ScoreBoardViewScheduleData bean;
    /**
     * Replaced in onCreate by the list from the intent extra, which then feeds the field spinner.
     */
    public ArrayList<String> fieldNames = new ArrayList<>();
    /**
     * One entry per team in the division answer, used to turn a selected team name back into an
     * id.
     */
    public ArrayList<TeamByDivisionData> teams ;
    /**
     * Names in the same order as teams, followed by the TBD entry (only if it is not already
     * present) and then the add-team entry, so it can be longer than teams.
     */
    public ArrayList<String> teamNames ;
    public ArrayList<String> divisionNames;
    /**
     * Request codes passed to AsyncVolleyRequest and matched by the switch in completeTask.
     */
    public final int RESULT_UPDATE_SCORE = 0;
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 1;
    public final int RESULT_GET_DIVISION_POOL = 2;
    /**
     * Read from the intent and forwarded unchanged to the add-team and add-division screens.
     */
    private String eventId,eventMethod;
    private Spinner spnDivision_league, spnFieldName;
    private SwitchCompat switchButtonScore_league, switchButtonlock_league;
    private TextView txtUpdate_league, txtDate, txtTime, toolbar_title, txtDelete;
    private EditText etScoreOne, etScoreTwo;
    private ImageView backimageView;
    private Spinner spnTeamOneName, spnTeamTwoName;

    /**
     * Creates the lists up front, so completeTask and the lookup methods can clear or scan them
     * before any answer has arrived.
     */
    public EditScoreLeagueActivity() {
        teams = new ArrayList<>();
        teamNames = new ArrayList<>();
        divisionNames = new ArrayList<>();
        divisions = new ArrayList<>();

    }


    /**
     * Receives each request's body with the code it was started with; the teams branch also starts
     * the division-pool request, which chains the two loads.
     */
    @Override
    public void completeTask(String result, int requestCode) {

        switch (requestCode) {
            // If the body does not parse, the exception is only printed and no message dialog
            // appears.
            case RESULT_UPDATE_SCORE:
                try {
                    UpdateScoreBean updateScoreBean = new Gson().fromJson(result, UpdateScoreBean.class);
                    Boolean success = updateScoreBean.getSuccess();
                    String msg =  updateScoreBean.getMessage();
                    dialogUpdateScoreMessage(msg, success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RESULT_GET_DIVISIONS_BY_TEAM:
                // The lists are emptied before parsing, so a failed parse leaves them empty and
                // the spinner setup below is skipped.
                teams.clear();
                teamNames.clear();
                try {
                    // The date format from Utils tells Gson how to read date strings inside the
                    // answer.
                    GsonBuilder gsonBuilder = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting();
                    Gson gson = gsonBuilder.create();
                    TeamByDivisionMainObject teamByDivisionMainObject = gson.fromJson(result, TeamByDivisionMainObject.class);
                    Boolean success = teamByDivisionMainObject.getSuccess();
                    if (success) {
                        if (teamByDivisionMainObject.getData().size() > 0) {
                            for (int index = 0; index < teamByDivisionMainObject.getData().size(); index++) {
                                // Copies only id, name and seeding into a fresh object, and adds
                                // the name to teamNames at the same time so both lists stay
                                // index-aligned.
                                TeamByDivisionData teamByDivisionData = new TeamByDivisionData();
                                teamByDivisionData.setId(teamByDivisionMainObject.getData().get(index).getId());
                                teamByDivisionData.setName(teamByDivisionMainObject.getData().get(index).getName());
                                teamByDivisionData.setSeeding(teamByDivisionMainObject.getData().get(index).getSeeding());

                                teams.add(teamByDivisionData);
                                teamNames.add(teamByDivisionMainObject.getData().get(index).getName());
                            }
                        }

                    }


                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Spinner setup runs only when at least one team came back. The TBD entry is added
                // once, so a team already carrying that exact name is not listed twice.
                if (teamNames.size() > 0) {
                    if(!teamNames.contains(getResources().getString(R.string.tbd)))
                        teamNames.add(getResources().getString(R.string.tbd));
                    // This loop has no break, so when a name occurs twice the last index wins. If
                    // the game's team-one name is not found, the first entry is selected. Example:
                    // names A, B, TBD with team1name TBD gives position 2.
                    int team1Pos = 0;
                    for (int i = 0; i < teamNames.size(); i++) {
                        if (teamNames.get(i).equals(bean.getTeam1name())) {
                            team1Pos = i;
                        }
                    }

                    // The last entry opens the add-team screen
                    teamNames.add(getResources().getString(R.string.add_team));
                    // Both adapters are built over the same teamNames list, so both team spinners
                    // offer identical entries, including the trailing add-team entry.
                    ArrayAdapter<String> teamOneNamesAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, teamNames);
                    spnTeamOneName.setAdapter(teamOneNamesAdapter);
                    spnTeamOneName.setSelection(team1Pos);

                    // Unlike the team-one loop, this one stops at the first match, and it also
                    // scans the add-team entry appended above.
                    int team2Pos = 0;
                    for (int i = 0; i < teamNames.size(); i++) {
                        if (teamNames.get(i).equals(bean.getTeam2name())) {
                            team2Pos = i;
                            break;
                        }
                    }
                    ArrayAdapter<String> teamTwoNamesAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, teamNames);
                    spnTeamTwoName.setAdapter(teamTwoNamesAdapter);
                    spnTeamTwoName.setSelection(team2Pos);

                }

                // The pool request starts only from here, after the teams answer has been handled,
                // whether or not that answer parsed. Its result comes back under
                // RESULT_GET_DIVISION_POOL.
                if (connectionDetector.isConnectingToInternet()) {
                    params.add(new Pair<>("eventid", eventId));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false).execute(Config.divisionpool_url);
                } else {
                    Toast.makeText(EditScoreLeagueActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

                }
                break;
            case RESULT_GET_DIVISION_POOL:
                try {
                    // Parsed with the same date-aware Gson settings as the teams answer.
                    ScoreBoardMainObjectBean scoreBoardMainObjectBean = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(result, ScoreBoardMainObjectBean.class);
                    Boolean success = scoreBoardMainObjectBean.getSuccess();
                    if (success) {
                        if (scoreBoardMainObjectBean.getData().size() > 0) {
                            for (int index = 0; index < scoreBoardMainObjectBean.getData().size(); index++) {
                                ScoreBoardData scoreBoardData = new ScoreBoardData();
                                scoreBoardData.setId(scoreBoardMainObjectBean.getData().get(index).getId());
                                scoreBoardData.setName(scoreBoardMainObjectBean.getData().get(index).getName());
                                scoreBoardData.setPools(scoreBoardMainObjectBean.getData().get(index).getPools());
                                scoreBoardData.setHas_pool(scoreBoardMainObjectBean.getData().get(index).getHas_pool());

                                for (int i = 0; i < scoreBoardData.getPools().size(); i++) {
                                    ScoreBoardPools pools = new ScoreBoardPools();
                                    pools.setId(scoreBoardData.getPools().get(i).getId());
                                    pools.setName(scoreBoardData.getPools().get(i).getName());
                                }
                                // Names and division objects are appended together, keeping the
                                // lists index-aligned until the add-division entry is appended
                                // below.
                                divisionNames.add(scoreBoardMainObjectBean.getData().get(index).getName());
                                divisions.add(scoreBoardData);

                            }
                        }

                    }


                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Picks the division whose id equals the game's division id, stopping at the first
                // match. If none matches, position 0 stays selected.
                if (divisionNames.size() > 0) {
                    int index = 0;
                    for (int i = 0; i < divisions.size(); i++) {
                        if(divisions.get(i).getId().equals(bean.getDivisionid())){
                            index = i;
                            break;
                        }
                    }
                    // The last entry opens the add-division screen
                    divisionNames.add(getResources().getString(R.string.add_division));

                    ArrayAdapter<String> divisionsAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, R.id.txtSpinner, divisionNames);
                    spnDivision_league.setAdapter(divisionsAdapter);
                    spnDivision_league.setSelection(index);

                }

                break;

        }

    }

    /**
     * Shows the server's message in a toast whatever the outcome, and closes the screen with the
     * slide animation only when success is true.
     */
    public void deleteResponse(String result) {
        GsonBuilder gsonBuilder = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting();
        Gson gson = gsonBuilder.create();
        try {
            // Only a NullPointerException is caught around the parse and the getters that follow.
            EditDivisionMainObject editDivisionMainObject = gson.fromJson(result, EditDivisionMainObject.class);
            Boolean success = editDivisionMainObject.getSuccess();
            String msg = editDivisionMainObject.getMessage();
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            if (success) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The token and the game id travel as query parameters on the DELETE URL rather than in a
     * body.
     */
    public void deleteScheduleApiCall() {
        String url = Config.championScoreDelete_url + "?token=" + prefManager.getToken() + "&id=" + bean.getId();

        if (connectionDetector.isConnectingToInternet()) {
            // The dialog cannot be cancelled by the user and is dismissed by both the success and
            // the error listener, so it stays up until Volley answers.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.DELETE, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    deleteResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error the dialog is only closed; the user gets no message and the screen
                    // stays open.
                    progressDialog.dismiss();
                }
            });
            // Builds a new request queue for each delete call.
            RequestQueue requestQueue = Volley.newRequestQueue(EditScoreLeagueActivity.this);
            requestQueue.add(stringRequest);
        } else {
            Toast.makeText(EditScoreLeagueActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirmation step before deleting. Yes starts the DELETE call and then closes the dialog, No
     * only closes it, and because the dialog cannot be cancelled one of the two must be tapped.
     */
    public void dialogDeleteSchedule() {
        final Dialog dialog = new Dialog(EditScoreLeagueActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtBracket = dialog.findViewById(R.id.txtDialogBrackets);
        txtBracket.setText(getResources().getString(R.string.delete_Schedule_msg));
        TextView txtNo = dialog.findViewById(R.id.txtBracket_no);
        txtNo.setText(getResources().getString(R.string.no));
        TextView txtYes = dialog.findViewById(R.id.txtBracket_yes);
        txtYes.setText(getResources().getString(R.string.yes));
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteScheduleApiCall();
                dialog.dismiss();
            }
        });
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows the server's update message. OK closes only the dialog on failure, so the form stays
     * editable for another try.
     */
    public void dialogUpdateScoreMessage(String message, final boolean success) {
        final Dialog dialog = new Dialog(EditScoreLeagueActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        TextView txtMsg = dialog.findViewById(R.id.txtDialogMsg);
        txtMsg.setText(message);
        TextView dialogBtn = dialog.findViewById(R.id.txtDialogOk);
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (success) {
                    dialog.dismiss();
                    // Shared flag in Utils: set to 1 here after a successful update and to 0 in
                    // onBackPressed. The toolbar back arrow leaves it unchanged.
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
     * Linear search by display name, and because there is no break the last match wins. Returns an
     * empty string when nothing matches, for example when the add-division entry is the selected
     * item.
     */
    public String getDivisionId(String dmName) {
        String divisionId ="";
        for(int i = 0; i<divisions.size();i++){
            if (divisions.get(i).getName().equals(dmName)){
                divisionId = String.valueOf(divisions.get(i).getId());
            }
        }
        return divisionId;
    }

    /**
     * Returns the selected name of the lower scorer, or team two on equal scores.
     * updateScoreApiCall calls it only when isTie is false. A blank or non-numeric score throws
     * NumberFormatException.
     */
    public String getLosserTeam() {
        int scoreOne = Integer.parseInt(etScoreOne.getText().toString());
        int scoreTwo = Integer.parseInt(etScoreTwo.getText().toString());
        if (scoreOne < scoreTwo) {
            return spnTeamOneName.getSelectedItem().toString();
        } else {
            return spnTeamTwoName.getSelectedItem().toString();
        }
    }

    /**
     * Searches teams by name without stopping, so the last match wins. Returns an empty string
     * when the name is absent or teams is empty.
     */
    public String getTeamId(String name) {
        String teamId = "";
        for(int i = 0; i<teams.size();i++){
            if (teams.get(i).getName().equals(name)){
                teamId = String.valueOf(teams.get(i).getId());
            }
        }
        return teamId;
    }

    /**
     * Team one wins only on a strictly higher score; otherwise team two's branch runs. Every
     * mismatch before a match sets the id from the bean, and a match replaces it and stops the
     * loop. So a selection such as TBD falls back to the bean's stored id, and an empty teams list
     * gives an empty string. A parse failure is printed, and the id found up to that point is
     * returned.
     */
    public String getWinnerId() {
        String teamId = "";
        try {
            int scoreOne = Integer.parseInt(etScoreOne.getText().toString());
            int scoreTwo = Integer.parseInt(etScoreTwo.getText().toString());
            if (scoreOne > scoreTwo) {
                for(int i = 0; i<teams.size();i++){
                    if (teams.get(i).getName().equals(spnTeamOneName.getSelectedItem().toString())){
                        teamId = String.valueOf(teams.get(i).getId());
                        break;
                    }else {
                        teamId = bean.getTeam1id();
                    }
                }
            } else {
                for(int i = 0; i<teams.size();i++){
                    if (teams.get(i).getName().equals(spnTeamTwoName.getSelectedItem().toString())){
                        teamId = String.valueOf(teams.get(i).getId());
                        break;
                    }else {
                        teamId = bean.getTeam2id();

                    }
                }
            }
        }catch (Exception err){
            err.printStackTrace();
        }

        return teamId;
    }

    /**
     * Equal scores fall to team two, mirroring getLosserTeam; in the update flow this runs only
     * when the scores differ.
     */
    public String getWinnerTeam() {
        int scoreOne = Integer.parseInt(etScoreOne.getText().toString());
        int scoreTwo = Integer.parseInt(etScoreTwo.getText().toString());
        if (scoreOne > scoreTwo) {
            return spnTeamOneName.getSelectedItem().toString();
        } else {
            return spnTeamTwoName.getSelectedItem().toString();
        }
    }

    /**
     * Must run right after setContentView and before setData or any listener setup, since those
     * use the view fields assigned here.
     */
    public void initUI() {
        backimageView = findViewById(R.id.backimageView);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.edit_schedule));
        spnFieldName = findViewById(R.id.spnFieldName);

        txtDate = findViewById(R.id.txtDate);
        txtTime = findViewById(R.id.txtTime);
        txtUpdate_league = findViewById(R.id.txtUpdate_league);
        etScoreOne = findViewById(R.id.etScoreOne);
        etScoreTwo = findViewById(R.id.etScoreTwo);
        switchButtonScore_league = (SwitchCompat) findViewById(R.id.switchButtonScore_league);
        spnTeamOneName = findViewById(R.id.spnTeamOneName);
        spnTeamTwoName = findViewById(R.id.spnTeamTwoName);
        backimageView.setOnClickListener(this);
        txtUpdate_league.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        txtDelete = (TextView) findViewById(R.id.txtDelete);
        txtDelete.setOnClickListener(this);
        switchButtonlock_league = findViewById(R.id.switchButtonlock_league);
        spnDivision_league = findViewById(R.id.spnDivision_league);

    }

    /**
     * Parses both score boxes, so a blank box throws NumberFormatException to the caller.
     */
    public boolean isTie() {
        int scoreOne = Integer.parseInt(etScoreOne.getText().toString());
        int scoreTwo = Integer.parseInt(etScoreTwo.getText().toString());
        return scoreOne == scoreTwo;
    }

    @Override
    public void onBackPressed() {
        Utils.updateScoreDialogStatus = 0;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

    }

    /**
     * The Calendar holds the current date and time, which become the pickers' starting values
     * instead of the values already shown in txtDate and txtTime.
     */
    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(EditScoreLeagueActivity.this, R.anim.alpha);
        Calendar calendar = Calendar.getInstance();
        switch (v.getId()) {
            case R.id.backimageView:
                backimageView.startAnimation(animation);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.txtDate:
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH);
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(EditScoreLeagueActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the plus one. Nothing is
                        // zero-padded, so month 0 and day 5 produce "1/5/" followed by the year.
                        txtDate.setText((month + 1) + "/" + dayOfMonth + "/" + year);
                    }
                }, currentYear, currentMonth, currentDay);
                datePickerDialog.show();
                break;

            case R.id.txtTime:
                int mHour = calendar.get(Calendar.HOUR_OF_DAY);
                int mMinute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(EditScoreLeagueActivity.this, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Convert to 12-hour format with an AM/PM suffix
                        int hour = hourOfDay;
                        String a = "AM";
                        // Examples: 0:05 shows as "12:05 AM", 12:30 as "12:30 PM", and 18:45 as
                        // "06:45 PM".
                        if (hour > 12) {
                            hour = hour - 12;
                            a = "PM";
                        } else if (hour == 0) {
                            hour = hour + 12;

                        } else if (hour == 12) {
                            a = "PM";
                        }
                        txtTime.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute) + " "
                                + a);
                    }
                }, mHour, mMinute, false);
                timePickerDialog.show();

                break;
            case R.id.txtDelete:

                dialogDeleteSchedule();
                break;

            case R.id.txtUpdate_league:
                txtUpdate_league.startAnimation(animation);

                // Any exception from building the update, such as a non-numeric score, is printed
                // here, and no request is sent.
                try {
                    updateScoreApiCall();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Order matters: layout, then view lookup, then intent extras, then the teams request, then
     * setData, and finally the listeners. Listeners are attached after setData, so filling the
     * form does not run them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_editscore);
        // Status bar coloring is applied only on API 21 and above, where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        initUI();

        // If reading the extras fails, the exception is only printed, and the fields keep their
        // earlier values.
        try {
            Intent intent = getIntent();
            eventId = intent.getStringExtra("EVENT_ID");
            eventMethod = intent.getStringExtra("EVENT_METHOD");
            fieldNames = intent.getStringArrayListExtra("FIELDNAME_LIST");
            bean = (ScoreBoardViewScheduleData) intent.getSerializableExtra("UPDATESCORE");

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (connectionDetector.isConnectingToInternet()) {
            // Puts the game's division id into the shared params list for the teams request.
            params.add(new Pair<>("divisionid", bean.getDivisionid()));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false).execute(Config.TeamsbyDivision_url);
        } else {
            Toast.makeText(EditScoreLeagueActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

        }

        try {
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Selecting the last entry, which is the add-team entry, opens the add-team screen for the
        // game's division. The same check is used for both team spinners.
        spnTeamOneName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == teamNames.size() - 1){
                    Intent intent = new Intent(EditScoreLeagueActivity.this, AddTeamFromDivisionActivity.class);
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_METHOD", eventMethod);
                    intent.putExtra("DIVISION_ID", bean.getDivisionid() );
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnTeamTwoName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == teamNames.size() - 1){
                    Intent intent = new Intent(EditScoreLeagueActivity.this, AddTeamFromDivisionActivity.class);
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_METHOD", eventMethod);
                    intent.putExtra("DIVISION_ID", bean.getDivisionid() );
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Every toggle re-applies the enabled state of the lockable controls.
        switchButtonlock_league.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setLocks();
            }
        });

        // The last division entry opens the add-division screen, passing only the event id and
        // method.
        spnDivision_league.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == divisionNames.size() - 1){
                    Intent intent = new Intent(EditScoreLeagueActivity.this, AddDivisionActivity.class);
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_METHOD", eventMethod);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * The field spinner gets an adapter only when the list is not empty, and no selection is set,
     * so the first field shows. A status or locks value of 1 turns its switch on; any other number
     * leaves it off, and a non-numeric value throws.
     */
    public void setData() {
        if (fieldNames.size() > 0) {
            ArrayAdapter<String> fieldNames1 = new ArrayAdapter<>(this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, fieldNames);
            spnFieldName.setAdapter(fieldNames1);
        }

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
        // Called directly because the lock switch's listener is attached only later in onCreate,
        // so setChecked above does not run it.
        setLocks();

    }

    /**
     * With the lock on, division, field, both teams, date and time are disabled and their text
     * greyed. The score boxes and the status switch stay editable either way.
     */
    public void setLocks() {
        if (switchButtonlock_league.isChecked()) {
            spnDivision_league.setEnabled(false);
            spnFieldName.setEnabled(false);
            spnTeamOneName.setEnabled(false);
            spnTeamTwoName.setEnabled(false);
            txtDate.setEnabled(false);
            txtDate.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
            txtTime.setEnabled(false);
            txtTime.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
        } else {
            spnDivision_league.setEnabled(true);
            spnFieldName.setEnabled(true);
            spnTeamOneName.setEnabled(true);
            spnTeamTwoName.setEnabled(true);
            txtDate.setEnabled(true);
            txtDate.setTextColor(getResources().getColor(R.color.black_color));
            txtTime.setEnabled(true);
            txtTime.setTextColor(getResources().getColor(R.color.black_color));
        }

    }

    /**
     * The TBD entry maps to an empty id. Otherwise the bean's team-one id is the fallback for each
     * mismatch, and a match replaces it. Example: teams A(5), B(7) with B selected: index 0 sets
     * the bean id, then index 1 matches and returns "7". The add-team entry gets the bean id.
     */
    public String teamOneId(String teamNames) {
        String id = "";
        if(teamNames.equals(getResources().getString(R.string.tbd))){
            return id;
        }else {
            for (int i = 0; i<teams.size(); i++){
                if (teams.get(i).getName().equals(teamNames)){
                    id = String.valueOf(teams.get(i).getId());
                    break;
                }else {
                    id = bean.getTeam1id();

                }
            }
        }
        return id;
    }

    /**
     * Same lookup as teamOneId, but falls back to the bean's team-two id.
     */
    public String teamTwoId(String teamNames) {
        String id = "";
        if(teamNames.equals(getResources().getString(R.string.tbd))){
            return id;
        }else {
            for (int i = 0; i<teams.size(); i++){
                if (teams.get(i).getName().equals(teamNames)){
                    id = String.valueOf(teams.get(i).getId());
                    break;
                }else {
                    id = bean.getTeam2id();

                }
            }
        }
        return id;
    }


    /**
     * When teamNames is empty, because the teams answer failed or had no data, the game's stored
     * team ids are sent unchanged.
     */
    public void updateScoreApiCall() {
        String divisionId = getDivisionId(spnDivision_league.getSelectedItem().toString());
        String team1Id="";
        String team2Id= "";
        if (teamNames.size()>0){
            team1Id = teamOneId(spnTeamOneName.getSelectedItem().toString());
            team2Id = teamTwoId(spnTeamTwoName.getSelectedItem().toString());
        }else {
            team1Id = bean.getTeam1id();
            team2Id = bean.getTeam2id();
        }

        if (connectionDetector.isConnectingToInternet()) {
            params.clear();
            // An empty division id is sent when the selected division name has no match in
            // divisions.
            params.add(new Pair<>("divisionid", divisionId));
            params.add(new Pair<>("eventid", eventId));
            params.add(new Pair<>("fieldname", spnFieldName.getSelectedItem().toString()));
            params.add(new Pair<>("id", String.valueOf(bean.getId())));
            params.add(new Pair<>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<>("scoretime", txtTime.getText().toString()));
            // Status goes out as "1" or "0" from the score switch.
            if (switchButtonScore_league.isChecked()) {
                params.add(new Pair<>("status", "" + 1));
            } else {
                params.add(new Pair<>("status", "" + 0));
            }

            params.add(new Pair<>("team1id", team1Id));
            params.add(new Pair<>("team1score", etScoreOne.getText().toString()));
            params.add(new Pair<>("team2id", team2Id));
            params.add(new Pair<>("team2score", etScoreTwo.getText().toString()));
            params.add(new Pair<>("token", prefManager.getToken()));
            params.add(new Pair<>("type", "division"));
            // The device's UTC offset in minutes, taken from Utils.
            params.add(new Pair<>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

            // Example: scores 3 and 1 send istie 0, team one's selected name as winnerteam with
            // its id as winnerid, and team two's name as looserteam. Equal scores send only istie
            // 1.
            if (!isTie()) {
                String winnerId = getWinnerId();
                String winnerTeam = getWinnerTeam();
                String loserTeam = getLosserTeam();
                params.add(new Pair<>("istie", "0"));
                params.add(new Pair<>("looserteam", loserTeam));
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
            // The answer comes back to completeTask under RESULT_UPDATE_SCORE, which shows the
            // message dialog.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.championScoreEdit_url);

        } else {
            Toast.makeText(EditScoreLeagueActivity.this,getResources().getString(R.string.check_internet_connection),Toast.LENGTH_SHORT).show();

        }
    }
}
