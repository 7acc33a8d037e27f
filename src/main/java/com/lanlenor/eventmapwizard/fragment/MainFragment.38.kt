package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.database.PrefManager
import com.lanlenor.eventmapwizard.eventcreator.activity.FieldSizeActivity
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.others.MyPermissions
import com.lanlenor.eventmapwizard.utilities.MyConstant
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
import com.michael.easydialog.EasyDialog
import java.util.ArrayList

// This file is an excerpt of the class MainFragment. This part handles the clicks on the
// map tool menu items and the updates of the current location.
// Members used here that are declared in other parts:
//   fun addFreehandDraw()
//   fun navigateToEventDetailActivity()
//   fun navigateToEventDetailActivityUpdateMode()
//   fun showAddLocationInfoDialog()
//   fun showAreaToolInfoDialog()
//   fun showBoxInfoDialog()
//   fun showCircleToolInfoDialog()
//   fun showColorDialog(text: String, isAlpha: Boolean, isLineWidth: Boolean)
//   fun showFieldNumberList()
//   fun showLabelInfoDialog()
//   fun showLineToolInfoDialog()
//   fun showOverlayInfoDialog()
//   fun showSymbolsDialog()
//   fun createEventPointBitmap()
//   fun onSelectImageClick()
//   fun selectEventTypeDialog()
//   fun setComponentFlags(isMapCenter: Boolean, ..., isLiveRoadDraw: Boolean)
class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    View.OnClickListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener,
    FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface,
    EventLocationAdapter.OnItemClickListener,
    CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>,
    ServiceCallbacks {
    /**
     * Passed to FieldSizeActivity with the other extras whenever the fields tool is opened.
     */
    private var sportList = ArrayList<SportModel>()

    private var addLocationMarker: Marker? = null
    private var fieldNumberModel: OverlayModel? = null
    private var eventGraphicModel: OverlayModel? = null

    private var destinationMarker: Marker? = null
    private var easyDialog: EasyDialog? = null
    /**
     * Starts false, so onLocationChanged moves the camera only after something sets this to true,
     * and then only once.
     */
    private var isFirstTime: Boolean = false
    /**
     * Stays 0.0 until the first location fix arrives in onLocationChanged.
     */
    private var currentLatitude = 0.0
    private var currentLongitude = 0.0
    var mContext: Activity? = null
    var mMap: GoogleMap? = null

    /**
     * An index of -1 means a new item is being created rather than an existing one edited.
     */
    private var overlayEditIndex = -1
    var fieldNumberIndex = -1
    private var symbolIndex = -1
    var overlayModel: OverlayModel? = null
    var labelModel: LabelModel? = null
    var circleModel: CircleModel? = null

    var lineModel: LineModel? = null
    var boxModel: BoxModel? = null

    var areaModel: AreaModel? = null

    var addLocationModel: AddLocationModel? = null
    private var isNewArea = true
    private var isNewLine = true
    private var isUpdate = false
    private var isBox = false
    private var isLabelEdit = false
    private var labelEditIndex = -1
    private var isOverlayEdit = false


    /**
     * Reset to "Rectangle" every time the field numbers tool is picked, so a shape chosen earlier
     * does not carry over.
     */
    private var currentFieldNumberShape = "Rectangle"

    /**
     * Reset to "Rectangle" every time the symbols tool is picked.
     */
    private var currentSymbolShape = "Rectangle"
    private var preference: PrefManager? = null
    private var sportModel: SportModel? = null
    private var eventType: String = ""

    /**
     * Handles a pick from the map tool menu. Each tool branch first calls setComponentFlags with
     * only its own flag true, so only one tool is active at a time. It then builds a fresh model
     * for that tool and opens its first dialog.
     */
    override fun onItemClick(view: View, position: Int, name: String) {
        // The menu is closed before any branch runs. easyDialog must already be set when an item
        // is picked, or the !! throws.
        easyDialog!!.dismiss()
        // Items are matched by their display text against string resources, so the adapter has to
        // pass the same resource strings. The branches are tested in order and the first match
        // wins.
        if (name == getString(R.string.event_type)) {
            selectEventTypeDialog()

        } else if (name == getString(R.string.map_center)) {
            // Map center turns every tool flag off, including isMapCenter's neighbours, and
            // creates no model.
            setComponentFlags(
                isMapCenter = true,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = false,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )
        } else if (name == getString(R.string.event_point)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = false,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = true,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )
            // Called after the flags are set, so the bitmap is built while the event point tool is
            // the active one.
            createEventPointBitmap()
        } else if (name == getString(R.string.main_parking)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = false,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = true,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )
        } else if (name == getString(R.string.fields)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = true,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = false,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )
            // The field size screen gets the current update/box state, the chosen sport, the event
            // type and the whole sport list. Its result comes back through betterActivityResult to
            // this fragment.
            val intent = Intent(mContext, FieldSizeActivity::class.java)
            intent.putExtra("isUpdate", isUpdate)
            intent.putExtra("isBox", isBox)
            intent.putExtra("SportModel", sportModel)
            intent.putExtra("eventType", eventType)
            intent.putExtra("sportList", sportList)
            betterActivityResult.launch(intent, this)

            // Must run right after the launch, because the transition applies to the activity just
            // started.
            requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        } else if (name == getString(R.string.field_numbers)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = true,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = false,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )
            // Clears any field number selected earlier, so the next placement creates a new one
            // instead of editing.
            fieldNumberIndex = -1
            fieldNumberModel = null
            overlayModel = null
            // overlayModel is shared by the field numbers, symbols and overlays tools, so each of
            // them replaces it with a new instance.
            overlayModel = OverlayModel()
            currentFieldNumberShape = "Rectangle"
            showFieldNumberList()
        } else if (name == getString(R.string.symbols)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = true,
                isAreaTool = false,
                isLineTool = false,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )
            // -1 marks a new symbol, not an edit of an existing one.
            symbolIndex = -1
            overlayModel = null
            overlayModel = OverlayModel()
            currentSymbolShape = "Rectangle"
            showSymbolsDialog()
        } else if (name == getString(R.string.area_tool)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = true,
                isLineTool = false,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )
            // Area tool: a fresh AreaModel, flagged as new, takes its colour from the
            // "selected_color" preference.
            this.areaModel = null
            isNewArea = true
            areaModel = AreaModel()
            println("area color is :::" + MySharedPref.getInt(mContext,
                "selected_color",
                R.color.default_area_color))
            areaModel!!.color = MySharedPref.getInt(mContext,
                "selected_color",
                R.color.default_area_color)
            // The info dialog is shown until the "show_area_tool_info_dialog" preference is true.
            // After that the tool goes straight to the colour dialog.
            if (!MySharedPref.getBoolean(mContext, "show_area_tool_info_dialog", false)) {
                showAreaToolInfoDialog()
            } else {
                var string = resources
                    .getString(R.string.area_color)
                // Areas get the alpha control and no line width control.
                showColorDialog(string, true, false)
            }
        } else if (name == getString(R.string.line_tool)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = true,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )
            // The line tool uses a fresh LineModel with the stored colour.
            lineModel = null
            isNewLine = true
            lineModel = LineModel()
            lineModel!!.color =
                MySharedPref.getInt(mContext,
                    "selected_color",
                    R.color.default_area_color)
            // The line tool has its own "seen" preference, separate from the area tool's.
            if (!MySharedPref.getBoolean(mContext, "show_line_tool_info_dialog", false)) {
                showLineToolInfoDialog()
            } else {
                var string = resources
                    .getString(R.string.line_width_and_color)
                // Lines get the line width control and no alpha control.
                showColorDialog(string, false, true)
            }
        } else if (name == getString(R.string.dashed_line)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = false,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = true,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )
            // The dashed line sets up exactly like the line tool: same LineModel, same info
            // preference, same dialog. Only the isDashedLine flag differs.
            lineModel = null
            isNewLine = true
            lineModel = LineModel()
            lineModel!!.color =
                MySharedPref.getInt(mContext,
                    "selected_color",
                    R.color.default_area_color)
            if (!MySharedPref.getBoolean(mContext, "show_line_tool_info_dialog", false)) {
                showLineToolInfoDialog()
            } else {
                var string = resources
                    .getString(R.string.line_width_and_color)
                showColorDialog(string, false, true)
            }
        } else if (name == getString(R.string.circle_tool)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = false,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = true,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )
            // The circle tool has no "new" flag. A fresh CircleModel is enough.
            circleModel = null
            circleModel = CircleModel()
            circleModel!!.color =
                MySharedPref.getInt(mContext,
                    "selected_color",
                    R.color.default_area_color)
            // The circle tool reads the same "show_area_tool_info_dialog" preference as the area
            // tool. Once that flag is set, both tools skip their info dialog.
            if (!MySharedPref.getBoolean(mContext, "show_area_tool_info_dialog", false)) {
                showCircleToolInfoDialog()
            } else {
                var string = resources
                    .getString(R.string.circle_color)
                showColorDialog(string, true, false)
            }
        } else if (name == getString(R.string.background_area)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = false,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = true,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )
            // The background area sets up like the area tool and differs only by the
            // isBackgroundArea flag.
            this.areaModel = null
            isNewArea = true
            areaModel = AreaModel()
            println("area color is :::" + MySharedPref.getInt(mContext,
                "selected_color",
                R.color.default_area_color))
            areaModel!!.color = MySharedPref.getInt(mContext,
                "selected_color",
                R.color.default_area_color)
            if (!MySharedPref.getBoolean(mContext, "show_area_tool_info_dialog", false)) {
                showAreaToolInfoDialog()
            } else {
                var string = resources
                    .getString(R.string.area_color)
                showColorDialog(string, true, false)
            }
        } else if (name == getString(R.string.event_graphic)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = false,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = true,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )

            // The event graphic has its own eventGraphicModel, separate from the shared
            // overlayModel. Edit state is cleared so the picked image is added as a new graphic.
            eventGraphicModel = null
            eventGraphicModel = OverlayModel()
            isOverlayEdit = false
            overlayEditIndex = -1
            // The image picker opens only if the camera permissions already pass. Otherwise this
            // branch does nothing more.
            if (MyPermissions.checkCameraAllPermissions(mContext)) {
                onSelectImageClick()
            }
        } else if (name == getString(R.string.labels)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = false,
                isLabels = true,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )

            // Labels open no colour dialog here. Only the first-time info dialog is shown, and
            // edit state is reset so the next label is new.
            labelModel = null
            labelModel = LabelModel()
            isLabelEdit = false
            labelEditIndex = -1
            if (!MySharedPref.getBoolean(mContext, "show_label_info_dialog", false)) {
                showLabelInfoDialog()
            }
        } else if (name == getString(R.string.overlays)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = false,
                isLabels = false,
                isOverlays = true,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )

            // Overlays share overlayModel with the field numbers and symbols tools. Edit state is
            // cleared so a new overlay is added.
            overlayModel = null
            overlayModel = OverlayModel()
            isOverlayEdit = false
            overlayEditIndex = -1
            if (!MySharedPref.getBoolean(mContext,
                    "show_overlay_info_dialog",
                    false)
            ) {
                showOverlayInfoDialog()
            }
        } else if (name == getString(R.string.box_or_rectangle)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = false,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = true,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )
            // The box tool has its own "seen" preference and uses the area-style colour dialog
            // (alpha, no width).
            boxModel = null
            boxModel = BoxModel()
            boxModel!!.color =
                MySharedPref.getInt(mContext,
                    "selected_color",
                    R.color.default_area_color)
            if (!MySharedPref.getBoolean(mContext, "show_box_info_dialog", false)) {
                showBoxInfoDialog()
            } else {
                var string = resources
                    .getString(R.string.box_color)
                showColorDialog(string, true, false)
            }
        } else if (name == getString(R.string.freehand_draw)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = false,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = true,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )
            // Freehand draw has no info dialog. The colour comes from
            // com.lanlenor.libs.Utils.MySharedPref under MyConstant.SELECTED_COLOR, not from the
            // MySharedPref used by the other tools.
            lineModel = null
            isNewLine = true
            lineModel = LineModel()
            lineModel!!.color =
                com.lanlenor.libs.Utils.MySharedPref.getInt(requireContext(),
                    MyConstant.SELECTED_COLOR,
                    R.color.default_area_color)
            var string = resources
                .getString(R.string.line_width_and_color)
            // The colour dialog does not block, so addFreehandDraw runs straight after it is
            // shown.
            showColorDialog(string, false, true)
            addFreehandDraw()
        } else if (name == getString(R.string.live_draw)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = false,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = true,
                isLiveRoadDraw = false
            )
            // Live draw sets up like freehand draw but does not call addFreehandDraw.
            lineModel = null
            isNewLine = true
            lineModel = LineModel()
            lineModel!!.color =
                com.lanlenor.libs.Utils.MySharedPref.getInt(requireContext(),
                    MyConstant.SELECTED_COLOR,
                    R.color.default_area_color)
            var string = resources
                .getString(R.string.line_width_and_color)
            showColorDialog(string, false, true)
        } else if (name == getString(R.string.live_road_draw)) {
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = false,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = false,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = true,
            )
            // Live road draw builds an AreaModel, not a LineModel, and shares the area tool's info
            // preference and colour dialog.
            this.areaModel = null
            isNewArea = true
            areaModel = AreaModel()
            println("area color is :::" + MySharedPref.getInt(mContext,
                "selected_color",
                R.color.default_area_color))
            areaModel!!.color = MySharedPref.getInt(mContext,
                "selected_color",
                R.color.default_area_color)
            if (!MySharedPref.getBoolean(mContext, "show_area_tool_info_dialog", false)) {
                showAreaToolInfoDialog()
            } else {
                var string = resources
                    .getString(R.string.area_color)
                showColorDialog(string, true, false)
            }
        } else if (name == getString(R.string.map_center)) {
            // This branch sets isAddLocation and clears any earlier add-location marker and model.
            setComponentFlags(
                isMapCenter = false,
                isCreateField = false,
                isFieldNumber = false,
                isSymbols = false,
                isAreaTool = false,
                isLineTool = false,
                isLabels = false,
                isOverlays = false,
                isBoxOrRectangle = false,
                isAddLocation = true,
                isEventPoint = false,
                isMainParking = false,
                isDashedLine = false,
                isCircleTool = false,
                isFreehandDraw = false,
                isBackgroundArea = false,
                isEventGraphic = false,
                isLiveDraw = false,
                isLiveRoadDraw = false
            )
            addLocationMarker = null
            addLocationModel = null
            if (!MySharedPref.getBoolean(mContext, "show_add_location_info_dialog", false)) {
                showAddLocationInfoDialog()
            }
        } else if (name == getString(R.string.event_details)) {
            // A non-empty eventId means an existing event is open, so details open in update mode.
            // The value is copied to a local first so the null check and the use see the same
            // value.
            val isEventUpdate = MyConstants.eventId
            if (isEventUpdate != null && !TextUtils.isEmpty(isEventUpdate)) {
                navigateToEventDetailActivityUpdateMode()
            } else {
                navigateToEventDetailActivity()
            }
        } else if (name == getString(R.string.save)) {
            // Saving goes ahead only when getEventDetailMapActivityType() returns 1. Any other
            // value shows the login dialog instead. preference must be set before this runs.
            if (preference!!.getEventDetailMapActivityType() != 1) {
                com.lanlenor.eventmapwizard.utilities.Utils.dialogLogIn(mContext)
            } else {
                // A destination marker is required before saving. Without one, a message is shown
                // and nothing else changes.
                if (destinationMarker == null) {
                    Utils.dialogMessage(mContext, resources
                        .getString(R.string.please_add_destination_point))
                    return
                }
                // After the checks, save goes to the same event detail screens as the event
                // details item.
                val isEventUpdate = MyConstants.eventId
                if (isEventUpdate != null && !TextUtils.isEmpty(isEventUpdate)) {
                    navigateToEventDetailActivityUpdateMode()
                } else {
                    navigateToEventDetailActivity()
                }
            }
        }
    }

    /**
     * Every fix updates the stored coordinates. The camera is moved only while isFirstTime is
     * true.
     */
    override fun onLocationChanged(location: Location) {
        currentLatitude = location.latitude
        currentLongitude = location.longitude
        if (isFirstTime) {
            try {
                // Zoom 18 centres the map closely on the current position.
                val position = CameraPosition.Builder()
                    .target(LatLng(currentLatitude, currentLongitude))
                    .zoom(18f)
                    .build()
                val update = CameraUpdateFactory.newCameraPosition(position)
                mMap!!.moveCamera(update)
                // Cleared only after a successful move. If mMap is still null, the !! throws, the
                // exception is caught, and the flag stays true, so the next fix tries again.
                isFirstTime = false
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

}
