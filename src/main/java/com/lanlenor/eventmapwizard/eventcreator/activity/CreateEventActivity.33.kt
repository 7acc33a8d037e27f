package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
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

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener,
    View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    private var tvLatLong: TextView? = null
    private var mMap: GoogleMap? = null

    /**
     * Each entry pairs an overlay marker with its ground overlay and image name. Entries are found
     * by comparing the marker against symbolMarker or fieldNumberMarker.
     */
    private val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()

    private var fieldMarkerOverlay: GroundOverlay? = null
    /**
     * When true, placing a marker leaves the lat/long label unchanged.
     */
    private var isUpdate: Boolean = false
    private var symbolOverlay: GroundOverlay? = null
    /**
     * This is the most recently placed symbol marker. Its list entry is the one replaced on the
     * next placement.
     */
    private var symbolMarker: Marker? = null
    /**
     * This is the most recently placed field number marker. Its list entry is the one replaced on
     * the next placement.
     */
    private var fieldNumberMarker: Marker? = null
    var overlayModel: OverlayModel? = null
    private val fieldNumbersRectangle: List<String> = ArrayList()
    private val fieldNumbersRound: List<String> = ArrayList()
    private val fieldNumbersHexagon: List<String> = ArrayList()

    private val symbolsListRectangle: ArrayList<String> = ArrayList()
    private val symbolsListRound: ArrayList<String> = ArrayList()
    private val symbolsListHexagon: ArrayList<String> = ArrayList()

    /**
     * This indexes whichever field number list currentFieldNumberShape selects. It must be below
     * that list's size, or placement throws and is only logged.
     */
    private var fieldNumberIndex: Int = 0
    /**
     * This indexes whichever symbol list currentSymbolShape selects, under the same bound.
     */
    private var symbolIndex: Int = 0
    /**
     * This is compared ignoring case with "Rectangle", "Round" and "Hexagon". Any other value
     * selects no list.
     */
    private var currentFieldNumberShape: String = ""
    private var currentSymbolShape: String = ""

    companion object {

        /**
         * Removes the field number marker and its ground overlay from the map and from the overlay list.
         */
        private fun removeFieldNumberMarkerOverlay(
            fieldMarker: Marker,
            groundOverlay: GroundOverlay,
            activity: CreateEventActivity,
            index: Int,
            dialog: Dialog,
            view: View?
        ) {
            // The marker and overlay leave the map before the list entry is removed. If index is
            // out of range, removeAt throws after they are already gone from the map, and the
            // dialog stays open.
            fieldMarker.remove()
            groundOverlay.remove()
            // removeAt shifts every later entry down by one, so any index still held for those
            // entries is off by one afterwards.
            activity.overlayMarkerList.removeAt(index)
            dialog.dismiss()
        }

        /**
         * Opens the size dialog of the marker, preceded by the info dialog until that one is turned off.
         */
        private fun editFieldNumberMarkerOverlay(
            activity: CreateEventActivity,
            index: Int,
            fieldMarker: Marker,
            groundOverlay: GroundOverlay,
            dialog: Dialog,
            view: View?
        ) {
            // The model is set before either dialog opens. An index out of range throws here, and
            // nothing in this method catches it.
            activity.overlayModel = activity.overlayMarkerList[index]
            // The flag defaults to false, so the info dialog is shown whenever the flag was never
            // written or was written as false.
            if (!MySharedPref.getBoolean(activity, "show_field_number_size_info_dialog", false)) {
                activity.showFieldNumberSizeInfoDialog(fieldMarker, groundOverlay, index)
            } else {
                activity.showFieldNumberSizeClickDialog(fieldMarker, groundOverlay, index)
            }
            // The dialog is dismissed only after the next dialog has been requested.
            dialog.dismiss()
        }

        /**
         * Places a new symbol or field number marker with its ground overlay next to the given marker.
         */
        private fun updateFieldNumberMarkerOverlay(
            activity: CreateEventActivity,
            index: Int,
            fieldMarker: Marker,
            dialog: Dialog,
            view: View?
        ) {
            // Any exception while placing is caught here and only logged. It could be an index out
            // of range, a null map or label hitting `!!`, or a null resized bitmap. The dialog is
            // still dismissed below, and markers or overlays already added before the failure stay
            // on the map.
            try {

                val overlayModel = OverlayModel()
                // This is assigned before anything else, so even when placement fails,
                // activity.overlayModel points to this new model.
                activity.overlayModel = overlayModel

                // Every new marker is placed 0.001 degrees of longitude west of the given one.
                // That is about 111 m at the equator and about 79 m at 45° latitude, shrinking
                // toward the poles.
                if (activity.overlayMarkerList[index].getSymbolImageName() != null) {
                    // An empty symbol name adds nothing at all. In that case only the dialog is
                    // dismissed.
                    if (activity.overlayMarkerList[index].getSymbolImageName().isNotEmpty()) {
                        // Shift the new marker slightly west of the given one
                        val latLng = LatLng(
                            fieldMarker.position.latitude,
                            fieldMarker.position.longitude - .001
                        );
                        // Option
                        val options = MarkerOptions()
                        // Position
                        options.position(latLng)


                        // Replace the entry of the current symbol marker if it is already in the list
                        if (activity.overlayMarkerList.size > 0) {
                            // The scan runs over the whole list and keeps the last matching index.
                            // A value of -1 means there is no current symbol marker or it is not
                            // in the list, so the new entry is appended instead of replacing one.
                            var isPosition = -1
                            if (activity.symbolMarker != null) {
                                for (i in activity.overlayMarkerList.indices) {
                                    if (activity.symbolMarker == activity.overlayMarkerList[i].overlayMarker) {
                                        isPosition = i
                                    }
                                }
                            }
                            // This records whether a symbol marker existed before this call. It is
                            // written before symbolMarker is overwritten with the new marker
                            // below.
                            MySharedPref.setBoolean(
                                activity,
                                "symbol",
                                activity.symbolMarker != null
                            )
                            if (isPosition != -1) {
                                //                            Add new Marker

                                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                                var metreRadius = overlayModel.width
                                // Dividing by 3.28084 (feet per metre) treats width as feet. The
                                // ground overlay's position(latLng, width) takes its width in
                                // metres, so a width of 30 becomes about 9.14 m.
                                metreRadius = (metreRadius / 3.28084f)

                                val groundOptions = GroundOverlayOptions()
                                groundOptions.image(
                                    BitmapDescriptorFactory
                                        .fromBitmap(
                                            activity.resizeMarker(
                                                (activity.overlayMarkerList[index].symbolImageName)!!
                                            )!!
                                        )
                                )
                                    .zIndex(70f)
                                    .position(latLng, metreRadius)


                                // Create a ground overlay of the symbol

                                activity.symbolOverlay = activity.mMap!!.addGroundOverlay(
                                    groundOptions
                                        .clickable(true)
                                )!!
                                overlayModel.groundOverlay = activity.symbolOverlay

                                // Add the symbol marker
                                activity.symbolMarker = activity.mMap!!.addMarker(options.draggable(true))

                                overlayModel.overlayMarker = activity.symbolMarker
                                // The image name comes from the list for the current symbol shape,
                                // at symbolIndex. Shape names compare ignoring case. If the shape
                                // matches none of the three, the model's symbol name stays unset.
                                if (activity.currentSymbolShape.equals("Rectangle", ignoreCase = true)) {
                                    overlayModel.setSymbolImageName(activity.symbolsListRectangle[activity.symbolIndex])
                                } else if (activity.currentSymbolShape.equals("Round", ignoreCase = true)) {
                                    overlayModel.setSymbolImageName(activity.symbolsListRound[activity.symbolIndex])
                                } else if (activity.currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                                    overlayModel.setSymbolImageName(activity.symbolsListHexagon[activity.symbolIndex])
                                }
                                // The new model takes the place of the matched entry, so the list
                                // keeps its size and order.
                                activity.overlayMarkerList[isPosition] = overlayModel
                            } else {
                                //                            Add new Marker

                                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                                var metreRadius = overlayModel.width
                                metreRadius = (metreRadius / 3.28084f)

                                val groundOptions = GroundOverlayOptions()
                                groundOptions.image(
                                    BitmapDescriptorFactory
                                        .fromBitmap(
                                            activity.resizeMarker(
                                                (activity.overlayMarkerList[activity.symbolIndex].symbolImageName)!!
                                            )!!
                                        )
                                )
                                    .zIndex(70f)
                                    .position(latLng, metreRadius)


                                // Create a ground overlay of the symbol

                                activity.symbolOverlay = activity.mMap!!.addGroundOverlay(
                                    groundOptions
                                        .clickable(true)
                                )
                                overlayModel.groundOverlay = activity.symbolOverlay

                                // Add the symbol marker
                                activity.symbolMarker = activity.mMap!!.addMarker(options.draggable(true))

                                overlayModel.overlayMarker = activity.symbolMarker
                                if (activity.currentSymbolShape.equals("Rectangle", ignoreCase = true)) {
                                    overlayModel.setSymbolImageName(activity.symbolsListRectangle[activity.symbolIndex])
                                } else if (activity.currentSymbolShape.equals("Round", ignoreCase = true)) {
                                    overlayModel.setSymbolImageName(activity.symbolsListRound[activity.symbolIndex])
                                } else if (activity.currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                                    overlayModel.setSymbolImageName(activity.symbolsListHexagon[activity.symbolIndex])
                                }
                                activity.overlayMarkerList.add(overlayModel)

                            }
                        } else {
//                            Add Marker first time
//                            Add new Marker
                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                            var metreRadius = overlayModel.width
                            metreRadius = (metreRadius / 3.28084f)

                            val groundOptions = GroundOverlayOptions()
                            groundOptions.image(
                                BitmapDescriptorFactory
                                    .fromBitmap(
                                        activity.resizeMarker(
                                            (activity.overlayMarkerList[activity.symbolIndex].symbolImageName)!!
                                        )!!
                                    )
                            )
                                .zIndex(70f)
                                .position(latLng, metreRadius)


                            // Create a ground overlay of the symbol

                            activity.symbolOverlay = activity.mMap!!.addGroundOverlay(
                                groundOptions
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = activity.symbolOverlay

                            // Add the symbol marker
                            activity.symbolMarker = activity.mMap!!.addMarker(options.draggable(true))

                            overlayModel.overlayMarker = activity.symbolMarker
                            if (activity.currentSymbolShape.equals("Rectangle", ignoreCase = true)) {
                                overlayModel.setSymbolImageName(activity.symbolsListRectangle[activity.symbolIndex])
                            } else if (activity.currentSymbolShape.equals("Round", ignoreCase = true)) {
                                overlayModel.setSymbolImageName(activity.symbolsListRound[activity.symbolIndex])
                            } else if (activity.currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                                overlayModel.setSymbolImageName(activity.symbolsListHexagon[activity.symbolIndex])
                            }
                            activity.overlayMarkerList.add(overlayModel)
                        }
                        // When isUpdate is true, the label keeps its previous text. "%.04f" prints
                        // four decimals in the default locale, e.g. 12.345678 becomes "12.3457".
                        if (!activity.isUpdate) {
                            activity.tvLatLong!!.text =
                                "lat: " + String.format(
                                    "%.04f",
                                    latLng.latitude
                                ) + " long: " + String.format("%.04f", latLng.longitude)
                        }
                    }
                } else {
                    // Shift the new marker slightly west of the given one
                    val latLng = LatLng(
                        fieldMarker.position.latitude,
                        fieldMarker.position.longitude - .001
                    );

                    // Replace the entry of the current field number marker if it is already in the list
                    if (activity.overlayMarkerList.size > 0) {
                        // As with symbols, the last entry whose marker equals fieldNumberMarker
                        // wins. A value of -1 sends the new entry to the end of the list.
                        var isPosition = -1
                        if (activity.fieldNumberMarker != null) {
                            for (i in activity.overlayMarkerList.indices) {
                                if (activity.fieldNumberMarker == activity.overlayMarkerList[i].overlayMarker) {
                                    isPosition = i
                                }
                            }

                        }
                        // This records whether a field number marker existed before this call. It
                        // is written before fieldNumberMarker is replaced.
                        MySharedPref.setBoolean(
                            activity,
                            "field_number",
                            activity.fieldNumberMarker != null
                        )
                        if (isPosition != -1) {
                            //                            Add new Marker


                            // Option
                            val options = MarkerOptions()

                            // Position
                            options.position(latLng)

                            // activity.overlayModel was set to this call's new model above, so
                            // this reads the same width as overlayModel.width.
                            var metreRadius = activity.overlayModel!!.width
                            metreRadius = (metreRadius / 3.28084f)

                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                            // If currentFieldNumberShape matches none of the three names, no
                            // ground overlay is created. It starts as an empty string, so that is
                            // the case until it is set. The marker below is still added, and the
                            // model is stored without a ground overlay or field image name.
                            if (activity.currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                                val groundOptions = GroundOverlayOptions()

                                groundOptions
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            activity.resizeMarker(activity.fieldNumbersRectangle[activity.fieldNumberIndex])!!
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(latLng, metreRadius)

                                // Create ground overlay of field number
                                activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                    groundOptions.clickable(true)
                                )

                                overlayModel.groundOverlay = activity.fieldMarkerOverlay
                            } else if (activity.currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                                val groundOptions = GroundOverlayOptions()

                                groundOptions
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            activity.resizeMarker(activity.fieldNumbersRound[activity.fieldNumberIndex])!!
                                        )
                                    )
                                    .position(latLng, metreRadius)
                                    .zIndex(70f)
                                activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                    groundOptions.clickable(true)
                                )

                                overlayModel.groundOverlay = activity.fieldMarkerOverlay
                            } else if (activity.currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                                val groundOptions = GroundOverlayOptions()

                                groundOptions
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            activity.resizeMarker(activity.fieldNumbersHexagon[activity.fieldNumberIndex])!!
                                        )
                                    )
                                    .position(latLng, metreRadius)
                                    .zIndex(70f)
                                activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                    groundOptions.clickable(true)
                                )

                                overlayModel.groundOverlay = activity.fieldMarkerOverlay
                            }


                            // Add the field number marker
                            activity.fieldNumberMarker =
                                activity.mMap!!.addMarker(options.draggable(true))
                            overlayModel.overlayMarker = activity.fieldNumberMarker
                            // Add to overlay list

                            if (activity.currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                                // The image name stored here must be the one used for the ground
                                // overlay above. Both are picked by the same shape and
                                // fieldNumberIndex.
                                overlayModel.fieldImageName =
                                    activity.fieldNumbersRectangle[activity.fieldNumberIndex]
                            } else if (activity.currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                                overlayModel.fieldImageName =
                                    activity.fieldNumbersRound[activity.fieldNumberIndex]
                            } else if (activity.currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                                overlayModel.fieldImageName =
                                    activity.fieldNumbersHexagon[activity.fieldNumberIndex]
                            }

                            // The matched entry is overwritten in place, so indices of the other
                            // entries do not move.
                            activity.overlayMarkerList[isPosition] = overlayModel
                        } else {
                            //                            Add new Marker


                            // Option
                            val options = MarkerOptions()

                            // Position
                            options.position(latLng)

                            var metreRadius = overlayModel.width
                            metreRadius = (metreRadius / 3.28084f)

                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                            if (activity.currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                                val groundOptions = GroundOverlayOptions()

                                groundOptions
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            activity.resizeMarker(activity.fieldNumbersRectangle[activity.fieldNumberIndex])!!
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(latLng, metreRadius)

                                // Create ground overlay of field number
                                activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                    groundOptions.clickable(true)
                                )

                                overlayModel.groundOverlay = activity.fieldMarkerOverlay
                            } else if (activity.currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                                val groundOptions = GroundOverlayOptions()

                                groundOptions
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            activity.resizeMarker(activity.fieldNumbersRound[activity.fieldNumberIndex])!!
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(latLng, metreRadius)
                                activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                    groundOptions.clickable(true)
                                )

                                overlayModel.groundOverlay = activity.fieldMarkerOverlay
                            } else if (activity.currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                                val groundOptions = GroundOverlayOptions()

                                groundOptions
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            activity.resizeMarker(activity.fieldNumbersHexagon[activity.fieldNumberIndex])!!
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(latLng, metreRadius)
                                activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                    groundOptions.clickable(true)
                                )

                                overlayModel.groundOverlay = activity.fieldMarkerOverlay
                            }


                            // Add the field number marker
                            activity.fieldNumberMarker =
                                activity.mMap!!.addMarker(options.draggable(true))
                            overlayModel.overlayMarker = activity.fieldNumberMarker
                            // Add to overlay list

                            if (activity.currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                                overlayModel.fieldImageName =
                                    activity.fieldNumbersRectangle[activity.fieldNumberIndex]
                            } else if (activity.currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                                overlayModel.fieldImageName =
                                    activity.fieldNumbersRound[activity.fieldNumberIndex]
                            } else if (activity.currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                                overlayModel.fieldImageName =
                                    activity.fieldNumbersHexagon[activity.fieldNumberIndex]
                            }

                            activity.overlayMarkerList.add(overlayModel)
                        }
                    } else {


                        // Option
                        val options = MarkerOptions()

                        // Position
                        options.position(latLng)

                        var metreRadius = overlayModel.width
                        metreRadius = (metreRadius / 3.28084f)

                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                        if (activity.currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            val groundOptions = GroundOverlayOptions()

                            groundOptions
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        activity.resizeMarker(activity.fieldNumbersRectangle[activity.fieldNumberIndex])!!
                                    )
                                )
                                .zIndex(70f)
                                .position(latLng, metreRadius)

                            // Create ground overlay of field number
                            activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                groundOptions.clickable(true)
                            )

                            overlayModel.groundOverlay = activity.fieldMarkerOverlay
                        } else if (activity.currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            val groundOptions = GroundOverlayOptions()

                            groundOptions
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        activity.resizeMarker(activity.fieldNumbersRound[activity.fieldNumberIndex])!!
                                    )
                                )
                                .zIndex(70f)
                                .position(latLng, metreRadius)
                            activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                groundOptions.clickable(true)
                            )

                            overlayModel.groundOverlay = activity.fieldMarkerOverlay
                        } else if (activity.currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            val groundOptions = GroundOverlayOptions()

                            groundOptions
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        activity.resizeMarker(activity.fieldNumbersHexagon[activity.fieldNumberIndex])!!
                                    )
                                )
                                .zIndex(70f)
                                .position(latLng, metreRadius)
                            activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                groundOptions.clickable(true)
                            )

                            overlayModel.groundOverlay = activity.fieldMarkerOverlay
                        }


                        // Add the field number marker
                        activity.fieldNumberMarker =
                            activity.mMap!!.addMarker(options.draggable(true))
                        overlayModel.overlayMarker = activity.fieldNumberMarker
                        // Add to overlay list

                        if (activity.currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel.fieldImageName =
                                activity.fieldNumbersRectangle[activity.fieldNumberIndex]
                        } else if (activity.currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            overlayModel.fieldImageName =
                                activity.fieldNumbersRound[activity.fieldNumberIndex]
                        } else if (activity.currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel.fieldImageName =
                                activity.fieldNumbersHexagon[activity.fieldNumberIndex]
                        }

                        activity.overlayMarkerList.add(overlayModel)

                    }
                    // Same rule as for symbols: the label changes only when isUpdate is false, and
                    // it shows the shifted position, not the clicked marker's.
                    if (!activity.isUpdate) {
                        activity.tvLatLong!!.text =
                            "lat: " + String.format(
                                "%.04f",
                                latLng.latitude
                            ) + " long: " + String.format("%.04f", latLng.longitude)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This is reached both after success and after a caught exception.
            dialog.dismiss()
        }
    }
}
