package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Activity
import android.app.Dialog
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
    private var context: Activity? = null
    var TAG: String? = javaClass.simpleName
    private var mMap: GoogleMap? = null
    private var easyDialog: EasyDialog? = null
    private var dialogSymbols: Dialog? = null
    private var dialogFieldNumber: Dialog? = null
    private var dialogLabel: Dialog? = null
    private var fontsArray: Array<String?>? = null
    private var font: Typeface? = null
    private var tvLabelTitle: TextView? = null
    private var tvOverlayTitle: TextView? = null
    private var tvLatLong: TextView? = null
    private var tvTitle: TextView? = null
    private var eventImageBitmap: Bitmap? = null
    private var eventPointBitmap: Bitmap? = null
    private var eventDetailModel: EventDetailModel? = null
    private var ivEventImage: ImageView? = null
    private var ivRotate: ImageView? = null
    private var dialogOverlay: Dialog? = null
    var bitmap: Bitmap? = null
    private var polygonFieldDrag: Polygon? = null
    private var path: String? = null
    private var selectedUri: Uri? = null
    private var pattern: List<PatternItem>? = null
    private var fieldMarkerOverlay: GroundOverlay? = null
    private var symbolOverlay: GroundOverlay? = null

    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList = ArrayList<AreaModel>()
    private val circleMarkerList = ArrayList<CircleModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    private val labelMarkerList = ArrayList<LabelModel>()
    private val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()


    private val addLocationMarkerList = ArrayList<AddLocationModel>()
    private val adMarkerList = ArrayList<Marker>()
    private val componentList = ArrayList<EventComponentModel>()


    private var eventPointMarker: Marker? = null
    private var mainParkingPointMarker: Marker? = null


    private var destinationMarker: Marker? = null
    private var addLocationMarker: Marker? = null

    private var mGoogleApiClient: GoogleApiClient? = null

    /**
     * isDestination starts true, while every other mode flag starts false.
     */
    private var isDestination = true
    private var isField = false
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

    private var isNewArea = true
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
    private var fieldNumberIndex = -1
    private var fieldNumberMarker: Marker? = null
    private var symbolsData: Symbols? = null
    private var symbolIndex = -1
    private var symbolMarker: Marker? = null


    private val symbolsList = ArrayList<String>()
    private val symbolsListRectangle = ArrayList<String>()
    private val symbolsListRound = ArrayList<String>()
    private val symbolsListHexagon = ArrayList<String>()


    private val colorsList = ArrayList<Int>()

    private var animAlpha: Animation? = null

    private var sportColor: String? = null
    private var areaModel: AreaModel? = null
    /**
     * Every index field below uses -1 to mean no current selection. The seek bar handler checks
     * for this before indexing its lists.
     */
    private var areaListIndex = -1
    private var areaMarkerIndex = -1
    private var lineListIndex = -1
    private var lineMarkerIndex = -1
    private var dragOverlayIndex = -1
    private var dragBoxBottomRightIndex = -1
    private var dragCircleCenterIndex = -1
    private var dragCircleBottomIndex = -1
    private var overlayEditIndex = -1

    private var labelEditIndex = -1
    private var dragBoxCenterIndex = -1
    private var counter = 0
    private var dragPolygonIndex = -1

    private var bringForwardCountArea = 0
    private var bringForwardCountBox = 0
    private var bringForwardCountLine = 0
    private var bringForwardCountLabel = 0
    private var bringForwardCountMainParking = 0
    private var bringForwardCountField = 0
    private var bringForwardCountOverlay = 0

    private var bringBackwordCountArea = 10
    private var bringBackwordCountBox = 10
    private var bringBackwordCountLine = 10
    private var bringBackwordCountLabel = 10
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

    private var fieldSizeId: String? = null
    private var fieldSize: String? = null
    private var fieldDisplaySize: String? = null


    private var sportList = ArrayList<SportModel>()
    private var sportModel: SportModel? = null
    private val jsonParserUniversal = JsonParserUniversal()

    private var fieldArray = JSONArray()
    private var fieldNumberArray = JSONArray()
    private var areaArray = JSONArray()
    private val circleArray = JSONArray()
    private var lineArray = JSONArray()
    private var labelArray = JSONArray()
    private var overlayArray = JSONArray()
    private var rectangleArray = JSONArray()
    private var eventMarkerArray = JSONArray()
    private val dbHelper = DatabaseHelper(this)


    private val listAdPins = ArrayList<AdListData?>()
    private val addList = AdListAPI(this, this)
    private var isBoxReturn = false
    /**
     * These flags are held as strings and default to "N".
     */
    private var isPublic = "N"
    private var isGroup = "N"

    /**
     * Both shape selectors start on "Rectangle", which pairs them with the ...Rectangle lists
     * above.
     */
    private var currentFieldNumberShape = "Rectangle"
    private var currentSymbolShape = "Rectangle"

    private var frameMap: FrameLayout? = null
    private var switchPin: SwitchCompat? = null
    private var ivAdd: ImageView? = null
    private var ivAddFooter: ImageView? = null
    private var ivSearch: ImageView? = null
    private var llSearch: LinearLayout? = null
    private var llFooter: LinearLayout? = null
    private var etSearch: AutoCompleteTextView? = null

    private var ivArrow: ImageView? = null
    private var ivBack: ImageView? = null
    private var ivHome: ImageView? = null
    private var ivShare: ImageView? = null
    private var ivSave: ImageView? = null
    private var ivMapType: ImageView? = null

    private var autoCompleteAdapter: AutoCompleteAdapter? = null
    private var placesClient: PlacesClient? = null
    private var placeID: String? = null
    private var venueLat: String? = null
    private var venueLong: String? = null
    private var filePathFirst: String? = ""
    private var filePath: String? = ""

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
    private var isFieldEdit = false
    private val forestListData = ArrayList<Forest>()
    private var isCircleEdit = false
    private var isLineEdit = false
    private var isBoxEdit = false
    private var isAreaEdit = false

    private val autocompleteClickListener: AdapterView.OnItemClickListener =
        AdapterView.OnItemClickListener { adapterView, view, i, l ->
            val item = autoCompleteAdapter!!.getItem(i)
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
                        runLocationSearch()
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
            // that.
            createEventPointBitmap()
            callInitializeMap()
        } else {
            // result.error may be null. String concatenation then appends the text "null" instead
            // of throwing.
            Toast.makeText(
                this, resources.getString(R.string.cropping_failed) + result.error,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    companion object {
        var activity: CreateEventActivityOld? = null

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
        private var mapType = 0

    }
}
