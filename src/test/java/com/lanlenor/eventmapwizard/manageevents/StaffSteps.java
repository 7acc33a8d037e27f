/*
 * Supplies the UI and server steps that the groups, staff and Manage Events tests repeat. Logging
 * in stores the session token in PrefManager; token() reads it back, and post() sends forms to
 * ScreenDriver.server() the way the screens do. settle and message poll Robolectric's record of
 * shown dialogs through ScreenDriver.waitFor, for up to WAIT_MS, to wait for answers and to take
 * message dialogs. The list helpers lay a list out at a fixed size before each read, so its rows
 * exist as children whose texts can be searched.
 */
package com.lanlenor.eventmapwizard.manageevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.AccountSteps;
import com.lanlenor.eventmapwizard.activity.HomeActivity;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.activity.LoginActivity;
import com.lanlenor.eventmapwizard.activity.SignUpActivity;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.utilities.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import standin.server.Events;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.cloudist.acplibrary.ACProgressFlower;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Steps the groups, staff and Manage Events tests share: accounts made through the sign-up screen,
 * an organiser's event made through the call its screens make, the drawer's Manage Events entries,
 * the user search of the staff screens and their swipe menus.
 */
public final class StaffSteps {

    /**
     * One password for every account, so logInToHome needs only the username that signUp was
     * given.
     */
    static final String PASSWORD = "secret1";
    /** How long a step waits for the stand-in's answer (builds may run beside the tests). */
    static final long WAIT_MS = 15000;
    /** The corners of each event's field. */
    static final String FIELD = "28.3478 -81.5532,28.3478 -81.5525,28.3472 -81.5525,28.3472 -81.5532";
    /**
     * Positions of drawer groups in Home's ExpandableListView, counted without header rows, as
     * tapGroup takes them.
     */
    static final int GROUP_EVENTS = 2, MANAGE_GROUPS = 7, MANAGE_EVENTS = 6;
    /**
     * Positions of entries within the Manage Events group, counted from its first child.
     * PHOTOGRAPHER shares 7 with MANAGE_GROUPS but counts on that other scale.
     */
    static final int MAP_MARKER = 1, SCHEDULING = 3, PHOTOGRAPHER = 7, ANNOUNCER = 8;
    public static final int SCOREKEEPING = 2, REFEREES = 6;

    private StaffSteps() {
    }

    /** Signs up through the sign-up screen with that username (and an email made from it). */
    static void signUp(String username) {
        // Launched with no intent, as the first screen of a new account.
        SignUpActivity signUp = ScreenDriver.launch(SignUpActivity.class, null).get();
        AccountSteps.type(signUp, R.id.etUserName, username);
        AccountSteps.type(signUp, R.id.etEmail, username + "@example.com");
        AccountSteps.type(signUp, R.id.etPassword, PASSWORD);
        AccountSteps.type(signUp, R.id.etConfirmPassword, PASSWORD);
        ((CheckBox) signUp.findViewById(R.id.checkbox_terms_condition)).setChecked(true);
        signUp.findViewById(R.id.btnSignUp).performClick();
        // Sign-up ends on Login, so asserting that Login opens is the check that the account was
        // made.
        AccountSteps.assertOpens(LoginActivity.class);
    }

    /** Logs in as that user and opens Home from the launcher, as the app goes on. */
    static HomeActivity logInToHome(String username) {
        AccountSteps.logInToHome(username, PASSWORD);
        HomeActivity home = ScreenDriver.launch(HomeActivity.class, HomeScreen.launchFromLauncher()).get();
        // tapGroup and manageEvents find the drawer's list after this, so its opening must have
        // run.
        HomeScreen.runFrames(home.getWindow().getDecorView(), 3200); // the drawer opens at start
        return home;
    }

    /** The session token of the user signed in last, as the screens send it. */
    static String token() {
        // Holds only the last log-in's token, so tests read it before switching users.
        return new PrefManager(RuntimeEnvironment.getApplication()).getToken();
    }

