/*
 * Shows a division's overall standings. When its view is created, it reads the stored event detail
 * and the host activity's intent extras, labels the score columns for the sport, and posts a
 * standings request whose JSON reply arrives in completeTask and fills the list. The fragment's
 * string fields are its shared state: parseDataResponse fills the event-level fields first, then
 * the extras overwrite the sport ID and theme color, and the click handlers later read them to
 * pick a schedule screen. The refresh icon in the host activity sends the same request again, and
 * tapping the schedules button or a row opens a schedule activity chosen by sport and score type.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
import com.lanlenor.eventmapwizard.adapter.StandingsFootballLeagueAdapter;
import com.lanlenor.eventmapwizard.bean.EventDetail_Data;
import com.lanlenor.eventmapwizard.bean.EventDetail_MainObjectBean;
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

/**
 * Receives standings replies through CompleteTaskListner1 and both click paths through
 * View.OnClickListener, so the request, the refresh and the navigation all route back into this
 * one instance.
 */
public class FragmentScoreBoardOverAllStandings extends Fragment implements View.OnClickListener, CompleteTaskListner1 {
    /**
     * Request code passed to AsyncVolleyRequest and compared in completeTask to recognise the
     * standings reply; it is the only request code this fragment sends.
     */
    public final int RESULT_GET_ALLSTANDINGS = 0;
    /**
     * Form parameters for the standings POST; both onCreateView and the refresh branch of onClick
     * add their pairs to this same list before sending.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * eventDetailId, eventName and eventMethod come only from parseDataResponse, while eventId,
     * divisionId, divisionName and scoreType come only from intent extras. eventSpotId and
     * themeColor are set by both, and the extras are written last. message holds the server text
     * from a failed or empty reply.
     */
    public String eventId, divisionId, divisionName, eventSpotId, scoreType, themeColor, eventMethod, eventDetailId, eventName, message;
    /**
     * Set to the host activity in onCreate; the connection check, prefs, toasts, animations,
     * resources and most intents depend on it.
     */
    public Context context;
    public PrefManager prefManager;
    public ConnectionDetector connectionDetector;
    public View rootView;
    public Button btn_ScoreBoard_schedulesScores;
    private ImageView scoreboard_refresh;
    private ListView listview_ScoreBoard_overallstandings;
    private TextView tvPF, tvPA, txt_overallstandings_division, txt_overallstanding_point, tvPD;
    private LinearLayout layoutOverallStandings, layoutFootball;

