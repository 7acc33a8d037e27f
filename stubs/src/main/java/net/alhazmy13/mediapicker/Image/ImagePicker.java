/*
 * Stand-in for MediaPicker (net.alhazmy13.mediapicker), which no registry here serves: the image
 * picker's entry point. build() starts ImageActivity for a result with request code 42141
 * (IMAGE_PICKER_REQUEST_CODE); its result holds, under EXTRA_IMAGE_PATH, the paths of the picked
 * pictures, each saved again as a JPEG at the chosen compression.
 */
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    public static final int IMAGE_PICKER_REQUEST_CODE = 42141;
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    /** Where the pictures come from. */
    public enum Mode { CAMERA, GALLERY, CAMERA_AND_GALLERY }

    /** How hard the pictures are compressed: the JPEG quality they are saved at. */
    public enum ComperesLevel {
        HARD(20), MEDIUM(50), SOFT(80), NONE(100);

        final int quality;

        ComperesLevel(int quality) {
            this.quality = quality;
        }
    }

    /** Where the saved pictures go: DEFAULT is the app's own pictures folder, under mediapicker/. */
    public enum Directory { DEFAULT }

    private ImagePicker() {
    }

    public static class Builder {
        private final Activity activity;
        private Mode mode = Mode.CAMERA;
        private ComperesLevel compressLevel = ComperesLevel.NONE;
        private Directory directory = Directory.DEFAULT;
        private boolean allowMultipleImages;
        private boolean debug;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder mode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder compressLevel(ComperesLevel compressLevel) {
            this.compressLevel = compressLevel;
            return this;
        }

        /**
         * The directory is stored but never read, because build() leaves it out of the intent; the
         * library saves the pictures in the directory chosen here.
         */
        public Builder directory(Directory directory) {
            this.directory = directory;
            return this;
        }

        public Builder allowMultipleImages(boolean allowMultipleImages) {
            this.allowMultipleImages = allowMultipleImages;
            return this;
        }

        /** Logs each saved picture's path. */
        public Builder enableDebuggingMode(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Starts the picker; the paths come to the activity's onActivityResult. */
        public ImagePicker build() {
            Intent intent = new Intent(activity, ImageActivity.class)
                    .putExtra(ImageActivity.EXTRA_MODE, mode)
                    .putExtra(ImageActivity.EXTRA_QUALITY, compressLevel.quality)
                    .putExtra(ImageActivity.EXTRA_MULTIPLE, allowMultipleImages)
                    .putExtra(ImageActivity.EXTRA_DEBUG, debug);
            activity.startActivityForResult(intent, IMAGE_PICKER_REQUEST_CODE);
            return new ImagePicker();
        }
    }
}
