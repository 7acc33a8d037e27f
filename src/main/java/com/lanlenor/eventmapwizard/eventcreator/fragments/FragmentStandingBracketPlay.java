/*
 * Shows the bracket-play standings for one division and links each team to its schedule.
 * onCreateView reads the event's score type, field names, locations and fields from shared
 * preferences and the event and division ids from the arguments. It labels the difference column
 * by sport and posts the division id to the all-standings endpoint through AsyncVolleyRequest. The
 * reply comes back in completeTask, which rebuilds the rows and binds them to the ListView. Row
 * taps and the schedules button pick a view or edit schedule activity from the sport id and score
 * type set in onCreateView. The refresh icon repeats the request.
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
import com.lanlenor.eventmapwizard.bean.ListData;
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
import com.lanlenor.eventmapwizard.eventcreator.adapter.BracketPlayStandingAdapter;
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
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FragmentStandingBracketPlay extends Fragment implements View.OnClickListener, CompleteTaskListner1 {
    /**
     * Success flag of the last reply. It is unboxed in completeTask, so a null from the reply
     * throws a NullPointerException that is caught there.
     */
    private Boolean success;
    private LinearLayout layout_bracketplay;
    private View rootView;
    /**
     * Request code handed to AsyncVolleyRequest and compared in completeTask so the reply is
     * routed to the standings parser.
     */
    public final int RESULT_GET_ALLSTANDINGS = 0;
    private ConnectionDetector cd;
    private ImageView scoreboard_refresh;
    private TextView txt_scoreboard_wlt, tvDifference;
    private String divisionID;
    private String divisionName;
    /**
     * Form pairs sent as the POST body of the standings request, both at start-up and on refresh.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    private final List<ListData> dataList = new ArrayList<>();
    private String eventID, eventMethod, eventSportId, eventScoreType;
    /**
     * Rows built from the latest reply. The list is created in initUI, cleared and refilled in
     * completeTask, and passed to the adapter.
     */
    private List<ScoreBoardAllStandingData> listAllStandingData;
    private ListView listview_scoreboard_poolplay;
    private Button btn_poolplay_schedulesScores;
    private String eventName;
    /**
     * Field names copied from a preference set. They are passed to the edit schedule screens as an
     * extra.
     */
    private ArrayList<String> listFieldName;
    /**
     * Both lists start empty and are replaced in onCreateView by what MySharedPref returns for
     * their keys.
     */
    private ArrayList<EventPointsModel> locationList = new ArrayList<>();
    private ArrayList<EventPointsModel> fieldList = new ArrayList<>();
    /**
     * Host activity captured in onCreate. It is used for resources, toasts, requests and intent
     * targets.
     */
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before onCreateView runs, because initUI builds the ConnectionDetector from
        // this context.
        context = getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated before initUI, which looks up its views inside rootView.
        rootView = inflater.inflate(R.layout.fragment_standing_bracketplay, container, false);
        initUI();
        // Defaults to an empty string. An empty value matches none of the "total", "halves" or
        // "quater" checks, so those branches are skipped.
        eventScoreType = MySharedPref.getString(getActivity(), "event_score_type", "");

        // The preference set is copied into an ArrayList so it can travel as an intent extra.
        Set<String> fieldNames = MySharedPref.getArrayListAsSet(getActivity(), "field_name_list");
        listFieldName = new ArrayList<>(fieldNames);
        locationList = MySharedPref.getLocationList(getActivity(), "location_name_list");
        fieldList = MySharedPref.getFieldList(getActivity(), "field_list");

        // Identifiers supplied by the host in the arguments bundle. Any exception while reading
        // them is only printed.
        try {
            eventID = getArguments().getString("EVENT_ID");
            eventName = getArguments().getString("EVENT_NAME");
            eventMethod = getArguments().getString("EVENT_METHOD");
            eventSportId = getArguments().getString("EVENT_SPOTID");
            divisionID = getArguments().getString("DIVISION_ID");
            divisionName = getArguments().getString("DIVISION_NAME");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Picks the header for the difference column by sport. Football, flag football, ultimate,
        // beach ultimate, volleyball, other and basketball show the pd string. Soccer and beach
        // soccer show gd, and softball and baseball show rd. Any other sport id hides the header
        // with INVISIBLE, so it still keeps its layout space. For example, an id equal to
        // Utils.event_soccer shows the gd text.
        if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball) || eventSportId.equals(Utils.event_ultimate) || eventSportId.equals(Utils.event_beach_ultimate)
                || eventSportId.equals(Utils.event_volleyball) || eventSportId.equals(Utils.event_other) || eventSportId.equals(Utils.event_basketball)) {
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(context.getResources().getString(R.string.pd));
        } else if (eventSportId.equals(Utils.event_soccer) || eventSportId.equals(Utils.event_beach_soccer)) {
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(context.getResources().getString(R.string.gd));
        } else if (eventSportId.equals(Utils.event_softball) || eventSportId.equals(Utils.event_baseball)) {
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(context.getResources().getString(R.string.rd));
        } else {
            tvDifference.setVisibility(View.INVISIBLE);
        }

        // The request is sent only when a connection is reported. Otherwise a toast is shown and
        // the list stays empty until the refresh icon is tapped.
        if (cd.isConnectingToInternet()) {
            params.add(new Pair<>("divisionid", divisionID));
            // The reply is delivered to this fragment's completeTask with RESULT_GET_ALLSTANDINGS
            // as its request code.
            new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, params, this, RESULT_GET_ALLSTANDINGS, Request.Method.POST, false).execute(Config.allStandings_url);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Opens the read-only schedule of the tapped team. Sport checks come before score type
        // checks, so a volleyball event always opens the volleyball screen whatever its score
        // type. Each intent carries the event id, the team id as a string, the team name,
        // SCOREBOARD_TYPE "beachScoreTeam" and ISPOOLPLAY "0".
        listview_scoreboard_poolplay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The adapter's items must be ScoreBoardAllStandingData. Only
                    // NullPointerException is caught below.
                    ScoreBoardAllStandingData scoreBoardAllStandingData = (ScoreBoardAllStandingData) parent.getItemAtPosition(position);
                    // The static accessors read this fragment's own fields from inside the
                    // anonymous listener.
                    if (getEventSportId(FragmentStandingBracketPlay.this).equals(Utils.event_beach_soccer)) {
                        Intent mapIntent = new Intent(getSavedContext(FragmentStandingBracketPlay.this), ViewScheduleBeachSoccerActivity.class);
                        mapIntent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                        mapIntent.putExtra("EVENT_ID", getEventID(FragmentStandingBracketPlay.this));
                        mapIntent.putExtra("TEAM_ID", String.valueOf(scoreBoardAllStandingData.getId()));
                        mapIntent.putExtra("TEAM_NAME", (scoreBoardAllStandingData.getName()));
                        mapIntent.putExtra("ISPOOLPLAY", "0");
                        startActivity(mapIntent);
                        // Applies the slide animations to the screen change that startActivity has
                        // just begun.
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    } else if (getEventSportId(FragmentStandingBracketPlay.this).equals(Utils.event_volleyball)) {
                        Intent mapIntent = new Intent(getSavedContext(FragmentStandingBracketPlay.this), ViewScheduleVolleyballQuarterActivity.class);
                        mapIntent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                        mapIntent.putExtra("EVENT_ID", getEventID(FragmentStandingBracketPlay.this));
                        mapIntent.putExtra("TEAM_ID", String.valueOf(scoreBoardAllStandingData.getId()));
                        mapIntent.putExtra("TEAM_NAME", (scoreBoardAllStandingData.getName()));
                        mapIntent.putExtra("ISPOOLPLAY", "0");
                        // Volleyball is the only view screen that also receives the score type.
                        mapIntent.putExtra("SCORE_TYPE_VOLLEYBALL", getEventScoreType(FragmentStandingBracketPlay.this));
                        startActivity(mapIntent);
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else if (getEventScoreType(FragmentStandingBracketPlay.this).equalsIgnoreCase("total")) {
                        Intent mapIntent = new Intent(getSavedContext(FragmentStandingBracketPlay.this), ViewScheduleOtherActivity.class);
                        mapIntent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                        mapIntent.putExtra("EVENT_ID", getEventID(FragmentStandingBracketPlay.this));
                        mapIntent.putExtra("TEAM_ID", String.valueOf(scoreBoardAllStandingData.getId()));
                        mapIntent.putExtra("TEAM_NAME", (scoreBoardAllStandingData.getName()));
                        mapIntent.putExtra("ISPOOLPLAY", "0");
                        startActivity(mapIntent);
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    } else if (getEventScoreType(FragmentStandingBracketPlay.this).equalsIgnoreCase("halves")) {

                        // With halves scoring, football and flag football open the football halves
                        // screen and every other sport opens the generic halves screen.
                        if (getEventSportId(FragmentStandingBracketPlay.this).equals(Utils.event_football) || getEventSportId(FragmentStandingBracketPlay.this).equals(Utils.event_flagFootball)) {
                            Intent mapIntent = new Intent(getSavedContext(FragmentStandingBracketPlay.this), ViewScheduleFootballHalvesActivity.class);
                            mapIntent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                            mapIntent.putExtra("EVENT_ID", getEventID(FragmentStandingBracketPlay.this));
                            mapIntent.putExtra("TEAM_ID", String.valueOf(scoreBoardAllStandingData.getId()));
                            mapIntent.putExtra("TEAM_NAME", (scoreBoardAllStandingData.getName()));
                            mapIntent.putExtra("ISPOOLPLAY", "0");
                            startActivity(mapIntent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else {
                            Intent mapIntent = new Intent(getSavedContext(FragmentStandingBracketPlay.this), ViewScheduleOtherHalvesActivity.class);
                            mapIntent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                            mapIntent.putExtra("EVENT_ID", getEventID(FragmentStandingBracketPlay.this));
                            mapIntent.putExtra("TEAM_ID", String.valueOf(scoreBoardAllStandingData.getId()));
                            mapIntent.putExtra("TEAM_NAME", (scoreBoardAllStandingData.getName()));
                            mapIntent.putExtra("ISPOOLPLAY", "0");
                            startActivity(mapIntent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    } else if (getEventScoreType(FragmentStandingBracketPlay.this).equalsIgnoreCase("quater")) {
                        // With quarter scoring, football and flag football open the football
                        // quarter screen.
                        if (getEventSportId(FragmentStandingBracketPlay.this).equals(Utils.event_football) || getEventSportId(FragmentStandingBracketPlay.this).equals(Utils.event_flagFootball)) {
                            Intent mapIntent = new Intent(getSavedContext(FragmentStandingBracketPlay.this), ViewScheduleFootballQuarterActivity.class);
                            mapIntent.putExtra("SCOREBOARD_TYPE", "beachScoreTeam");
                            mapIntent.putExtra("EVENT_ID", getEventID(FragmentStandingBracketPlay.this));
                            mapIntent.putExtra("TEAM_ID", String.valueOf(scoreBoardAllStandingData.getId()));
                            mapIntent.putExtra("TEAM_NAME", (scoreBoardAllStandingData.getName()));
                            mapIntent.putExtra("ISPOOLPLAY", "0");
                            startActivity(mapIntent);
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
     * Builds the empty row list and the connection detector, binds the views and sets the click
     * listeners. It must run after rootView is inflated and context is set. The refresh icon is
     * looked up in the host activity's layout, not in rootView, so the activity must hold that
     * view. The bracket layout is made visible whatever the XML sets.
     */
    public void initUI() {

        listAllStandingData = new ArrayList<>();
        cd = new ConnectionDetector(context);
        // Local list that is built but not read again in this method.
        ArrayList<String> listSchoolStandingNew = new ArrayList<>();

        listview_scoreboard_poolplay = (ListView) rootView.findViewById(R.id.listview_scoreboard_poolplay);
        btn_poolplay_schedulesScores = (Button) rootView.findViewById(R.id.btn_poolplay_schedulesScores);
        // Looked up through getActivity(), because the refresh icon belongs to the host screen.
        scoreboard_refresh = (ImageView) getActivity().findViewById(R.id.scoreboard_refresh);
        scoreboard_refresh.setOnClickListener(this);
        btn_poolplay_schedulesScores.setOnClickListener(this);
        txt_scoreboard_wlt = (TextView) rootView.findViewById(R.id.txt_scoreboard_wlt);
        tvDifference = (TextView) rootView.findViewById(R.id.tvDifference);
        layout_bracketplay = (LinearLayout) rootView.findViewById(R.id.layout_bracketplay);
        layout_bracketplay.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the given fragment's sport id, as set in onCreateView.
     */
    public static String getEventSportId(FragmentStandingBracketPlay fragmentStandingBracketPlay) {
        return fragmentStandingBracketPlay.eventSportId;
    }

    /**
     * Returns the context the given fragment captured in onCreate.
     */
    public static Context getSavedContext(FragmentStandingBracketPlay fragmentStandingBracketPlay) {
        return fragmentStandingBracketPlay.context;

    }

    /**
     * Returns the event id the given fragment read from its arguments.
     */
    public static String getEventID(FragmentStandingBracketPlay fragmentStandingBracketPlay) {
        return fragmentStandingBracketPlay.eventID;
    }


    /**
     * Returns the score type the given fragment read from preferences.
     */
    public static String getEventScoreType(FragmentStandingBracketPlay fragmentStandingBracketPlay) {
        return fragmentStandingBracketPlay.eventScoreType;
    }

    /**
     * Parses the all-standings reply into listAllStandingData and rebinds the list. Replies with
     * any other request code are ignored. Parse errors and null fields are caught, so the list is
     * then left empty.
     */
    @Override

    public void completeTask(String response, int requestCode) {
        if (requestCode == RESULT_GET_ALLSTANDINGS) {
            try {
                // The date format applies to any Date fields in the reply. Pretty printing only
                // affects output, not this parsing.
                final Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                ScoreBoardAllStandingsMainObject scoreBoardAllStandingsMainObject = gson.fromJson(response, ScoreBoardAllStandingsMainObject.class);
                success = scoreBoardAllStandingsMainObject.getSuccess();
                // Cleared before filling so rows from an earlier reply never remain, even when the
                // new reply fails.
                listAllStandingData.clear();
                // Rows are built only when success is true and data has at least one entry. A null
                // data list throws inside the try and is caught.
                if ((boolean) success && scoreBoardAllStandingsMainObject.getData().size() > 0) {
                    int length = scoreBoardAllStandingsMainObject.getData().size();
                    // Each reply row is copied field by field into a new object, keeping the
                    // reply's order. For example, three rows give three entries at indexes 0 to 2.
                    for (int i = 0; i < length; i++) {
                        ScoreBoardAllStandingData scoreBoardAllStandingData = new ScoreBoardAllStandingData();
                        scoreBoardAllStandingData.setL(scoreBoardAllStandingsMainObject.getData().get(i).getL());
                        scoreBoardAllStandingData.setT(scoreBoardAllStandingsMainObject.getData().get(i).getT());
                        scoreBoardAllStandingData.setW(scoreBoardAllStandingsMainObject.getData().get(i).getW());
                        scoreBoardAllStandingData.setId(scoreBoardAllStandingsMainObject.getData().get(i).getId());
                        scoreBoardAllStandingData.setName(scoreBoardAllStandingsMainObject.getData().get(i).getName());
                        scoreBoardAllStandingData.setFinalseeding(scoreBoardAllStandingsMainObject.getData().get(i).getFinalseeding());
                        scoreBoardAllStandingData.setPercentage(scoreBoardAllStandingsMainObject.getData().get(i).getPercentage());
                        scoreBoardAllStandingData.setSeeding(scoreBoardAllStandingsMainObject.getData().get(i).getSeeding());
                        scoreBoardAllStandingData.setPoints(scoreBoardAllStandingsMainObject.getData().get(i).getPoints());
                        // The sport id comes from this fragment, not from the reply.
                        scoreBoardAllStandingData.setEventSportId(eventSportId);
                        scoreBoardAllStandingData.setOvertime(scoreBoardAllStandingsMainObject.getData().get(i).getOvertime());
                        scoreBoardAllStandingData.setPaneltykick(scoreBoardAllStandingsMainObject.getData().get(i).getPaneltykick());
                        scoreBoardAllStandingData.setGoalfor(scoreBoardAllStandingsMainObject.getData().get(i).getGoalfor());
                        scoreBoardAllStandingData.setGoalagainst(scoreBoardAllStandingsMainObject.getData().get(i).getGoalagainst());
                        scoreBoardAllStandingData.setGoaldifference(scoreBoardAllStandingsMainObject.getData().get(i).getGoaldifference());
                        scoreBoardAllStandingData.setTotal_matches(scoreBoardAllStandingsMainObject.getData().get(i).getTotal_matches());
                        scoreBoardAllStandingData.setImageurl(scoreBoardAllStandingsMainObject.getData().get(i).getImageurl());
                        listAllStandingData.add(scoreBoardAllStandingData);
                    }
                } else {

                    // The server message is shown when success is false or the data list is empty.
                    String message = scoreBoardAllStandingsMainObject.getMessage();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException | JsonParseException e) {
                e.printStackTrace();
            }
            // A new adapter is set only when at least one row was built. A failed or empty reply
            // leaves the adapter set earlier on the ListView, which is told that its rows changed.
            if (listAllStandingData.size() > 0) {
                listview_scoreboard_poolplay.setAdapter(new BracketPlayStandingAdapter(getActivity(), listAllStandingData));
            } else if (listview_scoreboard_poolplay.getAdapter() instanceof BaseAdapter) {
                ((BaseAdapter) listview_scoreboard_poolplay.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Loaded on every click but played only on the refresh icon.
        final Animation animAlpha = AnimationUtils.loadAnimation(context, R.anim.alpha);
        Intent in;
        switch (view.getId()) {
            // Plays the alpha animation, then repeats the standings request when connected. Its
            // reply replaces the rows through completeTask.
            case R.id.scoreboard_refresh:
                scoreboard_refresh.startAnimation(animAlpha);
                if (cd.isConnectingToInternet()) {
                    params.add(new Pair<>("divisionid", divisionID));
                    new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, params, this, RESULT_GET_ALLSTANDINGS, Request.Method.POST, false).execute(Config.allStandings_url);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens the edit schedule screen for the event, choosing the class in the same order
            // as row taps: beach soccer, then volleyball, then the score type. Each intent carries
            // SCORETYPE "Scheduling", the event id, name, method and sport id, the field name
            // list, the location list, the field list and ISPOOLPLAY "0".
            case R.id.btn_poolplay_schedulesScores:
                if (eventSportId.equals(Utils.event_beach_soccer)) {
                    in = new Intent(getActivity(), EditScheduleBeachSoccerActivity.class);
                    in.putExtra("SCORETYPE", "Scheduling");
                    in.putExtra("EVENT_ID", eventID);
                    in.putExtra("EVENT_NAME", eventName);
                    in.putExtra("EVENT_METHOD", eventMethod);
                    in.putExtra("FIELDNAME_LIST", listFieldName);
                    in.putExtra("EVENT_SPORT_ID", eventSportId);
                    in.putExtra("ISPOOLPLAY", "0");
                    in.putExtra("LOCATION_NAME_LIST", locationList);
                    in.putExtra("FIELD_LIST", fieldList);
                    startActivity(in);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                } else if (eventSportId.equals(Utils.event_volleyball)) {
                    in = new Intent(getActivity(), EditScheduleVolleyballQuarterActivity.class);
                    in.putExtra("SCORETYPE", "Scheduling");
                    in.putExtra("EVENT_ID", eventID);
                    in.putExtra("EVENT_NAME", eventName);
                    in.putExtra("EVENT_METHOD", eventMethod);
                    in.putExtra("FIELDNAME_LIST", listFieldName);
                    in.putExtra("EVENT_SPORT_ID", eventSportId);
                    in.putExtra("ISPOOLPLAY", "0");
                    in.putExtra("LOCATION_NAME_LIST", locationList);
                    in.putExtra("FIELD_LIST", fieldList);
                    // As in the view flow, only volleyball also gets the score type.
                    in.putExtra("SCORE_TYPE_VOLLEYBALL", eventScoreType);
                    startActivity(in);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                } else {
                    // With an empty score type from preferences, none of the three checks below
                    // match.
                    if (eventScoreType.equalsIgnoreCase("total")) {
                        in = new Intent(getActivity(), EditScheduleOtherActivity.class);
                        in.putExtra("SCORETYPE", "Scheduling");
                        in.putExtra("EVENT_ID", eventID);
                        in.putExtra("EVENT_NAME", eventName);
                        in.putExtra("EVENT_METHOD", eventMethod);
                        in.putExtra("FIELDNAME_LIST", listFieldName);
                        in.putExtra("EVENT_SPORT_ID", eventSportId);
                        in.putExtra("LOCATION_NAME_LIST", locationList);
                        in.putExtra("FIELD_LIST", fieldList);
                        in.putExtra("ISPOOLPLAY", "0");
                        startActivity(in);
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else if (eventScoreType.equalsIgnoreCase("halves")) {
                        // In the halves case only the activity class depends on the sport. The
                        // extras below are shared by both classes.
                        if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                            in = new Intent(getActivity(), EditScheduleFootballHalvesActivity.class);
                        } else {
                            in = new Intent(getActivity(), EditScheduleOtherHalvesActivity.class);
                        }
                        in.putExtra("SCORETYPE", "Scheduling");
                        in.putExtra("EVENT_ID", eventID);
                        in.putExtra("EVENT_NAME", eventName);
                        in.putExtra("EVENT_METHOD", eventMethod);
                        in.putExtra("FIELDNAME_LIST", listFieldName);
                        in.putExtra("EVENT_SPORT_ID", eventSportId);
                        in.putExtra("LOCATION_NAME_LIST", locationList);
                        in.putExtra("FIELD_LIST", fieldList);
                        in.putExtra("ISPOOLPLAY", "0");
                        startActivity(in);
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else if (eventScoreType.equalsIgnoreCase("quater")) {
                        // Quarter scoring opens the football quarter edit screen for football and
                        // flag football.
                        if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                            in = new Intent(getActivity(), EditScheduleFootballQuarterActivity.class);
                            in.putExtra("SCORETYPE", "Scheduling");
                            in.putExtra("EVENT_ID", eventID);
                            in.putExtra("EVENT_NAME", eventName);
                            in.putExtra("EVENT_METHOD", eventMethod);
                            in.putExtra("FIELDNAME_LIST", listFieldName);
                            in.putExtra("EVENT_SPORT_ID", eventSportId);
                            in.putExtra("ISPOOLPLAY", "0");
                            in.putExtra("LOCATION_NAME_LIST", locationList);
                            in.putExtra("FIELD_LIST", fieldList);
                            startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    }
                }


        }
    }

    /**
     * Reports this screen to tracking on every resume, including each return from the schedule
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The tracked screen name comes from a string resource, with the class name passed
        // alongside it.
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.standings_bracket_play_screen), "FragmentStandingBracketPlay");
    }
}
