/*
 * Lists the events for the logged-in user in the referee section and opens the referee list for a
 * tapped event. onCreate builds the toolbar through initUI. If a connection is available, it then
 * sends a GET request carrying the stored token and user name. AsyncVolleyRequest reports back
 * through completeTask with RESULT_GET_REFEREE, which turns the JSON into RefereeData rows in
 * refereeDataList and binds them to the ListView, or shows a no-events dialog. A row tap forwards
 * that row's event id and event sport id to RefereeUserNameActivity.
 */
package com.lanlenor.eventmapwizard.manageevents.referees;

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
import com.lanlenor.eventmapwizard.adapter.RefereeAdapter;
import com.lanlenor.eventmapwizard.bean.RefereeData;
import com.lanlenor.eventmapwizard.bean.RefereeMainObject;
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

public class RefereeActivity extends AppCompatActivity
        implements View.OnClickListener, CompleteTaskListner1
{

    // Request flag for the get-events call
    public final int RESULT_GET_REFEREE = 0;
    private ImageView backimageView;
    private TextView toolbar_title;
    private ListView listview_referee;

    /**
     * Field initializers run when the activity object is constructed, before onCreate, so these
     * helpers receive the activity as their context at that point.
     */
    public ConnectionDetector connectionDetector = new ConnectionDetector(RefereeActivity.this);
    public PrefManager prefManager = new PrefManager(RefereeActivity.this);
    /**
     * Stays empty here, because the GET request carries its values in the query string instead.
     */
    public List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Filled by completeTask and handed to RefereeAdapter, so the row positions in the list view
     * follow its order.
     */
    public ArrayList<RefereeData> refereeDataList = new ArrayList<>();


    /**
     * Must run after setContentView, because every lookup here searches the inflated layout; the
     * back arrow is the only view wired to onClick.
     */
    public void initUI() {
        backimageView = (ImageView) findViewById(R.id.backimageview);
        backimageView.setImageResource(R.drawable.ic_action_back);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.referee));


        listview_referee = (ListView) findViewById(R.id.listview_referee);

        backimageView.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed() so it applies to the closing transition; it uses the
        // same animation pair as the toolbar back arrow.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }


    @Override
    public void onClick(View v) {
        // Loaded on every click, before the view id is checked.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        switch (v.getId()) {
            case R.id.backimageview:
                backimageView.startAnimation(myAnim);
                // finish() comes first so that overridePendingTransition replaces the exit
                // animation of the activity being closed.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referee_manage_events);
        //......Status bar color.....
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor exists only from API 21, hence the version check; the flag lets
            // the window draw the status bar background so the color shows.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        initUI();


        // Condition to call API to get event.
        if (connectionDetector.isConnectingToInternet()) {
            // The token and login user name go in the query string, and the response arrives later
            // in completeTask tagged with RESULT_GET_REFEREE. Without a connection no request is
            // sent, so the list stays empty.
            String GET_URL = Config.referee_getEvents_url + "?token=" + prefManager.getToken() + "&username=" + prefManager.getLoginUserName();
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                    RefereeActivity.this,
                    params,
                    this,
                    RESULT_GET_REFEREE,
                    Request.Method.GET,
                    false).execute(GET_URL);
        } else {
            Toast.makeText(RefereeActivity.this,
                    getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }

        // Registered whether or not the request was sent; rows only exist once completeTask has
        // set an adapter.
        listview_referee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The cast relies on the adapter returning RefereeData items taken from
                // refereeDataList.
                RefereeData peopleListData = (RefereeData) parent.getItemAtPosition(position);

                Intent intent = new Intent(RefereeActivity.this, RefereeUserNameActivity.class);
                // The extra keys EVENT_ID and EVENT_SPOTID must match the keys
                // RefereeUserNameActivity reads.
                intent.putExtra("EVENT_ID",peopleListData.getEventid());
                intent.putExtra("EVENT_SPOTID",peopleListData.getEventsportid());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    @Override
    public void completeTask(String result, int RequestFlag) {
        // .........Get event....

        if (RequestFlag == RESULT_GET_REFEREE) {
            // Pretty printing only affects serialization, so for this parse only the date format
            // matters.
            Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
            try {
                // A null result makes fromJson return null, and getData() may return null; either
                // case throws NullPointerException at the size check, which is caught together
                // with JsonSyntaxException below.
                RefereeMainObject settingObj = gson.fromJson(result, RefereeMainObject.class);
                if(settingObj.getData().size()>0){
                    for (int i = 0; i < settingObj.getData().size(); i++) {
                        // Each parsed entry is copied field by field into a new RefereeData, so
                        // only these ten fields reach the adapter.
                        RefereeData eventData = new RefereeData();

                        eventData.setCity(settingObj.getData().get(i).getCity());
                        eventData.setEventname(settingObj.getData().get(i).getEventname());
                        eventData.setFavorite(settingObj.getData().get(i).getFavorite());
                        eventData.setEnddate(settingObj.getData().get(i).getEnddate());

                        eventData.setEventImage(settingObj.getData().get(i).getEventImage());
                        eventData.setEventid(settingObj.getData().get(i).getEventid());
                        eventData.setLocation(settingObj.getData().get(i).getLocation());
                        eventData.setStartdate(settingObj.getData().get(i).getStartdate());
                        eventData.setState(settingObj.getData().get(i).getState());
                        eventData.setEventsportid(settingObj.getData().get(i).getEventsportid());
                        refereeDataList.add(eventData);
                    }



                }

            }catch (NullPointerException | JsonSyntaxException e){

            }
            // Also reached after a caught parse error, so a bad response shows the no-events
            // dialog just like an empty data array.
            if(refereeDataList.size()>0){
                RefereeAdapter peopleListAdapter = new RefereeAdapter(this, refereeDataList);;
                listview_referee.setAdapter(peopleListAdapter);
            }else {
                Utils.dialogMessage(RefereeActivity.this, getResources().getString(R.string.no_events_found));
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from RefereeUserNameActivity, passing the screen
        // title and the class name.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.manage_events_referee_screen), "RefereeActivity");
    }

}
