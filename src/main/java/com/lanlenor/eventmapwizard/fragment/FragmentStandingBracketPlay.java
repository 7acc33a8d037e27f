/*
 * Displays bracket-play standings for one division of an event and links each team, and the
 * division as a whole, to a schedule screen. onCreateView reads the event and division from the
 * fragment arguments, labels the difference column by sport and posts a standings request. The
 * reply comes back through completeTask, which rebuilds the shared standings list and binds it to
 * the list view. The refresh icon, which lives in the host activity, repeats the same request. Row
 * taps and the schedules button both pick a schedule activity from eventSportId and scoreType, so
 * those arguments must be read before either can be used.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the schedules button and the refresh icon, and as the
 * CompleteTaskListner1 that receives the standings reply.
 */
public class FragmentStandingBracketPlay extends Fragment implements View.OnClickListener, CompleteTaskListner1 {

    /**
     * Request code passed with every standings request; completeTask acts only on replies that
     * carry this code.
     */
    public final int RESULT_GET_ALLSTANDINGS = 0;
    /**
     * Boxed flag from the last parsed reply; it stays null until a reply has been parsed.
     */
    public Boolean success;
    /**
     * Form fields for the standings POST, shared by the initial load in onCreateView and by each
     * refresh in onClick.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<Pair<String, String>>();
    public ConnectionDetector connectionDetector;
    public Context activity;
    public String eventId, divisionId, eventName, themeColor;
    /**
     * Rows shown in the list; completeTask clears and refills it, and each new adapter is built
     * over it.
     */
    public List<ScoreBoardAllStandingData> standings;
    /**
     * These two values decide both the difference-column heading and which schedule activity a tap
     * opens.
     */
    public String eventSportId, scoreType;
    public View rootView;
    private ListView listview_scoreboard_poolplay;
    private ImageView scoreboard_refresh;
    private TextView txt_scoreboard_wlt, tvDifference;
    private LinearLayout layout_bracketplay;
    private Button btn_poolplay_schedulesScores;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached because initUI and the request code use it as their Context; onCreate runs before
        // onCreateView, so it is set by the time those run.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated before initUI, which finds its views through rootView.
        rootView = inflater.inflate(R.layout.fragment_standing_bracketplay_points, container, false);
        initUI();
        // Every argument is read before the theme colour is parsed, so a missing or malformed
        // colour, which makes Color.parseColor throw, only leaves the button uncoloured while the
        // ids are kept.
        try {
            eventId = getArguments().getString("EVENT_ID");
            eventName = getArguments().getString("EVENT_NAME");
            eventSportId = getArguments().getString("EVENT_SPOTID");
            divisionId = getArguments().getString("DIVISION_ID");
            getArguments().getString("DIVISION_NAME");
            themeColor = getArguments().getString("THEMECOLOR");
            scoreType = getArguments().getString("EVENT_SCORE_TYPE");
            btn_poolplay_schedulesScores.setBackgroundColor(Color.parseColor(themeColor));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Chooses the difference-column heading from the sport, using the sport constants of the
        // ws Utils class; for example a soccer event shows the gd string and a baseball event the
        // rd string. INVISIBLE rather than GONE keeps the column's space in the layout.
        if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_football) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_flagFootball)) {
            //This is for football event to display the data according to Points
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(activity.getResources().getString(R.string.pd));
        } else if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_ultimate) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_beach_ultimate)) {
            //This is for ultimate event to display the data according to Points
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(activity.getResources().getString(R.string.pd));
        } else if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_volleyball)) {
            //This is for volleyball event to display the data according to Points
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(activity.getResources().getString(R.string.pd));
        } else if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_other)) {
            //This is for other event to display the data according to Points
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(activity.getResources().getString(R.string.pd));
        } else if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_basketball)) {
            //This is for basketball event to display the data according to Points
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(activity.getResources().getString(R.string.pd));
        } else if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_soccer) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_beach_soccer)) {
            //This is for soccer and beach soccer event to display the data according to Goal Difference(gd)
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(activity.getResources().getString(R.string.gd));
        } else if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_softball) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_baseball)) {
            //This is for softball and baseball event to display the data according to Run Difference(rd)
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(activity.getResources().getString(R.string.rd));
        } else {
            //This is for any other event to hide the difference column.
            tvDifference.setVisibility(View.INVISIBLE);
        }

        // Sends divisionId with ispublicside set to "1"; the reply arrives later in completeTask
        // under RESULT_GET_ALLSTANDINGS.
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair("divisionid", divisionId));
            requestParams.add(new Pair("ispublicside", "1"));
            AsyncVolleyRequest request = new AsyncVolleyRequest(activity.getResources().getString(R.string.please_wait), activity, requestParams, FragmentStandingBracketPlay.this, RESULT_GET_ALLSTANDINGS, Request.Method.POST, false);
            request.execute(Config.allStandings_url);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // The flag is read once, at view creation; initUI uses the same flag to show or hide the
        // schedules button, so rows become tappable exactly when the button is shown.
        if (MyConstants.isScheduleAvailable) {
            listview_scoreboard_poolplay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // A NullPointerException anywhere in this handler, for example from a null
                    // scoreType or eventSportId, ends the tap without any message.
                    try {
                        // The item comes from the adapter bound in completeTask, so there is
                        // nothing to tap until standings have loaded.
                        ScoreBoardAllStandingData post = (ScoreBoardAllStandingData) parent.getItemAtPosition(position);
                        Intent intent;

                        // Routing here uses the sport constants of the imported utilities Utils
                        // class. Beach soccer and volleyball are chosen by sport alone; every
                        // other sport is routed by scoreType compared ignoring case, so a
                        // basketball event with scoreType "Halves" opens
                        // ViewScheduleOtherHalvesActivity.
                        if (eventSportId.equals(Utils.event_beachsoccer)) {
                            intent = new Intent(activity, ViewScheduleBeachSoccerActivity.class);
                            intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                            intent.putExtra("EVENT_ID", eventId);
                            intent.putExtra("THEMECOLOR", themeColor);
                            // Team extras identify the tapped row by its id as a string and its
                            // name; SCOREBOARD_TYPE is the team variant and ISPOOLPLAY is "0".
                            intent.putExtra("TEAM_ID", String.valueOf(post.getId()));
                            intent.putExtra("TEAM_NAME", post.getName());
                            intent.putExtra("ISPOOLPLAY", "0");
                            startActivity(intent);
                            // Called straight after startActivity so that the slide animations
                            // apply to this transition.
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        } else if (eventSportId.equals(Utils.event_volleyball)) {
                            intent = new Intent(activity, ViewScheduleVolleyballQuarterActivity.class);
                            intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                            intent.putExtra("EVENT_ID", eventId);
                            intent.putExtra("THEMECOLOR", themeColor);
                            intent.putExtra("TEAM_ID", String.valueOf(post.getId()));
                            intent.putExtra("TEAM_NAME", post.getName());
                            intent.putExtra("ISPOOLPLAY", "0");
                            // Volleyball also forwards scoreType, which the volleyball screen
                            // receives as SCORE_TYPE_VOLLEYBALL.
                            intent.putExtra("SCORE_TYPE_VOLLEYBALL", scoreType);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else {
                            if (scoreType.equalsIgnoreCase("total")) {
                                intent = new Intent(activity, ViewScheduleOtherActivity.class);
                                intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                                intent.putExtra("EVENT_ID", eventId);
                                intent.putExtra("THEMECOLOR", themeColor);
                                intent.putExtra("TEAM_ID", String.valueOf(post.getId()));
                                intent.putExtra("TEAM_NAME", post.getName());
                                intent.putExtra("ISPOOLPLAY", "0");
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                            } else if (scoreType.equalsIgnoreCase("halves")) {
                                if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                                    intent = new Intent(activity, ViewScheduleFootballHalvesActivity.class);
                                } else {
                                    intent = new Intent(activity, ViewScheduleOtherHalvesActivity.class);
                                }
                                intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                                intent.putExtra("EVENT_ID", eventId);
                                intent.putExtra("THEMECOLOR", themeColor);
                                intent.putExtra("TEAM_ID", String.valueOf(post.getId()));
                                intent.putExtra("TEAM_NAME", post.getName());
                                intent.putExtra("ISPOOLPLAY", "0");
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                            } else if (scoreType.equalsIgnoreCase("quater")) {
                                if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                                    intent = new Intent(activity, ViewScheduleFootballQuarterActivity.class);
                                    intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                                    intent.putExtra("EVENT_ID", eventId);
                                    intent.putExtra("THEMECOLOR", themeColor);
                                    intent.putExtra("TEAM_ID", String.valueOf(post.getId()));
                                    intent.putExtra("TEAM_NAME", post.getName());
                                    intent.putExtra("ISPOOLPLAY", "0");
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                }
                            }
                        }
                    } catch (NullPointerException e) {
                    }
                }
            });
        }
        return rootView;
    }

    /**
     * Must run after rootView is inflated and after onCreate has set activity. It also creates a
     * fresh, empty standings list and the ConnectionDetector that is checked before each request.
     */
    public void initUI() {
        standings = new ArrayList<>();
        connectionDetector = new ConnectionDetector(activity);
        new PrefManager(activity);

        listview_scoreboard_poolplay = (ListView) rootView.findViewById(R.id.listview_scoreboard_poolplay);
        btn_poolplay_schedulesScores = (Button) rootView.findViewById(R.id.btn_poolplay_schedulesScores);
        // Looked up in the host activity's layout rather than in rootView, so the host must
        // contain scoreboard_refresh; a null result would fail at setOnClickListener.
        scoreboard_refresh = (ImageView) getActivity().findViewById(R.id.scoreboard_refresh);
        scoreboard_refresh.setOnClickListener(this);
        btn_poolplay_schedulesScores.setOnClickListener(this);
        txt_scoreboard_wlt = (TextView) rootView.findViewById(R.id.txt_scoreboard_wlt);
        tvDifference = (TextView) rootView.findViewById(R.id.tvDifference);
        layout_bracketplay = (LinearLayout) rootView.findViewById(R.id.layout_bracketplay);
        layout_bracketplay.setVisibility(View.VISIBLE);
        // GONE takes the button out of the layout entirely when no schedule is available.
        btn_poolplay_schedulesScores.setVisibility(MyConstants.isScheduleAvailable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {

        // Loaded on every click but only played for the refresh icon.
        Animation animAlpha = AnimationUtils.loadAnimation(activity, R.anim.alpha);

        switch (v.getId()) {

            case R.id.btn_poolplay_schedulesScores:
                Intent intent;
                // Event-wide counterpart of the row routing: the choice of activity is the same,
                // but SCOREBOARD_TYPE is beachScoreEvent and EVENT_NAME is sent instead of a team
                // id and name.
                if (eventSportId.equals(Utils.event_beachsoccer)) {
                    intent = new Intent(getActivity(), ViewScheduleBeachSoccerActivity.class);
                    intent.putExtra("SCOREBOARD_TYPE", "beachScoreEvent");
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_NAME", eventName);
                    intent.putExtra("THEMECOLOR", themeColor);
                    intent.putExtra("ISPOOLPLAY", "0");

                } else if (eventSportId.equals(Utils.event_volleyball)) {
                    intent = new Intent(activity, ViewScheduleVolleyballQuarterActivity.class);
                    intent.putExtra("SCOREBOARD_TYPE", "beachScoreEvent");
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_NAME", eventName);
                    intent.putExtra("THEMECOLOR", themeColor);
                    intent.putExtra("ISPOOLPLAY", "0");
                    intent.putExtra("SCORE_TYPE_VOLLEYBALL", scoreType);
                } else {
                    if (scoreType.equalsIgnoreCase("total")) {
                        intent = new Intent(activity, ViewScheduleOtherActivity.class);

                    } else if (scoreType.equalsIgnoreCase("halves")) {
                        if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                            intent = new Intent(activity, ViewScheduleFootballHalvesActivity.class);
                        } else {
                            intent = new Intent(activity, ViewScheduleOtherHalvesActivity.class);
                        }

                    } else if (scoreType.equalsIgnoreCase("quater")) {
                        if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                            intent = new Intent(activity, ViewScheduleFootballQuarterActivity.class);
                        } else {
                            // Returning here and in the final else makes the button do nothing
                            // when no screen matches, and it also ensures intent is assigned
                            // before startActivity.
                            return;
                        }

                    } else {
                        return;
                    }

                    intent.putExtra("SCOREBOARD_TYPE", "beachScoreEvent");
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_NAME", eventName);
                    // the quarter schedule is opened without a theme colour
                    if (!scoreType.equalsIgnoreCase("quater")) {
                        intent.putExtra("THEMECOLOR", themeColor);
                    }
                    intent.putExtra("ISPOOLPLAY", "0");
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            // Refresh sends the same request as onCreateView; because completeTask clears
            // standings before refilling it, rows are replaced rather than added to.
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(animAlpha);
                if (connectionDetector.isConnectingToInternet()) {
                    requestParams.add(new Pair("divisionid", divisionId));
                    requestParams.add(new Pair("ispublicside", "1"));
                    AsyncVolleyRequest request = new AsyncVolleyRequest(activity.getResources().getString(R.string.please_wait), activity, requestParams, FragmentStandingBracketPlay.this, RESULT_GET_ALLSTANDINGS, Request.Method.POST, false);
                    request.execute(Config.allStandings_url);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void completeTask(String result, int requestCode) {
        if (requestCode == RESULT_GET_ALLSTANDINGS) {
            try {
                // Dates in the reply are parsed with Utils.apiDateFormate; pretty printing only
                // affects serialising, which this method never does.
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                ScoreBoardAllStandingsMainObject post = gson.fromJson(result, ScoreBoardAllStandingsMainObject.class);
                // Gson returns null for an empty reply, and the getSuccess call then throws before
                // standings is cleared, so the previous rows stay and are rebound below. A null
                // success fails later, at the unboxing check after the clear, which leaves the
                // list empty.
                success = post.getSuccess();
                // Cleared before refilling so that repeated refreshes do not pile up duplicate
                // rows.
                standings.clear();

                // A false success and a successful reply with an empty data list both go to the
                // message toast.
                if (success && post.getData().size() > 0) {
                    for (int j = 0; j < post.getData().size(); j++) {

                        {
                            // Each parsed row is copied field by field into a new object and
                            // stamped with this fragment's eventSportId, which the parsed row is
                            // not given anywhere in this code.
                            ScoreBoardAllStandingData obj = new ScoreBoardAllStandingData();
                            obj.setL(post.getData().get(j).getL());
                            obj.setT(post.getData().get(j).getT());
                            obj.setW(post.getData().get(j).getW());
                            obj.setId(post.getData().get(j).getId());
                            obj.setName(post.getData().get(j).getName());
                            obj.setFinalseeding(post.getData().get(j).getFinalseeding());
                            obj.setPercentage(post.getData().get(j).getPercentage());
                            obj.setSeeding(post.getData().get(j).getSeeding());
                            obj.setPoints(post.getData().get(j).getPoints());

                            obj.setEventSportId(eventSportId);

                            obj.setOvertime(post.getData().get(j).getOvertime());
                            obj.setPaneltykick(post.getData().get(j).getPaneltykick());
                            obj.setGoalfor(post.getData().get(j).getGoalfor());
                            obj.setGoalagainst(post.getData().get(j).getGoalagainst());
                            obj.setGoaldifference(post.getData().get(j).getGoaldifference());
                            obj.setTotal_matches(post.getData().get(j).getTotal_matches());

                            obj.setImageurl(post.getData().get(j).getImageurl());

                            standings.add(obj);
                        }


                    }
                } else {
                    // The server's message is shown unchanged.
                    String message = post.getMessage();
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException | JsonParseException ne) {
                ne.printStackTrace();
            }

            // The adapter is only replaced when rows exist. With an empty or failed response the
            // list view keeps the adapter it already had, which is told that its rows changed.
            if (standings.size() > 0) {
                BracketPlayStandingAdapter adapter = new BracketPlayStandingAdapter(getActivity(), standings);
                listview_scoreboard_poolplay.setAdapter(adapter);
            } else if (listview_scoreboard_poolplay.getAdapter() instanceof BaseAdapter) {
                ((BaseAdapter) listview_scoreboard_poolplay.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from a schedule screen reports this view again
        // through both tracking calls.
        MyApplication.getInstance().trackScreenView("Fragment Standing BracketPlay");
        MyApplication.setScreenTracking(
                getActivity(),
                getResources().getString(R.string.standings_bracket_play_screen),
                "FragmentStandingBracketPlay");
    }
}
