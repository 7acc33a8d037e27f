package com.lanlenor.eventmapwizard.fragment

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.databinding.FragmentMainBinding
import com.lanlenor.eventmapwizard.eventcreator.activity.RotateActivity
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.service.MyService
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class MainFragment : BaseFragment(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, SportsAdapter.SportInterface,
    EventLocationAdapter.OnItemClickListener,
    CompleteTaskListener, BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {

    private lateinit var binding: FragmentMainBinding
    @JvmField
    var mContext: Activity? = null
    var lineModel: LineModel? = null
    var areaModel: AreaModel? = null
    private var mainParkingPointMarker: Marker? = null

    private val areaMarkerList = ArrayList<AreaModel>()

    private val lineMarkerList = ArrayList<LineModel>()

    @JvmField
    val labelMarkerList = ArrayList<LabelModel>()

    @JvmField
    val overlayMarkerList = ArrayList<OverlayModel>()

    @JvmField
    val addLocationMarkerList = ArrayList<AddLocationModel>()

    private var myService: MyService? = null

    private var isLiveDraw = false

    private var ivHome: ImageView? = null

    // rotate activity icin icin fonksiyonlar
    private fun deleteComponentsIfDeletedFromRotate() {
        // Any exception, such as an index outside a list, is printed and the remaining deletion
        // steps are skipped, so the map and the lists can be left partly updated.
        try {
            if (RotateActivity.fieldNumberDeleteIndexList.size > 0) {
                for (j in 0 until RotateActivity.fieldNumberDeleteIndexList.size) {
                    // Each map object is removed before its entry is dropped, since after removeAt
                    // this fragment holds no reference to remove it by.
                    overlayMarkerList[RotateActivity.fieldNumberDeleteIndexList[j]].overlayMarker.remove()
                    overlayMarkerList[RotateActivity.fieldNumberDeleteIndexList[j]].groundOverlay.remove()
                    overlayMarkerList.removeAt(RotateActivity.fieldNumberDeleteIndexList[j])
                }
            }

            if (RotateActivity.symbolDeleteIndexList.size > 0) {
                for (j in 0 until RotateActivity.symbolDeleteIndexList.size) {
                    overlayMarkerList[RotateActivity.symbolDeleteIndexList[j]].groundOverlay.remove()
                    overlayMarkerList[RotateActivity.symbolDeleteIndexList[j]].overlayMarker.remove()
                    overlayMarkerList.removeAt(RotateActivity.symbolDeleteIndexList[j])
                }
            }
            // Single marker deletions run before whole area deletions, so each key still indexes
            // areaMarkerList as it was before any area is dropped.
            if (RotateActivity.areaMarkerDeleteIndexList.size() > 0) {
                for (q in 0 until RotateActivity.areaMarkerDeleteIndexList.size()) {

                    // The key is an index into areaMarkerList and the value is an index into that
                    // area's markerList.
                    val key = RotateActivity.areaMarkerDeleteIndexList.keyAt(q)
                    val value: Int = RotateActivity.areaMarkerDeleteIndexList.valueAt(q)
                    (areaMarkerList[key].markerList[value] as Marker).remove()
                    areaMarkerList[key].markerList.removeAt(value)
                }
            }
            if (RotateActivity.areaDeleteIndexList.size > 0) {
                for (j in 0 until RotateActivity.areaDeleteIndexList.size) {
                    // Every corner marker of the area is taken off the map first, or it would stay
                    // drawn with no area owning it.
                    for (i in 0 until areaMarkerList[RotateActivity.areaDeleteIndexList[j]].markerList.size) {
                        (areaMarkerList[RotateActivity.areaDeleteIndexList[j]].markerList[i] as Marker).remove()
                    }
                    areaMarkerList.removeAt(RotateActivity.areaDeleteIndexList[j])
                }
            }
            if (RotateActivity.lineMarkerDeleteIndexList.size() > 0) {
                for (key in 0 until RotateActivity.lineMarkerDeleteIndexList.size()) {
                    val key1 = RotateActivity.lineMarkerDeleteIndexList.keyAt(key)
                    val value: Int = RotateActivity.lineMarkerDeleteIndexList.valueAt(key)
                    (lineMarkerList[key1].markerList[value] as Marker).remove()
                    lineMarkerList[key1].markerList.removeAt(value)
                }
            }
            if (RotateActivity.lineDeleteIndexList.size > 0) {
                for (j in 0 until RotateActivity.lineDeleteIndexList.size) {
                    for (i in 0 until lineMarkerList[RotateActivity.lineDeleteIndexList.get(j)].markerList.size) {
                        (lineMarkerList[RotateActivity.lineDeleteIndexList.get(j)].markerList[i] as Marker).remove()
                    }
                    lineMarkerList.removeAt(RotateActivity.lineDeleteIndexList.get(j))
                }
            }
            if (RotateActivity.addLocationDeleteIndexList.size > 0) {
                for (j in 0 until RotateActivity.addLocationDeleteIndexList.size) {
                    addLocationMarkerList[RotateActivity.addLocationDeleteIndexList[j]].locationMarker.remove()
                    addLocationMarkerList.removeAt(RotateActivity.addLocationDeleteIndexList[j])
                }
            }
            // The local marker is removed only when RotateActivity has cleared the shared one in
            // MyConstants.
            if (mainParkingPointMarker != null && MyConstants.mainParkingPointMarker == null) {
                mainParkingPointMarker!!.remove()
                mainParkingPointMarker = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun changeAreaFromRotate(areaModel: AreaModel, index: Int) {
        // The marker loop reads areaModel.markerList with the same index, so the given model needs
        // at least as many markers as the stored area.
        areaMarkerList[index].polygon.points = areaModel.polygon.points
        for (i in 0 until areaMarkerList[index].markerList.size) {
            (areaMarkerList[index].markerList.get(i) as Marker).position = (areaModel.markerList.get(i) as Marker).position
        }
    }

    private fun changeLabelFromRotate(labelModel: LabelModel, index: Int) {
        labelMarkerList[index].labelMarker.position = labelModel.labelLatLng
        labelMarkerList[index].labelLatLng=labelModel.labelLatLng
    }

    private fun changeSymbolFromRotate(overlayModel: OverlayModel, index: Int) {
        try {
            // If the second assignment throws, the marker has already moved while the ground
            // overlay stays where it was.
            overlayMarkerList[index].overlayMarker.position = overlayModel.overlayMarker.position
            overlayMarkerList[index].groundOverlay.position = overlayModel.groundOverlay.position
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun changeLineFromRotate(lineModel: LineModel, index: Int) {
        // As with areas, the given line must have at least as many markers as the stored one.
        lineMarkerList[index].polyline.points = lineModel.polyline.points
        for (i in 0 until lineMarkerList[index].markerList.size) {
            (lineMarkerList[index].markerList.get(i) as Marker).position = (lineModel.markerList.get(i) as Marker).position
        }
    }

    private fun changeAddLocationFromRotate(addLocationModel: AddLocationModel, index: Int) {
        addLocationMarkerList[index].locationMarker.position = addLocationModel.locationMarker.position
    }

    private fun changeFieldNumberFromRotate(overlayModel: OverlayModel, index: Int) {
        try {
            overlayMarkerList[index].overlayMarker.position = overlayModel.overlayMarker.position
            overlayMarkerList[index].groundOverlay.position = overlayModel.groundOverlay.position
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onDialogOkClick(
        mainFragment: MainFragment,
        dialog: Dialog,
        view: View?
    ) {
        Toast.makeText(mainFragment.requireContext(), "MainFragment dialog ok", Toast.LENGTH_SHORT)
            .show()
        dialog.dismiss()
        // The result arrives in onRequestPermissionsResult with request code 99, so the handler
        // must check for the same number.
        mainFragment.requestPermissions(arrayOf(ACCESS_FINE_LOCATION), 99)
    }

    private fun onHomeClick(
        mainFragment: MainFragment,
        it: View?
    ) {
        mainFragment.binding.ivHome.visibility = View.VISIBLE
        mainFragment.binding.stop.visibility = View.GONE
        mainFragment.isLiveDraw = false

        // Callbacks are cleared before the service is stopped so it no longer calls back into this
        // fragment.
        mainFragment.myService!!.setCallbacks(null) // unregister
        mainFragment.mContext!!.stopService(Intent(mainFragment.mContext, MyService::class.java))
        com.lanlenor.libs.Utils.Utils.e("binding.stop", "" + Gson().toJson(MyService.latLngArrayList))

        // The recorded track comes from the service's shared list; with 0 or 1 point no line or
        // area is added.
        mainFragment.latLngArrayList = MyService.latLngArrayList
        if (mainFragment.latLngArrayList.size > 1) {
            if (MyService.lineModel != null) {
                // The line and area models are the ones MyService built while drawing live.
                mainFragment.lineMarkerList.add(MyService.lineModel!!)
            }
            if (MyService.areaModel != null) {
                mainFragment.areaMarkerList.add(MyService.areaModel!!)
            }
        }

    }

    companion object {

        @JvmStatic
        fun getBitmapFromURL(src: String?): Bitmap? {
            return try {
                val url = URL(src)
                val connection = url.openConnection() as HttpURLConnection
                connection.doInput = true
                connection.requestMethod
                connection.connect()
                val input = connection.inputStream
                val myBitmap = BitmapFactory.decodeStream(input)
                myBitmap
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }
    }
}
