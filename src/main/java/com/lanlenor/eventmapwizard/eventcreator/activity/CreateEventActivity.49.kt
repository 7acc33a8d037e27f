package com.lanlenor.eventmapwizard.eventcreator.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon

// Handles map marker drags: routes a dragged marker to the matching shape helper, records
// which shape is being dragged, and resets those drag states when the drag ends.
class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    private val fieldPolygonMarkerList: ArrayList<FieldModel> = ArrayList()
    private val areaMarkerList: ArrayList<AreaModel> = ArrayList()
    private val circleMarkerList: ArrayList<CircleModel> = ArrayList()
    private val lineMarkerList: ArrayList<LineModel> = ArrayList()
    internal val labelMarkerList: ArrayList<LabelModel> = ArrayList()
    internal val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()
    private val boxMarkerList: ArrayList<BoxModel> = ArrayList()
    private val addLocationMarkerList: ArrayList<AddLocationModel> = ArrayList()

    private var isCircleMarkerDrag: Boolean = false
    private var isAreaMarkerDrag: Boolean = false
    private var isLineMarkerDrag: Boolean = false
    private var isOverlayMarkerDrag: Boolean = false
    private var isBoxMarkerDrag: Boolean = false

    private var eventGraphicMarker: Marker? = null
    private var destinationMarker: Marker? = null
    private var mainParkingPointMarker: Marker? = null
    private var tvLatLong: TextView? = null
    private var polygonFieldDrag: Polygon? = null
    private var fieldMarkerOverlay: GroundOverlay? = null
    private var symbolOverlay: GroundOverlay? = null

    private var dragPolygonIndex: Int = 0
    private var isEventGraphicMarkerDrag: Boolean = false

    private var areaListIndex: Int = 0
    private var areaMarkerIndex: Int = 0

    private var lineListIndex: Int = 0
    private var lineMarkerIndex: Int = 0
    private var dragOverlayIndex: Int = 0
    private var isUpdate: Boolean = false
    private var dragBoxCenterIndex: Int = 0
    private var dragBoxBottomRightIndex: Int = 0
    private var dragCircleCenterIndex: Int = 0
    private var dragCircleBottomIndex: Int = 0

    /**
     * Runs once when a drag begins. Every shape list is searched, and the flags and indices set
     * here decide which helpers onMarkerDrag calls for the rest of the drag. Matches use ==, which
     * calls Marker.equals.
     */
    override fun onMarkerDragStart(marker: Marker) {

        if (fieldPolygonMarkerList.size > 0) {

            for (i in 0 until fieldPolygonMarkerList.size) {

                if (marker == fieldPolygonMarkerList[i].centerMarker) {
                    // A non-null polygonFieldDrag is itself the flag for a field drag;
                    // onMarkerDrag and onMarkerDragEnd test it instead of a Boolean.
                    polygonFieldDrag = fieldPolygonMarkerList[i].innerPolygon
                    dragPolygonIndex = i
                    break
                }

            }

        }

        if (circleMarkerList.size > 0) {

            for (i in 0 until circleMarkerList.size) {

                if (marker == circleMarkerList[i].centerMarker) {
                    isCircleMarkerDrag = true
                    dragCircleCenterIndex = i
                    // -1 marks the other handle as idle, so onMarkerDrag calls only dragCircle for
                    // the center handle or only drawCircle for the corner handle, never both.
                    dragCircleBottomIndex = -1
                    break
                }
                if (marker == circleMarkerList[i].bottomRightMarker) {
                    isCircleMarkerDrag = true
                    dragCircleBottomIndex = i
                    dragCircleCenterIndex = -1
                    break
                }
            }
        }

        if (areaMarkerList.size > 0) {
            for (i in 0 until areaMarkerList.size) {

                for (j in 0 until areaMarkerList[i].markerList.size) {
                    if (marker == areaMarkerList[i].markerList[j]) {
                        isAreaMarkerDrag = true
                        areaListIndex = i
                        areaMarkerIndex = j
                        // This break leaves only the inner loop; the outer loop keeps scanning the
                        // remaining areas.
                        break
                    }
                }
            }
        }

        if (lineMarkerList.size > 0) {
            for (i in 0 until lineMarkerList.size) {

                for (j in 0 until lineMarkerList[i].markerList.size) {
                    if (marker == lineMarkerList[i].markerList[j]) {
                        isLineMarkerDrag = true
                        lineListIndex = i
                        lineMarkerIndex = j
                        break
                    }
                }
            }
        }

        if (overlayMarkerList.size > 0) {
            for (i in 0 until overlayMarkerList.size) {
                if (marker == overlayMarkerList[i].overlayMarker) {
                    isOverlayMarkerDrag = true
                    dragOverlayIndex = i
                    break
                }
            }
        }

        if (boxMarkerList.size > 0) {
            for (i in 0 until boxMarkerList.size) {
                if (marker == boxMarkerList[i].centerMarker) {
                    isBoxMarkerDrag = true
                    dragBoxCenterIndex = i
                    // Same handle rule as circles: -1 leaves only dragBox or only drawBox active.
                    dragBoxBottomRightIndex = -1
                    break
                }
                if (marker == boxMarkerList[i].bottomRightMarker) {
                    isBoxMarkerDrag = true
                    dragBoxBottomRightIndex = i
                    dragBoxCenterIndex = -1
                    break
                }
            }
        }

        if (marker == eventGraphicMarker) {
            isEventGraphicMarkerDrag = true
        }

    }

    /**
     * Called repeatedly while the marker moves; each helper gets the moving marker plus the index
     * captured at drag start.
     */
    override fun onMarkerDrag(marker: Marker) {

        if (polygonFieldDrag != null) {
            dragPolygon(marker, dragPolygonIndex)
        }

        if (isAreaMarkerDrag) {
            dragArea(marker)
        }

        if (isLineMarkerDrag) {
            dragLine(marker)
        }

        if (isOverlayMarkerDrag) {
            dragOverlay(marker, dragOverlayIndex)
        }
        if (isEventGraphicMarkerDrag) {
            dragEventGraqphic(marker)
        }

        if (isCircleMarkerDrag) {

            if (dragCircleCenterIndex != -1) {
                println("drag :::")
                dragCircle(marker, dragCircleCenterIndex)
            }
            if (dragCircleBottomIndex != -1) {
                println("draw :::")
                drawCircle(marker, dragCircleBottomIndex)
            }
        }

        if (isBoxMarkerDrag) {
            if (dragBoxCenterIndex != -1)
                dragBox(marker, dragBoxCenterIndex)
            if (dragBoxBottomRightIndex != -1)
                drawBox(marker, dragBoxBottomRightIndex)
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onMarkerDragEnd(marker: Marker) {

        // Destination point
        if (marker == destinationMarker) {
            val latLng = marker.position
            // Stored with six decimals but shown with four: latitude 12.3456789 is saved as
            // "12.345679" and displayed as "12.3457".
            val latitude = String.format("%.06f", latLng.latitude)
            val longitude = String.format("%.06f", latLng.longitude)

            // Saved as one "lat,long" string under "destination_lat_long".
            MySharedPref.setString(this, "destination_lat_long", "$latitude,$longitude")

            // The label is only touched outside update mode, and then tvLatLong must already be
            // set or !! throws.
            if (!isUpdate)
                tvLatLong!!.text = "lat: " + String.format("%.04f", latLng.latitude) + " long: " + String.format("%.04f", latLng.longitude)

        }

        // Main parking point
        if (marker == mainParkingPointMarker) {
            val latLng = marker.position
            val latitude = String.format("%.06f", latLng.latitude)
            val longitude = String.format("%.06f", latLng.longitude)

            val mainparkingLatLong = ("$latitude,$longitude")

            if (!isUpdate)
                tvLatLong!!.text = "lat: " + String.format("%.04f", latLng.latitude) + " long: " + String.format("%.04f", latLng.longitude)

        }


        // size - 1 >= 0 is just a non-empty check.
        if (overlayMarkerList.size - 1 >= 0) {
            for (i in 0 until overlayMarkerList.size) {
                if (marker == overlayMarkerList[i].overlayMarker) {
                    val latLngOverlay = marker.position
                    // groundOverlay must be non-null for a matching entry, or !! throws. The entry
                    // is rebound to fieldMarkerOverlay only when the marker sits exactly on the
                    // overlay's position.
                    if (latLngOverlay == overlayMarkerList[i].groundOverlay!!.position) {
                        overlayMarkerList[i].overlayMarker = marker
                        overlayMarkerList[i].groundOverlay = fieldMarkerOverlay
                        if (!isUpdate)
                            tvLatLong!!.text = "lat: " + String.format("%.04f", latLngOverlay.latitude) + " long: " + String.format("%.04f", latLngOverlay.longitude)

                        break
                    }

                }
            }
        }

        // This pass runs after the one above and does not check position, so any matched entry
        // always ends with symbolOverlay as its ground overlay.
        if (overlayMarkerList.size - 1 >= 0) {
            for (i in 0 until overlayMarkerList.size) {
                if (marker == overlayMarkerList[i].overlayMarker) {
                    val latLngOverlay = marker.position
                    overlayMarkerList[i].overlayMarker = marker
                    overlayMarkerList[i].groundOverlay = symbolOverlay
                    if (!isUpdate)
                        tvLatLong!!.text = String.format("lat: %.04f long: %.04f", latLngOverlay.latitude, latLngOverlay.longitude)
                    break
                }
            }
        }


        if (labelMarkerList.size - 1 >= 0) {
            for (i in 0 until labelMarkerList.size) {
                if (marker == labelMarkerList[i].labelMarker) {
                    val latLngLabel = marker.position
                    labelMarkerList[i].labelMarker = marker
                    // Keeps labelLatLng in step with where the label marker was dropped.
                    labelMarkerList[i].labelLatLng = marker.position
                    break
                }
            }
        }


        if (addLocationMarkerList.size - 1 >= 0) {
            for (i in 0 until addLocationMarkerList.size) {
                if (marker == addLocationMarkerList[i].locationMarker) {
                    val latLngLabel = marker.position
                    addLocationMarkerList[i].locationMarker = marker
                    if (!isUpdate)
                        tvLatLong!!.text = String.format("lat: %.04f long: %.04f", latLngLabel.latitude, latLngLabel.longitude)

                    break
                }
            }
        }


        // Only the flag is cleared; the circle indices keep their values until the next drag start
        // overwrites them.
        if (isCircleMarkerDrag) {
            isCircleMarkerDrag = false
        }

        if (polygonFieldDrag != null) {
            polygonFieldDrag = null
            dragPolygonIndex = -1
        }

        if (isAreaMarkerDrag) {
            isAreaMarkerDrag = false
            areaListIndex = -1
            areaMarkerIndex = -1
        }

        if (isLineMarkerDrag) {
            isLineMarkerDrag = false
            lineListIndex = -1
            lineMarkerIndex = -1
        }

        if (isOverlayMarkerDrag) {
            isOverlayMarkerDrag = false
            dragOverlayIndex = -1
        }

        // isBoxMarkerDrag stays true, but with both indices at -1 onMarkerDrag calls neither
        // dragBox nor drawBox until a new drag start sets one of them.
        if (isBoxMarkerDrag) {
            dragBoxCenterIndex = -1
            dragBoxBottomRightIndex = -1
        }


    }

}
