package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.lanlenor.eventmapwizard.R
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
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.utilities.AdListAPI
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polygon
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.michael.easydialog.EasyDialog
import java.util.ArrayList
import org.json.JSONArray
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import android.text.TextUtils
import android.widget.EditText
import android.widget.Spinner
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.maps.android.SphericalUtil
import java.text.DecimalFormat
import java.util.Locale
import android.graphics.Point
import android.view.MotionEvent
import com.lanlenor.eventmapwizard.bean.Symbol.Groupa
import java.io.IOException
import java.util.Arrays
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.lanlenor.eventmapwizard.bean.Symbol.Groupb
import com.lanlenor.eventmapwizard.bean.Symbol.Parking
import com.lanlenor.eventmapwizard.bean.Symbol.Tag
import com.google.android.libraries.places.api.Places
import com.lanlenor.eventmapwizard.eventcreator.adapter.SectionedGridRecyclerViewAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SectionedGridRecyclerViewAdapter.Section
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import org.json.JSONException
import org.json.JSONObject
import android.content.ActivityNotFoundException
import android.os.Environment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import android.database.Cursor
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import com.lanlenor.eventmapwizard.eventcreator.model.SportSizeModel
import com.lanlenor.eventmapwizard.utilities.Config
import com.lanlenor.libs.HttpHandler.Api
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.HashMap
import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import android.graphics.drawable.BitmapDrawable
import com.lanlenor.eventmapwizard.eventcreator.model.EventAreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventCircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventRectangleModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventLabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel
import com.lanlenor.eventmapwizard.others.MyApplication
import com.google.gson.Gson
import java.text.DecimalFormatSymbols
import android.content.res.Configuration
import android.location.Location
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlenor.eventmapwizard.eventcreator.model.EventOverlayModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventPolygonModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventPolylineModel
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.SeekBar.OnSeekBarChangeListener
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.util.DisplayMetrics
import android.view.Gravity
import androidx.recyclerview.widget.GridLayoutManager
import app.eventcreator.listeners.FieldNumbersOldClickListener
import com.google.android.gms.maps.model.BitmapDescriptor
import app.eventcreator.listeners.SymbolsClickListenerOld
import com.lanlenor.eventmapwizard.ws.CallRequest
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.lanlenor.eventmapwizard.adapter.CustomInfowindowAdapter
import com.lanlenor.eventmapwizard.bean.InfoWindowData
import com.bumptech.glide.request.target.CustomTarget
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLngBounds
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import com.lanlenor.eventmapwizard.activity.WebViewAddsActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.location.LocationRequest
import com.lanlenor.eventmapwizard.others.MyPermissions
import com.google.android.gms.maps.model.MapStyleOptions
import android.view.MenuItem
import com.lanlenor.eventmapwizard.ws.Constant
import com.lanlenor.libs.Utils.Constant.POST_TYPE
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView

/**
 * One instance serves as the listener for the map, the Google API client, the location updates,
 * the adapters and the async callbacks. Each callback therefore acts on the shared state fields
 * below.
 */
class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener {
    private lateinit var context: Activity
    var TAG = javaClass.simpleName

    /*Variables*/
    //map and related fragments
    /**
     * Assigned outside this code. setEventDetailData and setLabels must run only after the map is
     * ready, or this throws UninitializedPropertyAccessException.
     */
    /**
     * Set from the map-ready callback, so it must not be used by anything that can run before the
     * map is ready.
     */
    private lateinit var mMap: GoogleMap
    private lateinit var easyDialog: EasyDialog
    private lateinit var dialogSymbols: Dialog

    /**
     * Kept as a property so dismissFieldNumberDialog can close it. It must be set before that
     * call.
     */
    /**
     * Assigned each time showFieldNumberDialog runs, so it refers to the most recently opened
     * number dialog.
     */
    private lateinit var dialogFieldNumber: Dialog
    private lateinit var dialogLabel: Dialog
    private lateinit var fontsArray: Array<String>

    /**
     * When null, assigning it as a typeface leaves the view on the default typeface.
     */
    private lateinit var font: Typeface
    private lateinit var tvLabelTitle: TextView
    private lateinit var tvOverlayTitle: TextView

    //footer UI
    private lateinit var tvLatLong: TextView
    private lateinit var tvTitle: TextView
    private var eventImageBitmap: Bitmap? = null
    private var eventPointBitmap: Bitmap? = null

    /**
     * Set only in update mode. In create mode it stays unset, so the reads create mode reaches
     * check isInitialized first.
     */
    private lateinit var eventDetailModel: EventDetailModel
    private lateinit var ivEventImage: ImageView
    private lateinit var ivRotate: ImageView
    private lateinit var dialogOverlay: Dialog

    /**
     * Never assigned here. getMarkerBitmapFromView draws the image at a non-empty path instead of
     * it, so it may stay null.
     */
    var bitmap: Bitmap? = null
    private var polygonFieldDrag: Polygon? = null

    /**
     * Local image path. When non-empty, it wins over eventlogo for both the header image and the
     * event point marker.
     */
    private var path: String? = null
    private var selectedUri: Uri? = null
    private lateinit var pattern: List<PatternItem>
    private var fieldMarkerOverlay: GroundOverlay? = null

    // lists for holding field area and overlay marker data
    private var symbolOverlay: GroundOverlay? = null

    /**
     * deleteComponentsIfDeletedFromRotate addresses these lists by position, so their order must
     * match the indices recorded by RotateActivity.
     */
    /**
     * Positions in this list are the indices given to showFieldMarkerClickDialog. Entries may be
     * null in type, but the dialog dereferences them with !!.
     */
    /**
     * Filled by drawOuterPolygon with one model per drawn field outline.
     */
    // Each list keeps the map markers of one component kind. mapDataPins walks them on every zoom
    // change, so a component absent from its list is never shown or hidden by zoom.
    private val fieldPolygonMarkerList = ArrayList<FieldModel>()

    /**
     * One AreaModel per drawn area. sendAreaBackward reads its polygon by the dialog's position,
     * so that position must index this list.
     */
    /**
     * Each list holds one model per drawn area, line or overlay. showAddComponentDialog treats the
     * last area and line entries as possibly unfinished.
     */
    private val areaMarkerList = ArrayList<AreaModel>()

    /**
     * Positions in these lists are the indexes passed to the marker dialogs. Removing an entry
     * shifts the indexes of all later ones.
     */
    private val circleMarkerList = ArrayList<CircleModel>()
    private val lineMarkerList = ArrayList<LineModel>()

    /**
     * Labels placed on the map, in placement order. The index passed to the label dialogs is a
     * position in this list.
     */
    private val labelMarkerList = ArrayList<LabelModel>()

    /**
     * Holds symbol and field-number overlays together. A placement replaces the entry whose
     * overlayMarker is the current symbolMarker or fieldNumberMarker, and appends a new entry
     * otherwise.
     */
    /**
     * Dialogs index this list by pos, so a pos must stay valid while its dialog is open. Entries
     * carry a locationId and locationName that must match an entry in addLocationMarkerList.
     */
    private val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()

    /**
     * Order matters: the field-number spinner lists these after one default entry. Spinner
     * position n > 0 is index n - 1 here.
     */
    private val addLocationMarkerList = ArrayList<AddLocationModel>()

    // Ad markers are shown from zoom 13 with the switch on. With the switch off they are hidden
    // below 12.
    private val adMarkerList = ArrayList<Marker>()
    private val componentList = ArrayList<EventComponentModel>()
    private var eventPointMarker: Marker? = null

    /**
     * Null means no parking marker is on the map.
     */
    private var mainParkingPointMarker: Marker? = null

    /**
     * Replaced on each destination placement. The older marker is gone after mMap.clear().
     */
    private var destinationMarker: Marker? = null
    private var addLocationMarker: Marker? = null
    private var mGoogleApiClient: GoogleApiClient? = null

    /**
     * isDestination starts true, while every other mode flag starts false.
     */
    /**
     * Mode flags for what a map tap does. Destination starts true so the first tap places the
     * destination. onMapClick tests them in a fixed order, and the first true flag wins.
     */
    private var isDestination = true
    private var isField = false

    /**
     * isCircle and isBox are reset to false once their shape has been placed.
     */
    private var isCircle = false
    private var isFieldNumbers = false
    private var isSymbols = false
    private var isArea = false
    private var isLine = false
    private var isLabel = false
    private var isOverlay = false
    private var isFreehandDraw = false
    private var isBox = false
    private var isAddLocation = false
    private var isEventPoint = false
    private var isMainParking = false

    /**
     * Starts true, so the first area point creates a new entry.
     */
    /**
     * True means the next map taps start a new shape rather than extending the current one. Each
     * tool resets it to true when it is chosen again.
     */
    private var isNewArea = true

    /**
     * True until the first point of the current line is placed. addLine then appends lineModel to
     * lineMarkerList and later taps extend that last entry.
     */
    private var isNewLine = true
    private var isNewCircle = true
    private var isAreaMarkerDrag = false
    private var isLineMarkerDrag = false
    private var isOverlayMarkerDrag = false
    private var isLabelBg = false
    private var isOverlayBg = false
    private var isLabelEdit = false
    private var isOverlayEdit = false
    private var isBoxMarkerDrag = false
    private var isCircleMarkerDrag = false
    private val fieldNumbers = ArrayList<String>()
    private val fieldNumbersRectangle = ArrayList<String>()
    private val fieldNumbersRound = ArrayList<String>()
    private val fieldNumbersHexagon = ArrayList<String>()
    private var fieldNumbersData: FieldNumberModel? = null

    /**
     * -1 means no field number is selected.
     */
    /**
     * -1 means no field number is chosen yet. Placing a field number while it is still -1 throws
     * on the list lookup, and the catch in addOverlayMarker only logs it.
     */
    /**
     * -1 means no field number is picked, and addFieldNumbers then only shows a dialog. Any other
     * value indexes whichever of the three shape lists matches currentFieldNumberShape.
     */
    private var fieldNumberIndex = -1
    private var fieldNumberMarker: Marker? = null
    private lateinit var symbolsData: Symbols

    /**
     * -1 means no symbol is chosen yet. Indexing the symbol lists with it throws, and
     * addOverlayMarker's catch only logs it.
     */
    /**
     * -1 is the sentinel for "no field selected", and addSymbols checks it before using the index.
     */
    private var symbolIndex = -1

    //variables for map specific elements like marker
    private var symbolMarker: Marker? = null
    private val symbolsList = ArrayList<String>()

    //variables for symbols
    private val symbolsListRectangle = ArrayList<String>()
    private val symbolsListRound = ArrayList<String>()
    private val symbolsListHexagon = ArrayList<String>()
    private val colorsList = ArrayList<Int>()
    private lateinit var animAlpha: Animation
    private lateinit var sportColor: String
    private var areaModel: AreaModel? = null

    /**
     * Every index field below uses -1 to mean no current selection. The seek bar handler checks
     * for this before indexing its lists.
     */
    /**
     * -1 means no area or line vertex is selected. dragArea and dragLine use these values without
     * checking them.
     */
    /**
     * An index of -1 means no drag of that kind is in progress. onMarkerDragStart sets these and
     * onMarkerDragEnd clears them.
     */
    private var areaListIndex = -1
    private var areaMarkerIndex = -1
    private var lineListIndex = -1

    /**
     * -1 means no line is selected.
     */
    private var lineMarkerIndex = -1
    private var dragOverlayIndex = -1
    private var dragBoxBottomRightIndex = -1
    private var dragCircleCenterIndex = -1
    private var dragCircleBottomIndex = -1
    private var overlayEditIndex = -1

    /**
     * -1 means no label is being edited. addLabelToMap resets it after an edit, and
     * overlayEditIndex works the same way.
     */
    /**
     * -1 means no existing label or overlay is being edited, and the colour and edit paths check
     * for it before indexing.
     */
    private var labelEditIndex = -1
    private var dragBoxCenterIndex = -1

    /**
     * Counts destination placements only while it is 0, so it never goes past 1.
     */
    private var counter = 0
    private var dragPolygonIndex = -1

    /**
     * Capped at 10 by bringAreaForward.
     */
    private var bringForwardCountArea = 0
    private var bringForwardCountBox = 0
    private var bringForwardCountLine = 0
    private var bringForwardCountLabel = 0
    private var bringForwardCountMainParking = 0
    private var bringForwardCountField = 0
    private var bringForwardCountOverlay = 0

    /**
     * A single budget of backward steps shared by all areas, not counted per area. Starting at 10,
     * exactly ten calls lower a polygon and the eleventh disables the button.
     */
    private var bringBackwordCountArea = 10

    /**
     * This allows ten one-step z-index lowerings before colorLayout is disabled.
     */
    private var bringBackwordCountBox = 10
    private var bringBackwordCountLine = 10
    private var bringBackwordCountLabel = 10

    /**
     * This is decremented by sendMarkerBackward. Values below 0 disable the send-backward option.
     */
    private var bringBackwordCountMainParking = 10
    private var bringBackwordCountField = 10
    private var bringBackwordCountOverlay = 10
    private var lineModel: LineModel? = null
    private var labelModel: LabelModel? = null
    private var addLocationModel: AddLocationModel? = null
    private val fieldNumberModel: OverlayModel? = null
    private var overlayModel: OverlayModel? = null
    private var boxModel: BoxModel? = null
    private var circleModel: CircleModel? = null
    private lateinit var fieldSizeId: String

    /**
     * Holds a "WxH" string read by addBoxFieldPolygon. fieldDisplaySize is only shown in the
     * label.
     */
    private lateinit var fieldSize: String
    private var fieldDisplaySize: String? = null
    private var sportList = ArrayList<SportModel>()
    private lateinit var sportModel: SportModel
    private val jsonParserUniversal = JsonParserUniversal()
    private var fieldArray = JSONArray()
    private var fieldNumberArray = JSONArray()
    private var areaArray = JSONArray()

    private var circleArray = JSONArray()
    private var lineArray = JSONArray()
    private var labelArray = JSONArray()
    private var overlayArray = JSONArray()
    private var rectangleArray = JSONArray()
    private var eventMarkerArray = JSONArray()
    private val dbHelper = DatabaseHelper(this)

    /**
     * Holds only ads of type "3".
     */
    private val listAdPins : ArrayList<AdListData> = ArrayList()

    /**
     * Built when the activity is constructed, with this activity as both context and result
     * listener.
     */
    private val addList = AdListAPI(this, this)
    private var isBoxReturn = false

    /**
     * These flags are held as strings and default to "N".
     */
    /**
     * Sent as the string flags "N"/"Y"-style values, not booleans.
     */
    private var isPublic = "N"
    private var isGroup = "N"

    /**
     * Both shape selectors start on "Rectangle", which pairs them with the ...Rectangle lists
     * above.
     */
    /**
     * Chooses which fieldNumbers list supplies the image, compared ignoring case. A value other
     * than Rectangle, Round or Hexagon still adds the pin marker, but with no ground overlay and
     * no fieldImageName.
     */
    /**
     * Compared ignoring case against "Rectangle", "Round" and "Hexagon". Any other value still
     * places the pin marker, but adds no ground overlay and sets no fieldImageName.
     */
    /**
     * The shape passed to the first FieldNumbersAdapter when the number dialog opens.
     */
    /**
     * Reset to "Rectangle" each time the field-number or symbol tool is chosen, so a shape picked
     * earlier does not carry over.
     */
    private var currentFieldNumberShape = "Rectangle"

    /**
     * Compared ignoring case. A value other than Rectangle, Round or Hexagon leaves
     * symbolImageName unset on the new model.
     */
    /**
     * This must be "Rectangle", "Round" or "Hexagon" (any case) for addSymbols to draw an overlay.
     */
    private var currentSymbolShape = "Rectangle"
    private lateinit var frameMap: FrameLayout
    private lateinit var switchPin: SwitchCompat

    //action icons
    private lateinit var ivAdd: ImageView
    private lateinit var ivAddFooter: ImageView
    private lateinit var ivSearch: ImageView
    private lateinit var llSearch: LinearLayout
    private lateinit var llFooter: LinearLayout
    private lateinit var etSearch: AutoCompleteTextView
    private lateinit var ivArrow: ImageView
    private lateinit var ivBack: ImageView

    //Home screen UI
    private lateinit var ivHome: ImageView
    private lateinit var ivShare: ImageView
    private lateinit var ivSave: ImageView
    private lateinit var ivMapType: ImageView
    private lateinit var autoCompleteAdapter: AutoCompleteAdapter

    //Variables for Google places Api
    private lateinit var placesClient: PlacesClient
    private var placeID: String? = null
    private lateinit var venueLat: String
    private var venueLong: String? = null
    private var filePathFirst: String? = ""
    private var filePath: String = ""

    /**
     * When true, placing points and destinations leaves tvLatLong unchanged.
     */
    /**
     * When true, addField and addFieldNumbers leave the tvLatLong label as it is instead of
     * writing new venue or coordinate text.
     */
    /**
     * When true, the add methods leave tvLatLong unchanged.
     */
    /**
     * In update mode, the footer takes clicks and addSymbols leaves the lat/long label unchanged.
     */
    /**
     * While true, drag measurements are not written to tvLatLong.
     */
    private var isUpdate = false
    private var eventImageUri: Uri? = null

    /**
     * Request codes 1, 2, 3, 99, 101 and 102 must stay distinct, because results and permission
     * callbacks are told apart only by code.
     */
    val PICK_IMAGE_CAMERA = 1
    val PICK_IMAGE_GALLERY = 2
    private val freehandList = ArrayList<LatLng>()
    private val isDashLine = false

    ///update case var
    private var isFieldEdit = false
    private val forestListData = ArrayList<Forest>()
    private var isCircleEdit = false

    /**
     * When this is true, lineModel must be set before showColorDialog runs.
     */
    private var isLineEdit = false
    private var isBoxEdit = false
    private var isAreaEdit = false
    private val autocompleteClickListener: AdapterView.OnItemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            val item = autoCompleteAdapter!!.getItem(position)
            placeID = item!!.placeId
            // LAT_LNG must stay in this list, because the success handler reads place.latLng.
            val placeFields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
            var request: FetchPlaceRequest? = null
            // With no place id, no request is built and the selection does nothing.
            if (placeID != null) {
                request = FetchPlaceRequest.builder(placeID!!, placeFields).build()
            }
            if (request != null) {
                placesClient!!.fetchPlace(request).addOnSuccessListener { response ->
                        val place = response.place
                        val sb: StringBuilder = StringBuilder().append("""Name: ${place.name}""").append("\n")
                        sb.append("Latitude:" + place.latLng.latitude).append("\n")
                        // The coordinates are stored as strings before runLocationSearch() runs,
                        // so any read of venueLat and venueLong during it sees this place.
                        venueLat = place.latLng.latitude.toString()
                        venueLong = place.latLng.longitude.toString()
                        sb.append("Longitude:" + place.latLng.longitude).append("\n")
                        sb.append("""Address: ${place.address}""").append("\n")
                        performLocationSearch()
                    }
                    .addOnFailureListener { e ->
                        if (e is ApiException) {
                            // The empty-string prefix turns a null message into the text "null"
                            // rather than failing.
                            Toast.makeText(this, "" + e.message, Toast.LENGTH_SHORT).show()
                        }
                    }
            }
        }

    /**
     * This is registered in a property initializer, which runs while the activity is constructed.
     * The launcher must be registered before the activity reaches STARTED.
     */
    var cropImageActivityResultLauncher: ActivityResultLauncher<CropImageContractOptions> = registerForActivityResult(
        CropImageContract()
    ) { result ->
        if (result.isSuccessful) {
            val uriContent = result.uriContent
            ivEventImage!!.setImageURI(uriContent)
            eventImageUri = uriContent
            // path holds the content URI as a string, not a file system path.
            path = eventImageUri.toString()
            // The point bitmap is rebuilt from the new image first. The map is set up again after
            // that only for a new event: in update mode onMapReady would load the saved components
            // a second time.
            createEventPointBitmap()
            if (!isUpdate) initializeMap()
        } else {
            // result.error may be null. String concatenation then appends the text "null" instead
            // of throwing.
            Toast.makeText(
                this, resources.getString(R.string.cropping_failed) + result.error,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * These static helpers give other classes read and write access to private state of a given
     * instance.
     */
    // Static accessors for the private path and hexagon symbol list.
    /**
     * These static accessors take the activity as an argument, so helper classes such as
     * SymbolsClickListenerOld can reach its private state.
     */
    /**
     * These static entry points let code holding an instance reach its private overlay and display
     * state.
     */
    /**
     * Held in the companion object, so the value is shared by every instance of this activity and
     * outlives a single instance within the process. 0 leaves the map type unchanged in
     * onMapReady.
     */
    companion object {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        /**
         * A static reference to an activity instance. While it is set, that activity cannot be
         * garbage collected.
         */
        lateinit var activity: CreateEventActivityOld

        /**
         * This code must match the one passed when location permission is requested, or the result
         * is not handled.
         */
        const val MY_PERMISSIONS_REQUEST_LOCATION = 99

        /**
         * 102 and 101 must differ from each other and from the camera, gallery and crop codes.
         */
        private val ROTATE_ACTIVITY_CODE = 102
        private const val FIELD_SIZE_ACTIVITY_CODE = 101
        private val RESULT_CROP_DP = 3

        /**
         * mapType lives in the companion, so it outlives a single instance and is kept for the
         * life of the process.
         */
        // mapType is shared by every instance of this class and outlives any single activity, so
        // the chosen map type is kept when the screen is opened again.
        private var mapType = 0

        @JvmStatic
        fun getFieldSize2(context: CreateEventActivityOld): String? {
            return context.fieldSize
        }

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

        fun getAdMarkerList(old: CreateEventActivityOld) = old.adMarkerList

        fun getOverlayMarkerList(old: CreateEventActivityOld) = old.overlayMarkerList

        fun getOverlayModel(old: CreateEventActivityOld) = old.overlayModel!!

        fun getLatLongTextView(old: CreateEventActivityOld) = old.tvLatLong

        fun isUpdate(old: CreateEventActivityOld) = old.isUpdate

        fun isAreaMode(old: CreateEventActivityOld) = old.isArea

        fun isLineMode(old: CreateEventActivityOld) = old.isLine

        fun setCurrentSymbolShape(old: CreateEventActivityOld, shape: String) {
            old.currentSymbolShape = shape
        }

        fun addSymbolsAt(old: CreateEventActivityOld, latLng: LatLng) {
            old.addSymbols(latLng)
        }

        fun startRotateActivity(old: CreateEventActivityOld) {
            old.navigateToRotateActivity()
        }

        fun callShowAreaMarkerClickDialog(old: CreateEventActivityOld, marker: Marker, index: Int, markerIndex: Int) {
            old.showAreaMarkerClickDialog(marker, index, markerIndex)
        }

        /**
         * The value passed in is returned so the call can be used inline.
         */
        fun setNewArea(old: CreateEventActivityOld, isNewArea: Boolean): Boolean {
            old.isNewArea = isNewArea
            return isNewArea
        }

        fun addFieldNumbersAt(createEventActivity: CreateEventActivityOld, latLng: LatLng) {
            createEventActivity.addFieldNumbers(latLng)
        }

        fun getAreaModel(createEventActivity: CreateEventActivityOld): AreaModel? {
            return createEventActivity.areaModel
        }

        fun getPlaceID(createEventActivity: CreateEventActivityOld): String? {
            return createEventActivity.placeID
        }

        fun getAutoCompleteAdapter(createEventActivity: CreateEventActivityOld): AutoCompleteAdapter {
            return createEventActivity.autoCompleteAdapter
        }

        fun isFieldNumbers(createEventActivity: CreateEventActivityOld): Boolean {
            return createEventActivity.isFieldNumbers
        }

        fun getFieldPolygonMarkerList(createEventActivity: CreateEventActivityOld): ArrayList<FieldModel> {
            return createEventActivity.fieldPolygonMarkerList
        }

        fun getAnimAlpha(createEventActivity: CreateEventActivityOld): Animation {
            return createEventActivity.animAlpha
        }

        fun setAreaModel(createEventActivity: CreateEventActivityOld, areaModel: AreaModel?): AreaModel? {
            createEventActivity.areaModel = areaModel
            return areaModel
        }

        fun setPlaceID(createEventActivity: CreateEventActivityOld, placeID: String?): String? {
            createEventActivity.placeID = placeID
            return placeID
        }

        fun showFieldNumberSizeDialog(createEventActivity: CreateEventActivityOld, marker: Marker, groundOverlay: GroundOverlay, size: Int) {
            createEventActivity.showFieldNumberSizeClickDialog(marker, groundOverlay, size)
        }

        @JvmStatic
        fun setPath(activity: CreateEventActivityOld, path: String?): String? {
            // The given path is returned unchanged, so a caller can use the value in the same
            // expression.
            activity.path = path
            return path
        }

        @JvmStatic
        fun getSymbolsListHexagon(activity: CreateEventActivityOld): ArrayList<String> {
            // This returns the activity's own list rather than a copy, so changes made through it
            // reach the activity.
            return activity.symbolsListHexagon
        }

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

        // Returns the value it was given, so a caller can assign and test in one expression.
        @JvmStatic
        fun setOverlayState(old: CreateEventActivityOld, isOverlay: Boolean): Boolean {
            old.isOverlay = isOverlay
            return isOverlay
        }

        @JvmStatic
        fun applyDisplay(old: CreateEventActivityOld, index: Int, visible: Boolean) {
            old.setDisplay(index, visible)
        }

        @JvmStatic
        fun applyOverlayToMap(old: CreateEventActivityOld, visible: Boolean, index: Int) {
            old.addOverlayToMap(visible, index)
        }
    }

    // Refreshes the label and overlay title colours; the background alpha comes from the seek bar.
    private fun updateColorFromSeekBar(seekBar: SeekBar, dialog: DialogInterface) {
        // Any exception is printed and dropped, so a failed refresh leaves the views as they were.
        // This includes an edit index that no longer falls inside its list.
        try {
            // In edit mode the target is the list entry at labelEditIndex. Otherwise it is
            // labelModel, the label still being created. A -1 index means nothing is selected, and
            // the update is skipped.
            if (isLabelEdit) {
                if (labelEditIndex != -1) {
                    if (!isLabelBg) {
                        if (tvLabelTitle != null) {
                            // getColor takes a resource id, so the model's text and background
                            // colours hold color resource ids, not ARGB values.
                            tvLabelTitle!!.setTextColor(resources.getColor(labelMarkerList.get(labelEditIndex).getLabelTextColor()))
                        }
                    } else {
                        // The alpha is written to the model before the view reads it back.
                        // Swapping the two steps would paint the background with the previous
                        // alpha.
                        labelMarkerList.get(labelEditIndex)
                            .setBackgroundColorAlpha(getConvertedValue(seekBar.progress))
                        if (tvLabelTitle != null) {
                            tvLabelTitle!!.setBackgroundColor(
                                Utils.getColorWithFloatAlpha(
                                    resources.getColor(labelMarkerList.get(labelEditIndex).getLabelBgColor()),
                                    labelMarkerList.get(labelEditIndex).getBackgroundColorAlpha()
                                )
                            )
                        }
                    }
                }
            } else if (labelModel != null) {
                if (!isLabelBg) {
                    if (tvLabelTitle != null) {
                        tvLabelTitle!!.setTextColor(resources.getColor(labelModel!!.getLabelTextColor()))
                    }
                } else {
                    labelModel!!.setBackgroundColorAlpha(getConvertedValue(seekBar.progress))
                    if (tvLabelTitle != null) {
                        tvLabelTitle!!.setBackgroundColor(
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(labelModel!!.getLabelBgColor()),
                                labelModel!!.getBackgroundColorAlpha()
                            )
                        )
                    }
                }
            }
            // The overlay checks do not depend on the label branch. A single call can update both
            // the label and the overlay title.
            if (isOverlayEdit) {
                // This return leaves the whole method. It is safe only because the overlay block
                // comes last and the label block above has already run.
                if (overlayEditIndex == -1) return
                if (!isOverlayBg) {
                    if (tvOverlayTitle != null) {
                        tvOverlayTitle!!.setTextColor(resources.getColor(overlayMarkerList[overlayEditIndex].overlayTextColor))
                    }
                } else {
                    // Same order as for labels: store the converted alpha on the list entry first,
                    // then build the colour from that stored value.
                    overlayMarkerList[overlayEditIndex].backgroundColorAlpha = getConvertedValue(seekBar.progress)
                    if (tvOverlayTitle != null) {
                        tvOverlayTitle!!.setBackgroundColor(
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(overlayMarkerList[overlayEditIndex].overlayBgColor),
                                overlayMarkerList[overlayEditIndex].backgroundColorAlpha
                            )
                        )
                    }
                }
            } else if (overlayModel != null) {
                if (!isOverlayBg) {
                    if (tvOverlayTitle != null) {
                        tvOverlayTitle!!.setTextColor(resources.getColor(overlayModel!!.getOverlayTextColor()))
                    }
                } else {
                    overlayModel!!.setBackgroundColorAlpha(getConvertedValue(seekBar.progress))
                    if (tvOverlayTitle != null) {
                        tvOverlayTitle!!.setBackgroundColor(
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(overlayModel!!.getOverlayBgColor()),
                                overlayModel!!.getBackgroundColorAlpha()
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onRotateDialogOption(dialog: Dialog, view: View) {
        // The rotate screen is started before the dialog is dismissed.
        navigateToRotateActivity()
        dialog.dismiss()
    }

    /**
     * The dialog is always dismissed. The field size screen opens only when isBox is set;
     * otherwise the tap just closes the dialog.
     */
    private fun openFieldSizeActivity(dialog: Dialog, view: View) {
        dialog.dismiss()
        if (isBox) {
            val intent = Intent(context, FieldSizeActivity::class.java)
            // These extras are passed under string literal keys. The receiving screen must read
            // them with the same names.
            intent.putExtra("isUpdate", isUpdate)
            intent.putExtra("isBox", isBox)
            intent.putExtra("SportModel", sportModel)
            // The result comes back to onActivityResult tagged with FIELD_SIZE_ACTIVITY_CODE
            // (101).
            startActivityForResult(intent, FIELD_SIZE_ACTIVITY_CODE)
            // overridePendingTransition applies only to the transition just started, so it has to
            // follow startActivityForResult.
            context!!.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }
    }

    /**
     * Redraws the line being built. The first call after isNewLine is set appends lineModel to
     * lineMarkerList; later calls redraw the last entry of lineMarkerList instead.
     */
    private fun DrawMap() {
        Log.e("Draw_Map","Draw_Map")
        // The old polyline is removed before a new one is added, so each redraw leaves exactly one
        // polyline per line.
        if (isNewLine) {
            if (lineModel!!.polyline != null)
                lineModel!!.polyline!!.remove()
            val list: MutableList<LatLng> = ArrayList()
            for (i in lineModel!!.markerList.indices) {
                list.add(lineModel!!.markerList[i].position)
            }
            // A polyline needs at least two points, so a line with one marker is stored but not
            // drawn.
            if (lineModel!!.markerList.size >= 2) {

                lineModel!!.polyline =
                    mMap.addPolyline(
                        PolylineOptions().addAll(list).color(
                            ContextCompat.getColor(
                                this,
                                lineModel!!.color
                            )
                        ).width(lineModel!!.getLineWidth().toFloat()).zIndex(50f)
                    )
            }
            // Clearing isNewLine here makes the next call take the else branch and edit this same
            // entry.
            lineMarkerList.add(lineModel!!)
            isNewLine = false
        } else {
            // Requires at least one line already in lineMarkerList; an empty list gives index -1
            // and throws.
            val size = lineMarkerList.size - 1
            if (lineMarkerList[size]!!.polyline != null) lineMarkerList[size]!!.polyline!!.remove()
            val list: MutableList<LatLng> = ArrayList()
            for (i in lineMarkerList[size]!!.markerList.indices) {
                list.add(lineMarkerList[size]!!.markerList[i].position)
            }

            if (lineMarkerList[size]!!.markerList.size >= 2) {
                lineMarkerList[size]!!.polyline = mMap.addPolyline(
                    PolylineOptions().addAll(list).color(
                        ContextCompat.getColor(
                            this,
                            lineMarkerList[size]!!.color
                        )
                    ).width(lineMarkerList[size]!!.getLineWidth().toFloat())
                )
            }
        }
    }

    private fun deleteOverlay(index: Int, dialog: Dialog, view: View) {
        // Both map objects are removed before removeAt, because after it the index points at a
        // different overlay.
        overlayMarkerList[index].overlayMarker!!.remove()
        overlayMarkerList[index].groundOverlay!!.remove()
        overlayMarkerList.removeAt(index)
        dialog.dismiss()
    }

    /**
     * The dialog is dismissed first in every case. Each edit flag reapplies the stored color and
     * alpha to its existing shape, then is cleared so a later selection does not touch that shape
     * again.
     */
    private fun onBoxSizeSelected(dialog: Dialog, view: View) {
        dialog.dismiss()
        if (isBox) {
            val intent = Intent(context, FieldSizeActivity::class.java)
            intent.putExtra("isUpdate",isUpdate)
            intent.putExtra("isBox", isBox)
            intent.putExtra("SportModel",sportModel)
            // Request code 101 identifies the FieldSizeActivity result.
            startActivityForResult(intent, 101)
            context.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }
        if (isBoxEdit) {
            boxModel!!.polygon!!.fillColor = Utils.getColorWithFloatAlpha(
                ContextCompat.getColor(
                    context,
                    boxModel!!.color
                ), boxModel!!.alpha
            )
            isBoxEdit = false
        }
        if (isCircleEdit) {
            circleModel!!.circle!!.fillColor = Utils.getColorWithFloatAlpha(
                ContextCompat.getColor(
                    context,
                    circleModel!!.color
                ), circleModel!!.alpha
            )
            isCircleEdit = false
        }
        if (isAreaEdit) {
            areaModel!!.polygon!!.fillColor = Utils.getColorWithFloatAlpha(
                ContextCompat.getColor(
                    context,
                    areaModel!!.color
                ), areaModel!!.alpha
            )
            isAreaEdit = false
        }
        if (isLineEdit) {
            lineModel!!.polyline!!.color = ContextCompat.getColor(
                context,
                lineModel!!.color
            )
            lineModel!!.polyline!!.width = lineModel!!.getLineWidth().toFloat()
            isLineEdit = false
        }
    }

    private fun editOverlay(pos: Int, dialog: Dialog, view: View) {
        // The flag and index are set before the dialog opens so it starts in edit mode for pos.
        isOverlayEdit = true
        overlayEditIndex = pos
        showAddOverlayDialog(true, pos)
        dialog.dismiss()
    }

    // The colour dialog's close: for a box it goes on to the field size screen, as the new editor's does.
    private fun closeColorDialog(dialogColor: Dialog, v: View) {
        dialogColor.dismiss()
        if (isBox) {
            val intent = Intent(this, FieldSizeActivity::class.java)
            intent.putExtra("isUpdate", isUpdate)
            intent.putExtra("isBox", isBox)
            intent.putExtra("SportModel", sportModel)
            startActivityForResult(intent, FIELD_SIZE_ACTIVITY_CODE)
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }
    }

    // Every dismissal of the colour dialog clears the edit state and returns the alpha bar to 30.
    private fun onColorDialogDismissed(sbAlpha: SeekBar, dialog: DialogInterface) {
        isBoxEdit = false
        isLineEdit = false
        boxModel = null
        lineModel = null
        labelEditIndex = -1
        sbAlpha.progress = 30
    }

    // Keeps the chosen map type for the next map set-up of any instance.
    private fun storeMapType(type: Int) {
        mapType = type
    }

    private fun saveDestinationDialogPref(c: CheckBox, dialog: Dialog, view: View) {
        MySharedPref.setBoolean(this, "show_destination_dialog", c.isChecked)
        dialog.dismiss()
    }

    private fun redrawOverlay(pos: Int, dialog: Dialog, view: View) {
        try {
            overlayModel = OverlayModel()

            val textSize = overlayMarkerList[pos].overlayTextSize
            val s = overlayMarkerList[pos].overlayText
            // Text size in dp times screen density gives pixels, e.g. 20 at density 2.0 gives 40.
            val CANVAS_WIDTH = textSize.toFloat() * this.resources.displayMetrics.density

            val bitmap = Utils.textAsBitmap(
                s,
                CANVAS_WIDTH,
                resources.getColor(overlayMarkerList[pos].overlayTextColor),
                Utils.setFonts(overlayMarkerList[pos].overlayFontName, this),
                Utils.getColorWithFloatAlpha(
                    resources.getColor(overlayMarkerList[pos].overlayBgColor),
                    overlayMarkerList[pos].backgroundColorAlpha
                )
            )
            val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mPaint.typeface = Utils.setFonts(overlayMarkerList[pos].overlayFontName, this)
            mPaint.textSize = textSize.toFloat()
            val bounds = Rect()
            mPaint.getTextBounds(
                overlayMarkerList[pos].overlayText, 0,
                overlayMarkerList[pos].overlayText.length, bounds
            )
            // One third of the measured text width is used as the ground overlay width in meters,
            // e.g. text bounds 300 px wide give an overlay 100 m wide.
            val y = bounds.width() / 3
            // The new marker and the overlay share this point, 0.001 degrees of longitude west of
            // the stored position.
            val latLng = LatLng(
                overlayMarkerList[pos].overlayLatLng.latitude,
                overlayMarkerList[pos].overlayLatLng.longitude - 0.001
            )
            val markerOptions = MarkerOptions()
            markerOptions.position(latLng)
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
            val marker = mMap.addMarker(markerOptions.draggable(true))
            overlayMarkerList[pos].overlayMarker = marker
            val overlay = mMap.addGroundOverlay(
                GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .position(latLng, y.toFloat())
                    .bearing(overlayMarkerList[pos].angle.toFloat()).zIndex(50F).clickable(true)
            )
            overlayMarkerList[pos].groundOverlay = overlay
        } catch (e: Exception) {
            e.printStackTrace()
        }

        dialog.dismiss()
    }

    private fun bringFieldForward(pos: Int, textView: TextView, dialog: Dialog, view: View) {
        // The counter is shared by all fields and is raised before the check. Ten raises are
        // allowed; the eleventh press disables the option instead.
        bringForwardCountField++
        if (bringForwardCountField <= 10) {
            // Inner and outer polygons move together so their order relative to each other stays
            // the same.
            val zIndexInner = fieldPolygonMarkerList[pos]!!.innerPolygon!!.zIndex + 1.0f
            val zIndexOuter = fieldPolygonMarkerList[pos]!!.outerPolyGon!!.zIndex + 1.0f

            fieldPolygonMarkerList[pos]!!.innerPolygon!!.zIndex = zIndexInner
            fieldPolygonMarkerList[pos]!!.outerPolyGon!!.zIndex = zIndexOuter
        } else {
            textView.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun onRotateClicked(dialog: Dialog, view: View) {
        navigateToRotateActivity()
        dialog.dismiss()
    }

    private fun sendFieldBackward(pos: Int, view: LinearLayout, dialog: Dialog, v: View) {
        // The counter starts at 10 and is lowered before the check, so values 9 down to 0 allow
        // ten steps back; the eleventh press disables the option.
        bringBackwordCountField--

        if (bringBackwordCountField >= 0) {
            val zIndexInner = fieldPolygonMarkerList[pos]!!.innerPolygon!!.zIndex - 1
            val zIndexOuter = fieldPolygonMarkerList[pos]!!.outerPolyGon!!.zIndex - 1
            fieldPolygonMarkerList[pos]!!.innerPolygon!!.zIndex = zIndexInner
            fieldPolygonMarkerList[pos]!!.outerPolyGon!!.zIndex = zIndexOuter
        } else {
            view.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun bringOverlayForward(pos: Int, textView: TextView, dialog: Dialog, view: View) {
        // Same limit as for fields: ten raises in total across all overlays, then the option is
        // disabled.
        bringForwardCountOverlay++
        if (bringForwardCountOverlay <= 10) {
            val zIndexOverlay = overlayMarkerList[pos].groundOverlay!!.zIndex + 1.0f
            overlayMarkerList[pos].groundOverlay!!.zIndex = zIndexOverlay
        } else {
            textView.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun createFieldFromMarker(marker: Marker, dialog: Dialog, view: View) {
        // Set before the try, so the flag stays set even if building the field fails.
        isFieldEdit = true
        try {
            // The new field is centered 0.001 degrees of longitude west of the tapped marker.
            val centerPoint =
                LatLng(marker.position.latitude, marker.position.longitude - 0.001)
            val list: ArrayList<LatLng> = ArrayList()
            val fieldModel = FieldModel()
            val markerOptions = MarkerOptions()
            markerOptions.position(centerPoint)
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_white))
            val centerMarker = mMap.addMarker(markerOptions.draggable(true))
            fieldModel.centerMarker = centerMarker
            // fieldSize is read as "<width>x<spacing>", e.g. "100x60" gives width "100" and
            // spacing "60". A value without "x" throws on index 1 and is caught below.
            val outerPolygonSize = fieldSize.split("x")
            val width = outerPolygonSize[0]
            val spacing = outerPolygonSize[1]
            drawOuterFieldPolygon(fieldModel, width, spacing, centerPoint)
            val innerPolygonList =
                Utils.getLatLongListFromMeters(centerPoint, width, spacing, 0.0)
            // For these event methods the color comes from sportColor; every other method uses the
            // color of sportModel.
            if (eventDetailModel.eventmethod.equals(
                    "MapOnly",
                    ignoreCase = true
                ) || eventDetailModel.eventmethod.equals(
                    "Festival",
                    ignoreCase = true
                ) || eventDetailModel.eventmethod.equals("Other", ignoreCase = true)
            ) {

                val color = Color.parseColor(sportColor)
                val polygon = mMap.addPolygon(
                    PolygonOptions().addAll(innerPolygonList).fillColor(adjustAlpha(color, 20))
                        .strokeColor(resources.getColor(R.color.white)).strokeWidth(5f).zIndex(50f)
                )
                fieldModel.color = color
                fieldModel.fieldSize = fieldSize
                fieldModel.fieldSizeId = fieldSizeId
                fieldModel.innerPolygonList = innerPolygonList
                fieldModel.innerPolygon = polygon
                fieldPolygonMarkerList.add(fieldModel)
            } else {
                val color = Color.parseColor(sportModel.sportcolor!!)
                val polygon = mMap.addPolygon(
                    PolygonOptions().addAll(innerPolygonList).fillColor(adjustAlpha(color, 20))
                        .strokeColor(resources.getColor(R.color.white)).strokeWidth(5f).zIndex(50f)
                )
                fieldModel.color = color
                fieldModel.fieldSize = fieldSize
                fieldModel.fieldSizeId = fieldSizeId
                fieldModel.innerPolygonList = innerPolygonList
                fieldModel.innerPolygon = polygon
                fieldPolygonMarkerList.add(fieldModel)
            }

            // Rebuilt from the full field list so it holds an entry for every field in
            // fieldPolygonMarkerList, in the same order.
            MyConstants.fieldList.clear()
            for (i in fieldPolygonMarkerList.indices) {
                val model: FieldModel = FieldModel(fieldPolygonMarkerList[i])
                MyConstants.fieldList.add(model)
            }

            // The rotate screen opens 500 ms later on the main thread. The dismiss below runs
            // first.
            Handler(Looper.getMainLooper()).postDelayed({
                startRotateActivity(this@CreateEventActivityOld)
            }, 500)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        dialog.dismiss()
    }

    private fun sendOverlayBackward(pos: Int, view: LinearLayout, dialog: Dialog, v: View) {
        // Same limit as for fields: ten steps back in total across all overlays, then the option
        // is disabled.
        bringBackwordCountOverlay--
        if (bringBackwordCountOverlay >= 0) {
            val zIndex = (overlayMarkerList[pos].groundOverlay!!.zIndex - 1.0f)
            overlayMarkerList[pos].groundOverlay!!.zIndex = zIndex
        } else {
            view.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun selectRectangleShape(
        fieldNumbersAdapter: Array<FieldNumbersAdapter>,
        rvFieldNumbers: RecyclerView,
        ivRectangleShape: ImageView,
        ivRoundShape: ImageView,
        ivHexagonShape: ImageView,
        llRectangleShapeOptions: View,
        llRoundShapeOptions: View,
        llHexagonShapeOptions: View,
        llShapeOptions: View
    ) {
        currentFieldNumberShape = "Rectangle"
        // The one-element array lets the caller see the replacement adapter.
        fieldNumbersAdapter[0] =
            FieldNumbersAdapter(this, fieldNumbersRectangle, "Rectangle")
        rvFieldNumbers.adapter = fieldNumbersAdapter[0]
        fieldNumbersAdapter[0]!!.notifyDataSetChanged()
        ivRectangleShape.setImageResource(R.drawable.ic_rectangle_selected)
        ivRoundShape.setImageResource(R.drawable.ic_round)
        ivHexagonShape.setImageResource(R.drawable.ic_hexagon)
        llRectangleShapeOptions.visibility = View.VISIBLE
        llRoundShapeOptions.visibility = View.GONE
        llHexagonShapeOptions.visibility = View.GONE
    }

    private fun onZoomLevelToggled(view: CompoundButton, isChecked: Boolean) {

        // isChecked is not read; pins are remapped at the saved zoom level, or 18 when none is
        // saved.
        val zoomLevel: Int = MySharedPref.getInt(this, "map_zoom_level", 18)
        mapDataPins(zoomLevel)

    }

    private fun selectRoundShape(
        fieldNumbersAdapter: Array<FieldNumbersAdapter>,
        rvFieldNumbers: RecyclerView,
        ivRectangleShape: ImageView,
        ivRoundShape: ImageView,
        ivHexagonShape: ImageView,
        llRectangleShapeOptions: View,
        llRoundShapeOptions: View,
        llHexagonShapeOptions: View,
        llShapeOptions: View
    ) {
        currentFieldNumberShape = "Round"
        fieldNumbersAdapter[0] = FieldNumbersAdapter(this, fieldNumbersRound, "Round")
        rvFieldNumbers.adapter = fieldNumbersAdapter[0]
        fieldNumbersAdapter[0]!!.notifyDataSetChanged()
        ivRectangleShape.setImageResource(R.drawable.ic_rectangle)
        ivRoundShape.setImageResource(R.drawable.ic_round_selected)
        ivHexagonShape.setImageResource(R.drawable.ic_hexagon)
        llRectangleShapeOptions.visibility = View.GONE
        llRoundShapeOptions.visibility = View.VISIBLE
        llHexagonShapeOptions.visibility = View.GONE
    }

    /**
     * Event editor screen that acts as its own listener for map, location, adapter and task callbacks.
     */
    private fun onUpdateModeDialogClick(dialog: Dialog, v: View) {
        navigateToEventDetailActivityUpdateMode()
        dialog.dismiss()
    }

    private fun loadEventImage() {
        // The progress dialog is hidden before decoding, so it is gone even if the image fails to
        // load.
        Utils.hideProgressDialog()
        val bitmap = Utils.decodeSampledBitmapFromPath(filePath, 512, 512)
        // An exception from the null assertion or from building the marker is only printed, and
        // the screen carries on without the image.
        try {
            ivEventImage!!.setImageBitmap(bitmap)
            getMarkerBitmapFromView(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun selectHexagonFieldNumbers(
        fieldNumbersAdapter: Array<FieldNumbersAdapter>,
        rvFieldNumbers: RecyclerView,
        ivRectangle: ImageView,
        ivRound: ImageView,
        ivHexagon: ImageView,
        vRectangleSelector: View,
        vRoundSelector: View,
        vHexagonSelector: View,
        vRemoveSelector: View
    ) {
        // The shape is recorded so later steps know which list is active. A fresh adapter is bound
        // each time the shape is picked.
        currentFieldNumberShape = "Hexagon"
        fieldNumbersAdapter[0] =
            FieldNumbersAdapter(this, fieldNumbersHexagon, "Hexagon")
        rvFieldNumbers.adapter = fieldNumbersAdapter[0]
        fieldNumbersAdapter[0]!!.notifyDataSetChanged()
        ivRectangle.setImageResource(R.drawable.ic_rectangle)
        ivRound.setImageResource(R.drawable.ic_round)
        ivHexagon.setImageResource(R.drawable.ic_hexagon_selected)
        vRectangleSelector.visibility = View.GONE
        vRoundSelector.visibility = View.GONE
        vHexagonSelector.visibility = View.VISIBLE
    }

    private fun onSaveAsDialogClick(dialog: Dialog, v: View) {
        navigateToEventDetailActivityForSaveAs()
        dialog.dismiss()
    }

    private fun saveNewLocation(
        dialog: Dialog,
        etNewLocationBookmark: EditText,
        latLng: LatLng,
        view: View
    ) {
        dialog.dismiss()
        Utils.hideSoftKeyboard(this@CreateEventActivityOld)
        // The trim drops spaces and control characters, so a blank or whitespace-only name adds no
        // bookmark.
        if (!TextUtils.isEmpty(etNewLocationBookmark.text.toString().trim { it <= ' ' })) {
            addLocationModel = AddLocationModel()
            addLocationModel!!.locationName =
                etNewLocationBookmark.text.toString().trim { it <= ' ' }
            // Math.random() is in [0, 1), so the suffix is 1000000..9999999, always seven digits,
            // e.g. 0.5 gives "slvr5500000".
            addLocationModel!!.locationId = "slvr" + (Math.random() * 9000000 + 1000000).toInt()
            addLocation(latLng)
        } else {
            dialog.dismiss()
            Utils.hideSoftKeyboard(this@CreateEventActivityOld)
        }
    }

    private fun dismissFieldNumberDialog(view: View) {
        dialogFieldNumber!!.dismiss()
    }

    private fun onDialogCancelClick(dialog: Dialog, v: View) {
        dialog.dismiss()
        Utils.hideSoftKeyboard(this@CreateEventActivityOld)
    }

    private fun addFieldNumberOverlay(
        dialog: Dialog,
        spLocation: Spinner,
        fieldNumberIndex: Int,
        view: View
    ) {
        dialog.dismiss()
        val fieldNumberName = spLocation.selectedItem.toString()
        val selectedLocationPosition = spLocation.selectedItemPosition
        var locationId = ""
        // Spinner position 0 has no bookmark behind it. Later positions map to
        // addLocationMarkerList shifted by one, e.g. position 3 reads index 2.
        if (selectedLocationPosition != 0) {
            locationId = addLocationMarkerList[selectedLocationPosition - 1].locationId
        }
        var position = -1
        if (overlayMarkerList.size > 0) {
            for (i in overlayMarkerList.indices) {
                // A duplicate is an overlay with the same locationId whose image name equals the
                // rectangle, round or hexagon entry at fieldNumberIndex, either exactly or once a
                // "_white" suffix is stripped from either side. So "12_white" and "12" count as
                // the same field number. fieldNumberIndex must be in range for all three shape
                // lists.
                if (locationId == overlayMarkerList[i].locationId && fieldNumbersRectangle[fieldNumberIndex] == overlayMarkerList[i].fieldImageName ||
                    locationId == overlayMarkerList[i].locationId && fieldNumbersRectangle[fieldNumberIndex].contains(
                        "_white"
                    ) && fieldNumbersRectangle[fieldNumberIndex].replace(
                        "_white",
                        ""
                    ) == overlayMarkerList[i].fieldImageName || locationId == overlayMarkerList[i].locationId && overlayMarkerList[i].fieldImageName.contains(
                        "_white"
                    ) && overlayMarkerList[i].fieldImageName.replace("_white", "") == fieldNumbersRectangle[fieldNumberIndex] ||
                    locationId == overlayMarkerList[i].locationId && fieldNumbersRound[fieldNumberIndex] == overlayMarkerList[i].fieldImageName ||
                    locationId == overlayMarkerList[i].locationId && fieldNumbersRound[fieldNumberIndex].contains(
                        "_white"
                    ) && fieldNumbersRound[fieldNumberIndex].replace(
                        "_white",
                        ""
                    ) == overlayMarkerList[i].fieldImageName || locationId == overlayMarkerList[i].locationId && overlayMarkerList[i].fieldImageName.contains(
                        "_white"
                    ) && overlayMarkerList[i].fieldImageName.replace("_white", "") == fieldNumbersRound[fieldNumberIndex] ||
                    locationId == overlayMarkerList[i].locationId && fieldNumbersHexagon[fieldNumberIndex] == overlayMarkerList[i].fieldImageName ||
                    locationId == overlayMarkerList[i].locationId && fieldNumbersHexagon[fieldNumberIndex].contains(
                        "_white"
                    ) && fieldNumbersHexagon[fieldNumberIndex].replace(
                        "_white",
                        ""
                    ) == overlayMarkerList[i].fieldImageName || locationId == overlayMarkerList[i].locationId && overlayMarkerList[i].fieldImageName.contains(
                        "_white"
                    ) && overlayMarkerList[i].fieldImageName.replace("_white", "") == fieldNumbersHexagon[fieldNumberIndex]
                ) {
                    position = i
                    break
                }
            }
            // On a duplicate, overlayModel and fieldNumberIndex are left untouched and
            // field-number mode is switched off.
            if (position != -1) {
                isFieldNumbers = false
                Utils.dialogMessage(
                    this@CreateEventActivityOld,
                    resources.getString(R.string.field_number_already_added)
                )
                return
            }
            overlayModel = OverlayModel()
            if (selectedLocationPosition != 0) {
                overlayModel!!.locationId = locationId
            } else {
                overlayModel!!.locationId = ""
            }
        } else {
            overlayModel = OverlayModel()
            if (selectedLocationPosition != 0) {
                overlayModel!!.locationId = locationId
            } else {
                overlayModel!!.locationId = ""
            }
        }
        overlayModel!!.locationName = fieldNumberName
        fieldNumberMarker = null
        // The parameter shadows the property, so "this." is needed to store the selection on the
        // activity.
        this.fieldNumberIndex = fieldNumberIndex
    }

    private fun onFieldNumberSizeInfoClick(
        marker: Marker, groundOverlay: GroundOverlay,
        position: Int, dialog: Dialog, v: View
    ) {
        // The info dialog appears only while this preference is false, and an unset preference
        // reads as false.
        if (!MySharedPref.getBoolean(
                this@CreateEventActivityOld, "show_field_number_size_info_dialog", false
            )
        ) {
            showFieldNumberSizeInfoDialog(marker, groundOverlay, position)
        }
        dialog.dismiss()
    }

    private fun bringAreaForward(areaIndex: Int, ivAreaForward: TextView, dialog: Dialog, v: View) {
        // The counter is raised before the check, so ten clicks raise the zIndex and the eleventh
        // disables the button. The count is shared by every area, not kept per polygon.
        bringForwardCountArea++
        if (bringForwardCountArea <= 10) {
            areaMarkerList[areaIndex].polygon.zIndex =
                areaMarkerList[areaIndex].polygon.zIndex + 1.0f
        } else {
            ivAreaForward.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun onFieldNumberDialogDismiss(dialog: Dialog, v: View) {
        dialog.dismiss()
        Utils.hideSoftKeyboard(this@CreateEventActivityOld)
        // Closing the dialog this way also leaves field-number mode.
        isFieldNumbers = false
    }

    // Activity for creating an event: places area, field-number and symbol overlays on the map.
    /**
     * Places a symbol or a field-number overlay for the tapped marker, depending on whether the
     * entry at position has a symbol name. Every path builds a fresh OverlayModel. Any exception,
     * including an out-of-range position or a -1 index, is logged, and the dialog is still
     * dismissed.
     */
    private fun addOverlayMarker(position: Int, marker: Marker, dialog: Dialog, view: View) {
        try {
            val overlayModel = OverlayModel()
            // Set before anything is drawn, so this.overlayModel points at the new model even if a
            // later step throws.
            this.overlayModel = overlayModel

            // A null name means field number. A non-null but empty name matches neither branch, so
            // nothing is placed and only the dialog closes.
            if (overlayMarkerList[position].symbolImageName != null) {
                if (!overlayMarkerList[position].symbolImageName.isEmpty()) {
                    // Shifts the overlay 0.001 degrees of longitude west of the tapped marker.
                    // Both the overlay and its pin use this shifted point, not the marker's own
                    // position.
                    val lat = LatLng(marker.position.latitude, marker.position.longitude - 0.001)

                    if (overlayMarkerList.size > 0) {
                        // If several entries share the marker, the loop keeps the last match.
                        var matchedIndex = -1
                        if (symbolMarker != null) {
                            for (i in overlayMarkerList.indices) {
                                if (symbolMarker == overlayMarkerList[i].overlayMarker) {
                                    matchedIndex = i
                                }
                            }
                        }
                        // Written before symbolMarker is reassigned below. It therefore records
                        // whether a symbol marker existed before this placement, not after it.
                        MySharedPref.setBoolean(this, "symbol", symbolMarker != null)

                        if (matchedIndex != -1) {
                            val markerOptions = MarkerOptions()
                            markerOptions.position(lat)
                            markerOptions.icon(
                                BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)
                            )

                            // width is given in feet, the ground overlay expects meters
                            val metersPerFeet1 = overlayModel.width / 3.28084f

                            // GroundOverlayOptions.position(LatLng, width) takes width in meters
                            // and derives the height from the image's aspect ratio. zIndex 70
                            // draws it above anything with a lower z-index.
                            val connectionsOverlay: GroundOverlay? = mMap.addGroundOverlay(
                                GroundOverlayOptions()
                                    .image(BitmapDescriptorFactory.fromBitmap(resizeMarker(overlayMarkerList[position].symbolImageName)))
                                    .zIndex(70f)
                                    .position(
                                        lat, metersPerFeet1
                                    )
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = connectionsOverlay
                            symbolOverlay = connectionsOverlay
                            // After this line symbolMarker is the new pin. The next placement
                            // therefore matches and replaces this entry instead of appending
                            // another.
                            symbolMarker = mMap.addMarker(markerOptions.draggable(true))
                            overlayModel.overlayMarker = symbolMarker
                            // The copy keeps the name of the symbol whose image was just drawn.
                            overlayModel.symbolImageName = overlayMarkerList[position].symbolImageName

                            // Appended: the symbol copied from stays on the map, so it keeps its
                            // own entry.
                            overlayMarkerList.add(overlayModel)

                        } else {
                            val markerOptions = MarkerOptions()
                            markerOptions.position(lat)
                            markerOptions.icon(
                                BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)
                            )

                            // A width of 10 feet gives 10 / 3.28084 ≈ 3.05 meters.
                            val metersPerFeet1 = overlayModel.width / 3.28084f

                            val connectionsOverlay: GroundOverlay? = mMap.addGroundOverlay(
                                GroundOverlayOptions()
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            resizeMarker(
                                                overlayMarkerList[position].symbolImageName
                                            )
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(
                                        lat, metersPerFeet1
                                    )
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = connectionsOverlay
                            symbolOverlay = connectionsOverlay
                            symbolMarker = mMap.addMarker(markerOptions.draggable(true))
                            overlayModel.overlayMarker = symbolMarker
                            overlayModel.symbolImageName = overlayMarkerList[position].symbolImageName

                            overlayMarkerList.add(overlayModel)
                        }
                    } else {

                        // The list is empty, so there is nothing to match and the model is
                        // appended.
                        val markerOptions = MarkerOptions()
                        markerOptions.position(lat)
                        markerOptions.icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)
                        )

                        val metersPerFeet1 = overlayModel.width / 3.28084f

                        val connectionsOverlay: GroundOverlay? = mMap.addGroundOverlay(
                            GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            overlayMarkerList[symbolIndex].symbolImageName
                                        )
                                    )
                                )
                                .zIndex(70f)
                                .position(
                                    lat, metersPerFeet1
                                )
                                .clickable(true)
                        )
                        overlayModel.groundOverlay = connectionsOverlay
                        symbolOverlay = connectionsOverlay
                        symbolMarker = mMap.addMarker(markerOptions.draggable(true))
                        overlayModel.overlayMarker = symbolMarker
                        if (currentSymbolShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel.symbolImageName = symbolsListRectangle[symbolIndex]
                        } else if (currentSymbolShape.equals("Round", ignoreCase = true)) {
                            overlayModel.symbolImageName = symbolsListRound[symbolIndex]
                        } else if (currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel.symbolImageName = symbolsListHexagon[symbolIndex]
                        }

                        overlayMarkerList.add(overlayModel)
                    }

                    // Shows the shifted point to 4 decimals, for example 12.345678 becomes
                    // "12.3457". It is skipped while isUpdate is true.
                    if (!isUpdate) tvLatLong.text = "lat: " + String.format(
                        "%.04f",
                        lat.latitude
                    ) + " long: " + String.format("%.04f", lat.longitude)
                }
            } else {
                val lat = LatLng(marker.position.latitude, marker.position.longitude - 0.001)

                if (overlayMarkerList.size > 0) {
                    var matchedIndex = -1
                    if (fieldNumberMarker != null) {
                        for (i in overlayMarkerList.indices) {
                            if (fieldNumberMarker == overlayMarkerList[i].overlayMarker) {
                                matchedIndex = i
                            }
                        }
                    }
                    // Like the "symbol" flag, this records whether a field-number marker existed
                    // before this placement.
                    MySharedPref.setBoolean(
                        this,
                        "field_number",
                        fieldNumberMarker != null
                    )

                    if (matchedIndex != -1) {
                        val markerOptions = MarkerOptions()
                        markerOptions.position(lat)

                        val metersPerFeet1 = overlayModel.width / 3.28084f

                        markerOptions.icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)
                        )
                        // Left unassigned when the shape matches none of the three names. That is
                        // legal because it is never read afterwards.
                        val connectionsOverlay: GroundOverlay?

                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            connectionsOverlay = mMap.addGroundOverlay(
                                GroundOverlayOptions()
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            resizeMarker(
                                                fieldNumbersRectangle[fieldNumberIndex]
                                            )
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(
                                        lat, metersPerFeet1,
                                    )
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = connectionsOverlay
                            fieldMarkerOverlay = connectionsOverlay
                        } else if (currentFieldNumberShape.equals(
                                "Round",
                                ignoreCase = true
                            )
                        ) {
                            connectionsOverlay = mMap.addGroundOverlay(
                                GroundOverlayOptions()
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            resizeMarker(
                                                fieldNumbersRound[fieldNumberIndex]
                                            )
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(
                                        lat, metersPerFeet1,
                                    )
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = connectionsOverlay
                            fieldMarkerOverlay = connectionsOverlay
                        } else if (currentFieldNumberShape.equals(
                                "Hexagon",
                                ignoreCase = true
                            )
                        ) {
                            connectionsOverlay = mMap.addGroundOverlay(
                                GroundOverlayOptions()
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            resizeMarker(
                                                fieldNumbersHexagon[fieldNumberIndex]
                                            )
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(
                                        lat, metersPerFeet1,
                                    )
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = connectionsOverlay
                            fieldMarkerOverlay = connectionsOverlay
                        }


                        // The pin is added even when no ground overlay was drawn. It becomes the
                        // marker that later field-number placements match against.
                        fieldNumberMarker = mMap.addMarker(markerOptions.draggable(true))
                        overlayModel.overlayMarker = fieldNumberMarker
                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            overlayModel.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                        }

                        // Replaces the matched entry, as in the symbol branch.
                        overlayMarkerList[matchedIndex] = overlayModel

                    } else {
                        val markerOptions = MarkerOptions()
                        markerOptions.position(lat)
                        markerOptions.icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)
                        )
                        val metersPerFeet1 = overlayModel.width / 3.28084f
                        val connectionsOverlay: GroundOverlay?

                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            connectionsOverlay = mMap.addGroundOverlay(
                                GroundOverlayOptions()
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            resizeMarker(
                                                fieldNumbersRectangle[fieldNumberIndex]
                                            )
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(
                                        lat, metersPerFeet1,
                                    )
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = connectionsOverlay
                            fieldMarkerOverlay = connectionsOverlay
                        } else if (currentFieldNumberShape.equals(
                                "Round",
                                ignoreCase = true
                            )
                        ) {
                            connectionsOverlay = mMap.addGroundOverlay(
                                GroundOverlayOptions()
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            resizeMarker(
                                                fieldNumbersRound[fieldNumberIndex]
                                            )
                                        )
                                    )
                                    .zIndex(70f).position(
                                        lat, metersPerFeet1
                                    )
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = connectionsOverlay
                            fieldMarkerOverlay = connectionsOverlay
                        } else if (currentFieldNumberShape.equals(
                                "Hexagon",
                                ignoreCase = true
                            )
                        ) {
                            connectionsOverlay = mMap.addGroundOverlay(
                                GroundOverlayOptions()
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            resizeMarker(
                                                fieldNumbersHexagon[fieldNumberIndex]
                                            )
                                        )
                                    )
                                    .zIndex(70f).position(
                                        lat, metersPerFeet1
                                    )
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = connectionsOverlay
                            fieldMarkerOverlay = connectionsOverlay
                        }

                        fieldNumberMarker = mMap.addMarker(markerOptions.draggable(true))
                        overlayModel.overlayMarker = fieldNumberMarker
                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            overlayModel.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                        }
                        overlayMarkerList.add(overlayModel)
                    }
                } else {

                    val markerOptions = MarkerOptions()
                    markerOptions.position(lat)
                    markerOptions.icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)
                    )

                    // The same feet-to-meters conversion as above, so 10 feet gives about 3.05
                    // meters.
                    val metersPerFeet1 = overlayModel.width / 3.28084f
                    val connectionsOverlay: GroundOverlay?

                    if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                        connectionsOverlay = mMap.addGroundOverlay(
                            GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersRectangle[fieldNumberIndex]
                                        )
                                    )
                                )
                                .zIndex(70f)
                                .position(
                                    lat, metersPerFeet1
                                )
                                .clickable(true)
                        )
                        overlayModel.groundOverlay = connectionsOverlay
                        fieldMarkerOverlay = connectionsOverlay
                    } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                        connectionsOverlay = mMap.addGroundOverlay(
                            GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersRound[fieldNumberIndex]
                                        )
                                    )
                                )
                                .zIndex(70f).position(
                                    lat, metersPerFeet1
                                )
                                .clickable(true)
                        )
                        overlayModel.groundOverlay = connectionsOverlay
                        fieldMarkerOverlay = connectionsOverlay
                    } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                        connectionsOverlay = mMap.addGroundOverlay(
                            GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersHexagon[fieldNumberIndex]
                                        )
                                    )
                                )
                                .zIndex(70f).position(
                                    lat, metersPerFeet1
                                )
                                .clickable(true)
                        )
                        overlayModel.groundOverlay = connectionsOverlay
                        fieldMarkerOverlay = connectionsOverlay
                    }

                    fieldNumberMarker = mMap.addMarker(markerOptions.draggable(true))
                    overlayModel.overlayMarker = fieldNumberMarker
                    if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                        overlayModel.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                    } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                        overlayModel.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                    } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                        overlayModel.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                    }
                    overlayMarkerList.add(overlayModel)
                }
                // Same lat/long readout as the symbol branch.
                if (!isUpdate) tvLatLong.text = "lat: " + String.format(
                    "%.04f",
                    lat.latitude
                ) + " long: " + String.format("%.04f", lat.longitude)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs on every path, including after a caught exception and after the empty-name case.
        dialog.dismiss()

    }

    /**
     * Lowers the chosen area's polygon by one z-index step, drawing from the shared budget in
     * bringBackwordCountArea. Once the budget goes negative it disables ll instead, and the dialog
     * is always dismissed.
     */
    private fun sendAreaBackward(
        position: Int,
        ll: LinearLayout,
        dialog: Dialog,
        view: View
    ) {
        // Decremented before the check. Starting at 10, this lets ten calls lower a polygon, with
        // the count running 9 down to 0, before the eleventh call disables ll.
        bringBackwordCountArea--
        if (bringBackwordCountArea >= 0) {
            // Moves the polygon one step down the draw order. Ground overlays at z-index 70 stay
            // above it as long as the polygon's z-index is lower.
            areaMarkerList[position].polygon.zIndex--
        } else
            ll.isEnabled = false
        dialog.dismiss()

    }

    /**
     * Saves the checkbox state, then moves from the info dialog to the size dialog for the given
     * marker and overlay.
     */
    private fun confirmSymbolSizeDialog(
        sendNotifyCheckbox: CheckBox,
        dialog: Dialog,
        marker: Marker,
        groundOverlay: GroundOverlay,
        i: Int,
        view: View
    ) {
        // Stores whatever the checkbox shows, checked or not, so each confirmation overwrites the
        // previous choice.
        MySharedPref.setBoolean(
            this,
            "show_field_number_size_info_dialog",
            sendNotifyCheckbox.isChecked
        )
        // Dismissed before the size dialog opens, so the two dialogs are never shown together.
        dialog.dismiss()
        showSymbolSizeClickDialog(marker, groundOverlay, i)
    }

    /**
     * A tap does nothing while areaModel is null. The marker is added to the map before any list
     * is changed.
     */
    private fun addArea(lng: LatLng) {
        //Adding objects in polygon type

        try {
            if (areaModel != null) {
                val maekerOptionSource: MarkerOptions = MarkerOptions()
                maekerOptionSource.position(lng).zIndex(50f)
                maekerOptionSource.icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow)
                )
                var srcMarker = mMap.addMarker(maekerOptionSource.draggable(true))
                // Every point is draggable, and the polygon is rebuilt from all marker positions
                // on each tap.
                if (isNewArea) {
                    areaModel!!.markerList.add(srcMarker)
                    if (areaModel!!.polygon != null) {
                        areaModel!!.polygon?.remove()
                    }
                    val listLatLong = ArrayList<LatLng>()
                    for (j in 0 until areaModel!!.markerList.size) {
                        listLatLong.add(areaModel!!.markerList[j].position)
                    }
                    // Fewer than three points cannot enclose an area, so only markers are shown
                    // until the third tap. The old polygon was removed above, so none is on the
                    // map in the meantime.
                    if (areaModel!!.markerList.size >= 3) {
                        var polygon: Polygon? = null
                        var options: PolygonOptions? = null
                        options = PolygonOptions()
                            .addAll(listLatLong)
                            .fillColor(
                                Utils.getColorWithFloatAlpha(
                                    resources.getColor(areaModel!!.color),
                                    areaModel!!.alpha
                                )
                            )
                            .strokeColor(resources.getColor(R.color.white))
                            .strokeWidth(5f).zIndex(50f)

                        polygon = mMap.addPolygon(options);
                        areaModel!!.polygon = polygon
                        // Mirrors the 50f z-index used for every overlay and marker here.
                        areaModel!!.zindex = 50
                    }
                    // The area is added to areaMarkerList on its first point only; later taps take
                    // the else branch and extend the last entry, so the area being drawn is always
                    // the list's last element.
                    areaMarkerList.add(areaModel!!)
                    // Once false, the next tap adds to areaMarkerList's last entry, not to
                    // areaModel, until isNewArea is set true again.
                    isNewArea = false
                    //while adding new point calculating area
                    MySharedPref.setString(
                        this@CreateEventActivityOld, "area", DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(
                            SphericalUtil.computeArea(
                                listLatLong
                            )
                        )
                    )
                    //Area unit conversion
                    var area = MySharedPref.getString(this@CreateEventActivityOld, "area", "0").toDouble()

                    area = Utils.unitConversionArea(
                        area, MySharedPref.getString(
                            this@CreateEventActivityOld, "unit_of_conversion",
                            resources.getString(R.string.meters)
                        )
                    )

                    if (!isUpdate)
                        // Produces text like the area label, then "1234.57 sq.km" when the unit is
                        // the kilometers string, or the unit lowercased otherwise.
                        tvLatLong.text = resources.getString(R.string.area) +
                                "${DecimalFormat("##.##").format(area)} " + "sq." + "${
                                    if (MySharedPref.getString(
                                            this@CreateEventActivityOld,
                                            "unit_of_conversion",
                                            resources.getString(R.string.meters)
                                        ).equals(
                                            resources.getString(
                                                R.string.kilometers
                                            )
                                        )
                                    ) "km" else MySharedPref.getString(
                                        this@CreateEventActivityOld,
                                        "unit_of_conversion",
                                        resources.getString(R.string.meters)
                                    ).lowercase(Locale.getDefault())
                                }"
                } else {
                    areaMarkerList[areaMarkerList.size - 1].markerList.add(srcMarker)
                    if (areaMarkerList[areaMarkerList.size - 1].polygon != null) {
                        areaMarkerList[areaMarkerList.size - 1].polygon?.remove()
                    }
                    val listLatLong = ArrayList<LatLng>()
                    for (j in 0 until areaMarkerList[areaMarkerList.size - 1].markerList.size) {
                        listLatLong.add(areaMarkerList[areaMarkerList.size - 1].markerList[j].position)
                    }
                    if (areaMarkerList[areaMarkerList.size - 1].markerList.size >= 3) {
                        var polygon: Polygon? = null
                        var options: PolygonOptions? = null
                        options = PolygonOptions()
                            .addAll(listLatLong)
                            .fillColor(
                                Utils.getColorWithFloatAlpha(
                                    resources.getColor(
                                        areaMarkerList[areaMarkerList.size - 1].color
                                    ),
                                    areaMarkerList[areaMarkerList.size - 1].alpha
                                )
                            )
                            .strokeColor(resources.getColor(R.color.white))
                            .strokeWidth(5f).zIndex(50f)

                        polygon = mMap.addPolygon(options);
                        // Only polygons built in this branch are made clickable. The first-point
                        // branch leaves the default.
                        polygon.isClickable = true
                        areaMarkerList[areaMarkerList.size - 1].polygon = polygon
                        areaMarkerList[areaMarkerList.size - 1].zindex = 50
                    }
                    // This replaces any polygon click listener already on the map, including the
                    // activity itself, and is set again on every later tap.
                    mMap.setOnPolygonClickListener(object : GoogleMap.OnPolygonClickListener {
                        override fun onPolygonClick(polygon: Polygon?) {
                            for (k in 0 until areaMarkerList.size) {
                                for (l in 0 until areaMarkerList[k].markerList.size) {
                                    if (areaMarkerList[k].polygon == polygon) {
                                        showAreaMarkerClickDialog(
                                            areaMarkerList[k].markerList[l],
                                            k,
                                            l
                                        )
                                        // This break leaves only the inner loop, after the first
                                        // marker of the area whose polygon was tapped.
                                        break
                                    }
                                }
                            }
                        }

                    })
                    //while adding new point calculating area
                    MySharedPref.setString(
                        this@CreateEventActivityOld,
                        "area",
                        DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(SphericalUtil.computeArea(listLatLong))
                    )
                    //Area unit conversion
                    var area = MySharedPref.getString(this@CreateEventActivityOld, "area", "0").toDouble()
                    area = Utils.unitConversionArea(
                        area,
                        MySharedPref.getString(
                            this@CreateEventActivityOld,
                            "unit_of_conversion",
                            resources.getString(R.string.meters)
                        )
                    )
                    if (!isUpdate)
                        tvLatLong.text = resources.getString(R.string.area) +
                                "${DecimalFormat("##.##").format(area)} " + "sq." + "${
                                    if (MySharedPref.getString(
                                            this@CreateEventActivityOld,
                                            "unit_of_conversion",
                                            resources.getString(R.string.meters)
                                        ).equals(
                                            resources.getString(
                                                R.string.kilometers
                                            )
                                        )
                                    ) "km" else MySharedPref.getString(
                                        this@CreateEventActivityOld,
                                        "unit_of_conversion",
                                        resources.getString(R.string.meters)
                                    ).lowercase(Locale.getDefault())
                                }"
                }
            }
        } catch (e: Exception) {
            // A failure here leaves whatever was done before it in place, such as a marker added
            // to the map or to the list.
            e.printStackTrace()
        }
    }

    private fun addBox(lng: LatLng) {
        try {
            val listLatLong = ArrayList<LatLng>()
            val maekerOptionSource: MarkerOptions = MarkerOptions()
            maekerOptionSource.position(lng).zIndex(50f)
            maekerOptionSource.icon(
                BitmapDescriptorFactory.fromResource(R.drawable.pin_brown)
            )
            var srcMarker = mMap.addMarker(maekerOptionSource.draggable(true))
            // The centre marker and the 1 x 1 polygon start hidden. Only the yellow corner marker
            // is visible after this call.
            srcMarker!!.isVisible = false
            listLatLong.clear()
            listLatLong.addAll(Utils.getLatLongListFromMeters(lng, "1", "1", 0.0))
            val options = PolygonOptions().addAll(listLatLong)
                .fillColor(
                    Utils.getColorWithFloatAlpha(
                        resources.getColor(boxModel!!.color),
                        boxModel!!.alpha
                    )
                )
                .strokeWidth(0f).zIndex(50f)
            var polygon: Polygon? = null
            polygon = mMap.addPolygon(options)
            polygon.isVisible = false
            val maekerOptionSource2 = MarkerOptions()
            // The last point of the generated outline is where the corner handle is placed.
            maekerOptionSource2.position(listLatLong[listLatLong.size - 1])
            maekerOptionSource2.icon(
                BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow)
            )
            val srcMarker2 = mMap.addMarker(maekerOptionSource2.draggable(true))

            boxModel!!.centerMarker = srcMarker
            boxModel!!.polygonList = listLatLong
            boxModel!!.polygon = polygon
            boxModel!!.bottomRightMarker = srcMarker2
            boxMarkerList.add(boxModel!!)
            // addBox needs a non-null boxModel. Otherwise the !! throws and the catch below prints
            // it, leaving nothing added.
            boxModel = null
            isBox = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addBoxField(lng: LatLng) {
        // With no field chosen, a dialog is shown and nothing is drawn.
        if (fieldSize != null && !TextUtils.isEmpty(fieldSize)) {
            if (::mMap.isInitialized) {
                try {
                    if (!isUpdate)
                        tvLatLong.text =
                            resources.getString(R.string.last_venue) + fieldDisplaySize
                    addBoxFieldPolygon(lng)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            Utils.dialogMessage(this, resources.getString(R.string.please_select_field))
        }
    }

    private fun addBoxFieldPolygon(lng: LatLng) {
        val listLatLong = ArrayList<LatLng>()
        val maekerOptionSource: MarkerOptions = MarkerOptions()
        maekerOptionSource.position(lng).zIndex(50f)
        maekerOptionSource.icon(
            BitmapDescriptorFactory.fromResource(R.drawable.pin_brown)
        )
        var srcMarker = mMap.addMarker(maekerOptionSource.draggable(true))
        boxModel!!.centerMarker = srcMarker
        var options: PolygonOptions? = null
        var addedPolygon: Polygon? = null
        listLatLong.clear()
        // fieldSize is expected as "WxH", for example "100x60", giving "100" and "60". Without an
        // "x" the second index throws, and addBoxField catches and prints it.
        val size = fieldSize!!.split("x")

        listLatLong.addAll(Utils.getLatLongListFromMeters(lng, size[0], size[1], 0.0))


        options = PolygonOptions().addAll(listLatLong)
            .fillColor(
                Utils.getColorWithFloatAlpha(
                    resources.getColor(boxModel!!.color),
                    boxModel!!.alpha
                )
            )
            .strokeWidth(0f).zIndex(50f)
        addedPolygon = mMap.addPolygon(options!!);
        addedPolygon.isClickable = true

        boxModel!!.polygonList = listLatLong
        boxModel!!.polygon = addedPolygon
        // Field boxes get no corner handle, unlike boxes from addBox.
        boxModel!!.bottomRightMarker = null
        boxModel!!.width = size[0].toDouble()
        boxModel!!.height = size[1].toDouble()

        boxMarkerList.add(boxModel!!)
        // Clearing the pending model and flag means the next map tap does not place another box. A
        // later box needs a new boxModel first.
        boxModel = null
        isBox = false
    }

    private fun addCircle(lng: LatLng) {
        val listLatLong = ArrayList<LatLng>()
        val maekerOptionSource: MarkerOptions = MarkerOptions()
        maekerOptionSource.position(lng).zIndex(50f)
        maekerOptionSource.icon(
            BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow)
        )
        var srcMarker = mMap.addMarker(maekerOptionSource.draggable(true))
        srcMarker!!.isVisible = true
        listLatLong.clear()
        // The 1 x 1 outline is used only to place the brown handle at its last point and is kept
        // as circleList.
        listLatLong.addAll(Utils.getLatLongListFromMeters(lng, "1", "1", 0.0))
        // The radius is a fixed 50 m. CircleOptions takes its radius in meters.
        val options = CircleOptions().center(lng).radius(50.0)
            .fillColor(
                Utils.getColorWithFloatAlpha(
                    resources.getColor(circleModel!!.color),
                    circleModel!!.alpha
                )
            )
            .strokeColor(Color.parseColor("#558B2F")).strokeWidth(2f).zIndex(50f)
        var polygon: Circle? = null
        polygon = mMap.addCircle(options)
        polygon.isVisible = true
        val maekerOptionSource2 = MarkerOptions()
        maekerOptionSource2.position(listLatLong[listLatLong.size - 1])
        maekerOptionSource2.icon(
            BitmapDescriptorFactory.fromResource(R.drawable.pin_brown)
        )
        val srcMarker2 = mMap.addMarker(maekerOptionSource2.draggable(true))
        circleModel!!.centerMarker = srcMarker
        circleModel!!.circleList = listLatLong
        circleModel!!.circle = polygon
        circleModel!!.bottomRightMarker = srcMarker2
        // Inserting at index size is the same as appending.
        circleMarkerList.add(circleMarkerList.size, circleModel!!)
        // addCircle has no try/catch, so a null circleModel throws out of this method.
        circleModel = null
        isCircle = false
    }

    /*add color in dynamic list*/
    private fun addColorsInList() {
        // Clearing first keeps repeated calls from doubling the list. Positions follow this order:
        // seven hues per shade level, five levels, 35 entries in all.
        colorsList.clear()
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

    /*For destination*/
    private fun addDestination(lng: LatLng) {
        if (::mMap.isInitialized) {
            try {
                // This removes every marker, polygon and circle from the map. The area, box and
                // circle lists are not emptied and still hold the removed objects.
                mMap.clear()
                // Stored with six decimals, such as "12.345678,98.765432". The label below shows
                // four.
                var latlng = "${
                    String.format(
                        Locale.US, "%.06f",
                        lng.latitude
                    )
                },${String.format(Locale.US, "%.06f", lng.longitude)}"
                val maekerOptionSource: MarkerOptions = MarkerOptions()
                maekerOptionSource.position(lng)
                maekerOptionSource.icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.rally)
                )
                destinationMarker = mMap.addMarker(maekerOptionSource.draggable(true))
                MySharedPref.setString(this@CreateEventActivityOld, "destination_lat_long", latlng)
                // While updating, the label keeps its current text.
                if (!isUpdate)
                    tvLatLong.text =
                        "lat: ${String.format("%.04f", lng.latitude)} long: ${
                            String.format(
                                "%.04f",
                                lng.longitude
                            )
                        }"
                setDisplay(R.string.event_point, true)
                setDisplay(R.string.destination, false)
                setDisplay(R.string.add_loactions, true)
                setDisplay(R.string.event_details, true)
                setDisplay(R.string.save, true)
                // counter keeps the delayed dialog to the first destination placed by this
                // activity. It is incremented even when the preference suppresses the dialog.
                if (counter == 0) {
                    if (!MySharedPref.getBoolean(this, "show_plus_to_continue_dialog", false)) {
                        // The dialog is posted one second later on the main thread.
                        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                            override fun run() {
                                showPlusToContinueDialog()

                            }
                        }, 1000)
                    }
                    counter = counter + 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same steps as addDestination, including the map clear and the one-time dialog.
     */
    private fun addDestinationMapOnly(lng: LatLng) {
        if (::mMap.isInitialized) {
            try {
                mMap.clear()
                var latlng = "${
                    String.format(
                        Locale.US, "%.06f",
                        lng.latitude
                    )
                },${String.format(Locale.US, "%.06f", lng.longitude)}"
                val maekerOptionSource: MarkerOptions = MarkerOptions()
                maekerOptionSource.position(lng)
                maekerOptionSource.icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.rally)
                )
                destinationMarker = mMap.addMarker(maekerOptionSource.draggable(true))
                MySharedPref.setString(this@CreateEventActivityOld, "destination_lat_long", latlng)
                if (!isUpdate)
                    tvLatLong.text =
                        "lat: ${String.format("%.04f", lng.latitude)} long: ${
                            String.format(
                                "%.04f",
                                lng.longitude
                            )
                        }"
                setDisplay(R.string.event_point, true)
                setDisplay(R.string.destination, false)
                setDisplay(R.string.add_loactions, true)
                setDisplay(R.string.event_details, true)
                setDisplay(R.string.save, true)
                if (counter == 0) {
                    if (!MySharedPref.getBoolean(this, "show_plus_to_continue_dialog", false)) {
                        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                            override fun run() {
                                showPlusToContinueDialog()

                            }
                        }, 1000)
                    }
                    counter = counter + 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Activity behind the event map editor. It handles map, marker, overlay, location and list
     * callbacks, and the adapters' item clicks, through the interfaces it implements.
     */
    /**
     * Clears first so repeated calls rebuild the list instead of appending duplicates. The add
     * order is the order the entries appear in.
     */
    private fun addEventComponents() {
        componentList.clear()
        componentList.add(
            EventComponentModel(
                R.drawable.eventmap_marker,
                getString(R.string.event_point),
                false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.ic_main_parking_point_2,
                getString(R.string.main_parking),
                true
            )
        )
        componentList.add(
            EventComponentModel(R.drawable.field_icon, getString(R.string.fields), false)
        )
        componentList.add(
            EventComponentModel(
                R.drawable.symbols_icon,
                getString(R.string.field_numbers),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.symbols_icon,
                getString(R.string.symbols),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.area_icon,
                getString(R.string.area_tool),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.line_icon,
                getString(R.string.line_tool),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.circle_icon,
                getString(R.string.circle_tool),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.label_icon,
                getString(R.string.labels),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.label_rotate_icon,
                getString(R.string.overlays),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.rectangle_icon,
                getString(R.string.box_or_rectangle),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.icon_freehanddraw,
                getString(R.string.freehand_draw),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.rally,
                getString(R.string.destination),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.rally_silver_icon,
                getString(R.string.add_loactions),
                false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.event_detail,
                getString(R.string.event_details),
                false
            )
        )
        componentList.add(EventComponentModel(R.drawable.ic_save, getString(R.string.save), false))

        // eventmethod.equals here is Kotlin's nullable String extension, so a null method simply
        // fails to match. For an event whose method matches the "other" string, ignoring case, the
        // fields and field-number entries are switched off.
        if (this::eventDetailModel.isInitialized &&
            eventDetailModel?.eventmethod.equals(
                resources.getString(R.string.other),
                ignoreCase = true
            )
        ) {
            setDisplay(R.string.fields, false)
            setDisplay(R.string.field_numbers, false)
        }
    }

    /**
     * Only one event point exists. The first tap creates a draggable marker and turns off the "add
     * locations" entry; later taps just move that marker. Any exception, including a null mMap, is
     * printed and swallowed.
     */
    private fun addEventPoint(lng: LatLng) {
        try {
            if (eventPointMarker == null) {
                val markerOptions = MarkerOptions()
                markerOptions.position(lng).zIndex(50f)
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap))
                eventPointMarker = mMap!!.addMarker(markerOptions.draggable(true))
                setDisplay(R.string.add_loactions, false)
            } else {
                eventPointMarker!!.position = lng
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * TextUtils.isEmpty also covers null, so an unset or empty fieldSize always leads to the
     * dialog. With no map, nothing happens.
     */
    private fun addField(lng: LatLng) {

        if (fieldSize == null || TextUtils.isEmpty(fieldSize)) {
            Utils.dialogMessage(
                this,
                resources.getString(R.string.please_select_field)
            )
        } else if (mMap != null) {
            try {
                // Without braces this if guards only the label update; drawFieldPolygon runs in
                // both create and update mode.
                if (!isUpdate)

                    tvLatLong!!.text =
                        resources.getString(R.string.last_venue) + fieldDisplaySize


                drawFieldPolygon(lng)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Places the selected field-number image as a ground overlay with a draggable pin on top. If
     * the held pin matches an entry in overlayMarkerList, that entry is replaced in place.
     * Otherwise, or when the list is empty, a new entry is appended.
     */
    private fun addFieldNumbers(lng: LatLng) {
        try {
            if (fieldNumberIndex == -1) {
                Utils.dialogMessage(
                    this,
                    resources.getString(R.string.please_select_field)
                )
            } else {
                val latLngText = String.format("%.04f", lng.latitude) + "," +
                        String.format("%.04f", lng.longitude)
                overlayModel!!.overlayLatLng = lng
                overlayModel!!.setisPoint("1")
                if (overlayMarkerList.size > 0) {
                    var addOnPlace = -1

                    // The search runs only when a field-number pin is currently held. If none is,
                    // the tap always appends.
                    if (fieldNumberMarker != null) {
                        for (i in overlayMarkerList.indices) {
                            // The loop does not break, so if several entries hold the same marker,
                            // the last index wins.
                            if (fieldNumberMarker!!.equals(overlayMarkerList[i].overlayMarker)) {
                                addOnPlace = i
                            }
                        }
                    }
                    if (addOnPlace != -1) {
                        // The old pin and overlay are taken off the map before the new ones are
                        // added, so the slot never shows two copies.
                        fieldNumberMarker!!.remove()
                        fieldMarkerOverlay!!.remove()
                        val markerOptions = MarkerOptions()
                        markerOptions.position(lng)
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                        // position(LatLng, float) takes the overlay width in meters, and the
                        // height follows from the image's aspect ratio. For a width of 100 ft: 100
                        // / 3.28084 ≈ 30.48 m. A null width throws here and is caught below.
                        val bearing =
                            overlayModel!!.width!! / 3.28084f // overlay width, converted from feet to meters
                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            val overSize = GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersRectangle[fieldNumberIndex]
                                        )
                                    )
                                ).zIndex(70f).position(lng, bearing)
                            // Clickable, so taps reach onGroundOverlayClick.
                            val overlay = mMap!!.addGroundOverlay(
                                overSize.clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            fieldMarkerOverlay = overlay
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            val overSize = GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersRound[fieldNumberIndex]
                                        )
                                    )
                                ).zIndex(70f).position(lng, bearing)
                            val overlay = mMap!!.addGroundOverlay(
                                overSize.clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            fieldMarkerOverlay = overlay
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            val overSize = GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersHexagon[fieldNumberIndex]
                                        )
                                    )
                                ).zIndex(70f).position(lng, bearing)
                            val overlay = mMap!!.addGroundOverlay(
                                overSize.clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            fieldMarkerOverlay = overlay
                        }
                        // Draggable, so the marker drag callbacks can move the field number after
                        // placement.
                        val marker = mMap!!.addMarker(markerOptions.draggable(true))
                        fieldNumberMarker = marker
                        overlayModel!!.overlayMarker = marker
                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                        }
                        // Writing back at the same index keeps the entry's list position.
                        overlayMarkerList[addOnPlace] = overlayModel!!
                    } else {
                        val markerOptions = MarkerOptions()
                        markerOptions.position(lng)
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                        val bearing =
                            overlayModel!!.width!! / 3.28084f // overlay width, converted from feet to meters
                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            val overSize = GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersRectangle[fieldNumberIndex]
                                        )
                                    )
                                ).zIndex(70f).position(lng, bearing)
                            val overlay = mMap!!.addGroundOverlay(
                                overSize.clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            fieldMarkerOverlay = overlay
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            val overSize = GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersRound[fieldNumberIndex]
                                        )
                                    )
                                ).zIndex(70f).position(lng, bearing)
                            val overlay = mMap!!.addGroundOverlay(
                                overSize.clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            fieldMarkerOverlay = overlay
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            val overSize = GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersHexagon[fieldNumberIndex]
                                        )
                                    )
                                ).zIndex(70f).position(lng, bearing)
                            val overlay = mMap!!.addGroundOverlay(
                                overSize.clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            fieldMarkerOverlay = overlay
                        }
                        val marker = mMap!!.addMarker(markerOptions.draggable(true))
                        fieldNumberMarker = marker
                        overlayModel!!.overlayMarker = marker
                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                        }
                        overlayMarkerList.add(overlayModel!!)
                    }
                } else {
                    val markerOptions = MarkerOptions()
                    markerOptions.position(lng)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                    val bearing =
                        overlayModel!!.width!! / 3.28084f // overlay width, converted from feet to meters
                    if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                        val overSize = GroundOverlayOptions()
                            .image(
                                BitmapDescriptorFactory.fromBitmap(
                                    resizeMarker(
                                        fieldNumbersRectangle[fieldNumberIndex]
                                    )
                                )
                            ).zIndex(70f).position(lng, bearing)
                        val overlay = mMap!!.addGroundOverlay(
                            overSize.clickable(true)
                        )
                        overlayModel!!.groundOverlay = overlay
                        fieldMarkerOverlay = overlay
                    } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                        val overSize = GroundOverlayOptions()
                            .image(
                                BitmapDescriptorFactory.fromBitmap(
                                    resizeMarker(
                                        fieldNumbersRound[fieldNumberIndex]
                                    )
                                )
                            ).zIndex(70f).position(lng, bearing)
                        val overlay = mMap!!.addGroundOverlay(
                            overSize.clickable(true)
                        )
                        overlayModel!!.groundOverlay = overlay
                        fieldMarkerOverlay = overlay
                    } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                        val overSize = GroundOverlayOptions()
                            .image(
                                BitmapDescriptorFactory.fromBitmap(
                                    resizeMarker(
                                        fieldNumbersHexagon[fieldNumberIndex]
                                    )
                                )
                            ).zIndex(70f).position(lng, bearing)
                        val overlay = mMap!!.addGroundOverlay(
                            overSize.clickable(true)
                        )
                        overlayModel!!.groundOverlay = overlay
                        fieldMarkerOverlay = overlay
                    }
                    val marker = mMap!!.addMarker(markerOptions.draggable(true))
                    fieldNumberMarker = marker
                    overlayModel!!.overlayMarker = marker
                    if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                        overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                    } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                        overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                    } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                        overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                    }
                    overlayMarkerList.add(overlayModel!!)
                }


                // Brace-less: only the label text depends on isUpdate.
                if (!isUpdate)
                    tvLatLong!!.text = "lat: " + String.format(
                        "%.04f",
                        lng.latitude
                    ) + " long: " + String.format("%.04f", lng.longitude)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Outside the try, so this runs even if the placement above threw partway. Whenever an
        // image name is set, the model is marked as a point.
        if (overlayModel!!.fieldImageName != null) {
            overlayModel!!.setisPoint("1")
        }

    }

    /**
     * Loads image names from the two asset folders. Each group is sorted on its own, and the blue
     * names are appended after all regular ones, so they always come last. An IOException leaves
     * whatever was loaded before it in fieldNumbers.
     */
    private fun addFieldNumbersInList() {
        fieldNumbers.clear()
        try {
            val array = assets.list("field_numbers")
            fieldNumbers.addAll(Arrays.asList(*array!!))
            val array2 = assets.list("blue_field_numbers")
            val asList: List<String> = Arrays.asList(*array2!!)

            // Sort lists...
            Utils.sortDataFieldMap(fieldNumbers)
            // Arrays.asList gives a fixed-size view over array2. Setting elements works, but
            // adding or removing throws.
            Utils.sortDataFieldMap(asList)
            // Add them to master list
            fieldNumbers.addAll(asList)

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Requires fieldNumbersData to be loaded, and the !! throws if it is null. Each shape list
     * keeps the server order, which is the order fieldNumberIndex refers to.
     */
    private fun addFieldNumbersInListNew() {
        fieldNumbersRectangle.clear()
        fieldNumbersRound.clear()
        fieldNumbersHexagon.clear()
        // symbolsListRectangle is not cleared above, so every call appends its urls again. Before
        // the symbols' answer there are none; addSymbolsInListNew adds them when it comes.
        if (::symbolsData.isInitialized) for (model: Groupa in symbolsData!!.square.groupa) {
            symbolsListRectangle.add(model.url)
        }

        for (model: com.lanlenor.eventmapwizard.bean.FiledNumbers.Square in fieldNumbersData!!.square) {
            fieldNumbersRectangle.add(model.url)
        }
        for (model: com.lanlenor.eventmapwizard.bean.FiledNumbers.Round in fieldNumbersData!!.round) {
            fieldNumbersRound.add(model.url)
        }
        for (model: com.lanlenor.eventmapwizard.bean.FiledNumbers.Hex in fieldNumbersData!!.hex) {
            fieldNumbersHexagon.add(model.url)
        }
    }

    /**
     * Shows the overlay frame and routes its touches into freehand drawing. Each touch is
     * converted to a map coordinate through the current projection. Nothing happens while frameMap
     * is null.
     */
    private fun addFreehandDraw() {
        if (frameMap != null) {
            frameMap!!.visibility = View.VISIBLE
            frameMap!!.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    val x = event.x
                    val y = event.y

                    // Point needs integer pixels, so the float touch position is rounded: 120.6
                    // becomes 121.
                    val nativeX = Math.round(x)
                    val nativeY = Math.round(y)
                    val coords = Point(nativeX, nativeY)
                    val latlng = getMap(this@CreateEventActivityOld).getProjection()
                        .fromScreenLocation(coords)
                    Log.e("FreehandDraw", "addFreehandDraw: " + event.action)
                    when (event.action) {
                        // Lifting the finger ends the stroke: the drawing is finished first, then
                        // the map is re-enabled.
                        MotionEvent.ACTION_UP -> {
                            DrawMap()
                            enableMap()
                            return false
                        }
                        MotionEvent.ACTION_MOVE -> {
                            (Log.e("ACTION_MOVE", "ACTION_MOVE"))
                            // Each move adds one vertex to the freehand list and draws the segment
                            // up to it, so the stroke grows while the finger moves.
                            freehandList.add(LatLng(latlng.latitude, latlng.longitude))
                            addLine(LatLng(latlng.latitude, latlng.longitude))
                        }
                        MotionEvent.ACTION_CANCEL -> {
                        }
                        MotionEvent.ACTION_DOWN -> {
                        }
                    }
                    // Returning true, ACTION_DOWN included, is what keeps the MOVE and UP events
                    // of the same gesture coming to this listener.
                    return true
                }
            })
        }
    }

    /**
     * Map editor screen that places parking points, lines, labels, overlays and locations, keeping
     * each placed item in the lists below.
     */
    private fun addMainParkingPoint(mlatLng: LatLng?) {
        if (mMap != null) {

            try {

                // The marker is created once. Later calls only move it, so there is at most one
                // main parking point.
                if (mainParkingPointMarker == null) {

                    val up = String.format(
                        "%.06f",
                        mlatLng!!.latitude
                    ) + "," + String.format("%.06f", mlatLng.longitude)

                    val transMarker = MarkerOptions()
                        .position(mlatLng)
                        .zIndex(50f)
                    transMarker.icon(
                        BitmapDescriptorFactory.fromBitmap(
                            Utils.getBitmap(
                                this,
                                R.drawable.ic_main_parking_point_2
                            )
                        )
                    )

                    mainParkingPointMarker = mMap!!.addMarker(transMarker.draggable(true))
                } else {
                    mainParkingPointMarker?.setPosition(mlatLng!!)
                }

                if (!isUpdate) {
                    // "%.04f" rounds to four decimals, so 12.3456789 is shown as "12.3457".
                    tvLatLong.text = "lat: " + String.format(
                        "%.04f",
                        mlatLng?.latitude
                    ) + " long: " + String.format("%.04f", mlatLng?.longitude)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun addLine(mlatLng: LatLng?) {

        try {
            val lineModel = this.lineModel
            if (lineModel != null) {
                val transMarker = MarkerOptions()
                    .position(mlatLng!!)
                    .zIndex(50f)
                transMarker.icon(
                    BitmapDescriptorFactory.fromResource(
                        R.drawable.pin_magenta
                    )
                )
                var distance = 0.0

                // Always reads the last line. Before the first line the index is -1 and the read
                // is skipped.
                val index = lineMarkerList.size - 1
                // distance stays 0.0 when the last line has no markers yet.
                if (index >= 0 && lineMarkerList[index].getMarkerList().size > 0) {
                    val lat =
                        lineMarkerList[index].getMarkerList()[lineMarkerList[index].getMarkerList().size - 1].getPosition().latitude
                    val lng =
                        lineMarkerList[index].getMarkerList()[lineMarkerList[index].getMarkerList().size - 1].getPosition().longitude
                    val prevLatLng = LatLng(lat, lng)
                    distance = Utils.CalculationByDistance(
                        prevLatLng,
                        LatLng(mlatLng.latitude, mlatLng.longitude)
                    )
                }

                // The first tap of a new line is kept regardless of distance. The distance to the
                // previous line's last point is not used here.
                if (isNewLine) {
                    var marker = mMap!!.addMarker(transMarker.draggable(true))
                    lineModel.markerList.add(marker)
                    // The polyline is rebuilt from every marker on each tap. The previous one is
                    // removed first so stale copies do not stay on the map.
                    if (lineModel.polyline != null) {
                        lineModel.polyline.remove()
                    }
                    val latLngs = ArrayList<LatLng>()
                    for (i in lineModel.markerList.indices) {
                        latLngs.add(lineModel.markerList[i].getPosition())
                    }

                    // A polyline is drawn only from two markers onward. A single point shows just
                    // its pin.
                    if (lineModel.markerList.size >= 2) {
                        val rectOptions =
                            PolylineOptions().addAll(latLngs).color(resources.getColor(lineModel.color))
                                .width(lineModel.lineWidth.toFloat())
                                .zIndex(50f)
                        val line1 = mMap!!.addPolyline(rectOptions)
                        lineModel.polyline = line1
                    }

                    lineMarkerList.add(lineModel)
                    isNewLine = false
                    val dfs = DecimalFormat("##.##", DecimalFormatSymbols(Locale.US))
                    MySharedPref.setString(
                        this, "length", dfs.format(
                            SphericalUtil.computeLength(
                                latLngs
                            )
                        )
                    )
                    var updatedLength = Utils.unitConversionLength(
                        MySharedPref.getString(
                            this,
                            "length",
                            "0"
                        ).toDouble(), MySharedPref.getString(
                            this,
                            "unit_of_conversion",
                            resources.getString(R.string.meters)
                        )
                    )
                    if (!isUpdate) {
                        tvLatLong.text =
                            resources.getString(R.string.distance) + DecimalFormat("##.##").format(
                                updatedLength
                            ) + " " + if (MySharedPref.getString(
                                    this, "unit_of_conversion",
                                    resources.getString(R.string.meters)
                                ).equals(resources.getString(R.string.kilometers))
                            ) {
                                "km"
                            } else {
                                MySharedPref.getString(
                                    this, "unit_of_conversion",
                                    resources.getString(R.string.meters)
                                ).lowercase()
                            }
                    }

                } else {
                    // Only add a new point when it is far enough from the previous one
                    if (distance > 0.007) {
                        var marker = mMap!!.addMarker(transMarker.draggable(true))
                        lineMarkerList[index].markerList.add(marker)
                    }
                    // This runs even when the tap was too close to add a point, so the polyline
                    // and stored length are refreshed either way.
                    if (lineMarkerList[index].polyline != null) {
                        lineMarkerList[index].polyline.remove()
                    }
                    val latLngs = ArrayList<LatLng>()
                    for (i in lineMarkerList[index].markerList.indices) {
                        latLngs.add(lineMarkerList[index].markerList[i].getPosition())
                    }

                    if (lineMarkerList[index].markerList.size >= 2) {
                        val rectOptions =
                            PolylineOptions().addAll(latLngs).color(
                                resources.getColor(
                                    lineMarkerList[index].color
                                )
                            )
                                .width(lineMarkerList[index].lineWidth.toFloat())

                        val line = mMap!!.addPolyline(rectOptions)
                        lineMarkerList[index].polyline = line
                    }
                    val dfs = DecimalFormat("##.##", DecimalFormatSymbols(Locale.US))
                    MySharedPref.setString(
                        this, "length", dfs.format(
                            SphericalUtil.computeLength(
                                latLngs
                            )
                        )
                    )
                    var updatedLength = Utils.unitConversionLength(
                        MySharedPref.getString(
                            this,
                            "length",
                            "0"
                        ).toDouble(), MySharedPref.getString(
                            this,
                            "unit_of_conversion",
                            resources.getString(R.string.meters)
                        )
                    )
                    if (!isUpdate) {
                        tvLatLong.text =
                            resources.getString(R.string.distance) + DecimalFormat("##.##").format(
                                updatedLength
                            ) + " " + if (MySharedPref.getString(
                                    this, "unit_of_conversion",
                                    resources.getString(R.string.meters)
                                ).equals(resources.getString(R.string.kilometers))
                            ) {
                                "km"
                            } else {
                                MySharedPref.getString(
                                    this, "unit_of_conversion",
                                    resources.getString(R.string.meters)
                                ).lowercase()
                            }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addOverlay(mlatLng: LatLng?) {

        try {
            val overlayModel = this.overlayModel
            if (overlayModel != null) {
                overlayModel.overlayLatLng = mlatLng
                showAddOverlayDialog(false, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This runs after the dialog call and outside the try, so exceptions here reach the
        // caller. setisPoint("0") is applied only once the model already has a ground overlay.
        if (overlayModel!!.groundOverlay != null) { overlayModel!!.setisPoint("0") }
    }

    /**
     * With isEdit false the index argument is ignored and the last overlay, the one just appended,
     * is drawn.
     */
    private fun addOverlayToMap(isEdit: Boolean, index: Int) {
        var index = index
        if (!isEdit) {
            index = overlayMarkerList.size - 1
        }
        val text = overlayMarkerList[index].overlayText
        val textTypeface_ = Utils.setFonts(overlayMarkerList.get(index).overlayFontName, this)
        val textColor = resources.getColor(overlayMarkerList.get(index).overlayTextColor)
        val bgColor = Utils.getColorWithFloatAlpha(
            resources.getColor(overlayMarkerList.get(index).overlayBgColor),
            overlayMarkerList.get(index).backgroundColorAlpha
        )
        val textSize = overlayMarkerList.get(index).overlayTextSize.toFloat()
        // The bitmap uses the density-scaled size, so size 14 on a 2.0 density screen renders at
        // 28 px.
        var bitmap = Utils.textAsBitmap(text, textSize * resources.displayMetrics.density, textColor, textTypeface_, bgColor)

        // Measure the text to size the ground overlay
        val textView: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        textView.setTypeface(
            Utils.setFonts(
                overlayMarkerList.get(index).overlayFontName,
                this
            )
        )
        // This size is not scaled by density, so the measured width, and the overlay width below,
        // do not depend on the screen.
        textView.textSize = textSize
        val textBounds = Rect()
        textView.getTextBounds(
            overlayMarkerList.get(index).overlayText, 0, overlayMarkerList.get(index).overlayText.length, textBounds
        )

        // The ground overlay width in metres is a third of the text width in pixels, so text 300
        // px wide covers 100 m.
        var data = (textBounds.width().toFloat() / 3).toInt()
        if (isEdit) {
            // A ground overlay's image and width cannot be swapped in place here, so the old one
            // is removed and a new one is added at the stored position and angle.
            overlayMarkerList[index].groundOverlay.remove()
            val groundOverlayOptions = GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(overlayMarkerList[index].overlayLatLng, data.toFloat())
                .bearing(overlayMarkerList[index].angle.toFloat()).zIndex(50f)

            // clickable(true) lets taps reach the OnGroundOverlayClickListener this activity
            // implements.
            var groundOverlay = mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
            overlayMarkerList[index].groundOverlay = groundOverlay
            isOverlayEdit = false
            overlayEditIndex = -1
        } else {

            // New overlays also get a draggable cyan pin, kept in overlayMarker, alongside the
            // ground overlay.
            val transMarker = MarkerOptions()
                .position(overlayMarkerList.get(index).overlayLatLng)
            transMarker.icon(
                BitmapDescriptorFactory.fromResource(
                    R.drawable.pin_cyan
                )
            )
            val transGroundOverlay = mMap!!.addMarker(transMarker.draggable(true))
            overlayMarkerList.get(index).overlayMarker = transGroundOverlay

            val groundOverlayOptions = GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromBitmap(bitmap))

                .position(overlayMarkerList.get(index).overlayLatLng, data.toFloat())
                .bearing(overlayMarkerList.get(index).angle.toFloat()).zIndex(
                50f
            )
            var groundOverlay = mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))

            overlayMarkerList.get(index).groundOverlay = groundOverlay

        }
    }

    //Label
    private fun addLabelToMap(isEdit: Boolean, index: Int) {
        // With isEdit false the index argument is ignored and the last label, the one just
        // appended, is drawn.
        var index = index
        if (!isEdit) {
            index = labelMarkerList.size - 1
        }

        val text = labelMarkerList.get(index).labelText
        val textTypeface_ = Utils.setFonts(labelMarkerList.get(index).labelFontName, this)
        val textColor = resources.getColor(labelMarkerList.get(index).labelTextColor)
        val bgColor = Utils.getColorWithFloatAlpha(
            resources.getColor(labelMarkerList.get(index).labelBgColor),
            labelMarkerList.get(index).backgroundColorAlpha
        )
        val textSize = labelMarkerList.get(index).labelTextSize.toFloat()
        var bitmap = Utils.textAsBitmap(text, textSize * resources.displayMetrics.density, textColor, textTypeface_, bgColor)
        // The rounded-corner pass uses the same background colour and alpha as the text bitmap.
        bitmap = Utils.setRoundedCornerBitmap(
            bitmap,
            Utils.getColorWithFloatAlpha(
                resources.getColor(
                    labelMarkerList.get(
                        index
                    ).labelBgColor
                ), labelMarkerList.get(index).backgroundColorAlpha
            ),
            5, 0, this
        )


        if (isEdit) {
            // Editing only replaces the icon, so the label keeps its current position.
            labelMarkerList[index].labelMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
            isLabelEdit = false
            labelEditIndex = -1
        } else {

            val transMarker = MarkerOptions()
                .position(labelMarkerList.get(index).labelLatLng)
                .zIndex(50f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            val transGroundOverlay = mMap!!.addMarker(transMarker.draggable(true))
            labelMarkerList.get(index).labelMarker = transGroundOverlay

        }
    }

    /**
     * This only records the tap position. The label is placed after the dialog, not here.
     */
    private fun addLabel(mlatLng: LatLng?) {

        try {
            val labelModel = this.labelModel
            if (labelModel != null) {
                labelModel.labelLatLng = mlatLng
                showAddLabelDialog(false, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The marker tracked in addLocationMarker is moved if it is still in the list. Otherwise a new
     * silver marker is created and the current addLocationModel is appended.
     */
    private fun addLocation(mlatLng: LatLng?) {

        try {
            if (addLocationMarkerList.size > 0) {
                var index = -1
                if (addLocationMarker != null) {
                    // There is no break, so the last matching entry wins.
                    for (i in addLocationMarkerList.indices) {
                        if (addLocationMarker!!.equals(addLocationMarkerList.get(i).locationMarker)) {
                            index = i
                        }
                    }
                }

                // An empty list and a missing tracked marker both lead to creating a new marker.
                if (index != -1) {
                    addLocationMarkerList.get(index).locationMarker!!.setPosition(mlatLng!!)
                } else {
                    val startMarker = mMap!!.addMarker(
                        MarkerOptions().position(mlatLng!!).icon(
                            BitmapDescriptorFactory.fromResource(
                                R.drawable.rally_silver
                            )
                        ).draggable(true)
                    )
                    addLocationMarker = startMarker
                    addLocationModel!!.locationMarker = startMarker
                    addLocationMarkerList.add(addLocationModel!!)

                }
            } else {
                val startMarker = mMap!!.addMarker(
                    MarkerOptions().position(mlatLng!!).icon(
                        BitmapDescriptorFactory.fromResource(
                            R.drawable.rally_silver
                        )
                    ).draggable(true)
                )
                addLocationMarker = startMarker
                addLocationModel!!.locationMarker = startMarker
                addLocationMarkerList.add(addLocationModel!!)
            }
            // mlatLng has already been asserted non-null on both paths above, so the safe calls
            // never print "null".
            if (!isUpdate) tvLatLong.text = "lat: " + String.format(
                "%.04f", mlatLng?.latitude
            ) + " long: " + String.format("%.04f", mlatLng?.longitude)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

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


        switchPin.setOnCheckedChangeListener { button, isChecked -> onZoomLevelToggled(button, isChecked) }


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

    private fun addAreaMarker(markerLatLng: Marker, addLabelDialog: Dialog?, view: View?, index: Int) {
        try {

            // New vertex is placed just west of the given marker
            val markerx = markerLatLng.position.latitude
            // 0.001 degrees of longitude is about 111 m at the equator and shrinks with
            // cos(latitude), for example about 79 m at 45 degrees.
            val markery = markerLatLng.position.longitude - .001
            val wayPoint = LatLng(markerx, markery)

            val markerOptions = MarkerOptions()
            markerOptions.position(wayPoint).zIndex(50.0f)

            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
            val marker = mMap!!.addMarker(markerOptions.draggable(true))

            // The new vertex joins the area at index, the one it was copied from.
            areaMarkerList[index].markerList.add(marker)

            // The old polygon is removed before redrawing, so the map never shows a shape with the
            // previous vertex set.
            if (areaMarkerList[index].polygon != null) {
                areaMarkerList[index].polygon!!.remove()
            }

            val markers = ArrayList<LatLng>()
            for (i in 0 until areaMarkerList[index].markerList.size) {
                markers.add(areaMarkerList[index].markerList[i].position)
            }

            // A polygon needs at least three vertices. With fewer, nothing is drawn, but the
            // vertex markers stay on the map.
            if (areaMarkerList[index].markerList.size >= 3) {

               val polygon: Polygon = mMap!!.addPolygon(
                    PolygonOptions()
                        .addAll(markers)
                        .fillColor(
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(areaMarkerList[index].color),
                                areaMarkerList[index].alpha
                            )
                        )
                        .strokeColor(resources.getColor(R.color.white))
                        .strokeWidth(5.0f)
                        .zIndex(50.0f)
                )
                polygon.isClickable = true
                areaMarkerList[index].polygon = polygon
                areaMarkerList[index].zindex = 50
            }

            // The map holds one polygon click listener, so each added vertex replaces the previous
            // one.
            mMap!!.setOnPolygonClickListener { polygon ->
                for (j in getAreaMarkerList(this@CreateEventActivityOld).indices) {
                    for (k in 0 until (getAreaMarkerList(this@CreateEventActivityOld)[j] as AreaModel).markerList.size) {
                        if ((getAreaMarkerList(this@CreateEventActivityOld)[j] as AreaModel).polygon == polygon) {
                            val old = this@CreateEventActivityOld
                            callShowAreaMarkerClickDialog(old, (getAreaMarkerList(old)[j] as AreaModel).markerList[k], j, k)
                            break
                        }
                    }
                }
            }

            // SphericalUtil returns square metres. "##.##" rounds to two decimals, for example
            // 1234.567 becomes "1234.57".
            val sphericalArea = SphericalUtil.computeArea(markers)
            val dfArea = DecimalFormat("##.##")
            MySharedPref.setString(this, "area", DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(sphericalArea))
            // The area is read back from preferences, so the value that gets converted is the
            // rounded one, not sphericalArea.
            val areaValue = MySharedPref.getString(
                this,
                "area", "0"
            ).toDouble()

            val area = Utils.unitConversionArea(
                areaValue,
                MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters))
            )
            // While an existing event is being updated, the on-screen area text is left unchanged.
            if(!isUpdate)
                // Kilometres are shown as "sq.km". Any other unit shows its stored name in lower
                // case.
                tvLatLong.text = resources.getString(R.string.area) + dfArea.format(area) + " sq." + (if (MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)) ==
                    resources.getString(R.string.kilometers)) "km" else MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)).lowercase(
                Locale.getDefault()
            ))

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This runs even after a caught exception, so addLabelDialog must be non-null or this
        // throws.
        addLabelDialog!!.dismiss()
    }

    private fun saveShowFieldNumberDialogSetting(
        checkBox: CheckBox,
        dialog: Dialog?,
        view: View?
    ) {
        // The preference keeps the box state, so the choice persists after the dialog closes.
        MySharedPref.setBoolean(this, "show_field_number_dialog", checkBox.isChecked)
        dialog!!.dismiss()
    }

    private fun showRectangleSymbols(
        symbolsAdapter: Array<SymbolsAdapter>,
        rvSymbol: RecyclerView?,
        itemList: List<*>,
        symbolsSection: Array<Section>,
        ivRectangle: ImageView,
        ivRound: ImageView,
        ivHexagon: ImageView,
        viewRectangle: View,
        viewRound: View,
        viewHexagon: View,
        vBottomLine: View?
    ) {

        currentSymbolShape = "Rectangle"
        // The adapter is stored in slot 0 of the caller's array, so the caller sees the new
        // instance.
        symbolsAdapter[0] = SymbolsAdapter(this, symbolsListRectangle)

        val sectionAdapter: SectionedGridRecyclerViewAdapter? =
            SectionedGridRecyclerViewAdapter(
                this,
                R.layout.list_item_section,
                R.id.tvSection,
                rvSymbol!!,
                symbolsAdapter[0]
            )

        // If symbolsSection is large enough, Collection.toArray fills it in place and nulls the
        // slot after the last item. Otherwise it returns a new array and leaves symbolsSection
        // untouched.
        sectionAdapter!!.setSections((itemList as java.util.Collection<*>).toArray(symbolsSection))
        rvSymbol.adapter = sectionAdapter
        sectionAdapter.notifyDataSetChanged()
        ivRectangle.setImageResource(R.drawable.ic_rectangle_selected)
        ivRound.setImageResource(R.drawable.ic_round)
        ivHexagon.setImageResource(R.drawable.ic_hexagon)
        // Only the rectangle tab indicator stays visible. The other two are hidden, not just made
        // invisible.
        viewRectangle.visibility = View.VISIBLE
        viewRound.visibility = View.GONE
        viewHexagon.visibility = View.GONE
    }

    /**
     * The rotate helpers copy positions from the given model into the entry at index i, which must
     * be a valid index.
     */
    private fun changeAddLocationFromRotate(addLocationModel: AddLocationModel, i: Int) {
        addLocationMarkerList[i].locationMarker.position =
            addLocationModel.locationMarker.position
    }

    /**
     * Vertex positions are matched by index. The source model needs at least as many markers as
     * the target, and a shortfall is caught below.
     */
    private fun changeAreaFromRotate(areaModel: AreaModel, index: Int) {
        try {
            areaMarkerList[index].polygon.points = areaModel.polygon.points

            for (i in 0 until areaMarkerList[index].markerList.size) {
                areaMarkerList[index].markerList[i].position = areaModel.markerList[i].position
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun changeFieldNumberFromRotate(overlayModel: OverlayModel, i: Int) {
        overlayMarkerList[i].overlayMarker.position =
            overlayModel.overlayMarker.position

        overlayMarkerList[i].groundOverlay.position =
            overlayModel.groundOverlay.position
    }

    private fun changeLabelFromRotate(labelModel: LabelModel, i: Int) {
        labelMarkerList[i].labelMarker.position =
            labelModel.labelLatLng
        labelMarkerList[i].labelLatLng = labelModel.labelLatLng
    }

    /**
     * Unlike the area version, this has no try/catch. Fewer markers in lineModel makes it throw to
     * the caller.
     */
    private fun changeLineFromRotate(lineModel: LineModel, index: Int) {
        lineMarkerList[index].polyline.points =
            lineModel.polyline.points

        for (i in 0 until lineMarkerList[index].markerList.size) {
            lineMarkerList[index].markerList[i].position =
                lineModel.markerList[i].position
        }
    }

    /**
     * This is the same copy as changeFieldNumberFromRotate: the marker and ground overlay both
     * take the source positions.
     */
    private fun changeSymbolFromRotate(overlayModel: OverlayModel, i: Int) {
        overlayMarkerList[i].overlayMarker.position =
            overlayModel.overlayMarker.position
        overlayMarkerList[i].groundOverlay.position =
            overlayModel.groundOverlay.position
    }

    /**
     * Serializes the map components held in the MyConstants lists into the JSON arrays above, one
     * object per component.
     */
    private fun convertComponentsToJSON() {
        // All arrays are replaced rather than cleared in place, so each call yields a fresh set
        // and repeated calls never duplicate entries. References taken before the call keep the
        // old arrays.
        fieldArray = JSONArray()
        fieldNumberArray = JSONArray()
        areaArray = JSONArray()
        lineArray = JSONArray()
        labelArray = JSONArray()
        overlayArray = JSONArray()
        rectangleArray = JSONArray()
        eventMarkerArray = JSONArray()
        // Circles as EventDetailActivity sends them
        circleArray = JSONArray()
        for (circle in circleMarkerList) {
            circleArray.put(EventDetailActivity.circleJson(resources, circle))
        }
        val destObj = JSONObject()
        try {
            // Every comma in the stored destination becomes a space, matching the "lat lng" form
            // of the other points. This rally entry is always the first item of fieldNumberArray.
            destObj.put("point", MySharedPref.getString(this, "destination_lat_long", "").replace(",", " "))
            destObj.put("pinname", "rally")
            fieldNumberArray.put(destObj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        //EventMarker
        if (eventPointMarker != null) {
            try {
                val eventMarkerPoint = JSONObject()
                val eventMarkerLatLng = eventPointMarker!!.position
                // Six decimals, e.g. 12.3456789 becomes "12.345679", always with a decimal point.
                eventMarkerPoint.put("point", String.format(Locale.US, "%.06f", eventMarkerLatLng.latitude) + " " + String.format(Locale.US, "%.06f", eventMarkerLatLng.longitude))
                eventMarkerPoint.put("pinname", "ewmarker")
                eventMarkerArray.put(eventMarkerPoint)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        //MainParkingPointMarker
        if (mainParkingPointMarker != null) {
            try {
                val parkingPointObj = JSONObject()
                val mainParkingPointLatLng = mainParkingPointMarker!!.position
                parkingPointObj.put("point", String.format(Locale.US, "%.06f", mainParkingPointLatLng.latitude) + " "
                        + String.format(Locale.US, "%.06f", mainParkingPointLatLng.longitude))
                parkingPointObj.put("pinname", "parkingpoint")
                // The parking point shares fieldNumberArray with the rally pin and the additional
                // location pins. Entries are told apart by "pinname".
                fieldNumberArray.put(parkingPointObj)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        //field
        if (MyConstants.fieldPolygonMarkerList.size > 0) {
            for (i in MyConstants.fieldPolygonMarkerList.indices) {
                // Each point is written as "lat lng,", so two points give "1.5 2.5,3.5 4.5,"
                // before the string goes through Utils.removeLastChar.
                val allPoints = StringBuilder()
                for (j in MyConstants.fieldPolygonMarkerList[i].innerPolygonList.indices) {
                    allPoints.append((MyConstants.fieldPolygonMarkerList[i].innerPolygonList[j] as LatLng).latitude)
                    allPoints.append(" ")
                    allPoints.append((MyConstants.fieldPolygonMarkerList[i].innerPolygonList[j] as LatLng).longitude)
                    allPoints.append(",")
                }
                val fieldObj = JSONObject()
                try {
                    fieldObj.put("sizeid", MyConstants.fieldPolygonMarkerList[i].fieldSizeId)
                    // Needs eventDetailModel when isUpdate is true and sportModel otherwise. A
                    // null there throws NullPointerException, which the JSONException catch below
                    // does not handle.
                    fieldObj.put("sportid", if (isUpdate) eventDetailModel!!.getEventsportid() else sportModel!!.getSportid())
                    fieldObj.put("degree", MyConstants.fieldPolygonMarkerList[i].angle)
                    fieldObj.put("polygon", Utils.removeLastChar(allPoints.toString()))
                    fieldArray.put(fieldObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }

        //Area
        if (MyConstants.areaMarkerList.size > 0) {
            for (i in MyConstants.areaMarkerList.indices) {
                val allPoints = StringBuilder()
                for (j in MyConstants.areaMarkerList[i].markerList.indices) {
                    allPoints.append(MyConstants.areaMarkerList[i].markerList[j].position.latitude)
                    allPoints.append(" ")
                    allPoints.append(MyConstants.areaMarkerList[i].markerList[j].position.longitude)
                    allPoints.append(",")
                }
                // The area color carries the area's alpha, and the same alpha is also sent on its
                // own as "transparency".
                val areaColor = Utils.getHexColorWithAlpha(resources.getColor(MyConstants.areaMarkerList[i].color), MyConstants.areaMarkerList[i].alpha)
                val areaObj = JSONObject()
                try {
                    areaObj.put("areacolor", areaColor.uppercase())
                    areaObj.put("transparency", MyConstants.areaMarkerList[i].alpha.toString() + "")
                    areaObj.put("area", Utils.removeLastChar(allPoints.toString()))
                    areaObj.put("isback", "0")
                    areaObj.put("zindex", MyConstants.areaMarkerList[i].zindex)
                    areaArray.put(areaObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        //Line
        if (MyConstants.lineMarkerList.size > 0) {
            for (i in MyConstants.lineMarkerList.indices) {
                val allPoints = StringBuilder()
                for (j in MyConstants.lineMarkerList[i].markerList.indices) {
                    allPoints.append(MyConstants.lineMarkerList[i].markerList[j].position.latitude)
                    allPoints.append(" ")
                    allPoints.append(MyConstants.lineMarkerList[i].markerList[j].position.longitude)
                    allPoints.append(",")
                }
                // Masking with 0x00ffffff drops the alpha byte, and "ff" is appended as a
                // full-opacity suffix. For example, 0xFF2196F3 gives "#2196f3ff", which is sent as
                // "#2196F3FF".
                val lineColor = "#" + String.format("%06x", ContextCompat.getColor(this, MyConstants.lineMarkerList[i].color) and 0x00ffffff) + "ff"
                val lineObj = JSONObject()
                try {
                    lineObj.put("polylines", Utils.removeLastChar(allPoints.toString()))
                    lineObj.put("color", lineColor.uppercase())
                    lineObj.put("width", MyConstants.lineMarkerList[i].lineWidth.toString() + "")
                    lineArray.put(lineObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        //Label
        if (MyConstants.labelMarkerList.size > 0) {
            for (i in MyConstants.labelMarkerList.indices) {
                val bgColor = Utils.getHexColorWithAlpha(resources
                        .getColor(MyConstants.labelMarkerList[i].labelBgColor),
                        MyConstants.labelMarkerList[i].backgroundColorAlpha)
                val textColor = "#" + String.format("%06x", ContextCompat.getColor(this, MyConstants.labelMarkerList[i].labelTextColor) and 0x00ffffff) + "ff"
                val lineObj = JSONObject()
                try {
                    lineObj.put("lbl_text", MyConstants.labelMarkerList[i].labelText)
                    lineObj.put("lbl_width", MyConstants.labelMarkerList[i].width.toString() + "")
                    lineObj.put("lbl_fontsize", MyConstants.labelMarkerList[i].labelTextSize.toString() + "")
                    lineObj.put("lbl_bgcolor", bgColor.uppercase())
                    lineObj.put("lbl_textcolor", textColor.uppercase())
                    // labelLatLng must be set. The !! throws NullPointerException, which escapes
                    // the JSONException catch.
                    lineObj.put("lbl_latitude", MyConstants.labelMarkerList[i].labelLatLng!!.latitude.toString() + "")
                    lineObj.put("lbl_longitude", MyConstants.labelMarkerList[i].labelLatLng!!.longitude.toString() + "")
                    lineObj.put("lbl_height", MyConstants.labelMarkerList[i].height.toString())
                    lineObj.put("lbl_fontfamily", MyConstants.labelMarkerList[i].labelFontName)
                    lineObj.put("lbl_shadowcolor", "")
                    lineObj.put("pinname", "label")
                    lineObj.put("point", MyConstants.labelMarkerList[i].labelLatLng!!.latitude.toString() + " " + MyConstants.labelMarkerList[i].labelLatLng!!.longitude.toString())
                    labelArray.put(lineObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        //Overlays
        if (MyConstants.overlayMarkerList.size > 0) {
            for (i in MyConstants.overlayMarkerList.indices) {
                val bgColor = Utils.getHexColorWithAlpha(resources.getColor(MyConstants.overlayMarkerList[i].overlayBgColor),
                        MyConstants.overlayMarkerList[i].backgroundColorAlpha)
                val textColor = "#" + String.format("%06x", ContextCompat.getColor(this, MyConstants.overlayMarkerList[i].overlayTextColor) and 0x00ffffff) + "ff"
                // groundOverlay must be set for every overlay. This read sits outside the try
                // block.
                val bounds = MyConstants.overlayMarkerList[i].groundOverlay!!.bounds
                // Overlay bounds use their own layout: four comma-separated numbers, southwest
                // then northeast, e.g. "10.0,20.0,10.5,20.5".
                val boundsStr = bounds.southwest.latitude.toString() + "," +
                        bounds.southwest.longitude + "," +
                        bounds.northeast.latitude + "," +
                        bounds.northeast.longitude

                val lineObj = JSONObject()
                try {
                    lineObj.put("ovr_text", MyConstants.overlayMarkerList[i].overlayText)
                    lineObj.put("ovr_width", MyConstants.overlayMarkerList[i].width.toString() + "")
                    lineObj.put("ovr_fontsize", MyConstants.overlayMarkerList[i].overlayTextSize.toString() + "")
                    lineObj.put("ovr_bgcolor", bgColor.uppercase())
                    lineObj.put("ovr_textcolor", textColor.uppercase())
                    lineObj.put("ovr_latitude", MyConstants.overlayMarkerList[i].overlayLatLng!!.latitude.toString() + "")
                    lineObj.put("ovr_longitude", MyConstants.overlayMarkerList[i].overlayLatLng!!.longitude.toString() + "")
                    lineObj.put("ovr_height", MyConstants.overlayMarkerList[i].height.toString())
                    lineObj.put("ovr_fontfamily", MyConstants.overlayMarkerList[i].overlayFontName)
                    lineObj.put("ovr_angle", MyConstants.overlayMarkerList[i].angle)
                    lineObj.put("ovrbounds", boundsStr)
                    lineObj.put("ovr_shadowcolor", "")
                    lineObj.put("ispoint", MyConstants.overlayMarkerList[i].getisPoint())
                    lineObj.put("point", MyConstants.overlayMarkerList[i].overlayLatLng!!.latitude.toString() + " " + MyConstants.overlayMarkerList[i].overlayLatLng!!.longitude.toString())
                    // Pin name precedence is fieldImageName when non-null, then the image name of
                    // a non-empty symbolImageName, else "overlay".
                    lineObj.put("pinname", if (MyConstants.overlayMarkerList[i].fieldImageName != null) MyConstants.overlayMarkerList[i].fieldImageName else if (!MyConstants.overlayMarkerList[i].symbolImageName.isEmpty()) Utils.getImageName(MyConstants.overlayMarkerList[i].symbolImageName) else "overlay")
                    overlayArray.put(lineObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        //Boxes
        if (MyConstants.boxMarkerList.size > 0) {
            for (i in MyConstants.boxMarkerList.indices) {
                val bgColor = Utils.getHexColorWithAlpha(resources.getColor(MyConstants.boxMarkerList[i].color), MyConstants.boxMarkerList[i].alpha)
                val allPoints = StringBuilder()
                // Box bounds are the full polygon point list in the same "lat lng," form as
                // fields, not a southwest/northeast pair.
                for (j in MyConstants.boxMarkerList[i].polygonList.indices) {
                    allPoints.append((MyConstants.boxMarkerList[i].polygonList[j] as LatLng).latitude)
                    allPoints.append(" ")
                    allPoints.append((MyConstants.boxMarkerList[i].polygonList[j] as LatLng).longitude)
                    allPoints.append(",")
                }
                val lineObj = JSONObject()
                try {
                    lineObj.put("rct_color", bgColor.uppercase())
                    lineObj.put("rct_angle", MyConstants.boxMarkerList[i].angle.toString())
                    lineObj.put("rct_bounds", Utils.removeLastChar(allPoints.toString()))
                    rectangleArray.put(lineObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        //Additional Markers
        if (MyConstants.addLocationMarkerList.size > 0) {
            for (i in MyConstants.addLocationMarkerList.indices) {
                // locationMarker must be set. These entries get the pin name "rally_silver" plus
                // the location's id and name.
                val latlong = MyConstants.addLocationMarkerList[i].locationMarker!!.position.latitude.toString() + " " +
                        MyConstants.addLocationMarkerList[i].locationMarker!!.position.longitude.toString()
                val lineObj = JSONObject()
                try {
                    lineObj.put("point", latlong)
                    lineObj.put("pinname", "rally_silver")
                    lineObj.put("locationid", MyConstants.addLocationMarkerList[i].locationId)
                    lineObj.put("locationname", MyConstants.addLocationMarkerList[i].locationName)
                    fieldNumberArray.put(lineObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Builds the event point marker icon from the event logo, the chosen image or the placeholder
    private fun createEventPointBitmap() {
        val builder: RequestBuilder<Bitmap>
        val target: SimpleTarget<Bitmap>
        // eventPointBitmap is set inside Glide callbacks, so after the Glide branches return it
        // still holds its earlier value (null on first use) until the load finishes.
        if (eventPointBitmap == null) {
            val logoBitmaps = arrayOfNulls<Bitmap>(1)
            // Without an event detail there is no logo to load, so the placeholder is drawn
            // synchronously and Glide is skipped.
            if (!this::eventDetailModel.isInitialized) {
                logoBitmaps[0] = BitmapFactory.decodeResource(resources,
                        com.lanlenor.eventmapwizard.R.drawable.addlogo_placeholder)
                eventPointBitmap = getMarkerBitmapFromView(logoBitmaps[0])
                return
            }
            // The logo is scaled to fit within 120 x 120. If it cannot be loaded, the placeholder
            // is used instead.
            builder = Glide.with(this).asBitmap().load(eventDetailModel!!.getEventlogo())
                    .apply(RequestOptions().override(120, 120).fitCenter())
            target = object : SimpleTarget<Bitmap>(120, 120) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    eventPointBitmap = getMarkerBitmapFromView(BitmapFactory.decodeResource(resources,
                            com.lanlenor.eventmapwizard.R.drawable.addlogo_placeholder))
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    logoBitmaps[0] = resource
                    eventPointBitmap = getMarkerBitmapFromView(logoBitmaps[0])
                }
            }
        } else {
            // An icon already exists. Without an event detail it is reloaded from path, and a
            // missing path or an IOException keeps the current icon.
            val logoBitmaps = arrayOfNulls<Bitmap>(1)
            if (!this::eventDetailModel.isInitialized) {
                logoBitmaps[0] = BitmapFactory.decodeResource(resources,
                        com.lanlenor.eventmapwizard.R.drawable.addlogo_placeholder)
                // Copied to a local val so the null and empty checks can smart-cast, since the
                // property is a var.
                val path = this.path
                if (path != null && !path.isEmpty()) {
                    try {
                        eventPointBitmap = getMarkerBitmapFromView(MediaStore.Images.Media.getBitmap(contentResolver,
                                Uri.parse(path)))
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                return
            }
            // With an event detail, Glide fetches the chosen image only as a trigger. On success
            // the icon is rebuilt from a full MediaStore read of the same path, and the 120 x 120
            // result stays in logoBitmaps.
            builder = Glide.with(this).asBitmap().load(path)
                    .apply(RequestOptions().override(120, 120).fitCenter())
            target = object : SimpleTarget<Bitmap>(120, 120) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // On failure, path is decoded directly as a file path.
                    eventPointBitmap = getMarkerBitmapFromView(BitmapFactory.decodeFile(path))
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    logoBitmaps[0] = resource
                    val imagePath = path
                    if (imagePath != null && !imagePath.isEmpty()) {
                        try {
                            val imageBitmap = MediaStore.Images.Media.getBitmap(contentResolver,
                                    Uri.parse(imagePath))
                            eventPointBitmap = getMarkerBitmapFromView(imageBitmap)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // Reached only by the two Glide branches, because both early returns skip the load.
        // builder and target are therefore always assigned here.
        builder.into(target)
    }

    /**
     * Replays the deletions recorded in RotateActivity's static index lists on this screen's map
     * objects and model lists. The whole pass shares one try block, so the first failing index
     * stops every deletion after it, and the error is only printed.
     */
    private fun deleteComponentsIfDeletedFromRotate() {
        try {
            if (RotateActivity.fieldNumberDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.fieldNumberDeleteIndexList.size) {
                    // The marker and ground overlay are removed from the map before the list entry
                    // is dropped, because after removeAt nothing holds their handles.
                    overlayMarkerList[RotateActivity.fieldNumberDeleteIndexList[i]].overlayMarker.remove()
                    overlayMarkerList[RotateActivity.fieldNumberDeleteIndexList[i]].groundOverlay.remove()
                    overlayMarkerList.removeAt(RotateActivity.fieldNumberDeleteIndexList[i])
                }
            }

            if (RotateActivity.symbolDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.symbolDeleteIndexList.size) {
                    overlayMarkerList[RotateActivity.symbolDeleteIndexList[i]].overlayMarker.remove()
                    overlayMarkerList[RotateActivity.symbolDeleteIndexList[i]].groundOverlay.remove()
                    overlayMarkerList.removeAt(RotateActivity.symbolDeleteIndexList[i])
                }
            }

            // Each entry maps an area index (key) to a marker index inside that area (value).
            // Single vertices are removed here, before the whole-area removals below.
            if (RotateActivity.areaMarkerDeleteIndexList.size() > 0) {
                for (i in 0 until RotateActivity.areaMarkerDeleteIndexList.size()) {
                    areaMarkerList[RotateActivity.areaMarkerDeleteIndexList.keyAt(i)].markerList[RotateActivity.areaMarkerDeleteIndexList.valueAt(
                        i
                    )].remove()
                    areaMarkerList[RotateActivity.areaMarkerDeleteIndexList.keyAt(i)].markerList.removeAt(
                        RotateActivity.areaMarkerDeleteIndexList.valueAt(i)
                    )
                }
            }

            if (RotateActivity.areaDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.areaDeleteIndexList.size) {
                    for (j in 0 until areaMarkerList[RotateActivity.areaDeleteIndexList[i]].markerList.size) {
                        areaMarkerList[RotateActivity.areaDeleteIndexList[i]].markerList[j].remove()
                    }
                    areaMarkerList.removeAt(RotateActivity.areaDeleteIndexList[i])
                }
            }

            if (RotateActivity.lineMarkerDeleteIndexList.size() > 0) {
                for (i in 0 until RotateActivity.lineMarkerDeleteIndexList.size()) {
                    lineMarkerList[RotateActivity.lineMarkerDeleteIndexList.keyAt(i)].markerList[RotateActivity.lineMarkerDeleteIndexList.valueAt(
                        i
                    )].remove()
                    lineMarkerList[RotateActivity.lineMarkerDeleteIndexList.keyAt(i)].markerList.removeAt(
                        RotateActivity.lineMarkerDeleteIndexList.valueAt(i)
                    )
                }
            }

            if (RotateActivity.lineDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.lineDeleteIndexList.size) {
                    for (j in 0 until lineMarkerList[RotateActivity.lineDeleteIndexList[i]].markerList.size) {
                        lineMarkerList[RotateActivity.lineDeleteIndexList[i]].markerList[j].remove()
                    }
                    lineMarkerList.removeAt(RotateActivity.lineDeleteIndexList[i])
                }
            }

            if (RotateActivity.addLocationDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.addLocationDeleteIndexList.size) {
                    addLocationMarkerList[RotateActivity.addLocationDeleteIndexList[i]].locationMarker.remove()
                    addLocationMarkerList.removeAt(RotateActivity.addLocationDeleteIndexList[i])
                }
            }

            // The local parking marker is removed only when the shared MyConstants copy has been
            // cleared.
            if (mainParkingPointMarker != null) {
                if (MyConstants.mainParkingPointMarker == null) {
                    mainParkingPointMarker?.remove()
                    mainParkingPointMarker=null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null path throws before any intent is sent. Only a missing crop handler is caught, and it
     * is shown as a toast. The result comes back with request code 3, and filePath holds the
     * expected output file.
     */
    private fun doCropDP(path: String?) {
        try {
            val cropIntent = Intent("com.android.camera.action.CROP")
            cropIntent.setDataAndType(FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".my.package.name.provider", File(path!!)), "image/*")
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            cropIntent.putExtra("crop", "true")
            cropIntent.putExtra("aspectX", 1)
            cropIntent.putExtra("aspectY", 1)
            cropIntent.putExtra("return-data", false)
            val folderFile = File(
                Environment.getExternalStorageDirectory().path
                        + "/" + MyConstants.appFolderName + "/CroppedImages"
            )
            if (!folderFile.exists()) {
                folderFile.mkdirs()
            }
            // The name only has one-second resolution. Two crops within the same second get the
            // same file name.
            val timeStamp =
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val newImgName = "Image_$timeStamp.jpeg"
            val outputFile =
                File(folderFile, newImgName)
            filePath = File(folderFile, newImgName).absolutePath
            // A failed createNewFile is ignored, and the crop intent is still sent with the same
            // output URI.
            try {
                outputFile.createNewFile()
            } catch (e: IOException) {
            }
            val uriSavedImage = FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".my.package.name.provider", outputFile)
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage)
            // The grant flags reach the output only through the clip data.
            cropIntent.setClipData(ClipData.newRawUri("", uriSavedImage))
            cropIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivityForResult(cropIntent, 3)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.device_does_not_support_crop), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * areaListIndex and areaMarkerIndex must already point at the dragged vertex. With -1 the
     * first line throws.
     */
    private fun dragArea(marker: Marker) {
        areaMarkerList[areaListIndex].markerList[areaMarkerIndex] = marker
        val arrayList: ArrayList<LatLng> = ArrayList<LatLng>()
        for (i in 0 until areaMarkerList[areaListIndex].markerList.size) {
            arrayList.add(areaMarkerList[areaListIndex].markerList[i].position)
        }
        // A map polygon needs at least three vertices. With fewer, only the area value is
        // refreshed.
        if (areaMarkerList[areaListIndex].markerList.size >= 3) {
            areaMarkerList[areaListIndex].polygon.points = arrayList
        }
        // The area is in square meters with at most two decimals. For example, 1234.567 becomes
        // "1234.57". It passes through shared preferences as a string before unit conversion.
        val area = DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(
            SphericalUtil.computeArea(
                arrayList
            )
        )
        MySharedPref.setString(this, "area", area)
        var convertedArea = Utils.unitConversionArea(MySharedPref.getString(this, "area", "0").toDouble(),
            MySharedPref.getString(this, "unit_of_conversion",resources.getString(R.string.meters)))
        // The label is shown as "sq.km" for kilometers. Any other unit is lowercased after "sq.",
        // for example "sq.meters". Nothing is written while isUpdate is set.
        if (!isUpdate) {
            tvLatLong.text = resources.getString(R.string.area) + DecimalFormat("##.##").format(
                convertedArea
            ) + " sq." +
                    (if (MySharedPref.getString(this, "unit_of_conversion",resources.getString(R.string.meters)) ==resources.getString(R.string.kilometers)) {
                        "km"
                    } else {
                        MySharedPref.getString(
                            this,
                            "unit_of_conversion",resources.getString(R.string.meters)
                        ).lowercase(Locale.getDefault())
                    })
        }
    }

    /**
     * The box keeps its stored width, height and angle. Only its center moves to the dragged
     * marker.
     */
    private fun dragBox(marker: Marker, position: Int) {
        val point = marker.position
        boxMarkerList[position].centerMarker = marker
        val list: ArrayList<LatLng> = Utils.getLatLongListFromMeters(
            point,
            boxMarkerList[position].width.toString(),
            boxMarkerList[position].height.toString(),
            0.0,
            boxMarkerList[position].angle
        )
        val polygonList = boxMarkerList[position].polygon
        polygonList.points = list
        boxMarkerList[position].polygonList = list
        if (boxMarkerList[position].bottomRightMarker != null) {
            // The corner handle follows the fourth point returned by getLatLongListFromMeters.
            boxMarkerList[position].bottomRightMarker?.position = (list[3])
        }
    }

    private fun dragCircle(marker: Marker, position: Int) {
        try {
            circleMarkerList[position].circle.center = (marker.position)
            circleMarkerList[position].centerMarker = marker
            if (circleMarkerList[position].bottomRightMarker != null) {
                // The edge handle stays one radius due east (bearing 90) of the center. For
                // example, a 50 m radius places it 50 m east.
                circleMarkerList[position].bottomRightMarker?.position = SphericalUtil.computeOffset(
                    marker.position, circleMarkerList[position].radius.toDouble(), 90.0
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dragLine(marker: Marker) {
        lineMarkerList[lineListIndex].markerList[lineMarkerIndex] = marker
        val arrayList: ArrayList<LatLng> = ArrayList<LatLng>()
        for (i in 0 until lineMarkerList[lineListIndex].markerList.size) {
            arrayList.add(lineMarkerList[lineListIndex].markerList[i].position)
        }
        // A polyline needs at least two points. The length is still computed and stored for a
        // single point.
        if (lineMarkerList[lineListIndex].markerList.size >= 2) {
            lineMarkerList[lineListIndex].polyline.points = arrayList
        }
        // The length is in meters, formatted with at most two decimals, for example "87.25".
        val length = DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(
            SphericalUtil.computeLength(
                arrayList
            )
        )
        MySharedPref.setString(this, "length", length)

        var convertedLen = Utils.unitConversionLength(MySharedPref.getString(this, "length", "0").toDouble(),
            MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters))
        )

        if (!isUpdate) {
            tvLatLong.text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(
                convertedLen
            ) + " " +
                    (if (MySharedPref.getString(
                            this,
                            "unit_of_conversion",
                            resources.getString(R.string.meters)
                        ) == resources.getString(R.string.kilometers)
                    ) {
                        "km"
                    } else {
                        MySharedPref.getString(
                            this,
                            "unit_of_conversion",
                            resources.getString(R.string.meters)
                        ).lowercase(
                            Locale.getDefault()
                        )
                    })
        }
    }

    /**
     * Writes the recomputed ring into both the map polygon and the model, so the two stay equal.
     */
    private fun dragOuterPolygon(fieldMarkerListPosition: Int, width: String, height: String, centerLatLng: LatLng) {
        val list: ArrayList<LatLng> = Utils.getLatLongListFromMeters(
            centerLatLng, width, height, 4.2426,
            fieldPolygonMarkerList[fieldMarkerListPosition].angle
        )
        fieldPolygonMarkerList[fieldMarkerListPosition].outerPolyGon.points = list
        fieldPolygonMarkerList[fieldMarkerListPosition].outerPolygonList = list
    }

    private fun dragOverlay(marker: Marker, position: Int) {
        overlayMarkerList[position].overlayMarker = marker
        overlayMarkerList[position].overlayLatLng = marker.position
        overlayMarkerList[position].groundOverlay.position = marker.position
        // The overlay image follows the marker, and both are kept at the same position.
        overlayMarkerList[position].groundOverlay.isVisible = true
    }

    private fun dragPolygon(marker: Marker, position: Int) {
        val point = marker.position
        fieldPolygonMarkerList[position].centerMarker = marker
        // fieldSize must have the form "WxH". For example, "100x60" gives width "100" and height
        // "60". A value without "x" throws when col[1] is read.
        val col = fieldPolygonMarkerList[position].fieldSize.split("x".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray()
        val width = col[0]
        val height = col[1]
        // The outer ring is rebuilt first, from the same center and angle as the inner one. It
        // differs only in the 4.2426 argument, where the inner ring passes 0.0.
        dragOuterPolygon(position, width, height, point)
        val list: ArrayList<LatLng> = Utils.getLatLongListFromMeters(
            fieldPolygonMarkerList[position].centerMarker!!.position,
            width,
            height,
            0.0,
            fieldPolygonMarkerList[position].angle
        )
        fieldPolygonMarkerList[position].innerPolygon.points = list
        fieldPolygonMarkerList[position].innerPolygonList = list
    }

    private fun drawBox(marker: Marker, position: Int) {
        // Corner index 1 of the stored outline is the fixed anchor, and the dragged marker becomes
        // the opposite corner. Every call rebuilds the whole outline from these two points.
        val anchorPoint: LatLng = boxMarkerList[position].polygonList[1]

        val draggedPoint = marker.position
        val centerLatitude = ((anchorPoint.latitude + draggedPoint.latitude) / 2)
        val centerLongitude = ((anchorPoint.longitude + draggedPoint.longitude) / 2)

        val halfDiagonalLatitude = ((anchorPoint.latitude - draggedPoint.latitude) / 2)
        val halfDiagonalLongitude = ((anchorPoint.longitude - draggedPoint.longitude) / 2)

        // The two remaining corners are the half diagonal turned by 90 degrees around the center
        val finalCenterLatLng = LatLng(centerLatitude, centerLongitude)
        // Example: anchor (0, 0) and marker (2, 2) give center (1, 1) and half diagonal (-1, -1),
        // so leftPoint is (2, 0) and rightPoint is (0, 2). The math runs on raw degrees, not meters.
        val leftPoint = LatLng(centerLatitude - halfDiagonalLongitude, centerLongitude + halfDiagonalLatitude)
        val rightPoint = LatLng(centerLatitude + halfDiagonalLongitude, centerLongitude - halfDiagonalLatitude)

        // Corners are stored in the order left, anchor, right, dragged, which walks around the box
        // so the polygon edges do not cross.
        val polygonList: ArrayList<LatLng> = ArrayList<LatLng>()
        polygonList.add(leftPoint)
        polygonList.add(anchorPoint)
        polygonList.add(rightPoint)
        polygonList.add(draggedPoint)

        val distance1 = SphericalUtil.computeDistanceBetween(leftPoint, draggedPoint)
        val distance2 = SphericalUtil.computeDistanceBetween(leftPoint, anchorPoint)
        boxMarkerList[position].centerMarker.isVisible = true
        boxMarkerList[position].polygon.isVisible = true
        boxMarkerList[position].centerMarker.position = (finalCenterLatLng)
        boxMarkerList[position].polygon.points = polygonList
        boxMarkerList[position].polygonList = polygonList
        boxMarkerList[position].bottomRightMarker = marker
        boxMarkerList[position].polygon.isClickable = true
        // Height is measured from the left corner to the dragged corner and width from the left
        // corner to the anchor, both in meters. dragBox later rebuilds the box from these values.
        boxMarkerList[position].height = distance1
        boxMarkerList[position].width = distance2
    }

    /**
     * Unlike drawBox, the anchor at circleList[1] stays the circle's center, and the radius is its
     * distance to the dragged marker. circleList still receives the four box corners built around
     * the midpoint.
     */
    private fun drawCircle(marker: Marker, position: Int) {
        val anchorPoint: LatLng = circleMarkerList[position].circleList[1]
        val draggedPoint = marker.position
        val centerLatitude = ((anchorPoint.latitude + draggedPoint.latitude) / 2)
        val centerLongitude = ((anchorPoint.longitude + draggedPoint.longitude) / 2)
        val halfDiagonalLatitude = ((anchorPoint.latitude - draggedPoint.latitude) / 2)
        val halfDiagonalLongitude = ((anchorPoint.longitude - draggedPoint.longitude) / 2)
        val leftPoint = LatLng(centerLatitude - halfDiagonalLongitude, centerLongitude + halfDiagonalLatitude)
        val rightPoint = LatLng(centerLatitude + halfDiagonalLongitude, centerLongitude - halfDiagonalLatitude)

        val circleList: ArrayList<LatLng> = ArrayList<LatLng>()
        circleList.add(leftPoint)
        circleList.add(anchorPoint)
        circleList.add(rightPoint)
        circleList.add(draggedPoint)

        val distance = SphericalUtil.computeDistanceBetween(anchorPoint, draggedPoint)


        circleMarkerList[position].centerMarker.isVisible = true
        circleMarkerList[position].circle.isVisible = true
        circleMarkerList[position].centerMarker.position = (anchorPoint)
        circleMarkerList[position].circle.radius = distance
        circleMarkerList[position].circleList = circleList
        circleMarkerList[position].bottomRightMarker = marker
        circleMarkerList[position].circle.isClickable = true
    }

    private fun drawFieldPolygon(latLng: LatLng) {
        val fieldModel = FieldModel()
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_white))
        val centerMarker = mMap.addMarker(
            markerOptions.draggable(true)
        )
        fieldModel.centerMarker = centerMarker
        val col = fieldSize.split("x".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val width = col[0]
        val height = col[1]


        drawOuterFieldPolygon(fieldModel, width, height, latLng)

        val innerPolygonList: ArrayList<LatLng> = Utils.getLatLongListFromMeters(latLng, width, height, 0.0)

        val polygonOptions: PolygonOptions
        // MapOnly, Festival and Other events use sportColor, and every other method uses the
        // sport's own color. Color.parseColor throws on a malformed string.
        val polygonColor: Int = if (eventDetailModel.eventmethod.equals("MapOnly", ignoreCase = true)
            || eventDetailModel.eventmethod.equals("Festival", ignoreCase = true)
            || eventDetailModel.eventmethod.equals("Other", ignoreCase = true)
        ) {
            Color.parseColor(sportColor)
        } else {
            Color.parseColor(sportModel.sportcolor)
        }
        polygonOptions = PolygonOptions()
        val polygon = mMap.addPolygon(
            polygonOptions.addAll(innerPolygonList)
                .fillColor(adjustAlpha(polygonColor, 20))
                .strokeColor(resources.getColor(R.color.white))
                .strokeWidth(5f)
                .zIndex(50F)
        )
        fieldModel.color = (polygonColor)
        fieldModel.fieldSize = fieldSize
        fieldModel.fieldSizeId = fieldSizeId
        fieldModel.innerPolygonList = innerPolygonList
        fieldModel.innerPolygon = polygon
        fieldPolygonMarkerList.add(fieldModel)
        // The shared field list is refilled from every field before the delayed rotate screen is
        // scheduled.
        MyConstants.fieldList.clear()
        for (element in fieldPolygonMarkerList.indices) {
            MyConstants.fieldList.add(FieldModel(fieldPolygonMarkerList[element]))
        }
        // The rotate screen opens 500 ms after the field is drawn, on the main thread.
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                startRotateActivity(this@CreateEventActivityOld)
            }
        }, 500)
    }

    private fun getBundleData() {
        val bundleExtra = intent.extras
        if (bundleExtra != null) {
            isUpdate = bundleExtra.getBoolean("isUpdate")
            // eventDetailModel is assigned only in update mode, and drawOuterFieldPolygon reads
            // it, so calling that in create mode throws UninitializedPropertyAccessException.
            if (isUpdate) {
                eventDetailModel = bundleExtra.getSerializable("EventDetail") as EventDetailModel
            
                // isPublic and isGroup keep "N" when their keys are absent.
                if (bundleExtra.containsKey("isPublic")){
                    isPublic = bundleExtra.getString("isPublic")
                }

                if (bundleExtra.containsKey("isGroup")){
                    isGroup = bundleExtra.getString("isGroup")
                }

                // sportModel is assigned here only if the database holds a sport with this id;
                // otherwise it stays uninitialized.
                getSportModel(eventDetailModel.eventsportid)
            } else {
                sportModel = bundleExtra.getSerializable("SportModel") as SportModel
            }
            path = bundleExtra.getString("eventlogo")
        }
        // Both requests are sent even when there are no extras.
        getSymbols()
        getFieldNumbers()
    }

    private fun initDestination() {
        // The destination prompt appears only when no destination is saved and the flag is still
        // false. It is posted 3000 ms later on the main looper.
        if (TextUtils.isEmpty(MySharedPref.getString(this, "destination_lat_long", "")) && !MySharedPref.getBoolean(this, "show_destination_dialog", false))
            Handler(Looper.getMainLooper()).postDelayed({ showDestinationDialog() }, 3000)
    }

    private fun initData() {
        // The static activity always points at the latest instance that ran initData.
        activity = this
        pattern = listOf(
            Gap(10.0f), Dot(), Gap(10.0f)
        )
        // All 11 slots are filled before the cast to Array<String>. A null left in any slot would
        // only surface later, where it is read.
        val array = arrayOfNulls<String>(11)
        array[0] = resources.getString(R.string.arial)
        array[1] = resources.getString(R.string.arial_italic)
        array[2] = resources.getString(R.string.arial_narrow)
        array[3] = resources.getString(R.string.arial_narrow_italic)
        array[4] = resources.getString(R.string.arial_bold)
        array[5] = resources.getString(R.string.arial_bold_italic)
        array[6] = resources.getString(R.string.eras_light)
        array[7] = resources.getString(R.string.eras_medium)
        array[8] = resources.getString(R.string.eras_demi)
        array[9] = resources.getString(R.string.eras_bold)
        array[10] = resources.getString(R.string.impact)
        fontsArray = array as Array<String>
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        font = Typeface.createFromAsset(assets, "fontawesome-webfont.ttf")
        animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha)
        // A saved default map type of map or satellite overwrites MAPTYPE as 1 or 2. Any other
        // value leaves the stored MAPTYPE, which defaults to 1.
        val string = MySharedPref.getString(this, "default_map_type", "")
        if (string.equals(resources.getString(R.string.map), ignoreCase = true)) {
            MySharedPref.setInt(this, "MAPTYPE", 1)
        } else if (string.equals(resources.getString(R.string.satellite), ignoreCase = true)) {
            MySharedPref.setInt(this, "MAPTYPE", 2)
        }
        mapType = MySharedPref.getInt(this, "MAPTYPE", 1)

        addEventComponents()
        addColorsInList()
    }

    //Sports Data
    private fun getSportsData(): ArrayList<SportModel>? {
        // sportList is only cleared here; the parsed sports go to the returned list and never into
        // sportList.
        sportList.clear()
        val json: String
        try {
            val stream: InputStream = assets.open("sports.json")
            // The asset is read with a single read() sized by available().
            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            stream.close()
            json = String(buffer, StandardCharsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            // An unreadable asset returns null. A JSON error instead returns whatever sports were
            // parsed before it, and "success" false returns an empty list.
            return null
        }
        val sportsArray = ArrayList<SportModel>()
        try {
            val jsonObject = JSONObject(json)
            if (jsonObject.getBoolean("success")) {
                val jsonArray: JSONArray = jsonObject.getJSONArray("data")
                for (i in 0 until jsonArray.length()) {
                    val sportObject: JSONObject = jsonArray.getJSONObject(i)
                    val model: SportModel = jsonParserUniversal.parseJson(sportObject, SportModel()) as SportModel
                    val sizesList = ArrayList<SportSizeModel>()
                    val sizesArray: JSONArray = sportObject.getJSONArray("sizes")
                    for (j in 0 until sizesArray.length()) {
                        val sizeObject = sizesArray.getJSONObject(j)
                        sizesList.add(jsonParserUniversal.parseJson(sizeObject, SportSizeModel()) as SportSizeModel)
                    }
                    model.sportSizeList = sizesList
                    sportsArray.add(model)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sportsArray
    }

    private fun getSportsDataFromDatabase(): java.util.ArrayList<SportModel> {
        sportList.clear()
        val sportsArray = ArrayList<SportModel>()
        try {
            // Columns are read by position 1 to 4; column 0 is never read.
            val cursorSports: Cursor? = dbHelper.allSportsData
            if (cursorSports != null && cursorSports.count > 0) {
                cursorSports.moveToFirst()
                do {
                    val sportId = cursorSports.getString(1)
                    val sportName = cursorSports.getString(2)
                    val sportImage = cursorSports.getString(3)
                    val sportColor = cursorSports.getString(4)

                    val sportModel: SportModel = SportModel().apply {
                        this.sportid = sportId
                        this.sportname = sportName
                        this.sportimage = sportImage
                        this.sportcolor = sportColor
                    }

                    // Retrieve sizes for this sport and add them to the sportModel
                    val cursorSizes: Cursor? = dbHelper.getSizeFromSportId(sportId)
                    val sizesList = ArrayList<SportSizeModel>()
                    if (cursorSizes != null && cursorSizes.count > 0) {
                        cursorSizes.moveToFirst()
                        do {
                            // Extract the size data
                            val sizeId = cursorSizes.getString(1)
                            val size = cursorSizes.getString(2)
                            val displaySize = cursorSizes.getString(3)
                            val userId = cursorSizes.getString(4)

                            // Create a SportSizeModel for each size
                            val sportSizeModel: SportSizeModel = SportSizeModel().apply {
                                this.sizeid = sizeId
                                this.size = size
                                this.displaysize = displaySize
                                this.user_id = userId
                            }

                            // Add the SportSizeModel to the list
                            sizesList.add(sportSizeModel)
                        } while (cursorSizes.moveToNext())
                    }
                    sportModel.sportSizeList = sizesList
                    // Add the sport model to the list
                    sportsArray.add(sportModel)
                } while (cursorSports.moveToNext())
            }

            // A null cursor throws NullPointerException here. The catch below absorbs it, and an
            // empty list is returned.
            if (!cursorSports!!.isClosed) {
                cursorSports.close()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return sportsArray
    }

    private fun drawOuterFieldPolygon(fieldModel: FieldModel, width: String, height: String, latLng: LatLng) {
        val squareCoordinates: ArrayList<LatLng> = Utils.getLatLongListFromMeters(
            latLng, width, height, 4.2426
        )
        // MapOnly, Festival and Other events take the activity's sportColor; every other method
        // uses sportModel's color. Color.parseColor throws IllegalArgumentException on a malformed
        // string.
        val adjustAlpha = adjustAlpha(
            if (eventDetailModel.eventmethod.equals("MapOnly", ignoreCase = true) ||
                eventDetailModel.eventmethod.equals("Festival", ignoreCase = true) ||
                eventDetailModel.eventmethod.equals("Other", ignoreCase = true)
            )
                Color.parseColor(sportColor)
            else
                Color.parseColor(sportModel.sportcolor), 20
        )
        val polygonOptions: PolygonOptions = PolygonOptions().addAll(
            squareCoordinates
        ).fillColor(
            adjustAlpha
        ).strokeColor(resources.getColor(R.color.black)).strokeWidth(0.0f)
        // Both the polygon and its corner list are kept on the model, so the shape can be removed
        // and its coordinates reused later.
        fieldModel.outerPolyGon = mMap.addPolygon(polygonOptions)
        fieldModel.outerPolygonList = squareCoordinates
    }

    /**
     * This hides the frame over the map and restores scrolling.
     */
    private fun enableMap() {
        mMap.uiSettings.isScrollGesturesEnabled = true
        frameMap.visibility = View.GONE
        Log.e("enableMap", "enableMap")
    }

    private fun onRotateClick(dialog: Dialog, view: View) {
        navigateToRotateActivity()
        dialog.dismiss()
    }

    private fun onEditLabelClick(labelEditIndex: Int, dialog: Dialog, view: View) {
        isLabelEdit = true
        this.labelEditIndex = labelEditIndex
        showAddLabelDialog(true, labelEditIndex)
        dialog.dismiss()
    }

    // Shows the round symbol list and marks the round shape as selected
    private fun showRoundSymbolList(
        symbolAdapters: Array<SymbolsAdapter>, recyclerView: RecyclerView,
        sectionList: List<SectionedGridRecyclerViewAdapter.Section>,
        sections: Array<SectionedGridRecyclerViewAdapter.Section?>,
        ivRectangle: ImageView, ivRound: ImageView, ivHexagon: ImageView,
        rectangleIndicator: View, roundIndicator: View, hexagonIndicator: View, extraView: View
    ) {
        currentSymbolShape = "Round"
        // A new adapter is written into slot 0 of the caller's array, so the caller sees the
        // adapter that is now shown.
        symbolAdapters[0] = SymbolsAdapter(this, symbolsListRound)
        val sectionedAdapter = SectionedGridRecyclerViewAdapter(
            this, R.layout.list_item_section, R.id.tvSection, recyclerView, symbolAdapters[0]
        )
        sectionedAdapter.setSections(sectionList.toTypedArray())
        recyclerView.adapter = sectionedAdapter
        sectionedAdapter.notifyDataSetChanged()
        ivRectangle.setImageResource(R.drawable.ic_rectangle)
        ivRound.setImageResource(R.drawable.ic_round_selected)
        ivHexagon.setImageResource(R.drawable.ic_hexagon)
        rectangleIndicator.visibility = View.GONE
        roundIndicator.visibility = View.VISIBLE
        hexagonIndicator.visibility = View.GONE
    }

    private fun onAreaColorClick(labelEditIndex: Int, dialog: Dialog, view: View) {
        this.labelEditIndex = labelEditIndex
        showColorDialog(resources.getString(R.string.area_color), true, false)
        dialog.dismiss()
    }

    private fun onLineBringForwardClick(index: Int, textView: TextView, dialog: Dialog, view: View) {
        // The counter is shared by every line and incremented before the test, so the first ten
        // clicks each raise the marker's zIndex by 1. The eleventh disables textView instead, and
        // the dialog is dismissed either way.
        if (++bringForwardCountLine <= 10) {
            val zIndex = lineMarkerList[index].markerList[index].zIndex + 1.0f
            lineMarkerList[index].markerList[index].zIndex = zIndex
        } else {
            textView.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun onSymbolSizeClick(marker: Marker, groundOverlay: GroundOverlay, size: Int, dialog: Dialog, view: View) {
        // The info dialog keeps showing until the shared-preference flag is set. After that, the
        // size dialog opens directly.
        if (!MySharedPref.getBoolean(this, "show_field_number_size_info_dialog", false)) {
            showSymbolSizeInfoDialog(marker, groundOverlay, size)
        } else {
            showSymbolSizeClickDialog(marker, groundOverlay, size)
        }
        dialog.dismiss()
    }

    private fun onLineBringBackwardClick(index: Int, layout: LinearLayout, dialog: Dialog, view: View) {
        // The counter starts at 10 and is decremented before the test, so ten clicks lower zIndex
        // by 1 each and the eleventh disables layout. It runs separately from
        // bringForwardCountLine, so a forward click does not restore a backward step.
        if (--bringBackwordCountLine >= 0) {
            val zIndex = lineMarkerList[index].markerList[index].zIndex - 1.0f
            lineMarkerList[index].markerList[index].zIndex = zIndex
        } else {
            layout.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun getColorCode(colorCode: String, type: String): Int {
        // Characters at indexes 3 to 8 of colorCode are read as six hex digits, so any colorCode
        // shorter than 9 characters throws StringIndexOutOfBoundsException.
        val hexColor = "#" + colorCode.substring(3, 9)
        // When no palette entry matches, area and polyline share default_area_color, label and
        // overlay each have their own default, and every other type falls back to colorPrimary.
        var colorRes = if (!type.equals("area", ignoreCase = true) && !type.equals("polyline", ignoreCase = true)) {
            if (type.equals("label", ignoreCase = true)) R.color.default_label_color
            else if (type.equals("overlay", ignoreCase = true)) R.color.default_overlay_color
            else R.color.colorPrimary
        } else {
            R.color.default_area_color
        }
        // Alpha is masked off before comparing, so only the RGB part decides the match, and the
        // first palette entry that matches wins.
        for (i in 0 until colorsList.size) {
            if (hexColor.equals(
                    "#" + String.format("%06x", ContextCompat.getColor(this, colorsList[i]) and 0xffffff),
                    ignoreCase = true
                )
            ) {
                colorRes = colorsList[i]
                break
            }
        }
        return colorRes
    }

    private fun getTextColorCode(colorCode: String): Int {
        // This needs the same 9-character minimum as getColorCode, and it returns a color resource
        // id rather than a color int, with white as the fallback.
        val hexColor = "#" + colorCode.substring(3, 9)
        for (i in 0 until colorsList.size) {
            if (hexColor.equals(
                    "#" + String.format("%06x", ContextCompat.getColor(this, colorsList[i]) and 0xffffff),
                    ignoreCase = true
                )
            ) {
                return colorsList[i]
            }
        }
        return R.color.white
    }

    private fun getFieldNumbers() {
        if (Utils.isNetworkAvailable(this)) {
            val headers = HashMap<String, String>()
            val extraParams = HashMap<String, String>()
            val moreParams = HashMap<String, String>()
            val params = HashMap<String, String>()
            val url = Config.get_symbol_number_url
            params["type"] = "number"
            // Both requests hit the same URL and differ only by the "type" param. The request
            // code, 7 here and 6 in getSymbols, tells their responses apart in the listener
            // callback.
            Api(this, url, params, headers, this, 7, POST_TYPE.GET, 5000L, extraParams, moreParams)
        } else {
            Toast.makeText(this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }

    private fun getSymbols() {
        if (Utils.isNetworkAvailable(this)) {
            val headers = HashMap<String, String>()
            val extraParams = HashMap<String, String>()
            val moreParams = HashMap<String, String>()
            val params = HashMap<String, String>()
            val url = Config.get_symbol_number_url
            params["type"] = "symbol"
            Api(this, url, params, headers, this, 6, POST_TYPE.GET, 5000L, extraParams, moreParams)
        } else {
            Toast.makeText(this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * This returns "" when nothing matches. The break leaves only the inner loop, so a later sport
     * with the same id can overwrite the result. It searches sportList, which only getSportModel
     * fills.
     */
    private fun getFieldSize(sizeId: String?, sportId: String?): String {
        val size = sportList.size
        var fieldSize = ""
        if (size > 0) {
            for (i in 0 until sportList.size) {
                if (sportList[i].sportid == sportId) {
                    for (j in 0 until sportList[i].sportSizeList.size) {
                        if ((sportList[i].sportSizeList[j] as SportSizeModel).sizeid == sizeId) {
                            fieldSize = (sportList[i].sportSizeList[j] as SportSizeModel).size
                            break
                        }
                    }
                }
            }
        }
        return fieldSize
    }

    /**
     * An image at path takes precedence; the bitmap argument is used only when path is null or
     * empty.
     */
    private fun getMarkerBitmapFromView(bitmap: Bitmap?): Bitmap {
        val view = (getSystemService("layout_inflater") as LayoutInflater)
            .inflate(R.layout.custom_destination_marker, null)
        val ivImage = view.findViewById<ImageView>(R.id.ivImage)
        val path = this.path
        if (path != null && path.isNotEmpty()) {
            ivImage.setImageURI(Uri.parse(path))
        } else {
            ivImage.setImageBitmap(bitmap)
        }
        // measure(0, 0) passes UNSPECIFIED for both sides, so the view takes its natural size.
        // layout must follow, or measuredWidth and measuredHeight would not be applied and the
        // bitmap would have no bounds to draw into.
        view.measure(0, 0)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.buildDrawingCache()
        val markerBitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(markerBitmap)
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)
        val background: Drawable? = view.background
        background?.draw(canvas)
        view.draw(canvas)
        return markerBitmap
    }

    /**
     * sportList is replaced with the database contents. If no id matches, sportModel is left as it
     * was.
     */
    private fun getSportModel(sportId: String?) {
        sportList = getSportsDataFromDatabase()
        for (i in 0 until sportList.size) {
            if (sportList[i].sportid == sportId) {
                sportModel = sportList[i]
                break
            }
        }
    }

    /**
     * Map editor that keeps every drawn shape in its own list of models and passes them on to the
     * detail and rotate screens.
     */
@Suppress("UNCHECKED_CAST")
    private fun initializeMap() {
        val mapFragment =
            (supportFragmentManager.findFragmentById(R.id.mapCreateEvent) as SupportMapFragment)
        mapFragment.getMapAsync(this)
    }

    private fun confirmAreaToolInfo(checkBoxShowDialog: CheckBox, dialog: Dialog, view: View) {
        // The checkbox state is saved under the same key used to decide whether this info dialog
        // is shown again.
        MySharedPref.setBoolean(this, "show_area_tool_info_dialog", checkBoxShowDialog.isChecked)
        dialog.dismiss()
        showColorDialog(resources.getString(R.string.area_color), true, false)
    }

    /**
     * The index is stored before the colour dialog opens so the chosen width and colour can be
     * applied to that line.
     */
    private fun confirmLineWidthAndColor(lineMarkerIndex: Int, dialog: Dialog, view: View) {
        this.lineMarkerIndex = lineMarkerIndex
        showColorDialog(resources.getString(R.string.line_width_and_color), false, true)
        dialog.dismiss()
    }

    /**
     * The centre marker and polygon are taken off the map before the entry is dropped. The
     * bottom-right marker is optional and is removed only when present.
     */
    private fun removeBox(boxMarkerIndex: Int, dialog: Dialog, v: View) {
        this.boxMarkerList[boxMarkerIndex].centerMarker.remove()
        this.boxMarkerList[boxMarkerIndex].polygon.remove()
        if (this.boxMarkerList[boxMarkerIndex].bottomRightMarker != null) {
            this.boxMarkerList[boxMarkerIndex].bottomRightMarker?.remove()
        }
        this.boxMarkerList.removeAt(boxMarkerIndex)

        dialog.dismiss()
    }

    private fun addMarkerToLine(marker: Marker, lineMarkerIndex: Int, dialog: Dialog, v: View) {
        try {
            // The new point is placed 0.001 degrees of longitude west of the tapped marker so the
            // two do not overlap. That is about 111 m at the equator and less toward the poles
            // (times cos latitude).
            val position = LatLng(
                marker.position.latitude,
                marker.position.longitude - 0.001
            )

            val markerOptions = MarkerOptions()
            markerOptions.position(position).zIndex(50f)
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))

            val m = mMap.addMarker(markerOptions.draggable(true))
            lineMarkerList[lineMarkerIndex].markerList.add(m)

            val array = ArrayList<LatLng>()
            for (i in 0 until lineMarkerList[lineMarkerIndex].markerList.size) {
                array.add(lineMarkerList[lineMarkerIndex].markerList[i].position)
            }
            // A polyline needs at least two points, so a line with one marker has no polyline yet.
            if (lineMarkerList[lineMarkerIndex].markerList.size >= 2) {
                val po = PolylineOptions()
                    .addAll(array)
                    .color(resources.getColor(lineMarkerList[lineMarkerIndex].color))
                    .width(lineMarkerList[lineMarkerIndex].lineWidth.toFloat())
                val p = mMap.addPolyline(po)
                lineMarkerList[lineMarkerIndex].polyline = p
            }

            // SphericalUtil.computeLength returns metres. "##.##" keeps at most two decimals, e.g.
            // 1234.567 becomes "1234.57". The stored string is read back and converted to the
            // user's unit.
            MySharedPref.setString(
                this,
                "length",
                DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(SphericalUtil.computeLength(array))
            )
            val distance =
                Utils.unitConversionLength(
                    MySharedPref.getString(this, "length", "0").toDouble(),
                    MySharedPref.getString(
                        this,
                        "unit_of_conversion",
                        resources.getString(R.string.meters)
                    )
                )
            // The running distance is shown only while creating, never in update mode.
            if (!isUpdate) {
                tvLatLong.text = String.format(
                    "%s%s %s",
                    resources.getString(R.string.distance),
                    DecimalFormat("##.##").format(distance),
                    if (MySharedPref.getString(
                            this,
                            "unit_of_conversion",
                            resources.getString(R.string.meters)
                        ) == resources.getString(R.string.kilometers)
                    ) {
                        "km"
                    } else {
                        MySharedPref.getString(
                            this,
                            "unit_of_conversion",
                            resources.getString(R.string.meters)
                        ).lowercase(Locale.getDefault())
                    }
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog.dismiss()
    }

    private fun proceedToRotateFromDialog(dialog: Dialog, v: View) {
        navigateToRotateActivity()
        dialog.dismiss()
    }

    private fun navigateToEventDetailActivity() {
        // The live lists are handed over by reference through static fields, not copied into the
        // Intent, so EventDetailActivity sees the same objects this screen edits.
        MyConstants.fieldPolygonMarkerList = fieldPolygonMarkerList
        MyConstants.areaMarkerList = areaMarkerList
        MyConstants.circleMarkerList = circleMarkerList
        MyConstants.lineMarkerList = lineMarkerList
        MyConstants.labelMarkerList = labelMarkerList
        MyConstants.overlayMarkerList = overlayMarkerList
        MyConstants.boxMarkerList = boxMarkerList
        MyConstants.addLocationMarkerList = addLocationMarkerList
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker
        val eventDetailIntent = Intent(this, EventDetailActivity::class.java)
        eventDetailIntent.putExtra("SportModel", sportModel)
        eventDetailIntent.putExtra("isUpdate", false)
        if (this::eventDetailModel.isInitialized) eventDetailIntent.putExtra("THEMECOLOR", eventDetailModel.themecolor)
        eventDetailIntent.putExtra("eventlogo", path)
        // The pin switch travels as the string "on" or "off", not as a boolean.
        eventDetailIntent.putExtra("PinStatus", if (switchPin.isChecked) "on" else "off")
        startActivity(eventDetailIntent)
    }

    private fun navigateToEventDetailActivityForSaveAs() {
        MyConstants.fieldPolygonMarkerList = fieldPolygonMarkerList
        MyConstants.areaMarkerList = areaMarkerList
        MyConstants.circleMarkerList = circleMarkerList
        MyConstants.lineMarkerList = lineMarkerList
        MyConstants.labelMarkerList = labelMarkerList
        MyConstants.overlayMarkerList = overlayMarkerList
        MyConstants.boxMarkerList = boxMarkerList
        MyConstants.addLocationMarkerList = addLocationMarkerList
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker
        val eventDetailIntent = Intent(this, EventDetailActivity::class.java)
        eventDetailIntent.putExtra("EventDetail", eventDetailModel)
        eventDetailIntent.putExtra("SportModel", sportModel)
        eventDetailIntent.putExtra("isUpdate", false)
        eventDetailIntent.putExtra("saveAs", true)
        eventDetailIntent.putExtra("THEMECOLOR", eventDetailModel.themecolor)
        eventDetailIntent.putExtra("eventType", eventDetailModel.eventmethod)
        eventDetailIntent.putExtra("scoreType", eventDetailModel.scoreType)
        // A newly picked logo path wins; an empty or null path falls back to the logo already on
        // the event.
        eventDetailIntent.putExtra("eventlogo", if (path != null && !path!!.isEmpty()) path else eventDetailModel.eventlogo)
        eventDetailIntent.putExtra("PinStatus", if (switchPin.isChecked) "on" else "off")
        startActivity(eventDetailIntent)
    }

    private fun navigateToEventDetailActivityUpdateMode() {
        MyConstants.fieldPolygonMarkerList = fieldPolygonMarkerList
        MyConstants.areaMarkerList = areaMarkerList
        MyConstants.circleMarkerList = circleMarkerList
        MyConstants.lineMarkerList = lineMarkerList
        MyConstants.labelMarkerList = labelMarkerList
        MyConstants.overlayMarkerList = overlayMarkerList
        MyConstants.boxMarkerList = boxMarkerList
        MyConstants.addLocationMarkerList = addLocationMarkerList
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker
        val eventDetailIntent = Intent(this, EventDetailActivity::class.java)
        eventDetailIntent.putExtra("EventDetail", eventDetailModel)
        eventDetailIntent.putExtra("isUpdate", true)
        eventDetailIntent.putExtra("fromFooter", true)
        eventDetailIntent.putExtra("THEMECOLOR", eventDetailModel.themecolor)
        eventDetailIntent.putExtra("eventlogo", path)
        eventDetailIntent.putExtra("PinStatus", if (switchPin.isChecked) "on" else "off")
        startActivity(eventDetailIntent)
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
    }

    private fun navigateToRotateActivity() {
        val rotateIntent = Intent(this, RotateActivity::class.java)
        rotateIntent.putExtra("mapType", mapType)
        rotateIntent.putExtra("isUpdate", isUpdate)
        // The existing event goes along only in update mode.
        if (isUpdate) {
            rotateIntent.putExtra("EventDetail", eventDetailModel)
        }
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker
        // Each shared list is cleared before refilling so repeated trips to RotateActivity do not
        // pile up entries. The lists are filled with new model objects built from each entry, not
        // with the entries themselves.
        MyConstants.fieldList.clear()
        for (i in 0 until fieldPolygonMarkerList.size) {
            MyConstants.fieldList.add(
                FieldModel(
                    fieldPolygonMarkerList[i]
                )
            )
        }

        MyConstants.overlayList.clear()
        for (i in 0 until overlayMarkerList.size) {
            MyConstants.overlayList.add(
                OverlayModel(
                    overlayMarkerList[i]
                )
            )
        }

        MyConstants.boxList.clear()
        for (i in 0 until boxMarkerList.size) {
            MyConstants.boxList.add(BoxModel(boxMarkerList[i]))
        }

        MyConstants.circleList.clear()
        for (i in 0 until circleMarkerList.size) {
            MyConstants.circleList.add(CircleModel(circleMarkerList[i]))
        }

        MyConstants.overlayList.clear()
        for (i in 0 until overlayMarkerList.size) {
            MyConstants.overlayList.add(
                OverlayModel(
                    overlayMarkerList[i]
                )
            )
        }

        MyConstants.overlayList.clear()
        for (i in 0 until overlayMarkerList.size) {
            MyConstants.overlayList.add(
                OverlayModel(
                    overlayMarkerList[i]
                )
            )
        }

        MyConstants.areaList.clear()
        for (i in 0 until areaMarkerList.size) {
            MyConstants.areaList.add(AreaModel(areaMarkerList[i]))
        }

        MyConstants.lineList.clear()
        for (i in 0 until lineMarkerList.size) {
            MyConstants.lineList.add(LineModel(lineMarkerList[i]))
        }

        MyConstants.labelList.clear()
        for (i in 0 until labelMarkerList.size) {
            MyConstants.labelList.add(LabelModel(labelMarkerList[i]))
        }

        MyConstants.addLocationList.clear()
        for (i in 0 until addLocationMarkerList.size) {
            MyConstants.addLocationList.add(
                AddLocationModel(addLocationMarkerList[i])
            )
        }
        // Request code 102 identifies the result coming back from RotateActivity.
        startActivityForResult(rotateIntent, 102)
    }

    /**
     * The line's polyline is always taken off the map first. With more than two points, only the
     * chosen point is dropped and the line is redrawn. With two or fewer, no line could remain, so
     * every marker and the whole entry are removed.
     */
    private fun removeLineMarker(marker: Marker, lineMarkerIndex: Int, markerIndex: Int, dialog: Dialog, v: View) {
        marker.remove()
        lineMarkerList[lineMarkerIndex].polyline.remove()
        if (lineMarkerList[lineMarkerIndex].markerList.size > 2) {
            lineMarkerList[lineMarkerIndex].markerList.removeAt(markerIndex)

            val array = ArrayList<LatLng>()
            for (i in 0 until lineMarkerList[lineMarkerIndex].markerList.size) {
                array.add(lineMarkerList[lineMarkerIndex].markerList[i].position)
            }
            if (lineMarkerList[lineMarkerIndex].markerList.size >= 2) {
                val po = PolylineOptions()
                    .addAll(array)
                    .color(resources.getColor(lineMarkerList[lineMarkerIndex].color))
                    .width(lineMarkerList[lineMarkerIndex].lineWidth.toFloat())
                val p = mMap.addPolyline(po)
                lineMarkerList[lineMarkerIndex].polyline = p
            }

            MySharedPref.setString(
                this,
                "length",
                DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(SphericalUtil.computeLength(array))
            )
            val distance =
                Utils.unitConversionLength(
                    MySharedPref.getString(this, "length", "0").toDouble(),
                    MySharedPref.getString(
                        this,
                        "unit_of_conversion",
                        resources.getString(R.string.meters)
                    )
                )
            if (!isUpdate) {
                tvLatLong.text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(distance) + " " +
                        if (MySharedPref.getString(
                                this,
                                "unit_of_conversion",
                                resources.getString(R.string.meters)
                            ) == resources.getString(R.string.kilometers)
                        ) {
                            "km"
                        } else {
                            MySharedPref.getString(
                                this,
                                "unit_of_conversion",
                                resources.getString(R.string.meters)
                            ).lowercase(Locale.getDefault())
                        }
            }
        } else {
            for (i in 0 until lineMarkerList[lineMarkerIndex].markerList.size) {
                lineMarkerList[lineMarkerIndex].markerList[i].remove()
            }
            // Removing an entry shifts the indices of later lines, so any index saved for them no
            // longer points at the same line.
            lineMarkerList.removeAt(lineMarkerIndex)
            // Resetting to a fresh LineModel with the saved colour makes the next map tap start a
            // new line, not extend the deleted one.
            isNewLine = true
            lineModel = null
            lineModel = LineModel()
            lineModel!!.setColor(
                MySharedPref.getInt(
                    this,
                    "selected_color",
                    R.color.default_area_color
                )
            )
        }
        dialog.dismiss()
    }

    private fun performLocationSearch() {
        val location: String = etSearch.text.toString().trim()

        // Check if Geocoder is available
        if (Geocoder.isPresent()) {
            var fromLocationName: List<Address>? = null
            try {
                // At most five matches are requested. The first one that has coordinates decides
                // the camera target.
                fromLocationName = Geocoder(this).getFromLocationName(location, 5)
                // The geocoder may return null when nothing matches
                val addressList = fromLocationName ?: emptyList()

                val latLngList = ArrayList<LatLng>(addressList.size)
                for (address in addressList) {
                    if (address.hasLatitude() && address.hasLongitude()) {
                        val latLng = LatLng(address.latitude, address.longitude)
                        latLngList.add(latLng)
                    }
                }

                if (latLngList.size > 0) {

                    val latLng = latLngList[0]
                    val position = CameraPosition.Builder()
                        .target(latLng)
                        .zoom(MySharedPref.getInt(this, "map_zoom_level", 18).toFloat())
                        .bearing(MySharedPref.getInt(this, "map_bearing", 0).toFloat()) // Set bearing
                        .tilt(MySharedPref.getInt(this, "map_tilt", 0).toFloat()) // Set tilt
                        .build()
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
                }
                // The search box is cleared and hidden even when no address matched.
                etSearch.setText("")
                llSearch.visibility = View.GONE
                Utils.hideProgressDialog()
            } catch (e: IOException) {
                e.printStackTrace()
                Utils.hideProgressDialog()
            }
        }
    }

    private fun pinDialog() {
        if (!MySharedPref.getBoolean(this, "show_pin_info_dialog", false)) {
            // The info dialog appears one second after this call, and only while
            // "show_pin_info_dialog" is false. The isFinishing check stops a dialog being shown on
            // an activity that is closing.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isFinishing) {
                    showPinDialog()
                }
            }, 1000L)
        }
    }

    private fun confirmRotateFromDialog(dialog: Dialog, v: View) {
        navigateToRotateActivity()
        dialog.dismiss()
    }

    private fun bringCircleForward(circleMarkerIndex: Int, tvBringForward: TextView, dialog: Dialog, v: View) {
        // The counter is shared by every circle and is never reset here. Ten raises are allowed,
        // and the eleventh press disables the button instead.
        bringForwardCountBox += 1
        if (bringForwardCountBox <= 10) {
            circleMarkerList[circleMarkerIndex].centerMarker.zIndex =
                circleMarkerList[circleMarkerIndex].centerMarker.zIndex + 1
        } else {
            tvBringForward.isEnabled = false
        }
        dialog.dismiss()
    }

    /**
     * The image is read from its address on the calling thread, which onCreate's thread policy
     * allows on the main thread. Any failure returns null.
     */
    private fun resizeMarker(placeName: String?): Bitmap? {
        val density = resources.displayMetrics.density
        val density2 = resources.displayMetrics.density
        var mBitmap: Bitmap?
        try {
            mBitmap = Utils.getBitmapFromURL(placeName)
        } catch (e: Exception) {
            e.printStackTrace()
            mBitmap = null
        }
        return mBitmap
    }

    /**
     * The cast throws ClassCastException for any drawable that is not a BitmapDrawable. The result
     * is a 32 dp square, so on a density of 2.0 it is 64 x 64 px. Filtering is off, so scaling
     * uses nearest-neighbour sampling.
     */
    private fun resizeSymbolMarker(drawable: Drawable): Bitmap {
        val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
        return Bitmap.createScaledBitmap(
            bitmap,
            (resources.displayMetrics.density * 32.0f).toInt(),
            (resources.displayMetrics.density * 32.0f).toInt(),
            false
        )
    }

    /**
     * This rebuilds the four corners from the center, width, height and angle, then writes them to
     * both the map polygon and the stored point list so the two stay in step.
     */
    private fun rotateBox(boxModel: BoxModel, position: Int) {
        val mlist: ArrayList<LatLng> = Utils.getLatLongListFromMeters(
            boxModel.centerMarker.position, boxModel.width.toString(), boxModel.height.toString(),
            0.0, boxModel.angle
        )
        boxMarkerList[position].centerMarker.position = boxModel.centerMarker.position
        boxMarkerList[position].angle = boxModel.angle
        boxMarkerList[position].polygon.points = mlist
        boxMarkerList[position].setPolygonList(mlist)

        // The handle follows the last recomputed corner. An empty list would throw here.
        if (boxMarkerList[position].bottomRightMarker != null) boxMarkerList[position].bottomRightMarker.position =
            mlist[mlist.size - 1]
    }

    private fun rotateCircle(circleModel: CircleModel, position: Int) {

        // Any exception is printed and swallowed. Steps that ran before the failing one stay
        // applied to circleMarkerList.
        try {
            // Sizes of 0 give four copies of the centre, as a new or loaded circle holds them, so
            // circleList[1] stays the centre that drawCircle resizes about.
            val mlist: ArrayList<LatLng> = Utils.getLatLongListFromMeters(
                circleModel.centerMarker.position, "0", "0", 0.0, 0
            )
            circleMarkerList[position].centerMarker.position = circleModel.centerMarker.position
            circleMarkerList[position].circle.center = circleModel.centerMarker.position
            circleMarkerList[position].radius = circleModel.radius
            circleMarkerList[position].setCircleList(mlist)
            if (circleMarkerList[position].bottomRightMarker != null) circleMarkerList[position].bottomRightMarker.position =
                mlist[mlist.size - 1]
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The overlay's bearing follows the stored angle. The marker, the stored LatLng and the ground
     * overlay are all moved to the same point so they stay together.
     */
    private fun rotateOverlay(overlayModel: OverlayModel, position: Int) {
        overlayMarkerList[position].angle = overlayModel.angle
        overlayMarkerList[position].groundOverlay.bearing = overlayModel.angle.toFloat()
        overlayMarkerList[position].overlayMarker.position = overlayModel.overlayLatLng
        overlayMarkerList[position].overlayLatLng = overlayModel.overlayLatLng
        overlayMarkerList[position].groundOverlay.position = overlayModel.overlayLatLng
    }

    /**
     * Both the map polygons and the stored lists are updated, outer first and then inner, so the
     * stored model matches what is drawn.
     */
    private fun rotatePolygon(fieldModel: FieldModel, position: Int) {
        val pList1 = ArrayList<LatLng>()
        val pList2 = ArrayList<LatLng>()
        fieldPolygonMarkerList[position].centerMarker.position =
            fieldModel.centerMarker.position
        fieldPolygonMarkerList[position].angle = fieldModel.angle
        fieldPolygonMarkerList[position].outerPolyGon.points =
            fieldModel.outerPolygonList
        fieldPolygonMarkerList[position].setOuterPolygonList(fieldModel.outerPolygonList)
        fieldPolygonMarkerList[position].innerPolygon.points = fieldModel.innerPolygonList
        fieldPolygonMarkerList[position].setInnerPolygonList(fieldModel.innerPolygonList)
    }

    // Moves the circle's center marker one step back until the allowed count is used up.
    private fun lowerCircleMarkerZIndex(
        position: Int,
        colorLayout: LinearLayout,
        mBottomSheetDialog: Dialog,
        view: View?
    ) {

        // Pre-decrement, so starting from 10 the first ten calls each lower the z-index by one
        // (the count goes 9 down to 0), and every later call disables colorLayout instead. The
        // counter keeps dropping below zero on those later calls and is never reset here. The
        // dialog is dismissed either way.
        if (--bringBackwordCountBox >= 0) {
            circleMarkerList[position].centerMarker.setZIndex(
                circleMarkerList[position].centerMarker.getZIndex() - 1
            )
        } else {
            colorLayout.isEnabled = false
        }
        mBottomSheetDialog.dismiss()
    }

    private fun setArea() {

        // One try wraps the whole loop, so a malformed entry stops every later area. Markers
        // already added for that entry stay on the map but are not recorded in areaMarkerList.
        try {
            for (i in 0 until eventDetailModel.areaList.size) {
                // Color.parseColor throws IllegalArgumentException if the converted string is not
                // a colour it understands. Inside this try, that ends the whole loop.
                val polyColor = getHexColor((eventDetailModel.areaList[i] as EventAreaModel).areaColor)
                val areaList: MutableList<LatLng> = ArrayList()
                // The area string holds vertices separated by commas, with latitude and longitude
                // separated by a space. For example, "1.5 2.5,1.6 2.6" gives two vertices.
                val areas = Arrays.asList(*(eventDetailModel.areaList[i] as EventAreaModel).area.split(",")
                    .toTypedArray())

                val marks: ArrayList<Marker> = java.util.ArrayList<Marker>()
                for (j in areas.indices) {
                    val latlon = Arrays.asList(*(areas[j] as String).split(" ").toTypedArray())
                    val lat1 = java.lang.Double.parseDouble((latlon[0] as String))
                    val lon1 = java.lang.Double.parseDouble((latlon[1] as String))

                    areaList.add(LatLng(lat1, lon1))
                    val markerOptions = MarkerOptions()
                    markerOptions.position(LatLng(lat1, lon1))
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
                    // Every vertex gets its own draggable yellow marker, kept in the same order as
                    // the polygon points.
                    marks.add(mMap.addMarker(markerOptions.draggable(true)))
                }
                val color: Int = getColorCode(polyColor, "area")
                // The comparison ignores case, and "0" is the only value that selects this branch.
                if ((eventDetailModel.areaList[i] as EventAreaModel).isBack.equals(
                        "0",
                        ignoreCase = true
                    )
                ) {
                    val polygonOptions = PolygonOptions()
                        .addAll(areaList)
                        .fillColor(Color.parseColor(polyColor))
                        .strokeColor(resources.getColor(R.color.white))
                        .strokeWidth(5f)
                        .zIndex(50f)
                    val polygon: Polygon = mMap.addPolygon(polygonOptions)
                    val areaModel = AreaModel()
                    areaModel.setPolygon(polygon)
                    areaModel.setMarkerList(marks)
                    areaModel.setColor(color)
                    // The alpha is rounded to at most two decimals before storing. For example,
                    // 0.498 is formatted as "0.5" and stored as 0.5f.
                    areaModel.setAlpha(
                        DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(Utils.getAlphaFromColorInFloat(Color.parseColor(polyColor)))
                            .toFloat()
                    )
                    areaMarkerList.add(areaModel)
                } else {
                    val polygonOptions = PolygonOptions().addAll(areaList)
                        .fillColor(Color.parseColor(polyColor))
                        .strokeColor(resources.getColor(R.color.white))
                        .strokeWidth(5f)
                        .zIndex(50f)
                    val polygon: Polygon = mMap.addPolygon(polygonOptions)
                    val areaModel = AreaModel()
                    areaModel.setPolygon(polygon)
                    areaModel.setMarkerList(marks)
                    areaModel.setColor(color)
                    areaModel.setAlpha(
                        DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(
                            Utils.getAlphaFromColorInFloat(Color.parseColor(polyColor))
                        ).toFloat()
                    )
                    areaMarkerList.add(areaModel)
                }
            }
        } catch (e: Exception) {
          e.printStackTrace()
        }
    }

    private fun setBox() {
        for (i in 0 until eventDetailModel.rectangleList.size) {
            val areaList = ArrayList<LatLng>()
            val polyColor = getHexColor((eventDetailModel.rectangleList[i] as EventRectangleModel).rctColor)
            val bounds: String = (eventDetailModel.rectangleList[i] as EventRectangleModel).rctBounds
            // At least four comma-separated "lat lon" pairs are required, and any extra pairs are
            // ignored. Fewer pairs, or a pair without a space, throws. Nothing in this method
            // catches that, unlike setArea and setCircle.
            val strings: List<String> = bounds.split(",")
            val firstBound: String = strings[0]
            val secondBound: String = strings[1]
            val thirdBound: String = strings[2]
            val fourthBound: String = strings[3]
            val latlon1: List<String> = firstBound.split(" ")
            val latlon2: List<String> = secondBound.split(" ")
            val latlon3: List<String> = thirdBound.split(" ")
            val latlon4: List<String> = fourthBound.split(" ")
            val lat1: Double = latlon1[0].toDouble()
            val lon1: Double = latlon1[1].toDouble()
            val lat2: Double = latlon2[0].toDouble()
            val lon2: Double = latlon2[1].toDouble()
            val lat3: Double = latlon3[0].toDouble()
            val lon3: Double = latlon3[1].toDouble()
            val lat4: Double = latlon4[0].toDouble()
            val lon4: Double = latlon4[1].toDouble()
            areaList.add(LatLng(lat1, lon1))
            areaList.add(LatLng(lat2, lon2))
            areaList.add(LatLng(lat3, lon3))
            areaList.add(LatLng(lat4, lon4))
            val color: Int = getColorCode(polyColor, "area")
            val polygonOptions = PolygonOptions().addAll(areaList)
                .fillColor(Color.parseColor(polyColor)).strokeWidth(0f)
                .zIndex(50f)
            val polygon: Polygon = mMap.addPolygon(polygonOptions)
            val markerOptions1 = MarkerOptions()
            // The third corner, areaList[2], carries the bottom-right drag handle. rotateBox later
            // moves the same handle to the last point of the recomputed list.
            markerOptions1.position(areaList[2]).zIndex(50f)
            markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
            val bottomMarker = mMap.addMarker(
                markerOptions1.draggable(
                    true
                )
            )
            // The center marker sits at the center point computed from all four corners.
            val center = Utils.getCenterPointFromList(areaList)
            val centerAreaLatLng = LatLng(center.latitude, center.longitude)
            val markerOptions = MarkerOptions()
            markerOptions.position(centerAreaLatLng).zIndex(50f)
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
            val centerMarker = mMap.addMarker(
                markerOptions.draggable(
                    true
                )
            )
            // Both sides are measured in meters from corner 1. The height is the distance to
            // corner 2 and the width is the distance to corner 0, which is the order rotateBox
            // passes back into Utils.getLatLongListFromMeters.
            val height = SphericalUtil.computeDistanceBetween(areaList[1], areaList[2])
            val width = SphericalUtil.computeDistanceBetween(areaList[1], areaList[0])
            val boxModel = BoxModel()
            boxModel.setPolygonList(areaList)
            boxModel.setPolygon(polygon)
            boxModel.setAngle((eventDetailModel.rectangleList[i] as EventRectangleModel).rctAngle.toInt())
            boxModel.setBottomRightMarker(bottomMarker)
            boxModel.setCenterMarker(centerMarker)
            boxModel.setWidth(width)
            boxModel.setHeight(height)
            boxModel.setColor(color)
            boxModel.setAlpha(
                DecimalFormat(
                    "#.##", DecimalFormatSymbols(Locale.US)
                ).format(Utils.getAlphaFromColorInFloat(Color.parseColor(polyColor))).toFloat()
            )
            boxMarkerList.add(boxModel)
        }
    }

    private fun setCircle() {
        try {
            for (i in 0 until eventDetailModel.circleList.size) {
                val areaList = ArrayList<LatLng>()
                val polyColor = getHexColor((eventDetailModel.circleList[i] as EventCircleModel).circlecolor)
                val latitude: String = (eventDetailModel.circleList[i] as EventCircleModel).lat
                val longitude: String = (eventDetailModel.circleList[i] as EventCircleModel).lng
                // The center is stored four times so the circle's point list has the same
                // four-entry shape as a box. Because of this, the handle at areaList[2] and the
                // center marker both start on the circle's center.
                areaList.add(LatLng(latitude.toDouble(), longitude.toDouble()))
                areaList.add(LatLng(latitude.toDouble(), longitude.toDouble()))
                areaList.add(LatLng(latitude.toDouble(), longitude.toDouble()))
                areaList.add(LatLng(latitude.toDouble(), longitude.toDouble()))
                val color: Int = getColorCode(polyColor, "circle")
                // The drawn circle and circleModel both take their radius from the saved event data.
                val circle: Circle = mMap.addCircle(
                    CircleOptions().center(
                        LatLng(
                            latitude.toDouble(),
                            longitude.toDouble()
                        )
                    ).radius(
                        (eventDetailModel.circleList[i] as EventCircleModel).radius.toDouble()
                    ).fillColor(Color.parseColor(polyColor)).strokeWidth(0f).zIndex(50f)
                )
                val markerOptions1 = MarkerOptions()
                markerOptions1.position(areaList[2]).zIndex(50f)
                markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
                val bottomMarker = mMap.addMarker(
                    markerOptions1.draggable(
                        true
                    )
                )
                val center = Utils.getCenterPointFromList(areaList)
                val centerAreaLatLng = LatLng(center.latitude, center.longitude)
                val markerOptions = MarkerOptions()
                markerOptions.position(centerAreaLatLng).zIndex(50f)
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
                val centerMarker = mMap.addMarker(
                    markerOptions.draggable(
                        true
                    )
                )
                val radius = (eventDetailModel.circleList[i] as EventCircleModel).radius.toDouble()
                val circleModel = CircleModel()
                circleModel.setCircleList(areaList)
                circleModel.setCircle(circle)
                circleModel.setBottomRightMarker(bottomMarker)
                circleModel.setCenterMarker(centerMarker)
                circleModel.setRadius(radius.toFloat())
                circleModel.setColor(color)
                circleModel.setAlpha(
                    DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(
                        Utils.getAlphaFromColorInFloat(Color.parseColor(polyColor))
                    ).toFloat()
                )
                circleMarkerList.add(circleModel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every mode flag is overwritten on each call, so passing true for one tool and false for the
     * rest makes that tool the only active mode.
     */
    private fun setComponentFlags(
        destination: Boolean,
        field: Boolean,
        fieldNumbers: Boolean,
        symbols: Boolean,
        area: Boolean,
        line: Boolean,
        circle: Boolean,
        label: Boolean,
        overlay: Boolean,
        box: Boolean,
        freehandDraw: Boolean,
        addLocation: Boolean,
        eventPoint: Boolean,
        mainParking: Boolean,
    ) {
        isDestination = destination
        isField = field
        isFieldNumbers = fieldNumbers
        isSymbols = symbols
        isArea = area
        isLine = line
        isCircle = circle
        isLabel = label
        isOverlay = overlay
        isBox = box
        isFreehandDraw = freehandDraw
        isAddLocation = addLocation
        isEventPoint = eventPoint
        isMainParking = mainParking
        // The arrow is only shown for the area and line tools, and only while creating. In update
        // mode its visibility is left as it was.
        if (!isUpdate) {
            ivArrow.visibility =
                if (isArea || isLine) View.VISIBLE else View.GONE
        }
    }

    // Shows or hides the component that belongs to the given string resource.
    private fun setDisplay(stringId: Int, display: Boolean) {
        // Each string resource maps to a fixed index, so componentList must hold at least 16
        // entries in exactly this order. An unknown id is ignored.
        when (stringId) {
            R.string.event_point -> componentList[0].setDisplay(display)
            R.string.main_parking -> componentList[1].setDisplay(display)
            R.string.fields -> componentList[2].setDisplay(display)
            R.string.field_numbers -> componentList[3].setDisplay(display)
            R.string.symbols -> componentList[4].setDisplay(display)
            R.string.area_tool -> componentList[5].setDisplay(display)
            R.string.line_tool -> componentList[6].setDisplay(display)
            R.string.circle_tool -> componentList[7].setDisplay(display)
            R.string.labels -> componentList[8].setDisplay(display)
            R.string.overlays -> componentList[9].setDisplay(display)
            R.string.box_or_rectangle -> componentList[10].setDisplay(display)
            R.string.freehand_draw -> componentList[11].setDisplay(display)
            R.string.destination -> componentList[12].setDisplay(display)
            R.string.add_loactions -> componentList[13].setDisplay(display)
            R.string.event_details -> componentList[14].setDisplay(display)
            R.string.save -> componentList[15].setDisplay(display)
        }
    }

    /**
     * One activity serves as the listener for map, location, connection, adapter and task callbacks,
     * so each callback here shares the fields below.
     */
    private fun setEventDetailData() {
        // Edit mode: the destination is already part of the event, so the destination action is
        // hidden and the rest are shown.
        isDestination = false

        setDisplay(R.string.event_point, true)
        setDisplay(R.string.fields, true)
        setDisplay(R.string.destination, false)
        setDisplay(R.string.add_loactions, true)
        setDisplay(R.string.event_details, true)
        setDisplay(R.string.save, true)

        if (supportActionBar != null)
            supportActionBar!!.title = eventDetailModel.eventname
        tvTitle.text = eventDetailModel.eventname

        MyApplication.setScreenTracking(this, resources.getString(R.string.creator_edit_event_map_screen) + eventDetailModel.eventname, "CreateEventActivity")
        tvLatLong.text = eventDetailModel.eventname

        if (eventDetailModel.eventlogo != null && !TextUtils.isEmpty(eventDetailModel.eventlogo)) {
            Glide.with(this@CreateEventActivityOld)
                    .asBitmap().load(eventDetailModel.eventlogo)
                    .apply(RequestOptions().override(150, 150).fitCenter())
                    .into(object : SimpleTarget<Bitmap>(150, 150) {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // This arrives asynchronously, so eventImageBitmap keeps its previous
                            // value until the load finishes.
                            eventImageBitmap = resource
                        }
                    })

        } else {
            val icon = BitmapFactory.decodeResource(
                    resources, R.drawable.addlogo_placeholder)

            // The placeholder is stretched to exactly 150x150 without filtering, unlike the
            // aspect-preserving remote logo path.
            val bmp = Bitmap.createScaledBitmap(icon, 150, 150, false)
            eventImageBitmap = bmp
        }

        Log.e("setEventDetailData", "" + Gson().toJson(eventDetailModel))
        for (i in 0 until eventDetailModel.eventMarkerList.size) {
            // points holds "lat lng" separated by one space. A single token or a non-numeric value
            // throws outside the try below.
            if (!TextUtils.isEmpty(eventDetailModel.eventMarkerList[i].points)) {
                val s =
                    eventDetailModel.eventMarkerList[i].points.split(" ")
                val latitude = s[0].toDouble()
                val longitude = s[1].toDouble()
                // The try only catches failures raised while starting the request. The callbacks
                // below run later and handle their own failure case.
                try {
                    Glide.with(this@CreateEventActivityOld).asBitmap().load(eventDetailModel.eventlogo)
                            .apply(RequestOptions().override(120, 120).fitCenter())
                            .into(object : SimpleTarget<Bitmap>(120, 120) {
                                // Also reached when eventlogo is null or empty, so the event point
                                // still gets a placeholder marker. add_locations stays visible on
                                // this path.
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    super.onLoadFailed(errorDrawable)
                                    eventPointBitmap =
                                            getMarkerBitmapFromView(
                                                    BitmapFactory.decodeResource(
                                                            resources, R.drawable.addlogo_placeholder

                                                    )
                                            )
                                    val markerOptions = MarkerOptions()
                                    markerOptions.position(LatLng(latitude, longitude))
                                    markerOptions.icon(
                                            BitmapDescriptorFactory.fromBitmap(
                                                    eventPointBitmap
                                            )
                                    )
                                    eventPointMarker = mMap.addMarker(markerOptions.draggable(true))
                                }

                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                                    // A locally picked image replaces the downloaded logo on the
                                    // marker. The downloaded resource is then ignored.
                                    if (path != null && !path!!.isEmpty()) {
                                        eventPointBitmap = getMarkerBitmapFromView(bitmap)
                                    } else {
                                        eventPointBitmap = getMarkerBitmapFromView(resource)
                                    }
                                    val markerOptions = MarkerOptions()
                                    markerOptions.position(LatLng(latitude, longitude))
                                    markerOptions.icon(
                                            BitmapDescriptorFactory.fromBitmap(
                                                    eventPointBitmap
                                            )
                                    )
                                    eventPointMarker =
                                            mMap.addMarker(
                                                    markerOptions.draggable(true)


                                            )
                                    // Only a successful load hides add_locations; the failure and
                                    // exception paths leave it shown.
                                    setDisplay(R.string.add_loactions, false)
                                }
                            })
                } catch (e: Exception) {
                    val icon = BitmapFactory.decodeResource(
                            resources, R.drawable.addlogo_placeholder)


                    eventPointBitmap = getMarkerBitmapFromView(icon)
                    val markerOptions = MarkerOptions()
                    markerOptions.position(LatLng(latitude, longitude))
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap))
                    eventPointMarker = mMap.addMarker(markerOptions.draggable(true))
                }

            }
        }

        // A local path takes precedence over the remote logo for the header image.
        if (path != null && !path!!.isEmpty()) {
            ivEventImage.setImageURI(Uri.parse(path))
            eventImageUri = Uri.parse(path)
        } else if (!TextUtils.isEmpty(eventDetailModel.eventlogo)) {
            Glide.with(this@CreateEventActivityOld).load(eventDetailModel.eventlogo).apply(RequestOptions().placeholder(resources.getDrawable(R.drawable.ic_action_logo)))
                    .into(ivEventImage)
        }

        for (i in 0 until eventDetailModel.pointsList.size) {
            if (!TextUtils.isEmpty(eventDetailModel.pointsList[i].points)) {
                val s = eventDetailModel.pointsList[i].points.split(" ")
                val lat = s[0].toDouble()
                val lng = s[1].toDouble()

                // Resolves the pin name and stores the result in Utils.pinType
                Utils.getImageFromPinName(eventDetailModel.pointsList[i].pinName)
                // Read only after getImageFromPinName has run, since that call is what sets
                // Utils.pinType.
                val pinType = Utils.pinType

                // Pin type 1 is the destination. If several exist, the camera and
                // destinationMarker end on the last one.
                if (pinType == 1) {
                    val latLng = LatLng(lat, lng)
                    val position = CameraPosition.Builder()
                            .target(latLng)
                            .zoom(MySharedPref.getInt(this, "map_zoom_level", 18).toFloat())
                            .bearing(MySharedPref.getInt(this, "map_bearing", 0).toFloat())
                            .tilt(MySharedPref.getInt(this, "map_tilt", 0).toFloat())
                            .build()
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
                    // Six decimals each, e.g. 12.3456789, 77.1 gives "12.345679,77.100000".
                    val formattedPosition = String.format(Locale.US, "%.06f", latLng.latitude) + "," + String.format(Locale.US, "%.06f", latLng.longitude)

                    val markerOptions = MarkerOptions()
                    markerOptions.position(latLng)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
                    destinationMarker = mMap.addMarker(markerOptions.draggable(true))
                    MySharedPref.setString(this, "destination_lat_long", formattedPosition)

                } else if (pinType == 11) {
                    val markerOptions = MarkerOptions()
                    markerOptions.position(LatLng(lat, lng))
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                    val marker = mMap.addMarker(markerOptions.draggable(true))
                    val addLocationModel = AddLocationModel()
                    addLocationModel.locationMarker = marker
                    addLocationModel.locationId = eventDetailModel.pointsList[i].locationid
                    addLocationModel.locationName = eventDetailModel.pointsList[i].locationname
                    addLocationMarkerList.add(addLocationModel)
                } else if (pinType == 12) {
                    val lat1 = lat
                    val lng1 = lng
                    val latLng = LatLng(lat1, lng1)

                    val mainParkingMarkerOptions = MarkerOptions()
                    // zIndex 50 draws the main parking point above markers left at the default
                    // zIndex of 0.
                    mainParkingMarkerOptions.position(latLng).zIndex(50f)
                    mainParkingMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmap(context, R.drawable.ic_main_parking_point_2)))

                    mainParkingPointMarker = mMap.addMarker(mainParkingMarkerOptions.draggable(true)) //Main parking marker
                }
            }
        }

        setPolygons()
        setArea()
        setCircle()
        setPolyLines()
        setLabels()
        setOverlays()
        setBox()

        // Uses the same stored zoom level, with the same default of 18, as the destination camera.
        mapDataPins(MySharedPref.getInt(this, "map_zoom_level", 18))
    }

    private fun setLabels() {

        for (i in 0 until eventDetailModel.labelList.size) {
            // The label is rendered and stored trimmed, so surrounding spaces are dropped.
            val labelName = eventDetailModel.labelList[i].lbl_text.trim()

            val textSize = eventDetailModel.labelList[i].lbl_fontsize.toInt()

            val textColorCode = getHexColor(eventDetailModel.labelList[i].lbl_textcolor)

            // point uses the same "lat lng" form as the event points. A bad value throws and stops
            // the remaining labels.
            val s = eventDetailModel.labelList[i].point.split(" ")
            val lat = s[0].toDouble()
            val lng = s[1].toDouble()

            val height = eventDetailModel.labelList[i].lbl_height.toInt()

            val width = eventDetailModel.labelList[i].lbl_width.toInt()

            val scale: Float = resources.displayMetrics.density

            val backgroundColorCode = getHexColor(eventDetailModel.labelList[i].lbl_bgcolor)

            val labelFontName = eventDetailModel.labelList[i].lbl_fontfamily
            // The font size is scaled by screen density, e.g. 14 at density 3.0 renders at 42 px.
            val text = Utils.textAsBitmap(labelName, (textSize * resources.displayMetrics.density), Color.parseColor(textColorCode), Utils.setFonts(labelFontName, this), Color.parseColor(backgroundColorCode))

            // Corner radius 5 on the label background.
            val rounded_bitmap = Utils.setRoundedCornerBitmap(text, Color.parseColor(backgroundColorCode), 5, 0, this)

            val labelBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(rounded_bitmap)

            val markerOptions = MarkerOptions()
            markerOptions.position(LatLng(lat, lng))
                    .zIndex(50f)
            markerOptions.icon(labelBitmapDescriptor)

            val textLabelMarker = mMap.addMarker(markerOptions.draggable(true))

            // The color codes are turned back into names so that LabelModel holds the same form
            // the adapters use.
            val colorName = getTextColorCode(textColorCode)

            val backgroundColorName = getColorCode(backgroundColorCode, "label")

            // The alpha is rounded to two decimals, e.g. 0.4980392 becomes "0.5" and is stored as
            // 0.5f.
            val labelModel = LabelModel()
            labelModel.labelLatLng = LatLng(lat, lng)
            labelModel.width = width
            labelModel.height = height
            labelModel.labelTextSize = textSize
            labelModel.labelMarker = textLabelMarker
            labelModel.labelText = labelName
            labelModel.labelTextColor = colorName
            labelModel.labelBgColor = backgroundColorName
            // Locale-independent symbols so the formatted value can be parsed back as a float
            labelModel.backgroundColorAlpha = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Utils.getAlphaFromColorInFloat(Color.parseColor(backgroundColorCode))).toFloat()
            labelModel.labelFontName = eventDetailModel.labelList[i].lbl_fontfamily
            labelMarkerList.add(labelModel)


        }
    }

    /**
     * The set* methods draw on mMap and read eventDetailModel. Both are lateinit, so these methods
     * must run only after both are assigned.
     */
    /**
     * Draws each overlay of eventDetailModel on mMap as a draggable cyan marker plus a clickable
     * ground overlay. Each one drawn adds one OverlayModel to overlayMarkerList.
     */
    private fun setOverlays() {
        for (i in 0 until eventDetailModel.getOverlayList().size) {
            val ovr_angle =
                (eventDetailModel.getOverlayList().get(i) as EventOverlayModel)
                    .getOvr_angle().toInt()
            val overlayText =
                (eventDetailModel.getOverlayList().get(i) as EventOverlayModel)
                    .getOvr_text().trim()
            val ovr_width = (eventDetailModel.getOverlayList().get(i) as EventOverlayModel)
                .getOvr_width().toInt()
            val ovr_height = (eventDetailModel.getOverlayList().get(i) as EventOverlayModel)
                .getOvr_height().toInt()
            val ovr_fontsize = (eventDetailModel.getOverlayList().get(i) as EventOverlayModel)
                .getOvr_fontsize().toInt()
            val bgColor = getHexColor(
                (eventDetailModel.getOverlayList()
                    .get(i) as EventOverlayModel).getOvr_bgcolor()
            )
            val textColor = getHexColor(
                (eventDetailModel.getOverlayList()
                    .get(i) as EventOverlayModel).getOvr_textcolor()
            )
            // Overlays with empty bounds are skipped, whatever their pin name.
            if ((eventDetailModel.getOverlayList().get(i) as EventOverlayModel)
                    .getOvrbounds().length > 0
            ) {
                // A pin name of "overlay", in any letter case, marks a text overlay; any other
                // name is an image or a symbol.
                if ((eventDetailModel.getOverlayList().get(i) as EventOverlayModel)
                        .getPinname().equals(
                            "overlay",
                            ignoreCase = true
                        )
                ) {
                    // The bounds are parsed only to validate them; a malformed value aborts the loading
                    val pointMark12 =
                        (eventDetailModel.getOverlayList().get(i) as EventOverlayModel)
                            .getOvrbounds().split(",")
                    // Expected order is north-east latitude and longitude, then south-west
                    // latitude and longitude. Fewer than four entries throws, and extra entries
                    // are ignored.
                    val pointVar1 = pointMark12.get(0)
                    val overlayNorthEastLat = pointVar1.toDouble()
                    val pointVar2 = pointMark12.get(1)
                    val overlayNorthEastLng = pointVar2.toDouble()
                    val pointVar3 = pointMark12.get(2)
                    val overlaySouthWestLat = pointVar3.toDouble()
                    val pointVar4 = pointMark12.get(3)
                    val overlaySouthWestLng = pointVar4.toDouble()
                    val ovr_text = (eventDetailModel.getOverlayList()
                        .get(i) as EventOverlayModel).getOvr_text()
                    // The bitmap uses the font size scaled by screen density, while the
                    // measurement below uses the raw size. Font size 12 at density 2.0 draws 24 px
                    // text.
                    val textSize =
                        ovr_fontsize.toFloat() * resources.displayMetrics.density
                    val bitmap = Utils.textAsBitmap(
                        ovr_text, textSize,
                        Color.parseColor(textColor),
                        Utils.setFonts(
                            (eventDetailModel.getOverlayList()
                                .get(i) as EventOverlayModel).getOvr_fontfamily(),
                            this
                        ),
                        Color.parseColor(bgColor)
                    )
                    // An overlay with empty text is neither drawn nor stored, although its bitmap
                    // has already been built.
                    if ((eventDetailModel.getOverlayList()
                            .get(i) as EventOverlayModel).getOvr_text().length > 0
                    ) {
                        // A failure from here on skips only this overlay, and the loop goes on
                        // with the next one.
                        try {
                            val pointMarks =
                                (eventDetailModel.getOverlayList()
                                    .get(i) as EventOverlayModel).getPoint().split(
                                    " "
                                )
                            val pointLat = pointMarks[0].toDouble()
                            val pointLng = pointMarks[1].toDouble()
                            val markerOverlay = MarkerOptions()
                            markerOverlay.position(
                                LatLng(
                                    pointLat,
                                    pointLng
                                )
                            )
                            markerOverlay.icon(
                                BitmapDescriptorFactory.fromResource(
                                    R.drawable.pin_cyan
                                )
                            )
                            val markerSetOverlay =
                                mMap.addMarker(markerOverlay.draggable(true))
                            val overlayTextColor = getTextColorCode(textColor)
                            val overlayBgColor = getColorCode(bgColor, "overlay")
                            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                            val texts = (eventDetailModel.getOverlayList()
                                .get(i) as EventOverlayModel).getOvr_text()
                            textPaint.setTypeface(
                                Utils.setFonts(
                                    (eventDetailModel.getOverlayList()
                                        .get(i) as EventOverlayModel).getOvr_fontfamily(),
                                    this
                                )
                            )
                            textPaint.setTextSize(ovr_fontsize.toFloat())
                            val textRect = Rect()
                            textPaint.getTextBounds(
                                texts,
                                0,
                                (eventDetailModel.getOverlayList()
                                    .get(i) as EventOverlayModel).getOvr_text()!!.length,
                                textRect
                            )

                            // The ground overlay width is in meters and is a third of the text's
                            // pixel width, measured at the unscaled font size. Text 90 px wide
                            // gives a 30 m overlay, and the map derives the height from the
                            // bitmap's aspect ratio.
                            val width = textRect.width() / 3

                            val groundOverlayOptions =
                                GroundOverlayOptions()
                                    .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                    .position(
                                        LatLng(pointLat, pointLng),
                                        width.toFloat()
                                    )
                                    .bearing(ovr_angle.toFloat()).zIndex(1.0f)
                            val overlay =
                                mMap.addGroundOverlay(groundOverlayOptions.clickable(true))
                            val overlayModel = OverlayModel()
                            overlayModel.setOverlayLatLng(LatLng(pointLat, pointLng))
                            overlayModel.setWidth(ovr_width)
                            overlayModel.setHeight(ovr_height)
                            overlayModel.setOverlayTextSize(ovr_fontsize)
                            overlayModel.setOverlayMarker(markerSetOverlay)
                            // The stored text is trimmed, while the bitmap and the text
                            // measurement use the untrimmed text.
                            overlayModel.setOverlayText(overlayText)
                            overlayModel.setOverlayTextColor(overlayTextColor)
                            overlayModel.setAngle(ovr_angle)
                            overlayModel.setOverlayBgColor(overlayBgColor)
                            overlayModel.setGroundOverlay(overlay)
                            // Fixed symbols so the formatted value can be parsed back in any locale
                            val noDigit = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
                            val opacity = Utils.getAlphaFromColorInFloat(Color.parseColor(bgColor))
                            // Rounds the opacity to at most two decimals, so 0.49803 becomes "0.5"
                            // and then 0.5f.
                            val backgroundColorAlpha = noDigit.format(opacity).toFloat()
                            overlayModel.setBackgroundColorAlpha(backgroundColorAlpha)
                            overlayModel.setOverlayFontName(
                                (eventDetailModel.getOverlayList()
                                    .get(i) as EventOverlayModel).getOvr_fontfamily()
                            )
                            overlayMarkerList.add(overlayModel)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } else {
                    val pointMark2 =
                        (eventDetailModel.getOverlayList()
                            .get(i) as EventOverlayModel).getPoint().split(
                            " "
                        )
                    val pointVar5 = pointMark2.get(0)
                    val pointLat2 = pointVar5.toDouble()
                    val pointVal6 = pointMark2.get(1)
                    val pointLng2 = pointVal6.toDouble()
                    val markerOverlay2 = MarkerOptions()
                    markerOverlay2.position(
                        LatLng(
                            pointLat2,
                            pointLng2
                        )
                    )
                    markerOverlay2.icon(
                        BitmapDescriptorFactory.fromResource(
                            R.drawable.pin_cyan
                        )
                    )
                    val markerSetOverlay =
                        mMap.addMarker(markerOverlay2.draggable(true))
                    // Converts the width from feet to meters (3.28084 feet per meter) after
                    // truncating it to an integer. A width of 100 gives about 30.48 m.
                    val newDrawable =
                        (eventDetailModel.getOverlayList()
                            .get(i) as EventOverlayModel).getOvr_width().toInt() / 3.28084f
                    val groundOverlayOptions = GroundOverlayOptions()
                    groundOverlayOptions.position(
                        LatLng(
                            pointLat2,
                            pointLng2
                        ), newDrawable
                    ).zIndex(70.0f)
                    val overlayImageName =
                        Utils.getImageFromPinName(
                            (eventDetailModel.getOverlayList()
                                .get(i) as EventOverlayModel).getPinname()
                                .replace(".png", "")
                        ).toString()
                    Log.e("setOverlays", "image" + Gson().toJson(eventDetailModel.getOverlayList().get(i)))
                    try {
                        // Pin names ending in ".png" are field images, the others symbol resources
                        if ((eventDetailModel.getOverlayList()
                                .get(i) as EventOverlayModel).getPinname().contains(
                                ".png"
                            )
                        ) {
                            groundOverlayOptions.image(
                                BitmapDescriptorFactory.fromBitmap(
                                    resizeMarker(overlayImageName)
                                )
                            )
                            val overlay =
                                mMap.addGroundOverlay(groundOverlayOptions.clickable(true))
                            val markerOverlayModel = OverlayModel()
                            markerOverlayModel.setOverlayLatLng(
                                LatLng(
                                    pointLat2,
                                    pointLng2
                                )
                            )
                            markerOverlayModel.setWidth(ovr_width)
                            markerOverlayModel.setOverlayMarker(markerSetOverlay)
                            markerOverlayModel.setGroundOverlay(overlay)
                            // Both branches set FieldPinImage. FieldImageName here and
                            // SymbolImageName below record which kind the overlay is.
                            markerOverlayModel.setFieldImageName(overlayImageName)
                            markerOverlayModel.setFieldPinImage(overlayImageName)
                            overlayMarkerList.add(markerOverlayModel)
                        } else {
                            // Here overlayImageName is used as a drawable resource id, so it must
                            // be a numeric string. Otherwise toInt throws and the catch below
                            // skips storing this overlay.
                            groundOverlayOptions.image(
                                BitmapDescriptorFactory.fromResource(
                                    overlayImageName.toInt()
                                )
                            )
                            val overlay =
                                mMap.addGroundOverlay(groundOverlayOptions.clickable(true))
                            val markerOverlayModel = OverlayModel()
                            markerOverlayModel.setOverlayLatLng(
                                LatLng(
                                    pointLat2,
                                    pointLng2
                                )
                            )
                            markerOverlayModel.setWidth(ovr_width)
                            markerOverlayModel.setOverlayMarker(markerSetOverlay)
                            markerOverlayModel.setGroundOverlay(overlay)
                            markerOverlayModel.setFieldPinImage(overlayImageName)
                            markerOverlayModel.setSymbolImageName(overlayImageName)
                            overlayMarkerList.add(markerOverlayModel)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    /**
     * Draws each polyline of eventDetailModel and adds one LineModel per line to lineMarkerList.
     * One try wraps the whole loop, so a malformed point or color stops the remaining lines, while
     * lines already drawn stay on the map.
     */
    private fun setPolyLines() {
        try {
            for (i in 0 until eventDetailModel.getPolylineList().size) {
                val polyColor = getHexColor(
                    (eventDetailModel.getPolylineList()
                        .get(i) as EventPolylineModel).getColor()
                )
                val lineWidth = (eventDetailModel.getPolylineList()
                    .get(i) as EventPolylineModel).getWidth().toInt()
                val polylineList = ArrayList<LatLng>()
                // The string holds comma-separated "lat lng" pairs, and a trailing comma is
                // tolerated: "1 2,3 4," gives two points.
                val polyPoints =
                    (eventDetailModel.getPolylineList()
                        .get(i) as EventPolylineModel).getPolylines().split(",")
                        .dropLastWhile { it.isEmpty() }
                val markerAraryList = ArrayList<Marker>()
                for (j in polyPoints.indices) {
                    // Each pair must be separated by a single space. Fewer than two tokens throws
                    // and ends the loop.
                    val points = polyPoints[j].split(" ")
                    val latitude = points[0].toDouble()
                    val longitude = points[1].toDouble()
                    polylineList.add(LatLng(latitude, longitude))

                    var distance = 0.0
                    if (j > 0) {
                        val polyPoint = polyPoints[j - 1].split(" ")
                        val prevLat = polyPoint[0].toDouble()
                        val prevLng = polyPoint[1].toDouble()
                        distance = Utils.CalculationByDistance(
                            LatLng(
                                prevLat, prevLng
                            ), LatLng(
                                latitude, longitude
                            )
                        )
                    }

                    val markerOptions = MarkerOptions()
                    markerOptions.position(
                        LatLng(
                            latitude,
                            longitude
                        )
                    ).zIndex(50f)
                    markerOptions.icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta)
                    )
                    // Only points far enough from the previous one get a drag marker
                    if (distance > 0.1) {
                        // The first point has distance 0, so it never gets a drag marker, and
                        // markerAraryList indices do not line up with polylineList indices. A
                        // two-point line therefore holds at most one marker. When it is the last
                        // line, showAddComponentDialog counts it as unfinished.
                        markerAraryList.add(mMap.addMarker(markerOptions.draggable(true)))
                    }
                }
                val lineModel = LineModel()
                val finalPolyColor = getColorCode(polyColor, "polyline")
                val polylineOptions = PolylineOptions().addAll(polylineList)

                val polyline = mMap.addPolyline(polylineOptions)
                polyline.setColor(Color.parseColor(polyColor))
                polyline.setWidth(lineWidth.toFloat())

                lineModel.setPolyline(polyline)
                lineModel.setLineWidth(lineWidth)
                lineModel.setMarkerList(markerAraryList)
                lineModel.setColor(finalPolyColor)

                lineMarkerList.add(lineModel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Draws each field polygon with a draggable white center marker, then passes its index, four
     * corners and FieldModel to drawOuterPolygon. Only the first four comma-separated points are
     * used. Fewer than four throws and, as with polylines, ends the loop for the remaining fields.
     */
    private fun setPolygons() {
        try {
            for (i in 0 until eventDetailModel.getPolygonList().size) {
                val innerPolygonList = ArrayList<LatLng>()

                val fieldBoundaries =
                    (eventDetailModel.getPolygonList().get(i) as EventPolygonModel).getPolygon().split(",")
                val color = getPolygonColor((eventDetailModel.getPolygonList().get(i) as EventPolygonModel).getSportId())
                // This local shadows the fieldSize property, which stays unchanged.
                val fieldSize = getFieldSize((eventDetailModel.getPolygonList().get(i) as EventPolygonModel).getSizeId(), (eventDetailModel.getPolygonList().get(i) as EventPolygonModel).getSportId())
                val fieldFillColor = Color.parseColor(color)
                val point1 = fieldBoundaries[0]
                val point2 = fieldBoundaries[1]
                val point3 = fieldBoundaries[2]
                val point4 = fieldBoundaries[3]

                val split1 = point1.split(" ")
                val latitude1 = split1[0].toDouble()
                val longitude1 = split1[1].toDouble()

                val split2 = point2.split(" ")
                val latitude2 = split2[0].toDouble()
                val longitude2 = split2[1].toDouble()

                val split3 = point3.split(" ")
                val latitude3 = split3[0].toDouble()
                val longitude3 = split3[1].toDouble()

                val split4 = point4.split(" ")
                val latitude4 = split4[0].toDouble()
                val longitude4 = split4[1].toDouble()

                innerPolygonList.add(LatLng(latitude1, longitude1))
                innerPolygonList.add(LatLng(latitude2, longitude2))
                innerPolygonList.add(LatLng(latitude3, longitude3))
                innerPolygonList.add(LatLng(latitude4, longitude4))

                val polygonOptions = PolygonOptions().addAll(innerPolygonList)
                    .fillColor(adjustAlpha(fieldFillColor, 20))
                    .strokeColor(resources.getColor(R.color.white))
                    .strokeWidth(5f)

                val polygon = mMap.addPolygon(polygonOptions)

                val centerPoint =
                    Utils.getCenterPointFromList(innerPolygonList)

                // The four locations follow the corner order of innerPolygonList.
                val location1 = Location("")
                location1.latitude = innerPolygonList.get(0).latitude
                location1.longitude = innerPolygonList.get(0).longitude

                val location2 = Location("")
                location2.latitude = innerPolygonList.get(1).latitude
                location2.longitude = innerPolygonList.get(1).longitude

                val location3 = Location("")
                location3.latitude = innerPolygonList.get(2).latitude
                location3.longitude = innerPolygonList.get(2).longitude

                val location4 = Location("")
                location4.latitude = innerPolygonList.get(3).latitude
                location4.longitude = innerPolygonList.get(3).longitude

                val centerLatLng =
                    LatLng(
                        centerPoint.getLatitude(),
                        centerPoint.getLongitude()
                    )

                val markerOptions = MarkerOptions()
                markerOptions.position(centerLatLng)
                markerOptions.icon(
                    BitmapDescriptorFactory
                        .fromResource(R.drawable.pin_white)
                )
                val marker = mMap.addMarker(markerOptions.draggable(true))

                val fieldModel = FieldModel()
                fieldModel.setInnerPolygonList(innerPolygonList)
                fieldModel.setInnerPolygon(polygon)
                fieldModel.setColor(fieldFillColor)
                fieldModel.setFieldSizeId((eventDetailModel.getPolygonList().get(i) as EventPolygonModel).getSizeId())
                fieldModel.setFieldSize(fieldSize)
                fieldModel.setCenterMarker(marker)
                fieldModel.setAngle((eventDetailModel.getPolygonList().get(i) as EventPolygonModel).getDegree().toInt())

                drawOuterPolygon(
                    i,
                    location1, location2,
                    location3, location4,
                    centerPoint,
                    fieldFillColor, fieldModel
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Suggestions start after the first typed character. placesClient and
     * autocompleteClickListener are lateinit and must be assigned before this runs.
     */
    private fun setUpAutoCompleteTextView() {
        etSearch.setThreshold(1)
        etSearch.onItemClickListener = autocompleteClickListener

        autoCompleteAdapter = AutoCompleteAdapter(this,placesClient)
        etSearch.setAdapter(autoCompleteAdapter)
    }

    /**
     * Only the most recent area and line are checked. Their markers are removed from the map
     * before the entry is dropped from the list.
     */
    private fun showAddComponentDialog(view: View?) {
        // Discard an unfinished area (fewer than 3 points) before adding a new component
        if (areaMarkerList.size > 0 && areaMarkerList.get(areaMarkerList.size - 1)
                .getMarkerList().size < 3
        ) {
            // Resetting the flag together with a fresh AreaModel makes the next area start from an
            // empty model.
            isNewArea = true
            areaModel = null
            areaModel = AreaModel()
            for (i in 0 until areaMarkerList.get(areaMarkerList.size - 1).getMarkerList()
                .size) {
                areaMarkerList.get(areaMarkerList.size - 1).getMarkerList().get(i)
                    .remove()
            }
            areaMarkerList.removeAt(areaMarkerList.size - 1)
        }

        // Discard an unfinished line (fewer than 2 points) as well
        if (lineMarkerList.size > 0 && lineMarkerList.get(lineMarkerList.size - 1)
                .getMarkerList().size < 2
        ) {
            // Same reset as for areas, so the next line starts from an empty LineModel.
            isNewLine = true
            lineModel = null
            lineModel = LineModel()
            for (i in 0 until lineMarkerList.get(lineMarkerList.size - 1).getMarkerList()
                .size) {
                lineMarkerList.get(lineMarkerList.size - 1).getMarkerList().get(i)
                    .remove()
            }
            lineMarkerList.removeAt(lineMarkerList.size - 1)
        }

        val dialogView = layoutInflater.inflate(R.layout.dialog_add_event_components, null)
        val rvComponents = dialogView!!.findViewById<RecyclerView>(R.id.rvComponents)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        rvComponents.layoutManager = layoutManager
        val componentAdapter = CreateEventComponentAdapter(this, componentList)
        rvComponents.setHasFixedSize(true)
        rvComponents.setItemViewCacheSize(20)
        rvComponents.isDrawingCacheEnabled = true
        rvComponents.isVerticalScrollBarEnabled = true
        rvComponents.isNestedScrollingEnabled = true
        rvComponents.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        rvComponents.adapter = componentAdapter
        easyDialog = EasyDialog(this)
            .setLayout(dialogView)
            .setBackgroundColor(
                resources.getColor(R.color.green_components_dialog)
            )
            .setLocationByAttachedView(
                view
            )
            .setAnimationAlphaShow(1000, 0.3f, 1.0f)
            .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
            .setTouchOutsideDismiss(true)
            .setMatchParent(false)
            .setMarginLeftAndRight(10, 10)
        // In portrait the dialog opens above ivAddFooter and below any other anchor; in landscape
        // it always opens to the left.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (view == ivAddFooter) {
                easyDialog.setGravity(EasyDialog.GRAVITY_TOP)
            } else {
                easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM)
            }
        } else {
            easyDialog.setGravity(EasyDialog.GRAVITY_LEFT)
        }
        easyDialog.show()
    }

    /**
     * Update mode edits labelMarkerList[position] in place; add mode writes into labelModel, which
     * must be non-null before this is called, and appends it to the list only when Add is tapped.
     */
    private fun showAddLabelDialog(isUpdate: Boolean, position: Int) {
        val click = intArrayOf(0)
        dialogLabel = Dialog(this@CreateEventActivityOld)
        dialogLabel.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so back and outside taps do nothing; only ivClose or a successful Add
        // dismisses it.
        dialogLabel.setCancelable(false)
        dialogLabel.setContentView(R.layout.dialog_labels)
        val window = dialogLabel.window!!
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The window is full screen but drawn without dimming the activity behind it.
        window.clearFlags(FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme
        dialogLabel.show()

        val tvAdd = dialogLabel.findViewById<TextView>(R.id.tvAdd)
        val ivClose = dialogLabel.findViewById<ImageView>(R.id.ivClose)
        tvLabelTitle = dialogLabel.findViewById(R.id.tvLabelTitle)
        val etTitle = dialogLabel.findViewById<EditText>(R.id.etTitle)
        val ivClose2 = dialogLabel.findViewById<ImageView>(R.id.ivTitleClose)
        val sbFontSize = dialogLabel.findViewById<SeekBar>(R.id.sbFontSize)
        val tvFontSize = dialogLabel.findViewById<TextView>(R.id.tvFontSize)
        val spinnerFonts = dialogLabel.findViewById<Spinner>(R.id.spinnerFonts)
        val btnShowFonts = dialogLabel.findViewById<LinearLayout>(R.id.btnShowFonts)
        val btnBgColor = dialogLabel.findViewById<LinearLayout>(R.id.btnBgColor)
        val btnTextColor = dialogLabel.findViewById<LinearLayout>(R.id.btnTextColor)
        // fontsArray must be initialised and non-empty; its first entry is the default preview
        // font, replaced below in update mode.
        tvLabelTitle.typeface = Utils.setFonts(fontsArray[0], this@CreateEventActivityOld)

        if (isUpdate) {
            tvAdd.text = resources.getString(R.string.update)
            tvLabelTitle.text = labelMarkerList[position].labelText
            tvLabelTitle.textSize = labelMarkerList[position].labelTextSize.toFloat()
            tvLabelTitle.typeface = Utils.setFonts(labelMarkerList[position].labelFontName, this@CreateEventActivityOld)
            // labelTextColor and labelBgColor hold color resource ids, resolved here to ARGB
            // values.
            tvLabelTitle.setTextColor(resources.getColor(labelMarkerList[position].labelTextColor))
            tvLabelTitle.setBackgroundColor(Utils.getColorWithFloatAlpha(resources.getColor(labelMarkerList[position].labelBgColor), labelMarkerList[position].backgroundColorAlpha))
            etTitle.setText(labelMarkerList[position].labelText)
            ivClose2.visibility = View.VISIBLE
            // The bar is offset by 10 from the font size, so a stored size of 18 gives progress 8.
            sbFontSize.progress = labelMarkerList[position].labelTextSize - 10
            tvFontSize.text = labelMarkerList[position].labelTextSize.toString()
        }

        // The preview view, not etTitle, is what Add later reads, so the preview mirrors the typed
        // text.
        etTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    tvLabelTitle.text = s
                    ivClose2.visibility = View.VISIBLE
                } else {
                    tvLabelTitle.text = ""
                    ivClose2.visibility = View.GONE
                }
            }
        })
        // Size changes are written to the model as the bar moves, so closing with ivClose does not
        // undo them in update mode.
        sbFontSize.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 0 maps to 10 sp; progress 8 shows and stores 18.
                tvFontSize.text = (progress + 10).toString()
                tvLabelTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, (progress + 10).toFloat())
                if (isUpdate)
                    labelMarkerList[position].labelTextSize = (progress + 10)
                else
                    labelModel!!.labelTextSize = (progress + 10)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })

        val fontAdapter = ArrayAdapter(this@CreateEventActivityOld, android.R.layout.simple_spinner_item, fontsArray)
        fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerFonts.adapter = fontAdapter

        ivClose2.setOnClickListener {
            etTitle.setText("")
            tvLabelTitle.text = ""
            ivClose2.visibility = View.GONE
        }
        // Like the size bar, the font name is written to the model immediately rather than on Add.
        spinnerFonts.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
                if (isUpdate)
                    labelMarkerList[position].labelFontName = fontsArray[pos]
                else
                    labelModel!!.labelFontName = fontsArray[pos]
                // The first call comes from the spinner's initial selection; only later ones change the preview font
                click[0]++
                if (click[0] > 1)
                    tvLabelTitle.typeface = Utils.setFonts(fontsArray[pos], this@CreateEventActivityOld)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }
        btnShowFonts.setOnClickListener {
            spinnerFonts.performClick()
        }
        tvAdd.setOnClickListener {
            // Whitespace-only text counts as empty and is rejected.
            if (TextUtils.isEmpty(tvLabelTitle.text.toString().trim()))
                Toast.makeText(this@CreateEventActivityOld, resources.getString(R.string.please_add_text), Toast.LENGTH_SHORT).show()
            else {
                if (isUpdate) {
                    labelMarkerList[position].labelText = (tvLabelTitle.text.toString().trim())
                    // Width is the preview's current measured width, taken at the moment Add is
                    // tapped.
                    labelMarkerList[position].width = (tvLabelTitle.width)
                } else {
                    labelModel!!.labelText = (tvLabelTitle.text.toString().trim())
                    labelModel!!.width = (tvLabelTitle.width)
                    // The model is added before labelModel is cleared; clearing first would make
                    // the !! throw.
                    labelMarkerList.add(labelModel!!)
                    labelModel = null
                    isLabel = false
                }
                // Runs after the list holds the final text and width, so the map draws the saved
                // values.
                addLabelToMap(isUpdate, position)
                dialogLabel.dismiss()
            }
        }
        // Saves nothing; in add mode labelModel and isLabel are left as they are.
        ivClose.setOnClickListener { dialogLabel.dismiss() }
        btnBgColor.setOnClickListener {
            // The background button sets this true and the text button sets it false before the
            // same color dialog opens.
            isLabelBg = true
            showColorDialog(resources.getString(R.string.background_color), true, false)
        }
        btnTextColor.setOnClickListener {
            isLabelBg = false
            showColorDialog(resources.getString(R.string.text_color), false, false)
        }
    }

    private fun showAddLocationInfoDialog() {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_location_info)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)

        llGotIt.setOnClickListener {
            // The checkbox state is saved only through this button; cancelling the dialog leaves
            // the preference unchanged.
            MySharedPref.setBoolean(this@CreateEventActivityOld, "show_add_location_info_dialog", cbDialog.isChecked)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showAddLocationMarkerClickDialog(marker: Marker, position: Int) {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_location_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llRename = dialog.findViewById<LinearLayout>(R.id.llRename)
        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)

        llRename.setOnClickListener {
            showRenameLocationNameDialog(position)
            dialog.dismiss()
        }
        // Deletion is refused while any entry in markerList has the same locationId as this
        // add-location marker.
        llDelete.setOnClickListener {
            var pos = -1
            for (i in 0 until overlayMarkerList.size) {
                if (overlayMarkerList[i].locationId == addLocationMarkerList[position].locationId) {
                    pos = i
                    break
                }
            }
            if (pos != -1)
                Utils.dialogMessage(this@CreateEventActivityOld, resources.getString(R.string.delete_add_location_message))
            else {
                // The map marker and its list entry are removed together, so position must still
                // index addLocationMarkerList.
                marker.remove()
                addLocationMarkerList.removeAt(position)
                if (!isUpdate) {
                    // Outside update mode the coordinate readout returns to "lat: 0.00 long:
                    // 0.00".
                    tvLatLong.text = "lat: " + "%.02f".format(0.0) + " long: " + "%.02f".format(0.0)
                }
            }
            dialog.dismiss()
        }
        llCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showAddLocationNameDialog(lng: LatLng) {
        val dialog = Dialog(this@CreateEventActivityOld)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // requestWindowFeature must come before setContentView, which it does here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_location_name)
        val etLocationName = dialog.findViewById<EditText>(R.id.etLocationName)
        val tvOK = dialog.findViewById<TextView>(R.id.tvOK)
        val tvCancel = dialog.findViewById<TextView>(R.id.tvCancel)
        tvOK.setOnClickListener {
            saveNewLocation(dialog, etLocationName, lng, it)
        }
        tvCancel.setOnClickListener {
            onDialogCancelClick(dialog, it)
        }
        dialog.show()
    }

    /**
     * Edits overlayMarkerList[index] when isUpdate is true. Otherwise it fills the pending
     * overlayModel, which must already be non-null because it is dereferenced with !!, and index
     * is ignored.
     */
    private fun showAddOverlayDialog(isUpdate: Boolean, index: Int) {
        // The spinner reports its initial selection once; only later selections change the preview font
        val count = intArrayOf(0)
        // dialogOverlay and tvOverlayTitle are fields that are replaced on every call, so code
        // outside this method always reaches the most recently opened dialog.
        dialogOverlay = Dialog(this)
        dialogOverlay.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Only ivClose or tvAdd closes this dialog. Size and font changes are written to the model
        // as they happen, so closing with ivClose does not undo them on an existing overlay.
        dialogOverlay.setCancelable(false)
        dialogOverlay.setContentView(R.layout.dialog_labels)
        val window = dialogOverlay.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme

        dialogOverlay.show()

        val tvAdd = dialogOverlay.findViewById<TextView>(R.id.tvAdd)
        val ivClose = dialogOverlay.findViewById<ImageView>(R.id.ivClose)
        tvOverlayTitle = dialogOverlay.findViewById(R.id.tvOverlayTitle)
        val etTitle = dialogOverlay.findViewById<EditText>(R.id.etTitle)
        val ivTitleClose = dialogOverlay.findViewById<ImageView>(R.id.ivTitleClose)
        val sbFontSize = dialogOverlay.findViewById<SeekBar>(R.id.sbFontSize)
        val tvFontSize = dialogOverlay.findViewById<TextView>(R.id.tvFontSize)
        val spinnerFonts = dialogOverlay.findViewById<Spinner>(R.id.spinnerFonts)
        val btnShowFonts = dialogOverlay.findViewById<LinearLayout>(R.id.btnShowFonts)
        val btnBgColor = dialogOverlay.findViewById<LinearLayout>(R.id.btnBgColor)
        val btnTextColor = dialogOverlay.findViewById<LinearLayout>(R.id.btnTextColor)

        tvOverlayTitle.typeface = Utils.setFonts(fontsArray[0], this)
        tvOverlayTitle.text = resources.getString(R.string.overlay_text)
        tvOverlayTitle.setBackgroundColor(resources.getColor(R.color.default_overlay_color))
        etTitle.setText(resources.getString(R.string.overlay_text))

        if (isUpdate) {
            tvAdd.text = resources.getString(R.string.update)
            tvOverlayTitle.text = overlayMarkerList[index].overlayText
            tvOverlayTitle.textSize = overlayMarkerList[index].overlayTextSize.toFloat()
            tvOverlayTitle.typeface = Utils.setFonts(overlayMarkerList[index].overlayFontName, this)
            tvOverlayTitle.setTextColor(resources.getColor(overlayMarkerList[index].overlayTextColor))
            tvOverlayTitle.setBackgroundColor(Utils.getColorWithFloatAlpha(resources.getColor(overlayMarkerList[index].overlayBgColor), overlayMarkerList[index].backgroundColorAlpha))
            etTitle.setText(overlayMarkerList[index].overlayText)
            ivTitleClose.visibility = View.VISIBLE
            // The seek bar counts from 10, so progress is the size minus 10. A stored size of 18
            // gives progress 8.
            sbFontSize.progress = overlayMarkerList[index].overlayTextSize - 10
            tvFontSize.text = overlayMarkerList[index].overlayTextSize.toString()
        }

        etTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                // Clearing the text also clears the preview, and tvAdd then rejects the empty
                // title.
                if (s.isNotEmpty()) {
                    tvOverlayTitle.text = s
                    ivTitleClose.visibility = View.VISIBLE
                } else {
                    tvOverlayTitle.text = ""
                    ivTitleClose.visibility = View.GONE
                }
            }
        })

        sbFontSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Maps progress back to a font size in sp. Progress 0 gives 10sp, progress 8 gives
                // 18sp.
                tvFontSize.text = (progress + 10).toString()
                tvOverlayTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, ((progress + 10).toFloat()))
                if (isUpdate) {
                    overlayMarkerList[index].overlayTextSize = progress + 10
                } else {
                    overlayModel!!.overlayTextSize = progress + 10
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        val adapter = ArrayAdapter(this,
                android.R.layout.simple_spinner_item, fontsArray)

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerFonts.adapter = adapter

        ivTitleClose.setOnClickListener {
            etTitle.setText("")
            tvOverlayTitle.text = ""
            ivTitleClose.visibility = View.GONE
        }

        spinnerFonts.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The font name is stored on every callback, including the first report the
                // spinner makes when it is set up.
                if (isUpdate) {
                    overlayMarkerList[index].overlayFontName = fontsArray[position]
                } else {
                    overlayModel!!.overlayFontName = fontsArray[position]
                }

                count[0]++
                if (count[0] > 1) {
                    tvOverlayTitle.typeface = Utils.setFonts(fontsArray[position], this@CreateEventActivityOld)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        btnShowFonts.setOnClickListener { spinnerFonts.performClick() }

        tvAdd.setOnClickListener {
            // Text made only of whitespace counts as empty, and the stored title is always
            // trimmed.
            if (TextUtils.isEmpty(tvOverlayTitle.text.toString().trim())) {
                Toast.makeText(this, resources.getString(R.string.please_add_text), Toast.LENGTH_SHORT).show()

            } else {
                if (isUpdate) {
                    overlayMarkerList[index].overlayText = tvOverlayTitle.text.toString().trim()
                    // Width is the measured width of the preview, read while the dialog is still
                    // showing.
                    overlayMarkerList[index].width = tvOverlayTitle.width
                } else {
                    overlayModel!!.overlayText = tvOverlayTitle.text.toString().trim()
                    overlayModel!!.width = tvOverlayTitle.width
                    // The pending model is added to the list and then released, so the next new
                    // overlay has to supply a fresh overlayModel.
                    overlayMarkerList.add(overlayModel!!)
                    overlayModel = null
                    isOverlay = false
                }


                // Runs before dismiss, after the model has been updated or appended, so
                // applyOverlay sees the final values.
                addOverlayToMap(isUpdate, index)
                dialogOverlay.dismiss()
            }

        }

        ivClose.setOnClickListener { dialogOverlay.dismiss() }

        btnBgColor.setOnClickListener {
            // The color dialog is shared by both buttons, and isOverlayBg is set just before
            // opening it to mark which button opened it.
            isOverlayBg = true
            showColorDialog(resources.getString(R.string.background_color), true, false)
        }
        btnTextColor.setOnClickListener {
            isOverlayBg = false
            showColorDialog(resources.getString(R.string.text_color), false, false)
        }

    }

    /**
     * index selects the area in areaMarkerList, and markerIndex selects the tapped vertex within
     * that area's markerList.
     */
    private fun showAreaMarkerClickDialog(marker: Marker, index: Int, markerIndex: Int) {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_marker_click)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = dialog.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialog.findViewById<LinearLayout>(R.id.llSendToBack)
        val tvEditTitle = dialog.findViewById<TextView>(R.id.tvOverlayTitle)
        val llEdit = dialog.findViewById<LinearLayout>(R.id.llEdit)
        val llCopy = dialog.findViewById<LinearLayout>(R.id.llCopy)
        val tvSendBack = dialog.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialog.findViewById<TextView>(R.id.tvBringForward)

        llBringForward.setOnClickListener { bringAreaForward(index, tvBringForward, dialog, it) }
        llSendToBack.setOnClickListener { sendAreaBackward(index, llSendToBack, dialog, it) }
        llCopy.setOnClickListener { addAreaMarker(marker, dialog, it, index) }

        llDelete.setOnClickListener {
            // The marker and the old polygon are removed first. The polygon is either redrawn from
            // the remaining vertices or dropped with the whole area.
            marker.remove()
            areaMarkerList[index].polygon.remove()
            // With more than 3 vertices, removing one still leaves at least 3, so only the vertex
            // goes. With 3 or fewer, the whole area is deleted.
            if (areaMarkerList[index].markerList.size > 3) {
                areaMarkerList[index].markerList.removeAt(markerIndex)

                var polygonPointsList: ArrayList<LatLng> = ArrayList()
                for (i in 0 until areaMarkerList[index].markerList.size) {
                    polygonPointsList.add(areaMarkerList[index].markerList[i].position)
                }

                if (areaMarkerList[index].markerList.size >= 3) {

                    val polygonOptions = PolygonOptions().addAll(polygonPointsList)
                            .fillColor(Utils.getColorWithFloatAlpha(resources.getColor(areaMarkerList[index].color), areaMarkerList[index].alpha))
                            .strokeColor(resources.getColor(R.color.white)).strokeWidth(5f)

                    val polygon = mMap.addPolygon(polygonOptions)
                    areaMarkerList[index].polygon = polygon
                }

                // computeArea returns square meters. The value is rounded to two decimals, for
                // example 1234.567 becomes "1234.57", then saved and read back as a Double.
                MySharedPref.setString(this, "area", DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(SphericalUtil.computeArea(polygonPointsList)))

                val areaCalculation = MySharedPref.getString(this, "area", "0").toDouble()

                val areaInConvertedFormat = Utils.unitConversionArea(areaCalculation,
                        MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)))

                if (!isUpdate) {
                    // Kilometers are shown as "km". Any other unit is shown as its lowercased name
                    // after "sq.".
                    tvLatLong.text = resources.getString(R.string.area) + DecimalFormat("##.##").format(areaInConvertedFormat) + " sq." + (if (MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)) == resources.getString(R.string.kilometers)) "km" else MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)).lowercase())
                }
            } else {
                // Removes every remaining vertex marker of the area, since the polygon has already
                // been taken off the map.
                for (i in 0 until areaMarkerList[index].markerList.size) {
                    areaMarkerList[index].markerList[i].remove()
                }

                // Removing the area shifts every later area down by one, so indices held for later
                // entries no longer match.
                areaMarkerList.removeAt(index)
                // Starts a fresh area for the next taps, using the stored selected color or the
                // default area color.
                isNewArea = true
                areaModel = null
                areaModel = AreaModel()
                areaModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            }
            dialog.dismiss()
        }

        llRotate.setOnClickListener { onRotateClick(dialog, it) }

        llEdit.setOnClickListener { onAreaColorClick(index, dialog, it) }
        llCancel.setOnClickListener { dialog.dismiss() }


        // Send-to-back is hidden below z-index 40, and bring-forward is hidden and disabled above
        // 60.
        if (areaMarkerList[index].polygon.zIndex < 40f) {
            llSendToBack.visibility = View.GONE
        } else {
            llSendToBack.visibility = View.VISIBLE
        }

        if (areaMarkerList[index].polygon.zIndex > 60f) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }

        dialog.show()

    }

    /**
     * The checkbox state is passed with the dialog to confirmAreaToolInfo when the user taps
     * llGotIt.
     */
    private fun showAreaToolInfoDialog() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_tool)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)

        llGotIt.setOnClickListener { confirmAreaToolInfo(cbDialog, dialog, it) }


        dialog.show()
    }

    ///Show back dialog
    private fun showBackDialog() {
        val mDialog = Dialog(this)
        // The drawable resource set on the next line replaces this transparent background.
        mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // Android requires requestWindowFeature to be called before setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_delete_brackets)
        val txtDialogBrackets = mDialog.findViewById<TextView>(R.id.txtDialogBrackets)
        txtDialogBrackets.text = resources.getString(R.string.save_event_msg)
        val txtBracket_no = mDialog.findViewById<TextView>(R.id.txtBracket_no)
        txtBracket_no.text = resources.getString(R.string.no)
        val txtBracket_yes = mDialog.findViewById<TextView>(R.id.txtBracket_yes)
        txtBracket_yes.text = resources.getString(R.string.yes)
        txtBracket_yes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val anim: Animation = AlphaAnimation(0.3f, 1.0f)
                anim.duration = 1000
                txtBracket_yes.startAnimation(anim)
                mDialog.dismiss()
                // Yes updates the event when editing an existing one. Otherwise it moves on to the
                // detail screen.
                if (isUpdate) {
                    updateEvent()
                } else {
                    navigateToEventDetailActivity()
                }
            }
        })
        txtBracket_no.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val anim: Animation = AlphaAnimation(0.3f, 1.0f)
                anim.duration = 1000
                txtBracket_no.startAnimation(anim)
                mDialog.dismiss()
                // The flag is set before finish() so it is already in place when this screen
                // closes.
                MyConstants.isBackToEventCreator = true
                finish()
                // Calling this right after finish() applies the slide animation to the exit.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
            }
        })
        // The dialog can't be cancelled, so back or an outside tap can't close it without choosing
        // yes or no.
        mDialog.setCancelable(false)
        mDialog.show()
    }

    /////Manage rectangle dialog
    private fun showBoxClickDialog(index: Int) {
        val display = Dialog(this)
        display.requestWindowFeature(Window.FEATURE_NO_TITLE)
        display.setCancelable(true)
        display.setContentView(R.layout.dialog_field_polygon_marker_click)
        display.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // setLayout is applied after setContentView so the dialog spans the full screen width.
        display.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val llDelete = display.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = display.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = display.findViewById<LinearLayout>(R.id.llCancel)
        val tvTitle = display.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = resources.getString(R.string.manage_rectangle)
        llDelete.setOnClickListener { view ->
            removeBox(index, display, view)
        }
        llRotate.setOnClickListener { view ->
            proceedToRotateFromDialog(display, view)
        }
        llCancel.setOnClickListener { display.dismiss() }
        display.show()
    }

    ///show box information dialog
    private fun showBoxInfoDialog() {
        val display = Dialog(this)
        display.requestWindowFeature(Window.FEATURE_NO_TITLE)
        display.setCancelable(true)
        display.setContentView(R.layout.dialog_box_or_rectangle_info)
        display.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        display.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val llGotIt = display.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = display.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The checkbox state is stored as-is under "show_box_info_dialog", whether checked
                // or not.
                MySharedPref.setBoolean(
                    this@CreateEventActivityOld, "show_box_info_dialog",
                    cbDialog.isChecked
                )
                display.dismiss()
                // Confirming the info dialog always leads on to picking a box colour.
                showColorDialog(
                    resources.getString(R.string.box_color), true, false
                )
            }
        })
        display.show()
    }

    ///Marker click dialog
    private fun showBoxMarkerClickDialog(bottomRightHelpMarker: Marker, index: Int) {
        val display = Dialog(this)
        display.requestWindowFeature(Window.FEATURE_NO_TITLE)
        display.setCancelable(true)
        display.setContentView(R.layout.dialog_label_marker_click)
        display.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        display.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        )
        val llDelete = display.findViewById<LinearLayout>(R.id.llDelete)
        val llEdit = display.findViewById<LinearLayout>(R.id.llEdit)
        val llCancel = display.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = display.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = display.findViewById<LinearLayout>(R.id.llSendToBack)
        val llCopy = display.findViewById<LinearLayout>(R.id.llCopy)
        val tvSendBack = display.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = display.findViewById<TextView>(R.id.tvBringForward)

        llBringForward.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // This counter is raised before the check, so the eleventh press disables the
                // label instead of raising the zIndex. It is a single field shared by every box.
                bringForwardCountBox++
                if (bringForwardCountBox <= 10) {
                    // Only the centre marker's zIndex changes here. The polygon keeps the zIndex
                    // it was created with.
                    val zIndexCenter = boxMarkerList[index]!!.centerMarker.zIndex + 1f
                    boxMarkerList[index]!!.centerMarker.zIndex = zIndexCenter
                } else {
                    tvBringForward.isEnabled = false
                }
                display.dismiss()
            }
        })

        llSendToBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // This is lowered before the check, so once it goes below zero the press only
                // disables the row.
                bringBackwordCountBox--
                if (bringBackwordCountBox >= 0) {
                    val zIndexCenter = boxMarkerList[index]!!.centerMarker.zIndex - 1f
                    boxMarkerList[index]!!.centerMarker.zIndex = zIndexCenter
                } else {
                    llSendToBack.isEnabled = false
                }
                display.dismiss()
            }
        })

        llDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The map objects are removed before the list entry, since the entry holds the
                // only reference to them. After removeAt, every later box shifts down one index.
                boxMarkerList[index]!!.centerMarker.remove()
                // A copied box has a null bottomRightMarker, so this call must stay null-safe.
                boxMarkerList[index]!!.bottomRightMarker?.remove()
                boxMarkerList.removeAt(index)
                display.dismiss()
            }
        })

        llCopy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // This replaces the shared boxModel field, so the copy starts from BoxModel
                // defaults rather than the source box's colour.
                boxModel = BoxModel()
                var polygonList = ArrayList<LatLng>()
                try {
                    // The copy sits at the same latitude, 0.001 degrees of longitude west of the
                    // source. That is about 111 m at the equator and less at higher latitudes, by
                    // cos(latitude).
                    val initialCenterPoint =
                        LatLng(bottomRightHelpMarker.position.latitude, bottomRightHelpMarker.position.longitude - 0.001)
                    // Add a marker to center point
                    val markerOptions = MarkerOptions()
                    markerOptions.position(initialCenterPoint).zIndex(50f)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
                    boxModel!!.centerMarker = mMap!!.addMarker(markerOptions.draggable(true))
                    // fieldSize2 is read as "WIDTHxHEIGHT". For example, "20x10" gives width "20"
                    // and height "10". With no "x", splitSize[1] throws, and the catch below skips
                    // adding the box to the list.
                    val splitSize = fieldSize!!.split("x")
                    polygonList =
                        Utils.getLatLongListFromMeters(initialCenterPoint, splitSize[0], splitSize[1], 0.0)
                    // The fill carries the colour and alpha of a fresh BoxModel. With stroke width
                    // 0 only the fill is drawn, and zIndex 50 matches the centre marker.
                    val rectOptions = PolygonOptions().addAll(polygonList)
                        .fillColor(
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(boxModel!!.color),
                                boxModel!!.alpha
                            )
                        )
                        .strokeWidth(
                            0.0f
                        ).zIndex(50f)
                    val polygon = mMap!!.addPolygon(rectOptions)
                    polygon.isClickable = true
                    boxModel!!.polygonList = polygonList
                    boxModel!!.polygon = polygon
                    // A copy has no corner marker, only the centre marker added above.
                    boxModel!!.bottomRightMarker = null
                    // A part that is not a number throws here, and the catch below handles it like
                    // a split failure.
                    boxModel!!.width = splitSize[0].toDouble()
                    boxModel!!.height = splitSize[1].toDouble()
                    boxMarkerList.add(boxModel!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                display.dismiss()
            }
        })

        llCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                display.dismiss()
            }
        })
        // Send-to-back is hidden once the marker's zIndex is below 40, and bring-forward once it
        // is above 60. New boxes start at 50, so a box can move about ten steps either way.
        if (boxMarkerList[index]!!.centerMarker.zIndex < 40f) {
            llSendToBack.visibility = View.GONE
        } else {
            llSendToBack.visibility = View.VISIBLE
        }
        if (boxMarkerList[index]!!.centerMarker.zIndex > 60f) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }
        display.show()
    }

    ///Circle marker click dialog
    private fun showCircleMarkerClickDialog(centerMarker: Marker, index: Int) {
        val display = Dialog(this)
        display.requestWindowFeature(Window.FEATURE_NO_TITLE)
        display.setCancelable(true)
        display.setContentView(R.layout.dialog_label_marker_click)
        display.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        display.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        )
        val llDelete = display.findViewById<LinearLayout>(R.id.llDelete)
        val llEdit = display.findViewById<LinearLayout>(R.id.llEdit)
        val llCancel = display.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = display.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = display.findViewById<LinearLayout>(R.id.llSendToBack)
        val llCopy = display.findViewById<LinearLayout>(R.id.llCopy)
        val tvSendBack = display.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = display.findViewById<TextView>(R.id.tvBringForward)

        llBringForward.setOnClickListener { view ->
            bringCircleForward(index, tvBringForward, display, view)
        }

        llSendToBack.setOnClickListener { view ->
            lowerCircleMarkerZIndex(index, llSendToBack, display, view)
        }

        llCopy.setOnClickListener { view ->
            duplicateCircleMarker(centerMarker, index, display, view)

        }

        llDelete.setOnClickListener { view ->
            removeCircleMarker(index, display, view)
        }

        llEdit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The index and model are kept so the colour dialog edits this circle instead of
                // creating a new one.
                labelEditIndex = index
                circleModel = null
                circleModel = circleMarkerList[index]
                isCircleEdit = true
                display.isShowing
                display.dismiss()
                showColorDialog(resources.getString(R.string.circle_color), true, false)
                display.dismiss()
            }
        })
        llCancel.setOnClickListener { display.dismiss() }
        // These are the same zIndex limits (40 and 60) as for boxes.
        if (circleMarkerList[index]!!.centerMarker.zIndex < 40f) {
            llSendToBack.visibility = View.GONE
        } else {
            llSendToBack.visibility = View.VISIBLE
        }
        if (circleMarkerList[index]!!.centerMarker.zIndex > 60f) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }
        display.show()
    }

    ///Area tool info dialog
    private fun showCircleToolInfoDialog() {
        val display = Dialog(this)
        display.requestWindowFeature(Window.FEATURE_NO_TITLE)
        display.setCancelable(true)
        display.setContentView(R.layout.dialog_area_tool)
        display.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        display.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        )
        val llGotIt = display.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = display.findViewById<CheckBox>(R.id.cbDialog)

        llGotIt.setOnClickListener { view ->
            onAreaToolInfoOk(cbDialog, display, view)
        }
        display.show()
    }

    // Builds and wires dialogs for line/colour choices, destination, field polygon
    // markers, field numbers, and field-number marker overlays used by the event
    // map editor.

    /**
     * Builds the colour picker. It cannot be cancelled, so it only closes through ivClose or
     * btnOk. The alpha and line-width rows are hidden when their flags are false.
     */
    private fun showColorDialog(title: String?, showAlpha: Boolean, showLineWidth: Boolean) {
        // context is lateinit and must be assigned before this runs, or the access throws.
        val dialogColor = Dialog(context)

        dialogColor.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogColor.setCancelable(false)
        dialogColor.setContentView(R.layout.dialog_color)
        val window = dialogColor.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.attributes.windowAnimations = R.style.DialogTheme
        val tvTitle = dialogColor.findViewById<View>(R.id.tvTitle) as TextView
        val tvAlpha = dialogColor.findViewById<View>(R.id.tvAlpha) as TextView
        val tvLineWidth = dialogColor.findViewById<View>(R.id.tvLineWidth) as TextView
        val sbAlpha = dialogColor.findViewById<View>(R.id.sbAlpha) as SeekBar
        val sbLineWidth = dialogColor.findViewById<View>(R.id.sbLineWidth) as SeekBar
        val ivClose = dialogColor.findViewById<ImageView>(R.id.ivClose)
        val rvColors = dialogColor.findViewById<RecyclerView>(R.id.rvColors)
        val llAlpha = dialogColor.findViewById<LinearLayout>(R.id.llAlpha)
        val llLineWidth = dialogColor.findViewById<LinearLayout>(R.id.llLineWidth)
        val btnOk = dialogColor.findViewById<Button>(R.id.btnOk)
        if (showAlpha) {
            llAlpha.visibility = View.VISIBLE
        } else {
            llAlpha.visibility = View.GONE
        }
        if (showLineWidth) {
            llLineWidth.visibility = View.VISIBLE
        } else {
            llLineWidth.visibility = View.GONE
        }
        tvTitle.text = title
        // Fills the alpha label before the listener is attached, so it shows the bar's starting
        // value.
        tvAlpha.text = getConvertedValue(sbAlpha.progress).toString()
        sbAlpha.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tvAlpha.text = getConvertedValue(progress).toString()
                // Every model that is non-null gets the new alpha while the bar moves, so several
                // models can change from one drag.
                areaModel?.setAlpha(getConvertedValue(progress))
                labelModel?.setBackgroundColorAlpha(getConvertedValue(progress))
                overlayModel?.setBackgroundColorAlpha(getConvertedValue(progress))
                boxModel?.setAlpha(getConvertedValue(progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // When isLineEdit is true, lineModel must be non-null. The bar is preset here, before its
        // listener exists, so this preset does not call setLineWidth.
        if (isLineEdit) {
            Log.e("isLineEdit", "" + lineModel!!.lineWidth)
            sbLineWidth.progress = lineModel!!.lineWidth
        }
        tvLineWidth.text = (sbLineWidth.progress + 1).toString()
        sbLineWidth.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tvLineWidth.text = (progress + 1).toString()
                lineModel?.setLineWidth((progress + 1))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        val mLayoutManager: LinearLayoutManager =
            GridLayoutManager(context, 7) // (Context context, int spanCount)
        mLayoutManager.orientation = GridLayoutManager.VERTICAL
        rvColors.layoutManager = mLayoutManager
        val symbolsAdapter = ColorsAdapter(this, colorsList)
        rvColors.setHasFixedSize(true)
        rvColors.setItemViewCacheSize(20)
        rvColors.isDrawingCacheEnabled = true
        rvColors.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        rvColors.adapter = symbolsAdapter
        ivClose.setOnClickListener { v -> closeColorDialog(dialogColor, v) }
        btnOk.setOnClickListener { onBoxSizeSelected(dialogColor,it) }
        dialogColor.show()
        // The dismiss listener gets sbAlpha so the handler can read the bar's final position.
        dialogColor.setOnDismissListener { dialog -> onColorDialogDismissed(sbAlpha, dialog) }
    }

    private fun showDestinationDialog() {
        val dialogDestination = Dialog(this)
        val window = dialogDestination.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes.windowAnimations = R.style.DialogTheme
        dialogDestination.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogDestination.setCancelable(true)
        dialogDestination.setContentView(R.layout.dialog_set_destination_info)
        val llGotIt = dialogDestination.findViewById<LinearLayout>(R.id.llGotIt)
        val tvDestinationStep2 = dialogDestination.findViewById<TextView>(R.id.tvDestinationStep2)
        val cbDestination = dialogDestination.findViewById<CheckBox>(R.id.cbDestination)
        // font is lateinit and must be assigned before this dialog opens.
        tvDestinationStep2.typeface = font
        llGotIt.setOnClickListener { v -> saveDestinationDialogPref(cbDestination, dialogDestination, v) }
        dialogDestination.show()
    }

    /**
     * index must be a valid position in fieldPolygonMarkerList. That entry and its inner polygon
     * must be non-null, because the visibility checks below dereference them with !!.
     */
    private fun showFieldMarkerClickDialog(marker: Marker?, index: Int) {
        val dialogFieldMarkerPolygon = Dialog(this)
        dialogFieldMarkerPolygon.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogFieldMarkerPolygon.setCancelable(true)
        dialogFieldMarkerPolygon.setContentView(R.layout.dialog_field_polygon_marker_click)
        val window = dialogFieldMarkerPolygon.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llDelete = dialogFieldMarkerPolygon.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialogFieldMarkerPolygon.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialogFieldMarkerPolygon.findViewById<LinearLayout>(R.id.llCancel)
        val tvTitle = dialogFieldMarkerPolygon.findViewById<TextView>(R.id.tvTitle)
        val llBringForward = dialogFieldMarkerPolygon.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialogFieldMarkerPolygon.findViewById<LinearLayout>(R.id.llSendToBack)
        val llCopy = dialogFieldMarkerPolygon.findViewById<LinearLayout>(R.id.llCopy)
        tvTitle.text = resources.getString(R.string.manage_field)
        val tvSendBack = dialogFieldMarkerPolygon.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialogFieldMarkerPolygon.findViewById<TextView>(R.id.tvBringForward)
        // index is captured when the dialog is built, and each action uses that value.
        llBringForward.setOnClickListener { v: View -> bringFieldForward(index, tvBringForward,dialogFieldMarkerPolygon,v ) }
        llSendToBack.setOnClickListener { view: View -> sendFieldBackward(index, llSendToBack,dialogFieldMarkerPolygon,view) }
        llCopy.setOnClickListener { view: View ->
            createFieldFromMarker(
                marker!!,
                dialogFieldMarkerPolygon,
                view
            )
        }
        llDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The map objects are removed before the list entry, because the entry holds the
                // only references to them. After removeAt, every later entry's index drops by one.
                fieldPolygonMarkerList[index]!!.centerMarker!!.remove()
                fieldPolygonMarkerList[index]!!.innerPolygon!!.remove()
                fieldPolygonMarkerList[index]!!.outerPolyGon!!.remove()
                fieldPolygonMarkerList.removeAt(index)
                dialogFieldMarkerPolygon.dismiss()
            }
        })
        llRotate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                navigateToRotateActivity()
                dialogFieldMarkerPolygon.dismiss()
            }
        })
        llCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialogFieldMarkerPolygon.dismiss()
            }
        })
        // Send to back is offered only when the inner polygon's zIndex is at least 40, and bring
        // forward only when it is at most 60. At 50 both show. At 30 only bring forward shows. At
        // 70 only send to back shows.
        if (fieldPolygonMarkerList[index]!!.innerPolygon!!.zIndex < 40) {
            llSendToBack.visibility = View.GONE
        } else {
            llSendToBack.visibility = View.VISIBLE
        }
        if (fieldPolygonMarkerList[index]!!.innerPolygon!!.zIndex > 60) {
            llBringForward.visibility = View.GONE
            // The row is disabled as well as hidden, so it cannot respond to clicks.
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }
        dialogFieldMarkerPolygon.show()
    }

    private fun showFieldNumberDialog() {
        // Kept in a field so dismissFieldNumberDialog can close it after this method returns.
        dialogFieldNumber = Dialog(this)
        dialogFieldNumber!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogFieldNumber!!.setCancelable(true)
        dialogFieldNumber!!.setCanceledOnTouchOutside(true)
        dialogFieldNumber!!.setContentView(R.layout.dialog_field_numbers)
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val screenHeight = metrics.heightPixels
        val window = dialogFieldNumber!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Takes the full width and half the screen height, anchored to the bottom. For example,
        // 1920 px tall gives a 960 px sheet. Dimming is cleared so the map behind stays visible.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2)
        window.setGravity(Gravity.BOTTOM)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme
        val rvNumbers = dialogFieldNumber!!.findViewById<RecyclerView>(R.id.rvFieldNumbers)
        val ivClose = dialogFieldNumber!!.findViewById<ImageView>(R.id.ivClose)
        val ivRectangle = dialogFieldNumber!!.findViewById<ImageView>(R.id.ivRectangle)
        val ivRound = dialogFieldNumber!!.findViewById<ImageView>(R.id.ivRound)
        val ivHexagon = dialogFieldNumber!!.findViewById<ImageView>(R.id.ivHexagon)
        val lineRectangle = dialogFieldNumber!!.findViewById<View>(R.id.lineRectangle)
        val lineRound = dialogFieldNumber!!.findViewById<View>(R.id.lineRound)
        val lineHexagon = dialogFieldNumber!!.findViewById<View>(R.id.lineHexagon)
        // Six field-number cells per row.
        val mLayoutManager: LinearLayoutManager = GridLayoutManager(this, 6)
        mLayoutManager.orientation = GridLayoutManager.VERTICAL
        rvNumbers.layoutManager = mLayoutManager
        // One array shared by all shape listeners below
        val fieldNumbersAdapters = arrayOf(FieldNumbersAdapter(this, fieldNumbersRectangle, currentFieldNumberShape))
        rvNumbers.setHasFixedSize(true)
        rvNumbers.setItemViewCacheSize(20)
        rvNumbers.isDrawingCacheEnabled = true
        rvNumbers.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        // The first adapter uses the rectangle number list and the current
        // currentFieldNumberShape.
        rvNumbers.adapter = fieldNumbersAdapters[0]
        ivRectangle.setOnClickListener(FieldNumbersOldClickListener(this,fieldNumbersAdapters,rvNumbers,ivRectangle,ivRound,ivHexagon,lineRectangle,lineRound,lineHexagon))
        ivRound.setOnClickListener { view: View ->
            selectRoundShape(
                fieldNumbersAdapters,rvNumbers,ivRectangle,ivRound,ivHexagon,lineRectangle,lineRound,lineHexagon,view
            )
        }
        ivHexagon.setOnClickListener { view: View ->
            selectHexagonFieldNumbers(
                fieldNumbersAdapters,rvNumbers,ivRectangle,ivRound,ivHexagon,lineRectangle,lineRound,lineHexagon,view
            )
        }
        ivClose.setOnClickListener { view: View -> dismissFieldNumberDialog(view) }
        dialogFieldNumber!!.show()
    }

    private fun showFieldNumberList() {
        if (!MySharedPref.getBoolean(this, "show_field_number_dialog", false)) {
            Handler(Looper.getMainLooper()).postDelayed({
                showFieldNumbersInfoDialog()
            }, 1000)
        }
        showFieldNumberDialog()
    }

    /**
     * Asks to confirm deleting one field-number marker. marker and overlay must be non-null, and
     * index must be valid in fieldNumberMarkers when Yes is tapped.
     */
    private fun showFieldNumberMarkerClickDialog(marker: Marker?, overlay: GroundOverlay?, index: Int) {
        val dialogNumberMarkerClick = Dialog(this)
        dialogNumberMarkerClick.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogNumberMarkerClick.setCancelable(true)
        dialogNumberMarkerClick.setContentView(R.layout.dialog_number_marker_click)
        val window = dialogNumberMarkerClick.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val ivYes = dialogNumberMarkerClick.findViewById<TextView>(R.id.tvYes)
        val tvNo = dialogNumberMarkerClick.findViewById<TextView>(R.id.tvNo)

        ivYes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                marker!!.remove()
                overlay!!.remove()
                // The marker and overlay are taken off the map before the entry is dropped. Later
                // entries then shift down by one index.
                overlayMarkerList.removeAt(index)
                dialogNumberMarkerClick.dismiss()
            }
        })
        tvNo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialogNumberMarkerClick.dismiss()
            }
        })
        dialogNumberMarkerClick.show()
    }

    /**
     * Menu of actions for one field-number marker and its ground overlay. Delete needs marker and
     * overlay to be non-null and index to be valid in fieldNumberMarkers.
     */
    private fun showFieldNumberMarkerOverlayClickDialog(marker: Marker?, overlay: GroundOverlay?, index: Int) {
        val markerClickDialog = Dialog(this)
        markerClickDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        markerClickDialog.setCancelable(true)
        markerClickDialog.setContentView(R.layout.dialog_field_number_overlay_options)
        val window = markerClickDialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llRotate = markerClickDialog.findViewById<LinearLayout>(R.id.llRotate)
        val llDelete = markerClickDialog.findViewById<LinearLayout>(R.id.llDelete)
        val llCopy = markerClickDialog.findViewById<LinearLayout>(R.id.llCopy)
        val llSize = markerClickDialog.findViewById<LinearLayout>(R.id.llSize)
        val llCancel = markerClickDialog.findViewById<LinearLayout>(R.id.llCancel)
        llRotate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                navigateToRotateActivity()
                markerClickDialog.dismiss()
            }
        })
        llDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Same removal order as the confirmation dialog: map objects first, then the list
                // entry.
                marker!!.remove()
                overlay!!.remove()
                overlayMarkerList.removeAt(index)
                markerClickDialog.dismiss()
            }
        })
        llSize.setOnClickListener { view: View ->
            onFieldNumberSizeInfoClick(marker!!,overlay!!,index,markerClickDialog,view)
        }
        llCopy.setOnClickListener { view: View ->
            addOverlayMarker(index,marker!!,markerClickDialog,view)
        }
        llCancel.setOnClickListener { view: View? -> markerClickDialog.dismiss() }
        markerClickDialog.show()
    }

    private fun showFieldNumberSizeClickDialog(marker: Marker, groundOverlay: GroundOverlay, index: Int) {
        val dialog = Dialog(this)
        // requestWindowFeature has to come before setContentView. Android throws if a window
        // feature is requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_size)
        val window = dialog.window!!
        // A transparent window background lets the layout's own shape show, instead of the default
        // dialog frame behind it.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // setLayout runs after setContentView so the dialog spans the full screen width. Height
        // still follows the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llFieldNumber10 = dialog.findViewById<LinearLayout>(R.id.ll10)
        val llFieldNumber20 = dialog.findViewById<LinearLayout>(R.id.ll20)
        val llFieldNumber30 = dialog.findViewById<LinearLayout>(R.id.ll30)
        val llFieldNumber40 = dialog.findViewById<LinearLayout>(R.id.ll40)
        val llFieldNumber50 = dialog.findViewById<LinearLayout>(R.id.ll50)
        val llFieldNumber100 = dialog.findViewById<LinearLayout>(R.id.ll100)
        val llFieldNumber200 = dialog.findViewById<LinearLayout>(R.id.ll200)
        val llFieldNumberCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val tvSelectFiledSize = dialog.findViewById<TextView>(R.id.tvSelectFieldSize)
        llFieldNumber10!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                // Size 10 takes its position from the overlay model itself, so index is not read
                // here. Every other size reads the marker at index in the overlay marker list,
                // which must exist and be non-null.
                getOverlayModel(this@CreateEventActivityOld).setWidth(10)
                val latLng = LatLng(
                    getOverlayModel(this@CreateEventActivityOld).getOverlayLatLng().latitude,
                    getOverlayModel(this@CreateEventActivityOld).getOverlayLatLng().longitude
                )
                // The same chosen width is applied whether field numbers or symbols are being
                // placed. The width must be set before the add call so the add uses it.
                if (isFieldNumbers(this@CreateEventActivityOld))
                    addFieldNumbersAt(this@CreateEventActivityOld, latLng)
                else
                    addSymbolsAt(this@CreateEventActivityOld, latLng)
                dialog.dismiss()
            }
        })

        llFieldNumber20!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                getOverlayModel(this@CreateEventActivityOld).setWidth(20)
                // Only the 20, 30, 40 and 50 options reassign the ground overlay before re-adding.
                // Sizes 10, 100 and 200 leave whatever overlay the model already holds.
                getOverlayModel(this@CreateEventActivityOld).setGroundOverlay(groundOverlay)
                val latLng = LatLng(
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.latitude,
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.longitude
                )
                if (isFieldNumbers(this@CreateEventActivityOld))
                    addFieldNumbersAt(this@CreateEventActivityOld, latLng)
                else
                    addSymbolsAt(this@CreateEventActivityOld, latLng)
                dialog.dismiss()
            }
        })

        llFieldNumber30!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                getOverlayModel(this@CreateEventActivityOld).setWidth(30)
                getOverlayModel(this@CreateEventActivityOld).setGroundOverlay(groundOverlay)
                val latLng = LatLng(
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.latitude,
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.longitude
                )
                if (isFieldNumbers(this@CreateEventActivityOld))
                    addFieldNumbersAt(this@CreateEventActivityOld, latLng)
                else
                    addSymbolsAt(this@CreateEventActivityOld, latLng)
                dialog.dismiss()
            }
        })

        llFieldNumber40!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                getOverlayModel(this@CreateEventActivityOld).setWidth(40)
                getOverlayModel(this@CreateEventActivityOld).setGroundOverlay(groundOverlay)
                val latLng = LatLng(
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.latitude,
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.longitude
                )
                if (isFieldNumbers(this@CreateEventActivityOld))
                    addFieldNumbersAt(this@CreateEventActivityOld, latLng)
                else
                    addSymbolsAt(this@CreateEventActivityOld, latLng)
                dialog.dismiss()
            }
        })

        llFieldNumber50!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                getOverlayModel(this@CreateEventActivityOld).setWidth(50)
                getOverlayModel(this@CreateEventActivityOld).setGroundOverlay(groundOverlay)
                val latLng = LatLng(
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.latitude,
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.longitude
                )
                if (isFieldNumbers(this@CreateEventActivityOld))
                    addFieldNumbersAt(this@CreateEventActivityOld, latLng)
                else
                    addSymbolsAt(this@CreateEventActivityOld, latLng)
                dialog.dismiss()
            }
        })

        llFieldNumber100!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                getOverlayModel(this@CreateEventActivityOld).setWidth(100)
                val latLng = LatLng(
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.latitude,
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.longitude
                )
                if (isFieldNumbers(this@CreateEventActivityOld))
                    addFieldNumbersAt(this@CreateEventActivityOld, latLng)
                else
                    addSymbolsAt(this@CreateEventActivityOld, latLng)
                dialog.dismiss()
            }
        })

        llFieldNumber200!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                getOverlayModel(this@CreateEventActivityOld).setWidth(200)
                val latLng = LatLng(
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.latitude,
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.longitude
                )
                if (isFieldNumbers(this@CreateEventActivityOld))
                    addFieldNumbersAt(this@CreateEventActivityOld, latLng)
                else
                    addSymbolsAt(this@CreateEventActivityOld, latLng)
                dialog.dismiss()
            }
        })

        llFieldNumberCancel!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    private fun showFieldNumberSizeInfoDialog(marker: Marker, groundOverlay: GroundOverlay, index: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_field_number_size_info)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDontShow = dialog.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                // The checkbox state is stored as is under this key, so "checked" saves true.
                MySharedPref.setBoolean(
                    this@CreateEventActivityOld,
                    "show_field_number_size_info_dialog",
                    cbDontShow!!.isChecked()
                )
                dialog.dismiss()
                // The info dialog acts as a step before size selection. After it is closed, the
                // size dialog opens with the same marker, overlay and index.
                showFieldNumberSizeDialog(this@CreateEventActivityOld, marker, groundOverlay, index)
            }
        })

        dialog.show()
    }

    private fun showFieldNumbersInfoDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_numbers_info)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDontShow = dialog.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt!!.setOnClickListener { saveShowFieldNumberDialogSetting(cbDontShow, dialog, it) }

        dialog.show()
    }

    private fun showLabelInfoDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_labels_info)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDontShow = dialog.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                // The checkbox state is stored under this key. Closing with the back button or an
                // outside tap skips this write, because only the "got it" row saves.
                MySharedPref.setBoolean(
                    this@CreateEventActivityOld,
                    "show_label_info_dialog",
                    cbDontShow!!.isChecked()
                )
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    private fun showLabelMarkerClickDialog(marker: Marker, index: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llDeleteletter = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val lleditText = dialog.findViewById<LinearLayout>(R.id.llEdit)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = dialog.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialog.findViewById<LinearLayout>(R.id.llSendToBack)
        val llRotateLetter = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCopyLetter = dialog.findViewById<LinearLayout>(R.id.llCopy)
        val tvSendBack = dialog.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialog.findViewById<TextView>(R.id.tvBringForward)
        llBringForward!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                // The counter is declared outside this method, so it keeps counting across dialog
                // openings and across different labels. It is incremented before the check, so
                // only the first 10 presses raise a zIndex by 1. From the 11th press on, the only
                // effect is disabling tvBringForward.
                bringForwardCountLabel += 1
                if (bringForwardCountLabel <= 10) {
                    labelMarkerList.get(index).labelMarker!!.zIndex =
                        labelMarkerList.get(index).labelMarker!!.zIndex + 1
                } else {
                    tvBringForward!!.isEnabled = false
                }
                dialog.dismiss()
            }
        })
        llCopyLetter!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                // The copy is placed slightly west of the original label
                var position = LatLng(marker.position.latitude, marker.position.longitude - 0.001)
                var i = index
                var labelTextSize: Int = labelMarkerList.get(i).labelTextSize

                // The copy's icon is rebuilt from the stored label fields rather than taken from
                // the existing marker. The text size is converted to pixels by display density,
                // for example 14 * 2.0 = 28 px on a density-2.0 screen. The background colour with
                // alpha is used both behind the text and for the rounded-corner pass.
                var markerAnnotation: BitmapDescriptor? = BitmapDescriptorFactory.fromBitmap(
                    Utils.setRoundedCornerBitmap(
                        Utils.textAsBitmap(
                            labelMarkerList.get(i).labelText, labelTextSize * resources.displayMetrics.density,
                            resources.getColor(labelMarkerList.get(i).labelTextColor),
                            Utils.setFonts(labelMarkerList.get(i).labelFontName, this@CreateEventActivityOld),
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(labelMarkerList.get(i).labelBgColor),
                                labelMarkerList.get(i).backgroundColorAlpha
                            )
                        ), Utils.getColorWithFloatAlpha(
                            resources.getColor(labelMarkerList.get(i).labelBgColor),
                            labelMarkerList.get(i).backgroundColorAlpha
                        ), 5, 0, this@CreateEventActivityOld
                    )
                )
                val markerOptions = MarkerOptions()
                // A copy starts at zIndex 50. That sits between the 40 and 60 limits checked
                // below, so both "send to back" and "bring forward" are offered when the copy is
                // next clicked.
                markerOptions.position(position).zIndex(50f)
                markerOptions.icon(markerAnnotation)
                val marker = getMap(this@CreateEventActivityOld).addMarker(markerOptions.draggable(true))
                // The copy's marker replaces labelMarker on the same entry instead of adding a new
                // LabelModel, so the list size is unchanged. The original marker stays on the map
                // but is no longer referenced from the list, and later edit, delete or layer
                // actions on this index act on the copy.
                labelMarkerList.get(i).labelMarker = marker
                dialog.dismiss()
            }
        })
        llSendToBack!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                // Decremented before the check, so a press lowers the zIndex only while the
                // counter is still 0 or more afterwards. The first press that makes it negative
                // disables llSendToBack instead. Like the forward counter, it is shared across
                // labels and openings.
                bringBackwordCountLabel -= 1
                if (bringBackwordCountLabel >= 0) {
                    labelMarkerList.get(index).labelMarker!!.zIndex =
                        labelMarkerList.get(index).labelMarker!!.zIndex - 1
                } else {
                    llSendToBack!!.isEnabled = false
                }
                dialog.dismiss()
            }
        })

        llRotateLetter!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                startRotateActivity(this@CreateEventActivityOld)
                dialog.dismiss()
            }
        })

        llDeleteletter!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                // The marker is taken off the map before its entry is dropped, because after
                // removeAt nothing in the list references it any more.
                labelMarkerList.get(index).labelMarker!!.remove()
                // Removing the entry shifts every later label down by one index. An index captured
                // by another dialog or listener before this point now refers to the next label, or
                // is out of range if this was the last entry.
                labelMarkerList.removeAt(index)
                dialog.dismiss()
            }
        })

        lleditText!!.setOnClickListener { onEditLabelClick(index, dialog!!, it) }

        llCancel!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                dialog.dismiss()
            }
        })

        // Hide the layer options once the label has reached the lowest or highest allowed z-index
        if (labelMarkerList.get(index).labelMarker!!.zIndex < 40) {
            // Below 40 the send-to-back row is hidden, and above 60 the bring-forward row is
            // hidden. Any zIndex from 40 to 60 inclusive shows both rows. For example, at 40.0
            // both are visible, and one more send-to-back gives 39.0, which hides that row on the
            // next opening.
            llSendToBack!!.visibility = View.GONE
        } else {
            llSendToBack!!.visibility = View.VISIBLE
        }
        if (labelMarkerList.get(index).labelMarker!!.zIndex > 60) {
            llBringForward!!.visibility = View.GONE
            // Besides being hidden, the row is disabled, so the click listener set above cannot
            // run while zIndex is over 60.
            llBringForward!!.isEnabled = false
        } else {
            llBringForward!!.visibility = View.VISIBLE
            llBringForward!!.isEnabled = true
        }
        dialog.show()
    }

    private fun showLineMarkerClickDialog(marker: Marker, index: Int, ipos: Int) {

        Log.e("onMarkerClick", "showLineMarkerClickDialog")
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_number_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llEditLine = dialog.findViewById<LinearLayout>(R.id.llEdit)
        val llDeleteLine = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = dialog.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialog.findViewById<LinearLayout>(R.id.llSendToBack)
        val tvManageLine = dialog.findViewById<TextView>(R.id.tvSelectFieldSize)
        val llCopy = dialog.findViewById<LinearLayout>(R.id.llCopy)
        val tvSendBack = dialog.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialog.findViewById<TextView>(R.id.tvBringForward)

        // The shared layout's title is replaced so the dialog reads as line management.
        tvManageLine!!.setText(resources.getString(R.string.manage_line))
        // This dialog reuses the number-marker layout. The layer and rotate rows are hidden, so
        // their listeners below stay inactive unless those rows are made visible again.
        llBringForward!!.visibility = View.GONE
        llSendToBack!!.visibility = View.GONE
        llRotate!!.visibility = View.GONE

        llEditLine!!.visibility = View.VISIBLE

        llBringForward!!.setOnClickListener { view -> onLineBringForwardClick(index, tvBringForward, dialog, view) }

        llSendToBack!!.setOnClickListener { view -> onLineBringBackwardClick(index, llSendToBack, dialog, view) }

        // No !! is needed here. The earlier llEditLine!! access smart-casts the local val to
        // non-null, and llRotate is handled the same way further down.
        llEditLine.setOnClickListener { view -> confirmLineWidthAndColor(index, dialog, view) }

        llCopy!!.setOnClickListener { addMarkerToLine(marker, index, dialog, it) }

        // ipos is passed only to the delete action; copy and edit use index alone.
        llDeleteLine!!.setOnClickListener { removeLineMarker(marker, index, ipos, dialog, it) }

        llRotate.setOnClickListener { confirmRotateFromDialog(dialog, it) }

        llCancel!!.setOnClickListener { view -> dialog.dismiss() }

        dialog.show()
    }

    /**
     * Activity that edits an event on a map. It implements the map, location, adapter and task
     * callbacks itself. Each dialog builder here inflates its own layout, wires the row listeners and
     * shows it.
     */
    /**
     * Being cancelable, back or an outside tap closes this without running the Got it handler, so
     * the checkbox state is then not passed on.
     */
    private fun showLineToolInfoDialog() {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_line_tool_info)
        val window = dialog.getWindow()
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Full screen width and content height; this must run after setContentView to size the
        // inflated layout.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)

        llGotIt.setOnClickListener { view ->
            onLineToolInfoConfirmed(cbDialog, dialog, view)
        }

        dialog.show()
    }

    /**
     * Only Delete and Cancel stay visible for this marker. Forward, back, rotate and copy rows are
     * hidden below, so their listeners cannot fire.
     */
    private fun showMainParkingClickDialog(marker: Marker) {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_number_marker_click)
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llCopy = dialog.findViewById<LinearLayout>(R.id.llCopy)
        val llBringForward = dialog.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialog.findViewById<LinearLayout>(R.id.llSendToBack)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val tvSendToBack = dialog.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialog.findViewById<TextView>(R.id.tvBringForward)

        tvTitle.text = resources.getString(R.string.manage_field)

        llBringForward.visibility = View.GONE
        llSendToBack.visibility = View.GONE
        llRotate.visibility = View.GONE
        llCopy.visibility = View.GONE

        llBringForward.setOnClickListener { view ->
            bringMarkerForward(marker, tvBringForward, dialog, view)
        }

        llSendToBack.setOnClickListener { view ->
            sendMarkerBackward(marker, llSendToBack, dialog, view)
        }

        llDelete.setOnClickListener { view ->
            onParkingMarkerRemove(marker, dialog, view)
        }

        llRotate.setOnClickListener { view ->
            onRotateDialogOption(dialog, view)
        }

        llCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * pos must index overlayMarkerList. The z-index checks below read it before show, so a stale
     * pos throws IndexOutOfBoundsException here.
     */
    private fun showOverlayClickDialog(pos: Int) {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_overlay_click)
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llEdit = dialog.findViewById<LinearLayout>(R.id.llEdit)
        val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = dialog.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialog.findViewById<LinearLayout>(R.id.llSendToBack)
        val llCopy = dialog.findViewById<LinearLayout>(R.id.llCopy)
        val tvBringForward = dialog.findViewById<TextView>(R.id.tvBringForward)

        llDelete.setOnClickListener { view ->
            deleteOverlay(pos, dialog, view)
        }

        llEdit.setOnClickListener { view ->
            editOverlay(pos, dialog, view)
        }

        llCopy.setOnClickListener { view ->
            redrawOverlay(pos, dialog, view)
        }

        llRotate.setOnClickListener { view ->
            onRotateClicked(dialog, view)
        }

        llBringForward.setOnClickListener { view ->
            bringOverlayForward(pos, tvBringForward, dialog, view)
        }

        llSendToBack.setOnClickListener { view ->
            sendOverlayBackward(pos, llSendToBack, dialog, view)
        }

        llCancel.setOnClickListener {
            dialog.dismiss()
        }

        // Only offer z-order moves that are still possible for this overlay
        if (overlayMarkerList[pos].groundOverlay.zIndex < 40) {
            // Hidden and disabled below 40, visible from 40 up. For example, zIndex 39.5 hides it
            // and 40 shows it.
            llSendToBack.visibility = View.GONE
            llSendToBack.isEnabled = false
        } else {
            llSendToBack.visibility = View.VISIBLE
            llSendToBack.isEnabled = true
        }

        // Hidden above 60. With the rule above, both moves show only for 40 <= zIndex <= 60, e.g.
        // 61 hides Bring forward but keeps Send to back.
        if (overlayMarkerList[pos].groundOverlay.zIndex > 60) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }

        dialog.show()
    }

    private fun showOverlayInfoDialog() {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_overlays_info)
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)

        // Only the Got it row stores the preference. Cancelling with back leaves any earlier
        // stored value unchanged.
        llGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Writes the checkbox state every time, so an unchecked box overwrites an earlier
                // true. The key must match wherever this flag is read.
                MySharedPref.setBoolean(this@CreateEventActivityOld, "show_overlay_info_dialog", cbDialog.isChecked)
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    private fun showPinDialog() {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_pin_info)
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)

        llGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Key must match the reader of this flag. Unchecked stores false and replaces any
                // earlier value.
                MySharedPref.setBoolean(this@CreateEventActivityOld, "show_pin_info_dialog", cbDialog.isChecked)
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    private fun showPlusToContinueDialog() {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_plus_to_continue_info)
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val tvPlusToContinue = dialog.findViewById<TextView>(R.id.tvPlusToContinue)
        val cbDestination = dialog.findViewById<CheckBox>(R.id.cbDestination)

        // A null font leaves this text on the default typeface.
        tvPlusToContinue.typeface = font

        llGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Stores cbDestination's state under this key on every Got it, including false.
                MySharedPref.setBoolean(this@CreateEventActivityOld, "show_plus_to_continue_dialog", cbDestination.isChecked)
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    /**
     * Renames addLocationMarkerList[pos] and every overlay sharing its locationId. A blank or
     * whitespace-only entry keeps the old name.
     */
    private fun showRenameLocationNameDialog(pos: Int) {
        val dialog = Dialog(this)
        dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.getWindow()?.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // Must come before setContentView; a window rejects feature requests once content has been
        // added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_location_name)

        val etLocationName = dialog.findViewById<EditText>(R.id.etLocationName)
        val tvOK = dialog.findViewById<TextView>(R.id.tvOK)
        val tvCancel = dialog.findViewById<TextView>(R.id.tvCancel)

        // Pre-fills the current name so OK with no edit writes back the same trimmed text.
        etLocationName.setText(addLocationMarkerList[pos].locationName)

        tvOK.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The EditText keeps its text after dismiss, so reading it after this call still
                // works.
                dialog.dismiss()
                Utils.hideSoftKeyboard(this@CreateEventActivityOld)
                if (!TextUtils.isEmpty(etLocationName.getText().toString().trim())) {
                    addLocationMarkerList[pos].locationName = etLocationName.getText().toString().trim()

                    // Keep the name on every overlay that belongs to this location in sync
                    for (i in 0 until overlayMarkerList.size) {
                        // Matched by locationId, not by name, so overlays of other locations that
                        // share a name are left alone.
                        if (overlayMarkerList[i].locationId == addLocationMarkerList[pos].locationId) {
                            overlayMarkerList[i].locationName = etLocationName.getText().toString().trim()
                        }
                    }
                } else {
                    // Blank input: the stored name is not touched.
                    dialog.dismiss()
                    Utils.hideSoftKeyboard(this@CreateEventActivityOld)
                }
            }
        })

        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                Utils.hideSoftKeyboard(this@CreateEventActivityOld)
            }
        })

        dialog.show()
    }

    /**
     * Not cancelable, so back and outside taps do nothing. Only the three rows act on it.
     */
    private fun showSaveAsDialog() {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_save_as_event)
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llSaveAsCurrentFile = dialog.findViewById<LinearLayout>(R.id.llSaveAsCurrentFile)
        val llSaveAsNew = dialog.findViewById<LinearLayout>(R.id.llSaveAsNew)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val tvEventName = dialog.findViewById<TextView>(R.id.tvEventName)

        // Needs eventDetailModel set; see its declaration.
        tvEventName.text = eventDetailModel.eventname

        llSaveAsCurrentFile.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The platform passes the clicked view to onClick, so v is non-null here.
                onUpdateModeDialogClick(dialog, v!!)
            }
        })

        llSaveAsNew.setOnClickListener { view ->
            onSaveAsDialogClick(dialog, view)
        }

        llCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * pos is passed through to addFieldNumberOverlay together with the spinner choice.
     */
    private fun showSelectLocationForFieldNumberDialog(pos: Int) {
        val dialog = Dialog(this)
        dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.getWindow()?.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_select_location_field_number)

        val spLocation = dialog.findViewById<Spinner>(R.id.spLocation)
        val tvOK = dialog.findViewById<TextView>(R.id.tvOK)
        val tvCancel = dialog.findViewById<TextView>(R.id.tvCancel)

        // The first entry stands for the event's default destination
        val locationNames = ArrayList<String>()
        // Index 0 is always this default entry. With two locations A and B, the spinner reads
        // [default, A, B], and position 2 means addLocationMarkerList[1]. With no locations, only
        // the default remains.
        locationNames.add(resources.getString(R.string.default_destination))

        for (i in addLocationMarkerList.indices) {
            locationNames.add(addLocationMarkerList[i].locationName)
        }

        // Uses spinner_item for each row, with the text written into txtSpinner.
        val adapter = ArrayAdapter(this@CreateEventActivityOld, R.layout.spinner_item, R.id.txtSpinner, locationNames)
        spLocation.setAdapter(adapter)

        tvOK.setOnClickListener { view ->
            addFieldNumberOverlay(dialog, spLocation, pos, view)
        }

        tvCancel.setOnClickListener { view ->
            onFieldNumberDialogDismiss(dialog, view)
        }

        dialog.show()
    }

    /**
     * Offers widths 10 to 50. Each option sets the width on overlayModel before calling
     * addSymbolsAt, then closes the dialog.
     */
    private fun showSymbolSizeClickDialog(marker: Marker, groundOverlay: GroundOverlay, pos: Int) {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_size)
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val ll10 = dialog.findViewById<LinearLayout>(R.id.ll10)
        val ll20 = dialog.findViewById<LinearLayout>(R.id.ll20)
        val ll30 = dialog.findViewById<LinearLayout>(R.id.ll30)
        val ll40 = dialog.findViewById<LinearLayout>(R.id.ll40)
        val ll50 = dialog.findViewById<LinearLayout>(R.id.ll50)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)

        ll10.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // overlayModel must be non-null when a size is tapped, or the !! throws
                // NullPointerException.
                overlayModel!!.setWidth(10)
                // This option reads its position from the marker at overlayMarkerList[pos]. The
                // other sizes read overlayModel's ground overlay, so pos must still be a valid
                // index here.
                val latLng = LatLng(overlayMarkerList[pos].overlayMarker.getPosition().latitude,
                        overlayMarkerList[pos].overlayMarker.getPosition().longitude)
                addSymbols(latLng)
                dialog.dismiss()
            }
        })

        ll20.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                overlayModel!!.setWidth(20)
                // Copies latitude and longitude from overlayModel's ground overlay as it stands
                // when the size is tapped.
                val latLng = LatLng(overlayModel!!.groundOverlay.position.latitude,
                        overlayModel!!.groundOverlay.position.longitude)
                addSymbols(latLng)
                dialog.dismiss()
            }
        })

        ll30.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                overlayModel!!.setWidth(30)
                val latLng = LatLng(overlayModel!!.groundOverlay.position.latitude,
                        overlayModel!!.groundOverlay.position.longitude)
                addSymbols(latLng)
                dialog.dismiss()
            }
        })

        ll40.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                overlayModel!!.setWidth(40)
                val latLng = LatLng(overlayModel!!.groundOverlay.position.latitude,
                        overlayModel!!.groundOverlay.position.longitude)
                addSymbols(latLng)
                dialog.dismiss()
            }
        })

        ll50.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                overlayModel!!.setWidth(50)
                val latLng = LatLng(overlayModel!!.groundOverlay.position.latitude,
                        overlayModel!!.groundOverlay.position.longitude)
                addSymbols(latLng)
                dialog.dismiss()
            }
        })

        llCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    /**
     * Hands the marker, ground overlay and pos through to confirmSymbolSizeDialog, together with
     * the checkbox state source. Back or an outside tap skips that call.
     */
    private fun showSymbolSizeInfoDialog(marker: Marker, groundOverlay: GroundOverlay, pos: Int) {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_field_number_size_info)
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)

        llGotIt.setOnClickListener { view ->
            confirmSymbolSizeDialog(cbDialog, dialog, marker, groundOverlay, pos, view)
        }

        dialog.show()
    }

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
            marker.position(endLatLng).zIndex(circleMarkerList[position].zindex.toFloat())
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
            model.setRadius(circleMarkerList[position].circle.radius.toFloat())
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
        map["startdate"] = eventDetailModel.startdate
        map["enddate"] = eventDetailModel.enddate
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
        // The edge marker is optional, so it is removed only when set. The entry then leaves
        // circleMarkerList, so the circle is not saved with the event.
        if (circleMarkerList[position].bottomRightMarker != null) circleMarkerList[position].bottomRightMarker.remove()
        circleMarkerList[position].circle.remove()
        circleMarkerList.removeAt(position)
        dialog.dismiss()
    }

    private fun sendMarkerBackward(markerCenter: Marker, tvSendBackward: LinearLayout, dialog: Dialog, view: View) {
        // The counter starts at 10 and allows 10 lowerings (9 down to 0). The 11th press disables
        // the button.
        if (--bringBackwordCountMainParking >= 0) markerCenter.zIndex = markerCenter.zIndex - 1f else tvSendBackward.isEnabled = false
        dialog.dismiss()
    }

    private fun onAreaToolInfoOk(
        chkDontShowThisMessageAgain: CheckBox,
        dialog: Dialog,
        view: View
    ) {
        // The checkbox state is saved before the colour dialog opens, so the choice holds even if
        // that dialog is abandoned.
        MySharedPref.setBoolean(this, "show_area_tool_info_dialog", chkDontShowThisMessageAgain.isChecked)
        dialog.dismiss()
        showColorDialog(resources.getString(R.string.circle_color), true, false)
    }

    private fun onParkingMarkerRemove(
        marker: Marker,
        dialog: Dialog,
        view: View
    ) {
        marker.remove()
        // Cleared so later code sees that no parking marker is placed.
        mainParkingPointMarker = null
        dialog.dismiss()
    }

    /**
     * Each call builds and connects a new client and replaces the field without disconnecting the
     * one already there. Its callbacks and failures come back to this activity.
     */
    @Synchronized
    fun connectGoogleClient() {
        mGoogleApiClient = GoogleApiClient.Builder(this).addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this).addApi(LocationServices.API).build()
        mGoogleApiClient!!.connect()
    }

    fun setupFieldNumbers(
        imageArray: Array<FieldNumbersAdapter>,
        bottomRecyclerView: RecyclerView,
        tabFns: ImageView,
        tabAts: ImageView,
        tabPlus: ImageView,
        imgBackGround1: View,
        imgBackGround2: View,
        imgBackGround3: View,
        imgBackGround4: View
    ) {
        selectRectangleShape(
            imageArray, bottomRecyclerView, tabFns, tabAts, tabPlus,
            imgBackGround1, imgBackGround2, imgBackGround3, imgBackGround4
        )
    }

    /**
     * Only fine location is checked. When it is missing, this returns false and shows the
     * explanation dialog, which then asks for the permission.
     */
    fun checkLocationPermission(): Boolean {
        val fineLoc = Manifest.permission.ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(this, fineLoc) != PackageManager.PERMISSION_GRANTED) {
            dialogMessage()
            return false
        }
        return true
    }

    /**
     * Request code 7 carries field numbers and 6 carries symbols; other codes are ignored. A parse
     * failure is only logged, leaving the earlier data in place.
     */
    override fun completeTask(result: String, requestCode: Int) {
        when (requestCode) {
            7 -> try {
                val mJsonObject = JSONObject(result)
                if (mJsonObject.getBoolean("success")) {
                    val targetObject =
                        mJsonObject.getJSONObject("data").getJSONObject("numbers")
                    fieldNumbersData = Gson().fromJson(
                        targetObject.toString(),
                        FieldNumberModel::class.java
                    )
                    addFieldNumbersInListNew()
                } else {
                    Toast.makeText(this, resources.getString(R.string.no_data_found), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            6 ->
                try {
                    val mJsonObject = JSONObject(result)
                    if (mJsonObject.getBoolean("success")) {
                        val targetObject = mJsonObject.getJSONObject("data")
                        val symbols = targetObject.getJSONObject("symbols")
                        val forestArray = targetObject.getJSONArray("forest")
                        symbolsData = Gson().fromJson(
                            symbols.toString(),
                            Symbols::class.java
                        )
                        // Forest entries are appended without clearing, so each response adds to
                        // what earlier ones loaded.
                        for (i in 0 until forestArray.length()) {
                            val forestData = forestArray.getJSONObject(i)
                            val data = Gson().fromJson(
                                forestData.toString(),
                                Forest::class.java
                            )
                            forestListData.add(data)
                        }

                        Log.e("RESULT_GET_SYMBOL", "" + Gson().toJson(symbolsData))
                        Log.e("RESULT_GET_SYMBOL", "forest::::: " + Gson().toJson(forestListData))
                        addSymbolsInListNew()
                    } else {
                        Toast.makeText(this, resources.getString(R.string.no_data_found), Toast.LENGTH_SHORT).show()
                    }
                } catch
                    (e: Exception) {
                    e.printStackTrace()
                }
        }
    }

    fun setupSymbols(
        imageArray: Array<SymbolsAdapter>,
        bottomRecyclerView: RecyclerView,
        finalMyList: List<*>,
        sections: Array<SectionedGridRecyclerViewAdapter.Section>,
        tabFns: ImageView,
        tabAts: ImageView,
        tabPlus: ImageView,
        imgBackGround1: View,
        imgBackGround2: View,
        imgBackGround3: View,
        imgBackGround4: View
    ) {
        showRectangleSymbols(
            imageArray, bottomRecyclerView, finalMyList, sections, tabFns, tabAts, tabPlus,
            imgBackGround1, imgBackGround2, imgBackGround3, imgBackGround4
        )
    }

    fun dialogMapType() {
        val dialog = Dialog(this)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_eventdetail_maptype)

        val imgMapType_normal = dialog.findViewById<View>(R.id.imgMapType_normal) as ImageView
        val imgMapType_satellite = dialog.findViewById<View>(R.id.imgMapType_satellite) as ImageView
        val imgMapType_hybrid = dialog.findViewById<View>(R.id.imgMapType_hybrid) as ImageView
        // The radio images mirror the companion's mapType, which is shared by every instance and
        // outlives any single activity.
        if (mapType == GoogleMap.MAP_TYPE_NORMAL) {
            imgMapType_normal.setImageResource(R.drawable.ic_action_radio)
            imgMapType_satellite.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapType_hybrid.setImageResource(R.drawable.ic_action_outerradiobtn)
        } else if (mapType == GoogleMap.MAP_TYPE_SATELLITE) {
            imgMapType_normal.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapType_satellite.setImageResource(R.drawable.ic_action_radio)
            imgMapType_hybrid.setImageResource(R.drawable.ic_action_outerradiobtn)
        } else if (mapType == GoogleMap.MAP_TYPE_TERRAIN) {
            imgMapType_normal.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapType_satellite.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapType_hybrid.setImageResource(R.drawable.ic_action_radio)
        } else if (mapType == GoogleMap.MAP_TYPE_HYBRID) {
            imgMapType_normal.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapType_satellite.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapType_hybrid.setImageResource(R.drawable.ic_action_outerradiobtn)
        }

        imgMapType_normal.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                imgMapType_normal.startAnimation(getAnimAlpha(this@CreateEventActivityOld))
                storeMapType(GoogleMap.MAP_TYPE_NORMAL)
                // The stored value is 1, 2 or 3 by the option chosen, not the GoogleMap constant.
                MySharedPref.setInt(
                    this@CreateEventActivityOld,
                    "MAPTYPE",
                    1
                )
                getMap(this@CreateEventActivityOld).mapType = GoogleMap.MAP_TYPE_NORMAL
                imgMapType_normal.setImageResource(R.drawable.ic_action_radio)
                imgMapType_satellite.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMapType_hybrid.setImageResource(R.drawable.ic_action_outerradiobtn)
                dialog.cancel()
            }
        })

        imgMapType_satellite.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                imgMapType_satellite.startAnimation(getAnimAlpha(this@CreateEventActivityOld))
                storeMapType(GoogleMap.MAP_TYPE_SATELLITE)
                MySharedPref.setInt(
                    this@CreateEventActivityOld,
                    "MAPTYPE",
                    2
                )
                getMap(this@CreateEventActivityOld).mapType = GoogleMap.MAP_TYPE_SATELLITE
                imgMapType_satellite.setImageResource(R.drawable.ic_action_radio)
                imgMapType_normal.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMapType_hybrid.setImageResource(R.drawable.ic_action_outerradiobtn)
                dialog.cancel()
            }
        })

        imgMapType_hybrid.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                imgMapType_hybrid.startAnimation(getAnimAlpha(this@CreateEventActivityOld))
                storeMapType(GoogleMap.MAP_TYPE_TERRAIN)
                MySharedPref.setInt(this@CreateEventActivityOld, "MAPTYPE", 3)
                getMap(this@CreateEventActivityOld).mapType = GoogleMap.MAP_TYPE_HYBRID
                imgMapType_satellite.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMapType_normal.setImageResource(R.drawable.ic_action_outerradiobtn)
                dialog.cancel()
            }
        })
        dialog.show()
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out. OK asks for fine location with
     * request code 99, which the permission result handler must match.
     */
    fun dialogMessage() {
        val dialog = Dialog(this)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_message)
        val txtDialogMsg = dialog.findViewById<View>(R.id.txtDialogMsg) as TextView
        val txtDialogOk = dialog.findViewById<View>(R.id.txtDialogOk) as TextView

        txtDialogMsg.text = resources.getString(R.string.gps_message)
        txtDialogOk.setOnClickListener {
            dialog.dismiss()
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 99
            )
        }
        dialog.setCancelable(false)
        dialog.show()
    }

    fun displayAdPins(arrAd : ArrayList<AdListData>){
        for (i in 0 until arrAd.size) {

            if (arrAd[i].adtype == "3") {
                // Type "3" ads are recorded even when the map is not ready yet; only the marker is
                // skipped then.
                listAdPins.add(arrAd[i])

                if (mMap != null) {
                    // Coordinates are parsed before the image request. A malformed value throws
                    // here, and getADList's catch then skips every ad after it in the list.
                    val lat = arrAd[i].lat.toDouble()
                    val lng = arrAd[i].lng.toDouble()

                    // Copied into locals so the asynchronous Glide callback uses this ad's values,
                    // not whatever index the loop has reached.
                    val title = arrAd[i].title
                    val description = arrAd[i].description
                    val adBanner = arrAd[i].adbanner
                    val previewLink = arrAd[i].previewlink
                    val hasOffer = arrAd[i].hasoffer
                    val rating = arrAd[i].rating
                    val offerDescription = arrAd[i].offerdescription
                    val mLat = arrAd[i].lat
                    val mLng = arrAd[i].lng

                    // Matches the 120x120 override so the rounded icon is built from a bitmap of
                    // known size.
                    val sm2 = 120
                    Glide.with(this@CreateEventActivityOld)
                        .asBitmap()
                        .load(arrAd[i].adbanner)
                        .apply(RequestOptions().override(120, 120).fitCenter())
                        .into(object : CustomTarget<Bitmap>(sm2, sm2) {
                            override fun onLoadCleared(placeholder: Drawable?) {

                            }
                            override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                            ) {
                                val roundedCorner = com.lanlenor.eventmapwizard.utilities.Utils.setRoundedCornerBitmap(resource, resources.getColor(
                                        R.color.status_bar_color
                                ), 10, 5,
                                        this@CreateEventActivityOld, 1f)

                                val mLatLng = LatLng(lat, lng)
                                val markerOptions = MarkerOptions()
                                markerOptions.position(mLatLng)
                                val bitmap = BitmapDescriptorFactory.fromBitmap(roundedCorner)
                                markerOptions.icon(bitmap)

                                val infoWindowData = InfoWindowData()
                                infoWindowData.setTitle(title)
                                infoWindowData.setDescription(description)
                                infoWindowData.setImage(adBanner)
                                infoWindowData.setUrl(previewLink)
                                infoWindowData.setHasoffer(hasOffer)
                                infoWindowData.setRating(rating)
                                infoWindowData.setOfferdescription(offerDescription)
                                infoWindowData.setLat(mLat)
                                infoWindowData.setLng(mLng)

                                val marker = getMap(this@CreateEventActivityOld).addMarker(markerOptions)!!
                                marker.tag = infoWindowData

                                //create a custom info window
                                val customInfoWindow = CustomInfowindowAdapter(
                                        this@CreateEventActivityOld, infoWindowData, marker
                                )
                                // One adapter serves the whole map, so each loaded pin replaces
                                // the adapter set by the pin before it. The marker tag carries
                                // that pin's data.
                                getMap(this@CreateEventActivityOld).setInfoWindowAdapter(customInfoWindow)
                                getAdMarkerList(this@CreateEventActivityOld).add(marker)

                            }
                        })
                }

            }

            else if(arrAd[i].adtype == "4"){ //advertisement on map
                    //draw advertisement on ground overlay

                    Glide.with(this@CreateEventActivityOld)
                        .asBitmap()
                        .load(arrAd[i].adbanner)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onLoadCleared(placeholder: Drawable?) {

                            }
                            override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                            ) {
                                // The bounds string is read as "lat1,lng1,lat2,lng2"; fewer than
                                // four parts or a non-numeric part throws inside this callback,
                                // outside the try in getADList.
                                val fHoriz = arrAd[i].bounds.split(",")
                                val lat1 = fHoriz[0].toDouble()
                                val lng1 = fHoriz[1].toDouble()
                                val lat2 = fHoriz[2].toDouble()
                                val lng2 = fHoriz[3].toDouble()
                                val angle = arrAd[i].angle.toInt()
                                com.lanlenor.eventmapwizard.utilities.Utils.rotateImage(resource, angle)

                                val bound : LatLngBounds
                                val groundOverlay : GroundOverlayOptions
                                // LatLngBounds takes the southwest corner first, so the pair with
                                // the lower latitude goes first. Each longitude stays with its own
                                // latitude, e.g. "10,5,2,7" gives southwest (2,7) and northeast
                                // (10,5).
                                if(lat1 > lat2){
                                    bound = LatLngBounds(
                                            LatLng(lat2, lng2),
                                            LatLng(lat1, lng1)
                                    )
                                    // The same angle is applied as the overlay's bearing, and
                                    // zIndex 1 draws the banner above overlays left at the default
                                    // of 0.
                                    groundOverlay = GroundOverlayOptions()
                                            .image(BitmapDescriptorFactory.fromBitmap(resource))
                                            .positionFromBounds(bound)
                                            .bearing(angle.toFloat())
                                            .zIndex(1F)
                                }
                                else{
                                    bound = LatLngBounds(
                                            LatLng(lat1, lng1),
                                            LatLng(lat2, lng2)
                                    )
                                    groundOverlay = GroundOverlayOptions()
                                            .image(BitmapDescriptorFactory.fromBitmap(resource))
                                            .positionFromBounds(bound)
                                            .bearing(angle.toFloat())
                                            .zIndex(1F)
                                }

                                getMap(this@CreateEventActivityOld).addGroundOverlay(groundOverlay)

                            }
                        })


                }

        }
    }

    fun drawOuterPolygon(
        level: Int,
        from: Location,
        to: Location,
        to2: Location,
        to3: Location,
        mainParkingPointMarker: Location,
        colorId: Int,
        mFieldModelObj: FieldModel
    ) {
        // Corners are added in the order from, to, to2, to3, and the polygon is drawn in that
        // order.
        val polygonCoordinates = ArrayList<LatLng>()

        // The last Location argument is the centre that every bearing is measured from; `from` is
        // the first corner.
        val centerLatLang = LatLng(mainParkingPointMarker.latitude, mainParkingPointMarker.longitude)
        val mainParkingPointMarkerLatLang = LatLng(from.latitude, from.longitude)
        val tooAngleMarkerLatLang = LatLng(to.latitude, to.longitude)
        val to2AngleMarkerLatLang = LatLng(to2.latitude, to2.longitude)
        val to3AngleMarkerLatLang = LatLng(to3.latitude, to3.longitude)


        val mainParkingPointMarkerAngleFromCenter =
            Utils.angleFromLocation(centerLatLang, mainParkingPointMarkerLatLang)
        val toAngleMarkerFromCenter =
            Utils.angleFromLocation(centerLatLang, tooAngleMarkerLatLang)
        val to2AngleMarkerFromCenter =
            Utils.angleFromLocation(centerLatLang, to2AngleMarkerLatLang)
        val to3AngleMarkerFromCenter =
            Utils.angleFromLocation(centerLatLang, to3AngleMarkerLatLang)


        // Each corner is pushed out by the same distance, 4.2426, from its own point. The bearing
        // is truncated to whole degrees, then shifted by -4 or +4 degrees, alternating from corner
        // to corner.
        val mAngle = mainParkingPointMarkerAngleFromCenter.toInt() - 4
        val mLocation = Utils.locationForAngle(mAngle.toDouble(), from, 4.2426)
        val mmLatLang = LatLng(mLocation.latitude, mLocation.longitude)
        polygonCoordinates.add(mmLatLang)

        val toAngle = toAngleMarkerFromCenter.toInt() + 4
        val toLocation = Utils.locationForAngle(toAngle.toDouble(), to, 4.2426)
        val toLatLang = LatLng(toLocation.latitude, toLocation.longitude)
        polygonCoordinates.add(toLatLang)

        val to2Angle = to2AngleMarkerFromCenter.toInt() - 4
        val to2Location =
            Utils.locationForAngle(to2Angle.toDouble(), to2, 4.2426)
        val to2LatLang = LatLng(to2Location.latitude, to2Location.longitude)
        polygonCoordinates.add(to2LatLang)

        val to3Angle = to3AngleMarkerFromCenter.toInt() + 4
        val to3Location =
            Utils.locationForAngle(to3Angle.toDouble(), to3, 4.2426)
        val to3LatLang = LatLng(to3Location.latitude, to3Location.longitude)
        polygonCoordinates.add(to3LatLang)

        val polygonOptions = PolygonOptions()
            .addAll(polygonCoordinates)
            .fillColor(adjustAlpha(colorId, 20))
            .strokeColor(resources.getColor(R.color.black))
            .strokeWidth(5f)

        // The map must already be ready here; a null mMap throws.
        val polygon = mMap!!.addPolygon(polygonOptions)
        // Both the shape and its corner list are kept on the model so later code can reach the
        // drawn outline.
        mFieldModelObj.outerPolyGon = polygon
        mFieldModelObj.outerPolygonList = polygonCoordinates

        fieldPolygonMarkerList.add(mFieldModelObj)
    }

    // override from AdListListener
    override fun getADList(arrAds: ArrayList<AdListData>) {
        try {
            displayAdPins(arrAds)
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    override fun getADBanner(digsinArr: String, adV: String) {

    }

    /**
     * Maps a step index to a value in tenths, rounded to one decimal, e.g. 0 gives 0.1 and 4 gives
     * 0.5.
     */
    fun getConvertedValue(intval: Int): Float {
        var floatval = 0.1f + intval * 0.1f
        val format = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US))
        floatval = format.format(floatval.toDouble()).toFloat()
        return floatval
    }

    /**
     * Reorders a colour for ARGB parsing. Nine characters ("#RRGGBBAA") become "#AARRGGBB", e.g.
     * "#FF000080" gives "#80FF0000". Seven characters ("#RRGGBB") get alpha 9f, e.g. "#00FF00"
     * gives "#9f00FF00". Any other length is returned unchanged, and a value with no '#' at the
     * start throws and returns "".
     */
    fun getHexColor(inumber: String): String {
        try {
            var alpha = ""
            var rgb = ""
            var hexcolor = ""
            if (inumber.length == 9) {
                val inumberArr = inumber.split("#")
                val alphaOpacity = inumberArr[1].substring(6, 8)
                rgb = inumberArr[1].substring(0, 6)
                alpha = "#$alphaOpacity"
                hexcolor = alpha + rgb
                return hexcolor
            } else if (inumber.length == 7) {
                val inumberArr = inumber.split("#")
                alpha = "9f"
                rgb = inumberArr[1].substring(0, 6)
                hexcolor = "#" + alpha + rgb
                return hexcolor
            } else {
                return inumber
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    fun getLabelWidth(tv: TextView) {
        val text = tv.text.toString()
        val textSize = tv.textSize
        val size = Point(Integer.MAX_VALUE, tv.clipBounds.height())

        val bounds = Rect()
    }

    /**
     * Treats the URI's path component as a file path; a URI with no path throws.
     */
    fun getPath(uri: Uri): String? {
        val file = File(uri.path!!)
        return file.absolutePath
    }

    /**
     * An empty sportList gives the default "#7f00FF00". A non-empty list with no matching sportid
     * gives "". The first match wins.
     */
    fun getPolygonColor(id: String): String {
        if ( sportList.size > 0) {
            for (k in 0 until sportList.size) {
                if ( sportList[k].sportid.equals(id)) {
                    return sportList[k].sportcolor
                }
            }
        } else {
          return "#7f00FF00"
        }
        return ""

    }

    /**
     * Map screen for laying out an event. It listens for map, location, marker, adapter and async
     * callbacks itself, so one instance holds all the marker lists below.
     */
    // Sets marker visibility and icons from the integer camera zoom. When switchPin is on,
    // component markers show at 16 and up and hide at 15 and down, so every zoom lands in exactly
    // one branch. When it is off, component markers stay hidden at any zoom, and only overlays,
    // parking, ads, rally icons and the event point follow the zoom.
    fun mapDataPins(zoom: Int) {
        if (switchPin.isChecked) {
            if (zoom >= 16) {
                for (i in 0 until lineMarkerList.size) {
                    // A line's markerList is cast element by element, so every entry must be a
                    // Marker or the cast throws.
                    for (j in 0 until lineMarkerList.get(i).markerList.size)
                        lineMarkerList.get(i).markerList[j].setVisible(true)
                }
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(true)
                    (overlayMarkerList[i].groundOverlay).setVisible(true)
                }
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(true)
                    (overlayMarkerList[i].groundOverlay).setVisible(true)
                }
                for (i in 0 until labelMarkerList.size) {
                    (labelMarkerList[i].labelMarker).setVisible(true)
                }
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(true)
                }

                for (i in 0 until areaMarkerList.size) {
                    for (j in 0 until areaMarkerList.get(i).markerList.size)
                        areaMarkerList.get(i).markerList[j].setVisible(true)
                }
                for (i in 0 until circleMarkerList.size) {
                    // A circle may lack a bottom-right handle, but centerMarker is dereferenced
                    // with !! and must always be set.
                    if (circleMarkerList[i].bottomRightMarker != null)
                        circleMarkerList[i].bottomRightMarker!!.setVisible(true)
                    circleMarkerList[i].centerMarker!!.setVisible(true)
                }
                for (i in 0 until boxMarkerList.size) {
                    if (boxMarkerList[i].bottomRightMarker != null)
                        boxMarkerList[i].bottomRightMarker!!.setVisible(true)
                    boxMarkerList[i].centerMarker!!.setVisible(true)
                }
                if (mainParkingPointMarker != null)
                    mainParkingPointMarker!!.setVisible(true)
            }

            if (zoom <= 15) {
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(false)
                    (overlayMarkerList[i].groundOverlay).setVisible(false)
                }
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(false)
                    (overlayMarkerList[i].groundOverlay).setVisible(false)
                }
                for (i in 0 until labelMarkerList.size) {
                    (labelMarkerList[i].labelMarker).setVisible(false)
                }
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(false)
                }
                for (i in 0 until areaMarkerList.size) {
                    for (j in 0 until areaMarkerList.get(i).markerList.size)
                        areaMarkerList.get(i).markerList[j].setVisible(false)
                }
                for (i in 0 until circleMarkerList.size) {
                    if (circleMarkerList[i].bottomRightMarker != null)
                        circleMarkerList[i].bottomRightMarker!!.setVisible(false)
                    circleMarkerList[i].centerMarker!!.setVisible(false)
                }
                for (i in 0 until lineMarkerList.size) {
                    for (j in 0 until lineMarkerList.get(i).markerList.size)
                        lineMarkerList.get(i).markerList[j].setVisible(false)
                }
                for (i in 0 until boxMarkerList.size) {
                    if (boxMarkerList[i].bottomRightMarker != null)
                        boxMarkerList[i].bottomRightMarker!!.setVisible(false)
                    boxMarkerList[i].centerMarker!!.setVisible(false)
                }
                if (mainParkingPointMarker != null)
                    mainParkingPointMarker!!.setVisible(false)
            }


            // Rally and location icons switch at 13. Below it, destination and added locations
            // share the map logo icon, and field centre markers are hidden.
            if (zoom >= 13) {

                if (adMarkerList.size > 0) {
                    for (i in 0 until adMarkerList.size)
                        (adMarkerList[i]).setVisible(true)
                }
                for (i in 0 until fieldPolygonMarkerList.size) {
                    fieldPolygonMarkerList[i].centerMarker!!.setVisible(true)
                }

                for (i in 0 until addLocationMarkerList.size) {
                    (addLocationMarkerList[i].locationMarker).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                }

                if (destinationMarker != null)
                    destinationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
            }


            if (zoom < 13) {
                if (destinationMarker != null)
                    destinationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))

                for (i in 0 until addLocationMarkerList.size) {

                    (addLocationMarkerList[i].locationMarker).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))
                }

                for (i in 0 until fieldPolygonMarkerList.size) {
                    fieldPolygonMarkerList[i].centerMarker!!.setVisible(false)
                }


            }

            // The event point has three zoom bands: above 16 uses eventImageBitmap, 10 to 16 uses
            // eventPointBitmap, 9 and below hides it. If the band's bitmap is null, the marker
            // keeps its current icon but is still made visible.
            if (zoom > 16) {
                if (eventPointMarker != null) {
                    if (eventImageBitmap != null)
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap!!))
                    eventPointMarker!!.setVisible(true)
                }
            }
            if (zoom in 10..16) {
                if (eventPointMarker != null) {
                    if (eventPointBitmap != null)
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))
                    eventPointMarker!!.setVisible(true)
                }
            }
            if (zoom <= 9) {
                if (eventPointMarker != null)
                    eventPointMarker!!.setVisible(false)
            }
        } else {


            // With the switch off, every component marker is hidden whatever the zoom. The zoom
            // checks that follow affect only overlays, parking, locations, ads and the event
            // point.
            for (i in 0 until fieldPolygonMarkerList.size) {
                fieldPolygonMarkerList[i].centerMarker!!.setVisible(false)
            }


            for (i in 0 until areaMarkerList.size) {
                for (j in 0 until areaMarkerList.get(i).markerList.size)
                    areaMarkerList.get(i).markerList[j].setVisible(false)
            }
            for (i in 0 until circleMarkerList.size) {
                (circleMarkerList[i]).centerMarker!!.setVisible(false)
                if ((circleMarkerList[i]).bottomRightMarker != null)
                    (circleMarkerList[i]).bottomRightMarker!!.setVisible(false)
            }
            for (i in 0 until lineMarkerList.size) {
                for (j in 0 until lineMarkerList.get(i).markerList.size)
                    lineMarkerList.get(i).markerList[j].setVisible(false)
            }
            for (i in 0 until overlayMarkerList.size) {
                (overlayMarkerList[i].overlayMarker).setVisible(false)
            }

            for (i in 0 until boxMarkerList.size) {
                (boxMarkerList[i]).centerMarker!!.setVisible(false)
                if ((boxMarkerList[i]).bottomRightMarker != null)
                    (boxMarkerList[i]).bottomRightMarker!!.setVisible(false)
            }



            // Overlays and the main parking marker follow the same 16/15 split as with the switch
            // on, even while component pins are hidden.
            if (zoom >= 16) {
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(true)
                    (overlayMarkerList[i].groundOverlay).setVisible(true)
                }
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(true)
                    (overlayMarkerList[i].groundOverlay).setVisible(true)
                }
                if (mainParkingPointMarker != null)
                    mainParkingPointMarker!!.setVisible(true)
            }

            if (zoom <= 15) {

                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(false)
                    (overlayMarkerList[i].overlayMarker).setVisible(false)
                }
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(false)
                    (overlayMarkerList[i].groundOverlay).setVisible(false)
                }

                if (mainParkingPointMarker != null)
                    mainParkingPointMarker!!.setVisible(false)

            }


            if (zoom >= 13) {

                for (i in 0 until addLocationMarkerList.size) {
                    (addLocationMarkerList[i].locationMarker).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                }

                if (destinationMarker != null)
                    destinationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
            }


            if (zoom < 13) {
                if (destinationMarker != null)
                    destinationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))

                for (i in 0 until addLocationMarkerList.size) {

                    (addLocationMarkerList[i].locationMarker).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))
                }
            }
            // This branch only hides ad markers. At zoom 12 and above their visibility is left as
            // it was.
            if (zoom < 12 && adMarkerList.size > 0) {
                for (i in 0 until adMarkerList.size)
                    (adMarkerList[i]).setVisible(false)
            }


            if (zoom > 16) {
                if (eventPointMarker != null) {
                    if (eventImageBitmap != null)
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap!!))
                    eventPointMarker!!.setVisible(true)
                }
            }
            if (zoom in 10..16) {
                if (eventPointMarker != null) {
                    if (eventPointBitmap != null)
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))
                    eventPointMarker!!.setVisible(true)
                }
            }
            // With the switch off, the event point stays visible at low zoom, drawn with the map
            // logo icon instead of being hidden.
            if (zoom <= 9) {
                if (eventPointMarker != null) {
                    eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))

                    eventPointMarker!!.setVisible(true)
                }
            }
        }
    }

    // Results other than RESULT_OK are ignored, so a cancelled pick, crop or sub-screen leaves all
    // state unchanged.
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Camera capture writes to selectedUri, which must be set before the capture is
                // launched. Otherwise the !! throws here.
                1 -> {
                    filePathFirst = getPath(selectedUri!!)
                    doCropDP(filePathFirst)
                }
                2 -> {

                    val selectedImage = intent!!.data
                    // Resolves a gallery pick to a file path through the MediaStore DATA column,
                    // reading the first row of the query.
                    val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)

                    val cursor = contentResolver.query(selectedImage!!, filePathColumn, null, null, null)
                    cursor!!.moveToFirst()

                    val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                    filePathFirst = cursor.getString(columnIndex)
                    cursor.close()

                    doCropDP(filePathFirst)

                }
                3 -> {
                    // Runs only when a crop target path exists. The image loads 3000 ms later
                    // through a Handler on this thread, while the progress dialog is shown.
                    if (!TextUtils.isEmpty(filePath)) {
                        Utils.showProgressDialog(this)
                        val handler = Handler()
                        handler.postDelayed({
                            loadEventImage()
                        }, 3000)
                    }
                }
                // With a null intent, the previous field size, colour and box flag are kept.
                // Missing string extras become null and a missing isBox becomes false.
                101 -> {
                    if (intent != null) {
                        isBoxReturn = intent.getBooleanExtra("isBox", false)
                        fieldSize = intent.getStringExtra("field_size")
                        fieldDisplaySize = intent.getStringExtra("field_display_size")
                        fieldSizeId = intent.getStringExtra("field_size_id")
                        sportColor = intent.getStringExtra("sport_color")
                    }
                }
                102 -> {


                    run {
                        var latLngStr = ""
                        // Expects "lat,lng", for example "12.5,77.25" giving LatLng(12.5, 77.25).
                        // An empty stored value splits to no parts, so the index below throws. The
                        // value must always hold both parts.
                        if (MySharedPref.getString(this, "destination_lat_long", "").length > 0) {
                            latLngStr = MySharedPref.getString(this, "destination_lat_long", "")
                        }

                        val latLng = latLngStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val _lat = java.lang.Double.valueOf(latLng[0])
                        val _lng = java.lang.Double.valueOf(latLng[1])

                        val latLng_1 = LatLng(_lat, _lng)

                        // destinationMarker must already exist when this result arrives.
                        destinationMarker!!.position = latLng_1


                        // Copies positions from the markers held in MyConstants onto this screen's
                        // markers. Each is skipped if either side is null.
                        if (eventPointMarker != null && MyConstants.eventPointMarker != null) {
                            eventPointMarker!!.position=MyConstants.eventPointMarker!!.position
                        }

                        // Main Parking
                        if (mainParkingPointMarker != null && MyConstants.mainParkingPointMarker != null) {
                            mainParkingPointMarker!!.position=MyConstants.mainParkingPointMarker!!.position
                        }

                        // Components removed on the rotate screen are dropped here before the
                        // updates below. Those updates pass each item with its index j in the
                        // matching MyConstants list.
                        deleteComponentsIfDeletedFromRotate()


                        for (j in 0 until MyConstants.fieldList.size) {
                            rotatePolygon(MyConstants.fieldList.get(j), j)
                        }

                        for (j in 0 until MyConstants.overlayList.size) {
                            rotateOverlay(MyConstants.overlayList.get(j), j)
                        }
                        for (j in 0 until MyConstants.boxList.size) {
                            rotateBox(MyConstants.boxList.get(j), j)
                        }

                        // Field numbers and symbols are both carried on overlay entries, so both
                        // passes walk MyConstants.overlayList.
                        for (j in 0 until MyConstants.overlayList.size) {
                            changeFieldNumberFromRotate(MyConstants.overlayList.get(j), j)
                        }
                        for (j in 0 until MyConstants.overlayList.size) {
                            changeSymbolFromRotate(MyConstants.overlayList.get(j), j)
                        }
                        for (j in 0 until MyConstants.areaList.size) {
                            changeAreaFromRotate(MyConstants.areaList.get(j), j)
                        }

                        //call circle rotate
                        for (j in 0 until MyConstants.circleList.size) {
                            rotateCircle(MyConstants.circleList.get(j), j)
                        }

                        for (j in 0 until MyConstants.lineList.size) {
                            changeLineFromRotate(MyConstants.lineList.get(j), j)
                        }

                        for (j in 0 until MyConstants.labelList.size) {
                            changeLabelFromRotate(MyConstants.labelList.get(j), j)
                        }

                        for (j in 0 until MyConstants.addLocationList.size) {
                            changeAddLocationFromRotate(MyConstants.addLocationList.get(j), j)
                        }

                    }
                }
            }
        }
    }

    // With a destination marker placed, back shows a confirm dialog and stays on this screen,
    // unless MyConstants.fromFooter is set.
    override fun onBackPressed() {
        if (destinationMarker != null) {
            if (!MyConstants.fromFooter) {
                showBackDialog()
                return
            }
            // fromFooter is consumed once and reset, so the next back press asks again.
            MyConstants.fromFooter = false
        }
        super.onBackPressed()
        // The slide animation must follow super.onBackPressed(), which finishes the activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
    }

    /**
     * Saves the full camera state on every move, so these preference keys always hold the latest
     * view.
     */
    override fun onCameraMove() {
        val cameraPosition = mMap.cameraPosition
        // Zoom and bearing are truncated to whole numbers, so a zoom of 15.7 is stored and passed
        // on as 15.
        val zoomLevel = cameraPosition.zoom.toInt()
        MySharedPref.setInt(this, "map_zoom_level", zoomLevel)

        val target = cameraPosition.target

        val bearing = cameraPosition.bearing.toInt()
        val tilt = cameraPosition.tilt.toInt()

        MySharedPref.setInt(this, "map_bearing", bearing)

        // Latitude and longitude are stored as strings so the full Double precision is kept, which
        // an Int preference would not allow.
        MySharedPref.setString(this, "target_latitude", target.latitude.toString())
        MySharedPref.setString(this, "target_longitude", target.longitude.toString())

        MySharedPref.setInt(this, "map_tilt", tilt)

        mapDataPins(zoomLevel)

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivAdd -> {
                showAddComponentDialog(ivAdd)
            }
            R.id.ivAddFooter -> {
                showAddComponentDialog(ivAddFooter)
            }
            R.id.ivSearch -> {
                llSearch.setVisibility(if (llSearch.getVisibility() == View.VISIBLE) View.GONE else View.VISIBLE)
            }
            R.id.ivSave -> {
                // Same guard as tool 15 in onItemClick: there is no save without a destination
                // point.
                if (destinationMarker == null) Utils.dialogMessage(
                    this,
                    resources.getString(R.string.please_add_destination_point)
                ) else if (isUpdate) {
                    showSaveAsDialog();
                } else navigateToEventDetailActivity()

            }
            R.id.ivShare -> {
                // The markers and lists go to the share screen through MyConstants rather than the
                // intent, since Marker objects cannot be put in an Intent.
                MyConstants.fieldPolygonMarkerList = this.fieldPolygonMarkerList
                MyConstants.areaMarkerList = this.areaMarkerList
                MyConstants.circleMarkerList = this.circleMarkerList
                MyConstants.lineMarkerList = this.lineMarkerList
                MyConstants.labelMarkerList = this.labelMarkerList
                MyConstants.overlayMarkerList = this.overlayMarkerList
                MyConstants.boxMarkerList = this.boxMarkerList
                MyConstants.addLocationMarkerList = this.addLocationMarkerList
                MyConstants.destinationMarker = this.destinationMarker
                MyConstants.eventPointMarker = this.eventPointMarker
                MyConstants.mainParkingPointMarker = this.mainParkingPointMarker

                val shareIntent = Intent(this, EventShareActivity::class.java)
                shareIntent.putExtra("isUpdate", isUpdate)
                // The pin switch is passed as the text "ON" or "OFF", not as a boolean extra.
                shareIntent.putExtra("pinStatus", if (switchPin.isChecked) "ON" else "OFF")
                // The event details are only sent when an existing event is being updated.
                if (isUpdate) {

                    shareIntent.putExtra("EventDetail", eventDetailModel)
                }
                startActivity(shareIntent)
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }
            R.id.ivMapType -> {
                dialogMapType()
            }

            R.id.ivRotate -> {
                navigateToRotateActivity()
            }

            R.id.ivHome -> {
                ivHome.startAnimation(animAlpha)
                mMap.animateCamera(
                    CameraUpdateFactory.newLatLng(
                        LatLng(
                            destinationMarker!!.position.latitude,
                            destinationMarker!!.position.longitude
                        )
                    )
                )
            }

            R.id.tvLatLong, R.id.ivArrow -> {
                // Unit conversion opens only when creating an event with the area or line tool
                // active. The update mode ignores the tap.
                if (!isUpdate) if (isArea || isLine) showUnitConversionDialog()
            }

            // The footer only reacts in update mode, where it opens the detail screen for the
            // event being edited.
            R.id.footer -> if (isUpdate) navigateToEventDetailActivityUpdateMode()
            R.id.ivBack -> onBackPressed()
        }
    }

    /**
     * The position is the index of the tool chosen in the add-component list. Each tool branch
     * sets exactly one of the 14 flags, while positions 14 and 15 leave the flags unchanged.
     */
    override fun onItemClick(view: View, position: Int, remark: String) {
        easyDialog.dismiss()
        when (position) {
            0 -> {
                setComponentFlags(
                    false, false, false, false, false, false, false, false, false,
                    false, false, false, true, false
                )
                createEventPointBitmap()
            }
            1 -> setComponentFlags(
                false, false, false, false, false, false, false,
                false, false, false, false, false, false, true
            )
            2 -> {
                setComponentFlags(
                    false, true, false, false, false,
                    false, false, false, false, false, false, false, false, false
                )
                val fieldSize = Intent(this, FieldSizeActivity::class.java)
                fieldSize.putExtra("isUpdate", isUpdate)
                fieldSize.putExtra("isBox", isBox)
                fieldSize.putExtra("SportModel", sportModel)
                fieldSize.putExtra("eventType", eventDetailModel.eventmethod)
                fieldSize.putExtra("EventDetail", eventDetailModel)
                startActivityForResult(fieldSize, 101)
            }
            3 -> {
                setComponentFlags(
                    false, false, true, false,
                    false, false, false, false, false, false, false, false, false, false
                )
                // An index of -1 means that nothing has been picked from the list yet, so the new
                // field number starts with no selection.
                fieldNumberIndex = -1
                overlayModel = null
                overlayModel = OverlayModel()
                currentFieldNumberShape = "Rectangle"
                showFieldNumberList()
            }
            4 -> {
                setComponentFlags(
                    false, false, false, true, false, false,
                    false, false, false, false, false, false, false, false
                )
                symbolIndex = -1
                overlayModel = null
                overlayModel = OverlayModel()
                currentSymbolShape = "Rectangle"
                showSymbolsDialog()
            }
            5 -> {
                setComponentFlags(
                    false, false, false, false,
                    true, false, false, false, false, false, false, false, false, false
                )
                // A fresh AreaModel is made for each use of the tool, and it starts with the
                // colour last saved under "selected_color". The info dialog shows while its
                // "show_..." preference is still false, which is the default, and the colour
                // dialog shows after that.
                areaModel = null
                isNewArea = true
                areaModel = AreaModel()
                areaModel!!.setColor(
                    MySharedPref.getInt(
                        this,
                        "selected_color",
                        R.color.default_area_color
                    )
                )
                if (!MySharedPref.getBoolean(this, "show_area_tool_info_dialog", false))
                    showAreaToolInfoDialog()
                else showColorDialog(
                    resources.getString(R.string.area_color),
                    true,
                    false
                )
            }
            6 -> {
                setComponentFlags(
                    false, false, false, false,
                    false, true, false, false, false, false, false, false, false, false
                )

                lineModel = null
                isNewLine = true
                lineModel = LineModel()
                lineModel!!.setColor(
                    MySharedPref.getInt(
                        this,
                        "selected_color",
                        R.color.default_area_color
                    )
                )
                if (!MySharedPref.getBoolean(this, "show_line_tool_info_dialog", false))
                    showLineToolInfoDialog()
                else showColorDialog(
                    resources.getString(R.string.line_width_and_color),
                    false,
                    true
                )
            }
            7 -> {
                setComponentFlags(
                    false, false, false, false,
                    false, false, true, false, false, false, false, false, false, false
                )
                circleModel = null
                isNewCircle = true
                circleModel = CircleModel()
                circleModel!!.setColor(
                    MySharedPref.getInt(
                        this,
                        "selected_color",
                        R.color.default_area_color
                    )
                )
                if (!MySharedPref.getBoolean(this, "show_area_tool_info_dialog", false))
                    showCircleToolInfoDialog()
                else showColorDialog(
                    resources.getString(R.string.circle_color),
                    true,
                    false
                )
            }

            8 -> {
                setComponentFlags(
                    false, false, false, false,
                    false, false, false, true, false, false, false, false, false, false
                )
                labelModel = null
                labelModel = LabelModel()
                // Clearing the edit flag and setting the index to -1 sends the next colour pick to
                // the new labelModel rather than to an entry in labelMarkerList.
                isLabelEdit = false
                labelEditIndex = -1
                if (!MySharedPref.getBoolean(this, "show_label_info_dialog", false))
                    showLabelInfoDialog()
            }

            9 -> {
                setComponentFlags(
                    false, false, false, false,
                    false, false, false, false, true, false, false, false, false, false
                )
                overlayModel = null
                overlayModel = OverlayModel()
                isOverlayEdit = false
                // Same as for labels: with isOverlayEdit false and the index at -1, colour picks
                // go to the new overlayModel.
                overlayEditIndex = -1
                if (!MySharedPref.getBoolean(this, "show_overlay_info_dialog", false))
                    showOverlayInfoDialog()
            }

            10 -> {
                setComponentFlags(
                    false, false, false, false,
                    false, false, false, false, false, true, false, false, false, false
                )
                boxModel = null
                boxModel = BoxModel()
                boxModel!!.setColor(
                    MySharedPref.getInt(
                        this,
                        "selected_color",
                        R.color.default_area_color
                    )
                )
                if (!MySharedPref.getBoolean(this, "show_box_info_dialog", false)) showBoxInfoDialog() else showColorDialog(
                    resources.getString(R.string.box_color),
                    true,
                    false
                )
            }

            11 -> {
                setComponentFlags(
                    false, false, false, false,
                    false, false, false, false, false, false, true, false, false, false
                )

                lineModel = null
                isNewLine = true
                lineModel = LineModel()
                lineModel!!.setColor(
                    MySharedPref.getInt(
                        this,
                        "selected_color",
                        R.color.default_area_color
                    )
                )
                if (!MySharedPref.getBoolean(this, "show_line_tool_info_dialog", false))
                    showLineToolInfoDialog()
                else showColorDialog(
                    resources.getString(R.string.line_width_and_color),
                    false,
                    true
                )
                // The same as tool 6 (new line, saved colour, info or colour dialog), with
                // freehand drawing started as well.
                addFreehandDraw()
            }

            12 -> {
                setComponentFlags(
                    true, false, false, false, false, false, false, false,
                    false, false, false, false, false, false
                )
            }

            13 -> {
                setComponentFlags(
                    false, false, false, false,
                    false, false, false, false, false, false, false, true, false, false
                )
                // Clearing both lets the next placement create a new add-location entry instead of
                // moving the previous one.
                addLocationMarker = null
                addLocationModel = null
                if (!MySharedPref.getBoolean(this, "show_add_location_info_dialog", false)) showAddLocationInfoDialog()
            }


            14 -> if (isUpdate) navigateToEventDetailActivityUpdateMode()
            else navigateToEventDetailActivity()

            // Saving requires a destination marker. In update mode the user is asked how to save,
            // and otherwise the event-detail screen opens.
            15 -> if (destinationMarker == null) Utils.dialogMessage(
                this,
                resources.getString(R.string.please_add_destination_point)
            ) else if (isUpdate) {
                showSaveAsDialog();
            } else navigateToEventDetailActivity()
        }
    }

    override fun onFieldNumberClick(view: View, position: Int) {
        dialogFieldNumber.dismiss()

        showSelectLocationForFieldNumberDialog(position)
    }

    /**
     * The picked colour goes to every model that is currently non-null, not only the one for the
     * active tool. colorsList must be in the same order as the colours the adapter shows.
     */
    override fun onColorClick(view: View, position: Int) {
        areaModel?.color = colorsList[position]
        circleModel?.color = colorsList[position]
        lineModel?.color = colorsList[position]
        boxModel?.color = colorsList[position]
        if (isLabelEdit) {
            // When editing, -1 means no label is selected, so the pick is ignored rather than
            // indexing the list.
            if (labelEditIndex != -1) {
                if (!isLabelBg) {
                    labelMarkerList[labelEditIndex].setLabelTextColor(colorsList[position])
                } else {
                    labelMarkerList[labelEditIndex]!!.setLabelBgColor(colorsList[position])
                }
            }
        } else {
            // labelModel is the new label being created
            labelModel?.let {
                // isLabelBg decides whether the colour applies to the text or to the background.
                if (!isLabelBg) it.labelTextColor = colorsList[position] else it.labelBgColor =
                    colorsList[position]
            }
        }
        if (isOverlayEdit) {
            if (overlayEditIndex != -1) {
                if (!isOverlayBg) {
                    overlayMarkerList[overlayEditIndex].setOverlayTextColor(colorsList[position])
                } else {
                    overlayMarkerList[overlayEditIndex].setOverlayBgColor(colorsList[position])
                }
            }
        } else {
            // overlayModel is the new overlay being created
            overlayModel?.let { newOverlay ->
                if (!isOverlayBg) newOverlay.overlayTextColor = colorsList[position] else
                    newOverlay.overlayBgColor = colorsList[position]
            }
        }
    }

    /**
     * Matches are found by comparing against the stored GroundOverlay objects. The loop does not
     * stop at the first hit, so every matching index opens its own dialog.
     */
    override fun onGroundOverlayClick(overlay: GroundOverlay) {
        for (i in overlayMarkerList.indices) {
            if (overlay.equals(overlayMarkerList[i].groundOverlay)) showOverlayClickDialog(i)
        }
    }

    /**
     * Every marker whose info window can be clicked must carry an InfoWindowData tag. A missing or
     * different tag makes this cast throw.
     */
    override fun onInfoWindowClick(marker: Marker) {
        val infoWindowData = marker.tag as InfoWindowData
        val bundle = Bundle()
        bundle.putString("WEBSITEEVENTID", eventDetailModel.eventid)
        bundle.putString("WEBSITEURL", infoWindowData.getUrl())
        bundle.putString("WEBSITELAT", infoWindowData.getLat())
        bundle.putString("WEBSITELNG", infoWindowData.getLng())
        val intent = Intent(this, WebViewAddsActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    override fun onConnectionFailed(result: ConnectionResult) {}

    @SuppressLint("RestrictedApi")
    override fun onConnected(bundle: Bundle?) {
        val mLocationRequest = LocationRequest()
        mLocationRequest.interval = 1000
        mLocationRequest.fastestInterval = 1000
        mLocationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient,
                mLocationRequest, this
            )
        }
    }

    override fun onConnectionSuspended(cause: Int) {

    }

    /**
     * Acts as a one-shot fix. Updates are removed on the first location, so the camera is moved at
     * most once per connection and never follows the user afterwards.
     */
    override fun onLocationChanged(location: Location) {
        val latitude = location.latitude
        val longitude = location.longitude

        mGoogleApiClient?.let {
            LocationServices.FusedLocationApi.removeLocationUpdates(it, this)
        }
        try {
            // In update mode the camera is left where the existing event placed it, and the device
            // position is ignored.
            if (!isUpdate) {
                mMap.animateCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, longitude)))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_event)

        // This block relaxes the thread policy for the whole activity, so every later step of
        // onCreate and every callback runs under it.
        if (Build.VERSION.SDK_INT > 8) {
            val policy = StrictMode.ThreadPolicy.Builder()
                .permitAll().build()
            StrictMode.setThreadPolicy(policy)
        }
        context = this
        // Views are bound before the bundle is read and before events are attached, because
        // bindWidgetEvents and the lateinit view fields need the references set first.
        bindWidgetReference()
        getBundleData()



        bindWidgetEvents()
        initData()
        // The map starts loading last, so the lists, flags and colours set up by initData are
        // ready by the time map callbacks begin to fire.
        initializeMap()

        // Runtime location permission only exists from API 23. Below that, the manifest grant is
        // enough and no prompt is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission()
        }


    }

    /**
     * Acts as the listener for every map, adapter and network callback it uses, so all drawing state
     * lives in the fields below and is shared by those callbacks.
     */
    /**
     * The order of branches matters: if more than one mode flag is true, only the earliest one in
     * this list handles the tap. With no mode selected, the user is asked to pick one.
     */
    override fun onMapClick(lng: LatLng) {
        when {
            isDestination -> {
                addDestination(lng)
            }
            isField -> {
                addField(lng)
            }
            isFieldNumbers -> {
                addFieldNumbers(lng)
            }
            isSymbols -> {
                addSymbols(lng)
            }
            isArea -> {
                addArea(lng)
            }
            isLine -> {
                addLine(lng)
            }
            isCircle -> {
                addCircle(lng)
            }
            isLabel -> {
                addLabel(lng)
            }
            isOverlay -> {
                addOverlay(lng)
            }
            isBox -> {
                // The box mode has two steps, and isBoxReturn picks which one this tap feeds.
                if (isBoxReturn) {
                    addBoxField(lng)
                } else {
                    addBox(lng)
                }
            }
            isMainParking -> {
                addMainParkingPoint(lng)
            }
            isAddLocation -> {
                // The first tap in this mode asks for a name and creates the model. Later taps add
                // locations to that model.
                if (addLocationModel == null) {
                    showAddLocationNameDialog(lng)
                } else {
                    addLocation(lng)
                }
            }
            isEventPoint -> {
                addEventPoint(lng)
            }
            else -> {
                Utils.dialogMessage(this, resources.getString(R.string.please_select_field))
            }
        }
    }

    /**
     * Listeners are attached before the camera moves and before any markers are drawn, so taps and
     * drags on the restored items are handled.
     */
    override fun onMapReady(mMap: GoogleMap) {
        this.mMap = mMap

        this.mMap!!.setOnCameraMoveListener(this)
        this.mMap!!.setOnMapClickListener(this)
        this.mMap!!.setOnMarkerClickListener(this)
        this.mMap!!.setOnMarkerDragListener(this)
        this.mMap!!.setOnGroundOverlayClickListener(this)
        this.mMap!!.setOnPolygonClickListener(this)
        this.mMap!!.setOnInfoWindowClickListener(this)
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style))

        // Only 1, 2 and 3 are mapped. Any other value keeps the map's current type.
        when (mapType) {
            1 -> {
                this.mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
            2 -> {
                this.mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
            }
            3 -> {
                this.mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
            }
        }

        this.mMap!!.uiSettings.isMyLocationButtonEnabled = false
        this.mMap!!.uiSettings.isMapToolbarEnabled = false
        this.mMap!!.uiSettings.isZoomControlsEnabled = false
        this.mMap!!.uiSettings.isCompassEnabled = true

        // The saved target is stored as text. parseDouble throws NumberFormatException if the
        // stored value is not a number.
        val target_latitude = java.lang.Double.parseDouble(
            MySharedPref.getString(
                this, "target_latitude",
                "28.347240"
            )
        )
        val target_longitude = java.lang.Double.parseDouble(
            MySharedPref.getString(
                this, "target_longitude",
                "-81.552720"
            )
        )

        val targetLatLng = LatLng(target_latitude, target_longitude)

        // Zoom, bearing and tilt are stored as Ints and widened to Float, so fractional values are
        // never restored. Defaults are zoom 18, bearing 0 and tilt 0.
        val cameraPosition = CameraPosition.Builder()
            .target(targetLatLng)
            .zoom((MySharedPref.getInt(this, "map_zoom_level", 18)).toFloat())
            .bearing((MySharedPref.getInt(this, "map_bearing", 0)).toFloat())
            .tilt((MySharedPref.getInt(this, "map_tilt", 0)).toFloat())
            .build()
        this.mMap!!.moveCamera(
            CameraUpdateFactory.newCameraPosition(cameraPosition)
        )

        // Below API 23 permissions are granted at install time. Setting isMyLocationEnabled
        // without ACCESS_FINE_LOCATION throws SecurityException, so it stays inside this check.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            this.connectGoogleClient()
            this.mMap!!.isMyLocationEnabled = true
        }

        // When editing, the ad list and saved event data load only if eventDetailModel is set, and
        // eventid!! throws if its id is null. pinDialog runs either way.
        if (isUpdate) {
            eventDetailModel?.let {
                addList.apiCallAdList(TAG, MyConstants.userId, it.eventid!!)
                setEventDetailData()
            }
            pinDialog()
        } else {
            initDestination()
        }

        Log.e("setEventDetailData", "isUpdate:" + isUpdate)
    }

    /**
     * Marker lists are searched in a fixed order, and the first match handles the click. Returning
     * true always suppresses the map's default click behaviour, so ad markers open their info
     * window explicitly.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        var isMarkerFound = false

        for (i in fieldPolygonMarkerList.indices) {
            if (marker.equals(fieldPolygonMarkerList[i].getCenterMarker())) {
                showFieldMarkerClickDialog(marker, i)
                isMarkerFound = true
                break
            }
        }

        if (!isMarkerFound) {
            for (i in overlayMarkerList.indices) {
                if (marker.equals(overlayMarkerList[i].getOverlayMarker())) {
                    // An overlay whose point flag is "1" gets the field-number dialog, and it
                    // needs both its marker and its ground overlay to be non-null here.
                    if (overlayMarkerList[i].getisPoint().equals("1")) {
                        showFieldNumberMarkerOverlayClickDialog(
                            overlayMarkerList[i].getOverlayMarker()!!,
                            overlayMarkerList[i].getGroundOverlay()!!, i
                        )
                    } else {
                        showOverlayClickDialog(i)
                    }
                    isMarkerFound = true
                    break
                }
            }
        }

        if (!isMarkerFound) {
            for (i in areaMarkerList.indices) {
                for (j in 0 until areaMarkerList[i].getMarkerList().size) {
                    if (areaMarkerList[i].getPolygon() != null && marker.equals(areaMarkerList[i].getMarkerList()[j])) {
                        showAreaMarkerClickDialog(areaMarkerList[i].getMarkerList()[j], i, j)
                        isMarkerFound = true
                        break
                    }
                }
            }
        }

        if (!isMarkerFound) {
            for (i in circleMarkerList.indices) {
                if (marker.equals(circleMarkerList[i].getCenterMarker())) {
                    showCircleMarkerClickDialog(circleMarkerList[i].getCenterMarker(), i)
                    isMarkerFound = true
                    break
                }
            }
        }

        if (!isMarkerFound) {
            for (i in lineMarkerList.indices) {
                for (j in 0 until lineMarkerList[i].getMarkerList().size) {
                    if (marker.equals(lineMarkerList[i].getMarkerList()[j])) {
                        showLineMarkerClickDialog(lineMarkerList[i].getMarkerList()[j], i, j)
                        isMarkerFound = true
                        break
                    }
                }
            }
        }

        if (!isMarkerFound) {
            for (i in labelMarkerList.indices) {
                if (marker.equals(labelMarkerList[i].getLabelMarker())) {
                    showLabelMarkerClickDialog(labelMarkerList[i].getLabelMarker()!!, i)
                    isMarkerFound = true
                    break
                }
            }
        }

        if (!isMarkerFound) {
            for (i in boxMarkerList.indices) {
                if (marker.equals(boxMarkerList[i].getCenterMarker())) {
                    showBoxMarkerClickDialog(boxMarkerList[i].getCenterMarker(), i)
                    isMarkerFound = true
                    break
                }
            }
        }

        if (!isMarkerFound) {
            for (i in addLocationMarkerList.indices) {
                if (marker.equals(addLocationMarkerList[i].getLocationMarker())) {
                    showAddLocationMarkerClickDialog(addLocationMarkerList[i].getLocationMarker()!!, i)
                    isMarkerFound = true
                    break
                }
            }
        }

        if (!isMarkerFound) {
            for (i in adMarkerList.indices) {
                if (marker.equals(adMarkerList[i])) {
                    marker.showInfoWindow()
                    isMarkerFound = true
                    break
                }
            }
        }

        // The parking and event point markers are handled only when no list above claimed the
        // click.
        if (!isMarkerFound && mainParkingPointMarker != null && marker.equals(mainParkingPointMarker)) {
            showMainParkingClickDialog(mainParkingPointMarker!!)
        }

        if (!isMarkerFound && eventPointMarker != null && marker.equals(eventPointMarker)) {
            // The image picker opens only when the camera permissions check passes. Otherwise the
            // click does nothing further.
            if (MyPermissions.checkCameraAllPermissions(this@CreateEventActivityOld)) {
                onSelectImageClick()
            }
        }

        return true
    }

    /**
     * Dispatches on the drag state recorded in onMarkerDragStart. Each check is independent, so
     * one drag event can update more than one shape if several states are set.
     */
    override fun onMarkerDrag(marker: Marker) {
        if (polygonFieldDrag != null) {
            dragPolygon(marker, dragPolygonIndex)
        }

        if (isAreaMarkerDrag) {
            dragArea(marker)
        }

        if (isLineMarkerDrag) {
            dragLine(marker)
        }

        if (isOverlayMarkerDrag) {
            dragOverlay(marker, dragOverlayIndex)
        }

        if (isCircleMarkerDrag) {
            // Dragging the centre moves the circle, while dragging the bottom marker resizes it.
            // onMarkerDragStart sets exactly one of these two indices to -1.
            if (dragCircleCenterIndex != -1) {
                dragCircle(marker, dragCircleCenterIndex)
            }

            if (dragCircleBottomIndex != -1) {
                drawCircle(marker, dragCircleBottomIndex)
            }
        }

        if (isBoxMarkerDrag) {
            // Same split as circles: the centre moves the box and the bottom-right marker resizes
            // it.
            if (dragBoxCenterIndex != -1) {
                dragBox(marker, dragBoxCenterIndex)
            }

            if (dragBoxBottomRightIndex != -1) {
                drawBox(marker, dragBoxBottomRightIndex)
            }
        }
    }

    /**
     * Position changes are saved only when the drag ends, not on each intermediate move.
     */
    override fun onMarkerDragEnd(marker: Marker) {
        if (marker.equals(destinationMarker)) {
            val mapMarker = marker.position
            // Stored as "lat,lng" with six decimals, for example "28.347240,-81.552720".
            MySharedPref.setString(
                this,
                "destination_lat_long",
                String.format(Locale.US, "%.06f", mapMarker.latitude) + "," + String.format(Locale.US, "%.06f", mapMarker.longitude)
            )
            if (!isUpdate) {
                // The on-screen readout uses four decimals and updates only while creating, not
                // when editing.
                tvLatLong.text = String.format("lat: %.04f long: %.04f", mapMarker.latitude, mapMarker.longitude)
            }
        }

        if (marker.equals(mainParkingPointMarker)) {
            val mapMarker = marker.position
            val latLang = String.format("%.06f", mapMarker.latitude) + "," + String.format("%.06f", mapMarker.longitude)
            if (!isUpdate) {
                tvLatLong.text = String.format("lat: %.04f long: %.04f", mapMarker.latitude, mapMarker.longitude)
            }
        }

        for (i in overlayMarkerList.indices) {
            if (marker.equals(overlayMarkerList[i].getOverlayMarker()) && marker.equals(overlayMarkerList[i].getGroundOverlay())) {
                val mapMarker = marker.position
                overlayMarkerList[i].setOverlayMarker(marker)
                overlayMarkerList[i].setGroundOverlay(fieldMarkerOverlay)

                if (!isUpdate) {
                    tvLatLong.text = String.format("lat: %.04f long: %.04f", mapMarker.latitude, mapMarker.longitude)
                }
                break
            }
        }

        // Only the first overlay whose marker matches is updated. It keeps its own ground
        // overlay, which dragOverlay moved along with the marker.
        for (i in overlayMarkerList.indices) {
            if (marker.equals(overlayMarkerList[i].getOverlayMarker())) {
                val mapMarker = marker.position
                overlayMarkerList[i].setOverlayMarker(marker)

                if (!isUpdate) {
                    tvLatLong.text = String.format("lat: %.04f long: %.04f", mapMarker.latitude, mapMarker.longitude)
                }
                break
            }
        }

        // Writes the final position back so the label's stored LatLng follows the dragged marker.
        for (i in labelMarkerList.indices) {
            if (marker.equals(labelMarkerList[i].getLabelMarker())) {
                val mapMarker = marker.position
                labelMarkerList[i].setLabelMarker(marker)
                labelMarkerList[i].setLabelLatLng(marker.position)
                break
            }
        }

        for (i in addLocationMarkerList.indices) {
            if (marker.equals(addLocationMarkerList[i].getLocationMarker())) {
                val mapMarker = marker.position
                addLocationMarkerList[i].setLocationMarker(marker)

                if (!isUpdate) {
                    tvLatLong.text = String.format("lat: %.04f long: %.04f", mapMarker.latitude, mapMarker.longitude)
                }
                break
            }
        }

        // Drag state is cleared here so the next drag starts with no stale index.
        if (isCircleMarkerDrag) {
            isCircleMarkerDrag = false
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
     * Records which shape and which handle the dragged marker belongs to, so onMarkerDrag can
     * reshape it on each move.
     */
    override fun onMarkerDragStart(marker: Marker) {
        if (fieldPolygonMarkerList.size > 0) {
            for (i in fieldPolygonMarkerList.indices) {
                if (marker.equals(fieldPolygonMarkerList[i].getCenterMarker())) {
                    polygonFieldDrag = fieldPolygonMarkerList[i].getInnerPolygon()
                    dragPolygonIndex = i
                    break
                }
            }
        }

        if (circleMarkerList.size > 0) {
            for (i in circleMarkerList.indices) {
                // The centre match is checked before the bottom-right match, and each branch
                // resets the other index so only one handle is active.
                if (marker.equals(circleMarkerList[i].getCenterMarker())) {
                    isCircleMarkerDrag = true
                    dragCircleCenterIndex = i
                    dragCircleBottomIndex = -1
                    break
                }

                if (marker.equals(circleMarkerList[i].getBottomRightMarker())) {
                    isCircleMarkerDrag = true
                    dragCircleBottomIndex = i
                    dragCircleCenterIndex = -1
                    break
                }
            }
        }

        if (areaMarkerList.size > 0) {
            for (i in areaMarkerList.indices) {
                // break leaves only the inner loop, so the outer loop goes on scanning the
                // remaining areas.
                for (j in 0 until areaMarkerList[i].getMarkerList().size) {
                    if (marker.equals(areaMarkerList[i].getMarkerList()[j])) {
                        isAreaMarkerDrag = true
                        areaListIndex = i
                        areaMarkerIndex = j
                        break
                    }
                }
            }
        }

        if (lineMarkerList.size > 0) {
            for (i in lineMarkerList.indices) {
                for (j in 0 until lineMarkerList[i].getMarkerList().size) {
                    if (marker.equals(lineMarkerList[i].getMarkerList()[j])) {
                        isLineMarkerDrag = true
                        lineListIndex = i
                        lineMarkerIndex = j
                        break
                    }
                }
            }
        }

        if (overlayMarkerList.size > 0) {
            for (i in overlayMarkerList.indices) {
                if (marker.equals(overlayMarkerList[i].getOverlayMarker())) {
                    isOverlayMarkerDrag = true
                    dragOverlayIndex = i
                    break
                }
            }
        }

        if (boxMarkerList.size > 0) {
            // The box lookup mirrors the circle lookup: the centre is checked first, and the other
            // index is reset to -1.
            for (i in 0 until boxMarkerList.size) {
                if (marker.equals(boxMarkerList[i].getCenterMarker())) {
                    isBoxMarkerDrag = true
                    dragBoxCenterIndex = i
                    dragBoxBottomRightIndex = -1
                    break
                }

                if (marker.equals(boxMarkerList[i].getBottomRightMarker())) {
                    isBoxMarkerDrag = true
                    dragBoxBottomRightIndex = i
                    dragBoxCenterIndex = -1
                    break
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_add -> showAddComponentDialog(findViewById(R.id.nav_add))
            // Saving needs a destination marker; an update goes through the save-as dialog instead
            // of straight to event details.
            R.id.nav_save -> if (destinationMarker != null) {
                if (isUpdate) showSaveAsDialog() else navigateToEventDetailActivity()
            } else
                Utils.dialogMessage(this, resources.getString(
                    R.string.please_add_destination_point))
            android.R.id.home -> // app icon in action bar clicked; go home
                onBackPressed()
            R.id.nav_search -> llSearch.visibility = if (llSearch.visibility == View.VISIBLE)
                View.GONE
            else
                View.VISIBLE
            R.id.nav_map_type -> dialogMapType()
            R.id.nav_rotate -> navigateToRotateActivity()
        }
        // Returning true marks every item as consumed, including ones with no branch above.
        return true
    }

    override fun onPolygonClick(polygon: Polygon) {
        if (this.boxMarkerList.size > 0) {
            for (i in boxMarkerList.indices)
                // Polygons are matched by equality, and the loop does not stop at the first hit,
                // so every box holding this polygon opens its own dialog.
                if (polygon == this.boxMarkerList[i].polygon)  showBoxClickDialog(i)
        }
    }

    override fun onProgressComplete(
        progressResults: String?, s: String?, requests: Constant.REQUESTS?
    ) {
    }

    override fun onProgressUpdate(progressResults: String?, i: Int) {
    }

    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_LOCATION -> {
                // If request is cancelled, the result arrays are empty.
                 if (grantResults.isNotEmpty() && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted.
                    if (ContextCompat.checkSelfPermission(
                                this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // A second GoogleApiClient is created only when none exists, so repeated
                        // permission grants reuse the first client.
                        if (mGoogleApiClient == null)
                            connectGoogleClient()
                        // Enabling the my-location layer requires the location permission, which
                        // is why the check above runs again before this line.
                        mMap.isMyLocationEnabled = true
                    }
                } else // Permission denied.
                    Utils.showPermissionDeniedDialog(resources
                            .getString(R.string.location_permission_is_necessary_to_display_map), this)
                return
            }
        }
    }

    fun onSelectImageClick() {
        val cropImageOptions = CropImageOptions()
        val cropImageContractOptions = CropImageContractOptions(null, cropImageOptions)
        cropImageContractOptions
            .setGuidelines(CropImageView.Guidelines.ON)
            .setActivityTitle(
                resources.getString(R.string.crop))
            .setCropShape(CropImageView.CropShape.RECTANGLE)
            .setCropMenuCropButtonTitle(
                resources.getString(R.string.done))
            .setAspectRatio(1, 1).setRequestedSize(512, 512)
            .setCropMenuCropButtonIcon(R.mipmap.ic_launcher)
        cropImageActivityResultLauncher.launch(cropImageContractOptions)
    }

    override fun onSymbolClick(view: View?, position: Int) {
        dialogSymbols.dismiss()
        // Picking a symbol clears any previous symbol marker and keeps only the chosen index; -1
        // means no symbol is chosen.
        symbolMarker = null
        symbolIndex = position
    }

    override fun onTaskCompleted(response: String?, requests: Constant.REQUESTS?) {
        try {
            // The progress dialog is hidden before anything else, so it closes for every outcome,
            // including empty responses, other request types and parse errors.
            Utils.hideProgressDialog()
            // A null or empty response, or any request other than addEvent, is ignored without a
            // message.
            if (response != null && response.isNotEmpty()) {
                if (requests === Constant.REQUESTS.addEvent) {
                    try {
                        val jsonObject = JSONObject(response)
                        // A missing or non-boolean "success" field throws JSONException, which is
                        // only logged, so the user sees no toast.
                        val flag = jsonObject.getBoolean("success")
                        if (flag) {
                            Utils.showToast(jsonObject.getString("message"), this)
                            // The shared flag is set before finish() so it is in place when this
                            // screen closes.
                            MyConstants.isBackToEventCreator = true
                            finish()
                            // The exit animation applies only when set right after finish().
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
                        } else
                            Utils.showToast(
                                jsonObject.getString("message"), this)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The activity itself is the callback for the map, location client, list adapters, async tasks and
     * info-window clicks. The dialog below uses it as the Context for preferences and views.
     */
    // Shows the unit conversion dialog, which lets the user pick a unit and shows the area or length in that unit.
    fun showUnitConversionDialog() {
        // The stored value is written from resources.getString for the chosen unit, while the when
        // below matches the literal English names. If the stored text equals none of them, no
        // radio image is changed and all five keep their layout defaults. The default is the
        // meters string.
        var unitsOfMeasurements = MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters))
        val dialog = Dialog(this)
        // A Dialog built from an Activity context has a window before show(), so the !! assertion
        // holds here.
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // requestWindowFeature must run before setContentView, or Android throws
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_unit_conversion)
        // Views are looked up on the dialog after setContentView. Each cast throws if the layout
        // lacks the id or the view is not an ImageView.
        val imgFeet = dialog.findViewById<View>(R.id.imgFeet) as ImageView
        val imgYards = dialog.findViewById<View>(R.id.imgYards) as ImageView
        val imgMeters = dialog.findViewById<View>(R.id.imgMeters) as ImageView
        val imgKiloMeters = dialog.findViewById<View>(R.id.imgKiloMeters) as ImageView
        val imgMiles = dialog.findViewById<View>(R.id.imgMiles) as ImageView
        // Exactly one of the five images gets ic_action_radio, so the dialog opens with the saved
        // unit marked.
        when (unitsOfMeasurements) {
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
            "Meters" -> {
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_radio)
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
        }

        // Area mode is checked first, so line mode is used only when area mode is off. If neither
        // is on, the click only saves the unit and moves the radio mark.
        imgFeet.setOnClickListener {
            if (isAreaMode(this@CreateEventActivityOld)) {
                val areaInFeet = Utils.unitConversionArea(MySharedPref.getString(this@CreateEventActivityOld,
                        "area", "0").toDouble(), resources.getString(R.string.feet))
                // While updating, the label keeps its current text, but the unit choice below is
                // still saved.
                if (!isUpdate(this@CreateEventActivityOld))
                    // DecimalFormat("##.##") keeps at most two decimals and shows no leading zero:
                    // 1234.5678 becomes "1234.57" and 0.5 becomes ".5".
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.area) + DecimalFormat("##.##").format(areaInFeet) + resources.getString(R.string.square_feet)
            } else if (isLineMode(this@CreateEventActivityOld)) {
                // The "length" preference follows the same string-to-double rule as "area",
                // defaulting to "0".
                val lengthInFeet = Utils.unitConversionLength(MySharedPref.getString(this@CreateEventActivityOld,
                        "length", "0").toDouble(), resources.getString(R.string.feet))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(lengthInFeet) + resources.getString(R.string.feet_unit)
            }
            imgFeet.startAnimation(getAnimAlpha(this@CreateEventActivityOld))
            MySharedPref.setString(this@CreateEventActivityOld, "unit_of_conversion", resources.getString(R.string.feet))
            // Radio images are reset by hand because the five ImageViews are not part of a
            // RadioGroup. Every other unit must be set back to the outer ring.
            imgFeet.setImageResource(R.drawable.ic_action_radio)
            imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            // The dialog closes only after the preference and images are updated. Reopening shows
            // the new choice.
            dialog.cancel()
        }

        // Same steps as the feet handler, using the yards strings for the conversion, label suffix
        // and saved preference.
        imgYards.setOnClickListener{
            if (isAreaMode(this@CreateEventActivityOld)) {
                val areaInYards = Utils.unitConversionArea(MySharedPref.getString(this@CreateEventActivityOld,
                        "area", "0").toDouble(), resources.getString(R.string.yards))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.area) + DecimalFormat("##.##").format(areaInYards) + resources.getString(R.string.square_yards)
            } else if (isLineMode(this@CreateEventActivityOld)) {
                val lengthInYards = Utils.unitConversionLength(MySharedPref.getString(this@CreateEventActivityOld,
                        "length", "0").toDouble(), resources.getString(R.string.yards))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(lengthInYards) + resources.getString(R.string.yards_unit)
            }

            imgYards.startAnimation(getAnimAlpha(this@CreateEventActivityOld))
            MySharedPref.setString(this@CreateEventActivityOld, "unit_of_conversion", resources.getString(R.string.yards))

            imgYards.setImageResource(R.drawable.ic_action_radio)
            imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            dialog.cancel()
        }
        // Same steps as the feet handler, using the meters strings.
        imgMeters.setOnClickListener{
            if (isAreaMode(this@CreateEventActivityOld)) {
                val areaInMeters = Utils.unitConversionArea(MySharedPref.getString(this@CreateEventActivityOld,
                        "area", "0").toDouble(), resources.getString(R.string.meters))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.area) + DecimalFormat("##.##").format(areaInMeters) + resources.getString(R.string.square_meters)
            } else if (isLineMode(this@CreateEventActivityOld)) {
                val lengthInMeters = Utils.unitConversionLength(MySharedPref.getString(this@CreateEventActivityOld,
                        "length", "0").toDouble(), resources.getString(R.string.meters))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(lengthInMeters) + resources
                            .getString(R.string.meters_unit)
            }

            imgMeters.startAnimation(getAnimAlpha(this@CreateEventActivityOld))
            MySharedPref.setString(this@CreateEventActivityOld, "unit_of_conversion", resources.getString(R.string.meters))

            imgMeters.setImageResource(R.drawable.ic_action_radio)
            imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            dialog.cancel()
        }
        // Same steps as the feet handler, using the kilometers strings. The area suffix is
        // square_kilometer.
        imgKiloMeters.setOnClickListener {
            if (isAreaMode(this@CreateEventActivityOld)) {
                val areaInKiloMeters = Utils.unitConversionArea(MySharedPref.getString(this@CreateEventActivityOld,
                        "area", "0").toDouble(), resources.getString(R.string.kilometers))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.area) + DecimalFormat("##.##").format(areaInKiloMeters) + resources.getString(R.string.square_kilometer)
            } else if (isLineMode(this@CreateEventActivityOld)) {
                val lengthInKilometers = Utils.unitConversionLength(MySharedPref.getString(this@CreateEventActivityOld,
                        "length", "0").toDouble(), resources.getString(R.string.kilometers))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(lengthInKilometers) + resources
                            .getString(R.string.kilometer_unit)
            }
            imgKiloMeters.startAnimation(getAnimAlpha(this@CreateEventActivityOld))
            MySharedPref.setString(this@CreateEventActivityOld, "unit_of_conversion", resources.getString(R.string.kilometers))

            imgKiloMeters.setImageResource(R.drawable.ic_action_radio)
            imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            dialog.cancel()
        }
        // Same steps as the feet handler, using the miles strings.
        imgMiles.setOnClickListener{
            if (isAreaMode(this@CreateEventActivityOld)) {
                val areaInMiles = Utils.unitConversionArea(MySharedPref.getString(this@CreateEventActivityOld,
                        "area", "0").toDouble(), resources.getString(R.string.miles))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.area) + DecimalFormat("##.##").format(areaInMiles) + resources.getString(R.string
                            .square_miles)
            } else if (isLineMode(this@CreateEventActivityOld)) {
                val lengthInMiles = Utils.unitConversionLength(MySharedPref.getString(this@CreateEventActivityOld,
                        "length", "0").toDouble(), resources.getString(R.string.miles))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(lengthInMiles) + resources.getString(R
                            .string.miles_unit)
            }
            imgMiles.startAnimation(getAnimAlpha(this@CreateEventActivityOld))
            MySharedPref.setString(this@CreateEventActivityOld, "unit_of_conversion", resources.getString(R.string.miles))

            imgMiles.setImageResource(R.drawable.ic_action_radio)
            imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            dialog.cancel()
        }
        // show() comes after every click listener is set, so no tap can reach an unwired image.
        dialog.show()
    }
}
