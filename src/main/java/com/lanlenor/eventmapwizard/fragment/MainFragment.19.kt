package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.LinearLayout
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
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil
import java.text.DecimalFormat
import java.util.ArrayList

class MainFragment : BaseFragment(),
    OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    View.OnClickListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener, BetterActivityResult.OnActivityResult<ActivityResult>,
    ServiceCallbacks {

    var areaModel: AreaModel? = null
    private var isAreaDialogShow = false
    private var isAreaEdit = false
    private var isUpdate = false
    var mContext: Activity? = null
    var mMap: GoogleMap? = null
    private var tvLatLong: TextView? = null
    private val areaMarkerList: ArrayList<AreaModel> = ArrayList()
    private val boxMarkerList: ArrayList<BoxModel?> = ArrayList()
    private var isNewArea = true
    private var labelEditIndex = -1

    /**
     * Delete action of the area marker dialog: removes one corner marker and redraws the area,
     * or removes the whole area when it would be left with fewer than three corners.
     */
    private fun onAreaMarkerDeleteClick(marker: Marker, position: Int, markerPosition: Int, dialog: Dialog) {
        // Both branches start by taking the tapped marker and the old polygon off the map. The
        // kept branch draws a fresh polygon; the other draws none.
        marker.remove()
        areaMarkerList[position].polygon.remove()
        // A polygon needs at least three corners. With more than three, one corner is dropped and
        // the shape redrawn from the rest. With three or fewer, deleting one leaves no valid
        // shape, so the whole area goes.
        if (areaMarkerList[position].markerList.size > 3) {
            areaMarkerList[position].markerList.removeAt(markerPosition)
            val polygonList: ArrayList<LatLng> = ArrayList()
            for (i in 0..areaMarkerList[position].markerList.size - 1) {
                polygonList.add(areaMarkerList[position].markerList[i].position)
            }
            if (areaMarkerList[position].markerList.size >= 3) {
                val polygonOptions: PolygonOptions = PolygonOptions()
                    .addAll(polygonList)
                    .fillColor(
                        Utils.getColorWithFloatAlpha(
                            resources.getColor(areaMarkerList[position].color),
                            areaMarkerList[position].alpha
                        )
                    )
                    .strokeColor(resources.getColor(R.color.white))
                    .strokeWidth(5f)
                val polygon: Polygon = mMap!!.addPolygon(polygonOptions)
                areaMarkerList[position].polygon = polygon
            }
            // SphericalUtil.computeArea returns square meters. "##.##" keeps at most two decimals,
            // so 1234.567 is stored as "1234.57". The stored text is read back and parsed below.
            MySharedPref.setString(
                mContext,
                "area",
                DecimalFormat("##.##").format(SphericalUtil.computeArea(polygonList))
            )
            val area: String = MySharedPref.getString(mContext, "area", "0")
            // The stored square-meter figure is converted to the unit saved under
            // "unit_of_conversion", which defaults to the meters string.
            val unitConversionArea = Utils.unitConversionArea(
                area.toDouble(),
                MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters))
            )
            if (!isUpdate) {
                // The label reads e.g. "<area>12.5 sq.km" when the unit equals the kilometers
                // string. Otherwise it uses the unit name lowercased. It is refreshed only while
                // isUpdate is false.
                tvLatLong!!.text = resources.getString(R.string.area) +
                        DecimalFormat("##.##").format(unitConversionArea) + " sq." +
                        (if (MySharedPref.getString(
                                mContext,
                                "unit_of_conversion",
                                resources.getString(R.string.meters)
                            ) == resources.getString(R.string.kilometers)
                        ) {
                            "km"
                        } else {
                            val unit: String = MySharedPref.getString(
                                mContext,
                                "unit_of_conversion",
                                resources.getString(R.string.meters)
                            )
                            unit.toLowerCase()
                        })
            }
        } else {
            // Clears every corner marker of this area before the area entry is dropped. Afterwards
            // the entry and its marker references are gone.
            for (i in 0..areaMarkerList[position].markerList.size - 1) {
                areaMarkerList[position].markerList[i].remove()
            }
            // Removing the entry shifts later areas down one index, so positions held elsewhere
            // for later areas point one entry off afterwards.
            areaMarkerList.removeAt(position)
            // The next map tap starts a new area from an empty model that carries the last
            // selected color.
            isNewArea = true
            areaModel = null
            areaModel = AreaModel()
            areaModel!!.setColor(MySharedPref.getInt(mContext, "selected_color", R.color.default_area_color))
        }
        isAreaDialogShow = false
        dialog.dismiss()
    }

    /**
     * Edit action of the area marker dialog: opens the color dialog for the selected area.
     */
    private fun onAreaMarkerEditClick(labelEditIndex: Int, dialog: Dialog) {
        // The area index and the edit flag are stored before the color dialog opens, so they are
        // set by the time a color is picked.
        this.labelEditIndex = labelEditIndex
        isAreaEdit = true
        showColorDialog(resources.getString(R.string.area_color), true, false)
        dialog.dismiss()
        dialog.dismiss()
        isAreaDialogShow = false
    }

    /**
     * Rotate action of the area marker dialog.
     */
    private fun onAreaMarkerRotateClick(dialog: Dialog) {
        navigateToRotateActivity()
        isAreaDialogShow = false
        dialog.dismiss()
    }

    /**
     * Cancel action of the area marker dialog.
     */
    private fun onAreaMarkerCancelClick(dialog: Dialog) {
        isAreaDialogShow = false
        dialog.dismiss()
    }

    /**
     * Info dialog shown before drawing an area. "Got it" saves the checkbox under
     * "show_area_tool_info_dialog" and continues to the color dialog. Closing it with back or an
     * outside tap skips both.
     */
    private fun showAreaToolInfoDialog() {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_tool)
        val window: Window = dialog.window!!
        // A transparent window background lets the layout's own background and corners show. The
        // width fills the screen.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val llGotIt = dialog.findViewById<View>(R.id.llGotIt) as LinearLayout
        val cb = dialog.findViewById<View>(R.id.cbDialog) as CheckBox
        llGotIt.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                MySharedPref.setBoolean(mContext, "show_area_tool_info_dialog", cb.isChecked)
                dialog.dismiss()
                showColorDialog(resources.getString(R.string.area_color), true, false)
            }
        })
        dialog.show()
    }

    private fun showBoxClickDialog(position: Int) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_polygon_marker_click)
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val llDelete = dialog.findViewById<View>(R.id.llDelete) as LinearLayout
        val llRotate = dialog.findViewById<View>(R.id.llRotate) as LinearLayout
        val llCancel = dialog.findViewById<View>(R.id.llCancel) as LinearLayout
        val tvTitle = dialog.findViewById<View>(R.id.tvTitle) as TextView
        tvTitle.setText(resources.getString(R.string.manage_rectangle))
        // The map objects are removed before the list entry, since the entry holds the only
        // references to them here. bottomRightMarker may be absent, hence the check.
        llDelete.setOnClickListener(View.OnClickListener {
            boxMarkerList?.get(position)!!.centerMarker.remove()
            boxMarkerList?.get(position)!!.polygon.remove()
            if (boxMarkerList?.get(position)!!.bottomRightMarker != null) {
                boxMarkerList?.get(position)!!.bottomRightMarker.remove()
            }
            boxMarkerList?.removeAt(position)
            dialog.dismiss()
        })
        llRotate.setOnClickListener(View.OnClickListener {
            navigateToRotateActivity()
            dialog.dismiss()
        })
        llCancel.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        dialog.show()
    }


    /**
     * Same flow as the area info dialog, but it saves "show_box_info_dialog" and opens the box
     * color dialog.
     */
    private fun showBoxInfoDialog() {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_box_or_rectangle_info)
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val llGotIt = dialog.findViewById<View>(R.id.llGotIt) as LinearLayout
        val cb = dialog.findViewById<View>(R.id.cbDialog) as CheckBox
        llGotIt.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                MySharedPref.setBoolean(mContext, "show_box_info_dialog", cb.isChecked)
                dialog.dismiss()
                showColorDialog(resources.getString(R.string.box_color), true, false)
            }
        })
        dialog.show()
    }

    /**
     * this method will show dialog on area label click
     */
    private fun showBoxMarkerClickDialog(marker: Marker, position: Int) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_label_marker_click)
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val llDelete = dialog.findViewById<View>(R.id.llDelete) as LinearLayout
        val llEdit = dialog.findViewById<View>(R.id.llEdit) as LinearLayout
        val llCopy = dialog.findViewById<View>(R.id.llCopy) as LinearLayout
        val llCancel = dialog.findViewById<View>(R.id.llCancel) as LinearLayout
        val llBringForward = dialog.findViewById<View?>(R.id.llBringForward) as LinearLayout
        val llSetToBack = dialog.findViewById<View?>(R.id.llSendToBack) as LinearLayout
        val tvTitle = dialog.findViewById<View?>(R.id.tvTitle) as TextView
        val tvSendBack = dialog.findViewById<View?>(R.id.tvSendBack) as TextView
        val tvBringForward = dialog.findViewById<View?>(R.id.tvBringForward) as TextView
        tvTitle.setText(resources.getString(R.string.manage_area))


        // Bring forward puts the markers at z-index 51 and redraws the polygon at 30, so the
        // markers draw above the shape. The polygon's fill, stroke and points are copied before
        // the old one is removed.
        llBringForward.setOnClickListener(View.OnClickListener {
            // Only boxes with a non-empty point list change layer. Otherwise the dialog just
            // closes.
            if (!boxMarkerList?.get(position)!!.list.isNullOrEmpty()) {
                boxMarkerList?.get(position)!!.centerMarker.zIndex = 51f

                boxMarkerList?.get(position)!!.topMarker!!.zIndex = 51f



                boxMarkerList?.get(position)!!.polygon?.points?.let { points ->
                    val options = PolygonOptions()
                        .fillColor(boxMarkerList?.get(position)!!.polygon?.fillColor!!)
                        .strokeColor(boxMarkerList?.get(position)!!.polygon?.strokeColor!!)
                        .strokeWidth(boxMarkerList?.get(position)!!.weight!!.toFloat())
                        .addAll(points)
                        .zIndex(30f)
                    boxMarkerList?.get(position)!!.polygon?.remove()
                    boxMarkerList?.get(position)!!.polygon = mMap!!.addPolygon(options)
                }
            }

            tvBringForward.setTextColor(resources.getColor(R.color.color_666666))
            dialog.dismiss()
        })
        // Send to back uses the reverse order: markers at 1 and the polygon at 60, so the shape
        // covers its markers.
        llSetToBack.setOnClickListener(View.OnClickListener {
            if (!boxMarkerList?.get(position)!!.list.isNullOrEmpty()) {
                boxMarkerList?.get(position)!!.centerMarker.zIndex = 1.0f
                boxMarkerList?.get(position)!!.topMarker!!.zIndex = 1f

                boxMarkerList?.get(position)!!.polygon?.points?.let { points ->
                    val options = PolygonOptions()
                        .fillColor(boxMarkerList?.get(position)!!.polygon?.fillColor!!)
                        .strokeColor(boxMarkerList?.get(position)!!.polygon?.strokeColor!!)
                        .strokeWidth(boxMarkerList?.get(position)!!.weight!!.toFloat())
                        .addAll(points)
                        .zIndex(60f)
                    boxMarkerList?.get(position)!!.polygon?.remove()
                    boxMarkerList?.get(position)!!.polygon = mMap!!.addPolygon(options)
                }
            }

            llSetToBack.setVisibility(View.GONE)
            llSetToBack.setEnabled(false)
            llSetToBack.setVisibility(View.GONE)
            dialog.dismiss()
        })

        llDelete.setOnClickListener(View.OnClickListener {
            boxMarkerList?.get(position)!!.centerMarker.remove()
            boxMarkerList?.get(position)!!.polygon.remove()
            if (boxMarkerList?.get(position)!!.bottomRightMarker != null) {
                boxMarkerList?.get(position)!!.bottomRightMarker.remove()
            }
            boxMarkerList?.removeAt(position)
            dialog.dismiss()
        })

        llCopy.setOnClickListener(View.OnClickListener {
            // The field boxModel is cleared and nulled. The local val of the same name below
            // shadows it for the rest of this block.
            boxModel?.clear()
            boxModel = null
            val boxModel = BoxModel()

            // The copy reuses the tapped marker as its center. Its list is the source's latLngList
            // object itself, so a change to one list shows in both.
            boxModel.centerMarker = marker
            boxModel.list = (boxMarkerList?.get(position)!!.latLngList as ArrayList<LatLng>)
            boxModel.angle = (boxMarkerList?.get(position)!!.angle)
            boxModel.width = (boxMarkerList?.get(position)!!.width)
            boxModel.length = (boxMarkerList?.get(position)!!.length)
            boxModel.heightTop = (boxMarkerList?.get(position)!!.heightTop)
            boxModel.heightBottom = (boxMarkerList?.get(position)!!.heightBottom)
            boxModel.weight = (boxMarkerList?.get(position)!!.weight)
            boxModel.boxColor = (boxMarkerList?.get(position)!!.boxColor)
            boxModel.alpha = (boxMarkerList?.get(position)!!.alpha)
            boxModel.lineColor = (boxMarkerList?.get(position)!!.lineColor)
            boxMarkerList?.add(boxModel)
            dialog.dismiss()
        })

        llEdit.setOnClickListener(View.OnClickListener {
            // The update flag and index are set before the color dialog opens, so they are set by
            // the time a color is picked.
            isBoxUpdate = true
            markerIndexToEdit = position
            showColorDialog(resources.getString(R.string.box_color), true, false)
            dialog.dismiss()
        })
        llCancel.setOnClickListener(View.OnClickListener { dialog.dismiss() })

        // The center marker's z-index picks the menu. Below 40 (e.g. 1 after Send to back), Send
        // to back is hidden. Above 60, Bring forward is hidden.
        if (boxMarkerList?.get(position)!!.centerMarker.getZIndex() < 40f) { //if marker moved behind the polygon then  showing only set to front
            llSetToBack.setVisibility(View.GONE)
        } else {
            llSetToBack.setVisibility(View.VISIBLE)
        }
        if (boxMarkerList?.get(position)!!.centerMarker.getZIndex() > 60f) { //if marker brought forrward completely then disabling it
            llBringForward.setVisibility(View.GONE)
            llBringForward.setEnabled(false)
        } else {
            llBringForward.setVisibility(View.VISIBLE)
            llBringForward.setEnabled(true)
        }
        dialog.show()
    }

}
