/*
 * One registration sends every result through callOnActivityResult. That method uses the callback
 * stored by the most recent launch and falls back to the one fixed at registration. Both launch
 * methods must store their callback before calling the launcher, because the result handler only
 * reads the field. The launcher is created in the constructor, so building an instance is itself
 * the registration and follows the same timing rule.
 */
package com.lanlenor.eventmapwizard.base;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Starts an activity for a result and hands the result to a callback. It is registered with
 * its caller (an activity or a fragment) once, before the caller is started; each launch then
 * names the callback that gets its result, or uses the caller itself when the caller is an
 * OnActivityResult.
 */
public class BetterActivityResult<Input, Result> {

    /**
     * The launch input that opens the gallery to pick one image; the picked image's Uri is the
     * result's data.
     */
    public static final String GALLERY_EXPLICIT = "galleryExplicit";

    /**
     * Receives the result of one launch.
     */
    public interface OnActivityResult<O> {
        /**
         * Called once for each result delivered.
         */
        void onActivityResult(O result);

        /**
         * A second result callback an implementer may offer; BetterActivityResult itself hands
         * every result to onActivityResult.
         */
        default void onResult(O result) {
        }
    }

    private final ActivityResultLauncher<Input> launcher;
    /**
     * The caller itself when it implements OnActivityResult, otherwise null.
     */
    private final OnActivityResult<Result> registeredCallback;
    /**
     * Overwritten by every launch, so a result goes to whichever callback the latest launch
     * stored.
     */
    private OnActivityResult<Result> onActivityResult;

    private BetterActivityResult(ActivityResultCaller caller, ActivityResultContract<Input, Result> contract,
                                 OnActivityResult<Result> registeredCallback) {
        this.registeredCallback = registeredCallback;
        // Registering this::callOnActivityResult instead of a fixed callback lets each launch
        // choose where its result goes.
        this.launcher = caller.registerForActivityResult(contract, this::callOnActivityResult);
    }

    /**
     * Registers caller for activity results; a launch without a callback of its own reports to
     * caller when caller is an OnActivityResult. Like every registration this must happen before
     * caller is started, e.g. while it is constructed.
     */
    @SuppressWarnings("unchecked")
    public static BetterActivityResult<Intent, ActivityResult> registerActivityForResult(ActivityResultCaller caller) {
        // The unchecked cast matches the contract below, whose result type is ActivityResult.
        OnActivityResult<ActivityResult> callback = caller instanceof OnActivityResult
                ? (OnActivityResult<ActivityResult>) caller : null;
        return new BetterActivityResult<>(caller, new ActivityResultContracts.StartActivityForResult(), callback);
    }

    /**
     * Launches input; its result goes to onActivityResult.
     */
    public void launch(Input input, OnActivityResult<Result> onActivityResult) {
        // Stored before launching, so the result handler finds it.
        this.onActivityResult = onActivityResult;
        launcher.launch(input);
    }

    /**
     * Launches an intent of this name; its result goes to the callback given at registration.
     * GALLERY_EXPLICIT opens the gallery to pick an image, any other name is taken as an intent
     * action.
     */
    @SuppressWarnings("unchecked")
    public void launch(String name) {
        Intent intent;
        if (GALLERY_EXPLICIT.equals(name)) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            // Any other name becomes the intent's action, with no data Uri.
            intent = new Intent(name);
        }
        // Resetting to the registered callback stops a callback from an earlier two-argument
        // launch from being reused.
        this.onActivityResult = registeredCallback;
        // Input is Intent for every instance that registerActivityForResult builds.
        launcher.launch((Input) intent);
    }

    private void callOnActivityResult(Result result) {
        // When neither callback is set, the result is dropped.
        OnActivityResult<Result> callback = onActivityResult != null ? onActivityResult : registeredCallback;
        if (callback != null) {
            callback.onActivityResult(result);
        }
    }
}
