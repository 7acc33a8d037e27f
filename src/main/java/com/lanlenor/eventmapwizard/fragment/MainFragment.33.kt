package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.location.Location
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.utilities.Utility
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions

import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale

class MainFragment : BaseFragment(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener,
    CompleteTaskListener, BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {

    var frameMap: FrameLayout? = null
    var ivMapType: ImageView? = null
    var ivSearch: ImageView? = null
    var destinationMarker: Marker? = null
    var mainParkingPointMarker: Marker? = null
    var rvSports: RecyclerView? = null

    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    /**
     * This never changes, so every road polygon is drawn on the same z level.
     */
    private val myZindex: Float = 0f

    var currentLatitude: Double = 0.0
    var currentLongitude: Double = 0.0
    var latLngArrayList = ArrayList<LatLng>()
    val freehandList = ArrayList<LatLng>()
    var selectedPathBitmap: Bitmap? = null
    var selectedUri: Uri? = null
    private var path: String? = null
    var sportModel: SportModel? = null

    var bringBackwordCountField: Int = 10
    var bringForwardCountField: Int = 0

    var bringBackwordCountOverlay: Int = 10
    var bringForwardCountOverlay: Int = 0

    var bringBackwordCountArea: Int = 10
    var bringForwardCountArea: Int = 0
    var bringBackwordCountLine: Int = 10
    var bringForwardCountLine: Int = 0
    var bringBackwordCountBox: Int = 10
    var bringForwardCountBox: Int = 0
    var bringBackwordCountLabel: Int = 10
    var bringForwardCountLabel: Int = 0
    var bringBackwordCountMainParking: Int = 10
    var bringForwardCountMainParking: Int = 0


    internal var mMap: GoogleMap? = null
    var mContext: Activity? = null

    var currentPosition = 0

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

    /**
     * These request codes tell a camera result from a gallery result.
     */
    val PICK_IMAGE_CAMERA = 1
    val PICK_IMAGE_GALLERY = 2

    fun getPath(uri: Uri): String {
        // A Uri with no path makes File throw a NullPointerException.
        val file = File(uri.path)

        file.absolutePath
        val path = file.absolutePath
        return path

    }
}
