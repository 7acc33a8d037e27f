/*
 * Stand-in for the canhub Android Image Cropper (com.canhub.cropper), whose matching version no
 * registry here serves: the image to crop (null: the crop activity lets the user pick one) and the
 * options of the crop, set one by one.
 */
package com.canhub.cropper;

import android.net.Uri;

public class CropImageContractOptions {
    private final Uri uri;
    private final CropImageOptions options;

    public CropImageContractOptions(Uri uri, CropImageOptions options) {
        this.uri = uri;
        this.options = options;
    }

    public Uri getUri() {
        return uri;
    }

    public CropImageOptions getOptions() {
        return options;
    }

    public CropImageContractOptions setGuidelines(CropImageView.Guidelines guidelines) {
        options.guidelines = guidelines;
        return this;
    }

    public CropImageContractOptions setActivityTitle(CharSequence title) {
        options.activityTitle = title;
        return this;
    }

    public CropImageContractOptions setCropShape(CropImageView.CropShape shape) {
        options.cropShape = shape;
        return this;
    }

    public CropImageContractOptions setCropMenuCropButtonTitle(CharSequence title) {
        options.cropMenuCropButtonTitle = title;
        return this;
    }

    public CropImageContractOptions setRequestedSize(int width, int height) {
        options.outputRequestWidth = width;
        options.outputRequestHeight = height;
        return this;
    }

    /** Fixes the crop window to this ratio of width to height. */
    public CropImageContractOptions setAspectRatio(int aspectRatioX, int aspectRatioY) {
        options.aspectRatioX = aspectRatioX;
        options.aspectRatioY = aspectRatioY;
        options.fixAspectRatio = true;
        return this;
    }

    public CropImageContractOptions setCropMenuCropButtonIcon(int drawableRes) {
        options.cropMenuCropButtonIcon = drawableRes;
        return this;
    }
}
