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

/**
 * Hosts the map screen and is itself the listener for the map, location, adapter, activity-result
 * and service callbacks, so every one of those interfaces is implemented on this class.
 */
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

    var mMap: GoogleMap? = null
    private val freehandList = ArrayList<LatLng>()
    private var latLngArrayList = ArrayList<LatLng>()
    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList = ArrayList<AreaModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    val labelMarkerList = ArrayList<LabelModel>()
    val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    val addLocationMarkerList = ArrayList<AddLocationModel>()
    private val circleMarkerList =
        ArrayList<CircleModel>()
    private val symbolsListRectangle = ArrayList<String>()
    private val symbolsListRound = ArrayList<String>()
    private val symbolsListHexagon = ArrayList<String>()
    private val colorsList = ArrayList<Int>()
    private val componentList = ArrayList<EventComponentModel>()
    /**
     * These are typed as read-only List, so nothing can be added to them through these references.
     */
    val fieldNumbersRectangle: List<String> = ArrayList()
    val fieldNumbersRound: List<String> = ArrayList()
    val fieldNumbersHexagon: List<String> = ArrayList()
    lateinit var fontsArray: Array<String>
    var isFieldNumbers = false
    var fieldNumberMarker: Marker? = null
    private var isLiveRoadDraw = false
    private var isMainParking = false
    private var isDestination = true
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
    var fieldNumberIndex = -1
    private var symbolIndex = -1
    private var isNewArea = true
    private var isNewLine = true
    private var areaListIndex = -1
    private var areaMarkerIndex = -1
    private var lineListIndex = -1
    private var lineMarkerIndex = -1
    private var dragOverlayIndex = -1
    private var labelEditIndex = -1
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
    private var isArea = false
    private var isLine = false
    private var isLabel = false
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
    private var currentPosition = -1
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
        override fun onServiceDisconnected(arg0: ComponentName) {
            bound = false
        }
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
    }


}
