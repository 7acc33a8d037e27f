/*
 * Shows an event's divisions as a list and opens a scoreboard screen for the one the user taps.
 * onCreate sets up a centred custom action bar title, reads the event extras, binds the views and
 * then sends the division request through CallRequest, with this activity as the listener.
 * onTaskCompleted parses the reply, rebuilds dataList and poolsList from it and hands dataList to
 * a new adapter. onItemClick, the DivisionInterface callback given to that adapter as this, uses
 * the clicked position to index dataList. It opens ScoreBoardBeachSoccerActivity for beach soccer
 * events and ScoreBoardActivity for every other sport, passing the event and division fields as
 * string extras.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBar.LayoutParams;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ScoreBoardData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardMainObjectBean;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPools;
import com.lanlenor.eventmapwizard.eventcreator.adapter.DivisionInViewScoreboardAdapter;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class Manage Division with relative information & operation enable to perform
 */
public class DivisionInViewScoreboardActivity extends AppCompatActivity implements AsyncTaskListener, DivisionInViewScoreboardAdapter.DivisionInterface {

    private RecyclerView rvDivision;
    private TextView tvNoDivision;
    private View view;
    /**
     * Filled only when the intent carries extras; without extras they all stay null.
     */
    private String eventName, eventId, eventSportId, eventMethod;
    private DivisionInViewScoreboardAdapter adapter;

