/*
 * Builds the list of needed permissions for the running Android version, then checkOrRequest asks
 * hasPermissions and, if any are missing and the context is an Activity, starts the system request
 * and returns false. A false result therefore means "not yet": the caller has to wait for
 * onRequestPermissionsResult with the matching code before trying again. With a context that is
 * not an activity nothing is requested, and false only means a permission is missing.
 */
package com.lanlenor.eventmapwizard.others;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Checks for the permissions that taking or picking a photo and saving a shared map need. Each
 * check answers whether they are all granted; when some are not and the context is an activity,
 * it asks for them, and the answer comes to the activity's onRequestPermissionsResult under the
 * code given here.
 */
public class MyPermissions {

    /**
     * The code the screens' onRequestPermissionsResult handle for the camera check.
     */
    public static final int CAMERA_PERMISSIONS_REQUEST_CODE = 100;
    /**
     * The code the share screens' onRequestPermissionsResult handle for the storage check.
     */
    public static final int WRITE_STORAGE_PERMISSION_REQUEST_CODE = 456;

    /**
     * The camera, and the shared storage the picked or taken image is read from and written to
     * on the Android versions that still guard it with a permission.
     */
    public static boolean checkCameraAllPermissions(Context context) {
        // Worked example: on API 28 the list is camera, write and read storage; on API 30 it is
        // camera and read storage; on API 33 and later it is camera only (S_V2 is API 32).
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return checkOrRequest(context, permissions.toArray(new String[0]), CAMERA_PERMISSIONS_REQUEST_CODE);
    }

    /**
     * Writing the shared map's image to shared storage; from Android 10 on no permission guards it.
     */
    public static boolean checkWriteStoragePermission(Context context) {
        // API 29 and later return true without checking anything.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return true;
        }
        return checkOrRequest(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                WRITE_STORAGE_PERMISSION_REQUEST_CODE);
    }

    /**
     * Whether every permission named is granted; asks for none.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted; an empty list counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean checkOrRequest(Context context, String[] permissions, int requestCode) {
        if (hasPermissions(context, permissions)) {
            return true;
        }
        if (context instanceof Activity) {
            // The whole array is passed, including permissions already granted, so the result
            // callback reports every one of them.
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
        // false is returned even after a request has been started, because the user's answer
        // arrives later.
        return false;
    }
}
