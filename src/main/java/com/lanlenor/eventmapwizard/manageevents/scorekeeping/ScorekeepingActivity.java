/*
 * Shows a scorekeeping list of events and, when one is tapped, opens the schedule editor that
 * matches the event's sport and score type. onCreate fetches the event list with a GET request.
 * AsyncVolleyRequest reports back through completeTask with RESULT_GET_ALLDATA, whose handler
 * parses the JSON, sorts it, groups it into date sections in listItems and hands that to
 * ScoreKeeperAdapter. A row tap stores selectedEvent and posts its event id through
 * eventDetailApiCall, whose reply returns as RESULT_GET_EVENTDETAIL. That handler fills
 * eventPoints, derives three pin lists from it and starts one of five editor activities with the
 * same set of extras. The two response codes are the only link between each request and its
 * handler, so they must stay distinct.
 */
package com.lanlenor.eventmapwizard.manageevents.scorekeeping;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.ScoreKeeperAdapter;
import com.lanlenor.eventmapwizard.bean.EventDetail_Data;
import com.lanlenor.eventmapwizard.bean.EventDetail_MainObjectBean;
import com.lanlenor.eventmapwizard.bean.EventDetail_Points;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreKeeperData;
import com.lanlenor.eventmapwizard.bean.ScoreKeeperMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleBeachSoccerActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleFootballHalvesActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleFootballQuarterActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleOtherActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleOtherHalvesActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EditScheduleVolleyballQuarterActivity;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the toolbar back arrow and as the CompleteTaskListner1 callback
 * that receives every network response started here.
 */
public class ScorekeepingActivity extends AppCompatActivity implements View.OnClickListener,CompleteTaskListner1{

    private ListView listview_scorekeeping;

    private ImageView backimageView;
    private TextView toolbar_title;

    /**
     * Checked before each request; when it reports no connection, a toast is shown and no request
     * is made.
     */
    public ConnectionDetector connectionDetector;

    /**
     * Response codes passed to AsyncVolleyRequest and handed back to completeTask to pick the
     * parser; 0 selects the event-list branch.
     */
    public final int RESULT_GET_ALLDATA = 0;
    /**
     * Selects the event-detail branch in completeTask.
     */
    public final int RESULT_GET_EVENTDETAIL = 3;
    public PrefManager prefManager;

    /**
     * Shared parameter list: the list GET passes it while still empty, and eventDetailApiCall
     * appends three pairs to it on each tap.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<Pair<String, String>>();

    /**
     * Flattened adapter rows, with ListSection headers interleaved with ScoreKeeperData rows,
     * rebuilt by displaySectionData.
     */
    public List<ListData> listItems = new ArrayList<>();

    /**
     * Parsed events; completeTask appends to it and sorts it, and it is the input to
     * displaySectionData.
     */
    public ArrayList<ScoreKeeperData> scoreKeeperList = new ArrayList<ScoreKeeperData>();

    /**
     * Pins of the tapped event, cleared and refilled on each detail response and read by
     * getFieldNameList, getLocationList and getFieldList.
     */
    public ArrayList<EventDetail_Points> eventPoints = new ArrayList<>();

    /**
     * The event row last tapped; only its event id is used here.
     */
    public ScoreKeeperData selectedEvent;

    /**
     * Creates the connection and preference helpers with this activity as their context, before
     * onCreate runs, and replaces the two lists with fresh empty ones.
     */
    public ScorekeepingActivity() {
        connectionDetector = new ConnectionDetector((ScorekeepingActivity.this));
        prefManager= new PrefManager(ScorekeepingActivity.this);
        scoreKeeperList = new ArrayList<>();
        eventPoints = new ArrayList<>();
    }

