package com.lanlenor.eventmapwizard.eventcreator.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.ColorUtils

import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.bean.Symbol.Forest
import com.lanlenor.eventmapwizard.bean.Symbol.Symbols
import com.lanlenor.eventmapwizard.eventcreator.adapter.AutoCompleteAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.service.MyService
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.libs.CompleteTaskListener
import com.lanlenor.libs.Utils.Utils
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import java.util.ArrayList

/**
 * Map screen that registers itself for map, location, adapter, task and service callbacks, so
 * every listener set with this routes back into this class.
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
    GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener,
    AsyncTaskListener,
    ADListListner,
    GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener, ServiceCallbacks {

    var areaModel: AreaModel? = null

    private var etSearch: AutoCompleteTextView? = null
    private var frameMap: FrameLayout? = null
    private var ivAdd: ImageView? = null
    private var ivAddFooter: ImageView? = null
    private var ivArrow: ImageView? = null
    private var ivEventImage: ImageView? = null
    private var ivHome: ImageView? = null
    private var ivMapType: ImageView? = null
    private var ivRotate: ImageView? = null
    private var ivSave: ImageView? = null
    private var ivSearch: ImageView? = null
    private var ivShare: ImageView? = null
    private var llFooter: LinearLayout? = null
    private var llSearch: LinearLayout? = null
    var mContext: Context? = null
    private var placeID: String? = null
    private var placesClient: PlacesClient? = null
    private var switchPin: SwitchCompat? = null
    private var tvLatLong: TextView? = null
    private var tvTitle: TextView? = null
    private var venueLat: String? = null
    private var venueLong: String? = null

    var isUpdate = false
    var lineModel: LineModel? = null
    private val areaMarkerList: ArrayList<AreaModel> = ArrayList()
    private val lineMarkerList: ArrayList<LineModel> = ArrayList()
    private val addLocationMarkerList = ArrayList<AddLocationModel?>()
    private val symbolsListRectangle: ArrayList<String> = ArrayList()
    private val symbolsListRound: ArrayList<String> = ArrayList()
    private val symbolsListHexagon: ArrayList<String> = ArrayList()
    private val forestListData = ArrayList<Forest?>()
    private var symbolsData: Symbols? = null
    private var isLiveDraw = false

    private var autoCompleteAdapter: AutoCompleteAdapter? = null

    private var myService: MyService? = null

    private var btnStop: FloatingActionButton? = null

    private var ivBack: ImageView? = null

    /**
     * Rebuilds the three shape lists from scratch, so repeated calls never duplicate entries. Each
     * list gets groupa, groupb, parking and tags in that order, then every forestListData url
     * appended to all three. Throws if symbolsData or any forest entry is null.
     */
    private fun addSymbolsInListNew() {
        symbolsListRectangle.clear()
        symbolsListRound.clear()
        symbolsListHexagon.clear()
        for (tag in symbolsData!!.square.groupa) {
            symbolsListRectangle.add(tag.url)
        }
        for (parking in symbolsData!!.square.groupb) {
            symbolsListRectangle.add(parking.url)
        }
        for (forest in symbolsData!!.square.parking) {
            symbolsListRectangle.add(forest.url)
        }
        for (url in symbolsData!!.square.tags) {
            symbolsListRectangle.add(url.url)
        }
        for (forest in forestListData) {
            symbolsListRectangle.add(forest!!.url)
        }

        for (tag in symbolsData!!.round.groupa) {
            symbolsListRound.add(tag.url)
        }
        for (parking in symbolsData!!.round.groupb) {
            symbolsListRound.add(parking.url)
        }
        for (forest in symbolsData!!.round.parking) {
            symbolsListRound.add(forest.url)
        }
        for (url in symbolsData!!.round.tags) {
            symbolsListRound.add(url.url)
        }
        for (forest in forestListData) {
            symbolsListRound.add(forest!!.url)
        }

        for (tag in symbolsData!!.hex.groupa) {
            symbolsListHexagon.add(tag.url)
        }
        for (parking in symbolsData!!.hex.groupb) {
            symbolsListHexagon.add(parking.url)
        }
        for (forest in symbolsData!!.hex.parking) {
            symbolsListHexagon.add(forest.url)
        }
        for (url in symbolsData!!.hex.tags) {
            symbolsListHexagon.add(url.url)
        }
        for (forest in forestListData) {
            symbolsListHexagon.add(forest!!.url)
        }
    }


    companion object {
        /**
         * Alpha must be 0..255, or ColorUtils throws IllegalArgumentException. Example:
         * adjustAlpha(0xFFFF0000.toInt(), 128) gives 0x80FF0000, about half-transparent red.
         */
        fun adjustAlpha(@ColorInt color: Int, alpha: Int): Int {

            return ColorUtils.setAlphaComponent(color, alpha)
        }
    }

    private fun autocompleteClickListener(
        activity: CreateEventActivity,
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        // Throws if the adapter has no item at this position.
        val item = activity.autoCompleteAdapter!!.getItem(position)!!
        val placeId = item.placeId
        activity.placeID = placeId

        val placeFields =
            listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        // The request is null only when placeID is null, and then no fetch happens.
        val request = activity.placeID?.let {
            FetchPlaceRequest.builder(it, placeFields)
                .build()
        }

        request?.let {
            activity.placesClient!!.fetchPlace(it).addOnSuccessListener { response ->
                val place = response.place
                // Summary of the selected place; built but not shown
                val placeDetails = StringBuilder().append("Name: ${place.name}\n")
                // LAT_LNG is in placeFields, but a place without coordinates still throws here,
                // inside the success listener.
                val latLng = place.latLng!!
                placeDetails.append("Latitude:${latLng.latitude}\n")
                // Both coordinates are stored before performLocationSearch runs, so the search
                // sees a complete pair.
                activity.venueLat = latLng.latitude.toString()
                activity.venueLong = latLng.longitude.toString()
                placeDetails.append("Longitude:${latLng.longitude}\n")
                    .append("Address: ${place.address}\n")
                activity.performLocationSearch();

            }.addOnFailureListener { exception: Exception ->
                if (exception is ApiException) {
                    // Appending "" makes a null message print as "null" instead of failing.
                    Toast.makeText(activity, exception.message + "", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    private fun bindWidgetEvents() {
        ivAddFooter!!.setOnClickListener(this)
        ivHome!!.setOnClickListener(this)
        tvLatLong!!.setOnClickListener(this)
        ivArrow!!.setOnClickListener(this)
        ivShare!!.setOnClickListener(this)
        ivAdd!!.setOnClickListener(this)
        ivRotate!!.setOnClickListener(this)
        ivSearch!!.setOnClickListener(this)
        ivSave!!.setOnClickListener(this)
        ivMapType!!.setOnClickListener(this)
        ivBack!!.setOnClickListener(this)
        // The footer takes clicks only when editing an existing event.
        if (isUpdate) {
            llFooter!!.setOnClickListener(this)
        }
        val apiKey = resources.getString(R.string.api_key)

        // Places may be initialized once per process; the guard skips re-initializing when the
        // screen is opened again.
        if (!Places.isInitialized()) {
            Places.initialize(this, apiKey)
        }

        // Create a new PlacesClient instance
        placesClient = Places.createClient(this)
        setUpAutoCompleteTextView()


        // The checked state is ignored; every toggle redraws pins at the saved zoom level, or 18
        // when none is stored.
        switchPin!!.setOnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean ->
            mapDataPins(
                MySharedPref.getInt(
                    this@CreateEventActivity,
                    "map_zoom_level",
                    18
                )
            )
        }
    }

    /**
     * Must run after the layout is set, or every lookup returns null and the !! calls that follow
     * throw.
     */
    private fun bindWidgetReference() {

        ivHome = findViewById(R.id.ivHome)
        btnStop = findViewById(R.id.stop)
        llSearch = findViewById(R.id.llSearch)
        val imgFragmentSearch = findViewById<ImageView>(R.id.img_fragment_search)
        etSearch = findViewById<AutoCompleteTextView>(R.id.et_fragment_Search)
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

        // Detaches the callbacks before stopping the service. myService must already be set, or
        // this throws.
        btnStop!!.setOnClickListener {
            ivHome!!.visibility = View.VISIBLE
            btnStop!!.visibility = View.GONE
            isLiveDraw = false
            myService!!.setCallbacks(null)
            mContext!!.stopService(Intent(mContext, MyService::class.java))
            Utils.e(
                "binding.stop",
                "" + Gson().toJson(MyService.latLngArrayList)
            )

            // Takes the points the service collected during live drawing.
            latLngArrayList = MyService.latLngArrayList

            // A track needs at least two points. With one or none, nothing is kept. Otherwise the
            // line and the area are each added only when the service produced one.
            if (latLngArrayList.size > 1) {
                if (MyService.lineModel != null) {
                    lineMarkerList.add(MyService.lineModel!!)
                }
                if (MyService.areaModel != null) {
                    areaMarkerList.add(MyService.areaModel!!)
                }
            }
        }
    }

    /**
     * Moves the stored marker at this position to the rotated model's position. Throws if position
     * is out of range or the entry is null.
     */
    private fun changeAddLocationFromRotate(model: AddLocationModel, position: Int) {

        val addLocationModel = addLocationMarkerList[position]
        addLocationModel!!.locationMarker.position = model.locationMarker.position
    }

}
