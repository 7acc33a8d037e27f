package com.lanlenor.eventmapwizard.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat

import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.bean.FiledNumbers.FieldNumberModel
import com.lanlenor.eventmapwizard.bean.Symbol.Forest
import com.lanlenor.eventmapwizard.bean.Symbol.Symbols
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.utilities.Utility
import com.lanlenor.libs.Utils.MySharedPref
import com.lanlenor.libs.CompleteTaskListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import java.io.IOException
import java.util.ArrayList
import org.json.JSONObject

class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    View.OnClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, BetterActivityResult.OnActivityResult<ActivityResult>, EventLocationAdapter.OnItemClickListener,
    CompleteTaskListener, ServiceCallbacks {
    private var path: String? = null
    private var eventPointMarker: Marker? = null
    private var eventPointBitmap: Bitmap? = null
    private val myZindex = 0f
    private var isDashLine = false
    private var isAddMyMAp = false
    private var isNewLine = true
    private val lineMarkerList = ArrayList<LineModel>()
    var lineModel: LineModel? = null
    var mContext: Activity? = null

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
            val n2 = lineModel!!.markerList.size
            // The do-while body runs once before its test, so this guard keeps an empty marker
            // list from reading index 0.
            if (n2 > 0) {
                var i2 = 0
                do {
                    loglat.add(lineModel!!.markerList[i2].position)
                } while (++i2 < n2)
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
            val n2 = lineMarkerList[position].markerList.size
            if (n2 > 0) {
                var i2 = 0
                do {
                    loglat.add(lineMarkerList[position].markerList[i2].position)
                } while (++i2 < n2)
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
            val marker1 = mMap!!.addMarker(markerOptions.draggable(true))
            lineModel.markerList.add(marker1)
        }
        if (lineModel.polyline != null) lineModel.polyline!!.remove()
        val loglat = ArrayList<LatLng>()
        val n2 = lineModel.markerList.size
        if (n2 > 0) {
            var i2 = 0
            do {
                loglat.add(lineModel.markerList[i2].position)
            } while (++i2 < n2)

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

    private val forestListData = ArrayList<Forest>()
    var mMap: GoogleMap? = null
    private var mGoogleApiClient: GoogleApiClient? = null

    private var pattern: List<PatternItem>? = null
    // data
    private var symbolsData: Symbols? = null
    private var fieldNumbersData: FieldNumberModel? = null

    companion object {
        /**
         * This lives in the companion, so the selection is shared by every instance and outlasts a
         * recreated fragment. Values are 1 normal, 2 satellite, 3 hybrid, and 4 leaves no option
         * marked.
         */
        var mapType = 1
    }
    /**
     * Synchronized so concurrent callers do not each build and connect their own client. mContext
     * must be set before this runs.
     */
    @Synchronized
    fun buildAndConnectGoogleApiClient() {
        mGoogleApiClient = GoogleApiClient.Builder(mContext)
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
}
