/*
 * Shows a division's overall standings and links out to schedule screens. On view creation it
 * reads event details from the host activity's intent extras and from shared preferences, picks
 * the header layout and column labels by sport, and posts the division id to the all-standings
 * endpoint. The reply comes back through completeTask, which copies the parsed rows into
 * listAllStandingData and sets the list adapter. The refresh icon repeats that request; the
 * schedules button opens an edit-schedule activity, and tapping a row opens a view-schedule
 * activity for that team, each chosen by sport id and score type. onCreate must run before
 * onCreateView, because initUI and the request both use the context that onCreate stores.
 */
package com.lanlenor.eventmapwizard.eventcreator.fragments;

import android.content.Context;
import android.content.Intent;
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
import com.lanlenor.eventmapwizard.bean.ScoreBoardAllStandingData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardAllStandingsMainObject;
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
import com.lanlenor.eventmapwizard.adapter.StandingsFootballLeagueAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.EventOverlayModel;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Serves as its own click listener for the refresh icon and the schedules button, and as the
 * CompleteTaskListner1 callback that receives network replies.
 */
public class FragmentScoreBoardOverAllStandings extends Fragment implements View.OnClickListener, CompleteTaskListner1 {
    /**
     * Request number checked in completeTask; both request sites pass the literal 0, which equals
     * this constant, so their replies land in the same case.
     */
    public final int RESULT_GET_ALLSTANDINGS = 0;
    private ListView listview_ScoreBoard_overallstandings;
    private View rootView;
    /**
     * Lives in the host activity's layout, not in this fragment's view; see initUI.
     */
    private ImageView scoreboard_refresh;
    private Context context;
    // connection detector
    private ConnectionDetector cd;
    /**
     * Rows shown in the list; created in initUI and refilled in place by completeTask.
     */
    private List<ScoreBoardAllStandingData> listAllStandingData;
    /**
     * Request parameters; the field is final, so every request from this fragment uses the same
     * list object.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    private Boolean success;
    private String message;
    private Button btn_ScoreBoard_schedulesScores;
    private String themeColor;
    /**
     * eventID and eventId both hold the intent's EVENT_ID; the schedules button and most row taps
     * send eventId, while the beach soccer row tap sends eventID.
     */
    private String eventID, eventId, divisionID, eventName, eventScoreType, eventMethod, divisionName, eventSportId;
    /**
     * These three are loaded from shared preferences in onCreateView and forwarded as extras to
     * the edit-schedule activities.
     */
    private ArrayList<String> listFieldName;
    private ArrayList<EventPointsModel> locationList = new ArrayList<>();
    private ArrayList<EventPointsModel> fieldList = new ArrayList<>();
    /**
     * Column headers whose text onCreateView sets by sport to the pa/pf/pd, ga/gf/gd or ra/rf/rd
     * string resources.
     */
    private TextView tvPA, tvPD, tvPF;
    private TextView txt_overallstandings_division;
    /**
     * Only one of the two is visible: layoutFootball for football and flag football,
     * layoutOverallStandings for every other sport.
     */
    private LinearLayout layoutFootball, layoutOverallStandings;

