/*
 * Shows an event's standings as a division spinner above two tabs, pool play and bracket play,
 * which swap a child fragment in a shared container. onCreateView reads the event arguments and
 * builds the tabs. It posts a division-pool request, and completeTask parses the reply into the
 * parallel lists divisionNames and divisionData, then fills the spinner. Picking a division or a
 * tab builds a FragmentStandingPoolPlay or StandingsBracketListFragment with the current event and
 * division, and commits it with the child fragment manager. A banner from AdListAPI opens a web
 * view when tapped, and screen orientation is locked to portrait except for three sport ids.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class StandingsTournamentFragment extends Fragment implements TabLayout.OnTabSelectedListener,ADListListner,CompleteTaskListner1 {
    public StandingsBracketListFragment bracketFragment ;
    public FragmentStandingPoolPlay poolPlayFragment;
    public Context context;

    private TabLayout tablayout_standings;
    private View rootView;
    private Spinner spn_standings_division;
    /**
     * Request code handed to AsyncVolleyRequest; completeTask only acts on replies carrying this
     * code.
     */
    public final int RESULT_GET_DIVISION_POOL = 0;
    private Bundle bundle;
    private  FragmentManager fManager;
    private FragmentTransaction fTransaction;
    public ConnectionDetector connectionDetector;
    public AdListAPI adListApi;
    public PrefManager prefManager;
    private TextView eventTitle,scoreboard_title;
    public String eventName;
    public String eventId;
    public String eventSpotId;
    public String scoreType;
    public String playoffFlag = "";
    /**
     * Parallel to divisionNames: completeTask appends to both lists together, so index i names and
     * describes the same division, and spinner position i maps to divisionData.get(i).
     */
    public ArrayList<ScoreBoardData> divisionData = new ArrayList<>();
    public ArrayList<String> divisionNames = new ArrayList<>();
    public String themeColor;
    /**
     * Holds the tab title views in tab order, 0 for pool play and 1 for bracket play, so tab
     * colors can be set by index.
     */
    private final ArrayList<TextView> listTextView = new ArrayList<>();
    public List<Pair<String,String>> requestParams = new ArrayList<>();

    public StandingsTournamentFragment() {
        // Required empty public constructor
    }
    /**
     * Static accessor used by the anonymous spinner listener to reach the private tab layout
     * through the outer instance.
     */
    public static TabLayout getTabLayout(StandingsTournamentFragment target){
        return target.tablayout_standings;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_standings_tournament, container, false);

        try {
            // Any failure here, such as missing arguments or a themeColor that Color.parseColor
            // rejects, is caught below, and the rest of onCreateView still runs.
            eventId = getArguments().getString("EVENT_ID");
            eventName = getArguments().getString("EVENT_NAME");
            eventSpotId = getArguments().getString("EVENT_SPOTID");
            scoreType = getArguments().getString("EVENT_SCORE_TYPE");
            themeColor = getArguments().getString("THEMECOLOR");
            initUI();
            tablayout_standings.setSelectedTabIndicatorColor(Color.parseColor(themeColor));
            MyApplication.setScreenTracking(getActivity(),getResources().getString(R.string.standings_screen) + eventName,"StandingsTournamentFragment");
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                if(bundle.containsKey("ISPLAYOFF")){
                    // playoffFlag keeps its "" default when ISPLAYOFF is absent, and it is later
                    // forwarded to every child fragment.
                    playoffFlag = bundle.getString("ISPLAYOFF");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applies the orientation rule right away, using eventSpotId read above.
        setUserVisibleHint(true);

        if (connectionDetector.isConnectingToInternet()) {
            // eventid is always sent. isspeplayoff=1 is added only when playoffFlag equals "1"
            // ignoring case, so "0", "" or any other value sends only eventid.
            requestParams.add(new Pair("eventid", eventId));
            if (!TextUtils.isEmpty(playoffFlag)) {
                if(playoffFlag.equalsIgnoreCase("1")) {
                    requestParams.add(new Pair("isspeplayoff", "1"));
                }
            }
            AsyncVolleyRequest getDivisionPool = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), context, requestParams, StandingsTournamentFragment.this, RESULT_GET_DIVISION_POOL,Request.Method.POST,false);
            getDivisionPool.execute(Config.divisionpool_url);
        } else {
            Toast.makeText(context, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Once completeTask sets the adapter, the spinner's first selection also lands here, and
        // that builds the first child fragment. Before that the container stays empty.
        spn_standings_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String has_pool = divisionData.get(position).getHas_pool();
                // A has_pool of "0" forces the pool play path and hides the tabs, because the
                // division has no bracket choice to offer. Any other value shows the tabs and
                // reloads whichever tab is selected.
                if(has_pool.equalsIgnoreCase("0")){
                    setStandingsTab(0, has_pool);
                    getTabLayout(StandingsTournamentFragment.this).setVisibility(View.GONE);
                }else{
                    getTabLayout(StandingsTournamentFragment.this).setVisibility(View.VISIBLE);
                    setStandingsTab(getTabLayout(StandingsTournamentFragment.this).getSelectedTabPosition(), has_pool);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //apicall for Score Board Banner
        adListApi.apiCallAdList("ScoreBoard", prefManager.getUserId(), eventId);

        return rootView;
    }

    /**
     * Must run after rootView is inflated and themeColor is read. It creates the helpers used
     * later in onCreateView, such as connectionDetector and adListApi, and sets the activity-level
     * eventTitle view.
     */
    public void initUI() {
        connectionDetector = new ConnectionDetector(context);
        prefManager = new PrefManager(context);
        adListApi = new AdListAPI(getActivity(), this);
        eventTitle = getActivity().findViewById(R.id.eventTitle);
        eventTitle.setText(getActivity().getResources().getString(R.string.leaderboard));
        tablayout_standings = (TabLayout) rootView.findViewById(R.id.tablayout_standings);
        spn_standings_division = (Spinner) rootView.findViewById(R.id.spn_standings_division);

        tablayout_standings.addTab(tablayout_standings.newTab().setText(getResources().getString(R.string.pool_play)));
        tablayout_standings.addTab(tablayout_standings.newTab().setText(getResources().getString(R.string.bracket_play)));

        tablayout_standings.setTabTextColors(getResources().getColor(R.color.black_color), Color.parseColor(themeColor));
        tablayout_standings.setSelectedTabIndicatorColor(Color.parseColor(themeColor));

        // Replaces each tab's default view with tab_layout. Only tab 0 hides view_eventdetail and
        // starts in the theme color, matching the selection made just below.
        for (int i = 0; i < tablayout_standings.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout_standings.getTabAt(i);
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tab_layout, tablayout_standings, false);
            TextView textView = relativeLayout.findViewById(R.id.tab_title);
            textView.setAllCaps(false);
            View view = relativeLayout.findViewById(R.id.view_eventdetail);
            if (i == 0) {
                view.setVisibility(View.GONE);
                textView.setTextColor(Color.parseColor(themeColor));
            }
            textView.setText(tab.getText());
            textView.setGravity(Gravity.CENTER);
            listTextView.add(textView);
            tab.setCustomView(relativeLayout);
        }

        // Tab 0 is selected before the listener is attached, so this does not trigger
        // onTabSelected or build a fragment.
        tablayout_standings.getTabAt(0).select();
        tablayout_standings.addOnTabSelectedListener(this);
    }

    /*
    * Toggles fullscreen and sets the Tab Layout size on the basis of Landscape View
    * */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only ORIENTATION_LANDSCAPE counts as landscape. Portrait and undefined orientations both
        // clear fullscreen and get the action-bar height.
        boolean isLandscape = false;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isLandscape = true;
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setTabLayoutHeight(isLandscape);
    }

    /*
    * this function is used for set Tab Layout Size on the basis of Landscape View
    * */
    public void  setTabLayoutHeight(boolean isLandscape) {
        ViewGroup.LayoutParams params = tablayout_standings.getLayoutParams();
        if (isLandscape) {
            // 40dp converted to pixels for the current density; for example a density of 2.0 gives
            // 80 px.
            int idx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            params.height = idx;
        } else {
            TypedArray styledAttributes = getActivity().getTheme().obtainStyledAttributes(
                    new int[]{android.R.attr.actionBarSize});
            // Falls back to 0 when the theme does not define actionBarSize. The typed array is
            // recycled right after the one value is read.
            int mActionBarSize = (int) styledAttributes.getDimension(0, 0);
            styledAttributes.recycle();
            params.height = mActionBarSize;
        }
        // The params object is set back so the new height takes effect.
        tablayout_standings.setLayoutParams(params);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Does nothing until divisions have loaded, because the division id and name come from the
        // spinner's current item.
        int tabId = tab.getPosition();
        bundle = new Bundle();
        if(divisionNames.size() > 0){
            String divisionId = getDivisionId(spn_standings_division.getSelectedItem().toString());
            String divisionName = spn_standings_division.getSelectedItem().toString();
            switch (tabId) {
                // Colors tab 0 with the theme and tab 1 black, then replaces the container with a
                // new pool play fragment. Unlike setStandingsTab, no HAS_POOL argument is passed
                // here.
                case 0:
                    listTextView.get(0).setTextColor(Color.parseColor(themeColor));
                    listTextView.get(1).setTextColor(getResources().getColor(R.color.black_color));
                    poolPlayFragment = new FragmentStandingPoolPlay();
                    bundle.putString("EVENT_ID", eventId);
                    bundle.putString("EVENT_NAME", eventName);
                    bundle.putString("EVENT_SPOTID", eventSpotId);
                    bundle.putString("DIVISION_ID", divisionId);
                    bundle.putString("DIVISION_NAME", divisionName);
                    bundle.putString("EVENT_SCORE_TYPE", scoreType);
                    bundle.putString("ISPLAYOFF", playoffFlag);
                    bundle.putString("THEMECOLOR", themeColor);
                    poolPlayFragment.setArguments(bundle);
                    fManager = getChildFragmentManager();
                    fTransaction = fManager.beginTransaction();
                    fTransaction.replace(R.id.fragment_acstanding_container, poolPlayFragment);
                    fTransaction.commit();
                    break;

                case 1:
                    listTextView.get(1).setTextColor(Color.parseColor(themeColor));
                    listTextView.get(0).setTextColor(getResources().getColor(R.color.black_color));
                    bracketFragment = new StandingsBracketListFragment();
                    bundle.putString("EVENT_ID", eventId);
                    bundle.putString("EVENT_NAME", eventName);
                    bundle.putString("EVENT_SPOTID", eventSpotId);
                    bundle.putString("DIVISION_ID", divisionId);
                    bundle.putString("DIVISION_NAME", divisionName);
                    bundle.putString("EVENT_SCORE_TYPE", scoreType);
                    bundle.putString("ISPLAYOFF", playoffFlag);
                    bundle.putString("THEMECOLOR", themeColor);
                    bracketFragment.setArguments(bundle);
                    fManager = getChildFragmentManager();
                    fTransaction = fManager.beginTransaction();
                    fTransaction.replace(R.id.fragment_acstanding_container, bracketFragment);
                    fTransaction.commit();
                    break;
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * tabId comes from the spinner listener and may be 0, 1 or -1 when no tab is selected. Any
     * value other than 1 falls into the default branch and loads pool play with HAS_POOL.
     */
    public void setStandingsTab(int tabId, String hasPool) {
        bundle = new Bundle();
        if(divisionNames.size() > 0){
            String divisionId = getDivisionId(spn_standings_division.getSelectedItem().toString());
            String divisionName = spn_standings_division.getSelectedItem().toString();
            switch (tabId) {
                default:
                    // If this changes the selection, TabLayout also calls onTabSelected, which
                    // commits its own replacement first. The transaction committed below comes
                    // after it, so the container ends up holding the fragment built here, with
                    // HAS_POOL.
                    tablayout_standings.getTabAt(0).select();
                    poolPlayFragment = new FragmentStandingPoolPlay();
                    bundle.putString("EVENT_ID", eventId);
                    bundle.putString("EVENT_NAME", eventName);
                    bundle.putString("EVENT_SPOTID", eventSpotId);
                    bundle.putString("DIVISION_ID", divisionId);
                    bundle.putString("DIVISION_NAME", divisionName);
                    bundle.putString("EVENT_SCORE_TYPE", scoreType);
                    bundle.putString("HAS_POOL", hasPool);
                    bundle.putString("ISPLAYOFF", playoffFlag);
                    bundle.putString("THEMECOLOR", themeColor);
                    poolPlayFragment.setArguments(bundle);
                    fManager = getChildFragmentManager();
                    fTransaction = fManager.beginTransaction();
                    fTransaction.replace(R.id.fragment_acstanding_container, poolPlayFragment);
                    fTransaction.commit();
                    break;

                case 1:
                    tablayout_standings.getTabAt(1).select();
                    // Colors tab 1 with status_bar_color rather than themeColor, and leaves tab
                    // 0's color unchanged here.
                    listTextView.get(1).setTextColor(getResources().getColor(R.color.status_bar_color));
                    bracketFragment = new StandingsBracketListFragment();
                    bundle.putString("EVENT_ID", eventId);
                    bundle.putString("EVENT_NAME", eventName);
                    bundle.putString("EVENT_SPOTID", eventSpotId);
                    bundle.putString("DIVISION_ID", divisionId);
                    bundle.putString("DIVISION_NAME", divisionName);
                    bundle.putString("EVENT_SCORE_TYPE", scoreType);
                    bundle.putString("ISPLAYOFF", playoffFlag);
                    bundle.putString("THEMECOLOR", themeColor);
                    bracketFragment.setArguments(bundle);
                    fManager = getChildFragmentManager();
                    fTransaction = fManager.beginTransaction();
                    fTransaction.replace(R.id.fragment_acstanding_container, bracketFragment);
                    fTransaction.commit();
                    break;
            }
        }
    }

    @Override
    public void getADList(ArrayList<AdListData> clientAdListData) {

    }

    /**
     * Called back by AdListAPI after apiCallAdList in onCreateView. It loads the image into the
     * banner view, plays the slide-up animation, and sets the tap handler.
     */
    @Override
    public void getADBanner(String bannerImage, final String websiteURL) {
        Animation slide_up = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        ImageView imgBannerAd = (ImageView) rootView.findViewById(R.id.imgBannerAd);
        // bannerImage is loaded into the banner image. websiteURL is passed to the web view as
        // WEBSITEURL when the banner is tapped.
        Glide.with(StandingsTournamentFragment.this).load(bannerImage).into(imgBannerAd);
        imgBannerAd.startAnimation(slide_up);

        imgBannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh intent for EventDetailViewEventWebview and applies the
                // slide_in/slide_out transition on the host activity.
                Bundle mBundel = new Bundle();
                mBundel.putString("WEBSITEURL", websiteURL);
                Intent mIntent = new Intent(getActivity(), EventDetailViewEventWebview.class);
                mIntent.putExtras(mBundel);
                startActivity(mIntent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public void completeTask(String result, int requestCode) {

        switch (requestCode) {

            case RESULT_GET_DIVISION_POOL:
                try {
                    // Dates in the reply are parsed with Utils.apiDateFormate.
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    ScoreBoardMainObjectBean mainObjectBean = gson.fromJson(result, ScoreBoardMainObjectBean.class);
                    // A reply with success false or no divisions adds nothing, so the spinner
                    // keeps no adapter and no child fragment is shown.
                    if (mainObjectBean.getSuccess() && mainObjectBean.getData().size() > 0) {
                        // Copies id, name, pools and has_pool into a new ScoreBoardData, then
                        // appends name and object to the two parallel lists at the same index.
                        // Each reply appends, so entries from earlier replies are kept.
                        for (int i = 0; i < mainObjectBean.getData().size(); i++) {
                            ScoreBoardData scoreBoardData = new ScoreBoardData();
                            scoreBoardData.setId(mainObjectBean.getData().get(i).getId());
                            scoreBoardData.setName(mainObjectBean.getData().get(i).getName());
                            scoreBoardData.setPools(mainObjectBean.getData().get(i).getPools());
                            scoreBoardData.setHas_pool(mainObjectBean.getData().get(i).getHas_pool());

                            for (int j = 0; j < scoreBoardData.getPools().size(); j++) {
                                ScoreBoardPools scoreBoardPools = new ScoreBoardPools();
                                scoreBoardPools.setId(scoreBoardData.getPools().get(j).getId());
                                scoreBoardPools.setName(scoreBoardData.getPools().get(j).getName());
                            }
                            divisionNames.add(mainObjectBean.getData().get(i).getName());
                            divisionData.add(scoreBoardData);
                        }
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Setting the adapter is what starts the first spinner selection and so the first
                // child fragment.
                if(divisionNames.size() > 0){
                    ArrayAdapter adapter = new ArrayAdapter <> (context, R.layout.spinner_item, R.id.txtSpinner, divisionNames);
                    spn_standings_division.setAdapter(adapter);
                }
                break;
        }
    }

    /**
     * Linear scan that does not stop at the first match. With names ["U10","U12"] and ids 5 and 7,
     * "U12" returns "7". If names repeat, the last match wins, and an unknown name returns "". The
     * loop is bounded by divisionNames but indexes divisionData, which relies on the two lists
     * having equal size.
     */
    public String getDivisionId(String divisionName) {
        String divisionId = "";
        for (int i = 0;i < divisionNames.size();i++){
            if(divisionData.get(i).getName().equals(divisionName)){
                divisionId = String.valueOf(divisionData.get(i).getId());
            }
        }
       return divisionId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view under a fixed name each time the fragment resumes.
        MyApplication.getInstance().trackScreenView("Standings Tournament Fragment");
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Activity activity = getActivity();
            if(activity != null) {
                // Locks to portrait unless eventSpotId equals one of the three event ids in
                // ws.Utils, in which case the orientation is left unspecified so the device can
                // rotate. The activity null check covers calls made before the fragment is
                // attached.
                activity.setRequestedOrientation(!eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_beach_soccer) && !eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_football) && !eventSpotId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_flagFootball) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }
}
