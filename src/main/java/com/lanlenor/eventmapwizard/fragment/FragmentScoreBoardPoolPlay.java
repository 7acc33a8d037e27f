/*
 * Shows the pool-play standings of one division and links to its schedules. onCreateView inflates
 * the layout and runs initUI to bind views and listeners. It then reads event and division extras
 * from the host activity's intent and posts a pool request whose response arrives in completeTask.
 * completeTask parses the JSON with Gson, rebuilds and sorts poolPlayDataList, and calls
 * displaySectionData to flatten it into displayList, a mix of pool headers and team rows shown by
 * the list adapter. The refresh icon repeats the request, and the schedule button and row taps
 * pick a schedule activity from eventSportId and scoreType.
 */
package com.lanlenor.eventmapwizard.fragment;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.lanlenor.eventmapwizard.adapter.PoolPlayStandingFootballAdapter;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayMainObject;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayTeams;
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
 * Acts as click listener for the schedule button and the activity's refresh icon, and as the
 * CompleteTaskListner1 that AsyncVolleyRequest calls back with the response body and request code.
 */
public class FragmentScoreBoardPoolPlay extends Fragment implements View.OnClickListener,
        CompleteTaskListner1 {


    /**
     * Inflated in onCreateView; initUI finds its views through it, so initUI only works after
     * inflation.
     */
    public View rootView;
    /**
     * Set from getActivity() in onCreate, before onCreateView runs; every Intent, toast, animation
     * and ConnectionDetector here uses it.
     */
    public Context context;
    /**
     * Request code handed to AsyncVolleyRequest and checked in completeTask, where any other code
     * is ignored.
     */
    public final int RESULT_GET_DIVISION_POOL = 0;

    public ConnectionDetector connectionDetector;
    /**
     * Pools from the latest response; cleared and refilled on each response, then sorted before
     * being flattened for display.
     */
    public ArrayList<ScoreBoardPoolPlayData> poolPlayDataList;
    /**
     * Every team of every pool, in response order, rebuilt on each response alongside
     * poolPlayDataList.
     */
    public List<ScoreBoardPoolPlayTeams> teamsList;
    /**
     * Form pairs sent with the pool request; onCreateView and the refresh handler both append to
     * this same list before posting it.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<Pair<String, String>>();
    /**
     * Copied from the response; only a true value lets completeTask rebuild the list.
     */
    public Boolean success;
    /**
     * Filled from the host activity's extras in onCreateView; eventSportId and scoreType decide
     * which schedule activity opens, and the others are forwarded as extras.
     */
    public String eventId, eventName, scoreType, divisionId, divisionName, eventSportId, themeColor;
    /**
     * Flat list of ListSection headers and ScoreBoardPoolPlayTeams rows. The adapter is given this
     * same instance, so displaySectionData refills it in place.
     */
    public List<ListData> displayList = new ArrayList();
    /**
     * Passed unchanged as the adapter's third constructor argument.
     */
    private final String hasPool = "";
    private ListView listview_scoreboard_poolplay;
    private TextView txt_poolplay_division;
    /**
     * Looked up in the host activity's layout, not in rootView, so the activity must provide this
     * view.
     */
    private ImageView scoreboard_refresh;
    private Button btn_poolplay_schedulesScores;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public FragmentScoreBoardPoolPlay() {
    }

    /**
     * Handles the pool response: parses it, copies pools and teams, sorts, flattens, then installs
     * a fresh adapter on the list view.
     */
    @Override
    public void completeTask(String result, int RequestCode) {
        // Only the pool request is handled; results with other codes fall through with no effect.
        if (RequestCode == RESULT_GET_DIVISION_POOL) {
            try {
                // Gson uses Utils.apiDateFormate so date fields in the response parse; pretty
                // printing affects only serialization.
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                ScoreBoardPoolPlayMainObject object = gson.fromJson(result, ScoreBoardPoolPlayMainObject.class);

                // A missing success value unboxes to null in the comparison below, raising a
                // NullPointerException that the catch swallows.
                success = object.getSuccess();
                // Both lists are emptied before success is checked, so a false success or an empty
                // data array leaves them empty while the list view keeps its earlier displayList
                // rows.
                teamsList.clear();
                poolPlayDataList.clear();

                if (success == true) {
                    // With zero pools nothing below runs, and the adapter is neither replaced nor
                    // notified.
                    if (object.getData().size() > 0) {
                        for (int i = 0; i < object.getData().size(); i++) {
                            // Each pool's id, name, division, status and teams are copied into a
                            // new object before being stored.
                            ScoreBoardPoolPlayData data = new ScoreBoardPoolPlayData();
                            data.setId(object.getData().get(i).getId());
                            data.setPoolname(object.getData().get(i).getPoolname());
                            data.setDivision(object.getData().get(i).getDivision());
                            data.setStatus(object.getData().get(i).getStatus());
                            data.setTeams(object.getData().get(i).getTeams());

                            // A fresh team object is built for every team in the pool, and the
                            // fragment's eventSportId is stamped onto it.
                            for (int j = 0; j < data.getTeams().size(); j++) {
                                ScoreBoardPoolPlayTeams dataTeams = new ScoreBoardPoolPlayTeams();
                                dataTeams.setId(data.getTeams().get(j).getId());
                                dataTeams.setName(data.getTeams().get(j).getName());
                                dataTeams.setSeeding(data.getTeams().get(j).getSeeding());
                                dataTeams.setStatus(data.getTeams().get(j).getStatus());
                                dataTeams.setW(data.getTeams().get(j).getW());
                                dataTeams.setL(data.getTeams().get(j).getL());
                                dataTeams.setT(data.getTeams().get(j).getT());
                                dataTeams.setPoints(data.getTeams().get(j).getPoints());
                                dataTeams.setEventSportId(eventSportId);
                                dataTeams.setOvertime(data.getTeams().get(j).getOvertime());
                                dataTeams.setPaneltykick(data.getTeams().get(j).getPaneltykick());
                                dataTeams.setGoalfor(data.getTeams().get(j).getGoalfor());
                                dataTeams.setGoalagainst(data.getTeams().get(j).getGoalagainst());
                                dataTeams.setGoaldifference(data.getTeams().get(j).getGoaldifference());
                                dataTeams.setTotal_matches(data.getTeams().get(j).getTotal_matches());
                                dataTeams.setImageurl(data.getTeams().get(j).getImageurl());
                                dataTeams.setPercentage(data.getTeams().get(j).getPercentage());
                                dataTeams.setPs(data.getTeams().get(j).getPs());

                                teamsList.add(dataTeams);
                            }
                            poolPlayDataList.add(data);
                        }
                        // Sorting happens before flattening, so the section order in displayList
                        // follows Utils.sortDataName.
                        Utils.sortDataName(poolPlayDataList);
                        // Rebuilds displayList from the sorted pools; it must run before the
                        // adapter is created.
                        displaySectionData(poolPlayDataList);
                        ArrayAdapter<ListData> adapter = null;
                        // Either branch builds PoolPlayStandingFootballAdapter over displayList
                        // with hasPool and eventSportId and attaches it to the list view.
                        if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                            adapter = new PoolPlayStandingFootballAdapter(getActivity(),
                                    displayList, hasPool, eventSportId);
                            listview_scoreboard_poolplay.setAdapter(adapter);
                        } else {
                            adapter = new PoolPlayStandingFootballAdapter(getActivity(),
                                    displayList, hasPool, eventSportId);
                            listview_scoreboard_poolplay.setAdapter(adapter);
                        }
                        // Tells the newly set adapter that its list is ready to be drawn.
                        adapter.notifyDataSetChanged();
                    }
                }

            } catch (NullPointerException | JsonParseException e) {
                // Missing nested data, such as a null data or teams list, and malformed JSON only
                // print a stack trace; no message is shown to the user.
                e.printStackTrace();
            }

        }
    }

    /**
     * Flattens pools into displayList, adding a header only the first time a pool name appears.
     * Example: pools A(2 teams), B(1), A(1) give header A, two teams, header B, one team, then the
     * last A team with no new header, so it lands under B.
     */
    public void displaySectionData(ArrayList<ScoreBoardPoolPlayData> item) {
        // Pool names that already have a header; the contains check keeps each name to one header.
        ArrayList<String> seenPoolName = new ArrayList<>();
        // Cleared first so repeated responses replace the rows instead of stacking them.
        displayList.clear();
        for (int i = 0; i < item.size(); i++) {
            // The grouping key is the pool name as a string, compared by equals.
            String poolName = String.valueOf(item.get(i).getPoolname());
            if (!seenPoolName.contains(poolName)) {
                seenPoolName.add(poolName);
                ScoreBoardPoolPlayData data = new ScoreBoardPoolPlayData();

                data.setId(item.get(i).getId());
                data.setPoolname(item.get(i).getPoolname());
                data.setDivision(item.get(i).getDivision());
                data.setStatus(item.get(i).getStatus());
                data.setTeams(item.get(i).getTeams());
                // The header takes the pool name as its title and goes in before that pool's team
                // rows.
                ListSection section = new ListSection();
                section.setTitle(data.getPoolname());
                displayList.add(section);

                // Each team becomes a new row object with the fragment's eventSportId set, added
                // straight after its header.
                for (int j = 0; j < data.getTeams().size(); j++) {
                    ScoreBoardPoolPlayTeams dataTeams = new ScoreBoardPoolPlayTeams();
                    dataTeams.setId(data.getTeams().get(j).getId());
                    dataTeams.setName(data.getTeams().get(j).getName());
                    dataTeams.setSeeding(data.getTeams().get(j).getSeeding());
                    dataTeams.setStatus(data.getTeams().get(j).getStatus());
                    dataTeams.setW(data.getTeams().get(j).getW());
                    dataTeams.setL(data.getTeams().get(j).getL());
                    dataTeams.setT(data.getTeams().get(j).getT());
                    dataTeams.setPoints(data.getTeams().get(j).getPoints());
                    dataTeams.setEventSportId(eventSportId);
                    dataTeams.setOvertime(data.getTeams().get(j).getOvertime());
                    dataTeams.setPaneltykick(data.getTeams().get(j).getPaneltykick());
                    dataTeams.setGoalfor(data.getTeams().get(j).getGoalfor());
                    dataTeams.setGoalagainst(data.getTeams().get(j).getGoalagainst());
                    dataTeams.setGoaldifference(data.getTeams().get(j).getGoaldifference());
                    dataTeams.setTotal_matches(data.getTeams().get(j).getTotal_matches());
                    dataTeams.setImageurl(data.getTeams().get(j).getImageurl());
                    dataTeams.setPercentage(data.getTeams().get(j).getPercentage());
                    dataTeams.setPs(data.getTeams().get(j).getPs());
                    displayList.add(dataTeams);
                }
            } else {
                ScoreBoardPoolPlayData data = new ScoreBoardPoolPlayData();
                data.setId(item.get(i).getId());
                data.setPoolname(item.get(i).getPoolname());
                data.setDivision(item.get(i).getDivision());
                data.setStatus(item.get(i).getStatus());
                data.setTeams(item.get(i).getTeams());

                for (int j = 0; j < data.getTeams().size(); j++) {
                    ScoreBoardPoolPlayTeams dataTeams = new ScoreBoardPoolPlayTeams();
                    dataTeams.setId(data.getTeams().get(j).getId());
                    dataTeams.setName(data.getTeams().get(j).getName());
                    dataTeams.setSeeding(data.getTeams().get(j).getSeeding());
                    dataTeams.setStatus(data.getTeams().get(j).getStatus());
                    dataTeams.setW(data.getTeams().get(j).getW());
                    dataTeams.setL(data.getTeams().get(j).getL());
                    dataTeams.setT(data.getTeams().get(j).getT());
                    dataTeams.setPoints(data.getTeams().get(j).getPoints());
                    dataTeams.setEventSportId(eventSportId);
                    dataTeams.setOvertime(data.getTeams().get(j).getOvertime());
                    dataTeams.setPaneltykick(data.getTeams().get(j).getPaneltykick());
                    dataTeams.setGoalfor(data.getTeams().get(j).getGoalfor());
                    dataTeams.setGoalagainst(data.getTeams().get(j).getGoalagainst());
                    dataTeams.setGoaldifference(data.getTeams().get(j).getGoaldifference());
                    dataTeams.setTotal_matches(data.getTeams().get(j).getTotal_matches());
                    dataTeams.setImageurl(data.getTeams().get(j).getImageurl());
                    dataTeams.setPercentage(data.getTeams().get(j).getPercentage());
                    dataTeams.setPs(data.getTeams().get(j).getPs());
                    displayList.add(dataTeams);
                }
            }
        }
    }

    /**
     * Creates the connection checker and the data lists, binds views and listeners, and sets the
     * schedule button's visibility. It needs context from onCreate and rootView from onCreateView.
     */
    public void initUI() {
        connectionDetector = new ConnectionDetector(context);
        new PrefManager(context);
        poolPlayDataList = new ArrayList<>();
        // These lists must exist before completeTask runs, since it clears them first.
        teamsList = new ArrayList<>();

        listview_scoreboard_poolplay = rootView.findViewById(R.id.listview_scoreboard_poolplay);
        txt_poolplay_division = rootView.findViewById(R.id.txt_poolplay_division);
        btn_poolplay_schedulesScores = rootView.findViewById(R.id.btn_poolplay_schedulesScores);
        scoreboard_refresh = getActivity().findViewById(R.id.scoreboard_refresh);

        // The fragment's onClick handles both the refresh icon and the schedule button by view id.
        scoreboard_refresh.setOnClickListener(this);
        btn_poolplay_schedulesScores.setOnClickListener(this);

        // MyConstants.isScheduleAvailable also decides in onCreateView whether list rows get a
        // click listener.
        if (MyConstants.isScheduleAvailable) {
            btn_poolplay_schedulesScores.setVisibility(View.VISIBLE);
        } else {
            btn_poolplay_schedulesScores.setVisibility(View.GONE);
        }
    }

    /**
     * The schedule button opens a schedule activity for the whole division; the refresh icon
     * reposts the pool request.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Loaded on every click and played on whichever of the two views was tapped.
        Animation animBlink = AnimationUtils.loadAnimation(context, R.anim.alpha);
        switch (view.getId()) {
            case R.id.btn_poolplay_schedulesScores:
                btn_poolplay_schedulesScores.startAnimation(animBlink);
                // Beach soccer gets no extras here; it falls through to the shared extras after
                // the if chain.
                if (eventSportId.equals(Utils.event_beachsoccer)) {
                    intent = new Intent(context, ViewScheduleBeachSoccerActivity.class);
                } else if (eventSportId.equals(Utils.event_volleyball)) {
                    intent = new Intent(context, ViewScheduleVolleyballQuarterActivity.class);
                    intent.putExtra("SCOREBOARD_TYPE", "PoolPlay");
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_NAME", eventName);
                    intent.putExtra("DIVISION_ID", divisionId);
                    intent.putExtra("DIVISION_NAME", divisionName);
                    intent.putExtra("SCORE_TYPE_VOLLEYBALL", scoreType);
                    intent.putExtra("THEMECOLOR", themeColor);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    return;
                } else {
                    // For the other sports scoreType is matched case-insensitively. total opens
                    // ViewScheduleOtherActivity. halves opens the football halves screen for
                    // football or flag football and the other-halves screen otherwise. quater
                    // opens a screen only for football sports. Any other value returns without
                    // navigating, e.g. "Halves" with a non-football sport opens
                    // ViewScheduleOtherHalvesActivity.
                    if (scoreType.equalsIgnoreCase("total")) {
                        intent = new Intent(context, ViewScheduleOtherActivity.class);
                    } else if (scoreType.equalsIgnoreCase("halves")) {
                        if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                            intent = new Intent(context, ViewScheduleFootballHalvesActivity.class);
                        } else
                            intent = new Intent(context, ViewScheduleOtherHalvesActivity.class);
                    } else if (scoreType.equalsIgnoreCase("quater")) {
                        if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball))
                            intent = new Intent(context, ViewScheduleFootballQuarterActivity.class);
                        else
                            return;
                    } else
                        return;
                }
                // Shared extras for the division-wide schedule. SCOREBOARD_TYPE is "PoolPlay" here
                // and "ScheduleList" for single-team row taps.
                intent.putExtra("SCOREBOARD_TYPE", "PoolPlay");
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("EVENT_NAME", eventName);
                intent.putExtra("DIVISION_ID", divisionId);
                intent.putExtra("DIVISION_NAME", divisionName);
                intent.putExtra("THEMECOLOR", themeColor);
                startActivity(intent);
                // The slide transition must follow startActivity to apply to that launch.
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(animBlink);
                // Refresh reposts the same request with the same request code, so completeTask
                // rebuilds the list from the new response.
                if (connectionDetector.isConnectingToInternet()) {
                    requestParams.add(new Pair<String, String>("divisionid", divisionId));
                    requestParams.add(new Pair<String, String>("ispublicside", "1"));
                    new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context,
                            requestParams, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false)
                            .execute(Config.poolPlay_url);
                } else {
                    // Offline, a toast is shown and no request is sent; the current rows stay.
                    Toast.makeText(context, context.getResources().getString(
                            R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Captures the host activity as context before onCreateView, initUI and the click handlers
     * need it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_scoreboard_poolplay, container, false);

        // initUI runs before the extras are read so txt_poolplay_division exists for setText and
        // connectionDetector exists for the check below.
        initUI();

        // Extras come from the host activity's intent, not from fragment arguments. If they are
        // missing, the exception is printed, the fields stay null and the request below is still
        // attempted.
        try {
            Bundle bundle = getActivity().getIntent().getExtras();
            eventId = bundle.getString("EVENT_ID");
            eventName = bundle.getString("EVENT_NAME");
            // The sport id is read under the key EVENT_SPOTID, which the starting activity must
            // use.
            eventSportId = bundle.getString("EVENT_SPOTID");
            divisionId = bundle.getString("DIVISION_ID");
            divisionName = bundle.getString("DIVISION_NAME");
            scoreType = bundle.getString("EVENT_SCORE_TYPE");
            themeColor = bundle.getString("THEMECOLOR");
            txt_poolplay_division.setText(divisionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Initial load, with the same request as refresh; completeTask fills the list when the
        // response arrives.
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<String, String>("divisionid", divisionId));
            requestParams.add(new Pair<String, String>("ispublicside", "1"));
            new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context,
                    requestParams, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false)
                    .execute(Config.poolPlay_url);
        } else {
            Toast.makeText(context, context.getResources().getString(
                    R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Rows open a team's schedule only when schedules are available; otherwise taps do
        // nothing.
        if (MyConstants.isScheduleAvailable) {
            listview_scoreboard_poolplay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The tapped item is cast to a team; any exception in this handler,
                        // including a failed cast, is caught and only printed.
                        ScoreBoardPoolPlayTeams teamsData = (ScoreBoardPoolPlayTeams) parent.getItemAtPosition(position);
                        Intent intent = null;
                        // Row taps send TEAM_ID as a string and TEAM_NAME with SCOREBOARD_TYPE
                        // "ScheduleList", and send no division extras.
                        if (eventSportId.equals(Utils.event_beachsoccer)) {
                            intent = new Intent(context, ViewScheduleBeachSoccerActivity.class);
                            intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                            intent.putExtra("EVENT_ID", eventId);
                            intent.putExtra("TEAM_ID", String.valueOf(teamsData.getId()));
                            intent.putExtra("TEAM_NAME", teamsData.getName());
                            intent.putExtra("THEMECOLOR", themeColor);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (eventSportId.equals(Utils.event_volleyball)) {
                            intent = new Intent(context, ViewScheduleVolleyballQuarterActivity.class);
                            intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                            intent.putExtra("EVENT_ID", eventId);
                            intent.putExtra("TEAM_ID", String.valueOf(teamsData.getId()));
                            intent.putExtra("TEAM_NAME", teamsData.getName());
                            intent.putExtra("SCORE_TYPE_VOLLEYBALL", scoreType);
                            intent.putExtra("THEMECOLOR", themeColor);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else {
                            // Same scoreType matching as the schedule button: total, halves split
                            // by football or not, and quater for football sports only.
                            if (scoreType.equalsIgnoreCase("total")) {
                                intent = new Intent(context, ViewScheduleOtherActivity.class);
                                intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                intent.putExtra("EVENT_ID", eventId);
                                intent.putExtra("TEAM_ID", String.valueOf(teamsData.getId()));
                                intent.putExtra("TEAM_NAME", teamsData.getName());
                                intent.putExtra("THEMECOLOR", themeColor);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            } else if (scoreType.equalsIgnoreCase("halves")) {
                                if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                                    intent = new Intent(context, ViewScheduleFootballHalvesActivity.class);
                                    intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                    intent.putExtra("EVENT_ID", eventId);
                                    intent.putExtra("TEAM_ID", String.valueOf(teamsData.getId()));
                                    intent.putExtra("TEAM_NAME", teamsData.getName());
                                    intent.putExtra("THEMECOLOR", themeColor);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                } else {
                                    intent = new Intent(context, ViewScheduleOtherHalvesActivity.class);
                                    intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                    intent.putExtra("EVENT_ID", eventId);
                                    intent.putExtra("TEAM_ID", String.valueOf(teamsData.getId()));
                                    intent.putExtra("TEAM_NAME", teamsData.getName());
                                    intent.putExtra("THEMECOLOR", themeColor);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            } else if (scoreType.equalsIgnoreCase("quater")) {
                                if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                                    intent = new Intent(context, ViewScheduleFootballQuarterActivity.class);
                                    intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                    intent.putExtra("EVENT_ID", eventId);
                                    intent.putExtra("TEAM_ID", String.valueOf(teamsData.getId()));
                                    intent.putExtra("TEAM_NAME", teamsData.getName());
                                    intent.putExtra("THEMECOLOR", themeColor);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                }
                            } else
                                return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Returned view is the one initUI bound, so the listeners set above stay attached to it.
        return rootView;
    }

    /**
     * Reports this screen to the app's analytics each time the fragment resumes, under a tracker
     * name and a string resource.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Fragment ScoreBoard Poolplay");
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.scoreboard_pool_play_screen), "FragmentScoreBoardPoolPlay");
    }
}
