package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.eventcreator.adapter.AutoCompleteAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventComponentModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.libraries.places.api.net.PlacesClient
import com.michael.easydialog.EasyDialog

/**
 * This fragment is the single receiver for map, location, Places, dialog-adapter and
 * activity-result callbacks, so all of them share the tool flags and marker lists below.
 */
class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, SportsAdapter.SportInterface,
    EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {
    var areaModel: AreaModel? = null

    private var autoCompleteAdapter: AutoCompleteAdapter? = null

    private lateinit var autocompleteClickListener: AdapterView.OnItemClickListener

    private var createEventComponentMainAdapter: CreateEventComponentMainAdapter? = null

    private var easyDialog: EasyDialog? = null
    private var etSearch: AutoCompleteTextView? = null

    private var isAddLocation = false
    private var isArea = false
    private var isBackgroundArea = false
    private var isBox = false
    private var isCircle = false
    private var isDashLine = false
    private var isEventGraphic = false
    private var isEventPoint = false
    private var isField = false
    var isFieldNumbers = false
    private var isFreehandDraw = false
    private var isLabel = false
    private var isLine = false
    private var isLiveDraw = false
    private var isLiveRoadDraw = false
    private var isMainParking = false
    private var isOverlay = false
    private var isSymbols = false
    private var isUpdate = false
    private lateinit var ivAdd: ImageView
    private var ivArrow: ImageView? = null

    var lineModel: LineModel? = null

    var mContext: Activity? = null

    private var placesClient: PlacesClient? = null

    private var rvEventComponents: RecyclerView? = null

    private val areaMarkerList: ArrayList<AreaModel> = ArrayList()
    private val lineMarkerList: ArrayList<LineModel> = ArrayList()
    private val componentList: ArrayList<EventComponentModel> = ArrayList()

    private var isDestination = true
    private var isNewArea = true
    private var isNewLine = true

    /**
     * Every tool flag is passed on each call, so choosing one tool also clears the others in one
     * step. isUpdate is never changed here.
     */
    private fun setComponentFlags(
        isDestination: Boolean,
        isField: Boolean,
        isFieldNumbers: Boolean,
        isSymbols: Boolean,
        isArea: Boolean,
        isLine: Boolean,
        isLabel: Boolean,
        isOverlay: Boolean,
        isBox: Boolean,
        isAddLocation: Boolean,
        isEventPoint: Boolean,
        isMainParking: Boolean,
        isDashLine: Boolean,
        isCircle: Boolean,
        isFreehandDraw: Boolean,
        isBackgroundArea: Boolean,
        isEventGraphic: Boolean,
        isLiveDraw: Boolean,
        isLiveRoadDraw: Boolean
    ) {
        this.isDestination = isDestination
        this.isField = isField
        this.isFieldNumbers = isFieldNumbers
        this.isSymbols = isSymbols
        this.isArea = isArea
        this.isLine = isLine
        this.isLabel = isLabel
        this.isOverlay = isOverlay
        this.isBox = isBox
        this.isAddLocation = isAddLocation
        this.isEventPoint = isEventPoint
        this.isMainParking = isMainParking
        this.isDashLine = isDashLine
        this.isCircle = isCircle
        this.isFreehandDraw = isFreehandDraw
        this.isBackgroundArea = isBackgroundArea
        this.isEventGraphic = isEventGraphic
        this.isLiveDraw = isLiveDraw
        this.isLiveRoadDraw = isLiveRoadDraw

        // While isUpdate is true the arrow keeps its current visibility. Otherwise ivArrow must
        // already be bound, or the !! throws.
        if (!isUpdate) {
            // The arrow is only shown for the area and line tools
            this.ivArrow!!.visibility = if (isArea || isLine) View.VISIBLE else View.GONE
        }
    }

    // Maps a component's title resource to its fixed index in componentList
    private fun setDisplay(name: Int, isDisplay: Boolean) {
        // componentList must hold at least 21 entries, in this order, or the index throws.
        // Resource ids not listed here are ignored.
        when (name) {
            R.string.event_type -> {
                componentList[0].isDisplay = isDisplay
            }

            R.string.map_center -> {
                componentList[1].isDisplay = isDisplay
            }

            R.string.main_parking -> {
                componentList[2].isDisplay = isDisplay
            }

            R.string.fields -> {
                componentList[3].isDisplay = isDisplay
            }

            R.string.field_numbers -> {
                componentList[4].isDisplay = isDisplay
            }

            R.string.symbols -> {
                componentList[5].isDisplay = isDisplay
            }

            R.string.area_tool -> {
                componentList[6].isDisplay = isDisplay
            }

            R.string.line_tool -> {
                componentList[7].isDisplay = isDisplay
            }

            R.string.dashed_line -> {
                componentList[8].isDisplay = isDisplay
            }

            R.string.circle_tool -> {
                componentList[9].isDisplay = isDisplay
            }

            R.string.background_area -> {
                componentList[10].isDisplay = isDisplay
            }

            R.string.event_graphic -> {
                componentList[11].isDisplay = isDisplay
            }

            R.string.labels -> {
                componentList[12].isDisplay = isDisplay
            }

            R.string.overlays -> {
                componentList[13].isDisplay = isDisplay
            }

            R.string.box_or_rectangle -> {
                componentList[14].isDisplay = isDisplay
            }

            R.string.freehand_draw -> {
                componentList[15].isDisplay = isDisplay
            }

            R.string.live_draw -> {
                componentList[16].isDisplay = isDisplay
            }

            R.string.live_road_draw -> {
                componentList[17].isDisplay = isDisplay
            }

            R.string.add_loactions -> {
                componentList[18].isDisplay = isDisplay
            }

            R.string.event_details -> {
                componentList[19].isDisplay = isDisplay
            }

            R.string.save -> {
                componentList[20].isDisplay = isDisplay
            }

            else -> {}
        }
    }

    private fun setUpAutoCompleteTextView() {
        // A threshold of 1 asks for suggestions from the first typed character.
        etSearch!!.threshold = 1
        // autocompleteClickListener is lateinit, so it must be assigned before this runs, or
        // reading it throws.
        etSearch!!.onItemClickListener = this.autocompleteClickListener
        autoCompleteAdapter = AutoCompleteAdapter(
            mContext, placesClient
        )
        etSearch!!.setAdapter(autoCompleteAdapter)
    }

    private fun showAddComponentDialog(addMenu: View) {
        // Discard an unfinished area that has fewer than 3 points
        if (areaMarkerList.size > 0) {
            // Only the most recent area is checked. Three points are the fewest that make a
            // polygon. Earlier areas are left alone.
            if (areaMarkerList[areaMarkerList.size - 1].markerList.size < 3) {
                // A fresh model and isNewArea = true make the next map tap start a new area
                // instead of extending the discarded one.
                isNewArea = true
                areaModel = null
                areaModel = AreaModel()
                // Markers are removed from the map before the model leaves the list. After
                // removeAt they could no longer be reached.
                for (i in 0..<areaMarkerList[areaMarkerList.size - 1].markerList.size) {
                    areaMarkerList[areaMarkerList.size - 1].markerList[i].remove()
                }
                areaMarkerList.removeAt(areaMarkerList.size - 1)
            }
        }

        // Discard an unfinished line that has fewer than 2 points
        if (lineMarkerList.size > 0) {
            // Two points are the fewest that make a line. As with areas, only the last line is
            // checked.
            if (lineMarkerList[lineMarkerList.size - 1].markerList.size < 2) {
                isNewLine = true
                lineModel = null
                lineModel = LineModel()
                for (i in 0..<lineMarkerList[lineMarkerList.size - 1].markerList.size) {
                    lineMarkerList[lineMarkerList.size - 1].markerList[i].remove()
                }
                lineMarkerList.removeAt(lineMarkerList.size - 1)
            }
        }

        // A new view is inflated on every call, so rvEventComponents always points at the list in
        // the latest dialog.
        val view = layoutInflater.inflate(R.layout.dialog_add_event_components, null)
        rvEventComponents = view.findViewById(R.id.rvComponents)
        val manager = LinearLayoutManager(mContext)
        // The divider is added once per call. That is safe because each call builds a new
        // RecyclerView.
        rvEventComponents!!.addItemDecoration(SimpleDividerItemDecoration(mContext!!.applicationContext))
        manager.setOrientation(RecyclerView.VERTICAL)
        rvEventComponents!!.setLayoutManager(manager)
        // The adapter gets the same list that setDisplay edits by index.
        createEventComponentMainAdapter = CreateEventComponentMainAdapter(
            this,
            componentList
        )

        rvEventComponents!!.setHasFixedSize(true)
        // A cache of 25 is larger than the 21 components, so every off-screen row can be kept
        // without rebinding.
        rvEventComponents!!.setItemViewCacheSize(25)
        rvEventComponents!!.setDrawingCacheEnabled(true)
        rvEventComponents!!.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        rvEventComponents!!.setAdapter(createEventComponentMainAdapter)

        // The show fade takes 1000 ms, from alpha 0.3 to 1.0. The dismiss fade takes 500 ms, from
        // 1.0 to 0.0. A tap outside the dialog closes it.
        easyDialog = EasyDialog(mContext)
            .setLayout(view)
            .setBackgroundColor(resources.getColor(R.color.green_components_dialog))
            .setLocationByAttachedView(addMenu)
            .setAnimationAlphaShow(1000, 0.3f, 1.0f)
            .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
            .setTouchOutsideDismiss(true)
            .setMatchParent(false)
            .setMarginLeftAndRight(10, 50)
            .setMarginTopAndBottom(20, 100)
        // The gravity depends on orientation. In portrait it also depends on whether the dialog is
        // anchored to ivAdd or to another view.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (addMenu == ivAdd) {
                easyDialog!!.setGravity(1)
            } else {
                easyDialog!!.setGravity(0)
            }
        } else {
            easyDialog!!.setGravity(2)
        }
        // show() comes after the gravity is set, so the placement uses it.
        easyDialog!!.show()
    }
}