    /** Posts a form to the stand-in as the signed-in user's screens do; answers the body. */
    static String post(String path, Map<String, String> form) {
        FormBody.Builder body = new FormBody.Builder();
        // Each map entry becomes one form field; the order of Map.of entries does not matter for a
        // form body.
        form.forEach(body::add);
        Request request = new Request.Builder().url(ScreenDriver.server().baseUrl() + path).post(body.build()).build();
        // The call is synchronous; try-with-resources closes the response after the body is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Returns the body whatever the HTTP status; callers check results through the store
            // or the screens.
            return response.body().string();
        } catch (IOException e) {
            // Wraps the I/O failure so a failed call fails the test without a checked exception.
            throw new AssertionError(e);
        }
    }

    /** A League soccer event of the signed-in user with a field, saved with events/add (as the event details screen does); answers its id. */
    static String newEvent(String name) {
        // Sends one polygon built from FIELD, which the map editor later draws; ispublic is N, so
        // the event is private until its status is updated.
        post("events/add", Map.of("token", token(), "eventname", name, "eventsportid", Utils.event_soccer,
                "eventmethod", "League", "scoretype", "total", "startdate", "2027-06-12", "enddate", "2027-06-13",
                "ispublic", "N", "polygons", "[{\"sizeid\":\"1\",\"sportid\":\"" + Utils.event_soccer
                        + "\",\"degree\":0,\"polygon\":\"" + FIELD + "\"}]"));
        List<Events.Event> named = ScreenDriver.server().store().events().find(e -> e.name().equals(name));
        // If no event of that name was saved, the list is empty and get(-1) throws, failing the
        // step here.
        return named.get(named.size() - 1).id(); // other tests' events of that name came before
    }

    /** Taps a drawer group of Home (the list's header row comes first). */
    static void tapGroup(HomeActivity home, int group) {
        ExpandableListView list = home.findViewById(R.id.listView);
        // A flat list position counts header rows first. For example, with one header, group 6 is
        // at position 7; the id argument is the group index.
        list.performItemClick(null, group + list.getHeaderViewsCount(), group);
    }

    /** Opens the drawer's Manage Events and taps one of its entries; answers the screen it opens. */
    public static <T extends Activity> T manageEvents(HomeActivity home, int entry, Class<T> screen) {
        ExpandableListView list = home.findViewById(R.id.listView);
        tapGroup(home, MANAGE_EVENTS);
        // The tap may toggle the group, so expandGroup makes sure its entries are shown.
        list.expandGroup(MANAGE_EVENTS);
        // Counts the headers, the groups up to and including Manage Events, and then the entry.
        // With one header and SCHEDULING 3 that is 1 + 7 + 3 = 11, which holds only while the
        // earlier groups are collapsed.
        list.performItemClick(null, list.getHeaderViewsCount() + MANAGE_EVENTS + 1 + entry, entry);
        return ScreenDriver.launch(screen, AccountSteps.assertOpens(screen)).get();
    }

    /** Types part of a name in a user search field and picks the user from the list it shows. */
    static void searchAndPick(View root, int field, String typed, String username) {
        ((TextView) root.findViewById(field)).setText(typed);
        View found = root.findViewById(R.id.user_list_view);
        // The result list turns visible once the search answer arrives; until then there is no row
        // to pick.
        assertTrue("no users shown", ScreenDriver.waitFor(() -> found.getVisibility() == View.VISIBLE, WAIT_MS));
        settle();
        // Picks by the row showing the exact username, so other users that share the typed prefix
        // are skipped.
        HomeScreen.row((RecyclerView) root.findViewById(R.id.user_list), username).performClick();
        settle();
    }

    /** Waits until no request's progress dialog shows, that is until the answers are in. */
    static void settle() {
        // Counts as waiting any shown ACProgressFlower or any dialog showing the please_wait_dots
        // text; it fails if one is still up after WAIT_MS.
        assertTrue("a request is still waiting", ScreenDriver.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog.isShowing() && (dialog instanceof ACProgressFlower
                        || texts(dialog.getWindow().getDecorView()).contains(dialog.getContext().getString(R.string.please_wait_dots)))),
                WAIT_MS));
    }

    /** Waits until the list shows a row with that text (or, with shown false, none). */
    public static void waitForRow(ListView list, String text, boolean shown) {
        // The failure message is built before waiting, and records the latest toast, the row
        // count, the list's texts and the texts of the open dialogs.
        assertTrue((shown ? "no row " : "still a row ") + text + " (last toast: " + ShadowToast.getTextOfLatestToast() + ", rows: "
                + (list.getAdapter() == null ? "none" : list.getAdapter().getCount()) + ", texts: " + texts(list) + ", dialogs: " + ShadowDialog.getShownDialogs().stream()
                .filter(Dialog::isShowing).map(d -> texts(d.getWindow().getDecorView())).toList() + ")",
                ScreenDriver.waitFor(() -> {
                    // Laid out on every poll, so rows added by a late adapter update become
                    // children before texts are read.
                    layOut(list);
                    // With shown false this passes as soon as the text is absent, even on a list
                    // that has not loaded yet, so callers settle first.
                    return ScreenDriver.visibleTexts(list).contains(text) == shown;
                }, WAIT_MS));
    }

    static void layOut(View view) {
        // Exact 1000 by 4000 pixel specs. Only rows that fit in that height become children, so
        // row() and waitForRow cannot see rows below it.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 4000);
    }

    /** The row of a list that shows the text. */
    static View row(ListView list, String text) {
        layOut(list);
        // Searches only the laid-out children, which are the rows the 4000 pixel height holds.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ScreenDriver.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the row of a list that shows the text, as a finger does. */
    public static void tapRow(ListView list, String text) {
        View row = row(list, text);
        // The position comes from the row view, and the item id from the adapter at that position,
        // as a real tap would pass them.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Taps the row's button that opens its menu (shown in edit mode), then the menu's Delete. */
    static void deleteRow(ListView list, String text, int menuButton) {
        // The menu button is on the row only in edit mode, so callers switch the screen's menu to
        // edit first.
        row(list, text).findViewById(menuButton).performClick();
        ScreenDriver.advance(400);
        // The row is looked up again, with a fresh layout, after the menu has opened.
        View delete = find(row(list, text), list.getContext().getString(R.string.delete));
        assertTrue("no Delete in the row's menu", delete != null);
        delete.performClick();
        settle();
    }

    static View find(View view, String text) {
        // contentEquals compares the string with the view's CharSequence, which may be styled
        // text; the search is depth first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text of the message or info dialog that shows next, which is then closed. */
    static String message() {
        // A one-element array carries the found dialog out of the lambda.
        Dialog[] found = new Dialog[1];
        assertTrue("no message shows", ScreenDriver.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Skips both kinds of progress dialog, dialogs with no text, and those showing
                // please_wait_dots, so only a real message or info dialog counts.
                if (dialog.isShowing() && !(dialog instanceof ACProgressFlower) && !(dialog instanceof ProgressDialog)
                        && !texts(dialog.getWindow().getDecorView()).isEmpty()
                        && !texts(dialog.getWindow().getDecorView()).contains(dialog.getContext().getString(R.string.please_wait_dots))) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        }, WAIT_MS));
        // The first text in view order is returned, whichever view holds it.
        String text = texts(found[0].getWindow().getDecorView()).get(0);
        // Closing it keeps the next message() call from returning the same dialog.
        found[0].dismiss();
        return text;
    }

    /** The texts a view's text views hold, first to last. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Empty texts are skipped, so the list holds only the visible words, in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static void assertExtra(Intent intent, String key, String value) {
        // The key is the assertion message, so a failure names the extra that differed.
        assertEquals(key, value, intent.getStringExtra(key));
    }
}
