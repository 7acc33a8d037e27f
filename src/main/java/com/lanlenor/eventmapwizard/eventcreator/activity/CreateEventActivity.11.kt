package com.lanlenor.eventmapwizard.eventcreator.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lanlenor.emap.ui.home.ServiceCallbacks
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
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {
    private var sportModel: SportModel? = null
    private var eventDetailModel: EventDetailModel? = null
    private var isUpdate: Boolean = false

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
                val latitude = String.format("%.06f", eventPointMarker!!.position.latitude)
                val longitude = String.format("%.06f", eventPointMarker!!.position.longitude)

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
                val latitude = String.format("%.06f", mainParkingPointMarker!!.position.latitude)
                val longitude = String.format("%.06f", mainParkingPointMarker!!.position.longitude)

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
                    lat_longarr.append((MyConstants.areaMarkerList[i].markerList[j] as Marker).position.latitude)
                    lat_longarr.append(" ")
                    lat_longarr.append((MyConstants.areaMarkerList[i].markerList[j] as Marker).position.longitude)
                    lat_longarr.append(",")
                }
                // The resource colour is combined with the area's own alpha, so the colour sent
                // carries that area's transparency.
                val areaHexColor = Utils.getHexColorWithAlpha(resources.getColor(MyConstants.areaMarkerList[i].color), MyConstants.areaMarkerList[i].alpha)
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("areacolor", areaHexColor.toUpperCase())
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
                    lat_longarr.append((MyConstants.lineMarkerList[i].markerList[j] as Marker).position.latitude)
                    lat_longarr.append(" ")
                    lat_longarr.append((MyConstants.lineMarkerList[i].markerList[j] as Marker).position.longitude)
                    lat_longarr.append(",")
                }
                // Masking with 0x00ffffff drops the alpha byte, and "ff" is appended as a trailing
                // fully opaque alpha. For 0xFF3366CC this gives "#3366ccff", sent as "#3366CCFF".
                val color = "#" + Integer.toHexString(ContextCompat.getColor(this, MyConstants.lineMarkerList[i].color) and 0x00ffffff) + "ff"

                val jsonObject = JSONObject()
                try {
                    jsonObject.put("polylines", Utils.removeLastChar(lat_longarr.toString()))
                    jsonObject.put("color", color.toUpperCase())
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
                val labelHexTextColor = "#" + Integer.toHexString(ContextCompat.getColor(this, MyConstants.labelMarkerList[i].labelTextColor) and 0x00ffffff) + "ff"

                var jsonObject = JSONObject()
                try {
                    jsonObject.put("lbl_text", MyConstants.labelMarkerList[i].labelText)
                    jsonObject.put("lbl_width", MyConstants.labelMarkerList[i].width.toString())
                    jsonObject.put("lbl_fontsize", MyConstants.labelMarkerList[i].labelTextSize.toString())
                    jsonObject.put("lbl_bgcolor", labelHexBackgroundColor.toUpperCase())
                    jsonObject.put("lbl_textcolor", labelHexTextColor.toUpperCase())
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
                val overlayHexTextColor = "#" + Integer.toHexString(ContextCompat.getColor(this, MyConstants.overlayMarkerList[i].overlayTextColor) and 0x00ffffff) + "ff"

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
                    jsonObject.put("ovr_bgcolor", overlayHexBackgroundColor.toUpperCase())
                    jsonObject.put("ovr_textcolor", overlayHexTextColor.toUpperCase())
                    jsonObject.put("ovr_latitude", MyConstants.overlayMarkerList[i].overlayLatLng.latitude.toString())
                    jsonObject.put("ovr_longitude", MyConstants.overlayMarkerList[i].overlayLatLng.longitude.toString())
                    jsonObject.put("ovr_height", MyConstants.overlayMarkerList[i].height.toString())
                    jsonObject.put("ovr_fontfamily", MyConstants.overlayMarkerList[i].overlayFontName)
                    jsonObject.put("ovr_angle", MyConstants.overlayMarkerList[i].angle)
                    jsonObject.put("ovrbounds", strArr.toString())
                    jsonObject.put("ovr_shadowcolor", "")

                    jsonObject.put("ispoint", MyConstants.overlayMarkerList[i].getisPoint())
                    jsonObject.put("point", MyConstants.overlayMarkerList[i].overlayLatLng.latitude.toString() + " " +
                            MyConstants.overlayMarkerList[i].overlayLatLng.longitude.toString())

                    // The pin name comes from the first source that applies. A field image name is
                    // used as it is. Otherwise a non-empty symbol image name goes through
                    // Utils.getImageName. Otherwise the fallback is "overlay".
                    val pinName: String
                    val dd = MyConstants.overlayMarkerList[i].fieldImageName
                    if (dd != null) {
                        println("field :::")
                        pinName = MyConstants.overlayMarkerList[i].fieldImageName
                    } else {
                        // This branch reads symbolImageName.length, so symbolImageName must be
                        // non-null whenever fieldImageName is null.
                        val dd1 = MyConstants.overlayMarkerList[i].symbolImageName
                        if (dd1.length != 0) {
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
                    jsonObject.put("rct_color", areaHexColor.toUpperCase())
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
     * These arrays are assigned only in convertComponentsToJSON. Reading any of them before its
     * first call throws UninitializedPropertyAccessException.
     */
    private lateinit var fieldArray: JSONArray
    private lateinit var fieldNumberArray: JSONArray
    private var eventPointMarker: Marker? = null
    private lateinit var areaArray: JSONArray
    private lateinit var lineArray: JSONArray
    private var mainParkingPointMarker: Marker? = null
    private lateinit var labelArray: JSONArray
    private lateinit var overlayArray: JSONArray
    private lateinit var rectangleArray: JSONArray
    private lateinit var eventMarkerArray: JSONArray
}
