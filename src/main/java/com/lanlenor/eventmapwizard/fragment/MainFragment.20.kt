package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.eventcreator.activity.FieldSizeActivity
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

@Suppress("NAME_SHADOWING")
class MainFragment : BaseFragment(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener, View.OnClickListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {

    private var fieldSize: String? = null
    var mContext: Activity? = null
    private var latitude = 0.0
    private var longitude = 0.0
    private var isBoxEdit = false
    private var isLineEdit = false
    var lineModel: LineModel? = null
    var boxModel: BoxModel? = null
    private var isUpdate = false
    private var isBox = false
    private val boxMarkerList = ArrayList<BoxModel>()
    private val colorsList = ArrayList<Int>()
    /**
     * -1 means no box is being edited; otherwise it is the index into boxMarkerList.
     */
    private var labelEditIndex: Int = -1

    private fun removeBox(mainFragment: MainFragment, i: Int, dialog: Dialog, v: View) {
        // The center marker is removed without a null check, so every listed box must have one;
        // the other map objects are optional.
        mainFragment.boxMarkerList[i].centerMarker.remove()
        if (mainFragment.boxMarkerList[i].bottomRightMarker != null) {
            mainFragment.boxMarkerList[i].bottomRightMarker.remove()
        }
        if (mainFragment.boxMarkerList[i].groundOverlay != null) {
            mainFragment.boxMarkerList[i].groundOverlay.remove()
        }
        if (mainFragment.boxMarkerList[i].polygon != null) {
            mainFragment.boxMarkerList[i].polygon.remove()
        }
        // The list entry is dropped after its map objects are removed, and every later index
        // shifts down by one.
        mainFragment.boxMarkerList.removeAt(i)
        dialog.dismiss()
    }

    private fun duplicateBox(marker: Marker, mainFragment: MainFragment, i: Int, dialog: Dialog, v: View) {
        // The copy is placed slightly offset from the original box
        val lat: Double = marker.position.latitude - 0.0001
        // The copy is shifted 0.0001 degrees in both latitude and longitude, e.g. 12.3456, 56.7890
        // becomes 12.3455, 56.7889.
        val lng: Double = marker.position.longitude - 0.0001
        val latLng = LatLng(lat, lng)
        // A fresh BoxModel makes addBoxFieldPolygon build a new box instead of changing the
        // source; only color, alpha and the "WxH" size are carried over.
        mainFragment.boxModel = null
        mainFragment.boxModel = BoxModel()
        // The size string is width, "x", height, e.g. 40x20.
        mainFragment.fieldSize = mainFragment.boxMarkerList[i].width.toString() + "x" + mainFragment.boxMarkerList[i]
            .height
        mainFragment.boxModel!!.color = mainFragment.boxMarkerList[i].color
        mainFragment.boxModel!!.alpha = mainFragment.boxMarkerList[i].alpha
        mainFragment.addBoxFieldPolygon(latLng)
        dialog.dismiss()
    }

    private fun editBox(mainFragment: MainFragment, i: Int, dialog: Dialog, v: View) {
        mainFragment.labelEditIndex = i
        // This holds the same BoxModel instance that stays in boxMarkerList, so changes made
        // through boxModel apply to the listed box.
        mainFragment.boxModel = mainFragment.boxMarkerList[i]
        mainFragment.fieldSize = (mainFragment.boxMarkerList[i].width.toString() + "x" + mainFragment.boxMarkerList[i]
            .height)
        mainFragment.isBoxEdit = true
        // The marker dialog is dismissed before the color dialog opens; only the color dialog's
        // dismiss listener clears isBoxEdit and labelEditIndex.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        mainFragment.showColorDialog(
            mainFragment.resources.getString(com.lanlenor.eventmapwizard.R.string.box_color),
            isAlpha = true,
            isLineWidth = false
        )
        dialog.dismiss()
    }

    private fun closeBoxMarkerDialog(dialog: Dialog, v: View) {
        dialog.dismiss()
    }

    private fun sendBoxBackward(mainFragment: MainFragment, i: Int, llSetToBack: LinearLayout, dialog: Dialog, v: View) {
        // The counter is shared by all boxes and decremented first, so the z-index is lowered only
        // while it stays at or above 0; after that, the control is disabled.
        mainFragment.bringBackwordCountBox = mainFragment.bringBackwordCountBox - 1
        if (mainFragment.bringBackwordCountBox >= 0) {
            println("coiunt is :::" + mainFragment.bringBackwordCountBox)
            val zindex = mainFragment.boxMarkerList[i].centerMarker.zIndex - 1
            println("zindexInner :::$zindex")
            mainFragment.boxMarkerList[i].centerMarker.zIndex = zindex
        } else {
            println("IIII")
            llSetToBack.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun bringBoxForward(mainFragment: MainFragment, i: Int, tvBringForward: TextView, dialog: Dialog, v: View) {
        // Shared across boxes and incremented first, so at most 10 forward steps apply before the
        // control is disabled.
        mainFragment.bringForwardCountBox = mainFragment.bringForwardCountBox + 1
        if (mainFragment.bringForwardCountBox <= 10) {
            println("coiunt is :::" + mainFragment.bringForwardCountBox)
            val zindex = mainFragment.boxMarkerList[i].centerMarker.zIndex + 1
            println("zindexInner :::$zindex")
            mainFragment.boxMarkerList[i].centerMarker.zIndex = zindex
        } else {
            println("IIII")
            tvBringForward.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun showCircleToolInfoDialog() {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(com.lanlenor.eventmapwizard.R.layout.dialog_line_tool_info)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.FILL_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val tvInfo = dialog.findViewById<TextView>(com.lanlenor.eventmapwizard.R.id.info)
        val llGotIt = dialog.findViewById<LinearLayout>(com.lanlenor.eventmapwizard.R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(com.lanlenor.eventmapwizard.R.id.cbDialog)
        tvInfo.text = resources.getString(com.lanlenor.eventmapwizard.R.string.dialog_circle_tool_info_text)
        llGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Stores the checkbox state under this key before the circle color dialog opens.
                MySharedPref.setBoolean(mContext, "show_Circle_tool_info_dialog", cbDialog.isChecked)
                dialog.dismiss()
                showColorDialog(
                    resources.getString(com.lanlenor.eventmapwizard.R.string.circle_color),
                    isAlpha = true,
                    isLineWidth = false
                )
            }
        })
        dialog.show()
    }

    private fun showColorDialog(text: String, isAlpha: Boolean, isLineWidth: Boolean) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the close icon or OK can dismiss it, and both run the dismiss
        // listener below.
        dialog.setCancelable(false)
        dialog.setContentView(com.lanlenor.eventmapwizard.R.layout.dialog_color)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.FILL_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.attributes.windowAnimations = com.lanlenor.eventmapwizard.R.style.DialogTheme
        val tvTitle = dialog.findViewById<TextView>(com.lanlenor.eventmapwizard.R.id.tvTitle)
        val tvAlpha = dialog.findViewById<TextView>(com.lanlenor.eventmapwizard.R.id.tvAlpha)
        val tvLineWidth = dialog.findViewById<TextView>(com.lanlenor.eventmapwizard.R.id.tvLineWidth)
        val sbAlpha = dialog.findViewById<SeekBar>(com.lanlenor.eventmapwizard.R.id.sbAlpha)
        val sbLineWidth = dialog.findViewById<SeekBar>(com.lanlenor.eventmapwizard.R.id.sbLineWidth)
        val ivClose = dialog.findViewById<ImageView>(com.lanlenor.eventmapwizard.R.id.ivClose)
        val rvColors = dialog.findViewById<RecyclerView>(com.lanlenor.eventmapwizard.R.id.rvColors)
        val llAlpha = dialog.findViewById<LinearLayout>(com.lanlenor.eventmapwizard.R.id.llAlpha)
        val llLineWidth = dialog.findViewById<LinearLayout>(com.lanlenor.eventmapwizard.R.id.llLineWidth)
        val btnOk = dialog.findViewById<Button>(com.lanlenor.eventmapwizard.R.id.btnOk)
        if (isAlpha) {
            llAlpha.visibility = View.VISIBLE
        } else {
            llAlpha.visibility = View.GONE
        }
        if (isLineWidth) {
            llLineWidth.visibility = View.VISIBLE
        } else {
            llLineWidth.visibility = View.GONE
        }
        tvTitle.text = text
        tvAlpha.text = java.lang.Float.valueOf(getConvertedValue(sbAlpha.progress)).toString()
        sbAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tvAlpha.text = getConvertedValue(progress).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        if (isLineEdit) {
            // When isLineEdit is true, lineModel must be non-null; the width is preset before the
            // label is filled so the label shows the stored width.
            sbLineWidth.progress = lineModel!!.lineWidth
        }
        // The label is progress plus one, so progress 0 shows width 1.
        tvLineWidth.text = (sbLineWidth.progress + 1).toString()
        sbLineWidth.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tvLineWidth.text = (progress + 1).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        val ColorsManager: LinearLayoutManager =
            GridLayoutManager(mContext, 7)
        ColorsManager.orientation = LinearLayoutManager.VERTICAL
        rvColors.layoutManager = ColorsManager
        val colorsAdapter = ColorsMainAdapter(this, colorsList)
        rvColors.setHasFixedSize(true)
        rvColors.setItemViewCacheSize(20)
        rvColors.isDrawingCacheEnabled = true
        rvColors.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        rvColors.adapter = colorsAdapter
        ivClose.setOnClickListener {
            dialog.dismiss()
            // Closing the color dialog for a box returns to FieldSizeActivity, and its result
            // comes back under request code 101.
            if (isBox) {
                val intent = Intent(activity, FieldSizeActivity::class.java)
                intent.putExtra("isUpdate", isUpdate)
                intent.putExtra("isBox", isBox)
                intent.putExtra("SportModel", sportModel)
                startActivityForResult(intent, 101)
                requireActivity().overridePendingTransition(
                    com.lanlenor.eventmapwizard.R.anim.slide_in,
                    com.lanlenor.eventmapwizard.R.anim.slide_out
                )
            }
        }
        btnOk.setOnClickListener { v: View -> onColorDialogOkClick(dialog, this, v) }
        dialog.show()
        // Registered after show(), and it fires on every dismissal, whether by OK or close, so
        // edit flags, the models and labelEditIndex are always cleared afterwards and the alpha
        // bar returns to 30.
        dialog.setOnDismissListener { dialog1: DialogInterface? ->
            isBoxEdit = false
            isLineEdit = false
            boxModel = null
            lineModel = null
            labelEditIndex = -1
            sbAlpha.progress = 30
        }
    }
}
