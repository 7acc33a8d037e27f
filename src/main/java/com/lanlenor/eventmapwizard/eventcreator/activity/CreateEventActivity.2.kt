package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SectionedGridRecyclerViewAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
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
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Map editor screen that draws lines and areas from markers. Each list keeps the shape being
 * edited as its last entry, and the non-new branches below always work on that entry.
 */
class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
		View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
		GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
		FieldNumbersAdapter.ItemClickListener,SymbolsAdapter.ItemClickListener,
		ColorsAdapter.ItemClickListener,GoogleMap.OnGroundOverlayClickListener,
		GoogleMap.OnPolygonClickListener, AsyncTaskListener,
		ADListListner,GoogleMap.OnInfoWindowClickListener, com.lanlenor.libs.CompleteTaskListener,ServiceCallbacks {
	private var tvLatLong: TextView? = null
	internal var mContext: Context? = null
	internal var mMap: GoogleMap? = null
	private var pattern: List<PatternItem>? = null
	private val areaMarkerList = ArrayList<AreaModel>()
	private val lineMarkerList = ArrayList<LineModel>()
	internal var lineModel: LineModel? = null
	internal var areaModel: AreaModel? = null
	private var isBackgroundArea: Boolean = false
	private var isNewArea: Boolean = false
	private var isAreaDialogShow: Boolean = false
	private var isNewLine: Boolean = false
	private var isDashLine: Boolean = false
	private var isUpdate: Boolean = false

	/**
	 * Redraws the current line from its markers. The map keeps any polyline it was given, so the
	 * old one is removed first, or stale copies would stack up.
	 */
	private fun DrawMap() {
		// A new line comes from lineModel and is appended once; the flag is then cleared so later
		// calls extend the last entry of lineMarkerList.
		if (isNewLine) {
			if (lineModel!!.polyline != null) {
				lineModel!!.polyline!!.remove()
			}
			val pontList = ArrayList<LatLng>()
			for (i in 0..lineModel!!.markerList.size - 1) {
				pontList.add(lineModel!!.markerList[i].position)
			}
			// A polyline needs at least two points; with one marker the model is still stored,
			// just without a polyline.
			if (lineModel!!.markerList.size >= 2) {
				val polylineOptions = PolylineOptions().addAll(pontList).
						color(ContextCompat.getColor(this, lineModel!!.color)).
						width(lineModel!!.lineWidth.toFloat()).zIndex(50F)
				// Dashed lines are drawn at twice the width, e.g. lineWidth 4 gives 8, using the
				// shared pattern.
				if (isDashLine) {
					polylineOptions.width(lineModel!!.lineWidth.toFloat() * 2)
					polylineOptions.pattern(pattern)
				}
				val polyline = mMap!!.addPolyline(polylineOptions)
				lineModel!!.polyline = polyline
			}
			lineMarkerList.add(lineModel!!)
			isNewLine = false
		} else {
			if (lineMarkerList[lineMarkerList.size - 1].polyline != null) {
				lineMarkerList[lineMarkerList.size - 1].polyline!!.remove()
			}
			val pontList = ArrayList<LatLng>()
			for (i in 0..lineMarkerList[lineMarkerList.size - 1].markerList.size - 1) {
				pontList.add(lineMarkerList[lineMarkerList.size - 1].markerList[i].position)
			}
			if (lineMarkerList[lineMarkerList.size - 1].markerList.size >= 2) {
				val polylineOptions = PolylineOptions().addAll(pontList).
						color(ContextCompat.getColor(this, lineMarkerList[lineMarkerList.size - 1].color)).
						width(lineMarkerList[lineMarkerList.size - 1].lineWidth.toFloat())
				if (isDashLine) {
					polylineOptions.width(lineMarkerList[lineMarkerList.size - 1].lineWidth.toFloat() * 2)
					polylineOptions.pattern(pattern)
				}
				val polyline = mMap!!.addPolyline(polylineOptions)
				lineMarkerList[lineMarkerList.size - 1].polyline = polyline
			}
		}
	}

	/**
	 * Adds a draggable vertex pin at latLng to the area being drawn and redraws its polygon. Does
	 * nothing while areaModel is null.
	 */
	private fun addArea(latLng: LatLng) {
		try {
			if (areaModel != null) {
				val marker = MarkerOptions()
				// Background areas sit at zIndex 0 so shapes at 50 draw above them.
				marker.position(latLng).zIndex(if (isBackgroundArea) 0F else 50F)
				marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
				val markerObject = mMap!!.addMarker(marker.draggable(true))

				if (isNewArea) {
					areaModel!!.markerList.add(markerObject)
					if (areaModel!!.polygon != null) {
						areaModel!!.polygon!!.remove()
					}
					val pontList = ArrayList<LatLng>()
					for (i in 0..areaModel!!.markerList.size - 1) {
						pontList.add(areaModel!!.markerList[i].position)
					}
					// A polygon needs at least three vertices; below that only the pins are shown.
					if (areaModel!!.markerList.size >= 3) {
						val polygonOptions = PolygonOptions().
								addAll(pontList).
								fillColor(Utils.getColorWithFloatAlpha(resources.getColor(areaModel!!.color), areaModel!!.alpha)).
								strokeColor(resources.getColor(R.color.white)).strokeWidth(5F).
								zIndex(if (isBackgroundArea) 0F else 50F)
						val polygon = mMap!!.addPolygon(polygonOptions)
						areaModel!!.polygon = polygon
						polygon.isClickable = true
						areaModel!!.zindex = if (isBackgroundArea) 0 else 50
					}
					areaMarkerList.add(areaModel!!)
					isNewArea = false
					// SphericalUtil.computeArea gives square meters; it is stored rounded to two
					// decimals, e.g. 12345.678 becomes "12345.68", then read back and converted to
					// the chosen unit.
					MySharedPref.setString(this, "area", DecimalFormat("##.##").format(SphericalUtil.computeArea(pontList)))
					var unitOfConversionArea = Utils.unitConversionArea(MySharedPref.getString(mContext, "area", "0").toDouble(), MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters)));
					// During an update the area is still stored, but the label is left unchanged.
					if (!isUpdate) {
						// Label suffix is "sq.km" for kilometers, otherwise "sq." plus the unit
						// name in lower case.
						tvLatLong!!.text = resources.getString(R.string.area) + DecimalFormat("##.##").format(unitOfConversionArea) + " sq." + if (MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters)) == resources.getString(R.string.kilometers)) "km" else MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters)).lowercase(Locale.getDefault())
					}
				} else {
					// Appends to the last stored area, so areaMarkerList must not be empty here.
					areaMarkerList[areaMarkerList.size - 1].markerList.add(markerObject)
					if (areaMarkerList[areaMarkerList.size - 1].polygon != null) {
						areaMarkerList[areaMarkerList.size - 1].polygon!!.remove()
					}
					val pontList = ArrayList<LatLng>()

					for (i in 0..areaMarkerList[areaMarkerList.size - 1].markerList.size - 1) {
						pontList.add(areaMarkerList[areaMarkerList.size - 1].markerList[i].position)
					}
					if (areaMarkerList[areaMarkerList.size - 1].markerList.size >= 3) {
						val polygonOptions = PolygonOptions().
								addAll(pontList).
								fillColor(Utils.getColorWithFloatAlpha(resources.getColor(areaMarkerList[areaMarkerList.size - 1].color), areaMarkerList[areaMarkerList.size - 1].alpha)).
								strokeColor(resources.getColor(R.color.white)).strokeWidth(5F).
								zIndex(if (isBackgroundArea) 0F else 50F)
						val polygon = mMap!!.addPolygon(polygonOptions)
						polygon.isClickable = true
						areaMarkerList[areaMarkerList.size - 1].polygon = polygon
						areaMarkerList[areaMarkerList.size - 1].zindex = if (isBackgroundArea) 0 else 50
					}

					// GoogleMap keeps one polygon click listener, so this replaces any set
					// earlier.
					mMap!!.setOnPolygonClickListener { polygon ->
						addAreaPolygonClickHelper(this@CreateEventActivity, polygon)
					}

					MySharedPref.setString(mContext, "area", DecimalFormat("##.##").format(SphericalUtil.computeArea(pontList)))
					var unitOfConversionArea = Utils.unitConversionArea(MySharedPref.getString(mContext, "area", "0").toDouble(), MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters)));
					if (!isUpdate) {
						tvLatLong!!.text = resources.getString(R.string.area) + DecimalFormat("##.##").format(unitOfConversionArea) + " sq." + if (MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters)) == resources.getString(R.string.kilometers)) "km" else MySharedPref.getString(mContext, "unit_of_conversion", resources.getString(R.string.meters)).lowercase(Locale.getDefault())
					}
				}
			}
		} catch (ex: Exception) {
			ex.printStackTrace()
		}
		// Reset even after a failure so the area dialog can be shown again.
		isAreaDialogShow = false
	}

	companion object {
		private var activity: CreateEventActivity? = null

		/**
		 * Static forwarder so Java callers can reach the helper without the companion instance.
		 */
		@JvmStatic
		fun showSymbolsDialog2(activity: CreateEventActivity, symbolsAdaptersArray: Array<SymbolsAdapter>,
							   symbolListUpdateUi: RecyclerView,
							   symbolsModelArrays: ArrayList<*>?,
							   sectionsArray: Array<SectionedGridRecyclerViewAdapter.Section>,
							   imgVEngineers: ImageView, imgVFrieldMedical: ImageView,
							   imgVMilitary: ImageView, llEnginner: View, llFildMedical: View,
							   llMilitary: View, rlMain: View) {
			CreateEventActivity.showSymbolsDialogHelper(activity, symbolsAdaptersArray,
					symbolListUpdateUi, symbolsModelArrays, sectionsArray, imgVEngineers,
					imgVFrieldMedical, imgVMilitary, llEnginner, llFildMedical, llMilitary, rlMain)
		}


		@JvmStatic
		fun showAreaMarkerClickDialog2(marker: Marker, activity: CreateEventActivity, areaType: Int, gesture: Int, exceptionDialog: Dialog?, viewPin: View) {
			CreateEventActivity.showAreaMarkerClickDialogHelper(marker, activity, areaType, gesture, exceptionDialog, viewPin)
		}

	}

}