    //Set Division & Pools data
    private final ArrayList<ScoreBoardData> dataList = new ArrayList<>();
    /**
     * Flat list of the pools of every division, kept in reply order and rebuilt together with
     * dataList on each successful reply.
     */
    private final ArrayList<ScoreBoardPools> poolsList = new ArrayList<>();


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the slide animations replace the default closing
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_division_in_view_scoreboard);
        // The order matters: getDivisions reads eventId, so it must run after getBundleData. The
        // reply handler touches rvDivision, tvNoDivision and view, so the views are bound before
        // the request goes out.
        initData();
        getBundleData();
        bindWidgetReference();
        getDivisions();
    }

    /**
     * This method is used to bind all xml view to its respective object and
     * set listener on them if require
     */
    private void bindWidgetReference() {
        rvDivision = findViewById(R.id.rvDivision);
        tvNoDivision = findViewById(R.id.tvNoDivision);
        view = findViewById(R.id.view);
    }

    /**
     * This method is used to get received bundle data
     * set this to forward other activity on base of this
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            eventId = bundle.getString("EVENT_ID");
            eventMethod = bundle.getString("EVENT_METHOD");
            eventName = bundle.getString("EVENT_NAME");
            eventSportId = bundle.getString("EVENT_SPORT_ID");

            //Set screen tracking
            MyApplication.setScreenTracking(DivisionInViewScoreboardActivity.this,
                    getResources().getString(R.string.creator_division_list_screen) + eventName,
                    "DivisionInViewScoreboardActivity");
        }
    }

    /**
     * This method work as operation which call division API
     * for getting all division
     */
    private void getDivisions() {
        // The request map carries the endpoint under "url" and the event under "eventid". eventId
        // is null when no extras arrived.
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.divisionpool_url);
        map.put("eventid", eventId);
        CallRequest callRequest = new CallRequest(this);
        callRequest.getDivisionsForScoreboard(map);
    }

    /**
     * This method is used to add title on toolbar & and setup
     * toolbar with default property
     */
    private void initData() {
        if (getSupportActionBar() != null) {
            // setDisplayOptions replaces every display flag with the custom-view flag alone, so
            // the calls below switch up navigation back on and hide the default title.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            View mCustomView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
            // The custom title view wraps its width, fills the bar's height and is centred in it.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
            TextView mTitleTextView = mCustomView.findViewById(R.id.title_text);
            mTitleTextView.setText(getResources().getString(R.string.division));
            getSupportActionBar().setCustomView(mCustomView, layoutParams);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Left empty: this screen reacts to its request only in onTaskCompleted.
     */
    @Override
    public void onProgressUpdate(String boardData, int length) {

    }

    @Override
    public void onProgressComplete(String jsonResponse, String stringData, Constant.REQUESTS request) {

    }

    @Override
    public void onTaskCompleted(String jsonResponse, Constant.REQUESTS request) {

        try {
            // Hidden before any check, so the dialog goes away even when the reply is empty or
            // fails to parse.
            Utils.hideProgressDialog();

            // On a null or empty reply nothing changes: the list keeps its earlier content and no
            // message is shown.
            if (jsonResponse != null && !jsonResponse.isEmpty()) {
                switch (request) {
                    case getDivisionsForScoreboard:
                        try {
                            // The same text is parsed twice. Gson fills the beans with the
                            // division data, and a JSONObject reads "success" and "message".
                            // Pretty printing affects only Gson's output, not parsing.
                            Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                            ScoreBoardMainObjectBean poolBean = gson.fromJson(jsonResponse, ScoreBoardMainObjectBean.class);
                            JSONObject mainObject = new JSONObject(jsonResponse);

                            // A missing "success" key makes getBoolean throw a JSONException,
                            // which is caught below and only printed, so the screen stays as it
                            // was.
                            if (mainObject.getBoolean("success")) {
                                // Cleared first so that a repeated reply replaces the lists
                                // instead of appending to them.
                                dataList.clear();
                                poolsList.clear();
                                for (int i = 0; i < poolBean.getData().size(); i++) {
                                    // Each division is copied into a new ScoreBoardData with its
                                    // id, name, has_pool flag and pool list. A division whose
                                    // pools are null throws inside the loop; the outer catch takes
                                    // it, so setData is not called.
                                    ScoreBoardData dataBean = new ScoreBoardData();
                                    dataBean.setId(poolBean.getData().get(i).getId());
                                    dataBean.setName(poolBean.getData().get(i).getName());
                                    dataBean.setHas_pool(poolBean.getData().get(i).getHas_pool());
                                    dataBean.setPools(poolBean.getData().get(i).getPools());

                                    // Example: two divisions with 3 and 2 pools give a dataList of
                                    // size 2 and a poolsList of size 5.
                                    for (int j = 0; j < dataBean.getPools().size(); j++) {
                                        ScoreBoardPools poolModel = new ScoreBoardPools();
                                        poolModel.setId(dataBean.getPools().get(j).getId());
                                        poolModel.setName(dataBean.getPools().get(j).getName());
                                        poolsList.add(poolModel);
                                    }
                                    dataList.add(dataBean);
                                }
                                setData();
                            } else {
                                // When success is false, the no-division text and the view are
                                // shown and the server's message appears as a toast. The lists are
                                // not cleared on this path.
                                tvNoDivision.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);
                                Utils.showToast(mainObject.getString("message"), this);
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

    /**
     * This method add list of Division & its related data to
     * respective object in adapter
     */
    private void setData() {

        // Each call builds a new layout manager and a new adapter, replacing the ones set before.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvDivision.setLayoutManager(llm);
        // Fixed size tells the RecyclerView its own size does not change with the adapter content.
        // Up to 20 off-screen item views are cached before recycling.
        rvDivision.setHasFixedSize(true);
        rvDivision.setItemViewCacheSize(20);
        rvDivision.setDrawingCacheEnabled(true);
        rvDivision.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The adapter gets dataList itself, so the positions it reports in onItemClick index this
        // same list.
        adapter = new DivisionInViewScoreboardAdapter(this, dataList);
        rvDivision.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {

        // eventSportId must be non-null here. The sport id is sent under "EVENT_SPOTID", not under
        // the "EVENT_SPORT_ID" key this screen reads. Only the non-beach-soccer branch passes
        // DIVISION_HASPOOL.
        if (eventSportId.equals(Utils.event_beach_soccer)) {
            Intent i = new Intent(this, ScoreBoardBeachSoccerActivity.class);
            i.putExtra("EVENT_ID", eventId);
            i.putExtra("EVENT_NAME", eventName);
            i.putExtra("EVENT_SPOTID", eventSportId);
            // String.valueOf turns the id into text; a null name becomes the text "null".
            i.putExtra("DIVISION_ID", String.valueOf(dataList.get(position).getId()));
            i.putExtra("DIVISION_NAME", String.valueOf(dataList.get(position).getName()));
            i.putExtra("EVENT_METHOD", eventMethod);
            startActivity(i);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("EVENT_ID", eventId);
            bundle.putString("EVENT_NAME", eventName);
            bundle.putString("EVENT_SPOTID", eventSportId);
            bundle.putString("DIVISION_ID", String.valueOf(dataList.get(position).getId()));
            bundle.putString("DIVISION_NAME", String.valueOf(dataList.get(position).getName()));
            bundle.putString("DIVISION_HASPOOL", dataList.get(position).getHas_pool());
            bundle.putString("EVENT_METHOD", eventMethod);
            Intent intent = new Intent(this, ScoreBoardActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Applies to whichever screen was started above.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back. The method returns true for every item, so all items count
        // as handled.
        if (item.getItemId() == android.R.id.home) {
            // app icon in action bar clicked; goto parent activity.
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        }
        return true;
    }
}
