package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.BitmapFactory
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.SphericalUtil
import java.io.IOException

/**
 * Map editor for an event layout. It passes the drawn shapes and key markers to
 * EventDetailActivity and RotateActivity through MyConstants rather than through the intent.
 */
class CreateEventActivity : AppCompatActivity(),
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
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    /**
     * Methods that dereference this with !! must only run once the map has been assigned.
     */
    var mMap: GoogleMap? = null
    private var switchPin: SwitchCompat? = null
    private var llSearch: LinearLayout? = null
    private var etSearch: AutoCompleteTextView? = null
    private var eventDetailModel: EventDetailModel? = null
    private var sportModel: SportModel? = null

    private var isUpdate: Boolean = false
    private var path: String? = null
    private var eventGraphicImageUri: Uri? = null

    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList = ArrayList<AreaModel>()
    private val circleMarkerList = ArrayList<CircleModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    val labelMarkerList = ArrayList<LabelModel>()
    val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    private val addLocationMarkerList = ArrayList<AddLocationModel>()

    private var eventPointMarker: Marker? = null
    private var mainParkingPointMarker: Marker? = null
    private var eventGraphicMarker: Marker? = null
    private var eventGraphicModel: OverlayModel? = null


    companion object {
        /**
         * This lives in the companion, so the value is shared by every instance of this activity
         * in the process.
         */
        private var mapType = 3
        private val ROTATE_ACTIVITY_CODE = 1
    }



    /**
     * This requires eventDetailModel, eventGraphicImageUri and switchPin to be non-null; any of
     * them being null throws at its !! below.
     */
    private fun navigateToEventDetailActivity() {
        MyConstants.fieldPolygonMarkerList = fieldPolygonMarkerList
        MyConstants.areaMarkerList = areaMarkerList
        MyConstants.circleMarkerList = circleMarkerList
        MyConstants.lineMarkerList = lineMarkerList
        MyConstants.labelMarkerList = labelMarkerList
        MyConstants.overlayMarkerList = overlayMarkerList
        MyConstants.boxMarkerList = boxMarkerList
        MyConstants.addLocationMarkerList = addLocationMarkerList
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker
        MyConstants.eventGraphicMarker = eventGraphicMarker

        val intent = android.content.Intent(this, EventDetailActivity::class.java)
        intent.putExtra("SportModel", sportModel)
        intent.putExtra("isUpdate", false)
        intent.putExtra("THEMECOLOR", eventDetailModel!!.themecolor)
        intent.putExtra("eventlogo", path)
        intent.putExtra("evimg_image", eventGraphicImageUri!!.path)
        // The receiver gets the pin switch state as the string "on" or "off", not as a Boolean.
        intent.putExtra("PinStatus", if (switchPin!!.isChecked) "on" else "off")
        startActivity(intent)
    }

    /**
     * This sends the current EventDetail along with saveAs set to true, but isUpdate stays false.
     */
    private fun navigateToEventDetailActivityForSaveAs() {
        MyConstants.fieldPolygonMarkerList = fieldPolygonMarkerList
        MyConstants.areaMarkerList = areaMarkerList
        MyConstants.lineMarkerList = lineMarkerList
        MyConstants.labelMarkerList = labelMarkerList
        MyConstants.overlayMarkerList = overlayMarkerList
        MyConstants.boxMarkerList = boxMarkerList
        MyConstants.addLocationMarkerList = addLocationMarkerList
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker

        val intent = android.content.Intent(this, EventDetailActivity::class.java)
        intent.putExtra("EventDetail", eventDetailModel)
        intent.putExtra("SportModel", sportModel)
        intent.putExtra("isUpdate", false)
        intent.putExtra("saveAs", true)
        intent.putExtra("THEMECOLOR", eventDetailModel!!.themecolor)
        println("main event type is :::" + eventDetailModel!!.eventmethod)
        intent.putExtra("eventType", eventDetailModel!!.eventmethod)
        intent.putExtra("scoreType", eventDetailModel!!.scoreType)
        intent.putExtra(
            "eventlogo",
            if (path != null && path!!.isNotEmpty()) path else eventDetailModel!!.eventlogo
        )
        // The graphic image extra is optional here, so a null URI simply leaves it absent.
        if (eventGraphicImageUri != null) intent.putExtra(
            "evimg_image",
            eventGraphicImageUri!!.path
        )
        intent.putExtra("PinStatus", if (switchPin!!.isChecked) "on" else "off")
        startActivity(intent)
    }

    /**
     * Update mode sends the existing EventDetail and plays the slide transition after launching.
     */
    private fun navigateToEventDetailActivityUpdateMode() {
        MyConstants.fieldPolygonMarkerList = fieldPolygonMarkerList
        MyConstants.areaMarkerList = areaMarkerList
        MyConstants.circleMarkerList = circleMarkerList
        MyConstants.lineMarkerList = lineMarkerList
        MyConstants.labelMarkerList = labelMarkerList
        MyConstants.overlayMarkerList = overlayMarkerList
        MyConstants.boxMarkerList = boxMarkerList
        MyConstants.addLocationMarkerList = addLocationMarkerList
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker

        val intent = android.content.Intent(this, EventDetailActivity::class.java)
        intent.putExtra("EventDetail", eventDetailModel)
        intent.putExtra("isUpdate", true)
        intent.putExtra("fromFooter", true)
        intent.putExtra("THEMECOLOR", eventDetailModel!!.themecolor)
        // If no new logo was picked, the extra is left absent instead of being sent as null.
        if (path != null) intent.putExtra("eventlogo", path)
        if (eventGraphicImageUri != null) intent.putExtra(
            "evimg_image",
            eventGraphicImageUri!!.path
        )
        intent.putExtra("PinStatus", if (switchPin!!.isChecked) "on" else "off")
        startActivity(intent)
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
    }

    /**
     * Before each rotate, every shared list is cleared and then refilled with new model objects
     * built from each entry. Calling this repeatedly therefore never stacks up duplicates.
     */
    private fun navigateToRotateActivity() {
        val intent = android.content.Intent(this, RotateActivity::class.java)
        intent.putExtra("mapType", mapType)
        intent.putExtra("isUpdate", isUpdate)
        if (isUpdate) {
            intent.putExtra("EventDetail", eventDetailModel)
        }
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker

        MyConstants.fieldList.clear()
        for (i in fieldPolygonMarkerList.indices) {
            MyConstants.fieldList.add(FieldModel(fieldPolygonMarkerList[i]))
        }
        MyConstants.overlayList.clear()
        for (i in overlayMarkerList.indices) {
            MyConstants.overlayList.add(OverlayModel(overlayMarkerList[i]))
        }
        MyConstants.boxList.clear()
        for (i in boxMarkerList.indices) {
            MyConstants.boxList.add(BoxModel(boxMarkerList[i]))
        }

        MyConstants.circleList.clear()
        for (i in circleMarkerList.indices) {
            MyConstants.circleList.add(CircleModel(circleMarkerList[i]))
        }
        MyConstants.overlayList.clear()
        for (i in overlayMarkerList.indices) {
            MyConstants.overlayList.add(OverlayModel(overlayMarkerList[i]))
        }
        MyConstants.overlayList.clear()
        for (i in overlayMarkerList.indices) {
            MyConstants.overlayList.add(OverlayModel(overlayMarkerList[i]))
        }
        MyConstants.areaList.clear()
        for (i in areaMarkerList.indices) {
            MyConstants.areaList.add(AreaModel(areaMarkerList[i]))
        }
        MyConstants.lineList.clear()
        for (i in lineMarkerList.indices) {
            MyConstants.lineList.add(LineModel(lineMarkerList[i]))
        }
        MyConstants.labelList.clear()
        for (i in labelMarkerList.indices) {
            MyConstants.labelList.add(LabelModel(labelMarkerList[i]))
        }
        MyConstants.addLocationList.clear()
        for (i in addLocationMarkerList.indices) {
            MyConstants.addLocationList.add(AddLocationModel(addLocationMarkerList[i]))
        }

        // The event graphic is taken off the map before leaving, and its model is kept in
        // MyConstants.eventGraphicData. When eventGraphicModel is set, eventGraphicMarker must be
        // non-null as well.
        if (eventGraphicModel != null) {
            MyConstants.eventGraphicData = eventGraphicModel!!
            eventGraphicMarker!!.remove()
            eventGraphicModel!!.groundOverlay.remove()
            eventGraphicModel!!.overlayMarker.remove()
        }
        // The result comes back tagged with ROTATE_ACTIVITY_CODE.
        startActivityForResult(intent, ROTATE_ACTIVITY_CODE)
    }

    /**
     * Within each line, every pin is compared with each later pin, and the later one is dropped
     * when the two are too close. The earlier pin is always kept. Null entries are skipped on both
     * sides. The cost is quadratic in the number of pins per line.
     */
    private fun optimizePins() {
        for (i in lineMarkerList.indices) {
            for (j in lineMarkerList[i].markerList!!.indices) {
                val temp = lineMarkerList[i].markerList?.get(j)
                if (temp != null) {
                    for (k in j + 1 until lineMarkerList[i].markerList!!.size) {
                        val temp1 = lineMarkerList[i].markerList!![k]
                        if (temp1 != null) {
                            val distance = SphericalUtil.computeDistanceBetween(
                                temp.position,
                                temp1.position
                            )
                            val pos1 = mMap!!.projection.toScreenLocation(temp.position)
                            val pos2 = mMap!!.projection.toScreenLocation(temp1.position)
                            val distance1 = Math.sqrt(
                                Math.pow((pos2.x - pos1.x).toDouble(), 2.0) +
                                        Math.pow((pos2.y - pos1.y).toDouble(), 2.0)
                            )
                            // The threshold is the width of the pin_magenta bitmap, even though
                            // the variable is called height.
                            val height = BitmapFactory.decodeResource(
                                resources,
                                R.drawable.pin_magenta
                            ).width
                            // The distance is in metres and is compared directly with that pixel
                            // width. For example, with a 48-pixel-wide bitmap, a pin 30 m from an
                            // earlier one is removed and one 60 m away stays.
                            if (distance < height) {
                                // This takes the marker off the map but leaves it in markerList,
                                // so it still takes part in the comparisons that follow.
                                temp1.remove()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun performLocationSearch() {
        // This trims whitespace and control characters, meaning everything at or below the space
        // character.
        val text = etSearch!!.text.toString().trim { it <= ' ' }
        var locationAddress: String? = text
        if (Geocoder.isPresent()) {
            try {
                val geocoder = Geocoder(this)
                // The geocoder call blocks until it answers and returns at most 5 candidates.
                val addresses: List<Address> =
                    geocoder.getFromLocationName(locationAddress, 5)
                val add: MutableList<LatLng> = ArrayList(addresses.size)
                for (address: Address in addresses) {
                    // Candidates without both coordinates are dropped, and the first remaining one
                    // is used.
                    if (address.hasLatitude() && address.hasLongitude()) {
                        add.add(LatLng(address.latitude, address.longitude))
                    }
                }
                if (add.size > 0) {
                    // Zoom, bearing and tilt come from saved preferences, defaulting to 18, 0 and
                    // 0.
                    val cameraPosition =
                        CameraPosition.Builder().target(add[0]).zoom(
                            MySharedPref.getInt(this, "map_zoom_level", 18)
                                .toFloat()
                        ).bearing(
                            MySharedPref.getInt(this, "map_bearing", 0)
                                .toFloat()
                        ).tilt(
                            MySharedPref.getInt(this, "map_tilt", 0)
                                .toFloat()
                        ).build()
                    mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                }
                // The search box is cleared and hidden even when nothing matched, leaving the
                // camera where it was. On IOException the text and panel stay as they were, so the
                // user can retry.
                etSearch!!.setText("")
                llSearch!!.visibility = View.GONE
                Utils.hideProgressDialog()
            } catch (e: IOException) {
                e.printStackTrace()
                Utils.hideProgressDialog()
            }
        }
    }
}
