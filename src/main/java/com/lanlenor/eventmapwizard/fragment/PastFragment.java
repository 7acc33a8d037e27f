/*
 * Shows past events as a list grouped under start-date headers, with paging, pull-to-refresh, text
 * filtering and a tap that opens the event map. The first page comes as JSON in the fragment
 * arguments under "EVENTDATA" and goes through parseEvent. Later pages come from
 * AsyncVolleyRequest calls made in onClick and onRefresh, which report back through completeTask.
 * Every path copies server rows into eventData, then displaySectionData flattens them with headers
 * into listItems, and a new CurrentEventAdapter is built over that list. onCreate must set context
 * and preference first, and initUI must run before parseEvent, because parsing uses the views and
 * list that initUI creates.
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

public class PastFragment extends Fragment implements View.OnClickListener, CompleteTaskListner1, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request ids passed to AsyncVolleyRequest and handed back as requestId in completeTask.
     * RESULT_PAGE_WISE_DATA appends a page to the list; RESULT_SWIFE_REFRESH replaces the whole
     * list.
     */
    public final int RESULT_PAGE_WISE_DATA = 0;
    public final int RESULT_SWIFE_REFRESH = 1;
    public Context context;
    public ArrayList<CurrentEventData> eventData;
    /**
     * Nothing is ever added to this list, so every GET goes out with it empty; the page number and
     * page length travel in the URL instead.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * Mixed rows: ListSection headers and CurrentEventData events, in display order.
     * displaySectionData clears and refills this same list object, and each new adapter is built
     * over it.
     */
    public List<ListData> listItems = new ArrayList<>();
    public String pageNumber;
    /**
     * Only its null check is used, to show or hide Load More; the next request builds its own URL
     * from Config.past_event_url and pageIndex.
     */
    public String nextPageUrl;
    /**
     * Last page number requested. onClick adds one before each Load More, completeTask takes it
     * back on a failed page, and a refresh resets it to 1.
     */
    public int pageIndex = 1;
    public ConnectionDetector connectionDetector;
    public EditText searchField;
    public String eventDataJson = "";
    /**
     * Gives a two-digit month, a two-digit day and a four-digit year, separated by slashes, for
     * the StartDate and EndDate extras sent to the map screen.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * These four fields hold the dates of the most recently tapped item and stay null until the
     * first tap.
     */
    public String startDateText = null;
    public String endDateText = null;
    public Date selectedStartDate = null;
    public Date selectedEndDate = null;
    //Variables
    public View rootView;
    //Widgets
    private Button btnPast_LoadMore;
    private SwipeRefreshLayout swifeRefresh_past;
    private ListView listview_past;
    private PrefManager preference;
    private ImageView img_publicevent_close;
    private RelativeLayout msgPastLayout;
    //Adapters
    public CurrentEventAdapter adapter;

    @Override
    public void completeTask(String response, int requestId) {

        // The spinner is stopped first, so it ends for either request id and even when parsing
        // fails.
        swifeRefresh_past.setRefreshing(false);
        CurrentEvent_MainObjectBean mainObjectBean;
        // Uses the API's date pattern so date strings in the JSON parse into the Date fields;
        // pretty printing only changes Gson output, not parsing.
        final Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();

        switch (requestId) {

            case RESULT_PAGE_WISE_DATA:
                try {
                    mainObjectBean = gson.fromJson(response,
                            CurrentEvent_MainObjectBean.class);
                    // A response without a data object throws NullPointerException here, which the
                    // catch below handles.
                    nextPageUrl = mainObjectBean.dataObject.getNext_page_url();

                    if (nextPageUrl != null) {
                        btnPast_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnPast_LoadMore.setVisibility(View.GONE);
                    }

                    // Rows are appended, not replacing earlier ones, so eventData builds up every
                    // page loaded so far.
                    for (int i = 0; i < mainObjectBean.dataObject.getData().size(); i++) {
                        CurrentEventData current = new CurrentEventData();
                        current.setCity(mainObjectBean.dataObject.getData().get(i).getCity());
                        current.setEventname(mainObjectBean.dataObject.getData().get(i)
                                .getEventname());
                        current.setFavorite(mainObjectBean.dataObject.getData().get(i)
                                .getFavorite());
                        current.setEnddate(mainObjectBean.dataObject.getData().get(i).getEnddate());
                        current.setEventImage(mainObjectBean.dataObject.getData().get(i)
                                .getEventImage());
                        current.setEventid(mainObjectBean.dataObject.getData().get(i).getEventid());
                        current.setLocation(mainObjectBean.dataObject.getData().get(i)
                                .getLocation());
                        current.setStartdate(mainObjectBean.dataObject.getData().get(i)
                                .getStartdate());
                        current.setState(mainObjectBean.dataObject.getData().get(i).getState());
                        eventData.add(current);
                    }
                } catch (NullPointerException | JsonParseException ex) {
                    MyApplication.getInstance().trackException(ex);
                    // Gives back the page number onClick added, so the next Load More asks for the
                    // same page again. Example: pageIndex 2, the tap makes it 3, page 3 fails, it
                    // returns to 2, and the next tap requests page 3 again.
                    pageIndex -= 1;
                }
                // Sort and display event list
                Utils.sortData(eventData);
                displaySectionData(eventData);
                // A new adapter is built over the refilled listItems each time instead of updating
                // the old one.
                adapter = new CurrentEventAdapter(context, listItems);
                listview_past.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                break;
            case RESULT_SWIFE_REFRESH:
                try {
                    swifeRefresh_past.setRefreshing(false);
                    // Drops the old rows before parsing, so a refresh shows only page 1 and later
                    // pages need Load More again.
                    eventData.clear();
                    adapter.clear();
                    // Reset here as well as in onRefresh, so the next Load More asks for page 2.
                    pageIndex = 1;
                    mainObjectBean = gson.fromJson(response,
                            CurrentEvent_MainObjectBean.class);
                    nextPageUrl = mainObjectBean.dataObject.getNext_page_url();

                    if (nextPageUrl != null) {
                        btnPast_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnPast_LoadMore.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < mainObjectBean.dataObject.getData().size(); i++) {
                        CurrentEventData current = new CurrentEventData();
                        current.setCity(mainObjectBean.dataObject.getData().get(i).getCity());
                        current.setEventname(mainObjectBean.dataObject.getData().get(i)
                                .getEventname());
                        current.setFavorite(mainObjectBean.dataObject.getData().get(i)
                                .getFavorite());
                        current.setEnddate(mainObjectBean.dataObject.getData().get(i).getEnddate());
                        current.setEventImage(mainObjectBean.dataObject.getData().get(i)
                                .getEventImage());
                        current.setEventid(mainObjectBean.dataObject.getData().get(i).getEventid());
                        current.setLocation(mainObjectBean.dataObject.getData().get(i)
                                .getLocation());
                        current.setStartdate(mainObjectBean.dataObject.getData().get(i)
                                .getStartdate());
                        current.setState(mainObjectBean.dataObject.getData().get(i).getState());
                        eventData.add(current);
                    }
                } catch (NullPointerException | JsonParseException ex) {
                    // Missing data in the server response is ignored
                }
                // If parsing failed, eventData is still empty from the clear above, and the list
                // is rebuilt with no rows.
                Utils.sortData(eventData);
                displaySectionData(eventData);
                adapter = new CurrentEventAdapter(context, listItems);
                listview_past.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                break;

            default:
                break;
        }
    }

    /**
     * Turns a sorted event list into display rows: one header per distinct start value, then the
     * event. Equal start dates must be next to each other; otherwise a later event with the same
     * date falls under another date's header.
     */
    public void displaySectionData(ArrayList<CurrentEventData> eventData) {

        // Cleared first because every adapter built here refers to this same list.
        listItems.clear();

        // Adds a section header before the first event of each start date
        ArrayList<String> headerList = new ArrayList<>();
        for (int i = 0; i < eventData.size(); i++) {
            CurrentEventData currentEventData;
            // The key is the whole Date as text, time included, so two events on one day at
            // different times get separate headers.
            String dateTime = String.valueOf(eventData.get(i).getStartdate());
            // Example: events A and B with start d1 and C with start d2 give header d1, A, B,
            // header d2, C. That is five rows: the event count plus the number of distinct start
            // keys.
            if (!headerList.contains(dateTime)) {
                headerList.add(dateTime);
                currentEventData = new CurrentEventData();
                currentEventData.setCity(eventData.get(i).getCity());
                currentEventData.setEventname(eventData.get(i).getEventname());
                currentEventData.setFavorite(eventData.get(i).getFavorite());
                currentEventData.setEnddate(eventData.get(i).getEnddate());
                currentEventData.setEventImage(eventData.get(i).getEventImage());
                currentEventData.setEventid(eventData.get(i).getEventid());
                currentEventData.setLocation(eventData.get(i).getLocation());
                currentEventData.setStartdate(eventData.get(i).getStartdate());
                currentEventData.setState(eventData.get(i).getState());
                ListSection headerItem = new ListSection();
                // The header title is the Date's toString text, not the MM/dd/yyyy form used for
                // the extras.
                headerItem.setTitle(currentEventData.getStartdate().toString());
                listItems.add(headerItem);
            } else {
                currentEventData = new CurrentEventData();
                currentEventData.setCity(eventData.get(i).getCity());
                currentEventData.setEventname(eventData.get(i).getEventname());
                currentEventData.setFavorite(eventData.get(i).getFavorite());
                currentEventData.setEnddate(eventData.get(i).getEnddate());
                currentEventData.setEventImage(eventData.get(i).getEventImage());
                currentEventData.setEventid(eventData.get(i).getEventid());
                currentEventData.setLocation(eventData.get(i).getLocation());
                currentEventData.setStartdate(eventData.get(i).getStartdate());
                currentEventData.setState(eventData.get(i).getState());
            }
            // Each event is added exactly once, right after its header when it starts a new group.
            listItems.add(currentEventData);
        }
    }

    public void initUI() {

        // Initialize variables
        connectionDetector = new ConnectionDetector(context);
        msgPastLayout = (RelativeLayout) rootView.findViewById(R.id.msgPastLayout);
        // The search field and the close icon are looked up in the host activity's layout, not in
        // rootView, so the host must contain both ids.
        searchField = (EditText) getActivity().findViewById(R.id.etSearch);
        img_publicevent_close = (ImageView) getActivity().findViewById(R.id.img_publicevent_close);

        // Initialize widgets
        listview_past = (ListView) rootView.findViewById(R.id.listview_past);
        listview_past.setTextFilterEnabled(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer holds the Load More button and stays as the last row of the list.
        View footerView = inflater.inflate(R.layout.footer, null, false);
        // The footer is added before any adapter is set, which ListView requires on older platform
        // versions.
        listview_past.addFooterView(footerView);
        btnPast_LoadMore = (Button) footerView.findViewById(R.id.btnPast_LoadMore);
        swifeRefresh_past = (SwipeRefreshLayout) rootView.findViewById(R.id.swifeRefresh_past);
        swifeRefresh_past.setOnRefreshListener(this);
        // The spinner cycles through the status-bar colour three times, then light grey.
        swifeRefresh_past.setColorSchemeColors(getResources().getColor(R.color.status_bar_color),
                getResources().getColor(R.color.status_bar_color), getResources()
                        .getColor(R.color.status_bar_color), getResources().getColor(
                        R.color.light_grey_color));

        // Set listeners
        btnPast_LoadMore.setOnClickListener(this);
        img_publicevent_close.setOnClickListener(this);

        // Initialize objects
        eventData = new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        String url;
        switch (view.getId()) {
            case R.id.btnPast_LoadMore:
                // Pre-increment: with pageIndex 1 this asks for "2", giving a URL ending in
                // ?page=2&length=25.
                pageNumber = String.valueOf(++pageIndex);
                url = Config.past_event_url + "?page=" + pageNumber + "&length=25";
                new AsyncVolleyRequest(context.getResources().getString(R.string.load_more), context, requestParams, this, RESULT_PAGE_WISE_DATA, Request.Method.GET, false).execute(url);
                break;
            case R.id.img_publicevent_close:
                KeyBoardUtils.hideKeyboard(getActivity());
                img_publicevent_close.setVisibility(View.GONE);
                if (context != null) {
                    // Setting empty text fires the TextWatcher, which runs the adapter filter with
                    // an empty string.
                    searchField.setText("");
                }
                // Rebuilds a fresh, unfiltered adapter only when there are events, so an empty
                // list keeps its current adapter.
                if (eventData.size() > 0) {
                    Utils.sortData(eventData);
                    displaySectionData(eventData);
                    adapter = new CurrentEventAdapter(context, listItems);
                    listview_past.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize variables
        context = getActivity();
        preference = new PrefManager(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_past, container, false);
        initUI();
        // The arguments must exist. A missing "EVENTDATA" string makes Gson return null, and the
        // resulting NullPointerException is caught in parseEvent, so the list is left empty.
        eventDataJson = getArguments().getString("EVENTDATA");
        parseEvent(eventDataJson);


        listview_past.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                try {
                    // Header rows and the footer row are also positions in this list. A null item,
                    // as the footer gives, fails at its first getter.
                    final CurrentEventData obj_itemDetails = (CurrentEventData) parent
                            .getItemAtPosition(position);

                    try {
                        // Date failures are printed and do not stop the tap; the dates sent are
                        // whatever the formatted fields hold.
                        selectedStartDate = obj_itemDetails.getStartdate();
                        startDateText = dateFormat.format(selectedStartDate);
                        selectedEndDate = obj_itemDetails.getEnddate();
                        endDateText = dateFormat.format(selectedEndDate);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    try {
                        Bundle params = new Bundle();
                        String username;
                        username = preference.getUserName();
                        // An empty or null stored user name is logged as the guest label.
                        if (TextUtils.isEmpty(username)) {
                            username = getResources().getString(R.string.guest_user);
                        }
                        params.putString(getResources().getString(R.string.username_event), username);
                        params.putString(getResources().getString(R.string.eventname_event), obj_itemDetails.getEventname());
                        // An analytics event with the user name and event name is logged before
                        // the map screen opens.
                        MyApplication.setLogEvent(getResources().getString(R.string.event_list_past), params);

                        Bundle bundle = new Bundle();
                        // The map screen receives the event id, location, both formatted dates and
                        // the name as string extras.
                        bundle.putString("EVENT_ID", obj_itemDetails.getEventid());
                        bundle.putString("Location", obj_itemDetails.getLocation());
                        bundle.putString("StartDate", startDateText);
                        bundle.putString("EndDate", endDateText);
                        bundle.putString("EventName", obj_itemDetails.getEventname());

                        Intent intent = new Intent(context, ViewEventMapActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // The slide animation is set right after startActivity so it applies to
                        // this change of screen.
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } catch (NullPointerException e1) {
                        // Item without data: nothing is opened
                    }

                } catch (NullPointerException ne) {
                    // No item at this position
                }
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // When user changed the Text
                try {
                    // Filters the current adapter on every change. Errors, such as an adapter not
                    // yet built, are printed instead of thrown.
                    adapter.filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search key is consumed: the close icon and the keyboard are hidden and
                // true stops default handling. Any other action returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    img_publicevent_close.setVisibility(View.GONE);
                    InputMethodManager inputManager = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(
                            v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onRefresh() {
        String url;
        // Without a connection no request is sent; a toast is shown and the spinner is stopped,
        // leaving the list as it was.
        if (connectionDetector.isConnectingToInternet()) {
            swifeRefresh_past.setRefreshing(true);
            // eventData is emptied now, but listItems and the adapter keep showing the old rows
            // until completeTask rebuilds them.
            eventData.clear();
            pageIndex = 1;
            pageNumber = String.valueOf(1);
            url = Config.past_event_url + "?page=" + pageNumber + "&length=25";
            new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, requestParams, this, RESULT_SWIFE_REFRESH, Request.Method.GET, false).execute(url);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            swifeRefresh_past.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports the screen to both tracking calls.
        MyApplication.getInstance().trackScreenView("Fragment PastEvent");
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.eventlist_past_screen), "PastFragment");
    }

    /**
     * Parses the first page handed in through the arguments. It sets Load More visibility and
     * fills eventData, and after either success or a caught failure it builds the adapter.
     */
    public void parseEvent(String eventData1) {
        CurrentEvent_MainObjectBean mainObject;

        final Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();

        try {
            mainObject = gson.fromJson(eventData1, CurrentEvent_MainObjectBean.class);
            nextPageUrl = mainObject.dataObject.getNext_page_url();

            if (nextPageUrl != null) {
                btnPast_LoadMore.setVisibility(View.VISIBLE);
            } else {
                btnPast_LoadMore.setVisibility(View.GONE);
            }

            // An empty page shows the no-events message; nothing in this class hides it again.
            if (mainObject.dataObject.getData().size() > 0) {
                for (int i = 0; i < mainObject.dataObject.getData().size(); i++) {
                    CurrentEventData current = new CurrentEventData();
                    current.setCity(mainObject.dataObject.getData().get(i).getCity());
                    current.setEventname(mainObject.dataObject.getData().get(i).getEventname());
                    current.setFavorite(mainObject.dataObject.getData().get(i).getFavorite());
                    current.setEnddate(mainObject.dataObject.getData().get(i).getEnddate());
                    current.setEventImage(mainObject.dataObject.getData().get(i).getEventImage());
                    current.setEventid(mainObject.dataObject.getData().get(i).getEventid());
                    current.setLocation(mainObject.dataObject.getData().get(i).getLocation());
                    current.setStartdate(mainObject.dataObject.getData().get(i).getStartdate());
                    current.setState(mainObject.dataObject.getData().get(i).getState());
                    eventData.add(current);
                }
            } else {
                msgPastLayout.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException | JsonParseException ne) {
            // Missing event data is ignored
        }
        // Runs even after a parse failure, so the list always gets an adapter, which the search
        // watcher and the refresh path both call.
        Utils.sortData(eventData);

        displaySectionData(eventData);
        adapter = new CurrentEventAdapter(context, listItems);
        listview_past.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
