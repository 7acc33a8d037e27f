package com.lanlenor.eventmapwizard.eventcreator.activity

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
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
import com.lanlenor.eventmapwizard.eventcreator.adapter.SectionedGridRecyclerViewAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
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
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.gson.Gson
import java.io.File
import java.text.DecimalFormat
import org.json.JSONObject

class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {

    private val forestListData: ArrayList<Forest> = ArrayList()
    private var symbolsData: Symbols? = null
    private var fieldNumbersData: FieldNumberModel? = null


    private var mGoogleApiClient: GoogleApiClient? = null

    var bitmap: Bitmap? = null

    /**
     * Null means no parking marker is on the map.
     */
    private var mainParkingPointMarker: Marker? = null

    /**
     * Filled by drawOuterPolygon with one model per drawn field outline.
     */
    private val fieldPolygonMarkerList: ArrayList<FieldModel> = ArrayList()

    private var isOverlay: Boolean = false


    private var mMap: GoogleMap? = null

    private var sportList : ArrayList<SportModel> = ArrayList()


    /**
     * Holds only ads of type "3".
     */
    private val listAdPins : ArrayList<AdListData> = ArrayList()

    /**
     * These static entry points let code holding an instance reach its private overlay and display
     * state.
     */
    companion object {
        private var mapType: Int = 0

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
        val format = DecimalFormat("#.#")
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
}
