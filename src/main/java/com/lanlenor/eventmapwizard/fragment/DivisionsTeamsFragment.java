/*
 * Lists an event's divisions and opens a scoreboard screen for the division the user taps. When
 * the view is created, initUI binds the views and builds the helpers. The fragment then reads the
 * event arguments, asks for an ad banner and, if online, posts the event id to the division-pool
 * endpoint. completeTask parses the reply into divisions and allPools and attaches the list
 * adapter, and getADBanner shows the returned banner. A tap passes the event arguments plus that
 * division's id and name to one of two activities, chosen by the event spot id.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.activity.ScoreBoardActivity;
import com.lanlenor.eventmapwizard.activity.ScoreBoardBeachSoccerActivity;
import com.lanlenor.eventmapwizard.adapter.ScoreBoardAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardMainObjectBean;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class DivisionsTeamsFragment extends Fragment implements CompleteTaskListner1, ADListListner {
    /**
     * Request code passed to AsyncVolleyRequest and matched in completeTask's switch to route the
     * division-pool reply.
     */
    public final int RESULT_GET_DIVISION_POOL = 0;
    public View rootView;
    public String eventId;
    public String eventName;
    public String eventSpotId;
    public String eventMethod;
    public String eventScoreType;
    public String themeColor;
    /**
     * Filled by completeTask in reply order and handed to the adapter, so a list row's position is
     * also its index here for the click handler.
     */
    public ArrayList<ScoreBoardData> divisions;
    /**
     * Flat id/name copies of every pool across all divisions, in division order; for example,
     * divisions with 3 and 2 pools give 5 entries.
     */
    public ArrayList<ScoreBoardPools> allPools;
    public Boolean success;
    public AdListAPI adListAPI;
    /**
     * Body pairs for the POST; onCreateView adds the eventid pair just before sending.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    public ConnectionDetector connectionDetector;
    public PrefManager prefManager;
    /**
     * Set in onCreate from getActivity, so initUI and onCreateView, which run later in the
     * lifecycle, can use it.
     */
    public Context context;
    private TextView eventTitle;
    private TextView txt_scoreboard_nodivision;
    private View view_scoreboard;
    private ListView listview_ScoreBoard;
    private LinearLayout layout_map;

    public DivisionsTeamsFragment() {
    }

    @Override
    public void completeTask(String result, int request_code) {
        switch (request_code) {
            case RESULT_GET_DIVISION_POOL:
                try {

                    // Dates in the reply are parsed with the app's API date format.
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardMainObjectBean scoreBoardMainObjectBean = gson.fromJson(result, ScoreBoardMainObjectBean.class);

                    // success is a Boolean; if the reply lacks it or data, the check below throws
                    // NullPointerException, which the catch swallows and leaves the list as it
                    // was.
                    success = scoreBoardMainObjectBean.getSuccess();

                    if ((success) && scoreBoardMainObjectBean.getData().size() > 0) {

                        // Each parsed division is copied into a fresh ScoreBoardData holding only
                        // id, name, has_pool and pools.
                        for (int divisionListIndex = 0; divisionListIndex < scoreBoardMainObjectBean.getData().size(); divisionListIndex++) {
                            ScoreBoardData scoreBoardData = new ScoreBoardData();
                            scoreBoardData.setId(scoreBoardMainObjectBean.getData().get(divisionListIndex).getId());
                            scoreBoardData.setName(scoreBoardMainObjectBean.getData().get(divisionListIndex).getName());
                            scoreBoardData.setHas_pool(scoreBoardMainObjectBean.getData().get(divisionListIndex).getHas_pool());
                            scoreBoardData.setPools(scoreBoardMainObjectBean.getData().get(divisionListIndex).getPools());

                            // A division with a null pools list throws here and stops the loop;
                            // divisions already added stay and are still shown below.
                            for (int poolListIndex = 0; poolListIndex < scoreBoardData.getPools().size(); poolListIndex++) {
                                ScoreBoardPools scoreBoardPools = new ScoreBoardPools();
                                scoreBoardPools.setId(scoreBoardData.getPools().get(poolListIndex).getId());
                                scoreBoardPools.setName(scoreBoardData.getPools().get(poolListIndex).getName());
                                allPools.add(scoreBoardPools);
                            }
                            divisions.add(scoreBoardData);

                        }
                    } else {
                        scoreBoardMainObjectBean.getMessage();
                        // A failed reply or an empty data list shows the empty-state text and its
                        // view instead of rows.
                        txt_scoreboard_nodivision.setVisibility(View.VISIBLE);
                        view_scoreboard.setVisibility(View.VISIBLE);
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }

                // Runs after the try as well, so any divisions parsed before an exception still
                // reach the list.
                if (divisions.size() > 0) {
                    ScoreBoardAdapter scoreBoardAdapter = new ScoreBoardAdapter(getActivity(), divisions);
                    listview_ScoreBoard.setAdapter(scoreBoardAdapter);

                }
                break;
        }

    }

    @Override
    public void getADList(ArrayList<AdListData> banners) {
    }

    @Override
    public void getADBanner(final String imageUrl, final String websiteUrl) {
        // The banner slides up as the image loads, and a tap opens its link.
        Animation animBannerUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        ImageView imgBannerAd = rootView.findViewById(R.id.imgBannerAd);
        // Loaded through the context field set in onCreate.
        Glide.with(context).load(imageUrl).into(imgBannerAd);
        imgBannerAd.startAnimation(animBannerUp);
        imgBannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The target page URL goes to the web view activity under the WEBSITEURL key.
                bundle.putString("WEBSITEURL", websiteUrl);
                Intent mIntent = new Intent(getActivity(), EventDetailViewEventWebview.class);
                mIntent.putExtras(bundle);
                getActivity().startActivity(mIntent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);


            }
        });
    }

    /**
     * Needs rootView already inflated and context set, so it is called from onCreateView.
     * eventTitle and layout_map are looked up in the host activity's layout, not the fragment's:
     * the title is set to the divisions string and the map area is hidden.
     */
    public void initUI() {

        adListAPI = new AdListAPI(getActivity(), this);

        connectionDetector = new ConnectionDetector(context);
        prefManager = new PrefManager(context);

        // Both lists are created anew on each call, and completeTask appends to them.
        divisions = new ArrayList<>();
        allPools = new ArrayList<>();

        eventTitle = getActivity().findViewById(R.id.eventTitle);
        eventTitle.setText(getActivity().getResources().getString(R.string.divisions));

        layout_map = getActivity().findViewById(R.id.layout_map);
        layout_map.setVisibility(View.GONE);

        listview_ScoreBoard = rootView.findViewById(R.id.listview_ScoreBoard);
        txt_scoreboard_nodivision = rootView.findViewById(R.id.txt_scoreboard_nodivision);
        view_scoreboard = rootView.findViewById(R.id.view_scoreboard);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scoreboard, container, false);
        // Calls the override below, which locks the host activity to portrait.
        setUserVisibleHint(true);

        initUI();
        // The caller must supply an arguments bundle with these keys; without one getArguments
        // returns null and this line throws.
        eventId = getArguments().getString("EVENT_ID");
        eventName = getArguments().getString("EVENT_NAME");
        eventSpotId = getArguments().getString("EVENT_SPOTID");
        eventMethod = getArguments().getString("EVENT_METHOD");
        eventScoreType = getArguments().getString("EVENT_SCORE_TYPE");

        themeColor = getArguments().getString("THEMECOLOR");

        // The screen name sent to tracking is the divisions label followed by the event name.
        MyApplication.setScreenTracking(getActivity(),getResources().getString(R.string.divisiions_screen)+eventName,"DivisionsTeamsFragment");
        // Sent whether or not the device is online; the banner arrives through getADBanner.
        adListAPI.apiCallAdList("Divisions",prefManager.getUserId(),eventId);

        // Offline, only a toast is shown: no request is made and the list stays empty.
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<>("eventid", eventId));
            // Shows the please-wait text while the POST runs, and replies to completeTask with
            // RESULT_GET_DIVISION_POOL.
            AsyncVolleyRequest request = new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, requestParams, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false);
            request.execute(Config.divisionpool_url);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }


        listview_ScoreBoard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A null eventSpotId would throw here on the first tap. Beach soccer events open
                // their own scoreboard activity without a transition animation.
                if (eventSpotId.equals(Utils.event_beachsoccer)) {
                    Intent intent = new Intent(getActivity(), ScoreBoardBeachSoccerActivity.class);
                    intent.putExtra("EVENT_ID", eventId);
                    intent.putExtra("EVENT_NAME", eventName);
                    intent.putExtra("EVENT_SPOTID", eventSpotId);
                    intent.putExtra("EVENT_SCORE_TYPE", eventScoreType);
                    // The division id and name are sent as strings via String.valueOf, whatever
                    // their stored types.
                    intent.putExtra("DIVISION_ID", String.valueOf(divisions.get(position).getId()));
                    intent.putExtra("DIVISION_NAME", String.valueOf(divisions.get(position).getName()));
                    intent.putExtra("THEMECOLOR", themeColor);
                    startActivity(intent);

                } else {
                    // Other events also get the division's has_pool flag and the event method, and
                    // the screen change uses the slide animations.
                    Bundle bundle = new Bundle();
                    bundle.putString("EVENT_ID", eventId);
                    bundle.putString("EVENT_NAME", eventName);
                    bundle.putString("EVENT_SPOTID", eventSpotId);
                    bundle.putString("EVENT_SPOTID", eventSpotId);
                    bundle.putString("DIVISION_ID", String.valueOf(divisions.get(position).getId()));
                    bundle.putString("DIVISION_NAME", String.valueOf(divisions.get(position).getName()));
                    bundle.putString("DIVISION_HASPOOL", divisions.get(position).getHas_pool());
                    bundle.putString("EVENT_METHOD", eventMethod);
                    bundle.putString("EVENT_SCORE_TYPE", eventScoreType);
                    bundle.putString("THEMECOLOR", themeColor);
                    Intent mIntent = new Intent(context, ScoreBoardActivity.class);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }


            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only on the first display.
        MyApplication.getInstance().trackScreenView("Fragment DivisionsTeams");

    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);
        // getActivity is null while the fragment is detached, so the orientation lock is applied
        // only when a host activity exists.
        if (isFragmentVisible_) {
            final Activity context = getActivity();
            if (context != null) {
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

}
