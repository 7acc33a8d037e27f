package com.lanlenor.eventmapwizard.fragment

import android.graphics.Bitmap
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.SwitchCompat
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
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.libs.CompleteTaskListener
import com.lanlenor.libs.Utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker

class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>,
    ServiceCallbacks {

    private var destinationMarker: Marker? = null

    private var switchPin: SwitchCompat? = null

    /**
     * Each list holds models whose marker fields mapDataPins force-unwraps. An entry added here
     * must already carry its required markers, such as centerMarker or markerList.
     */
    private val fieldPolygonMarkerList: ArrayList<FieldModel> = ArrayList()
    private val areaMarkerList: ArrayList<AreaModel> = ArrayList()
    private val lineMarkerList: ArrayList<LineModel> = ArrayList()
    /**
     * internal, so code elsewhere in the module can fill these lists. Their entries face the same
     * non-null marker rules as the private lists.
     */
    internal val labelMarkerList: ArrayList<LabelModel> = ArrayList()
    internal val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()
    private val boxMarkerList: ArrayList<BoxModel> = ArrayList()
    internal val addLocationMarkerList: ArrayList<AddLocationModel> = ArrayList()

    private var eventPointMarker: Marker? = null
    private var mainParkingPointMarker: Marker? = null
    private var eventImageBitmap: Bitmap? = null
    private var eventPointBitmap: Bitmap? = null

    // Shows or hides the map pins, overlays, labels and markers for the given
    // zoom level, depending on the state of the pin switch.
    fun mapDataPins(zoomLevel: Int) {
        // switchPin must be assigned before this runs, or the force-unwrap throws. Checked selects
        // a zoom-banded layout for every layer; unchecked keeps field, area, line and box markers
        // hidden at any zoom.
        if (switchPin!!.isChecked) {
            // The bands are split as >= 16 and <= 15, so every integer zoom falls in exactly one
            // of them. At zoom 16 this block runs, and the event point also takes the 10..16
            // branch below, so it gets the smaller eventPointBitmap icon, not the image.
            if (zoomLevel >= 16) {
                if (lineMarkerList != null && !lineMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < lineMarkerList!!.size) {
                        // Every LineModel must carry a non-null markerList, even an empty one,
                        // because it is force-unwrapped here.
                        if (!lineMarkerList!![i].markerList!!.isEmpty()) {
                            var j = 0
                            while (j < lineMarkerList!![i].markerList!!.size) {
                                lineMarkerList!![i].markerList!![j].isVisible = true
                                j++
                            }
                        }
                        i++
                    }
                }
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        Utils.e("mapDataPins", "index:" + i)
                        overlayMarkerList!![i].overlayMarker!!.isVisible = true
                        // A safe call here, so an overlay entry without a ground overlay still
                        // gets its marker shown. The hide branches below force-unwrap
                        // groundOverlay instead.
                        overlayMarkerList!![i].groundOverlay?.isVisible = true
                        i++
                    }
                }
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].overlayMarker!!.isVisible = true
                        overlayMarkerList!![i].groundOverlay?.isVisible = true
                        i++
                    }
                }

                // Labels are only toggled while the switch is checked. The unchecked branch never
                // touches them, so they keep whatever visibility they had last.
                if (labelMarkerList != null && !labelMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < labelMarkerList!!.size) {
                        labelMarkerList!![i].labelMarker!!.isVisible = true
                        i++
                    }
                }
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].overlayMarker!!.isVisible = true
                        i++
                    }
                }
                if (areaMarkerList != null && !areaMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < areaMarkerList!!.size) {
                        if (!areaMarkerList!![i].markerList!!.isEmpty()) {
                            var j = 0
                            while (j < areaMarkerList!![i].markerList!!.size) {
                                areaMarkerList!![i].markerList!![j].isVisible = true
                                j++
                            }
                        }
                        i++
                    }
                }
                if (boxMarkerList != null && !boxMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < boxMarkerList!!.size) {
                        // bottomRightMarker may be null and is then skipped. centerMarker is
                        // required on every box.
                        boxMarkerList!![i].bottomRightMarker?.isVisible = true
                        boxMarkerList!![i].centerMarker!!.isVisible = true
                        i++
                    }
                }
                // The main parking marker follows the same >= 16 threshold as the other detail
                // layers, in both switch states.
                if (mainParkingPointMarker != null) {
                    mainParkingPointMarker!!.isVisible = true
                }
            }

            if (zoomLevel <= 15) {
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].groundOverlay!!.isVisible = false
                        overlayMarkerList!![i].overlayMarker!!.isVisible = false
                        i++
                    }
                }
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].overlayMarker!!.isVisible = false
                        overlayMarkerList!![i].groundOverlay!!.isVisible = false
                        i++
                    }
                }
                if (labelMarkerList != null && !labelMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < labelMarkerList!!.size) {
                        labelMarkerList!![i].labelMarker!!.isVisible = false
                        i++
                    }
                }
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].overlayMarker!!.isVisible = false
                        i++
                    }
                }
                if (areaMarkerList != null && !areaMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < areaMarkerList!!.size) {
                        if (!areaMarkerList!![i].markerList!!.isEmpty()) {
                            var j = 0
                            while (j < areaMarkerList!![i].markerList!!.size) {
                                areaMarkerList!![i].markerList!![j].isVisible = false
                                j++
                            }
                        }
                        i++
                    }
                }
                if (lineMarkerList != null && !lineMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < lineMarkerList!!.size) {
                        if (!lineMarkerList!![i].markerList!!.isEmpty()) {
                            var j = 0
                            while (j < lineMarkerList!![i].markerList!!.size) {
                                lineMarkerList!![i].markerList!![j].isVisible = false
                                j++
                            }
                        }
                        i++
                    }
                }
                if (boxMarkerList != null && !boxMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < boxMarkerList!!.size) {
                        boxMarkerList!![i].bottomRightMarker?.isVisible = false
                        boxMarkerList!![i].centerMarker!!.isVisible = false
                        i++
                    }
                }
                if (mainParkingPointMarker != null) {
                    mainParkingPointMarker!!.isVisible = false
                }
            }

            // Field centre markers use a lower threshold than the other layers. For example, at
            // zoom 14 fields are visible while lines, areas, labels and overlays are hidden.
            if (zoomLevel >= 13) {
                if (fieldPolygonMarkerList != null && !fieldPolygonMarkerList.isEmpty()) {
                    var i = 0
                    while (i < fieldPolygonMarkerList.size) {
                        fieldPolygonMarkerList[i].centerMarker!!.isVisible = true
                        i++
                    }

                }
                if (addLocationMarkerList != null && !addLocationMarkerList.isEmpty()) {
                    var i = 0
                    while (i < addLocationMarkerList.size) {
                        // Each call replaces the icon with a new descriptor from the resource,
                        // even when the band has not changed since the last call.
                        addLocationMarkerList[i].locationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                        i++
                    }

                }

                if (destinationMarker != null) {
                    destinationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
                }
            }

            // Below 13 the rally pins collapse to the generic map logo. For example, at zoom 12
            // both destinationMarker and every added location show ic_action_logo_map.
            if (zoomLevel < 13) {
                if (destinationMarker != null) {
                    destinationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))
                }

                if (addLocationMarkerList != null && !addLocationMarkerList.isEmpty()) {
                    var i = 0
                    while (i < addLocationMarkerList.size) {
                        addLocationMarkerList[i].locationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))
                        i++
                    }

                }

                if (fieldPolygonMarkerList != null && !fieldPolygonMarkerList.isEmpty()) {
                    var i = 0
                    while (i < fieldPolygonMarkerList.size) {
                        fieldPolygonMarkerList[i].centerMarker!!.isVisible = false
                        i++
                    }

                }
            }

            // Above 16 the event point shows the event image. If eventImageBitmap is null, the
            // marker keeps its current icon but is still made visible.
            if (zoomLevel > 16) {
                if (eventPointMarker != null) {
                    if (eventImageBitmap != null)
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap!!))
                    eventPointMarker!!.isVisible = true
                }
            }

            // This range is inclusive, so zoom 10 and zoom 16 both use eventPointBitmap. With a
            // null bitmap the previous icon stays.
            if (zoomLevel in 10..16) {

                if (eventPointMarker != null) {
                    if (eventPointBitmap != null)
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))
                    eventPointMarker!!.isVisible = true
                }
            }

            // With the switch checked, the event point is hidden at 9 and below. The unchecked
            // branch instead keeps it visible with the logo icon at those zooms.
            if (zoomLevel <= 9) {
                if (eventPointMarker != null) {
                    eventPointMarker!!.isVisible = false
                }

            }

        } else {
            // These hides run unconditionally before any zoom test. The overlay markers hidden
            // here are shown again by the >= 16 block below, so that block must stay after this
            // one.
            if (fieldPolygonMarkerList != null && !fieldPolygonMarkerList.isEmpty()) {
                var i = 0
                while (i < fieldPolygonMarkerList.size) {
                    fieldPolygonMarkerList[i].centerMarker!!.isVisible = false
                    i++
                }

            }
            if (areaMarkerList != null && !areaMarkerList.isEmpty()) {
                var i = 0
                while (i < areaMarkerList.size) {
                    if (!areaMarkerList[i].markerList!!.isEmpty()) {
                        var j = 0
                        while (j < areaMarkerList[i].markerList!!.size) {
                            areaMarkerList[i].markerList!![j].isVisible = false
                            j++
                        }
                    }
                    i++
                }
            }
            if (lineMarkerList != null && !lineMarkerList.isEmpty()) {
                var i = 0
                while (i < lineMarkerList.size) {
                    if (!lineMarkerList[i].markerList!!.isEmpty()) {
                        var j = 0
                        while (j < lineMarkerList[i].markerList!!.size) {
                            lineMarkerList[i].markerList!![j].isVisible = false
                            j++
                        }
                    }
                    i++
                }
            }
            // Only overlay markers are hidden here. Ground overlays are left as they are until the
            // zoom blocks below set them.
            if (overlayMarkerList != null && !overlayMarkerList.isEmpty()) {
                var i = 0
                while (i < overlayMarkerList.size) {
                    overlayMarkerList[i].overlayMarker!!.isVisible = false
                    i++
                }
            }
            if (boxMarkerList != null && !boxMarkerList.isEmpty()) {
                var i = 0
                while (i < boxMarkerList.size) {
                    boxMarkerList[i].centerMarker!!.isVisible = false
                    boxMarkerList[i].bottomRightMarker?.isVisible = false
                    i++
                }
            }

            // Unlike the checked branch, this block and the <= 15 block force-unwrap
            // groundOverlay. Every overlay entry must have one when the switch is off.
            if (zoomLevel >= 16) {
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].groundOverlay!!.isVisible = true

                        overlayMarkerList!![i].overlayMarker!!.isVisible = true
                        i++
                    }
                }

                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].overlayMarker!!.isVisible = true

                        overlayMarkerList!![i].groundOverlay!!.isVisible = true
                        i++
                    }
                }
                if (mainParkingPointMarker != null) {
                    mainParkingPointMarker!!.isVisible = true
                }
            }

            if (zoomLevel <= 15) {
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].groundOverlay!!.isVisible = false
                        overlayMarkerList!![i].overlayMarker!!.isVisible = false
                        i++
                    }
                }
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].overlayMarker!!.isVisible = false
                        overlayMarkerList!![i].groundOverlay!!.isVisible = false
                        i++
                    }
                }
                if (mainParkingPointMarker != null) {
                    mainParkingPointMarker!!.isVisible = false
                }
            }

            // Rally icon swapping matches the checked branch, but field centre markers stay hidden
            // here at every zoom.
            if (zoomLevel >= 13) {
                if (addLocationMarkerList != null && !addLocationMarkerList.isEmpty()) {
                    var i = 0
                    while (i < addLocationMarkerList.size) {
                        addLocationMarkerList[i].locationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                        i++
                    }

                }

                if (destinationMarker != null) {
                    destinationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
                }
            }

            if (zoomLevel < 13) {
                if (destinationMarker != null) {
                    destinationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))
                }

                if (addLocationMarkerList != null && !addLocationMarkerList.isEmpty()) {
                    var i = 0
                    while (i < addLocationMarkerList.size) {
                        addLocationMarkerList[i].locationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))
                        i++
                    }

                }


            }

            if (zoomLevel > 16) {
                if (eventPointMarker != null) {
                    if (eventImageBitmap != null)
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap!!))
                    eventPointMarker!!.isVisible = true
                }
            }

            if (zoomLevel in 10..16) {

                if (eventPointMarker != null) {
                    if (eventPointBitmap != null)
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))
                    eventPointMarker!!.isVisible = true
                }
            }

            // With the switch off, the event point stays on screen when zoomed far out, drawn with
            // the logo icon. For example, at zoom 8 it is visible with ic_action_logo_map, while
            // with the switch on it would be hidden.
            if (zoomLevel <= 9) {
                if (eventPointMarker != null) {
                    eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))
                    eventPointMarker!!.isVisible = true
                }

            }
        }
    }
}
