/*
 * Shows standings for one division of an event, using tabs for pool play and bracket play.
 * onCreate reads seven string extras from the launch intent, and only then builds the tab bar,
 * because the tab colours are parsed from the theme colour. setStandingsTab loads the starting
 * fragment, and onTabSelected swaps fragments afterwards. Both paths pass the same seven values on
 * to each fragment as arguments under the same keys. When the event spot id matches
 * Utils.event_beachsoccer, the tab bar is hidden and only pool play is shown. A banner ad is
 * requested from AdListAPI and returned through getADBanner.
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
import com.lanlenor.eventmapwizard.fragment.FragmentStandingBracketPlay;
import com.lanlenor.eventmapwizard.fragment.FragmentStandingPoolPlay;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ScoreBoardBeachSoccerActivity extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, ADListListner {
    // The detector is created on construction but not kept
    {
        new ConnectionDetector(this);
    }
    /**
     * A new Bundle is assigned here on every fragment change, so each fragment gets its own
     * arguments and none are shared between fragments.
     */
    private Bundle bundle;
    /**
     * Copied unchanged from the launch intent and forwarded to whichever fragment is shown;
     * themeColor must parse with Color.parseColor or the tab setup in initUI throws.
     */
    public String eventId, eventName, eventSpotId, divisionId, divisionName, eventScoreType, themeColor;
    /**
     * Passing the activity as listener routes the ad result to getADBanner and getADList.
     */
    public AdListAPI adListApi = new AdListAPI(this, this);

    public PrefManager prefManager = new PrefManager(this);
    public FragmentStandingPoolPlay poolPlayFragment;
    public FragmentStandingBracketPlay bracketPlayFragment;

    /**
     * The tab title TextViews in tab order: index 0 is pool play and index 1 is bracket play.
     * onTabSelected and setStandingsTab recolour these directly by position.
     */
    private final ArrayList<TextView> listTextView = new ArrayList<>();
    private ImageView scoreboard_backimageView;
    private TextView scoreboard_title, txt_division_beachcoccer;
    private TabLayout tablayout_scoreboard_beachsoccer;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;

    private RelativeLayout rlTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard_beachsoccer);

        // Gives the status bar a default colour on API 21 and up; it is overwritten with the theme
        // colour after the layout is set up.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        // These extras must be read before initUI runs, because initUI calls
        // Color.parseColor(themeColor) to colour the tab text and indicator.
        eventId = getIntent().getStringExtra("EVENT_ID");
        eventName = getIntent().getStringExtra("EVENT_NAME");
        eventSpotId = getIntent().getStringExtra("EVENT_SPOTID");
        divisionId = getIntent().getStringExtra("DIVISION_ID");
        divisionName = getIntent().getStringExtra("DIVISION_NAME");
        eventScoreType = getIntent().getStringExtra("EVENT_SCORE_TYPE");
        themeColor = getIntent().getStringExtra("THEMECOLOR");

        initUI();

        // For example, an eventSpotId equal to Utils.event_beachsoccer hides the tab bar, but
        // setStandingsTab(0) still loads pool play, so that event type only ever sees pool play.
        if (eventSpotId.equals(Utils.event_beachsoccer)) {
            tablayout_scoreboard_beachsoccer.setVisibility(View.GONE);
        }

        rlTitle.setBackgroundColor(Color.parseColor(themeColor));
        // txt_division_beachcoccer is only looked up at the end of initUI, so this line depends on
        // initUI having run first.
        txt_division_beachcoccer.setText(divisionName);

        // Loads the pool-play fragment as the starting view.
        setStandingsTab(0);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(Color.parseColor(themeColor));

        // The ad call is asynchronous; the banner shows up later through getADBanner.
        adListApi.apiCallAdList("ScoreBoard", prefManager.getUserId(), eventId);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this, getResources().getString(R.string.scoreboard_screen), "ScoreBoardBeachSoccerActivity");
    }

    public void initUI() {
        scoreboard_backimageView = findViewById(R.id.scoreboard_backimageView);
        scoreboard_title = findViewById(R.id.scoreboard_title);
        rlTitle = findViewById(R.id.rlTitle);
        scoreboard_title.setText(getResources().getString(R.string.scoreboard));
        scoreboard_backimageView.setOnClickListener(this);

        tablayout_scoreboard_beachsoccer = findViewById(R.id.tablayout_scoreboard_beachsoccer);
        tablayout_scoreboard_beachsoccer.addTab(tablayout_scoreboard_beachsoccer.newTab().setText(getResources().getString(R.string.pool_play)));
        tablayout_scoreboard_beachsoccer.addTab(tablayout_scoreboard_beachsoccer.newTab().setText(getResources().getString(R.string.bracket_play)));
        // Tab text colours and the indicator both use the theme colour; the custom views added
        // below carry their own TextViews, which are recoloured by hand on selection.
        tablayout_scoreboard_beachsoccer.setTabTextColors(getResources().getColor(R.color.black_color), Color.parseColor(themeColor));
        tablayout_scoreboard_beachsoccer.setSelectedTabIndicatorColor(Color.parseColor(themeColor));
        for (int i = 0; i < tablayout_scoreboard_beachsoccer.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout_scoreboard_beachsoccer.getTabAt(i);
            // Each tab gets its own inflated tab_layout view; only the second tab keeps
            // view_eventdetail visible.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout, tablayout_scoreboard_beachsoccer, false);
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

        // The first tab is selected before the listener is registered, so this selection does not
        // reach onTabSelected; the starting fragment comes from setStandingsTab instead.
        tablayout_scoreboard_beachsoccer.getTabAt(0).select();
        tablayout_scoreboard_beachsoccer.addOnTabSelectedListener(this);

        txt_division_beachcoccer = findViewById(R.id.txt_division_beachcoccer);
    }

    @Override
    public void onClick(View v) {
        Animation buttonClick = AnimationUtils.loadAnimation(this, R.anim.alpha);
        int id = v.getId();

        switch (id) {
            // Animates the back icon, then closes with the same left-slide transition as
            // onBackPressed.
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(buttonClick);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Highlights the chosen tab's title in the theme colour and turns the other black, then
     * replaces the container with a new fragment carrying all seven values. For example, tabPos 1
     * colours title 1 with themeColor, title 0 black, and shows a new FragmentStandingBracketPlay.
     * Positions other than 0 and 1 do nothing, and with two tabs none arise.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        bundle = new Bundle();
        int tabPos = tab.getPosition();

        switch (tabPos) {
            case 0:
                listTextView.get(0).setTextColor(Color.parseColor(themeColor));
                listTextView.get(1).setTextColor(getResources().getColor(R.color.black_color));

                poolPlayFragment = new FragmentStandingPoolPlay();
                bundle.putString("EVENT_ID", eventId);
                bundle.putString("EVENT_NAME", eventName);
                bundle.putString("EVENT_SPOTID", eventSpotId);
                bundle.putString("DIVISION_ID", divisionId);
                bundle.putString("DIVISION_NAME", divisionName);
                bundle.putString("EVENT_SCORE_TYPE", eventScoreType);
                bundle.putString("THEMECOLOR", themeColor);
                poolPlayFragment.setArguments(bundle);
                fManager = getSupportFragmentManager();
                fTransaction = fManager.beginTransaction();
                fTransaction.replace(R.id.fragment_beachsoccer_container, poolPlayFragment);
                fTransaction.commit();
                break;

            case 1:
                listTextView.get(1).setTextColor(Color.parseColor(themeColor));
                listTextView.get(0).setTextColor(getResources().getColor(R.color.black_color));

                bracketPlayFragment = new FragmentStandingBracketPlay();
                bundle.putString("EVENT_ID", eventId);
                bundle.putString("EVENT_NAME", eventName);
                bundle.putString("EVENT_SPOTID", eventSpotId);
                bundle.putString("DIVISION_ID", divisionId);
                bundle.putString("DIVISION_NAME", divisionName);
                bundle.putString("EVENT_SCORE_TYPE", eventScoreType);
                bundle.putString("THEMECOLOR", themeColor);
                bracketPlayFragment.setArguments(bundle);
                fManager = getSupportFragmentManager();
                fTransaction = fManager.beginTransaction();
                fTransaction.replace(R.id.fragment_beachsoccer_container, bracketPlayFragment);
                fTransaction.commit();
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * Programmatic version of a tab pick: 1 selects the bracket tab and loads bracket play, and
     * every other value, including 0, falls to default and loads pool play. In the case-1 path the
     * title is coloured with status_bar_color rather than the theme colour used in onTabSelected.
     */
    public void setStandingsTab(int position) {
        bundle = new Bundle();
        switch (position) {
            case 1:
                // The tab listener is already registered at this point, so selecting tab 1 here
                // also goes through onTabSelected.
                tablayout_scoreboard_beachsoccer.getTabAt(1).select();
                listTextView.get(1).setTextColor(getResources().getColor(R.color.status_bar_color));
                bracketPlayFragment = new FragmentStandingBracketPlay();
                bundle.putString("EVENT_ID", eventId);
                bundle.putString("EVENT_NAME", eventName);
                bundle.putString("EVENT_SPOTID", eventSpotId);
                bundle.putString("DIVISION_ID", divisionId);
                bundle.putString("DIVISION_NAME", divisionName);
                bundle.putString("EVENT_SCORE_TYPE", eventScoreType);
                bundle.putString("THEMECOLOR", themeColor);
                bracketPlayFragment.setArguments(bundle);
                fManager = getSupportFragmentManager();
                fTransaction = fManager.beginTransaction();
                fTransaction.replace(R.id.fragment_beachsoccer_container, bracketPlayFragment);
                fTransaction.commit();
                break;

            default:
                // Tab 0 is already selected by initUI, so this select does not change the
                // selection.
                tablayout_scoreboard_beachsoccer.getTabAt(0).select();
                poolPlayFragment = new FragmentStandingPoolPlay();
                bundle.putString("EVENT_ID", eventId);
                bundle.putString("EVENT_NAME", eventName);
                bundle.putString("EVENT_SPOTID", eventSpotId);
                bundle.putString("DIVISION_ID", divisionId);
                bundle.putString("DIVISION_NAME", divisionName);
                bundle.putString("EVENT_SCORE_TYPE", eventScoreType);
                bundle.putString("THEMECOLOR", themeColor);
                poolPlayFragment.setArguments(bundle);
                fManager = getSupportFragmentManager();
                fTransaction = fManager.beginTransaction();
                fTransaction.replace(R.id.fragment_beachsoccer_container, poolPlayFragment);
                fTransaction.commit();
                break;
        }
    }

    /**
     * Called by AdListAPI with the banner image address and its target site; Glide loads the image
     * into imgBannerAd before the slide-up animation starts.
     */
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
                Bundle b = new Bundle();
                b.putString("WEBSITEURL", websiteUrl);
                Intent mIntent = new Intent(ScoreBoardBeachSoccerActivity.this, EventDetailViewEventWebview.class);
                mIntent.putExtras(b);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * The ad list result is ignored here; only the single banner is used.
     */
    @Override
    public void getADList(ArrayList<AdListData> getEvntADMainArrList) {
    }
}
