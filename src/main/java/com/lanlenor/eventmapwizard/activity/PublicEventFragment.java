/*
 * Hosts the public-events screen, whose four tabs are a star tab, current, upcoming and past, each
 * showing one fragment in publicevent_container. onCreate builds the tabs and starts a chain of
 * three GET requests (current, then upcoming, then past), each launched from completeTask when the
 * previous one answers. Each raw JSON reply is cached in a string field and parsed only to pick
 * the first of current, upcoming or past that has any data. After the past reply, the tab listener
 * is attached, that tab is selected and its fragment is shown. Later tab taps reuse the cached
 * strings through the shared fragmentArgs bundle.
 */
package com.lanlenor.eventmapwizard.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.CurrentEvent_MainObjectBean;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.fragment.CurrentFragment;
import com.lanlenor.eventmapwizard.fragment.FavouriteFragment;
import com.lanlenor.eventmapwizard.fragment.PastFragment;
import com.lanlenor.eventmapwizard.fragment.UpcomingFragment;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class PublicEventFragment extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, CompleteTaskListner1 {

    private ImageView eventdetail_backimageView;
    private TextView eventdetail_title, eventdetail_filter;

    private ImageView img_publicevent_close;

    private EditText etSearch;

    /**
     * Reassigned each time a fragment is swapped in; a new transaction is begun for every replace.
     */
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;

    private TabLayout tablayout_publicevent;
    /**
     * Request codes passed to AsyncVolleyRequest and handed back as responseCode in completeTask,
     * which uses them to decide which step of the request chain just finished.
     */
    public final int RESULT_CURRENTEVENT_DATA = 0;
    public final int RESULT_UPCOMIGEVENT_DATA = 1;
    public final int RESULT_PASTEVENT_DATA = 2;

    /**
     * 0 means no list had data yet; 1, 2 or 3 is the tab position to open, set by completeTask as
     * the replies arrive.
     */
    private int tabStatus;

    /**
     * Filled in onCreate in tab order, so index i is the title view of the tab at position i; the
     * tab listeners index it by tab.getPosition().
     */
    public ArrayList<TextView> tabTitles = new ArrayList<>();

    /**
     * Font loaded from assets and used only to draw the star glyph on tab 0.
     */
    public Typeface iconTypeface;

    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);

    /**
     * Sent with every request in the chain; nothing is ever added to it here.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * One Bundle reused for every fragment this activity creates; the "EVENTDATA" key is
     * overwritten with the chosen tab's JSON right before setArguments.
     */
    public Bundle fragmentArgs = new Bundle();
    /**
     * Raw replies cached in completeTask; each stays empty until its request answers, and it is
     * stored even when parsing fails.
     */
    public String currentEventData = "", upcomingEventData = "", pastEventData = "";

    /**
     * Read from the "fromWelcome" intent extra; when true, back navigation clears some shared
     * preferences and goes to HomeActivity instead of popping back.
     */
    private boolean fromWelcome = false;


    /**
     * Gives the three text tabs 85% of the screen width, split equally, and gives the star tab the
     * remaining 15%. On a 1080 px wide screen, contentWidth is 918, each text tab gets 306 and the
     * star tab gets 162.
     */
    private void setTabWidth() {
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int screenWidth = metrics.widthPixels;
        final int contentWidth = (int) (screenWidth * .85f); /* Percentage of screen width which Tablayout covers */
        final int tabWidth = contentWidth / 3; /* Covered width is shared by the three text tabs */

        // Delayed by 400 ms so the TabLayout has created its tab views before their layout params
        // are changed.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Assumes the TabLayout's first child is a LinearLayout holding one LinearLayout
                // per tab, in tab order; child 0 is the star tab.
                LinearLayout linearLayoutFirst = (LinearLayout) ((LinearLayout) tablayout_publicevent.getChildAt(0)).getChildAt(0);
                LinearLayout.LayoutParams layoutParamsFirst = (LinearLayout.LayoutParams) linearLayoutFirst.getLayoutParams();
                layoutParamsFirst.width = screenWidth - contentWidth;
                // Padding is cleared only on the star tab so its narrow width is not eaten by the
                // default tab padding.
                linearLayoutFirst.setPadding(0, 0, 0, 0);

                linearLayoutFirst.setLayoutParams(layoutParamsFirst);

                LinearLayout linearLayout = (LinearLayout) ((LinearLayout) tablayout_publicevent.getChildAt(0)).getChildAt(1);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                layoutParams.width = tabWidth;
                linearLayout.setLayoutParams(layoutParams);

                linearLayout = (LinearLayout) ((LinearLayout) tablayout_publicevent.getChildAt(0)).getChildAt(2);
                layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                layoutParams.width = tabWidth;
                linearLayout.setLayoutParams(layoutParams);


                linearLayout = (LinearLayout) ((LinearLayout) tablayout_publicevent.getChildAt(0)).getChildAt(3);
                layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                layoutParams.width = tabWidth;
                linearLayout.setLayoutParams(layoutParams);

                // Forces a redraw so the new widths show without waiting for another layout pass.
                tablayout_publicevent.invalidate();

            }

        }, 400);

    }

    /**
     * Drives the chain: the current reply triggers the upcoming request, the upcoming reply
     * triggers the past request, and the past reply picks and shows the starting tab. If the
     * connection check fails at a step, a toast is shown and the chain stops, so the listener is
     * never attached and no fragment is placed.
     */
    @Override
    public void completeTask(String response, int responseCode) {
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        CurrentEvent_MainObjectBean obj;

        switch (responseCode) {
            case RESULT_CURRENTEVENT_DATA:
                try {
                    currentEventData = response;
                    obj = gson.fromJson(response, CurrentEvent_MainObjectBean.class);
                    // An empty reply makes fromJson return null, and a missing data object makes a
                    // field null; the resulting NullPointerException is caught, so tabStatus just
                    // stays unchanged.
                    if (obj.dataObject.getData().size() > 0) {
                        tabStatus = 1;
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                }
                if (connectionDetector.isConnectingToInternet()) {
                    // Always asks for the first page of 25 items, e.g. upcoming_event_url +
                    // "?page=1&length=25".
                    String pageSize = Config.upcoming_event_url + "?page=" + 1 + "&length=" + 25;
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, requestParams, this, RESULT_UPCOMIGEVENT_DATA,
                            Request.Method.GET, false).execute(pageSize);
                } else
                    Toast.makeText(PublicEventFragment.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                break;
            case RESULT_UPCOMIGEVENT_DATA:
                try {
                    upcomingEventData = response;
                    obj = gson.fromJson(response, CurrentEvent_MainObjectBean.class);
                    if (obj.dataObject.getData().size() > 0) {
                        // An earlier non-empty current list keeps priority; only when tabStatus is
                        // still 0 does a non-empty upcoming list select tab 2.
                        if (tabStatus == 1) {
                            tabStatus = 1;
                        } else {
                            tabStatus = 2;
                        }
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                }
                if (connectionDetector.isConnectingToInternet()) {
                    String pageSize = Config.past_event_url + "?page=" + 1 + "&length=" + 25;
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                            this, requestParams, this,
                            RESULT_PASTEVENT_DATA, Request.Method.GET, false).execute(pageSize);
                } else
                    Toast.makeText(PublicEventFragment.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                break;
            case RESULT_PASTEVENT_DATA:
                try {
                    pastEventData = response;
                    obj = gson.fromJson(response, CurrentEvent_MainObjectBean.class);
                    // Keeps 1 or 2 if already set, so past is chosen only when it is the first
                    // non-empty list. If all three lists are empty or unparsable, tabStatus stays
                    // 0 and the default branch below still opens past.
                    if (obj.dataObject.getData().size() > 0) {
                        if (tabStatus == 1) {
                            tabStatus = 1;
                        } else if (tabStatus == 2) {
                            tabStatus = 2;
                        } else {
                            tabStatus = 3;
                        }
                    }
                } catch (NullPointerException | JsonSyntaxException e) {
                }
                // Attached only now, so the automatic selection of tab 0 during addTab in onCreate
                // never loaded FavouriteFragment. Because it is attached before select(), the
                // select call below also runs onTabSelected, which replaces the container once
                // before the switch replaces it again.
                tablayout_publicevent.addOnTabSelectedListener(this);

                Fragment fragment;
                // Tab positions 1 to 3 match tabStatus, and position 0 is the star tab, so
                // tabStatus 0 cannot be used as a position and falls to the past tab.
                switch (tabStatus) {
                    case 1:
                        tablayout_publicevent.getTabAt(1).select();
                        tabTitles.get(1).setTextColor(getResources().getColor(R.color.status_bar_color));
                        fragment = new CurrentFragment();
                        fragmentArgs.putString("EVENTDATA", currentEventData);
                        break;
                    case 2:
                        tablayout_publicevent.getTabAt(2).select();
                        tabTitles.get(2).setTextColor(getResources().getColor(R.color.status_bar_color));
                        fragment = new UpcomingFragment();
                        fragmentArgs.putString("EVENTDATA", upcomingEventData);
                        break;
                    case 3:
                        tablayout_publicevent.getTabAt(3).select();
                        tabTitles.get(3).setTextColor(getResources().getColor(R.color.status_bar_color));
                        fragment = new PastFragment();
                        fragmentArgs.putString("EVENTDATA", pastEventData);
                        break;
                    default:
                        tablayout_publicevent.getTabAt(3).select();
                        tabTitles.get(3).setTextColor(getResources().getColor(R.color.status_bar_color));
                        fragment = new PastFragment();

                        fragmentArgs.putString("EVENTDATA", pastEventData);
                        break;
                }
                fragment.setArguments(fragmentArgs);
                fManager = getSupportFragmentManager();
                fTransaction = fManager.beginTransaction();
                fTransaction.replace(R.id.publicevent_container, fragment);
                // commitAllowingStateLoss lets the swap go through even if the reply arrives after
                // the activity's state has been saved.
                fTransaction.commitAllowingStateLoss();

                // Opens the map for a stored default event id once the tab is shown.
                // Utils.defaultEventFlag is set before the launch, so later passes through here
                // skip it while the flag stays true.
                if (prefManager.getDefaultEventId().length() > 0 && !Utils.defaultEventFlag) {
                    Utils.defaultEventFlag = true;
                    Intent intent = new Intent(PublicEventFragment.this,
                            ViewEventMapActivity.class);
                    intent.putExtra("EVENT_ID", prefManager.getDefaultEventId());
                    startActivity(intent);

                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                break;
        }
    }


    /**
     * Starts the request chain with the current-events request; completeTask then launches the
     * other two in turn.
     */
    public void eventApiCall() {
        if (connectionDetector.isConnectingToInternet()) {
            String pageSize = Config.current_event_url + "?page=" + 1 + "&length=" + 25;
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                    this, requestParams, this, RESULT_CURRENTEVENT_DATA,
                    Request.Method.GET, false).execute(pageSize);
        } else
            Toast.makeText(PublicEventFragment.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }


    /**
     * Must run before tabs are built or the chain starts, because onCreate, setTabWidth and
     * completeTask use tablayout_publicevent, and the tab listener uses etSearch and
     * img_publicevent_close.
     */
    public void initUI() {
        eventdetail_backimageView = (ImageView) findViewById(R.id.eventdetail_backimageView);
        eventdetail_title = (TextView) findViewById(R.id.eventdetail_title);
        eventdetail_title.setText(getResources().getString(R.string.public_event));

        eventdetail_filter = (TextView) findViewById(R.id.eventdetail_filter);
        eventdetail_filter.setVisibility(View.GONE);
        eventdetail_backimageView.setImageResource(R.drawable.ic_action_back);

        img_publicevent_close = (ImageView) findViewById(R.id.img_publicevent_close);

        etSearch = (EditText) findViewById(R.id.etSearch);

        tablayout_publicevent = (TabLayout) findViewById(R.id.tablayout_publicevent);

        eventdetail_backimageView.setOnClickListener(this);
        img_publicevent_close.setOnClickListener(this);
        // Tapping the search field reveals the close icon, which clears it again; see onClick.
        etSearch.setOnClickListener(this);
        KeyBoardUtils.hideKeyboard(PublicEventFragment.this);
    }


    /**
     * When opened with fromWelcome, clears the three creation keys in MySharedPref and starts
     * HomeActivity instead of returning to the previous screen. Either way the reverse slide
     * animation is applied.
     */
    @Override
    public void onBackPressed() {
        if (fromWelcome) {
            MySharedPref.setString(PublicEventFragment.this, "sport_id_creation", "");
            MySharedPref.setString(PublicEventFragment.this, "destination_lat_long", "");
            MySharedPref.setBoolean(PublicEventFragment.this, "destination_placed", false);
            startActivity(new Intent(PublicEventFragment.this, HomeActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /**
     * All taps run the alpha animation only on the back image. The other two ids toggle the search
     * close icon.
     */
    @Override
    public void onClick(View v) {
        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.eventdetail_backimageView:
                eventdetail_backimageView.startAnimation(animAlpha);
                if (fromWelcome) {
                    MySharedPref.setString(PublicEventFragment.this, "sport_id_creation", "");
                    MySharedPref.setString(PublicEventFragment.this, "destination_lat_long", "");
                    MySharedPref.setBoolean(PublicEventFragment.this, "destination_placed", false);
                    startActivity(new Intent(PublicEventFragment.this, HomeActivity.class));
                    finish();
                } else {
                    // In this branch onBackPressed already applies the slide animation, and the
                    // call below applies it a second time.
                    onBackPressed();
                }
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.img_publicevent_close:
                KeyBoardUtils.hideKeyboard(PublicEventFragment.this);
                img_publicevent_close.setVisibility(View.GONE);
                // Clearing the text together with hiding the icon returns the search field to its
                // untouched state.
                etSearch.setText("");
                break;
            case R.id.etSearch:
                img_publicevent_close.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_event);

        // setStatusBarColor exists only from Lollipop on, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromWelcome = extras.getBoolean("fromWelcome");
        }

        // The asset must exist or createFromAsset throws and onCreate fails before the UI is
        // built.
        iconTypeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        initUI();

        // The first tab has empty text because its custom view below draws a star glyph with the
        // icon font instead.
        tablayout_publicevent.addTab(tablayout_publicevent.newTab().setText(""));
        tablayout_publicevent.addTab(tablayout_publicevent.newTab().setText(getResources().getString(R.string.current)));
        tablayout_publicevent.addTab(tablayout_publicevent.newTab().setText(getResources().getString(R.string.upcoming)));
        tablayout_publicevent.addTab(tablayout_publicevent.newTab().setText(getResources().getString(R.string.past)));

        // Gives each tab an inflated tab_layout view whose title starts grey. Selection colours
        // are then set by hand in the listener and in completeTask.
        for (int i = 0; i < tablayout_publicevent.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout_publicevent.getTabAt(i);
            RelativeLayout tabLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout, tablayout_publicevent, false);
            TextView tabTextView = (TextView) tabLayout.findViewById(R.id.tab_title);
            View tabview_eventdetail = tabLayout.findViewById(R.id.view_eventdetail);
            // Only the star tab hides view_eventdetail and uses the icon typeface.
            if (i == 0) {
                tabview_eventdetail.setVisibility(View.GONE);
                tabTextView.setTypeface(iconTypeface);
                tabTextView.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
                tabTextView.setText(getResources().getString(R.string.icon_fill_star));
            } else {
                tabTextView.setText(tab.getText());
                tabTextView.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
            }

            tabTextView.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
            tabTitles.add(tabTextView);
            tab.setCustomView(tabLayout);
        }

        // Widths are set first (after a delay), and the data requests start at once. No fragment
        // is shown until the past reply arrives.
        setTabWidth();
        eventApiCall();
    }


    /**
     * Every tab change clears the search text and hides the close icon before swapping the
     * fragment. Cases 1 to 3 pass the cached JSON for that list, which may still be empty if its
     * reply has not come yet. The star tab's FavouriteFragment gets no arguments.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        etSearch.setText("");
        img_publicevent_close.setVisibility(View.GONE);
        Fragment fragment = null;

        switch (tab.getPosition()) {
            case 0:
                try {
                    // The fragment is created twice here; only the second instance is placed in
                    // the container.
                    fragment = new FavouriteFragment();

                    tabTitles.get(tab.getPosition()).setTypeface(iconTypeface);
                    tabTitles.get(tab.getPosition()).setText(getResources().getString(R.string.icon_fill_star));
                    tabTitles.get(tab.getPosition()).setTextColor(getResources().getColor(R.color.status_bar_color));

                    fragment = new FavouriteFragment();
                    fManager = getSupportFragmentManager();
                    fTransaction = fManager.beginTransaction();
                    fTransaction.replace(R.id.publicevent_container, fragment);
                    fTransaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the method returns before the keyboard is hidden.
                    return;
                }
                break;
            case 1:
                try {
                    tabTitles.get(tab.getPosition()).setTextColor(getResources().getColor(R.color.status_bar_color));
                    fragment = new CurrentFragment();
                    fragmentArgs.putString("EVENTDATA", currentEventData);
                    fragment.setArguments(fragmentArgs);
                    fManager = getSupportFragmentManager();
                    fTransaction = fManager.beginTransaction();
                    fTransaction.replace(R.id.publicevent_container, fragment);
                    fTransaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                break;
            case 2:
                try {
                    fragment = new UpcomingFragment();
                    tabTitles.get(tab.getPosition()).setTextColor(getResources().getColor(R.color.status_bar_color));
                    fragmentArgs.putString("EVENTDATA", upcomingEventData);
                    fragment.setArguments(fragmentArgs);
                    fManager = getSupportFragmentManager();
                    fTransaction = fManager.beginTransaction();
                    fTransaction.replace(R.id.publicevent_container, fragment);
                    fTransaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                break;
            case 3:
                try {
                    fragment = new PastFragment();
                    tabTitles.get(tab.getPosition()).setTextColor(getResources().getColor(R.color.status_bar_color));
                    fragmentArgs.putString("EVENTDATA", pastEventData);
                    fragment.setArguments(fragmentArgs);
                    fManager = getSupportFragmentManager();
                    fTransaction = fManager.beginTransaction();
                    fTransaction.replace(R.id.publicevent_container, fragment);
                    fTransaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                break;
            default:
                // Positions beyond the four tabs do nothing.
                return;
        }
        try {
            // Hides the soft keyboard after the swap; an exception from that helper is printed and
            // ignored.
            com.lanlenor.eventmapwizard.ws.Utils.hideSoftKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Restores the grey colour for the tab being left. The star tab also gets its icon typeface
     * and glyph reapplied so its custom view keeps showing the star.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            tabTitles.get(tab.getPosition()).setTypeface(iconTypeface);
            tabTitles.get(tab.getPosition()).setText(getResources().getString(R.string.icon_fill_star));
        }
        tabTitles.get(tab.getPosition()).setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Static accessor that lets code holding a PublicEventFragment reach its tab layout, for
     * example to select a tab.
     */
    public static TabLayout getTabLayout(PublicEventFragment publicEventFragment) {
        return publicEventFragment.tablayout_publicevent;
    }
}
