/*
 * Extends the Sceneform ArFragment with two helpers for recording: a check of the write-storage
 * permission, and a way to open the app's settings page when that permission has been denied.
 */
package com.lanlenor.arsandbox.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.google.ar.sceneform.ux.ArFragment;

/**
 * The sandbox's AR view: an ArFragment that can also tell whether the app may write the video it
 * records, and open the app's system settings so the user can grant that.
 */
public class WritingArFragment extends ArFragment {

    /**
     * Recording writes the video to shared storage, so it needs the storage permission.
     */
    public boolean hasWritePermission() {
        // Checked against the hosting activity; requireActivity() throws if the fragment is not
        // attached.
        return ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens this app's details page in the system settings, where a denied permission can be
     * granted by hand.
     */
    public void launchPermissionSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI with the app's own package name picks this app's details page.
        intent.setData(Uri.fromParts("package", requireActivity().getPackageName(), null));
        requireActivity().startActivity(intent);
    }
}
