/*
 * Shows an event's divisions in a spinner and, under two tabs, the teams or the pools of the
 * selected division. onCreate binds the views, reads the event and division ids from the intent
 * extras, builds the tabs and requests the division list. The response, handled in
 * onTaskCompleted, fills divisionList and the spinner names, appends an add-division entry and
 * preselects the division whose id was passed in. Spinner and tab selections then swap a teams or
 * pools fragment into the container. Picking the trailing entry opens AddDivisionActivity and sets
 * a flag so onResume fetches the divisions again.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.fragments.FragmentAddPools;
import com.lanlenor.eventmapwizard.eventcreator.fragments.FragmentAddTeams;
import com.lanlenor.eventmapwizard.eventcreator.model.DivisionModel;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPools;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTeamFromDivisionActivity extends AppCompatActivity implements AsyncTaskListener,
        View.OnClickListener, TabLayout.OnTabSelectedListener {
    private FragmentAddPools poolsFragment;
    private FragmentTransaction fTransaction;
    private FragmentManager fManager;
    private FragmentAddTeams teamsFragment;
    private Spinner spn_division;
    private TabLayout tablayout_team;
    private ImageView backimageView;
    private TextView toolbar_title;
    /**
     * Parsed divisions in response order. divisionListId holds their names in the same order plus
     * the trailing add-division label, and getDivisionId maps a spinner name back to an id through
     * this list.
     */
    private final ArrayList<DivisionModel> divisionList = new ArrayList<>();
    /**
     * Title TextViews of the custom tab views, filled in tab order by setTabLayout: index 0 is
     * Teams and 1 is Pools.
     */
    private final ArrayList<TextView> listTextView = new ArrayList<>();
    private final ArrayList<String> divisionListId = new ArrayList<>();
    private String eventId;
    private String eventMethod;
    /**
     * Id used only to preselect a division once the list arrives. If the extra is absent,
     * getString returns null, nothing matches, and the first division is selected.
     */
    private String divisionId = "";
    /**
     * One Bundle instance is reused as the arguments of every fragment created here.
     * loadTeamFragment only overwrites DIVISION_ID, so a DIVISION_NAME put earlier by
     * loadPoolFragment stays in it.
     */
    private final Bundle bundle = new Bundle();
    /**
     * Set when AddDivisionActivity is opened, so divisions are fetched again on return.
     */
    private boolean reloadDivisions = false;

    /**
     * Method get bundle data
     */
    private void getBundleData() {
        // Requires the starting intent to carry extras, since getExtras() is dereferenced
        // directly.
        eventId = getIntent().getExtras().getString("EVENT_ID");
        eventMethod = getIntent().getExtras().getString("EVENT_METHOD");
        divisionId = getIntent().getExtras().getString("DIVISION_ID");
    }

    /**
     * Method get Division API
     */
    private void getDivisions() {
        // The url entry selects the endpoint and eventid the event. CallRequest gets this activity
        // as its listener, so the reply comes back through onTaskCompleted with type
        // getDivisionData.
        Map<String, String> parms = new HashMap<>();
        parms.put("url", Config.divisionpool_url);
        parms.put("eventid", eventId);
        CallRequest request = new CallRequest(this);
        request.getDivisionData(parms);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addteam_fromdivision);

        // Order matters: initUI binds the views that setTabLayout uses, and getBundleData sets
        // eventId before getDivisions sends it. The spinner has no adapter until the response
        // arrives, so no fragment loads during onCreate.
        initUI();
        getBundleData();
        setTabLayout();
        getDivisions();
        setData();
    }

    /**
     * Method set data
     */
    private void setData() {
        spn_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The last position is the add-division label appended in onTaskCompleted. For
                // divisions A and B the list is [A, B, Add], size 3, so position 2 opens
                // AddDivisionActivity.
                if (position == divisionListId.size() - 1) {
                    Intent i = new Intent(AddTeamFromDivisionActivity.this, AddDivisionActivity.class);
                    i.putExtra("EVENT_ID", eventId);
                    i.putExtra("EVENT_METHOD", eventMethod);
                    // Set before starting the screen so onResume requests the division list again
                    // on return.
                    reloadDivisions = true;
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    // League events show only the teams fragment. Other events keep the current
                    // tab and reload it for the newly chosen division.
                    if (eventMethod.equals(getResources().getString(R.string.league))) {
                        loadTeamFragment();
                    } else {
                        setDivisionTab(tablayout_team.getSelectedTabPosition());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Method set tab layout
     */
    private void setTabLayout() {
        tablayout_team.setVisibility(View.VISIBLE);
        tablayout_team.addTab(tablayout_team.newTab().setText(getResources().getString(R.string.teams)));
        tablayout_team.addTab(tablayout_team.newTab().setText(getResources().getString(R.string.pools)));
        tablayout_team.setTabTextColors(getResources().getColor(R.color.black_color), getResources().getColor(R.color.colorPrimaryDark));
        // Each tab gets a view inflated from tab_layout. view_eventdetail is hidden only on the
        // first tab, and each title TextView is stored in listTextView for later recolouring.
        for (int i = 0; i < tablayout_team.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout_team.getTabAt(i);
            LayoutInflater layoutinflater = LayoutInflater.from(this);
            RelativeLayout tabView = (RelativeLayout) layoutinflater.inflate(R.layout.tab_layout, tablayout_team, false);
            TextView tv = tabView.findViewById(R.id.tab_title);
            tv.setAllCaps(false);
            View eventdetailView = tabView.findViewById(R.id.view_eventdetail);
            if (i == 0) {
                eventdetailView.setVisibility(View.GONE);
            }
            tv.setText(tab.getText());
            tv.setGravity(Gravity.CENTER);
            listTextView.add(tv);
            tab.setCustomView(tabView);
        }
        // The listener is added only after this select(), so the call loads no fragment.
        tablayout_team.getTabAt(0).select();
        listTextView.get(0).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        tablayout_team.addOnTabSelectedListener(this);

        toolbar_title.setText(getResources().getString(R.string.teams));
        // Load Teams fragment
        if (divisionListId.size() > 0) {
            loadTeamFragment();
        }
    }

    /**
     * Method get Division ID
     *
     * @param name division
     * @return Division ID
     */
    public String getDivisionId(String name) {
        // Linear scan by exact name. With duplicate names the last match wins, and an unknown name
        // returns "".
        String id = "";
        for (int i = 0; i < divisionList.size(); i++) {
            if (divisionList.get(i).getName().equals(name)) {
                id = String.valueOf(divisionList.get(i).getId());
            }
        }
        return id;
    }

    /**
     * Method initialize the UI
     */
    public void initUI() {
        backimageView = findViewById(R.id.ic_back);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        backimageView.setOnClickListener(this);
        spn_division = findViewById(R.id.spn_division);
        tablayout_team = findViewById(R.id.tablayout_team);
        toolbar_title.setText(getResources().getString(R.string.teams));
    }

    /**
     * Method to load pool fragment
     */
    public void loadPoolFragment() {
        // Reads the spinner's selected item, so it needs the adapter set in onTaskCompleted. Every
        // caller reaches it only after divisions exist.
        String id = getDivisionId(spn_division.getSelectedItem().toString());
        poolsFragment = new FragmentAddPools();
        bundle.putString("DIVISION_ID", id);
        bundle.putString("DIVISION_NAME", spn_division.getSelectedItem().toString());
        poolsFragment.setArguments(bundle);
        fManager = getSupportFragmentManager();
        fTransaction = fManager.beginTransaction();
        // replace drops whichever teams or pools fragment currently occupies the container.
        fTransaction.replace(R.id.fragment_division_container, poolsFragment);
        fTransaction.commit();
    }

    /**
     * Method to load team fragment
     */
    public void loadTeamFragment() {
        String team_id = getDivisionId(spn_division.getSelectedItem().toString());
        teamsFragment = new FragmentAddTeams();
        bundle.putString("DIVISION_ID", team_id);
        teamsFragment.setArguments(bundle);
        fManager = getSupportFragmentManager();
        fTransaction = fManager.beginTransaction();
        fTransaction.replace(R.id.fragment_division_container, teamsFragment);
        fTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same slide-back transition as the toolbar back icon.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        // The fade is started on the icon just before finish(), together with the slide-back
        // transition.
        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);

        switch (v.getId()) {
            case R.id.ic_back:
                backimageView.startAnimation(animAlpha);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
        }
    }

    @Override
    public void onProgressUpdate(String progressstring, int progress) {

    }

    @Override
    public void onTaskCompleted(String result, Constant.REQUESTS mServiceType) {
        try {
            // Hides the progress dialog for every reply, including empty or failed ones.
            Utils.hideProgressDialog();
            if (result != null && !result.isEmpty()) {
                JSONObject resultjson;
                JSONArray dataArray;
                switch (mServiceType) {
                    case getDivisionData:
                        try {
                            resultjson = new JSONObject(result);
                            Boolean success = resultjson.getBoolean("success");
                            if (success) {
                                // Both lists are cleared before refilling, so a refetch after
                                // returning from AddDivisionActivity does not duplicate entries.
                                divisionList.clear();
                                divisionListId.clear();
                                int position = 0;
                                dataArray = resultjson.getJSONArray("data");
                                if (dataArray.length() > 0) {
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject jsonObject = dataArray.getJSONObject(i);
                                        DivisionModel model = new DivisionModel();
                                        model.setId(jsonObject.getString("id"));
                                        model.setName(jsonObject.getString("name"));
                                        model.setHas_pool(jsonObject.getString("has_pool"));

                                        ArrayList<ScoreBoardPools> poolsSetter = new ArrayList<>();
                                        // Each division must carry a pools array with integer ids.
                                        // Otherwise the JSONException is caught below, and the
                                        // spinner is not rebuilt from this reply.
                                        for (int j = 0; j < jsonObject.getJSONArray("pools").length(); j++) {
                                            ScoreBoardPools poolModel = new ScoreBoardPools();
                                            poolModel.setId(jsonObject.getJSONArray("pools").getJSONObject(j).getInt("id"));
                                            poolModel.setName(jsonObject.getJSONArray("pools").getJSONObject(j).getString("name"));
                                            poolsSetter.add(poolModel);
                                        }
                                        model.setPools(poolsSetter);
                                        divisionListId.add(jsonObject.getString("name"));
                                        divisionList.add(model);
                                    }
                                }

                                // With zero divisions no adapter is set, so neither the
                                // add-division entry nor any fragment appears.
                                if (divisionListId.size() > 0) {
                                    for (int i = 0; i < divisionList.size(); i++) {
                                        // Ids are compared as strings. For a passed id of "7" held
                                        // by the second division, position becomes 1; with no
                                        // match it stays 0.
                                        if (divisionList.get(i).getId().equals(divisionId)) {
                                            position = i;
                                            break;
                                        }
                                    }
                                    // Appended after the id search and after all names, so it can
                                    // only sit at the last index, the one the spinner listener
                                    // checks.
                                    divisionListId.add(getResources().getString(R.string.add_division));
                                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                                            R.layout.spinner_item, R.id.txtSpinner, divisionListId);
                                    spn_division.setAdapter(arrayAdapter);
                                    // Selecting a position in the new adapter lets the spinner
                                    // listener load the matching fragment for that division.
                                    spn_division.setSelection(position);
                                }
                            } else {
                                Utils.showToast(resultjson.getString("message"), this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressComplete(String status, String ProgressID, Constant.REQUESTS mServiceType) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int pos = tab.getPosition();
        // Tab events that arrive before any division is loaded are ignored, because the fragments
        // need a selected division.
        if (divisionListId.size() > 0) {
            if (pos == 0) {
                toolbar_title.setText(getResources().getString(R.string.teams));
                // Highlights the chosen tab's title and resets the other, keeping the two
                // TextViews in listTextView in step with the selection.
                listTextView.get(0).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                listTextView.get(1).setTextColor(getResources().getColor(R.color.black));
                loadTeamFragment();
            } else if (pos == 1) {
                toolbar_title.setText(getResources().getString(R.string.pools));
                listTextView.get(1).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                listTextView.get(0).setTextColor(getResources().getColor(R.color.black));
                loadPoolFragment();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tabLayout) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tabLayout) {

    }

    /**
     * Method set Division layout
     *
     * @param tabType tab type
     */
    public void setDivisionTab(int tabType) {
        if (divisionListId.size() > 0) {
            // From the spinner listener, tabType is the current tab, so select() only reselects
            // it. onTabReselected does nothing, which is why the fragment is loaded explicitly
            // here.
            if (tabType == 1) {
                tablayout_team.getTabAt(1).select();
                listTextView.get(1).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                loadPoolFragment();
            } else {
                tablayout_team.getTabAt(0).select();
                listTextView.get(0).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                loadTeamFragment();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(AddTeamFromDivisionActivity.this, getResources().getString(R.string.creator_add_team_from_division_screen), "AddTeamFromDivisionActivity");
        // Cleared before fetching, so each trip to AddDivisionActivity causes exactly one refetch.
        if (reloadDivisions) {
            reloadDivisions = false;
            getDivisions();
        }
    }
}
