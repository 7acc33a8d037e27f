/*
 * Edits one scheduled beach soccer match. The score record arrives as a serialized intent extra,
 * setData copies it into the form, and the team list for its division is fetched in the
 * background. Choosing regulation, overtime or penalty sets scoreType (0, 1, 2) and winnerPoints
 * (3, 2, 1), and score edits rerun setPoints, which gives winnerPoints to the side with the higher
 * running total and 0 to the other. The update button posts either a final score, with status 1
 * plus winner and loser, or a provisional one with status 0. Both posts report back through
 * completeTask, which shows a message dialog and, on success, closes the screen with
 * Utils.updateScoreDialogStatus set to 1.
 */
package com.lanlenor.eventmapwizard.manageevents.scheduling;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * Acts as its own click listener for every clickable view registered in initUI. It is also the
 * CompleteTaskListner1 that AsyncVolleyRequest calls back with the raw reply and the request code
 * the request was started with.
 */
public class EditScoreBeachSoccerActivity extends AppCompatActivity implements OnClickListener, CompleteTaskListner1 {

    /**
     * Score inputs for each team: regulation, overtime and penalty goals, plus the points fields
     * that setPoints fills in from them.
     */
    private EditText etOvertimeOne, etPenaltyTwo, etOvertimeTwo, etPenaltyOne, etPointsOne, etPointsTwo, etRegulationOne, etRegulationTwo;
    private Spinner spnFieldName;
    private SwitchCompat switchButtonLock, switchButtonScore;
    private TextView toolbar_title, txtDate, txtDivisionName, txtPoolName, txtTeamOneName, txtTeamTwoName, txtTime, txtUpdate;
    private ImageView backimageView, imgOvertime, imgPenalty, imgRegulation;
    private RelativeLayout relativeOvertime, relativePenalty, relativeRegulation;
    /**
     * Replaced in onCreate by the list from the FIELDNAME_LIST extra. setData adds a single "-"
     * when that list is empty, so the spinner has an item to show.
     */
    public ArrayList<String> fieldNames;
    /**
     * Filled by completeTask from the teams-by-division reply, and cleared at the start of each
     * parse.
     */
    public ArrayList<TeamByDivisionData> teams;
    public ConnectionDetector connectionDetector;
    /**
     * Score record from the UPDATESCORE extra. Its ids, team names, type and stored scores feed
     * both the form and both request bodies.
     */
    private ScoreBoardViewScheduleData bean;
    private String eventId;
    public PrefManager prefManager;
    /**
     * Body of the next request. Each score post replaces it with a fresh list, so the divisionid
     * pair added in onCreate is not carried into it.
     */
    public List<Pair<String, String>> requestParams;
    /**
     * scoreType is the mode sent to the server (0 regulation, 1 overtime, 2 penalty), and
     * winnerPoints is what setPoints gives the leading team in that mode (3, 2 or 1). The two are
     * set together, in setData and in setEdittextStatus.
     */
    public int scoreType, winnerPoints;

    /**
     * These request codes must match the literal case labels 1 and 0 in completeTask, which
     * switches on the numbers rather than on these fields.
     */
    public final int RESULT_GET_DIVISIONS_BY_TEAM;
    public final int RESULT_UPDATE_SCORE;


    /**
     * Runs before onCreate, so the helpers receive the activity before its layout or intent is
     * set. The lists start empty so that early size checks and clear calls find a list.
     */
    public EditScoreBeachSoccerActivity() {
        RESULT_UPDATE_SCORE = 0;
        RESULT_GET_DIVISIONS_BY_TEAM = 1;
        connectionDetector = new ConnectionDetector(this);
        prefManager = new PrefManager(this);
        requestParams = new ArrayList<>();
        fieldNames = new ArrayList<>();
        teams = new ArrayList<>();
    }

    /**
     * Static accessors through which the picker callbacks in onClick reach the date and time
     * labels of the given activity instance.
     */
    public static TextView getDateView(EditScoreBeachSoccerActivity updateScoreDialogActivity) {
        return updateScoreDialogActivity.txtDate;
    }

    public static TextView getTimeView(EditScoreBeachSoccerActivity updateScoreDialogActivity) {
        return updateScoreDialogActivity.txtTime;
    }

