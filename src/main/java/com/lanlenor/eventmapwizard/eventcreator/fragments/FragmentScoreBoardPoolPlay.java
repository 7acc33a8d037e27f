/*
 * Shows the pool-play standings for one division of an event and opens the schedule screens that
 * fit the event's sport and score type. onCreateView reads the event and division details from the
 * host activity's intent extras and from shared preferences. It then posts the division id to
 * Config.poolPlay_url through AsyncVolleyRequest, passing this fragment as the listener and
 * RESULT_GET_DIVISION_POOL as the code that completeTask checks. completeTask parses the JSON with
 * Gson, copies each pool and team, runs the pools through Utils.sortDataName and hands them to
 * displaySectionData, which flattens them into section headers and team rows for the adapter.
 * Tapping a row opens a read-only schedule for that team, the schedules button opens an editing
 * screen for the division, and the host activity's refresh icon sends the request again.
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
import android.widget.ArrayAdapter;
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
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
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
import com.lanlenor.eventmapwizard.eventcreator.adapter.PoolPlayStandingFootballAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.EventOverlayModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Handles its own clicks for the schedules button and the activity's refresh icon, and receives
 * request results through CompleteTaskListner1.
 */
public class FragmentScoreBoardPoolPlay extends Fragment implements View.OnClickListener,CompleteTaskListner1{

    /**
     * Form parameters for AsyncVolleyRequest; the first load in onCreateView and each refresh
     * click both append a divisionid pair to this same list before sending.
     */
    private List<Pair<String, String>> params=new ArrayList<>();
    private ConnectionDetector cd;
    private ImageView scoreboard_refresh;
    private ListView listview_scoreboard_poolplay;
    /**
     * Pools from the latest successful response, rebuilt by completeTask; created in initUI, so
     * initUI must run before any result arrives.
     */
    private ArrayList<ScoreBoardPoolPlayData> listPoolPlayData;
    /**
     * Copies of every team across all pools of the latest response, each stamped with
     * eventSportId; cleared together with listPoolPlayData at the start of each parsed response.
     */
    private List<ScoreBoardPoolPlayTeams> listPoolPlayTeams;

    private TextView txt_poolplay_division;
    private View rootView;
    private Button btn_poolplay_schedulesScores;
    /**
     * All of these come from the activity's intent extras except eventScoreType, which comes from
     * shared preferences; if reading the extras fails they stay null.
     */
    private String eventName,eventScoreType,eventID,eventSportId,eventMethod,divisionID,divisionName;
    /**
     * Success flag of the last parsed response; only when it is true are the lists refilled.
     */
    private Boolean success;
    /**
     * Set in onCreate, which runs before onCreateView, so initUI can use it to build the
     * ConnectionDetector.
     */
    private Context context;
    /**
     * Field names read from a stored string set, so their order follows the set's iteration order;
     * forwarded to the edit screens as FIELDNAME_LIST.
     */
    private ArrayList<String> listFieldName;
    /**
     * Flat list the adapter draws: a ListSection header for each distinct pool name, followed by
     * ScoreBoardPoolPlayTeams rows, all handled as ListData; displaySectionData rebuilds it in
     * place.
     */
    private List<ListData> dataList = new ArrayList<>();
    /**
     * Location and field lists loaded from shared preferences in onCreateView and forwarded
     * unchanged as extras to the edit screens.
     */
    private ArrayList<EventPointsModel> locationList = new ArrayList<>();
    private ArrayList<EventPointsModel> fieldList = new ArrayList<>();
    private LinearLayout layoutFootball;
    /**
     * Request code passed to AsyncVolleyRequest; completeTask ignores any result that arrives with
     * a different code.
     */
    public final int RESULT_GET_DIVISION_POOL = 0;


