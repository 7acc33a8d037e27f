/*
 * Shows league events in four tabs (favourites, current, upcoming and past), each backed by its
 * own fragment in one container. onCreate builds the tabs with custom title views, schedules a
 * width adjustment, and starts a chain of three GET requests. Each request is fired from
 * completeTask when the previous one returns. Each raw JSON response is kept in a string field and
 * parsed only to see whether its list is non-empty. After the past-events response, the first
 * category with data decides which tab is selected and which fragment gets its JSON under the
 * "EVENTDATA" argument.
 */
package com.lanlenor.eventmapwizard.activity;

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
import com.lanlenor.eventmapwizard.fragment.LeagueCurrentFragment;
import com.lanlenor.eventmapwizard.fragment.LeagueFavouriteFragment;
import com.lanlenor.eventmapwizard.fragment.LeaguePastFragment;
import com.lanlenor.eventmapwizard.fragment.LeagueUpcomingFragment;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives network results through completeTask, tab changes through the TabLayout callbacks, and
 * clicks on the back icon, search box and clear icon through onClick.
 */
public class LeaguePlayActivity extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, CompleteTaskListner1 {
    private ImageView eventdetail_backimageView;
    private TextView eventdetail_title, eventdetail_filter;
    private ImageView img_publicevent_close;
    private EditText etSearch;
    private TabLayout tablayout_publicevent;
    /**
     * Starts at 0 and ends as 1, 2 or 3 for the first of current, upcoming or past that returned
     * at least one item; 0 means none did.
     */
    private int tabStatus;
    /**
     * Request codes passed to AsyncVolleyRequest and handed back as resultCode, so completeTask
     * can tell which step of the chain has finished.
     */
    public final int RESULT_CURRENTEVENT_DATA = 0, RESULT_UPCOMIGEVENT_DATA = 1, RESULT_PASTEVENT_DATA = 2;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;
    private Typeface font;
    /**
     * The four fragment fields are replaced by new instances each time their tab is selected in
     * onTabSelected.
     */
    public LeagueFavouriteFragment favouriteFragment = new LeagueFavouriteFragment();
    public LeagueCurrentFragment currentFragment = new LeagueCurrentFragment();
    public LeagueUpcomingFragment upcomingFragment = new LeagueUpcomingFragment();
    public LeaguePastFragment pastFragment = new LeaguePastFragment();
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    /**
     * Passed unchanged to all three requests; nothing is ever added to it here.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * A single Bundle shared by every fragment this activity creates; each putString of
     * "EVENTDATA" overwrites the previous value in that same instance.
     */
    public Bundle fragmentArgs = new Bundle();
    /**
     * Raw JSON of each response, stored before parsing so a tab can still pass the text to its
     * fragment even if parsing failed.
     */
    public String currentEventData = "", upcomingEventData = "", pastEventData = "";
    /**
     * Filled in tab order by the loop in onCreate, so index i is the title view of the tab at
     * position i.
     */
    private final ArrayList<TextView> listTextView = new ArrayList<>();
    /**
     * Static accessor used by the delayed Runnable in setTabWidth to reach the tab layout of the
     * given activity.
     */
    public static TabLayout getTabLayout(LeaguePlayActivity eventPlayActivity) {
        return eventPlayActivity.tablayout_publicevent;
    }

