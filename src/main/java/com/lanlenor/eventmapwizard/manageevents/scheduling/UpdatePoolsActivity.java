/*
 * Lets the user edit an existing pool in a division by renaming it and choosing which of the
 * division's teams belong to it. onCreate reads the event, division, pool and pre-selected team
 * ids from the launching intent, then posts the division id to fetch that division's teams. The
 * reply reaches completeTask, which fills teams, ticks those whose id is in selectedTeamIds, and
 * calls setWidget to bind the list and its select-all and deselect-all toggles. The update button
 * gathers the ticked rows, turns their ids into JSON with getTeamSeeding and posts them with the
 * pool name. A successful reply, the back arrow and the back key all return to
 * AddTeamFromDivisionActivity with the event, division and method extras.
 */
package com.lanlenor.eventmapwizard.manageevents.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.UpdateTeamToPoolItemSelectedAdapter;
import com.lanlenor.eventmapwizard.bean.MyTeamsData;
import com.lanlenor.eventmapwizard.bean.PoolsMainObject;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the back arrow and update button, and as the
 * CompleteTaskListner1 that AsyncVolleyRequest calls back with the response text and the request
 * code it was started with.
 */
public class UpdatePoolsActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {
    private ImageView eventdetail_backimageView;
    private TextView eventdetail_title, eventdetail_filter, eventdetail_deselectall;
    private EditText etPoolName;
    private ListView listview_teamName;
    private Button btnAddPool;
    //adapter
    private UpdateTeamToPoolItemSelectedAdapter adapter;
    //general variable
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 0, RESULT_EDIT_POOL = 1;
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    /**
     * Form parameters handed to AsyncVolleyRequest. The same list is used for the team fetch in
     * onCreate and for the update in onClick, and entries are only ever appended to it.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<Pair<String, String>>();
    /**
     * Rows shown in the list, each carrying its own checkbox flag. completeTask fills it, and the
     * select-all and deselect-all handlers replace it with fresh copies from getModel.
     */
    public ArrayList<TeamByDivisionData> teams = new ArrayList<>();
    /**
     * Holds the last row built by getModel. The two toggle handlers read it to learn which flag
     * was just applied.
     */
    public TeamByDivisionData currentTeam;
    private String eventId, eventMethod, divisionId, divisionName, poolName, poolId;
    /**
     * String forms of the team ids already in the pool, taken from the TEAM_IDS extra. If the
     * extra is absent this becomes null.
     */
    public ArrayList<String> selectedTeamIds = new ArrayList<>();


