/*
 * Loads the announcer event list from the server and shows it grouped by start date, with each
 * tapped event opening its announcements. onCreate sets up the views and, when online, sends a
 * POST carrying the stored token and user name. The reply arrives in completeTask under
 * RESULT_GET_ALLDATA. completeTask parses the JSON with Gson into scoreKeeperList, sorts it, and
 * flattens it through displaySectionData into displayList, a mix of section headers and event rows
 * that feeds a new ScoreKeeperAdapter. Each response rebuilds both lists from scratch. Tapping a
 * row starts AnnouncementsActivity with that row's event id.
 */
package com.lanlenor.eventmapwizard.manageevents.announcer;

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

public class AnnouncersEventListActivity extends AppCompatActivity implements View.OnClickListener,CompleteTaskListner1 {


    private ImageView backimageView;
    private ListView listview_scorekeeping;

    /**
     * Request code handed to AsyncVolleyRequest and checked in completeTask; a reply with any
     * other code is ignored.
     */
    public final int RESULT_GET_ALLDATA = 0;
    public List<ListData> displayList = new ArrayList<>();
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    /**
     * Parsed events from the latest reply; cleared at the start of each reply so repeated
     * responses do not pile up.
     */
    public ArrayList<ScoreKeeperData> scoreKeeperList = new ArrayList<ScoreKeeperData>();
    private TextView toolbar_title;

