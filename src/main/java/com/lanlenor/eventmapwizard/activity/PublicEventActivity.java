/*
 * Shows public events in a four-tab screen: a favourites tab marked by a star glyph, then tabs for
 * current, upcoming and past events. On creation the activity builds the tabs and then runs three
 * GET requests in a fixed chain. Each request is started from completeTask once the previous
 * result arrives, and each raw JSON body is kept in a field. After the last step the activity
 * registers itself as tab listener, opens the first tab whose list is non-empty, and hands that
 * tab's JSON to its fragment through the shared fragmentArgs bundle. Later tab switches reuse the
 * stored JSON instead of fetching again.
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
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, tab and request-completion listener, so the results of the three fetches
 * arrive in completeTask and are told apart by request code.
 */
public class PublicEventActivity extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, CompleteTaskListner1{
	/**
	 * Request codes for the three fetches. Each code plus 1 is the index of the matching tab,
	 * because tab 0 holds favourites; for example, code 2 (past) maps to tab 3.
	 */
	final public int RESULT_CURRENTEVENT_DATA         = 0;
	final public int RESULT_UPCOMIGEVENT_DATA     	  = 1;
	final public int RESULT_PASTEVENT_DATA     		  = 2;

	private TextView   eventdetail_title,eventdetail_filter;
	private ImageView  eventdetail_backimageView,img_publicevent_close;
	/**
	 * Title views of the custom tab layouts, in tab order, filled in onCreate. The tab callbacks
	 * index this list by tab position to recolour the selected and unselected titles.
	 */
	public ArrayList<TextView> tabTitleViews = new ArrayList<TextView>();
    private TabLayout tablayout_publicevent;
	public Typeface fontAwesomeTypeface;
	private FragmentManager fManager;
	private FragmentTransaction fTransaction;
	private EditText etSearch;
	public ConnectionDetector connectionDetector = new ConnectionDetector(this);
	public PrefManager prefManager = new PrefManager(this);
	/**
	 * Passed as the header list of all three requests; nothing is added to it in this class.
	 */
	public List<Pair<String, String>> headers = new ArrayList<Pair<String, String>>();
	/**
	 * One Bundle is reused for every event fragment this activity creates; each switch overwrites
	 * the EVENTDATA key before attaching it.
	 */
	public Bundle fragmentArgs = new Bundle();
	// Index of the tab to open first; tab 0 is the favourites tab, so event tabs start at 1
	private int tabStatus;
	/**
	 * Raw response bodies of the three fetches, kept so tab switches can pass them on without a
	 * new request. When the chain is cut short offline, the past body is set to an empty string.
	 */
	public String currentEventJson = "";
	public String upcomingEventJson = "";
	public String pastEventJson = "";
	/**
	 * Read from the launching intent. When true, back navigation clears three shared preferences
	 * and opens HomeActivity instead of returning to the previous screen.
	 */
	private boolean fromWelcome = false;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_event);
		// Colouring the status bar needs API 21, so older devices keep the default bar.
		if(Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
		}
		// A missing fromWelcome key reads as false, the same as when the intent carries no extras
		// at all.
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			fromWelcome = extras.getBoolean("fromWelcome");
		}
		//==================================================================Initialize Components================================================
		fontAwesomeTypeface = Typeface.createFromAsset(this.getAssets(), "fontawesome-webfont.ttf");
		initUI();
		// Tab 0 gets empty text because its custom view below shows the star glyph instead; the
		// other three tabs take their titles from string resources.
		tablayout_publicevent.addTab(tablayout_publicevent.newTab().setText(""));
		tablayout_publicevent.addTab(tablayout_publicevent.newTab().setText(getResources().getString(R.string.current)));
		tablayout_publicevent.addTab(tablayout_publicevent.newTab().setText(getResources().getString(R.string.upcoming)));
		tablayout_publicevent.addTab(tablayout_publicevent.newTab().setText(getResources().getString(R.string.past)));

		// Replaces each tab's default view with the tab_layout view so its title can be recoloured
		// later through tabTitleViews; every title starts grey.
		for (int i = 0; i < tablayout_publicevent.getTabCount(); i++) {
			TabLayout.Tab tab = tablayout_publicevent.getTabAt(i);
			RelativeLayout relativeLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.tab_layout, tablayout_publicevent, false);
			TextView tabTextView = (TextView)relativeLayout.findViewById(R.id.tab_title);
			View view = relativeLayout.findViewById(R.id.view_eventdetail);
			// The favourites tab hides view_eventdetail and draws its title with the font loaded
			// above, showing the icon string instead of text.
			if (i == 0)
			{
				view.setVisibility(View.GONE);
				tabTextView.setTypeface(fontAwesomeTypeface);
				tabTextView.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
				tabTextView.setText(getResources().getString(R.string.icon_fill_star));
			}
			else
			{
				tabTextView.setText(tab.getText());
				tabTextView.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
			}
			tabTextView.setGravity(Gravity.CENTER);
			tabTitleViews.add(tabTextView);
			tab.setCustomView(relativeLayout);
		}
		// No tab listener exists yet, so the favourites tab, which TabLayout selects when the
		// first tab is added, opens no fragment at this point.
		setTabWidth();
		//======================================Call web service====================================================================
		eventApiCall();
	}

	/**
	 * Gives the favourites tab the leftover 15% of the screen width and splits the other 85%
	 * equally among the three event tabs. For a 1080 px screen: screenWidth = 918, splittedWidth =
	 * 306, and tab 0 gets 1080 - 918 = 162 px. Integer division can leave up to 2 px of the 85%
	 * unassigned.
	 */
	private void setTabWidth()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final int screenMainWidth=metrics.widthPixels;
		final int screenWidth= (int)(screenMainWidth*(float)0.85);
		final int splittedWidth=screenWidth/3;
		Handler handler = new Handler();
		// The resize is posted to run 400 ms later on the main thread, after onCreate has
		// returned. It assumes the TabLayout's first child holds exactly the four tab views,
		// reached by index 0 to 3.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Each lookup returns one tab's view inside the strip. Only tab 0 also has its
				// padding removed, so the narrow star tab keeps its full width for the glyph.
				LinearLayout slidingTabStrip = (LinearLayout) ((LinearLayout)tablayout_publicevent.getChildAt(0)).getChildAt(0);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)slidingTabStrip.getLayoutParams();
				layoutParams.width = screenMainWidth - screenWidth;
				slidingTabStrip.setPadding(0,0,0,0);
				slidingTabStrip.setLayoutParams(layoutParams);
				slidingTabStrip = (LinearLayout) ((LinearLayout) tablayout_publicevent.getChildAt(0)).getChildAt(1);
				layoutParams = (LinearLayout.LayoutParams) slidingTabStrip.getLayoutParams();
				layoutParams.width = splittedWidth;
				slidingTabStrip.setLayoutParams(layoutParams);
				slidingTabStrip = (LinearLayout) ((LinearLayout) tablayout_publicevent.getChildAt(0)).getChildAt(2);
				layoutParams = (LinearLayout.LayoutParams) slidingTabStrip.getLayoutParams();
				layoutParams.width = splittedWidth;
				slidingTabStrip.setLayoutParams(layoutParams);
				slidingTabStrip = (LinearLayout) ((LinearLayout) tablayout_publicevent.getChildAt(0)).getChildAt(3);
				layoutParams = (LinearLayout.LayoutParams) slidingTabStrip.getLayoutParams();
				layoutParams.width = splittedWidth;
				slidingTabStrip.setLayoutParams(layoutParams);
				tablayout_publicevent.invalidate();
			}
		}, 400);

	}

	/**
	 * This method finds all views and must be called in the onCreate() method
	 */
	public void initUI()
	{
		eventdetail_backimageView 			= (ImageView)findViewById(R.id.eventdetail_backimageView);
		eventdetail_title 					= (TextView) findViewById(R.id.eventdetail_title);
		eventdetail_title.setText(this.getResources().getString(R.string.public_event));
		eventdetail_filter 					= (TextView) findViewById(R.id.eventdetail_filter);
		eventdetail_filter.setVisibility(View.GONE);
		eventdetail_backimageView.setImageResource(R.drawable.ic_action_back);
		img_publicevent_close = (ImageView)findViewById(R.id.img_publicevent_close);
		etSearch = (EditText)findViewById(R.id.etSearch);
		tablayout_publicevent = (TabLayout)findViewById(R.id.tablayout_publicevent);
		eventdetail_backimageView.setOnClickListener(this);
		img_publicevent_close.setOnClickListener(this);
		etSearch.setOnClickListener(this);
		KeyBoardUtils.hideKeyboard(this);
	}

	/**
	 * Current event api
	 */
	public void eventApiCall()
	{
		// Starts the three-step chain with request code 0. When offline, it jumps straight to the
		// past step with an empty body, so the tab listener still gets registered and a tab is
		// chosen.
		if(connectionDetector.isConnectingToInternet())
		{
			// All three fetches ask for page 1 with 25 entries; no later page is requested
			// anywhere in this class.
			String url= Config.current_event_url + "?page=1&length=25";
			new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), PublicEventActivity.this, headers, PublicEventActivity.this, 0, Request.Method.GET, false).execute(url);

		}
		else
		{
			Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
			completeTask("", RESULT_PASTEVENT_DATA);

		}
	}

	/**
     * OnClick event for the back button, the search field and the clear button
     */
    @Override
	public void onClick(View view)
	{
		// The alpha animation is loaded on every click but played only on the back button.
		Animation animation = AnimationUtils.loadAnimation(PublicEventActivity.this, R.anim.alpha);

		switch (view.getId())
		{
		case R.id.eventdetail_backimageView:
			eventdetail_backimageView.startAnimation(animation);
			// Mirrors onBackPressed. In the else case onBackPressed already sets the slide
			// transition, and the line after this if sets it once more.
			if (fromWelcome) {
				MySharedPref.setString(this, "sport_id_creation", "");
				MySharedPref.setString(this, "destination_lat_long", "");
				MySharedPref.setBoolean(this, "destination_placed", false);
				Intent intent = new Intent(this, HomeActivity.class);
				startActivity(intent);
				finish();
			} else {
				onBackPressed();
			}
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
			break;

		// Clearing the search field also hides its clear button, which reappears only when the
		// field is tapped again.
		case R.id.img_publicevent_close:
			KeyBoardUtils.hideKeyboard(this);
			img_publicevent_close.setVisibility(View.GONE);
			etSearch.setText("");
			break;

		case R.id.etSearch:
			img_publicevent_close.setVisibility(View.VISIBLE);

			break;
			
		default:
			break;
		}

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab)
	{
	}
	@Override
	public void onTabSelected(TabLayout.Tab tab)
	{
		// Any tab switch resets the search field and hides its clear button before the new
		// fragment replaces the container.
		etSearch.setText("");
        img_publicevent_close.setVisibility(View.GONE);
        int position = tab.getPosition();
        Fragment fragment = null;
        // Each case recolours the new title, then replaces publicevent_container with a new
        // fragment. If a case throws, the exception is printed and the method returns early,
        // skipping the keyboard hide at the end.
        switch (position)
        {
        case 0:
        	try{
        	fragment = new FavouriteFragment();
        	tabTitleViews.get(position).setTypeface(fontAwesomeTypeface);
        	tabTitleViews.get(position).setText(this.getResources().getString(R.string.icon_fill_star));
        	tabTitleViews.get(position).setTextColor(getResources().getColor(R.color.status_bar_color));
			// The favourites fragment is committed without arguments, since it receives no event
			// JSON.
			FavouriteFragment fv = new FavouriteFragment();
			fManager = getSupportFragmentManager();
			fTransaction = fManager.beginTransaction();
			fTransaction.replace(R.id.publicevent_container, fv);
			fTransaction.commitAllowingStateLoss();
			}catch(Exception e){e.printStackTrace(); return;}
                break;

        case 1:
        	try{
        	tabTitleViews.get(position).setTextColor(getResources().getColor(R.color.status_bar_color));
            fragment = new CurrentFragment();
        	// Reuses the body stored by completeTask, so switching tabs sends no new request.
        	fragmentArgs.putString("EVENTDATA", currentEventJson);
        	fragment.setArguments(fragmentArgs);
        	fManager = getSupportFragmentManager();
			fTransaction = fManager.beginTransaction();
			fTransaction.replace(R.id.publicevent_container, fragment);
			fTransaction.commitAllowingStateLoss();
        	}catch(Exception e){e.printStackTrace(); return;}

            break;

        case 2:
        	try{
        	tabTitleViews.get(position).setTextColor(getResources().getColor(R.color.status_bar_color));
            fragment = new UpcomingFragment();
        	fragmentArgs.putString("EVENTDATA", upcomingEventJson);
        	fragment.setArguments(fragmentArgs);
        	fManager = getSupportFragmentManager();
			fTransaction = fManager.beginTransaction();
			fTransaction.replace(R.id.publicevent_container, fragment);
			fTransaction.commitAllowingStateLoss();
        	}catch(Exception e){e.printStackTrace(); return;}

            break;

        case 3:
        	try{
        	tabTitleViews.get(position).setTextColor(getResources().getColor(R.color.status_bar_color));
            fragment = new PastFragment();
        	fragmentArgs.putString("EVENTDATA", pastEventJson);
        	fragment.setArguments(fragmentArgs);
        	fManager = getSupportFragmentManager();
			fTransaction = fManager.beginTransaction();
			fTransaction.replace(R.id.publicevent_container, fragment);
			fTransaction.commitAllowingStateLoss();
        	}catch(Exception e){e.printStackTrace(); return;}

            break;

        default:
                return;
        }
        // Failures from hiding the keyboard are printed and otherwise ignored, since the fragment
        // has already been committed.
        try
        {
			com.lanlenor.eventmapwizard.ws.Utils.hideSoftKeyboard(this);
		}
        catch (Exception e)
        {
        	e.printStackTrace();
		}

	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab)
	{
		// Restores the unselected look: a grey title and, for tab 0, the star glyph and its font
		// again.
		int position = tab.getPosition();
		if (position == 0) {
			tabTitleViews.get(position).setTypeface(fontAwesomeTypeface);
			tabTitleViews.get(position).setText(this.getResources().getString(R.string.icon_fill_star));
		}
	    tabTitleViews.get(position).setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
	}
	@Override
	public void completeTask(String result, int requestCode)
	{
		String url;
		// Built on each call with the API date format, so date fields in the three bodies parse
		// the same way.
		Gson gson = new GsonBuilder().setDateFormat
                (Utils.apiDateFormate).setPrettyPrinting()
                .create();
		switch(requestCode)
		{
		// Step 1 stores the current-event body and, if its list is non-empty, marks tab 1 as the
		// tab to open.
		case 0:
			try
			{   currentEventJson = result;
				// An empty body or a missing dataObject ends in a caught NullPointerException, and
				// malformed JSON ends in a caught JsonParseException. In either case tabStatus
				// keeps its value and the chain continues.
				CurrentEvent_MainObjectBean eventMainObjectBean = gson.fromJson(result, CurrentEvent_MainObjectBean.class);
				if (eventMainObjectBean.dataObject.getData().size() > 0) {
					tabStatus = RESULT_CURRENTEVENT_DATA + 1;
				}
			}
			catch(NullPointerException | JsonParseException exception )
			{
			}
			// If the connection check fails here, the chain stops, and the past step runs at once
			// with no past data so the listener is registered and a tab is selected.
			if(connectionDetector.isConnectingToInternet())
			{
				url = Config.upcoming_event_url + "?page=1&length=25";
				new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), PublicEventActivity.this, headers, PublicEventActivity.this, RESULT_UPCOMIGEVENT_DATA, Request.Method.GET, false).execute(url);
			}
			else
			{
				Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				completeTask("", RESULT_PASTEVENT_DATA);

			}
			break;

		// Step 2 picks upcoming only if current did not win, so the earliest non-empty list keeps
		// priority. For example, with current empty and three upcoming entries, tabStatus becomes
		// 2.
		case 1:
			try
			{
					upcomingEventJson = result;
					CurrentEvent_MainObjectBean eventMainObjectBean = gson.fromJson(result, CurrentEvent_MainObjectBean.class);
					if (eventMainObjectBean.dataObject.getData().size() > 0) {
						if (tabStatus == RESULT_CURRENTEVENT_DATA + 1) {
							tabStatus = RESULT_CURRENTEVENT_DATA + 1;
						} else {
							tabStatus = RESULT_UPCOMIGEVENT_DATA + 1;
						}

					}

			}
			catch(NullPointerException | JsonParseException exception )
			{
			}
			if(connectionDetector.isConnectingToInternet())
			{
				url= Config.past_event_url + "?page=1&length=25";
				new AsyncVolleyRequest(this.getResources().getString(R.string.please_wait), PublicEventActivity.this, headers, PublicEventActivity.this, RESULT_PASTEVENT_DATA, Request.Method.GET, false).execute(url);
			}
			else
			{
				Toast.makeText(this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
				completeTask("", RESULT_PASTEVENT_DATA);
			}

			break;

		// Step 3 is always the last: it stores the past body, settles tabStatus, then picks the
		// tab and fragment. Priority runs current, upcoming, past, so with all three lists
		// non-empty tabStatus stays 1.
		case 2:
			try
			{
				pastEventJson = result;
				CurrentEvent_MainObjectBean eventMainObjectBean = gson.fromJson(result,CurrentEvent_MainObjectBean.class);
				if (eventMainObjectBean.dataObject.getData().size() > 0) {
					if (tabStatus == RESULT_CURRENTEVENT_DATA + 1) {
						tabStatus = RESULT_CURRENTEVENT_DATA + 1;
					}
					else if (tabStatus == RESULT_UPCOMIGEVENT_DATA + 1) {
						tabStatus = RESULT_UPCOMIGEVENT_DATA + 1;
					} else {
						tabStatus = RESULT_PASTEVENT_DATA + 1;
					}

				}
			}
			catch(NullPointerException | JsonParseException exception )
			{
			}
			// The listener is added only now, so select() below runs onTabSelected for the chosen
			// tab; the code after that commits another replacement with a fragment of the same
			// type.
			tablayout_publicevent.addOnTabSelectedListener(this);
			Fragment fragment = null;
			if (tabStatus == RESULT_CURRENTEVENT_DATA + 1) {
				tablayout_publicevent.getTabAt(RESULT_CURRENTEVENT_DATA+1).select();
				tabTitleViews.get(RESULT_CURRENTEVENT_DATA+1).setTextColor(getResources().getColor(R.color.status_bar_color));
				fragment = new CurrentFragment();
				fragmentArgs.putString("EVENTDATA", currentEventJson);
			} else if (tabStatus == RESULT_UPCOMIGEVENT_DATA + 1) {
				tablayout_publicevent.getTabAt(RESULT_UPCOMIGEVENT_DATA+1).select();
				tabTitleViews.get(RESULT_UPCOMIGEVENT_DATA + 1).setTextColor(getResources().getColor(R.color.status_bar_color));
				fragment = new UpcomingFragment();
				fragmentArgs.putString("EVENTDATA", upcomingEventJson);
			} else if (tabStatus == RESULT_PASTEVENT_DATA + 1){
				tablayout_publicevent.getTabAt(RESULT_PASTEVENT_DATA+1).select();
				tabTitleViews.get(RESULT_PASTEVENT_DATA + 1).setTextColor(getResources().getColor(R.color.status_bar_color));
				fragment = new PastFragment();
				fragmentArgs.putString("EVENTDATA", pastEventJson);
			} else {
				// Reached when no list had entries or every parse failed, leaving tabStatus at 0.
				// The past tab then opens by default with its possibly empty body.
				tablayout_publicevent.getTabAt(RESULT_PASTEVENT_DATA+1).select();
				tabTitleViews.get(RESULT_PASTEVENT_DATA + 1).setTextColor(getResources().getColor(R.color.status_bar_color));
				fragment = new PastFragment();
				fragmentArgs.putString("EVENTDATA", pastEventJson);
			}

			// Every branch above assigns fragment, so it is never null here.
			fragment.setArguments(fragmentArgs);
			fManager = getSupportFragmentManager();
			fTransaction = fManager.beginTransaction();
			fTransaction.replace(R.id.publicevent_container, fragment);
			fTransaction.commitAllowingStateLoss();
			// Opens the map for the stored default event at most once: the static flag is set
			// before launching, so later runs of this step skip the launch while the flag stays
			// true.
			if (prefManager.getDefaultEventId().length() > 0 && !(Utils.defaultEventFlag)) {
				Utils.defaultEventFlag = true;
				Intent mapIntent = new Intent(this, ViewEventMapActivity.class);
				mapIntent.putExtra("EVENT_ID", prefManager.getDefaultEventId());
				startActivity(mapIntent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// When opened from the welcome flow, clears the creation preferences and starts
		// HomeActivity in place of this screen; otherwise it falls back to normal back handling.
		if (fromWelcome) {
			MySharedPref.setString(this, "sport_id_creation", "");
			MySharedPref.setString(this, "destination_lat_long", "");
			MySharedPref.setBoolean(this, "destination_placed", false);
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
		// Applies the slide transition on both paths.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
	}
}
