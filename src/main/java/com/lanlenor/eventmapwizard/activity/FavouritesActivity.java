/*
 * Lists the user's favourite events in a searchable, paged list grouped under start-date headers.
 * Every server call goes through AsyncVolleyRequest to Config.favourite_event_url with the stored
 * token. The reply comes back to completeTask tagged with one of three flags: the first load from
 * onCreate, a Load More page, or a swipe refresh. Each reply is copied into the shared eventList,
 * which is sorted, turned by displaySectionData into displayList and bound to a new
 * CurrentEventAdapter. The search box filters that adapter, the close icon restores the full list,
 * and tapping a row logs an analytics event and opens ViewEventMapActivity.
 */
package com.lanlenor.eventmapwizard.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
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

import java.util.ArrayList;
import java.util.List;

/**
 * This FavouritesActivity is for displaying all favorite events.
 */
public class FavouritesActivity extends AppCompatActivity implements View.OnClickListener,CompleteTaskListner1,SwipeRefreshLayout.OnRefreshListener{

    /**
     * This initializes the variables.
     */
    private  TextView toolbar_title;
    private ImageView backimageView ;
    /**
     * These three codes are passed to AsyncVolleyRequest and come back as the flag in
     * completeTask, where each one selects the branch that handles the reply.
     */
    public final int RESULT_GET_ALLDATA =0;
    public final int RESULT_PAGE_WISE_DATA =1;
    public final int RESULT_SWIFE_REFRESH = 2;
    private ListView listview_favourite;
    private EditText etSearch;
    private ImageView img_publicevent_close;
    private LinearLayout layoutFavouritesSearh;
    private RelativeLayout msgFavouriteLayout;
    /**
     * eventList collects the raw events across all loaded pages. displayList is rebuilt from it
     * and mixes ListSection headers with CurrentEventData rows.
     */
    public ArrayList<CurrentEventData> eventList;
    private Button btnFavourite_LoadMore;
    public CurrentEventAdapter adapter;
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    /**
     * A single parameter list is shared by every request, so Load More and refresh clear it before
     * adding their own pairs.
     */
    public List<Pair<String, String>> requestParams = new ArrayList();
    private SwipeRefreshLayout swifeRefresh_favourite;
    public List<ListData> displayList =new ArrayList();
    public String currentPage;
    public String nextPageUrl;
    /**
     * Holds the last page requested. It starts at 1 for the first load, Load More increments it,
     * and a refresh reply sets it back to 1.
     */
    public int pageNumber= 1;
    /**
     * This second PrefManager is read only for the screen-type check in onCreate. Token and user
     * name come from prefManager.
     */
    private final PrefManager preference = new PrefManager(this);

