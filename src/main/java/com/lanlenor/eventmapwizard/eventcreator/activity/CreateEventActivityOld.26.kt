package com.lanlenor.eventmapwizard.eventcreator.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.activity.WebViewAddsActivity
import com.lanlenor.eventmapwizard.bean.InfoWindowData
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
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.michael.easydialog.EasyDialog

class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {


    private var context: Activity? = null

    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Set from the map-ready callback, so it must not be used by anything that can run before the
     * map is ready.
     */
    private lateinit var mMap: GoogleMap

    private lateinit var easyDialog: EasyDialog
    private lateinit var dialogFieldNumber: Dialog
    private lateinit var eventDetailModel: EventDetailModel
    private var isUpdate: Boolean = false

    private lateinit var ivAdd: ImageView
    private lateinit var ivHome: ImageView
    private lateinit var llSearch: LinearLayout
    private lateinit var ivAddFooter: ImageView
    private lateinit var switchPin: SwitchCompat

    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList = ArrayList<AreaModel>()
    private val circleMarkerList = ArrayList<CircleModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    private val labelMarkerList = ArrayList<LabelModel>()
    private val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    private val addLocationMarkerList = ArrayList<AddLocationModel>()

    private var isArea: Boolean = false
    private var isLine: Boolean = false
    private var isBox: Boolean = false
    /**
     * True means the next map taps start a new shape rather than extending the current one. Each
     * tool resets it to true when it is chosen again.
     */
    private var isNewArea: Boolean = true
    private var isNewLine: Boolean = true
    private var isNewCircle: Boolean = true
    private var isLabelBg: Boolean = false
    private var isOverlayBg: Boolean = false
    private var isLabelEdit: Boolean = false
    private var isOverlayEdit: Boolean = false

    private var addLocationMarker: Marker? = null
    private var eventPointMarker: Marker? = null

    private val colorsList = ArrayList<Int>()

    private var destinationMarker: Marker? = null

    private var sportModel: SportModel? = null

    private var mainParkingPointMarker: Marker? = null

    private lateinit var animAlpha: Animation

