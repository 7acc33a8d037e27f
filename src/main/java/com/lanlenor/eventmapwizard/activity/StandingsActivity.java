/*
 * Shows an event's leaderboard, with a division spinner above two tabs (pool play and bracket)
 * that swap a fragment into one container. onCreate builds the tabs, reads the event extras from
 * the launching Intent, posts a division request and asks for a banner ad. completeTask parses the
 * division reply into two lists kept in step by index and fills the spinner. A spinner selection
 * or a tab change then replaces the container with a new pool-play or bracket fragment, built from
 * the event extras plus the chosen division. Until divisions have loaded, tab changes do nothing
 * because both handlers check that divisionNames is not empty.
 */
package com.lanlenor.eventmapwizard.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardMainObjectBean;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPools;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.fragment.FragmentStandingPoolPlay;
import com.lanlenor.eventmapwizard.fragment.StandingsBracketListFragment;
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
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * this Activity is used to clickListner listener of pool play and brackay tab.where it contain pool play fragment and bracket fragment.
 */

public class StandingsActivity extends AppCompatActivity implements View.OnClickListener,TabLayout.OnTabSelectedListener,ADListListner,CompleteTaskListner1{
    public StandingsBracketListFragment bracketFragment;
    public FragmentStandingPoolPlay poolPlayFragment;
    private TextView scoreboard_title;
    private ImageView scoreboard_backimageView;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    public String eventId;
    public String eventName;
    public String spotId;
    public String scoreType;
    /**
     * Request code passed to AsyncVolleyRequest and matched in completeTask, so the reply for the
     * division list is told apart from any other result.
     */
    public final int RESULT_GET_DIVISION_POOL = 0;
    /**
     * The helpers are built in the constructor, so they already exist when onCreate uses them to
     * check connectivity, post the ad request and read the user id.
     */
    public ConnectionDetector connectionDetector ;
    public AdListAPI adListApi ;
    public PrefManager prefManager;
    /**
     * POST parameters for the division request; they are added only once, in onCreate, before the
     * request is sent.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<Pair<String, String>>();
    /**
     * Stays empty unless the Intent carries ISPLAYOFF; only a value of "1" adds the isspeplayoff
     * parameter, and the flag is passed on to both fragments.
     */
    public String playoffFlag ="";
    /**
     * Parallel to divisionNames: entry i of each list describes the same division, because
     * completeTask appends to both in the same loop pass. The spinner shows divisionNames, so a
     * spinner position also indexes this list.
     */
    public ArrayList<ScoreBoardData> scoreBoardDivisions = new ArrayList<ScoreBoardData> ();
    public ArrayList<String> divisionNames = new ArrayList<String>();
    private Spinner spn_standings_division;
    private TabLayout tablayout_standings;
    /**
     * Title views of the custom tab layouts, stored by tab index (0 pool play, 1 bracket), so tab
     * text colours can be changed directly.
     */
    private final ArrayList<TextView> listTextView = new ArrayList<>();
    /**
     * Arguments for the next fragment; a new Bundle is made on each tab or spinner change, so an
     * earlier fragment's arguments are never altered.
     */
    private Bundle bundle;

    /**
     * Static accessor for the tab strip, used by the spinner's anonymous listener to show, hide
     * and query the tabs.
     */
    public static TabLayout getTabLayout(StandingsActivity standingsActivity) {
        return standingsActivity.tablayout_standings;
    }

