/*
 * Screen that loads the user's notifications from the server and lists them. onCreate builds the
 * views and then, if a connection is found, posts the stored token to the notification URL through
 * AsyncVolleyRequest. It passes this activity as listener and RESULT_GET_NOTIFICATION as the
 * request code. The reply comes back in completeTask, which parses it with Gson and fills the
 * ListView. With no connection, only a toast is shown and no request is made.
 */
package com.lanlenor.eventmapwizard.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.NotificationAdapter;
import com.lanlenor.eventmapwizard.bean.NotificationData;
import com.lanlenor.eventmapwizard.bean.NotificationMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class SettingsNotificationActivity extends AppCompatActivity implements OnClickListener, CompleteTaskListner1 {
    /**
     * Request code passed to AsyncVolleyRequest and checked in completeTask to recognise this
     * response.
     */
    public final int RESULT_GET_NOTIFICATION = 0;
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    /**
     * Form parameters for the request; onCreate adds the token pair to it once per creation.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    public PrefManager prefManager = new PrefManager(this);
    public Animation animation;
    private ImageView backimageView;
    private TextView toolbar_title;

    private ListView listview_notification;


    @Override
    public void completeTask(String result, int from_where) {
        // Built fresh on each callback, so nothing carries over between responses.
        final ArrayList<NotificationData> listNotification = new ArrayList<NotificationData>();
        if (from_where == RESULT_GET_NOTIFICATION) {
            try {
                // Date fields in the JSON are parsed with the API date format from Utils.
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                NotificationMainObject objNotification = gson.fromJson(result, NotificationMainObject.class);
                // A response whose success flag is false adds no items, so the list view is left
                // as it was.
                if (objNotification.getSuccess()) {
                    for (int j = 0; j < objNotification.getData().size(); j++) {
                        // Copies each server item field by field (id, message, creation time,
                        // status) into a new NotificationData for the adapter.
                        NotificationData o = new NotificationData();
                        o.setId(objNotification.getData().get(j).getId());
                        o.setMessage(objNotification.getData().get(j).getMessage());
                        o.setCreatedAt(objNotification.getData().get(j).getCreatedAt());
                        o.setStatus(objNotification.getData().get(j).getStatus());
                        listNotification.add(o);
                    }
                }
            } catch (NullPointerException | JsonParseException e) {
                e.printStackTrace();
            }

            // An adapter is set only for a non-empty list, so an empty or fully failed response
            // leaves the view without items.
            if (listNotification.size() > 0) {
                listview_notification.setAdapter(new NotificationAdapter(this, listNotification));
            }
        }
    }


    /****************************************************
     * function used for initilize all ui view
     ****************************************************/
    public void initUI() {
        animation = AnimationUtils.loadAnimation(this, R.anim.alpha);

        backimageView = (ImageView) findViewById(R.id.backimageView);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.notification));

        listview_notification = (ListView) findViewById(R.id.listview_notification);

        backimageView.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backimageView:
                backimageView.startAnimation(animation);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notification);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        // initUI runs before the request so that listview_notification exists when completeTask
        // sets its adapter.
        initUI();

        if (connectionDetector.isConnectingToInternet()) {
            requestParams.add(new Pair<String, String>("token", prefManager.getToken()));
            // Passes this activity both as the context and as the CompleteTaskListner1 that
            // receives the result, tagged with RESULT_GET_NOTIFICATION.
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), SettingsNotificationActivity.this, requestParams, this, RESULT_GET_NOTIFICATION, Request.Method.POST, false).execute(Config.getNotification_url);
        } else {
            Toast.makeText(SettingsNotificationActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reports the notifications screen each time it becomes visible.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.notifications_screen), "SettingsNotificationActivity");
    }
}
