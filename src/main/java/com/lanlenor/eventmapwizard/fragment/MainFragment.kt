package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.IBinder
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.AddFontStyleAdapter
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.bean.FiledNumbers.FieldNumberModel
import com.lanlenor.eventmapwizard.bean.Symbol.Forest
import com.lanlenor.eventmapwizard.bean.Symbol.Symbols
import com.lanlenor.eventmapwizard.database.DatabaseHelper
import com.lanlenor.eventmapwizard.database.PrefManager
import com.lanlenor.eventmapwizard.databinding.FragmentMainBinding
import com.lanlenor.eventmapwizard.eventcreator.adapter.AutoCompleteAdapter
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
import com.lanlenor.eventmapwizard.eventcreator.model.EventComponentModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.service.MyService
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polygon
import com.google.android.libraries.places.api.net.PlacesClient
import com.michael.easydialog.EasyDialog
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import kotlin.jvm.JvmField
import android.text.TextUtils
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil
import java.text.DecimalFormat
import java.util.Locale
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.lanlenor.eventmapwizard.utilities.Utility
import com.google.android.gms.maps.model.CircleOptions
import android.provider.MediaStore
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.google.android.gms.maps.model.GroundOverlayOptions
import android.annotation.SuppressLint
import android.graphics.Point
import android.view.MotionEvent
import com.lanlenor.eventmapwizard.bean.FiledNumbers.Hex
import com.lanlenor.eventmapwizard.bean.FiledNumbers.Round
import com.lanlenor.eventmapwizard.bean.FiledNumbers.Square
import com.lanlenor.libs.Utils.Utils.Companion.e
import android.graphics.Paint
import android.graphics.Rect
import android.widget.Toast
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import android.Manifest.permission.ACCESS_FINE_LOCATION
import com.lanlenor.eventmapwizard.eventcreator.activity.RotateActivity
import com.google.gson.Gson
import android.view.View.OnClickListener
import android.view.animation.AnimationUtils
import com.lanlenor.eventmapwizard.base.BetterActivityResult.OnActivityResult
import com.lanlenor.eventmapwizard.eventcreator.model.SportSizeModel
import com.lanlenor.eventmapwizard.utilities.Config
import com.lanlenor.libs.HttpHandler.Api
import com.lanlenor.libs.Utils.Constant
import com.google.android.gms.maps.GoogleMap.OnCameraMoveListener
import com.google.android.gms.maps.GoogleMap.OnGroundOverlayClickListener
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerDragListener
import com.google.android.gms.maps.GoogleMap.OnPolygonClickListener
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import java.util.HashMap
import android.location.Geocoder
import com.lanlenor.eventmapwizard.eventcreator.activity.EventDetailActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import android.content.DialogInterface
import android.os.Environment
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.File
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.Spinner
import app.fragment.MainMarkerDialogClickListener
import app.fragment.MainOverlayDialogClickListener
import app.fragment.MainSymbolsClickListener
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlenor.eventmapwizard.eventcreator.activity.FieldSizeActivity
import android.location.Location
import android.os.Build
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.annotation.RequiresApi
import com.lanlenor.eventmapwizard.ws.Utils.getColorWithFloatAlpha
import com.google.android.gms.location.LocationServices
import android.util.DisplayMetrics
import com.lanlenor.eventmapwizard.others.MyPermissions
import android.app.ActionBar
import com.google.android.gms.maps.model.BitmapDescriptor
import android.app.AlertDialog
import com.lanlenor.eventmapwizard.utilities.CenterZoomLayoutManager
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter.SportInterface
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
import com.google.android.gms.maps.model.PolylineOptions
import com.lanlenor.eventmapwizard.eventcreator.adapter.SectionedGridRecyclerViewAdapter
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.provider.Settings
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import org.json.JSONObject
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.view.LayoutInflater
import com.google.android.gms.maps.SupportMapFragment
import java.text.DecimalFormatSymbols
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlenor.eventmapwizard.eventcreator.activity.EventShareActivity
import com.google.android.gms.common.ConnectionResult
import android.content.pm.ActivityInfo
import com.lanlenor.eventmapwizard.utilities.MyConstant
import com.google.android.gms.maps.model.MapStyleOptions
import com.lanlenor.eventmapwizard.others.MyApplication
import android.content.IntentFilter
import android.widget.SearchView
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Hosts the map screen and is itself the listener for the map, location, adapter, activity-result
 * and service callbacks, so every one of those interfaces is implemented on this class.
 */
@Suppress("NAME_SHADOWING", "MemberVisibilityCanBePrivate")
class MainFragment : BaseFragment(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener,
    FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {
    @JvmField
    var mMap: GoogleMap? = null
    private val freehandList = ArrayList<LatLng>()
    private var latLngArrayList = ArrayList<LatLng>()
    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList = ArrayList<AreaModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    @JvmField
    val labelMarkerList = ArrayList<LabelModel>()
    @JvmField
    val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    @JvmField
    val addLocationMarkerList = ArrayList<AddLocationModel>()
    private val circleMarkerList =
        ArrayList<CircleModel>()

    /**
     * Each list holds the asset names for one shape. symbolIndex is read from whichever list
     * matches currentSymbolShape, so it must be in range for that list.
     */
    private val symbolsListRectangle = ArrayList<String>()
    private val symbolsListRound = ArrayList<String>()
    private val symbolsListHexagon = ArrayList<String>()
    private val colorsList = ArrayList<Int>()
    private val componentList = ArrayList<EventComponentModel>()
    val fieldNumbersRectangle: MutableList<String> = ArrayList()
    val fieldNumbersRound: MutableList<String> = ArrayList()
    val fieldNumbersHexagon: MutableList<String> = ArrayList()
    lateinit var fontsArray: Array<String>

    /**
     * Overwritten each time the size dialog opens, so it always reflects the overlay at the index
     * last passed in.
     */
    var isFieldNumbers = false
    var fieldNumberMarker: Marker? = null
    private var isLiveRoadDraw = false
    private var isMainParking = false
    private var isDestination = true
    @JvmField
    var mContext: Activity? = null
    private var isAddMyMAp = false
    private var latitude = 0.0
    private var longitude = 0.0
    private var selectedUri: Uri? = null
    private var selectedPathBitmap: Bitmap? = null
    private var eventPointMarker: Marker? = null
    private var eventPointBitmap: Bitmap? = null
    private var eventImageBitmap: Bitmap? = null
    private var eventGraphicMarker: Marker? = null
    private var eventGraphicImageUri: Uri? = null
    private var eventImageUri: Uri? = null
    private var destinationMarker: Marker? = null
    private var addLocationMarker: Marker? = null

    /**
     * This and the other index fields below start at -1, which is never a valid list index, so
     * code that uses them must check for it before indexing.
     */
    private var dragPolygonIndex = -1

    /**
     * -1 means no field number has been chosen. Any other value indexes the list for
     * currentFieldNumberShape.
     */
    var fieldNumberIndex = -1

    /**
     * The value stays -1 until a symbol is picked. addSymbols refuses to place anything while it
     * is -1.
     */
    private var symbolIndex = -1
    private var isNewArea = true

    /**
     * Stays true until the first point of a stroke is added.
     */
    private var isNewLine = true

   	/**
   	 * These indices stay -1 until an area or line vertex is picked, and dragArea and dragLine
   	 * index with them directly, so they must be set before those run.
   	 */
       private var areaListIndex = -1
    private var areaMarkerIndex = -1
    private var lineListIndex = -1
    private var lineMarkerIndex = -1
    private var dragOverlayIndex = -1

    /**
     * -1 means no label is being edited.
     */
    private var labelEditIndex = -1

    /**
     * An index of -1 means a new item is being created rather than an existing one edited.
     */
    private var overlayEditIndex = -1
    private var dragBoxCenterIndex = -1
    private var dragBoxBottomRightIndex = -1
    private var mLocationRequest: LocationRequest? = null
    private var mGoogleApiClient: GoogleApiClient? = null
    private var bound = false
    private var polygonFieldDrag: Polygon? = null
    private var currentFieldNumberShape: String = "Rectangle"
    private var currentSymbolShape: String = "Rectangle"
    private var fieldNumbersData: FieldNumberModel? = null

    // data
    private var symbolsData: Symbols? = null
    private var eventType = ""
    private var scoreType = ""
    private var sportModel: SportModel? = null
    private var sportList: ArrayList<SportModel> = ArrayList<SportModel>()
    private var placeID: String? = null
    @JvmField
    var ivEventImage: ImageView? = null
    private lateinit var binding: FragmentMainBinding
    private lateinit var ivAdd: ImageView
    private lateinit var ivSave: ImageView
    private lateinit var ivRotate: ImageView
    private lateinit var ivAddFooter: ImageView
    private var ivHome: ImageView? = null
    private var ivShare: ImageView? = null
    private var ivArrow: ImageView? = null
    private var ivSearch: ImageView? = null
    private var bringBackwordCountArea = 10
    private var bringBackwordCountBox = 10
    private var bringBackwordCountLine = 10
    private var bringBackwordCountLabel = 10
    private var bringBackwordCountMainParking = 10
    private var bringBackwordCountField = 10
    private var bringBackwordCountOverlay = 10

    /**
     * Fixed z-index value shared by this fragment, which is higher than the starting values of the
     * bring-forward counters (0) and bring-backward counters (10) above.
     */
    private val myZindex = 50f
    private var dragCircleCenterIndex = -1
    private var dragCircleBottomIndex = -1
    private var dialogSportType: Dialog? = null
    private var dialogScoreType: Dialog? = null
    private var dialogEventType: Dialog? = null
    private var dialogLabel: Dialog? = null
    private var dialogLocation: Dialog? = null
    private var dialogFieldNumber: Dialog? = null

    //endregion

    //region overlay dialog labels editor
    private var dialogOverlay: Dialog? = null
    private var dialogSymbols: Dialog? = null
    private var bringForwardCountArea = 0
    private var bringForwardCountBox = 0
    private var bringForwardCountLine = 0
    private var bringForwardCountLabel = 0
    private var bringForwardCountOverlay = 0
    private var bringForwardCountMainParking = 0
    private var bringForwardCountField = 0
    private var fieldDisplaySize: String? = null
    private var fieldSize: String? = null
    private val PICK_IMAGE_CAMERA = 1
    private val PICK_IMAGE_GALLERY = 2
    private var rootView: View? = null
    private var eventDetailModel: EventDetailModel? = null
    private var llSearch: LinearLayout? = null
    private var imgFragmentSearch: ImageView? = null
    private var imgFragmentClose: ImageView? = null
    private var isSymbols = false
    private var dbHelper: DatabaseHelper? = null
    private var rvEventComponents: RecyclerView? = null
    private var llFooter: LinearLayout? = null
    private var etSearch: AutoCompleteTextView? = null

    /**
     * The label that shows the converted area or distance. It is dereferenced with !! in the unit
     * dialog whenever isUpdate is false and a shape flag is set.
     */
    private var tvLatLong: TextView? = null
    private var ivMapType: ImageView? = null
    private var frameMap: FrameLayout? = null
    private var switchPin: SwitchCompat? = null
    private var isCircleMarkerDrag = false
    private var isAreaMarkerDrag = false
    private var isLineMarkerDrag = false
    private var isOverlayMarkerDrag = false
    private var isBoxMarkerDrag = false
    private var isEventGraphicMarkerDrag = false
    private var isCircle = false

    /**
     * Selects the area branch in the unit dialog. It takes precedence over isLine.
     */
    private var isArea = false
    private var isLine = false

    // labels variables
    private var isLabel = false

    /**
     * Chooses which colour a picked swatch sets: background when true, text when false. The same
     * holds for isOverlayBg with overlays.
     */
    private var isLabelBg = false
    private var isBackgroundArea = false
    private var isOverlay = false
    private var isOverlayBg = false
    private var isEventPoint = false
    private var isEventGraphic = false
    private var isAreaEdit = false
    private var isLineEdit = false
    private var isLabelEdit = false
    private var isAreaDialogShow = false
    private var isOverlayEdit = false
    private var isCircleEdit = false
    private var isEventGraphicEdit = false
    private var isField = false
    private var isBox = false
    var addFontStyleAdapter: AddFontStyleAdapter? = null
    var tvOverlayTitle: TextView? = null
    var tvLabelTitle: TextView? = null
    var labelModel: LabelModel? = null
    private var pattern: List<PatternItem>? = null
    private var autoCompleteAdapter: AutoCompleteAdapter? = null
    private var createEventComponentMainAdapter: CreateEventComponentMainAdapter? = null
    private var mainParkingPointMarker: Marker? = null
    var circleModel: CircleModel? = null
    var areaModel: AreaModel? = null
    var lineModel: LineModel? = null

    /**
     * Must be non-null before any size option is tapped, or the width assignment throws.
     */
    var overlayModel: OverlayModel? = null
    private var fieldMarkerOverlay: GroundOverlay? = null
    private var symbolMarker: Marker? = null
    private var symbolOverlay: GroundOverlay? = null
    var boxModel: BoxModel? = null
    var addLocationModel: AddLocationModel? = null
    private var fieldSizeId: String? = null
    private var fieldNumberSize = 0
    private var venueLat: String? = null
    private var venueLong: String? = null
    private var counter = 0
    var animAlpha: Animation? = null
    private var rvSports: RecyclerView? = null
    private var sportsAdapter: SportsAdapter? = null
    private var eventGraphicModel: OverlayModel? = null
    private var fieldNumberModel: OverlayModel? = null
    private var mPlaceArrayAdapter: PlaceArrayAdapter? = null
    private var placesClient: PlacesClient? = null
    private var filePath = ""
    private var path: String? = "";

    /**
     * Stays 0.0 until the first location fix arrives in onLocationChanged.
     */
    private var currentLatitude = 0.0
    private var currentLongitude = 0.0
    private var preference: PrefManager? = null
    private var lastLiveLoc: LatLng? = null
    private var isFirstTime = false
    private var easyDialog: EasyDialog? = null
    private var isBoxEdit = false
    private val filePathFirst = ""
    private var isFreehandDraw = false
    private var isAddLocation = false

    /**
     * When true, the unit dialog saves the unit and updates the radio images but leaves tvLatLong
     * unchanged.
     */
    private var isUpdate = false
    private var isDashLine = false
    private var isLiveDraw = false
    private var isBoxReturn = false

    /**
     * Every broadcast this receiver gets is ignored, because onReceive is empty.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }
    private var font: Typeface? = null
    private val forestListData = ArrayList<Forest>()
    private var myService: MyService? = null
    var currentPosition = -1
    private var sportColor: String? = null

    /**
     * Picks a place from the autocomplete dropdown. Any exception, such as a position outside
     * forestListData, a null geometry or a detached fragment, is swallowed, so the tap then has no
     * visible effect.
     */
    private val autocompleteClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            try {
                // Tapping the row that is already current does nothing, so the same place is never
                // applied twice in a row.
                if (position != currentPosition) {
                    autoCompleteAdapter!!.dismissDropDown();
                    Log.e("@@DropdownCheck", "@@Dropdown" + position);
                    autoCompleteAdapter!!.isDropdownVisible = false;
                    // currentPosition is updated before the location check, so a row that showed
                    // "Nothing found" will not be retried if tapped again until another row is
                    // chosen.
                    currentPosition = position;
                    if (forestListData[position].geometry!!.location != null) {
                        placeID = forestListData[position].place_id
                        ivArrow!!.setImageResource(R.drawable.ic_arrow_down)
                        // context!! throws if the fragment is no longer attached, and the catch
                        // below then drops the selection.
                        val sharedPref =
                            context!!.getSharedPreferences("com.lanlenor.eventmapwizard", Context.MODE_PRIVATE)
                        val editor = sharedPref.edit()
                        // Whatever reads this back must use the same preferences file name and the
                        // "locationKey" key.
                        editor.putString("locationKey", forestListData[position].description)
                        editor.apply()
                        offlineEventDialog = true
                        offlineEventName = forestListData[position].description
                        updatedeSelect = true
                        currentPosition = position
                        dismissKeyboard()
                    } else {
                        GlobalMethods.showErrorToast("Nothing found")
                    }
                }
            } catch (e: Exception) {
            }
        }

    /**
     * Links this fragment to MyService through a local binder.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Bound to MyService: cast the IBinder and get the MyService instance
            val binder: MyService.LocalBinder = service as MyService.LocalBinder
            // The cast only works when MyService runs in this same process and returns a
            // MyService.LocalBinder; a binder from another process would throw ClassCastException
            // here.
            myService = binder.getService()
            // bound is true only between connect and disconnect. myService is not cleared on
            // disconnect, so bound, not a null check, tells whether the reference is still live.
            bound = true
            registerMySerice()
        }

        // Android calls this only when the service connection is lost unexpectedly, not when the
        // fragment unbinds itself.
        override fun onServiceDisconnected(name: ComponentName) {
            bound = false
        }
    }
    private var defaultWidth: Float = 0.toFloat()
    val adapterEventLocationItems: EventLocationAdapter by lazy { EventLocationAdapter(this) }

    private fun addArea(latLng: LatLng) {
        try {
            if (areaModel != null) {
                val rectOptions = MarkerOptions()
                rectOptions.position(latLng)
                    .zIndex(if (isBackgroundArea) 0f else 50f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
                val marker = mMap!!.addMarker(rectOptions.draggable(true))
                // The first tap of an area adds areaModel to areaMarkerList once and clears
                // isNewArea. Later taps take the else branch and extend the last entry of
                // areaMarkerList instead.
                if (isNewArea) {
                    areaModel!!.markerList.add(marker)
                    // The old polygon is removed before redrawing, so each area keeps one polygon
                    // built from all its current marker positions.
                    if (areaModel!!.polygon != null)
                        areaModel!!.polygon.remove()
                    val latLangList = ArrayList<LatLng>()
                    val size = areaModel!!.markerList.size - 1
                    for (i in 0..size) {
                        latLangList.add(areaModel!!.markerList[i].position)
                    }
                    // A polygon needs at least three vertices, so with one or two markers only the
                    // pins are shown.
                    if (areaModel!!.markerList.size >= 3) {
                        val rect = PolygonOptions()
                            .addAll(latLangList)
                            .fillColor(Utils.getColorWithFloatAlpha(resources.getColor(areaModel!!.color), areaModel!!.alpha))
                            .strokeColor(resources.getColor(R.color.white))
                            .strokeWidth(5f)
                            .zIndex(if (isBackgroundArea) 0f else 50f)
                        areaModel!!.polygon = mMap!!.addPolygon(rect)!!
                        areaModel!!.polygon.isClickable = true
                        // Stored as an int to match the float zIndex given to the polygon: 0 for a
                        // background area, 50 otherwise.
                        areaModel!!.zindex = if (isBackgroundArea) 0 else 50
                    }
                    areaMarkerList.add(areaModel!!)
                    isNewArea = false
                    // Area is computed in square metres and stored to at most two decimals, e.g.
                    // 1234.567 becomes "1234.57". It is then read back and parsed as the single
                    // value used for the label. With fewer than three points
                    // SphericalUtil.computeArea gives 0.
                    MySharedPref.setString(mContext, "area", DecimalFormat("##.##").format(SphericalUtil.computeArea(latLangList)))
                    val unitConversionArea = Utils.unitConversionArea(
                        MySharedPref.getString(mContext, "area", "0")!!.toDouble(),
                        MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters))
                    )
                    if (!isUpdate)
                        // The suffix is "sq.km" when the unit is kilometers, otherwise "sq." plus
                        // the lowercased unit name, e.g. "sq.meters". The label is left untouched
                        // while updating.
                        tvLatLong!!.setText(
                            resources.getString(
                                R.string.area
                            ) +
                                    DecimalFormat("##.##").format(
                                        unitConversionArea
                                    ) + " sq." + if (MySharedPref.getString(
                                    mContext,
                                    "unit_of_conversion",
                                    resources.getString(R.string.meters)
                                )
                                == resources.getString(R.string.kilometers)
                            )
                                "km"
                            else
                                MySharedPref.getString(
                                    mContext,
                                    "unit_of_conversion",
                                    resources.getString(R.string.meters)
                                )!!
                                .lowercase(Locale.getDefault()))
                } else {
                    // Always the last area in the list. This is non-empty here because isNewArea
                    // only becomes false after an area has been added.
                    val position = areaMarkerList.size - 1
                    areaMarkerList[position].markerList.add(marker)
                    if (areaMarkerList[position].polygon != null) {
                        areaMarkerList[position].polygon.remove()
                    }
                    val latLangList = ArrayList<LatLng>()
                    val size = areaMarkerList[position].markerList.size - 1
                    for (j in 0..size) {
                        latLangList.add(areaMarkerList[position].markerList[j].position)
                    }
                    if (areaMarkerList[position].markerList.size >= 3) {
                        val rectOptions = PolygonOptions()
                            .addAll(latLangList)
                            .fillColor(
                                Utils.getColorWithFloatAlpha(
                                    resources.getColor(
                                        areaMarkerList[position].color
                                    ), areaMarkerList[position].alpha
                                )
                            )
                            .strokeColor(resources.getColor(R.color.white))
                            .strokeWidth(5f)
                            .zIndex(if (isBackgroundArea) 0f else 50f)
                        areaMarkerList[position].polygon = mMap!!.addPolygon(rectOptions)!!
                        areaMarkerList[position].polygon.isClickable = true
                        areaMarkerList[position].zindex = if (isBackgroundArea) 0 else 50
                    }
                    // A polygon click opens the marker dialog for the first marker of the area whose polygon was tapped
                    mMap!!.setOnPolygonClickListener { polygon ->
                        var pos = 0
                        while (pos < areaMarkerList.size) {
                            val lastMarkerPos = areaMarkerList[pos].markerList.size - 1
                            var markerPos = 0
                            while (markerPos <= lastMarkerPos) {
                                if (areaMarkerList[pos].polygon == polygon) {
                                    showAreaMarkerClickDialog(
                                        areaMarkerList[pos].markerList[markerPos] as Marker,
                                        pos,
                                        markerPos
                                    )
                                    // Leaves only the inner loop, so at most one dialog is opened
                                    // per area.
                                    break
                                }
                                markerPos++
                            }
                            pos++
                        }
                    }
                    MySharedPref.setString(
                        mContext,
                        "area",
                        DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(SphericalUtil.computeArea(latLangList))
                    )
                    val unitConversionArea = Utils.unitConversionArea(
                        MySharedPref.getString(mContext, "area", "0")!!.toDouble(),
                        MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters))
                    )

                    if (!isUpdate)
                        tvLatLong!!.setText(
                            resources.getString(
                                R.string.area
                            ) +
                                    DecimalFormat("##.##").format(
                                        unitConversionArea
                                    ) + " sq." + if (MySharedPref.getString(
                                    mContext,
                                    "unit_of_conversion",
                                    resources.getString(R.string.meters)
                                )
                                == resources.getString(R.string.kilometers)
                            )
                                "km"
                            else
                                MySharedPref.getString(
                                    mContext,
                                    "unit_of_conversion",
                                    resources.getString(R.string.meters)
                                )!!
                                .lowercase(Locale.getDefault()))

                }
            }

        } catch (e: Exception) {
            // Any failure is only logged; no area or marker state is rolled back.
            e.printStackTrace()
        }
        // Runs on success and on failure, so the dialog flag is always reset.
        isAreaDialogShow = false


    }

    /**
     * Requires boxModel to be set. Each call consumes it, so the next box needs a new model.
     */
    private fun addBox(latLng: LatLng) {
        try {
            val latLangList = ArrayList<LatLng?>()
            val rectOptions = MarkerOptions()
            rectOptions.position(latLng)
                .zIndex(50f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
            val marker = mMap!!.addMarker(rectOptions.draggable(true))

            // The tap-position marker is kept as centerMarker but hidden. Only the corner marker
            // is shown for dragging.
            marker!!.isVisible = false
            // Corner points start from the values "1", "1" and 0.0 around the tapped position.
            val newLatLang = Utils.getLatLongListFromMeters(latLng, "1",
                "1", 0.0)
            val rect = PolygonOptions()
                .addAll(newLatLang)
                .fillColor(Utils.getColorWithFloatAlpha(resources.getColor(boxModel!!.color), boxModel!!.alpha))
                .strokeWidth(0f)
                .zIndex(50f)
            val polygon = mMap!!.addPolygon(rect)

            // The box polygon starts hidden, like its centre marker.
            polygon!!.isVisible = false
            val rectOptions1 = MarkerOptions()
            // The last corner of the list is where the visible bottomRightMarker is placed.
            rectOptions1.position(newLatLang[newLatLang.size - 1]!!)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
            val rightRectMarker = mMap!!.addMarker(rectOptions1.draggable(true))
            rightRectMarker!!.isVisible = true
            boxModel!!.centerMarker = marker
            boxModel!!.polygonList = newLatLang
            boxModel!!.polygon = polygon

            boxModel!!.bottomRightMarker = rightRectMarker
            boxMarkerList.add(boxModel!!)
            // Cleared so a further tap does not add the same model twice.
            boxModel = null
            isBox = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addBoxField(latLng: LatLng) {
        // Without a selected field size nothing is placed; the user only gets a message.
        if (fieldSize == null || TextUtils.isEmpty(fieldSize)) {
            Utils.dialogMessage(mContext, resources.getString(R.string.please_select_field))
            return
        }
        // Taps before the map is ready are ignored.
        if (mMap != null) {
            try {
                if (!isUpdate) {
                    tvLatLong!!.setText(resources.getString(R.string.last_venue) + fieldDisplaySize)
                }
                addBoxFieldPolygon(latLng)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Places a draggable center pin and a filled rectangle for the pending boxModel, then stores
     * both in that model. Requires mMap, boxModel and fieldSize to be set; the model is consumed,
     * so the next box needs a new one.
     */
    private fun addBoxFieldPolygon(latLng: LatLng) {
           val polygonOptionsList = ArrayList<LatLng>()
            val markerOptions = MarkerOptions()
            markerOptions.position(latLng).zIndex(50f)
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
            val marker = mMap!!.addMarker(markerOptions.draggable(true))

            boxModel!!.centerMarker = marker
            val width: String
            val height: String
            // fieldSize is given as "<width>x<height>" in meters
            val spliter: Array<String> =
                fieldSize!!.split("x").toTypedArray()
            // With "100x60" this gives width "100" and height "60". Without an "x", indexing
            // spliter[1] throws.
            width = spliter[0]
            height = spliter[1]

        // The pin and the polygon both use zIndex 50, so boxes draw above circles, which use
        // myZindex (0).
        val polygonList = Utils.getLatLongListFromMeters(latLng, width, height,0.0)
            val polygonOptions =  PolygonOptions()
            .addAll(polygonList )
                .fillColor(Utils.getColorWithFloatAlpha(
                    resources.getColor(boxModel!!.color),
                    boxModel!!.alpha
                ))
                .strokeWidth(0f).zIndex(50f)
                val polygon = mMap!!.addPolygon(polygonOptions)
            polygon.isClickable = true
            boxModel!!.polygonList = polygonList
            boxModel!!.polygon = polygon
            boxModel!!.bottomRightMarker =null
            // Throws NumberFormatException if either part is not numeric, after the marker and
            // polygon are already on the map.
            boxModel!!.setWidth(width.toDouble())
            boxModel!!.setHeight(height.toDouble())
            boxMarkerList.add(boxModel!!)
            // Clearing the pending model and the flag ends box placement for this tap.
            boxModel = null
            isBox = false
    }

    /**
     * Draws the pending circleModel as a circle with a center pin and a second pin on its edge,
     * and shows its radius in tvLatLong. Requires mMap and circleModel.
     */
    private fun addCircle(latLng: LatLng) {
        val markerOption1 = MarkerOptions()
        markerOption1.position(latLng).zIndex(myZindex)
        markerOption1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
        // Rectangle one unit wide and a diameter tall, e.g. radius 25 gives "50".
        val circleList = Utils.getLatLongListFromMeters(
            latLng,
            "1",(circleModel!!.radius * 2).toString(),0.0
        )
        val circleOptions = CircleOptions()
            .center(latLng)
        circleOptions.radius(circleModel!!.radius.toDouble())
            .strokeColor(Color.parseColor("#558B2F"))
            .strokeWidth(2f)
        // On this path color is used directly as a color int. Otherwise it is a color resource id,
        // resolved and combined with alpha.
        if (isAddMyMAp) {
                circleOptions.fillColor(circleModel!!.color)
        } else
            circleOptions
                .fillColor(Utils.getColorWithFloatAlpha(requireContext()?.let {
                    ContextCompat.getColor(
                        it,
                        circleModel!!.color
                    )
                }!!, circleModel!!.alpha))
         circleOptions.zIndex(myZindex)
        val circle = mMap!!.addCircle(circleOptions)
        circle.isVisible = true

        val marker = mMap!!.addMarker(markerOption1.draggable(true))
        marker!!.isVisible = true

        // second marker on the circle's edge, due east of the center
        val markerOption2 = MarkerOptions()
        SphericalUtil.computeOffset(
            latLng,
            circleModel!!.radius.toDouble(), 90.0
        )?.let { markerOption2.position(it) }
        markerOption2.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
        var rightRectMarker: Marker?
        rightRectMarker = mMap!!.addMarker(markerOption2.draggable(true))
        rightRectMarker!!.isVisible = true

        circleModel!!.centerMarker = marker
        circleModel!!.circleList = circleList
        circleModel!!.circle = circle
        circleModel!!.zindex = myZindex.toInt()
        circleModel!!.bottomRightMarker = rightRectMarker

        // Falls back to 1 when no measurement type is stored.
        val measurement_type =com.lanlenor.libs.Utils.MySharedPref.getInt(requireContext(), "measurementType", 1)
        val value: String = Utility.getCircleRadius(circleModel!!.radius,measurement_type)
        tvLatLong!!.text = value

        // Inserting at index size appends to the end.
        circleMarkerList.add(circleMarkerList.size, circleModel!!)
        circleModel = null
        isCircle = false
        // All three placement states are reset so the next tap does not add another circle.
        isAddMyMAp = false
    }

    private fun addColorsInList() {
        colorsList.clear()
        //add colors in list
        colorsList.add(R.color.green1)
        colorsList.add(R.color.purple1)
        colorsList.add(R.color.blue1)
        colorsList.add(R.color.red1)
        colorsList.add(R.color.cyan1)
        colorsList.add(R.color.orange1)
        colorsList.add(R.color.black1)

        colorsList.add(R.color.green2)
        colorsList.add(R.color.purple2)
        colorsList.add(R.color.blue2)
        colorsList.add(R.color.red2)
        colorsList.add(R.color.cyan2)
        colorsList.add(R.color.orange2)
        colorsList.add(R.color.black2)

        colorsList.add(R.color.green3)
        colorsList.add(R.color.purple3)
        colorsList.add(R.color.blue3)
        colorsList.add(R.color.red3)
        colorsList.add(R.color.cyan3)
        colorsList.add(R.color.orange3)
        colorsList.add(R.color.black3)

        colorsList.add(R.color.green4)
        colorsList.add(R.color.purple4)
        colorsList.add(R.color.blue4)
        colorsList.add(R.color.red4)
        colorsList.add(R.color.cyan4)
        colorsList.add(R.color.orange4)
        colorsList.add(R.color.black4)

        colorsList.add(R.color.green5)
        colorsList.add(R.color.purple5)
        colorsList.add(R.color.blue5)
        colorsList.add(R.color.red5)
        colorsList.add(R.color.cyan5)
        colorsList.add(R.color.orange5)
        colorsList.add(R.color.black5)
    }

    /**
     * Moves the destination pin to latLng and saves it as "lat,long" with six decimals.
     */
    private fun addDestination(latLng: LatLng) {
        if (mMap != null) {
            try {
                // Removes every marker, polygon and circle from the map, including the box and
                // circle shapes. boxMarkerList and circleMarkerList are not emptied here.
                mMap!!.clear()

                val latitude = String.format(Locale.US, "%.06f", latLng.latitude)
                val longitude = String.format(Locale.US, "%.06f", latLng.longitude)
                val destinationLatLong = "$latitude,$longitude"
                val markerOptions = MarkerOptions()
                markerOptions.position(latLng)
                markerOptions.icon(
                    BitmapDescriptorFactory
                        .fromResource(R.drawable.rally)
                )
                destinationMarker = mMap!!.addMarker(markerOptions.draggable(true))
                MySharedPref.setBoolean(mContext, "destination_placed", true)
                MySharedPref.setString(mContext, "destination_lat_long", destinationLatLong)
                // In update mode the coordinate text in tvLatLong is left unchanged.
                if (!isUpdate!!) {
                    tvLatLong!!.text = "lat: " + String.format("%.04f", latLng.latitude) + " long: " + String.format(
                        "%.04f",
                        latLng.longitude
                    )
                }

                setDisplay(R.string.event_type, false)
                setDisplay(R.string.map_center, false)
                setDisplay(R.string.add_loactions, true)
                setDisplay(R.string.event_point, true)
                // Event details and save only appear once a sport id has been stored for this
                // creation.
                setDisplay(R.string.event_details, (MySharedPref.getString(mContext, "sport_id_creation", "").length > 0))
                setDisplay(R.string.save, (MySharedPref.getString(mContext, "sport_id_creation", "").length > 0))

                // The hint is scheduled at most once per fragment instance. counter goes up even
                // when the saved flag suppresses the dialog.
                if (counter == 0) {
                    val showPlusToContinueDialog =
                        MySharedPref.getBoolean(mContext, "show_plus_to_continue_dialog", false)
                    if (!showPlusToContinueDialog) {
                        // Delayed one second on the main thread. It can still run after the
                        // fragment has left the screen.
                        Handler(Looper.getMainLooper()).postDelayed(
                            { showPlusToContinueDialog() },
                            1000
                        )
                    }
                    counter++
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same placement and storage as addDestination. Here fields is hidden, and event details and
     * save are shown whether or not a sport id is stored.
     */
    private fun addDestinationMapOnly(latLng: LatLng) {
        if (mMap != null) {
            try {
                mMap!!.clear()
                val latitude = String.format(Locale.US, "%.06f", latLng.latitude)
                val longitude = String.format(Locale.US, "%.06f", latLng.longitude)
                val destinationLatLong = "$latitude,$longitude"
                val markerOptions = MarkerOptions()
                markerOptions.position(latLng)
                markerOptions.icon(
                    BitmapDescriptorFactory
                        .fromResource(R.drawable.rally)
                )

                    destinationMarker = mMap!!.addMarker(markerOptions.draggable(true))
                MySharedPref.setBoolean(mContext, "destination_placed", true)
                MySharedPref.setString(mContext, "destination_lat_long", destinationLatLong)

                if (!isUpdate!!) {
                    tvLatLong!!.text = "lat: " + String.format("%.04f", latLng.latitude) + " long: " + String.format(
                        "%.04f",
                        latLng.longitude
                    )
                }
                setDisplay(R.string.event_type, false)
                setDisplay(R.string.map_center, false)
                setDisplay(R.string.event_point, true)
                setDisplay(R.string.fields, false)
                setDisplay(R.string.add_loactions, true)
                setDisplay(R.string.event_details, true)
                setDisplay(R.string.save, true)

                if (counter == 0) {
                    val showPlusToContinueDialog =
                        MySharedPref.getBoolean(mContext, "show_plus_to_continue_dialog", false)
                    if (!showPlusToContinueDialog) {
                        Handler(Looper.getMainLooper()).postDelayed(
                            { showPlusToContinueDialog() },
                            1000
                        )
                    }
                    counter++
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Clears and rebuilds the list, so calling this again gives the same entries without
     * duplicates.
     */
    private fun addEventComponents() {
        // Entries keep the order in which they are added. Several share an icon (symbols, area,
        // live draw), so the label string is what tells them apart.
        componentList.clear()
        componentList.add(
            EventComponentModel(
                R.drawable.rally, getString(R.string.event_type),
                false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.eventmap_marker,
                getString(R.string.event_point), false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.parkingpoint_icon,
                getString(R.string.main_parking), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.field_icon,
                getString(R.string.fields), false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.symbols_icon,
                getString(R.string.field_numbers), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.symbols_icon,
                getString(R.string.symbols), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.area_icon,
                getString(R.string.area_tool), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.line_icon,
                getString(R.string.line_tool), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.dotted_polyline_icon,
                getString(R.string.dashed_line), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.circle_icon,
                getString(R.string.circle_tool), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.area_icon,
                getString(R.string.background_area), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.area_icon,
                getString(R.string.event_graphic),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.label_icon,
                getString(R.string.labels), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.label_rotate_icon,
                getString(R.string.overlays), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.rectangle_icon,
                getString(R.string.box_or_rectangle), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.icon_freehanddraw,
                getString(R.string.freehand_draw), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.icon_livedraw,
                getString(R.string.live_draw), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.icon_livedraw,
                getString(R.string.live_road_draw), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.rally_silver_icon,
                getString(R.string.add_loactions), false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.event_detail,
                getString(R.string.event_details), false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.ic_save,
                getString(R.string.save), false
            )
        )
    }

    /**
     * Places the event graphic at [latLng], keeping the image's aspect ratio.
     */
    private fun addEventGraphic(latLng: LatLng) {
        try {
            if (eventGraphicModel != null) {
                eventGraphicModel!!.overlayLatLng = latLng
                // The bitmap is reloaded from eventGraphicImageUri on every placement and kept in
                // the shared MyConstants.eventGraphicBitmap. Any load failure is caught below and
                // nothing is drawn.
                MyConstants.eventGraphicBitmap =
                    MediaStore.Images.Media.getBitmap(requireContext().contentResolver, eventGraphicImageUri)
                // The height comes from the picture's own width-to-height ratio. For an 800x400
                // bitmap the ratio is 2.0, so a model width of 300 gives a height of 150.
                val realSideRatio =
                    MyConstants.eventGraphicBitmap!!.width
                        .toFloat() / MyConstants.eventGraphicBitmap!!.height
                drawEventGraphic(latLng, eventGraphicModel!!.width, (eventGraphicModel!!.width / realSideRatio).toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both flags are cleared even when no model exists or loading failed, so one map tap
        // always ends graphic placement mode.
        isEventGraphicEdit = false
        isEventGraphic = false
    }

    /**
     * Adding Event location point
     */
    private fun addEventPoint(latLng: LatLng) {
        try {
            // Only one event point marker exists. Later calls move it instead of adding another,
            // and setDisplay runs only when it is first created.
            if (eventPointMarker == null) {
                val options = MarkerOptions()
                // The z-index of 50 draws the marker above map shapes that have a lower z-index.
                options.position(latLng).zIndex(50f)
                // If eventPointBitmap is null this throws, the exception is caught, and no marker
                // is added.
                options.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))
                // The marker is draggable, so its position can change after placement through the
                // marker drag callbacks.
                eventPointMarker = mMap!!.addMarker(options.draggable(true))
                setDisplay(R.string.event_point, false)
            } else eventPointMarker!!.setPosition(latLng)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws the selected field at [latLng], or asks the user to select a field first.
     */
    private fun addField(latLng: LatLng) {
        // With no field chosen, the user is told to select one and nothing is drawn.
        if (fieldSize == null || TextUtils.isEmpty(fieldSize)) {
            Utils.dialogMessage(mContext, resources.getString(R.string.please_select_field))
            return
        }
        // When the map is not ready the tap is ignored without a message.
        if (mMap != null) {
            try {
                // The last-venue label is set only when not updating. It is set before drawing, so
                // a failure here also skips drawFieldPolygon.
                if (!isUpdate) tvLatLong!!.text =
                    resources.getString(R.string.last_venue) + fieldDisplaySize
                drawFieldPolygon(latLng)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Places or moves the field-number pin and its scaled ground overlay at the tapped point. If
     * the current pin already belongs to a listed entry, that entry is replaced; otherwise a new
     * one is appended. Requires a non-null overlayModel and a map.
     */
    private fun addFieldNumbers(latlong: LatLng) {
        try {
            // An index of -1 means no field number is selected. The user sees a dialog and nothing
            // is placed.
            if (fieldNumberIndex == -1) {
                Utility.dialogMessage(
                    mContext,
                    resources.getString(R.string.please_select_field)
                )
            } else {
                overlayModel!!.overlayLatLng = latlong
                // The "1" flag is set before any placement, so it stays even if a later step
                // throws.
                overlayModel!!.isPoint = "1"

                // When the list is empty, no existing entry can be replaced, so the new model is
                // simply appended.
                if (overlayMarkerList.size > 0) {
                    var FieldNumberExist = -1
                    if (fieldNumberMarker != null) {
                        for (i in 0 until overlayMarkerList.size) {
                            // This compares against the marker currently held in
                            // fieldNumberMarker. If several entries match, the last index wins,
                            // and that entry is replaced in place rather than a new one being
                            // appended.
                            if (fieldNumberMarker == overlayMarkerList[i].overlayMarker) {
                                FieldNumberExist = i
                            }
                        }
                    }
                    if (FieldNumberExist != -1) {
                        // The old pin and overlay come off the map before the new pair is added,
                        // so the replaced entry never shows two copies. When a match is found,
                        // fieldMarkerOverlay must be non-null or this step throws.
                        fieldNumberMarker!!.remove()
                        fieldMarkerOverlay!!.remove()

                        val options = MarkerOptions()
                        options.position(latlong)
                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                        val seekArc = overlayModel!!.width
                        // The value in width is divided by 3.28084 to turn feet into meters,
                        // because position(latLng, width) takes the overlay width in meters and
                        // derives the height from the image's aspect ratio. For example, a width
                        // of 100 gives about 30.48 m.
                        val radius = seekArc.toFloat() / 3.28084f

                        // The shape is compared without regard to case. Any value other than the
                        // three names places only the pin, with no overlay, and leaves
                        // fieldImageName unchanged.
                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            val groundOverlayOptions = GroundOverlayOptions()
                            // The index is shared across the three shape lists, so it must be in
                            // range for whichever list the current shape selects. Otherwise the
                            // lookup throws and the exception is caught below.
                            val bitmap = resizeMarker(fieldNumbersRectangle[fieldNumberIndex])!!
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .zIndex(70f)
                                .bearing(mMap!!.myLocation.bearing - 360)
                                .position(latlong, radius)
                                .bearing(mMap!!.myLocation.bearing - 360)
                            val groundOverlay =
                                mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = groundOverlay
                            fieldMarkerOverlay = groundOverlay
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            val groundOverlayOptions = GroundOverlayOptions()
                            val bitmap = resizeMarker(fieldNumbersRound[fieldNumberIndex])!!
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .zIndex(70f)
                                .position(
                                    latlong, radius
                                )
                                .bearing((mMap!!.myLocation.bearing - 360))
                            val groundOverlay =
                                mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = groundOverlay
                            fieldMarkerOverlay = groundOverlay
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            val groundOverlayOptions = GroundOverlayOptions()
                            val bitmap = resizeMarker(fieldNumbersHexagon[fieldNumberIndex])!!
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .zIndex(70f)
                                .position(
                                    latlong, radius
                                )
                                .bearing((mMap!!.myLocation.bearing - 360))
                            val groundOverlay =
                                mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = groundOverlay
                            fieldMarkerOverlay = groundOverlay
                        }

                        // The pin is added after the overlay, and both are stored on the same
                        // model. Later taps or drags can then find the overlay from its marker.
                        fieldNumberMarker = mMap!!.addMarker(options.draggable(true))
                        overlayModel!!.overlayMarker = fieldNumberMarker

                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            // The stored name matches the bitmap drawn above, so the overlay can
                            // be rebuilt from the model.
                            overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                        }

                        // Writing back at the same index keeps the list order stable for anything
                        // that reads entries by position.
                        overlayMarkerList[FieldNumberExist] = overlayModel!!
                    } else {
                        val options = MarkerOptions()
                        options.position(latlong)
                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                        val seekArc = overlayModel!!.width
                        val radius = seekArc.toFloat() / 3.28084f

                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            val groundOverlayOptions = GroundOverlayOptions()
                            val bitmap = resizeMarker(fieldNumbersRectangle[fieldNumberIndex])!!
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .zIndex(70f)
                                .bearing(mMap!!.myLocation.bearing - 360)
                                .position(latlong, radius)
                            val groundOverlay =
                                mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = groundOverlay
                            fieldMarkerOverlay = groundOverlay
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            val groundOverlayOptions = GroundOverlayOptions()
                            val bitmap = resizeMarker(fieldNumbersRound[fieldNumberIndex])!!
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .zIndex(70f)
                                .bearing(mMap!!.myLocation.bearing)
                                .position(latlong, radius)
                            val groundOverlay =
                                mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = groundOverlay
                            fieldMarkerOverlay = groundOverlay
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            val groundOverlayOptions = GroundOverlayOptions()
                            val bitmap = resizeMarker(fieldNumbersHexagon[fieldNumberIndex])!!
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .zIndex(70f)
                                .bearing(mMap!!.myLocation.bearing)
                                .position(latlong, radius)
                            val groundOverlay =
                                mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = groundOverlay
                            fieldMarkerOverlay = groundOverlay
                        }
                        fieldNumberMarker = mMap!!.addMarker(options.draggable(true))
                        overlayModel!!.overlayMarker = fieldNumberMarker

                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                        }
                        // The model itself is stored in the list, not a copy, so later changes
                        // through overlayModel show up in this entry.
                        overlayMarkerList.add(overlayModel!!)
                    }
                } else {
                    val options = MarkerOptions()
                    options.position(latlong)
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                    val seekArc = overlayModel!!.width
                    val radius = seekArc.toFloat() / 3.28084f

                    if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                        val groundOverlayOptions = GroundOverlayOptions()
                        val th = Thread(object : Runnable {
                            override fun run() {
                            }
                        })
                        th.start()
                        val bitmap = resizeMarker(fieldNumbersRectangle[fieldNumberIndex])!!
                        groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                            .zIndex(70f)
                            .bearing(mMap!!.myLocation.bearing - 360)
                            .position(latlong, radius)
                        val groundOverlay =
                            mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                        overlayModel!!.groundOverlay = groundOverlay
                        fieldMarkerOverlay = groundOverlay
                    } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                        val groundOverlayOptions = GroundOverlayOptions()
                        val bitmap = resizeMarker(fieldNumbersRound[fieldNumberIndex])!!
                        groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                            .zIndex(70f)
                            .bearing(mMap!!.myLocation.bearing)
                            .position(latlong, radius)
                        val groundOverlay =
                            mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                        overlayModel!!.groundOverlay = groundOverlay
                        fieldMarkerOverlay = groundOverlay
                    } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                        val groundOverlayOptions = GroundOverlayOptions()
                        val bitmap = resizeMarker(fieldNumbersHexagon[fieldNumberIndex])!!
                        groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                            .zIndex(70f)
                            .bearing(mMap!!.myLocation.bearing)
                            .position(latlong, radius)
                        val groundOverlay =
                            mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                        overlayModel!!.groundOverlay = groundOverlay
                        fieldMarkerOverlay = groundOverlay
                    }
                    fieldNumberMarker = mMap!!.addMarker(options.draggable(true))
                    overlayModel!!.overlayMarker = fieldNumberMarker

                    if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                        overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                    } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                        overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                    } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                        overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                    }
                    overlayMarkerList.add(overlayModel!!)
                }
            }
        } catch (e: Exception) {
            // Any failure after partial placement is only logged. Whatever was added to the map or
            // the model before the throw stays in place.
            e.printStackTrace()
        }

        // This check sits outside the try, so a null overlayModel on entry propagates to the
        // caller instead of being caught.
        if (overlayModel!!.fieldImageName != null) {
            overlayModel!!.isPoint =
                "1"
        }
    }

    private fun addFreehandDraw() {
        e("FreehandDraw", "addFreehandDraw")
        if (frameMap != null)
            frameMap?.visibility = View.VISIBLE
        PolygonOptions()
        if (frameMap != null) {
            // Every touch is turned into map coordinates; ACTION_UP finishes the drawing.
            frameMap!!.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    // Each touch point is rounded to whole pixels because
                    // Projection.fromScreenLocation takes an integer Point, for example (120.6,
                    // 45.2) becomes (121, 45).
                    val x = event.x
                    val y = event.y
                    val midx = Math.round(x)
                    val midy = Math.round(y)
                    val point = Point(midx, midy)
                    val geoCoordinate = mMap!!.projection.fromScreenLocation(point)
                    latitude = geoCoordinate.latitude
                    longitude = geoCoordinate.longitude
                    val action = event.action
                    e("FreehandDraw", "addFreehandDraw: $action")
                    // Only ACTION_MOVE records points, so the ACTION_DOWN position never enters
                    // the freehand list or the line.
                    when (action) {
                        MotionEvent.ACTION_MOVE -> {
                            e("ACTION_MOVE", "ACTION_MOVE")
                            freehandList.add(LatLng(latitude, longitude))
                            addLine(LatLng(latitude, longitude))
                        }

                        MotionEvent.ACTION_UP -> {
                            Draw_Map()
                            enableMap()
                            // Returning true for every other action keeps the gesture stream
                            // coming, while this branch ends the stroke after the path is drawn
                            // and the map is re-enabled.
                            return false
                        }
                    }
                    return true
                }
            })
        }
    }

    /*Add Label*/
    private fun addLabel(latLng: LatLng) {
        try {
            if (labelModel != null) {
                labelModel!!.labelLatLng = latLng
                showAddLabelDialog(false, 0)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun addLabelToMap(isEdit: Boolean, position: Int) {
        // A new label is always the one appended last, so it sits at size - 1, while an edit
        // targets the given position.
        var index: Int = if (!isEdit) labelMarkerList.size - 1 else position
        val textsize = labelMarkerList[index].labelTextSize
        val labelName = labelMarkerList[index].labelText


        val scale: Float = resources.displayMetrics.density
        // Converts the stored size into pixels for the bitmap, for example 14 at density 2.0 gives
        // 28.
        val textSize = (textsize * scale)

        val textColor = resources.getColor(labelMarkerList[index].labelTextColor)
        val typeface = Utils.setFonts(labelMarkerList[index].labelFontName, mContext)
        val textAsBitmap = Utils.textAsBitmap(labelName, textSize, textColor, typeface, Utils.getColorWithFloatAlpha(resources.getColor(labelMarkerList[index].labelBgColor), labelMarkerList[index].backgroundColorAlpha))

        val resource: Bitmap = Utils.setRoundedCornerBitmap(
            textAsBitmap,
            Utils.getColorWithFloatAlpha(resources.getColor(labelMarkerList[index].labelBgColor), labelMarkerList[index].backgroundColorAlpha), 5, 0, mContext
        )

        val icon = BitmapDescriptorFactory.fromBitmap(resource)

        if (isEdit) {
            // Editing only swaps the icon, so the existing marker must already be set, and the
            // edit state goes back to none (-1).
            labelMarkerList[index].labelMarker!!.setIcon(icon)
            isLabelEdit = false
            labelEditIndex = -1
        } else {
            val markerOption = MarkerOptions()
            // The z-index of 50 keeps labels above line pins, which use myZindex (0).
            markerOption.position(labelMarkerList[index].labelLatLng!!).zIndex(50f)
            markerOption.icon(icon)
            val marker = mMap!!.addMarker(markerOption.draggable(true))
            labelMarkerList[index].labelMarker = marker
        }
    }

    private fun addLine(latLng: LatLng?) {
        try {
            if (lineModel != null) {
                val options = MarkerOptions()

                options.position(latLng!!).zIndex(myZindex)
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
                // The distance stays 0.0 for the first pin when there is no line yet or the last
                // line has no markers.
                var distancee = 0.0

                val i = lineMarkerList.size - 1
                if (i >= 0) {
                    if (lineMarkerList[i].markerList.size > 0) {
                        val latii =
                            lineMarkerList[i].markerList[lineMarkerList[i].markerList.size - 1].position.latitude
                        val lngii =
                            lineMarkerList[i].markerList[lineMarkerList[i].markerList.size - 1].position.longitude
                        val previousLatLong = LatLng(latii, lngii)
                        distancee = Utils.CalculationByDistance(previousLatLong, LatLng(latLng.latitude, latLng.longitude))
                    }
                }
                // The first point of a stroke registers lineModel as a new entry. Later points
                // extend the last entry until isNewLine is set again.
                if (isNewLine) {
                    drawLine(lineModel!!, options, distancee)
                    lineMarkerList.add(lineModel!!)
                    isNewLine = false
                } else {
                    drawLine(lineMarkerList[lineMarkerList.size - 1], options, distancee)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun addLocation(latLng: LatLng) {
        try {
            if (addLocationMarkerList.size > 0) {
                var markerExistID = -1
                if (addLocationMarker != null) {
                    (addLocationMarkerList.indices).forEach {
                        if (addLocationMarker == (addLocationMarkerList[it].locationMarker)) {
                            markerExistID = it
                        }
                    }
                }
                if(0 <= markerExistID){
                    addLocationMarkerList[markerExistID].locationMarker.position = latLng
                }else{
                    val options = MarkerOptions()
                    options.position(latLng)
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                    val locationMarker = mMap!!.addMarker(options.draggable(true))
                    addLocationMarker = locationMarker
                    (addLocationModel as AddLocationModel).locationMarker = locationMarker
                    addLocationMarkerList.add(addLocationModel as AddLocationModel)
                }
            } else {
                val options = MarkerOptions()
                options.position(latLng)
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                val locationMarker = mMap!!.addMarker(options.draggable(true))
                addLocationMarker = locationMarker
                (addLocationModel as AddLocationModel).locationMarker = locationMarker
                addLocationMarkerList.add(addLocationModel as AddLocationModel)
            }

            if (!isUpdate) {
                // Four decimals are shown, for example 12.345678 reads as 12.3457. String.format
                // uses the default locale, so the separator may be a comma.
                tvLatLong!!.text = ("" + "lat: " + String.format("%.04f", latLng.latitude) + " long: " + String.format("%.04f", latLng.longitude))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    private fun addMainParkingPoint(latLng: LatLng) {
        if (mMap == null) return
        try {

            // Only one main parking marker exists. Later calls move it instead of adding another.
            if (this.mainParkingPointMarker == null) {
                val markerTitle: String = String.format("%.06f", latLng.latitude) + "," + String.format("%.06f", latLng.longitude)

                val markerOptions = MarkerOptions()
                markerOptions.position(latLng)
                val context = requireContext().applicationContext
                val bitmap = Utility.getBitmap(context, R.drawable.ic_main_parking_point_2)
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap!!))

                this.mainParkingPointMarker = mMap!!.addMarker(markerOptions.draggable(true))
            } else {
                this.mainParkingPointMarker!!.setPosition(latLng)
            }


            setDisplay(R.string.main_parking, false)
            // Placing the point ends main-parking mode, so the next map tap is not taken as a
            // parking point.
            isMainParking = false

            if (!isUpdate) {
                tvLatLong!!.text = ("" + "lat: " + String.format("%.04f", latLng.latitude) + " long: " + String.format("%.04f", latLng.longitude))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun addOverlay(latLng: LatLng) {
        try {
            if (overlayModel != null) {
                overlayModel!!.overlayLatLng = latLng
                showAddOverlayDialog(false, 0)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // This runs outside the try, so overlayModel must be non-null here or the call throws.
        if (overlayModel!!.groundOverlay != null) {
            overlayModel!!.setisPoint("0")
        }

    }

    private fun addFieldNumbersInListNew() {
        // Clearing first keeps repeated calls from duplicating URLs. Each list then follows the
        // order of its source, and every url must be non-null.
        fieldNumbersRectangle.clear()
        fieldNumbersRound.clear()
        fieldNumbersHexagon.clear()
        for (objData in (fieldNumbersData!!.square)) {
            fieldNumbersRectangle.add((objData as Square).url!!)
        }
        for (objData in (fieldNumbersData!!.round)) {
            fieldNumbersRound.add((objData as Round).url!!)
        }
        for (objData in (fieldNumbersData!!.hex)) {
            fieldNumbersHexagon.add((objData as Hex).url!!)
        }
    }

    /**
     * With isEdit false this draws the most recently appended entry; with isEdit true it redraws
     * the entry at position.
     */
    private fun addOverlayToMap(isEdit: Boolean, position: Int) {
        val i = if (!isEdit) {
            overlayMarkerList.size - 1
        } else {
            position
        }
        // The bitmap is rendered in pixels, so the stored text size is scaled by screen density
        // here, while the paint below measures at the unscaled size.
        val textSize: Float = overlayMarkerList[i].overlayTextSize.toFloat() * resources.displayMetrics.density
        val bitmap = Utils.textAsBitmap(
            overlayMarkerList[i].overlayText,
            textSize,
            resources.getColor(overlayMarkerList[i].overlayTextColor),
            Utils.setFonts(overlayMarkerList[i].overlayFontName, mContext),
            Utils.getColorWithFloatAlpha(
                resources.getColor(overlayMarkerList[i].overlayBgColor),
                overlayMarkerList[i].backgroundColorAlpha
            )
        )

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.typeface = Utils.setFonts(overlayMarkerList[i].overlayFontName, mContext)
        paint.textSize = overlayMarkerList[i].overlayTextSize.toFloat()
        val bounds = Rect()
        paint.getTextBounds(
            overlayMarkerList[i].overlayText,
            0,
            overlayMarkerList[i].overlayText.length,
            bounds
        )
        // Ground overlay width is in meters, so the text's unscaled pixel width becomes meters at
        // one third, by integer division: 90 px wide text gives a 30 m overlay.
        val adjustWidth = bounds.width() / 3

        // On edit only the ground overlay is replaced; the existing draggable marker stays in
        // place.
        if (isEdit) {
            // The old overlay is removed first, otherwise the restyled one would be drawn on top
            // of it.
            overlayMarkerList[i].groundOverlay.remove()
            overlayMarkerList[i].groundOverlay =
                mMap!!.addGroundOverlay(
                    GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(bitmap)).position(
                        overlayMarkerList[i].overlayLatLng,
                        adjustWidth.toFloat()
                    )
                        .bearing(overlayMarkerList[i].angle.toFloat()).zIndex(50f).clickable(true)
                )
            // Editing ends after one redraw; -1 means no overlay is selected for editing.
            isOverlayEdit = false
            overlayEditIndex = -1
        } else {
            overlayMarkerList[i].overlayMarker = mMap!!.addMarker(
                MarkerOptions().position(overlayMarkerList[i].overlayLatLng).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)
                ).draggable(
                    true
                )
            )
            overlayMarkerList[i].groundOverlay =
                mMap!!.addGroundOverlay(
                    GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(bitmap)).position(
                        overlayMarkerList[i].overlayLatLng,
                        adjustWidth.toFloat()
                    )
                        .bearing(overlayMarkerList[i].angle.toFloat()).zIndex(50f).clickable(true)
                )
        }

    }

    /**
     * Builds a road outline from successive points, keeping markerList as a polygon ring:
     * right-side points at the front and left-side points at the end.
     */
    private fun addRoadLine(ll: LatLng?) {
        try {
            if (areaModel != null) {
                val options = MarkerOptions()
                // The first point of an area gets one marker and registers the area; later points
                // extend it.
                if (isNewArea) {
                    options.position(ll!!).zIndex(myZindex)
                    options.icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta)
                    )
                    areaModel!!.markerList.add(mMap!!.addMarker(options.draggable(true)))
                    drawRoadLine(areaModel!!, options)
                    areaMarkerList.add(areaModel!!)
                    isNewArea = false
                    lastLiveLoc = ll
                } else {
                    val currentAreaIndex = areaMarkerList.size - 1
                    // The lone starting marker is replaced by the two edge markers made from the
                    // second point.
                    if (areaMarkerList[currentAreaIndex].markerList.size == 1) {
                        areaModel!!.markerList[0].remove()
                        areaMarkerList[currentAreaIndex].markerList.removeAt(0)
                    }
                    // The heading runs from the new point back to the previous one, and the edges
                    // lie 90 degrees to either side at half the road width: a 10 m road puts each
                    // edge marker 5 m from the point.
                    val head = SphericalUtil.computeHeading(ll, lastLiveLoc!!)
                    val off = SphericalUtil.computeOffset(ll, areaModel!!.roadWidth / 2.0, head - 90)
                    val off1 = SphericalUtil.computeOffset(ll, areaModel!!.roadWidth / 2.0, head + 90)
                    options.position(off!!).zIndex(myZindex)
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
                    val mRight = mMap!!.addMarker(options.draggable(true))
                    options.position(off1!!).zIndex(myZindex)
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
                    val mLeft = mMap!!.addMarker(options.draggable(true))
                    // Prepending the right edge and appending the left edge keeps the ring's order
                    // without reordering existing markers.
                    areaModel!!.markerList.add(0, mRight)
                    areaModel!!.markerList.add(mLeft)
                    lastLiveLoc = ll
                    drawRoadLine(areaMarkerList[currentAreaIndex], options)
                }
            }

        } catch (e: Exception) {
            // Any failure, such as a null point, is only printed, and the area keeps whatever
            // markers were added before the throw.
            e.printStackTrace()
        }

    }

    /**
     * This places the selected symbol at latLng as a draggable cyan pin plus a ground overlay
     * sized from overlayModel.width. It records both on overlayModel and keeps overlayMarkerList
     * in step.
     */
    private fun addSymbols(latLng: LatLng) {
        try {

            // An index of -1 means no symbol has been chosen yet. The user gets the
            // please_select_field message and nothing is placed.
            if (symbolIndex == -1) {
                Utils.dialogMessage(mContext, resources.getString(R.string.please_select_field))

            } else {
                // This rounds to four decimals rather than truncating, so 12.345678 becomes
                // "12.3457". The decimal separator follows the device's default locale.
                val truncatedLat = String.format("%.04f", latLng.latitude)
                val truncatedLong = String.format("%.04f", latLng.longitude)
                val latLong = truncatedLat + "," + truncatedLong
                // The position and point flag are set before branching, so all three placement
                // paths store the same values on overlayModel.
                overlayModel!!.overlayLatLng = latLng
                overlayModel!!.setisPoint("1")
                // With an empty list there is nothing to replace, so the new symbol is simply
                // appended.
                if (overlayMarkerList.size > 0) {
                    // A value of -1 means no list entry holds the selected symbol marker. The scan
                    // does not stop at the first hit, so if the marker appears twice, the last
                    // index wins.
                    var flag = -1

                    // Find the list entry that holds the currently selected symbol marker
                    if (symbolMarker != null) {
                        val size = overlayMarkerList.size - 1
                        for (i in 0..size) {
                            val markerModel = overlayMarkerList[i]
                            if (symbolMarker == markerModel!!.overlayMarker) {

                                flag = i
                            }
                        }
                    }
                    // A match means the selected symbol is moved: its list slot is overwritten.
                    // Without a match, a new entry is appended.
                    if (flag != -1) {

                        // Replace the existing symbol with a new one at the given position
                        symbolMarker!!.remove()
                        symbolOverlay!!.remove()

                        val marker = MarkerOptions()
                        marker.position(latLng)
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                        // Dividing by 3.28084 turns feet into meters, and position(latLng, width)
                        // takes the overlay width in meters: a width of 100 gives about 30.48 m.
                        // The height follows from the image's aspect ratio.
                        val areaToCoverInSquareFeet =
                            overlayModel!!.width / 3.28084f
                        if (currentSymbolShape.equals("Rectangle", ignoreCase = true)) {


                            val overlayOptions = GroundOverlayOptions()

                            val assetName = symbolsListRectangle[symbolIndex]


                            val bitmap = resizeMarker(assetName)
                            // The bearing is read from the map's my-location fix. If no fix is
                            // available, the call throws, the catch below ends placement here, and
                            // the old marker and overlay may already be gone.
                            overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                                .bearing(mMap!!.myLocation.bearing)
                                .position(latLng, areaToCoverInSquareFeet)


                            // The overlay is made clickable so that taps on it reach this
                            // fragment's OnGroundOverlayClickListener.
                            val groundOverlay =
                                mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                            overlayModel!!.groundOverlay =
                                groundOverlay
                            symbolOverlay = groundOverlay


                        } else if (currentSymbolShape.equals("Round", ignoreCase = true)) {
                            val overlayOptions = GroundOverlayOptions()
                            val assetName = symbolsListRound[symbolIndex]

                            val bitmap = resizeMarker(assetName)
                            overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                                .bearing(mMap!!.myLocation.bearing)
                                .position(latLng, areaToCoverInSquareFeet)


                            val groundOverlay =
                                mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                            overlayModel!!.groundOverlay =
                                groundOverlay
                            symbolOverlay = groundOverlay

                        } else if (currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                            val overlayOptions = GroundOverlayOptions()
                            val assetName = symbolsListHexagon[symbolIndex]

                            val bitmap = resizeMarker(assetName)
                            overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                                .bearing(mMap!!.myLocation.bearing)
                                .position(latLng, areaToCoverInSquareFeet)


                            val groundOverlay =
                                mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                            overlayModel!!.groundOverlay =
                                groundOverlay
                            symbolOverlay = groundOverlay


                        }

                        // The marker is draggable so that OnMarkerDragListener callbacks fire for
                        // it. It is stored on the model and in symbolMarker, which lets a later
                        // call find and replace it.
                        symbolMarker = mMap!!.addMarker(marker.draggable(true))
                        overlayModel!!.overlayMarker = symbolMarker
                        // The image name is taken from the same list and index as the overlay
                        // bitmap, so the stored name matches what is drawn.
                        if (currentSymbolShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel!!.symbolImageName =
                                symbolsListRectangle[symbolIndex]
                        } else if (currentSymbolShape.equals("Round", ignoreCase = true)) {
                            overlayModel!!.symbolImageName =
                                symbolsListRound[symbolIndex]
                        } else if (currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel!!.symbolImageName =
                                symbolsListHexagon[symbolIndex]
                        }
                        // The entry is replaced in place, so the symbol keeps its position in the
                        // list.
                        overlayMarkerList[flag] = overlayModel!!

                    } else {

                        val marker = MarkerOptions()
                        marker.position(latLng)
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                        val areaToCoverInSquareFeet =
                            overlayModel!!.width / 3.28084f
                        if (currentSymbolShape.equals("Rectangle", ignoreCase = true)) {


                            val overlayOptions = GroundOverlayOptions()

                            val assetName = symbolsListRectangle[symbolIndex]


                            val bitmap = resizeMarker(assetName)
                            // A bearing of b - 360 gives the same rotation as b. Round and Hexagon
                            // symbols added on this path get no bearing, so they keep the default
                            // of 0.
                            overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                                .bearing(mMap!!.myLocation.bearing - 360)
                                .position(latLng, areaToCoverInSquareFeet)


                            val groundOverlay =
                                mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                            overlayModel!!.groundOverlay =
                                groundOverlay
                            symbolOverlay = groundOverlay


                        } else if (currentSymbolShape.equals("Round", ignoreCase = true)) {
                            val overlayOptions = GroundOverlayOptions()
                            val assetName = symbolsListRound[symbolIndex]

                            val bitmap = resizeMarker(assetName)
                            overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                                .position(latLng, areaToCoverInSquareFeet)


                            val groundOverlay =
                                mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                            overlayModel!!.groundOverlay =
                                groundOverlay
                            symbolOverlay = groundOverlay

                        } else if (currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                            val overlayOptions = GroundOverlayOptions()
                            val assetName = symbolsListHexagon[symbolIndex]

                            val bitmap = resizeMarker(assetName)
                            overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                                .position(latLng, areaToCoverInSquareFeet)


                            val groundOverlay =
                                mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                            overlayModel!!.groundOverlay =
                                groundOverlay
                            symbolOverlay = groundOverlay


                        }

                        symbolMarker = mMap!!.addMarker(marker.draggable(true))
                        overlayModel!!.overlayMarker = symbolMarker
                        if (currentSymbolShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel!!.symbolImageName =
                                symbolsListRectangle[symbolIndex]
                        } else if (currentSymbolShape.equals("Round", ignoreCase = true)) {
                            overlayModel!!.symbolImageName =
                                symbolsListRound[symbolIndex]
                        } else if (currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel!!.symbolImageName =
                                symbolsListHexagon[symbolIndex]
                        }
                        overlayMarkerList.add(overlayModel!!)
                    }

                } else {

                    val marker = MarkerOptions()
                    marker.position(latLng)
                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                    val areaToCoverInSquareFeet =
                        overlayModel!!.width / 3.28084f
                    if (currentSymbolShape.equals("Rectangle", ignoreCase = true)) {


                        val overlayOptions = GroundOverlayOptions()

                        val assetName = symbolsListRectangle[symbolIndex]


                        val bitmap = resizeMarker(assetName)
                        overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                            .bearing(mMap!!.myLocation.bearing - 360)
                            .position(latLng, areaToCoverInSquareFeet)


                        val groundOverlay =
                            mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                        overlayModel!!.groundOverlay =
                            groundOverlay
                        symbolOverlay = groundOverlay


                    } else if (currentSymbolShape.equals("Round", ignoreCase = true)) {
                        val overlayOptions = GroundOverlayOptions()
                        val assetName = symbolsListRound[symbolIndex]

                        val bitmap = resizeMarker(assetName)
                        overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                            .position(latLng, areaToCoverInSquareFeet)


                        val groundOverlay =
                            mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                        overlayModel!!.groundOverlay =
                            groundOverlay
                        symbolOverlay = groundOverlay

                    } else if (currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                        val overlayOptions = GroundOverlayOptions()
                        val assetName = symbolsListHexagon[symbolIndex]

                        val bitmap = resizeMarker(assetName)
                        overlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap!!)).zIndex(70f)
                            .position(latLng, areaToCoverInSquareFeet)


                        val groundOverlay =
                            mMap!!.addGroundOverlay(overlayOptions.clickable(true))
                        overlayModel!!.groundOverlay =
                            groundOverlay
                        symbolOverlay = groundOverlay


                    }

                    symbolMarker = mMap!!.addMarker(marker.draggable(true))
                    overlayModel!!.overlayMarker = symbolMarker
                    if (currentSymbolShape.equals("Rectangle", ignoreCase = true)) {
                        overlayModel!!.symbolImageName =
                            symbolsListRectangle[symbolIndex]
                    } else if (currentSymbolShape.equals("Round", ignoreCase = true)) {
                        overlayModel!!.symbolImageName =
                            symbolsListRound[symbolIndex]
                    } else if (currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                        overlayModel!!.symbolImageName =
                            symbolsListHexagon[symbolIndex]
                    }
                    overlayMarkerList.add(overlayModel!!)
                }
                // While isUpdate is true, the coordinate label keeps its current text.
                if (!isUpdate) {
                    tvLatLong!!.text =
                        "lat: " + truncatedLat + " long: " + truncatedLong
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }


    }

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
        // The stop button ends live draw, then redraws pins at zoom 14 and ignores the stored "map_zoom_level".
        binding.stop.setOnClickListener { onHomeClick(this, it); mapDataPins(14) }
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

    // rotate activity icin icin fonksiyonlar
    private fun deleteComponentsIfDeletedFromRotate() {
        // Any exception, such as an index outside a list, is printed and the remaining deletion
        // steps are skipped, so the map and the lists can be left partly updated.
        try {
            if (RotateActivity.fieldNumberDeleteIndexList.size > 0) {
                for (j in 0 until RotateActivity.fieldNumberDeleteIndexList.size) {
                    // Each map object is removed before its entry is dropped, since after removeAt
                    // this fragment holds no reference to remove it by.
                    overlayMarkerList[RotateActivity.fieldNumberDeleteIndexList[j]].overlayMarker.remove()
                    overlayMarkerList[RotateActivity.fieldNumberDeleteIndexList[j]].groundOverlay.remove()
                    overlayMarkerList.removeAt(RotateActivity.fieldNumberDeleteIndexList[j])
                }
            }

            if (RotateActivity.symbolDeleteIndexList.size > 0) {
                for (j in 0 until RotateActivity.symbolDeleteIndexList.size) {
                    overlayMarkerList[RotateActivity.symbolDeleteIndexList[j]].groundOverlay.remove()
                    overlayMarkerList[RotateActivity.symbolDeleteIndexList[j]].overlayMarker.remove()
                    overlayMarkerList.removeAt(RotateActivity.symbolDeleteIndexList[j])
                }
            }
            // Single marker deletions run before whole area deletions, so each key still indexes
            // areaMarkerList as it was before any area is dropped.
            if (RotateActivity.areaMarkerDeleteIndexList.size() > 0) {
                for (q in 0 until RotateActivity.areaMarkerDeleteIndexList.size()) {

                    // The key is an index into areaMarkerList and the value is an index into that
                    // area's markerList.
                    val key = RotateActivity.areaMarkerDeleteIndexList.keyAt(q)
                    val value: Int = RotateActivity.areaMarkerDeleteIndexList.valueAt(q)
                    areaMarkerList[key].markerList[value].remove()
                    areaMarkerList[key].markerList.removeAt(value)
                }
            }
            if (RotateActivity.areaDeleteIndexList.size > 0) {
                for (j in 0 until RotateActivity.areaDeleteIndexList.size) {
                    // Every corner marker of the area is taken off the map first, or it would stay
                    // drawn with no area owning it.
                    for (i in 0 until areaMarkerList[RotateActivity.areaDeleteIndexList[j]].markerList.size) {
                        areaMarkerList[RotateActivity.areaDeleteIndexList[j]].markerList[i].remove()
                    }
                    areaMarkerList.removeAt(RotateActivity.areaDeleteIndexList[j])
                }
            }
            if (RotateActivity.lineMarkerDeleteIndexList.size() > 0) {
                for (q in 0 until RotateActivity.lineMarkerDeleteIndexList.size()) {
                    val key = RotateActivity.lineMarkerDeleteIndexList.keyAt(q)
                    val value: Int = RotateActivity.lineMarkerDeleteIndexList.valueAt(q)
                    lineMarkerList[key].markerList[value].remove()
                    lineMarkerList[key].markerList.removeAt(value)
                }
            }
            if (RotateActivity.lineDeleteIndexList.size > 0) {
                for (j in 0 until RotateActivity.lineDeleteIndexList.size) {
                    for (i in 0 until lineMarkerList[RotateActivity.lineDeleteIndexList.get(j)].markerList.size) {
                        lineMarkerList[RotateActivity.lineDeleteIndexList.get(j)].markerList[i].remove()
                    }
                    lineMarkerList.removeAt(RotateActivity.lineDeleteIndexList.get(j))
                }
            }
            if (RotateActivity.addLocationDeleteIndexList.size > 0) {
                for (j in 0 until RotateActivity.addLocationDeleteIndexList.size) {
                    addLocationMarkerList[RotateActivity.addLocationDeleteIndexList[j]].locationMarker.remove()
                    addLocationMarkerList.removeAt(RotateActivity.addLocationDeleteIndexList[j])
                }
            }
            // The local marker is removed only when RotateActivity has cleared the shared one in
            // MyConstants.
            if (mainParkingPointMarker != null && MyConstants.mainParkingPointMarker == null) {
                mainParkingPointMarker!!.remove()
                mainParkingPointMarker = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun changeAreaFromRotate(areaModel: AreaModel, index: Int) {
        // The marker loop reads areaModel.markerList with the same index, so the given model needs
        // at least as many markers as the stored area.
        areaMarkerList[index].polygon.points = areaModel.polygon.points
        for (i in 0 until areaMarkerList[index].markerList.size) {
            areaMarkerList[index].markerList.get(i).position = areaModel.markerList.get(i).position
        }
    }

    private fun changeLabelFromRotate(labelModel: LabelModel, index: Int) {
        labelMarkerList[index].labelMarker.position = labelModel.labelLatLng
        labelMarkerList[index].labelLatLng=labelModel.labelLatLng
    }

    private fun changeSymbolFromRotate(overlayModel: OverlayModel, index: Int) {
        try {
            // If the second assignment throws, the marker has already moved while the ground
            // overlay stays where it was.
            overlayMarkerList[index].overlayMarker.position = overlayModel.overlayMarker.position
            overlayMarkerList[index].groundOverlay.position = overlayModel.groundOverlay.position
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun changeLineFromRotate(lineModel: LineModel, index: Int) {
        // As with areas, the given line must have at least as many markers as the stored one.
        lineMarkerList[index].polyline.points = lineModel.polyline.points
        for (i in 0 until lineMarkerList[index].markerList.size) {
            lineMarkerList[index].markerList.get(i).position = lineModel.markerList.get(i).position
        }
    }

    private fun changeAddLocationFromRotate(addLocationModel: AddLocationModel, index: Int) {
        addLocationMarkerList[index].locationMarker.position = addLocationModel.locationMarker.position
    }

    private fun changeFieldNumberFromRotate(overlayModel: OverlayModel, index: Int) {
        try {
            overlayMarkerList[index].overlayMarker.position = overlayModel.overlayMarker.position
            overlayMarkerList[index].groundOverlay.position = overlayModel.groundOverlay.position
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onDialogOkClick(
        mainFragment: MainFragment,
        dialog: Dialog,
        view: View?
    ) {
        Toast.makeText(mainFragment.requireContext(), "MainFragment dialog ok", Toast.LENGTH_SHORT)
            .show()
        dialog.dismiss()
        // The result arrives in onRequestPermissionsResult with request code 99, so the handler
        // must check for the same number.
        mainFragment.requestPermissions(arrayOf(ACCESS_FINE_LOCATION), 99)
    }

    private fun onHomeClick(
        mainFragment: MainFragment,
        it: View?
    ) {
        mainFragment.binding.ivHome.visibility = View.VISIBLE
        mainFragment.binding.stop.visibility = View.GONE
        mainFragment.isLiveDraw = false

        // Callbacks are cleared before the service is stopped so it no longer calls back into this
        // fragment.
        mainFragment.myService!!.setCallbacks(null) // unregister
        mainFragment.mContext!!.stopService(Intent(mainFragment.mContext, MyService::class.java))
        com.lanlenor.libs.Utils.Utils.e("binding.stop", "" + Gson().toJson(MyService.latLngArrayList))

        // The recorded track comes from the service's shared list; with 0 or 1 point no line or
        // area is added.
        mainFragment.latLngArrayList = MyService.latLngArrayList
        if (mainFragment.latLngArrayList.size > 1) {
            if (MyService.lineModel != null) {
                // The line and area models are the ones MyService built while drawing live.
                mainFragment.lineMarkerList.add(MyService.lineModel!!)
            }
            if (MyService.areaModel != null) {
                mainFragment.areaMarkerList.add(MyService.areaModel!!)
            }
        }

    }

   	private fun dragArea(marker: Marker) {
   		areaMarkerList[areaListIndex].markerList[areaMarkerIndex] = marker
   		val polygonListLatLngList = ArrayList<LatLng>()
   		for (i in 0 until areaMarkerList[areaListIndex].markerList.size) polygonListLatLngList.add(areaMarkerList[areaListIndex].markerList[i].position)
   		// A polygon needs at least three vertices, so with fewer markers the outline is left as it
   		// was.
   		if (areaMarkerList[areaListIndex].markerList.size >= 3) areaMarkerList[areaListIndex].polygon.points = polygonListLatLngList
   		// The area is rounded to two decimals and saved as text, then read back, so the unit
   		// conversion works on the rounded value.
   		MySharedPref.setString(
   			mContext, "area", DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(
   				SphericalUtil.computeArea(polygonListLatLngList)
   			)
   		)
   		val area = MySharedPref.getString(mContext, "area", "0").toDouble()
   		val resultArea = Utils.unitConversionArea(
   			area, MySharedPref.getString(
   				mContext,
   				"unit_of_conversion",
   				resources.getString(R.string.meters)
   			)
   		)
   		// Kilometers are labelled "km" and any other unit shows its own name in lower case; the
   		// label is left alone while isUpdate is set.
   		if (!isUpdate) tvLatLong!!.text = resources.getString(R.string.area) + DecimalFormat("##.##").format(resultArea) + " sq." + if (MySharedPref.getString(
   				mContext, "unit_of_conversion",
   				resources.getString(R.string.meters)
   			) == resources.getString(R.string.kilometers)
   		) "km" else MySharedPref.getString(
   				mContext,
   				"unit_of_conversion",
   				resources.getString(R.string.meters)
   			).lowercase(Locale.getDefault())
   	}

   	/**
   	 * Rebuilds the box around the dragged centre from its stored width, height and angle, so
   	 * moving it never changes its size.
   	 */
   	private fun dragBox(marker: Marker, dragBoxCenterIndex: Int) {

   		val latLongArrayList = ArrayList<LatLng>()
   		val dragPolygon = marker.position
   		boxMarkerList[dragBoxCenterIndex].centerMarker = marker

   		val wdth = boxMarkerList[dragBoxCenterIndex].width.toString()
   		val height = boxMarkerList[dragBoxCenterIndex].height.toString()
   		val latLngList = Utils.getLatLongListFromMeters(
   			dragPolygon,
   			wdth,
   			height,
   			0.0,
   			boxMarkerList[dragBoxCenterIndex].angle
   		)

   		boxMarkerList[dragBoxCenterIndex].polygon.points = latLngList
   		boxMarkerList[dragBoxCenterIndex].polygonList = latLngList

   		// Index 3 is the corner drawBox gives to the bottom-right handle, so the handle moves with
   		// the box.
   		if (boxMarkerList[dragBoxCenterIndex].bottomRightMarker != null) {
   			boxMarkerList[dragBoxCenterIndex].bottomRightMarker!!.position =  latLngList[3]
   		}
   	}

   	private fun dragCircle(marker: Marker, dragCircleCenterIndex: Int) {

   		circleMarkerList[dragCircleCenterIndex].circle?.center = marker.position
   		circleMarkerList[dragCircleCenterIndex].centerMarker = marker

   		if (circleMarkerList[dragCircleCenterIndex].bottomRightMarker != null) {
   			// The handle sits radius metres due east (heading 90) of the centre, the point
   			// drawCircle reads the radius from.
   			circleMarkerList[dragCircleCenterIndex].bottomRightMarker?.position =
   				SphericalUtil.computeOffset(
   					marker.position,
   					circleMarkerList[dragCircleCenterIndex].radius.toDouble(),
   					90.0
   				)
   		}
   	}

   	private fun dragEventGraphic(marker: Marker) {
   		eventGraphicModel!!.overlayMarker = marker
   		eventGraphicModel!!.overlayLatLng = marker.position
   		eventGraphicModel!!.groundOverlay!!.position = marker.position
   		eventGraphicModel!!.groundOverlay = eventGraphicModel!!.groundOverlay
   	}

   	private fun dragLine(marker: Marker) {
   		lineMarkerList[lineListIndex].markerList[lineMarkerIndex] = marker
   		val polygonListLatLngList = ArrayList<LatLng>()
   		for (i in 0 until lineMarkerList[lineListIndex].markerList.size) polygonListLatLngList.add(lineMarkerList[lineListIndex].markerList[i].position)

   		// A polyline needs at least two points, so a single marker leaves it unchanged.
   		if (lineMarkerList[lineListIndex].markerList.size >= 2) lineMarkerList[lineListIndex].polyline.points = polygonListLatLngList
   		MySharedPref.setString(
   			mContext, "length", DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(
   				SphericalUtil.computeLength(
   					polygonListLatLngList
   				)
   			)
   		)
   		val lineLength = MySharedPref.getString(mContext, "length", "0").toDouble()
   		val resultLength = Utils.unitConversionLength(
   			lineLength,
   			MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters))
   		)
   		if (!isUpdate) tvLatLong!!.text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(resultLength) + " " + if (MySharedPref.getString(
   				mContext, "unit_of_conversion",
   				resources.getString(R.string.meters)
   			) == resources.getString(R.string.kilometers)
   		) "km" else MySharedPref.getString(
   				mContext,
   				"unit_of_conversion",
   				resources.getString(R.string.meters)
   			).lowercase(Locale.getDefault())
   	}

   	private fun dragOuterPolygon(index: Int, width: String, height: String, dragPolygon: LatLng?) {
   		val latLongArrayList = ArrayList<LatLng>()
   		val outerLatLipMArrayList = Utils.getLatLongListFromMeters(dragPolygon, width, height, 4.2426, fieldPolygonMarkerList[index].angle)
   		fieldPolygonMarkerList[index].outerPolyGon.points = outerLatLipMArrayList
   		fieldPolygonMarkerList[index].outerPolygonList = outerLatLipMArrayList
   	}

   	private fun dragOverlay(marker: Marker, dragOverlayIndex: Int) {
   		overlayMarkerList[dragOverlayIndex].overlayMarker = marker
   		overlayMarkerList[dragOverlayIndex].overlayLatLng = marker.position
   		overlayMarkerList[dragOverlayIndex].groundOverlay!!.position = marker.position
   		overlayMarkerList[dragOverlayIndex].groundOverlay =
   			overlayMarkerList[dragOverlayIndex].groundOverlay
   	}

   	private fun dragPolygon(marker: Marker, i: Int) {
   		val latLongArrayList = ArrayList<LatLng>()
   		val dragPolygon = marker.position
   		fieldPolygonMarkerList[i].centerMarker = marker
   		val fieldSize = fieldPolygonMarkerList[i].fieldSize
   		// field size is stored as "<width>x<height>"
   		val fieldSizeValue = fieldSize.split("x").toTypedArray()

   		val width = fieldSizeValue[0]
   		val height = fieldSizeValue[1]

   		// Outer and inner outlines share the centre and angle; only the outer one gets the 4.2426
   		// offset.
   		dragOuterPolygon(i, width, height, dragPolygon)
   		val latLongListFromMeters = Utils.getLatLongListFromMeters(
   			dragPolygon,
   			width,
   			height,
   			0.0,
   			fieldPolygonMarkerList[i].angle
   		)
   		fieldPolygonMarkerList[i].innerPolygon.points = latLongListFromMeters
   		fieldPolygonMarkerList[i].innerPolygonList = latLongListFromMeters


   	}

   	/**
   	 * The dragged marker and polygonList[1] are opposite corners. The other two come from turning
   	 * the half-diagonal by 90 degrees about the midpoint in lat/lng degrees, e.g. anchor (0,0),
   	 * dragged (2,2): centre (1,1), left (2,0), right (0,2).
   	 */
   	private fun drawBox(marker: Marker, dragBoxBottomRightIndex: Int) {
   		val anchorPoint = boxMarkerList[dragBoxBottomRightIndex].polygonList[1]
   		val draggedPoint = marker.position
   		val centralX = (anchorPoint.latitude + draggedPoint.latitude) / 2
   		val centralY = (anchorPoint.longitude + draggedPoint.longitude) / 2

   		val centralPoint = LatLng(centralX, centralY)

   		val differenceX = (anchorPoint.latitude - draggedPoint.latitude) / 2
   		val differenceY = (anchorPoint.longitude - draggedPoint.longitude) / 2

   		val leftPoint = LatLng(centralX - differenceY, centralY + differenceX)

   		val rightPoint = LatLng(centralX + differenceY, centralY - differenceX)

   		// The order left, anchor, right, dragged puts the dragged corner at index 3, which dragBox
   		// relies on.
   		val latLngList = ArrayList<LatLng>()
   		latLngList.add(leftPoint)
   		latLngList.add(anchorPoint)
   		latLngList.add(rightPoint)
   		latLngList.add(draggedPoint)

   		// Height and width are measured in metres from the left corner to the two opposite
   		// corners.
   		val height = SphericalUtil.computeDistanceBetween(leftPoint, draggedPoint)
   		val width = SphericalUtil.computeDistanceBetween(leftPoint, anchorPoint)

   		// The centre marker and outline are shown here, on the first drag of the corner.
   		boxMarkerList[dragBoxBottomRightIndex].centerMarker.isVisible = true
   		boxMarkerList[dragBoxBottomRightIndex].polygon.isVisible = true
   		boxMarkerList[dragBoxBottomRightIndex].centerMarker.position = centralPoint

   		boxMarkerList[dragBoxBottomRightIndex].polygon.points = latLngList
   		boxMarkerList[dragBoxBottomRightIndex].polygonList = latLngList
   		boxMarkerList[dragBoxBottomRightIndex].bottomRightMarker = marker
   		boxMarkerList[dragBoxBottomRightIndex].polygon.isClickable = true

   		boxMarkerList[dragBoxBottomRightIndex].height = height
   		boxMarkerList[dragBoxBottomRightIndex].width = width
   	}

   	private fun drawCircle(marker: Marker, dragCircleBottomIndex: Int) {

   		// The radius is the distance in metres from the centre to the dragged handle. A missing
   		// centre marker throws, and a missing circle skips only the redraw.
   		val distance = SphericalUtil.computeDistanceBetween(
   			circleMarkerList[dragCircleBottomIndex].centerMarker!!.position,
   			marker.position
   		)

   		circleMarkerList[dragCircleBottomIndex].circle?.radius =
   			distance

   		circleMarkerList[dragCircleBottomIndex].radius = distance.toFloat()
   		circleMarkerList[dragCircleBottomIndex].bottomRightMarker = marker
   		val radiusCircle = Utility.getCircleRadius(
   			distance.toFloat(),
   			MySharedPref.getInt(mContext, "measurementType", 1)
   		)
   		tvLatLong!!.text = radiusCircle
   	}

    /**
     * Places the event graphic on the map as a draggable magenta pin plus a clickable ground
     * overlay, both centred on the same point.
     */
    private fun drawEventGraphic(center: LatLng, width: Int, height: Int) {
        // The shared MyConstants.eventGraphicBitmap is overwritten with the rounded result, so
        // anything reading it later gets the rounded bitmap, and so does the overlay below.
        MyConstants.eventGraphicBitmap = com.lanlenor.eventmapwizard.utilities.Utils.setRoundedCornerBitmap(MyConstants.eventGraphicBitmap,
            0,
            2,
            0,
            mContext,
            0.5f)

        val markerOptions = MarkerOptions()
        markerOptions.position(center)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
        eventGraphicMarker = mMap!!.addMarker(markerOptions.draggable(true))
        eventGraphicModel!!.setOverlayMarker(eventGraphicMarker)

        val overlayOptions = GroundOverlayOptions()
            .image(BitmapDescriptorFactory.fromBitmap(MyConstants.eventGraphicBitmap))
            .transparency(1 - eventGraphicModel!!.transparency)
            .position(center, width.toFloat() / 2, height.toFloat() / 2)
            .bearing(eventGraphicModel!!.getAngle().toFloat()).zIndex(50f)
        eventGraphicModel!!.groundOverlay = mMap!!.addGroundOverlay(overlayOptions.clickable(true))
        eventGraphicModel!!.width = width
        eventGraphicModel!!.height = height
        eventGraphicModel!!.overlayMarker = eventGraphicMarker
    }

    //This method will draw field and its outer field polygon on MAP
    private fun drawFieldPolygon(center: LatLng) {
        val field = ArrayList<LatLng>()
        val newFieldModel = FieldModel()
        val centerMarkerOption = MarkerOptions()
        centerMarkerOption.position(center)
        centerMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_white))
        newFieldModel.centerMarker = mMap!!.addMarker(centerMarkerOption.draggable(true))

        // fieldSize must look like "WIDTHxHEIGHT". Without an "x", fieldSizeParts[1] throws.
        val fieldSizeParts = fieldSize!!.split("x").toTypedArray()
        val fieldWidth = fieldSizeParts[0]
        val fieldHeight = fieldSizeParts[1]
        drawOuterFieldPolygon(newFieldModel, fieldWidth, fieldHeight, center)

        val fieldPolyGonList = Utils.getLatLongListFromMeters(center, fieldWidth, fieldHeight, 0.0)
        // For MapOnly, Festival and Other events (case-insensitive), the colour comes from
        // sportColor; all other types need sportModel to be set. Color.parseColor throws on a
        // malformed colour string.
        val color = if (eventType.equals("MapOnly", true) || eventType.equals(
                "Festival",
                true
            ) || eventType.equals("Other", true)
        ) Color.parseColor(sportColor) else Color.parseColor(sportModel!!.sportcolor)
        val polygonOptions = PolygonOptions().addAll(fieldPolyGonList).fillColor(Utils.adjustAlpha(color, 20))
            .strokeColor(resources.getColor(R.color.white)).strokeWidth(5f).zIndex(50f)
        val polygon = mMap!!.addPolygon(polygonOptions)
        newFieldModel.color = color
        newFieldModel.fieldSize = fieldSize
        newFieldModel.fieldSizeId = fieldSizeId
        newFieldModel.innerPolygonList = fieldPolyGonList
        newFieldModel.innerPolygon = polygon
        fieldPolygonMarkerList.add(newFieldModel)

        // Cleared first so fieldList ends up with exactly one entry per field in
        // fieldPolygonMarkerList, not repeats from earlier calls.
        MyConstants.fieldList.clear()
        for (i in 0 until fieldPolygonMarkerList.size) {
            val fieldModel = FieldModel(fieldPolygonMarkerList[i])
            MyConstants.fieldList.add(fieldModel)
        }
        //navigate on new activity (RotateActivity)
        Handler(Looper.getMainLooper()).postDelayed({ navigateToRotateActivity() }, 500)
    }

    //This method will draw outer polygon
    private fun drawOuterFieldPolygon(
        model: FieldModel,
        fieldWidth: String,
        fieldHeight: String,
        center: LatLng
    ) {
        // Same size as the inner field, but 4.2426 is passed where the inner polygon passes 0.0.
        var outerFieldPolyGonList = ArrayList<LatLng>()
        outerFieldPolyGonList = Utils.getLatLongListFromMeters(
            center,
            fieldWidth,
            fieldHeight,
            4.2426
        )
        val color = if (eventType.equals("MapOnly", true) || eventType.equals(
                "Festival",
                true
            ) || eventType.equals("Other", true)
        ) Color.parseColor(sportColor) else Color.parseColor(sportModel!!.sportcolor)
        val polygonOptions = PolygonOptions().addAll(outerFieldPolyGonList)
            .fillColor(Utils.adjustAlpha(color, 20)).strokeColor(resources.getColor(R.color.black)).strokeWidth(5f)
        val polygon = mMap!!.addPolygon(polygonOptions)
        model.outerPolyGon = polygon
        model.outerPolygonList = outerFieldPolyGonList
    }

    /**
     * Restores map scrolling and hides the frame covering the map.
     */
    private fun enableMap() {
        mMap!!.uiSettings.isScrollGesturesEnabled = true
        frameMap?.visibility = View.GONE
    }

    /**
     * The request goes out with this fragment as listener and request code 7, which differs from
     * getSymbols' 6. When offline, no request is made and only a toast is shown.
     */
    private fun getFieldNumbers() {
        if (Utils.isNetworkAvailable(mContext)) {
            val mVolleyHeader = HashMap<String, String>()
            val map_file = HashMap<String, String>()
            val map_image = HashMap<String, String>()
            val nvPair: HashMap<String, String> = HashMap()
            nvPair["type"] = "number"
            val mAppControllerBean =
                Api(
                    mContext!!,
                    Config.get_symbol_number_url,
                    nvPair,
                    mVolleyHeader,
                    this,
                    7,
                    Constant.POST_TYPE.GET,
                    5000,
                    map_file, map_image
                )
        } else {
            Toast.makeText(
                mContext,
                R.string.check_internet_connection,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * sportList is emptied here, but the sports are collected into a new list that the caller must
     * assign. Columns 1 to 4 are read, and column 0 is skipped.
     */
    private fun getSportsDataFromDatabase(): ArrayList<SportModel> {
        sportList.clear()
        val sportModelList: ArrayList<SportModel> = ArrayList<SportModel>()
        try {
            val cursor = dbHelper!!.allSportsData
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                do {
                    val sportid = cursor.getString(1)
                    val sportname = cursor.getString(2)
                    val sportimage = cursor.getString(3)
                    val sportcolor = cursor.getString(4)
                    val sportModel = SportModel()
                    sportModel.sportid = sportid
                    sportModel.sportname = sportname
                    sportModel.sportimage = sportimage
                    sportModel.sportcolor = sportcolor
                    val sportSizeModelList: ArrayList<SportSizeModel> = ArrayList()

                    // Each sport triggers its own size query. A sport with no sizes gets an empty
                    // list, not null.
                    val sizeCursor = dbHelper!!.getSizeFromSportId(sportid)
                    if (sizeCursor != null && sizeCursor.count > 0) {
                        sizeCursor.moveToFirst()
                        do {
                            val sizeid = sizeCursor.getString(1)
                            val size = sizeCursor.getString(2)
                            val dis_size = sizeCursor.getString(3)
                            val user_id = sizeCursor.getString(4)

                            val sportSizeModel = SportSizeModel()
                            sportSizeModel.sizeid = sizeid
                            sportSizeModel.size = size
                            sportSizeModel.displaysize = dis_size
                            sportSizeModel.user_id = user_id
                            sportSizeModelList.add(sportSizeModel)
                        } while (sizeCursor.moveToNext())
                    }
                    sportModel.sportSizeList = sportSizeModelList
                    sportModelList.add(sportModel)
                } while (cursor.moveToNext())
            }
            // A null cursor makes this throw inside the try, so the caller receives an empty list.
            // Any exception part-way returns the sports gathered so far.
            if (!cursor!!.isClosed) {
                cursor.close()
            }
        } catch (ee: Exception) {
            ee.printStackTrace()
        }
        return sportModelList
    }

    private fun getSymbols() {

        if (Utils.isNetworkAvailable(mContext)) {
            val mVolleyHeader = HashMap<String, String>()
            val map_file = HashMap<String, String>()
            val map_image = HashMap<String, String>()
            val nvPair: HashMap<String, String> = HashMap()
            nvPair["type"] = "symbol"

            val mAppControllerBean = Api(
                mContext!!,
                Config.get_symbol_number_url,
                nvPair,
                mVolleyHeader,
                this@MainFragment,
                6,
                Constant.POST_TYPE.GET,
                5000,
                map_file, map_image
            )
        } else {
            Toast.makeText(
                mContext,
                R.string.check_internet_connection,
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Order matters: dbHelper must exist before getSportsDataFromDatabase runs, and mContext must
     * already be set. A missing font asset makes createFromAsset throw.
     */
    private fun initData() {
        pattern = listOf<PatternItem>(
            Gap(10f),
            Dot(),
            Gap(10f)
        )

        font =
            Typeface.createFromAsset(requireContext().assets, "fontawesome-webfont.ttf")
        animAlpha = AnimationUtils.loadAnimation(mContext, R.anim.alpha)
        mapType = MySharedPref.getInt(mContext, "MAPTYPE", 1)
        dbHelper = DatabaseHelper(mContext)
        addEventComponents()
        addColorsInList()
        sportList = getSportsDataFromDatabase()
        getSymbols()
        getFieldNumbers()
    }

    /**
     * The dialog is scheduled, 1 s later, only when no destination is saved and
     * "show_destination_dialog" is false or unset.
     */
    private fun initDestination() {
        if (TextUtils.isEmpty(MySharedPref.getString(mContext, "destination_lat_long", ""))) {
            if (!MySharedPref.getBoolean(mContext, "show_destination_dialog", false)) {
                Handler(Looper.getMainLooper()).postDelayed({ showDestinationDialog() }, 1000)
            }
        }
    }

    private fun navigateToEventDetailActivity() {
        // Map objects reach EventDetailActivity through the shared MyConstants fields; only plain
        // values and URI paths go in the intent.
        MyConstants.fieldPolygonMarkerList = fieldPolygonMarkerList
        MyConstants.areaMarkerList = areaMarkerList
        MyConstants.lineMarkerList = lineMarkerList
        MyConstants.labelMarkerList = labelMarkerList
        MyConstants.overlayMarkerList = overlayMarkerList
        MyConstants.boxMarkerList = boxMarkerList
        MyConstants.addLocationMarkerList = addLocationMarkerList
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker
        MyConstants.circleMarkerList = circleMarkerList
        val intent = Intent(mContext, EventDetailActivity::class.java)
        intent.putExtra("SportModel", sportModel)
        intent.putExtra("isUpdate", false)
        intent.putExtra("scoreType", sportModel?.scoreType ?: scoreType)
        println("aaaa event tyep ::::" + eventType)
        intent.putExtra("eventType", eventType)

        // The logo and graphic paths are added only when an image was picked, so the receiver must
        // allow these extras to be missing.
        if (eventImageUri != null) {
            intent.putExtra("eventlogo", eventImageUri!!.path)
        }

        if (eventGraphicImageUri != null) {
            intent.putExtra("evimg_image", eventGraphicImageUri!!.path)
        }

        // switchPin must already be bound; the pin state is sent as the string "on" or "off".
        intent.putExtra("PinStatus", if (switchPin!!.isChecked) "on" else "off")
        startActivity(intent)
    }

    private fun navigateToEventDetailActivityUpdateMode() {
        MyConstants.fieldPolygonMarkerList = fieldPolygonMarkerList
        MyConstants.areaMarkerList = areaMarkerList
        MyConstants.lineMarkerList = lineMarkerList
        MyConstants.labelMarkerList = labelMarkerList
        MyConstants.overlayMarkerList = overlayMarkerList
        MyConstants.boxMarkerList = boxMarkerList
        MyConstants.addLocationMarkerList = addLocationMarkerList
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker
        val intent = Intent(mContext, EventDetailActivity::class.java)
        try {
            intent.putExtra("EventDetail", MyConstants.eventDetailModel)
            intent.putExtra("isUpdate", true)
            intent.putExtra("fromMain", true)
            // Both image URIs must be set here: if either is null, the !! throws inside this try
            // and EventDetailActivity is never started.
            intent.putExtra("eventlogo", eventImageUri!!.path)
            intent.putExtra("evimg_image", eventGraphicImageUri!!.path)
            intent.putExtra("PinStatus", if (switchPin!!.isChecked) "on" else "off")
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun navigateToRotateActivity() {
        val intent = Intent(mContext, RotateActivity::class.java)
        intent.putExtra("mapType", mapType)
        intent.putExtra("isUpdate", isUpdate)
        MyConstants.eventPointMarker = this.eventPointMarker
        MyConstants.mainParkingPointMarker = this.mainParkingPointMarker
        MyConstants.fieldList.clear()
        // The event graphic is stored in MyConstants, then its marker, ground overlay and overlay
        // marker are all removed from this map before RotateActivity opens.
        if (eventGraphicModel != null) {
            MyConstants.eventGraphicData = eventGraphicModel!!
            eventGraphicMarker!!.remove()
            eventGraphicModel!!.groundOverlay.remove()
            eventGraphicModel!!.overlayMarker.remove()
        }

        // Each shared list is cleared before it is refilled, so launching again does not pile up
        // entries from an earlier launch.
        run {
            var i = 0
            val size = fieldPolygonMarkerList.size
            while (i < size) {
                MyConstants.fieldList.add(FieldModel(fieldPolygonMarkerList[i]))
                i++
            }
        }
        MyConstants.overlayList.clear()
        run {
            var i = 0
            val size = overlayMarkerList.size
            while (i < size) {
                MyConstants.overlayList.add(OverlayModel(overlayMarkerList[i]))
                i++
            }
        }
        MyConstants.boxList.clear()
        run {
            var i = 0
            val size = boxMarkerList.size
            while (i < size) {
                MyConstants.boxList.add(BoxModel(boxMarkerList[i]))
                i++
            }
        }
        // fieldNumberList and symbolList are both built from overlayMarkerList, not from lists of
        // their own.
        MyConstants.fieldNumberList.clear()
        run {
            var i = 0
            val size = overlayMarkerList.size
            while (i < size) {
                MyConstants.fieldNumberList.add(OverlayModel(overlayMarkerList[i]))
                i++
            }
        }
        MyConstants.symbolList.clear()
        run {
            var i = 0
            val size = overlayMarkerList.size
            while (i < size) {
                MyConstants.symbolList.add(OverlayModel(overlayMarkerList[i]))
                i++
            }
        }
        MyConstants.areaList.clear()
        var i = 0
        val size = areaMarkerList.size
        while (i < size) {
            MyConstants.areaList.add(AreaModel(areaMarkerList[i]))
            i++
        }
        MyConstants.lineList.clear()
        run {
            var i = 0
            val size = lineMarkerList.size
            while (i < size) {
                MyConstants.lineList.add(LineModel(lineMarkerList[i]))
                i++
            }
        }
        MyConstants.labelList.clear()
        run {
            var i = 0
            val size = labelMarkerList.size
            while (i < size) {
                MyConstants.labelList.add(LabelModel(labelMarkerList[i]))
                i++
            }
        }
        MyConstants.addLocationList.clear()
        var locationIndex = 0
        val locationCount = addLocationMarkerList.size
        while (locationIndex < locationCount) {
            MyConstants.addLocationList.add(AddLocationModel(addLocationMarkerList[locationIndex]))
            locationIndex++
        }
        // Request code 102 marks the result that comes back from RotateActivity.
        startActivityForResult(intent, 102)
    }

    private fun openEsayDialog(ivAdd: ImageView) {
        // Tournament and League events also need a sport_id_creation preference; while it is
        // empty, the event type dialog is shown instead of the component dialog.
        if ((eventType.equals("Tournament", ignoreCase = true) || eventType.equals("League", ignoreCase = true))) {
            if (TextUtils.isEmpty(MySharedPref.getString(mContext, "sport_id_creation", ""))
            ) {
                selectEventTypeDialog()
            } else {
                showAddComponentDialog(ivAdd)
            }
        } else if (eventType.equals("Festival", ignoreCase = true) || eventType.equals(
                "Map only",
                ignoreCase = true
            ) || eventType.equals(
                "Other",
                ignoreCase = true
            )
        ) {
            showAddComponentDialog(ivAdd)
        } else if (eventType.equals("", ignoreCase = true)) {
            selectEventTypeDialog()
        } else {
            showAddComponentDialog(ivAdd)
        }
    }

    private fun performLocationSearch() {
        val address: String = etSearch!!.getText().toString().trim { it <= ' ' }
        // Without a geocoder the method returns at once, leaving the search text and the search
        // bar as they are.
        if (Geocoder.isPresent()) {
            val coder = Geocoder(mContext)
            try {
                // At most 5 matches are asked for, and only the first one that has both a latitude
                // and a longitude moves the camera; this call can block on network I/O.
                val destinationList = coder.getFromLocationName(address, 5)
                val addressesWithLatLons: MutableList<LatLng?> =  ArrayList<LatLng?>(
                    destinationList.size
                )
                for (addr in destinationList) {
                    if (addr!!.hasLatitude() && addr.hasLongitude()) {
                        addressesWithLatLons.add(LatLng(addr.latitude, addr.longitude))
                    }
                }
                if (addressesWithLatLons.size > 0) {
                    val latLng: LatLng = addressesWithLatLons.get(0)!!
                    val position: CameraPosition = CameraPosition.Builder().target(latLng)
                        .zoom(
                            MySharedPref.getInt(mContext, "map_zoom_level", 18).toFloat()
                        )
                        .bearing(
                            MySharedPref.getInt(mContext, "map_bearing", 0).toFloat()
                        )
                        .tilt(
                            MySharedPref.getInt(mContext, "map_tilt", 0).toFloat()
                        ).build()
                    mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(position))
                }
                // The field is cleared and the bar hidden even when nothing matched; after an
                // IOException both are left untouched.
                etSearch!!.setText("")
                llSearch!!.setVisibility(View.GONE)
                Utils.hideProgressDialog()
            } catch (e: IOException) {
                e.printStackTrace()
                Utils.hideProgressDialog()
            }
        }
    }

    /**
     * myService must be non-null before this call.
     */
    private fun registerMySerice() {
        myService!!.setCallbacks(this)
    }

    private fun resizeFieldNumbers(
        item: LatLng,
        overlayMarker: Marker,
        groundOverlay: GroundOverlay,
        i: Int
    ) {
        // This is the same object as overlayModel, so the new position and isPoint "1" are written
        // to the shared model even when i is -1 and no overlay is resized.
        var overlayModel2 = overlayModel!!
        overlayModel2.overlayLatLng = item
        overlayModel2.isPoint = "1"
        // An index of -1 means there is no matching entry in overlayMarkerList, so nothing is
        // resized.
        if (overlayMarkerList.size > 0 &&
            i != -1
        ) {
            val mapMarker = MarkerOptions()
            mapMarker.position(item)
            val mIcon = BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)
            mapMarker.icon(mIcon)

            // width is kept in feet; the overlay dimensions are in meters
            val widthMeter: Float = overlayModel!!.width / 3.28084f
            // Width and height are both widthMeter, so the overlay stays square; a 100 ft width
            // gives about 30.48 m per side.
            groundOverlay.setDimensions(widthMeter, widthMeter)
            overlayMarkerList.get(i).setGroundOverlay(groundOverlay)
        }
    }

    private fun resizeMarker(imageName: String): Bitmap? {
        var b: Bitmap? = null
        try {
            val height = (250 * getResources().displayMetrics.density).toInt()
            val width = (70 * getResources().displayMetrics.density).toInt()
            // Glide delivers the bitmap through the listener after submit(), while the value
            // returned below is whatever b holds when this method reaches its return.
            Glide
                .with(activity!!)
                .asBitmap()
                .load(imageName)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        o: Any,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Toast.makeText(activity, "unexpected_error_occurred_try_again", Toast.LENGTH_SHORT).show()
                        // Returning false lets Glide go on with its own failure handling after the
                        // toast.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        b = resource
                        return false
                    }
                })
                .submit()
            // For any name containing "http" the bitmap is fetched again through
            // Utility.getBitmapFromURL on the calling thread, and that result replaces whatever
            // the listener may have set.
            if (imageName.contains("http")) {
                b = Utility.getBitmapFromURL(imageName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return b
    }

    /**
     * Moves a placed symbol to latLng and swaps its pin for a new draggable one. Nothing happens
     * until a field is chosen (symbolIndex is not -1). Nothing is replaced unless the list has
     * entries and i is a real slot. Any failure, including a null overlayModel or an out-of-range
     * i, is caught and only printed, so a bad call leaves the map unchanged.
     */
    private fun resizeSymbols(
        latLng: LatLng,
        symbolMarker: Marker,
        groundOverlay: GroundOverlay,
        i: Int
    ) {
        try {
            if (symbolIndex == -1) {
                Utils.dialogMessage(
                    mContext,
                    resources.getString(R.string.please_select_field)
                )
            } else {
                val lat = String.format("%.04f", latLng.latitude)
                val lng = String.format("%.04f", latLng.longitude)
                val latLngString = "$lat,$lng"
                overlayModel!!.overlayLatLng = latLng
                overlayModel!!.setisPoint("1")
                if (overlayMarkerList.size > 0) {
                    if (i != -1) {
                        // The old pin has to be removed before the new one is added, or two pins
                        // would mark the same symbol.
                        symbolMarker.remove()
                        val markerOptions = MarkerOptions()
                        markerOptions.position(latLng)
                        markerOptions.icon(
                            BitmapDescriptorFactory.fromResource(
                                R.drawable.pin_cyan
                            )
                        )
                        val w = overlayModel!!.width.toFloat()

                        // width is stored in feet, the overlay needs meters
                        val widthInMeters = w / 3.28084f
                        groundOverlay.setDimensions(widthInMeters, widthInMeters)
                        overlayModel!!.groundOverlay = groundOverlay
                        symbolOverlay = groundOverlay
                        val orgMarker = mMap!!.addMarker(markerOptions.draggable(true))
                        overlayModel!!.overlayMarker = orgMarker
                        // Slot i now holds overlayModel itself, so later edits to overlayModel
                        // also change the list entry.
                        overlayMarkerList[i] = overlayModel!!
                        overlayMarkerList[i].groundOverlay = groundOverlay
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the box outline from its center, width, height and angle rather than copying points
     * from boxModel. boxIndex must be a valid slot. The computed list must not be empty, because
     * its last point positions the corner marker.
     */
    private fun rotateBox(boxModel: BoxModel, boxIndex: Int) {
        val poly5 = Utils.getLatLongListFromMeters(
            boxModel.centerMarker.position,
            boxModel.width.toString(), boxModel.height.toString(),
            0.0, boxModel.angle
        )
        boxMarkerList[boxIndex].centerMarker.position =
            boxModel.centerMarker.position
        boxMarkerList[boxIndex].angle = boxModel.angle
        boxMarkerList[boxIndex].polygon.points = poly5
        boxMarkerList[boxIndex].polygonList = poly5
        // A box may have no corner marker, and then only the outline moves.
        if (boxMarkerList[boxIndex].bottomRightMarker != null)
            boxMarkerList[boxIndex].bottomRightMarker.position =
                poly5[poly5.size - 1]

    }

    /**
     * Bearing and position are written to both the ground overlay and the model, so the drawn
     * overlay, its pin and the stored data stay in step. i must be a valid slot.
     */
    private fun rotateOverlay(overlayModel: OverlayModel, i: Int) {
        overlayMarkerList[i].angle = overlayModel.angle
        overlayMarkerList[i].groundOverlay.setBearing(overlayModel.angle.toFloat())
        overlayMarkerList[i].overlayMarker.position = overlayModel.overlayLatLng
        overlayMarkerList[i].overlayLatLng = overlayModel.overlayLatLng
        overlayMarkerList[i].groundOverlay.setPosition(overlayModel.overlayLatLng)
    }

    /**
     * Unlike rotateBox, nothing is recomputed here. The caller must already have rotated
     * fieldModel's inner and outer point lists, which are copied into slot i as given.
     */
    private fun rotatePolygon(fieldModel: FieldModel, i: Int) {
        fieldPolygonMarkerList[i].centerMarker.position =
            fieldModel.centerMarker.position
        fieldPolygonMarkerList[i].angle = fieldModel.angle

        fieldPolygonMarkerList[i].outerPolyGon.points = fieldModel.outerPolygonList
        fieldPolygonMarkerList[i].outerPolygonList = fieldModel.outerPolygonList

        fieldPolygonMarkerList[i].innerPolygon.points = fieldModel.innerPolygonList
        fieldPolygonMarkerList[i].innerPolygonList = fieldModel.innerPolygonList
    }

    fun selectEventTypeDialog() {
        // A new Dialog is built on every call and replaces the stored reference. The click
        // handlers dismiss it through ?. so a cleared reference does nothing.
        dialogEventType = Dialog(mContext!!)
        dialogEventType!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogEventType!!.setCancelable(true)
        dialogEventType!!.setCanceledOnTouchOutside(true)
        dialogEventType!!.setContentView(R.layout.dialog_select_event_type)
        // The transparent background removes the default dialog frame so only the layout's own
        // background shows.
        val window = dialogEventType!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes.windowAnimations = R.style.DialogTheme

        val llTournament = dialogEventType!!.findViewById(R.id.llTournament) as LinearLayout
        val llLeague = dialogEventType!!.findViewById(R.id.llLeague) as LinearLayout
        val llFestival = dialogEventType!!.findViewById(R.id.llFestival) as LinearLayout
        val llMapOnly = dialogEventType!!.findViewById(R.id.llMapOnly) as LinearLayout
        val llOther = dialogEventType!!.findViewById(R.id.llOther) as LinearLayout
        val ivClose = dialogEventType!!.findViewById(R.id.ivClose) as ImageView

        llTournament.setOnClickListener {
            eventType = Utils.event_tournament
            dialogEventType?.dismiss()

            // getSportModel gives an empty model while no sport is picked yet.
            sportModel = getSportModel(sportId)!!
            // Trial builds are sent to showSportPlaysForTrial instead of continuing the selection.
            if(checkIsTrialVersion())
                showSportPlaysForTrial()
            else
                selectSportTypeDialog()
        }

        llLeague.setOnClickListener {
            eventType = Utils.event_league
            dialogEventType?.dismiss()

            sportModel = getSportModel(sportId)!!
            selectSportTypeDialog()
        }

        llFestival.setOnClickListener {
            eventType = Utils.event_festival
            dialogEventType?.dismiss()

            sportModel = getSportModel(sportId)!!
            if(checkIsTrialVersion())
                showSportPlaysForTrial()
            else
                selectSportTypeDialog()
        }

        llMapOnly.setOnClickListener {
            eventType = com.lanlenor.eventmapwizard.ws.Constant.EVENT_TYPE_MAP_ONLY
            dialogEventType?.dismiss()
            // "Map only" and "Other" set the same fixed model, with sport id 1 and both names taken
            // from R.string.other.
            sportModel = SportModel(1, mContext!!.getString(R.string.other), mContext!!.getString(R.string.other))

            selectEventLocationDialogMapOnly()
        }

        llOther.setOnClickListener {
            eventType = com.lanlenor.eventmapwizard.ws.Constant.EVENT_TYPE_OTHER
            dialogEventType?.dismiss()
            sportModel = SportModel(1, mContext!!.getString(R.string.other), mContext!!.getString(R.string.other))

            selectEventLocationDialogMapOnly()
        }

        ivClose.setOnClickListener {
            dialogEventType?.dismiss()
        }

        dialogEventType!!.show()
    }

    fun selectSportTypeDialog() {
        // mContext must be set before this runs. Each call builds a new Dialog and replaces the
        // one held in dialogSportType.
        dialogSportType = Dialog(mContext!!)
        // requestWindowFeature must run before setContentView, because Android throws once content
        // has been added.
        dialogSportType!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogSportType!!.setCancelable(true)
        dialogSportType!!.setCanceledOnTouchOutside(true)
        dialogSportType!!.setContentView(R.layout.dialog_select_sport_type)
        val window = dialogSportType!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes.windowAnimations = R.style.DialogTheme
        val ivBack: ImageView = dialogSportType!!.findViewById(R.id.ivBack)
        val tvEventType: TextView = dialogSportType!!.findViewById(R.id.tvEventType)
        rvSports=dialogSportType!!.findViewById<RecyclerView>(R.id.rvSports)
        ivBack.setOnClickListener { dialogSportType!!.dismiss() }
        // eventType must be non-empty here, since substring(0, 1) throws on an empty string. Only
        // the first character is upper-cased, so "tournament" shows as "Tournament > ".
        tvEventType.text =
            eventType.substring(0, 1).uppercase(Locale.getDefault()) + eventType.substring(1) + " > "
        // Two columns, scrolling vertically.
        val linearLayoutManager = GridLayoutManager(mContext, 2)
        linearLayoutManager.orientation =
            LinearLayoutManager.VERTICAL
        rvSports!!.layoutManager = linearLayoutManager
        // A new adapter is built from the current sportList on every open. Item taps come back to
        // this fragment as SportsAdapter.SportInterface.
        sportsAdapter = SportsAdapter(this, sportList)
        rvSports!!.setHasFixedSize(true)
        rvSports!!.setItemViewCacheSize(20)
        rvSports!!.isDrawingCacheEnabled = true
        rvSports!!.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        rvSports!!.adapter = sportsAdapter
        dialogSportType!!.show()
    }

    /**
     * Both eventType and sportModel.sportname must be non-empty, because the header capitalizes
     * their first character with substring(0,1). Locale.ROOT keeps that uppercasing the same on
     * every device locale.
     */
    fun selectScoreTypeDialog() {
        dialogScoreType = Dialog(mContext!!)
        dialogScoreType!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogScoreType!!.setCancelable(true)
        dialogScoreType!!.setCanceledOnTouchOutside(true)
        dialogScoreType!!.setContentView(R.layout.dialog_select_score_type)
        val window = dialogScoreType!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes.windowAnimations = R.style.DialogTheme

        val ivBack = dialogScoreType!!.findViewById(R.id.ivBack) as ImageView
        val tvEventType = dialogScoreType!!.findViewById(R.id.tvEventType) as TextView
        val tvByTotals = dialogScoreType!!.findViewById(R.id.tvByTotals) as TextView
        val tvByHalves = dialogScoreType!!.findViewById(R.id.tvByHalves) as TextView
        val tvByQuarter = dialogScoreType!!.findViewById(R.id.tvByQuarter) as TextView
        val tv3Games = dialogScoreType!!.findViewById(R.id.tv3Games) as TextView
        val tv5Games = dialogScoreType!!.findViewById(R.id.tv5Games) as TextView
        val llTotal = dialogScoreType!!.findViewById(R.id.llTotal) as LinearLayout
        val llQuarter = dialogScoreType!!.findViewById(R.id.llQuarter) as LinearLayout
        val llVolleyball = dialogScoreType!!.findViewById(R.id.llVolleyball) as LinearLayout

        ivBack.setOnClickListener {
            dialogScoreType?.dismiss()
        }

        // Header shows "EventType > SportName > " with each part capitalized
        tvEventType.text = eventType.substring(0,1).uppercase(Locale.ROOT) + eventType.substring(1) + " > " +
                sportModel!!.sportname.substring(0,1).uppercase(Locale.ROOT) + sportModel!!.sportname.substring(1) +
                " > "

        // The when has no else branch. A sport id not listed here keeps the visibilities set in
        // the inflated layout.
        when(sportModel!!.sportid){
            Utils.event_basketball, Utils.event_ultimate, Utils.event_beach_ultimate, Utils.event_other -> {
                llTotal.visibility = View.VISIBLE
                llQuarter.visibility = View.GONE
                llVolleyball.visibility = View.GONE
            }

            Utils.event_football, Utils.event_flagFootball -> {
                llTotal.visibility = View.VISIBLE
                llQuarter.visibility = View.VISIBLE
                llVolleyball.visibility = View.GONE
            }

            Utils.event_volleyball -> {
                llTotal.visibility = View.GONE
                llQuarter.visibility = View.GONE
                llVolleyball.visibility = View.VISIBLE
            }
        }

        tvByTotals.setOnClickListener {
            // A non-blank scoreType makes every button in this dialog do nothing. Only the first
            // pick on a model is stored.
            if(sportModel!!.scoreType.trim().isBlank()){
                sportModel!!.scoreType = tvByTotals.text.toString()

                if (activityResult == null)
                    activityResult = BetterActivityResult.registerActivityForResult(this)
                // The teams dialog is opened before this dialog is dismissed. The launcher is
                // registered first so the teams step can use it.
                selectEventLocationDialog()
                dialogScoreType?.dismiss()
            }
        }

        tvByHalves.setOnClickListener {
            if(sportModel!!.scoreType.trim().isBlank()){
                sportModel!!.scoreType = tvByHalves.text.toString()

                if (activityResult == null)
                    activityResult = BetterActivityResult.registerActivityForResult(this)
                selectEventLocationDialog()
                dialogScoreType?.dismiss()
            }
        }

        tvByQuarter.setOnClickListener {
            if(sportModel!!.scoreType.trim().isBlank()){
                sportModel!!.scoreType = tvByQuarter.text.toString()

                if (activityResult == null)
                    activityResult = BetterActivityResult.registerActivityForResult(this)
                selectEventLocationDialog()
                dialogScoreType?.dismiss()
            }
        }

        tv3Games.setOnClickListener {
            if(sportModel!!.scoreType.trim().isBlank()){
                // scoreType is recorded even when the trial path is taken.
                sportModel!!.scoreType = tv3Games.text.toString()

                if(checkIsTrialVersion())
                    showSportPlaysForTrial()
                else{
                    // In non-trial builds the label of this button also replaces the sport name.
                    // Later headers show it as the sport, for example "Abc > <button label> > ".
                    sportModel!!.sportname = tv3Games.text.toString()

                    if (activityResult == null)
                        activityResult = BetterActivityResult.registerActivityForResult(this)
                    selectEventLocationDialog()
                }

                // The dialog is dismissed on both the trial and non-trial paths.
                dialogScoreType?.dismiss()
            }
        }

        tv5Games.setOnClickListener {
            if(sportModel!!.scoreType.trim().isBlank()){
                sportModel!!.scoreType = tv5Games.text.toString()

                if(checkIsTrialVersion())
                    showSportPlaysForTrial()
                else{
                    sportModel!!.sportname = tv5Games.text.toString()

                    if (activityResult == null)
                        activityResult = BetterActivityResult.registerActivityForResult(this)
                    selectEventLocationDialog()
                }

                dialogScoreType?.dismiss()
            }
        }

        dialogScoreType!!.show()
    }

    /**
     * Location picker shown in the sport flow. Each call builds a new dialog and replaces
     * dialogLocation.
     */
    fun selectEventLocationDialog() {
        dialogLocation = Dialog(mContext!!)
        dialogLocation!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogLocation!!.setCancelable(true)
        dialogLocation!!.setCanceledOnTouchOutside(true)
        dialogLocation!!.setContentView(R.layout.dialog_select_event_location)
        dialogLocation!!.getWindow()!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogLocation!!.getWindow()!!.getAttributes().windowAnimations =
            R.style.DialogTheme

        val svView: SearchView = dialogLocation!!.findViewById(R.id.searchView)
        val listView: RecyclerView = dialogLocation!!.findViewById(R.id.rvLocation)
        val img_back: ImageView = dialogLocation!!.findViewById(R.id.ivBack)
        val llCurrentLocation: LinearLayout =
            dialogLocation!!.findViewById(R.id.llCurrentLocation)
        listView.setLayoutManager(LinearLayoutManager(mContext))
        val eventLocationAdapter = EventLocationAdapter(this)
        svView.setOnQueryTextListener(
            SelectEventLocationQueryListener(
                eventLocationAdapter,
                listView
            )
        )

        llCurrentLocation.setOnClickListener(object : View.OnClickListener {
            // This is read once, when the listener is built with the dialog, not on each click.
            val arrLatlng: DoubleArray =
                com.lanlenor.eventmapwizard.utilities.Utils.getCurrentLocation(mContext)

            override fun onClick(v: View) {
                // Choosing the current location closes every open picker, so none is left behind
                // the map.
                if (dialogEventType != null) dialogEventType!!.dismiss()
                if (dialogSportType != null) dialogSportType!!.dismiss()
                if (dialogScoreType != null) dialogScoreType!!.dismiss()
                if (dialogLocation != null) dialogLocation!!.dismiss()
                val latlng: LatLng = LatLng(currentLatitude, currentLongitude)
                // Camera settings come from preferences. Defaults are zoom 18, bearing 0 and tilt
                // 0.
                val cameraPosition: CameraPosition = CameraPosition.Builder()
                    .target(latlng)
                    .zoom(
                        MySharedPref.getInt(
                            mContext,
                            "map_zoom_level", 18
                        ).toFloat()
                    )
                    .bearing(
                        MySharedPref.getInt(
                            mContext,
                            "map_bearing", 0
                        ).toFloat()
                    )
                    .tilt(MySharedPref.getInt(mContext, "map_tilt", 0).toFloat())
                    .build()

                // If the map is not ready yet, the camera stays where it is, but initDestination
                // still runs.
                if (mMap != null) {
                    mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                }

                initDestination()
            }
        })

        // Up to 20 off-screen rows are kept to avoid rebinding while the search results scroll.
        listView.setHasFixedSize(true)
        listView.setItemViewCacheSize(20)
        listView.setDrawingCacheEnabled(true)
        listView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        listView.setAdapter(eventLocationAdapter)
        eventLocationAdapter.notifyDataSetChanged()

        // Back returns to the sport picker. dialogSportType must exist here, or the !! throws.
        img_back.setOnClickListener(View.OnClickListener { v: View? ->
            dialogLocation!!.dismiss()
            dialogSportType!!.show()
        })

        dialogLocation!!.show()
    }

    /**
     * Location picker used without the sport flow. Back only closes it, and the step visibility is
     * set right away instead of after a sport pick.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectEventLocationDialogMapOnly() {
        dialogLocation = Dialog(mContext!!)
        dialogLocation!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogLocation!!.setCancelable(true)
        dialogLocation!!.setCanceledOnTouchOutside(true)
        dialogLocation!!.setContentView(R.layout.dialog_select_event_location)
        dialogLocation!!.getWindow()!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogLocation!!.getWindow()!!.getAttributes().windowAnimations =
            R.style.DialogTheme

        val svView: SearchView = dialogLocation!!.findViewById(R.id.searchView)
        val listView: RecyclerView = dialogLocation!!.findViewById(R.id.rvLocation)
        val img_back: ImageView = dialogLocation!!.findViewById(R.id.ivBack)
        val llCurrentLocation: LinearLayout =
            dialogLocation!!.findViewById(R.id.llCurrentLocation)
        listView.setLayoutManager(LinearLayoutManager(mContext))
        val eventLocationAdapter = EventLocationAdapter(this)
        svView.setOnQueryTextListener(
            SelectEventLocationQueryListener(
                eventLocationAdapter,
                listView
            )
        )

        // Same camera setup as the sport-flow picker, but only this dialog is dismissed.
        llCurrentLocation.setOnClickListener(View.OnClickListener { view ->
            if (dialogLocation != null) dialogLocation!!.dismiss()
            val latlng: LatLng = LatLng(currentLatitude, currentLongitude)
            val cameraPosition: CameraPosition = CameraPosition.Builder()
                .target(latlng)
                .zoom(
                    MySharedPref.getInt(
                        mContext,
                        "map_zoom_level", 18
                    ).toFloat()
                )
                .bearing(
                    MySharedPref.getInt(
                        mContext,
                        "map_bearing", 0
                    ).toFloat()
                )
                .tilt(MySharedPref.getInt(mContext, "map_tilt", 0).toFloat())
                .build()

            if (mMap != null) {
                mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }

            initDestination()
        })

        listView.setHasFixedSize(true)
        listView.setItemViewCacheSize(20)
        listView.setDrawingCacheEnabled(true)
        listView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        listView.setAdapter(eventLocationAdapter)
        eventLocationAdapter.notifyDataSetChanged()

        img_back.setOnClickListener(View.OnClickListener { v: View? -> dialogLocation!!.dismiss() })

        dialogLocation!!.show()

        setDisplay(R.string.event_type, false)
        setDisplay(R.string.fields, true)
        if (!TextUtils.isEmpty(MySharedPref.getString(mContext, "destination_lat_long", ""))) {
            setDisplay(R.string.map_center, false)
            setDisplay(R.string.add_loactions, true)
            setDisplay(R.string.event_point, eventPointMarker == null)
            setDisplay(R.string.event_details, true)
            setDisplay(R.string.save, true)
        } else {
            isDestination = true
            setDisplay(R.string.map_center, true)
            setDisplay(R.string.add_loactions, false)
            setDisplay(R.string.event_details, false)
            setDisplay(R.string.save, false)
        }

        // Built from the current sportList, which starts out empty.
        sportsAdapter = SportsAdapter(this, sportList)
    }

    fun saveEventDialog() {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.send_bracket_to_draw)
        val txtMessageTop = dialog.findViewById<TextView>(R.id.txt_message_top)
        val txtMessageBottom = dialog.findViewById<TextView>(R.id.txt_message_bottom)
        val txtBracketYes = dialog.findViewById<TextView>(R.id.txt_yes)
        val txtBracketNo = dialog.findViewById<TextView>(R.id.txt_no)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.setCanceledOnTouchOutside(false)
        txtMessageTop.setText(R.string.your_event_has_been_saved)
        txtMessageBottom.setText(R.string.Use_your_event_exactly_as_you_have_made_it)
        txtBracketYes.setText(R.string.go_to_event_to_add_more_details)
        txtBracketNo.setText(R.string.make_another_event)
        txtBracketYes.setOnClickListener {
            // The fade from 30% to full opacity over 1000 ms is tap feedback only, because the
            // dialog closes at once.
            val animation: Animation = AlphaAnimation(0.3f, 1.0f)
            animation.setDuration(1000)
            txtBracketYes.startAnimation(animation)
            dialog.dismiss()
            // Only activity type 1 may open event details. With a saved event id the event opens
            // in update mode, otherwise as a new event. Any other type gets the login prompt
            // instead.
            if (preference!!.getEventDetailMapActivityType() == 1) {
                if (!TextUtils.isEmpty(MyConstants.eventId)) {
                    navigateToEventDetailActivityUpdateMode()
                } else {
                    navigateToEventDetailActivity()
                }
            } else {
                com.lanlenor.eventmapwizard.utilities.Utils.dialogLogIn(mContext)
            }
        }
        txtBracketNo.setOnClickListener {
            val animation: Animation = AlphaAnimation(0.3f, 1.0f)
            animation.setDuration(1000)
            txtBracketNo.startAnimation(animation)
            dialog.dismiss()
            // Clears every marker, polygon and overlay on the map. The local and shared references
            // below are reset so that nothing points at removed map objects.
            mMap!!.clear()
            MyConstants.eventId = null
            MyConstants.eventDetailModel = null
            eventGraphicMarker = null
            listOf(fieldPolygonMarkerList, areaMarkerList, lineMarkerList, labelMarkerList, overlayMarkerList,
                boxMarkerList, addLocationMarkerList, circleMarkerList).forEach { it.clear() }
            eventPointMarker = null
            mainParkingPointMarker = null
            // The component list goes back to the state used for a fresh event, in the same order
            // as the menu.
            setDisplay(R.string.event_type, false)
            setDisplay(R.string.map_center, true)
            setDisplay(R.string.event_point, false)
            setDisplay(R.string.main_parking, true)
            setDisplay(R.string.fields, false)
            setDisplay(R.string.field_numbers, true)
            setDisplay(R.string.symbols, true)
            setDisplay(R.string.area_tool, true)
            setDisplay(R.string.line_tool, true)
            setDisplay(R.string.labels, true)
            setDisplay(R.string.overlays, true)
            setDisplay(R.string.box_or_rectangle, true)
            setDisplay(R.string.add_loactions, false)
            setDisplay(R.string.event_details, false)
            setDisplay(R.string.save, false)
            // One false per component flag, so no component counts as placed in the new event.
            setComponentFlags(
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false
            )
            // With the sport choice cleared, the next flow does not inherit the previous sport.
            MySharedPref.setString(mContext, "sport_id_creation", "")
            // reset the destination so it is placed again on start
            MySharedPref.setString(mContext, "destination_lat_long", "")
            // Cleared together with the saved position, so the flow treats the destination as not
            // yet placed.
            MySharedPref.setBoolean(mContext, "destination_placed", false)
            destinationMarker = null
            // Starts the creation flow over from the first step.
            selectEventTypeDialog()
        }
        dialog.show()
    }

    /**
     * The choice is matched on the label text, so options must contain exactly these string
     * resources. Each branch closes the dialog itself, and a label that matches none leaves the
     * dialog open.
     */
    private fun onSelectImageOption(
        options: Array<CharSequence>,
        dialog: DialogInterface,
        item: Int
    ) {
        if (options[item] == getString(R.string.take_photo)) {
            dialog.dismiss()
            // The Images folder is created first, because the camera cannot write into a missing
            // directory.
            val file = File(
                Environment.getExternalStorageDirectory().toString() + "/" + MyConstants.appFolderName + "/Images"
            )
            if (!file.exists()) {
                file.mkdirs()
            }
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The timestamp in the name keeps each capture from overwriting the last. selectedUri
            // is kept so the result handler knows where the photo was written.
            selectedUri = Uri.fromFile(
                File(
                    Environment.getExternalStorageDirectory(),
                    "/" + MyConstants.appFolderName + "/Images/Image_" + System.currentTimeMillis() + ".jpeg"
                )
            )
            // With EXTRA_OUTPUT set, the camera saves the full-size image to that file instead of
            // returning a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext!!.applicationContext, mContext!!.applicationContext.packageName + ".my.package.name.provider", File(selectedUri!!.path!!)))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, PICK_IMAGE_CAMERA)
        }
        if (options[item] == getString(R.string.choose_from_gallery)) {
            dialog.dismiss()
            startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                PICK_IMAGE_GALLERY
            )
        }
        if (options[item] == getString(R.string.cancel)) {
            dialog.dismiss()
        }
    }

    /**
     * Every tool flag is passed on each call, so choosing one tool also clears the others in one
     * step. isUpdate is never changed here.
     */
    private fun setComponentFlags(
        isMapCenter: Boolean,
        isCreateField: Boolean,
        isFieldNumber: Boolean,
        isSymbols: Boolean,
        isAreaTool: Boolean,
        isLineTool: Boolean,
        isLabels: Boolean,
        isOverlays: Boolean,
        isBoxOrRectangle: Boolean,
        isAddLocation: Boolean,
        isEventPoint: Boolean,
        isMainParking: Boolean,
        isDashedLine: Boolean,
        isCircleTool: Boolean,
        isFreehandDraw: Boolean,
        isBackgroundArea: Boolean,
        isEventGraphic: Boolean,
        isLiveDraw: Boolean,
        isLiveRoadDraw: Boolean
    ) {
        this.isDestination = isMapCenter
        this.isField = isCreateField
        this.isFieldNumbers = isFieldNumber
        this.isSymbols = isSymbols
        this.isArea = isAreaTool
        this.isLine = isLineTool
        this.isLabel = isLabels
        this.isOverlay = isOverlays
        this.isBox = isBoxOrRectangle
        this.isAddLocation = isAddLocation
        this.isEventPoint = isEventPoint
        this.isMainParking = isMainParking
        this.isDashLine = isDashedLine
        this.isCircle = isCircleTool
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

            R.string.event_point -> {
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
                easyDialog!!.setGravity(EasyDialog.GRAVITY_BOTTOM)
            } else {
                easyDialog!!.setGravity(EasyDialog.GRAVITY_TOP)
            }
        } else {
            easyDialog!!.setGravity(EasyDialog.GRAVITY_LEFT)
        }
        // show() comes after the gravity is set, so the placement uses it.
        easyDialog!!.show()
    }

    private fun showAddLabelDialog(isEdit: Boolean, positionLabel: Int) {
        // A one-element array so the spinner listener can read and replace the previously selected
        // font index across selections.
        val oldPosition = intArrayOf(0)
        dialogLabel = Dialog(mContext!!, R.style.Alert_dialog)
        dialogLabel!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside taps do not close this dialog. Only the close icon and a successful add
        // or update do.
        dialogLabel!!.setCancelable(false)
        dialogLabel!!.setContentView(R.layout.dialog_labels)

        val window: Window = dialogLabel!!.getWindow()!!
        window.setBackgroundDrawableResource(R.drawable.add_round_top)
        val heightPixels = this.getResources().getDisplayMetrics().heightPixels
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Without the dim, the map behind the sheet stays at full brightness while the label is
        // edited.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.getAttributes().windowAnimations = R.style.SlideDialogTheme

        dialogLabel!!.show()
        val tvAdd = dialogLabel!!.findViewById(R.id.tvAdd) as TextView
        val ivClose = dialogLabel!!.findViewById(R.id.ivClose) as ImageView
        tvLabelTitle = dialogLabel!!.findViewById(R.id.tvTitle) as TextView?
        val etTitle = dialogLabel!!.findViewById(R.id.etTitle) as EditText
        val ivTitleClose = dialogLabel!!.findViewById(R.id.ivTitleClose) as ImageView
        val imgBg = dialogLabel!!.findViewById(R.id.img_bg) as ImageView
        val imgText = dialogLabel!!.findViewById(R.id.img_text) as ImageView
        val sbFontSize = dialogLabel!!.findViewById(R.id.sbFontSize) as SeekBar
        val tvFontSize = dialogLabel!!.findViewById(R.id.tvFontSize) as TextView
        val spinnerFonts = dialogLabel!!.findViewById(R.id.spinnerFonts) as Spinner
        val btnShowFonts = dialogLabel!!.findViewById(R.id.btnShowFonts) as LinearLayout
        val btnBgColor = dialogLabel!!.findViewById(R.id.btnBgColor) as LinearLayout
        val btnTextColor = dialogLabel!!.findViewById(R.id.btnTextColor) as LinearLayout
        // The default preview font is the fourth entry, so fontsArray must hold at least four
        // names. Edit mode replaces it below.
        tvLabelTitle!!.setTypeface(Utils.setFonts(fontsArray[3], mContext))

        if (isEdit) {
            tvAdd.setText(resources.getString(R.string.update))
            // Edit mode expects positionLabel to be a valid index with a non-null entry.
            tvLabelTitle!!.setText(labelMarkerList[positionLabel]!!.labelText)
            tvLabelTitle!!.setTextSize(labelMarkerList[positionLabel]!!.labelTextSize.toFloat())
            tvLabelTitle!!.setTypeface(
                Utils.setFonts(
                    labelMarkerList[positionLabel]!!.labelFontName,
                    mContext
                )
            )
            // The stored colours are resource ids, resolved here. The background also gets the
            // label's float alpha applied.
            tvLabelTitle!!.setTextColor(
                resources.getColor(
                    labelMarkerList[positionLabel]!!.labelTextColor
                )
            )
            tvLabelTitle!!.setBackgroundColor(
                Utils.getColorWithFloatAlpha(
                    resources.getColor(labelMarkerList[positionLabel]!!.labelBgColor),
                    labelMarkerList[positionLabel]!!.backgroundColorAlpha
                )
            )
            etTitle.setText(labelMarkerList[positionLabel]!!.labelText)
            ivTitleClose.visibility = View.VISIBLE
            // The seek bar holds the size offset by 10, so progress 0 stands for size 10 and a
            // label of size 18 puts the thumb at 8.
            sbFontSize.progress = labelMarkerList[positionLabel]!!.labelTextSize - 10
            tvFontSize.setText(labelMarkerList[positionLabel]!!.labelTextSize.toString())
        }


        etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Mirrors the typed text into the preview and shows the clear icon only while
                // there is text.
                if (s.isNotEmpty()) {
                    tvLabelTitle!!.text = s
                    ivTitleClose.visibility = View.VISIBLE
                } else {
                    tvLabelTitle!!.text = ""
                    ivTitleClose.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })


        sbFontSize.setOnSeekBarChangeListener(
            FontSizeSeekBarListener(
                tvFontSize, this, isEdit,
                positionLabel
            )
        )


        val adapter = ArrayAdapter(
            mContext!!,
            android.R.layout.simple_spinner_item, fontsArray
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerFonts.setAdapter(adapter)

        ivTitleClose.setOnClickListener(View.OnClickListener {
            // Clearing the field already fires the watcher. The next lines set the same state
            // directly as well.
            etTitle.setText("")
            tvLabelTitle!!.text = ""
            ivTitleClose.visibility = View.GONE
        })

        spinnerFonts.setOnItemSelectedListener(
            FontSpinnerSelectionListener(isEdit, this, positionLabel, oldPosition)
        )


        btnShowFonts.setOnClickListener(View.OnClickListener {
            showFontDialoge(mContext!!, isEdit, positionLabel)
        })

        tvAdd.setOnClickListener(View.OnClickListener {
            // Characters up to and including the space are trimmed, so a title of only blanks or
            // control characters is rejected with a toast and the dialog stays open.
            if (TextUtils.isEmpty(tvLabelTitle!!.text.toString().trim { it <= ' ' })) {
                Toast.makeText(
                    mContext, resources.getString(R.string.please_add_text), Toast.LENGTH_SHORT
                ).show()
            } else {
                if (isEdit) {
                    // Edit mode changes the stored model in place. Its width is taken from the
                    // preview's current laid-out width.
                    labelMarkerList[positionLabel]!!.labelText = tvLabelTitle!!.text.toString().trim { it <= ' ' }
                    labelMarkerList[positionLabel]!!.width = tvLabelTitle!!.width
                } else {
                    // New labels need labelModel set before this dialog opens. After it is
                    // appended, the field is cleared so the next label starts from a fresh model.
                    labelModel!!.labelText = tvLabelTitle!!.text.toString().trim { it <= ' ' }
                    labelModel!!.width = tvLabelTitle!!.width
                    labelMarkerList.add(labelModel!!)
                    labelModel = null
                    isLabel = false
                }
                // Runs after the list is updated, so the map sees the new or edited entry before
                // the dialog closes.
                addLabelToMap(isEdit, positionLabel)
                dialogLabel!!.dismiss()
            }
        })
        ivClose.setOnClickListener(View.OnClickListener { dialogLabel!!.dismiss() })
        btnBgColor.setOnClickListener(View.OnClickListener {
            // Set before the colour dialog opens, to record whether the background or the text
            // colour is being picked.
            isLabelBg = true
            showColorDialog(
                resources.getString(R.string.background_color), true, false
            )
        })
        btnTextColor.setOnClickListener(View.OnClickListener {
            isLabelBg = false
            showColorDialog(
                resources.getString(R.string.text_color), false, false
            )
        })
    }

    private fun showAddLocationInfoDialog() {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Dismissing with back or an outside tap writes nothing. Only "got it" stores the checkbox
        // state.
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_location_info)

        val window: Window = dialog.getWindow()!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


        val llGotIt = dialog.findViewById(R.id.llGotIt) as LinearLayout
        val cbDialog = dialog.findViewById(R.id.cbDialog) as CheckBox

        llGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // An unchecked box stores false, so this call also overwrites any earlier true
                // value.
                MySharedPref.setBoolean(
                    mContext, "show_add_location_info_dialog", cbDialog.isChecked
                )
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    //region location marker addition/ removing
    private fun showAddLocationMarkerClickDialog(locationMarker: Marker, position: Int) {
        val dialog = Dialog(mContext!!)
        // requestWindowFeature must run before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_location_marker_click)

        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llRename = dialog.findViewById<LinearLayout>(R.id.llRename)
        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)

        llRename.setOnClickListener {
            showRenameLocationNameDialog(position)
            dialog.dismiss()
        }

        llDelete.setOnClickListener {
            // a location that still has overlays may not be deleted
            var isNotAllowToDelete = false
            // An overlay that points at this location through locationId blocks deletion. The
            // count guard skips the loop when there are no overlays, so with an empty list the
            // location can always be deleted.
            overlayMarkerList.size.let { count ->
                if (count - 1 >= 0) {
                    for (i in 0..count - 1) {
                        if (overlayMarkerList[i].locationId == addLocationMarkerList[position].locationId) {
                            isNotAllowToDelete = true
                            break
                        }
                    }
                }
            }
            if (isNotAllowToDelete) {
                Utils.dialogMessage(
                    activity,
                    resources.getString(R.string.delete_add_location_message)
                )
            } else {
                // remove the marker from map too
                locationMarker.remove()
                // The map marker is removed first, then the list entry. Every later entry shifts
                // down one index, so positions held for those entries are stale after this.
                addLocationMarkerList.removeAt(position)
                if (!isUpdate) {
                    // String.format uses the default locale, so this shows "0.00", or "0,00" where
                    // the comma is the decimal separator.
                    val lat = String.format("%.02f", 0.00)
                    val lon = String.format("%.02f", 0.00)
                    tvLatLong!!.setText("lat: $lat long: $lon")
                }
            }
            dialog.dismiss()
        }
        llCancel.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Asks for a name for a new location at latLng. OK and cancel are handled by listener objects
     * that receive this fragment.
     */
    private fun showAddLocationNameDialog(latLng: LatLng) {

        val dialog = Dialog(activity!!)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This resource replaces the transparent drawable set on the line above.
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_location_name)

        val etLocationName = dialog.findViewById<EditText>(R.id.etLocationName)
        val tvOK = dialog.findViewById<TextView>(R.id.tvOK)
        val tvCancel = dialog.findViewById<TextView>(R.id.tvCancel)

        tvOK.setOnClickListener(
            AddLocationNameOkListener(
                dialog, this, etLocationName, latLng
            )
        )
        tvCancel.setOnClickListener(AddLocationNameCancelListener(dialog, this))
        dialog.show()
    }

    /**
     * Opens the label editor. With isEdit it updates overlayMarkerList[positionOverlay], otherwise
     * it adds the pending overlayModel.
     */
    private fun showAddOverlayDialog(isEdit: Boolean, positionOverlay: Int) {
        // This one-element array lets FontSpinnerItemSelectedListener keep a selected index that
        // can change after this method returns.
        val selectedFont = intArrayOf(0)
        dialogOverlay = Dialog(mContext!!)
        dialogOverlay!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside taps do not close this dialog. Only ivClose and a successful tvAdd
        // dismiss it.
        dialogOverlay!!.setCancelable(false)
        dialogOverlay!!.setContentView(R.layout.dialog_labels)

        val window = dialogOverlay!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme
        dialogOverlay!!.show()

        val tvAdd = dialogOverlay!!.findViewById<TextView>(R.id.tvAdd)
        val ivClose = dialogOverlay!!.findViewById<ImageView>(R.id.ivClose)
        tvOverlayTitle = dialogOverlay!!.findViewById(R.id.tvText)
        val etTitle = dialogOverlay!!.findViewById<EditText>(R.id.etTitle)
        val ivTitleClose = dialogOverlay!!.findViewById<ImageView>(R.id.ivTitleClose)
        val sbFontSize = dialogOverlay!!.findViewById<SeekBar>(R.id.sbFontSize)
        val tvFontSize = dialogOverlay!!.findViewById<TextView>(R.id.tvFontSize)
        val spinnerFonts = dialogOverlay!!.findViewById<Spinner>(R.id.spinnerFonts)

        val btnShowFonts = dialogOverlay!!.findViewById<LinearLayout>(R.id.btnShowFonts)
        val btnBgColor = dialogOverlay!!.findViewById<LinearLayout>(R.id.btnBgColor)
        val btnTextColor = dialogOverlay!!.findViewById<LinearLayout>(R.id.btnTextColor)

        // The default font is fontsArray[3]. fontsArray must be initialised and hold at least four
        // entries before this dialog opens.
        tvOverlayTitle!!.setTypeface(Utils.setFonts(fontsArray[3], mContext))
        tvOverlayTitle!!.setText(resources.getString(R.string.overlay_text))
        tvOverlayTitle!!.setBackgroundColor(resources.getColor(R.color.default_overlay_color))
        etTitle.setText(resources.getString(R.string.overlay_text))

        // In edit mode the saved model replaces the defaults set above, so positionOverlay must be
        // a valid index into overlayMarkerList.
        if (isEdit) {
            tvAdd.text = resources.getString(R.string.update)
            val model = overlayMarkerList[positionOverlay]
            tvOverlayTitle!!.setText(model.overlayText)
            tvOverlayTitle!!.setTextSize(model.getOverlayTextSize().toFloat())
            tvOverlayTitle!!.setTypeface(Utils.setFonts(model.getOverlayFontName(), mContext))
            tvOverlayTitle!!.setTextColor(resources.getColor(model.getOverlayTextColor()))
            val solidColor = resources.getColor(
                model.getOverlayBgColor()
            )
            val bgColorWithAlpha = Utils.getColorWithFloatAlpha(solidColor, model.getBackgroundColorAlpha())
            tvOverlayTitle!!.setBackgroundColor(bgColorWithAlpha)
            etTitle.setText(model.getOverlayText())
            ivTitleClose.visibility = View.VISIBLE
            // The seek bar counts from a size of 10. For example, a saved size of 24 puts progress
            // at 14, while tvFontSize shows 24.
            sbFontSize.progress = model.getOverlayTextSize() - 10
            tvFontSize.text = model.getOverlayTextSize().toString()
        }

        etTitle.addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int
            ) {
                // The preview follows the typed text. The clear button is shown only while the
                // text is non-empty.
                if (s.isNotEmpty()) {
                    tvOverlayTitle!!.text = s
                    ivTitleClose.visibility = View.VISIBLE
                } else {
                    tvOverlayTitle!!.text = ""
                    ivTitleClose.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        sbFontSize.setOnSeekBarChangeListener(
            FontSizeSeekBarListener(
                tvFontSize, this, isEdit, positionOverlay
            )
        )
        val adapter =
            ArrayAdapter(mContext!!, android.R.layout.simple_spinner_item, fontsArray)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerFonts.adapter = adapter

        ivTitleClose.setOnClickListener {
            etTitle.setText("")
            tvOverlayTitle!!.text = ""
            ivTitleClose.visibility = View.GONE
        }

        spinnerFonts.onItemSelectedListener = FontSpinnerItemSelectedListener(
            isEdit, this, positionOverlay, selectedFont
        )

        btnShowFonts.setOnClickListener { showOverlayFontDialoge(mContext!!, isEdit, positionOverlay) }

        // Add keeps the overlay made on the map tap (its colours, size and font as the colour and
        // font pickers set them on overlayModel) and draws it.
        tvAdd.setOnClickListener { v: View -> showAddOverlayDialogLambda35(this, isEdit, positionOverlay, v) }

        ivClose.setOnClickListener { v: View? ->
            clearOverlayLayout()
            dialogOverlay!!.dismiss()
        }
        btnBgColor.setOnClickListener { v: View? ->
            if (ViewUtils.bitmap != null) ViewUtils.bitmap!!.eraseColor(Color.TRANSPARENT)
            selectedColorName = resources.getString(R.string.select_bg_color)
            // colorType 2 goes with the background-colour prompt, and 1 goes with the text-colour
            // prompt in the text-colour handler below.
            colorType = 2
            showColorBoard()
        }

        btnTextColor.setOnClickListener { v: View? ->
            selectedColorName = resources.getString(R.string.select_text_color)
            colorType = 1
            showColorBoard()
        }
    }

    //endregion

    private fun showAddOverlayDialogLambda35(
        fragment: MainFragment,
        isEdit: Boolean,
        position: Int,
        view: View
    ) {
        // Trims leading and trailing characters up to and including the space character
        val titleText: CharSequence = fragment.tvOverlayTitle!!.text.toString()
        // An empty title gives -1 here, so the loop never runs and the subsequence below is
        // empty.
        var endIndex: Int = titleText.length - 1
        var startIndex = 0
        var startFound = false
        // For an all-blank title, startIndex moves past endIndex, so the loop stops and the
        // result is empty rather than out of range.
        while (startIndex <= endIndex) {
            val index = if (!startFound) startIndex else endIndex
            val match = titleText[index].code <= 32
            if (!startFound) {
                if (!match) {
                    startFound = true
                } else {
                    ++startIndex
                }
            } else {
                if (!match) {
                    break
                }
                --endIndex
            }
        }

        val s = titleText.subSequence(startIndex, endIndex + 1).toString()
        // Only leading and trailing characters at or below code 32 are dropped, so a title of
        // nothing but spaces is rejected with a toast and the dialog stays open.
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(
                fragment.mContext,
                fragment.resources.getString(R.string.please_add_text),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Editing writes into the list entry at position, which must exist and be non-null.
            // Adding uses the pending overlayModel instead.
            if (isEdit) {
                val editModel: OverlayModel =
                    fragment.overlayMarkerList.get(position)!!
                val editText: CharSequence =
                    fragment.tvOverlayTitle!!.text.toString()
                var editEnd: Int = editText.length - 1
                var editStart = 0
                var editStartFound = false
                while (editStart <= editEnd) {
                    val index = if (!editStartFound) editStart else editEnd
                    val match = editText.get(index).code <= 32
                    if (!editStartFound) {
                        if (!match) {
                            editStartFound = true
                        } else {
                            ++editStart
                        }
                    } else {
                        if (!match) {
                            break
                        }
                        --editEnd
                    }
                }

                val overlayText = editText.subSequence(editStart, editEnd + 1).toString()
                editModel.overlayText = overlayText
                // The width is taken from the title view as currently laid out, so it matches the
                // text just set.
                fragment.overlayMarkerList.get(position)!!.width =
                    fragment.tvOverlayTitle!!.getWidth()
            } else {
                val newModel: OverlayModel =
                    fragment.overlayModel!!
                val newText: CharSequence =
                    fragment.tvOverlayTitle!!.getText().toString()
                var newEnd: Int = newText.length - 1
                var newStart = 0
                var newStartFound = false
                while (newStart <= newEnd) {
                    val match =
                        newText.get(if (!newStartFound) newStart else newEnd).code <= 32
                    if (!newStartFound) {
                        if (!match) {
                            newStartFound = true
                        } else {
                            ++newStart
                        }
                    } else {
                        if (!match) {
                            break
                        }
                        --newEnd
                    }
                }

                val overlayText = newText.subSequence(newStart, newEnd + 1).toString()
                newModel.overlayText = overlayText
                val widthModel: OverlayModel =
                    fragment.overlayModel!!
                widthModel.width = fragment.tvOverlayTitle!!.getWidth()
                // The pending model is appended before it is cleared, so the list keeps the only
                // reference. Clearing it and isOverlay lets the next add start fresh.
                fragment.overlayMarkerList.add(fragment.overlayModel!!)
                fragment.overlayModel = null
                fragment.isOverlay = false
            }

            // This runs after the list is updated, so the map draws the new or edited text and
            // width.
            fragment.addOverlayToMap(isEdit, position)
            fragment.dialogOverlay!!.dismiss()
        }
    }

    private fun showAddOverlayDialogLambda36(fragment: MainFragment, view: View) {
        fragment.dialogOverlay!!.dismiss()
    }

    private fun showAddOverlayDialogLambda37(fragment: MainFragment, view: View) {
        // This flag must be set before the colour dialog opens, because it decides whether the
        // chosen colour goes to the background or the text.
        fragment.isOverlayBg = true
        val title = fragment.resources.getString(R.string.background_color)
        fragment.showColorDialog(title, true, false)
    }

    private fun showAddOverlayDialogLambda38(fragment: MainFragment, view: View) {
        fragment.isOverlayBg = false
        val title = fragment.resources.getString(R.string.text_color)
        fragment.showColorDialog(title, false, false)
    }

    //this dialog is configured with manage area, sending to back i.e. zindex and bring etc.
    private fun showAreaMarkerClickDialog(marker: Marker, position: Int, markerIndex: Int) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = dialog.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialog.findViewById<LinearLayout>(R.id.llSendToBack)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val llEdit = dialog.findViewById<LinearLayout>(R.id.llEdit)
        val tvSendBack = dialog.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialog.findViewById<TextView>(R.id.tvBringForward)


        val llCopy = dialog.findViewById<LinearLayout>(R.id.llCopy)

        tvTitle.text = resources.getString(R.string.manage_area)


        llBringForward.setOnClickListener {
            // The counter is raised before the check, so the tenth press still moves the area and
            // later presses leave the z-index unchanged.
            bringForwardCountArea++
            if (bringForwardCountArea <= 10) {
                println("count is :::$bringForwardCountArea")
                // Each press moves the polygon one z-index step, which changes only which
                // overlapping shape is drawn on top.
                val zindexInner = areaMarkerList[position].polygon.zIndex + 1
                println("zindexInner :::$zindexInner")
                areaMarkerList[position].polygon.zIndex = zindexInner.toFloat()
            } else {
                println("stop :::")
                tvBringForward.isEnabled = false
            }
            isAreaDialogShow = false
            dialog.dismiss()
        }
        llSendToBack.setOnClickListener {
            // The counter is lowered before the check, so a press that takes it below zero leaves
            // the z-index unchanged.
            bringBackwordCountArea--
            if (bringBackwordCountArea >= 0) {
                println("count is :::$bringBackwordCountArea")
                val zindexInner = areaMarkerList[position].polygon.zIndex - 1
                println("zindexInner :::$zindexInner")
                areaMarkerList[position].polygon.zIndex = zindexInner.toFloat()
            } else {
                println("stop :::")
                llSendToBack.isEnabled = false
            }
            isAreaDialogShow = false
            dialog.dismiss()
        }

        llCopy.setOnClickListener {
            // addArea starts a new area because of this flag and the fresh AreaModel below, so the
            // copy does not join the area being copied.
            isNewArea = true
            try {
                println("current latitude :::" + marker.position.latitude)
                println("current longitude :::" + marker.position.longitude)
                // This throws when no area is in progress. The catch then skips the whole copy,
                // but the dialog still closes.
                println("area marker size is :::" + areaModel!!.markerList.size)
                areaModel = null
                areaModel = AreaModel()
                // This is the last index, so an area with no markers gives an empty range and
                // nothing is copied.
                val markerListSize = areaMarkerList[position].markerList.size - 1
                for (i in 0..markerListSize) {
                    val latitude: Double = areaMarkerList[position].markerList.get(i).position.latitude
                    // Each vertex is shifted 0.001 degrees west, about 111 m at the equator and
                    // about 56 m at latitude 60, so the copy does not sit exactly on the original.
                    val longitude: Double = areaMarkerList[position].markerList.get(i).position.longitude - 0.001
                    // Colour, alpha and isAddMyMAp are set before each addArea call, so the copy
                    // already has them when its first vertex is added.
                    areaModel!!.color = areaMarkerList[position].color
                    areaModel!!.alpha = areaMarkerList[position].alpha
                    areaModel!!.isAddMyMAp = areaMarkerList[position].isAddMyMAp
                    addArea(LatLng(latitude, longitude))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            isAreaDialogShow = false
            dialog.dismiss()
        }



        llDelete.setOnClickListener(MainMarkerDialogClickListener(marker, this, position, markerIndex, dialog))
        llEdit.setOnClickListener { onAreaMarkerEditClick(position, dialog) }
        llRotate.setOnClickListener { onAreaMarkerRotateClick(dialog) }
        llCancel.setOnClickListener { onAreaMarkerCancelClick(dialog) }

        // Send to back is offered only at z-index 40 or above and bring forward only at 60 or
        // below, which keeps these steps within roughly that band.
        if (areaMarkerList[position].polygon.zIndex < 40) {
            llSendToBack.visibility = View.GONE
        } else {
            llSendToBack.visibility = View.VISIBLE
        }
        if (areaMarkerList[position].polygon.zIndex > 60) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true

        }


        // This guard stops a second dialog from stacking on top. Each action resets the flag
        // before it dismisses the dialog.
        if (!isAreaDialogShow) {
            dialog.show()
            isAreaDialogShow = true
        }
    }

    /**
     * Delete action of the area marker dialog: removes one corner marker and redraws the area,
     * or removes the whole area when it would be left with fewer than three corners.
     */
    fun onAreaMarkerDeleteClick(marker: Marker, position: Int, markerPosition: Int, dialog: Dialog) {
        // Both branches start by taking the tapped marker and the old polygon off the map. The
        // kept branch draws a fresh polygon; the other draws none.
        marker.remove()
        areaMarkerList[position].polygon.remove()
        // A polygon needs at least three corners. With more than three, one corner is dropped and
        // the shape redrawn from the rest. With three or fewer, deleting one leaves no valid
        // shape, so the whole area goes.
        if (areaMarkerList[position].markerList.size > 3) {
            areaMarkerList[position].markerList.removeAt(markerPosition)
            val polygonList: ArrayList<LatLng> = ArrayList()
            for (i in 0..areaMarkerList[position].markerList.size - 1) {
                polygonList.add(areaMarkerList[position].markerList[i].position)
            }
            if (areaMarkerList[position].markerList.size >= 3) {
                val polygonOptions: PolygonOptions = PolygonOptions()
                    .addAll(polygonList)
                    .fillColor(
                        Utils.getColorWithFloatAlpha(
                            resources.getColor(areaMarkerList[position].color),
                            areaMarkerList[position].alpha
                        )
                    )
                    .strokeColor(resources.getColor(R.color.white))
                    .strokeWidth(5f)
                val polygon: Polygon = mMap!!.addPolygon(polygonOptions)
                areaMarkerList[position].polygon = polygon
            }
            // SphericalUtil.computeArea returns square meters. "##.##" keeps at most two decimals,
            // so 1234.567 is stored as "1234.57". The stored text is read back and parsed below.
            MySharedPref.setString(
                mContext,
                "area",
                DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(SphericalUtil.computeArea(polygonList))
            )
            val area: String = MySharedPref.getString(mContext, "area", "0")
            // The stored square-meter figure is converted to the unit saved under
            // "unit_of_conversion", which defaults to the meters string.
            val unitConversionArea = Utils.unitConversionArea(
                area.toDouble(),
                MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters))
            )
            if (!isUpdate) {
                // The label reads e.g. "<area>12.5 sq.km" when the unit equals the kilometers
                // string. Otherwise it uses the unit name lowercased. It is refreshed only while
                // isUpdate is false.
                tvLatLong!!.text = resources.getString(R.string.area) +
                        DecimalFormat("##.##").format(unitConversionArea) + " sq." +
                        (if (MySharedPref.getString(
                                mContext,
                                "unit_of_conversion",
                                resources.getString(R.string.meters)
                            ) == resources.getString(R.string.kilometers)
                        ) {
                            "km"
                        } else {
                            val unit: String = MySharedPref.getString(
                                mContext,
                                "unit_of_conversion",
                                resources.getString(R.string.meters)
                            )
                            unit.lowercase()
                        })
            }
        } else {
            // Clears every corner marker of this area before the area entry is dropped. Afterwards
            // the entry and its marker references are gone.
            for (i in 0..areaMarkerList[position].markerList.size - 1) {
                areaMarkerList[position].markerList[i].remove()
            }
            // Removing the entry shifts later areas down one index, so positions held elsewhere
            // for later areas point one entry off afterwards.
            areaMarkerList.removeAt(position)
            // The next map tap starts a new area from an empty model that carries the last
            // selected color.
            isNewArea = true
            areaModel = null
            areaModel = AreaModel()
            areaModel!!.setColor(MySharedPref.getInt(mContext, "selected_color", R.color.default_area_color))
        }
        isAreaDialogShow = false
        dialog.dismiss()
    }

    /**
     * Edit action of the area marker dialog: opens the color dialog for the selected area.
     */
    private fun onAreaMarkerEditClick(labelEditIndex: Int, dialog: Dialog) {
        // The area index and the edit flag are stored before the color dialog opens, so they are
        // set by the time a color is picked.
        this.labelEditIndex = labelEditIndex
        isAreaEdit = true
        showColorDialog(resources.getString(R.string.area_color), true, false)
        dialog.dismiss()
        dialog.dismiss()
        isAreaDialogShow = false
    }

    /**
     * Rotate action of the area marker dialog.
     */
    private fun onAreaMarkerRotateClick(dialog: Dialog) {
        navigateToRotateActivity()
        isAreaDialogShow = false
        dialog.dismiss()
    }

    /**
     * Cancel action of the area marker dialog.
     */
    private fun onAreaMarkerCancelClick(dialog: Dialog) {
        isAreaDialogShow = false
        dialog.dismiss()
    }

    /**
     * Info dialog shown before drawing an area. "Got it" saves the checkbox under
     * "show_area_tool_info_dialog" and continues to the color dialog. Closing it with back or an
     * outside tap skips both.
     */
    private fun showAreaToolInfoDialog() {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_tool)
        val window: Window = dialog.window!!
        // A transparent window background lets the layout's own background and corners show. The
        // width fills the screen.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val llGotIt = dialog.findViewById<View>(R.id.llGotIt) as LinearLayout
        val cb = dialog.findViewById<View>(R.id.cbDialog) as CheckBox
        llGotIt.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                MySharedPref.setBoolean(mContext, "show_area_tool_info_dialog", cb.isChecked)
                dialog.dismiss()
                showColorDialog(resources.getString(R.string.area_color), true, false)
            }
        })
        dialog.show()
    }

    private fun showBoxClickDialog(position: Int) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_polygon_marker_click)
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val llDelete = dialog.findViewById<View>(R.id.llDelete) as LinearLayout
        val llRotate = dialog.findViewById<View>(R.id.llRotate) as LinearLayout
        val llCancel = dialog.findViewById<View>(R.id.llCancel) as LinearLayout
        val tvTitle = dialog.findViewById<View>(R.id.tvTitle) as TextView
        tvTitle.setText(resources.getString(R.string.manage_rectangle))
        // The map objects are removed before the list entry, since the entry holds the only
        // references to them here. bottomRightMarker may be absent, hence the check.
        llDelete.setOnClickListener(View.OnClickListener {
            boxMarkerList?.get(position)!!.centerMarker.remove()
            boxMarkerList?.get(position)!!.polygon.remove()
            if (boxMarkerList?.get(position)!!.bottomRightMarker != null) {
                boxMarkerList?.get(position)!!.bottomRightMarker.remove()
            }
            boxMarkerList?.removeAt(position)
            dialog.dismiss()
        })
        llRotate.setOnClickListener(View.OnClickListener {
            navigateToRotateActivity()
            dialog.dismiss()
        })
        llCancel.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        dialog.show()
    }

    /**
     * Same flow as the area info dialog, but it saves "show_box_info_dialog" and opens the box
     * color dialog.
     */
    private fun showBoxInfoDialog() {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_box_or_rectangle_info)
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val llGotIt = dialog.findViewById<View>(R.id.llGotIt) as LinearLayout
        val cb = dialog.findViewById<View>(R.id.cbDialog) as CheckBox
        llGotIt.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                MySharedPref.setBoolean(mContext, "show_box_info_dialog", cb.isChecked)
                dialog.dismiss()
                showColorDialog(resources.getString(R.string.box_color), true, false)
            }
        })
        dialog.show()
    }

    /**
     * this method will show dialog on area label click
     */
    private fun showBoxMarkerClickDialog(marker: Marker, position: Int) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_label_marker_click)
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val llDelete = dialog.findViewById<View>(R.id.llDelete) as LinearLayout
        val llEdit = dialog.findViewById<View>(R.id.llEdit) as LinearLayout
        val llCopy = dialog.findViewById<View>(R.id.llCopy) as LinearLayout
        val llCancel = dialog.findViewById<View>(R.id.llCancel) as LinearLayout
        val llBringForward = dialog.findViewById<View?>(R.id.llBringForward) as LinearLayout
        val llSetToBack = dialog.findViewById<View?>(R.id.llSendToBack) as LinearLayout
        val tvTitle = dialog.findViewById<View?>(R.id.tvTitle) as TextView
        val tvSendBack = dialog.findViewById<View?>(R.id.tvSendBack) as TextView
        val tvBringForward = dialog.findViewById<View?>(R.id.tvBringForward) as TextView
        tvTitle.setText(resources.getString(R.string.manage_area))


        // Bring forward puts the markers at z-index 51 and redraws the polygon at 30, so the
        // markers draw above the shape. The polygon's fill, stroke and points are copied before
        // the old one is removed.
        llBringForward.setOnClickListener(View.OnClickListener {
            // Only boxes with a non-empty point list change layer. Otherwise the dialog just
            // closes.
            if (!boxMarkerList?.get(position)!!.polygonList.isNullOrEmpty()) {
                boxMarkerList?.get(position)!!.centerMarker.zIndex = 51f

                boxMarkerList?.get(position)!!.bottomRightMarker?.zIndex = 51f



                boxMarkerList?.get(position)!!.polygon?.points?.let { points ->
                    val options = PolygonOptions()
                        .fillColor(boxMarkerList?.get(position)!!.polygon?.fillColor!!)
                        .strokeColor(boxMarkerList?.get(position)!!.polygon?.strokeColor!!)
                        .strokeWidth(boxMarkerList?.get(position)!!.weight!!.toFloat())
                        .addAll(points)
                        .zIndex(30f)
                    boxMarkerList?.get(position)!!.polygon?.remove()
                    boxMarkerList?.get(position)!!.polygon = mMap!!.addPolygon(options)
                }
            }

            tvBringForward.setTextColor(resources.getColor(R.color.color_666666))
            dialog.dismiss()
        })
        // Send to back uses the reverse order: markers at 1 and the polygon at 60, so the shape
        // covers its markers.
        llSetToBack.setOnClickListener(View.OnClickListener {
            if (!boxMarkerList?.get(position)!!.polygonList.isNullOrEmpty()) {
                boxMarkerList?.get(position)!!.centerMarker.zIndex = 1.0f
                boxMarkerList?.get(position)!!.bottomRightMarker?.zIndex = 1f

                boxMarkerList?.get(position)!!.polygon?.points?.let { points ->
                    val options = PolygonOptions()
                        .fillColor(boxMarkerList?.get(position)!!.polygon?.fillColor!!)
                        .strokeColor(boxMarkerList?.get(position)!!.polygon?.strokeColor!!)
                        .strokeWidth(boxMarkerList?.get(position)!!.weight!!.toFloat())
                        .addAll(points)
                        .zIndex(60f)
                    boxMarkerList?.get(position)!!.polygon?.remove()
                    boxMarkerList?.get(position)!!.polygon = mMap!!.addPolygon(options)
                }
            }

            llSetToBack.setVisibility(View.GONE)
            llSetToBack.setEnabled(false)
            llSetToBack.setVisibility(View.GONE)
            dialog.dismiss()
        })

        llDelete.setOnClickListener(View.OnClickListener {
            boxMarkerList?.get(position)!!.centerMarker.remove()
            boxMarkerList?.get(position)!!.polygon.remove()
            if (boxMarkerList?.get(position)!!.bottomRightMarker != null) {
                boxMarkerList?.get(position)!!.bottomRightMarker.remove()
            }
            boxMarkerList?.removeAt(position)
            dialog.dismiss()
        })

        llCopy.setOnClickListener(View.OnClickListener {
            // duplicateBox draws the copy with its own marker and polygon at the source's size,
            // which it hands on through fieldSize; the size picked for the next field or box is
            // kept.
            val pickedSize = fieldSize
            duplicateBox(marker, this, position, dialog, it)
            fieldSize = pickedSize
        })

        llEdit.setOnClickListener(View.OnClickListener {
            // The edit flag and the listed box's own model are set before the color dialog opens,
            // so they are set by the time a color is picked.
            isBoxEdit = true
            boxModel = boxMarkerList[position]
            showColorDialog(resources.getString(R.string.box_color), true, false)
            dialog.dismiss()
        })
        llCancel.setOnClickListener(View.OnClickListener { dialog.dismiss() })

        // The center marker's z-index picks the menu. Below 40 (e.g. 1 after Send to back), Send
        // to back is hidden. Above 60, Bring forward is hidden.
        if (boxMarkerList?.get(position)!!.centerMarker.getZIndex() < 40f) { //if marker moved behind the polygon then  showing only set to front
            llSetToBack.setVisibility(View.GONE)
        } else {
            llSetToBack.setVisibility(View.VISIBLE)
        }
        if (boxMarkerList?.get(position)!!.centerMarker.getZIndex() > 60f) { //if marker brought forrward completely then disabling it
            llBringForward.setVisibility(View.GONE)
            llBringForward.setEnabled(false)
        } else {
            llBringForward.setVisibility(View.VISIBLE)
            llBringForward.setEnabled(true)
        }
        dialog.show()
    }

    private fun removeBox(mainFragment: MainFragment, i: Int, dialog: Dialog, v: View) {
        // The center marker is removed without a null check, so every listed box must have one;
        // the other map objects are optional.
        mainFragment.boxMarkerList[i].centerMarker.remove()
        if (mainFragment.boxMarkerList[i].bottomRightMarker != null) {
            mainFragment.boxMarkerList[i].bottomRightMarker.remove()
        }
        if (mainFragment.boxMarkerList[i].groundOverlay != null) {
            mainFragment.boxMarkerList[i].groundOverlay.remove()
        }
        if (mainFragment.boxMarkerList[i].polygon != null) {
            mainFragment.boxMarkerList[i].polygon.remove()
        }
        // The list entry is dropped after its map objects are removed, and every later index
        // shifts down by one.
        mainFragment.boxMarkerList.removeAt(i)
        dialog.dismiss()
    }

    private fun duplicateBox(marker: Marker, mainFragment: MainFragment, i: Int, dialog: Dialog, v: View) {
        // The copy is placed slightly offset from the original box
        val lat: Double = marker.position.latitude - 0.0001
        // The copy is shifted 0.0001 degrees in both latitude and longitude, e.g. 12.3456, 56.7890
        // becomes 12.3455, 56.7889.
        val lng: Double = marker.position.longitude - 0.0001
        val latLng = LatLng(lat, lng)
        // A fresh BoxModel makes addBoxFieldPolygon build a new box instead of changing the
        // source; only color, alpha and the "WxH" size are carried over.
        mainFragment.boxModel = null
        mainFragment.boxModel = BoxModel()
        // The size string is width, "x", height, e.g. 40x20.
        mainFragment.fieldSize = mainFragment.boxMarkerList[i].width.toString() + "x" + mainFragment.boxMarkerList[i]
            .height
        mainFragment.boxModel!!.color = mainFragment.boxMarkerList[i].color
        mainFragment.boxModel!!.alpha = mainFragment.boxMarkerList[i].alpha
        mainFragment.addBoxFieldPolygon(latLng)
        dialog.dismiss()
    }

    private fun editBox(mainFragment: MainFragment, i: Int, dialog: Dialog, v: View) {
        mainFragment.labelEditIndex = i
        // This holds the same BoxModel instance that stays in boxMarkerList, so changes made
        // through boxModel apply to the listed box.
        mainFragment.boxModel = mainFragment.boxMarkerList[i]
        mainFragment.fieldSize = (mainFragment.boxMarkerList[i].width.toString() + "x" + mainFragment.boxMarkerList[i]
            .height)
        mainFragment.isBoxEdit = true
        // The marker dialog is dismissed before the color dialog opens; only the color dialog's
        // dismiss listener clears isBoxEdit and labelEditIndex.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        mainFragment.showColorDialog(
            mainFragment.resources.getString(com.lanlenor.eventmapwizard.R.string.box_color),
            isAlpha = true,
            isLineWidth = false
        )
        dialog.dismiss()
    }

    private fun closeBoxMarkerDialog(dialog: Dialog, v: View) {
        dialog.dismiss()
    }

    private fun sendBoxBackward(mainFragment: MainFragment, i: Int, llSetToBack: LinearLayout, dialog: Dialog, v: View) {
        // The counter is shared by all boxes and decremented first, so the z-index is lowered only
        // while it stays at or above 0; after that, the control is disabled.
        mainFragment.bringBackwordCountBox = mainFragment.bringBackwordCountBox - 1
        if (mainFragment.bringBackwordCountBox >= 0) {
            println("coiunt is :::" + mainFragment.bringBackwordCountBox)
            val zindex = mainFragment.boxMarkerList[i].centerMarker.zIndex - 1
            println("zindexInner :::$zindex")
            mainFragment.boxMarkerList[i].centerMarker.zIndex = zindex
        } else {
            println("IIII")
            llSetToBack.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun bringBoxForward(mainFragment: MainFragment, i: Int, tvBringForward: TextView, dialog: Dialog, v: View) {
        // Shared across boxes and incremented first, so at most 10 forward steps apply before the
        // control is disabled.
        mainFragment.bringForwardCountBox = mainFragment.bringForwardCountBox + 1
        if (mainFragment.bringForwardCountBox <= 10) {
            println("coiunt is :::" + mainFragment.bringForwardCountBox)
            val zindex = mainFragment.boxMarkerList[i].centerMarker.zIndex + 1
            println("zindexInner :::$zindex")
            mainFragment.boxMarkerList[i].centerMarker.zIndex = zindex
        } else {
            println("IIII")
            tvBringForward.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun showCircleToolInfoDialog() {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(com.lanlenor.eventmapwizard.R.layout.dialog_line_tool_info)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.FILL_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val tvInfo = dialog.findViewById<TextView>(com.lanlenor.eventmapwizard.R.id.info)
        val llGotIt = dialog.findViewById<LinearLayout>(com.lanlenor.eventmapwizard.R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(com.lanlenor.eventmapwizard.R.id.cbDialog)
        tvInfo.text = resources.getString(com.lanlenor.eventmapwizard.R.string.dialog_circle_tool_info_text)
        llGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Stores the checkbox state under this key before the circle color dialog opens.
                MySharedPref.setBoolean(mContext, "show_Circle_tool_info_dialog", cbDialog.isChecked)
                dialog.dismiss()
                showColorDialog(
                    resources.getString(com.lanlenor.eventmapwizard.R.string.circle_color),
                    isAlpha = true,
                    isLineWidth = false
                )
            }
        })
        dialog.show()
    }

    private fun showColorDialog(text: String, isAlpha: Boolean, isLineWidth: Boolean) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the close icon or OK can dismiss it, and both run the dismiss
        // listener below.
        dialog.setCancelable(false)
        dialog.setContentView(com.lanlenor.eventmapwizard.R.layout.dialog_color)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.FILL_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.attributes.windowAnimations = com.lanlenor.eventmapwizard.R.style.DialogTheme
        val tvTitle = dialog.findViewById<TextView>(com.lanlenor.eventmapwizard.R.id.tvTitle)
        val tvAlpha = dialog.findViewById<TextView>(com.lanlenor.eventmapwizard.R.id.tvAlpha)
        val tvLineWidth = dialog.findViewById<TextView>(com.lanlenor.eventmapwizard.R.id.tvLineWidth)
        val sbAlpha = dialog.findViewById<SeekBar>(com.lanlenor.eventmapwizard.R.id.sbAlpha)
        val sbLineWidth = dialog.findViewById<SeekBar>(com.lanlenor.eventmapwizard.R.id.sbLineWidth)
        val ivClose = dialog.findViewById<ImageView>(com.lanlenor.eventmapwizard.R.id.ivClose)
        val rvColors = dialog.findViewById<RecyclerView>(com.lanlenor.eventmapwizard.R.id.rvColors)
        val llAlpha = dialog.findViewById<LinearLayout>(com.lanlenor.eventmapwizard.R.id.llAlpha)
        val llLineWidth = dialog.findViewById<LinearLayout>(com.lanlenor.eventmapwizard.R.id.llLineWidth)
        val btnOk = dialog.findViewById<Button>(com.lanlenor.eventmapwizard.R.id.btnOk)
        if (isAlpha) {
            llAlpha.visibility = View.VISIBLE
        } else {
            llAlpha.visibility = View.GONE
        }
        if (isLineWidth) {
            llLineWidth.visibility = View.VISIBLE
        } else {
            llLineWidth.visibility = View.GONE
        }
        tvTitle.text = text
        tvAlpha.text = java.lang.Float.valueOf(getConvertedValue(sbAlpha.progress)).toString()
        sbAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tvAlpha.text = getConvertedValue(progress).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        if (isLineEdit) {
            // When isLineEdit is true, lineModel must be non-null; the width is preset before the
            // label is filled so the label shows the stored width.
            sbLineWidth.progress = lineModel!!.lineWidth
        }
        // The label is progress plus one, so progress 0 shows width 1.
        tvLineWidth.text = (sbLineWidth.progress + 1).toString()
        sbLineWidth.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tvLineWidth.text = (progress + 1).toString()
                if (lineModel != null) lineModel!!.lineWidth = progress + 1
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        val ColorsManager: LinearLayoutManager =
            GridLayoutManager(mContext, 7)
        ColorsManager.orientation = LinearLayoutManager.VERTICAL
        rvColors.layoutManager = ColorsManager
        val colorsAdapter = ColorsMainAdapter(this, colorsList)
        rvColors.setHasFixedSize(true)
        rvColors.setItemViewCacheSize(20)
        rvColors.isDrawingCacheEnabled = true
        rvColors.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        rvColors.adapter = colorsAdapter
        ivClose.setOnClickListener {
            dialog.dismiss()
            // Closing the color dialog for a box returns to FieldSizeActivity, and its result
            // comes back under request code 101.
            if (isBox) {
                val intent = Intent(activity, FieldSizeActivity::class.java)
                intent.putExtra("isUpdate", isUpdate)
                intent.putExtra("isBox", isBox)
                intent.putExtra("SportModel", sportModel)
                startActivityForResult(intent, 101)
                requireActivity().overridePendingTransition(
                    com.lanlenor.eventmapwizard.R.anim.slide_in,
                    com.lanlenor.eventmapwizard.R.anim.slide_out
                )
            }
        }
        btnOk.setOnClickListener { v: View -> onColorDialogOkClick(dialog, this, v) }
        dialog.show()
        // Registered after show(), and it fires on every dismissal, whether by OK or close, so
        // edit flags and labelEditIndex are always cleared afterwards and the alpha bar returns
        // to 30. Only an edited box or line lets go of its model: a new one keeps the model its
        // map taps fill.
        val isShapeEdit = isBoxEdit || isLineEdit
        dialog.setOnDismissListener { dialog1: DialogInterface? ->
            isBoxEdit = false
            isAreaEdit = false
            isLineEdit = false
            if (isShapeEdit) boxModel = null
            if (isShapeEdit) lineModel = null
            labelEditIndex = -1
            sbAlpha.progress = 30
        }
    }

    /**
     * Done/OK of the colour dialogs: closes the dialog, goes on to the box size for a box, applies
     * a pending shape edit and starts live drawing.
     */
    private fun onColorDialogOkClick(dialog: Dialog, fragment: MainFragment, view: View) {
        dialog.dismiss()
        if (isBox) {
            // Box placement continues in FieldSizeActivity, which receives the current sport
            // settings and request code 101.
            val intent =
                Intent(activity, FieldSizeActivity::class.java)
            intent.putExtra("isUpdate", isUpdate)
            intent.putExtra("isBox", isBox)
            intent.putExtra("SportModel", sportModel)
            startActivityForResult(intent, 101)
            requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }
        // The fill is rebuilt from the model's stored alpha, not the slider value, so the
        // slider preview is replaced on Done. Each edit flag is cleared once it has been
        // applied.
        if (isBoxEdit) {
            boxModel!!.polygon.fillColor = getColorWithFloatAlpha(
                ContextCompat.getColor(mContext!!, boxModel!!.color),
                boxModel!!.alpha
            )
            isBoxEdit = false
        }
        if (isAreaEdit) {
            areaMarkerList[labelEditIndex].polygon.fillColor = getColorWithFloatAlpha(
                ContextCompat.getColor(mContext!!, areaMarkerList[labelEditIndex].color),
                areaMarkerList[labelEditIndex].alpha
            )
            isAreaEdit = false
        }
        if (isLineEdit) {
            lineModel!!.polyline.color = ContextCompat.getColor(
                mContext!!, lineModel!!.color
            )
            lineModel!!.polyline.width = lineModel!!.lineWidth.toFloat()
            isLineEdit = false
        }
        if (isLiveDraw) {
            // From API 26, a service started while the app may be in the background must use
            // startForegroundService, and the service then has to call startForeground
            // promptly.
            if (Build.VERSION.SDK_INT >= 26) {
                mContext!!.startForegroundService(
                    Intent(mContext, MyService::class.java)
                )
            } else {
                mContext!!.startService(
                    Intent(mContext, MyService::class.java)
                )
            }
            // Tracking is only attached when myService is already set. Otherwise the service
            // is started, but the map models are not handed over and the buttons stay
            // unchanged. The callbacks a stop took off are put back, here and for a road draw.
            if (myService != null) {
                registerMySerice()
                myService!!.GPSTracker(mContext!!, mMap, lineModel, areaModel)
                binding.ivHome.visibility = View.GONE
                binding.stop.visibility = View.VISIBLE
            }
        }
        if (isLiveRoadDraw){
            if (Build.VERSION.SDK_INT >= 26) {
                mContext!!.startForegroundService(
                    Intent(mContext, MyService::class.java)
                )
            } else {
                mContext!!.startService(
                    Intent(mContext, MyService::class.java)
                )
            }
            if (myService != null) {
                registerMySerice()
                myService!!.GPSTracker(mContext!!, mMap, lineModel, areaModel)
                binding.ivHome.visibility = View.GONE
                binding.stop.visibility = View.VISIBLE
            }
        }
    }

    private fun showColorDialog(color: Int) {
        val dialog = Dialog(mContext!!)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        // Window features must be requested before setContentView adds content; the framework
        // rejects the request afterwards.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_select_color)
        val lvColor: RecyclerView = dialog.findViewById(R.id.lvColor)
        val sbAlpha: SeekBar = dialog.findViewById(R.id.sbAlpha)
        // The slider starts at 50, i.e. alpha 0.5. The dismiss listener writes this value into the
        // label or overlay background alpha even when the user never moves it.
        sbAlpha.progress = 50
        val llRoot: LinearLayout = dialog.findViewById(R.id.llRoot)
        var colorsMainAdapter: ColorsMainAdapter
        // Only a colour other than -1 reaches the label and overlay adapters. A value of -1
        // chooses the adapter from the shape and drawing flags in the else branch.
        if (color != -1) {
            if (isLabelEdit) {
                if (labelEditIndex != -1) {
                    if (isLabelBg) {
                        colorsMainAdapter = ColorsMainAdapter(
                            this, colorsList
                        )
                    } else {
                        colorsMainAdapter = ColorsMainAdapter(
                            this, colorsList
                        )
                    }
                    lvColor.adapter = colorsMainAdapter
                    lvColor.layoutManager = GridLayoutManager(context, 7)
                }
            } else if (labelModel != null) {
                if (isLabelBg) {
                    colorsMainAdapter = ColorsMainAdapter(
                        this, colorsList
                    )
                } else {
                    colorsMainAdapter = ColorsMainAdapter(
                        this, colorsList
                    )
                }
                lvColor.adapter = colorsMainAdapter
                lvColor.layoutManager = GridLayoutManager(context, 7)
            }
            // This block runs after the label block, so when both apply, the overlay adapter
            // replaces the label adapter on lvColor.
            if (isOverlayEdit) {
                if (overlayEditIndex != -1) {
                    if (isOverlayBg) {
                        colorsMainAdapter = ColorsMainAdapter(
                            this, colorsList
                        )
                    } else {
                        colorsMainAdapter = ColorsMainAdapter(
                            this, colorsList
                        )
                    }
                    lvColor.adapter = colorsMainAdapter
                    lvColor.layoutManager = GridLayoutManager(context, 7)
                }
            } else if (overlayModel != null) {
                if (isOverlayBg) {
                    colorsMainAdapter = ColorsMainAdapter(
                        this, colorsList
                    )
                } else {
                    colorsMainAdapter = ColorsMainAdapter(
                        this, colorsList
                    )
                }
                lvColor.adapter = colorsMainAdapter
                lvColor.layoutManager = GridLayoutManager(context, 7)
            }
            llRoot.setBackgroundColor(
                ContextCompat.getColor(mContext!!, R.color.colorPrimaryDark)
            )
            // The slider is hidden here, but the dismiss listener still reads sbAlpha.progress, so
            // the background alpha is stored as the starting 0.5.
            sbAlpha.visibility = View.GONE
        } else {
            // The first true flag wins, in this order: area, box, line, box placement, live draw,
            // road draw. If none is set, lvColor gets no adapter.
            if (isAreaEdit) {
                colorsMainAdapter = ColorsMainAdapter(
                    this, colorsList
                )
                lvColor.adapter = colorsMainAdapter
                lvColor.layoutManager = GridLayoutManager(context, 7)
            } else if (isBoxEdit) {
                colorsMainAdapter = ColorsMainAdapter(
                    this, colorsList
                )
                lvColor.adapter = colorsMainAdapter
                lvColor.layoutManager = GridLayoutManager(context, 7)
            } else if (isLineEdit) {
                colorsMainAdapter = ColorsMainAdapter(
                    this, colorsList
                )
                lvColor.adapter = colorsMainAdapter
                lvColor.layoutManager = GridLayoutManager(context, 7)
            } else if (isBox) {
                colorsMainAdapter = ColorsMainAdapter(
                    this, colorsList
                )
                lvColor.adapter = colorsMainAdapter
                lvColor.layoutManager = GridLayoutManager(context, 7)
            } else if (isLiveDraw) {
                colorsMainAdapter = ColorsMainAdapter(
                    this, colorsList
                )
                lvColor.adapter = colorsMainAdapter
                lvColor.layoutManager = GridLayoutManager(context, 7)
            } else if (isLiveRoadDraw){
                colorsMainAdapter = ColorsMainAdapter(
                    this, colorsList
                )
                lvColor.adapter = colorsMainAdapter
                lvColor.layoutManager = GridLayoutManager(context, 7)
            }
        }
        sbAlpha.setOnSeekBarChangeListener(@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
        object : OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Box and area fills follow the slider live. A line ignores the progress value and
            // only has its colour and width re-applied.
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                if (isBoxEdit) {
                    boxModel!!.polygon.fillColor = getColorWithFloatAlpha(
                        ContextCompat.getColor(mContext!!, boxModel!!.color),
                        getConvertedValue(progress)
                    )
                } else if (isAreaEdit) {
                    areaModel!!.polygon.fillColor = getColorWithFloatAlpha(
                        ContextCompat.getColor(mContext!!, areaModel!!.color),
                        getConvertedValue(progress)
                    )
                } else if (isLineEdit) {
                    lineModel!!.polyline.color = ContextCompat.getColor(
                        mContext!!,
                        lineModel!!.color
                    )
                    lineModel!!.polyline.width = lineModel!!.lineWidth.toFloat()
                }
            }
        })
        // The dialog is dismissed first, so the dismiss listener runs before the flag handling
        // below.
        dialog.findViewById<View>(R.id.done).setOnClickListener { onColorDialogOkClick(dialog, this, it) }
        // On close, apply the chosen alpha and colours to the label and overlay previews
        dialog.setOnDismissListener {
            // Errors from resources.getColor, such as an unknown resource id or a detached
            // fragment, are logged and do not crash the dismiss.
            try {
                if (isLabelEdit) {
                    // An index of -1 means no list entry is being edited, so nothing is applied.
                    if (labelEditIndex != -1) {
                        if (!isLabelBg) {
                            if (tvLabelTitle != null) {
                                tvLabelTitle!!.setTextColor(resources.getColor(labelMarkerList[labelEditIndex].labelTextColor))
                            }
                        } else {
                            labelMarkerList[labelEditIndex].backgroundColorAlpha = getConvertedValue(sbAlpha.progress)
                            if (tvLabelTitle != null) {
                                tvLabelTitle!!.setBackgroundColor(
                                    getColorWithFloatAlpha(
                                        resources.getColor(labelMarkerList[labelEditIndex].labelBgColor),
                                        labelMarkerList[labelEditIndex].backgroundColorAlpha
                                    )
                                )
                            }
                        }
                    }
                } else if (labelModel != null) {
                    if (!isLabelBg) {
                        if (tvLabelTitle != null) {
                            tvLabelTitle!!.setTextColor(resources.getColor(labelModel!!.labelTextColor))
                        }
                    } else {
                        labelModel!!.backgroundColorAlpha = getConvertedValue(sbAlpha.progress)
                        if (tvLabelTitle != null) {
                            tvLabelTitle!!.setBackgroundColor(
                                getColorWithFloatAlpha(
                                    resources.getColor(labelModel!!.labelBgColor),
                                    labelModel!!.backgroundColorAlpha
                                )
                            )
                        }
                    }
                }
                if (isOverlayEdit) {
                    if (overlayEditIndex != -1) {
                        if (isOverlayBg) {
                            overlayMarkerList[overlayEditIndex].backgroundColorAlpha = getConvertedValue(sbAlpha.progress)
                            if (tvOverlayTitle != null) {
                                tvOverlayTitle!!.setBackgroundColor(
                                    getColorWithFloatAlpha(
                                        resources.getColor(overlayMarkerList[overlayEditIndex].overlayBgColor),
                                        overlayMarkerList[overlayEditIndex].backgroundColorAlpha
                                    )
                                )
                            }
                        } else if (tvOverlayTitle != null) {
                            tvOverlayTitle!!.setTextColor(resources.getColor(overlayMarkerList[overlayEditIndex].overlayTextColor))
                        }
                    }
                } else if (overlayModel != null) {
                    if (isOverlayBg) {
                        overlayModel!!.backgroundColorAlpha = getConvertedValue(sbAlpha.progress)
                        if (tvOverlayTitle != null) {
                            tvOverlayTitle!!.setBackgroundColor(
                                getColorWithFloatAlpha(
                                    resources.getColor(overlayModel!!.overlayBgColor),
                                    overlayModel!!.backgroundColorAlpha
                                )
                            )
                        }
                    } else if (tvOverlayTitle != null) {
                        tvOverlayTitle!!.setTextColor(resources.getColor(overlayModel!!.overlayTextColor))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dialog.show()
    }

    private fun showDestinationDialog() {
        val dialog = Dialog(mContext!!)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes.windowAnimations = R.style.DialogTheme
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_set_destination_info)
        val llGotIt: LinearLayout = dialog.findViewById(R.id.llGotIt)
        val tvDestinationStep2: TextView = dialog.findViewById(R.id.tvDestinationStep2)
        val cbDestination: CheckBox = dialog.findViewById(R.id.cbDestination)
        tvDestinationStep2.setTypeface(font)
        llGotIt.setOnClickListener {
            // Stores the checkbox state under this key on "Got it"; cancelling the dialog leaves
            // the stored value unchanged.
            MySharedPref.setBoolean(mContext, "show_destination_dialog", cbDestination.isChecked)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showLabelDialog(isEdit: Boolean, index: Int) {
        val dialog = Dialog(mContext!!)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the cancel button or a successful add closes the dialog.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_label)
        // Density is truncated to an int before use. At density 2.75, dp is 2, so the dialog is
        // the screen width minus 16 px.
        val dp = resources.displayMetrics.density.toInt()
        window.setLayout(
            resources.displayMetrics.widthPixels - 8 * dp,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val titleId = dialog.findViewById<EditText>(R.id.btnlabeltititle)
        val colorsBg = dialog.findViewById<TextView>(R.id.colorsBg)
        val colorsText = dialog.findViewById<TextView>(R.id.colorsText)
        val cancel = dialog.findViewById<View>(R.id.cancel)
        val eventCreator = dialog.findViewById<TextView>(R.id.eventCreator)
        val checkBox = dialog.findViewById<CheckBox>(R.id.cbDestination)
        // The cbDestination option is only offered when eventMapOverride is set; otherwise it
        // stays unchecked and hidden.
        checkBox.visibility = if (eventMapOverride) {
            View.VISIBLE
        } else {
            View.GONE
        }
        colorsText.setTypeface(font)
        eventCreator.typeface = font
        // This local shadows the property. Editing works on the list entry itself, while adding
        // reuses this.labelModel or a fresh LabelModel.
        var labelModel: LabelModel?
        if (isEdit) {
            labelModel = labelMarkerList[index]
            titleId.setText(labelModel.labelText)
            tvLabelTitle!!.setBackgroundColor(
                getColorWithFloatAlpha(
                    resources.getColor(
                        labelModel.labelBgColor
                    ), labelModel.backgroundColorAlpha
                )
            )
            tvLabelTitle!!.setTextColor(resources.getColor(labelModel.labelTextColor))
        } else {
            labelModel = this.labelModel
            if (labelModel == null) labelModel = LabelModel()
            titleId.setText(labelModel.labelText)
            tvLabelTitle!!.setBackgroundColor(
                getColorWithFloatAlpha(
                    resources.getColor(
                        labelModel.labelBgColor
                    ), labelModel.backgroundColorAlpha
                )
            )
            tvLabelTitle!!.setTextColor(resources.getColor(labelModel.labelTextColor))
        }
        colorsBg.setOnClickListener { v ->
            isLabelBg = true
            showColorDialog(-1)
        }
        colorsText.setOnClickListener { v ->
            isLabelBg = false
            showColorDialog(-1)
        }
        // A val copy keeps the non-null smart cast inside the click lambda, which a captured var
        // would lose.
        val finalLabelModel = labelModel
        eventCreator.setOnClickListener { v ->
            finalLabelModel.labelText = titleId.text.toString()
            // An empty title shows a toast and keeps the dialog open; no marker is added.
            if (finalLabelModel.labelText.isEmpty()) {
                Toast.makeText(mContext, "Enter text to add label", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (checkBox.isChecked) {
                // Runs before the marker is added and reads its text from tvLabelTitle, not from
                // the model.
                eventCreatorLabelMarker(0, null)
            }
            clearFocus()
            // The marker image is built from tvLabelTitle, which the text watcher below keeps in
            // step with the input.
            finalLabelModel.labelMarker = mMap!!.addMarker(
                finalLabelModel.getMarkerOptions(
                    mContext!!, tvLabelTitle
                )
            )
            // The marker's hash code, as a string, becomes the model's identifier.
            finalLabelModel.hashNumber = finalLabelModel.labelMarker!!.hashCode().toString()
            labelMarkerList.add(finalLabelModel)
            setTapText(R.color.color_red)
            dialog.cancel()
        }
        cancel.setOnClickListener { v ->
            try {
                dialog.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        titleId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Mirrors every edit into tvLabelTitle so the marker preview matches the typed
                // text.
                tvLabelTitle!!.text = editable.toString()
            }
        })
        dialog.show()
    }

    private fun showOverlayDialog(imageId: Int, isEdit: Boolean, index: Int) {
        val dialog = Dialog(mContext!!)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_overlay)
        val window = dialog.window
        // Density is truncated the same way as in the label dialog, giving a margin of 8 whole
        // pixels per truncated density unit.
        var dp = resources.displayMetrics.density
        dp = dp.toInt().toFloat()
        window!!.setLayout(
            resources.displayMetrics.widthPixels - 8 * dp.toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val mIvOverlayGraphic = dialog.findViewById<ImageView>(R.id.mIvOverlayGraphic)
        val btnEventCreator = dialog.findViewById<Button>(R.id.btnEventCreator)
        val colorsBg = dialog.findViewById<TextView>(R.id.colorsBg)
        val colorsText = dialog.findViewById<TextView>(R.id.colorsText)
        val checkBox = dialog.findViewById<CheckBox>(R.id.cbDestination)
        checkBox.visibility = if (eventMapOverride) {
            View.VISIBLE
        } else {
            View.GONE
        }
        colorsText.setTypeface(font)
        var overlayModel: OverlayModel?
        if (isEdit) {
            overlayModel = overlayMarkerList[index]
            mIvOverlayGraphic.setImageResource(overlayModel.overlayResource)
            tvOverlayTitle!!.text = overlayModel.overlayText
            tvOverlayTitle!!.setTextColor(resources.getColor(overlayModel.overlayTextColor))
            tvOverlayTitle!!.setBackgroundColor(
                getColorWithFloatAlpha(
                    resources.getColor(
                        overlayModel.overlayBgColor
                    ), overlayModel.backgroundColorAlpha
                )
            )
        } else {
            overlayModel = this.overlayModel
            if (overlayModel == null) overlayModel = OverlayModel()
        }

        ImageUtils.loadImage(locateView(), mIvOverlayGraphic, imageId)

        val finalOverlayModel = overlayModel
        btnEventCreator.setOnClickListener { v ->
            finalOverlayModel.overlayResource = imageId
            // The overlay text comes from tvOverlayTitle; this dialog has no input field of its
            // own.
            finalOverlayModel.overlayText = tvOverlayTitle!!.text.toString()
            finalOverlayModel.overlayMarker = mMap!!.addMarker(
                finalOverlayModel.getMarkerOptions(
                    mContext!!, imageId
                )
            )
            finalOverlayModel.hashNumber = finalOverlayModel.overlayMarker!!.hashCode().toString()
            // eventCreatorLabelMarker only acts for type 0, so here it depends on imageId.
            if (checkBox.isChecked) {
                eventCreatorLabelMarker(imageId, finalOverlayModel)
            }
            overlayMarkerList.add(finalOverlayModel)
            setTapText(R.color.color_red)
            dialog.cancel()
        }
        colorsBg.setOnClickListener { isOverlayBg = true
            showColorDialog(-1)
        }
        colorsText.setOnClickListener {
            isOverlayBg = false
            showColorDialog(-1)
        }
        dialog.show()
    }

    private fun showEventGraphicClickDialog() {
        // mContext must be set before this runs, or the non-null assertion throws.
        val currentImageDialog = Dialog(mContext!!)
        currentImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        currentImageDialog.setCancelable(true)
        currentImageDialog.setCanceledOnTouchOutside(true)
        currentImageDialog.setContentView(R.layout.dialog_image_click)
        val window = currentImageDialog.window
        // The window background is made transparent so only the layout's own content is drawn. The
        // dialog spans the full width and takes its content's height.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val tvRotate = currentImageDialog.findViewById<TextView>(R.id.tvRotate)
        val llEdit = currentImageDialog.findViewById<LinearLayout>(R.id.llEdit)
        llEdit.setOnClickListener {
            currentImageDialog.dismiss()
            // The flag is set before the permission check, so it stays true even when no picker is
            // started.
            isEventGraphicEdit = true
            if (currentImageDialog.isShowing) currentImageDialog.dismiss()
            if (MyPermissions.checkCameraAllPermissions(mContext))
                onSelectImageClick()
        }
        tvRotate.setOnClickListener {
            navigateToRotateActivity()
            currentImageDialog.dismiss()
        }
        val llDeleteGraphic = currentImageDialog.findViewById<LinearLayout>(R.id.llDeleteGraphic)
        llDeleteGraphic.setOnClickListener { currentImageDialog.dismiss() }
        currentImageDialog.show()


    }

    /**
     * Positions 0 and 4 to 8 use the box style, and 1 to 3 use the line and area style. Any other
     * position keeps the previous sportModel but still applies a style.
     */
    private fun setSport(position: Int) {
        if (position == 0) {
            sportModel = SportModel(true, 0)
        } else if (position == 1) {
            sportModel = SportModel(
                true,
                1
            )
        } else if (position == 2) {
            sportModel = SportModel(true, 2)
        } else if (position == 3) {
            sportModel = SportModel(true, 3)
        } else if (position == 4) {
            sportModel = SportModel(true, 4)
        } else if (position == 5) {
            sportModel = SportModel(true, 5)
        } else if (position == 6) {
            sportModel = SportModel(true, 6)
        } else if (position == 7) {
            sportModel = SportModel(true, 7)
        } else if (position == 8) {
            sportModel = SportModel(true, 8)
        }
        binding.llLabel.visibility = View.VISIBLE
        binding.llSPorts.visibility = View.VISIBLE
        binding.lnrSports.visibility = View.VISIBLE
        binding.lnrLabels.visibility = View.VISIBLE
        binding.mCvSportsList.visibility = View.GONE
        if (position != 0 && position != 4 && position != 5 && position != 6 && position != 7 && position != 8) {
            setLineAndAreaSpec()
        } else {
            setBoxSpec()
        }
    }

    /**
     * Copies the sport's line style onto lineModel, which must be non-null. isDashed is left
     * unchanged when the line type is neither dashed nor solid.
     */
    private fun setLineAndAreaSpec() {
        lineModel!!.lineCap = sportModel!!.lineEnd
        lineModel!!.lineJoin = sportModel!!.lineJointType
        lineModel!!.dashGap = sportModel!!.dashGap
        lineModel!!.dashLength = sportModel!!.dashLength
        lineModel!!.lineWidth = sportModel!!.lineWidth
        if (sportModel!!.lineType == SportModel.LINE_TYPE_DASHED) lineModel!!.isDashed =
            true else if (sportModel!!.lineType == SportModel.LINE_TYPE_SOLID) lineModel!!.isDashed =
            false
    }

    /**
     * Same style as setLineAndAreaSpec, also copied onto boxModel; both models must be non-null.
     */
    private fun setBoxSpec() {
        lineModel!!.lineWidth = sportModel!!.lineWidth
        lineModel!!.lineCap = sportModel!!.lineEnd
        lineModel!!.lineJoin = sportModel!!.lineJointType
        lineModel!!.dashGap = sportModel!!.dashGap
        lineModel!!.dashLength = sportModel!!.dashLength
        if (sportModel!!.lineType == SportModel.LINE_TYPE_DASHED) lineModel!!.isDashed =
            true else if (sportModel!!.lineType == SportModel.LINE_TYPE_SOLID) lineModel!!.isDashed =
            false
        boxModel!!.lineWidth = sportModel!!.lineWidth
        boxModel!!.lineCap = sportModel!!.lineEnd
        boxModel!!.lineJoin = sportModel!!.lineJointType
        boxModel!!.dashGap = sportModel!!.dashGap
        boxModel!!.dashLength = sportModel!!.dashLength
        if (sportModel!!.lineType == SportModel.LINE_TYPE_DASHED) boxModel!!.isDashed =
            true else if (sportModel!!.lineType == SportModel.LINE_TYPE_SOLID) boxModel!!.isDashed =
            false
    }

    /**
     * Stores the colour on the sport and re-applies any pending shape edit with its stored alpha.
     * From onItemClick(View) it is only reached when no edit flag is set.
     */
    private fun setColor(index: Int) {
        sportModel!!.color = index
        if (isBoxEdit) {
            boxModel!!.polygon.fillColor = getColorWithFloatAlpha(
                ContextCompat.getColor(mContext!!, boxModel!!.color),
                boxModel!!.alpha
            )
            isBoxEdit = false
        }
        if (isAreaEdit) {
            areaModel!!.polygon.fillColor = getColorWithFloatAlpha(
                ContextCompat.getColor(mContext!!, areaModel!!.color),
                areaModel!!.alpha
            )
            isAreaEdit = false
        }
        if (isLineEdit) {
            lineModel!!.polyline.color = ContextCompat.getColor(
                mContext!!, lineModel!!.color
            )
            lineModel!!.polyline.width = lineModel!!.lineWidth.toFloat()
            isLineEdit = false
        }
    }

    fun showNoTracks() {
        // Views may only be changed on the UI thread, so the change is posted there whichever
        // thread calls this.
        runOnUiThread {
            binding.lnrTrack.visibility = View.GONE
        }
    }

    fun onItemClick(btnText: String?) {

    }

    override fun onResult(result: ActivityResult?) {
        val data = result?.data
        if (data != null) {
            binding.constraintSports.visibility = View.GONE
            // A missing extra defaults to sport 0, which takes the box style.
            val sportSelected = data.getIntExtra("sport_selected", 0)
            if (sportSelected == 0) {
                sportModel = SportModel(true, 0)
            } else if (sportSelected == 1) {
                sportModel = SportModel(true, 1)
            } else if (sportSelected == 2) {
                sportModel = SportModel(true, 2)
            } else if (sportSelected == 3) {
                sportModel = SportModel(true, 3)
            } else if (sportSelected == 4) {
                sportModel = SportModel(true, 4)
            } else if (sportSelected == 5) {
                sportModel = SportModel(true, 5)
            } else if (sportSelected == 6) {
                sportModel = SportModel(true, 6)
            } else if (sportSelected == 7) {
                sportModel = SportModel(true, 7)
            } else if (sportSelected == 8) {
                sportModel = SportModel(true, 8)
            }
            binding.llLabel.visibility = View.VISIBLE
            binding.llSPorts.visibility = View.VISIBLE
            binding.lnrSports.visibility = View.VISIBLE
            binding.lnrLabels.visibility = View.VISIBLE
            binding.mCvSportsList.visibility = View.GONE
            // The same split as setSport: 0 and 4 to 8 use the box style, the rest use the line
            // and area style.
            if (sportSelected != 0 && sportSelected != 4 && sportSelected != 5 && sportSelected != 6 && sportSelected != 7 && sportSelected != 8) {
                setLineAndAreaSpec()
            } else {
                setBoxSpec()
            }
        }
    }

    fun locateView(): View? = binding.root

    fun locatePath(): String? = null

    // Rounds the slider position to one decimal place, starting at 0.1
    fun getConvertedValue(intVal: Int): Float {
        // Locale.US keeps '.' as the decimal separator, so toFloat can parse the formatted text on
        // devices using a comma.
        val df = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US))
        // The slider starts at 0.1 and rises 0.1 per step, so 0 gives 0.1 and 5 gives 0.6.
        val angleInDegrees: Float = .1f + intVal * .1f
        // Formatting to one digit drops float drift, so 0.1f + 2 * 0.1f comes back as exactly 0.3.
        return df.format(angleInDegrees.toDouble()).toFloat()
    }

    /**
     * Only type 0 (label text) does anything. Empty text or a null location sends nothing, and any
     * exception is dropped without logging.
     */
    private fun eventCreatorLabelMarker(type: Int, overlayModel: OverlayModel?) {
         var labelAnswer = ""
         try {
             if (type == 0) {
                 labelAnswer = tvLabelTitle!!.text.toString()
                 if (!TextUtils.isEmpty(labelAnswer)) {
                     val location: Location = LocationServices.getFusedLocationProviderClient(mContext!!).getLocation()
                     if (location != null) {
                         val latLng = LatLng(location.latitude, location.longitude)
                         eventCreatorLabelServer(latLng, labelAnswer, type)
                     }
                 }

             }
         } catch (ex: Exception) {
         }
     }

    /**
     * Runs on every camera move and saves the current view so it can be restored later.
     */
    override fun onCameraMove() {
        val cameraPosition: CameraPosition = mMap!!.cameraPosition
        // Zoom, bearing and tilt are floats cut down to Int. For example, zoom 15.8 is stored as
        // 15 and bearing 359.6 as 359.
        val zoomLevel =
            cameraPosition.zoom.toInt()
        MySharedPref.setInt(mContext, "map_zoom_level", zoomLevel)

        val target: LatLng = cameraPosition.target
        val mapBearing =
            cameraPosition.bearing.toInt()
        val mapTilt = cameraPosition.tilt.toInt()

        MySharedPref.setInt(mContext, "map_bearing", mapBearing)
        // Latitude and longitude are stored as the Double's full string form rather than truncated
        // like the other values.
        MySharedPref.setString(mContext, "target_latitude", target.latitude.toString())
        MySharedPref.setString(mContext, "target_longitude", target.longitude.toString())
        MySharedPref.setInt(mContext, "map_tilt", mapTilt)

        // Pins are refreshed with the truncated zoom level, not the raw float.
        mapDataPins(zoomLevel)
    }

    fun onComplete() {
    }

    fun onError(msg: String?) {
    }

    fun onPathClose() {

    }

    fun onPathCompleted() {
    }

    /**
     * Result path used by BetterActivityResult. It reads the same extras as request 101.
     */
    override fun onActivityResult(result: ActivityResult?) {
        result!!.let {
            if (it.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    isBoxReturn = data.getBooleanExtra("isBox", false)
                    fieldSize = data.getStringExtra("field_size")
                    fieldDisplaySize = data.getStringExtra("field_display_size")
                    fieldSizeId = data.getStringExtra("field_size_id")
                    sportColor = data.getStringExtra("sport_color")
                }
            }
        }
    }

    /**
     * Same mapping and style split as setSport, written with the box positions tested first.
     */
    fun onItemClick(position: Int) {
        if (position == 0) {
            sportModel = SportModel(true, 0)
        } else if (position == 1) {
            sportModel = SportModel(true, 1)
        } else if (position == 2) {
            sportModel = SportModel(true, 2)
        } else if (position == 3) {
            sportModel = SportModel(true, 3)
        } else if (position == 4) {
            sportModel = SportModel(true, 4)
        } else if (position == 5) {
            sportModel = SportModel(true, 5)
        } else if (position == 6) {
            sportModel = SportModel(true, 6)
        } else if (position == 7) {
            sportModel = SportModel(true, 7)
        } else if (position == 8) {
            sportModel = SportModel(true, 8)
        }
        binding.llLabel.visibility = View.VISIBLE
        binding.llSPorts.visibility = View.VISIBLE
        binding.lnrSports.visibility = View.VISIBLE
        binding.lnrLabels.visibility = View.VISIBLE
        binding.mCvSportsList.visibility = View.GONE
        if (position == 0 || position == 4 || position == 5 || position == 6 || position == 7 || position == 8) {
            setBoxSpec()
        } else {
            setLineAndAreaSpec()
        }
    }

    fun onItemClick(view: View?) {
        // The picked colour is read from the swatch's background, which must be a ColorDrawable or
        // the cast throws.
        val color = (view!!.background as ColorDrawable).color
        // A colour of -1 skips every update below.
        if (color != -1) {
            // A pending shape edit takes the colour; only when none is set does the sport colour
            // change through setColor.
            if (isBoxEdit || isAreaEdit || isLineEdit) {
                if (isBoxEdit) {
                    boxModel!!.polygon.fillColor = getColorWithFloatAlpha(color, boxModel!!.alpha)
                    boxModel!!.color = color
                } else if (isAreaEdit) {
                    areaModel!!.polygon.fillColor = getColorWithFloatAlpha(color, areaModel!!.alpha)
                    areaModel!!.color = color
                } else if (isLineEdit) {
                    lineModel!!.color = color
                }
            } else {
                setColor(color)
            }
            // The label and overlay blocks always run. Either a valid edit index or a non-null
            // model and title view must exist for both, or the !! and list access throw.
            if (isLabelEdit) {
                if (isLabelBg) {
                    labelMarkerList[labelEditIndex].labelBgColor = color
                    tvLabelTitle!!.setBackgroundColor(
                        getColorWithFloatAlpha(
                            resources.getColor(
                                labelMarkerList[labelEditIndex].labelBgColor
                            ), labelMarkerList[labelEditIndex].backgroundColorAlpha
                        )
                    )
                } else {
                    labelMarkerList[labelEditIndex].labelTextColor = color
                    tvLabelTitle!!.setTextColor(resources.getColor(labelMarkerList[labelEditIndex].labelTextColor))
                }
            } else {
                if (isLabelBg) {
                    labelModel!!.labelBgColor = color
                    tvLabelTitle!!.setBackgroundColor(
                        getColorWithFloatAlpha(
                            resources.getColor(labelModel!!.labelBgColor),
                            labelModel!!.backgroundColorAlpha
                        )
                    )
                } else {
                    labelModel!!.labelTextColor = color
                    tvLabelTitle!!.setTextColor(resources.getColor(labelModel!!.labelTextColor))
                }
            }
            if (isOverlayEdit) {
                if (isOverlayBg) {
                    overlayMarkerList[overlayEditIndex].overlayBgColor = color
                    tvOverlayTitle!!.setBackgroundColor(
                        getColorWithFloatAlpha(
                            resources.getColor(overlayMarkerList[overlayEditIndex].overlayBgColor),
                            overlayMarkerList[overlayEditIndex].backgroundColorAlpha
                        )
                    )
                } else {
                    overlayMarkerList[overlayEditIndex].overlayTextColor = color
                    tvOverlayTitle!!.setTextColor(resources.getColor(overlayMarkerList[overlayEditIndex].overlayTextColor))
                }
            } else {
                if (isOverlayBg) {
                    overlayModel!!.overlayBgColor = color
                    tvOverlayTitle!!.setBackgroundColor(
                        getColorWithFloatAlpha(
                            resources.getColor(overlayModel!!.overlayBgColor),
                            overlayModel!!.backgroundColorAlpha
                        )
                    )
                } else {
                    overlayModel!!.overlayTextColor = color
                    tvOverlayTitle!!.setTextColor(resources.getColor(overlayModel!!.overlayTextColor))
                }
            }
        } else {
            LatLng(
                mMap!!.cameraPosition.target.latitude,
                mMap!!.cameraPosition.target.longitude
            )
        }
    }

    fun seResponse(message: String?) {
    }

    fun responseUpdate(module: String?, message: String?) {

    }

    /**
     * index must be a valid position in fieldPolygonMarkerList, because every action here reads
     * that entry directly.
     */
    private fun showFieldMarkerClickDialog(polygon: Marker, index: Int) {
        val dialogMarkerClick = Dialog(mContext!!)
        dialogMarkerClick.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogMarkerClick.setCancelable(true)
        dialogMarkerClick.setContentView(R.layout.dialog_field_polygon_marker_click)
        val window = dialogMarkerClick.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llDelete = dialogMarkerClick.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialogMarkerClick.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialogMarkerClick.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = dialogMarkerClick.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialogMarkerClick.findViewById<LinearLayout>(R.id.llSendToBack)
        val tvTitle = dialogMarkerClick.findViewById<TextView>(R.id.tvTitle)
        val tvSendBack = dialogMarkerClick.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialogMarkerClick.findViewById<TextView>(R.id.tvBringForward)


        tvTitle.text = resources.getString(R.string.manage_field)



        llBringForward.setOnClickListener {
            // The count is raised before the test, so presses one to ten each lift the field one
            // step. The eleventh and later presses leave the z-index alone and swap the menu to
            // show Send to Back instead.
            bringForwardCountField = bringForwardCountField + 1
            if (bringForwardCountField <= 10) {
                println("coiunt is :::$bringForwardCountField")
                // Inner and outer polygons move by the same step, so the inner one keeps its place
                // relative to its outline.
                val zIndexInner = fieldPolygonMarkerList[index].innerPolygon.zIndex + 1
                val zIndexOuter = fieldPolygonMarkerList[index].outerPolyGon.zIndex + 1
                println("zindexInner :::$zIndexInner")
                fieldPolygonMarkerList[index].innerPolygon.zIndex = zIndexInner
                fieldPolygonMarkerList[index].outerPolyGon.zIndex = zIndexOuter
            } else {
                println("IIII")
                tvBringForward.isEnabled = false
                llBringForward.visibility = View.INVISIBLE
                llSendToBack.visibility = View.VISIBLE

            }
            dialogMarkerClick.dismiss()
        }

        llSendToBack.setOnClickListener {
            // The count is lowered before the test, so a press that takes it below zero changes no
            // z-index.
            bringBackwordCountField = bringBackwordCountField - 1
            if (bringBackwordCountField >= 0) {
                println("coiunt is :::$bringBackwordCountField")
                val zIndexInner = fieldPolygonMarkerList[index].innerPolygon.zIndex - 1
                val zIndexOuter = fieldPolygonMarkerList[index].outerPolyGon.zIndex - 1
                println("zindexInner :::$zIndexInner")
                fieldPolygonMarkerList[index].innerPolygon.zIndex = zIndexInner
                fieldPolygonMarkerList[index].outerPolyGon.zIndex = zIndexOuter
            } else {
                // Bring Forward is shown again only when the inner polygon's z-index is exactly
                // 40f at that moment.
                if (fieldPolygonMarkerList[index].innerPolygon.zIndex == 40f) {
                    println("IIII")
                    llBringForward.visibility = View.VISIBLE
                    llSendToBack.visibility = View.GONE
                }
            }
            dialogMarkerClick.dismiss()
        }
        llDelete.setOnClickListener {
            // The marker and both polygons are taken off the map before the entry leaves the list.
            // After removeAt, every later entry shifts down by one index.
            fieldPolygonMarkerList[index].centerMarker.remove()
            fieldPolygonMarkerList[index].innerPolygon.remove()
            fieldPolygonMarkerList[index].outerPolyGon.remove()
            fieldPolygonMarkerList.removeAt(index)
            dialogMarkerClick.dismiss()
        }
        llRotate.setOnClickListener {
            navigateToRotateActivity()
            dialogMarkerClick.dismiss()
        }
        llCancel.setOnClickListener { dialogMarkerClick.dismiss() }
        dialogMarkerClick.show()
    }

    private fun showFieldNumberDialog() {
        // Each call replaces the stored dialog, so the field always refers to the most recently
        // built one.
        dialogFieldNumber = Dialog(mContext!!)
        dialogFieldNumber!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogFieldNumber!!.setCancelable(true)
        dialogFieldNumber!!.setCanceledOnTouchOutside(true)
        dialogFieldNumber!!.setContentView(R.layout.dialog_field_numbers)
        val displayMetrics = DisplayMetrics()
        val display = requireActivity().windowManager.defaultDisplay
        display.getMetrics(displayMetrics)
        // The sheet is half the screen height, for example 1920 px gives 960 px.
        val height = displayMetrics.heightPixels / 2
        val window = dialogFieldNumber!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        // The dialog is anchored to the bottom without dimming the map behind it, and it uses the
        // slide animation.
        window.setGravity(Gravity.BOTTOM)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme
        val rvFieldNumbers = dialogFieldNumber!!.findViewById<RecyclerView>(R.id.rvFieldNumbers)
        val ivClose = dialogFieldNumber!!.findViewById<ImageView>(R.id.ivClose)
        val ivRectangle = dialogFieldNumber!!.findViewById<ImageView>(R.id.ivRectangle)
        val ivRound = dialogFieldNumber!!.findViewById<ImageView>(R.id.ivRound)
        val ivHexagon = dialogFieldNumber!!.findViewById<ImageView>(R.id.ivHexagon)
        val lineRectangle = dialogFieldNumber!!.findViewById<View>(R.id.lineRectangle)
        val lineRound = dialogFieldNumber!!.findViewById<View>(R.id.lineRound)
        val lineHexagon = dialogFieldNumber!!.findViewById<View>(R.id.lineHexagon)
        // Field numbers are laid out six per row.
        val layoutManager = GridLayoutManager(mContext, 6)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        rvFieldNumbers.layoutManager = layoutManager
        // Single-slot holder so the shape listeners can swap the current adapter
        val fieldNumbersMainAdapterArray = arrayOfNulls<FieldNumbersMainAdapter>(
            1
        ).also { fieldNumbersMainAdapter ->
            fieldNumbersMainAdapter[0] =
                FieldNumbersMainAdapter(this, fieldNumbersRectangle, currentFieldNumberShape)
            rvFieldNumbers.setHasFixedSize(true)
            rvFieldNumbers.setItemViewCacheSize(20)
            rvFieldNumbers.isDrawingCacheEnabled = true
            rvFieldNumbers.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            rvFieldNumbers.adapter = fieldNumbersMainAdapter[0]

            // Each shape tap builds a fresh adapter over the same number list. It also stores the
            // shape, so the dialog reopens on the last shape picked.
            ivRectangle.setOnClickListener {
                currentFieldNumberShape = "Rectangle"
                fieldNumbersMainAdapter[0] =
                    FieldNumbersMainAdapter(this@MainFragment, fieldNumbersRectangle, "Rectangle")
                rvFieldNumbers.adapter = fieldNumbersMainAdapter[0]
                fieldNumbersMainAdapter[0]!!.notifyDataSetChanged()

                ivRectangle.setImageResource(R.drawable.ic_rectangle_selected)
                ivRound.setImageResource(R.drawable.ic_round)
                ivHexagon.setImageResource(R.drawable.ic_hexagon)

                lineRectangle.visibility = View.VISIBLE
                lineRound.visibility = View.GONE
                lineHexagon.visibility = View.GONE
            }
        }


        // Round and hexagon swap in their own lists too, so the grid shows the numbers of the
        // shape that a pick places.
        ivRound.setOnClickListener {
            onRoundShapeSelected(this@MainFragment, fieldNumbersMainAdapterArray, rvFieldNumbers, ivRectangle,
                ivRound, ivHexagon, lineRectangle, lineRound, lineHexagon, it)
        }
        ivHexagon.setOnClickListener {
            onHexagonShapeSelected(this@MainFragment, fieldNumbersMainAdapterArray, rvFieldNumbers, ivRectangle,
                ivRound, ivHexagon, lineRectangle, lineRound, lineHexagon, it)
            }
        ivClose.setOnClickListener { dialogFieldNumber!!.dismiss() }
        dialogFieldNumber!!.show()
    }

    private fun onRoundShapeSelected(
        mainFragment: MainFragment,
        fieldNumbersMainAdapterArray: Array<FieldNumbersMainAdapter?>,
        rvFieldNumbers: RecyclerView,
        ivRectangle: ImageView,
        ivRound: ImageView,
        ivHexagon: ImageView,
        lineRectangle: View,
        lineRound: View,
        lineHexagon: View,
        view: View
    ) {
        // currentFieldNumberShape starts as "Rectangle" and is switched here to "Round", matching
        // the list handed to the adapter.
        mainFragment.currentFieldNumberShape = "Round"
        // The new adapter goes into slot 0 so the caller's array holds the adapter now attached to
        // rvFieldNumbers.
        fieldNumbersMainAdapterArray[0] = FieldNumbersMainAdapter(
            mainFragment,
            mainFragment.fieldNumbersRound, "Round"
        )
        rvFieldNumbers.adapter = fieldNumbersMainAdapterArray[0]
        fieldNumbersMainAdapterArray[0]?.notifyDataSetChanged()
        ivRectangle.setImageResource(R.drawable.ic_rectangle)
        ivRound.setImageResource(R.drawable.ic_round_selected)
        ivHexagon.setImageResource(R.drawable.ic_hexagon)
        lineRectangle.visibility = View.GONE
        lineRound.visibility = View.VISIBLE
        lineHexagon.visibility = View.GONE
    }

    fun onHexagonShapeSelected(
        mainFragment: MainFragment,
        fieldNumbersMainAdapterArray: Array<FieldNumbersMainAdapter?>,
        rvFieldNumbers: RecyclerView,
        ivRectangle: ImageView,
        ivRound: ImageView,
        ivHexagon: ImageView,
        lineRectangle: View,
        lineRound: View,
        lineHexagon: View,
        view: View
    ) {
        // Same as the round case, but with the hexagon list and the hexagon icon and underline
        // marked as selected.
        mainFragment.currentFieldNumberShape = "Hexagon"
        fieldNumbersMainAdapterArray[0] = FieldNumbersMainAdapter(
            mainFragment,
            mainFragment.fieldNumbersHexagon, "Hexagon"
        )
        rvFieldNumbers.adapter = fieldNumbersMainAdapterArray[0]
        fieldNumbersMainAdapterArray[0]?.notifyDataSetChanged()
        ivRectangle.setImageResource(R.drawable.ic_rectangle)
        ivRound.setImageResource(R.drawable.ic_round)
        ivHexagon.setImageResource(R.drawable.ic_hexagon_selected)
        lineRectangle.visibility = View.GONE
        lineRound.visibility = View.GONE
        lineHexagon.visibility = View.VISIBLE
    }

    private fun showFieldNumberList() {
        if (!MySharedPref.getBoolean(
                mContext,
                "show_field_number_dialog",
                false

            )
        ) {

            // The info dialog opens one second later, over the field number dialog that opens
            // right away. It appears only while the stored flag is false or missing, since false
            // is the default.
            Handler(Looper.getMainLooper()).postDelayed({
                showFieldNumbersInfoDialog()
            }, 1000)
        }

        showFieldNumberDialog()
    }

    private fun showFieldNumberMarkerClickDialog(fieldMarker: Marker, i: Int) {
        // mContext must be set before any marker dialog opens. Otherwise the !! throws.
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_number_marker_click)
        // The transparent window background lets the layout's own background show. Width fills the
        // screen and height wraps the content.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT
        )


        val tvYes =
            dialog.findViewById<View>(R.id.tvYes) as TextView

        val tvNo =
            dialog.findViewById<View>(R.id.tvNo) as TextView
        tvYes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                fieldMarker.remove()
                // i must still be this marker's current index in overlayMarkerList; removing it
                // shifts every later entry down by one, so any index already captured for a later
                // entry now points one past it.
                overlayMarkerList.removeAt(i)
                dialog.dismiss()
            }
        })

        tvNo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    private fun showFieldNumberMarkerOverlayClickDialog(
        fieldMarker: Marker,
        groundOverlay: GroundOverlay,
        i: Int
    ) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_overlay_options)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT
        )


        val llRotate =
            dialog.findViewById<View>(R.id.llRotate) as LinearLayout


        val llDelete =
            dialog.findViewById<View>(R.id.llDelete) as LinearLayout

        val llCopy =
            dialog.findViewById<View>(R.id.llCopy) as LinearLayout

        val llSize =
            dialog.findViewById<View>(R.id.llSize) as LinearLayout

        val llCancel =
            dialog.findViewById<View>(R.id.llCancel) as LinearLayout

        llCopy.visibility = View.GONE
        llRotate.setOnClickListener {
            navigateToRotateActivity()
            dialog.dismiss()
        }
        llDelete.setOnClickListener {
            fieldMarker.remove()
            groundOverlay.remove()
            // Same index rule as the plain marker dialog. The marker, its ground overlay and the
            // list entry are removed together so none outlives the others.
            overlayMarkerList.removeAt(i)
            dialog.dismiss()
        }
        llSize.setOnClickListener {
            // Once the flag is true the size dialog opens directly. Otherwise the info dialog
            // comes first and takes the same marker, overlay and index.
            if (MySharedPref.getBoolean(
                    mContext,
                    "show_field_number_size_info_dialog",
                    false
                )
            ) {
                showFieldNumberSizeClickDialog(fieldMarker, groundOverlay, i)
            } else {
                showFieldNumberSizeInfoDialog(fieldMarker, groundOverlay, i)
            }
            dialog.dismiss()
        }
        llCopy.setOnClickListener {
            overlayModel = OverlayModel()
            val markerOptions = MarkerOptions()
            val markerLoc2 =
                LatLng(fieldMarker.position.latitude, fieldMarker.position.longitude - 0.001)

            e(
                "llCopy",
                "symbolImageName:" + overlayMarkerList[i].symbolImageName.toString() + "====>" + overlayMarkerList[i].fieldImageName
            )

            // width is stored in feet; the overlay is sized in meters
            val tileSizeMetersX = overlayMarkerList[i].width / 3.28084f

            if (overlayMarkerList[i].symbolImageName != null) {
                markerOptions.position(markerLoc2)
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                // position(location, width) centres the image on markerLoc2 and derives the height
                // from the bitmap's aspect ratio. A null from resizeMarker throws here because of
                // the !!.
                val groundOverlayMarker = mMap!!.addGroundOverlay(
                    GroundOverlayOptions()
                        .image(
                            BitmapDescriptorFactory.fromBitmap(
                                resizeMarker(
                                    overlayMarkerList[i].symbolImageName!!
                                )!!
                            )
                        )
                        .zIndex(70f)
                        .position(markerLoc2, tileSizeMetersX)
                        .clickable(true)
                )
                val marker = mMap!!.addMarker(
                    markerOptions
                        .draggable(true)
                )
                // Width stays in feet like the original's, so a later copy converts it again the
                // same way. For example, 100 ft gives 30.48 m.
                overlayModel!!.width = overlayMarkerList[i].width
                overlayModel!!.groundOverlay = groundOverlayMarker
                overlayModel!!.overlayMarker = marker
                overlayModel!!.symbolImageName = overlayMarkerList[i].symbolImageName
                // Both copy branches mark the new entry with isPoint "1".
                overlayModel!!.isPoint = "1"


            } else {
                markerOptions.position(markerLoc2)
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))


                var mGroundOverlay: GroundOverlayOptions?


                val finalOverlayImage: BitmapDescriptor? =
                    overlayMarkerList[i].fieldImageName?.let { fieldName ->
                        val bitmap = resizeMarker(
                            fieldName
                        )

                        if (bitmap != null) {
                            BitmapDescriptorFactory.fromBitmap(
                                bitmap
                            )
                        } else {
                            null
                        }
                    }

                // If fieldImageName is null or resizeMarker returns null, this is null and the !!
                // below throws. A copy needs a decodable field image.
                mGroundOverlay = finalOverlayImage?.let { descriptor ->
                    GroundOverlayOptions()
                        .image(descriptor)
                        .zIndex(70f)
                        .position(markerLoc2, tileSizeMetersX)
                }
                fieldMarkerOverlay = mMap!!.addGroundOverlay(
                    mGroundOverlay!!.clickable(true)
                )
                overlayModel!!.groundOverlay = fieldMarkerOverlay
                fieldNumberMarker = mMap!!.addMarker(
                    markerOptions
                        .draggable(true)
                )

                overlayModel!!.width = overlayMarkerList[i].width
                overlayModel!!.isPoint = "1"
                overlayModel!!.overlayMarker = fieldNumberMarker

                overlayModel!!.fieldImageName = overlayMarkerList[i].fieldImageName
            }

            // The copy is appended, so indices of existing entries, including i, stay valid.
            overlayMarkerList.add(overlayModel!!)

            dialog.dismiss()
        }
        llCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * DIALOG FOR IMAGE SIZE
     */
    private fun showFieldNumberSizeInfoDialog(
        fieldMarker: Marker,
        groundOverlay: GroundOverlay,
        i: Int
    ) {
        // mContext must already be set here; the `!!` throws otherwise.
        val dialog = Dialog(mContext!!)
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested after content exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back or an outside tap closes the dialog without saving the checkbox and without opening
        // the size picker.
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_field_number_size_info)
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt.setOnClickListener {
            // Stores the checkbox state, then always moves on to the size picker whether or not it
            // was ticked.
            MySharedPref.setBoolean(mContext, "show_field_number_size_info_dialog", cbDialog.isChecked)
            showFieldNumberSizeClickDialog(fieldMarker, groundOverlay, i)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showFieldNumberSizeClickDialog(
        fieldMarker: Marker,
        groundOverlay: GroundOverlay,
        i: Int
    ) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_size)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val ll10: LinearLayout = dialog.findViewById<View>(R.id.ll10) as LinearLayout
        val ll20: LinearLayout = dialog.findViewById<View>(R.id.ll20) as LinearLayout
        val ll30: LinearLayout = dialog.findViewById<View>(R.id.ll30) as LinearLayout
        val ll40: LinearLayout = dialog.findViewById<View>(R.id.ll40) as LinearLayout
        val ll50: LinearLayout = dialog.findViewById<View>(R.id.ll50) as LinearLayout
        val ll100: LinearLayout = dialog.findViewById<View>(R.id.ll100) as LinearLayout
        val ll200: LinearLayout = dialog.findViewById<View>(R.id.ll200) as LinearLayout
        val llCancel: LinearLayout = dialog.findViewById<View>(R.id.llCancel) as LinearLayout
        val tvDialogText = dialog.findViewById<TextView>(R.id.tvTitle)
        // A null or empty symbolImageName marks the overlay as a field number; anything else is
        // resized as a symbol.
        isFieldNumbers = overlayMarkerList[i].symbolImageName == null || overlayMarkerList[i].symbolImageName!!.isEmpty()

        //set width for images
        ll10.setOnClickListener { view ->
            showFieldNumberSizeTenClick(this, i, fieldMarker, groundOverlay, dialog, view)
        }
        // Width is set before the resize call, and the anchor is taken from the stored marker at
        // index i rather than from fieldMarker. For example, tapping this option gives width 20 at
        // that marker's current position.
        ll20.setOnClickListener {
            overlayModel!!.width = 20
            val lat = overlayMarkerList[i].overlayMarker!!.position.latitude
            var longitude1 = overlayMarkerList[i].overlayMarker!!.position.longitude
            val latLng = LatLng(lat, longitude1)
            if (isFieldNumbers) {
                resizeFieldNumbers(latLng, fieldMarker, groundOverlay, i)
            } else {
                resizeSymbols(latLng, fieldMarker, groundOverlay, i)
            }
            dialog.dismiss()
        }
        ll30.setOnClickListener {
            overlayModel!!.width = 30
            val lat = overlayMarkerList[i].overlayMarker!!.position.latitude
            var longitude1 = overlayMarkerList[i].overlayMarker!!.position.longitude
            val latLng = LatLng(lat, longitude1)
            if (isFieldNumbers) {
                resizeFieldNumbers(latLng, fieldMarker, groundOverlay, i)
            } else {
                resizeSymbols(latLng, fieldMarker, groundOverlay, i)
            }
            dialog.dismiss()
        }
        ll40.setOnClickListener {
            overlayModel!!.width = 40
            val lat = overlayMarkerList[i].overlayMarker!!.position.latitude
            var longitude1 = overlayMarkerList[i].overlayMarker!!.position.longitude
            val latLng = LatLng(lat, longitude1)
            if (isFieldNumbers) {
                resizeFieldNumbers(latLng, fieldMarker, groundOverlay, i)
            } else {
                resizeSymbols(latLng, fieldMarker, groundOverlay, i)
            }
            dialog.dismiss()
        }
        ll50.setOnClickListener {
            overlayModel!!.width = 50
            val lat = overlayMarkerList[i].overlayMarker!!.position.latitude
            var longitude1 = overlayMarkerList[i].overlayMarker!!.position.longitude
            val latLng = LatLng(lat, longitude1)
            if (isFieldNumbers) {
                resizeFieldNumbers(latLng, fieldMarker, groundOverlay, i)
            } else {
                resizeSymbols(latLng, fieldMarker, groundOverlay, i)
            }
            dialog.dismiss()
        }
        ll100.setOnClickListener {
            overlayModel!!.width = 100
            var longitude1 = 0.0
            val lat = overlayMarkerList[i].overlayMarker!!.position.latitude
            longitude1 = overlayMarkerList[i].overlayMarker!!.position.longitude
            val latLng = LatLng(lat, longitude1)
            if (isFieldNumbers) {
                resizeFieldNumbers(latLng, fieldMarker, groundOverlay, i)
            } else {
                resizeSymbols(latLng, fieldMarker, groundOverlay, i)
            }
            dialog.dismiss()
        }
        ll200.setOnClickListener(View.OnClickListener {
            overlayModel!!.width = 200
            var longitude1 = 0.0
            val lat = overlayMarkerList[i].overlayMarker!!.position.latitude
            longitude1 = overlayMarkerList[i].overlayMarker!!.position.longitude
            val latLng = LatLng(lat, longitude1)
            if (isFieldNumbers) {
                resizeFieldNumbers(latLng, fieldMarker, groundOverlay, i)
            } else {
                resizeSymbols(latLng, fieldMarker, groundOverlay, i)
            }
            dialog.dismiss()
        })
        // Closes without touching the width or the overlay.
        llCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * This uses a different preference key from the size info dialog, and it only dismisses, with
     * nothing chained after it.
     */
    private fun showFieldNumbersInfoDialog() {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_numbers_info)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MySharedPref.setBoolean(mContext, "show_field_number_dialog", cbDialog.isChecked)
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    private fun showFontDialoge(context: Context, isEdit: Boolean, positionLabel: Int) {
        val builder = AlertDialog.Builder(context, R.style.SlideDialogTheme)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.fontdialog_recycler, null)
        builder.setView(dialogView)
        // Not cancelable, so only Done or Cancel can close the picker.
        builder.setCancelable(false)
        val dialog = builder.create()
        val rvAlertEmailList = dialogView.findViewById<RecyclerView>(R.id.font_rvlist)
        val public_done = dialogView.findViewById<TextView>(R.id.font_done)
        val public_cancel = dialogView.findViewById<TextView>(R.id.font_cancel)
        val centerZoomLayoutManager = CenterZoomLayoutManager(context, LinearLayout.VERTICAL, false)
        // These two values set how strongly rows away from the centre are scaled down by
        // CenterZoomLayoutManager.
        centerZoomLayoutManager.setScaleDownDistance(0.8f)
        centerZoomLayoutManager.setScaleDownBy(0.99f)
        rvAlertEmailList.layoutManager = centerZoomLayoutManager
        addFontStyleAdapter = AddFontStyleAdapter(context, fontsArray,
                AddFontStyleAdapter.FontItemClickListener { viewItem, position ->
                    currentPosition = position
                })
        rvAlertEmailList.adapter = addFontStyleAdapter
        rvAlertEmailList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lm = centerZoomLayoutManager
                val first = lm.findFirstVisibleItemPosition()
                val last = lm.findLastVisibleItemPosition()

                for (i in first..last) {

                    val viewTemp = lm.findViewByPosition(i)
                    val item_name = viewTemp!!.findViewById<TextView>(R.id.item_name)
                    val item_layout = viewTemp.findViewById<LinearLayout>(R.id.item_layout)
                    var wdth = 0
                    // Rows are recycled, so every visible row is restyled on each scroll. Only the
                    // two fully visible edge rows get bold text and white backgrounds; all others
                    // are reset, so no stale highlight is left behind.
                    if (i == lm.findFirstCompletelyVisibleItemPosition()) {
                        // The first fully visible row is padded from the list's centre. A sixth of
                        // the scroll delta is subtracted, so fast scrolls shift it only slightly;
                        // for example, dx 12 moves it by 2 px.
                        wdth = recyclerView.measuredWidth / 2 - (-dx / 6 - viewTemp.left - viewTemp.width / 2)
                        item_name.typeface = Typeface.DEFAULT_BOLD
                        item_name.background = context.resources.getDrawable(R.drawable.ic_square_corner_white)
                        item_layout.background = context.resources.getDrawable(R.drawable.ic_square_white)
                    } else if (i == lm.findLastCompletelyVisibleItemPosition()) {
                        wdth = recyclerView.measuredWidth / 2 - (dx / 6 + (viewTemp.right - recyclerView.width) + viewTemp.width / 2)
                        item_name.typeface = Typeface.DEFAULT_BOLD
                        item_name.background = context.resources.getDrawable(R.drawable.ic_square_corner_white)
                        item_layout.background = context.resources.getDrawable(R.drawable.ic_square_white)
                    } else {
                        // With a 1000 px list and a 200 px row, wdth is 500 - 100 = 400, giving
                        // 400 px of padding on both sides of the text.
                        wdth = recyclerView.measuredWidth / 2 - viewTemp.width / 2
                        item_name.typeface = Typeface.DEFAULT
                        item_name.background = null
                        item_layout.background = null
                    }
                    // This is overwritten for each visible row; after the loop it holds the text
                    // width of the last row.
                    defaultWidth = item_name.paint.measureText(item_name.text.toString())
                    item_name.width = defaultWidth.toInt()

                    // The row becomes the text width plus wdth, with wdth of padding on each side.
                    item_layout.layoutParams.width = defaultWidth.toInt() + wdth
                    item_layout.setPadding(wdth, 0, wdth, 0)
                }

            }
        })
        public_done.setOnClickListener {
            // -1 means nothing has been picked, so Done only closes the dialog.
            if (currentPosition != -1) {
                if (isEdit!!) {
                    labelMarkerList[positionLabel].labelFontName = fontsArray[currentPosition]
                    tvLabelTitle!!.setTypeface(Utils.setFonts(fontsArray[currentPosition], context))
                } else {
                    labelModel!!.labelFontName = fontsArray[currentPosition]
                    tvLabelTitle!!.setTypeface(Utils.setFonts(fontsArray[currentPosition], context))
                    labelModel!!.labelFontName = fontsArray[currentPosition]
                }
            }
            dialog.dismiss()
        }
        public_cancel.setOnClickListener {
            if (currentPosition != -1) {
                if (isEdit!!) {
                    labelMarkerList[positionLabel].labelFontName = labelMarkerList[positionLabel].labelFontName
                    tvLabelTitle!!.setTypeface(Utils.setFonts(labelMarkerList[positionLabel].labelFontName, context))
                } else {
                    // Cancelling on a new label falls back to fontsArray[3].
                    labelModel!!.labelFontName = fontsArray[3]
                    tvLabelTitle!!.setTypeface(Utils.setFonts(fontsArray[3], context))
                    labelModel!!.labelFontName = fontsArray[3]
                }


            }
            dialog.dismiss()
        }
        val window = dialog.window!!
        // requestFeature must run before show(), which adds the content to the window.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.attributes.windowAnimations = R.style.SlideDialogTheme
        dialog.show()

        val displayMetrics = resources.displayMetrics
        val displayHeight = displayMetrics.heightPixels
        // The sheet is 30% of screen height; for example, 2400 px gives 720 px.
        val dialogWindowHeight = (displayHeight * 0.3).toInt()

        // Gravity and size are applied after show() so they take effect on the shown window.
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dialogWindowHeight)
    }

    private fun showLabelInfoDialog() {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_labels_info)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)


        llGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The checkbox state is saved under "show_label_info_dialog" only when the user
                // taps Got it; dismissing any other way saves nothing.
                MySharedPref.setBoolean(mContext, "show_label_info_dialog", cbDialog.isChecked)
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    private fun showLabelMarkerClickDialog(marker: Marker, position: Int) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_label_static_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llEdit = dialog.findViewById<LinearLayout>(R.id.llEdit)
        val llCopy = dialog.findViewById<LinearLayout>(R.id.llCopy)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)


        llCopy.setOnClickListener {
            val labelModel = LabelModel()
            // The copy is offset by 0.0001 degrees in latitude and longitude so it is not placed
            // exactly on top of the original.
            val latLng = LatLng(
                    marker.position.latitude - 0.0001,
                    marker.position.longitude - 0.0001
            )
            val textSize = labelMarkerList[position].labelTextSize
            val labelTxt = labelMarkerList[position].labelText
            // The stored size is scaled by screen density; for example, 14 at density 3.0 gives 42
            // px.
            val textSizePx = textSize * resources.displayMetrics.density
            // When isAddMyMAp is set, the stored colour is already a colour int; otherwise it is a
            // resource id resolved through resources.
            val txtColor = if (labelMarkerList[position].isAddMyMAp) {
                labelMarkerList[position].labelTextColor

            } else {
                resources.getColor(labelMarkerList[position].labelTextColor)
            }
            val fontTypeface = Utils.setFonts(labelMarkerList[position].labelFontName, mContext)
            val bgColor = if (labelMarkerList[position].isAddMyMAp) {
                labelMarkerList[position].labelBgColor
            } else {
                // Background alpha is applied only to resource colours; isAddMyMAp colours are
                // used as stored.
                Utils.getColorWithFloatAlpha(resources.getColor(labelMarkerList[position].labelBgColor), labelMarkerList[position].backgroundColorAlpha)
            }
            var bt = Utils.textAsBitmap(labelTxt, textSizePx, txtColor, fontTypeface, bgColor)
            val bgColor1 = if (labelMarkerList[position].isAddMyMAp) {
                labelMarkerList[position].labelBgColor
            } else {
                Utils.getColorWithFloatAlpha(resources.getColor(labelMarkerList[position].labelBgColor), labelMarkerList[position].backgroundColorAlpha)
            }
            bt = Utils.setRoundedCornerBitmap(bt, bgColor1, 5, 0, mContext)
            val bitmap = BitmapDescriptorFactory.fromBitmap(bt)
            val mo = MarkerOptions()
            // zIndex 50 draws the copy above markers with a lower zIndex, and it can be dragged.
            mo.position(latLng).zIndex(50f)
            mo.icon(bitmap)

            val marker = mMap!!.addMarker(mo.draggable(true))
            labelModel.labelLatLng = latLng
            labelModel.labelFontName = labelMarkerList[position].labelFontName
            labelModel.labelTextSize = textSize
            labelModel.backgroundColorAlpha = labelMarkerList[position].backgroundColorAlpha
            labelModel.labelBgColor = labelMarkerList[position].labelBgColor
            labelModel.labelTextColor = labelMarkerList[position].labelTextColor
            labelModel.labelText = labelMarkerList[position].labelText
            labelModel.labelMarker = marker
            labelModel.isAddMyMAp = labelMarkerList[position].isAddMyMAp

            // The copy is appended, so existing indexes into labelMarkerList stay the same.
            labelMarkerList.add(labelModel)

            dialog.dismiss()
        }
        llDelete.setOnClickListener {
            // The map marker is removed before its list entry; labelMarker must be non-null here.
            labelMarkerList[position].labelMarker!!.remove()
            // removeAt shifts every later entry down by one index.
            labelMarkerList.removeAt(position)
            dialog.dismiss()
        }
        llEdit.setOnClickListener {
            // Edit state is set before showAddLabelDialog so that dialog sees which entry is being
            // edited.
            isLabelEdit = true
            labelEditIndex = position
            showAddLabelDialog(true, position)
            dialog.dismiss()
        }
        llCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * position indexes lineMarkerList and markerIndex indexes that line's markerList. Every action
     * reads lineMarkerList[position], so the entry must still be there when a button is pressed.
     */
    private fun showLineMarkerClickDialog(marker: Marker, position: Int, markerIndex: Int) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_line_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llDeleteLine = dialog.findViewById<LinearLayout>(R.id.llDeleteLine)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llEdit = dialog.findViewById<LinearLayout>(R.id.llEdit)
        val llCopy = dialog.findViewById<LinearLayout>(R.id.llCopy)

        llCopy.setOnClickListener {
            println("llCopy:::" + bringForwardCountLine)
            // Setting isNewLine and a fresh LineModel before the loop means addLine receives the
            // copied points without touching the source entry.
            isNewLine = true
            lineModel = null;

            lineModel = LineModel()
            // Copy of the line, shifted slightly east
            if (lineMarkerList[position].markerList.size - 1 >= 0)
                // Each point is shifted 0.0005 degrees of longitude, about 55 m at the equator and
                // less toward the poles. Latitude is kept, so the copy sits beside the original.
                for (i in 0..lineMarkerList[position].markerList.size - 1) {
                    val latLong = LatLng(lineMarkerList[position].markerList[i]!!.position.latitude, lineMarkerList[position].markerList[i]!!.position.longitude + 0.0005)
                    // Style fields are copied from the source before each addLine call, so every
                    // added point carries the source's type, color, width and isAddMyMAp.
                    lineModel!!.lineType = lineMarkerList[position].lineType
                    lineModel!!.color = lineMarkerList[position].color
                    lineModel!!.lineWidth = lineMarkerList[position].lineWidth
                    lineModel!!.isAddMyMAp = lineMarkerList[position].isAddMyMAp
                    addLine(latLong)
                }
            dialog.dismiss()
        }

        llDelete.setOnClickListener {
            marker!!.remove()
            // The old polyline is always removed, because a new one is built from the remaining
            // points further down.
            lineMarkerList[position].polyline.remove()
            // With more than 2 points, one can be dropped and a line of at least 2 points still
            // remains. With 2 or fewer points, the whole line is deleted instead.
            if (lineMarkerList[position].markerList.size > 2) {
                lineMarkerList[position].markerList.removeAt(markerIndex)

                val pointList: ArrayList<LatLng> = ArrayList()
                if (lineMarkerList[position].markerList.size - 1 >= 0)
                    for (i in 0..lineMarkerList[position].markerList.size - 1) {
                        pointList.add(lineMarkerList[position].markerList[i]!!.position)
                    }
                if (lineMarkerList[position].markerList.size >= 2) {
                    val polylineOption = PolylineOptions()
                            .addAll(pointList)
                            .color(resources.getColor(lineMarkerList[position].color))
                            .width(lineMarkerList[position].lineWidth.toFloat())
                    val polyline = mMap?.addPolyline(polylineOption)
                    lineMarkerList[position].polyline = polyline!!
                }

                // SphericalUtil.computeLength returns meters. The value is stored as text rounded
                // by "##.##" (1234.567 becomes "1234.57") and then read back for unit conversion.
                MySharedPref.setString(mContext, "length" , DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(SphericalUtil.computeLength(pointList)))
                var length=MySharedPref.getString(mContext, "length" , "0")!!
                length=Utils.unitConversionLength(length.toDouble(),MySharedPref.getString(mContext,"unit_of_conversion",resources.getString(R.string.meters))).toString()
                if (!isUpdate) {
                    // The suffix is "km" when the unit is kilometers; otherwise it is the unit
                    // name in lower case. The label only changes when isUpdate is false.
                    tvLatLong!!.text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(length.toDouble()) + " " + if (MySharedPref.getString(mContext,"unit_of_conversion",resources.getString(R.string.meters)) == resources.getString(R.string.kilometers)) "km" else MySharedPref.getString(mContext,"unit_of_conversion",resources.getString(R.string.meters)).lowercase(Locale.getDefault())
                }
            } else {

                // Every remaining marker of the line is removed from the map before the entry is
                // dropped. After removeAt, every later line moves down one index.
                if (lineMarkerList[position].markerList.size - 1 >= 0)
                    for (i in 0..lineMarkerList[position].markerList.size - 1) {
                        lineMarkerList[position].markerList[i]!!.remove()
                    }
                lineMarkerList.removeAt(position)
                isNewLine = true
                lineModel = null;

                // The next line starts from a fresh model using the saved "selected_color", or
                // default_area_color if none is saved.
                lineModel = LineModel()
                lineModel!!.color = MySharedPref.getInt(mContext, "selected_color", R.color.default_area_color)
            }
            dialog.dismiss()
        }

        llDeleteLine.setOnClickListener {
            lineMarkerList[position].polyline.remove()
            if (lineMarkerList[position].markerList.size - 1 >= 0)
                for (i in 0..lineMarkerList[position].markerList.size - 1) {
                    lineMarkerList[position].markerList[i]!!.remove()
                }

            // The label uses the last stored "length" value. It is not recomputed for the line
            // being deleted.
            var length=MySharedPref.getString(mContext, "length" , "0")!!
            length=Utils.unitConversionLength(length.toDouble(),MySharedPref.getString(mContext,"unit_of_conversion",resources.getString(R.string.meters))).toString()
            if (!isUpdate) {
                tvLatLong!!.text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(length.toDouble()) + " " + if (MySharedPref.getString(mContext,"unit_of_conversion",resources.getString(R.string.meters)) == resources.getString(R.string.kilometers)) "km" else MySharedPref.getString(mContext,"unit_of_conversion",resources.getString(R.string.meters)).lowercase(Locale.getDefault())
            }
            // This runs after the polyline and markers are removed, since those steps read the
            // entry through position.
            lineMarkerList.removeAt(position)
            isNewLine = true
            lineModel=null
            lineModel = LineModel()
            lineModel!!.color = MySharedPref.getInt(mContext, "selected_color", R.color.default_area_color)
            dialog.dismiss()
        }

        llEdit.setOnClickListener {
            // labelEditIndex records which list entry the color dialog is editing.
            labelEditIndex = position
            dialog.dismiss()
            // This is the same LineModel object held in the list, not a copy. Changes made in the
            // color dialog apply to the existing line, and isLineEdit marks that mode.
            lineModel = lineMarkerList[position]
            isLineEdit = true
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            showColorDialog(resources.getString(R.string.line_width_and_color), false, true)

        }

        llCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showLineToolInfoDialog() {

        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_line_tool_info)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)


        llGotIt.setOnClickListener {
            // The checkbox state is saved under "show_line_tool_info_dialog". The color dialog
            // opens whether or not it is checked.
            MySharedPref.setBoolean(mContext,"show_line_tool_info_dialog",cbDialog.isChecked)
            dialog.dismiss()

            showColorDialog(resources.getString(R.string.line_width_and_color), false, true)

        }
        dialog.show()
    }

    /**
     * This reuses the number-marker layout. Bring forward, send to back and rotate are hidden, so
     * only delete and cancel are visible.
     */
    private fun showMainParkingClickDialog(marker: Marker) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_number_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = dialog.findViewById<LinearLayout>(R.id.llBringForward)
        val llSetToBack = dialog.findViewById<LinearLayout>(R.id.llSendToBack)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val tvSendToBack = dialog.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialog.findViewById<TextView>(R.id.tvBringForward)
        tvTitle.text = resources.getString(R.string.manage_label)
        llBringForward.visibility=View.GONE
        llSetToBack.visibility=View.GONE
        llRotate.visibility=View.GONE
        llBringForward.setOnClickListener {
                // The counter is a fragment field, not per marker, and it grows on every click.
                // The increment happens before the check, so clicks 1 to 10 raise zIndex and the
                // 11th disables tvBringForward.
                bringForwardCountMainParking=bringForwardCountMainParking+1

                if(bringForwardCountMainParking<=10) {
                    System.out.println("coiunt is :::"+bringForwardCountMainParking)

                    // zIndex is a Float, and each allowed click adds 1.0 to this marker's current
                    // value.
                    var zindexInner= marker.zIndex
                        zindexInner=zindexInner+1
                    System.out.println("zindexInner :::"+zindexInner)


                    marker!!.zIndex=zindexInner
                }else{
                    println("IIII")
                    tvBringForward.isEnabled=false
                }

            dialog.dismiss()
        }
        // Send-to-back, delete, rotate and cancel are handled by shared handlers that receive this
        // fragment and the dialog.
        llSetToBack.setOnClickListener {
            showMainParkingClickDialog_sendBackward(this, marker, llSetToBack, dialog, it)
        }
        llDelete.setOnClickListener {
            showMainParkingClickDialog_removeMarker(marker, this, dialog, it)
        }
        llRotate.setOnClickListener {
            showMainParkingClickDialog_rotate(this, dialog, it)
        }

        llCancel.setOnClickListener {
            showMainParkingClickDialog_dismiss(dialog, it)
        }
        dialog.show()
    }

    private fun showMainParkingClickDialog_sendBackward(
        that: MainFragment,
        mainParkingMarker: Marker,
        sendToBack: LinearLayout,
        dialog: Dialog,
        view: View
    ) {
        // Decrement comes first, so a count of 0 here becomes -1 and the marker is not moved.
        that.bringBackwordCountMainParking -= 1
        if (that.bringBackwordCountMainParking >= 0) {
            println("coiunt is :::${that.bringBackwordCountMainParking}")
            var zindexInner = mainParkingMarker.zIndex
            zindexInner -= 1
            println("zindexInner :::$zindexInner")
            mainParkingMarker.zIndex = zindexInner
        } else {
            println("IIII")
            sendToBack.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun showMainParkingClickDialog_removeMarker(
        mainParkingMarker: Marker,
        that: MainFragment,
        dialog: Dialog,
        view: View
    ) {
        mainParkingMarker.remove()
        // The reference is cleared with the marker removed so nothing keeps using a removed
        // marker.
        that.mainParkingPointMarker = null
        // Marks the main parking option as displayed again after its marker is removed.
        that.setDisplay(R.string.main_parking, isDisplay = true)
        dialog.dismiss()
    }

    private fun showMainParkingClickDialog_rotate(that: MainFragment, dialog: Dialog, view: View) {
        that.navigateToRotateActivity()
        dialog.dismiss()
    }

    private fun showMainParkingClickDialog_dismiss(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * position must be a valid index into overlayMarkerList when the dialog opens and again when
     * any button is tapped, since each listener reads the list at click time.
     */
    private fun showOverlayClickDialog(position: Int) {
        // Throws if mContext is null.
        val dialog: Dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_overlay_click)
        val window: Window? = dialog.window
        // Transparent window background lets the layout's own background show; the width then
        // fills the screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val delete: LinearLayout = dialog.findViewById(R.id.llDelete)
        val edit: LinearLayout = dialog.findViewById(R.id.llEdit)
        val rotate: LinearLayout = dialog.findViewById(R.id.llRotate)
        val cancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        val bringToFront: LinearLayout = dialog.findViewById(R.id.llBringForward)
        val sendToBack: LinearLayout = dialog.findViewById(R.id.llSendToBack)
        val bringToFrontText: TextView = dialog.findViewById(R.id.tvBringForward)
        val copy: LinearLayout = dialog.findViewById(R.id.llCopy)
        // Both map objects go before the list entry; once removed, every later entry's index drops
        // by one.
        delete.setOnClickListener {
            overlayMarkerList[position].overlayMarker.remove()
            overlayMarkerList[position].groundOverlay.remove()
            overlayMarkerList.removeAt(position)
            dialog.dismiss()
        }
        edit.setOnClickListener {
            // Records which entry is being edited before showAddOverlayDialog is opened with that
            // same position.
            isOverlayEdit = true
            overlayEditIndex = position
            showAddOverlayDialog(true, position)
            dialog.dismiss()
        }
        copy.setOnClickListener {
            val model: OverlayModel = OverlayModel()
            println("model for overlay is:::" + Gson().toJson(overlayModel))
            println("model for overlay is:::" + Gson().toJson(overlayMarkerList[position].overlayLatLng))
            // The copy sits 0.001 degrees west of the source, e.g. longitude 77.5000 becomes
            // 77.4990, so it does not cover the original.
            val latlng = LatLng(
                overlayMarkerList[position].overlayLatLng.latitude, overlayMarkerList[position]
                    .overlayLatLng.longitude - 0.001
            )
            val overlaySize = overlayMarkerList[position].overlayTextSize
            val overlayText = overlayMarkerList[position].overlayText
            // Bitmap text is drawn in pixels: size 20 on a density-2.0 screen gives 40 px.
            val textSize = overlaySize.toFloat() * this@MainFragment.resources.displayMetrics.density
            val overlayColor = resources.getColor(overlayMarkerList[position].overlayTextColor)
            val overlayFont = Utils.setFonts(overlayMarkerList[position].overlayFontName, mContext)
            val overlayBgColor = resources.getColor(overlayMarkerList[position].overlayBgColor)
            val bitmap: Bitmap = Utils.textAsBitmap(
                overlayText,
                textSize,
                overlayColor,
                overlayFont,
                Utils.getColorWithFloatAlpha(
                    overlayBgColor,
                    overlayMarkerList[position].backgroundColorAlpha
                )
            )
            // Measures at the unscaled text size, unlike the bitmap above, so the overlay's map
            // width does not depend on screen density.
            val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.typeface = Utils.setFonts(overlayMarkerList[position].overlayFontName, mContext)
            paint.textSize = overlaySize.toFloat()
            val bounds: Rect = Rect()
            paint.getTextBounds(
                overlayMarkerList[position].overlayText, 0, overlayMarkerList[position].overlayText.length,
                bounds
            )
            // Despite the name, this becomes the ground overlay's width in meters: text bounds 300
            // px wide give 100 m. The height follows from the bitmap's aspect ratio.
            val height: Int = bounds.width() / 3

            model.overlayText = overlayMarkerList[position].overlayText
            model.overlayTextSize = overlayMarkerList[position].overlayTextSize
            model.overlayTextColor = overlayMarkerList[position].overlayTextColor
            model.overlayBgColor = overlayMarkerList[position].overlayBgColor
            model.overlayFontName = overlayMarkerList[position].overlayFontName
            model.backgroundColorAlpha = overlayMarkerList[position].backgroundColorAlpha
            model.overlayLatLng = latlng
            val markerOption = MarkerOptions()
            markerOption.position(latlng)
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
            model.overlayMarker = mMap!!.addMarker(
                markerOption
                    .draggable(true)
            )
            val overlayOption = GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(latlng, height.toFloat())
                .bearing(overlayMarkerList[position].angle.toFloat())
                .zIndex(50.toFloat())
            model.angle = overlayMarkerList[position].angle
            model.groundOverlay = mMap!!.addGroundOverlay(
                overlayOption
                    .clickable(true)
            )
            // Appended at the end, so the copy's index is the list size before this call.
            overlayMarkerList.add(model)
            dialog.dismiss()
        }
        rotate.setOnClickListener {
            navigateToRotateActivity()
            dialog.dismiss()
        }
        bringToFront.setOnClickListener {
            // One counter for all overlays, not per entry, and it still grows after passing 10.
            bringForwardCountOverlay += 1
            if (bringForwardCountOverlay <= 10) {
                println("coiunt is :::$bringForwardCountOverlay")
                var zindexInner = overlayMarkerList[position].groundOverlay.zIndex
                zindexInner = zindexInner + 1
                println("zindexInner :::$zindexInner")
                overlayMarkerList[position].groundOverlay.zIndex = zindexInner
            } else {
                println("stop :::")
                bringToFrontText.isEnabled = false
            }

            dialog.dismiss()
        }
        sendToBack.setOnClickListener {
            // Decremented even when already negative; below zero the button is only disabled.
            bringBackwordCountOverlay -= 1
            if (bringBackwordCountOverlay >= 0) {
                println("count is :::$bringBackwordCountOverlay")
                var zindexInner = overlayMarkerList[position].groundOverlay.zIndex
                zindexInner = zindexInner - 1
                println("zindexInner :::$zindexInner")
                overlayMarkerList[position].groundOverlay.zIndex = zindexInner
            } else {
                println("stop :::")
                sendToBack.isEnabled = false
            }

            dialog.dismiss()
        }
        cancel.setOnClickListener { dialog.dismiss() }
        // Dialog opens with both layer buttons shown only while the overlay's zIndex is between 40
        // and 60; copies start at 50, so there are ten steps either way before a button hides.
        if (overlayMarkerList[position].groundOverlay.zIndex < 40) {
            sendToBack.visibility = View.GONE
            sendToBack.isEnabled = false
        } else {
            sendToBack.visibility = View.VISIBLE
            sendToBack.isEnabled = true
        }

        if (overlayMarkerList[position].groundOverlay.zIndex > 60) {
            bringToFront.visibility = View.GONE
            bringToFront.isEnabled = false
        } else {
            bringToFront.visibility = View.VISIBLE
            bringToFront.isEnabled = true
        }
        dialog.show()
    }

    /**
     * Font picker for an overlay title. When isEditable is true the choice goes to the overlay
     * at positionOverlay in overlayMarkerList; otherwise it goes to overlayModel, the overlay
     * being created.
     */
    private fun showOverlayFontDialoge(
        myContext: Context,
        isEditable: Boolean,
        positionOverlay: Int
    ) {

        val builder = AlertDialog.Builder(
            myContext as Context,
            R.style.SlideDialogTheme
        )
        var inflater = layoutInflater
        val dialogLayout =
            inflater.inflate(R.layout.fontdialog_recycler, null)
        builder.setView(dialogLayout)
        builder.setCancelable(false)
        val dialog = builder.create()
        val recyclerAllFonts = dialogLayout.findViewById<RecyclerView>(R.id.font_rvlist)
        val doneTV = dialogLayout.findViewById<TextView>(R.id.font_done)
        val cancelTV = dialogLayout.findViewById<TextView>(R.id.font_cancel)

        val centerZoomLayoutManager = CenterZoomLayoutManager(myContext, LinearLayoutManager.VERTICAL, false)
        centerZoomLayoutManager.setScaleDownDistance(0.8f)
        centerZoomLayoutManager.setScaleDownBy(0.99f)
        recyclerAllFonts!!.layoutManager = centerZoomLayoutManager


        // Records the tapped row so Done and Cancel can read it. The value -1 means no font
        // has been picked yet.
        val listener: AddFontStyleAdapter.FontItemClickListener =
            AddFontStyleAdapter.FontItemClickListener { s, itemViewPosition ->
                currentPosition = itemViewPosition

            }
        addFontStyleAdapter = AddFontStyleAdapter(myContext, fontsArray, listener)
        recyclerAllFonts.adapter = addFontStyleAdapter;
        var scrollListener = FontScrollListener(
            centerZoomLayoutManager, recyclerAllFonts as RecyclerView, this,
            isEditable, positionOverlay, myContext
        )
        recyclerAllFonts.addOnScrollListener(scrollListener)
        doneTV.setOnClickListener {
            // With no pick (-1), Done only closes the dialog and leaves every font name
            // unchanged.
            if (currentPosition != -1) {
                if (isEditable) {
                    overlayMarkerList[positionOverlay]!!.overlayFontName =
                        fontsArray[currentPosition]
                } else {
                    overlayModel!!.overlayFontName = fontsArray[currentPosition]
                }
                tvOverlayTitle!!.typeface =
                    Utils.setFonts(
                        fontsArray[currentPosition],
                        myContext
                    )
            }
            dialog.dismiss()
        }

         // Cancel resets the title preview. An edited overlay goes back to its stored font,
         // while a new overlay falls back to fontsArray[3], so fontsArray needs at least four
         // entries.
         cancelTV.setOnClickListener {
            if (currentPosition != -1) {
                if (isEditable) {
                    overlayMarkerList[positionOverlay]!!.overlayFontName =
                        overlayMarkerList[positionOverlay]!!.overlayFontName
                    tvOverlayTitle!!.typeface =
                        Utils.setFonts(
                            overlayMarkerList[positionOverlay]!!.overlayFontName,
                            myContext
                        )
                } else {
                    overlayModel!!.overlayFontName=fontsArray[3]
                    tvOverlayTitle!!.typeface =
                        Utils.setFonts(
                            fontsArray[3],
                            myContext
                        )
                    overlayModel!!.overlayFontName = fontsArray[3]
                }
            }
            dialog.dismiss()
        }
        // requestFeature has to run before show(); Android throws once the window content
        // exists.
        dialog.getWindow()!!.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()!!.getAttributes().windowAnimations = R.style.SlideDialogTheme;
        dialog.show()
        val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()
        val height = displayMetrics.heightPixels
        // The font picker takes the bottom 30% of the screen
        val dialogHeight: Int = (height * 0.3).toInt()

        dialog.getWindow()!!.setGravity(
            Gravity.BOTTOM
        )

        // Size and gravity are applied after show() so they act on the live window. On a 2400
        // px tall display the dialog gets 720 px and the full width.
        dialog.getWindow()!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight)
    }

    /**
     * The checkbox value is stored under "show_overlay_info_dialog" only when the user taps
     * Got it. Dismissing with back or an outside tap stores nothing.
     */
    private fun showOverlayInfoDialog() {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_overlays_info)

        val window = dialog.window
        // The transparent window background lets the layout's own background show at the
        // edges.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)

        llGotIt!!.setOnClickListener {
            MySharedPref.setBoolean(
                mContext,
                "show_overlay_info_dialog",
                cbDialog!!.isChecked
            )
            dialog.dismiss()
        }

        dialog.show()

    }

    /**
     * Options for a tapped overlay marker. position indexes overlayMarkerList, lineMarkerList
     * and that line's markerList, so it must be in range for all three.
     */
    private fun showOverlayMarkerClickDialog(
        marker: Marker,
        position: Int,
        tempOverlay: GroundOverlay
    ) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_overlay_marker_click)

        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = dialog.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialog.findViewById<LinearLayout>(R.id.llSendToBack)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val tvSendBack = dialog.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialog.findViewById<TextView>(R.id.tvBringForward)
        val llEdit = dialog.findViewById<LinearLayout>(R.id.llEdit)
        tvTitle.text = resources.getString(R.string.manage_field)

        llBringForward.setOnClickListener {
            // The counter is a field, so it keeps counting across openings of this dialog. Ten
            // raises are allowed; from the eleventh press on, zIndex stays the same and
            // tvBringForward is disabled.
            bringForwardCountLine += 1
            if (bringForwardCountLine <= 10) {
                println("coiunt is :::" + bringForwardCountLine)
                val zindexInner = (lineMarkerList[position].markerList[position]).zIndex + 1
                println("zindexInner :::" + zindexInner)
                (lineMarkerList[position].markerList[position]).zIndex = zindexInner
            } else {
                println("stop ::::")
                tvBringForward.isEnabled = false
            }

            dialog.dismiss()
        }

        llSendToBack.setOnClickListener {

            // Each press lowers zIndex by one while the counter stays at zero or above. Once
            // it goes negative, the press only disables the Send to back row.
            bringBackwordCountLine -= 1
            if (bringBackwordCountLine >= 0) {
                println("coiunt is :::" + bringBackwordCountLine)
                val zindexInner = (lineMarkerList[position].markerList[position]).zIndex - 1
                println("zindexInner :::" + zindexInner)
                (lineMarkerList[position].markerList[position]).zIndex = zindexInner
            } else {
                println("IIII")
                llSendToBack.isEnabled = false

            }
            dialog.dismiss()

        }

        llEdit.setOnClickListener {
            // Reopens the overlay editor for the same position; this dialog closes right
            // after.
            showAddOverlayDialog(true, position)

            dialog.dismiss()
        }

        // Removes the map objects first, then the list entry. Every later entry in
        // overlayMarkerList shifts down by one index.
        llDelete.setOnClickListener(MainOverlayDialogClickListener(marker, tempOverlay, this, position, dialog))

        llRotate.setOnClickListener {
            navigateToRotateActivity()
            dialog.dismiss()
        }

        llCancel.setOnClickListener {

            dialog.dismiss()

        }

        // The rows shown depend on the overlay marker's zIndex. Below 40, Send to back is
        // hidden; above 60, Bring forward is hidden; from 40 to 60 both are shown. For
        // example, zIndex 35 leaves only Bring forward.
        if (overlayMarkerList[position]!!.overlayMarker.zIndex < 40f) {
            llSendToBack.visibility = View.GONE

        } else {
            llSendToBack.visibility = View.VISIBLE

        }

        if (overlayMarkerList[position]!!.overlayMarker.zIndex > 60f) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }

        dialog.show()

    }

    /**
     * Same pattern as the overlay info dialog, stored under "show_plus_to_continue_dialog" and
     * saved only through Got it.
     */
    private fun showPlusToContinueDialog(){
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_plus_to_continue_info)

        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val tvPlusToContinue = dialog.findViewById<TextView>(R.id.tvPlusToContinue)
        val cbDestination = dialog.findViewById<CheckBox>(R.id.cbDestination)

        // font may still be null here; TextView then uses its default typeface.
        tvPlusToContinue.typeface = font

        llGotIt!!.setOnClickListener {
            MySharedPref.setBoolean(
                mContext,
                "show_plus_to_continue_dialog",
                cbDestination!!.isChecked
            )

            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Renames the location at `position` in addLocationMarkerList, which must be a valid index.
     * Overlays are linked to a location by locationId, so each overlay with the same id gets the
     * new name as well.
     */
    private fun showRenameLocationNameDialog(position: Int) {
        val dialog = Dialog(activity!!)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_location_name)

        val etLocationName = dialog.findViewById<View>(R.id.etLocationName) as EditText
        val tvOK = dialog.findViewById<View>(R.id.tvOK) as TextView
        val tvCancel = dialog.findViewById<View>(R.id.tvCancel) as TextView
        etLocationName.setText(addLocationMarkerList[position].locationName)
        tvOK.setOnClickListener {
            dialog.dismiss()
            Utils.hideSoftKeyboard(activity)
            // The predicate trims every char at or below a space, control characters included,
            // just as Java's String.trim does.
            val strDestinationName = etLocationName.text.toString().trim { it <= ' ' }
            // A blank or all-whitespace entry leaves the existing names as they are. The dialog
            // closes either way.
            if (!TextUtils.isEmpty(strDestinationName)) {
                addLocationMarkerList[position].locationName = etLocationName.text.toString().trim { it <= ' ' }
                // Every overlay that matches is renamed, not just the first one, because several
                // overlays can share one locationId.
                for (i in overlayMarkerList.indices) {
                    if (overlayMarkerList[i].locationId == addLocationMarkerList[position].locationId) {
                        overlayMarkerList[i].locationName = etLocationName.text.toString().trim { it <= ' ' }
                    }
                }
            } else {
                dialog.dismiss()
                Utils.hideSoftKeyboard(activity)
            }
        }
        tvCancel.setOnClickListener {
            dialog.dismiss()
            Utils.hideSoftKeyboard(activity)
        }
        dialog.show()
    }

    /**
     * Lists the locations in a spinner. Cancel clears isFieldNumbers; OK ties the field number to
     * the chosen location (the default destination has no id) for the next tap to place.
     */
    private fun showSelectLocationForFieldNumberDialog(position: Int) {
        val dialog = Dialog(activity!!)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_select_location_field_number)

        val spLocation = dialog.findViewById<View>(R.id.spLocation) as Spinner
        val tvOK = dialog.findViewById<View>(R.id.tvOK) as TextView
        val tvCancel = dialog.findViewById<View>(R.id.tvCancel) as TextView

        val locationList = ArrayList<String?>()
        // Index 0 is the default destination, so spinner index i maps to addLocationMarkerList[i -
        // 1]. For example, spinner item 2 is list entry 1.
        locationList.add(resources.getString(R.string.default_destination))
        for (i in addLocationMarkerList.indices) {
            locationList.add(addLocationMarkerList[i].locationName)
        }
        val locationAdapter = ArrayAdapter(mContext!!, R.layout.spinner_item, R.id.txtSpinner, locationList)
        spLocation.adapter = locationAdapter

        tvOK.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
                Utils.hideSoftKeyboard(activity)
                overlayModel = OverlayModel()
                overlayModel!!.locationId = if (spLocation.selectedItemPosition == 0) "" else addLocationMarkerList[spLocation.selectedItemPosition - 1].locationId
                overlayModel!!.locationName = spLocation.selectedItem.toString()
                fieldNumberMarker = null
                fieldNumberIndex = position
            }
        })

        tvCancel.setOnClickListener {
            dialog.dismiss()
            Utils.hideSoftKeyboard(activity)
            isFieldNumbers = false
        }
        dialog.show()
    }

    /**
     * Each option stores its size in the width of overlayMarkerList[position], then calls
     * addSymbols at that overlay marker's current position. The size has to be set before
     * addSymbols runs.
     */
    private fun showSymbolSizeClickDialog(symbolMarker: Marker, groundOverlay: GroundOverlay, position: Int) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_size)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Stretches the dialog across the screen while keeping its height no taller than its
        // content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val ll10 = dialog.findViewById<View>(R.id.ll10) as LinearLayout
        val ll20 = dialog.findViewById<View>(R.id.ll20) as LinearLayout
        val ll30 = dialog.findViewById<View>(R.id.ll30) as LinearLayout
        val ll40 = dialog.findViewById<View>(R.id.ll40) as LinearLayout
        val ll50 = dialog.findViewById<View>(R.id.ll50) as LinearLayout
        val llCancel = dialog.findViewById<View>(R.id.llCancel) as LinearLayout

        val tvTitle = dialog.findViewById<View>(R.id.tvTitle) as TextView
        // Choosing a size and then dismissing means addSymbols runs while the dialog is still
        // showing.
        ll10.setOnClickListener {
            overlayMarkerList[position].width = 10
            addSymbols(LatLng(overlayMarkerList[position].overlayMarker.position.latitude, overlayMarkerList[position].overlayMarker.position.longitude))
            dialog.dismiss()
        }
        ll20.setOnClickListener {
            overlayMarkerList[position].width = 20
            addSymbols(LatLng(overlayMarkerList[position].overlayMarker.position.latitude, overlayMarkerList[position].overlayMarker.position.longitude))
            dialog.dismiss()
        }
        ll30.setOnClickListener {
            overlayMarkerList[position].width = 30
            addSymbols(LatLng(overlayMarkerList[position].overlayMarker.position.latitude, overlayMarkerList[position].overlayMarker.position.longitude))
            dialog.dismiss()
        }
        ll40.setOnClickListener {
            overlayMarkerList[position].width = 40
            addSymbols(LatLng(overlayMarkerList[position].overlayMarker.position.latitude, overlayMarkerList[position].overlayMarker.position.longitude))
            dialog.dismiss()
        }
        ll50.setOnClickListener {
            overlayMarkerList[position].width = 50
            addSymbols(LatLng(overlayMarkerList[position].overlayMarker.position.latitude, overlayMarkerList[position].overlayMarker.position.longitude))
            dialog.dismiss()
        }
        llCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Info screen shown ahead of the size picker. "Got it" saves the checkbox state and then moves
     * on to showSymbolSizeClickDialog with the same arguments.
     */
    private fun showSymbolSizeInfoDialog(symbolMarker: Marker, groundOverlay: GroundOverlay, position: Int) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_field_number_size_info)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<View>(R.id.llGotIt) as LinearLayout
        val cbDialog = dialog.findViewById<View>(R.id.cbDialog) as CheckBox

        llGotIt.setOnClickListener {
            // Saved under "show_field_number_size_info_dialog" with the checkbox value as it
            // stands when tapped. An unchecked box stores false.
            MySharedPref.setBoolean(mContext, "show_field_number_size_info_dialog", cbDialog.isChecked)
            showSymbolSizeClickDialog(symbolMarker, groundOverlay, position)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Builds and shows a new symbols picker dialog on each call, replacing any earlier reference in
     * dialogSymbols. Needs mContext and symbolsData to be set first, or the !! calls throw.
     */
    private fun showSymbolsDialog() {
         dialogSymbols = Dialog(mContext!!)
         dialogSymbols!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
         dialogSymbols!!.setCancelable(true)
         dialogSymbols!!.setCanceledOnTouchOutside(true)
         dialogSymbols!!.setContentView(R.layout.dialog_symbols)
         val displayMetrics = DisplayMetrics()
         requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
         val height = displayMetrics.heightPixels
         val window = dialogSymbols!!.window!!
         window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
         // Full width and half the screen height, e.g. a 1920 px tall display gives a 960 px
         // dialog.
         window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height / 2)
         window.setGravity(Gravity.BOTTOM)
         // The content behind the dialog stays undimmed while the panel is open.
         window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
         window.attributes.windowAnimations = R.style.SlideDialogTheme

         val rvSymbols: RecyclerView = dialogSymbols!!.findViewById(R.id.rvSymbols)
         val ivClose: ImageView = dialogSymbols!!.findViewById(R.id.ivClose)
         val ivRectangle: ImageView = dialogSymbols!!.findViewById(R.id.ivRectangle)
         val ivRound: ImageView = dialogSymbols!!.findViewById(R.id.ivRound)
         val ivHexagon: ImageView = dialogSymbols!!.findViewById(R.id.ivHexagon)

         val lineRectangle: View = dialogSymbols!!.findViewById(R.id.lineRectangle)
         val lineRound: View = dialogSymbols!!.findViewById(R.id.lineRound)
         val lineHexagon: View = dialogSymbols!!.findViewById(R.id.lineHexagon)

         // Six symbols per row, scrolling vertically.
         val gridLayoutManager: LinearLayoutManager= GridLayoutManager(mContext, 6)
         gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
         rvSymbols.layoutManager = gridLayoutManager

         // One-slot holder for the current symbols adapter, which each shape tab swaps out.
         val symbolsMainAdapter = arrayOfNulls<SymbolsMainAdapter>(1)
         symbolsMainAdapter[0] =  SymbolsMainAdapter(this, symbolsListRectangle)


         val sections: ArrayList<SectionedGridRecyclerViewAdapter.Section> =ArrayList();
         // The first header always sits at position 0.
         sections.add(SectionedGridRecyclerViewAdapter.Section(0, "Group A"))
         // Each section start is the running total of the lists before it. With groupa 10, groupb
         // 8, parking 4, the headers sit at 0, 10, 18, 22 and 22 plus the tags size. If groupa is
         // null, only the "Group A" header is shown.
         if (symbolsData!!.square.groupa!=null){
             sections.add(SectionedGridRecyclerViewAdapter.Section(symbolsData!!.square.groupa.size, resources.getString(R.string.group_b)))
             sections.add(SectionedGridRecyclerViewAdapter.Section(symbolsData!!.square.groupa.size + symbolsData!!.square.groupb.size, resources.getString(R.string.parking_icons)))
             sections.add(SectionedGridRecyclerViewAdapter.Section(symbolsData!!.square.groupa.size + symbolsData!!.square.groupb.size + symbolsData!!.square.parking.size, resources.getString(R.string.tags_or_labels)))
             sections.add(SectionedGridRecyclerViewAdapter.Section(symbolsData!!.square.groupa.size + symbolsData!!.square.groupb.size + symbolsData!!.square.parking.size + symbolsData!!.square.tags.size, getString(R.string.forest)))

         }

         //Add your adapter to the sectionAdapter
         val dummy = arrayOfNulls<SectionedGridRecyclerViewAdapter.Section>(sections.size)
         val mSectionedAdapter = SectionedGridRecyclerViewAdapter(mContext, R.layout.list_item_section, R.id.tvSection, rvSymbols, symbolsMainAdapter[0])
         // The toArray call fills the array sized to sections. The shape listeners reuse the same
         // sections and array, since sections does not change after this point.
         mSectionedAdapter.setSections(sections.toArray(dummy))
         //Apply this adapter to the RecyclerView
         rvSymbols.adapter = mSectionedAdapter


         // Every shape tab reuses the square-based offsets, so headers only fall in the right
         // places when the shape lists keep the same group sizes.
         ivRectangle.setOnClickListener {
             currentSymbolShape = "Rectangle"
             symbolsMainAdapter[0] =  SymbolsMainAdapter(this, symbolsListRectangle)
             val mSectionedAdapter = SectionedGridRecyclerViewAdapter(mContext, R.layout.list_item_section, R.id.tvSection, rvSymbols, symbolsMainAdapter[0])
             mSectionedAdapter.setSections(sections.toArray(dummy))
             rvSymbols.adapter = mSectionedAdapter
             // The sectioned adapter wraps the chosen shape list, so the wrapper is rebuilt and
             // reattached rather than only its data being changed.
             mSectionedAdapter.notifyDataSetChanged()

             // Exactly one shape shows its selected icon and underline at a time. Each tab sets all
             // three icons and lines.
             ivRectangle.setImageResource(R.drawable.ic_rectangle_selected)
             ivRound.setImageResource(R.drawable.ic_round)
             ivHexagon.setImageResource(R.drawable.ic_hexagon)
             lineRectangle.visibility = View.VISIBLE
             lineRound.visibility = View.GONE
             lineHexagon.visibility = View.GONE

         }
         ivRound.setOnClickListener {
             currentSymbolShape = "Round"
             symbolsMainAdapter[0] =  SymbolsMainAdapter(this, symbolsListRound)
             val mSectionedAdapter = SectionedGridRecyclerViewAdapter(mContext, R.layout.list_item_section, R.id.tvSection, rvSymbols, symbolsMainAdapter[0])
             mSectionedAdapter.setSections(sections.toArray(dummy))
             rvSymbols.adapter = mSectionedAdapter
             mSectionedAdapter.notifyDataSetChanged()

             ivRectangle.setImageResource(R.drawable.ic_rectangle)
             ivRound.setImageResource(R.drawable.ic_round_selected)
             ivHexagon.setImageResource(R.drawable.ic_hexagon)
             lineRectangle.visibility = View.GONE
             lineRound.visibility = View.VISIBLE
             lineHexagon.visibility = View.GONE

         }
         ivHexagon.setOnClickListener(MainSymbolsClickListener(this, symbolsMainAdapter, rvSymbols, symbolsListHexagon,
             sections.toArray(dummy), ivRectangle, ivRound, ivHexagon, lineRectangle, lineRound, lineHexagon))

         // Dismissing only hides the dialog. The next showSymbolsDialog call builds a fresh one.
         ivClose.setOnClickListener { dialogSymbols!!.dismiss() }
         dialogSymbols!!.show()
     }

    // Lets the user pick the unit in which the measured area or length is shown.
    private fun showUnitConversionDialog(dialog: Dialog) {
        // The dialog's layout must contain all ten ids. Assigning a null findViewById result to
        // these non-null Kotlin types throws at once.
        val llFeet: LinearLayout =
            dialog.findViewById(com.lanlenor.eventmapwizard.R.id.llFeet)
        val imgFeet: ImageView = dialog.findViewById(com.lanlenor.eventmapwizard.R.id.imgFeet)
        val llYards: LinearLayout = dialog.findViewById(com.lanlenor.eventmapwizard.R.id.llYards)
        val imgYards: ImageView = dialog.findViewById(com.lanlenor.eventmapwizard.R.id.imgYards)
        val llMeters: LinearLayout = dialog.findViewById(com.lanlenor.eventmapwizard.R.id.llMeters)
        val imgMeters: ImageView = dialog.findViewById(com.lanlenor.eventmapwizard.R.id.imgMeters)
        val llKiloMeters: LinearLayout =
            dialog.findViewById(com.lanlenor.eventmapwizard.R.id.llKiloMeters)
        val imgKiloMeters: ImageView =
            dialog.findViewById(com.lanlenor.eventmapwizard.R.id.imgKiloMeters)
        val llMiles: LinearLayout = dialog.findViewById(com.lanlenor.eventmapwizard.R.id.llMiles)
        val imgMiles: ImageView = dialog.findViewById(com.lanlenor.eventmapwizard.R.id.imgMiles)

        // Marks the currently saved unit as selected
        when (MySharedPref.getString(
            mContext,
            "unit_of_conversion",
            mContext?.resources?.getString(com.lanlenor.eventmapwizard.R.string.feet)
        )) {
            // There is no else branch. The saved value is the localized label text, so if it
            // matches none of these five strings, no radio image is set here and each keeps what
            // the layout gives it.
            resources.getString(com.lanlenor.eventmapwizard.R.string.feet) -> {
                imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
                imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            }
            resources.getString(com.lanlenor.eventmapwizard.R.string.yards) -> {
                imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
                imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            }
            resources.getString(com.lanlenor.eventmapwizard.R.string.meters) -> {
                imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
                imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            }
            resources.getString(com.lanlenor.eventmapwizard.R.string.kilometers) -> {
                imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
                imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            }
            resources.getString(com.lanlenor.eventmapwizard.R.string.miles) -> {
                imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
                imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            }
        }


        // Each of the five rows runs the same steps: redraw the measurement in its unit, save the
        // unit, mark its radio image and close the dialog.
        llFeet.setOnClickListener {

            // isArea is tested first, so if both flags are set the area text wins. If neither is
            // set, no text changes, but the unit is still saved below.
            if (isArea) {
                var area: Double =
                    MySharedPref.getString(mContext, "area", "0").toDouble()
                // The value is always converted from the stored number, never from the text
                // already shown. Switching units several times therefore does not compound
                // rounding.
                area = Utils.unitConversionArea(
                    area, resources.getString(com.lanlenor.eventmapwizard.R.string.feet)
                )
                // In update mode the label is left as it is, but the chosen unit is still saved
                // and the radio images still change.
                if (!isUpdate) {
                    // "##.##" keeps at most two decimals, drops trailing zeros and rounds
                    // half-even by default. For example, 1234.567 becomes "1234.57", 3.0 becomes
                    // "3" and 0.5 becomes ".5", since no integer digit is required. tvLatLong must
                    // be set before this runs, or the !! throws.
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.area) + DecimalFormat(
                            "##.##"
                        ).format(area) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.square_feet
                        ) + ""
                    )
                }
            } else if (isLine) {
                var length: Double =
                    MySharedPref.getString(mContext, "length", "0").toDouble()
                length = Utils.unitConversionLength(
                    length, resources.getString(com.lanlenor.eventmapwizard.R.string.feet)
                )
                if (!isUpdate) {
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.distance) + DecimalFormat(
                            "##.##"
                        ).format(length) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.feet_unit
                        ) + ""
                    )
                }
            }
            // The unit is saved even when no label was redrawn, so later displays of area or
            // length use it.
            imgFeet.startAnimation(animAlpha)
            // The stored value is the localized label, the same text the when block above compares
            // against.
            MySharedPref.setString(
                mContext,
                "unit_of_conversion",
                resources.getString(com.lanlenor.eventmapwizard.R.string.feet)
            )
            // Exactly one of the five images shows the selected state, mirroring the matching
            // branch of the when block.
            imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
            imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            // cancel rather than dismiss, so any cancel listener on the dialog also runs.
            dialog.cancel()
        }

        // Same steps as the feet row, using yards and square yards.
        llYards.setOnClickListener {

            if (isArea) {
                var area: Double =
                    MySharedPref.getString(mContext, "area", "0").toDouble()
                area = Utils.unitConversionArea(
                    area, resources.getString(com.lanlenor.eventmapwizard.R.string.yards)
                )
                if (!isUpdate) {
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.area) + DecimalFormat(
                            "##.##"
                        ).format(area) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.square_yards
                        ) + ""
                    )
                }
            } else if (isLine) {
                var length: Double =
                    MySharedPref.getString(mContext, "length", "0").toDouble()
                length = Utils.unitConversionLength(
                    length, resources.getString(com.lanlenor.eventmapwizard.R.string.yards)
                )
                if (!isUpdate) {
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.distance) + DecimalFormat(
                            "##.##"
                        ).format(length) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.yards_unit
                        ) + ""
                    )
                }
            }
            imgYards.startAnimation(animAlpha)
            MySharedPref.setString(
                mContext,
                "unit_of_conversion",
                resources.getString(com.lanlenor.eventmapwizard.R.string.yards)
            )
            imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
            imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            dialog.cancel()
        }

        // Same steps as the feet row, using meters and square meters.
        llMeters.setOnClickListener {

            if (isArea) {
                var area: Double =
                    MySharedPref.getString(mContext, "area", "0").toDouble()
                area = Utils.unitConversionArea(
                    area, resources.getString(com.lanlenor.eventmapwizard.R.string.meters)
                )
                if (!isUpdate) {
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.area) + DecimalFormat(
                            "##.##"
                        ).format(area) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.square_meters
                        ) + ""
                    )
                }
            } else if (isLine) {
                var length: Double =
                    MySharedPref.getString(mContext, "length", "0").toDouble()
                length = Utils.unitConversionLength(
                    length,
                    resources.getString(com.lanlenor.eventmapwizard.R.string.meters)
                )
                if (!isUpdate) {
                    tvLatLong!!.text =
                        resources.getString(com.lanlenor.eventmapwizard.R.string.distance) + DecimalFormat(
                            "##.##"
                        ).format(length) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.meters_unit
                        ) + ""
                }
            }
            imgMeters.startAnimation(animAlpha)
            MySharedPref.setString(
                mContext,
                "unit_of_conversion",
                resources.getString(com.lanlenor.eventmapwizard.R.string.meters)
            )
            imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
            imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            dialog.cancel()
        }

        // Same steps as the feet row, using kilometers and square kilometers.
        llKiloMeters.setOnClickListener {

            if (isArea) {
                var area: Double =
                    MySharedPref.getString(mContext, "area", "0").toDouble()
                area = Utils.unitConversionArea(
                    area,
                    resources.getString(com.lanlenor.eventmapwizard.R.string.kilometers)
                )
                if (!isUpdate) {
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.area) + DecimalFormat(
                            "##.##"
                        ).format(area) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.square_kilometer
                        ) + ""
                    )
                }
            } else if (isLine) {
                var length: Double =
                    MySharedPref.getString(mContext, "length", "0").toDouble()
                length = Utils.unitConversionLength(
                    length,
                    resources.getString(com.lanlenor.eventmapwizard.R.string.kilometers)
                )
                if (!isUpdate) {
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.distance) + DecimalFormat(
                            "##.##"
                        ).format(length) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.kilometer_unit
                        ) + ""
                    )
                }
            }
            imgKiloMeters.startAnimation(animAlpha)
            MySharedPref.setString(
                mContext,
                "unit_of_conversion",
                resources.getString(com.lanlenor.eventmapwizard.R.string.kilometers)
            )
            imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
            imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            dialog.cancel()
        }

        // Same steps as the feet row, using miles and square miles.
        llMiles.setOnClickListener {

            if (isArea) {
                var area: Double =
                    MySharedPref.getString(mContext, "area", "0").toDouble()
                area = Utils.unitConversionArea(
                    area, resources.getString(com.lanlenor.eventmapwizard.R.string.miles)
                )
                if (!isUpdate) {
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.area) + DecimalFormat(
                            "##.##"
                        ).format(area) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.square_miles
                        ) + ""
                    )
                }
            } else if (isLine) {
                var length: Double =
                    MySharedPref.getString(mContext, "length", "0").toDouble()
                length = Utils.unitConversionLength(
                    length, resources.getString(com.lanlenor.eventmapwizard.R.string.miles)
                )
                if (!isUpdate) {
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.distance) + DecimalFormat(
                            "##.##"
                        ).format(length) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.miles_unit
                        ) + ""
                    )
                }
            }

            imgMiles.startAnimation(animAlpha)
            MySharedPref.setString(
                mContext,
                "unit_of_conversion",
                resources.getString(com.lanlenor.eventmapwizard.R.string.miles)
            )
            imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
            imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            dialog.cancel()
        }
    }

    fun Draw_Map() {
        com.lanlenor.libs.Utils.Utils.e("Draw_Map", "Draw_Map")
        // A new line is drawn from lineModel and then appended to lineMarkerList. Later calls
        // redraw only the last entry, so lineMarkerList must not be empty once isNewLine is false,
        // or the index becomes -1 and throws.
        if (isNewLine) {
            // The old polyline is removed before a new one is added, so each line keeps at most
            // one polyline on the map.
            if (lineModel!!.polyline != null) {
                lineModel!!.polyline?.remove()
            }
            val loglat = ArrayList<LatLng>()
            val markersListSize = lineModel!!.markerList.size
            // The do-while body runs once before its test, so this guard keeps an empty marker
            // list from reading index 0.
            if (markersListSize > 0) {
                var i = 0
                do {
                    loglat.add(lineModel!!.markerList[i].position)
                } while (++i < markersListSize)
            }

            // A polyline needs two points. With a single marker, only the marker shows and
            // polyline keeps its removed value.
            if (lineModel!!.markerList.size >= 2) {
                val polylineOptions1 = PolylineOptions()
                    .addAll(loglat)
                    .color(
                        ContextCompat.getColor(
                            requireContext(),
                            lineModel!!.color
                        )
                    )
                    .width(lineModel!!.lineWidth.toFloat())
                    .zIndex(50F)
                // Dashed lines are drawn at double width. For example, lineWidth 4 becomes width
                // 8f.
                if (isDashLine) {
                    polylineOptions1.width(lineModel!!.lineWidth * 2.toFloat())
                    polylineOptions1.pattern(
                        pattern
                    )
                }
                val p = mMap!!.addPolyline(
                    polylineOptions1
                )
                lineModel!!.polyline = p
            }
            lineMarkerList.add(lineModel!!)
            isNewLine = false
        } else {
            // This is the last line appended by the isNewLine branch. It is redrawn in place as
            // its markers change.
            val position = lineMarkerList.size - 1
            if (lineMarkerList[position].polyline != null) {
                lineMarkerList[position].polyline!!.remove()
            }
            val loglat = ArrayList<LatLng>()
            val markersListSize = lineMarkerList[position].markerList.size
            if (markersListSize > 0) {
                var i = 0
                do {
                    loglat.add(lineMarkerList[position].markerList[i].position)
                } while (++i < markersListSize)
            }
            if (lineMarkerList[position].markerList.size >= 2) {
                val polyline = mMap!!.addPolyline(
                    PolylineOptions()
                        .addAll(loglat)
                        .color(
                            ContextCompat.getColor(
                                requireContext(),
                                lineMarkerList[position].color
                            )
                        )
                        .width(
                            lineMarkerList[position].lineWidth
                                .toFloat()
                        ).apply {
                            if (isDashLine) {
                                // Here 2.toFloat() binds before the multiply, so this is lineWidth
                                // * 2f, the same doubling as the new-line branch.
                                this.width(
                                    lineMarkerList[position].lineWidth * 2
                                        .toFloat()
                                )
                                this.pattern(pattern)
                            }
                        }
                )
                lineMarkerList[position].polyline = polyline
            }
        }
    }

    /**
     * A marker is added only for the first point of a new line, or when distancee is above 0.007.
     * Smaller moves only redraw the existing polyline.
     */
    fun drawLine(lineModel: LineModel, markerOptions: MarkerOptions, distancee: Double) {
        if (isNewLine || distancee > 0.007) {
            val marker = mMap!!.addMarker(markerOptions.draggable(true))
            lineModel.markerList.add(marker)
        }
        if (lineModel.polyline != null) lineModel.polyline!!.remove()
        val loglat = ArrayList<LatLng>()
        val markersListSize = lineModel.markerList.size
        if (markersListSize > 0) {
            var i = 0
            do {
                loglat.add(lineModel.markerList[i].position)
            } while (++i < markersListSize)

        }
        if (lineModel.markerList.size >= 2) {
            val polylineOptions1 = PolylineOptions()
                .addAll(loglat)
                .color(
                    if (lineModel.isAddMyMAp) lineModel.color else ContextCompat.getColor(requireContext(), lineModel.color)
                )
                .zIndex(myZindex)
                .width(lineModel.lineWidth.toFloat())
            // lineType 1 selects a dashed pattern at double width. For example, lineWidth 3
            // becomes width 6f.
            if (lineModel.lineType == 1) {
                polylineOptions1.width((lineModel.lineWidth * 2).toFloat())
                polylineOptions1.pattern(pattern)
            }
            val p = mMap!!.addPolyline(
                polylineOptions1
            )
            lineModel.polyline = p
            isAddMyMAp = false
        }
        // The measurement type falls back to 1 when no preference has been stored.
        Utility.getLineDistance(loglat, MySharedPref.getInt(requireContext(), "measurementType", 1))
    }

    /**
     * Synchronized so concurrent callers do not each build and connect their own client. mContext
     * must be set before this runs.
     */
    @Synchronized
    fun buildAndConnectGoogleApiClient() {
        mGoogleApiClient = GoogleApiClient.Builder(mContext!!)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
        mGoogleApiClient!!.connect()
    }

    /**
     * Only fine location is checked. Coarse-only permission returns false.
     */
    fun checkLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            mContext!!,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) ==
                PackageManager.PERMISSION_GRANTED
    }

    override fun completeTask(result: String, response_code: Int) {
        // Code 6 carries symbols plus the forest list. Code 7 carries field numbers. Any other
        // code is ignored.
        if (response_code == 6) {
            try {
                val jsonObject = JSONObject(result)
                // getBoolean throws when "success" is absent, and the catch below treats that like
                // a parse failure. No toast is shown in that case.
                val success = jsonObject.getBoolean("success")
                if (success) {
                    val data = jsonObject.getJSONObject("data")
                    val symbolsObj = data.getJSONObject("symbols")
                    val forestArray = data.getJSONArray("forest")
                    val gson = Gson()
                    symbolsData = gson.fromJson(symbolsObj.toString(), Symbols::class.java)
                    // If a forest entry fails to parse, the entries before it stay in
                    // forestListData and addSymbolsInListNew is skipped.
                    for (i in 0 until forestArray.length()) {
                        val forestObj = forestArray.getJSONObject(i)
                        val forest = gson.fromJson(forestObj.toString(), Forest::class.java)
                        forestListData.add(forest)
                    }
                    addSymbolsInListNew()
                } else {
                    Toast.makeText(
                        mContext,
                        resources.getString(R.string.no_data_found),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response_code == 7) {
            try {
                val jsonObject = JSONObject(result)
                val success = jsonObject.getBoolean("success")
                if (success) {
                    val data = jsonObject.getJSONObject("data")
                    val symbolsObj = data.getJSONObject("numbers")
                    val gson = Gson()
                    fieldNumbersData =
                        gson.fromJson(symbolsObj.toString(), FieldNumberModel::class.java)
                    addFieldNumbersInListNew()
                } else {
                    Toast.makeText(
                        mContext,
                        resources.getString(R.string.no_data_found),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun createEventPointBitmap() {
        // The first call always produces the placeholder marker bitmap. The image at path is
        // loaded only on a later call, once a bitmap already exists.
        if (eventPointBitmap == null) {
            val mBitmap = BitmapFactory.decodeResource(
                resources,
                R.drawable.addlogo_placeholder
            )
            eventPointBitmap = getMarkerBitmapFromView(mBitmap)
        } else {
            if (path != null && path!!.length > 0) {
                Glide.with(mContext!!)
                    .asBitmap()
                    .load(path)
                    .apply(RequestOptions().override(120, 120).fitCenter())
                    .into(object : CustomTarget<Bitmap?>() {
                        override fun onLoadCleared(placeholder: Drawable?) {}

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            // path is checked again because it may have changed or been cleared
                            // while the load was running.
                            if (path != null && path!!.isNotEmpty()) {
                                var mBitmap: Bitmap? = null
                                try {
                                    mBitmap = MediaStore.Images.Media.getBitmap(
                                        requireContext().contentResolver,
                                        Uri.parse(path)
                                    )
                                    eventPointBitmap = getMarkerBitmapFromView(mBitmap)
                                    // eventPointMarker must already be on the map by the time the
                                    // image arrives, or this throws.
                                    eventPointMarker!!.setIcon(
                                        BitmapDescriptorFactory.fromBitmap(
                                            eventPointBitmap!!
                                        )
                                    )
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    })
            }
        }
    }

    fun dialogMapType() {
        val dialog = Dialog(mContext!!)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_eventdetail_maptype)
        val imgMapTypeNormal: ImageView = dialog.findViewById(R.id.imgMapType_normal)
        val imgMapTypeSatellite: ImageView = dialog.findViewById(R.id.imgMapType_satellite)
        val imgMapTypeHybrid: ImageView = dialog.findViewById(R.id.imgMapType_hybrid)
        // Mark the currently selected map type
        if (mapType == 1) {
            imgMapTypeNormal.setImageResource(R.drawable.ic_action_radio)
            imgMapTypeSatellite.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapTypeHybrid.setImageResource(R.drawable.ic_action_outerradiobtn)
        } else if (mapType == 2) {
            imgMapTypeNormal.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapTypeSatellite.setImageResource(R.drawable.ic_action_radio)
            imgMapTypeHybrid.setImageResource(R.drawable.ic_action_outerradiobtn)
        } else if (mapType == 3) {
            imgMapTypeNormal.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapTypeSatellite.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapTypeHybrid.setImageResource(R.drawable.ic_action_radio)
        } else if (mapType == 4) {
            imgMapTypeNormal.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapTypeSatellite.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapTypeHybrid.setImageResource(R.drawable.ic_action_outerradiobtn)
        }
        imgMapTypeNormal.setOnClickListener(View.OnClickListener {
            imgMapTypeNormal.setImageResource(R.drawable.ic_action_radio)
            imgMapTypeSatellite.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapTypeHybrid.setImageResource(R.drawable.ic_action_outerradiobtn)
            mapType = 1
            // mMap may still be null before the map is ready. The choice is then kept only in
            // mapType.
            mMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
            dialog.dismiss() })
        imgMapTypeSatellite.setOnClickListener(View.OnClickListener {
            imgMapTypeSatellite.setImageResource(R.drawable.ic_action_radio)
            imgMapTypeNormal.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapTypeHybrid.setImageResource(R.drawable.ic_action_outerradiobtn)
            mapType = 2
            mMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
            dialog.dismiss()
        })
        imgMapTypeHybrid.setOnClickListener(View.OnClickListener {
            imgMapTypeHybrid.setImageResource(R.drawable.ic_action_radio)
            imgMapTypeNormal.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapTypeSatellite.setImageResource(R.drawable.ic_action_outerradiobtn)
            mapType = 3
            mMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
            dialog.dismiss()
        })
        dialog.show()
    }

    fun dialogMessage() {
        val dialog = Dialog(activity!!)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_message)
        val txtDialogMSg: TextView = dialog.findViewById(R.id.txtDialogMsg)
        txtDialogMSg.text = getResources().getString(R.string.gps_message)
        val txtDialogOk: TextView = dialog.findViewById(R.id.txtDialogOk)
        txtDialogOk.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        // Not cancelable, so the dialog can only be left through OK, which opens the system
        // location settings.
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun doSomething() {
    }

    fun drawRoadLine(areaModel: AreaModel, markerOptions: MarkerOptions) {
        val polygon = areaModel.polygon
        // Drop the old shape first, or every redraw would stack another polygon on the map.
        if (polygon != null) {
            areaModel.polygon!!.remove()
        }
        val latlnglist = ArrayList<LatLng>()
        for (i in areaModel.markerList.indices) {
            latlnglist.add(areaModel.markerList[i].position)
        }
        // A polygon needs at least three vertices. With fewer, the old shape is removed and none
        // replaces it, while areaModel.polygon still points at the removed one.
        if (areaModel.markerList.size >= 3) {
            val polygonOptions = PolygonOptions().addAll(latlnglist)

            // Colours added from the saved map are already ARGB values. Otherwise the colour is a
            // resource id that must be resolved before the area's alpha is applied.
            val opacityWithColor: Int = if (areaModel.isAddMyMAp) {
                areaModel.color
            } else {
                Utility.getColorWithFloatAlpha(ContextCompat.getColor(mContext!!, areaModel.color), areaModel.alpha)
            }
            polygonOptions.fillColor(opacityWithColor)
                .strokeColor(resources.getColor(R.color.black))
                .strokeWidth(5.0f)
                .zIndex(myZindex)
            areaModel.polygon = mMap!!.addPolygon(polygonOptions)
            // The stored z-index is the whole-number part of myZindex, here always 0.
            areaModel.zindex = myZindex.toInt()
        }
    }

    fun drawOuterPolygon(
        i: Int,
        locFirst: Location,
        locSecond: Location,
        locthird: Location,
        locFour: Location,
        locCenter: Location,
        color: Int,
        fieldModel: FieldModel
    ) {

        val outerLatLng = ArrayList<LatLng>()
        val centerLatLngField = LatLng(locCenter.latitude, locCenter.longitude)
        val firstLatLngField = LatLng(locFirst.latitude, locFirst.longitude)
        val twoLatLngField = LatLng(locSecond.latitude, locSecond.longitude)
        val threeLatLngField = LatLng(locthird.latitude, locthird.longitude)
        val fourLatLngField = LatLng(locFour.latitude, locFour.longitude)

        // Each corner is pushed outwards, slightly rotated away from the centre
        val firstAngle = Utils.angleFromLocation(centerLatLngField, firstLatLngField).toInt()
        // The first and third corners turn by -4 and the second and fourth by +4, so the four
        // corners must be passed in order around the field.
        val closeFirstLatlong = Utils.locationForAngle(firstAngle - 4.0, locFirst, 4.2426)
        outerLatLng.add(LatLng(closeFirstLatlong.latitude, closeFirstLatlong.longitude))

        val secondAngle = Utils.angleFromLocation(centerLatLngField, twoLatLngField).toInt()
        val closeSecondLatlong = Utils.locationForAngle(secondAngle + 4.0, locSecond, 4.2426)
        outerLatLng.add(LatLng(closeSecondLatlong.latitude, closeSecondLatlong.longitude))

        val thirdAngle = Utils.angleFromLocation(centerLatLngField, threeLatLngField).toInt()
        val closeThirdLatlong = Utils.locationForAngle(thirdAngle - 4.0, locthird, 4.2426)
        outerLatLng.add(LatLng(closeThirdLatlong.latitude, closeThirdLatlong.longitude))

        val fourthAngle = Utils.angleFromLocation(centerLatLngField, fourLatLngField).toInt()
        val closeFourLatlong = Utils.locationForAngle(fourthAngle + 4.0, locFour, 4.2426)
        outerLatLng.add(LatLng(closeFourLatlong.latitude, closeFourLatlong.longitude))

        val polygonOptionsOuterPoligon = PolygonOptions().addAll(outerLatLng)
            .fillColor(Utils.adjustAlpha(color, 20))
            .strokeColor(resources.getColor(R.color.black))
            .strokeWidth(5.0f)
        val outerpolygon = mMap!!.addPolygon(polygonOptionsOuterPoligon)
        fieldModel.outerPolyGon = outerpolygon
        fieldModel.outerPolygonList = outerLatLng

        // Each call appends, so drawing the same field twice leaves it in the list twice.
        fieldPolygonMarkerList.add(fieldModel)
    }

    fun initializeMap() {
        // The cast throws if R.id.map is not a SupportMapFragment in this fragment's child
        // manager. onMapReady on this class gets the map.
        val map = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        map.getMapAsync(this)
    }

    fun getDrawableImageName(drawable: Int): String {
        // Throws Resources.NotFoundException for an id that is not a valid resource.
        return resources.getResourceEntryName(drawable)
    }

    fun getFieldNumberImage(name: String?): Int {
        // Returns 0 when no drawable has that name.
        return requireContext().resources.getIdentifier(name, "drawable", requireContext().packageName)
    }

    fun getMarkerBitmapFromView(imageBitmap: Bitmap?): Bitmap {
        var bitmap: Bitmap? = imageBitmap

        val mMarkerLayoutInflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflated with no parent, so the view has no size until it is measured and laid out
        // below.
        val customMarkerView = mMarkerLayoutInflater.inflate(R.layout.custom_destination_marker, null)

        val ivImage: ImageView = customMarkerView.findViewById(R.id.ivImage)
        val heightImage: Float

        // A picked image replaces the given bitmap
        if (path != null && path!!.isNotEmpty()) {
            ivImage.setImageURI(Uri.parse(path))
            bitmap = MediaStore.Images.Media.getBitmap(mContext!!.contentResolver, Uri.parse(path))
            // A picked image is drawn at half height and a given bitmap at full height.
            heightImage = 0.5f
        } else {
            heightImage = 1f
        }
        val newImageBimap =
            com.lanlenor.eventmapwizard.utilities.Utils.setRoundedCornerBitmap(bitmap, 0, 20, 0, mContext, heightImage)
        ivImage.setImageBitmap(newImageBimap)

        // UNSPECIFIED lets the view take its natural size, since there is no parent to limit it.
        customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        customMarkerView.layout(
            0, 0, customMarkerView.measuredWidth,
            customMarkerView.measuredHeight
        )
        customMarkerView.buildDrawingCache()
        // The bitmap takes the measured size, so the marker matches the laid-out view.
        val returnedBitmap = Bitmap.createBitmap(
            customMarkerView.measuredWidth, customMarkerView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(returnedBitmap)
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)
        val drawable = customMarkerView.background
        drawable?.draw(canvas)
        customMarkerView.draw(canvas)

        return returnedBitmap
    }

    fun getPath(uri: Uri): String {
        // A Uri with no path makes File throw a NullPointerException.
        val file = File(uri.path)

        file.absolutePath
        val path = file.absolutePath
        return path

    }

    // Shows or hides the map pins, overlays, labels and markers for the given
    // zoom level, depending on the state of the pin switch.
    fun mapDataPins(zoomLevel: Int) {
        // switchPin must be assigned before this runs, or the force-unwrap throws. Checked selects
        // a zoom-banded layout for every layer; unchecked keeps field, area, line and box markers
        // hidden at any zoom.
        if (switchPin!!.isChecked) {
            // The bands are split as >= 16 and <= 15, so every integer zoom falls in exactly one
            // of them. At zoom 16 this block runs, and the event point also takes the 10..16
            // branch below, so it gets the smaller eventPointBitmap icon, not the image.
            if (zoomLevel >= 16) {
                if (lineMarkerList != null && !lineMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < lineMarkerList!!.size) {
                        // Every LineModel must carry a non-null markerList, even an empty one,
                        // because it is force-unwrapped here.
                        if (!lineMarkerList!![i].markerList!!.isEmpty()) {
                            var j = 0
                            while (j < lineMarkerList!![i].markerList!!.size) {
                                lineMarkerList!![i].markerList!![j].isVisible = true
                                j++
                            }
                        }
                        i++
                    }
                }
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        e("mapDataPins", "index:" + i)
                        overlayMarkerList!![i].overlayMarker!!.isVisible = true
                        // A safe call here, so an overlay entry without a ground overlay still
                        // gets its marker shown. The hide branches below force-unwrap
                        // groundOverlay instead.
                        overlayMarkerList!![i].groundOverlay?.isVisible = true
                        i++
                    }
                }
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].overlayMarker!!.isVisible = true
                        overlayMarkerList!![i].groundOverlay?.isVisible = true
                        i++
                    }
                }

                // Labels are only toggled while the switch is checked. The unchecked branch never
                // touches them, so they keep whatever visibility they had last.
                if (labelMarkerList != null && !labelMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < labelMarkerList!!.size) {
                        labelMarkerList!![i].labelMarker!!.isVisible = true
                        i++
                    }
                }
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].overlayMarker!!.isVisible = true
                        i++
                    }
                }
                if (areaMarkerList != null && !areaMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < areaMarkerList!!.size) {
                        if (!areaMarkerList!![i].markerList!!.isEmpty()) {
                            var j = 0
                            while (j < areaMarkerList!![i].markerList!!.size) {
                                areaMarkerList!![i].markerList!![j].isVisible = true
                                j++
                            }
                        }
                        i++
                    }
                }
                if (boxMarkerList != null && !boxMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < boxMarkerList!!.size) {
                        // bottomRightMarker may be null and is then skipped. centerMarker is
                        // required on every box.
                        boxMarkerList!![i].bottomRightMarker?.isVisible = true
                        boxMarkerList!![i].centerMarker!!.isVisible = true
                        i++
                    }
                }
                // The main parking marker follows the same >= 16 threshold as the other detail
                // layers, in both switch states.
                if (mainParkingPointMarker != null) {
                    mainParkingPointMarker!!.isVisible = true
                }
            }

            if (zoomLevel <= 15) {
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].groundOverlay!!.isVisible = false
                        overlayMarkerList!![i].overlayMarker!!.isVisible = false
                        i++
                    }
                }
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].overlayMarker!!.isVisible = false
                        overlayMarkerList!![i].groundOverlay!!.isVisible = false
                        i++
                    }
                }
                if (labelMarkerList != null && !labelMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < labelMarkerList!!.size) {
                        labelMarkerList!![i].labelMarker!!.isVisible = false
                        i++
                    }
                }
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].overlayMarker!!.isVisible = false
                        i++
                    }
                }
                if (areaMarkerList != null && !areaMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < areaMarkerList!!.size) {
                        if (!areaMarkerList!![i].markerList!!.isEmpty()) {
                            var j = 0
                            while (j < areaMarkerList!![i].markerList!!.size) {
                                areaMarkerList!![i].markerList!![j].isVisible = false
                                j++
                            }
                        }
                        i++
                    }
                }
                if (lineMarkerList != null && !lineMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < lineMarkerList!!.size) {
                        if (!lineMarkerList!![i].markerList!!.isEmpty()) {
                            var j = 0
                            while (j < lineMarkerList!![i].markerList!!.size) {
                                lineMarkerList!![i].markerList!![j].isVisible = false
                                j++
                            }
                        }
                        i++
                    }
                }
                if (boxMarkerList != null && !boxMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < boxMarkerList!!.size) {
                        boxMarkerList!![i].bottomRightMarker?.isVisible = false
                        boxMarkerList!![i].centerMarker!!.isVisible = false
                        i++
                    }
                }
                if (mainParkingPointMarker != null) {
                    mainParkingPointMarker!!.isVisible = false
                }
            }

            // Field centre markers use a lower threshold than the other layers. For example, at
            // zoom 14 fields are visible while lines, areas, labels and overlays are hidden.
            if (zoomLevel >= 13) {
                if (fieldPolygonMarkerList != null && !fieldPolygonMarkerList.isEmpty()) {
                    var i = 0
                    while (i < fieldPolygonMarkerList.size) {
                        fieldPolygonMarkerList[i].centerMarker!!.isVisible = true
                        i++
                    }

                }
                if (addLocationMarkerList != null && !addLocationMarkerList.isEmpty()) {
                    var i = 0
                    while (i < addLocationMarkerList.size) {
                        // Each call replaces the icon with a new descriptor from the resource,
                        // even when the band has not changed since the last call.
                        addLocationMarkerList[i].locationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                        i++
                    }

                }

                if (destinationMarker != null) {
                    destinationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
                }
            }

            // Below 13 the rally pins collapse to the generic map logo. For example, at zoom 12
            // both destinationMarker and every added location show ic_action_logo_map.
            if (zoomLevel < 13) {
                if (destinationMarker != null) {
                    destinationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))
                }

                if (addLocationMarkerList != null && !addLocationMarkerList.isEmpty()) {
                    var i = 0
                    while (i < addLocationMarkerList.size) {
                        addLocationMarkerList[i].locationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))
                        i++
                    }

                }

                if (fieldPolygonMarkerList != null && !fieldPolygonMarkerList.isEmpty()) {
                    var i = 0
                    while (i < fieldPolygonMarkerList.size) {
                        fieldPolygonMarkerList[i].centerMarker!!.isVisible = false
                        i++
                    }

                }
            }

            // Above 16 the event point shows the event image. If eventImageBitmap is null, the
            // marker keeps its current icon but is still made visible.
            if (zoomLevel > 16) {
                if (eventPointMarker != null) {
                    if (eventImageBitmap != null)
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap!!))
                    eventPointMarker!!.isVisible = true
                }
            }

            // This range is inclusive, so zoom 10 and zoom 16 both use eventPointBitmap. With a
            // null bitmap the previous icon stays.
            if (zoomLevel in 10..16) {

                if (eventPointMarker != null) {
                    if (eventPointBitmap != null)
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))
                    eventPointMarker!!.isVisible = true
                }
            }

            // With the switch checked, the event point is hidden at 9 and below. The unchecked
            // branch instead keeps it visible with the logo icon at those zooms.
            if (zoomLevel <= 9) {
                if (eventPointMarker != null) {
                    eventPointMarker!!.isVisible = false
                }

            }

        } else {
            // These hides run unconditionally before any zoom test. The overlay markers hidden
            // here are shown again by the >= 16 block below, so that block must stay after this
            // one.
            if (fieldPolygonMarkerList != null && !fieldPolygonMarkerList.isEmpty()) {
                var i = 0
                while (i < fieldPolygonMarkerList.size) {
                    fieldPolygonMarkerList[i].centerMarker!!.isVisible = false
                    i++
                }

            }
            if (areaMarkerList != null && !areaMarkerList.isEmpty()) {
                var i = 0
                while (i < areaMarkerList.size) {
                    if (!areaMarkerList[i].markerList!!.isEmpty()) {
                        var j = 0
                        while (j < areaMarkerList[i].markerList!!.size) {
                            areaMarkerList[i].markerList!![j].isVisible = false
                            j++
                        }
                    }
                    i++
                }
            }
            if (lineMarkerList != null && !lineMarkerList.isEmpty()) {
                var i = 0
                while (i < lineMarkerList.size) {
                    if (!lineMarkerList[i].markerList!!.isEmpty()) {
                        var j = 0
                        while (j < lineMarkerList[i].markerList!!.size) {
                            lineMarkerList[i].markerList!![j].isVisible = false
                            j++
                        }
                    }
                    i++
                }
            }
            // Only overlay markers are hidden here. Ground overlays are left as they are until the
            // zoom blocks below set them.
            if (overlayMarkerList != null && !overlayMarkerList.isEmpty()) {
                var i = 0
                while (i < overlayMarkerList.size) {
                    overlayMarkerList[i].overlayMarker!!.isVisible = false
                    i++
                }
            }
            if (boxMarkerList != null && !boxMarkerList.isEmpty()) {
                var i = 0
                while (i < boxMarkerList.size) {
                    boxMarkerList[i].centerMarker!!.isVisible = false
                    boxMarkerList[i].bottomRightMarker?.isVisible = false
                    i++
                }
            }

            // Unlike the checked branch, this block and the <= 15 block force-unwrap
            // groundOverlay. Every overlay entry must have one when the switch is off.
            if (zoomLevel >= 16) {
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].groundOverlay!!.isVisible = true

                        overlayMarkerList!![i].overlayMarker!!.isVisible = true
                        i++
                    }
                }

                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].overlayMarker!!.isVisible = true

                        overlayMarkerList!![i].groundOverlay!!.isVisible = true
                        i++
                    }
                }
                if (mainParkingPointMarker != null) {
                    mainParkingPointMarker!!.isVisible = true
                }
            }

            if (zoomLevel <= 15) {
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].groundOverlay!!.isVisible = false
                        overlayMarkerList!![i].overlayMarker!!.isVisible = false
                        i++
                    }
                }
                if (overlayMarkerList != null && !overlayMarkerList!!.isEmpty()) {
                    var i = 0
                    while (i < overlayMarkerList!!.size) {
                        overlayMarkerList!![i].overlayMarker!!.isVisible = false
                        overlayMarkerList!![i].groundOverlay!!.isVisible = false
                        i++
                    }
                }
                if (mainParkingPointMarker != null) {
                    mainParkingPointMarker!!.isVisible = false
                }
            }

            // Rally icon swapping matches the checked branch, but field centre markers stay hidden
            // here at every zoom.
            if (zoomLevel >= 13) {
                if (addLocationMarkerList != null && !addLocationMarkerList.isEmpty()) {
                    var i = 0
                    while (i < addLocationMarkerList.size) {
                        addLocationMarkerList[i].locationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                        i++
                    }

                }

                if (destinationMarker != null) {
                    destinationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
                }
            }

            if (zoomLevel < 13) {
                if (destinationMarker != null) {
                    destinationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))
                }

                if (addLocationMarkerList != null && !addLocationMarkerList.isEmpty()) {
                    var i = 0
                    while (i < addLocationMarkerList.size) {
                        addLocationMarkerList[i].locationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))
                        i++
                    }

                }


            }

            if (zoomLevel > 16) {
                if (eventPointMarker != null) {
                    if (eventImageBitmap != null)
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap!!))
                    eventPointMarker!!.isVisible = true
                }
            }

            if (zoomLevel in 10..16) {

                if (eventPointMarker != null) {
                    if (eventPointBitmap != null)
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))
                    eventPointMarker!!.isVisible = true
                }
            }

            // With the switch off, the event point stays on screen when zoomed far out, drawn with
            // the logo icon. For example, at zoom 8 it is visible with ic_action_logo_map, while
            // with the switch on it would be hidden.
            if (zoomLevel <= 9) {
                if (eventPointMarker != null) {
                    eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))
                    eventPointMarker!!.isVisible = true
                }

            }
        }
    }

    /**
     * Handles results by request code. Only RESULT_OK is handled; cancelled or failed results
     * leave the state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                // Field-size selection. Missing string extras become null and a missing "isBox"
                // reads as false.
                101 -> {
                    if (data != null) {
                        isBoxReturn = data.getBooleanExtra("isBox", false)
                        fieldSize = data.getStringExtra("field_size")
                        fieldDisplaySize = data.getStringExtra("field_display_size")
                        fieldSizeId = data.getStringExtra("field_size_id")
                        sportColor = data.getStringExtra("sport_color")
                    }
                }

                102 -> {
                    // Expects a saved "lat,lng" pair. For example, "12.5,77.25" gives LatLng(12.5,
                    // 77.25).
                    val markerString: String =
                        MySharedPref.getString(mContext, "destination_lat_long", "")!!
                    val splitMarkerString = markerString.split(",").toTypedArray()
                    val destinationCoordinate =
                        LatLng(splitMarkerString[0].toDouble(), splitMarkerString[1].toDouble())
                    destinationMarker!!.position = destinationCoordinate

                    // assigned event marker and position
                    eventPointMarker?.let {
                        // Updates only markers that exist here and whose shared counterpart in
                        // MyConstants is set.
                        if (MyConstants.eventPointMarker != null) {
                            eventPointMarker!!.position = MyConstants.eventPointMarker!!.position
                        }
                    }
                    // assigned main parking marker and position
                    mainParkingPointMarker?.let {
                        if (MyConstants.mainParkingPointMarker != null) {
                            mainParkingPointMarker!!.position = MyConstants.mainParkingPointMarker!!.position
                        }
                    }

                    // assigned event graphic marker and position
                    eventGraphicMarker?.let {
                        if (MyConstants.eventGraphicMarker != null) {
                            // Kept locally so that a later crop result re-adds the graphic at the
                            // rotated position.
                            eventGraphicModel = MyConstants.eventGraphicData
                            drawEventGraphic(
                                MyConstants.eventGraphicData.overlayLatLng,
                                MyConstants.eventGraphicData.width,
                                MyConstants.eventGraphicData.height
                            )
                        }
                    }

                    // Runs before the loops below, which address each shared list item by its
                    // index.
                    deleteComponentsIfDeletedFromRotate()
                    for (i in MyConstants.fieldList.indices) {
                        rotatePolygon(MyConstants.fieldList[i], i)
                    }

                    for (index in MyConstants.overlayList.indices) {
                        rotateOverlay(MyConstants.overlayList[index], index)
                    }

                    for (i in MyConstants.boxList.indices) {
                        rotateBox(MyConstants.boxList[i], i)
                    }

                    for (i in MyConstants.fieldNumberList.indices) {
                        changeFieldNumberFromRotate(MyConstants.fieldNumberList[i], i)
                    }

                    for (i in MyConstants.symbolList.indices) {
                        changeSymbolFromRotate(MyConstants.symbolList[i], i)
                    }

                    for (i in MyConstants.areaList.indices) {
                        changeAreaFromRotate(MyConstants.areaList[i], i)
                    }

                    for (i in MyConstants.lineList.indices) {
                        changeLineFromRotate(MyConstants.lineList[i], i)
                    }

                    for (i in MyConstants.labelList.indices) {
                        changeLabelFromRotate(MyConstants.labelList[i], i)
                    }
                    for (i in MyConstants.addLocationList.indices) {
                        changeAddLocationFromRotate(MyConstants.addLocationList[i], i)
                    }
                }

                // A sport was picked. The steps shown next depend on whether a destination has
                // already been saved.
                1000 -> {
                    sportModel = data!!.getSerializableExtra("SportModel") as SportModel?
                    isUpdate = data.getBooleanExtra("isUpdate", false)
                    setDisplay(R.string.event_type, false)
                    setDisplay(R.string.fields, true)
                    var markerString = MySharedPref.getString(mContext, "destination_lat_long", "")
                    // TextUtils.isEmpty treats both null and "" as no destination.
                    if (!TextUtils.isEmpty(markerString)) {
                        setDisplay(R.string.map_center, false)
                        setDisplay(R.string.add_loactions, true)
                        // The event point step stays offered only while no event point marker
                        // exists.
                        setDisplay(R.string.event_point, eventPointMarker == null)
                        setDisplay(R.string.event_details, true)
                        setDisplay(R.string.save, true)
                    } else {
                        // Without a saved destination, the map center must be set first. Later
                        // steps stay hidden until then.
                        isDestination = true
                        setDisplay(R.string.map_center, true)
                        setDisplay(R.string.add_loactions, false)
                        setDisplay(R.string.event_details, false)
                        setDisplay(R.string.save, false)
                        initDestination()
                    }
                }

                // Crop result. The image goes either to the event point or to the event graphic,
                // depending on isEventPoint.
                203 -> {
                    val result: CropImageView.CropResult? =
                        CropImage.getActivityResult(data)
                    if (result!!.isSuccessful) {
                        // Get the URI of the cropped image
                        val croppedImageUri: Uri? = result.uriContent
                        result.getUriFilePath(mContext!!.applicationContext)

                        if (isEventPoint) {
                            path = croppedImageUri.toString()
                            eventImageUri = result.uriContent;
                            createEventPointBitmap()
                        } else {
                            eventGraphicImageUri = result.uriContent
                            // The graphic is rebuilt only if one is already on the map. The old
                            // marker is removed first so that two do not stay drawn.
                            eventGraphicMarker?.let {
                                eventGraphicMarker!!.remove()
                                addEventGraphic(eventGraphicModel!!.overlayLatLng)
                            }
                        }

                    } else {
                        result.error
                    }
                }

            }
        }
    }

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
     * The picked colour goes to every non-null model at once, not just the one being drawn; an
     * area being edited takes it instead of the area being drawn. position must be a valid index
     * into colorsList.
     */
    override fun onColorClick(view: View, position: Int) {
        if (isAreaEdit) {
            areaMarkerList[labelEditIndex].color = colorsList[position]
        } else if (areaModel != null) {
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

    override fun onConnectionSuspended(cause: Int) {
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

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding a connection that is not bound throws IllegalArgumentException, hence the
        // bound check.
        if (serviceConnection != null && bound)
            mContext!!.unbindService(serviceConnection)
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient!!.isConnected) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this)
            }
            mGoogleApiClient!!.disconnect()
        }

    }

    override fun onFieldNumberClick(view: View, position: Int) {

        val fieldNo = fieldNumbersRectangle[position]
        // Keeps the text after the last "/", so "dir/12_a.png" becomes "12_a.png" and then field
        // number "12"; a name without "/" is kept whole.
        val fieldName =
            fieldNo.substring(fieldNo.lastIndexOf("/") + 1, fieldNumbersRectangle[position].length)
        // The field number is the file name up to the first "_" or, without one, up to the extension
        val fieldNumber =
            if (fieldName.contains("_"))
                fieldName.substring(0, fieldName.indexOf("_"))
            else
                fieldName.substring(0, fieldName.indexOf("."))

        var isFieldNumberAlreadyAdded = false
        if (overlayMarkerList.isNotEmpty()) {
            for (attachImageModel in overlayMarkerList) {
                // Symbols and text overlays have no field image and are no field number.
                if (attachImageModel!!.fieldImageName.isEmpty()) continue
                // Placed overlays are reduced to a number by the same rule, so "12_b.png" and
                // "12.png" both count as field number 12.
                val fileName = attachImageModel!!.fieldImageName.substring(
                    attachImageModel.fieldImageName.lastIndexOf("/") + 1,
                    attachImageModel.fieldImageName.length
                )
                val resultWithoutExtension =
                    if (fileName.contains("_"))
                        fileName.substring(0, fileName.indexOf("_"))
                    else
                        fileName.substring(0, fileName.indexOf("."))

                // One match is enough to reject the choice, so the scan stops there.
                if (resultWithoutExtension == fieldNumber) {
                    isFieldNumberAlreadyAdded = true
                    break
                }
            }
        }

        if (isFieldNumberAlreadyAdded) {
            Utility.dialogMessage(
                mContext,
                resources.getString(R.string.field_number_already_added)
            )
        } else {
            // The picker closes only for an accepted number; on a duplicate it stays open for
            // another choice.
            dialogFieldNumber!!.dismiss()
            if (addLocationMarkerList.isNotEmpty()) {
                // When locations exist, the field number must first be tied to one of them.
                showSelectLocationForFieldNumberDialog(position)
            } else {
                // With no locations, the overlay carries empty location id and name.
                overlayModel = OverlayModel()
                overlayModel!!.locationId = ""
                overlayModel!!.locationName = ""

                fieldNumberMarker = null

                // Remembers the chosen entry; -1 means nothing is chosen.
                fieldNumberIndex = position
            }
        }
    }

    override fun onGroundOverlayClick(groundOverlay: GroundOverlay) {
        for (i in 0..overlayMarkerList.lastIndex) {
            val overlayModel = overlayMarkerList[i]!!
            // Overlays are matched by their GroundOverlay handle, and the dialog gets the list
            // index.
            if (groundOverlay == overlayModel.groundOverlay) {
                showOverlayClickDialog(i)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // When the fragment is shown again, the system chooses the orientation.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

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
        } else if (name == getString(R.string.add_loactions)) {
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

    /**
     * Closes any open picker dialog before the camera jumps to the chosen place.
     */
    override fun onLocationClick(position: Int, place: Place) {
        if (dialogEventType != null) {
            dialogEventType!!.dismiss()
        }
        if (dialogSportType != null) {
            dialogSportType!!.dismiss()
        }
        if (dialogScoreType != null) {
            dialogScoreType!!.dismiss()
        }
        if (dialogLocation != null) {
            dialogLocation!!.dismiss()
        }
        val target = place.latLng
        // Reuses the saved zoom, bearing and tilt, falling back to 18, 0 and 0, so the view
        // matches onMapReady. mMap must already be ready here.
        val cp = CameraPosition.Builder().target(target)
            .zoom(MySharedPref.getInt(mContext, "map_zoom_level", 18).toFloat())
            .bearing(MySharedPref.getInt(mContext, "map_bearing", 0).toFloat())
            .tilt(MySharedPref.getInt(mContext, "map_tilt", 0).toFloat())
            .build()
        mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cp))
        initDestination()
    }

    @SuppressLint("PotentialBehaviorOverride")
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.setOnCameraMoveListener(this)
        mMap!!.setOnMapClickListener(this)
        mMap!!.setOnMarkerClickListener(this)
        mMap!!.setOnMarkerDragListener(this)
        mMap!!.setOnGroundOverlayClickListener(this)
        mMap!!.setOnPolygonClickListener(this)

        mMap!!.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                mContext!!.applicationContext, R.raw
                    .map_style
            )
        )

        // Values other than 1, 2 or 3, including the default 0, leave the map's current type
        // unchanged.
        when (mapType) {
            1 -> mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            2 -> mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
            3 -> mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
        }
        mMap!!.uiSettings.isMyLocationButtonEnabled = false
        mMap!!.uiSettings.isMapToolbarEnabled = false
        mMap!!.uiSettings.isZoomControlsEnabled = false
        mMap!!.uiSettings.isCompassEnabled = true
        // The fallback coordinates apply only when no target has been saved. A stored value that
        // is not numeric makes parseDouble throw.
        val lat = java.lang.Double.parseDouble(
            MySharedPref.getString(
                mContext, "target_latitude",
                "28.347240"
            )
        )
        val lng = java.lang.Double.parseDouble(
            MySharedPref.getString(
                mContext, "target_longitude",
                "-81.552720"
            )
        )
        val target = LatLng(
            lat, lng
        )
        val cp = CameraPosition.Builder().target(target)
            .zoom(MySharedPref.getInt(mContext, "map_zoom_level", 18).toFloat())
            .bearing(MySharedPref.getInt(mContext, "map_bearing", 0).toFloat())
            .tilt(MySharedPref.getInt(mContext, "map_tilt", 0).toFloat())
            .build()

        mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cp))
        // Before API 23, location permission is granted at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(
                mContext!!, Manifest.permission
                    .ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            buildAndConnectGoogleApiClient()
            // Enabling the location layer without the fine-location permission throws, which is
            // why it sits inside the permission check. The button is turned off again because
            // enabling the layer can show it.
            mMap!!.isMyLocationEnabled = true
            mMap!!.uiSettings.isMyLocationButtonEnabled = false
        }
    }

    /**
     * Only the first raised flag in this chain handles a click, so when several are set, the
     * earlier branch wins. isDestination starts true, so until a tool clears it, every click adds
     * a destination and no later tool is reached.
     */
    override fun onMapClick(latLng: LatLng) {
        if (isDestination)
            addDestination(latLng)
        else if (isField)
            addField(latLng)
        else if (isFieldNumbers)
            addFieldNumbers(latLng)
        else if (isSymbols)
            addSymbols(latLng)
        else if (isArea || isBackgroundArea) addArea(latLng)
        else if (isEventGraphic) {
            // Resets the graphic width to 100 before each placement, so it never keeps an earlier
            // width. eventGraphicModel must be set whenever isEventGraphic is true, or this
            // throws.
            eventGraphicModel!!.width = 100
            addEventGraphic(latLng)
        } else if (isLiveRoadDraw)
            addRoadLine(latLng)
        else if (isLine) {
            // lineModel must be non-null whenever isLine or isDashLine is set. Solid lines get
            // type 0 and dashed lines get type 1.
            addLine(latLng)
            lineModel!!.lineType = 0
        } else if (isDashLine) {
            addLine(latLng)
            lineModel!!.lineType = 1
        } else if (isLabel)
            addLabel(latLng)
        else if (isCircle)
            addCircle(latLng)
        else if (isOverlay)
            addOverlay(latLng)
        else if (isBox) {
            // Within box mode, isBoxReturn decides whether the click adds a box field or a new
            // box.
            if (isBoxReturn)
                addBoxField(latLng)
            else
                addBox(latLng)
        } else if (isAddLocation) {
            // The first click without a model asks for a location name. Clicks after that place
            // the location directly.
            if (addLocationModel == null)
                showAddLocationNameDialog(latLng)
            else
                addLocation(latLng)
        } else if (isFreehandDraw)
            // In freehand mode a click places nothing. It only turns off scroll gestures so later
            // touches do not pan the map.
            mMap!!.uiSettings.isScrollGesturesEnabled = false
        else if (isEventPoint)
            addEventPoint(latLng)
        else if (isMainParking)
            addMainParkingPoint(latLng)
        else {
            Utils.dialogMessage(mContext, resources.getString(R.string.please_select_field))
        }
    }

    // Always consumes the click, so the map's default marker behaviour never runs.
    override fun onMarkerClick(marker: Marker): Boolean {
        // The lists are searched in a fixed order. The first match sets this flag, which skips
        // every later search, so one click opens at most one list dialog.
        var markerClicked = false
        for (i in fieldPolygonMarkerList.indices) {
            if (marker == fieldPolygonMarkerList[i].centerMarker) {
                showFieldMarkerClickDialog(marker, i)
                markerClicked = true
                break
            }
        }

        if (!markerClicked) {
            for (i in overlayMarkerList.indices) {
                if (marker == overlayMarkerList[i].overlayMarker) {
                    if (overlayMarkerList[i].getisPoint() === "1") {
                        val marker = overlayMarkerList[i].overlayMarker
                        val lajk = overlayMarkerList[i].groundOverlay
                        showFieldNumberMarkerOverlayClickDialog(marker, lajk, i)
                    } else {
                        showOverlayClickDialog(i)
                    }
                    markerClicked = true
                    break
                }
            }
        }

        if (!markerClicked) {
            for (i in areaMarkerList.indices) {
                // Break only leaves the inner loop. The outer loop still scans the remaining
                // areas, but the set flag keeps later lists from being checked.
                for (j in areaMarkerList[i].markerList.indices) {
                    // An area marker counts only once its area has a polygon. Until then the click
                    // falls through to the later lists.
                    if (marker == areaMarkerList[i].markerList.get(j) && areaMarkerList[i].polygon != null) {
                        showAreaMarkerClickDialog(areaMarkerList[i].markerList.get(j), i, j)
                        markerClicked = true
                        break
                    }
                }
            }
        }

        if (!markerClicked) {
            for (i in lineMarkerList.indices) {
                for (j in lineMarkerList[i].markerList.indices) {
                    if (marker == lineMarkerList[i].markerList.get(j)) {
                        showLineMarkerClickDialog(lineMarkerList[i].markerList.get(j), i, j)
                        markerClicked = true
                        break
                    }
                }
            }
        }

        if (!markerClicked) {
            for (i in labelMarkerList.indices) {
                if (marker == labelMarkerList[i].labelMarker) {
                    showLabelMarkerClickDialog(labelMarkerList[i].labelMarker, i)
                    markerClicked = true
                    break
                }
            }
        }

        if (!markerClicked) {
            for (i in boxMarkerList.indices) {
                if (marker == boxMarkerList[i].centerMarker) {
                    showBoxMarkerClickDialog(boxMarkerList[i].centerMarker, i)
                    markerClicked = true
                    break
                }
            }
        }

        if (!markerClicked) {
            for (i in addLocationMarkerList.indices) {
                if (marker == addLocationMarkerList[i].locationMarker) {
                    showAddLocationMarkerClickDialog(addLocationMarkerList[i].locationMarker, i)
                    markerClicked = true
                    break
                }
            }
        }

        // These last three checks do not set the flag. They compare against single markers, so at
        // most one can match.
        if (!markerClicked && mainParkingPointMarker != null && marker == mainParkingPointMarker) {
            showMainParkingClickDialog(mainParkingPointMarker!!)
        }

        if (!markerClicked && eventPointMarker != null && marker == eventPointMarker) {
            // This needs all camera permissions. Without them the click is still consumed, but
            // nothing happens.
            if (MyPermissions.checkCameraAllPermissions(mContext)) {
                // The flag is set before the picker opens, so it is already true when the image
                // selection is handled.
                isEventPoint = true
                onSelectImageClick()
            }
        }

        if (!markerClicked && eventGraphicMarker != null && marker == eventGraphicMarker) {
            if (MyPermissions.checkCameraAllPermissions(mContext)) {
                isEventGraphic = true
                showEventGraphicClickDialog()
            }
        }
        return true
    }

    //    ----------------------------OnMarkerDragListener Method----------------------------------------------------------------
    override fun onMarkerDrag(marker: Marker) {
        // This runs on every drag update, so a long drag queues many toasts.
        Toast.makeText(mContext, "DRAG_ ", Toast.LENGTH_SHORT).show()

        // Polygon dragging is keyed on polygonFieldDrag being non-null rather than on a boolean
        // flag.
        if (polygonFieldDrag != null) {
            dragPolygon(marker, dragPolygonIndex)
        }

        // The drag modes are checked independently, not as an else-chain. If several are active,
        // one update moves all of them.
        if (isAreaMarkerDrag) {
            dragArea(marker)
        }
        if (isLineMarkerDrag) {
            dragLine(marker)
        }

        if (isOverlayMarkerDrag) {
            dragOverlay(marker, dragOverlayIndex)
        }

        if (isEventGraphicMarkerDrag) {
            dragEventGraphic(marker)
        }

        if (isCircleMarkerDrag) {
            // The center and bottom handles are checked separately. If both indexes are valid, the
            // circle is both moved and resized in the same update.
            if (dragCircleCenterIndex != -1) {
                println("drag :::")
                dragCircle(marker, dragCircleCenterIndex)
            }
            if (dragCircleBottomIndex != -1) {
                println("draw :::")
                drawCircle(marker, dragCircleBottomIndex)
            }
        }

        if (isBoxMarkerDrag) {
            // This follows the same pattern as circles: the center moves the box and the
            // bottom-right corner resizes it.
            if (dragBoxCenterIndex != -1) {
                dragBox(marker, dragBoxCenterIndex)
            }
            if (dragBoxBottomRightIndex != -1) {
                drawBox(marker, dragBoxBottomRightIndex)
            }
        }
    }

    /**
     * Writes the dropped marker's position back to whichever tracked item owns it, then clears the
     * drag state recorded in onMarkerDragStart.
     */
    override fun onMarkerDragEnd(marker: Marker) {
        if (marker == destinationMarker) { var latlong = marker.position
            // The stored value keeps 6 decimals, for example "12.345678,-98.765432". The on-screen
            // label below shows only 4.
            var lat = String.format(Locale.US, "%.06f", latlong.latitude)
            var lng = String.format(Locale.US, "%.06f", latlong.longitude)
            var strLatLng = "$lat,$lng"
            MySharedPref.setString(mContext, "destination_lat_long", strLatLng)
            // In update mode the coordinate label is left unchanged.
            if (!isUpdate) {
                tvLatLong!!.text = "lat: " + String.format("%.04f",latlong.latitude) + " long: " + String.format("%.04f",latlong.longitude)
            }
        }
        if (marker == mainParkingPointMarker) { var  latlong = marker.position
            var lat = String.format("%.06f", latlong.latitude)
            var lng = String.format("%.06f", latlong.longitude)
            var strLatLng = "$lat,$lng"
            if (!isUpdate) {
                tvLatLong!!.text = "lat: " + String.format("%.04f",latlong.latitude) + " long: " + String.format("%.04f",latlong.longitude)
            }
        }

        // i is the last index. The i >= 0 guard skips an empty list, because the do-while would
        // otherwise read index 0. The loop stops at the first matching item.
        val i = overlayMarkerList.size - 1
        if (i >= 0) {
            var  j = 0
            do {
                var  item = overlayMarkerList[j]
                if (marker == item.overlayMarker) {
                    val latlong = marker.position
                    val position = marker.position
                    val ground = item.groundOverlay
                    // LatLng equality compares both coordinates exactly, so the entry is only
                    // relinked to its marker when the marker sits exactly on the overlay's
                    // position. It keeps its own ground overlay, which the drag moved.
                    if (position == ground.position) {
                        item.overlayMarker = marker
                        if (!isUpdate) {
                            tvLatLong!!.text = "lat: " + String.format("%.04f",latlong.latitude) + " long: " + String.format("%.04f",latlong.longitude)
                        }
                        break
                    }
                }
                if (j == i) break
                j++
            } while (true)
        }
        val po1 = labelMarkerList.size - 1
        if (po1 >= 0) {
            var  j = 0
            do {
                var  item = labelMarkerList[j]
                if (marker == item.labelMarker) {
                    marker.position
                    item.labelMarker = marker
                    // Copies the dropped position into the model so the stored label location
                    // follows the drag.
                    item.labelLatLng = marker.position
                    break
                }
                if (j == po1) break
                j++
            } while (true)
        }
        val po = addLocationMarkerList.size - 1
        if (po >= 0) {
            var  j = 0
            do {
                var  item = addLocationMarkerList[j]
                if (marker == item.locationMarker) {
                    var  latlong = marker.position
                    item.locationMarker = marker
                    if (!isUpdate) {
                        tvLatLong!!.text = "lat: " + String.format("%.04f",latlong.latitude) + " long: " + String.format("%.04f",latlong.longitude)
                    }
                    break
                }
                if (j == po) break
                j++
            } while (true)
        }
       // The flags are cleared so the next drag starts from a clean state.
       if (isCircleMarkerDrag) {
            isCircleMarkerDrag = false
        }

        if (isEventGraphicMarkerDrag) {
            isEventGraphicMarkerDrag = false
        }

        if (polygonFieldDrag != null) {
            polygonFieldDrag = null
            dragPolygonIndex = -1
        }
        if (isAreaMarkerDrag) {
            isAreaMarkerDrag = false
            areaListIndex = -1
            areaMarkerIndex = -1
        }
        if (isLineMarkerDrag) {
            isLineMarkerDrag = false
            lineListIndex = -1
            lineMarkerIndex = -1
        }
        if (isOverlayMarkerDrag) {
            isOverlayMarkerDrag = false
            dragOverlayIndex = -1
        }
        if (isBoxMarkerDrag) {
            dragBoxCenterIndex = -1
            dragBoxBottomRightIndex = -1
        }
    }

    /**
     * Scans every list for the marker being dragged and records the owning item, and for areas and
     * lines the marker's index within it. A marker that appears in several lists sets several
     * flags.
     */
    override fun onMarkerDragStart(marker: Marker) {
        if (fieldPolygonMarkerList.size > 0) {
            val i = fieldPolygonMarkerList.size - 1
            if (i >= 0) {
                var j = 0
                do {
                    if (marker == fieldPolygonMarkerList[j].centerMarker) {
                        polygonFieldDrag = fieldPolygonMarkerList[j].innerPolygon
                        dragPolygonIndex = j
                        break
                    }
                    if (j == i) break
                    j++
                } while (true)
            }
        }
        if (circleMarkerList.size > 0) {
            val i = circleMarkerList.size - 1
            if (i >= 0) {
                var j = 0
                do {
                    val item = circleMarkerList[j]
                    if (marker == item.centerMarker) {
                        isCircleMarkerDrag = true
                        dragCircleCenterIndex = j
                        // Only one of the pair holds an index. The other is -1, so the role of the
                        // dragged marker (center or bottom-right) can be told apart.
                        dragCircleBottomIndex = -1
                        break
                    }
                    if (marker == item.bottomRightMarker) {
                        isCircleMarkerDrag = true
                        dragCircleBottomIndex = j
                        dragCircleCenterIndex = -1
                        break
                    }

                    if (j == i) break
                    j++
                } while (true)
            }
        }
        if (areaMarkerList.size > 0) {
            val i = areaMarkerList.size - 1
            if (i >= 0) {
                var j = 0
                do {
                    val lineModel = areaMarkerList[j].markerList
                    val po = lineModel.size - 1
                    if (po >= 0) {
                        var k = 0
                        do {
                            if (marker == areaMarkerList[j].markerList[k]) {
                                isAreaMarkerDrag = true
                                areaListIndex = j
                                areaMarkerIndex = k
                                // This break leaves only the inner loop. Later areas are still
                                // scanned, and a later match would overwrite both indices.
                                break
                            }
                            if (k == po) break
                            k++
                        } while (true)
                    }
                    if (j == i) break
                    j++
                } while (true)
            }
        }
        if (lineMarkerList.size > 0) {
            val i = lineMarkerList.size - 1
            if (i >= 0) {
                var j = 0
                do {
                    val lineModel = lineMarkerList[j].markerList
                    val po = lineModel.size - 1
                    if (po >= 0) {
                        var k = 0
                        do {
                            if (marker == lineMarkerList[j].markerList[k]) {
                                isLineMarkerDrag = true
                                lineListIndex = j
                                lineMarkerIndex = k
                                // As with areas, only the inner loop ends here. A later line
                                // containing the same marker would overwrite the indices.
                                break
                            }
                            if (k == po) break
                            k++
                        } while (true)
                    }
                    if (j == i) break
                    j++
                } while (true)
            }
        }
        if (overlayMarkerList.size > 0) {
            val i = overlayMarkerList.size - 1
            if (i >= 0) {

                var j = 0
                do {
                    val item = overlayMarkerList[j]
                    if (marker == item.overlayMarker) {
                        isOverlayMarkerDrag = true
                        dragOverlayIndex = j
                        break
                    }
                    if (j == i) break
                    j++
                } while (true)
            }
        }
        if (boxMarkerList.size > 0) {
            val i = boxMarkerList.size - 1
            if (i >= 0) {
                var j = 0
                do {
                    val item = boxMarkerList[j]
                    if (marker == item.centerMarker) {
                        isBoxMarkerDrag = true
                        dragBoxCenterIndex = j
                        // Same center/bottom-right rule as for circles. The index that does not
                        // apply is set to -1.
                        dragBoxBottomRightIndex = -1
                        break
                    }
                    if (marker == item.bottomRightMarker) {
                        isBoxMarkerDrag = true
                        dragBoxBottomRightIndex = j
                        dragBoxCenterIndex = -1
                        break
                    }

                    if (j == i) break
                    j++
                } while (true)
            }
        }

        if (marker == eventGraphicMarker) {
            isEventGraphicMarkerDrag = true
        }
    }

    /**
     * Only box polygons react to clicks. There is no break, so every box whose polygon matches
     * opens its own dialog.
     */
    override fun onPolygonClick(polygon: Polygon) {
        if (boxMarkerList.size > 0 ) {
            val i = boxMarkerList.size - 1
            if (i >= 0) {
                var j = 0
                do {
                    val model = boxMarkerList[j]
                    if (polygon == model.polygon) {
                        showBoxClickDialog(j)
                    }
                    if (j == i) break
                    j++
                } while (true)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 99 is the location request and 100 is the camera request. The codes must match the ones
        // used when the permissions are requested.
        when (requestCode) {
            // location permission
            99 ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Checked again through ContextCompat so the fine-location grant is confirmed
                // before the location layer is enabled.
                if (ContextCompat.checkSelfPermission(mContext!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The client is built only once, even if the permission result arrives more
                    // than once.
                    if (mGoogleApiClient == null) buildAndConnectGoogleApiClient()
                    // If the map is not ready yet, mMap is null and this step is skipped.
                    mMap?.isMyLocationEnabled = true
                }
            } else {
                Utils.showPermissionDeniedDialog(resources.getString(R.string.location_permission_is_necessary_to_display_map), mContext)
            }

            // camera permission
            100 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The grant for the first permission is not enough. If any of the
                    // camera-related permissions is still missing, the host activity is closed.
                    if (MyPermissions.checkCameraAllPermissions(mContext)) {
                        onSelectImageClick()
                    } else {
                        requireActivity().finish()
                    }
                } else {
                    // After a denial, the app's system settings page is opened so the user can
                    // grant the permission by hand. The current activity is then finished.
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", requireActivity().packageName, null)
                    intent.data = uri
                    startActivity(intent)
                    requireActivity().finish()
                    Toast.makeText(mContext, getString(R.string.permission_denied), Toast.LENGTH_LONG).show()
                }
        }
    }

    override fun onResume() {
        super.onResume()
        MyApplication.getInstance().trackScreenView("Fragment Main")
        MyApplication.setScreenTracking(activity, resources.getString(R.string.main_map_screen), "MainFragment")
    }

    /**
     * Opens the image cropper, which returns its result to this fragment. Event-point images are
     * locked to a 1:1 square, while other images keep a free aspect ratio. Both ask for 512 x 512
     * output.
     */
    fun onSelectImageClick() {
        if (isEventPoint) {
            CropImage.activity()
                .setAspectRatio(1, 1)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle(resources.getString(R.string.crop))
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle(resources.getString(R.string.done))
                .setRequestedSize(512, 512)
                .setCropMenuCropButtonIcon(R.drawable.ic_right)
                .start(mContext!!, this@MainFragment)
        } else {
            CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle(resources.getString(R.string.crop))
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle(resources.getString(R.string.done))
                .setRequestedSize(512, 512)
                .setCropMenuCropButtonIcon(R.drawable.ic_right)
                .start(mContext!!, this@MainFragment)
        }
    }

    /**
     * Runs when a sport is picked. The sport id is stored under "sport_id_creation", and which
     * steps are shown depends on whether "destination_lat_long" has been saved yet.
     */
    override fun onSportItemClick(position: Int, sportModel: SportModel) {
        MySharedPref.setString(mContext, "sport_id_creation", sportModel.sportid)
        this.sportModel = sportModel
        isUpdate = false
        setDisplay(R.string.event_type, false)
        setDisplay(R.string.fields, true)
        // When a destination is already saved, the map-center step is hidden and the later steps
        // are shown. Otherwise only map-center is offered, and isDestination is set so the next
        // placement is treated as the destination.
        if (!TextUtils.isEmpty(MySharedPref.getString(mContext, "destination_lat_long", ""))) {
            setDisplay(R.string.map_center, false)
            setDisplay(R.string.add_loactions, true)
            // The event-point step stays available only until eventPointMarker exists.
            setDisplay(R.string.event_point, eventPointMarker == null)
            setDisplay(R.string.event_details, true)
            setDisplay(R.string.save, true)
        } else {
            isDestination = true
            setDisplay(R.string.map_center, true)
            setDisplay(R.string.add_loactions, false)
            setDisplay(R.string.event_point, false)
            setDisplay(R.string.event_details, false)
            setDisplay(R.string.save, false)
        }

        // These sports go through the score-type picker first. Any other sport goes straight to
        // the location picker.
        if (sportModel.sportid == Utils.event_basketball
            || sportModel.sportid == Utils.event_ultimate
            || sportModel.sportid == Utils.event_beach_ultimate
            || sportModel.sportid == Utils.event_football
            || sportModel.sportid == Utils.event_flagFootball
            || sportModel.sportid == Utils.event_volleyball
            || sportModel.sportid == Utils.event_other
        ) {
            selectScoreTypeDialog()
        } else {
            selectEventLocationDialog()
        }
    }

    /**
     * The "LATLONG" receiver is registered only while attached to an activity. BIND_AUTO_CREATE
     * starts MyService if it is not already running. mContext must already be set, or the !!
     * throws.
     */
    override fun onStart() {
        super.onStart()
        val activity: FragmentActivity? = this.getActivity()
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(
                mMessageReceiver,
                IntentFilter("LATLONG")
            )
        }

        mContext!!.bindService(
            Intent(this.getActivity(), MyService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * dialogSymbols must have been created before a symbol can be clicked. Clearing symbolMarker
     * leaves only the new symbolIndex as the current choice.
     */
    override fun onSymbolClick(view: View, position: Int) {
        dialogSymbols!!.dismiss()
        symbolMarker = null
        symbolIndex = position
    }

    /**
     * path is null when the bundle has no "path" entry.
     */
    fun putBundle(bundle: Bundle) {
        path = bundle.getString("path")
    }

    fun selectImage() {
        try{
            // The chosen item is matched by comparing its text with these strings, so the three
            // labels must stay distinct.
            val options = arrayOf<CharSequence>(getString(R.string.take_photo), getString(R.string.choose_from_gallery), getString(R.string.cancel))
            val builder = AlertDialog.Builder(mContext!!)

            builder.setTitle(getString(R.string.select_option)).setCancelable(false)
            builder.setItems(options) { dialog, item ->
                when {
                    options[item] == getString(R.string.take_photo) -> {
                        try{
                            Toast.makeText(mContext, getString(R.string.under_construction), Toast.LENGTH_SHORT).show()
                        } catch (e: Exception){
                            Toast.makeText(mContext, getString(R.string.camera_permission_error), Toast.LENGTH_LONG).show()
                            e.printStackTrace()
                        }
                    }

                    options[item] == getString(R.string.choose_from_gallery) -> {
                        // The launcher is registered on first use and reused after that, so
                        // repeated picks do not register it again.
                        if (activityResult == null)
                            activityResult = BetterActivityResult.registerActivityForResult(this)
                        activityResult!!.launch("galleryExplicit")
                    }

                    options[item] == getString(R.string.cancel) -> dialog.dismiss()
                }
            }

            builder.show()
        }
        catch (e: Exception){
            Toast.makeText(mContext, getString(R.string.camera_permission_error), Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    fun showUnitConversionDialog() {
        // Falls back to the meters string when no unit has been stored yet.
        val unitConversion = MySharedPref.getString(
            mContext, "unit_of_conversion",
            resources.getString(R.string.meters)
        )
        val dialog = Dialog(mContext!!)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This replaces the transparent ColorDrawable set just above, so the rounded drawable is
        // the background that shows.
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // Same rule as in the sport dialog: the title feature is removed before the layout is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_unit_conversion)
        val imgFeet: ImageView = dialog.findViewById(R.id.imgFeet)
        val imgYards: ImageView = dialog.findViewById(R.id.imgYards)
        val imgMeters: ImageView = dialog.findViewById(R.id.imgMeters)
        val imgKiloMeters: ImageView = dialog.findViewById(R.id.imgKiloMeters)
        // Exactly one icon shows ic_action_radio after a recognised stored unit or any tap. A
        // stored value matching none of the cases leaves the icons as the layout defines them.
        val imgMiles: ImageView = dialog.findViewById(R.id.imgMiles)
        // Mark the stored unit as the selected radio option
        when (unitConversion) {
            "Meters" -> {
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_radio)
                imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            }

            "Feet" -> {
                imgFeet.setImageResource(R.drawable.ic_action_radio)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            }

            "Yards" -> {
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(R.drawable.ic_action_radio)
                imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            }

            "Kilometers" -> {
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(R.drawable.ic_action_radio)
                imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            }

            "Miles" -> {
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(R.drawable.ic_action_radio)
            }

            else -> {}
        }
        // The chosen unit is passed to setMarkersMainParking directly because the preference is
        // written only after that call. Every option handler keeps the same order: update icons,
        // redraw main parking markers, empty the location lists, save, dismiss, then rerun line
        // and box recalculation.
        imgFeet.setOnClickListener {
            imgFeet.setImageResource(R.drawable.ic_action_radio)
            imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            val dataUnitConversion = resources.getString(R.string.feet)
            // Markers are redrawn only when at least one main parking point exists and a marker is
            // selected, because the selected marker's position supplies the coordinates.
            if (mPresenter!!.getMainParkingPointModels().size > 0 && selectedMarker != null) {
                setMarkersMainParking(
                    selectedMarker!!.position.latitude,
                    selectedMarker!!.position.longitude,
                    dataUnitConversion, lineDistanceMile
                )
            }
            // Both lists are emptied before notifyDataSetChanged so the adapter drops every row
            // listed under the previous unit.
            eventLocationItemsList.clear()
            locationItemNamesList.clear()
            adapterEventLocationItems.notifyDataSetChanged()
            MySharedPref.setString(mContext, "unit_of_conversion", dataUnitConversion)
            dialog.dismiss()
            setLinesAdjacentYardData(lineDistanceFeet, 0)
            setNewRectangleBoxForRecalculation(lineDistanceFeet)
        }
        imgYards.setOnClickListener {
            imgYards.setImageResource(R.drawable.ic_action_radio)
            imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            val dataUnitConversion = resources.getString(R.string.yards)
            if (mPresenter!!.getMainParkingPointModels().size > 0 && selectedMarker != null) {
                setMarkersMainParking(
                    selectedMarker!!.position.latitude,
                    selectedMarker!!.position.longitude,
                    dataUnitConversion, lineDistanceMile
                )
            }
            eventLocationItemsList.clear()
            locationItemNamesList.clear()
            adapterEventLocationItems.notifyDataSetChanged()
            MySharedPref.setString(mContext, "unit_of_conversion", dataUnitConversion)
            dialog.dismiss()
            setLinesAdjacentYardData(lineDistanceYard, 0)
            setNewRectangleBoxForRecalculation(lineDistanceYard)
        }
        imgMeters.setOnClickListener {
            imgMeters.setImageResource(R.drawable.ic_action_radio)
            imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            val dataUnitConversion = resources.getString(R.string.meters)
            if (mPresenter!!.getMainParkingPointModels().size > 0 && selectedMarker != null) {
                setMarkersMainParking(
                    selectedMarker!!.position.latitude,
                    selectedMarker!!.position.longitude,
                    dataUnitConversion, lineDistanceMile
                )
            }
            eventLocationItemsList.clear()
            locationItemNamesList.clear()
            adapterEventLocationItems.notifyDataSetChanged()
            MySharedPref.setString(mContext, "unit_of_conversion", dataUnitConversion)
            dialog.dismiss()
            setLinesAdjacentYardData(lineDistanceMeter, 0)
            setNewRectangleBoxForRecalculation(lineDistanceMeter)
        }
        imgKiloMeters.setOnClickListener {
            imgKiloMeters.setImageResource(R.drawable.ic_action_radio)
            imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            val dataUnitConversion = resources.getString(R.string.kilometers)
            if (mPresenter!!.getMainParkingPointModels().size > 0 && selectedMarker != null) {
                setMarkersMainParking(
                    selectedMarker!!.position.latitude,
                    selectedMarker!!.position.longitude,
                    dataUnitConversion, lineDistanceKiloMeter
                )
            }
            eventLocationItemsList.clear()
            locationItemNamesList.clear()
            adapterEventLocationItems.notifyDataSetChanged()
            MySharedPref.setString(mContext, "unit_of_conversion", dataUnitConversion)
            dialog.dismiss()
            setLinesAdjacentYardData(lineDistanceKiloMeter, 0)
            setNewRectangleBoxForRecalculation(lineDistanceKiloMeter)
        }
        imgMiles.setOnClickListener {
            imgMiles.setImageResource(R.drawable.ic_action_radio)
            imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
            val dataUnitConversion = resources.getString(R.string.miles)
            if (mPresenter!!.getMainParkingPointModels().size > 0 && selectedMarker != null) {
                setMarkersMainParking(
                    selectedMarker!!.position.latitude,
                    selectedMarker!!.position.longitude,
                    dataUnitConversion, lineDistanceMile
                )
            }
            eventLocationItemsList.clear()
            locationItemNamesList.clear()
            adapterEventLocationItems.notifyDataSetChanged()
            MySharedPref.setString(mContext, "unit_of_conversion", dataUnitConversion)
            dialog.dismiss()
            setLinesAdjacentYardData(lineDistanceMile, 0)
            setNewRectangleBoxForRecalculation(lineDistanceMile)
        }
        dialog.show()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    internal class SimpleDividerItemDecoration(context: Context) :
        RecyclerView.ItemDecoration() {
        private val mDivider: Drawable
        /**
         * Dividers are painted over the children and getItemOffsets is not overridden, so they
         * reserve no space. Each one starts at its child's bottom margin and overlaps whatever
         * follows by the drawable's intrinsic height. In a list 1080 px wide, the divider spans x
         * = 25 to 1065.
         */
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = 25
            val right = parent.width - 15
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                // The cast holds because every child attached to a RecyclerView carries
                // RecyclerView.LayoutParams.
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin
                val bottom = top + mDivider.intrinsicHeight
                mDivider.setBounds(left, top, right, bottom)
                mDivider.draw(c)
            }
        }

        init {
            // Loaded once per decoration and reused for every row on every draw pass.
            mDivider = context.resources.getDrawable(R.drawable.recycler_horizontal_divider)
        }
    }

    // Members that the pieces of this class use and none of them declares.

    /** The place picked in the search box, for an event that has no location yet. */
    private var offlineEventDialog = false
    private var offlineEventName: String? = null
    private var updatedeSelect = false

    /** The id of the sport picked for the event being made (onSportItemClick stores it). */
    private val sportId: String
        get() = MySharedPref.getString(mContext, "sport_id_creation", "") ?: ""

    /** The colour board's title and what it colours: 1 the text, 2 the background. */
    private var selectedColorName: String? = null
    private var colorType = 0

    /** Whether the label and overlay dialogs offer to send the label to the event creator too. */
    private var eventMapOverride = false

    /** The main parking marker picked last. */
    private var selectedMarker: Marker? = null

    /** The locations listed under the unit dialog and their names. */
    private val eventLocationItemsList = ArrayList<Place>()
    private val locationItemNamesList = ArrayList<String>()

    /** The length of the line drawn last ("length", in meters) in each unit. */
    private val lineDistanceMeter: Double
        get() = (MySharedPref.getString(mContext, "length", "0") ?: "0").toDouble()
    private val lineDistanceKiloMeter: Double
        get() = Utils.unitConversionLength(lineDistanceMeter, resources.getString(R.string.kilometers))
    private val lineDistanceFeet: Double
        get() = Utils.unitConversionLength(lineDistanceMeter, resources.getString(R.string.feet))
    private val lineDistanceYard: Double
        get() = Utils.unitConversionLength(lineDistanceMeter, resources.getString(R.string.yards))
    private val lineDistanceMile: Double
        get() = Utils.unitConversionLength(lineDistanceMeter, resources.getString(R.string.miles))

    /** The sport with the given id in sportList; a new, empty one while none is picked. */
    private fun getSportModel(id: String?): SportModel? {
        return sportList.firstOrNull { it.sportid == id } ?: SportModel()
    }

    /** Forgets the overlay being made in the overlay dialog. */
    private fun clearOverlayLayout() {
        overlayModel = null
        tvOverlayTitle?.text = ""
    }

    /** The colour dialog for the colour board's title; with alpha for a background colour. */
    private fun showColorBoard() {
        showColorDialog(selectedColorName ?: "", colorType == 2, false)
    }

    /** Takes the focus off the field being edited and hides the keyboard. */
    private fun clearFocus() {
        activity?.currentFocus?.clearFocus()
        dismissKeyboard()
    }

    /** Colours the text of the footer's position and measure line. */
    private fun setTapText(colorId: Int) {
        tvLatLong?.setTextColor(resources.getColor(colorId))
    }

    /** Places a label with the given text at latLng (where the event creator stands). */
    private fun eventCreatorLabelServer(latLng: LatLng, label: String, type: Int) {
        if (labelModel == null) labelModel = LabelModel()
        labelModel!!.labelText = label
        addLabel(latLng)
    }

    /** Moves the main parking marker to lat/lng, titled with the distance in the given unit. */
    private fun setMarkersMainParking(lat: Double, lng: Double, unit: String, distance: Double) {
        mainParkingPointMarker?.position = LatLng(lat, lng)
        mainParkingPointMarker?.title = DecimalFormat("##.##").format(distance) + " " + unit.lowercase(Locale.getDefault())
    }

    /** Shows the length of the line being drawn, given in the stored unit, in the footer. */
    private fun setLinesAdjacentYardData(distance: Double, index: Int) {
        if (!isLine || isUpdate) return
        val unit = MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters))!!
        tvLatLong!!.text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(distance) + " " +
                if (unit == resources.getString(R.string.kilometers)) "km" else unit.lowercase(Locale.getDefault())
    }

    /** Shows the area being drawn ("area", in square meters) in the stored unit in the footer. */
    private fun setNewRectangleBoxForRecalculation(distance: Double) {
        if (!isArea || isUpdate) return
        val unit = MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters))!!
        val area = Utils.unitConversionArea((MySharedPref.getString(mContext, "area", "0") ?: "0").toDouble(), unit)
        tvLatLong!!.text = resources.getString(R.string.area) + DecimalFormat("##.##").format(area) + " sq." +
                if (unit == resources.getString(R.string.kilometers)) "km" else unit.lowercase(Locale.getDefault())
    }

    companion object {
        /**
         * Request codes must stay distinct from each other and from PICK_IMAGE_CAMERA (1) and
         * PICK_IMAGE_GALLERY (2), or one result would be handled as another.
         */
        private const val FIELD_SIZE_ACTIVITY_CODE = 101
        private const val GOOGLE_API_CLIENT_ID = 0
        const val MY_PERMISSIONS_REQUEST_LOCATION = 99
        private const val RESULT_CROP_DP = 3
        private const val ROTATE_ACTIVITY_CODE = 102
        /**
         * Lives in the companion object, so the value is shared by every MainFragment instance and
         * survives the fragment being recreated for as long as the process lives.
         */
        internal var mapType = 0
        /**
         * LatLngBounds takes the southwest corner first and then the northeast one, and the
         * southwest latitude must not exceed the northeast latitude, or the constructor throws.
         */
        private val BOUNDS_MOUNTAIN_VIEW = LatLngBounds(
            LatLng(23.63936, 68.14712),
            LatLng(28.20453, 97.34466)
        )

        /**
         * Blocks while it downloads, so it must not run on the main thread, where Android throws
         * NetworkOnMainThreadException. It returns null for a null or malformed src or any other
         * IOException, and BitmapFactory.decodeStream also returns null when the bytes are not a
         * decodable image, so callers must handle null.
         */
        fun getBitmapFromURL(src: String?): Bitmap? {
            return try {
                val url = URL(src)
                val connection = url.openConnection() as HttpURLConnection
                connection.doInput = true
                connection.requestMethod
                connection.connect()
                val input: InputStream = connection.inputStream

                BitmapFactory.decodeStream(input)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * The companion has no instance, so the fragment is passed in explicitly. It follows the
         * same steps as the other size options, with width 10.
         */
        @JvmStatic
        fun showFieldNumberSizeTenClick(
            mainFragment: MainFragment,
            i: Int,
            fieldMarker: Marker,
            groundOverlay: GroundOverlay,
            dialog: Dialog,
            view: View
        ) {
            mainFragment.overlayModel!!.width = 10
            val lat = mainFragment.overlayMarkerList[i].overlayMarker!!.position.latitude
            val longitude1 = mainFragment.overlayMarkerList[i].overlayMarker!!.position.longitude
            val latLng = LatLng(lat, longitude1)
            if (mainFragment.isFieldNumbers) {
                mainFragment.resizeFieldNumbers(latLng, fieldMarker, groundOverlay, i)
            } else {
                mainFragment.resizeSymbols(latLng, fieldMarker, groundOverlay, i)
            }
            dialog.dismiss()
        }

        /**
         * The hexagon tab of the symbols dialog: the grid shows the hexagon symbols under the same
         * sections.
         */
        @JvmStatic
        fun showSymbolsDialog3(
            fragment: MainFragment, symbolsMainAdapter: Array<SymbolsMainAdapter?>, rvSymbols: RecyclerView,
            symbols: ArrayList<*>, sections: Array<SectionedGridRecyclerViewAdapter.Section?>,
            ivRectangle: ImageView, ivRound: ImageView, ivHexagon: ImageView,
            lineRectangle: View, lineRound: View, lineHexagon: View, view: View
        ) {
             fragment.currentSymbolShape = "Hexagon"
             @Suppress("UNCHECKED_CAST")
             symbolsMainAdapter[0] =  SymbolsMainAdapter(fragment, symbols as ArrayList<String>)
             val mSectionedAdapter = SectionedGridRecyclerViewAdapter(fragment.mContext, R.layout.list_item_section, R.id.tvSection, rvSymbols, symbolsMainAdapter[0])
             mSectionedAdapter.setSections(sections)
             rvSymbols.adapter = mSectionedAdapter
             mSectionedAdapter.notifyDataSetChanged()

             ivRectangle.setImageResource(R.drawable.ic_rectangle)
             ivRound.setImageResource(R.drawable.ic_round)
             ivHexagon.setImageResource(R.drawable.ic_hexagon_selected)
             lineRectangle.visibility = View.GONE
             lineRound.visibility = View.GONE
             lineHexagon.visibility = View.VISIBLE

        }

        /**
         * Delete of the overlay marker dialog: the marker and its overlay leave the map and the list.
         */
        @JvmStatic
        fun showOverlayMarkerClickDialog2(
            marker: Marker, tempOverlay: GroundOverlay, fragment: MainFragment, position: Int, dialog: Dialog, view: View
        ) {
            marker.remove()
            marker.remove()
            tempOverlay.remove()
            fragment.overlayMarkerList.removeAt(position)
            dialog.dismiss()
        }
    }
}
