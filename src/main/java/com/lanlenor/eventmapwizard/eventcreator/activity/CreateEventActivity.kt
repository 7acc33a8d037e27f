package com.lanlenor.eventmapwizard.eventcreator.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.IBinder
import android.view.View
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.ColorUtils

import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.adapter.AddFontStyleAdapter
import com.lanlenor.eventmapwizard.bean.AdListData
import com.lanlenor.eventmapwizard.bean.FiledNumbers.FieldNumberModel
import com.lanlenor.eventmapwizard.bean.Symbol.Forest
import com.lanlenor.eventmapwizard.bean.Symbol.Symbols
import com.lanlenor.eventmapwizard.database.DatabaseHelper
import com.lanlenor.eventmapwizard.eventcreator.adapter.AutoCompleteAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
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
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.utilities.AdListAPI
import com.lanlenor.eventmapwizard.utilities.Utilities
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polygon
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.michael.easydialog.EasyDialog
import java.util.ArrayList
import org.json.JSONArray

@Suppress("UNREACHABLE_CODE")
class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener, ServiceCallbacks {
    private var ivArrow: ImageView? = null
    private var llFooter: LinearLayout? = null
    private var llSearch: LinearLayout? = null
    private var context: Activity? = null
    private var venueLat: String? = null
    private var venueLong: String? = null
    private var ivBack: ImageView? = null
    private var ivAdd: ImageView? = null
    private var ivAddFooter: ImageView? = null
    private var ivMapType: ImageView? = null
    var mMap: GoogleMap? = null
    var mContext: Context? = null
    private var autoCompleteAdapter: AutoCompleteAdapter? = null
    private var animAlpha: Animation? = null
    /**
     * Built while the activity object is being constructed, before onCreate, when the activity has
     * no base context yet.
     */
    private val addList: AdListAPI = AdListAPI(this, this)
    private var addLocationModel: AddLocationModel? = null
    private var addLocationMarker: Marker? = null
    private var lastLiveLoc: LatLng? = null
    private var btnStop: FloatingActionButton? = null
    private var easyDialog: EasyDialog? = null
    private var sportColor: String? = null
    private var sportModel: SportModel? = null
    private var symbolMarker: Marker? = null
    private var symbolOverlay: GroundOverlay? = null
    private var placesClient: PlacesClient? = null
    private var mainParkingPointMarker: Marker? = null
    private var fieldNumberMarker: Marker? = null
    private var selectedUri: Uri? = null
    private var isSymbols = false
    private var isFieldNumbers = false
    private var eventPointMarker: Marker? = null
    private var eventGraphicMarker: Marker? = null
    private var eventGraphicImageUri: Uri? = null
    private var switchPin: SwitchCompat? = null
    private var eventDetailModel: EventDetailModel? = null
    private var isAddLocation = false
    private var isAddMyMAp = false
    private var isBox = false
    private var dialogOverlay: Dialog? = null
    private var isOverlayEdit = false
    private var destinationMarker: Marker? = null
    private var isMainParking = false
    private var isField = false
    private var isFieldEdit = false

    private var fieldSize: String? = null


    private var isUpdate = false
    private var eventImageBitmap: Bitmap? = null
    private var ivEventImage: ImageView? = null
    private var eventImageUri: Uri? = null


    private var isDestination = true
    private var fieldSizeId: String? = null

