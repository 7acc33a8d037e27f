package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.result.ActivityResult

import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult.OnActivityResult
import com.lanlenor.eventmapwizard.database.DatabaseHelper
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportSizeModel
import com.lanlenor.eventmapwizard.utilities.Config
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.lanlenor.libs.HttpHandler.Api
import com.lanlenor.libs.Utils.Constant
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraMoveListener
import com.google.android.gms.maps.GoogleMap.OnGroundOverlayClickListener
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerDragListener
import com.google.android.gms.maps.GoogleMap.OnPolygonClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolygonOptions
import java.util.ArrayList
import java.util.HashMap

class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, OnClickListener, OnMarkerClickListener,
    OnCameraMoveListener, CreateEventComponentMainAdapter.ItemClickListener, OnMapClickListener,
    OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener, OnGroundOverlayClickListener, OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener, OnActivityResult<ActivityResult>, ServiceCallbacks {

    val fieldPolygonMarkerList: ArrayList<FieldModel> = ArrayList<FieldModel>()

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
        val obj = FieldModel()
        val centerMarkerOption = MarkerOptions()
        centerMarkerOption.position(center)
        centerMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_white))
        obj.centerMarker = mMap!!.addMarker(centerMarkerOption.draggable(true))

        // fieldSize must look like "WIDTHxHEIGHT". Without an "x", fieldSizeParts[1] throws.
        val fieldSizeParts = fieldSize!!.split("x").toTypedArray()
        val fieldWidth = fieldSizeParts[0]
        val fieldHeight = fieldSizeParts[1]
        drawOuterFieldPolygon(obj, fieldWidth, fieldHeight, center)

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
        obj.color = color
        obj.fieldSize = fieldSize
        obj.fieldSizeId = fieldSizeId
        obj.innerPolygonList = fieldPolyGonList
        obj.innerPolygon = polygon
        fieldPolygonMarkerList.add(obj)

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

    companion object {

        /**
         * Shared by every MainFragment instance. initData loads it from the "MAPTYPE" preference,
         * with 1 when unset.
         */
        var mapType: Int = 0
    }

    private var dbHelper: DatabaseHelper? = null
    private var pattern: List<PatternItem>? = null
    private var font: Typeface? = null
    private var fieldSize: String? = null
    private var sportColor: String? = null
    private var fieldSizeId: String? = null
    var mMap: GoogleMap? = null
    private var eventGraphicMarker: Marker? = null
    private var eventGraphicModel: OverlayModel? = null
    private var frameMap: FrameLayout? = null

    private var sportModel: SportModel? = null
    var mContext: Activity? = null

    var animAlpha: Animation? = null
    var eventType: String = ""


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

    var sportList = ArrayList<SportModel>()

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
                    val cursor1 = dbHelper!!.getSizeFromSportId(sportid)
                    if (cursor1 != null && cursor1.count > 0) {
                        cursor1.moveToFirst()
                        do {
                            val sizeid = cursor1.getString(1)
                            val size = cursor1.getString(2)
                            val dis_size = cursor1.getString(3)
                            val user_id = cursor1.getString(4)

                            val sportSizeModel = SportSizeModel()
                            sportSizeModel.sizeid = sizeid
                            sportSizeModel.size = size
                            sportSizeModel.displaysize = dis_size
                            sportSizeModel.user_id = user_id
                            sportSizeModelList.add(sportSizeModel)
                        } while (cursor1.moveToNext())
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

}
