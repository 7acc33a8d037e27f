/*
 * Static steps the announcement tests call in order. organiser gives a session token, event uses
 * that token to create an event and returns its id, and announce posts to that id; each goes to
 * the server through EventSteps.post with the form the app's screens send. editorHolds and row act
 * on views of a launched screen instead of the server.
 */
package com.lanlenor.eventmapwizard.utilities;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lanlenor.eventmapwizard.activity.AccountSteps;
import com.lanlenor.eventmapwizard.activity.EventSteps;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Steps the announcement tests share: an organiser's event and its announcements made through the
 * calls the app's screens make, the editor page answering as a WebView does, list rows.
 */
public final class AnnouncementSteps {

    private AnnouncementSteps() {
    }

    /** A new organiser, signed in as the log-in does; answers the session token. */
    public static String organiser() {
        return EventSteps.signedInToken(AccountSteps.newEmail());
    }

    /** A public League event saved by the organiser as the event details form does; answers its id. */
    public static String event(String token, String name) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("token", token);
        form.put("eventname", name);
        form.put("eventmethod", "League");
        form.put("eventsportid", Utils.event_soccer);
        form.put("startdate", "2027-04-10");
        form.put("enddate", "2027-04-12");
        form.put("ispublic", "Y");
        // The new event's id is read from data.eventid in the server's JSON answer.
        return EventSteps.post("events/add", form).getAsJsonObject("data").get("eventid").getAsString();
    }

    /** An announcement posted as the announcement screens post one. */
    public static void announce(String token, String eventId, String text, String dateTime) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("token", token);
        form.put("eventid", eventId);
        form.put("announcement", text);
        // Tests pass increasing date_time values; the hub's Announcements page lists them newest
        // first by this value.
        form.put("date_time", dateTime);
        EventSteps.post("v2/announcement/add", form);
    }

    /**
     * The editor page answers the app's getData() with what is typed in it, JSON-encoded as a
     * WebView hands back a script's value (a string in quotes, "<" as \u003c).
     */
    public static void editorHolds(WebView editor, String html) {
        shadowOf(editor).getLastEvaluatedJavascriptCallback().onReceiveValue(new Gson().toJson(html));
    }

    /** The row of a list that shows the text, laid out as on screen. */
    public static View row(ListView list, String text) {
        // Measures the list 1000 px wide and up to 4000 px high, then lays it out. Without the
        // layout the ListView has no child rows, so getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ScreenDriver.visibleTexts(list.getChildAt(i)).stream().anyMatch(t -> t.trim().equals(text))) {
                return list.getChildAt(i);
            }
        }
        // The message lists every visible text in the list, which shows what was there instead.
        throw new AssertionError("no row " + text + " in " + ScreenDriver.visibleTexts(list));
    }
}
