/*
 * Shows a division's pool play standings as a sectioned list and sends taps to schedule screens.
 * onCreateView reads the event and division from the fragment arguments and the score type and
 * field names from shared preferences, then shows the header layout for the sport and posts the
 * division id to the pool play endpoint. The refresh icon in the host activity repeats that post.
 * Each reply comes back through completeTask, which parses it with Gson, rebuilds the pool lists,
 * flattens them into section headers and team rows in dataList via displaySectionData, and sets a
 * sport-specific adapter on the list. Tapping a team row opens a view-schedule screen and the
 * schedules button opens an edit-schedule screen, each chosen from the sport id and score type.
 */
package com.lanlenor.eventmapwizard.eventcreator.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardAllStandingData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayMainObject;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayTeams;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleBeachSoccerActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleFootballHalvesActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleFootballQuarterActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleOtherActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleOtherHalvesActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleVolleyballQuarterActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.ViewScheduleBeachSoccerActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.ViewScheduleFootballHalvesActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.ViewScheduleFootballQuarterActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.ViewScheduleOtherActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.ViewScheduleOtherHalvesActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.ViewScheduleVolleyballQuarterActivity;
import com.lanlenor.eventmapwizard.eventcreator.adapter.PoolPlayStandingBeachSoccerAdapter;
import com.lanlenor.eventmapwizard.eventcreator.adapter.PoolPlayStandingFootballAdapter;
import com.lanlenor.eventmapwizard.eventcreator.adapter.PoolPlayStandingSoccerAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Handles clicks on its own schedules button and on the host activity's refresh icon, and receives
 * request results through completeTask.
 */
public class FragmentStandingPoolPlay extends Fragment implements View.OnClickListener, CompleteTaskListner1 {
    /**
     * Request code passed with every pool play request; completeTask acts only when requestType
     * equals this value.
     */
    public final int RESULT_GET_DIVISION_POOL = 0;

    // Variables
    private final List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
    private String message;
    private Boolean success;
    private Context context;
    /**
     * Both are loaded from the same EVENT_ID argument and so hold the same value; the team row
     * click sends eventID and the schedules button sends eventId.
     */
    private String eventID, eventId;
    private ArrayList<ScoreBoardAllStandingData> listAllStandingData = new ArrayList<>();
    private String DIVISION_ID;
    private String DIVISION_NAME;
    private String eventSportId;
    private String eventScoreType;

    // ArrayList

    private final List<ListData> dataList = new ArrayList<>();
    /**
     * Pools parsed from the latest reply, cleared and refilled on each response and then handed to
     * displaySectionData.
     */
    private final ArrayList<ScoreBoardPoolPlayData> listPoolPlayData = new ArrayList<>();
    /**
     * Flat list of every team across all pools in the latest reply, cleared together with
     * listPoolPlayData.
     */
    private final ArrayList<ScoreBoardPoolPlayTeams> listPoolPlayTeams = new ArrayList<>();
    /**
     * Passed to the edit-schedule screen as LOCATION_NAME_LIST, with fieldList passed as
     * FIELD_LIST.
     */
    private final ArrayList<EventPointsModel> locationList = new ArrayList<>();
    private final ArrayList<EventPointsModel> fieldList = new ArrayList<>();
    /**
     * Field names from shared preferences, copied into an ArrayList so they can go to the
     * edit-schedule screen as the FIELDNAME_LIST extra.
     */
    private ArrayList<String> listFieldName;

    // Strings
    private String eventName;
    /**
     * themeColor comes from the THEMECOLOR argument and must be a string Color.parseColor accepts,
     * such as #RRGGBB, because initUI applies it to the schedules button.
     */
    private String eventMethod, themeColor;

    // Others
    private ConnectionDetector cd;

    /**
     * Kept so initUI can look up child views after inflation.
     */
    private View rootView;

    // Layouts
    private LinearLayout layoutOverallStandings, layout_soccer, layoutFootball;

