/*
 * Takes the EVENT_ID extra and requests that event's details through CallRequest. onTaskCompleted
 * parses the first event and each shape list into one EventDetailModel, stores it here and in
 * MyConstants, then shows the name and a single event-map row. Tapping that row opens
 * CreateEventActivity in update mode with the model. The list has no adapter until the parse
 * succeeds, so the row cannot be tapped before eventDetailModel is set.
 */
package com.lanlenor.eventmapwizard.manageevents.map_marker;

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
import com.lanlenor.eventmapwizard.eventcreator.activity.CreateEventActivity;
import com.lanlenor.eventmapwizard.eventcreator.model.EventAreaModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventCircleModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventImageModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventLabelModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventOverlayModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPolygonModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPolylineModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventRectangleModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The map maker's screen of one event, opened from MapMarkerActivity with its EVENT_ID: it loads
 * the event's details with its map's shapes (as EventCreatorActivity does) and offers the event
 * map, which opens the map editor (CreateEventActivity) on that event as an update.
 */
public class EventScheduleMapMarkerActivity extends AppCompatActivity implements AsyncTaskListener {

    /**
     * One parser instance serves the whole event and every shape entry.
     */
    private final JsonParserUniversal jsonParserUniversal = new JsonParserUniversal();
    private String eventId;
    /**
     * Stays null until a successful response has been parsed.
     */
    private EventDetailModel eventDetailModel;
    private ListView lvEventSchedule;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_schedule);
        eventId = getIntent().getStringExtra("EVENT_ID");
        if (getSupportActionBar() != null) {
            View view = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
            ((TextView) view.findViewById(R.id.txtTitle)).setText(getResources().getString(R.string.map_marker));
            getSupportActionBar().setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        lvEventSchedule = findViewById(R.id.lvEventSchedule);
        lvEventSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The full model goes along with its public and group flags as separate extras.
                Intent intent = new Intent(EventScheduleMapMarkerActivity.this, CreateEventActivity.class);
                intent.putExtra("isUpdate", true);
                intent.putExtra("EventDetail", eventDetailModel);
                intent.putExtra("isPublic", eventDetailModel.getIspublic());
                intent.putExtra("isGroup", eventDetailModel.getIsgroup());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // The request map carries the endpoint, the event id, an empty header value and the Accept
        // media type the API expects.
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.event_detail_url);
        map.put("eventid", eventId);
        map.put("header", "");
        map.put("Accept", "application/x.ew.v4+json");
        // The reply comes back through onTaskCompleted tagged as getEventDetail.
        new CallRequest(this).getEventDetail(map);
    }

    /** The entries of one kind of shape, each parsed into a new model of that class. */
    @SuppressWarnings("unchecked")
    private <T> ArrayList<T> shapes(JSONObject event, String key, Class<T> model) throws JSONException, ReflectiveOperationException {
        // getJSONArray throws if the key is missing or is not an array. That abandons the whole
        // parse in onTaskCompleted, so no model is stored and no row appears.
        ArrayList<T> list = new ArrayList<>();
        JSONArray entries = event.getJSONArray(key);
        for (int i = 0; i < entries.length(); i++) {
            // Each entry gets a fresh instance made through its class's no-argument constructor. A
            // class without one throws ReflectiveOperationException.
            list.add((T) jsonParserUniversal.parseJson(entries.getJSONObject(i), model.getDeclaredConstructor().newInstance()));
        }
        return list;
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        // The progress dialog is hidden first, for every response and request type.
        Utils.hideProgressDialog();
        try {
            // Empty replies and replies to other requests are ignored.
            if (response != null && !response.isEmpty() && request == Constant.REQUESTS.getEventDetail) {
                JSONObject main = new JSONObject(response);
                if (main.getBoolean("success")) {
                    // Only the first event in the data array is used.
                    JSONObject event = main.getJSONArray("data").getJSONObject(0);
                    EventDetailModel model = (EventDetailModel) jsonParserUniversal.parseJson(event, new EventDetailModel());
                    model.setPolygonList(shapes(event, "polygons", EventPolygonModel.class));
                    model.setAreaList(shapes(event, "areas", EventAreaModel.class));
                    model.setPointsList(shapes(event, "points", EventPointsModel.class));
                    // ewmarker entries share the points model class.
                    model.setEventMarkerList(shapes(event, "ewmarker", EventPointsModel.class));
                    model.setLabelList(shapes(event, "labels", EventLabelModel.class));
                    model.setOverlayList(shapes(event, "overlays", EventOverlayModel.class));
                    model.setCircleList(shapes(event, "circles", EventCircleModel.class));
                    model.setRectangleList(shapes(event, "rectangles", EventRectangleModel.class));
                    model.setPolylineList(shapes(event, "polylines", EventPolylineModel.class));
                    model.setImageList(shapes(event, "eventimage", EventImageModel.class));
                    eventDetailModel = model;
                    // The shared static copy keeps the same model for code that reads it from
                    // MyConstants.
                    MyConstants.eventDetailModel = model;
                    ((TextView) findViewById(R.id.tvEventName)).setText(model.getEventname());
                    // A single row is offered, so any tap opens the editor.
                    lvEventSchedule.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                            Collections.singletonList(getResources().getString(R.string.event_map))));
                } else {
                    // With success false, the server's message is shown and no row appears.
                    Utils.showToast(main.getString("message"), this);
                }
            }
        } catch (Exception e) {
            // Any parse failure is only printed, leaving the screen without the event-map row.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen tracking runs on every resume, not only the first.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.map_marker), "EventScheduleMapMarkerActivity");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Every menu item is reported as handled, not only home.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after super.onBackPressed so it applies to this closing activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onProgressUpdate(String progress, int category) {

    }

    @Override
    public void onProgressComplete(String url, String data, Constant.REQUESTS request) {

    }
}
