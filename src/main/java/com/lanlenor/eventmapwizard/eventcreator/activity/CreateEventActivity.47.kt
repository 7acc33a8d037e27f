package com.lanlenor.eventmapwizard.eventcreator.activity

import android.content.Intent
import android.location.Location
import android.view.View
import androidx.appcompat.app.AppCompatActivity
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
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.others.MyPermissions
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.utilities.MyConstant
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.michael.easydialog.EasyDialog

/**
 * Single screen that acts as the map, location, list-adapter and task listener for building an
 * event. Map taps are routed by whichever tool flag is currently set.
 */
class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    private var sportModel: SportModel? = null
    /**
     * Assigned only when the field numbers tool is picked. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentFieldNumberShape: String
    /**
     * Assigned only when the symbols tool is picked. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentSymbolShape: String
    private var eventDetailModel: EventDetailModel? = null

    companion object {
        /**
         * Request code for FieldSizeActivity, used to recognise its result.
         */
        private val FIELD_SIZE_ACTIVITY_CODE = 0
    }

    private var mGoogleApiClient: GoogleApiClient? = null
    internal var mMap: GoogleMap? = null

    private var isAddLocation: Boolean = false
    private var isArea: Boolean = false
    private var isBackgroundArea: Boolean = false
    private var isDestination: Boolean = false
    private var isMainParking: Boolean = false
    private var isUpdate: Boolean = false
    private var isBox: Boolean = false
    private var isField: Boolean = false
    private var isFieldNumbers: Boolean = false
    private var isSymbols: Boolean = false
    private var isLine: Boolean = false
    private var isDashLine: Boolean = false
    private var isEventPoint: Boolean = false
    private var isLabel: Boolean = false
    private var isOverlay: Boolean = false
    private var isEventGraphic: Boolean = false
    private var isCircle: Boolean = false

    private var addLocationMarker: Marker? = null

    private var easyDialog: EasyDialog? = null

    private var addLocationModel: AddLocationModel? = null
    private var destinationMarker: Marker? = null
    private var isNewArea = false
    private var isNewLine = false
    private var isNewCircle = false
    private var isLabelEdit = false
    private var labelEditIndex = 0
    private var isOverlayEdit = false
    private var overlayEditIndex = 0
    internal var areaModel: AreaModel? = null
    internal var lineModel: LineModel? = null
    internal var boxModel: BoxModel? = null
    internal var labelModel: LabelModel? = null
    private var circleModel: CircleModel? = null
    internal var overlayModel: OverlayModel? = null
    private var eventGraphicModel: OverlayModel? = null
    private var isBoxReturn: Boolean = false

    private var fieldNumberIndex = 0
    private var symbolIndex = 0

    override fun onItemClick(view: View, position: Int, name: String) {
        // The tool picker dialog must already exist here, since a null easyDialog throws before
        // any tool is chosen.
        easyDialog!!.dismiss()

        if (name == getString(R.string.event_point)) {
            // Each tool branch passes exactly one true among the nineteen arguments, at a position
            // unique to that tool. The order must match setComponentFlags' parameters, or taps go
            // to the wrong tool.
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, false, false, true, false, false, false, false, false, false)
            createEventPointBitmap()
        } else if (name == getString(R.string.main_parking)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, false, false, false, true, false, false, false, false, false)
        } else if (name == getString(R.string.field)) {
            setComponentFlags(false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false)
            val fieldSizeIntent = Intent(this, FieldSizeActivity::class.java)
            fieldSizeIntent.putExtra("isUpdate", isUpdate)
            fieldSizeIntent.putExtra("isBox", isBox)
            fieldSizeIntent.putExtra("SportModel", sportModel)
            // eventDetailModel must be set before the field tool is used, because the !! throws on
            // null.
            println("aaaaaaa ????" + eventDetailModel!!.eventmethod)
            fieldSizeIntent.putExtra("eventType", eventDetailModel!!.eventmethod)
            fieldSizeIntent.putExtra("EventDetail", eventDetailModel)
            startActivityForResult(fieldSizeIntent, FIELD_SIZE_ACTIVITY_CODE)
        } else if (name == getString(R.string.field_numbers)) {
            setComponentFlags(false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false)
            // Reset to -1 so no earlier pick carries into a new field numbers session. The overlay
            // model is replaced for the same reason.
            fieldNumberIndex = -1
            overlayModel = null
            overlayModel = OverlayModel()
            currentFieldNumberShape = "Rectangle"
            showFieldNumberList()
        } else if (name == getString(R.string.symbols)) {
            setComponentFlags(false, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false)
            symbolIndex = -1
            overlayModel = null
            overlayModel = OverlayModel()
            currentSymbolShape = "Rectangle"
            showSymbolsDialog()
        } else if (name == getString(R.string.area_tool)) {
            setComponentFlags(false, false, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false)
            areaModel = null
            isNewArea = true
            areaModel = AreaModel()
            areaModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            // A true preference skips the info dialog and goes straight to colour selection. Note
            // that the line tool below tests the same kind of key with the branches inverted.
            if (MySharedPref.getBoolean(this, "show_area_tool_info_dialog", false)) {
                showColorDialog(resources.getString(R.string.area_color), true, false)
            } else {
                showAreaToolInfoDialog()
            }
        } else if (name == getString(R.string.line_tool)) {
            setComponentFlags(false, false, false, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false)
            lineModel = null
            isNewLine = true
            lineModel = LineModel()
            lineModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            // The info dialog shows while the preference is false or absent; once it is true,
            // colour selection opens directly.
            if (!MySharedPref.getBoolean(this, "show_line_tool_info_dialog", false)) {
                showLineToolInfoDialog()
            } else {
                showColorDialog(resources.getString(R.string.line_width_and_color), false, true)
            }
        } else if (name == getString(R.string.dashed_line)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, false, false, false, false, true, false, false, false, false)
            lineModel = null
            isNewLine = true
            lineModel = LineModel()
            lineModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            if (!MySharedPref.getBoolean(this, "show_line_tool_info_dialog", false)) {
                showLineToolInfoDialog()
            } else {
                showColorDialog(resources.getString(R.string.line_width_and_color), false, true)
            }
        } else if (name == getString(R.string.circle_tool)) {
            setComponentFlags(false, false, false, false, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false)
            circleModel = null
            isNewCircle = true
            circleModel = CircleModel()
            circleModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            // The circle tool reads the area tool's preference key, so the area and circle info
            // dialogs share one setting.
            if (!MySharedPref.getBoolean(this, "show_area_tool_info_dialog", false)) {
                showCircleToolInfoDialog()
            } else {
                showColorDialog(resources.getString(R.string.circle_color), true, false)
            }
        } else if (name == getString(R.string.background_area)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, true, false, false, false)
            areaModel = null
            isNewArea = true
            areaModel = AreaModel()

            println("area color is :::" + MySharedPref.getInt(this, "selected_color", R.color.default_area_color))
            areaModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            if (MySharedPref.getBoolean(this, "show_area_tool_info_dialog", false)) {
                showColorDialog(resources.getString(R.string.area_color), true, false)
            } else {
                showAreaToolInfoDialog()
            }
        } else if (name == getString(R.string.event_graphic)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, true, false, false)
            eventGraphicModel = null
            eventGraphicModel = OverlayModel()
            isOverlayEdit = false
            overlayEditIndex = -1
            // The image picker opens only when camera permissions are already granted. Otherwise
            // this branch only sets the flags and a fresh model.
            if (MyPermissions.checkCameraAllPermissions(this)) {
                onSelectImageClick()
            }
        } else if (name == getString(R.string.labels)) {
            setComponentFlags(false, false, false, false, false, false, false, true, false, false, false, false, false, false, false, false, false, false, false)
            labelModel = null
            labelModel = LabelModel()
            isLabelEdit = false
            // -1 with isLabelEdit false means the next label is new, not an edit of an existing
            // entry.
            labelEditIndex = -1
            if (!MySharedPref.getBoolean(this, "show_label_info_dialog", false)) {
                showLabelInfoDialog()
            }
        } else if (name == getString(R.string.overlays)) {
            setComponentFlags(false, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false, false, false, false)
            overlayModel = null
            overlayModel = OverlayModel()
            isOverlayEdit = false
            // -1 with isOverlayEdit false means the next overlay is new, not an edit of an
            // existing entry.
            overlayEditIndex = -1
            if (!MySharedPref.getBoolean(this, "show_overlay_info_dialog", false)) {
                showOverlayInfoDialog()
            }
        } else if (name == getString(R.string.box_or_rectangle)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false, false, false)
            boxModel = null
            boxModel = BoxModel()
            boxModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            if (!MySharedPref.getBoolean(this, "show_box_info_dialog", false)) {
                showBoxInfoDialog()
            } else {
                showColorDialog(resources.getString(R.string.box_color), true, false)
            }
        } else if (name == getString(R.string.freehand_draw)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false, false)
            lineModel = null
            isNewLine = true
            lineModel = LineModel()
            lineModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            if (!MySharedPref.getBoolean(this, "show_line_tool_info_dialog", false)) {
                showLineToolInfoDialog()
            } else {
                showColorDialog(resources.getString(R.string.line_width_and_color), false, true)
            }
            // Runs right after whichever dialog was shown, without waiting for it to close.
            addFreehandDraw()
        } else if (name == getString(R.string.live_draw)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, true, false)
            lineModel = null
            isNewLine = true
            lineModel = LineModel()
            // This reads the colour through the libs Utils.MySharedPref with
            // MyConstant.SELECTED_COLOR, while the other tools use ws MySharedPref with the
            // "selected_color" literal. Live draw also always opens the colour dialog, with no
            // info dialog.
            lineModel!!.color = com.lanlenor.libs.Utils.MySharedPref.getInt(this, MyConstant.SELECTED_COLOR, R.color.default_area_color)
            showColorDialog(resources.getString(R.string.line_width_and_color), false, true)
        } else if (name == getString(R.string.live_road_draw)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, true)
            areaModel = null
            isNewArea = true
            areaModel = AreaModel()

            println("area color is :::" + MySharedPref.getInt(this, "selected_color", R.color.default_area_color))
            areaModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            if (MySharedPref.getBoolean(this, "show_area_tool_info_dialog", false)) {
                showColorDialog(resources.getString(R.string.area_color), true, false)
            } else {
                showAreaToolInfoDialog()
            }
        } else if (name == getString(R.string.destination)) {
            setComponentFlags(true, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false)
        } else if (name == getString(R.string.add_loactions)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false)
            // Clearing both means the next map tap asks for a location name before any point is
            // added.
            addLocationMarker = null
            addLocationModel = null
            if (!MySharedPref.getBoolean(this, "show_add_location_info_dialog", false)) {
                showAddLocationInfoDialog()
            }
        } else if (name == getString(R.string.update)) {
            // Update and save do not call setComponentFlags, so the current tool stays active
            // afterwards.
            if (isUpdate) {
                navigateToEventDetailActivityUpdateMode()
            } else {
                navigateToEventDetailActivity()
            }
        } else if (name == getString(R.string.save)) {
            // A destination point is required before saving, and the method returns here without
            // one.
            if (destinationMarker == null) {
                Utils.dialogMessage(this, resources.getString(R.string.please_add_destination_point))
                return
            }
            if (isUpdate) {
                showSaveAsDialog()
            } else {
                navigateToEventDetailActivity()
            }
        }
    }

    /**
     * Flags are checked in a fixed order and the first match handles the tap. If more than one
     * flag were true, the earlier check would win, so reordering changes behaviour.
     */
    override fun onMapClick(latLng: LatLng) {

        if (isDestination) {
            addDestination(latLng)
            return
        }

        if (isField) {
            addField(latLng)
            return
        }

        if (isFieldNumbers) {
            addFieldNumbers(latLng)
            return
        }

        if (isSymbols) {
            addSymbols(latLng)
            return
        }

        // Area and background area share one handler; the mode is told apart only by the flags.
        if (isArea || isBackgroundArea) {
            addArea(latLng)
            return
        }

        if(isEventGraphic) {
            addEventGraphic(latLng)
            return
        }

        // lineType is set after addLine returns, so anything addLine reads from lineModel.lineType
        // still holds the value from the previous tap. lineModel must be set by the tool choice,
        // or !! throws.
        if (isLine) {
            addLine(latLng)
            lineModel!!.lineType = 0
            return
        }

        // The dashed tool shares addLine and differs from the plain line only in lineType 1
        // instead of 0.
        if (isDashLine) {
            addLine(latLng)
            lineModel!!.lineType = 1
            return
        }

        if (isCircle) {
            addCircle(latLng)
            return
        }

        if (isLabel) {
            addLabel(latLng)
            return
        }

        if (isOverlay) {
            addOverlay(latLng)
            return
        }

        if (isBox) {
            // isBoxReturn picks between placing the box field and placing a new box.
            if (isBoxReturn) {
                addBoxField(latLng)
            } else {
                addBox(latLng)
            }
            return
        }

        if (isMainParking) {
            addMainParkingPoint(latLng)
            return
        }

        if (isAddLocation) {
            // The first tap in add-location mode only asks for a name. Later taps, once
            // addLocationModel exists, add points.
            if (addLocationModel == null) {
                showAddLocationNameDialog(latLng)
            } else {
                addLocation(latLng)
            }
            return
        }

        if (isEventPoint) {
            addEventPoint(latLng)
            return
        }

        // Reached only when no tool flag is set.
        Utils.dialogMessage(this, resources.getString(R.string.please_select_field))
    }


    override fun onLocationChanged(location: Location) {
        val latValue = location.latitude
        val lonValue = location.longitude
        val googleApiClient = mGoogleApiClient
        if (googleApiClient != null) {
            // Updates are removed on the first fix, so the camera follows at most one location per
            // request.
            LocationServices.FusedLocationApi.removeLocationUpdates(
                googleApiClient, this
            )
        }
        try {
            // When editing an existing event, the camera is left where it is rather than moved to
            // the device location.
            if (!isUpdate)
                mMap!!.animateCamera(
                    CameraUpdateFactory.newLatLng(LatLng(latValue, lonValue))
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
