/*
 * Shows past league events as a list grouped under start-date headers, seeded from a JSON string
 * passed in the fragment arguments and extended by paged network requests. parseEvent,
 * completeTask and the close-search handler each fill eventList, sort it with Utils.sortData,
 * flatten it into displayList with displaySectionData, and install a fresh CurrentEventAdapter.
 * The load-more footer button and swipe-to-refresh send GET requests through AsyncVolleyRequest,
 * which calls completeTask back with RESULT_PAGE_WISE_DATA or RESULT_SWIFE_REFRESH. pageIndex,
 * nextPageUrl, eventList and displayList are shared by all these paths, and initUI must run before
 * parseEvent because it creates the views and the list that parseEvent uses.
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

public class LeaguePastFragment extends Fragment implements View.OnClickListener, CompleteTaskListner1, SwipeRefreshLayout.OnRefreshListener {
    public Context context;
    public CurrentEventAdapter adapter;
    public ArrayList<CurrentEventData> eventList;
    ArrayList<CurrentEventData> filterArrayAttendees;
    private PrefManager preference;
    public View rootView;
    private ListView listview_past;
    public EditText searchField;
    private Button btnPast_LoadMore;
    private RelativeLayout msgPastLayout;
    private ImageView img_publicevent_close;
    private SwipeRefreshLayout swifeRefresh_past;
    /**
     * nextPageUrl is only tested for null to show or hide the load-more button; request URLs are
     * rebuilt from pageIndex instead.
     */
    public String pageNumber, nextPageUrl;
    /**
     * Request codes handed to AsyncVolleyRequest and matched in completeTask, so each response
     * knows whether to append a page or replace the whole list.
     */
    public final int RESULT_PAGE_WISE_DATA = 0, RESULT_SWIFE_REFRESH = 1;
    /**
     * Stays empty in this class; it is passed to every request as-is.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    public ConnectionDetector connectionDetector;
    /**
     * Flat list of ListSection headers and event rows that the adapter draws; the same instance is
     * cleared and refilled on every rebuild.
     */
    public List<ListData> displayList = new ArrayList<>();
    /**
     * Page number of the last page merged into eventList; load-more increments it before the
     * request, and a failed parse decrements it again.
     */
    public int pageIndex = 1;
    public String eventData = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here because initUI and the adapters need a Context, and onCreate runs before
        // onCreateView.
        context=getActivity();
        preference = new PrefManager(getActivity());
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_past, container, false);
        // Must come before parseEvent, which writes to btnPast_LoadMore, msgPastLayout and
        // listview_past and appends to the eventList created in initUI.
        initUI();
        Bundle args = getArguments();
        // Expected to hold a response with the same shape as a page response, since parseEvent
        // decodes it as CurrentEvent_MainObjectBean.
        eventData =  args.getString("EVENTDATA");
        parseEvent(eventData);
        listview_past.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    CurrentEventData data = (CurrentEventData) parent.getItemAtPosition(position);
                    Bundle params = new Bundle();
                    String username = preference.getUserName();
                    // Analytics gets the stored user name, or the guest label when none is saved.
                    if (TextUtils.isEmpty(username)) {
                        username = getResources().getString(R.string.guest_user);
                    }
                    params.putString(getResources().getString(R.string.username_event), username);
                    params.putString(getResources().getString(R.string.eventname_event), data.getEventname());
                    MyApplication.setLogEvent(getResources().getString(R.string.event_list_league_past),
                            params);
                    Bundle bundle = new Bundle();
                    // Only the event id is passed on to ViewEventMapActivity, which receives it
                    // under the key EVENT_ID.
                    bundle.putString("EVENT_ID", data.getEventid());
                    Intent intent = new Intent(context, ViewEventMapActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (NullPointerException n) {
                }
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                try {
                    // Reads the adapter field at call time, so filtering always targets whichever
                    // adapter the last rebuild installed.
                    adapter.filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return rootView;
    }

    public void initUI() {
        connectionDetector = new ConnectionDetector(context);
        msgPastLayout = rootView.findViewById(R.id.msgPastLayout);
        // The search box and its close icon are found in the activity's layout, not rootView, so
        // these listeners are attached to views the host activity owns.
        searchField = getActivity().findViewById(R.id.etSearch);
        img_publicevent_close = getActivity().findViewById(R.id.img_publicevent_close);
        listview_past = rootView.findViewById(R.id.listview_past);
        listview_past.setTextFilterEnabled(true);
        LayoutInflater inflaterSync = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added as the list footer; it carries the load-more
        // button.
        View footer = inflaterSync.inflate(R.layout.footer, null, false);
        // Added before any setAdapter call, which older ListView versions require for footers to
        // appear.
        listview_past.addFooterView(footer);
        btnPast_LoadMore = footer.findViewById(R.id.btnLoadMore);
        swifeRefresh_past = rootView.findViewById(R.id.swifeRefresh_past);
        swifeRefresh_past.setOnRefreshListener(this);
        swifeRefresh_past.setColorSchemeColors(getResources().getColor(R.color.status_bar_color),
                getResources().getColor(R.color.status_bar_color), getResources().getColor(R.color.status_bar_color), getResources().getColor(R.color.light_grey_color));
        btnPast_LoadMore.setOnClickListener(this);
        img_publicevent_close.setOnClickListener(this);
        // Created fresh on each view creation, so events from a previous view are not carried
        // over.
        eventList = new ArrayList<>();
        filterArrayAttendees = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnLoadMore:

                // Incremented before the request so the next page is fetched, e.g. pageIndex 1
                // becomes 2 and the URL ends with page=2&length=25.
                pageIndex = pageIndex + 1;
                pageNumber = String.valueOf(pageIndex);
                String url = Config.past_event_url + "?eventmethod=league&page=" + pageNumber + "&length=25";
                // The response comes back asynchronously in completeTask with
                // RESULT_PAGE_WISE_DATA.
                AsyncVolleyRequest request = new AsyncVolleyRequest(context.getResources().getString(R.string.load_more), context, requestParams, this, RESULT_PAGE_WISE_DATA, Request.Method.GET, false);
                request.execute(url);

                break;
            case R.id.img_publicevent_close:
                KeyBoardUtils.hideKeyboard(getActivity());
                img_publicevent_close.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged, which calls adapter.filter with an empty
                // string.
                if (context != null)
                    searchField.setText("");
                // Rebuilds headers and rows from the full eventList so the list shows every loaded
                // event again after filtering.
                if (eventList.size() > 0) {
                    Utils.sortData(eventList);
                    displaySectionData(eventList);
                    adapter = new CurrentEventAdapter(context, displayList);
                    listview_past.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    public void completeTask(String taskResponse, int requestCode) {
        // Stops the swipe spinner for every response, including one started by load-more.
        swifeRefresh_past.setRefreshing(false);
        // Same Gson setup as parseEvent, so dates in every response are read with
        // Utils.apiDateFormate.
        Gson gson = new GsonBuilder()
                .setDateFormat(Utils.apiDateFormate)
                .setPrettyPrinting()
                .create();
        switch (requestCode) {

            case RESULT_PAGE_WISE_DATA:
                try {
                    CurrentEvent_MainObjectBean fav = gson.fromJson(taskResponse, CurrentEvent_MainObjectBean.class);
                    nextPageUrl = fav.dataObject.getNext_page_url();
                    // The button is shown only while the server reports another page.
                    if (nextPageUrl != null) {
                        btnPast_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnPast_LoadMore.setVisibility(View.GONE);
                    }
                    // Each server item is copied field by field into a new CurrentEventData and
                    // appended, so pages accumulate in eventList.
                    for (int i = 0; i < fav.dataObject.getData().size(); i++) {
                        CurrentEventData data = new CurrentEventData();
                        data.setCity(fav.dataObject.getData().get(i).getCity());
                        data.setEventname(fav.dataObject.getData().get(i).getEventname());
                        data.setFavorite(fav.dataObject.getData().get(i).getFavorite());
                        data.setEnddate(fav.dataObject.getData().get(i).getEnddate());
                        data.setEventImage(fav.dataObject.getData().get(i).getEventImage());
                        data.setEventid(fav.dataObject.getData().get(i).getEventid());
                        data.setLocation(fav.dataObject.getData().get(i).getLocation());
                        data.setStartdate(fav.dataObject.getData().get(i).getStartdate());
                        data.setState(fav.dataObject.getData().get(i).getState());
                        eventList.add(data);

                    }
                } catch (NullPointerException | JsonParseException n) {
                    MyApplication.getInstance().trackException(n);
                    // Undoes the increment from onClick, so the next tap asks for the same page
                    // again; items added before the failure stay in eventList.
                    pageIndex -= 1;
                }
                // Runs even after a failed parse, so the list is rebuilt from whatever eventList
                // holds.
                Utils.sortData(eventList);
                displaySectionData(eventList);
                adapter = new CurrentEventAdapter(context, displayList);
                break;
            case RESULT_SWIFE_REFRESH:
                swifeRefresh_past.setRefreshing(false);
                try {
                    // onRefresh already cleared eventList; clearing again here also drops anything
                    // added while the request was pending.
                    eventList.clear();
                    adapter.clear();
                    // Refresh fetches page 1, so the counter restarts there and the next load-more
                    // asks for page 2.
                    pageIndex = 1;
                    CurrentEvent_MainObjectBean fav = gson.fromJson(taskResponse, CurrentEvent_MainObjectBean.class);
                    nextPageUrl = fav.dataObject.getNext_page_url();
                    if (nextPageUrl != null) {
                        btnPast_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnPast_LoadMore.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < fav.dataObject.getData().size(); i++) {
                        CurrentEventData data = new CurrentEventData();
                        data.setCity(fav.dataObject.getData().get(i).getCity());
                        data.setEventname(fav.dataObject.getData().get(i).getEventname());
                        data.setFavorite(fav.dataObject.getData().get(i).getFavorite());
                        data.setEnddate(fav.dataObject.getData().get(i).getEnddate());
                        data.setEventImage(fav.dataObject.getData().get(i).getEventImage());
                        data.setEventid(fav.dataObject.getData().get(i).getEventid());
                        data.setLocation(fav.dataObject.getData().get(i).getLocation());
                        data.setStartdate(fav.dataObject.getData().get(i).getStartdate());
                        data.setState(fav.dataObject.getData().get(i).getState());
                        eventList.add(data);

                    }
                } catch (NullPointerException | JsonParseException n) {
                    // On a bad refresh response the list is left empty, because both eventList and
                    // the adapter were cleared above.
                    n.printStackTrace();
                }
                Utils.sortData(eventList);
                displaySectionData(eventList);
                adapter = new CurrentEventAdapter(context, displayList);
                break;
            default:
                // Unknown request codes return before the list is touched.
                return;

        }
        // Both handled codes end by installing the newly built adapter, replacing the old one.
        listview_past.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Offline, no request is made and the current list is kept; only a toast is shown and the
        // spinner stopped.
        if (connectionDetector.isConnectingToInternet()) {
            swifeRefresh_past.setRefreshing(true);
            // The list is emptied as soon as the request is sent, before any response arrives.
            eventList.clear();
            pageIndex = 1;
            pageNumber = String.valueOf(pageIndex);
            String url = Config.past_event_url + "?eventmethod=league&page=" + pageNumber + "&length=25";
            // Its response arrives in completeTask with RESULT_SWIFE_REFRESH.
            AsyncVolleyRequest request = new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, requestParams, this, RESULT_SWIFE_REFRESH, Request.Method.GET, false);
            request.execute(url);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            swifeRefresh_past.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking the screen view
        MyApplication.getInstance().trackScreenView("Fragment League PastEvent");
        // Reports the screen under its string resource name and this class's simple name.
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.eventlist_league_past_screen),
                LeaguePastFragment.class.getSimpleName());

    }

    /**
     * Decodes the initial page handed in through the arguments and draws it; unlike completeTask
     * it shows msgPastLayout when the data array is empty.
     */
    public void parseEvent(String taskResponse) {
        Gson gson = new GsonBuilder()
                .setDateFormat(Utils.apiDateFormate)
                .setPrettyPrinting()
                .create();
        try {
            CurrentEvent_MainObjectBean fav = gson.fromJson(taskResponse, CurrentEvent_MainObjectBean.class);
            nextPageUrl = fav.dataObject.getNext_page_url();
            if (nextPageUrl != null) {
                btnPast_LoadMore.setVisibility(View.VISIBLE);
            } else {
                btnPast_LoadMore.setVisibility(View.GONE);
            }
            // An empty data array shows the no-events message instead of adding rows.
            if (fav.dataObject.getData().size() > 0) {
                for (int i = 0; i < fav.dataObject.getData().size(); i++) {
                    CurrentEventData data = new CurrentEventData();
                    data.setCity(fav.dataObject.getData().get(i).getCity());
                    data.setEventname(fav.dataObject.getData().get(i).getEventname());
                    data.setFavorite(fav.dataObject.getData().get(i).getFavorite());
                    data.setEnddate(fav.dataObject.getData().get(i).getEnddate());
                    data.setEventImage(fav.dataObject.getData().get(i).getEventImage());
                    data.setEventid(fav.dataObject.getData().get(i).getEventid());
                    data.setLocation(fav.dataObject.getData().get(i).getLocation());
                    data.setStartdate(fav.dataObject.getData().get(i).getStartdate());
                    data.setState(fav.dataObject.getData().get(i).getState());
                    eventList.add(data);
                }
            } else {
                msgPastLayout.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException | JsonParseException n) {
        }
        Utils.sortData(eventList);
        displaySectionData(eventList);
        adapter = new CurrentEventAdapter(context, displayList);
        listview_past.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Flattens events into displayList, putting a ListSection header before the first event of
     * each distinct start date, e.g. start dates A, A, B give [header A, event, event, header B,
     * event].
     */
    public void displaySectionData(ArrayList<CurrentEventData> eventList) {

        // Cleared first, so each call rebuilds the whole display list rather than appending.
        displayList.clear();
        // Titles already emitted; the contains check does a linear scan per event.
        ArrayList<String> sectionTitle = new ArrayList<>();
        CurrentEventData listData;
        for (int i = 0; i < eventList.size(); i++) {
            // The header title is the start date's string form; grouping under the right header
            // depends on equal dates being adjacent, which is why every caller sorts eventList
            // first.
            String sectionKey = String.valueOf(eventList.get(i).getStartdate());
            if (!sectionTitle.contains(sectionKey)) {
                sectionTitle.add(sectionKey);
                listData = new CurrentEventData();
                listData.setCity(eventList.get(i).getCity());
                listData.setEventname(eventList.get(i).getEventname());
                listData.setFavorite(eventList.get(i).getFavorite());
                listData.setEnddate(eventList.get(i).getEnddate());
                listData.setEventImage(eventList.get(i).getEventImage());
                listData.setEventid(eventList.get(i).getEventid());
                listData.setLocation(eventList.get(i).getLocation());
                listData.setStartdate(eventList.get(i).getStartdate());
                listData.setState(eventList.get(i).getState());
                ListSection listSection = new ListSection();
                listSection.setTitle(sectionKey);
                // The header is added before the row, so it comes directly above the first event
                // of its date.
                displayList.add(listSection);

            } else {
                listData = new CurrentEventData();
                listData.setCity(eventList.get(i).getCity());
                listData.setEventname(eventList.get(i).getEventname());
                listData.setFavorite(eventList.get(i).getFavorite());
                listData.setEnddate(eventList.get(i).getEnddate());
                listData.setEventImage(eventList.get(i).getEventImage());
                listData.setEventid(eventList.get(i).getEventid());
                listData.setLocation(eventList.get(i).getLocation());
                listData.setStartdate(eventList.get(i).getStartdate());
                listData.setState(eventList.get(i).getState());
            }
            // Each event row is a new copy, so changes to displayList entries do not reach
            // eventList.
            displayList.add(listData);
        }
    }

}
