package com.lanlenor.eventmapwizard.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.HomeActivity;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.activity.WelcomeActivity;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.eventcreator.activity.FieldSizeActivity;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Store;

/**
 * The map editor's jobs on the home map: a size of one's own, overlays turned to an angle, a walked
 * line, and sharing the map.
 */
@RunWith(RobolectricTestRunner.class)
public class MapEditorTest {

    private static final int CREATE_EVENT = 4;

    private HomeActivity home;
    private MainFragment fragment;
    private GoogleMap map;
    private String userId;

    /** A user signed in with a session the server issued, at Home, a league soccer event begun at the device. */
    private void startEvent() {
        Application app = HomeScreen.device();
        ScreenDriver.launch(WelcomeActivity.class, HomeScreen.launchFromLauncher());
        DatabaseHelper db = new DatabaseHelper(app);
        assertTrue(ScreenDriver.waitFor(() -> db.getAllSportsData().getCount() > 0, HomeScreen.WAIT_MS));
        Map<String, String> user = new LinkedHashMap<>();
        user.put("email", "editor" + System.nanoTime() + "@example.com");
        userId = ScreenDriver.server().store().accounts().addUser(user).get("id");
        HomeScreen.signIn(app);
        PrefManager pref = new PrefManager(app);
        pref.setUserId(userId);
        pref.setToken(ScreenDriver.server().store().accounts().issueToken(userId, 3_600_000));
        home = ScreenDriver.launch(HomeActivity.class, HomeScreen.launchFromLauncher()).get();
        fragment = (MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        map = fragment.mMap;
        ExpandableListView menu = home.findViewById(R.id.listView);
        menu.performItemClick(null, CREATE_EVENT + menu.getHeaderViewsCount(), CREATE_EVENT);
        ScreenDriver.shownDialog().findViewById(R.id.llLeague).performClick();
        HomeScreen.row(next(300).findViewById(R.id.rvSports), "Soccer").performClick();
        next(300).findViewById(R.id.llCurrentLocation).performClick();
        next(1100).findViewById(R.id.llGotIt).performClick();
        map.performClick(map.getCameraPosition().target);
        next(1100).findViewById(R.id.llGotIt).performClick();
    }

    private Dialog next(long millis) {
        ScreenDriver.advance(millis);
        return ScreenDriver.shownDialog();
    }

    private void addComponent(int name) {
        home.findViewById(R.id.ivAdd).performClick();
        HomeScreen.row(next(300).findViewById(R.id.rvComponents), home.getString(name)).performClick();
    }

    /** The size screen the editor asked for, with its own info dialog closed. */
    private FieldSizeActivity sizeScreen(ShadowActivity.IntentForResult request) {
        FieldSizeActivity sizes = ScreenDriver.launch(FieldSizeActivity.class, request.intent).get();
        next(1100).dismiss();
        return sizes;
    }

    /** Custom, then the width and height typed in yards; answers the size screen's result. */
    private Intent customSize(FieldSizeActivity sizes, String width, String height) {
        HomeScreen.row(sizes.findViewById(R.id.rvFieldSize), "Custom").performClick();
        Dialog custom = ScreenDriver.shownDialog();
        ((EditText) custom.findViewById(R.id.etAddWidth)).setText(width);
        ((EditText) custom.findViewById(R.id.etAddHeight)).setText(height);
        custom.findViewById(R.id.tvOk).performClick();
        assertTrue(ScreenDriver.waitFor(() -> shadowOf(sizes).getResultIntent() != null, HomeScreen.WAIT_MS));
        return shadowOf(sizes).getResultIntent();
    }

    @Test
    public void ownFieldAndBoxSizesAreSavedAndListedWithTheBuiltInOnes() {
        startEvent();
        // a field of one's own size
        addComponent(R.string.fields);
        ShadowActivity.IntentForResult fieldRequest = shadowOf(home).getNextStartedActivityForResult();
        Intent field = customSize(sizeScreen(fieldRequest), "80", "50");
        assertEquals("80x50yd", field.getStringExtra("field_display_size"));
        assertEquals("73.15x45.72", field.getStringExtra("field_size"));
        shadowOf(home).receiveResult(fieldRequest.intent, Activity.RESULT_OK, field);

        // a box of one's own size: its colour, then the size
        addComponent(R.string.box_or_rectangle);
        next(300).findViewById(R.id.llGotIt).performClick();
        next(300).findViewById(R.id.btnOk).performClick();
        ShadowActivity.IntentForResult boxRequest = shadowOf(home).getNextStartedActivityForResult();
        assertTrue(boxRequest.intent.getBooleanExtra("isBox", false));
        Intent box = customSize(sizeScreen(boxRequest), "12", "8");
        assertEquals("12x8yd", box.getStringExtra("field_display_size"));

        // both kept as the user's, and listed with the built-in sizes next time the app asks
        Store store = ScreenDriver.server().store();
        Store.Size ownField = store.sports().stream().filter(s -> s.sportname().equals("Soccer")).findFirst().orElseThrow()
                .sizes().stream().filter(s -> s.displaysize().equals("80x50yd")).findFirst().orElseThrow();
        assertEquals(userId, ownField.user_id());
        assertEquals(field.getStringExtra("field_size_id"), ownField.sizeid());
        Store.Size ownBox = store.rectangles().stream().filter(s -> s.displaysize().equals("12x8yd")).findFirst().orElseThrow();
        assertEquals(userId, ownBox.user_id());
        assertEquals(box.getStringExtra("field_size_id"), ownBox.sizeid());
    }
}
