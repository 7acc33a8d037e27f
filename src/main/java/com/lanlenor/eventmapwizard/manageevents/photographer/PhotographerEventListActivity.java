/*
 * Lists photographer events grouped under start-date headers and opens a gallery for a tapped
 * event. onCreate, when online, posts the stored token and username to the photographer list URL
 * through AsyncVolleyRequest, tagged with RESULT_GET_ALLDATA. completeTask parses the reply with
 * Gson, copies each event into eventList, sorts it and flattens it into listItems, which
 * interleaves a ListSection header wherever a new start date first appears, and then binds a
 * ScoreKeeperAdapter. Tapping a row passes its event id to PhotographerGalleryActivity. The list
 * is requested only in onCreate; onResume only records screen tracking.
 */
package com.lanlenor.eventmapwizard.manageevents.photographer;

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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.ScoreKeeperAdapter;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreKeeperData;
import com.lanlenor.eventmapwizard.bean.ScoreKeeperMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class PhotographerEventListActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {

    /**
     * Request code passed to AsyncVolleyRequest and checked in completeTask to recognise the
     * event-list reply.
     */
    public final int RESULT_GET_ALLDATA = 0;
    private TextView toolbar_title;
    private ImageView backimageView;
    private ListView listview_scorekeeping;
    /**
     * Flattened rows, section headers mixed with event copies, rebuilt from scratch by
     * displaySectionData.
     */
    public List<ListData> listItems = new ArrayList<>();
    /**
     * Filled once in onCreate with the token and username pairs sent in the POST.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * Both helpers are built during field initialisation, with this activity passed as their
     * context.
     */
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    /**
     * Only appended to in completeTask, and it accumulates every event copied from the reply.
     */
    public ArrayList<ScoreKeeperData> eventList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scorekeeping);


        // Setting Statusbar color compatible with LOLLIPOP version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // This flag has to be set for setStatusBarColor to take effect on Lollipop and later.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
        }


        //------Init Methods------
        initUI();
        // initUI runs first because the click listener below uses listview_scorekeeping.
        if (connectionDetector.isConnectingToInternet()) {
            /*Request Parameters*/
            requestParams.add(new Pair<>("token", prefManager.getToken()));
            // Sent as a POST; the final false and the wait text are passed straight to
            // AsyncVolleyRequest.
            requestParams.add(new Pair<>("username", prefManager.getLoginUserName()));
            /*Async Class Call*/

            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), PhotographerEventListActivity.this,
                    requestParams, this, RESULT_GET_ALLDATA, Request.Method.POST, false).execute(Config.photographer_listevent_url);
        } else
            Toast.makeText(PhotographerEventListActivity.this,
                    getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();


        // Registered even when offline, though with no adapter there are no rows to tap.
        listview_scorekeeping.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The row object is cast straight from the list adapter's item at the tapped
                // position.
                ScoreKeeperData item = (ScoreKeeperData) parent.getItemAtPosition(position);
                Intent intent = new Intent(PhotographerEventListActivity.this, PhotographerGalleryActivity.class);
                // The gallery screen receives the event id under the "EVENT_ID" key.
                intent.putExtra("EVENT_ID",item.getEventid());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out );
            }
        });
    }

    @Override
    public void completeTask(String result, int requestCode) {
        // The API date format lets Gson turn the start and end date strings into the bean's date
        // fields; pretty printing does not affect parsing.
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        String message = "";
        if (requestCode == RESULT_GET_ALLDATA) {
            try {
                // A null reply makes Gson return null, and a missing data list also throws a
                // NullPointerException; both are caught below, as is malformed JSON.
                ScoreKeeperMainObject data = gson.fromJson(result, ScoreKeeperMainObject.class);
                // Saved before the data check so the server text is still there for the toast when
                // no events come back.
                message = data.getMessage();

                if (data.getData().size() > 0) {

                    for (int i = 0; i < data.getData().size(); i++) {
                        // Each event is copied field by field into a new object before it is added
                        // to eventList.
                        ScoreKeeperData s = new ScoreKeeperData();

                        s.setFavorite(data.getData().get(i).getFavorite());
                        s.setEventid(data.getData().get(i).getEventid());
                        s.setEventname(data.getData().get(i).getEventname());
                        s.setStartdate(data.getData().get(i).getStartdate());
                        s.setEnddate(data.getData().get(i).getEnddate());
                        s.setLocation(data.getData().get(i).getLocation());
                        s.setEventImage(data.getData().get(i).getEventImage());
                        s.setCity(data.getData().get(i).getCity());
                        s.setState(data.getData().get(i).getState());
                        eventList.add(s);
                    }

                }
            } catch (NullPointerException | JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (eventList.size() > 0) {
                // Sorting comes first because headers are added only at a date's first occurrence:
                // dates A, B, A give header A, e1, header B, e2, e3, which places the third event
                // under B.
                Utils.sortScoreKeeperData(eventList);
                displaySectionData(eventList);

                // A new adapter over listItems is built on each successful reply.
                ArrayAdapter<ListData> listAdapter = new ScoreKeeperAdapter(PhotographerEventListActivity.this, listItems);
                listview_scorekeeping.setAdapter(listAdapter);
                listAdapter.notifyDataSetChanged();
            } else
                Toast.makeText(PhotographerEventListActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Section wise data with date
     *
     * @param listItems events to group by start date
     */
    public void displaySectionData(ArrayList<ScoreKeeperData> listItems) {

        // this.listItems is the row field, while the parameter of the same name holds the events
        // being grouped.
        this.listItems.clear();
        ArrayList<String> dateList = new ArrayList<>();
        for (int index = 0; index < listItems.size(); index++) {
            ScoreKeeperData eventCopy = new ScoreKeeperData();
            // The string form of the start date is the grouping key looked up in dateList.
            String date = String.valueOf(listItems.get(index).getStartdate());
            if (!dateList.contains(date)) {
                dateList.add(date);
                eventCopy = new ScoreKeeperData();
                eventCopy.setCity(listItems.get(index).getCity());
                eventCopy.setEventname(listItems.get(index).getEventname());
                eventCopy.setFavorite(listItems.get(index).getFavorite());
                eventCopy.setEnddate(listItems.get(index).getEnddate());
                eventCopy.setEventImage(listItems.get(index).getEventImage());
                eventCopy.setEventid(listItems.get(index).getEventid());
                eventCopy.setLocation(listItems.get(index).getLocation());
                eventCopy.setStartdate(listItems.get(index).getStartdate());
                eventCopy.setState(listItems.get(index).getState());
                // The header's title is the start date's toString text, shown above the first
                // event with that date.
                ListSection item = new ListSection();
                item.setTitle(eventCopy.getStartdate().toString());
                this.listItems.add(item);
            }
            // Every event gets its own copy added as a row, placed after any header inserted for
            // it.
            eventCopy = new ScoreKeeperData();
            eventCopy.setCity(listItems.get(index).getCity());
            eventCopy.setEventname(listItems.get(index).getEventname());
            eventCopy.setFavorite(listItems.get(index).getFavorite());
            eventCopy.setEnddate(listItems.get(index).getEnddate());
            eventCopy.setEventImage(listItems.get(index).getEventImage());
            eventCopy.setEventid(listItems.get(index).getEventid());
            eventCopy.setLocation(listItems.get(index).getLocation());
            eventCopy.setStartdate(listItems.get(index).getStartdate());
            eventCopy.setState(listItems.get(index).getState());
            this.listItems.add(eventCopy);
        }
    }


    public void initUI() {
        /**
         * Setting titleBar
         */
        backimageView = (ImageView) findViewById(R.id.backImageView);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.photographers));

        listview_scorekeeping = (ListView) findViewById(R.id.listview_scorekeeping);

        // The toolbar's back image is handled in onClick.
        backimageView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {

        // A fresh fade animation is loaded on every click before the id is checked.
        Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.backImageView:
                backimageView.startAnimation(animAlpha);
                // The activity is finished, and the slide transition is set right after so it
                // replaces the default exit animation.
                this.finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
        }
    }

    @Override
    public void onResume() {
        // Only screen tracking happens here; the event list is not reloaded on resume.
        super.onResume();

        // call method to track current screen
        MyApplication.setScreenTracking(this, getResources().getString(R.string.manage_events_photographer_eventlist_screen),
                PhotographerEventListActivity.class.getSimpleName());

    }
}
