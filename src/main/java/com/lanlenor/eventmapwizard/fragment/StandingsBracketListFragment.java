/*
 * Lists the brackets of one event division fetched from the server, opens a standings screen for a
 * tapped bracket, and opens a schedule screen from a bottom button. onCreate keeps the hosting
 * activity as context. onCreateView inflates the layout, binds views through initUI, reads the
 * fragment arguments and sends a GET request through AsyncVolleyRequest with this fragment as its
 * listener. The response comes back in completeTask, which parses it with Gson, keeps brackets of
 * type "0" or "1" and hands them to a BracketPlayListStandingsAdapter. The button's target
 * activity depends on the event's sport id and score type.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.lanlenor.eventmapwizard.adapter.BracketPlayListStandingsAdapter;
import com.lanlenor.eventmapwizard.bean.GetBracketMainObject;
import com.lanlenor.eventmapwizard.bean.GetBracketsData;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.manageevents.scheduling.StandingsPoolPlayActivity;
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
 * Implements CompleteTaskListner1 so that AsyncVolleyRequest can deliver its response to
 * completeTask, and OnClickListener for the schedule button.
 */
public class StandingsBracketListFragment extends Fragment implements View.OnClickListener, CompleteTaskListner1 {

    public Context context;
    public View rootView;
    public ConnectionDetector connectionDetector;
    /**
     * Filled from the fragment arguments in onCreateView. If reading the arguments throws, any
     * field not yet reached stays null.
     */
    public String eventId, eventName, eventSpotId, divisionId, themeColor, eventScoreType;
    /**
     * Request code passed to AsyncVolleyRequest and compared in completeTask to choose how the
     * response is handled.
     */
    public final int RESULT_GET_BRACKETS = 0;
    /**
     * Never filled here. The GET request carries all of its data in the URL query instead.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * Set from the optional "ISPLAYOFF" argument. Only "1", in any letter case, adds the playoff
     * parameter to the request URL.
     */
    public String playoffFlag = "";
    public PrefManager prefManager;
    private LinearLayout mLlayoutBottomButtons;
    private ListView listview_scoreboard_poolplay;
    private Button btn_poolplay_schedulesScores;
    private ImageView scoreboard_refresh;


