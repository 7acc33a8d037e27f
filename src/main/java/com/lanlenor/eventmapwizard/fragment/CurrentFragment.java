/*
 * Shows the current events as a list split into date sections, with paging, pull-to-refresh and a
 * search box. The first page arrives as a JSON string in the fragment arguments and goes through
 * parseEvent. The load-more button and the refresh gesture send GET requests through
 * AsyncVolleyRequest, and each result comes back to completeTask with a task code that picks
 * between appending and replacing. After any change, eventList is sorted with Utils.sortData and
 * rebuilt into displayList by displaySectionData, and a new CurrentEventAdapter is set. initUI
 * must run before parseEvent, because it finds the views and creates eventList.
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
import androidx.fragment.app.FragmentActivity;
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

public class CurrentFragment extends Fragment implements View.OnClickListener, CompleteTaskListner1, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Task codes handed to AsyncVolleyRequest and passed back to completeTask, so it can tell a
     * load-more page from a refresh.
     */
    public final int RESULT_PAGE_WISE_DATA = 0;
    public final int RESULT_SWIFE_REFRESH = 1;
    public View rootView;
    public Context context;
    public ArrayList<CurrentEventData> eventList;
    private ListView listview_current;
    public CurrentEventAdapter eventAdapter;
    /**
     * Sent unchanged with every GET request; nothing in this class ever adds to it.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    public EditText searchEdit;
    private ImageView img_publicevent_close;
    private RelativeLayout msgCurrentLayout;
    private Button btnCurrent_LoadMore;
    /**
     * Holds ListSection headers mixed with CurrentEventData rows. The same list object is given to
     * each new adapter, and displaySectionData clears and refills it.
     */
    public List<ListData> displayList = new ArrayList<ListData>();
    public ConnectionDetector connectionDetector;
    private SwipeRefreshLayout swifeRefresh_current;
    /**
     * Number of the last page requested. Load-more adds one before sending, a failed page parse
     * takes one back, and a refresh resets it to 1.
     */
    public int currentPage = 1;
    public String pageNumber;
    /**
     * Only checked against null to show or hide the load-more button; load-more builds its own URL
     * from currentPage instead.
     */
    public String nextPageUrl;
    private PrefManager preference;
    public String eventJson = "";
    /**
     * Formats the tapped event's dates as two-digit month, two-digit day and four-digit year,
     * separated by slashes, for the map screen's extras.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    public String startDateText = null, endDateText = null;
    public Date selectedStartDate = null, selectedEndDate = null;
    @Override
    public void completeTask(String result, int taskCode) {
        Gson gson;
        swifeRefresh_current.setRefreshing(false);
        // The date format lets Gson turn the API's date strings into Date objects for the start
        // and end fields.
        gson = new GsonBuilder()
                .setDateFormat(Utils.apiDateFormate)
                .setPrettyPrinting()
                .create();
        switch (taskCode) {
            case RESULT_PAGE_WISE_DATA:

                try {
                    // For a page result the events are appended to eventList without clearing it,
                    // so earlier pages stay.
                    CurrentEvent_MainObjectBean mainObjectBean = gson.fromJson(result, CurrentEvent_MainObjectBean.class);
                    nextPageUrl = mainObjectBean.dataObject.getNext_page_url();
                    if (nextPageUrl != null) {
                        btnCurrent_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnCurrent_LoadMore.setVisibility(View.GONE);
                    }
                    // Each server item is copied field by field into a new CurrentEventData before
                    // it is added.
                    for (int i = 0; i < mainObjectBean.dataObject.getData().size(); i++) {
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
                    }
                } catch (NullPointerException | JsonParseException e) {
                    // A missing data object or malformed JSON takes the page counter back, so the
                    // next load-more tap asks for the same page again. Items added before the
                    // failure stay in the list.
                    currentPage -= 1;
                }
                /*
                 * Sort EventList
                 */
                Utils.sortData(eventList);
                displaySectionData(eventList);
                eventAdapter = new CurrentEventAdapter(context, displayList);
                listview_current.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();

                break;
            case RESULT_SWIFE_REFRESH:

                try {
                    swifeRefresh_current.setRefreshing(false);
                    // A refresh replaces everything: the old events are dropped before parsing and
                    // paging starts again at page 1.
                    eventList.clear();
                    eventAdapter.clear();
                    currentPage=1;
                    CurrentEvent_MainObjectBean mainObjectBean = gson.fromJson(result, CurrentEvent_MainObjectBean.class);
                    nextPageUrl = mainObjectBean.dataObject.getNext_page_url();
                    if (nextPageUrl != null) {
                        btnCurrent_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnCurrent_LoadMore.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < mainObjectBean.dataObject.getData().size(); i++) {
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
                    }
                } catch (NullPointerException | JsonParseException e) {
                }
                // The empty-state message tracks the refreshed list. If parsing fails, the list
                // stays empty and the message shows.
                msgCurrentLayout.setVisibility(eventList.isEmpty() ? View.VISIBLE : View.GONE);
                Utils.sortData(eventList);
                displaySectionData(eventList);
                eventAdapter = new CurrentEventAdapter(context, displayList);
                listview_current.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                break;
        }

    }
    /**
     * Builds displayList from list, putting a header before the first event of each start-date
     * string. For start dates A, A, B the result is header A, event, event, header B, event, five
     * entries in all. A header is added only the first time a name is seen, so events with the
     * same date sit under one header only if they are next to each other in list. The name comes
     * from String.valueOf on a Date, which gives its full toString text including the time of day,
     * or "null" for a missing date.
     */
    public void displaySectionData(ArrayList<CurrentEventData> list) {
        displayList.clear();
        CurrentEventData itemEventd = null;
        ListSection section = null;
        // Names of headers already added. The contains check scans this list for each event.
        ArrayList<String> addedSection = new ArrayList<String>();
        for (int position = 0; position < list.size(); position++) {
            String sectionName = String.valueOf(list.get(position).getStartdate());
            if (!addedSection.contains(sectionName)) {
                addedSection.add(sectionName);
                itemEventd = new CurrentEventData();
                itemEventd.setCity(list.get(position).getCity());
                itemEventd.setEventname(list.get(position).getEventname());
                itemEventd.setFavorite(list.get(position).getFavorite());
                itemEventd.setEnddate(list.get(position).getEnddate());
                itemEventd.setEventImage(list.get(position).getEventImage());
                itemEventd.setEventid(list.get(position).getEventid());
                itemEventd.setLocation(list.get(position).getLocation());
                itemEventd.setStartdate(list.get(position).getStartdate());
                itemEventd.setState(list.get(position).getState());
                section = new ListSection();
                section.setTitle(sectionName);
                displayList.add(section);
            } else {
                itemEventd = new CurrentEventData();
                itemEventd.setCity(list.get(position).getCity());
                itemEventd.setEventname(list.get(position).getEventname());
                itemEventd.setFavorite(list.get(position).getFavorite());
                itemEventd.setEnddate(list.get(position).getEnddate());
                itemEventd.setEventImage(list.get(position).getEventImage());
                itemEventd.setEventid(list.get(position).getEventid());
                itemEventd.setLocation(list.get(position).getLocation());
                itemEventd.setStartdate(list.get(position).getStartdate());
                itemEventd.setState(list.get(position).getState());

            }

            // Each event is added as a new copy in both branches; the branches differ only in
            // whether a header was added just before it.
            displayList.add(itemEventd);
        }
    }
    /**
     * Needs rootView to be inflated and the activity to be attached. The search field and the
     * close icon are looked up in the host activity's layout, not in this fragment's view.
     */
    public void initUI() {
        connectionDetector = new ConnectionDetector(context);


        msgCurrentLayout = (RelativeLayout) rootView.findViewById(R.id.msgCurrentLayout);

        listview_current = (ListView) rootView.findViewById(R.id.listview_current);

        searchEdit = (EditText) getActivity().findViewById(R.id.etSearch);
        img_publicevent_close = (ImageView) getActivity().findViewById(R.id.img_publicevent_close);
        listview_current.setTextFilterEnabled(true);
//load more footer
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater.inflate(R.layout.footer, null, false);
        // The footer with the load-more button goes onto the list here, before parseEvent sets any
        // adapter.
        listview_current.addFooterView(footerView);
        btnCurrent_LoadMore = (Button) footerView.findViewById(R.id.btnCurrent_LoadMore);
//swife refresh
        swifeRefresh_current = (SwipeRefreshLayout) rootView.findViewById(R.id.swifeRefresh_current);
        swifeRefresh_current.setOnRefreshListener(this);
        // Three of the four spinner colors use the status bar color and the last uses light grey.
        swifeRefresh_current.setColorSchemeColors(getResources().getColor(R.color.status_bar_color),
                getResources().getColor(R.color.status_bar_color),
                getResources().getColor(R.color.status_bar_color),
                getResources().getColor(R.color.light_grey_color));

        btnCurrent_LoadMore.setOnClickListener(this);
        img_publicevent_close.setOnClickListener(this);
        // eventList is created here, so parseEvent and completeTask rely on initUI having already
        // run.
        eventList = new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Requests the next page, 25 events at a time. From page 1 this sends
            // "?page=2&length=25", and the result comes back as RESULT_PAGE_WISE_DATA.
            case R.id.btnCurrent_LoadMore:
                currentPage=currentPage+1;
                pageNumber = String.valueOf(currentPage);
                String url = Config.current_event_url + "?page=" + pageNumber + "&length=25";
                AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(context.getResources().getString(R.string.load_more),
                        context, requestParams, CurrentFragment.this,
                        RESULT_PAGE_WISE_DATA,
                        Request.Method.GET,
                        false);
                asyncVolleyRequest.execute(new String[]{url});
                break;
            // Closing the search hides the keyboard and the icon and empties the text. Emptying
            // the text also fires onTextChanged with an empty filter. If there are events, the
            // list is then rebuilt with a fresh adapter.
            case R.id.img_publicevent_close:
                KeyBoardUtils.hideKeyboard(getActivity());
                img_publicevent_close.setVisibility(View.GONE);
                if (context != null) {
                    searchEdit.setText("");
                }
                if (eventList.size() > 0) {
                    Utils.sortData(eventList);
                    displaySectionData(eventList);
                    eventAdapter = new CurrentEventAdapter(context, displayList);
                    listview_current.setAdapter(eventAdapter);
                    eventAdapter.notifyDataSetChanged();
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        context = getActivity();
        preference = new PrefManager(((FragmentActivity) context));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: inflate, initUI, then parse the JSON under "EVENTDATA" in the
        // arguments, which fills the list with the first page.
        rootView = inflater.inflate(R.layout.fragment_current, container, false);
        initUI();
        eventJson = getArguments().getString("EVENTDATA");
        parseEvent(eventJson);


        listview_current.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //getting item from adapter
                CurrentEventData data;
                try {
                    // Header rows are ListSection entries. A null item, such as from the footer
                    // row, fails in the handlers below, and the tap returns without opening
                    // anything.
                    data = (CurrentEventData) parent.getItemAtPosition(position);
                } catch (NullPointerException e) {
                    return;
                }

                // A null date makes format throw. The stack trace is printed and the date text
                // fields keep their earlier values.
                try {
                    selectedStartDate = data.getStartdate();
                    startDateText = dateFormat.format(selectedStartDate);
                    selectedEndDate = data.getEnddate();
                    endDateText = dateFormat.format(selectedEndDate);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (NullPointerException ne) {
                        return;
                    }
                }
                String username="";
                try {
                    /*
                     * Log event
                     */
                    Bundle params = new Bundle();
                    // The logged username comes from preferences and falls back to the guest-user
                    // string when it is null or empty.
                    String loginName = getPreference(CurrentFragment.this).getUserName();
                    if (TextUtils.isEmpty(loginName))
                    {
                        loginName = getResources().getString(R.string.guest_user);

                    }
                    username=loginName;
                    params.putString(getResources().getString(R.string.username_event),username);
                    params.putString(getResources().getString(R.string.eventname_event),data.getEventname());
                    // Sends an analytics event with the username and the tapped event's name.
                    MyApplication.setLogEvent(getResources().getString(R.string.event_list_current),params);

                    // Extras the map screen reads: id, location, formatted start and end dates,
                    // and the event name.
                    Bundle args = new Bundle();
                    args.putString("EVENT_ID", data.getEventid());
                    args.putString("Location", data.location);
                    args.putString("StartDate", startDateText);
                    args.putString("EndDate", endDateText);
                    args.putString("EventName", data.getEventname());
                    Intent intent = new Intent(context, ViewEventMapActivity.class);
                    intent.putExtras(args);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (NullPointerException e) {
                    return;
                }
            }
        });

        // Each text change filters the current adapter with the whole query. Errors are only
        // printed, so typing never crashes the screen.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    eventAdapter.filter(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // On the keyboard's search action, the close icon and the keyboard are hidden and the
        // action is consumed. Other actions return false and keep their default handling.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getImgPublicEventClose(CurrentFragment.this).setVisibility(View.GONE);

                    Context viewContext = v.getContext();
                    getActivity();
                    InputMethodManager imm = (InputMethodManager) viewContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });
        return rootView;
    }
    @Override
    public void onRefresh() {
        if (connectionDetector.isConnectingToInternet()) {
            eventList.clear();
            swifeRefresh_current.setRefreshing(true);
            currentPage=1;
            pageNumber = String.valueOf(1);
            String url = Config.current_event_url + "?page=" + pageNumber + "&length=25";
            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait),
                    context, requestParams, CurrentFragment.this,
                    RESULT_SWIFE_REFRESH,
                    Request.Method.GET,
                    false);
            asyncVolleyRequest.execute(new String[]{url});

        } else {
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            swifeRefresh_current.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MyApplication.getInstance().trackScreenView("Fragment CurrentEvent");

        /*
        Track Screen
         */
        MyApplication.setScreenTracking(getActivity(),getResources().getString(R.string.eventlist_current_scren),"CurrentFragment");
    }

    /**
     * Parses the initial JSON the same way as a page result and appends to eventList. The adapter
     * is built even if parsing fails, so the list view always gets one.
     */
    public void parseEvent(String result){
        Gson gson = new GsonBuilder()
                .setDateFormat(Utils.apiDateFormate)
                .setPrettyPrinting()
                .create();
        try {
            CurrentEvent_MainObjectBean mainObjectBean = gson.fromJson(result, CurrentEvent_MainObjectBean.class);
            nextPageUrl = mainObjectBean.dataObject.getNext_page_url();
            if (nextPageUrl != null) {
                btnCurrent_LoadMore.setVisibility(View.VISIBLE);
            } else {
                btnCurrent_LoadMore.setVisibility(View.GONE);
            }
            // An empty data array on the first load is the only case where this method shows the
            // empty-state message.
            if(mainObjectBean.dataObject.getData().size()>0)
            {
                for (int i = 0; i < mainObjectBean.dataObject.getData().size(); i++) {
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

                }


            }else
            {
                msgCurrentLayout.setVisibility(View.VISIBLE);
            }

        } catch (NullPointerException | JsonParseException e) {
        }

        Utils.sortData(eventList);
        displaySectionData(eventList);
        eventAdapter = new CurrentEventAdapter(context, displayList);
        listview_current.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();
    }
    /**
     * Static accessor that the anonymous listeners use to reach the private preference field.
     */
    public static PrefManager getPreference(CurrentFragment fragment) {
        return fragment.preference;
    }

    /**
     * Static accessor that the search action listener uses to hide the private close icon.
     */
    public static ImageView getImgPublicEventClose(CurrentFragment fragment) {
        return fragment.img_publicevent_close;
    }
}
