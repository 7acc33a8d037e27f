/*
 * Shows a list of games fetched when the screen opens or on refresh, grouped under headers by
 * date, field, division or team. onCreate reads the SCOREBOARD_TYPE extra to pick the endpoint,
 * method and form fields. AsyncVolleyRequest later hands the response body to completeTask, which
 * parses it with Gson into scoreBoardViewSchedule_data. A divide method copies those games into
 * sortedList, getFinalList sorts them and interleaves ListSection headers into dataList, and a
 * fresh adapter is set on the list. The chosen grouping is kept in dataType and in MySharedPref,
 * so the next opening starts with it; regrouping needs games already loaded.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleMainObject;
import com.lanlenor.eventmapwizard.eventcreator.adapter.ViewScheduleBeachScoorAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreScoreKeeperModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for every view registered in initUI and as the CompleteTaskListner1
 * callback, so each AsyncVolleyRequest started here reports back to completeTask with the request
 * code it was given. Utils in this class is the ws package's helper; the timezone offset and
 * nearest-date helpers are called through utilities.Utils by full name.
 */
public class ViewScheduleBeachSoccerActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    /**
     * The refresh icon is hidden for Referee and ScoreKeeper, and the refresh handler has no
     * branch for those two types either.
     */
    private ImageView scoreboard_backimageView, scoreboard_refresh;
    private TextView scoreboard_title;
    /**
     * Request codes passed to AsyncVolleyRequest and switched on in completeTask. Only the
     * Calendar type sends 1, which keeps just the games on selectedDate; every other type sends 0,
     * which keeps all games, or only a referee's games for Referee.
     */
    public final int RESULT_GET_SCHEDULE_SCORE = 0, RESULT_GETDATE_SCHEDULE_SCORE = 1;
    /**
     * Checked before every request; when offline a toast is shown and no request is sent.
     */
    private ConnectionDetector cd;
    private String eventName;
    private String teamName, teamId,eventId;
    /**
     * Set once from the extras in onCreate. It chooses the endpoint, HTTP method and request code,
     * and it is read again by completeTask for the Referee filter and by the refresh handler to
     * repeat the same request.
     */
    private String scoreBoardTYpe;
    /**
     * Form fields for the POST requests. The branches of onCreate and of the refresh handler
     * append to this one list object, which is then passed to AsyncVolleyRequest. The GET requests
     * for Referee and ScoreKeeper put their values in the URL instead.
     */
    private List<Pair<String, String>> params;
    /**
     * refereeName is compared with the refid of each referee entry when the type is Referee.
     * bracketId is sent only by the beachScoreBracketTeam type.
     */
    private String refereeName,bracketId;
    /**
     * Boxed flag read from the response. A missing value unboxes to a NullPointerException in the
     * success test, and the catch in completeTask absorbs it.
     */
    private Boolean success;
    /**
     * selectedDate comes from the EVENT_DATE extra for the Calendar type and is compared as a raw
     * string with each game's scoredate. ispoolplay is passed through unchanged as a form field.
     */
    private String message,selectedDate,ispoolplay;
    /**
     * Replaced by a new adapter on every regroup. The search text watcher filters through
     * whichever adapter is current, and the field stays null until the first regroup has run.
     */
    private ViewScheduleBeachScoorAdapter viewScheduleAdapter;

    /**
     * The current grouping: "Time", "Field", "Division" or "Team". These four names are the only
     * values written here, both to this field and to the stored preference.
     */
    public String dataType;
    /**
     * Rows handed to the adapter: ListSection headers interleaved with game models. getFinalList
     * and searchDataList clear and refill this same list object, and each new adapter is built
     * over it.
     */
    private List<ListData> dataList;
    /**
     * Master list of games from the latest response. completeTask clears it first, so a failed
     * response leaves it empty and the grouping step that follows then skips regrouping.
     */
    private ArrayList<ScoreBoardViewScheduleData> scoreBoardViewSchedule_data;

    /**
     * sortedList holds fresh per-game copies made by the divide methods; getFinalList sorts and
     * walks it, so the game rows in dataList are these copies rather than the master models.
     */
    private ArrayList<ScoreBoardViewScheduleData> sortedList, filterDataList;

    /**
     * sectionKeys collects the distinct grouping keys, in first-seen order, during a divide call.
     * headerKeys records which keys already have a header while dataList is being built.
     */
    private ArrayList<String> sectionKeys, headerKeys;
    /**
     * Tapping one of these four rows picks the grouping. The matching image is switched to
     * ic_action_selected_radio and the other three to ic_action_outerradiobtn.
     */
    private LinearLayout layoutTime, layoutField, layoutDivision, layoutTeam;
    private ImageView imgTime, imgField, imgDivision, imgTeam;
    /**
     * Search field, its close icon and the box around them. The box is shown for Calendar and
     * hidden for ScheduleList; the other types leave it as the layout sets it.
     */
    private ListView listview_ScoreBoard_viewSchedulecore;
    private Button btnViewmap_scheduleScore;
    private EditText et_score_Search;
    private RelativeLayout layoutSearchBox;
    private ImageView img_score_close;
    /**
     * formate parses scoredate and scoretime joined by one space, with hh as a 12-hour hour and aa
     * as the AM or PM marker. dateFormate parses scoredate alone. Locale.US lets the marker parse
     * the same way on any device locale.
     */
    private DateFormat formate, dateFormate;

    /**
     * Set only for the OverAllStanding type, which sends divisionid and shows the division name as
     * the title.
     */
    private String divisionID,divisionName;

    /**
     * Builds every collection and formatter once. None of these fields is reassigned afterwards;
     * the lists are only cleared and refilled, which is why an adapter built over dataList sees
     * each rebuild.
     */
    public ViewScheduleBeachSoccerActivity() {
        cd = new ConnectionDetector(this);
        params = new ArrayList<Pair<String, String>>();
        dataList = new ArrayList<>();
        scoreBoardViewSchedule_data = new ArrayList<>();
        sortedList = new ArrayList<>();
        filterDataList = new ArrayList<>();
        sectionKeys = new ArrayList<>();
        headerKeys = new ArrayList<>();
        formate = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
        dateFormate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    }

    /**
     * Binds the views, restores the stored grouping, reads the extras and sends a single request
     * chosen by SCOREBOARD_TYPE. The list stays empty until completeTask receives the response.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI calls findViewById, so it must run after setContentView and before the switch
        // below, which uses scoreboard_title and layoutSearchBox.
        setContentView(R.layout.activity_schedule);
        initUI();

        // Restores the grouping picked on an earlier visit; "Time" is used when none has been
        // stored yet.
        dataType = MySharedPref.getString(this, "view_schedule_data_type", "Time");

        // The extras and SCOREBOARD_TYPE must be present, because switching on a null String
        // throws a NullPointerException. A type that matches no case sends no request, so the list
        // stays empty.
        Bundle b = getIntent().getExtras();
        scoreBoardTYpe = b.getString("SCOREBOARD_TYPE");
        eventId = b.getString("EVENT_ID");
        switch (scoreBoardTYpe) {
            // Referee and ScoreKeeper are the only types sent as GET. All values go in the query
            // string and params is still empty here, so the request carries no form fields.
            case "Referee": {
                eventName = b.getString("EVENT_NAME");
                refereeName = b.getString("REFEREE_NAME");
                scoreboard_title.setText(eventName);
                scoreboard_refresh.setVisibility(View.GONE);
                if (cd.isConnectingToInternet()) {
                    // token and username come from MyConstants, and the timezone offset in minutes
                    // is appended as the last query value.
                    String url = Config.referee_getSchedule_url + "?token=" + MyConstants.token + "&username="
                            + MyConstants.username + "&eventid=" + eventId + "&timezone_offset_minutes="
                            + com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes();
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false)
                            .execute(url);
                } else {
                    Toast.makeText(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Same request shape as Referee but a different URL. No referee name is read, so
            // completeTask keeps every game for this type.
            case "ScoreKeeper": {
                eventName = b.getString("EVENT_NAME");
                scoreboard_title.setText(eventName);
                scoreboard_refresh.setVisibility(View.GONE);
                if (cd.isConnectingToInternet()) {
                    String url = Config.scorekeeper_getschedule_url + "?token=" + MyConstants.token + "&username="
                            + MyConstants.username + "&eventid=" + eventId + "&timezone_offset_minutes="
                            + com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes();
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.GET, false)
                            .execute(url);
                } else {
                    Toast.makeText(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // The only branch that sends RESULT_GETDATE_SCHEDULE_SCORE, so completeTask keeps just
            // the games whose scoredate equals EVENT_DATE. EVENT_ID is read again under the same
            // key already read above.
            case "Calendar": {
                layoutSearchBox.setVisibility(View.VISIBLE);
                eventId = b.getString("EVENT_ID");
                eventName = b.getString("EVENT_NAME");
                selectedDate = b.getString("EVENT_DATE");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false)
                            .execute(Config.viewScheduleScore_poolplay_score_url);
                } else {
                    Toast.makeText(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Keyed by division rather than event. The token travels as a form field here, and the
            // title shows the division name.
            case "OverAllStanding": {
                divisionID = b.getString("DIVISION_ID");
                divisionName = b.getString("DIVISION_NAME");
                scoreboard_title.setText(divisionName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("token", MyConstants.token));
                    params.add(new Pair<String, String>("divisionid", divisionID));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
                            .execute(Config.viewScheduleScore_allStandings_score_url);
                } else {
                    Toast.makeText(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Posts the event id and timezone offset to the same endpoint that Calendar uses, but
            // with request code 0, so every game is kept.
            case "PoolPlay": {
                eventName = b.getString("EVENT_NAME");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
                            .execute(Config.viewScheduleScore_poolplay_score_url);
                } else {
                    Toast.makeText(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Same endpoint as PoolPlay, adding the ISPOOLPLAY extra as the ispoolplay field.
            case "beachScoreEvent": {
                eventName = b.getString("EVENT_NAME");
                ispoolplay = b.getString("ISPOOLPLAY");
                scoreboard_title.setText(eventName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("eventid", eventId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
                            .execute(Config.viewScheduleScore_poolplay_score_url);
                } else {
                    Toast.makeText(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Team-based request to the list endpoint, with the team name as the title and
            // ispoolplay passed through.
            case "beachScoreTeam":{
                teamId = b.getString("TEAM_ID");
                teamName = b.getString("TEAM_NAME");
                ispoolplay = b.getString("ISPOOLPLAY");
                scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
                            .execute(Config.viewScheduleScore_list_url);
                } else {
                    Toast.makeText(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }

                break;
            }
            // Team-based request without ispoolplay. The search box is hidden for this type.
            case "ScheduleList": {
                layoutSearchBox.setVisibility(View.GONE);
                teamId = b.getString("TEAM_ID");
                teamName = b.getString("TEAM_NAME");
                scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
                            .execute(Config.viewScheduleScore_list_url);
                } else {
                    Toast.makeText(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Like beachScoreTeam, plus the bracketid field taken from the BRACKET_ID extra.
            case "beachScoreBracketTeam":{
                teamId = b.getString("TEAM_ID");
                teamName = b.getString("TEAM_NAME");
                ispoolplay = b.getString("ISPOOLPLAY");
                bracketId = b.getString("BRACKET_ID");
                scoreboard_title.setText(teamName);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("teamid", teamId));
                    params.add(new Pair<String, String>("bracketid", bracketId));
                    params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                    params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
                            .execute(Config.viewScheduleScore_list_url);
                } else {
                    Toast.makeText(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }

                break;
            }
        }
        // Filters the current adapter on every text change; the before and after hooks are left
        // empty.
        et_score_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before the first regroup the adapter is null, and the resulting
                // NullPointerException is caught here, so typing before games load has no effect.
                try {
                    getViewScheduleAdapter(ViewScheduleBeachSoccerActivity.this).filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Handles the keyboard's search action: it hides the close icon and the keyboard and
        // returns true to consume the event. Any other action returns false and gets the default
        // handling.
        et_score_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getImgScoreClose(ViewScheduleBeachSoccerActivity.this).setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Static accessor used by the anonymous listeners in onCreate. It returns the adapter set by
     * the latest regroup, or null before the first one.
     */
    public static ViewScheduleBeachScoorAdapter getViewScheduleAdapter(ViewScheduleBeachSoccerActivity t) {
        return t.viewScheduleAdapter;
    }

    /**
     * Static accessor for the close icon, used by the search action listener.
     */
    public static ImageView getImgScoreClose(ViewScheduleBeachSoccerActivity t) {
        return t.img_score_close;
    }

    /**
     * Reports this screen to MyApplication.setScreenTracking every time it returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this, getResources().getString(R.string.view_schedule_creator_screen), "ViewScheduleBeachSoccerActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Finishes directly instead of calling super, then applies the same slide transition that the
     * back icon uses.
     */
    @Override
    public void onBackPressed() {
        ViewScheduleBeachSoccerActivity.this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Receives the response body together with the request code sent earlier. Code 0 keeps every
     * game, or only the referee's games for Referee, and rebuilds the referee and scorekeeper
     * lists. Code 1 keeps the games on selectedDate and copies neither list. Both then regroup by
     * dataType.
     */
    @Override
    public void completeTask(String result, int requestCode) {
        ViewScheduleBeachScoorAdapter adapter = null;
        switch (requestCode) {
            case RESULT_GET_SCHEDULE_SCORE:
                scoreBoardViewSchedule_data.clear();

                try {
                    // Utils.apiDateFormate governs any Date fields that Gson reads from the JSON;
                    // pretty printing only affects output, not parsing.
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardViewScheduleMainObject userMainObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    success = userMainObject.getSuccess();
                    // A failed response or an empty data list goes to the else branch. A null data
                    // list throws here and is caught below.
                    if (success && userMainObject.getData().size() > 0) {
                        for (int i = 0; i < userMainObject.getData().size(); i++) {
                            // Builds a new model field by field; the two Date fields are parsed
                            // from the strings next.
                            ScoreBoardViewScheduleData scoreBoardModel = new ScoreBoardViewScheduleData();
                            scoreBoardModel.setId(userMainObject.getData().get(i).getId());
                            scoreBoardModel.setScoredate(userMainObject.getData().get(i).getScoredate());
                            scoreBoardModel.setFieldname(userMainObject.getData().get(i).getFieldname());
                            scoreBoardModel.setTeam1id(userMainObject.getData().get(i).getTeam1id());
                            scoreBoardModel.setTeam2id(userMainObject.getData().get(i).getTeam2id());
                            scoreBoardModel.setScoretime(userMainObject.getData().get(i).getScoretime());
                            scoreBoardModel.setTeam1name(userMainObject.getData().get(i).getTeam1name());
                            scoreBoardModel.setTeam1score(userMainObject.getData().get(i).getTeam1score());
                            scoreBoardModel.setTeam2name(userMainObject.getData().get(i).getTeam2name());
                            scoreBoardModel.setTeam2score(userMainObject.getData().get(i).getTeam2score());
                            scoreBoardModel.setStatus(userMainObject.getData().get(i).getStatus());
                            scoreBoardModel.setPoolid(userMainObject.getData().get(i).getPoolid());
                            scoreBoardModel.setPoolname(userMainObject.getData().get(i).getPoolname());
                            scoreBoardModel.setDivisionid(userMainObject.getData().get(i).getDivisionid());
                            scoreBoardModel.setDivisionname(userMainObject.getData().get(i).getDivisionname());
                            scoreBoardModel.setTimeupdated(userMainObject.getData().get(i).getTimeupdated());
                            scoreBoardModel.setTeam1overtimescore(userMainObject.getData().get(i).getTeam1overtimescore());
                            scoreBoardModel.setTeam2overtimescore(userMainObject.getData().get(i).getTeam2overtimescore());
                            scoreBoardModel.setTeam1pkscore(userMainObject.getData().get(i).getTeam1pkscore());
                            scoreBoardModel.setTeam2pkscore(userMainObject.getData().get(i).getTeam2pkscore());
                            scoreBoardModel.setTeam1point(userMainObject.getData().get(i).getTeam1point());
                            scoreBoardModel.setTeam2point(userMainObject.getData().get(i).getTeam2point());
                            scoreBoardModel.setType(userMainObject.getData().get(i).getType());
                            scoreBoardModel.setRefereeList(userMainObject.getData().get(i).getRefereeList());
                            scoreBoardModel.setScoreKeeperList(userMainObject.getData().get(i).getScoreKeeperList());
                            scoreBoardModel.setTeam1image(userMainObject.getData().get(i).getTeam1image());
                            scoreBoardModel.setTeam2image(userMainObject.getData().get(i).getTeam2image());


                            try {
                                // If the date alone fails to parse, neither Date is set. If only
                                // the joined date and time fails, dtScoreDate is set and dateTime
                                // is not. In both cases the game is still kept.
                                scoreBoardModel.setDtScoreDate(dateFormate.parse(userMainObject.getData().get(i).getScoredate()));
                                scoreBoardModel.setDateTime(formate.parse(userMainObject.getData().get(i).getScoredate() + " " + userMainObject.getData().get(i).getScoretime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Rebuilds the referee list keeping only refid and scoreid. A game
                            // with no referee list in the response gets an empty one.
                            ArrayList<EditScoreRefereeModel> refereeList = new ArrayList<>();
                            for (int j = 0; scoreBoardModel.getRefereeList() != null && j < scoreBoardModel.getRefereeList().size(); j++) {
                                EditScoreRefereeModel refereeModel = new EditScoreRefereeModel();
                                refereeModel.setRefid(userMainObject.getData().get(i).getRefereeList().get(j).getRefid());
                                refereeModel.setScoreid(userMainObject.getData().get(i).getRefereeList().get(j).getScoreid());
                                refereeList.add(refereeModel);
                            }
                            scoreBoardModel.setRefereeList(refereeList);

                            // Same rebuild for scorekeepers, keeping scorekeeperid and scoreid,
                            // with an empty list when the response has none.
                            ArrayList<EditScoreScoreKeeperModel> scoreKeeperList = new ArrayList<>();
                            for (int j = 0; scoreBoardModel.getScoreKeeperList() != null && j < scoreBoardModel.getScoreKeeperList().size(); j++) {
                                EditScoreScoreKeeperModel scoreKeeperModel = new EditScoreScoreKeeperModel();
                                scoreKeeperModel.setScorekeeperid(userMainObject.getData().get(i).getScoreKeeperList().get(j).getScorekeeperid());
                                scoreKeeperModel.setScoreid(userMainObject.getData().get(i).getScoreKeeperList().get(j).getScoreid());
                                scoreKeeperList.add(scoreKeeperModel);
                            }
                            scoreBoardModel.setScoreKeeperList(scoreKeeperList);

                            // Referees only see the games they are assigned to
                            if (scoreBoardTYpe.equals("Referee")) {
                                // The match uses String.equals on the refid. A game with an empty
                                // referee list is never added for a Referee.
                                for (int j = 0; j < refereeList.size(); j++) {
                                    if (refereeList.get(j).getRefid().equals(refereeName)) {
                                        scoreBoardViewSchedule_data.add(scoreBoardModel);
                                    }
                                }
                            } else {
                                // Every other type keeps every parsed game.
                                scoreBoardViewSchedule_data.add(scoreBoardModel);
                            }
                        }
                    } else {
                        // Shows the server's message, hides the map button and clears all four
                        // grouping icons, so no grouping appears selected after a failed load.
                        message = userMainObject.getMessage();
                        Toast.makeText(ViewScheduleBeachSoccerActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (scoreBoardTYpe.equals("ScoreKeeper")) {
                            btnViewmap_scheduleScore.setVisibility(View.GONE);
                        } else {
                            btnViewmap_scheduleScore.setVisibility(View.GONE);
                        }
                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }
                // Regroups only when at least one game was kept. Each case marks its icon, copies
                // the games into sortedList, builds dataList, and sets a new adapter that the
                // search filter then works through.
                switch (dataType) {
                    case "Division":{
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            // Division grouping keys each copy by divisionname.
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            // For Division, Field and Team, getFinalList runs its own key sort
                            // afterwards, and that later sort sets the final order.
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            // The adapter is built over dataList itself, the same list object
                            // every later rebuild clears and refills.
                            adapter = new ViewScheduleBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this,  dataList);
                            viewScheduleAdapter = adapter;
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }

                        break;
                    }
                    case "Field":{
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            adapter = new ViewScheduleBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this,  dataList);
                            viewScheduleAdapter = adapter;
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }

                        break;
                    }
                    case "Time":{
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            // Time grouping uses the date-keyed copy, which leaves dtScoreDate
                            // null on every row and sets only dateTime.
                            divideDataSectionForTime(scoreBoardViewSchedule_data);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            adapter = new ViewScheduleBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this,  dataList);
                            viewScheduleAdapter = adapter;
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            viewScheduleAdapter.notifyDataSetChanged();

                            // Scroll to the section of the date nearest to today
                            try {
                                // The nearest date is formatted as MM/dd/yyyy in English to match
                                // the header titles, which are the raw scoredate strings, and the
                                // comparison ignores case.
                                Date d = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                                String strdate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(d);
                                // If no header title matches, count stays 0 and the list scrolls
                                // to position 4.
                                int count = 0;
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i) instanceof ListSection) {
                                        if (strdate.equalsIgnoreCase(((ListSection)dataList.get(i)).getTitle())) {
                                            count = i;
                                            break;
                                        }
                                    }
                                }
                                // Example: a matching header at index 10 gives
                                // smoothScrollToPosition(14), four rows past that header.
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(count + 4);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        break;
                    }
                    case "Team":{
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            adapter = new ViewScheduleBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this,  dataList);
                            viewScheduleAdapter = adapter;
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
                break;
            // Calendar response: parsed like code 0, then filtered to selectedDate.
            case RESULT_GETDATE_SCHEDULE_SCORE:
                scoreBoardViewSchedule_data.clear();
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardViewScheduleMainObject userMainObject = gson.fromJson(result, ScoreBoardViewScheduleMainObject.class);
                    success = userMainObject.getSuccess();
                    if (success && userMainObject.getData().size() > 0) {
                        // A null selectedDate throws here and is caught below. A zero-length one
                        // skips the loop, so no games are kept.
                        if (selectedDate.length() > 0) {
                            for (int i = 0; i < userMainObject.getData().size(); i++) {
                                // Unlike code 0, this copy sets neither referee nor scorekeeper
                                // lists and applies no Referee filter.
                                ScoreBoardViewScheduleData scoreBoardModel = new ScoreBoardViewScheduleData();
                                scoreBoardModel.setId(userMainObject.getData().get(i).getId());
                                scoreBoardModel.setScoredate(userMainObject.getData().get(i).getScoredate());
                                scoreBoardModel.setFieldname(userMainObject.getData().get(i).getFieldname());
                                scoreBoardModel.setTeam1id(userMainObject.getData().get(i).getTeam1id());
                                scoreBoardModel.setTeam2id(userMainObject.getData().get(i).getTeam2id());
                                scoreBoardModel.setScoretime(userMainObject.getData().get(i).getScoretime());
                                scoreBoardModel.setTeam1name(userMainObject.getData().get(i).getTeam1name());
                                scoreBoardModel.setTeam1score(userMainObject.getData().get(i).getTeam1score());
                                scoreBoardModel.setTeam2name(userMainObject.getData().get(i).getTeam2name());
                                scoreBoardModel.setTeam2score(userMainObject.getData().get(i).getTeam2score());
                                scoreBoardModel.setStatus(userMainObject.getData().get(i).getStatus());
                                scoreBoardModel.setPoolid(userMainObject.getData().get(i).getPoolid());
                                scoreBoardModel.setPoolname(userMainObject.getData().get(i).getPoolname());
                                scoreBoardModel.setDivisionid(userMainObject.getData().get(i).getDivisionid());
                                scoreBoardModel.setDivisionname(userMainObject.getData().get(i).getDivisionname());
                                scoreBoardModel.setTimeupdated(userMainObject.getData().get(i).getTimeupdated());
                                scoreBoardModel.setTeam1overtimescore(userMainObject.getData().get(i).getTeam1overtimescore());
                                scoreBoardModel.setTeam2overtimescore(userMainObject.getData().get(i).getTeam2overtimescore());
                                scoreBoardModel.setTeam1pkscore(userMainObject.getData().get(i).getTeam1pkscore());
                                scoreBoardModel.setTeam2pkscore(userMainObject.getData().get(i).getTeam2pkscore());
                                scoreBoardModel.setTeam1point(userMainObject.getData().get(i).getTeam1point());
                                scoreBoardModel.setTeam2point(userMainObject.getData().get(i).getTeam2point());
                                scoreBoardModel.setType(userMainObject.getData().get(i).getType());
                                scoreBoardModel.setTeam1image(userMainObject.getData().get(i).getTeam1image());
                                scoreBoardModel.setTeam2image(userMainObject.getData().get(i).getTeam2image());

                                try {
                                    scoreBoardModel.setDtScoreDate(dateFormate.parse(userMainObject.getData().get(i).getScoredate()));
                                    scoreBoardModel.setDateTime(formate.parse(userMainObject.getData().get(i).getScoredate() + " " + userMainObject.getData().get(i).getScoretime()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Equality is on the raw strings, so the same day written in a
                                // different text form does not match.
                                if(selectedDate.equals(userMainObject.getData().get(i).getScoredate())){
                                    scoreBoardViewSchedule_data.add(scoreBoardModel);
                                }
                            }
                        }
                    } else {
                        // Same failure handling as for code 0: message toast, hidden map button,
                        // all icons cleared.
                        message = userMainObject.getMessage();
                        Toast.makeText(ViewScheduleBeachSoccerActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (scoreBoardTYpe.equals("ScoreKeeper")) {
                            btnViewmap_scheduleScore.setVisibility(View.GONE);
                        } else {
                            btnViewmap_scheduleScore.setVisibility(View.GONE);
                        }

                        imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                        imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }

                // Same regrouping and scroll as for code 0, applied to the games kept for the
                // date.
                switch (dataType) {
                    case "Division":{
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            adapter = new ViewScheduleBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this,  dataList);
                            viewScheduleAdapter = adapter;
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                    case "Field":{
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgField.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            adapter = new ViewScheduleBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this,  dataList);
                            viewScheduleAdapter = adapter;
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                    case "Time":{
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSectionForTime(scoreBoardViewSchedule_data);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            adapter = new ViewScheduleBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this,  dataList);
                            viewScheduleAdapter = adapter;
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            viewScheduleAdapter.notifyDataSetChanged();

                            // Scroll to the section of the date nearest to today
                            try {
                                // Same nearest-date scroll as for code 0; count stays 0 when no
                                // header matches.
                                Date d = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                                String strdate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(d);
                                int count = 0;
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i) instanceof ListSection) {
                                        if (strdate.equalsIgnoreCase(((ListSection)dataList.get(i)).getTitle())) {
                                            count = i;
                                            break;
                                        }
                                    }
                                }
                                listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(count + 4);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                    }
                    case "Team":{
                        if (scoreBoardViewSchedule_data.size() > 0) {
                            imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                            imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                            imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                            divideDataSection(scoreBoardViewSchedule_data, dataType);
                            Utils.sortAllDataList(sortedList);
                            getFinalList(dataType);
                            adapter = new ViewScheduleBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this,  dataList);
                            viewScheduleAdapter = adapter;
                            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                            viewScheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Copies every game in result into sortedList as a new model, keyed by team1name, fieldname or
     * divisionname according to dataType. sectionKeys only records which keys were met first, and
     * both branches add the game, so sortedList always ends with exactly result.size() entries.
     * Values are read from scoreBoardViewSchedule_data at the same index as result, so result must
     * be that list, or one with the same size and order. Every caller here passes
     * scoreBoardViewSchedule_data.
     */
    public void divideDataSection(ArrayList<ScoreBoardViewScheduleData> result, String dataType) {

        // Both lists are cleared so every call rebuilds sortedList from scratch rather than
        // appending to an earlier grouping.
        sectionKeys.clear();
        sortedList.clear();
        ScoreBoardViewScheduleData rowCopy = null;
        for (int i = 0; i < result.size(); i++) {
            // s stays "" for any other dataType, such as "Time", so all games then share one key.
            String s = "";
            switch (dataType) {
                case "Team":
                    s = String.valueOf(result.get(i).getTeam1name());
                    break;
                case "Field":
                    s = String.valueOf(result.get(i).getFieldname());
                    break;
                case "Division":
                    s = String.valueOf(result.get(i).getDivisionname());
                    break;
            }
            // Both branches build the same copy; the key test only decides whether sectionKeys
            // grows. Example: Field keys A, B, A give sectionKeys [A, B] and three copies in
            // sortedList.
            if (!sectionKeys.contains(s)) {
                sectionKeys.add(s);
                // Values come from scoreBoardViewSchedule_data at index i, not from result, as the
                // method comment requires.
                rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scoreBoardViewSchedule_data.get(i).getId());
                rowCopy.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                rowCopy.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                rowCopy.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                rowCopy.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                rowCopy.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                rowCopy.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                rowCopy.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                rowCopy.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                rowCopy.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                rowCopy.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                rowCopy.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                rowCopy.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                rowCopy.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                rowCopy.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                rowCopy.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
                rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());

                // The Dates are parsed again from the strings, with the same failure rule as in
                // completeTask: a failed date leaves both unset.
                try {
                    rowCopy.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    rowCopy.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Copies are appended in input order; sorting happens afterwards in the caller and
                // in getFinalList.
                sortedList.add(rowCopy);

            } else {
                // Same copy for a key already seen; the game is still added.
                rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scoreBoardViewSchedule_data.get(i).getId());
                rowCopy.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                rowCopy.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                rowCopy.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                rowCopy.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                rowCopy.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                rowCopy.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                rowCopy.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                rowCopy.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                rowCopy.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                rowCopy.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                rowCopy.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                rowCopy.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                rowCopy.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                rowCopy.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                rowCopy.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
                rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());

                try {
                    rowCopy.setDtScoreDate(dateFormate.parse(scoreBoardViewSchedule_data.get(i).getScoredate()));
                    rowCopy.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sortedList.add(rowCopy);

            }
        }

    }

    /**
     * Copies every game into sortedList keyed by scoredate. Values are read from
     * scoreBoardViewSchedule_data while result only supplies the loop bound, so result must be
     * that list or one of the same size.
     */
    public void divideDataSectionForTime(ArrayList<ScoreBoardViewScheduleData> result) {
        sectionKeys.clear();
        sortedList.clear();
        ScoreBoardViewScheduleData rowCopy = null;
        for (int i = 0; i < result.size(); i++) {
            // The first time a date is seen it is recorded in sectionKeys; both branches then add
            // the same kind of copy.
            String scoredate = String.valueOf(scoreBoardViewSchedule_data.get(i).getScoredate());
            if (!sectionKeys.contains(scoredate)) {
                sectionKeys.add(scoredate);
                rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scoreBoardViewSchedule_data.get(i).getId());
                rowCopy.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                rowCopy.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                rowCopy.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                rowCopy.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                rowCopy.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                rowCopy.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                rowCopy.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                rowCopy.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                rowCopy.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                rowCopy.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                rowCopy.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                rowCopy.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                rowCopy.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                rowCopy.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                rowCopy.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
                rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());

                // The time grouping clears dtScoreDate on its copies, so any code that reads it
                // from these rows gets null.
                rowCopy.setDtScoreDate(null);
                try {
                    // A failed parse leaves dateTime unset, but the game is still added to
                    // sortedList.
                    rowCopy.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sortedList.add(rowCopy);

            } else {
                rowCopy = new ScoreBoardViewScheduleData();
                rowCopy.setId(scoreBoardViewSchedule_data.get(i).getId());
                rowCopy.setScoredate(scoreBoardViewSchedule_data.get(i).getScoredate());
                rowCopy.setFieldname(scoreBoardViewSchedule_data.get(i).getFieldname());
                rowCopy.setTeam1id(scoreBoardViewSchedule_data.get(i).getTeam1id());
                rowCopy.setTeam2id(scoreBoardViewSchedule_data.get(i).getTeam2id());
                rowCopy.setScoretime(scoreBoardViewSchedule_data.get(i).getScoretime());
                rowCopy.setTeam1name(scoreBoardViewSchedule_data.get(i).getTeam1name());
                rowCopy.setTeam1score(scoreBoardViewSchedule_data.get(i).getTeam1score());
                rowCopy.setTeam2name(scoreBoardViewSchedule_data.get(i).getTeam2name());
                rowCopy.setTeam2score(scoreBoardViewSchedule_data.get(i).getTeam2score());
                rowCopy.setStatus(scoreBoardViewSchedule_data.get(i).getStatus());
                rowCopy.setPoolid(scoreBoardViewSchedule_data.get(i).getPoolid());
                rowCopy.setPoolname(scoreBoardViewSchedule_data.get(i).getPoolname());
                rowCopy.setDivisionid(scoreBoardViewSchedule_data.get(i).getDivisionid());
                rowCopy.setDivisionname(scoreBoardViewSchedule_data.get(i).getDivisionname());
                rowCopy.setTimeupdated(scoreBoardViewSchedule_data.get(i).getTimeupdated());
                rowCopy.setTeam1overtimescore(scoreBoardViewSchedule_data.get(i).getTeam1overtimescore());
                rowCopy.setTeam2overtimescore(scoreBoardViewSchedule_data.get(i).getTeam2overtimescore());
                rowCopy.setTeam1pkscore(scoreBoardViewSchedule_data.get(i).getTeam1pkscore());
                rowCopy.setTeam2pkscore(scoreBoardViewSchedule_data.get(i).getTeam2pkscore());
                rowCopy.setTeam1point(scoreBoardViewSchedule_data.get(i).getTeam1point());
                rowCopy.setTeam2point(scoreBoardViewSchedule_data.get(i).getTeam2point());
                rowCopy.setType(scoreBoardViewSchedule_data.get(i).getType());
                rowCopy.setRefereeList(scoreBoardViewSchedule_data.get(i).getRefereeList());
                rowCopy.setScoreKeeperList(scoreBoardViewSchedule_data.get(i).getScoreKeeperList());
                rowCopy.setTeam1image(scoreBoardViewSchedule_data.get(i).getTeam1image());
                rowCopy.setTeam2image(scoreBoardViewSchedule_data.get(i).getTeam2image());

                rowCopy.setDtScoreDate(null);
                try {
                    rowCopy.setDateTime(formate.parse(scoreBoardViewSchedule_data.get(i).getScoredate() + " " + scoreBoardViewSchedule_data.get(i).getScoretime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Every game is appended, so sortedList ends with result.size() copies.
                sortedList.add(rowCopy);
            }
        }

    }

    /**
     * Rebuilds dataList from sortedList: it sorts by the grouping key, inserts a ListSection
     * header the first time a key appears, then adds the game. This relies on the sort making
     * equal keys adjacent; keys A, B, A would give header A, game, header B, game, game, with the
     * third game under B. An unknown dataType leaves dataList empty.
     */
    public void getFinalList(String dataType) {
        dataList.clear();
        headerKeys.clear();
        switch (dataType) {
            case "Team":{
                // Team grouping sorts and heads each section by team1name.
                Utils.sortDataTeam(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String scoreDate = sortedList.get(i).getTeam1name();
                    if (!headerKeys.contains(scoreDate)) {
                        headerKeys.add(scoreDate);
                        ListSection temp = new ListSection();
                        temp.setTitle(sortedList.get(i).getTeam1name());
                        dataList.add(temp);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            }
            case "Time":{
                // Callers have already run sortAllDataList, so for Time it runs twice on the same
                // list.
                Utils.sortAllDataList(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String scoreDate = sortedList.get(i).getScoredate();
                    if (!headerKeys.contains(scoreDate)) {
                        headerKeys.add(scoreDate);
                        ListSection temp = new ListSection();
                        // Header titles are the raw scoredate strings that the nearest-date scroll
                        // compares against.
                        temp.setTitle(sortedList.get(i).getScoredate());
                        dataList.add(temp);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            }
            case "Field":{
                // Field grouping sorts and heads each section by fieldname.
                Utils.sortDataField(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String scoreDate = sortedList.get(i).getFieldname();
                    if (!headerKeys.contains(scoreDate)) {
                        headerKeys.add(scoreDate);
                        ListSection temp = new ListSection();
                        temp.setTitle(sortedList.get(i).getFieldname());
                        dataList.add(temp);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            }
            case "Division":{
                // Division grouping sorts and heads each section by divisionname.
                Utils.sortDataDivision(sortedList);
                for (int i = 0; i < sortedList.size(); i++) {
                    String scoreDate = sortedList.get(i).getDivisionname();
                    if (!headerKeys.contains(scoreDate)) {
                        headerKeys.add(scoreDate);
                        ListSection temp = new ListSection();
                        temp.setTitle(sortedList.get(i).getDivisionname());
                        dataList.add(temp);
                    }
                    dataList.add(sortedList.get(i));
                }
                break;
            }

        }

    }

    /**
     * Looks up the views and makes this activity their click listener. It must run after
     * setContentView, and layoutSearchBox is bound here before onCreate's Calendar and
     * ScheduleList branches use it.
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
        // Enables the ListView's built-in text filtering over its adapter.
        listview_ScoreBoard_viewSchedulecore.setTextFilterEnabled(true);

        btnViewmap_scheduleScore = (Button) findViewById(R.id.btnViewmap_scheduleScore);
        et_score_Search = (EditText) findViewById(R.id.et_score_Search);
        img_score_close = (ImageView) findViewById(R.id.img_score_close);

        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        layoutField.setOnClickListener(this);

        layoutDivision.setOnClickListener(this);
        layoutTeam.setOnClickListener(this);

        // The map button is registered here, but onClick has no case for its id.
        btnViewmap_scheduleScore.setOnClickListener(this);
        img_score_close.setOnClickListener(this);
        // Tapping the search field is handled in onClick, where it shows the close icon.
        et_score_Search.setOnClickListener(this);

        layoutSearchBox = (RelativeLayout) findViewById(R.id.layoutSearchBox);
    }

    /**
     * Rebuilds the full list for the given grouping from the master games, ignoring any search
     * text; the close icon uses it to undo a filter. Unlike completeTask it neither checks for
     * games nor scrolls, so with none loaded it sets an adapter over an empty dataList.
     */
    public void searchData(String dataType) {
        ViewScheduleBeachScoorAdapter adapter = null;
        if (dataType.equals("Time")) {
            divideDataSectionForTime(scoreBoardViewSchedule_data);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            adapter = new ViewScheduleBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this,  dataList);
            viewScheduleAdapter = adapter;
            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
            viewScheduleAdapter.notifyDataSetChanged();
        } else {

            divideDataSection(scoreBoardViewSchedule_data, dataType);
            Utils.sortAllDataList(sortedList);
            getFinalList(dataType);
            adapter = new ViewScheduleBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this,  dataList);
            viewScheduleAdapter = adapter;
            listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
            viewScheduleAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds dataList from a caller-supplied list instead of sortedList and sorts that list in
     * place, using the same header rule as getFinalList. It sets no adapter and sends no change
     * notice, so the caller must refresh the list view. An unknown dataType leaves dataList empty.
     */
    public void searchDataList(String dataType, ArrayList<ScoreBoardViewScheduleData> resultList) {
        dataList.clear();
        headerKeys.clear();
        switch (dataType) {
            case "Team":{
                Utils.sortDataTeam(resultList);
                for (int i = 0; i < resultList.size(); i++) {
                    String scoreDate = resultList.get(i).getTeam1name();
                    if (!headerKeys.contains(scoreDate)) {
                        headerKeys.add(scoreDate);
                        ListSection temp = new ListSection();
                        temp.setTitle(resultList.get(i).getTeam1name());
                        dataList.add(temp);
                    }
                    dataList.add(resultList.get(i));
                }
                break;
            }
            case "Time":{
                Utils.sortAllDataList(resultList);
                for (int i = 0; i < resultList.size(); i++) {
                    String scoreDate = resultList.get(i).getScoredate();
                    if (!headerKeys.contains(scoreDate)) {
                        headerKeys.add(scoreDate);
                        ListSection temp = new ListSection();
                        temp.setTitle(resultList.get(i).getScoredate());
                        dataList.add(temp);
                    }
                    dataList.add(resultList.get(i));
                }
                break;
            }

            case "Field":{
                Utils.sortDataField(resultList);
                for (int i = 0; i < resultList.size(); i++) {
                    String scoreDate = resultList.get(i).getFieldname();
                    if (!headerKeys.contains(scoreDate)) {
                        headerKeys.add(scoreDate);
                        ListSection temp = new ListSection();
                        temp.setTitle(resultList.get(i).getFieldname());
                        dataList.add(temp);
                    }
                    dataList.add(resultList.get(i));
                }
                break;
            }

            case "Division":{
                Utils.sortDataDivision(resultList);
                for (int i = 0; i < resultList.size(); i++) {
                    String scoreDate = resultList.get(i).getDivisionname();
                    if (!headerKeys.contains(scoreDate)) {
                        headerKeys.add(scoreDate);
                        ListSection temp = new ListSection();
                        temp.setTitle(resultList.get(i).getDivisionname());
                        dataList.add(temp);
                    }
                    dataList.add(resultList.get(i));
                }
                break;
            }
        }

    }

    /**
     * Dispatches taps by view id. The alpha animation is loaded on each tap and played on the
     * tapped icon where a case uses it.
     */
    @Override
    public void onClick(View v) {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        ViewScheduleBeachScoorAdapter adapter = null;
        switch (v.getId()) {

            // Same exit as onBackPressed: finish, then the slide transition.
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(animation);
                ViewScheduleBeachSoccerActivity.this.finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            // Sends the same request as onCreate for the current type. Referee and ScoreKeeper
            // have no branch and return at the final else, and an offline device returns before
            // the icons are reset.
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(animation);

                if (scoreBoardTYpe.equals("PoolPlay")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
                                .execute(Config.viewScheduleScore_poolplay_score_url);

                    } else {
                        Toast.makeText(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardTYpe.equals("OverAllStanding")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("token", MyConstants.token));
                        params.add(new Pair<String, String>("divisionid", divisionID));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
                                .execute(Config.viewScheduleScore_allStandings_score_url);

                    } else {
                        Toast.makeText(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardTYpe.equals("ScheduleList")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("teamid", teamId));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
                                .execute(Config.viewScheduleScore_list_url);

                    } else {
                        Toast.makeText(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardTYpe.equals("Calendar")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        // The Calendar refresh keeps request code 1, so the date filter applies
                        // again.
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                this, params, this, RESULT_GETDATE_SCHEDULE_SCORE, Request.Method.POST, false)
                                .execute(Config.viewScheduleScore_poolplay_score_url);

                    } else {
                        Toast.makeText(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardTYpe.equals("beachScoreEvent")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("eventid", eventId));
                        params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
                                .execute(Config.viewScheduleScore_poolplay_score_url);

                    } else {
                        Toast.makeText(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (scoreBoardTYpe.equals("beachScoreTeam")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("teamid", teamId));
                        params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
                                .execute(Config.viewScheduleScore_list_url);

                    } else {
                        Toast.makeText(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                else if (scoreBoardTYpe.equals("beachScoreBracketTeam")) {
                    if (cd.isConnectingToInternet()) {
                        params.add(new Pair<String, String>("teamid", teamId));
                        params.add(new Pair<String, String>("bracketid", bracketId));
                        params.add(new Pair<String, String>("ispoolplay", ispoolplay));
                        params.add(new Pair<String, String>("timezone_offset_minutes", String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes())));
                        new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                this, params, this, RESULT_GET_SCHEDULE_SCORE, Request.Method.POST, false)
                                .execute(Config.viewScheduleScore_list_url);
                        // Returns right after sending, so for this type the icon reset below is
                        // skipped.
                        return;

                    } else {
                        Toast.makeText(ViewScheduleBeachSoccerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    return;
                }


                // After the request is sent, all four icons are cleared and the field icon
                // animates. completeTask marks the current grouping again once games come back.
                imgField.startAnimation(animation);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);

                break;


            // Picking a grouping stores it as the next opening's start and updates the icons
            // straight away, but regroups only when games are loaded.
            case R.id.layoutTime:
                dataType = "Time";
                MySharedPref.setString(this, "view_schedule_data_type", "Time");
                imgTime.setImageResource(R.drawable.ic_action_selected_radio);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                // With no games loaded, only the stored grouping and the icons change.
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSectionForTime(scoreBoardViewSchedule_data);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    adapter = new ViewScheduleBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this,  dataList);
                    viewScheduleAdapter = adapter;
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    viewScheduleAdapter.notifyDataSetChanged();


                    // Scroll to the section of the date nearest to today
                    try {
                        Date d = com.lanlenor.eventmapwizard.utilities.Utils.getNearestDateFromCurrent(dataList);
                        String strdate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(d);
                        int count = 0;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i) instanceof ListSection) {
                                if (strdate.equalsIgnoreCase(((ListSection)dataList.get(i)).getTitle())) {
                                    count = i;
                                    break;
                                }
                            }
                        }
                        // Example: the nearest date's header at index 3 gives
                        // smoothScrollToPosition(7).
                        listview_ScoreBoard_viewSchedulecore.smoothScrollToPosition(count + 4);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Field grouping: stored, marked, and regrouped if games are loaded.
            case R.id.layoutField:
                dataType = "Field";
                MySharedPref.setString(this, "view_schedule_data_type", "Field");
                imgField.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    adapter = new ViewScheduleBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this,  dataList);
                    viewScheduleAdapter = adapter;
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;

            // Division grouping: stored, marked, and regrouped if games are loaded.
            case R.id.layoutDivision:
                dataType = "Division";
                MySharedPref.setString(this, "view_schedule_data_type", "Division");
                imgDivision.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgTeam.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    adapter = new ViewScheduleBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this,  dataList);
                    viewScheduleAdapter = adapter;
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;

            // Team grouping: stored, marked, and regrouped if games are loaded.
            case R.id.layoutTeam:
                dataType = "Team";
                MySharedPref.setString(this, "view_schedule_data_type", "Team");
                imgTeam.setImageResource(R.drawable.ic_action_selected_radio);
                imgTime.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgField.setImageResource(R.drawable.ic_action_outerradiobtn);
                imgDivision.setImageResource(R.drawable.ic_action_outerradiobtn);
                if (scoreBoardViewSchedule_data.size() > 0) {
                    divideDataSection(scoreBoardViewSchedule_data, dataType);
                    Utils.sortAllDataList(sortedList);
                    getFinalList(dataType);
                    adapter = new ViewScheduleBeachScoorAdapter(ViewScheduleBeachSoccerActivity.this,  dataList);
                    viewScheduleAdapter = adapter;
                    listview_ScoreBoard_viewSchedulecore.setAdapter(adapter);
                    viewScheduleAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.img_score_close:
                // Clearing the text fires the text watcher, which filters the current adapter with
                // empty text. searchData then replaces that adapter with a fresh, unfiltered one.
                img_score_close.setVisibility(View.GONE);
                et_score_Search.setText("");
                searchData(dataType);
                break;
            case R.id.et_score_Search:
                // Tapping the field shows the close icon; the keyboard's search action hides it
                // again.
                img_score_close.setVisibility(View.VISIBLE);
                break;
        }
    }


}
