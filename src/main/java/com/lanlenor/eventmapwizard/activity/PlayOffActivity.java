/*
 * Shows the playoff screen for one event: a Schedule tab picked from the sport and score type, a
 * Bracket tab, and a banner ad. onCreate runs in a fixed order. Intent extras are read first
 * because the tab setup branches on them. Views are bound before initData styles and hides them.
 * initData creates the preferences and ad client that the final ad request needs. The ad client
 * calls back into this activity through its listener interfaces, and getADBanner fills the banner
 * view so that a tap opens the ad link in a web view screen.
 */
package com.lanlenor.eventmapwizard.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.fragment.BracketsFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreBeachSoccerFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreFootballHalvesFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreFootballQuarterFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreOtherFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreOtherHalvesFragment;
import com.lanlenor.eventmapwizard.fragment.ScheduleScoreVolleyballQuarterFragment;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * AdListAPI is built with this activity for both of its constructor arguments, so ad results come
 * back through the listener methods implemented below.
 */
public class PlayOffActivity extends AppCompatActivity implements ADListListner,CompleteTaskListner1 {

    private LinearLayout layout_TitleIcon, llExpandable,layout_map;
    private RelativeLayout layout_eventdetail, layout_title;
    private ImageView publicevent_backimageView;
    private TextView publicevent_title;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Filled from the launching intent in getBundleData; eventSportId and eventScoreType choose
     * the Schedule fragment in setupViewPager.
     */
    private String eventId, eventName, eventSportId, eventScoreType;
    private Context context;
    private PrefManager prefrence;
    private AdListAPI addList;
    private ConnectionDetector connectionDetector;
    private RelativeLayout rlHeader;
    /**
     * Stays an empty string unless the intent carries an ISPLAYOFF extra.
     */
    private String isPlayOff = "";

