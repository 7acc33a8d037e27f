/*
 * Shows a paged list of upcoming league events, grouped under start-date headers, and opens an
 * event's map when a row is tapped. The first page comes as JSON in the fragment arguments and is
 * parsed by parseEvent; more pages come from network requests whose replies arrive in
 * completeTask, told apart by a result code. Each path adds to eventList, sorts it, rebuilds
 * sectionList through displaySectionData and sets a new adapter on the ListView. initUI must run
 * before any parsing because it creates eventList and finds the footer button and list view. The
 * search box and close icon belong to the host activity.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.ViewEventMapActivity;
import com.lanlenor.eventmapwizard.adapter.CurrentEventAdapter;
import com.lanlenor.eventmapwizard.bean.CurrentEventData;
import com.lanlenor.eventmapwizard.bean.CurrentEvent_MainObjectBean;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class LeagueUpcomingFragment extends Fragment implements View.OnClickListener,
        CompleteTaskListner1, SwipeRefreshLayout.OnRefreshListener {

    public View rootView;
    public Context context;
    public ConnectionDetector connectionDetector;
    public CurrentEventAdapter eventAdapter;
    private Button btnUpcoming_LoadMore;
    public String nextPageUrl,currentPage;
    public ArrayList<CurrentEventData> eventList;
    private RelativeLayout msgUpcomingLayout;
    public EditText searchEditText;
    private ImageView img_publicevent_close;
    /**
     * Result code passed with load-more requests, so completeTask appends the reply to the
     * existing list.
     */
    public final int RESULT_PAGE_WISE_DATA = 1;
    private SwipeRefreshLayout swifeRefresh_upcoming;
    private PrefManager preference;
    private ListView listview_upcoming;
    /**
     * Result code passed with pull-to-refresh requests, so completeTask replaces the list instead
     * of appending to it.
     */
    public final int RESULT_SWIFE_REFRESH = 2;
    /**
     * Shared and never filled here, so requests carry their parameters in the URL query instead.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    public List<ListData> sectionList = new ArrayList<>();
    /**
     * Last page loaded. Load-more adds one before the request, a failed reply takes it back, and
     * refresh sets it to 1.
     */
    public int pageNumber = 1;
    public String eventData="";

    /**
     * Static accessor for the preference store, used from the anonymous click listener in
     * onCreateView.
     */
    public static PrefManager getPreference(LeagueUpcomingFragment leagueUpcomingFragment) {
        return leagueUpcomingFragment.preference;
    }

    @Override
    public void completeTask(String result, int requestResult) {
        // Stops the refresh spinner for either result kind, including replies to load-more.
        swifeRefresh_upcoming.setRefreshing(false);
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        switch (requestResult) {
            case RESULT_PAGE_WISE_DATA:
                try {
                    // A null reply or a reply without dataObject or data throws
                    // NullPointerException here or in the loop. Malformed JSON throws
                    // JsonParseException. Both land in the catch below.
                    CurrentEvent_MainObjectBean mainObjectBean = gson.fromJson(result, CurrentEvent_MainObjectBean.class);
                    nextPageUrl = mainObjectBean.dataObject.getNext_page_url();
                    if (nextPageUrl != null) {
                        btnUpcoming_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnUpcoming_LoadMore.setVisibility(View.GONE);
                    }
                    // Copies each field into a new CurrentEventData and appends it, so earlier
                    // pages stay in eventList.
                    int i = 0;
                    while (i < mainObjectBean.dataObject.getData().size()) {
                        CurrentEventData eventData = new CurrentEventData();
                        eventData.setCity(mainObjectBean.dataObject.getData().get(i).getCity());
                        eventData.setEventname(mainObjectBean.dataObject.getData().get(i).getEventname());
                        eventData.setFavorite(mainObjectBean.dataObject.getData().get(i).getFavorite());
                        eventData.setEnddate(mainObjectBean.dataObject.getData().get(i).getEnddate());
                        eventData.setEventImage(mainObjectBean.dataObject.getData().get(i).getEventImage());
                        eventData.setEventid(mainObjectBean.dataObject.getData().get(i).getEventid());
                        eventData.setLocation(mainObjectBean.dataObject.getData().get(i).getLocation());
                        eventData.setStartdate(mainObjectBean.dataObject.getData().get(i).getStartdate());
                        eventData.setState(mainObjectBean.dataObject.getData().get(i).getState());
                        eventList.add(eventData);
                        i++;
                    }

                } catch (NullPointerException | JsonParseException ignored) {
                    // Rolls back the increment from onClick, so the next load-more asks for the
                    // same page again. Rows added before the failure stay in the list.
                    pageNumber -= 1;
                }

                // Runs even after a failure, so the list is redrawn from whatever eventList now
                // holds.
                Utils.sortDataUpcomingEvent(eventList);
                displaySectionData(eventList);
                eventAdapter = new CurrentEventAdapter(context, sectionList);
                listview_upcoming.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();

                break;
            case RESULT_SWIFE_REFRESH:
                swifeRefresh_upcoming.setRefreshing(false);
                try {
                    // Clears again on top of onRefresh, so the reply replaces the list even if
                    // rows were added while the request ran. eventAdapter is already set at this
                    // point because parseEvent ran in onCreateView.
                    eventList.clear();
                    eventAdapter.clear();
                    pageNumber = 1;
                    CurrentEvent_MainObjectBean mainObjectBean = gson.fromJson(result, CurrentEvent_MainObjectBean.class);
                    nextPageUrl = mainObjectBean.dataObject.getNext_page_url();
                    if (nextPageUrl != null) {
                        btnUpcoming_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnUpcoming_LoadMore.setVisibility(View.GONE);
                    }
                    int i = 0;
                    while (i < mainObjectBean.dataObject.getData().size()) {
                        CurrentEventData eventData = new CurrentEventData();
                        eventData.setCity(mainObjectBean.dataObject.getData().get(i).getCity());
                        eventData.setEventname(mainObjectBean.dataObject.getData().get(i).getEventname());
                        eventData.setFavorite(mainObjectBean.dataObject.getData().get(i).getFavorite());
                        eventData.setEnddate(mainObjectBean.dataObject.getData().get(i).getEnddate());
                        eventData.setEventImage(mainObjectBean.dataObject.getData().get(i).getEventImage());
                        eventData.setEventid(mainObjectBean.dataObject.getData().get(i).getEventid());
                        eventData.setLocation(mainObjectBean.dataObject.getData().get(i).getLocation());
                        eventData.setStartdate(mainObjectBean.dataObject.getData().get(i).getStartdate());
                        eventData.setState(mainObjectBean.dataObject.getData().get(i).getState());
                        eventList.add(eventData);
                        i++;
                    }
                } catch (NullPointerException | JsonParseException ignored) {
                }
                // Only the refresh path updates the empty message; load-more leaves it as it was.
                msgUpcomingLayout.setVisibility(eventList.isEmpty() ? View.VISIBLE : View.GONE);

                Utils.sortDataUpcomingEvent(eventList);
                displaySectionData(eventList);
                eventAdapter = new CurrentEventAdapter(context, sectionList);
                listview_upcoming.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                break;

        }
    }
    /**
     * Flattens the events into sectionList, putting a ListSection header before the first event
     * with each distinct start-date string. Example: dates A, A, B give [header A, A1, A2, header
     * B, B1]. A date seen earlier never gets a second header, so grouping relies on the list being
     * sorted first. Every row is a fresh copy, not the object in eventList.
     */
    public void displaySectionData(ArrayList<CurrentEventData> eventData) {

        // Cleared first because the adapter is rebuilt from sectionList on every call.
        sectionList.clear();
        ArrayList<String> date_wise_record = new ArrayList<>();
        // ArrayList.contains makes each date check a linear scan over the dates seen so far.
        for (int i = 0; i < eventData.size(); i++) {
            String current_Date = String.valueOf(eventData.get(i).getStartdate());
            CurrentEventData dynamicData = null;
            if (!date_wise_record.contains(current_Date)) {
                date_wise_record.add(current_Date);
                dynamicData = new CurrentEventData();
                dynamicData.setCity(eventData.get(i).getCity());
                dynamicData.setEventname(eventData.get(i).getEventname());
                dynamicData.setFavorite(eventData.get(i).getFavorite());
                dynamicData.setEnddate(eventData.get(i).getEnddate());
                dynamicData.setEventImage(eventData.get(i).getEventImage());
                dynamicData.setEventid(eventData.get(i).getEventid());
                dynamicData.setLocation(eventData.get(i).getLocation());
                dynamicData.setStartdate(eventData.get(i).getStartdate());
                dynamicData.setState(eventData.get(i).getState());

                ListSection dateData = new ListSection();
                dateData.setTitle(current_Date);
                sectionList.add(dateData);
            } else {
                dynamicData = new CurrentEventData();
                dynamicData.setCity(eventData.get(i).getCity());
                dynamicData.setEventname(eventData.get(i).getEventname());
                dynamicData.setFavorite(eventData.get(i).getFavorite());
                dynamicData.setEnddate(eventData.get(i).getEnddate());
                dynamicData.setEventImage(eventData.get(i).getEventImage());
                dynamicData.setEventid(eventData.get(i).getEventid());
                dynamicData.setLocation(eventData.get(i).getLocation());
                dynamicData.setStartdate(eventData.get(i).getStartdate());
                dynamicData.setState(eventData.get(i).getState());
            }
            sectionList.add(dynamicData);
        }
    }
    /**
     * Finds views and wires listeners. It must run after onCreate has set context and before
     * parseEvent.
     */
    public void initUI() {
        connectionDetector = new ConnectionDetector(context);
        msgUpcomingLayout = (RelativeLayout) rootView.findViewById(R.id.msgUpcomingLayout);
        // Looked up in the host activity, not the fragment view, so the activity layout must
        // contain these ids.
        searchEditText = (EditText) getActivity().findViewById(R.id.etSearch);
        img_publicevent_close = (ImageView) getActivity().findViewById(R.id.img_publicevent_close);
        listview_upcoming = (ListView) rootView.findViewById(R.id.listview_upcoming);
        listview_upcoming.setTextFilterEnabled(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footer = inflater.inflate(R.layout.footer, null, false);
        // Added before any adapter is set; parseEvent sets the first one later. The load-more
        // button sits inside this footer.
        listview_upcoming.addFooterView(footer);
        btnUpcoming_LoadMore = (Button) footer.findViewById(R.id.btnUpcoming_LoadMore);
        swifeRefresh_upcoming = (SwipeRefreshLayout) rootView.findViewById(R.id.swifeRefresh_upcoming);
        swifeRefresh_upcoming.setOnRefreshListener(this);
        swifeRefresh_upcoming.setColorSchemeColors(getResources().getColor(R.color.status_bar_color),
                getResources().getColor(R.color.status_bar_color),
                getResources().getColor(R.color.status_bar_color), getResources().getColor(R.color.light_grey_color));
        btnUpcoming_LoadMore.setOnClickListener(this);
        img_publicevent_close.setOnClickListener(this);
        // Created here rather than in onCreate, so every new view starts with an empty list.
        eventList = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        // Clicks on the footer button load the next page. Clicks on the close icon reset the
        // search.
        int id = view.getId();
        if (id != R.id.btnUpcoming_LoadMore) {
            if (id == R.id.img_publicevent_close) {
                KeyBoardUtils.hideKeyboard(getActivity());
                img_publicevent_close.setVisibility(View.GONE);
                if (context != null) {
                    // Clearing the text fires the TextWatcher, which filters the adapter with an
                    // empty string.
                    searchEditText.setText("");
                }
                // The adapter is rebuilt so the full, unfiltered list shows again.
                if (eventList.size() > 0) {
                    Utils.sortDataUpcomingEvent(eventList);
                    displaySectionData(eventList);
                    eventAdapter = new CurrentEventAdapter(context, sectionList);
                    listview_upcoming.setAdapter(eventAdapter);
                    eventAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Example: after the first page, pageNumber goes from 1 to 2, and the request asks for
            // page=2 with 25 rows per page.
            pageNumber+=1;
            currentPage=String.valueOf(pageNumber);
            String upcomingRegionUrl = Config.upcoming_event_url + "?eventmethod=league"+"&"+"page="+currentPage+"&"+"length=25";
            new AsyncVolleyRequest(context.getResources().getString(R.string.load_more), context, requestParams,
                    this, RESULT_PAGE_WISE_DATA, Request.Method.GET, false).execute(upcomingRegionUrl);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as context for the preference store, views and requests.
        context = getActivity();
        preference = new PrefManager(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_upcoming, container, false);
        initUI();
        // getArguments() must not be null here. A missing or unparsable EVENTDATA string ends in
        // the catch inside parseEvent, leaving an empty list.
        eventData = getArguments().getString("EVENTDATA");
        parseEvent(eventData);

        listview_upcoming.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A null item makes the later getter calls throw a NullPointerException. The
                    // catch swallows it, so nothing opens.
                    CurrentEventData currentEventData = (CurrentEventData) parent.getItemAtPosition(position);
                    //Get user information from preference
                    Bundle bundle = new Bundle();
                    // Falls back to the guest-user string when no user name is stored, so the
                    // analytics bundle always carries a name.
                    String userName = getPreference(LeagueUpcomingFragment.this).getUserName();
                    if (TextUtils.isEmpty(userName)) {
                        userName = getResources().getString(R.string.guest_user);
                    }
                    bundle.putString(getResources().getString(R.string.username_event), userName);
                    bundle.putString(getResources().getString(R.string.eventname_event), currentEventData.getEventname());

                    //Push events here
                    MyApplication.setLogEvent(getResources().getString(R.string.event_list_league_upcoming), bundle);
                    Bundle eventBundle = new Bundle();
                    // Only the event id goes to ViewEventMapActivity.
                    eventBundle.putString("EVENT_ID", currentEventData.getEventid());
                    Intent viewEvent = new Intent(context, ViewEventMapActivity.class);
                    viewEvent.putExtras(eventBundle);
                    startActivity(viewEvent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (NullPointerException ignored) {
                }
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // Filters the current adapter. Any exception is printed and ignored, so typing
                    // never crashes the screen.
                    eventAdapter.filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Without a connection, the list is left as it is and the spinner is stopped.
        if (connectionDetector.isConnectingToInternet()) {
            swifeRefresh_upcoming.setRefreshing(true);
            // Cleared before the request returns, so the old rows are gone once the adapter is
            // next rebuilt.
            eventList.clear();
            pageNumber=1;
            currentPage=String.valueOf(pageNumber);
            String upcomingRegionUrl = Config.upcoming_event_url + "?eventmethod=league"+"&"+"page="+currentPage+"&"+"length=25";
            new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, requestParams,
                    this, RESULT_SWIFE_REFRESH, Request.Method.GET, false).execute(upcomingRegionUrl);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            swifeRefresh_upcoming.setRefreshing(false);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Screen view tracking
        MyApplication.getInstance().trackScreenView("Fragment League UpcomingEvent");
        // Screen tracking runs on every resume, not only on first display.
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.eventlist_league_upcoming_screen), "LeagueUpcomingFragment");
    }

    /**
     * Parses the initial JSON page and builds the list the same way completeTask does. An empty
     * data array shows the empty message; a non-empty one leaves it as it is.
     */
    public void parseEvent(String result) {
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        try {
            CurrentEvent_MainObjectBean mainObjectBean = gson.fromJson(result, CurrentEvent_MainObjectBean.class);
            // A null next-page URL hides the load-more button, so a single page offers no way to
            // load more.
            nextPageUrl = mainObjectBean.dataObject.getNext_page_url();
            if (nextPageUrl != null) {
                btnUpcoming_LoadMore.setVisibility(View.VISIBLE);
            } else {
                btnUpcoming_LoadMore.setVisibility(View.GONE);
            }

            if (mainObjectBean.dataObject.getData().size() > 0) {
                int i = 0;
                while (i < mainObjectBean.dataObject.getData().size()) {
                    CurrentEventData eventData = new CurrentEventData();
                    eventData.setCity(mainObjectBean.dataObject.getData().get(i).getCity());
                    eventData.setEventname(mainObjectBean.dataObject.getData().get(i).getEventname());
                    eventData.setFavorite(mainObjectBean.dataObject.getData().get(i).getFavorite());
                    eventData.setEnddate(mainObjectBean.dataObject.getData().get(i).getEnddate());
                    eventData.setEventImage(mainObjectBean.dataObject.getData().get(i).getEventImage());
                    eventData.setEventid(mainObjectBean.dataObject.getData().get(i).getEventid());
                    eventData.setLocation(mainObjectBean.dataObject.getData().get(i).getLocation());
                    eventData.setStartdate(mainObjectBean.dataObject.getData().get(i).getStartdate());
                    eventData.setState(mainObjectBean.dataObject.getData().get(i).getState());
                    eventList.add(eventData);
                    i++;
                }
            } else {
                msgUpcomingLayout.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException | JsonParseException ignored) {
        }

        // Runs even when parsing failed, so an adapter is always set and the search TextWatcher
        // has something to filter.
        Utils.sortDataUpcomingEvent(eventList);
        displaySectionData(eventList);
        eventAdapter = new CurrentEventAdapter(context, sectionList);
        listview_upcoming.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();

    }
}
