/*
 * Shows league events as a list grouped under start-date headers. The first page comes as a JSON
 * string in the EVENTDATA argument and is parsed by parseEvent. The footer's load-more button GETs
 * the next page of 25 and appends it, while swipe-to-refresh refetches page 1 and replaces
 * everything. Every path fills eventList, sorts it with Utils.sortData, flattens it into listData
 * with displaySectionData, and installs a new CurrentEventAdapter. A search field in the host
 * activity filters that adapter, its close icon clears the search and rebuilds the list, and
 * tapping an event logs an analytics event and opens its map.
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

public class LeagueCurrentFragment extends Fragment implements View.OnClickListener, CompleteTaskListner1, SwipeRefreshLayout.OnRefreshListener {
  
  
  public Context context;
  public View rootView;
  private Button btnCurrent_LoadMore;
  private ListView listview_current;
  public ConnectionDetector connectionDetector;
  private SwipeRefreshLayout swifeRefresh_current;
  public ArrayList<CurrentEventData> eventList;
  public CurrentEventAdapter adapter;
  public EditText searchEditText;
  private ImageView img_publicevent_close;
  private PrefManager preference;
  private RelativeLayout msgCurrentLayout;
  
  /**
   * Tags passed to AsyncVolleyRequest and switched on in completeTask to tell a load-more page
   * from a refresh.
   */
  public final int RESULT_PAGE_WISE_DATA = 0, RESULT_SWIFE_REFRESH = 1;
  /**
   * Nothing is added to this list in this class, so both GET requests carry only their query
   * string.
   */
  public List<Pair<String, String>> requestParams = new ArrayList<>();
  /**
   * Flattened rows for the adapter: ListSection headers interleaved with event copies. It is
   * rebuilt from scratch by displaySectionData.
   */
  public List<ListData> listData = new ArrayList<>();
  /**
   * The page last requested; it starts at 1, so the first load-more tap asks for page 2.
   */
  public int currentPage = 1;
  public String pageNumber;
  /**
   * Only tested for null, which hides the load-more button once the server reports no further
   * page.
   */
  public String nextPageUrl;
  public String eventData = "";
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getActivity();
    // Created in onCreate because the item click listener reads the user name from it.
    preference = new PrefManager(context);
  }
  
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_current, container, false);
    initUI();
    Bundle bundle = getArguments();
    // The arguments must hold the first page as a JSON string under EVENTDATA.
    eventData = bundle.getString("EVENTDATA");
    // Runs after initUI because it needs eventList, the footer button, the message layout and the
    // list view created there.
    parseEvent(eventData);
    
    listview_current.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      //List's onClick method which is called when an item is clicked
      @Override
      public void onItemClick(final AdapterView<?> parent, final View v, final int position, long id) {
        try {
          
          // Tapping the footer row yields a null item here, so the call on eventData throws
          // NullPointerException, which the catch below swallows.
          final CurrentEventData eventData = (CurrentEventData) parent.getItemAtPosition(position);
          Bundle params = new Bundle();
          String userName = preference.getUserName();
          // Logged-out users are recorded under the guest label so the analytics event always has
          // a user name.
          if (TextUtils.isEmpty(userName)) {
            userName = getResources().getString(R.string.guest_user);
          }
          params.putString(getResources().getString(R.string.username_event), userName);
          params.putString(getResources().getString(R.string.eventname_event), eventData.getEventname());
          MyApplication.setLogEvent(getResources().getString(R.string.event_list_league_current), params);
          Bundle bundle = new Bundle();
          bundle.putString("EVENT_ID", eventData.getEventid());
          Intent intent = new Intent(context, ViewEventMapActivity.class); // Navigate to the event map
          intent.putExtras(bundle);
          startActivity(intent);
          getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } catch (NullPointerException e) {
        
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
          // Applies each keystroke as a filter on whichever adapter is current; parseEvent
          // installs one before the user can type.
          adapter.filter(s.toString());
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
  
  public void initUI() {
    connectionDetector = new ConnectionDetector(context);
    msgCurrentLayout = (RelativeLayout) rootView.findViewById(R.id.msgCurrentLayout);
    // Both the search field and its close icon are looked up in the host activity's layout, not in
    // rootView.
    searchEditText = (EditText) getActivity().findViewById(R.id.etSearch);
    img_publicevent_close = (ImageView) getActivity().findViewById(R.id.img_publicevent_close);
    listview_current = (ListView) rootView.findViewById(R.id.listview_current);
    listview_current.setTextFilterEnabled(true);
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The footer is inflated without a parent and added here, before parseEvent sets any adapter
    // on the list.
    View footerView = inflater.inflate(
        R.layout.footer, null, false);
    listview_current.addFooterView(footerView);
    
    btnCurrent_LoadMore = (Button) footerView.findViewById(R.id.btnNewFeedsLoadMore);
    swifeRefresh_current = (SwipeRefreshLayout) rootView.findViewById(R.id.swifeRefresh_current);
    swifeRefresh_current.setOnRefreshListener(this);
    // The first three spinner colours are the status bar colour and the fourth is light grey.
    swifeRefresh_current.setColorSchemeColors(getResources().getColor(R.color.status_bar_color),
        getResources().getColor(R.color.status_bar_color),
        getResources().getColor(R.color.status_bar_color),
        getResources().getColor(R.color.light_grey_color));
    btnCurrent_LoadMore.setOnClickListener(this);
    img_publicevent_close.setOnClickListener(this);
    // Created here rather than in parseEvent, so every later parse appends to this same list.
    eventList = new ArrayList<>();
  }
  
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnNewFeedsLoadMore:
        // The page is raised before the request. A failed parse in completeTask lowers it again;
        // for example, page 1 becomes 2 and the URL ends with page=2&length=25.
        currentPage += 1;
        pageNumber = String.valueOf(currentPage);
        String url = Config.current_event_url + "?eventmethod=league&page=" + pageNumber + "&length=25";
        AsyncVolleyRequest volleyRequest_load_more =
            new AsyncVolleyRequest(context.getResources().getString(R.string.load_more), context,
                requestParams, this, RESULT_PAGE_WISE_DATA, Request.Method.GET, false);
        volleyRequest_load_more.execute(url);
        break;
      case R.id.img_publicevent_close:
        // Closing the search hides the keyboard and the icon, empties the field, and rebuilds the
        // unfiltered sectioned list.
        KeyBoardUtils.hideKeyboard(getActivity());
        img_publicevent_close.setVisibility(View.GONE);
        if (context != null) {
          // Setting empty text also fires the TextWatcher, which filters the old adapter with ""
          // before it is replaced below.
          searchEditText.setText("");
        }
        if (eventList.size() > 0) {
          Utils.sortData(eventList);
          displaySectionData(eventList);
          adapter = new CurrentEventAdapter(context, listData);
          listview_current.setAdapter(adapter);
          adapter.notifyDataSetChanged();
        }
        break;
    }
  }
  
  @Override
  public void onRefresh() {
    if (connectionDetector.isConnectingToInternet()) {
      // Cleared before the request, so the list no longer holds the old events once the response
      // arrives.
      eventList.clear();
      swifeRefresh_current.setRefreshing(true);
      currentPage = 1;
      pageNumber = String.valueOf(currentPage);
      String url = Config.current_event_url + "?eventmethod=league&page=" + pageNumber + "&length=25";
      AsyncVolleyRequest volleyRequest_swifeRefresh =
          new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context,
              requestParams, this,
              RESULT_SWIFE_REFRESH, Request.Method.GET, false);
      volleyRequest_swifeRefresh.execute(url);
    } else {
      Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection),
          Toast.LENGTH_SHORT).show();
      // Offline, the spinner is stopped at once because no completeTask call will follow.
      swifeRefresh_current.setRefreshing(false);
    }
  }
  
  @Override
  public void completeTask(String result, int resultFrom) {
    // Stopped for every response type so the spinner never stays on after a load-more.
    swifeRefresh_current.setRefreshing(false);
    Gson gson;
    switch (resultFrom) {
      case RESULT_PAGE_WISE_DATA: {
        try {
          gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
          CurrentEvent_MainObjectBean mainObject = gson.fromJson(result, CurrentEvent_MainObjectBean.class);
          nextPageUrl = mainObject.dataObject.getNext_page_url();
          if (nextPageUrl != null) {
            btnCurrent_LoadMore.setVisibility(View.VISIBLE);
          } else {
            btnCurrent_LoadMore.setVisibility(View.GONE);
          }
          // New events are appended to those already loaded, so pages accumulate and are re-sorted
          // together below.
          for (int i = 0; i < mainObject.dataObject.getData().size(); i++) {
            CurrentEventData eventBean = new CurrentEventData();
            eventBean.setCity(mainObject.dataObject.getData().get(i).getCity());
            eventBean.setEventname(mainObject.dataObject.getData().get(i).getEventname());
            eventBean.setFavorite(mainObject.dataObject.getData().get(i).getFavorite());
            eventBean.setEnddate(mainObject.dataObject.getData().get(i).getEnddate());
            eventBean.setEventImage(mainObject.dataObject.getData().get(i).getEventImage());
            eventBean.setEventid(mainObject.dataObject.getData().get(i).getEventid());
            eventBean.setLocation(mainObject.dataObject.getData().get(i).getLocation());
            eventBean.setStartdate(mainObject.dataObject.getData().get(i).getStartdate());
            eventBean.setState(mainObject.dataObject.getData().get(i).getState());
            eventList.add(eventBean);
          }
        } catch (NullPointerException | JsonParseException e) {
          // The page was not loaded, so the next tap asks for the same page again.
          currentPage -= 1;
        }
        // Runs even after a parse failure, so the events loaded so far are still redisplayed.
        Utils.sortData(eventList);
        displaySectionData(eventList);
        adapter = new CurrentEventAdapter(context, listData);
        listview_current.setAdapter(adapter);
        adapter.notifyDataSetChanged();
      }
      break;
      case RESULT_SWIFE_REFRESH:
        swifeRefresh_current.setRefreshing(false);
        try {
          eventList.clear();
          // The old adapter is emptied before a new one replaces it below.
          adapter.clear();
          // Reset so the next load-more tap requests page 2 again.
          currentPage = 1;
          gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
          CurrentEvent_MainObjectBean mainObject = gson.fromJson(result, CurrentEvent_MainObjectBean.class);
          nextPageUrl = mainObject.dataObject.getNext_page_url();
          if (nextPageUrl != null) {
            btnCurrent_LoadMore.setVisibility(View.VISIBLE);
          } else {
            btnCurrent_LoadMore.setVisibility(View.GONE);
          }
          for (int i = 0; i < mainObject.dataObject.getData().size(); i++) {
            CurrentEventData eventBean = new CurrentEventData();
            eventBean.setCity(mainObject.dataObject.getData().get(i).getCity());
            eventBean.setEventname(mainObject.dataObject.getData().get(i).getEventname());
            eventBean.setFavorite(mainObject.dataObject.getData().get(i).getFavorite());
            eventBean.setEnddate(mainObject.dataObject.getData().get(i).getEnddate());
            eventBean.setEventImage(mainObject.dataObject.getData().get(i).getEventImage());
            eventBean.setEventid(mainObject.dataObject.getData().get(i).getEventid());
            eventBean.setLocation(mainObject.dataObject.getData().get(i).getLocation());
            eventBean.setStartdate(mainObject.dataObject.getData().get(i).getStartdate());
            eventBean.setState(mainObject.dataObject.getData().get(i).getState());
            eventList.add(eventBean);
          }
        } catch (NullPointerException | JsonParseException e) {
        
        }
        // If parsing failed, eventList has already been cleared, so the rebuilt list shows no
        // events.
        Utils.sortData(eventList);
        displaySectionData(eventList);
        adapter = new CurrentEventAdapter(context, listData);
        listview_current.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        break;
    }
  }
  
  @Override
  public void onResume() {
    super.onResume();
    MyApplication.getInstance().trackScreenView("Fragment League CurrentEvent");
    MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.eventlist_league_current_screen), "LeagueCurrentFragment");
  }
  
  /**
   * Parses the first page handed in through the arguments. An empty data array reveals the
   * no-events message, and a parse failure leaves eventList unchanged. The list is then sorted,
   * sectioned and shown like the network paths.
   */
  public void parseEvent(String list) {
    Gson gson;
    gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
    try {
      CurrentEvent_MainObjectBean mainObject = gson.fromJson(list, CurrentEvent_MainObjectBean.class);
      nextPageUrl = mainObject.dataObject.getNext_page_url();
      if (nextPageUrl != null) {
        btnCurrent_LoadMore.setVisibility(View.VISIBLE);
      } else {
        btnCurrent_LoadMore.setVisibility(View.GONE);
      }
      if (mainObject.dataObject.getData().size() > 0) {
        for (int i = 0; i < mainObject.dataObject.getData().size(); i++) {
          CurrentEventData eventBean = new CurrentEventData();
          eventBean.setCity(mainObject.dataObject.getData().get(i).getCity());
          eventBean.setEventname(mainObject.dataObject.getData().get(i).getEventname());
          eventBean.setFavorite(mainObject.dataObject.getData().get(i).getFavorite());
          eventBean.setEnddate(mainObject.dataObject.getData().get(i).getEnddate());
          eventBean.setEventImage(mainObject.dataObject.getData().get(i).getEventImage());
          eventBean.setEventid(mainObject.dataObject.getData().get(i).getEventid());
          eventBean.setLocation(mainObject.dataObject.getData().get(i).getLocation());
          eventBean.setStartdate(mainObject.dataObject.getData().get(i).getStartdate());
          eventBean.setState(mainObject.dataObject.getData().get(i).getState());
          eventList.add(eventBean);
        }
      } else {
        // Only this initial parse shows the message; the refresh and load-more paths never toggle
        // it.
        msgCurrentLayout.setVisibility(View.VISIBLE);
      }
    } catch (NullPointerException | JsonParseException e) {
    
    }
    
    Utils.sortData(eventList);
    displaySectionData(eventList);
    adapter = new CurrentEventAdapter(context, listData);
    
    listview_current.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    
  }
  
  /**
   * Walks the sorted events and inserts a ListSection header the first time each start date
   * appears, followed by a copy of each event. For example, dates A, A, B give [A header, e1, e2,
   * B header, e3]. Grouping relies on sortData putting equal dates next to each other, because
   * dateTitle remembers every date already seen, so a date that reappears later gets no second
   * header.
   */
  public void displaySectionData(ArrayList<CurrentEventData> eventsList) {
    
    listData.clear();
    List<String> dateTitle = new ArrayList<>();
    for (int i = 0; i < eventsList.size(); i++) {
      // The key is the string form of the start date, so equal dates compare equal in dateTitle.
      String seperator = String.valueOf(eventsList.get(i).getStartdate());
      CurrentEventData eventBean = null;
      if (!dateTitle.contains(seperator)) {
        dateTitle.add(String.valueOf(seperator));
        eventBean = new CurrentEventData();
        eventBean.setCity(eventsList.get(i).getCity());
        eventBean.setEventname(eventsList.get(i).getEventname());
        eventBean.setFavorite(eventsList.get(i).getFavorite());
        eventBean.setEnddate(eventsList.get(i).getEnddate());
        eventBean.setEventImage(eventsList.get(i).getEventImage());
        eventBean.setEventid(eventsList.get(i).getEventid());
        eventBean.setLocation(eventsList.get(i).getLocation());
        eventBean.setStartdate(eventsList.get(i).getStartdate());
        eventBean.setState(eventsList.get(i).getState());
        ListSection section = new ListSection();
        // The header text is the start date's toString.
        section.setTitle(eventBean.getStartdate().toString());
        listData.add(section);
      } else {
        eventBean = new CurrentEventData();
        eventBean.setCity(eventsList.get(i).getCity());
        eventBean.setEventname(eventsList.get(i).getEventname());
        eventBean.setFavorite(eventsList.get(i).getFavorite());
        eventBean.setEnddate(eventsList.get(i).getEnddate());
        eventBean.setEventImage(eventsList.get(i).getEventImage());
        eventBean.setEventid(eventsList.get(i).getEventid());
        eventBean.setLocation(eventsList.get(i).getLocation());
        eventBean.setStartdate(eventsList.get(i).getStartdate());
        eventBean.setState(eventsList.get(i).getState());
      }
      // The event row is appended after any header inserted for it, so each header directly
      // precedes its first event.
      listData.add(eventBean);
    }
  }
  
}
