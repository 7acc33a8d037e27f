/*
 * Shows a scoreboard for one division of an event, with a pool play tab and a bracket play tab
 * that each swap their own standings fragment into one shared container. onCreate inflates the
 * layout and calls initUI to build the tabs and collect their title views. It then copies the
 * intent extras into string fields, which every fragment later receives unchanged as arguments.
 * After that, onTabSelected handles user tab switches, while setStandingsTab loads the first
 * fragment. Both the header back image and the system back button close the screen with the same
 * slide transition.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.os.Bundle;
import android.util.Pair;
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
import com.lanlenor.eventmapwizard.eventcreator.fragments.FragmentStandingBracketPlay;
import com.lanlenor.eventmapwizard.eventcreator.fragments.FragmentStandingPoolPlay;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ScoreBoardBeachSoccerActivity extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    private ImageView scoreboard_backimageView;
    private TextView scoreboard_title;
    private TabLayout tablayout_scoreboard_beachsoccer;
    private TextView txt_division_beachcoccer;
    /**
     * Built at field initialisation with the activity as its context, before onCreate has run.
     */
    private final ConnectionDetector cd = new ConnectionDetector(this);
    /**
     * Filled from the intent extras in onCreate. Each one is null when its extra is absent, and it
     * is forwarded to the fragments as it is.
     */
    private String eventId, eventName, eventMethod, eventSportId, divisionId, divisionName;
    private FragmentStandingBracketPlay overAllStandingsFragment;

    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    private Bundle bundle;
    private FragmentStandingPoolPlay poolPlayFragment;
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Holds the custom title TextViews in tab order, so index 0 is pool play and index 1 is
     * bracket play. Tab recolouring depends on this order.
     */
    private final ArrayList<TextView> listTextView = new ArrayList<>();


    /**
     * Must run before any use of listTextView or the tab layout, because the colour code in
     * onTabSelected and setStandingsTab indexes the list directly.
     */
    public void initUI() {

        scoreboard_backimageView = findViewById(R.id.scoreboard_backimageView);
        scoreboard_title = findViewById(R.id.scoreboard_title);
        scoreboard_title.setText(getResources().getString(R.string.scoreboard));

        scoreboard_backimageView.setOnClickListener(this);

        tablayout_scoreboard_beachsoccer = findViewById(R.id.tablayout_scoreboard_beachsoccer);
        tablayout_scoreboard_beachsoccer.addTab(tablayout_scoreboard_beachsoccer.newTab().setText((getResources().getString(R.string.pool_play))));
        tablayout_scoreboard_beachsoccer.addTab(tablayout_scoreboard_beachsoccer.newTab().setText((getResources().getString(R.string.bracket_play))));

        // These colours apply to the default tab text. The visible titles are the custom TextViews
        // below, which are recoloured by hand.
        tablayout_scoreboard_beachsoccer.setTabTextColors(getResources().getColor(R.color.black_color), getResources().getColor(R.color.status_bar_color));
        for (int i = 0; i < tablayout_scoreboard_beachsoccer.getTabCount(); i++) {

            TabLayout.Tab tab = tablayout_scoreboard_beachsoccer.getTabAt(i);
            // Inflated with attachToRoot false because TabLayout owns the view once it is set as
            // the tab's custom view.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout, tablayout_scoreboard_beachsoccer, false);

            TextView tabTextView = relativeLayout.findViewById(R.id.tab_title);
            tabTextView.setAllCaps(false);

            View aboutEventView = relativeLayout.findViewById(R.id.view_eventdetail);
            // Only the first tab hides this view.
            if (i == 0) {
                aboutEventView.setVisibility(View.GONE);
            }

            tabTextView.setText(tab.getText());
            tabTextView.setGravity(Gravity.CENTER);
            listTextView.add(tabTextView);
            tab.setCustomView(relativeLayout);
        }
        // The bracket tab is selected before the listener is registered, so this selection
        // triggers no fragment load; onCreate loads the fragment instead.
        tablayout_scoreboard_beachsoccer.getTabAt(1).select();
        tablayout_scoreboard_beachsoccer.addOnTabSelectedListener(this);
        // Looked up here, but its text is set in onCreate once the division name has been read
        // from the intent.
        txt_division_beachcoccer = findViewById(R.id.txt_division_beachcoccer);

    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow finish for the slide animation to apply to this
        // exit.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View view) {

        // A fresh fade animation is loaded on every click. The back image starts it just before
        // finish, so it plays only while the activity is closing.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (view.getId()) {
            case R.id.scoreboard_backimageView:
                scoreboard_backimageView.startAnimation(animation);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard_beachsoccer);
        initUI();
        // These values are read after initUI, so the tab setup must not depend on them.
        eventId = this.getIntent().getStringExtra("EVENT_ID");
        eventName = this.getIntent().getStringExtra("EVENT_NAME");
        eventMethod = this.getIntent().getStringExtra("EVENT_METHOD");
        eventSportId = this.getIntent().getStringExtra("EVENT_SPOTID");
        divisionId = this.getIntent().getStringExtra("DIVISION_ID");
        divisionName = this.getIntent().getStringExtra("DIVISION_NAME");
        txt_division_beachcoccer.setText(divisionName);
        // Shows bracket play first, to match the tab that initUI already selected.
        setStandingsTab(1);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from another screen reports this screen again.
        MyApplication.setScreenTracking(ScoreBoardBeachSoccerActivity.this, getResources().getString(R.string.creator_scoreboard_screen), "ScoreBoardBeachSoccerActivity");
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // A new Bundle is made on each selection so that fragments never share an argument bundle.
        bundle = new Bundle();
        switch (tab.getPosition()) {
            case 0:
                // The selected title takes the status bar colour and the other title turns black.
                // The two indexes assume exactly two tabs.
                listTextView.get(0).setTextColor(getResources().getColor(R.color.status_bar_color));
                listTextView.get(1).setTextColor(getResources().getColor(R.color.black_color));

                poolPlayFragment = new FragmentStandingPoolPlay();
                bundle.putString("EVENT_ID", eventId);
                bundle.putString("EVENT_NAME", eventName);
                bundle.putString("EVENT_METHOD", eventMethod);
                bundle.putString("EVENT_SPOTID", eventSportId);
                bundle.putString("DIVISION_ID", divisionId);
                bundle.putString("DIVISION_NAME", divisionName);
                // the pool play tab colours its button with the theme colour; the organiser's is the status bar's
                bundle.putString("THEMECOLOR", String.format("#%06X", 0xFFFFFF & getResources().getColor(R.color.status_bar_color)));
                poolPlayFragment.setArguments(bundle);
                fManager = getSupportFragmentManager();
                fTransaction = fManager.beginTransaction();
                // replace removes the fragment that is currently in the container, so a new
                // FragmentStandingPoolPlay is built on every selection and keeps no earlier state.
                fTransaction.replace(R.id.fragment_beachsoccer_container, poolPlayFragment);
                fTransaction.commit();
                break;
            case 1:
                listTextView.get(1).setTextColor(getResources().getColor(R.color.status_bar_color));
                listTextView.get(0).setTextColor(getResources().getColor(R.color.black_color));

                // Bracket play gets the same six extras as pool play but no THEMECOLOR.
                overAllStandingsFragment = new FragmentStandingBracketPlay();
                bundle.putString("EVENT_ID", eventId);
                bundle.putString("EVENT_NAME", eventName);
                bundle.putString("EVENT_METHOD", eventMethod);
                bundle.putString("EVENT_SPOTID", eventSportId);
                bundle.putString("DIVISION_ID", divisionId);
                bundle.putString("DIVISION_NAME", divisionName);
                overAllStandingsFragment.setArguments(bundle);
                fManager = getSupportFragmentManager();
                fTransaction = fManager.beginTransaction();
                fTransaction.replace(R.id.fragment_beachsoccer_container, overAllStandingsFragment);
                fTransaction.commit();
                break;
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Tapping the tab that is already active does nothing, so the current fragment stays as it is.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * An id of 1 loads bracket play, and any other value loads pool play.
     */
    public void setStandingsTab(int id) {

        bundle = new Bundle();
        if (id == 1) {
            // When tab 1 is already selected, TabLayout reports a reselection, and onTabReselected
            // is empty here. The transaction below is therefore what shows the fragment.
            tablayout_scoreboard_beachsoccer.getTabAt(1).select();
            // Only the bracket title is coloured here, because the pool title keeps the black
            // colour it got from the tab text setup.
            listTextView.get(1).setTextColor(getResources().getColor(R.color.status_bar_color));
            overAllStandingsFragment = new FragmentStandingBracketPlay();
            bundle.putString("EVENT_ID", eventId);
            bundle.putString("EVENT_NAME", eventName);
            bundle.putString("EVENT_METHOD", eventMethod);
            bundle.putString("EVENT_SPOTID", eventSportId);
            bundle.putString("DIVISION_ID", divisionId);
            bundle.putString("DIVISION_NAME", divisionName);
            overAllStandingsFragment.setArguments(bundle);
            fManager = getSupportFragmentManager();
            fTransaction = fManager.beginTransaction();
            fTransaction.replace(R.id.fragment_beachsoccer_container, overAllStandingsFragment);
            fTransaction.commit();
        } else {
            // The listener is registered by now, so selecting pool play here also runs
            // onTabSelected, before this branch builds its own fragment.
            tablayout_scoreboard_beachsoccer.getTabAt(0).select();
            poolPlayFragment = new FragmentStandingPoolPlay();
            bundle.putString("EVENT_ID", eventId);
            bundle.putString("EVENT_NAME", eventName);
            bundle.putString("EVENT_METHOD", eventMethod);
            bundle.putString("EVENT_SPOTID", eventSportId);
            bundle.putString("DIVISION_ID", divisionId);
            bundle.putString("DIVISION_NAME", divisionName);
            // the pool play tab colours its button with the theme colour; the organiser's is the status bar's
            bundle.putString("THEMECOLOR", String.format("#%06X", 0xFFFFFF & getResources().getColor(R.color.status_bar_color)));
            poolPlayFragment.setArguments(bundle);
            fManager = getSupportFragmentManager();
            fTransaction = fManager.beginTransaction();
            fTransaction.replace(R.id.fragment_beachsoccer_container, poolPlayFragment);
            // commit schedules the replace asynchronously, so the fragment attaches after this
            // method returns.
            fTransaction.commit();
        }
    }

}
