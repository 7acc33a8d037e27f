package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.AccountSteps.WAIT_MS;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.canhub.cropper.CropImageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.ws.MyConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.Competition;

/**
 * Steps the competition tests share: a signed-in organiser, and the rows, swipe menus, dialogs and
 * logo picking of the division, team and pool screens.
 */
public final class CompetitionSteps {

    private CompetitionSteps() {
    }

    static Competition competition() {
        return ScreenDriver.server().store().competition();
    }

    /**
     * Signs an organiser in (as the log-in screen does) and answers the id of a League event of
     * theirs, made through the call the event screens make.
     */
    static String organiser() throws IOException {
        return organiser("League");
    }

    /** The same, for an event of that method (League, Tournament...). */
    static String organiser(String eventMethod) throws IOException {
        String email = AccountSteps.newEmail();
        AccountSteps.haveAccount(email, "pw");
        AccountSteps.logInToHome(email, "pw");
        // HomeActivity hands the session token to the screens it opens this way
        MyConstants.token = new PrefManager(RuntimeEnvironment.getApplication()).getToken();
        return send("events/add", "eventname", "Spring Cup", "eventmethod", eventMethod, "eventsportid", "1",
                "scoretype", "total").getAsJsonObject("data").get("eventid").getAsString();
    }

    /**
     * Sends what a screen of the app sends (form fields, with the session token) to the server
     * stand-in and answers its JSON answer; for what another job's screens make.
     */
    static JsonObject send(String path, String... fields) throws IOException {
        StringBuilder form = new StringBuilder("token=" + URLEncoder.encode(MyConstants.token, StandardCharsets.UTF_8));
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(ScreenDriver.server().baseUrl() + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Fetches a page of the server stand-in as the app's WebView would. */
    static String page(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A pool of teams of those names in a division of the event (made if the event has none of that
     * name), through the calls the division, team and pool screens make; answers the division's id
     * and the pool's.
     */
    static String[] divisionWithPool(String eventId, String division, String pool, String... teams) throws IOException {
        String divisionId = null;
        for (JsonElement known : send("v2/divisionpool", "eventid", eventId).getAsJsonArray("data")) {
            if (known.getAsJsonObject().get("name").getAsString().equals(division)) {
                divisionId = known.getAsJsonObject().get("id").getAsString();
            }
        }
        if (divisionId == null) {
            JsonArray divisions = send("divisions/add", "eventid", eventId, "name", division, "has_pool", "0").getAsJsonArray("data");
            divisionId = divisions.get(divisions.size() - 1).getAsJsonObject().get("id").getAsString();
        }
        StringBuilder chosen = new StringBuilder();
        for (int i = 0; i < teams.length; i++) {
            JsonArray all = send("v2/team/addtodivision", "divisionid", divisionId, "name", teams[i], "seeding",
                    String.valueOf(i + 1)).getAsJsonArray("data");
            chosen.append(i == 0 ? "[" : ",").append("{\"teamid\":")
                    .append(all.get(all.size() - 1).getAsJsonObject().get("id").getAsString()).append('}');
        }
        JsonArray pools = send("v2/pool/createwithteam", "eventid", eventId, "divisionid", divisionId, "poolname", pool,
                "teams", chosen + "]").getAsJsonArray("data");
        return new String[]{divisionId, pools.get(pools.size() - 1).getAsJsonObject().get("id").getAsString()};
    }

    /** Waits until the list shows that many rows. */
    static void waitForRows(ListView list, int count) {
        assertTrue("rows: " + (list.getAdapter() == null ? 0 : list.getAdapter().getCount()),
                ScreenDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count, WAIT_MS));
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
    }

    /** Waits until the list shows a row with that text. */
    static void waitForRow(ListView list, String text) {
        assertTrue("no row " + text, ScreenDriver.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 8000);
            return ScreenDriver.visibleTexts(list).contains(text);
        }, WAIT_MS));
    }

    /** Opens a row's swipe menu (as a swipe does) and taps its button with that text. */
    static void swipeMenu(ListView list, int position, String button) {
        View[] found = new View[1];
        assertTrue("no menu button " + button, ScreenDriver.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 8000);
            ((com.baoyz.swipemenulistview.SwipeMenuListView) list).smoothOpenMenu(position);
            ScreenDriver.advance(400);
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            return row != null && (found[0] = find(row, button)) != null;
        }, WAIT_MS));
        found[0].performClick();
    }

    /** Taps the view that shows that text. */
    static void tapText(View root, String text) {
        View found = find(root, text);
        assertTrue("no view shows " + text, found != null);
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fills the team dialog that shows now and taps its add (or update) button. */
    static void fillTeamDialog(Dialog dialog, String name, String seeding) {
        ((TextView) dialog.findViewById(R.id.etDialog_teamName)).setText(name);
        ((TextView) dialog.findViewById(R.id.etDialog_teamSeeding)).setText(seeding);
        dialog.findViewById(R.id.txtDialog_teamAdd).performClick();
    }

    /**
     * The user picks a picture in the gallery and crops it: the cropper the host's tap opened picks
     * a red square, crops it and gives its result back to the host.
     */
    public static void pickLogo(Activity host) {
        Intent cropRequest = ScreenDriver.waitForNextScreen(WAIT_MS);
        CropImageActivity cropper = cropRedSquare(cropRequest);
        shadowOf(host).receiveResult(cropRequest, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** The cropper that the request opens picks a red square from the gallery and crops it; answers the cropper, its result set. */
    static CropImageActivity cropRedSquare(Intent cropRequest) {
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        Intent gallery = shadowOf(cropper).getNextStartedActivity();
        Bitmap square = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        square.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(cropper).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(shadowOf(cropper).clickMenuItem(1));
        return cropper;
    }
}
