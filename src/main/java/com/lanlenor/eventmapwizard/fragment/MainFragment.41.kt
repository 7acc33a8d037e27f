package com.lanlenor.eventmapwizard.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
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
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.others.MyApplication
import com.lanlenor.eventmapwizard.others.MyPermissions
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon

/**
 * Map editing screen. It reacts to marker drags, polygon clicks and permission results for the
 * shapes, labels, overlays and locations kept in the lists below.
 */
class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener, BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {

    /**
     * Read with !! in several callbacks, so it must be set before the map or permission callbacks
     * run.
     */
    internal var mContext: Activity? = null
    internal var mMap: GoogleMap? = null
    private var mGoogleApiClient: GoogleApiClient? = null
    private var eventGraphicMarker: Marker? = null
    private var  destinationMarker:Marker? = null
    private var  mainParkingPointMarker:Marker? = null
    /**
     * Read with !! when a drag ends while isUpdate is false, so it must be set by then.
     */
    private var tvLatLong: TextView? = null
    private var isUpdate: Boolean = false
    private var isEventPoint: Boolean = false
    private var symbolOverlay : GroundOverlay? = null
    private val fieldPolygonMarkerList: ArrayList<FieldModel> = ArrayList()
    private val areaMarkerList: ArrayList<AreaModel> = ArrayList()
    private val lineMarkerList: ArrayList<LineModel> = ArrayList()
    internal val labelMarkerList: ArrayList<LabelModel> = ArrayList()
    internal val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()
    private val boxMarkerList: ArrayList<BoxModel> = ArrayList()
    internal val addLocationMarkerList: ArrayList<AddLocationModel> = ArrayList()
    private val circleMarkerList: ArrayList<CircleModel> = ArrayList()
    private var isCircleMarkerDrag: Boolean = false
    private var isEventGraphicMarkerDrag: Boolean = false
    private var polygonFieldDrag: Polygon? = null
    private var isAreaMarkerDrag: Boolean = false
    private var isLineMarkerDrag: Boolean = false
    private var isOverlayMarkerDrag: Boolean = false
    private var isBoxMarkerDrag: Boolean = false
    /**
     * -1 means no item of that kind is being dragged. onMarkerDragStart sets these and
     * onMarkerDragEnd resets them.
     */
    private var dragPolygonIndex: Int = -1
    private var areaListIndex: Int = -1
    private var areaMarkerIndex: Int = -1
    private var lineListIndex: Int = -1
    private var lineMarkerIndex: Int = -1
    private var dragOverlayIndex: Int = -1
    private var dragBoxCenterIndex: Int = -1
    private var dragBoxBottomRightIndex: Int = -1
    /**
     * Both circle indices are set on drag start: one to the circle's index and the other to -1,
     * which shows whether the center or the bottom-right marker is moving.
     */
    private var dragCircleCenterIndex: Int = 0
    private var dragCircleBottomIndex: Int = 0

