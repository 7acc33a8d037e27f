/*
 * Checks two behaviours of BaseFragment through a small subclass added to a plain
 * FragmentActivity: the trial check reports a trial and explains sport plays in a dialog, and a
 * gallery pick launched through the fragment's `activityResult` launcher returns its result to the
 * fragment. Robolectric's ShadowActivity captures the started pick intent and feeds a result back
 * for it.
 */
package com.lanlenor.eventmapwizard.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The map fragment's base: the trial check stays in force, and a picture picked from the gallery
 * comes back to the fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Keeps the last result it receives, so a test can read back what the launcher delivered.
     */
    public static class PickingFragment extends BaseFragment implements BetterActivityResult.OnActivityResult<ActivityResult> {
        ActivityResult result;

        @Override
        public void onActivityResult(ActivityResult result) {
            this.result = result;
        }
    }

    private static PickingFragment addedFragment() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PickingFragment fragment = new PickingFragment();
        // commitNow attaches the headless fragment at once, so its activity and launcher are ready
        // before a test uses them.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "map").commitNow();
        return fragment;
    }

    @Test
    public void theAppIsATrialAndItsSportPlaysSayWhy() {
        PickingFragment fragment = addedFragment();
        assertTrue(fragment.checkIsTrialVersion());

        fragment.showSportPlaysForTrial();
        assertNotNull(ScreenDriver.shownDialog());
        TextView message = ScreenDriver.shownDialog().findViewById(R.id.txtDialogMsg);
        assertEquals(fragment.getString(R.string.trial_sport_plays), message.getText().toString());
    }

    @Test
    public void galleryPickComesBackToTheFragment() {
        PickingFragment fragment = addedFragment();
        // The "galleryExplicit" key is what makes the launcher start a pick from the images store.
        fragment.activityResult.launch("galleryExplicit");

        ShadowActivity shadowActivity = shadowOf(fragment.requireActivity());
        ShadowActivity.IntentForResult started = shadowActivity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.intent.getData());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Feeding a result for the same intent routes it through the launcher to onActivityResult;
        // assertSame shows the fragment receives the very Uri that was picked.
        shadowActivity.receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Activity.RESULT_OK, fragment.result.getResultCode());
        assertSame(picked, fragment.result.getData().getData());
    }
}
