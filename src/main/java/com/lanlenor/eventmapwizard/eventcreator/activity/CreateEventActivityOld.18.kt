package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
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
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil
import java.text.DecimalFormat
import java.util.ArrayList

class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
        GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {

    private lateinit var dialogOverlay: Dialog
    private lateinit var fontsArray: Array<String>
    private val areaMarkerList: ArrayList<AreaModel> = ArrayList()
    private val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()
    private lateinit var tvOverlayTitle: TextView

    /**
     * Edits overlayMarkerList[index] when isUpdate is true. Otherwise it fills the pending
     * overlayModel, which must already be non-null because it is dereferenced with !!, and index
     * is ignored.
     */
    private fun showAddOverlayDialog(isUpdate: Boolean, index: Int) {
        // The spinner reports its initial selection once; only later selections change the preview font
        val count = intArrayOf(0)
        // dialogOverlay and tvOverlayTitle are fields that are replaced on every call, so code
        // outside this method always reaches the most recently opened dialog.
        dialogOverlay = Dialog(this)
        dialogOverlay.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Only ivClose or tvAdd closes this dialog. Size and font changes are written to the model
        // as they happen, so closing with ivClose does not undo them on an existing overlay.
        dialogOverlay.setCancelable(false)
        dialogOverlay.setContentView(R.layout.dialog_labels)
        val window = dialogOverlay.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme

        dialogOverlay.show()

        val tvAdd = dialogOverlay.findViewById<TextView>(R.id.tvAdd)
        val ivClose = dialogOverlay.findViewById<ImageView>(R.id.ivClose)
        tvOverlayTitle = dialogOverlay.findViewById(R.id.tvOverlayTitle)
        val etTitle = dialogOverlay.findViewById<EditText>(R.id.etTitle)
        val ivTitleClose = dialogOverlay.findViewById<ImageView>(R.id.ivTitleClose)
        val sbFontSize = dialogOverlay.findViewById<SeekBar>(R.id.sbFontSize)
        val tvFontSize = dialogOverlay.findViewById<TextView>(R.id.tvFontSize)
        val spinnerFonts = dialogOverlay.findViewById<Spinner>(R.id.spinnerFonts)
        val btnShowFonts = dialogOverlay.findViewById<Button>(R.id.btnShowFonts)
        val btnBgColor = dialogOverlay.findViewById<Button>(R.id.btnBgColor)
        val btnTextColor = dialogOverlay.findViewById<Button>(R.id.btnTextColor)

        tvOverlayTitle.typeface = Utils.setFonts(fontsArray[0], this)
        tvOverlayTitle.text = resources.getString(R.string.overlay_text)
        tvOverlayTitle.setBackgroundColor(resources.getColor(R.color.default_overlay_color))
        etTitle.setText(resources.getString(R.string.overlay_text))

        if (isUpdate) {
            tvAdd.text = resources.getString(R.string.update)
            tvOverlayTitle.text = overlayMarkerList[index].overlayText
            tvOverlayTitle.textSize = overlayMarkerList[index].overlayTextSize.toFloat()
            tvOverlayTitle.typeface = Utils.setFonts(overlayMarkerList[index].overlayFontName, this)
            tvOverlayTitle.setTextColor(resources.getColor(overlayMarkerList[index].overlayTextColor))
            tvOverlayTitle.setBackgroundColor(Utils.getColorWithFloatAlpha(resources.getColor(overlayMarkerList[index].overlayBgColor), overlayMarkerList[index].backgroundColorAlpha))
            etTitle.setText(overlayMarkerList[index].overlayText)
            ivTitleClose.visibility = View.VISIBLE
            // The seek bar counts from 10, so progress is the size minus 10. A stored size of 18
            // gives progress 8.
            sbFontSize.progress = overlayMarkerList[index].overlayTextSize - 10
            tvFontSize.text = overlayMarkerList[index].overlayTextSize.toString()
        }

        etTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                // Clearing the text also clears the preview, and tvAdd then rejects the empty
                // title.
                if (s.isNotEmpty()) {
                    tvOverlayTitle.text = s
                    ivTitleClose.visibility = View.VISIBLE
                } else {
                    tvOverlayTitle.text = ""
                    ivTitleClose.visibility = View.GONE
                }
            }
        })

        sbFontSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Maps progress back to a font size in sp. Progress 0 gives 10sp, progress 8 gives
                // 18sp.
                tvFontSize.text = (progress + 10).toString()
                tvOverlayTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, ((progress + 10).toFloat()))
                if (isUpdate) {
                    overlayMarkerList[index].overlayTextSize = progress + 10
                } else {
                    overlayModel!!.overlayTextSize = progress + 10
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        val adapter = ArrayAdapter(this,
                android.R.layout.simple_spinner_item, fontsArray)

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerFonts.adapter = adapter

        ivTitleClose.setOnClickListener {
            etTitle.setText("")
            tvOverlayTitle.text = ""
            ivTitleClose.visibility = View.GONE
        }

        spinnerFonts.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The font name is stored on every callback, including the first report the
                // spinner makes when it is set up.
                if (isUpdate) {
                    overlayMarkerList[index].overlayFontName = fontsArray[position]
                } else {
                    overlayModel!!.overlayFontName = fontsArray[position]
                }

                count[0]++
                if (count[0] > 1) {
                    tvOverlayTitle.typeface = Utils.setFonts(fontsArray[position], this@CreateEventActivityOld)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        btnShowFonts.setOnClickListener { spinnerFonts.performClick() }

        tvAdd.setOnClickListener {
            // Text made only of whitespace counts as empty, and the stored title is always
            // trimmed.
            if (TextUtils.isEmpty(tvOverlayTitle.text.toString().trim())) {
                Toast.makeText(this, resources.getString(R.string.please_add_text), Toast.LENGTH_SHORT).show()

            } else {
                if (isUpdate) {
                    overlayMarkerList[index].overlayText = tvOverlayTitle.text.toString().trim()
                    // Width is the measured width of the preview, read while the dialog is still
                    // showing.
                    overlayMarkerList[index].width = tvOverlayTitle.width
                } else {
                    overlayModel!!.overlayText = tvOverlayTitle.text.toString().trim()
                    overlayModel!!.width = tvOverlayTitle.width
                    // The pending model is added to the list and then released, so the next new
                    // overlay has to supply a fresh overlayModel.
                    overlayMarkerList.add(overlayModel!!)
                    overlayModel = null
                    isOverlay = false
                }


                // Runs before dismiss, after the model has been updated or appended, so
                // applyOverlay sees the final values.
                applyOverlay(isUpdate, index)
                dialogOverlay.dismiss()
            }

        }

        ivClose.setOnClickListener { dialogOverlay.dismiss() }

        btnBgColor.setOnClickListener {
            // The color dialog is shared by both buttons, and isOverlayBg is set just before
            // opening it to mark which button opened it.
            isOverlayBg = true
            callShowColorDialog(resources.getString(R.string.background_color), true, false)
        }
        btnTextColor.setOnClickListener {
            isOverlayBg = false
            callShowColorDialog(resources.getString(R.string.text_color), false, false)
        }

    }

    /**
     * index selects the area in areaMarkerList, and markerIndex selects the tapped vertex within
     * that area's markerList.
     */
    private fun showAreaMarkerClickDialog(marker: Marker, index: Int, markerIndex: Int) {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_marker_click)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = dialog.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialog.findViewById<LinearLayout>(R.id.llSendToBack)
        val tvEditTitle = dialog.findViewById<TextView>(R.id.tvOverlayTitle)
        val llEdit = dialog.findViewById<LinearLayout>(R.id.llEdit)
        val llCopy = dialog.findViewById<LinearLayout>(R.id.llCopy)
        val tvSendBack = dialog.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialog.findViewById<TextView>(R.id.tvBringForward)

        llBringForward.setOnClickListener { bringAreaForward(index, tvBringForward, dialog, it) }
        llSendToBack.setOnClickListener { sendAreaBackward(index, llSendToBack, dialog, it) }
        llCopy.setOnClickListener { addAreaMarker(marker, dialog, it) }

        llDelete.setOnClickListener {
            // The marker and the old polygon are removed first. The polygon is either redrawn from
            // the remaining vertices or dropped with the whole area.
            marker.remove()
            areaMarkerList[index].polygon.remove()
            // With more than 3 vertices, removing one still leaves at least 3, so only the vertex
            // goes. With 3 or fewer, the whole area is deleted.
            if (areaMarkerList[index].markerList.size > 3) {
                areaMarkerList[index].markerList.removeAt(markerIndex)

                var polygonPointsList: ArrayList<LatLng> = ArrayList()
                for (i in 0 until areaMarkerList[index].markerList.size) {
                    polygonPointsList.add((areaMarkerList[index].markerList[i] as Marker).position)
                }

                if (areaMarkerList[index].markerList.size >= 3) {

                    val polygonOptions = PolygonOptions().addAll(polygonPointsList)
                            .fillColor(Utils.getColorWithFloatAlpha(resources.getColor(areaMarkerList[index].color), areaMarkerList[index].alpha))
                            .strokeColor(resources.getColor(R.color.white)).strokeWidth(5f)

                    val polygon = map.addPolygon(polygonOptions)
                    areaMarkerList[index].polygon = polygon
                }

                // computeArea returns square meters. The value is rounded to two decimals, for
                // example 1234.567 becomes "1234.57", then saved and read back as a Double.
                MySharedPref.setString(this, "area", DecimalFormat("##.##").format(SphericalUtil.computeArea(polygonPointsList)))

                val areaCalculation = MySharedPref.getString(this, "area", "0").toDouble()

                val areaInConvertedFormat = Utils.unitConversionArea(areaCalculation,
                        MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)))

                if (!isUpdate) {
                    // Kilometers are shown as "km". Any other unit is shown as its lowercased name
                    // after "sq.".
                    latLongTextView.text = resources.getString(R.string.area) + DecimalFormat("##.##").format(areaInConvertedFormat) + " sq." + (if (MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)) == resources.getString(R.string.kilometers)) "km" else MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)).toLowerCase())
                }
            } else {
                // Removes every remaining vertex marker of the area, since the polygon has already
                // been taken off the map.
                for (i in 0 until areaMarkerList[index].markerList.size) {
                    (areaMarkerList[index].markerList[i] as Marker).remove()
                }

                // Removing the area shifts every later area down by one, so indices held for later
                // entries no longer match.
                areaMarkerList.removeAt(index)
                // Starts a fresh area for the next taps, using the stored selected color or the
                // default area color.
                isNewArea = true
                areaModel = null
                areaModel = AreaModel()
                areaModel!!.color = MySharedPref.getInt(this, "selected_color", R.color.default_area_color)
            }
            dialog.dismiss()
        }

        llRotate.setOnClickListener { onRotateOptionClick(dialog, it) }

        llEdit.setOnClickListener { onAreaColorClick(index, dialog, it) }
        llCancel.setOnClickListener { dialog.dismiss() }


        // Send-to-back is hidden below z-index 40, and bring-forward is hidden and disabled above
        // 60.
        if (areaMarkerList[index].polygon.zIndex < 40f) {
            llSendToBack.visibility = View.GONE
        } else {
            llSendToBack.visibility = View.VISIBLE
        }

        if (areaMarkerList[index].polygon.zIndex > 60f) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }

        dialog.show()

    }

    /**
     * The checkbox state is passed with the dialog to confirmAreaToolInfo when the user taps
     * llGotIt.
     */
    private fun showAreaToolInfoDialog() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_tool)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)

        llGotIt.setOnClickListener { confirmAreaToolInfo(cbDialog, dialog, it) }


        dialog.show()
    }

    companion object {
        /**
         * A static reference to an activity instance. While it is set, that activity cannot be
         * garbage collected.
         */
        var activity: CreateEventActivityOld? = null
    }
}
