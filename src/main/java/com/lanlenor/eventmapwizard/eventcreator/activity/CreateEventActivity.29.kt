package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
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
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil

// This file is an excerpt of the class CreateEventActivity. It covers the dialogs for
// circle markers and the colour picker. Members declared in other parts that this code uses:
//   companion object: private val FIELD_SIZE_ACTIVITY_CODE: Int
//   private fun confirmColorDialog(dialog: Dialog, activity: CreateEventActivity, view: View)
//   private fun onColorDialogDismissed(activity: CreateEventActivity, sbAlpha: SeekBar, di: DialogInterface)
//   fun getConvertedValue(intVal: Int): Float
@Suppress("DEPRECATION", "NAME_SHADOWING", "SENSELESS_COMPARISON")
class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener, ServiceCallbacks {

    private var context: Activity? = null
    private var isUpdate = false
    var mMap: GoogleMap? = null
    private var isBox = false
    private var sportModel: SportModel? = null
    var lineModel :LineModel? = null
    private var isLineEdit = false
    private var circleModel: CircleModel? = null
    private val circleMarkerList: ArrayList<CircleModel> = ArrayList()
    private var isCircleEdit = false

    private var labelEditIndex: Int = 0

    private val colorsList: ArrayList<Int> = ArrayList()



    private fun duplicateCircleMarker(activity: CreateEventActivity, circleMarker: Marker, index: Int, dialog: Dialog, view: View) {

        var circleModel = CircleModel()
        activity.circleModel = circleModel

        try {

            // The copy is centred 0.001 degrees of longitude west of the original (about 111 m at
            // the equator, less towards the poles), so the two circles don't sit exactly on top of
            // each other.
            var centerLatlngCircle = LatLng(circleMarker.position.latitude, circleMarker.position.longitude -0.001)
            // From here activity.circleModel is the source entry at index, not the new model made
            // above, so the radius read below comes from the source.
            activity.circleModel = activity.circleMarkerList[index]
            activity.circleModel!!.circleLatLng = centerLatlngCircle
            // All four points are the new centre.
            var circleList: ArrayList<LatLng> = ArrayList()
            circleList.add(LatLng(centerLatlngCircle.latitude, centerLatlngCircle.longitude))
            circleList.add(LatLng(centerLatlngCircle.latitude, centerLatlngCircle.longitude))
            circleList.add(LatLng(centerLatlngCircle.latitude, centerLatlngCircle.longitude))
            circleList.add(LatLng(centerLatlngCircle.latitude, centerLatlngCircle.longitude))

            println("color is :::${activity.circleMarkerList[index].color}")
            println("radius is :::${activity.circleMarkerList[index].circle.radius}")

            var centerMarker = circleMarker?.let {
                activity.mMap!!.addMarker(MarkerOptions().position(centerLatlngCircle).zIndex(activity.circleMarkerList[index].zindex).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow)).draggable(true))!!
            }

            // With two fillColor calls on the builder, the later one is used: the source colour
            // with the source alpha applied.
            var circle =   activity.mMap!!.addCircle(
                CircleOptions().center(centerLatlngCircle)
                    .radius(activity.circleMarkerList[index].circle.radius)
                    .fillColor(activity.resources.getColor(activity.circleMarkerList[index].color))
                    .fillColor(Utils.getColorWithFloatAlpha(
                        ContextCompat.getColor(
                            activity.context!!,
                            activity.circleMarkerList[index].color
                        ), activity.circleMarkerList[index].alpha
                    ))
                    .strokeWidth(activity.circleMarkerList[index].circle.strokeWidth).zIndex(50f))

            // A heading of 90 degrees puts this drag handle due east of the centre, radius metres
            // away, on the circle's edge.
            var tmpLatLng = SphericalUtil.computeOffset(centerLatlngCircle, activity.circleModel!!.radius, 90.0)
            var bottomRightMarker = activity.mMap!!.addMarker(MarkerOptions().position(tmpLatLng).zIndex(50f).icon(BitmapDescriptorFactory.fromResource(
                R.drawable.pin_brown)).draggable(true))!!
            bottomRightMarker.isVisible = true
            circleModel!!.circleList = circleList
            circleModel!!.circle = circle
            circleModel!!.zindex = activity.circleMarkerList[index].zindex
            circleModel!!.color = activity.resources.getColor(activity.circleMarkerList[index].color)
            circleModel!!.centerMarker = centerMarker!!
            circleModel!!.bottomRightMarker = bottomRightMarker
            circleModel!!.radius = activity.circleMarkerList[index].circle.radius.toFloat()