    /**
     * Caches the host activity as the context used for the connection check, resources, toasts and
     * intents.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();

    }

    /**
     * Builds the view, loads event state, starts the first standings request and wires up row
     * taps.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must be inflated before initUI, because initUI looks its views up inside
        // rootView.
        rootView=inflater.inflate(R.layout.fragment_scoreboard_poolplay, container, false);
        initUI();

        // Defaults to an empty string, which matches none of "total", "halves" or "quater", so
        // such events open no schedule except for beach soccer and volleyball.
        eventScoreType = MySharedPref.getString(getActivity(), "event_score_type","");

        // Copied into an ArrayList so it can be put into an Intent as a list extra.
        Set<String> stringSet = MySharedPref.getArrayListAsSet(getActivity(), "field_name_list");
        listFieldName = new ArrayList<>(stringSet);

        locationList= MySharedPref.getLocationList(getActivity(), "location_name_list");
        fieldList= MySharedPref.getFieldList(getActivity(), "field_list");

        // If the activity has no extras, getExtras returns null and the first getString throws;
        // the catch below logs it, leaving every event field null and the division label
        // unchanged.
        try {
            Bundle extras = getActivity().getIntent().getExtras();
            eventID = extras.getString("EVENT_ID");
            eventName = extras.getString("EVENT_NAME");
            eventMethod=extras.getString("EVENT_METHOD");
            eventSportId = extras.getString("EVENT_SPOTID");
            divisionID = extras.getString("DIVISION_ID");
            divisionName = extras.getString("DIVISION_NAME");
            txt_poolplay_division.setText(divisionName);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // With no connection only a toast is shown, and the list stays empty until a refresh
        // succeeds.
        if(cd.isConnectingToInternet())
        {
            // The division id is the only parameter sent; the response arrives later in
            // completeTask under RESULT_GET_DIVISION_POOL.
            params.add(new Pair<>("divisionid",divisionID));
            AsyncVolleyRequest request = new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait),context,
                    params, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false);
            request.execute(Config.poolPlay_url);
        }
        else
        {
            Toast.makeText(context,context.getResources().getString(R.string.check_internet_connection),Toast.LENGTH_SHORT).show();
        }



        // A tap opens a read-only schedule for the team in that row, chosen first by sport id and
        // then by score type.
        listview_scoreboard_poolplay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,  View view, int position, long id) {
                // A null sport id or score type makes the equals calls below throw
                // NullPointerException; the empty catch swallows it, so the tap just does nothing.
                try {
                    // Get the item that was clicked
                    ScoreBoardPoolPlayTeams scoreBoardPoolPlayTeams = (ScoreBoardPoolPlayTeams) parent.getItemAtPosition(position);


                    // Beach soccer and volleyball are matched before score type is looked at.
                    // Otherwise "total" opens the general screen, "halves" picks the football
                    // screen for football and flag football and the general halves screen for the
                    // rest, and "quater" opens a screen only for football or flag football; any
                    // other combination opens nothing.
                    if (getEventSportId(FragmentScoreBoardPoolPlay.this).equals(Utils.event_beach_soccer))
                    {
                        // The beach soccer screen gets no EVENT_NAME extra, unlike the other
                        // targets.
                        Intent intent = new Intent(getFragmentContext(FragmentScoreBoardPoolPlay.this), ViewScheduleBeachSoccerActivity.class);
                        intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                        intent.putExtra("EVENT_ID", getEventId(FragmentScoreBoardPoolPlay.this));
                        // The team id is sent as a String, so the receiving screen reads it as a
                        // string extra.
                        intent.putExtra("TEAM_ID", String.valueOf(scoreBoardPoolPlayTeams.getId()));
                        intent.putExtra("TEAM_NAME", scoreBoardPoolPlayTeams.getName());
                        startActivity(intent);
                        // Called right after startActivity so that the slide animations apply to
                        // this transition.
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    else if (getEventSportId(FragmentScoreBoardPoolPlay.this).equals(Utils.event_volleyball))
                    {
                        Intent intent = new Intent(getFragmentContext(FragmentScoreBoardPoolPlay.this), ViewScheduleVolleyballQuarterActivity.class);
                        intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                        intent.putExtra("EVENT_ID", getEventId(FragmentScoreBoardPoolPlay.this));
                        intent.putExtra("EVENT_NAME", getEventName(FragmentScoreBoardPoolPlay.this));
                        intent.putExtra("TEAM_ID", String.valueOf(scoreBoardPoolPlayTeams.getId()));
                        intent.putExtra("TEAM_NAME", scoreBoardPoolPlayTeams.getName());
                        // Only the volleyball screen receives the score type, under
                        // SCORE_TYPE_VOLLEYBALL.
                        intent.putExtra("SCORE_TYPE_VOLLEYBALL", getEventScoreType(FragmentScoreBoardPoolPlay.this));
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    else
                    {
                        // equalsIgnoreCase lets the stored value match in any letter case, so
                        // "Total" and "TOTAL" pick this branch too.
                        if (getEventScoreType(FragmentScoreBoardPoolPlay.this).equalsIgnoreCase("total")) {
                            Intent intent = new Intent(getFragmentContext(FragmentScoreBoardPoolPlay.this), ViewScheduleOtherActivity.class);
                            intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                            intent.putExtra("EVENT_ID", getEventId(FragmentScoreBoardPoolPlay.this));
                            intent.putExtra("EVENT_NAME", getEventName(FragmentScoreBoardPoolPlay.this));
                            intent.putExtra("TEAM_ID", String.valueOf(scoreBoardPoolPlayTeams.getId()));
                            intent.putExtra("TEAM_NAME", scoreBoardPoolPlayTeams.getName());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (getEventScoreType(FragmentScoreBoardPoolPlay.this).equalsIgnoreCase("halves")) {
                            // For example, sport football with score type "Halves" lands here and
                            // opens ViewScheduleFootballHalvesActivity.
                            if (getEventSportId(FragmentScoreBoardPoolPlay.this).equals(Utils.event_football) || getEventSportId(FragmentScoreBoardPoolPlay.this).equals(Utils.event_flagFootball)) {
                                Intent intent = new Intent(getFragmentContext(FragmentScoreBoardPoolPlay.this), ViewScheduleFootballHalvesActivity.class);
                                intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                intent.putExtra("EVENT_ID", getEventId(FragmentScoreBoardPoolPlay.this));
                                intent.putExtra("EVENT_NAME", getEventName(FragmentScoreBoardPoolPlay.this));
                                intent.putExtra("TEAM_ID", String.valueOf(scoreBoardPoolPlayTeams.getId()));
                                intent.putExtra("TEAM_NAME", scoreBoardPoolPlayTeams.getName());
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            } else {
                                // Every sport other than football and flag football that uses
                                // halves, apart from beach soccer and volleyball, which were
                                // handled above.
                                Intent intent = new Intent(getFragmentContext(FragmentScoreBoardPoolPlay.this), ViewScheduleOtherHalvesActivity.class);
                                intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                intent.putExtra("EVENT_ID", getEventId(FragmentScoreBoardPoolPlay.this));
                                intent.putExtra("EVENT_NAME", getEventName(FragmentScoreBoardPoolPlay.this));
                                intent.putExtra("TEAM_ID", String.valueOf(scoreBoardPoolPlayTeams.getId()));
                                intent.putExtra("TEAM_NAME", scoreBoardPoolPlayTeams.getName());
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                        } else if (getEventScoreType(FragmentScoreBoardPoolPlay.this).equalsIgnoreCase("quater") && (getEventSportId(FragmentScoreBoardPoolPlay.this).equals(Utils.event_football) || getEventSportId(FragmentScoreBoardPoolPlay.this).equals(Utils.event_flagFootball))) {
                            // Reached only for "quater" on football or flag football; other sports
                            // with "quater" fall through and nothing opens.
                            Intent intent = new Intent(getFragmentContext(FragmentScoreBoardPoolPlay.this), ViewScheduleFootballQuarterActivity.class);
                            intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                            intent.putExtra("EVENT_ID", getEventId(FragmentScoreBoardPoolPlay.this));
                            intent.putExtra("EVENT_NAME", getEventName(FragmentScoreBoardPoolPlay.this));
                            intent.putExtra("TEAM_ID", String.valueOf(scoreBoardPoolPlayTeams.getId()));
                            intent.putExtra("TEAM_NAME", scoreBoardPoolPlayTeams.getName());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    }

                }catch (NullPointerException e){

                }
            }
        });
        return rootView;
    }

    /**
     * These static accessors read the given fragment's fields at call time; the anonymous click
     * listener gets its event state through them.
     */
    public static String getEventSportId(FragmentScoreBoardPoolPlay fragmentScoreBoardPoolPlay) {
        return fragmentScoreBoardPoolPlay.eventSportId;
    }

