/*
 * Places one AR ad in the camera view at its geographic position and keeps its distance label up
 * to date. onCreate reads the ad from the intent and builds the marker view asynchronously; once
 * the view is built, addGeoAd parses the ad's coordinates and altitude and makes a turning node
 * and its LocationMarker. onSceneUpdate runs on every frame while the camera tracks: it creates
 * the LocationScene once, places the markers and rescales each by its distance. onResume sets up
 * the ARCore session only after the camera and location permissions are granted.
 */
package com.lanlenor.eventmapwizard.activity

import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.ar.core.TrackingState
import com.google.ar.core.exceptions.UnavailableException
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ViewRenderable
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.ar.AugmentedRealityLocationUtils
import com.lanlenor.eventmapwizard.ar.PermissionUtils
import com.lanlenor.eventmapwizard.ar.RotatingNode
import com.lanlenor.eventmapwizard.bean.AdListData
import com.lanlenor.eventmapwizard.bean.GeoAdModel
import com.lanlenor.eventmapwizard.eventcreator.model.ARAdsModel
import uk.co.appoly.arcorelocation.LocationMarker
import uk.co.appoly.arcorelocation.LocationScene

/**
 * Shows one AR ad of an event in the camera view: the ad's object (its banner and name, turning)
 * stands at the ad's latitude and longitude and at its altitude, around the device, with its
 * distance from the device. Opened by ARAdsAdapter with the extras ARAd (the ARAdsModel), EventId
 * and SportId. Needs the camera and location permissions.
 */