    @Override
    public void completeTask(String paramString, int requestCode) {
        // Date fields in the JSON are parsed with the pattern in Utils.apiDateFormate, so the
        // start and end dates become typed values rather than raw strings.
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        if (requestCode == RESULT_GET_ALLDATA) {
            // Stays empty if parsing throws before getMessage runs, in which case the toast below
            // shows empty text.
            String msg = "";
            scoreKeeperList.clear();
            try {
                // If Gson returns null or the data list is null, a NullPointerException is caught
                // below; the list then stays empty and the else branch toasts the message instead.
                ScoreKeeperMainObject scoreKeeperMainObject = gson.fromJson(paramString, ScoreKeeperMainObject.class);
                msg = scoreKeeperMainObject.getMessage();
                if (scoreKeeperMainObject.getData().size() > 0) {
                    // Each parsed item is copied field by field into a new ScoreKeeperData rather
                    // than stored directly.
                    for (int i = 0; i < scoreKeeperMainObject.getData().size(); i++) {
                        ScoreKeeperData scoreKeeperData = new ScoreKeeperData();
                        scoreKeeperData.setFavorite(scoreKeeperMainObject.getData().get(i).getFavorite());
                        scoreKeeperData.setEventid(scoreKeeperMainObject.getData().get(i).getEventid());
                        scoreKeeperData.setEventname(scoreKeeperMainObject.getData().get(i).getEventname());
                        scoreKeeperData.setStartdate(scoreKeeperMainObject.getData().get(i).getStartdate());
                        scoreKeeperData.setEnddate(scoreKeeperMainObject.getData().get(i).getEnddate());
                        scoreKeeperData.setLocation(scoreKeeperMainObject.getData().get(i).getLocation());
                        scoreKeeperData.setEventImage(scoreKeeperMainObject.getData().get(i).getEventImage());
                        scoreKeeperData.setCity(scoreKeeperMainObject.getData().get(i).getCity());
                        scoreKeeperData.setState(scoreKeeperMainObject.getData().get(i).getState());
                        scoreKeeperList.add(scoreKeeperData);
                    }
                }
            } catch (NullPointerException | JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Events are shown only when at least one was parsed; otherwise the server's message
            // is toasted and the list view keeps its previous adapter, or none.
            if (scoreKeeperList.size() > 0) {
                // Sorting must come before sectioning, because displaySectionData writes a header
                // only the first time a start date appears. Unsorted dates A, B, A would yield
                // header A, event, header B, event, event, which puts the second A event under B.
                Utils.sortScoreKeeperData(scoreKeeperList);
                displaySectionData(scoreKeeperList);
                // A fresh adapter is built over displayList on every reply instead of updating an
                // existing one.
                ScoreKeeperAdapter adapter = new ScoreKeeperAdapter(this, displayList);
                listview_scorekeeping.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }


    // Rebuilds displayList, inserting a section header before the first event of each start date.
    public void displaySectionData(ArrayList<ScoreKeeperData> scoreKeeperList) {
        ListSection listSection;
        ScoreKeeperData scoreKeeperData;
        displayList.clear();
        List<String> dataTitle = new ArrayList<>();
        for (int i = 0; i < scoreKeeperList.size(); i++) {
            // dataTitle records start dates that already have a header, compared by their string
            // form, so each date gets exactly one header.
            if (!dataTitle.contains(String.valueOf(scoreKeeperList.get(i).getStartdate()))) {
                dataTitle.add(String.valueOf(scoreKeeperList.get(i).getStartdate()));


                scoreKeeperData = new ScoreKeeperData();
                scoreKeeperData.setCity(scoreKeeperList.get(i).getCity());
                scoreKeeperData.setEventname(scoreKeeperList.get(i).getEventname());
                scoreKeeperData.setFavorite(scoreKeeperList.get(i).getFavorite());
                scoreKeeperData.setEnddate(scoreKeeperList.get(i).getEnddate());
                scoreKeeperData.setEventImage(scoreKeeperList.get(i).getEventImage());
                scoreKeeperData.setEventid(scoreKeeperList.get(i).getEventid());
                scoreKeeperData.setLocation(scoreKeeperList.get(i).getLocation());
                scoreKeeperData.setStartdate(scoreKeeperList.get(i).getStartdate());
                scoreKeeperData.setState(scoreKeeperList.get(i).getState());

                listSection = new ListSection();
                listSection.setTitle(scoreKeeperData.getStartdate().toString());
                displayList.add(listSection);


            } else {
                scoreKeeperData = new ScoreKeeperData();
                scoreKeeperData.setCity(scoreKeeperList.get(i).getCity());
                scoreKeeperData.setEventname(scoreKeeperList.get(i).getEventname());
                scoreKeeperData.setFavorite(scoreKeeperList.get(i).getFavorite());
                scoreKeeperData.setEnddate(scoreKeeperList.get(i).getEnddate());
                scoreKeeperData.setEventImage(scoreKeeperList.get(i).getEventImage());
                scoreKeeperData.setEventid(scoreKeeperList.get(i).getEventid());
                scoreKeeperData.setLocation(scoreKeeperList.get(i).getLocation());
                scoreKeeperData.setStartdate(scoreKeeperList.get(i).getStartdate());
                scoreKeeperData.setState(scoreKeeperList.get(i).getState());

            }
            displayList.add(scoreKeeperData);
        }
    }

    /**
     * Must run after setContentView, and before onCreate registers the item click listener on
     * listview_scorekeeping.
     */
    public void initUI() {
        this.backimageView = (ImageView) findViewById(R.id.ivBack);
        this.backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.announcers));
        listview_scorekeeping = (ListView) findViewById(R.id.listview_scorekeeping);
        backimageView.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same slide transition as the toolbar back icon, so both ways out look alike.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        // The fade is started on the icon, but finish() follows at once, so the activity closes
        // without waiting for it to end.
        final Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.ivBack:
                backimageView.startAnimation(anim);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scorekeeping);
        // setStatusBarColor exists only from API 21, hence the version check; older devices keep
        // the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        initUI();
        // When offline, no request is sent and the list stays empty, though the click listener is
        // still registered below.
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair("token", prefManager.getToken()));
            requestParams.add(new Pair("username", prefManager.getLoginUserName()));
            // The endpoint goes to execute; the reply is delivered to completeTask under
            // RESULT_GET_ALLDATA.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), AnnouncersEventListActivity.this, requestParams, this, RESULT_GET_ALLDATA, Request.Method.POST, false).execute(new String[]{Config.announcers_listevent_url});
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        listview_scorekeeping.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter over displayList; the event's id is forwarded as
                // the EVENT_ID extra.
                ScoreKeeperData scoreKeeperData = (ScoreKeeperData) parent.getItemAtPosition(position);
                Intent i = new Intent(AnnouncersEventListActivity.this, AnnouncementsActivity.class);
                i.putExtra("EVENT_ID", scoreKeeperData.getEventid());
                AnnouncersEventListActivity.this.startActivity(i);
                AnnouncersEventListActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen to tracking each time the activity comes to the foreground, not only
        // on creation.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.manage_events_announcer_eventlist_screen) ,"AnnouncersEventListActivity");
    }
}
