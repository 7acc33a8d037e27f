package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import com.lanlenor.emap.ui.home.ServiceCallbacks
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
import com.lanlenor.eventmapwizard.others.MyPermissions
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import java.util.ArrayList

/**
 * Map editor screen. It tracks each kind of map item in its own list and routes map, marker, drag
 * and adapter callbacks to that item by list index.
 */
class MainFragment : BaseFragment(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, View.OnClickListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, CreateEventComponentMainAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener,
    CompleteTaskListener, BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {
    /**
     * Nullable. It is passed as-is to the toast and the permission checks below.
     */
    var mContext: Activity? = null

    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList: ArrayList<AreaModel> = ArrayList<AreaModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    val labelMarkerList = ArrayList<LabelModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    val overlayMarkerList = ArrayList<OverlayModel>()
    val addLocationMarkerList = ArrayList<AddLocationModel>()
    private var eventPointMarker: Marker? = null
    private var eventGraphicMarker: Marker? = null
    private var mainParkingPointMarker: Marker? = null
    private var polygonFieldDrag: Polygon? = null
    private var isAreaMarkerDrag = false
    private var isLineMarkerDrag = false
    private var isOverlayMarkerDrag = false
    private var isEventGraphicMarkerDrag = false
    private var isEventPoint = false
    private var isEventGraphic = false
    private var isBoxMarkerDrag = false
    private var isCircleMarkerDrag = false
    /**
     * An index of -1 means that kind of drag is not active.
     */
    private var dragPolygonIndex = -1
    private var dragOverlayIndex = -1
    private var dragBoxCenterIndex = -1
    private var dragBoxBottomRightIndex = -1
    /**
     * Circle indexes start at 0, not -1, so a circle drag with no index set acts on the first
     * circle.
     */
    private var dragCircleCenterIndex = 0
    private var dragCircleBottomIndex = 0

    // Always consumes the click, so the map's default marker behaviour never runs.
    override fun onMarkerClick(marker: Marker): Boolean {
        // The lists are searched in a fixed order. The first match sets this flag, which skips
        // every later search, so one click opens at most one list dialog.
        var markerClicked = false
        for (i in fieldPolygonMarkerList.indices) {
            if (marker == fieldPolygonMarkerList[i].centerMarker) {
                showFieldMarkerClickDialog(marker, i)
                markerClicked = true
                break
            }
        }

        if (!markerClicked) {
            for (i in overlayMarkerList.indices) {
                if (marker == overlayMarkerList[i].overlayMarker) {
                    if (overlayMarkerList[i].getisPoint() === "1") {
                        val marker = overlayMarkerList[i].overlayMarker
                        val lajk = overlayMarkerList[i].groundOverlay
                        showFieldNumberMarkerOverlayClickDialog(marker, lajk, i)
                    } else {
                        showOverlayClickDialog(i)
                    }
                    markerClicked = true
                    break
                }
            }
        }

        if (!markerClicked) {
            for (i in areaMarkerList.indices) {
                // Break only leaves the inner loop. The outer loop still scans the remaining
                // areas, but the set flag keeps later lists from being checked.
                for (j in areaMarkerList[i].markerList.indices) {
                    // An area marker counts only once its area has a polygon. Until then the click
                    // falls through to the later lists.
                    if (marker == areaMarkerList[i].markerList.get(j) && areaMarkerList[i].polygon != null) {
                        showAreaMarkerClickDialog(areaMarkerList[i].markerList.get(j), i, j)
                        markerClicked = true
                        break
                    }
                }
            }
        }

        if (!markerClicked) {
            for (i in lineMarkerList.indices) {
                for (j in lineMarkerList[i].markerList.indices) {
                    if (marker == lineMarkerList[i].markerList.get(j)) {
                        showLineMarkerClickDialog(lineMarkerList[i].markerList.get(j), i, j)
                        markerClicked = true
                        break
                    }
                }
            }
        }

        if (!markerClicked) {
            for (i in labelMarkerList.indices) {
                if (marker == labelMarkerList[i].labelMarker) {
                    showLabelMarkerClickDialog(labelMarkerList[i].labelMarker, i)
                    markerClicked = true
                    break
                }
            }
        }

        if (!markerClicked) {
            for (i in boxMarkerList.indices) {
                if (marker == boxMarkerList[i].centerMarker) {
                    showBoxMarkerClickDialog(boxMarkerList[i].centerMarker, i)
                    markerClicked = true
                    break
                }
            }
        }

        if (!markerClicked) {
            for (i in addLocationMarkerList.indices) {
                if (marker == addLocationMarkerList[i].locationMarker) {
                    showAddLocationMarkerClickDialog(addLocationMarkerList[i].locationMarker, i)
                    markerClicked = true
                    break
                }
            }
        }

        // These last three checks do not set the flag. They compare against single markers, so at
        // most one can match.
        if (!markerClicked && mainParkingPointMarker != null && marker == mainParkingPointMarker) {
            showMainParkingClickDialog(mainParkingPointMarker!!)
        }

        if (!markerClicked && eventPointMarker != null && marker == eventPointMarker) {
            // This needs all camera permissions. Without them the click is still consumed, but
            // nothing happens.
            if (MyPermissions.checkCameraAllPermissions(mContext)) {
                // The flag is set before the picker opens, so it is already true when the image
                // selection is handled.
                isEventPoint = true
                onSelectImageClick()
            }
        }

        if (!markerClicked && eventGraphicMarker != null && marker == eventGraphicMarker) {
            if (MyPermissions.checkCameraAllPermissions(mContext)) {
                isEventGraphic = true
                showEventGraphicClickDialog()
            }
        }
        return true
    }


    //    ----------------------------OnMarkerDragListener Method----------------------------------------------------------------
    override fun onMarkerDrag(marker: Marker) {
        // This runs on every drag update, so a long drag queues many toasts.
        Toast.makeText(mContext, "DRAG_ ", Toast.LENGTH_SHORT).show()

        // Polygon dragging is keyed on polygonFieldDrag being non-null rather than on a boolean
        // flag.
        if (polygonFieldDrag != null) {
            dragPolygon(marker, dragPolygonIndex)
        }

        // The drag modes are checked independently, not as an else-chain. If several are active,
        // one update moves all of them.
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
            // The center and bottom handles are checked separately. If both indexes are valid, the
            // circle is both moved and resized in the same update.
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
            // This follows the same pattern as circles: the center moves the box and the
            // bottom-right corner resizes it.
            if (dragBoxCenterIndex != -1) {
                dragBox(marker, dragBoxCenterIndex)
            }
            if (dragBoxBottomRightIndex != -1) {
                drawBox(marker, dragBoxBottomRightIndex)
            }
        }
    }
}
