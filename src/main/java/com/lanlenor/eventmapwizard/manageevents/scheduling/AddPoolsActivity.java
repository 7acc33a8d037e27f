/*
 * Lets the user pick teams of one division and create a named pool from them. onCreate reads the
 * event and division ids from the launching intent and posts the division id to the
 * teams-by-division endpoint. completeTask, keyed by request code, first fills teams and calls
 * setWidget to bind the list and the select-all and deselect-all controls. Pressing the add-pool
 * button gathers the checked teams, turns them into a JSON array with getTeamSeeding and posts it.
 * On success, control returns to AddTeamFromDivisionActivity with the same ids. The fields teams,
 * adapter, currentTeam and requestParams are shared across these callbacks.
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
import com.lanlenor.eventmapwizard.adapter.AddTeamToPoolItemSelectedAdapter;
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

import java.util.ArrayList;
import java.util.List;

public class AddPoolsActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    /**
     * Request codes passed to AsyncVolleyRequest and matched in completeTask's switch; being final
     * and set from constants, they can serve as case labels.
     */
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 0;
    public final int RESULT_ADD_POOL = 1;
    /**
     * Holds the division's teams, rebuilt in completeTask and replaced wholesale by buildModel
     * when select-all or deselect-all is pressed.
     */
    public ArrayList<TeamByDivisionData> teams;
    /**
     * Set by buildModel to the last team it builds, so its check state mirrors the status just
     * applied to every team.
     */
    public TeamByDivisionData currentTeam;
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    /**
     * One list kept for the activity's life: onCreate adds the division id, and each add-pool
     * press appends its own pairs to the same list.
     */
    public List<Pair<String, String>> requestParams;
    public PrefManager prefManager;
    private ImageView eventdetail_backimageView;
    private TextView eventdetail_title, eventdetail_filter, eventdetail_deselectall;
    private EditText etPoolName;
    private ListView listview_teamName;
    private AddTeamToPoolItemSelectedAdapter adapter;
    private Button btnAddPool;
    private String eventId, divisionId, divisionName, eventMethod;

    public AddPoolsActivity() {
        prefManager = new PrefManager(this);
        requestParams = new ArrayList<>();
        teams = new ArrayList<>();
    }

    /**
     * Binds views and wires only the back image and add button here; the list and the select-all
     * and deselect-all labels get their listeners later in setWidget, once teams have loaded.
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

        btnAddPool.setOnClickListener(this);

        KeyBoardUtils.hideKeyboard(this);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, AddTeamFromDivisionActivity.class);
        intent.putExtra("EVENT_ID", eventId);
        intent.putExtra("DIVISION_ID", divisionId);
        intent.putExtra("EVENT_METHOD", eventMethod);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View view) {

        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (view.getId()) {

            case R.id.eventdetail_backimageView:

                eventdetail_backimageView.startAnimation(animAlpha);
                Intent intent = new Intent(AddPoolsActivity.this, AddTeamFromDivisionActivity.class);
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("EVENT_METHOD", eventMethod);
                intent.putExtra("DIVISION_ID", divisionId);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

                break;

            case R.id.btnAddPool:

                btnAddPool.startAnimation(animAlpha);
                // Reads the adapter's data when a list has been bound; before any response arrives
                // there is no adapter, so the still-empty teams list is used.
                ArrayList<TeamByDivisionData> items = adapter != null ? adapter.getAllData() : teams;
                ArrayList<MyTeamsData> teamArray = new ArrayList<>();
                // Copies only checked teams into MyTeamsData, keeping id, name and seeding;
                // unchecked ones are skipped.
                for (TeamByDivisionData data : items) {
                    if (data.isCheckbox()) {
                        MyTeamsData teamsData = new MyTeamsData();
                        teamsData.setId(data.getId());
                        teamsData.setName(data.getName());
                        teamsData.setSeeding(data.getSeeding());
                        teamArray.add(teamsData);
                    }
                }

                // Checks run in order: at least one team chosen, then a non-empty pool name, then
                // connectivity; each failure shows its own message and sends nothing.
                if (teamArray.size() > 0) {

                    // Builds a JSON array such as [{"teamid":4},{"teamid":9}] for checked teams
                    // with ids 4 and 9.
                    String teamIds = getTeamSeeding(teamArray);
                    if (etPoolName.getText().toString().length() > 0) {
                        if (connectionDetector.isConnectingToInternet()) {
                            requestParams.add(new Pair<>("eventid", eventId));
                            requestParams.add(new Pair<>("divisionid", divisionId));
                            requestParams.add(new Pair<>("poolname", etPoolName.getText().toString()));
                            requestParams.add(new Pair<>("teams", teamIds));

                            // The token goes in the URL query string, while the ids, pool name and
                            // team array travel as POST parameters; the result comes back to
                            // completeTask under RESULT_ADD_POOL.
                            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_ADD_POOL, Request.Method.POST, false)
                                    .execute(Config.createPoolWithTeam_url + "?token=" + prefManager.getToken());
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utils.dialogMessage(this, getResources().getString(R.string.poolname_required));
                    }

                } else {
                    Utils.dialogMessage(this, getResources().getString(R.string.please_select_team));
                }

                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pools);
        initUI();

        // Extras are read inside a try, so a failure here is printed and the ids are simply left
        // as they are.
        try {
            eventId = getIntent().getStringExtra("EVENT_ID");
            eventMethod = getIntent().getStringExtra("EVENT_METHOD");
            divisionId = getIntent().getStringExtra("DIVISION_ID");
            divisionName = getIntent().getStringExtra("DIVISION_NAME");
            eventdetail_title.setText(divisionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Teams are fetched only when online; with no connection, only a toast appears, and no
        // list or select controls are wired.
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<>("divisionid", divisionId));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false)
                    .execute(Config.TeamsbyDivision_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this, getResources().getString(R.string.add_pools_screen), "AddPoolsActivity");
    }

    @Override
    public void completeTask(String result, int requestcode) {

        Gson gson = new GsonBuilder()
                .setDateFormat(Utils.apiDateFormate)
                .setPrettyPrinting()
                .create();

        switch (requestcode) {
            case RESULT_GET_DIVISIONS_BY_TEAM:
                // Emptied before parsing so that a repeated response replaces the list rather than
                // adding to it.
                teams.clear();

                try {
                    TeamByDivisionMainObject addTeamMainObject = gson.fromJson(result, TeamByDivisionMainObject.class);

                    boolean isResponse = addTeamMainObject.getSuccess();

                    if (isResponse) {

                        // Each team is copied into a fresh TeamByDivisionData with id, name,
                        // seeding and image URL; the check flag is not set here.
                        if (addTeamMainObject.getData().size() > 0) {

                            for (int i = 0; i < addTeamMainObject.getData().size(); i++) {

                                TeamByDivisionData team = new TeamByDivisionData();
                                team.setId(addTeamMainObject.getData().get(i).getId());
                                team.setName(addTeamMainObject.getData().get(i).getName());
                                team.setSeeding(addTeamMainObject.getData().get(i).getSeeding());
                                team.setImageurl(addTeamMainObject.getData().get(i).getImageurl());
                                teams.add(team);
                            }
                        }
                    }
                    // Runs both after a success and after an unsuccessful response, so the list is
                    // bound even when it is empty.
                    setWidget();

                } catch (Exception nullexp) {
                    nullexp.printStackTrace();
                    // A parse error still binds the list, so the screen shows whatever teams were
                    // added before the failure, possibly none.
                    setWidget();
                }
                break;

            case RESULT_ADD_POOL:
                try {
                    PoolsMainObject addPoolsMainObject = gson.fromJson(result, PoolsMainObject.class);

                    boolean isResponse = addPoolsMainObject.getSuccess();
                    String message = addPoolsMainObject.getMessage();
                    // On success, the screen returns to the division screen with a forward slide;
                    // on failure, it stays and shows the server's message in a dialog, leaving the
                    // selection as it was.
                    if (isResponse) {

                        Intent intent = new Intent(AddPoolsActivity.this, AddTeamFromDivisionActivity.class);
                        intent.putExtra("EVENT_ID", eventId);
                        intent.putExtra("EVENT_METHOD", eventMethod);
                        intent.putExtra("DIVISION_ID", divisionId);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    } else {
                        Utils.dialogMessage(this, message);
                    }

                } catch (Exception e) {
                    // Any parse error here is only printed; the user sees nothing and remains on
                    // this screen.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Joins {"teamid":id} objects with commas and wraps them in brackets. One team gives
     * [{"teamid":4}], and an empty list gives []. The single-team branch yields the same text the
     * loop would.
     */
    public String getTeamSeeding(ArrayList<MyTeamsData> myTeamList) {

        String teamIDs = "";
        int i;

        if (myTeamList.size() > 0) {
            if (myTeamList.size() == 1) {
                teamIDs = teamIDs + "{\"teamid\":" + myTeamList.get(0).getId() + "}";
            } else {

                for (i = 0; i < myTeamList.size(); i++) {
                    if (i == myTeamList.size() - 1) {
                        teamIDs = teamIDs + "{\"teamid\":" + myTeamList.get(i).getId() + "}";
                    } else {
                        teamIDs = teamIDs + "{\"teamid\":" + myTeamList.get(i).getId() + "},";
                    }
                }
            }
        }
        teamIDs = "[" + teamIDs + "]";
        return teamIDs;
    }


    /**
     * Creates the adapter over teams and attaches the tap, select-all and deselect-all handlers;
     * it is called again on every teams response.
     */
    public void setWidget() {

        adapter = new AddTeamToPoolItemSelectedAdapter(this, teams);
        listview_teamName.setAdapter(adapter);
        listview_teamName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // After the adapter updates the tapped row, the checked rows in teams are counted
                // to decide which of the two header labels to show.
                adapter.setCheckBox(position);
                int selSize = 0;
                for (int i = 0; i < teams.size(); i++) {
                    if (teams.get(i).isCheckbox()) {
                        selSize++;
                    }
                }
                // When all are checked, only deselect-all is shown; with fewer checked, only
                // select-all is. The count cannot exceed the list size, so these two cases cover
                // every tap.
                if (selSize == teams.size()) {
                    eventdetail_deselectall.setVisibility(View.VISIBLE);
                    eventdetail_filter.setVisibility(View.GONE);

                } else if (selSize < teams.size()) {
                    eventdetail_deselectall.setVisibility(View.GONE);
                    eventdetail_filter.setVisibility(View.VISIBLE);
                }
            }
        });

        eventdetail_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new TeamByDivisionData();
                // Replaces teams with fresh copies that are all checked and binds a new adapter to
                // them, so earlier per-row changes are discarded.
                teams = buildModel(true);
                adapter = new AddTeamToPoolItemSelectedAdapter(AddPoolsActivity.this, teams);
                listview_teamName.setAdapter(adapter);
                // The emptiness check comes first because currentTeam is only set when buildModel
                // has at least one team to copy.
                if (!teams.isEmpty() && currentTeam.isCheckbox()) {
                    eventdetail_deselectall.setVisibility(View.VISIBLE);
                    eventdetail_filter.setVisibility(View.GONE);

                }

            }
        });

        eventdetail_deselectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same as select-all but with every copy unchecked; currentTeam then reflects
                // false, so select-all is shown again.
                teams = buildModel(false);
                adapter = new AddTeamToPoolItemSelectedAdapter(AddPoolsActivity.this, teams);
                listview_teamName.setAdapter(adapter);
                if (!currentTeam.isCheckbox()) {
                    eventdetail_filter.setVisibility(View.VISIBLE);
                    eventdetail_deselectall.setVisibility(View.GONE);

                }

            }
        });
    }

    /**
     * Returns new objects rather than changing the existing ones, copying id, name, seeding and
     * image URL and setting the given check status on each.
     */
    private ArrayList<TeamByDivisionData> buildModel(boolean checkStatus) {

        ArrayList<TeamByDivisionData> list = new ArrayList<TeamByDivisionData>();
        for (int i = 0; i < teams.size(); i++) {

            currentTeam = new TeamByDivisionData();
            currentTeam.setCheckbox(checkStatus);
            currentTeam.setId(teams.get(i).getId());
            currentTeam.setName(teams.get(i).getName());
            currentTeam.setSeeding(teams.get(i).getSeeding());
            currentTeam.setImageurl(teams.get(i).getImageurl());

            list.add(currentTeam);
        }
        return list;
    }
}
