package com.lanlenor.eventmapwizard.eventcreator.activity

import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.ColorUtils
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.bean.Symbol.Forest
import com.lanlenor.eventmapwizard.bean.Symbol.Groupa
import com.lanlenor.eventmapwizard.bean.Symbol.Groupb
import com.lanlenor.eventmapwizard.bean.Symbol.Parking
import com.lanlenor.eventmapwizard.bean.Symbol.Symbols
import com.lanlenor.eventmapwizard.bean.Symbol.Tag
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.ArrayList
import android.view.View

class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {

    //Home screen UI
    private lateinit var ivHome: ImageView
    private lateinit var etSearch: AutoCompleteTextView
    private lateinit var llSearch: LinearLayout
    private lateinit var switchPin: SwitchCompat


    //action icons
    private lateinit var ivAdd: ImageView
    private lateinit var ivRotate: ImageView
    private lateinit var ivSearch: ImageView
    private lateinit var ivSave: ImageView
    private lateinit var ivShare: ImageView
    private lateinit var ivBack: ImageView
    private lateinit var ivMapType: ImageView

    //footer UI
    private lateinit var tvLatLong: TextView
    private lateinit var ivAddFooter: ImageView
    private lateinit var ivArrow: ImageView
    private lateinit var ivEventImage: ImageView
    private lateinit var llFooter: LinearLayout


    //Variables for Google places Api
    private lateinit var placesClient: PlacesClient


    //map and related fragments
    private lateinit var mMap: GoogleMap
    private lateinit var frameMap: FrameLayout

    /**
     * In update mode, the footer takes clicks and addSymbols leaves the lat/long label unchanged.
     */
    private var isUpdate = false

    // lists for holding field area and overlay marker data
    private lateinit var symbolOverlay: GroundOverlay
    private lateinit var symbolsData: Symbols
    private lateinit var tvTitle: TextView
    private val areaMarkerList = ArrayList<AreaModel>()
    private val overlayMarkerList = ArrayList<OverlayModel>()
    private var isNewArea = true



    //variables for map specific elements like marker
    private var symbolMarker: Marker? = null
    companion object {
        /**
         * This replaces the alpha of the color rather than scaling it. alpha must be 0..255
         * (ColorUtils throws otherwise). For example, 0xFF112233 with 128 gives 0x80112233.
         */
        fun adjustAlpha(@ColorInt color: Int, alpha: Int): Int {
            return ColorUtils.setAlphaComponent(color, alpha)
        }

        /**
         * This returns the activity's own list, not a copy, so changes made by the caller are seen
         * by the activity.
         */
        fun getAreaMarkerList(old: CreateEventActivityOld) = old.areaMarkerList

        /**
         * The value passed in is returned so the call can be used inline.
         */
        fun setNewArea(old: CreateEventActivityOld, isNewArea: Boolean): Boolean {
            old.isNewArea = isNewArea
            return isNewArea
        }
    }


    //variables for symbols
    private val symbolsListRectangle= ArrayList<String>()
    private val symbolsListRound= ArrayList<String>()
    private val symbolsListHexagon= ArrayList<String>()
    /**
     * -1 is the sentinel for "no field selected", and addSymbols checks it before using the index.
     */
    private var symbolIndex = -1
    private lateinit var forestListData: ArrayList<Forest>
    private var overlayModel: OverlayModel? = null



    /**
     * This must be "Rectangle", "Round" or "Hexagon" (any case) for addSymbols to draw an overlay.
     */
    private var currentSymbolShape: String = "Rectangle"


