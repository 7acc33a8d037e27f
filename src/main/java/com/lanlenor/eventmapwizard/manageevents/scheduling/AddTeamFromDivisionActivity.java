/*
 * Shows the teams or pools of one division of an event, picked from a spinner and a two-tab bar,
 * by swapping FragmentAddTeams or FragmentAddPools into a single container. onCreate reads the
 * event id, event method and starting division id from the intent extras, builds the tabs and
 * posts the event id to the division-pool URL. completeTask parses the reply into the divisions
 * and divisionNames lists, whose positions line up, and fills the spinner. Spinner and tab
 * selections then call loadTeamFragment or loadPoolFragment, which map the selected spinner name
 * back to a division id; the tab handlers skip loading while divisionNames is empty.
 */
package com.lanlenor.eventmapwizard.manageevents.scheduling;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.lanlenor.eventmapwizard.bean.ScoreBoardData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardMainObjectBean;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPools;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.fragment.FragmentAddPools;
import com.lanlenor.eventmapwizard.fragment.FragmentAddTeams;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own back-button click listener, tab listener and receiver of the Volley task result.
 */
public class AddTeamFromDivisionActivity extends AppCompatActivity implements CompleteTaskListner1,View.OnClickListener, TabLayout.OnTabSelectedListener {

    private ImageView backimageView;

