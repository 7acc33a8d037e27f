package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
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
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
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
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import java.util.ArrayList

class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {
    private lateinit var context: Activity

    private lateinit var tvLatLong: TextView

    private val fieldPolygonMarkerList: ArrayList<FieldModel?> = ArrayList()

    private val circleMarkerList: ArrayList<CircleModel?> = ArrayList()

    private val lineMarkerList: ArrayList<LineModel?> = ArrayList()

    private val labelMarkerList: ArrayList<LabelModel?> = ArrayList()

    private val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()

    private val addLocationMarkerList: ArrayList<AddLocationModel> = ArrayList()

    private val adMarkerList: ArrayList<Marker> = ArrayList()
    private var isArea = false

    private var isLine = false
    private var isBox = false
    private var isNewLine = true
    private var isUpdate = false

    private var isLabelBg = false

    private var isOverlayEdit = false

    private lateinit var dialogLabel: Dialog

    private val fieldNumbersRectangle: MutableList<String> = ArrayList()

    private val fieldNumbersRound: MutableList<String> = ArrayList()

    private lateinit var sportModel: SportModel

    private var areaModel: AreaModel? = null
    private var labelEditIndex = -1//label index
    private var overlayEditIndex = -1
    private var bringForwardCountLabel = 0
    private var bringForwardCountField = 0
    private var bringForwardCountOverlay = 0

    private var bringBackwordCountLabel = 10
    private var bringBackwordCountField = 10
    private var bringBackwordCountOverlay = 10

    private var lineModel: LineModel? = null

    private var overlayModel: OverlayModel? = null

    private var boxModel: BoxModel? = null

    private var circleModel: CircleModel? = null

    private var currentFieldNumberShape = "Rectangle"

    ///update case var
    private var isFieldEdit = false
    private var isCircleEdit = false
    private var isLineEdit = false
    private var isBoxEdit = false
    private var isAreaEdit = false
    private lateinit var fieldSize: String
    private lateinit var fieldSizeId: String
    private lateinit var sportColor: String
    private lateinit var eventDetailModel: EventDetailModel
    private lateinit var venueLat: String
    private lateinit var mMap: GoogleMap

    /**
     * Redraws the line being built. The first call after isNewLine is set appends lineModel to
     * lineMarkerList; later calls redraw the last entry of lineMarkerList instead.
     */
    private fun DrawMap() {
        Log.e("Draw_Map","Draw_Map")
        // The old polyline is removed before a new one is added, so each redraw leaves exactly one
        // polyline per line.
        if (isNewLine) {
            if (lineModel!!.polyline != null)
                lineModel!!.polyline!!.remove()
            val list: MutableList<LatLng> = ArrayList()
            for (i in lineModel!!.markerList.indices) {
                list.add((lineModel!!.markerList[i] as Marker).position)
            }
            // A polyline needs at least two points, so a line with one marker is stored but not
            // drawn.
            if (lineModel!!.markerList.size >= 2) {

                lineModel!!.polyline =
                    mMap.addPolyline(
                        PolylineOptions().addAll(list).color(
                            ContextCompat.getColor(
                                this,
                                lineModel!!.color
                            )
                        ).width(lineModel!!.getLineWidth()).zIndex(50f)
                    )
            }
            // Clearing isNewLine here makes the next call take the else branch and edit this same
            // entry.
            lineMarkerList.add(lineModel)
            isNewLine = false
        } else {
            // Requires at least one line already in lineMarkerList; an empty list gives index -1
            // and throws.
            val size = lineMarkerList.size - 1
            if (lineMarkerList[size]!!.polyline != null) lineMarkerList[size]!!.polyline!!.remove()
            val list: MutableList<LatLng> = ArrayList()
            for (i in lineMarkerList[size]!!.markerList.indices) {
                list.add((lineMarkerList[size]!!.markerList[i] as Marker).position)
            }

            if (lineMarkerList[size]!!.markerList.size >= 2) {
                lineMarkerList[size]!!.polyline = mMap.addPolyline(
                    PolylineOptions().addAll(list).color(
                        ContextCompat.getColor(
                            this,
                            lineMarkerList[size]!!.color
                        )
                    ).width(lineMarkerList[size]!!.getLineWidth())
                )
            }
        }
    }

    private fun deleteOverlay(index: Int, dialog: Dialog, view: View) {
        // Both map objects are removed before removeAt, because after it the index points at a
        // different overlay.
        overlayMarkerList[index].overlayMarker!!.remove()
        overlayMarkerList[index].groundOverlay!!.remove()
        overlayMarkerList.removeAt(index)
        dialog.dismiss()
    }


