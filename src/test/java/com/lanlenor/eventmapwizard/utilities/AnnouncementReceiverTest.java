/*
 * Seeds events and announcements on the server through AnnouncementSteps, then opens
 * ViewEventMapActivity on an event. It fires the alarm that screen schedules and inspects the
 * notification, PrefManager's announce label and the hub's Announcements page. setUp gives each
 * test a fresh device, the notification manager and a signed-in organiser's token. openHub waits
 * for the hub's menu, so the alarm is in place before alarmFires reads it. notification() returns
 * the first notification held, so the tests call cancelAll before every later alarm.
 */
package com.lanlenor.eventmapwizard.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.activity.ViewEventMapActivity;
import com.lanlenor.eventmapwizard.bean.EventMenuModel;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Receiving announcements while an event's hub is open: at the hub's alarm the receiver asks for
 * the new ones, keeps them, and posts a notification that opens the hub on the event, whose
 * Announcements list them. The rules: only newer announcements come and are kept, the count is of
 * the new ones, each notification opens its own event.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementReceiverTest {

    private Application app;
    private NotificationManager notifications;
    private String token;
    /**
     * The hub that openHub opened last; announcementsPage reads its menu and list, so it follows
     * whichever event was opened most recently.
     */
    private ViewEventMapActivity hub;

    @Before
    public void setUp() {
        app = HomeScreen.device();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        token = AnnouncementSteps.organiser();
    }

    /** Opens the hub with the intent (an event list's tap, a notification's), and waits for its menu. */
    private void openHub(Intent intent) {
        // setClass keeps whatever extras the given intent carries, such as a tapped
        // notification's, and only points it at the hub.
        hub = ScreenDriver.launch(ViewEventMapActivity.class, intent.setClass(app, ViewEventMapActivity.class)).get();
        ExpandableListView menu = hub.findViewById(R.id.expandableListView);
        assertTrue("the hub's menu did not come", ScreenDriver.waitFor(() -> {
            // Each poll runs the main looper 50 ms forward so the menu's loading can finish; more
            // than two groups counts as the menu having arrived.
            ScreenDriver.advance(50);
            return menu.getExpandableListAdapter() != null && menu.getExpandableListAdapter().getGroupCount() > 2;
        }, HomeScreen.WAIT_MS));
    }

    private void openHubOn(String eventId, String name) {
        openHub(new Intent().putExtra("EVENT_ID", eventId).putExtra("EventName", name));
    }

    /** The alarm the hub has set goes off. */
    private void alarmFires() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Fires the earliest scheduled alarm, which is the hub's as long as nothing else in the
        // test scheduled one.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
    }

    /** Waits for the receiver's notification. */
    private Notification notification() {
        assertTrue("no notification", ScreenDriver.waitFor(() -> shadowOf(notifications).size() > 0, HomeScreen.WAIT_MS));
        // Index 0 is the oldest notification the shadow holds, which is why each test cancels all
        // notifications before firing a later alarm.
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    private static String text(Notification notification) {
        return shadowOf(notification).getContentText().toString();
    }

    /** The texts the hub's Announcements page lists, top to bottom. */
    private List<String> announcementsPage() {
        ExpandableListView menu = hub.findViewById(R.id.expandableListView);
        for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
            // Clicks the group whose menu id is "announcements". The flat position adds the header
            // count, because performItemClick counts header views as list positions.
            if ("announcements".equals(((EventMenuModel) menu.getExpandableListAdapter().getGroup(i)).getMenuid())) {
                menu.performItemClick(null, i + menu.getHeaderViewsCount(), i);
                ScreenDriver.advance(100);
            }
        }
        ListView list = hub.findViewById(R.id.listview_announcement);
        List<String> texts = new ArrayList<>();
        // getView(i, null, list) builds each row fresh from the adapter, so every row's text is
        // read even if it was never laid out; trim drops the whitespace left around the rendered
        // HTML.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtAnnouncement)).getText().toString().trim());
        }
        return texts;
    }

    @Test
    public void guestWithTheHubOpenIsNotifiedOfBothAnnouncementsOnceAndReadsThemNewestFirst() throws Exception {
        String cup = AnnouncementSteps.event(token, "Harbor Cup");
        AnnouncementSteps.announce(token, cup, "<p>Gates open at 9</p>", "2027-04-10 08:00:00");
        AnnouncementSteps.announce(token, cup, "<p>Parking is on Lot B</p>", "2027-04-10 08:05:00");
        openHubOn(cup, "Harbor Cup");

        alarmFires();
        Notification shown = notification();
        // Receiver notifications go on channel "1", the same channel the push-message test
        // expects.
        assertEquals("1", shown.getChannelId());
        assertEquals(app.getString(R.string.announcement), shadowOf(shown).getContentTitle().toString());
        // The text is the count of new announcements followed by the announcement_for_you string:
        // two seeded announcements give "2" plus that string.
        assertEquals("2" + app.getString(R.string.announcement_for_you), text(shown));

        // the next alarm brings nothing new: no notification
        notifications.cancelAll();
        alarmFires();
        // The label falls to 0 when an alarm brings nothing new; waiting for it also shows the
        // receiver has finished before the notification count is checked.
        assertTrue(ScreenDriver.waitFor(() -> new PrefManager(app).getAnnounceLabel() == 0, HomeScreen.WAIT_MS));
        assertEquals(0, shadowOf(notifications).size());

        // a tap on the notification opens the hub on the event, whose Announcements list both, newest first
        shadowOf(app).clearNextStartedActivities();
        shown.contentIntent.send();
        Intent tapped = ScreenDriver.waitForNextActivity(HomeScreen.WAIT_MS);
        assertEquals(ViewEventMapActivity.class.getName(), tapped.getComponent().getClassName());
        openHub(tapped);
        // Opening the hub on the tapped intent stores that intent's event as the current one.
        assertEquals(cup, new PrefManager(app).getEventId());
        // Newest first by date_time: the 08:05 announcement comes before the 08:00 one.
        assertEquals(List.of("Parking is on Lot B", "Gates open at 9"), announcementsPage());
    }

    @Test
    public void onlyNewerAnnouncementsComeAndAreCountedAndEachNotificationOpensItsEvent() throws Exception {
        String cup = AnnouncementSteps.event(token, "Bay Cup");
        AnnouncementSteps.announce(token, cup, "<p>Welcome</p>", "2027-04-10 08:00:00");
        openHubOn(cup, "Bay Cup");
        alarmFires();
        // The first alarm brings the single seeded announcement, so both the text and the label
        // count 1.
        assertEquals("1" + app.getString(R.string.announcement_for_you), text(notification()));
        assertEquals(1, new PrefManager(app).getAnnounceLabel());

        // two more: only they come, and the count is two
        AnnouncementSteps.announce(token, cup, "<p>Lunch at noon</p>", "2027-04-10 09:00:00");
        AnnouncementSteps.announce(token, cup, "<p>Final at 4</p>", "2027-04-10 10:00:00");
        notifications.cancelAll();
        alarmFires();
        assertEquals("2" + app.getString(R.string.announcement_for_you), text(notification()));
        // Two, not three: "Welcome" was already received and is not counted again.
        assertEquals(2, new PrefManager(app).getAnnounceLabel());
        // The page still lists all three announcements, newest first: 10:00, then 09:00, then
        // 08:00.
        assertEquals(List.of("Final at 4", "Lunch at noon", "Welcome"), announcementsPage());

        // another event's hub: its notification opens that event
        String open = AnnouncementSteps.event(token, "Bay Open");
        AnnouncementSteps.announce(token, open, "<p>Courts 1-4 today</p>", "2027-05-01 08:00:00");
        openHubOn(open, "Bay Open");
        notifications.cancelAll();
        alarmFires();
        // getSavedIntent reads the PendingIntent's intent without sending it.
        Intent tapped = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(ViewEventMapActivity.class.getName(), tapped.getComponent().getClassName());
        // The notification names Bay Open, the event of the hub now open, not Bay Cup, whose hub
        // was opened earlier.
        assertEquals(open, tapped.getStringExtra("EVENT_ID"));
    }
}