    // View
    private ImageView scoreboard_refresh;
    /**
     * Beach soccer standings header, visible only when the sport is beach soccer.
     */
    private LinearLayout layout_baechsoccer;

    // Buttons
    private Button btn_ScoreBoard_schedulesScores;

    // Listview
    private ListView listview_ScoreBoard_overallstandings;

    /**
     * Runs before onCreateView, so context is already set when initUI, the connection check and
     * the request use it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as the Context for the connection detector, requests, toasts
        // and the row-click intents.
        this.context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_standing_poolplay, container, false);

        // The score type decides which schedule screen opens for sports other than beach soccer
        // and volleyball. With the default empty string no branch matches, so for those sports
        // tapping a team row opens nothing and the schedules button returns early.
        eventScoreType = MySharedPref.getString(getActivity(), "event_score_type", "");

        // Set Field Name List for Schedule Listing
        Set<String> set = MySharedPref.getArrayListAsSet(getActivity(), "field_name_list");
        // Convert the Set back to an ArrayList
        listFieldName = new ArrayList<>(set);

        // If the arguments bundle is missing, the first getString call throws, the stack trace is
        // printed, and the fields keep their earlier values, which are null on a first creation.
        try {
            // Getting all the values from the fragment arguments
            eventID = getArguments().getString("EVENT_ID");
            eventId = getArguments().getString("EVENT_ID");
            eventName = getArguments().getString("EVENT_NAME");
            eventMethod = getArguments().getString("EVENT_METHOD");
            // The sport id is read from the EVENT_SPOTID key and compared with the Utils sport
            // constants for both layout choice and routing.
            eventSportId = getArguments().getString("EVENT_SPOTID");
            DIVISION_ID = getArguments().getString("DIVISION_ID");
            DIVISION_NAME = getArguments().getString("DIVISION_NAME");
            themeColor = getArguments().getString("THEMECOLOR");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Views are set up after the arguments are read, as they use the theme color
        initUI();

        Log.e("ON_CREATE", "eventSportId:" + eventSportId);

        // Chooses the standings header. Beach soccer shows layout_baechsoccer, soccer shows
        // layout_soccer, and every other sport hides both. layoutOverallStandings is hidden in all
        // four branches.
        if (eventSportId.equals(Utils.event_beach_soccer)) {
            layout_baechsoccer.setVisibility(View.VISIBLE);
            layoutOverallStandings.setVisibility(View.GONE);
            layout_soccer.setVisibility(View.GONE);

        } else if (eventSportId.equals(Utils.event_soccer)) {
            layout_soccer.setVisibility(View.VISIBLE);
            layout_baechsoccer.setVisibility(View.GONE);
            layoutOverallStandings.setVisibility(View.GONE);
        } else if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
            layout_soccer.setVisibility(View.GONE);
            layout_baechsoccer.setVisibility(View.GONE);
            layoutOverallStandings.setVisibility(View.GONE);
        } else {
            layoutOverallStandings.setVisibility(View.GONE);
            layout_baechsoccer.setVisibility(View.GONE);
            layout_soccer.setVisibility(View.GONE);
        }

        // The football header stays hidden for every sport, football and flag football included.
        layoutFootball.setVisibility(View.GONE);



        // Check the internet connection before loading the pool play standings
        if (cd.isConnectingToInternet()) {
            // If you internet is working

            // Parameters added
            params.add(new Pair<String, String>("divisionid", DIVISION_ID));


            // API Call
            AsyncVolleyRequest getPoolPlayPostReq = new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context,
                    params, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false);

            // Posts params, which carry divisionid, to Config.poolPlay_url. This fragment is
            // passed as the listener and RESULT_GET_DIVISION_POOL as the request code that
            // completeTask checks.
            getPoolPlayPostReq.execute(Config.poolPlay_url);

        } else {
            // If you internet is not connected
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }

        // Opens a read-only schedule screen for the tapped team. Every intent carries
        // SCOREBOARD_TYPE beachScoreTeam, EVENT_ID, TEAM_ID and TEAM_NAME. ISPOOLPLAY is 1 only
        // for beach soccer and 0 for every other route.
        listview_ScoreBoard_overallstandings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Team rows in dataList are the ScoreBoardPoolPlayTeams copies made by
                    // displaySectionData; the id is sent as a String through String.valueOf.
                    ScoreBoardPoolPlayTeams item = (ScoreBoardPoolPlayTeams) parent.getItemAtPosition(position);

                    // The sport id, event id, context and score type are read through the static
                    // accessors, so the values are those held when the row is tapped.
                    if (getEventSportId(FragmentStandingPoolPlay.this).equals(Utils.event_beach_soccer)) {
                        Intent intent = new Intent(getActivity(), ViewScheduleBeachSoccerActivity.class);
                        intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                        intent.putExtra("EVENT_ID", getEventID(FragmentStandingPoolPlay.this));
                        intent.putExtra("TEAM_ID", String.valueOf(item.getId()));
                        intent.putExtra("TEAM_NAME", item.getName());
                        intent.putExtra("ISPOOLPLAY", "1");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }else if(getEventSportId(FragmentStandingPoolPlay.this).equals(Utils.event_volleyball)){
                        Intent intent = new Intent(getHostContext(FragmentStandingPoolPlay.this), ViewScheduleVolleyballQuarterActivity.class);
                        intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                        intent.putExtra("EVENT_ID", getEventID(FragmentStandingPoolPlay.this));
                        intent.putExtra("TEAM_ID", String.valueOf(item.getId()));
                        intent.putExtra("TEAM_NAME", item.getName());
                        intent.putExtra("ISPOOLPLAY", "0");
                        intent.putExtra("SCORE_TYPE_VOLLEYBALL", getEventScoreType(FragmentStandingPoolPlay.this));
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }else {
                        // Remaining sports route by score type, compared without regard to case:
                        // total, halves or quater. For example, soccer with halves opens
                        // ViewScheduleOtherHalvesActivity and flag football with halves opens the
                        // football halves screen, while soccer with quater matches nothing and no
                        // screen opens.
                        if (getEventScoreType(FragmentStandingPoolPlay.this).equalsIgnoreCase("total")) {
                            Intent intent = new Intent(getHostContext(FragmentStandingPoolPlay.this), ViewScheduleOtherActivity.class);
                            intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                            intent.putExtra("EVENT_ID", getEventID(FragmentStandingPoolPlay.this));
                            intent.putExtra("TEAM_ID", String.valueOf(item.getId()));
                            intent.putExtra("TEAM_NAME", item.getName());
                            intent.putExtra("ISPOOLPLAY", "0");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (getEventScoreType(FragmentStandingPoolPlay.this).equalsIgnoreCase("halves")) {
                            if (getEventSportId(FragmentStandingPoolPlay.this).equals(Utils.event_football) || getEventSportId(FragmentStandingPoolPlay.this).equals(Utils.event_flagFootball)) {
                                Intent intent = new Intent(getHostContext(FragmentStandingPoolPlay.this), ViewScheduleFootballHalvesActivity.class);
                                intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                                intent.putExtra("EVENT_ID", getEventID(FragmentStandingPoolPlay.this));
                                intent.putExtra("TEAM_ID", String.valueOf(item.getId()));
                                intent.putExtra("TEAM_NAME", item.getName());
                                intent.putExtra("ISPOOLPLAY", "0");
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            } else {
                                Intent intent = new Intent(getHostContext(FragmentStandingPoolPlay.this), ViewScheduleOtherHalvesActivity.class);
                                intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                                intent.putExtra("EVENT_ID", getEventID(FragmentStandingPoolPlay.this));
                                intent.putExtra("TEAM_ID", String.valueOf(item.getId()));
                                intent.putExtra("TEAM_NAME", item.getName());
                                intent.putExtra("ISPOOLPLAY", "0");
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                        } else if (getEventScoreType(FragmentStandingPoolPlay.this).equalsIgnoreCase("quater") && (getEventSportId(FragmentStandingPoolPlay.this).equals(Utils.event_football) || getEventSportId(FragmentStandingPoolPlay.this).equals(Utils.event_flagFootball))) {
                            Intent intent = new Intent(getHostContext(FragmentStandingPoolPlay.this), ViewScheduleFootballQuarterActivity.class);
                            intent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                            intent.putExtra("EVENT_ID", getEventID(FragmentStandingPoolPlay.this));
                            intent.putExtra("TEAM_ID", String.valueOf(item.getId()));
                            intent.putExtra("TEAM_NAME", item.getName());
                            intent.putExtra("ISPOOLPLAY", "0");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }

    /**
     * Static accessors that read fields of the given fragment; the row click listener calls them
     * with the enclosing fragment.
     */
    public static String getEventSportId(FragmentStandingPoolPlay fragment) {
        return fragment.eventSportId;
    }