            // The copy is appended, so the indices of existing entries don't change.
            activity.circleMarkerList.add(circleModel)

        }catch (ex: Exception){

            ex.printStackTrace()        }

        dialog.dismiss()

    }

    /**
     * Only the map objects are removed. The model stays in circleMarkerList, so the indices of
     * later entries don't shift.
     */
    private fun removeCircleMarker(activity: CreateEventActivity, index: Int, dismiss: Dialog, view: View) {

        activity.circleMarkerList[index].centerMarker.remove()

        // The centre marker and circle are removed without a check; only the edge handle is
        // checked for null first.
        if (activity.circleMarkerList[index].bottomRightMarker != null)
            activity.circleMarkerList[index].bottomRightMarker.remove()

        activity.circleMarkerList[index].circle.remove()

        dismiss.dismiss()
    }

    /**
     * Records which circle is being edited, then opens the colour dialog with the opacity row
     * shown and the line width row hidden.
     */
    private fun editCircleMarkerColor(activity: CreateEventActivity, index: Int, view: Dialog, v: View) {

        activity.labelEditIndex = index
        activity.circleModel = null
        activity.circleModel = activity.circleMarkerList[index]
        activity.isCircleEdit = true

        view.isShowing
        view.dismiss()

        val message: String = activity.resources.getString(R.string.circle_color)
        activity.showColorDialog(
            message,
            true,
            false
        )
        view.dismiss()

    }

    private fun dismissCircleMarkerDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Explains the circle tool. On "got it", the checkbox state is saved under
     * "show_area_tool_info_dialog" and the colour dialog opens for the circle.
     */
    private fun showCircleToolInfoDialog() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_tool)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llGotIt: LinearLayout = dialog.findViewById(R.id.llGotIt)
        val cbDialog: CheckBox = dialog.findViewById(R.id.cbDialog)
        val activity = this
        llGotIt.setOnClickListener {
            MySharedPref.setBoolean(
                activity,
                "show_area_tool_info_dialog",
                cbDialog.isChecked
            )
            dialog.dismiss()

            val message: String = activity.resources.getString(R.string.circle_color)
            activity.showColorDialog(
                message,
                true,
                false
            )
        }

        dialog.show()

    }

    /**
     * Colour picker shared by several tools. isOpacity and isLineWidth only show or hide their
     * rows. Both rows are always wired up.
     */
    private fun showColorDialog(title: String, isOpacity: Boolean, isLineWidth: Boolean) {

        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so back or an outside touch won't close it; only the close icon or OK
        // will.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_color)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.attributes.windowAnimations = R.style.DialogTheme

        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val tvAlpha: TextView = dialog.findViewById(R.id.tvAlpha)
        val tvLineWidth: TextView = dialog.findViewById(R.id.tvLineWidth)
        val sbColorAlpha: SeekBar = dialog.findViewById(R.id.sbAlpha)

        val sbLineWidth: SeekBar = dialog.findViewById(R.id.sbLineWidth)
        val ivClose: ImageView = dialog.findViewById(R.id.ivClose)
        val rvColors: RecyclerView = dialog.findViewById(R.id.rvColors)
        val llAlpha: LinearLayout = dialog.findViewById(R.id.llAlpha)
        val llLineWidth: LinearLayout = dialog.findViewById(R.id.llLineWidth)
        val btnOk: Button = dialog.findViewById(R.id.btnOk)

        if (isOpacity) {
            llAlpha.visibility = View.VISIBLE
        } else {
            llAlpha.visibility = View.GONE
        }

        if (isLineWidth) {
            llLineWidth.visibility = View.VISIBLE
        } else {
            llLineWidth.visibility = View.GONE
        }

        tvTitle.text = title
        // Set the label from the current progress before the listener is attached, because the
        // listener only fires on later changes.
        tvAlpha.text = getConvertedValue(sbColorAlpha.progress).toString()
        sbColorAlpha.setOnSeekBarChangeListener(AlphaSeekBarListener(tvAlpha, this))

        // When editing a line, start the slider at that line's saved width.
        if (isLineEdit) {
            sbLineWidth.progress = lineModel!!.lineWidth
        }
        // The label is progress + 1, so progress 0 shows width 1.
        tvLineWidth.text = (sbLineWidth.progress + 1).toString()
        sbLineWidth.setOnSeekBarChangeListener(LineWidthSeekBarListener(tvLineWidth, this))


        // Seven swatches per row.
        val layoutManager = GridLayoutManager(context, 7)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvColors.layoutManager = layoutManager
        val colorsAdapter = ColorsAdapter(this, colorsList)
        rvColors.setHasFixedSize(true)
        rvColors.setItemViewCacheSize(20)
        rvColors.isDrawingCacheEnabled = true
        rvColors.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        rvColors.adapter = colorsAdapter
        val activity = this
        // When a box is being set up, closing the picker goes on to the field size screen, passing
        // the current sport and flags.
        ivClose.setOnClickListener {
            dialog.dismiss()
            if (activity.isBox) {
                val intent = Intent(activity.context, FieldSizeActivity::class.java)
                intent.putExtra("isUpdate", activity.isUpdate)
                intent.putExtra("isBox", activity.isBox)
                intent.putExtra("SportModel", activity.sportModel)
                activity.startActivityForResult(intent, FIELD_SIZE_ACTIVITY_CODE)  //Edit Field Size
                activity.context!!.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }
        }


        btnOk.setOnClickListener {

            confirmColorDialog(dialog, activity, it)
        }

        dialog.show()

        // Attached after show(), which is still in time because dismissal only happens later from
        // a click. Both close and OK end up here.
        dialog.setOnDismissListener { di: DialogInterface ->
            onColorDialogDismissed(activity, sbColorAlpha, di)

        }
    }



}


/**
 * Keeps the opacity label in step with the slider, using the activity's getConvertedValue for the
 * shown number.
 */
private class AlphaSeekBarListener : SeekBar.OnSeekBarChangeListener {

    private var tv: TextView

    private var activity: CreateEventActivity? = null

    constructor(tv: TextView, context: CreateEventActivity) {
        this.tv = tv
        activity = context
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        tv.text = activity!!.getConvertedValue(progress).toString()

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {  }

}

/**
 * Keeps the line width label in step with the slider. It shows progress + 1, so progress 4 reads
 * 5.
 */
private class LineWidthSeekBarListener : SeekBar.OnSeekBarChangeListener {

    private var activity: CreateEventActivity? = null

    private var tv: TextView

    constructor(tv: TextView, context: CreateEventActivity) {
        this.tv = tv
        activity = context

    }
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        tv.text = (progress+1).toString()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

}
