package com.lanlenor.eventmapwizard.eventcreator.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ClipData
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
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.SectionedGridRecyclerViewAdapter
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import java.text.DecimalFormat
import java.util.Locale
import android.graphics.Color
import android.text.TextUtils
import com.google.android.gms.maps.model.CircleOptions
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.google.android.gms.maps.model.GroundOverlayOptions
import android.graphics.Point
import android.view.MotionEvent
import com.lanlenor.eventmapwizard.utilities.Utility
import java.io.IOException
import android.graphics.Paint
import android.graphics.Rect
import android.widget.CompoundButton
import android.widget.Toast
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject
import android.Manifest
import android.graphics.BitmapFactory
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import android.content.ActivityNotFoundException
import android.os.Environment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import com.lanlenor.eventmapwizard.utilities.Config
import com.lanlenor.eventmapwizard.ws.CallRequest
import com.lanlenor.libs.HttpHandler.Api
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import com.lanlenor.eventmapwizard.eventcreator.model.SportSizeModel
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import java.nio.charset.StandardCharsets
import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.lanlenor.eventmapwizard.eventcreator.model.EventAreaModel
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.location.Location
import com.lanlenor.eventmapwizard.others.MyApplication
import com.bumptech.glide.request.target.CustomTarget
import com.lanlenor.eventmapwizard.eventcreator.model.EventPolygonModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventPolylineModel
import android.content.res.Configuration
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Spinner
import androidx.recyclerview.widget.LinearLayoutManager
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.CheckBox
import app.eventcreator.listeners.CreateEventMarkerOverlayClickListener
import app.eventcreator.listeners.FieldNumbersClickListener
import app.eventcreator.listeners.MarkerDialogClickListener
import app.eventcreator.listeners.SymbolsSectionClickListener
import com.lanlenor.eventmapwizard.ws.Constant
import android.view.animation.AlphaAnimation
import android.content.DialogInterface
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import android.os.Build
import com.lanlenor.eventmapwizard.others.MyPermissions
import android.util.DisplayMetrics
import android.app.AlertDialog
import android.widget.AbsListView
import com.lanlenor.eventmapwizard.utilities.CenterZoomLayoutManager
import android.view.View.OnClickListener
import com.google.android.gms.maps.model.Polyline
import android.content.pm.PackageManager
import android.provider.Settings
import com.lanlenor.eventmapwizard.adapter.CustomInfowindowAdapter
import com.lanlenor.eventmapwizard.bean.InfoWindowData
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.location.LocationServices
import java.text.DecimalFormatSymbols
import android.database.Cursor
import com.canhub.cropper.CropImage
import android.os.Bundle
import android.os.StrictMode
import com.lanlenor.eventmapwizard.activity.WebViewAddsActivity
import com.google.android.gms.common.ConnectionResult
import com.lanlenor.eventmapwizard.utilities.MyConstant
import com.google.android.gms.maps.model.MapStyleOptions
import android.content.IntentFilter
import android.view.MenuItem
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanlenor.eventmapwizard.ws.Constant.REQUESTS
import com.canhub.cropper.CropImageView
import com.super_rabbit.wheel_picker.WheelAdapter
import java.util.Calendar

@Suppress("UNREACHABLE_CODE", "DEPRECATION", "NAME_SHADOWING", "SENSELESS_COMPARISON")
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

        /**
         * Static forwarder so Java callers can reach the helper without the companion instance.
         */
        @JvmStatic
        fun showSymbolsDialog2(activity: CreateEventActivity, symbolsAdaptersArray: Array<SymbolsAdapter>,
                               symbolListUpdateUi: RecyclerView,
                               symbolsModelArrays: ArrayList<*>?,
                               sectionsArray: Array<SectionedGridRecyclerViewAdapter.Section>,
                               imgVEngineers: ImageView, imgVFrieldMedical: ImageView,
                               imgVMilitary: ImageView, llEnginner: View, llFildMedical: View,
                               llMilitary: View, rlMain: View) {
            onSymbolHexagonSelected(activity, symbolsAdaptersArray,
                    symbolListUpdateUi, symbolsModelArrays, sectionsArray, imgVEngineers,
                    imgVFrieldMedical, imgVMilitary, llEnginner, llFildMedical, llMilitary, rlMain)
        }

        @JvmStatic
        fun showAreaMarkerClickDialog2(marker: Marker, activity: CreateEventActivity, areaType: Int, gesture: Int, exceptionDialog: Dialog?, viewPin: View) {
            onAreaMarkerDelete(marker, activity, areaType, gesture, exceptionDialog!!, viewPin)
        }

        /**
         * onAreaMarkerDelete function is used to delete the area marker from list and also from google map
         */
        private fun onAreaMarkerDelete(marker: Marker, activity: CreateEventActivity, position: Int, position1: Int, dialog: Dialog, v: View) {
            marker.remove()
            // The old polygon is always taken off the map first, so each branch starts with no
            // stale shape for this area.
            activity.areaMarkerList[position].polygon.remove()
            // With more than three vertices the area survives one deletion with at least three
            // left, so the polygon is rebuilt. At three or fewer it would drop below a valid
            // polygon, so the whole area is removed instead.
            if (activity.areaMarkerList[position].markerList.size > 3) {
                activity.areaMarkerList[position].markerList.removeAt(position1)
                val mLatLngs = ArrayList<LatLng>()
                val lastIndex = activity.areaMarkerList[position].markerList.size - 1
                if (lastIndex >= 0) {
                    var i = 0

                    // This do-while visits indices 0 through lastIndex inclusive. The lastIndex >=
                    // 0 guard is needed because a do-while runs its body once even on an empty
                    // list.
                    do {
                        mLatLngs.add(activity.areaMarkerList[position].markerList[i].position)
                    } while (i++ < lastIndex)

                }
                if (activity.areaMarkerList[position].markerList.size >= 3) {
                    // The fill uses the area's colour resource with its own alpha, and the outline
                    // is a white 5-pixel stroke.
                    val polygonOptions = PolygonOptions().addAll(mLatLngs).fillColor(Utils.getColorWithFloatAlpha(activity.resources.getColor(activity.areaMarkerList[position].color), activity.areaMarkerList[position].alpha)).strokeColor(activity.resources.getColor(R.color.white)).strokeWidth(5f)
                    val polygon = activity.mMap!!.addPolygon(polygonOptions)
                    activity.areaMarkerList[position].polygon = polygon
                }
                val area = SphericalUtil.computeArea(mLatLngs)
                // The area is stored rounded to two decimals; for example, 1234.567 is saved as
                // "1234.57". The pattern has no grouping separator.
                MySharedPref.setString(activity, "area", DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(area))
                // The stored string is read back, defaulting to "0", so the shown value is the
                // rounded one that was saved.
                val areaMeters = MySharedPref.getString(activity, "area", "0").toDouble()
                val units = MySharedPref.getString(activity, "unit_of_conversion", activity.resources.getString(R.string.meters))
                val areaConvert = Utils.unitConversionArea(areaMeters, units)
                if (!activity.isUpdate) {
                    // The label is only updated outside update mode. The unit suffix is "km" for
                    // kilometers and otherwise the saved unit name in lower case, prefixed by
                    // "sq.".
                    activity.tvLatLong!!.text = activity.resources.getString(R.string.area) + DecimalFormat("##.##").format(areaConvert) + " sq." + if ((MySharedPref.getString(activity, "unit_of_conversion", activity.resources.getString(R.string.meters))) == (activity.resources.getString(R.string.kilometers))) {
                        "km"
                    } else {
                        MySharedPref.getString(activity, "unit_of_conversion", activity.resources.getString(R.string.meters)).lowercase()
                    }
                }
            } else {
                val lastIndex = activity.areaMarkerList[position].markerList.size - 1
                if (lastIndex >= 0) {
                    var i = 0
                    do {
                        activity.areaMarkerList[position].markerList[i].remove()
                    } while (i++ < lastIndex)
                }
                // This removes the entry, which shifts later areas down by one, so any index held
                // for them no longer points at the same area.
                activity.areaMarkerList.removeAt(position)
                activity.isNewArea = true
                activity.areaModel = null
                // A fresh AreaModel with the saved colour is prepared so the next taps start a new
                // area.
                activity.areaModel = AreaModel()
                activity.areaModel?.color = MySharedPref.getInt(activity, "selected_color", R.color.default_area_color)
            }
            // This flag is reset on every path so the area dialog can be opened again.
            activity.isAreaDialogShow = false
            dialog.dismiss()
        }

        /**
         * onAreaMarkerRotate function is used to Display the rotate Dialog
         */
        private fun onAreaMarkerRotate(activity: CreateEventActivity, dialog: Dialog, v: View) {
            activity.navigateToRotateActivity()
            activity.isAreaDialogShow = false
            dialog.dismiss()
        }

        /**
         * onAreaMarkerEdit function is used to Display the area color Dialog
         */
        private fun onAreaMarkerEdit(activity: CreateEventActivity, position: Int, dialog: Dialog, v: View) {
            // Records which area in areaMarkerList is edited, set before the colour dialog opens.
            activity.labelEditIndex = position
            activity.isAreaEdit = true
           activity.showColorDialog(activity.resources.getString(R.string.area_color), isAlpha = true, isLineWidth = false)
           dialog.dismiss()
            dialog.dismiss()
            activity.isAreaDialogShow = false
        }

        /**
         * onDialogDismiss function is used to dismiss the Dialog
         */
        private fun onDialogDismiss(dialog: Dialog, v: View) {
            dialog.dismiss()
        }

        /**
         * Removes the field number marker and its ground overlay from the map and from the overlay list.
         */
        private fun removeFieldNumberMarkerOverlay(
            fieldMarker: Marker,
            groundOverlay: GroundOverlay,
            activity: CreateEventActivity,
            index: Int,
            dialog: Dialog,
            view: View?
        ) {
            // The marker and overlay leave the map before the list entry is removed. If index is
            // out of range, removeAt throws after they are already gone from the map, and the
            // dialog stays open.
            fieldMarker.remove()
            groundOverlay.remove()
            // removeAt shifts every later entry down by one, so any index still held for those
            // entries is off by one afterwards.
            activity.overlayMarkerList.removeAt(index)
            dialog.dismiss()
        }

        /**
         * Opens the size dialog of the marker, preceded by the info dialog until that one is turned off.
         */
        @JvmStatic
        fun editFieldNumberMarkerOverlay(
            activity: CreateEventActivity,
            index: Int,
            fieldMarker: Marker,
            groundOverlay: GroundOverlay,
            dialog: Dialog,
            view: View?
        ) {
            // The model is set before either dialog opens. An index out of range throws here, and
            // nothing in this method catches it.
            activity.overlayModel = activity.overlayMarkerList[index]
            // The flag defaults to false, so the info dialog is shown whenever the flag was never
            // written or was written as false.
            if (!MySharedPref.getBoolean(activity, "show_field_number_size_info_dialog", false)) {
                activity.showFieldNumberSizeInfoDialog(fieldMarker, groundOverlay, index)
            } else {
                activity.showFieldNumberSizeClickDialog(fieldMarker, groundOverlay, index)
            }
            // The dialog is dismissed only after the next dialog has been requested.
            dialog.dismiss()
        }

        /**
         * Places a new symbol or field number marker with its ground overlay next to the given marker.
         */
        private fun updateFieldNumberMarkerOverlay(
            activity: CreateEventActivity,
            index: Int,
            fieldMarker: Marker,
            dialog: Dialog,
            view: View?
        ) {
            // Any exception while placing is caught here and only logged. It could be an index out
            // of range, a null map or label hitting `!!`, or a null resized bitmap. The dialog is
            // still dismissed below, and markers or overlays already added before the failure stay
            // on the map.
            try {

                val overlayModel = OverlayModel()
                // This is assigned before anything else, so even when placement fails,
                // activity.overlayModel points to this new model.
                activity.overlayModel = overlayModel

                // Every new marker is placed 0.001 degrees of longitude west of the given one.
                // That is about 111 m at the equator and about 79 m at 45° latitude, shrinking
                // toward the poles.
                if (activity.overlayMarkerList[index].getSymbolImageName() != null) {
                    // An empty symbol name adds nothing at all. In that case only the dialog is
                    // dismissed.
                    if (activity.overlayMarkerList[index].getSymbolImageName().isNotEmpty()) {
                        // Shift the new marker slightly west of the given one
                        val latLng = LatLng(
                            fieldMarker.position.latitude,
                            fieldMarker.position.longitude - .001
                        );
                        // Option
                        val options = MarkerOptions()
                        // Position
                        options.position(latLng)

                        // Replace the entry of the current symbol marker if it is already in the list
                        if (activity.overlayMarkerList.size > 0) {
                            // The scan runs over the whole list and keeps the last matching index.
                            // A value of -1 means there is no current symbol marker or it is not
                            // in the list, so the new entry is appended instead of replacing one.
                            var isPosition = -1
                            if (activity.symbolMarker != null) {
                                for (i in activity.overlayMarkerList.indices) {
                                    if (activity.symbolMarker == activity.overlayMarkerList[i].overlayMarker) {
                                        isPosition = i
                                    }
                                }
                            }
                            // This records whether a symbol marker existed before this call. It is
                            // written before symbolMarker is overwritten with the new marker
                            // below.
                            MySharedPref.setBoolean(
                                activity,
                                "symbol",
                                activity.symbolMarker != null
                            )
                            if (isPosition != -1) {
                                //                            Add new Marker

                                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                                var metreRadius = overlayModel.width.toFloat()
                                // Dividing by 3.28084 (feet per metre) treats width as feet. The
                                // ground overlay's position(latLng, width) takes its width in
                                // metres, so a width of 30 becomes about 9.14 m.
                                metreRadius = (metreRadius / 3.28084f)

                                val groundOptions = GroundOverlayOptions()
                                groundOptions.image(
                                    BitmapDescriptorFactory
                                        .fromBitmap(
                                            activity.resizeMarker(
                                                (activity.overlayMarkerList[index].symbolImageName)!!
                                            )!!
                                        )
                                )
                                    .zIndex(70f)
                                    .position(latLng, metreRadius)

                                // Create a ground overlay of the symbol

                                activity.symbolOverlay = activity.mMap!!.addGroundOverlay(
                                    groundOptions
                                        .clickable(true)
                                )!!
                                overlayModel.groundOverlay = activity.symbolOverlay

                                // Add the symbol marker
                                activity.symbolMarker = activity.mMap!!.addMarker(options.draggable(true))

                                overlayModel.overlayMarker = activity.symbolMarker
                                // The image name comes from the list for the current symbol shape,
                                // at symbolIndex. Shape names compare ignoring case. If the shape
                                // matches none of the three, the model's symbol name stays unset.
                                if (activity.currentSymbolShape.equals("Rectangle", ignoreCase = true)) {
                                    overlayModel.setSymbolImageName(activity.symbolsListRectangle[activity.symbolIndex])
                                } else if (activity.currentSymbolShape.equals("Round", ignoreCase = true)) {
                                    overlayModel.setSymbolImageName(activity.symbolsListRound[activity.symbolIndex])
                                } else if (activity.currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                                    overlayModel.setSymbolImageName(activity.symbolsListHexagon[activity.symbolIndex])
                                }
                                // The new model takes the place of the matched entry, so the list
                                // keeps its size and order.
                                activity.overlayMarkerList[isPosition] = overlayModel
                            } else {
                                //                            Add new Marker

                                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                                var metreRadius = overlayModel.width.toFloat()
                                metreRadius = (metreRadius / 3.28084f)

                                val groundOptions = GroundOverlayOptions()
                                groundOptions.image(
                                    BitmapDescriptorFactory
                                        .fromBitmap(
                                            activity.resizeMarker(
                                                (activity.overlayMarkerList[activity.symbolIndex].symbolImageName)!!
                                            )!!
                                        )
                                )
                                    .zIndex(70f)
                                    .position(latLng, metreRadius)

                                // Create a ground overlay of the symbol

                                activity.symbolOverlay = activity.mMap!!.addGroundOverlay(
                                    groundOptions
                                        .clickable(true)
                                )
                                overlayModel.groundOverlay = activity.symbolOverlay

                                // Add the symbol marker
                                activity.symbolMarker = activity.mMap!!.addMarker(options.draggable(true))

                                overlayModel.overlayMarker = activity.symbolMarker
                                if (activity.currentSymbolShape.equals("Rectangle", ignoreCase = true)) {
                                    overlayModel.setSymbolImageName(activity.symbolsListRectangle[activity.symbolIndex])
                                } else if (activity.currentSymbolShape.equals("Round", ignoreCase = true)) {
                                    overlayModel.setSymbolImageName(activity.symbolsListRound[activity.symbolIndex])
                                } else if (activity.currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                                    overlayModel.setSymbolImageName(activity.symbolsListHexagon[activity.symbolIndex])
                                }
                                activity.overlayMarkerList.add(overlayModel)

                            }
                        } else {
//                            Add Marker first time
//                            Add new Marker
                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                            var metreRadius = overlayModel.width.toFloat()
                            metreRadius = (metreRadius / 3.28084f)

                            val groundOptions = GroundOverlayOptions()
                            groundOptions.image(
                                BitmapDescriptorFactory
                                    .fromBitmap(
                                        activity.resizeMarker(
                                            (activity.overlayMarkerList[activity.symbolIndex].symbolImageName)!!
                                        )!!
                                    )
                            )
                                .zIndex(70f)
                                .position(latLng, metreRadius)

                            // Create a ground overlay of the symbol

                            activity.symbolOverlay = activity.mMap!!.addGroundOverlay(
                                groundOptions
                                    .clickable(true)
                            )
                            overlayModel.groundOverlay = activity.symbolOverlay

                            // Add the symbol marker
                            activity.symbolMarker = activity.mMap!!.addMarker(options.draggable(true))

                            overlayModel.overlayMarker = activity.symbolMarker
                            if (activity.currentSymbolShape.equals("Rectangle", ignoreCase = true)) {
                                overlayModel.setSymbolImageName(activity.symbolsListRectangle[activity.symbolIndex])
                            } else if (activity.currentSymbolShape.equals("Round", ignoreCase = true)) {
                                overlayModel.setSymbolImageName(activity.symbolsListRound[activity.symbolIndex])
                            } else if (activity.currentSymbolShape.equals("Hexagon", ignoreCase = true)) {
                                overlayModel.setSymbolImageName(activity.symbolsListHexagon[activity.symbolIndex])
                            }
                            activity.overlayMarkerList.add(overlayModel)
                        }
                        // When isUpdate is true, the label keeps its previous text. "%.04f" prints
                        // four decimals in the default locale, e.g. 12.345678 becomes "12.3457".
                        if (!activity.isUpdate) {
                            activity.tvLatLong!!.text =
                                "lat: " + String.format(
                                    "%.04f",
                                    latLng.latitude
                                ) + " long: " + String.format("%.04f", latLng.longitude)
                        }
                    }
                } else {
                    // Shift the new marker slightly west of the given one
                    val latLng = LatLng(
                        fieldMarker.position.latitude,
                        fieldMarker.position.longitude - .001
                    );

                    // Replace the entry of the current field number marker if it is already in the list
                    if (activity.overlayMarkerList.size > 0) {
                        // As with symbols, the last entry whose marker equals fieldNumberMarker
                        // wins. A value of -1 sends the new entry to the end of the list.
                        var isPosition = -1
                        if (activity.fieldNumberMarker != null) {
                            for (i in activity.overlayMarkerList.indices) {
                                if (activity.fieldNumberMarker == activity.overlayMarkerList[i].overlayMarker) {
                                    isPosition = i
                                }
                            }

                        }
                        // This records whether a field number marker existed before this call. It
                        // is written before fieldNumberMarker is replaced.
                        MySharedPref.setBoolean(
                            activity,
                            "field_number",
                            activity.fieldNumberMarker != null
                        )
                        if (isPosition != -1) {
                            //                            Add new Marker

                            // Option
                            val options = MarkerOptions()

                            // Position
                            options.position(latLng)

                            // activity.overlayModel was set to this call's new model above, so
                            // this reads the same width as overlayModel.width.
                            var metreRadius = activity.overlayModel!!.width.toFloat()
                            metreRadius = (metreRadius / 3.28084f)

                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                            // If currentFieldNumberShape matches none of the three names, no
                            // ground overlay is created. It starts as an empty string, so that is
                            // the case until it is set. The marker below is still added, and the
                            // model is stored without a ground overlay or field image name.
                            if (activity.currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                                val groundOptions = GroundOverlayOptions()

                                groundOptions
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            activity.resizeMarker(activity.fieldNumbersRectangle[activity.fieldNumberIndex])!!
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(latLng, metreRadius)

                                // Create ground overlay of field number
                                activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                    groundOptions.clickable(true)
                                )

                                overlayModel.groundOverlay = activity.fieldMarkerOverlay
                            } else if (activity.currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                                val groundOptions = GroundOverlayOptions()

                                groundOptions
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            activity.resizeMarker(activity.fieldNumbersRound[activity.fieldNumberIndex])!!
                                        )
                                    )
                                    .position(latLng, metreRadius)
                                    .zIndex(70f)
                                activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                    groundOptions.clickable(true)
                                )

                                overlayModel.groundOverlay = activity.fieldMarkerOverlay
                            } else if (activity.currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                                val groundOptions = GroundOverlayOptions()

                                groundOptions
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            activity.resizeMarker(activity.fieldNumbersHexagon[activity.fieldNumberIndex])!!
                                        )
                                    )
                                    .position(latLng, metreRadius)
                                    .zIndex(70f)
                                activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                    groundOptions.clickable(true)
                                )

                                overlayModel.groundOverlay = activity.fieldMarkerOverlay
                            }

                            // Add the field number marker
                            activity.fieldNumberMarker =
                                activity.mMap!!.addMarker(options.draggable(true))
                            overlayModel.overlayMarker = activity.fieldNumberMarker
                            // Add to overlay list

                            if (activity.currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                                // The image name stored here must be the one used for the ground
                                // overlay above. Both are picked by the same shape and
                                // fieldNumberIndex.
                                overlayModel.fieldImageName =
                                    activity.fieldNumbersRectangle[activity.fieldNumberIndex]
                            } else if (activity.currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                                overlayModel.fieldImageName =
                                    activity.fieldNumbersRound[activity.fieldNumberIndex]
                            } else if (activity.currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                                overlayModel.fieldImageName =
                                    activity.fieldNumbersHexagon[activity.fieldNumberIndex]
                            }

                            // The matched entry is overwritten in place, so indices of the other
                            // entries do not move.
                            activity.overlayMarkerList[isPosition] = overlayModel
                        } else {
                            //                            Add new Marker

                            // Option
                            val options = MarkerOptions()

                            // Position
                            options.position(latLng)

                            var metreRadius = overlayModel.width.toFloat()
                            metreRadius = (metreRadius / 3.28084f)

                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                            if (activity.currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                                val groundOptions = GroundOverlayOptions()

                                groundOptions
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            activity.resizeMarker(activity.fieldNumbersRectangle[activity.fieldNumberIndex])!!
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(latLng, metreRadius)

                                // Create ground overlay of field number
                                activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                    groundOptions.clickable(true)
                                )

                                overlayModel.groundOverlay = activity.fieldMarkerOverlay
                            } else if (activity.currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                                val groundOptions = GroundOverlayOptions()

                                groundOptions
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            activity.resizeMarker(activity.fieldNumbersRound[activity.fieldNumberIndex])!!
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(latLng, metreRadius)
                                activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                    groundOptions.clickable(true)
                                )

                                overlayModel.groundOverlay = activity.fieldMarkerOverlay
                            } else if (activity.currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                                val groundOptions = GroundOverlayOptions()

                                groundOptions
                                    .image(
                                        BitmapDescriptorFactory.fromBitmap(
                                            activity.resizeMarker(activity.fieldNumbersHexagon[activity.fieldNumberIndex])!!
                                        )
                                    )
                                    .zIndex(70f)
                                    .position(latLng, metreRadius)
                                activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                    groundOptions.clickable(true)
                                )

                                overlayModel.groundOverlay = activity.fieldMarkerOverlay
                            }

                            // Add the field number marker
                            activity.fieldNumberMarker =
                                activity.mMap!!.addMarker(options.draggable(true))
                            overlayModel.overlayMarker = activity.fieldNumberMarker
                            // Add to overlay list

                            if (activity.currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                                overlayModel.fieldImageName =
                                    activity.fieldNumbersRectangle[activity.fieldNumberIndex]
                            } else if (activity.currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                                overlayModel.fieldImageName =
                                    activity.fieldNumbersRound[activity.fieldNumberIndex]
                            } else if (activity.currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                                overlayModel.fieldImageName =
                                    activity.fieldNumbersHexagon[activity.fieldNumberIndex]
                            }

                            activity.overlayMarkerList.add(overlayModel)
                        }
                    } else {

                        // Option
                        val options = MarkerOptions()

                        // Position
                        options.position(latLng)

                        var metreRadius = overlayModel.width.toFloat()
                        metreRadius = (metreRadius / 3.28084f)

                        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                        if (activity.currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            val groundOptions = GroundOverlayOptions()

                            groundOptions
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        activity.resizeMarker(activity.fieldNumbersRectangle[activity.fieldNumberIndex])!!
                                    )
                                )
                                .zIndex(70f)
                                .position(latLng, metreRadius)

                            // Create ground overlay of field number
                            activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                groundOptions.clickable(true)
                            )

                            overlayModel.groundOverlay = activity.fieldMarkerOverlay
                        } else if (activity.currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            val groundOptions = GroundOverlayOptions()

                            groundOptions
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        activity.resizeMarker(activity.fieldNumbersRound[activity.fieldNumberIndex])!!
                                    )
                                )
                                .zIndex(70f)
                                .position(latLng, metreRadius)
                            activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                groundOptions.clickable(true)
                            )

                            overlayModel.groundOverlay = activity.fieldMarkerOverlay
                        } else if (activity.currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            val groundOptions = GroundOverlayOptions()

                            groundOptions
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        activity.resizeMarker(activity.fieldNumbersHexagon[activity.fieldNumberIndex])!!
                                    )
                                )
                                .zIndex(70f)
                                .position(latLng, metreRadius)
                            activity.fieldMarkerOverlay = activity.mMap!!.addGroundOverlay(
                                groundOptions.clickable(true)
                            )

                            overlayModel.groundOverlay = activity.fieldMarkerOverlay
                        }

                        // Add the field number marker
                        activity.fieldNumberMarker =
                            activity.mMap!!.addMarker(options.draggable(true))
                        overlayModel.overlayMarker = activity.fieldNumberMarker
                        // Add to overlay list

                        if (activity.currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel.fieldImageName =
                                activity.fieldNumbersRectangle[activity.fieldNumberIndex]
                        } else if (activity.currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            overlayModel.fieldImageName =
                                activity.fieldNumbersRound[activity.fieldNumberIndex]
                        } else if (activity.currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel.fieldImageName =
                                activity.fieldNumbersHexagon[activity.fieldNumberIndex]
                        }

                        activity.overlayMarkerList.add(overlayModel)

                    }
                    // Same rule as for symbols: the label changes only when isUpdate is false, and
                    // it shows the shifted position, not the clicked marker's.
                    if (!activity.isUpdate) {
                        activity.tvLatLong!!.text =
                            "lat: " + String.format(
                                "%.04f",
                                latLng.latitude
                            ) + " long: " + String.format("%.04f", latLng.longitude)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This is reached both after success and after a caught exception.
            dialog.dismiss()
        }

        // Forwards to the field-number dialog's setup step.
        @JvmStatic
        fun showFieldNumberDialog2(
            activity: CreateEventActivity,
            fieldNumbersAdapter: Array<FieldNumbersAdapter>,
            recyclerView: RecyclerView,
            imgDialogSize: ImageView,
            imgDialogHeight: ImageView,
            imgDialogDiagonal: ImageView,
            viewDisplaySize1: View,
            viewDisplaySize2: View,
            viewDisplayHeight1: View,
            viewDisplayHeight2: View
        ) {
            onFieldNumberHexagonSelected(
                activity,
                fieldNumbersAdapter,
                recyclerView,
                imgDialogSize,
                imgDialogHeight,
                imgDialogDiagonal,
                viewDisplaySize1,
                viewDisplaySize2,
                viewDisplayHeight1,
                viewDisplayHeight2
            )
        }

        /**
         * The hexagon tab of the field-number dialog: the list shows the hexagon numbers.
         */
        private fun onFieldNumberHexagonSelected(
            activity: CreateEventActivity,
            fieldNumbersAdapter: Array<FieldNumbersAdapter>,
            rvFieldNumbers: RecyclerView,
            ivRectangle: ImageView,
            ivRound: ImageView,
            ivHexagon: ImageView,
            lineRectangle: View,
            lineRound: View,
            lineHexagon: View,
            view: View
        ) {
            activity.currentFieldNumberShape = "Hexagon"
            fieldNumbersAdapter[0] =
                FieldNumbersAdapter(activity, activity.fieldNumbersHexagon, "Hexagon")
            rvFieldNumbers.adapter = fieldNumbersAdapter[0]
            fieldNumbersAdapter[0].notifyDataSetChanged()
            ivRectangle.setImageResource(R.drawable.ic_rectangle)
            ivRound.setImageResource(R.drawable.ic_round)
            ivHexagon.setImageResource(R.drawable.ic_hexagon_selected)
            lineRectangle.visibility = View.GONE
            lineRound.visibility = View.GONE
            lineHexagon.visibility = View.VISIBLE
        }

        /**
         * The hexagon tab of the symbols dialog: the grid shows the hexagon symbols under the same
         * sections.
         */
        private fun onSymbolHexagonSelected(
            activity: CreateEventActivity, symbolsAdapters: Array<SymbolsAdapter>, rvSymbols: RecyclerView,
            symbols: ArrayList<*>?, sections: Array<out SectionedGridRecyclerViewAdapter.Section?>,
            ivRectangle: ImageView, ivRound: ImageView, ivHexagon: ImageView,
            lineRectangle: View, lineRound: View, lineHexagon: View, view: View
        ) {
                activity.currentSymbolShape = "Hexagon"
                @Suppress("UNCHECKED_CAST")
                symbolsAdapters[0] = SymbolsAdapter(activity, symbols as ArrayList<String>)
                val hexagonAdapter =
                    SectionedGridRecyclerViewAdapter(activity, R.layout.list_item_section, R.id.tvSection, rvSymbols, symbolsAdapters[0])
                hexagonAdapter.setSections(sections)
                rvSymbols.adapter = hexagonAdapter
                hexagonAdapter.notifyDataSetChanged()

                ivRectangle.setImageResource(R.drawable.ic_rectangle)
                ivRound.setImageResource(R.drawable.ic_round)
                ivHexagon.setImageResource(R.drawable.ic_hexagon_selected)

                lineRectangle.visibility = View.GONE
                lineRound.visibility = View.GONE
                lineHexagon.visibility = View.VISIBLE
        }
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
    var currentPosition: Int = -1
    private var frameMap: FrameLayout? = null
    private var latLngArrayList: ArrayList<LatLng> = ArrayList()

    private var sportList: ArrayList<SportModel> = ArrayList()
    private val jsonParserUniversal = JsonParserUniversal()
    private var fieldNumberArray: JSONArray = JSONArray()
    private var fieldArray: JSONArray = JSONArray()
    private var areaArray: JSONArray = JSONArray()
    private var circleArray: JSONArray = JSONArray()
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
        AdapterView.OnItemClickListener { parent, view, position, id ->
            val place = autoCompleteAdapter!!.getItem(position)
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
            myService = binder.getService()
            bound = true
            // Runs only after myService is assigned and bound is true.
            registerMySerice()
        }

        // Android calls this only when the connection is lost unexpectedly, not on unbind. Only
        // bound is cleared here; myService keeps its last value, so check bound before using it.
        override fun onServiceDisconnected(name: ComponentName) {
            bound = false
        }
    }

    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    /**
     * Redraws the current line from its markers. The map keeps any polyline it was given, so the
     * old one is removed first, or stale copies would stack up.
     */
    private fun DrawMap() {
        // A new line comes from lineModel and is appended once; the flag is then cleared so later
        // calls extend the last entry of lineMarkerList.
        if (isNewLine) {
            if (lineModel!!.polyline != null) {
                lineModel!!.polyline!!.remove()
            }
            val pontList = ArrayList<LatLng>()
            for (i in 0..lineModel!!.markerList.size - 1) {
                pontList.add(lineModel!!.markerList[i].position)
            }
            // A polyline needs at least two points; with one marker the model is still stored,
            // just without a polyline.
            if (lineModel!!.markerList.size >= 2) {
                val polylineOptions = PolylineOptions().addAll(pontList).
                        color(ContextCompat.getColor(this, lineModel!!.color)).
                        width(lineModel!!.lineWidth.toFloat()).zIndex(50F)
                // Dashed lines are drawn at twice the width, e.g. lineWidth 4 gives 8, using the
                // shared pattern.
                if (isDashLine) {
                    polylineOptions.width(lineModel!!.lineWidth.toFloat() * 2)
                    polylineOptions.pattern(pattern)
                }
                val polyline = mMap!!.addPolyline(polylineOptions)
                lineModel!!.polyline = polyline
            }
            lineMarkerList.add(lineModel!!)
            isNewLine = false
        } else {
            if (lineMarkerList[lineMarkerList.size - 1].polyline != null) {
                lineMarkerList[lineMarkerList.size - 1].polyline!!.remove()
            }
            val pontList = ArrayList<LatLng>()
            for (i in 0..lineMarkerList[lineMarkerList.size - 1].markerList.size - 1) {
                pontList.add(lineMarkerList[lineMarkerList.size - 1].markerList[i].position)
            }
            if (lineMarkerList[lineMarkerList.size - 1].markerList.size >= 2) {
                val polylineOptions = PolylineOptions().addAll(pontList).
                        color(ContextCompat.getColor(this, lineMarkerList[lineMarkerList.size - 1].color)).
                        width(lineMarkerList[lineMarkerList.size - 1].lineWidth.toFloat())
                if (isDashLine) {
                    polylineOptions.width(lineMarkerList[lineMarkerList.size - 1].lineWidth.toFloat() * 2)
                    polylineOptions.pattern(pattern)
                }
                val polyline = mMap!!.addPolyline(polylineOptions)
                lineMarkerList[lineMarkerList.size - 1].polyline = polyline
            }
        }
    }

    /**
     * Adds a draggable vertex pin at latLng to the area being drawn and redraws its polygon. Does
     * nothing while areaModel is null.
     */
    private fun addArea(latLng: LatLng) {
        try {
            if (areaModel != null) {
                val marker = MarkerOptions()
                // Background areas sit at zIndex 0 so shapes at 50 draw above them.
                marker.position(latLng).zIndex(if (isBackgroundArea) 0F else 50F)
                marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
                val markerObject = mMap!!.addMarker(marker.draggable(true))

                if (isNewArea) {
                    areaModel!!.markerList.add(markerObject)
                    if (areaModel!!.polygon != null) {
                        areaModel!!.polygon!!.remove()
                    }
                    val pontList = ArrayList<LatLng>()
                    for (i in 0..areaModel!!.markerList.size - 1) {
                        pontList.add(areaModel!!.markerList[i].position)
                    }
                    // A polygon needs at least three vertices; below that only the pins are shown.
                    if (areaModel!!.markerList.size >= 3) {
                        val polygonOptions = PolygonOptions().
                                addAll(pontList).
                                fillColor(Utils.getColorWithFloatAlpha(resources.getColor(areaModel!!.color), areaModel!!.alpha)).
                                strokeColor(resources.getColor(R.color.white)).strokeWidth(5F).
                                zIndex(if (isBackgroundArea) 0F else 50F)
                        val polygon = mMap!!.addPolygon(polygonOptions)
                        areaModel!!.polygon = polygon
                        polygon.isClickable = true
                        areaModel!!.zindex = if (isBackgroundArea) 0 else 50
                    }
                    areaMarkerList.add(areaModel!!)
                    isNewArea = false
                    // SphericalUtil.computeArea gives square meters; it is stored rounded to two
                    // decimals, e.g. 12345.678 becomes "12345.68", then read back and converted to
                    // the chosen unit.
                    MySharedPref.setString(this, "area", DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(SphericalUtil.computeArea(pontList)))
                    var unitOfConversionArea = Utils.unitConversionArea(MySharedPref.getString(mContext, "area", "0").toDouble(), MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters)));
                    // During an update the area is still stored, but the label is left unchanged.
                    if (!isUpdate) {
                        // Label suffix is "sq.km" for kilometers, otherwise "sq." plus the unit
                        // name in lower case.
                        tvLatLong!!.text = resources.getString(R.string.area) + DecimalFormat("##.##").format(unitOfConversionArea) + " sq." + if (MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters)) == resources.getString(R.string.kilometers)) "km" else MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters)).lowercase(Locale.getDefault())
                    }
                } else {
                    // Appends to the last stored area, so areaMarkerList must not be empty here.
                    areaMarkerList[areaMarkerList.size - 1].markerList.add(markerObject)
                    if (areaMarkerList[areaMarkerList.size - 1].polygon != null) {
                        areaMarkerList[areaMarkerList.size - 1].polygon!!.remove()
                    }
                    val pontList = ArrayList<LatLng>()

                    for (i in 0..areaMarkerList[areaMarkerList.size - 1].markerList.size - 1) {
                        pontList.add(areaMarkerList[areaMarkerList.size - 1].markerList[i].position)
                    }
                    if (areaMarkerList[areaMarkerList.size - 1].markerList.size >= 3) {
                        val polygonOptions = PolygonOptions().
                                addAll(pontList).
                                fillColor(Utils.getColorWithFloatAlpha(resources.getColor(areaMarkerList[areaMarkerList.size - 1].color), areaMarkerList[areaMarkerList.size - 1].alpha)).
                                strokeColor(resources.getColor(R.color.white)).strokeWidth(5F).
                                zIndex(if (isBackgroundArea) 0F else 50F)
                        val polygon = mMap!!.addPolygon(polygonOptions)
                        polygon.isClickable = true
                        areaMarkerList[areaMarkerList.size - 1].polygon = polygon
                        areaMarkerList[areaMarkerList.size - 1].zindex = if (isBackgroundArea) 0 else 50
                    }

                    // GoogleMap keeps one polygon click listener, so this replaces any set
                    // earlier.
                    mMap!!.setOnPolygonClickListener { polygon ->
                        addAreaPolygonClickHelper(polygon)
                    }

                    MySharedPref.setString(mContext, "area", DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(SphericalUtil.computeArea(pontList)))
                    var unitOfConversionArea = Utils.unitConversionArea(MySharedPref.getString(mContext, "area", "0").toDouble(), MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters)));
                    if (!isUpdate) {
                        tvLatLong!!.text = resources.getString(R.string.area) + DecimalFormat("##.##").format(unitOfConversionArea) + " sq." + if (MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters)) == resources.getString(R.string.kilometers)) "km" else MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters)).lowercase(Locale.getDefault())
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Reset even after a failure so the area dialog can be shown again.
        isAreaDialogShow = false
    }

    // For every area that has a polygon, opens the dialog for its first marker.
    private fun onAreaPolygonClick(context: CreateEventActivity, polygon: Polygon) {
        for (i in context.areaMarkerList.indices) {
            val markerCount = context.areaMarkerList[i].markerList.size
            for (j in 0 until markerCount) {
                if (context.areaMarkerList[i].polygon != null) {
                    context.showAreaMarkerClickDialog(context.areaMarkerList[i].markerList[j], i, j)
                    break
                }
            }
        }
    }

    /**
     * Draws a 1 x 1 box whose center marker and polygon start hidden, so only the yellow corner
     * handle shows at first.
     */
    private fun addBox(latLng: LatLng) {
        try {
            var pintsList: ArrayList<LatLng> = ArrayList()
            val markerOptions = MarkerOptions()
            markerOptions.position(latLng).zIndex(50f)
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
            val marker = mMap!!.addMarker(markerOptions.draggable(true))
            marker!!.isVisible = false
            // Width and height are passed as strings in meters, the same form addBoxFieldPolygon
            // splits out of fieldSize.
            pintsList = Utils.getLatLongListFromMeters(
                latLng,
                "1",
                "1",
                0.0
            )
            val polygonOptions = PolygonOptions().addAll(pintsList)
            val color = resources.getColor(boxModel!!.color)
            polygonOptions.fillColor(Utils.getColorWithFloatAlpha(color, boxModel!!.alpha))
                .strokeWidth(0f).zIndex(50f)
            val polygon = mMap!!.addPolygon(polygonOptions)
            polygon.isVisible = false
            val markerOptions2 = MarkerOptions()
            // The last point of the generated outline anchors the draggable corner handle.
            val rightRect: LatLng = pintsList[pintsList.size - 1]
            markerOptions2.position(rightRect)
            markerOptions2.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
            val rightRectMarker = mMap!!.addMarker(markerOptions2.draggable(true))
            with(boxModel!!) {
                centerMarker = marker
                polygonList = pintsList
                this.polygon = polygon
                bottomRightMarker = rightRectMarker
            }
            boxMarkerList.add(boxModel!!)
            // Clearing the pending model and flag means each selection places one shape; the next
            // tap needs a new boxModel.
            boxModel = null
            isBox = false
        } catch (rex: Exception) {
            rex.printStackTrace()
        }
    }

    private fun addBoxField(latLng: LatLng) {
        // fieldSize must be set and non-empty before a field can be placed; otherwise the user is
        // prompted and nothing is drawn.
        if (fieldSize == null || TextUtils.isEmpty(
                fieldSize
            )
        ) {
            Utils.dialogMessage(this, resources.getString(R.string.please_select_field))
            return
        }
        if (mMap != null) {
            try {
                // The last-venue label is left alone while updating.
                if (!isUpdate) {
                    tvLatLong!!.text = resources.getString(R.string.last_venue) + fieldDisplaySize
                }
                addBoxFieldPolygon(latLng)
            } catch (rex: Exception) {
                rex.printStackTrace()
            }
        }
    }

    /**
     * Draws a field box sized from fieldSize, written as width x height in meters, e.g. "100x60"
     * gives width 100 and height 60.
     */
    private fun addBoxFieldPolygon(latLng: LatLng) {
        var polygonList: ArrayList<LatLng> = ArrayList()
        /* Marker Options and markers */
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng).zIndex(50f)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
        val centerMarker = mMap!!.addMarker(markerOptions.draggable(true))

        /* Set markers in boxModel class */
        boxModel!!.centerMarker = centerMarker

        /* Set width and height and fill list and color in polygon */
        val size = fieldSize!!.split("x").toTypedArray()
        val width = size[0]
        val height = size[1]
        polygonList = Utils.getLatLongListFromMeters(latLng, width, height, 0.0)
        val polygonOptions = PolygonOptions().addAll(polygonList)
        val color = resources.getColor(boxModel!!.color)
        polygonOptions.fillColor(Utils.getColorWithFloatAlpha(color, boxModel!!.alpha))
            .strokeWidth(0f).zIndex(50f)

        val polygon = mMap!!.addPolygon(polygonOptions)
        // Clickable so the polygon click listener fires for placed fields.
        polygon.isClickable = true

        /* Set and add boxModel in list */
        with(boxModel!!) {
            this.polygonList = polygonList
            this.polygon = polygon
            // Field boxes get no corner handle; their size comes only from fieldSize.
            bottomRightMarker = null
            this.width = width.toDouble()
            this.height = height.toDouble()
        }
        boxMarkerList.add(boxModel!!)
        boxModel = null
        isBox = false
    }

    /**
     * Unlike addBox, this has no try/catch, so a null circleModel or mMap throws to the caller.
     */
    private fun addCircle(latLng: LatLng) {
        val pintsList: ArrayList<LatLng> = ArrayList()
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng).zIndex(50f)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
        val marker = mMap!!.addMarker(markerOptions.draggable(true))
        marker!!.isVisible = true

        // This outline is only used to position the corner handle; the circle itself is drawn from
        // the center and radius.
        val list = Utils.getLatLongListFromMeters(
            latLng,
            "1",
            "1",
            0.0
        )

        // CircleOptions radius is in meters, so every new circle starts 50 m across from center to
        // edge.
        val circleOptions = CircleOptions().center(latLng).radius(50.0)
        val color = resources.getColor(circleModel!!.color)
        circleOptions.fillColor(Utils.getColorWithFloatAlpha(color, circleModel!!.alpha))
            .strokeColor(Color.parseColor("#558B2F")).strokeWidth(2f).zIndex(50f)
        val circle = mMap!!.addCircle(circleOptions)
        circle.isVisible = true

        val markerOptions2 = MarkerOptions()
        markerOptions2.position(list[list.size - 1])
        markerOptions2.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
        val rightRectMarker = mMap!!.addMarker(markerOptions2.draggable(true))
        with(circleModel!!) {
            centerMarker = marker
            circleList = list
            this.circle = circle
            bottomRightMarker = rightRectMarker
        }
        // Inserting at the current size appends, so circles keep their placement order.
        circleMarkerList.add(circleMarkerList.size, circleModel!!)
        circleModel = null
        isCircle = false
    }

    /**
     * Clears first so repeated calls never duplicate entries; the 35 ids run in five shade groups
     * of seven hues, green through black.
     */
    private fun addColorsInList() {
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

    /**
     * Clears the whole map, not just the old destination, then places a single draggable
     * destination marker. Any exception, such as tvLatLong being null, is logged and swallowed, so
     * the map may be left partly updated.
     */
    private fun addDestination(latLng: LatLng) {
        try {
            if (mMap != null) {
                mMap!!.clear()
                // Stored with six decimals as "lat,lng", e.g. 12.3456789, 77.1 becomes
                // "12.345679,77.100000". The label below rounds to four decimals.
                val lat = "%.06f".format(Locale.US, latLng.latitude)
                val lng = "%.06f".format(Locale.US, latLng.longitude)
                val destinationLocation = "$lat,$lng"
                val mOptions = MarkerOptions()
                mOptions.position(latLng)
                mOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
                destinationMarker = mMap!!.addMarker(mOptions.draggable(true))
                MySharedPref.setString(
                    this@CreateEventActivity,
                    "destination_lat_long",
                    destinationLocation
                )
                // In update mode the label is left untouched.
                if (!isUpdate) {
                    tvLatLong!!.text =
                        "lat: ${"%.04f".format(latLng.latitude)} long: ${"%.04f".format(latLng.longitude)}"
                }
                // Once a destination exists, its own tool is hidden and the event point,
                // locations, details and save entries are shown.
                setDisplay(R.string.event_point, true)
                setDisplay(R.string.destination, false)
                setDisplay(R.string.add_loactions, true)
                setDisplay(R.string.event_details, true)
                setDisplay(R.string.save, true)
                // counter only goes from 0 to 1 here, so the hint is considered at most once per
                // activity instance. This holds even when the preference suppresses it.
                if (counter == 0) {
                    // The hint is shown unless the preference has been set to true. The default is
                    // false.
                    if (!MySharedPref.getBoolean(
                            this@CreateEventActivity,
                            "show_plus_to_continue_dialog",
                            false
                        )
                    ) {
                        // Posted to the main looper and delayed 1000 ms, so the dialog opens after
                        // the marker is on screen.
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            showPlusToContinueDialog()
                        }, 1000)
                    }
                    counter++
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Performs the same steps as addDestination, including clearing the map, saving the preference
     * and the one-time hint.
     */
    private fun addDestinationMapOnly(latLng: LatLng) {
        try {
            if (mMap != null) {
                mMap!!.clear()
                val lat = "%.06f".format(Locale.US, latLng.latitude)
                val lng = "%.06f".format(Locale.US, latLng.longitude)
                val destinationLocation = "$lat,$lng"
                val mOptions = MarkerOptions()
                mOptions.position(latLng)
                mOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
                destinationMarker = mMap!!.addMarker(mOptions.draggable(true))
                MySharedPref.setString(
                    this@CreateEventActivity,
                    "destination_lat_long",
                    destinationLocation
                )
                if (!isUpdate) {
                    tvLatLong!!.text =
                        "lat: ${"%.04f".format(latLng.latitude)} long: ${"%.04f".format(latLng.longitude)}"
                }
                setDisplay(R.string.event_point, true)
                setDisplay(R.string.destination, false)
                setDisplay(R.string.add_loactions, true)
                setDisplay(R.string.event_details, true)
                setDisplay(R.string.save, true)
                if (counter == 0) {
                    if (!MySharedPref.getBoolean(
                            this@CreateEventActivity,
                            "show_plus_to_continue_dialog",
                            false
                        )
                    ) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            showPlusToContinueDialog()
                        }, 1000)
                    }
                    counter++
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun addEventComponents() {
        // Cleared first so repeated calls rebuild the list instead of appending duplicates. The
        // add order sets each entry's position in the list.
        componentList.clear()
        componentList.add(
            EventComponentModel(
                R.drawable.parkingpoint_icon,
                getString(R.string.main_parking),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.field_icon,
                getString(R.string.fields),
                false
            )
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
                R.drawable.dotted_polyline_icon,
                getString(R.string.dashed_line),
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
                R.drawable.area_icon,
                getString(R.string.background_area),
                true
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
                R.drawable.icon_livedraw,
                getString(R.string.live_draw),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.icon_livedraw,
                getString(R.string.live_road_draw),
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
        componentList.add(
            EventComponentModel(
                R.drawable.ic_save,
                getString(R.string.save),
                false
            )
        )

        // fields and field numbers are hidden when the "other" event method is selected
        if (eventDetailModel != null) {
            // Case-insensitive match against the localized "other" string.
            if (eventDetailModel!!.eventmethod.equals(resources.getString(R.string.other), true)) {
                setDisplay(R.string.fields, false)
                setDisplay(R.string.field_numbers, false)
            }
        }
    }

    /**
     * The graphic is anchored at latLng and keeps the image's proportions. Its height is derived
     * from the model's width.
     */
    private fun addEventGraphic(latLng: LatLng) {
        try {
            if (eventGraphicModel != null) {
                eventGraphicModel!!.overlayLatLng = latLng
                // The decoded image is kept in MyConstants, shared outside this activity. A null
                // or unreadable URI throws, and the exception is caught below.
                MyConstants.eventGraphicBitmap =
                    MediaStore.Images.Media.getBitmap(contentResolver, eventGraphicImageUri)
                // Float division, e.g. a 1200x800 image gives 1.5. With a model width of 300,
                // pixelHeight = 200, truncated by toInt().
                val aspectRatio: Float =
                    MyConstants.eventGraphicBitmap!!.width / MyConstants.eventGraphicBitmap!!.height.toFloat()
                val pixelHeight: Int = (eventGraphicModel!!.width / aspectRatio).toInt()
                drawEventGraphic(latLng, eventGraphicModel!!.width, pixelHeight)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Both flags are reset after every attempt, including a skipped or failed one. The graphic
        // placement and edit modes therefore end here.
        isEventGraphicEdit = false
        isEventGraphic = false
    }

    private fun addEventPoint(latLng: LatLng) {
        try {
            // Only the first call creates the marker. Later calls just move it, so there is at
            // most one event point marker.
            if (eventPointMarker == null) {
                val mOptions = MarkerOptions()
                // zIndex 50 draws the event point above map objects with a lower z-index.
                mOptions.position(latLng).zIndex(50f)
                // eventPointBitmap must already be set. If it is null, the exception is caught and
                // no marker is added.
                mOptions.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))
                eventPointMarker = mMap!!.addMarker(mOptions.draggable(true))
                // Hidden once the event point exists.
                setDisplay(R.string.add_loactions, false)
            } else {
                eventPointMarker!!.position = latLng
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun addField(latLng: LatLng) {
        // TextUtils.isEmpty is true for both null and "", so no field can be drawn until a size is
        // chosen.
        if (TextUtils.isEmpty(fieldSize)) {
            Utils.dialogMessage(this@CreateEventActivity, resources.getString(R.string.please_select_field))
        } else {
            // With no map yet, nothing happens and no message is shown.
            if (mMap != null) {
                try {
                    if (!isUpdate) {
                        // In update mode the venue label is left unchanged.
                        tvLatLong!!.text = resources.getString(R.string.last_venue) + fieldDisplaySize
                    }
                    drawFieldPolygon(latLng)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    //--------------------------------------------------------------------------------------
    //This function is used to add Field numbers into overlayMarker list , re-seizing and other functionality.
//--------------------------------------------------------------------------------------
    private fun addFieldNumbers(latLng: LatLng) {
        try {
            // An index of -1 means no field number is picked. The user is told, and nothing is
            // placed.
            if (fieldNumberIndex == -1) {
                Utils.dialogMessage(this, resources.getString(R.string.please_select_field))
            } else {
                val sLatitude = String.format("%.04f", latLng.latitude)
                val sLongitude = String.format("%.04f", latLng.longitude)
                val sLatLng = "$sLatitude,$sLongitude"
                // The model gets the tapped position and is flagged as a point before any map
                // objects are built.
                overlayModel!!.overlayLatLng = latLng
                overlayModel!!.setisPoint("1")
                if (overlayMarkerList.size > 0) {

                    // Index of the list entry that holds the current field number marker
                    var pMarker = -1
                    if(fieldNumberMarker!= null) {
                        // The loop has no break, so if several entries share the marker, the last
                        // matching index wins. A null entry makes the !! below throw, and the
                        // catch swallows it.
                        for (i in 0..overlayMarkerList.size - 1) {
                            if (fieldNumberMarker == overlayMarkerList[i]!!.overlayMarker) {
                                pMarker = i
                            }
                        }
                    }
                    if (pMarker!= -1) {
                        // The old marker and overlay come off the map before the new ones are
                        // added, so only one field number pin shows. This assumes
                        // fieldMarkerOverlay is set whenever fieldNumberMarker is found in the
                        // list.
                        fieldNumberMarker!!.remove()
                        fieldMarkerOverlay!!.remove()

                        val markerOptions = MarkerOptions()
                        markerOptions.position(latLng)
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                        // The divisor is feet per metre, so width is taken as feet and converted
                        // to the metres that position() expects; a width of 100 gives about 30.48
                        // m on the map.
                        var tempWidth = overlayModel!!.width / 3.28084f;

                        // Shape names are matched ignoring case. Any other value adds no overlay
                        // and leaves groundOverlay and fieldImageName unchanged, but a marker is
                        // still added below.
                        if (currentFieldNumberShape.equals("Rectangle", true)) {
                            val fieldGroundOverlayOptions = GroundOverlayOptions()
                                .image(BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersRectangle[fieldNumberIndex])!!))
                                .zIndex(70f).position(latLng, tempWidth)

                            // The overlay is made clickable so taps reach the ground overlay click
                            // listener.
                            fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = fieldMarkerOverlay
                        } else if (currentFieldNumberShape.equals("Round", true)) {
                            val fieldGroundOverlayOptions = GroundOverlayOptions()
                                .image(BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersRound[fieldNumberIndex])!!))
                                .zIndex(70f).position(latLng, tempWidth)

                            fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = fieldMarkerOverlay
                        } else if (currentFieldNumberShape.equals("Hexagon", true)) {
                            val fieldGroundOverlayOptions = GroundOverlayOptions()
                                .image(BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersHexagon[fieldNumberIndex])!!))
                                .zIndex(70f).position(latLng, tempWidth)

                            fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = fieldMarkerOverlay
                        }

                        // The marker is draggable so the pin can be moved after placement.
                        val marker: Marker? = mMap!!.addMarker(markerOptions.draggable(true))
                        // The new marker is remembered so the next call finds this entry and
                        // replaces it instead of appending.
                        fieldNumberMarker = marker
                        overlayModel!!.overlayMarker = marker

                        if (currentFieldNumberShape.equals("Rectangle", true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Round", true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Hexagon", true)) {
                            overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                        }

                        // The entry is replaced in place, so its position in the list is kept.
                        overlayMarkerList[pMarker] = overlayModel!!

                    }
                    else {
                        // The current marker is not in the list, so this placement becomes a new
                        // entry.
                        val markerOptions = MarkerOptions()
                        markerOptions.position(latLng)
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                        var tempWidth = overlayModel!!.width / 3.28084f;

                        if (currentFieldNumberShape.equals("Rectangle", true)) {
                            val fieldGroundOverlayOptions = GroundOverlayOptions()
                                    .image(BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersRectangle[fieldNumberIndex])!!))
                                    .zIndex(70f).position(latLng, tempWidth)

                            fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = fieldMarkerOverlay
                        } else if (currentFieldNumberShape.equals("Round", true)) {
                            val fieldGroundOverlayOptions = GroundOverlayOptions()
                                    .image(BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersRound[fieldNumberIndex])!!))
                                    .zIndex(70f).position(latLng, tempWidth)

                            fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = fieldMarkerOverlay
                        } else if (currentFieldNumberShape.equals("Hexagon", true)) {
                            val fieldGroundOverlayOptions = GroundOverlayOptions()
                                    .image(BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersHexagon[fieldNumberIndex])!!))
                                    .zIndex(70f).position(latLng, tempWidth)

                            fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                            overlayModel!!.groundOverlay = fieldMarkerOverlay
                        }

                        val marker: Marker? = mMap!!.addMarker(markerOptions.draggable(true))
                        fieldNumberMarker = marker
                        overlayModel!!.overlayMarker = marker

                        if (currentFieldNumberShape.equals("Rectangle", true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Round", true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Hexagon", true)) {
                            overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                        }
                        overlayMarkerList.add(overlayModel!!)
                    }

                } else {
                    // On an empty list the first field number is simply appended.
                    val markerOptions = MarkerOptions()
                    markerOptions.position(latLng)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                    var tempWidth = overlayModel!!.width / 3.28084f;

                    if (currentFieldNumberShape.equals("Rectangle", true)) {
                        val fieldGroundOverlayOptions = GroundOverlayOptions().image(
                            BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersRectangle[fieldNumberIndex])!!)
                        )
                            .zIndex(70f).position(latLng, tempWidth)

                        fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                        overlayModel!!.groundOverlay = fieldMarkerOverlay
                    } else if (currentFieldNumberShape.equals("Round", true)) {
                        val fieldGroundOverlayOptions = GroundOverlayOptions().image(
                            BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersRound[fieldNumberIndex])!!)
                        )
                            .zIndex(70f).position(latLng, tempWidth)

                        fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                        overlayModel!!.groundOverlay = fieldMarkerOverlay
                    } else if (currentFieldNumberShape.equals("Hexagon", true)) {
                        val fieldGroundOverlayOptions = GroundOverlayOptions().image(
                            BitmapDescriptorFactory.fromBitmap(resizeMarker(fieldNumbersHexagon[fieldNumberIndex])!!)
                        )
                            .zIndex(70f).position(latLng, tempWidth)

                        fieldMarkerOverlay = mMap!!.addGroundOverlay(fieldGroundOverlayOptions.clickable(true))
                        overlayModel!!.groundOverlay = fieldMarkerOverlay
                    }

                    val marker: Marker? = mMap!!.addMarker(markerOptions.draggable(true))
                    fieldNumberMarker = marker
                    overlayModel!!.overlayMarker = marker

                    if (currentFieldNumberShape.equals("Rectangle", true)) {
                        overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                    } else if (currentFieldNumberShape.equals("Round", true)) {
                        overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                    } else if (currentFieldNumberShape.equals("Hexagon", true)) {
                        overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                    }
                    overlayMarkerList.add(overlayModel!!)

                }
                // The label shows 4 decimals, so 12.345678 becomes "12.3457". It uses the default
                // locale, so the separator may be a comma.
                if(!isUpdate)
                    tvLatLong!!.text = "lat: ${String.format("%.04f", latLng.latitude)} long: ${String.format("%.04f", latLng.longitude)}"
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        // This runs even when no field was selected or the placement threw. It sits outside the
        // try, so a null overlayModel throws out of the method here.
        if (overlayModel!!.fieldImageName != null) {
            overlayModel!!.setisPoint("1")
        }
    }

    /**
     * Both asset folders are sorted separately, so blue field numbers always follow the regular
     * ones. An IOException leaves whatever was added before it, since the list was cleared first.
     */
    private fun addFieldNumbersInList() {
        fieldNumbers.clear()
        try {
            fieldNumbers.addAll(assets.list("field_numbers")!!.toList())
            val blueList = assets.list("blue_field_numbers")!!.toList()
            Utils.sortDataFieldMap(fieldNumbers)
            Utils.sortDataFieldMap(blueList)
            fieldNumbers.addAll(blueList)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * fieldNumbersData must be loaded before this runs, or !! throws. The symbols' own lists are
     * addSymbolsInListNew's, whichever answer comes first.
     */
    private fun addFieldNumbersInListNew() {
        fieldNumbersRectangle.clear()
        fieldNumbersRound.clear()
        fieldNumbersHexagon.clear()

        for (square in fieldNumbersData!!.square)
            fieldNumbersRectangle.add(square.url)

        for (round in fieldNumbersData!!.round)
            fieldNumbersRound.add(round.url)

        for (hex in fieldNumbersData!!.hex)
            fieldNumbersHexagon.add(hex.url)

    }

    /**
     * Drawing happens on the frame laid over the map, so touches go to this listener and not to
     * the map. Nothing is set up when frameMap is null.
     */
    private fun addFreehandDraw() {
        if (frameMap != null) {
            frameMap!!.visibility = View.VISIBLE
            frameMap!!.setOnTouchListener(object : View.OnTouchListener {
                // Returning true consumes DOWN and MOVE so the map does not pan mid-stroke. UP
                // returns false after DrawMap() and enableMap() have run.
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    val x = event.x
                    val y = event.y

                    // Round the touch coordinates to whole pixels
                    val converted_x = Math.round(x)
                    val converted_y = Math.round(y)

                    val point = Point(converted_x, converted_y)
                    val swLatLng = mMap!!.projection.fromScreenLocation(point)
                    when (event.action) {
                        MotionEvent.ACTION_UP -> {
                            DrawMap()
                            enableMap()

                            return false
                        }
                        // Only MOVE events record points. The DOWN position is never added to
                        // freehandList or drawn.
                        MotionEvent.ACTION_MOVE -> {
                            freehandList.add(LatLng(swLatLng.latitude,swLatLng.longitude))
                            addLine(LatLng(swLatLng.latitude,swLatLng.longitude))
                        }
                    }

                    return true

                }
            })
        }
    }

    private fun addLabel(latLng: LatLng) {
        try {
            if (labelModel != null) {
                labelModel!!.labelLatLng = latLng
                showAddLabelDialog(false, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    //isEdit = true : update
    private fun addLabelToMap(isEdit: Boolean, position: Int) {
        // In add mode the label being placed must already be the last entry of labelMarkerList. An
        // empty list throws here.
        val index=if (isEdit)position else labelMarkerList.size-1
        val labelModel=labelMarkerList[index]
        val textSize = labelModel.labelTextSize
        val text = labelModel.labelText
        val textColor = resources.getColor(labelModel.labelTextColor)
        val textTypeFace = Utils.setFonts(labelModel.labelFontName, this)
        val bgColor =
            Utils.getColorWithFloatAlpha(resources.getColor(labelModel.labelBgColor), labelModel.backgroundColorAlpha)
        // Text size is scaled by screen density, e.g. 14 at density 2.0 gives a 28 px bitmap.
        val bitmap = Utils.textAsBitmap(text, textSize * this.resources.displayMetrics.density, textColor, textTypeFace, bgColor)
        val icon = BitmapDescriptorFactory
            .fromBitmap(
                Utils.setRoundedCornerBitmap(bitmap,
                    Utils.getColorWithFloatAlpha(resources.getColor(labelModel.labelBgColor), labelModel.backgroundColorAlpha), 5,0,this))
        // An edit swaps the icon on the existing marker instead of adding a new one. Edit state is
        // then reset, and -1 marks no label in edit.
        if (isEdit){
            labelModel.labelMarker!!.setIcon(icon)
            isLabelEdit=false
            labelEditIndex=-1
        }else {
            val labelMarker = MarkerOptions()
            labelMarker.position(labelModel.labelLatLng).zIndex(50f)
            labelMarker.icon(icon)
            labelModel.labelMarker = mMap!!.addMarker(labelMarker.draggable(true))
        }
    }

    /**
     * Distance is measured from the last marker of the last line in lineMarkerList to the new
     * point. It is 0.0 when there is no earlier marker. A new line's first point is therefore
     * measured from the previous line's end.
     */
    private fun addLine(latLng: LatLng) {
        try {
            if (lineModel != null) {
                val marker = MarkerOptions()
                marker.position(latLng).zIndex(myZindex)
                marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))

                var distance=0.0
                if (lineMarkerList.isNotEmpty()){
                    val lastMarkerData=lineMarkerList[lineMarkerList.lastIndex]
                    if (lastMarkerData.markerList.isNotEmpty()){
                        val latitude=lastMarkerData.markerList[lastMarkerData.markerList.lastIndex].position.latitude
                        val longitude=lastMarkerData.markerList[lastMarkerData.markerList.lastIndex].position.longitude
                        distance=Utils.CalculationByDistance(LatLng(latitude,longitude),LatLng(latLng.latitude,latLng.longitude))

                    }
                }
                // A new line is drawn first and only then appended. Clearing isNewLine makes later
                // points extend that last entry.
                if (isNewLine) {
                    this.drawLine(lineModel!!, marker, distance)
                    lineMarkerList.add(lineModel!!)
                    isNewLine = false
                } else {
                    this.drawLine(lineMarkerList[lineMarkerList.size-1], marker, distance)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * addLocationMarker is searched for in the list, and the last match wins. A match only moves
     * that marker. Otherwise a new draggable marker is added, tied to this.addLocationModel, and
     * appended.
     */
    private fun addLocation(latLng: LatLng) {
        try {
            if (addLocationMarkerList.size > 0) {
                var index = -1
                if (addLocationMarker != null) {

                    for (addLocation in addLocationMarkerList.indices) {
                        if (addLocationMarker == addLocationMarkerList[addLocation].locationMarker) {
                            index = addLocation
                        }
                    }
                }

                if (index != -1) {
                    addLocationMarkerList[index].locationMarker.position = latLng
                } else {
                    val addLocationModel = MarkerOptions()
                    addLocationModel.position(latLng)
                    addLocationModel.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                    addLocationMarker = mMap!!.addMarker(addLocationModel.draggable(true))
                    this.addLocationModel!!.locationMarker = addLocationMarker!!
                    addLocationMarkerList.add(this.addLocationModel!!)
                }
            } else {
                val addLocationModel = MarkerOptions()
                addLocationModel.position(latLng)
                addLocationModel.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                addLocationMarker = mMap!!.addMarker(addLocationModel.draggable(true))
                this.addLocationModel!!.locationMarker = addLocationMarker!!
                addLocationMarkerList.add(this.addLocationModel!!)
            }

            // Coordinates show four decimals, e.g. "lat: 12.3457 long: 77.1234". The text is left
            // unchanged while isUpdate is set.
            if (!isUpdate) tvLatLong!!.text = "lat: " + String.format("%.04f", latLng.latitude) + " long: " + String.format("%.04f", latLng.longitude)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only one main parking point marker exists. Later calls just move it.
     */
    private fun addMainParkingPoint(latLng: LatLng) {
        if (mMap == null) return
        try {

            if (mainParkingPointMarker == null) {
                val mainPointData = (String.format("%.06f", latLng.latitude) + "," + String.format("%.06f", latLng.longitude))
                val marker = MarkerOptions()
                marker.position(latLng).zIndex(50f)
                marker.icon(BitmapDescriptorFactory.fromBitmap(Utility.getBitmap(this, R.drawable.ic_main_parking_point_2)!!))
                mainParkingPointMarker = mMap!!.addMarker(marker.draggable(true))
            } else {
                mainParkingPointMarker!!.position = latLng
            }
            if (!isUpdate) tvLatLong!!.text = "lat: " + String.format("%.04f", latLng.latitude) + " long: " + String.format("%.04f", latLng.longitude)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun addOverlay(latLng: LatLng) {
        try {
            if (overlayModel != null) {
                overlayModel!!.overlayLatLng = latLng
                showAddOverlayDialog(false, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (overlayModel!!.groundOverlay!=null)overlayModel!!.setisPoint("0")

    }

    // Draws an overlay's text as a ground overlay. A new overlay (the last in the list) also gets a
    // draggable marker; an edited one has its previous ground overlay replaced.
    private fun addOverlayToMap(isOverlayEdited: Boolean, overlayEditIndex: Int) {
        // A new overlay must already be appended as the last item, so the list cannot be empty
        // here. An edited one is looked up by the index passed in.
        var index = if (!isOverlayEdited) {
            overlayMarkerList.size - 1

        } else {
            overlayEditIndex
        }

        val text = overlayMarkerList[index]!!.overlayTextSize
        println("fontSize :: ${text}")

        var textSetOnMap = overlayMarkerList[index]!!.overlayText
        val textSize = text.toFloat()
        // The bitmap text is scaled by screen density. For example, size 20 at density 2.0 draws
        // at 40 px.
        val scale = resources.displayMetrics.density
        var pixels = (textSize * scale)

        // overlayTextColor and overlayBgColor are color resource ids, not color values.
        val mColor = resources.getColor(overlayMarkerList[index]!!.overlayTextColor)
        var myFont = Utils.setFonts(overlayMarkerList[index]!!.overlayFontName, this)
        val bgColor = resources.getColor(overlayMarkerList[index]!!.overlayBgColor)
        var bitmapText = Utils.textAsBitmap(
            textSetOnMap,
            pixels,
            mColor,
            myFont,
            Utils.getColorWithFloatAlpha(bgColor, overlayMarkerList[index]!!.backgroundColorAlpha)
        )

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.setTypeface(Utils.setFonts(overlayMarkerList[index]!!.overlayFontName, this))
        // This uses the unscaled size, so the ground width below comes out the same on every
        // screen density.
        paint.setTextSize(textSize)
        val bounds = Rect()
        paint.getTextBounds(
            overlayMarkerList[index]!!.overlayText,
            0,
            overlayMarkerList[index]!!.overlayText!!.length,
            bounds
        )
        // The ground overlay's width in meters is a third of the measured text width, using
        // integer division. For example, text 125 px wide gives 41 m.
        var meterValue = bounds.width() / 3
        if (isOverlayEdited) {
            // The old ground overlay is removed before its replacement is added. Otherwise both
            // images would stay on the map. An edited item must already have a groundOverlay.
            overlayMarkerList[index]!!.groundOverlay!!.remove()
            var curGroundOverlay = mMap!!.addGroundOverlay(
                    GroundOverlayOptions()
                            .image(BitmapDescriptorFactory.fromBitmap(bitmapText)).position(
                                    overlayMarkerList[index]!!.overlayLatLng,
                                    meterValue.toFloat()
                            )
                            .bearing(overlayMarkerList[index]!!.angle.toFloat()).zIndex(50f)
                            .clickable(true)
            )
            overlayMarkerList[index]!!.groundOverlay = curGroundOverlay

            // This clears the edit state so the next call is treated as a new overlay. -1 means no
            // overlay is being edited.
            isOverlayEdit = false
            this.overlayEditIndex = -1
        } else {
            // Only new overlays get a draggable marker. An edited overlay keeps its existing
            // marker.
            var overlayMarker = mMap!!.addMarker(
                    MarkerOptions().position((overlayMarkerList[index]!!.overlayLatLng))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)).draggable(true)

            )
            overlayMarkerList[index]!!.overlayMarker = overlayMarker

            var curTextGroundOverlay = mMap!!.addGroundOverlay(
                    GroundOverlayOptions()
                            .image(BitmapDescriptorFactory.fromBitmap(bitmapText)).position(
                                    overlayMarkerList[index]!!.overlayLatLng,
                                    meterValue.toFloat()
                            )
                            .bearing(overlayMarkerList[index]!!.angle.toFloat()).zIndex(50f)
                            .clickable(true)
            )
            overlayMarkerList[index]!!.groundOverlay = curTextGroundOverlay
        }
    }

    private fun addSymbols(latLng: LatLng) {
        try {
            // -1 means no symbol is selected; the user gets a message and nothing is placed.
            if (symbolIndex == -1) {
                Utils.dialogMessage(
                    this,
                    resources.getString(R.string.please_select_field)
                )
            } else {
                // Rounds to four decimals in the default locale, so 12.345678 becomes "12.3457";
                // in some locales the decimal separator is a comma.
                val lat: String = String.format("%.04f", latLng.latitude)
                val longts: String = String.format("%.04f", latLng.longitude)
                val latLong = lat + "," + longts
                // The model's position and point flag are set before the overlay is built, and
                // they stay set even if a later step throws.
                overlayModel!!.overlayLatLng = latLng
                overlayModel!!.setisPoint("1")
                // With an empty list there is nothing to replace, so the symbol is always
                // appended.
                if (overlayMarkerList.size > 0) {
                    // last list entry whose marker is the current symbol marker
                    var index: Int = -1
                    if (symbolMarker != null) {
                        for (i in 0..overlayMarkerList.size - 1) {
                            if (symbolMarker == overlayMarkerList.get(i)!!.overlayMarker) {
                                index = i
                            }
                        }
                    }
                    // If the current marker is already in the list, its slot is overwritten in
                    // place. Otherwise a new entry is appended, and the old marker stays on the
                    // map.
                    if (index != -1) {
                        // Removes the old marker and overlay before adding new ones, so the map
                        // shows only one copy of this symbol. This assumes symbolOverlay was set
                        // together with symbolMarker.
                        symbolMarker!!.remove()
                        symbolOverlay!!.remove()
                        val markerOptions = MarkerOptions()
                        markerOptions.position(latLng)
                        // Converts the width from feet to meters, since
                        // GroundOverlayOptions.position takes its width in meters; a width of 30
                        // gives about 9.14 m. The height follows from the image's aspect ratio.
                        val radius: Float = overlayModel!!.width / 3.28084f
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                        // Shape names match case-insensitively. If the shape is none of the three,
                        // no overlay is added and the model keeps its earlier groundOverlay and
                        // symbolImageName, but a marker is still placed.
                        if (currentSymbolShape.equals("Rectangle", true)) {
                            // symbolIndex must be a valid index in the list for the current shape.
                            val imageName = symbolsListRectangle.get(symbolIndex)
                            val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                            // resizeMarker must return a bitmap here; a null throws and falls
                            // through to the catch.
                            val bitmap: Bitmap =
                                resizeMarker(imageName)!!
                            // The overlay is clickable so the ground overlay click listener
                            // receives taps on it. zIndex 70 draws it above map items with a lower
                            // z-index.
                            val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                                groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                    latLng,
                                    radius
                                ).clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            symbolOverlay = overlay
                        } else if (currentSymbolShape.equals("Round", true)) {
                            val imageName = symbolsListRound.get(symbolIndex)
                            val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                            val bitmap: Bitmap =
                                resizeMarker(imageName)!!
                            val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                                groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                    latLng,
                                    radius
                                ).clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            symbolOverlay = overlay
                        } else if (currentSymbolShape.equals("Hexagon", true)) {
                            val imageName = symbolsListHexagon.get(symbolIndex)
                            val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                            val bitmap: Bitmap =
                                resizeMarker(imageName)!!
                            val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                                groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                    latLng,
                                    radius
                                ).clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            symbolOverlay = overlay
                        }
                        // The marker is added after the overlay and made draggable, so the marker
                        // drag callbacks can move it.
                        symbolMarker = mMap!!.addMarker(markerOptions.draggable(true))
                        overlayModel!!.overlayMarker = symbolMarker
                        if (currentSymbolShape.equals("Rectangle", true)) {
                            overlayModel!!.symbolImageName = symbolsListRectangle.get(symbolIndex)
                        } else if (currentSymbolShape.equals("Round", true)) {
                            overlayModel!!.symbolImageName = symbolsListRound.get(symbolIndex)
                        } else if (currentSymbolShape.equals("Hexagon", true)) {
                            overlayModel!!.symbolImageName = symbolsListHexagon.get(symbolIndex)
                        }
                        // Reusing the found slot keeps the list's order and size unchanged.
                        overlayMarkerList[index] = overlayModel!!
                    } else {
                        val markerOptions = MarkerOptions()
                        markerOptions.position(latLng)

                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                        val radius: Float = overlayModel!!.width / 3.28084f
                        if (currentSymbolShape.equals("Rectangle", true)) {
                            val imageName = symbolsListRectangle.get(symbolIndex)
                            val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                            val bitmap: Bitmap =
                                resizeMarker(imageName)!!
                            val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                                groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                    latLng,
                                    radius
                                ).clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            symbolOverlay = overlay
                        } else if (currentSymbolShape.equals("Round", true)) {
                            val imageName = symbolsListRound.get(symbolIndex)
                            val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                            val bitmap: Bitmap =
                                resizeMarker(imageName)!!
                            val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                                groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                    latLng,
                                    radius
                                ).clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            symbolOverlay = overlay
                        } else if (currentSymbolShape.equals("Hexagon", true)) {
                            val imageName = symbolsListHexagon.get(symbolIndex)
                            val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                            val bitmap: Bitmap =
                                resizeMarker(imageName)!!
                            val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                                groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                    latLng,
                                    radius
                                ).clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            symbolOverlay = overlay
                        }
                        symbolMarker = mMap!!.addMarker(markerOptions.draggable(true))
                        overlayModel!!.overlayMarker = symbolMarker
                        if (currentSymbolShape.equals("Rectangle", true)) {
                            overlayModel!!.symbolImageName = symbolsListRectangle.get(symbolIndex)
                        } else if (currentSymbolShape.equals("Round", true)) {
                            overlayModel!!.symbolImageName = symbolsListRound.get(symbolIndex)
                        } else if (currentSymbolShape.equals("Hexagon", true)) {
                            overlayModel!!.symbolImageName = symbolsListHexagon.get(symbolIndex)
                        }
                        // The symbol marker was not found in the list, so this becomes a new
                        // entry.
                        overlayMarkerList.add(overlayModel!!)
                    }
                } else {
                    val markerOptions = MarkerOptions()
                    markerOptions.position(latLng)

                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                    val radius: Float = overlayModel!!.width / 3.28084f
                    if (currentSymbolShape.equals("Rectangle", true)) {
                        val imageName = symbolsListRectangle.get(symbolIndex)
                        val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                        val bitmap: Bitmap =
                            resizeMarker(imageName)!!
                        val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                latLng,
                                radius
                            ).clickable(true)
                        )
                        overlayModel!!.groundOverlay = overlay
                        symbolOverlay = overlay
                    } else if (currentSymbolShape.equals("Round", true)) {
                        val imageName = symbolsListRound.get(symbolIndex)
                        val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                        val bitmap: Bitmap =
                            resizeMarker(imageName)!!
                        val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                latLng,
                                radius
                            ).clickable(true)
                        )
                        overlayModel!!.groundOverlay = overlay
                        symbolOverlay = overlay
                    } else if (currentSymbolShape.equals("Hexagon", true)) {
                        val imageName = symbolsListHexagon.get(symbolIndex)
                        val groundOverlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                        val bitmap: Bitmap =
                            resizeMarker(imageName)!!
                        val overlay: GroundOverlay? = mMap!!.addGroundOverlay(
                            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(70f).position(
                                latLng,
                                radius
                            ).clickable(true)
                        )
                        overlayModel!!.groundOverlay = overlay
                        symbolOverlay = overlay
                    }

                    symbolMarker = mMap!!.addMarker(markerOptions.draggable(true))
                    overlayModel!!.overlayMarker = symbolMarker
                    if (currentSymbolShape.equals("Rectangle", true)) {
                        overlayModel!!.symbolImageName = symbolsListRectangle.get(symbolIndex)
                    } else if (currentSymbolShape.equals("Round", true)) {
                        overlayModel!!.symbolImageName = symbolsListRound.get(symbolIndex)
                    } else if (currentSymbolShape.equals("Hexagon", true)) {
                        overlayModel!!.symbolImageName = symbolsListHexagon.get(symbolIndex)
                    }
                    // This is the first entry in the list.
                    overlayMarkerList.add(overlayModel!!)
                }
                // In update mode the latitude and longitude text is left as it was.
                if (!isUpdate) {
                    tvLatLong!!.text = "lat: " + lat + " long: " + longts
                }
            }
        } catch (e: Exception) {
            // Any exception, including a null from a !! or a symbolIndex out of range for the
            // shape's list, is only printed. Steps already done, such as removing the old marker
            // or updating overlayModel, are not undone.
            e.printStackTrace()
        }
    }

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
        activity.placeDetails(placeId)
    }

    /**
     * Fetches the picked place (placeID, set by the caller) and searches at its position.
     */
    private fun placeDetails(placeId: String) {
        val activity = this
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
            com.lanlenor.libs.Utils.Utils.e(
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

    private fun changeAreaFromRotate(polygonModel: AreaModel, areaPosition: Int) {
        try {
            // The polygon points are replaced before the markers move, so an exception in the loop
            // leaves the outline moved while later markers keep their old positions.
            areaMarkerList[areaPosition].polygon.points = polygonModel.polygon.points
            // This loops over this area's own markers, so the given model needs at least as many.
            // An empty marker list skips the loop.
            for (i in 0..areaMarkerList[areaPosition].markerList.size - 1) {
                areaMarkerList[areaPosition].markerList[i].position = polygonModel.markerList[i].position
            }
        } catch (ex: Exception) {
            // Any failure, including an areaPosition out of range, is only printed, and the caller
            // cannot tell that the move did not finish.
            ex.printStackTrace()
        }

    }

    /**
     * this function is used to move the field number's marker and ground overlay
     *  to the positions of the given model
     */
    private fun changeFieldNumberFromRotate(overlayModel: OverlayModel, position: Int) {
        overlayMarkerList[position].overlayMarker.position = overlayModel.overlayMarker.position
        overlayMarkerList[position].groundOverlay.setPosition(overlayModel.groundOverlay.getPosition())
    }

    /**
     * this function is used to move the label's marker and position
     *  to the position of the given model
     */
    private fun changeLabelFromRotate(model: LabelModel, position: Int) {
        // The marker and the stored labelLatLng get the same value so they stay in step.
        labelMarkerList[position].labelMarker.position = model.labelLatLng
        labelMarkerList[position].labelLatLng = model.labelLatLng
    }

    /**
     * function is used to move the line's points and markers
     *  to those of the given model
     */
    private fun changeLineFromRotate(lineModel: LineModel, position: Int) {
        lineMarkerList[position].polyline.points = lineModel.polyline.points
        // There is no catch here, so a model with fewer markers throws IndexOutOfBoundsException
        // to the caller.
        for (i in 0..lineMarkerList[position].markerList.size - 1) {
            lineMarkerList[position].markerList[i].position = lineModel.markerList[i].position
        }
    }

    /**
     * function is used to move the symbol's marker and ground overlay
     *  to the positions of the given model
     */
    private fun changeSymbolFromRotate(overlayModel: OverlayModel, position: Int) {
        overlayMarkerList[position].overlayMarker.position = overlayModel.overlayMarker.position
        overlayMarkerList[position].groundOverlay.setPosition(overlayModel.groundOverlay.getPosition())
    }

    /**
     * Rebuilds every output array from scratch on each call, so earlier results are dropped rather
     * than merged. The marker lists in MyConstants are only read here. A JSONException on one
     * entry skips just that entry. An NPE from a !! below is not caught and ends the whole
     * conversion.
     */
    private fun convertComponentsToJSON() {
        //Field Array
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
        var fieldWiseMainParkingPoint: JSONObject? = null
        var lat_lng_str: String
        try {
            // The rally point is always the first entry of fieldNumberArray, even when no
            // destination is stored, in which case its point is an empty string.
            lat_lng_str = MySharedPref.getString(this@CreateEventActivity, "destination_lat_long", "")
            fieldWiseMainParkingPoint = JSONObject()
            // Every comma becomes a space, so the stored "12.5,77.6" turns into "12.5 77.6", the
            // same "lat lng" form used by the other points.
            lat_lng_str = lat_lng_str.replace(",", " ")
            fieldWiseMainParkingPoint.put("point", lat_lng_str)
            fieldWiseMainParkingPoint.put("pinname", "rally")
            fieldNumberArray.put(fieldWiseMainParkingPoint)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (this.eventPointMarker != null) {
            try {
                fieldWiseMainParkingPoint = JSONObject()
                // Six decimal places, so a latitude of 12.3456789 is sent as "12.345679".
                val latitude = String.format(Locale.US, "%.06f", eventPointMarker!!.position.latitude)
                val longitude = String.format(Locale.US, "%.06f", eventPointMarker!!.position.longitude)

                fieldWiseMainParkingPoint.put("point", "$latitude $longitude")
                fieldWiseMainParkingPoint.put("pinname", "ewmarker")
                // The event marker goes into its own array rather than fieldNumberArray.
                eventMarkerArray.put(
                    fieldWiseMainParkingPoint
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        if (this.mainParkingPointMarker != null) {
            try {
                fieldWiseMainParkingPoint = JSONObject()
                val latitude = String.format(Locale.US, "%.06f", mainParkingPointMarker!!.position.latitude)
                val longitude = String.format(Locale.US, "%.06f", mainParkingPointMarker!!.position.longitude)

                fieldWiseMainParkingPoint.put("point", "$latitude $longitude")
                fieldWiseMainParkingPoint.put("pinname", "parkingpoint")
                // The parking point follows the rally point in fieldNumberArray. Any rally_silver
                // location points added at the end of this method come after both.
                fieldNumberArray.put(fieldWiseMainParkingPoint)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        if (MyConstants.fieldPolygonMarkerList.size > 0) {
            for (i in MyConstants.fieldPolygonMarkerList.indices) {
                // Each vertex is appended as "lat lng," so the last one leaves a trailing comma.
                // That is why the string goes through Utils.removeLastChar. An empty vertex list
                // gives an empty string.
                val lat_longarr = StringBuilder()
                for (j in MyConstants.fieldPolygonMarkerList[i].innerPolygonList.indices) {
                    lat_longarr.append((MyConstants.fieldPolygonMarkerList[i].innerPolygonList[j] as LatLng).latitude)
                    lat_longarr.append(" ")
                    lat_longarr.append((MyConstants.fieldPolygonMarkerList[i].innerPolygonList[j] as LatLng).longitude)
                    lat_longarr.append(",")
                }

                val jsonObject = JSONObject()
                try {
                    jsonObject.put("sizeid", MyConstants.fieldPolygonMarkerList[i].fieldSizeId)
                    // Picks the sport id from eventDetailModel when updating and from sportModel
                    // otherwise. The model in use must be non-null, because the catch below
                    // handles only JSONException.
                    jsonObject.put("sportid", if (isUpdate) eventDetailModel!!.eventsportid else sportModel!!.sportid)
                    // Sent as a raw value, while most other numbers in this method are sent as
                    // strings.
                    jsonObject.put("degree", MyConstants.fieldPolygonMarkerList[i].angle)
                    jsonObject.put("polygon", Utils.removeLastChar(lat_longarr.toString()))
                    fieldArray.put(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }

        if (MyConstants.areaMarkerList.size > 0) {
            for (i in MyConstants.areaMarkerList.indices) {
                val lat_longarr = StringBuilder()
                for (j in MyConstants.areaMarkerList[i].markerList.indices) {
                    lat_longarr.append(MyConstants.areaMarkerList[i].markerList[j].position.latitude)
                    lat_longarr.append(" ")
                    lat_longarr.append(MyConstants.areaMarkerList[i].markerList[j].position.longitude)
                    lat_longarr.append(",")
                }
                // The resource colour is combined with the area's own alpha, so the colour sent
                // carries that area's transparency.
                val areaHexColor = Utils.getHexColorWithAlpha(resources.getColor(MyConstants.areaMarkerList[i].color), MyConstants.areaMarkerList[i].alpha)
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("areacolor", areaHexColor.uppercase())
                    jsonObject.put("transparency", MyConstants.areaMarkerList[i].alpha.toString())
                    jsonObject.put("area", Utils.removeLastChar(lat_longarr.toString()))
                    // Areas built here are always sent with isback "0".
                    jsonObject.put("isback", "0")
                    jsonObject.put("zindex", MyConstants.areaMarkerList[i].zindex)
                    areaArray.put(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }

        if (MyConstants.lineMarkerList.size > 0) {
            for (i in MyConstants.lineMarkerList.indices) {
                val lat_longarr = StringBuilder()
                for (j in MyConstants.lineMarkerList[i].markerList.indices) {
                    lat_longarr.append(MyConstants.lineMarkerList[i].markerList[j].position.latitude)
                    lat_longarr.append(" ")
                    lat_longarr.append(MyConstants.lineMarkerList[i].markerList[j].position.longitude)
                    lat_longarr.append(",")
                }
                // Masking with 0x00ffffff drops the alpha byte, and "ff" is appended as a trailing
                // fully opaque alpha. For 0xFF3366CC this gives "#3366ccff", sent as "#3366CCFF".
                val color = "#" + String.format("%06x", ContextCompat.getColor(this, MyConstants.lineMarkerList[i].color) and 0x00ffffff) + "ff"

                val jsonObject = JSONObject()
                try {
                    jsonObject.put("polylines", Utils.removeLastChar(lat_longarr.toString()))
                    jsonObject.put("color", color.uppercase())
                    jsonObject.put("width", MyConstants.lineMarkerList[i].lineWidth.toString())
                    lineArray.put(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }

        if (MyConstants.labelMarkerList.size > 0) {
            for (i in MyConstants.labelMarkerList.indices) {
                // The label background carries its own alpha, while the text colour below is
                // always opaque.
                val labelHexBackgroundColor = Utils.getHexColorWithAlpha(resources.getColor(MyConstants.labelMarkerList[i].labelBgColor), MyConstants.labelMarkerList[i].backgroundColorAlpha)
                val labelHexTextColor = "#" + String.format("%06x", ContextCompat.getColor(this, MyConstants.labelMarkerList[i].labelTextColor) and 0x00ffffff) + "ff"

                var jsonObject = JSONObject()
                try {
                    jsonObject.put("lbl_text", MyConstants.labelMarkerList[i].labelText)
                    jsonObject.put("lbl_width", MyConstants.labelMarkerList[i].width.toString())
                    jsonObject.put("lbl_fontsize", MyConstants.labelMarkerList[i].labelTextSize.toString())
                    jsonObject.put("lbl_bgcolor", labelHexBackgroundColor.uppercase())
                    jsonObject.put("lbl_textcolor", labelHexTextColor.uppercase())
                    jsonObject.put("lbl_latitude", MyConstants.labelMarkerList[i].labelLatLng.latitude.toString())
                    jsonObject.put("lbl_longitude", MyConstants.labelMarkerList[i].labelLatLng.longitude.toString())
                    jsonObject.put("lbl_height", MyConstants.labelMarkerList[i].height.toString())
                    jsonObject.put("lbl_fontfamily", MyConstants.labelMarkerList[i].labelFontName)
                    // The shadow colour is always sent empty.
                    jsonObject.put("lbl_shadowcolor", "")
                    jsonObject.put("pinname", "label")
                    // ' '.toString() is a single space, so the point has the same "lat lng" form
                    // as the other points.
                    val latLngStr = MyConstants.labelMarkerList[i].labelLatLng.latitude.toString() + ' '.toString() + MyConstants.labelMarkerList[i].labelLatLng.longitude.toString()
                    jsonObject.put("point", latLngStr)
                    labelArray.put(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }

        if (MyConstants.overlayMarkerList.size > 0) {
            for (i in MyConstants.overlayMarkerList.indices) {
                val overlayHexBackgroundColor = Utils.getHexColorWithAlpha(resources.getColor(MyConstants.overlayMarkerList[i].overlayBgColor), MyConstants.overlayMarkerList[i].backgroundColorAlpha)
                val overlayHexTextColor = "#" + String.format("%06x", ContextCompat.getColor(this, MyConstants.overlayMarkerList[i].overlayTextColor) and 0x00ffffff) + "ff"

                val latLngBounds = MyConstants.overlayMarkerList[i].groundOverlay.bounds
                // Bounds are four comma-separated numbers in the order south-west latitude,
                // south-west longitude, north-east latitude, north-east longitude. This differs
                // from the space-separated point strings.
                val strArr = StringBuilder(latLngBounds.southwest.latitude.toString() + "," + latLngBounds.southwest.longitude + ","
                        + latLngBounds.northeast.latitude + "," + latLngBounds.northeast.longitude)

                val jsonObject = JSONObject()
                try {
                    jsonObject.put("ovr_text", MyConstants.overlayMarkerList[i].overlayText)
                    jsonObject.put("ovr_width", MyConstants.overlayMarkerList[i].width.toString())
                    jsonObject.put("ovr_fontsize", MyConstants.overlayMarkerList[i].overlayTextSize.toString())
                    jsonObject.put("ovr_bgcolor", overlayHexBackgroundColor.uppercase())
                    jsonObject.put("ovr_textcolor", overlayHexTextColor.uppercase())
                    jsonObject.put("ovr_latitude", MyConstants.overlayMarkerList[i].overlayLatLng.latitude.toString())
                    jsonObject.put("ovr_longitude", MyConstants.overlayMarkerList[i].overlayLatLng.longitude.toString())
                    jsonObject.put("ovr_height", MyConstants.overlayMarkerList[i].height.toString())
                    jsonObject.put("ovr_fontfamily", MyConstants.overlayMarkerList[i].overlayFontName)
                    jsonObject.put("ovr_angle", MyConstants.overlayMarkerList[i].angle)
                    jsonObject.put("ovrbounds", strArr.toString())
                    jsonObject.put("ovr_shadowcolor", "")

                    jsonObject.put("ispoint", MyConstants.overlayMarkerList[i].getisPoint())
                    jsonObject.put("locationid", MyConstants.overlayMarkerList[i].locationId)
                    jsonObject.put("point", MyConstants.overlayMarkerList[i].overlayLatLng.latitude.toString() + " " +
                            MyConstants.overlayMarkerList[i].overlayLatLng.longitude.toString())

                    // The pin name comes from the first source that applies: a non-empty field
                    // image name, then a non-empty symbol image name, each through
                    // Utils.getImageName. Otherwise the fallback is "overlay".
                    val pinName: String
                    val fieldImageName = MyConstants.overlayMarkerList[i].fieldImageName
                    if (fieldImageName.isNotEmpty()) {
                        println("field :::")
                        pinName = Utils.getImageName(MyConstants.overlayMarkerList[i].fieldImageName)
                    } else {
                        val symbolImageName = MyConstants.overlayMarkerList[i].symbolImageName
                        if (symbolImageName.length != 0) {
                            println("symbol :::")
                            pinName = Utils.getImageName(MyConstants.overlayMarkerList[i].symbolImageName)
                        } else {
                            println("overlay :::")
                            pinName = "overlay"
                        }
                    }
                    jsonObject.put("pinname", pinName)

                    overlayArray.put(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }

        if (MyConstants.boxMarkerList.size > 0) {
            for (i in MyConstants.boxMarkerList.indices) {
                // Boxes use the same colour-with-alpha encoding as areas.
                val areaHexColor = Utils.getHexColorWithAlpha(resources.getColor(MyConstants.boxMarkerList[i].color), MyConstants.boxMarkerList[i].alpha)

                val lat_longarr = StringBuilder()
                for (j in MyConstants.boxMarkerList[i].polygonList.indices) {
                    lat_longarr.append((MyConstants.boxMarkerList[i].polygonList[j] as LatLng).latitude)
                    lat_longarr.append(" ")
                    lat_longarr.append((MyConstants.boxMarkerList[i].polygonList[j] as LatLng).longitude)
                    lat_longarr.append(",")
                }

                val jsonObject = JSONObject()
                try {
                    jsonObject.put("rct_color", areaHexColor.uppercase())
                    jsonObject.put("rct_angle", MyConstants.boxMarkerList[i].angle.toString())
                    // Vertices use the same "lat lng," joining with the trailing comma removed as
                    // the field polygons.
                    jsonObject.put("rct_bounds", Utils.removeLastChar(lat_longarr.toString()))
                    rectangleArray.put(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }

        if (MyConstants.addLocationMarkerList.size > 0) {
            for (i in MyConstants.addLocationMarkerList.indices) {
                // The longitude is appended through string concatenation, which gives the same
                // text as toString().
                val latLngStr = MyConstants.addLocationMarkerList[i].locationMarker.position.latitude.toString() + " " + MyConstants.addLocationMarkerList[i].locationMarker.position.longitude

                val jsonObject = JSONObject()
                try {
                    jsonObject.put("point", latLngStr)
                    // Saved locations go into fieldNumberArray as rally_silver pins, after the
                    // rally and parking points.
                    jsonObject.put("pinname", "rally_silver")
                    jsonObject.put("locationid", MyConstants.addLocationMarkerList[i].locationId)
                    jsonObject.put("locationname", MyConstants.addLocationMarkerList[i].locationName)
                    fieldNumberArray.put(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Builds the event-point marker icon. On the first call it starts a load. Later calls reload
     * from path when one is set, then push the current bitmap onto the marker.
     */
    private fun createEventPointBitmap() {
        if (eventPointBitmap == null) {
            // One-slot holder handed to the target along with this activity.
            val evenBackImg = arrayOfNulls<Bitmap>(1)
            if (eventDetailModel != null) {
                // Glide loads asynchronously, so eventPointBitmap is not set by this line; the
                // result goes to EventPointBitmapTarget, downscaled to fit within 120x120.
                Glide.with(this@CreateEventActivity).asBitmap().load(eventDetailModel!!.eventlogo)
                        .apply(RequestOptions().override(120, 120).fitCenter())
                        .into(EventPointBitmapTarget(evenBackImg, this@CreateEventActivity))

            } else {
                // With no event details there is no logo URL, so the bundled placeholder image is
                // used instead.
                eventPointBitmap = getMarkerBitmapFromView(BitmapFactory.decodeResource(resources, R.drawable.addlogo_placeholder))
            }
        } else {
            if (path != null && path!!.isNotEmpty()) {

                try {
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, Uri.parse(path))
                    eventPointBitmap = getMarkerBitmapFromView(bitmap)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            // The icon is only applied once the marker exists; before that the bitmap is just
            // kept.
            if (eventPointMarker != null) {
                eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))
            }
        }
    }

    /********************* Removes the components deleted in RotateActivity *******************************/
    private fun deleteComponentsIfDeletedFromRotate() {

        // Any exception stops all remaining deletion steps here and is only printed, so later
        // lists may be left untouched.
        try {
            /********* FieldNumbers  deleted *********/
            if (RotateActivity.fieldNumberDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.fieldNumberDeleteIndexList.size) {
                    // The map marker and ground overlay are removed from the map before the entry
                    // is dropped, otherwise they would stay drawn with no list entry pointing to
                    // them.
                    overlayMarkerList[RotateActivity.fieldNumberDeleteIndexList[i]]!!.overlayMarker.remove()
                    overlayMarkerList[RotateActivity.fieldNumberDeleteIndexList[i]]!!.groundOverlay.remove()
                    overlayMarkerList.removeAt(RotateActivity.fieldNumberDeleteIndexList[i])
                }
            }

            /********* Symbols deleted *********/
            if (RotateActivity.symbolDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.symbolDeleteIndexList.size) {
                    overlayMarkerList[RotateActivity.symbolDeleteIndexList[i]]!!.overlayMarker.remove()
                    overlayMarkerList[RotateActivity.symbolDeleteIndexList[i]]!!.groundOverlay.remove()
                    overlayMarkerList.removeAt(RotateActivity.symbolDeleteIndexList[i])
                }
            }

            /********* AreaMarkers deleted (within an Area) *********/
            if (RotateActivity.areaMarkerDeleteIndexList.size() > 0) {
                // keyAt gives the index into areaMarkerList, and valueAt gives the marker index
                // inside that area's markerList.
                for (i in 0 until RotateActivity.areaMarkerDeleteIndexList.size()) {
                    areaMarkerList[RotateActivity.areaMarkerDeleteIndexList.keyAt(i)].markerList[RotateActivity.areaMarkerDeleteIndexList.valueAt(i)].remove()
                    areaMarkerList[RotateActivity.areaMarkerDeleteIndexList.keyAt(i)].markerList.removeAt(RotateActivity.areaMarkerDeleteIndexList.valueAt(i))

                }
            }

            /********* (Complete) Areas deleted *********/
            if (RotateActivity.areaDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.areaDeleteIndexList.size) {
                    // Every vertex marker of the area is taken off the map before the area entry
                    // itself is removed.
                    for (j in 0 until areaMarkerList[RotateActivity.areaDeleteIndexList[i]].markerList.size) {
                        areaMarkerList[RotateActivity.areaDeleteIndexList[i]].markerList[j].remove()
                    }
                    areaMarkerList.removeAt(RotateActivity.areaDeleteIndexList[i])

                }
            }

            /********* LineMarkers deleted (within a Line) *********/
            if (RotateActivity.lineMarkerDeleteIndexList.size() > 0) {
                // Same key and value layout as for areas: keyAt is the line index, valueAt the
                // marker index within it.
                for (i in 0 until RotateActivity.lineMarkerDeleteIndexList.size()) {
                    lineMarkerList[RotateActivity.lineMarkerDeleteIndexList.keyAt(i)].markerList[RotateActivity.lineMarkerDeleteIndexList.valueAt(i)].remove()
                    lineMarkerList[RotateActivity.lineMarkerDeleteIndexList.keyAt(i)].markerList.removeAt(RotateActivity.lineMarkerDeleteIndexList.valueAt(i))
                }
            }

            /********* Lines deleted *********/
            if (RotateActivity.lineDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.lineDeleteIndexList.size) {
                    for (j in 0 until lineMarkerList[RotateActivity.lineDeleteIndexList[i]].markerList.size) {
                        lineMarkerList[RotateActivity.lineDeleteIndexList[i]].markerList[j].remove()
                    }
                    lineMarkerList.removeAt(RotateActivity.lineDeleteIndexList[i])
                }
            }

            /******** Location Addition Deleted ********/
            if (RotateActivity.addLocationDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.addLocationDeleteIndexList.size) {
                    addLocationMarkerList[RotateActivity.addLocationDeleteIndexList[i]].locationMarker.remove()
                    addLocationMarkerList.removeAt(RotateActivity.addLocationDeleteIndexList[i])
                }
            }

            /******* MainParking Location deleted *********/
            if(mainParkingPointMarker != null && MyConstants.mainParkingPointMarker == null){
                mainParkingPointMarker!!.remove()
                mainParkingPointMarker = null
            }

        } catch (e: Exception) {

            e.printStackTrace()
        }

    }

    /*** MapType Selection Dialog and its click listener ***/
    private fun onMapTypeNormalSelected(imgMapTypeNormal: ImageView, createEventActivity: CreateEventActivity, imgMapTypeSatellite: ImageView, imgMapTypeHybrid: ImageView, dialog: Dialog, view: View) {
        imgMapTypeNormal.startAnimation(createEventActivity.animAlpha)
        // Codes 1, 2 and 3 are this file's own scheme; GoogleMap.MAP_TYPE_HYBRID is 4, so a stored
        // code must be mapped, not assigned straight to mapType.
        mapType = 1
        // Persisted under "MAPTYPE" so the choice survives a restart. The companion mapType only
        // lasts for the process.
        MySharedPref.setInt(createEventActivity, "MAPTYPE", 1)
        createEventActivity.mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
        imgMapTypeNormal.setImageResource(R.drawable.ic_action_radio)
        imgMapTypeSatellite.setImageResource(R.drawable.ic_action_outerradiobtn)
        imgMapTypeHybrid.setImageResource(R.drawable.ic_action_outerradiobtn)
        dialog.cancel()
    }

    private fun onMapTypeSatelliteSelected(imgMapTypeSatellite: ImageView, createEventActivity: CreateEventActivity, imgMapTypeNormal: ImageView, imgMapTypeHybrid: ImageView, dialog: Dialog, view: View) {
        imgMapTypeSatellite.startAnimation(createEventActivity.animAlpha)
        mapType = 2
        MySharedPref.setInt(createEventActivity, "MAPTYPE", 2)
        createEventActivity.mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
        imgMapTypeSatellite.setImageResource(R.drawable.ic_action_radio)
        imgMapTypeNormal.setImageResource(R.drawable.ic_action_outerradiobtn)
        imgMapTypeHybrid.setImageResource(R.drawable.ic_action_outerradiobtn)
        dialog.cancel()
    }

    private fun onMapTypeHybridSelected(imgMapTypeHybrid: ImageView, createEventActivity: CreateEventActivity, imgMapTypeSatellite: ImageView, imgMapTypeNormal: ImageView, dialog: Dialog, view: View) {
        imgMapTypeHybrid.startAnimation(createEventActivity.animAlpha)
        mapType = 3
        MySharedPref.setInt(createEventActivity, "MAPTYPE", 3)
        createEventActivity.mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
        imgMapTypeSatellite.setImageResource(R.drawable.ic_action_outerradiobtn)
        imgMapTypeNormal.setImageResource(R.drawable.ic_action_outerradiobtn)
        dialog.cancel()
    }

    /*** Permission Dialog click listeners ***/
    private fun onPermissionDialogConfirmed(dialog: Dialog, createEventActivity: CreateEventActivity, view: View) {
        // The dialog is dismissed before the system permission prompt is shown over it.
        dialog.dismiss()
        // The result arrives with request code 99 and must be matched against
        // MY_PERMISSIONS_REQUEST_LOCATION.
        ActivityCompat.requestPermissions(createEventActivity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), MY_PERMISSIONS_REQUEST_LOCATION)
    }

    private fun doCropDP(picPath: String) {
        try {
            val cropIntent: Intent = Intent("com.android.camera.action.CROP")
            val imageFile: File = File(picPath)
            cropIntent.setDataAndType(FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".my.package.name.provider", imageFile), "image/*")
            // Square crop, and the result goes to the file passed as EXTRA_OUTPUT rather than
            // coming back in the result intent.
            cropIntent.putExtra("crop", "true")
            cropIntent.putExtra("aspectX", 1)
            cropIntent.putExtra("aspectY", 1)
            cropIntent.putExtra("return-data", false)
            //folder stuff
            val imagePath =
                File(Environment.getExternalStorageDirectory().path
                        + "/"
                        + MyConstants.appFolderName
                        + "/CroppedImages")
            if (!imagePath.exists()) {
                imagePath.mkdirs()
            }
            // Names are unique only to the second, so two crops in the same second write the same
            // file.
            val timeStamp = SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.US
            ).format(
                Date()
            )
            val imageName = "Image_$timeStamp.jpeg"
            val imageFileFolder = File(
                imagePath,
                imageName
            )
            // filePath is set before the crop starts so the result handler can find the file;
            // reading it before any crop has run throws because it is lateinit.
            filePath = File(imagePath, imageName).absolutePath

            // A failed create is ignored and the crop app is still given the path.
            try {
                imageFileFolder.createNewFile()
            } catch (e: IOException) {

            }

            val tempUri = FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".my.package.name.provider", imageFileFolder)
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri)
            // The grant flags reach the output only through the clip data.
            cropIntent.setClipData(ClipData.newRawUri("", tempUri))
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            cropIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivityForResult(
                cropIntent,
                RESULT_CROP_DP
            )
        } catch (anfe: ActivityNotFoundException) {
            val errorMessage =
                getString(R.string.device_does_not_support_crop)
            val toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    private fun dragArea(marker: Marker) {
        // areaListIndex and areaMarkerIndex must already point at the area and vertex being
        // dragged; the dragged marker replaces that vertex.
        areaMarkerList[areaListIndex].markerList[areaMarkerIndex] = marker
        val polygonLatLongarrayList = ArrayList<LatLng>()
        for (i in 0 until areaMarkerList[areaListIndex].markerList.size) {
            polygonLatLongarrayList.add(areaMarkerList[areaListIndex].markerList[i].position)
        }
        // A map polygon needs at least three vertices, so smaller outlines keep their old shape,
        // but the area below is still computed.
        if (areaMarkerList[areaListIndex].markerList.size >= 3) {
            areaMarkerList[areaListIndex].polygon!!.setPoints(polygonLatLongarrayList)
        }

        val areaValue = SphericalUtil.computeArea(polygonLatLongarrayList)
        // The area is stored as text rounded to two decimals and read back, so the label shows the
        // rounded value. Example: 1234.567 becomes "1234.57".
        MySharedPref.setString(
            this@CreateEventActivity,
            "area",
            DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(areaValue)
        )

        val conversionFactor = Utils.unitConversionArea(
            MySharedPref.getString(this@CreateEventActivity, "area", "0").toDouble(),
            MySharedPref.getString(
                this@CreateEventActivity,
                "unit_of_conversion",
                resources.getString(R.string.meters)
            )
        )

        // During an update the label is left as it is; only the stored value changes.
        if (!this.isUpdate) {
            tvLatLong!!.text = resources.getString(R.string.area) +
                    DecimalFormat("##.##").format(conversionFactor) + " sq." + (if (MySharedPref.getString(
                    this@CreateEventActivity,
                    "unit_of_conversion",
                    resources.getString(R.string.meters)
                ) == resources.getString(R.string.kilometers)
            ) "km" else MySharedPref.getString(
                this@CreateEventActivity,
                "unit_of_conversion",
                resources.getString(R.string.meters)
            ).lowercase())
        }
    }

    private fun dragBox(marker: Marker, dragBoxCenterIndex: Int) {
        val polygonLatLongarrayList = ArrayList<LatLng>()

        val centerMarkerLatLng = marker.position

        boxMarkerList[dragBoxCenterIndex].centerMarker = marker

        val field_meter = boxMarkerList[dragBoxCenterIndex].width.toString()
        val field1_meter = boxMarkerList[dragBoxCenterIndex].height.toString()

        // The box is rebuilt from its stored width, height and angle, so moving the center keeps
        // the size and only shifts the corners.
        val outerPolygonLatLongCorners = Utils.getLatLongListFromMeters(
            centerMarkerLatLng, field_meter, field1_meter, 0.0,
            boxMarkerList[dragBoxCenterIndex].angle
        )

        boxMarkerList[dragBoxCenterIndex].polygon!!.points = outerPolygonLatLongCorners

        boxMarkerList[dragBoxCenterIndex].polygonList = outerPolygonLatLongCorners

        // The corner handle exists only after drawBox has run; until then the box has no
        // bottom-right marker to move.
        if (boxMarkerList[dragBoxCenterIndex].bottomRightMarker != null) {
            boxMarkerList[dragBoxCenterIndex].bottomRightMarker!!.setPosition(
                outerPolygonLatLongCorners[3]
            )
        }
    }

    private fun dragCircle(marker: Marker, dragCircleCenterIndex: Int) {
        try {
            val centerMarkerLatLng = marker.position
            circleMarkerList[dragCircleCenterIndex].circle!!.setCenter(centerMarkerLatLng)

            circleMarkerList[dragCircleCenterIndex].centerMarker = marker

            if (circleMarkerList[dragCircleCenterIndex].bottomRightMarker != null) {

                // The radius handle sits due east of the center (heading 90) at the circle's
                // radius, so it keeps its offset while the center moves.
                circleMarkerList[dragCircleCenterIndex].bottomRightMarker!!.setPosition(
                    SphericalUtil.computeOffset(
                        marker.position, circleMarkerList
                        [dragCircleCenterIndex].radius.toDouble(), 90.0
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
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
        val polygonLatLongarrayList = ArrayList<LatLng>()
        for (i in 0 until lineMarkerList[lineListIndex].markerList.size) {
            polygonLatLongarrayList.add(lineMarkerList[lineListIndex].markerList[i].position)
        }
        // A polyline needs at least two points; with fewer the line keeps its old points, while
        // the length is still stored.
        if (lineMarkerList[lineListIndex].markerList.size >= 2) {
            lineMarkerList[lineListIndex].polyline!!.setPoints(polygonLatLongarrayList)
        }

        val distance = SphericalUtil.computeLength(polygonLatLongarrayList)
        MySharedPref.setString(
            this@CreateEventActivity,
            "length", DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(distance)
        )

        val conversionFactor = Utils.unitConversionLength(
            MySharedPref.getString(this@CreateEventActivity, "length", "0").toDouble(),
            MySharedPref.getString(
                this@CreateEventActivity,
                "unit_of_conversion",
                resources.getString(R.string.meters)
            )
        )

        if (!this.isUpdate) {
            tvLatLong!!.text = resources.getString(R.string.distance) +
                    DecimalFormat("##.##").format(conversionFactor) + " " + (if (MySharedPref.getString(
                    this@CreateEventActivity,
                    "unit_of_conversion",
                    resources.getString(R.string.meters)
                ) == resources.getString(R.string.kilometers)
            ) "km" else MySharedPref.getString(
                this@CreateEventActivity,
                "unit_of_conversion",
                resources.getString(R.string.meters)
            ).lowercase())
        }
    }

    private fun dragOuterPolygon(
        index: Int,
        width: String,
        height: String,
        center: LatLng
    ) {
        // The outer outline uses the same center and angle as the inner one, with 4.2426 in place
        // of the 0.0 used for the inner field.
        val outerPolygonLatLongCorners = Utils.getLatLongListFromMeters(
            center, width, height, 4.2426,
            fieldPolygonMarkerList[index].angle
        )

        fieldPolygonMarkerList[index].outerPolyGon!!.points = outerPolygonLatLongCorners

        fieldPolygonMarkerList[index].outerPolygonList = outerPolygonLatLongCorners
    }

    private fun dragOverlay(marker: Marker, dragOverlayIndex: Int) {
        overlayMarkerList[dragOverlayIndex].overlayMarker = marker
        overlayMarkerList[dragOverlayIndex].overlayLatLng = marker.position

        // A dragged overlay is always made visible, even if it was hidden before.
        overlayMarkerList[dragOverlayIndex].groundOverlay!!.position = marker.position
        overlayMarkerList[dragOverlayIndex].groundOverlay!!.isVisible = true
    }

    private fun dragPolygon(marker: Marker, index: Int) {
        val centerMarkerLatLng = marker.position
        // The center marker must be stored first, because the inner outline below reads its
        // position.
        fieldPolygonMarkerList[index].centerMarker = marker
        // fieldSize has the form "<width>x<height>"
        val fieldVerticalAndHorizontalValue =
            fieldPolygonMarkerList[index].fieldSize!!.split("x").toTypedArray()
        // A fieldSize without "x" gives a one-element array, and index 1 then throws.
        val field_meter = fieldVerticalAndHorizontalValue[0]
        val field1_meter = fieldVerticalAndHorizontalValue[1]
        dragOuterPolygon(index, field_meter, field1_meter, centerMarkerLatLng)
        val innerPolygonLatLongCorners = Utils.getLatLongListFromMeters(
            fieldPolygonMarkerList[index].centerMarker.position,
            field_meter, field1_meter, 0.0,
            fieldPolygonMarkerList[index].angle
        )

        fieldPolygonMarkerList[index].innerPolygon!!.points = innerPolygonLatLongCorners
        fieldPolygonMarkerList[index].innerPolygonList = innerPolygonLatLongCorners

    }

    private fun drawBox(marker: Marker, dragBoxBottomRightIndex: Int) {
        val polygonLatLongarrayList = ArrayList<LatLng>()

        val bottomLeftMarkerLatLng = boxMarkerList[dragBoxBottomRightIndex].polygonList[1]

        val bottomMarkerLatLng = marker.position

        val centerLat = (bottomLeftMarkerLatLng.latitude + bottomMarkerLatLng.latitude) / 2.0
        val centerLng = (bottomLeftMarkerLatLng.longitude + bottomMarkerLatLng.longitude) / 2.0

        // The rotation works on raw degrees, not metres. Example: bottom-left (0,0) and dragged
        // corner (2,2) give center (1,1), top-right (2,0) and top-left (0,2).
        val longDiff = bottomLeftMarkerLatLng.longitude - bottomMarkerLatLng.longitude
        val latDiff = bottomLeftMarkerLatLng.latitude - bottomMarkerLatLng.latitude

        // The other two corners come from turning the half diagonal by 90 degrees around the center
        val centerMarkerLatLng = LatLng(centerLat, centerLng)
        val topRightMarkerLatLng =
            LatLng(centerLat - longDiff / 2.0, centerLng + latDiff / 2.0)
        val topLeftMarkerLatLng =
            LatLng(centerLat + longDiff / 2.0, centerLng - latDiff / 2.0)

        polygonLatLongarrayList.add(topRightMarkerLatLng)
        polygonLatLongarrayList.add(bottomLeftMarkerLatLng)
        polygonLatLongarrayList.add(topLeftMarkerLatLng)
        polygonLatLongarrayList.add(bottomMarkerLatLng)

        // Height and width are measured in metres from the finished corners, so a later dragBox
        // rebuilds a box of the same size around the moved center.
        val boxHeight =
            SphericalUtil.computeDistanceBetween(topRightMarkerLatLng, bottomMarkerLatLng)
        val boxWidth =
            SphericalUtil.computeDistanceBetween(topRightMarkerLatLng, bottomLeftMarkerLatLng)

        boxMarkerList[dragBoxBottomRightIndex].centerMarker.isVisible = true
        boxMarkerList[dragBoxBottomRightIndex].polygon!!.isVisible = true

        boxMarkerList[dragBoxBottomRightIndex].centerMarker.position = centerMarkerLatLng
        boxMarkerList[dragBoxBottomRightIndex].polygon!!.points = polygonLatLongarrayList

        boxMarkerList[dragBoxBottomRightIndex].polygonList = (polygonLatLongarrayList)

        boxMarkerList[dragBoxBottomRightIndex].bottomRightMarker = marker
        boxMarkerList[dragBoxBottomRightIndex].polygon!!.isClickable = true

        boxMarkerList[dragBoxBottomRightIndex]
            .height = boxHeight

        boxMarkerList[dragBoxBottomRightIndex].width = boxWidth
    }

    private fun drawCircle(centerMarker: Marker, selectedCircleBottomIndex: Int) {
        val latLonLisCircle = circleMarkerList[selectedCircleBottomIndex].circleList
        val centerLatLon = latLonLisCircle[1]
        val rightBottomLatLon = centerMarker.position
        val lat1 = centerLatLon.latitude
        val lat2 = rightBottomLatLon.latitude
        val lng1 = centerLatLon.longitude
        val lng2 = rightBottomLatLon.longitude
        // The other two corners come from rotating the diagonal centre→dragged corner by 90° about
        // its midpoint. With centre (0,0) and corner (2,2) this gives (2,0) and (0,2), a square in
        // raw degrees.
        val rightTopLatLon = LatLng((lat1 + lat2) / 2 - (lng1 - lng2) / 2, (lng1 + lng2) / 2 + (lat1 - lat2) / 2)
        val leftBottomLatLon = LatLng((lat1 + lat2) / 2 + (lng1 - lng2) / 2, (lng1 + lng2) / 2 - (lat1 - lat2) / 2)
        val latLonCircle = java.util.ArrayList<LatLng>()
        latLonCircle.add(rightTopLatLon)
        latLonCircle.add(centerLatLon)
        latLonCircle.add(leftBottomLatLon)
        latLonCircle.add(rightBottomLatLon)
        // The radius is the geodesic distance in metres from the centre to the dragged corner. It
        // is not the distance to the square's edge.
        val radius = SphericalUtil.computeDistanceBetween(centerLatLon, rightBottomLatLon)
        circleMarkerList[selectedCircleBottomIndex].centerMarker.isVisible = true
        circleMarkerList[selectedCircleBottomIndex].circle.isVisible = true
        circleMarkerList[selectedCircleBottomIndex].centerMarker.position = centerLatLon
        circleMarkerList[selectedCircleBottomIndex].circle.radius = radius
        circleMarkerList[selectedCircleBottomIndex].circleList = latLonCircle
        // The marker that was dragged becomes the new bottom-right handle for this circle.
        circleMarkerList[selectedCircleBottomIndex].bottomRightMarker = centerMarker
        circleMarkerList[selectedCircleBottomIndex].circle.isClickable = true
    }

    private fun drawEventGraphic(latLng: LatLng, width: Int, height: Int) {
        MyConstants.eventGraphicBitmap = com.lanlenor.eventmapwizard.utilities.Utils.setRoundedCornerBitmap(MyConstants.eventGraphicBitmap,
                0, 2, 0, mContext, 0.5f)
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
        eventGraphicMarker = mMap!!.addMarker(markerOptions.draggable(true))
        eventGraphicModel!!.setOverlayMarker(eventGraphicMarker)
        // The model stores opacity, so the Maps transparency is its complement: a model value of 1
        // draws a fully opaque image.
        val groundOverlayOptions = GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromBitmap(MyConstants.eventGraphicBitmap))
                .transparency(1 - eventGraphicModel!!.transparency)
                .position(latLng, width / 2f, height / 2f)
                .bearing(eventGraphicModel!!.angle.toFloat())
                .zIndex(50f)
        val gMapOverlays = mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
        eventGraphicModel!!.groundOverlay = gMapOverlays
        eventGraphicModel!!.width = width
        eventGraphicModel!!.height = height
        eventGraphicModel!!.overlayMarker = eventGraphicMarker
    }

    private fun drawFieldPolygon(centerPosition: LatLng) {
        val fieldModel = FieldModel()
        //Center Marker
        var markerOptions = MarkerOptions()
        markerOptions.position(centerPosition)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_white))
        fieldModel.centerMarker = mMap!!.addMarker(markerOptions.draggable(true))

        // fieldSize must look like "100x60", which gives length "100" and width "60". Without an
        // "x", fields[1] throws.
        val fields = fieldSize!!.split("x")
        val length = fields[0]
        val width = fields[1]
        // The outer polygon is added before the inner one and has the default zIndex 0. The inner
        // polygon's zIndex of 50 keeps it on top.
        drawOuterFieldPolygon(fieldModel, length, width, centerPosition)

        //Inner POLYGON
        val listPoints = Utils.getLatLongListFromMeters(centerPosition, length, width, 0.0)
        val polyColor: Int
        // For these methods the colour comes from sportColor rather than the sport model.
        // parseColor throws if the chosen string is not a valid colour.
        if (eventDetailModel!!.eventmethod.equals("MapOnly", ignoreCase = true) || eventDetailModel!!.eventmethod.equals("Festival", ignoreCase = true) || eventDetailModel!!.eventmethod.equals("Other", ignoreCase = true)) {
            polyColor = Color.parseColor(sportColor)
        } else {
            polyColor = Color.parseColor(sportModel!!.sportcolor)
        }

        val polygonOptions = PolygonOptions()
                .addAll(listPoints)
                .fillColor(adjustAlpha(polyColor, 20))
                .strokeColor(resources.getColor(R.color.white))
                .strokeWidth(5f)
                .zIndex(50f)
        val gMapPolygon = mMap!!.addPolygon(polygonOptions)

        fieldModel.color = polyColor
        fieldModel.fieldSize = fieldSize
        fieldModel.fieldSizeId = fieldSizeId
        fieldModel.innerPolygonList = listPoints
        fieldModel.innerPolygon = gMapPolygon

        fieldPolygonMarkerList.add(fieldModel)
        // fieldList is rebuilt from the whole list after every add, so it mirrors
        // fieldPolygonMarkerList in the same order.
        MyConstants.fieldList.clear()
        var index = 0
        val last = fieldPolygonMarkerList.size - 1
        while (index <= last) {
            MyConstants.fieldList.add(FieldModel(fieldPolygonMarkerList[index]))
            index++
        }
        // Navigation runs 500 ms later on the main thread, after the new polygon and marker have
        // been added.
        Handler(Looper.getMainLooper()).postDelayed({
            navigateToRotateActivity()
        }, 500)
    }

    private fun drawOuterFieldPolygon(fieldModel: FieldModel, length: String, width: String, centerPosition: LatLng) {
        val listPoints = Utils.getLatLongListFromMeters(centerPosition, length, width, 4.2426)
        val polyColor: Int
        if (eventDetailModel!!.eventmethod.equals("MapOnly", ignoreCase = true) || eventDetailModel!!.eventmethod.equals("Festival", ignoreCase = true) || eventDetailModel!!.eventmethod.equals("Other", ignoreCase = true)) {
            polyColor = Color.parseColor(sportColor)
        } else {
            polyColor = Color.parseColor(sportModel!!.sportcolor)
        }
        val outerPolygonOptions = PolygonOptions()
                .addAll(listPoints)
                .fillColor(adjustAlpha(polyColor, 20))
                .strokeColor(resources.getColor(R.color.black))
                .strokeWidth(0f)
        val outerGMapPolygon = mMap!!.addPolygon(outerPolygonOptions)
        fieldModel.outerPolyGon = outerGMapPolygon
        fieldModel.outerPolygonList = listPoints
    }

    /**
     * Hides the frame over the map and turns panning back on.
     */
    private fun enableMap() {
        mMap!!.uiSettings.isScrollGesturesEnabled = true
        frameMap!!.visibility = View.GONE
    }

    private fun getBundleData() {
        val extras = intent.extras
        if (extras != null) {
            isUpdate = extras.getBoolean("isUpdate")
            // An update loads the saved event and looks up its sport by id. A new event receives
            // the SportModel directly.
            if (isUpdate) {
                eventDetailModel = extras.getSerializable("EventDetail") as EventDetailModel?
                if (extras.containsKey("isPublic")) {
                    isPublic = extras.getString("isPublic")
                }
                if (extras.containsKey("isGroup")) {
                    isGroup = extras.getString("isGroup")
                }
                getSportModel(eventDetailModel!!.eventsportid)
            } else {
                sportModel = extras.getSerializable("SportModel") as SportModel?
            }
            path = extras.getString("eventlogo")
            println("bundeled data path is :::$path")
        }
        // These requests run even when no extras were passed.
        getSymbols()
        getFieldNumbers()
    }

    private fun getColorCode(areaColor: String, component: String): Int {
        // An 8-digit ARGB string such as "#FF12AB34" becomes "#12AB34", dropping the alpha. This
        // branch needs at least 9 characters.
        val color = if (areaColor.length > 7) {
            "#" + areaColor.substring(3, 9)
        } else {
            areaColor.substring(0, 1) + "00000"
        }
        // colorPrimary is the fallback for any component not named below.
        var resId = R.color.colorPrimary
        if (component.equals("area", ignoreCase = true) || component.equals("polyline", ignoreCase = true)) {
            resId = R.color.default_area_color
        } else if (component.equals("label", ignoreCase = true)) {
            resId = R.color.default_label_color
        } else if (component.equals("overlay", ignoreCase = true)) {
            resId = R.color.default_overlay_color
        }

        var index = 0
        val last = colorsList.size - 1
        while (index <= last) {
            // The palette entry's alpha is masked off before it is compared with the RGB string.
            val hexColor = "#" + String.format("%06x", ContextCompat.getColor(this, colorsList[index]) and 0x00ffffff)
            if (color.equals(hexColor, ignoreCase = true)) {
                // This returns the palette resource id of the first matching entry, not the colour
                // value.
                return colorsList[index]
            }

            index++
        }
        return resId
    }

    private fun getFieldNumbers() {
        // Without a network the request is skipped and only a toast is shown.
        if (Utils.isNetworkAvailable(this)) {
            val headerParams = HashMap<String, String>()
            val sendData = HashMap<String, String>()
            val extraData = HashMap<String, String>()
            val postParams: MutableMap<String, String> = HashMap()
            val url = Config.get_symbol_number_url
            postParams["type"] = "number"
            Api(this, url, postParams, headerParams, this,
                    7, com.lanlenor.libs.Utils.Constant.POST_TYPE.GET, 5000, sendData, extraData)
        } else {
            Toast.makeText(this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }

    private fun getFieldSize(sizeID: String, sportID: String): String {
        var size = ""
        if (sportList != null && sportList.isNotEmpty()) {
            for (i in sportList.indices) {
                if (sportList[i].sportid == sportID) {
                    // The break below ends only the size loop, and the outer loop keeps scanning.
                    // A matching sport with a null sportSizeList throws here.
                    for (j in sportList[i].sportSizeList!!.indices) {
                        if (sportList[i].sportSizeList!![j].sizeid == sizeID) {
                            size = sportList[i].sportSizeList!![j].size
                            break
                        }
                    }
                }
            }
        }
        // This is an empty string when no sport or size matches.
        return size
    }

    /**
     * @param bitmap event image to show when no image path is set.
     */
    fun getMarkerBitmapFromView(bitmap: Bitmap?): Bitmap {
        @SuppressLint("InflateParams") val customMarkerView = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.custom_destination_marker, null)
        val markerImageView = customMarkerView.findViewById<ImageView>(R.id.ivImage)
        var bitmapIcon: Bitmap? = bitmap
        // A non-empty path takes precedence over the bitmap argument. If both are missing, the !!
        // below throws.
        if (path != null && path!!.isNotEmpty()) {
            bitmapIcon = MediaStore.Images.Media.getBitmap(mContext!!.contentResolver, Uri.parse(path))
        }
        // The image is scaled to 200 x 200 before rounding, so the marker size does not depend on
        // the source image.
        bitmapIcon = Bitmap.createScaledBitmap(bitmapIcon!!, 200, 200, true)
        var roundedBitmapImage = com.lanlenor.eventmapwizard.utilities.Utils.setRoundedCornerBitmap(bitmapIcon, 0, 10, 0, mContext, 1f)
        markerImageView.setImageBitmap(roundedBitmapImage)
        // Measuring and laying out give the inflated view real dimensions. Without this,
        // measuredWidth and measuredHeight are zero, and createBitmap fails.
        customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        eventImageBitmap = roundedBitmapImage
        customMarkerView.layout(0, 0, customMarkerView.measuredWidth, customMarkerView.measuredHeight)
        customMarkerView.buildDrawingCache()
        val returnedBitmap = Bitmap.createBitmap(customMarkerView.measuredWidth, customMarkerView.measuredHeight,
                Bitmap.Config.ARGB_8888)

        val canvas = Canvas(returnedBitmap)
        canvas.drawColor(-1, PorterDuff.Mode.SRC_IN)
        val drawable = customMarkerView.background
        // The background is drawn before the view so that it sits behind the image.
        if (drawable != null)
            drawable.draw(canvas)
        customMarkerView.draw(canvas)
        return returnedBitmap

    }

    private fun getSportModel(eventSportId: String) {
        // This reloads from the database each call and replaces the field list.
        sportList = getSportsDataFromDatabase()

        if (sportList != null && sportList.isNotEmpty()) {
            for (i in sportList.indices) {
                if (sportList[i].sportid == eventSportId) {
                    // If no id matches, sportModel keeps its earlier value.
                    sportModel = sportList[i]
                    break
                }
            }
        }
    }

    private fun getSportsData(): ArrayList<SportModel>? {
        sportList.clear()
        var json: String
        try {
            // available() is taken as the full asset length, and one read() fills the buffer.
            val `is` = assets.open("sports.json")
            val size = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            json = String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            // This is null only when the asset cannot be read. A false "success" or bad JSON gives
            // an empty or partial list instead.
            return null
        }

        val list = ArrayList<SportModel>()

        try {
            val jsonObject = JSONObject(json)
            val success = jsonObject.getBoolean("success")
            if (success) {
                val jsonArray = jsonObject.getJSONArray("data")

                if (jsonArray != null && jsonArray.length() > 0) {

                    for (i in 0 until jsonArray.length()) {

                        val mJsonObject = jsonArray.getJSONObject(i)

                        val mSportModel = jsonParserUniversal.parseJson(mJsonObject, SportModel()) as SportModel

                        val mSportSizeList = ArrayList<SportSizeModel>()

                        // getJSONArray throws when "sizes" is absent. The outer catch then returns
                        // only the sports parsed before this one.
                        val sizeJSONArray = mJsonObject.getJSONArray("sizes")

                        if (sizeJSONArray != null && sizeJSONArray.length() > 0) {
                            for (j in 0 until sizeJSONArray.length()) {
                                val mSizeJSONObject = sizeJSONArray.getJSONObject(j)
                                mSportSizeList.add((jsonParserUniversal.parseJson(mSizeJSONObject, SportSizeModel()) as SportSizeModel))
                            }
                        }
                        mSportModel.sportSizeList = mSportSizeList
                        list.add(mSportModel)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    private fun getSportsDataFromDatabase(): ArrayList<SportModel> {
        sportList.clear()
        val list = ArrayList<SportModel>()

        try {
            val cursor = dbHelper.allSportsData
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                do {
                    // Columns are read by position, and column 0 is not used. These indexes must
                    // follow the column order of the queries.
                    val sportID = cursor.getString(1)
                    val sportName = cursor.getString(2)
                    val sportImage = cursor.getString(3)
                    val sportColor = cursor.getString(4)

                    val mSportModel = SportModel()
                    mSportModel.sportid = sportID
                    mSportModel.sportname = sportName
                    mSportModel.sportimage = sportImage
                    mSportModel.sportcolor = sportColor

                    val mSportSizeList = ArrayList<SportSizeModel>()
                    val sizecursor = dbHelper.getSizeFromSportId(sportID)

                    if (sizecursor != null && sizecursor.count > 0) {
                        sizecursor.moveToFirst()
                        do {
                            val sizeId = sizecursor.getString(1)
                            val size = sizecursor.getString(2)
                            val displaySize = sizecursor.getString(3)
                            val userId = sizecursor.getString(4)

                            val mSportSizeModel = SportSizeModel()
                            mSportSizeModel.sizeid = sizeId
                            mSportSizeModel.size = size
                            mSportSizeModel.displaysize = displaySize
                            mSportSizeModel.user_id = userId
                            mSportSizeList.add(mSportSizeModel)
                        } while (sizecursor.moveToNext())
                    }

                    mSportModel.sportSizeList = mSportSizeList
                    list.add(mSportModel)
                } while (cursor.moveToNext())
            }
            // A null cursor throws here, and the catch returns the empty list.
            if (!cursor!!.isClosed) {
                cursor.close()
            }
        } catch (e: Exception) {
            // Any failure mid-read returns the sports collected so far.
            e.printStackTrace()
        }

        return list
    }

    //getting symbols from server
    private fun getSymbols() {
        if (Utils.isNetworkAvailable(this)) {
            // The request is sent only when the network is available. Otherwise the user sees a
            // toast.
            Api(this, Config.get_symbol_number_url, hashMapOf("type" to "symbol"), HashMap<String, String>(), this, 6, com.lanlenor.libs.Utils.Constant.POST_TYPE.GET, 5000L, HashMap<String, String>(), HashMap<String, String>())
        } else {
            Toast.makeText(this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * @param areaColor : get colorcode by this parameter.
     * @return the colour resource from colorsList matching the area colour, else white.
     */
    private fun getTextColorCode(areaColor: String): Int {
        // Expects areaColor as "#AARRGGBB" and keeps only the RGB digits, so "#80FF0000" becomes
        // "#FF0000". A string shorter than nine characters throws.
        val areaColorCode = "#" + areaColor.substring(3, 9)
        var textColor = R.color.white
        for (i in colorsList.indices) {
            // The alpha is masked off and the result padded to six hex digits, so each resource
            // colour is compared as "#rrggbb". The compare ignores case, which matches lowercase
            // "%06x" against uppercase input.
            val textColorCode = "#" + String.format("%06x", ContextCompat.getColor(this, colorsList[i]) and 0x00ffffff)
            if (areaColorCode.equals(textColorCode, true)) {
                textColor = colorsList[i]
                break
            }
        }
        // This is a colour resource id, not a colour value. It stays white when nothing matches or
        // when colorsList is still empty.
        return textColor
    }

    private fun initData() {
        // This static reference lets code outside the activity reach the current instance.
        activity = this
        //stroke pattern: a gap of 10 px, a dot, then a gap of 10 px
        pattern = listOf(Gap(10f), Dot(), Gap(10f))
        // Each font's slot is fixed by its position, with Arial at index 3. Removing an empty
        // entry shifts every later font.
        fontsArray = arrayOf<String>("",
                "",
                "",
                resources.getString(R.string.arial),
                resources.getString(R.string.arial_italic),
                resources.getString(R.string.arial_narrow),
                resources.getString(R.string.arial_narrow_italic),
                resources.getString(R.string.arial_bold),
                resources.getString(R.string.arial_bold_italic),
                resources.getString(R.string.eras_light),
                resources.getString(R.string.eras_medium),
                resources.getString(R.string.eras_demi),
                resources.getString(R.string.eras_bold),
                resources.getString(R.string.impact),
                "",
                "",
                "",
                ""
        )

        //setting toolbar
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        //create font from fontawesome-webfont to get symbol labelled icons
        font = Typeface.createFromAsset(assets, "fontawesome-webfont.ttf")
        animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha)

        //Code to check which map type user has set. With the help of this map type we set the map type on map.
        val defaultMapType: String? = MySharedPref.getString(this@CreateEventActivity, "default_map_type", "")
        // Only "map" (1) and "satellite" (2) overwrite the stored type. Any other setting keeps
        // the earlier value, with 1 as the default.
        if (defaultMapType.equals(resources.getString(R.string.map), true)) {
            MySharedPref.setInt(this@CreateEventActivity, "MAPTYPE", 1)
        } else if (defaultMapType.equals(resources.getString(R.string.satellite), true)) {
            MySharedPref.setInt(this@CreateEventActivity, "MAPTYPE", 2)
        }
        mapType = MySharedPref.getInt(this@CreateEventActivity, "MAPTYPE", 1)
        addEventComponents() //fill create event components arraylist to show in recyclerview
        addColorsInList()
    }

    /*
    * this is used to show dialog to select event destination on map
    * */
    private fun initDestination() {
        // The dialog shows only when no destination is saved and the "show_destination_dialog"
        // flag is not set. It appears 3 seconds later on the main thread.
        if (TextUtils.isEmpty(MySharedPref.getString(this@CreateEventActivity, "destination_lat_long", ""))) {
            if (!MySharedPref.getBoolean(this, "show_destination_dialog", false))
                Handler(Looper.getMainLooper()).postDelayed({ showDestinationDialog() }, 3000)
        }
    }

    private fun initializeMap() {
        // The cast throws if the layout has no map fragment. onMapReady is delivered to this
        // activity.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapCreateEvent) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * This requires switchPin to be non-null. A new event has no eventDetailModel, so no theme
     * colour is sent, and the graphic image extra is left absent when none was picked.
     */
    private fun navigateToEventDetailActivity() {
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
        MyConstants.eventGraphicMarker = eventGraphicMarker

        val intent = android.content.Intent(this, EventDetailActivity::class.java)
        intent.putExtra("SportModel", sportModel)
        intent.putExtra("isUpdate", false)
        intent.putExtra("THEMECOLOR", eventDetailModel?.themecolor)
        intent.putExtra("eventlogo", path)
        if (eventGraphicImageUri != null) intent.putExtra("evimg_image", eventGraphicImageUri!!.path)
        // The receiver gets the pin switch state as the string "on" or "off", not as a Boolean.
        intent.putExtra("PinStatus", if (switchPin!!.isChecked) "on" else "off")
        startActivity(intent)
    }

    /**
     * This sends the current EventDetail along with saveAs set to true, but isUpdate stays false.
     */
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

        val intent = android.content.Intent(this, EventDetailActivity::class.java)
        intent.putExtra("EventDetail", eventDetailModel)
        intent.putExtra("SportModel", sportModel)
        intent.putExtra("isUpdate", false)
        intent.putExtra("saveAs", true)
        intent.putExtra("THEMECOLOR", eventDetailModel!!.themecolor)
        println("main event type is :::" + eventDetailModel!!.eventmethod)
        intent.putExtra("eventType", eventDetailModel!!.eventmethod)
        intent.putExtra("scoreType", eventDetailModel!!.scoreType)
        intent.putExtra(
            "eventlogo",
            if (path != null && path!!.isNotEmpty()) path else eventDetailModel!!.eventlogo
        )
        // The graphic image extra is optional here, so a null URI simply leaves it absent.
        if (eventGraphicImageUri != null) intent.putExtra(
            "evimg_image",
            eventGraphicImageUri!!.path
        )
        intent.putExtra("PinStatus", if (switchPin!!.isChecked) "on" else "off")
        startActivity(intent)
    }

    /**
     * Update mode sends the existing EventDetail and plays the slide transition after launching.
     */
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

        val intent = android.content.Intent(this, EventDetailActivity::class.java)
        intent.putExtra("EventDetail", eventDetailModel)
        intent.putExtra("isUpdate", true)
        intent.putExtra("fromFooter", true)
        intent.putExtra("THEMECOLOR", eventDetailModel!!.themecolor)
        // If no new logo was picked, the extra is left absent instead of being sent as null.
        if (path != null) intent.putExtra("eventlogo", path)
        if (eventGraphicImageUri != null) intent.putExtra(
            "evimg_image",
            eventGraphicImageUri!!.path
        )
        intent.putExtra("PinStatus", if (switchPin!!.isChecked) "on" else "off")
        startActivity(intent)
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
    }

    /**
     * Before each rotate, every shared list is cleared and then refilled with new model objects
     * built from each entry. Calling this repeatedly therefore never stacks up duplicates.
     */
    private fun navigateToRotateActivity() {
        val intent = android.content.Intent(this, RotateActivity::class.java)
        intent.putExtra("mapType", mapType)
        intent.putExtra("isUpdate", isUpdate)
        if (isUpdate) {
            intent.putExtra("EventDetail", eventDetailModel)
        }
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker

        MyConstants.fieldList.clear()
        for (i in fieldPolygonMarkerList.indices) {
            MyConstants.fieldList.add(FieldModel(fieldPolygonMarkerList[i]))
        }
        MyConstants.overlayList.clear()
        for (i in overlayMarkerList.indices) {
            MyConstants.overlayList.add(OverlayModel(overlayMarkerList[i]))
        }
        MyConstants.boxList.clear()
        for (i in boxMarkerList.indices) {
            MyConstants.boxList.add(BoxModel(boxMarkerList[i]))
        }

        MyConstants.circleList.clear()
        for (i in circleMarkerList.indices) {
            MyConstants.circleList.add(CircleModel(circleMarkerList[i]))
        }
        MyConstants.overlayList.clear()
        for (i in overlayMarkerList.indices) {
            MyConstants.overlayList.add(OverlayModel(overlayMarkerList[i]))
        }
        MyConstants.overlayList.clear()
        for (i in overlayMarkerList.indices) {
            MyConstants.overlayList.add(OverlayModel(overlayMarkerList[i]))
        }
        MyConstants.areaList.clear()
        for (i in areaMarkerList.indices) {
            MyConstants.areaList.add(AreaModel(areaMarkerList[i]))
        }
        MyConstants.lineList.clear()
        for (i in lineMarkerList.indices) {
            MyConstants.lineList.add(LineModel(lineMarkerList[i]))
        }
        MyConstants.labelList.clear()
        for (i in labelMarkerList.indices) {
            MyConstants.labelList.add(LabelModel(labelMarkerList[i]))
        }
        MyConstants.addLocationList.clear()
        for (i in addLocationMarkerList.indices) {
            MyConstants.addLocationList.add(AddLocationModel(addLocationMarkerList[i]))
        }

        // The event graphic is taken off the map before leaving, and its model is kept in
        // MyConstants.eventGraphicData. A model picked with the tool but not yet placed on the map
        // has no marker and is left as it is.
        if (eventGraphicModel != null && eventGraphicMarker != null) {
            MyConstants.eventGraphicData = eventGraphicModel!!
            eventGraphicMarker!!.remove()
            eventGraphicModel!!.groundOverlay.remove()
            eventGraphicModel!!.overlayMarker.remove()
        }
        // The result comes back tagged with ROTATE_ACTIVITY_CODE.
        startActivityForResult(intent, ROTATE_ACTIVITY_CODE)
    }

    /**
     * Within each line, every pin is compared with each later pin, and the later one is dropped
     * when the two are too close. The earlier pin is always kept. Null entries are skipped on both
     * sides. The cost is quadratic in the number of pins per line.
     */
    private fun optimizePins() {
        for (i in lineMarkerList.indices) {
            for (j in lineMarkerList[i].markerList!!.indices) {
                val pin = lineMarkerList[i].markerList?.get(j)
                if (pin != null) {
                    for (k in j + 1 until lineMarkerList[i].markerList!!.size) {
                        val laterPin = lineMarkerList[i].markerList!![k]
                        if (laterPin != null) {
                            val distance = SphericalUtil.computeDistanceBetween(
                                pin.position,
                                laterPin.position
                            )
                            val pos1 = mMap!!.projection.toScreenLocation(pin.position)
                            val pos2 = mMap!!.projection.toScreenLocation(laterPin.position)
                            val distance1 = Math.sqrt(
                                Math.pow((pos2.x - pos1.x).toDouble(), 2.0) +
                                        Math.pow((pos2.y - pos1.y).toDouble(), 2.0)
                            )
                            // The threshold is the width of the pin_magenta bitmap, even though
                            // the variable is called height.
                            val height = BitmapFactory.decodeResource(
                                resources,
                                R.drawable.pin_magenta
                            ).width
                            // The distance is in metres and is compared directly with that pixel
                            // width. For example, with a 48-pixel-wide bitmap, a pin 30 m from an
                            // earlier one is removed and one 60 m away stays.
                            if (distance < height) {
                                // This takes the marker off the map but leaves it in markerList,
                                // so it still takes part in the comparisons that follow.
                                laterPin.remove()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun performLocationSearch() {
        // This trims whitespace and control characters, meaning everything at or below the space
        // character.
        val text = etSearch!!.text.toString().trim { it <= ' ' }
        var locationAddress: String? = text
        if (Geocoder.isPresent()) {
            try {
                val geocoder = Geocoder(this)
                // The geocoder call blocks until it answers and returns at most 5 candidates.
                val addresses: List<Address> =
                    geocoder.getFromLocationName(locationAddress, 5)
                val add: MutableList<LatLng> = ArrayList(addresses.size)
                for (address: Address in addresses) {
                    // Candidates without both coordinates are dropped, and the first remaining one
                    // is used.
                    if (address.hasLatitude() && address.hasLongitude()) {
                        add.add(LatLng(address.latitude, address.longitude))
                    }
                }
                if (add.size > 0) {
                    // Zoom, bearing and tilt come from saved preferences, defaulting to 18, 0 and
                    // 0.
                    val cameraPosition =
                        CameraPosition.Builder().target(add[0]).zoom(
                            MySharedPref.getInt(this, "map_zoom_level", 18)
                                .toFloat()
                        ).bearing(
                            MySharedPref.getInt(this, "map_bearing", 0)
                                .toFloat()
                        ).tilt(
                            MySharedPref.getInt(this, "map_tilt", 0)
                                .toFloat()
                        ).build()
                    mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                }
                // The search box is cleared and hidden even when nothing matched, leaving the
                // camera where it was. On IOException the text and panel stay as they were, so the
                // user can retry.
                etSearch!!.setText("")
                llSearch!!.visibility = View.GONE
                Utils.hideProgressDialog()
            } catch (e: IOException) {
                e.printStackTrace()
                Utils.hideProgressDialog()
            }
        }
    }
    /**
     * Runs only while the pref is false. The one-second delay posts to the main thread, and the
     * isFinishing check keeps a dialog from opening on an activity that is closing.
     */
    private fun pinDialog() {
        if (!MySharedPref.getBoolean(this, "show_pin_info_dialog", false)) {

            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                if (!isFinishing)
                    showPinDialog()
            }, 1000)
        }

    }

    private fun registerMySerice(){
        // myService must already be bound, or this throws NullPointerException.
        myService!!.setCallbacks(this);
    }

    private fun resizeFieldNumbers(latLng: LatLng, fieldMarker: Marker, groundOverlay: GroundOverlay, index: Int) {
        overlayModel!!.overlayLatLng = latLng
        overlayModel!!.isPoint = "1"
        if (overlayMarkerList.size > 0) {
            if (index != -1) {
                val pinMarkerOptions = MarkerOptions()
                pinMarkerOptions.position(latLng)
                pinMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                // The overlay width is kept in feet; the map expects meters
                val width = overlayModel!!.width / 3.28084f
                // Height keeps the overlay's current aspect ratio and is truncated to whole feet
                // before conversion. For example, width 100 ft on a 50 × 25 overlay gives 50 ft,
                // so about 30.48 m by 15.24 m.
                val height = ((overlayModel!!.width * groundOverlay.height / groundOverlay.width).toInt() / 3.28084f)
                groundOverlay.setDimensions(width, height)
                overlayMarkerList[index]!!.groundOverlay = groundOverlay
            }
        }
    }

    /**
     * Glide's submit() does not block here, so for names without "http" the result is only set if
     * the listener has already run, and is null otherwise. For names containing "http", the bitmap
     * from Utility.getBitmapFromURL replaces whatever Glide set. Any exception is printed and the
     * current value, possibly null, is returned.
     */
    private fun resizeMarker(imageName: String): Bitmap? {
        var bitmap: Bitmap? = null

        try {
            val height = 28 * resources.displayMetrics.density
            val width = 40 * resources.displayMetrics.density
            Glide.with(activity!!)
                    .asBitmap()
                    .load(imageName)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            // Returning false leaves failure handling to Glide; the bitmap stays
                            // null.
                            return false
                        }

                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {

                            // called when content is ready to be used
                            bitmap = resource
                            // Returning true tells Glide the resource was handled, so it is not
                            // also passed on to the target.
                            return true
                        }

                    })
                    .submit()
            if (imageName.contains("http")) {
                bitmap = Utility.getBitmapFromURL(imageName)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bitmap
    }

    /**
     * Throws ClassCastException unless the drawable is a BitmapDrawable. The result is always a 32
     * dp square without filtering, e.g. 64 × 64 px at density 2.0, so a non-square source is
     * stretched.
     */
    private fun resizeSymbolMarker(drawable: Drawable): Bitmap {
        val bitmapDrawable = drawable as BitmapDrawable
        val bitmap = bitmapDrawable.bitmap
        var sizeDp = 32f
        return Bitmap.createScaledBitmap(bitmap, (sizeDp * resources.displayMetrics.density).toInt(), (sizeDp * resources.displayMetrics.density).toInt(), false);
    }

    /**
     * Any failure, including a null overlayModel or mMap, is caught and printed, leaving the list
     * as it was up to that point.
     */
    private fun resizeSymbols(latLng: LatLng, symbolMarker: Marker, groundOverlay: GroundOverlay, index: Int) {
        try {
            val formatLatitudeString = "%.04f".format(latLng.latitude)
            val formatLongitudeString = "%.04f".format(latLng.longitude)

            val selectedLatLngAddress = "$formatLatitudeString,$formatLongitudeString"
            overlayModel!!.overlayLatLng = latLng
            overlayModel!!.isPoint = "1"

            if (overlayMarkerList.size > 0) {
                if (index != -1) {
                // The old pin is removed before a new draggable one is added, so each overlay
                // keeps a single pin.
                symbolMarker.remove()

                    val pinMarkerOptions = MarkerOptions()
                    pinMarkerOptions.position(latLng)
                    pinMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                    // The overlay width is kept in feet; the map expects meters
                    var width = overlayModel!!.width / 3.28084f
                    val height = ((overlayModel!!.width * groundOverlay.height / groundOverlay.width).toInt() / 3.28084f)
                    groundOverlay.setDimensions(width, height)
                    overlayModel!!.groundOverlay = groundOverlay
                    symbolOverlay = groundOverlay
                    val symbolMarker = mMap!!.addMarker(pinMarkerOptions.draggable(true))
                    overlayModel!!.overlayMarker = symbolMarker
                    // The slot now holds the same object as overlayModel, so later edits to either
                    // are shared.
                    overlayMarkerList[index] = overlayModel!!
                    overlayMarkerList[index]!!.groundOverlay = groundOverlay
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Corners are rebuilt from center, size and angle. The last returned point is where the
     * bottom-right handle goes. There is no try here, so a bad index or an empty list throws to
     * the caller.
     */
    private fun rotateBox(boxModel: BoxModel, index: Int) {
        val List: ArrayList<LatLng> = Utils.getLatLongListFromMeters(boxModel.centerMarker.getPosition(),
                boxModel.width.toString(), boxModel.height.toString(), 0.0, boxModel.angle)

        boxMarkerList[index]!!.centerMarker.position = boxModel.centerMarker.getPosition()
        boxMarkerList[index]!!.angle = boxModel.angle
        boxMarkerList[index]!!.polygon.points = List
        boxMarkerList[index]!!.polygonList = List
        if (boxMarkerList[index]!!.bottomRightMarker != null)
            boxMarkerList[index]!!.bottomRightMarker.position = List[List.size - 1]

    }

    /**
     * The stored point list, the handle markers and the circle drawn on the map move to the
     * circle's new centre.
     */
    private fun rotateCircle(circleModel: CircleModel, index: Int) {
        try {
            // Sizes of 0 give four copies of the centre, as a loaded circle holds them.
            val list = Utils.getLatLongListFromMeters(circleModel.centerMarker.getPosition(),
                    "0", "0", 0.0, 0)

            circleMarkerList[index]!!.centerMarker.position = circleModel.centerMarker.getPosition()
            circleMarkerList[index]!!.circle.center = circleModel.centerMarker.getPosition()
            circleMarkerList[index]!!.radius= circleModel.radius
            circleMarkerList[index]!!.circleList = list
            if (circleMarkerList[index]!!.bottomRightMarker != null)
            circleMarkerList[index]!!.bottomRightMarker.position = list[list.size - 1]

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Bearing is in degrees clockwise from north. The marker and the overlay are moved to the same
     * LatLng so they stay together.
     */
    private fun rotateOverlay(overlayModel: OverlayModel, index: Int) {

        overlayMarkerList[index]!!.angle = overlayModel.angle
        overlayMarkerList[index]!!.groundOverlay.bearing = overlayModel.angle.toFloat()
        overlayMarkerList[index]!!.overlayMarker.position = overlayModel.overlayLatLng
        overlayMarkerList[index]!!.overlayLatLng = overlayModel.overlayLatLng
        overlayMarkerList[index]!!.groundOverlay.position = overlayModel.overlayLatLng

    }

    /**
     * Outer and inner polygons are replaced together so the field's ring stays consistent.
     */
    private fun rotatePolygon(fieldModel: FieldModel, index: Int) {
        val outerPolygonList: ArrayList<LatLng> = java.util.ArrayList()
        val innerPolygonList: ArrayList<LatLng> = java.util.ArrayList()
        fieldPolygonMarkerList[index].centerMarker.position = fieldModel.centerMarker.getPosition()
        fieldPolygonMarkerList[index].angle = fieldModel.angle
        fieldPolygonMarkerList[index].outerPolyGon.points = fieldModel.outerPolygonList
        fieldPolygonMarkerList[index].outerPolygonList = fieldModel.outerPolygonList
        fieldPolygonMarkerList[index].innerPolygon.points = fieldModel.innerPolygonList
        fieldPolygonMarkerList[index].innerPolygonList = fieldModel.innerPolygonList

    }

    /**
     * Each area string must be "lat lng,lat lng,..." with exactly one space inside each pair. A
     * malformed pair or bad color throws, which ends the whole loop: areas added before it stay on
     * the map and later ones are skipped.
     */
    private fun setArea() {
        try {
            for(i in 0..eventDetailModel!!.areaList.size-1){

                var color =  ((eventDetailModel!!.areaList[i] as EventAreaModel).areaColor)
                // Color.parseColor needs "#RRGGBB" or "#AARRGGBB" and throws on anything else, so
                // the stored color is normalised first.
                color = getHexColor(color)
                var overlay_marker_path_list_LONG_LAT = ArrayList<LatLng>()
                var path = (eventDetailModel!!.areaList[i] as EventAreaModel).area

               // Area is stored as "lat lng,lat lng,..."
               var list =  path.split(",")
                var pinList= ArrayList<Marker>()
                for (j in (list.indices)) {
                    val splitLatLng: List<String> = list[j].split(" ")
                    val lat = splitLatLng[0].toDouble()
                    val lng = splitLatLng[1].toDouble()
                    overlay_marker_path_list_LONG_LAT.add(LatLng(lat, lng))

                    val pinMarkerOptions = MarkerOptions()
                    pinMarkerOptions.position(LatLng(lat, lng))
                    pinMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
                    val pinMarker = mMap!!.addMarker(pinMarkerOptions.draggable(true))

                    pinList.add(pinMarker!!)

                }

                var c =color
                val colorCode = getColorCode(color, "area")
                var isBack = (eventDetailModel!!.areaList[i] as EventAreaModel).isBack

                    if(isBack.equals("0",true)){
                        val polyGonOption = PolygonOptions()
                                .addAll(overlay_marker_path_list_LONG_LAT)
                                .fillColor(Color.parseColor(c))
                                .strokeColor(resources.getColor(R.color.white))
                                .strokeWidth(5f).zIndex(50f)
                        val polyGonLine = mMap!!.addPolygon(polyGonOption)
                        var model = AreaModel()
                        model!!.polygon = polyGonLine
                        model.markerList = pinList
                        model.color = colorCode

                        // The alpha is rounded to at most two decimals, e.g. 0.50196 becomes 0.5.
                        model.alpha = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(Utils.getAlphaFromColorInFloat(Color.parseColor(c))).toFloat()
                        areaMarkerList.add(model)
                    }else{
                        val polyGonOption = PolygonOptions()
                                .addAll(overlay_marker_path_list_LONG_LAT)
                                .fillColor(Color.parseColor(c))
                                .strokeColor(resources.getColor(R.color.white))
                                .strokeWidth(5f).zIndex(50f)
                        val polyGonLine = mMap!!.addPolygon(polyGonOption)
                        var model = AreaModel()
                        model!!.polygon = polyGonLine
                        model.markerList = pinList
                        model.color = colorCode
                        model.alpha = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(Utils.getAlphaFromColorInFloat(Color.parseColor(c))).toFloat()
                        areaMarkerList.add(model)

                    }

            }
        }catch (e:Exception){e.printStackTrace()}

    }

    /**
     * Expects eventDetailModel and mMap to be set already, or the !! calls throw. Any bad
     * rectangle throws out of this method, and boxes drawn before it stay on the map and in
     * boxMarkerList.
     */
    private fun setBox() {
        for (i in 0 until eventDetailModel!!.rectangleList.size) {
            val polygonOptions: PolygonOptions
            val color = getHexColor(eventDetailModel!!.rectangleList[i].rctColor)
            val latlngresultList: MutableList<LatLng> = ArrayList()
            // rctBounds is read as comma-separated "lat lng" pairs, e.g. "10.0 20.0,10.0 20.1,10.1
            // 20.1,10.1 20.0". Fewer than four pairs, or a pair without a space, throws
            // IndexOutOfBoundsException. Pairs past the fourth are ignored.
            val coordinateArrString = eventDetailModel!!.rectangleList[i].rctBounds.split(",")
                .toTypedArray()
            val firstBound = coordinateArrString[0]
            val secondBound = coordinateArrString[1]
            val thirdBound = coordinateArrString[2]
            val fourthBound = coordinateArrString[3]
            val latlon1 = firstBound.split(" ").toTypedArray()
            val lat1 = latlon1[0]
            val lng1 = latlon1[1]
            val latlon2 = secondBound.split(" ").toTypedArray()
            val lat2 = latlon2[0]
            val lng2 = latlon2[1]
            val latlon3 = thirdBound.split(" ").toTypedArray()
            val lat3 = latlon3[0]
            val lng3 = latlon3[1]
            val latlon4 = fourthBound.split(" ").toTypedArray()
            val lat4 = latlon4[0]
            val lng4 = latlon4[1]
            // The order of corners is kept, because index 2 places the drag pin and indexes 0, 1
            // and 2 give the side lengths below.
            latlngresultList.add(LatLng(lat1.toDouble(), lng1.toDouble()))
            latlngresultList.add(LatLng(lat2.toDouble(), lng2.toDouble()))
            latlngresultList.add(LatLng(lat3.toDouble(), lng3.toDouble()))
            latlngresultList.add(LatLng(lat4.toDouble(), lng4.toDouble()))
            val colorcode: Int = getColorCode(color, "area")
            polygonOptions = PolygonOptions()
                .addAll(latlngresultList)
                .fillColor(Color.parseColor(color))
                .strokeWidth(0f)
                .zIndex(50f)
            // Polygon and pins share z-index 50, so boxes and circles sit on one layer.
            val polygon = mMap!!.addPolygon(polygonOptions)
            val markerOptionsDrag = MarkerOptions()
            markerOptionsDrag
                .position(latlngresultList[2])
                .zIndex(50f)
            markerOptionsDrag.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
            val bottomRightMarker = mMap!!.addMarker(markerOptionsDrag.draggable(true))
            // The brown pin starts at the centre of the four corners.
            val centerPoint: Location =
                Utils.getCenterPointFromList(latlngresultList as ArrayList<LatLng?>?)
            val latlng1 = LatLng(centerPoint.getLatitude(), centerPoint.getLongitude())
            val markerOptionsRotate = MarkerOptions()
            markerOptionsRotate
                .position(latlng1)
                .zIndex(50f)
            markerOptionsRotate.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
            val centerMarker = mMap!!.addMarker(markerOptionsRotate.draggable(true))
            // Height is the side from corner 1 to corner 2, and width is the side from corner 1 to
            // corner 0, in metres. For example, with corners 1 and 2 about 111 m apart on the same
            // meridian (0.001° of latitude), height is about 111.
            val dis1 = SphericalUtil.computeDistanceBetween(latlngresultList[1], latlngresultList[2])
            val dis2 = SphericalUtil.computeDistanceBetween(latlngresultList[1], latlngresultList[0])
            val m = BoxModel()
            m.polygonList = latlngresultList as ArrayList<LatLng?>?
            m.polygon = polygon
            m.angle = eventDetailModel!!.rectangleList[i].rctAngle.toInt()
            m.bottomRightMarker = bottomRightMarker
            m.centerMarker = centerMarker
            m.width = dis2
            m.height = dis1
            m.color = colorcode
            // Alpha is rounded to at most two decimals, e.g. 0.498 becomes 0.5.
            m.alpha = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(
                Utils.getAlphaFromColorInFloat(
                    Color.parseColor(color)
                )
            ).toFloat()
            // Entries follow the order of rectangleList, one per box drawn.
            boxMarkerList.add(m)
        }
    }

    private fun setCircle() {
        // Any parse or index failure stops the loop. Circles already added stay on the map and in
        // circleMarkerList, and the rest are skipped.
        try {
            for (i in 0 until eventDetailModel!!.circleList.size) {
                val color = getHexColor(eventDetailModel!!.circleList[i].circlecolor)
                val latlngresultList: MutableList<LatLng> = ArrayList()
                val lat = eventDetailModel!!.circleList[i].lat
                val lng = eventDetailModel!!.circleList[i].lng
                // Four copies of the centre give the list the same four-slot shape a box uses, so
                // indexes 1 and 2 below exist.
                latlngresultList.add(LatLng(lat.toDouble(), lng.toDouble()))
                latlngresultList.add(LatLng(lat.toDouble(), lng.toDouble()))
                latlngresultList.add(LatLng(lat.toDouble(), lng.toDouble()))
                latlngresultList.add(LatLng(lat.toDouble(), lng.toDouble()))
                val colorcode: Int = getColorCode(color, "circle")
                val circlecenter = LatLng(lat.toDouble(), lng.toDouble())
                // The drawn circle takes its radius from circleList, not from the points above.
                val circleOptions: CircleOptions =
                    CircleOptions().center(circlecenter).radius(eventDetailModel!!.circleList.get(i).radius.toDouble())
                        .fillColor(Color.parseColor(color)).strokeWidth(0f).zIndex(50f)
                val circle = mMap!!.addCircle(circleOptions)
                val markerOptionsDrag = MarkerOptions()
                markerOptionsDrag
                        .position(latlngresultList[2])
                        .zIndex(50f)
                markerOptionsDrag.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
                val bottomRightMarker = mMap!!.addMarker(markerOptionsDrag.draggable(true))
                // The centre of four equal points is that same point, so both pins start on the
                // circle centre.
                val centerPoint: Location =
                        Utils.getCenterPointFromList(latlngresultList as ArrayList<LatLng?>?)
                val latlng1 = LatLng(centerPoint.getLatitude(), centerPoint.getLongitude())
                val markerOptionsRotate = MarkerOptions()
                markerOptionsRotate
                        .position(latlng1)
                        .zIndex(50f)
                markerOptionsRotate.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
                val centerMarker = mMap!!.addMarker(markerOptionsRotate.draggable(true))
                val m = CircleModel()
                m.circleList = latlngresultList as ArrayList<LatLng?>?
                m.circle = circle
                m.bottomRightMarker = bottomRightMarker
                m.centerMarker = centerMarker
                m.radius = eventDetailModel!!.circleList[i].radius.toFloat()
                m.color = colorcode
                m.alpha = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(
                    Utils.getAlphaFromColorInFloat(
                        Color.parseColor(color)
                    )
                ).toFloat()
                circleMarkerList.add(m)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Every flag is written on each call, so any flag not passed as true is cleared.
     */
    private fun setComponentFlags(
        isDestination: Boolean,
        isField: Boolean,
        isFieldNumbers: Boolean,
        isSymbols: Boolean,
        isArea: Boolean,
        isLine: Boolean,
        isCircle: Boolean,
        isLabel: Boolean,
        isOverlay: Boolean,
        isBox: Boolean,
        isFreehandDraw: Boolean,
        isAddLocation: Boolean,
        isEventPoint: Boolean,
        isMainParking: Boolean,
        isDashLine: Boolean,
        isBackgroundArea: Boolean,
        isEventGraphic: Boolean,
        isLiveDraw: Boolean,
        isLiveRoadDraw: Boolean
    ) {
        this.isDestination = isDestination
        this.isField = isField
        this.isFieldNumbers = isFieldNumbers
        this.isSymbols = isSymbols
        this.isArea = isArea
        this.isLine = isLine
        this.isCircle = isCircle
        this.isLabel = isLabel
        this.isOverlay = isOverlay
        this.isBox = isBox
        this.isFreehandDraw = isFreehandDraw
        this.isAddLocation = isAddLocation
        this.isEventPoint = isEventPoint
        this.isMainParking = isMainParking
        this.isDashLine = isDashLine
        this.isBackgroundArea = isBackgroundArea
        this.isEventGraphic = isEventGraphic
        this.isLiveDraw = isLiveDraw
        this.isLiveRoadDraw = isLiveRoadDraw

        // In update mode the arrow's visibility is left as it was. Otherwise it is shown only for
        // the area and line tools. The check reads the parameters, which hold the same values just
        // stored.
        if (!isUpdate){
            if (isArea || isLine){
                ivArrow!!.visibility = View.VISIBLE
            }else{
                ivArrow!!.visibility = View.GONE
            }
        }
    }

    /**
     * Each string resource maps to a fixed slot in componentList, so the list must hold at least
     * 19 entries in this order or an IndexOutOfBoundsException follows. An id not listed here
     * changes nothing.
     */
    private fun setDisplay(name: Int, isDisplay: Boolean) {
        when (name) {
            R.string.add_loactions -> componentList[16].setDisplay(isDisplay)
            R.string.area_tool -> componentList[4].setDisplay(isDisplay)
            R.string.background_area -> componentList[8].setDisplay(isDisplay)
            R.string.box_or_rectangle -> componentList[12].setDisplay(isDisplay)
            R.string.circle_tool -> componentList[7].setDisplay(isDisplay)
            R.string.dashed_line -> componentList[6].setDisplay(isDisplay)
            R.string.event_details -> componentList[17].setDisplay(isDisplay)
            R.string.event_graphic -> componentList[9].setDisplay(isDisplay)
            R.string.field_numbers -> componentList[2].setDisplay(isDisplay)
            R.string.fields -> componentList[1].setDisplay(isDisplay)
            R.string.freehand_draw -> componentList[13].setDisplay(isDisplay)
            R.string.labels -> componentList[10].setDisplay(isDisplay)
            R.string.line_tool -> componentList[5].setDisplay(isDisplay)
            R.string.live_draw -> componentList[14].setDisplay(isDisplay)
            R.string.live_road_draw -> componentList[15].setDisplay(isDisplay)
            R.string.main_parking -> componentList[0].setDisplay(isDisplay)
            R.string.overlays -> componentList[11].setDisplay(isDisplay)
            R.string.save -> componentList[18].setDisplay(isDisplay)
            R.string.symbols -> componentList[3].setDisplay(isDisplay)
        }
    }

    private fun setEventDetailData() {
        // Sets the toolbar options for editing a loaded event: destination is hidden, and the
        // others are shown.
        isDestination = false
        setDisplay(R.string.event_point, true)
        setDisplay(R.string.fields, true)
        setDisplay(R.string.destination, false)
        setDisplay(R.string.add_loactions, true)
        setDisplay(R.string.event_details, true)
        setDisplay(R.string.save, true)

        if (supportActionBar != null) {
            supportActionBar!!.title = eventDetailModel!!.eventname
        }
        tvTitle!!.text = eventDetailModel!!.eventname
        MyApplication.setScreenTracking(this, resources.getString(R.string.creator_edit_event_map_screen) + eventDetailModel!!.eventname, "CreateEventActivity")
        tvLatLong!!.setText(eventDetailModel!!.eventname)
        if (eventDetailModel!!.eventlogo != null && !TextUtils.isEmpty(
                eventDetailModel!!.eventlogo
            )
        ) {
            Glide.with(this)
                .asBitmap()
                .load(eventDetailModel!!.eventlogo)
                .apply(RequestOptions().override(150, 150).fitCenter())
                .into(object : CustomTarget<Bitmap>(150, 150) {
                    override fun onResourceReady(
                        resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                    ) {
                        eventImageBitmap = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                })
        } else {
            val mutableBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.addlogo_placeholder)
            eventImageBitmap = mutableBitmap
            // Replaces the full-size decode with a 150x150 copy without filtering, the same size
            // the logo download above is held to.
            eventImageBitmap = Bitmap.createScaledBitmap(
                mutableBitmap,
                150, 150, false
            )

        }

        // Entries with an empty points string are skipped and get no marker.
        for (i in eventDetailModel!!.eventMarkerList.indices) {
            if (!TextUtils.isEmpty(eventDetailModel!!.eventMarkerList[i].points)) {

                val latlng: String = eventDetailModel!!.eventMarkerList[i].points
                // points must hold at least two space-separated tokens, latitude first, then
                // longitude; anything after the second token is ignored. This parsing runs outside
                // the try below.
                val rarray: Array<String> = latlng.split(" ").toTypedArray()
                val lat = rarray[0].toDouble()
                val lng = rarray[1].toDouble()

                // The catch only sees exceptions thrown while the load is started. A failed
                // download arrives later through onLoadFailed instead.
                try {
                    Glide.with(this)
                        .asBitmap()
                        .load(eventDetailModel!!.eventlogo)
                        .apply(RequestOptions().override(120, 120).fitCenter())
                        .into(object : CustomTarget<Bitmap>(120, 120) {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?,
                            ) {
                                // A non-empty local path overrides the downloaded logo for the
                                // marker icon, and resource is then unused.
                                if (path != null && path!!.isNotEmpty()) {
                                    eventPointBitmap = getMarkerBitmapFromView(
                                        getSelectedPathBitmap()
                                    )
                                } else {
                                    eventPointBitmap = getMarkerBitmapFromView(resource)
                                }
                                val markerOption = MarkerOptions()
                                markerOption.position(LatLng(lat, lng))
                                markerOption.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))

                                // This runs when Glide delivers the bitmap, after
                                // setEventDetailData has returned. Each entry in eventMarkerList
                                // starts its own load, so eventPointMarker ends up holding
                                // whichever marker finished last.
                                eventPointMarker = mMap!!.addMarker(markerOption.draggable(true))
                                // Once an event point is on the map, the add-locations option is
                                // hidden again.
                                setDisplay(R.string.add_loactions, false)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                val mutableBitmap: Bitmap = BitmapFactory.decodeResource(
                                    resources,
                                    R.drawable.addlogo_placeholder
                                )
                                eventPointBitmap = getMarkerBitmapFromView(
                                    mutableBitmap
                                )
                                val markerOption = MarkerOptions()
                                // On failure the event point is placed at the destination marker's
                                // position, not at the parsed lat/lng. This needs
                                // destinationMarker to be set when the callback runs.
                                markerOption.position(
                                    LatLng(
                                        destinationMarker!!.position.latitude,
                                        destinationMarker!!.position.longitude
                                    )
                                )
                                markerOption.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))

                                eventPointMarker = mMap!!.addMarker(markerOption.draggable(true))
                            }

                            override fun onLoadCleared(placeHolder: Drawable?) {
                            }

                        })
                } catch (e: Exception) {
                    eventPointBitmap = getMarkerBitmapFromView(
                        BitmapFactory.decodeResource(resources, R.drawable.addlogo_placeholder)
                    )
                    val markerOption = MarkerOptions()
                    // Same fallback as onLoadFailed. It also reads destinationMarker, which is
                    // first assigned in the pointsList loop further down.
                    markerOption.position(
                        LatLng(
                            destinationMarker!!.position.latitude, destinationMarker!!.position.longitude
                        )
                    )
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))

                    eventPointMarker = mMap!!.addMarker(markerOption.draggable(true))
                }
            }
        }

        // The local image path takes precedence over the remote eventlogo for the image view.
        if (path != null && path!!.isNotEmpty()) {
            val imgUri: Uri = Uri.parse(path)
            ivEventImage!!.setImageURI(imgUri)
            eventImageUri = imgUri
        } else if (!TextUtils.isEmpty(eventDetailModel!!.eventlogo)) {
            Glide.with(this).load(eventDetailModel!!.eventlogo)
                .apply(
                    RequestOptions()
                        .placeholder(resources.getDrawable(R.drawable.ic_action_logo))
                )
                .into(ivEventImage!!)
        }

        for (i in eventDetailModel!!.pointsList.indices) {
            if (!TextUtils.isEmpty(eventDetailModel!!.pointsList[i].points)) {
                val latlng: String = eventDetailModel!!.pointsList[i].points
                val rarray: Array<String> = latlng.split(" ").toTypedArray()
                val lat = rarray[0].toDouble()
                val lng = rarray[1].toDouble()
                val pin_name = eventDetailModel!!.pointsList[i].pinName
                // Sets Utils.pinType for this pin name: 1 destination, 11 added location, 12 main parking point
                Utils.getImageFromPinName(pin_name)
                if (Utils.pinType == 1) {
                    val destinationLatLng = LatLng(lat, lng)
                    // The camera uses the saved zoom, bearing and tilt, with defaults of 18, 0 and
                    // 0. If several pins are type 1, the last one processed wins.
                    val position = CameraPosition.Builder().target(destinationLatLng)
                        .zoom(MySharedPref.getInt(this@CreateEventActivity,
                            "map_zoom_level", 18).toFloat())
                        .bearing(MySharedPref.getInt(this@CreateEventActivity,
                            "map_bearing", 0).toFloat())
                        .tilt(MySharedPref.getInt(this@CreateEventActivity,
                            "map_tilt", 0).toFloat())
                        .build()
                    mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(position))

                    // Six decimal places, for example 12.3456789 becomes "12.345679", always with
                    // a decimal point.
                    val latitude = java.lang.String.format(Locale.US, "%.06f", destinationLatLng.latitude)
                    val longitude: String = java.lang.String.format(Locale.US, "%.06f", destinationLatLng.longitude)
                    val lat_lng_destination = "$latitude,$longitude"
                    val markerOptions = MarkerOptions()
                    markerOptions.position(destinationLatLng)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
                    destinationMarker = mMap!!.addMarker(markerOptions.draggable(true))
                    // Stored as "lat,lng", joined with a comma, unlike the space-separated points
                    // input.
                    MySharedPref.setString(this, "destination_lat_long", lat_lng_destination)
                } else if (Utils.pinType == 11) {
                    val markerOptionLocation = MarkerOptions()
                    markerOptionLocation.position(LatLng(lat, lng))
                    markerOptionLocation.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                    val locationMarker = mMap!!.addMarker(markerOptionLocation.draggable(true))
                    val addLocationModel = AddLocationModel()
                    addLocationModel.locationMarker = locationMarker
                    addLocationModel.locationId = eventDetailModel!!.pointsList[i].locationid
                    addLocationModel.locationName = eventDetailModel!!.pointsList[i].locationname
                    // Keeps the marker together with its location id and name so later handlers
                    // can map a marker back to its location.
                    addLocationMarkerList.add(addLocationModel)
                } else if (Utils.pinType == 12) {
                    val destinationLatLng = LatLng(lat, lng)
                    val marker: MarkerOptions =
                        MarkerOptions()
                            .position(destinationLatLng).zIndex(50f)
                    marker.icon(
                        BitmapDescriptorFactory.fromBitmap(
                            Utility.getBitmap(
                                context!!.applicationContext,
                                R.drawable.ic_main_parking_point_2
                            )!!
                        )
                    )
                    mainParkingPointMarker = mMap!!.addMarker(marker.draggable(true))
                }
            }
        }
        // Shapes, labels and overlays are added after the pins, once destinationMarker and the
        // other markers exist.
        setPolygons()
        setArea()
        setCircle()
        setPolyLines()
        setLabels()
        setOverlays()
        setBox()
        // Uses the same zoom preference and default of 18 as the camera above, so pin data matches
        // the initial view.
        mapDataPins(MySharedPref.getInt(this, "map_zoom_level", 18))
    }

    // Places a text marker on the map for each label of the event and records it in labelMarkerList.
    private fun setLabels()
    {
        // For an empty list, the range 0..-1 is empty and no marker is added.
        for (i in 0..eventDetailModel!!.labelList.size - 1)
        {
            val lbl_text = eventDetailModel!!.labelList[i].lbl_text.trim { it <= ' ' }

            // toInt throws if the font size is empty or not a whole number.
            val lbl_font_size = eventDetailModel!!.labelList[i].lbl_fontsize.toInt()

            val lbl_color = getHexColor(eventDetailModel!!.labelList[i].lbl_textcolor)

            // "point" holds latitude and longitude separated by a space
            val lbl_lat_lng = (eventDetailModel!!.labelList[i].point).split(" ")

            val lbl_lat = lbl_lat_lng[0].toDouble()

            val lbl_lng = lbl_lat_lng[1].toDouble()

            var lbl_height = 0
            // An empty height or width stays 0 instead of reaching toInt, which would throw.
            if (eventDetailModel!!.labelList[i].lbl_height.length > 0)
            {
                lbl_height =  eventDetailModel!!.labelList[i].lbl_height.toInt()
            }

            var lbl_width = 0
            if (eventDetailModel!!.labelList[i].lbl_width.length > 0)
            {
                lbl_width = eventDetailModel!!.labelList[i].lbl_width.toInt()
            }

            val scale = resources.displayMetrics.density

            val bg_color = getHexColor(eventDetailModel!!.labelList[i].lbl_bgcolor)
            // The font size is treated as dp and scaled to pixels. For example, 12 at density 2.0
            // gives 24 px.
            val lbl_text_size = lbl_font_size * resources.displayMetrics.density

            // The border uses the background color, so the rounded label shows no visible outline.
            // Color.parseColor throws on a string it cannot parse.
            val stroke_color = Color.parseColor(bg_color)
            val corner_radius = 5
            val padding = 0
            val typeface = Utils.setFonts(eventDetailModel!!.labelList[i].lbl_fontfamily, this)

            val textBitmap = Utils.textAsBitmap(lbl_text, lbl_text_size, Color.parseColor(lbl_color), typeface, stroke_color)

            val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(Utils.setRoundedCornerBitmap(textBitmap, stroke_color, corner_radius, padding, this))

            val labelOption = MarkerOptions()
            // A z-index of 50 draws the label above markers left at the default z-index of 0.
            labelOption.position(LatLng(lbl_lat, lbl_lng)).zIndex(50f)
            labelOption.icon(bitmapDescriptor)
            val labelMaker = mMap!!.addMarker(labelOption.draggable(true))
            val textColorCode = getTextColorCode(lbl_color)
            val areaBgColorCode = getColorCode(bg_color, "label")

            val labelModel = LabelModel()
            labelModel.labelLatLng = LatLng(lbl_lat, lbl_lng)
            labelModel.width = lbl_width
            labelModel.height = lbl_height
            labelModel.labelTextSize = lbl_font_size
            labelModel.labelMarker = labelMaker
            labelModel.labelText = lbl_text
            labelModel.labelTextColor = textColorCode
            labelModel.labelBgColor = areaBgColorCode
            // The alpha is rounded to at most two decimals before it is stored, so 0.498 becomes
            // 0.5 and 1.0 becomes 1.
            var bg_alpha = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(Utils.getAlphaFromColorInFloat(Color.parseColor(bg_color)))
            labelModel.backgroundColorAlpha = bg_alpha.toFloat()
            labelModel.labelFontName = eventDetailModel!!.labelList[i].lbl_fontfamily
            labelMarkerList.add(labelModel)
        }

    }

    // Places the event's stored overlays (text overlays and symbol/field images) on the map.
    private fun setOverlays() {
        // Requires eventDetailModel and mMap to be set before this runs. With an empty list, count
        // is -1 and the loop body never runs.
        val count = eventDetailModel!!.overlayList.size - 1
        for (i in 0..count) {
            val textOverLayAngle = eventDetailModel!!.overlayList[i].ovr_angle.toInt()
            val textOXTextWithSpace: String =
                eventDetailModel!!.overlayList[i].ovr_text
            val textOXText: String = textOXTextWithSpace.trim { it <= ' ' }
            val overlayWidth = eventDetailModel!!.overlayList[i].ovr_width.toInt()
            val overlayHeight = eventDetailModel!!.overlayList[i].ovr_height.toInt()
            val textOXTextSize = eventDetailModel!!.overlayList[i].ovr_fontsize.toInt()
            val textOXBgColor =
                getHexColor(eventDetailModel!!.overlayList[i].ovr_bgcolor)
            val textOXTextColor =
                getHexColor(eventDetailModel!!.overlayList[i].ovr_textcolor)
            val isPoint = getHexColor(eventDetailModel!!.overlayList[i].getisPoint())

            // An overlay with empty bounds is skipped entirely, even though the symbol branch
            // places it from its point rather than from the bounds.
            if (eventDetailModel!!.overlayList[i].ovrbounds.isNotEmpty()) {
                if (eventDetailModel!!.overlayList[i].pinname.equals(
                        "overlay",
                        ignoreCase = true
                    )
                ) {
                    println("textOverlay :::" + textOverLayAngle)
                    val boundLatLong: String =
                        eventDetailModel!!.overlayList[i].ovrbounds
                    // This parsing is outside the try, so a short or non-numeric bounds string
                    // ends the whole loop and leaves the remaining overlays unplaced.
                    val splitBound = boundLatLong.split(",").toTypedArray()
                    // The bounds are parsed but not used; a malformed value still throws here.
                    splitBound[0].toDouble()
                    splitBound[1].toDouble()
                    splitBound[2].toDouble()
                    splitBound[3].toDouble()

                    val textOXTextFinal: String? =
                        eventDetailModel!!.overlayList[i].ovr_text

                    // The font size is scaled to screen pixels for the bitmap. For example, size
                    // 12 at density 2.0 draws at 24 px.
                    val drawText =
                        textOXTextSize.toFloat() * resources.displayMetrics.density
                    val bitmap =
                        Utils.textAsBitmap(
                            textOXTextFinal,
                            drawText,
                            Color.parseColor(textOXTextColor),
                            Utils.setFonts(
                                eventDetailModel!!.overlayList[i].ovr_fontfamily, this
                            ),
                            Color.parseColor(textOXBgColor)
                        )
                    val mobileLatLong: String =
                        eventDetailModel!!.overlayList[i].ovr_text
                    // Text with nothing in it places neither a marker nor a ground overlay,
                    // although the bitmap has already been built.
                    if (mobileLatLong.isNotEmpty()) {
                        try {
                            val latLon: String =
                                eventDetailModel!!.overlayList[i].point
                            // The point is stored as "lat lng" separated by a single space. For
                            // example, "12.5 -3.25" gives latitude 12.5 and longitude -3.25.
                            val splitText = latLon.split(" ").toTypedArray()
                            val markLat = splitText[0].toDouble()
                            val markLng = splitText[1].toDouble()
                            val markerOptions = MarkerOptions()
                            markerOptions.position(LatLng(markLat, markLng))
                            markerOptions.icon(
                                BitmapDescriptorFactory.fromResource(
                                    R.drawable.pin_cyan
                                )
                            )

                            val marker = mMap!!.addMarker(markerOptions.draggable(true))

                            val strokeColor = getTextColorCode(textOXTextColor)
                            val fillColor = getColorCode(textOXBgColor, "overlay")
                            val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                            backgroundPaint.typeface = Utils.setFonts(
                                eventDetailModel!!.overlayList[i].ovr_fontfamily, this
                            )
                            // Unlike the bitmap, this size is not density-scaled, so the measured
                            // width depends only on the stored font size.
                            backgroundPaint.textSize = textOXTextSize.toFloat()
                            val textBounds = Rect()
                            backgroundPaint.getTextBounds(
                                eventDetailModel!!.overlayList[i].ovr_text,
                                0,
                                eventDetailModel!!.overlayList[i].ovr_text.length,
                                textBounds
                            )
                            // The ground overlay width is taken in meters as a third of the
                            // measured text width, using integer division. For example, 100 px of
                            // text gives 33 m.
                            val newWidth = (textBounds.width() / 3)
                            val groundOverlayOptions = GroundOverlayOptions()
                            val overlayOptions: GroundOverlayOptions = groundOverlayOptions
                                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .position(LatLng(markLat, markLng), newWidth.toFloat())
                                .bearing(textOverLayAngle.toFloat())
                                .zIndex(1f)
                            val overlay = mMap!!.addGroundOverlay(
                                overlayOptions
                                    .clickable(true)
                            )

                            val overlayModel = OverlayModel()
                            overlayModel.setOverlayLatLng(LatLng(markLat, markLng))
                            overlayModel.setWidth(overlayWidth)
                            overlayModel.setHeight(overlayHeight)
                            overlayModel.setOverlayTextSize(textOXTextSize)
                            overlayModel.setOverlayMarker(marker)
                            overlayModel.setOverlayText(textOXText)
                            overlayModel.setOverlayTextColor(strokeColor)
                            overlayModel.setAngle(textOverLayAngle)
                            overlayModel.setOverlayBgColor(fillColor)
                            overlayModel.setGroundOverlay(overlay)
                            overlayModel.setisPoint(isPoint)
                            // The alpha is rounded to two decimals. For example, 0.50196 becomes
                            // 0.5.
                            val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
                            val alpha = java.lang.Float.valueOf(
                                df.format(
                                    Utils.getAlphaFromColorInFloat(
                                        Color.parseColor(textOXBgColor)
                                    )
                                )
                            )
                            overlayModel.backgroundColorAlpha = alpha
                            overlayModel.setOverlayFontName(eventDetailModel!!.overlayList[i].ovr_fontfamily)
                            overlayMarkerList.add(overlayModel)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Every pin name other than "overlay" is treated as a symbol or field image.
                    // This point parsing is outside the try, so a malformed point stops the loop.
                    val markerLatLon: String = eventDetailModel!!.overlayList[i].point
                    val splitLinks: List<String> = markerLatLon.split(" ")
                    val lat = splitLinks[0].toDouble()
                    val lon = splitLinks[1].toDouble()
                    val overlayMarkerOptions = MarkerOptions()
                    overlayMarkerOptions.position(LatLng(lat, lon))
                    overlayMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                    val marker = mMap!!.addMarker(overlayMarkerOptions.draggable(true))

                    // Width is stored in feet; the ground overlay expects meters.
                    val radius = eventDetailModel!!.overlayList[i].ovr_width.toInt() / 3.28084f

                    // The converted width becomes the overlay's width in meters. For example, a
                    // stored width of 100 gives about 30.48 m.
                    val overlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                        .position(LatLng(lat, lon), radius).zIndex(70F)

                    val imageName: String =
                        eventDetailModel!!.overlayList[i].pinname
                    // The ".png" suffix is stripped so the pin name can be matched to a bundled
                    // drawable.
                    val symbolResource = Utility.getImageFromPinName(imageName.replace(".png", ""))

                    val pinurl: String? = eventDetailModel!!.overlayList[i].getPinurl()
                    try {
                        // A pinurl containing "http" is loaded through resizeMarker, and anything
                        // else uses the bundled drawable. A null bitmap throws at the !! below, so
                        // the catch skips this overlay.
                        val bitmap: Bitmap? =
                            if (eventDetailModel!!.overlayList[i].pinurl.contains("http")) {
                                resizeMarker(eventDetailModel!!.overlayList[i].pinurl)
                            } else {
                                BitmapFactory.decodeResource(resources, symbolResource)
                            }

                        overlayOptions
                            .image(
                                BitmapDescriptorFactory
                                    .fromBitmap(bitmap!!)
                            )
                        overlayOptions.bearing(textOverLayAngle.toFloat())
                        val overlay = mMap!!.addGroundOverlay(
                            overlayOptions
                                .clickable(true)
                        )

                        val overlayModel = OverlayModel()
                        overlayModel.setOverlayLatLng(LatLng(lat, lon))
                        overlayModel.setWidth(overlayWidth)
                        overlayModel.setOverlayMarker(marker)
                        overlayModel.setGroundOverlay(overlay)
                        overlayModel.setFieldPinImage(imageName)
                        overlayModel.setisPoint(isPoint)
                        overlayModel.setLocationId(eventDetailModel!!.overlayList[i].locationid)
                        overlayModel.setAngle(textOverLayAngle)

                        // A pinurl containing ".png" is recorded as a field image using the URL,
                        // and otherwise the pin name is recorded as a symbol image.
                        if (eventDetailModel!!.overlayList[i].getPinurl().contains(".png")) overlayModel.setFieldImageName(pinurl) else overlayModel.setSymbolImageName(
                            imageName
                        )

                        overlayMarkerList.add(overlayModel)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        }
    }

    /**
     * Each polyline string is read as "lat lng,lat lng,...", split first on commas and then on
     * single spaces. A malformed pair or an unparseable colour throws, the catch below ends the
     * whole loop, and lines already added stay on the map.
     */
    private fun setPolyLines() {
        try {
            for (index in 0 until eventDetailModel!!.polylineList.size) {
                val hexColor = getHexColor((eventDetailModel!!.polylineList[index] as EventPolylineModel).color)
                val lineWidth = (eventDetailModel!!.polylineList[index] as EventPolylineModel).width.toInt()
                val isDotLine = (eventDetailModel!!.polylineList[index] as EventPolylineModel).linetype == "dottedline"
                val points: ArrayList<LatLng> = ArrayList()
                val splitLatLng = (eventDetailModel!!.polylineList[index] as EventPolylineModel).polylines.split(",")
                val newMarkerList: ArrayList<Marker> = ArrayList()
                // Every vertex gets its own draggable magenta marker, in the same order as the
                // points, so markerList index i matches vertex i of the polyline.
                for (i in splitLatLng.indices) {
                    val latlng = splitLatLng[i].split(" ")
                    val lat = latlng[0].toDouble()
                    val lng = latlng[1].toDouble()
                    points.add(com.google.android.gms.maps.model.LatLng(lat, lng))
                    if (i > 0) {
                        val latlngSecond = splitLatLng[i - 1].split(" ")
                        val latSecond = latlngSecond[0].toDouble()
                        val lngSecond = latlngSecond[1].toDouble()
                        Utils.CalculationByDistance(LatLng(latSecond, lngSecond), LatLng(lat, lng))
                    }
                    val markerOptions = MarkerOptions()
                    markerOptions.position(com.google.android.gms.maps.model.LatLng(lat, lng)).zIndex(50f)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
                    val destMarker = mMap!!.addMarker(markerOptions.draggable(true))
                    newMarkerList .add(destMarker!!)
                }
                val colorCode = getColorCode(hexColor, "polyline")
                val polyline2 = mMap!!.addPolyline(PolylineOptions().addAll(points).apply {
                    // The dash pattern is applied only for "dottedline". Any other linetype value
                    // draws a solid line.
                    if (isDotLine) {
                        pattern(this@CreateEventActivity.pattern)
                    }
                })
                polyline2!!.color = Color.parseColor(hexColor)
                polyline2.width = lineWidth.toFloat()
                val lineModel = LineModel()
                lineModel.polyline = polyline2
                lineModel.lineWidth = lineWidth
                lineModel.markerList = newMarkerList
                lineModel.color = colorCode
                // The dotted or solid choice is stored as 1 or 0 rather than as the original
                // string.
                lineModel.lineType = if (isDotLine) 1 else 0
                // Entries are only appended here, so running this twice draws and stores every
                // line a second time.
                lineMarkerList .add(lineModel)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Each field is drawn from exactly the first four comma-separated corners. Extra corners are
     * ignored, and fewer than four throws, which stops all remaining polygons.
     */
    private fun setPolygons() {
        try {
            for (index in 0 until eventDetailModel!!.polygonList.size) {
                var points: ArrayList<LatLng> = ArrayList()
                val splitLatLng = (eventDetailModel!!.polygonList[index] as EventPolygonModel).polygon.split(",")
                val color = getPolygonColor((eventDetailModel!!.polygonList[index] as EventPolygonModel).sportId)
                val size = getFieldSize((eventDetailModel!!.polygonList[index] as EventPolygonModel).sizeId, (eventDetailModel!!.polygonList[index] as EventPolygonModel).sportId)
                val colorCode = Color.parseColor(color)

                val latlng1 = splitLatLng[0].split(" ")
                val lat1 = latlng1[0].toDouble()
                val lng1 = latlng1[1].toDouble()

                val latlng2 = splitLatLng[1].split(" ")
                val lat2 = latlng2[0].toDouble()
                val lng2 = latlng2[1].toDouble()

                val latlng3 = splitLatLng[2].split(" ")
                val lat3 = latlng3[0].toDouble()
                val lng3 = latlng3[1].toDouble()

                val latlng4 = splitLatLng[3].split(" ")
                val lat4 = latlng4[0].toDouble()
                val lng4 = latlng4[1].toDouble()

                points.add(LatLng(lat1, lng1))
                points.add(LatLng(lat2, lng2))
                points.add(LatLng(lat3, lng3))
                points.add(LatLng(lat4, lng4))
                // A fill alpha of 20 out of 255 leaves the sport colour at about 8% opacity, with
                // a solid white 5px outline.
                val markerOptions = PolygonOptions()
                .addAll(points).fillColor(adjustAlpha(colorCode, 20))
                    .strokeColor(resources.getColor(R.color.white))
                    .strokeWidth(5f)

                val mutablePolygon = this.mMap!!.addPolygon(markerOptions)
                val center = Utils.getCenterPointFromList(points)
                val midLatLng = LatLng(center.latitude, center.longitude)

                // The corners are copied into Location objects so drawOuterPolygon can work with
                // them alongside the centre.
                val locFirst = Location("")
                locFirst.latitude = points[0].latitude
                locFirst.longitude = points[0].longitude

                val locSecond = Location("")
                locSecond.latitude = points[1].latitude
                locSecond.longitude = points[1].longitude

                val locthird = Location("")
                locthird.latitude = points[2].latitude
                locthird.longitude = points[2].longitude

                val locFour = Location("")
                locFour.latitude = points[3].latitude
                locFour.longitude = points[3].longitude
                // The draggable white marker sits at the centre computed from the four corners,
                // not at any corner.
                val destMarker = mMap!!.addMarker(
                    MarkerOptions()
                        .position(midLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_white))
                        .draggable(true)
                )

                val fieldModel = FieldModel()
                fieldModel.innerPolygonList = points
                fieldModel.innerPolygon = mutablePolygon
                fieldModel.color = colorCode
                fieldModel.fieldSizeId = (eventDetailModel!!.polygonList[index] as EventPolygonModel).sizeId
                fieldModel.fieldSize = size
                fieldModel.centerMarker = destMarker
                // The degree value is converted to a whole number with toInt before it is stored
                // as the angle.
                fieldModel.angle = (eventDetailModel!!.polygonList[index] as EventPolygonModel).degree.toInt()
                // The FieldModel is passed on with the index and corners, and it is not stored in
                // this method.
                drawOuterPolygon(index,locFirst,locSecond,locthird,locFour,center,colorCode,fieldModel)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun setUpAutoCompleteTextView() {
        // With a threshold of 1, suggestions start after the first typed character.
        etSearch!!.threshold = 1
        // get address after item clicked
        etSearch!!.onItemClickListener = autocompleteClickListener
        // get all data base on user type
        autoCompleteAdapter = AutoCompleteAdapter(this, placesClient)
        etSearch!!.setAdapter(autoCompleteAdapter)
    }

    private fun showAddComponentDialog(v: View) {
        // Drop an unfinished area (fewer than 3 points) together with its markers
        if (areaMarkerList.size > 0) {
            // Only the most recent area is checked. An area needs at least 3 points to form a
            // polygon, so one with fewer is thrown away before the dialog opens. isNewArea and a
            // fresh AreaModel make the next map taps start a new area.
            if (areaMarkerList[areaMarkerList.size - 1].markerList.size < 3) {
                isNewArea = true
                areaModel = null
                areaModel = AreaModel()
                // Each marker is taken off the map before the list entry is dropped. Otherwise it
                // would stay drawn with nothing left that refers to it.
                for (j in 0..areaMarkerList[areaMarkerList.size - 1].markerList.size - 1) {
                    areaMarkerList[areaMarkerList.size - 1].markerList[j].remove()
                }

                areaMarkerList.removeAt(areaMarkerList.size - 1)
            }
        }

        // Drop an unfinished line (fewer than 2 points) together with its markers
        if (lineMarkerList.size > 0) {
            // Same rule for lines, but 2 points are the minimum, so a line with 0 or 1 point is
            // dropped with its markers.
            if (lineMarkerList[lineMarkerList.size - 1].markerList.size < 2) {
                isNewLine = true
                lineModel = null
                lineModel = LineModel()
                for (j in 0..lineMarkerList[lineMarkerList.size - 1].markerList.size - 1) {
                    lineMarkerList[lineMarkerList.size - 1].markerList[j].remove()
                }

                lineMarkerList.removeAt(lineMarkerList.size - 1)
            }
        }

        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.dialog_add_event_components, null)
        val rvComponents: RecyclerView = view.findViewById(R.id.rvComponents)
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rvComponents.layoutManager = mLayoutManager
        val mAdapter = CreateEventComponentAdapter(this, componentList)
        rvComponents.setHasFixedSize(true)
        rvComponents.setItemViewCacheSize(20)
        rvComponents.isDrawingCacheEnabled = true
        rvComponents.isVerticalScrollBarEnabled = true
        rvComponents.isNestedScrollingEnabled = true
        rvComponents.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        rvComponents.adapter = mAdapter

        // The popup fades in from 0.3 to full opacity over 1000 ms and fades out over 500 ms. A
        // touch outside closes it.
        easyDialog = EasyDialog(this)
            .setLayout(view)
            .setBackgroundColor(resources.getColor(R.color.green_components_dialog))
            .setLocationByAttachedView(v)
            .setAnimationAlphaShow(1000, 0.3f, 1.0f)
            .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
            .setTouchOutsideDismiss(true)
            .setMatchParent(false)
            .setMarginLeftAndRight(10, 10)

        // In portrait the footer button gets a different gravity from other anchor views.
        // Landscape uses one gravity whatever view was tapped.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (v === ivAddFooter)
                easyDialog!!.setGravity(EasyDialog.GRAVITY_TOP)
            else
                easyDialog!!.setGravity(EasyDialog.GRAVITY_BOTTOM)
        } else {
            easyDialog!!.setGravity(EasyDialog.GRAVITY_LEFT)
        }
        easyDialog!!.show()
    }

    private fun showAddLabelDialog(isNew: Boolean, position: Int) {
        // The font index is kept in a one-element array so the spinner listener below holds the
        // same mutable slot this dialog does. It starts at index 0.
        val labelFontNoTemp = intArrayOf(0)

        // mContext must be set before this is called, or the !! throws.
        dialogLabel = Dialog(mContext!!, R.style.Alert_dialog)
        dialogLabel!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog cannot be dismissed with Back or an outside touch, so it closes only through
        // its own controls.
        dialogLabel!!.setCancelable(false)
        dialogLabel!!.setContentView(R.layout.dialog_labels)
        val window = dialogLabel!!.window
        window!!.setBackgroundDrawableResource(R.drawable.add_round_top)

        val height = resources.displayMetrics.heightPixels

        window.setGravity(Gravity.BOTTOM)
        // -1 is MATCH_PARENT for both width and height, so the bottom-gravity dialog fills the
        // screen.
        window.setLayout(-1, -1)
        // Dimming is cleared so the map behind stays at full brightness while the label is edited.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme
        dialogLabel!!.show()

        val tvAdd: TextView = dialogLabel!!.findViewById(R.id.tvAdd)
        val ivClose: ImageView = dialogLabel!!.findViewById(R.id.ivClose)
        tvLabelTitle = dialogLabel!!.findViewById<TextView>(R.id.tvLabelTitle)
        val etTitle: EditText = dialogLabel!!.findViewById(R.id.etTitle)
        val ivTitleClose: ImageView = dialogLabel!!.findViewById(R.id.ivTitleClose)
        val sbFontSize: SeekBar = dialogLabel!!.findViewById(R.id.sbFontSize)
        val tvLabelFontSize: TextView = dialogLabel!!.findViewById(R.id.tvFontSize)
        val spinnerFonts: Spinner = dialogLabel!!.findViewById(R.id.spinnerFonts)
        val btnShowFonts: LinearLayout = dialogLabel!!.findViewById(R.id.btnShowFonts)
        val btnBgColor: LinearLayout = dialogLabel!!.findViewById(R.id.btnBgColor)
        val btnTextColor: LinearLayout = dialogLabel!!.findViewById(R.id.btnTextColor)

        // fontsArray must be initialised first (lateinit). Its first entry is the default font for
        // the preview, and the branch below overrides it from the stored label.
        tvLabelTitle!!.typeface = Utils.setFonts(fontsArray[0], mContext)

        // When isNew is true, position must be a valid index into labelMarkerList. The preview,
        // text field and seek bar are then filled from that label.
        if (isNew) {
            tvAdd.text = resources.getString(R.string.update)

            tvLabelTitle!!.text = labelMarkerList[position].labelText
            tvLabelTitle!!.textSize = labelMarkerList[position].labelTextSize.toFloat()
            tvLabelTitle!!.typeface = Utils.setFonts(labelMarkerList[position].labelFontName, mContext)
            tvLabelTitle!!.setTextColor(resources.getColor(labelMarkerList[position].labelTextColor))
            tvLabelTitle!!.setBackgroundColor(Utils.getColorWithFloatAlpha(resources.getColor(labelMarkerList[position].labelBgColor), labelMarkerList[position].backgroundColorAlpha))
            etTitle.setText(labelMarkerList[position].labelText)
            ivTitleClose.visibility = View.VISIBLE

            // The seek bar's 0 stands for text size 10, so progress is size minus 10. For example,
            // a stored size of 24 sets progress 14 while the label shows "24".
            sbFontSize.progress = labelMarkerList[position].labelTextSize - 10
            tvLabelFontSize.text = labelMarkerList[position].labelTextSize.toString()
        }
        etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

                // Every edit is mirrored into the preview. The clear button shows only while there
                // is text and hides again once the field is emptied.
                if (charSequence.length > 0) {
                    tvLabelTitle!!.text = charSequence
                    ivTitleClose.visibility = View.VISIBLE
                } else {
                    tvLabelTitle!!.text = ""
                    ivTitleClose.visibility = View.GONE
                }

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        sbFontSize.setOnSeekBarChangeListener(LabelSeekBarListener(tvLabelFontSize, this, isNew, position))
        val adapter = ArrayAdapter<String>(mContext!!, android.R.layout.simple_spinner_item, fontsArray)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // Clearing goes through both the field and the preview, and hides the clear button itself.
        ivTitleClose.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        etTitle.setText("")
                        tvLabelTitle!!.text = ""
                        ivTitleClose.visibility = View.GONE
                    }
                }
        )

        spinnerFonts.adapter = adapter
        spinnerFonts.onItemSelectedListener = LabelFontSpinnerListener(
                isNew, this, position, labelFontNoTemp)
        btnShowFonts.setOnClickListener {
            showFontDialoge(mContext!!, isNew, position)

        }
        tvAdd.setOnClickListener { confirmAddLabel(this, isNew, position, it) }
        ivClose.setOnClickListener { dismissAddLabelDialog(this, it) }
        btnBgColor.setOnClickListener { selectLabelBackgroundColor(this, it) }
        btnTextColor.setOnClickListener { selectLabelTextColor(this, it) }

    }

    private fun showAddLocationInfoDialog() {
        val locationInfoDialog = Dialog(this)
        locationInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        locationInfoDialog.setCancelable(true)
        locationInfoDialog.setContentView(R.layout.dialog_add_location_info)
        // The window is made transparent and full width after setContentView so the layout's own
        // background shows.
        locationInfoDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        locationInfoDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val llGotIt = locationInfoDialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = locationInfoDialog.findViewById<CheckBox>(R.id.cbDialog)

        // Local reference to this activity for use in the click lambda; it shadows the mContext
        // field.
        val mContext = this
        llGotIt.setOnClickListener { view: View? ->
            MySharedPref.setBoolean(mContext, "show_add_location_info_dialog", cbDialog.isChecked)
            locationInfoDialog.dismiss()
        }
        locationInfoDialog.show()
    }

    private fun showAddLocationMarkerClickDialog(locationMarker: Marker, position: Int) {
        val markerClickDialog = Dialog(this)
        markerClickDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        markerClickDialog.setCancelable(true)
        markerClickDialog.setContentView(R.layout.dialog_add_location_marker_click)
        markerClickDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        markerClickDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val llRename = markerClickDialog.findViewById<LinearLayout>(R.id.llRename)
        val llDelete = markerClickDialog.findViewById<LinearLayout>(R.id.llDelete)
        val llCancel = markerClickDialog.findViewById<LinearLayout>(R.id.llCancel)
        llRename.setOnClickListener {
            showRenameLocationNameDialog(position)
            markerClickDialog.dismiss()
        }
        llDelete.setOnClickListener {
            // A location still referenced by an overlay cannot be deleted
            var isDelete = true
            // A size of at least one means the list is non-empty; an empty overlay list skips the
            // scan and the location is deleted.
            if (overlayMarkerList.size - 1 >= 0) for (i in overlayMarkerList.indices) {
                if (overlayMarkerList[i]!!.locationId == addLocationMarkerList[position]!!.locationId) {
                    isDelete = false
                    break
                }
            }
            if (!isDelete) {
                Utils.dialogMessage(this, resources.getString(R.string.delete_add_location_message))
            } else {
                // The map marker goes before the list entry. After removeAt, later entries shift
                // down one, so stored positions past this one no longer match.
                locationMarker.remove()
                addLocationMarkerList.removeAt(position)
                if (!isUpdate) {
                    // Add
                    tvLatLong!!.text = "lat: " + java.lang.String.format("%.02f", 0.0) + " long: " + java.lang.String.format("%.02f", 0.0)
                }
            }
            markerClickDialog.dismiss()
        }
        llCancel.setOnClickListener { markerClickDialog.dismiss() }
        markerClickDialog.show()
    }

    private fun confirmAddLabel(context: CreateEventActivity, isEdit: Boolean, index: Int, view: View?) {
        // Text that is blank after trimming spaces and control characters shows a toast and leaves
        // the dialog open.
        if (TextUtils.isEmpty(context.tvLabelTitle!!.text.toString().trim { it <= ' ' })) {
            Toast.makeText(context.mContext, context.resources.getString(R.string.please_add_text), Toast.LENGTH_SHORT).show()
        } else {
            if (isEdit) {
                // Editing overwrites the entry at index in place; index must be valid for
                // labelMarkerList.
                context.labelMarkerList[index]!!.labelText = context.tvLabelTitle!!.text.toString().trim { it <= ' ' }
                context.labelMarkerList[index]!!.width = context.tvLabelTitle!!.width
            } else {
                // Not editing needs labelModel to be non-null. It is moved into the list, then
                // cleared along with isLabel so the next label starts fresh.
                context.labelModel!!.labelText = context.tvLabelTitle!!.text.toString().trim { it <= ' ' }
                context.labelModel!!.width = context.tvLabelTitle!!.width
                context.labelMarkerList.add(context.labelModel!!)
                context.labelModel = null
                context.isLabel = false
            }
            // Runs after the list is updated so it sees the new or edited entry.
            context.addLabelToMap(isEdit, index)
            context.dialogLabel!!.dismiss()
        }
    }

    private fun dismissAddLabelDialog(context: CreateEventActivity, view: View?) {
        context.dialogLabel!!.dismiss()
    }

    private fun selectLabelBackgroundColor(context: CreateEventActivity, view: View?) {
        // Set before the colour dialog opens, so the flag is in place when a colour is picked.
        context.isLabelBg = true
        context.showColorDialog(context.resources.getString(R.string.background_color), true, false)
    }

    private fun selectLabelTextColor(context: CreateEventActivity, view: View?) {
        context.isLabelBg = false
        context.showColorDialog(context.resources.getString(R.string.text_color), false, false)
    }

    private fun showAddLocationNameDialog(latLng: LatLng) {
        val locationDialogVar = Dialog(this)
        locationDialogVar.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        locationDialogVar.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // requestWindowFeature has to run before setContentView; Android throws once content has
        // been added.
        locationDialogVar.requestWindowFeature(Window.FEATURE_NO_TITLE)
        locationDialogVar.setContentView(R.layout.dialog_add_location_name)
        val etLocationName = locationDialogVar.findViewById<EditText>(R.id.etLocationName)
        val mTvOK = locationDialogVar.findViewById<TextView>(R.id.tvOK)
        val mTvCancel = locationDialogVar.findViewById<TextView>(R.id.tvCancel)
        val mContext = this
        mTvOK.setOnClickListener { view: View? ->
            locationDialogVar.dismiss()
            Utils.hideSoftKeyboard(mContext)
            // The dialog is already closed at this point, so a blank name only closes it and
            // nothing is added.
            if (TextUtils.isEmpty(etLocationName.text.toString().trim { it <= ' ' })) {
                locationDialogVar.dismiss()
                Utils.hideSoftKeyboard(mContext)
            } else {
                addLocationModel = AddLocationModel()
                addLocationModel!!.locationName = etLocationName.text.toString().trim { it <= ' ' }
                // Math.random() is in [0, 1), so the number is 1000000 to 9999999, always seven
                // digits; 0.5 gives "slvr5500000".
                val random = "slvr" + (Math.random() * 9000000 + 1000000).toInt()
                addLocationModel!!.locationId = random
                addLocation(latLng)
            }
        }
        mTvCancel.setOnClickListener {
            locationDialogVar.dismiss()
            Utils.hideSoftKeyboard(mContext)
        }
        locationDialogVar.show()
    }

    // Shows the dialog to add a new text overlay or to edit an existing one
    private fun showAddOverlayDialog(isEdit: Boolean, positionOverlay: Int) {
        // A one-element array lets FontSpinnerListener flip a flag owned by this call. Each dialog
        // starts with its own flag at 0.
        val isBcakGround = intArrayOf(0)
        dialogOverlay = Dialog(mContext!!)
        dialogOverlay!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so back and outside taps do nothing. Only ivClose or the heading button
        // closes the dialog.
        dialogOverlay!!.setCancelable(false)
        dialogOverlay!!.setContentView(R.layout.dialog_labels)
        val window = dialogOverlay!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme
        dialogOverlay!!.show()

        val tvHeading: TextView = dialogOverlay!!.findViewById(R.id.tvAdd)
        val tvCancel: ImageView = dialogOverlay!!.findViewById(R.id.ivClose)
        tvOverlayTitle = dialogOverlay!!.findViewById(R.id.tvTitle)
        val etSearch: EditText = dialogOverlay!!.findViewById(R.id.etTitle)
        val searchClear: ImageView = dialogOverlay!!.findViewById(R.id.ivTitleClose)
        val sbFontSize: SeekBar = dialogOverlay!!.findViewById(R.id.sbFontSize)
        val tvFontSize: TextView = dialogOverlay!!.findViewById(R.id.tvFontSize)
        val overlayFonts: Spinner = dialogOverlay!!.findViewById(R.id.spinnerFonts)
        val btnShowFonts: LinearLayout = dialogOverlay!!.findViewById(R.id.btnShowFonts)
        val btnBgColor: LinearLayout = dialogOverlay!!.findViewById(R.id.btnBgColor)
        val btnTextColor: LinearLayout = dialogOverlay!!.findViewById(R.id.btnTextColor)
        //Setting default overlay colors
        tvOverlayTitle!!.setTypeface(Utils.setFonts(fontsArray[0], mContext))
        tvOverlayTitle!!.setText(resources.getString(R.string.overlay_text))
        tvOverlayTitle!!.setBackgroundColor(
            resources
                .getColor(R.color.default_overlay_color)
        )
        etSearch.setText(resources.getString(R.string.overlay_text))
        //If Updating the overlay setting data from existing overlay data
        if (isEdit) {
            tvHeading.setText(resources.getString(R.string.update))
            // Edit mode needs positionOverlay to index a non-null entry of overlayMarkerList.
            tvOverlayTitle!!.text = overlayMarkerList[positionOverlay]!!.overlayText
            tvOverlayTitle!!.textSize = overlayMarkerList[positionOverlay]!!.overlayTextSize.toFloat()
            tvOverlayTitle!!.setTypeface(Utils.setFonts(overlayMarkerList[positionOverlay]!!.overlayFontName, mContext))
            tvOverlayTitle!!.setTextColor(
                resources
                    .getColor(overlayMarkerList[positionOverlay]!!.overlayTextColor)
            )
            tvOverlayTitle!!.setBackgroundColor(
                (Utils.getColorWithFloatAlpha(
                    resources
                        .getColor(overlayMarkerList[positionOverlay]!!.overlayBgColor),
                    overlayMarkerList[positionOverlay]!!.backgroundColorAlpha
                ))
            )
            etSearch.setText(overlayMarkerList[positionOverlay]!!.overlayText)
            searchClear.visibility = View.VISIBLE
            // The seek bar starts at 0 for size 10, so a stored size of 14 sets progress 4.
            // SeekBarListener adds the 10 back.
            sbFontSize.progress = overlayMarkerList[positionOverlay]!!.overlayTextSize - 10
            tvFontSize.text = overlayMarkerList[positionOverlay]!!.overlayTextSize.toString()
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An empty field clears the preview and hides the clear icon. Any text shows it.
                if (s.length > 0) {
                    tvOverlayTitle!!.text = s
                    searchClear.visibility = View.VISIBLE
                } else {
                    tvOverlayTitle!!.text = ""
                    searchClear.visibility = View.GONE
                }
            }
        })
        sbFontSize.setOnSeekBarChangeListener(
            SeekBarListener(
                tvFontSize,
                this, isEdit, positionOverlay
            )
        )
        val reportMainAdapter = ArrayAdapter(
            mContext!!,
            android.R.layout.simple_spinner_item, fontsArray
        )
        reportMainAdapter.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item
        )
        overlayFonts.adapter = reportMainAdapter
        searchClear.setOnClickListener({ view: View? ->
            etSearch.setText("")
            tvOverlayTitle!!.text = ""
            searchClear.visibility = View.GONE
        })

        overlayFonts.onItemSelectedListener = FontSpinnerListener(
             isEdit, this, positionOverlay,isBcakGround
        )
        btnShowFonts.setOnClickListener({ view: View? ->
            showOverlayFontDialoge(
                mContext!!,
                isEdit,
                 positionOverlay
            )
        })
        tvHeading.setOnClickListener { view: View? ->
            // the overlay text must not be empty after trimming
            val text: String = tvOverlayTitle!!.text.toString()
            // Trimming with it <= ' ' treats spaces and control characters as blank, so text of
            // only whitespace is rejected.
            if (TextUtils.isEmpty(text.trim { it <= ' ' })) {
                Toast.makeText(mContext, resources.getString(R.string.please_add_text), Toast.LENGTH_SHORT).show()
            } else {
                if (isEdit) {
                    overlayMarkerList.get(positionOverlay)!!.overlayText = tvOverlayTitle!!.text.toString().trim { it <= ' ' }
                    // The width is read from the preview view as laid out now, so it follows the
                    // current text, size and font.
                    overlayMarkerList.get(positionOverlay)!!.width = tvOverlayTitle!!.width
                } else {
                    // In add mode overlayModel must already be set before this button is tapped.
                    overlayModel!!.overlayText =
                        tvOverlayTitle!!.text.toString().trim { it <= ' ' }
                    overlayModel!!.width = tvOverlayTitle!!.width
                    overlayMarkerList.add(overlayModel!!)
                    // Clearing the pending model and the flag makes the next new overlay start
                    // from overlayModel again.
                    overlayModel = null
                    isOverlay = false
                }
                addOverlayToMap(isEdit, positionOverlay)
                dialogOverlay!!.dismiss()
            }
        }
        tvCancel.setOnClickListener { view: View? -> dialogOverlay!!.dismiss() }
        btnBgColor.setOnClickListener { view: View? ->
            isOverlayBg = true
            // isOverlayBg records which button opened the shared colour dialog.
            showColorDialog(resources.getString(R.string.background_color), true, false)
        }
        btnTextColor.setOnClickListener { view: View? ->
            isOverlayBg = false
            showColorDialog(resources.getString(R.string.text_color), false, false)
        }
    }

    /**
     * This is a nested class, not inner, so it holds the activity explicitly and can still reach
     * its private members.
     */
    class SeekBarListener: SeekBar.OnSeekBarChangeListener {
        var tvFontSize: TextView;
        var positionOverlay: Int;
        var isEdit: Boolean;
        var activity: CreateEventActivity;
        constructor(tvFontSize: TextView, activity: CreateEventActivity, isEdit: Boolean, positionOverlay: Int) {
            this.tvFontSize = tvFontSize;
            this.activity = activity;
            this.isEdit = isEdit;
            this.positionOverlay = positionOverlay;
        }
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only user drags count. Setting progress in code, as in edit mode, changes neither
            // the model nor the map.
            if (fromUser) {
                // Progress 0 gives size 10, and progress 6 gives 16.
                tvFontSize.text = (progress + 10).toString()
                // A new overlay's size goes to overlayModel, an edited one's to the list entry at
                // positionOverlay. isOverlay is set true after every change.
                if (!isEdit) {
                    activity.overlayModel!!.overlayTextSize =
                        progress + 10
                } else {
                    activity.overlayMarkerList.get(positionOverlay)!!.overlayTextSize =
                        progress + 10
                }
                activity.isOverlay = true
                activity.tvOverlayTitle!!.textSize = (progress + 10).toFloat()
                // An edited overlay is redrawn on each size step so it tracks the preview; a new
                // one is drawn by Add.
                if (isEdit) activity.addOverlayToMap(isEdit, positionOverlay)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }

    }

    /**
     * Like SeekBarListener, this is nested and reaches the activity through an explicit reference.
     */
    class FontSpinnerListener: AdapterView.OnItemSelectedListener {
        var isBcakGround: IntArray;
        var positionOverlay: Int;
        var isEdit: Boolean;
        var activity: CreateEventActivity;
        constructor(isEdit: Boolean, activity: CreateEventActivity, positionOverlay: Int, isBcakGround: IntArray) {
            this.isBcakGround = isBcakGround;
            this.activity = activity;
            this.isEdit = isEdit;
            this.positionOverlay = positionOverlay;
        }

        /**
         * Spinner also reports its initial selection once laid out, so this runs once when the
         * dialog opens.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Both branches store the same font (in the overlay being made, or with isEdit in the
            // one at positionOverlay), and the only difference is that isBcakGround[0] alternates
            // between 0 and 1 on each selection.
            if (isBcakGround[0] == 1) {
                if (!isEdit) {
                    activity.overlayModel!!.overlayFontName = activity.fontsArray[position]
                } else {
                    activity.overlayMarkerList.get(positionOverlay)!!.overlayFontName =
                        activity.fontsArray[position]
                }
                isBcakGround[0] = 0
            } else {
                if (!isEdit) {
                    activity.overlayModel!!.overlayFontName =
                        activity.fontsArray[position]
                } else {
                    activity.overlayMarkerList.get(positionOverlay)!!.overlayFontName =
                        activity.fontsArray[position]
                }
                isBcakGround[0] = 1
            }
            // The preview typeface is updated whichever branch ran; an edited overlay is redrawn
            // on the map, a new one is drawn by Add.
            activity.tvOverlayTitle!!.setTypeface(
                Utils.setFonts(
                    activity.fontsArray[position],
                    activity.mContext
                )
            )
            if (isEdit) activity.addOverlayToMap(isEdit, positionOverlay)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

    }

    // Options dialog for a tapped area: layering, copy, delete, rotate, edit and cancel
    private fun showAreaMarkerClickDialog(markerClick: Marker, position: Int, index: Int) {
        // Here position indexes areaMarkerList, and index is passed on to the delete listener.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_marker_click)
        val window = dialog.window
        // A transparent window background lets the layout draw its own shape. Width fills the
        // screen and height wraps the content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        val llRotate: LinearLayout = dialog.findViewById(R.id.llRotate)
        val llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        val llBringForward: LinearLayout = dialog.findViewById(R.id.llBringForward)
        val llSendToBack: LinearLayout = dialog.findViewById(R.id.llSendToBack)
        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val llEdit: LinearLayout = dialog.findViewById(R.id.llEdit)

        val llCopy: LinearLayout = dialog.findViewById(R.id.llCopy)
        val tvSendToBck: TextView = dialog.findViewById(R.id.tvSendBack)
        val tvBringFrwrd: TextView = dialog.findViewById(R.id.tvBringForward)

        llBringForward.setOnClickListener { v ->
            bringForwardCountArea = bringForwardCountArea + 1
            // The counter is a field shared by every area, so at most ten raises are allowed in
            // total for this activity. The eleventh tap disables the label instead of changing
            // zIndex.
            if (bringForwardCountArea <= 10) {
                println("coiunt is :::" + bringForwardCountArea)
                val zIndexInnerBringFrwrd = areaMarkerList[position]!!.polygon.zIndex + 1
                println("zindexInner :::" + zIndexInnerBringFrwrd)
                areaMarkerList[position]!!.polygon.zIndex = zIndexInnerBringFrwrd
            } else
            {
                println("IIII")
                tvBringFrwrd.isEnabled = false
            }
            isAreaDialogShow = false
            dialog.dismiss()

        }
        llSendToBack.setOnClickListener { v ->
            bringBackwordCountArea = bringBackwordCountArea - 1
            // The counter is decremented before the check, so the step applies only while it stays
            // at or above zero.
            if (bringBackwordCountArea >= 0) {
                println("coiunt is :::" + bringBackwordCountArea)
                val zIndexInnerBringFrwrd = areaMarkerList[position]!!.polygon.zIndex - 1
                println("zindexInner :::" + zIndexInnerBringFrwrd)
                areaMarkerList[position]!!.polygon.zIndex = zIndexInnerBringFrwrd
            } else
            {
                println("IIII")
                llSendToBack.isEnabled = false
            }
            isAreaDialogShow = false
            dialog.dismiss()
        }
        llCopy.setOnClickListener { v ->
            try {
                println("current latitude :::" + markerClick.position.latitude)
                println("current longitude :::" + markerClick.position.longitude)
                println("area marker size is :::" + areaModel?.markerList?.size)
                println("area marker size is :::" + areaMarkerList[position]!!.markerList.size)
                // The copy lands 0.001 degrees of longitude west of the tapped marker, at the same
                // latitude.
                val latLng = LatLng(
                    markerClick.position.latitude,
                    markerClick.position.longitude - .001
                )

                val markerOptions = MarkerOptions()

                markerOptions.position(latLng)
                    .zIndex(50.0F)
                markerOptions.icon(
                    BitmapDescriptorFactory
                        .fromResource(R.drawable.pin_yellow)
                )
                val marker = mMap!!.addMarker(
                    markerOptions
                        .draggable(true)
                )!!

                // The copied marker is appended to the area at position, the one it was copied
                // from.
                areaMarkerList[position]!!.markerList.add(marker)
                // The old polygon is removed before the shape is rebuilt from marker positions, so
                // the map never keeps a stale outline.
                if (areaMarkerList[position]!!.polygon != null) {
                    areaMarkerList[position]!!.polygon.remove()
                }

                val latLngs = ArrayList<LatLng>()
                for (k in 0..areaMarkerList[position]!!.markerList
                    .size - 1) {
                    latLngs.add(
                        areaMarkerList[position]!!.markerList[k].position
                    )
                }
                // A polygon needs at least three vertices. With fewer, the area shows only its
                // markers.
                if (areaMarkerList[position]!!.markerList.size >= 3) {
                    val polyOptions = PolygonOptions()
                        .addAll(latLngs)
                        .fillColor(
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(
                                    areaMarkerList[position]!!.color
                                ),
                                areaMarkerList[position]!!.alpha
                            )
                        )
                        .strokeColor(resources.getColor(R.color.white))
                        .strokeWidth(5F)
                        .zIndex(50.0F)
                    val polygons = mMap!!
                        .addPolygon(polyOptions)
                    polygons!!.isClickable = true
                    areaMarkerList[position]!!.polygon = polygons
                    // The stored layer matches the 50 used for the new polygon, the midpoint of
                    // the 40 to 60 window checked below.
                    areaMarkerList[position]!!.zindex = 50

                }
                // This replaces any polygon click listener already set on the map. Only the area
                // whose polygon was tapped matches, and the inner break leaves the marker loop
                // after its first vertex, so that area's dialog opens once.
                mMap!!.setOnPolygonClickListener(object : GoogleMap.OnPolygonClickListener {

                    override fun onPolygonClick(polygon: Polygon) {
                        for (j in 0..areaMarkerList.size - 1) {
                            for (position in 0..areaMarkerList[j]!!.markerList.size - 1) {
                                if (areaMarkerList[j]!!.polygon == polygon) {
                                    showAreaMarkerClickDialog(
                                        areaMarkerList[j]!!.markerList[position],
                                        j,
                                        position
                                    )

                                    break
                                }
                            }
                        }
                    }
                })
                // computeArea returns square meters. The value is stored rounded to two decimals,
                // so 1234.567 becomes "1234.57", then read back as a Double.
                MySharedPref.setString(
                    this@CreateEventActivity,
                    Constant.AREA,
                    DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(SphericalUtil.computeArea(latLngs))
                )
                val area = MySharedPref.getString(
                    this@CreateEventActivity,
                    Constant.AREA, "0"
                ).toDouble()
                // The area is converted to the saved unit, which defaults to meters.
                val area2 = Utils.unitConversionArea(
                    area,
                    MySharedPref.getString(
                        this@CreateEventActivity,
                        Constant.UNIT_OF_CONVERSION,
                        this@CreateEventActivity.resources.getString(R.string.meters)
                    )
                )
                // The label is left alone while updating an existing event.
                if (!isUpdate) {

                    // The text is the area followed by "sq." and either "km" for kilometers or the
                    // unit name lowercased in the default locale.
                    tvLatLong!!.text =
                        (this@CreateEventActivity.resources.getString(R.string.area) + DecimalFormat("##.##").format(area2)).toString() + " sq." + (if (MySharedPref.getString(
                                this@CreateEventActivity,
                                Constant.UNIT_OF_CONVERSION,
                                this@CreateEventActivity.resources.getString(R.string.meters)
                            ) == this@CreateEventActivity.resources.getString(R.string.kilometers)
                        )
                            "km"
                        else
                            MySharedPref.getString(
                                this@CreateEventActivity,
                                Constant.UNIT_OF_CONVERSION,
                                this@CreateEventActivity.resources.getString(R.string.meters)
                            ).lowercase(
                                Locale.getDefault()
                            ))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            isAreaDialogShow = false
            dialog.dismiss()
        }
        // Delete is handled by MarkerDialogClickListener, which receives the marker, both indexes
        // and this dialog.
        llDelete.setOnClickListener(MarkerDialogClickListener(markerClick, this, position, index, dialog))
        llRotate.setOnClickListener { view ->
            onAreaMarkerRotate(this, dialog, view)
        }
        llEdit.setOnClickListener { view ->
            onAreaMarkerEdit(this, position, dialog, view)
        }

        llCancel.setOnClickListener { v ->
            onDialogDismiss(dialog, v)
        }
        // Send to back is hidden below layer 40 and bring forward above 60. From the usual 50,
        // this leaves about ten steps each way.
        if (areaMarkerList[position]!!.polygon.zIndex < 40) {
            llSendToBack.setVisibility(View.GONE)
        } else {
            llSendToBack.visibility = View.VISIBLE
        }
        if (areaMarkerList[position]!!.polygon.zIndex > 60) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }

        // The flag keeps a second options dialog from stacking on one already shown. The layering
        // and copy handlers clear it before dismissing.
        if (!isAreaDialogShow) {

            dialog.show()
            isAreaDialogShow = true
        }

    }

    /**
     *  showAreaToolInfoDialog function is used to Display the area info dialog
     */
    private fun showAreaToolInfoDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_tool)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt.setOnClickListener {
            // Saves whether the checkbox was ticked. The area colour dialog then follows, with
            // alpha and without line width.
            MySharedPref.setBoolean(
                this@CreateEventActivity,
                "show_area_tool_info_dialog",
                cbDialog.isChecked
            )
            dialog.dismiss()
            showColorDialog(resources.getString(R.string.area_color), isAlpha = true, isLineWidth = false)
        }
        dialog.show()
    }

    private fun showBackDialog() {
        val dialog = Dialog(this)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_delete_brackets)
        val textView = dialog.findViewById<TextView>(R.id.txtDialogBrackets)
        textView.text = resources.getString(R.string.save_event_msg)
        val tv_no = dialog.findViewById<TextView>(R.id.txtBracket_no)
        tv_no.text = resources.getString(R.string.no)
        val tv_yes = dialog.findViewById<TextView>(R.id.txtBracket_yes)
        tv_yes.text = resources.getString(R.string.yes)

        tv_yes.setOnClickListener {
            // The fade from 30% to full opacity lasts 1000 ms, but the dialog is dismissed right
            // away.
            val anim = AlphaAnimation(0.3f, 1.0f)
            anim.duration = 1000
            tv_yes.startAnimation(anim)
            dialog.dismiss()
            // In update mode, "yes" saves this event's map (as "Save as current file" does).
            if (isUpdate) {
                updateEvent()
            } else {
                navigateToEventDetailActivity()
            }
        }
        tv_no.setOnClickListener {
            val anim = AlphaAnimation(0.3f, 1.0f)
            anim.duration = 1000
            tv_no.startAnimation(anim)
            dialog.dismiss()
            // This flag is set before finish() so it is already in place when this screen closes.
            MyConstants.isBackToEventCreator = true
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
        }
        // Not cancelable, so the user must answer yes or no.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     *  showBoxClickDialog function is used to display the box Dialog
     */
    private fun showBoxClickDialog(labelIndex: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_polygon_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = resources.getString(R.string.manage_rectangle)
        llDelete.setOnClickListener {

            /* Method call to delete selected boxMarker */
            boxMarkerList[labelIndex].centerMarker.remove()
            boxMarkerList[labelIndex].polygon.remove()
            // bottomRightMarker may be null, so it is removed only when present.
            if (boxMarkerList[labelIndex].bottomRightMarker != null) {
                boxMarkerList[labelIndex].bottomRightMarker!!.remove()
            }
            boxMarkerList.removeAt(labelIndex)
            dialog.dismiss()
        }
        llRotate.setOnClickListener {
            navigateToRotateActivity()
            dialog.dismiss()
        }
        llCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     *  showBoxInfoDialog function is used to display the box info Dialog
     */
    private fun showBoxInfoDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_box_or_rectangle_info)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt.setOnClickListener {
            // Same flow as the area info dialog, but it stores under its own key and opens the box
            // colour dialog.
            MySharedPref.setBoolean(
                this@CreateEventActivity,
                "show_box_info_dialog",
                cbDialog.isChecked
            )
            dialog.dismiss()
            showColorDialog(resources.getString(R.string.box_color), isAlpha = true, isLineWidth = false)
        }
        dialog.show()
    }
    /**
     * position must be a valid index into boxMarkerList, and every action below reads it. marker
     * is used only by Copy, to place the new box.
     */
    private fun showBoxMarkerClickDialog(marker: Marker, position: Int) {
        var dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_label_marker_click)
        val window = dialog.window
        // A transparent window background lets the layout draw its own shape. The dialog fills the
        // width and wraps the height of its content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        var llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        var llEdit: LinearLayout = dialog.findViewById(R.id.llEdit)
        var llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        var llBringForward: LinearLayout = dialog.findViewById(R.id.llBringForward)
        var llSetToBack: LinearLayout = dialog.findViewById(R.id.llSendToBack)
        var llCopy: LinearLayout = dialog.findViewById(R.id.llCopy)
        var tvSendBack: TextView = dialog.findViewById(R.id.tvSendBack)
        var tvBringForward: TextView = dialog.findViewById(R.id.tvBringForward)

        llBringForward.setOnClickListener {
            bringForwardCountBox++
            if (bringForwardCountBox <= 10) {
                println("coiunt is :::" + bringForwardCountBox)
                val zindexInner = boxMarkerList.get(position).centerMarker.zIndex + 1
                println("zindexInner :::" + zindexInner)
                boxMarkerList[position].centerMarker.zIndex = zindexInner
            } else {
                println("IIII")
                tvBringForward.isEnabled = false
            }

            dialog.dismiss()

        }

        llSetToBack.setOnClickListener {

            bringBackwordCountBox--
            if (bringBackwordCountBox >= 0) {
                println("coiunt is :::" + bringBackwordCountBox)
                val zindexInner = boxMarkerList.get(position).centerMarker.zIndex - 1
                println("zindexInner :::" + zindexInner)
                boxMarkerList[position].centerMarker.setZIndex(zindexInner)
            } else {
                println("IIII")
                llSetToBack.isEnabled = false

            }
            dialog.dismiss()
        }
        llDelete.setOnClickListener {
            // Map objects are removed while position still points at this entry. removeAt then
            // shifts every later entry down by one.
            boxMarkerList.get(position).centerMarker.remove()
            boxMarkerList.get(position).polygon.remove()
            boxMarkerList.get(position).bottomRightMarker?.remove()
            boxMarkerList.removeAt(position)

            dialog.dismiss()
        }

        llCopy.setOnClickListener {
            // Replaces the shared boxModel field. The copy starts from BoxModel defaults, so its
            // color and alpha are not taken from the source box.
            boxModel = BoxModel()

            try {
                // Offset 0.001 degrees west of the tapped marker so the copy does not sit exactly
                // on top of it. That is about 111 m at the equator and shrinks with the cosine of
                // the latitude.
                var centerLatLng = LatLng(marker.position.latitude, marker.position.longitude - 0.001)
                var latLngs: ArrayList<LatLng> = ArrayList()

                // Set the center marker...
                val boxOptions = MarkerOptions().position(centerLatLng).zIndex(50F)
                boxOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))

                boxModel!!.centerMarker = mMap!!.addMarker(boxOptions.draggable(true))

                // fieldSize must look like "<width>x<height>", e.g. "30x20" gives width "30" and
                // height "20". It comes from this activity, not from the source box. A null value
                // or a missing "x" throws, the catch below swallows it, and nothing is added to
                // boxMarkerList.
                var splitFW = fieldSize!!.split("x")
                var width = splitFW[0]
                var height = splitFW[1]

                // Set the polygon
                latLngs = Utils.getLatLongListFromMeters(centerLatLng, width, height, 0.0)
                val midPolygonTest4 = "color is :::" + boxModel!!.color
                println(midPolygonTest4)
                val polygonOptions = PolygonOptions().addAll(latLngs).fillColor(
                        Utils.getColorWithFloatAlpha(
                                resources.getColor(boxModel!!.color), boxModel!!.alpha)).strokeWidth(0F).zIndex(50F)
                boxModel!!.polygon = mMap!!.addPolygon(polygonOptions)
                boxModel!!.polygon!!.isClickable = true
                boxModel!!.polygonList = latLngs
                // Copies have no bottom-right marker, which is why Delete removes it with a null
                // check.
                boxModel!!.bottomRightMarker = null

                // These conversions throw on non-numeric parts and end up in the same catch,
                // before the add below.
                boxModel!!.width = width.toDouble()
                boxModel!!.height = height.toDouble()

                boxMarkerList.add(boxModel as BoxModel)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            dialog.dismiss()
        }
        llCancel.setOnClickListener { dialog.dismiss() }
        // Send-to-back is hidden below z-index 40 and bring-forward above 60. A copy is placed at
        // z 50, so both options show for it. At z 61, bring-forward is hidden.
        if (boxMarkerList.get(position).centerMarker.zIndex < 40) {
            llSetToBack.visibility = View.GONE
        } else {
            llSetToBack.visibility = View.VISIBLE
        }
        if (boxMarkerList.get(position).centerMarker.zIndex > 60) {
            llBringForward.visibility = View.GONE
            // The row is both hidden and disabled above z 60, so it cannot be triggered while
            // invisible.
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }

        dialog.show()
    }

    /**
     * Same dialog layout and rules as the box version, but it works on circleMarkerList. Only this
     * version wires up Edit, which opens the marker's info window.
     */
    private fun showCircleMarkerClickDialog(marker: Marker, position: Int) {

        var dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_label_marker_click)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        var llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        var llEdit: LinearLayout = dialog.findViewById(R.id.llEdit)
        var llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        var llBringForward: LinearLayout = dialog.findViewById(R.id.llBringForward)
        var llSetToBack: LinearLayout = dialog.findViewById(R.id.llSendToBack)
        var llCopy: LinearLayout = dialog.findViewById(R.id.llCopy)

        var tvSendBack: TextView = dialog.findViewById(R.id.tvSendBack)
        var tvBringForward: TextView = dialog.findViewById(R.id.tvBringForward)

        llBringForward.setOnClickListener {

            bringForwardCountBox++
            if (bringForwardCountBox <= 10) {
                println("coiunt is :::" + bringForwardCountBox)
                val zindexInner = circleMarkerList.get(position).centerMarker.zIndex + 1
                println("zindexInner :::" + zindexInner)
                circleMarkerList[position].centerMarker.zIndex = zindexInner
            } else {
                println("IIII")
                tvBringForward.isEnabled = false
            }

            dialog.dismiss()

        }

        llSetToBack.setOnClickListener {

            bringBackwordCountBox--
            if (bringBackwordCountBox >= 0) {
                println("count is :::" + bringBackwordCountBox)
                val zindexInner = circleMarkerList.get(position).centerMarker.zIndex - 1
                println("zindexInner :::" + zindexInner)
                circleMarkerList[position].centerMarker.setZIndex(zindexInner)
            } else {
                println("IIII")
                llSetToBack.isEnabled = false

            }
            dialog.dismiss()
        }

        llCopy.setOnClickListener {
            try {
                val centerLatLng = LatLng(marker.position.latitude, marker.position.longitude - 0.001)
                val circleCopyModel = CircleModel()
                // A circle copy keeps the source's z-index, unlike a box copy, which always starts
                // at 50.
                val circleOptions = MarkerOptions().position(centerLatLng)
                        .zIndex(circleMarkerList.get(position).centerMarker.zIndex)
                circleCopyModel.centerMarker = mMap!!.addMarker(circleOptions.draggable(true))
                // The copy is a bare CircleModel whose only field set here is centerMarker.
                circleMarkerList.add(circleCopyModel)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            dialog.dismiss()
        }
        llDelete.setOnClickListener {
            circleMarkerList.get(position).centerMarker.remove()
            // A copy has neither a drawn circle nor an edge handle yet.
            circleMarkerList.get(position).circle?.remove()
            circleMarkerList.get(position).bottomRightMarker?.remove()
            circleMarkerList.removeAt(position)

            dialog.dismiss()
        }
        llEdit.setOnClickListener {
            circleMarkerList.get(position).centerMarker.showInfoWindow()

            dialog.dismiss()
        }
        llCancel.setOnClickListener { dialog.dismiss() }

        if (circleMarkerList.get(position).centerMarker.zIndex < 40) {
            llSetToBack.visibility = View.GONE
        } else {
            llSetToBack.visibility = View.VISIBLE

        }
        if (circleMarkerList.get(position).centerMarker.zIndex > 60) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }

        dialog.show()
    }

    private fun duplicateCircleMarker(activity: CreateEventActivity, circleMarker: Marker, index: Int, dialog: Dialog, view: View) {

        var circleModel = CircleModel()
        activity.circleModel = circleModel

        try {

            // The copy is centred 0.001 degrees of longitude west of the original (about 111 m at
            // the equator, less towards the poles), so the two circles don't sit exactly on top of
            // each other.
            var centerLatlngCircle = LatLng(circleMarker.position.latitude, circleMarker.position.longitude -0.001)
            // From here activity.circleModel is the source entry at index, not the new model made
            // above, so the radius read below comes from the source.
            activity.circleModel = activity.circleMarkerList[index]
            activity.circleModel!!.circleLatLng = centerLatlngCircle
            // All four points are the new centre.
            var circleList: ArrayList<LatLng> = ArrayList()
            circleList.add(LatLng(centerLatlngCircle.latitude, centerLatlngCircle.longitude))
            circleList.add(LatLng(centerLatlngCircle.latitude, centerLatlngCircle.longitude))
            circleList.add(LatLng(centerLatlngCircle.latitude, centerLatlngCircle.longitude))
            circleList.add(LatLng(centerLatlngCircle.latitude, centerLatlngCircle.longitude))

            println("color is :::${activity.circleMarkerList[index].color}")
            println("radius is :::${activity.circleMarkerList[index].circle.radius}")

            var centerMarker = circleMarker?.let {
                activity.mMap!!.addMarker(MarkerOptions().position(centerLatlngCircle).zIndex(activity.circleMarkerList[index].zindex.toFloat()).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow)).draggable(true))!!
            }

            // With two fillColor calls on the builder, the later one is used: the source colour
            // with the source alpha applied.
            var circle =   activity.mMap!!.addCircle(
                CircleOptions().center(centerLatlngCircle)
                    .radius(activity.circleMarkerList[index].circle.radius)
                    .fillColor(activity.resources.getColor(activity.circleMarkerList[index].color))
                    .fillColor(Utils.getColorWithFloatAlpha(
                        ContextCompat.getColor(
                            activity.context!!,
                            activity.circleMarkerList[index].color
                        ), activity.circleMarkerList[index].alpha
                    ))
                    .strokeWidth(activity.circleMarkerList[index].circle.strokeWidth).zIndex(50f))

            // A heading of 90 degrees puts this drag handle due east of the centre, radius metres
            // away, on the circle's edge.
            var tmpLatLng = SphericalUtil.computeOffset(centerLatlngCircle, activity.circleModel!!.radius.toDouble(), 90.0)
            var bottomRightMarker = activity.mMap!!.addMarker(MarkerOptions().position(tmpLatLng).zIndex(50f).icon(BitmapDescriptorFactory.fromResource(
                R.drawable.pin_brown)).draggable(true))!!
            bottomRightMarker.isVisible = true
            circleModel!!.circleList = circleList
            circleModel!!.circle = circle
            circleModel!!.zindex = activity.circleMarkerList[index].zindex
            circleModel!!.color = activity.resources.getColor(activity.circleMarkerList[index].color)
            circleModel!!.centerMarker = centerMarker!!
            circleModel!!.bottomRightMarker = bottomRightMarker
            circleModel!!.radius = activity.circleMarkerList[index].circle.radius.toFloat()

            // The copy is appended, so the indices of existing entries don't change.
            activity.circleMarkerList.add(circleModel)

        }catch (ex: Exception){

            ex.printStackTrace()        }

        dialog.dismiss()

    }

    /**
     * Only the map objects are removed. The model stays in circleMarkerList, so the indices of
     * later entries don't shift.
     */
    private fun removeCircleMarker(activity: CreateEventActivity, index: Int, dismiss: Dialog, view: View) {

        activity.circleMarkerList[index].centerMarker.remove()

        // The centre marker and circle are removed without a check; only the edge handle is
        // checked for null first.
        if (activity.circleMarkerList[index].bottomRightMarker != null)
            activity.circleMarkerList[index].bottomRightMarker.remove()

        activity.circleMarkerList[index].circle.remove()

        dismiss.dismiss()
    }

    /**
     * Records which circle is being edited, then opens the colour dialog with the opacity row
     * shown and the line width row hidden.
     */
    private fun editCircleMarkerColor(activity: CreateEventActivity, index: Int, view: Dialog, v: View) {

        activity.labelEditIndex = index
        activity.circleModel = null
        activity.circleModel = activity.circleMarkerList[index]
        activity.isCircleEdit = true

        view.isShowing
        view.dismiss()

        val message: String = activity.resources.getString(R.string.circle_color)
        activity.showColorDialog(
            message,
            true,
            false
        )
        view.dismiss()

    }

    private fun dismissCircleMarkerDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Explains the circle tool. On "got it", the checkbox state is saved under
     * "show_area_tool_info_dialog" and the colour dialog opens for the circle.
     */
    private fun showCircleToolInfoDialog() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_tool)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llGotIt: LinearLayout = dialog.findViewById(R.id.llGotIt)
        val cbDialog: CheckBox = dialog.findViewById(R.id.cbDialog)
        val activity = this
        llGotIt.setOnClickListener {
            MySharedPref.setBoolean(
                activity,
                "show_area_tool_info_dialog",
                cbDialog.isChecked
            )
            dialog.dismiss()

            val message: String = activity.resources.getString(R.string.circle_color)
            activity.showColorDialog(
                message,
                true,
                false
            )
        }

        dialog.show()

    }

    /**
     * Colour picker shared by several tools. isAlpha and isLineWidth only show or hide their
     * rows. Both rows are always wired up.
     */
    private fun showColorDialog(title: String, isAlpha: Boolean, isLineWidth: Boolean) {

        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so back or an outside touch won't close it; only the close icon or OK
        // will.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_color)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.attributes.windowAnimations = R.style.DialogTheme

        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val tvAlpha: TextView = dialog.findViewById(R.id.tvAlpha)
        val tvLineWidth: TextView = dialog.findViewById(R.id.tvLineWidth)
        val sbColorAlpha: SeekBar = dialog.findViewById(R.id.sbAlpha)

        val sbLineWidth: SeekBar = dialog.findViewById(R.id.sbLineWidth)
        val ivClose: ImageView = dialog.findViewById(R.id.ivClose)
        val rvColors: RecyclerView = dialog.findViewById(R.id.rvColors)
        val llAlpha: LinearLayout = dialog.findViewById(R.id.llAlpha)
        val llLineWidth: LinearLayout = dialog.findViewById(R.id.llLineWidth)
        val btnOk: Button = dialog.findViewById(R.id.btnOk)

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

        tvTitle.text = title
        // Set the label from the current progress before the listener is attached, because the
        // listener only fires on later changes.
        tvAlpha.text = getConvertedValue(sbColorAlpha.progress).toString()
        sbColorAlpha.setOnSeekBarChangeListener(AlphaSeekBarListener(tvAlpha, this))

        // When editing a line, start the slider at that line's saved width.
        if (isLineEdit) {
            sbLineWidth.progress = lineModel!!.lineWidth
        }
        // The label is progress + 1, so progress 0 shows width 1.
        tvLineWidth.text = (sbLineWidth.progress + 1).toString()
        sbLineWidth.setOnSeekBarChangeListener(LineWidthSeekListener(tvLineWidth, this))

        // Seven swatches per row.
        val layoutManager = GridLayoutManager(context, 7)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvColors.layoutManager = layoutManager
        val colorsAdapter = ColorsAdapter(this, colorsList)
        rvColors.setHasFixedSize(true)
        rvColors.setItemViewCacheSize(20)
        rvColors.isDrawingCacheEnabled = true
        rvColors.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        rvColors.adapter = colorsAdapter
        val activity = this
        // When a box is being set up, closing the picker goes on to the field size screen, passing
        // the current sport and flags.
        ivClose.setOnClickListener {
            dialog.dismiss()
            if (activity.isBox) {
                val intent = Intent(activity.context, FieldSizeActivity::class.java)
                intent.putExtra("isUpdate", activity.isUpdate)
                intent.putExtra("isBox", activity.isBox)
                intent.putExtra("SportModel", activity.sportModel)
                activity.startActivityForResult(intent, FIELD_SIZE_ACTIVITY_CODE)  //Edit Field Size
                activity.context!!.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }
        }

        btnOk.setOnClickListener {

            colorDialogConfirm(dialog, activity, it)
        }

        dialog.show()

        // Attached after show(), which is still in time because dismissal only happens later from
        // a click. Both close and OK end up here.
        dialog.setOnDismissListener { di: DialogInterface ->
            colorDialogDismiss(activity, sbColorAlpha, di)

        }
    }

    /**
     * The flags are checked one after another rather than as alternatives, so several can act on
     * one confirm. Each edit flag is cleared once its colour is applied, so a later confirm does
     * not repaint the same shape.
     */
    private fun colorDialogConfirm(dialog: Dialog, v: CreateEventActivity, view: View) {
        dialog.dismiss()
        // Creating a new box opens FieldSizeActivity for sizing. The result comes back through
        // startActivityForResult under FIELD_SIZE_ACTIVITY_CODE.
        if (isBox) {
            val i: Intent = Intent(context, FieldSizeActivity::class.java)
            i.putExtra("isUpdate", isUpdate)
            i.putExtra("isBox", isBox)
            i.putExtra("SportModel", sportModel)
            startActivityForResult(i, FIELD_SIZE_ACTIVITY_CODE)
            context!!.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }

        if (isBoxEdit) {
            // The model's color holds a colour resource id, so it is resolved through
            // ContextCompat before the model's alpha is added to it.
            boxModel!!.polygon.fillColor =
                Utils.getColorWithFloatAlpha(ContextCompat.getColor(context!!, boxModel!!.color), boxModel!!.alpha)
            isBoxEdit = false
        }

        if (isCircleEdit) {
            circleModel!!.circle.fillColor =
                Utils.getColorWithFloatAlpha(
                    ContextCompat.getColor(context!!, circleModel!!.color),
                    circleModel!!.alpha
                )
            isCircleEdit = false
        }

        if (isAreaEdit) {
            areaMarkerList[labelEditIndex]!!.polygon.fillColor =
                Utils.getColorWithFloatAlpha(ContextCompat.getColor(context!!, areaMarkerList[labelEditIndex]!!.color), areaMarkerList[labelEditIndex]!!.alpha)
            isAreaEdit = false
        }

        if (isLineEdit) {
            // A line gets its plain colour and width; no alpha is applied to it.
            lineModel!!.polyline.color = ContextCompat.getColor(context!!, lineModel!!.color)
            lineModel!!.polyline.width = lineModel!!.lineWidth.toFloat()
            isLineEdit = false
        }

        // The service is started on every confirm, but GPSTracker runs and the Home and Stop
        // buttons swap only if myService is already set; otherwise the buttons stay as they were.
        // The callbacks a stop took off are put back first.
        if (isLiveDraw) {
            // From Android O onward a service started this way must call startForeground soon
            // after starting or the system stops it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mContext!!.startForegroundService(Intent(mContext, MyService::class.java))
            } else {
                //Start it the normal/old way for devices < SDK 26
                mContext!!.startService(Intent(mContext, MyService::class.java))
            }
            myService?.let {
                registerMySerice()
                it.GPSTracker(mContext!!, mMap, lineModel, areaModel)
                ivHome!!.visibility = View.GONE
                btnStop!!.visibility = View.VISIBLE
            }
        }

        if (isLiveRoadDraw) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mContext!!.startForegroundService(Intent(mContext, MyService::class.java))
            } else {
                //Start it the normal/old way for devices < SDK 26
                mContext!!.startService(Intent(mContext, MyService::class.java))
            }
            myService?.let {
                registerMySerice()
                it.GPSTracker(mContext!!, mMap, lineModel, areaModel)
                ivHome!!.visibility = View.GONE
                btnStop!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The label and overlay parts both run on every dismiss, so one dismiss can update both a
     * label and an overlay. Any exception, such as an edit index past the end of its list, is
     * printed and swallowed so that closing the dialog never crashes the screen.
     */
    private fun colorDialogDismiss(v: CreateEventActivity, sbAlpha: SeekBar, di: DialogInterface) {
        // An area edit ends with its colour dialog, so a later colour pick goes to the area drawn.
        isAreaEdit = false
        try {
            if (isLabelEdit) {
                val labelModelObj: LabelModel
                // An index of -1 means no label is selected for editing, so nothing is applied.
                if (labelEditIndex != -1) {
                    // In text-colour mode only the colour is applied; the seek bar's alpha is
                    // ignored.
                    if (!isLabelBg) {
                        if (tvLabelTitle != null)
                            tvLabelTitle!!.setTextColor(
                                resources.getColor(
                                    labelMarkerList[labelEditIndex].labelTextColor
                                )
                            )
                    } else {
                        labelModelObj = labelMarkerList[labelEditIndex]
                        // The alpha is saved in the model before the title view is checked, so the
                        // model keeps the new value even when there is no view to repaint.
                        labelModelObj.backgroundColorAlpha = v.getConvertedValue(sbAlpha.progress)
                        if (tvLabelTitle != null) tvLabelTitle!!.setBackgroundColor(
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(labelMarkerList[labelEditIndex].labelBgColor),
                                labelMarkerList[labelEditIndex].backgroundColorAlpha
                            )
                        )
                    }
                }
            } else {
                if (labelModel != null) {
                    if (!isLabelBg) {
                        if (tvLabelTitle != null)
                            tvLabelTitle!!.setTextColor(resources.getColor(labelModel!!.labelTextColor))
                    } else {
                        labelModel!!.backgroundColorAlpha = v.getConvertedValue(sbAlpha.progress)
                        if (tvLabelTitle != null) tvLabelTitle!!.setBackgroundColor(
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(labelModel!!.labelBgColor), labelModel!!.backgroundColorAlpha
                            )
                        )
                    }
                }
            }
            // Overlay Dialog
            val overlayModelObj: OverlayModel
            if (isOverlayEdit) {
                if (overlayEditIndex != -1) {
                    if (isOverlayBg) {
                        // As with labels, the alpha is stored in the model before the null check
                        // on tvOverlayTitle, so an early return still keeps it.
                        overlayModelObj = overlayMarkerList[overlayEditIndex]
                        overlayModelObj.backgroundColorAlpha = v.getConvertedValue(sbAlpha.progress)
                        if (tvOverlayTitle == null) {
                            return
                        }
                        tvOverlayTitle!!.setBackgroundColor(
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(overlayMarkerList[overlayEditIndex].overlayBgColor),
                                overlayMarkerList[overlayEditIndex].backgroundColorAlpha
                            )
                        )
                    } else {
                        if (tvOverlayTitle == null) {
                            return
                        }
                        tvOverlayTitle!!.setTextColor(resources.getColor(overlayMarkerList[overlayEditIndex].overlayTextColor))
                    }
                }
            } else {
                if (overlayModel == null) {
                    return
                }
                if (isOverlayBg) {
                    overlayModel!!.backgroundColorAlpha = v.getConvertedValue(sbAlpha.progress)
                    if (tvOverlayTitle == null) {
                        return
                    }
                    tvOverlayTitle!!.setBackgroundColor(
                        Utils.getColorWithFloatAlpha(
                            resources.getColor(overlayModel!!.overlayBgColor),
                            overlayModel!!.backgroundColorAlpha
                        )
                    )
                } else {
                    if (tvOverlayTitle == null) {
                        return
                    }
                    tvOverlayTitle!!.setTextColor(resources.getColor(overlayModel!!.overlayTextColor))
                }
            }
            // This return is the normal exit, reached only when every step above ran without
            // throwing.
            return
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This dialog explains how to set the destination, and its checkbox choice is stored under
     * "show_destination_dialog".
     */
    private fun showDestinationDialog() {
        val dialog = Dialog(this)
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme

        // Android requires window features to be requested before content is set, so this must
        // stay above setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_set_destination_info)
        val llGotIt: LinearLayout = dialog.findViewById(R.id.llGotIt)
        val tvDestinationStep2: TextView = dialog.findViewById(R.id.tvDestinationStep2)
        val cbDestination: CheckBox = dialog.findViewById(R.id.cbDestination)
        tvDestinationStep2.setTypeface(font)

        // The checkbox value is saved only when the user taps Got It. Closing the dialog with Back
        // or by tapping outside it does not save the choice.
        llGotIt.setOnClickListener {
            MySharedPref.setBoolean(this,"show_destination_dialog",cbDestination.isChecked)
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun showEventGraphicClickDialog() {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_event_graphic_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        val llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        val llEdit: LinearLayout = dialog.findViewById(R.id.llEdit)
        val llRotate: LinearLayout = dialog.findViewById(R.id.llRotate)

        // Requires both the marker and the model. Both references are cleared, so neither a
        // later map tap nor the rotate step brings the removed graphic back.
        llDelete.setOnClickListener {
            eventGraphicMarker!!.remove()
            eventGraphicModel!!.groundOverlay.remove()
            eventGraphicModel!!.overlayMarker.remove()
            eventGraphicMarker = null
            eventGraphicModel = null
            dialog.dismiss()
        }

        llEdit.setOnClickListener {
            dialog.dismiss()
            // The flag is set whether or not the permission check passes. onSelectImageClick runs
            // only when it does.
            isEventGraphicEdit = true
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            if (MyPermissions.checkCameraAllPermissions(mContext))
                onSelectImageClick()
        }

        llRotate.setOnClickListener {
            navigateToRotateActivity()
            dialog.dismiss()
        }
        llCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * marker supplies the copy's anchor position. position indexes fieldPolygonMarkerList and must
     * be valid when the dialog opens and when each button is pressed.
     */
    private fun showFieldMarkerClickDialog(marker: Marker, position: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_polygon_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        val llRotate: LinearLayout = dialog.findViewById(R.id.llRotate)
        val llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val llBringForward: LinearLayout = dialog.findViewById(R.id.llBringForward)
        val llSendToBack: LinearLayout = dialog.findViewById(R.id.llSendToBack)
        val llCopy: LinearLayout = dialog.findViewById(R.id.llCopy)
        tvTitle.text=resources.getString(R.string.manage_field)
        val tvSendBack: TextView = dialog.findViewById(R.id.tvSendBack)
        val tvBringForward: TextView = dialog.findViewById(R.id.tvBringForward)

        llBringForward.setOnClickListener {
            bringForwardCountField += 1
            // The counter is an activity field, not stored per polygon. It is shared by every
            // field and kept between dialogs, so at most ten raises are counted across all fields.
            if (bringForwardCountField <= 10) {
                println("coiunt is :::" + bringForwardCountField)
                // Inner and outer polygons move by the same step so their order relative to each
                // other is unchanged.
                val zindexInner = fieldPolygonMarkerList[position].innerPolygon.zIndex + 1
                val zindexOuter = fieldPolygonMarkerList[position].outerPolyGon.zIndex + 1

                println("zindexInner :::$zindexInner")

                fieldPolygonMarkerList[position].innerPolygon.zIndex = zindexInner
                fieldPolygonMarkerList[position].outerPolyGon.zIndex = zindexOuter

            } else {
                println("IIII")
                tvBringForward.isEnabled = false
            }
            dialog.dismiss()
        }
        llSendToBack.setOnClickListener {
            bringBackwordCountField -= 1
            if (bringBackwordCountField >= 0) {
                println("coiunt is :::" + bringBackwordCountField)
                val zindexInner = fieldPolygonMarkerList[position].innerPolygon.zIndex - 1
                val zindexOuter = fieldPolygonMarkerList[position].outerPolyGon.zIndex - 1

                println("zindexInner :::$zindexInner")

                fieldPolygonMarkerList[position].innerPolygon.zIndex = zindexInner
                fieldPolygonMarkerList[position].outerPolyGon.zIndex = zindexOuter

            } else {
                println("IIII")
                llSendToBack.isEnabled = false
            }
            dialog.dismiss()
        }

        llCopy.setOnClickListener {
            // This is set before the try, so it stays true even if building the copy throws.
            isFieldEdit = true
            // The 0.001 degree shift is about 111 m at the equator and shrinks with cos(latitude),
            // e.g. about 79 m at 45 degrees.
            try {
                // The copy is placed slightly west of the original field
                val newPos = LatLng(
                    marker.position.latitude,
                    marker.position.longitude - 0.001
                )
                var fieldMarkerList = ArrayList<FieldModel>()
                val fieldModel = FieldModel()
                val markerOptions = MarkerOptions()
                markerOptions.position(newPos)
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_white))
                fieldModel.centerMarker = mMap!!.addMarker(markerOptions.draggable(true))

                // fieldSize is expected as two parts joined by "x", e.g. "100x60" gives "100" and
                // "60". Without an "x", fieldData[1] throws and the catch below swallows it, but
                // the dialog is still dismissed.
                val fieldData = fieldSize!!.split("x")
                drawOuterFieldPolygon(fieldModel, fieldData[0], fieldData[1], newPos)

                val polygonList =
                    Utils.getLatLongListFromMeters(newPos, fieldData[0], fieldData[1], 0.0)
                // Only event methods other than MapOnly, Festival and Other (case-insensitive)
                // take the sport's colour. Those three use sportColor.
                val isMapSports =
                    !eventDetailModel!!.eventmethod.equals(
                        "MapOnly",
                        true
                    ) && !eventDetailModel!!.eventmethod.equals("Festival", true)
                        && !eventDetailModel!!.eventmethod.equals("Other", true)
                val color = if (isMapSports) Color.parseColor(sportModel!!.sportcolor) else
                    Color.parseColor(sportColor)
                val polygonOptions =
                    PolygonOptions().addAll(polygonList).fillColor(adjustAlpha(color, 20))
                        .strokeColor(resources.getColor(R.color.white)).strokeWidth(5f).zIndex(50f)
                val polygon = mMap!!.addPolygon(polygonOptions)

                fieldModel.color = color
                fieldModel.fieldSize = fieldSize
                fieldModel.fieldSizeId = fieldSizeId
                fieldModel.innerPolygonList = polygonList
                fieldModel.innerPolygon = polygon
                fieldPolygonMarkerList.add(fieldModel)

               // The shared list is rebuilt from scratch after every copy so it mirrors
               // fieldPolygonMarkerList in size and order. Each entry is a new FieldModel built
               // from the live one.
               MyConstants.fieldList.clear()
                for (i in 0..fieldPolygonMarkerList.size - 1) {
                    MyConstants.fieldList.add(FieldModel(fieldPolygonMarkerList[i]))
                }

                // This is posted rather than called directly, so the dismiss at the end of this
                // handler runs before navigation starts.
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    navigateToRotateActivity()
                }, 500)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            dialog.dismiss()
        }

        llDelete.setOnClickListener {
            // position was captured when the dialog opened. After removeAt, every later field
            // shifts down one index.
            fieldPolygonMarkerList[position].centerMarker.remove()
            fieldPolygonMarkerList[position].innerPolygon.remove()
            fieldPolygonMarkerList[position].outerPolyGon.remove()
            fieldPolygonMarkerList.removeAt(position)
            dialog.dismiss()
        }

        llRotate.setOnClickListener {
            navigateToRotateActivity()
            dialog.dismiss()
        }
        llCancel.setOnClickListener {
            dialog.dismiss()
        }

        // New field polygons start at zIndex 50, so this hides "send to back" once a field sits
        // below 40.
        if (fieldPolygonMarkerList[position].innerPolygon.zIndex < 40) {
            llSendToBack.visibility=View.GONE
        } else {
            llSendToBack.visibility=View.VISIBLE
        }

        // The matching upper bound: "bring forward" is hidden and disabled once a field rises
        // above 60.
        if (fieldPolygonMarkerList[position].innerPolygon.zIndex >60) {
            llBringForward.visibility=View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility=View.VISIBLE
            llBringForward.isEnabled = true
        }

        dialog.show()
    }

    private fun showFieldNumberDialog() {

        // Each call builds a new Dialog and overwrites this field. ivClose dismisses whichever
        // dialog the field holds when it is tapped.
        dialogFieldNumber = Dialog(this)
        dialogFieldNumber!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogFieldNumber!!.setCancelable(true)
        dialogFieldNumber!!.setCanceledOnTouchOutside(true)
        dialogFieldNumber!!.setContentView(R.layout.dialog_field_numbers)
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val height = metrics.heightPixels

        val window: Window? = dialogFieldNumber!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Full width and half the screen height, anchored to the bottom. For example, a 2400 px
        // tall display gives a 1200 px sheet.
        window.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            height/2
        )
        window.setGravity(Gravity.BOTTOM)
        // Clearing the dim flag leaves the map behind the sheet at full brightness.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme
        val rvFieldNumbers: RecyclerView = dialogFieldNumber!!.findViewById(R.id.rvFieldNumbers)
        val ivClose: ImageView = dialogFieldNumber!!.findViewById(R.id.ivClose)
        val ivRectangle: ImageView = dialogFieldNumber!!.findViewById(R.id.ivRectangle)
        val ivRound: ImageView = dialogFieldNumber!!.findViewById(R.id.ivRound)
        val ivHexagon: ImageView = dialogFieldNumber!!.findViewById(R.id.ivHexagon)

        val lineRectangle: View = dialogFieldNumber!!.findViewById(R.id.lineRectangle)
        val lineRound: View = dialogFieldNumber!!.findViewById(R.id.lineRound)
        val lineHexagon: View = dialogFieldNumber!!.findViewById(R.id.lineHexagon)

        // Six columns per row, scrolling vertically.
        val gridLayoutManager = GridLayoutManager(
            this,
            6
        )
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        rvFieldNumbers.layoutManager = gridLayoutManager
        // Single-slot holder for the current adapter. Each shape handler replaces element 0 and
        // attaches it to rvFieldNumbers.
        val fieldNumbersAdapter = arrayOf<FieldNumbersAdapter>(
            FieldNumbersAdapter(this, fieldNumbersRectangle, currentFieldNumberShape)
        )

        // Adapter changes do not resize the RecyclerView itself, so it can skip relayout of its
        // own bounds.
        rvFieldNumbers.setHasFixedSize(true)
        rvFieldNumbers.setItemViewCacheSize(20)
        rvFieldNumbers.isDrawingCacheEnabled = true
        rvFieldNumbers.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        rvFieldNumbers.adapter = fieldNumbersAdapter[0]

        // Each shape handler swaps in that shape's list, marks its own icon as selected and shows
        // only its own underline.
        ivRectangle.setOnClickListener {
            currentFieldNumberShape = "Rectangle"
            fieldNumbersAdapter[0] =
                FieldNumbersAdapter(this, fieldNumbersRectangle, "Rectangle")
            rvFieldNumbers.adapter = fieldNumbersAdapter[0]
            fieldNumbersAdapter[0].notifyDataSetChanged()
            ivRectangle.setImageResource(R.drawable.ic_rectangle_selected)
            ivRound.setImageResource(R.drawable.ic_round)
            ivHexagon.setImageResource(R.drawable.ic_hexagon)
            lineRectangle.visibility = View.VISIBLE
            lineRound.visibility = View.GONE
            lineHexagon.visibility = View.GONE
        }
        ivRound.setOnClickListener {
            currentFieldNumberShape = "Round"
            fieldNumbersAdapter[0] =
                FieldNumbersAdapter(this, fieldNumbersRound, "Round")
            rvFieldNumbers.adapter = fieldNumbersAdapter[0]
            fieldNumbersAdapter[0].notifyDataSetChanged()
            ivRectangle.setImageResource(R.drawable.ic_rectangle)
            ivRound.setImageResource(R.drawable.ic_round_selected)
            ivHexagon.setImageResource(R.drawable.ic_hexagon)
            lineRectangle.visibility = View.GONE
            lineRound.visibility = View.VISIBLE
            lineHexagon.visibility = View.GONE
        }
        ivHexagon.setOnClickListener(FieldNumbersClickListener(this, fieldNumbersAdapter, rvFieldNumbers, ivRectangle, ivRound, ivHexagon,
                lineRectangle, lineRound, lineHexagon))
        ivClose.setOnClickListener {
            dialogFieldNumber!!.dismiss()
        }
        dialogFieldNumber!!.show()
    }

    private fun showFieldNumberList() {
        if (!MySharedPref.getBoolean(this,"show_field_number_dialog",false))

        {
            // Runs only while the preference is false or unset. showFieldNumberDialog below runs
            // at once, so the info dialog appears on top of it about one second later.
            Handler(Looper.getMainLooper()).postDelayed({
                showFieldNumbersInfoDialog()
            }, 1000)

        }

        showFieldNumberDialog()

    }

    private fun showFieldNumberMarkerClickDialog(fieldMarker: Marker,groundOverlay: GroundOverlay, index: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_number_marker_click)
        val window: Window? = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val tvYes: TextView = dialog.findViewById(R.id.tvYes)
        val tvNo: TextView = dialog.findViewById(R.id.tvNo)

        // Removes the map marker, the map overlay and the list entry together, so the three stay
        // in step.
        tvYes.setOnClickListener {
            fieldMarker.remove()
            groundOverlay.remove()
            // index must be this entry's current position in overlayMarkerList. removeAt shifts
            // every later entry down by one, so positions held elsewhere for later entries are one
            // too high afterwards.
            overlayMarkerList.removeAt(index)
            dialog.dismiss()
        }
        tvNo.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun showFieldNumberMarkerOverlayClickDialog(fieldMarker: Marker,groundOverlay: GroundOverlay, index: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_overlay_options)
        val window: Window? = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val llRotate: LinearLayout = dialog.findViewById(R.id.llRotate)
        val llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        val llCopy: LinearLayout = dialog.findViewById(R.id.llCopy)
        val llSize: LinearLayout = dialog.findViewById(R.id.llSize)
        val llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        // The copy row is hidden, so only rotate, delete, size and cancel can be tapped.
        llCopy.visibility = View.GONE

       llRotate.setOnClickListener {
           navigateToRotateActivity()
           dialog.dismiss()
       }
        llDelete.setOnClickListener {
            fieldMarker.remove()
            groundOverlay.remove()
            overlayMarkerList.removeAt(index)
            dialog.dismiss()
        }
        // Resizing is done by deleting the current overlay and then choosing a new size.
        llSize.setOnClickListener(CreateEventMarkerOverlayClickListener(this, index, fieldMarker, groundOverlay, dialog))
        llCopy.setOnClickListener {
            Toast.makeText(this,"Copy function will cover",Toast.LENGTH_LONG).show()
            dialog.dismiss()
        }
        llCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Throws if dialog is null.
     */
    private fun dismissFieldNumberMarkerOverlayDialog(dialog: Dialog?, view: View?) {
        dialog!!.dismiss()
    }

    /**
     * Shows preset sizes (10, 20, 30, 40, 50, 100, 200). For example, tapping 50 sets the width to
     * 50, then resizes the entry at its current marker position and closes the dialog. mContext
     * must be set first.
     */
    private fun showFieldNumberSizeClickDialog(
        fieldMarker: Marker,
        groundOverlay: GroundOverlay,
        index: Int
    ) {
        val dialog = Dialog(mContext!!)
        // Android requires the title feature to be requested before setContentView, so this call
        // must stay above the layout line.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back or an outside tap closes the dialog without changing the width.
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_size)

        val window = dialog!!.getWindow()
        // A transparent window background lets the layout draw its own shape instead of the
        // default dialog frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Uses full width, with height fitted to the layout.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llSize10 = dialog.findViewById<LinearLayout>(R.id.ll10)
        val llSize20 = dialog.findViewById<LinearLayout>(R.id.ll20)
        val llSize30 = dialog.findViewById<LinearLayout>(R.id.ll30)
        val llSize40 = dialog.findViewById<LinearLayout>(R.id.ll40)
        val llSize50 = dialog.findViewById<LinearLayout>(R.id.ll50)
        val llSize100 = dialog.findViewById<LinearLayout>(R.id.ll100)
        val llSize200 = dialog.findViewById<LinearLayout>(R.id.ll200)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)

        // Entries without a symbol image are field numbers
        isFieldNumbers = overlayMarkerList.get(index)!!.symbolImageName.isNullOrEmpty()

        llSize10.setOnClickListener { view ->
            overlayModel!!.width = 10
            // Position is read when tapped rather than when the dialog opens, so a marker dragged
            // in the meantime is resized where it now sits.
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)

            // The field-number and symbol paths get the same arguments. Only the flag decides
            // which resize runs.
            if (isFieldNumbers) resizeFieldNumbers(latLng, fieldMarker, groundOverlay, index) else resizeSymbols(
                latLng,
                fieldMarker,
                groundOverlay,
                index
            )

            // Dismissal comes after the resize, so a resize that throws leaves the dialog open.
            dialog.dismiss()
        }

        llSize20.setOnClickListener { view ->
            overlayModel!!.width = 20
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)

            if (isFieldNumbers) resizeFieldNumbers(latLng, fieldMarker, groundOverlay, index) else resizeSymbols(
                latLng,
                fieldMarker,
                groundOverlay,
                index
            )

            dialog.dismiss()
        }

        llSize30.setOnClickListener { view ->
            overlayModel!!.width = 30
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)

            if (isFieldNumbers) resizeFieldNumbers(latLng, fieldMarker, groundOverlay, index) else resizeSymbols(
                latLng,
                fieldMarker,
                groundOverlay,
                index
            )

            dialog.dismiss()
        }

        llSize40.setOnClickListener { view ->
            overlayModel!!.width = 40
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)

            if (isFieldNumbers) resizeFieldNumbers(latLng, fieldMarker, groundOverlay, index) else resizeSymbols(
                latLng,
                fieldMarker,
                groundOverlay,
                index
            )

            dialog.dismiss()
        }

        llSize50.setOnClickListener { view ->
            overlayModel!!.width = 50
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)

            if (isFieldNumbers) resizeFieldNumbers(latLng, fieldMarker, groundOverlay, index) else resizeSymbols(
                latLng,
                fieldMarker,
                groundOverlay,
                index
            )

            dialog.dismiss()
        }

        llSize100.setOnClickListener { view ->
            overlayModel!!.width = 100
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)

            if (isFieldNumbers) resizeFieldNumbers(latLng, fieldMarker, groundOverlay, index) else resizeSymbols(
                latLng,
                fieldMarker,
                groundOverlay,
                index
            )

            dialog.dismiss()
        }

        llSize200.setOnClickListener { view ->
            overlayModel!!.width = 200
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)

            // Field numbers at this size are placed at fieldMarker's position rather than the list
            // entry's marker position.
            if (isFieldNumbers) resizeFieldNumbers(
                fieldMarker.position,
                fieldMarker,
                groundOverlay,
                index
            ) else resizeSymbols(latLng, fieldMarker, groundOverlay, index)

            dialog.dismiss()
        }

        llCancel.setOnClickListener { view ->
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Each size row stores its width on overlayModel, then adds a field number or a symbol
     * depending on isFieldNumbers. overlayModel must be non-null, and index must point at a
     * non-null entry of overlayMarkerList, or a tap throws.
     */
    private fun showFieldNumberSizeClickDialogOld(fieldMarker: Marker, groundOverlay: GroundOverlay, index: Int) {
        val dialog = Dialog(this@CreateEventActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_field_number_size)

        val window = dialog.window
        // The window exists once content is set. The transparent background leaves only the
        // inflated layout visible, with no default dialog frame behind it.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Set after setContentView so the dialog spans the screen width and is only as tall as its
        // content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val activity = this

        val llDialog10 = dialog.findViewById<View>(R.id.llDialog10) as LinearLayout
        val llDialog20 = dialog.findViewById<View>(R.id.llDialog20) as LinearLayout
        val llDialog30 = dialog.findViewById<View>(R.id.llDialog30) as LinearLayout
        val llDialog40 = dialog.findViewById<View>(R.id.llDialog40) as LinearLayout
        val llDialog50 = dialog.findViewById<View>(R.id.llDialog50) as LinearLayout
        val llDialog100 = dialog.findViewById<View>(R.id.llDialog100) as LinearLayout
        val llDialog200 = dialog.findViewById<View>(R.id.llDialog200) as LinearLayout
        val llCancel = dialog.findViewById<View>(R.id.llCancel) as LinearLayout

        llDialog10.setOnClickListener { view ->

            overlayModel!!.width = 10

            // The smallest size is placed at the overlay's own position
            val lat = overlayModel!!.overlayLatLng.latitude
            val lng = overlayModel!!.overlayLatLng.longitude
            val latLng = LatLng(lat, lng)
            if (isFieldNumbers) {
                activity.addFieldNumbers(latLng)
            } else {
                activity.addSymbols(latLng)
            }
            dialog.dismiss()
        }

        llDialog20.setOnClickListener { view ->

            overlayModel!!.width = 20
            // Only the 20 to 50 rows attach the passed groundOverlay to overlayModel; the other
            // rows leave its current value.
            overlayModel!!.groundOverlay = groundOverlay

            // Unlike the 10 row, this places the item at the marker's current position. A dragged
            // marker therefore wins over overlayLatLng.
            val lat = overlayMarkerList[index]!!.overlayMarker.position.latitude
            val lng = overlayMarkerList[index]!!.overlayMarker.position.longitude
            val latLng = LatLng(lat, lng)
            if (isFieldNumbers) {
                activity.addFieldNumbers(latLng)
            } else {
                activity.addSymbols(latLng)
            }
            dialog.dismiss()
        }

        llDialog30.setOnClickListener { view ->

            overlayModel!!.width = 30
            overlayModel!!.groundOverlay = groundOverlay

            val lat = overlayMarkerList[index]!!.overlayMarker.position.latitude
            val lng = overlayMarkerList[index]!!.overlayMarker.position.longitude
            val latLng = LatLng(lat, lng)
            if (isFieldNumbers) {
                activity.addFieldNumbers(latLng)
            } else {
                activity.addSymbols(latLng)
            }
            dialog.dismiss()
        }

        llDialog40.setOnClickListener { view ->

            overlayModel!!.width = 40
            overlayModel!!.groundOverlay = groundOverlay

            val lat = overlayMarkerList[index]!!.overlayMarker.position.latitude
            val lng = overlayMarkerList[index]!!.overlayMarker.position.longitude
            val latLng = LatLng(lat, lng)
            if (isFieldNumbers) {
                activity.addFieldNumbers(latLng)
            } else {
                activity.addSymbols(latLng)
            }
            dialog.dismiss()
        }

        llDialog50.setOnClickListener { view ->

            overlayModel!!.width = 50
            overlayModel!!.groundOverlay = groundOverlay

            val lat = overlayMarkerList[index]!!.overlayMarker.position.latitude
            val lng = overlayMarkerList[index]!!.overlayMarker.position.longitude
            val latLng = LatLng(lat, lng)
            if (isFieldNumbers) {
                activity.addFieldNumbers(latLng)
            } else {
                activity.addSymbols(latLng)
            }
            dialog.dismiss()
        }

        llDialog100.setOnClickListener { view ->

            overlayModel!!.width = 100

            val lat = overlayMarkerList[index]!!.overlayMarker.position.latitude
            val lng = overlayMarkerList[index]!!.overlayMarker.position.longitude
            val latLng = LatLng(lat, lng)
            if (isFieldNumbers) {
                activity.addFieldNumbers(latLng)
            } else {
                activity.addSymbols(latLng)
            }
            dialog.dismiss()
        }

        llDialog200.setOnClickListener { view ->

            overlayModel!!.width = 200

            val lat = overlayMarkerList[index]!!.overlayMarker.position.latitude
            val lng = overlayMarkerList[index]!!.overlayMarker.position.longitude
            val latLng = LatLng(lat, lng)
            if (isFieldNumbers) {
                activity.addFieldNumbers(latLng)
            } else {
                activity.addSymbols(latLng)
            }
            dialog.dismiss()
        }

        llCancel.setOnClickListener { view ->
            dialog.dismiss()
        }

        dialog.show()

    }

    /**
     * The dialog is cancelable, so dismissing it with back skips both the preference write and the
     * size dialog that follows.
     */
    private fun showFieldNumberSizeInfoDialog(fieldMarker: Marker, groundOverlay: GroundOverlay, index: Int) {
        val dialog = Dialog(this@CreateEventActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_field_number_size_info)

        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val activity = this

        val llGotIt: LinearLayout = dialog.findViewById(R.id.llGotIt)
        val cbDialog: CheckBox = dialog.findViewById(R.id.cbDialog)
        llGotIt.setOnClickListener { view ->
            MySharedPref.setBoolean(activity, "show_field_number_size_info_dialog", cbDialog.isChecked)
            // Dismissed before the size dialog opens, so the two dialogs never stack.
            dialog.dismiss()
            activity.showFieldNumberSizeClickDialog(fieldMarker, groundOverlay, index)
        }

        dialog.show()

    }

    private fun showFieldNumbersInfoDialog() {
        val dialog = Dialog(this@CreateEventActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_numbers_info)

        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val activity = this

        val llGotIt: LinearLayout = dialog.findViewById(R.id.llGotIt)
        val cbDialog: CheckBox = dialog.findViewById(R.id.cbDialog)
        llGotIt.setOnClickListener { view ->
            MySharedPref.setBoolean(activity, "show_field_number_dialog", cbDialog.isChecked)
            dialog.dismiss()
        }

        dialog.show()

    }

    /**
     * With isupdate true the font goes to labelMarkerList[position]. Otherwise it goes to
     * labelModel, and tvLabelTitle previews it. Not cancelable, so only Done or Cancel closes it.
     */
    private fun showFontDialoge(context: Context, isupdate: Boolean, position: Int) {
        val builder = AlertDialog.Builder(context, R.style.SlideDialogTheme)
        val viewInflated = layoutInflater.inflate(R.layout.fontdialog_recycler, null)
        builder.setView(viewInflated)
        builder.setCancelable(false)
        val dialog = builder.create()
        val rvdata: RecyclerView = viewInflated.findViewById(R.id.font_rvlist)
        val done = viewInflated.findViewById<TextView>(R.id.font_done)
        val cancel = viewInflated.findViewById<TextView>(R.id.font_cancel)
        val mLayoutManager = CenterZoomLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mLayoutManager.setScaleDownDistance(0.8f)
        mLayoutManager.setScaleDownBy(0.99f)
        rvdata.layoutManager = mLayoutManager
        val fontItemClickListener =
            AddFontStyleAdapter.FontItemClickListener { fontname, itemPos ->
                currentPosition = itemPos
            }
        addFontStyleAdapter = AddFontStyleAdapter(context, fontsArray, fontItemClickListener)
        rvdata.adapter = addFontStyleAdapter

        rvdata.addOnScrollListener(LabelFontScrollListener(mLayoutManager, rvdata, this, isupdate, position, context))

        done.setOnClickListener { v: View ->
            if (currentPosition != -1) {
                if (isupdate) {
                    labelMarkerList[position]!!.labelFontName = fontsArray[currentPosition]
                } else {
                    labelModel!!.labelFontName = fontsArray[currentPosition]
                }
                tvLabelTitle!!.typeface = Utils.setFonts(fontsArray[currentPosition], context)

            }
            dialog.dismiss()
        }
        cancel.setOnClickListener { v: View? ->
            if (isupdate) {
                labelMarkerList[position]!!.labelFontName =
                    Constant.defaultLabelFont
            } else {
                tvLabelTitle!!.typeface = Utils.setFonts(Constant.defaultLabelFont, context)
                labelModel!!.labelFontName = Constant.defaultLabelFont
            }

            dialog.dismiss()
        }
        // Must come before show(), because the dialog installs its content when first shown.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.attributes.windowAnimations = R.style.SlideDialogTheme
        dialog.show()
        // Example: a 2000 px tall display gives a 600 px dialog pinned to the bottom edge at full
        // width.
        val heightPercent = .3
        val height = (resources.displayMetrics.heightPixels * heightPercent)

        // Gravity and size are applied after show(), on the window that is already displayed.
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height.toInt())

    }

    /**show the font dialog*/
    private fun showFontDialoge(isLabel: Boolean, position: Int, viewFamily: TextView) {
        val context: Context = this@CreateEventActivity
        val dialogBuilder = AlertDialog.Builder(context, R.style.Projectscheme_Dialog)
        val inflaterNew = LayoutInflater.from(context)

        val dialogView = inflaterNew.inflate(R.layout.dialog_custom_list, null) as View
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()

        // A transparent window background lets the layout's own drawable show, and MATCH_PARENT
        // stretches the dialog to the full screen width.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val llCancel = dialogView.findViewById<View>(R.id.llCancel) as LinearLayout
        // keeps the label's current font, otherwise falls back to the default font
        llCancel.setOnClickListener {
            // A currentPosition of -1 means cancel leaves the fonts unchanged. Both branches need
            // tvLabelTitle and labelModel to be non-null.
            if (currentPosition != -1) {
                if (isLabel) {
                    labelMarkerList[position].labelFontName = labelMarkerList[position].labelFontName
                    // The title preview takes the label's stored font, so it matches the label
                    // again after the dialog closes.
                    tvLabelTitle!!.typeface = Utils.setFonts(labelMarkerList[position].labelFontName, context)
                    labelModel!!.labelFontName = labelMarkerList[position].labelFontName
                } else {
                    labelModel!!.labelFontName = fontsArray[3]
                    tvLabelTitle!!.typeface = Utils.setFonts(fontsArray[3], context)
                    labelModel!!.labelFontName = fontsArray[3]
                }
            }
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun showLabelInfoDialog() {
        val dialog = Dialog(this)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_labels_info)

        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<View>(R.id.llGotIt) as LinearLayout
        val cbDialog = dialog.findViewById<View>(R.id.cbDialog) as CheckBox

        llGotIt.setOnClickListener {

            // The checkbox state is saved under this key every time the dialog closes. Whatever
            // reads the key must use the same string.
            MySharedPref.setBoolean(this@CreateEventActivity, "show_label_info_dialog", cbDialog.isChecked)

            dialog.dismiss()
        }

        dialog.show()
    }

    private fun showLabelMarkerClickDialog(marker: Marker, labelIndex: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_marker_click)

        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val llDelete = dialog.findViewById<View>(R.id.llDelete) as LinearLayout
        val llEdit = dialog.findViewById<View>(R.id.llEdit) as LinearLayout
        val llCancel = dialog.findViewById<View>(R.id.llCancel) as LinearLayout
        val llBringForward = dialog.findViewById<View>(R.id.llBringForward) as LinearLayout
        val llSendToBack = dialog.findViewById<View>(R.id.llSendToBack) as LinearLayout
        val llRotate = dialog.findViewById<View>(R.id.llRotate) as LinearLayout
        val llCopy = dialog.findViewById<View>(R.id.llCopy) as LinearLayout
        val tvSendback = dialog.findViewById<View>(R.id.tvSendBack) as TextView
        val tvBringForward = dialog.findViewById<View>(R.id.tvBringForward) as TextView
        llBringForward.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The counter is raised before the check, so presses 1 to 10 each add 1 to the
                // z-index and the 11th press goes to the else branch. For example, a z-index of 50
                // can reach at most 60 in total, across all labels.
                bringForwardCountLabel += 1

                if (bringForwardCountLabel <= 10) {
                    println("coiunt is :::"+bringForwardCountLabel)
                    var zindexInner=labelMarkerList[labelIndex].labelMarker.zIndex
                    zindexInner=zindexInner+1
                    println("zindexInner :::"+zindexInner)
                    labelMarkerList[labelIndex].labelMarker.zIndex = zindexInner

                }

                else{
                    println("IIII")
                    tvBringForward.isEnabled=false
                }

                dialog.dismiss()

            }

        })
        llCopy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The copy is added at the clicked marker's current position, using this label's
                // model as its source.
                LabelMarkerAddClickListener(marker, labelIndex, this@CreateEventActivity, dialog).onClick(v)
                dialog.dismiss()
            }

        })
        llSendToBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The counter is lowered before the check, so the z-index drops only while the
                // counter is still zero or more after the decrement.
                bringBackwordCountLabel -= 1
                if (bringBackwordCountLabel >= 0) {
                    println("coiunt is :::"+bringBackwordCountLabel)

                    var zindexInner=labelMarkerList[labelIndex].labelMarker.zIndex
                    zindexInner=zindexInner-1
                    println("zindexInner :::"+zindexInner)
                    labelMarkerList[labelIndex].labelMarker.zIndex = zindexInner

                }

                else{
                    println("IIII")
                    llSendToBack.isEnabled=false
                }
                dialog.dismiss()
            }

        })
        llRotate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                navigateToRotateActivity()
                dialog.dismiss()

            }

        })
        llDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The map marker is removed before the list entry, while the index still points at
                // it. Every label after labelIndex then moves down by one, so any stored label
                // index past it becomes stale.
                labelMarkerList[labelIndex].labelMarker.remove()
                labelMarkerList.removeAt(labelIndex)
                dialog.dismiss()
            }

        })
        llEdit.setOnClickListener {
            isLabelEdit = true
            labelEditIndex = labelIndex
            // isLabelEdit and labelEditIndex are set before the dialog opens, so saving it updates
            // this label instead of adding a new one.
            showAddLabelDialog(true, labelIndex)
            dialog.dismiss()
        }
        llCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }

        })

        // Send to back is offered only at a z-index of 40 or more, and bring forward only at 60 or
        // less, so both stay visible between 40 and 60.
        if (labelMarkerList.get(labelIndex).labelMarker.zIndex < 40f) {
            llSendToBack.visibility = View.GONE

        }
        else{
            llSendToBack.visibility = View.VISIBLE
        }
        if (labelMarkerList.get(labelIndex).labelMarker.zIndex > 60f) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false

        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true

        }

        dialog.show()
    }

    /**
     * Shows Delete and Cancel for one point of a drawn line. position indexes lineMarkerList and
     * markerIndex indexes that line's markerList; both must match the clicked marker.
     */
    private fun showLineMarkerClickDialog(marker: Marker, position: Int, markerIndex: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_number_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        val llRotate: LinearLayout = dialog.findViewById(R.id.llRotate)
        val llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        val llCopy: LinearLayout = dialog.findViewById(R.id.llCopy)
        val llBringForward: LinearLayout = dialog.findViewById(R.id.llBringForward)
        val llSendToBack: LinearLayout = dialog.findViewById(R.id.llSendToBack)

        tvTitle.text = resources.getString(R.string.draw_line)

        // Copy, bring-forward, send-to-back and rotate are hidden, so only Delete and Cancel can
        // be tapped.
        llCopy.visibility = View.GONE
        llBringForward.visibility = View.GONE
        llSendToBack.visibility = View.GONE
        llRotate.visibility = View.GONE

        llDelete.setOnClickListener {
            marker.remove()
            // With two or fewer points, removing one leaves no segment. So the polyline, every
            // marker of the line and its list entry are dropped, and a fresh LineModel is started.
            if (lineMarkerList[position]!!.markerList.size <= 2) {
                lineMarkerList[position]!!.polyline.remove()
                for (i in 0..lineMarkerList[position]!!.markerList.size - 1) {
                    lineMarkerList[position]!!.markerList[i].remove()
                }
                // Entries after position shift down by one index.
                lineMarkerList.removeAt(position)
                isNewLine = true
                lineModel = null

                lineModel = LineModel()
                // The new line takes the stored color, or R.color.default_area_color when none is
                // stored.
                lineModel!!.setColor(MySharedPref.getInt(this, "selected_color", R.color.default_area_color))
            } else {
                val latLngList = ArrayList<LatLng>()
                // The old polyline is removed and a new one is built from the remaining marker
                // positions.
                lineMarkerList[position]!!.polyline.remove()
                lineMarkerList[position]!!.markerList.removeAt(markerIndex)
                for (i in 0..lineMarkerList[position]!!.markerList.size - 1) {
                    latLngList.add(lineMarkerList[position]!!.markerList[i].position)
                }
                val line: Polyline
                // This branch starts with three or more markers, so at least two remain after the
                // removal.
                if (lineMarkerList[position]!!.markerList.size >= 2) {
                    val polylineOptions = PolylineOptions().addAll(latLngList).color(resources.getColor(lineMarkerList[position]!!.color)).width(lineMarkerList[position]!!.lineWidth.toFloat())
                    // Line type 1 is drawn twice as wide and with the shared pattern.
                    if(lineMarkerList[position]!!.lineType == 1){
                        polylineOptions.width(lineMarkerList[position]!!.lineWidth.toFloat() * 2)
                        polylineOptions.pattern(pattern)
                    }
                    line = mMap!!.addPolyline(polylineOptions)
                    lineMarkerList[position]!!.polyline = line
                }
                // SphericalUtil returns meters. The length is stored as text rounded to at most
                // two decimals and read back for conversion, e.g. 1234.567 m is saved as
                // "1234.57".
                MySharedPref.setString(this, "length", DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(SphericalUtil.computeLength(latLngList)))
                val distance = MySharedPref.getString(this, "length", "0").toDouble()
                val desiredLengthValue = Utils.unitConversionLength(distance, MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)))
                // The distance label is only refreshed while creating, not while updating.
                if (!isUpdate)
                    // Kilometers show as "km"; any other unit shows its name in lower case.
                    tvLatLong!!.text = "${resources.getString(R.string.distance)}${DecimalFormat("##.##").format(desiredLengthValue)} ${if (MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)) == resources.getString(R.string.kilometers)) "km" else MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)).lowercase(Locale.getDefault())}"
            }
            dialog.dismiss()
        }

        llCancel.setOnClickListener {
            dialog.dismiss()
        }

        llRotate.setOnClickListener {
            navigateToRotateActivity()
            dialog.dismiss()
        }

        // Copies the marker slightly to the west and appends it to the line
        llCopy.setOnClickListener {
            // Any failure is only printed, and the dialog is still dismissed.
            try {
                println("marker index is :::" + lineMarkerList[position]!!.markerList.size)
                // 0.001 degrees of longitude is about 111 m at the equator and shrinks with the
                // cosine of the latitude.
                val latLng = LatLng(marker.position.latitude, marker.position.longitude - 0.001)
                val markerOptions = MarkerOptions()
                // A z-index of 50 draws the pin above map objects with a lower z-index.
                markerOptions.position(latLng).zIndex(50.0f)
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
                val newMarker: Marker = mMap!!.addMarker(markerOptions.draggable(true))!!
                // The copy is appended at the end of the line, not inserted next to the marker it
                // was copied from.
                lineMarkerList[position]!!.markerList.add(newMarker)
                val polylineList = ArrayList<LatLng>()
                for (i in 0..lineMarkerList[position]!!.markerList.size - 1) {
                    polylineList.add(lineMarkerList[position]!!.markerList[i].position)
                }
                // A polyline needs at least two points. With fewer, only the marker is added.
                if (lineMarkerList[position]!!.markerList.size >= 2) {
                    val polylineOptions = PolylineOptions()
                        .addAll(polylineList)
                        .color(resources.getColor(lineMarkerList[position]!!.color))
                        .width(lineMarkerList[position]!!.lineWidth.toFloat())
                    val line: Polyline = mMap!!.addPolyline(polylineOptions)
                    lineMarkerList[position]!!.polyline = line
                }
                MySharedPref.setString(this, "length", DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(SphericalUtil.computeLength(polylineList)))
                val distance = MySharedPref.getString(this, "length", "0").toDouble()
                val desiredLengthValue = Utils.unitConversionLength(distance, MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)))
                if (!isUpdate)
                    tvLatLong!!.text = String.format(
                        "%s%s %s",
                        resources.getString(R.string.distance),
                        DecimalFormat("##.##").format(desiredLengthValue),
                        if (MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)) == resources.getString(R.string.kilometers)) "km" else MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)).lowercase(Locale.getDefault())
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun showLineToolInfoDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_line_tool_info)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt: LinearLayout = dialog.findViewById(R.id.llGotIt)
        val cbDialog: CheckBox = dialog.findViewById(R.id.cbDialog)

        llGotIt.setOnClickListener {
            // Stores whether the checkbox was ticked under "show_line_tool_info_dialog" when the
            // user confirms. Closing the dialog any other way stores nothing.
            MySharedPref.setBoolean(this, "show_line_tool_info_dialog", cbDialog.isChecked)
            dialog.dismiss()
            // After confirming, the user goes straight to choosing line width and color (isAlpha
            // false, isLineWidth true).
            showColorDialog(resources.getString(R.string.line_width_and_color),false, true)
        }

        dialog.show()
    }

    /**
     * Reuses the number-marker layout with the title changed. Only Delete and Cancel are visible,
     * although handlers are also wired for the hidden buttons.
     */
    private fun showMainParkingClickDialog(marker: Marker) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        // Same layout as showLineMarkerClickDialog, so the view IDs below must exist in
        // dialog_number_marker_click.
        dialog.setContentView(R.layout.dialog_number_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        val llRotate: LinearLayout = dialog.findViewById(R.id.llRotate)
        val llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        val llCopy: LinearLayout = dialog.findViewById(R.id.llCopy)
        val llBringForward: LinearLayout = dialog.findViewById(R.id.llBringForward)
        val llSendToBack: LinearLayout = dialog.findViewById(R.id.llSendToBack)
        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val tvSendBack: TextView = dialog.findViewById(R.id.tvSendBack)
        val tvBringForward: TextView = dialog.findViewById(R.id.tvBringForward)

        tvTitle.text = resources.getString(R.string.manage_field)

        llBringForward.visibility = View.GONE
        llSendToBack.visibility = View.GONE
        llRotate.visibility = View.GONE
        llCopy.visibility = View.GONE

        llBringForward.setOnClickListener { view ->
            bringMainParkingForward(marker, tvBringForward, dialog, view)
        }

        llSendToBack.setOnClickListener { view ->
            bringMainParkingBackward(marker, llSendToBack, dialog, view)
        }

        // Deleting is handed off together with the dialog, so dismissing it is up to
        // onMainParkingDeleteClick.
        llDelete.setOnClickListener { view ->
            removeMainParkingMarker(marker, dialog, view)
        }

        llCancel.setOnClickListener {
            dialog.dismiss()
        }

        llRotate.setOnClickListener {
            navigateToRotateActivity()
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun bringMainParkingForward(
        marker: Marker,
        tvBringForward: TextView,
        dialog: Dialog,
        view: View
    ) {
        // The counter is raised before the check, so ten steps succeed and the eleventh disables
        // the control.
        bringForwardCountMainParking++
        if (bringForwardCountMainParking <= 10) {
            println("coiunt is :::$bringForwardCountMainParking")
            // Each step moves the marker one z level relative to the other map items.
            val zIndexInner = marker.zIndex + 1
            println("zindexInner :::$zIndexInner")
            marker.zIndex = zIndexInner
        } else {
            println("IIII")
            tvBringForward.isEnabled = false
        }

        dialog.dismiss()
    }

    private fun bringMainParkingBackward(
        marker: Marker,
        llSetToBack: LinearLayout,
        dialog: Dialog,
        view: View
    ) {
        bringBackwordCountMainParking--
        if (bringBackwordCountMainParking >= 0) {
            println("coiunt is :::$bringBackwordCountMainParking")
            val zIndexInner = marker.zIndex - 1
            println("zindexInner :::$zIndexInner")
            marker.zIndex = zIndexInner
        } else {
            println("IIII")
            llSetToBack.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun removeMainParkingMarker(marker: Marker, dialog: Dialog, view: View) {
        marker.remove()
        // Clearing the field keeps a removed marker from being reached through it later.
        mainParkingPointMarker = null
        dialog.dismiss()
    }

    private fun sendMainParkingToRotate(
        dialog: Dialog,
        view: View
    ) {
        navigateToRotateActivity()
        dialog.dismiss()
    }

    private fun dismissMainParkingDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Builds the action dialog for the overlay at position. Each action reads
     * overlayMarkerList[position] when clicked, so position must still be valid then.
     */
    private fun showOverlayClickDialog(position: Int) {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_overlay_click)
            // A transparent window background leaves only the layout's own drawing visible. Full
            // width is applied after setContentView so the layout gets that width.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val llDelete = dialog.findViewById<View>(R.id.llDelete) as LinearLayout
            llDelete.setOnClickListener {
                // Both map objects are removed before the list entry, because after removeAt the
                // index points at the next entry.
                overlayMarkerList[position].getOverlayMarker().remove()
                overlayMarkerList[position].getGroundOverlay().remove()
                overlayMarkerList.removeAt(position)
                dialog.dismiss()
            }

            val llEdit = dialog.findViewById<View>(R.id.llEdit) as LinearLayout
            llEdit.setOnClickListener {
                isOverlayEdit = true
                // Remembers which entry is being edited until showAddOverlayDialog finishes with
                // it.
                overlayEditIndex = position
                showAddOverlayDialog(true, position)
                dialog.dismiss()
            }

            val llCopy = dialog.findViewById<View>(R.id.llCopy) as LinearLayout
            llCopy.setOnClickListener {
                try {
                    overlayModel = OverlayModel()
                    println("model for overlay is:::$overlayModel")
                    val fontSize = overlayMarkerList[position].getOverlayTextSize()
                    // The bitmap text is scaled by screen density (fontSize 20 at density 3 gives
                    // 60 px), but the measurement below uses the unscaled fontSize, so the
                    // overlay's map width does not depend on the device.
                    val textSize: Float =
                        (fontSize * resources.displayMetrics.density)
                    val textColor = resources.getColor(overlayMarkerList[position].getOverlayTextColor())
                    val typeFace = Utils.setFonts(overlayMarkerList[position].getOverlayFontName(), this@CreateEventActivity)
                    val bgColor = resources.getColor(overlayMarkerList[position].getOverlayBgColor())
                    val overlayBook = Utils.textAsBitmap(overlayMarkerList[position].getOverlayText(), textSize, textColor, typeFace, Utils.getColorWithFloatAlpha(bgColor, overlayMarkerList[position].getBackgroundColorAlpha()))
                    //finding best position for oevrlay
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    paint.typeface = Utils.setFonts(overlayMarkerList[position].getOverlayFontName(), this@CreateEventActivity)
                    paint.textSize = fontSize.toFloat()
                    val bounds = Rect()
                    paint.getTextBounds(overlayMarkerList[position].getOverlayText(), 0, overlayMarkerList[position].getOverlayText().length, bounds)
                    // ground overlay width derived from the measured text width
                    val tempWidth = bounds.width() / 3
                    // Places the copy 0.001 degrees of longitude west of the source, about 111 m
                    // at the equator and less toward the poles, so it does not sit exactly on top
                    // of the source.
                    val overlayLatLng = LatLng(overlayMarkerList[position].getOverlayLatLng().latitude, overlayMarkerList[position].getOverlayLatLng().longitude - .001)

                    val markerOptions = MarkerOptions()
                    markerOptions.position(overlayLatLng)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                    val marker = mMap!!.addMarker(markerOptions.draggable(true))

                    // The copy is a new entry with the source's text and styling at its own
                    // position; the source keeps its marker and overlay.
                    val copyModel = OverlayModel(overlayMarkerList[position])
                    copyModel.overlayLatLng = overlayLatLng
                    copyModel.setOverlayMarker(marker)

                    val groundOverlayOptions = GroundOverlayOptions()
                        .image(BitmapDescriptorFactory.fromBitmap(overlayBook))
                        .position(overlayLatLng, tempWidth.toFloat())
                        .bearing(overlayMarkerList[position].getAngle().toFloat()).zIndex(50f)
                    val groundOverlay = mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                    copyModel.setGroundOverlay(groundOverlay)
                    overlayMarkerList.add(copyModel)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                dialog.dismiss()
            }

            val llRotate = dialog.findViewById<View>(R.id.llRotate) as LinearLayout

            llRotate.setOnClickListener {
                navigateToRotateActivity()
                dialog.dismiss()
            }

            val llCancel = dialog.findViewById<View>(R.id.llCancel) as LinearLayout
            llCancel.setOnClickListener { dialog.dismiss() }
            val llBringForward = dialog.findViewById<View>(R.id.llBringForward) as LinearLayout
            val tvBringForward = dialog.findViewById<View>(R.id.tvBringForward) as TextView
            llBringForward.setOnClickListener {
                bringForwardCountOverlay++
                if (bringForwardCountOverlay <= 10) {
                    println("coiunt is :::$bringForwardCountOverlay")
                    val zIndexInner = overlayMarkerList[position].getGroundOverlay().zIndex + 1

                    println("zindexInner :::$zIndexInner")
                    overlayMarkerList[position].getGroundOverlay().zIndex = zIndexInner
                } else {
                    println("stop :::")
                    tvBringForward.isEnabled = false
                }
                dialog.dismiss()
            }
            val llSetToBack = dialog.findViewById<View>(R.id.llSendToBack) as LinearLayout

            llSetToBack.setOnClickListener {
                bringBackwordCountOverlay--
                if (bringBackwordCountOverlay >= 0) {
                    println("coiunt is :::$bringBackwordCountOverlay")
                    val zIndexInner = overlayMarkerList[position].getGroundOverlay().zIndex - 1
                    println("zindexInner :::$zIndexInner")
                    overlayMarkerList[position].getGroundOverlay().zIndex = zIndexInner
                } else {
                    println("stop :::")
                    llSetToBack.isEnabled = false
                }
                dialog.dismiss()
            }
            // Checked once when the dialog opens. Each click dismisses the dialog, so the next
            // opening re-evaluates both buttons.
            if (overlayMarkerList[position].getGroundOverlay().zIndex < 40) {
                llSetToBack.visibility = View.GONE
                llSetToBack.isEnabled = false
            } else {
                llSetToBack.visibility = View.VISIBLE
                llSetToBack.isEnabled = true
            }
            // Starting from 50, ten forward steps reach 60, which still passes this check; only a
            // zIndex above 60 hides the button.
            if (overlayMarkerList[position].getGroundOverlay().zIndex > 60) {
                llBringForward.visibility = View.GONE
                llBringForward.isEnabled = false
            } else {
                llBringForward.visibility = View.VISIBLE
                llBringForward.isEnabled = true
            }
            dialog.show()

    }

    /**
     * use to show font dialog
     */
    private fun showOverlayFontDialoge(context: Context, isEdit: Boolean, position: Int) {
        val builder = AlertDialog.Builder(context, R.style.SlideDialogTheme)
        val mDialogView: View = layoutInflater.inflate(R.layout.fontdialog_recycler, null)
        builder.setView(mDialogView)
        // Not cancelable, so only Done or Cancel closes the dialog.
        builder.setCancelable(false)
        val alertDialog = builder.create()
        val mRecyclerViewTop: RecyclerView
        val tvFontDone: TextView
        val tvFontCancel: TextView
        mRecyclerViewTop = mDialogView.findViewById(R.id.font_rvlist)
        tvFontDone = mDialogView.findViewById(R.id.font_done)
        tvFontCancel = mDialogView.findViewById(R.id.font_cancel)
        val centerZoomLayoutManager = CenterZoomLayoutManager(context, RecyclerView.VERTICAL, false)
        centerZoomLayoutManager.setScaleDownDistance(0.8f)
        centerZoomLayoutManager.setScaleDownBy(0.99f)
        mRecyclerViewTop.layoutManager = centerZoomLayoutManager

        /**
         * Font Click Listner stores the clicked font position
         */

        addFontStyleAdapter = AddFontStyleAdapter(context, fontsArray,
            AddFontStyleAdapter.FontItemClickListener { _, index ->
                currentPosition = index
            })

        //adapter created for  fontstype genrate list
        mRecyclerViewTop.adapter = addFontStyleAdapter

        // keeps the font nearest the middle of the list as the current one
        mRecyclerViewTop.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The choice settles only once scrolling stops, so a fling does not change it on
                // every frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val center = recyclerView.height / 2
                var closestPosition = RecyclerView.NO_POSITION
                var closestDistance = Int.MAX_VALUE
                for (index in 0 until centerZoomLayoutManager.childCount) {
                    val child = centerZoomLayoutManager.getChildAt(index) ?: continue
                    // Distance from the child's vertical midpoint to the list's midpoint. With a
                    // 600 px list (center 300), a child spanning 250 to 350 scores 0 and wins.
                    val distance = Math.abs((child.top + child.bottom) / 2 - center)
                    if (distance < closestDistance) {
                        closestDistance = distance
                        closestPosition = centerZoomLayoutManager.getPosition(child)
                    }
                }
                // With no laid-out children, the previous choice stays.
                if (closestPosition != RecyclerView.NO_POSITION) {
                    currentPosition = closestPosition
                }
            }
        })

        tvFontDone.setOnClickListener(View.OnClickListener {
            // -1 means no font is chosen, and Done then only closes the dialog. currentPosition is
            // not reset when the dialog opens, so it must already be -1 or a valid index into
            // fontsArray.
            if (currentPosition != -1) {
                if (isEdit == true) {
                    overlayMarkerList.get(position)!!.setOverlayFontName(fontsArray[currentPosition])
                } else {
                    overlayModel!!.setOverlayFontName(fontsArray[currentPosition])
                }
                tvOverlayTitle!!.setTypeface(Utils.setFonts(fontsArray[currentPosition], context))
                // overlayModel is written in both modes, so it must be non-null even when editing
                // a list entry.
                overlayModel!!.setOverlayFontName(fontsArray[currentPosition])
            }
            alertDialog.dismiss()
        })

        tvFontCancel.setOnClickListener(View.OnClickListener {
            if (currentPosition != -1) {
                if (isEdit == true) {
                    // In edit mode, Cancel keeps the stored font and resets the title preview and
                    // overlayModel to it.
                    overlayMarkerList.get(position)!!.setOverlayFontName(overlayMarkerList.get(position)!!.overlayFontName)
                    tvOverlayTitle!!.typeface = Utils.setFonts(overlayMarkerList.get(position)!!.overlayFontName, context)
                    overlayModel!!.setOverlayFontName(overlayMarkerList.get(position)!!.overlayFontName)
                } else {
                    // Outside edit mode, Cancel falls back to fontsArray[3], so the array needs at
                    // least four entries.
                    overlayModel!!.setOverlayFontName(fontsArray[3])
                    tvOverlayTitle!!.typeface = Utils.setFonts(fontsArray[3], context)
                    overlayModel!!.setOverlayFontName(fontsArray[3])
                }
            }
            alertDialog.dismiss()
        })

        // Window features must be requested before the dialog is shown, or the window throws.
        alertDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        alertDialog.window!!.attributes.windowAnimations = R.style.SlideDialogTheme

        alertDialog.show()
        // 30% of the screen height, used as the dialog height: a 2000 px screen gives 600 px.
        val width = (resources.displayMetrics.heightPixels * 0.30).toInt()
        alertDialog.window!!.setGravity(Gravity.BOTTOM)
        alertDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, width)
    }

    /**
     * shows the overlay info dialog
     */
    private fun showOverlayInfoDialog() {
        val dialog = Dialog(this)
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_overlays_info)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window!!.setLayout(width, height)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt.setOnClickListener { //save boolean in shared pref regarding show the dialog further...
            // The checkbox state is saved only through Got it. Closing by back or an outside touch
            // leaves the stored flag unchanged.
            MySharedPref.setBoolean(this@CreateEventActivity, "show_overlay_info_dialog", cbDialog.isChecked)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showPinDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_pin_info)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window!!.setLayout(width, height)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt.setOnClickListener {
            MySharedPref.setBoolean(this@CreateEventActivity, "show_pin_info_dialog", cbDialog.isChecked)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showPlusToContinueDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_plus_to_continue_info)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window!!.setLayout(width, height)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val tvPinTocontinue = dialog.findViewById<TextView>(R.id.tvPlusToContinue)
        // This layout names its checkbox cbDestination, not cbDialog.
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDestination)
        // A null font leaves the default typeface.
        tvPinTocontinue.typeface = font
        llGotIt.setOnClickListener {
            MySharedPref.setBoolean(this@CreateEventActivity, "show_plus_to_continue_dialog", cbDialog.isChecked)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * this method is used to show dialog to rename an add location marker
     */
    private fun showRenameLocationNameDialog(position: Int) {
        val dialog = Dialog(this@CreateEventActivity)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This resource replaces the transparent background set on the line above.
        dialog.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // Must precede setContentView below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_location_name)
        val etLocationName = dialog.findViewById<EditText>(R.id.etLocationName)
        val tvOK = dialog.findViewById<TextView>(R.id.tvOK)
        val tvCancel = dialog.findViewById<TextView>(R.id.tvCancel)
        // position must index a non-null entry in addLocationMarkerList.
        etLocationName.setText(addLocationMarkerList[position]!!.locationName)
        tvOK.setOnClickListener(View.OnClickListener {
            // The dialog closes before the input is checked. Blank or whitespace-only text leaves
            // the old name unchanged.
            dialog.dismiss()
            Utils.hideSoftKeyboard(this@CreateEventActivity)

            // Trims every character up to and including space, the same set String.trim() removes.
            if (!TextUtils.isEmpty(etLocationName.text.toString().trim { it <= ' ' })) {
                addLocationMarkerList[position]!!.locationName = etLocationName.text.toString().trim { it <= ' ' }
                // Every overlay tied to this location by locationId takes the new name, so their
                // labels match. Each overlay entry must be non-null.
                for (i in 0 until overlayMarkerList.size) {
                    if (overlayMarkerList[i]!!.locationId==
                        addLocationMarkerList[position]!!.locationId) {
                        overlayMarkerList[i]!!.locationName = etLocationName.text.toString().trim { it <= ' ' }
                    }
                }
            } else {
                dialog.dismiss()
                Utils.hideSoftKeyboard(this@CreateEventActivity)
            }
        })
        tvCancel.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            Utils.hideSoftKeyboard(this@CreateEventActivity)
        })
        dialog.show()
    }

    private fun showSaveAsDialog() {

        val dialogSaveAs = Dialog(this@CreateEventActivity)
        dialogSaveAs.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside taps are ignored, so the dialog closes only through one of the three
        // options below.
        dialogSaveAs.setCancelable(false)
        dialogSaveAs.setContentView(R.layout.dialog_save_as_event)
        val window = dialogSaveAs.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // setLayout runs after setContentView so the dialog spans the screen width while its
        // height follows the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llSaveAsCurrentFile = dialogSaveAs.findViewById<View>(R.id.llSaveAsCurrentFile) as LinearLayout
        val llSaveAsNew = dialogSaveAs.findViewById<View>(R.id.llSaveAsNew) as LinearLayout
        val llCancel = dialogSaveAs.findViewById<View>(R.id.llCancel) as LinearLayout
        val tvEventName = dialogSaveAs.findViewById<View>(R.id.tvEventName) as TextView

        // eventDetailModel must already be set before this dialog is shown, or this line throws.
        tvEventName.text = eventDetailModel!!.eventname

        llSaveAsCurrentFile.setOnClickListener {
            updateEvent()
            dialogSaveAs.dismiss()
        }

        llSaveAsNew.setOnClickListener {
            navigateToEventDetailActivityForSaveAs()
            dialogSaveAs.dismiss()
        }

        llCancel.setOnClickListener {
            dialogSaveAs.dismiss()
        }

        dialogSaveAs.show()
    }

    // Show select location dialog for a field number
    private fun showSelectLocationForFieldNumberDialog(position: Int) {

        val dialog = Dialog(this)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This replaces the transparent background set on the line above, so the rounded drawable
        // is the one shown.
        dialog.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_select_location_field_number)
        val spinner = dialog.findViewById<View>(R.id.spLocation) as Spinner
        val tvOK = dialog.findViewById<View>(R.id.tvOK) as TextView
        val tvCancel = dialog.findViewById<View>(R.id.tvCancel) as TextView
        val spinnerArray = ArrayList<String>()
        // The default destination is always at spinner index 0, so a location at
        // addLocationMarkerList[i] appears at index i + 1. With two locations the spinner holds
        // three entries, and picking index 2 reads addLocationMarkerList[1].
        spinnerArray.add(resources.getString(R.string.default_destination))
        // With an empty addLocationMarkerList the range 0..-1 is empty, and only the default
        // destination is offered.
        for (i in 0..addLocationMarkerList.size - 1) {
            spinnerArray.add(addLocationMarkerList[i].locationName)
        }
        val spinnerArrayAdapter = ArrayAdapter(
            this@CreateEventActivity,
            R.layout.spinner_item,
            R.id.txtSpinner,
            spinnerArray
        )
        spinner.adapter = spinnerArrayAdapter
        tvOK.setOnClickListener {
            dialog.dismiss()
            val strLocationName = spinner.selectedItem.toString()
            val selectedPosition = spinner.selectedItemPosition
            var strId = ""
            // Position 0 is the default destination, which has no location id
            if (selectedPosition != 0) {
                strId = addLocationMarkerList[selectedPosition - 1].locationId!!
            }
            // For the default destination strId stays empty and selectedPosition is 0.
            selectFieldNumber(position, strId, strLocationName, selectedPosition)
        }
        tvCancel.setOnClickListener {
            dialog.dismiss()
            Utils.hideSoftKeyboard(this)
            // Only Cancel clears isFieldNumbers. OK leaves it as it is and hands the choice to
            // selectFieldNumber.
            isFieldNumbers = false
        }
        dialog.show()
    }

    // symbol click
    private fun showSymbolSizeClickDialog(
        symbolMarker: Marker,
        groundOverlay: GroundOverlay,
        index: Int
    ) {

        val dialog = Dialog(this@CreateEventActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back or an outside tap closes the dialog without changing overlayModel's width.
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_size)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val ll10 = dialog.findViewById<View>(R.id.ll10) as LinearLayout
        val ll20 = dialog.findViewById<View>(R.id.ll20) as LinearLayout
        val ll30 = dialog.findViewById<View>(R.id.ll30) as LinearLayout
        val ll40 = dialog.findViewById<View>(R.id.ll40) as LinearLayout
        val ll50 = dialog.findViewById<View>(R.id.ll50) as LinearLayout
        val llCancel = dialog.findViewById<View>(R.id.llCancel) as LinearLayout
        val tvTitle = dialog.findViewById<View>(R.id.tvTitle) as TextView

        // Each size option writes 10, 20, 30, 40 or 50 into overlayModel.width before addSymbols
        // runs. overlayModel must be non-null when any option is tapped.
        ll10.setOnClickListener {
            overlayModel!!.width = 10
            // This option takes its position from overlayMarkerList[index], so index must be
            // within overlayMarkerList.
            addSymbols(LatLng(overlayMarkerList[index].overlayMarker.position.latitude, overlayMarkerList[index].overlayMarker.position.longitude))
            dialog.dismiss()
        }

        ll20.setOnClickListener {
            overlayModel!!.width = 20
            addSymbols(LatLng(overlayModel!!.groundOverlay.position.latitude, overlayModel!!.groundOverlay.position.longitude))
            dialog.dismiss()
        }

        ll30.setOnClickListener {
            overlayModel!!.width = 30
            addSymbols(LatLng(overlayModel!!.groundOverlay.position.latitude, overlayModel!!.groundOverlay.position.longitude))
            dialog.dismiss()
        }

        ll40.setOnClickListener {
            overlayModel!!.width = 40
            addSymbols(LatLng(overlayModel!!.groundOverlay.position.latitude, overlayModel!!.groundOverlay.position.longitude))
            dialog.dismiss()
        }

        ll50.setOnClickListener {
            overlayModel!!.width = 50
            addSymbols(LatLng(overlayModel!!.groundOverlay.position.latitude, overlayModel!!.groundOverlay.position.longitude))
            dialog.dismiss()
        }

        llCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    // add symbol
    private fun showSymbolSizeInfoDialog(
        symbolMarker: Marker,
        groundOverlay: GroundOverlay,
        index: Int
    ) {

        // Shows an info dialog first and then chains to showSymbolSizeClickDialog with the same
        // arguments.
        val dialogSymbolSizeInfo = Dialog(this@CreateEventActivity)
        dialogSymbolSizeInfo.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogSymbolSizeInfo.setCancelable(true)
        dialogSymbolSizeInfo.setContentView(R.layout.dialog_add_field_number_size_info)
        val window = dialogSymbolSizeInfo.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialogSymbolSizeInfo.findViewById<View>(R.id.llGotIt) as LinearLayout
        val cb = dialogSymbolSizeInfo.findViewById<View>(R.id.cbDialog) as CheckBox

        // Got it stores the checkbox state and then opens the size dialog. Dismissing with back or
        // an outside tap skips both.
        llGotIt.setOnClickListener {
            // The key "show_field_number_size_info_dialog" stores cb.isChecked exactly as it is,
            // with no inversion.
            MySharedPref.setBoolean(
                this@CreateEventActivity,
                "show_field_number_size_info_dialog",
                cb.isChecked
            )
            dialogSymbolSizeInfo.dismiss()
            showSymbolSizeClickDialog(symbolMarker, groundOverlay, index)
        }

        dialogSymbolSizeInfo.show()
    }

    /**
     * symbolsData must be set before this runs, because its square lists are dereferenced with !!.
     * Each call replaces dialogSymbols with a new dialog.
     */
    private fun showSymbolsDialog() {
        dialogSymbols = Dialog(this@CreateEventActivity)
        // requestWindowFeature has to be called before setContentView, or Android throws when the
        // feature is requested after content is added.
        dialogSymbols?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogSymbols?.setCancelable(true)
        dialogSymbols?.setCanceledOnTouchOutside(true)
        dialogSymbols?.setContentView(R.layout.dialog_symbols)

        val displayMetrics = DisplayMetrics()
        val display = windowManager.defaultDisplay
        display.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels

        // A Dialog built with an Activity context has a window, so the !! holds here.
        val window: Window = dialogSymbols?.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The sheet is bottom-anchored at half the screen height, e.g. 1920 px tall gives 960 px.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height / 2)
        window.setGravity(Gravity.BOTTOM)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.getAttributes().windowAnimations = R.style.SlideDialogTheme

        val rvSymbols: RecyclerView = dialogSymbols!!.findViewById(R.id.rvSymbols)
        val ivClose: ImageView = dialogSymbols!!.findViewById(R.id.ivClose)
        val ivRectangle: ImageView = dialogSymbols!!.findViewById(R.id.ivRectangle)
        val ivRound: ImageView = dialogSymbols!!.findViewById(R.id.ivRound)
        val ivHexagon: ImageView = dialogSymbols!!.findViewById(R.id.ivHexagon)

        val lineRectangle: View = dialogSymbols!!.findViewById(R.id.lineRectangle)
        val lineRound: View = dialogSymbols!!.findViewById(R.id.lineRound)
        val lineHexagon: View = dialogSymbols!!.findViewById(R.id.lineHexagon)

        // GridLayoutManager extends LinearLayoutManager, so the declared type still fits. It uses
        // six columns.
        val mLayoutManager: LinearLayoutManager = GridLayoutManager(this, 6) //static value
        mLayoutManager.orientation = RecyclerView.VERTICAL
        rvSymbols.layoutManager = mLayoutManager

        // Held in a one-slot array because the click lambdas capture it as a val and still need to
        // swap the adapter in slot 0.
        val symbolsAdapters = arrayOf(SymbolsAdapter(this, symbolsListRectangle))

        val sections = ArrayList<SectionedGridRecyclerViewAdapter.Section>()
        sections.add(SectionedGridRecyclerViewAdapter.Section(0, resources.getString(R.string.group_a)))
        // Each Section's first argument is the count of grid items before it: with groupa of 10
        // and groupb of 5, "group_b" starts at 10 and "parking_icons" at 15. Sections after the
        // first are added only when square.groupa is non-null, so a null groupa leaves just the
        // "group_a" header at 0.
        symbolsData!!.square.groupa?.let {
            sections.add(SectionedGridRecyclerViewAdapter.Section(it.size, resources.getString(R.string.group_b)))
        }
        symbolsData!!.square.groupa?.let {
            sections.add(SectionedGridRecyclerViewAdapter.Section(it.size + symbolsData!!.square.groupb.size, resources.getString(R.string.parking_icons)))
        }
        symbolsData!!.square.groupa?.let {
            // Offsets come only from the square lists and the same sections array is reused for
            // the round and hexagon adapters, so the headers stay at these positions whichever
            // shape is shown.
            sections.add(SectionedGridRecyclerViewAdapter.Section(it.size + symbolsData!!.square.groupb.size + symbolsData!!.square.parking.size, resources.getString(R.string.tags_or_labels)))
        }
        symbolsData!!.square.groupa?.let {
            sections.add(SectionedGridRecyclerViewAdapter.Section(it.size + symbolsData!!.square.groupb.size + symbolsData!!.square.parking.size + symbolsData!!.square.tags.size, getString(R.string.forest)))
        }

        // A typed, sized array lets toArray return Array<Section?> for setSections. It is reused
        // by every shape listener below.
        val dummySections = arrayOfNulls<SectionedGridRecyclerViewAdapter.Section>(sections.size)

        val mSectionedAdapter = SectionedGridRecyclerViewAdapter(
            this,
            R.layout.list_item_section,
            R.id.tvSection,
            rvSymbols,
            symbolsAdapters[0]
        )
        mSectionedAdapter.setSections(sections.toArray(dummySections))

        //Apply this adapter to the RecyclerView
        rvSymbols.adapter = mSectionedAdapter

        // Each shape tab builds a fresh sectioned adapter around that shape's list. The dialog
        // opens on the rectangle list while currentSymbolShape is still empty until a tab is
        // tapped.
        ivRectangle.setOnClickListener {
            currentSymbolShape = "Rectangle"
            symbolsAdapters[0] = SymbolsAdapter(this, symbolsListRectangle)
            val rectangleAdapter =
                SectionedGridRecyclerViewAdapter(this, R.layout.list_item_section, R.id.tvSection, rvSymbols, symbolsAdapters[0])
            rectangleAdapter.setSections(sections.toArray(dummySections))
            rvSymbols.adapter = rectangleAdapter
            rectangleAdapter.notifyDataSetChanged()

            ivRectangle.setImageResource(R.drawable.ic_rectangle_selected)
            ivRound.setImageResource(R.drawable.ic_round)
            ivHexagon.setImageResource(R.drawable.ic_hexagon)

            lineRectangle.visibility = View.VISIBLE
            lineRound.visibility = View.GONE
            lineHexagon.visibility = View.GONE
        }
        ivRound.setOnClickListener {
            currentSymbolShape = "Round"
            symbolsAdapters[0] = SymbolsAdapter(this, symbolsListRound)
            val roundAdapter =
                SectionedGridRecyclerViewAdapter(this, R.layout.list_item_section, R.id.tvSection, rvSymbols, symbolsAdapters[0])
            roundAdapter.setSections(sections.toArray(dummySections))
            rvSymbols.adapter = roundAdapter
            roundAdapter.notifyDataSetChanged()

            ivRectangle.setImageResource(R.drawable.ic_rectangle)
            ivRound.setImageResource(R.drawable.ic_round_selected)
            ivHexagon.setImageResource(R.drawable.ic_hexagon)

            lineRectangle.visibility = View.GONE
            lineRound.visibility = View.VISIBLE
            lineHexagon.visibility = View.GONE
        }
        ivHexagon.setOnClickListener(SymbolsSectionClickListener(this@CreateEventActivity, symbolsAdapters, rvSymbols, symbolsListHexagon,
                    sections.toArray(dummySections), ivRectangle, ivRound, ivHexagon, lineRectangle, lineRound, lineHexagon))
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialogSymbols!!.dismiss()
            }
        })
        dialogSymbols!!.show()
    }

    fun showsymbolMarkerOverlayClickDialog(symbolMarker: Marker, groundOverlay: GroundOverlay, position: Int) {

        val dialog = Dialog(this)
        // The resource background set next replaces this transparent one.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_symbolmarker_click)

        val txtDialogSize = dialog.findViewById<TextView>(R.id.txtDialogSize)
        val txtDialogOk = dialog.findViewById<TextView>(R.id.txtDialogOk)

        txtDialogSize.setOnClickListener {
            // Until the preference is set, the info dialog is shown first. After that, Size goes
            // straight to the size dialog.
            if (!MySharedPref.getBoolean(this@CreateEventActivity, "show_field_number_size_info_dialog", false)) {
                showSymbolSizeInfoDialog(symbolMarker, groundOverlay, position)
            } else {
                showSymbolSizeClickDialog(symbolMarker, groundOverlay, position)
            }
            dialog.dismiss()
        }

        txtDialogOk.setOnClickListener {
            dialog.dismiss()
        }

        // The dialog can't be cancelled, so it only closes through Ok or Size.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun updateEvent() {

        // All component lists and both point markers are handed to MyConstants before
        // convertComponentsToJSON runs.
        MyConstants.fieldPolygonMarkerList = fieldPolygonMarkerList
        MyConstants.areaMarkerList = areaMarkerList
        MyConstants.lineMarkerList = lineMarkerList
        MyConstants.labelMarkerList = labelMarkerList
        MyConstants.overlayMarkerList = overlayMarkerList
        MyConstants.boxMarkerList = boxMarkerList
        MyConstants.addLocationMarkerList = addLocationMarkerList

        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker

        convertComponentsToJSON()
        // The event's own details go along unchanged with the map; the answer comes to
        // onTaskCompleted as addEvent. Empty kinds are sent as "", so the server drops them too.
        val event = eventDetailModel!!
        val map: MutableMap<String, String> = HashMap()
        map["url"] = Config.UPDATE_EVENT
        map["eventid"] = event.eventid
        map["ispublic"] = isPublic ?: "N"
        map["isgroup"] = isGroup ?: "N"
        map["scoretype"] = event.scoreType
        map["eventmethod"] = event.eventmethod
        map["pinstatus"] = if (switchPin!!.isChecked) "on" else "off"
        map["eventsportid"] = event.eventsportid
        map["startdate"] = event.startdate
        map["enddate"] = event.enddate
        map["query"] = ""
        map["token"] = MyConstants.token
        map["user_id"] = MyConstants.userId
        map["username"] = MyConstants.username
        map["eventname"] = event.eventname
        map["maptype"] = event.mapType
        map["defaultzoom"] = MySharedPref.getInt(this, "map_zoom_level", 18).toString()
        map["labels"] = if (labelArray.length() > 0) labelArray.toString() else ""
        map["overlays"] = if (overlayArray.length() > 0) overlayArray.toString() else ""
        map["rectangles"] = if (rectangleArray.length() > 0) rectangleArray.toString() else ""
        map["circles"] = if (circleArray.length() > 0) circleArray.toString() else ""
        map["polylines"] = if (lineArray.length() > 0) lineArray.toString() else ""
        map["polygons"] = if (fieldArray.length() > 0) fieldArray.toString() else ""
        map["points"] = if (fieldNumberArray.length() > 0) fieldNumberArray.toString() else ""
        map["area"] = if (areaArray.length() > 0) areaArray.toString() else ""
        map["ewmarker"] = if (eventMarkerArray.length() > 0) eventMarkerArray.toString() else ""
        CallRequest(this).addEvent(map)
    }

    //check gps location permission
    fun checkLocationPermission(): Boolean {

        // Only fine location is checked. On denial the user is sent to the location settings
        // dialog instead of a permission request.
        val permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            dialogMessage()
            return false
        }
        return true

    }

    override fun completeTask(result: String, response_code: Int) {

        // Any other response code is ignored.
        when (response_code) {

            // Expects {"success": bool, "data": {"numbers": {...}}}. A missing key or bad JSON
            // throws JSONException, which is caught below. The user then gets no toast.
            7 -> try {
                val jsonObj = JSONObject(result)
                val success = jsonObj.getBoolean("success")
                if (success) {
                    val data = jsonObj.getJSONObject("data")
                    // getJSONObject throws instead of returning null, so data is never null here.
                    val fieldNumberjson = data!!.getJSONObject("numbers")
                    fieldNumbersData = Gson().fromJson(fieldNumberjson.toString(), FieldNumberModel::class.java)
                    addFieldNumbersInListNew()
                } else {
                    Toast.makeText(this, resources.getString(R.string.no_data_found), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Expects "data" to hold a "symbols" object and a "forest" array.
            6 -> try {
                val jsonObj = JSONObject(result)
                val success = jsonObj.getBoolean("success")

                if (success) {

                    val data = jsonObj.getJSONObject("data")
                    val symbolJSON = data!!.getJSONObject("symbols")
                    val forestJSON = data!!.getJSONArray("forest")
                    symbolsData = Gson().fromJson(symbolJSON.toString(), Symbols::class.java)

                    // Forest entries are appended without clearing, so a repeated response adds
                    // duplicates to forestListData.
                    for (i in 0 until forestJSON.length()) {
                        val data2 = forestJSON.getJSONObject(i)
                        val `object` = Gson().fromJson(data2.toString(), Forest::class.java)
                        forestListData.add(`object`)
                    }
                    addSymbolsInListNew()
                } else {
                    Toast.makeText(this, resources.getString(R.string.no_data_found), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //dialog for map type normal, satellite and hybrid
    fun dialogMapType() {
        val dialog = Dialog(this)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_eventdetail_maptype)

        val imgMapTypeNormal = dialog.findViewById<ImageView>(R.id.imgMapType_normal)
        val imgMapTypeSatellite = dialog.findViewById<ImageView>(R.id.imgMapType_satellite)
        val imgMapTypeHybrid = dialog.findViewById<ImageView>(R.id.imgMapType_hybrid)

        // Marks the radio that matches the stored mapType.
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

        imgMapTypeNormal.setOnClickListener { imgMapTypeNormal.setImageResource(R.drawable.ic_action_radio)
            imgMapTypeSatellite.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapTypeHybrid.setImageResource(R.drawable.ic_action_outerradiobtn)
            // mMap must be ready before the dialog is used, or this throws.
            mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            mapType = GoogleMap.MAP_TYPE_NORMAL
            // The choice is also saved under "mapType" so it can be read back later.
            MySharedPref.putInt(this@CreateEventActivity, "mapType", mapType)
            dialog.dismiss()
        }

        imgMapTypeSatellite.setOnClickListener {
            imgMapTypeNormal.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapTypeSatellite.setImageResource(R.drawable.ic_action_radio)
            imgMapTypeHybrid.setImageResource(R.drawable.ic_action_outerradiobtn)
            mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
            mapType = GoogleMap.MAP_TYPE_SATELLITE
            MySharedPref.putInt(this@CreateEventActivity, "mapType", mapType)
            dialog.dismiss()
        }

        imgMapTypeHybrid.setOnClickListener {
            imgMapTypeNormal.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapTypeSatellite.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMapTypeHybrid.setImageResource(R.drawable.ic_action_radio)
            mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
            mapType = GoogleMap.MAP_TYPE_HYBRID
            MySharedPref.putInt(this@CreateEventActivity, "mapType", mapType)
            dialog.dismiss()
        }
        dialog.show()
    }

    //dialog for Gps message open or not
    fun dialogMessage() {
        val dialog = Dialog(this)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_message)

        val txtDialogMsg = dialog.findViewById<TextView>(R.id.txtDialogMsg)
        txtDialogMsg.text = resources.getString(R.string.gps_message)
        val txtDialogOk = dialog.findViewById<TextView>(R.id.txtDialogOk)

        txtDialogOk.setOnClickListener {
            dialog.dismiss()
            // The dialog is dismissed before leaving for the system location settings.
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

            startActivity(intent)
        }
        // The dialog can't be cancelled, so Ok is the only way out, and Ok always opens the
        // settings.
        dialog.setCancelable(false)
        dialog.show()
    }

    fun displayAdPins(listAdData: ArrayList<AdListData>) {
        var i = 0
        // An empty list gives len = -1, so the loop body never runs.
        val len = listAdData.size - 1
        while (i <= len) {
            // Only type "3" is kept in listAdPins, and it is kept even when the map isn't ready,
            // though then no marker is drawn. Types "4" and "15" are drawn by their own targets
            // without checking mMap. Every other type is skipped.
            if (listAdData[i].adtype == "3") {
                listAdPins.add(listAdData[i])
                if (mMap != null) {
                    val lat = listAdData[i].lat.toDouble()
                    val lng = listAdData[i].lng.toDouble()
                    val title = listAdData[i].title
                    val desc = listAdData[i].description
                    val adbaner = listAdData[i].adbanner
                    val url = listAdData[i].previewlink
                    val hasOffer = listAdData[i].hasoffer
                    val rating = listAdData[i].rating
                    val offerdes = listAdData[i].offerdescription
                    val lat1 = listAdData[i].lat
                    val lng1 = listAdData[i].lng

                    // The banner is scaled to fit 120x120 before the rounded border is applied.
                    Glide.with(this)
                        .asBitmap()
                        .load(listAdData[i].adbanner)
                        .apply(RequestOptions().override(120, 120).fitCenter())
                        .into(object : CustomTarget<Bitmap>(120, 120) {
                            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {

                                var bitmap = bitmap

                                bitmap = Utils.setRoundedCornerBitmap(bitmap, getResources().getColor(R.color.status_bar_color), 10, 5, this@CreateEventActivity, 1f)

                                val options = MarkerOptions()
                                options.position(LatLng(lat, lng))
                                options.icon(BitmapDescriptorFactory.fromBitmap(bitmap))

                                val infoWindowData = InfoWindowData()
                                infoWindowData.title = title
                                infoWindowData.description = desc
                                infoWindowData.image = adbaner
                                infoWindowData.url = url
                                infoWindowData.hasoffer = hasOffer
                                infoWindowData.rating = rating
                                infoWindowData.offerdescription = offerdes
                                infoWindowData.lat = lat1
                                infoWindowData.lng = lng1

                                val m = mMap!!.addMarker(options)
                                m!!.setTag(infoWindowData)

                                val customInfoWindow = CustomInfowindowAdapter(this@CreateEventActivity, infoWindowData, m!!)
                                mMap!!.setInfoWindowAdapter(customInfoWindow)
                                adMarkerList.add(m)
                            }

                            // The bitmap has already been handed to the marker, so there is
                            // nothing to release here.
                            override fun onLoadCleared(placeholder: Drawable?) {

                            }
                        })
                }

            } else if (listAdData[i].adtype == "4") {
                Glide.with(this)
                    .asBitmap()
                    .load(listAdData[i].adbanner)
                    .into(AdPinTargetFour(listAdData, i, this))
            } else if (listAdData[i].adtype == "15") {
                Glide.with(this)
                    .asBitmap()
                    .load(listAdData[i].adbanner)
                    .into(AdPinTargetFifteen(listAdData, i, this))
            }
            i++
        }
    }

    override fun doSomething() {

    }

    fun drawLine(lineModel: LineModel, markerOptions: MarkerOptions, distancee: Double) {

        // A new vertex is added only when a new line is being started or the point lies more than
        // 0.007 from the last one. Otherwise the existing markers are reused and the polyline is
        // just redrawn, for example after a drag.
        if (isNewLine || distancee > 0.007) {
            lineModel.markerList.add(mMap!!.addMarker(markerOptions.draggable(true)))
        }

        // The old polyline is removed before redrawing, so each LineModel shows one polyline at
        // most.
        if (lineModel.polyline != null) {
            lineModel.polyline!!.remove()
        }

        val listPolyLineLatLng = ArrayList<LatLng>()

        val markersListSize = lineModel.markerList.size
        var i = 0
        if (markersListSize > 0) {
            // The size check keeps this do-while from reading index 0 of an empty list.
            do {
                listPolyLineLatLng.add(lineModel.markerList.get(i).position)
                i++
            } while (i < markersListSize)
        }

        // A polyline needs two points. With one marker the old polyline is still removed and
        // nothing new is drawn.
        if (lineModel.markerList.size >= 2) {

            // When lineModel.isAddMyMAp is set, color is already an ARGB value. Otherwise it is a
            // color resource id and is resolved through ContextCompat.
            val polylineOptions = PolylineOptions().addAll(listPolyLineLatLng).color(
                if (lineModel.isAddMyMAp) lineModel.color else ContextCompat.getColor(this, lineModel.color)
            ).zIndex(myZindex).width(lineModel.lineWidth.toFloat())
            // Line type 1 is drawn with double width plus the shared pattern, so a lineWidth of 5
            // gives a width of 10.
            if (lineModel.lineType == 1) {
                polylineOptions.width(lineModel.lineWidth.toFloat() * 2)
                polylineOptions.pattern(pattern)
            }

            val polyline = mMap!!.addPolyline(polylineOptions)
            lineModel.polyline = polyline
            // This resets the activity flag, not the one on lineModel, and only after a polyline
            // has been drawn.
            isAddMyMAp = false
        }

        // measurementType falls back to 1 when nothing is stored yet.
        Utility.getLineDistance(listPolyLineLatLng, com.lanlenor.libs.Utils.MySharedPref.getInt(this, "measurementType", 1))
    }

    @Synchronized
    fun buildGoogleApiClient() {
        mGoogleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
        // Results come back through this activity's connection callbacks.
        mGoogleApiClient!!.connect()
    }

     fun drawOuterPolygon(i: Int, locFirst: Location, locSecond: Location, locthird: Location, locFour: Location, locCenter: Location, color: Int, fieldModel: FieldModel) {

        var polygon: Polygon? = null

        val latLngArrayList = java.util.ArrayList<LatLng>()

        val centerLoc = LatLng(locCenter.latitude, locCenter.longitude)
        val firstLoc = LatLng(locFirst.latitude, locFirst.longitude)
        val secondLoc = LatLng(locSecond.latitude, locSecond.longitude)
        val thirdLoc = LatLng(locthird.latitude, locthird.longitude)
        val fourthLoc = LatLng(locFour.latitude, locFour.longitude)

        // The angle is truncated to whole degrees before the 4 degree offset is applied.
        var angle = Utils.angleFromLocation(centerLoc,firstLoc).toInt()-4.0

        // Offsets alternate between -4 and +4 across the four corners, each pushed 4.2426 from its
        // own corner.
        var pointNearestFirst = Utils.locationForAngle(angle, locFirst, 4.2426)
        var latLngFirst = LatLng(pointNearestFirst.latitude, pointNearestFirst.longitude)
        // Points are added in corner order, first to fourth, which the polygon outline follows.
        latLngArrayList.add(latLngFirst)

        var angleSecond = Utils.angleFromLocation(centerLoc,secondLoc).toInt()+4.0

        var pointNearesSecond = Utils.locationForAngle(angleSecond, locSecond, 4.2426)
        var latLngSecond = LatLng(pointNearesSecond.latitude, pointNearesSecond.longitude)
        latLngArrayList.add(latLngSecond)

        var angleThird = Utils.angleFromLocation(centerLoc,thirdLoc).toInt()-4.0

        var pointNearestThird = Utils.locationForAngle(angleThird, locthird, 4.2426)
        var latLngThird = LatLng(pointNearestThird.latitude, pointNearestThird.longitude)
        latLngArrayList.add(latLngThird)

        var angleFOur = Utils.angleFromLocation(centerLoc,fourthLoc).toInt()+4.0

        var pointNearestFOur = Utils.locationForAngle(angleFOur, locFour, 4.2426)
        var latLngfour = LatLng(pointNearestFOur.latitude, pointNearestFOur.longitude)
        latLngArrayList.add(latLngfour)

        val polygonOptions = PolygonOptions()
                .addAll(latLngArrayList)
                .fillColor(adjustAlpha(color,20))
                .strokeColor(resources.getColor(R.color.black))
                .strokeWidth(5f)
        // Throws if called before the map is ready.
        polygon = mMap!!.addPolygon(polygonOptions)

        fieldModel.outerPolyGon = polygon
        fieldModel.outerPolygonList = latLngArrayList
        // The same model now holds the drawn polygon and its corner points, and it is kept in the
        // list.
        fieldPolygonMarkerList.add(fieldModel)

    }

    fun getPolygonColor(sportId: String) : String{

        // The default color is used only when no sports are loaded at all; with a loaded list, an
        // unknown id gets "".
        if (sportList.size>0) {
         for (i in 0..sportList.size-1){
             if (sportList.get(i).sportid == sportId) {
                 return sportList.get(i).sportcolor
             }
         }
         // No sport with this id
         return ""
        }

        return "#7f00FF00"
    }

    override fun getADBanner(imgUrl: String, loadUrl: String) {

    }

    override fun getADList(listAdData: ArrayList<AdListData>) {
        try {
            // A failure while drawing ad pins is printed and swallowed so it cannot crash the
            // activity.
            displayAdPins(listAdData)
        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    fun getHexColor(color: String): String{
        /* #ffffffff
        #ff000000*/

        var finalHexCOlor = ""
        try {
            val strLength: Int = color.length

            var mColor = ""

            if (strLength==9){
                val hexAlpha = color.split("#")
                // Rotates a "#RRGGBBAA" value into the "#AARRGGBB" order by moving the last two
                // hex digits to the front, so "#11223344" becomes "#44112233".
                val aldefaultHexAlpha = hexAlpha.get(1).substring(6,8)
                val aloriginalHexAlpha = hexAlpha.get(1).substring(0,6)
                mColor = "#"+aldefaultHexAlpha+aloriginalHexAlpha

            }else if (strLength==7){
                val hexAlpha = color.split("#")
                val aloriginalHexAlpha = hexAlpha.get(1).substring(0,6)
                // A "#RRGGBB" value gets a fixed "9f" alpha prefix, so "#112233" becomes
                // "#9f112233".
                mColor = "#9f"+aloriginalHexAlpha
            }else{
                // Any other length, including an empty string, is passed through unchanged.
                mColor = color
            }

            finalHexCOlor = mColor

        } catch(e: Exception) {
            e.printStackTrace()
            // A malformed value, such as nine characters without a leading '#', yields "" instead
            // of throwing.
            return ""
        }

        return finalHexCOlor

    }

    fun getConvertedValue(intVal: Int): Float {
        // Maps 0 to 0.1, 1 to 0.2, 3 to 0.4, rounded to one decimal so float noise like 0.4000001
        // is dropped.
        val newval = 0.1f + .1f * intVal
        // Fixed symbols so the formatted text always parses back with a '.' separator
        val df = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US))
        return df.format(newval).toFloat()
    }

    public fun getLabelWidth(textView: TextView)
    {
        val paintText = textView.getText().toString()

        val textViewWidth = textView.getTextSize();
        val size = Point(Integer.MAX_VALUE, textView.getClipBounds().height());
        val bounds = Rect()

    }

     fun getPath(uri: Uri?): String {
        // A null uri throws here, and only the URI's path part is used.
        val path = uri!!.path
        var fileObject = File(path)
        return fileObject.absolutePath
    }

    // Shows or hides the map markers and swaps their icons according to the
    // current zoom level and the pin switch.
    fun mapDataPins(zoomLevel: Int) {

        // switchPin must be set before the first call, or the !! throws. When checked, the editing
        // markers follow the zoom thresholds; when unchecked, they are hidden at every zoom.
        if (switchPin!!.isChecked) {

            // The thresholds at 16 and 15 split the integer zoom range with no gap: 16 and above
            // shows the detail markers, 15 and below hides them.
            if (zoomLevel>= 16){
                // On an empty list the range is 0..-1, so the loop body never runs.
                for (i in 0..(lineMarkerList.size-1) ){
                    for (j in 0..(lineMarkerList[i].markerList.size-1) ){
                        lineMarkerList[i].markerList[j].isVisible = true
                    }
                }
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = true
                    // An overlay may lack a ground overlay, so only its marker is required here.
                    if (overlayMarkerList[i].groundOverlay != null) {
                        overlayMarkerList[i].groundOverlay!!.isVisible = true
                    }
                }
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = true
                    if (overlayMarkerList[i].groundOverlay != null) {
                        overlayMarkerList[i].groundOverlay!!.isVisible = true
                    }
                }
                for (i in 0..(labelMarkerList.size-1) ){
                    labelMarkerList[i].labelMarker!!.isVisible = true
                }
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = true
                }

                for (i in 0..(areaMarkerList.size-1) ){
                    for (j in 0..(areaMarkerList[i].markerList.size-1) ){
                        areaMarkerList[i].markerList[j].isVisible = true
                    }
                }

                for (i in 0..(circleMarkerList.size-1) ){
                    // A circle may have only its centre marker; the bottom-right handle is
                    // optional.
                    if (circleMarkerList[i].bottomRightMarker != null){
                        circleMarkerList[i].bottomRightMarker!!.isVisible = true
                    }
                    circleMarkerList[i].centerMarker!!.isVisible = true
                }

                for (i in 0..(boxMarkerList.size-1) ){
                    if (boxMarkerList[i].bottomRightMarker != null){
                        boxMarkerList[i].bottomRightMarker!!.isVisible = true
                    }
                    boxMarkerList[i].centerMarker!!.isVisible = true
                }
                // The main parking marker is optional and follows the same 16/15 rule as the
                // overlays.
                if (mainParkingPointMarker !=  null){
                    mainParkingPointMarker!!.isVisible = true
                }
            }

            if (zoomLevel <= 15){

                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = false
                    overlayMarkerList[i].groundOverlay!!.isVisible = false
                }
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = false
                    overlayMarkerList[i].groundOverlay!!.isVisible = false
                }
                for (i in 0..(labelMarkerList.size-1) ){
                    labelMarkerList[i].labelMarker!!.isVisible = false
                }
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = false
                }

                for (i in 0..(areaMarkerList.size-1) ){
                    for (j in 0..(areaMarkerList[i].markerList.size-1) ){
                        areaMarkerList[i].markerList[j].isVisible = false
                    }
                }

                for (i in 0..(circleMarkerList.size-1) ){
                    if (circleMarkerList[i].bottomRightMarker != null){
                        circleMarkerList[i].bottomRightMarker!!.isVisible = false
                    }
                    circleMarkerList[i].centerMarker!!.isVisible = false
                }

                for (i in 0..(lineMarkerList.size-1) ){
                    for (j in 0..(lineMarkerList[i].markerList.size-1) ){
                        lineMarkerList[i].markerList[j].isVisible = false
                    }
                }

                for (i in 0..(boxMarkerList.size-1) ){
                    if (boxMarkerList[i].bottomRightMarker != null){
                        boxMarkerList[i].bottomRightMarker!!.isVisible = false
                    }
                    boxMarkerList[i].centerMarker!!.isVisible = false
                }

                if (mainParkingPointMarker !=  null){
                    mainParkingPointMarker!!.isVisible = false
                }

            }

            // The second threshold is 13. At 13 and above, the field centre markers appear and the
            // location markers get the rally icons.
            if (zoomLevel >= 13) {
                // In this branch the ad markers are only ever made visible. Lower zooms leave them
                // in whatever state they already had.
                if (adMarkerList.size > 0) {
                    for (i in 0..(adMarkerList.size - 1)) {
                        adMarkerList[i].isVisible = true
                    }
                }

                for (i in 0..(fieldPolygonMarkerList.size-1) ){
                    fieldPolygonMarkerList[i].centerMarker!!.isVisible = true
                }

                for (i in 0..(addLocationMarkerList.size-1) ){
                    // Add-location markers stay visible at every zoom; only their icon changes.
                    // They use rally_silver at 13 and above and the logo below 13.
                    addLocationMarkerList[i].locationMarker!!.icon = BitmapDescriptorFactory.fromResource(R.drawable.rally_silver)
                }
                destinationMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally))

            }

            // Below 13, the destination marker shows the event image. eventImageBitmap must be
            // non-null whenever destinationMarker exists.
            if (zoomLevel < 13) {
                if (destinationMarker != null) {
                    destinationMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap!!))
                }
                for (i in 0..(addLocationMarkerList.size-1) ){
                    addLocationMarkerList[i].locationMarker!!.icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map)
                }
                for (i in 0..(fieldPolygonMarkerList.size-1) ){
                    fieldPolygonMarkerList[i].centerMarker!!.isVisible = false
                }

            }

        } else {
            // With the switch off, field, area, circle, line and box markers are hidden at every
            // zoom. Overlays, the parking marker, icons and ads still follow their zoom rules
            // below.
            for (i in 0..(fieldPolygonMarkerList.size-1) ){
                fieldPolygonMarkerList[i].centerMarker!!.isVisible = false
            }

            for (i in 0..(areaMarkerList.size-1) ){
                for (j in 0..(areaMarkerList[i].markerList.size-1) ){
                    areaMarkerList[i].markerList[j].isVisible = false

                }
            }
            for (i in 0..(circleMarkerList.size-1) ){
                circleMarkerList[i].centerMarker!!.isVisible = false
                if (circleMarkerList[i].bottomRightMarker != null){
                    circleMarkerList[i].bottomRightMarker!!.isVisible = false
                }
            }

            for (i in 0..(lineMarkerList.size-1) ){
                for (j in 0..(lineMarkerList[i].markerList.size-1) ){
                    lineMarkerList[i].markerList[j].isVisible = false
                }
            }

            for (i in 0..(overlayMarkerList.size-1) ){
                overlayMarkerList[i].overlayMarker!!.isVisible = false
            }

            for (i in 0..(boxMarkerList.size-1) ){
                boxMarkerList[i].centerMarker!!.isVisible = false
                if (boxMarkerList[i].bottomRightMarker != null){
                    boxMarkerList[i].bottomRightMarker!!.isVisible = false
                }
            }

            // The overlays use the same 16/15 split as in the checked branch, so their visibility
            // does not depend on the switch.
            if (zoomLevel >= 16){
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = true
                    overlayMarkerList[i].groundOverlay!!.isVisible = true
                }
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = true
                    overlayMarkerList[i].groundOverlay!!.isVisible = true
                }
                if (mainParkingPointMarker !=  null){
                    mainParkingPointMarker!!.isVisible = true
                }
            }

            if (zoomLevel <= 15){
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = false
                    overlayMarkerList[i].overlayMarker!!.isVisible = false
                }
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = false
                    overlayMarkerList[i].groundOverlay!!.isVisible = false
                }
                if (mainParkingPointMarker !=  null){
                    mainParkingPointMarker!!.isVisible = false
                }
            }

            // The icon swaps at 13 match the checked branch.
            if (zoomLevel >= 13){
                for (i in 0..(addLocationMarkerList.size-1) ){
                    addLocationMarkerList[i].locationMarker!!.icon = BitmapDescriptorFactory.fromResource(R.drawable.rally_silver)
                }
                destinationMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
            }

            if (zoomLevel < 13) {

                if (destinationMarker != null) {
                    destinationMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap!!))
                }
            }

            // The ads are hidden only below 12, so at zoom 12 they keep their previous visibility.
            if (zoomLevel <12){
                if (adMarkerList.size>0){
                    for (i in 0..(adMarkerList.size-1)){

                        adMarkerList[i].isVisible = false

                    }
                }
            }

            // The event point marker changes only in this branch and is always made visible here.
            // Above 16 it shows the event image when one is loaded; otherwise it keeps its current
            // icon.
            if (zoomLevel > 16) {
                if (eventPointMarker != null) {

                    if (eventImageBitmap != null) {
                        //Assigning markers
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap!!))

                    }
                    eventPointMarker!!.isVisible = true

                }
            }

            // From 10 through 16 the marker uses eventPointBitmap when set. Zoom 16 lands here, so
            // the full image appears only from 17.
            if (zoomLevel in 10..16) {
                if (eventPointMarker != null) {

                    if (eventPointBitmap != null) {
                        //Assigning markers
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))

                    }
                    eventPointMarker!!.isVisible = true

                }
            }

            // At 9 and below the event image is applied unconditionally, so eventImageBitmap must
            // be loaded before the map is zoomed this far out.
            if (zoomLevel <=9) {
                if (eventPointMarker != null) {

                    //Assigning markers
                    eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap!!))
                    eventPointMarker!!.isVisible = true

                }
            }

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FIELD_SIZE_ACTIVITY_CODE) {
                if (data != null) {
                    // isBox defaults to false when the extra is missing.
                    isBoxReturn = data.getBooleanExtra("isBox", false)
                    fieldSize = data.getStringExtra("field_size")
                    fieldDisplaySize = data.getStringExtra("field_display_size")
                    fieldSizeId = data.getStringExtra("field_size_id")
                    sportColor = data.getStringExtra("sport_color")
                }
            } else if (requestCode == ROTATE_ACTIVITY_CODE) {
                // The rotate screen leaves the destination in shared preferences as "lat,lng". For
                // example "12.5,77.6" becomes LatLng(12.5, 77.6). A value without two numeric
                // parts throws here.
                val destinationLatLongPinPoint = MySharedPref.getString(
                    this@CreateEventActivity,
                    "destination_lat_long",
                    ""
                )
                val destinationLatLong =
                    destinationLatLongPinPoint.split(",").toTypedArray()
                val pickUpLatLng =
                    LatLng(destinationLatLong[0].toDouble(), destinationLatLong[1].toDouble())
                // The destination marker is assumed to exist whenever the rotate screen returns.
                destinationMarker!!.position = pickUpLatLng
                // Only markers already placed on this screen are moved. Their positions are copied
                // from the markers the rotate screen left in MyConstants.
                eventPointMarker?.let { it ->
                    if (MyConstants.eventPointMarker != null) {
                        it.position = MyConstants.eventPointMarker.position
                    }
                }
                mainParkingPointMarker?.let {
                    if (MyConstants.mainParkingPointMarker != null) {
                        it.position = MyConstants.mainParkingPointMarker.position
                    }
                }
                // This runs before the index-based loops below, so those loops see the shared
                // lists after any deletions made on the rotate screen.
                deleteComponentsIfDeletedFromRotate()
                // The event graphic is redrawn only when both the local marker and the rotate
                // screen's marker exist. Its model is also replaced, so later image changes use
                // the rotated position and size.
                eventGraphicMarker?.let { it ->
                    if (MyConstants.eventGraphicMarker != null) {
                        eventGraphicModel = MyConstants.eventGraphicData
                        val latLng = MyConstants.eventGraphicData.overlayLatLng
                        drawEventGraphic(latLng, MyConstants.eventGraphicData.width, MyConstants.eventGraphicData.height)
                    }
                }

                // Each loop passes position i, pairing entry i of a shared list with the component
                // at the same index.
                for (i in 0 until MyConstants.fieldList.size) {
                    rotatePolygon(MyConstants.fieldList[i], i)
                }

                // overlayList is walked three times: once to rotate overlays, then to update field
                // numbers, then to update symbols.
                for (i in 0 until MyConstants.overlayList.size) {
                    rotateOverlay(MyConstants.overlayList[i], i)
                }
                for (i in 0 until MyConstants.boxList.size) {
                    rotateBox(MyConstants.boxList[i], i)
                }
                for (i in 0 until MyConstants.overlayList.size) {
                    changeFieldNumberFromRotate(MyConstants.overlayList[i], i)
                }
                for (i in 0 until MyConstants.overlayList.size) {
                    changeSymbolFromRotate(MyConstants.overlayList[i], i)
                }
                for (i in 0 until MyConstants.areaList.size) {
                    changeAreaFromRotate(MyConstants.areaList[i], i)
                }
                for (i in 0 until MyConstants.circleList.size) {
                    rotateCircle(MyConstants.circleList[i], i)
                }
                for (i in 0 until MyConstants.lineList.size) {
                    changeLineFromRotate(MyConstants.lineList[i], i)
                }
                for (i in 0 until MyConstants.labelList.size) {
                    changeLabelFromRotate(MyConstants.labelList[i], i)
                }
                for (i in 0 until MyConstants.addLocationList.size) {
                    changeAddLocationFromRotate(MyConstants.addLocationList[i], i)
                }
            } else if (requestCode == PICK_IMAGE_CAMERA) {
                // The camera result has no data of its own. The path comes from selectedUri, which
                // was set before the camera was launched.
                filePathFirst = getPath(selectedUri)
                doCropDP(filePathFirst)
            } else if (requestCode == PICK_IMAGE_GALLERY) {
                val selectedImage = data!!.data
                // The file path is read from the DATA column of the picked item's media row.
                val filePathColumn = arrayOf(MediaStore.Files.FileColumns.DATA)
                val cursor: Cursor?
                cursor = contentResolver.query(selectedImage!!, filePathColumn, null, null, null)
                cursor!!.moveToFirst()
                val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                filePathFirst = cursor.getString(columnIndex)
                cursor.close()
                doCropDP(filePathFirst)
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // handle result of CropImageActivity
                val result = CropImage.getActivityResult(data)!!

                // handle result of CropImageActivity
                if (result.isSuccessful) {
                    val selectedImage = result.uriContent
                    result.getUriFilePath(mContext!!.applicationContext)
                    // isEventPoint decides whether the cropped image belongs to the event point or
                    // to the event graphic.
                    if (isEventPoint) {
                        path = selectedImage.toString()
                        eventImageUri = result.uriContent
                        createEventPointBitmap()
                    } else {
                        eventGraphicImageUri = result.uriContent
                        // The graphic marker is removed and added again at the model's position so
                        // the new image is shown. eventGraphicModel must already be set at this
                        // point.
                        if (eventGraphicMarker != null) {
                            eventGraphicMarker!!.remove()
                            addEventGraphic(eventGraphicModel!!.overlayLatLng)
                        }
                    }
                } else {
                    // there was an error.
                    val error = result.error
                }
            }
        }
    }

    override fun onBackPressed() {
        destinationMarker?.let {
            // Once a destination is placed, back shows a confirmation dialog and stays on this
            // screen, unless fromFooter is set. fromFooter is cleared after one use.
            if (!MyConstants.fromFooter) {
                showBackDialog()
                return
            }
            MyConstants.fromFooter = false
        }
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
    }

    /**
     * Every camera move saves zoom, bearing, tilt and target to preferences. Zoom, bearing and
     * tilt are truncated to Int, so a zoom of 15.7 is stored and used as 15.
     */
    override fun onCameraMove() {
        val cameraPosition = mMap!!.cameraPosition
        val zoomLevel = cameraPosition.zoom.toInt()
        MySharedPref.setInt(this@CreateEventActivity, "map_zoom_level", zoomLevel)
        val target = cameraPosition.target
        val bearing = cameraPosition.bearing.toInt()
        val tilt = cameraPosition.tilt.toInt()
        MySharedPref.setInt(this@CreateEventActivity, "map_bearing", bearing)
        MySharedPref.setString(this@CreateEventActivity, "target_latitude", target.latitude.toString())
        MySharedPref.setString(this@CreateEventActivity, "target_longitude", target.longitude.toString())
        MySharedPref.setInt(this@CreateEventActivity, "map_tilt", tilt)
        // Pins are refreshed for the truncated zoom level.
        mapDataPins(zoomLevel)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.ivRotate -> {
                navigateToRotateActivity()
            }
            R.id.ivMapType -> {

                dialogMapType()
            }
            // The sharing screen receives these lists and markers through MyConstants. Each
            // assignment passes a reference to the list, so the lists are not copied.
            R.id.ivShare -> {
                MyConstants.fieldPolygonMarkerList = fieldPolygonMarkerList
                MyConstants.areaMarkerList = areaMarkerList
                MyConstants.circleMarkerList = circleMarkerList
                MyConstants.lineMarkerList = lineMarkerList
                MyConstants.labelMarkerList = labelMarkerList
                MyConstants.overlayMarkerList = overlayMarkerList
                MyConstants.boxMarkerList = boxMarkerList
                MyConstants.addLocationMarkerList = addLocationMarkerList
                MyConstants.destinationMarker = destinationMarker
                MyConstants.eventPointMarker = eventPointMarker
                MyConstants.mainParkingPointMarker = mainParkingPointMarker
                val intent = Intent(this, EventShareActivity::class.java)
                intent.putExtra("isUpdate", isUpdate)
                // The pin switch is passed as the string "ON" or "OFF".
                intent.putExtra("pinStatus", if (switchPin!!.isChecked) "ON" else "OFF")
                if (isUpdate) {
                    // Event details are sent only in update mode.
                    intent.putExtra("EventDetail", eventDetailModel)
                }
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }
            R.id.ivHome -> {
                ivHome!!.startAnimation(animAlpha)
                mMap!!.animateCamera(
                    CameraUpdateFactory.newLatLng(
                        LatLng(
                            destinationMarker!!.position.latitude,
                            destinationMarker!!.position.longitude
                        )
                    )
                )
            }
            // Unit conversion is offered only while creating an event, and only in area or line
            // mode.
            R.id.tvLatLong, R.id.ivArrow -> {
                if (!isUpdate) {
                    if (isArea || isLine) showUnitConversionDialog()
                }
            }
            R.id.ivSave -> {
                // Saving requires a destination point. In update mode the save-as dialog is shown;
                // otherwise the event detail screen opens.
                if (destinationMarker == null) {
                    Utils.dialogMessage(
                        this@CreateEventActivity,
                        resources.getString(R.string.please_add_destination_point)
                    )
                } else {
                    (if (isUpdate) showSaveAsDialog()
                    else navigateToEventDetailActivity())
                }
            }
            R.id.footer -> {
                // The footer does something only in update mode.
                if (isUpdate) {
                    navigateToEventDetailActivityUpdateMode()
                }
            }
            R.id.ivAdd -> {
                showAddComponentDialog(ivAdd!!)
            }
            R.id.ivAddFooter -> {
                showAddComponentDialog(ivAddFooter!!)
            }
            R.id.ivSearch -> {
                llSearch!!.visibility = if (llSearch!!.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onColorClick(view: View, position: Int) {
        // The chosen colour goes to every shape model that is currently set, not only the one
        // being drawn; an area being edited takes it instead of the area being drawn.
        if (isAreaEdit) areaMarkerList[labelEditIndex]!!.color = colorsList[position] else areaModel?.color = colorsList[position]
        circleModel?.color = colorsList[position]
        lineModel?.color = colorsList[position]
        boxModel?.color = colorsList[position]
        // Editing an existing label takes precedence over a new labelModel. isLabelBg picks
        // background over text colour, and an index of -1 means no label is selected.
        when {
            isLabelEdit ->
                if (labelEditIndex != -1) {
                    if (!isLabelBg) {
                        labelMarkerList[labelEditIndex].labelTextColor = colorsList[position]
                    } else {
                        labelMarkerList[labelEditIndex].labelBgColor = colorsList[position]
                    }
                }
            labelModel != null -> if (!isLabelBg) {
                labelModel!!.labelTextColor = colorsList[position]
            } else {
                labelModel!!.labelBgColor = colorsList[position]
            }
        }

        when {
            // This is separate from the label branch above, so one click can recolour both a label
            // and an overlay.
            isOverlayEdit ->
                if (overlayEditIndex != -1) {
                    if (!isOverlayBg) {
                        overlayMarkerList[overlayEditIndex].overlayTextColor = colorsList[position]
                    } else {
                        overlayMarkerList[overlayEditIndex].overlayBgColor = colorsList[position]
                    }
                }
            overlayModel != null -> if (!isOverlayBg) {
                overlayModel!!.overlayTextColor = colorsList[position]
            } else {
                overlayModel!!.overlayBgColor = colorsList[position]
            }
        }

    }

    @SuppressLint("RestrictedApi")
    public override fun onConnected(bundle: Bundle?) {
        val mLocationRequest = com.google.android.gms.location.LocationRequest()
        // Updates are asked for every second at balanced power accuracy.
        mLocationRequest.interval = 1000
        mLocationRequest.fastestInterval = 1000
        mLocationRequest.priority = com.google.android.gms.location.LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        // Without fine location permission no updates are requested, and nothing here retries once
        // permission is granted.
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this)
        }
    }

    public override fun onConnectionSuspended(cause: Int) {
    }

    public override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_event)
        // permitAll turns off thread-policy checks for the whole process, so disk and network work
        // on the main thread is not flagged.
        if (android.os.Build.VERSION.SDK_INT > 8) {
            val policy = StrictMode.ThreadPolicy.Builder()
                    .permitAll().build()
            StrictMode.setThreadPolicy(policy)
        }
        context = this
        mContext = this

        bindWidgetReference()
        getBundleData()
        bindWidgetEvents()
        initData()

        initializeMap()
        // Runtime permission prompts exist only from API 23. Older versions grant location at
        // install.
        if (Build.VERSION.SDK_INT >= 23) {
            checkLocationPermission()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mContext!!.unbindService(serviceConnection)
    }

    // Field numbers are compared by file name without path and without the part after "_" or ".".
    override fun onFieldNumberClick(view: View, position: Int) {
        val fieldNumber = fieldNumbersRectangle[position]
        var index: Int
        // Example: "maps/fields/7_large.png" becomes "7_large.png" here and "7" after the next two
        // lines. "_" is preferred over "." as the cut point.
        index = fieldNumbersRectangle[position].lastIndexOf("/")
        val endIndex = fieldNumbersRectangle[position].length
        var fieldNumberName = fieldNumber.substring(index + 1, endIndex)
        index = fieldNumberName.indexOf(if (fieldNumberName.contains("_")) "_" else ".")
        fieldNumberName = fieldNumberName.substring(0, index)
        var isAvailable = false
        if (overlayMarkerList.isNotEmpty()) {
            loop@ for (i in overlayMarkerList.indices) {
                if (overlayMarkerList[i].fieldImageName != null) {
                    // If fieldImageName is empty, the overlay's fieldPinImage is used instead. The
                    // name is compared without its path either way.
                    var fName = if (overlayMarkerList[i].fieldImageName!!.isNotEmpty()) {
                        if (!overlayMarkerList[i].fieldImageName!!.contains("/")) {
                            overlayMarkerList[i].fieldImageName!!
                        } else {
                            overlayMarkerList[i].fieldImageName!!.substring(overlayMarkerList[i].fieldImageName!!.lastIndexOf("/") + 1, overlayMarkerList[i].fieldImageName!!.length)
                        }
                    } else {
                        if (!overlayMarkerList[i].fieldPinImage!!.contains("/")) {
                            overlayMarkerList[i].fieldPinImage!!
                        } else {
                            overlayMarkerList[i].fieldPinImage!!.substring(overlayMarkerList[i].fieldPinImage!!.lastIndexOf("/") + 1, overlayMarkerList[i].fieldPinImage!!.length)
                        }
                    }
                    // The suffix is cut only when a separator exists, so a bare name like "7" is
                    // compared whole.
                    if (fName.contains(".") || fName.contains("_")) {
                        fName = fName.substring(0, fName.indexOf(if (fName.contains("_")) "_" else "."))
                    }
                    // The first matching overlay stops the search and the picker stays open, so
                    // the same number is never placed twice.
                    if (fName == fieldNumberName) {
                        isAvailable = true
                        Utility.dialogMessage(mContext, resources.getString(R.string.field_number_already_added))
                        break@loop
                    }
                }
            }
        }
        // The picker closes only for an unused number. With saved locations the user picks one
        // first; otherwise the number is placed with empty values and index -1.
        if (!isAvailable) {
            dialogFieldNumber!!.dismiss()
            if (addLocationMarkerList.size > 0) {
                showSelectLocationForFieldNumberDialog(position)
            } else {
                selectFieldNumber(position, "", "", -1)
            }
        }
    }

    override fun onGroundOverlayClick(groundOverlay: GroundOverlay) {
        if (overlayMarkerList.size - 1 >= 0) {
            for (i in 0..overlayMarkerList.size - 1) {
                // Overlays are matched by the GroundOverlay object they hold. The list index is
                // passed so the dialog acts on that entry.
                if (groundOverlay == overlayMarkerList[i].groundOverlay) {
                    showOverlayClickDialog(i)
                }
            }
        }
    }

    override fun onInfoWindowClick(marker: Marker) {
        // Only markers whose tag is an InfoWindowData may reach here; any other tag makes the cast
        // throw.
        var infoModel = marker.tag as InfoWindowData

        val bundle = Bundle()
        // eventDetailModel must already be set when an info window is tapped, or this throws.
        bundle.putString("WEBSITEEVENTID", eventDetailModel!!.eventid)
        bundle.putString("WEBSITEURL", infoModel.getUrl())
        bundle.putString("WEBSITELAT", infoModel.getLat())
        bundle.putString("WEBSITELNG", infoModel.getLng())
        val intent = Intent(this@CreateEventActivity, WebViewAddsActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)

    }

    override fun onItemClick(view: View, position: Int, name: String) {
        // The tool picker dialog must already exist here, since a null easyDialog throws before
        // any tool is chosen.
        easyDialog!!.dismiss()

        if (name == getString(R.string.event_point)) {
            // Each tool branch passes exactly one true among the nineteen arguments, at a position
            // unique to that tool. The order must match setComponentFlags' parameters, or taps go
            // to the wrong tool.
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, false, false, true, false, false, false, false, false, false)
            createEventPointBitmap()
        } else if (name == getString(R.string.main_parking)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, false, false, false, true, false, false, false, false, false)
        } else if (name == getString(R.string.fields)) {
            setComponentFlags(false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false)
            val fieldSizeIntent = Intent(this, FieldSizeActivity::class.java)
            fieldSizeIntent.putExtra("isUpdate", isUpdate)
            fieldSizeIntent.putExtra("isBox", isBox)
            fieldSizeIntent.putExtra("SportModel", sportModel)
            // eventDetailModel must be set before the field tool is used, because the !! throws on
            // null.
            println("aaaaaaa ????" + eventDetailModel!!.eventmethod)
            fieldSizeIntent.putExtra("eventType", eventDetailModel!!.eventmethod)
            fieldSizeIntent.putExtra("EventDetail", eventDetailModel)
            startActivityForResult(fieldSizeIntent, FIELD_SIZE_ACTIVITY_CODE)
        } else if (name == getString(R.string.field_numbers)) {
            setComponentFlags(false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false)
            // Reset to -1 so no earlier pick carries into a new field numbers session. The overlay
            // model is replaced for the same reason.
            fieldNumberIndex = -1
            overlayModel = null
            overlayModel = OverlayModel()
            currentFieldNumberShape = "Rectangle"
            showFieldNumberList()
        } else if (name == getString(R.string.symbols)) {
            setComponentFlags(false, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false)
            symbolIndex = -1
            overlayModel = null
            overlayModel = OverlayModel()
            currentSymbolShape = "Rectangle"
            showSymbolsDialog()
        } else if (name == getString(R.string.area_tool)) {
            setComponentFlags(false, false, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false)
            areaModel = null
            isNewArea = true
            areaModel = AreaModel()
            areaModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            // A true preference skips the info dialog and goes straight to colour selection. Note
            // that the line tool below tests the same kind of key with the branches inverted.
            if (MySharedPref.getBoolean(this, "show_area_tool_info_dialog", false)) {
                showColorDialog(resources.getString(R.string.area_color), true, false)
            } else {
                showAreaToolInfoDialog()
            }
        } else if (name == getString(R.string.line_tool)) {
            setComponentFlags(false, false, false, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false)
            lineModel = null
            isNewLine = true
            lineModel = LineModel()
            lineModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            // The info dialog shows while the preference is false or absent; once it is true,
            // colour selection opens directly.
            if (!MySharedPref.getBoolean(this, "show_line_tool_info_dialog", false)) {
                showLineToolInfoDialog()
            } else {
                showColorDialog(resources.getString(R.string.line_width_and_color), false, true)
            }
        } else if (name == getString(R.string.dashed_line)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, false, false, false, false, true, false, false, false, false)
            lineModel = null
            isNewLine = true
            lineModel = LineModel()
            lineModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            if (!MySharedPref.getBoolean(this, "show_line_tool_info_dialog", false)) {
                showLineToolInfoDialog()
            } else {
                showColorDialog(resources.getString(R.string.line_width_and_color), false, true)
            }
        } else if (name == getString(R.string.circle_tool)) {
            setComponentFlags(false, false, false, false, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false)
            circleModel = null
            isNewCircle = true
            circleModel = CircleModel()
            circleModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            // The circle tool reads the area tool's preference key, so the area and circle info
            // dialogs share one setting.
            if (!MySharedPref.getBoolean(this, "show_area_tool_info_dialog", false)) {
                showCircleToolInfoDialog()
            } else {
                showColorDialog(resources.getString(R.string.circle_color), true, false)
            }
        } else if (name == getString(R.string.background_area)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, true, false, false, false)
            areaModel = null
            isNewArea = true
            areaModel = AreaModel()

            println("area color is :::" + MySharedPref.getInt(this, "selected_color", R.color.default_area_color))
            areaModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            if (MySharedPref.getBoolean(this, "show_area_tool_info_dialog", false)) {
                showColorDialog(resources.getString(R.string.area_color), true, false)
            } else {
                showAreaToolInfoDialog()
            }
        } else if (name == getString(R.string.event_graphic)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, true, false, false)
            eventGraphicModel = null
            eventGraphicModel = OverlayModel()
            isOverlayEdit = false
            overlayEditIndex = -1
            // The image picker opens only when camera permissions are already granted. Otherwise
            // this branch only sets the flags and a fresh model.
            if (MyPermissions.checkCameraAllPermissions(this)) {
                onSelectImageClick()
            }
        } else if (name == getString(R.string.labels)) {
            setComponentFlags(false, false, false, false, false, false, false, true, false, false, false, false, false, false, false, false, false, false, false)
            labelModel = null
            labelModel = LabelModel()
            isLabelEdit = false
            // -1 with isLabelEdit false means the next label is new, not an edit of an existing
            // entry.
            labelEditIndex = -1
            if (!MySharedPref.getBoolean(this, "show_label_info_dialog", false)) {
                showLabelInfoDialog()
            }
        } else if (name == getString(R.string.overlays)) {
            setComponentFlags(false, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false, false, false, false)
            overlayModel = null
            overlayModel = OverlayModel()
            isOverlayEdit = false
            // -1 with isOverlayEdit false means the next overlay is new, not an edit of an
            // existing entry.
            overlayEditIndex = -1
            if (!MySharedPref.getBoolean(this, "show_overlay_info_dialog", false)) {
                showOverlayInfoDialog()
            }
        } else if (name == getString(R.string.box_or_rectangle)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false, false, false)
            boxModel = null
            boxModel = BoxModel()
            boxModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            if (!MySharedPref.getBoolean(this, "show_box_info_dialog", false)) {
                showBoxInfoDialog()
            } else {
                showColorDialog(resources.getString(R.string.box_color), true, false)
            }
        } else if (name == getString(R.string.freehand_draw)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false, false)
            lineModel = null
            isNewLine = true
            lineModel = LineModel()
            lineModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            if (!MySharedPref.getBoolean(this, "show_line_tool_info_dialog", false)) {
                showLineToolInfoDialog()
            } else {
                showColorDialog(resources.getString(R.string.line_width_and_color), false, true)
            }
            // Runs right after whichever dialog was shown, without waiting for it to close.
            addFreehandDraw()
        } else if (name == getString(R.string.live_draw)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, true, false)
            lineModel = null
            isNewLine = true
            lineModel = LineModel()
            // This reads the colour through the libs Utils.MySharedPref with
            // MyConstant.SELECTED_COLOR, while the other tools use ws MySharedPref with the
            // "selected_color" literal. Live draw also always opens the colour dialog, with no
            // info dialog.
            lineModel!!.color = com.lanlenor.libs.Utils.MySharedPref.getInt(this, MyConstant.SELECTED_COLOR, R.color.default_area_color)
            showColorDialog(resources.getString(R.string.line_width_and_color), false, true)
        } else if (name == getString(R.string.live_road_draw)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, true)
            areaModel = null
            isNewArea = true
            areaModel = AreaModel()

            println("area color is :::" + MySharedPref.getInt(this, "selected_color", R.color.default_area_color))
            areaModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            if (MySharedPref.getBoolean(this, "show_area_tool_info_dialog", false)) {
                showColorDialog(resources.getString(R.string.area_color), true, false)
            } else {
                showAreaToolInfoDialog()
            }
        } else if (name == getString(R.string.destination)) {
            setComponentFlags(true, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false)
        } else if (name == getString(R.string.add_loactions)) {
            setComponentFlags(false, false, false, false, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false)
            // Clearing both means the next map tap asks for a location name before any point is
            // added.
            addLocationMarker = null
            addLocationModel = null
            if (!MySharedPref.getBoolean(this, "show_add_location_info_dialog", false)) {
                showAddLocationInfoDialog()
            }
        } else if (name == getString(R.string.update)) {
            // Update and save do not call setComponentFlags, so the current tool stays active
            // afterwards.
            if (isUpdate) {
                navigateToEventDetailActivityUpdateMode()
            } else {
                navigateToEventDetailActivity()
            }
        } else if (name == getString(R.string.save)) {
            // A destination point is required before saving, and the method returns here without
            // one.
            if (destinationMarker == null) {
                Utils.dialogMessage(this, resources.getString(R.string.please_add_destination_point))
                return
            }
            if (isUpdate) {
                showSaveAsDialog()
            } else {
                navigateToEventDetailActivity()
            }
        }
    }

    /**
     * Flags are checked in a fixed order and the first match handles the tap. If more than one
     * flag were true, the earlier check would win, so reordering changes behaviour.
     */
    override fun onMapClick(latLng: LatLng) {

        if (isDestination) {
            addDestination(latLng)
            return
        }

        if (isField) {
            addField(latLng)
            return
        }

        if (isFieldNumbers) {
            addFieldNumbers(latLng)
            return
        }

        if (isSymbols) {
            addSymbols(latLng)
            return
        }

        // Area and background area share one handler; the mode is told apart only by the flags.
        if (isArea || isBackgroundArea) {
            addArea(latLng)
            return
        }

        if(isEventGraphic) {
            addEventGraphic(latLng)
            return
        }

        // lineType is set after addLine returns, so anything addLine reads from lineModel.lineType
        // still holds the value from the previous tap. lineModel must be set by the tool choice,
        // or !! throws.
        if (isLine) {
            addLine(latLng)
            lineModel!!.lineType = 0
            return
        }

        // The dashed tool shares addLine and differs from the plain line only in lineType 1
        // instead of 0.
        if (isDashLine) {
            addLine(latLng)
            lineModel!!.lineType = 1
            return
        }

        if (isCircle) {
            addCircle(latLng)
            return
        }

        if (isLabel) {
            addLabel(latLng)
            return
        }

        if (isOverlay) {
            addOverlay(latLng)
            return
        }

        if (isBox) {
            // isBoxReturn picks between placing the box field and placing a new box.
            if (isBoxReturn) {
                addBoxField(latLng)
            } else {
                addBox(latLng)
            }
            return
        }

        if (isMainParking) {
            addMainParkingPoint(latLng)
            return
        }

        if (isAddLocation) {
            // The first tap in add-location mode only asks for a name. Later taps, once
            // addLocationModel exists, add points.
            if (addLocationModel == null) {
                showAddLocationNameDialog(latLng)
            } else {
                addLocation(latLng)
            }
            return
        }

        if (isEventPoint) {
            addEventPoint(latLng)
            return
        }

        // Reached only when no tool flag is set.
        Utils.dialogMessage(this, resources.getString(R.string.please_select_field))
    }

    override fun onLocationChanged(location: Location) {
        val latValue = location.latitude
        val lonValue = location.longitude
        val googleApiClient = mGoogleApiClient
        if (googleApiClient != null) {
            // Updates are removed on the first fix, so the camera follows at most one location per
            // request.
            LocationServices.FusedLocationApi.removeLocationUpdates(
                googleApiClient, this
            )
        }
        try {
            // When editing an existing event, the camera is left where it is rather than moved to
            // the device location.
            if (!isUpdate)
                mMap!!.animateCamera(
                    CameraUpdateFactory.newLatLng(LatLng(latValue, lonValue))
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.setOnCameraMoveListener(this)
        mMap!!.setOnMapClickListener(this)
        mMap!!.setOnMarkerClickListener(this)
        mMap!!.setOnMarkerDragListener(this)
        mMap!!.setOnGroundOverlayClickListener(this)
        mMap!!.setOnPolygonClickListener(this)
        mMap!!.setOnInfoWindowClickListener(this)
        mMap!!.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                        this, R.raw.map_style
                )
        )

        // With the initial value 0 no branch matches, so the map keeps its default type.
        when (mapType) {
            1 -> mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            2 -> mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
            3 -> mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
        }
        mMap!!.uiSettings.isMyLocationButtonEnabled = false
        mMap!!.uiSettings.isMapToolbarEnabled = false
        mMap!!.uiSettings.isZoomControlsEnabled = false
        mMap!!.uiSettings.isCompassEnabled = true

        val target_lat = MySharedPref.getString(this, "target_latitude","28.347240").toDouble()
        val target_lng = MySharedPref.getString(this, "target_longitude","-81.552720").toDouble()

        val pos =  LatLng(target_lat, target_lng)

        // Zoom, bearing and tilt are stored as ints, so a zoom of 17.5 comes back as 17. The
        // defaults give zoom 18, north up, and a straight-down view.
        val cameraPosition = CameraPosition.Builder()
                .target(pos) // Center Set
                .zoom(MySharedPref.getInt(this, "map_zoom_level",18).toFloat())// Zoom
                .bearing(MySharedPref.getInt(this, "map_bearing",0).toFloat()) // Orientation of the camera
                .tilt(MySharedPref.getInt(this, "map_tilt",0).toFloat()) // Tilt of the camera
                .build() // Creates a CameraPosition from the builder
        mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

        // Below API 23 location permission is granted at install. From 23 on it is checked at
        // runtime, because enabling my-location without it throws a SecurityException.
        if (Build.VERSION.SDK_INT < 23 ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            buildGoogleApiClient()
            mMap!!.isMyLocationEnabled = true
        }

        // In update mode the ad list and event details load only when a model exists, but
        // pinDialog opens either way.
        if (isUpdate) {
            if (eventDetailModel != null) {
                // addList and TAG are lateinit and must be set before the map is ready in update
                // mode, or this line throws.
                addList.apiCallAdList(TAG, MyConstants.userId, eventDetailModel!!.eventid)
                setEventDetailData()
            }

            pinDialog()

        } else {
            initDestination()
        }

    }

    /**
     * Finds the shape that owns the clicked marker and opens its dialog. Lists are checked in a
     * fixed order and the first match wins, with isClick stopping the later searches.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        var isClick = false
        for (i in fieldPolygonMarkerList.indices) {
            if (marker == fieldPolygonMarkerList[i].centerMarker) {
                isClick = true
                showFieldMarkerClickDialog(marker, i)
                break
            }
        }
        if (!isClick) {
            for (i in overlayMarkerList.indices) {
                if (marker == overlayMarkerList[i]!!.overlayMarker) {
                    // Only the value "1" opens the field-number dialog; any other value opens the
                    // plain overlay dialog.
                    if (overlayMarkerList[i]!!.getisPoint() == "1"){
                        showFieldNumberMarkerOverlayClickDialog(
                            overlayMarkerList[i]!!.overlayMarker,
                            overlayMarkerList[i]!!.groundOverlay, i
                        )
                    } else {
                        showOverlayClickDialog(i)
                    }

                    isClick = true
                    break
                }
            }
        }

        if (!isClick) {
            for (i in areaMarkerList.indices) {
                for (j in areaMarkerList[i]!!.markerList.indices) {
                    // Both halves of this test compare the same marker, so a vertex matches
                    // whether or not its polygon has been built yet.
                    if (areaMarkerList[i]!!.polygon != null && marker == areaMarkerList[i]!!.markerList[j] || areaMarkerList[i]!!.polygon == null && marker == areaMarkerList[i]!!.markerList[j]) {
                        isClick = true
                        showAreaMarkerClickDialog(
                            areaMarkerList[i]!!.markerList[j],
                            i,
                            j
                        )
                        // This break leaves only the vertex loop; the remaining areas are still
                        // scanned.
                        break
                    }
                }
            }
        }

        if (!isClick) {
            for (i in circleMarkerList.indices) {
                if (marker == circleMarkerList[i]!!.centerMarker) {
                    isClick = true
                    showCircleMarkerClickDialog(
                        circleMarkerList[i]!!.centerMarker,
                        i
                    )
                    break
                }
            }
        }

        if (!isClick) {
            for (i in lineMarkerList.indices) {
                for (j in lineMarkerList[i]!!.markerList.indices) {
                    if (marker == lineMarkerList[i]!!.markerList[j]) {
                        isClick = true
                        showLineMarkerClickDialog(
                            lineMarkerList[i]!!.markerList[j],
                            i,
                            j
                        )
                        // As with areas, only the inner loop stops here.
                        break
                    }
                }
            }
        }

        // label
        if (!isClick) {
            for (i in labelMarkerList.indices) {
                if (marker == labelMarkerList[i]!!.labelMarker) {
                    isClick = true
                    showLabelMarkerClickDialog(
                        labelMarkerList[i]!!.labelMarker,
                        i
                    )
                    break
                }
            }
        }

        if (!isClick) {
            for (i in boxMarkerList.indices) {
                if (marker == boxMarkerList[i]!!.centerMarker) {
                    isClick = true
                    showBoxMarkerClickDialog(
                        boxMarkerList[i]!!.centerMarker,
                        i
                    )
                    break
                }
            }
        }

        // locations
        if (!isClick) {
            for (i in addLocationMarkerList.indices) {
                if (marker == addLocationMarkerList[i]!!.locationMarker) {
                    isClick = true
                    showAddLocationMarkerClickDialog(
                        addLocationMarkerList[i]!!.locationMarker,
                        i
                    )
                    break
                }
            }
        }

        if (!isClick) {
            for (i in adMarkerList.indices) {
                if (marker == adMarkerList[i]) {
                    isClick = true
                    // Needed because the listener returns true, which stops the map from opening
                    // the info window on its own.
                    marker.showInfoWindow()
                    break
                }
            }
        }

        // The last three single-marker checks do not set isClick. Each compares against a
        // different marker, so at most one of them can match.
        if (!isClick && mainParkingPointMarker != null) {
            if (marker == mainParkingPointMarker) {
                showMainParkingClickDialog(mainParkingPointMarker!!)
            }
        }

        if (!isClick && eventPointMarker != null) {
            if (marker == eventPointMarker) {
                // If the permission check fails, the click has no further effect here.
                if (MyPermissions.checkCameraAllPermissions(this)) onSelectImageClick()
            }
        }

        if (!isClick && eventGraphicMarker != null) {
            if (marker == eventGraphicMarker) {
                if (MyPermissions.checkCameraAllPermissions(mContext)) {
                    isEventGraphic = true
                    showEventGraphicClickDialog()
                }
            }
        }

        // Returning true consumes every marker click, so the map never centers on the marker or
        // opens an info window by itself; ad markers open theirs explicitly above.
        return true
    }

    /**
     * Runs once when a drag begins. Every shape list is searched, and the flags and indices set
     * here decide which helpers onMarkerDrag calls for the rest of the drag. Matches use ==, which
     * calls Marker.equals.
     */
    override fun onMarkerDragStart(marker: Marker) {

        if (fieldPolygonMarkerList.size > 0) {

            for (i in 0 until fieldPolygonMarkerList.size) {

                if (marker == fieldPolygonMarkerList[i].centerMarker) {
                    // A non-null polygonFieldDrag is itself the flag for a field drag;
                    // onMarkerDrag and onMarkerDragEnd test it instead of a Boolean.
                    polygonFieldDrag = fieldPolygonMarkerList[i].innerPolygon
                    dragPolygonIndex = i
                    break
                }

            }

        }

        if (circleMarkerList.size > 0) {

            for (i in 0 until circleMarkerList.size) {

                if (marker == circleMarkerList[i].centerMarker) {
                    isCircleMarkerDrag = true
                    dragCircleCenterIndex = i
                    // -1 marks the other handle as idle, so onMarkerDrag calls only dragCircle for
                    // the center handle or only drawCircle for the corner handle, never both.
                    dragCircleBottomIndex = -1
                    break
                }
                if (marker == circleMarkerList[i].bottomRightMarker) {
                    isCircleMarkerDrag = true
                    dragCircleBottomIndex = i
                    dragCircleCenterIndex = -1
                    break
                }
            }
        }

        if (areaMarkerList.size > 0) {
            for (i in 0 until areaMarkerList.size) {

                for (j in 0 until areaMarkerList[i].markerList.size) {
                    if (marker == areaMarkerList[i].markerList[j]) {
                        isAreaMarkerDrag = true
                        areaListIndex = i
                        areaMarkerIndex = j
                        // This break leaves only the inner loop; the outer loop keeps scanning the
                        // remaining areas.
                        break
                    }
                }
            }
        }

        if (lineMarkerList.size > 0) {
            for (i in 0 until lineMarkerList.size) {

                for (j in 0 until lineMarkerList[i].markerList.size) {
                    if (marker == lineMarkerList[i].markerList[j]) {
                        isLineMarkerDrag = true
                        lineListIndex = i
                        lineMarkerIndex = j
                        break
                    }
                }
            }
        }

        if (overlayMarkerList.size > 0) {
            for (i in 0 until overlayMarkerList.size) {
                if (marker == overlayMarkerList[i].overlayMarker) {
                    isOverlayMarkerDrag = true
                    dragOverlayIndex = i
                    break
                }
            }
        }

        if (boxMarkerList.size > 0) {
            for (i in 0 until boxMarkerList.size) {
                if (marker == boxMarkerList[i].centerMarker) {
                    isBoxMarkerDrag = true
                    dragBoxCenterIndex = i
                    // Same handle rule as circles: -1 leaves only dragBox or only drawBox active.
                    dragBoxBottomRightIndex = -1
                    break
                }
                if (marker == boxMarkerList[i].bottomRightMarker) {
                    isBoxMarkerDrag = true
                    dragBoxBottomRightIndex = i
                    dragBoxCenterIndex = -1
                    break
                }
            }
        }

        if (marker == eventGraphicMarker) {
            isEventGraphicMarkerDrag = true
        }

    }

    /**
     * Called repeatedly while the marker moves; each helper gets the moving marker plus the index
     * captured at drag start.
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
        if (isEventGraphicMarkerDrag) {
            dragEventGraphic(marker)
        }

        if (isCircleMarkerDrag) {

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
            if (dragBoxCenterIndex != -1)
                dragBox(marker, dragBoxCenterIndex)
            if (dragBoxBottomRightIndex != -1)
                drawBox(marker, dragBoxBottomRightIndex)
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onMarkerDragEnd(marker: Marker) {

        // Destination point
        if (marker == destinationMarker) {
            val latLng = marker.position
            // Stored with six decimals but shown with four: latitude 12.3456789 is saved as
            // "12.345679" and displayed as "12.3457".
            val latitude = String.format(Locale.US, "%.06f", latLng.latitude)
            val longitude = String.format(Locale.US, "%.06f", latLng.longitude)

            // Saved as one "lat,long" string under "destination_lat_long".
            MySharedPref.setString(this, "destination_lat_long", "$latitude,$longitude")

            // The label is only touched outside update mode, and then tvLatLong must already be
            // set or !! throws.
            if (!isUpdate)
                tvLatLong!!.text = "lat: " + String.format("%.04f", latLng.latitude) + " long: " + String.format("%.04f", latLng.longitude)

        }

        // Main parking point
        if (marker == mainParkingPointMarker) {
            val latLng = marker.position
            val latitude = String.format("%.06f", latLng.latitude)
            val longitude = String.format("%.06f", latLng.longitude)

            val mainparkingLatLong = ("$latitude,$longitude")

            if (!isUpdate)
                tvLatLong!!.text = "lat: " + String.format("%.04f", latLng.latitude) + " long: " + String.format("%.04f", latLng.longitude)

        }

        // size - 1 >= 0 is just a non-empty check.
        if (overlayMarkerList.size - 1 >= 0) {
            for (i in 0 until overlayMarkerList.size) {
                if (marker == overlayMarkerList[i].overlayMarker) {
                    val latLngOverlay = marker.position
                    // groundOverlay must be non-null for a matching entry, or !! throws. The entry
                    // keeps its own ground overlay, which the drag has moved under the marker.
                    if (latLngOverlay == overlayMarkerList[i].groundOverlay!!.position) {
                        overlayMarkerList[i].overlayMarker = marker
                        if (!isUpdate)
                            tvLatLong!!.text = "lat: " + String.format("%.04f", latLngOverlay.latitude) + " long: " + String.format("%.04f", latLngOverlay.longitude)

                        break
                    }

                }
            }
        }

        // This pass runs after the one above and does not check position; a matched entry keeps
        // its own ground overlay.
        if (overlayMarkerList.size - 1 >= 0) {
            for (i in 0 until overlayMarkerList.size) {
                if (marker == overlayMarkerList[i].overlayMarker) {
                    val latLngOverlay = marker.position
                    overlayMarkerList[i].overlayMarker = marker
                    if (!isUpdate)
                        tvLatLong!!.text = String.format("lat: %.04f long: %.04f", latLngOverlay.latitude, latLngOverlay.longitude)
                    break
                }
            }
        }

        if (labelMarkerList.size - 1 >= 0) {
            for (i in 0 until labelMarkerList.size) {
                if (marker == labelMarkerList[i].labelMarker) {
                    val latLngLabel = marker.position
                    labelMarkerList[i].labelMarker = marker
                    // Keeps labelLatLng in step with where the label marker was dropped.
                    labelMarkerList[i].labelLatLng = marker.position
                    break
                }
            }
        }

        if (addLocationMarkerList.size - 1 >= 0) {
            for (i in 0 until addLocationMarkerList.size) {
                if (marker == addLocationMarkerList[i].locationMarker) {
                    val latLngLabel = marker.position
                    addLocationMarkerList[i].locationMarker = marker
                    if (!isUpdate)
                        tvLatLong!!.text = String.format("lat: %.04f long: %.04f", latLngLabel.latitude, latLngLabel.longitude)

                    break
                }
            }
        }

        // Only the flag is cleared; the circle indices keep their values until the next drag start
        // overwrites them.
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

        // isBoxMarkerDrag stays true, but with both indices at -1 onMarkerDrag calls neither
        // dragBox nor drawBox until a new drag start sets one of them.
        if (isBoxMarkerDrag) {
            dragBoxCenterIndex = -1
            dragBoxBottomRightIndex = -1
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.nav_search -> llSearch!!.visibility = if (llSearch!!.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            R.id.nav_add -> showAddComponentDialog(findViewById(R.id.nav_add))
            // Saving needs a destination marker. An existing event offers save-as, while a new
            // event moves on to the details screen.
            R.id.nav_save -> {
                if (destinationMarker == null) {
                    Utils.dialogMessage(this, resources.getString(R.string.please_add_destination_point))
                } else if (isUpdate) {
                    showSaveAsDialog()
                } else {
                    navigateToEventDetailActivity()
                }
            }
            R.id.nav_map_type -> dialogMapType()
            R.id.nav_rotate -> navigateToRotateActivity()
        }
        // Returns true for every item, including ids not handled above.
        return true
    }

    /**
     * There is no break, so every entry whose polygon equals the clicked one opens its own dialog.
     */
    override fun onPolygonClick(polygon: Polygon) {
        if (boxMarkerList.isNotEmpty()) {
            for (i in 0 until boxMarkerList.size) {
                if (polygon == boxMarkerList[i].polygon) {
                    showBoxClickDialog(i)
                }
            }
        }
    }

    /**
     * Progress callbacks are not used here; only completion is handled, in onTaskCompleted.
     */
    override fun onProgressComplete(uniqueMessageId: String, result: String, request: REQUESTS) {}
    override fun onProgressUpdate(uniqueMessageId: String, progress: Int) {}

    /**
     * Check for permission to access Location
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Check if the only required permission has been granted
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            // Only the first result is checked, because a single permission is requested under
            // this code.
            if ((grantResults.isNotEmpty()) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // Enabling the my-location layer requires the permission to be held at call time,
                // so it is checked again here.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The client is built only once and reused on later grants.
                    if (mGoogleApiClient == null) {
                        buildGoogleApiClient()
                    }
                    // Assumes the map is already ready when the result arrives.
                    mMap!!.isMyLocationEnabled = true
                }
            } else {
                Utils.showPermissionDeniedDialog(resources.getString(R.string.location_permission_is_necessary_to_display_map), this)
            }
        }
    }

    fun onSelectImageClick() {
        val builder = CropImage.activity()
        // Event point images are locked to a square crop; other images can take any ratio.
        if (isEventPoint) {
            builder.setAspectRatio(1, 1)
        }
        builder.setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle(resources.getString(R.string.crop))
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle(resources.getString(R.string.done))
                .setRequestedSize(512, 512)
                .setCropMenuCropButtonIcon(R.drawable.ic_right)
                .start(this)
    }

    override fun onStart() {
        super.onStart()
        // The "LATLONG" receiver is registered only once the shared activity reference is set.
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity!!).registerReceiver(mMessageReceiver, IntentFilter("LATLONG"))
        }
        val intent = Intent(activity, MyService::class.java)
        // BIND_AUTO_CREATE starts MyService if it is not already running.
        mContext!!.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onSymbolClick(view: View, position: Int) {
        // The dialog is dismissed before the selection is stored. symbolMarker is cleared so the
        // chosen symbolIndex applies to a new marker.
        dialogSymbols!!.dismiss()
        symbolMarker = null
        symbolIndex = position

    }

    /**
     * The progress dialog is hidden before the result is examined, so it closes even on empty or
     * failing responses.
     */
    override fun onTaskCompleted(result: String, request: REQUESTS) {
        try {
            Utils.hideProgressDialog()
            // An empty result is ignored and gives the user no message.
            if (result.isNotEmpty()) {
                when (request) {
                    REQUESTS.addEvent -> try {
                        val jsonObject = JSONObject(result)
                        if (jsonObject.getBoolean("success")) {
                            Utils.showToast(jsonObject.getString("message"), this)
                            // Setting this flag before finish() lets the screen that comes next
                            // detect that an event was just added.
                            MyConstants.isBackToEventCreator = true
                            finish()
                            // Called after finish() so the transition applies to this screen's
                            // exit.
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
                        } else {
                            Utils.showToast(jsonObject.getString("message"), this)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    else -> {}
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records the chosen field number for placement, unless the same number is already placed for
     * the selected location. If the list is empty, no duplicate check runs.
     */
    fun selectFieldNumber(position: Int, selectedLocationId: String, selectedLocation: String, spinnerPosition: Int) {
        if (overlayMarkerList.isNotEmpty()) {
            var isExist = -1
            // The range 0..listSize is inclusive, so listSize is the last index.
            val listSize = overlayMarkerList.size - 1
            for (i in 0..listSize) {
                // A match needs the same locationId and image names that are equal, either
                // directly or once "_white" is removed from one side. So "x" and "x_white" count
                // as the same number. Rectangle, round and hexagon lists are checked in that order
                // at the same position. If the rectangle name does not match, the later lists are
                // indexed too, so position must be valid in all three.
                if ((selectedLocationId == overlayMarkerList[i].locationId && fieldNumbersRectangle[position] == overlayMarkerList[i].fieldImageName)
                        || selectedLocationId == overlayMarkerList[i].locationId && fieldNumbersRectangle[position].contains("_white")
                        && fieldNumbersRectangle[position].replace("_white", "") == overlayMarkerList[i].fieldImageName
                        || selectedLocationId == overlayMarkerList[i].locationId && overlayMarkerList[i].fieldImageName.contains("_white")
                        && overlayMarkerList[i].fieldImageName.replace("_white", "") == fieldNumbersRectangle[position]) {
                    // Stops at the first matching entry; only whether a match exists is used.
                    isExist = i
                    break
                } else if ((selectedLocationId == overlayMarkerList[i].locationId && fieldNumbersRound[position] == overlayMarkerList[i].fieldImageName)
                        || selectedLocationId == overlayMarkerList[i].locationId && fieldNumbersRound[position].contains("_white")
                        && fieldNumbersRound[position].replace("_white", "") == overlayMarkerList[i].fieldImageName
                        || selectedLocationId == overlayMarkerList[i].locationId && overlayMarkerList[i].fieldImageName.contains("_white")
                        && overlayMarkerList[i].fieldImageName.replace("_white", "") == fieldNumbersRound[position]) {
                    isExist = i
                    break
                } else if ((selectedLocationId == overlayMarkerList[i].locationId && fieldNumbersHexagon[position] == overlayMarkerList[i].fieldImageName)
                        || selectedLocationId == overlayMarkerList[i].locationId && fieldNumbersHexagon[position].contains("_white")
                        && fieldNumbersHexagon[position].replace("_white", "") == overlayMarkerList[i].fieldImageName
                        || selectedLocationId == overlayMarkerList[i].locationId && overlayMarkerList[i].fieldImageName.contains("_white")
                        && overlayMarkerList[i].fieldImageName.replace("_white", "") == fieldNumbersHexagon[position]) {
                    isExist = i
                    break
                }
            }
            // On a duplicate, overlayModel, fieldNumberMarker and fieldNumberIndex keep their
            // previous values.
            if (isExist != -1) {
                isFieldNumbers = false
                Utils.dialogMessage(this, resources.getString(R.string.field_number_already_added))
                return
            } else {
                overlayModel = OverlayModel()
                // Spinner position 0 stores an empty locationId instead of selectedLocationId.
                if (spinnerPosition != 0)
                    overlayModel!!.locationId = selectedLocationId
                else
                    overlayModel!!.locationId = ""
            }
        } else {
            overlayModel = OverlayModel()
            if (spinnerPosition != 0)
                overlayModel!!.locationId = selectedLocationId
            else
                overlayModel!!.locationId = ""
        }
        overlayModel!!.locationName = selectedLocation
        // Dropping the marker reference lets the next placement use fieldNumberIndex for the new
        // number.
        fieldNumberMarker = null
        fieldNumberIndex = position
    }

    // Shows the dialog where the user picks the unit of measure; the chosen unit is saved and
    // the area or distance label is updated.
    fun showUnitConversionDialog() {
        // The unit is read from the same "unit_of_conversion" key that every click handler writes,
        // so the dialog reopens with the last choice. When no choice has been saved yet, it falls
        // back to the meters string resource.
        var strUnit: String? = MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters))
        val dialog = Dialog(this)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // requestWindowFeature must be called before setContentView. Calling it afterwards makes
        // Android throw.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_unit_conversion)
        // These views are declared non-null, so every id must exist in dialog_unit_conversion.
        // setContentView above has to run first, or the lookups find nothing.
        val imgFeet: ImageView = dialog.findViewById(R.id.imgFeet)
        val imgYards: ImageView = dialog.findViewById(R.id.imgYards)
        val imgMeters: ImageView = dialog.findViewById(R.id.imgMeters)
        val imgKiloMeters: ImageView = dialog.findViewById(R.id.imgKiloMeters)
        val imgMiles: ImageView = dialog.findViewById(R.id.imgMiles)

        if (strUnit != null) {
            // The branches match the literal names "Feet", "Yards", "Meters", "Kilometers" and
            // "Miles", but the click handlers below save the text of string resources. A radio is
            // pre-marked only when the saved text equals one of these literals. If nothing
            // matches, every icon keeps the image set in the layout.
            when (strUnit) {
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
        }

        imgFeet.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // isArea is tested before isLine, so when both are set the area label wins. When
                // neither is set, no label changes, but the unit is still saved and the radios are
                // updated.
                if (isArea) {
                    val fArea = MySharedPref.getString(this@CreateEventActivity, "area", "0").toDouble()
                    val area = Utils.unitConversionArea(fArea, resources.getString(R.string.feet))
                    // While isUpdate is true, the label is left alone. The chosen unit is still
                    // stored below, so it applies to later readings.
                    if (!isUpdate) {
                        // "##.##" keeps at most two decimals and never cuts integer digits. For
                        // example, 3.14159 shows as "3.14" and 1234.5 as "1234.5". Because no
                        // integer digit is required, 0.25 shows as ".25".
                        tvLatLong!!.text = "${resources.getString(R.string.area)}${DecimalFormat("##.##").format(area)}${resources.getString(R.string.square_feet)}"
                    }
                } else if (isLine) {
                    // "length" follows the same rule as "area": non-numeric text throws, and a
                    // missing value reads as 0.
                    val fLength = MySharedPref.getString(this@CreateEventActivity, "length", "0").toDouble()
                    val length = Utils.unitConversionLength(fLength, resources.getString(R.string.feet))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.distance)}${DecimalFormat("##.##").format(length)}${resources.getString(R.string.feet_unit)}"
                    }
                }
                imgFeet.startAnimation(animAlpha)
                // strUnit is one variable captured by all five handlers. Each handler overwrites
                // it before saving, so only the last tap counts.
                strUnit = resources.getString(R.string.feet)

                MySharedPref.setString(this@CreateEventActivity, "unit_of_conversion", strUnit)

                // Exactly one icon gets the filled radio and the other four get the empty one, so
                // the choices act as a single-select group.
                imgFeet.setImageResource(R.drawable.ic_action_radio)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
                // The dialog closes right after a unit is chosen. The saved unit and the label are
                // already updated by then.
                dialog.cancel()
            }
        })

        // Same steps as the feet handler, using the yards conversion and yards labels.
        imgYards.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isArea) {
                    val fArea = MySharedPref.getString(this@CreateEventActivity, "area", "0").toDouble()
                    val area = Utils.unitConversionArea(fArea, resources.getString(R.string.yards))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.area)}${DecimalFormat("##.##").format(area)}${resources.getString(R.string.square_yards)}"
                    }
                } else if (isLine) {
                    val fLength = MySharedPref.getString(this@CreateEventActivity, "length", "0").toDouble()
                    val length = Utils.unitConversionLength(fLength, resources.getString(R.string.yards))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.distance)}${DecimalFormat("##.##").format(length)}${resources.getString(R.string.yards_unit)}"
                    }
                }
                imgYards.startAnimation(animAlpha)
                strUnit = resources.getString(R.string.yards)

                MySharedPref.setString(this@CreateEventActivity, "unit_of_conversion", strUnit)

                imgYards.setImageResource(R.drawable.ic_action_radio)
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
                dialog.cancel()
            }
        })

        // Same steps as the feet handler, using the meters conversion and meters labels.
        imgMeters.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isArea) {
                    val fArea = MySharedPref.getString(this@CreateEventActivity, "area", "0").toDouble()
                    val area = Utils.unitConversionArea(fArea, resources.getString(R.string.meters))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.area)}${DecimalFormat("##.##").format(area)}${resources.getString(R.string.square_meters)}"
                    }
                } else if (isLine) {
                    val fLength = MySharedPref.getString(this@CreateEventActivity, "length", "0").toDouble()
                    val length = Utils.unitConversionLength(fLength, resources.getString(R.string.meters))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.distance)}${DecimalFormat("##.##").format(length)}${resources.getString(R.string.meters_unit)}"
                    }
                }
                imgMeters.startAnimation(animAlpha)
                strUnit = resources.getString(R.string.meters)

                MySharedPref.setString(this@CreateEventActivity, "unit_of_conversion", strUnit)

                imgMeters.setImageResource(R.drawable.ic_action_radio)
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
                dialog.cancel()
            }
        })

        // Same steps as the feet handler, using the kilometers conversion and kilometer labels.
        imgKiloMeters.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isArea) {
                    val fArea = MySharedPref.getString(this@CreateEventActivity, "area", "0").toDouble()
                    val area = Utils.unitConversionArea(fArea, resources.getString(R.string.kilometers))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.area)}${DecimalFormat("##.##").format(area)}${resources.getString(R.string.square_kilometer)}"
                    }
                } else if (isLine) {
                    val fLength = MySharedPref.getString(this@CreateEventActivity, "length", "0").toDouble()
                    val length = Utils.unitConversionLength(fLength, resources.getString(R.string.kilometers))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.distance)}${DecimalFormat("##.##").format(length)}${resources.getString(R.string.kilometer_unit)}"
                    }
                }
                imgKiloMeters.startAnimation(animAlpha)
                strUnit = resources.getString(R.string.kilometers)

                MySharedPref.setString(this@CreateEventActivity, "unit_of_conversion", strUnit)

                imgKiloMeters.setImageResource(R.drawable.ic_action_radio)
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
                dialog.cancel()
            }
        })

        // Same steps as the feet handler, using the miles conversion and miles labels.
        imgMiles.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isArea) {
                    val fArea = MySharedPref.getString(this@CreateEventActivity, "area", "0").toDouble()
                    val area = Utils.unitConversionArea(fArea, resources.getString(R.string.miles))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.area)}${DecimalFormat("##.##").format(area)}${resources.getString(R.string.square_miles)}"
                    }
                } else if (isLine) {
                    val fLength = MySharedPref.getString(this@CreateEventActivity, "length", "0").toDouble()
                    val length = Utils.unitConversionLength(fLength, resources.getString(R.string.miles))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.distance)}${DecimalFormat("##.##").format(length)}${resources.getString(R.string.miles_unit)}"
                    }
                }
                imgMiles.startAnimation(animAlpha)
                strUnit = resources.getString(R.string.miles)

                MySharedPref.setString(this@CreateEventActivity, "unit_of_conversion", strUnit)

                imgMiles.setImageResource(R.drawable.ic_action_radio)
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                dialog.cancel()
            }
        })

        // Nothing is saved until a unit is tapped. Dismissing the dialog any other way leaves the
        // stored unit and the label unchanged.
        dialog.show()
    }

    /**
     * Each wheel position is a day offset from the current date: 0 is today, negative positions
     * are past days and positive ones future days. The index range spans the whole Int range, so
     * the wheel scrolls effectively without end in both directions.
     */
    class WPDayPickerAdapter : WheelAdapter {

        /**
         * Get the max index of adapter item.
         *
         * @return - the max index
         */
        override val maxIndex: Int
            get() = Integer.MAX_VALUE

        /**
         * Get the min index of adapter item.
         *
         * @return - the min index
         */
        override val minIndex: Int
            get() = Integer.MIN_VALUE

        /**
         * Gets the item's label (text) by item index.
         *
         * @param position - the item index
         * @return the corresponding text value
         */
        override fun getValue(position: Int): String {
            // Only the three nearest offsets get relative labels. Every other position falls
            // through to a formatted calendar date.
            if (position == 0) {
                return "Today"
            } else if (position == -1) {
                return "Yesterday"
            } else if (position == 1) {
                return "Tomorrow"
            }

            // The date is read at each call rather than cached, so labels follow the clock if the
            // day changes while the picker is open.
            val date = Date(System.currentTimeMillis())
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Adding days rolls over month and year boundaries. For example, position 3 gives the
            // date three days after today.
            calendar.add(Calendar.DATE, position)
            val simpleDateFormat = SimpleDateFormat("MMM d, yyyy")
            return simpleDateFormat.format(calendar.time)
        }

        /**
         * Get a string value of the maximum length item, used by wheel view to adjust size.
         * All items are basically the same, only the number part is changing.
         *
         * @return a string value
         */
        override fun getTextWithMaximumLength(): String {
            return "Mmm 00, 0000"
        }

        override fun getPosition(vale: String): Int {
            return 0
        }
    }
    /**line marker click listener ends*/

    // Members the pieces call and none declares, written from their callers.

    /**
     * A tap on an area drawn with the area tool opens the options of that area's first vertex.
     */
    private fun addAreaPolygonClickHelper(polygon: Polygon) {
        for (j in areaMarkerList.indices) {
            if (areaMarkerList[j].polygon == polygon && areaMarkerList[j].markerList.isNotEmpty()) {
                showAreaMarkerClickDialog(areaMarkerList[j].markerList[0], j, 0)
                break
            }
        }
    }

    /**
     * The picture at path (the event logo picked on this screen).
     */
    private fun getSelectedPathBitmap(): Bitmap =
        MediaStore.Images.Media.getBitmap(contentResolver, Uri.parse(path))
}

/**
 * Keeps the opacity label in step with the slider, using the activity's getConvertedValue for the
 * shown number.
 */
private class AlphaSeekBarListener : SeekBar.OnSeekBarChangeListener {

    private var tv: TextView

    private var activity: CreateEventActivity? = null

    constructor(tv: TextView, context: CreateEventActivity) {
        this.tv = tv
        activity = context
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        tv.text = activity!!.getConvertedValue(progress).toString()

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {  }

}

/**
 * Keeps the line width label in step with the slider. It shows progress + 1, so progress 4 reads
 * 5.
 */
private class LineWidthSeekBarListener : SeekBar.OnSeekBarChangeListener {

    private var activity: CreateEventActivity? = null

    private var tv: TextView

    constructor(tv: TextView, context: CreateEventActivity) {
        this.tv = tv
        activity = context

    }
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        tv.text = (progress+1).toString()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

}
