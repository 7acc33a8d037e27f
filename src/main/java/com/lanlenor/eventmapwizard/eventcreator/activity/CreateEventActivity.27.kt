package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.animation.AlphaAnimation
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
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
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil
import java.text.DecimalFormat

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    /**
     * areaMarkerList variable is to contain a list of AreaModel objects
     */
    private val areaMarkerList = ArrayList<AreaModel>()

    /**
     * areaModel variable is to store the marker points of marked area
     */
    internal var areaModel: AreaModel? = null

    /*
      Whether the area marker dialog is currently shown.
      */
    private var isAreaDialogShow = false

    private var isAreaEdit = false

    /**
     * True when editing an existing event. It selects the update-mode navigation and stops the
     * area label from being rewritten.
     */
    private var isUpdate = false

    internal var mMap: GoogleMap? = null

    private var tvLatLong: TextView? = null

    /**
     * boxMarkerList variable is to contain a list of BoxModel objects
     */
    private val boxMarkerList = ArrayList<BoxModel>()


    /**
     * Set true after an area is fully deleted and a fresh AreaModel is prepared.
     */
    private var isNewArea = false

    /**
     * Index into areaMarkerList of the area whose colour is being edited.
     */
    private var labelEditIndex: Int = 0

    /**
     *  showAreaToolInfoDialog function is used to Display the area info dialog
     */
    private fun showAreaToolInfoDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_tool)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt.setOnClickListener {
            // Saves whether the checkbox was ticked. The area colour dialog then follows, with
            // alpha and without line width.
            MySharedPref.setBoolean(
                this@CreateEventActivity,
                "show_area_tool_info_dialog",
                cbDialog.isChecked
            )
            dialog.dismiss()
            showColorDialog(resources.getString(R.string.area_color), isAlpha = true, isLineWidth = false)
        }
        dialog.show()
    }

    private fun showBackDialog() {
        val dialog = Dialog(this)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_delete_brackets)
        val textView = dialog.findViewById<TextView>(R.id.txtDialogBrackets)
        textView.text = resources.getString(R.string.save_event_msg)
        val tv_no = dialog.findViewById<TextView>(R.id.txtBracket_no)
        tv_no.text = resources.getString(R.string.no)
        val tv_yes = dialog.findViewById<TextView>(R.id.txtBracket_yes)
        tv_yes.text = resources.getString(R.string.yes)


        tv_yes.setOnClickListener {
            // The fade from 30% to full opacity lasts 1000 ms, but the dialog is dismissed right
            // away.
            val anim = AlphaAnimation(0.3f, 1.0f)
            anim.duration = 1000
            tv_yes.startAnimation(anim)
            dialog.dismiss()
            // In update mode, "yes" goes to the update-mode detail screen instead.
            if (isUpdate) {
                navigateToEventDetailActivityUpdateMode()
            } else {
                navigateToEventDetailActivity()
            }
        }
        tv_no.setOnClickListener {
            val anim = AlphaAnimation(0.3f, 1.0f)
            anim.duration = 1000
            tv_no.startAnimation(anim)
            dialog.dismiss()
            // This flag is set before finish() so it is already in place when this screen closes.
            MyConstants.isBackToEventCreator = true
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
        }
        // Not cancelable, so the user must answer yes or no.
        dialog.setCancelable(false)
        dialog.show()
    }

    companion object {

        /**
         * onAreaMarkerDelete function is used to delete the area marker from list and also from google map
         */
        private fun onAreaMarkerDelete(marker: Marker, activity: CreateEventActivity, position: Int, position1: Int, dialog: Dialog, v: View) {
            marker.remove()
            // The old polygon is always taken off the map first, so each branch starts with no
            // stale shape for this area.
            activity.areaMarkerList[position].polygon.remove()
            // With more than three vertices the area survives one deletion with at least three
            // left, so the polygon is rebuilt. At three or fewer it would drop below a valid
            // polygon, so the whole area is removed instead.
            if (activity.areaMarkerList[position].markerList.size > 3) {
                activity.areaMarkerList[position].markerList.removeAt(position1)
                val mLatLngs = ArrayList<LatLng>()
                val lastIndex = activity.areaMarkerList[position].markerList.size - 1
                if (lastIndex >= 0) {
                    var i = 0

                    // This do-while visits indices 0 through lastIndex inclusive. The lastIndex >=
                    // 0 guard is needed because a do-while runs its body once even on an empty
                    // list.
                    do {
                        mLatLngs.add(activity.areaMarkerList[position].markerList[i].position)
                    } while (i++ < lastIndex)

                }
                if (activity.areaMarkerList[position].markerList.size >= 3) {
                    // The fill uses the area's colour resource with its own alpha, and the outline
                    // is a white 5-pixel stroke.
                    val polygonOptions = PolygonOptions().addAll(mLatLngs).fillColor(Utils.getColorWithFloatAlpha(activity.resources.getColor(activity.areaMarkerList[position].color), activity.areaMarkerList[position].alpha)).strokeColor(activity.resources.getColor(R.color.white)).strokeWidth(5f)
                    val polygon = activity.mMap!!.addPolygon(polygonOptions)
                    activity.areaMarkerList[position].polygon = polygon
                }
                val area = SphericalUtil.computeArea(mLatLngs)
                // The area is stored rounded to two decimals; for example, 1234.567 is saved as
                // "1234.57". The pattern has no grouping separator.
                MySharedPref.setString(activity, "area", DecimalFormat("##.##").format(area))
                // The stored string is read back, defaulting to "0", so the shown value is the
                // rounded one that was saved.
                val areaMeters = MySharedPref.getString(activity, "area", "0").toDouble()
                val units = MySharedPref.getString(activity, "unit_of_conversion", activity.resources.getString(R.string.meters))
                val areaConvert = Utils.unitConversionArea(areaMeters, units)
                if (!activity.isUpdate) {
                    // The label is only updated outside update mode. The unit suffix is "km" for
                    // kilometers and otherwise the saved unit name in lower case, prefixed by
                    // "sq.".
                    activity.tvLatLong!!.text = activity.resources.getString(R.string.area) + DecimalFormat("##.##").format(areaConvert) + " sq." + if ((MySharedPref.getString(activity, "unit_of_conversion", activity.resources.getString(R.string.meters))) == (activity.resources.getString(R.string.kilometers))) {
                        "km"
                    } else {
                        MySharedPref.getString(activity, "unit_of_conversion", activity.resources.getString(R.string.meters)).toLowerCase()
                    }
                }
            } else {
                val lastIndex = activity.areaMarkerList[position].markerList.size - 1
                if (lastIndex >= 0) {
                    var i = 0
                    do {
                        activity.areaMarkerList[position].markerList[i].remove()
                    } while (i++ < lastIndex)
                }
                // This removes the entry, which shifts later areas down by one, so any index held
                // for them no longer points at the same area.
                activity.areaMarkerList.removeAt(position)
                activity.isNewArea = true
                activity.areaModel = null
                // A fresh AreaModel with the saved colour is prepared so the next taps start a new
                // area.
                activity.areaModel = AreaModel()
                activity.areaModel?.color = MySharedPref.getInt(activity, "selected_color", R.color.default_area_color)
            }
            // This flag is reset on every path so the area dialog can be opened again.
            activity.isAreaDialogShow = false
            dialog.dismiss()
        }


        /**
         * onAreaMarkerRotate function is used to Display the rotate Dialog
         */
        private fun onAreaMarkerRotate(activity: CreateEventActivity, dialog: Dialog, v: View) {
            activity.navigateToRotateActivity()
            activity.isAreaDialogShow = false
            dialog.dismiss()
        }

        /**
         * onAreaMarkerEdit function is used to Display the area color Dialog
         */
        private fun onAreaMarkerEdit(activity: CreateEventActivity, position: Int, dialog: Dialog, v: View) {
            // Records which area in areaMarkerList is edited, set before the colour dialog opens.
            activity.labelEditIndex = position
            activity.isAreaEdit = true
           activity.showColorDialog(activity.resources.getString(R.string.area_color), isAlpha = true, isLineWidth = false)
           dialog.dismiss()
            dialog.dismiss()
            activity.isAreaDialogShow = false
        }

        /**
         * onDialogDismiss function is used to dismiss the Dialog
         */
        private fun onDialogDismiss(dialog: Dialog, v: View) {
            dialog.dismiss()
        }
    }

    /**
     *  showBoxClickDialog function is used to display the box Dialog
     */
    private fun showBoxClickDialog(labelIndex: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_polygon_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = resources.getString(R.string.manage_rectangle)
        llDelete.setOnClickListener {

            /* Method call to delete selected boxMarker */
            boxMarkerList[labelIndex].centerMarker.remove()
            boxMarkerList[labelIndex].polygon.remove()
            // bottomRightMarker may be null, so it is removed only when present.
            if (boxMarkerList[labelIndex].bottomRightMarker != null) {
                boxMarkerList[labelIndex].bottomRightMarker!!.remove()
            }
            boxMarkerList.removeAt(labelIndex)
            dialog.dismiss()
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
     *  showBoxInfoDialog function is used to display the box info Dialog
     */
    private fun showBoxInfoDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_box_or_rectangle_info)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt.setOnClickListener {
            // Same flow as the area info dialog, but it stores under its own key and opens the box
            // colour dialog.
            MySharedPref.setBoolean(
                this@CreateEventActivity,
                "show_box_info_dialog",
                cbDialog.isChecked
            )
            dialog.dismiss()
            showColorDialog(resources.getString(R.string.box_color), isAlpha = true, isLineWidth = false)
        }
        dialog.show()
    }

}
