/*
 * Screen for creating a pool inside one division of an event. onCreate binds the views, reads the
 * event and division from the intent, and posts a request for the division's teams. completeTask
 * receives each server response and tells the two requests apart by their request code. The team
 * list and the shared listTeamByDivision, adapter and item state are set up by setWidget, which
 * runs only after the team list arrives. The Add Pool button turns the checked rows into a JSON
 * team array, posts it with the pool name, and on success returns to AddTeamFromDivisionActivity.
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
import com.lanlenor.eventmapwizard.adapter.AddTeamToPoolItemSelectedAdapter;
import com.lanlenor.eventmapwizard.bean.MyTeamsData;
import com.lanlenor.eventmapwizard.bean.PoolsMainObject;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionMainObject;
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

/**
 * AddPoolsActivity.java
 *
 * It provide interface to create pool.
 * And to open previous activity.
 */

public class AddPoolsActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {
    /**
     * Request codes passed to AsyncVolleyRequest; completeTask switches on them. They stay final
     * with constant initializers because that makes them constant expressions, which the case
     * labels require.
     */
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 0;
    public final int RESULT_ADD_POOL = 1;

    //==== Object declaration===============
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Request parameters handed to AsyncVolleyRequest; the same list object is used by both the
     * team-list request and the create-pool request.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Teams of the division as parsed from the server, and the list given to the adapter; the
     * select-all and deselect-all handlers replace it with fresh copies.
     */
    private ArrayList<TeamByDivisionData> listTeamByDivision = new ArrayList<>();
    /**
     * Set by getModel to the last copy it builds; the select-all and deselect-all handlers read
     * its checkbox to decide which toggle to show.
     */
    private TeamByDivisionData item;
    /**
     * Null until setWidget runs, so onClick falls back to listTeamByDivision before the first
     * response.
     */
    private AddTeamToPoolItemSelectedAdapter adapter;
    //==== Widget declaration===============
    private ImageView eventdetail_backimageView;
    private TextView eventdetail_title, eventdetail_filter, eventdetail_deselectall;
    private ListView listview_teamName;
    private EditText etPoolName;
    private Button btnAddPool;

    //================other===================
    private String eventId, divisionId, eventMethod, divisionName;

    /**
     * It copies the team list with every checkbox set to the given value.
     *
     * @param value is boolean value for check
     * @return object list
     */
    private ArrayList<TeamByDivisionData> getModel(boolean value) {
        // Builds new objects instead of changing the existing ones, so the new adapter gets a
        // fresh list in which every row has the same check state.
        ArrayList<TeamByDivisionData> list = new ArrayList<TeamByDivisionData>();
        for (int i = 0; i < listTeamByDivision.size(); i++) {
            item = new TeamByDivisionData();
            item.setCheckbox(value);
            item.setId(listTeamByDivision.get(i).getId());
            item.setName(listTeamByDivision.get(i).getName());
            item.setSeeding(listTeamByDivision.get(i).getSeeding());
            item.setImageurl(listTeamByDivision.get(i).getImageurl());
            list.add(item);
        }
        return list;
    }


