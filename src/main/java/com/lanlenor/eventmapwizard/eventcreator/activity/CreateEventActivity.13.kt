package com.lanlenor.eventmapwizard.eventcreator.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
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
import com.google.maps.android.SphericalUtil
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener,
    ServiceCallbacks {
    private var eventGraphicModel: OverlayModel? = null
    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList = ArrayList<AreaModel>()
    private val circleMarkerList = ArrayList<CircleModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    internal val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    private var areaListIndex: Int = 0
    private var areaMarkerIndex: Int = 0
    private var lineListIndex: Int = 0
    private var lineMarkerIndex: Int = 0

    private var isUpdate: Boolean = false
    
    private lateinit var filePath: String

    private var tvLatLong: TextView? = null

    companion object {
        /**
         * Request code that marks crop results when they come back to this activity.
         */
        private val RESULT_CROP_DP = 0
    }

    private fun doCropDP(picPath: String) {
        try {
            val cropIntent: Intent = Intent("com.android.camera.action.CROP")
            val imageFile: File = File(picPath)
            cropIntent.setDataAndType(Uri.fromFile(imageFile), "image/*")
            // Square crop, and the result goes to the file passed as EXTRA_OUTPUT rather than
            // coming back in the result intent.
            cropIntent.putExtra("crop", "true")
            cropIntent.putExtra("aspectX", 1)
            cropIntent.putExtra("aspectY", 1)
            cropIntent.putExtra("return-data", false)
            //folder stuff
            val imagePath =
                File(Environment.getExternalStorageDirectory().path
                        + "/"
                        + MyConstants.appFolderName
                        + "/CroppedImages")
            if (!imagePath.exists()) {
                imagePath.mkdirs()
            }
            // Names are unique only to the second, so two crops in the same second write the same
            // file.
            val timeStamp = SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.US
            ).format(
                Date()
            )
            val imageName = "Image_$timeStamp.jpeg"
            val imageFileFolder = File(
                imagePath,
                imageName
            )
            // filePath is set before the crop starts so the result handler can find the file;
            // reading it before any crop has run throws because it is lateinit.
            filePath = File(imagePath, imageName).absolutePath

            // A failed create is ignored and the crop app is still given the path.
            try {
                imageFileFolder.createNewFile()
            } catch (e: IOException) {

            }

            val tempUri = Uri.fromFile(imageFileFolder)
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri)
            cropIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivityForResult(
                cropIntent,
                RESULT_CROP_DP
            )
        } catch (anfe: ActivityNotFoundException) {
            val errorMessage =
                getString(R.string.device_does_not_support_crop)
            val toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    private fun dragArea(marker: Marker) {
        // areaListIndex and areaMarkerIndex must already point at the area and vertex being
        // dragged; the dragged marker replaces that vertex.
        areaMarkerList[areaListIndex].markerList[areaMarkerIndex] = marker
        val polygonLatLongarrayList = ArrayList<LatLng>()
        for (i in 0 until areaMarkerList[areaListIndex].markerList.size) {
            polygonLatLongarrayList.add(areaMarkerList[areaListIndex].markerList[i].position)
        }
        // A map polygon needs at least three vertices, so smaller outlines keep their old shape,
        // but the area below is still computed.
        if (areaMarkerList[areaListIndex].markerList.size >= 3) {
            areaMarkerList[areaListIndex].polygon!!.setPoints(polygonLatLongarrayList)
        }

        val areaValue = SphericalUtil.computeArea(polygonLatLongarrayList)
        // The area is stored as text rounded to two decimals and read back, so the label shows the
        // rounded value. Example: 1234.567 becomes "1234.57".
        MySharedPref.setString(
            this@CreateEventActivity,
            "area",
            DecimalFormat("##.##").format(areaValue)
        )

        val conversionFactor = Utils.unitConversionArea(
            MySharedPref.getString(this@CreateEventActivity, "area", "0").toDouble(),
            MySharedPref.getString(
                this@CreateEventActivity,
                "unit_of_conversion",
                resources.getString(R.string.meters)
            )
        )

        // During an update the label is left as it is; only the stored value changes.
        if (!this.isUpdate) {
            tvLatLong!!.text = resources.getString(R.string.area) +
                    DecimalFormat("##.##").format(conversionFactor) + " sq." + (if (MySharedPref.getString(
                    this@CreateEventActivity,
                    "unit_of_conversion",
                    resources.getString(R.string.meters)
                ) == resources.getString(R.string.kilometers)
            ) "km" else MySharedPref.getString(
                this@CreateEventActivity,
                "unit_of_conversion",
                resources.getString(R.string.meters)
            ).toLowerCase())
        }
    }

    private fun dragBox(marker: Marker, dragBoxCenterIndex: Int) {
        val polygonLatLongarrayList = ArrayList<LatLng>()

        val centerMarkerLatLng = marker.position

        boxMarkerList[dragBoxCenterIndex].centerMarker = marker

        val field_meter = boxMarkerList[dragBoxCenterIndex].width.toString()
        val field1_meter = boxMarkerList[dragBoxCenterIndex].height.toString()

        // The box is rebuilt from its stored width, height and angle, so moving the center keeps
        // the size and only shifts the corners.
        val outerPolygonLatLongCorners = Utils.getLatLongListFromMeters(
            centerMarkerLatLng, field_meter, field1_meter, 0.0,
            boxMarkerList[dragBoxCenterIndex].angle
        )

        boxMarkerList[dragBoxCenterIndex].polygon!!.points = outerPolygonLatLongCorners

        boxMarkerList[dragBoxCenterIndex].polygonList = outerPolygonLatLongCorners

        // The corner handle exists only after drawBox has run; until then the box has no
        // bottom-right marker to move.
        if (boxMarkerList[dragBoxCenterIndex].bottomRightMarker != null) {
            boxMarkerList[dragBoxCenterIndex].bottomRightMarker!!.setPosition(
                outerPolygonLatLongCorners[3]
            )
        }
    }

    private fun dragCircle(marker: Marker, dragCircleCenterIndex: Int) {
        try {
            val centerMarkerLatLng = marker.position
            circleMarkerList[dragCircleCenterIndex].circle!!.setCenter(centerMarkerLatLng)

            circleMarkerList[dragCircleCenterIndex].centerMarker = marker

            if (circleMarkerList[dragCircleCenterIndex].bottomRightMarker != null) {

                // The radius handle sits due east of the center (heading 90) at the circle's
                // radius, so it keeps its offset while the center moves.
                circleMarkerList[dragCircleCenterIndex].bottomRightMarker!!.setPosition(
                    SphericalUtil.computeOffset(
                        marker.position, circleMarkerList
                        [dragCircleCenterIndex].radius, 90.0
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun dragEventGraqphic(marker: Marker) {
        eventGraphicModel!!.overlayMarker = marker
        eventGraphicModel!!.overlayLatLng = marker.position
        eventGraphicModel!!.groundOverlay!!.position = marker.position
        eventGraphicModel!!.groundOverlay = eventGraphicModel!!.groundOverlay
    }

    private fun dragLine(marker: Marker) {
        lineMarkerList[lineListIndex].markerList[lineMarkerIndex] = marker
        val polygonLatLongarrayList = ArrayList<LatLng>()
        for (i in 0 until lineMarkerList[lineListIndex].markerList.size) {
            polygonLatLongarrayList.add(lineMarkerList[lineListIndex].markerList[i].position)
        }
        // A polyline needs at least two points; with fewer the line keeps its old points, while
        // the length is still stored.
        if (lineMarkerList[lineListIndex].markerList.size >= 2) {
            lineMarkerList[lineListIndex].polyline!!.setPoints(polygonLatLongarrayList)
        }

        val distance = SphericalUtil.computeLength(polygonLatLongarrayList)
        MySharedPref.setString(
            this@CreateEventActivity,
            "length", DecimalFormat("##.##").format(distance)
        )

        val conversionFactor = Utils.unitConversionLength(
            MySharedPref.getString(this@CreateEventActivity, "length", "0").toDouble(),
            MySharedPref.getString(
                this@CreateEventActivity,
                "unit_of_conversion",
                resources.getString(R.string.meters)
            )
        )

        if (!this.isUpdate) {
            tvLatLong!!.text = resources.getString(R.string.distance) +
                    DecimalFormat("##.##").format(conversionFactor) + " " + (if (MySharedPref.getString(
                    this@CreateEventActivity,
                    "unit_of_conversion",
                    resources.getString(R.string.meters)
                ) == resources.getString(R.string.kilometers)
            ) "km" else MySharedPref.getString(
                this@CreateEventActivity,
                "unit_of_conversion",
                resources.getString(R.string.meters)
            ).toLowerCase())
        }
    }

    private fun dragOuterPolygon(
        index: Int,
        width: String,
        height: String,
        center: LatLng
    ) {
        // The outer outline uses the same center and angle as the inner one, with 4.2426 in place
        // of the 0.0 used for the inner field.
        val outerPolygonLatLongCorners = Utils.getLatLongListFromMeters(
            center, width, height, 4.2426,
            fieldPolygonMarkerList[index].angle
        )

        fieldPolygonMarkerList[index].outerPolyGon!!.points = outerPolygonLatLongCorners

        fieldPolygonMarkerList[index].outerPolygonList = outerPolygonLatLongCorners
    }

    private fun dragOverlay(marker: Marker, dragOverlayIndex: Int) {
        overlayMarkerList[dragOverlayIndex].overlayMarker = marker
        overlayMarkerList[dragOverlayIndex].overlayLatLng = marker.position

        // A dragged overlay is always made visible, even if it was hidden before.
        overlayMarkerList[dragOverlayIndex].groundOverlay!!.position = marker.position
        overlayMarkerList[dragOverlayIndex].groundOverlay!!.isVisible = true
    }

    private fun dragPolygon(marker: Marker, index: Int) {
        val centerMarkerLatLng = marker.position
        // The center marker must be stored first, because the inner outline below reads its
        // position.
        fieldPolygonMarkerList[index].centerMarker = marker
        // fieldSize has the form "<width>x<height>"
        val fieldVerticalAndHorizontalValue =
            fieldPolygonMarkerList[index].fieldSize!!.split("x").toTypedArray()
        // A fieldSize without "x" gives a one-element array, and index 1 then throws.
        val field_meter = fieldVerticalAndHorizontalValue[0]
        val field1_meter = fieldVerticalAndHorizontalValue[1]
        dragOuterPolygon(index, field_meter, field1_meter, centerMarkerLatLng)
        val innerPolygonLatLongCorners = Utils.getLatLongListFromMeters(
            fieldPolygonMarkerList[index].centerMarker.position,
            field_meter, field1_meter, 0.0,
            fieldPolygonMarkerList[index].angle
        )

        fieldPolygonMarkerList[index].innerPolygon!!.points = innerPolygonLatLongCorners
        fieldPolygonMarkerList[index].innerPolygonList = innerPolygonLatLongCorners

    }

    private fun drawBox(marker: Marker, dragBoxBottomRightIndex: Int) {
        val polygonLatLongarrayList = ArrayList<LatLng>()

        val bottomLeftMarkerLatLng = boxMarkerList[dragBoxBottomRightIndex].polygonList[1]

        val bottomMarkerLatLng = marker.position

        val centerLat = (bottomLeftMarkerLatLng.latitude + bottomMarkerLatLng.latitude) / 2.0
        val centerLng = (bottomLeftMarkerLatLng.longitude + bottomMarkerLatLng.longitude) / 2.0

        // The rotation works on raw degrees, not metres. Example: bottom-left (0,0) and dragged
        // corner (2,2) give center (1,1), top-right (2,0) and top-left (0,2).
        val longDiff = bottomLeftMarkerLatLng.longitude - bottomMarkerLatLng.longitude
        val latDiff = bottomLeftMarkerLatLng.latitude - bottomMarkerLatLng.latitude

        // The other two corners come from turning the half diagonal by 90 degrees around the center
        val centerMarkerLatLng = LatLng(centerLat, centerLng)
        val topRightMarkerLatLng =
            LatLng(centerLat - longDiff / 2.0, centerLng + latDiff / 2.0)
        val topLeftMarkerLatLng =
            LatLng(centerLat + longDiff / 2.0, centerLng - latDiff / 2.0)

        polygonLatLongarrayList.add(topRightMarkerLatLng)
        polygonLatLongarrayList.add(bottomLeftMarkerLatLng)
        polygonLatLongarrayList.add(topLeftMarkerLatLng)
        polygonLatLongarrayList.add(bottomMarkerLatLng)

        // Height and width are measured in metres from the finished corners, so a later dragBox
        // rebuilds a box of the same size around the moved center.
        val boxHeight =
            SphericalUtil.computeDistanceBetween(topRightMarkerLatLng, bottomMarkerLatLng)
        val boxWidth =
            SphericalUtil.computeDistanceBetween(topRightMarkerLatLng, bottomLeftMarkerLatLng)

        boxMarkerList[dragBoxBottomRightIndex].centerMarker.isVisible = true
        boxMarkerList[dragBoxBottomRightIndex].polygon!!.isVisible = true

        boxMarkerList[dragBoxBottomRightIndex].centerMarker.position = centerMarkerLatLng
        boxMarkerList[dragBoxBottomRightIndex].polygon!!.points = polygonLatLongarrayList

        boxMarkerList[dragBoxBottomRightIndex].polygonList = (polygonLatLongarrayList)

        boxMarkerList[dragBoxBottomRightIndex].bottomRightMarker = marker
        boxMarkerList[dragBoxBottomRightIndex].polygon!!.isClickable = true

        boxMarkerList[dragBoxBottomRightIndex]
            .height = boxHeight

        boxMarkerList[dragBoxBottomRightIndex].width = boxWidth
    }
}
