/*
 * Shows the standings for one event. It reads event and sport settings from its arguments, asks
 * the server for the event's divisions, and then requests standings for the division picked in the
 * spinner. Every server reply comes back through completeTask, keyed by request code, which parses
 * the JSON with Gson and fills either a flat all-standings list or a sectioned pool-play list
 * built by displaySectionData. The shared fields divisionNames and divisions are appended side by
 * side, so getDivisionId can map a spinner name back to its division id and pool flag. The
 * schedules button swaps the container to a schedule fragment chosen from the sport and score
 * type, and tapping a row opens a schedule activity for that team.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.lanlenor.eventmapwizard.adapter.ScoreBoardAllStandingAdapter;
import com.lanlenor.eventmapwizard.adapter.ScoreBoardPoolPlayAdapter;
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
 * Serves as the callback target for the network requests (CompleteTaskListner1) and the ad loader
 * (ADListListner), and as the click listener for the schedules button.
 */
public class StandingsFragment extends Fragment implements View.OnClickListener, CompleteTaskListner1, ADListListner {

    /**
     * Request codes handed to AsyncVolleyRequest and returned as the second argument of
     * completeTask, where each one selects how that reply is parsed. RESULT_GET_STANDINGS,
     * declared further down, is the third code.
     */
    public final int RESULT_GET_ALLSTANDINGS = 1;
    public final int RESULT_GET_DIVISION_POOL = 0;
    private TextView txtStandingPoint;
    public View rootView;
    public String themeColor, eventMethod;
    /**
     * Body parameters for the next POST. getDivisionId replaces this with a fresh list before each
     * standings request, so parameters from an earlier division do not carry over.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    public ConnectionDetector connectionDetector;
    /**
     * Event settings copied from the fragment arguments in onCreateView. eventSpotId picks the
     * sport-specific adapters, labels and screens, and scoreType picks the schedule view. playOff
     * stays "false" unless a PLAY_OFF argument is present.
     */
    public String eventId = "", eventName = "", eventSpotId = "", scoreType = "", playOff = "false",
            fragmentName = "";
    /**
     * Parallel lists filled together in completeTask: the name at index i belongs to the division
     * at index i. getDivisionId relies on this to map a spinner label back to an id and pool flag.
     */
    public ArrayList<String> divisionNames = new ArrayList<String>();
    public ArrayList<ScoreBoardData> divisions = new ArrayList<ScoreBoardData>();
    /**
     * Flattened rows for the pool-play adapters, each section header followed by that pool's
     * teams. displaySectionData rebuilds it.
     */
    public List<ListData> listItems = new ArrayList<>();
    /**
     * Created in initUI, then cleared and refilled on each all-standings reply.
     */
    public List<ScoreBoardAllStandingData> allStandings;
    /**
     * Last parsed success flag. A null value fails on unboxing inside the try blocks of
     * completeTask and is caught there.
     */
    public Boolean success;
    public Context context;
    public PrefManager prefManager;
    /**
     * Schedule fragment the schedules button will show. The constructor sets it, then the
     * FRAGMENT_NAME argument and onClick may set it again, each later choice replacing the earlier
     * one.
     */
    public Fragment currentFragment;
    public AdListAPI adListApi;
    private LinearLayout layoutFootball;
    private LinearLayout layoutAllEventSpot;
    private Button btn_standings_schedulesScores;
    private TextView eventTitle;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    private ListView listview_standings;
    private Spinner spn_standings_division;
    /**
     * Bottom bar whose height setLayoutHeight changes with orientation.
     */
    private LinearLayout mLlayoutBottom_standings;
    private TextView tvDifference;
    public final int RESULT_GET_STANDINGS = 2;
    private final String hasPool = "";

    /**
     * Starts with ScheduleScoreOtherFragment, so the schedules button has a target even when no
     * argument or sport rule selects another.
     */
    public StandingsFragment() {
        currentFragment = new ScheduleScoreOtherFragment();
    }

    /**
     * Static accessor used by the spinner's item listener to read the current selection.
     */
    public static Spinner getDivisionSpinner(StandingsFragment fragment) {
        return fragment.spn_standings_division;
    }

