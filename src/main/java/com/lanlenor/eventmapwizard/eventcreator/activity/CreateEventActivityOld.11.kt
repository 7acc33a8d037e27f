package com.lanlenor.eventmapwizard.eventcreator.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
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
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil

import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener,
    View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener,
     AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener {

    private lateinit var mMap: GoogleMap

    /**
     * While true, drag measurements are not written to tvLatLong.
     */
    private var isUpdate = false
    private var mainParkingPointMarker: Marker? = null


    private var filePath = ""

    private lateinit var tvLatLong: TextView
    private lateinit var eventDetailModel: EventDetailModel
    private lateinit var fieldSize: String
    private lateinit var fieldSizeId: String
    private lateinit var sportColor: String
    /**
     * deleteComponentsIfDeletedFromRotate addresses these lists by position, so their order must
     * match the indices recorded by RotateActivity.
     */
    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList = ArrayList<AreaModel>()
    private val circleMarkerList = ArrayList<CircleModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    private val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    private val addLocationMarkerList = ArrayList<AddLocationModel>()

    /**
     * -1 means no area or line vertex is selected. dragArea and dragLine use these values without
     * checking them.
     */
    private var areaListIndex = -1
    private var areaMarkerIndex = -1
    private var lineListIndex = -1
    private var lineMarkerIndex = -1

    private lateinit var sportModel: SportModel




    /**
     * Replays the deletions recorded in RotateActivity's static index lists on this screen's map
     * objects and model lists. The whole pass shares one try block, so the first failing index
     * stops every deletion after it, and the error is only printed.
     */
    private fun deleteComponentsIfDeletedFromRotate() {
        try {
            if (RotateActivity.fieldNumberDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.fieldNumberDeleteIndexList.size) {
                    // The marker and ground overlay are removed from the map before the list entry
                    // is dropped, because after removeAt nothing holds their handles.
                    overlayMarkerList[RotateActivity.fieldNumberDeleteIndexList[i]].overlayMarker.remove()
                    overlayMarkerList[RotateActivity.fieldNumberDeleteIndexList[i]].groundOverlay.remove()
                    overlayMarkerList.removeAt(RotateActivity.fieldNumberDeleteIndexList[i])
                }
            }

            if (RotateActivity.symbolDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.symbolDeleteIndexList.size) {
                    overlayMarkerList[RotateActivity.symbolDeleteIndexList[i]].overlayMarker.remove()
                    overlayMarkerList[RotateActivity.symbolDeleteIndexList[i]].groundOverlay.remove()
                    overlayMarkerList.removeAt(RotateActivity.symbolDeleteIndexList[i])
                }
            }

            // Each entry maps an area index (key) to a marker index inside that area (value).
            // Single vertices are removed here, before the whole-area removals below.
            if (RotateActivity.areaMarkerDeleteIndexList.size() > 0) {
                for (i in 0 until RotateActivity.areaMarkerDeleteIndexList.size()) {
                    areaMarkerList[RotateActivity.areaMarkerDeleteIndexList.keyAt(i)].markerList[RotateActivity.areaMarkerDeleteIndexList.valueAt(
                        i
                    )].remove()
                    areaMarkerList[RotateActivity.areaMarkerDeleteIndexList.keyAt(i)].markerList.removeAt(
                        RotateActivity.areaMarkerDeleteIndexList.valueAt(i)
                    )
                }
            }

            if (RotateActivity.areaDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.areaDeleteIndexList.size) {
                    for (j in 0 until areaMarkerList[RotateActivity.areaDeleteIndexList[i]].markerList.size) {
                        areaMarkerList[RotateActivity.areaDeleteIndexList[i]].markerList[j].remove()
                    }
                    areaMarkerList.removeAt(RotateActivity.areaDeleteIndexList[i])
                }
            }

            if (RotateActivity.lineMarkerDeleteIndexList.size() > 0) {
                for (i in 0 until RotateActivity.lineMarkerDeleteIndexList.size()) {
                    lineMarkerList[RotateActivity.lineMarkerDeleteIndexList.keyAt(i)].markerList[RotateActivity.lineMarkerDeleteIndexList.valueAt(
                        i
                    )].remove()
                    lineMarkerList[RotateActivity.lineMarkerDeleteIndexList.keyAt(i)].markerList.removeAt(
                        RotateActivity.lineMarkerDeleteIndexList.valueAt(i)
                    )
                }
            }

            if (RotateActivity.lineDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.lineDeleteIndexList.size) {
                    for (j in 0 until lineMarkerList[RotateActivity.lineDeleteIndexList[i]].markerList.size) {
                        lineMarkerList[RotateActivity.lineDeleteIndexList[i]].markerList[j].remove()
                    }
                    lineMarkerList.removeAt(RotateActivity.lineDeleteIndexList[i])
                }
            }

            if (RotateActivity.addLocationDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.addLocationDeleteIndexList.size) {
                    addLocationMarkerList[RotateActivity.addLocationDeleteIndexList[i]].locationMarker.remove()
                    addLocationMarkerList.removeAt(RotateActivity.addLocationDeleteIndexList[i])
                }
            }

            // The local parking marker is removed only when the shared MyConstants copy has been
            // cleared.
            if (mainParkingPointMarker != null) {
                if (MyConstants.mainParkingPointMarker == null) {
                    mainParkingPointMarker?.remove()
                    mainParkingPointMarker=null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null path throws before any intent is sent. Only a missing crop handler is caught, and it
     * is shown as a toast. The result comes back with request code 3, and filePath holds the
     * expected output file.
     */
    private fun doCropDP(path: String?) {
        try {
            val cropIntent = Intent("com.android.camera.action.CROP")
            cropIntent.setDataAndType(Uri.fromFile(File(path!!)), "image/*")
            cropIntent.putExtra("crop", "true")
            cropIntent.putExtra("aspectX", 1)
            cropIntent.putExtra("aspectY", 1)
            cropIntent.putExtra("return-data", false)
            val folderFile = File(
                Environment.getExternalStorageDirectory().path
                        + "/" + MyConstants.appFolderName + "/CroppedImages"
            )
            if (!folderFile.exists()) {
                folderFile.mkdirs()
            }
            // The name only has one-second resolution. Two crops within the same second get the
            // same file name.
            val timeStamp =
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val newImgName = "Image_$timeStamp.jpeg"
            val outputFile =
                File(folderFile, newImgName)
            filePath = File(folderFile, newImgName).absolutePath
            // A failed createNewFile is ignored, and the crop intent is still sent with the same
            // output URI.
            try {
                outputFile.createNewFile()
            } catch (e: IOException) {
            }
            val uriSavedImage = Uri.fromFile(outputFile)
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage)
            cropIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivityForResult(cropIntent, 3)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.device_does_not_support_crop), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * areaListIndex and areaMarkerIndex must already point at the dragged vertex. With -1 the
     * first line throws.
     */
    private fun dragArea(marker: Marker) {
        areaMarkerList[areaListIndex].markerList[areaMarkerIndex] = marker
        val arrayList: ArrayList<LatLng> = ArrayList<LatLng>()
        for (i in 0 until areaMarkerList[areaListIndex].markerList.size) {
            arrayList.add(areaMarkerList[areaListIndex].markerList[i].position)
        }
        // A map polygon needs at least three vertices. With fewer, only the area value is
        // refreshed.
        if (areaMarkerList[areaListIndex].markerList.size >= 3) {
            areaMarkerList[areaListIndex].polygon.points = arrayList
        }
        // The area is in square meters with at most two decimals. For example, 1234.567 becomes
        // "1234.57". It passes through shared preferences as a string before unit conversion.
        val area = DecimalFormat("##.##").format(
            SphericalUtil.computeArea(
                arrayList
            )
        )
        MySharedPref.setString(this, "area", area)
        var convertedArea = Utils.unitConversionArea(MySharedPref.getString(this, "area", "0").toDouble(),
            MySharedPref.getString(this, "unit_of_conversion",resources.getString(R.string.meters)))
        // The label is shown as "sq.km" for kilometers. Any other unit is lowercased after "sq.",
        // for example "sq.meters". Nothing is written while isUpdate is set.
        if (!isUpdate) {
            tvLatLong.text = resources.getString(R.string.area) + DecimalFormat("##.##").format(
                convertedArea
            ) + " sq." +
                    (if (MySharedPref.getString(this, "unit_of_conversion",resources.getString(R.string.meters)) ==resources.getString(R.string.kilometers)) {
                        "km"
                    } else {
                        MySharedPref.getString(
                            this,
                            "unit_of_conversion",resources.getString(R.string.meters)
                        ).lowercase(Locale.getDefault())
                    })
        }
    }

    /**
     * The box keeps its stored width, height and angle. Only its center moves to the dragged
     * marker.
     */
    private fun dragBox(marker: Marker, position: Int) {
        val point = marker.position
        boxMarkerList[position].centerMarker = marker
        val list: ArrayList<LatLng> = Utils.getLatLongListFromMeters(
            point,
            boxMarkerList[position].width.toString(),
            boxMarkerList[position].height.toString(),
            0.0,
            boxMarkerList[position].angle
        )
        val polygonList = boxMarkerList[position].polygon
        polygonList.points = list
        boxMarkerList[position].polygonList = list
        if (boxMarkerList[position].bottomRightMarker != null) {
            // The corner handle follows the fourth point returned by getLatLongListFromMeters.
            boxMarkerList[position].bottomRightMarker?.position = (list[3])
        }
    }

    private fun dragCircle(marker: Marker, position: Int) {
        try {
            circleMarkerList[position].circle.center = (marker.position)
            circleMarkerList[position].centerMarker = marker
            if (circleMarkerList[position].bottomRightMarker != null) {
                // The edge handle stays one radius due east (bearing 90) of the center. For
                // example, a 50 m radius places it 50 m east.
                circleMarkerList[position].bottomRightMarker?.position = SphericalUtil.computeOffset(
                    marker.position, circleMarkerList[position].radius, 90.0
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun dragLine(marker: Marker) {
        lineMarkerList[lineListIndex].markerList[lineMarkerIndex] = marker
        val arrayList: ArrayList<LatLng> = ArrayList<LatLng>()
        for (i in 0 until lineMarkerList[lineListIndex].markerList.size) {
            arrayList.add(lineMarkerList[lineListIndex].markerList[i].position)
        }
        // A polyline needs at least two points. The length is still computed and stored for a
        // single point.
        if (lineMarkerList[lineListIndex].markerList.size >= 2) {
            lineMarkerList[lineListIndex].polyline.points = arrayList
        }
        // The length is in meters, formatted with at most two decimals, for example "87.25".
        val length = DecimalFormat("##.##").format(
            SphericalUtil.computeLength(
                arrayList
            )
        )
        MySharedPref.setString(this, "length", length)

        var convertedLen = Utils.unitConversionLength(MySharedPref.getString(this, "length", "0").toDouble(),
            MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters))
        )

        if (!isUpdate) {
            tvLatLong.text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(
                convertedLen
            ) + " " +
                    (if (MySharedPref.getString(
                            this,
                            "unit_of_conversion",
                            resources.getString(R.string.meters)
                        ) == resources.getString(R.string.kilometers)
                    ) {
                        "km"
                    } else {
                        MySharedPref.getString(
                            this,
                            "unit_of_conversion",
                            resources.getString(R.string.meters)
                        ).lowercase(
                            Locale.getDefault()
                        )
                    })
        }
    }

    /**
     * Writes the recomputed ring into both the map polygon and the model, so the two stay equal.
     */
    private fun dragOuterPolygon(fieldMarkerListPosition: Int, width: String, height: String, centerLatLng: LatLng) {
        val list: ArrayList<LatLng> = Utils.getLatLongListFromMeters(
            centerLatLng, width, height, 4.2426,
            fieldPolygonMarkerList[fieldMarkerListPosition].angle
        )
        fieldPolygonMarkerList[fieldMarkerListPosition].outerPolyGon.points = list
        fieldPolygonMarkerList[fieldMarkerListPosition].outerPolygonList = list
    }

    private fun dragOverlay(marker: Marker, position: Int) {
        overlayMarkerList[position].overlayMarker = marker
        overlayMarkerList[position].overlayLatLng = marker.position
        overlayMarkerList[position].groundOverlay.position = marker.position
        // The overlay image follows the marker, and both are kept at the same position.
        overlayMarkerList[position].groundOverlay.isVisible = true
    }

    private fun dragPolygon(marker: Marker, position: Int) {
        val point = marker.position
        fieldPolygonMarkerList[position].centerMarker = marker
        // fieldSize must have the form "WxH". For example, "100x60" gives width "100" and height
        // "60". A value without "x" throws when col[1] is read.
        val col = fieldPolygonMarkerList[position].fieldSize.split("x".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray()
        val width = col[0]
        val height = col[1]
        // The outer ring is rebuilt first, from the same center and angle as the inner one. It
        // differs only in the 4.2426 argument, where the inner ring passes 0.0.
        dragOuterPolygon(position, width, height, point)
        val list: ArrayList<LatLng> = Utils.getLatLongListFromMeters(
            fieldPolygonMarkerList[position].centerMarker!!.position,
            width,
            height,
            0.0,
            fieldPolygonMarkerList[position].angle
        )
        fieldPolygonMarkerList[position].innerPolygon.points = list
        fieldPolygonMarkerList[position].innerPolygonList = list
    }

    private fun drawBox(marker: Marker, position: Int) {
        // Corner index 1 of the stored outline is the fixed anchor, and the dragged marker becomes
        // the opposite corner. Every call rebuilds the whole outline from these two points.
        val latLng1: LatLng = boxMarkerList[position].polygonList[1]

        val latLng2 = marker.position
        val centerLatitude = ((latLng1.latitude + latLng2.latitude) / 2)
        val centerLongitude = ((latLng1.longitude + latLng2.longitude) / 2)

        val halfDiagonalLatitude = ((latLng1.latitude - latLng2.latitude) / 2)
        val halfDiagonalLongitude = ((latLng1.longitude - latLng2.longitude) / 2)

        // The two remaining corners are the half diagonal turned by 90 degrees around the center
        val finalCenterLatLng = LatLng(centerLatitude, centerLongitude)
        // Example: latLng1 (0, 0) and marker (2, 2) give center (1, 1) and half diagonal (-1, -1),
        // so latLng3 is (2, 0) and latLng4 is (0, 2). The math runs on raw degrees, not meters.
        val latLng3 = LatLng(centerLatitude - halfDiagonalLongitude, centerLongitude + halfDiagonalLatitude)
        val latLng4 = LatLng(centerLatitude + halfDiagonalLongitude, centerLongitude - halfDiagonalLatitude)

        // Corners are stored in the order 3, 1, 4, 2, which walks around the box so the polygon
        // edges do not cross.
        val polygonList: ArrayList<LatLng> = ArrayList<LatLng>()
        polygonList.add(latLng3)
        polygonList.add(latLng1)
        polygonList.add(latLng4)
        polygonList.add(latLng2)

        val distance1 = SphericalUtil.computeDistanceBetween(latLng3, latLng2)
        val distance2 = SphericalUtil.computeDistanceBetween(latLng3, latLng1)
        boxMarkerList[position].centerMarker.isVisible = true
        boxMarkerList[position].polygon.isVisible = true
        boxMarkerList[position].centerMarker.position = (finalCenterLatLng)
        boxMarkerList[position].polygon.points = polygonList
        boxMarkerList[position].polygonList = polygonList
        boxMarkerList[position].bottomRightMarker = marker
        boxMarkerList[position].polygon.isClickable = true
        // Height is measured from corner 3 to the dragged corner and width from corner 3 to the
        // anchor, both in meters. dragBox later rebuilds the box from these values.
        boxMarkerList[position].height = distance1
        boxMarkerList[position].width = distance2
    }


    /**
     * Unlike drawBox, the anchor at circleList[1] stays the circle's center, and the radius is its
     * distance to the dragged marker. circleList still receives the four box corners built around
     * the midpoint.
     */
    private fun drawCircle(marker: Marker, position: Int) {
        val latLng1: LatLng = circleMarkerList[position].circleList[1]
        val latLng2 = marker.position
        val centerLatitude = ((latLng1.latitude + latLng2.latitude) / 2)
        val centerLongitude = ((latLng1.longitude + latLng2.longitude) / 2)
        val halfDiagonalLatitude = ((latLng1.latitude - latLng2.latitude) / 2)
        val halfDiagonalLongitude = ((latLng1.longitude - latLng2.longitude) / 2)
        val latLng3 = LatLng(centerLatitude - halfDiagonalLongitude, centerLongitude + halfDiagonalLatitude)
        val latLng4 = LatLng(centerLatitude + halfDiagonalLongitude, centerLongitude - halfDiagonalLatitude)

        val circleList: ArrayList<LatLng> = ArrayList<LatLng>()
        circleList.add(latLng3)
        circleList.add(latLng1)
        circleList.add(latLng4)
        circleList.add(latLng2)

        val distance = SphericalUtil.computeDistanceBetween(latLng1, latLng2)


        circleMarkerList[position].centerMarker.isVisible = true
        circleMarkerList[position].circle.isVisible = true
        circleMarkerList[position].centerMarker.position = (latLng1)
        circleMarkerList[position].circle.radius = distance
        circleMarkerList[position].circleList = circleList
        circleMarkerList[position].bottomRightMarker = marker
        circleMarkerList[position].circle.isClickable = true
    }

    private fun drawFieldPolygon(latLng: LatLng) {
        val fieldModel = FieldModel()
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_white))
        val centerMarker = mMap.addMarker(
            markerOptions.draggable(true)
        )
        fieldModel.centerMarker = centerMarker
        val col = fieldSize.split("x".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val width = col[0]
        val height = col[1]


        drawOuterFieldPolygon(fieldModel, width, height, latLng)

        val innerPolygonList: ArrayList<LatLng> = Utils.getLatLongListFromMeters(latLng, width, height, 0.0)

        val polygonOptions: PolygonOptions
        // MapOnly, Festival and Other events use sportColor, and every other method uses the
        // sport's own color. Color.parseColor throws on a malformed string.
        val polygonColor: Int = if (eventDetailModel.eventmethod.equals("MapOnly", ignoreCase = true)
            || eventDetailModel.eventmethod.equals("Festival", ignoreCase = true)
            || eventDetailModel.eventmethod.equals("Other", ignoreCase = true)
        ) {
            Color.parseColor(sportColor)
        } else {
            Color.parseColor(sportModel.sportcolor)
        }
        polygonOptions = PolygonOptions()
        val polygon = mMap.addPolygon(
            polygonOptions.addAll(innerPolygonList)
                .fillColor(adjustAlpha(polygonColor, 20))
                .strokeColor(resources.getColor(R.color.white))
                .strokeWidth(5f)
                .zIndex(50F)
        )
        fieldModel.color = (polygonColor)
        fieldModel.fieldSize = fieldSize
        fieldModel.fieldSizeId = fieldSizeId
        fieldModel.innerPolygonList = innerPolygonList
        fieldModel.innerPolygon = polygon
        fieldPolygonMarkerList.add(fieldModel)
        // The shared field list is refilled from every field before the delayed rotate screen is
        // scheduled.
        MyConstants.fieldList.clear()
        for (element in fieldPolygonMarkerList.indices) {
            MyConstants.fieldList.add(FieldModel(fieldPolygonMarkerList[element]))
        }
        // The rotate screen opens 500 ms after the field is drawn, on the main thread.
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                startRotateActivity(this@CreateEventActivityOld)
            }
        }, 500)
    }




}
