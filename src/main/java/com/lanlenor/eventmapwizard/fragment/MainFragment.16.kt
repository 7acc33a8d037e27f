package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult

import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, SportsAdapter.SportInterface, CompleteTaskListener,
    ServiceCallbacks, BetterActivityResult.OnActivityResult<ActivityResult>, EventLocationAdapter.OnItemClickListener,
    GoogleMap.OnPolygonClickListener {

    var mContext: Activity? = null
    private var dialogLabel: Dialog? = null
    var labelModel: LabelModel? = null

    // labels variables
    private var isLabel = false
    var tvLabelTitle: TextView? = null
    val labelMarkerList: ArrayList<LabelModel?> = ArrayList()
    lateinit var fontsArray: Array<String>
    private var isLabelBg = false

    private fun showAddLabelDialog(isEdit: Boolean, positionLabel: Int) {
        // A one-element array so the spinner listener can read and replace the previously selected
        // font index across selections.
        val oldPosition = intArrayOf(0)
        dialogLabel = Dialog(mContext!!, R.style.Alert_dialog)
        dialogLabel!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside taps do not close this dialog. Only the close icon and a successful add
        // or update do.
        dialogLabel!!.setCancelable(false)
        dialogLabel!!.setContentView(R.layout.dialog_labels)

        val window: Window = dialogLabel!!.getWindow()!!
        window.setBackgroundDrawableResource(R.drawable.add_round_top)
        val heightPixels = this.getResources().getDisplayMetrics().heightPixels
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Without the dim, the map behind the sheet stays at full brightness while the label is
        // edited.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.getAttributes().windowAnimations = R.style.SlideDialogTheme

        dialogLabel!!.show()
        val tvAdd = dialogLabel!!.findViewById(R.id.tvAdd) as TextView
        val ivClose = dialogLabel!!.findViewById(R.id.ivClose) as ImageView
        tvLabelTitle = dialogLabel!!.findViewById(R.id.tvTitle) as TextView?
        val etTitle = dialogLabel!!.findViewById(R.id.etTitle) as EditText
        val ivTitleClose = dialogLabel!!.findViewById(R.id.ivTitleClose) as ImageView
        val imgBg = dialogLabel!!.findViewById(R.id.img_bg) as ImageView
        val imgText = dialogLabel!!.findViewById(R.id.img_text) as ImageView
        val sbFontSize = dialogLabel!!.findViewById(R.id.sbFontSize) as SeekBar
        val tvFontSize = dialogLabel!!.findViewById(R.id.tvFontSize) as TextView
        val spinnerFonts = dialogLabel!!.findViewById(R.id.spinnerFonts) as Spinner
        val btnShowFonts = dialogLabel!!.findViewById(R.id.btnShowFonts) as LinearLayout
        val btnBgColor = dialogLabel!!.findViewById(R.id.btnBgColor) as LinearLayout
        val btnTextColor = dialogLabel!!.findViewById(R.id.btnTextColor) as LinearLayout
        // The default preview font is the fourth entry, so fontsArray must hold at least four
        // names. Edit mode replaces it below.
        tvLabelTitle!!.setTypeface(Utils.setFonts(fontsArray[3], mContext))

        if (isEdit) {
            tvAdd.setText(resources.getString(R.string.update))
            // Edit mode expects positionLabel to be a valid index with a non-null entry.
            tvLabelTitle!!.setText(labelMarkerList[positionLabel]!!.labelText)
            tvLabelTitle!!.setTextSize(labelMarkerList[positionLabel]!!.labelTextSize.toFloat())
            tvLabelTitle!!.setTypeface(
                Utils.setFonts(
                    labelMarkerList[positionLabel]!!.labelFontName,
                    mContext
                )
            )
            // The stored colours are resource ids, resolved here. The background also gets the
            // label's float alpha applied.
            tvLabelTitle!!.setTextColor(
                resources.getColor(
                    labelMarkerList[positionLabel]!!.labelTextColor
                )
            )
            tvLabelTitle!!.setBackgroundColor(
                Utils.getColorWithFloatAlpha(
                    resources.getColor(labelMarkerList[positionLabel]!!.labelBgColor),
                    labelMarkerList[positionLabel]!!.backgroundColorAlpha
                )
            )
            etTitle.setText(labelMarkerList[positionLabel]!!.labelText)
            ivTitleClose.visibility = View.VISIBLE
            // The seek bar holds the size offset by 10, so progress 0 stands for size 10 and a
            // label of size 18 puts the thumb at 8.
            sbFontSize.progress = labelMarkerList[positionLabel]!!.labelTextSize - 10
            tvFontSize.setText(labelMarkerList[positionLabel]!!.labelTextSize.toString())
        }


        etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Mirrors the typed text into the preview and shows the clear icon only while
                // there is text.
                if (s.isNotEmpty()) {
                    tvLabelTitle!!.text = s
                    ivTitleClose.visibility = View.VISIBLE
                } else {
                    tvLabelTitle!!.text = ""
                    ivTitleClose.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })


        sbFontSize.setOnSeekBarChangeListener(
            FontSizeSeekBarListener(
                tvFontSize, this, isEdit,
                positionLabel
            )
        )


        val adapter = ArrayAdapter(
            mContext!!,
            android.R.layout.simple_spinner_item, fontsArray
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerFonts.setAdapter(adapter)

        ivTitleClose.setOnClickListener(View.OnClickListener {
            // Clearing the field already fires the watcher. The next lines set the same state
            // directly as well.
            etTitle.setText("")
            tvLabelTitle!!.text = ""
            ivTitleClose.visibility = View.GONE
        })

        spinnerFonts.setOnItemSelectedListener(
            FontSpinnerSelectionListener(isEdit, this, positionLabel, oldPosition)
        )


        btnShowFonts.setOnClickListener(View.OnClickListener {
            showFontDialoge(mContext, isEdit, positionLabel)
        })

        tvAdd.setOnClickListener(View.OnClickListener {
            // Characters up to and including the space are trimmed, so a title of only blanks or
            // control characters is rejected with a toast and the dialog stays open.
            if (TextUtils.isEmpty(tvLabelTitle!!.text.toString().trim { it <= ' ' })) {
                Toast.makeText(
                    mContext, resources.getString(R.string.please_add_text), Toast.LENGTH_SHORT
                ).show()
            } else {
                if (isEdit) {
                    // Edit mode changes the stored model in place. Its width is taken from the
                    // preview's current laid-out width.
                    labelMarkerList[positionLabel]!!.labelText = tvLabelTitle!!.text.toString().trim { it <= ' ' }
                    labelMarkerList[positionLabel]!!.width = tvLabelTitle!!.width
                } else {
                    // New labels need labelModel set before this dialog opens. After it is
                    // appended, the field is cleared so the next label starts from a fresh model.
                    labelModel!!.labelText = tvLabelTitle!!.text.toString().trim { it <= ' ' }
                    labelModel!!.width = tvLabelTitle!!.width
                    labelMarkerList.add(labelModel)
                    labelModel = null
                    isLabel = false
                }
                // Runs after the list is updated, so the map sees the new or edited entry before
                // the dialog closes.
                addLabelToMap(isEdit, positionLabel)
                dialogLabel!!.dismiss()
            }
        })
        ivClose.setOnClickListener(View.OnClickListener { dialogLabel!!.dismiss() })
        btnBgColor.setOnClickListener(View.OnClickListener {
            // Set before the colour dialog opens, to record whether the background or the text
            // colour is being picked.
            isLabelBg = true
            showColorDialog(
                resources.getString(R.string.background_color), true, false
            )
        })
        btnTextColor.setOnClickListener(View.OnClickListener {
            isLabelBg = false
            showColorDialog(
                resources.getString(R.string.text_color), false, false
            )
        })
    }


    private fun showAddLocationInfoDialog() {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Dismissing with back or an outside tap writes nothing. Only "got it" stores the checkbox
        // state.
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_location_info)

        val window: Window = dialog.getWindow()!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


        val llGotIt = dialog.findViewById(R.id.llGotIt) as LinearLayout
        val cbDialog = dialog.findViewById(R.id.cbDialog) as CheckBox

        llGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // An unchecked box stores false, so this call also overwrites any earlier true
                // value.
                MySharedPref.setBoolean(
                    mContext, "show_add_location_info_dialog", cbDialog.isChecked
                )
                dialog.dismiss()
            }
        })
        dialog.show()
    }


}
