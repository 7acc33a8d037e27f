/*
 * Shows the user's favourite league events, fetched page by page from one remote endpoint, with a
 * date header before each new start date. onCreateView builds the views through initUI and posts
 * the first page request. Pull-to-refresh and the load-more footer button post further requests to
 * the same URL, each tagged with a task code. Every response comes back to completeTask, which
 * parses the JSON with Gson, fills eventList, sorts it with Utils.sortData, rebuilds displayList
 * through displaySectionData and installs a new adapter. The search box and its clear icon belong
 * to the host activity: typing filters the adapter, and the clear icon rebuilds the unfiltered
 * list.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

/**
 * A fragment listing the favourite league events, grouped by start date.
 */
public class LeagueFavouriteFragment extends Fragment implements View.OnClickListener, CompleteTaskListner1, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Task codes handed to AsyncVolleyRequest and returned as completeTask's task argument, so its
     * switch can tell a first load, a next page and a refresh apart.
     */
    public final int RESULT_GET_ALLDATA = 0;
    public final int RESULT_PAGE_WISE_DATA = 1;
    public final int RESULT_SWIFE_REFRESH = 2;

    public View fragmentView;
    public Context appContext;
    public PrefManager prefManager;
    public ConnectionDetector connectionDetector;
    public CurrentEventAdapter eventAdapter;
    public EditText searchEditText;
    /**
     * Rows the adapter shows, in order: a ListSection header before the first event of each start
     * date, then the event rows that follow it. displaySectionData rebuilds it from eventList.
     */
    public List<ListData> displayList = new ArrayList<>();

    /*Favourite events loaded so far*/
    public ArrayList<CurrentEventData> eventList;
    /**
     * Form fields posted with every request; each request path adds token, eventmethod,
     * currentpage and length pairs here before handing the list to AsyncVolleyRequest.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * One-based page index. Load-more increments it, a refresh resets it to 1, and a page response
     * that fails to parse steps it back by one.
     */
    public int pageNumber = 1;
    private Button btnFavourite_LoadMore;
    private ListView listview_favourite;
    private SwipeRefreshLayout swifeRefresh_favourite;
    private RelativeLayout msgFavouriteLayout;
    public String currentPage;
    /**
     * Set from every response; null hides the load-more button and any other value shows it.
     */
    public String nextPageUrl;
    private ImageView img_publicevent_close;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity context is cached here, before onCreateView runs, because initUI and every
        // request, toast and adapter use it.
        appContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = layoutInflater.inflate(R.layout.fragment_favourite, container, false);
        // initUI must run before the request below, because it creates connectionDetector,
        // prefManager and eventList, which the request and completeTask rely on.
        initUI();
        if (connectionDetector.isConnectingToInternet()) {

            // The first load always asks for page 1 with 25 rows per page.
            pageNumber = 1;
            currentPage = String.valueOf(pageNumber);
            requestParams.add(new Pair<>("token", prefManager.getToken()));
            requestParams.add(new Pair<>("eventmethod", "league"));
            requestParams.add(new Pair<>("currentpage", currentPage));
            requestParams.add(new Pair<>("length", "25"));


            // This fragment is the listener, so the response arrives in completeTask with task
            // RESULT_GET_ALLDATA; the please-wait string is the progress text.
            AsyncVolleyRequest volley = new AsyncVolleyRequest(appContext.getResources().getString(R.string.please_wait), appContext, requestParams, this, RESULT_GET_ALLDATA, Request.Method.POST, false);
            volley.execute(Config.favourite_event_url);
        } else {
            Toast.makeText(appContext, appContext.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        listview_favourite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // The tapped row is cast to CurrentEventData, and its event id is passed to
                    // ViewEventMapActivity under the EVENT_ID key. A null row, such as the footer
                    // added without data, throws a NullPointerException inside this try, which the
                    // catch absorbs, so nothing opens.
                    CurrentEventData currentEventData = (CurrentEventData) adapterView.getItemAtPosition(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("EVENT_ID", currentEventData.getEventid());
                    Intent intent = new Intent(appContext, ViewEventMapActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Replaces the default transition with the slide-in and slide-out animations
                    // for the newly opened screen.
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (NullPointerException npe) {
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
                    // When user changed the Text
                    eventAdapter.filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        return fragmentView;
    }

    @Override
    public void completeTask(String result, int task) {

        // The spinner is stopped for every task code, not only refresh, so no finished load leaves
        // it running.
        swifeRefresh_favourite.setRefreshing(false);

        String data = result;

        // Dates in the JSON are parsed with the API date pattern held in Utils; pretty printing
        // affects only output, not this parsing.
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        CurrentEvent_MainObjectBean currentEvent_mainObjectBean;

        switch (task) {
            case RESULT_GET_ALLDATA:

                try {
                    currentEvent_mainObjectBean = gson.fromJson(data, CurrentEvent_MainObjectBean.class);
                    // The presence of a next-page URL decides whether the footer button stays
                    // visible after this page.
                    nextPageUrl = currentEvent_mainObjectBean.dataObject.getNext_page_url();
                    if (nextPageUrl != null) {
                        btnFavourite_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnFavourite_LoadMore.setVisibility(View.GONE);
                    }

                    // An empty first page shows the no-favourites message. An empty adapter is
                    // still installed below.
                    if (currentEvent_mainObjectBean.dataObject.getData().size() > 0) {

                        for (int i = 0; i < currentEvent_mainObjectBean.dataObject.getData().size(); i++) {

                            // Each parsed record is copied field by field into a new
                            // CurrentEventData before it is appended, so eventList holds only
                            // these nine fields.
                            CurrentEventData currentEventData = new CurrentEventData();
                            currentEventData.setCity(currentEvent_mainObjectBean.dataObject.getData().get(i).getCity());
                            currentEventData.setEventname(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventname());
                            currentEventData.setFavorite(currentEvent_mainObjectBean.dataObject.getData().get(i).getFavorite());
                            currentEventData.setEnddate(currentEvent_mainObjectBean.dataObject.getData().get(i).getEnddate());
                            currentEventData.setEventImage(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventImage());
                            currentEventData.setEventid(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventid());
                            currentEventData.setLocation(currentEvent_mainObjectBean.dataObject.getData().get(i).getLocation());
                            currentEventData.setStartdate(currentEvent_mainObjectBean.dataObject.getData().get(i).getStartdate());
                            currentEventData.setState(currentEvent_mainObjectBean.dataObject.getData().get(i).getState());
                            eventList.add(currentEventData);
                        }

                    } else {
                        msgFavouriteLayout.setVisibility(View.VISIBLE);
                    }

                } catch (NullPointerException | JsonParseException npe) {
                    npe.printStackTrace();
                }

                // This runs even after a failed parse, so the list is rebuilt from whatever
                // eventList already holds. Sorting before grouping keeps events that share a start
                // date next to each other under their one header.
                Utils.sortData(eventList);
                displaySectionData(eventList);
                // Each response builds a new adapter over displayList and sets it on the list
                // instead of updating the previous one.
                eventAdapter = new CurrentEventAdapter(appContext, displayList);
                listview_favourite.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();

                break;

            case RESULT_PAGE_WISE_DATA:
                try {
                    // A later page is appended to the events already in eventList. The whole list
                    // is then re-sorted and regrouped, so new rows can land between existing ones.
                    currentEvent_mainObjectBean = gson.fromJson(data, CurrentEvent_MainObjectBean.class);
                    nextPageUrl = currentEvent_mainObjectBean.dataObject.getNext_page_url();
                    if (nextPageUrl != null) {
                        btnFavourite_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnFavourite_LoadMore.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < currentEvent_mainObjectBean.dataObject.getData().size(); i++) {

                        CurrentEventData currentEventData = new CurrentEventData();

                        currentEventData.setCity(currentEvent_mainObjectBean.dataObject.getData().get(i).getCity());
                        currentEventData.setEventname(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventname());
                        currentEventData.setFavorite(currentEvent_mainObjectBean.dataObject.getData().get(i).getFavorite());
                        currentEventData.setEnddate(currentEvent_mainObjectBean.dataObject.getData().get(i).getEnddate());
                        currentEventData.setEventImage(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventImage());
                        currentEventData.setEventid(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventid());
                        currentEventData.setLocation(currentEvent_mainObjectBean.dataObject.getData().get(i).getLocation());
                        currentEventData.setStartdate(currentEvent_mainObjectBean.dataObject.getData().get(i).getStartdate());
                        currentEventData.setState(currentEvent_mainObjectBean.dataObject.getData().get(i).getState());
                        eventList.add(currentEventData);
                    }
                } catch (NullPointerException | JsonParseException npe) {
                    // When the page cannot be parsed, the counter steps back so the next load-more
                    // asks for the same page again. Rows appended before the failure stay in
                    // eventList.
                    pageNumber -= 1;
                }
                Utils.sortData(eventList);
                displaySectionData(eventList);
                eventAdapter = new CurrentEventAdapter(appContext, displayList);
                listview_favourite.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                break;

            case RESULT_SWIFE_REFRESH:
                try {
                    swifeRefresh_favourite.setRefreshing(false);
                    // A refresh drops the old rows and resets the page counter before parsing. If
                    // parsing then fails, the caught exception is ignored and an empty list is
                    // shown.
                    eventList.clear();
                    if (eventAdapter != null) {
                        eventAdapter.clear();
                    }
                    pageNumber = 1;
                    currentEvent_mainObjectBean = gson.fromJson(data, CurrentEvent_MainObjectBean.class);
                    nextPageUrl = currentEvent_mainObjectBean.dataObject.getNext_page_url();
                    if (nextPageUrl != null) {
                        btnFavourite_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnFavourite_LoadMore.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < currentEvent_mainObjectBean.dataObject.getData().size(); i++) {
                        CurrentEventData currentEventData = new CurrentEventData();

                        currentEventData.setCity(currentEvent_mainObjectBean.dataObject.getData().get(i).getCity());
                        currentEventData.setEventname(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventname());
                        currentEventData.setFavorite(currentEvent_mainObjectBean.dataObject.getData().get(i).getFavorite());
                        currentEventData.setEnddate(currentEvent_mainObjectBean.dataObject.getData().get(i).getEnddate());
                        currentEventData.setEventImage(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventImage());
                        currentEventData.setEventid(currentEvent_mainObjectBean.dataObject.getData().get(i).getEventid());
                        currentEventData.setLocation(currentEvent_mainObjectBean.dataObject.getData().get(i).getLocation());
                        currentEventData.setStartdate(currentEvent_mainObjectBean.dataObject.getData().get(i).getStartdate());
                        currentEventData.setState(currentEvent_mainObjectBean.dataObject.getData().get(i).getState());
                        eventList.add(currentEventData);
                    }

                } catch (NullPointerException | JsonParseException ignored) {
                }
                Utils.sortData(eventList);
                displaySectionData(eventList);
                eventAdapter = new CurrentEventAdapter(appContext, displayList);
                listview_favourite.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                break;

            default:
                break;

        }
    }

    /**
     * Flattens the events into displayList in their current order. When an event's start-date text
     * has not been seen yet, a ListSection titled with that date is added first; the event row
     * follows in both branches. For example, start dates A, A, B give five rows: header A, event,
     * event, header B, event.
     */
    public void displaySectionData(ArrayList<CurrentEventData> mListDate) {

        CurrentEventData currentEventData;
        ListSection dateSection;

        // Cleared and refilled in place, so the list object the adapter was built on stays the
        // same.
        displayList.clear();
        ArrayList<String> listDates = new ArrayList<>();
        for (int i = 0; i < mListDate.size(); i++) {

            // Grouping compares the printed text of each start date, so two events share a header
            // only if their dates print identically.
            String date = String.valueOf(mListDate.get(i).getStartdate());
            // A linear search over the dates seen so far; each date is added once, so it leads
            // only its first event.
            if (!listDates.contains(date)) {
                listDates.add(date);

                currentEventData = new CurrentEventData();

                currentEventData.setCity(mListDate.get(i).getCity());
                currentEventData.setEventname(mListDate.get(i).getEventname());
                currentEventData.setFavorite(mListDate.get(i).getFavorite());
                currentEventData.setEnddate(mListDate.get(i).getEnddate());
                currentEventData.setEventImage(mListDate.get(i).getEventImage());
                currentEventData.setEventid(mListDate.get(i).getEventid());
                currentEventData.setLocation(mListDate.get(i).getLocation());
                currentEventData.setStartdate(mListDate.get(i).getStartdate());
                currentEventData.setState(mListDate.get(i).getState());

                dateSection = new ListSection();
                dateSection.setTitle(currentEventData.getStartdate().toString());
                displayList.add(dateSection);
            } else {

                currentEventData = new CurrentEventData();
                currentEventData.setCity(mListDate.get(i).getCity());
                currentEventData.setEventname(mListDate.get(i).getEventname());
                currentEventData.setFavorite(mListDate.get(i).getFavorite());
                currentEventData.setEnddate(mListDate.get(i).getEnddate());
                currentEventData.setEventImage(mListDate.get(i).getEventImage());
                currentEventData.setEventid(mListDate.get(i).getEventid());
                currentEventData.setLocation(mListDate.get(i).getLocation());
                currentEventData.setStartdate(mListDate.get(i).getStartdate());
                currentEventData.setState(mListDate.get(i).getState());
            }
            displayList.add(currentEventData);
        }
    }

    /**
     * Looks up views in the fragment layout and, for the search box and clear icon, in the host
     * activity. It adds the load-more footer, routes refresh and click events to this fragment,
     * and creates an empty eventList.
     */
    public void initUI() {

        connectionDetector = new ConnectionDetector(appContext);
        prefManager = new PrefManager(appContext);
        msgFavouriteLayout = fragmentView.findViewById(R.id.msgFavouriteLayout);
        EditText searchText = getActivity().findViewById(R.id.etSearch);
        searchEditText = searchText;
        img_publicevent_close = getActivity().findViewById(R.id.img_publicevent_close);

        listview_favourite = fragmentView.findViewById(R.id.listview_favourite);

        listview_favourite.setTextFilterEnabled(true);

        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated without a parent and added before any adapter is set, which
        // ListView on older Android versions requires for footers.
        View footerView = inflater.inflate(R.layout.footer, null, false);
        listview_favourite.addFooterView(footerView);
        btnFavourite_LoadMore = footerView.findViewById(R.id.btnFavourite_LoadMore);

        swifeRefresh_favourite = fragmentView.findViewById(R.id.swifeRefresh_favourite);
        swifeRefresh_favourite.setOnRefreshListener(this);
        // The refresh spinner cycles through four colours: three copies of the status-bar colour,
        // then light grey.
        swifeRefresh_favourite.setColorSchemeColors(getResources().getColor(R.color.status_bar_color), getResources().getColor(R.color.status_bar_color), getResources().getColor(R.color.status_bar_color), getResources().getColor(R.color.light_grey_color));

        btnFavourite_LoadMore.setOnClickListener(this);
        img_publicevent_close.setOnClickListener(this);

        eventList = new ArrayList<>();
        ArrayList<CurrentEventData> display_eventList = new ArrayList<>();
    }

    @Override
    public void onRefresh() {

        if (connectionDetector.isConnectingToInternet()) {
            swifeRefresh_favourite.setRefreshing(true);
            eventList.clear();
            pageNumber = 1;
            currentPage = String.valueOf(pageNumber);
            requestParams.add(new Pair<>("token", prefManager.getToken()));
            requestParams.add(new Pair<>("eventmethod", "league"));
            requestParams.add(new Pair<>("currentpage", currentPage));
            requestParams.add(new Pair<>("length", "25"));

            AsyncVolleyRequest volley = new AsyncVolleyRequest(appContext.getResources().getString(R.string.please_wait), appContext, requestParams, this, RESULT_SWIFE_REFRESH, Request.Method.POST, false);
            volley.execute(Config.favourite_event_url);
        } else {
            Toast.makeText(appContext, appContext.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            swifeRefresh_favourite.setRefreshing(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFavourite_LoadMore:
                // The page number is advanced before the request is sent; completeTask steps it
                // back if the response cannot be parsed.
                pageNumber = pageNumber + 1;
                currentPage = String.valueOf(pageNumber);

                requestParams.add(new Pair<>("token", prefManager.getToken()));
                requestParams.add(new Pair<>("eventmethod", "league"));
                requestParams.add(new Pair<>("currentpage", currentPage));
                requestParams.add(new Pair<>("length", "25"));

                // Shows the load_more string as progress text, and the result comes back as
                // RESULT_PAGE_WISE_DATA.
                AsyncVolleyRequest volley = new AsyncVolleyRequest(appContext.getResources().getString(R.string.load_more), appContext, requestParams, this, RESULT_PAGE_WISE_DATA, Request.Method.POST, false);
                volley.execute(Config.favourite_event_url);
                break;

            case R.id.img_publicevent_close:

                // Clearing the search hides the keyboard and the clear icon, then empties the
                // search text.
                KeyBoardUtils.hideKeyboard(getActivity());

                img_publicevent_close.setVisibility(View.GONE);
                if (appContext != null) {
                    // Setting empty text fires the TextWatcher above, which filters the current
                    // adapter with an empty string.
                    searchEditText.setText("");
                }
                // The grouped list is rebuilt and a new adapter installed only when events exist;
                // with none, the current adapter stays.
                if (eventList.size() > 0) {
                    Utils.sortData(eventList);
                    displaySectionData(eventList);
                    eventAdapter = new CurrentEventAdapter(appContext, displayList);
                    listview_favourite.setAdapter(eventAdapter);
                    eventAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // set the screen name for Analytics
        MyApplication.getInstance().trackScreenView("Fragment League FavouriteEvent");
        // Reports this screen to analytics on every resume: first under a fixed name, then under a
        // resource string together with the fragment's class name.
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.eventlist_league_favourite_screen), "LeagueFavouriteFragment");
    }
}