    /**
     * Saves the full camera state on every move, so these preference keys always hold the latest
     * view.
     */
    override fun onCameraMove() {
        val cameraPosition = mMap.cameraPosition
        // Zoom and bearing are truncated to whole numbers, so a zoom of 15.7 is stored and passed
        // on as 15.
        val zoomLevel = cameraPosition.zoom.toInt()
        MySharedPref.setInt(this, "map_zoom_level", zoomLevel)

        val target = cameraPosition.target

        val bearing = cameraPosition.bearing.toInt()
        val tilt = cameraPosition.tilt.toInt()

        MySharedPref.setInt(this, "map_bearing", bearing)

        // Latitude and longitude are stored as strings so the full Double precision is kept, which
        // an Int preference would not allow.
        MySharedPref.setString(this, "target_latitude", target.latitude.toString())
        MySharedPref.setString(this, "target_longitude", target.longitude.toString())

        MySharedPref.setInt(this, "map_tilt", tilt)

        mapDataPins(zoomLevel)

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivAdd -> {
                showAddComponentDialog(ivAdd)
            }
            R.id.ivAddFooter -> {
                showAddComponentDialog(ivAddFooter)
            }
            R.id.ivSearch -> {
                llSearch.setVisibility(if (llSearch.getVisibility() == View.VISIBLE) View.GONE else View.VISIBLE)
            }
            R.id.ivSave -> {
                // Same guard as tool 15 in onItemClick: there is no save without a destination
                // point.
                if (destinationMarker == null) Utils.dialogMessage(
                    this,
                    resources.getString(R.string.please_add_destination_point)
                ) else if (isUpdate) {
                    showSaveAsDialog();
                } else navigateToEventDetailActivity()

            }
            R.id.ivShare -> {
                // The markers and lists go to the share screen through MyConstants rather than the
                // intent, since Marker objects cannot be put in an Intent.
                MyConstants.fieldPolygonMarkerList = this.fieldPolygonMarkerList
                MyConstants.areaMarkerList = this.areaMarkerList
                MyConstants.circleMarkerList = this.circleMarkerList
                MyConstants.lineMarkerList = this.lineMarkerList
                MyConstants.labelMarkerList = this.labelMarkerList
                MyConstants.overlayMarkerList = this.overlayMarkerList
                MyConstants.boxMarkerList = this.boxMarkerList
                MyConstants.addLocationMarkerList = this.addLocationMarkerList
                MyConstants.destinationMarker = this.destinationMarker
                MyConstants.eventPointMarker = this.eventPointMarker
                MyConstants.mainParkingPointMarker = this.mainParkingPointMarker

                val shareIntent = Intent(this, EventShareActivity::class.java)
                shareIntent.putExtra("isUpdate", isUpdate)
                // The pin switch is passed as the text "ON" or "OFF", not as a boolean extra.
                shareIntent.putExtra("pinStatus", if (switchPin.isChecked) "ON" else "OFF")
                // The event details are only sent when an existing event is being updated.
                if (isUpdate) {

                    shareIntent.putExtra("EventDetail", eventDetailModel)
                }
                startActivity(shareIntent)
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }
            R.id.ivMapType -> {
                dialogMapType()
            }

            R.id.ivRotate -> {
                navigateToRotateActivity()
            }

            R.id.ivHome -> {
                ivHome.startAnimation(animAlpha)
                mMap.animateCamera(
                    CameraUpdateFactory.newLatLng(
                        LatLng(
                            destinationMarker!!.position.latitude,
                            destinationMarker!!.position.longitude
                        )
                    )
                )
            }

            R.id.tvLatLong, R.id.ivArrow -> {
                // Unit conversion opens only when creating an event with the area or line tool
                // active. The update mode ignores the tap.
                if (!isUpdate) if (isArea || isLine) showUnitConversionDialog()
            }

            // The footer only reacts in update mode, where it opens the detail screen for the
            // event being edited.
            R.id.footer -> if (isUpdate) navigateToEventDetailActivityUpdateMode()
            R.id.ivBack -> onBackPressed()
        }
    }

    /**
     * The position is the index of the tool chosen in the add-component list. Each tool branch
     * sets exactly one of the 14 flags, while positions 14 and 15 leave the flags unchanged.
     */
    override fun onItemClick(view: View, position: Int, remark: String) {
        easyDialog.dismiss()
        when (position) {
            0 -> {
                setComponentFlags(
                    false, false, false, false, false, false, false, false, false,
                    false, false, false, true, false
                )
                createEventPointBitmap()
            }
            1 -> setComponentFlags(
                false, false, false, false, false, false, false,
                false, false, false, false, false, false, true
            )
            2 -> {
                setComponentFlags(
                    false, true, false, false, false,
                    false, false, false, false, false, false, false, false, false
                )
                val fieldSize = Intent(this, FieldSizeActivity::class.java)
                fieldSize.putExtra("isUpdate", isUpdate)
                fieldSize.putExtra("isBox", isBox)
                fieldSize.putExtra("SportModel", sportModel)
                fieldSize.putExtra("eventType", eventDetailModel.eventmethod)
                fieldSize.putExtra("EventDetail", eventDetailModel)
                startActivityForResult(fieldSize, 101)
            }
            3 -> {
                setComponentFlags(
                    false, false, true, false,
                    false, false, false, false, false, false, false, false, false, false
                )
                // An index of -1 means that nothing has been picked from the list yet, so the new
                // field number starts with no selection.
                fieldNumberIndex = -1
                overlayModel = null
                overlayModel = OverlayModel()
                currentFieldNumberShape = "Rectangle"
                showFieldNumberList()
            }
            4 -> {
                setComponentFlags(
                    false, false, false, true, false, false,
                    false, false, false, false, false, false, false, false
                )
                symbolIndex = -1
                overlayModel = null
                overlayModel = OverlayModel()
                currentSymbolShape = "Rectangle"
                showSymbolsDialog()
            }
            5 -> {
                setComponentFlags(
                    false, false, false, false,
                    true, false, false, false, false, false, false, false, false, false
                )
                // A fresh AreaModel is made for each use of the tool, and it starts with the
                // colour last saved under "selected_color". The info dialog shows while its
                // "show_..." preference is still false, which is the default, and the colour
                // dialog shows after that.
                areaModel = null
                isNewArea = true
                areaModel = AreaModel()
                areaModel!!.setColor(
                    MySharedPref.getInt(
                        this,
                        "selected_color",
                        R.color.default_area_color
                    )
                )
                if (!MySharedPref.getBoolean(this, "show_area_tool_info_dialog", false))
                    showAreaToolInfoDialog()
                else showColorDialog(
                    resources.getString(R.string.area_color),
                    true,
                    false
                )
            }
            6 -> {
                setComponentFlags(
                    false, false, false, false,
                    false, true, false, false, false, false, false, false, false, false
                )

                lineModel = null
                isNewLine = true
                lineModel = LineModel()
                lineModel!!.setColor(
                    MySharedPref.getInt(
                        this,
                        "selected_color",
                        R.color.default_area_color
                    )
                )
                if (!MySharedPref.getBoolean(this, "show_line_tool_info_dialog", false))
                    showLineToolInfoDialog()
                else showColorDialog(
                    resources.getString(R.string.line_width_and_color),
                    false,
                    true
                )
            }
            7 -> {
                setComponentFlags(
                    false, false, false, false,
                    false, false, true, false, false, false, false, false, false, false
                )
                circleModel = null
                isNewCircle = true
                circleModel = CircleModel()
                circleModel!!.setColor(
                    MySharedPref.getInt(
                        this,
                        "selected_color",
                        R.color.default_area_color
                    )
                )
                if (!MySharedPref.getBoolean(this, "show_area_tool_info_dialog", false))
                    showCircleToolInfoDialog()
                else showColorDialog(
                    resources.getString(R.string.circle_color),
                    true,
                    false
                )
            }

            8 -> {
                setComponentFlags(
                    false, false, false, false,
                    false, false, false, true, false, false, false, false, false, false
                )
                labelModel = null
                labelModel = LabelModel()
                // Clearing the edit flag and setting the index to -1 sends the next colour pick to
                // the new labelModel rather than to an entry in labelMarkerList.
                isLabelEdit = false
                labelEditIndex = -1
                if (!MySharedPref.getBoolean(this, "show_label_info_dialog", false))
                    showLabelInfoDialog()
            }

            9 -> {
                setComponentFlags(
                    false, false, false, false,
                    false, false, false, false, true, false, false, false, false, false
                )
                overlayModel = null
                overlayModel = OverlayModel()
                isOverlayEdit = false
                // Same as for labels: with isOverlayEdit false and the index at -1, colour picks
                // go to the new overlayModel.
                overlayEditIndex = -1
                if (!MySharedPref.getBoolean(this, "show_overlay_info_dialog", false))
                    showOverlayInfoDialog()
            }

            10 -> {
                setComponentFlags(
                    false, false, false, false,
                    false, false, false, false, false, true, false, false, false, false
                )
                boxModel = null
                boxModel = BoxModel()
                boxModel!!.setColor(
                    MySharedPref.getInt(
                        this,
                        "selected_color",
                        R.color.default_area_color
                    )
                )
                if (!MySharedPref.getBoolean(this, "show_box_info_dialog", false)) showBoxInfoDialog() else showColorDialog(
                    resources.getString(R.string.box_color),
                    true,
                    false
                )
            }

            11 -> {
                setComponentFlags(
                    false, false, false, false,
                    false, false, false, false, false, false, true, false, false, false
                )

                lineModel = null
                isNewLine = true
                lineModel = LineModel()
                lineModel!!.setColor(
                    MySharedPref.getInt(
                        this,
                        "selected_color",
                        R.color.default_area_color
                    )
                )
                if (!MySharedPref.getBoolean(this, "show_line_tool_info_dialog", false))
                    showLineToolInfoDialog()
                else showColorDialog(
                    resources.getString(R.string.line_width_and_color),
                    false,
                    true
                )
                // The same as tool 6 (new line, saved colour, info or colour dialog), with
                // freehand drawing started as well.
                addFreehandDraw()
            }

            12 -> {
                setComponentFlags(
                    true, false, false, false, false, false, false, false,
                    false, false, false, false, false, false
                )
            }

            13 -> {
                setComponentFlags(
                    false, false, false, false,
                    false, false, false, false, false, false, false, true, false, false
                )
                // Clearing both lets the next placement create a new add-location entry instead of
                // moving the previous one.
                addLocationMarker = null
                addLocationModel = null
                if (!MySharedPref.getBoolean(this, "show_add_location_info_dialog", false)) showAddLocationInfoDialog()
            }


            14 -> if (isUpdate) navigateToEventDetailActivityUpdateMode()
            else navigateToEventDetailActivity()

            // Saving requires a destination marker. In update mode the user is asked how to save,
            // and otherwise the event-detail screen opens.
            15 -> if (destinationMarker == null) Utils.dialogMessage(
                this,
                resources.getString(R.string.please_add_destination_point)
            ) else if (isUpdate) {
                showSaveAsDialog();
            } else navigateToEventDetailActivity()
        }
    }

    override fun onFieldNumberClick(view: View, position: Int) {
        dialogFieldNumber.dismiss()

        showSelectLocationForFieldNumberDialog(position)
    }

    /**
     * The picked colour goes to every model that is currently non-null, not only the one for the
     * active tool. colorsList must be in the same order as the colours the adapter shows.
     */
    override fun onColorClick(view: View, position: Int) {
        areaModel?.color = colorsList[position]
        circleModel?.color = colorsList[position]
        lineModel?.color = colorsList[position]
        boxModel?.color = colorsList[position]
        if (isLabelEdit) {
            // When editing, -1 means no label is selected, so the pick is ignored rather than
            // indexing the list.
            if (labelEditIndex != -1) {
                if (!isLabelBg) {
                    labelMarkerList[labelEditIndex].setLabelTextColor(colorsList[position])
                } else {
                    labelMarkerList[labelEditIndex]!!.setLabelBgColor(colorsList[position])
                }
            }
        } else {
            // labelModel is the new label being created
            labelModel?.let {
                // isLabelBg decides whether the colour applies to the text or to the background.
                if (!isLabelBg) it.labelTextColor = colorsList[position] else it.labelBgColor =
                    colorsList[position]
            }
        }
        if (isOverlayEdit) {
            if (overlayEditIndex != -1) {
                if (!isOverlayBg) {
                    overlayMarkerList[overlayEditIndex].setOverlayTextColor(colorsList[position])
                } else {
                    overlayMarkerList[overlayEditIndex].setOverlayBgColor(colorsList[position])
                }
            }
        } else {
            // overlayModel is the new overlay being created
            overlayModel?.let { it1 ->
                if (!isOverlayBg) it1.overlayTextColor = colorsList[position] else
                    it1.overlayBgColor = colorsList[position]
            }
        }
    }

    /**
     * Matches are found by comparing against the stored GroundOverlay objects. The loop does not
     * stop at the first hit, so every matching index opens its own dialog.
     */
    override fun onGroundOverlayClick(overlay: GroundOverlay) {
        for (i in overlayMarkerList.indices) {
            if (overlay.equals(overlayMarkerList[i].groundOverlay)) showOverlayClickDialog(i)
        }
    }

    /**
     * Every marker whose info window can be clicked must carry an InfoWindowData tag. A missing or
     * different tag makes this cast throw.
     */
    override fun onInfoWindowClick(marker: Marker) {
        val infoWindowData = marker.tag as InfoWindowData
        val bundle = Bundle()
        bundle.putString("WEBSITEEVENTID", eventDetailModel.eventid)
        bundle.putString("WEBSITEURL", infoWindowData.getUrl())
        bundle.putString("WEBSITELAT", infoWindowData.getLat())
        bundle.putString("WEBSITELNG", infoWindowData.getLng())
        val intent = Intent(this, WebViewAddsActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    override fun onConnectionFailed(result: ConnectionResult) {}

    @SuppressLint("RestrictedApi")
    override fun onConnected(bundle: Bundle?) {
        val mLocationRequest = LocationRequest()
        mLocationRequest.interval = 1000
        mLocationRequest.fastestInterval = 1000
        mLocationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient,
                mLocationRequest, this
            )
        }
    }

    override fun onConnectionSuspended(cause: Int) {

    }

    /**
     * Acts as a one-shot fix. Updates are removed on the first location, so the camera is moved at
     * most once per connection and never follows the user afterwards.
     */
    override fun onLocationChanged(location: Location) {
        val latitude = location.latitude
        val longitude = location.longitude

        mGoogleApiClient?.let {
            LocationServices.FusedLocationApi.removeLocationUpdates(it, this)
        }
        try {
            // In update mode the camera is left where the existing event placed it, and the device
            // position is ignored.
            if (!isUpdate) {
                mMap.animateCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, longitude)))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_event)

        // This block relaxes the thread policy for the whole activity, so every later step of
        // onCreate and every callback runs under it.
        if (Build.VERSION.SDK_INT > 8) {
            val policy = StrictMode.ThreadPolicy.Builder()
                .permitAll().build()
            StrictMode.setThreadPolicy(policy)
        }
        context = this
        // Views are bound before the bundle is read and before events are attached, because
        // bindWidgetEvents and the lateinit view fields need the references set first.
        bindWidgetReference()
        getBundleData()



        bindWidgetEvents()
        initData()
        // The map starts loading last, so the lists, flags and colours set up by initData are
        // ready by the time map callbacks begin to fire.
        initializeMap()

        // Runtime location permission only exists from API 23. Below that, the manifest grant is
        // enough and no prompt is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission()
        }


    }


    private var areaModel: AreaModel? = null

    /**
     * -1 means no existing label or overlay is being edited, and the colour and edit paths check
     * for it before indexing.
     */
    private var labelEditIndex = -1
    private var overlayEditIndex = -1
    private var fieldNumberIndex = -1

    private var symbolIndex = -1

    private var lineModel: LineModel? = null

    private var labelModel: LabelModel? = null
    private var addLocationModel: AddLocationModel? = null
    private var overlayModel: OverlayModel? = null

    private var boxModel: BoxModel? = null

    private var circleModel: CircleModel? = null

    /**
     * Reset to "Rectangle" each time the field-number or symbol tool is chosen, so a shape picked
     * earlier does not carry over.
     */
    private var currentFieldNumberShape = "Rectangle"

    private var currentSymbolShape = "Rectangle"

}
