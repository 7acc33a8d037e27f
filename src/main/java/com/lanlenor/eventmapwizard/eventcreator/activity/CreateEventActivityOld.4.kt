package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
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

// Activity for creating an event: places area, field-number and symbol overlays on the map.
class CreateEventActivityOld : AppCompatActivity(),
    OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener,
    View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener,
    AsyncTaskListener,
    ADListListner,
    GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {
    /**
     * One AreaModel per drawn area. sendAreaBackward reads its polygon by the dialog's position,
     * so that position must index this list.
     */
    private val areaMarkerList: ArrayList<AreaModel> = ArrayList()
    /**
     * Holds symbol and field-number overlays together. A placement replaces the entry whose
     * overlayMarker is the current symbolMarker or fieldNumberMarker, and appends a new entry
     * otherwise.
     */
    private val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()
    private var fieldMarkerOverlay: GroundOverlay? = null
    /**
     * -1 means no field number is chosen yet. Placing a field number while it is still -1 throws
     * on the list lookup, and the catch in addOverlayMarker only logs it.
     */
    private var fieldNumberIndex = -1;
    /**
     * A single budget of backward steps shared by all areas, not counted per area. Starting at 10,
     * exactly ten calls lower a polygon and the eleventh disables the button.
     */
    private var bringBackwordCountArea: Int = 10
    private var fieldSize: String? = null
    private var overlayModel: OverlayModel? = null
    private lateinit var mMap: GoogleMap

    private var isUpdate: Boolean = false
    private lateinit var tvLatLong: TextView
    private var symbolOverlay: GroundOverlay? = null
    /**
     * Chooses which fieldNumbers list supplies the image, compared ignoring case. A value other
     * than Rectangle, Round or Hexagon still adds the pin marker, but with no ground overlay and
     * no fieldImageName.
     */
    private var currentFieldNumberShape: String = "Rectangle"
    /**
     * Compared ignoring case. A value other than Rectangle, Round or Hexagon leaves
     * symbolImageName unset on the new model.
     */
    private var currentSymbolShape: String = "Rectangle"



    /**
     * Places a symbol or a field-number overlay for the tapped marker, depending on whether the
     * entry at position has a symbol name. Every path builds a fresh OverlayModel. Any exception,
     * including an out-of-range position or a -1 index, is logged, and the dialog is still
     * dismissed.
     */
    private fun addOverlayMarker(position: Int, marker: Marker, dialog: Dialog, view: View) {
        try {
            val overlayModel = OverlayModel()
            // Set before anything is drawn, so this.overlayModel points at the new model even if a
            // later step throws.
            this.overlayModel = overlayModel

            // A null name means field number. A non-null but empty name matches neither branch, so
            // nothing is placed and only the dialog closes.
            if (overlayMarkerList[position].symbolImageName != null) {
                if (!overlayMarkerList[position].symbolImageName.isEmpty()) {
                    // Shifts the overlay 0.001 degrees of longitude west of the tapped marker.
                    // Both the overlay and its pin use this shifted point, not the marker's own
                    // position.
                    val lat = LatLng(marker.position.latitude, marker.position.longitude - 0.001)

                    if (overlayMarkerList.size > 0) {
                        // If several entries share the marker, the loop keeps the last match.
                        var matchedIndex = -1
                        if (symbolMarker != null) {
                            for (i in overlayMarkerList.indices) {
                                if (symbolMarker == overlayMarkerList[i].overlayMarker) {
                                    matchedIndex = i
                                }
                            }
                        }
                        // Written before symbolMarker is reassigned below. It therefore records
                        // whether a symbol marker existed before this placement, not after it.
                        MySharedPref.setBoolean(this, "symbol", symbolMarker != null)

                        if (matchedIndex != -1) {
                            val markerOptions = MarkerOptions()
                            markerOptions.position(lat)
                            markerOptions.icon(
                                BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)
                            )

                            // width is given in feet, the ground overlay expects meters
                            val metersPerFeet1 = overlayModel.width / 3.28084f

                            // GroundOverlayOptions.position(LatLng, width) takes width in meters
                            // and derives the height from the image's aspect ratio. zIndex 70
                            // draws it above anything with a lower z-index.
                            val connectionsOverlay: GroundOverlay? = mMap.addGroundOverlay(
                                GroundOverlayOptions()
                                    .image(BitmapDescriptorFactory.fromBitmap(resizeMarker(overlayMarkerList[position].symbolImageName)))
                                    .zIndex(70f)
                                    .position(
                                        lat, metersPerFeet1
                                    )
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = connectionsOverlay
                            symbolOverlay = connectionsOverlay
                            // After this line symbolMarker is the new pin. The next placement
                            // therefore matches and replaces this entry instead of appending
                            // another.
                            symbolMarker = mMap.addMarker(markerOptions.draggable(true))
                            overlayModel.overlayMarker = symbolMarker
                            if (currentSymbolShape.equals("Rectangle", ignoreCase = true)) {
                                // The name saved on the model comes from the current shape's list
                                // at symbolIndex. This is not necessarily the name whose image was
                                // just drawn.
                                overlayModel.symbolImageName = symbolsListRectangle[symbolIndex]
                            } else if (currentSymbolShape.equals("Round", ignoreCase = true)) {
                                overlayModel.symbolImageName = symbolsListRound[symbolIndex]
                            } else if (currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                                overlayModel.symbolImageName = symbolsListHexagon[symbolIndex]
                            }

                            // Replaces in place, so the list keeps its size and order and the
                            // earlier model for this marker is dropped from it.
                            overlayMarkerList[matchedIndex] = overlayModel

                        } else {
                            val markerOptions = MarkerOptions()
                            markerOptions.position(lat)
                            markerOptions.icon(
                                BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)
                            )

                            // A width of 10 feet gives 10 / 3.28084 ≈ 3.05 meters.
                            val metersPerFeet1 = overlayModel.width / 3.28084f

                            val connectionsOverlay: GroundOverlay? = mMap.addGroundOverlay(
                                GroundOverlayOptions()
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            resizeMarker(
                                                overlayMarkerList[symbolIndex].symbolImageName
                                            )
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(
                                        lat, metersPerFeet1
                                    )
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = connectionsOverlay
                            symbolOverlay = connectionsOverlay
                            symbolMarker = mMap.addMarker(markerOptions.draggable(true))
                            overlayModel.overlayMarker = symbolMarker
                            if (currentSymbolShape.equals("Rectangle", ignoreCase = true)) {
                                overlayModel.symbolImageName = symbolsListRectangle[symbolIndex]
                            } else if (currentSymbolShape.equals("Round", ignoreCase = true)) {
                                overlayModel.symbolImageName = symbolsListRound[symbolIndex]
                            } else if (currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                                overlayModel.symbolImageName = symbolsListHexagon[symbolIndex]
                            }

                            overlayMarkerList.add(overlayModel)
                        }
                    } else {

                        // The list is empty, so there is nothing to match and the model is
                        // appended.
                        val markerOptions = MarkerOptions()
                        markerOptions.position(lat)
                        markerOptions.icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)
                        )

                        val metersPerFeet1 = overlayModel.width / 3.28084f

                        val connectionsOverlay: GroundOverlay? = mMap.addGroundOverlay(
                            GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            overlayMarkerList[symbolIndex].symbolImageName
                                        )
                                    )
                                )
                                .zIndex(70f)
                                .position(
                                    lat, metersPerFeet1
                                )
                                .clickable(true)
                        )
                        overlayModel.groundOverlay = connectionsOverlay
                        symbolOverlay = connectionsOverlay
                        symbolMarker = mMap.addMarker(markerOptions.draggable(true))
                        overlayModel.overlayMarker = symbolMarker
                        if (currentSymbolShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel.symbolImageName = symbolsListRectangle[symbolIndex]
                        } else if (currentSymbolShape.equals("Round", ignoreCase = true)) {
                            overlayModel.symbolImageName = symbolsListRound[symbolIndex]
                        } else if (currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel.symbolImageName = symbolsListHexagon[symbolIndex]
                        }

                        overlayMarkerList.add(overlayModel)
                    }

                    // Shows the shifted point to 4 decimals, for example 12.345678 becomes
                    // "12.3457". It is skipped while isUpdate is true.
                    if (!isUpdate) tvLatLong.text = "lat: " + String.format(
                        "%.04f",
                        lat.latitude
                    ) + " long: " + String.format("%.04f", lat.longitude)
                }
            } else {
                val lat = LatLng(marker.position.latitude, marker.position.longitude - 0.001)

                if (overlayMarkerList.size > 0) {
                    var matchedIndex = -1
                    if (fieldNumberMarker != null) {
                        for (i in overlayMarkerList.indices) {
                            if (fieldNumberMarker == overlayMarkerList[i].overlayMarker) {
                                matchedIndex = i
                            }
                        }
                    }
                    // Like the "symbol" flag, this records whether a field-number marker existed
                    // before this placement.
                    MySharedPref.setBoolean(
                        this,
                        "field_number",
                        fieldNumberMarker != null
                    )

                    if (matchedIndex != -1) {
                        val markerOptions = MarkerOptions()
                        markerOptions.position(lat)

                        val metersPerFeet1 = overlayModel.width / 3.28084f

                        markerOptions.icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)
                        )
                        // Left unassigned when the shape matches none of the three names. That is
                        // legal because it is never read afterwards.
                        val connectionsOverlay: GroundOverlay?

                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            connectionsOverlay = mMap.addGroundOverlay(
                                GroundOverlayOptions()
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            resizeMarker(
                                                fieldNumbersRectangle[fieldNumberIndex]
                                            )
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(
                                        lat, metersPerFeet1,
                                    )
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = connectionsOverlay
                            fieldMarkerOverlay = connectionsOverlay
                        } else if (currentFieldNumberShape.equals(
                                "Round",
                                ignoreCase = true
                            )
                        ) {
                            connectionsOverlay = mMap.addGroundOverlay(
                                GroundOverlayOptions()
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            resizeMarker(
                                                fieldNumbersRound[fieldNumberIndex]
                                            )
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(
                                        lat, metersPerFeet1,
                                    )
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = connectionsOverlay
                            fieldMarkerOverlay = connectionsOverlay
                        } else if (currentFieldNumberShape.equals(
                                "Hexagon",
                                ignoreCase = true
                            )
                        ) {
                            connectionsOverlay = mMap.addGroundOverlay(
                                GroundOverlayOptions()
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            resizeMarker(
                                                fieldNumbersHexagon[fieldNumberIndex]
                                            )
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(
                                        lat, metersPerFeet1,
                                    )
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = connectionsOverlay
                            fieldMarkerOverlay = connectionsOverlay
                        }


                        // The pin is added even when no ground overlay was drawn. It becomes the
                        // marker that later field-number placements match against.
                        fieldNumberMarker = mMap.addMarker(markerOptions.draggable(true))
                        overlayModel.overlayMarker = fieldNumberMarker
                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            overlayModel.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                        }

                        // Replaces the matched entry, as in the symbol branch.
                        overlayMarkerList[matchedIndex] = overlayModel

                    } else {
                        val markerOptions = MarkerOptions()
                        markerOptions.position(lat)
                        markerOptions.icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)
                        )
                        val metersPerFeet1 = overlayModel.width / 3.28084f
                        val connectionsOverlay: GroundOverlay?

                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            connectionsOverlay = mMap.addGroundOverlay(
                                GroundOverlayOptions()
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            resizeMarker(
                                                fieldNumbersRectangle[fieldNumberIndex]
                                            )
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(
                                        lat, metersPerFeet1,
                                    )
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = connectionsOverlay
                            fieldMarkerOverlay = connectionsOverlay
                        } else if (currentFieldNumberShape.equals(
                                "Round",
                                ignoreCase = true
                            )
                        ) {
                            connectionsOverlay = mMap.addGroundOverlay(
                                GroundOverlayOptions()
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            resizeMarker(
                                                fieldNumbersRound[fieldNumberIndex]
                                            )
                                        )
                                    )
                                    .zIndex(70f).position(
                                        lat, metersPerFeet1
                                    )
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = connectionsOverlay
                            fieldMarkerOverlay = connectionsOverlay
                        } else if (currentFieldNumberShape.equals(
                                "Hexagon",
                                ignoreCase = true
                            )
                        ) {
                            connectionsOverlay = mMap.addGroundOverlay(
                                GroundOverlayOptions()
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            resizeMarker(
                                                fieldNumbersHexagon[fieldNumberIndex]
                                            )
                                        )
                                    )
                                    .zIndex(70f).position(
                                        lat, metersPerFeet1
                                    )
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = connectionsOverlay
                            fieldMarkerOverlay = connectionsOverlay
                        }

                        fieldNumberMarker = mMap.addMarker(markerOptions.draggable(true))
                        overlayModel.overlayMarker = fieldNumberMarker
                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            overlayModel.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                        }
                        overlayMarkerList.add(overlayModel)
                    }
                } else {

                    val markerOptions = MarkerOptions()
                    markerOptions.position(lat)
                    markerOptions.icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)
                    )

                    // The same feet-to-meters conversion as above, so 10 feet gives about 3.05
                    // meters.
                    val metersPerFeet1 = overlayModel.width / 3.28084f
                    val connectionsOverlay: GroundOverlay?

                    if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                        connectionsOverlay = mMap.addGroundOverlay(
                            GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersRectangle[fieldNumberIndex]
                                        )
                                    )
                                )
                                .zIndex(70f)
                                .position(
                                    lat, metersPerFeet1
                                )
                                .clickable(true)
                        )
                        overlayModel.groundOverlay = connectionsOverlay
                        fieldMarkerOverlay = connectionsOverlay
                    } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                        connectionsOverlay = mMap.addGroundOverlay(
                            GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersRound[fieldNumberIndex]
                                        )
                                    )
                                )
                                .zIndex(70f).position(
                                    lat, metersPerFeet1
                                )
                                .clickable(true)
                        )
                        overlayModel.groundOverlay = connectionsOverlay
                        fieldMarkerOverlay = connectionsOverlay
                    } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                        connectionsOverlay = mMap.addGroundOverlay(
                            GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersHexagon[fieldNumberIndex]
                                        )
                                    )
                                )
                                .zIndex(70f).position(
                                    lat, metersPerFeet1
                                )
                                .clickable(true)
                        )
                        overlayModel.groundOverlay = connectionsOverlay
                        fieldMarkerOverlay = connectionsOverlay
                    }

                    fieldNumberMarker = mMap.addMarker(markerOptions.draggable(true))
                    overlayModel.overlayMarker = fieldNumberMarker
                    if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                        overlayModel.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                    } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                        overlayModel.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                    } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                        overlayModel.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                    }
                    overlayMarkerList.add(overlayModel)
                }
                // Same lat/long readout as the symbol branch.
                if (!isUpdate) tvLatLong.text = "lat: " + String.format(
                    "%.04f",
                    lat.latitude
                ) + " long: " + String.format("%.04f", lat.longitude)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs on every path, including after a caught exception and after the empty-name case.
        dialog.dismiss()

    }

    private val fieldNumbersRectangle: MutableList<String> = ArrayList()
    private val fieldNumbersRound: MutableList<String> = ArrayList()
    private val fieldNumbersHexagon: MutableList<String> = ArrayList()
    private var fieldNumberMarker: Marker? = null
    private var symbolMarker: Marker? = null
    private val symbolsListRectangle: ArrayList<String> = ArrayList()
    private val symbolsListRound: ArrayList<String> = ArrayList()
    private val symbolsListHexagon: ArrayList<String> = ArrayList()
    /**
     * -1 means no symbol is chosen yet. Indexing the symbol lists with it throws, and
     * addOverlayMarker's catch only logs it.
     */
    private var symbolIndex = -1
    /**
     * Lowers the chosen area's polygon by one z-index step, drawing from the shared budget in
     * bringBackwordCountArea. Once the budget goes negative it disables ll instead, and the dialog
     * is always dismissed.
     */
    private fun sendAreaBackward(
        position: Int,
        ll: LinearLayout,
        dialog: Dialog,
        view: View
    ) {
        // Decremented before the check. Starting at 10, this lets ten calls lower a polygon, with
        // the count running 9 down to 0, before the eleventh call disables ll.
        bringBackwordCountArea--
        if (bringBackwordCountArea >= 0) {
            // Moves the polygon one step down the draw order. Ground overlays at z-index 70 stay
            // above it as long as the polygon's z-index is lower.
            areaMarkerList[position].polygon.zIndex--
        } else
            ll.isEnabled = false
        dialog.dismiss()

    }


    /**
     * Saves the checkbox state, then moves from the info dialog to the size dialog for the given
     * marker and overlay.
     */
    private fun confirmSymbolSizeDialog(
        sendNotifyCheckbox: CheckBox,
        dialog: Dialog,
        marker: Marker,
        groundOverlay: GroundOverlay,
        i: Int,
        view: View
    ) {
        // Stores whatever the checkbox shows, checked or not, so each confirmation overwrites the
        // previous choice.
        MySharedPref.setBoolean(
            this,
            "show_field_number_size_info_dialog",
            sendNotifyCheckbox.isChecked
        )
        // Dismissed before the size dialog opens, so the two dialogs are never shown together.
        dialog.dismiss()
        showSymbolSizeClickDialog(marker, groundOverlay, i)
    }

    companion object {
        @JvmStatic
        fun getFieldSize2(context: CreateEventActivityOld): String? {
            return context.fieldSize
        }
    }


}
