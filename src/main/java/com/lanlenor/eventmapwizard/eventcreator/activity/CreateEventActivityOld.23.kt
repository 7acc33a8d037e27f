package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.eventcreator.listeners.SymbolsClickListenerOld
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.bean.Symbol.Symbols
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SectionedGridRecyclerViewAdapter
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
import com.lanlenor.eventmapwizard.utilities.Config
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.CallRequest
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.maps.android.SphericalUtil
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray

class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
        View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
        FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
        ColorsAdapter.ItemClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
        GoogleMap.OnInfoWindowClickListener, GoogleMap.OnGroundOverlayClickListener, CompleteTaskListener {
    var bitmap: Bitmap? = null
    private var path: String? = null
    private var isUpdate: Boolean = false
    private lateinit var placesClient: PlacesClient
    private var eventPointBitmap: Bitmap? = null
    private lateinit var tvOverlayTitle: TextView
    private lateinit var mMap: GoogleMap

    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList = ArrayList<AreaModel>()
    private val circleMarkerList = ArrayList<CircleModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    private val labelMarkerList = ArrayList<LabelModel>()
    private val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    private val addLocationMarkerList = ArrayList<AddLocationModel>()
    private var eventPointMarker: Marker? = null
    private lateinit var context: Activity
    private var mainParkingPointMarker: Marker? = null
    private val symbolsListRectangle = ArrayList<String>()
    private lateinit var dialogSymbols: Dialog
    private var bringForwardCountMainParking = 0
    /**
     * This is decremented by sendMarkerBackward. Values below 0 disable the send-backward option.
     */
    private var bringBackwordCountMainParking = 10
    private lateinit var switchPin: SwitchCompat
    private lateinit var eventDetailModel: EventDetailModel
    private lateinit var symbolsData: Symbols
    private var circleModel: CircleModel? = null
    private var fieldArray = JSONArray()
    private var fieldNumberArray = JSONArray()
    private var areaArray = JSONArray()
    /**
     * Unlike the other arrays this reference is never replaced, so it can only be refilled in
     * place.
     */
    private val circleArray = JSONArray()
    private var lineArray = JSONArray()
    private var labelArray = JSONArray()
    private var overlayArray = JSONArray()
    private var rectangleArray = JSONArray()
    private var eventMarkerArray = JSONArray()
    /**
     * Sent as the string flags "N"/"Y"-style values, not booleans.
     */
    private var isPublic = "N"
    private var isGroup = "N"
    private var fontsArray: Array<String>? = null

    private fun showSymbolsDialog() {
        this@CreateEventActivityOld.dialogSymbols = Dialog(this@CreateEventActivityOld)
        dialogSymbols.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogSymbols.setCancelable(true)
        dialogSymbols.setCanceledOnTouchOutside(true)
        dialogSymbols.setContentView(R.layout.dialog_symbols)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val window = dialogSymbols.window
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The sheet takes half the screen height, is anchored to the bottom and leaves the map
        // undimmed behind it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height / 2)
        window.setGravity(Gravity.BOTTOM)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme
        val rvSymbols = dialogSymbols.findViewById<RecyclerView>(R.id.rvSymbols)
        val ivClose = dialogSymbols.findViewById<ImageView>(R.id.ivClose)
        val ivRectangle = dialogSymbols.findViewById<ImageView>(R.id.ivRectangle)
        val ivRound = dialogSymbols.findViewById<ImageView>(R.id.ivRound)
        val ivHexagon = dialogSymbols.findViewById<ImageView>(R.id.ivHexagon)
        val lineRectangle = dialogSymbols.findViewById<View>(R.id.lineRectangle)
        val lineRound = dialogSymbols.findViewById<View>(R.id.lineRound)
        val lineHexagon = dialogSymbols.findViewById<View>(R.id.lineHexagon)
        val gridLayoutManager: LinearLayoutManager = GridLayoutManager(this@CreateEventActivityOld, 6)
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL)
        rvSymbols.setLayoutManager(gridLayoutManager)
        // This is a one-element array so the click handlers can swap the current adapter, and
        // every holder of the array sees the change.
        val symbolsAdapters = arrayOf(SymbolsAdapter(this@CreateEventActivityOld, symbolsListRectangle))
        val sections: MutableList<SectionedGridRecyclerViewAdapter.Section> = ArrayList()

        // Each section starts where the symbols of the groups before it end
        sections.add(SectionedGridRecyclerViewAdapter.Section(0, resources.getString(R.string.group_a)))
        // Without groupa, only the group A header exists. With it, groupb, parking and tags are
        // read without their own null checks.
        if (symbolsData.square.groupa != null) {
            sections.add(SectionedGridRecyclerViewAdapter.Section(symbolsData.square.groupa.size, resources.getString(R.string.group_b)))
            sections.add(SectionedGridRecyclerViewAdapter.Section(symbolsData.square.groupa.size + symbolsData.square.groupb.size, resources.getString(R.string.parking_icons)))
            sections.add(SectionedGridRecyclerViewAdapter.Section(symbolsData.square.groupa.size + symbolsData.square.groupb.size + symbolsData.square.parking.size, resources.getString(R.string.tags_or_labels)))
            sections.add(SectionedGridRecyclerViewAdapter.Section(symbolsData.square.groupa.size + symbolsData.square.groupb.size + symbolsData.square.parking.size + symbolsData.square.tags.size, getString(R.string.forest)))
        }
        // copyInto fills this array and returns the same instance. The shape click handlers below
        // are given this same array and refill it.
        val dummy = arrayOfNulls<SectionedGridRecyclerViewAdapter.Section>(sections.size)
        val mSectionedAdapter = SectionedGridRecyclerViewAdapter(this@CreateEventActivityOld, R.layout.list_item_section, R.id.tvSection, rvSymbols, symbolsAdapters[0])
        mSectionedAdapter.setSections(sections.toTypedArray().copyInto(dummy))
        rvSymbols.adapter = mSectionedAdapter

        ivRectangle.setOnClickListener(SymbolsClickListenerOld(this@CreateEventActivityOld, symbolsAdapters, rvSymbols, sections, dummy, ivRectangle, ivRound, ivHexagon, lineRectangle, lineRound, lineHexagon))
        ivRound.setOnClickListener { view -> showRoundSymbolList(symbolsAdapters, rvSymbols, sections, dummy, ivRectangle, ivRound, ivHexagon, lineRectangle, lineRound, lineHexagon, view) }
        ivHexagon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                setCurrentSymbolShape(this@CreateEventActivityOld, "Hexagon")
                // Only the symbol list changes here. The section offsets are reused unchanged.
                symbolsAdapters[0] = SymbolsAdapter(this@CreateEventActivityOld, getSymbolsListHexagon(this@CreateEventActivityOld))
                val mSectionedAdapter = SectionedGridRecyclerViewAdapter(this@CreateEventActivityOld, R.layout.list_item_section, R.id.tvSection, rvSymbols, symbolsAdapters[0])
                mSectionedAdapter.setSections(sections.toTypedArray().copyInto(dummy))
                rvSymbols.adapter = mSectionedAdapter
                mSectionedAdapter.notifyDataSetChanged()
                ivRectangle.setImageResource(R.drawable.ic_rectangle)
                ivRound.setImageResource(R.drawable.ic_round)
                ivHexagon.setImageResource(R.drawable.ic_hexagon_selected)
                lineRectangle.visibility = View.GONE
                lineRound.visibility = View.GONE
                lineHexagon.visibility = View.VISIBLE
            }
        })
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialogSymbols.dismiss()
            }
        })
        dialogSymbols.show()
    }

    /**
     * position indexes the overlay list, and marker and overlay belong to that entry. Rotate,
     * delete and resize all act on this one symbol.
     */
    private fun showsymbolMarkerOverlayClickDialog(marker: Marker, overlay: GroundOverlay, position: Int) {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_overlay_options)
        val window = dialog.window
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llSize = dialog.findViewById<LinearLayout>(R.id.llSize)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        llRotate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startRotateActivity(this@CreateEventActivityOld)
                dialog.dismiss()
            }
        })
        llDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The marker and the overlay are both removed from the map before the list entry
                // goes, so none of the three is left behind.
                marker.remove()
                overlay.remove()
                // position must be a valid index into the overlay list. After removal, later
                // overlays shift down by one.
                getOverlayMarkerList(this@CreateEventActivityOld).removeAt(position)
                dialog.dismiss()
            }
        })
        // The dialog is passed on so the size handler can close it itself.
        llSize.setOnClickListener { view -> onSymbolSizeClick(marker, overlay, position, dialog, view) }
        llCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun onLineToolInfoConfirmed(checkBox: CheckBox, dialog: Dialog, view: View) {
        // The checkbox state is stored under "show_line_tool_info_dialog" before the dialog
        // closes. The color and width picker then opens right away.
        MySharedPref.setBoolean(this@CreateEventActivityOld, "show_line_tool_info_dialog", checkBox.isChecked)
        dialog.dismiss()
        showColorDialog(resources.getString(R.string.line_width_and_color), false, true)
    }

    /**
     * The new model is built from the source entry at position: same color, radius and zindex. It
     * keeps four copies of the new centre as its circle list.
     */
    private fun duplicateCircleMarker(markerCenter: Marker, position: Int, dialog: Dialog, view: View) {
        val model = CircleModel()
        circleModel = model
        try {
            // -0.001 degrees of longitude places the copy just west of the source. At the equator
            // that is about 111 m, and the gap shrinks with the cosine of the latitude.
            val endLatLng = LatLng(markerCenter.position.latitude, markerCenter.position.longitude - 0.001)
            // From here circleModel refers to the source entry, not the new model, so the edge
            // marker below is offset by the source's stored radius.
            circleModel = circleMarkerList[position]
            circleModel!!.circleLatLng = endLatLng
            val locationArrayList = ArrayList<LatLng>()
            locationArrayList.add(LatLng(endLatLng.latitude, endLatLng.longitude))
            locationArrayList.add(LatLng(endLatLng.latitude, endLatLng.longitude))
            locationArrayList.add(LatLng(endLatLng.latitude, endLatLng.longitude))
            // All four points are the same centre. The list keeps the four-point shape without
            // describing an area yet.
            locationArrayList.add(LatLng(endLatLng.latitude, endLatLng.longitude))

            //add marker
            val marker = MarkerOptions()
            marker.position(endLatLng).zIndex(circleMarkerList[position].zindex)
            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
            // The draggable centre marker keeps the source's zindex, while the circle and edge
            // marker use a fixed 50.
            val markerCircle = mMap.addMarker(marker.draggable(true))

            //add circle
            val circleOptions = CircleOptions()
                    .center(endLatLng)
                    .radius(circleMarkerList[position].circle.radius)
                    .fillColor(resources.getColor(circleMarkerList[position].color))
                    .fillColor(Utils.getColorWithFloatAlpha(ContextCompat.getColor(context, circleMarkerList[position].color), circleMarkerList[position].alpha)).strokeWidth(circleMarkerList[position].circle.strokeWidth)
                    .zIndex((50).toFloat())
            val circle = mMap.addCircle(circleOptions)
            val edgeMarker = MarkerOptions()
            // Heading 90.0 puts the edge handle due east of the new centre, one radius (in metres)
            // away.
            edgeMarker.position(SphericalUtil.computeOffset(endLatLng, circleModel!!.radius.toDouble(), 90.0))
                    .zIndex((50).toFloat())
            edgeMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
            // The edge marker is draggable so the radius can be adjusted after duplication.
            val markerEdge = mMap.addMarker(edgeMarker.draggable(true))
            markerEdge.isVisible = true
            model.setCircleList(locationArrayList)
            model.circle = circle
            model.zindex = circleMarkerList[position].zindex
            model.setColor(resources.getColor(circleMarkerList[position].color))
            model.centerMarker = markerCircle
            model.bottomRightMarker = markerEdge
            model.setRadius(circleMarkerList[position].circle.radius.toInt())
            // The copy is appended, so the positions of existing entries do not change.
            circleMarkerList.add(model)
        } catch (e: Exception) {
            // Any failure is only logged. The dialog is still dismissed below, and nothing is
            // added to the list.
            e.printStackTrace()
        }
        dialog.dismiss()
    }

    private fun updateEvent() {
        //updating the global fields list
        MyConstants.fieldPolygonMarkerList = fieldPolygonMarkerList
        MyConstants.areaMarkerList = areaMarkerList
        MyConstants.lineMarkerList = lineMarkerList
        MyConstants.labelMarkerList = labelMarkerList
        MyConstants.overlayMarkerList = overlayMarkerList
        MyConstants.boxMarkerList = boxMarkerList
        MyConstants.addLocationMarkerList = addLocationMarkerList
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker
        // The JSON arrays read below are refreshed here. This must run before the request map is
        // built, or stale components would be sent.
        convertComponentsToJSON()
        // Keys and values are nullable. Null model fields and a null path are put in as they are.
        val map: MutableMap<String?, String?> = HashMap()
        map["url"] = Config.UPDATE_EVENT
        map["eventid"] = eventDetailModel.eventid
        map["ispublic"] = isPublic
        map["isgroup"] = isGroup
        map["scoretype"] = eventDetailModel.scoreType
        map["eventmethod"] = eventDetailModel.eventmethod
        // The switch state is sent as the text "on" or "off", not as a boolean.
        map["pinstatus"] = if (switchPin.isChecked) "on" else "off"
        map["eventsportid"] = eventDetailModel.eventsportid
        map["enddate"] = eventDetailModel.startdate
        map["startdate"] = eventDetailModel.enddate
        map["query"] = ""
        map["token"] = MyConstants.token
        map["user_id"] = MyConstants.userId
        map["username"] = MyConstants.username
        map["eventname"] = eventDetailModel.eventname
        map["address"] = eventDetailModel.address
        map["adprice"] = eventDetailModel.adprice
        map["attends"] = eventDetailModel.attends
        map["director"] = eventDetailModel.director
        map["email"] = eventDetailModel.email
        map["maptype"] = eventDetailModel.mapType
        map["eventcity"] = eventDetailModel.eventcity
        map["eventcountry"] = eventDetailModel.eventcountry
        map["eventstate"] = eventDetailModel.eventstate
        map["eventdesc"] = eventDetailModel.eventdesc
        map["rules"] = eventDetailModel.rules
        // Falls back to zoom 18 when no zoom level has been saved.
        map["defaultzoom"] = MySharedPref.getInt(this@CreateEventActivityOld, "map_zoom_level", 18).toString()
        // Always sent as "private", whatever the isPublic flag says.
        map["eventtype"] = "private"
        map["eventnotes"] = eventDetailModel.eventnotes
        map["eventzip"] = eventDetailModel.eventzip
        map["eventregisterlink"] = eventDetailModel.eventregisterlink
        map["location"] = eventDetailModel.location
        map["phone"] = eventDetailModel.phone
        map["registrationfee"] = eventDetailModel.registrationfee
        map["teams"] = eventDetailModel.teams
        map["website"] = eventDetailModel.website
        map["comissions"] = eventDetailModel.comissions
        // Empty component arrays are sent as an empty string rather than "[]".
        map["labels"] = if (labelArray.length() > 0) labelArray.toString() else ""
        map["overlays"] = if (overlayArray.length() > 0) overlayArray.toString() else ""
        map["rectangles"] = if (rectangleArray.length() > 0) rectangleArray.toString() else ""
        map["circles"] = if (circleArray.length() > 0) circleArray.toString() else ""
        map["polylines"] = if (lineArray.length() > 0) lineArray.toString() else ""
        map["polygons"] = if (fieldArray.length() > 0) fieldArray.toString() else ""
        map["points"] = if (fieldNumberArray.length() > 0) fieldNumberArray.toString() else ""
        map["area"] = if (areaArray.length() > 0) areaArray.toString() else ""
        map["ewmarker"] = if (eventMarkerArray.length() > 0) eventMarkerArray.toString() else ""
        map["eventlogo"] = path
        map["facility"] = eventDetailModel.facility
        map["organization"] = eventDetailModel.organization
        // The same map goes to addEvent, with the url entry set to UPDATE_EVENT.
        CallRequest(this@CreateEventActivityOld).addEvent(map)
    }

    private fun bringMarkerForward(markerCenter: Marker, tvBringForward: TextView, dialog: Dialog, view: View) {
        // The counter is shared across calls and is never reset here. It raises the marker at most
        // 10 times, and the 11th press disables the button. The counter still increments on each
        // later call.
        if (++bringForwardCountMainParking <= 10) markerCenter.zIndex = markerCenter.zIndex + 1f else tvBringForward.isEnabled = false
        dialog.dismiss()
    }

    private fun removeCircleMarker(position: Int, dialog: Dialog, view: View) {
        circleMarkerList[position].centerMarker.remove()
        // The edge marker is optional, so it is removed only when set. The entry itself stays in
        // circleMarkerList.
        if (circleMarkerList[position].bottomRightMarker != null) circleMarkerList[position].bottomRightMarker.remove()
        circleMarkerList[position].circle.remove()
        dialog.dismiss()
    }

    private fun sendMarkerBackward(markerCenter: Marker, tvSendBackward: LinearLayout, dialog: Dialog, view: View) {
        // The counter starts at 10 and allows 10 lowerings (9 down to 0). The 11th press disables
        // the button.
        if (--bringBackwordCountMainParking >= 0) markerCenter.zIndex = markerCenter.zIndex - 1f else tvSendBackward.isEnabled = false
        dialog.dismiss()
    }

    /**
     * These static accessors take the activity as an argument, so helper classes such as
     * SymbolsClickListenerOld can reach its private state.
     */
    companion object {
        @JvmStatic
        fun getEventPointBitmap(old: CreateEventActivityOld): Bitmap? {
            return old.eventPointBitmap
        }

        @JvmStatic
        fun getDialogSymbols(old: CreateEventActivityOld): Dialog {
            return old.dialogSymbols
        }

        @JvmStatic
        fun setEventPointBitmap(old: CreateEventActivityOld, eventPointBitmap: Bitmap?): Bitmap? {
            old.eventPointBitmap = eventPointBitmap
            return eventPointBitmap
        }

        @JvmStatic
        fun isUpdating(old: CreateEventActivityOld): Boolean {
            return old.isUpdate
        }

        @JvmStatic
        fun getMarkerBitmap(old: CreateEventActivityOld, bitmap: Bitmap): Bitmap {
            return old.getMarkerBitmapFromView(bitmap)
        }

        @JvmStatic
        fun openFieldNumbersInfoDialog(old: CreateEventActivityOld) {
            old.showFieldNumbersInfoDialog()
        }

        @JvmStatic
        fun setEventPointMarker(old: CreateEventActivityOld, eventPointMarker: Marker?): Marker? {
            old.eventPointMarker = eventPointMarker
            return eventPointMarker
        }

        @JvmStatic
        fun getOverlayTitleView(old: CreateEventActivityOld): TextView {
            // lateinit property, so it throws if read before it has been assigned.
            return old.tvOverlayTitle
        }

        @JvmStatic
        fun getPlacesClient(old: CreateEventActivityOld): PlacesClient {
            // lateinit property, so it throws if read before it has been assigned.
            return old.placesClient
        }

        @JvmStatic
        fun getFontsArray(old: CreateEventActivityOld): Array<String>? {
            return old.fontsArray
        }

        @JvmStatic
        fun getMap(old: CreateEventActivityOld): GoogleMap {
            // lateinit property, so it throws if read before the map has been assigned.
            return old.mMap
        }
    }
}