    /**
     * Division to preselect in the spinner, from the DIVISION_ID extra, compared against the ids
     * in the server reply.
     */
    private String divisionId;
    private String eventId;
    private String eventMethod;
    private TextView toolbar_title;
    private Spinner spn_division;
    /**
     * References to the most recently created fragments; each load replaces them with new
     * instances.
     */
    public FragmentAddTeams teamFragment;
    public FragmentAddPools poolFragment;
    /**
     * Request code passed to AsyncVolleyRequest and checked in completeTask to recognise the
     * division-pool reply.
     */
    public final int RESULT_GET_DIVISION_POOL = 0;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    private TabLayout tablayout_team;
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);

    {
        new PrefManager(this);
    }

    /**
     * POST parameters for the division-pool request; onCreate adds the eventid pair.
     */
    public List<Pair<String, String>> volleyParams = new ArrayList<>();
    /**
     * Filled by completeTask in step with divisionNames: index i of divisionNames names
     * divisions.get(i), and divisionNames then gets one extra trailing add-division label.
     */
    public ArrayList<ScoreBoardData> divisions = new ArrayList<>();
    public ArrayList<String> divisionNames = new ArrayList<>();
    /**
     * Title views of the custom tab layouts, indexed by tab position, recolored to mark the
     * selected tab.
     */
    private final ArrayList<TextView> listTextView = new ArrayList<>();

    /**
     * One Bundle is reused as arguments for every fragment created here; each load overwrites
     * DIVISION_ID, and keys from earlier loads stay in it.
     */
    private final Bundle bundle = new Bundle();

    /**
     * Static accessors that expose the private event id, event method and tab bar of a given
     * activity instance.
     */
    public static String getEventId(AddTeamFromDivisionActivity addTeamFromDivisionActivity) {
        return addTeamFromDivisionActivity.eventId;
    }

    public static String getEventMethod(AddTeamFromDivisionActivity addTeamFromDivisionActivity) {
        return addTeamFromDivisionActivity.eventMethod;
    }

    public static TabLayout getTablayoutTeam(AddTeamFromDivisionActivity addTeamFromDivisionActivity) {
        return addTeamFromDivisionActivity.tablayout_team;
    }

    @Override
    public void completeTask(String result, int requestCode) {
        // The date format matches the API's, so date fields in the reply parse.
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();

        if (requestCode == RESULT_GET_DIVISION_POOL) {
            try {
                ScoreBoardMainObjectBean scoreBoardDetails = gson.fromJson(result, ScoreBoardMainObjectBean.class);

                // Only a successful reply with at least one division adds entries; each division
                // copies id, name, pools and has_pool into a new ScoreBoardData, and its name goes
                // into divisionNames at the same index.
                if (scoreBoardDetails.getSuccess() && scoreBoardDetails.getData().size() > 0) {
                    for (int i = 0; i < scoreBoardDetails.getData().size(); i++) {
                        ScoreBoardData data = new ScoreBoardData();
                        data.setId(scoreBoardDetails.getData().get(i).getId());
                        data.setName(scoreBoardDetails.getData().get(i).getName());
                        data.setPools(scoreBoardDetails.getData().get(i).getPools());
                        data.setHas_pool(scoreBoardDetails.getData().get(i).getHas_pool());
                        for (int j = 0; j < data.getPools().size(); j++) {
                            ScoreBoardPools pools = new ScoreBoardPools();
                            pools.setId(data.getPools().get(j).getId());
                            pools.setName(data.getPools().get(j).getName());
                        }
                        divisionNames.add(scoreBoardDetails.getData().get(i).getName());
                        divisions.add(data);
                    }
                }
            } catch (NullPointerException e) {
                // A null parse result or a null field read above lands here; divisions added
                // before the failure stay in both lists.
                e.printStackTrace();
            }
            // Skipped when no division was parsed, so an empty or failed reply leaves the spinner
            // without an adapter.
            if (divisionNames.size() > 0) {
                // Falls back to the first division when none matches divisionId; with ids A, B, C
                // and divisionId B, index becomes 1.
                int index = 0;
                for (int i = 0; i < divisions.size(); i++) {
                    if (divisions.get(i).getId().equals(divisionId)) {
                        index = i;
                        break;
                    }
                }

                // Last spinner entry opens the screen for adding a division
                divisionNames.add(getResources().getString(R.string.add_division));

                ArrayAdapter<String> divisionoption = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.txtSpinner, divisionNames);
                spn_division.setAdapter(divisionoption);
                // The item-selected listener set in onCreate receives this selection and loads the
                // matching fragment.
                spn_division.setSelection(index);

            }
        }
    }

    /**
     * Scans every division and returns the id of the last one whose name equals divisionName, so a
     * duplicate name resolves to the later division; with no match, such as the add-division
     * label, it returns an empty string.
     */
    public String getDivisionId(String divisionName) {
        String divisionId = "";
        for (int i = 0; i < divisions.size(); i++) {
            if (divisions.get(i).getName().equals(divisionName)) {
                divisionId = String.valueOf(divisions.get(i).getId());
            }
        }
        return divisionId;
    }

    /**
     * Must run after setContentView because it looks views up in the inflated layout; onCreate
     * uses tablayout_team and spn_division only after this call.
     */
    public void initUI() {
        backimageView = (ImageView) findViewById(R.id.imgBack);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        backimageView.setOnClickListener(this);
        spn_division = (Spinner) findViewById(R.id.spn_division);
        tablayout_team = (TabLayout) findViewById(R.id.tablayout_team);
    }

    /**
     * Unlike the team loader, it also passes the spinner text as DIVISION_NAME; replace() drops
     * whichever fragment was in the container.
     */
    public void loadPoolFragment() {
        String divisionId = getDivisionId(spn_division.getSelectedItem().toString());
        poolFragment = new FragmentAddPools();
        bundle.putString("DIVISION_ID", divisionId);
        bundle.putString("DIVISION_NAME", spn_division.getSelectedItem().toString());
        poolFragment.setArguments(bundle);
        fManager = getSupportFragmentManager();
        fTransaction = fManager.beginTransaction();
        fTransaction.replace(R.id.fragment_division_container, poolFragment);
        fTransaction.commit();
    }

    public void loadTeamFragment() {
        // Requires a spinner selection, which exists only after completeTask has set the adapter.
        String divisionId = getDivisionId(spn_division.getSelectedItem().toString());
        teamFragment = new FragmentAddTeams();
        bundle.putString("DIVISION_ID", divisionId);
        teamFragment.setArguments(bundle);
        fManager = getSupportFragmentManager();
        fTransaction = fManager.beginTransaction();
        fTransaction.replace(R.id.fragment_division_container, teamFragment);
        fTransaction.commit();
    }


    @Override
    public void onClick(View v) {
        Animation animFadein = AnimationUtils.loadAnimation(this, R.anim.alpha);

        // Only the back image is handled: it plays the fade animation, finishes the activity and
        // sets the exit transition.
        switch (v.getId()) {
            case R.id.imgBack:
                backimageView.startAnimation(animFadein);

                this.finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addteam_fromdivision);

        // Coloring the status bar needs API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        initUI();

        // getExtras() is dereferenced directly, so the caller must supply EVENT_ID, EVENT_METHOD
        // and DIVISION_ID.
        eventId = getIntent().getExtras().getString("EVENT_ID");
        eventMethod = getIntent().getExtras().getString("EVENT_METHOD");
        divisionId = getIntent().getExtras().getString("DIVISION_ID");

        tablayout_team.setVisibility(View.VISIBLE);
        tablayout_team.addTab(tablayout_team.newTab().setText(getResources().getString(R.string.teams)));
        tablayout_team.addTab(tablayout_team.newTab().setText(getResources().getString(R.string.pools)));
        tablayout_team.setTabTextColors(getResources().getColor(R.color.black_color), getResources().getColor(R.color.status_bar_color));
        // Replaces each tab's default view with an inflated tab_layout and stores its title view
        // at the tab's position in listTextView.
        for (int i = 0; i < tablayout_team.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout_team.getTabAt(i);
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout, tablayout_team, false);
            TextView tabTextView = (TextView) relativeLayout.findViewById(R.id.tab_title);
            tabTextView.setAllCaps(false);
            View viewTab = relativeLayout.findViewById(R.id.view_eventdetail);
            // The view_eventdetail view is hidden for the first tab only.
            if (i == 0) {
                viewTab.setVisibility(View.GONE);
            }
            tabTextView.setText(tab.getText());
            tabTextView.setGravity(Gravity.CENTER);
            listTextView.add(tabTextView);
            tab.setCustomView(relativeLayout);
        }

        // The first tab starts selected, so it gets the highlight color
        tablayout_team.getTabAt(0).select();

        // The listener is attached on the next line, after this selection, so onTabSelected does
        // not color the first tab and it is done by hand here.
        listTextView.get(0).setTextColor(getResources().getColor(R.color.status_bar_color));
        tablayout_team.addOnTabSelectedListener(this);
        toolbar_title.setText(getResources().getString(R.string.pools));
        if (divisionNames.size() > 0) {
            loadTeamFragment();
        }
        // The reply is delivered to completeTask with RESULT_GET_DIVISION_POOL; without a
        // connection only a toast is shown and the spinner stays empty.
        if (connectionDetector.isConnectingToInternet()) {
            volleyParams.add(new Pair<>("eventid", eventId));
            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait)
                    , AddTeamFromDivisionActivity.this, volleyParams, AddTeamFromDivisionActivity.this, RESULT_GET_DIVISION_POOL
                    , Request.Method.POST, false);
            asyncVolleyRequest.execute(Config.divisionpool_url);
        } else {
            Toast.makeText(AddTeamFromDivisionActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

        }

        spn_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The last spinner entry is the add-division label; with three divisions
                // divisionNames has four entries and position 3 opens AddDivisionActivity.
                if (position == divisionNames.size() - 1) {
                    Intent intentDivision = new Intent(AddTeamFromDivisionActivity.this, AddDivisionActivity.class);
                    intentDivision.putExtra("EVENT_ID", eventId);
                    intentDivision.putExtra("EVENT_METHOD", eventMethod);
                    AddTeamFromDivisionActivity.this.startActivity(intentDivision);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    // League events always show the team fragment, whatever tab is selected; other
                    // methods reload whichever tab is current for the new division.
                    if (eventMethod.equals(getResources().getString(R.string.league))) {
                        loadTeamFragment();
                    } else {
                        int tabId = tablayout_team.getSelectedTabPosition();
                        setDivisionTab(tabId);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to MyApplication's tracking on every resume, not just the first.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.add_team_from_division_screen),
                "AddTeamFromDivisionActivity");
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Before the division reply arrives the spinner has no selection to map to an id, so tab
        // changes do nothing.
        if (divisionNames.size() > 0) {
            switch (position) {
                case 0:
                    // Each case swaps the highlight color between the two tab titles, sets the
                    // toolbar title and loads the fragment for that tab.
                    toolbar_title.setText(getResources().getString(R.string.teams));
                    listTextView.get(0).setTextColor(getResources().getColor(R.color.status_bar_color));
                    listTextView.get(1).setTextColor(getResources().getColor(R.color.black_color));
                    loadTeamFragment();
                    break;
                case 1:
                    toolbar_title.setText(getResources().getString(R.string.pools));
                    listTextView.get(1).setTextColor(getResources().getColor(R.color.status_bar_color));
                    listTextView.get(0).setTextColor(getResources().getColor(R.color.black_color));
                    loadPoolFragment();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Ignored, so tapping the tab already showing does not reload its fragment.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Loads the pool fragment for tab 1 and the team fragment for any other value.
     */
    public void setDivisionTab(int tabId) {
        if (divisionNames.size() > 0) {
            if (tabId == 1) {
                // From the spinner handler tabId is the tab already selected, so select() counts
                // as a reselection, which does nothing here, and the load below is the only one.
                tablayout_team.getTabAt(1).select();
                listTextView.get(1).setTextColor(getResources().getColor(R.color.status_bar_color));
                loadPoolFragment();
            } else {
                tablayout_team.getTabAt(0).select();
                listTextView.get(0).setTextColor(getResources().getColor(R.color.status_bar_color));
                loadTeamFragment();

            }
        }
    }
}
