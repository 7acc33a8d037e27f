/*
 * Stand-in for the canhub Android Image Cropper (com.canhub.cropper), whose matching version no
 * registry here serves: the older entry point, which starts CropImageActivity for a result with
 * request code 203 (CROP_IMAGE_ACTIVITY_REQUEST_CODE) and reads that result back.
 */
package com.canhub.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /** The result code of a crop that failed. */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    static final String EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    /** A crop of a picture the crop activity lets the user pick. */
    public static ActivityBuilder activity() {
        // Only this no-argument form exists here; the library also has activity(Uri), which crops
        // a given picture without asking the user to pick one.
        return new ActivityBuilder();
    }

    /** The result the crop activity sent back, or null when it sent none. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_SOURCE)) {
            return null;
        }
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_SOURCE),
                (Uri) data.getParcelableExtra(EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    static Intent intent(Context context, Uri source, CropImageOptions options) {
        return new Intent(context, CropImageActivity.class)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_OPTIONS, options);
    }

    static ActivityResult cancelled(Uri source) {
        return new ActivityResult(source, null, new Exception("cropping has been cancelled by the user"));
    }

    public static final class ActivityResult extends CropImageView.CropResult {
        ActivityResult(Uri originalUri, Uri uriContent, Exception error) {
            super(originalUri, uriContent, error);
        }
    }

    public static final class ActivityBuilder {
        private final CropImageContractOptions options = new CropImageContractOptions(null, new CropImageOptions());

        private ActivityBuilder() {
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            options.setAspectRatio(aspectRatioX, aspectRatioY);
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            options.setGuidelines(guidelines);
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence title) {
            options.setActivityTitle(title);
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape shape) {
            options.setCropShape(shape);
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(CharSequence title) {
            options.setCropMenuCropButtonTitle(title);
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            options.setRequestedSize(width, height);
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonIcon(int drawableRes) {
            options.setCropMenuCropButtonIcon(drawableRes);
            return this;
        }

        /** The result comes to the activity's onActivityResult with request code 203. */
        public void start(Activity activity) {
            activity.startActivityForResult(intent(activity, null, options.getOptions()),
                    CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        /** The result comes to the fragment's onActivityResult with request code 203. */
        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(intent(context, null, options.getOptions()),
                    CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