    @Override
    public void completeTask(String result, int Code) {
        // The request finishes asynchronously, so the reply can arrive after the fragment has left
        // its activity; returning here keeps getActivity and the views from being used then.
        if (!isAdded()) return;
        if (Code == RESULT_GET_ALLSTANDINGS) {
            List<ScoreBoardAllStandingData> listAllstandings = new ArrayList<ScoreBoardAllStandingData>();
            // If the reply cannot be read into the bean, such as a null body that Gson turns into
            // a null object or a null data list, the NullPointerException is caught and logged,
            // and the list stays empty.
            try {
                // Parses with the app's API date pattern so date fields in the beans decode;
                // pretty printing affects only output and changes nothing in parsing.
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                ScoreBoardAllStandingsMainObject scoreBoardAllStandingsMainObject = gson.fromJson(result, ScoreBoardAllStandingsMainObject.class);
                boolean CheckStatus = scoreBoardAllStandingsMainObject.getSuccess();
                listAllstandings.clear();
                // Rows are copied only when the server reports success and returns at least one
                // entry; any other reply shows the server's message as a short toast instead.
                if (CheckStatus && scoreBoardAllStandingsMainObject.getData().size() > 0) {
                    for (int i = 0; i < scoreBoardAllStandingsMainObject.getData().size(); i++) {
                        // Each row is a fresh object filled field by field from the parsed entry,
                        // so the adapter never holds the parsed beans themselves.
                        ScoreBoardAllStandingData scoreBoardAllStandingData = new ScoreBoardAllStandingData();
                        scoreBoardAllStandingData.setL(scoreBoardAllStandingsMainObject.getData().get(i).getL());
                        scoreBoardAllStandingData.setT(scoreBoardAllStandingsMainObject.getData().get(i).getT());
                        scoreBoardAllStandingData.setW(scoreBoardAllStandingsMainObject.getData().get(i).getW());
                        scoreBoardAllStandingData.setId(scoreBoardAllStandingsMainObject.getData().get(i).getId());
                        scoreBoardAllStandingData.setName(scoreBoardAllStandingsMainObject.getData().get(i).getName());
                        scoreBoardAllStandingData.setImageurl(scoreBoardAllStandingsMainObject.getData().get(i).getImageurl());
                        scoreBoardAllStandingData.setFinalseeding(scoreBoardAllStandingsMainObject.getData().get(i).getFinalseeding());
                        scoreBoardAllStandingData.setPercentage(scoreBoardAllStandingsMainObject.getData().get(i).getPercentage());
                        scoreBoardAllStandingData.setSeeding(scoreBoardAllStandingsMainObject.getData().get(i).getSeeding());
                        scoreBoardAllStandingData.setPoints(scoreBoardAllStandingsMainObject.getData().get(i).getPoints());
                        // The sport ID is taken from the fragment, not the reply; with eventSpotId
                        // equal to Utils.event_football, every row carries that value.
                        scoreBoardAllStandingData.setEventSportId(eventSpotId);
                        scoreBoardAllStandingData.setOvertime(scoreBoardAllStandingsMainObject.getData().get(i).getOvertime());
                        scoreBoardAllStandingData.setPaneltykick(scoreBoardAllStandingsMainObject.getData().get(i).getPaneltykick());
                        scoreBoardAllStandingData.setGoalfor(scoreBoardAllStandingsMainObject.getData().get(i).getGoalfor());
                        scoreBoardAllStandingData.setGoalagainst(scoreBoardAllStandingsMainObject.getData().get(i).getGoalagainst());
                        scoreBoardAllStandingData.setGoaldifference(scoreBoardAllStandingsMainObject.getData().get(i).getGoaldifference());
                        scoreBoardAllStandingData.setTotal_matches(scoreBoardAllStandingsMainObject.getData().get(i).getTotal_matches());
                        scoreBoardAllStandingData.setPoolname(scoreBoardAllStandingsMainObject.getData().get(i).getPoolname());
                        scoreBoardAllStandingData.setQ1(scoreBoardAllStandingsMainObject.getData().get(i).getQ1());
                        scoreBoardAllStandingData.setQ2(scoreBoardAllStandingsMainObject.getData().get(i).getQ2());
                        scoreBoardAllStandingData.setQ3(scoreBoardAllStandingsMainObject.getData().get(i).getQ3());
                        scoreBoardAllStandingData.setQ4(scoreBoardAllStandingsMainObject.getData().get(i).getQ4());
                        listAllstandings.add(scoreBoardAllStandingData);
                    }

                } else {
                    // Kept in the field as well as shown, so the last server message stays
                    // readable after the toast disappears.
                    message = scoreBoardAllStandingsMainObject.getMessage();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Only a non-empty list replaces the adapter, so after a failed, empty or unreadable
            // reply any rows already shown stay in place.
            if (listAllstandings.size() > 0) {
                // Football and flag football take the first branch and every other sport takes the
                // second; both attach a StandingsFootballLeagueAdapter over the same list.
                if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                    listview_ScoreBoard_overallstandings.setAdapter(new StandingsFootballLeagueAdapter(getActivity(), listAllstandings));
                } else {
                    listview_ScoreBoard_overallstandings.setAdapter(new StandingsFootballLeagueAdapter(getActivity(), listAllstandings));
                }
            }
        }
    }

    /**
     * Looks up the views and helpers; onCreateView calls it right after inflating rootView, so the
     * inflation must come first or every rootView lookup here fails.
     */
    public void initUI() {
        connectionDetector = new ConnectionDetector(context);
        // The prefs manager created here is read in onCreateView for the stored event detail, so
        // initUI must run before parseDataResponse.
        prefManager = new PrefManager(context);
        listview_ScoreBoard_overallstandings = (ListView) rootView.findViewById(R.id.listview_ScoreBoard_overallstandings);
        txt_overallstandings_division = (TextView) rootView.findViewById(R.id.txt_overallstandings_division);
        tvPA = (TextView) rootView.findViewById(R.id.tvPA);
        tvPF = (TextView) rootView.findViewById(R.id.tvPF);
        tvPD = (TextView) rootView.findViewById(R.id.tvPD);
        btn_ScoreBoard_schedulesScores = (Button) rootView.findViewById(R.id.btn_ScoreBoard_schedulesScores);

        // The refresh icon is looked up in the activity's view hierarchy, not in rootView, so the
        // host layout must contain scoreboard_refresh or the listener registration below throws a
        // NullPointerException.
        scoreboard_refresh = (ImageView) getActivity().findViewById(R.id.scoreboard_refresh);

        scoreboard_refresh.setOnClickListener(this);
        btn_ScoreBoard_schedulesScores.setOnClickListener(this);
        // The global schedule flag is read once here; changing it later does not show or hide the
        // button until the view is recreated.
        if (MyConstants.isScheduleAvailable) {
            btn_ScoreBoard_schedulesScores.setVisibility(View.VISIBLE);
        } else {
            btn_ScoreBoard_schedulesScores.setVisibility(View.GONE);
        }

        layoutOverallStandings = (LinearLayout) rootView.findViewById(R.id.layoutOverallStandings);
        layoutFootball = (LinearLayout) rootView.findViewById(R.id.layoutFootball);
    }

    @Override
    public void onClick(View v) {
        // One fade animation is loaded per click and played on whichever view was tapped.
        final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.alpha);
        Intent intent;
        switch (v.getId()) {
            // Opens the pool-play schedule using eventDetailId and eventName from the stored event
            // detail, not the intent's EVENT_ID. The sport is checked first: beach soccer and
            // volleyball each have their own screen, and for other sports scoreType picks total,
            // halves or quater, compared ignoring case.
            case R.id.btn_ScoreBoard_schedulesScores:
                btn_ScoreBoard_schedulesScores.startAnimation(myAnim);
                // Compares against the utilities.Utils constants; eventSpotId must be non-null
                // here or equals throws.
                if (eventSpotId.equals(Utils.event_beachsoccer)) {
                    intent = new Intent(getActivity(), ViewScheduleBeachSoccerActivity.class);
                    intent.putExtra("SCOREBOARD_TYPE", "PoolPlay");
                    intent.putExtra("EVENT_ID", eventDetailId);
                    intent.putExtra("EVENT_NAME", eventName);
                    intent.putExtra("THEMECOLOR", themeColor);
                    intent.putExtra("EVENT_SPOTID", eventSpotId);
                    intent.putExtra("EVENT_SCORE_TYPE", scoreType);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (eventSpotId.equals(Utils.event_volleyball)) {
                    intent = new Intent(context, ViewScheduleVolleyballQuarterActivity.class);
                    intent.putExtra("SCOREBOARD_TYPE", "PoolPlay");
                    intent.putExtra("EVENT_ID", eventDetailId);
                    intent.putExtra("EVENT_NAME", eventName);
                    intent.putExtra("SCORE_TYPE_VOLLEYBALL", scoreType);
                    intent.putExtra("THEMECOLOR", themeColor);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    // A scoreType of "Total" with a sport ID matching neither the beach soccer nor
                    // the volleyball constant reaches this branch; only this target also receives
                    // EVENT_TYPE from eventMethod.
                    if (scoreType.equalsIgnoreCase("total")) {
                        intent = new Intent(context, ViewScheduleOtherActivity.class);
                        intent.putExtra("SCOREBOARD_TYPE", "PoolPlay");
                        intent.putExtra("EVENT_ID", eventDetailId);
                        intent.putExtra("EVENT_NAME", eventName);
                        intent.putExtra("THEMECOLOR", themeColor);
                        intent.putExtra("EVENT_TYPE", eventMethod);
                        intent.putExtra("EVENT_SPOTID", eventSpotId);
                        intent.putExtra("EVENT_SCORE_TYPE", scoreType);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else if (scoreType.equalsIgnoreCase("halves")) {
                        if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                            intent = new Intent(context, ViewScheduleFootballHalvesActivity.class);
                        } else {
                            intent = new Intent(context, ViewScheduleOtherHalvesActivity.class);
                        }
                        intent.putExtra("SCOREBOARD_TYPE", "PoolPlay");
                        intent.putExtra("EVENT_ID", eventDetailId);
                        intent.putExtra("EVENT_NAME", eventName);
                        intent.putExtra("THEMECOLOR", themeColor);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else if (scoreType.equalsIgnoreCase("quater")) {
                        if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                            intent = new Intent(context, ViewScheduleFootballQuarterActivity.class);
                            intent.putExtra("SCOREBOARD_TYPE", "PoolPlay");
                            intent.putExtra("EVENT_ID", eventDetailId);
                            intent.putExtra("EVENT_NAME", eventName);
                            intent.putExtra("THEMECOLOR", themeColor);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    }
                }
                break;

            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(myAnim);
                // When a connection is available, refresh sends the same POST as onCreateView;
                // otherwise it shows a toast and sends no request.
                if (connectionDetector.isConnectingToInternet()) {
                    requestParams.add(new Pair<String, String>("divisionid", divisionId));
                    requestParams.add(new Pair<String, String>("ispublicside", "1"));
                    // Shows the please-wait text while the request runs and posts the parameters
                    // to the standings URL; the reply returns to completeTask tagged with
                    // RESULT_GET_ALLSTANDINGS.
                    AsyncVolleyRequest allStanding_task = new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, requestParams, this, RESULT_GET_ALLSTANDINGS, Request.Method.POST, false);
                    allStanding_task.execute(Config.allStandings_url);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before onCreateView runs, which relies on it for the helpers built in initUI and
        // for resources.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_scoreboard_overallstandings, container, false);
        initUI();
        // Runs before the extras are read, so the stored event detail supplies eventDetailId,
        // eventName and eventMethod, while its eventSpotId and themeColor are overwritten by the
        // extras below.
        parseDataResponse(prefManager.getEventDetailResponse());
        // Values come from the host activity's intent, not from fragment arguments. A missing key
        // makes getString return null, which replaces any value parsed above, and an intent
        // without extras gives a null bundle.
        Bundle bundle = getActivity().getIntent().getExtras();
        eventId = bundle.getString("EVENT_ID");
        eventSpotId = bundle.getString("EVENT_SPOTID");
        divisionId = bundle.getString("DIVISION_ID");
        divisionName = bundle.getString("DIVISION_NAME");
        scoreType = bundle.getString("EVENT_SCORE_TYPE");
        themeColor = bundle.getString("THEMECOLOR");
        txt_overallstandings_division.setText(divisionName);

        // setBackgroundTintList exists only from API 21, so older devices keep the default button
        // background. themeColor must be a string Color.parseColor accepts, such as "#RRGGBB", or
        // it throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btn_ScoreBoard_schedulesScores.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
        }

        // Football and flag football show layoutFootball, and every other sport shows
        // layoutOverallStandings, whose three headers are labelled below. This check uses the
        // utilities.Utils constants, while the header checks use the ws.Utils constants.
        if (eventSpotId.equals(com.lanlenor.eventmapwizard.utilities.Utils.event_football) || eventSpotId.equals(com.lanlenor.eventmapwizard.utilities.Utils.event_flagFootball)) {
            layoutFootball.setVisibility(View.VISIBLE);
            layoutOverallStandings.setVisibility(View.GONE);
        } else {
            layoutOverallStandings.setVisibility(View.VISIBLE);
            layoutFootball.setVisibility(View.GONE);
            // Header labels by sport group: this group gets pa/pf/pd, soccer and beach soccer get
            // ga/gf/gd, softball and baseball get ra/rf/rd. Any other sport hides the headers with
            // INVISIBLE, so their columns keep their space.
            if (eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_football) || eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_flagFootball) || eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_ultimate) || eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_beach_ultimate) || eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_volleyball) || eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_other) || eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_basketball)) {
                tvPA.setVisibility(View.VISIBLE);
                tvPF.setVisibility(View.VISIBLE);
                tvPD.setVisibility(View.VISIBLE);
                tvPA.setText(context.getResources().getString(R.string.pa));
                tvPF.setText(context.getResources().getString(R.string.pf));
                tvPD.setText(context.getResources().getString(R.string.pd));
            } else if (eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_soccer) || eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_beach_soccer)) {
                tvPA.setVisibility(View.VISIBLE);
                tvPF.setVisibility(View.VISIBLE);
                tvPD.setVisibility(View.VISIBLE);
                tvPA.setText(context.getResources().getString(R.string.ga));
                tvPF.setText(context.getResources().getString(R.string.gf));
                tvPD.setText(context.getResources().getString(R.string.gd));
            } else if (eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_softball) || eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_baseball)) {
                tvPA.setVisibility(View.VISIBLE);
                tvPF.setVisibility(View.VISIBLE);
                tvPD.setVisibility(View.VISIBLE);
                tvPA.setText(context.getResources().getString(R.string.ra));
                tvPF.setText(context.getResources().getString(R.string.rf));
                tvPD.setText(context.getResources().getString(R.string.rd));
            } else {
                tvPA.setVisibility(View.INVISIBLE);
                tvPF.setVisibility(View.INVISIBLE);
                tvPD.setVisibility(View.INVISIBLE);
            }
        }


        // The initial load runs each time the view is created, so returning from the back stack
        // fetches the standings again.
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<String, String>("divisionid", divisionId));
            requestParams.add(new Pair<String, String>("ispublicside", "1"));
            AsyncVolleyRequest allStanding_task = new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, requestParams, this, RESULT_GET_ALLSTANDINGS, Request.Method.POST, false);
            allStanding_task.execute(Config.allStandings_url);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // The row listener is registered only if schedules are available when the view is created;
        // otherwise tapping a row does nothing.
        if (MyConstants.isScheduleAvailable) {
            listview_ScoreBoard_overallstandings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Opens the schedule for the tapped team, with TEAM_ID and TEAM_NAME from the
                    // row and eventId from the intent, while the button uses eventDetailId.
                    // Routing follows the same sport-then-score-type order as onClick.
                    Intent intent;
                    // A NullPointerException anywhere in the routing, such as from a null
                    // scoreType or eventSpotId, is caught with no action, so the tap does nothing.
                    try {
                        // The cast requires the adapter to return ScoreBoardAllStandingData for
                        // each position.
                        ScoreBoardAllStandingData scoreBoardAllStandingData = (ScoreBoardAllStandingData) parent.getItemAtPosition(position);
                        if (eventSpotId.equals(Utils.event_beachsoccer)) {
                            intent = new Intent(getActivity(), ViewScheduleBeachSoccerActivity.class);
                            intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                            intent.putExtra("EVENT_ID", eventId);
                            // The row id is turned into text with String.valueOf; an id of 42 is
                            // sent as "42".
                            intent.putExtra("TEAM_ID", String.valueOf(scoreBoardAllStandingData.getId()));
                            intent.putExtra("TEAM_NAME", scoreBoardAllStandingData.getName());
                            intent.putExtra("THEMECOLOR", themeColor);
                            intent.putExtra("EVENT_SPOTID", eventSpotId);
                            intent.putExtra("EVENT_SCORE_TYPE", scoreType);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (eventSpotId.equals(Utils.event_volleyball)) {
                            intent = new Intent(context, ViewScheduleVolleyballQuarterActivity.class);
                            intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                            intent.putExtra("EVENT_ID", eventId);
                            intent.putExtra("TEAM_ID", String.valueOf(scoreBoardAllStandingData.getId()));
                            intent.putExtra("TEAM_NAME", scoreBoardAllStandingData.getName());
                            intent.putExtra("SCORE_TYPE_VOLLEYBALL", scoreType);
                            intent.putExtra("THEMECOLOR", themeColor);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else {
                            if (scoreType.equalsIgnoreCase("total")) {
                                intent = new Intent(context, ViewScheduleOtherActivity.class);
                                intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                intent.putExtra("EVENT_ID", eventId);
                                intent.putExtra("TEAM_ID", String.valueOf(scoreBoardAllStandingData.getId()));
                                intent.putExtra("TEAM_NAME", scoreBoardAllStandingData.getName());
                                intent.putExtra("THEMECOLOR", themeColor);
                                intent.putExtra("EVENT_TYPE", eventMethod);
                                intent.putExtra("EVENT_SPOTID", eventSpotId);
                                intent.putExtra("EVENT_SCORE_TYPE", scoreType);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            } else if (scoreType.equalsIgnoreCase("halves")) {
                                if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                                    intent = new Intent(context, ViewScheduleFootballHalvesActivity.class);
                                } else {
                                    intent = new Intent(context, ViewScheduleOtherHalvesActivity.class);
                                }
                                intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                intent.putExtra("EVENT_ID", eventId);
                                intent.putExtra("TEAM_ID", String.valueOf(scoreBoardAllStandingData.getId()));
                                intent.putExtra("TEAM_NAME", scoreBoardAllStandingData.getName());
                                intent.putExtra("THEMECOLOR", themeColor);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            } else if (scoreType.equalsIgnoreCase("quater")) {
                                if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                                    intent = new Intent(context, ViewScheduleFootballQuarterActivity.class);
                                    intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                    intent.putExtra("EVENT_ID", eventId);
                                    intent.putExtra("TEAM_ID", String.valueOf(scoreBoardAllStandingData.getId()));
                                    intent.putExtra("TEAM_NAME", scoreBoardAllStandingData.getName());
                                    intent.putExtra("THEMECOLOR", themeColor);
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

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view twice on each resume: once through the application's
        // trackScreenView, and once through setScreenTracking with the localized screen name and
        // the class name.
        MyApplication.getInstance().trackScreenView("Fragment ScoreBoard OverAllStandings");
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.scoreboard_overall_standings_screen), "FragmentScoreBoardOverAllStandings");
    }

    /**
     * Reads the stored event detail JSON and keeps the fields of its last data entry; with two
     * entries, the values from the second one remain. Any exception, including one from a null or
     * malformed string, is ignored and leaves the fields unchanged.
     */
    public void parseDataResponse(String result) {

        try {
            EventDetail_MainObjectBean eventDetail_mainObjectBean = new com.google.gson.Gson().fromJson(result, EventDetail_MainObjectBean.class);
            Boolean CheckStatus = eventDetail_mainObjectBean.getSuccess();
            // The size is checked before the status, so a null data list or a null success flag
            // throws here and is swallowed by the catch below.
            if (eventDetail_mainObjectBean.getData().size() > 0 && CheckStatus) {
                for (int i = 0; i < eventDetail_mainObjectBean.getData().size(); i++) {
                    EventDetail_Data eventDetail_data = new EventDetail_Data();
                    eventDetailId = eventDetail_mainObjectBean.getData().get(i).getEventid();
                    eventName = eventDetail_mainObjectBean.getData().get(i).getEventname();

                    themeColor = eventDetail_mainObjectBean.getData().get(i).getThemecolor();
                    eventMethod = eventDetail_mainObjectBean.getData().get(i).getEventmethod();
                    eventSpotId = eventDetail_mainObjectBean.getData().get(i).getEventsportid();
                }
            }
        } catch (Exception e) {

        }
    }
}
