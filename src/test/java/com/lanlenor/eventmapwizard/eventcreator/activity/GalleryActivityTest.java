/*
 * Robolectric tests of GalleryActivity. Each test starts from a fresh organiser and event made in
 * setUp, opens the gallery, uploads pictures through the media picker, and checks two things: the
 * grid adapter's count on screen and the server store's gallery list for that event. Deleting goes
 * through the Edit menu item, a delete mark on one grid cell, and the Delete button of the confirm
 * dialog. Empty or unreadable picker results must leave the stored list unchanged.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.AccountSteps;
import com.lanlenor.eventmapwizard.activity.ContentSteps;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Gallery;

/**
 * The organiser's gallery: pictures picked in the media picker go up to Cloudinary (its
 * stand-in) and into the event's gallery, are listed, and one is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * Id of the event made in setUp. Every helper and check that reads stored pictures filters by
     * it.
     */
    private String eventId;

    @Before
    public void setUp() {
        // The nanoTime suffix gives each test's event a distinct name, so runs that share the
        // server store do not collide.
        eventId = ContentSteps.organiserWithEvent("Harbor Open " + System.nanoTime(), "<p>Play fair.</p>");
    }

    /** The event's dashboard, as the organiser's list of events opens it, and its Gallery entry. */
    private GalleryActivity openGallery() {
        // The dashboard is launched with the event id in the "eventId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventCreatorActivity.class).putExtra("eventId", eventId);
        EventCreatorActivity dashboard = ScreenDriver.launch(EventCreatorActivity.class, intent).get();
        RecyclerView options = dashboard.findViewById(R.id.rvEventOptions);
        // Waits until the options list has an adapter, because the Gallery row cannot be found
        // before the options have loaded.
        assertTrue(ScreenDriver.waitFor(() -> options.getAdapter() != null, ContentSteps.WAIT_MS));
        HomeScreen.row(options, "Gallery").performClick();
        // assertOpens yields the intent that the Gallery click started, and that intent is then
        // launched as the gallery screen.
        GalleryActivity gallery = ScreenDriver.launch(GalleryActivity.class, AccountSteps.assertOpens(GalleryActivity.class)).get();
        AccountSteps.waitForAnswer();
        return gallery;
    }

    /**
     * Reads what the server holds for this event, independent of what the grid shows.
     */
    private List<Gallery.Picture> kept() {
        return ScreenDriver.server().store().gallery().of(eventId);
    }

    /**
     * A grid without an adapter counts as 0, so waitFor can poll this before the first load
     * arrives.
     */
    private static int shown(GalleryActivity gallery) {
        GridView grid = gallery.findViewById(R.id.gvGallery);
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    private static void upload(GalleryActivity gallery, File... pictures) {
        ContentSteps.pickInGallery(gallery, R.id.btnUpload, pictures);
    }

    @Test
    public void theOrganiserUploadsThreePicturesFromTheDashboardsGalleryAndDeletesOne() {
        GalleryActivity gallery = openGallery();
        // The message view is visible while the event has no pictures yet.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tvGalleryMsg).getVisibility());

        upload(gallery, ContentSteps.pictures(3));
        // Waits for all three uploads to reach the grid before the stored list is checked.
        assertTrue(ScreenDriver.waitFor(() -> shown(gallery) == 3, ContentSteps.WAIT_MS));
        assertEquals(3, kept().size());
        for (Gallery.Picture picture : kept()) {
            // each went up through the Cloudinary library to its stand-in, into the event's folder
            assertTrue(picture.images(), picture.images().startsWith(ScreenDriver.server().baseUrl() + "cloudinary/files/demo/image/upload/"));
            assertTrue(picture.images(), picture.images().contains("/" + eventId + "/"));
        }
        // Once pictures exist, the empty-gallery message hides and the flipper shows.
        assertEquals(View.GONE, gallery.findViewById(R.id.tvGalleryMsg).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.adapterViewFlipper).getVisibility());

        // Edit shows the delete marks; the first picture's asks, and Delete takes it
        Gallery.Picture first = kept().get(0);
        shadowOf(gallery).clickMenuItem(R.id.nav_edit);
        GridView grid = gallery.findViewById(R.id.gvGallery);
        // A GridView creates its child views only during layout, so it is measured and laid out at
        // 1000 by 2000 first; before that, getChildAt(0) would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        View mark = grid.getChildAt(0).findViewById(R.id.imgDeleteGalleryImage);
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        // Finds the open dialog that holds a tvDelete view and clicks that view to confirm.
        AccountSteps.dialogWith(R.id.tvDelete, null).findViewById(R.id.tvDelete).performClick();
        assertTrue(AccountSteps.toastShown("The picture has been deleted."));
        assertEquals(2, shown(gallery));
        // Pictures are compared by galleryid, so the check holds whatever order the remaining two
        // come back in.
        List<String> left = kept().stream().map(Gallery.Picture::galleryid).collect(Collectors.toList());
        assertEquals(2, left.size());
        assertFalse(left.contains(first.galleryid()));

        // backing out of the picker with no picture chosen uploads nothing
        upload(gallery);
        // waitFor returns false if the condition never turns true within 3000 ms. Asserting false
        // therefore means the stored count stayed at 2 for the whole window.
        assertFalse(ScreenDriver.waitFor(() -> kept().size() != 2, 3000));
        assertEquals(2, shown(gallery));
    }

    // ---- the rules ----

    @Test
    public void thePicturesGoUpUnsignedWithTheUploadPresetAsTheAppHoldsNoApiSecret() {
        GalleryActivity gallery = openGallery();
        upload(gallery, ContentSteps.pictures(1));
        assertTrue(ScreenDriver.waitFor(() -> shown(gallery) == 1, ContentSteps.WAIT_MS));
        // Recovers the upload options that were sent for the stored picture's URL.
        java.util.Map<String, String> sent = ContentSteps.cloudinaryUploadOptions(kept().get(0).images());
        // No "signature" key means the upload was unsigned. The preset must match the app's
        // cloud_upload_preset string.
        assertFalse(sent.toString(), sent.containsKey("signature"));
        assertEquals(gallery.getString(R.string.cloud_upload_preset), sent.get("upload_preset"));
    }

    @Test
    public void aDeleteTakesOnlyThatPictureOfThatEventAndAPickerResultWithoutPicturesSendsNoneAgain() {
        // another event of the organiser's, with a picture of its own
        String other = com.lanlenor.eventmapwizard.activity.EventSteps.post("events/add", java.util.Map.of("token", com.lanlenor.eventmapwizard.ws.MyConstants.token,
                "eventname", "Harbor Open B " + System.nanoTime(), "eventmethod", "League")).getAsJsonObject("data").get("eventid").getAsString();
        // The other event's gallery is launched directly with its id, skipping the dashboard.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("eventId", other);
        GalleryActivity otherGallery = ScreenDriver.launch(GalleryActivity.class, intent).get();
        upload(otherGallery, ContentSteps.pictures(1));
        assertTrue(ScreenDriver.waitFor(() -> shown(otherGallery) == 1, ContentSteps.WAIT_MS));

        GalleryActivity gallery = openGallery();
        upload(gallery, ContentSteps.pictures(3));
        assertTrue(ScreenDriver.waitFor(() -> shown(gallery) == 3, ContentSteps.WAIT_MS));
        List<Gallery.Picture> before = kept();

        // the middle one is deleted: the first and the last stay, in order, and the other event's
        shadowOf(gallery).clickMenuItem(R.id.nav_edit);
        GridView grid = gallery.findViewById(R.id.gvGallery);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        grid.getChildAt(1).findViewById(R.id.imgDeleteGalleryImage).performClick();
        AccountSteps.dialogWith(R.id.tvDelete, null).findViewById(R.id.tvDelete).performClick();
        assertTrue(ScreenDriver.waitFor(() -> shown(gallery) == 2, ContentSteps.WAIT_MS));
        // List equality checks both order and value: pictures 0 and 2 remain, in that order, and
        // picture 1 is gone.
        assertEquals(List.of(before.get(0), before.get(2)), kept());
        for (int i = 0; i < 2; i++) {
            // The grid's adapter items match the stored list position by position, by image URL.
            assertEquals(kept().get(i).images(), ((com.lanlenor.eventmapwizard.eventcreator.model.GalleryModel) grid.getAdapter().getItem(i)).getImages());
        }
        // Deleting from this event left the other event's single picture in place.
        assertEquals(1, ScreenDriver.server().store().gallery().of(other).size());

        // a picker result whose picture could not be read holds no picture: nothing is sent again
        File unreadable = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.png");
        // writeString throws a checked IOException, which is wrapped so that a setup failure fails
        // the test.
        try {
            java.nio.file.Files.writeString(unreadable.toPath(), "not a picture");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        upload(gallery, unreadable);
        // With only an unreadable file picked, the stored count must stay at 2 for the full 3000
        // ms window.
        assertFalse("the pictures uploaded before were sent again", ScreenDriver.waitFor(() -> kept().size() != 2, 3000));
    }
}
