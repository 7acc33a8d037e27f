/*
 * Shows the schedule of one referee, received ready-made from RefereeUserNameActivity. onCreate
 * reads the event sport id and the serialized schedule list from the intent. It then checks
 * whether the sport id equals Utils.event_beachsoccer, shows one of two header layouts, and binds
 * the list to either RefereeBeachSoccerAdapter or RefereeSheduleAdapter. No network call is made
 * on this screen.
 */
package com.lanlenor.eventmapwizard.manageevents.referees;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.RefereeBeachSoccerAdapter;
import com.lanlenor.eventmapwizard.adapter.RefereeSheduleAdapter;
import com.lanlenor.eventmapwizard.bean.RefereeScheduleData;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Utils;

import java.util.ArrayList;

public class RefereeSchduleActivity extends AppCompatActivity
        implements View.OnClickListener {

    private ImageView backimageView;
    private TextView toolbar_title;
    private ListView listview_referee_schedule;
    private LinearLayout layoutSoccerOther;
    private LinearLayout layoutBechSoccer;
    public String eventSportId;
    /**
     * Replaced in onCreate by the SCHEDULELIST extra when reading the intent succeeds.
     */
    public ArrayList<RefereeScheduleData> scheduleList = new ArrayList<>();


    /**
     * Runs after setContentView and also looks up the two header layouts that onCreate toggles.
     */
    public void initUI() {
        backimageView = (ImageView) findViewById(R.id.backimageview);
        backimageView.setImageResource(R.drawable.ic_action_back);


        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.referee));


        listview_referee_schedule = (ListView) findViewById(R.id.listview_referee_schedule);

        backimageView.setOnClickListener(this);
        layoutSoccerOther = (LinearLayout) findViewById(R.id.layoutSoccerOther);
        layoutBechSoccer = (LinearLayout) findViewById(R.id.layoutBechSoccer);
    }


    @Override
    public void onClick(View v) {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        switch (v.getId()) {
            case R.id.backimageview:
                // Same exit as the other referee screens: finish() followed by the slide-back
                // transition.
                backimageView.startAnimation(myAnim);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referee_schedule);
        //......Status bar color.....
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        initUI();


        try {
            // Both extras are put by RefereeUserNameActivity.getScheduleData; the catch only
            // prints the stack trace, so a failure leaves the fields at their earlier values.
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            eventSportId = extras.getString("EVENT_SPOTID");
            // The cast is unchecked, so the extra must hold an ArrayList of RefereeScheduleData.
            scheduleList = (ArrayList<RefereeScheduleData>) intent.getSerializableExtra("SCHEDULELIST");

        } catch (Exception e) {
            e.printStackTrace();
        }

        //Event type BeachSoccer
        if (eventSportId.equals(Utils.event_beachsoccer)) {
            // equals is called on eventSportId, so it must be non-null by this point. Beach soccer
            // gets its own header and adapter, while every other sport shares the other pair.
            layoutBechSoccer.setVisibility(View.VISIBLE);
            layoutSoccerOther.setVisibility(View.GONE);

            // Both branches bind the same scheduleList; only the header layout and the row adapter
            // differ.
            RefereeBeachSoccerAdapter refereeBeachSoccerAdapter = new RefereeBeachSoccerAdapter(this, scheduleList);
            listview_referee_schedule.setAdapter(refereeBeachSoccerAdapter);

        } else {
            layoutBechSoccer.setVisibility(View.GONE);
            layoutSoccerOther.setVisibility(View.VISIBLE);

            RefereeSheduleAdapter refereeSheduleAdapter = new RefereeSheduleAdapter(this, scheduleList);
            listview_referee_schedule.setAdapter(refereeSheduleAdapter);

        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, passing this screen's title string and the class name.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.manage_events_referee_schedule_screen), "RefereeSchduleActivity");
    }

}
