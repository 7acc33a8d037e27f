package com.lanlenor.eventmapwizard.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.eventmapwizard.R
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    View.OnClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, SportsAdapter.SportInterface,
    EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {
    lateinit var adapterEventLocationItems: EventLocationAdapter
    var bringBackwordCountArea = 10
    var bringBackwordCountBox = 10
    var bringBackwordCountField = 10
    var bringBackwordCountLabel = 10
    var bringBackwordCountLine = 10
    var bringBackwordCountMainParking = 10
    var bringBackwordCountOverlay = 10
    var bringForwardCountArea = 0
    var bringForwardCountBox = 0
    var bringForwardCountField = 0
    var bringForwardCountLabel = 0
    var bringForwardCountLine = 0
    var bringForwardCountMainParking = 0
    var bringForwardCountOverlay = 0
    var currentLatitude = 0.0
    var currentLongitude = 0.0
    var currentPosition = 0
    var destinationMarker: Marker? = null
    private var dialogSportType: Dialog? = null
    var frameMap: FrameLayout? = null
    var ivMapType: ImageView? = null
    var ivSearch: ImageView? = null
    var latLngArrayList = ArrayList<LatLng>()
    var mContext: Activity? = null
    var mainParkingPointMarker: Marker? = null
    var rvSports: RecyclerView? = null
    var selectedPathBitmap: Bitmap? = null
    var selectedUri: Uri? = null
    var sportModel: SportModel? = null
    private var eventType: String = ""
    private var sportsAdapter: SportsAdapter? = null
    private var sportList = ArrayList<SportModel?>()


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
            setLinesAdjacentYardData(lineDistanceMeter, 0)
            setNewRectangleBoxForRecalculation(lineDistanceMeter)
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

    companion object {
        /**
         * Blocks on network I/O, so call it off the main thread. There, Android throws
         * NetworkOnMainThreadException, which is not an IOException and escapes this catch.
         * Returns null when the request fails with an IOException; decodeStream also yields null
         * when the bytes are not a decodable image.
         */
        fun getBitmapFromURL(src: String?): Bitmap? {
            return try {
                val url = URL(src)
                val connection = url.openConnection() as HttpURLConnection
                connection.doInput = true
                connection.requestMethod
                connection.connect()
                val input = connection.inputStream
                BitmapFactory.decodeStream(input)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }
    }
}