    /**
     * initializing view
     */
    public void initUI() {

        backimageView = (ImageView) findViewById(R.id.imgBack);
        toolbar_title = (TextView)findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.public_event));
        backimageView.setImageResource(R.drawable.ic_action_back);
        img_publicevent_close = (ImageView)findViewById(R.id.img_publicevent_close);
        etSearch = (EditText)findViewById(R.id.etSearch);

        backimageView.setOnClickListener(this);
        img_publicevent_close.setOnClickListener(this);
        etSearch.setOnClickListener(this);

        KeyBoardUtils.hideKeyboard(this);

        msgFavouriteLayout = (RelativeLayout)findViewById(R.id.msgFavouriteLayout);
        img_publicevent_close = (ImageView)findViewById(R.id.img_publicevent_close);
        listview_favourite = (ListView) findViewById(R.id.listview_favourite);
        layoutFavouritesSearh = (LinearLayout)findViewById(R.id.layoutFavouritesSearh);
        listview_favourite.setTextFilterEnabled(true);

        // The footer holds the Load More button. It is added once here, so it stays at the end of
        // the list even when completeTask replaces the adapter.
        LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
        View footerView = inflater.inflate( R.layout.footer, null, false);
        listview_favourite.addFooterView(footerView);

        btnFavourite_LoadMore = (Button) footerView.findViewById(R.id.btnLoadMore);

        swifeRefresh_favourite = (SwipeRefreshLayout) findViewById(R.id.swifeRefresh_favourite);
        swifeRefresh_favourite.setOnRefreshListener(this);

        swifeRefresh_favourite.setColorSchemeColors(getResources().getColor(R.color.status_bar_color),
                getResources().getColor(R.color.status_bar_color)
                , getResources().getColor(R.color.status_bar_color)
                ,getResources().getColor(R.color.light_grey_color));

        btnFavourite_LoadMore.setOnClickListener(this);
        img_publicevent_close.setOnClickListener(this);

        // eventList is created here, so initUI must run before any completeTask call appends to
        // it.
        eventList  = new ArrayList<CurrentEventData>();
        new ArrayList<>();
    }

    @Override
    public void onRefresh() {

        if (connectionDetector.isConnectingToInternet()) {
            swifeRefresh_favourite.setRefreshing(true);
            eventList.clear();
            requestParams.clear();
            requestParams.add(new Pair("token", prefManager.getToken()));
            AsyncVolleyRequest asyn = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_SWIFE_REFRESH, Request.Method.POST, false);
            asyn.execute(Config.favourite_event_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            swifeRefresh_favourite.setRefreshing(false);
        }
    }

    @Override
    public void completeTask(String result, int flag) {
        // The spinner is stopped for every reply, whichever flag it carries, so a finished first
        // load or Load More also clears a pending refresh indicator.
        swifeRefresh_favourite.setRefreshing(false);
        // Dates are parsed with Utils.apiDateFormate. The parsed start date later supplies both
        // the grouping key and the header text in displaySectionData.
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        switch (flag) {
            case RESULT_GET_ALLDATA:
                try {
                    CurrentEvent_MainObjectBean currentEvent_mainObjectBean = gson.fromJson(result, CurrentEvent_MainObjectBean.class);
                    // A null next_page_url means the server has no further page, so Load More is
                    // hidden. Any other value shows it.
                    nextPageUrl= currentEvent_mainObjectBean.dataObject.getNext_page_url();
                    if (nextPageUrl!= null) {
                        btnFavourite_LoadMore.setVisibility(View.VISIBLE);
                    }else  {
                        btnFavourite_LoadMore.setVisibility(View.GONE);
                    }

                    // Rows are appended without clearing eventList first, which relies on the list
                    // still being empty from initUI. An empty data array shows the no-favourites
                    // message instead.
                    if(currentEvent_mainObjectBean.dataObject.getData().size()>0){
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
                    }else {
                        // There is no any FavouritesEvent so display Message
                        msgFavouriteLayout.setVisibility(View.VISIBLE);
                    }


                } catch (NullPointerException ex) {
                    msgFavouriteLayout.setVisibility(View.VISIBLE);
                    layoutFavouritesSearh.setVisibility(View.GONE);
                    ex.printStackTrace();
                }
                // Each branch ends the same way: sort the full eventList, rebuild the sectioned
                // displayList, and bind a new adapter to it, so the screen always shows every
                // loaded page rather than only the latest reply.
                Utils.sortData(eventList);
                displaySectionData(eventList);
                adapter = new CurrentEventAdapter(this, displayList);
                listview_favourite.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case RESULT_PAGE_WISE_DATA:
                try {
                    // Load More replies are appended to the existing eventList, so a first page of
                    // 25 events followed by a page of 10 leaves 35 events to sort and display.
                    CurrentEvent_MainObjectBean currentEvent_mainObjectBean= gson.fromJson(result, CurrentEvent_MainObjectBean.class);

                    nextPageUrl= currentEvent_mainObjectBean.dataObject.getNext_page_url();
                    if (nextPageUrl!= null) {
                        btnFavourite_LoadMore.setVisibility(View.VISIBLE);
                    }else  {
                        btnFavourite_LoadMore.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < currentEvent_mainObjectBean.dataObject.getData().size(); i++) {
                        CurrentEventData  currentEventData =new CurrentEventData();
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
                }catch (NullPointerException ex){

                }
                Utils.sortData(eventList);
                displaySectionData(eventList);
                adapter = new CurrentEventAdapter(this, displayList);
                listview_favourite.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                break;
            case RESULT_SWIFE_REFRESH:
                try{
                    swifeRefresh_favourite.setRefreshing(false);
                    // The refresh reply clears eventList and the adapter again and resets
                    // pageNumber to 1, so the next Load More asks for page 2 rather than
                    // continuing the old count.
                    eventList.clear();
                    if (adapter != null) {
                        adapter.clear();
                    }
                    pageNumber =1;

                    CurrentEvent_MainObjectBean currentEvent_mainObjectBean = gson.fromJson(result,CurrentEvent_MainObjectBean.class);
                    nextPageUrl= currentEvent_mainObjectBean.dataObject.getNext_page_url();

                    if (nextPageUrl!= null) {
                        btnFavourite_LoadMore.setVisibility(View.VISIBLE);
                    }else  {
                        btnFavourite_LoadMore.setVisibility(View.GONE);
                    }

                for (int i = 0; i < currentEvent_mainObjectBean.dataObject.getData().size(); i++) {
                    CurrentEventData  currentEventData =new CurrentEventData();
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
            } catch (NullPointerException ex){
                msgFavouriteLayout.setVisibility(View.VISIBLE);
                layoutFavouritesSearh.setVisibility(View.GONE);
            }
                Utils.sortData(eventList);
                displaySectionData(eventList);
                adapter = new CurrentEventAdapter(this, displayList);
                listview_favourite.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Builds displayList from the events in order. When an event's start date has not been seen
     * yet, a ListSection titled with that date is added before the row, and every event becomes a
     * new CurrentEventData copy with the same nine fields. Start dates A, A, B give [header A,
     * row, row, header B, row]. A header appears only at the first occurrence of a date, so a date
     * that returns later in the input gets no second header.
     */
    public void displaySectionData(ArrayList<CurrentEventData> currentEventDatas1) {
        displayList.clear();
        // Holds the date strings already given a header. contains() searches it linearly for each
        // event.
        ArrayList list = new ArrayList();
        for (int i=0; i<currentEventDatas1.size(); i++) {
            // The grouping key is the start date's string form, the same text that becomes the
            // header title below.
            String getdate = String.valueOf(currentEventDatas1.get(i).getStartdate());
            CurrentEventData imageItem;
            if (!list.contains(getdate)) {
                list.add(getdate);
                // Rows are copies, not the objects stored in eventList, so the adapter's list and
                // eventList do not share entries.
                imageItem = new CurrentEventData();
                imageItem.setCity(currentEventDatas1.get(i).getCity());
                imageItem.setEventname(currentEventDatas1.get(i).getEventname());
                imageItem.setFavorite(currentEventDatas1.get(i).getFavorite());
                imageItem.setEnddate(currentEventDatas1.get(i).getEnddate());
                imageItem.setEventImage(currentEventDatas1.get(i).getEventImage());
                imageItem.setEventid(currentEventDatas1.get(i).getEventid());
                imageItem.setLocation(currentEventDatas1.get(i).getLocation());
                imageItem.setStartdate(currentEventDatas1.get(i).getStartdate());
                imageItem.setState(currentEventDatas1.get(i).getState());
                ListSection section1 = new ListSection();
                // The header text comes from the start date's toString, which matches the key
                // added to list above.
                section1.setTitle(imageItem.getStartdate().toString());
                displayList.add(section1);
            } else {
                imageItem = new CurrentEventData();
                imageItem.setCity(currentEventDatas1.get(i).getCity());
                imageItem.setEventname(currentEventDatas1.get(i).getEventname());
                imageItem.setFavorite(currentEventDatas1.get(i).getFavorite());
                imageItem.setEnddate(currentEventDatas1.get(i).getEnddate());
                imageItem.setEventImage(currentEventDatas1.get(i).getEventImage());
                imageItem.setEventid(currentEventDatas1.get(i).getEventid());
                imageItem.setLocation(currentEventDatas1.get(i).getLocation());
                imageItem.setStartdate(currentEventDatas1.get(i).getStartdate());
                imageItem.setState(currentEventDatas1.get(i).getState());
            }
            displayList.add(imageItem);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_in_right);
    }

    @Override
    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.etSearch:
                // Tapping the search box reveals the close icon that clears the search.
                img_publicevent_close.setVisibility(View.VISIBLE);
                break;
            case R.id.img_publicevent_close:
                // Closing the search hides the keyboard and the icon and empties the box. Emptying
                // the box also fires the text watcher with an empty filter, and the list is then
                // rebuilt from the full eventList when it holds any events.
                KeyBoardUtils.hideKeyboard(this);
                img_publicevent_close.setVisibility(View.GONE);
                etSearch.setText("");
                if (eventList.size()>0) {
                    Utils.sortData(eventList);
                    displaySectionData(eventList);
                    adapter = new CurrentEventAdapter(this, displayList);
                    listview_favourite.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btnLoadMore:
                // Requests the next page with 25 events per page. From pageNumber 1, the first
                // press sends currentpage "2", and the reply is appended under
                // RESULT_PAGE_WISE_DATA.
                pageNumber=pageNumber+1;
                currentPage = String.valueOf(pageNumber);
                requestParams.clear();
                requestParams.add(new Pair("token",prefManager.getToken()));
                requestParams.add(new Pair("currentpage",currentPage));
                requestParams.add(new Pair("length","25"));
                AsyncVolleyRequest asyn = new AsyncVolleyRequest(getResources().getString(R.string.load_more), this, requestParams, this, RESULT_PAGE_WISE_DATA, Request.Method.POST, false);
                asyn.execute(Config.favourite_event_url);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
        }

        initUI();
        // Favourites are fetched only when the stored screen type equals 1. Any other value shows
        // the no-favourites message and sends no request.
        if ( preference.getEventDetailMapActivityType()== 1) {
            msgFavouriteLayout.setVisibility(View.GONE);
            if (connectionDetector.isConnectingToInternet()) {
                // requestParams is still empty at this point, so the first load sends only the
                // token.
                requestParams.add(new Pair("token", prefManager.getToken()));
                AsyncVolleyRequest asyn = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, this, RESULT_GET_ALLDATA, Request.Method.POST, false);
                asyn.execute(Config.favourite_event_url);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }else {
            msgFavouriteLayout.setVisibility(View.VISIBLE);
        }
        //onItem Click
        listview_favourite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The tapped row is cast to CurrentEventData and its name is logged. A
                    // NullPointerException from a missing field is printed, and nothing opens.
                    CurrentEventData currentEventData = (CurrentEventData) parent.getItemAtPosition(position);
                    Bundle bundle = new Bundle();
                    String userName = prefManager.getUserName();
                    // When no user name is stored, the guest label is logged instead of an empty
                    // name.
                    if (TextUtils.isEmpty(userName)) {
                        userName = getResources().getString(R.string.guest_user);
                    }
                    bundle.putString(getResources().getString(R.string.username_event), userName);
                    bundle.putString(getResources().getString(R.string.eventname_event), currentEventData.getEventname());
                    MyApplication.setLogEvent(getResources().getString(R.string.favourite_event_list), bundle);

                    Bundle extras = new Bundle();
                    // Only the event id is handed on, under the "EVENT_ID" key.
                    extras.putString("EVENT_ID", currentEventData.getEventid());
                    Intent intent = new Intent(FavouritesActivity.this, ViewEventMapActivity.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }catch (NullPointerException ex){
                    ex.printStackTrace();
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                try{
                    // Filters the current adapter on every keystroke. The adapter is null until
                    // the first reply arrives, and the exception raised by filtering before then
                    // is caught and printed.
                    adapter.filter(cs.toString());
                }catch (Exception ex){
                    ex.printStackTrace();
                }


            }
            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    /**
     * An explicit public no-argument constructor, which the framework uses to create the activity.
     */
    public FavouritesActivity() {

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each time the screen returns to the foreground, it reports itself under the
        // favourite-events screen name.
        MyApplication.setScreenTracking(this ,this.getResources().getString(R.string.favourite_events_screen),"FavouritesActivity");
    }
}
