/*
 * Checks and requests runtime permissions for one Activity, with a check and a request method per
 * permission. Each check compares the current grant state with PERMISSION_GRANTED. Most request
 * methods first ask whether a rationale should be shown and, if so, only show a toast, so no
 * system dialog appears in that case. The request codes below come back in the Activity's
 * permission result callback and are how the requests are told apart.
 */
package com.lanlenor.eventmapwizard.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanlenor.eventmapwizard.R;

public class BMACPermissions {
    public Activity activity;

    /**
     * Request codes passed to ActivityCompat.requestPermissions and returned to the Activity's
     * result callback.
     */
    public final static int RECORD_PERMISSION_REQUEST_CODE = 1;
    public final static int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    /**
     * Has the same value 2 as the write-storage code, so a result with code 2 may come from either
     * storage request.
     */
    public final static int READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public final static int CAMERA_PERMISSION_REQUEST_CODE = 3;
    public final static int GPS_PERMISSION_REQUEST_CODE = 4;
    public final static int COARSE_LOCATION_PERMISSION_REQUEST_CODE = 5;

    public BMACPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionReadExternalStorage() {
        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    public void requestPermissionForReadExternalStorage() {
        // The platform returns true here after the user has denied the permission once without
        // asking not to be asked again; then only the toast appears.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.read_storage_permission_needed), Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
        }
    }

    public boolean checkPermissionForRecord() {
        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
    }

    public void requestPermissionForRecord() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.microphone_permission_needed), Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST_CODE);
        }
    }

    public boolean checkPermissionForWriteExternalStorage() {
        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Unlike the other request methods, this one shows no rationale toast and asks only when the
     * permission is not granted; the check uses the given context while the request goes through
     * the stored activity.
     */
    public void requestPermissionForWriteExternalStorage(Context activity) {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this.activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
        }
    }

    public boolean checkPermissionForCoarseLocation() {
        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public void requestPermissionForCoarseLocation() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.location_permission_needed), Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    COARSE_LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    public boolean checkPermissionForCamera() {
        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    public void requestPermissionForCamera() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.camera_permission_needed), Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    public boolean checkPermissionForLocation() {
        // Checks fine location only, so a grant of coarse location alone makes this return false.
        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public void requestPermissionForLocation() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.location_permission_needed), Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    GPS_PERMISSION_REQUEST_CODE);
        }
    }
}
