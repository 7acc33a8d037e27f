/*
 * Stand-in for the canhub Android Image Cropper (com.canhub.cropper), whose matching version no
 * registry here serves: the options of one crop. The crop window keeps aspectRatioX:aspectRatioY
 * when fixAspectRatio is set; a crop larger than the requested size is scaled down to fit in it.
 */
package com.canhub.cropper;

import java.io.Serializable;

public class CropImageOptions implements Serializable {
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    public CharSequence activityTitle = "";
    public CharSequence cropMenuCropButtonTitle;
    public int cropMenuCropButtonIcon;
    public int outputRequestWidth;
    public int outputRequestHeight;
    public boolean fixAspectRatio;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
}