    /*
    method For add symbols
     */
    private fun addSymbols(point: LatLng) {
        try {
            // -1 means no field has been chosen yet, so nothing is placed and the user is asked to
            // pick one first.
            if (symbolIndex == -1) {
                Utils.dialogMessage(this, resources.getString(R.string.please_select_field))
            } else {
                val currentLocationStr =
                    String.format("%.04f", point.latitude) + "," + String.format(
                        "%.04f",
                        point.longitude
                    )
                // overlayModel must already be set whenever symbolIndex is not -1. A null here
                // throws, is caught below, and nothing is placed.
                overlayModel!!.overlayLatLng = point
                overlayModel!!.isPoint = "1"
                val markerOptionMain: MarkerOptions

                if (overlayMarkerList.size > 0) {

                    // if Marker List is not Empty then

                    var currentFiledPos = -1
                    if (null != symbolMarker) {
                        for (i in overlayMarkerList.indices) {
                            if (symbolMarker!!.equals(overlayMarkerList[i].overlayMarker)) {
                                currentFiledPos = i
                            }
                        }
                    }

                    // If the current symbol is already in the list, it is replaced in place. The
                    // old marker and overlay are removed first so the map is not left showing them
                    // next to the new ones.
                    if(currentFiledPos != -1){
                        symbolMarker!!.remove()
                        symbolOverlay!!.remove()
                        markerOptionMain = MarkerOptions()
                        markerOptionMain.position(point)
                        // The width is treated as feet and converted to meters, since
                        // GroundOverlayOptions.position takes its width in meters (for example, a
                        // width of 100 gives about 30.48 m).
                        val badge = overlayModel!!.width / 3.28084f
                        markerOptionMain.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                        // The shape is compared ignoring case. If it matches none of the three
                        // shapes, no overlay is added and symbolImageName keeps its old value, but
                        // a marker is still added.
                        if(currentSymbolShape.equals("Rectangle", true)){
                            // symbolIndex indexes the list for the current shape. An index past
                            // the end of that list throws and is caught below, which can stop a
                            // placement partway through.
                            val groundOverlayOptions =
                                GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(
                                    resizeMarker(symbolsListRectangle[symbolIndex])))
                                    .zIndex(70f).position(point, badge)
                            val groundOverlay = mMap.addGroundOverlay(groundOverlayOptions.clickable(true))!!
                            overlayModel!!.groundOverlay = groundOverlay
                            symbolOverlay = groundOverlay
                        }else if(currentSymbolShape.equals("Round", true)){
                            val groundOverlayOptions =
                                GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(
                                    resizeMarker(symbolsListRound[symbolIndex])))
                                    .zIndex(70f).position(point, badge)
                            val groundOverlay = mMap.addGroundOverlay(groundOverlayOptions.clickable(true))!!
                            overlayModel!!.groundOverlay = groundOverlay
                            symbolOverlay = groundOverlay
                        }else if(currentSymbolShape.equals("Hexagon", true)){
                            val groundOverlayOptions =
                                GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(
                                    resizeMarker(symbolsListHexagon[symbolIndex])))
                                    .zIndex(70f).position(point, badge)
                            val groundOverlay = mMap.addGroundOverlay(groundOverlayOptions.clickable(true))!!
                            overlayModel!!.groundOverlay = groundOverlay
                            symbolOverlay = groundOverlay
                        }
                        symbolMarker = mMap.addMarker(markerOptionMain.draggable(true))
                        overlayModel!!.overlayMarker = symbolMarker

                        if(currentSymbolShape.equals("Rectangle", true)){
                            overlayModel!!.symbolImageName = symbolsListRectangle[symbolIndex]
                        }else if(currentSymbolShape.equals("Round", true)){
                            overlayModel!!.symbolImageName = symbolsListRound[symbolIndex]
                        }else if(currentSymbolShape.equals("Hexagon", true)){
                            overlayModel!!.symbolImageName = symbolsListHexagon[symbolIndex]
                        }

                        // The entry keeps its position, so list order still matches the order in
                        // which symbols were first placed.
                        overlayMarkerList[currentFiledPos] = overlayModel as OverlayModel

                    }else {
                        // The current symbolMarker is not in the list, so this symbol is added as
                        // a new entry. Any earlier marker and overlay stay on the map.
                        markerOptionMain = MarkerOptions()
                        markerOptionMain.position(point)
                        markerOptionMain.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                        val badge = overlayModel!!.width / 3.28084f

                        if(currentSymbolShape.equals("Rectangle", true)){
                            val groundOverlayOptions =
                                GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(
                                    resizeMarker(symbolsListRectangle[symbolIndex])))
                                    .zIndex(70f).position(point, badge)
                            val groundOverlay = mMap.addGroundOverlay(groundOverlayOptions.clickable(true))!!
                            overlayModel!!.groundOverlay = groundOverlay
                            symbolOverlay = groundOverlay
                        }else if(currentSymbolShape.equals("Round", true)){
                            val groundOverlayOptions =
                                GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(
                                    resizeMarker(symbolsListRound[symbolIndex])))
                                    .zIndex(70f).position(point, badge)
                            val groundOverlay = mMap.addGroundOverlay(groundOverlayOptions.clickable(true))!!
                            overlayModel!!.groundOverlay = groundOverlay
                            symbolOverlay = groundOverlay
                        }else if(currentSymbolShape.equals("Hexagon", true)){
                            val groundOverlayOptions =
                                GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(
                                    resizeMarker(symbolsListHexagon[symbolIndex])))
                                    .zIndex(70f).position(point, badge)
                            val groundOverlay = mMap.addGroundOverlay(groundOverlayOptions.clickable(true))!!
                            overlayModel!!.groundOverlay = groundOverlay
                            symbolOverlay = groundOverlay
                        }
                        symbolMarker = mMap.addMarker(markerOptionMain.draggable(true))
                        overlayModel!!.overlayMarker = symbolMarker

                        if(currentSymbolShape.equals("Rectangle", true)){
                            overlayModel!!.symbolImageName = symbolsListRectangle[symbolIndex]
                        }else if(currentSymbolShape.equals("Round", true)){
                            overlayModel!!.symbolImageName = symbolsListRound[symbolIndex]
                        }else if(currentSymbolShape.equals("Hexagon", true)){
                            overlayModel!!.symbolImageName = symbolsListHexagon[symbolIndex]
                        }
                         overlayMarkerList.add(overlayModel as OverlayModel)

                    }
                } else {
                    // With an empty list there is nothing to replace, so the symbol is always
                    // appended.
                    markerOptionMain = MarkerOptions()
                    markerOptionMain.position(point)
                    markerOptionMain.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                    val badge = overlayModel!!.width / 3.28084f

                    if(currentSymbolShape.equals("Rectangle", true)){
                        val groundOverlayOptions =
                            GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(
                                resizeMarker(symbolsListRectangle[symbolIndex])))
                                .zIndex(70f).position(point, badge)
                        val groundOverlay = mMap.addGroundOverlay(groundOverlayOptions.clickable(true))!!
                        overlayModel!!.groundOverlay = groundOverlay
                        symbolOverlay = groundOverlay
                    }else if(currentSymbolShape.equals("Round", true)){
                        val groundOverlayOptions =
                            GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(
                                resizeMarker(symbolsListRound[symbolIndex])))
                                .zIndex(70f).position(point, badge)
                        val groundOverlay = mMap.addGroundOverlay(groundOverlayOptions.clickable(true))!!
                        overlayModel!!.groundOverlay = groundOverlay
                        symbolOverlay = groundOverlay
                    }else if(currentSymbolShape.equals("Hexagon", true)){
                        val groundOverlayOptions =
                            GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(
                                resizeMarker(symbolsListHexagon[symbolIndex])))
                                .zIndex(70f).position(point, badge)
                        val groundOverlay = mMap.addGroundOverlay(groundOverlayOptions.clickable(true))!!
                        overlayModel!!.groundOverlay = groundOverlay
                        symbolOverlay = groundOverlay
                    }
                    symbolMarker = mMap.addMarker(markerOptionMain.draggable(true))
                    overlayModel!!.overlayMarker = symbolMarker

                    if(currentSymbolShape.equals("Rectangle", true)){
                        overlayModel!!.symbolImageName = symbolsListRectangle[symbolIndex]
                    }else if(currentSymbolShape.equals("Round", true)){
                        overlayModel!!.symbolImageName = symbolsListRound[symbolIndex]
                    }else if(currentSymbolShape.equals("Hexagon", true)){
                        overlayModel!!.symbolImageName = symbolsListHexagon[symbolIndex]
                    }
                    overlayMarkerList.add(overlayModel as OverlayModel)
                }

                // This is shown only outside update mode. The value is rounded to 4 decimals, so
                // 12.34567 shows as 12.3457.
                if (!isUpdate)
                    tvLatLong.text = "lat: ${String.format(
                        "%.04f",
                        point.latitude
                    )} long: ${String.format("%.04f", point.longitude)}"
            }

        } catch (ex: Exception) {
            // Any failure while placing is only logged. Map objects already added before the
            // failure stay where they are.
            ex.printStackTrace()
        }
    }

    private fun addSymbolsInListNew() {
        // The lists are cleared first so that calling this again rebuilds them instead of
        // appending duplicates.
        symbolsListRectangle.clear()
        symbolsListRound.clear()
        symbolsListHexagon.clear()

        // The order here (groupa, groupb, parking, tags, then forest) fixes which url each
        // symbolIndex points to. If the order changes, so does the symbol a stored index selects.
        for (symbol in symbolsData.square.groupa){
            symbolsListRectangle.add(symbol.url)
        }
        for (symbol in symbolsData.square.groupb){
            symbolsListRectangle.add(symbol.url)
        }
        for (symbol in symbolsData.square.parking){
            symbolsListRectangle.add(symbol.url)
        }

        for (symbol in symbolsData.square.tags){
            symbolsListRectangle.add(symbol.url)
        }

        // The same forest entries are added at the end of all three shape lists.
        for (symbol in forestListData){
            symbolsListRectangle.add(symbol.url)
        }

        for (symbol in symbolsData.round.groupa){
            symbolsListRound.add(symbol.url)
        }
        for (symbol in symbolsData.round.groupb){
            symbolsListRound.add(symbol.url)
        }
        for (symbol in symbolsData.round.parking){
            symbolsListRound.add(symbol.url)
        }

        for (symbol in symbolsData.round.tags){
            symbolsListRound.add(symbol.url)
        }

        for (symbol in forestListData){
            symbolsListRound.add(symbol.url)
        }

        for (symbol in symbolsData.hex.groupa){
            symbolsListHexagon.add(symbol.url)
        }
        for (symbol in symbolsData.hex.groupb){
            symbolsListHexagon.add(symbol.url)
        }
        for (symbol in symbolsData.hex.parking){
            symbolsListHexagon.add(symbol.url)
        }

        for (symbol in symbolsData.hex.tags){
            symbolsListHexagon.add(symbol.url)
        }

        for (symbol in forestListData){
            symbolsListHexagon.add(symbol.url)
        }

    }

    private fun bindWidgetEvents() {
        ivAddFooter.setOnClickListener(this)
        ivHome.setOnClickListener(this)
        tvLatLong.setOnClickListener(this)
        ivArrow.setOnClickListener(this)
        ivShare.setOnClickListener(this)
        ivAdd.setOnClickListener(this)
        ivRotate.setOnClickListener(this)
        ivSearch.setOnClickListener(this)
        ivSave.setOnClickListener(this)
        ivMapType.setOnClickListener(this)
        ivBack.setOnClickListener(this)

        // The footer only takes clicks in update mode.
        if (isUpdate)
            llFooter.setOnClickListener(this)

        //-- for google Places
        val apiKey = resources.getString(R.string.api_key)
        // Setup Places Client
        if (!Places.isInitialized()) {
            Places.initialize(this, apiKey)
        }
        // Create a new Places client instance
        placesClient = Places.createClient(this)
        // placesClient is assigned before this call.
        setUpAutoCompleteTextView()


        switchPin.setOnCheckedChangeListener { button, b -> onZoomLevelToggled(button, b) }


    }



    /**
     * The lateinit views are assigned here, so this must run before bindWidgetEvents or any other
     * use of them.
     */
    private fun bindWidgetReference() {
        ivHome = findViewById(R.id.ivHome)
        llSearch = findViewById(R.id.llSearch)
        val imgFragmentSearch = findViewById<ImageView>(R.id.img_fragment_search)
        etSearch = findViewById(R.id.et_fragment_Search)
        val imgFragmentClose = findViewById<ImageView>(R.id.img_fragment_close)
        switchPin = findViewById(R.id.switchPin)
        tvLatLong = findViewById(R.id.tvLatLong)
        ivShare = findViewById(R.id.ivShare)
        ivAddFooter = findViewById(R.id.ivAddFooter)
        ivArrow = findViewById(R.id.ivArrow)
        ivEventImage = findViewById(R.id.ivEventImage)
        llFooter = findViewById(R.id.footer)
        frameMap = findViewById(R.id.fram_map)
        ivAdd = findViewById(R.id.ivAdd)
        ivRotate = findViewById(R.id.ivRotate)
        ivSearch = findViewById(R.id.ivSearch)
        ivSave = findViewById(R.id.ivSave)
        ivMapType = findViewById(R.id.ivMapType)
        tvTitle = findViewById(R.id.tvTitle)
        ivBack = findViewById(R.id.ivBack)
    }
}
