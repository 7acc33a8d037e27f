package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
        AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {

    var bitmap: Bitmap? = null

    private var fieldArray = JSONArray()
    private var fieldNumberArray = JSONArray()
    private var areaArray = JSONArray()
    private var lineArray = JSONArray()
    private var labelArray = JSONArray()
    private var overlayArray = JSONArray()
    private var rectangleArray = JSONArray()
    private var eventMarkerArray = JSONArray()
    private var eventPointBitmap: Bitmap? = null
    private var eventDetailModel: EventDetailModel? = null
    private var mainParkingPointMarker: Marker? = null
    private var eventPointMarker: Marker? = null
    private var isUpdate = false
    private var path: String? = null
    private var sportModel: SportModel? = null

    /**
     * Serializes the map components held in the MyConstants lists into the JSON arrays above, one
     * object per component.
     */
    private fun convertComponentsToJSON() {
        // All arrays are replaced rather than cleared in place, so each call yields a fresh set
        // and repeated calls never duplicate entries. References taken before the call keep the
        // old arrays.
        fieldArray = JSONArray()
        fieldNumberArray = JSONArray()
        areaArray = JSONArray()
        lineArray = JSONArray()
        labelArray = JSONArray()
        overlayArray = JSONArray()
        rectangleArray = JSONArray()
        eventMarkerArray = JSONArray()
        val destObj = JSONObject()
        try {
            // Every comma in the stored destination becomes a space, matching the "lat lng" form
            // of the other points. This rally entry is always the first item of fieldNumberArray.
            destObj.put("point", MySharedPref.getString(this, "destination_lat_long", "").replace(",", " "))
            destObj.put("pinname", "rally")
            fieldNumberArray.put(destObj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        //EventMarker
        if (eventPointMarker != null) {
            try {
                val obj = JSONObject()
                val eventMarkerLatLng = eventPointMarker!!.position
                // Six decimals, e.g. 12.3456789 becomes "12.345679". String.format uses the
                // default locale.
                obj.put("point", String.format("%.06f", eventMarkerLatLng.latitude) + " " + String.format("%.06f", eventMarkerLatLng.longitude))
                obj.put("pinname", "ewmarker")
                eventMarkerArray.put(obj)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        //MainParkingPointMarker
        if (mainParkingPointMarker != null) {
            try {
                val parkingPointObj = JSONObject()
                val mainParkingPointLatLng = mainParkingPointMarker!!.position
                parkingPointObj.put("point", String.format("%.06f", mainParkingPointLatLng.latitude) + " "
                        + String.format("%.06f", mainParkingPointLatLng.longitude))
                parkingPointObj.put("pinname", "parkingpoint")
                // The parking point shares fieldNumberArray with the rally pin and the additional
                // location pins. Entries are told apart by "pinname".
                fieldNumberArray.put(parkingPointObj)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        //field
        if (MyConstants.fieldPolygonMarkerList.size > 0) {
            for (i in MyConstants.fieldPolygonMarkerList.indices) {
                // Each point is written as "lat lng,", so two points give "1.5 2.5,3.5 4.5,"
                // before the string goes through Utils.removeLastChar.
                val allPoints = StringBuilder()
                for (j in MyConstants.fieldPolygonMarkerList[i].innerPolygonList.indices) {
                    allPoints.append((MyConstants.fieldPolygonMarkerList[i].innerPolygonList[j] as LatLng).latitude)
                    allPoints.append(" ")
                    allPoints.append((MyConstants.fieldPolygonMarkerList[i].innerPolygonList[j] as LatLng).longitude)
                    allPoints.append(",")
                }
                val fieldObj = JSONObject()
                try {
                    fieldObj.put("sizeid", MyConstants.fieldPolygonMarkerList[i].fieldSizeId)
                    // Needs eventDetailModel when isUpdate is true and sportModel otherwise. A
                    // null there throws NullPointerException, which the JSONException catch below
                    // does not handle.
                    fieldObj.put("sportid", if (isUpdate) eventDetailModel!!.getEventsportid() else sportModel!!.getSportid())
                    fieldObj.put("degree", MyConstants.fieldPolygonMarkerList[i].angle)
                    fieldObj.put("polygon", Utils.removeLastChar(allPoints.toString()))
                    fieldArray.put(fieldObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }

        //Area
        if (MyConstants.areaMarkerList.size > 0) {
            for (i in MyConstants.areaMarkerList.indices) {
                val allPoints = StringBuilder()
                for (j in MyConstants.areaMarkerList[i].markerList.indices) {
                    allPoints.append((MyConstants.areaMarkerList[i].markerList[j] as Marker).position.latitude)
                    allPoints.append(" ")
                    allPoints.append((MyConstants.areaMarkerList[i].markerList[j] as Marker).position.longitude)
                    allPoints.append(",")
                }
                // The area color carries the area's alpha, and the same alpha is also sent on its
                // own as "transparency".
                val areaColor = Utils.getHexColorWithAlpha(resources.getColor(MyConstants.areaMarkerList[i].color), MyConstants.areaMarkerList[i].alpha)
                val areaObj = JSONObject()
                try {
                    areaObj.put("areacolor", areaColor.toUpperCase())
                    areaObj.put("transparency", MyConstants.areaMarkerList[i].alpha.toString() + "")
                    areaObj.put("area", Utils.removeLastChar(allPoints.toString()))
                    areaObj.put("isback", "0")
                    areaObj.put("zindex", MyConstants.areaMarkerList[i].zindex)
                    areaArray.put(areaObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        //Line
        if (MyConstants.lineMarkerList.size > 0) {
            for (i in MyConstants.lineMarkerList.indices) {
                val allPoints = StringBuilder()
                for (j in MyConstants.lineMarkerList[i].markerList.indices) {
                    allPoints.append((MyConstants.lineMarkerList[i].markerList[j] as Marker).position.latitude)
                    allPoints.append(" ")
                    allPoints.append((MyConstants.lineMarkerList[i].markerList[j] as Marker).position.longitude)
                    allPoints.append(",")
                }
                // Masking with 0x00ffffff drops the alpha byte, and "ff" is appended as a
                // full-opacity suffix. For example, 0xFF2196F3 gives "#2196f3ff", which is sent as
                // "#2196F3FF".
                val lineColor = "#" + Integer.toHexString(ContextCompat.getColor(this, MyConstants.lineMarkerList[i].color) and 0x00ffffff) + "ff"
                val lineObj = JSONObject()
                try {
                    lineObj.put("polylines", Utils.removeLastChar(allPoints.toString()))
                    lineObj.put("color", lineColor.toUpperCase())
                    lineObj.put("width", MyConstants.lineMarkerList[i].lineWidth.toString() + "")
                    lineArray.put(lineObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        //Label
        if (MyConstants.labelMarkerList.size > 0) {
            for (i in MyConstants.labelMarkerList.indices) {
                val bgColor = Utils.getHexColorWithAlpha(resources
                        .getColor(MyConstants.labelMarkerList[i].labelBgColor),
                        MyConstants.labelMarkerList[i].backgroundColorAlpha)
                val textColor = "#" + Integer.toHexString(ContextCompat.getColor(this, MyConstants.labelMarkerList[i].labelTextColor) and 0x00ffffff) + "ff"
                val lineObj = JSONObject()
                try {
                    lineObj.put("lbl_text", MyConstants.labelMarkerList[i].labelText)
                    lineObj.put("lbl_width", MyConstants.labelMarkerList[i].width.toString() + "")
                    lineObj.put("lbl_fontsize", MyConstants.labelMarkerList[i].labelTextSize.toString() + "")
                    lineObj.put("lbl_bgcolor", bgColor.toUpperCase())
                    lineObj.put("lbl_textcolor", textColor.toUpperCase())
                    // labelLatLng must be set. The !! throws NullPointerException, which escapes
                    // the JSONException catch.
                    lineObj.put("lbl_latitude", MyConstants.labelMarkerList[i].labelLatLng!!.latitude.toString() + "")
                    lineObj.put("lbl_longitude", MyConstants.labelMarkerList[i].labelLatLng!!.longitude.toString() + "")
                    lineObj.put("lbl_height", MyConstants.labelMarkerList[i].height.toString())
                    lineObj.put("lbl_fontfamily", MyConstants.labelMarkerList[i].labelFontName)
                    lineObj.put("lbl_shadowcolor", "")
                    lineObj.put("pinname", "label")
                    lineObj.put("point", MyConstants.labelMarkerList[i].labelLatLng!!.latitude.toString() + " " + MyConstants.labelMarkerList[i].labelLatLng!!.longitude.toString())
                    labelArray.put(lineObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        //Overlays
        if (MyConstants.overlayMarkerList.size > 0) {
            for (i in MyConstants.overlayMarkerList.indices) {
                val bgColor = Utils.getHexColorWithAlpha(resources.getColor(MyConstants.overlayMarkerList[i].overlayBgColor),
                        MyConstants.overlayMarkerList[i].backgroundColorAlpha)
                val textColor = "#" + Integer.toHexString(ContextCompat.getColor(this, MyConstants.overlayMarkerList[i].overlayTextColor) and 0x00ffffff) + "ff"
                // groundOverlay must be set for every overlay. This read sits outside the try
                // block.
                val bounds = MyConstants.overlayMarkerList[i].groundOverlay!!.bounds
                // Overlay bounds use their own layout: four comma-separated numbers, southwest
                // then northeast, e.g. "10.0,20.0,10.5,20.5".
                val boundsStr = bounds.southwest.latitude.toString() + "," +
                        bounds.southwest.longitude + "," +
                        bounds.northeast.latitude + "," +
                        bounds.northeast.longitude

                val lineObj = JSONObject()
                try {
                    lineObj.put("ovr_text", MyConstants.overlayMarkerList[i].overlayText)
                    lineObj.put("ovr_width", MyConstants.overlayMarkerList[i].width.toString() + "")
                    lineObj.put("ovr_fontsize", MyConstants.overlayMarkerList[i].overlayTextSize.toString() + "")
                    lineObj.put("ovr_bgcolor", bgColor.toUpperCase())
                    lineObj.put("ovr_textcolor", textColor.toUpperCase())
                    lineObj.put("ovr_latitude", MyConstants.overlayMarkerList[i].overlayLatLng!!.latitude.toString() + "")
                    lineObj.put("ovr_longitude", MyConstants.overlayMarkerList[i].overlayLatLng!!.longitude.toString() + "")
                    lineObj.put("ovr_height", MyConstants.overlayMarkerList[i].height.toString())
                    lineObj.put("ovr_fontfamily", MyConstants.overlayMarkerList[i].overlayFontName)
                    lineObj.put("ovr_angle", MyConstants.overlayMarkerList[i].angle)
                    lineObj.put("ovrbounds", boundsStr)
                    lineObj.put("ovr_shadowcolor", "")
                    lineObj.put("ispoint", MyConstants.overlayMarkerList[i].getisPoint())
                    lineObj.put("point", MyConstants.overlayMarkerList[i].overlayLatLng!!.latitude.toString() + " " + MyConstants.overlayMarkerList[i].overlayLatLng!!.longitude.toString())
                    // Pin name precedence is fieldImageName when non-null, then the image name of
                    // a non-empty symbolImageName, else "overlay".
                    lineObj.put("pinname", if (MyConstants.overlayMarkerList[i].fieldImageName != null) MyConstants.overlayMarkerList[i].fieldImageName else if (!MyConstants.overlayMarkerList[i].symbolImageName.isEmpty()) Utils.getImageName(MyConstants.overlayMarkerList[i].symbolImageName) else "overlay")
                    overlayArray.put(lineObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        //Boxes
        if (MyConstants.boxMarkerList.size > 0) {
            for (i in MyConstants.boxMarkerList.indices) {
                val bgColor = Utils.getHexColorWithAlpha(resources.getColor(MyConstants.boxMarkerList[i].color), MyConstants.boxMarkerList[i].alpha)
                val allPoints = StringBuilder()
                // Box bounds are the full polygon point list in the same "lat lng," form as
                // fields, not a southwest/northeast pair.
                for (j in MyConstants.boxMarkerList[i].polygonList.indices) {
                    allPoints.append((MyConstants.boxMarkerList[i].polygonList[j] as LatLng).latitude)
                    allPoints.append(" ")
                    allPoints.append((MyConstants.boxMarkerList[i].polygonList[j] as LatLng).longitude)
                    allPoints.append(",")
                }
                val lineObj = JSONObject()
                try {
                    lineObj.put("rct_color", bgColor.toUpperCase())
                    lineObj.put("rct_angle", MyConstants.boxMarkerList[i].angle.toString())
                    lineObj.put("rct_bounds", Utils.removeLastChar(allPoints.toString()))
                    rectangleArray.put(lineObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        //Additional Markers
        if (MyConstants.addLocationMarkerList.size > 0) {
            for (i in MyConstants.addLocationMarkerList.indices) {
                // locationMarker must be set. These entries get the pin name "rally_silver" plus
                // the location's id and name.
                val latlong = MyConstants.addLocationMarkerList[i].locationMarker!!.position.latitude.toString() + " " +
                        MyConstants.addLocationMarkerList[i].locationMarker!!.position.longitude.toString()
                val lineObj = JSONObject()
                try {
                    lineObj.put("point", latlong)
                    lineObj.put("pinname", "rally_silver")
                    lineObj.put("locationid", MyConstants.addLocationMarkerList[i].locationId)
                    lineObj.put("locationname", MyConstants.addLocationMarkerList[i].locationName)
                    fieldNumberArray.put(lineObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Builds the event point marker icon from the event logo, the chosen image or the placeholder
    private fun createEventPointBitmap() {
        val builder: RequestBuilder<Bitmap>
        val target: SimpleTarget<Bitmap>
        // eventPointBitmap is set inside Glide callbacks, so after the Glide branches return it
        // still holds its earlier value (null on first use) until the load finishes.
        if (eventPointBitmap == null) {
            val logoBitmaps = arrayOfNulls<Bitmap>(1)
            // Without an event detail there is no logo to load, so the placeholder is drawn
            // synchronously and Glide is skipped.
            if (eventDetailModel == null) {
                logoBitmaps[0] = BitmapFactory.decodeResource(resources,
                        com.lanlenor.eventmapwizard.R.drawable.addlogo_placeholder)
                eventPointBitmap = getMarkerBitmapFromView(logoBitmaps[0])
                return
            }
            // The logo is scaled to fit within 120 x 120. If it cannot be loaded, the placeholder
            // is used instead.
            builder = Glide.with(this).asBitmap().load(eventDetailModel!!.getEventlogo())
                    .apply(RequestOptions().override(120, 120).fitCenter())
            target = object : SimpleTarget<Bitmap>(120, 120) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    eventPointBitmap = getMarkerBitmapFromView(BitmapFactory.decodeResource(resources,
                            com.lanlenor.eventmapwizard.R.drawable.addlogo_placeholder))
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    logoBitmaps[0] = resource
                    eventPointBitmap = getMarkerBitmapFromView(logoBitmaps[0])
                }
            }
        } else {
            // An icon already exists. Without an event detail it is reloaded from path, and a
            // missing path or an IOException keeps the current icon.
            val logoBitmaps = arrayOfNulls<Bitmap>(1)
            if (eventDetailModel == null) {
                logoBitmaps[0] = BitmapFactory.decodeResource(resources,
                        com.lanlenor.eventmapwizard.R.drawable.addlogo_placeholder)
                // Copied to a local val so the null and empty checks can smart-cast, since the
                // property is a var.
                val path = this.path
                if (path != null && !path.isEmpty()) {
                    try {
                        eventPointBitmap = getMarkerBitmapFromView(MediaStore.Images.Media.getBitmap(contentResolver,
                                Uri.parse(path)))
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                return
            }
            // With an event detail, Glide fetches the chosen image only as a trigger. On success
            // the icon is rebuilt from a full MediaStore read of the same path, and the 120 x 120
            // result stays in logoBitmaps.
            builder = Glide.with(this).asBitmap().load(path)
                    .apply(RequestOptions().override(120, 120).fitCenter())
            target = object : SimpleTarget<Bitmap>(120, 120) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // On failure, path is decoded directly as a file path.
                    eventPointBitmap = getMarkerBitmapFromView(BitmapFactory.decodeFile(path))
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    logoBitmaps[0] = resource
                    val imagePath = path
                    if (imagePath != null && !imagePath.isEmpty()) {
                        try {
                            val imageBitmap = MediaStore.Images.Media.getBitmap(contentResolver,
                                    Uri.parse(imagePath))
                            eventPointBitmap = getMarkerBitmapFromView(imageBitmap)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // Reached only by the two Glide branches, because both early returns skip the load.
        // builder and target are therefore always assigned here.
        builder.into(target)
    }

}
