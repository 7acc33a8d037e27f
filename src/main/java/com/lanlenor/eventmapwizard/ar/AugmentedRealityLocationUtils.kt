/*
 * Helpers for showing location markers in an ARCore scene, with distances in meters. Distances are
 * mapped to a random marker height band and to a scale factor, and formatted as labels. The
 * helpers also create a configured Session and turn ARCore availability exceptions into a toast.
 * setupSession returns null while an ARCore install is pending, so the caller has to call it again
 * afterwards. The object keeps no mutable state.
 */
package com.lanlenor.eventmapwizard.ar

import android.app.Activity
import android.widget.Toast

import com.lanlenor.eventmapwizard.R
import com.google.ar.core.ArCoreApk
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.core.exceptions.UnavailableApkTooOldException
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException
import com.google.ar.core.exceptions.UnavailableException
import com.google.ar.core.exceptions.UnavailableSdkTooOldException
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException

import kotlin.ranges.IntRange

object AugmentedRealityLocationUtils {
    const val INITIAL_MARKER_SCALE_MODIFIER = 0.5f
    /**
     * Sentinel returned for markers that are too close to scale sensibly.
     */
    const val INVALID_MARKER_SCALE_MODIFIER = -1f
    private const val RENDER_MARKER_MIN_DISTANCE = 2
    private const val RENDER_MARKER_MAX_DISTANCE = 7000

    /**
     * Returns a whole-number height picked at random on each call from the band for the distance.
     * For example, 1200 gives 4, 5 or 6. Negative distances and distances above 7000 give 0f.
     */
    fun generateRandomHeightBasedOnDistance(distance: Int): Float {
        return when (distance) {
            in 0..1000 -> IntRange(1, 3).random().toFloat()
            in 1001..1500 -> IntRange(4, 6).random().toFloat()
            in 1501..2000 -> IntRange(7, 9).random().toFloat()
            in 2001..3000 -> IntRange(10, 12).random().toFloat()
            in 3001..RENDER_MARKER_MAX_DISTANCE -> IntRange(12, 13).random().toFloat()
            else -> 0f
        }
    }


    /**
     * The ranges run without gaps from Int.MIN_VALUE to Int.MAX_VALUE, so every distance maps to
     * exactly one factor. For example, 2 gives the -1 sentinel, 50 gives 0.7 and 8000 gives 0.15.
     */
    fun getScaleModifierBasedOnRealDistance(distance: Int): Float {
        return when (distance) {
            in Int.MIN_VALUE..RENDER_MARKER_MIN_DISTANCE -> INVALID_MARKER_SCALE_MODIFIER
            in 3..20 -> 0.8f
            in 21..40 -> 0.75f
            in 41..60 -> 0.7f
            in 61..80 -> 0.65f
            in 81..100 -> 0.6f
            in 101..1000 -> 0.5f
            in 1001..1500 -> 0.45f
            in 1501..2000 -> 0.4f
            in 2001..2500 -> 0.35f
            in 2501..3000 -> 0.3f
            in 3001..7000 -> 0.25f
            in 7001..Int.MAX_VALUE -> 0.15f
            else -> INVALID_MARKER_SCALE_MODIFIER
        }
    }

    fun handleSessionException(activity: Activity, sessionException: UnavailableException) {

        // A declined install reuses the not-installed message, and an SDK that is too old shares
        // arcore_not_supported with every other UnavailableException.
        val message = when (sessionException) {
            is UnavailableArcoreNotInstalledException -> activity.resources.getString(R.string.arcore_not_installed)
            is UnavailableUserDeclinedInstallationException -> activity.resources.getString(R.string.arcore_not_installed)
            is UnavailableApkTooOldException -> activity.resources.getString(R.string.arcore_not_updated)
            is UnavailableSdkTooOldException -> activity.resources.getString(R.string.arcore_not_supported)
            else -> activity.resources.getString(R.string.arcore_not_supported)
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()

    }

    /**
     * Sets up an AR session with horizontal plane finding, or returns null while ARCore is being installed.
     */
    fun setupSession(activity: Activity, installRequested: Boolean): Session? {
        // The second argument is userRequestedInstall, so the user is prompted only when no
        // install was requested before. requestInstall and the Session constructor can throw
        // UnavailableException subclasses to the caller, which can pass them to
        // handleSessionException.
        when (ArCoreApk.getInstance().requestInstall(activity, !installRequested)) {
            // The install flow has taken over the screen, so no session can be created yet.
            ArCoreApk.InstallStatus.INSTALL_REQUESTED -> {
                return null
            }
            else -> {}
        }
        val session = Session(activity)
        val config = Config(session)
        config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
        // LATEST_CAMERA_IMAGE makes session.update() return the newest camera frame instead of
        // waiting for a new one.
        config.updateMode = Config.UpdateMode.LATEST_CAMERA_IMAGE

        session.configure(config)
        return session
    }

    fun showDistance(distance: Int): String {
        return when {
            // For example, 1500 gives "1.50 km" and 999 gives "999 m". String.format uses the
            // default locale, so the decimal separator can be a comma.
            distance >= 1000 -> "${String.format("%.2f", distance.toDouble() / 1000)} km"
            else -> "$distance m"
        }

    }

}
