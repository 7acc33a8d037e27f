package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.SwitchCompat
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.bean.Symbol.Forest
import com.lanlenor.eventmapwizard.bean.Symbol.Symbols
import com.lanlenor.eventmapwizard.databinding.FragmentMainBinding
import com.lanlenor.eventmapwizard.eventcreator.adapter.AutoCompleteAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.PlacesClient
import kotlin.jvm.JvmField

class MainFragment : BaseFragment(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, CreateEventComponentMainAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, SportsAdapter.SportInterface,
    EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {

    private lateinit var binding: FragmentMainBinding
    var mContext: Activity? = null
    private var llSearch: LinearLayout? = null
    private var imgFragmentSearch: ImageView? = null
    private var imgFragmentClose: ImageView? = null
    private var etSearch: AutoCompleteTextView? = null
    private var llFooter: LinearLayout? = null
    private var ivHome: ImageView? = null
    private var switchPin: SwitchCompat? = null
    private var tvLatLong: TextView? = null
    private var ivShare: ImageView? = null
    private var ivArrow: ImageView? = null
    private var autoCompleteAdapter: AutoCompleteAdapter? = null
    private var latitude = 0.0
    private var longitude = 0.0

    private var symbolsData: Symbols? = null
    private lateinit var ivAdd:ImageView
    private lateinit var ivRotate:ImageView
    private var ivSearch:ImageView? = null
    private lateinit var ivSave:ImageView
    private var ivMapType:ImageView? = null
    private lateinit var ivAddFooter:ImageView
    /**
     * Exposed as a plain field so Java callers read it without a getter.
     */
    @JvmField
    var ivEventImage: ImageView? = null
    private var frameMap: FrameLayout? = null

    private val symbolsListRectangle = ArrayList<String>()
    private val symbolsListRound = ArrayList<String>()
    private val symbolsListHexagon = ArrayList<String>()

    private val forestListData = ArrayList<Forest?>()

    private var placeID: String? = null
    private var venueLat: String? = null
    private var venueLong: String? = null

    private var placesClient: PlacesClient? = null

    /**
     * Call only after bindWidgetReference and after mContext is set; the !! lookups throw
     * otherwise.
     */
    private fun bindWidgetEvents() {
        ivAdd.setOnClickListener(this)
        ivRotate.setOnClickListener(this)
        ivSearch!!.setOnClickListener(this)
        ivSave.setOnClickListener(this)
        ivMapType!!.setOnClickListener(this)
        ivAddFooter.setOnClickListener(this)
        ivHome!!.setOnClickListener(this)
        tvLatLong!!.setOnClickListener(this)
        ivArrow!!.setOnClickListener(this)
        ivShare!!.setOnClickListener(this)
        val apiKey = resources.getString(R.string.api_key)
        // Places.initialize is process-wide, so it runs once; every later bind only creates a new
        // client from the existing setup.
        if (!Places.isInitialized()) {
            Places.initialize(mContext!!, apiKey)
        }
        placesClient = Places.createClient(mContext!!)
        setUpAutoCompleteTextView()
        // The checked state is ignored; any toggle redraws the pins at the stored zoom level, or
        // 18 when none is saved.
        switchPin!!.setOnCheckedChangeListener { _, _ ->
            val zoomLevel = MySharedPref.getInt(
                mContext,
                "map_zoom_level",
                18
            )
            mapDataPins(zoomLevel)
        }
    }

    private fun bindWidgetReference(rootView: View?) {
        // These views are looked up on the host activity rather than on rootView, so the
        // activity's layout must contain them before this runs.
        ivAdd = requireActivity().findViewById(R.id.ivAdd)
        ivRotate = requireActivity().findViewById(R.id.ivRotate)
        ivSearch = requireActivity().findViewById(R.id.ivSearch)
        ivSave = requireActivity().findViewById(R.id.ivSave)
        ivMapType = requireActivity().findViewById(R.id.ivMapType)
        // rootView must be non-null; the views below come from the fragment's own layout.
        ivHome = rootView!!.findViewById(R.id.ivHome)
        llSearch = rootView.findViewById(R.id.llSearch)
        imgFragmentSearch = rootView.findViewById(R.id.img_fragment_search)
        etSearch = rootView.findViewById(R.id.et_fragment_Search)
        imgFragmentClose = rootView.findViewById(R.id.img_fragment_close)
        switchPin = rootView.findViewById(R.id.switchPin)
        tvLatLong = rootView.findViewById(R.id.tvLatLong)
        ivShare = rootView.findViewById(R.id.ivShare)
        ivAddFooter = rootView.findViewById(R.id.ivAddFooter)
        ivArrow = rootView.findViewById(R.id.ivArrow)
        ivEventImage = rootView.findViewById(R.id.ivEventImage)
        llFooter = rootView.findViewById(R.id.footer)
        frameMap = rootView.findViewById(R.id.fram_map)
        // The stop button always redraws pins at zoom 14 and ignores the stored "map_zoom_level".
        binding.stop.setOnClickListener { mapDataPins(14) }
    }

    private fun addSymbolsInListNew() {
        // Cleared first so that calling this again rebuilds the lists instead of appending
        // duplicates.
        symbolsListRectangle.clear()
        symbolsListRound.clear()
        symbolsListHexagon.clear()

        // symbolsData must be loaded before this runs, or the !! throws.
        symbolsData!!.let { symbolData ->
            symbolData.square.groupa.forEach {
                symbolsListRectangle.add(it.url)
            }
            symbolData.square.groupb.forEach {
                symbolsListRectangle.add(it.url)
            }
            symbolData.square.parking.forEach {
                symbolsListRectangle.add(it.url)
            }
            symbolData.square.tags.forEach {
                symbolsListRectangle.add(it.url)
            }
            // The same forest entries are appended to all three shape lists; a null entry throws.
            forestListData.forEach {
                symbolsListRectangle.add(it!!.url)
            }
            symbolData.round.groupa.forEach {
                symbolsListRound.add(it.url)
            }
            symbolData.round.groupb.forEach {
                symbolsListRound.add(it.url)
            }
            symbolData.round.parking.forEach {
                symbolsListRound.add(it.url)
            }
            symbolData.round.tags.forEach {
                symbolsListRound.add(it.url)
            }
            forestListData.forEach {
                symbolsListRound.add(it!!.url)
            }
            symbolData.hex.groupa.forEach {
                symbolsListHexagon.add(it.url)
            }
            symbolData.hex.groupb.forEach {
                symbolsListHexagon.add(it.url)
            }
            symbolData.hex.parking.forEach {
                symbolsListHexagon.add(it.url)
            }
            symbolData.hex.tags.forEach {
                symbolsListHexagon.add(it.url)
            }
            forestListData.forEach {
                symbolsListHexagon.add(it!!.url)
            }
        }
    }

    private val autocompleteClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
        val item = autoCompleteAdapter!!.getItem(i)
        // Throws if the adapter has no item at this position.
        placeID = item!!.placeId
        // LAT_LNG must stay in this list, because the success handler dereferences place.latLng
        // with !!.
        val placeFields = listOf(
            Place.Field.ID,
            Place.Field.NAME,
            Place.Field.ADDRESS,
            Place.Field.LAT_LNG
        )
        // A null placeId skips the fetch entirely, so nothing is shown and no error is raised.
        val request = placeID?.let {
            FetchPlaceRequest.builder(it, placeFields).build()
        }
        request?.let {
            placesClient!!.fetchPlace(it)
                .addOnSuccessListener { response: FetchPlaceResponse ->
                    val place = response.place
                    val sb = StringBuilder()
                    sb.append(
                        """Name: ${place.name}
"""
                    )
                    val latLng = place.latLng!!
                    sb.append(
                        """Latitude:${latLng.latitude}
"""
                    )
                    // The coordinates are stored as strings, for example "12.5" and "-3.25",
                    // before the search runs.
                    venueLat = latLng.latitude.toString()
                    venueLong = latLng.longitude.toString()
                    sb.append("Longitude:")
                        .append(latLng.longitude)
                        .append("\n")
                    sb.append("Address: ").append(place.address).append("\n")

                    // Runs only after venueLat and venueLong have been updated from this place.
                    performLocationSearch()
                }
                .addOnFailureListener { exception: Exception ->
                    if (exception is ApiException) {
                        Toast.makeText(
                            mContext,
                            exception.message + "",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
        }
    }
}
