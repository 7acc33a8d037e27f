/*
 * Runs the event search chosen in FilterActivity and shows the matches as a list grouped by start
 * date. onCreate reads the filter extras and posts them as form pairs to the search endpoint
 * through AsyncVolleyRequest, which delivers the response to completeTask under request code
 * RESULT_GET_ALLDATA. completeTask parses the JSON with Gson, copies each event into events and
 * sorts them. displaySectionData then turns them into listItems, date headers interleaved with
 * events, which back the CurrentEventAdapter. Tapping an event opens ViewEventMapActivity with
 * that event's id.
 */
package com.lanlenor.eventmapwizard.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.CurrentEventAdapter;
import com.lanlenor.eventmapwizard.bean.CurrentEventData;
import com.lanlenor.eventmapwizard.bean.CurrentEvent_MainObjectBean;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class FilterSearchActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    private TextView toolbar_title;
    private ImageView backimageView;

    private View view_filtersearch;
    private ListView listview_filterSearch;

    public ConnectionDetector connectionDetector = new ConnectionDetector(this);

    public CurrentEventAdapter eventAdapter;
    /**
     * Request code sent with the search request and matched in completeTask's switch; another
     * request type would need its own value and case.
     */
    public final int RESULT_GET_ALLDATA = 0;

    /**
     * Sent in insertion order; the first element of each pair is the form field name and the
     * second its value.
     */
    public List<Pair<String, String>> searchParams = new ArrayList<Pair<String, String>>();
    /**
     * Mixed list fed to the adapter: ListSection headers and CurrentEventData rows, both typed as
     * ListData. This list and events are only ever appended to in this class, so they hold the
     * results of one search per activity instance.
     */
    public List<ListData> listItems = new ArrayList<ListData>();
    public ArrayList<CurrentEventData> events = new ArrayList<CurrentEventData>();

    public String sportId = "";
    public String month = "";
    public String eventName = "";
    public String city = "";
    public String state = "";
    String userId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter_search);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        initUI();

        // If the activity starts without extras, getExtras returns null, the exception is caught,
        // and each filter keeps its empty default. A missing key instead makes getString return
        // null.
        try {
            Bundle bundle = getIntent().getExtras();
            month = bundle.getString("FILTER_MONTH");
            eventName = bundle.getString("FILTER_NAME");
            city = bundle.getString("FILTER_CITY");
            state = bundle.getString("FILTER_STATE");
            bundle.getString("FILTER_EVENTTYPE");
            sportId = bundle.getString("FILTER_SPORTID");
            userId = bundle.getString("FILTER_USERID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a connection no request is made, so the list stays empty and view_filtersearch
        // is never shown.
        if (connectionDetector.isConnectingToInternet()) {
            searchParams.add(new Pair<>("eventname", eventName));
            searchParams.add(new Pair<>("eventcity", city));
            searchParams.add(new Pair<>("eventstate", state));
            searchParams.add(new Pair<>("eventmonth", month));
            searchParams.add(new Pair<>("sportid", sportId));
            searchParams.add(new Pair<>("userid", userId));

            // Passes this activity as the listener, so the response arrives in completeTask
            // carrying RESULT_GET_ALLDATA as its request code.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), FilterSearchActivity.this, searchParams, this, RESULT_GET_ALLDATA, Request.Method.POST, false).execute(Config.search_event_url);

        } else {
            Toast.makeText(FilterSearchActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Registered even when offline; with no adapter set, there are no rows to tap.
        listview_filterSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // A null item makes getEventid throw, and the empty catch swallows it, so the
                    // tap does nothing.
                    CurrentEventData eventData = (CurrentEventData) adapterView.getItemAtPosition(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("EVENT_ID", eventData.getEventid());

                    Intent i = new Intent(FilterSearchActivity.this, ViewEventMapActivity.class);
                    i.putExtras(bundle);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (NullPointerException e) {

                }
            }
        });
    }

    @Override
    public void completeTask(String result, int requestcode) {
        // setPrettyPrinting affects only JSON output, not parsing. The date format is what Gson
        // applies to Date fields when reading the response.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat(Utils.apiDateFormate).setPrettyPrinting();

        Gson gson = gsonBuilder.setDateFormat(Utils.apiDateFormate).create();

        switch (requestcode) {
            case RESULT_GET_ALLDATA:
                try {
                    // A null result makes fromJson return null, so getSuccess then throws. That
                    // NullPointerException, and any from a missing data object, is caught below,
                    // leaving the screen empty.
                    CurrentEvent_MainObjectBean listData = gson.fromJson(result, CurrentEvent_MainObjectBean.class);

                    if (listData.getSuccess()) {
                        if (listData.dataObject.getData().size() > 0) {
                            for (int i = 0; i < listData.dataObject.getData().size(); i++) {
                                // Each response item is copied field by field into a fresh
                                // CurrentEventData before being appended to events.
                                CurrentEventData currentEventData = new CurrentEventData();
                                currentEventData.setCity(listData.dataObject.getData().get(i).getCity());
                                currentEventData.setEventname(listData.dataObject.getData().get(i).getEventname());
                                currentEventData.setFavorite(listData.dataObject.getData().get(i).getFavorite());
                                currentEventData.setEnddate(listData.dataObject.getData().get(i).getEnddate());
                                currentEventData.setEventImage(listData.dataObject.getData().get(i).getEventImage());
                                currentEventData.setEventid(listData.dataObject.getData().get(i).getEventid());
                                currentEventData.setLocation(listData.dataObject.getData().get(i).getLocation());
                                currentEventData.setStartdate(listData.dataObject.getData().get(i).getStartdate());
                                currentEventData.setState(listData.dataObject.getData().get(i).getState());
                                events.add(currentEventData);
                            }

                            // Sorting comes before grouping because displaySectionData starts a
                            // header only the first time a start date is seen. Equal dates must
                            // already sit together for each group to appear under a single header.
                            Utils.sortDataUpcomingEvent(events);

                            displaySectionData(events);

                            // A new adapter is built over the finished listItems and replaces any
                            // adapter set earlier.
                            eventAdapter = new CurrentEventAdapter(this, listItems);
                            listview_filterSearch.setAdapter(eventAdapter);
                            eventAdapter.notifyDataSetChanged();

                            // The result view is revealed only when at least one event came back.
                            view_filtersearch.setVisibility(View.VISIBLE);
                        } else {
                            // A successful reply with an empty list shows the server's message,
                            // the same as a failed reply below.
                            Utils.dialogMessage(FilterSearchActivity.this, listData.getMessage());
                        }
                    } else {
                        Utils.dialogMessage(FilterSearchActivity.this, listData.getMessage());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    ///////////////////////////////////////////////Custom methods ///////////////////////////////////////////////////////


    public void displaySectionData(ArrayList<CurrentEventData> scheduleData) {
        // Start-date strings that already have a header. contains is a linear scan, so grouping
        // cost grows with the square of the event count.
        List<Object> uniqueDateTemp = new ArrayList<Object>();

        for (int i = 0; i < scheduleData.size(); i++) {

            // String.valueOf turns a null start date into the text null, so building the key
            // itself never throws.
            String dateData = String.valueOf(scheduleData.get(i).getStartdate());

            if (!uniqueDateTemp.contains(dateData)) {
                uniqueDateTemp.add(dateData);

                // A copy of the first event on a new date; it supplies the header title and
                // becomes the first row under that header.
                CurrentEventData sectionTitle = new CurrentEventData();
                sectionTitle.setCity(scheduleData.get(i).getCity());
                sectionTitle.setEventname(scheduleData.get(i).getEventname());
                sectionTitle.setFavorite(scheduleData.get(i).getFavorite());
                sectionTitle.setEnddate(scheduleData.get(i).getEnddate());
                sectionTitle.setEventImage(scheduleData.get(i).getEventImage());
                sectionTitle.setEventid(scheduleData.get(i).getEventid());
                sectionTitle.setLocation(scheduleData.get(i).getLocation());
                sectionTitle.setStartdate(scheduleData.get(i).getStartdate());
                sectionTitle.setState(scheduleData.get(i).getState());

                ListSection section = new ListSection();
                // A null start date throws here. The exception reaches completeTask's catch, so no
                // adapter is set and the list is left unbuilt.
                section.setTitle(sectionTitle.getStartdate().toString());
                listItems.add(section);

                // Example: start dates A, A, B produce header A, event 1, event 2, header B, event
                // 3.
                ListData day1 = sectionTitle;
                listItems.add(day1);
            } else {
                // A repeated date adds only the event, which lands under whichever header precedes
                // it in listItems.
                CurrentEventData sectionTitleTemp = new CurrentEventData();
                sectionTitleTemp.setCity(scheduleData.get(i).getCity());
                sectionTitleTemp.setEventname(scheduleData.get(i).getEventname());
                sectionTitleTemp.setFavorite(scheduleData.get(i).getFavorite());
                sectionTitleTemp.setEnddate(scheduleData.get(i).getEnddate());
                sectionTitleTemp.setEventImage(scheduleData.get(i).getEventImage());
                sectionTitleTemp.setEventid(scheduleData.get(i).getEventid());
                sectionTitleTemp.setLocation(scheduleData.get(i).getLocation());
                sectionTitleTemp.setStartdate(scheduleData.get(i).getStartdate());
                sectionTitleTemp.setState(scheduleData.get(i).getState());
                listItems.add(sectionTitleTemp);
            }

        }
    }

    //Initialize UI
    public void initUI() {
        backimageView = (ImageView) findViewById(R.id.back_imageView);
        backimageView.setImageResource(R.drawable.ic_action_back);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.search_result));

        view_filtersearch = findViewById(R.id.view_filtersearch);
        listview_filterSearch = (ListView) findViewById(R.id.listview_filterSearch);

        backimageView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        Animation animAlpha = null;
        animAlpha = AnimationUtils.loadAnimation(FilterSearchActivity.this, R.anim.alpha);

        switch (v.getId()) {
            case R.id.back_imageView:
                backimageView.startAnimation(animAlpha);
                // Unlike FilterActivity's back icon, this one just finishes, returning to the
                // previous screen.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
        }
    }

    ///////////////////////////////////////////////Life cycle starts///////////////////////////////////////////////////////

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