    /**
     * Handles each reply by the request code it was sent with: 1 rebuilds the team list and 0
     * shows the outcome of a score post. Any other code does nothing.
     */
    public void completeTask(String response, int requestCode) {
        switch (requestCode) {
            case 1: // RESULT_GET_DIVISIONS_BY_TEAM
                // The list is cleared before parsing, so a failed or unsuccessful response leaves
                // it empty rather than stale, and so does a reply that is not JSON.
                this.teams.clear();
                try {
                    // The reply is parsed with the app's API date format. A false success flag or
                    // an empty data list leaves teams empty.
                    TeamByDivisionMainObject bean = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(response, TeamByDivisionMainObject.class);
                    if (bean.getSuccess() && bean.getData().size() > 0) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            // Each entry is copied into a new TeamByDivisionData that holds only
                            // id, name and seeding.
                            TeamByDivisionData data = new TeamByDivisionData();
                            data.setId(bean.getData().get(i).getId());
                            data.setName(bean.getData().get(i).getName());
                            data.setSeeding(bean.getData().get(i).getSeeding());
                            this.teams.add(data);
                        }
                    }
                    // Both the normal path and the catch end with break, so this case never runs
                    // on into the score-update case below.
                    break;
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                    break;
                }


            case 0: // RESULT_UPDATE_SCORE

