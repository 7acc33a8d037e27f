/*
 * Shows the pool-play standings of one bracket. onCreate reads the event, sport, bracket, theme
 * color and score type from the launching Intent, tints the title bar, picks the difference-column
 * header by sport, then posts the bracket id to the standings endpoint through AsyncVolleyRequest.
 * The reply arrives in completeTask under RESULT_GET_ALLSTANDINGS, where Gson parses it, each row
 * is copied into a new ScoreBoardAllStandingData and the list goes to BracketPlayStandingAdapter.
 * The refresh icon repeats the same request. When MyConstants.isScheduleAvailable is set, tapping
 * a row opens a schedule screen chosen from the sport and score type.
 */
package com.lanlenor.eventmapwizard.manageevents.scheduling;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.ViewScheduleBeachSoccerActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleFootballHalvesActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleFootballQuarterActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleOtherActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleOtherHalvesActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleVolleyballQuarterActivity;
import com.lanlenor.eventmapwizard.adapter.BracketPlayStandingAdapter;
import com.lanlenor.eventmapwizard.bean.ScoreBoardAllStandingData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardAllStandingsMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class StandingsPoolPlayActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {
    /**
     * Calling code handed to AsyncVolleyRequest and matched again in completeTask's switch, so the
     * request and its handler must use this same value.
     */
    public final int RESULT_GET_ALLSTANDINGS = 0;
    /**
     * Built at field initialisation with this activity as context; onClick and onCreate read the
     * request token from it.
     */
    public PrefManager prefManager = new PrefManager(this);
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public String eventId, eventSportId, themeColor;
    /**
     * POST body pairs passed to AsyncVolleyRequest; both onCreate and the refresh branch of
     * onClick add the bracketid pair to this one list.
     */
    public List<Pair<String, String>> params = new ArrayList<>();
    public String bracketId;
    private ImageView scoreboard_backimageView, scoreboard_refresh;
    private ListView listview_standings_poolplay;
    public String scoreType;
    private RelativeLayout rlTitle;
    private TextView txt_scoreboard_wlt;
    private TextView tvDifference;

    /**
     * Picks the target screen in a fixed order: beach soccer and volleyball are matched on sport
     * first, whatever the score type; only other sports fall through to the score type. "total"
     * opens ViewScheduleOtherActivity, "halves" splits football and flag football from the rest,
     * and "quater" opens a screen only for football or flag football. For example, a basketball
     * event with score type "Halves" passes the two sport checks, matches "halves"
     * case-insensitively and opens ViewScheduleOtherHalvesActivity. Every launched screen gets the
     * same team, event and bracket extras with ISPOOLPLAY "0".
     */
    private void openTeamSchedule(AdapterView<?> parent, View view,
                                  int position, long id) {
        try {
            // The tapped row is the object the adapter was built with in completeTask; its numeric
            // id is sent as a string in TEAM_ID.
            ScoreBoardAllStandingData bracketData = (ScoreBoardAllStandingData) parent.getItemAtPosition(position);
            if (eventSportId.equals(Utils.event_beachsoccer)) {
                Intent intent = new Intent(this, ViewScheduleBeachSoccerActivity.class);
                intent.putExtra("SCOREBOARD_TYPE", "beachScoreBracketTeam");
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("TEAM_ID", String.valueOf(bracketData.getId()));
                intent.putExtra("TEAM_NAME", bracketData.getName());
                intent.putExtra("ISPOOLPLAY", "0");
                intent.putExtra("BRACKET_ID", bracketId);
                intent.putExtra("THEMECOLOR", themeColor);
                startActivity(intent);
            } else if (eventSportId.equals(Utils.event_volleyball)) {
                Intent intent = new Intent(this, ViewScheduleVolleyballQuarterActivity.class);
                intent.putExtra("SCOREBOARD_TYPE", "beachScoreBracketTeam");
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("TEAM_ID", String.valueOf(bracketData.getId()));
                intent.putExtra("TEAM_NAME", bracketData.getName());
                intent.putExtra("ISPOOLPLAY", "0");
                intent.putExtra("BRACKET_ID", bracketId);
                // Only the volleyball screen is also given the score type, under its own extra
                // key.
                intent.putExtra("SCORE_TYPE_VOLLEYBALL", scoreType);
                intent.putExtra("THEMECOLOR", themeColor);
                startActivity(intent);
            } else if (scoreType.equalsIgnoreCase("total")) {
                Intent intent = new Intent(this, ViewScheduleOtherActivity.class);
                intent.putExtra("SCOREBOARD_TYPE", "beachScoreBracketTeam");
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("TEAM_ID", String.valueOf(bracketData.getId()));
                intent.putExtra("TEAM_NAME", bracketData.getName());
                intent.putExtra("ISPOOLPLAY", "0");
                intent.putExtra("BRACKET_ID", bracketId);
                intent.putExtra("THEMECOLOR", themeColor);
                startActivity(intent);
            } else if (scoreType.equalsIgnoreCase("halves")) {
                if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                    Intent intent = new Intent(this, ViewScheduleFootballHalvesActivity.class);
                    intent.putExtra("SCOREBOARD_TYPE", "beachScoreBracketTeam");
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("TEAM_ID", String.valueOf(bracketData.getId()));
                    intent.putExtra("TEAM_NAME", bracketData.getName());
                    intent.putExtra("ISPOOLPLAY", "0");
                    intent.putExtra("BRACKET_ID", bracketId);
                    intent.putExtra("THEMECOLOR", themeColor);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ViewScheduleOtherHalvesActivity.class);
                    intent.putExtra("SCOREBOARD_TYPE", "beachScoreBracketTeam");
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("TEAM_ID", String.valueOf(bracketData.getId()));
                    intent.putExtra("TEAM_NAME", bracketData.getName());
                    intent.putExtra("ISPOOLPLAY", "0");
                    intent.putExtra("BRACKET_ID", bracketId);
                    intent.putExtra("THEMECOLOR", themeColor);
                    startActivity(intent);
                }
            } else if (scoreType.equalsIgnoreCase("quater")) {
                if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                    Intent intent = new Intent(this, ViewScheduleFootballQuarterActivity.class);
                    intent.putExtra("SCOREBOARD_TYPE", "beachScoreBracketTeam");
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("TEAM_ID", String.valueOf(bracketData.getId()));
                    intent.putExtra("TEAM_NAME", bracketData.getName());
                    intent.putExtra("ISPOOLPLAY", "0");
                    intent.putExtra("BRACKET_ID", bracketId);
                    intent.putExtra("THEMECOLOR", themeColor);
                    startActivity(intent);
                } else {
                    // Nothing is opened for non-football sports with quarter scoring, and
                    // returning here also skips the slide transition below.
                    return;
                }
            } else {
                // Any other score type leaves the tap without effect.
                return;
            }
            // Reached only after one of the branches above has started an activity, so the slide
            // animation always belongs to a real launch.
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void completeTask(String response, int callingCode) {
        Gson gson;
        switch (callingCode) {
            case RESULT_GET_ALLSTANDINGS:
                ArrayList<ScoreBoardAllStandingData> standingPoolList = new ArrayList<ScoreBoardAllStandingData>();
                try {
                    // The date format must match the API's date strings for any date fields to
                    // parse; pretty printing affects only Gson output, not this parse.
                    gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardAllStandingsMainObject allstandingMainObject = gson.fromJson(response, ScoreBoardAllStandingsMainObject.class);
                    // A failed reply or a successful one with an empty data list both show the
                    // server's message as a toast instead of filling the list.
                    if (allstandingMainObject.getSuccess() && allstandingMainObject.getData().size() > 0) {
                        for (int i = 0; i < allstandingMainObject.getData().size(); i++) {
                            // Each row is copied field by field into a fresh object, and this
                            // screen's eventSportId is added to it, since the parsed rows are not
                            // given one here.
                            ScoreBoardAllStandingData object = new ScoreBoardAllStandingData();
                            object.setL(allstandingMainObject.getData().get(i).getL());
                            object.setT(allstandingMainObject.getData().get(i).getT());
                            object.setW(allstandingMainObject.getData().get(i).getW());
                            object.setId(allstandingMainObject.getData().get(i).getId());
                            object.setName(allstandingMainObject.getData().get(i).getName());
                            object.setFinalseeding(allstandingMainObject.getData().get(i).getFinalseeding());
                            object.setPercentage(allstandingMainObject.getData().get(i).getPercentage());
                            object.setSeeding(allstandingMainObject.getData().get(i).getSeeding());
                            object.setPoints(allstandingMainObject.getData().get(i).getPoints());
                            object.setEventSportId(eventSportId);
                            object.setOvertime(allstandingMainObject.getData().get(i).getOvertime());
                            object.setPaneltykick(allstandingMainObject.getData().get(i).getPaneltykick());
                            object.setGoalfor(allstandingMainObject.getData().get(i).getGoalfor());
                            object.setGoalagainst(allstandingMainObject.getData().get(i).getGoalagainst());
                            object.setGoaldifference(allstandingMainObject.getData().get(i).getGoaldifference());
                            object.setTotal_matches(allstandingMainObject.getData().get(i).getTotal_matches());
                            object.setImageurl(allstandingMainObject.getData().get(i).getImageurl());
                            standingPoolList.add(object);
                        }
                    } else {
                        // The message is shown as sent; if the server sends none, Toast receives a
                        // null text.
                        Toast.makeText(this, allstandingMainObject.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
                // The adapter is replaced only when rows arrived, so a failed refresh keeps the
                // standings already on screen.
                if (standingPoolList.size() > 0) {
                    listview_standings_poolplay.setAdapter(new BracketPlayStandingAdapter(this, standingPoolList));
                }
                break;
        }
    }

    /**
     * Must run right after setContentView, because onCreate uses rlTitle, txt_scoreboard_wlt and
     * tvDifference straight afterwards.
     */
    public void initUI() {
        scoreboard_backimageView = (ImageView) findViewById(R.id.scoreboard_backimageView);
        scoreboard_backimageView.setOnClickListener(this);
        scoreboard_refresh = (ImageView) findViewById(R.id.scoreboard_refresh);
        scoreboard_refresh.setOnClickListener(this);
        TextView scoreboard_title = (TextView) findViewById(R.id.scoreboard_title);
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
        scoreboard_title.setText(getResources().getString(R.string.leaderboard));
        listview_standings_poolplay = (ListView) findViewById(R.id.listview_standings_poolplay);
        txt_scoreboard_wlt = (TextView) findViewById(R.id.txt_scoreboard_wlt);
        tvDifference = (TextView) findViewById(R.id.tvDifference);
    }

    /**
     * Closes the screen with the same reverse slide that the back icon in onClick uses.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * Both icons play the same alpha animation before acting; any other clicked view does nothing.
     */
    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(animation);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(animation);
                // Refresh repeats the onCreate request with the same calling code, so completeTask
                // rebuilds the list from the new reply.
                if (connectionDetector.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("bracketid", bracketId));
                    // The token travels as a query parameter on the URL while the bracket id goes
                    // in the POST body.
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_ALLSTANDINGS, Request.Method.POST, false).execute(Config.bracketStandings_url + "?token=" + prefManager.getToken());
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standings_poolplay);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
        }

        initUI();
        eventId = getIntent().getStringExtra("EVENT_ID");
        eventSportId = getIntent().getStringExtra("EVENT_SPOTID");
        bracketId = getIntent().getStringExtra("BRACKET_ID");
        themeColor = getIntent().getStringExtra("THEMECOLOR");
        scoreType = getIntent().getStringExtra("EVENT_SCORE_TYPE");
        // Color.parseColor throws on a missing or badly formatted color string, so the caller must
        // pass a value such as a hex color.
        rlTitle.setBackgroundColor(Color.parseColor(themeColor));

        if (eventSportId.equals(Utils.event_beachsoccer)) {

        }
        // The record header is set for every sport; only the difference column below varies.
        txt_scoreboard_wlt.setText(getResources().getString(R.string.record));

        // These checks use the constants in the ws Utils class, not the utilities Utils used by
        // openTeamSchedule. Football, flag football, ultimate, beach ultimate and, in the next
        // branch, volleyball, other and basketball all get the PD header.
        if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_football) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_flagFootball) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_ultimate) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_beach_ultimate)) {
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(getResources().getString(R.string.pd));
        } else if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_volleyball) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_other) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_basketball)) {
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(getResources().getString(R.string.pd));
        } else if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_soccer) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_beach_soccer)) {
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(getResources().getString(R.string.gd));
        } else if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_softball) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_baseball)) {
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(getResources().getString(R.string.rd));
        } else {
            // INVISIBLE, unlike GONE, keeps the column's space so the header stays aligned with
            // the rows.
            tvDifference.setVisibility(View.INVISIBLE);
        }

        // Initial load; without a connection only a toast is shown and the list stays empty until
        // refresh succeeds.
        if (connectionDetector.isConnectingToInternet()) {
            params.add(new Pair<String, String>("bracketid", bracketId));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_GET_ALLSTANDINGS, Request.Method.POST, false).execute(Config.bracketStandings_url + "?token=" + prefManager.getToken());
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Without this flag no click listener is set, so the standings rows cannot be tapped.
        if (MyConstants.isScheduleAvailable)
            listview_standings_poolplay.setOnItemClickListener((parent, view, position, id) -> {
                openTeamSchedule(parent, view, position, id);
            });
    }

    /**
     * Reports the screen name for tracking each time the activity comes back to the foreground,
     * not only on first creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this, getResources().getString(R.string.standings_pool_play_screen), "StandingsPoolPlayActivity");
    }
}