    /**
     * Handles network replies: result is the response body, parsed as JSON, and number picks the
     * case.
     */
    @Override
    public void completeTask(String result, int number) {
        switch (number) {
            case RESULT_GET_ALLSTANDINGS:
                try {
                    ScoreBoardAllStandingsMainObject allStandingsMainObject;
                    // Dates in the reply are parsed with Utils.apiDateFormate; pretty printing
                    // affects only Gson output, not parsing.
                    Gson gSon = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    allStandingsMainObject = gSon.fromJson(result, ScoreBoardAllStandingsMainObject.class);
                    // success is stored as a Boolean object, so a reply without a success flag
                    // throws NullPointerException only when the if below unboxes it, which happens
                    // after the list has been cleared.
                    success = allStandingsMainObject.getSuccess();
                    // Clearing before filling makes a refresh replace the rows instead of
                    // appending to them. A null parsed object throws before this line, which
                    // leaves the old rows in place.
                    listAllStandingData.clear();
                    if (success && allStandingsMainObject.getData().size() > 0) {
                        for (int i = 0; i < allStandingsMainObject.getData().size(); i++) {
                            // Each row is copied field by field into a new object. eventSportId
                            // comes from the fragment, not from the reply, so every row carries
                            // the sport of the event being shown.
                            ScoreBoardAllStandingData allStandingData = new ScoreBoardAllStandingData();
                            allStandingData.setL(allStandingsMainObject.getData().get(i).getL());
                            allStandingData.setT(allStandingsMainObject.getData().get(i).getT());
                            allStandingData.setW(allStandingsMainObject.getData().get(i).getW());
                            allStandingData.setId(allStandingsMainObject.getData().get(i).getId());
                            allStandingData.setName(allStandingsMainObject.getData().get(i).getName());
                            allStandingData.setImageurl(allStandingsMainObject.getData().get(i).getImageurl());
                            allStandingData.setFinalseeding(allStandingsMainObject.getData().get(i).getFinalseeding());
                            allStandingData.setPercentage(allStandingsMainObject.getData().get(i).getPercentage());
                            allStandingData.setSeeding(allStandingsMainObject.getData().get(i).getSeeding());
                            allStandingData.setPoints(allStandingsMainObject.getData().get(i).getPoints());
                            allStandingData.setEventSportId(eventSportId);
                            allStandingData.setOvertime(allStandingsMainObject.getData().get(i).getOvertime());
                            allStandingData.setPaneltykick(allStandingsMainObject.getData().get(i).getPaneltykick());
                            allStandingData.setGoalfor(allStandingsMainObject.getData().get(i).getGoalfor());
                            allStandingData.setGoalagainst(allStandingsMainObject.getData().get(i).getGoalagainst());
                            allStandingData.setGoaldifference(allStandingsMainObject.getData().get(i).getGoaldifference());
                            allStandingData.setTotal_matches(allStandingsMainObject.getData().get(i).getTotal_matches());
                            allStandingData.setPoolname(allStandingsMainObject.getData().get(i).getPoolname());
                            allStandingData.setQ1(allStandingsMainObject.getData().get(i).getQ1());
                            allStandingData.setQ2(allStandingsMainObject.getData().get(i).getQ2());
                            allStandingData.setQ3(allStandingsMainObject.getData().get(i).getQ3());
                            allStandingData.setQ4(allStandingsMainObject.getData().get(i).getQ4());
                            listAllStandingData.add(allStandingData);
                        }
                    } else {
                        // Reached for an unsuccessful reply or an empty data list; the server's
                        // message is shown as a toast.
                        message = allStandingsMainObject.getMessage();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // For a non-empty list, a fresh adapter is built over it; both sport branches
                // create StandingsFootballLeagueAdapter. For an empty list, the existing adapter,
                // if it is a BaseAdapter, is notified so it can redraw after the clear. If no
                // adapter has been set yet, nothing happens.
                if (listAllStandingData.size() > 0) {
                    if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                        listview_ScoreBoard_overallstandings.setAdapter(new StandingsFootballLeagueAdapter(getActivity(), listAllStandingData));
                    } else {
                        listview_ScoreBoard_overallstandings.setAdapter(new StandingsFootballLeagueAdapter(getActivity(), listAllStandingData));
                    }
                } else if (listview_ScoreBoard_overallstandings.getAdapter() instanceof BaseAdapter) {
                    ((BaseAdapter) listview_ScoreBoard_overallstandings.getAdapter()).notifyDataSetChanged();
                }

                break;
            // Other request numbers are ignored.
            default:

                break;
        }
    }

    /**
     * Must run after rootView is inflated and context is set; it binds the views and registers
     * this fragment as the click listener. scoreboard_refresh is looked up in the activity's view,
     * so the host layout must contain that id, or setOnClickListener throws.
     */
    public void initUI() {
        cd = new ConnectionDetector(context);
        // A new list is created for each view, so completeTask and the adapter work on the list
        // that belongs to the current view.
        listAllStandingData = new ArrayList<>();
        listview_ScoreBoard_overallstandings = (ListView) rootView.findViewById(R.id.listview_ScoreBoard_overallstandings);
        txt_overallstandings_division = (TextView) rootView.findViewById(R.id.txt_overallstandings_division);
        tvPA = (TextView) rootView.findViewById(R.id.tvPA);
        tvPF = (TextView) rootView.findViewById(R.id.tvPF);
        tvPD = (TextView) rootView.findViewById(R.id.tvPD);
        btn_ScoreBoard_schedulesScores = (Button) rootView.findViewById(R.id.btn_ScoreBoard_schedulesScores);
        scoreboard_refresh = (ImageView) getActivity().findViewById(R.id.scoreboard_refresh);
        layoutFootball = (LinearLayout) rootView.findViewById(R.id.layoutFootball);
        layoutOverallStandings = (LinearLayout) rootView.findViewById(R.id.layoutOverallStandings);
        scoreboard_refresh.setOnClickListener(this);
        btn_ScoreBoard_schedulesScores.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The same alpha animation plays on whichever control was tapped, before any navigation or
        // request.
        Animation animAlpha = AnimationUtils.loadAnimation(context, R.anim.alpha);
        switch (view.getId()) {
            case R.id.btn_ScoreBoard_schedulesScores:
                btn_ScoreBoard_schedulesScores.startAnimation(animAlpha);
                // Beach soccer and volleyball pick their activity by sport alone; every other
                // sport picks by eventScoreType.
                if (eventSportId.equals(Utils.event_beach_soccer)) {
                    intent = new Intent(getActivity(), EditScheduleBeachSoccerActivity.class);
                    intent.putExtra("SCORETYPE", "Scheduling");
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_NAME", eventName);
                    intent.putExtra("EVENT_METHOD", eventMethod);
                    intent.putExtra("EVENT_SPORT_ID", eventSportId);
                    intent.putExtra("FIELDNAME_LIST", listFieldName);
                    intent.putExtra("LOCATION_NAME_LIST", locationList);
                    intent.putExtra("FIELD_LIST", fieldList);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (eventSportId.equals(Utils.event_volleyball)) {
                    intent = new Intent(getActivity(), EditScheduleVolleyballQuarterActivity.class);
                    intent.putExtra("SCORETYPE", "Scheduling");
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_NAME", eventName);
                    intent.putExtra("EVENT_METHOD", eventMethod);
                    intent.putExtra("FIELDNAME_LIST", listFieldName);
                    intent.putExtra("EVENT_SPORT_ID", eventSportId);
                    intent.putExtra("LOCATION_NAME_LIST", locationList);
                    intent.putExtra("FIELD_LIST", fieldList);
                    // Only the volleyball target also receives the score type, under
                    // SCORE_TYPE_VOLLEYBALL.
                    intent.putExtra("SCORE_TYPE_VOLLEYBALL", eventScoreType);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    // Matching ignores case. Example: basketball with "halves" opens
                    // EditScheduleOtherHalvesActivity, and football with "quater" opens
                    // EditScheduleFootballQuarterActivity. "quater" with a non-football sport, or
                    // any other score type, returns without navigating, after the animation has
                    // already started.
                    if (eventScoreType.equalsIgnoreCase("total")) {
                        intent = new Intent(getActivity(), EditScheduleOtherActivity.class);
                    } else if (eventScoreType.equalsIgnoreCase("halves")) {
                        if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                            intent = new Intent(getActivity(), EditScheduleFootballHalvesActivity.class);
                        } else {
                            intent = new Intent(getActivity(), EditScheduleOtherHalvesActivity.class);
                        }
                    } else if (eventScoreType.equalsIgnoreCase("quater")) {
                        if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                            intent = new Intent(getActivity(), EditScheduleFootballQuarterActivity.class);
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                    // These are the same extras as the beach soccer branch, so all the
                    // edit-schedule targets read the same keys.
                    intent.putExtra("SCORETYPE", "Scheduling");
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_NAME", eventName);
                    intent.putExtra("EVENT_METHOD", eventMethod);
                    intent.putExtra("FIELDNAME_LIST", listFieldName);
                    intent.putExtra("EVENT_SPORT_ID", eventSportId);
                    intent.putExtra("LOCATION_NAME_LIST", locationList);
                    intent.putExtra("FIELD_LIST", fieldList);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                break;
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(animAlpha);
                // Repeats the initial load; the reply replaces the rows through completeTask.
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<>("divisionid", divisionID));
                    // The 0 equals RESULT_GET_ALLSTANDINGS, the only number completeTask acts on;
                    // the call uses POST and a please-wait message.
                    AsyncVolleyRequest mTask = new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, params, FragmentScoreBoardOverAllStandings.this, 0, Request.Method.POST, false);
                    mTask.execute(Config.allStandings_url);
                } else {
                    // Without a connection only a toast is shown, and the current rows stay on
                    // screen.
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
        // context is the host activity, stored here before onCreateView uses it; getActivity()
        // returns null if the fragment is not yet attached.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here. initUI runs first because the header code below uses the views it
        // binds. The request is sent only after divisionID has been read from the intent.
        rootView = inflater.inflate(R.layout.fragment_scoreboard_overallstandings, container, false);

        initUI();

        // Defaults to an empty string, which matches none of the score-type branches in onClick or
        // in the row tap.
        eventScoreType = MySharedPref.getString(getActivity(), "event_score_type", "");
        Set<String> set = MySharedPref.getArrayListAsSet(getActivity(), "field_name_list");
        // Copies the stored set, so field names follow the set's iteration order; a null set would
        // throw here.
        listFieldName = new ArrayList<>(set);
        locationList = MySharedPref.getLocationList(getActivity(), "location_name_list");
        fieldList = MySharedPref.getFieldList(getActivity(), "field_list");

        // Event details come from the host activity's intent, not from fragment arguments. A
        // missing bundle, or a missing sport id under the key "EVENT_SPOTID", throws
        // NullPointerException at its first use below.
        Bundle bundle = getActivity().getIntent().getExtras();
        eventID = bundle.getString("EVENT_ID");
        eventName = bundle.getString("EVENT_NAME");
        eventSportId = bundle.getString("EVENT_SPOTID");
        divisionID = bundle.getString("DIVISION_ID");
        divisionName = bundle.getString("DIVISION_NAME");
        eventMethod = bundle.getString("EVENT_METHOD");
        themeColor = bundle.getString("THEMECOLOR");
        // Copies the same value into the second field that the click handlers read.
        eventId = eventID;
        txt_overallstandings_division.setText(divisionName);

        // Football and flag football switch to the football layout and leave the three header
        // labels as they are.
        if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
            layoutFootball.setVisibility(View.VISIBLE);
            layoutOverallStandings.setVisibility(View.GONE);
        } else {
            layoutOverallStandings.setVisibility(View.VISIBLE);
            layoutFootball.setVisibility(View.GONE);

            // column headers depend on the sport: points, goals or runs
            if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball) ||
                    eventSportId.equals(Utils.event_ultimate) || eventSportId.equals(Utils.event_beach_ultimate) ||
                    eventSportId.equals(Utils.event_volleyball) || eventSportId.equals(Utils.event_other) ||
                    eventSportId.equals(Utils.event_basketball)) {
                tvPA.setVisibility(View.VISIBLE);
                tvPF.setVisibility(View.VISIBLE);
                tvPD.setVisibility(View.VISIBLE);
                tvPA.setText(context.getResources().getString(R.string.pa));
                tvPF.setText(context.getResources().getString(R.string.pf));
                tvPD.setText(context.getResources().getString(R.string.pd));
            } else if (eventSportId.equals(Utils.event_soccer) || eventSportId.equals(Utils.event_beach_soccer)) {
                tvPA.setVisibility(View.VISIBLE);
                tvPF.setVisibility(View.VISIBLE);
                tvPD.setVisibility(View.VISIBLE);
                tvPA.setText(context.getResources().getString(R.string.ga));
                tvPF.setText(context.getResources().getString(R.string.gf));
                tvPD.setText(context.getResources().getString(R.string.gd));
            } else if (eventSportId.equals(Utils.event_softball) || eventSportId.equals(Utils.event_baseball)) {
                tvPA.setVisibility(View.VISIBLE);
                tvPF.setVisibility(View.VISIBLE);
                tvPD.setVisibility(View.VISIBLE);
                tvPA.setText(context.getResources().getString(R.string.ra));
                tvPF.setText(context.getResources().getString(R.string.rf));
                tvPD.setText(context.getResources().getString(R.string.rd));
            } else {
                // Any other sport hides the three headers with INVISIBLE, so they still take up
                // their space in the header row.
                tvPA.setVisibility(View.INVISIBLE);
                tvPF.setVisibility(View.INVISIBLE);
                tvPD.setVisibility(View.INVISIBLE);
            }
        }

