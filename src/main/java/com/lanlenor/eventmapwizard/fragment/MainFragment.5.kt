package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.Utility
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Hosts the map editor and acts as the listener for map events, adapter item clicks and activity
 * results.
 */
class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener,
    FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, SportsAdapter.SportInterface,
    EventLocationAdapter.OnItemClickListener,
    CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult?>, ServiceCallbacks {
    var overlayModel: OverlayModel? = null
    /**
     * Each entry pairs a placed pin with its ground overlay. Replacements keep their index, and
     * new placements are appended.
     */
    val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()
    private var fieldMarkerOverlay: GroundOverlay? = null

    val fieldNumbersRectangle: MutableList<String> = ArrayList()
    val fieldNumbersRound: MutableList<String> = ArrayList()
    val fieldNumbersHexagon: MutableList<String> = ArrayList()
    /**
     * -1 means no field number has been chosen. Any other value indexes the list for
     * currentFieldNumberShape.
     */
    var fieldNumberIndex = -1
    var mMap: GoogleMap? = null
    var mContext: Activity? = null
    /**
     * This must be one of "Rectangle", "Round" or "Hexagon" to pick a field-number list. Any other
     * value skips the overlay.
     */
    private var currentFieldNumberShape = "Rectangle"
    var fieldNumberMarker: Marker? = null

    /**
     * Places or moves the field-number pin and its scaled ground overlay at the tapped point. If
     * the current pin already belongs to a listed entry, that entry is replaced; otherwise a new
     * one is appended. Requires a non-null overlayModel and a map.
     */
    private fun addFieldNumbers(latlong: LatLng) {
        try {
            // An index of -1 means no field number is selected. The user sees a dialog and nothing
            // is placed.
            if (fieldNumberIndex == -1) {
                Utility.dialogMessage(
                    mContext,
                    resources.getString(R.string.please_select_field)
                )
            } else {
                overlayModel!!.overlayLatLng = latlong
                // The "1" flag is set before any placement, so it stays even if a later step
                // throws.
                overlayModel!!.isPoint = "1"

                // When the list is empty, no existing entry can be replaced, so the new model is
                // simply appended.
                if (overlayMarkerList.size > 0) {
                    var FieldNumberExist = -1
                    if (fieldNumberMarker != null) {
                        for (i in 0 until overlayMarkerList.size) {
                            // This compares against the marker currently held in
                            // fieldNumberMarker. If several entries match, the last index wins,
                            // and that entry is replaced in place rather than a new one being
                            // appended.
                            if (fieldNumberMarker == overlayMarkerList[i].overlayMarker) {
                                FieldNumberExist = i
                            }
                        }
                    }
                    if (FieldNumberExist != -1) {
                        // The old pin and overlay come off the map before the new pair is added,
                        // so the replaced entry never shows two copies. When a match is found,
                        // fieldMarkerOverlay must be non-null or this step throws.
                        fieldNumberMarker!!.remove()
                        fieldMarkerOverlay!!.remove()

                        val options = MarkerOptions()
                        options.position(latlong)
                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                        val seekArc = overlayModel!!.width
                        // The value in width is divided by 3.28084 to turn feet into meters,
                        // because position(latLng, width) takes the overlay width in meters and
                        // derives the height from the image's aspect ratio. For example, a width
                        // of 100 gives about 30.48 m.
                        val radius = seekArc.toFloat() / 3.28084f

                        // The shape is compared without regard to case. Any value other than the
                        // three names places only the pin, with no overlay, and leaves
                        // fieldImageName unchanged.
                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            val groundOverlayOptions = GroundOverlayOptions()
                            // The index is shared across the three shape lists, so it must be in
                            // range for whichever list the current shape selects. Otherwise the
                            // lookup throws and the exception is caught below.
                            val bitmap = resizeMarker(fieldNumbersRectangle[fieldNumberIndex])!!
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .zIndex(70f)
                                .bearing(mMap!!.myLocation.bearing - 360)
                                .position(latlong, radius)
                                .bearing(mMap!!.myLocation.bearing - 360)
                            val groundOverlay =
                                mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = groundOverlay
                            fieldMarkerOverlay = groundOverlay
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            val groundOverlayOptions = GroundOverlayOptions()
                            val bitmap = resizeMarker(fieldNumbersRound[fieldNumberIndex])!!
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .zIndex(70f)
                                .position(
                                    latlong, radius
                                )
                                .bearing((mMap!!.myLocation.bearing - 360))
                            val groundOverlay =
                                mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = groundOverlay
                            fieldMarkerOverlay = groundOverlay
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            val groundOverlayOptions = GroundOverlayOptions()
                            val bitmap = resizeMarker(fieldNumbersHexagon[fieldNumberIndex])!!
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .zIndex(70f)
                                .position(
                                    latlong, radius
                                )
                                .bearing((mMap!!.myLocation.bearing - 360))
                            val groundOverlay =
                                mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = groundOverlay
                            fieldMarkerOverlay = groundOverlay
                        }

                        // The pin is added after the overlay, and both are stored on the same
                        // model. Later taps or drags can then find the overlay from its marker.
                        fieldNumberMarker = mMap!!.addMarker(options.draggable(true))
                        overlayModel!!.overlayMarker = fieldNumberMarker

                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            // The stored name matches the bitmap drawn above, so the overlay can
                            // be rebuilt from the model.
                            overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                        }

                        // Writing back at the same index keeps the list order stable for anything
                        // that reads entries by position.
                        overlayMarkerList[FieldNumberExist] = overlayModel!!
                    } else {
                        val options = MarkerOptions()
                        options.position(latlong)
                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                        val seekArc = overlayModel!!.width
                        val radius = seekArc.toFloat() / 3.28084f

                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            val groundOverlayOptions = GroundOverlayOptions()
                            val bitmap = resizeMarker(fieldNumbersRectangle[fieldNumberIndex])!!
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .zIndex(70f)
                                .bearing(mMap!!.myLocation.bearing - 360)
                                .position(latlong, radius)
                            val groundOverlay =
                                mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = groundOverlay
                            fieldMarkerOverlay = groundOverlay
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            val groundOverlayOptions = GroundOverlayOptions()
                            val bitmap = resizeMarker(fieldNumbersRound[fieldNumberIndex])!!
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .zIndex(70f)
                                .bearing(mMap!!.myLocation.bearing)
                                .position(latlong, radius)
                            val groundOverlay =
                                mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = groundOverlay
                            fieldMarkerOverlay = groundOverlay
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            val groundOverlayOptions = GroundOverlayOptions()
                            val bitmap = resizeMarker(fieldNumbersHexagon[fieldNumberIndex])!!
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .zIndex(70f)
                                .bearing(mMap!!.myLocation.bearing)
                                .position(latlong, radius)
                            val groundOverlay =
                                mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = groundOverlay
                            fieldMarkerOverlay = groundOverlay
                        }
                        fieldNumberMarker = mMap!!.addMarker(options.draggable(true))
                        overlayModel!!.overlayMarker = fieldNumberMarker

                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                        }
                        // The model itself is stored in the list, not a copy, so later changes
                        // through overlayModel show up in this entry.
                        overlayMarkerList.add(overlayModel!!)
                    }
                } else {
                    val options = MarkerOptions()
                    options.position(latlong)
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                    val seekArc = overlayModel!!.width
                    val radius = seekArc.toFloat() / 3.28084f

                    if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                        val groundOverlayOptions = GroundOverlayOptions()
                        val th = Thread(object : Runnable {
                            override fun run() {
                            }
                        })
                        th.start()
                        val bitmap = resizeMarker(fieldNumbersRectangle[fieldNumberIndex])!!
                        groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                            .zIndex(70f)
                            .bearing(mMap!!.myLocation.bearing - 360)
                            .position(latlong, radius)
                        val groundOverlay =
                            mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                        overlayModel!!.groundOverlay = groundOverlay
                        fieldMarkerOverlay = groundOverlay
                    } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                        val groundOverlayOptions = GroundOverlayOptions()
                        val bitmap = resizeMarker(fieldNumbersRound[fieldNumberIndex])!!
                        groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                            .zIndex(70f)
                            .bearing(mMap!!.myLocation.bearing)
                            .position(latlong, radius)
                        val groundOverlay =
                            mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                        overlayModel!!.groundOverlay = groundOverlay
                        fieldMarkerOverlay = groundOverlay
                    } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                        val groundOverlayOptions = GroundOverlayOptions()
                        val bitmap = resizeMarker(fieldNumbersHexagon[fieldNumberIndex])!!
                        groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                            .zIndex(70f)
                            .bearing(mMap!!.myLocation.bearing)
                            .position(latlong, radius)
                        val groundOverlay =
                            mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                        overlayModel!!.groundOverlay = groundOverlay
                        fieldMarkerOverlay = groundOverlay
                    }
                    fieldNumberMarker = mMap!!.addMarker(options.draggable(true))
                    overlayModel!!.overlayMarker = fieldNumberMarker

                    if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                        overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                    } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                        overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                    } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                        overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                    }
                    overlayMarkerList.add(overlayModel!!)
                }
            }
        } catch (e: Exception) {
            // Any failure after partial placement is only logged. Whatever was added to the map or
            // the model before the throw stays in place.
            e.printStackTrace()
        }

        // This check sits outside the try, so a null overlayModel on entry propagates to the
        // caller instead of being caught.
        if (overlayModel!!.fieldImageName != null) {
            overlayModel!!.isPoint =
                "1"
        }
    }
}
