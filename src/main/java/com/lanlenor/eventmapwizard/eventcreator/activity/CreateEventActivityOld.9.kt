package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SectionedGridRecyclerViewAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SectionedGridRecyclerViewAdapter.Section
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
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
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale

class CreateEventActivityOld : AppCompatActivity(),
    OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    AsyncTaskListener,
    ADListListner, GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener {

    private var mMap: GoogleMap? = null

    private lateinit var tvLatLong: TextView

    private val areaMarkerList = ArrayList<AreaModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    private val labelMarkerList = ArrayList<LabelModel>()
    private val overlayMarkerList = ArrayList<OverlayModel>()
    private val addLocationMarkerList = ArrayList<AddLocationModel>()

    private val symbolsListRectangle = ArrayList<String>()

    private var currentSymbolShape = "Rectangle"
    private var isUpdate: Boolean = false

    private var areaModel : AreaModel ?= null

    private fun addAreaMarker(markerLatLng: Marker, addLabelDialog: Dialog?, view: View?) {
        try {

            // New vertex is placed just west of the given marker
            val markerx = markerLatLng.position.latitude
            // 0.001 degrees of longitude is about 111 m at the equator and shrinks with
            // cos(latitude), for example about 79 m at 45 degrees.
            val markery = markerLatLng.position.longitude - .001
            val wayPoint = LatLng(markerx, markery)

            val markerOptions = MarkerOptions()
            markerOptions.position(wayPoint).zIndex(50.0f)

            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
            val marker = mMap!!.addMarker(markerOptions.draggable(true))

            // The new vertex always joins the last area in the list, so the list must not be
            // empty. An IndexOutOfBoundsException here is caught below and the dialog is still
            // dismissed.
            areaMarkerList[areaMarkerList.size - 1].markerList.add(marker)

            // The old polygon is removed before redrawing, so the map never shows a shape with the
            // previous vertex set.
            if (areaMarkerList[areaMarkerList.size - 1].polygon != null) {
                areaMarkerList[areaMarkerList.size - 1].polygon!!.remove()
            }

            val markers = ArrayList<LatLng>()
            for (i in 0 until areaMarkerList[areaMarkerList.size - 1].markerList.size) {
                markers.add(areaMarkerList[areaMarkerList.size - 1].markerList[i].position)
            }

            // A polygon needs at least three vertices. With fewer, nothing is drawn, but the
            // vertex markers stay on the map.
            if (areaMarkerList[areaMarkerList.size - 1].markerList.size >= 3) {

               val polygon: Polygon = mMap!!.addPolygon(
                    PolygonOptions()
                        .addAll(markers)
                        .fillColor(
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(areaMarkerList[areaMarkerList.size - 1].color),
                                areaMarkerList[areaMarkerList.size - 1].alpha
                            )
                        )
                        .strokeColor(resources.getColor(R.color.white))
                        .strokeWidth(5.0f)
                        .zIndex(50.0f)
                )
                polygon.isClickable = true
                areaMarkerList[areaMarkerList.size - 1].polygon = polygon
                areaMarkerList[areaMarkerList.size - 1].zindex = 50
            }

            // The map holds one polygon click listener, so each added vertex replaces the previous
            // one.
            mMap!!.setOnPolygonClickListener { polygon ->
                for (j in getAreaMarkerList(this@CreateEventActivityOld).indices) {
                    for (k in 0 until (getAreaMarkerList(this@CreateEventActivityOld)[j] as AreaModel).markerList.size) {
                        if ((getAreaMarkerList(this@CreateEventActivityOld)[j] as AreaModel).polygon != null) {
                            val old = this@CreateEventActivityOld
                            callShowAreaMarkerClickDialog(old, (getAreaMarkerList(old)[j] as AreaModel).markerList[k], j, k)
                            break
                        }
                    }
                }
            }

            // SphericalUtil returns square metres. "##.##" rounds to two decimals, for example
            // 1234.567 becomes "1234.57".
            val sphericalArea = SphericalUtil.computeArea(markers)
            val dfArea = DecimalFormat("##.##")
            MySharedPref.setString(this, "area", dfArea.format(sphericalArea))
            // The area is read back from preferences, so the value that gets converted is the
            // rounded one, not sphericalArea.
            val areaValue = MySharedPref.getString(
                this,
                "area", "0"
            ).toDouble()

            val area = Utils.unitConversionArea(
                areaValue,
                MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters))
            )
            // While an existing event is being updated, the on-screen area text is left unchanged.
            if(!isUpdate)
                // Kilometres are shown as "sq.km". Any other unit shows its stored name in lower
                // case.
                tvLatLong.text = resources.getString(R.string.area) + dfArea.format(area) + " sq." + (if (MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)) ==
                    resources.getString(R.string.kilometers)) "km" else MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)).lowercase(
                Locale.getDefault()
            ))

            for (i in 0 until areaModel!!.markerList.size) {
                areaMarkerList[i].markerList  = areaModel!!.markerList
                areaMarkerList.add(areaModel!!)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This runs even after a caught exception, so addLabelDialog must be non-null or this
        // throws.
        addLabelDialog!!.dismiss()
    }

    private fun saveShowFieldNumberDialogSetting(
        checkBox: CheckBox,
        dialog: Dialog?,
        view: View?
    ) {
        // The preference keeps the box state, so the choice persists after the dialog closes.
        MySharedPref.setBoolean(this, "show_field_number_dialog", checkBox.isChecked)
        dialog!!.dismiss()
    }

    private fun showRectangleSymbols(
        symbolsAdapter: Array<SymbolsAdapter>,
        rvSymbol: RecyclerView?,
        itemList: List<*>,
        symbolsSection: Array<Section?>,
        ivRectangle: ImageView,
        ivRound: ImageView,
        ivHexagon: ImageView,
        viewRectangle: View,
        viewRound: View,
        viewHexagon: View,
        vBottomLine: View?
    ) {

        currentSymbolShape = "Rectangle"
        // The adapter is stored in slot 0 of the caller's array, so the caller sees the new
        // instance.
        symbolsAdapter[0] = SymbolsAdapter(this, symbolsListRectangle)

        val sectionAdapter: SectionedGridRecyclerViewAdapter? =
            SectionedGridRecyclerViewAdapter(
                this,
                R.layout.list_item_section,
                R.id.tvSection,
                rvSymbol!!,
                symbolsAdapter[0]
            )

        // If symbolsSection is large enough, Collection.toArray fills it in place and nulls the
        // slot after the last item. Otherwise it returns a new array and leaves symbolsSection
        // untouched.
        sectionAdapter!!.setSections((itemList as java.util.Collection<*>).toArray(symbolsSection))
        rvSymbol.adapter = sectionAdapter
        sectionAdapter.notifyDataSetChanged()
        ivRectangle.setImageResource(R.drawable.ic_rectangle_selected)
        ivRound.setImageResource(R.drawable.ic_round)
        ivHexagon.setImageResource(R.drawable.ic_hexagon)
        // Only the rectangle tab indicator stays visible. The other two are hidden, not just made
        // invisible.
        viewRectangle.visibility = View.VISIBLE
        viewRound.visibility = View.GONE
        viewHexagon.visibility = View.GONE
    }

    /**
     * The rotate helpers copy positions from the given model into the entry at index i, which must
     * be a valid index.
     */
    private fun changeAddLocationFromRotate(addLocationModel: AddLocationModel, i: Int) {
        addLocationMarkerList[i].locationMarker.position =
            addLocationModel.locationMarker.position
    }

    /**
     * Vertex positions are matched by index. The source model needs at least as many markers as
     * the target, and a shortfall is caught below.
     */
    private fun changeAreaFromRotate(areaModel: AreaModel, i: Int) {
        try {
            areaMarkerList[i].polygon.points = areaModel.polygon.points

            for (i1 in 0 until areaMarkerList[i].markerList.size) {
                areaMarkerList[i].markerList[i1].position = areaModel.markerList[i1].position
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun changeFieldNumberFromRotate(overlayModel: OverlayModel, i: Int) {
        overlayMarkerList[i].overlayMarker.position =
            overlayModel.overlayMarker.position

        overlayMarkerList[i].groundOverlay.position =
            overlayModel.groundOverlay.position
    }

    private fun changeLabelFromRotate(labelModel: LabelModel, i: Int) {
        labelMarkerList[i].labelMarker.position =
            labelModel.labelLatLng
        labelMarkerList[i].labelLatLng = labelModel.labelLatLng
    }

    /**
     * Unlike the area version, this has no try/catch. Fewer markers in lineModel makes it throw to
     * the caller.
     */
    private fun changeLineFromRotate(lineModel: LineModel, i: Int) {
        lineMarkerList[i].polyline.points =
            lineModel.polyline.points

        for (i1 in 0 until lineMarkerList[i].markerList.size) {
            lineMarkerList[i].markerList[i1].position =
                lineModel.markerList[i1].position
        }
    }

    /**
     * This is the same copy as changeFieldNumberFromRotate: the marker and ground overlay both
     * take the source positions.
     */
    private fun changeSymbolFromRotate(overlayModel: OverlayModel, i: Int) {
        overlayMarkerList[i].overlayMarker.position =
            overlayModel.overlayMarker.position
        overlayMarkerList[i].groundOverlay.position =
            overlayModel.groundOverlay.position
    }
}
