/*
 * Shows the signed-in user's group events as a list grouped under start-date headers, with
 * pull-to-refresh and a load-more button. Every request goes to Config.groupEvents_url as a POST
 * through AsyncVolleyRequest, and its reply comes back to completeTask with one of three result
 * codes: first load, next page, or refresh. Each reply copies events into the shared eventList,
 * which keeps growing across pages, and the copy is then sorted. The sorted list is rebuilt into
 * displayList of headers and rows, and a fresh adapter is set on the ListView. pageNumber and
 * nextPageUrl carry the paging state between the load-more button and the replies.
 */
package com.lanlenor.eventmapwizard.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class GroupEventsActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Request codes given to each AsyncVolleyRequest below and matched by the switch in
     * completeTask; each must stay distinct or a reply would run the wrong branch.
     */
    public final int RESULT_GET_ALLDATA = 0, RESULT_PAGE_WISE_DATA = 1, RESULT_SWIFE_REFRESH = 2;

    private ListView listview_groupEvent;
    private TextView toolbar_title;
    private RelativeLayout msgGroupEventsLayout;
    private ImageView backimageView;
    public CurrentEventAdapter eventAdapter;
    private SwipeRefreshLayout swifeRefresh_groupEvent;

    private Button btnGroupEvents_LoadMore;
    /**
     * Page number as text for the "currentpage" parameter; it is set only when load-more is
     * clicked.
     */
    public String currentPage;
    /**
     * Only checked for null here, to show or hide the load-more button; later pages are still
     * asked for by page number at the same URL.
     */
    public String nextPageUrl;

    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    /**
     * onCreate appends to this starting list, while load-more and refresh replace it with a new
     * list so that parameters from earlier calls don't pile up.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * Mixed list handed to the adapter: ListSection headers followed by CurrentEventData rows,
     * rebuilt in full by displaySectionData on every reply.
     */
    public List<ListData> displayList = new ArrayList<>();
    /**
     * Last page loaded; starts at 1 for the first request, which sends no page parameter, and is
     * set back to 1 by a refresh.
     */
    public int pageNumber = 1;
    /**
     * All events received so far across pages; the first-load and page replies append to it, and a
     * refresh clears it first.
     */
    public ArrayList<CurrentEventData> eventList = new ArrayList<>();


    /**
     * Builds a cancelable, untitled dialog that fills the screen width on a see-through background
     * and shows the group-event notice text; initUI calls it, so it appears each time the activity
     * is created.
     */
    private void generalManagerDialog() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_tclc);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tclcDialogTv = (TextView) dialog.findViewById(R.id.tclcDialogTv);
        tclcDialogTv.setText(getResources().getString(R.string.tclc_dialog_group_event));
        dialog.show();
    }


    /**
     * Handles every reply. The spinner is stopped first for all three codes, so it also stops
     * after the first load and after load-more. Each branch parses the JSON into
     * CurrentEvent_MainObjectBean. It copies the nine event fields into new CurrentEventData
     * objects in eventList, then re-sorts, regroups and re-attaches a new adapter. If eventList is
     * empty after that, the "no events" layout is shown.
     */
    @Override
    public void completeTask(String result_data, int RESULT_CODE) {
        swifeRefresh_groupEvent.setRefreshing(false);
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting()
                .create();


        switch (RESULT_CODE) {
            // Only this branch checks the success flag; when it is false nothing is added, and the
            // empty-list check below decides whether the message shows.
            case RESULT_GET_ALLDATA:
                try {
                    CurrentEvent_MainObjectBean Event_MainObjectBean = gson.fromJson(result_data, CurrentEvent_MainObjectBean.class);
                    if (Event_MainObjectBean.success == true) {
                        // A non-null next page URL means the server has more pages, so the button
                        // stays visible; on the last page it is null and the button is hidden.
                        nextPageUrl = Event_MainObjectBean.dataObject.getNext_page_url();
                        if (nextPageUrl != null) {
                            btnGroupEvents_LoadMore.setVisibility(View.VISIBLE);
                        } else {
                            btnGroupEvents_LoadMore.setVisibility(View.GONE);
                        }

                        // An empty page here shows the message at once, but the check after the
                        // try hides it again if eventList still holds events.
                        if (Event_MainObjectBean.dataObject.getData().size() > 0) {
                            for (int i = 0; i < Event_MainObjectBean.dataObject.getData().size(); i++) {
                                CurrentEventData eventData = new CurrentEventData();
                                eventData.setCity(Event_MainObjectBean.dataObject.getData().get(i).getCity());
                                eventData.setEventname(Event_MainObjectBean.dataObject.getData().get(i).getEventname());
                                eventData.setFavorite(Event_MainObjectBean.dataObject.getData().get(i).getFavorite());
                                eventData.setEnddate(Event_MainObjectBean.dataObject.getData().get(i).getEnddate());
                                eventData.setEventImage(Event_MainObjectBean.dataObject.getData().get(i).getEventImage());
                                eventData.setEventid(Event_MainObjectBean.dataObject.getData().get(i).getEventid());
                                eventData.setLocation(Event_MainObjectBean.dataObject.getData().get(i).getLocation());
                                eventData.setStartdate(Event_MainObjectBean.dataObject.getData().get(i).getStartdate());
                                eventData.setState(Event_MainObjectBean.dataObject.getData().get(i).getState());
                                eventList.add(eventData);
                            }
                        } else {
                            msgGroupEventsLayout.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Sorting and regrouping the whole list, not just the new page, keeps headers and
                // rows in one order after each page is appended.
                if (eventList.size() > 0) {
                    msgGroupEventsLayout.setVisibility(View.GONE);
                    Utils.sortData(eventList);
                    displaySectionData(eventList);
                    eventAdapter = new CurrentEventAdapter(GroupEventsActivity.this, displayList);
                    listview_groupEvent.setAdapter(eventAdapter);
                    eventAdapter.notifyDataSetChanged();
                } else {
                    msgGroupEventsLayout.setVisibility(View.VISIBLE);
                }

                break;
            // The next page is appended to the events already held; pageNumber was raised in
            // onClick before the request was sent.
            case RESULT_PAGE_WISE_DATA:
                try {
                    CurrentEvent_MainObjectBean Event_MainObjectBean = gson.fromJson(result_data, CurrentEvent_MainObjectBean.class);
                    nextPageUrl = Event_MainObjectBean.dataObject.getNext_page_url();
                    if (nextPageUrl != null) {
                        btnGroupEvents_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnGroupEvents_LoadMore.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < Event_MainObjectBean.dataObject.getData().size(); i++) {
                        CurrentEventData eventData = new CurrentEventData();
                        eventData.setCity(Event_MainObjectBean.dataObject.getData().get(i).getCity());
                        eventData.setEventname(Event_MainObjectBean.dataObject.getData().get(i).getEventname());
                        eventData.setFavorite(Event_MainObjectBean.dataObject.getData().get(i).getFavorite());
                        eventData.setEnddate(Event_MainObjectBean.dataObject.getData().get(i).getEnddate());
                        eventData.setEventImage(Event_MainObjectBean.dataObject.getData().get(i).getEventImage());
                        eventData.setEventid(Event_MainObjectBean.dataObject.getData().get(i).getEventid());
                        eventData.setLocation(Event_MainObjectBean.dataObject.getData().get(i).getLocation());
                        eventData.setStartdate(Event_MainObjectBean.dataObject.getData().get(i).getStartdate());
                        eventData.setState(Event_MainObjectBean.dataObject.getData().get(i).getState());
                        eventList.add(eventData);
                    }
                } catch (NullPointerException e) {
                }
                if (eventList.size() > 0) {
                    msgGroupEventsLayout.setVisibility(View.GONE);
                    Utils.sortData(eventList);
                    displaySectionData(eventList);
                    eventAdapter = new CurrentEventAdapter(GroupEventsActivity.this, displayList);
                    listview_groupEvent.setAdapter(eventAdapter);
                    eventAdapter.notifyDataSetChanged();
                } else {
                    msgGroupEventsLayout.setVisibility(View.VISIBLE);
                }
                break;
            // The list is cleared again here, as well as in onRefresh, and paging is reset to 1
            // before the reply is parsed. After a refresh, load-more asks for page 2 again.
            case RESULT_SWIFE_REFRESH:
                try {
                    swifeRefresh_groupEvent.setRefreshing(false);
                    eventList.clear();
                    // eventAdapter is null if no reply has yet produced events, since the adapter
                    // is only made once eventList is non-empty.
                    if (eventAdapter != null) {
                        eventAdapter.clear();
                    }
                    pageNumber = 1;
                    CurrentEvent_MainObjectBean Event_MainObjectBean = gson.fromJson(result_data, CurrentEvent_MainObjectBean.class);
                    nextPageUrl = Event_MainObjectBean.dataObject.getNext_page_url();
                    if (nextPageUrl != null) {
                        btnGroupEvents_LoadMore.setVisibility(View.VISIBLE);
                    } else {
                        btnGroupEvents_LoadMore.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < Event_MainObjectBean.dataObject.getData().size(); i++) {
                        CurrentEventData eventData = new CurrentEventData();
                        eventData.setCity(Event_MainObjectBean.dataObject.getData().get(i).getCity());
                        eventData.setEventname(Event_MainObjectBean.dataObject.getData().get(i).getEventname());
                        eventData.setFavorite(Event_MainObjectBean.dataObject.getData().get(i).getFavorite());
                        eventData.setEnddate(Event_MainObjectBean.dataObject.getData().get(i).getEnddate());
                        eventData.setEventImage(Event_MainObjectBean.dataObject.getData().get(i).getEventImage());
                        eventData.setEventid(Event_MainObjectBean.dataObject.getData().get(i).getEventid());
                        eventData.setLocation(Event_MainObjectBean.dataObject.getData().get(i).getLocation());
                        eventData.setStartdate(Event_MainObjectBean.dataObject.getData().get(i).getStartdate());
                        eventData.setState(Event_MainObjectBean.dataObject.getData().get(i).getState());
                        eventList.add(eventData);
                    }
                } catch (NullPointerException e) {
                }
                if (eventList.size() > 0) {
                    msgGroupEventsLayout.setVisibility(View.GONE);
                    Utils.sortData(eventList);
                    displaySectionData(eventList);
                    eventAdapter = new CurrentEventAdapter(GroupEventsActivity.this, displayList);
                    listview_groupEvent.setAdapter(eventAdapter);
                    eventAdapter.notifyDataSetChanged();
                } else {
                    msgGroupEventsLayout.setVisibility(View.VISIBLE);
                }
                break;

        }


    }


    /**
     * Rebuilds displayList from the given events, inserting a ListSection header the first time
     * each start date is seen (compared as String.valueOf of the date) and then adding a copy of
     * the event itself. For start dates A, A, B the result is header A, event 1, event 2, header
     * B, event 3, so five entries for three events. A header only groups rows that come right
     * after it, so the list must already be in date order for each date to get one block;
     * completeTask sorts it first.
     */
    public void displaySectionData(ArrayList<CurrentEventData> eventArrayList) {
        displayList.clear();
        CurrentEventData eventData;
        // Start-date keys that already have a header; checked with contains for each event.
        ArrayList<String> tempData = new ArrayList<>();

        for (int i = 0; i < eventArrayList.size(); i++) {
            String key = String.valueOf(eventArrayList.get(i).getStartdate());
            // First event of a new date: record the key and add its header before the event row,
            // which is added for both branches at the end of the loop.
            if (!tempData.contains(key)) {
                tempData.add(key);
                eventData = new CurrentEventData();
                eventData.setCity(eventArrayList.get(i).getCity());
                eventData.setEventname(eventArrayList.get(i).getEventname());
                eventData.setFavorite(eventArrayList.get(i).getFavorite());
                eventData.setEnddate(eventArrayList.get(i).getEnddate());
                eventData.setEventImage(eventArrayList.get(i).getEventImage());
                eventData.setEventid(eventArrayList.get(i).getEventid());
                eventData.setLocation(eventArrayList.get(i).getLocation());
                eventData.setStartdate(eventArrayList.get(i).getStartdate());
                eventData.setState(eventArrayList.get(i).getState());
                ListSection listSection = new ListSection();
                listSection.setTitle(eventData.getStartdate().toString());
                displayList.add(listSection);
            } else {
                eventData = new CurrentEventData();
                eventData.setCity(eventArrayList.get(i).getCity());
                eventData.setEventname(eventArrayList.get(i).getEventname());
                eventData.setFavorite(eventArrayList.get(i).getFavorite());
                eventData.setEnddate(eventArrayList.get(i).getEnddate());
                eventData.setEventImage(eventArrayList.get(i).getEventImage());
                eventData.setEventid(eventArrayList.get(i).getEventid());
                eventData.setLocation(eventArrayList.get(i).getLocation());
                eventData.setStartdate(eventArrayList.get(i).getStartdate());
                eventData.setState(eventArrayList.get(i).getState());
            }
            displayList.add(eventData);
        }
    }


    /**
     * Finds the toolbar, empty-message layout, load-more button, list and refresh layout, and
     * wires their listeners to this activity. It must run before any request is sent, because
     * completeTask uses these views. It ends by showing the notice dialog.
     */
    public void initUI() {

        backimageView = (ImageView) findViewById(R.id.back_title_bun);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.shared_events));


        msgGroupEventsLayout = (RelativeLayout) findViewById(R.id.msgGroupEventsLayout);
        btnGroupEvents_LoadMore = (Button) findViewById(R.id.btnGroupEvents_LoadMore);
        listview_groupEvent = (ListView) findViewById(R.id.listview_groupEvent);
        swifeRefresh_groupEvent = (SwipeRefreshLayout) findViewById(R.id.swifeRefresh_groupEvent);
        swifeRefresh_groupEvent.setOnRefreshListener(this);
        // Four colors for the refresh spinner's cycle: the status bar color three times, then
        // light grey.
        swifeRefresh_groupEvent.setColorSchemeColors(getResources().getColor(R.color.status_bar_color),
                getResources().getColor(R.color.status_bar_color),
                getResources().getColor(R.color.status_bar_color),
                getResources().getColor(R.color.light_grey_color));
        swifeRefresh_groupEvent.setOnClickListener(this);
        backimageView.setOnClickListener(this);
        btnGroupEvents_LoadMore.setOnClickListener(this);

        generalManagerDialog();
    }


    /**
     * Handles the back arrow and the load-more button. Clicks on the refresh layout, which is also
     * registered, match no case and do nothing.
     */
    @Override
    public void onClick(View v) {

        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.back_title_bun:
                backimageView.startAnimation(myAnim);
                finish();
                // Called after finish so the slide animations apply to leaving this screen.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            case R.id.btnGroupEvents_LoadMore:
                // Worked example: after the first load pageNumber is 1, so the first click asks
                // for currentpage "2" with length "25", the next for "3", and so on. The value is
                // raised before the request, so a failed request still moves the count on.
                pageNumber += 1;
                currentPage = String.valueOf(pageNumber);
                requestParams = new ArrayList<>();
                requestParams.add(new Pair<String, String>("token", prefManager.getToken()));
                requestParams.add(new Pair<String, String>("user_id", prefManager.getUserId()));
                requestParams.add(new Pair<String, String>("type", "users"));
                requestParams.add(new Pair<String, String>("currentpage", currentPage));
                requestParams.add(new Pair<String, String>("length", "25"));
                AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.load_more),
                        GroupEventsActivity.this, requestParams, GroupEventsActivity.this, RESULT_PAGE_WISE_DATA, Request.Method.POST, false);
                volleyRequest.execute(Config.groupEvents_url);
                break;

        }
    }


    /**
     * Sets the layout, colors the status bar and builds the UI, then sends the first request if
     * the device is online. Offline, only a toast is shown and the list stays empty until the user
     * pulls to refresh. It also wires list taps to open the event's map screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupevents);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        initUI();
        // The first request sends only token, user_id and type, with no page or length, and its
        // reply is handled as RESULT_GET_ALLDATA.
        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<String, String>("token", prefManager.getToken()));
            requestParams.add(new Pair<String, String>("user_id", prefManager.getUserId()));
            requestParams.add(new Pair<String, String>("type", "users"));
            AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                    GroupEventsActivity.this, requestParams, GroupEventsActivity.this, RESULT_GET_ALLDATA, Request.Method.POST, false);
            volleyRequest.execute(Config.groupEvents_url);
        } else {
            Toast.makeText(GroupEventsActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        listview_groupEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Logs an analytics event with the user name, or the guest label when no name
                    // is stored, and the event name. It then opens ViewEventMapActivity with the
                    // event id under the key "EVENT_ID".
                    CurrentEventData selectedEventData = (CurrentEventData) parent.getItemAtPosition(position);
                    Bundle bundle = new Bundle();
                    String userName = prefManager.getUserName();
                    bundle.putString(getResources().getString(R.string.username_event),  TextUtils.isEmpty(userName) ? getResources().getString(R.string.guest_user) : userName);
                    bundle.putString(getResources().getString(R.string.eventname_event), selectedEventData.getEventname());
                    MyApplication.setLogEvent(getResources().getString(R.string.group_event_list), bundle);
                    Bundle Eventbundle = new Bundle();
                    Eventbundle.putString("EVENT_ID", selectedEventData.getEventid());
                    Intent intent = new Intent(GroupEventsActivity.this, ViewEventMapActivity.class);
                    intent.putExtras(Eventbundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (NullPointerException e) {
                }
            }
        });

    }


    /**
     * Pull-to-refresh: when online, clears the held events and asks for the first page again under
     * RESULT_SWIFE_REFRESH. When offline, it stops the spinner at once, since no reply will arrive
     * to stop it.
     */
    @Override
    public void onRefresh() {
        if (connectionDetector.isConnectingToInternet()) {
            swifeRefresh_groupEvent.setRefreshing(true);
            eventList.clear();
            requestParams = new ArrayList<>();
            requestParams.add(new Pair<String, String>("token", prefManager.getToken()));
            requestParams.add(new Pair<String, String>("user_id", prefManager.getUserId()));
            requestParams.add(new Pair<String, String>("type", "users"));
            AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                    GroupEventsActivity.this, requestParams, GroupEventsActivity.this, RESULT_SWIFE_REFRESH, Request.Method.POST, false);
            volleyRequest.execute(Config.groupEvents_url);
        } else {
            Toast.makeText(GroupEventsActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            swifeRefresh_groupEvent.setRefreshing(false);
        }
    }

    /**
     * Reports this screen to MyApplication's screen tracking on every resume, not just on first
     * creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this, getResources().getString(R.string.group_events_screen), "GroupEventsActivity");
    }
}
