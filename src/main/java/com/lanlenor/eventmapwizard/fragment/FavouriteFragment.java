/*
 * Shows the user's favourite events in a list grouped under start-date headers, fetched one page
 * at a time from a remote endpoint. onCreateView builds the views through initUI and, when the
 * stored activity type is 1, posts the first page request. completeTask receives every response,
 * tagged with one of three request codes. It parses the response with Gson, fills the shared
 * events list, sorts it and rebuilds listItems through displaySectionData before installing a
 * fresh adapter. The footer Load More button, swipe-to-refresh and the activity's search box and
 * close icon all act on that same events list, which initUI creates and must therefore run before
 * any handler.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as the click listener, the AsyncVolleyRequest completion callback and the
 * swipe-refresh listener, so every network result and user action comes back into this one
 * instance.
 */
public class FavouriteFragment extends Fragment implements View.OnClickListener, CompleteTaskListner1, SwipeRefreshLayout.OnRefreshListener {
    public View rootView;
    public Context context;
    public EditText searchEditText;
    public ConnectionDetector connectionDetector;
    private RelativeLayout msgFavouriteLayout;
    private ListView listview_favourite;
    private SwipeRefreshLayout swifeRefresh_favourite;
    /**
     * Request codes passed to AsyncVolleyRequest and switched on in completeTask: 0 means first
     * load, 1 means next page, 2 means pull-to-refresh.
     */
    public final int RESULT_GET_ALLDATA = 0, RESULT_PAGE_WISE_DATA = 1, RESULT_SWIFE_REFRESH = 2;
    private Button btnFavourite_LoadMore;
    /**
     * Holds every event received so far across pages; it is the single source that
     * displaySectionData turns into list rows.
     */
    public ArrayList<CurrentEventData> events;
    /**
     * Flattened rows of headers and events given to the adapter; displaySectionData clears and
     * refills this same instance each time.
     */
    public List<ListData> listItems = new ArrayList<>();
    public CurrentEventAdapter eventAdapter;
    /**
     * nextPageUrl is only tested against null to decide whether the Load More footer is shown;
     * currentPage is pageNumber as a string for the request body.
     */
    public String nextPageUrl, currentPage;
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * One-based page counter: reset to 1 on first load and refresh, raised by Load More, and
     * lowered again if a page response fails to parse.
     */
    public int pageNumber = 1;
    /**
     * Formats the clicked event's start and end dates as month/day/four-digit year, with
     * zero-padded month and day, before they go into the intent extras.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Kept as fields so the item-click listener can assign them; they hold the values of the most
     * recently clicked event.
     */
    public String formattedStartDate = null, formattedEndDate = null;
    public Date startDate = null, endDate = null;
    public PrefManager prefManager;
    private ImageView img_publicevent_close;

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public FavouriteFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Context is taken from the hosting activity here, so it is set before onCreateView and
        // initUI use it.
        context = getActivity();
        prefManager = new PrefManager(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favourite, container, false);
        initUI();
        // Only a stored activity type of 1 triggers a load; any other value shows the message
        // layout and leaves the list empty.
        if (prefManager.getEventDetailMapActivityType() == 1) {
            msgFavouriteLayout.setVisibility(View.GONE);
            if (connectionDetector.isConnectingToInternet()) {
                pageNumber = 1;
                currentPage = String.valueOf(pageNumber);
                // Request body: user token, page number and a page length of 25.
                requestParams.add(new Pair<>("token", prefManager.getToken()));
                requestParams.add(new Pair<>("currentpage", currentPage));
                requestParams.add(new Pair<>("length", "25"));
                // Passing this fragment with RESULT_GET_ALLDATA routes the response to the
                // first-load branch of completeTask.
                AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, requestParams, FavouriteFragment.this, RESULT_GET_ALLDATA, Request.Method.POST, false);
                asyncVolleyRequest.execute(Config.favourite_event_url);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else {
            msgFavouriteLayout.setVisibility(View.VISIBLE);
        }
        // Tapping a row logs an analytics event and opens ViewEventMapActivity for that event.
        listview_favourite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listview, View view, int position, long postion_long) {
                CurrentEventData contact;
                try {
                    // A NullPointerException while fetching the row's object ends the click
                    // silently.
                    contact = (CurrentEventData) listview.getItemAtPosition(position);
                } catch (NullPointerException ne) {
                    return;
                }
                // If formatting throws, the exception is only printed and the code below still
                // runs with whatever the date fields hold.
                try {
                    startDate = contact.startdate;
                    formattedStartDate = dateFormat.format(startDate);
                    endDate = contact.enddate;
                    formattedEndDate = dateFormat.format(endDate);

                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (NullPointerException ne) {
                        return;
                    }

                }
                try {

                    // Logs the event name with the stored user name, or the guest-user string when
                    // that name is empty.
                    Bundle params = new Bundle();
                    String name = prefManager.getUserName();
                    if (TextUtils.isEmpty(name)) {
                        name = getResources().getString(R.string.guest_user);
                    }
                    params.putString(getResources().getString(R.string.username_event), name);
                    params.putString(getResources().getString(R.string.eventname_event), contact.getEventname());
                    MyApplication.setLogEvent(getResources().getString(R.string.event_list_favourite), params);
                    Bundle bundle = new Bundle();
                    // The extras carry the event id, location, both formatted dates and the event
                    // name under these keys.
                    bundle.putString("EVENT_ID", contact.getEventid());
                    bundle.putString("Location", contact.location);
                    bundle.putString("StartDate", formattedStartDate);
                    bundle.putString("EndDate", formattedEndDate);
                    bundle.putString("EventName", contact.getEventname());
                    Intent start_viewEvent = new Intent(context, ViewEventMapActivity.class);
                    start_viewEvent.putExtras(bundle);
                    FavouriteFragment.this.startActivity(start_viewEvent);
                    // Called right after startActivity so the slide animations apply to this
                    // transition.
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (NullPointerException ne) {
                    return;
                }
            }
        });
        // The search box belongs to the activity; each text change filters the current adapter,
        // and any exception, such as no adapter yet, is only printed.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    eventAdapter.filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The keyboard's search action hides the close icon and the soft keyboard and returns true
        // to consume the action; any other action is left to the default handling.
        searchEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    img_publicevent_close.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void completeTask(String response, int onRquestCompleteValue) {
        // The refresh spinner is stopped first, whichever request finished.
        swifeRefresh_favourite.setRefreshing(false);
        CurrentEvent_MainObjectBean currentEvent_mainObjectBean;
        CurrentEventData currentEventData;
        // Gson is given the API date pattern so start and end dates deserialize straight into Date
        // fields.
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();

        switch (onRquestCompleteValue) {
            case RESULT_GET_ALLDATA:
                try {
                    currentEvent_mainObjectBean = gson.fromJson(response, CurrentEvent_MainObjectBean.class);
                    // A null next-page URL means this is the last page, so the footer button is
                    // hidden.
                    nextPageUrl = currentEvent_mainObjectBean.dataObject.getNext_page_url();
                    if (nextPageUrl != null) {
                        btnFavourite_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnFavourite_LoadMore.setVisibility(View.GONE);
                    }
                    // An empty first page shows the no-favourites message instead of rows.
                    if (currentEvent_mainObjectBean.dataObject.getData().size() > 0) {
                        for (int i = 0; i < currentEvent_mainObjectBean.dataObject.getData().size(); i++) {
                            // Each parsed item is copied field by field into a new
                            // CurrentEventData and appended to events.
                            currentEventData = new CurrentEventData();
                            currentEventData.setCity(currentEvent_mainObjectBean.dataObject.getData().get(i).getCity());
                            currentEventData.setEventname(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventname());
                            currentEventData.setFavorite(currentEvent_mainObjectBean.dataObject.getData().get(i).getFavorite());
                            currentEventData.setEnddate(currentEvent_mainObjectBean.dataObject.getData().get(i).getEnddate());
                            currentEventData.setEventImage(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventImage());
                            currentEventData.setEventid(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventid());
                            currentEventData.setLocation(currentEvent_mainObjectBean.dataObject.getData().get(i).getLocation());
                            currentEventData.setStartdate(currentEvent_mainObjectBean.dataObject.getData().get(i).getStartdate());
                            currentEventData.setState(currentEvent_mainObjectBean.dataObject.getData().get(i).getState());
                            events.add(currentEventData);
                        }
                    } else {
                        msgFavouriteLayout.setVisibility(View.VISIBLE);
                    }
                } catch (NullPointerException | JsonParseException ex) {
                    ex.printStackTrace();
                }
                // Sorting must come before displaySectionData: it adds a header only the first
                // time a date appears, so events sharing a start date must be adjacent to sit
                // under their one header.
                Utils.sortData(events);
                displaySectionData(events);
                // A new adapter over listItems is created and set each time rather than reusing
                // the old one.
                eventAdapter = new CurrentEventAdapter(context, listItems);
                listview_favourite.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                break;

            // Appends the next page to the events already loaded.
            case RESULT_PAGE_WISE_DATA:
                try {
                    currentEvent_mainObjectBean = gson.fromJson(response, CurrentEvent_MainObjectBean.class);
                    nextPageUrl = currentEvent_mainObjectBean.dataObject.getNext_page_url();
                    if (nextPageUrl != null) {
                        btnFavourite_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnFavourite_LoadMore.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < currentEvent_mainObjectBean.dataObject.getData().size(); i++) {
                        currentEventData = new CurrentEventData();
                        currentEventData.setCity(currentEvent_mainObjectBean.dataObject.getData().get(i).getCity());
                        currentEventData.setEventname(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventname());
                        currentEventData.setFavorite(currentEvent_mainObjectBean.dataObject.getData().get(i).getFavorite());
                        currentEventData.setEnddate(currentEvent_mainObjectBean.dataObject.getData().get(i).getEnddate());
                        currentEventData.setEventImage(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventImage());
                        currentEventData.setEventid(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventid());
                        currentEventData.setLocation(currentEvent_mainObjectBean.dataObject.getData().get(i).getLocation());
                        currentEventData.setStartdate(currentEvent_mainObjectBean.dataObject.getData().get(i).getStartdate());
                        currentEventData.setState(currentEvent_mainObjectBean.dataObject.getData().get(i).getState());
                        events.add(currentEventData);
                    }
                } catch (NullPointerException | JsonParseException ex) {
                    // Rolls the counter back so the next Load More asks for the same page again:
                    // pageNumber 3 fails, drops to 2, and the next click requests 3 once more.
                    pageNumber -= 1;
                }
                Utils.sortData(events);
                displaySectionData(events);
                eventAdapter = new CurrentEventAdapter(context, listItems);
                listview_favourite.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                break;

            // Refresh replaces everything: events and the adapter are cleared and paging restarts
            // at 1 before the new first page is parsed.
            case RESULT_SWIFE_REFRESH:
                try {
                    swifeRefresh_favourite.setRefreshing(false);
                    events.clear();
                    if (eventAdapter != null) {
                        eventAdapter.clear();
                    }
                    pageNumber = 1;
                    currentEvent_mainObjectBean = gson.fromJson(response, CurrentEvent_MainObjectBean.class);
                    nextPageUrl = currentEvent_mainObjectBean.dataObject.getNext_page_url();
                    if (nextPageUrl != null) {
                        btnFavourite_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnFavourite_LoadMore.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < currentEvent_mainObjectBean.dataObject.getData().size(); i++) {
                        currentEventData = new CurrentEventData();
                        currentEventData.setCity(currentEvent_mainObjectBean.dataObject.getData().get(i).getCity());
                        currentEventData.setEventname(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventname());
                        currentEventData.setFavorite(currentEvent_mainObjectBean.dataObject.getData().get(i).getFavorite());
                        currentEventData.setEnddate(currentEvent_mainObjectBean.dataObject.getData().get(i).getEnddate());
                        currentEventData.setEventImage(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventImage());
                        currentEventData.setEventid(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventid());
                        currentEventData.setLocation(currentEvent_mainObjectBean.dataObject.getData().get(i).getLocation());
                        currentEventData.setStartdate(currentEvent_mainObjectBean.dataObject.getData().get(i).getStartdate());
                        currentEventData.setState(currentEvent_mainObjectBean.dataObject.getData().get(i).getState());
                        events.add(currentEventData);
                    }
                } catch (NullPointerException | JsonParseException ex) {

                }
                Utils.sortData(events);
                displaySectionData(events);
                eventAdapter = new CurrentEventAdapter(context, listItems);
                listview_favourite.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Builds listItems from events, inserting a ListSection header before the first event of each
     * distinct start date and copying every event into a new object. For events A and B on one
     * date and C on another, the result is header, A, B, header, C.
     */
    public void displaySectionData(ArrayList<CurrentEventData> events) {
        listItems.clear();
        // Date keys already given a header; contains scans this list linearly for each event.
        ArrayList<String> listStartDate = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            // The key is the full Date string, which includes the time of day, so two events on
            // the same day at different times get separate headers.
            final String listDate = String.valueOf(events.get(i).getStartdate());
            CurrentEventData currentEvent;
            if (!listStartDate.contains(listDate)) {
                listStartDate.add(listDate);
                currentEvent = new CurrentEventData();
                currentEvent.setCity(events.get(i).getCity());
                currentEvent.setEventname(events.get(i).getEventname());
                currentEvent.setFavorite(events.get(i).getFavorite());
                currentEvent.setEnddate(events.get(i).getEnddate());
                currentEvent.setEventImage(events.get(i).getEventImage());
                currentEvent.setEventid(events.get(i).getEventid());
                currentEvent.setLocation(events.get(i).getLocation());
                currentEvent.setStartdate(events.get(i).getStartdate());
                currentEvent.setState(events.get(i).getState());

                // First event of a new start date gets a section header
                ListSection listSection = new ListSection();
                listSection.setTitle(currentEvent.getStartdate().toString());
                listItems.add(listSection);

            } else {

                // Repeated dates get no header, only the copied event.
                currentEvent = new CurrentEventData();
                currentEvent.setCity(events.get(i).getCity());
                currentEvent.setEventname(events.get(i).getEventname());
                currentEvent.setFavorite(events.get(i).getFavorite());
                currentEvent.setEnddate(events.get(i).getEnddate());
                currentEvent.setEventImage(events.get(i).getEventImage());
                currentEvent.setEventid(events.get(i).getEventid());
                currentEvent.setLocation(events.get(i).getLocation());
                currentEvent.setStartdate(events.get(i).getStartdate());
                currentEvent.setState(events.get(i).getState());

            }
            // The event row follows its header if one was just added, so every event appears
            // exactly once in listItems.
            listItems.add(currentEvent);
        }
    }

    /**
     * Looks up the views and wires the listeners; the search box and close icon come from the
     * activity's layout rather than rootView, so the hosting activity must contain them.
     */
    public void initUI() {
        connectionDetector = new ConnectionDetector(context);
        prefManager = new PrefManager(context);

        msgFavouriteLayout = (RelativeLayout) rootView.findViewById(R.id.msgFavouriteLayout);
        searchEditText = (EditText) getActivity().findViewById(R.id.etSearch);
        img_publicevent_close = (ImageView) getActivity().findViewById(R.id.img_publicevent_close);
        listview_favourite = (ListView) rootView.findViewById(R.id.listview_favourite);
        listview_favourite.setTextFilterEnabled(true);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the footer is added here, before any adapter is set on the
        // list.
        @SuppressLint("InflateParams") View loadmoreView = inflater.inflate(R.layout.footer, null, false);
        listview_favourite.addFooterView(loadmoreView);
        btnFavourite_LoadMore = (Button) loadmoreView.findViewById(R.id.btnLoadMore);
        swifeRefresh_favourite = (SwipeRefreshLayout) rootView.findViewById(R.id.swifeRefresh_favourite);
        swifeRefresh_favourite.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colours.
        swifeRefresh_favourite.setColorSchemeColors(getResources().getColor(R.color.status_bar_color), getResources().getColor(R.color.status_bar_color), getResources().getColor(R.color.status_bar_color), getResources().getColor(R.color.light_grey_color));

        btnFavourite_LoadMore.setOnClickListener(this);
        img_publicevent_close.setOnClickListener(this);
        // events is created anew on each view creation, so data never carries over from an earlier
        // view.
        events = new ArrayList<>();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLoadMore:
                // Moves to the next page before building the request; after the first load,
                // pageNumber 1 becomes 2 and currentpage is sent as "2".
                pageNumber++;
                currentPage = String.valueOf(pageNumber);
                requestParams.add(new Pair<>("token", prefManager.getToken()));
                requestParams.add(new Pair<>("currentpage", currentPage));
                requestParams.add(new Pair<>("length", "25"));
                // RESULT_PAGE_WISE_DATA routes this response to the append branch of completeTask.
                AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(context.getResources().getString(R.string.load_more), context, requestParams, this, RESULT_PAGE_WISE_DATA, Request.Method.POST, false);
                asyncVolleyRequest.execute(Config.favourite_event_url);

                break;
            case R.id.img_publicevent_close:
                KeyBoardUtils.hideKeyboard(getActivity());
                img_publicevent_close.setVisibility(View.GONE);
                // Clearing the text fires the text watcher with an empty string, which resets the
                // adapter's filter.
                String source = "";
                if (context != null) {
                    searchEditText.setText(source);
                }
                // Rebuilds the full, unfiltered list from events whenever any are loaded.
                if (events.size() > 0) {
                    Utils.sortData(events);
                    displaySectionData(events);
                    eventAdapter = new CurrentEventAdapter(context, listItems);
                    listview_favourite.setAdapter(eventAdapter);
                    eventAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Starts the spinner and clears events before requesting page 1 with the refresh code;
        // completeTask clears them again before parsing.
        if (connectionDetector.isConnectingToInternet()) {
            swifeRefresh_favourite.setRefreshing(true);
            events.clear();
            pageNumber = 1;
            currentPage = String.valueOf(pageNumber);
            requestParams.add(new Pair<>("token", prefManager.getToken()));
            requestParams.add(new Pair<>("currentpage", currentPage));
            requestParams.add(new Pair<>("length", "25"));
            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, requestParams, this, RESULT_SWIFE_REFRESH, Request.Method.POST, false);
            asyncVolleyRequest.execute(Config.favourite_event_url);

        } else {
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            // When offline the spinner is stopped at once, since no request will arrive to stop
            // it.
            swifeRefresh_favourite.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen views are reported on every resume, both to the app's tracker and as a named
        // screen.
        MyApplication.getInstance().trackScreenView("Fragment FavouriteEvent");
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.evetlist_favourite_screen), "FavouriteFragment");
    }
}
