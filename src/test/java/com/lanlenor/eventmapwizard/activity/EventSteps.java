/*
 * Helpers the event list tests share, in two halves. The first half sends form posts with
 * HttpURLConnection to the server that ScreenDriver.server() runs, so that accounts, groups and
 * events exist before a screen opens. The second half drives the screens' views and reads the rows
 * their adapters hold. Every builder (signedInToken, group, event) goes through post and reads
 * fields out of its JSON answer. The view helpers build on each other: tabList finds the tab
 * fragment's ListView, names reads event rows from it, and waitForRow, openTab, tapMore and
 * allPages poll with ScreenDriver.waitFor until those names change.
 */
package com.lanlenor.eventmapwizard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.CurrentEventData;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Steps the event list tests share: events made by an organiser through the calls the app's save
 * makes (events/add, then v2/events/update-status as GroupActivity sends it), and the lists' rows.
 */
public final class EventSteps {

    private EventSteps() {
    }

    /** A name part no other test uses. */
    public static String unique() {
        // Gives System.nanoTime in base 36, a short token of digits and letters. It rests on the
        // clock having moved between calls, and it keeps the names of one test apart from rows
        // that other tests left on the shared server.
        return Long.toString(System.nanoTime(), 36);
    }

    /** Sends a form to the server stand-in as the app does; answers the JSON answer. */
    public static JsonObject post(String path, Map<String, String> form) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(ScreenDriver.server().baseUrl() + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Each key and value is URL-encoded as UTF-8, and the pairs are joined with "&". For
            // example, {eventname=Harbour Cup ab} becomes "eventname=Harbour+Cup+ab".
            String body = form.entrySet().stream().map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "="
                    + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // A status of 400 or more reads the error stream instead, so a failed call still
            // answers its JSON body and the caller's own field lookup or assertion reports it. A
            // body that is not a JSON object throws from getAsJsonObject.
            try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            // I/O failures become AssertionError, so callers need no throws clause and the test
            // fails at the call.
            throw new AssertionError(e);
        }
    }

    /** A user who has an account and logs in (auth/login, as LoginActivity sends it); answers the session token. */
    public static String signedInToken(String email) {
        // Every account made here has the password "pw", which the tests reuse when they log in
        // through the screens.
        AccountSteps.haveAccount(email, "pw");
        // A login answer without "token" makes get return null, and the chained call then throws
        // and fails the test here.
        return post("auth/login", Map.of("email", email, "password", "pw")).get("token").getAsString();
    }

    /** A group the organiser makes (group/add, as GroupActivity sends it); answers its id. */
    public static String group(String token, String name) {
        // The id is read from data.groupid; callers pass it on to event as its groupIds text.
        return post("group/add", Map.of("token", token, "groupname", name)).getAsJsonObject("data").get("groupid").getAsString();
    }

    /**
     * An event saved by the organiser with its details, then its status: public or not, shared with
     * the groups given (comma-separated, or ""). Answers its id.
     */
    public static String event(String token, String name, String method, LocalDate start, LocalDate end,
            boolean isPublic, String groupIds) {
        Map<String, String> details = new LinkedHashMap<>();
        details.put("token", token);
        details.put("eventname", name);
        details.put("eventmethod", method);
        // A null date is sent as an empty field rather than dropped, so the form always carries
        // every key.
        details.put("startdate", start == null ? "" : start.toString());
        details.put("enddate", end == null ? "" : end.toString());
        details.put("ispublic", isPublic ? "Y" : "N");
        details.put("location", "Riverside Park");
        details.put("eventcity", "Orlando");
        details.put("eventstate", "FL");
        // Saving answers data.eventid, which the status call below reuses.
        String id = post("events/add", details).getAsJsonObject("data").get("eventid").getAsString();
        // The public flag goes out twice, in the details and again in the status call, as the
        // app's save sends it. isgroup is always "Y" here, and an empty groupIds shares with no
        // group.
        JsonObject status = post("v2/events/update-status", Map.of("token", token, "eventid", id,
                "ispublic", isPublic ? "Y" : "N", "isgroup", "Y", "groupids", groupIds));
        // A success of false fails the test here, before any screen looks for the event.
        assertTrue(status.get("success").getAsBoolean());
        return id;
    }

    /**
     * Public and shared with no group.
     */
    public static String publicEvent(String token, String name, String method, LocalDate start, LocalDate end) {
        return event(token, name, method, start, end, true, "");
    }

    /** Opens an entry of the home screen's drawer (a group of its list); answers the screen it opens. */
    public static <T extends Activity> T fromDrawer(int entry, Class<T> screen) {
        // A fresh HomeActivity is launched on each call, so every drawer open starts from a new
        // home screen.
        HomeActivity home = ScreenDriver.launch(HomeActivity.class, null).get();
        ExpandableListView drawer = home.findViewById(R.id.listView);
        // The position adds the header count because the list puts its header rows before the
        // groups: entry 3 with one header row taps position 4. The id passed is the entry itself.
        drawer.performItemClick(null, entry + drawer.getHeaderViewsCount(), entry);
        // The intent that assertOpens answers for the screen is what launches it, so the screen
        // gets the extras the drawer tap gave.
        return ScreenDriver.launch(screen, AccountSteps.assertOpens(screen)).get();
    }

    /** The list the screen's tab shows now (the fragment in publicevent_container). */
    public static ListView tabList(FragmentActivity screen) {
        // Only the fragment in publicevent_container counts; without one, the test fails with "no
        // tab shown".
        Fragment tab = screen.getSupportFragmentManager().findFragmentById(R.id.publicevent_container);
        assertNotNull("no tab shown", tab);
        return firstList(tab.getView());
    }

    /**
     * Searches depth-first: a view is checked before its children, children go in index order, and
     * the first ListView found wins. It answers null when there is none, a null view included.
     */
    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The names of the events a list shows, top to bottom (date headers left out). */
    public static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // A null list or adapter answers an empty list rather than throwing, so waitFor can poll
        // before the tab has loaded.
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only CurrentEventData rows count, so other items such as the date headers are
            // skipped.
            if (adapter.getItem(i) instanceof CurrentEventData) {
                names.add(((CurrentEventData) adapter.getItem(i)).getEventname());
            }
        }
        return names;
    }

    /** Waits until the list the screen's tab shows holds the event; answers that list. */
    public static ListView waitForRow(FragmentActivity screen, String name) {
        // A one-element array lets the lambda store the list it read, so the assertion below
        // reports that same list.
        ListView[] list = new ListView[1];
        // The container is checked first because tabList asserts on it. A poll made before the
        // fragment exists would otherwise fail at once instead of waiting.
        ScreenDriver.waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.publicevent_container) != null
                && names(list[0] = tabList(screen)).contains(name), HomeScreen.WAIT_MS);
        // The waitFor result is not asserted; this line is what fails, naming the rows it saw.
        assertTrue("no row " + name + " in " + names(list[0]), names(list[0]).contains(name));
        return list[0];
    }

    /** Selects a tab of the screen and waits for its fragment (0 star, 1 current, 2 upcoming, 3 past). */
    public static ListView openTab(FragmentActivity screen, int tab) {
        // Kept so that the wait can tell the new tab's fragment from this one.
        Fragment before = screen.getSupportFragmentManager().findFragmentById(R.id.publicevent_container);
        TabLayout tabs = screen.findViewById(R.id.tablayout_publicevent);
        // The wait below looks for a fragment other than before, so when the tab is already chosen
        // and shown, the list is answered at once.
        if (tabs.getSelectedTabPosition() == tab && before != null) {
            return tabList(screen);
        }
        tabs.getTabAt(tab).select();
        assertTrue(ScreenDriver.waitFor(() -> {
            Fragment now = screen.getSupportFragmentManager().findFragmentById(R.id.publicevent_container);
            // The new fragment must differ from the old one and have its view, since tabList reads
            // the list from that view.
            return now != null && now != before && now.getView() != null;
        }, HomeScreen.WAIT_MS));
        return tabList(screen);
    }

    /** The list's "More" button, if it shows. */
    public static Button more(ListView list) {
        // The last adapter row is taken as the footer. getView builds a fresh view for it rather
        // than using the one on screen.
        ListAdapter adapter = list.getAdapter();
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        for (int i = 0; footer instanceof ViewGroup && i < ((ViewGroup) footer).getChildCount(); i++) {
            View child = ((ViewGroup) footer).getChildAt(i);
            // The first visible Button child is "More". When it is hidden, the method answers
            // null, which tells allPages to stop.
            if (child instanceof Button && child.getVisibility() == View.VISIBLE) {
                return (Button) child;
            }
        }
        return null;
    }

    /** Taps "More" and waits for the next page to come in; answers the list. */
    public static ListView tapMore(Activity screen, ListView list) {
        // Counted before the tap, so the wait ends as soon as any new row has come in.
        int before = names(list).size();
        more(list).performClick();
        assertTrue(ScreenDriver.waitFor(() -> names(list).size() > before, HomeScreen.WAIT_MS));
        return list;
    }

    /** Taps "More" while the list shows it (other tests' events share the lists); answers all names. */
    public static List<String> allPages(Activity screen, ListView list) {
        // Each tap must add rows or tapMore's assertion fails, so this loop cannot spin on a page
        // that brings nothing.
        while (more(list) != null) {
            tapMore(screen, list);
        }
        return names(list);
    }

    /** Taps the event's row, as a user does. */
    public static void tapRow(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof CurrentEventData && ((CurrentEventData) adapter.getItem(i)).getEventname().equals(name)) {
                // Taps only the first row with the name, passing a freshly built row view with the
                // row's position and id.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Checks presence only; order and extra rows are allowed, since other tests' events share the
     * lists.
     */
    public static void assertShows(List<String> names, String... expected) {
        for (String name : expected) {
            assertTrue(name + " not in " + names, names.contains(name));
        }
    }

    public static void assertCount(int expected, List<String> names, String part) {
        // Counts the names holding part as a substring. For names ["Cup ab", "League ab", "Cup
        // zz"] and part "ab", the count is 2. The failure message is the whole list.
        assertEquals(names.toString(), expected, names.stream().filter(n -> n.contains(part)).count());
    }
}
