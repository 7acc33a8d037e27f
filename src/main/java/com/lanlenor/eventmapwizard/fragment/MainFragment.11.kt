package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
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
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.Utility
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
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Hosts the map editor: each drag or draw handler below rebuilds the shape from its markers' new
 * positions and rewrites the stored geometry, so the shape and its saved points stay in step.
 */
class MainFragment : BaseFragment(), OnMapReadyCallback,
	GoogleApiClient.ConnectionCallbacks,
	GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener, GoogleMap.OnMarkerClickListener,
	GoogleMap.OnCameraMoveListener, CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
	FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener,
	ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
	SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener, BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {

	internal var mContext: Activity? = null
	private var tvLatLong: TextView? = null
	private val fieldPolygonMarkerList = ArrayList<FieldModel>()
	private val areaMarkerList = ArrayList<AreaModel>()
	private val lineMarkerList = ArrayList<LineModel>()
	internal val overlayMarkerList = ArrayList<OverlayModel>()
	private val boxMarkerList = ArrayList<BoxModel>()
	private val circleMarkerList = ArrayList<CircleModel>()
	private var eventGraphicModel: OverlayModel? = null
	/**
	 * These indices stay -1 until an area or line vertex is picked, and dragArea and dragLine
	 * index with them directly, so they must be set before those run.
	 */
	private var areaListIndex = -1
	private var areaMarkerIndex = -1
	private var lineListIndex = -1
	private var lineMarkerIndex = -1
	private var isUpdate = false

	private fun dragArea(marker: Marker) {
		areaMarkerList[areaListIndex].markerList[areaMarkerIndex] = marker
		val polygonListLatLngList = ArrayList<LatLng>()
		for (i in 0 until areaMarkerList[areaListIndex].markerList.size) polygonListLatLngList.add((areaMarkerList[areaListIndex].markerList[i] as Marker).position)
		// A polygon needs at least three vertices, so with fewer markers the outline is left as it
		// was.
		if (areaMarkerList[areaListIndex].markerList.size >= 3) areaMarkerList[areaListIndex].polygon.points = polygonListLatLngList
		// The area is rounded to two decimals and saved as text, then read back, so the unit
		// conversion works on the rounded value.
		MySharedPref.setString(
			mContext, "area", DecimalFormat("##.##").format(
				SphericalUtil.computeArea(polygonListLatLngList)
			)
		)
		val area = MySharedPref.getString(mContext, "area", "0").toDouble()
		val resultArea = Utils.unitConversionArea(
			area, MySharedPref.getString(
				mContext,
				"unit_of_conversion",
				resources.getString(R.string.meters)
			)
		)
		// Kilometers are labelled "km" and any other unit shows its own name in lower case; the
		// label is left alone while isUpdate is set.
		if (!isUpdate) tvLatLong!!.text = resources.getString(R.string.area) + DecimalFormat("##.##").format(resultArea) + " sq." + if (MySharedPref.getString(
				mContext, "unit_of_conversion",
				resources.getString(R.string.meters)
			) == resources.getString(R.string.kilometers)
		) "km" else MySharedPref.getString(
				mContext,
				"unit_of_conversion",
				resources.getString(R.string.meters)
			).lowercase(Locale.getDefault())
	}

	/**
	 * Rebuilds the box around the dragged centre from its stored width, height and angle, so
	 * moving it never changes its size.
	 */
	private fun dragBox(marker: Marker, dragBoxCenterIndex: Int) {

		val latLongArrayList = ArrayList<LatLng>()
		val dragPolygon = marker.position
		boxMarkerList[dragBoxCenterIndex].centerMarker = marker

		val wdth = boxMarkerList[dragBoxCenterIndex].width.toString()
		val height = boxMarkerList[dragBoxCenterIndex].height.toString()
		val latLngList = Utils.getLatLongListFromMeters(
			dragPolygon,
			wdth,
			height,
			0.0,
			boxMarkerList[dragBoxCenterIndex].angle
		)

		boxMarkerList[dragBoxCenterIndex].polygon.points = latLngList
		boxMarkerList[dragBoxCenterIndex].polygonList = latLngList

		// Index 3 is the corner drawBox gives to the bottom-right handle, so the handle moves with
		// the box.
		if (boxMarkerList[dragBoxCenterIndex].bottomRightMarker != null) {
			boxMarkerList[dragBoxCenterIndex].bottomRightMarker!!.position =  latLngList[3]
		}
	}

	private fun dragCircle(marker: Marker, dragCircleCenterIndex: Int) {

		circleMarkerList[dragCircleCenterIndex].circle?.center = marker.position
		circleMarkerList[dragCircleCenterIndex].centerMarker = marker

		if (circleMarkerList[dragCircleCenterIndex].bottomRightMarker != null) {
			// The handle sits radius metres due east (heading 90) of the centre, the point
			// drawCircle reads the radius from.
			circleMarkerList[dragCircleCenterIndex].bottomRightMarker?.position =
				SphericalUtil.computeOffset(
					marker.position,
					circleMarkerList[dragCircleCenterIndex].radius.toDouble(),
					90.0
				)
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
		val polygonListLatLngList = ArrayList<LatLng>()
		for (i in 0 until lineMarkerList[lineListIndex].markerList.size) polygonListLatLngList.add((lineMarkerList[lineListIndex].markerList[i] as Marker).position)

		// A polyline needs at least two points, so a single marker leaves it unchanged.
		if (lineMarkerList[lineListIndex].markerList.size >= 2) lineMarkerList[lineListIndex].polyline.points = polygonListLatLngList
		MySharedPref.setString(
			mContext, "length", DecimalFormat("##.##").format(
				SphericalUtil.computeLength(
					polygonListLatLngList
				)
			)
		)
		val lineLength = MySharedPref.getString(mContext, "length", "0").toDouble()
		val resultLength = Utils.unitConversionLength(
			lineLength,
			MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters))
		)
		if (!isUpdate) tvLatLong!!.text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(resultLength) + " " + if (MySharedPref.getString(
				mContext, "unit_of_conversion",
				resources.getString(R.string.meters)
			) == resources.getString(R.string.kilometers)
		) "km" else MySharedPref.getString(
				mContext,
				"unit_of_conversion",
				resources.getString(R.string.meters)
			).lowercase(Locale.getDefault())
	}

	private fun dragOuterPolygon(index: Int, width: String, height: String, dragPolygon: LatLng?) {
		val latLongArrayList = ArrayList<LatLng>()
		val outerLatLipMArrayList = Utils.getLatLongListFromMeters(dragPolygon, width, height, 4.2426, fieldPolygonMarkerList[index].angle)
		fieldPolygonMarkerList[index].outerPolyGon.points = outerLatLipMArrayList
		fieldPolygonMarkerList[index].outerPolygonList = outerLatLipMArrayList
	}

	private fun dragOverlay(marker: Marker, dragOverlayIndex: Int) {
		overlayMarkerList[dragOverlayIndex].overlayMarker = marker
		overlayMarkerList[dragOverlayIndex].overlayLatLng = marker.position
		overlayMarkerList[dragOverlayIndex].groundOverlay!!.position = marker.position
		overlayMarkerList[dragOverlayIndex].groundOverlay =
			overlayMarkerList[dragOverlayIndex].groundOverlay
	}

	private fun dragPolygon(marker: Marker, i: Int) {
		val latLongArrayList = ArrayList<LatLng>()
		val dragPolygon = marker.position
		fieldPolygonMarkerList[i].centerMarker = marker
		val fieldSize = fieldPolygonMarkerList[i].fieldSize
		// field size is stored as "<width>x<height>"
		val fieldSizeValue = fieldSize.split("x").toTypedArray()

		val width = fieldSizeValue[0]
		val height = fieldSizeValue[1]

		// Outer and inner outlines share the centre and angle; only the outer one gets the 4.2426
		// offset.
		dragOuterPolygon(i, width, height, dragPolygon)
		val latLongListFromMeters = Utils.getLatLongListFromMeters(
			dragPolygon,
			width,
			height,
			0.0,
			fieldPolygonMarkerList[i].angle
		)
		fieldPolygonMarkerList[i].innerPolygon.points = latLongListFromMeters
		fieldPolygonMarkerList[i].innerPolygonList = latLongListFromMeters


	}

	/**
	 * The dragged marker and polygonList[1] are opposite corners. The other two come from turning
	 * the half-diagonal by 90 degrees about the midpoint in lat/lng degrees, e.g. p1 (0,0), p0
	 * (2,2): centre (1,1), left (2,0), right (0,2).
	 */
	private fun drawBox(marker: Marker, dragBoxBottomRightIndex: Int) {
		val p1 = boxMarkerList[dragBoxBottomRightIndex].polygonList[1]
		val p0 = marker.position
		val centralX = (p1.latitude + p0.latitude) / 2
		val centralY = (p1.longitude + p0.longitude) / 2

		val centralPoint = LatLng(centralX, centralY)

		val differenceX = (p1.latitude - p0.latitude) / 2
		val differenceY = (p1.longitude - p0.longitude) / 2

		val leftPoint = LatLng(centralX - differenceY, centralY + differenceX)

		val rightPoint = LatLng(centralX + differenceY, centralY - differenceX)

		// The order left, p1, right, p0 puts the dragged corner at index 3, which dragBox relies
		// on.
		val latLngList = ArrayList<LatLng>()
		latLngList.add(leftPoint)
		latLngList.add(p1)
		latLngList.add(rightPoint)
		latLngList.add(p0)

		// Height and width are measured in metres from the left corner to the two opposite
		// corners.
		val height = SphericalUtil.computeDistanceBetween(leftPoint, p0)
		val width = SphericalUtil.computeDistanceBetween(leftPoint, p1)

		// The centre marker and outline are shown here, on the first drag of the corner.
		boxMarkerList[dragBoxBottomRightIndex].centerMarker.isVisible = true
		boxMarkerList[dragBoxBottomRightIndex].polygon.isVisible = true
		boxMarkerList[dragBoxBottomRightIndex].centerMarker.position = centralPoint

		boxMarkerList[dragBoxBottomRightIndex].polygon.points = latLngList
		boxMarkerList[dragBoxBottomRightIndex].polygonList = latLngList
		boxMarkerList[dragBoxBottomRightIndex].bottomRightMarker = marker
		boxMarkerList[dragBoxBottomRightIndex].polygon.isClickable = true

		boxMarkerList[dragBoxBottomRightIndex].height = height
		boxMarkerList[dragBoxBottomRightIndex].width = width
	}

	private fun drawCircle(marker: Marker, dragCircleBottomIndex: Int) {

		// The radius is the distance in metres from the centre to the dragged handle. A missing
		// centre marker throws, and a missing circle skips only the redraw.
		val distance = SphericalUtil.computeDistanceBetween(
			circleMarkerList[dragCircleBottomIndex].centerMarker!!.position,
			marker.position
		)

		circleMarkerList[dragCircleBottomIndex].circle?.radius =
			distance

		circleMarkerList[dragCircleBottomIndex].radius = distance.toFloat()
		circleMarkerList[dragCircleBottomIndex].bottomRightMarker = marker
		val radiusCircle = Utility.getCircleRadius(
			distance.toFloat(),
			MySharedPref.getInt(mContext, "measurementType", 1)
		)
		tvLatLong!!.text = radiusCircle
	}
}
