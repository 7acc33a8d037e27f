/*
 * Lets the user edit an existing pool in a division, renaming it and changing which of the
 * division's teams it contains. onCreate reads the event, division, pool and preselected team ids
 * from the intent, then posts the division id to fetch the division's teams. completeTask handles
 * that reply (code 0): it builds listTeamByDivision, ticks teams whose ids are in TEAM_IDS, and
 * installs the list adapter through setWidget. The update button gathers the ticked teams,
 * serialises their ids as a JSON array and posts the pool update (code 1). Both a successful
 * update and going back open AddTeamFromDivisionActivity for the same event and division, then
 * finish. The static accessors read and replace instance fields on behalf of the anonymous
 * listeners in setWidget.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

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
import com.lanlenor.eventmapwizard.bean.MyTeamsData;
import com.lanlenor.eventmapwizard.bean.PoolsMainObject;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionMainObject;
import com.lanlenor.eventmapwizard.eventcreator.adapter.UpdateTeamToPoolItemSelectedAdapter;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class UpdatePoolsActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    /**
     * Request codes passed to AsyncVolleyRequest and handed back to completeTask. They are the
     * only way the two replies are told apart.
     */
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 0;
    public final int RESULT_EDIT_POOL = 1;
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Both requests use this one list. onCreate adds "divisionid", and each update attempt that
     * passes validation appends five more pairs to the same list.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    private EditText etPoolName;
    private Button btnAddPool;
    private ArrayList<TeamByDivisionData> listTeamByDivision = new ArrayList<>();
    /**
     * Holds the last copy built by createModel. The select-all and deselect-all handlers read its
     * checkbox to decide which header link to show.
     */
    private TeamByDivisionData item;
    private UpdateTeamToPoolItemSelectedAdapter adapter;
    private ListView listview_teamName;
    private ImageView eventdetail_backimageView;
    private TextView eventdetail_title;
    private TextView eventdetail_filter;
    private TextView eventdetail_deselectall;
    private String eventId;
    private String eventMethod;
    private String divisionId;
    private String divisionName;
    private String poolName;
    private String poolId;
    /**
     * Team ids from the TEAM_IDS extra, kept as strings and parsed to int when compared with the
     * fetched teams.
     */
    private ArrayList<String> listTeamIds = new ArrayList<>();

    /**
     * The static accessors take the instance explicitly. The listeners in setWidget use them to
     * read and swap the adapter, team list, header views and last-built item.
     */
    public static UpdateTeamToPoolItemSelectedAdapter getAdapter(UpdatePoolsActivity ins) {
        return ins.adapter;
    }

    public static ArrayList getListTeamByDivision(UpdatePoolsActivity ins) {
        return ins.listTeamByDivision;
    }

    public static TextView getEventdetailDeselectall(UpdatePoolsActivity ins) {
        return ins.eventdetail_deselectall;
    }

    public static TextView getEventdetailFilter(UpdatePoolsActivity ins) {
        return ins.eventdetail_filter;
    }

    /**
     * Delegates to createModel. It returns a new list and does not change listTeamByDivision.
     */
    public static ArrayList getModelAll(UpdatePoolsActivity ins, boolean isTrueAll) {
        return ins.createModel(isTrueAll);
    }

    public static ListView getListviewTeamName(UpdatePoolsActivity ins) {
        return ins.listview_teamName;
    }

    public static TeamByDivisionData getItem(UpdatePoolsActivity ins) {
        return ins.item;
    }

    /**
     * Returns fresh copies of every team, copying id, name, seeding and image URL, with every
     * checkbox forced to the given flag. For example, three teams with isSelectAll true give three
     * new checked copies, and item ends up as the third copy. On an empty list, item is left
     * unchanged.
     */
    private ArrayList<TeamByDivisionData> createModel(boolean isSelectAll) {
        ArrayList<TeamByDivisionData> mItems = new ArrayList<>();
        for (int i = 0; i < listTeamByDivision.size(); i++) {
            item = new TeamByDivisionData();
            item.setCheckbox(isSelectAll);
            item.setId(listTeamByDivision.get(i).getId());
            item.setName(listTeamByDivision.get(i).getName());
            item.setSeeding(listTeamByDivision.get(i).getSeeding());
            item.setImageurl(listTeamByDivision.get(i).getImageurl());
            mItems.add(item);
        }
        return mItems;
    }

    public static UpdateTeamToPoolItemSelectedAdapter setAdapter(UpdatePoolsActivity ins, UpdateTeamToPoolItemSelectedAdapter adapter) {
        ins.adapter = adapter;
        return ins.adapter;
    }

    /**
     * Swaps the list reference only. An adapter built on the old list keeps that list until
     * setAdapter replaces the adapter.
     */
    public static ArrayList setListTeamByDivision(UpdatePoolsActivity ins, ArrayList listTeamByDivision) {
        ins.listTeamByDivision = listTeamByDivision;

        return ins.listTeamByDivision;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pools);

        // initUI must run first, because the block below writes into the title and pool-name
        // views.
        initUI();

        // Any failure here is logged and skips the rest of the block. For example, a missing
        // POOL_NAME makes poolName.length() throw. The team request below is still made either
        // way.
        try {
            eventId = getIntent().getStringExtra("EVENT_ID");
            eventMethod = getIntent().getStringExtra("EVENT_METHOD");
            divisionId = getIntent().getStringExtra("DIVISION_ID");
            divisionName = getIntent().getStringExtra("DIVISION_NAME");
            poolName = getIntent().getStringExtra("POOL_NAME");
            poolId = getIntent().getStringExtra("POOL_ID");
            listTeamIds = getIntent().getStringArrayListExtra("TEAM_IDS");
            eventdetail_title.setText(divisionName);
            etPoolName.setText(poolName);
            etPoolName.setSelection(poolName.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a connection only a toast is shown. The list stays empty and no adapter is
        // installed, so a later update tap finds no checked teams and shows the select-team
        // dialog.
        if (cd.isConnectingToInternet()) {
            params.add(new Pair<>("divisionid", divisionId));
            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                    UpdatePoolsActivity.this, params, UpdatePoolsActivity.this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST,
                    false);

            asyncVolleyRequest.execute(Config.TeamsbyDivision_url);
        } else {
            Toast.makeText(UpdatePoolsActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void completeTask(String result, int resultCode) {

        // Gson uses the API date format. Pretty printing only affects serialisation, not parsing.
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.setDateFormat(Utils.apiDateFormate).setPrettyPrinting();
        Gson gson = gsonb.create();

        switch (resultCode) {

            case RESULT_GET_DIVISIONS_BY_TEAM:
                // The list is cleared first, so a repeated reply does not duplicate teams.
                listTeamByDivision.clear();
                try {
                    TeamByDivisionMainObject teamByDivisionMainObject = gson.fromJson(result, TeamByDivisionMainObject.class);
                    boolean successBool = teamByDivisionMainObject.getSuccess();
                    if (successBool && teamByDivisionMainObject.getData().size() > 0) {
                        for (int i = 0; i < teamByDivisionMainObject.getData().size(); i++) {
                            TeamByDivisionData model = new TeamByDivisionData();
                            model.setId(teamByDivisionMainObject.getData().get(i).getId());
                            model.setName(teamByDivisionMainObject.getData().get(i).getName());
                            model.setSeeding(teamByDivisionMainObject.getData().get(i).getSeeding());
                            model.setImageurl(teamByDivisionMainObject.getData().get(i).getImageurl());
                            listTeamByDivision.add(model);
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    break;
                }
                try {
                    for (int i = 0; i < listTeamByDivision.size(); i++) {
                        for (int j = 0; j < listTeamIds.size(); j++) {
                            // A team is preselected when its int id equals a parsed TEAM_IDS
                            // entry. For example, id 42 matches "42". A null TEAM_IDS or a
                            // non-numeric entry is caught below, keeping any ticks already
                            // applied.
                            if (listTeamByDivision.get(i).getId() == Integer.parseInt(listTeamIds.get(j))) {
                                listTeamByDivision.get(i).setCheckbox(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The adapter is installed only after the list is filled and preselected, so
                    // the first draw already shows the pool's current teams.
                    setWidget();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;

            case RESULT_EDIT_POOL:

                try {
                    // Reply to the pool update.
                    PoolsMainObject poolsMainObject = gson.fromJson(result, PoolsMainObject.class);
                    boolean success = poolsMainObject.getSuccess();
                    String message = poolsMainObject.getMessage();
                    if (success) {
                        // On success, returns to the division's team screen with the event id,
                        // method and division id, and closes this screen.
                        Intent intent = null;
                        intent = new Intent(this, AddTeamFromDivisionActivity.class);
                        intent.putExtra("EVENT_ID", eventId);
                        intent.putExtra("EVENT_METHOD", eventMethod);
                        intent.putExtra("DIVISION_ID", divisionId);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        // On failure, the server's message is shown and the user stays on this
                        // screen to retry.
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
     * Serialises only the team ids. For example, ids 5 and 9 give [{"teamid":5},{"teamid":9}], one
     * team gives [{"teamid":5}], and an empty list gives "[]".
     */
    public String getTeamSeeding(ArrayList<MyTeamsData> teamList) {
        String result = "";
        if (teamList.size() > 0) {
            if (teamList.size() == 1) {
                result = "{\"teamid\":" + teamList.get(0).getId() + "}";
            } else {
                for (int i = 0; i < teamList.size(); i++) {
                    if (i == teamList.size() - 1) {
                        result = result + "{\"teamid\":" + teamList.get(i).getId() + "}";
                    } else {
                        result = result + "{\"teamid\":" + teamList.get(i).getId() + "},";
                    }
                }
            }
        }
        return "[" + result + "]";
    }

    /**
     * Binds the header and list views, sets the select-all and update-pool labels, and routes
     * back-image and button clicks to onClick.
     */
    public void initUI() {
        eventdetail_backimageView = findViewById(R.id.eventdetail_backimageView);
        eventdetail_title = findViewById(R.id.eventdetail_title);
        eventdetail_filter = findViewById(R.id.eventdetail_filter);
        eventdetail_filter.setText(getResources().getString(R.string.select_all));
        eventdetail_deselectall = findViewById(R.id.eventdetail_deselectall);
        etPoolName = findViewById(R.id.etPoolName);
        listview_teamName = findViewById(R.id.listview_teamName);
        btnAddPool = findViewById(R.id.btnAddPool);
        eventdetail_backimageView.setOnClickListener(this);
        btnAddPool.setText(getResources().getString(R.string.update_pool));
        btnAddPool.setOnClickListener(this);
        Utils.hideSoftKeyboard(UpdatePoolsActivity.this);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous stack entry. It starts AddTeamFromDivisionActivity
        // with the event and division ids and finishes this screen, without calling super.
        Intent intent = null;
        intent = new Intent(UpdatePoolsActivity.this, AddTeamFromDivisionActivity.class);
        intent.putExtra("EVENT_ID", eventId);
        intent.putExtra("DIVISION_ID", divisionId);
        intent.putExtra("EVENT_METHOD", eventMethod);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        // The fade animation is played on whichever control was tapped.
        final Animation animalpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        Intent intent;
        switch (v.getId()) {
            case R.id.eventdetail_backimageView:
                eventdetail_backimageView.startAnimation(animalpha);
                intent = new Intent(this, AddTeamFromDivisionActivity.class);
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("DIVISION_ID", divisionId);
                intent.putExtra("EVENT_METHOD", eventMethod);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            // Update runs three checks in order: at least one ticked team, then a non-empty pool
            // name, then connectivity. Only after all three pass is the request sent.
            case R.id.btnAddPool:
                btnAddPool.startAnimation(animalpha);

                // The adapter is null if the team list never loaded. The empty fallback then leads
                // to the select-team dialog instead of a crash.
                ArrayList<TeamByDivisionData> listAdapter = adapter != null ? adapter.getAllData() : new ArrayList<TeamByDivisionData>();
                ArrayList<MyTeamsData> teamList = new ArrayList<>();
                for (int i = 0; i < listAdapter.size(); i++) {
                    // Only ticked rows are copied into the team list that gets sent.
                    if (listAdapter.get(i).isCheckbox()) {
                        MyTeamsData modelList = new MyTeamsData();
                        modelList.setId(listAdapter.get(i).getId());
                        modelList.setName(listAdapter.get(i).getName());
                        modelList.setSeeding(listAdapter.get(i).getSeeding());
                        teamList.add(modelList);
                    }
                }
                if (teamList.size() > 0) {
                    String teamSeedingArr = getTeamSeeding(teamList);
                    // The name is checked by length only, so a name of just spaces is accepted.
                    if (etPoolName.getText().toString().length() > 0) {
                        if (cd.isConnectingToInternet()) {
                            params.add(new Pair<>("eventid", eventId));
                            params.add(new Pair<>("divisionid", divisionId));
                            params.add(new Pair<>("poolid", poolId));
                            params.add(new Pair<>("poolname", etPoolName.getText().toString()));
                            params.add(new Pair<>("teams", teamSeedingArr));

                            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                                    UpdatePoolsActivity.this, params, UpdatePoolsActivity.this, RESULT_EDIT_POOL, Request.Method.POST,
                                    false);
                            // The token is appended to the URL as a query parameter, while the
                            // pool data goes in the POST params.
                            asyncVolleyRequest.execute(Config.updatewithTeam_url + "?token=" + MyConstants.token);
                        } else {
                            Toast.makeText(UpdatePoolsActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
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

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(UpdatePoolsActivity.this, getResources().getString(R.string.creator_update_pool_screen), "UpdatePoolsActivity");
    }

    /**
     * Builds the adapter over listTeamByDivision and wires three listeners. A row tap toggles that
     * row. Select-all and deselect-all rebuild the whole list with every checkbox set, then swap
     * in a new adapter.
     */
    public void setWidget() {
        adapter = new UpdateTeamToPoolItemSelectedAdapter(this, listTeamByDivision);
        listview_teamName.setAdapter(adapter);
        listview_teamName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter toggles the row. The loop below then counts ticked entries in
                // listTeamByDivision, the list this adapter was built from.
                getAdapter(UpdatePoolsActivity.this).setCheckBox(position);
                int countCheck = 0;

                //counting number of true for checkeditem
                for (int i = 0; i < getListTeamByDivision(UpdatePoolsActivity.this).size(); i++) {
                    if (((TeamByDivisionData) getListTeamByDivision(UpdatePoolsActivity.this).get(i)).isCheckbox()) {
                        countCheck++;
                    }
                }

                // When every team is ticked, only deselect-all is shown; with fewer ticked, only
                // select-all is shown. For example, 4 of 4 ticked shows deselect-all. An empty
                // list gives 0 equal to 0, which also shows deselect-all.
                if (countCheck == getListTeamByDivision(UpdatePoolsActivity.this).size()) {
                    getEventdetailDeselectall(UpdatePoolsActivity.this).setVisibility(View.VISIBLE);
                    getEventdetailFilter(UpdatePoolsActivity.this).setVisibility(View.GONE);

                } else if (countCheck < getListTeamByDivision(UpdatePoolsActivity.this).size()) {
                    getEventdetailDeselectall(UpdatePoolsActivity.this).setVisibility(View.GONE);
                    getEventdetailFilter(UpdatePoolsActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });
        eventdetail_filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Replaces the list with all-ticked copies and attaches a new adapter over it. The
                // last copy is then ticked whenever the list is non-empty, so the header switches
                // to deselect-all.
                setListTeamByDivision(UpdatePoolsActivity.this, getModelAll(UpdatePoolsActivity.this, true));
                setAdapter(UpdatePoolsActivity.this, new UpdateTeamToPoolItemSelectedAdapter(UpdatePoolsActivity.this, getListTeamByDivision(UpdatePoolsActivity.this)));
                getListviewTeamName(UpdatePoolsActivity.this).setAdapter(getAdapter(UpdatePoolsActivity.this));
                if (getItem(UpdatePoolsActivity.this) != null && getItem(UpdatePoolsActivity.this).isCheckbox()) {
                    getEventdetailDeselectall(UpdatePoolsActivity.this).setVisibility(View.VISIBLE);
                    getEventdetailFilter(UpdatePoolsActivity.this).setVisibility(View.GONE);
                }
            }

        });

        eventdetail_deselectall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same as select-all but with every copy unticked. The last copy's flag is then
                // false, so the header switches back to select-all.
                setListTeamByDivision(UpdatePoolsActivity.this, getModelAll(UpdatePoolsActivity.this, false));
                setAdapter(UpdatePoolsActivity.this, new UpdateTeamToPoolItemSelectedAdapter(UpdatePoolsActivity.this, getListTeamByDivision(UpdatePoolsActivity.this)));
                getListviewTeamName(UpdatePoolsActivity.this).setAdapter(getAdapter(UpdatePoolsActivity.this));
                if (!getItem(UpdatePoolsActivity.this).isCheckbox()) {
                    getEventdetailFilter(UpdatePoolsActivity.this).setVisibility(View.VISIBLE);
                    getEventdetailDeselectall(UpdatePoolsActivity.this).setVisibility(View.GONE);
                }
            }

        });
    }

}
