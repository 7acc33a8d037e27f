package com.lanlenor.eventmapwizard.eventcreator.activity

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.Utils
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

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener
    , GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener,
    ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener,
    ServiceCallbacks {


    // Each list holds image names for one shape, and all three are indexed by fieldNumberIndex.
    private val fieldNumbersRectangle: MutableList<String> = mutableListOf()
    private val fieldNumbersRound: MutableList<String> = mutableListOf()
    private val fieldNumbersHexagon: MutableList<String> = mutableListOf()

    // This is an index into the list for currentFieldNumberShape; -1 means none is selected.
    private var fieldNumberIndex: Int = -1
    // These hold the single field number overlay and marker now on the map, replaced on each
    // placement.
    private var fieldMarkerOverlay: GroundOverlay? = null

    private var fieldNumberMarker: Marker? = null
    // Expected values are "Rectangle", "Round" and "Hexagon", compared ignoring case.
    private var currentFieldNumberShape: String = ""

    private var isUpdate: Boolean = false
    var mMap: GoogleMap? = null
    var overlayModel: OverlayModel? = null
    private var tvLatLong: TextView? = null
    // The list may hold nulls by type, but the marker search dereferences every entry.
    val overlayMarkerList: ArrayList<OverlayModel?> = ArrayList()



    //--------------------------------------------------------------------------------------
    //This function is used to add Field numbers into overlayMarker list , re-seizing and other functionality.
//--------------------------------------------------------------------------------------
    private fun addFieldNumbers(latLng: LatLng) {
        try {
            // An index of -1 means no field number is picked. The user is told, and nothing is
            // placed.
            if (fieldNumberIndex == -1) {
                Utils.dialogMessage(this, resources.getString(R.string.please_select_field))
            } else {
                val sLatitude = String.format("%.04f", latLng.latitude)
                val sLongitude = String.format("%.04f", latLng.longitude)
                val sLatLng = "$sLatitude,$sLongitude"
                // The model gets the tapped position and is flagged as a point before any map
                // objects are built.
                overlayModel!!.overlayLatLng = latLng
                overlayModel!!.setisPoint("1")
                if (overlayMarkerList.size > 0) {

                    // Index of the list entry that holds the current field number marker
                    var pMarker = -1
                    if(fieldNumberMarker!= null) {
                        // The loop has no break, so if several entries share the marker, the last
                        // matching index wins. A null entry makes the !! below throw, and the
                        // catch swallows it.
                        for (i in 0..overlayMarkerList.size - 1) {
                            if (fieldNumberMarker == overlayMarkerList[i]!!.overlayMarker) {
                                pMarker = i
                            }
                        }
                    }
                    if (pMarker!= -1) {
                        // The old marker and overlay come off the map before the new ones are
                        // added, so only one field number pin shows. This assumes
                        // fieldMarkerOverlay is set whenever fieldNumberMarker is found in the
                        // list.
                        fieldNumberMarker!!.remove()
                        fieldMarkerOverlay!!.remove()

                        val markerOptions = MarkerOptions()
                        markerOptions.position(latLng)
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                        // The divisor is feet per metre, so width is taken as feet and converted
                        // to the metres that position() expects; a width of 100 gives about 30.48
                        // m on the map.
                        var tempWidth = overlayModel!!.width / 3.28084f;

                        // Shape names are matched ignoring case. Any other value adds no overlay
                        // and leaves groundOverlay and fieldImageName unchanged, but a marker is
                        // still added below.
                        if (currentFieldNumberShape.equals("Rectangle", true)) {
                            val fieldGroundOverlayOptions = GroundOverlayOptions()
                                .image(BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersRectangle[fieldNumberIndex])!!))
                                .zIndex(70f).position(latLng, tempWidth)

                            // The overlay is made clickable so taps reach the ground overlay click
                            // listener.
                            fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = fieldMarkerOverlay
                        } else if (currentFieldNumberShape.equals("Round", true)) {
                            val fieldGroundOverlayOptions = GroundOverlayOptions()
                                .image(BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersRound[fieldNumberIndex])!!))
                                .zIndex(70f).position(latLng, tempWidth)

                            fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = fieldMarkerOverlay
                        } else if (currentFieldNumberShape.equals("Hexagon", true)) {
                            val fieldGroundOverlayOptions = GroundOverlayOptions()
                                .image(BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersHexagon[fieldNumberIndex])!!))
                                .zIndex(70f).position(latLng, tempWidth)

                            fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = fieldMarkerOverlay
                        }

                        // The marker is draggable so the pin can be moved after placement.
                        val marker: Marker? = mMap!!.addMarker(markerOptions.draggable(true))
                        // The new marker is remembered so the next call finds this entry and
                        // replaces it instead of appending.
                        fieldNumberMarker = marker
                        overlayModel!!.overlayMarker = marker

                        if (currentFieldNumberShape.equals("Rectangle", true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Round", true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Hexagon", true)) {
                            overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                        }

                        // The entry is replaced in place, so its position in the list is kept.
                        overlayMarkerList[pMarker] = overlayModel

                    }
                    else {
                        // The current marker is not in the list, so this placement becomes a new
                        // entry.
                        val markerOptions = MarkerOptions()
                        markerOptions.position(latLng)
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                        var tempWidth = overlayModel!!.width / 3.28084f;

                        if (currentFieldNumberShape.equals("Rectangle", true)) {
                            val fieldGroundOverlayOptions = GroundOverlayOptions()
                                    .image(BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersRectangle[fieldNumberIndex])!!))
                                    .zIndex(70f).position(latLng, tempWidth)

                            fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = fieldMarkerOverlay
                        } else if (currentFieldNumberShape.equals("Round", true)) {
                            val fieldGroundOverlayOptions = GroundOverlayOptions()
                                    .image(BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersRound[fieldNumberIndex])!!))
                                    .zIndex(70f).position(latLng, tempWidth)

                            fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = fieldMarkerOverlay
                        } else if (currentFieldNumberShape.equals("Hexagon", true)) {
                            val fieldGroundOverlayOptions = GroundOverlayOptions()
                                    .image(BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersHexagon[fieldNumberIndex])!!))
                                    .zIndex(70f).position(latLng, tempWidth)

                            fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = fieldMarkerOverlay
                        }

                        val marker: Marker? = mMap!!.addMarker(markerOptions.draggable(true))
                        fieldNumberMarker = marker
                        overlayModel!!.overlayMarker = marker

                        if (currentFieldNumberShape.equals("Rectangle", true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Round", true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Hexagon", true)) {
                            overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                        }
                        overlayMarkerList.add(overlayModel)
                    }

                } else {
                    // On an empty list the first field number is simply appended.
                    val markerOptions = MarkerOptions()
                    markerOptions.position(latLng)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                    var tempWidth = overlayModel!!.width / 3.28084f;

                    if (currentFieldNumberShape.equals("Rectangle", true)) {
                        val fieldGroundOverlayOptions = GroundOverlayOptions().image(
                            BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersRectangle[fieldNumberIndex])!!)
                        )
                            .zIndex(70f).position(latLng, tempWidth)

                        fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                        overlayModel!!.groundOverlay = fieldMarkerOverlay
                    } else if (currentFieldNumberShape.equals("Round", true)) {
                        val fieldGroundOverlayOptions = GroundOverlayOptions().image(
                            BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersRound[fieldNumberIndex])!!)
                        )
                            .zIndex(70f).position(latLng, tempWidth)

                        fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                        overlayModel!!.groundOverlay = fieldMarkerOverlay
                    } else if (currentFieldNumberShape.equals("Hexagon", true)) {
                        val fieldGroundOverlayOptions = GroundOverlayOptions().image(
                            BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersHexagon[fieldNumberIndex])!!)
                        )
                            .zIndex(70f).position(latLng, tempWidth)

                        fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                        overlayModel!!.groundOverlay = fieldMarkerOverlay
                    }

                    val marker: Marker? = mMap!!.addMarker(markerOptions.draggable(true))
                    fieldNumberMarker = marker
                    overlayModel!!.overlayMarker = marker

                    if (currentFieldNumberShape.equals("Rectangle", true)) {
                        overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                    } else if (currentFieldNumberShape.equals("Round", true)) {
                        overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                    } else if (currentFieldNumberShape.equals("Hexagon", true)) {
                        overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                    }
                    overlayMarkerList.add(overlayModel)

                }
                // The label shows 4 decimals, so 12.345678 becomes "12.3457". It uses the default
                // locale, so the separator may be a comma.
                if(!isUpdate)
                    tvLatLong!!.text = "lat: ${String.format("%.04f", latLng.latitude)} long: ${String.format("%.04f", latLng.longitude)}"
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        // This runs even when no field was selected or the placement threw. It sits outside the
        // try, so a null overlayModel throws out of the method here.
        if (overlayModel!!.fieldImageName != null) {
            overlayModel!!.setisPoint("1")
        }
    }

}
