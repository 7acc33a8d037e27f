package com.lanlenor.eventmapwizard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.EventMenuModel;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.fragment.EventMapFragment;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.ws.MyConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import net.alhazmy13.mediapicker.Image.ImageActivity;

/**
 * Steps the event content tests share: an organiser's event, made through the call the app's event
 * details screen makes (events/add), and pictures picked in the media picker.
 */
public final class ContentSteps {

    public static final long WAIT_MS = AccountSteps.WAIT_MS;

    private ContentSteps() {
    }

    /**
     * A new organiser signs in (as HomeActivity then keeps the token) and has a public League event
     * of that name with those rules; answers the event's id.
     */
    public static String organiserWithEvent(String name, String rules) {
        AccountSteps.device();
        String email = AccountSteps.newEmail();
        AccountSteps.haveAccount(email, "pw");
        AccountSteps.logInToHome(email, "pw");
        MyConstants.token = new PrefManager(RuntimeEnvironment.getApplication()).getToken();
        JsonObject answer = EventSteps.post("events/add", Map.of("token", MyConstants.token, "eventname", name,
                "eventmethod", "League", "eventsportid", "1", "ispublic", "Y", "rules", rules,
                "startdate", "2024-05-01", "enddate", "2024-05-14"));
        assertTrue(answer.toString(), answer.get("success").getAsBoolean());
        return answer.getAsJsonObject("data").get("eventid").getAsString();
    }

    /** A picture on the device: a PNG of one colour. */
    public static File picture(String name, int color) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Some pictures of different colours. */
    public static File[] pictures(int count) {
        File[] files = new File[count];
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < count; i++) {
            files[i] = picture("picture" + System.nanoTime(), colors[i % colors.length]);
        }
        return files;
    }

    /**
     * The screen's upload button was tapped: grants the camera permission it asks, taps the button,
     * picks the files from the gallery in the media picker that opens (none: backs out of the
     * gallery) and hands the picker's result back to the screen.
     */
    public static void pickInGallery(Activity screen, int uploadButton, File... files) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(uploadButton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        ImageActivity picker = Robolectric.buildActivity(ImageActivity.class, pick.intent).setup().get();
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        Intent chosen = null;
        if (files.length > 0) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            chosen = new Intent();
            chosen.setClipData(clip);
        }
        shadowOf(picker).receiveResult(gallery.intent, files.length > 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, chosen);
        assertTrue(ScreenDriver.waitFor(picker::isFinishing, AccountSteps.WAIT_MS));
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The options that the Cloudinary stand-in received with the upload of the picture it serves at url. */
    public static Map<String, String> cloudinaryUploadOptions(String url) {
        return ScreenDriver.server().store().cloudinary().options(url.substring((ScreenDriver.server().baseUrl() + "cloudinary/files/").length()));
    }

    /** Opens the event's hub as a tap in an event list does, and waits for its map page. */
    public static ViewEventMapActivity openHub(String eventId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewEventMapActivity.class)
                .putExtra("EVENT_ID", eventId).putExtra("EventName", name);
        ViewEventMapActivity hub = ScreenDriver.launch(ViewEventMapActivity.class, intent).get();
        assertTrue("the map page did not open", ScreenDriver.waitFor(() -> {
            ScreenDriver.advance(50);
            return page(hub) instanceof EventMapFragment && ((EventMapFragment) page(hub)).mMap != null;
        }, WAIT_MS));
        return hub;
    }

    /** The page the hub shows. */
    public static Fragment page(ViewEventMapActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container_viewmap);
    }

    /** Taps the hub's drawer entry of that name; answers the page it opens. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T openPage(ViewEventMapActivity hub, String name, Class<T> page) {
        android.widget.ExpandableListView list = hub.findViewById(R.id.expandableListView);
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (name.equals(((EventMenuModel) list.getExpandableListAdapter().getGroup(i)).getMenuname())) {
                list.performItemClick(null, i + list.getHeaderViewsCount(), i);
                assertTrue("the page did not open", ScreenDriver.waitFor(() -> {
                    ScreenDriver.advance(50);
                    return page.isInstance(page(hub)) && page(hub).getView() != null;
                }, WAIT_MS));
                return (T) page(hub);
            }
        }
        throw new AssertionError("no menu entry " + name);
    }
}