    public static String getEventID(FragmentStandingPoolPlay fragment) {
        return fragment.eventID;
    }

    public static Context getHostContext(FragmentStandingPoolPlay fragment) {
        return fragment.context;
    }

    public static String getEventScoreType(FragmentStandingPoolPlay fragment) {
        return fragment.eventScoreType;
    }

    /**
     * Must run after rootView is inflated and the arguments are read, and while the fragment is
     * attached, because it reads views from both rootView and the host activity.
     */
    public void initUI() {
        cd = new ConnectionDetector(context);
        listAllStandingData = new ArrayList<>();

        listview_ScoreBoard_overallstandings = (ListView) rootView.findViewById(R.id.listview_ScoreBoard_overallstandings);

        btn_ScoreBoard_schedulesScores = (Button) rootView.findViewById(R.id.btn_ScoreBoard_schedulesScores);
        // The refresh icon is looked up in the host activity's layout, not in rootView, so the
        // activity must contain R.id.scoreboard_refresh. setOnClickListener below replaces any
        // listener the icon already had.
        scoreboard_refresh = (ImageView) getActivity().findViewById(R.id.scoreboard_refresh);
        layout_baechsoccer = (LinearLayout) rootView.findViewById(R.id.layout_baechsoccer);
        layoutOverallStandings = (LinearLayout) rootView.findViewById(R.id.layoutOverallStandings);

        // Throws IllegalArgumentException if themeColor is not a colour string Color.parseColor
        // understands.
        btn_ScoreBoard_schedulesScores.setBackgroundColor(Color.parseColor(themeColor));

        scoreboard_refresh.setOnClickListener(this);
        btn_ScoreBoard_schedulesScores.setOnClickListener(this);
        layout_soccer = (LinearLayout) rootView.findViewById(R.id.layout_soccer);
        layoutFootball = (LinearLayout) rootView.findViewById(R.id.layoutFootball);

    }

