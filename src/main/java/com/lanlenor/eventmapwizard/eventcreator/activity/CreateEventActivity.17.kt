package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventAreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.service.MyService
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.utilities.Utility
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import java.text.DecimalFormat
import java.util.ArrayList

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
        View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
        GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
        FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
        ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener,ServiceCallbacks {

    companion object {

        val MY_PERMISSIONS_REQUEST_LOCATION = 99
        /**
         * resizeMarker dereferences this with !!, so it must be assigned before that is called.
         */
        var activity: CreateEventActivity? = null
        /**
         * Alpha must be 0..255 or ColorUtils throws. For example, adjustAlpha(0xFFFF0000.toInt(),
         * 128) gives 0x80FF0000.
         */
        fun adjustAlpha(@ColorInt color: Int, alpha: Int): Int {
            return ColorUtils.setAlphaComponent(color, alpha)
        }
    }

    private var eventDetailModel: EventDetailModel? = null


    internal var mMap: GoogleMap? = null


    private var myService: MyService? = null

    var overlayModel: OverlayModel? = null

    //Field, Marker, Oval, Box and Lists

    private val areaMarkerList = ArrayList<AreaModel>()
    private val circleMarkerList = ArrayList<CircleModel?>()
    private val boxMarkerList = ArrayList<BoxModel?>()


    internal val overlayMarkerList = ArrayList<OverlayModel?>()


    private var symbolOverlay: GroundOverlay? = null

    private val fieldPolygonMarkerList = java.util.ArrayList<FieldModel>()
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
        var d = 32f
        return Bitmap.createScaledBitmap(bitmap, (d * resources.displayMetrics.density).toInt(), (d * resources.displayMetrics.density).toInt(), false);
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
                    overlayMarkerList[index] = overlayModel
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
     * Only the stored point list and the handle markers change here; the circle drawn on the map
     * is not touched.
     */
    private fun rotateCircle(circleModel: CircleModel, index: Int) {
        try {
            val list = Utils.getLatLongListFromMeters(circleModel.centerMarker.getPosition(),
                    circleModel.radius.toString(), circleModel.circle.toString(), 0.0, circleModel.radius.toInt())

            circleMarkerList[index]!!.centerMarker.position = circleModel.centerMarker.getPosition()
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
                        model.alpha = DecimalFormat("#.##").format(Utils.getAlphaFromColorInFloat(c)).toFloat()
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
                        model.alpha = DecimalFormat("#.##").format(Utils.getAlphaFromColorInFloat(c)).toFloat()
                        areaMarkerList.add(model)

                    }


            }
        }catch (e:Exception){e.printStackTrace()}

    }



}
