/*
 * Shows the divisions of one event and opens a division's teams screen when a row is tapped.
 * onCreate reads the EVENTID and THEMECOLOR extras and tints the toolbar and status bar. It then
 * asks for a "Division" ad and posts the event id to the division pool endpoint. completeTask
 * parses the reply into the divisions list and binds it to a ScoreBoardAdapter. A row tap looks up
 * the same list by position and forwards the division plus the event id and theme colour to
 * TeamPoolPlayActivity, which depends on those extra keys. getADBanner shows the ad image and
 * opens its link in a web view screen.
 */
package com.lanlenor.eventmapwizard.activity;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.ScoreBoardAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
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
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class TeamDivisionActivity extends AppCompatActivity implements View.OnClickListener,
        CompleteTaskListner1, ADListListner {

    /**
     * Both come from the launching intent and are forwarded unchanged to TeamPoolPlayActivity when
     * a division is opened.
     */
    public String eventId, themeColor;
    /**
     * Request code handed to AsyncVolleyRequest and matched in completeTask's switch; as a final
     * field set to a literal it is a constant, which is what lets it be a case label.
     */
    public final int RESULT_GET_DIVISION_POOL = 0;
    /**
     * These helpers are built during construction with this activity as context; AdListAPI gets
     * the activity twice, and the activity implements ADListListner, whose callbacks getADList and
     * getADBanner are defined below.
     */
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public AdListAPI adListApi = new AdListAPI(this, this);
    public PrefManager prefManager = new PrefManager(this);
    /**
     * POST parameters for the division request; onCreate appends the eventid pair once per
     * creation.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * Filled only by completeTask and read by openTeamPoolPlay by list position, so the adapter
     * must show rows in this list's order.
     */
    public ArrayList<ScoreBoardData> divisions = new ArrayList<>();
    private TextView toolbar_title;
    private ImageView backimageView;
    private ListView listview_teamDivision;
    private RelativeLayout rlMain;

    /**
     * Uses findViewById, so it must run after setContentView; the back icon routes taps to
     * onClick.
     */
    public void initUI() {
        backimageView = findViewById(R.id.actionBarIcon);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.divisions));
        listview_teamDivision = findViewById(R.id.listview_teamDivision);
        backimageView.setOnClickListener(this);
        rlMain = findViewById(R.id.rlMain);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_division);

        Window window = this.getWindow();
        initUI();

        Intent i = getIntent();
        Bundle extras = i.getExtras();
        // getExtras() returns null if the intent carries no extras, and the next lines would then
        // throw; the colour string must be something Color.parseColor accepts, such as "#RRGGBB",
        // or it throws IllegalArgumentException.
        eventId = extras.getString("EVENTID");
        themeColor = extras.getString("THEMECOLOR");
        rlMain.setBackgroundColor(Color.parseColor(themeColor));
        /*Theme Color*/

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor needs API 21 and takes effect only once the window draws the
            // system bar backgrounds, hence the flag first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(themeColor));
        }
        // The ad request is sent whether or not the device is online; only the division request is
        // gated on connectivity.
        adListApi.apiCallAdList("Division", prefManager.getUserId(), eventId);
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<>("eventid", eventId));
            // The result comes back through completeTask with RESULT_GET_DIVISION_POOL; when
            // offline, only a toast is shown and the list stays empty with no retry.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this,
                    requestParams, this, RESULT_GET_DIVISION_POOL,
                    Request.Method.POST, false).execute(Config.divisionpool_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        listview_teamDivision.setOnItemClickListener((parent, view, position, id) -> openTeamPoolPlay(parent, view, position, id));
    }

    /**
     * Left empty: this screen only reacts to getADBanner.
     */
    @Override
    public void getADList(ArrayList<AdListData> adListData) {
    }

    @Override
    public void completeTask(String result, int getTaskAdBanner) {
        // getTaskAdBanner carries the request code given to AsyncVolleyRequest; only the division
        // pool request is handled.
        switch (getTaskAdBanner) {
            case RESULT_GET_DIVISION_POOL:
                try {
                    ScoreBoardMainObjectBean scoreBoardMainObject = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(result, ScoreBoardMainObjectBean.class);
                    // If success is false or data is empty, nothing is added and the toast below
                    // reports no divisions.
                    if (scoreBoardMainObject.getSuccess()) {
                        if (scoreBoardMainObject.getData().size() > 0) {
                            for (int i = 0; i < scoreBoardMainObject.getData().size(); i++) {
                                ScoreBoardData scoreBoardData = new ScoreBoardData();
                                scoreBoardData.setId(scoreBoardMainObject.getData().get(i).getId());
                                scoreBoardData.setName(scoreBoardMainObject.getData().get(i).getName());
                                scoreBoardData.setHas_pool(scoreBoardMainObject.getData().get(i).getHas_pool());
                                scoreBoardData.setPools(scoreBoardMainObject.getData().get(i).getPools());
                                // The null check lets divisions without pools pass through; each
                                // division is added with its own pools list set above.
                                for (int k = 0; scoreBoardData.getPools() != null && k < scoreBoardData.getPools().size(); k++) {
                                    ScoreBoardPools scoreBoardPoolsData = new ScoreBoardPools();
                                    scoreBoardPoolsData.setId(scoreBoardData.getPools().get(k).getId());
                                    scoreBoardPoolsData.setName(scoreBoardData.getPools().get(k).getName());
                                }
                                divisions.add(scoreBoardData);
                            }
                        }
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // For example, a reply with three divisions gives three rows; with zero rows the
                // no-divisions toast is shown instead.
                if (divisions.size() > 0) {
                    listview_teamDivision.setAdapter(new ScoreBoardAdapter(this, divisions));
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_divisions), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        if (v.getId() == R.id.actionBarIcon) {
            backimageView.startAnimation(animAlpha);
            // finish is called first, and the slide animations then replace the default exit
            // transition.
            finish();
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        }
    }

    private void openTeamPoolPlay(AdapterView<?> parent, View view, int position, long id) {
        Intent teamPoolPlayIntent;
        Bundle scoreBoardBundle = new Bundle();
        // position indexes divisions directly, so row 2 sends divisions.get(2); the numeric id
        // travels as a string.
        scoreBoardBundle.putString("DIVISIONID", String.valueOf(divisions.get(position).getId()));
        scoreBoardBundle.putString("DIVISIONNAME", divisions.get(position).getName());
        // TeamPoolPlayActivity switches on this string: "0" loads a plain team list and "1" loads
        // pools.
        scoreBoardBundle.putString("HASPOOL", divisions.get(position).getHas_pool());
        scoreBoardBundle.putString("EVENTID", eventId);
        scoreBoardBundle.putString("THEMECOLOR", themeColor);
        teamPoolPlayIntent = new Intent(this, TeamPoolPlayActivity.class);
        teamPoolPlayIntent.putExtras(scoreBoardBundle);
        startActivity(teamPoolPlayIntent);
        this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void getADBanner(String adImage, String adWebUrl) {
        Animation animationSlideUp = AnimationUtils.loadAnimation(
                this, R.anim.slide_up);
        // Called when an ad is available: the image is loaded into the banner and slides up, and a
        // tap passes the ad's web URL under WEBSITEURL to the web view screen.
        ImageView imgBannerAd = findViewById(R.id.imgBannerAd);
        Glide.with(this).load(adImage).into(imgBannerAd);
        imgBannerAd.startAnimation(animationSlideUp);
        imgBannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle openWebsiteBundle = new Bundle();
                openWebsiteBundle.putString("WEBSITEURL", adWebUrl);
                Intent openWebsiteIntent = new Intent(TeamDivisionActivity.this, EventDetailViewEventWebview.class);
                openWebsiteIntent.putExtras(openWebsiteBundle);
                startActivity(openWebsiteIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from TeamPoolPlayActivity reports this screen again.
        MyApplication.setScreenTracking(TeamDivisionActivity.this, getResources().getString(R.string.team_division_screen), "TeamDivisionActivity");
    }
}
