/*
 * Two Robolectric tests open PhotographerGalleryActivity for a new event by putting its id in the
 * EVENT_ID extra. They pick pictures through the upload button with ContentSteps.pickInGallery.
 * Then they check the result in two places: the gallery grid's adapter and the event's gallery in
 * the server store that ScreenDriver.server() exposes. The first test counts the pictures after
 * two separate picks. The second reads back the options the stored picture's upload was sent with.
 */
package com.lanlenor.eventmapwizard.manageevents.photographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.ContentSteps;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The photographer's gallery: pictures go up the same way as the organiser's, through the
 * Cloudinary stand-in into the event's gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotographerGalleryActivityTest {

    @Test
    public void thePhotographerUploadsTwoPicturesThenOneMoreAndTheGalleryHoldsEachOnce() {
        // The nanoTime suffix gives each test's event its own title.
        String eventId = ContentSteps.organiserWithEvent("Photo Open " + System.nanoTime(), "");
        // as the photographer's inbox opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotographerGalleryActivity.class).putExtra("EVENT_ID", eventId);
        PhotographerGalleryActivity gallery = ScreenDriver.launch(PhotographerGalleryActivity.class, intent).get();
        GridView grid = gallery.findViewById(R.id.gridview_gallery);

        ContentSteps.pickInGallery(gallery, R.id.btnGalleryUpload, ContentSteps.pictures(2));
        // The adapter can still be null until the screen has loaded its gallery, so the null check
        // keeps the wait from throwing.
        assertTrue(ScreenDriver.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, ContentSteps.WAIT_MS));
        ContentSteps.pickInGallery(gallery, R.id.btnGalleryUpload, ContentSteps.pictures(1));
        // The grid is only required to show at least three here; the exact count is checked on the
        // server below.
        assertTrue(ScreenDriver.waitFor(() -> grid.getAdapter().getCount() >= 3, ContentSteps.WAIT_MS));
        // Advancing 500 ms lets any upload still running reach the store before it is counted.
        ScreenDriver.advance(500);
        assertEquals(3, ScreenDriver.server().store().gallery().of(eventId).size());
        // Three distinct images values show that the second pick uploaded only its one new picture
        // and did not send the first two again.
        assertEquals(3, ScreenDriver.server().store().gallery().of(eventId).stream().map(p -> p.images()).distinct().count());
    }

    @Test
    public void thePicturesGoUpUnsignedWithTheUploadPresetAsTheAppHoldsNoApiSecret() {
        String eventId = ContentSteps.organiserWithEvent("Photo Open " + System.nanoTime(), "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotographerGalleryActivity.class).putExtra("EVENT_ID", eventId);
        PhotographerGalleryActivity gallery = ScreenDriver.launch(PhotographerGalleryActivity.class, intent).get();
        ContentSteps.pickInGallery(gallery, R.id.btnGalleryUpload, ContentSteps.pictures(1));
        // The wait is on the store rather than the grid, because the next lines need the stored
        // picture's URL.
        assertTrue(ScreenDriver.waitFor(() -> ScreenDriver.server().store().gallery().of(eventId).size() == 1, ContentSteps.WAIT_MS));
        String url = ScreenDriver.server().store().gallery().of(eventId).get(0).images();
        // The URL is the key under which the upload's sent options were kept, so this map holds
        // the form fields of that one upload.
        java.util.Map<String, String> sent = ContentSteps.cloudinaryUploadOptions(url);
        // Passing the whole map as the failure message shows every option that was actually sent.
        assertFalse(sent.toString(), sent.containsKey("signature"));
        assertEquals(gallery.getString(R.string.cloud_upload_preset), sent.get("upload_preset"));
    }
}