    @Override
    public void completeTask(String result, int serviceComplete) {
        // The date format must match the server's date strings, or Gson cannot parse date fields
        // in either response.
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        switch (serviceComplete) {
            case RESULT_GET_DIVISIONS_BY_TEAM:
                // The list is cleared before parsing, so a failed or empty response leaves no
                // stale teams.
                listTeamByDivision.clear();
                try {
                    TeamByDivisionMainObject divisionsObj = gson.fromJson(result, TeamByDivisionMainObject.class);
                    // Only id, name, seeding and image url are copied; the check state is left to
                    // the TeamByDivisionData default.
                    if (divisionsObj.getSuccess()) {
                        if (divisionsObj.getData().size() > 0) {
                            for (int jj = 0; jj < divisionsObj.getData().size(); jj++) {
                                TeamByDivisionData myBean = new TeamByDivisionData();
                                myBean.setId(divisionsObj.getData().get(jj).getId());
                                myBean.setName(divisionsObj.getData().get(jj).getName());
                                myBean.setSeeding(divisionsObj.getData().get(jj).getSeeding());
                                myBean.setImageurl(divisionsObj.getData().get(jj).getImageurl());
                                listTeamByDivision.add(myBean);
                            }
                        }
                    }
                    // Runs even when success is false or the data is empty, so the list view still
                    // gets an adapter, possibly over an empty list. A null result makes Gson
                    // return null, the NullPointerException is caught, and setWidget is skipped.
                    setWidget();
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }

                break;
            case RESULT_ADD_POOL:
                try {
                    PoolsMainObject poolsObj = gson.fromJson(result, PoolsMainObject.class);
                    boolean status = poolsObj.getSuccess();
                    String message = poolsObj.getMessage();
                    if (status) {
                        // On success the same event, method and division ids are passed back to
                        // the division screen. finish() removes this screen from the back stack.
                        Intent intent = new Intent(AddPoolsActivity.this, AddTeamFromDivisionActivity.class);
                        intent.putExtra("EVENT_ID", eventId);
                        intent.putExtra("EVENT_METHOD", eventMethod);
                        intent.putExtra("DIVISION_ID", divisionId);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        // On failure the server's own message is shown and the screen stays open
                        // so the user can retry.
                        Utils.dialogMessage(this, message);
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
     * It returns a JSON array string of the selected team ids.
     */
    public String getTeamSeeding(ArrayList<MyTeamsData> myTeamList) {
        // Each team becomes an object with one teamid key, and the objects are joined by commas.
        // For ids 5 and 9 the result is [{"teamid":5},{"teamid":9}]. One team gives
        // [{"teamid":5}], and an empty list gives [].
        String seedings = "";
        if (myTeamList.size() > 0) {
            if (myTeamList.size() == 1) {
                // The single-team branch gives the same output as the loop would for one element.
                seedings = "{" + "\"teamid\"" + ":" + myTeamList.get(0).getId() + "}";
            } else {
                for (int yy = 0; yy < myTeamList.size(); yy++) {
                    if (yy == myTeamList.size() - 1) {
                        seedings += "{" + "\"teamid\"" + ":" + myTeamList.get(yy).getId() + "}";
                    } else {
                        seedings += "{" + "\"teamid\"" + ":" + myTeamList.get(yy).getId() + "}" + ",";
                    }
                }
            }
        }
        seedings = "[" + seedings + "]";
        return seedings;
    }

    /**
     * It initialize variables and widgets.
     */
    public void initUI() {
        eventdetail_backimageView = findViewById(R.id.eventdetail_backimageView);
        eventdetail_title = findViewById(R.id.eventdetail_title);
        eventdetail_filter = findViewById(R.id.eventdetail_filter);
        // The select-all toggle starts visible with its label. Its click handler and the
        // deselect-all handler are attached later in setWidget.
        eventdetail_filter.setText(getResources().getString(R.string.select_all));
        eventdetail_deselectall = findViewById(R.id.eventdetail_deselectall);
        etPoolName = findViewById(R.id.etPoolName);
        listview_teamName = findViewById(R.id.listview_teamName);
        btnAddPool = findViewById(R.id.btnAddPool);

        //Set listener
        eventdetail_backimageView.setOnClickListener(this);
        btnAddPool.setOnClickListener(this);

        Utils.hideSoftKeyboard(this);
    }

    @Override
    public void onBackPressed() {
        // The back key does not call super. It starts the division screen explicitly with the ids
        // it needs and finishes this one, like the back icon but without the alpha animation.
        Intent intent = new Intent(AddPoolsActivity.this, AddTeamFromDivisionActivity.class);
        intent.putExtra("EVENT_ID", eventId);
        intent.putExtra("DIVISION_ID", divisionId);
        intent.putExtra("EVENT_METHOD", eventMethod);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        Intent intent;
        switch (v.getId()) {
            case R.id.eventdetail_backimageView:
                eventdetail_backimageView.startAnimation(animation);
                intent = new Intent(AddPoolsActivity.this, AddTeamFromDivisionActivity.class);
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("EVENT_METHOD", eventMethod);
                intent.putExtra("DIVISION_ID", divisionId);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.btnAddPool:
                btnAddPool.startAnimation(animation);
                //It add team into pool.
                ArrayList<MyTeamsData> myTeamList = new ArrayList<>();
                // The adapter's data is preferred because that is where row check states are read
                // after the user taps rows.
                ArrayList<TeamByDivisionData> team_temp = adapter != null ? adapter.getAllData() : listTeamByDivision;

                for (int i = 0; i < team_temp.size(); i++) {
                    TeamByDivisionData divisionData = team_temp.get(i);
                    if (divisionData.isCheckbox()) {
                        MyTeamsData myteamsdata = new MyTeamsData();
                        myteamsdata.setId(divisionData.getId());
                        myteamsdata.setName(divisionData.getName());
                        myteamsdata.setSeeding(divisionData.getSeeding());
                        myTeamList.add(myteamsdata);
                    }
                }
                // Checks run in this order: at least one team, then a non-empty pool name (a name
                // of only spaces passes), then connectivity. Only then is the request sent.
                if (myTeamList.size() > 0) {
                    String seedings = getTeamSeeding(myTeamList);
                    if (etPoolName.getText().toString().length() > 0) {
                        if (cd.isConnectingToInternet()) {
                            params.add(new Pair("eventid", eventId));
                            params.add(new Pair("divisionid", divisionId));
                            params.add(new Pair("poolname", etPoolName.getText().toString()));
                            params.add(new Pair("teams", seedings));
                            // The create-pool URL carries the session token as a query parameter.
                            // The other fields go in the POST parameters.
                            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), AddPoolsActivity.this, params, this, RESULT_ADD_POOL, Request.Method.POST, false).execute(Config.createPoolWithTeam_url + "?token=" + MyConstants.token);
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

        // initUI must run first, because the title view set from the intent extras below comes
        // from findViewById there.
        initUI();

        try {
            eventId = getIntent().getStringExtra("EVENT_ID");
            eventMethod = getIntent().getStringExtra("EVENT_METHOD");
            divisionId = getIntent().getStringExtra("DIVISION_ID");
            // getStringExtra returns null for a missing extra, so a missing DIVISION_NAME leaves
            // the title blank rather than throwing.
            divisionName = getIntent().getStringExtra("DIVISION_NAME");
            eventdetail_title.setText(divisionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cd.isConnectingToInternet()) {
            params.add(new Pair("divisionid", divisionId));
            // Only the division id is sent. The response returns to completeTask with
            // RESULT_GET_DIVISIONS_BY_TEAM.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), AddPoolsActivity.this, params, this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false).execute(Config.TeamsbyDivision_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so each return to this screen is reported again under the
        // add-pools screen name.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_add_pools_screen), "AddPoolsActivity");
    }

    /**
     * It set adapter to list view and performs click events.
     */
    public void setWidget() {
        adapter = new AddTeamToPoolItemSelectedAdapter(this, listTeamByDivision);
        listview_teamName.setAdapter(adapter);
        listview_teamName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After the adapter toggles the tapped row, the checked rows in listTeamByDivision
                // are counted to decide which toggle to show. With 3 teams and 3 checked,
                // deselect-all appears. With 2 of 3 checked, select-all appears.
                adapter.setCheckBox(position);
                int count = 0;
                for (int i = 0; i < listTeamByDivision.size(); i++) {
                    if (listTeamByDivision.get(i).isCheckbox()) {
                        count++;
                    }
                }
                if (count == listTeamByDivision.size()) {
                    eventdetail_deselectall.setVisibility(View.VISIBLE);
                    eventdetail_filter.setVisibility(View.GONE);
                } else if (count < listTeamByDivision.size()) {
                    eventdetail_deselectall.setVisibility(View.GONE);
                    eventdetail_filter.setVisibility(View.VISIBLE);
                }
            }
        });
        eventdetail_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TeamByDivisionData();
                // Select all rebuilds the list with every row checked and sets a new adapter, so
                // the rows redraw with their new state.
                listTeamByDivision = getModel(true);
                adapter = new AddTeamToPoolItemSelectedAdapter(AddPoolsActivity.this, listTeamByDivision);
                listview_teamName.setAdapter(adapter);
                // item is the last copy getModel made, so its state matches every row. The isEmpty
                // test keeps the toggles unchanged when there are no teams.
                if (!listTeamByDivision.isEmpty() && item.isCheckbox()) {
                    eventdetail_deselectall.setVisibility(View.VISIBLE);
                    eventdetail_filter.setVisibility(View.GONE);
                }
            }
        });
        eventdetail_deselectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselect all mirrors select all: a fresh list with every row unchecked, then a
                // new adapter, then select-all is shown again.
                listTeamByDivision = getModel(false);
                adapter = new AddTeamToPoolItemSelectedAdapter(AddPoolsActivity.this, listTeamByDivision);
                listview_teamName.setAdapter(adapter);
                if (!item.isCheckbox()) {
                    eventdetail_filter.setVisibility(View.VISIBLE);
                    eventdetail_deselectall.setVisibility(View.GONE);
                }
            }
        });
    }
}
