/*
 * Shows a list of scheduled events fetched page by page from the scheduling endpoint, grouped
 * under start-date headers, and opens an event's schedule when a row is tapped. Three actions post
 * the token, page and length to Config.scheduling_url through AsyncVolleyRequest, each with its
 * own request code: onCreate, the load-more button and pull-to-refresh. completeTask receives the
 * reply with that code and branches on it. Each branch copies the returned events into the shared
 * eventList, sorts it, rebuilds listItems with displaySectionData and installs a new adapter, or
 * shows a dialog when there are no events. pageCounter tracks the last page asked for and is reset
 * to 1 only when a refresh reply arrives.
 */
package com.lanlenor.eventmapwizard.manageevents.scheduling;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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

/**
 * Acts as its own click, network-completion and swipe-refresh listener, so all three callbacks
 * share the fields below.
 */
public class SchedulingActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, SwipeRefreshLayout.OnRefreshListener {
    private ImageView backimageView;

    private TextView toolbar_title;

    private Button btn_scorekeeping;

    private ListView listview_scheduling;

    private SwipeRefreshLayout swifeRefresh_scheduling;

    /**
     * Request codes passed to AsyncVolleyRequest and handed back to completeTask to pick the
     * branch that handles the reply. The first load and the next-page load both append to the
     * events already held, while the refresh code first empties the list and resets paging.
     */
    public final int RESULT_GET_ALLDATA =0;
    public final int RESULT_PAGE_WISE_DATA=1;
    public final int RESULT_SWIFE_REFRESH=2;

    /**
     * Rows the adapter shows: ListSection headers mixed with CurrentEventData entries, rebuilt
     * from eventList by displaySectionData after each reply.
     */
    public List<ListData> listItems=new ArrayList<>();

    /**
     * Form fields shared by every request; each request appends its token, page and length pairs
     * to this same list.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<Pair<String, String>>();

    public ConnectionDetector connectionDetector;

    public PrefManager prefManager;

    public CurrentEventAdapter eventAdapter;

    /**
     * Last page requested. It starts at 1 for the first load, and the button pre-increments it, so
     * its first press asks for page 2. A refresh reply sets it back to 1.
     */
    public int pageCounter=1;

    /**
     * Next-page link from the latest reply; it is only checked for null, to decide whether the
     * load-more button is shown.
     */
    public String nextPageUrl;

    public String currentPage;

    /**
     * Creates the connectivity checker and preference store once per instance, passing the
     * activity as their context, so onCreate, onClick and onRefresh can query them.
     */
    public SchedulingActivity(){

        connectionDetector=new ConnectionDetector(this);
        prefManager=new PrefManager(this);
    }