    /**
     * The dialog is dismissed first in every case. Each edit flag reapplies the stored color and
     * alpha to its existing shape, then is cleared so a later selection does not touch that shape
     * again.
     */
    private fun onBoxSizeSelected(dialog: Dialog, view: View) {
        dialog.dismiss()
        if (isBox) {
            val intent = Intent(context, FieldSizeActivity::class.java)
            intent.putExtra("isUpdate",isUpdate)
            intent.putExtra("isBox", isBox)
            intent.putExtra("SportModel",sportModel)
            // Request code 101 identifies the FieldSizeActivity result.
            startActivityForResult(intent, 101)
            context.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }
        if (isBoxEdit) {
            boxModel!!.polygon!!.fillColor = Utils.getColorWithFloatAlpha(
                ContextCompat.getColor(
                    context,
                    boxModel!!.color
                ), boxModel!!.alpha
            )
            isBoxEdit = false
        }
        if (isCircleEdit) {
            circleModel!!.circle!!.fillColor = Utils.getColorWithFloatAlpha(
                ContextCompat.getColor(
                    context,
                    circleModel!!.color
                ), circleModel!!.alpha
            )
            isCircleEdit = false
        }
        if (isAreaEdit) {
            areaModel!!.polygon!!.fillColor = Utils.getColorWithFloatAlpha(
                ContextCompat.getColor(
                    context,
                    areaModel!!.color
                ), areaModel!!.alpha
            )
            isAreaEdit = false
        }
        if (isLineEdit) {
            lineModel!!.polyline!!.color = ContextCompat.getColor(
                context,
                lineModel!!.color
            )
            lineModel!!.polyline!!.width = lineModel!!.getLineWidth()
            isLineEdit = false
        }
    }

    private fun editOverlay(pos: Int, dialog: Dialog, view: View) {
        // The flag and index are set before the dialog opens so it starts in edit mode for pos.
        isOverlayEdit = true
        overlayEditIndex = pos
        showAddOverlayDialog(true, pos)
        dialog.dismiss()
    }

    private fun saveDestinationDialogPref(c: CheckBox, dialog: Dialog, view: View) {
        MySharedPref.setBoolean(this, "show_destination_dialog", c.isChecked)
        dialog.dismiss()
    }

    private fun redrawOverlay(pos: Int, dialog: Dialog, view: View) {
        try {
            overlayModel = OverlayModel()

            val textSize = overlayMarkerList[pos].overlayTextSize
            val s = overlayMarkerList[pos].overlayText
            // Text size in dp times screen density gives pixels, e.g. 20 at density 2.0 gives 40.
            val CANVAS_WIDTH = textSize.toFloat() * this.resources.displayMetrics.density

            val bitmap = Utils.textAsBitmap(
                s,
                CANVAS_WIDTH,
                resources.getColor(overlayMarkerList[pos].overlayTextColor),
                Utils.setFonts(overlayMarkerList[pos].overlayFontName, this),
                Utils.getColorWithFloatAlpha(
                    resources.getColor(overlayMarkerList[pos].overlayBgColor),
                    overlayMarkerList[pos].backgroundColorAlpha
                )
            )
            val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mPaint.typeface = Utils.setFonts(overlayMarkerList[pos].overlayFontName, this)
            mPaint.textSize = textSize.toFloat()
            val bounds = Rect()
            mPaint.getTextBounds(
                overlayMarkerList[pos].overlayText, 0,
                overlayMarkerList[pos].overlayText.length, bounds
            )
            // One third of the measured text width is used as the ground overlay width in meters,
            // e.g. text bounds 300 px wide give an overlay 100 m wide.
            val y = bounds.width() / 3
            // The new marker and the overlay share this point, 0.001 degrees of longitude west of
            // the stored position.
            val latLng = LatLng(
                overlayMarkerList[pos].overlayLatLng.latitude,
                overlayMarkerList[pos].overlayLatLng.longitude - 0.001
            )
            val markerOptions = MarkerOptions()
            markerOptions.position(latLng)
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
            val marker = mMap.addMarker(markerOptions.draggable(true))
            overlayMarkerList[pos].overlayMarker = marker
            val overlay = mMap.addGroundOverlay(
                GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .position(latLng, y.toFloat())
                    .bearing(overlayMarkerList[pos].angle).zIndex(50F).clickable(true)
            )
            overlayMarkerList[pos].groundOverlay = overlay
        } catch (e: Exception) {
            e.printStackTrace()
        }

        dialog.dismiss()
    }