    /**
     * First link of the request chain; completeTask starts the upcoming and past requests in turn.
     */
    public void eventApiCall() {
        if (connectionDetector.isConnectingToInternet()) {
            // Requests page 1 with 25 items; the upcoming and past URLs in completeTask use the
            // same query.
            String urlString = Config.current_event_url + "?eventmethod=league" + "&page=1&length=" + 25;
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), LeaguePlayActivity.this, requestParams, this, RESULT_CURRENTEVENT_DATA, Request.Method.GET, false).execute(urlString);
        } else
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Must run before any tab code in onCreate, since it is where tablayout_publicevent is
     * assigned.
     */
    public void initUI() {
        eventdetail_backimageView = (ImageView) findViewById(R.id.eventdetail_backimageView);
        eventdetail_title = (TextView) findViewById(R.id.eventdetail_title);
        eventdetail_title.setText(getResources().getString(R.string.leagues));
        eventdetail_filter = (TextView) findViewById(R.id.eventdetail_filter);
        eventdetail_filter.setVisibility(View.GONE);
        eventdetail_backimageView.setImageResource(R.drawable.ic_action_back);
        img_publicevent_close = (ImageView) findViewById(R.id.img_publicevent_close);
        etSearch = (EditText) findViewById(R.id.etSearch);
        tablayout_publicevent = (TabLayout) findViewById(R.id.tablayout_publicevent);
        eventdetail_backimageView.setOnClickListener(this);
        img_publicevent_close.setOnClickListener(this);
        etSearch.setOnClickListener(this);
        KeyBoardUtils.hideKeyboard(this);
    }

    @Override
    public void completeTask(String result, int resultCode) {
        // Builds a Gson instance on every callback; responses are parsed into
        // CurrentEvent_MainObjectBean and only the size of dataObject's data list is read.
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        switch (resultCode) {
            case RESULT_CURRENTEVENT_DATA:
                try {
                    // A missing dataObject or data list throws NullPointerException, and malformed
                    // JSON throws JsonParseException. Both are caught and ignored, so tabStatus
                    // just keeps its value and the chain still continues.
                    currentEventData = result;
                    CurrentEvent_MainObjectBean modelClass = gson.fromJson(result, CurrentEvent_MainObjectBean.class);
                    if (modelClass.dataObject.getData().size() > 0) {
                        tabStatus = 1;
                    }
                } catch (NullPointerException | JsonParseException e) {

                }
                // The next request is sent whether or not this response parsed. Without a
                // connection only a toast appears and the chain ends here, so no tab or fragment
                // is chosen.
                if (connectionDetector.isConnectingToInternet()) {
                    String urlString = Config.upcoming_event_url + "?eventmethod=league" + "&page=1&length=" + 25;
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), LeaguePlayActivity.this, requestParams, this, RESULT_UPCOMIGEVENT_DATA, Request.Method.GET, false).execute(urlString);
                } else
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                break;

            case RESULT_UPCOMIGEVENT_DATA:
                try {
                    upcomingEventData = result;
                    CurrentEvent_MainObjectBean modelClass = gson.fromJson(result, CurrentEvent_MainObjectBean.class);
                    // Priority rule: a value of 1 from the current step is kept; otherwise
                    // non-empty upcoming data sets 2.
                    if (modelClass.dataObject.getData().size() > 0) {
                        if (tabStatus == 1) {
                            tabStatus = 1;

                        } else {
                            tabStatus = 2;

                        }
                    }
                } catch (NullPointerException | JsonParseException e) {

                }
                if (connectionDetector.isConnectingToInternet()) {
                    String urlString = Config.past_event_url + "?eventmethod=league" + "&page=1&length=" + 25;
                    new AsyncVolleyRequest(getResources().getString(R.string.please_wait), LeaguePlayActivity.this, requestParams, this, RESULT_PASTEVENT_DATA, Request.Method.GET, false).execute(urlString);
                } else
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                break;
            case RESULT_PASTEVENT_DATA:
                try {
                    pastEventData = result;
                    CurrentEvent_MainObjectBean modelClass = gson.fromJson(result, CurrentEvent_MainObjectBean.class);
                    // Keeps 1 or 2 if already set; only when neither current nor upcoming had
                    // items does non-empty past data set 3.
                    if (modelClass.dataObject.getData().size() > 0) {
                        //noinspection SimplifiableIfStatement
                        if (tabStatus == 1) {
                            tabStatus = 1;
                        } else if (tabStatus == 2) {
                            tabStatus = 2;
                        } else {
                            tabStatus = 3;
                        }

                    }
                } catch (NullPointerException | JsonParseException e) {

                }
                // The listener is registered only now, so the select() calls below also run
                // onTabSelected for that tab.
                tablayout_publicevent.addOnTabSelectedListener(this);
                // Open the first tab that has data; fall back to the past tab
                Fragment fragment;
                // Example: current empty, upcoming with 4 items, past with 10 gives tabStatus 2,
                // which selects tab 2 and shows LeagueUpcomingFragment with upcomingEventData.
                switch (tabStatus) {
                    case 1:
                        // Tab positions are offset by one from tabStatus values because position 0
                        // is the favourites tab.
                        tablayout_publicevent.getTabAt(1).select();
                        listTextView.get(1).setTextColor(getResources().getColor(R.color.status_bar_color));
                        fragment = new LeagueCurrentFragment();
                        fragmentArgs.putString("EVENTDATA", currentEventData);
                        fragment.setArguments(fragmentArgs);
                        fManager = getSupportFragmentManager();
                        fTransaction = fManager.beginTransaction();
                        fTransaction.replace(R.id.publicevent_container, fragment);
                        fTransaction.commitAllowingStateLoss();
                        break;
                    case 2:
                        tablayout_publicevent.getTabAt(2).select();
                        listTextView.get(2).setTextColor(getResources().getColor(R.color.status_bar_color));
                        fragment = new LeagueUpcomingFragment();
                        fragmentArgs.putString("EVENTDATA", upcomingEventData);
                        fragment.setArguments(fragmentArgs);
                        fManager = getSupportFragmentManager();
                        fTransaction = fManager.beginTransaction();
                        fTransaction.replace(R.id.publicevent_container, fragment);
                        fTransaction.commitAllowingStateLoss();
                        break;
                    case 3:
                        tablayout_publicevent.getTabAt(3).select();
                        listTextView.get(3).setTextColor(getResources().getColor(R.color.status_bar_color));
                        fragment = new LeaguePastFragment();
                        fragmentArgs.putString("EVENTDATA", pastEventData);
                        fragment.setArguments(fragmentArgs);
                        fManager = getSupportFragmentManager();
                        fTransaction = fManager.beginTransaction();
                        fTransaction.replace(R.id.publicevent_container, fragment);
                        fTransaction.commitAllowingStateLoss();
                        break;
                    // Reached when tabStatus is still 0, meaning no list had items or every
                    // response failed to parse; it behaves exactly like case 3.
                    default:
                        tablayout_publicevent.getTabAt(3).select();
                        listTextView.get(3).setTextColor(getResources().getColor(R.color.status_bar_color));
                        fragment = new LeaguePastFragment();
                        fragmentArgs.putString("EVENTDATA", pastEventData);
                        fragment.setArguments(fragmentArgs);
                        fManager = getSupportFragmentManager();
                        fTransaction = fManager.beginTransaction();
                        fTransaction.replace(R.id.publicevent_container, fragment);
                        fTransaction.commitAllowingStateLoss();
                        break;
                }

                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide animation pair to the transition that follows finishing this screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        // Loaded on every click but only played on the back icon.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.eventdetail_backimageView:
                eventdetail_backimageView.startAnimation(anim);
                // Runs the same back handling as the system back key, so the slide transition is
                // requested once there and again on the next line.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            // Clears the search text and hides the clear icon again, leaving the box as it was
            // before it was tapped.
            case R.id.img_publicevent_close:
                KeyBoardUtils.hideKeyboard(this);
                img_publicevent_close.setVisibility(View.GONE);
                etSearch.setText("");
                break;
            // Tapping the search box reveals the clear icon; onTabSelected hides it again on any
            // tab change.
            case R.id.etSearch:
                img_publicevent_close.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_event);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // Icon font used to draw the star glyph on the favourites tab; onTabSelected and
        // onTabUnselected apply it again to that tab.
        font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        initUI();
        // Tab 0 gets empty text because its custom view below shows the star glyph instead of a
        // label.
        tablayout_publicevent.addTab(tablayout_publicevent.newTab().setText(""));
        tablayout_publicevent.addTab(tablayout_publicevent.newTab().setText(getResources().getString(R.string.current)));
        tablayout_publicevent.addTab(tablayout_publicevent.newTab().setText(getResources().getString(R.string.upcoming)));
        tablayout_publicevent.addTab(tablayout_publicevent.newTab().setText(getResources().getString(R.string.past)));
        // Each tab gets an inflated tab_layout view. Its title TextView is kept in listTextView
        // and starts grey, and only tab 0 hides the view_eventdetail child.
        for (int i = 0; i < tablayout_publicevent.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout_publicevent.getTabAt(i);
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout, tablayout_publicevent, false);
            TextView tabTextView = (TextView) relativeLayout.findViewById(R.id.tab_title);
            View view = relativeLayout.findViewById(R.id.view_eventdetail);
            if (i == 0) {
                view.setVisibility(View.GONE);
                tabTextView.setTypeface(font);
                tabTextView.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
                tabTextView.setText(getResources().getString(R.string.icon_fill_star));
            } else {
                tabTextView.setText(tab.getText());
                tabTextView.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
            }
            tabTextView.setGravity(Gravity.CENTER);
            listTextView.add(tabTextView);
            tab.setCustomView(relativeLayout);
        }
        // Called after all four tabs and their custom views exist, since it resizes the first four
        // children of the tab strip.
        setTabWidth();
        // Starts the data load last, once the tabs and listTextView are ready for completeTask to
        // use.
        eventApiCall();
    }

    /**
     * Gives the favourites tab the remaining 15% of the screen width and splits 85% evenly among
     * the other three tabs.
     */
    private void setTabWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int screenWidth = displayMetrics.widthPixels;
        // Example: a 1080 px wide screen gives fixedTabWidth 918 and tabWidth 306, so tab 1 gets
        // 1080 - 918 = 162 px.
        final int fixedTabWidth = (int) (screenWidth * 0.85f);
        final int tabWidth = fixedTabWidth / 3;
        // Posted after 400 ms on the current thread's looper and not run at once; the Runnable
        // walks the TabLayout's view tree, whose first child holds one view per tab.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Tab 1
                        LinearLayout tab1 = (LinearLayout) ((LinearLayout) getTabLayout(LeaguePlayActivity.this).getChildAt(0)).getChildAt(0);
                        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tab1.getLayoutParams();
                        // Padding is cleared only on this narrow tab, so the star glyph fits in
                        // the leftover width.
                        params1.width = screenWidth - fixedTabWidth;
                        tab1.setPadding(0, 0, 0, 0);
                        tab1.setLayoutParams(params1);

                        // Tab 2
                        LinearLayout tab2 = (LinearLayout) ((LinearLayout) getTabLayout(LeaguePlayActivity.this).getChildAt(0)).getChildAt(1);
                        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tab2.getLayoutParams();
                        params2.width = tabWidth;
                        tab2.setLayoutParams(params2);

                        // Tab 3
                        LinearLayout tab3 = (LinearLayout) ((LinearLayout) getTabLayout(LeaguePlayActivity.this).getChildAt(0)).getChildAt(2);
                        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) tab3.getLayoutParams();
                        params3.width = tabWidth;
                        tab3.setLayoutParams(params3);

                        // The fourth tab (past) gets the same third of the 85% share as tabs 2 and
                        // 3.
                        LinearLayout tab4 = (LinearLayout) ((LinearLayout) getTabLayout(LeaguePlayActivity.this).getChildAt(0)).getChildAt(3);
                        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) tab4.getLayoutParams();
                        params4.width = tabWidth;
                        tab4.setLayoutParams(params4);
                        // Redraws the tab layout after all four width changes.
                        getTabLayout(LeaguePlayActivity.this).invalidate();
                    }
                }, 400);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any tab change clears the search text and hides its clear icon.
        etSearch.setText("");
        img_publicevent_close.setVisibility(View.GONE);
        switch (tab.getPosition()) {
            // The favourites fragment is created without arguments; only tabs 1 to 3 receive
            // "EVENTDATA".
            case 0:
                listTextView.get(tab.getPosition()).setTypeface(font);
                listTextView.get(tab.getPosition()).setText(getResources().getString(R.string.icon_fill_star));
                listTextView.get(tab.getPosition()).setTextColor(getResources().getColor(R.color.status_bar_color));
                favouriteFragment = new LeagueFavouriteFragment();
                fManager = getSupportFragmentManager();
                fTransaction = fManager.beginTransaction();
                fTransaction.replace(R.id.publicevent_container, favouriteFragment);
                fTransaction.commitAllowingStateLoss();
                break;
            case 1:
                listTextView.get(tab.getPosition()).setTextColor(getResources().getColor(R.color.status_bar_color));
                currentFragment = new LeagueCurrentFragment();
                // If the request chain has not finished, the value passed is whatever that field
                // currently holds, starting from the empty string.
                fragmentArgs.putString("EVENTDATA", currentEventData);
                currentFragment.setArguments(fragmentArgs);
                fManager = getSupportFragmentManager();
                fTransaction = fManager.beginTransaction();
                fTransaction.replace(R.id.publicevent_container, currentFragment);
                fTransaction.commitAllowingStateLoss();
                break;
            case 2:
                listTextView.get(tab.getPosition()).setTextColor(getResources().getColor(R.color.status_bar_color));
                upcomingFragment = new LeagueUpcomingFragment();
                fragmentArgs.putString("EVENTDATA", upcomingEventData);
                upcomingFragment.setArguments(fragmentArgs);
                fManager = getSupportFragmentManager();
                fTransaction = fManager.beginTransaction();
                fTransaction.replace(R.id.publicevent_container, upcomingFragment);
                fTransaction.commitAllowingStateLoss();
                break;
            case 3:
                listTextView.get(tab.getPosition()).setTextColor(getResources().getColor(R.color.status_bar_color));
                pastFragment = new LeaguePastFragment();
                fragmentArgs.putString("EVENTDATA", pastEventData);
                pastFragment.setArguments(fragmentArgs);
                fManager = getSupportFragmentManager();
                fTransaction = fManager.beginTransaction();
                fTransaction.replace(R.id.publicevent_container, pastFragment);
                fTransaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Sets the title back to grey. The favourites tab also has its icon font and star text
     * re-applied so it keeps showing the glyph.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            listTextView.get(tab.getPosition()).setTypeface(font);
            listTextView.get(tab.getPosition()).setText(getResources().getString(R.string.icon_fill_star));
        }
        listTextView.get(tab.getPosition()).setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
    }

    /**
     * Tapping the tab that is already selected does nothing, so the current fragment stays as it
     * is.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
