package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.others.MyPermissions
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MyConstants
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
import java.util.ArrayList

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    companion object {
        var activity: CreateEventActivity? = null

        /**
         * Replaces the alpha channel (0–255) and keeps RGB, e.g. 0xFFFF0000 with 20 gives
         * 0x14FF0000.
         */
        fun adjustAlpha(@ColorInt color: Int, alpha: Int): Int {
            return ColorUtils.setAlphaComponent(color, alpha)
        }
    }

    private var eventGraphicMarker: Marker? = null
    private var eventGraphicModel: OverlayModel? = null
    private var eventDetailModel: EventDetailModel? = null
    private var sportModel: SportModel? = null
    private var sportColor: String? = null
    private var fieldSize: String? = null
    private var fieldSizeId: String? = null
    private var bringForwardCountField = 0
    private var bringBackwordCountField = 0
    private var isFieldEdit = false
    private var isEventGraphicEdit = false
    var mContext: Context? = null
    var mMap: GoogleMap? = null

    private val fieldPolygonMarkerList = ArrayList<FieldModel>()

    private fun showEventGraphicClickDialog() {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_event_graphic_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        val llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        val llEdit: LinearLayout = dialog.findViewById(R.id.llEdit)
        val llRotate: LinearLayout = dialog.findViewById(R.id.llRotate)

        // Requires both the marker and the model. Only the marker reference is cleared;
        // eventGraphicModel still points at the removed overlay.
        llDelete.setOnClickListener {
            eventGraphicMarker!!.remove()
            eventGraphicModel!!.groundOverlay.remove()
            eventGraphicModel!!.overlayMarker.remove()
            eventGraphicMarker = null
            dialog.dismiss()
        }

        llEdit.setOnClickListener {
            dialog.dismiss()
            // The flag is set whether or not the permission check passes. onSelectImageClick runs
            // only when it does.
            isEventGraphicEdit = true
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            if (MyPermissions.checkCameraAllPermissions(mContext))
                onSelectImageClick()
        }

        llRotate.setOnClickListener {
            navigateToRotateActivity()
            dialog.dismiss()
        }
        llCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * marker supplies the copy's anchor position. position indexes fieldPolygonMarkerList and must
     * be valid when the dialog opens and when each button is pressed.
     */
    private fun showFieldMarkerClickDialog(marker: Marker, position: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_polygon_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        val llRotate: LinearLayout = dialog.findViewById(R.id.llRotate)
        val llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val llBringForward: LinearLayout = dialog.findViewById(R.id.llBringForward)
        val llSendToBack: LinearLayout = dialog.findViewById(R.id.llSendToBack)
        val llCopy: LinearLayout = dialog.findViewById(R.id.llCopy)
        tvTitle.text=resources.getString(R.string.manage_field)
        val tvSendBack: TextView = dialog.findViewById(R.id.tvSendBack)
        val tvBringForward: TextView = dialog.findViewById(R.id.tvBringForward)

        llBringForward.setOnClickListener {
            bringForwardCountField += 1
            // The counter is an activity field, not stored per polygon. It is shared by every
            // field and kept between dialogs, so at most ten raises are counted across all fields.
            if (bringForwardCountField <= 10) {
                println("coiunt is :::" + bringForwardCountField)
                // Inner and outer polygons move by the same step so their order relative to each
                // other is unchanged.
                val zindexInner = fieldPolygonMarkerList[position].innerPolygon.zIndex + 1
                val zindexOuter = fieldPolygonMarkerList[position].outerPolyGon.zIndex + 1

                println("zindexInner :::$zindexInner")

                fieldPolygonMarkerList[position].innerPolygon.zIndex = zindexInner
                fieldPolygonMarkerList[position].outerPolyGon.zIndex = zindexOuter

            } else {
                println("IIII")
                tvBringForward.isEnabled = false
            }
            dialog.dismiss()
        }
        llSendToBack.setOnClickListener {
            bringBackwordCountField -= 1
            if (bringBackwordCountField >= 0) {
                println("coiunt is :::" + bringBackwordCountField)
                val zindexInner = fieldPolygonMarkerList[position].innerPolygon.zIndex - 1
                val zindexOuter = fieldPolygonMarkerList[position].outerPolyGon.zIndex - 1

                println("zindexInner :::$zindexInner")

                fieldPolygonMarkerList[position].innerPolygon.zIndex = zindexInner
                fieldPolygonMarkerList[position].outerPolyGon.zIndex = zindexOuter

            } else {
                println("IIII")
                llSendToBack.isEnabled = false
            }
            dialog.dismiss()
        }


        llCopy.setOnClickListener {
            // This is set before the try, so it stays true even if building the copy throws.
            isFieldEdit = true
            // The 0.001 degree shift is about 111 m at the equator and shrinks with cos(latitude),
            // e.g. about 79 m at 45 degrees.
            try {
                // The copy is placed slightly west of the original field
                val newPos = LatLng(
                    marker.position.latitude,
                    marker.position.longitude - 0.001
                )
                var fieldMarkerList = ArrayList<FieldModel>()
                val fieldModel = FieldModel()
                val markerOptions = MarkerOptions()
                markerOptions.position(newPos)
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_white))
                fieldModel.centerMarker = mMap!!.addMarker(markerOptions.draggable(true))

                // fieldSize is expected as two parts joined by "x", e.g. "100x60" gives "100" and
                // "60". Without an "x", fieldData[1] throws and the catch below swallows it, but
                // the dialog is still dismissed.
                val fieldData = fieldSize!!.split("x")
                drawOuterFieldPolygon(fieldModel, fieldData[0], fieldData[1], newPos)

                val polygonList =
                    Utils.getLatLongListFromMeters(newPos, fieldData[0], fieldData[1], 0.0)
                // Only event methods other than MapOnly, Festival and Other (case-insensitive)
                // take the sport's colour. Those three use sportColor.
                val isMapSports =
                    !eventDetailModel!!.eventmethod.equals(
                        "MapOnly",
                        true
                    ) && !eventDetailModel!!.eventmethod.equals("Festival", true)
                        && !eventDetailModel!!.eventmethod.equals("Other", true)
                val color = if (isMapSports) Color.parseColor(sportModel!!.sportcolor) else
                    Color.parseColor(sportColor)
                val polygonOptions =
                    PolygonOptions().addAll(polygonList).fillColor(adjustAlpha(color, 20))
                        .strokeColor(resources.getColor(R.color.white)).strokeWidth(5f).zIndex(50f)
                val polygon = mMap!!.addPolygon(polygonOptions)

                fieldModel.color = color
                fieldModel.fieldSize = fieldSize
                fieldModel.fieldSizeId = fieldSizeId
                fieldModel.innerPolygonList = polygonList
                fieldModel.innerPolygon = polygon
                fieldPolygonMarkerList.add(fieldModel)

               // The shared list is rebuilt from scratch after every copy so it mirrors
               // fieldPolygonMarkerList in size and order. Each entry is a new FieldModel built
               // from the live one.
               MyConstants.fieldList.clear()
                for (i in 0..fieldPolygonMarkerList.size - 1) {
                    MyConstants.fieldList.add(FieldModel(fieldPolygonMarkerList[i]))
                }

                // This is posted rather than called directly, so the dismiss at the end of this
                // handler runs before navigation starts.
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    navigateToRotateActivity()
                }, 500)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            dialog.dismiss()
        }

        llDelete.setOnClickListener {
            // position was captured when the dialog opened. After removeAt, every later field
            // shifts down one index.
            fieldPolygonMarkerList[position].centerMarker.remove()
            fieldPolygonMarkerList[position].innerPolygon.remove()
            fieldPolygonMarkerList[position].outerPolyGon.remove()
            fieldPolygonMarkerList.removeAt(position)
            dialog.dismiss()
        }

        llRotate.setOnClickListener {
            navigateToRotateActivity()
            dialog.dismiss()
        }
        llCancel.setOnClickListener {
            dialog.dismiss()
        }

        // New field polygons start at zIndex 50, so this hides "send to back" once a field sits
        // below 40.
        if (fieldPolygonMarkerList[position].innerPolygon.zIndex < 40) {
            llSendToBack.visibility=View.GONE
        } else {
            llSendToBack.visibility=View.VISIBLE
        }


        // The matching upper bound: "bring forward" is hidden and disabled once a field rises
        // above 60.
        if (fieldPolygonMarkerList[position].innerPolygon.zIndex >60) {
            llBringForward.visibility=View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility=View.VISIBLE
            llBringForward.isEnabled = true
        }

        dialog.show()
    }

}
