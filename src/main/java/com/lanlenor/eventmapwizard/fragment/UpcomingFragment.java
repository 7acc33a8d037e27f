/*
 * Shows upcoming events as a list grouped under start-date headers, with paging, pull-to-refresh
 * and a text search. The first page arrives as a JSON string in the fragment arguments and goes
 * through parseEvent. Later pages and refreshes are fetched with AsyncVolleyRequest and come back
 * through completeTask, which picks its branch by the request flag. Each path appends to or
 * replaces eventList, sorts it, flattens it into listItems through displaySectionData and sets a
 * new CurrentEventAdapter over listItems. Tapping an event logs an analytics event and opens
 * ViewEventMapActivity with the event's id, location, name and formatted dates.
 */
package com.lanlenor.eventmapwizard.fragment;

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

public class UpcomingFragment extends Fragment implements View.OnClickListener, CompleteTaskListner1, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in onCreate and read through getPreference when a tapped event is logged with the
     * user's name.
     */
    private PrefManager preference;
    private ImageView img_publicevent_close;

    public UpcomingFragment() {
        // Required empty public constructor
    }

    public CurrentEventAdapter adapter;
    public String nextPageUrl;
    public ArrayList<CurrentEventData> eventList;
    public ConnectionDetector connectionDetector;
    public String pageNumber;
    public EditText etSearch;
    public Context context;
    public View rootView;
    /**
     * Flag handed to AsyncVolleyRequest for load-more and returned to completeTask, where it
     * selects the branch that appends the new page to the events already held.
     */
    public final int RESULT_PAGE_WISE_DATA = 0;
    /**
     * Flag for pull-to-refresh; in completeTask it selects the branch that clears the held events
     * and resets paging before adding the response.
     */
    public final int RESULT_SWIFE_REFRESH = 1;
    private Button btnUpcoming_LoadMore;
    /**
     * Passed unchanged with every request; nothing in this class adds entries to it.
     */
    public List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
    /**
     * Rows the adapter shows: ListSection headers interleaved with copies of the events, rebuilt
     * from scratch by each displaySectionData call.
     */
    public List<ListData> listItems = new ArrayList<ListData>();
    /**
     * Page last requested: 1 stands for the page supplied in the arguments, load-more raises it
     * and refresh sets it back to 1.
     */
    public int page = 1;
    public String eventData = "";
    private ListView listview_upcoming;
    private RelativeLayout msgUpcomingLayout;
    private SwipeRefreshLayout swifeRefresh_upcoming;
    /**
     * Formats the start and end dates sent to the map activity as two-digit month and day and a
     * four-digit year; the fixed US locale keeps the output independent of the device language.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    public String startDateString = null;
    public String endDateString = null;
    public Date startDate = null;
    public Date endDate = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity serves as context for requests, toasts, the footer inflater and the
        // connection check, so initUI depends on this being set first.
        context = getActivity();
        preference = new PrefManager(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_upcoming, container, false);
        // Must run before parseEvent, which uses the list view, the load-more button and the
        // eventList that initUI creates.
        initUI();
        Bundle bundle = getArguments();
        // The arguments are expected to carry the first page's JSON under this key.
        eventData = bundle.getString("EVENTDATA");
        parseEvent(eventData);
        listview_upcoming.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Positions map to rows of listItems, the list the adapter was built on.
                    CurrentEventData item = (CurrentEventData)parent.getItemAtPosition(position);
                    try {
                        // A date that cannot be formatted is only printed; the navigation below
                        // still runs.
                        startDate = item.getStartdate();
                        startDateString = dateFormat.format(startDate);

                        endDate = item.getEnddate();
                        endDateString = dateFormat.format(endDate);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                    try {
                        Bundle bundle = new Bundle();
                        // TextUtils.isEmpty covers both null and empty names, so either one is
                        // logged as the guest user string.
                        String name = getPreference(UpcomingFragment.this).getUserName();
                        if (TextUtils.isEmpty(name)) {
                            name = getResources().getString(R.string.guest_user);
                        }
                        bundle.putString(getResources().getString(R.string.username_event), name);
                        bundle.putString(getResources().getString(R.string.eventname_event), item.getEventname());
                        MyApplication.setLogEvent(getResources().getString(R.string.event_list_upcoming), bundle);

                        Bundle args = new Bundle();
                        args.putString("EVENT_ID", item.getEventid());
                        args.putString("Location", item.location);
                        args.putString("StartDate", startDateString);
                        args.putString("EndDate", endDateString);
                        args.putString("EventName", item.getEventname());
                        Intent intent = new Intent(context, ViewEventMapActivity.class);
                        intent.putExtras(args);
                        startActivity(intent);
                        // Replaces the default transition with a slide; it has to follow
                        // startActivity to apply to this launch.
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    }
                    catch (NullPointerException e){

                    }
                }catch (NullPointerException e){

                }

            }
        });

        //Text Change
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try{
                    // Every change refilters the current adapter with the whole search text; an
                    // exception here is printed and the text change still goes through.
                    adapter.filter(s.toString());
                }catch (Exception e){e.printStackTrace();}

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves any other action to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    img_publicevent_close.setVisibility(View.GONE);
                    // Hides the soft keyboard through the search field's window token.
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });


        return rootView;
    }

    /**
     * Static accessor used from the anonymous click listener to read this fragment's preferences.
     */
    public static PrefManager getPreference(UpcomingFragment upcomingFragment) {
        return upcomingFragment.preference;
    }

    public void initUI() {
        connectionDetector = new ConnectionDetector(context);
        msgUpcomingLayout = (RelativeLayout) rootView.findViewById(R.id.msgUpcomingLayout);
        // The search field and its close icon are looked up in the host activity's layout, not in
        // this fragment's view, so this fragment only attaches listeners to them.
        etSearch = (EditText) getActivity().findViewById(R.id.etSearch);
        img_publicevent_close = (ImageView)getActivity().findViewById(R.id.img_publicevent_close);

        listview_upcoming = (ListView) rootView.findViewById(R.id.listview_upcoming);
        listview_upcoming.setTextFilterEnabled(true);
        LayoutInflater inflaterFooter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer holds the load-more button; it is added here, before any adapter is set on
        // the list.
        View footerView = inflaterFooter.inflate(R.layout.footer, null, false);
        listview_upcoming.addFooterView(footerView);
        btnUpcoming_LoadMore = (Button) footerView.findViewById(R.id.btnLoadMore);

        swifeRefresh_upcoming = (SwipeRefreshLayout) rootView.findViewById(R.id.swifeRefresh_upcoming);
        // Swipe gestures arrive at onRefresh.
        swifeRefresh_upcoming.setOnRefreshListener(this);
        swifeRefresh_upcoming.setColorSchemeColors(getResources().getColor(R.color.status_bar_color),
                getResources().getColor(R.color.status_bar_color),
                getResources().getColor(R.color.status_bar_color),
                getResources().getColor(R.color.light_grey_color));


        // Both clicks are handled in onClick, which tells them apart by view id.
        btnUpcoming_LoadMore.setOnClickListener(this);
        img_publicevent_close.setOnClickListener(this);
        // Starts empty for each new view, so parseEvent fills it only with the first page.
        eventList = new ArrayList<CurrentEventData>();
        List<CurrentEventData > pagerList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnLoadMore:
                // Example: after the first page, page goes from 1 to 2 and the request asks for
                // "?page=2&length=25"; nextPageUrl is not used to build the address.
                this.page += 1;
                pageNumber = String.valueOf(page);
                String upcoming_url = Config.upcoming_event_url + "?page=" + pageNumber + "&length=25";
                // The response comes back in completeTask with RESULT_PAGE_WISE_DATA, which
                // appends instead of replacing.
                new AsyncVolleyRequest(context.getResources().getString(R.string.load_more), context, params, this, RESULT_PAGE_WISE_DATA, Request.Method.GET, false).execute(upcoming_url);
                break;

            case R.id.img_publicevent_close:

                // Setting the text to empty also fires onTextChanged, which refilters the old
                // adapter before it is replaced below.
                KeyBoardUtils.hideKeyboard(getActivity());
                img_publicevent_close.setVisibility(View.GONE);
                if (context != null)
                    etSearch.setText("");

                // Re-sorts and rebuilds the sections from all held events only when there are any.
                if (eventList.size() > 0) {
                    Utils.sortDataUpcomingEvent(eventList);
                    displaySectionData(eventList);
                    adapter = new CurrentEventAdapter(context, listItems);
                    listview_upcoming.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }
                break;
        }
    }

    @Override
    public void completeTask(String data, int flag) {
        // Stops the refresh spinner whichever request finished.
        swifeRefresh_upcoming.setRefreshing(false);
        // Dates in the JSON are parsed with Utils.apiDateFormate; a date in another format raises
        // a JsonParseException, caught below.
        GsonBuilder gsonbuilder = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting();
        Gson gson = gsonbuilder.create();

        switch (flag) {
            case RESULT_PAGE_WISE_DATA:
                try {
                    CurrentEvent_MainObjectBean currentEvent_mainObjectBean = gson.fromJson(data, CurrentEvent_MainObjectBean.class);
                    // Only whether the next-page URL is null matters: null, as on the last page,
                    // hides load-more.
                    nextPageUrl = currentEvent_mainObjectBean.getDataObject().getNext_page_url();
                    if (nextPageUrl != null) {
                        btnUpcoming_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnUpcoming_LoadMore.setVisibility(View.GONE);
                    }
                    // Each server item is copied field by field into a new CurrentEventData and
                    // added to eventList, so pages pile up across load-more calls.
                    for (int i = 0; i < currentEvent_mainObjectBean.getDataObject().getData().size(); i++) {
                        CurrentEventData currentEventData = new CurrentEventData();
                        currentEventData.setCity(currentEvent_mainObjectBean.getDataObject().getData().get(i).getCity());
                        currentEventData.setEventname(currentEvent_mainObjectBean.getDataObject().getData().get(i).getEventname());
                        currentEventData.setFavorite(currentEvent_mainObjectBean.getDataObject().getData().get(i).getFavorite());
                        currentEventData.setEnddate(currentEvent_mainObjectBean.getDataObject().getData().get(i).getEnddate());
                        currentEventData.setEventImage(currentEvent_mainObjectBean.getDataObject().getData().get(i).getEventImage());
                        currentEventData.setEventid(currentEvent_mainObjectBean.getDataObject().getData().get(i).getEventid());
                        currentEventData.setLocation(currentEvent_mainObjectBean.getDataObject().getData().get(i).getLocation());
                        currentEventData.setStartdate(currentEvent_mainObjectBean.getDataObject().getData().get(i).getStartdate());
                        currentEventData.setState(currentEvent_mainObjectBean.getDataObject().getData().get(i).getState());
                        eventList.add(currentEventData);
                    }
                } catch (NullPointerException | JsonParseException ne) {

                }
                // The whole held list, old pages and new, is sorted and turned into sections
                // again, then shown through a new adapter.
                Utils.sortDataUpcomingEvent(eventList);
                displaySectionData(eventList);
                adapter = new CurrentEventAdapter(context, listItems);
                listview_upcoming.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;

            case RESULT_SWIFE_REFRESH:
                try {
                    swifeRefresh_upcoming.setRefreshing(false);
                    eventList.clear();
                    adapter.clear();
                    // Resets paging so the next load-more asks for page 2.
                    page = 1;
                    CurrentEvent_MainObjectBean currentEvent_mainObjectBean1 = gson.fromJson(data, CurrentEvent_MainObjectBean.class);
                    nextPageUrl = currentEvent_mainObjectBean1.getDataObject().getNext_page_url();
                    if (nextPageUrl != null) {
                        btnUpcoming_LoadMore.setVisibility(View.VISIBLE);
                    } else
                        btnUpcoming_LoadMore.setVisibility(View.GONE);
                    for (int i = 0; i < currentEvent_mainObjectBean1.getDataObject().getData().size(); i++) {
                        CurrentEventData currentEventData = new CurrentEventData();
                        currentEventData.setCity(currentEvent_mainObjectBean1.getDataObject().getData().get(i).getCity());
                        currentEventData.setEventname(currentEvent_mainObjectBean1.getDataObject().getData().get(i).getEventname());
                        currentEventData.setFavorite(currentEvent_mainObjectBean1.getDataObject().getData().get(i).getFavorite());
                        currentEventData.setEnddate(currentEvent_mainObjectBean1.getDataObject().getData().get(i).getEnddate());
                        currentEventData.setEventImage(currentEvent_mainObjectBean1.getDataObject().getData().get(i).getEventImage());
                        currentEventData.setEventid(currentEvent_mainObjectBean1.getDataObject().getData().get(i).getEventid());
                        currentEventData.setLocation(currentEvent_mainObjectBean1.getDataObject().getData().get(i).getLocation());
                        currentEventData.setStartdate(currentEvent_mainObjectBean1.getDataObject().getData().get(i).getStartdate());
                        currentEventData.setState(currentEvent_mainObjectBean1.getDataObject().getData().get(i).getState());
                        eventList.add(currentEventData);
                    }
                } catch (NullPointerException | JsonParseException ne) {

                }
                // The empty message appears when the refreshed result holds no events and is
                // hidden otherwise; the page-wise branch leaves it as it is.
                msgUpcomingLayout.setVisibility(eventList.isEmpty() ? View.VISIBLE : View.GONE);
                Utils.sortDataUpcomingEvent(eventList);
                displaySectionData(eventList);
                adapter = new CurrentEventAdapter(context, listItems);
                listview_upcoming.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Flattens the events into listItems, adding a ListSection header before the first event of
     * each new start-date key and a copy of every event after it. A header is added only on a
     * key's first occurrence, so events sharing a date fall under one header only when adjacent in
     * mainList. Example: start dates A, A, B give header A, event 1, event 2, header B, event 3;
     * A, B, A gives header A, event 1, header B, event 2, event 3.
     */
    public void displaySectionData(ArrayList<CurrentEventData> mainList){
        listItems.clear();
        ArrayList<String> dataList = new ArrayList<>();

        for (int i = 0; i < mainList.size(); i++){
            CurrentEventData data = null;
            // The key is the Date's toString text, which includes the time of day, so two events
            // on one day at different times get separate headers; a null date gives the key
            // "null".
            String date = String.valueOf(mainList.get(i).getStartdate());

            // Keys seen so far are kept in dataList and found by a linear search.
            if (!dataList.contains(date)){
                dataList.add(date);

                // Now add value in object
                data = new CurrentEventData();
                data.setCity(mainList.get(i).getCity());
                data.setEventname(mainList.get(i).getEventname());
                data.setFavorite(mainList.get(i).getFavorite());
                data.setEnddate(mainList.get(i).getEnddate());
                data.setEventImage(mainList.get(i).getEventImage());
                data.setEventid(mainList.get(i).getEventid());
                data.setLocation(mainList.get(i).getLocation());
                data.setStartdate(mainList.get(i).getStartdate());
                data.setState(mainList.get(i).getState());

                // The header goes in before the event row added after this branch.
                ListSection listSection = new ListSection();
                listSection.setTitle(date);
                listItems.add(listSection);
            }
            else {
                // Now add value in object
                data = new CurrentEventData();
                data.setCity(mainList.get(i).getCity());
                data.setEventname(mainList.get(i).getEventname());
                data.setFavorite(mainList.get(i).getFavorite());
                data.setEnddate(mainList.get(i).getEnddate());
                data.setEventImage(mainList.get(i).getEventImage());
                data.setEventid(mainList.get(i).getEventid());
                data.setLocation(mainList.get(i).getLocation());
                data.setStartdate(mainList.get(i).getStartdate());
                data.setState(mainList.get(i).getState());
            }
            listItems.add(data);
        }
    }

    @Override
    public void onRefresh() {
        // Offline, the list is left untouched; only a toast appears and the spinner is stopped.
        if (connectionDetector.isConnectingToInternet()) {
            swifeRefresh_upcoming.setRefreshing(true);
            // Events are cleared before the response arrives; completeTask clears them again in
            // the refresh branch.
            eventList.clear();
            page = 1;
            pageNumber = String.valueOf(page);
            String current_event_url = Config.upcoming_event_url + "?page=" + pageNumber + "&length=25";
            new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, params, this, RESULT_SWIFE_REFRESH, Request.Method.GET, false).execute(current_event_url);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            swifeRefresh_upcoming.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is reported through two separate tracking calls.
        MyApplication.getInstance().trackScreenView("Fragment UpcomingEvent");
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.eventlist_upcoming_screen), "UpcomingFragment");
    }

    /**
     * Handles the first page passed in the arguments, with the same parsing and copying as the
     * page-wise branch of completeTask, but it also shows the empty message when that page has no
     * events.
     */
    public void parseEvent(String data) {
        GsonBuilder gsonbuilder = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting();
        Gson gson = gsonbuilder.create();
        try {
            CurrentEvent_MainObjectBean currentEvent_mainObjectBean = gson.fromJson(data, CurrentEvent_MainObjectBean.class);
            nextPageUrl = currentEvent_mainObjectBean.getDataObject().getNext_page_url();
            if (nextPageUrl != null) {
                btnUpcoming_LoadMore.setVisibility(View.VISIBLE);
            } else {
                btnUpcoming_LoadMore.setVisibility(View.GONE);
            }
            // An empty first page shows the empty message and leaves eventList empty.
            if (currentEvent_mainObjectBean.getDataObject().getData().size() > 0) {
                for (int i = 0; i < currentEvent_mainObjectBean.getDataObject().getData().size(); i++) {
                    CurrentEventData currentEventData = new CurrentEventData();
                    currentEventData.setCity(currentEvent_mainObjectBean.getDataObject().getData().get(i).getCity());
                    currentEventData.setEventname(currentEvent_mainObjectBean.getDataObject().getData().get(i).getEventname());
                    currentEventData.setFavorite(currentEvent_mainObjectBean.getDataObject().getData().get(i).getFavorite());
                    currentEventData.setEnddate(currentEvent_mainObjectBean.getDataObject().getData().get(i).getEnddate());
                    currentEventData.setEventImage(currentEvent_mainObjectBean.getDataObject().getData().get(i).getEventImage());
                    currentEventData.setEventid(currentEvent_mainObjectBean.getDataObject().getData().get(i).getEventid());
                    currentEventData.setLocation(currentEvent_mainObjectBean.getDataObject().getData().get(i).getLocation());
                    currentEventData.setStartdate(currentEvent_mainObjectBean.getDataObject().getData().get(i).getStartdate());
                    currentEventData.setState(currentEvent_mainObjectBean.getDataObject().getData().get(i).getState());
                    eventList.add(currentEventData);
                }

            } else {
                msgUpcomingLayout.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException | JsonParseException ne) {

        }
        // The sort, sectioning and adapter setup run even after a failure, so the list view always
        // gets an adapter.
        Utils.sortDataUpcomingEvent(eventList);
        displaySectionData(eventList);
        adapter = new CurrentEventAdapter(context, listItems);
        listview_upcoming.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