    /**
     * All events received so far across pages. Each reply appends to it, onRefresh and the refresh
     * reply both clear it, and displaySectionData rebuilds listItems from it.
     */
    public ArrayList<CurrentEventData> eventList=new ArrayList<CurrentEventData>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduling);

        // The status bar colour can only be set from API 21 on, and it only takes effect once the
        // window draws system bar backgrounds, so the flag is added before the colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // Binds the views first, because the code below registers a listener on
        // listview_scheduling and every reply updates btn_scorekeeping and the refresh layout.
        initUI();

        // Without a connection no request is made, and the list stays empty until a
        // pull-to-refresh succeeds.
        if(connectionDetector.isConnectingToInternet()){

            requestParams.add(new Pair<String, String>("token", prefManager.getToken()));
            requestParams.add(new Pair<String, String>("page", "1"));
            requestParams.add(new Pair<String, String>("length", Utils.scoreKeepingLength));
            // RESULT_GET_ALLDATA tells completeTask this reply is the first page; the please-wait
            // text is handed to the request helper.
            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), SchedulingActivity.this, requestParams, SchedulingActivity.this, RESULT_GET_ALLDATA,Request.Method.POST,false);
            asyncVolleyRequest.execute(Config.scheduling_url);
        }
        else
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

        // Tapping a row opens EventScheduleActivity for that event, passing its id as the EVENT_ID
        // extra, with a slide transition.
        listview_scheduling.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

                CurrentEventData selectedItem = (CurrentEventData) parent.getItemAtPosition(position);

                Intent intent=new Intent(SchedulingActivity.this,EventScheduleActivity.class);
                intent.putExtra("EVENT_ID",selectedItem.getEventid());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Plays the reverse slide after the default back handling has finished the activity.
        super.onBackPressed();
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {

        // The alpha animation is loaded for every click but played only on the back arrow. Clicks
        // on the refresh layout also arrive here, match neither case and do nothing.
        Animation button_Click = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()){

            case R.id.iv_backTitlebar:
                backimageView.startAnimation(button_Click);
                finish();
                this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            case R.id.btn_scorekeeping:

                // Pre-increment: with pageCounter at 1 the first press sends page "2", the next
                // press "3", and so on.
                currentPage =String.valueOf(++pageCounter);

                requestParams.add(new Pair<String, String>("token", prefManager.getToken()));
                requestParams.add(new Pair<String, String>("page", currentPage));
                requestParams.add(new Pair<String, String>("length", Utils.scoreKeepingLength));
                // RESULT_PAGE_WISE_DATA makes completeTask append this page to the events already
                // held instead of replacing them.
                AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), SchedulingActivity.this, requestParams, SchedulingActivity.this, RESULT_PAGE_WISE_DATA,Request.Method.POST,false);
                asyncVolleyRequest.execute(Config.scheduling_url);
                break;
        }
    }

    /**
     * Looks up the views, sets the back icon and the title, and wires the back arrow, the
     * load-more button and the refresh layout to this activity's listeners.
     */
    public void initUI(){

        backimageView =(ImageView)findViewById(R.id.iv_backTitlebar);
        backimageView.setImageResource(R.drawable.ic_action_back);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.schedular));

        btn_scorekeeping=(Button)findViewById(R.id.btn_scorekeeping);

        listview_scheduling=(ListView)findViewById(R.id.listview_scheduling);

        swifeRefresh_scheduling=(SwipeRefreshLayout)findViewById(R.id.swifeRefresh_scheduling);
        swifeRefresh_scheduling.setOnRefreshListener(this);
        // The refresh spinner cycles through the status bar colour three times and then a light
        // grey.
        swifeRefresh_scheduling.setColorSchemeColors(getResources().getColor(R.color.status_bar_color), getResources().getColor(R.color.status_bar_color), getResources().getColor(R.color.status_bar_color), getResources().getColor(R.color.light_grey_color));
        swifeRefresh_scheduling.setOnClickListener(this);

        backimageView.setOnClickListener(this);

        btn_scorekeeping.setOnClickListener(this);
    }

    /**
     * Handles a network reply, tagged with the request code it was started with, and redraws the
     * list from the updated eventList.
     */
    @Override
    public void completeTask(String result, int requestCode)
    {
        // Stops the refresh spinner for every reply, whichever request started it.
        swifeRefresh_scheduling.setRefreshing(false);

        // Date fields in the response are parsed with the API date pattern from Utils.
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        switch (requestCode)
        {
            case RESULT_GET_ALLDATA:

                try{
                    // If the reply, its dataObject or its data list is missing, a
                    // NullPointerException is thrown here or in the loop and caught. eventList
                    // then keeps whatever it held, so earlier pages are still shown.
                    CurrentEvent_MainObjectBean eventbean = gson.fromJson(result, CurrentEvent_MainObjectBean.class);

                    // A null next-page link means this is the last page, so the load-more button
                    // is hidden; otherwise it is shown.
                    nextPageUrl=eventbean.dataObject.getNext_page_url();
                    if ( nextPageUrl!=null){
                        btn_scorekeeping.setVisibility(View.VISIBLE);
                    }
                    else{
                        btn_scorekeeping.setVisibility(View.GONE);
                    }

                      if ((eventbean.dataObject).getData().size()>0)
                      {
                            for (int i = 0; i < (eventbean.dataObject).getData().size(); i++) {

                                // Each returned entry is copied field by field into a new
                                // CurrentEventData before it is appended to eventList.
                                CurrentEventData data = new CurrentEventData();
                                data.setCity(eventbean.dataObject.getData().get(i).getCity());
                                data.setEventname(eventbean.dataObject.getData().get(i).getEventname());
                                data.setFavorite(eventbean.dataObject.getData().get(i).getFavorite());
                                data.setEnddate(eventbean.dataObject.getData().get(i).getEnddate());
                                data.setEventImage(eventbean.dataObject.getData().get(i).getEventImage());
                                data.setEventid(eventbean.dataObject.getData().get(i).getEventid());
                                data.setLocation(eventbean.dataObject.getData().get(i).getLocation());
                                data.setStartdate(eventbean.dataObject.getData().get(i).getStartdate());
                                data.setState(eventbean.dataObject.getData().get(i).getState());

                                eventList.add(data);
                            }

                          }
                }catch(NullPointerException e){

                     e.printStackTrace();
                }

                // Sorts, regroups and shows the whole accumulated list through a new adapter. With
                // no events at all, a dialog says there is no schedule instead.
                if (eventList.size()>0){

                    Utils.sortDataUpcomingEvent(eventList);

                    displaySectionData(eventList);

                    eventAdapter=new CurrentEventAdapter(SchedulingActivity.this, listItems);
                    listview_scheduling.setAdapter(eventAdapter);
                    eventAdapter.notifyDataSetChanged();
                }
                else{
                    dialogNoSchedule();
                }


                break;


            // Same parsing as the first load. Entries are appended after those from earlier pages,
            // and the combined list is re-sorted before display, so new items can land between old
            // ones.
            case RESULT_PAGE_WISE_DATA:

                try{
                    CurrentEvent_MainObjectBean eventbean = gson.fromJson(result, CurrentEvent_MainObjectBean.class);

                    nextPageUrl=eventbean.dataObject.getNext_page_url();
                    if ( nextPageUrl!=null){
                        btn_scorekeeping.setVisibility(View.VISIBLE);
                    }
                    else{
                        btn_scorekeeping.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < (eventbean.dataObject).getData().size(); i++)
                    {
                        CurrentEventData data = new CurrentEventData();
                        data.setCity(eventbean.dataObject.getData().get(i).getCity());
                        data.setEventname(eventbean.dataObject.getData().get(i).getEventname());
                        data.setFavorite(eventbean.dataObject.getData().get(i).getFavorite());
                        data.setEnddate(eventbean.dataObject.getData().get(i).getEnddate());
                        data.setEventImage(eventbean.dataObject.getData().get(i).getEventImage());
                        data.setEventid(eventbean.dataObject.getData().get(i).getEventid());
                        data.setLocation(eventbean.dataObject.getData().get(i).getLocation());
                        data.setStartdate(eventbean.dataObject.getData().get(i).getStartdate());
                        data.setState(eventbean.dataObject.getData().get(i).getState());

                        eventList.add(data);
                    }

                }catch(NullPointerException e){

                    e.printStackTrace();
                }

                if (eventList.size()>0){

                    Utils.sortDataUpcomingEvent(eventList);

                    displaySectionData(eventList);

                    eventAdapter=new CurrentEventAdapter(SchedulingActivity.this, listItems);
                    listview_scheduling.setAdapter(eventAdapter);
                    eventAdapter.notifyDataSetChanged();
                }
                else{
                    dialogNoSchedule();
                }

                break;

            case RESULT_SWIFE_REFRESH:

                try{
                    swifeRefresh_scheduling.setRefreshing(false);
                    // A refresh reply replaces everything: earlier events and adapter rows are
                    // dropped and paging restarts at 1, so the next load-more press asks for page
                    // 2.
                    eventList.clear();
                    if (eventAdapter != null)
                        eventAdapter.clear();
                    pageCounter=1;

                    CurrentEvent_MainObjectBean eventbean = gson.fromJson(result, CurrentEvent_MainObjectBean.class);

                    nextPageUrl=eventbean.dataObject.getNext_page_url();
                    if ( nextPageUrl!=null){
                        btn_scorekeeping.setVisibility(View.VISIBLE);
                    }
                    else{
                        btn_scorekeeping.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < (eventbean.dataObject).getData().size(); i++)
                    {
                        CurrentEventData data = new CurrentEventData();
                        data.setCity(eventbean.dataObject.getData().get(i).getCity());
                        data.setEventname(eventbean.dataObject.getData().get(i).getEventname());
                        data.setFavorite(eventbean.dataObject.getData().get(i).getFavorite());
                        data.setEnddate(eventbean.dataObject.getData().get(i).getEnddate());
                        data.setEventImage(eventbean.dataObject.getData().get(i).getEventImage());
                        data.setEventid(eventbean.dataObject.getData().get(i).getEventid());
                        data.setLocation(eventbean.dataObject.getData().get(i).getLocation());
                        data.setStartdate(eventbean.dataObject.getData().get(i).getStartdate());
                        data.setState(eventbean.dataObject.getData().get(i).getState());

                        eventList.add(data);
                    }

                }catch(NullPointerException e){
                }

                if (eventList.size()>0){

                    Utils.sortDataUpcomingEvent(eventList);

                    displaySectionData(eventList);

                    eventAdapter=new CurrentEventAdapter(SchedulingActivity.this, listItems);
                    listview_scheduling.setAdapter(eventAdapter);
                    eventAdapter.notifyDataSetChanged();
                }
                else{
                    dialogNoSchedule();
                }

        }

    }

    /**
     * Shows a dialog with no title and the no-schedule message, using the announcement layout. A
     * transparent background is applied first and is then replaced by the rounded background
     * drawable.
     */
    public void dialogNoSchedule(){

        String message=getResources().getString(R.string.no_schedule_msg);

        final Dialog dialog = new Dialog(SchedulingActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.setContentView(R.layout.dialog_announcement);

        TextView txtDialogMessage = (TextView)dialog.findViewById(R.id.txtDialogMessage);
        txtDialogMessage.setText(message);

        dialog.show();
    }

    /**
     * Runs on the swipe gesture. With a connection it clears eventList at once and requests page 1
     * under RESULT_SWIFE_REFRESH. Without one it shows a warning and stops the spinner, because no
     * reply will come to stop it.
     */
    public void onRefresh() {

        if (connectionDetector.isConnectingToInternet()){
            swifeRefresh_scheduling.setRefreshing(true);
            eventList.clear();
            requestParams.add(new Pair<String, String>("token", prefManager.getToken()));
            requestParams.add(new Pair<String, String>("page", "1"));
            requestParams.add(new Pair<String, String>("length", Utils.scoreKeepingLength));
            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), SchedulingActivity.this, requestParams, SchedulingActivity.this, RESULT_SWIFE_REFRESH,Request.Method.POST,false);
            asyncVolleyRequest.execute(Config.scheduling_url);
        }
        else{

            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            swifeRefresh_scheduling.setRefreshing(false);
        }

    }

    /**
     * Rebuilds listItems from eventList, placing a ListSection header before the first event of
     * each distinct start date. For example, events dated D1, D1, D2 become header D1, event,
     * event, header D2, event. A date already seen never gets a second header, so events sit under
     * the right header only when equal dates are adjacent in eventList.
     */
    public void displaySectionData(ArrayList<CurrentEventData> eventList){

        // Cleared first, because this list is reused across calls and each call rebuilds every
        // row.
        listItems.clear();

        ArrayList<String> listSectionTitle=new ArrayList<String>();
        for (int i = 0; i < eventList.size(); i++) {
            CurrentEventData eventdata;
            // Dates are compared by their String.valueOf text, and the texts already seen are kept
            // in listSectionTitle.
            if (!listSectionTitle.contains(String.valueOf(eventList.get(i).getStartdate()))) {
                listSectionTitle.add(String.valueOf(eventList.get(i).getStartdate()));

                // Both branches copy the event into a fresh CurrentEventData; they differ only in
                // whether a header is added first.
                eventdata = new CurrentEventData();
                eventdata.setCity(eventList.get(i).getCity());
                eventdata.setEventname(eventList.get(i).getEventname());
                eventdata.setFavorite(eventList.get(i).getFavorite());
                eventdata.setEnddate(eventList.get(i).getEnddate());
                eventdata.setEventImage(eventList.get(i).getEventImage());
                eventdata.setEventid(eventList.get(i).getEventid());
                eventdata.setLocation(eventList.get(i).getLocation());
                eventdata.setStartdate(eventList.get(i).getStartdate());
                eventdata.setState(eventList.get(i).getState());
                ListSection section=new ListSection();
                section.setTitle(eventdata.getStartdate().toString());
                listItems.add(section);

            }else{
                eventdata = new CurrentEventData();
                eventdata.setCity(eventList.get(i).getCity());
                eventdata.setEventname(eventList.get(i).getEventname());
                eventdata.setFavorite(eventList.get(i).getFavorite());
                eventdata.setEnddate(eventList.get(i).getEnddate());
                eventdata.setEventImage(eventList.get(i).getEventImage());
                eventdata.setEventid(eventList.get(i).getEventid());
                eventdata.setLocation(eventList.get(i).getLocation());
                eventdata.setStartdate(eventList.get(i).getStartdate());
                eventdata.setState(eventList.get(i).getState());
            }

            // The event row always follows its header when one was just added.
            listItems.add(eventdata);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the application's screen tracking each time the activity comes to
        // the foreground.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.manage_events_schedule_eventlist_screen),"SchedulingActivity");

    }
}
