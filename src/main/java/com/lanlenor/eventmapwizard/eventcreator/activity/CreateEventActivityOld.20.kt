package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.eventcreator.listeners.FieldNumbersOldClickListener
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.Marker

// Builds and wires dialogs for line/colour choices, destination, field polygon
// markers, field numbers, and field-number marker overlays used by the event
// map editor.

class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    GoogleMap.OnMarkerClickListener,  GoogleMap.OnCameraMoveListener,
    View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener,SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, GoogleMap.OnInfoWindowClickListener,
    ADListListner, CompleteTaskListener {
    /**
     * Assigned each time showFieldNumberDialog runs, so it refers to the most recently opened
     * number dialog.
     */
    private var dialogFieldNumber: Dialog? = null
    /**
     * Positions in this list are the indices given to showFieldMarkerClickDialog. Entries may be
     * null in type, but the dialog dereferences them with !!.
     */
    private val fieldPolygonMarkerList = ArrayList<FieldModel?>()

    private val fieldNumbersRectangle = ArrayList<String>()
    private val colorsList = ArrayList<Int>()
    /**
     * When this is true, lineModel must be set before showColorDialog runs.
     */
    private var isLineEdit = false
    private var lineModel: LineModel? = null
    /**
     * The shape passed to the first FieldNumbersAdapter when the number dialog opens.
     */
    private var currentFieldNumberShape = "Rectangle"

    private lateinit var font: Typeface
    private lateinit var context: Activity

    /**
     * Builds the colour picker. It cannot be cancelled, so it only closes through ivClose or
     * btnOk. The alpha and line-width rows are hidden when their flags are false.
     */
    private fun showColorDialog(title: String?, showAlpha: Boolean, showLineWidth: Boolean) {
        // context is lateinit and must be assigned before this runs, or the access throws.
        val dialogColor = Dialog(context)

        dialogColor.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogColor.setCancelable(false)
        dialogColor.setContentView(R.layout.dialog_color)
        val window = dialogColor.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.attributes.windowAnimations = R.style.DialogTheme
        val tvTitle = dialogColor.findViewById<View>(R.id.tvTitle) as TextView
        val tvAlpha = dialogColor.findViewById<View>(R.id.tvAlpha) as TextView
        val tvLineWidth = dialogColor.findViewById<View>(R.id.tvLineWidth) as TextView
        val sbAlpha = dialogColor.findViewById<View>(R.id.sbAlpha) as SeekBar
        val sbLineWidth = dialogColor.findViewById<View>(R.id.sbLineWidth) as SeekBar
        val ivClose = dialogColor.findViewById<ImageView>(R.id.ivClose)
        val rvColors = dialogColor.findViewById<RecyclerView>(R.id.rvColors)
        val llAlpha = dialogColor.findViewById<LinearLayout>(R.id.llAlpha)
        val llLineWidth = dialogColor.findViewById<LinearLayout>(R.id.llLineWidth)
        val btnOk = dialogColor.findViewById<Button>(R.id.btnOk)
        if (showAlpha) {
            llAlpha.visibility = View.VISIBLE
        } else {
            llAlpha.visibility = View.GONE
        }
        if (showLineWidth) {
            llLineWidth.visibility = View.VISIBLE
        } else {
            llLineWidth.visibility = View.GONE
        }
        tvTitle.text = title
        // Fills the alpha label before the listener is attached, so it shows the bar's starting
        // value.
        tvAlpha.text = getConvertedValue(sbAlpha.progress).toString()
        sbAlpha.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tvAlpha.text = getConvertedValue(progress).toString()
                // Every model that is non-null gets the new alpha while the bar moves, so several
                // models can change from one drag.
                areaModel?.setAlpha(getConvertedValue(progress))
                labelModel?.setBackgroundColorAlpha(getConvertedValue(progress))
                overlayModel?.setBackgroundColorAlpha(getConvertedValue(progress))
                boxModel?.setAlpha(getConvertedValue(progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // When isLineEdit is true, lineModel must be non-null. The bar is preset here, before its
        // listener exists, so this preset does not call setLineWidth.
        if (isLineEdit) {
            Log.e("isLineEdit", "" + lineModel!!.lineWidth)
            sbLineWidth.progress = lineModel!!.lineWidth
        }
        tvLineWidth.text = (sbLineWidth.progress + 1).toString()
        sbLineWidth.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tvLineWidth.text = (progress + 1).toString()
                lineModel?.setLineWidth((progress + 1))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        val mLayoutManager: LinearLayoutManager =
            GridLayoutManager(context, 7) // (Context context, int spanCount)
        mLayoutManager.orientation = GridLayoutManager.VERTICAL
        rvColors.layoutManager = mLayoutManager
        val symbolsAdapter = ColorsAdapter(this, colorsList)
        rvColors.setHasFixedSize(true)
        rvColors.setItemViewCacheSize(20)
        rvColors.drawingCacheEnabled = true
        rvColors.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        rvColors.adapter = symbolsAdapter
        ivClose.setOnClickListener { v -> closeColorDialog(dialogColor, v) }
        btnOk.setOnClickListener { onBoxSizeSelected(dialogColor,it) }
        dialogColor.show()
        // The dismiss listener gets sbAlpha so the handler can read the bar's final position.
        dialogColor.setOnDismissListener { dialog -> onColorDialogDismissed(sbAlpha, dialog) }
    }

    private fun showDestinationDialog() {
        val dialogDestination = Dialog(this)
        val window = dialogDestination.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes.windowAnimations = R.style.DialogTheme
        dialogDestination.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogDestination.setCancelable(true)
        dialogDestination.setContentView(R.layout.dialog_set_destination_info)
        val llGotIt = dialogDestination.findViewById<LinearLayout>(R.id.llGotIt)
        val tvDestinationStep2 = dialogDestination.findViewById<TextView>(R.id.tvDestinationStep2)
        val cbDestination = dialogDestination.findViewById<CheckBox>(R.id.cbDestination)
        // font is lateinit and must be assigned before this dialog opens.
        tvDestinationStep2.typeface = font
        llGotIt.setOnClickListener { v -> onDestinationGotItClick(cbDestination, dialogDestination, v) }
        dialogDestination.show()
    }

    /**
     * index must be a valid position in fieldPolygonMarkerList. That entry and its inner polygon
     * must be non-null, because the visibility checks below dereference them with !!.
     */
    private fun showFieldMarkerClickDialog(marker: Marker?, index: Int) {
        val dialogFieldMarkerPolygon = Dialog(this)
        dialogFieldMarkerPolygon.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogFieldMarkerPolygon.setCancelable(true)
        dialogFieldMarkerPolygon.setContentView(R.layout.dialog_field_polygon_marker_click)
        val window = dialogFieldMarkerPolygon.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llDelete = dialogFieldMarkerPolygon.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialogFieldMarkerPolygon.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialogFieldMarkerPolygon.findViewById<LinearLayout>(R.id.llCancel)
        val tvTitle = dialogFieldMarkerPolygon.findViewById<TextView>(R.id.tvTitle)
        val llBringForward = dialogFieldMarkerPolygon.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialogFieldMarkerPolygon.findViewById<LinearLayout>(R.id.llSendToBack)
        val llCopy = dialogFieldMarkerPolygon.findViewById<LinearLayout>(R.id.llCopy)
        tvTitle.text = resources.getString(R.string.manage_field)
        val tvSendBack = dialogFieldMarkerPolygon.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialogFieldMarkerPolygon.findViewById<TextView>(R.id.tvBringForward)
        // index is captured when the dialog is built, and each action uses that value.
        llBringForward.setOnClickListener { v: View? -> bringFieldForward(index, tvBringForward,dialogFieldMarkerPolygon,v ) }
        llSendToBack.setOnClickListener { view: View? -> sendFieldBackward(index, llSendToBack,dialogFieldMarkerPolygon,view) }
        llCopy.setOnClickListener { view: View? ->
            createFieldFromMarker(
                marker,
                dialogFieldMarkerPolygon,
                view
            )
        }
        llDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The map objects are removed before the list entry, because the entry holds the
                // only references to them. After removeAt, every later entry's index drops by one.
                fieldPolygonMarkerList[index]!!.centerMarker!!.remove()
                fieldPolygonMarkerList[index]!!.innerPolygon!!.remove()
                fieldPolygonMarkerList[index]!!.outerPolyGon!!.remove()
                fieldPolygonMarkerList.removeAt(index)
                dialogFieldMarkerPolygon.dismiss()
            }
        })
        llRotate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startRotateActivity()
                dialogFieldMarkerPolygon.dismiss()
            }
        })
        llCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialogFieldMarkerPolygon.dismiss()
            }
        })
        // Send to back is offered only when the inner polygon's zIndex is at least 40, and bring
        // forward only when it is at most 60. At 50 both show. At 30 only bring forward shows. At
        // 70 only send to back shows.
        if (fieldPolygonMarkerList[index]!!.innerPolygon!!.zIndex < 40) {
            llSendToBack.visibility = View.GONE
        } else {
            llSendToBack.visibility = View.VISIBLE
        }
        if (fieldPolygonMarkerList[index]!!.innerPolygon!!.zIndex > 60) {
            llBringForward.visibility = View.GONE
            // The row is disabled as well as hidden, so it cannot respond to clicks.
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }
        dialogFieldMarkerPolygon.show()
    }

    private fun showFieldNumberDialog() {
        // Kept in a field so dismissFieldNumberDialog can close it after this method returns.
        dialogFieldNumber = Dialog(this)
        dialogFieldNumber!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogFieldNumber!!.setCancelable(true)
        dialogFieldNumber!!.setCanceledOnTouchOutside(true)
        dialogFieldNumber!!.setContentView(R.layout.dialog_field_numbers)
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val screenHeight = metrics.heightPixels
        val window = dialogFieldNumber!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Takes the full width and half the screen height, anchored to the bottom. For example,
        // 1920 px tall gives a 960 px sheet. Dimming is cleared so the map behind stays visible.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2)
        window.setGravity(Gravity.BOTTOM)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme
        val rvNumbers = dialogFieldNumber!!.findViewById<RecyclerView>(R.id.rvFieldNumbers)
        val ivClose = dialogFieldNumber!!.findViewById<ImageView>(R.id.ivClose)
        val ivRectangle = dialogFieldNumber!!.findViewById<ImageView>(R.id.ivRectangle)
        val ivRound = dialogFieldNumber!!.findViewById<ImageView>(R.id.ivRound)
        val ivHexagon = dialogFieldNumber!!.findViewById<ImageView>(R.id.ivHexagon)
        val lineRectangle = dialogFieldNumber!!.findViewById<View>(R.id.lineRectangle)
        val lineRound = dialogFieldNumber!!.findViewById<View>(R.id.lineRound)
        val lineHexagon = dialogFieldNumber!!.findViewById<View>(R.id.lineHexagon)
        // Six field-number cells per row.
        val mLayoutManager: LinearLayoutManager = GridLayoutManager(this, 6)
        mLayoutManager.orientation = GridLayoutManager.VERTICAL
        rvNumbers.layoutManager = mLayoutManager
        // One array shared by all shape listeners below
        val fieldNumbersAdapters = arrayOf(FieldNumbersAdapter(this, fieldNumbersRectangle, currentFieldNumberShape))
        rvNumbers.setHasFixedSize(true)
        rvNumbers.setItemViewCacheSize(20)
        rvNumbers.drawingCacheEnabled = true
        rvNumbers.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        // The first adapter uses the rectangle number list and the current
        // currentFieldNumberShape.
        rvNumbers.adapter = fieldNumbersAdapters[0]
        ivRectangle.setOnClickListener(FieldNumbersOldClickListener(this,fieldNumbersAdapters,rvNumbers,ivRectangle,ivRound,ivHexagon,lineRectangle,lineRound,lineHexagon))
        ivRound.setOnClickListener { view: View? ->
            selectRoundShape(
                fieldNumbersAdapters,rvNumbers,ivRectangle,ivRound,ivHexagon,lineRectangle,lineRound,lineHexagon,view
            )
        }
        ivHexagon.setOnClickListener { view: View? ->
            selectHexagonFieldNumbers(
                fieldNumbersAdapters,rvNumbers,ivRectangle,ivRound,ivHexagon,lineRectangle,lineRound,lineHexagon,view
            )
        }
        ivClose.setOnClickListener { view: View? -> dismissFieldNumberDialog(view) }
        dialogFieldNumber!!.show()
    }

    private fun showFieldNumberList() {
        if (!MySharedPref.getBoolean(this, "show_field_number_dialog", false)) {
            Handler(Looper.getMainLooper()).postDelayed({
                showFieldNumbersInfo(this)
            }, 1000)
        }
        showFieldNumberDialog()
    }

    /**
     * Asks to confirm deleting one field-number marker. marker and overlay must be non-null, and
     * index must be valid in fieldNumberMarkers when Yes is tapped.
     */
    private fun showFieldNumberMarkerClickDialog(marker: Marker?, overlay: GroundOverlay?, index: Int) {
        val dialogNumberMarkerClick = Dialog(this)
        dialogNumberMarkerClick.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogNumberMarkerClick.setCancelable(true)
        dialogNumberMarkerClick.setContentView(R.layout.dialog_number_marker_click)
        val window = dialogNumberMarkerClick.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val ivYes = dialogNumberMarkerClick.findViewById<TextView>(R.id.tvYes)
        val tvNo = dialogNumberMarkerClick.findViewById<TextView>(R.id.tvNo)

        ivYes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                marker!!.remove()
                overlay!!.remove()
                // The marker and overlay are taken off the map before the entry is dropped. Later
                // entries then shift down by one index.
                fieldNumberMarkers.removeAt(index)
                dialogNumberMarkerClick.dismiss()
            }
        })
        tvNo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialogNumberMarkerClick.dismiss()
            }
        })
        dialogNumberMarkerClick.show()
    }

    /**
     * Menu of actions for one field-number marker and its ground overlay. Delete needs marker and
     * overlay to be non-null and index to be valid in fieldNumberMarkers.
     */
    private fun showFieldNumberMarkerOverlayClickDialog(marker: Marker?, overlay: GroundOverlay?, index: Int) {
        val markerClickDialog = Dialog(this)
        markerClickDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        markerClickDialog.setCancelable(true)
        markerClickDialog.setContentView(R.layout.dialog_field_number_overlay_options)
        val window = markerClickDialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llRotate = markerClickDialog.findViewById<LinearLayout>(R.id.llRotate)
        val llDelete = markerClickDialog.findViewById<LinearLayout>(R.id.llDelete)
        val llCopy = markerClickDialog.findViewById<LinearLayout>(R.id.llCopy)
        val llSize = markerClickDialog.findViewById<LinearLayout>(R.id.llSize)
        val llCancel = markerClickDialog.findViewById<LinearLayout>(R.id.llCancel)
        llRotate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startRotateActivity()
                markerClickDialog.dismiss()
            }
        })
        llDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Same removal order as the confirmation dialog: map objects first, then the list
                // entry.
                marker!!.remove()
                overlay!!.remove()
                fieldNumberMarkers.removeAt(index)
                markerClickDialog.dismiss()
            }
        })
        llSize.setOnClickListener { view: View? ->
            onFieldNumberSizeInfoClick(marker,overlay,index,markerClickDialog,view)
        }
        llCopy.setOnClickListener { view: View? ->
            addOverlayMarker(index,marker,markerClickDialog,view)
        }
        llCancel.setOnClickListener { view: View? -> markerClickDialog.dismiss() }
        markerClickDialog.show()
    }


}
