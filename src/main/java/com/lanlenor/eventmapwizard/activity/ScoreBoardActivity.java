/*
 * Shows an event's scoreboard: it reads the event settings passed in the launch intent, colours
 * the title bar and status bar with the theme colour, and asks AdListAPI for a banner ad. When the
 * division has pools and the event method is not the league string, it builds two tabs and swaps
 * between the pool-play and overall-standings fragments as tabs are picked. Otherwise it hides the
 * tabs and shows only overall standings. The activity is its own listener for the back button, the
 * tabs and the ad callbacks.
 */
package com.lanlenor.eventmapwizard.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.fragment.FragmentScoreBoardOverAllStandings;
import com.lanlenor.eventmapwizard.fragment.FragmentScoreBoardPoolPlay;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ScoreBoardActivity extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, ADListListner {

    /**
     * The activity is passed as the ADListListner, so the ad request started in onCreate reports
     * back through getADBanner and getADList below.
     */
    public AdListAPI adListApi = new AdListAPI(this, this);
    public PrefManager prefManager = new PrefManager(this);
    /**
     * Filled from the launch intent in onCreate; divisionHasPool and eventMethod decide the
     * layout, and themeColor must be a string Color.parseColor accepts, such as "#RRGGBB", or
     * onCreate throws.
     */
    public String eventId, divisionHasPool, eventMethod, themeColor;
    public FragmentScoreBoardPoolPlay poolPlayFragment;
    public FragmentScoreBoardOverAllStandings overallStandingsFragment;
    private ImageView scoreboard_backimageView;
    private TabLayout tablayout_scoreboard;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    private RelativeLayout rlTitle;
    /**
     * Holds the title TextView of each custom tab view in tab order, so index 0 is pool play and
     * index 1 is overall standings; onTabSelected indexes it by tab position. It stays empty when
     * the tab bar is hidden.
     */
    private final ArrayList<TextView> listTextView = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard);

        // Sets a default status bar colour on API 21 and up; it is replaced by the theme colour a
        // few lines below once the extras are read.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        initUI();

        // The extras are required: divisionHasPool and eventMethod are dereferenced directly in
        // the branch below.
        Bundle bundle = getIntent().getExtras();

        eventId = bundle.getString("EVENT_ID");
        divisionHasPool = bundle.getString("DIVISION_HASPOOL");
        eventMethod = bundle.getString("EVENT_METHOD");
        bundle.getString("EVENT_SCORE_TYPE");
        themeColor = bundle.getString("THEMECOLOR");
        rlTitle.setBackgroundColor(Color.parseColor(themeColor));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(Color.parseColor(themeColor));


        // The ad request is asynchronous; the banner appears later through getADBanner.
        adListApi.apiCallAdList("ScoreBoard", prefManager.getUserId(), eventId);

        // For example, divisionHasPool "1" with any method other than league shows both tabs and
        // starts on pool play; "1" with league, or "0" with any method, takes the else branch with
        // overall standings only.
        if (divisionHasPool.equals("1") && !(eventMethod.equals(getResources().getString(R.string.league)))) {
            tablayout_scoreboard.setVisibility(View.VISIBLE);
            tablayout_scoreboard.addTab(tablayout_scoreboard.newTab().setText(getResources().getString(R.string.pool_play)));
            tablayout_scoreboard.addTab(tablayout_scoreboard.newTab().setText(getResources().getString(R.string.overall_standings)));
            tablayout_scoreboard.setTabTextColors(getResources().getColor(R.color.black_color), getResources().getColor(R.color.status_bar_color));

            for (int i = 0; i < tablayout_scoreboard.getTabCount(); i++) {
                TabLayout.Tab tab = tablayout_scoreboard.getTabAt(i);
                // Each tab gets its own inflated tab_layout view so its title can be recoloured
                // directly; only the second tab keeps view_eventdetail visible.
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout, tablayout_scoreboard, false);
                TextView tab_textview = relativeLayout.findViewById(R.id.tab_title);
                tab_textview.setAllCaps(false);
                View viewIndicator = relativeLayout.findViewById(R.id.view_eventdetail);
                if (i == 0) {
                    viewIndicator.setVisibility(View.GONE);
                }
                tab_textview.setText(tab.getText());
                tab_textview.setGravity(Gravity.CENTER);
                listTextView.add(tab_textview);
                tab.setCustomView(relativeLayout);
            }

            // The first tab is selected and highlighted before the listener is added, so this
            // initial selection does not pass through onTabSelected; the pool-play fragment is
            // loaded explicitly just below instead.
            tablayout_scoreboard.getTabAt(0).select();
            listTextView.get(0).setTextColor(getResources().getColor(R.color.status_bar_color));
            tablayout_scoreboard.addOnTabSelectedListener(this);

            // The fragments are created without an arguments bundle.
            poolPlayFragment = new FragmentScoreBoardPoolPlay();
            fManager = getSupportFragmentManager();
            fTransaction = fManager.beginTransaction();
            fTransaction.replace(R.id.fragment_scoreboard_container, poolPlayFragment);
            fTransaction.commit();
        } else {
            tablayout_scoreboard.setVisibility(View.GONE);

            overallStandingsFragment = new FragmentScoreBoardOverAllStandings();
            fManager = getSupportFragmentManager();
            fTransaction = fManager.beginTransaction();
            fTransaction.replace(R.id.fragment_scoreboard_container, overallStandingsFragment);
            fTransaction.commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen tracking is reported on every resume, not only on first creation.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.scoreboard_screen), "ScoreBoardActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void initUI() {
        scoreboard_backimageView = findViewById(R.id.scoreboard_backimageView);
        tablayout_scoreboard = findViewById(R.id.tablayout_scoreboard);

        scoreboard_backimageView.setOnClickListener(this);

        rlTitle = findViewById(R.id.rlTitle);
    }

    @Override
    public void onClick(View v) {
        // The fade animation starts on the back icon just before finish() closes the screen with
        // the same slide transition as onBackPressed.
        Animation buttonClick = AnimationUtils.loadAnimation(this, R.anim.alpha);
        int id = v.getId();

        switch (id) {
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(buttonClick);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
        }
    }

    /**
     * The two ifs are independent: each either highlights its own title and loads its fragment, or
     * turns its title black. For example, tabPos 1 makes the first if false, so title 0 turns
     * black, and the second true, so title 1 is highlighted and a new overall-standings fragment
     * replaces the container.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int tabPos = tab.getPosition();

        if (tabPos == 0) {
            listTextView.get(0).setTextColor(getResources().getColor(R.color.status_bar_color));
            poolPlayFragment = new FragmentScoreBoardPoolPlay();
            fManager = getSupportFragmentManager();
            fTransaction = fManager.beginTransaction();
            fTransaction.replace(R.id.fragment_scoreboard_container, poolPlayFragment);
            fTransaction.commit();
        } else
            listTextView.get(0).setTextColor(getResources().getColor(R.color.black_color));

        if (tabPos == 1) {
            listTextView.get(1).setTextColor(getResources().getColor(R.color.status_bar_color));
            overallStandingsFragment = new FragmentScoreBoardOverAllStandings();
            fManager = getSupportFragmentManager();
            fTransaction = fManager.beginTransaction();
            fTransaction.replace(R.id.fragment_scoreboard_container, overallStandingsFragment);
            fTransaction.commit();
        } else
            listTextView.get(1).setTextColor(getResources().getColor(R.color.black_color));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void getADBanner(String strImage, String websiteUrl) {

        Animation animZoomin = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        ImageView imgBannerAd = findViewById(R.id.imgBannerAd);
        Glide.with(this).load(strImage).into(imgBannerAd);
        imgBannerAd.startAnimation(animZoomin);

        // Tapping the banner opens the in-app web view with the site address under the WEBSITEURL
        // key.
        imgBannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", websiteUrl);
                Intent mIntent = new Intent(ScoreBoardActivity.this, EventDetailViewEventWebview.class);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * The ad list result is not used by this screen; only the single banner is shown.
     */
    @Override
    public void getADList(ArrayList<AdListData> getEvntADMainArrList) {
    }

    /**
     * Closes the screen with the same left-slide transition as the back icon.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }
}
