/*
 * Shows the signed-in user's map-marker events in a swipe-to-refresh list. Each onResume, and each
 * swipe, sends a request through CallRequest with the events URL, token and username, and the
 * reply comes back in onTaskCompleted. That callback clears mapMarkerEventsList and refills it
 * with MyEventsModel objects parsed from the "data" array, and setData then sorts the list and
 * attaches a fresh MapMarkerAdapter to it. The list instance is shared with the adapter, so it is
 * only ever cleared and refilled in place, never replaced.
 */
package com.lanlenor.eventmapwizard.manageevents.map_marker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.MapMarkerAdapter;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapMarkerActivity extends AppCompatActivity implements AsyncTaskListener {

    // declare recyclerview, its adapter & it's models
    private RecyclerView rvGMEvents;
    /**
     * Stays null until the first successful response with a non-empty "data" array, because
     * setData is the only place that creates it.
     */
    private MapMarkerAdapter mapMarkerAdapter;
    /**
     * Final so the same instance handed to MapMarkerAdapter in setData is the one cleared and
     * refilled by onTaskCompleted.
     */
    private final ArrayList<MyEventsModel> mapMarkerEventsList = new ArrayList<>();

    // declare swipe refresh layout
    private SwipeRefreshLayout swipeRefreshLayout;

    // declare object of Json parser universal class
    private JsonParserUniversal jsonParserUniversal;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before the bind steps below, because they look up views in it;
        // bindWidgetEvents must also run after bindWidgetReference, as it dereferences
        // swipeRefreshLayout.
        setContentView(R.layout.activity_general_manager);

        // Initialize data
        initData();

        // Bind widget reference
        bindWidgetReference();

        // bind widget events
        bindWidgetEvents();
    }

    /**
     * Method to bind widget id's
     */
    private void bindWidgetReference() {

        // bind widget id's with layout's id's
        rvGMEvents = findViewById(R.id.rvGMEvents);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Only sets the spinner colour; the refresh behaviour comes from the listener in
        // bindWidgetEvents.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    }

    /**
     * Method to bind widget events
     */
    private void bindWidgetEvents() {

        // initialize on refresh listener
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // The request is asynchronous, so the spinner is hidden as soon as it is sent, not
            // when the reply arrives.
            @Override
            public void onRefresh() {

                // reload map marker events
                getMapMarkerEventData();

                // on swipe refresh off
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }

    /**
     * Method to initialize the data
     */
    private void initData() {

        // set activity bar title
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.my_events));
            View customNav = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            TextView mTitle = customNav.findViewById(R.id.custom_action_bar_title);
            mTitle.setText(getResources().getString(R.string.map_marker_events));
            getSupportActionBar().setCustomView(customNav, params);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Initialize json parser universal class
        jsonParserUniversal = new JsonParserUniversal();

    }

    /**
     * Custom dialog box for map marker screen
     */
    private void mapMarkerDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // to hide the title layout
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_tclc);
        Window window = dialog.getWindow();
        // A transparent window background lets the dialog layout draw its own shape instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Stretches the dialog to full screen width while its height follows the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Define an object for widget
        TextView tclcDialogTv = dialog.findViewById(R.id.tclcDialogTv);
        tclcDialogTv.setText(getResources().getString(R.string.tclc_dialog_map_marker));

        // Show the dialog box
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide transition after the activity has been finished by the back press.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so the menu event is treated as handled even when it is not
        // the home button.
        return true;
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes the list when the user comes back from another
        // screen, as well as on first start.
        super.onResume();

        // call method to track current screen
        MyApplication.setScreenTracking(this, getResources().getString(R.string.manage_events_mapmarkr_eventlist_screen),
                MapMarkerActivity.class.getSimpleName());

        // call event API
        getMapMarkerEventData();
    }

    /**
     * Method to get map marker data
     */
    private void getMapMarkerEventData() {

        // The target URL travels in the same map as the credentials, which are read from the
        // static MyConstants fields when each request is sent.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("url", Config.GET_MAP_MARKER_EVENTS);
        mapParams.put("token", MyConstants.token);
        mapParams.put("username", MyConstants.username);

        // call API request
        new CallRequest(this).getMapMarkerEvents(mapParams);

    }

    @Override
    public void onProgressUpdate(String message, int progressPercentage) {

    }

    @Override
    public void onProgressComplete(String tag, String message, Constant.REQUESTS request) {

    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {

        try {
            // The progress dialog is hidden for every reply, including null or empty ones.
            Utils.hideProgressDialog();
            // A null or empty reply leaves the list and adapter as they were.
            if (null != response && !response.isEmpty()) {

                switch (request) {
                    case getMapMarkerEvents:

                        // Cleared before parsing, so a failure flag or a JSON error leaves the
                        // list empty; the adapter is still notified below, so any old rows
                        // disappear.
                        mapMarkerEventsList.clear();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // With an empty array setData is skipped; an existing adapter then
                                // shows the cleared list, and if there is none the RecyclerView
                                // stays without an adapter.
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject eventJson = jsonArray.getJSONObject(i);
                                        MyEventsModel model = (MyEventsModel)
                                                jsonParserUniversal.parseJson(eventJson, new MyEventsModel());
                                        mapMarkerEventsList.add(model);
                                    }

                                    // Method to bind data & updating adapter
                                    setData();

                                }
                            } else {
                                // When "success" is false, the server's "message" text is shown as
                                // a toast.
                                Utils.showToast(jsonObject.getString("message"), MapMarkerActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after every reply to this request, whatever the outcome; after a
                        // fresh setData the call is redundant but does no harm.
                        if (mapMarkerAdapter != null) {
                            mapMarkerAdapter.notifyDataSetChanged();
                        }
                        break;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Catches anything else thrown while handling the reply, so a bad reply is printed and
            // the screen stays as it was.
            e.printStackTrace();
        }

    }

    /**
     * Method to bind data & set it to the adapter
     */
    private void setData() {

        // sort map marker data
        Utils.sortMyEvents(mapMarkerEventsList);

        // Define an object for layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MapMarkerActivity.this);
        // Each successful load rebuilds the layout manager and adapter rather than reusing them.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // attach layout manager to recycler view
        rvGMEvents.setLayoutManager(linearLayoutManager);
        //my events recycler views performance
        rvGMEvents.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views bound, so short scrolls do not rebind rows.
        rvGMEvents.setItemViewCacheSize(20);
        rvGMEvents.setDrawingCacheEnabled(true);
        rvGMEvents.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // disable scrolling on recycler view
        rvGMEvents.setNestedScrollingEnabled(false);
        // The new adapter wraps the same sorted list instance that later replies clear and refill.
        mapMarkerAdapter = new MapMarkerAdapter(this, mapMarkerEventsList);
        rvGMEvents.setAdapter(mapMarkerAdapter);

    }
}
