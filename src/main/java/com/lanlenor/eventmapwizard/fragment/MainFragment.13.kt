package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Geocoder
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.SwitchCompat
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.eventcreator.activity.EventDetailActivity
import com.lanlenor.eventmapwizard.eventcreator.activity.RotateActivity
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
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.service.MyService
import com.lanlenor.eventmapwizard.utilities.Utility
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList

class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener, BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {
    private var mContext: Activity? = null
    private var mMap: GoogleMap? = null
    private var etSearch: AutoCompleteTextView? = null
    private var llSearch: LinearLayout? = null
    private var switchPin: SwitchCompat? = null
    private var eventImageUri: Uri? = null
    private var eventGraphicImageUri: Uri? = null
    private var overlayModel: OverlayModel? = null
    private var sportModel: SportModel? = null
    private val fieldPolygonMarkerList: ArrayList<FieldModel> =  ArrayList<FieldModel>()
    private val areaMarkerList: ArrayList<AreaModel> =  ArrayList<AreaModel>()
    private val lineMarkerList: ArrayList<LineModel> =  ArrayList<LineModel>()
    private val labelMarkerList: ArrayList<LabelModel> =  ArrayList<LabelModel>()
    private val overlayMarkerList: ArrayList<OverlayModel> =  ArrayList<OverlayModel>()
    private val boxMarkerList: ArrayList<BoxModel> =  ArrayList<BoxModel>()
    private val addLocationMarkerList: ArrayList<AddLocationModel> =  ArrayList<AddLocationModel>()
    private var mainParkingPointMarker: Marker? = null
    private var eventPointMarker: Marker? = null
    private var eventGraphicMarker: Marker? = null
    private var eventGraphicModel: OverlayModel? = null
    private val circleMarkerList: ArrayList<CircleModel> =  ArrayList<CircleModel>()
    private var eventType: String = ""
    private var scoreType: String = ""
    private var myService: MyService? = null
    private var isUpdate: Boolean = false

    private fun navigateToEventDetailActivity() {
        // Map objects reach EventDetailActivity through the shared MyConstants fields; only plain
        // values and URI paths go in the intent.
        MyConstants.areaMarkerList = areaMarkerList
        MyConstants.lineMarkerList = lineMarkerList
        MyConstants.labelMarkerList = labelMarkerList
        MyConstants.overlayMarkerList = overlayMarkerList
        MyConstants.boxMarkerList = boxMarkerList
        MyConstants.addLocationMarkerList = addLocationMarkerList
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker
        MyConstants.circleMarkerList = circleMarkerList
        val intent = Intent(mContext, EventDetailActivity::class.java)
        intent.putExtra("SportModel", sportModel)
        intent.putExtra("isUpdate", false)
        intent.putExtra("scoreType", scoreType)
        println("aaaa event tyep ::::" + eventType)
        intent.putExtra("eventType", eventType)

        // The logo and graphic paths are added only when an image was picked, so the receiver must
        // allow these extras to be missing.
        if (eventImageUri != null) {
            intent.putExtra("eventlogo", eventImageUri!!.path)
        }

        if (eventGraphicImageUri != null) {
            intent.putExtra("evimg_image", eventGraphicImageUri!!.path)
        }

        // switchPin must already be bound; the pin state is sent as the string "on" or "off".
        intent.putExtra("PinStatus", if (switchPin!!.isChecked) "on" else "off")
        startActivity(intent)
    }

