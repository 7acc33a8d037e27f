/*
 * Shows the standings of one division of an event and lets the user jump to that event's schedule
 * screens. onCreateView reads the event from the fragment arguments and posts a division request.
 * completeTask gets each response and switches on its request code: code 0 fills the division
 * spinner and requests standings for the first division, code 1 lists league rows in a flat list,
 * and code 2 lists pool teams under pool headers built by displaySectionData. getDivisionId sets
 * the shared hasPool flag, which picks the next request and tells the row-click handler which row
 * type to cast. The button and the row taps choose a schedule fragment or activity from the sport
 * id and the score type.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.activity.ViewScheduleBeachSoccerActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleFootballHalvesActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleFootballQuarterActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleOtherActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleOtherHalvesActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleVolleyballQuarterActivity;
import com.lanlenor.eventmapwizard.adapter.PoolPlayStandingFootballAdapter;
import com.lanlenor.eventmapwizard.adapter.StandingsFootballLeagueAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardAllStandingData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardAllStandingsMainObject;
import com.lanlenor.eventmapwizard.bean.ScoreBoardData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardMainObjectBean;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayMainObject;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayTeams;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPools;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Is its own listener for three things: button clicks, the completion callback of
 * AsyncVolleyRequest, and the banner and list callbacks that AdListAPI sends.
 */
public class StandingsFootballFragment extends Fragment implements View.OnClickListener ,CompleteTaskListner1, ADListListner {

    private ListView listview_standings;
    private Spinner spn_standings_division;
    private Button btn_standings_schedulesScores;

    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    /**
     * layoutFootball is shown for league responses (code 1) and hidden for pool responses (code
     * 2).
     */
    private LinearLayout layoutAllEventSpot, layoutFootball;

    /**
     * Set from getActivity() in onCreate, which runs before onCreateView. initUI and the first
     * division request depend on it being set.
     */
    public Context context;
    public View rootView;
    public String themeColor;
    public PrefManager prefManager;
    /**
     * All come from the arguments bundle and are null when a key is missing. eventScoreType is
     * compared case-insensitively with "total", "halves" and "quater".
     */
    public String eventId, eventName, eventSpotId, fragmentName, eventScoreType;
    public ConnectionDetector connectionDetector;
    public AdListAPI adListApi;
    private TextView eventTitle;

    // Request codes passed to AsyncVolleyRequest and returned in completeTask
    public final int RESULT_GET_DIVISION_POOL = 0;
    public final int RESULT_GET_ALLSTANDINGS = 1;
    /**
     * Codes 1 and 2 both post to Config.allStandings_url. The code tells the response shapes apart
     * by the request code alone, and the request code is chosen from hasPool.
     */
    public final int RESULT_GET_STANDINGS = 2;

    /**
     * One mutable list of POST pairs is handed to every AsyncVolleyRequest. onCreateView appends
     * "eventid" to it, and getDivisionId clears it before adding its own pairs.
     */
    public List<Pair<String, String>> selectedDivisionPairs = new ArrayList<>();
    /**
     * Overwritten by each response. It is unboxed in the if tests, so a null success throws
     * NullPointerException, and the surrounding catch absorbs that.
     */
    public Boolean success;
    /**
     * Filled together with divisions in the code 0 response, so divisionNames.get(i) is the name
     * of divisions.get(i). getDivisionId depends on the two lists staying aligned like this.
     */
    public ArrayList<String> divisionNames = new ArrayList<>();
    public ArrayList<ScoreBoardData> divisions = new ArrayList<>();

