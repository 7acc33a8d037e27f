/*
 * Lists the events the current user manages as general manager in a RecyclerView with
 * pull-to-refresh. onCreate configures the action bar and parser, then binds the views and the
 * refresh listener. onResume and each swipe send a request through CallRequest using the URL,
 * token and username from MyConstants. The reply returns through onTaskCompleted, which empties
 * the shared generalManagerEventsList and parses every entry of "data" into a MyEventsModel with
 * JsonParserUniversal. It then calls setData to sort the list and attach a new adapter. Because
 * the fetch runs in onResume, the list reloads each time the screen returns to the foreground.
 */
package com.lanlenor.eventmapwizard.manageevents.general_manager;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.GeneralManagerAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.MyEventsModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralManagerActivity extends AppCompatActivity implements AsyncTaskListener {
    private RecyclerView rvGMEvents;
    /**
     * One list instance shared by parsing and the adapter; it is cleared and refilled in place,
     * never replaced.
     */
    private final ArrayList<MyEventsModel> generalManagerEventsList = new ArrayList<>();
    /**
     * Stays null until the first reply that has at least one event, so uses elsewhere are
     * null-checked.
     */
    private GeneralManagerAdapter generalManagerAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in initData during onCreate; onTaskCompleted needs it to turn each JSON entry into a
     * model.
     */
    private JsonParserUniversal jsonParserUniversal;


    private void bindWidgetEvents() {
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // This method performs the actual data-refresh operation.
                        GeneralManagerActivity.refreshGeneralManagerEvents(GeneralManagerActivity.this);
                        // The spinner is switched off as soon as the request is sent, not when the
                        // reply arrives.
                        getSwipeRefreshLayout(GeneralManagerActivity.this).setRefreshing(false);
                    }
                }
        );
    }

    private void bindWidgetReference() {
        rvGMEvents = findViewById(R.id.rvGMEvents);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    }

    /**
     * Static entry point used by the anonymous refresh listener; it simply calls the private fetch
     * method on the given activity.
     */
    public static void refreshGeneralManagerEvents(GeneralManagerActivity generalManagerActivity) {
        generalManagerActivity.getGeneralManagerEventData();
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(GeneralManagerActivity generalManagerActivity) {
        return generalManagerActivity.swipeRefreshLayout;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_manager);
        // Needs no views, so it can run first; the views must be bound before onResume triggers a
        // reply that reaches setData.
        initData();
        bindWidgetReference();
        bindWidgetEvents();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The action-bar up arrow acts like back, including the slide transition; every item is
        // reported as handled by returning true.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this, getResources().getString(R.string.manage_events_general_manager_eventlist_screen), "GeneralManagerActivity");
        // Fetching here rather than in onCreate reloads the list after returning from any screen
        // opened from it.
        getGeneralManagerEventData();
    }

    private void generalManagerDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_tclc);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width and content height on a transparent window background, so only the layout's
        // own drawables show.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView warning = dialog.findViewById(R.id.tclcDialogTv);
        warning.setText(getResources().getString(R.string.tclc_dialog_general_manager));
        dialog.show();
    }

    private void getGeneralManagerEventData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The endpoint goes in the same map as the form values, under the key "url".
        hashMap.put("url", Config.GET_GENERAL_MANAGER_EVENTS);
        hashMap.put("token", MyConstants.token);
        hashMap.put("username", MyConstants.username);
        // The reply for this request is handled in onTaskCompleted under the
        // getGeneralManagerEvents case.
        CallRequest request = new CallRequest(GeneralManagerActivity.this);
        request.getGeneralManagerEvents(hashMap);
    }

    private void initData() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.my_events));
            View customView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            TextView toolbar_title = customView.findViewById(2131297840);
            toolbar_title.setText(getResources().getString(R.string.general_manager_events));
            getSupportActionBar().setCustomView(customView, layoutParams);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // Shows the up arrow, whose tap is handled in onOptionsItemSelected as
            // android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        jsonParserUniversal = new JsonParserUniversal();
    }

    private void setData() {
        // Sorts the shared list in place before the adapter reads it.
        Utils.sortMyEvents(generalManagerEventsList);
        // The layout manager and adapter are rebuilt on every successful load rather than reused.
        rvGMEvents.setLayoutManager(new LinearLayoutManager(GeneralManagerActivity.this, LinearLayoutManager.VERTICAL, false));
        rvGMEvents.setHasFixedSize(true);
        rvGMEvents.setItemViewCacheSize(20);
        rvGMEvents.setDrawingCacheEnabled(true);
        rvGMEvents.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvGMEvents.setNestedScrollingEnabled(false);
        generalManagerAdapter = new GeneralManagerAdapter(GeneralManagerActivity.this, generalManagerEventsList);
        rvGMEvents.setAdapter(generalManagerAdapter);

    }

    @Override
    public void onProgressComplete(String response, String key, Constant.REQUESTS requestName) {

    }

    @Override
    public void onProgressUpdate(String response, int requestCode) {

    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS requestName) {
        try {
            // Hidden before the response is checked, so the dialog closes even for a null or empty
            // reply.
            Utils.hideProgressDialog();
            if (response != null && !response.isEmpty()) {
                switch (requestName) {
                    case getGeneralManagerEvents:
                        // The list is cleared and the old adapter notified before parsing. A
                        // failed or empty reply therefore leaves an empty list on screen instead
                        // of stale events.
                        generalManagerEventsList.clear();
                        if (generalManagerAdapter != null) {
                            generalManagerAdapter.notifyDataSetChanged();
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            // A missing "success" key throws JSONException, which the inner catch
                            // handles; when success is false, the server's "message" is toasted.
                            if (object.getBoolean("success")) {
                                JSONArray data = object.getJSONArray("data");
                                if (data.length() > 0) {
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject job = data.getJSONObject(i);
                                        MyEventsModel myEventsModel = new MyEventsModel();
                                        // parseJson fills the passed model from the JSON object,
                                        // and its result is cast back to MyEventsModel.
                                        myEventsModel = (MyEventsModel) jsonParserUniversal.parseJson(job, myEventsModel);
                                        generalManagerEventsList.add(myEventsModel);
                                    }
                                    // Runs only when "data" has entries; with zero entries the
                                    // cleared list and the earlier notify leave the view empty.
                                    setData();
                                }
                            } else {
                                String message = object.getString("message");
                                Utils.showToast(message, this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