                try {
                    // An empty or malformed reply throws here and is only logged. No dialog then
                    // appears and the screen stays open.
                    UpdateScoreBean bean = new Gson().fromJson(response, UpdateScoreBean.class);
                    boolean success = bean.getSuccess();
                    dialogUpdateScoreMessage(bean.getMessage(),success);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    /**
     * Shows the server message in a dialog that cannot be cancelled, so the user must press OK. On
     * success the screen closes; on failure only the dialog is dismissed, and the entered scores
     * stay in place for another try.
     */
    public void dialogUpdateScoreMessage(String message, final boolean success) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        ((TextView) dialog.findViewById(R.id.txtDialogMsg)).setText(message);
        ((TextView) dialog.findViewById(R.id.txtDialogOk)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (success) {
                    dialog.dismiss();
                    // The static flag is set to 1 here and to 0 in onBackPressed. The back image
                    // in onClick finishes without touching it.
                    Utils.updateScoreDialogStatus = 1;
                    EditScoreBeachSoccerActivity.this.finish();
                    EditScoreBeachSoccerActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                    return;
                }

                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sends the score as final (status 1) with winner, loser and points. Winner and loser are
     * derived from the points fields before the connectivity check, so they reflect whatever
     * setPoints last wrote there.
     */
    public void finalScoreApiCall() {
        String winner_id = getWinnerId();
        String winner_team = getWinnerTeam();
        String looser_team = getLooserTeam();

        if (connectionDetector.isConnectingToInternet()) {

            requestParams = new ArrayList<>();
            requestParams.add(new Pair("divisionid", bean.getDivisionid()));
            requestParams.add(new Pair("eventid", eventId));

            // setData puts "-" into an empty list, so this branch normally reads the spinner's
            // selection. The literal "-" covers a list that is still empty.
            if (fieldNames.size() > 0) {
                requestParams.add(new Pair("fieldname", spnFieldName.getSelectedItem().toString()));
            } else {
                requestParams.add(new Pair("fieldname", "-"));
            }

            requestParams.add(new Pair("id", String.valueOf(bean.getId())));
            requestParams.add(new Pair("looserteam", looser_team));
            // poolid is always sent empty.
            requestParams.add(new Pair("poolid", ""));

            requestParams.add(new Pair("scoredate", txtDate.getText().toString()));
            requestParams.add(new Pair("scoretime", txtTime.getText().toString()));

            // scoreType is sent as 0, 1 or 2, not as the option numbers 1 to 3 used by
            // setEdittextStatus and setPoints.
            requestParams.add(new Pair("scoretype", String.valueOf(scoreType)));
            requestParams.add(new Pair("status", "1"));

            requestParams.add(new Pair("team1id", bean.getTeam1id()));
            requestParams.add(new Pair("team1score", etRegulationOne.getText().toString()));

            requestParams.add(new Pair("team2id", bean.getTeam2id()));
            requestParams.add(new Pair("team2score", etRegulationTwo.getText().toString()));

            requestParams.add(new Pair("token", prefManager.getToken()));
            // The final post uses the record's own type, while updateScoreApiTournaments always
            // sends "division".
            requestParams.add(new Pair("type", bean.getType()));
            requestParams.add(new Pair("winnerid", winner_id));

            requestParams.add(new Pair("winnerteam", winner_team));

            // Points are sent as the text in the points fields, which setPoints keeps at "0" or at
            // winnerPoints.
            requestParams.add(new Pair("team1point", etPointsOne.getText().toString()));
            requestParams.add(new Pair("team2point", etPointsTwo.getText().toString()));

            // Both posts carry the device's time zone offset alongside the date and time labels.
            requestParams.add(new Pair("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));


            // Overtime scores are sent when scoreType is 1 or 2, and penalty scores only when it
            // is 2. In penalty mode the overtime fields stay editable and count toward the sum.
            if (scoreType == 1 || scoreType == 2) {
                requestParams.add(new Pair("team1overtimescore", etOvertimeOne.getText().toString()));
                requestParams.add(new Pair("team2overtimescore", etOvertimeTwo.getText().toString()));

            }

            if (scoreType == 2) {
                requestParams.add(new Pair("team1pkscore", etPenaltyOne.getText().toString()));
                requestParams.add(new Pair("team2pkscore", etPenaltyTwo.getText().toString()));

            }

            // The lock state is read from the switch at send time, so a toggle made after loading
            // is what gets sent.
            if (switchButtonLock.isChecked()) {
                requestParams.add(new Pair("locks", "1"));
            } else {
                requestParams.add(new Pair("locks", "0"));
            }


            // The reply comes back asynchronously through completeTask with RESULT_UPDATE_SCORE.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(new String[]{Config.updateScore_url});

        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns team one's name only when its points are strictly lower, and team two's name
     * otherwise. Non-numeric points text throws inside the try and yields "".
     */
    public String getLooserTeam() {
        try {
            int pointOne = Integer.parseInt(etPointsOne.getText().toString());
            int pointTwo = Integer.parseInt(etPointsTwo.getText().toString());
            String userTeam_one = bean.getTeam1name();
            String userTeam_two = bean.getTeam2name();

            if (pointOne < pointTwo) {
                return userTeam_one;
            } else {
                return userTeam_two;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Returns team one's id when its points are strictly higher, and team two's id otherwise.
     * Unparsable points give "". For example, points "3" and "0" return getTeam1id().
     */
    public String getWinnerId() {
        try {
            int pointOne = Integer.parseInt(etPointsOne.getText().toString());
            int pointTwo = Integer.parseInt(etPointsTwo.getText().toString());
            String userTeam_one = bean.getTeam1id();
            String userTeam_two = bean.getTeam2id();

            if (pointOne > pointTwo) {
                return userTeam_one;
            } else {
                return userTeam_two;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Uses the same comparison as getWinnerId but returns a team name. Unparsable points give "".
     */
    public String getWinnerTeam() {
        try {
            int pointOne = Integer.parseInt(etPointsOne.getText().toString());
            int pointTwo = Integer.parseInt(etPointsTwo.getText().toString());
            String userTeam_one = bean.getTeam1name();
            String userTeam_two = bean.getTeam2name();

            if (pointOne > pointTwo) {
                return userTeam_one;
            } else {
                return userTeam_two;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Binds every view field and registers this activity as the click listener. It must run after
     * setContentView and before setData, which writes into these views. The switches get no
     * listener here, because onCreate attaches the lock listener only after setData.
     */
    public void initUI() {

        backimageView = (ImageView) findViewById(R.id.backimageView);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.edit_schedule));
        spnFieldName = (Spinner) findViewById(R.id.spnFieldName);

        txtDate = (TextView) findViewById(R.id.txtDate);
        txtDivisionName = (TextView) findViewById(R.id.txtDivisionName);
        txtPoolName = (TextView) findViewById(R.id.txtPoolName);
        txtTime = (TextView) findViewById(R.id.txtTime);


        txtTeamOneName = (TextView) findViewById(R.id.txtTeamOneName);
        txtTeamTwoName = (TextView) findViewById(R.id.txtTeamTwoName);
        txtUpdate = (TextView) findViewById(R.id.txtUpdate);

        switchButtonScore = (SwitchCompat) findViewById(R.id.switchButtonScore);


        //setting listeners
        backimageView.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);

        KeyBoardUtils.hideKeyboard(this);


        // Score Label Editable Information Set
        imgRegulation = (ImageView) findViewById(R.id.imgRegulation); // For Regulation
        imgOvertime = (ImageView) findViewById(R.id.imgOvertime); // For Overtime
        imgPenalty = (ImageView) findViewById(R.id.imgPenalty); // For Penalty
        etPointsOne = (EditText) findViewById(R.id.etPointsOne); // For Points Team One
        etPointsTwo = (EditText) findViewById(R.id.etPointsTwo); // For Points Team Two

        relativePenalty = (RelativeLayout) findViewById(R.id.relativePenalty); // for Penalty
        relativeOvertime = (RelativeLayout) findViewById(R.id.relativeOvertime); // For Otime
        relativeRegulation = (RelativeLayout) findViewById(R.id.relativeRegulation); // For Regulation

        etRegulationOne = (EditText) findViewById(R.id.etRegulationOne); // For Regulation edittext team one
        etRegulationTwo = (EditText) findViewById(R.id.etRegulationTwo); // For Regulation edittext team two

        etOvertimeOne = (EditText) findViewById(R.id.etOvertimeOne); // for OverTime team one
        etOvertimeTwo = (EditText) findViewById(R.id.etOvertimeTwo); // for OverTime team two

        etPenaltyOne = (EditText) findViewById(R.id.etPenaltyOne); // for Penalty team one
        etPenaltyTwo = (EditText) findViewById(R.id.etPenaltyTwo); // for Penalty team two

        // Set Listeners
        relativePenalty.setOnClickListener(this);
        relativeOvertime.setOnClickListener(this);
        relativeRegulation.setOnClickListener(this);

        switchButtonLock = (SwitchCompat) findViewById(R.id.switchButtonLock);

    }

    /**
     * System back sets the static flag to 0 before closing, with the same slide transition as the
     * other exits.
     */
    @Override
    public void onBackPressed() {
        Utils.updateScoreDialogStatus = 0;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }


    /**
     * Routes clicks from the views registered in initUI. The Calendar snapshot gives the pickers
     * today's date and the current time as starting values, not the values already shown in the
     * labels.
     */
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);

        Calendar mcurrentTime = Calendar.getInstance();
        switch (v.getId()) {
            case R.id.backimageView:
                backimageView.startAnimation(animation);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            // Each mode row marks its own radio image and passes its option (3 penalty, 2
            // overtime, 1 regulation) to setEdittextStatus, which sets the mode fields and
            // recomputes the points.
            case R.id.relativePenalty:
                imgRegulation.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgOvertime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgPenalty.setImageResource(R.drawable.ic_action_selected_radio);
                setEdittextStatus(3);
                break;
            case R.id.relativeOvertime:
                imgRegulation.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgOvertime.setImageResource(R.drawable.ic_action_selected_radio);
                imgPenalty.setImageResource(R.drawable.ic_action_outerradiobtn);
                setEdittextStatus(2);
                break;
            case R.id.relativeRegulation:
                imgRegulation.setImageResource(R.drawable.ic_action_selected_radio);
                imgOvertime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgPenalty.setImageResource(R.drawable.ic_action_outerradiobtn);
                setEdittextStatus(1);
                break;
            case R.id.txtDate:
                int year = mcurrentTime.get(Calendar.YEAR);
                int month = mcurrentTime.get(Calendar.MONTH);
                int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                        // DatePicker months start at 0, hence the +1. The label gets
                        // month/day/year without zero padding, so month 0 and day 5 show as 1/5/
                        // followed by the year.
                        EditScoreBeachSoccerActivity.getDateView(EditScoreBeachSoccerActivity.this).setText((selectedMonth + 1) + "/" + selectedDay + "/" + selectedYear);
                    }
                }, year, month, day);
                mDatePicker.show();
                break;

            case R.id.txtTime:
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        String am_pm;

                        // Converts the 24-hour picker value to 12-hour form: 15 becomes 3 PM, 0
                        // becomes 12 AM, 12 stays 12 PM, and 1 to 11 stay AM.
                        if (selectedHour > 12) {
                            am_pm = "PM";
                            selectedHour -= 12;

                        } else if (selectedHour == 0) {
                            am_pm = "AM";
                            selectedHour += 12;
                        } else if (selectedHour == 12) {
                            am_pm = "PM";
                        } else {

                            am_pm = "AM";
                        }
                        // Both numbers are padded to two digits, so hour 3 and minute 5 give
                        // "03:05 PM".
                        EditScoreBeachSoccerActivity.getTimeView(EditScoreBeachSoccerActivity.this).setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute) + " " + am_pm); //set the selected Hour in textview
                    }
                }, hour, minute, false); // 12 hour time
                mTimePicker.show();

                break;

            case R.id.txtUpdate:
                try {
                    // both points at zero means no winner has been decided

                    if (etPointsOne.getText().toString().equals("0") && (etPointsTwo.getText().toString()).equals("0")) {
                        Utils.dialogMessage(this, getResources().getString(R.string.please_decide_winner));
                    } else {
                        // The score switch picks the request: checked sends a final result and
                        // unchecked a provisional update. The zero check above compares text, so
                        // only fields reading exactly "0" block the post. Any exception here is
                        // only logged.
                        if (switchButtonScore.isChecked()) {
                            finalScoreApiCall();
                        } else {
                            updateScoreApiTournaments();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();

                }
        }
    }


    /**
     * Order matters here. Views are bound before the extras are read, setData runs before any
     * watcher or lock listener is attached, and the team request starts only when a connection is
     * reported.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beachsoccer_editscore);

        // Status bar colouring needs API 21, so older devices keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        initUI();
        Intent intent = getIntent();
        // eventId is sent with both kinds of score post.
        eventId = intent.getStringExtra("EVENTID");

        // Replaces the empty list made in the constructor with the list passed in the intent.
        fieldNames = intent.getStringArrayListExtra("FIELDNAME_LIST");
        bean = (ScoreBoardViewScheduleData) intent.getSerializableExtra("UPDATESCORE");

        // Sends only divisionid. The team list arrives later through completeTask with
        // RESULT_GET_DIVISIONS_BY_TEAM.
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair("divisionid", bean.getDivisionid()));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false).execute(new String[]{Config.TeamsbyDivision_url});
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // A malformed record, such as a non-numeric status or locks value, stops setData partway.
        // The exception is only logged, and the fields after that point keep their layout values.
        try {
            setData();
        } catch (Exception e2) {
            e2.printStackTrace();
        }


        // The watchers are attached after setData, so the setText calls in setData do not trigger
        // recomputation; setData calls setPoints itself. The regulation watchers pass the current
        // mode (scoreType + 1); the others pass the mode tied to their own field.
        etRegulationOne.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // An empty field is skipped, so clearing a box to retype does not recompute. The
            // points keep their last value until a digit is entered.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    setPoints(scoreType + 1/* Points */);
                }
            }
        });

        etRegulationTwo.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    setPoints(scoreType + 1/* Points */);

                }


            }
        });

        etOvertimeOne.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    setPoints(2/* Points */);

                }

            }
        });

        etOvertimeTwo.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    setPoints(2/* Points */);

                }

            }
        });
        etPenaltyOne.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    setPoints(3/* Points */);

                }

            }
        });

        etPenaltyTwo.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    setPoints(3/* Points */);

                }

            }
        });


        // Attached after setData so that the setChecked call there does not fire it; setData calls
        // setLocks directly instead.
        switchButtonLock.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLocks();
            }
        });


    }

    /**
     * Copies the record into the form and selects the saved mode. Null scores are shown as "0" so
     * that setPoints can parse every field.
     */
    public void setData() {

        ArrayAdapter<String> dataAdapter;


        // The adapter is built over fieldNames itself, so an empty list gains a single "-" entry
        // that the spinner then shows.
        if (fieldNames.size() > 0) {
            dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, fieldNames);
        } else {
            fieldNames.add("-");
            dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, fieldNames);
        }
        spnFieldName.setAdapter(dataAdapter);

        txtDate.setText(bean.getScoredate());

        if (bean.getDivisionname().length() > 0) {
            txtDivisionName.setText(bean.getDivisionname());
        } else {
            txtDivisionName.setText(getResources().getString(R.string.division));
        }

        // A null or empty pool name falls back to the placeholder string.
        if (bean.getPoolname() != null && bean.getPoolname().length() > 0) {
            txtPoolName.setText(bean.getPoolname());
        } else {
            txtPoolName.setText(getResources().getString(R.string.pool_name));
        }

        txtTime.setText(bean.getScoretime());

        txtTeamOneName.setText(bean.getTeam1name());
        txtTeamTwoName.setText(bean.getTeam2name());

        // final score switch button status change
        if (Integer.parseInt(bean.getStatus()) == 1) {
            // Only a status of 1 turns the final-score switch on. Other numbers leave the switch
            // as the layout set it.
            switchButtonScore.setChecked(true);
        }
        // regulation score team one
        if (bean.getTeam1score() != null) {
            // A null score becomes "0" here.
            etRegulationOne.setText(bean.getTeam1score());
        } else {
            etRegulationOne.setText("0");
        }

        //regulation score team two
        if (bean.getTeam2score() != null) {
            etRegulationTwo.setText(bean.getTeam2score());
        } else {
            etRegulationTwo.setText("0");
        }

        //overtime team one
        if (bean.getTeam1overtimescore() != null) {
            etOvertimeOne.setText(bean.getTeam1overtimescore());
        } else {
            etOvertimeOne.setText("0");
        }

        // overtime team two
        if (bean.getTeam2overtimescore() != null) {
            etOvertimeTwo.setText(bean.getTeam2overtimescore());
        } else {
            etOvertimeTwo.setText("0");
        }
        // penalty team one
        if (bean.getTeam1pkscore() != null) {
            etPenaltyOne.setText(bean.getTeam1pkscore());
        } else {
            etPenaltyOne.setText("0");
        }

        // penalty team two
        if (bean.getTeam2pkscore() != null) {
            etPenaltyTwo.setText(bean.getTeam2pkscore());
        } else {
            etPenaltyTwo.setText("0");
        }

        // getting score type
        if (bean.getScoretype() != null) {
            // Each saved mode mirrors setEdittextStatus but keeps the stored overtime and penalty
            // values instead of zeroing them. A null or unknown score type selects no mode, which
            // leaves scoreType and winnerPoints at 0.
            switch (bean.getScoretype()) {
                case "0":
                    imgRegulation.setImageResource(R.drawable.ic_action_selected_radio);
                    imgOvertime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgPenalty.setImageResource(R.drawable.ic_action_outerradiobtn);
                    etOvertimeOne.setEnabled(false);
                    etOvertimeTwo.setEnabled(false);
                    etPenaltyOne.setEnabled(false);
                    etPenaltyTwo.setEnabled(false);
                    scoreType = 0;
                    winnerPoints =3;
                    // setPoints takes the option number, which is scoreType + 1.
                    setPoints(1);
                    break;

                case "1":
                    imgRegulation.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgOvertime.setImageResource(R.drawable.ic_action_selected_radio);
                    imgPenalty.setImageResource(R.drawable.ic_action_outerradiobtn);
                    etOvertimeOne.setEnabled(true);
                    etOvertimeTwo.setEnabled(true);
                    etPenaltyOne.setEnabled(false);
                    etPenaltyTwo.setEnabled(false);
                    scoreType = 1;
                    winnerPoints =2;
                    setPoints(2);
                    break;

                case "2":
                    imgRegulation.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgOvertime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgPenalty.setImageResource(R.drawable.ic_action_selected_radio);
                    etOvertimeOne.setEnabled(true);
                    etOvertimeTwo.setEnabled(true);
                    etPenaltyOne.setEnabled(true);
                    etPenaltyTwo.setEnabled(true);
                    scoreType = 2;
                    winnerPoints = 1;
                    setPoints(3);
                    break;
            }
        }

        // locks
        if (Integer.parseInt(bean.getLocks()) == 1) {
            // Only a locks value of 1 checks the switch. setLocks then applies the matching
            // enabled state either way.
            switchButtonLock.setChecked(true);

        }
        // set lock
        setLocks();

    }


    /**
     * Option 1, 2 or 3 selects regulation, overtime or penalty. The setText calls fire the
     * overtime and penalty watchers while scoreType and winnerPoints still hold the previous mode,
     * so those interim points can use old values. The closing setPoints(option) overwrites them
     * with the new mode's result. Options outside 1 to 3 change nothing here and are ignored by
     * setPoints.
     */
    public void setEdittextStatus(int option) {
        switch (option) {
            case 1:
                etOvertimeOne.setEnabled(false);
                etOvertimeTwo.setEnabled(false);
                etPenaltyOne.setEnabled(false);
                etPenaltyTwo.setEnabled(false);
                // Leaving a mode zeroes the scores it no longer counts, so later sums in setPoints
                // ignore them.
                etOvertimeOne.setText("0");
                etOvertimeTwo.setText("0");
                etPenaltyOne.setText("0");
                etPenaltyTwo.setText("0");
                scoreType =0;
                winnerPoints = 3;
                break;

            case 2:
                etOvertimeOne.setEnabled(true);
                etOvertimeTwo.setEnabled(true);
                etPenaltyOne.setEnabled(false);
                etPenaltyTwo.setEnabled(false);
                etPenaltyOne.setText("0");
                etPenaltyTwo.setText("0");
                scoreType =1;
                winnerPoints = 2;


                break;

            case 3:
                // Penalty mode keeps the current overtime and penalty values rather than resetting
                // them.
                etOvertimeOne.setEnabled(true);
                etOvertimeTwo.setEnabled(true);
                etPenaltyOne.setEnabled(true);
                etPenaltyTwo.setEnabled(true);
                scoreType = 2;
                winnerPoints =1;
                break;
        }
        setPoints(option);
    }

    /**
     * A checked lock disables the field spinner and the date and time labels, and greys their
     * text. Score fields stay editable either way.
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
     * value is the mode option: 1 is regulation, 2 is regulation plus overtime, 3 is all three.
     * The team with the higher total gets winnerPoints and a bold name; the other gets "0" and
     * normal weight. A tie gives both "0" and no bold. Any non-numeric or empty field throws
     * NumberFormatException, which is only logged, so points and fonts keep their previous state.
     */
    public void setPoints(int value/*check score type*/) {
        try {
            // On change bold font win team score and other line not bold set
            Typeface boldDefaultFont = Typeface.defaultFromStyle(Typeface.BOLD); // Bold font
            Typeface defaultFont= Typeface.defaultFromStyle(Typeface.NORMAL); // Not Bold font

            switch (value) {
                case 1:
                    // Example in regulation mode (winnerPoints 3): 4 to 2 sets the points to "3"
                    // and "0" and bolds team one.
                    int regulationFirst = Integer.parseInt(etRegulationOne.getText().toString());
                    int regulationSecond = Integer.parseInt(etRegulationTwo.getText().toString());

                    if (regulationFirst > regulationSecond) {
                        etPointsOne.setText(String.valueOf(winnerPoints));
                        etPointsTwo.setText("0");

                        //Set Bold font
                        txtTeamOneName.setTypeface(boldDefaultFont);
                        txtTeamTwoName.setTypeface(defaultFont);

                    } else if (regulationFirst == regulationSecond) {
                        etPointsOne.setText("0");
                        etPointsTwo.setText("0");

                        /// Regulation score adding equals
                        txtTeamOneName.setTypeface(defaultFont);
                        txtTeamTwoName.setTypeface(defaultFont);

                    } else {
                        etPointsOne.setText("0");
                        etPointsTwo.setText(String.valueOf(winnerPoints));
                        txtTeamTwoName.setTypeface(boldDefaultFont);
                        txtTeamOneName.setTypeface(defaultFont);
                    }
                    break;


                case 2:
                    // Example in overtime mode (winnerPoints 2): regulation 2 to 2 with overtime 1
                    // to 0 gives sums of 3 and 2, so team one gets "2".
                    int sumRegulationOvertimeOne = Integer.parseInt(etRegulationOne.getText().toString()) + Integer.parseInt(etOvertimeOne.getText().toString());
                    int sumRegulationOvertimeTow = Integer.parseInt(etRegulationTwo.getText().toString()) + Integer.parseInt(etOvertimeTwo.getText().toString());

                    if (sumRegulationOvertimeOne > sumRegulationOvertimeTow) {
                        etPointsOne.setText(String.valueOf(winnerPoints));
                        etPointsTwo.setText("0");


                        txtTeamOneName.setTypeface(boldDefaultFont);
                        txtTeamTwoName.setTypeface(defaultFont);
                    } else if (sumRegulationOvertimeOne == sumRegulationOvertimeTow) {
                        etPointsOne.setText("0");
                        etPointsTwo.setText("0");

                        txtTeamOneName.setTypeface(defaultFont);
                        txtTeamTwoName.setTypeface(defaultFont);
                    } else {
                        etPointsOne.setText("0");
                        etPointsTwo.setText(String.valueOf(winnerPoints));

                        txtTeamOneName.setTypeface(defaultFont);
                        txtTeamTwoName.setTypeface(boldDefaultFont);
                    }
                    break;

                case 3:
                    // Example in penalty mode (winnerPoints 1): 2+0+3 against 2+0+4 gives 5 and 6,
                    // so team two gets "1" and is bolded.
                    int sum_penalty_one = Integer.parseInt(etRegulationOne.getText().toString()) + Integer.parseInt(etOvertimeOne.getText().toString()) + Integer.parseInt(etPenaltyOne.getText().toString());
                    int sum_penalty_two = Integer.parseInt(etRegulationTwo.getText().toString()) + Integer.parseInt(etOvertimeTwo.getText().toString()) + Integer.parseInt(etPenaltyTwo.getText().toString());

                    if (sum_penalty_one > sum_penalty_two) {
                        etPointsOne.setText(String.valueOf(winnerPoints));
                        etPointsTwo.setText("0");


                        txtTeamOneName.setTypeface(boldDefaultFont);
                        txtTeamTwoName.setTypeface(defaultFont);

                    } else if (sum_penalty_one == sum_penalty_two) {
                        etPointsOne.setText("0");
                        etPointsTwo.setText("0");

                        txtTeamOneName.setTypeface(defaultFont);
                        txtTeamTwoName.setTypeface(defaultFont);
                    } else {
                        etPointsOne.setText("0");
                        etPointsTwo.setText(String.valueOf(winnerPoints));

                        txtTeamOneName.setTypeface(defaultFont);
                        txtTeamTwoName.setTypeface(boldDefaultFont);
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // update score call api tournaments
    public void updateScoreApiTournaments() {
        // Sends a provisional update: status 0, type always "division" and winnerid empty, with no
        // loser, winner name or points pairs. completeTask handles the reply the same way as for
        // the final post.
        if (connectionDetector.isConnectingToInternet()) {

            requestParams = new ArrayList<>();
            requestParams.add(new Pair("eventid", eventId));
            requestParams.add(new Pair("divisionid", bean.getDivisionid()));

            if (fieldNames.size() > 0) {
                requestParams.add(new Pair("fieldname", spnFieldName.getSelectedItem().toString()));
            } else {
                requestParams.add(new Pair("fieldname", "-"));
            }
            requestParams.add(new Pair("id", String.valueOf(bean.getId())));
            requestParams.add(new Pair("poolid", ""));

            requestParams.add(new Pair("scoredate", txtDate.getText().toString()));
            requestParams.add(new Pair("scoretime", txtTime.getText().toString()));

            requestParams.add(new Pair("scoretype", String.valueOf(scoreType)));
            requestParams.add(new Pair("status", "0"));

            requestParams.add(new Pair("team1id", bean.getTeam1id()));
            requestParams.add(new Pair("team1score", etRegulationOne.getText().toString()));


            requestParams.add(new Pair("team2id", bean.getTeam2id()));
            requestParams.add(new Pair("team2score", etRegulationTwo.getText().toString()));

            requestParams.add(new Pair("token", prefManager.getToken()));
            requestParams.add(new Pair("type", "division"));
            requestParams.add(new Pair("winnerid", ""));

            requestParams.add(new Pair("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));


            if (scoreType == 1 || scoreType == 2) {
                requestParams.add(new Pair("team1overtimescore", etOvertimeOne.getText().toString()));
                requestParams.add(new Pair("team2overtimescore", etOvertimeTwo.getText().toString()));

            }

            if (scoreType == 2) {
                requestParams.add(new Pair("team1pkscore", etPenaltyOne.getText().toString()));
                requestParams.add(new Pair("team2pkscore", etPenaltyTwo.getText().toString()));

            }

            // The lock flag is sent with both kinds of post, so a provisional update also carries
            // the switch state.
            if (switchButtonLock.isChecked()) {
                requestParams.add(new Pair("locks", "1"));
            } else {
                requestParams.add(new Pair("locks", "0"));
            }


            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(new String[]{Config.updateScore_url});

        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
