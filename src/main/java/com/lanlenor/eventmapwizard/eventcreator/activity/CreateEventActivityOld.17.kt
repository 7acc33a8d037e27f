package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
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

class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
        View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
        GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
        FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
        ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
        GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
        GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {
    private val labelMarkerList = ArrayList<LabelModel>()

    private lateinit var dialogLabel: Dialog
    private lateinit var tvLabelTitle: TextView
    private lateinit var fontsArray: Array<String>


    /**
     * Update mode edits labelMarkerList[position] in place; add mode writes into labelModel, which
     * must be non-null before this is called, and appends it to the list only when Add is tapped.
     */
    private fun showAddLabelDialog(isUpdate: Boolean, position: Int) {
        val click = intArrayOf(0)
        dialogLabel = Dialog(this@CreateEventActivityOld)
        dialogLabel.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so back and outside taps do nothing; only ivClose or a successful Add
        // dismisses it.
        dialogLabel.setCancelable(false)
        dialogLabel.setContentView(R.layout.dialog_labels)
        val window = dialogLabel.window!!
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The window is full screen but drawn without dimming the activity behind it.
        window.clearFlags(FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme
        dialogLabel.show()

        val tvAdd = dialogLabel.findViewById<TextView>(R.id.tvAdd)
        val ivClose = dialogLabel.findViewById<ImageView>(R.id.ivClose)
        tvLabelTitle = dialogLabel.findViewById(R.id.tvLabelTitle)
        val etTitle = dialogLabel.findViewById<EditText>(R.id.etTitle)
        val ivClose2 = dialogLabel.findViewById<ImageView>(R.id.ivTitleClose)
        val sbFontSize = dialogLabel.findViewById<SeekBar>(R.id.sbFontSize)
        val tvFontSize = dialogLabel.findViewById<TextView>(R.id.tvFontSize)
        val spinnerFonts = dialogLabel.findViewById<Spinner>(R.id.spinnerFonts)
        val btnShowFonts = dialogLabel.findViewById<Button>(R.id.btnShowFonts)
        val btnBgColor = dialogLabel.findViewById<Button>(R.id.btnBgColor)
        val btnTextColor = dialogLabel.findViewById<Button>(R.id.btnTextColor)
        // fontsArray must be initialised and non-empty; its first entry is the default preview
        // font, replaced below in update mode.
        tvLabelTitle.typeface = Utils.setFonts(fontsArray[0], this@CreateEventActivityOld)

        if (isUpdate) {
            tvAdd.text = resources.getString(R.string.update)
            tvLabelTitle.text = labelMarkerList[position].labelText
            tvLabelTitle.textSize = labelMarkerList[position].labelTextSize.toFloat()
            tvLabelTitle.typeface = Utils.setFonts(labelMarkerList[position].labelFontName, this@CreateEventActivityOld)
            // labelTextColor and labelBgColor hold color resource ids, resolved here to ARGB
            // values.
            tvLabelTitle.setTextColor(resources.getColor(labelMarkerList[position].labelTextColor))
            tvLabelTitle.setBackgroundColor(Utils.getColorWithFloatAlpha(resources.getColor(labelMarkerList[position].labelBgColor), labelMarkerList[position].backgroundColorAlpha))
            etTitle.setText(labelMarkerList[position].labelText)
            ivClose2.visibility = View.VISIBLE
            // The bar is offset by 10 from the font size, so a stored size of 18 gives progress 8.
            sbFontSize.progress = labelMarkerList[position].labelTextSize - 10
            tvFontSize.text = labelMarkerList[position].labelTextSize.toString()
        }

        // The preview view, not etTitle, is what Add later reads, so the preview mirrors the typed
        // text.
        etTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    tvLabelTitle.text = s
                    ivClose2.visibility = View.VISIBLE
                } else {
                    tvLabelTitle.text = ""
                    ivClose2.visibility = View.GONE
                }
            }
        })
        // Size changes are written to the model as the bar moves, so closing with ivClose does not
        // undo them in update mode.
        sbFontSize.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 0 maps to 10 sp; progress 8 shows and stores 18.
                tvFontSize.text = (progress + 10).toString()
                tvLabelTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, (progress + 10).toFloat())
                if (isUpdate)
                    labelMarkerList[position].labelTextSize = (progress + 10)
                else
                    labelModel!!.labelTextSize = (progress + 10)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })

        val fontAdapter = ArrayAdapter(this@CreateEventActivityOld, android.R.layout.simple_spinner_item, fontsArray)
        fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerFonts.adapter = fontAdapter

        ivClose2.setOnClickListener {
            etTitle.setText("")
            tvLabelTitle.text = ""
            ivClose2.visibility = View.GONE
        }
        // Like the size bar, the font name is written to the model immediately rather than on Add.
        spinnerFonts.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
                if (isUpdate)
                    labelMarkerList[position].labelFontName = fontsArray[pos]
                else
                    labelModel!!.labelFontName = fontsArray[pos]
                // The first call comes from the spinner's initial selection; only later ones change the preview font
                click[0]++
                if (click[0] > 1)
                    tvLabelTitle.typeface = Utils.setFonts(fontsArray[pos], this@CreateEventActivityOld)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }
        btnShowFonts.setOnClickListener {
            spinnerFonts.performClick()
        }
        tvAdd.setOnClickListener {
            // Whitespace-only text counts as empty and is rejected.
            if (TextUtils.isEmpty(tvLabelTitle.text.toString().trim()))
                Toast.makeText(this@CreateEventActivityOld, resources.getString(R.string.please_add_text), Toast.LENGTH_SHORT).show()
            else {
                if (isUpdate) {
                    labelMarkerList[position].labelText = (tvLabelTitle.text.toString().trim())
                    // Width is the preview's current measured width, taken at the moment Add is
                    // tapped.
                    labelMarkerList[position].width = (tvLabelTitle.width)
                } else {
                    labelModel!!.labelText = (tvLabelTitle.text.toString().trim())
                    labelModel!!.width = (tvLabelTitle.width)
                    // The model is added before labelModel is cleared; clearing first would make
                    // the !! throw.
                    labelMarkerList.add(labelModel!!)
                    labelModel = null
                    isLabel = false
                }
                // Runs after the list holds the final text and width, so the map draws the saved
                // values.
                callAddLabelToMap(isUpdate, position)
                dialogLabel.dismiss()
            }
        }
        // Saves nothing; in add mode labelModel and isLabel are left as they are.
        ivClose.setOnClickListener { dialogLabel.dismiss() }
        btnBgColor.setOnClickListener {
            // The background button sets this true and the text button sets it false before the
            // same color dialog opens.
            isLabelBg = true
            callShowColorDialog(resources.getString(R.string.background_color), true, false)
        }
        btnTextColor.setOnClickListener {
            isLabelBg = false
            callShowColorDialog(resources.getString(R.string.text_color), false, false)
        }
    }

    private fun showAddLocationInfoDialog() {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_location_info)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)

        llGotIt.setOnClickListener {
            // The checkbox state is saved only through this button; cancelling the dialog leaves
            // the preference unchanged.
            MySharedPref.setBoolean(this@CreateEventActivityOld, "show_add_location_info_dialog", cbDialog.isChecked)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showAddLocationMarkerClickDialog(marker: Marker, position: Int) {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_location_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llRename = dialog.findViewById<LinearLayout>(R.id.llRename)
        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)

        llRename.setOnClickListener {
            callShowRenameLocationNameDialog(position)
            dialog.dismiss()
        }
        // Deletion is refused while any entry in markerList has the same locationId as this
        // add-location marker.
        llDelete.setOnClickListener {
            var pos = -1
            for (i in 0 until markerList.size) {
                if (markerList[i].locationId == addLocationMarkerList[position].locationId) {
                    pos = i
                    break
                }
            }
            if (pos != -1)
                Utils.dialogMessage(this@CreateEventActivityOld, resources.getString(R.string.delete_add_location_message))
            else {
                // The map marker and its list entry are removed together, so position must still
                // index addLocationMarkerList.
                marker.remove()
                addLocationMarkerList.removeAt(position)
                if (!isUpdate) {
                    // Outside update mode the coordinate readout returns to "lat: 0.00 long:
                    // 0.00".
                    latLongTextView.text = "lat: " + "%.02f".format(0.0) + " long: " + "%.02f".format(0.0)
                }
            }
            dialog.dismiss()
        }
        llCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showAddLocationNameDialog(lng: LatLng) {
        val dialog = Dialog(this@CreateEventActivityOld)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // requestWindowFeature must come before setContentView, which it does here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_location_name)
        val etLocationName = dialog.findViewById<EditText>(R.id.etLocationName)
        val tvOK = dialog.findViewById<TextView>(R.id.tvOK)
        val tvCancel = dialog.findViewById<TextView>(R.id.tvCancel)
        tvOK.setOnClickListener {
            saveNewLocation(dialog, etLocationName, lng, it)
        }
        tvCancel.setOnClickListener {
            onDialogCancelClick(dialog, it)
        }
        dialog.show()
    }

    companion object {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var activity: CreateEventActivityOld
    }
}
