package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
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
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.canhub.cropper.CropImage
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener,
    AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener,
    ServiceCallbacks {

    var mContext: Context? = null
    var mMap: GoogleMap? = null
    private var destinationMarker: Marker? = null
    private var eventPointMarker: Marker? = null
    private var mainParkingPointMarker: Marker? = null
    private var eventGraphicMarker: Marker? = null

    private var ivAdd: ImageView? = null
    private var ivAddFooter: ImageView? = null
    private var ivHome: ImageView? = null
    private var llSearch: LinearLayout? = null

    private var switchPin: SwitchCompat? = null

    private lateinit var filePathFirst: String
    private var selectedUri: Uri? = null
    /**
     * These request codes tell camera results apart from gallery results in onActivityResult. They
     * must differ from the other request codes checked there.
     */
    private val PICK_IMAGE_CAMERA = 0
    private val PICK_IMAGE_GALLERY = 1
    private var path: String? = null
    private var eventImageUri: Uri? = null
    private var eventGraphicImageUri: Uri? = null

    private var isUpdate = false

    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList = ArrayList<AreaModel>()
    private val circleMarkerList = ArrayList<CircleModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    val labelMarkerList = ArrayList<LabelModel>()
    val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    private val addLocationMarkerList = ArrayList<AddLocationModel>()

    private var eventDetailModel: EventDetailModel? = null

    private var isBoxReturn = false
    private var isArea = false
    private var isLine = false
    private var isEventPoint = false

    /**
     * These are filled from the field size result. Each extra may come back null.
     */
    private var fieldSize: String? = ""
    private var fieldDisplaySize: String? = ""
    private var fieldSizeId: String? = ""
    private var sportColor: String? = ""

    private var animAlpha: Animation? = null

    private var eventGraphicModel: OverlayModel? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FIELD_SIZE_ACTIVITY_CODE) {
                if (data != null) {
                    // isBox defaults to false when the extra is missing.
                    isBoxReturn = data.getBooleanExtra("isBox", false)
                    fieldSize = data.getStringExtra("field_size")
                    fieldDisplaySize = data.getStringExtra("field_display_size")
                    fieldSizeId = data.getStringExtra("field_size_id")
                    sportColor = data.getStringExtra("sport_color")
                }
            } else if (requestCode == ROTATE_ACTIVITY_CODE) {
                // The rotate screen leaves the destination in shared preferences as "lat,lng". For
                // example "12.5,77.6" becomes LatLng(12.5, 77.6). A value without two numeric
                // parts throws here.
                val destinationLatLongPinPoint = MySharedPref.getString(
                    this@CreateEventActivity,
                    "destination_lat_long",
                    ""
                )
                val destinationLatLong =
                    destinationLatLongPinPoint.split(",").toTypedArray()
                val pickUpLatLng =
                    LatLng(destinationLatLong[0].toDouble(), destinationLatLong[1].toDouble())
                // The destination marker is assumed to exist whenever the rotate screen returns.
                destinationMarker!!.position = pickUpLatLng
                // Only markers already placed on this screen are moved. Their positions are copied
                // from the markers the rotate screen left in MyConstants.
                eventPointMarker?.let { it ->
                    if (MyConstants.eventPointMarker != null) {
                        it.position = MyConstants.eventPointMarker.position
                    }
                }
                mainParkingPointMarker?.let {
                    if (MyConstants.mainParkingPointMarker != null) {
                        it.position = MyConstants.mainParkingPointMarker.position
                    }
                }
                // This runs before the index-based loops below, so those loops see the shared
                // lists after any deletions made on the rotate screen.
                deleteComponentsIfDeletedFromRotate()
                // The event graphic is redrawn only when both the local marker and the rotate
                // screen's marker exist. Its model is also replaced, so later image changes use
                // the rotated position and size.
                eventGraphicMarker?.let { it ->
                    if (MyConstants.eventGraphicMarker != null) {
                        eventGraphicModel = MyConstants.eventGraphicData
                        val latLng = MyConstants.eventGraphicData.overlayLatLng
                        drawEventGraphic(latLng, MyConstants.eventGraphicData.width, MyConstants.eventGraphicData.height)
                    }
                }

                // Each loop passes position i, pairing entry i of a shared list with the component
                // at the same index.
                for (i in 0 until MyConstants.fieldList.size) {
                    rotatePolygon(MyConstants.fieldList[i], i)
                }

                // overlayList is walked three times: once to rotate overlays, then to update field
                // numbers, then to update symbols.
                for (i in 0 until MyConstants.overlayList.size) {
                    rotateOverlay(MyConstants.overlayList[i], i)
                }
                for (i in 0 until MyConstants.boxList.size) {
                    rotateBox(MyConstants.boxList[i], i)
                }
                for (i in 0 until MyConstants.overlayList.size) {
                    changeFieldNumberFromRotate(MyConstants.overlayList[i], i)
                }
                for (i in 0 until MyConstants.overlayList.size) {
                    changeSymbolFromRotate(MyConstants.overlayList[i], i)
                }
                for (i in 0 until MyConstants.areaList.size) {
                    changeAreaFromRotate(MyConstants.areaList[i], i)
                }
                for (i in 0 until MyConstants.circleList.size) {
                    rotateCircle(MyConstants.circleList[i], i)
                }
                for (i in 0 until MyConstants.lineList.size) {
                    changeLineFromRotate(MyConstants.lineList[i], i)
                }
                for (i in 0 until MyConstants.labelList.size) {
                    changeLabelFromRotate(MyConstants.labelList[i], i)
                }
                for (i in 0 until MyConstants.addLocationList.size) {
                    changeAddLocationFromRotate(MyConstants.addLocationList[i], i)
                }
            } else if (requestCode == PICK_IMAGE_CAMERA) {
                // The camera result has no data of its own. The path comes from selectedUri, which
                // was set before the camera was launched.
                filePathFirst = getPath(selectedUri)
                doCropDP(filePathFirst)
            } else if (requestCode == PICK_IMAGE_GALLERY) {
                val selectedImage = data!!.data
                // The file path is read from the DATA column of the picked item's media row.
                val filePathColumn = arrayOf(MediaStore.Files.FileColumns.DATA)
                val cursor: Cursor?
                cursor = contentResolver.query(selectedImage!!, filePathColumn, null, null, null)
                cursor!!.moveToFirst()
                val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                filePathFirst = cursor.getString(columnIndex)
                cursor.close()
                doCropDP(filePathFirst)
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // handle result of CropImageActivity
                val result = CropImage.getActivityResult(data)!!

                // handle result of CropImageActivity
                if (result.isSuccessful) {
                    val selectedImage = result.uriContent
                    result.getUriFilePath(mContext!!.applicationContext)
                    // isEventPoint decides whether the cropped image belongs to the event point or
                    // to the event graphic.
                    if (isEventPoint) {
                        path = selectedImage.toString()
                        eventImageUri = result.uriContent
                        createEventPointBitmap()
                    } else {
                        eventGraphicImageUri = result.uriContent
                        // The graphic marker is removed and added again at the model's position so
                        // the new image is shown. eventGraphicModel must already be set at this
                        // point.
                        if (eventGraphicMarker != null) {
                            eventGraphicMarker!!.remove()
                            addEventGraphic(eventGraphicModel!!.overlayLatLng)
                        }
                    }
                } else {
                    // there was an error.
                    val error = result.error
                }
            }
        }
    }

    override fun onBackPressed() {
        destinationMarker?.let {
            // Once a destination is placed, back shows a confirmation dialog and stays on this
            // screen, unless fromFooter is set. fromFooter is cleared after one use.
            if (!MyConstants.fromFooter) {
                showBackDialog()
                return
            }
            MyConstants.fromFooter = false
        }
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
    }

    /**
     * Every camera move saves zoom, bearing, tilt and target to preferences. Zoom, bearing and
     * tilt are truncated to Int, so a zoom of 15.7 is stored and used as 15.
     */
    override fun onCameraMove() {
        val cameraPosition = mMap!!.cameraPosition
        val zoomLevel = cameraPosition.zoom.toInt()
        MySharedPref.setInt(this@CreateEventActivity, "map_zoom_level", zoomLevel)
        val target = cameraPosition.target
        val bearing = cameraPosition.bearing.toInt()
        val tilt = cameraPosition.tilt.toInt()
        MySharedPref.setInt(this@CreateEventActivity, "map_bearing", bearing)
        MySharedPref.setString(this@CreateEventActivity, "target_latitude", target.latitude.toString())
        MySharedPref.setString(this@CreateEventActivity, "target_longitude", target.longitude.toString())
        MySharedPref.setInt(this@CreateEventActivity, "map_tilt", tilt)
        // Pins are refreshed for the truncated zoom level.
        mapDataPins(zoomLevel)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnBack -> {
                onBackPressed()
            }
            R.id.ivRotate -> {
                navigateToRotateActivity()
            }
            R.id.ivMapType -> {

                dialogMapType()
            }
            // The sharing screen receives these lists and markers through MyConstants. Each
            // assignment passes a reference to the list, so the lists are not copied.
            R.id.ivShare -> {
                MyConstants.fieldPolygonMarkerList = fieldPolygonMarkerList
                MyConstants.areaMarkerList = areaMarkerList
                MyConstants.circleMarkerList = circleMarkerList
                MyConstants.lineMarkerList = lineMarkerList
                MyConstants.labelMarkerList = labelMarkerList
                MyConstants.overlayMarkerList = overlayMarkerList
                MyConstants.boxMarkerList = boxMarkerList
                MyConstants.addLocationMarkerList = addLocationMarkerList
                MyConstants.destinationMarker = destinationMarker
                MyConstants.eventPointMarker = eventPointMarker
                MyConstants.mainParkingPointMarker = mainParkingPointMarker
                val intent = Intent(this, EventShareActivity::class.java)
                intent.putExtra("isUpdate", isUpdate)
                // The pin switch is passed as the string "ON" or "OFF".
                intent.putExtra("pinStatus", if (switchPin!!.isChecked) "ON" else "OFF")
                if (isUpdate) {
                    // Event details are sent only in update mode.
                    intent.putExtra("EventDetail", eventDetailModel)
                }
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }
            R.id.ivHome -> {
                ivHome!!.startAnimation(animAlpha)
                mMap!!.animateCamera(
                    CameraUpdateFactory.newLatLng(
                        LatLng(
                            destinationMarker!!.position.latitude,
                            destinationMarker!!.position.longitude
                        )
                    )
                )
            }
            // Unit conversion is offered only while creating an event, and only in area or line
            // mode.
            R.id.tvLatLong, R.id.ivArrow -> {
                if (!isUpdate) {
                    if (isArea || isLine) showUnitConversionDialog()
                }
            }
            R.id.ivSave -> {
                // Saving requires a destination point. In update mode the save-as dialog is shown;
                // otherwise the event detail screen opens.
                if (destinationMarker == null) {
                    Utils.dialogMessage(
                        this@CreateEventActivity,
                        resources.getString(R.string.please_add_destination_point)
                    )
                } else {
                    (if (isUpdate) showSaveAsDialog()
                    else navigateToEventDetailActivity())
                }
            }
            R.id.footer -> {
                // The footer does something only in update mode.
                if (isUpdate) {
                    navigateToEventDetailActivityUpdateMode()
                }
            }
            R.id.ivAdd -> {
                showAddComponentDialog(ivAdd)
            }
            R.id.ivAddFooter -> {
                showAddComponentDialog(ivAddFooter)
            }
            R.id.ivSearch -> {
                llSearch!!.visibility = if (llSearch!!.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }

}
