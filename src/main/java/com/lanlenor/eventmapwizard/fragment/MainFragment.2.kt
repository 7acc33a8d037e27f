package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResult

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
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale

class MainFragment : BaseFragment(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener, View.OnClickListener, GoogleMap.OnMarkerClickListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnCameraMoveListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    GoogleMap.OnPolygonClickListener, SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnMapClickListener, SportsAdapter.SportInterface,
    EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {

    var mContext: Activity? = null
    private var tvLatLong: TextView? = null

    var mMap: GoogleMap? = null
    var areaModel: AreaModel? = null
    var boxModel: BoxModel? = null
    private val areaMarkerList = ArrayList<AreaModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    private var fieldSize: String? = null
    private var fieldDisplaySize: String? = null
    private var isAreaDialogShow: Boolean = false
    private var isBackgroundArea: Boolean = false
    private var isBox: Boolean = false
    private var isUpdate: Boolean = false

    private var isNewArea: Boolean = true

    private fun addArea(latLng: LatLng) {
        try {
            if (areaModel != null) {
                val rectOptions = MarkerOptions()
                rectOptions.position(latLng)
                    .zIndex(if (isBackgroundArea) 0f else 50f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
                val marker = mMap!!.addMarker(rectOptions.draggable(true))
                // The first tap of an area adds areaModel to areaMarkerList once and clears
                // isNewArea. Later taps take the else branch and extend the last entry of
                // areaMarkerList instead.
                if (isNewArea) {
                    areaModel!!.markerList.add(marker)
                    // The old polygon is removed before redrawing, so each area keeps one polygon
                    // built from all its current marker positions.
                    if (areaModel!!.polygon != null)
                        areaModel!!.polygon.remove()
                    val latLangList = ArrayList<LatLng>()
                    val size = areaModel!!.markerList.size - 1
                    for (i in 0..size) {
                        latLangList.add((areaModel!!.markerList[i] as Marker).position)
                    }
                    // A polygon needs at least three vertices, so with one or two markers only the
                    // pins are shown.
                    if (areaModel!!.markerList.size >= 3) {
                        val rect = PolygonOptions()
                            .addAll(latLangList)
                            .fillColor(Utils.getColorWithFloatAlpha(resources.getColor(areaModel!!.color), areaModel!!.alpha))
                            .strokeColor(resources.getColor(R.color.white))
                            .strokeWidth(5f)
                            .zIndex(if (isBackgroundArea) 0f else 50f)
                        areaModel!!.polygon = mMap!!.addPolygon(rect)!!
                        areaModel!!.polygon.isClickable = true
                        // Stored as an int to match the float zIndex given to the polygon: 0 for a
                        // background area, 50 otherwise.
                        areaModel!!.zindex = if (isBackgroundArea) 0 else 50
                    }
                    areaMarkerList.add(areaModel!!)
                    isNewArea = false
                    // Area is computed in square metres and stored to at most two decimals, e.g.
                    // 1234.567 becomes "1234.57". It is then read back and parsed as the single
                    // value used for the label. With fewer than three points
                    // SphericalUtil.computeArea gives 0.
                    MySharedPref.setString(mContext, "area", DecimalFormat("##.##").format(SphericalUtil.computeArea(latLangList)))
                    val unitConversionArea = Utils.unitConversionArea(
                        MySharedPref.getString(mContext, "area", "0")!!.toDouble(),
                        MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters))
                    )
                    if (!isUpdate)
                        // The suffix is "sq.km" when the unit is kilometers, otherwise "sq." plus
                        // the lowercased unit name, e.g. "sq.meters". The label is left untouched
                        // while updating.
                        tvLatLong!!.setText(
                            resources.getString(
                                R.string.area
                            ) +
                                    DecimalFormat("##.##").format(
                                        unitConversionArea
                                    ) + " sq." + if (MySharedPref.getString(
                                    mContext,
                                    "unit_of_conversion",
                                    resources.getString(R.string.meters)
                                )
                                == resources.getString(R.string.kilometers)
                            )
                                "km"
                            else
                                MySharedPref.getString(
                                    mContext,
                                    "unit_of_conversion",
                                    resources.getString(R.string.meters)
                                )!!
                                .lowercase(Locale.getDefault()))
                } else {
                    // Always the last area in the list. This is non-empty here because isNewArea
                    // only becomes false after an area has been added.
                    val position = areaMarkerList.size - 1
                    areaMarkerList[position].markerList.add(marker)
                    if (areaMarkerList[position].polygon != null) {
                        areaMarkerList[position].polygon.remove()
                    }
                    val latLangList = ArrayList<LatLng>()
                    val size = areaMarkerList[position].markerList.size - 1
                    for (j in 0..size) {
                        latLangList.add((areaMarkerList[position].markerList[j] as Marker).position)
                    }
                    if (areaMarkerList[position].markerList.size >= 3) {
                        val rectOptions = PolygonOptions()
                            .addAll(latLangList)
                            .fillColor(
                                Utils.getColorWithFloatAlpha(
                                    resources.getColor(
                                        areaMarkerList[position].color
                                    ), areaMarkerList[position].alpha
                                )
                            )
                            .strokeColor(resources.getColor(R.color.white))
                            .strokeWidth(5f)
                            .zIndex(if (isBackgroundArea) 0f else 50f)
                        areaMarkerList[position].polygon = mMap!!.addPolygon(rectOptions)!!
                        areaMarkerList[position].polygon.isClickable = true
                        areaMarkerList[position].zindex = if (isBackgroundArea) 0 else 50
                    }
                    // A polygon click opens the marker dialog for the first marker of each area that has a polygon
                    mMap!!.setOnPolygonClickListener { polygon ->
                        var pos = 0
                        while (pos < areaMarkerList.size) {
                            val s = areaMarkerList[pos].markerList.size - 1
                            var markerPos = 0
                            while (markerPos <= s) {
                                if (areaMarkerList[pos].polygon != null) {
                                    showAreaMarkerClickDialog(
                                        areaMarkerList[pos].markerList[markerPos] as Marker,
                                        pos,
                                        markerPos
                                    )
                                    // Leaves only the inner loop, so at most one dialog is opened
                                    // per area.
                                    break
                                }
                                markerPos++
                            }
                            pos++
                        }
                    }
                    MySharedPref.setString(
                        mContext,
                        "area",
                        DecimalFormat("##.##").format(SphericalUtil.computeArea(latLangList))
                    )
                    val unitConversionArea = Utils.unitConversionArea(
                        MySharedPref.getString(mContext, "area", "0")!!.toDouble(),
                        MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters))
                    )

                    if (!isUpdate)
                        tvLatLong!!.setText(
                            resources.getString(
                                R.string.area
                            ) +
                                    DecimalFormat("##.##").format(
                                        unitConversionArea
                                    ) + " sq." + if (MySharedPref.getString(
                                    mContext,
                                    "unit_of_conversion",
                                    resources.getString(R.string.meters)
                                )
                                == resources.getString(R.string.kilometers)
                            )
                                "km"
                            else
                                MySharedPref.getString(
                                    mContext,
                                    "unit_of_conversion",
                                    resources.getString(R.string.meters)
                                )!!
                                .lowercase(Locale.getDefault()))

                }
            }

        } catch (e: Exception) {
            // Any failure is only logged; no area or marker state is rolled back.
            e.printStackTrace()
        }
        // Runs on success and on failure, so the dialog flag is always reset.
        isAreaDialogShow = false


    }

    /**
     * Requires boxModel to be set. Each call consumes it, so the next box needs a new model.
     */
    private fun addBox(latLng: LatLng) {
        try {
            val latLangList = ArrayList<LatLng?>()
            val rectOptions = MarkerOptions()
            rectOptions.position(latLng)
                .zIndex(50f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
            val marker = mMap!!.addMarker(rectOptions.draggable(true))

            // The tap-position marker is kept as centerMarker but hidden. Only the corner marker
            // is shown for dragging.
            marker!!.isVisible = false
            // Corner points start from the values "1", "1" and 0.0 around the tapped position.
            val newLatLang = Utils.getLatLongListFromMeters(latLng, "1",
                "1", 0.0)
            val rect = PolygonOptions()
                .addAll(newLatLang)
                .fillColor(Utils.getColorWithFloatAlpha(resources.getColor(boxModel!!.color), boxModel!!.alpha))
                .strokeWidth(0f)
                .zIndex(50f)
            val polygon = mMap!!.addPolygon(rect)

            // The box polygon starts hidden, like its centre marker.
            polygon!!.isVisible = false
            val rectOptions1 = MarkerOptions()
            // The last corner of the list is where the visible bottomRightMarker is placed.
            rectOptions1.position(newLatLang[newLatLang.size - 1]!!)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
            val marker1 = mMap!!.addMarker(rectOptions1.draggable(true))
            marker1!!.isVisible = true
            boxModel!!.centerMarker = marker
            boxModel!!.polygonList = newLatLang
            boxModel!!.polygon = polygon

            boxModel!!.bottomRightMarker = marker1
            boxMarkerList.add(boxModel!!)
            // Cleared so a further tap does not add the same model twice.
            boxModel = null
            isBox = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addBoxField(latLng: LatLng) {
        // Without a selected field size nothing is placed; the user only gets a message.
        if (fieldSize == null || TextUtils.isEmpty(fieldSize)) {
            Utils.dialogMessage(mContext, resources.getString(R.string.please_select_field))
            return
        }
        // Taps before the map is ready are ignored.
        if (mMap != null) {
            try {
                if (!isUpdate) {
                    tvLatLong!!.setText(resources.getString(R.string.last_venue) + fieldDisplaySize)
                }
                addBoxFieldPolygon(latLng)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
