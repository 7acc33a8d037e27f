/*
 * Loads one event's details from the server when the screen opens, then offers two rows that open
 * either the team, division and pool setup or the schedule editor for the event's sport. onCreate
 * sends the detail request with this activity as the listener. onTaskCompleted fills eventName,
 * eventMethod and eventSportId, and only after that sets the list adapter, so no row can be tapped
 * before those fields hold the server's values. openWork passes the fields on as extras. The back
 * key and the up arrow leave with the same slide animation.
 */
package com.lanlenor.eventmapwizard.manageevents.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The scheduler's screen of one event, opened from SchedulingActivity with its EVENT_ID: it loads
 * the event's details and lists the scheduler's work, teams, divisions and pools
 * (AddDivisionActivity) and the game schedules (the EditSchedule screen of the event's sport),
 * each opened with the extras those screens read.
 */
public class EventScheduleActivity extends AppCompatActivity implements AsyncTaskListener {

    /**
     * eventName, eventMethod and eventSportId start empty, so openWork's equals calls and putExtra
     * never see null; a successful detail response overwrites them. eventId is whatever the intent
     * carried and is null if the extra is missing.
     */
    private String eventId, eventName = "", eventMethod = "", eventSportId = "";
    private ListView lvEventSchedule;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_schedule);
        eventId = getIntent().getStringExtra("EVENT_ID");
        if (getSupportActionBar() != null) {
            // The inflated bar view takes the place of the default title, which is hidden below,
            // while the up arrow stays enabled.
            View view = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
            ((TextView) view.findViewById(R.id.txtTitle)).setText(getResources().getString(R.string.schedular));
            getSupportActionBar().setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        lvEventSchedule = findViewById(R.id.lvEventSchedule);
        // Every tap goes to openWork with the row position; the list has no rows until the detail
        // response arrives.
        lvEventSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openWork(position);
            }
        });

        // The map carries the URL, the event id and the header entries that
        // CallRequest.getEventDetail reads; this activity is passed as the listener that gets the
        // answer in onTaskCompleted.
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.event_detail_url);
        map.put("eventid", eventId);
        map.put("header", "");
        map.put("Accept", "application/x.ew.v4+json");
        new CallRequest(this).getEventDetail(map);
    }

    /** Position 0 opens the divisions, teams and pools; 1 the game schedules of the event's sport. */
    private void openWork(int position) {
        Intent intent;
        // Row 0 does not depend on the sport; row 1 picks its editor from eventSportId.
        if (position == 0) {
            intent = new Intent(this, AddDivisionActivity.class);
        } else if (eventSportId.equals(Utils.event_beach_soccer)) {
            intent = new Intent(this, EditScheduleBeachSoccerActivity.class);
        } else if (eventSportId.equals(com.lanlenor.eventmapwizard.utilities.Utils.event_football)) {
            intent = new Intent(this, EditScheduleFootballActivity.class);
        } else {
            intent = new Intent(this, EditScheduleSoccerOtherActivity.class);
        }
        // All three targets get the same five extras; the key strings must match the ones the
        // opened screens read, so EVENT_SPOTID is kept exactly as written.
        intent.putExtra("SCORETYPE", "Scheduling");
        intent.putExtra("EVENT_ID", eventId);
        intent.putExtra("EVENT_METHOD", eventMethod);
        intent.putExtra("EVENT_NAME", eventName);
        intent.putExtra("EVENT_SPOTID", eventSportId);
        startActivity(intent);
        // The slide animation is set right after startActivity so that it applies to this
        // transition.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        // The dialog is hidden first, for every response including empty ones and other request
        // codes, so none is left on screen whatever happens next.
        Utils.hideProgressDialog();
        try {
            // Null or empty responses, and responses to any other request, are ignored without a
            // message.
            if (response != null && !response.isEmpty() && request == Constant.REQUESTS.getEventDetail) {
                JSONObject main = new JSONObject(response);
                if (main.getBoolean("success")) {
                    // Only the first element of data is read; an empty array throws JSONException,
                    // which is caught below and leaves the list empty. optString yields an empty
                    // string for a missing key.
                    JSONObject event = main.getJSONArray("data").getJSONObject(0);
                    eventName = event.optString("eventname");
                    eventMethod = event.optString("eventmethod");
                    eventSportId = event.optString("eventsportid");
                    ((TextView) findViewById(R.id.tvEventName)).setText(eventName);
                    // The two fixed rows must stay in this order, because openWork treats position
                    // 0 as divisions and position 1 as schedules.
                    lvEventSchedule.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                            Arrays.asList(getResources().getString(R.string.create_teams_divisions_pools),
                                    getResources().getString(R.string.create_game_schedules_edit_scores))));
                } else {
                    // When success is false the server's message is toasted; if message is absent,
                    // getString throws and the catch below takes over.
                    Utils.showToast(main.getString("message"), this);
                }
            }
        } catch (Exception e) {
            // Any parse failure is only printed; the screen keeps an empty list and the default
            // field values.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is logged on every resume, including a return from the screens opened
        // here.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.schedular), "EventScheduleActivity");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves exactly like back, with the same animation.
            onBackPressed();
        }
        // true is returned for every item, so this activity consumes all menu selections.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The animation is set after super.onBackPressed has finished the activity, so that it
        // applies to the exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * AsyncTaskListener requires both progress callbacks; this screen shows no progress, so they
     * are empty.
     */
    @Override
    public void onProgressUpdate(String progress, int category) {

    }

    @Override
    public void onProgressComplete(String url, String data, Constant.REQUESTS request) {

    }
}
