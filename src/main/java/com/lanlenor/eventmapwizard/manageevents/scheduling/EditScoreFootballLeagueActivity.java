/*
 * Lets an organizer edit one scheduled football league game that arrives through the launching
 * intent: its division, two teams, field, date, time, quarter, overtime and total scores, and its
 * final and lock flags. onCreate binds the views, reads the intent extras and fills the form
 * through setData, then asks the server for the teams of the game's division. completeTask handles
 * that reply by filling both team spinners, and then starts a division-and-pool request whose
 * reply fills the division spinner. Saving posts the form through updateScoreApiCall or
 * finalScoreApiCall, depending on the final switch, and the reply returns to completeTask for a
 * message dialog. Deleting goes through a confirmation dialog and a direct DELETE request, and the
 * shared params list, the teams and divisions lists and the bean from the intent tie these steps
 * together.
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
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the click handler for its toolbar and form controls. It is also the completion
 * listener for the AsyncVolleyRequest calls it starts, each of which it tags with one of the
 * RESULT_ ids below.
 */
public class EditScoreFootballLeagueActivity extends AppCompatActivity implements View.OnClickListener,
        CompleteTaskListner1 {

    private ImageView backimageView;
    private TextView toolbar_title;
    /**
     * Request ids passed to AsyncVolleyRequest and switched on in completeTask; each must stay
     * distinct so that a reply reaches the matching branch.
     */
    public final int RESULT_UPDATE_SCORE = 0;
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 1;
    public final int RESULT_GET_DIVISION_POOL = 2;
    private Spinner spnFieldName, spnDivision_league, spnteamOne_league, spnteamTwo_league;

    /**
     * Score inputs for each team: four quarters, overtime and a total. Only the two totals decide
     * winner, loser and tie; the quarter and overtime fields are copied into the request as typed.
     */
    private EditText et_one_qOne, et_one_qTwo, et_one_qThree, et_one_qFour, et_one_ot, et_one_total, et_two_qOne,
            et_two_qtwo, et_two_qthree, et_two_qfour, et_two_ot, et_two_total;
    /**
     * txtUpdateLeague saves the form and txtDelete opens the delete confirmation; both route
     * through onClick.
     */
    private TextView txt_TeamOneName, txt_TeamTwoName, txtUpdateLeague, txtDelete;
    private String eventId;
    private String eventMethod;
    /**
     * Sent as the scoretype parameter by both save calls. Nothing in this class assigns it, so
     * within this class it goes out as the int default 0.
     */
    public  int scoreType;
    /**
     * Built at construction with this activity as context; every request in this class checks it
     * first and shows a toast instead of sending when it reports no connection.
     */
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    private TextView txtDate;
    private TextView txtTime;
    public PrefManager prefManager = new PrefManager(this);
    /**
     * A single parameter list reused by every AsyncVolleyRequest call. The two save calls clear it
     * first, but the startup requests only append to it, so the division-pool request also carries
     * the divisionid pair added in onCreate.
     */
    public List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Source list for both team spinners. After a teams reply it ends with a TBD entry and then
     * the add-team entry, and the spinner listeners treat the last position as add team.
     */
    public ArrayList<String> teamNames = new ArrayList<>();
    /**
     * Replaced in onCreate by the FIELDNAME_LIST extra. When it is empty the field spinner gets no
     * adapter, and the save calls send "-" as the field name instead of reading the spinner.
     */
    public ArrayList<String> fieldNames = new ArrayList<>();
    /**
     * Team records from the teams-by-division reply; they are searched by name to turn a spinner
     * choice back into a team id.
     */
    public ArrayList<TeamByDivisionData> teams = new ArrayList<>();
    /**
     * Source list for the division spinner. After a reply the add-division entry is appended last,
     * and the division listener relies on that position.
     */
    public ArrayList<String> divisionNames = new ArrayList<>();
    /**
     * Division records from the division-pool reply, kept index-aligned with divisionNames and
     * searched by name in getDivisionId. Nothing in this class clears either list, so each
     * division-pool reply appends to them.
     */
    public ArrayList<ScoreBoardData> divisions = new ArrayList<>();

    /**
     * The final switch chooses between finalScoreApiCall and updateScoreApiCall on save. The lock
     * switch is sent as the locks parameter and, through setLocks, disables the schedule controls.
     */
    private SwitchCompat switchButtonFinal, switchButtonLock;
    /**
     * The game being edited, deserialized from the UPDATESCORE extra. It supplies the initial form
     * values, the division id for the teams request, the game id for saving and deleting, and
     * fallback team ids.
     */
    private ScoreBoardViewScheduleData bean;

    /**
     * Static accessors that the anonymous listeners in onCreate and onClick use to reach this
     * activity's private fields through an explicit instance.
     */
    public static String getEventId(EditScoreFootballLeagueActivity editScoreFootballLeagueActivity) {
        return editScoreFootballLeagueActivity.eventId;
    }

    public static String getEventMethod(EditScoreFootballLeagueActivity editScoreFootballLeagueActivity) {
        return editScoreFootballLeagueActivity.eventMethod;
    }

    public static ScoreBoardViewScheduleData getBean(EditScoreFootballLeagueActivity editScoreFootballLeagueActivity) {
        return editScoreFootballLeagueActivity.bean;
    }

    public static TextView getTxtDate(EditScoreFootballLeagueActivity editScoreFootballLeagueActivity) {
        return editScoreFootballLeagueActivity.txtDate;
    }

    public static TextView getTxtTime(EditScoreFootballLeagueActivity editScoreFootballLeagueActivity) {
        return editScoreFootballLeagueActivity.txtTime;
    }

    /**
     * Handles every AsyncVolleyRequest reply, choosing the branch by request id. Startup runs as a
     * chain: the teams reply fills the team spinners and then starts the division-pool request,
     * whose reply fills the division spinner.
     */
    @Override
    public void completeTask(String jsonSuccess, int id) {
        GsonBuilder gsonBuilder;
        switch (id) {
            // Update reply: the server's message and success flag go straight into the result
            // dialog. A reply that cannot be parsed falls into the catch and is only logged, so no
            // dialog appears and the screen stays open.
            case RESULT_UPDATE_SCORE:
                try {
                    Gson gson = new Gson();
                    UpdateScoreBean bean = gson.fromJson(jsonSuccess,
                            UpdateScoreBean.class);
                    boolean success = bean.getSuccess();
                    dialogUpdateScoreMessage(bean.getMessage(), success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RESULT_GET_DIVISIONS_BY_TEAM:
                // Both lists are emptied before parsing, so a repeated teams reply replaces their
                // contents rather than extending them.
                teams.clear();
                teamNames.clear();
                TeamByDivisionMainObject teamObject;
                gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                try {
                    teamObject = gson.fromJson(jsonSuccess, TeamByDivisionMainObject.class);
                    // A failed or empty reply leaves both lists empty. That skips the spinner
                    // setup below but still starts the division-pool request.
                    if (teamObject.getSuccess()) {
                        if (teamObject.getData().size() > 0) {
                            for (int i = 0; i < teamObject.getData().size(); i++) {
                                TeamByDivisionData bean = new TeamByDivisionData();
                                bean.setId(teamObject.getData().get(i).getId());
                                bean.setName(teamObject.getData().get(i).getName());
                                bean.setSeeding(teamObject.getData().get(i).getSeeding());
                                teams.add(bean);
                                teamNames.add(teamObject.getData().get(i).getName());
                            }
                        }
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Picks the preselected team one by matching the bean's team one name. This loop
                // has no break, so with duplicate names the last matching index wins; with no
                // match, position 0 is used.
                if (teamNames.size() > 0) {
                    int selectedpos = 0;
                    for (int i = 0; i < teamNames.size(); i++) {
                        if (teamNames.get(i).equals(bean.getTeam1name())) {
                            selectedpos = i;
                        }
                    }
                    // TBD is appended only if the server did not already send a team of that name,
                    // and add team is always appended last. For teams [A, B] the list becomes [A,
                    // B, TBD, add team], so position 3 opens the add-team screen.
                    if (!teamNames.contains(getResources().getString(R.string.tbd)))

                        teamNames.add(getResources().getString(R.string.tbd));

                    teamNames.add(getResources().getString(R.string.add_team));

                    // Both spinners are backed by the same teamNames list through separate
                    // adapters, so they always offer the same choices.
                    ArrayAdapter re = new ArrayAdapter(this,
                            R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, teamNames);
                    spnteamOne_league.setAdapter(re);
                    spnteamOne_league.setSelection(selectedpos);

                    selectedpos = 0;
                    // Preselects team two by the bean's team two name; unlike the team-one search,
                    // this one stops at the first match.
                    for (int i = 0; i < teamNames.size(); i++) {
                        if (teamNames.get(i).equals(bean.getTeam2name())) {
                            selectedpos = i;
                            break;
                        }
                    }

                    ArrayAdapter adapter = new ArrayAdapter(this,
                            R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, teamNames);
                    spnteamTwo_league.setAdapter(adapter);
                    spnteamTwo_league.setSelection(selectedpos);
                }
                // The division-pool request starts only from here, after the teams reply, so the
                // division spinner is filled second. The eventid pair is appended to params
                // without clearing them first.
                if (connectionDetector.isConnectingToInternet()) {
                    params.add(new Pair<>("eventid", eventId));
                    new AsyncVolleyRequest(getResources()
                            .getString(R.string.please_wait),
                            this, params,
                            this,
                            RESULT_GET_DIVISION_POOL, Request.Method.POST, false)
                            .execute(Config.divisionpool_url);
                } else {
                    Toast.makeText(this,
                            getResources().getString( R.string.check_internet_connection), Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case RESULT_GET_DIVISION_POOL:
                ScoreBoardMainObjectBean mainBean;
                try {
                    gsonBuilder = new GsonBuilder();
                    Gson gson1 = gsonBuilder.setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();

                    // Each division's id, name, pools and has_pool flag are copied into divisions,
                    // and its name into divisionNames, in the same order.
                    mainBean = gson1.fromJson(jsonSuccess, ScoreBoardMainObjectBean.class);
                    if (mainBean.getSuccess()) {
                        if (mainBean.getData().size() > 0) {
                            for (int i = 0; i < mainBean.getData().size(); i++) {
                                ScoreBoardData data = new ScoreBoardData();
                                data.setId(mainBean.getData().get(i).getId());
                                data.setName(mainBean.getData().get(i).getName());
                                data.setPools(mainBean.getData().get(i).getPools());
                                data.setHas_pool(mainBean.getData().get(i).getHas_pool());
                                for (int j = 0; j < data.getPools().size(); j++) {
                                    ScoreBoardPools bean = new ScoreBoardPools();
                                    bean.setId(data.getPools().get(j).getId());
                                    bean.setName(data.getPools().get(j).getName());
                                }
                                divisionNames.add(mainBean.getData().get(i).getName());
                                divisions.add(data);
                            }
                        }
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // The preselected division is found by comparing ids with the bean's division id,
                // and the last match wins. Add division is appended after this search, so it is
                // never preselected, and it sits at the last index that the division listener
                // watches.
                if (divisionNames.size() > 0) {
                    int selectedPos = 0;
                    for (int j = 0; j < divisions.size(); j++) {
                        if (divisions.get(j).getId().equals(bean.getDivisionid()))
                            selectedPos = j;
                    }

                    divisionNames.add(getResources().getString(R.string.add_division));
                    ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, R.id.txtSpinner, divisionNames);
                    spnDivision_league.setAdapter(adapter);
                    spnDivision_league.setSelection(selectedPos);
                }
                break;
        }
    }

    /**
     * Handles the DELETE reply body. When it parses, the server's message is always toasted, and
     * only on success does the screen close with the slide-back animation.
     */
    public void deleteResponse(String Response) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();

        try {
            EditDivisionMainObject bean = gson.fromJson(Response, EditDivisionMainObject.class);
            boolean success = bean.getSuccess();
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            if (success) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the game with a DELETE request to the configured delete address followed by
     * ?token=<saved token>&id=<game id>. A non-cancelable progress dialog covers the call; on
     * error it is only dismissed, and the screen stays open.
     */
    public  void deleteScheduleApiCall() {
        String url = Config.championScoreDelete_url + "?"
                + "token=" + prefManager.getToken() + "&"
                + "id=" + bean.getId();

        if (connectionDetector.isConnectingToInternet()) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.DELETE, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressDialog.dismiss();
                            // Both listeners dismiss the progress dialog first, so it closes on
                            // either outcome.
                            deleteResponse(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                        }
                    });
            // Volley.newRequestQueue builds a fresh queue for this single request.
            Volley.newRequestQueue(this).add(stringRequest);
        } else {
            Toast.makeText(this,
                    getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for confirmation before deleting. Yes starts deleteScheduleApiCall and then closes the
     * dialog, and No only closes it. Because the dialog is not cancelable, the back key and
     * outside touches do not close it.
     */
    public void dialogDeleteScore() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView txtDialogMsg, txtBracket_no, txtBracket_yes;

        txtDialogMsg = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogMsg.setText(getResources().getString(R.string.delete_Schedule_msg));

        txtBracket_no = (TextView) dialog.findViewById(R.id.txtBracket_no);
        txtBracket_no.setText(getResources().getString(R.string.no));

        txtBracket_yes = (TextView) dialog.findViewById(R.id.txtBracket_yes);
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
     * Shows the update result. On a successful update, OK sets Utils.updateScoreDialogStatus to 1
     * and closes the screen. On failure it only closes the dialog, so the user can correct the
     * form and save again.
     */
    public void dialogUpdateScoreMessage(String Message, final boolean success) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        TextView txtDialogMsg, txtDialogOk;
        txtDialogMsg = (TextView) dialog.findViewById(R.id.txtDialogMsg);
        txtDialogOk = (TextView) dialog.findViewById(R.id.txtDialogOk);
        txtDialogMsg.setText(Message);

        txtDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (success) {
                    dialog.dismiss();
                    // Shared static flag: onBackPressed sets it to 0. After this screen closes, it
                    // therefore reads 1 only when the screen ended through a successful update.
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
     * Posts the game as final, with status "1", and also sends either istie or the winner id and
     * name. Every value is read from the form at call time. Example: totals 21 and 14 give
     * winnerteam as team one's selected name, looserteam as team two's, and no istie pair.
     */
    public  void finalScoreApiCall() {
        String winner_id = getWinnerId();
        String winner_team = getWinnerTeam();
        String looser_team = getLooserTeam();

        // If a spinner has no adapter yet because its reply has not arrived, getSelectedItem
        // returns null and toString throws. onClick's try around this call catches it, so nothing
        // is sent.
        String divisionItem = spnDivision_league.getSelectedItem().toString();
        String divisionId = getDivisionId(divisionItem);

        String one_team = spnteamOne_league.getSelectedItem().toString();
        String teamOneId = teamOneId(one_team);

        String two_team = spnteamTwo_league.getSelectedItem().toString();
        String teamTwoId = teamTwoId(two_team);
        if (connectionDetector.isConnectingToInternet()) {
            // Cleared so that the startup pairs left in the list, divisionid and eventid, are not
            // sent a second time.
            params.clear();
            params.add(new Pair<String, String>("divisionid", divisionId));
            params.add(new Pair<String, String>("eventid", eventId));
            // With no field list the field spinner has no adapter, so the literal "-" is sent
            // instead of reading the spinner.
            if (fieldNames.size() > 0)
                params.add(new Pair<String, String>("fieldname", spnFieldName.getSelectedItem().toString()));
            else
                params.add(new Pair<String, String>("fieldname", "-"));
            params.add(new Pair<String, String>("id", String.valueOf(bean.getId())));
            params.add(new Pair<String, String>("looserteam", looser_team));
            // Pool id is always sent empty from this screen.
            params.add(new Pair<String, String>("poolid", ""));
            params.add(new Pair<String, String>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<String, String>("scoretime", txtTime.getText().toString()));
            params.add(new Pair<String, String>("scoretype", String.valueOf(scoreType)));
            params.add(new Pair<String, String>("status", "1"));
            params.add(new Pair<String, String>("team1id", teamOneId));
            params.add(new Pair<String, String>("team2id", teamTwoId));
            params.add(new Pair<String, String>("token", prefManager.getToken()));
            params.add(new Pair<String, String>("type", bean.getType()));
            // Each total is sent twice, as team1score and team1t and as team2score and team2t.
            params.add(new Pair<String, String>("team1score", et_one_total.getText().toString()));
            params.add(new Pair<String, String>("team2score", et_two_total.getText().toString()));
            params.add(new Pair<String, String>("team1q1", et_one_qOne.getText().toString()));
            params.add(new Pair<String, String>("team1q2", et_one_qTwo.getText().toString()));
            params.add(new Pair<String, String>("team1q3", et_one_qThree.getText().toString()));
            params.add(new Pair<String, String>("team1q4", et_one_qFour.getText().toString()));
            params.add(new Pair<String, String>("team1overtimescore", et_one_ot.getText().toString()));
            params.add(new Pair<String, String>("team1t", et_one_total.getText().toString()));
            params.add(new Pair<String, String>("team2q1", et_two_qOne.getText().toString()));
            params.add(new Pair<String, String>("team2q2", et_two_qtwo.getText().toString()));
            params.add(new Pair<String, String>("team2q3", et_two_qthree.getText().toString()));
            params.add(new Pair<String, String>("team2q4", et_two_qfour.getText().toString()));
            params.add(new Pair<String, String>("team2overtimescore", et_two_ot.getText().toString()));
            params.add(new Pair<String, String>("team2t", et_two_total.getText().toString()));
            params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));

            // The lock switch state goes out as locks 1 or 0; setData reads the same field back to
            // set the switch.
            if (switchButtonLock.isChecked())
                params.add(new Pair<String, String>("locks", "1"));
            else
                params.add(new Pair<String, String>("locks", "0"));

            // Equal totals send istie=1 and no winner pairs. If a total is not a whole number,
            // isTie returns false, so the winner pairs go out, but getWinnerId and getWinnerTeam
            // have already returned "" because their own parse failed the same way.
            if (isTie()) {
                params.add(new Pair<String, String>("istie", "1"));
            } else {
                params.add(new Pair<String, String>("winnerid", winner_id));
                params.add(new Pair<String, String>("winnerteam", winner_team));
            }
            // Tagged RESULT_UPDATE_SCORE, so the reply reaches completeTask's first case and
            // becomes the message dialog.
            new AsyncVolleyRequest(getResources()
                    .getString(R.string.please_wait),
                    this, params,
                    this, RESULT_UPDATE_SCORE, Request.Method.POST, false)
                    .execute(Config.championScoreEdit_url);
        } else {
            Toast.makeText(this,
                    getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a division name back to its id by scanning divisions. With no match, as for the
     * add-division entry, it returns "", and with duplicate names the last one wins.
     */
    public String getDivisionId(String divisionItem) {
        String divisionId = "";
        for (int i = 0; i < divisions.size(); i++) {
            if (divisions.get(i).getName().equals(divisionItem)) {
                divisionId = String.valueOf(divisions.get(i).getId());
            }
        }
        return divisionId;
    }

    /**
     * Picks the loser by comparing the two totals: team one only when its total is strictly lower,
     * otherwise team two. Equal totals such as 14 and 14 therefore name team two, and totals that
     * do not parse, such as an empty field, give "".
     */
    public String getLooserTeam() {
        String looser_team = "";
        try {
            int et_one_total_text, et_two_total_text;

            et_one_total_text = Integer.parseInt(et_one_total.getText().toString());
            et_two_total_text = Integer.parseInt(et_two_total.getText().toString());
            if (et_one_total_text < et_two_total_text) {
                looser_team = spnteamOne_league.getSelectedItem().toString();
            } else {
                looser_team = spnteamTwo_league.getSelectedItem().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return looser_team;
    }

    /**
     * Returns the winner's team id: team one when its total is strictly greater, otherwise team
     * two. Each non-matching pass writes the bean's stored id, and a name match writes that team's
     * id and breaks. A name found in teams therefore gives its id, a name not found gives the
     * bean's id, and an empty teams list gives "".
     */
    public String getWinnerId() {
        String winner_id = "";
        try {
            int et_one_total_text, et_two_total_text;
            et_one_total_text = Integer.parseInt(et_one_total.getText().toString());
            et_two_total_text = Integer.parseInt(et_two_total.getText().toString());
            if (et_one_total_text > et_two_total_text) {
                // Example: teams [A with id 7, B with id 9], with B chosen for team one and totals
                // 21 to 14. The first pass writes bean.getTeam1id(), the second matches B, and the
                // method returns "9".
                for (int i = 0; i < teams.size(); i++) {
                    if (teams.get(i).getName().equals(spnteamOne_league.getSelectedItem().toString())) {
                        winner_id = String.valueOf(teams.get(i).getId());

                        break;
                    } else
                        winner_id = bean.getTeam1id();
                }
            } else {
                for (int i = 0; i < teams.size(); i++) {
                    if (teams.get(i).getName().equals(spnteamTwo_league.getSelectedItem().toString())) {
                        winner_id = String.valueOf(teams.get(i).getId());

                        break;
                    } else
                        winner_id = bean.getTeam2id();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return winner_id;
    }

    /**
     * Returns the winner's selected spinner text, using the same comparison as getWinnerId. Equal
     * totals therefore name team two, and "" is returned if either total does not parse.
     */
    public String getWinnerTeam() {
        String winner_team = "";
        try {
            int et_one_total_text, et_two_total_text;
            et_one_total_text = Integer.parseInt(et_one_total.getText().toString());
            et_two_total_text = Integer.parseInt(et_two_total.getText().toString());
            if (et_one_total_text > et_two_total_text) {
                winner_team = spnteamOne_league.getSelectedItem().toString();
            } else {
                winner_team = spnteamTwo_league.getSelectedItem().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return winner_team;
    }

    /**
     * Binds every view and registers this activity as the click listener. It must run before
     * setData and before the listeners attached in onCreate, which use these fields.
     */
    public  void initUI() {
        backimageView = (ImageView) findViewById(R.id.imageStart);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.edit_schedule));
        spnFieldName = (Spinner) findViewById(R.id.spnFieldName);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtTime = (TextView) findViewById(R.id.txtTime);
        txtUpdateLeague = (TextView) findViewById(R.id.txtUpdateLeague);
        txtDelete = (TextView) findViewById(R.id.txtDelete);

        switchButtonFinal = (SwitchCompat) findViewById(R.id.switchButtonFinal);
        switchButtonLock = (SwitchCompat) findViewById(R.id.switchButtonLock);

        backimageView.setOnClickListener(this);
        txtUpdateLeague.setOnClickListener(this);
        txtDelete.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        /** Hide the keyboard on initial launch **/
        KeyBoardUtils.hideKeyboard(this);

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

        spnDivision_league = (Spinner) findViewById(R.id.spnDivision_league);
        spnteamTwo_league = (Spinner) findViewById(R.id.spnteamTwo_league);
        spnteamOne_league = (Spinner) findViewById(R.id.spnteamOne_league);

    }
    /**
     * True only when both totals parse and are equal; an empty or non-numeric total gives false.
     */
    public boolean isTie() {
        boolean is_tie = false;
        try {
            int et_one_total_text, et_two_total_text;
            et_one_total_text = Integer.parseInt(et_one_total.getText().toString());
            et_two_total_text = Integer.parseInt(et_two_total.getText().toString());

            if (et_one_total_text == et_two_total_text) {
                is_tie = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is_tie;
    }

    /**
     * Sets the shared update flag to 0 before closing, so after a back press it reads 0 rather
     * than the 1 set by a successful update dialog.
     */
    @Override
    public void onBackPressed() {
        Utils.updateScoreDialogStatus = 0;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        // The alpha animation plays on the tapped control, and the calendar supplies the current
        // date and time as the picker defaults.
        Animation animationAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        final Calendar calendar = Calendar.getInstance();
        int yy = 0, mm = 0, dd = 0, hour = 0, minute = 0;
        switch (v.getId()) {
            case R.id.imageStart:
                backimageView.startAnimation(animationAlpha);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.txtUpdateLeague:
                txtUpdateLeague.startAnimation(animationAlpha);
                try {
                    // The final switch decides which save request is sent. Any exception while
                    // reading the form is logged, and nothing is sent.
                    if (switchButtonFinal.isChecked())
                        finalScoreApiCall();
                    else
                        updateScoreApiCall();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txtDelete:
                txtDelete.startAnimation(animationAlpha);
                dialogDeleteScore();
                break;

            case R.id.txtDate:
                yy = calendar.get(Calendar.YEAR);
                mm = calendar.get(Calendar.MONTH);
                dd = calendar.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today. The chosen date is written as month/day/year without
                // zero padding, with the month raised by one because DatePicker months start at 0:
                // month index 2 and day 5 give "3/5/" followed by the year.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
                        getTxtDate(EditScoreFootballLeagueActivity.this).setText((mMonth + 1) + "/" + mDay + "/" + mYear);
                    }
                }, yy, mm, dd);
                datePickerDialog.show();
                break;
            case R.id.txtTime:

                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
                // The trailing false opens the picker in 12-hour mode, and the 0 to 23 hour it
                // reports is turned into 12-hour text. Hour 13 with minute 5 becomes "01:05 PM",
                // hour 0 becomes 12 AM, hour 12 stays 12 PM, and hour 9 becomes 09 AM.
                TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String AM_PM = "AM";
                        if (selectedHour > 12) {
                            selectedHour -= 12;
                            AM_PM = "PM";
                        } else if (selectedHour == 0) {
                            selectedHour += 12;
                        } else if (selectedHour == 12) {
                            AM_PM = "PM";
                        }
                        getTxtTime(EditScoreFootballLeagueActivity.this)
                                .setText(new StringBuilder()
                                        .append(String.format("%02d", selectedHour)).append(":")
                                        .append(String.format("%02d", selectedMinute))
                                        .append(" ").append(AM_PM)
                        );
                    }
                }, hour, minute, false);
                mTimePicker.show();
                break;
        }
    }

    /**
     * Order matters here. Views are bound first, then the intent extras are read, and only then
     * can the teams request and setData use bean and fieldNames. The lock listener is attached
     * after setData, so the setChecked call in setData does not fire it; setData calls setLocks
     * itself instead.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_football_editscore_league);
        // Sets the status bar color, which the window only supports from Lollipop onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
        }
        initUI();

        // Any exception while reading the extras is logged, and startup continues with the
        // remaining steps.
        try {
            Intent intent = getIntent();
            eventId = intent.getStringExtra("EVENTID");
            eventMethod = intent.getStringExtra("EVENTMETHOD");
            fieldNames = intent.getStringArrayListExtra("FIELDNAME_LIST");
            bean = (ScoreBoardViewScheduleData) intent.getSerializableExtra("UPDATESCORE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (connectionDetector.isConnectingToInternet()) {
            // The teams request is keyed by the bean's division id and tagged
            // RESULT_GET_DIVISIONS_BY_TEAM; its reply in turn starts the division-pool request.
            params.add(new Pair<String, String>("divisionid", bean.getDivisionid()));
            new AsyncVolleyRequest(getResources()
                    .getString(R.string.please_wait),
                    this, params,
                    this,
                    RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false)
                    .execute(Config.TeamsbyDivision_url);
        } else {
            Toast.makeText(this,
                    getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }

        // A setData failure, such as a status or locks value that is not a number, is logged and
        // leaves the form partly filled.
        try {
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        switchButtonLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLocks();
            }
        });

        // The last division entry is the add-division item appended in completeTask, so choosing
        // it opens AddDivisionActivity for this event. Before any reply divisionNames is empty, so
        // the target index is -1 and no position matches.
        spnDivision_league.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == (divisionNames.size() - 1)) {
                    Intent intent = new Intent(EditScoreFootballLeagueActivity.this, AddDivisionActivity.class);
                    intent.putExtra("EVENT_ID", getEventId(EditScoreFootballLeagueActivity.this));
                    intent.putExtra("EVENT_METHOD", getEventMethod(EditScoreFootballLeagueActivity.this));
                    startActivity(intent);
                    overridePendingTransition( R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Same pattern for team one: the last teamNames entry is add team, which opens
        // AddTeamFromDivisionActivity with the event and the bean's division id.
        spnteamOne_league.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == (teamNames.size() - 1)) {
                    Intent intent = new Intent(EditScoreFootballLeagueActivity.this, AddTeamFromDivisionActivity.class);
                    intent.putExtra("EVENT_ID", getEventId(EditScoreFootballLeagueActivity.this));
                    intent.putExtra("EVENT_METHOD", getEventMethod(EditScoreFootballLeagueActivity.this));
                    intent.putExtra("DIVISION_ID", getBean(EditScoreFootballLeagueActivity.this).getDivisionid());
                    startActivity(intent);
                    overridePendingTransition( R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Team two uses the identical check. Since both spinners share teamNames, the same last
        // index means add team for both.
        spnteamTwo_league.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == (teamNames.size() - 1)) {
                    Intent intent = new Intent(EditScoreFootballLeagueActivity.this, AddTeamFromDivisionActivity.class);
                    intent.putExtra("EVENT_ID", getEventId(EditScoreFootballLeagueActivity.this));
                    intent.putExtra("EVENT_METHOD", getEventMethod(EditScoreFootballLeagueActivity.this));
                    intent.putExtra("DIVISION_ID", getBean(EditScoreFootballLeagueActivity.this).getDivisionid());
                    startActivity(intent);
                    overridePendingTransition( R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Copies the bean into the form: date, time and team labels always, and each score only when
     * the bean holds a value, so missing scores keep the layout's text. Status and locks must be
     * numeric strings: 1 turns on the final or lock switch, and any other number leaves it off.
     * setLocks then applies the lock state.
     */
    public  void setData() {
        if (fieldNames.size() > 0) {
            ArrayAdapter re = new ArrayAdapter(this,
                    R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, fieldNames);
            spnFieldName.setAdapter(re);
        }
        txtDate.setText(bean.getScoredate());
        txtTime.setText(bean.getScoretime());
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

        // Integer.parseInt throws on null or non-numeric text. That ends setData before setLocks
        // runs, and the exception is caught in onCreate.
        if (Integer.parseInt(bean.getStatus()) == 1)
            switchButtonFinal.setChecked(true);

        if (Integer.parseInt(bean.getLocks()) == 1)
            switchButtonLock.setChecked(true);

        setLocks();
    }

    /**
     * When locked, the team, division and field spinners and the date and time pickers are
     * disabled and their text greyed. The score fields and both switches stay editable either way.
     */
    public  void setLocks() {
        if (switchButtonLock.isChecked()) {
            spnteamTwo_league.setEnabled(false);
            spnteamOne_league.setEnabled(false);
            spnDivision_league.setEnabled(false);
            spnFieldName.setEnabled(false);
            txtDate.setEnabled(false);
            txtTime.setEnabled(false);
            txtDate.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
            txtTime.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
        } else {
            spnteamTwo_league.setEnabled(true);
            spnteamOne_league.setEnabled(true);
            spnDivision_league.setEnabled(true);
            spnFieldName.setEnabled(true);
            txtDate.setEnabled(true);
            txtTime.setEnabled(true);
            txtDate.setTextColor(getResources().getColor(R.color.black_color));
            txtTime.setTextColor(getResources().getColor(R.color.black_color));
        }
    }


    /**
     * Turns team one's selected name into an id. TBD gives "", a name found in teams gives its id,
     * a name not found gives bean.getTeam1id(), and an empty teams list gives "". For teams [A
     * with id 3, B with id 4] with B selected, the first pass writes the fallback and the second
     * returns "4".
     */
    public String teamOneId(String teameOne) {
        String teamOneId = "";
        if (!teameOne.equals(getResources().getString(R.string.tbd))) {
            for (int i = 0; i < teams.size(); i++) {
                if (teams.get(i).getName().equals(teameOne)) {
                    teamOneId = String.valueOf(teams.get(i).getId());
                    break;
                } else
                    teamOneId = bean.getTeam1id();
            }
        }
        return teamOneId;
    }
    /**
     * Applies the same rules to team two, with bean.getTeam2id() as the fallback for a name not
     * found in teams.
     */
    public String teamTwoId(String teamTwo) {
        String teamOneId = "";
        if (!teamTwo.equals(getResources().getString(R.string.tbd))) {
            for (int i = 0; i < teams.size(); i++) {
                if (teams.get(i).getName().equals(teamTwo)) {
                    teamOneId = String.valueOf(teams.get(i).getId());
                    break;
                } else
                    teamOneId = bean.getTeam2id();
            }
        }
        return teamOneId;
    }
    /**
     * Posts the edited game as not final, with no winner, winner-name or istie pairs, though
     * looserteam is still sent from getLooserTeam. Values are read from the form at call time, and
     * params is cleared first for the same reason as in finalScoreApiCall.
     */
    public  void updateScoreApiCall() {
        String looser_team = getLooserTeam();
        String divisionItem = spnDivision_league.getSelectedItem().toString();
        String one_team = spnteamOne_league.getSelectedItem().toString();
        String two_team = spnteamTwo_league.getSelectedItem().toString();
        String divisionId = getDivisionId(divisionItem);
        String teamOneId = teamOneId(one_team);
        String teamTwoId = teamTwoId(two_team);
        if (connectionDetector.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<String, String>("divisionid", divisionId));
            params.add(new Pair<String, String>("eventid", eventId));
            if (fieldNames.size() > 0)
                params.add(new Pair<String, String>("fieldname", spnFieldName.getSelectedItem().toString()));
            else
                params.add(new Pair<String, String>("fieldname", "-"));
            params.add(new Pair<String, String>("id", String.valueOf(bean.getId())));
            params.add(new Pair<String, String>("looserteam", looser_team));
            params.add(new Pair<String, String>("poolid", ""));
            params.add(new Pair<String, String>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<String, String>("scoretime", txtTime.getText().toString()));
            params.add(new Pair<String, String>("scoretype", String.valueOf(scoreType)));
            // Status is "0" here, where finalScoreApiCall sends "1"; setData turns the final
            // switch on only when the loaded status is 1.
            params.add(new Pair<String, String>("status", "0"));
            params.add(new Pair<String, String>("team1id", teamOneId));
            params.add(new Pair<String, String>("team2id", teamTwoId));
            params.add(new Pair<String, String>("token", prefManager.getToken()));
            params.add(new Pair<String, String>("type", bean.getType()));
            params.add(new Pair<String, String>("team1score", et_one_total.getText().toString()));
            params.add(new Pair<String, String>("team2score", et_two_total.getText().toString()));
            params.add(new Pair<String, String>("team1q1", et_one_qOne.getText().toString()));
            params.add(new Pair<String, String>("team1q2", et_one_qTwo.getText().toString()));
            params.add(new Pair<String, String>("team1q3", et_one_qThree.getText().toString()));
            params.add(new Pair<String, String>("team1q4", et_one_qFour.getText().toString()));
            params.add(new Pair<String, String>("team1overtimescore", et_one_ot.getText().toString()));
            params.add(new Pair<String, String>("team1t", et_one_total.getText().toString()));
            params.add(new Pair<String, String>("team2q1", et_two_qOne.getText().toString()));
            params.add(new Pair<String, String>("team2q2", et_two_qtwo.getText().toString()));
            params.add(new Pair<String, String>("team2q3", et_two_qthree.getText().toString()));
            params.add(new Pair<String, String>("team2q4", et_two_qfour.getText().toString()));
            params.add(new Pair<String, String>("team2overtimescore", et_two_ot.getText().toString()));
            params.add(new Pair<String, String>("team2t", et_two_total.getText().toString()));
            params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
            if (switchButtonLock.isChecked())
                params.add(new Pair<String, String>("locks", "1"));
            else
                params.add(new Pair<String, String>("locks", "0"));

            // Tagged RESULT_UPDATE_SCORE like the final save, so both save paths share the same
            // reply handling and result dialog.
            new AsyncVolleyRequest(getResources()
                    .getString(R.string.please_wait),
                    this, params,
                    this,
                    RESULT_UPDATE_SCORE, Request.Method.POST, false)
                    .execute(Config.championScoreEdit_url);

        } else {
            Toast.makeText(this,
                    getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