    private fun navigateToEventDetailActivityUpdateMode() {
        MyConstants.areaMarkerList = areaMarkerList
        MyConstants.lineMarkerList = lineMarkerList
        MyConstants.labelMarkerList = labelMarkerList
        MyConstants.overlayMarkerList = overlayMarkerList
        MyConstants.boxMarkerList = boxMarkerList
        MyConstants.addLocationMarkerList = addLocationMarkerList
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker
        val intent = Intent(mContext, EventDetailActivity::class.java)
        try {
            intent.putExtra("EventDetail", MyConstants.eventDetailModel)
            intent.putExtra("isUpdate", true)
            intent.putExtra("fromMain", true)
            // Both image URIs must be set here: if either is null, the !! throws inside this try
            // and EventDetailActivity is never started.
            intent.putExtra("eventlogo", eventImageUri!!.path)
            intent.putExtra("evimg_image", eventGraphicImageUri!!.path)
            intent.putExtra("PinStatus", if (switchPin!!.isChecked) "on" else "off")
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun navigateToRotateActivity() {
        val intent = Intent(mContext, RotateActivity::class.java)
        intent.putExtra("mapType", mapType)
        intent.putExtra("isUpdate", isUpdate)
        MyConstants.eventPointMarker = this.eventPointMarker
        MyConstants.mainParkingPointMarker = this.mainParkingPointMarker
        MyConstants.fieldList.clear()
        // The event graphic is stored in MyConstants, then its marker, ground overlay and overlay
        // marker are all removed from this map before RotateActivity opens.
        if (eventGraphicModel != null) {
            MyConstants.eventGraphicData = eventGraphicModel!!
            eventGraphicMarker!!.remove()
            eventGraphicModel!!.groundOverlay.remove()
            eventGraphicModel!!.overlayMarker.remove()
        }

        // Each shared list is cleared before it is refilled, so launching again does not pile up
        // entries from an earlier launch.
        run {
            var i = 0
            val size = fieldPolygonMarkerList.size
            while (i < size) {
                MyConstants.fieldList.add(FieldModel(fieldPolygonMarkerList[i]))
                i++
            }
        }
        MyConstants.overlayList.clear()
        run {
            var i = 0
            val size = overlayMarkerList.size
            while (i < size) {
                MyConstants.overlayList.add(OverlayModel(overlayMarkerList[i]))
                i++
            }
        }
        MyConstants.boxList.clear()
        run {
            var i = 0
            val i2 = boxMarkerList.size
            while (i < i2) {
                MyConstants.boxList.add(BoxModel(boxMarkerList[i]))
                i++
            }
        }
        // fieldNumberList and symbolList are both built from overlayMarkerList, not from lists of
        // their own.
        MyConstants.fieldNumberList.clear()
        run {
            var i = 0
            val i2 = overlayMarkerList.size
            while (i < i2) {
                MyConstants.fieldNumberList.add(OverlayModel(overlayMarkerList[i]))
                i++
            }
        }
        MyConstants.symbolList.clear()
        run {
            var i = 0
            val i2 = overlayMarkerList.size
            while (i < i2) {
                MyConstants.symbolList.add(OverlayModel(overlayMarkerList[i]))
                i++
            }
        }
        MyConstants.areaList.clear()
        var i = 0
        val size = areaMarkerList.size
        while (i < size) {
            MyConstants.areaList.add(AreaModel(areaMarkerList[i]))
            i++
        }
        MyConstants.lineList.clear()
        run {
            var i = 0
            val i2 = lineMarkerList.size
            while (i < i2) {
                MyConstants.lineList.add(LineModel(lineMarkerList[i]))
                i++
            }
        }
        MyConstants.labelList.clear()
        run {
            var i = 0
            val i2 = labelMarkerList.size
            while (i < i2) {
                MyConstants.labelList.add(LabelModel(labelMarkerList[i]))
                i++
            }
        }
        MyConstants.addLocationList.clear()
        var i3 = 0
        val size2 = addLocationMarkerList.size
        while (i3 < size2) {
            MyConstants.addLocationList.add(AddLocationModel(addLocationMarkerList[i3]))
            i3++
        }
        // Request code 102 marks the result that comes back from RotateActivity.
        startActivityForResult(intent, 102)
    }

    private fun openEsayDialog(ivAdd: ImageView) {
        // Tournament and League events also need a sport_id_creation preference; while it is
        // empty, the event type dialog is shown instead of the component dialog.
        if ((eventType.equals("Tournament", ignoreCase = true) || eventType.equals("League", ignoreCase = true))) {
            if (TextUtils.isEmpty(MySharedPref.getString(mContext, "sport_id_creation", ""))
            ) {
                selectEventTypeDialog()
            } else {
                showAddComponentDialog(ivAdd)
            }
        } else if (eventType.equals("Festival", ignoreCase = true) || eventType.equals(
                "Map only",
                ignoreCase = true
            ) || eventType.equals(
                "Other",
                ignoreCase = true
            )
        ) {
            showAddComponentDialog(ivAdd)
        } else if (eventType.equals("", ignoreCase = true)) {
            selectEventTypeDialog()
        } else {
            showAddComponentDialog(ivAdd)
        }
    }

    private fun performLocationSearch() {
        val address: String = etSearch!!.getText().toString().trim { it <= ' ' }
        // Without a geocoder the method returns at once, leaving the search text and the search
        // bar as they are.
        if (Geocoder.isPresent()) {
            val coder = Geocoder(mContext)
            try {
                // At most 5 matches are asked for, and only the first one that has both a latitude
                // and a longitude moves the camera; this call can block on network I/O.
                val destinationList = coder.getFromLocationName(address, 5)
                val addressesWithLatLons: MutableList<LatLng?> =  ArrayList<LatLng?>(
                    destinationList.size
                )
                for (addr in destinationList) {
                    if (addr!!.hasLatitude() && addr.hasLongitude()) {
                        addressesWithLatLons.add(LatLng(addr.latitude, addr.longitude))
                    }
                }
                if (addressesWithLatLons.size > 0) {
                    val latLng: LatLng = addressesWithLatLons.get(0)!!
                    val position: CameraPosition = CameraPosition.Builder().target(latLng)
                        .zoom(
                            MySharedPref.getInt(mContext, "map_zoom_level", 18).toFloat()
                        )
                        .bearing(
                            MySharedPref.getInt(mContext, "map_bearing", 0).toFloat()
                        )
                        .tilt(
                            MySharedPref.getInt(mContext, "map_tilt", 0).toFloat()
                        ).build()
                    mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(position))
                }
                // The field is cleared and the bar hidden even when nothing matched; after an
                // IOException both are left untouched.
                etSearch!!.setText("")
                llSearch!!.setVisibility(View.GONE)
                Utils.hideProgressDialog()
            } catch (e: IOException) {
                e.printStackTrace()
                Utils.hideProgressDialog()
            }
        }
    }

    /**
     * myService must be non-null before this call.
     */
    private fun registerMySerice() {
        myService!!.setCallbacks(this)
    }

    private fun resizeFieldNumbers(
        item: LatLng,
        overlayMarker: Marker,
        groundOverlay: GroundOverlay,
        i: Int
    ) {
        // This is the same object as overlayModel, so the new position and isPoint "1" are written
        // to the shared model even when i is -1 and no overlay is resized.
        var overlayModel2 = overlayModel!!
        overlayModel2.overlayLatLng = item
        overlayModel2.isPoint = "1"
        // An index of -1 means there is no matching entry in overlayMarkerList, so nothing is
        // resized.
        if (overlayMarkerList.size > 0 &&
            i != -1
        ) {
            val mapMarker = MarkerOptions()
            mapMarker.position(item)
            val mIcon = BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)
            mapMarker.icon(mIcon)

            // width is kept in feet; the overlay dimensions are in meters
            val widthMeter: Float = overlayModel!!.width / 3.28084f
            // Width and height are both widthMeter, so the overlay stays square; a 100 ft width
            // gives about 30.48 m per side.
            groundOverlay.setDimensions(widthMeter, widthMeter)
            overlayMarkerList.get(i).setGroundOverlay(groundOverlay)
        }
    }