    /**
     * Writes the dropped marker's position back to whichever tracked item owns it, then clears the
     * drag state recorded in onMarkerDragStart.
     */
    override fun onMarkerDragEnd(marker: Marker) {
        if (marker == destinationMarker) { var latlong = marker.position
            // The stored value keeps 6 decimals, for example "12.345678,-98.765432". The on-screen
            // label below shows only 4.
            var lat = String.format("%.06f", latlong.latitude)
            var lng = String.format("%.06f", latlong.longitude)
            var strLatLng = "$lat,$lng"
            MySharedPref.setString(mContext, "destination_lat_long", strLatLng)
            // In update mode the coordinate label is left unchanged.
            if (!isUpdate) {
                tvLatLong!!.text = "lat: " + String.format("%.04f",latlong.latitude) + " long: " + String.format("%.04f",latlong.longitude)
            }
        }
        if (marker == mainParkingPointMarker) { var  latlong = marker.position
            var lat = String.format("%.06f", latlong.latitude)
            var lng = String.format("%.06f", latlong.longitude)
            var strLatLng = "$lat,$lng"
            if (!isUpdate) {
                tvLatLong!!.text = "lat: " + String.format("%.04f",latlong.latitude) + " long: " + String.format("%.04f",latlong.longitude)
            }
        }

        // i is the last index. The i >= 0 guard skips an empty list, because the do-while would
        // otherwise read index 0. The loop stops at the first matching item.
        val i = overlayMarkerList.size - 1
        if (i >= 0) {
            var  j = 0
            do {
                var  item = overlayMarkerList[j]
                if (marker == item.overlayMarker) {
                    val latlong = marker.position
                    val position = marker.position
                    val ground = item.groundOverlay
                    // LatLng equality compares both coordinates exactly, so the entry is only
                    // relinked when the marker sits exactly on the overlay's position.
                    if (position == ground.position) {
                        item.overlayMarker = marker
                        item.groundOverlay = symbolOverlay
                        if (!isUpdate) {
                            tvLatLong!!.text = "lat: " + String.format("%.04f",latlong.latitude) + " long: " + String.format("%.04f",latlong.longitude)
                        }
                        break
                    }
                }
                if (j == i) break
                j++
            } while (true)
        }
        val po1 = labelMarkerList.size - 1
        if (po1 >= 0) {
            var  j = 0
            do {
                var  item = labelMarkerList[j]
                if (marker == item.labelMarker) {
                    marker.position
                    item.labelMarker = marker
                    // Copies the dropped position into the model so the stored label location
                    // follows the drag.
                    item.labelLatLng = marker.position
                    break
                }
                if (j == po1) break
                j++
            } while (true)
        }
        val po = addLocationMarkerList.size - 1
        if (po >= 0) {
            var  j = 0
            do {
                var  item = addLocationMarkerList[j]
                if (marker == item.locationMarker) {
                    var  latlong = marker.position
                    item.locationMarker = marker
                    if (!isUpdate) {
                        tvLatLong!!.text = "lat: " + String.format("%.04f",latlong.latitude) + " long: " + String.format("%.04f",latlong.longitude)
                    }
                    break
                }
                if (j == po) break
                j++
            } while (true)
        }
       // The flags are cleared so the next drag starts from a clean state.
       if (isCircleMarkerDrag) {
            isCircleMarkerDrag = false
        }

        if (isEventGraphicMarkerDrag) {
            isEventGraphicMarkerDrag = false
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
        if (isBoxMarkerDrag) {
            dragBoxCenterIndex = -1
            dragBoxBottomRightIndex = -1
        }
    }

    /**
     * Scans every list for the marker being dragged and records the owning item, and for areas and
     * lines the marker's index within it. A marker that appears in several lists sets several
     * flags.
     */
    override fun onMarkerDragStart(marker: Marker) {
        if (fieldPolygonMarkerList.size > 0) {
            val i = fieldPolygonMarkerList.size - 1
            if (i >= 0) {
                var j = 0
                do {
                    if (marker == fieldPolygonMarkerList[j].centerMarker) {
                        polygonFieldDrag = fieldPolygonMarkerList[j].innerPolygon
                        dragPolygonIndex = j
                        break
                    }
                    if (j == i) break
                    j++
                } while (true)
            }
        }
        if (circleMarkerList.size > 0) {
            val i = circleMarkerList.size - 1
            if (i >= 0) {
                var j = 0
                do {
                    val item = circleMarkerList[j]
                    if (marker == item.centerMarker) {
                        isCircleMarkerDrag = true
                        dragCircleCenterIndex = j
                        // Only one of the pair holds an index. The other is -1, so the role of the
                        // dragged marker (center or bottom-right) can be told apart.
                        dragCircleBottomIndex = -1
                        break
                    }
                    if (marker == item.bottomRightMarker) {
                        isCircleMarkerDrag = true
                        dragCircleBottomIndex = j
                        dragCircleCenterIndex = -1
                        break
                    }

                    if (j == i) break
                    j++
                } while (true)
            }
        }
        if (areaMarkerList.size > 0) {
            val i = areaMarkerList.size - 1
            if (i >= 0) {
                var j = 0
                do {
                    val lineModel = areaMarkerList[j].markerList
                    val po = lineModel.size - 1
                    if (po >= 0) {
                        var k = 0
                        do {
                            if (marker == areaMarkerList[j].markerList[k]) {
                                isAreaMarkerDrag = true
                                areaListIndex = j
                                areaMarkerIndex = k
                                // This break leaves only the inner loop. Later areas are still
                                // scanned, and a later match would overwrite both indices.
                                break
                            }
                            if (k == po) break
                            k++
                        } while (true)
                    }
                    if (j == i) break
                    j++
                } while (true)
            }
        }
        if (lineMarkerList.size > 0) {
            val i = lineMarkerList.size - 1
            if (i >= 0) {
                var j = 0
                do {
                    val lineModel = lineMarkerList[j].markerList
                    val po = lineModel.size - 1
                    if (po >= 0) {
                        var k = 0
                        do {
                            if (marker == lineMarkerList[j].markerList[k]) {
                                isLineMarkerDrag = true
                                lineListIndex = j
                                lineMarkerIndex = k
                                // As with areas, only the inner loop ends here. A later line
                                // containing the same marker would overwrite the indices.
                                break
                            }
                            if (k == po) break
                            k++
                        } while (true)
                    }
                    if (j == i) break
                    j++
                } while (true)
            }
        }
        if (overlayMarkerList.size > 0) {
            val i = overlayMarkerList.size - 1
            if (i >= 0) {

                var j = 0
                do {
                    val item = overlayMarkerList[j]
                    if (marker == item.overlayMarker) {
                        isOverlayMarkerDrag = true
                        dragOverlayIndex = j
                        break
                    }
                    if (j == i) break
                    j++
                } while (true)
            }
        }
        if (boxMarkerList.size > 0) {
            val i = boxMarkerList.size - 1
            if (i >= 0) {
                var j = 0
                do {
                    val item = boxMarkerList[j]
                    if (marker == item.centerMarker) {
                        isBoxMarkerDrag = true
                        dragBoxCenterIndex = j
                        // Same center/bottom-right rule as for circles. The index that does not
                        // apply is set to -1.
                        dragBoxBottomRightIndex = -1
                        break
                    }
                    if (marker == item.bottomRightMarker) {
                        isBoxMarkerDrag = true
                        dragBoxBottomRightIndex = j
                        dragBoxCenterIndex = -1
                        break
                    }

                    if (j == i) break
                    j++
                } while (true)
            }
        }

        if (marker == eventGraphicMarker) {
            isEventGraphicMarkerDrag = true
        }
    }
    /**
     * Only box polygons react to clicks. There is no break, so every box whose polygon matches
     * opens its own dialog.
     */
    override fun onPolygonClick(polygon: Polygon) {
        if (boxMarkerList.size > 0 ) {
            val i = boxMarkerList.size - 1
            if (i >= 0) {
                var j = 0
                do {
                    val model = boxMarkerList[j]
                    if (polygon == model.polygon) {
                        showBoxClickDialog(j)
                    }
                    if (j == i) break
                    j++
                } while (true)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 99 is the location request and 100 is the camera request. The codes must match the ones
        // used when the permissions are requested.
        when (requestCode) {
            // location permission
            99 ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Checked again through ContextCompat so the fine-location grant is confirmed
                // before the location layer is enabled.
                if (ContextCompat.checkSelfPermission(mContext!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The client is built only once, even if the permission result arrives more
                    // than once.
                    if (mGoogleApiClient == null) buildAndConnectGoogleApiClient()
                    // If the map is not ready yet, mMap is null and this step is skipped.
                    mMap?.isMyLocationEnabled = true
                }
            } else {
                Utils.showPermissionDeniedDialog(resources.getString(R.string.location_permission_is_necessary_to_display_map), mContext)
            }

            // camera permission
            100 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The grant for the first permission is not enough. If any of the
                    // camera-related permissions is still missing, the host activity is closed.
                    if (MyPermissions.checkCameraAllPermissions(mContext)) {
                        onSelectImageClick()
                    } else {
                        requireActivity().finish()
                    }
                } else {
                    // After a denial, the app's system settings page is opened so the user can
                    // grant the permission by hand. The current activity is then finished.
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", requireActivity().packageName, null)
                    intent.data = uri
                    startActivity(intent)
                    requireActivity().finish()
                    Toast.makeText(mContext, getString(R.string.permission_denied), Toast.LENGTH_LONG).show()
                }
        }
    }

    override fun onResume() {
        super.onResume()
        MyApplication.getInstance().trackScreenView("Fragment Main")
        MyApplication.setScreenTracking(activity, resources.getString(R.string.main_map_screen), "MainFragment")
    }

    /**
     * Opens the image cropper, which returns its result to this fragment. Event-point images are
     * locked to a 1:1 square, while other images keep a free aspect ratio. Both ask for 512 x 512
     * output.
     */
    fun onSelectImageClick() {
        if (isEventPoint) {
            CropImage.activity()
                .setAspectRatio(1, 1)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle(resources.getString(R.string.crop))
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle(resources.getString(R.string.done))
                .setRequestedSize(512, 512)
                .setCropMenuCropButtonIcon(R.drawable.ic_right)
                .start(mContext!!, this@MainFragment)
        } else {
            CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle(resources.getString(R.string.crop))
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle(resources.getString(R.string.done))
                .setRequestedSize(512, 512)
                .setCropMenuCropButtonIcon(R.drawable.ic_right)
                .start(mContext!!, this@MainFragment)
        }
    }

}
