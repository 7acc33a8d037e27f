/*
 * Shows the teams of one division, using the DIVISIONID, DIVISIONNAME, HASPOOL, EVENTID and
 * THEMECOLOR extras sent by the divisions screen. HASPOOL picks the request: "0" posts to the
 * teams-by-division endpoint (request code 1) for a flat list, and "1" posts to the pool play
 * endpoint (code 0). The pool reply is then flattened by displaySectionData into pool headers,
 * each followed by its teams. Tapping a row calls addTeamApiCall, which posts the user id, event
 * id, team id and token (code 2), and any message in the reply is shown in a dialog. completeTask
 * routes each reply by its request code. The requestParams and listItems fields are shared between
 * these steps.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.TeamByDivisionAdapter;
import com.lanlenor.eventmapwizard.adapter.TeamPoolPlayAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.Response;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayMainObject;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayTeams;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionMainObject;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class TeamPoolPlayActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1,
        ADListListner {


    /**
     * Read once in onCreate; hasPool also decides, at click time, which row type the list holds.
     */
    public String divisionId, divisionName;
    public String hasPool, eventId, themeColor;
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    public AdListAPI adListApi = new AdListAPI(this,this);
    /**
     * Shared between calls: onCreate appends the division parameters, while addTeamApiCall swaps
     * in a new list, so its request carries only the add-team fields.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    private TextView toolbar_title;
    private ImageView backimageView;
    private ListView listview_teamPoolPlay;
    private RelativeLayout rlMain;
    /**
     * Mixed rows for pool mode: ListSection headers and ScoreBoardPoolPlayTeams entries, both held
     * as ListData; displaySectionData only appends to it.
     */
    public List<ListData> listItems = new ArrayList<>();

    /**
     * The title is set in onCreate once the division name is read from the extras.
     */
    public void initUI() {

        backimageView = findViewById(R.id.actionBarIcon);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        listview_teamPoolPlay = findViewById(R.id.listview_teamPoolPlay);
        rlMain = findViewById(R.id.rlMain);
        backimageView.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_poolplay);
        initUI();
        Intent intentTeamDivision = getIntent();
        Bundle extras = intentTeamDivision.getExtras();
        divisionId = extras.getString("DIVISIONID");
        divisionName = extras.getString("DIVISIONNAME");
        hasPool = extras.getString("HASPOOL");
        eventId = extras.getString("EVENTID");
        themeColor = extras.getString("THEMECOLOR");
        // THEMECOLOR must parse with Color.parseColor, or it throws IllegalArgumentException;
        // missing extras make getExtras() return null and these reads throw.
        rlMain.setBackgroundColor(Color.parseColor(themeColor));
        toolbar_title.setText(divisionName);
        /*Theme Color*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(themeColor));
        }
        adListApi.apiCallAdList("PoolPlay", prefManager.getUserId(),eventId);
        // Switching on a String throws NullPointerException if HASPOOL was missing; any value
        // other than "0" or "1" sends no request and leaves the list empty.
        switch (hasPool) {
            case "0":
                if (connectionDetector.isConnectingToInternet()) {
                    requestParams.add(new Pair<>("divisionid", divisionId));
                    // Request code 1 routes the reply to the teams-by-division case of
                    // completeTask.
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this,
                            requestParams, this, 1,
                            Request.Method.POST, false).execute(Config.TeamsbyDivision_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case "1":
                if (connectionDetector.isConnectingToInternet()) {
                    requestParams.add(new Pair<>("divisionid", divisionId));
                    // Only the pool request sends ispublicside alongside the division id; code 0
                    // routes it to the pool play case.
                    requestParams.add(new Pair<>("ispublicside", "1"));
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this,
                            requestParams, this, 0,
                            Request.Method.POST, false).execute(Config.poolPlay_url);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // getItemAtPosition returns the bound adapter's item, which is cast to the row type that
        // hasPool's mode puts in the list; only the team id is passed on.
        listview_teamPoolPlay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (hasPool) {
                    case "0":
                        TeamByDivisionData teamByDivisionData = (TeamByDivisionData) parent.getItemAtPosition(position);
                        addTeamApiCall(teamByDivisionData.getId());
                        break;
                    case "1":
                        ScoreBoardPoolPlayTeams scoreBoardPoolPlayTeams = (ScoreBoardPoolPlayTeams) parent.getItemAtPosition(position);
                        addTeamApiCall(scoreBoardPoolPlayTeams.getId());
                        break;
                }
            }
        });
    }

    @Override
    public void getADList(ArrayList<AdListData> adListData) {
    }

    /**
     * Builds a new parameter list, posts it with request code 2, and lets completeTask show the
     * server's message; offline, it only shows a toast.
     */
    public void addTeamApiCall(int teamId) {
        if (connectionDetector.isConnectingToInternet()) {
            requestParams = new ArrayList<>();
            requestParams.add(new Pair<>("userId", prefManager.getUserId()));
            requestParams.add(new Pair<>("eventId", eventId));
            requestParams.add(new Pair<>("teamId", String.valueOf(teamId)));
            // The stored session token goes with the user id in the request.
            requestParams.add(new Pair<>("token", prefManager.getToken()));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this,
                    requestParams, this, 2,
                    Request.Method.POST, false).execute(Config.myTeamsAdd_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void completeTask(String result, int getTaskAdBanner) {
        // The code here is the request code given to AsyncVolleyRequest: 1 teams by division, 0
        // pool play, 2 add team.
        switch (getTaskAdBanner) {
            case 1: // teams by division
                // Rebuilt for each reply and handed straight to the adapter, so a new reply
                // replaces the list rather than adding to it.
                ArrayList<TeamByDivisionData> teamByDivisionDataList = new ArrayList<>();
                try {
                    TeamByDivisionMainObject teamByDivisionMainObject = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(result, TeamByDivisionMainObject.class);
                    if (teamByDivisionMainObject.getSuccess()) {
                        if (teamByDivisionMainObject.getData().size() > 0) {
                            for (int i = 0; i < teamByDivisionMainObject.getData().size(); i++) {
                                TeamByDivisionData teamByDivisionData = new TeamByDivisionData();
                                teamByDivisionData.setId(teamByDivisionMainObject.getData().get(i).getId());
                                teamByDivisionData.setName(teamByDivisionMainObject.getData().get(i).getName());
                                teamByDivisionData.setSeeding(teamByDivisionMainObject.getData().get(i).getSeeding());
                                teamByDivisionDataList.add(teamByDivisionData);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (teamByDivisionDataList.size() > 0) {
                    listview_teamPoolPlay.setAdapter(new TeamByDivisionAdapter(this, teamByDivisionDataList, themeColor));
                } else {
                    // Shown when success is false, data is empty, or parsing failed before any
                    // team was copied.
                    Utils.dialogMessage(this, getResources().getString(R.string.no_teams));
                }
                break;
            case 0: // pool play
                // Each pool from the reply is copied, with its teams list, into poolPlayArrayList;
                // that list feeds displaySectionData.
                ArrayList<ScoreBoardPoolPlayData> poolPlayArrayList = new ArrayList<>();
                ArrayList<ScoreBoardPoolPlayTeams> teamData = new ArrayList<>();
                try {
                    ScoreBoardPoolPlayMainObject scoreBoardPoolPlayMainObject = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(result, ScoreBoardPoolPlayMainObject.class);
                    // If success is false or data is empty, neither an adapter nor a dialog is
                    // set, so the screen stays blank, unlike case 1.
                    if (scoreBoardPoolPlayMainObject.getSuccess()) {
                        if (scoreBoardPoolPlayMainObject.getData().size() > 0) {
                            for (int i = 0; i < scoreBoardPoolPlayMainObject.getData().size(); i++) {
                                ScoreBoardPoolPlayData scoreBoardPoolPlayData = new ScoreBoardPoolPlayData();
                                scoreBoardPoolPlayData.setId(scoreBoardPoolPlayMainObject.getData().get(i).getId());
                                scoreBoardPoolPlayData.setPoolname(scoreBoardPoolPlayMainObject.getData().get(i).getPoolname());
                                scoreBoardPoolPlayData.setDivision(scoreBoardPoolPlayMainObject.getData().get(i).getDivision());
                                scoreBoardPoolPlayData.setStatus(scoreBoardPoolPlayMainObject.getData().get(i).getStatus());
                                scoreBoardPoolPlayData.setTeams(scoreBoardPoolPlayMainObject.getData().get(i).getTeams());
                                for (int k = 0; k < scoreBoardPoolPlayData.getTeams().size(); k++) {
                                    ScoreBoardPoolPlayTeams scoreBoardPoolPlayTeams = new ScoreBoardPoolPlayTeams();
                                    scoreBoardPoolPlayTeams.setId(scoreBoardPoolPlayData.getTeams().get(k).getId());
                                    scoreBoardPoolPlayTeams.setName(scoreBoardPoolPlayData.getTeams().get(k).getName());
                                    scoreBoardPoolPlayTeams.setSeeding(scoreBoardPoolPlayData.getTeams().get(k).getSeeding());
                                    scoreBoardPoolPlayTeams.setStatus(scoreBoardPoolPlayData.getTeams().get(k).getStatus());
                                    scoreBoardPoolPlayTeams.setW(scoreBoardPoolPlayData.getTeams().get(k).getW());
                                    scoreBoardPoolPlayTeams.setL(scoreBoardPoolPlayData.getTeams().get(k).getL());
                                    scoreBoardPoolPlayTeams.setT(scoreBoardPoolPlayData.getTeams().get(k).getT());
                                    teamData.add(scoreBoardPoolPlayTeams);
                                 }
                                poolPlayArrayList.add(scoreBoardPoolPlayData);
                            }
                            if (poolPlayArrayList.size() > 0) {
                                // Called for its effect on the list before sectioning, so
                                // displaySectionData sees the pools in the order it leaves.
                                Utils.sortDataName(poolPlayArrayList);
                                displaySectionData(poolPlayArrayList);
                                // The adapter wraps listItems, the header-and-team list that
                                // displaySectionData just filled.
                                ArrayAdapter<ListData> adapter = new TeamPoolPlayAdapter(this, listItems, themeColor);
                                listview_teamPoolPlay.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                Utils.dialogMessage(this, getResources().getString(R.string.no_teams));
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case 2: // add team
                // Starts empty so that a failed parse, whose exception is dropped, or a reply
                // without a message shows no dialog.
                String message = "";
                try {
                    Response response = new Gson().fromJson(result, Response.class);
                    response.getSuccess();
                    message = response.getMessage();
                } catch (Exception e) {
                }
                if (message != null && message.length() > 0) {
                    Utils.dialogMessage(this, message);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends to listItems a header row each time a pool name is seen for the first time, followed
     * by that pool's teams. A pool whose name was already seen adds only its teams, placed after
     * whatever is last in the list. For example, pools named A, A, B give: header A, the first A's
     * teams, the second A's teams, header B, B's teams. The grouping therefore holds only when
     * pools with equal names sit next to each other.
     */
    public void displaySectionData(ArrayList<ScoreBoardPoolPlayData> scoreBoardPoolPlayDataArrayList) {
        ArrayList<String> getPoolPlayName = new ArrayList<>();
        for (int i = 0; i < scoreBoardPoolPlayDataArrayList.size(); i++) {
            // The name is turned into a string with String.valueOf for the seen-names check, while
            // the header title below uses getPoolname directly.
            String getName = String.valueOf(scoreBoardPoolPlayDataArrayList.get(i).getPoolname());
            if (!(getPoolPlayName.contains(getName))) {
                getPoolPlayName.add(getName);
                ScoreBoardPoolPlayData scoreBoardPoolPlayData = new ScoreBoardPoolPlayData();
                scoreBoardPoolPlayData.setId(scoreBoardPoolPlayDataArrayList.get(i).getId());
                scoreBoardPoolPlayData.setPoolname(scoreBoardPoolPlayDataArrayList.get(i).getPoolname());
                scoreBoardPoolPlayData.setDivision(scoreBoardPoolPlayDataArrayList.get(i).getDivision());
                scoreBoardPoolPlayData.setStatus(scoreBoardPoolPlayDataArrayList.get(i).getStatus());
                scoreBoardPoolPlayData.setTeams(scoreBoardPoolPlayDataArrayList.get(i).getTeams());
                // Header row for the first pool with this name; it is added before the teams so it
                // appears above them.
                ListSection scoreBoardPoolPlayListSection = new ListSection();
                scoreBoardPoolPlayListSection.setTitle(scoreBoardPoolPlayData.getPoolname());
                listItems.add(scoreBoardPoolPlayListSection);
                for (int k = 0; k < scoreBoardPoolPlayData.getTeams().size(); k++) {
                    ScoreBoardPoolPlayTeams scoreBoardPoolPlayTeams = new ScoreBoardPoolPlayTeams();
                    scoreBoardPoolPlayTeams.setId(scoreBoardPoolPlayData.getTeams().get(k).getId());
                    scoreBoardPoolPlayTeams.setName(scoreBoardPoolPlayData.getTeams().get(k).getName());
                    scoreBoardPoolPlayTeams.setSeeding(scoreBoardPoolPlayData.getTeams().get(k).getSeeding());
                    scoreBoardPoolPlayTeams.setStatus(scoreBoardPoolPlayData.getTeams().get(k).getStatus());
                    scoreBoardPoolPlayTeams.setW(scoreBoardPoolPlayData.getTeams().get(k).getW());
                    scoreBoardPoolPlayTeams.setL(scoreBoardPoolPlayData.getTeams().get(k).getL());
                    scoreBoardPoolPlayTeams.setT(scoreBoardPoolPlayData.getTeams().get(k).getT());
                    listItems.add(scoreBoardPoolPlayTeams);
                }
            } else {
                // Repeated pool name: no new header, only the teams are appended.
                ScoreBoardPoolPlayData scoreBoardPoolPlayData = new ScoreBoardPoolPlayData();
                scoreBoardPoolPlayData.setId(scoreBoardPoolPlayDataArrayList.get(i).getId());
                scoreBoardPoolPlayData.setPoolname(scoreBoardPoolPlayDataArrayList.get(i).getPoolname());
                scoreBoardPoolPlayData.setDivision(scoreBoardPoolPlayDataArrayList.get(i).getDivision());
                scoreBoardPoolPlayData.setStatus(scoreBoardPoolPlayDataArrayList.get(i).getStatus());
                scoreBoardPoolPlayData.setTeams(scoreBoardPoolPlayDataArrayList.get(i).getTeams());
                for (int j = 0; j < scoreBoardPoolPlayData.getTeams().size(); j++) {
                    ScoreBoardPoolPlayTeams scoreBoardPoolPlayTeams = new ScoreBoardPoolPlayTeams();
                    scoreBoardPoolPlayTeams.setId(scoreBoardPoolPlayData.getTeams().get(j).getId());
                    scoreBoardPoolPlayTeams.setName(scoreBoardPoolPlayData.getTeams().get(j).getName());
                    scoreBoardPoolPlayTeams.setSeeding(scoreBoardPoolPlayData.getTeams().get(j).getSeeding());
                    scoreBoardPoolPlayTeams.setStatus(scoreBoardPoolPlayData.getTeams().get(j).getStatus());
                    scoreBoardPoolPlayTeams.setW(scoreBoardPoolPlayData.getTeams().get(j).getW());
                    scoreBoardPoolPlayTeams.setL(scoreBoardPoolPlayData.getTeams().get(j).getL());
                    scoreBoardPoolPlayTeams.setT(scoreBoardPoolPlayData.getTeams().get(j).getT());
                    listItems.add(scoreBoardPoolPlayTeams);
                }
            }
        }
    }

    @Override
    public void getADBanner(String adImage, String adWebUrl) {
        Animation animationSlideUp = AnimationUtils.loadAnimation(
                this, R.anim.slide_up);
        // Called when an ad is available: the image loads into the banner and slides up, and a tap
        // opens the ad's web URL in the web view screen under WEBSITEURL.
        ImageView imgBannerAd = findViewById(R.id.imgBannerAd);
        Glide.with(this).load(adImage).into(imgBannerAd);
        imgBannerAd.startAnimation(animationSlideUp);
        imgBannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle openWebsiteBundle = new Bundle();
                openWebsiteBundle.putString("WEBSITEURL",adWebUrl);
                Intent openWebsiteIntent = new Intent(TeamPoolPlayActivity.this, EventDetailViewEventWebview.class);
                openWebsiteIntent.putExtras(openWebsiteBundle);
                startActivity(openWebsiteIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including when returning from the ad web view.
        MyApplication.setScreenTracking(TeamPoolPlayActivity.this,  getResources().getString(R.string.team_pool_play_screen), "TeamPoolPlayActivity");
    }

    @Override
    public void onClick(View v) {
        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        // Only the back icon is registered with this listener; it ends the screen and replaces the
        // default exit transition with the slide animations.
        if (v.getId() == R.id.actionBarIcon) {
            backimageView.startAnimation(animAlpha);
            finish();
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        }
    }
}