    /**
     * Sets the layout and views before starting the list request; the request runs on every
     * creation, including recreation after a configuration change.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scorekeeping);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21){
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
        }
        // Must run before the click listener is set below, since it is what assigns
        // listview_scorekeeping.
        initUI();

        if (connectionDetector.isConnectingToInternet()) {
                // Token and username go in the query string, for example Config.scorekeeping_url +
                // "?token=T&username=U".
                String url = Config.scorekeeping_url + "?token=" + prefManager.getToken()+"&username="+ MyConstants.username;
                // The response arrives in completeTask with code RESULT_GET_ALLDATA.
                new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams, ScorekeepingActivity.this,
                                RESULT_GET_ALLDATA,Request.Method.GET, false).execute(url);
             }
             else {
                Toast.makeText(ScorekeepingActivity.this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }


        listview_scorekeeping.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter's rows come from listItems, which mixes section headers and event
                // rows; this cast expects an event row.
                selectedEvent = (ScoreKeeperData) parent.getItemAtPosition(position);

                // Only starts the detail request; navigation happens later, when its response is
                // handled in completeTask.
                eventDetailApiCall(selectedEvent.getEventid());

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to MyApplication's screen tracking each time the activity returns to
        // the foreground.
        MyApplication.setScreenTracking(ScorekeepingActivity.this, ScorekeepingActivity.this.getResources().getString(R.string.manage_events_scorekeeping_eventlist_screen),"ScorekeepingActivity");
    }

    //-----------------------
    // FIND VIEW BY ID------
    //-----------------------
    public void initUI() {

        backimageView = (ImageView) findViewById(R.id.toolbar_back);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_tittle);
        toolbar_title.setText(ScorekeepingActivity.this.getResources().getString(R.string.scorekeeping));
        listview_scorekeeping = (ListView) findViewById(R.id.listview_scorekeeping);

        // Clicks on the back arrow go to onClick, which matches on R.id.toolbar_back.
        backimageView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so the slide pair replaces the default exit
        // transition.
        ScorekeepingActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }


    //-----------------------
    // CLICK EVENT -----------
    //-----------------------
    @Override
    public void onClick(View v) {
        // Loaded on every click, even for a view id that has no case below.
        Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.toolbar_back:
                backimageView.startAnimation(animAlpha);
                // finish is followed by overridePendingTransition so this exit uses the same slide
                // pair as the system back button.
                finish();
                ScorekeepingActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
        }
    }

    /**
     * Completetask() method is Custom method of Interface used for ,
     * get Response from other class through Interface.
     * Here, it checks the responsecode. if responsecode matched then
     * store response in String (jsonData). Than parse the Json to
     * bean using Gson.
     * @param jsonData -> Response data received from Async Task.
     * @param responseCode -> response code of each request.
     * */
    @Override
    public void completeTask(String jsonData, int responseCode) {
        // This instance parses dates with Utils.apiDateFormate; only the event-list branch uses
        // it, while the detail branch builds a default Gson.
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        switch (responseCode) {
            case RESULT_GET_ALLDATA:

                try {

                    // A null body or missing data array throws a NullPointerException, and a body
                    // that is not valid JSON throws a JsonParseException. Both are caught below and
                    // fall through to the empty-list dialog.
                    ScoreKeeperMainObject mainObject = gson.fromJson(jsonData, ScoreKeeperMainObject.class);
                    // A zero-length data array adds nothing, so an empty response also ends in the
                    // no-schedule dialog.
                    if (mainObject.getData().size()>0) {
                        for (int i = 0; i < mainObject.getData().size(); i++) {
                            // Each parsed entry is copied field by field into a fresh
                            // ScoreKeeperData before being appended to scoreKeeperList.
                            ScoreKeeperData calendarData = new ScoreKeeperData();
                            calendarData.setFavorite(mainObject.getData().get(i).getFavorite());
                            calendarData.setEventid(mainObject.getData().get(i).getEventid());
                            calendarData.setEventname(mainObject.getData().get(i).getEventname());
                            calendarData.setStartdate(mainObject.getData().get(i).getStartdate());
                            calendarData.setEnddate(mainObject.getData().get(i).getEnddate());
                            calendarData.setLocation(mainObject.getData().get(i).getLocation());
                            calendarData.setEventImage(mainObject.getData().get(i).getEventImage());
                            calendarData.setCity(mainObject.getData().get(i).getCity());
                            calendarData.setState(mainObject.getData().get(i).getState());
                            scoreKeeperList.add(calendarData);
                        }
                    }
                }
                catch (NullPointerException | JsonParseException e)
                {
                    e.printStackTrace();
                }
                // Reached both after a successful parse and after a caught exception; whatever
                // scoreKeeperList already holds is still shown.
                if (scoreKeeperList.size()>0) {
                    // Sorting has to come before displaySectionData, because headers are emitted
                    // in the order start dates are first met.
                    Utils.sortScoreKeeperData(scoreKeeperList);
                    displaySectionData(scoreKeeperList);
                    // Built over listItems rather than scoreKeeperList, so the adapter also
                    // receives the header rows.
                    ScoreKeeperAdapter adapter = new ScoreKeeperAdapter(ScorekeepingActivity.this, listItems);
                    listview_scorekeeping.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
            }
                else {
                    // Shown when no events are held, whether the server sent none or parsing
                    // failed.
                    dialogNoSchedule();
                }

                break;

            case RESULT_GET_EVENTDETAIL:

                // Cleared first so pins from a previously tapped event do not end up in the lists
                // built below.
                eventPoints.clear();
                EventDetail_MainObjectBean eventDetail_mainObjectBean = null;
                try {
                    // Any exception from here to the end of the branch, including one from a null
                    // sport id or score type, is caught by the generic catch and only printed,
                    // which leaves the user on this screen.
                    eventDetail_mainObjectBean = new Gson().fromJson(jsonData , EventDetail_MainObjectBean.class);
                    EventDetail_Data eventDetail_data;
                    EventDetail_Points eventDetail_points ;
                    if (eventDetail_mainObjectBean.getData().size() > 0) {

                        // These end up holding the values of the last data entry, since each loop
                        // pass overwrites them; pins, by contrast, accumulate from every entry.
                        String eventName = null, eventId = null, eventMethod = null, eventSportId = null,eventScoretype = null;

                        for (int i = 0; i < eventDetail_mainObjectBean.getData().size(); i++) {
                            eventDetail_data = new EventDetail_Data();
                            eventDetail_data.setPoints(eventDetail_mainObjectBean.getData().get(i).getPoints());
                            // A null points array in any entry throws here and aborts the whole
                            // branch through the catch.
                            for(int j = 0; j < eventDetail_data.getPoints().size(); j++){
                                eventDetail_points = new EventDetail_Points();
                                eventDetail_points.setPointsid(eventDetail_data.getPoints().get(j).getPointsid());
                                eventDetail_points.setPoints(eventDetail_data.getPoints().get(j).getPoints());
                                eventDetail_points.setPinname(eventDetail_data.getPoints().get(j).getPinname());
                                eventDetail_points.setLocationid(eventDetail_data.getPoints().get(j).getLocationid());
                                eventDetail_points.setLocationname(eventDetail_data.getPoints().get(j).getLocationname());
                                eventPoints.add(eventDetail_points);
                            }

                            eventId = eventDetail_mainObjectBean.getData().get(i).getEventid();
                            eventName = eventDetail_mainObjectBean.getData().get(i).getEventname();
                            eventMethod = eventDetail_mainObjectBean.getData().get(i).getEventmethod();
                            eventSportId =eventDetail_mainObjectBean.getData().get(i).getEventsportid();
                            eventScoretype =eventDetail_mainObjectBean.getData().get(i).getScoretype();
                        }
                        // This static flag in Utils is reset to 0 before the editor is chosen,
                        // even when no editor ends up being started.
                        Utils.updateScoreDialogStatus = 0;

                        // All three lists come from the eventPoints filled above and are passed as
                        // extras to whichever editor is chosen.
                        ArrayList<String> fieldnameList = getFieldNameList();
                        ArrayList<EventPointsModel> locationNameList = getLocationList();
                        ArrayList<EventPointsModel> fieldList = getFieldList();

                        // Sport id is checked before score type, so a beach soccer or volleyball
                        // event opens its own editor whatever its score type. Every editor
                        // receives the constant "Scoring" under SCORETYPE.
                        if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_beach_soccer)){
                            Intent intent = new Intent(ScorekeepingActivity.this, EditScheduleBeachSoccerActivity.class);
                            intent.putExtra("SCORETYPE", "Scoring");
                            intent.putExtra("EVENT_ID", eventId);
                            intent.putExtra("EVENT_NAME", eventName);
                            intent.putExtra("EVENT_SPORT_ID", eventSportId);
                            intent.putExtra("EVENT_SCORE_TYPE", eventScoretype);
                            intent.putExtra("EVENT_METHOD", eventMethod);
                            intent.putExtra("FIELDNAME_LIST", fieldnameList);
                            intent.putExtra("LOCATION_NAME_LIST", locationNameList);
                            intent.putExtra("FIELD_LIST", fieldList);
                            startActivity(intent);
                        }
                        else if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_volleyball)){
                            Intent intent = new Intent(ScorekeepingActivity.this, EditScheduleVolleyballQuarterActivity.class);
                            intent.putExtra("SCORETYPE", "Scoring");
                            intent.putExtra("EVENT_ID", eventId);
                            intent.putExtra("EVENT_NAME", eventName);
                            intent.putExtra("EVENT_METHOD", eventMethod);
                            intent.putExtra("FIELDNAME_LIST", fieldnameList);
                            intent.putExtra("EVENT_SPORT_ID", eventSportId);
                            intent.putExtra("EVENT_SCORE_TYPE", eventScoretype);
                            intent.putExtra("LOCATION_NAME_LIST", locationNameList);
                            intent.putExtra("FIELD_LIST", fieldList);
                            // Volleyball receives the score type a second time under this extra
                            // key.
                            intent.putExtra("SCORE_TYPE_VOLLEYBALL",eventScoretype);
                            startActivity(intent);
                        }
                        else if (eventScoretype.equalsIgnoreCase("total")){
                            Intent intent = new Intent(ScorekeepingActivity.this, EditScheduleOtherActivity.class);
                            intent.putExtra("SCORETYPE", "Scoring");
                            intent.putExtra("EVENT_ID", eventId);
                            intent.putExtra("EVENT_NAME", eventName);
                            intent.putExtra("EVENT_METHOD", eventMethod);
                            intent.putExtra("FIELDNAME_LIST", fieldnameList);
                            intent.putExtra("EVENT_SPORT_ID", eventSportId);
                            intent.putExtra("EVENT_SCORE_TYPE", eventScoretype);
                            intent.putExtra("LOCATION_NAME_LIST", locationNameList);
                            intent.putExtra("FIELD_LIST", fieldList);
                            startActivity(intent);
                        }
                        else if (eventScoretype.equalsIgnoreCase("halves")) {
                            // Football and flag football with halves use their own editor; any
                            // other sport with halves uses the generic halves editor.
                            if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_football) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_flagFootball)) {
                                Intent intent = new Intent(ScorekeepingActivity.this, EditScheduleFootballHalvesActivity.class);
                                intent.putExtra("SCORETYPE", "Scoring");
                                intent.putExtra("EVENT_ID", eventId);
                                intent.putExtra("EVENT_NAME", eventName);
                                intent.putExtra("EVENT_METHOD", eventMethod);
                                intent.putExtra("FIELDNAME_LIST", fieldnameList);
                                intent.putExtra("EVENT_SPORT_ID", eventSportId);
                                intent.putExtra("EVENT_SCORE_TYPE", eventScoretype);
                                intent.putExtra("LOCATION_NAME_LIST", locationNameList);
                                intent.putExtra("FIELD_LIST", fieldList);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ScorekeepingActivity.this, EditScheduleOtherHalvesActivity.class);
                                intent.putExtra("SCORETYPE", "Scoring");
                                intent.putExtra("EVENT_ID", eventId);
                                intent.putExtra("EVENT_NAME", eventName);
                                intent.putExtra("EVENT_METHOD", eventMethod);
                                intent.putExtra("FIELDNAME_LIST", fieldnameList);
                                intent.putExtra("EVENT_SPORT_ID", eventSportId);
                                intent.putExtra("EVENT_SCORE_TYPE", eventScoretype);
                                intent.putExtra("LOCATION_NAME_LIST", locationNameList);
                                intent.putExtra("FIELD_LIST", fieldList);
                                startActivity(intent);
                            }
                        }
                        else if (eventScoretype.equalsIgnoreCase("quater")){

                            if (eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_football) || eventSportId.equals(com.lanlenor.eventmapwizard.ws.Utils.event_flagFootball)) {
                                Intent intent = new Intent(ScorekeepingActivity.this, EditScheduleFootballQuarterActivity.class);
                                intent.putExtra("SCORETYPE", "Scoring");
                                intent.putExtra("EVENT_ID", eventId);
                                intent.putExtra("EVENT_NAME", eventName);
                                intent.putExtra("EVENT_METHOD", eventMethod);
                                intent.putExtra("FIELDNAME_LIST", fieldnameList);
                                intent.putExtra("EVENT_SPORT_ID", eventSportId);
                                intent.putExtra("EVENT_SCORE_TYPE", eventScoretype);
                                intent.putExtra("LOCATION_NAME_LIST", locationNameList);
                                intent.putExtra("FIELD_LIST", fieldList);
                                startActivity(intent);
                            } else {
                                // Returning skips overridePendingTransition, which belongs only
                                // after an activity was started.
                                return;
                            }
                        }
                        else {
                            // An unrecognised score type opens nothing and shows no message.
                            return;
                        }

                        // Reached only when one of the branches above started an activity.
                        ScorekeepingActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    else {
                        // Shown when the detail response carries an empty data array.
                        Toast.makeText(ScorekeepingActivity.this, ScorekeepingActivity.this.getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }
    /**
     * Uses the announcement layout to tell the user there are no events to score; a new dialog is
     * built and shown for each empty list response.
     */
    public void dialogNoSchedule() {
        String msg = this.getResources().getString(R.string.no_scorekeeping_msg);
        Dialog dialogError = new Dialog(ScorekeepingActivity.this);
        Window window = dialogError.getWindow();
        // This transparent drawable is replaced two lines below by the rounded background
        // resource, which is the one finally shown.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must be called before setContentView, or Android throws an
        // exception.
        dialogError.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialogError.setContentView(R.layout.dialog_announcement);

        // The dialog layout has to contain txtDialogMessage, or findViewById returns null here.
        TextView txtDialogMessage = (TextView) dialogError.findViewById(R.id.txtDialogMessage);
        txtDialogMessage.setText(msg);
        dialogError.show();
    }


    /**
     * Builds listItems by inserting a ListSection header the first time each start date appears,
     * followed by a copy of the event. Start dates [D1, D1, D2] give [header D1, e1, e2, header
     * D2, e3]. Since only prior sighting is checked, [D1, D2, D1] gives [header D1, e1, header D2,
     * e2, e3], so e3 sits under D2; this is why the caller sorts first.
     */
    public void displaySectionData(ArrayList<ScoreKeeperData> feedsObject) {
        // Cleared so that a repeated call rebuilds the adapter rows instead of appending to them.
        listItems.clear();
        List<String> sectionList = new ArrayList<>();
        for (int i = 0; i < feedsObject.size(); i++) {
            // The section key is the date's string form, so two events share a section only when
            // those strings are equal.
            String title = String.valueOf(feedsObject.get(i).getStartdate());
            if (sectionList.contains(title) == false) {
                sectionList.add(title);
                ScoreKeeperData calendarData = new ScoreKeeperData();
                calendarData.setCity(feedsObject.get(i).getCity());
                calendarData.setEventname(feedsObject.get(i).getEventname());
                calendarData.setFavorite(feedsObject.get(i).getFavorite());
                calendarData.setEnddate(feedsObject.get(i).getEnddate());
                calendarData.setEventImage(feedsObject.get(i).getEventImage());
                calendarData.setEventid(feedsObject.get(i).getEventid());
                calendarData.setLocation(feedsObject.get(i).getLocation());
                calendarData.setStartdate(feedsObject.get(i).getStartdate());
                calendarData.setState(feedsObject.get(i).getState());

                ListSection listSection = new ListSection();
                // Header titles use the same string form as the key above.
                listSection.setTitle(calendarData.getStartdate().toString());
                listItems.add(listSection);
                listItems.add(calendarData);

            } else {
                // A date already seen adds only the event row, with no new header.
                ScoreKeeperData calendarData = new ScoreKeeperData();
                calendarData.setCity(feedsObject.get(i).getCity());
                calendarData.setEventname(feedsObject.get(i).getEventname());
                calendarData.setFavorite(feedsObject.get(i).getFavorite());
                calendarData.setEnddate(feedsObject.get(i).getEnddate());
                calendarData.setEventImage(feedsObject.get(i).getEventImage());
                calendarData.setEventid(feedsObject.get(i).getEventid());
                calendarData.setLocation(feedsObject.get(i).getLocation());
                calendarData.setStartdate(feedsObject.get(i).getStartdate());
                calendarData.setState(feedsObject.get(i).getState());
                listItems.add(calendarData);
            }
        }
    }


    /**
     * Posts eventid and userid to Config.event_detail_url; the reply comes back to completeTask as
     * RESULT_GET_EVENTDETAIL.
     */
    public void eventDetailApiCall(String eventId) {

        if (connectionDetector.isConnectingToInternet()) {

            // Appended to the shared requestParams list, which also holds whatever pairs earlier
            // calls added.
            requestParams.add(new Pair<String, String>("eventid", eventId));
            requestParams.add(new Pair<String, String>("userid", prefManager.getUserId()));
            // The Accept value travels as one more pair in the same list as the form fields.
            requestParams.add(new Pair<String, String>("Accept", "application/x.ew.v2.0.8+json"));

            final AsyncVolleyRequest asyncVolleyRequestDataPost = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, requestParams,
                    ScorekeepingActivity.this, RESULT_GET_EVENTDETAIL,Request.Method.POST, true);
            asyncVolleyRequestDataPost.execute(Config.event_detail_url);

        }
        else{
            Toast.makeText(ScorekeepingActivity.this,getResources().getString(R.string.check_internet_connection),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps pin names made only of the characters A, B, underscore and digits, then sorts them
     * with Utils.sortDataFieldMap. For example, "A_12" and "B3" pass, while "C1", "a1" and
     * "rally_silver" are dropped. An empty name fails too, since the pattern needs at least one
     * character.
     */
    public ArrayList<String> getFieldNameList(){
        ArrayList<String> fieldList = new ArrayList<>();
        for (int i = 0; i <eventPoints.size() ; i++) {
            // matches tests the whole string, so one character outside the class rejects the name;
            // a null pin name throws.
            if(eventPoints.get(i).getPinname().matches("[A-B_0-9]+")){
                fieldList.add(eventPoints.get(i).getPinname());
            }
        }

        Utils.sortDataFieldMap(fieldList);
        return  fieldList;
    }


    /**
     * Keeps only pins whose name is exactly "rally_silver", copied into EventPointsModel objects
     * in eventPoints order.
     */
    public ArrayList<EventPointsModel> getLocationList(){
        ArrayList<EventPointsModel> eventPointsList = new ArrayList<>();
        for (int i = 0; i < eventPoints.size() ; i++) {
            if (eventPoints.get(i).getPinname().equals("rally_silver")){
                EventPointsModel eventPointsModel = new EventPointsModel();
                eventPointsModel.setPointsId(eventPoints.get(i).getPointsid());
                eventPointsModel.setPoints(eventPoints.get(i).getPoints());
                eventPointsModel.setPinName(eventPoints.get(i).getPinname());
                eventPointsModel.setLocationid(eventPoints.get(i).getLocationid());
                eventPointsModel.setLocationname(eventPoints.get(i).getLocationname());
                eventPointsList.add(eventPointsModel);
            }
        }
        return eventPointsList;
    }

    /**
     * Works like getFieldNameList but returns full EventPointsModel copies, unsorted, and its
     * character class also admits the letters w, h, i, t and e. For example, "A_1_white" and "B2"
     * pass, and so would "wet", while "rally_silver" fails on r, a, l, y, s and v.
     */
    public ArrayList<EventPointsModel> getFieldList(){
        ArrayList<EventPointsModel> eventPointsList = new ArrayList<>();
        for (int i = 0; i < eventPoints.size() ; i++) {
            if(eventPoints.get(i).getPinname().matches("[A-B_white0-9]+")){
                EventPointsModel eventPointsModel = new EventPointsModel();
                eventPointsModel.setPointsId(eventPoints.get(i).getPointsid());
                eventPointsModel.setPoints(eventPoints.get(i).getPoints());
                eventPointsModel.setPinName(eventPoints.get(i).getPinname());
                eventPointsModel.setLocationid(eventPoints.get(i).getLocationid());
                eventPointsModel.setLocationname(eventPoints.get(i).getLocationname());
                eventPointsList.add(eventPointsModel);
            }
        }
        return eventPointsList;
    }
}
