/*
 * Builds the playoff screen as a tab bar over a pager. onCreateView reads the arguments, binds the
 * views, sets the host activity's title, builds the pages and then asks for an ad banner.
 * setupViewPager picks a schedule page from the sport id and score type, and it adds a bracket
 * page in every case. Each page gets ISPLAYOFF "1", the theme color and the event method. The
 * ADListListner callback getADBanner shows the banner image and opens its link. The inner adapter
 * keeps pages and titles in two index-aligned lists.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.database.PrefManager;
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

public class PlayOffFragment extends Fragment implements ADListListner, CompleteTaskListner1 {

    private String eventId, eventName, eventSportId, eventScoreType, eventMethod;
    public String themeColor;
    private TextView eventTitle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Context context;

    private String isPlayOff = "";

    private ConnectionDetector cd;
    private View view;
    private PrefManager prefrence;
    private AdListAPI addList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_play_off, container, false);
        // Passing true runs the override below, which locks the host activity to portrait as soon
        // as the view exists.
        setUserVisibleHint(true);

        // The order matters: getBundleData sets themeColor before bindWidgetReference parses it.
        // initData creates addList and prefrence before callAdListAPI uses them. setUpTabs needs
        // viewPager from bindWidgetReference and eventSportId from the arguments.
        getBundleData();
        bindWidgetReference();
        initData();
        setUpTabs();
        callAdListAPI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Playoff Fragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    private void bindWidgetReference() {
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without a leading '#'.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(themeColor));

        tabLayout.setTabTextColors(R.color.black, Color.parseColor(themeColor));
    }

    private void callAdListAPI() {
        // The "PlayOff" tag, the stored user id and the event id together identify this screen's
        // ad request.
        addList.apiCallAdList("PlayOff", prefrence.getUserId(), eventId);
    }

    /**
     * Any exception here, including a null arguments bundle, is caught and printed. Fields after
     * the failing line keep their previous values, which are null on first creation.
     */
    private void getBundleData() {
        try {
            eventId = getArguments().getString("EVENT_ID");
            eventName = getArguments().getString("EVENT_NAME");
            eventSportId = getArguments().getString("EVENT_SPOTID");
            eventScoreType = getArguments().getString("EVENT_SCORE_TYPE");
            themeColor = getArguments().getString("THEMECOLOR");

            // The passed theme color is overridden by the app-wide one
            themeColor = MyConstants.THEME_COLOR;
            eventMethod = getArguments().getString("EVENT_METHOD");

            // The tracked screen name is the localized playoff prefix followed by the event name.
            MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.playoff_screen)+eventName, "PlayOffFragment");

            Bundle bundle = this.getArguments();
            if (bundle != null && bundle.containsKey("ISPLAYOFF")) {
                // isPlayOff keeps its default empty string unless the caller supplied the key.
                isPlayOff = bundle.getString("ISPLAYOFF");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {

        cd = new ConnectionDetector(context);
        prefrence = new PrefManager(context);
        addList = new AdListAPI(getActivity(), this);

        // eventTitle is looked up in the host activity's layout, not in this fragment's view, so
        // the activity must contain that id.
        eventTitle = (TextView) getActivity().findViewById(R.id.eventTitle);
        eventTitle.setText(getActivity().getResources().getString(R.string.play_offs));

    }

    private void setUpTabs() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The sport id is matched exactly and the score type ignoring case. A null value for either
     * throws NullPointerException. For example, beach soccer gives
     * ScheduleScoreBeachSoccerFragment. Basketball with "Halves" gives
     * ScheduleScoreOtherHalvesFragment. Basketball with "quater" matches no schedule fragment, so
     * the pager holds only the Bracket page.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        Bundle bundle = new Bundle();
        // This bundle goes only to the chosen schedule fragment. The bracket page builds its own
        // bundle below.
        bundle.putString("ISPLAYOFF", "1");
        Fragment fragment = null;
        if (eventSportId.equals(Utils.event_beachsoccer)) {
            fragment = new ScheduleScoreBeachSoccerFragment();
            bundle.putString("EVENT_ID", eventId);
            bundle.putString("EVENT_NAME", eventName);
        } else if (eventSportId.equals(Utils.event_volleyball)) {
            fragment = new ScheduleScoreVolleyballQuarterFragment();
            bundle.putString("EVENT_ID", eventId);
            bundle.putString("EVENT_NAME", eventName);
            bundle.putString("EVENT_SCORE_TYPE", eventScoreType);
        } else {
            if (eventScoreType.equalsIgnoreCase("total")) {
                fragment = new ScheduleScoreOtherFragment();
                bundle.putString("EVENT_ID", eventId);
                bundle.putString("EVENT_NAME", eventName);
            } else if (eventScoreType.equalsIgnoreCase("halves")) {
                // Football and flag football share their own halves layout, and every other sport
                // uses the generic halves page.
                if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                    fragment = new ScheduleScoreFootballHalvesFragment();
                } else {
                    fragment = new ScheduleScoreOtherHalvesFragment();
                }
                bundle.putString("EVENT_ID", eventId);
                bundle.putString("EVENT_NAME", eventName);
            } else if (eventScoreType.equalsIgnoreCase("quater")) {
                if (eventSportId.equals(Utils.event_football) || eventSportId.equals(Utils.event_flagFootball)) {
                    fragment = new ScheduleScoreFootballQuarterFragment();
                    bundle.putString("EVENT_ID", eventId);
                    bundle.putString("EVENT_NAME", eventName);
                }
            }
        }
        // No schedule tab when no fragment matches the sport and score type
        if (fragment != null) {
            bundle.putString("THEMECOLOR", themeColor);
            // EVENT_METHOD is read again from the arguments rather than from the eventMethod
            // field.
            bundle.putString("EVENT_METHOD", getArguments().getString("EVENT_METHOD"));
            fragment.setArguments(bundle);
            adapter.addFragment(fragment, "Schedule");
        }

        Fragment bracketsFragment = new BracketsFragment();
        Bundle bracketsArgs = new Bundle();
        bracketsArgs.putString("EVENT_ID", eventId);
        bracketsArgs.putString("EVENT_NAME", eventName);
        bracketsArgs.putString("EVENT_SCORE_TYPE", eventScoreType);
        bracketsArgs.putString("ISPLAYOFF", "1");
        bracketsArgs.putString("THEMECOLOR", themeColor);
        bracketsArgs.putString("EVENT_METHOD", getArguments().getString("EVENT_METHOD"));
        bracketsFragment.setArguments(bracketsArgs);
        // Bracket is added last, so it sits at index 1 with a schedule page and at index 0 without
        // one.
        adapter.addFragment(bracketsFragment, "Bracket");

        viewPager.setAdapter(adapter);
    }

    @Override
    public void completeTask(String result, int requestCode) {

    }

    /**
     * Glide.with(this) ties the image load to this fragment's lifecycle. The banner slides up as
     * it appears.
     */
    @Override
    public void getADBanner(final String imagePath, final String url) {
        Animation slideUpAnimation;
        slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        ImageView imgAd = (ImageView) view.findViewById(R.id.imgBannerAd);
        Glide.with(this).load(imagePath).into(imgAd);
        imgAd.startAnimation(slideUpAnimation);
        // A tap opens the ad URL in the web view activity under the WEBSITEURL key, using the
        // slide transition.
        imgAd.setOnClickListener(new View.OnClickListener() { //Code to access URl
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", url);
                Intent i = new Intent(getActivity(), EventDetailViewEventWebview.class);
                i.putExtras(bundle);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * The ad list callback is ignored; only the single banner is shown.
     */
    @Override
    public void getADList(ArrayList<AdListData> adListData) {}

    /**
     * FragmentPagerAdapter is built on the child fragment manager, so the pages live inside this
     * fragment. Each position reads the same index of both lists.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adding the page and its title together keeps the two lists the same length and aligned
         * by index.
         */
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