@RequiresApi(Build.VERSION_CODES.N)
class ARGeoAdActivity : AppCompatActivity() {
    /**
     * Null when the intent carries no ARAd; addGeoAd then places nothing.
     */
    private var arAd: ARAdsModel? = null
    private var eventId: String = ""
    private var sportId: String = ""
    private lateinit var arSceneView: ArSceneView
    /**
     * Made on the first tracking frame, because placing markers needs a tracking camera.
     */
    private var locationScene: LocationScene? = null
    /**
     * Set when the asynchronous build finishes. This one view shows the ad's name, banner and
     * distance.
     */
    private var adRenderable: ViewRenderable? = null
    /** Set once ARCore's installation has been asked for, so that it is asked only once. */
    private var installRequested = false
    /** The ads shown, each with its marker and, once placed, its anchor and distance. */
    val geoAdList = ArrayList<GeoAdModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_geo_ad)
        // The nullable cast turns a missing extra into null; an extra of another type would throw.
        arAd = intent.getSerializableExtra("ARAd") as ARAdsModel?
        eventId = intent.getStringExtra("EventId") ?: ""
        sportId = intent.getStringExtra("SportId") ?: ""
        arSceneView = findViewById(R.id.arSceneView)
        findViewById<TextView>(R.id.tvTitle).text = arAd?.adname
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }

        // The build finishes later, so addGeoAd runs from its callback, once both the ad and the
        // view exist.
        ViewRenderable.builder()
            .setView(this, R.layout.ar_geo_ad_marker)
            .build()
            .thenAccept { renderable ->
                adRenderable = renderable
                addGeoAd()
            }
        // Runs on every frame of the scene, from the first one on.
        arSceneView.scene.addOnUpdateListener { onSceneUpdate() }
    }

    /** Makes the ad's object and its marker at the ad's place. */
    private fun addGeoAd() {
        val ad = arAd ?: return
        val renderable = adRenderable ?: return
        val latitude = ad.lat?.toDoubleOrNull()
        val longitude = ad.lng?.toDoubleOrNull()
        if (latitude == null || longitude == null) {
            Toast.makeText(this, getString(R.string.ar_ad_has_no_place), Toast.LENGTH_LONG).show()
            return
        }
        val adView = renderable.view
        adView.findViewById<TextView>(R.id.tvAdName).text = ad.adname
        Glide.with(this).load(ad.adbanner).into(adView.findViewById(R.id.ivAdBanner))

        val adListData = AdListData()
        adListData.advertiseid = ad.advertiseid
        adListData.title = ad.adname
        adListData.adbanner = ad.adbanner
        adListData.adlink = ad.adlink
        adListData.description = ad.description
        adListData.lat = ad.lat
        adListData.lng = ad.lng
        // The ad's own altitude, else the one given for the event's ads: metres above the device.
        adListData.altitude = ad.advertise?.altitude?.takeIf { it.isNotBlank() } ?: ad.eventaltitude

        // The node starts at the initial scale and begins turning at once; onSceneUpdate changes
        // its scale later.
        val node = RotatingNode()
        node.renderable = renderable
        node.localScale = Vector3(
            AugmentedRealityLocationUtils.INITIAL_MARKER_SCALE_MODIFIER,
            AugmentedRealityLocationUtils.INITIAL_MARKER_SCALE_MODIFIER,
            AugmentedRealityLocationUtils.INITIAL_MARKER_SCALE_MODIFIER
        )
        node.startAnimation()
        // LocationMarker takes the longitude before the latitude.
        val marker = LocationMarker(longitude, latitude, node)
        // The altitude becomes the marker's height: "12.5" gives 12.5, and a missing or unreadable
        // value gives 0.
        marker.height = adListData.altitude?.toFloatOrNull() ?: 0f

        val geoAd = GeoAdModel()
        geoAd.adListData = adListData
        geoAd.locationMarker = marker
        geoAdList.add(geoAd)
        // If the scene already exists, the marker joins it here; if not, onSceneUpdate copies all
        // of geoAdList when it makes the scene. Either way, each marker is added only once.
        locationScene?.mLocationMarkers?.add(marker)
    }

    /** On each frame while the camera tracks: places the markers and shows each ad's distance. */
    private fun onSceneUpdate() {
        // There is no frame until the session has produced one.
        val frame = arSceneView.arFrame ?: return
        if (frame.camera.trackingState != TrackingState.TRACKING) {
            return
        }
        if (locationScene == null) {
            locationScene = LocationScene(this, arSceneView)
            for (geoAd in geoAdList) {
                locationScene!!.mLocationMarkers.add(geoAd.locationMarker)
            }
        }
        // processFrame places the markers; a marker's anchorNode stays null until it has been
        // placed.
        locationScene!!.processFrame(frame)
        for (geoAd in geoAdList) {
            val anchorNode = geoAd.locationMarker.anchorNode ?: continue
            geoAd.anchorNode = anchorNode
            geoAd.anchor = anchorNode.anchor
            geoAd.distance = anchorNode.distance
            // The one shared view shows the distance, as formatted by showDistance.
            adRenderable?.view?.findViewById<TextView>(R.id.tvDistance)?.text =
                AugmentedRealityLocationUtils.showDistance(geoAd.distance)
            // Nearer ads show larger; one within a couple of metres keeps its first scale.
            val scale = AugmentedRealityLocationUtils.getScaleModifierBasedOnRealDistance(geoAd.distance)
            if (scale != AugmentedRealityLocationUtils.INVALID_MARKER_SCALE_MODIFIER) {
                geoAd.locationMarker.node.localScale = Vector3(scale, scale, scale)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The session is made once and then kept. A null session means this is the first resume,
        // or a resume after a permission request or an ARCore install.
        if (arSceneView.session == null) {
            if (!PermissionUtils.hasLocationAndCameraPermissions(this)) {
                // The answer arrives in onRequestPermissionsResult; the activity resumes after the
                // permission dialog, so this check runs again.
                PermissionUtils.requestCameraAndLocationPermissions(this)
                return
            }
            try {
                // installRequested tells setupSession whether installation has already been asked
                // for, so the user is asked only once.
                val session = AugmentedRealityLocationUtils.setupSession(this, installRequested)
                if (session == null) {
                    // ARCore is being installed; this screen resumes when that is done.
                    installRequested = true
                    return
                }
                arSceneView.setupSession(session)
            } catch (e: UnavailableException) {
                // An unavailable or unsupported ARCore is handed to handleSessionException, and
                // the scene view is not resumed.
                AugmentedRealityLocationUtils.handleSessionException(this, e)
                return
            }
        }
        // Reached only when a session is in place.
        arSceneView.resume()
    }

    override fun onPause() {
        super.onPause()
        arSceneView.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        arSceneView.destroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the outcome counts, not the request code: while either permission is missing, the
        // screen explains why and closes.
        if (!PermissionUtils.hasLocationAndCameraPermissions(this)) {
            Toast.makeText(this, getString(R.string.ar_needs_camera_and_location), Toast.LENGTH_LONG).show()
            // After "don't ask again" only the app's settings page can grant them.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this)) {
                PermissionUtils.launchPermissionSettings(this)
            }
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Replaces the default animation for leaving the screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
    }
}
