/*
 * Lists the referees found in the matches of one event and opens the schedule of the tapped
 * referee. onCreate reads the event id and event sport id passed by RefereeActivity. If a
 * connection exists, it requests the event's schedule with the token, user name, event id and time
 * zone offset. completeTask copies each match into scheduleDataList, parses its date and time, and
 * collects every referee id into refereeIds, which then backs the ListView after two Utils passes.
 * getScheduleData maps a tapped position back to a referee id, gathers that referee's matches and
 * sends them with the sport id to RefereeSchduleActivity.
 */
package com.lanlenor.eventmapwizard.manageevents.referees;

import android.content.Intent;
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
import com.lanlenor.eventmapwizard.adapter.RefereeUserNameAdapter;
import com.lanlenor.eventmapwizard.bean.RefereeScheduleData;
import com.lanlenor.eventmapwizard.bean.RefereeScheduleMainObject;
import com.lanlenor.eventmapwizard.bean.RefereeUserName;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RefereeUserNameActivity extends AppCompatActivity
        implements View.OnClickListener, CompleteTaskListner1
{

    /**
     * Compared in completeTask; sharing the value 0 with RefereeActivity's flag does not matter,
     * because each activity passes itself as the listener for its own request.
     */
    public final int RESULT_GET_SCHEDULE = 0;
    private ImageView backimageView;
    private TextView toolbar_title;
    private ListView listview_referee_username;
    public ConnectionDetector connectionDetector = new ConnectionDetector(RefereeUserNameActivity.this);
    public PrefManager prefManager = new PrefManager(RefereeUserNameActivity.this);
    public List<Pair<String, String>> params = new ArrayList<>();
    public String eventId;
    public String eventSportId;
    /**
     * Holds every match from the response together with its referee list; getScheduleData filters
     * it by referee id.
     */
    public ArrayList<RefereeScheduleData> scheduleDataList = new ArrayList<>();
    /**
     * One entry per referee appearance in a match; completeTask only uses its size, to decide
     * whether to bind the list.
     */
    public ArrayList<RefereeUserName> refereeUserNames = new ArrayList<>();
    /**
     * Receives one id per referee appearance, so an id repeats once for each match it appears in
     * until the Utils calls in completeTask run; list positions index into it.
     */
    public ArrayList<String> refereeIds = new ArrayList<>();
    /**
     * Locale.US keeps parsing of the AM/PM marker independent of the device language; the pattern
     * expects the schedule date, a space, then a 12-hour time such as 09:30 AM.
     */
    public DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
    /**
     * Parses the schedule date alone, for dtScoreDate.
     */
    public DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);



    /**
     * Must run after setContentView; the back arrow is the only view wired to onClick.
     */
    public void initUI() {
        backimageView = (ImageView) findViewById(R.id.backimageview);
        backimageView.setImageResource(R.drawable.ic_action_back);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.referee));


        listview_referee_username = (ListView) findViewById(R.id.listview_referee_username);

        backimageView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        switch (v.getId()) {
            case R.id.backimageview:
                backimageView.startAnimation(myAnim);
                // finish() comes first so the slide-back transition replaces the closing
                // animation.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referee_username);
        //......Status bar color.....
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        initUI();

        // getExtras() must be non-null, so this screen must be started with these extras, as
        // RefereeActivity does.
        eventId=getIntent().getExtras().getString("EVENT_ID");
        eventSportId=getIntent().getExtras().getString("EVENT_SPOTID");


        // Condition to call API to get schedule.
        if (connectionDetector.isConnectingToInternet()) {
            // The time zone offset from Utils is sent in minutes alongside the token, user name
            // and event id; the result comes back in completeTask tagged RESULT_GET_SCHEDULE.
            String GET_URL = Config.referee_getSchedule_url + "?token=" + prefManager.getToken() + "&username=" + prefManager.getLoginUserName()+ "&eventid=" + eventId+"&timezone_offset_minutes="+ Utils.getTimeZoneOffsetInMinutes();
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait),
                    RefereeUserNameActivity.this,
                    params,
                    this,
                    RESULT_GET_SCHEDULE,
                    Request.Method.GET,
                    false).execute(GET_URL);
        } else {
            Toast.makeText(RefereeUserNameActivity.this,
                    getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }

        // The tapped position is handed over unchanged; it indexes refereeIds because the adapter
        // was built from that list.
        listview_referee_username.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                getScheduleData(position);
            }
        });

    }

    /**
     * Builds a fresh list of the matches whose referee list contains the id at the given position,
     * then opens the schedule screen with it.
     */
    public void getScheduleData(int position) {
        ArrayList<RefereeScheduleData> sceduledataListData = new ArrayList<>();
        try {
            // refid stays empty when position lies outside refereeIds, and an empty list is then
            // sent on.
            String refid="";
            for (int i = 0; i < refereeIds.size(); i++) {
                if(i==position){
                    refid=refereeIds.get(i);
                }
            }
            if(refid.length()>0){
                // A match is added once per matching referee entry. For example, with refereeIds
                // [A, B] and position 1, refid is B; a match with referees [A, B] is added, while
                // one with only [A] is not.
                for (int i = 0; i < scheduleDataList.size(); i++) {
                    for (int j = 0; j < scheduleDataList.get(i).getReferee().size(); j++) {
                        if(refid.equals(scheduleDataList.get(i).getReferee().get(j).getRefid())){
                            sceduledataListData.add(scheduleDataList.get(i));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the schedule screen even when nothing matched or an exception was caught, passing
        // whatever had been collected.
        Intent intent = new Intent(RefereeUserNameActivity.this,RefereeSchduleActivity.class);
        intent.putExtra("SCHEDULELIST",sceduledataListData);
        intent.putExtra("EVENT_SPOTID",eventSportId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    @Override
    public void completeTask(String result, int RequestFlag) {

        if (RequestFlag == RESULT_GET_SCHEDULE) {
            // Gson parses dates with Utils.apiDateFormate; pretty printing has no effect on
            // reading.
            Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
            try {
                RefereeScheduleMainObject settingObj = gson.fromJson(result, RefereeScheduleMainObject.class);
                String message=settingObj.getMessage();
                Toast.makeText(RefereeUserNameActivity.this, message, Toast.LENGTH_SHORT);
                // A null response or a null data array throws NullPointerException, caught below,
                // which keeps whatever matches were added before it.
                if(settingObj.getData().size()>0){
                    for (int i = 0; i < settingObj.getData().size(); i++) {
                        // Copies the parsed match field by field into a new object.
                        RefereeScheduleData eventData = new RefereeScheduleData();

                        eventData.setReftype(settingObj.getData().get(i).getReftype());
                        eventData.setId(settingObj.getData().get(i).getId());
                        eventData.setPoolId(settingObj.getData().get(i).getPoolId());
                        eventData.setDivisionid(settingObj.getData().get(i).getDivisionid());

                        eventData.setBracketid(settingObj.getData().get(i).getBracketid());
                        eventData.setMatchid(settingObj.getData().get(i).getMatchid());
                        eventData.setTeam1id(settingObj.getData().get(i).getTeam1id());
                        eventData.setTeam2id(settingObj.getData().get(i).getTeam2id());

                        eventData.setScoredate(settingObj.getData().get(i).getScoredate());
                        eventData.setFieldname(settingObj.getData().get(i).getFieldname());
                        eventData.setScoretime(settingObj.getData().get(i).getScoretime());
                        eventData.setTeam1score(settingObj.getData().get(i).getTeam1score());

                        eventData.setTeam2score(settingObj.getData().get(i).getTeam2score());
                        eventData.setStatus(settingObj.getData().get(i).getStatus());
                        eventData.setCreatedAt(settingObj.getData().get(i).getCreatedAt());
                        eventData.setUpdatedAt(settingObj.getData().get(i).getUpdatedAt());

                        eventData.setTeam1name(settingObj.getData().get(i).getTeam1name());
                        eventData.setTeam2name(settingObj.getData().get(i).getTeam2name());
                        eventData.setReferee(settingObj.getData().get(i).getReferee());
                        eventData.setTimeupdated(settingObj.getData().get(i).getTimeupdated());

                        eventData.setTeam1overtimescore(settingObj.getData().get(i).getTeam1overtimescore());
                        eventData.setTeam2overtimescore(settingObj.getData().get(i).getTeam2overtimescore());
                        eventData.setTeam1pkscore(settingObj.getData().get(i).getTeam1pkscore());
                        eventData.setTeam2pkscore(settingObj.getData().get(i).getTeam2pkscore());

                        eventData.setTeam1point(settingObj.getData().get(i).getTeam1point());
                        eventData.setTeam2point(settingObj.getData().get(i).getTeam2point());

                        try {
                            // The two parses are independent: if this one succeeds and the
                            // combined one fails, dtScoreDate is set but dateTime stays unset, and
                            // the ParseException is only printed.
                            Date basicdate = dateFormat.parse(settingObj.getData().get(i).getScoredate());
                            eventData.setDtScoreDate(basicdate);

                            // Joins date and time with one space to fit dateTimeFormat, so a date
                            // followed by 09:30 AM becomes a single parsable string.
                            String input=settingObj.getData().get(i).getScoredate()+" "+settingObj.getData().get(i).getScoretime();
                            Date dateValue = dateTimeFormat.parse(input);
                            eventData.setDateTime(dateValue);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }



                        // getReferee() must be non-null here; a null list throws
                        // NullPointerException, which is caught outside the match loop and stops
                        // processing of all remaining matches.
                        for (int j = 0; j < eventData.getReferee().size(); j++) {
                            RefereeUserName dbObject=new RefereeUserName();
                            dbObject.setScoreid(eventData.getReferee().get(j).getScoreid());
                            dbObject.setRefid(eventData.getReferee().get(j).getRefid());
                            refereeUserNames.add(dbObject);

                            refereeIds.add(eventData.getReferee().get(j).getRefid());
                        }
                        // The match is added only after its referee loop finishes, so a match
                        // whose loop throws is not kept.
                        scheduleDataList.add(eventData);
                    }
                }
             }catch (NullPointerException e){
            }

            // The list is bound only when at least one referee entry was found; otherwise the
            // screen stays empty with no message.
            if(refereeUserNames.size()>0){

                // The return values of both calls are ignored, so any effect they have on
                // refereeIds happens in place before the adapter reads it; getScheduleData relies
                // on that same final order.
                Utils.removeDuplicateDate(refereeIds);
                Utils.sortDataString(refereeIds);

                RefereeUserNameAdapter refereeUserNameAdapter = new RefereeUserNameAdapter(RefereeUserNameActivity.this, refereeIds);
                listview_referee_username.setAdapter(refereeUserNameAdapter);
            }

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from RefereeSchduleActivity, passing the screen
        // title and the class name.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.manage_events_referee_names_screen), "RefereeUserNameActivity");
    }
}
