package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class CreateEventActivity : AppCompatActivity(),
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
    ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener,
    AsyncTaskListener,
    ADListListner, GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener, ServiceCallbacks {
    var mContext: Context? = null
    private var dialogOverlay: Dialog? = null
    lateinit var fontsArray: Array<String>
    var overlayModel: OverlayModel? = null
    private var isOverlay: Boolean = false
    private var isOverlayBg: Boolean = false

    var tvOverlayTitle: TextView? = null
    val overlayMarkerList: ArrayList<OverlayModel?> = ArrayList()

    // Shows the dialog to add a new text overlay or to edit an existing one
    private fun showAddOverlayDialog(isEdit: Boolean, positionOverlay: Int) {
        // A one-element array lets FontSpinnerListener flip a flag owned by this call. Each dialog
        // starts with its own flag at 0.
        val isBcakGround = intArrayOf(0)
        dialogOverlay = Dialog(mContext!!)
        dialogOverlay!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so back and outside taps do nothing. Only ivClose or the heading button
        // closes the dialog.
        dialogOverlay!!.setCancelable(false)
        dialogOverlay!!.setContentView(R.layout.dialog_labels)
        val window = dialogOverlay!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme
        dialogOverlay!!.show()

        val tvHeading: TextView = dialogOverlay!!.findViewById(R.id.tvAdd)
        val tvCancel: ImageView = dialogOverlay!!.findViewById(R.id.ivClose)
        tvOverlayTitle = dialogOverlay!!.findViewById(R.id.tvTitle)
        val etSearch: EditText = dialogOverlay!!.findViewById(R.id.etTitle)
        val searchClear: ImageView = dialogOverlay!!.findViewById(R.id.ivTitleClose)
        val sbFontSize: SeekBar = dialogOverlay!!.findViewById(R.id.sbFontSize)
        val tvFontSize: TextView = dialogOverlay!!.findViewById(R.id.tvFontSize)
        val overlayFonts: Spinner = dialogOverlay!!.findViewById(R.id.spinnerFonts)
        val btnShowFonts: LinearLayout = dialogOverlay!!.findViewById(R.id.btnShowFonts)
        val btnBgColor: LinearLayout = dialogOverlay!!.findViewById(R.id.btnBgColor)
        val btnTextColor: LinearLayout = dialogOverlay!!.findViewById(R.id.btnTextColor)
        //Setting default overlay colors
        tvOverlayTitle!!.setTypeface(Utils.setFonts(fontsArray[0], mContext))
        tvOverlayTitle!!.setText(resources.getString(R.string.overlay_text))
        tvOverlayTitle!!.setBackgroundColor(
            resources
                .getColor(R.color.default_overlay_color)
        )
        etSearch.setText(resources.getString(R.string.overlay_text))
        //If Updating the overlay setting data from existing overlay data
        if (isEdit) {
            tvHeading.setText(resources.getString(R.string.update))
            // Edit mode needs positionOverlay to index a non-null entry of overlayMarkerList.
            tvOverlayTitle!!.text = overlayMarkerList[positionOverlay]!!.overlayText
            tvOverlayTitle!!.textSize = overlayMarkerList[positionOverlay]!!.overlayTextSize.toFloat()
            tvOverlayTitle!!.setTypeface(Utils.setFonts(overlayMarkerList[positionOverlay]!!.overlayFontName, mContext))
            tvOverlayTitle!!.setTextColor(
                resources
                    .getColor(overlayMarkerList[positionOverlay]!!.overlayTextColor)
            )
            tvOverlayTitle!!.setBackgroundColor(
                (Utils.getColorWithFloatAlpha(
                    resources
                        .getColor(overlayMarkerList[positionOverlay]!!.overlayBgColor),
                    overlayMarkerList[positionOverlay]!!.backgroundColorAlpha
                ))
            )
            etSearch.setText(overlayMarkerList[positionOverlay]!!.overlayText)
            searchClear.visibility = View.VISIBLE
            // The seek bar starts at 0 for size 10, so a stored size of 14 sets progress 4.
            // SeekBarListener adds the 10 back.
            sbFontSize.progress = overlayMarkerList[positionOverlay]!!.overlayTextSize - 10
            tvFontSize.text = overlayMarkerList[positionOverlay]!!.overlayTextSize.toString()
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An empty field clears the preview and hides the clear icon. Any text shows it.
                if (s.length > 0) {
                    tvOverlayTitle!!.text = s
                    searchClear.visibility = View.VISIBLE
                } else {
                    tvOverlayTitle!!.text = ""
                    searchClear.visibility = View.GONE
                }
            }
        })
        sbFontSize.setOnSeekBarChangeListener(
            SeekBarListener(
                tvFontSize,
                this, isEdit, positionOverlay
            )
        )
        val reportMainAdapter = ArrayAdapter(
            mContext!!,
            android.R.layout.simple_spinner_item, fontsArray
        )
        reportMainAdapter.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item
        )
        overlayFonts.adapter = reportMainAdapter
        searchClear.setOnClickListener({ view: View? ->
            etSearch.setText("")
            tvOverlayTitle!!.text = ""
            searchClear.visibility = View.GONE
        })


        overlayFonts.onItemSelectedListener = FontSpinnerListener(
             isEdit, this, positionOverlay,isBcakGround
        )
        btnShowFonts.setOnClickListener({ view: View? ->
            showOverlayFontDialoge(
                mContext,
                isEdit,
                 positionOverlay
            )
        })
        tvHeading.setOnClickListener { view: View? ->
            // the overlay text must not be empty after trimming
            val text: String = tvOverlayTitle!!.text.toString()
            // Trimming with it <= ' ' treats spaces and control characters as blank, so text of
            // only whitespace is rejected.
            if (TextUtils.isEmpty(text.trim { it <= ' ' })) {
                Toast.makeText(mContext, resources.getString(R.string.please_add_text), Toast.LENGTH_SHORT).show()
            } else {
                if (isEdit) {
                    overlayMarkerList.get(positionOverlay)!!.overlayText = tvOverlayTitle!!.text.toString().trim { it <= ' ' }
                    // The width is read from the preview view as laid out now, so it follows the
                    // current text, size and font.
                    overlayMarkerList.get(positionOverlay)!!.width = tvOverlayTitle!!.width
                } else {
                    // In add mode overlayModel must already be set before this button is tapped.
                    overlayModel!!.overlayText =
                        tvOverlayTitle!!.text.toString().trim { it <= ' ' }
                    overlayModel!!.width = tvOverlayTitle!!.width
                    overlayMarkerList.add(overlayModel)
                    // Clearing the pending model and the flag makes the next new overlay start
                    // from overlayModel again.
                    overlayModel = null
                    isOverlay = false
                }
                addOverlayToMap(isEdit, positionOverlay)
                dialogOverlay!!.dismiss()
            }
        }
        tvCancel.setOnClickListener { view: View? -> dialogOverlay!!.dismiss() }
        btnBgColor.setOnClickListener { view: View? ->
            isOverlayBg = true
            // isOverlayBg records which button opened the shared colour dialog.
            showColorDialog(resources.getString(R.string.background_color), true, false)
        }
        btnTextColor.setOnClickListener { view: View? ->
            isOverlayBg = false
            showColorDialog(resources.getString(R.string.text_color), false, false)
        }
    }


    /**
     * This is a nested class, not inner, so it holds the activity explicitly and can still reach
     * its private members.
     */
    class SeekBarListener: SeekBar.OnSeekBarChangeListener {
        var tvFontSize: TextView;
        var positionOverlay: Int;
        var isEdit: Boolean;
        var activity: CreateEventActivity;
        constructor(tvFontSize: TextView, activity: CreateEventActivity, isEdit: Boolean, positionOverlay: Int) {
            this.tvFontSize = tvFontSize;
            this.activity = activity;
            this.isEdit = isEdit;
            this.positionOverlay = positionOverlay;
        }
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only user drags count. Setting progress in code, as in edit mode, changes neither
            // the model nor the map.
            if (fromUser) {
                // Progress 0 gives size 10, and progress 6 gives 16.
                tvFontSize.text = (progress + 10).toString()
                // While isOverlay is false the size goes to overlayModel, otherwise to the list
                // entry at positionOverlay. The flag is set true after every change.
                if (!activity.isOverlay) {
                    activity.overlayModel!!.overlayTextSize =
                        progress + 10
                } else {
                    activity.overlayMarkerList.get(positionOverlay)!!.overlayTextSize =
                        progress + 10
                }
                activity.isOverlay = true
                activity.tvOverlayTitle!!.textSize = (progress + 10).toFloat()
                // The map overlay is redrawn on each size step so it tracks the preview.
                activity.addOverlayToMap(isEdit, positionOverlay)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }

    }

    /**
     * Like SeekBarListener, this is nested and reaches the activity through an explicit reference.
     */
    class FontSpinnerListener: AdapterView.OnItemSelectedListener {
        var isBcakGround: IntArray;
        var positionOverlay: Int;
        var isEdit: Boolean;
        var activity: CreateEventActivity;
        constructor(isEdit: Boolean, activity: CreateEventActivity, positionOverlay: Int, isBcakGround: IntArray) {
            this.isBcakGround = isBcakGround;
            this.activity = activity;
            this.isEdit = isEdit;
            this.positionOverlay = positionOverlay;
        }

        /**
         * Spinner also reports its initial selection once laid out, so this runs once when the
         * dialog opens.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Both branches store the same font, and the only difference is that isBcakGround[0]
            // alternates between 0 and 1 on each selection.
            if (isBcakGround[0] == 1) {
                if (!activity.isOverlay) {
                    activity.overlayModel!!.overlayFontName = activity.fontsArray[position]
                } else {
                    activity.overlayMarkerList.get(positionOverlay)!!.overlayFontName =
                        activity.fontsArray[position]
                }
                isBcakGround[0] = 0
            } else {
                if (!activity.isOverlay) {
                    activity.overlayModel!!.overlayFontName =
                        activity.fontsArray[position]
                } else {
                    activity.overlayMarkerList.get(positionOverlay)!!.overlayFontName =
                        activity.fontsArray[position]
                }
                isBcakGround[0] = 1
            }
            // The preview typeface and the map overlay are updated whichever branch ran.
            activity.tvOverlayTitle!!.setTypeface(
                Utils.setFonts(
                    activity.fontsArray[position],
                    activity.mContext
                )
            )
            activity.addOverlayToMap(isEdit, positionOverlay)
        }


        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

    }

}
