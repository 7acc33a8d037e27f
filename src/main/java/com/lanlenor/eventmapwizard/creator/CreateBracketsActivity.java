/*
 * Shows one event's divisions and their pools as a sectioned list, from which brackets are
 * created. onCreate binds the views, reads the event id, name and method from the intent, and asks
 * AdListAPI for a banner. When online, it POSTs the event id to the division-pool endpoint, and
 * AsyncVolleyRequest then calls completeTask with RESULT_GET_DIVISION_POOL. completeTask copies
 * the parsed divisions into scoreBoardDataList, and displaySectionData flattens them into
 * displayList, a mix of section headers and pool rows, for CreateBracketAdapter. Banner results
 * arrive separately through getADBanner, and the toolbar back arrow closes the screen.
 */
package com.lanlenor.eventmapwizard.creator;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.adapter.CreateBracketAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardMainObjectBean;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPools;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class CreateBracketsActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, ADListListner {

    /**
     * Request code passed to AsyncVolleyRequest and matched again in completeTask, where it is the
     * only case handled.
     */
    public final int RESULT_GET_DIVISION_POOL = 0;
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);

    private ImageView backimageView;
    public CreateBracketAdapter adapter;
    private ListView listview_createBrackets;
    private TextView txt_createBrackets_nodivision;
    public View emptyStateView;

    /**
     * POST body pairs; onCreate appends the single eventid entry once each time the screen is
     * created.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();

    /**
     * Divisions copied out of the response; only completeTask fills it, and displaySectionData
     * reads it.
     */
    public ArrayList<ScoreBoardData> scoreBoardDataList = new ArrayList<>();
    public ArrayList<ScoreBoardPools> poolList = new ArrayList<>();

    /**
     * Rows handed to the adapter, mixing ListSection headers and ScoreBoardPools rows;
     * displaySectionData clears and rebuilds it.
     */
    public List<ListData> displayList = new ArrayList<>();

    public Boolean success;
    /**
     * Only filter starts as the empty string; the three event fields stay null until onCreate
     * reads the intent, and a missing extra leaves them null.
     */
    public String eventId, eventName, eventMethod, filter = "";

    public AdListAPI adListApi = new AdListAPI(this, this);

    private TextView toolbar_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_brackets);

        initUI();

        try {
            eventId = getIntent().getStringExtra("EVENT_ID");
            eventName = getIntent().getStringExtra("EVENT_NAME");
            eventMethod = getIntent().getStringExtra("EVENT_METHOD");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ad request goes out whether or not the device is online.
        adListApi.apiCallAdList("Create Brackets", prefManager.getUserId(), eventId);

        // Offline, only a toast is shown and no request is made, so completeTask never runs and
        // the list stays without an adapter.
        if (connectionDetector.isConnectingToInternet()) {

            requestParams.add(new Pair<>("eventid", eventId));

            new AsyncVolleyRequest(
                    getResources().getString(R.string.please_wait),
                    this,
                    requestParams,
                    this,
                    RESULT_GET_DIVISION_POOL,
                    Request.Method.POST,
                    false)
                    .execute(Config.divisionpool_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MyApplication.setScreenTracking(this,
                getResources().getString(R.string.create_brackets_screen),
                "CreateBracketsActivity");
    }

    @Override
    public void completeTask(String response, int requestNo) {

        switch (requestNo) {

            case RESULT_GET_DIVISION_POOL:

                try {
                    // Parses with the API date format; a malformed body throws JsonParseException,
                    // which the catch below swallows.
                    ScoreBoardMainObjectBean scoreBoardMainObjectBean = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(response, ScoreBoardMainObjectBean.class);

                    // success is a Boolean, so a missing flag unboxes to a NullPointerException in
                    // the next test and lands in the same catch.
                    success = scoreBoardMainObjectBean.getSuccess();

                    if (success && scoreBoardMainObjectBean.getData().size() > 0) {

                        for (int i = 0; i < scoreBoardMainObjectBean.getData().size(); i++) {

                            ScoreBoardData scoreBoardData = new ScoreBoardData();
                            scoreBoardData.setId(scoreBoardMainObjectBean.getData().get(i).getId());
                            scoreBoardData.setName(scoreBoardMainObjectBean.getData().get(i).getName());
                            scoreBoardData.setHas_pool(scoreBoardMainObjectBean.getData().get(i).getHas_pool());
                            // Each division keeps the response's pool list as is; the loop below
                            // also copies each pool's id and name into poolList.
                            scoreBoardData.setPools(scoreBoardMainObjectBean.getData().get(i).getPools());

                            // A division whose pools are null throws here, but divisions copied
                            // before it stay in scoreBoardDataList and are still displayed below.
                            for (int p = 0; p < scoreBoardData.getPools().size(); p++) {

                                ScoreBoardPools scoreBoardPools = new ScoreBoardPools();
                                scoreBoardPools.setId(scoreBoardData.getPools().get(p).getId());
                                scoreBoardPools.setName(scoreBoardData.getPools().get(p).getName());
                                poolList.add(scoreBoardPools);
                            }
                            scoreBoardDataList.add(scoreBoardData);
                        }
                    } else {
                        String message = scoreBoardMainObjectBean.getMessage();
                        // A failed or empty response shows the no-division text together with the
                        // empty-state view.
                        txt_createBrackets_nodivision.setVisibility(View.VISIBLE);
                        emptyStateView.setVisibility(View.VISIBLE);
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }

                // Runs after the try, so divisions copied before an exception are still shown;
                // with none copied, no adapter is set.
                if (scoreBoardDataList.size() > 0) {
                    displaySectionData(scoreBoardDataList);
                    adapter = new CreateBracketAdapter(this, displayList, filter);
                    listview_createBrackets.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }

    /**
     * Builds displayList from the divisions in input order. A division whose has_pool is "1" gets
     * a header followed by one row per pool, and any other value gets a header only. Headers are
     * tracked by name, so a later pooled division with a name already seen adds its pool rows at
     * the current end of the list, with no new header. Example: A(has_pool "1", pools P1, P2),
     * B("0"), A("1", pool P3) yields [A header, P1, P2, B header, P3].
     */
    public void displaySectionData(ArrayList<ScoreBoardData> scoreBoardDataList) {
        displayList.clear();
        ArrayList<String> sectionList = new ArrayList<>();
        for (int i = 0; i < scoreBoardDataList.size(); i++) {
            // has_pool is compared as a string; a null value throws here, outside completeTask's
            // try.
            if (scoreBoardDataList.get(i).getHas_pool().equals("1")) {

                String name = String.valueOf(scoreBoardDataList.get(i).getName());

                if (!sectionList.contains(name)) {

                    sectionList.add(name);

                    ScoreBoardData scoreBoardData = new ScoreBoardData();
                    scoreBoardData.setId(scoreBoardDataList.get(i).getId());
                    scoreBoardData.setName(scoreBoardDataList.get(i).getName());
                    scoreBoardData.setPools(scoreBoardDataList.get(i).getPools());

                    ListSection section = new ListSection();
                    // The title packs division name, division id, event id, event name and event
                    // method into one '#'-separated string, e.g. division U12 with id 7 in event
                    // 42 named Cup gives "U12#7#42#Cup#" followed by the method.
                    section.setTitle(scoreBoardData.getName() + "#" + scoreBoardData.getId() + "#" + eventId + "#" + eventName + "#" + eventMethod);
                    displayList.add(section);

                    for (int p = 0; p < scoreBoardData.getPools().size(); p++) {

                        ScoreBoardPools scoreBoardPools = new ScoreBoardPools();
                        scoreBoardPools.setId(scoreBoardData.getPools().get(p).getId());
                        // Pool rows carry the pool name plus event id, name and method joined by
                        // '#', but no division id; the pool's own id is set separately.
                        scoreBoardPools.setName(scoreBoardData.getPools().get(p).getName() + "#" + eventId + "#" + eventName + "#" + eventMethod);
                        displayList.add(scoreBoardPools);
                    }
                } else {

                    // Repeated name: pool rows only, appended after whatever rows came before, not
                    // next to the first header of that name.
                    ScoreBoardData scoreBoardData = new ScoreBoardData();
                    scoreBoardData.setId(scoreBoardDataList.get(i).getId());
                    scoreBoardData.setName(scoreBoardDataList.get(i).getName());
                    scoreBoardData.setPools(scoreBoardDataList.get(i).getPools());

                    for (int p = 0; p < scoreBoardData.getPools().size(); p++) {

                        ScoreBoardPools scoreBoardPools = new ScoreBoardPools();
                        scoreBoardPools.setId(scoreBoardData.getPools().get(p).getId());
                        scoreBoardPools.setName(scoreBoardData.getPools().get(p).getName() + "#" + eventId + "#" + eventName + "#" + eventMethod);
                        displayList.add(scoreBoardPools);
                    }
                }

            } else {

                // Divisions without pools are not added to sectionList, so a later pooled division
                // with the same name still gets its own header.
                ScoreBoardData scoreBoardData = new ScoreBoardData();
                scoreBoardData.setId(scoreBoardDataList.get(i).getId());
                scoreBoardData.setName(scoreBoardDataList.get(i).getName());
                scoreBoardData.setPools(scoreBoardDataList.get(i).getPools());

                ListSection section = new ListSection();
                section.setTitle(scoreBoardData.getName() + "#" + scoreBoardData.getId() + "#" + eventId + "#" + eventName + "#" + eventMethod);
                displayList.add(section);

            }
        }
    }

    @Override
    public void getADList(ArrayList<AdListData> adListData) {
    }

    @Override
    public void getADBanner(String imageURL, final String redirectURL) {

        Animation slide_up = AnimationUtils.loadAnimation(CreateBracketsActivity.this, R.anim.slide_up);
        ImageView img_ad = (ImageView) findViewById(R.id.imgBannerAd);
        Glide.with(CreateBracketsActivity.this).load(imageURL).into(img_ad);
        img_ad.startAnimation(slide_up);

        img_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundleForUrl = new Bundle();
                bundleForUrl.putString("WEBSITEURL", redirectURL);
                Intent intent = new Intent(CreateBracketsActivity.this, EventDetailViewEventWebview.class);
                intent.putExtras(bundleForUrl);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * Must run after setContentView, since every view is looked up in the inflated layout;
     * onCreate calls it before reading the intent.
     */
    public void initUI() {

        backimageView = (ImageView) findViewById(R.id.toolbar_backimageView);
        backimageView.setImageResource(R.drawable.ic_action_back);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.brackets));

        listview_createBrackets = (ListView) findViewById(R.id.listview_createBrackets);
        txt_createBrackets_nodivision = (TextView) findViewById(R.id.txt_createBrackets_nodivision);
        emptyStateView = findViewById(R.id.view_createBrackets);

        backimageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        if (view.getId() == R.id.toolbar_backimageView) {
            backimageView.startAnimation(alpha);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        }
    }
}
