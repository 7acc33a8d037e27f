/*
 * Checks and requests runtime permissions for the camera, location and external storage, and opens
 * the app's system settings page. Each check method returns true only when every permission in its
 * set is granted. Each request method opens the system dialog with its own request code, which the
 * activity receives in onRequestPermissionsResult: 0 for the camera, 1 for camera plus location
 * and 2 for storage. The rationale check looks only at the camera permission.
 */
package com.lanlenor.eventmapwizard.ar

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {
    /**
     * The same array drives both hasLocationAndCameraPermissions and
     * requestCameraAndLocationPermissions, so the check and the request cover the same set.
     */
    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Coarse and fine location are both required, so hasLocationPermissions fails if either one is
     * missing.
     */
    private val locationpermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )
    private val readWritepermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private const val CAMERA_PERMISSION = Manifest.permission.CAMERA
    /**
     * The request codes differ so that onRequestPermissionsResult can tell which request a result
     * belongs to.
     */
    private const val CAMERA_PERMISSION_CODE = 0
    private const val MULTIPLE_PERMISSION_CODE = 1
    private const val READ_WRITE_PERMISSION_CODE = 2


    fun hasCameraPermission(activity: Activity): Boolean =
        ContextCompat.checkSelfPermission(
        activity, CAMERA_PERMISSION
    ) == PackageManager.PERMISSION_GRANTED


    fun hasLocationAndCameraPermissions(activity: Activity): Boolean {
        // Returns false at the first permission that is not granted and true only after all of
        // them pass.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            )
                return false
        }
        return true

    }

    fun hasLocationPermissions(activity: Activity): Boolean {
        for (permission in locationpermissions) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            )
                return false
        }
        return true

    }

    /**
     * Checks the same two storage permissions that requestReadWritePermission asks for, and both
     * must be granted.
     */
    fun hasReadWritePermission(activity: Activity): Boolean = ContextCompat.checkSelfPermission(
        activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                activity, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED


    fun launchPermissionSettings(activity: Activity) {
        val intent = Intent()
        // Opens the App info screen for this package, where the user can switch permissions on by
        // hand when the request dialog no longer shows.
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

    fun requestCameraAndLocationPermissions(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity, permissions,
            MULTIPLE_PERMISSION_CODE
        )
    }

    fun requestCameraPermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity, arrayOf(CAMERA_PERMISSION), CAMERA_PERMISSION_CODE
        )
    }

    fun requestReadWritePermission(activity: Activity){
        ActivityCompat.requestPermissions(activity, readWritepermissions, READ_WRITE_PERMISSION_CODE)
    }

    /**
     * Android returns true after the user has denied the camera permission without blocking
     * further prompts, and false if it was never requested or was denied permanently.
     */
    fun shouldShowRequestPermissionRationale(activity: Activity): Boolean = ActivityCompat.shouldShowRequestPermissionRationale(activity,
        CAMERA_PERMISSION
    )


}
