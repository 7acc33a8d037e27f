/*
 * Stand-in for the canhub Android Image Cropper (com.canhub.cropper), whose matching version no
 * registry here serves: the options of one crop.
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
}