    private var tvTitle: TextView? = null
    private var isCircle = false
    private var isArea = false
    private var isLine = false
    var eventPointBitmap: Bitmap? = null
    private var isDashLine = false
    private var pattern: List<PatternItem>? = null
    private var path: String? = null
    private var fieldDisplaySize: String? = null
    private var polygonFieldDrag: Polygon? = null
    private var fieldMarkerOverlay: GroundOverlay? = null
    private var fieldNumbersData: FieldNumberModel? = null
    private var fieldNumberModel: OverlayModel? = null
    private var symbolsData: Symbols? = null
    private var dialogFieldNumber: Dialog? = null
    private var dialogSymbols: Dialog? = null
    private var dialogLabel: Dialog? = null
    var tvLabelTitle: TextView? = null
    var tvOverlayTitle: TextView? = null
    private var tvLatLong: TextView? = null
    private var etSearch: AutoCompleteTextView? = null
    private var ivSearch: ImageView? = null
    private var ivSave: ImageView? = null
    private var isLabel = false
    private var isLabelEdit = false
    private var isLabelBg = false
    private var isOverlayBg = false
    private var isEventPoint = false
    private var selectedPathBitmap: Bitmap? = null
    private var isLineEdit = false
    private var mGoogleApiClient: GoogleApiClient? = null
    private var counter: Int = 0
    private var filePathFirst = ""
    private var filePath = ""
    /**
     * Request codes for image picking; they must not match RESULT_CROP_DP (3),
     * FIELD_SIZE_ACTIVITY_CODE (101), ROTATE_ACTIVITY_CODE (102) or
     * MY_PERMISSIONS_REQUEST_LOCATION (99).
     */
    private val PICK_IMAGE_CAMERA = 1
    private val PICK_IMAGE_GALLERY = 2
    private var ivShare: ImageView? = null
    private var ivRotate: ImageView? = null
    private var ivHome: ImageView? = null
    private var myService: MyService? = null
    /**
     * Must be assigned before first read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var fontsArray: Array<String>
    var addFontStyleAdapter: AddFontStyleAdapter? = null
    private var placeID: String? = null
    private var font: Typeface? = null
    private var isLiveRoadDraw = false


    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and holds whichever instance
         * last assigned it.
         */
        var activity: CreateEventActivity? = null
        /**
         * Kept in the companion, so the value outlives a single activity instance for as long as
         * the process lives.
         */
        private var mapType: Int = 0
        /**
         * Permission request code; it must not match any activity request code used here (1, 2, 3,
         * 101, 102).
         */
        val MY_PERMISSIONS_REQUEST_LOCATION = 99

        /**
         * alpha must be between 0 and 255, or ColorUtils.setAlphaComponent throws
         * IllegalArgumentException. The RGB bits are kept. For example, 0xFFFF0000 with alpha 128
         * gives 0x80FF0000, which is half-transparent red.
         */
        fun adjustAlpha(@ColorInt color: Int, alpha: Int): Int {
            return ColorUtils.setAlphaComponent(color, alpha)
        }