    private fun bringFieldForward(pos: Int, textView: TextView, dialog: Dialog, view: View) {
        // The counter is shared by all fields and is raised before the check. Ten raises are
        // allowed; the eleventh press disables the option instead.
        bringForwardCountField++
        if (bringForwardCountField <= 10) {
            // Inner and outer polygons move together so their order relative to each other stays
            // the same.
            val val1 = fieldPolygonMarkerList[pos]!!.innerPolygon!!.zIndex + 1.0f
            val val2 = fieldPolygonMarkerList[pos]!!.outerPolyGon!!.zIndex + 1.0f

            fieldPolygonMarkerList[pos]!!.innerPolygon!!.zIndex = val1
            fieldPolygonMarkerList[pos]!!.outerPolyGon!!.zIndex = val2
        } else {
            textView.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun onRotateClicked(dialog: Dialog, view: View) {
        navigateToRotateActivity()
        dialog.dismiss()
    }

    private fun sendFieldBackward(pos: Int, view: LinearLayout, dialog: Dialog, v: View) {
        // The counter starts at 10 and is lowered before the check, so values 9 down to 0 allow
        // ten steps back; the eleventh press disables the option.
        bringBackwordCountField--

        if (bringBackwordCountField >= 0) {
            val val1 = fieldPolygonMarkerList[pos]!!.innerPolygon!!.zIndex - 1
            val val2 = fieldPolygonMarkerList[pos]!!.outerPolyGon!!.zIndex - 1
            fieldPolygonMarkerList[pos]!!.innerPolygon!!.zIndex = val1
            fieldPolygonMarkerList[pos]!!.outerPolyGon!!.zIndex = val2
        } else {
            view.isEnabled = false
        }
        dialog.dismiss()
    }


    private fun bringOverlayForward(pos: Int, textView: TextView, dialog: Dialog, view: View) {
        // Same limit as for fields: ten raises in total across all overlays, then the option is
        // disabled.
        bringForwardCountOverlay++
        if (bringForwardCountOverlay <= 10) {
            val val1 = overlayMarkerList[pos].groundOverlay!!.zIndex + 1.0f
            overlayMarkerList[pos].groundOverlay!!.zIndex = val1
        } else {
            textView.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun createFieldFromMarker(marker: Marker, dialog: Dialog, view: View) {
        // Set before the try, so the flag stays set even if building the field fails.
        isFieldEdit = true
        try {
            // The new field is centered 0.001 degrees of longitude west of the tapped marker.
            val centerPoint =
                LatLng(marker.position.latitude, marker.position.longitude - 0.001)
            val list: ArrayList<LatLng> = ArrayList()
            val fieldModel = FieldModel()
            val markerOptions = MarkerOptions()
            markerOptions.position(centerPoint)
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_white))
            val marker1 = mMap.addMarker(markerOptions.draggable(true))
            fieldModel.centerMarker = marker1
            // fieldSize is read as "<width>x<spacing>", e.g. "100x60" gives width "100" and
            // spacing "60". A value without "x" throws on index 1 and is caught below.
            val outerPolygonSize = fieldSize.split("x")
            val width = outerPolygonSize[0]
            val spacing = outerPolygonSize[1]
            drawOuterFieldPolygon(fieldModel, width, spacing, centerPoint)
            val list1 =
                Utils.getLatLongListFromMeters(centerPoint, width, spacing, 0.0)
            // For these event methods the color comes from sportColor; every other method uses the
            // color of sportModel.
            if (eventDetailModel.eventmethod.equals(
                    "MapOnly",
                    ignoreCase = true
                ) || eventDetailModel.eventmethod.equals(
                    "Festival",
                    ignoreCase = true
                ) || eventDetailModel.eventmethod.equals("Other", ignoreCase = true)
            ) {

                val color = Color.parseColor(sportColor)
                val polygon = mMap.addPolygon(
                    PolygonOptions().addAll(list1).fillColor(adjustAlpha(color, 20))
                        .strokeColor(resources.getColor(R.color.white)).strokeWidth(5f).zIndex(50f)
                )
                fieldModel.color = color
                fieldModel.fieldSize = fieldSize
                fieldModel.fieldSizeId = fieldSizeId
                fieldModel.innerPolygonList = list1
                fieldModel.innerPolygon = polygon
                fieldPolygonMarkerList.add(fieldModel)
            } else {
                val color = Color.parseColor(sportModel.sportcolor!!)
                val polygon = mMap.addPolygon(
                    PolygonOptions().addAll(list1).fillColor(adjustAlpha(color, 20))
                        .strokeColor(resources.getColor(R.color.white)).strokeWidth(5f).zIndex(50f)
                )
                fieldModel.color = color
                fieldModel.fieldSize = fieldSize
                fieldModel.fieldSizeId = fieldSizeId
                fieldModel.innerPolygonList = list1
                fieldModel.innerPolygon = polygon
                fieldPolygonMarkerList.add(fieldModel)
            }

            // Rebuilt from the full field list so it holds an entry for every field in
            // fieldPolygonMarkerList, in the same order.
            MyConstants.fieldList.clear()
            for (i in fieldPolygonMarkerList.indices) {
                val model: FieldModel = FieldModel(fieldPolygonMarkerList[i])
                MyConstants.fieldList.add(model)
            }

            // The rotate screen opens 500 ms later on the main thread. The dismiss below runs
            // first.
            Handler(Looper.getMainLooper()).postDelayed({
                startRotateActivity(this@CreateEventActivityOld)
            }, 500)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        dialog.dismiss()
    }

    private fun sendOverlayBackward(pos: Int, view: LinearLayout, dialog: Dialog, v: View) {
        // Same limit as for fields: ten steps back in total across all overlays, then the option
        // is disabled.
        bringBackwordCountOverlay--
        if (bringBackwordCountOverlay >= 0) {
            val zIndex = (overlayMarkerList[pos].groundOverlay!!.zIndex - 1.0f)
            overlayMarkerList[pos].groundOverlay!!.zIndex = zIndex
        } else {
            view.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun selectRectangleShape(
        fieldNumbersAdapter: Array<FieldNumbersAdapter?>,
        rvFieldNumbers: RecyclerView,
        ivRectangleShape: ImageView,
        ivRoundShape: ImageView,
        ivHexagonShape: ImageView,
        llRectangleShapeOptions: View,
        llRoundShapeOptions: View,
        llHexagonShapeOptions: View,
        llShapeOptions: View
    ) {
        currentFieldNumberShape = "Rectangle"
        // The one-element array lets the caller see the replacement adapter.
        fieldNumbersAdapter[0] =
            FieldNumbersAdapter(this, fieldNumbersRectangle, "Rectangle")
        rvFieldNumbers.adapter = fieldNumbersAdapter[0]
        fieldNumbersAdapter[0]!!.notifyDataSetChanged()
        ivRectangleShape.setImageResource(R.drawable.ic_rectangle_selected)
        ivRoundShape.setImageResource(R.drawable.ic_round)
        ivHexagonShape.setImageResource(R.drawable.ic_hexagon)
        llRectangleShapeOptions.visibility = View.VISIBLE
        llRoundShapeOptions.visibility = View.GONE
        llHexagonShapeOptions.visibility = View.GONE
    }

    private fun onZoomLevelToggled(view: CompoundButton, isChecked: Boolean) {

        // isChecked is not read; pins are remapped at the saved zoom level, or 18 when none is
        // saved.
        val zoomLevel: Int = MySharedPref.getInt(this, "map_zoom_level", 18)
        mapDataPins(zoomLevel)

    }

    private fun selectRoundShape(
        fieldNumbersAdapter: Array<FieldNumbersAdapter?>,
        rvFieldNumbers: RecyclerView,
        ivRectangleShape: ImageView,
        ivRoundShape: ImageView,
        ivHexagonShape: ImageView,
        llRectangleShapeOptions: View,
        llRoundShapeOptions: View,
        llHexagonShapeOptions: View,
        llShapeOptions: View
    ) {
        currentFieldNumberShape = "Round"
        fieldNumbersAdapter[0] = FieldNumbersAdapter(this, fieldNumbersRound, "Round")
        rvFieldNumbers.adapter = fieldNumbersAdapter[0]
        fieldNumbersAdapter[0]!!.notifyDataSetChanged()
        ivRectangleShape.setImageResource(R.drawable.ic_rectangle)
        ivRoundShape.setImageResource(R.drawable.ic_round_selected)
        ivHexagonShape.setImageResource(R.drawable.ic_hexagon)
        llRectangleShapeOptions.visibility = View.GONE
        llRoundShapeOptions.visibility = View.VISIBLE
        llHexagonShapeOptions.visibility = View.GONE
    }


}
