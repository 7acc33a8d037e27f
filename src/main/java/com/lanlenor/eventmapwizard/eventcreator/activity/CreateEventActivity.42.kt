package com.lanlenor.eventmapwizard.eventcreator.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.CustomInfowindowAdapter
import com.lanlenor.eventmapwizard.bean.AdListData
import com.lanlenor.eventmapwizard.bean.FiledNumbers.FieldNumberModel
import com.lanlenor.eventmapwizard.bean.InfoWindowData
import com.lanlenor.eventmapwizard.bean.Symbol.Forest
import com.lanlenor.eventmapwizard.bean.Symbol.Symbols
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.utilities.Utility
import com.lanlenor.eventmapwizard.utilities.Utils
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.libs.CompleteTaskListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import org.json.JSONObject

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    var mMap: GoogleMap? = null

    private var isAddMyMAp = false
    private var fieldNumbersData: FieldNumberModel? = null
    private var symbolsData: Symbols? = null

    /**
     * Only applied to lines with lineType 1.
     */
    private var pattern: List<PatternItem>? = null

    private var mainParkingPointMarker: Marker? = null
    private var eventPointMarker: Marker? = null
    /**
     * Every polyline is drawn at z-index 0.
     */
    private val myZindex = 0f
    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList = ArrayList<AreaModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    val labelMarkerList = ArrayList<LabelModel>()
    val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    private val addLocationMarkerList = ArrayList<AddLocationModel>()
    private val adMarkerList = ArrayList<Marker>()
    private var isNewLine = false
    private val listAdPins = ArrayList<AdListData>()
    private val forestListData = ArrayList<Forest>()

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

    companion object {

        /**
         * This lives in the companion, so it is shared by every instance and lasts as long as the
         * process. It starts at 0, so no radio is marked until a type is chosen.
         */
        private var mapType = 0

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
            showFieldNumberDialogLambda118(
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
    }
}
