/*
 * Shows an event's Facebook, Twitter and Instagram pages as three icon-only tabs, each a
 * WebViewFragment given one URL. onCreateView reads the arguments, binds the views, sets the
 * activity title, starts a GET for the event's social links and asks for an ad banner. The tabs
 * are built only in completeTask, once the links response arrives. With no connection, a toast is
 * shown and no tabs are created. socialLinksModel carries the three URLs from the response into
 * setupViewPager.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.SocialLinksModel;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialFeedsFragment extends Fragment implements ADListListner, CompleteTaskListner1 {

    private String eventId, eventName, eventSportId, eventScoreType;
    public String themeColor;
    private TextView eventTitle;

    private String isPlayOff = "";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Context context;

    private ConnectionDetector cd;
    private View view;
    private PrefManager prefrence;
    private AdListAPI addList;
    /**
     * This request code is handed to AsyncVolleyRequest, and completeTask checks it.
     */
    private static final int RESULT_GET_SOCIAL_LINKS = 1;
    /**
     * Holds name/value pairs given to the request as headers.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();

    // MODEL
    private final SocialLinksModel socialLinksModel = new SocialLinksModel();

    /**
     * The icon order must match the page order in setupViewPager: Facebook, Twitter, Instagram.
     */
    private final int[] tabIcons = {
            R.drawable.ic_facebook,
            R.drawable.ic_twitter,
            R.drawable.ic_instagram
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_social_feeds, container, false);
        // Passing true runs the override below, which forces portrait on the host activity.
        setUserVisibleHint(true);

        // getSocialLinks needs eventId from getBundleData and cd from initData, so both must run
        // before it.
        getBundleData();
        bindWidgetReference();
        initData();
        getSocialLinks();
        callAdListAPI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen tracking runs on every resume, not only on creation.
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.social_feeds_screen), "SocialFeedsFragment");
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

        // Only the indicator takes the theme color. Color.parseColor throws on an unparsable
        // string.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(themeColor));
    }

    private void callAdListAPI() {
        addList.apiCallAdList("SocialFeeds", prefrence.getUserId(), eventId);
    }

    /**
     * Failures are caught and printed, leaving later fields null on first creation. isPlayOff
     * stays empty unless the key is present.
     */
    private void getBundleData() {
        try {
            eventId = getArguments().getString("EVENT_ID");
            eventName = getArguments().getString("EVENT_NAME");
            eventSportId = getArguments().getString("EVENT_SPOTID");
            eventScoreType = getArguments().getString("EVENT_SCORE_TYPE");
            themeColor = getArguments().getString("THEMECOLOR");

            Bundle bundle = this.getArguments();
            if (bundle != null && bundle.containsKey("ISPLAYOFF")) {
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

        // The title view belongs to the host activity's layout, not this fragment's view.
        eventTitle = (TextView) getActivity().findViewById(R.id.eventTitle);
        eventTitle.setText(getActivity().getResources().getString(R.string.social_feeds));
    }

    private void getSocialLinks() {
        // When offline, no request is sent, so completeTask never runs and the pager stays without
        // tabs.
        if (cd.isConnectingToInternet()) {

            // For event id 42 the query is the configured base URL followed by "?eventid=42".
            String serviceUrl = Config.getSocialLinks + "?eventid=" + eventId;

            params.add(new Pair<>("Accept", "application/x.ew.v2.0.8+json"));

            // Shows a please-wait message and sends a GET. It passes this fragment as the listener
            // along with RESULT_GET_SOCIAL_LINKS, the code completeTask checks.
            new AsyncVolleyRequest(this.context.getResources().getString(R.string.please_wait), this.context, params, this, RESULT_GET_SOCIAL_LINKS, Request.Method.GET, true).execute(serviceUrl);

        } else {
            Toast.makeText(context,
                    context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void setUpTabs() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // Icons can be set only after setupWithViewPager has created one tab per page.
        setupTabIcons();
    }

    private void setupTabIcons() {
        // The indexes 0 to 2 rely on setupViewPager always adding exactly three pages.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        // FACEBOOK
        Bundle facebookArgs = new Bundle();
        Fragment facebookFragment = new WebViewFragment();
        // The URL is whatever the model holds: null if the response failed or reported no success.
        facebookArgs.putString("URL", socialLinksModel.getFacebookurl());
        facebookFragment.setArguments(facebookArgs);
        adapter.addFragment(facebookFragment, getResources().getString(R.string.facebook));

        // TWITTER
        Fragment twitterFragment = new WebViewFragment();
        Bundle twitterArgs = new Bundle();
        twitterArgs.putString("URL", socialLinksModel.getTwitterurl());
        twitterFragment.setArguments(twitterArgs);
        adapter.addFragment(twitterFragment, getResources().getString(R.string.twitter));

        // INSTAGRAM
        Fragment instagramFragment = new WebViewFragment();
        Bundle instagramArgs = new Bundle();
        instagramArgs.putString("URL", socialLinksModel.getInstagramurl());
        instagramFragment.setArguments(instagramArgs);
        adapter.addFragment(instagramFragment, getResources().getString(R.string.instagram));

        viewPager.setAdapter(adapter);
    }

    @Override
    public void completeTask(String result, int requestCode) {
        // Drops a response that arrives after the fragment has been detached, because getResources
        // and getChildFragmentManager would then fail.
        if (!isAdded()) return;

        if (requestCode == RESULT_GET_SOCIAL_LINKS) {
            try {
                JSONObject responseJson = new JSONObject(result);
                // A missing or non-boolean "success" throws JSONException, which the catch below
                // handles.
                boolean success = responseJson.getBoolean("success");

                if (success) {

                    JSONObject data = responseJson.getJSONObject("data");

                    // Each getString throws if its key is missing. Setters that already ran keep
                    // their new values, and later ones are skipped.
                    socialLinksModel.setFacebookurl(data.getString("facebookurl"));
                    socialLinksModel.setTwitterurl(data.getString("twitterurl"));
                    socialLinksModel.setInstagramurl(data.getString("instagramurl"));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Tabs are built even when parsing failed or success is false, so the three pages
            // still appear with the model's current URLs.
            setUpTabs();
        }
    }

    @Override
    public void getADBanner(final String imagePath, final String url) {
        Animation slideUpAnimation;
        slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        ImageView imgAd = (ImageView) view.findViewById(R.id.imgBannerAd);
        // Glide.with(this) ties the image load to this fragment's lifecycle. The banner slides up
        // as it appears.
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

    @Override
    public void getADList(ArrayList<AdListData> adListData) {}

    /**
     * Pages live in the child fragment manager, and positions index the two lists in step.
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

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returning null leaves each tab without text, so the tabs show only the icons set in
            // setupTabIcons.
            return null;
        }
    }
}