    private void bindWidgetReference() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);


        layout_eventdetail = (RelativeLayout) findViewById(R.id.layout_eventdetail);
        layout_TitleIcon = (LinearLayout) findViewById(R.id.layout_TitleIcon);
        layout_title = (RelativeLayout) findViewById(R.id.layout_title);
        layout_map = (LinearLayout) findViewById(R.id.layout_map);
        publicevent_title = (TextView) findViewById(R.id.publicevent_title);
        publicevent_backimageView = (ImageView) findViewById(R.id.publicevent_backimageView);
        // The header comes from a shared event layout, so the back icon is set here and its clicks
        // are sent to onBackClicked.
        publicevent_backimageView.setImageResource(R.drawable.ic_action_back_arrow);

        rlHeader = (RelativeLayout) findViewById(R.id.rlHeader);

        publicevent_backimageView.setOnClickListener(view -> onBackClicked(view));
    }

    private void callAdListAPI() {
        // Requests ads tagged with the "PlayOff" screen name for the stored user and this event;
        // needs initData to have created addList and prefrence first.
        addList.apiCallAdList("PlayOff", prefrence.getUserId(), eventId);
    }

    private void onBackClicked(View view) {
        // onBackPressed below already applies the slide transition, so the header arrow closes the
        // screen the same way as the system back key.
        onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }


    private void getBundleData() {
        try {
            // A launch without extras throws here and is only printed, leaving the fields null;
            // setupViewPager calls equals on eventSportId, so EVENT_SPOTID must be supplied.
            eventId = getIntent().getExtras().getString("EVENT_ID");
            eventName = getIntent().getExtras().getString("EVENT_NAME");
            eventSportId = getIntent().getExtras().getString("EVENT_SPOTID");
            eventScoreType = getIntent().getExtras().getString("EVENT_SCORE_TYPE");

            // The tracked screen name is the playoff_screen string followed directly by the event
            // name, with no separator added.
            MyApplication.setScreenTracking(this,getResources().getString(R.string.playoff_screen)+eventName,"PlayOffActivity");

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("ISPLAYOFF")) {
                    isPlayOff = bundle.getString("ISPLAYOFF");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        context = this;
        connectionDetector = new ConnectionDetector(this);
        prefrence = new PrefManager(context);
        addList = new AdListAPI(this, this);
        // Color.parseColor throws IllegalArgumentException if THEME_COLOR is not a valid color
        // string.
        rlHeader.setBackgroundColor(Color.parseColor(MyConstants.THEME_COLOR));
        // setStatusBarColor exists from API 21 and only takes effect when the window draws the
        // system bar backgrounds, so the flag is added first.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(MyConstants.THEME_COLOR));
        }

        // On this screen the shared header shows only the plain title; the map, event detail and
        // title icon sections are hidden.
        layout_map.setVisibility(View.GONE);
        layout_eventdetail.setVisibility(View.GONE);
        layout_title.setVisibility(View.VISIBLE);
        layout_TitleIcon.setVisibility(View.GONE);
    }

    private void setUpTabs() {

        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Bundle bundle;
        Fragment fragmentTmp = null;
            bundle = new Bundle();
            // Picks the Schedule fragment. Beach soccer and volleyball always get one. Other
            // sports go by score type: "total" uses the generic fragment, and "halves" uses the
            // football variant for football and flag football and the generic halves one
            // otherwise. "quater", spelled as compared here, gets a fragment only for football and
            // flag football. For example, another sport with "quater", or any sport with an
            // unknown score type, leaves fragmentTmp null.
            if (eventSportId.equals(Utils.event_beachsoccer)) {
                fragmentTmp = new ScheduleScoreBeachSoccerFragment();
                bundle.putString("EVENT_ID", eventId);
                bundle.putString("EVENT_NAME", eventName);
                bundle.putString("ISPLAYOFF", "1");
            }
            else if (eventSportId.equals(Utils.event_volleyball)) {
                fragmentTmp = new ScheduleScoreVolleyballQuarterFragment();
                bundle.putString("EVENT_ID", eventId);
                bundle.putString("EVENT_NAME", eventName);
                bundle.putString("ISPLAYOFF", "1");
                // Among the schedule fragments, only the volleyball one receives the score type.
                bundle.putString("EVENT_SCORE_TYPE", eventScoreType);

            }
            else {
                // equalsIgnoreCase lets "Total" or "HALVES" match too; eventScoreType must be
                // non-null on this path.
                if (eventScoreType.equalsIgnoreCase("total"))
                    fragmentTmp = new ScheduleScoreOtherFragment();
                else if (eventScoreType.equalsIgnoreCase("halves")) {
                    if(eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)){
                        fragmentTmp = new ScheduleScoreFootballHalvesFragment();
                    } else{
                        fragmentTmp = new ScheduleScoreOtherHalvesFragment();
                    }
                }else if (eventScoreType.equalsIgnoreCase("quater")) {
                    if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                        fragmentTmp = new ScheduleScoreFootballQuarterFragment();
                        bundle.putString("EVENT_ID", eventId);
                        bundle.putString("EVENT_NAME", eventName);
                        fragmentTmp.setArguments(bundle);
                        bundle.putString("ISPLAYOFF", "1");
                        bundle.putString("EVENT_METHOD", getIntent().getExtras().getString("EVENT_METHOD"));
                    }
                }

                // These keys are written for every score type in this branch, so whichever
                // fragment was chosen above receives event id, name and the playoff flag.
                bundle.putString("EVENT_ID", eventId);
                bundle.putString("EVENT_NAME", eventName);
                bundle.putString("ISPLAYOFF", "1");

            }
            // No schedule tab when the score type does not match any schedule fragment
            if (fragmentTmp != null) {
                // Arguments are attached here for every branch that produced a fragment, once all
                // keys are in the bundle; EVENT_METHOD is copied from the launching intent.
                bundle.putString("EVENT_METHOD", getIntent().getExtras().getString("EVENT_METHOD"));
                fragmentTmp.setArguments(bundle);
                adapter.addFragment(fragmentTmp, "Schedule");
            }

        //Brackets Fragment
        fragmentTmp = new BracketsFragment();
        bundle = new Bundle();
        bundle.putString("EVENT_ID", eventId);
        bundle.putString("EVENT_NAME", eventName);
        bundle.putString("EVENT_SCORE_TYPE", eventScoreType);
        bundle.putString("EVENT_METHOD", getIntent().getExtras().getString("EVENT_METHOD"));
        bundle.putString("ISPLAYOFF", "1");
        fragmentTmp.setArguments(bundle);
        adapter.addFragment(fragmentTmp, "Bracket");

        // The adapter is set only after every page was added, because its page count is the
        // current size of its fragment list.
        viewPager.setAdapter(adapter);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_off);
        getBundleData();
        bindWidgetReference();
        initData();
        setUpTabs();
        callAdListAPI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a fixed screen name on each resume, separate from the per-event name sent once
        // from getBundleData.
        MyApplication.getInstance().trackScreenView("Playoff Activity");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }


    @Override
    public void completeTask(String response, int requestCode) {

    }

    @Override
    public void getADList(ArrayList<AdListData> adArraylist) {

    }

    @Override
    public void getADBanner(String image, String url) {
        // Starts the slide_up animation on the banner view right after Glide is asked to load the
        // image URL into imgBannerAd.
        Animation slideDown = AnimationUtils.loadAnimation(this,
                R.anim.slide_up);

        ImageView imgView = (ImageView) findViewById(R.id.imgBannerAd);
        Glide.with(this)
                .load(image)
                .into(imgView);
        imgView.startAnimation(slideDown);
        // Each banner callback replaces the click listener, so a tap opens the most recently
        // delivered URL, passed to the web view screen under WEBSITEURL.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", url);
                Intent mIntent = new Intent(PlayOffActivity.this, EventDetailViewEventWebview.class);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }


    /**
     * Keeps fragments and tab titles in two parallel lists; addFragment appends to both, so index
     * i gives a page and its title, which TabLayout reads through getPageTitle.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();


        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // position comes from the pager and lies between zero and getCount minus one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
