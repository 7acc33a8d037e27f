package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.eventcreator.listeners.MarkerDialogClickListener
import com.lanlenor.eventmapwizard.R
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.Constant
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
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil
import java.text.DecimalFormat
import java.util.Locale

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    var mMap: GoogleMap? = null

    private val areaMarkerList = ArrayList<AreaModel?>()
    private var tvLatLong: TextView? = null

    private var isUpdate: Boolean = false

    /**
     * These counters belong to the activity, not to any one area.
     */
    private var bringForwardCountArea: Int = 0
    private var bringBackwordCountArea: Int = 0

    var areaModel: AreaModel? = null

    private var isAreaDialogShow: Boolean = false

    companion object {
        private var activity: CreateEventActivity? = null
    }

    // Options dialog for a tapped area: layering, copy, delete, rotate, edit and cancel
    private fun showAreaMarkerClickDialog(markerClick: Marker, position: Int, index: Int) {
        // Here position indexes areaMarkerList, and index is passed on to the delete listener.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_marker_click)
        val window = dialog.window
        // A transparent window background lets the layout draw its own shape. Width fills the
        // screen and height wraps the content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        val llRotate: LinearLayout = dialog.findViewById(R.id.llRotate)
        val llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        val llBringForward: LinearLayout = dialog.findViewById(R.id.llBringForward)
        val llSendToBack: LinearLayout = dialog.findViewById(R.id.llSendToBack)
        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val llEdit: LinearLayout = dialog.findViewById(R.id.llEdit)

        val llCopy: LinearLayout = dialog.findViewById(R.id.llCopy)
        val tvSendToBck: TextView = dialog.findViewById(R.id.tvSendBack)
        val tvBringFrwrd: TextView = dialog.findViewById(R.id.tvBringForward)

        llBringForward.setOnClickListener { v ->
            bringForwardCountArea = bringForwardCountArea + 1
            // The counter is a field shared by every area, so at most ten raises are allowed in
            // total for this activity. The eleventh tap disables the label instead of changing
            // zIndex.
            if (bringForwardCountArea <= 10) {
                println("coiunt is :::" + bringForwardCountArea)
                val zIndexInnerBringFrwrd = areaMarkerList[position]!!.polygon.zIndex + 1
                println("zindexInner :::" + zIndexInnerBringFrwrd)
                areaMarkerList[position]!!.polygon.zIndex = zIndexInnerBringFrwrd
            } else
            {
                println("IIII")
                tvBringFrwrd.isEnabled = false
            }
            isAreaDialogShow = false
            dialog.dismiss()

        }
        llSendToBack.setOnClickListener { v ->
            bringBackwordCountArea = bringBackwordCountArea - 1
            // The counter is decremented before the check, so the step applies only while it stays
            // at or above zero.
            if (bringBackwordCountArea >= 0) {
                println("coiunt is :::" + bringBackwordCountArea)
                val zIndexInnerBringFrwrd = areaMarkerList[position]!!.polygon.zIndex - 1
                println("zindexInner :::" + zIndexInnerBringFrwrd)
                areaMarkerList[position]!!.polygon.zIndex = zIndexInnerBringFrwrd
            } else
            {
                println("IIII")
                llSendToBack.isEnabled = false
            }
            isAreaDialogShow = false
            dialog.dismiss()
        }
        llCopy.setOnClickListener { v ->
            try {
                println("current latitude :::" + markerClick.position.latitude)
                println("current longitude :::" + markerClick.position.longitude)
                println("area marker size is :::" + areaModel!!.markerList.size)
                println("area marker size is :::" + areaMarkerList[position]!!.markerList.size)
                // The copy lands 0.001 degrees of longitude west of the tapped marker, at the same
                // latitude.
                val latLng = LatLng(
                    markerClick.position.latitude,
                    markerClick.position.longitude - .001
                )

                val markerOptions = MarkerOptions()

                markerOptions.position(latLng)
                    .zIndex(50.0F)
                markerOptions.icon(
                    BitmapDescriptorFactory
                        .fromResource(R.drawable.pin_yellow)
                )
                val marker = mMap!!.addMarker(
                    markerOptions
                        .draggable(true)
                )!!

                // The copied marker is appended to the last area in areaMarkerList, not to the
                // area at position.
                areaMarkerList[areaMarkerList.size - 1]!!.markerList.add(marker)
                // The old polygon is removed before the shape is rebuilt from marker positions, so
                // the map never keeps a stale outline.
                if (areaMarkerList[areaMarkerList.size - 1]!!.polygon != null) {
                    areaMarkerList[areaMarkerList.size - 1]!!.polygon.remove()
                }

                val latLngs = ArrayList<LatLng>()
                for (k in 0..areaMarkerList[areaMarkerList.size - 1]!!.markerList
                    .size - 1) {
                    latLngs.add(
                        areaMarkerList[areaMarkerList.size - 1]!!.markerList[k].position
                    )
                }
                // A polygon needs at least three vertices. With fewer, the area shows only its
                // markers.
                if (areaMarkerList[areaMarkerList.size - 1]!!.markerList.size >= 3) {
                    val polyOptions = PolygonOptions()
                        .addAll(latLngs)
                        .fillColor(
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(
                                    areaMarkerList[areaMarkerList.size - 1]!!.color
                                ),
                                areaMarkerList[areaMarkerList.size - 1]!!.alpha
                            )
                        )
                        .strokeColor(resources.getColor(R.color.white))
                        .strokeWidth(5F)
                        .zIndex(50.0F)
                    val polygons = mMap!!
                        .addPolygon(polyOptions)
                    polygons!!.isClickable = true
                    areaMarkerList[areaMarkerList.size - 1]!!.polygon = polygons
                    // The stored layer matches the 50 used for the new polygon, the midpoint of
                    // the 40 to 60 window checked below.
                    areaMarkerList[areaMarkerList.size - 1]!!.zindex = 50

                }
                // This replaces any polygon click listener already set on the map. The tapped
                // polygon is not compared. The inner break leaves only the marker loop, so one
                // call is made for each area that has a polygon, and isAreaDialogShow lets only
                // the first of those dialogs show.
                mMap!!.setOnPolygonClickListener(object : GoogleMap.OnPolygonClickListener {

                    override fun onPolygonClick(polygon: Polygon) {
                        for (j in 0..areaMarkerList.size - 1) {
                            for (position in 0..areaMarkerList[j]!!.markerList.size - 1) {
                                if (areaMarkerList[j]!!.polygon != null) {
                                    showAreaMarkerClickDialog(
                                        areaMarkerList[j]!!.markerList[position],
                                        j,
                                        position
                                    )

                                    break
                                }
                            }
                        }
                    }
                })
                // computeArea returns square meters. The value is stored rounded to two decimals,
                // so 1234.567 becomes "1234.57", then read back as a Double.
                MySharedPref.setString(
                    this@CreateEventActivity,
                    Constant.AREA,
                    DecimalFormat("##.##").format(SphericalUtil.computeArea(latLngs))
                )
                val area = MySharedPref.getString(
                    this@CreateEventActivity,
                    Constant.AREA, "0"
                ).toDouble()
                // The area is converted to the saved unit, which defaults to meters.
                val area2 = Utils.unitConversionArea(
                    area,
                    MySharedPref.getString(
                        this@CreateEventActivity,
                        Constant.UNIT_OF_CONVERSION,
                        this@CreateEventActivity.resources.getString(R.string.meters)
                    )
                )
                // The label is left alone while updating an existing event.
                if (!isUpdate) {

                    // The text is the area followed by "sq." and either "km" for kilometers or the
                    // unit name lowercased in the default locale.
                    tvLatLong!!.text =
                        (this@CreateEventActivity.resources.getString(R.string.area) + DecimalFormat("##.##").format(area2)).toString() + " sq." + (if (MySharedPref.getString(
                                this@CreateEventActivity,
                                Constant.UNIT_OF_CONVERSION,
                                this@CreateEventActivity.resources.getString(R.string.meters)
                            ) == this@CreateEventActivity.resources.getString(R.string.kilometers)
                        )
                            "km"
                        else
                            MySharedPref.getString(
                                this@CreateEventActivity,
                                Constant.UNIT_OF_CONVERSION,
                                this@CreateEventActivity.resources.getString(R.string.meters)
                            ).lowercase(
                                Locale.getDefault()
                            ))
                }

                for (i in 0..areaModel!!.markerList.size - 1) {
                    areaMarkerList[i]!!.markerList = areaModel!!.markerList
                    areaMarkerList.add(areaModel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


            isAreaDialogShow = false
            dialog.dismiss()
        }
        // Delete is handled by MarkerDialogClickListener, which receives the marker, both indexes
        // and this dialog.
        llDelete.setOnClickListener(MarkerDialogClickListener(markerClick, this, position, index, dialog))
        llRotate.setOnClickListener { view ->
            showAreaMarkerClickDialogLambda66(this, dialog, view)
        }
        llEdit.setOnClickListener { view ->
            showAreaMarkerClickDialogLambda67(this, position, dialog, view)
        }

        llCancel.setOnClickListener { v ->
            showAreaMarkerClickDialogLambda68(dialog, v)
        }
        // Send to back is hidden below layer 40 and bring forward above 60. From the usual 50,
        // this leaves about ten steps each way.
        if (areaMarkerList[position]!!.polygon.zIndex < 40) {
            llSendToBack.setVisibility(View.GONE)
        } else {
            llSendToBack.visibility = View.VISIBLE
        }
        if (areaMarkerList[position]!!.polygon.zIndex > 60) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }


        // The flag keeps a second options dialog from stacking on one already shown. The layering
        // and copy handlers clear it before dismissing.
        if (!isAreaDialogShow) {

            dialog.show()
            isAreaDialogShow = true
        }

    }

}