        /**
         * Request codes 101, 102 and 3 tell results apart in the result callback, together with
         * PICK_IMAGE_CAMERA (1) and PICK_IMAGE_GALLERY (2). All of them must stay distinct.
         */
        private const val FIELD_SIZE_ACTIVITY_CODE = 101
        private const val ROTATE_ACTIVITY_CODE = 102
        private const val RESULT_CROP_DP = 3
    }

    /**
     * Map shapes with a higher z-index are drawn above those with a lower one.
     */
    private val myZindex = 50.0F

    private var isNewArea = true
    private var isNewLine = true

    private var isNewCircle = true
    private var isEventGraphic = false;
    private var isEventGraphicEdit = false;
    private var eventGraphicModel: OverlayModel? = null
    private var isEventGraphicMarkerDrag = false
    private var TAG = CreateEventActivity::class.java.simpleName


    var labelModel: LabelModel? = null
    var overlayModel: OverlayModel? = null
    var areaModel: AreaModel? = null
    var boxModel: BoxModel? = null
    private var circleModel: CircleModel? = null
    var lineModel: LineModel? = null


    private val fieldPolygonMarkerList: ArrayList<FieldModel> = ArrayList()
    private val areaMarkerList: ArrayList<AreaModel> = ArrayList()
    private val circleMarkerList: ArrayList<CircleModel> = ArrayList()
    private val lineMarkerList: ArrayList<LineModel> = ArrayList()
    val labelMarkerList: ArrayList<LabelModel> = ArrayList()
    val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()
    private val boxMarkerList: ArrayList<BoxModel> = ArrayList()
    private val addLocationMarkerList: ArrayList<AddLocationModel> = ArrayList()
    private val adMarkerList: ArrayList<Marker> = ArrayList()
    private val componentList: ArrayList<EventComponentModel> = ArrayList()


    private val fieldNumbers: MutableList<String> = ArrayList()
    private val fieldNumbersRectangle: MutableList<String> = ArrayList()
    private val fieldNumbersRound: MutableList<String> = ArrayList()
    private val fieldNumbersHexagon: MutableList<String> = ArrayList()
    private val symbolsList: ArrayList<String> = ArrayList()
    private val symbolsListRectangle: ArrayList<String> = ArrayList()
    private val symbolsListRound: ArrayList<String> = ArrayList()
    private val symbolsListHexagon: ArrayList<String> = ArrayList()
    private val colorsList: ArrayList<Int> = ArrayList()

    /**
     * These indexes use -1 to mean no item is selected or being dragged, since list positions
     * start at 0. Reset an index to -1 after use, or a later event may act on a stale item.
     */
    private var areaListIndex = -1
    private var areaMarkerIndex = -1
    private var lineListIndex = -1
    private var lineMarkerIndex = -1
    private var dragOverlayIndex = -1
    private var labelEditIndex = -1
    private var dragBoxCenterIndex = -1
    private var dragBoxBottomRightIndex = -1
    private var dragCircleCenterIndex = -1
    private var dragCircleBottomIndex = -1
    private var overlayEditIndex = -1
    private var dragPolygonIndex = -1
    private var fieldNumberIndex = -1
    private var symbolIndex = -1
    private var isAreaMarkerDrag = false
    private var isAreaDialogShow = false
    private var isLineMarkerDrag = false
    private var isAreaEdit = false
    private var isOverlayMarkerDrag = false
    private var isOverlay = false
    private var isBoxEdit = false
    private var isBoxMarkerDrag = false
    private var isCircleEdit = false
    private var isCircleMarkerDrag = false
    private var isBackgroundArea = false
    private var bringForwardCountArea = 0
    private var bringForwardCountBox = 0
    private var bringForwardCountOverlay = 0
    private var bringForwardCountLine = 0
    private var bringForwardCountField = 0
    private var bringForwardCountLabel = 0
    private var bringForwardCountMainParking = 0
    private var bringBackwordCountArea = 10
    private var bringBackwordCountBox = 10
    private var bringBackwordCountLine = 10
    private var bringBackwordCountLabel = 10
    private var bringBackwordCountMainParking = 10
    private var bringBackwordCountField = 10
    private var bringBackwordCountOverlay = 10
    /**
     * Flags are held as "N" strings rather than Booleans.
     */
    private var isPublic: String? = "N"
    private var isGroup: String? = "N"


    private var isLiveDraw = false
    private var isFreehandDraw = false
    private val freehandList: ArrayList<LatLng> = ArrayList()


    private var isBoxReturn = false


    private val forestListData: ArrayList<Forest> = ArrayList()


    private var currentFieldNumberShape: String = "Rectangle"
    private var currentSymbolShape: String = "Rectangle"
    /**
     * True only between onServiceConnected and onServiceDisconnected.
     */
    private var bound: Boolean = false
    private var currentPosition: Int = -1
    private var frameMap: FrameLayout? = null
    private var latLngArrayList: ArrayList<LatLng> = ArrayList()


    private var sportList: ArrayList<SportModel> = ArrayList()
    private val jsonParserUniversal = JsonParserUniversal()
    private var fieldNumberArray: JSONArray = JSONArray()
    private var fieldArray: JSONArray = JSONArray()
    private var areaArray: JSONArray = JSONArray()
    private val circleArray: JSONArray = JSONArray()
    private var lineArray: JSONArray = JSONArray()
    private var labelArray: JSONArray = JSONArray()
    private var overlayArray: JSONArray = JSONArray()
    private var rectangleArray: JSONArray = JSONArray()
    private var eventMarkerArray: JSONArray = JSONArray()
    /**
     * Also built before onCreate, with the activity passed as its Context.
     */
    private val dbHelper = DatabaseHelper(this)
    private val listAdPins: ArrayList<AdListData> = ArrayList()

    /**
     * Picking a suggestion fills the search box, drops focus and detaches the adapter, so no more
     * suggestions appear until a new adapter is attached. The place id is stored in placeID before
     * placeDetails runs.
     */
    private val autocompleteClickListener =
        AdapterView.OnItemClickListener { adapterView, view, i, l ->
            val place = autoCompleteAdapter!!.getItem(i)
            val getplaceID: String = place.placeId
            Utilities.hideKeyBoard(this@CreateEventActivity)
            etSearch!!.setText(place.getPrimaryText(null))
            etSearch!!.clearFocus()
            // Turning focusability off and then focusable-in-touch-mode on makes the field give up
            // its current focus. Setting focusable-in-touch-mode to true also makes the view
            // focusable again, so a tap can still focus it.
            etSearch!!.isFocusable = false
            etSearch!!.isFocusableInTouchMode = true
            placeID = getplaceID
            autoCompleteAdapter = null
            // The adapter is cleared after setText, so the selected text is shown but no longer
            // backs a dropdown.
            etSearch!!.setAdapter<ArrayAdapter<*>>(null)
            placeDetails(getplaceID)
        }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        @SuppressLint("PrivateResource")
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Bound to MyService: cast the IBinder and get the service instance
            val binder = service as MyService.LocalBinder
            myService = binder.service
            bound = true
            // Runs only after myService is assigned and bound is true.
            registerMySerice()
        }


        // Android calls this only when the connection is lost unexpectedly, not on unbind. Only
        // bound is cleared here; myService keeps its last value, so check bound before using it.
        override fun onServiceDisconnected(arg0: ComponentName) {
            bound = false
        }
    }


    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }
}