        // Initial load. Without a connection only a toast is shown, and the list stays empty until
        // refresh is tapped.
        if (cd.isConnectingToInternet()) {
            params.add(new Pair<>("divisionid", divisionID));
            AsyncVolleyRequest mTask = new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, params, FragmentScoreBoardOverAllStandings.this, 0, Request.Method.POST, false);
            mTask.execute(Config.allStandings_url);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // A row tap opens that team's schedule; the listener reads the fragment's fields through
        // the static accessors below.
        listview_ScoreBoard_overallstandings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The cast expects the adapter's items to be ScoreBoardAllStandingData.
                    // TEAM_ID is sent as a String via String.valueOf.
                    ScoreBoardAllStandingData allStandingData = (ScoreBoardAllStandingData) parent.getItemAtPosition(position);
                    Intent intent;
                    // The beach soccer branch starts from getActivity(), sends eventID and omits
                    // EVENT_NAME. The other branches start from the stored context and send
                    // eventId, which holds the same value.
                    if (getEventSportId(FragmentScoreBoardOverAllStandings.this).equals(Utils.event_beach_soccer)) {
                        intent = new Intent(getActivity(), ViewScheduleBeachSoccerActivity.class);
                        intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                        intent.putExtra("EVENT_ID", getEventID(FragmentScoreBoardOverAllStandings.this));
                        intent.putExtra("TEAM_ID", String.valueOf(allStandingData.getId()));
                        intent.putExtra("TEAM_NAME", allStandingData.getName());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else if (getEventSportId(FragmentScoreBoardOverAllStandings.this).equals(Utils.event_volleyball)) {
                        intent = new Intent(getStoredContext(FragmentScoreBoardOverAllStandings.this), ViewScheduleVolleyballQuarterActivity.class);
                        intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                        intent.putExtra("EVENT_ID", getEventId(FragmentScoreBoardOverAllStandings.this));
                        intent.putExtra("EVENT_NAME", getEventName(FragmentScoreBoardOverAllStandings.this));
                        intent.putExtra("TEAM_ID", String.valueOf(allStandingData.getId()));
                        intent.putExtra("TEAM_NAME", allStandingData.getName());
                        // Only the volleyball target also gets the score type.
                        intent.putExtra("SCORE_TYPE_VOLLEYBALL", getEventScoreType(FragmentScoreBoardOverAllStandings.this));
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        // Example: "total" opens ViewScheduleOtherActivity for any sport that
                        // reaches this branch, that is, any sport except beach soccer and
                        // volleyball.
                        if (getEventScoreType(FragmentScoreBoardOverAllStandings.this).equalsIgnoreCase("total")) {
                            intent = new Intent(getStoredContext(FragmentScoreBoardOverAllStandings.this), ViewScheduleOtherActivity.class);
                            intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                            intent.putExtra("EVENT_ID", getEventId(FragmentScoreBoardOverAllStandings.this));
                            intent.putExtra("EVENT_NAME", getEventName(FragmentScoreBoardOverAllStandings.this));
                            intent.putExtra("TEAM_ID", String.valueOf(allStandingData.getId()));
                            intent.putExtra("TEAM_NAME", allStandingData.getName());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (getEventScoreType(FragmentScoreBoardOverAllStandings.this).equalsIgnoreCase("halves")) {
                            // With "halves", football and flag football get their own activity,
                            // and all other sports share ViewScheduleOtherHalvesActivity.
                            if (getEventSportId(FragmentScoreBoardOverAllStandings.this).equals(Utils.event_football) || getEventSportId(FragmentScoreBoardOverAllStandings.this).equals(Utils.event_flagFootball)) {
                                intent = new Intent(getStoredContext(FragmentScoreBoardOverAllStandings.this), ViewScheduleFootballHalvesActivity.class);
                                intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                intent.putExtra("EVENT_ID", getEventId(FragmentScoreBoardOverAllStandings.this));
                                intent.putExtra("EVENT_NAME", getEventName(FragmentScoreBoardOverAllStandings.this));
                                intent.putExtra("TEAM_ID", String.valueOf(allStandingData.getId()));
                                intent.putExtra("TEAM_NAME", allStandingData.getName());
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            } else {
                                intent = new Intent(getStoredContext(FragmentScoreBoardOverAllStandings.this), ViewScheduleOtherHalvesActivity.class);
                                intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                intent.putExtra("EVENT_ID", getEventId(FragmentScoreBoardOverAllStandings.this));
                                intent.putExtra("EVENT_NAME", getEventName(FragmentScoreBoardOverAllStandings.this));
                                intent.putExtra("TEAM_ID", String.valueOf(allStandingData.getId()));
                                intent.putExtra("TEAM_NAME", allStandingData.getName());
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                        } else {    //QUATER
                            // Reached for any score type other than total or halves. Only "quater"
                            // with football or flag football navigates; every other case leaves
                            // the tap without effect.
                            if (getEventScoreType(FragmentScoreBoardOverAllStandings.this).equalsIgnoreCase("quater") && (getEventSportId(FragmentScoreBoardOverAllStandings.this).equals(Utils.event_football) || getEventSportId(FragmentScoreBoardOverAllStandings.this).equals(Utils.event_flagFootball))) {
                                intent = new Intent(getStoredContext(FragmentScoreBoardOverAllStandings.this), ViewScheduleFootballQuarterActivity.class);
                                intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                intent.putExtra("EVENT_ID", getEventId(FragmentScoreBoardOverAllStandings.this));
                                intent.putExtra("EVENT_NAME", getEventName(FragmentScoreBoardOverAllStandings.this));
                                intent.putExtra("TEAM_ID", String.valueOf(allStandingData.getId()));
                                intent.putExtra("TEAM_NAME", allStandingData.getName());
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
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
     * Static accessors that take the fragment as a parameter and return its fields; the row tap
     * listener reads event data through them.
     */
    public static String getEventSportId(FragmentScoreBoardOverAllStandings fragment) {
        return fragment.eventSportId;
    }

    public static String getEventID(FragmentScoreBoardOverAllStandings fragment) {
        return fragment.eventID;
    }

    public static Context getStoredContext(FragmentScoreBoardOverAllStandings fragment) {
        return fragment.context;
    }

    public static String getEventId(FragmentScoreBoardOverAllStandings fragment) {
        return fragment.eventId;
    }

    public static String getEventName(FragmentScoreBoardOverAllStandings fragment) {
        return fragment.eventName;
    }

    public static String getEventScoreType(FragmentScoreBoardOverAllStandings fragment) {
        return fragment.eventScoreType;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name each time the fragment resumes, including on return from the
        // schedule activities.
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.scoreboard_overall_standings_screen), "FragmentScoreBoardOverAllStandings");
    }
}