    /**
     * Looks up the views and sets the labels of the select-all text and the update button. Only
     * the back arrow and the button get click listeners here; the list and the two toggles are
     * wired later in setWidget, once the teams exist.
     */
    public void initUI() {
        eventdetail_backimageView = (ImageView) findViewById(R.id.eventdetail_backimageView);
        eventdetail_title = (TextView) findViewById(R.id.eventdetail_title);
        eventdetail_filter = (TextView) findViewById(R.id.eventdetail_filter);
        eventdetail_filter.setText(getResources().getString(R.string.select_all));
        eventdetail_deselectall = (TextView) findViewById(R.id.eventdetail_deselectall);
        etPoolName = (EditText) findViewById(R.id.etPoolName);
        listview_teamName = (ListView) findViewById(R.id.listview_teamName);
        btnAddPool = (Button) findViewById(R.id.btnAddPool);

        eventdetail_backimageView.setOnClickListener(this);
        btnAddPool.setText(getResources().getString(R.string.update_pool));
        btnAddPool.setOnClickListener(this);

        KeyBoardUtils.hideKeyboard(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pools);
        initUI();
        // Reading the extras is wrapped so that a failure here does not stop the team fetch below.
        // If POOL_NAME is missing, poolName.length() throws, and the catch skips only the cursor
        // placement, because every earlier statement has already run.
        try {
            eventId = getIntent().getStringExtra("EVENT_ID");
            eventMethod = getIntent().getStringExtra("EVENT_METHOD");
            divisionId = getIntent().getStringExtra("DIVISION_ID");
            divisionName = getIntent().getStringExtra("DIVISION_NAME");
            poolName = getIntent().getStringExtra("POOL_NAME");
            poolId = getIntent().getStringExtra("POOL_ID");
            selectedTeamIds = getIntent().getStringArrayListExtra("TEAM_IDS");
            eventdetail_title.setText(divisionName);
            etPoolName.setText(poolName);
            // Puts the cursor after the existing name so the user can go on typing.
            etPoolName.setSelection(poolName.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The team list is only requested when a connection is found. Otherwise a toast is shown
        // and adapter stays null, so the update button later answers with the please-select-team
        // dialog.
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<String, String>("divisionid", divisionId));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), UpdatePoolsActivity.this, requestParams, UpdatePoolsActivity.this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false).execute(Config.TeamsbyDivision_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a new AddTeamFromDivisionActivity with the event, division and method ids and
     * finishes this screen, doing the same as the on-screen back arrow.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(UpdatePoolsActivity.this, AddTeamFromDivisionActivity.class);
        i.putExtra("EVENT_ID", eventId);
        i.putExtra("DIVISION_ID", divisionId);
        i.putExtra("EVENT_METHOD", eventMethod);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        // Loaded on every click and played on whichever view was tapped, as press feedback.
        Animation alpha_animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.eventdetail_backimageView:
                eventdetail_backimageView.startAnimation(alpha_animation);
                Intent intent = new Intent(UpdatePoolsActivity.this, AddTeamFromDivisionActivity.class);
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("DIVISION_ID", divisionId);
                intent.putExtra("EVENT_METHOD", eventMethod);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.btnAddPool:
                btnAddPool.startAnimation(alpha_animation);
                ArrayList<MyTeamsData> selectedTeams = new ArrayList<>();
                // adapter is only created in setWidget, after the team list arrives. Before that
                // there are no rows to choose from, so the user is told to select a team.
                if (adapter == null) {
                    Utils.dialogMessage(UpdatePoolsActivity.this, getResources().getString(R.string.please_select_team));
                    break;
                }
                // Copies each ticked row into a MyTeamsData with id, name and seeding. Only the
                // ids are used by getTeamSeeding below.
                List<TeamByDivisionData> teamsnameList = adapter.getAllData();
                for (int i = 0; i < teamsnameList.size(); i++) {
                    if (teamsnameList.get(i).isCheckbox()) {
                        final MyTeamsData mTeams = new MyTeamsData();
                        mTeams.setId(teamsnameList.get(i).getId());
                        mTeams.setName(teamsnameList.get(i).getName());
                        mTeams.setSeeding(teamsnameList.get(i).getSeeding());
                        selectedTeams.add(mTeams);
                    }
                }
                String teamnameString = "";
                // Three checks run in order: at least one team ticked, a non-empty pool name, then
                // a connection. Each failure shows its own message and sends nothing.
                if (selectedTeams.size() > 0) {
                    teamnameString = getTeamSeeding(selectedTeams);
                    if (etPoolName.getText().toString().length() > 0) {
                        if (connectionDetector.isConnectingToInternet()) {
                            requestParams.add(new Pair<String, String>("eventid", eventId));
                            requestParams.add(new Pair<String, String>("divisionid", divisionId));
                            requestParams.add(new Pair<String, String>("poolid", poolId));
                            requestParams.add(new Pair<String, String>("poolname", etPoolName.getText().toString()));
                            requestParams.add(new Pair<String, String>("teams", teamnameString));
                            // Unlike the team fetch, this call carries the stored token as a query
                            // parameter. Its reply comes back to completeTask under
                            // RESULT_EDIT_POOL.
                            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), UpdatePoolsActivity.this, requestParams, UpdatePoolsActivity.this, RESULT_EDIT_POOL, Request.Method.POST, false).execute(Config.updatewithTeam_url +"?token="+prefManager.getToken());
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utils.dialogMessage(UpdatePoolsActivity.this, getResources().getString(R.string.poolname_required));
                    }
                } else {
                    Utils.dialogMessage(UpdatePoolsActivity.this, getResources().getString(R.string.please_select_team));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the list to teams and wires the three selection controls. It is called from
     * completeTask each time a team response has been parsed.
     */
    public void setWidget() {
        adapter = new UpdateTeamToPoolItemSelectedAdapter(UpdatePoolsActivity.this, teams);
        listview_teamName.setAdapter(adapter);
        // Each tap lets the adapter change that row, then counts the rows in teams whose checkbox
        // is set. With every row ticked, only deselect-all is shown; otherwise only select-all is
        // shown. For 3 teams with 3 ticked, deselect-all appears; with 2 ticked, select-all
        // appears.
        listview_teamName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setCheckBox(position);
                int deselectCount = 0;
                for (int i = 0; i < teams.size(); i++) {
                    if (teams.get(i).isCheckbox()) {
                        deselectCount++;
                    }
                }
                if (deselectCount == teams.size()) {
                    eventdetail_deselectall.setVisibility(View.VISIBLE);
                    eventdetail_filter.setVisibility(View.GONE);
                } else if (deselectCount < teams.size()) {
                    eventdetail_deselectall.setVisibility(View.GONE);
                    eventdetail_filter.setVisibility(View.VISIBLE);
                }
            }
        });
        eventdetail_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getModel makes new copies of every row with the flag set, so teams and the
                // adapter are both replaced rather than changed in place. currentTeam is the last
                // copy, so its flag is true whenever the list is not empty. With an empty list it
                // keeps its old value, which may be null, and the toggles stay as they are.
                teams = getModel(true);
                adapter = new UpdateTeamToPoolItemSelectedAdapter(UpdatePoolsActivity.this, teams);
                listview_teamName.setAdapter(adapter);
                if (currentTeam != null && currentTeam.isCheckbox()) {
                    eventdetail_deselectall.setVisibility(View.VISIBLE);
                    eventdetail_filter.setVisibility(View.GONE);
                }
            }
        });
        eventdetail_deselectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of select-all. Every row is copied with its flag cleared, and the toggles
                // switch back only when at least one row was rebuilt.
                teams = getModel(false);
                adapter = new UpdateTeamToPoolItemSelectedAdapter(UpdatePoolsActivity.this, teams);
                listview_teamName.setAdapter(adapter);
                if (currentTeam != null && !currentTeam.isCheckbox()) {
                    eventdetail_filter.setVisibility(View.VISIBLE);
                    eventdetail_deselectall.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void completeTask(final String result, int resultCode) {
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        switch (resultCode) {
            case RESULT_GET_DIVISIONS_BY_TEAM:
                // Cleared first so that a repeated response does not duplicate rows. When success
                // is false or the data is empty, teams stays empty, yet setWidget still runs and
                // binds an empty list.
                teams.clear();
                try {
                    final TeamByDivisionMainObject teamByDivisionMainObject = gson.fromJson(result, TeamByDivisionMainObject.class);
                    boolean successAll = teamByDivisionMainObject.getSuccess();
                    if (successAll && teamByDivisionMainObject.getData().size() > 0) {
                        for (int i = 0; i < teamByDivisionMainObject.getData().size(); i++) {
                            final TeamByDivisionData teamByDivisionData = new TeamByDivisionData();
                            teamByDivisionData.setId(teamByDivisionMainObject.getData().get(i).getId());
                            teamByDivisionData.setName(teamByDivisionMainObject.getData().get(i).getName());
                            teamByDivisionData.setSeeding(teamByDivisionMainObject.getData().get(i).getSeeding());
                            teamByDivisionData.setImageurl(teamByDivisionMainObject.getData().get(i).getImageurl());
                            teams.add(teamByDivisionData);
                        }
                    }
                    // Ticks each fetched team whose id matches a pre-selected id after parsing. If
                    // selectedTeamIds is null, or an id fails to parse, the exception ends the
                    // marking early, but setWidget below still runs.
                    try {
                        for (int i = 0; i < teams.size(); i++) {
                            for (int j = 0; j < selectedTeamIds.size(); j++) {
                                if (teams.get(i).getId() == Integer.parseInt(selectedTeamIds.get(j))) {
                                    teams.get(i).setCheckbox(true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    setWidget();
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;

            case RESULT_EDIT_POOL:
                try {
                    PoolsMainObject poolsMainObject = gson.fromJson(result, PoolsMainObject.class);
                    boolean successAll = poolsMainObject.getSuccess();
                    String message = poolsMainObject.getMessage();
                    // On success the user goes back to the division screen. On failure the
                    // server's message is shown and the form stays open for another try.
                    if (successAll) {
                        Intent i = new Intent(UpdatePoolsActivity.this, AddTeamFromDivisionActivity.class);
                        i.putExtra("EVENT_ID", eventId);
                        i.putExtra("EVENT_METHOD", eventMethod);
                        i.putExtra("DIVISION_ID", divisionId);
                        startActivity(i);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        Utils.dialogMessage(UpdatePoolsActivity.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds the JSON array text sent as the teams parameter, holding only the ids in list order.
     * For ids 4 and 9 the loop gives [{"teamid":4},{"teamid":9}], and a single id 7 gives
     * [{"teamid":7}]. An empty list gives [], although onClick only calls this when at least one
     * team is ticked.
     */
    public String getTeamSeeding(ArrayList<MyTeamsData> teams) {
        String temp = "";
        if (teams.size() > 0) {
            if (teams.size() == 1) {
                temp = "{\"teamid\":" + teams.get(0).getId() + "}";
            } else {
                for (int i = 0; i < teams.size(); i++) {
                    if (i == teams.size() - 1) {
                        temp = temp + "{\"teamid\":" + teams.get(i).getId() + "}";
                    } else {
                        temp = temp + "{\"teamid\":" + teams.get(i).getId() + "}" + ",";
                    }
                }
            }
        }
        return ("[" + temp + "]");
    }

    /**
     * Returns new row objects with the given checkbox flag, copying id, name, seeding and image
     * url from teams. Each new row is also left in currentTeam, so after the loop that field
     * points at the last row.
     */
    private ArrayList<TeamByDivisionData> getModel(boolean value) {
        ArrayList<TeamByDivisionData> list = new ArrayList<>();
        for (int i = 0; i < teams.size(); i++) {
            currentTeam = new TeamByDivisionData();
            currentTeam.setCheckbox(value);
            currentTeam.setId(teams.get(i).getId());
            currentTeam.setName(teams.get(i).getName());
            currentTeam.setSeeding(teams.get(i).getSeeding());
            currentTeam.setImageurl(teams.get(i).getImageurl());
            list.add(currentTeam);
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the app's screen tracking each time it comes to the foreground,
        // under the update-pool screen name and the class name.
        MyApplication.setScreenTracking(UpdatePoolsActivity.this, getResources().getString(R.string.update_pool_screen), "UpdatePoolsActivity");
    }
}
