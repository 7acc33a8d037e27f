package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.service.MyService
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.floatingactionbutton.FloatingActionButton

class CreateEventActivity : AppCompatActivity() ,
    OnMapReadyCallback,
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
    AsyncTaskListener,
    ADListListner,
    GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener,
    ServiceCallbacks {

    private var ivHome: ImageView? = null
    private var btnStop: FloatingActionButton? = null
    private var myService: MyService? = null
    private var context: Activity? = null
    var mMap: GoogleMap? = null
    private var isUpdate = false
    private var isBox: Boolean = false
    private var isBoxEdit: Boolean = false
    private var isCircleEdit: Boolean = false
    private var isAreaEdit: Boolean = false
    private var isLineEdit: Boolean = false
    private var isLabelEdit: Boolean = false
    private var isOverlayEdit: Boolean = false
    private var font: Typeface? = null
    private var isLiveDraw: Boolean = false
    private var isLiveRoadDraw: Boolean = false
    private var sportModel: SportModel? = null
    var boxModel: BoxModel? = null
    var areaModel: AreaModel? = null
    var lineModel: LineModel? = null
    var labelModel: LabelModel? = null
    var overlayModel: OverlayModel? = null


    val labelMarkerList: ArrayList<LabelModel> = ArrayList()
    private var labelEditIndex: Int = 0
    val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()
    private var overlayEditIndex: Int = 0

    var tvOverlayTitle: TextView? = null
    private var isOverlayBg: Boolean = false
    var tvLabelTitle: TextView? = null
    private var isLabelBg: Boolean = false

    var mContext: Context? = null
    private var circleModel: CircleModel? = null


    /**
     * The flags are checked one after another rather than as alternatives, so several can act on
     * one confirm. Each edit flag is cleared once its colour is applied, so a later confirm does
     * not repaint the same shape.
     */
    private fun colorDialogConfirm(dialog: Dialog, v: CreateEventActivity, view: View) {
        dialog.dismiss()
        // Creating a new box opens FieldSizeActivity for sizing. The result comes back through
        // startActivityForResult under FIELD_SIZE_ACTIVITY_CODE.
        if (isBox) {
            val i: Intent = Intent(context, FieldSizeActivity::class.java)
            i.putExtra("isUpdate", isUpdate)
            i.putExtra("isBox", isBox)
            i.putExtra("SportModel", sportModel)
            startActivityForResult(i, FIELD_SIZE_ACTIVITY_CODE)
            context!!.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }

        if (isBoxEdit) {
            // The model's color holds a colour resource id, so it is resolved through
            // ContextCompat before the model's alpha is added to it.
            boxModel!!.polygon.fillColor =
                Utils.getColorWithFloatAlpha(ContextCompat.getColor(context!!, boxModel!!.color), boxModel!!.alpha)
            isBoxEdit = false
        }

        if (isCircleEdit) {
            circleModel!!.circle.fillColor =
                Utils.getColorWithFloatAlpha(
                    ContextCompat.getColor(context!!, circleModel!!.color),
                    circleModel!!.alpha
                )
            isCircleEdit = false
        }

        if (isAreaEdit) {
            areaModel!!.polygon.fillColor =
                Utils.getColorWithFloatAlpha(ContextCompat.getColor(context!!, areaModel!!.color), areaModel!!.alpha)
            isAreaEdit = false
        }

        if (isLineEdit) {
            // A line gets its plain colour and width; no alpha is applied to it.
            lineModel!!.polyline.color = ContextCompat.getColor(context!!, lineModel!!.color)
            lineModel!!.polyline.width = lineModel!!.lineWidth
            isLineEdit = false
        }

        // The service is started on every confirm, but GPSTracker runs and the Home and Stop
        // buttons swap only if myService is already set; otherwise the buttons stay as they were.
        if (isLiveDraw) {
            // From Android O onward a service started this way must call startForeground soon
            // after starting or the system stops it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mContext!!.startForegroundService(Intent(mContext, MyService::class.java))
            } else {
                //Start it the normal/old way for devices < SDK 26
                mContext!!.startService(Intent(mContext, MyService::class.java))
            }
            myService?.let {
                it.GPSTracker(mContext!!, mMap, lineModel, areaModel)
                ivHome!!.visibility = View.GONE
                btnStop!!.visibility = View.VISIBLE
            }
        }

        if (isLiveRoadDraw) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mContext!!.startForegroundService(Intent(mContext, MyService::class.java))
            } else {
                //Start it the normal/old way for devices < SDK 26
                mContext!!.startService(Intent(mContext, MyService::class.java))
            }
            myService?.let {
                it.GPSTracker(mContext!!, mMap, lineModel, areaModel)
                ivHome!!.visibility = View.GONE
                btnStop!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The label and overlay parts both run on every dismiss, so one dismiss can update both a
     * label and an overlay. Any exception, such as an edit index past the end of its list, is
     * printed and swallowed so that closing the dialog never crashes the screen.
     */
    private fun colorDialogDismiss(v: CreateEventActivity, sbAlpha: SeekBar, di: DialogInterface) {
        try {
            if (isLabelEdit) {
                val labelModelObj: LabelModel
                // An index of -1 means no label is selected for editing, so nothing is applied.
                if (labelEditIndex != -1) {
                    // In text-colour mode only the colour is applied; the seek bar's alpha is
                    // ignored.
                    if (!isLabelBg) {
                        if (tvLabelTitle != null)
                            tvLabelTitle!!.setTextColor(
                                resources.getColor(
                                    labelMarkerList[labelEditIndex].labelTextColor
                                )
                            )
                    } else {
                        labelModelObj = labelMarkerList[labelEditIndex]
                        // The alpha is saved in the model before the title view is checked, so the
                        // model keeps the new value even when there is no view to repaint.
                        labelModelObj.backgroundColorAlpha = v.getConvertedValue(sbAlpha.progress)
                        if (tvLabelTitle != null) tvLabelTitle!!.setBackgroundColor(
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(labelMarkerList[labelEditIndex].labelBgColor),
                                labelMarkerList[labelEditIndex].backgroundColorAlpha
                            )
                        )
                    }
                }
            } else {
                if (labelModel != null) {
                    if (!isLabelBg) {
                        if (tvLabelTitle != null)
                            tvLabelTitle!!.setTextColor(resources.getColor(labelModel!!.labelTextColor))
                    } else {
                        labelModel!!.backgroundColorAlpha = v.getConvertedValue(sbAlpha.progress)
                        if (tvLabelTitle != null) tvLabelTitle!!.setBackgroundColor(
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(labelModel!!.labelBgColor), labelModel!!.backgroundColorAlpha
                            )
                        )
                    }
                }
            }
            // Overlay Dialog
            val overlayModelObj: OverlayModel
            if (isOverlayEdit) {
                if (overlayEditIndex != -1) {
                    if (isOverlayBg) {
                        // As with labels, the alpha is stored in the model before the null check
                        // on tvOverlayTitle, so an early return still keeps it.
                        overlayModelObj = overlayMarkerList[overlayEditIndex]
                        overlayModelObj.backgroundColorAlpha = v.getConvertedValue(sbAlpha.progress)
                        if (tvOverlayTitle == null) {
                            return
                        }
                        tvOverlayTitle!!.setBackgroundColor(
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(overlayMarkerList[overlayEditIndex].overlayBgColor),
                                overlayMarkerList[overlayEditIndex].backgroundColorAlpha
                            )
                        )
                    } else {
                        if (tvOverlayTitle == null) {
                            return
                        }
                        tvOverlayTitle!!.setTextColor(resources.getColor(overlayMarkerList[overlayEditIndex].overlayTextColor))
                    }
                }
            } else {
                if (overlayModel == null) {
                    return
                }
                if (isOverlayBg) {
                    overlayModel!!.backgroundColorAlpha = v.getConvertedValue(sbAlpha.progress)
                    if (tvOverlayTitle == null) {
                        return
                    }
                    tvOverlayTitle!!.setBackgroundColor(
                        Utils.getColorWithFloatAlpha(
                            resources.getColor(overlayModel!!.overlayBgColor),
                            overlayModel!!.backgroundColorAlpha
                        )
                    )
                } else {
                    if (tvOverlayTitle == null) {
                        return
                    }
                    tvOverlayTitle!!.setTextColor(resources.getColor(overlayModel!!.overlayTextColor))
                }
            }
            // This return is the normal exit, reached only when every step above ran without
            // throwing.
            return
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * This dialog explains how to set the destination, and its checkbox choice is stored under
     * "show_destination_dialog".
     */
    private fun showDestinationDialog() {
        val dialog = Dialog(this)
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme

        // Android requires window features to be requested before content is set, so this must
        // stay above setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_set_destination_info)
        val llGotIt: LinearLayout = dialog.findViewById(R.id.llGotIt)
        val tvDestinationStep2: TextView = dialog.findViewById(R.id.tvDestinationStep2)
        val cbDestination: CheckBox = dialog.findViewById(R.id.cbDestination)
        tvDestinationStep2.setTypeface(font)

        // The checkbox value is saved only when the user taps Got It. Closing the dialog with Back
        // or by tapping outside it does not save the choice.
        llGotIt.setOnClickListener {
            MySharedPref.setBoolean(this,"show_destination_dialog",cbDestination.isChecked)
            dialog.dismiss()
        }

        dialog.show()
    }

    companion object {
        private val FIELD_SIZE_ACTIVITY_CODE: Int
    }
}
