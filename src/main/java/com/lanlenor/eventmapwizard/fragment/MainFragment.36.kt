package com.lanlenor.eventmapwizard.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.database.PrefManager
import com.lanlenor.eventmapwizard.databinding.FragmentMainBinding
import com.lanlenor.eventmapwizard.eventcreator.activity.EventShareActivity
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.PlaceArrayAdapter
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
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import java.util.ArrayList

/**
 * Map screen for building an event map. It keeps the drawn fields, areas, lines, labels, overlays,
 * boxes and added locations in the lists below and handles the map, location and adapter callbacks
 * itself.
 */
class MainFragment : BaseFragment(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener,
    FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, SportsAdapter.SportInterface,
    EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {

    private lateinit var binding: FragmentMainBinding
    private val colorsList = ArrayList<Int>()
    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList = ArrayList<AreaModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    val labelMarkerList = ArrayList<LabelModel>()
    val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    val addLocationMarkerList = ArrayList<AddLocationModel>()
    lateinit var fontsArray: Array<String>
    private var rootView: View? = null
    private var eventPointMarker: Marker? = null
    private var mainParkingPointMarker: Marker? = null
    private var destinationMarker: Marker? = null
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocationRequest: LocationRequest? = null
    private var sportModel: SportModel? = null
    var areaModel: AreaModel? = null
    var lineModel: LineModel? = null
    var labelModel: LabelModel? = null
    var overlayModel: OverlayModel? = null
    var boxModel: BoxModel? = null
    private var etSearch: AutoCompleteTextView? = null
    private var latitude = 0.0
    private var longitude = 0.0
    private var mPlaceArrayAdapter: PlaceArrayAdapter? = null
    var mMap: GoogleMap? = null
    private var isFirstTime = false
    private var isUpdate = false
    private var isArea = false
    private var isLine = false
    private var isLabelEdit = false
    /**
     * -1 means no existing label is selected; onColorClick then leaves labelMarkerList untouched.
     */
    private var labelEditIndex = -1
    private var isOverlayEdit = false
    private var overlayEditIndex = -1
    /**
     * Chooses which colour a picked swatch sets: background when true, text when false. The same
     * holds for isOverlayBg with overlays.
     */
    private var isLabelBg = false
    private var isOverlayBg = false
    private var preference: PrefManager? = null
    private var llSearch: LinearLayout? = null
    var animAlpha: Animation? = null
    var mContext: Activity? = null
    private lateinit var ivAdd: ImageView
    private lateinit var ivAddFooter: ImageView
    private var ivHome: ImageView? = null
    private var switchPin: SwitchCompat? = null
    var circleModel: CircleModel? = null

    /**
     * Compared case-insensitively with "MapOnly", "Festival" and "Other" on save. Any other value,
     * the empty default included, goes through the sport check.
     */
    private var eventType: String = ""

    override fun onClick(v: View) {
        val activity: Activity?
        val string: String
        when (v.id) {
            R.id.ivAdd -> openEsayDialog(ivAdd)
            R.id.ivAddFooter -> openEsayDialog(ivAddFooter)
            // Unit conversion is offered only while drawing an area or line, and never in update
            // mode.
            R.id.ivArrow, R.id.tvLatLong -> if (!isUpdate) {
                if (isArea || isLine) showUnitConversionDialog()
            }
            R.id.ivHome -> {
                ivHome!!.startAnimation(animAlpha)
                if (destinationMarker != null) {
                    // newLatLng moves only the centre, so the current zoom and tilt are kept. With
                    // no destination set, the tap only plays the animation.
                    mMap!!.animateCamera(
                        CameraUpdateFactory.newLatLng(
                            LatLng(
                                destinationMarker!!.position.latitude,
                                destinationMarker!!.position.longitude
                            )
                        )
                    )
                }
            }
            R.id.ivMapType -> dialogMapType()
            // Rotation needs at least one field or overlay to act on.
            R.id.ivRotate -> if (fieldPolygonMarkerList.size > 0 || overlayMarkerList.size > 0) {
                navigateToRotateActivity()
            } else {
                activity = mContext
                string = getString(R.string.please_add_field_or_overlay)
                Utils.dialogMessage(activity, string)
            }
            // These event types need only a destination point. Other types also need a selected
            // sport, and an eventDetailMapActivityType other than 1 leads to the login dialog
            // instead.
            R.id.ivSave -> if (eventType.equals("MapOnly", ignoreCase = true)
                || eventType.equals("Festival", ignoreCase = true)
                || eventType.equals("Other", ignoreCase = true)
            ) {
                if (destinationMarker == null) {
                    val activity = mContext
                    Utils.dialogMessage(activity, resources.getString(R.string.please_add_destination_point))
                } else {
                    navigateToEventDetailActivity()
                }
            } else if (preference!!.eventDetailMapActivityType == 1) {
                if (sportModel == null) {
                    val activity = mContext
                    Utils.dialogMessage(activity, resources.getString(R.string.please_select_event))
                } else if (destinationMarker == null) {
                    val activity = mContext
                    Utils.dialogMessage(
                        activity,
                        resources.getString(R.string.please_add_destination_point)
                    )
                } else {
                    // A non-empty MyConstants.eventId means an existing event is being edited, so
                    // the update flow is used.
                    if (MyConstants.eventId != null && !TextUtils.isEmpty(MyConstants.eventId)) {
                        navigateToEventDetailActivityUpdateMode()
                    } else {
                        navigateToEventDetailActivity()
                    }
                }
            } else {
                com.lanlenor.eventmapwizard.utilities.Utils.dialogLogIn(mContext)
            }
            R.id.ivSearch -> if (llSearch!!.visibility == View.VISIBLE) {
                llSearch!!.visibility = View.GONE
            } else {
                // A missing saved list counts as empty. In that case no adapter is set, and any
                // adapter set earlier stays on etSearch.
                var placeList = MySharedPref.getList(mContext, "location_list")
                if (placeList == null) {
                    placeList = ArrayList()
                }
                if (placeList.size > 0) {
                    val adapter = ArrayAdapter(
                        mContext!!,
                        android.R.layout.simple_list_item_1, placeList
                    )
                    etSearch!!.setAdapter(adapter)
                }
                llSearch!!.visibility = View.VISIBLE
            }
            R.id.ivShare -> {
                // The map state is handed over through MyConstants fields. Only isUpdate and
                // pinStatus go in the intent, so these assignments have to come before
                // startActivity.
                MyConstants.fieldPolygonMarkerList = fieldPolygonMarkerList
                MyConstants.areaMarkerList = areaMarkerList
                MyConstants.lineMarkerList = lineMarkerList
                MyConstants.labelMarkerList = labelMarkerList
                MyConstants.overlayMarkerList = overlayMarkerList
                MyConstants.boxMarkerList = boxMarkerList
                MyConstants.addLocationMarkerList = addLocationMarkerList
                MyConstants.destinationMarker = destinationMarker
                MyConstants.eventPointMarker = eventPointMarker
                MyConstants.mainParkingPointMarker = mainParkingPointMarker
                val intent = Intent(mContext, EventShareActivity::class.java)
                intent.putExtra("isUpdate", isUpdate)
                intent.putExtra("pinStatus", if (switchPin!!.isChecked) "ON" else "OFF")
                startActivity(intent)

                // Called right after startActivity so the slide animation applies to this
                // transition.
                requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }

        }
    }

    /**
     * The picked colour goes to every non-null model at once, not just the one being drawn.
     * position must be a valid index into colorsList.
     */
    override fun onColorClick(view: View, position: Int) {
        if (areaModel != null) {
            areaModel!!.color = colorsList[position]
        }
        if (lineModel != null) {
            lineModel!!.color = colorsList[position]
        }
        if (boxModel != null) {
            boxModel!!.color = colorsList[position]
        }
        if (circleModel != null) {
            circleModel!!.color = colorsList[position]
        }
        val overlay: OverlayModel?
        if (isLabelEdit) {
            if (labelEditIndex != -1) {
                if (!isLabelBg) labelMarkerList[labelEditIndex].labelTextColor =
                    colorsList[position] else labelMarkerList[labelEditIndex].labelBgColor =
                    colorsList[position]
            }
        } else {
            if (labelModel != null) {
                if (!isLabelBg) labelModel!!.labelTextColor =
                    colorsList[position] else labelModel!!.labelBgColor =
                    colorsList[position]
            }
        }
        // Overlays follow the same rule: the stored entry when editing, overlayModel otherwise.
        if (isOverlayEdit) {
            if (overlayEditIndex != -1) {
                overlay = overlayMarkerList[overlayEditIndex]
                if (isOverlayBg) overlay.overlayBgColor =
                    colorsList[position] else overlay.overlayTextColor =
                    colorsList[position]
            }
        } else {
            if (overlayModel != null) {
                overlay = overlayModel
                if (isOverlayBg) overlay!!.overlayBgColor =
                    colorsList[position] else overlay!!.overlayTextColor =
                    colorsList[position]
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onConnected(bundle: Bundle?) {
        // Updates are requested every second (1000 ms) at high accuracy.
        mLocationRequest = LocationRequest()
        mLocationRequest!!.interval = 1000
        mLocationRequest!!.fastestInterval = 1000
        mLocationRequest!!.priority =
            LocationRequest.PRIORITY_HIGH_ACCURACY
        // Without fine-location permission no updates are requested, and nothing reports that.
        if (ContextCompat.checkSelfPermission(
                mContext!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this
            )
        }
    }


    /**
     * Connection failures are ignored.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}
    override fun onConnectionSuspended(i: Int) {
        // The place adapter is detached from the suspended client. mPlaceArrayAdapter must already
        // exist here, or this throws.
        mPlaceArrayAdapter!!.setGoogleApiClient(null)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from the host activity in onCreate, so mContext and preference are null before
        // this runs.
        mContext = activity as FragmentActivity?
        preference = PrefManager(mContext)
        // Real font names sit at indices 3 to 13. The blank entries fill 0 to 2 and 14 to 17,
        // giving 18 entries in all, so inserting or removing an entry shifts every font's index.
        fontsArray = arrayOf(
            " ", " ", " ", resources.getString(R.string.arial),
            resources.getString(R.string.arial_italic),
            resources.getString(R.string.arial_narrow),
            resources.getString(R.string.arial_narrow_italic),
            resources.getString(R.string.arial_bold),
            resources.getString(R.string.arial_bold_italic),
            resources.getString(R.string.eras_light),
            resources.getString(R.string.eras_medium),
            resources.getString(R.string.eras_demi),
            resources.getString(R.string.eras_bold),
            resources.getString(R.string.impact), " ", " ", " ", " "
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMainBinding.inflate(inflater, container, false)
        rootView = binding.root

        initializeMap()

        // Runtime location permission exists only from API 23. Older versions grant it at install.
        if (Build.VERSION.SDK_INT >= 23) {
            checkLocationPermission()
        }

        bindWidgetReference(rootView!!)
        bindWidgetEvents()
        initData()
        // Set only after the view, bindings and data are initialised.
        isFirstTime = true
        return rootView
    }

}