    /**
     * The schedules button opens an edit-schedule screen in pool play mode, and the refresh icon
     * reposts the division request.
     */
    @Override
    public void onClick(View v) {

        // Loaded on every click, although only the refresh case plays it.
        Animation myAnimAlpha = AnimationUtils.loadAnimation(context, R.anim.alpha);
        switch (v.getId()) {

            case R.id.btn_ScoreBoard_schedulesScores:
                Intent intent;
                // Picks the edit screen by the same sport and score type rules as the row click:
                // beach soccer first, then volleyball, then total, halves (football or flag
                // football versus other) and football with quater.
                if (eventSportId.equals(Utils.event_beach_soccer)) {
                    // For Beach Soccer
                    intent = new Intent(getActivity(), EditScheduleBeachSoccerActivity.class);
                }  else if(eventSportId.equals(Utils.event_volleyball)){
                    intent = new Intent(getActivity(), EditScheduleVolleyballQuarterActivity.class);
                    intent.putExtra("SCORETYPE", "Scheduling");
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_NAME", eventName);
                    intent.putExtra("EVENT_METHOD", eventMethod);
                    intent.putExtra("FIELDNAME_LIST", listFieldName);
                    intent.putExtra("EVENT_SPORT_ID", eventSportId);
                    intent.putExtra("ISPOOLPLAY", "1");
                    intent.putExtra("LOCATION_NAME_LIST", locationList);
                    intent.putExtra("FIELD_LIST", fieldList);
                    intent.putExtra("SCORE_TYPE_VOLLEYBALL", eventScoreType);
                }else {

                    // For Other Sports
                    if (eventScoreType.equalsIgnoreCase("total")) {
                        intent = new Intent(getActivity(), EditScheduleOtherActivity.class);
                    } else if (eventScoreType.equalsIgnoreCase("halves")) {
                        if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                            intent = new Intent(getActivity(), EditScheduleFootballHalvesActivity.class);
                        } else {
                            intent = new Intent(getActivity(), EditScheduleOtherHalvesActivity.class);
                        }
                    } else if (eventScoreType.equalsIgnoreCase("quater") && (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball))) {
                        intent = new Intent(getActivity(), EditScheduleFootballQuarterActivity.class);
                    } else {
                        // No screen fits this sport and score type, for example soccer with quater
                        // or an empty score type, so the click does nothing.
                        return;
                    }
                }

