/*
 * Polls the server for announcements each time its broadcast arrives, stores them and raises a
 * notification. onReceive reads the event id and last announcement id from PrefManager and, when
 * online, queues a GET request with this receiver as callback. completeTask later parses the
 * reply, inserts each announcement through DatabaseHelper, saves the first entry's id as the next
 * lastid and posts one notification with the count. completeTask relies on the context and helper
 * fields set in onReceive, so it works only after onReceive has run on the same object.
 */
package com.lanlenor.eventmapwizard.utilities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;

import androidx.core.app.NotificationCompat;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.ViewEventMapActivity;
import com.lanlenor.eventmapwizard.bean.AnnouncementData;
import com.lanlenor.eventmapwizard.bean.AnnouncementMainObject;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementReceiver extends BroadcastReceiver implements CompleteTaskListner1 {
    public Context context;
    public ConnectionDetector connectionDetector;
    public PrefManager prefManager;
    public DatabaseHelper databaseHelper;
    /**
     * Task id given to the request and matched in completeTask; any other id falls through the
     * switch with no effect.
     */
    public final int RESULT_GETALL_ANNOUNCEMENT = 0;
    /**
     * Stays empty: with GET and useHeaders false no body or header pairs are needed, and location
     * and user id are added to the URL instead.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<Pair<String, String>>();
    public int lastAnnouncementId = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        connectionDetector = new ConnectionDetector(context);
        prefManager = new PrefManager(context);
        databaseHelper = new DatabaseHelper(context);
        // Sent as lastid; completeTask overwrites it with the first id of each non-empty reply.
        lastAnnouncementId = prefManager.getAnnounceLastId();
        String baseApi = "";
        String url = "";

        if (connectionDetector.isConnectingToInternet()) {
            // Example: event 7 and last id 12 give getAnnouncement_url +
            // "/get?eventid=7&lastid=12"; since the URL already has "?", the request adds
            // latitude, longitude and userid with "&".
            baseApi = Config.getAnnouncement_url +"/get" +
                    "?eventid=" + prefManager.getEventId()+ "&lastid=" + lastAnnouncementId;
            url = baseApi;
            // The empty progress message means no dialog is shown. The request is only queued
            // here, and its reply reaches completeTask after onReceive returns.
            new AsyncVolleyRequest("", context, requestParams,
                    this, RESULT_GETALL_ANNOUNCEMENT,Request.Method.GET,false).execute(url);
        }
    }

    @Override
    public void completeTask(String result, int taskId) {
        // The size of the previous batch, read before it is overwritten below.
        int announcementSize = prefManager.getAnnouncementSize();
        switch (taskId) {
            case RESULT_GETALL_ANNOUNCEMENT:
                ArrayList<AnnouncementData> announcementData = new ArrayList<>();
                AnnouncementMainObject mainObject;
                Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                try {
                    mainObject = gson.fromJson(result, AnnouncementMainObject.class);
                    // When success is false nothing is saved and the label is set to 0 below.
                    if (mainObject.getSuccess()) {
                        if (mainObject.getData().getData().size() > 0) {
                            for (int i = 0; i < mainObject.getData().getData().size(); i++) {
                                AnnouncementData announcementCopy = new AnnouncementData();
                                announcementCopy.setId(mainObject.getData().getData().get(i).getId());
                                announcementCopy.setEventid(mainObject.getData().getData().get(i).getEventid());
                                announcementCopy.setAnnouncement(mainObject.getData().getData().get(i).getAnnouncement());
                                announcementCopy.setDateTime(mainObject.getData().getData().get(i).getDateTime());
                                announcementData.add(announcementCopy);
                                // Rows are inserted as they are parsed, so if a later entry
                                // throws, earlier rows stay in the database while the preference
                                // updates and notification are skipped.
                                saveAnnouncementData(String.valueOf(mainObject.getData().getData().get(i).getId()), mainObject.getData().getData().get(i).getEventid(), mainObject.getData().getData().get(i).getAnnouncement(), mainObject.getData().getData().get(i).getDateTime());
                            }
                        }
                    }
                    if (announcementData.size() > 0) {
                        // The first entry's id, in whatever order the server sends them, becomes
                        // the lastid for the next poll.
                        prefManager.setAnnounceLastId(announcementData.get(0).getId());
                        prefManager.setAnnouncementSize(announcementData.size());
                        // Only announcements after the last id come, so all of them are new.
                        prefManager.setAnnounceLabel(announcementData.size());
                        // The first entry's event id stands for the whole batch, so tapping the
                        // notification opens that event.
                        sendNotification(context,  announcementData.size() , announcementData.get(0).getEventid());
                    } else {
                        prefManager.setAnnounceLabel(0);
                    }
                } catch (NullPointerException e) {
                    // a malformed or empty response is ignored
                }
                break;
        }
    }
    /**
     * Returns the insert result; completeTask does not check it.
     */
    public boolean saveAnnouncementData(String id, String eventId, String announcement, String dateTime){
        return databaseHelper.insertAnnouncementData(id,eventId,announcement,dateTime);
    }

    // Shows a local notification with the number of new announcements.
    public void sendNotification(Context context, int count, String eventID) {
        try {
            // The count is put straight before the string resource text, e.g. 3 followed by that
            // text.
            String message = count + context.getResources().getString(R.string.announcement_for_you);
            Intent inIntent = new Intent(context, ViewEventMapActivity.class);
            inIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            inIntent.putExtra("msg", message);
            inIntent.putExtra("EVENT_ID", eventID);
            // Every call uses request code 0, and extras do not tell PendingIntents apart, so a
            // PendingIntent that still exists is updated with this event's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, inIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getResources().getString(R.string.announcement))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String name = context.getResources().getString(R.string.app_name);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id is fixed; creating a channel that already exists does not add a
                // second one.
                String id = "1";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                notificationManager.createNotificationChannel(mChannel);
                notificationBuilder.setChannelId(id);
            }
            // Notification id 0 is reused, so each batch replaces the previous notification
            // instead of adding another.
            notificationManager.notify(0, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