    /**
     * Gives the target fragment the current event settings and swaps it into the shared container.
     * It does this only when the container does not already hold a fragment of the same class, so
     * repeated taps leave the existing screen in place.
     */
    private void replaceFragment(Fragment fragment) {
        Bundle extrasBundle = new Bundle();
        extrasBundle.putString("EVENT_ID", eventId);
        extrasBundle.putString("EVENT_NAME", eventName);
        extrasBundle.putString("EVENT_SPOTID", eventSpotId);
        extrasBundle.putString("EVENT_METHOD", eventMethod);
        extrasBundle.putString("EVENT_SCORE_TYPE", scoreType);
        extrasBundle.putString("PLAY_OFF", playOff);
        extrasBundle.putString("THEMECOLOR", themeColor);
        fragment.setArguments(extrasBundle);
        // The container looked up here belongs to the host activity layout, not to this fragment's
        // view.
        Fragment fragmentOld = getFragmentManager().findFragmentById(R.id.fragment_container_viewmap);
        if (!fragmentOld.getClass().equals(fragment.getClass())) {
            extrasBundle.putString("THEMECOLOR", themeColor);
            fManager = getFragmentManager();
            fTransaction = fManager.beginTransaction();
            fragmentOld.setArguments(extrasBundle);
            fTransaction.replace(R.id.fragment_container_viewmap, fragment);
            // commitAllowingStateLoss lets the swap run even after the activity has saved its
            // state. Such a change can be lost if the activity is later restored.
            fTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Runs with the raw response body and the request code given when the request was made. A null
     * or malformed body causes a caught NullPointerException or JsonSyntaxException, which is
     * logged, and the code after each try block still runs.
     */
    @Override
    public void completeTask(String result, int RESULT) {
        switch (RESULT) {
            // Division list reply: each division is copied and appended to divisions, with its
            // name appended to divisionNames. The lists are not emptied first, so they hold every
            // division parsed since the fragment was created.
            case RESULT_GET_DIVISION_POOL:
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate)
                            .setPrettyPrinting().create();
                    // Gson returns null for an empty body, so such a reply ends in the caught
                    // NullPointerException when success is read.
                    ScoreBoardMainObjectBean object = gson.fromJson(result, ScoreBoardMainObjectBean.class);
                    success = object.getSuccess();
                    if (success) {
                        if (object.getData().size() > 0) {
                            for (int i = 0; i < object.getData().size(); i++) {
                                ScoreBoardData data = new ScoreBoardData();
                                data.setId(object.getData().get(i).getId());
                                data.setName(object.getData().get(i).getName());
                                data.setHas_pool(object.getData().get(i).getHas_pool());
                                data.setPools(object.getData().get(i).getPools());
                                for (int j = 0; j < data.getPools().size(); j++) {
                                    ScoreBoardPools pools = new ScoreBoardPools();
                                    pools.setId(data.getPools().get(j).getId());
                                    pools.setName(data.getPools().get(j).getName());
                                }
                                divisionNames.add(object.getData().get(i).getName());
                                divisions.add(data);
                            }
                        }
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // Fills the spinner only when at least one division exists, and requests standings
                // for the first one straight away. With no divisions the spinner stays empty and
                // nothing more is loaded. The spinner's own selection listener, set in
                // onCreateView, can also fire for the initial item.
                if (divisionNames.size() > 0) {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, R.id.txtSpinner, divisionNames);
                    spn_standings_division.setAdapter(adapter);
                    getDivisionId(divisionNames.get(0));

                }

                break;
            // Division without pools: clears the previous rows before parsing, so the list shows
            // only this reply. It also shows the all-standings header block.
            case RESULT_GET_ALLSTANDINGS:
                allStandings.clear();
                layoutAllEventSpot.setVisibility(View.VISIBLE);
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate)
                            .setPrettyPrinting().create();
                    ScoreBoardAllStandingsMainObject object = gson.fromJson(result, ScoreBoardAllStandingsMainObject.class);
                    success = object.getSuccess();
                    if (success) {
                        if (object.getData().size() > 0) {

                            for (int a = 0; a < object.getData().size(); a++) {
                                ScoreBoardAllStandingData data = new ScoreBoardAllStandingData();
                                data.setL(object.getData().get(a).getL());
                                data.setT(object.getData().get(a).getT());
                                data.setW(object.getData().get(a).getW());
                                data.setId(object.getData().get(a).getId());
                                data.setName(object.getData().get(a).getName());
                                data.setFinalseeding(object.getData().get(a).getFinalseeding());
                                data.setPercentage(object.getData().get(a).getPercentage());
                                data.setSeeding(object.getData().get(a).getSeeding());
                                data.setPoints(object.getData().get(a).getPoints());
                                data.setTotal_matches(object.getData().get(a).getTotal_matches());
                                // Each row is stamped with the event's sport id, which travels
                                // with the server fields into the adapter.
                                data.setEventSportId(eventSpotId);
                                data.setGoalfor(object.getData().get(a).getGoalfor());
                                data.setGoalagainst(object.getData().get(a).getGoalagainst());
                                data.setGoaldifference(object.getData().get(a).getGoaldifference());
                                data.setImageurl(object.getData().get(a).getImageurl());
                                allStandings.add(data);
                            }
                        }
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // The adapter is set even when parsing failed, so a failed or empty reply shows an
                // empty list under the all-standings header.
                listview_standings.setAdapter(new ScoreBoardAllStandingAdapter(getActivity(), allStandings));
                break;
            // Pool-play reply: hides the all-standings header, copies every pool, flattens the
            // pools into listItems and picks the adapter by sport. The list view gets a new
            // adapter only when the reply succeeds with at least one pool; otherwise it keeps its
            // previous contents.
            case RESULT_GET_STANDINGS:
                layoutAllEventSpot.setVisibility(View.GONE);
                ScoreBoardPoolPlayData poolMainObject;

                ArrayList<ScoreBoardPoolPlayData> poolArray = new ArrayList<ScoreBoardPoolPlayData>();
                List<ScoreBoardPoolPlayTeams> teamsArray = new ArrayList<ScoreBoardPoolPlayTeams>();
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate)
                            .setPrettyPrinting().create();
                    ScoreBoardPoolPlayMainObject object = gson.fromJson(result, ScoreBoardPoolPlayMainObject.class);

                    success = object.getSuccess();
                    teamsArray.clear();
                    poolArray.clear();
                    if (success) {
                        if (object.getData().size() > 0) {

                            for (int xx = 0; xx < object.getData().size(); xx++) {
                                poolMainObject = new ScoreBoardPoolPlayData();
                                poolMainObject.setId(object.getData().get(xx).getId());
                                poolMainObject.setPoolname(object.getData().get(xx).getPoolname());
                                poolMainObject.setDivision(object.getData().get(xx).getDivision());
                                poolMainObject.setStatus(object.getData().get(xx).getStatus());
                                poolMainObject.setTeams(object.getData().get(xx).getTeams());

                                for (int j = 0; j < poolMainObject.getTeams().size(); j++) {
                                    ScoreBoardPoolPlayTeams teams = new ScoreBoardPoolPlayTeams();
                                    teams.setId(poolMainObject.getTeams().get(j).getId());
                                    teams.setName(poolMainObject.getTeams().get(j).getName());
                                    teams.setSeeding(poolMainObject.getTeams().get(j).getSeeding());
                                    teams.setStatus(poolMainObject.getTeams().get(j).getStatus());
                                    teams.setW(poolMainObject.getTeams().get(j).getW());
                                    teams.setL(poolMainObject.getTeams().get(j).getL());
                                    teams.setT(poolMainObject.getTeams().get(j).getT());
                                    teams.setPoints(poolMainObject.getTeams().get(j).getPoints());
                                    teams.setEventSportId(eventSpotId);
                                    teams.setOvertime(poolMainObject.getTeams().get(j).getOvertime());
                                    teams.setPaneltykick(poolMainObject.getTeams().get(j).getPaneltykick());
                                    teams.setGoalfor(poolMainObject.getTeams().get(j).getGoalfor());
                                    teams.setGoalagainst(poolMainObject.getTeams().get(j).getGoalagainst());
                                    teams.setGoaldifference(poolMainObject.getTeams().get(j).getGoaldifference());
                                    teams.setTotal_matches(poolMainObject.getTeams().get(j).getTotal_matches());
                                    teams.setImageurl(poolMainObject.getTeams().get(j).getImageurl());
                                    teams.setPercentage(poolMainObject.getTeams().get(j).getPercentage());
                                    teams.setPs(poolMainObject.getTeams().get(j).getPs());
                                    teamsArray.add(teams);
                                }
                                poolArray.add(poolMainObject);
                            }

                            // The pools pass through Utils.sortDataName before flattening, so
                            // section order comes from that call rather than straight from the
                            // reply.
                            Utils.sortDataName(poolArray);
                                displaySectionData(poolArray);

                            // Football and flag football use their own adapter, built with an
                            // empty string argument. Every other sport uses the generic pool-play
                            // adapter. Both adapters receive the sport id.
                            if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                                final PoolPlayStandingFootballAdapter adapter = new PoolPlayStandingFootballAdapter(context, listItems, "", eventSpotId);
                                listview_standings.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                final ScoreBoardPoolPlayAdapter adapter = new ScoreBoardPoolPlayAdapter(context, listItems, eventSpotId);
                                listview_standings.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Rebuilds listItems from scratch as header and team rows. The first pool with a given name
     * adds a ListSection header and then its teams. A later pool with the same name adds only its
     * teams, appended to the end. For pools A, A, B the list is A header, first A's teams, second
     * A's teams, B header, B's teams; for A, B, A the second A's teams land after B's rows.
     */
    public void displaySectionData(ArrayList<ScoreBoardPoolPlayData> poolArray) {
        ListSection section;
        List<String> titleList = new ArrayList<>();
        listItems.clear();
        for (int l = 0; l < poolArray.size(); l++) {

            // String.valueOf turns a null pool name into the text null, so all such pools group
            // under one header.
            String poolTitle = String.valueOf(poolArray.get(l).getPoolname());
            if (!titleList.contains(poolTitle)) {
                titleList.add(poolTitle);
                ScoreBoardPoolPlayData poolMainObject = new ScoreBoardPoolPlayData();
                poolMainObject.setId(poolArray.get(l).getId());
                poolMainObject.setPoolname(poolArray.get(l).getPoolname());
                poolMainObject.setDivision(poolArray.get(l).getDivision());
                poolMainObject.setStatus(poolArray.get(l).getStatus());
                poolMainObject.setTeams(poolArray.get(l).getTeams());
                section = new ListSection();

                // Non-football titles carry the sport id after a # sign: pool name Gold with sport
                // id 7 gives Gold#7. Football and flag football titles hold only the pool name.
                if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                    section.setTitle(poolMainObject.getPoolname());
                } else {
                    section.setTitle(poolMainObject.getPoolname() + "#" + eventSpotId);
                }

                listItems.add(section);

                // Each team is copied into a new object and stamped with this event's sport id
                // before it is added as a row.
                for (int j = 0; j < poolMainObject.getTeams().size(); j++) {
                    ScoreBoardPoolPlayTeams teams = new ScoreBoardPoolPlayTeams();
                    teams.setId(poolMainObject.getTeams().get(j).getId());
                    teams.setName(poolMainObject.getTeams().get(j).getName());
                    teams.setSeeding(poolMainObject.getTeams().get(j).getSeeding());
                    teams.setStatus(poolMainObject.getTeams().get(j).getStatus());
                    teams.setW(poolMainObject.getTeams().get(j).getW());
                    teams.setL(poolMainObject.getTeams().get(j).getL());
                    teams.setT(poolMainObject.getTeams().get(j).getT());
                    teams.setPoints(poolMainObject.getTeams().get(j).getPoints());
                    teams.setEventSportId(eventSpotId);
                    teams.setOvertime(poolMainObject.getTeams().get(j).getOvertime());
                    teams.setPaneltykick(poolMainObject.getTeams().get(j).getPaneltykick());
                    teams.setGoalfor(poolMainObject.getTeams().get(j).getGoalfor());
                    teams.setGoalagainst(poolMainObject.getTeams().get(j).getGoalagainst());
                    teams.setGoaldifference(poolMainObject.getTeams().get(j).getGoaldifference());
                    teams.setTotal_matches(poolMainObject.getTeams().get(j).getTotal_matches());
                    teams.setImageurl(poolMainObject.getTeams().get(j).getImageurl());
                    teams.setPercentage(poolMainObject.getTeams().get(j).getPercentage());
                    teams.setPs(poolMainObject.getTeams().get(j).getPs());
                    listItems.add(teams);
                }

            } else {
                // Repeated pool name: no header is added, and the teams are copied the same way
                // and appended.
                ScoreBoardPoolPlayData poolMainObject = new ScoreBoardPoolPlayData();
                poolMainObject.setId(poolArray.get(l).getId());
                poolMainObject.setPoolname(poolArray.get(l).getPoolname());
                poolMainObject.setDivision(poolArray.get(l).getDivision());
                poolMainObject.setStatus(poolArray.get(l).getStatus());
                poolMainObject.setTeams(poolArray.get(l).getTeams());

                for (int j = 0; j < poolMainObject.getTeams().size(); j++) {
                    ScoreBoardPoolPlayTeams teams = new ScoreBoardPoolPlayTeams();
                    teams.setId(poolMainObject.getTeams().get(j).getId());
                    teams.setName(poolMainObject.getTeams().get(j).getName());
                    teams.setSeeding(poolMainObject.getTeams().get(j).getSeeding());
                    teams.setStatus(poolMainObject.getTeams().get(j).getStatus());
                    teams.setW(poolMainObject.getTeams().get(j).getW());
                    teams.setL(poolMainObject.getTeams().get(j).getL());
                    teams.setT(poolMainObject.getTeams().get(j).getT());
                    teams.setPoints(poolMainObject.getTeams().get(j).getPoints());
                    teams.setEventSportId(eventSpotId);
                    teams.setOvertime(poolMainObject.getTeams().get(j).getOvertime());
                    teams.setPaneltykick(poolMainObject.getTeams().get(j).getPaneltykick());
                    teams.setGoalfor(poolMainObject.getTeams().get(j).getGoalfor());
                    teams.setGoalagainst(poolMainObject.getTeams().get(j).getGoalagainst());
                    teams.setGoaldifference(poolMainObject.getTeams().get(j).getGoaldifference());
                    teams.setTotal_matches(poolMainObject.getTeams().get(j).getTotal_matches());
                    teams.setImageurl(poolMainObject.getTeams().get(j).getImageurl());
                    teams.setPercentage(poolMainObject.getTeams().get(j).getPercentage());
                    teams.setPs(poolMainObject.getTeams().get(j).getPs());
                    listItems.add(teams);
                }
            }
        }

    }

    /**
     * Ad loader callback with the banner image and its link. The image is loaded with Glide into
     * the banner view and slid up into place, and a tap opens the link in
     * EventDetailViewEventWebview. It relies on rootView and context, both set before onCreateView
     * starts the ad request.
     */
    @Override
    public void getADBanner(String imagePath, final String websiteUrl) {

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        ImageView imgBanner = (ImageView) rootView.findViewById(R.id.imgBannerAd);

        Glide.with(context).load(imagePath).into(imgBanner);

        imgBanner.startAnimation(animation);
        imgBanner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", websiteUrl);
                Intent intent = new Intent(getActivity(), EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    /**
     * List form of the ad callback. It does nothing on this screen; only the banner callback
     * changes the view.
     */
    @Override
    public void getADList(ArrayList<AdListData> adlistData) {

    }

    /**
     * Looks up the spinner label in divisions, then posts a standings request for that division.
     * It requests pool-play standings when the has_pool value reads as 1, and the all-standings
     * list otherwise. If several divisions share the name, the last one wins. If none matches, the
     * id and flag stay empty, and the all-standings request goes out with an empty divisionid.
     */
    public void getDivisionId(String divisionName) {
        String divisionId = "";
        String hasPool = "";
        // Indexing divisions with positions from divisionNames relies on both lists having been
        // filled in step.
        for (int i = 0; i < divisionNames.size(); i++) {
            if (divisions.get(i).getName().equals(divisionName)) {
                divisionId = String.valueOf(divisions.get(i).getId());
                hasPool = String.valueOf(divisions.get(i).getHas_pool());
            }

        }

        requestParams = new ArrayList<>();
        requestParams.add(new Pair("eventid", eventId));
        // For example, a division with has_pool 1 sends RESULT_GET_STANDINGS to the pool-play URL.
        // A value of 0, or a null that String.valueOf turns into the text null, sends
        // RESULT_GET_ALLSTANDINGS to the all-standings URL.
        if (hasPool.equals("1")) {
            if (connectionDetector.isConnectingToInternet()) {
                requestParams.add(new Pair("divisionid", divisionId));
                // Uses the stored context, while the else branch uses getActivity(). Both refer to
                // the host activity once onCreate has run.
                AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(this.context.getResources().getString(R.string.please_wait), this.context, requestParams, this, RESULT_GET_STANDINGS, Request.Method.POST, false);
                asyncVolleyRequest.execute(new String[]{Config.poolPlay_url});
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }

        } else {

            if (connectionDetector.isConnectingToInternet()) {
                requestParams.add(new Pair("divisionid", divisionId));
                AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), requestParams, this, RESULT_GET_ALLSTANDINGS, Request.Method.POST, false);
                asyncVolleyRequest.execute(new String[]{Config.allStandings_url});
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Creates the helpers and looks up the views. It must run after rootView is inflated and after
     * onCreate has set context; onCreateView ensures both by calling it right after inflation. The
     * title view belongs to the activity layout, so it is found through getActivity() rather than
     * rootView.
     */
    public void initUI() {
        connectionDetector = new ConnectionDetector(context);
        prefManager = new PrefManager(context);
        adListApi = new AdListAPI(getActivity(), this);
        eventTitle = (TextView) getActivity().findViewById(R.id.eventTitle);
        eventTitle.setText(getActivity().getResources().getString(R.string.leaderboard));
        allStandings = new ArrayList<ScoreBoardAllStandingData>();
        listview_standings = (ListView) rootView.findViewById(R.id.listview_standings);
        layoutFootball = (LinearLayout) rootView.findViewById(R.id.layoutFootball);
        layoutAllEventSpot = (LinearLayout) rootView.findViewById(R.id.layoutAllEventSpot);
        mLlayoutBottom_standings = (LinearLayout) rootView.findViewById(R.id.mLlayoutBottom_standings);
        tvDifference = (TextView) rootView.findViewById(R.id.tvDifference);
        spn_standings_division = (Spinner) rootView.findViewById(R.id.spn_standings_division);
        btn_standings_schedulesScores = (Button) rootView.findViewById(R.id.btn_standings_schedulesScores);
        btn_standings_schedulesScores.setOnClickListener(this);
        // Button visibility comes from the global MyConstants.isScheduleAvailable flag. The same
        // flag decides whether onCreateView wires row taps.
        btn_standings_schedulesScores.setVisibility(MyConstants.isScheduleAvailable ? View.VISIBLE : View.GONE);


    }

    /**
     * Picks the schedule fragment for the schedules button from the sport and score type, logs an
     * analytics event and swaps the container. When no rule matches, for example a null scoreType
     * or a quater score type outside football, currentFragment keeps its earlier value, such as
     * the ScheduleScoreOtherFragment set by the constructor.
     */
    @Override
    public void onClick(View view) {

        // The alpha animation only gives tap feedback on the button.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.alpha);
        switch (view.getId()) {
            case R.id.btn_standings_schedulesScores:
                btn_standings_schedulesScores.startAnimation(animation);
                if (eventSpotId.equals(Utils.event_beachsoccer)) {
                    ScheduleScoreBeachSoccerFragment fragment = new ScheduleScoreBeachSoccerFragment();
                    currentFragment = fragment;

                } else if (eventSpotId.equals(Utils.event_volleyball)) {
                    ScheduleScoreVolleyballQuarterFragment fragment = new ScheduleScoreVolleyballQuarterFragment();
                    currentFragment = fragment;
                } else {
                    if (scoreType != null) {
                        if (scoreType.equalsIgnoreCase("total")) {
                            ScheduleScoreOtherFragment fragment = new ScheduleScoreOtherFragment();
                            currentFragment = fragment;
                        } else if (scoreType.equalsIgnoreCase("halves")) {

                            if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                                ScheduleScoreFootballHalvesFragment fragment = new ScheduleScoreFootballHalvesFragment();
                                currentFragment = fragment;
                            } else {
                                ScheduleScoreOtherHalvesFragment fragment = new ScheduleScoreOtherHalvesFragment();
                                currentFragment = fragment;
                            }
                        } else if (scoreType.equalsIgnoreCase("quater")) {

                            if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                                ScheduleScoreFootballQuarterFragment fragment = new ScheduleScoreFootballQuarterFragment();
                                currentFragment = fragment;
                            }
                        }
                    }
                }

                setAnalyticsEvent(getResources().getString(R.string.schedules_scores));
                replaceFragment(currentFragment);
                break;
        }
    }

    /**
     * Android delivers this to the fragment only when the activity handles the change itself
     * instead of being recreated. Landscape shrinks the bottom bar to 40dp and sets
     * FLAG_FULLSCREEN to hide the status bar; portrait restores both.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLayoutHeight(true);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setLayoutHeight(false);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here to the host activity so that initUI, called later from onCreateView, can use
        // it.
        context = getActivity();
    }

    /**
     * Inflates the layout, reads the arguments, starts the division, ad and analytics calls, and
     * wires the spinner and row listeners. The arguments bundle must exist and carry EVENT_SPOTID
     * and THEMECOLOR, because both are used without null checks.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflator, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflator.inflate(R.layout.fragment_standings, container, false);
        // initUI runs before the arguments are read, so nothing it sets up can depend on eventId
        // or eventSpotId.
        initUI();

        eventId = getArguments().getString("EVENT_ID");
        eventName = getArguments().getString("EVENT_NAME");
        eventSpotId = getArguments().getString("EVENT_SPOTID");
        scoreType = getArguments().getString("EVENT_SCORE_TYPE");
        themeColor = getArguments().getString("THEMECOLOR");
        eventMethod = getArguments().getString("EVENT_METHOD");
        fragmentName = getArguments().getString("FRAGMENT_NAME");

        // An explicit FRAGMENT_NAME replaces the constructor's default schedule target. Names are
        // compared ignoring case, and an unknown name leaves the default in place.
        if (fragmentName != null) {

            if (fragmentName.equalsIgnoreCase("ScheduleScoreOtherFragment")) {
                ScheduleScoreOtherFragment fragment = new ScheduleScoreOtherFragment();
                currentFragment = fragment;

            } else if (fragmentName.equalsIgnoreCase("ScheduleScoreBeachSoccerFragment")) {
                ScheduleScoreBeachSoccerFragment fragment = new ScheduleScoreBeachSoccerFragment();
                currentFragment = fragment;
            } else if (fragmentName.equalsIgnoreCase("ScheduleScoreFootballQuarterFragment")) {
                ScheduleScoreFootballQuarterFragment fragment = new ScheduleScoreFootballQuarterFragment();
                currentFragment = fragment;
            } else if (fragmentName.equalsIgnoreCase("ScheduleScoreFootballHalvesFragment")) {
                ScheduleScoreFootballHalvesFragment fragment = new ScheduleScoreFootballHalvesFragment();
                currentFragment = fragment;
            } else if (fragmentName.equalsIgnoreCase("ScheduleScoreOtherHalvesFragment")) {
                ScheduleScoreOtherHalvesFragment fragment = new ScheduleScoreOtherHalvesFragment();
                currentFragment = fragment;
            } else if (fragmentName.equalsIgnoreCase("ScheduleScoreVolleyballQuarterFragment")) {
                ScheduleScoreVolleyballQuarterFragment fragment = new ScheduleScoreVolleyballQuarterFragment();
                currentFragment = fragment;
            }
        }


        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("ISPLAYOFF")) {
                arguments.getString("ISPLAYOFF");
            }
            // PLAY_OFF replaces the default "false", and replaceFragment forwards it to the
            // schedule fragment.
            if (arguments.containsKey("PLAY_OFF")) {
                playOff = arguments.getString("PLAY_OFF");
            }
        }

        // Background tint lists need API 21. Color.parseColor needs themeColor in a form it
        // accepts, such as #RRGGBB.
        if (Build.VERSION.SDK_INT >= 21) {
            btn_standings_schedulesScores.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
        }
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.standings_screen) + eventName, "StandingsFragment");
        // Requests this screen's ad. The reply arrives through getADBanner or getADList.
        adListApi.apiCallAdList("Standings", prefManager.getUserId(), eventId);

        // Called directly so the orientation rule in setUserVisibleHint applies as soon as the
        // view exists, now that eventSpotId is known.
        setUserVisibleHint(true);

        // Chooses the difference column label: PD, GD or RD depending on the sport. These
        // constants come from com.lanlenor.eventmapwizard.ws.Utils, not from the utilities Utils used
        // elsewhere in this class.
        if (eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_football) ||
                eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_flagFootball) ||
                eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_ultimate) ||
                eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_beach_ultimate) ||
                eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_volleyball) ||
                eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_other) ||
                eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_basketball)) {
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(context.getResources().getString(R.string.pd));
        } else if (eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_soccer) || eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_beach_soccer)) {
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(context.getResources().getString(R.string.gd));
        } else if (eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_softball) ||
                eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_baseball)) {
            tvDifference.setVisibility(View.VISIBLE);
            tvDifference.setText(context.getResources().getString(R.string.rd));
        } else {
            // INVISIBLE rather than GONE keeps the label's space in its layout.
            tvDifference.setVisibility(View.INVISIBLE);
        }

        // First network step: loads the divisions for the event. The reply, under
        // RESULT_GET_DIVISION_POOL, fills the spinner and starts the first standings request.
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair("eventid", eventId));
            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(this.context.getResources().getString(R.string.please_wait), this.context, requestParams, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false);
            asyncVolleyRequest.execute(new String[]{Config.divisionpool_url});

        } else {
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }


        // Each spinner selection requests standings for the newly selected division name.
        spn_standings_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                getDivisionId(getDivisionSpinner(StandingsFragment.this).getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Row taps are wired only when schedules exist. The tapped row is cast to
        // ScoreBoardAllStandingData, the type held in allStandings. The target schedule activity
        // is chosen by the same sport and score type rules as onClick, and each receives the event
        // id, team id, team name and theme colour.
        if (MyConstants.isScheduleAvailable) {
            listview_standings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemClicked,
                                        int position, long id) {

                    try {
                        ScoreBoardAllStandingData obj_itemDetails = (ScoreBoardAllStandingData) parent.getItemAtPosition(position);

                        if (eventSpotId.equals(Utils.event_beachsoccer)) {
                            Intent intent = new Intent(context, ViewScheduleBeachSoccerActivity.class);
                            intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                            intent.putExtra("EVENT_ID", eventId);
                            intent.putExtra("TEAM_ID", String.valueOf(obj_itemDetails.getId()));
                            intent.putExtra("TEAM_NAME", obj_itemDetails.getName());
                            intent.putExtra("THEMECOLOR", themeColor);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else if (eventSpotId.equals(Utils.event_volleyball)) {
                            Intent intent = new Intent(context, ViewScheduleVolleyballQuarterActivity.class);
                            intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                            intent.putExtra("EVENT_ID", eventId);
                            intent.putExtra("TEAM_ID", String.valueOf(obj_itemDetails.getId()));
                            intent.putExtra("TEAM_NAME", obj_itemDetails.getName());
                            intent.putExtra("SCORE_TYPE_VOLLEYBALL", scoreType);
                            intent.putExtra("THEMECOLOR", themeColor);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        } else {

                            // scoreType is read here without a null check. A null value raises the
                            // NullPointerException caught below, so the tap only logs it.
                            if (scoreType.equalsIgnoreCase("total")) {
                                Intent intent = new Intent(context, ViewScheduleOtherActivity.class);
                                intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                intent.putExtra("EVENT_ID", eventId);
                                intent.putExtra("TEAM_ID", String.valueOf(obj_itemDetails.getId()));
                                intent.putExtra("TEAM_NAME", obj_itemDetails.getName());
                                intent.putExtra("THEMECOLOR", themeColor);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            } else if (scoreType.equalsIgnoreCase("halves")) {

                                if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                                    Intent intent = new Intent(context, ViewScheduleFootballHalvesActivity.class);
                                    intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                    intent.putExtra("EVENT_ID", eventId);
                                    intent.putExtra("TEAM_ID", String.valueOf(obj_itemDetails.getId()));
                                    intent.putExtra("TEAM_NAME", obj_itemDetails.getName());
                                    intent.putExtra("THEMECOLOR", themeColor);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                } else {
                                    Intent intent = new Intent(context, ViewScheduleOtherHalvesActivity.class);
                                    intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                    intent.putExtra("EVENT_ID", eventId);
                                    intent.putExtra("TEAM_ID", String.valueOf(obj_itemDetails.getId()));
                                    intent.putExtra("TEAM_NAME", obj_itemDetails.getName());
                                    intent.putExtra("THEMECOLOR", themeColor);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }

                            } else if (scoreType.equalsIgnoreCase("quater")) {

                                // A quater score type opens a schedule only for football and flag
                                // football; other sports get no activity.
                                if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                                    Intent intent = new Intent(context, ViewScheduleFootballQuarterActivity.class);
                                    intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                                    intent.putExtra("EVENT_ID", eventId);
                                    intent.putExtra("TEAM_ID", String.valueOf(obj_itemDetails.getId()));
                                    intent.putExtra("TEAM_NAME", obj_itemDetails.getName());
                                    intent.putExtra("THEMECOLOR", themeColor);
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
        }


        return rootView;
    }

    /**
     * Records a screen view each time the fragment resumes, in addition to the screen tracking
     * done once in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Fragment Standings");
    }

    /**
     * Logs a named analytics event with the user's name, or the guest label when none is stored,
     * plus the event name. The parameter shadows the eventName field: the logged event is named by
     * the argument, while the bundle carries this.eventName.
     */
    public void setAnalyticsEvent(String eventName) {
        Bundle params = new Bundle();

        String getName = prefManager.getUserName();
        if (TextUtils.isEmpty(getName)) {
            getName = getResources().getString(R.string.guest_user);
        }
        params.putString(getResources().getString(R.string.username_event), getName);
        params.putString(getResources().getString(R.string.eventname_event), this.eventName);
        MyApplication.setLogEvent(eventName, params);
    }

    /**
     * Landscape pins the bottom bar at 40dp converted to pixels; at density 2.0 that is 80 px
     * after the int cast truncates. Portrait returns the bar to WRAP_CONTENT. The params object is
     * set back on the view so it lays out again.
     */
    public void setLayoutHeight(boolean isLandScape) {
        if (isLandScape) {
            ViewGroup.LayoutParams params = mLlayoutBottom_standings.getLayoutParams();
            int newHeightDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            params.height = newHeightDimension;
            mLlayoutBottom_standings.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = mLlayoutBottom_standings.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mLlayoutBottom_standings.setLayoutParams(params);
        }

    }

    /**
     * When the fragment becomes visible while attached, this allows rotation for beach soccer,
     * football and flag football, and locks every other sport to portrait. Before onCreateView
     * reads the arguments, eventSpotId is empty, which matches none of the three sports, so the
     * screen is locked to portrait.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Activity activity = getActivity();
        if (isVisibleToUser) {
            // A null activity means the fragment is not attached yet, so there is no window to
            // change.
            if (activity != null) {

                if (eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_beach_soccer) || eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_football) || eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_flagFootball)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        }
    }
}
