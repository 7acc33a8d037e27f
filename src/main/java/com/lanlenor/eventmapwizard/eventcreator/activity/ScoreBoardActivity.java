/*
 * Shows an event's scoreboard in one fragment container. When the division has pools and the event
 * method is not the league string, two tabs appear, pool play and overall standings, and selecting
 * one swaps a new fragment of that kind into the container; otherwise the tab bar is hidden and
 * only overall standings is shown. Both cases start on overall standings. The back icon and the
 * back key both finish with the same slide transition.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.fragments.FragmentScoreBoardOverAllStandings;
import com.lanlenor.eventmapwizard.eventcreator.fragments.FragmentScoreBoardPoolPlay;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Scoreboard List Show here
 */
public class ScoreBoardActivity extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    /**
     * Title views of the custom tab views in tab order, so index 0 is pool play and 1 is overall
     * standings. It is only filled when tabs are built, and onTabSelected, which reads both
     * indexes, is only registered then.
     */
    private final ArrayList<TextView> listTextView = new ArrayList<>();
    private ImageView scoreboard_backimageView;
    private TabLayout tablayout_scoreboard;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    private FragmentScoreBoardPoolPlay poolPlayFragment;
    private FragmentScoreBoardOverAllStandings overAllStandingsFragment;
    private String eventId;
    private String has_pool;
    private String eventMethod;

    public void initUI() {
        scoreboard_backimageView = (ImageView) findViewById(R.id.scoreboard_backimageView);
        tablayout_scoreboard = (TabLayout) findViewById(R.id.tablayout_scoreboard);

        scoreboard_backimageView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

    }

    @Override
    public void onClick(View v) {
        // The animation is started just before finish, and only for the back icon.
        Animation animations = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {

            case R.id.scoreboard_backimageView:

                scoreboard_backimageView.startAnimation(animations);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard);
        initUI();
        Bundle bundle = getIntent().getExtras();
        // Extras are read without null checks, so the starting intent must carry them, with
        // DIVISION_HASPOOL and EVENT_METHOD both present.
        eventId = bundle.getString("EVENT_ID");
        has_pool = bundle.getString("DIVISION_HASPOOL");
        eventMethod = bundle.getString("EVENT_METHOD");
        // Tabs need both a has_pool value of exactly "1" and an event method other than the league
        // string; "1" with the league method still gives the single view.
        if (has_pool.equals("1") && !eventMethod.equals(getResources().getString(R.string.league))) {
            //----------------------Set tab layout----------------------//
            tablayout_scoreboard.setVisibility(View.VISIBLE);
            tablayout_scoreboard.addTab(tablayout_scoreboard.newTab().setText(getResources().getString(R.string.pool_play)));
            tablayout_scoreboard.addTab(tablayout_scoreboard.newTab().setText(getResources().getString(R.string.overall_standings)));

            tablayout_scoreboard.setTabTextColors(getResources().getColor(R.color.black_color), getResources().getColor(R.color.status_bar_color));

            // Each tab gets a custom view from tab_layout showing its text centred in mixed case;
            // the view_eventdetail view is hidden on the first tab only.
            for (int i = 0; i < tablayout_scoreboard.getTabCount(); i++) {
                TabLayout.Tab tab = tablayout_scoreboard.getTabAt(i);
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout, tablayout_scoreboard, false);
                TextView tabTextView = (TextView) relativeLayout.findViewById(R.id.tab_title);
                tabTextView.setAllCaps(false);
                View eventDetailView = relativeLayout.findViewById(R.id.view_eventdetail);
                if (i == 0) {
                    eventDetailView.setVisibility(View.GONE);
                }

                tabTextView.setText(tab.getText());
                tabTextView.setGravity(Gravity.CENTER);
                listTextView.add(tabTextView);
                tab.setCustomView(relativeLayout);

            }

            // Tab 1 is selected before the listener is added, so no callback fires and the
            // fragment is added only once below; its title colour is therefore set here by hand.
            tablayout_scoreboard.getTabAt(1).select();
            listTextView.get(1).setTextColor(getResources().getColor(R.color.status_bar_color));
            tablayout_scoreboard.addOnTabSelectedListener(this);
            overAllStandingsFragment = new FragmentScoreBoardOverAllStandings();
        } else {
            tablayout_scoreboard.setVisibility(View.GONE);
            overAllStandingsFragment = new FragmentScoreBoardOverAllStandings();
        }

        // Both branches show overall standings first.
        fManager = getSupportFragmentManager();
        fTransaction = fManager.beginTransaction();
        fTransaction.replace(R.id.fragment_scoreboard_container, overAllStandingsFragment);
        fTransaction.commit();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(ScoreBoardActivity.this, ScoreBoardActivity.this.getResources().getString(R.string.creator_scoreboard_screen), "ScoreBoardActivity");
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Two separate checks give each title its colour, and only the selected position gets a
        // new fragment in the container, so the previous fragment's state is not kept. Selecting
        // tab 0 colours its title, shows pool play and turns tab 1's title black.
        int position = tab.getPosition();

        if (position == 0) {
            listTextView.get(0).setTextColor(getResources().getColor(R.color.status_bar_color));

            poolPlayFragment = new FragmentScoreBoardPoolPlay();
            fManager = getSupportFragmentManager();
            fTransaction = fManager.beginTransaction();
            fTransaction.replace(R.id.fragment_scoreboard_container, poolPlayFragment);
            fTransaction.commit();

        } else {
            listTextView.get(0).setTextColor(getResources().getColor(R.color.black_color));
        }

        if (position == 1) {
            listTextView.get(1).setTextColor(getResources().getColor(R.color.status_bar_color));

            overAllStandingsFragment = new FragmentScoreBoardOverAllStandings();
            fManager = getSupportFragmentManager();
            fTransaction = fManager.beginTransaction();
            fTransaction.replace(R.id.fragment_scoreboard_container, overAllStandingsFragment);
            fTransaction.commit();
        } else {
            listTextView.get(1).setTextColor(getResources().getColor(R.color.black_color));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

}