    /**
     * Mixed rows: ListSection headers and ScoreBoardPoolPlayTeams entries. The pool adapter is
     * given this same list object, so displaySectionData clears and refills it instead of
     * replacing it.
     */
    public List<ListData> sectionItems = new ArrayList<>();
    /**
     * Holds String.valueOf of the selected division's has_pool. It is "" until a division is
     * resolved. "0" sends the league request, and "1" makes row taps cast rows to pool teams.
     */
    public String hasPool = "";
    /**
     * Defaults to EventMapFragment. onCreateView can replace it from FRAGMENT_NAME, and onClick
     * can replace it from the sport and score type.
     */
    public Fragment currentFragment = new EventMapFragment();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated before initUI, because initUI looks up every view except eventTitle inside
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_standings, container, false);

        // Called by hand so the orientation lock is released as soon as the view is created.
        setUserVisibleHint(true);
        initUI();

        // getArguments() must be non-null here, otherwise each of these lines throws.
        eventId = getArguments().getString("EVENT_ID");
        eventName = getArguments().getString("EVENT_NAME");
        eventSpotId = getArguments().getString("EVENT_SPOTID");
        eventScoreType = getArguments().getString("EVENT_SCORE_TYPE");
        themeColor = getArguments().getString("THEMECOLOR");
        fragmentName = getArguments().getString("FRAGMENT_NAME");

        // Maps a schedule fragment's name to a new instance of it. A name that matches none of
        // them keeps the EventMapFragment default.
        if (fragmentName != null) {
            if (fragmentName.equalsIgnoreCase("ScheduleScoreOtherFragment")) {
                currentFragment = new ScheduleScoreOtherFragment();
            } else if (fragmentName.equalsIgnoreCase("ScheduleScoreBeachSoccerFragment")) {
                currentFragment = new ScheduleScoreBeachSoccerFragment();
            } else if (fragmentName.equalsIgnoreCase("ScheduleScoreFootballQuarterFragment")) {
                currentFragment = new ScheduleScoreFootballQuarterFragment();
            } else if (fragmentName.equalsIgnoreCase("ScheduleScoreFootballHalvesFragment")) {
                currentFragment = new ScheduleScoreFootballHalvesFragment();
            } else if (fragmentName.equalsIgnoreCase("ScheduleScoreOtherHalvesFragment")) {
                currentFragment = new ScheduleScoreOtherHalvesFragment();
            } else if (fragmentName.equalsIgnoreCase("ScheduleScoreVolleyballQuarterFragment")) {
                currentFragment = new ScheduleScoreVolleyballQuarterFragment();
            }
        }
        // setBackgroundTintList needs API 21. On older devices the button keeps its default
        // background. themeColor must be a string that Color.parseColor accepts, such as
        // "#1E88E5".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btn_standings_schedulesScores.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
        }

        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.standings_screen) + eventName, "StandingsFootballFragment");

        // The ad request is sent without a connectivity check. Its results come back through
        // getADBanner or getADList.
        adListApi.apiCallAdList("Standings", prefManager.getUserId(), eventId);

        if (connectionDetector.isConnectingToInternet()) {
            // The shared list now holds only eventid. getDivisionId clears it, so eventid is never
            // sent with a standings request.
            selectedDivisionPairs.add(new Pair<String, String>("eventid", eventId));
            // The response comes back to completeTask with code 0, which fills the spinner and
            // then requests the first division's standings.
            new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, selectedDivisionPairs, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false).execute(Config.divisionpool_url);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        spn_standings_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The division is found by its displayed name, not by its position. If two
                // divisions have the same name, getDivisionId resolves to the later one.
                String divName = spn_standings_division.getSelectedItem().toString();
                getDivisionId(divName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The same flag decides in initUI whether the schedules button is shown, so rows are
        // tappable only when the button is.
        if (MyConstants.isScheduleAvailable) {
            listview_standings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        // The row type depends on the division last resolved. Pool lists hold
                        // ScoreBoardPoolPlayTeams rows, and league lists hold
                        // ScoreBoardAllStandingData rows.
                        if (hasPool.equals("1")) {
                            ScoreBoardPoolPlayTeams team = (ScoreBoardPoolPlayTeams) adapterView.getItemAtPosition(position);
                            // The checks run in order: beach soccer first, then volleyball, then
                            // the score type. A beach soccer or volleyball event therefore ignores
                            // eventScoreType for routing.
                            if (eventSpotId.equals(Utils.event_beachsoccer)) {
                                Intent viewScheduleActivity = new Intent(getActivity(), ViewScheduleBeachSoccerActivity.class);
                                viewScheduleActivity.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                viewScheduleActivity.putExtra("EVENT_ID", eventId);
                                viewScheduleActivity.putExtra("TEAM_ID", String.valueOf(team.getId()));
                                viewScheduleActivity.putExtra("TEAM_NAME", team.getName());
                                viewScheduleActivity.putExtra("THEMECOLOR", themeColor);
                                startActivity(viewScheduleActivity);
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            } else if (eventSpotId.equals(Utils.event_volleyball)) {
                                Intent volleyball = new Intent(context, ViewScheduleVolleyballQuarterActivity.class);
                                volleyball.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                volleyball.putExtra("EVENT_ID", eventId);
                                volleyball.putExtra("TEAM_ID", String.valueOf(team.getId()));
                                volleyball.putExtra("TEAM_NAME", team.getName());
                                // Only the volleyball screen is given the score type as an extra.
                                // The other screens get the team, event and theme only.
                                volleyball.putExtra("SCORE_TYPE_VOLLEYBALL", eventScoreType);
                                volleyball.putExtra("THEMECOLOR", themeColor);
                                startActivity(volleyball);
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            } else {
                                // A null eventScoreType throws NullPointerException here. The
                                // catch at the end swallows it, so the tap opens nothing.
                                if (eventScoreType.equalsIgnoreCase("total")) {
                                    Intent viewScheduleActivity = new Intent(context, ViewScheduleOtherActivity.class);
                                    viewScheduleActivity.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                    viewScheduleActivity.putExtra("EVENT_ID", eventId);
                                    viewScheduleActivity.putExtra("TEAM_ID", String.valueOf(team.getId()));
                                    viewScheduleActivity.putExtra("TEAM_NAME", team.getName());
                                    viewScheduleActivity.putExtra("THEMECOLOR", themeColor);
                                    startActivity(viewScheduleActivity);
                                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                } else if (eventScoreType.equalsIgnoreCase("halves")) {
                                    if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                                        Intent otherHalvesIntent = new Intent(context, ViewScheduleFootballHalvesActivity.class);
                                        otherHalvesIntent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                        otherHalvesIntent.putExtra("EVENT_ID", eventId);
                                        otherHalvesIntent.putExtra("TEAM_ID", String.valueOf(team.getId()));
                                        otherHalvesIntent.putExtra("TEAM_NAME", team.getName());
                                        otherHalvesIntent.putExtra("THEMECOLOR", themeColor);
                                        startActivity(otherHalvesIntent);
                                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    } else {
                                        Intent viewScheduleActivity = new Intent(context, ViewScheduleOtherHalvesActivity.class);
                                        viewScheduleActivity.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                        viewScheduleActivity.putExtra("EVENT_ID", eventId);
                                        viewScheduleActivity.putExtra("TEAM_ID", String.valueOf(team.getId()));
                                        viewScheduleActivity.putExtra("TEAM_NAME", team.getName());
                                        viewScheduleActivity.putExtra("THEMECOLOR", themeColor);
                                        startActivity(viewScheduleActivity);
                                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                } else if (eventScoreType.equalsIgnoreCase("quater")) {
                                    if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                                        Intent viewScheduleActivity = new Intent(context, ViewScheduleFootballQuarterActivity.class);
                                        viewScheduleActivity.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                        viewScheduleActivity.putExtra("EVENT_ID", eventId);
                                        viewScheduleActivity.putExtra("TEAM_ID", String.valueOf(team.getId()));
                                        viewScheduleActivity.putExtra("TEAM_NAME", team.getName());
                                        viewScheduleActivity.putExtra("THEMECOLOR", themeColor);
                                        startActivity(viewScheduleActivity);
                                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    }
                                }
                            }
                        } else {
                            // League rows have no beach soccer or volleyball branch. "halves" and
                            // "quater" open a screen only for football or flag football, while
                            // "total" opens the same screen for any sport.
                            ScoreBoardAllStandingData team = (ScoreBoardAllStandingData) adapterView.getItemAtPosition(position);
                            if (eventScoreType.equalsIgnoreCase("total")) {
                                Intent viewScheduleActivity = new Intent(context, ViewScheduleOtherActivity.class);
                                viewScheduleActivity.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                viewScheduleActivity.putExtra("EVENT_ID", eventId);
                                viewScheduleActivity.putExtra("TEAM_ID", String.valueOf(team.getId()));
                                viewScheduleActivity.putExtra("TEAM_NAME", team.getName());
                                viewScheduleActivity.putExtra("THEMECOLOR", themeColor);
                                startActivity(viewScheduleActivity);
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            } else if (eventScoreType.equalsIgnoreCase("halves")) {
                                if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                                    Intent otherHalvesIntent = new Intent(context, ViewScheduleFootballHalvesActivity.class);
                                    otherHalvesIntent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                    otherHalvesIntent.putExtra("EVENT_ID", eventId);
                                    otherHalvesIntent.putExtra("TEAM_ID", String.valueOf(team.getId()));
                                    otherHalvesIntent.putExtra("TEAM_NAME", team.getName());
                                    otherHalvesIntent.putExtra("THEMECOLOR", themeColor);
                                    startActivity(otherHalvesIntent);
                                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            } else if (eventScoreType.equalsIgnoreCase("quater")) {
                                if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                                    Intent viewScheduleActivity = new Intent(context, ViewScheduleFootballQuarterActivity.class);
                                    viewScheduleActivity.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                    viewScheduleActivity.putExtra("EVENT_ID", eventId);
                                    viewScheduleActivity.putExtra("TEAM_ID", String.valueOf(team.getId()));
                                    viewScheduleActivity.putExtra("TEAM_NAME", team.getName());
                                    viewScheduleActivity.putExtra("THEMECOLOR", themeColor);
                                    startActivity(viewScheduleActivity);
                                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return rootView;
    }


    /**
     * Needs context, which onCreate sets, and rootView, which comes from the inflate, before it
     * runs. It creates the helpers that onCreateView uses right afterwards.
     */
    public void initUI() {
        connectionDetector = new ConnectionDetector(context);
        prefManager = new PrefManager(context);
        adListApi = new AdListAPI(getActivity(), this);

        // eventTitle belongs to the host activity's layout, not to rootView. A host without
        // R.id.eventTitle gives null here, and setText then throws.
        eventTitle = (TextView) getActivity().findViewById(R.id.eventTitle);
        eventTitle.setText(getActivity().getResources().getString(R.string.leaderboard));

        listview_standings = (ListView) rootView.findViewById(R.id.listview_standings);
        spn_standings_division = (Spinner) rootView.findViewById(R.id.spn_standings_division);

        btn_standings_schedulesScores = (Button) rootView.findViewById(R.id.btn_standings_schedulesScores);
        btn_standings_schedulesScores.setOnClickListener(this);

        // Hidden with GONE when no schedule exists, so the layout closes the gap and onClick
        // cannot be reached.
        btn_standings_schedulesScores.setVisibility(MyConstants.isScheduleAvailable ? View.VISIBLE : View.GONE);

        layoutAllEventSpot = (LinearLayout) rootView.findViewById(R.id.layoutAllEventSpot);
        layoutFootball = (LinearLayout) rootView.findViewById(R.id.layoutFootball);
    }

    /**
     * Passes the event fields and the EVENT_METHOD and PLAY_OFF arguments on to the target.
     * PLAY_OFF defaults to "false". The container changes only when it holds a fragment of a
     * different class, so tapping toward the screen already shown does nothing.
     */
    private void replaceFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("EVENT_ID", eventId);
        bundle.putString("EVENT_NAME", eventName);
        bundle.putString("EVENT_SPOTID", eventSpotId);
        bundle.putString("EVENT_SCORE_TYPE", eventScoreType);
        bundle.putString("EVENT_METHOD", getArguments().getString("EVENT_METHOD"));
        bundle.putString("PLAY_OFF", getArguments().getString("PLAY_OFF", "false"));
        bundle.putString("THEMECOLOR", themeColor);
        fragment.setArguments(bundle);

        // The container belongs to the host activity's layout. findFragmentById must find a
        // fragment in it, or the getClass call below throws.
        int FRAGMENT_ID = R.id.fragment_container_viewmap;
        Fragment viewMapFragment = getFragmentManager().findFragmentById(FRAGMENT_ID);
        if (!viewMapFragment.getClass().equals(fragment.getClass())) {
            bundle.putString("THEMECOLOR", themeColor);
            fManager = getFragmentManager();
            fTransaction = fManager.beginTransaction();
            viewMapFragment.setArguments(bundle);
            fTransaction.replace(FRAGMENT_ID, fragment);
            // commitAllowingStateLoss lets the swap run even after the activity has saved its
            // state. In that case the swap may be lost if that saved state is restored later.
            fTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Picks a schedule fragment the same way the row taps pick activities. Any case that assigns
     * nothing, such as a null score type or "quater" for a sport other than football, keeps the
     * earlier currentFragment. That value is the FRAGMENT_NAME choice or EventMapFragment.
     */
    @Override
    public void onClick(View view) {
        // The alpha animation only gives visual feedback. It runs on the button before the
        // fragment is swapped.
        Animation buttonClick = AnimationUtils.loadAnimation(context, R.anim.alpha);
        if (view.getId() == R.id.btn_standings_schedulesScores) {
            btn_standings_schedulesScores.startAnimation(buttonClick);
            if (eventSpotId.equals(Utils.event_beachsoccer)) {
                currentFragment = new ScheduleScoreBeachSoccerFragment();
            } else if (eventSpotId.equals(Utils.event_volleyball)) {
                currentFragment = new ScheduleScoreVolleyballQuarterFragment();
            } else {
                if (eventScoreType != null) {
                    if (eventScoreType.equalsIgnoreCase("total")) {
                        currentFragment = new ScheduleScoreOtherFragment();
                    } else if (eventScoreType.equalsIgnoreCase("halves")) {
                        if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                            currentFragment = new ScheduleScoreFootballHalvesFragment();
                        } else {
                            currentFragment = new ScheduleScoreOtherHalvesFragment();
                        }
                    } else if (eventScoreType.equalsIgnoreCase("quater")) {
                        if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                            currentFragment = new ScheduleScoreFootballQuarterFragment();
                        }
                    }
                }
            }
            // The analytics event is logged before the swap, while this fragment is still attached
            // and getResources() works.
            setAnalyticsEvent(getResources().getString(R.string.schedules_scores));
            replaceFragment(currentFragment);
        }
    }

    /**
     * The case labels are the literal values of RESULT_GET_DIVISION_POOL (0),
     * RESULT_GET_ALLSTANDINGS (1) and RESULT_GET_STANDINGS (2). Changing a constant without
     * changing its case label would send that response to the wrong branch.
     */
    @Override
    public void completeTask(String response, int requestCode) {
        // Dates in every response are parsed with Utils.apiDateFormate. Pretty printing only
        // affects output, not parsing.
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        switch (requestCode) {
            // Division list: each division is appended to both divisions and divisionNames, which
            // keeps their indexes aligned.
            case 0:
                try {
                    ScoreBoardMainObjectBean scoreBoardMainObject;
                    scoreBoardMainObject = gson.fromJson(response, ScoreBoardMainObjectBean.class);
                    success = scoreBoardMainObject.getSuccess();
                    if (success) {
                        if (scoreBoardMainObject.getData().size() > 0) {
                            for (int i = 0; i < scoreBoardMainObject.getData().size(); i++) {
                                ScoreBoardData listdata = new ScoreBoardData();
                                listdata.setId(scoreBoardMainObject.getData().get(i).getId());
                                listdata.setName(scoreBoardMainObject.getData().get(i).getName());
                                listdata.setHas_pool(scoreBoardMainObject.getData().get(i).getHas_pool());
                                listdata.setPools(scoreBoardMainObject.getData().get(i).getPools());
                                for (int k = 0; k < listdata.getPools().size(); k++) {
                                    ScoreBoardPools scoreBoardPools = new ScoreBoardPools();
                                    scoreBoardPools.setId(listdata.getPools().get(k).getId());
                                    scoreBoardPools.setName(listdata.getPools().get(k).getName());

                                }
                                // Names are appended, never cleared, so a second code 0 response
                                // would add every division again after the first set.
                                divisionNames.add(scoreBoardMainObject.getData().get(i).getName());

                                divisions.add(listdata);
                            }
                        }
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // With no divisions, the spinner stays empty and no standings request is sent.
                if (divisionNames.size() > 0) {
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, R.id.txtSpinner, divisionNames);
                    spn_standings_division.setAdapter(adapter);
                    // Requests the first division directly, without waiting for a spinner
                    // selection.
                    getDivisionId(divisionNames.get(0));
                }
                break;
            case 1:
                layoutFootball.setVisibility(View.VISIBLE);
                List<ScoreBoardAllStandingData> allStandingDataList = new ArrayList<>();
                try {
                    ScoreBoardAllStandingsMainObject allStandingsMainObject;
                    allStandingsMainObject = gson.fromJson(response, ScoreBoardAllStandingsMainObject.class);
                    success = allStandingsMainObject.getSuccess();

                    // A false success or an empty list shows the server message. The list then
                    // stays empty, so the no-data toast below shows as well. For example,
                    // {"success":false,"message":"X"} shows "X" and then the no-data text.
                    if (success && allStandingsMainObject.getData().size() > 0) {
                        for (int i = 0; i < allStandingsMainObject.getData().size(); i++) {
                            ScoreBoardAllStandingData listData;
                            listData = new ScoreBoardAllStandingData();
                            listData.setL(allStandingsMainObject.getData().get(i).getL());
                            listData.setT(allStandingsMainObject.getData().get(i).getT());
                            listData.setW(allStandingsMainObject.getData().get(i).getW());
                            listData.setId(allStandingsMainObject.getData().get(i).getId());
                            listData.setName(allStandingsMainObject.getData().get(i).getName());
                            listData.setImageurl(allStandingsMainObject.getData().get(i).getImageurl());
                            listData.setFinalseeding(allStandingsMainObject.getData().get(i).getFinalseeding());
                            listData.setPercentage(allStandingsMainObject.getData().get(i).getPercentage());
                            listData.setSeeding(allStandingsMainObject.getData().get(i).getSeeding());
                            listData.setPoints(allStandingsMainObject.getData().get(i).getPoints());
                            // Each row is stamped with the current eventSpotId, because the server
                            // rows do not carry it.
                            listData.setEventSportId(eventSpotId);
                            listData.setOvertime(allStandingsMainObject.getData().get(i).getOvertime());
                            listData.setPaneltykick(allStandingsMainObject.getData().get(i).getPaneltykick());
                            listData.setGoalfor(allStandingsMainObject.getData().get(i).getGoalfor());
                            listData.setGoalagainst(allStandingsMainObject.getData().get(i).getGoalagainst());
                            listData.setGoaldifference(allStandingsMainObject.getData().get(i).getGoaldifference());
                            listData.setTotal_matches(allStandingsMainObject.getData().get(i).getTotal_matches());
                            listData.setPoolname(allStandingsMainObject.getData().get(i).getPoolname());
                            listData.setQ1(allStandingsMainObject.getData().get(i).getQ1());
                            listData.setQ2(allStandingsMainObject.getData().get(i).getQ2());
                            listData.setQ3(allStandingsMainObject.getData().get(i).getQ3());
                            listData.setQ4(allStandingsMainObject.getData().get(i).getQ4());

                            allStandingDataList.add(listData);
                        }
                    } else {
                        String message = allStandingsMainObject.getMessage();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // A new adapter replaces the list contents only when rows were built. Otherwise
                // the earlier division's rows stay visible under the toast.
                if (allStandingDataList.size() > 0) {
                    StandingsFootballLeagueAdapter adapter = new StandingsFootballLeagueAdapter(getActivity(), allStandingDataList);
                    listview_standings.setAdapter(adapter);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                }
                break;
            // Pool response. On failure or empty data this branch shows no toast and does not
            // touch the list view, so the previous standings remain.
            case 2:
                layoutFootball.setVisibility(View.GONE);
                ArrayList<ScoreBoardPoolPlayData> scoreBoardPoolPlayData = new ArrayList<>();
                List<ScoreBoardPoolPlayTeams> scoreBoardPoolPlayTeams = new ArrayList<>();
                try {
                    ScoreBoardPoolPlayMainObject scoreBoardPoolPlayMainObject;
                    scoreBoardPoolPlayMainObject = gson.fromJson(response, ScoreBoardPoolPlayMainObject.class);
                    success = scoreBoardPoolPlayMainObject.getSuccess();
                    ScoreBoardPoolPlayTeams scoreBoardTeamData;
                    scoreBoardPoolPlayTeams.clear();
                    scoreBoardPoolPlayData.clear();
                    if (success) {
                        if (scoreBoardPoolPlayMainObject.getData().size() > 0) {
                            for (int i = 0; i < scoreBoardPoolPlayMainObject.getData().size(); i++) {
                                ScoreBoardPoolPlayData listdata;
                                listdata = new ScoreBoardPoolPlayData();
                                listdata.setId(scoreBoardPoolPlayMainObject.getData().get(i).getId());
                                listdata.setPoolname(scoreBoardPoolPlayMainObject.getData().get(i).getPoolname());
                                listdata.setDivision(scoreBoardPoolPlayMainObject.getData().get(i).getDivision());
                                listdata.setStatus(scoreBoardPoolPlayMainObject.getData().get(i).getStatus());
                                listdata.setTeams(scoreBoardPoolPlayMainObject.getData().get(i).getTeams());

                                for (int k = 0; k < listdata.getTeams().size(); k++) {

                                    scoreBoardTeamData = new ScoreBoardPoolPlayTeams();
                                    scoreBoardTeamData.setId(listdata.getTeams().get(k).getId());
                                    scoreBoardTeamData.setName(listdata.getTeams().get(k).getName());
                                    scoreBoardTeamData.setSeeding(listdata.getTeams().get(k).getSeeding());
                                    scoreBoardTeamData.setStatus(listdata.getTeams().get(k).getStatus());
                                    scoreBoardTeamData.setW(listdata.getTeams().get(k).getW());
                                    scoreBoardTeamData.setL(listdata.getTeams().get(k).getL());
                                    scoreBoardTeamData.setT(listdata.getTeams().get(k).getT());
                                    scoreBoardTeamData.setPoints(listdata.getTeams().get(k).getPoints());
                                    scoreBoardTeamData.setEventSportId(eventSpotId);
                                    scoreBoardTeamData.setOvertime(listdata.getTeams().get(k).getOvertime());
                                    scoreBoardTeamData.setPaneltykick(listdata.getTeams().get(k).getPaneltykick());
                                    scoreBoardTeamData.setGoalfor(listdata.getTeams().get(k).getGoalfor());
                                    scoreBoardTeamData.setGoalagainst(listdata.getTeams().get(k).getGoalagainst());
                                    scoreBoardTeamData.setGoaldifference(listdata.getTeams().get(k).getGoaldifference());
                                    scoreBoardTeamData.setTotal_matches(listdata.getTeams().get(k).getTotal_matches());
                                    scoreBoardTeamData.setImageurl(listdata.getTeams().get(k).getImageurl());
                                    scoreBoardTeamData.setPercentage(listdata.getTeams().get(k).getPercentage());
                                    scoreBoardTeamData.setPoolname(listdata.getTeams().get(k).getPoolname());
                                    scoreBoardTeamData.setPs(listdata.getTeams().get(k).getPs());
                                    scoreBoardPoolPlayTeams.add(scoreBoardTeamData);
                                }
                                scoreBoardPoolPlayData.add(listdata);
                            }
                            // displaySectionData puts a repeated pool name's teams right after
                            // whatever rows come before them. Repeated names therefore land under
                            // their own header only if they are adjacent in this order.
                            Utils.sortDataName(scoreBoardPoolPlayData);
                            displaySectionData(scoreBoardPoolPlayData);
                            // The adapter gets hasPool and eventSpotId along with the mixed header
                            // and team rows.
                            PoolPlayStandingFootballAdapter scoreListViewAdapter = new PoolPlayStandingFootballAdapter(getActivity(), sectionItems, hasPool, eventSpotId);
                            listview_standings.setAdapter(scoreListViewAdapter);
                        }
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Flattens pools into rows for a sectioned list. The first time a pool name appears, a header
     * is added and then its teams. Later pools with the same name add only teams, with no new
     * header. For example, pools A(a1,a2), B(b1), A(a3) give [A, a1, a2, B, b1, a3], so a3 sits
     * under B.
     */
    public void displaySectionData(ArrayList<ScoreBoardPoolPlayData> scoreDataList) {
        ScoreBoardPoolPlayData scoreBoardTempPlayData;
        ScoreBoardPoolPlayTeams scoreBoardTeamData;
        ArrayList<String> data = new ArrayList<>();
        // The adapter holds this same list, so it is emptied first. Without this, rows from an
        // earlier division would stay in front of the new ones.
        sectionItems.clear();
        for (int i = 0; i < scoreDataList.size(); i++) {
            // String.valueOf turns a null pool name into "null", so all pools without a name share
            // one "null" header.
            String name = String.valueOf(scoreDataList.get(i).getPoolname());
            if (!data.contains(name)) {
                data.add(name);
                scoreBoardTempPlayData = new ScoreBoardPoolPlayData();
                scoreBoardTempPlayData.setId(scoreDataList.get(i).getId());
                scoreBoardTempPlayData.setPoolname(scoreDataList.get(i).getPoolname());
                scoreBoardTempPlayData.setDivision(scoreDataList.get(i).getDivision());
                scoreBoardTempPlayData.setStatus(scoreDataList.get(i).getStatus());
                scoreBoardTempPlayData.setTeams(scoreDataList.get(i).getTeams());
                ListSection listSection = new ListSection();
                // Football and flag football use the bare pool name as the title. Other sports get
                // "#" plus eventSpotId appended, so pool "Pool A" with eventSpotId "5" becomes
                // "Pool A#5".
                if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                    listSection.setTitle(scoreBoardTempPlayData.getPoolname());
                } else {
                    listSection.setTitle(scoreBoardTempPlayData.getPoolname() + "#" + eventSpotId);
                }
                sectionItems.add(listSection);
                for (int k = 0; k < scoreBoardTempPlayData.getTeams().size(); k++) {
                    scoreBoardTeamData = new ScoreBoardPoolPlayTeams();
                    scoreBoardTeamData.setId(scoreBoardTempPlayData.getTeams().get(k).getId());
                    scoreBoardTeamData.setName(scoreBoardTempPlayData.getTeams().get(k).getName());
                    scoreBoardTeamData.setSeeding(scoreBoardTempPlayData.getTeams().get(k).getSeeding());
                    scoreBoardTeamData.setStatus(scoreBoardTempPlayData.getTeams().get(k).getStatus());
                    scoreBoardTeamData.setW(scoreBoardTempPlayData.getTeams().get(k).getW());
                    scoreBoardTeamData.setL(scoreBoardTempPlayData.getTeams().get(k).getL());
                    scoreBoardTeamData.setT(scoreBoardTempPlayData.getTeams().get(k).getT());
                    scoreBoardTeamData.setPoints(scoreBoardTempPlayData.getTeams().get(k).getPoints());
                    scoreBoardTeamData.setEventSportId(eventSpotId);
                    scoreBoardTeamData.setOvertime(scoreBoardTempPlayData.getTeams().get(k).getOvertime());
                    scoreBoardTeamData.setPaneltykick(scoreBoardTempPlayData.getTeams().get(k).getPaneltykick());
                    scoreBoardTeamData.setGoalfor(scoreBoardTempPlayData.getTeams().get(k).getGoalfor());
                    scoreBoardTeamData.setGoalagainst(scoreBoardTempPlayData.getTeams().get(k).getGoalagainst());
                    scoreBoardTeamData.setGoaldifference(scoreBoardTempPlayData.getTeams().get(k).getGoaldifference());
                    scoreBoardTeamData.setTotal_matches(scoreBoardTempPlayData.getTeams().get(k).getTotal_matches());
                    scoreBoardTeamData.setImageurl(scoreBoardTempPlayData.getTeams().get(k).getImageurl());
                    scoreBoardTeamData.setPercentage(scoreBoardTempPlayData.getTeams().get(k).getPercentage());
                    scoreBoardTeamData.setPs(scoreBoardTempPlayData.getTeams().get(k).getPs());

                    sectionItems.add(scoreBoardTeamData);
                }
            } else {
                scoreBoardTempPlayData = new ScoreBoardPoolPlayData();
                scoreBoardTempPlayData.setId(scoreDataList.get(i).getId());
                scoreBoardTempPlayData.setPoolname(scoreDataList.get(i).getPoolname());
                scoreBoardTempPlayData.setDivision(scoreDataList.get(i).getDivision());
                scoreBoardTempPlayData.setStatus(scoreDataList.get(i).getStatus());
                scoreBoardTempPlayData.setTeams(scoreDataList.get(i).getTeams());
                for (int k = 0; k < scoreBoardTempPlayData.getTeams().size(); k++) {
                    scoreBoardTeamData = new ScoreBoardPoolPlayTeams();
                    scoreBoardTeamData.setId(scoreBoardTempPlayData.getTeams().get(k).getId());
                    scoreBoardTeamData.setName(scoreBoardTempPlayData.getTeams().get(k).getName());
                    scoreBoardTeamData.setSeeding(scoreBoardTempPlayData.getTeams().get(k).getSeeding());
                    scoreBoardTeamData.setStatus(scoreBoardTempPlayData.getTeams().get(k).getStatus());
                    scoreBoardTeamData.setW(scoreBoardTempPlayData.getTeams().get(k).getW());
                    scoreBoardTeamData.setL(scoreBoardTempPlayData.getTeams().get(k).getL());
                    scoreBoardTeamData.setT(scoreBoardTempPlayData.getTeams().get(k).getT());
                    scoreBoardTeamData.setPoints(scoreBoardTempPlayData.getTeams().get(k).getPoints());
                    scoreBoardTeamData.setEventSportId(eventSpotId);
                    scoreBoardTeamData.setOvertime(scoreBoardTempPlayData.getTeams().get(k).getOvertime());
                    scoreBoardTeamData.setPaneltykick(scoreBoardTempPlayData.getTeams().get(k).getPaneltykick());
                    scoreBoardTeamData.setGoalfor(scoreBoardTempPlayData.getTeams().get(k).getGoalfor());
                    scoreBoardTeamData.setGoalagainst(scoreBoardTempPlayData.getTeams().get(k).getGoalagainst());
                    scoreBoardTeamData.setGoaldifference(scoreBoardTempPlayData.getTeams().get(k).getGoaldifference());
                    scoreBoardTeamData.setTotal_matches(scoreBoardTempPlayData.getTeams().get(k).getTotal_matches());
                    scoreBoardTeamData.setImageurl(scoreBoardTempPlayData.getTeams().get(k).getImageurl());
                    scoreBoardTeamData.setPercentage(scoreBoardTempPlayData.getTeams().get(k).getPercentage());
                    scoreBoardTeamData.setPs(scoreBoardTempPlayData.getTeams().get(k).getPs());

                    sectionItems.add(scoreBoardTeamData);
                }
            }
        }
    }

    /**
     * List ads are accepted but not shown on this screen. Only the banner callback changes the
     * view.
     */
    @Override
    public void getADList(ArrayList<AdListData> m_adListDataArrayList) {
    }

    /**
     * Loads the banner into imgBannerAd inside rootView, slides it up, and makes a tap open the ad
     * URL in the web view activity. websiteUrl is final because the click listener captures it.
     */
    @Override
    public void getADBanner(String urlImage, final String websiteUrl) {

        Animation slidingAin = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        ImageView imgBannerAd = (ImageView) rootView.findViewById(R.id.imgBannerAd);

        // Glide.with(context) ties the image load to the host activity's lifecycle, so the load
        // stops when that activity is destroyed.
        Glide.with(context).load(urlImage).into(imgBannerAd);
        imgBannerAd.startAnimation(slidingAin);

        imgBannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", websiteUrl);
                Intent adIntent = new Intent(getActivity(), EventDetailViewEventWebview.class);
                adIntent.putExtras(bundle);
                getActivity().startActivity(adIntent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * Scans every division and keeps the last one whose name matches. When nothing matches,
     * divisionId stays "" and hasPool keeps its previous value. For example, with divisions
     * {3,"U10",0} and {7,"U12",1}, "U12" gives divisionId "7" and hasPool "1". That sends
     * divisionid=7, leaguehaspool=1 and ispublicside=1 with code 2.
     */
    public void getDivisionId(String name) {
        int i = 0;
        String divisionId = "";
        for (i = 0; i < divisionNames.size(); i++) {
            if (divisions.get(i).getName().equals(name)) {
                divisionId = String.valueOf(divisions.get(i).getId());
                hasPool = String.valueOf(divisions.get(i).getHas_pool());
            }
        }
        // selectedDivisionPairs is shared by every request, so it is cleared first and each path
        // sends only its own pairs.
        selectedDivisionPairs.clear();
        // Only the exact string "0" takes the league path. Any other value, including "" or
        // "null", takes the pool path.
        if (hasPool.equals("0")) {
            if (connectionDetector.isConnectingToInternet()) {
                selectedDivisionPairs.add(new Pair<String, String>("divisionid", divisionId));
                selectedDivisionPairs.add(new Pair<String, String>("ispublicside", "1"));
                // Uses getActivity() instead of context, so the fragment must still be attached
                // when a spinner selection fires.
                new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), selectedDivisionPairs, this, RESULT_GET_ALLSTANDINGS, Request.Method.POST, false).execute(Config.allStandings_url);
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (connectionDetector.isConnectingToInternet()) {
                selectedDivisionPairs.add(new Pair<String, String>("divisionid", divisionId));
                selectedDivisionPairs.add(new Pair<String, String>("leaguehaspool", "1"));
                selectedDivisionPairs.add(new Pair<String, String>("ispublicside", "1"));
                new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), selectedDivisionPairs, this, RESULT_GET_STANDINGS, Request.Method.POST, false).execute(Config.allStandings_url);
            } else
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the fragment becomes visible, it releases any orientation lock on the host, so the
     * screen can rotate. Before the fragment is attached, getActivity() is null and the call does
     * nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because initUI and the request calls in onCreateView read context. onCreate
        // runs before onCreateView.
        context = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The tracking in onCreateView runs only when the view is created,
        // so returning to this fragment is counted here alone.
        MyApplication.getInstance().trackScreenView("Fragment Standings");
    }

    /**
     * Logs an analytics event named by type, with the user name and the event name. An empty or
     * null stored user name is reported with the guest label.
     */
    public void setAnalyticsEvent(String type) {
        Bundle bundle = new Bundle();
        String username = prefManager.getUserName();
        username = TextUtils.isEmpty(username) ? getResources().getString(R.string.guest_user) : username;
        bundle.putString(getResources().getString(R.string.username_event), username);
        bundle.putString(getResources().getString(R.string.eventname_event), eventName);
        MyApplication.setLogEvent(type, bundle);
    }
}
