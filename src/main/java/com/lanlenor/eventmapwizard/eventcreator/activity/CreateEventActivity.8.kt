package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Bitmap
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

// addSymbols adds a selected symbol to the map at a tapped position: it places or moves
// the symbol marker and its ground overlay according to the current symbol shape, and
// updates the latitude and longitude text.
class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener,
    ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    var mMap: GoogleMap? = null
    var overlayModel: OverlayModel? = null
    private var symbolMarker: Marker? = null
    private var symbolOverlay: GroundOverlay? = null
    val overlayMarkerList = ArrayList<OverlayModel?>()

    private var isUpdate = false

    private var currentSymbolShape: String = ""
    private var symbolIndex: Int = 0
    private var tvLatLong: TextView? = null

    // For Symbols Action
    private val symbolsListRectangle = ArrayList<String>()
    private val symbolsListRound = ArrayList<String>()
    private val symbolsListHexagon = ArrayList<String>()

    private fun addSymbols(latLng: LatLng) {
        try {
            // -1 means no symbol is selected; the user gets a message and nothing is placed.
            if (symbolIndex == -1) {
                Utils.dialogMessage(
                    this,
                    resources.getString(R.string.please_select_field)
                )
            } else {
                // Rounds to four decimals in the default locale, so 12.345678 becomes "12.3457";
                // in some locales the decimal separator is a comma.
                val lat: String = String.format("%.04f", latLng.latitude)
                val longts: String = String.format("%.04f", latLng.longitude)
                val latLong = lat + "," + longts
                // The model's position and point flag are set before the overlay is built, and
                // they stay set even if a later step throws.
                overlayModel!!.overlayLatLng = latLng
                overlayModel!!.setisPoint("1")
                // With an empty list there is nothing to replace, so the symbol is always
                // appended.
                if (overlayMarkerList.size > 0) {
                    // last list entry whose marker is the current symbol marker
                    var index: Int = -1
                    if (symbolMarker != null) {
                        for (i in 0..overlayMarkerList.size - 1) {
                            if (symbolMarker == overlayMarkerList.get(i)!!.overlayMarker) {
                                index = i
                            }
                        }
                    }
                    // If the current marker is already in the list, its slot is overwritten in
                    // place. Otherwise a new entry is appended, and the old marker stays on the
                    // map.
                    if (index != -1) {
                        // Removes the old marker and overlay before adding new ones, so the map
                        // shows only one copy of this symbol. This assumes symbolOverlay was set
                        // together with symbolMarker.
                        symbolMarker!!.remove()
                        symbolOverlay!!.remove()
                        val markerOptions = MarkerOptions()
                        markerOptions.position(latLng)
                        // Converts the width from feet to meters, since
                        // GroundOverlayOptions.position takes its width in meters; a width of 30
                        // gives about 9.14 m. The height follows from the image's aspect ratio.
                        val radius: Float = overlayModel!!.width / 3.28084f
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                        // Shape names match case-insensitively. If the shape is none of the three,
                        // no overlay is added and the model keeps its earlier groundOverlay and
                        // symbolImageName, but a marker is still placed.
                        if (currentSymbolShape.equals("Rectangle", true)) {
                            // symbolIndex must be a valid index in the list for the current shape.
                            val imageName = symbolsListRectangle.get(symbolIndex)
                            val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                            // resizeMarker must return a bitmap here; a null throws and falls
                            // through to the catch.
                            val bitmap: Bitmap =
                                resizeMarker(imageName)!!
                            // The overlay is clickable so the ground overlay click listener
                            // receives taps on it. zIndex 70 draws it above map items with a lower
                            // z-index.
                            val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                                groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                    latLng,
                                    radius
                                ).clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            symbolOverlay = overlay
                        } else if (currentSymbolShape.equals("Round", true)) {
                            val imageName = symbolsListRound.get(symbolIndex)
                            val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                            val bitmap: Bitmap =
                                resizeMarker(imageName)!!
                            val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                                groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                    latLng,
                                    radius
                                ).clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            symbolOverlay = overlay
                        } else if (currentSymbolShape.equals("Hexagon", true)) {
                            val imageName = symbolsListHexagon.get(symbolIndex)
                            val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                            val bitmap: Bitmap =
                                resizeMarker(imageName)!!
                            val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                                groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                    latLng,
                                    radius
                                ).clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            symbolOverlay = overlay
                        }
                        // The marker is added after the overlay and made draggable, so the marker
                        // drag callbacks can move it.
                        symbolMarker = mMap!!.addMarker(markerOptions.draggable(true))
                        overlayModel!!.overlayMarker = symbolMarker
                        if (currentSymbolShape.equals("Rectangle", true)) {
                            overlayModel!!.symbolImageName = symbolsListRectangle.get(symbolIndex)
                        } else if (currentSymbolShape.equals("Round", true)) {
                            overlayModel!!.symbolImageName = symbolsListRound.get(symbolIndex)
                        } else if (currentSymbolShape.equals("Hexagon", true)) {
                            overlayModel!!.symbolImageName = symbolsListHexagon.get(symbolIndex)
                        }
                        // Reusing the found slot keeps the list's order and size unchanged.
                        overlayMarkerList[index] = overlayModel
                    } else {
                        val markerOptions = MarkerOptions()
                        markerOptions.position(latLng)

                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                        val radius: Float = overlayModel!!.width / 3.28084f
                        if (currentSymbolShape.equals("Rectangle", true)) {
                            val imageName = symbolsListRectangle.get(symbolIndex)
                            val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                            val bitmap: Bitmap =
                                resizeMarker(imageName)!!
                            val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                                groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                    latLng,
                                    radius
                                ).clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            symbolOverlay = overlay
                        } else if (currentSymbolShape.equals("Round", true)) {
                            val imageName = symbolsListRound.get(symbolIndex)
                            val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                            val bitmap: Bitmap =
                                resizeMarker(imageName)!!
                            val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                                groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                    latLng,
                                    radius
                                ).clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            symbolOverlay = overlay
                        } else if (currentSymbolShape.equals("Hexagon", true)) {
                            val imageName = symbolsListHexagon.get(symbolIndex)
                            val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                            val bitmap: Bitmap =
                                resizeMarker(imageName)!!
                            val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                                groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                    latLng,
                                    radius
                                ).clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            symbolOverlay = overlay
                        }
                        symbolMarker = mMap!!.addMarker(markerOptions.draggable(true))
                        overlayModel!!.overlayMarker = symbolMarker
                        if (currentSymbolShape.equals("Rectangle", true)) {
                            overlayModel!!.symbolImageName = symbolsListRectangle.get(symbolIndex)
                        } else if (currentSymbolShape.equals("Round", true)) {
                            overlayModel!!.symbolImageName = symbolsListRound.get(symbolIndex)
                        } else if (currentSymbolShape.equals("Hexagon", true)) {
                            overlayModel!!.symbolImageName = symbolsListHexagon.get(symbolIndex)
                        }
                        // The symbol marker was not found in the list, so this becomes a new
                        // entry.
                        overlayMarkerList.add(overlayModel)
                    }
                } else {
                    val markerOptions = MarkerOptions()
                    markerOptions.position(latLng)

                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                    val radius: Float = overlayModel!!.width / 3.28084f
                    if (currentSymbolShape.equals("Rectangle", true)) {
                        val imageName = symbolsListRectangle.get(symbolIndex)
                        val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                        val bitmap: Bitmap =
                            resizeMarker(imageName)!!
                        val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                latLng,
                                radius
                            ).clickable(true)
                        )
                        overlayModel!!.groundOverlay = overlay
                        symbolOverlay = overlay
                    } else if (currentSymbolShape.equals("Round", true)) {
                        val imageName = symbolsListRound.get(symbolIndex)
                        val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                        val bitmap: Bitmap =
                            resizeMarker(imageName)!!
                        val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                latLng,
                                radius
                            ).clickable(true)
                        )
                        overlayModel!!.groundOverlay = overlay
                        symbolOverlay = overlay
                    } else if (currentSymbolShape.equals("Hexagon", true)) {
                        val imageName = symbolsListHexagon.get(symbolIndex)
                        val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                        val bitmap: Bitmap =
                            resizeMarker(imageName)!!
                        val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                latLng,
                                radius
                            ).clickable(true)
                        )
                        overlayModel!!.groundOverlay = overlay
                        symbolOverlay = overlay
                    }

                    symbolMarker = mMap!!.addMarker(markerOptions.draggable(true))
                    overlayModel!!.overlayMarker = symbolMarker
                    if (currentSymbolShape.equals("Rectangle", true)) {
                        overlayModel!!.symbolImageName = symbolsListRectangle.get(symbolIndex)
                    } else if (currentSymbolShape.equals("Round", true)) {
                        overlayModel!!.symbolImageName = symbolsListRound.get(symbolIndex)
                    } else if (currentSymbolShape.equals("Hexagon", true)) {
                        overlayModel!!.symbolImageName = symbolsListHexagon.get(symbolIndex)
                    }
                    // This is the first entry in the list.
                    overlayMarkerList.add(overlayModel)
                }
                // In update mode the latitude and longitude text is left as it was.
                if (!isUpdate) {
                    tvLatLong!!.text = "lat: " + lat + " long: " + longts
                }
            }
        } catch (e: Exception) {
            // Any exception, including a null from a !! or a symbolIndex out of range for the
            // shape's list, is only printed. Steps already done, such as removing the old marker
            // or updating overlayModel, are not undone.
            e.printStackTrace()
        }
    }
}
