package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.view.View
import android.widget.TextView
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

class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener, View.OnClickListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {
    /**
     * Entries are nullable, but the marker scan dereferences each one. A null entry fails the scan
     * whenever a symbol marker is selected.
     */
    internal val overlayMarkerList = ArrayList<OverlayModel?>()
    //==============Map Variables===============
    internal var mMap: GoogleMap? = null

    var overlayModel: OverlayModel? = null
    internal var mContext: Activity? = null

    private var symbolMarker: Marker? = null
    private var symbolOverlay: GroundOverlay? = null


    private var tvLatLong: TextView? = null
    private var isUpdate = false





    /**
     * This places the selected symbol at latLng as a draggable cyan pin plus a ground overlay
     * sized from overlayModel.width. It records both on overlayModel and keeps overlayMarkerList
     * in step.
     */
    private fun addSymbols(latLng: LatLng) {
        try {

            // An index of -1 means no symbol has been chosen yet. The user gets the
            // please_select_field message and nothing is placed.
            if (symbolIndex == -1) {
                Utils.dialogMessage(mContext, resources.getString(R.string.please_select_field))

            } else {
                // This rounds to four decimals rather than truncating, so 12.345678 becomes
                // "12.3457". The decimal separator follows the device's default locale.
                val truncatedLat = String.format("%.04f", latLng.latitude)
                val truncatedLong = String.format("%.04f", latLng.longitude)
                val latLong = truncatedLat + "," + truncatedLong
                // The position and point flag are set before branching, so all three placement
                // paths store the same values on overlayModel.
                overlayModel!!.overlayLatLng = latLng
                overlayModel!!.setisPoint("1")
                // With an empty list there is nothing to replace, so the new symbol is simply
                // appended.
                if (overlayMarkerList.size > 0) {
                    // A value of -1 means no list entry holds the selected symbol marker. The scan
                    // does not stop at the first hit, so if the marker appears twice, the last
                    // index wins.
                    var flag = -1

                    // Find the list entry that holds the currently selected symbol marker
                    if (symbolMarker != null) {
                        val size = overlayMarkerList.size - 1
                        for (i in 0..size) {
                            val markerModel = overlayMarkerList[i]
                            if (symbolMarker == markerModel!!.overlayMarker) {

                                flag = i
                            }
                        }
                    }
                    // A match means the selected symbol is moved: its list slot is overwritten.
                    // Without a match, a new entry is appended.
                    if (flag != -1) {

                        // Replace the existing symbol with a new one at the given position
                        symbolMarker!!.remove()
                        symbolOverlay!!.remove()

                        val marker = MarkerOptions()
                        marker.position(latLng)
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                        // Dividing by 3.28084 turns feet into meters, and position(latLng, width)
                        // takes the overlay width in meters: a width of 100 gives about 30.48 m.
                        // The height follows from the image's aspect ratio.
                        val areaToCoverInSquareFeet =
                            overlayModel!!.width / 3.28084f
                        if (currentSymbolShape.equals("Rectangle", ignoreCase = true)) {


                            val overlayOptions = GroundOverlayOptions()

                            val assetName = symbolsListRectangle[symbolIndex]


                            val bitmap = resizeMarker(assetName)
                            // The bearing is read from the map's my-location fix. If no fix is
                            // available, the call throws, the catch below ends placement here, and
                            // the old marker and overlay may already be gone.
                            overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                                .bearing(mMap!!.myLocation.bearing)
                                .position(latLng, areaToCoverInSquareFeet)


                            // The overlay is made clickable so that taps on it reach this
                            // fragment's OnGroundOverlayClickListener.
                            val groundOverlay =
                                mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                            overlayModel!!.groundOverlay =
                                groundOverlay
                            symbolOverlay = groundOverlay


                        } else if (currentSymbolShape.equals("Round", ignoreCase = true)) {
                            val overlayOptions = GroundOverlayOptions()
                            val assetName = symbolsListRound[symbolIndex]

                            val bitmap = resizeMarker(assetName)
                            overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                                .bearing(mMap!!.myLocation.bearing)
                                .position(latLng, areaToCoverInSquareFeet)


                            val groundOverlay =
                                mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                            overlayModel!!.groundOverlay =
                                groundOverlay
                            symbolOverlay = groundOverlay

                        } else if (currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                            val overlayOptions = GroundOverlayOptions()
                            val assetName = symbolsListHexagon[symbolIndex]

                            val bitmap = resizeMarker(assetName)
                            overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                                .bearing(mMap!!.myLocation.bearing)
                                .position(latLng, areaToCoverInSquareFeet)


                            val groundOverlay =
                                mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                            overlayModel!!.groundOverlay =
                                groundOverlay
                            symbolOverlay = groundOverlay


                        }

                        // The marker is draggable so that OnMarkerDragListener callbacks fire for
                        // it. It is stored on the model and in symbolMarker, which lets a later
                        // call find and replace it.
                        symbolMarker = mMap!!.addMarker(marker.draggable(true))
                        overlayModel!!.overlayMarker = symbolMarker
                        // The image name is taken from the same list and index as the overlay
                        // bitmap, so the stored name matches what is drawn.
                        if (currentSymbolShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel!!.symbolImageName =
                                symbolsListRectangle[symbolIndex]
                        } else if (currentSymbolShape.equals("Round", ignoreCase = true)) {
                            overlayModel!!.symbolImageName =
                                symbolsListRound[symbolIndex]
                        } else if (currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel!!.symbolImageName =
                                symbolsListHexagon[symbolIndex]
                        }
                        // The entry is replaced in place, so the symbol keeps its position in the
                        // list.
                        overlayMarkerList[flag] = overlayModel

                    } else {

                        val marker = MarkerOptions()
                        marker.position(latLng)
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                        val areaToCoverInSquareFeet =
                            overlayModel!!.width / 3.28084f
                        if (currentSymbolShape.equals("Rectangle", ignoreCase = true)) {


                            val overlayOptions = GroundOverlayOptions()

                            val assetName = symbolsListRectangle[symbolIndex]


                            val bitmap = resizeMarker(assetName)
                            // A bearing of b - 360 gives the same rotation as b. Round and Hexagon
                            // symbols added on this path get no bearing, so they keep the default
                            // of 0.
                            overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                                .bearing(mMap!!.myLocation.bearing - 360)
                                .position(latLng, areaToCoverInSquareFeet)


                            val groundOverlay =
                                mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                            overlayModel!!.groundOverlay =
                                groundOverlay
                            symbolOverlay = groundOverlay


                        } else if (currentSymbolShape.equals("Round", ignoreCase = true)) {
                            val overlayOptions = GroundOverlayOptions()
                            val assetName = symbolsListRound[symbolIndex]

                            val bitmap = resizeMarker(assetName)
                            overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                                .position(latLng, areaToCoverInSquareFeet)


                            val groundOverlay =
                                mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                            overlayModel!!.groundOverlay =
                                groundOverlay
                            symbolOverlay = groundOverlay

                        } else if (currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                            val overlayOptions = GroundOverlayOptions()
                            val assetName = symbolsListHexagon[symbolIndex]

                            val bitmap = resizeMarker(assetName)
                            overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                                .position(latLng, areaToCoverInSquareFeet)


                            val groundOverlay =
                                mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                            overlayModel!!.groundOverlay =
                                groundOverlay
                            symbolOverlay = groundOverlay


                        }

                        symbolMarker = mMap!!.addMarker(marker.draggable(true))
                        overlayModel!!.overlayMarker = symbolMarker
                        if (currentSymbolShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel!!.symbolImageName =
                                symbolsListRectangle[symbolIndex]
                        } else if (currentSymbolShape.equals("Round", ignoreCase = true)) {
                            overlayModel!!.symbolImageName =
                                symbolsListRound[symbolIndex]
                        } else if (currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel!!.symbolImageName =
                                symbolsListHexagon[symbolIndex]
                        }
                        overlayMarkerList.add(overlayModel)
                    }

                } else {

                    val marker = MarkerOptions()
                    marker.position(latLng)
                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                    val areaToCoverInSquareFeet =
                        overlayModel!!.width / 3.28084f
                    if (currentSymbolShape.equals("Rectangle", ignoreCase = true)) {


                        val overlayOptions = GroundOverlayOptions()

                        val assetName = symbolsListRectangle[symbolIndex]


                        val bitmap = resizeMarker(assetName)
                        overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                            .bearing(mMap!!.myLocation.bearing - 360)
                            .position(latLng, areaToCoverInSquareFeet)


                        val groundOverlay =
                            mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                        overlayModel!!.groundOverlay =
                            groundOverlay
                        symbolOverlay = groundOverlay


                    } else if (currentSymbolShape.equals("Round", ignoreCase = true)) {
                        val overlayOptions = GroundOverlayOptions()
                        val assetName = symbolsListRound[symbolIndex]

                        val bitmap = resizeMarker(assetName)
                        overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                            .position(latLng, areaToCoverInSquareFeet)


                        val groundOverlay =
                            mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                        overlayModel!!.groundOverlay =
                            groundOverlay
                        symbolOverlay = groundOverlay

                    } else if (currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                        val overlayOptions = GroundOverlayOptions()
                        val assetName = symbolsListHexagon[symbolIndex]

                        val bitmap = resizeMarker(assetName)
                        overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                            .position(latLng, areaToCoverInSquareFeet)


                        val groundOverlay =
                            mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                        overlayModel!!.groundOverlay =
                            groundOverlay
                        symbolOverlay = groundOverlay


                    }

                    symbolMarker = mMap!!.addMarker(marker.draggable(true))
                    overlayModel!!.overlayMarker = symbolMarker
                    if (currentSymbolShape.equals("Rectangle", ignoreCase = true)) {
                        overlayModel!!.symbolImageName =
                            symbolsListRectangle[symbolIndex]
                    } else if (currentSymbolShape.equals("Round", ignoreCase = true)) {
                        overlayModel!!.symbolImageName =
                            symbolsListRound[symbolIndex]
                    } else if (currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                        overlayModel!!.symbolImageName =
                            symbolsListHexagon[symbolIndex]
                    }
                    overlayMarkerList.add(overlayModel)
                }
                // While isUpdate is true, the coordinate label keeps its current text.
                if (!isUpdate) {
                    tvLatLong!!.text =
                        "lat: " + truncatedLat + " long: " + truncatedLong
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }


    }

    /**
     * Each list holds the asset names for one shape. symbolIndex is read from whichever list
     * matches currentSymbolShape, so it must be in range for that list.
     */
    private val symbolsListRectangle = ArrayList<String>()
    private val symbolsListRound = ArrayList<String>()
    private val symbolsListHexagon = ArrayList<String>()




    /**
     * The value stays -1 until a symbol is picked. addSymbols refuses to place anything while it
     * is -1.
     */
    private var symbolIndex = -1
    /**
     * This is compared case-insensitively with "Rectangle", "Round" and "Hexagon". Any other value
     * adds a marker with no overlay and leaves symbolImageName unchanged.
     */
    private var currentSymbolShape = "Rectangle"







}