    private fun resizeMarker(imageName: String): Bitmap? {
        var b: Bitmap? = null
        try {
            val height = (250 * getResources().displayMetrics.density).toInt()
            val width = (70 * getResources().displayMetrics.density).toInt()
            // Glide delivers the bitmap through the listener after submit(), while the value
            // returned below is whatever b holds when this method reaches its return.
            Glide
                .with(activity!!)
                .asBitmap()
                .load(imageName)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        o: Any,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Toast.makeText(activity, "unexpected_error_occurred_try_again", Toast.LENGTH_SHORT).show()
                        // Returning false lets Glide go on with its own failure handling after the
                        // toast.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        b = resource
                        return false
                    }
                })
                .submit()
            // For any name containing "http" the bitmap is fetched again through
            // Utility.getBitmapFromURL on the calling thread, and that result replaces whatever
            // the listener may have set.
            if (imageName.contains("http")) {
                b = Utility.getBitmapFromURL(imageName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return b
    }

    companion object {
        /**
         * The companion holds this value, so every MainFragment instance shares it; it is passed
         * to RotateActivity as "mapType".
         */
        internal var mapType: Int = 0
        /**
         * This does blocking network I/O and must stay off the main thread, where Android throws
         * NetworkOnMainThreadException.
         */
        fun getBitmapFromURL(src: String?): Bitmap? {
            try {
                val url: URL = URL(src)
                val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
                connection.setDoInput(true)
                connection.getRequestMethod()

                connection.connect()
                // decodeStream returns null when the response is not a decodable image, and an
                // IOException also gives null, so callers must handle null.
                val myBitmap: Bitmap? = BitmapFactory.decodeStream(connection.getInputStream())
                return myBitmap
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
        }
    }
}
