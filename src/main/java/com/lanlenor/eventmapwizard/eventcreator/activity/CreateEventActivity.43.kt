package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.location.Location
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.bean.AdListData
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener,ServiceCallbacks {


    private var mGoogleApiClient: GoogleApiClient? = null

    var mMap: GoogleMap? = null

    var selectedPathBitmap: Bitmap? = null
    var TAG = CreateEventActivity::class.java.simpleName
    val PICK_IMAGE_CAMERA: Int = 2
    val PICK_IMAGE_GALLERY: Int = 1
    public var currentPosition: Int = 0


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

    companion object {
        var activity: CreateEventActivity? = null

        val MY_PERMISSIONS_REQUEST_LOCATION = 99

        fun adjustAlpha(@ColorInt color: Int, alpha: Int): Int {
          // Replaces any existing alpha rather than scaling it, and alpha must be in 0..255.
          return  ColorUtils.setAlphaComponent(color,alpha)

        }

    }


    private val fieldPolygonMarkerList = ArrayList<FieldModel>()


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

    var sportList = ArrayList<SportModel>()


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

    var latLngArrayList = ArrayList<LatLng>()

}
