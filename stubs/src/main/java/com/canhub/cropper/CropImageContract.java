/*
 * Stand-in for the canhub Android Image Cropper (com.canhub.cropper), whose matching version no
 * registry here serves: the Activity Result contract that runs CropImageActivity with the given
 * picture and options and gives back its CropResult; a cancelled crop gives a result whose
 * error says so.
 */
package com.canhub.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

public class CropImageContract extends ActivityResultContract<CropImageContractOptions, CropImageView.CropResult> {

    @Override
    public Intent createIntent(Context context, CropImageContractOptions input) {
        return CropImage.intent(context, input.getUri(), input.getOptions());
    }

    @Override
    public CropImageView.CropResult parseResult(int resultCode, Intent intent) {
        CropImage.ActivityResult result = CropImage.getActivityResult(intent);
        if (result == null || resultCode == Activity.RESULT_CANCELED) {
            return CropImage.cancelled(result != null ? result.getOriginalUri() : null);
        }
        return result;
    }
}