    @Override
    public void completeTask(String resultJsonString, final int requestType) {
        // Responses with any other request code are ignored.
        if (requestType == RESULT_GET_BRACKETS) {
            ArrayList<GetBracketsData> bracketsList = new ArrayList<>();
            try {
                // Uses the shared API date format so that date fields in the response parse the
                // same way as elsewhere in the app.
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                GetBracketMainObject mainObject = gson.fromJson(resultJsonString, GetBracketMainObject.class);
                boolean success = mainObject.getSuccess();
                String message = mainObject.getMessage();

                // The else branch also runs when success is true but data is null or empty. In
                // that case the server message is toasted and the list keeps whatever it showed
                // before.
                if (success && mainObject.getData() != null && mainObject.getData().size() > 0) {
                    for (int i = 0; i < mainObject.getData().size(); i++) {
                        // Each entry is copied field by field into a new GetBracketsData before
                        // filtering.
                        GetBracketsData getBracketsData = new GetBracketsData();
                        getBracketsData.setId(mainObject.getData().get(i).getId());
                        getBracketsData.setUrl(mainObject.getData().get(i).getUrl());
                        getBracketsData.setName(mainObject.getData().get(i).getName());
                        getBracketsData.setType(mainObject.getData().get(i).getType());
                        getBracketsData.setIsPublish(mainObject.getData().get(i).getIsPublish());
                        getBracketsData.setBracket_type(mainObject.getData().get(i).getBracket_type());
                        // Only bracket types "0" and "1" are listed. For example, data with types
                        // "0", "2" and "1" yields two rows.
                        if (mainObject.getData().get(i).getBracket_type().equals("0") ||
                                mainObject.getData().get(i).getBracket_type().equals("1")) {
                            bracketsList.add(getBracketsData);
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                // The adapter is replaced only when at least one bracket passes the filter.
                if (bracketsList != null && bracketsList.size() > 0) {
                    BracketPlayListStandingsAdapter adapter = new BracketPlayListStandingsAdapter(getActivity(), bracketsList);
                    listview_scoreboard_poolplay.setAdapter(adapter);
                }
            } catch (NullPointerException | JsonParseException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Initialize view and variables
     */
    public void initUI() {
        // Relies on context having been set in onCreate, so this method must run after it.
        connectionDetector = new ConnectionDetector(context);
        prefManager = new PrefManager(context);
        listview_scoreboard_poolplay = rootView.findViewById(R.id.listview_scoreboard_poolplay);
        mLlayoutBottomButtons = rootView.findViewById(R.id.mLlayoutBottomButtons);
        btn_poolplay_schedulesScores = rootView.findViewById(R.id.btn_poolplay_schedulesScores);
        btn_poolplay_schedulesScores.setOnClickListener(this);
        // The flag is read only once, when the view is built. Later changes to it do not show or
        // hide the button.
        if (MyConstants.isScheduleAvailable) {
            btn_poolplay_schedulesScores.setVisibility(View.VISIBLE);
        } else {
            btn_poolplay_schedulesScores.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        AnimationUtils.loadAnimation(context, R.anim.alpha);
        // Defaults to sending ISPOOLPLAY="0". Only the volleyball branch switches the key to
        // SCORE_TYPE_VOLLEYBALL and the value to the event's score type.
        String extraValue = "0", extraKeyValue = "ISPOOLPLAY";
        switch (view.getId()) {
            case R.id.btn_poolplay_schedulesScores:
                // Beach soccer and volleyball are matched by sport id first. Every other sport is
                // routed by its score type below.
                if (eventSpotId.equals(Utils.event_beachsoccer)) {
                    intent = new Intent(getActivity(), ViewScheduleBeachSoccerActivity.class);
                    intent.putExtra("SCOREBOARD_TYPE", "beachScoreEvent");
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_NAME", eventName);
                } else if (eventSpotId.equals(Utils.event_volleyball)) {
                    intent = new Intent(context, ViewScheduleVolleyballQuarterActivity.class);
                    extraValue = eventScoreType;
                    extraKeyValue = "SCORE_TYPE_VOLLEYBALL";
                    intent.putExtra("SCOREBOARD_TYPE", "beachScoreEvent");
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_NAME", eventName);
                    intent.putExtra("ISPOOLPLAY", "0");
                } else {
                    // "total" opens ViewScheduleOtherActivity for any sport. "halves" picks the
                    // football screen for football or flag football and the generic halves screen
                    // otherwise.
                    if (eventScoreType.equalsIgnoreCase("total")) {
                        intent = new Intent(context, ViewScheduleOtherActivity.class);
                    } else if (eventScoreType.equalsIgnoreCase("halves")) {
                        if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                            intent = new Intent(context, ViewScheduleFootballHalvesActivity.class);
                        } else {
                            intent = new Intent(context, ViewScheduleOtherHalvesActivity.class);
                        }
                    } else if (eventScoreType.equalsIgnoreCase("quater")) {
                        if (eventSpotId.equals(Utils.event_football) || eventSpotId.equals(Utils.event_flagFootball)) {
                            intent = new Intent(context, ViewScheduleFootballQuarterActivity.class);
                        } else {
                            // Quarter scoring has a screen only for football and flag football.
                            // For other sports the click does nothing.
                            return;
                        }
                    } else {
                        // An unrecognised score type also leaves the click without effect.
                        return;
                    }
                    intent.putExtra("SCOREBOARD_TYPE", "beachScoreEvent");
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_NAME", eventName);
                }
                // For example, a volleyball event with score type "quater" ends up with both
                // ISPOOLPLAY="0" and SCORE_TYPE_VOLLEYBALL="quater".
                intent.putExtra(extraKeyValue, extraValue);
                intent.putExtra("THEMECOLOR", themeColor);
                startActivity(intent);
                // The slide transition has to be set right after startActivity to apply to that
                // launch.
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int currentOrientation = newConfig.orientation;
        // Landscape fixes the bottom bar at 40dp. Portrait and any other orientation restore
        // wrap_content.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setTabLayoutHeight(true);
        } else {
            setTabLayoutHeight(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for initUI, onClick and the constructors of helper objects. It is the hosting
        // activity, not the application context.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_standing_bracket_list, container, false);
        // Binds the views before the arguments are read, because the button's background colour is
        // set below.
        initUI();
        try {
            // Any exception in this block, such as missing arguments, is printed. The fields read
            // before the failure keep their values and the rest stay as they were.
            eventId = getArguments().getString("EVENT_ID");
            eventName = getArguments().getString("EVENT_NAME");
            eventSpotId = getArguments().getString("EVENT_SPOTID");
            divisionId = getArguments().getString("DIVISION_ID");
            // The division name is read but its value is discarded.
            getArguments().getString("DIVISION_NAME");
            themeColor = getArguments().getString("THEMECOLOR");
            eventScoreType = getArguments().getString("EVENT_SCORE_TYPE");
            Bundle extras = getArguments();
            if (extras != null) {
                if (extras.containsKey("ISPLAYOFF"))
                    playoffFlag = extras.getString("ISPLAYOFF");
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // Color.parseColor needs a colour string such as "#RRGGBB". The theme colour argument has
        // to be in a form it accepts.
        btn_poolplay_schedulesScores.setBackgroundColor(Color.parseColor(themeColor));
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.bracketlist_screen) + eventName, "StandingsBracketListFragment");
        if (connectionDetector.isConnectingToInternet()) {
            // The query joins the event id, division id and stored token, with fixed type=division
            // and ispublicside=1 parameters.
            String getBracketURL = Config.getBrackets_url + "?eventid=" + eventId + "&&id=" + divisionId +
                    "&&token=" + prefManager.getToken() + "&&type=division&&ispublicside=1";
            if (!TextUtils.isEmpty(playoffFlag) && playoffFlag.equalsIgnoreCase("1"))
                getBracketURL = getBracketURL + "&&isspeplayoff=1";
            // This fragment is passed as the listener together with RESULT_GET_BRACKETS, so
            // completeTask receives the response through its first branch.
            new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), requestParams, StandingsBracketListFragment.this,
                    RESULT_GET_BRACKETS, Request.Method.GET, false).execute(getBracketURL);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        // The listener is attached even when offline, but rows appear only after completeTask sets
        // an adapter.
        listview_scoreboard_poolplay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Each adapter item is a GetBracketsData. Its id is turned into a string for
                    // the BRACKET_ID extra.
                    GetBracketsData bracketsData = (GetBracketsData) parent.getItemAtPosition(position);
                    Intent it = new Intent(getActivity(), StandingsPoolPlayActivity.class);
                    it.putExtra("EVENT_ID", eventId);
                    it.putExtra("EVENT_SPOTID", eventSpotId);
                    it.putExtra("BRACKET_ID", String.valueOf(bracketsData.getId()));
                    it.putExtra("EVENT_SCORE_TYPE", eventScoreType);
                    it.putExtra("THEMECOLOR", themeColor);
                    startActivity(it);
                    requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (NullPointerException ignored) {
                    ignored.printStackTrace();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a fixed screen name on every resume, separate from the event-specific name sent
        // in onCreateView.
        MyApplication.getInstance().trackScreenView("Fragment Standings BracketPlay");
    }

    public void setTabLayoutHeight(boolean isLandScapeMode) {
        ViewGroup.LayoutParams mParam = mLlayoutBottomButtons.getLayoutParams();
        // applyDimension turns 40dp into pixels for the current screen density. For example, a
        // density of 2.0 gives 80 px.
        int dimen = isLandScapeMode ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        mParam.height = dimen;
        mLlayoutBottomButtons.setLayoutParams(mParam);
    }
}