    public StandingsActivity() {
        connectionDetector = new ConnectionDetector(this);
        adListApi= new AdListAPI(this,this);
        prefManager = new PrefManager(this);
    }
    /**
     * this method is used to get all views from xml file.
     */
    public void initUI(){
        // Must run after setContentView, because every lookup here searches the activity's
        // inflated layout.
        scoreboard_backimageView = (ImageView)findViewById(R.id.scoreboard_backimageView);
        tablayout_standings = (TabLayout)findViewById(R.id.tablayout_standings);
        scoreboard_title = (TextView)findViewById(R.id.scoreboard_title);

        scoreboard_title.setText(getResources().getString(R.string.leaderboard));

        scoreboard_backimageView.setOnClickListener(this);
        /*********** SpinnerView Initilization ***************/
        spn_standings_division = (Spinner)findViewById(R.id.spn_standings_division);
        /********* set Default text of tabs ****************/
        tablayout_standings.addTab(tablayout_standings.newTab().setText(getResources().getString(R.string.pool_play)));
        tablayout_standings.addTab(tablayout_standings.newTab().setText(getResources().getString(R.string.bracket_play)));
        // First colour is for unselected tabs, second for the selected one; the custom views set
        // below carry their own colours, which the tab handlers update through listTextView.
        tablayout_standings.setTabTextColors(getResources().getColor(R.color.black_color),getResources().getColor(R.color.status_bar_color));
        /******loop for set custom view to tab layout ******************/
        for (int i = 0; i < tablayout_standings.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout_standings.getTabAt(i);
            // Each tab gets its own inflated view; attachToRoot is false because TabLayout
            // attaches it when setCustomView is called.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout, tablayout_standings, false);
            TextView tabTextView = (TextView) relativeLayout.findViewById(R.id.tab_title);
            tabTextView.setAllCaps(false);
            View left_divider = relativeLayout.findViewById(R.id.view_eventdetail);
            // The divider in the custom view separates a tab from the one before it, so the first
            // tab has none.
            if(i == 0){
                left_divider.setVisibility(View.GONE);
            }
            tabTextView.setText(tab.getText());
            tabTextView.setGravity(Gravity.CENTER);
            listTextView.add(tabTextView);
            tab.setCustomView(relativeLayout);
        }
        // Select the first tab before the listener is added, so this starting selection builds no
        // fragment while no division exists yet.
        tablayout_standings.getTabAt(0).select();
        tablayout_standings.addOnTabSelectedListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.standings_activity);
        // Colouring the status bar needs API 21; the flag lets the window draw the bar background
        // so the colour takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
        }
        // initUI runs before the extras are read; it needs only the layout, and the spinner and
        // tabs must exist before any request reply arrives.
        initUI();

        // A failure reading the extras is printed and ignored; fields keep whatever values were
        // assigned before it, and playoffFlag keeps its empty default.
        try{
            eventId = getIntent().getStringExtra( "EVENT_ID" );
            eventName = getIntent().getStringExtra( "EVENT_NAME" );
            spotId = getIntent().getStringExtra( "EVENT_SPOTID" );
            scoreType = getIntent().getStringExtra( "EVENT_SCORE_TYPE" );
            getIntent().getStringExtra("THEMECOLOR");
            Bundle bundlePlayoff = getIntent().getExtras();
            // containsKey guards the read, so a missing extra leaves the flag as "". If the key is
            // present with no string, getString gives null, which TextUtils.isEmpty below also
            // treats as empty.
            if (bundlePlayoff != null && bundlePlayoff.containsKey("ISPLAYOFF")) {
                playoffFlag = bundlePlayoff.getString("ISPLAYOFF");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        /************ To get Division Name from server ***************/
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<String, String>("eventid", eventId));
            if(!TextUtils.isEmpty(playoffFlag)){
                if(playoffFlag.equalsIgnoreCase("1")){
                    requestParams.add(new Pair<String, String>("isspeplayoff", "1"));
                }
            }
            // The reply comes back through completeTask with RESULT_GET_DIVISION_POOL as its
            // status, because this activity is passed as the CompleteTaskListner1.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false).execute(Config.divisionpool_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        /******** Division change listner ***********/
        spn_standings_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes scoreBoardDivisions because the spinner adapter shows
                // divisionNames, which is built in the same order.
                String hasPool = scoreBoardDivisions.get(position).getHas_pool();
                // A division with has_pool "0" has no pool/bracket choice: the pool-play fragment
                // is shown with HAS_POOL "0" and the tabs are hidden. Otherwise the tabs are shown
                // and the currently selected tab's fragment is rebuilt for the new division.
                if(hasPool.equalsIgnoreCase("0")){
                    setStandingsTab(0,hasPool);
                    StandingsActivity.getTabLayout(StandingsActivity.this).setVisibility(View.GONE);
                }else{
                    StandingsActivity.getTabLayout(StandingsActivity.this).setVisibility(View.VISIBLE);
                   setStandingsTab(StandingsActivity.getTabLayout(StandingsActivity.this).getSelectedTabPosition(),hasPool);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The banner is asked for on every create, whatever the connection state; its reply
        // arrives through getADBanner because this activity is the ADListListner.
        adListApi.apiCallAdList("ScoreBoard", prefManager.getUserId(), eventId);
    }

    /**
     * This method is used to get division id
     * from divisionName.
     * @param name
     * @return String
     */
    public String getDivisionId(String name){
        String divisionId="";
        for (int index=0; index<divisionNames.size() ; index++) {
            if (scoreBoardDivisions.get(index).getName().equals(name)) {
                divisionId = String.valueOf(scoreBoardDivisions.get(index).getId());
            }
        }
        return divisionId;
    }

    /**
     * This method is used to select the pool play or bracket tab and show its fragment
     * @param position  selected position
     * @param hasPool value is 0 or 1
     */
    public void setStandingsTab(int position,String hasPool){
        bundle = new Bundle();
        if(divisionNames.size() >0){
            // The selected item is the division's name, so the id is looked up by name; both
            // values go into the fragment arguments.
            String divisionId=getDivisionId(spn_standings_division.getSelectedItem().toString());
            String divisionName=spn_standings_division.getSelectedItem().toString();
            switch (position) {
                // The default label sits first, so it catches position 0 and any position other
                // than 1.
                default:
                    tablayout_standings.getTabAt(0).select();
                    poolPlayFragment = new FragmentStandingPoolPlay();
                    bundle.putString("EVENT_ID", eventId);
                    bundle.putString("EVENT_NAME", eventName);
                    bundle.putString("EVENT_SPOTID", spotId);
                    bundle.putString("DIVISION_ID", divisionId);
                    bundle.putString("DIVISION_NAME", divisionName);
                    bundle.putString("EVENT_SCORE_TYPE", scoreType);
                    // Only the pool-play fragment receives HAS_POOL; the bracket fragment gets the
                    // same arguments without it.
                    bundle.putString("HAS_POOL", hasPool);
                    bundle.putString("ISPLAYOFF", playoffFlag);
                    poolPlayFragment.setArguments(bundle);
                    fManager = getSupportFragmentManager();
                    fTransaction = fManager.beginTransaction();
                    fTransaction.replace(R.id.fragment_acstanding_container, poolPlayFragment);
                    break;
                case 1:
                    tablayout_standings.getTabAt(1).select();
                    // Colours the bracket title directly, since its custom view is not recoloured
                    // by the TabLayout text colours.
                    listTextView.get(1).setTextColor(getResources().getColor(R.color.status_bar_color));
                    bracketFragment = new StandingsBracketListFragment();
                    bundle.putString("EVENT_ID", eventId);
                    bundle.putString("EVENT_NAME", eventName);
                    bundle.putString("EVENT_SPOTID", spotId);
                    bundle.putString("DIVISION_ID", divisionId);
                    bundle.putString("DIVISION_NAME", divisionName);
                    bundle.putString("EVENT_SCORE_TYPE", scoreType);
                    bundle.putString("ISPLAYOFF", playoffFlag);
                    bracketFragment.setArguments(bundle);
                    fManager = getSupportFragmentManager();
                    fTransaction = fManager.beginTransaction();
                    fTransaction.replace(R.id.fragment_acstanding_container, bracketFragment);
                    break;
            }
            // Every branch above assigns fTransaction, so the commit always applies the replace
            // set up in this call.
            fTransaction.commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onClick(View view) {
        // The fade is loaded for any click but only started for the back arrow.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (view.getId()) {
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(animation);
                // The fade starts just before finish; the slide pair given next is the close
                // transition used by both exit paths.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            default:
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so the close transition matches the back
        // arrow in onClick.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void getADList(ArrayList<AdListData> Result) {

    }
    @Override
    public void getADBanner(String path, final String url) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        ImageView imgBannerAd = (ImageView) findViewById(R.id.imgBannerAd);
        Glide.with(this).load(path).into(imgBannerAd);
        imgBannerAd.startAnimation(animation);
        imgBannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", url);
                Intent i = new Intent(StandingsActivity.this, EventDetailViewEventWebview.class);
                i.putExtras(bundle);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    @Override
    public void completeTask(String result, int status) {
        // Only RESULT_GET_DIVISION_POOL is handled; any other status is ignored.
        switch(status){
            case RESULT_GET_DIVISION_POOL:
                ScoreBoardMainObjectBean serachEventBeanRoot;
                try {
                    // The date format must match the API's dates so Gson can parse any date fields
                    // in the bean; pretty printing has no effect on parsing.
                    final GsonBuilder builder = new GsonBuilder();
                    builder.setDateFormat(Utils.apiDateFormate).setPrettyPrinting();
                    final Gson gson = builder.create();
                    serachEventBeanRoot = gson.fromJson(result, ScoreBoardMainObjectBean.class);
                    boolean sucess = serachEventBeanRoot.getSuccess();
                    // A reply with success false or no data adds nothing, so the spinner gets no
                    // adapter and the tabs stay inactive.
                    if (sucess == true) {
                        if (serachEventBeanRoot.getData().size() > 0) {
                            for (int i = 0; i < serachEventBeanRoot.getData().size(); i++) {
                                // Each division is copied into a new ScoreBoardData with id, name,
                                // pools and has_pool, so the lists hold only these fields.
                                ScoreBoardData scoreBoardData = new ScoreBoardData();
                                scoreBoardData.setId(serachEventBeanRoot.getData().get(i).getId());
                                scoreBoardData.setName(serachEventBeanRoot.getData().get(i).getName());
                                scoreBoardData.setPools(serachEventBeanRoot.getData().get(i).getPools());
                                scoreBoardData.setHas_pool(serachEventBeanRoot.getData().get(i).getHas_pool());
                                // The null check in the loop condition lets divisions without a
                                // pools array pass without an exception.
                                for(int j=0; scoreBoardData.getPools() != null && j< scoreBoardData.getPools().size();j++){
                                    ScoreBoardPools scoreBoardPools = new ScoreBoardPools();
                                    scoreBoardPools.setId(scoreBoardData.getPools().get(j).getId());
                                    scoreBoardPools.setName(scoreBoardData.getPools().get(j).getName());
                                }
                                // Name and division are appended in the same pass, which keeps the
                                // two lists aligned by index for getDivisionId and the spinner
                                // listener.
                                divisionNames.add(serachEventBeanRoot.getData().get(i).getName());
                                scoreBoardDivisions.add(scoreBoardData);
                            }

                        }
                    }
                } catch (NullPointerException nullpointer) {
                    nullpointer.printStackTrace();
                } catch (JsonParseException parseException) {
                    parseException.printStackTrace();
                }
                // Setting the adapter makes the spinner report its first item as selected, which
                // runs onItemSelected and shows the first fragment for that division.
                if(divisionNames.size() >0) {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.txtSpinner, divisionNames);
                    spn_standings_division.setAdapter(adapter);
                }
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        bundle = new Bundle();
        int position = tab.getPosition();
        if(divisionNames.size() >0){
            String divisionId=getDivisionId(spn_standings_division.getSelectedItem().toString());
            String divisionName=spn_standings_division.getSelectedItem().toString();
            switch (position) {
                case 0:
                    listTextView.get(0).setTextColor(getResources().getColor(R.color.status_bar_color));
                    listTextView.get(1).setTextColor(getResources().getColor(R.color.black_color));

                    // Unlike setStandingsTab, this path does not pass HAS_POOL to the pool-play
                    // fragment.
                    poolPlayFragment  = new FragmentStandingPoolPlay();
                    bundle.putString("EVENT_ID", eventId);
                    bundle.putString("EVENT_NAME",eventName);
                    bundle.putString("EVENT_SPOTID", spotId);
                    bundle.putString("DIVISION_ID", divisionId);
                    bundle.putString("DIVISION_NAME", divisionName);
                    bundle.putString("EVENT_SCORE_TYPE",scoreType);
                    bundle.putString("ISPLAYOFF", playoffFlag);
                    poolPlayFragment.setArguments(bundle);
                    fManager = getSupportFragmentManager();
                    fTransaction = fManager.beginTransaction();
                    fTransaction.replace(R.id.fragment_acstanding_container, poolPlayFragment);
                    break;
                case 1:
                    listTextView.get(1).setTextColor(getResources().getColor(R.color.status_bar_color));
                    listTextView.get(0).setTextColor(getResources().getColor(R.color.black_color));

                    bracketFragment  = new StandingsBracketListFragment();
                    bundle.putString("EVENT_ID", eventId);
                    bundle.putString("EVENT_NAME",eventName);
                    bundle.putString("EVENT_SPOTID", spotId);
                    bundle.putString("DIVISION_ID", divisionId);
                    bundle.putString("DIVISION_NAME", divisionName);
                    bundle.putString("EVENT_SCORE_TYPE",scoreType);
                    bundle.putString("ISPLAYOFF", playoffFlag);
                    bracketFragment.setArguments(bundle);
                    fManager = getSupportFragmentManager();
                    fTransaction = fManager.beginTransaction();
                    fTransaction.replace(R.id.fragment_acstanding_container, bracketFragment);
                    break;
                // Only two tabs exist, but an unknown position returns before commit, so no
                // transaction is committed that this call did not set up.
                default:
                    return;
            }
            fTransaction.commit();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
