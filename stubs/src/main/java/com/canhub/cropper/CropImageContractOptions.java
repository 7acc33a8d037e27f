/*
 * Stand-in for the canhub Android Image Cropper (com.canhub.cropper), whose matching version no
 * registry here serves: the image to crop and the options of the crop, set one by one.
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

    public CropImageContractOptions setCropMenuCropButtonIcon(int drawableRes) {
        options.cropMenuCropButtonIcon = drawableRes;
        return this;
    }
}