    public static Context getFragmentContext(FragmentScoreBoardPoolPlay fragmentScoreBoardPoolPlay) {
        return fragmentScoreBoardPoolPlay.context;
    }

    public static String getEventId(FragmentScoreBoardPoolPlay fragmentScoreBoardPoolPlay) {
        return fragmentScoreBoardPoolPlay.eventID;
    }

    public static String getEventName(FragmentScoreBoardPoolPlay fragmentScoreBoardPoolPlay) {
        return fragmentScoreBoardPoolPlay.eventName;
    }

    public static String getEventScoreType(FragmentScoreBoardPoolPlay fragmentScoreBoardPoolPlay) {
        return fragmentScoreBoardPoolPlay.eventScoreType;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the app's screen tracking each time the fragment resumes, using a
        // name from string resources.
        MyApplication.setScreenTracking(getActivity(),getResources().getString(R.string.scoreboard_pool_play_screen),"FragmentScoreBoardPoolPlay");

    }


    /**
     * Turns the standings response into list rows; only the pool-play request code is handled.
     */
    @Override
    public void completeTask(String result, int RESULT_CODE){
        if (RESULT_CODE == RESULT_GET_DIVISION_POOL) {
            try{
                // A null result string makes fromJson return null, and the next line then throws a
                // NullPointerException that is caught below. A malformed body that makes Gson
                // throw JsonSyntaxException is caught below as well.
                ScoreBoardPoolPlayMainObject scoreBoardPoolPlayMainObject = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(result, ScoreBoardPoolPlayMainObject.class);

                // A success flag of false leaves both lists empty, and dataList and the list
                // view's adapter are not touched, so rows from an earlier load stay on screen.
                success = scoreBoardPoolPlayMainObject.getSuccess();
                // Clearing first makes a refresh replace the earlier pools instead of adding to
                // them.
                listPoolPlayTeams.clear();
                listPoolPlayData.clear();
                if (success)
                {
                    // A null data list throws NullPointerException here, which the catch below
                    // logs; an empty list skips the rebuild, so the screen keeps its earlier rows.
                    if (scoreBoardPoolPlayMainObject.getData().size() > 0) {
                        for (int i = 0; i < scoreBoardPoolPlayMainObject.getData().size(); i++) {
                            // Each pool is copied field by field into a new
                            // ScoreBoardPoolPlayData, whose teams are then copied one by one
                            // below.
                            ScoreBoardPoolPlayData dataMapModel = new ScoreBoardPoolPlayData();
                            dataMapModel.setId(scoreBoardPoolPlayMainObject.getData().get(i).getId());
                            dataMapModel.setPoolname(scoreBoardPoolPlayMainObject.getData().get(i).getPoolname());
                            dataMapModel.setDivision(scoreBoardPoolPlayMainObject.getData().get(i).getDivision());
                            dataMapModel.setStatus(scoreBoardPoolPlayMainObject.getData().get(i).getStatus());
                            dataMapModel.setTeams(scoreBoardPoolPlayMainObject.getData().get(i).getTeams());

                            // Each team becomes a new ScoreBoardPoolPlayTeams with every standing
                            // value copied and eventSportId added, so each row carries the sport
                            // along with its data.
                            for (int j= 0; j< dataMapModel.getTeams().size(); j++){
                                ScoreBoardPoolPlayTeams scoreBoardPoolPlayTeams = new ScoreBoardPoolPlayTeams();
                                scoreBoardPoolPlayTeams.setId(dataMapModel.getTeams().get(j).getId());
                                scoreBoardPoolPlayTeams.setName(dataMapModel.getTeams().get(j).getName());
                                scoreBoardPoolPlayTeams.setSeeding(dataMapModel.getTeams().get(j).getSeeding());
                                scoreBoardPoolPlayTeams.setStatus(dataMapModel.getTeams().get(j).getStatus());
                                scoreBoardPoolPlayTeams.setW(dataMapModel.getTeams().get(j).getW());
                                scoreBoardPoolPlayTeams.setL(dataMapModel.getTeams().get(j).getL());
                                scoreBoardPoolPlayTeams.setT(dataMapModel.getTeams().get(j).getT());
                                scoreBoardPoolPlayTeams.setPoints(dataMapModel.getTeams().get(j).getPoints());

                                /* set new variable to score board object*/
                                scoreBoardPoolPlayTeams.setEventSportId(eventSportId);
                                // Overtime, penalty-kick and goal fields are copied for every
                                // sport.
                                scoreBoardPoolPlayTeams.setOvertime(dataMapModel.getTeams().get(j).getOvertime());
                                scoreBoardPoolPlayTeams.setPaneltykick(dataMapModel.getTeams().get(j).getPaneltykick());
                                scoreBoardPoolPlayTeams.setGoalfor(dataMapModel.getTeams().get(j).getGoalfor());
                                scoreBoardPoolPlayTeams.setGoalagainst(dataMapModel.getTeams().get(j).getGoalagainst());
                                scoreBoardPoolPlayTeams.setGoaldifference(dataMapModel.getTeams().get(j).getGoaldifference());
                                scoreBoardPoolPlayTeams.setTotal_matches(dataMapModel.getTeams().get(j).getTotal_matches());
                                scoreBoardPoolPlayTeams.setImageurl(dataMapModel.getTeams().get(j).getImageurl());
                                scoreBoardPoolPlayTeams.setPercentage(dataMapModel.getTeams().get(j).getPercentage());
                                scoreBoardPoolPlayTeams.setPs(dataMapModel.getTeams().get(j).getPs());


                                listPoolPlayTeams.add(scoreBoardPoolPlayTeams);
                            }
                            listPoolPlayData.add(dataMapModel);
                        }

                        // Sorting must come before displaySectionData, because sections are
                        // emitted in list order and same-named pools share a header only when they
                        // sit next to each other.
                        Utils.sortDataName(listPoolPlayData);
                        displaySectionData(listPoolPlayData);


                        ArrayAdapter<ListData> adapter;
                        if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)){
                            // The adapter is given dataList itself, so it shows whatever
                            // displaySectionData just built, together with the sport id.
                            adapter = new PoolPlayStandingFootballAdapter(getActivity(), dataList, eventSportId);
                            listview_scoreboard_poolplay.setAdapter(adapter);
                        }else{
                            adapter = new PoolPlayStandingFootballAdapter(getActivity(), dataList, eventSportId);
                            listview_scoreboard_poolplay.setAdapter(adapter);
                        }
                        // Tells the freshly set adapter to redraw from dataList.
                        adapter.notifyDataSetChanged();

                    }
                }
            }catch (NullPointerException | JsonParseException e){
                // Parse and null failures are only logged; the lists have been cleared, but the
                // adapter on screen keeps its earlier rows.
                e.printStackTrace();
            }
        }

    }
    /**
     * Flattens pools into dataList: the first time a pool name appears it adds a header, then that
     * pool's team rows. For pools [A(id 1), A(id 2), B] the result is header A, teams of 1, teams
     * of 2, header B, teams of B.
     */
    public void displaySectionData(ArrayList<ScoreBoardPoolPlayData> poolPlayData){
        ArrayList<String> listString = new ArrayList<>();
        // Cleared so that each call rebuilds the list from scratch rather than appending to the
        // previous one.
        dataList.clear();
        for (int i=0; i<poolPlayData.size(); i++) {
            // String.valueOf turns a null pool name into the text "null" for the duplicate check,
            // while the header title below uses the raw name.
            String name = String.valueOf(poolPlayData.get(i).getPoolname());

            // The check is linear in the number of distinct names seen so far; a repeated name
            // adds no header, so its teams join the most recent header, which is the matching one
            // only when same-named pools are adjacent.
            if(!listString.contains(name)){
                listString.add(name);
                ScoreBoardPoolPlayData dataMapModel = new ScoreBoardPoolPlayData();
                dataMapModel.setId(poolPlayData.get(i).getId());
                dataMapModel.setPoolname(poolPlayData.get(i).getPoolname());
                dataMapModel.setDivision(poolPlayData.get(i).getDivision());
                dataMapModel.setStatus(poolPlayData.get(i).getStatus());
                dataMapModel.setTeams(poolPlayData.get(i).getTeams());

                // The header's title is the pool name and it is added before the pool's teams, so
                // each section's rows follow its title.
                ListSection section = new ListSection();
                section.setTitle(dataMapModel.getPoolname());
                dataList.add(section);

                // Team rows get the same field-by-field copy and sport id stamp as in
                // completeTask.
                for (int j= 0; j< dataMapModel.getTeams().size(); j++) {
                    ScoreBoardPoolPlayTeams scoreBoardPoolPlayTeams = new ScoreBoardPoolPlayTeams();
                    scoreBoardPoolPlayTeams.setId(dataMapModel.getTeams().get(j).getId());
                    scoreBoardPoolPlayTeams.setName(dataMapModel.getTeams().get(j).getName());
                    scoreBoardPoolPlayTeams.setSeeding(dataMapModel.getTeams().get(j).getSeeding());
                    scoreBoardPoolPlayTeams.setStatus(dataMapModel.getTeams().get(j).getStatus());
                    scoreBoardPoolPlayTeams.setW(dataMapModel.getTeams().get(j).getW());
                    scoreBoardPoolPlayTeams.setL(dataMapModel.getTeams().get(j).getL());
                    scoreBoardPoolPlayTeams.setT(dataMapModel.getTeams().get(j).getT());
                    scoreBoardPoolPlayTeams.setPoints(dataMapModel.getTeams().get(j).getPoints());

                    /* set new variable to score board object*/
                    scoreBoardPoolPlayTeams.setEventSportId(eventSportId);
                    scoreBoardPoolPlayTeams.setOvertime(dataMapModel.getTeams().get(j).getOvertime());
                    scoreBoardPoolPlayTeams.setPaneltykick(dataMapModel.getTeams().get(j).getPaneltykick());
                    scoreBoardPoolPlayTeams.setGoalfor(dataMapModel.getTeams().get(j).getGoalfor());
                    scoreBoardPoolPlayTeams.setGoalagainst(dataMapModel.getTeams().get(j).getGoalagainst());
                    scoreBoardPoolPlayTeams.setGoaldifference(dataMapModel.getTeams().get(j).getGoaldifference());
                    scoreBoardPoolPlayTeams.setTotal_matches(dataMapModel.getTeams().get(j).getTotal_matches());
                    scoreBoardPoolPlayTeams.setImageurl(dataMapModel.getTeams().get(j).getImageurl());
                    scoreBoardPoolPlayTeams.setPercentage(dataMapModel.getTeams().get(j).getPercentage());
                    scoreBoardPoolPlayTeams.setPs(dataMapModel.getTeams().get(j).getPs());

                    dataList.add(scoreBoardPoolPlayTeams);
                }
            }else {

                // A repeated pool name: its teams are appended with no new header, so they appear
                // under the section that is currently open.
                ScoreBoardPoolPlayData dataMapModel = new ScoreBoardPoolPlayData();
                dataMapModel.setId(poolPlayData.get(i).getId());
                dataMapModel.setPoolname(poolPlayData.get(i).getPoolname());
                dataMapModel.setDivision(poolPlayData.get(i).getDivision());
                dataMapModel.setStatus(poolPlayData.get(i).getStatus());
                dataMapModel.setTeams(poolPlayData.get(i).getTeams());

                for (int j= 0; j< dataMapModel.getTeams().size(); j++){
                    ScoreBoardPoolPlayTeams scoreBoardPoolPlayTeams = new ScoreBoardPoolPlayTeams();
                    scoreBoardPoolPlayTeams.setId(dataMapModel.getTeams().get(j).getId());
                    scoreBoardPoolPlayTeams.setName(dataMapModel.getTeams().get(j).getName());
                    scoreBoardPoolPlayTeams.setSeeding(dataMapModel.getTeams().get(j).getSeeding());
                    scoreBoardPoolPlayTeams.setStatus(dataMapModel.getTeams().get(j).getStatus());
                    scoreBoardPoolPlayTeams.setW(dataMapModel.getTeams().get(j).getW());
                    scoreBoardPoolPlayTeams.setL(dataMapModel.getTeams().get(j).getL());
                    scoreBoardPoolPlayTeams.setT(dataMapModel.getTeams().get(j).getT());
                    scoreBoardPoolPlayTeams.setPoints(dataMapModel.getTeams().get(j).getPoints());

                    /* set new variable to score board object*/
                    scoreBoardPoolPlayTeams.setEventSportId(eventSportId);
                    scoreBoardPoolPlayTeams.setOvertime(dataMapModel.getTeams().get(j).getOvertime());
                    scoreBoardPoolPlayTeams.setPaneltykick(dataMapModel.getTeams().get(j).getPaneltykick());
                    scoreBoardPoolPlayTeams.setGoalfor(dataMapModel.getTeams().get(j).getGoalfor());
                    scoreBoardPoolPlayTeams.setGoalagainst(dataMapModel.getTeams().get(j).getGoalagainst());
                    scoreBoardPoolPlayTeams.setGoaldifference(dataMapModel.getTeams().get(j).getGoaldifference());
                    scoreBoardPoolPlayTeams.setTotal_matches(dataMapModel.getTeams().get(j).getTotal_matches());
                    scoreBoardPoolPlayTeams.setImageurl(dataMapModel.getTeams().get(j).getImageurl());
                    scoreBoardPoolPlayTeams.setPercentage(dataMapModel.getTeams().get(j).getPercentage());
                    scoreBoardPoolPlayTeams.setPs(dataMapModel.getTeams().get(j).getPs());

                    dataList.add(scoreBoardPoolPlayTeams);
                }
            }
        }
    }

    /**
     * Must run after rootView is inflated and after onCreate has set context. The refresh icon is
     * looked up in the activity's layout rather than the fragment's, so the host must contain
     * scoreboard_refresh or the setOnClickListener call below throws.
     */
    public void initUI() {
        cd = new ConnectionDetector(context);
        // The standings lists are created here, before any request result can arrive in
        // completeTask.
        listPoolPlayData=new ArrayList<>();
        listPoolPlayTeams=new ArrayList<>();
        listview_scoreboard_poolplay=(ListView)rootView.findViewById(R.id.listview_scoreboard_poolplay);

        txt_poolplay_division=(TextView)rootView.findViewById(R.id.txt_poolplay_division);
        btn_poolplay_schedulesScores=(Button) rootView.findViewById(R.id.btn_poolplay_schedulesScores);
        scoreboard_refresh = (ImageView)getActivity().findViewById(R.id.scoreboard_refresh);
        scoreboard_refresh.setOnClickListener(this);
        btn_poolplay_schedulesScores.setOnClickListener(this);
        layoutFootball = (LinearLayout)rootView.findViewById(R.id.layoutFootball);
    }


    /**
     * Each click plays an alpha animation on the tapped view, then either opens an edit screen or
     * reloads the standings.
     */
    @Override
    public void onClick(View v) {
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.alpha);
        switch (v.getId()){
            case R.id.btn_poolplay_schedulesScores:
                btn_poolplay_schedulesScores.startAnimation(myAnim);
                // The edit screen is chosen like the view screen: beach soccer and volleyball
                // first, then score type. Unknown score types, and "quater" for sports other than
                // football and flag football, return without starting anything.
                Intent i = null;
                if (eventSportId.equals(Utils.event_beach_soccer))
                {
                    i = new Intent(context, EditScheduleBeachSoccerActivity.class);
                    i.putExtra("SCORETYPE", "Scheduling");
                    i.putExtra("EVENT_ID", eventID);
                    i.putExtra("EVENT_NAME", eventName);
                    i.putExtra("DIVISION_ID",divisionID);
                    i.putExtra("DIVISION_NAME",divisionName);
                    i.putExtra("EVENT_METHOD",eventMethod);
                    // The edit screens receive field names, locations and fields, along with the
                    // division id and name.
                    i.putExtra("FIELDNAME_LIST", listFieldName);
                    i.putExtra("EVENT_SPORT_ID", eventSportId);
                    i.putExtra("LOCATION_NAME_LIST", locationList);
                    i.putExtra("FIELD_LIST", fieldList);

                }
               else if (eventSportId.equals(Utils.event_volleyball))
                {
                    i = new Intent(getActivity(), EditScheduleVolleyballQuarterActivity.class);
                    i.putExtra("SCORETYPE", "Scheduling");
                    i.putExtra("EVENT_ID", eventID);
                    i.putExtra("EVENT_NAME", eventName);
                    i.putExtra("EVENT_METHOD",eventMethod);
                    i.putExtra("FIELDNAME_LIST", listFieldName);
                    i.putExtra("DIVISION_ID",divisionID);
                    i.putExtra("DIVISION_NAME",divisionName);
                    i.putExtra("EVENT_SPORT_ID", eventSportId);
                    i.putExtra("LOCATION_NAME_LIST", locationList);
                    i.putExtra("FIELD_LIST", fieldList);
                    // As on the view side, only volleyball receives the score type.
                    i.putExtra("SCORE_TYPE_VOLLEYBALL", eventScoreType);
                }
                else {
                    // Case-insensitive, matching the row-tap logic, so stored values like "Total"
                    // work.
                    if (eventScoreType.equalsIgnoreCase("total")){
                        i= new Intent(getActivity(), EditScheduleOtherActivity.class);
                        i.putExtra("SCORETYPE", "Scheduling");
                        i.putExtra("EVENT_ID", eventID);
                        i.putExtra("EVENT_NAME", eventName);
                        i.putExtra("EVENT_METHOD",eventMethod);
                        i.putExtra("DIVISION_ID",divisionID);
                        i.putExtra("DIVISION_NAME",divisionName);
                        i.putExtra("FIELDNAME_LIST", listFieldName);
                    }else if (eventScoreType.equalsIgnoreCase("halves")){
                        if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)){
                            i= new Intent(getActivity(), EditScheduleFootballHalvesActivity.class);
                            i.putExtra("SCORETYPE", "Scheduling");
                            i.putExtra("EVENT_ID", eventID);
                            i.putExtra("EVENT_NAME", eventName);
                            i.putExtra("EVENT_METHOD",eventMethod);
                            i.putExtra("FIELDNAME_LIST", listFieldName);
                            i.putExtra("DIVISION_ID",divisionID);
                            i.putExtra("DIVISION_NAME",divisionName);
                        }else{
                            i= new Intent(getActivity(), EditScheduleOtherHalvesActivity.class);
                            i.putExtra("SCORETYPE", "Scheduling");
                            i.putExtra("EVENT_ID", eventID);
                            i.putExtra("EVENT_NAME", eventName);
                            i.putExtra("EVENT_METHOD",eventMethod);
                            i.putExtra("FIELDNAME_LIST", listFieldName);
                            i.putExtra("DIVISION_ID",divisionID);
                            i.putExtra("DIVISION_NAME",divisionName);
                        }
                    }else if (eventScoreType.equalsIgnoreCase("quater")){
                        if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                            i = new Intent(getActivity(), EditScheduleFootballQuarterActivity.class);
                            i.putExtra("SCORETYPE", "Scheduling");
                            i.putExtra("EVENT_ID", eventID);
                            i.putExtra("EVENT_NAME", eventName);
                            i.putExtra("EVENT_METHOD",eventMethod);
                            i.putExtra("FIELDNAME_LIST", listFieldName);
                            i.putExtra("DIVISION_ID",divisionID);
                            i.putExtra("DIVISION_NAME",divisionName);
                        }else {
                            // "quater" is supported only for football and flag football; other
                            // sports stop here and nothing opens.
                            return;
                        }
                    }else {
                        return;
                    }
                    // The early returns above guarantee that i was set by this point; these extras
                    // are shared by the total, halves and quarter screens and are added once here.
                    i.putExtra("EVENT_SPORT_ID", eventSportId);
                    i.putExtra("LOCATION_NAME_LIST", locationList);
                    i.putExtra("FIELD_LIST", fieldList);
                }

                // Both branches above set i, so an Intent always exists at this point.
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.scoreboard_refresh:
                // Refresh repeats the first load, and completeTask clears the lists and rebuilds
                // the rows from the new response.
                scoreboard_refresh.startAnimation(myAnim);
                if(cd.isConnectingToInternet())
                {

                    // Appends another divisionid pair to the shared params list, then sends the
                    // same POST with the same request code as the first load.
                    params.add(new Pair<>("divisionid",divisionID));
                    AsyncVolleyRequest request = new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait),context,
                            params, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false);
                    request.execute(Config.poolPlay_url);
                }
                else
                {
                    // Offline refreshes only show a toast and leave the current rows on screen.
                    Toast.makeText(context,context.getResources().getString(R.string.check_internet_connection),Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
