/*
 * Shows an event's game schedule as a sectioned list that can be grouped by time, field, division
 * or team, and sends a tapped game to a score-editing screen. Each resume fetches the schedule,
 * and completeTask copies the parsed games into scheduleData. It then rebuilds the list for the
 * grouping mode remembered in PrefManager. A rebuild runs divideDataSection or
 * divideDataSectionForTime into sectionedData, then getFinalList inserts ListSection headers into
 * finalList, which backs a new EditScoreAdapter. The grouping radios, the search box and an
 * optional banner ad all share this state, along with a one-time hint dialog.
 */
package com.lanlenor.eventmapwizard.manageevents.scorekeeping;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.activity.ViewEventMapActivity;
import com.lanlenor.eventmapwizard.adapter.EditScoreAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SKEditScheduleSoccerOtherActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, ADListListner {

    /**
     * View references bound in initUI; they are null until onCreate has called it, so nothing may
     * touch them earlier.
     */
    private ImageView scoreboard_backimageView, scoreboard_refresh;
    private TextView scoreboard_title;
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private ImageView imgTime, imgField, imgDivision, imgTeam;
    private ListView listview_ScoreBoard_viewSchedulecore;
    private Button btnViewmap_scheduleScore;
    private EditText et_score_Search;
    private ImageView img_score_close;

    /**
     * Static accessor used by the search box's editor-action listener to reach the close icon of a
     * given instance.
     */
    public static ImageView getImgScoreClose(SKEditScheduleSoccerOtherActivity activity) {
        return activity.img_score_close;
    }

    /**
     * Sport id from the launching intent; the item-click handler compares it to Utils.event_soccer
     * to pick the soccer edit screen.
     */
    public String eventSportId;
    /**
     * Grouping mode, one of "Time", "Field", "Division" or "Team"; read from PrefManager in
     * onCreate and written back whenever a grouping radio is tapped, so the choice survives
     * restarts.
     */
    public String dataType;
    /**
     * Compared to the league string resource on item click; a match routes every game to the
     * league edit screen, whatever the sport.
     */
    public String eventMethod;
    public String eventId, eventName;
    /**
     * Request code passed to AsyncVolleyRequest and matched in completeTask; the refresh button
     * passes a literal 0, which lands in the same case.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0;
    /**
     * Static, so the checkbox state of the hint dialog is shared by every instance for the life of
     * the process and is not reloaded from PrefManager.
     */
    public static int _CheckeboxStatus;
    /**
     * These helpers take the activity as their Context while the instance is still being built,
     * before onCreate runs; they are only used from onCreate onward.
     */
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    public AdListAPI adListApi = new AdListAPI(this, this);
    /**
     * Shared parameter list handed to both the GET request in onResume and the POST from the
     * refresh button; refresh appends to it.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<Pair<String, String>>();
    /**
     * Adapter backing list: ListSection header rows mixed with game rows, rebuilt in place by
     * getFinalList and searchDataList.
     */
    public List<ListData> finalList = new ArrayList<>();
    public Boolean success;
    public String message;
    /**
     * Games copied from the last successful response; cleared at the start of each response, and
     * the source for every regrouping.
     */
    public ArrayList<ScoreBoardViewScheduleData> scheduleData = new ArrayList<ScoreBoardViewScheduleData>();
    /**
     * Per-mode working copy built from scheduleData by the divide methods and then sorted and
     * headed by getFinalList.
     */
    public ArrayList<ScoreBoardViewScheduleData> sectionedData = new ArrayList<ScoreBoardViewScheduleData>();
    public ArrayList<String> sections = new ArrayList<String>();
    /**
     * Distinct grouping keys met during the last divide pass, recorded in first-seen order.
     */
    public ArrayList<String> seenSectionKeys = new ArrayList<String>();
    /**
     * Header titles already emitted during the current getFinalList or searchDataList pass, so
     * each title gets one header.
     */
    public ArrayList<String> seenTitles = new ArrayList<String>();
    /**
     * Both formats are pinned to Locale.US so the "aa" marker parses as AM/PM on devices with any
     * default locale; the combined pattern expects the schedule date, a space, then a 12-hour
     * time.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    public EditScoreAdapter adapter;


    /**
     * Binds views, reads the event extras, starts the banner-ad request and wires list taps and
     * search. getExtras() is dereferenced directly, so the activity must be started with an extras
     * bundle carrying the four EVENT_ keys.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard_viewschedulescore);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        initUI();
        dataType = prefManager.getViewScheduleDataType();
        Bundle intentData = getIntent().getExtras();
        eventMethod = intentData.getString("EVENT_METHOD");
        eventSportId = intentData.getString("EVENT_SPOTID");
        eventId = intentData.getString("EVENT_ID");
        eventName = intentData.getString("EVENT_NAME");
        scoreboard_title.setText(eventName);
        adListApi.apiCallAdList("EditViewSchedule", prefManager.getUserId(), eventId);

        // Routing order matters: league events win first, then soccer by sport id, and anything
        // else goes to the generic edit screen; all three receive the event id and the tapped
        // game.
        listview_ScoreBoard_viewSchedulecore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null eventMethod, or a null eventSportId on a non-league event, raises a
                // NullPointerException that is swallowed here, so the tap does nothing.
                try {
                    ScoreBoardViewScheduleData data = (ScoreBoardViewScheduleData) parent.getItemAtPosition(position);
                    if (eventMethod.equals(getResources().getString(R.string.league))) {
                        Intent intent = new Intent(SKEditScheduleSoccerOtherActivity.this, SKEditScoreLeagueActivity.class);
                        intent.putExtra("EVENTID", eventId);
                        intent.putExtra("UPDATESCORE", data);
                        startActivity(intent);
                    } else if (eventSportId.equals(Utils.event_soccer)) {
                        Intent intent = new Intent(SKEditScheduleSoccerOtherActivity.this, SKEditscoreSoccerActivity.class);
                        intent.putExtra("EVENTID", eventId);
                        intent.putExtra("UPDATESCORE", data);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SKEditScheduleSoccerOtherActivity.this, SKEditScoreOtherActivity.class);
                        intent.putExtra("EVENTID", eventId);
                        intent.putExtra("UPDATESCORE", data);
                        startActivity(intent);
                    }
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (NullPointerException nullPointerException) {
                }
            }
        });


        // Each keystroke filters the current adapter. Before the first response has built an
        // adapter this throws, and the exception is caught and only logged.
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    adapter.filter(charSequence.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The keyboard's search action hides the close icon and the keyboard; it returns true to
        // consume the action, while other actions fall through to the default handling.
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SKEditScheduleSoccerOtherActivity.getImgScoreClose(SKEditScheduleSoccerOtherActivity.this).setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Uses the same exit transition as the back arrow handled in onClick.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * Runs on every resume, including the return from an edit-score screen, so the list reflects
     * newly saved scores. The query string carries the session token, username, event id and the
     * device's timezone offset in minutes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (connectionDetector.isConnectingToInternet()) {
            String url = Config.scorekeeper_getschedule_url + "?token=" + prefManager.getToken() + "&username=" + MyConstants.username
                    + "&eventid=" + eventId + "&timezone_offset_minutes=" + Utils.getTimeZoneOffsetInMinutes();
            AsyncVolleyRequest request = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                    this, requestParams, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false);
            request.execute(url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // The hint dialog needs both the in-memory Utils flag set to 1 and the stored "don't show
        // again" preference still 0; ticking the box in the dialog stores 1 and suppresses it on
        // later resumes.
        if (Utils.updateScoreDialogStatus == 1 && prefManager.getUpdateScoreDialogStatus() == 0) {
            dialogUpdateScoreMsg();
        }
    }

    /**
     * Callback for both schedule requests. It rebuilds scheduleData from the JSON and then
     * regroups by the current dataType. When no games end up in scheduleData, no branch of the
     * inner switch runs and the list view keeps whatever adapter it had.
     */
    @Override
    public void completeTask(String result, int requestType) {
        switch (requestType) {
            case RESULT_GET_SCHEDULE_SCORE:
                scheduleData.clear();
                try {
                    // The Gson date format comes from Utils.apiDateFormate; pretty printing
                    // affects only serialization and has no effect on this parse.
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardViewScheduleMainObject object = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    success = object.getSuccess();
                    // success is a Boolean, so a response without the flag unboxes to a
                    // NullPointerException, which the catch below absorbs.
                    if (success && object.getData().size() > 0) {
                        // Each game is copied field by field into a fresh object, and the two Date
                        // fields are derived locally from the schedule date and time strings.
                        for (int i = 0; i < object.getData().size(); i++) {
                            ScoreBoardViewScheduleData data = new ScoreBoardViewScheduleData();
                            data.setId(object.getData().get(i).getId());
                            data.setScoredate(object.getData().get(i).getScoredate());
                            data.setFieldname(object.getData().get(i).getFieldname());
                            data.setTeam1id(object.getData().get(i).getTeam1id());
                            data.setTeam2id(object.getData().get(i).getTeam2id());
                            data.setScoretime(object.getData().get(i).getScoretime());
                            data.setTeam1name(object.getData().get(i).getTeam1name());
                            data.setTeam1score(object.getData().get(i).getTeam1score());
                            data.setTeam2name(object.getData().get(i).getTeam2name());
                            data.setTeam2score(object.getData().get(i).getTeam2score());
                            data.setStatus(object.getData().get(i).getStatus());
                            data.setPoolid(object.getData().get(i).getPoolid());
                            data.setPoolname(object.getData().get(i).getPoolname());
                            data.setDivisionid(object.getData().get(i).getDivisionid());
                            data.setDivisionname(object.getData().get(i).getDivisionname());
                            data.setTimeupdated(object.getData().get(i).getTimeupdated());
                            data.setTeam1overtimescore(object.getData().get(i).getTeam1overtimescore());
                            data.setTeam2overtimescore(object.getData().get(i).getTeam2overtimescore());
                            data.setTeam1pkscore(object.getData().get(i).getTeam1pkscore());
                            data.setTeam2pkscore(object.getData().get(i).getTeam2pkscore());
                            data.setTeam1point(object.getData().get(i).getTeam1point());
                            data.setTeam2point(object.getData().get(i).getTeam2point());
                            data.setType(object.getData().get(i).getType());
                            // If either string does not match its pattern, the Date fields are
                            // left unset but the game is still added.
                            try {
                                data.setDtScoreDate(dateFormat.parse(object.getData().get(i).getScoredate()));
                                data.setDateTime(dateTimeFormat.parse(object.getData().get(i).getScoredate() + " " + object.getData().get(i).getScoretime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            scheduleData.add(data);
                        }
                    } else {
                        // Failure or empty data: the server message is toasted and all four radios
                        // are cleared. Since scheduleData is then empty, the regroup switch below
                        // leaves them cleared.
                        message = object.getMessage();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }

                } catch (NullPointerException | JsonParseException nullPointerException) {
                    nullPointerException.printStackTrace();
                }

                // Each case marks its radio and then runs the divide, sort, header-building and
                // adapter steps in that order. getFinalList reads sectionedData, so the divide
                // call must come first. A dataType outside the four names shows nothing.
                switch (dataType) {
                    case "Time":
                        if (scheduleData.size() > 0) {
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSectionForTime(scheduleData);
                            Utils.sortAllDataList(sectionedData);
                            getFinalList(dataType);
                            adapter = new EditScoreAdapter(this, finalList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case "Field":
                        if (scheduleData.size() > 0) {
                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData, dataType);
                            Utils.sortAllDataList(sectionedData);
                            getFinalList(dataType);
                            adapter = new EditScoreAdapter(this, finalList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case "Division":
                        if (scheduleData.size() > 0) {
                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData, dataType);
                            Utils.sortAllDataList(sectionedData);
                            getFinalList(dataType);
                            adapter = new EditScoreAdapter(this, finalList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case "Team":
                        if (scheduleData.size() > 0) {
                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scheduleData, dataType);
                            Utils.sortAllDataList(sectionedData);
                            getFinalList(dataType);
                            adapter = new EditScoreAdapter(this, finalList);
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;

        }
    }

    /**
     * Builds the non-cancelable hint dialog, so only "got it" dismisses it. Tapping the checkbox
     * row flips _CheckeboxStatus between 0 and 1, swaps the checkbox icon and stores the same
     * value in PrefManager.
     */
    public void dialogUpdateScoreMsg() {

        final Dialog dialog = new Dialog(SKEditScheduleSoccerOtherActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This second call replaces the transparent ColorDrawable set on the line above with the
        // rounded drawable resource.
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        //setting custom layout to dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_updatescore_msg);
        TextView txtGotIt = dialog.findViewById(R.id.txtGotIt);
        txtGotIt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final ImageView view = dialog.findViewById(R.id.img_notshow_again);
        RelativeLayout layout = dialog.findViewById(R.id.layout_show_again);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (_CheckeboxStatus == 1) {
                    _CheckeboxStatus = 0;
                    view.setImageResource(R.drawable.ic_action_checkbox_un_checked);
                    prefManager.setUpdateScoreDialogStatus(0);
                } else {
                    _CheckeboxStatus = 1;
                    view.setImageResource(R.drawable.ic_checkbox_checked);
                    prefManager.setUpdateScoreDialogStatus(1);
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    // Keys are read from dataList, while the copied entries come from scheduleData.
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> dataList, String dataType) {
        // Both branches build the same full copy, so sectionedData ends with one copy per input
        // game, in input order. The key check only records each distinct key once in
        // seenSectionKeys. Every caller here passes scheduleData itself, so keys and copies come
        // from the same game. Example: three games on fields A, A, B give three copies and keys
        // [A, B].
        seenSectionKeys.clear();
        sectionedData.clear();

        for (int i = 0; i < dataList.size(); i++) {
            String value = "";
            // Team grouping keys on team1name only, so a game is filed under its first team and
            // not under its opponent.
            switch (dataType) {
                case "Field":
                    value = String.valueOf(dataList.get(i).getFieldname());
                    break;
                case "Division":
                    value = String.valueOf(dataList.get(i).getDivisionname());
                    break;
                case "Team":
                    value = String.valueOf(dataList.get(i).getTeam1name());
                    break;
                default:
                    break;
            }

            ScoreBoardViewScheduleData data = null;
            if (!seenSectionKeys.contains(value)) {
                seenSectionKeys.add(value);
                data = new ScoreBoardViewScheduleData();
                data.setId(scheduleData.get(i).getId());
                data.setScoredate(scheduleData.get(i).getScoredate());
                data.setFieldname(scheduleData.get(i).getFieldname());
                data.setTeam1id(scheduleData.get(i).getTeam1id());
                data.setTeam2id(scheduleData.get(i).getTeam2id());
                data.setScoretime(scheduleData.get(i).getScoretime());
                data.setTeam1name(scheduleData.get(i).getTeam1name());
                data.setTeam1score(scheduleData.get(i).getTeam1score());
                data.setTeam2name(scheduleData.get(i).getTeam2name());
                data.setTeam2score(scheduleData.get(i).getTeam2score());
                data.setStatus(scheduleData.get(i).getStatus());
                data.setPoolid(scheduleData.get(i).getPoolid());
                data.setPoolname(scheduleData.get(i).getPoolname());
                data.setDivisionid(scheduleData.get(i).getDivisionid());
                data.setDivisionname(scheduleData.get(i).getDivisionname());
                data.setTimeupdated(scheduleData.get(i).getTimeupdated());
                data.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                data.setTeam1point(scheduleData.get(i).getTeam1point());
                data.setTeam2point(scheduleData.get(i).getTeam2point());
                data.setType(scheduleData.get(i).getType());
                try {
                    data.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    data.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                data = new ScoreBoardViewScheduleData();
                data.setId(scheduleData.get(i).getId());
                data.setScoredate(scheduleData.get(i).getScoredate());
                data.setFieldname(scheduleData.get(i).getFieldname());
                data.setTeam1id(scheduleData.get(i).getTeam1id());
                data.setTeam2id(scheduleData.get(i).getTeam2id());
                data.setScoretime(scheduleData.get(i).getScoretime());
                data.setTeam1name(scheduleData.get(i).getTeam1name());
                data.setTeam1score(scheduleData.get(i).getTeam1score());
                data.setTeam2name(scheduleData.get(i).getTeam2name());
                data.setTeam2score(scheduleData.get(i).getTeam2score());
                data.setStatus(scheduleData.get(i).getStatus());
                data.setPoolid(scheduleData.get(i).getPoolid());
                data.setPoolname(scheduleData.get(i).getPoolname());
                data.setDivisionid(scheduleData.get(i).getDivisionid());
                data.setDivisionname(scheduleData.get(i).getDivisionname());
                data.setTimeupdated(scheduleData.get(i).getTimeupdated());
                data.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                data.setTeam1point(scheduleData.get(i).getTeam1point());
                data.setTeam2point(scheduleData.get(i).getTeam2point());
                data.setType(scheduleData.get(i).getType());
                try {
                    data.setDtScoreDate(dateFormat.parse(scheduleData.get(i).getScoredate()));
                    data.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            sectionedData.add(data);
        }
    }

    // Only the loop bound comes from dataList; keys and copied entries come from scheduleData.
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> dataList) {
        // Same copy pass as divideDataSection, keyed on the schedule date. Here the day-only date
        // is set to null on every copy, so only the combined date-and-time value is filled, and a
        // game whose strings fail to parse keeps a null dateTime.
        seenSectionKeys.clear();
        sectionedData.clear();

        for (int i = 0; i < dataList.size(); i++) {
            String value = String.valueOf(scheduleData.get(i).getScoredate());
            ScoreBoardViewScheduleData data = null;
            if (!seenSectionKeys.contains(value)) {
                seenSectionKeys.add(value);
                data = new ScoreBoardViewScheduleData();
                data.setId(scheduleData.get(i).getId());
                data.setScoredate(scheduleData.get(i).getScoredate());
                data.setFieldname(scheduleData.get(i).getFieldname());
                data.setTeam1id(scheduleData.get(i).getTeam1id());
                data.setTeam2id(scheduleData.get(i).getTeam2id());
                data.setScoretime(scheduleData.get(i).getScoretime());
                data.setTeam1name(scheduleData.get(i).getTeam1name());
                data.setTeam1score(scheduleData.get(i).getTeam1score());
                data.setTeam2name(scheduleData.get(i).getTeam2name());
                data.setTeam2score(scheduleData.get(i).getTeam2score());
                data.setStatus(scheduleData.get(i).getStatus());
                data.setPoolid(scheduleData.get(i).getPoolid());
                data.setPoolname(scheduleData.get(i).getPoolname());
                data.setDivisionid(scheduleData.get(i).getDivisionid());
                data.setDivisionname(scheduleData.get(i).getDivisionname());
                data.setTimeupdated(scheduleData.get(i).getTimeupdated());
                data.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                data.setTeam1point(scheduleData.get(i).getTeam1point());
                data.setTeam2point(scheduleData.get(i).getTeam2point());
                data.setType(scheduleData.get(i).getType());
                data.setDtScoreDate(null);
                try {
                    data.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                data = new ScoreBoardViewScheduleData();
                data.setId(scheduleData.get(i).getId());
                data.setScoredate(scheduleData.get(i).getScoredate());
                data.setFieldname(scheduleData.get(i).getFieldname());
                data.setTeam1id(scheduleData.get(i).getTeam1id());
                data.setTeam2id(scheduleData.get(i).getTeam2id());
                data.setScoretime(scheduleData.get(i).getScoretime());
                data.setTeam1name(scheduleData.get(i).getTeam1name());
                data.setTeam1score(scheduleData.get(i).getTeam1score());
                data.setTeam2name(scheduleData.get(i).getTeam2name());
                data.setTeam2score(scheduleData.get(i).getTeam2score());
                data.setStatus(scheduleData.get(i).getStatus());
                data.setPoolid(scheduleData.get(i).getPoolid());
                data.setPoolname(scheduleData.get(i).getPoolname());
                data.setDivisionid(scheduleData.get(i).getDivisionid());
                data.setDivisionname(scheduleData.get(i).getDivisionname());
                data.setTimeupdated(scheduleData.get(i).getTimeupdated());
                data.setTeam1overtimescore(scheduleData.get(i).getTeam1overtimescore());
                data.setTeam2overtimescore(scheduleData.get(i).getTeam2overtimescore());
                data.setTeam1pkscore(scheduleData.get(i).getTeam1pkscore());
                data.setTeam2pkscore(scheduleData.get(i).getTeam2pkscore());
                data.setTeam1point(scheduleData.get(i).getTeam1point());
                data.setTeam2point(scheduleData.get(i).getTeam2point());
                data.setType(scheduleData.get(i).getType());
                data.setDtScoreDate(null);
                try {
                    data.setDateTime(dateTimeFormat.parse(scheduleData.get(i).getScoredate() + " " + scheduleData.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            sectionedData.add(data);
        }
    }

    /**
     * Required by ADListListner; the ad list is ignored here and only the banner callback is used.
     */
    @Override
    public void getADList(ArrayList<AdListData> adList) {

    }

    /**
     * Loads the banner image with Glide into imgBannerAd, plays a slide-up animation, and makes
     * the banner open the ad's website in the in-app web view activity.
     */
    @Override
    public void getADBanner(String adImage, final String adWebsite) {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        ImageView img = (ImageView) findViewById(R.id.imgBannerAd);
        Glide.with(this)
                .load(adImage)
                .into(img);
        img.startAnimation(fadeInAnimation);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", adWebsite);
                Intent intent = new Intent(SKEditScheduleSoccerOtherActivity.this, EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * Clears finalList and re-sorts sectionedData with the sorter for the mode, then walks it and
     * inserts a ListSection before the first game of each new title. Example (Field): sorted field
     * names A, A, B give [header A, game, game, header B, game], five rows. A title seen earlier
     * in the pass gets no second header, so headers line up with groups only when the sort keeps
     * equal titles adjacent.
     */
    public void getFinalList(String dataType) {
        finalList.clear();
        seenTitles.clear();
        switch (dataType) {
            case "Time":
                // Time mode re-runs sortAllDataList although callers have just run it; the other
                // modes swap in their own sorter here, which decides the final order.
                Utils.sortAllDataList(sectionedData);
                for (int i = 0; i < sectionedData.size(); i++) {
                    String name = sectionedData.get(i).getScoredate();
                    if (!seenTitles.contains(name)) {
                        seenTitles.add(name);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedData.get(i).getScoredate());
                        finalList.add(section);
                    }
                    finalList.add(sectionedData.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(sectionedData);
                for (int i = 0; i < sectionedData.size(); i++) {
                    String name = sectionedData.get(i).getFieldname();
                    if (!seenTitles.contains(name)) {
                        seenTitles.add(name);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedData.get(i).getFieldname());
                        finalList.add(section);
                    }
                    finalList.add(sectionedData.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(sectionedData);
                for (int i = 0; i < sectionedData.size(); i++) {
                    String name = sectionedData.get(i).getDivisionname();
                    if (!seenTitles.contains(name)) {
                        seenTitles.add(name);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedData.get(i).getDivisionname());
                        finalList.add(section);
                    }
                    finalList.add(sectionedData.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(sectionedData);
                for (int i = 0; i < sectionedData.size(); i++) {
                    // Headers in Team mode use team1name, matching the key used by
                    // divideDataSection.
                    String name = sectionedData.get(i).getTeam1name();
                    if (!seenTitles.contains(name)) {
                        seenTitles.add(name);
                        ListSection section = new ListSection();
                        section.setTitle(sectionedData.get(i).getTeam1name());
                        finalList.add(section);
                    }
                    finalList.add(sectionedData.get(i));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Central click handler for the views registered in initUI. The tapped view's id selects
     * navigation, a refresh or a regrouping, and the four grouping cases differ only in which
     * radio is marked and which divide method runs.
     */
    @Override
    public void onClick(View v) {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(myAnim);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            // Refresh posts to a different endpoint from the GET in onResume but with request code
            // 0, so its reply goes through the same parsing and regrouping in completeTask. All
            // radios are cleared now and completeTask re-marks the current one only if games
            // arrive.
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(myAnim);
                if (connectionDetector.isConnectingToInternet()) {
                    requestParams.add(new Pair<String, String>("eventid", eventId));
                    requestParams.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(Utils.getTimeZoneOffsetInMinutes())));
                    AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(
                            getResources().getString(R.string.please_wait), this, requestParams,
                            this, 0, Request.Method.POST, false);
                    asyncVolleyRequest.execute(Config.viewScheduleScore_poolplay_score_url);

                    imgField.startAnimation(myAnim);
                    imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                    imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                } else {
                    Toast.makeText(SKEditScheduleSoccerOtherActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            // Each grouping tap saves the choice to PrefManager even when no games are loaded, so
            // the mode applies on the next successful response.
            case R.id.layoutTime:
                dataType = "Time";
                prefManager.setViewScheduleDataType(dataType);
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scheduleData.size() > 0) {
                    divideDataSectionForTime(scheduleData);
                    Utils.sortAllDataList(sectionedData);
                    getFinalList(dataType);
                    adapter = new EditScoreAdapter(this, finalList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.layoutField:
                dataType = "Field";
                prefManager.setViewScheduleDataType(dataType);
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sectionedData);
                    getFinalList(dataType);
                    adapter = new EditScoreAdapter(this, finalList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.layoutDivision:
                dataType = "Division";
                prefManager.setViewScheduleDataType(dataType);
                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);


                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sectionedData);
                    getFinalList(dataType);
                    adapter = new EditScoreAdapter(this, finalList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.layoutTeam:
                dataType = "Team";
                prefManager.setViewScheduleDataType(dataType);
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);

                if (scheduleData.size() > 0) {
                    divideDataSection(scheduleData, dataType);
                    Utils.sortAllDataList(sectionedData);
                    getFinalList(dataType);
                    adapter = new EditScoreAdapter(this, finalList);
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Opens the event map and finishes this screen, so back from the map does not return
            // here. initUI hides this button and no code here shows it again.
            case R.id.btnViewmap_scheduleScore:
                Intent intent = new Intent(this, ViewEventMapActivity.class);
                intent.putExtra("EVENT_ID", eventId);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            // Tapping the search field reveals the close icon, which the keyboard's search action
            // hides again.
            case R.id.et_score_Search:
                img_score_close.setVisibility(View.VISIBLE);
                break;
            // Clearing the text fires onTextChanged with an empty filter before searchData
            // rebuilds the whole list for the current mode with a fresh adapter.
            case R.id.img_score_close:
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                break;
        }
    }

    /**
     * Must run after setContentView, since it looks up every view in that layout. It attaches this
     * activity as the click listener for the back arrow, refresh, the four grouping rows, the map
     * button, the search field and the close icon.
     */
    public void initUI() {
        scoreboard_backimageView = (ImageView) findViewById(R.id.scoreboard_backimageView);
        scoreboard_refresh = (ImageView) findViewById(R.id.scoreboard_refresh);
        scoreboard_title = (TextView) findViewById(R.id.scoreboard_title);
        layoutTime = (LinearLayout) findViewById(R.id.layoutTime);
        layoutField = (LinearLayout) findViewById(R.id.layoutField);
        layoutDivision = (LinearLayout) findViewById(R.id.layoutDivision);
        layoutTeam = (LinearLayout) findViewById(R.id.layoutTeam);
        imgTime = (ImageView) findViewById(R.id.imgTime);
        imgField = (ImageView) findViewById(R.id.imgField);
        imgDivision = (ImageView) findViewById(R.id.imgDivision);
        imgTeam = (ImageView) findViewById(R.id.imgTeam);
        listview_ScoreBoard_viewSchedulecore = (ListView) findViewById(R.id.listview_ScoreBoard_viewSchedulecore);
        btnViewmap_scheduleScore = (Button) findViewById(R.id.btnViewmap_scheduleScore);
        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);
        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);
        btnViewmap_scheduleScore.setOnClickListener(this);
        btnViewmap_scheduleScore.setVisibility(View.GONE);

        KeyBoardUtils.hideKeyboard(this);
        et_score_Search = findViewById(R.id.et_score_Search);
        img_score_close = findViewById(R.id.img_score_close);
        et_score_Search.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
    }

    /**
     * Rebuilds the full, unfiltered list for the given grouping name. "Time" uses the date-keyed
     * divide and any other value uses divideDataSection, whose default case keys every game on an
     * empty string.
     */
    public void searchData(String searchValue) {
        if (searchValue.equals("Time")) {
            divideDataSectionForTime(scheduleData);
            Utils.sortAllDataList(sectionedData);
            getFinalList(searchValue);
            adapter = new EditScoreAdapter(this, finalList);
            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            divideDataSection(scheduleData, searchValue);
            Utils.sortAllDataList(sectionedData);
            getFinalList(searchValue);
            adapter = new EditScoreAdapter(this, finalList);
            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds finalList from a caller-supplied list instead of sectionedData, sorting that list in
     * place with the mode's sorter, so the caller's order changes. Header logic matches
     * getFinalList. Callers must attach or refresh an adapter themselves, since this method
     * touches no view.
     */
    public void searchDataList(String sortData, ArrayList<ScoreBoardViewScheduleData> dataList) {
        finalList.clear();
        seenTitles.clear();
        switch (sortData) {
            case "Time":
                Utils.sortAllDataList(dataList);
                for (int i = 0; i < dataList.size(); i++) {
                    String name = dataList.get(i).getScoredate();
                    if (!seenTitles.contains(name)) {
                        seenTitles.add(name);
                        ListSection section = new ListSection();
                        section.setTitle(dataList.get(i).getScoredate());
                        finalList.add(section);
                    }
                    finalList.add(dataList.get(i));
                }
                break;
            case "Field":
                Utils.sortDataField(dataList);
                for (int i = 0; i < dataList.size(); i++) {
                    String name = dataList.get(i).getFieldname();
                    if (!seenTitles.contains(name)) {
                        seenTitles.add(name);
                        ListSection section = new ListSection();
                        section.setTitle(dataList.get(i).getFieldname());
                        finalList.add(section);
                    }
                    finalList.add(dataList.get(i));
                }
                break;
            case "Division":
                Utils.sortDataDivision(dataList);
                for (int i = 0; i < dataList.size(); i++) {
                    String name = dataList.get(i).getDivisionname();
                    if (!seenTitles.contains(name)) {
                        seenTitles.add(name);
                        ListSection section = new ListSection();
                        section.setTitle(dataList.get(i).getDivisionname());
                        finalList.add(section);
                    }
                    finalList.add(dataList.get(i));
                }
                break;
            case "Team":
                Utils.sortDataTeam(dataList);
                for (int i = 0; i < dataList.size(); i++) {
                    String name = dataList.get(i).getTeam1name();
                    if (!seenTitles.contains(name)) {
                        seenTitles.add(name);
                        ListSection section = new ListSection();
                        section.setTitle(dataList.get(i).getTeam1name());
                        finalList.add(section);
                    }
                    finalList.add(dataList.get(i));
                }
                break;
            default:
                break;
        }
    }
}