                // Extras shared by every edit screen. ISPOOLPLAY is always 1 here, unlike the row
                // click, where it is 1 only for beach soccer.
                intent.putExtra("SCORETYPE", "Scheduling");
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("EVENT_NAME", eventName);
                intent.putExtra("EVENT_METHOD", eventMethod);
                intent.putExtra("FIELDNAME_LIST", listFieldName);
                intent.putExtra("EVENT_SPORT_ID", eventSportId);
                intent.putExtra("ISPOOLPLAY", "1");
                intent.putExtra("LOCATION_NAME_LIST", locationList);
                intent.putExtra("FIELD_LIST", fieldList);
                startActivity(intent);
                // Called right after startActivity so the slide animations apply to this
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(myAnimAlpha);
                // Repeats the POST of the initial load. The new reply replaces the list contents,
                // because completeTask and displaySectionData clear their lists before refilling
                // them.
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<String, String>("divisionid", DIVISION_ID));
                    AsyncVolleyRequest getPoolPlayPostReq = new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context,
                            params, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false);
                    getPoolPlayPostReq.execute(Config.poolPlay_url);

                } else {

                    Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection),
                            Toast.LENGTH_SHORT).show();

                }
                break;

        }

    }

    @Override
    public void completeTask(String responses, int requestType) {
        // Only RESULT_GET_DIVISION_POOL is handled, and any other request code is ignored. A null
        // response, missing data or missing teams, or a malformed body, ends the parse quietly.
        switch (requestType) {
            case RESULT_GET_DIVISION_POOL:
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Date fields in the reply are parsed with the Utils.apiDateFormate pattern.
                    gsonBuilder.setDateFormat(Utils.apiDateFormate);
                    gsonBuilder.setPrettyPrinting();
                    Gson gson = gsonBuilder.create();
                    ScoreBoardPoolPlayMainObject mScoreBoardPoolPlayMainObject = gson.fromJson(responses, ScoreBoardPoolPlayMainObject.class);
                    // The if below unboxes success, so a reply without it throws
                    // NullPointerException, which the catch absorbs.
                    success = mScoreBoardPoolPlayMainObject.getSuccess();

                    // These lists are cleared before the success check. After a failed reply they
                    // are empty, while dataList, and so the rows on screen, keep the previous
                    // result.
                    listPoolPlayTeams.clear();
                    listPoolPlayData.clear();
                    if (success) {
                        // Copies each parsed pool into a new ScoreBoardPoolPlayData and each of
                        // its teams into a new ScoreBoardPoolPlayTeams.
                        for (int i = 0; i < mScoreBoardPoolPlayMainObject.getData().size(); i++) {
                            ScoreBoardPoolPlayData mScoreBoardPoolPlayData = new ScoreBoardPoolPlayData();
                            mScoreBoardPoolPlayData.setId(mScoreBoardPoolPlayMainObject.getData().get(i).getId());
                            mScoreBoardPoolPlayData.setPoolname(mScoreBoardPoolPlayMainObject.getData().get(i).getPoolname());
                            mScoreBoardPoolPlayData.setDivision(mScoreBoardPoolPlayMainObject.getData().get(i).getDivision());
                            mScoreBoardPoolPlayData.setStatus(mScoreBoardPoolPlayMainObject.getData().get(i).getStatus());
                            mScoreBoardPoolPlayData.setTeams(mScoreBoardPoolPlayMainObject.getData().get(i).getTeams());
                            // Teams of every pool are also gathered into the single flat
                            // listPoolPlayTeams.
                            for (int j = 0; j < mScoreBoardPoolPlayData.getTeams().size(); j++) {
                                ScoreBoardPoolPlayTeams mScoreBoardPoolPlayTeams = new ScoreBoardPoolPlayTeams();
                                mScoreBoardPoolPlayTeams.setId(mScoreBoardPoolPlayData.getTeams().get(j).getId());
                                mScoreBoardPoolPlayTeams.setName(mScoreBoardPoolPlayData.getTeams().get(j).getName());
                                mScoreBoardPoolPlayTeams.setSeeding(mScoreBoardPoolPlayData.getTeams().get(j).getSeeding());
                                mScoreBoardPoolPlayTeams.setStatus(mScoreBoardPoolPlayData.getTeams().get(j).getStatus());
                                mScoreBoardPoolPlayTeams.setW(mScoreBoardPoolPlayData.getTeams().get(j).getW());
                                mScoreBoardPoolPlayTeams.setL(mScoreBoardPoolPlayData.getTeams().get(j).getL());
                                mScoreBoardPoolPlayTeams.setT(mScoreBoardPoolPlayData.getTeams().get(j).getT());
                                mScoreBoardPoolPlayTeams.setPoints(mScoreBoardPoolPlayData.getTeams().get(j).getPoints());
                                // Each team is stamped with this fragment's sport id instead of a
                                // value parsed from the reply.
                                mScoreBoardPoolPlayTeams.setEventSportId(eventSportId);
                                mScoreBoardPoolPlayTeams.setOvertime(mScoreBoardPoolPlayData.getTeams().get(j).getOvertime());
                                mScoreBoardPoolPlayTeams.setPaneltykick(mScoreBoardPoolPlayData.getTeams().get(j).getPaneltykick());
                                mScoreBoardPoolPlayTeams.setGoalfor(mScoreBoardPoolPlayData.getTeams().get(j).getGoalfor());
                                mScoreBoardPoolPlayTeams.setGoalagainst(mScoreBoardPoolPlayData.getTeams().get(j).getGoalagainst());
                                mScoreBoardPoolPlayTeams.setGoaldifference(mScoreBoardPoolPlayData.getTeams().get(j).getGoaldifference());
                                mScoreBoardPoolPlayTeams.setTotal_matches(mScoreBoardPoolPlayData.getTeams().get(j).getTotal_matches());
                                mScoreBoardPoolPlayTeams.setImageurl(mScoreBoardPoolPlayData.getTeams().get(j).getImageurl());
                                mScoreBoardPoolPlayTeams.setPercentage(mScoreBoardPoolPlayData.getTeams().get(j).getPercentage());
                                mScoreBoardPoolPlayTeams.setPs(mScoreBoardPoolPlayData.getTeams().get(j).getPs());
                                listPoolPlayTeams.add(mScoreBoardPoolPlayTeams);
                            }
                            listPoolPlayData.add(mScoreBoardPoolPlayData);

                        }

                        // Pools pass through Utils.sortDataName before sectioning;
                        // displaySectionData relies on pools with the same name sitting next to
                        // each other.
                        Utils.sortDataName(listPoolPlayData);
                        // Add the Section and data
                        displaySectionData(listPoolPlayData);
                        // A new adapter over dataList is set after each successful reply. Beach
                        // soccer and soccer have their own adapters, football and flag football
                        // use the football adapter, and any other sport also gets the football
                        // adapter with its own sport id.
                        if (eventSportId.equals(Utils.event_beach_soccer)) {
                            PoolPlayStandingBeachSoccerAdapter adapter = new PoolPlayStandingBeachSoccerAdapter(getActivity(), dataList);
                            listview_ScoreBoard_overallstandings.setAdapter(adapter);
                            // Notify adapter that data has changed
                            adapter.notifyDataSetChanged();

                        } else if (eventSportId.equals(Utils.event_soccer)) {

                            PoolPlayStandingSoccerAdapter adapter = new PoolPlayStandingSoccerAdapter(getActivity(), dataList);
                            listview_ScoreBoard_overallstandings.setAdapter(adapter);
                            // Notify adapter that data has changed
                            adapter.notifyDataSetChanged();

                        } else if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                            PoolPlayStandingFootballAdapter adapter = new PoolPlayStandingFootballAdapter(getActivity(), dataList, eventSportId);
                            listview_ScoreBoard_overallstandings.setAdapter(adapter);
                            // Notify adapter that data has changed
                            adapter.notifyDataSetChanged();
                        } else {
                            PoolPlayStandingFootballAdapter adapter = new PoolPlayStandingFootballAdapter(getActivity(), dataList, eventSportId);
                            listview_ScoreBoard_overallstandings.setAdapter(adapter);
                            // Notify adapter that data has changed
                            adapter.notifyDataSetChanged();
                        }


                    }
                } catch (NullPointerException | JsonParseException ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Flattens pools into dataList, adding a ListSection header for each new pool name followed by
     * that pool's team rows. For example, pools named A, A, B give header A, the first A's teams,
     * the second A's teams with no new header, header B, then B's teams. With the order A, B, A,
     * the second A's teams would follow B's rows under header B, so same-named pools must be
     * adjacent.
     */
    public void displaySectionData(ArrayList<ScoreBoardPoolPlayData> list) {

        ArrayList<String> tRow;
        tRow = new ArrayList<>();
        // Cleared here rather than in completeTask, so dataList changes only when a successful
        // reply reaches this method.
        dataList.clear();
        for (int i = 0; i < list.size(); i++) {
            String title = String.valueOf(list.get(i).getPoolname());
            // tRow holds the pool names that already have a header. Names are compared through
            // String.valueOf, so a null pool name counts as the text null.
            if (!tRow.contains(title)) {
                tRow.add(title);
                ScoreBoardPoolPlayData mPoolPlayData;
                mPoolPlayData = new ScoreBoardPoolPlayData();
                mPoolPlayData.setId(list.get(i).getId());
                mPoolPlayData.setPoolname(list.get(i).getPoolname());
                mPoolPlayData.setDivision(list.get(i).getDivision());
                mPoolPlayData.setStatus(list.get(i).getStatus());
                mPoolPlayData.setTeams(list.get(i).getTeams());
                ListSection section = new ListSection();
                section.setTitle(mPoolPlayData.getPoolname());
                dataList.add(section);
                for (int j = 0; j < mPoolPlayData.getTeams().size(); j++) {
                    ScoreBoardPoolPlayTeams obj = new ScoreBoardPoolPlayTeams();
                    obj.setId(mPoolPlayData.getTeams().get(j).getId());
                    obj.setName(mPoolPlayData.getTeams().get(j).getName());
                    obj.setSeeding(mPoolPlayData.getTeams().get(j).getSeeding());
                    obj.setStatus(mPoolPlayData.getTeams().get(j).getStatus());
                    obj.setW(mPoolPlayData.getTeams().get(j).getW());
                    obj.setL(mPoolPlayData.getTeams().get(j).getL());
                    obj.setT(mPoolPlayData.getTeams().get(j).getT());
                    obj.setEventSportId(eventSportId);
                    obj.setOvertime(mPoolPlayData.getTeams().get(j).getOvertime());
                    obj.setPaneltykick(mPoolPlayData.getTeams().get(j).getPaneltykick());
                    obj.setGoalfor(mPoolPlayData.getTeams().get(j).getGoalfor());
                    obj.setGoalagainst(mPoolPlayData.getTeams().get(j).getGoalagainst());
                    obj.setGoaldifference(mPoolPlayData.getTeams().get(j).getGoaldifference());
                    obj.setTotal_matches(mPoolPlayData.getTeams().get(j).getTotal_matches());
                    obj.setImageurl(mPoolPlayData.getTeams().get(j).getImageurl());
                    obj.setPoints(mPoolPlayData.getTeams().get(j).getPoints());
                    obj.setPercentage(mPoolPlayData.getTeams().get(j).getPercentage());
                    obj.setPs(mPoolPlayData.getTeams().get(j).getPs());
                    dataList.add(obj);
                }
            } else {
                // Repeated pool name: the teams are appended after the rows already listed, with
                // no extra section header.
                ScoreBoardPoolPlayData mPoolPlayData;
                mPoolPlayData = new ScoreBoardPoolPlayData();
                mPoolPlayData.setId(list.get(i).getId());
                mPoolPlayData.setPoolname(list.get(i).getPoolname());
                mPoolPlayData.setDivision(list.get(i).getDivision());
                mPoolPlayData.setStatus(list.get(i).getStatus());
                mPoolPlayData.setTeams(list.get(i).getTeams());
                for (int j = 0; j < mPoolPlayData.getTeams().size(); j++) {
                    ScoreBoardPoolPlayTeams obj = new ScoreBoardPoolPlayTeams();
                    obj.setId(mPoolPlayData.getTeams().get(j).getId());
                    obj.setName(mPoolPlayData.getTeams().get(j).getName());
                    obj.setSeeding(mPoolPlayData.getTeams().get(j).getSeeding());
                    obj.setStatus(mPoolPlayData.getTeams().get(j).getStatus());
                    obj.setW(mPoolPlayData.getTeams().get(j).getW());
                    obj.setL(mPoolPlayData.getTeams().get(j).getL());
                    obj.setT(mPoolPlayData.getTeams().get(j).getT());
                    obj.setEventSportId(eventSportId);
                    obj.setOvertime(mPoolPlayData.getTeams().get(j).getOvertime());
                    obj.setPaneltykick(mPoolPlayData.getTeams().get(j).getPaneltykick());
                    obj.setGoalfor(mPoolPlayData.getTeams().get(j).getGoalfor());
                    obj.setGoalagainst(mPoolPlayData.getTeams().get(j).getGoalagainst());
                    obj.setGoaldifference(mPoolPlayData.getTeams().get(j).getGoaldifference());
                    obj.setTotal_matches(mPoolPlayData.getTeams().get(j).getTotal_matches());
                    obj.setImageurl(mPoolPlayData.getTeams().get(j).getImageurl());
                    obj.setPoints(mPoolPlayData.getTeams().get(j).getPoints());
                    obj.setPercentage(mPoolPlayData.getTeams().get(j).getPercentage());
                    obj.setPs(mPoolPlayData.getTeams().get(j).getPs());
                    dataList.add(obj);
                }

            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the app's screen tracking on every resume, labelled with the pool
        // play standings screen string and the class name.
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.standings_pool_play_screen),
                "FragmentStandingPoolPlay");

    }

}
