package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView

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
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, CreateEventComponentMainAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {
    private var tvLatLong: TextView? = null
    private var isUpdate = false
    internal lateinit var fontsArray: Array<String>
    internal var mContext: Activity? = null

    /**
     * Each overlay belongs to a location in addLocationMarkerList through a matching locationId.
     */
    internal val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()
    internal val addLocationMarkerList: ArrayList<AddLocationModel> = ArrayList()


    //region location marker addition/ removing
    private fun showAddLocationMarkerClickDialog(locationMarker: Marker, position: Int) {
        val dialog = Dialog(mContext!!)
        // requestWindowFeature must run before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_location_marker_click)

        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llRename = dialog.findViewById<LinearLayout>(R.id.llRename)
        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)

        llRename.setOnClickListener {
            showRenameLocationNameDialog(position)
            dialog.dismiss()
        }

        llDelete.setOnClickListener {
            // a location that still has overlays may not be deleted
            var isNotAllowToDelete = false
            // An overlay that points at this location through locationId blocks deletion. The
            // count guard skips the loop when there are no overlays, so with an empty list the
            // location can always be deleted.
            overlayMarkerList.size.let { count ->
                if (count - 1 >= 0) {
                    for (i in 0..count - 1) {
                        if (overlayMarkerList[i].locationId == addLocationMarkerList[position].locationId) {
                            isNotAllowToDelete = true
                            break
                        }
                    }
                }
            }
            if (isNotAllowToDelete) {
                Utils.dialogMessage(
                    activity,
                    resources.getString(R.string.delete_add_location_message)
                )
            } else {
                // remove the marker from map too
                locationMarker.remove()
                // The map marker is removed first, then the list entry. Every later entry shifts
                // down one index, so positions held for those entries are stale after this.
                addLocationMarkerList.removeAt(position)
                if (!isUpdate) {
                    // String.format uses the default locale, so this shows "0.00", or "0,00" where
                    // the comma is the decimal separator.
                    val lat = String.format("%.02f", 0.00)
                    val lon = String.format("%.02f", 0.00)
                    tvLatLong!!.setText("lat: $lat long: $lon")
                }
            }
            dialog.dismiss()
        }
        llCancel.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }



    /**
     * Asks for a name for a new location at latLng. OK and cancel are handled by listener objects
     * that receive this fragment.
     */
    private fun showAddLocationNameDialog(latLng: LatLng) {

        val dialog = Dialog(activity!!)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This resource replaces the transparent drawable set on the line above.
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_location_name)

        val etLocationName = dialog.findViewById<EditText>(R.id.etLocationName)
        val tvOK = dialog.findViewById<TextView>(R.id.tvOK)
        val tvCancel = dialog.findViewById<TextView>(R.id.tvCancel)

        tvOK.setOnClickListener(
            AddLocationNameOkListener(
                dialog, this, etLocationName, latLng
            )
        )
        tvCancel.setOnClickListener(AddLocationNameCancelListener(dialog, this))
        dialog.show()
    }

    //endregion

    //region overlay dialog labels editor
    private var dialogOverlay: Dialog? = null
    internal var tvOverlayTitle: TextView? = null

    /**
     * Opens the label editor. With isEdit it updates overlayMarkerList[positionOverlay], otherwise
     * it adds a new overlay tied to the location in tvLocationNames.
     */
    private fun showAddOverlayDialog(isEdit: Boolean, positionOverlay: Int) {
        // This one-element array lets FontSpinnerItemSelectedListener keep a selected index that
        // can change after this method returns.
        val selectedFont = intArrayOf(0)
        dialogOverlay = Dialog(mContext!!)
        dialogOverlay!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside taps do not close this dialog. Only ivClose and a successful tvAdd
        // dismiss it.
        dialogOverlay!!.setCancelable(false)
        dialogOverlay!!.setContentView(R.layout.dialog_labels)

        val window = dialogOverlay!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme
        dialogOverlay!!.show()

        val tvAdd = dialogOverlay!!.findViewById<TextView>(R.id.tvAdd)
        val ivClose = dialogOverlay!!.findViewById<ImageView>(R.id.ivClose)
        tvOverlayTitle = dialogOverlay!!.findViewById(R.id.tvText)
        val etTitle = dialogOverlay!!.findViewById<EditText>(R.id.etTitle)
        val ivTitleClose = dialogOverlay!!.findViewById<ImageView>(R.id.ivTitleClose)
        val sbFontSize = dialogOverlay!!.findViewById<SeekBar>(R.id.sbFontSize)
        val tvFontSize = dialogOverlay!!.findViewById<TextView>(R.id.tvFontSize)
        val spinnerFonts = dialogOverlay!!.findViewById<Spinner>(R.id.spinnerFonts)

        val btnShowFonts = dialogOverlay!!.findViewById<LinearLayout>(R.id.btnShowFonts)
        val btnBgColor = dialogOverlay!!.findViewById<LinearLayout>(R.id.btnBgColor)
        val btnTextColor = dialogOverlay!!.findViewById<LinearLayout>(R.id.btnTextColor)

        // The default font is fontsArray[3]. fontsArray must be initialised and hold at least four
        // entries before this dialog opens.
        tvOverlayTitle!!.setTypeface(Utils.setFonts(fontsArray[3], mContext))
        tvOverlayTitle!!.setText(resources.getString(R.string.overlay_text))
        tvOverlayTitle!!.setBackgroundColor(resources.getColor(R.color.default_overlay_color))
        etTitle.setText(resources.getString(R.string.overlay_text))

        // In edit mode the saved model replaces the defaults set above, so positionOverlay must be
        // a valid index into overlayMarkerList.
        if (isEdit) {
            tvAdd.text = resources.getString(R.string.update)
            val model = overlayMarkerList[positionOverlay]
            tvOverlayTitle!!.setText(model.overlayText)
            tvOverlayTitle!!.setTextSize(model.getOverlayTextSize().toFloat())
            tvOverlayTitle!!.setTypeface(Utils.setFonts(model.getOverlayFontName(), mContext))
            tvOverlayTitle!!.setTextColor(resources.getColor(model.getOverlayTextColor()))
            val solidColor = resources.getColor(
                model.getOverlayBgColor()
            )
            val bgColorWithAlpha = Utils.getColorWithFloatAlpha(solidColor, model.getBackgroundColorAlpha())
            tvOverlayTitle!!.setBackgroundColor(bgColorWithAlpha)
            etTitle.setText(model.getOverlayText())
            ivTitleClose.visibility = View.VISIBLE
            // The seek bar counts from a size of 10. For example, a saved size of 24 puts progress
            // at 14, while tvFontSize shows 24.
            sbFontSize.progress = model.getOverlayTextSize() - 10
            tvFontSize.text = model.getOverlayTextSize().toString()
        }

        etTitle.addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int
            ) {
                // The preview follows the typed text. The clear button is shown only while the
                // text is non-empty.
                if (s.isNotEmpty()) {
                    tvOverlayTitle!!.text = s
                    ivTitleClose.visibility = View.VISIBLE
                } else {
                    tvOverlayTitle!!.text = ""
                    ivTitleClose.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        sbFontSize.setOnSeekBarChangeListener(
            FontSizeSeekBarListener(
                tvFontSize, this, isEdit, positionOverlay
            )
        )
        val adapter =
            ArrayAdapter(mContext!!, android.R.layout.simple_spinner_item, fontsArray)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerFonts.adapter = adapter

        ivTitleClose.setOnClickListener {
            etTitle.setText("")
            tvOverlayTitle!!.text = ""
            ivTitleClose.visibility = View.GONE
        }

        spinnerFonts.onItemSelectedListener = FontSpinnerItemSelectedListener(
            isEdit, this, positionOverlay, selectedFont
        )

        btnShowFonts.setOnClickListener { showOverlayFontDialoge(mContext, isEdit, positionOverlay) }

        tvAdd.setOnClickListener {
            // The trim drops spaces and control characters at both ends, so text made only of
            // whitespace counts as empty and is rejected.
            val overlayText = tvOverlayTitle!!.text.toString().trim { it <= ' ' }
            if (overlayText.isEmpty()) {
                Utils.dialogMessage(mContext, resources.getString(R.string.enter_label_text))
            } else {
                // TextView.textSize returns pixels, not sp.
                val ovalyLableSize = tvOverlayTitle!!.textSize.toInt()
                if (!isEdit) {
                    val tag = (getString(R.string.default_overlay_text)
                            + 0)

                    val overlayModel = OverlayModel(
                        latLng, tvOverlayTitle!!.text.toString().trim { it <= ' ' },
                        ovalyLableSize, resources.getString(R.string.font_arial),
                        ViewUtils.getSolidBackgroundColor(tvOverlayTitle, mContext),
                        ViewUtils.getBackgroundColorAlpha(tvOverlayTitle, mContext),
                        ViewUtils.getTextColor(tvOverlayTitle),
                    )
                    overlayModel.locationNmae = tvLocationNames!!.text.toString()
                    overlayModel.groundTag = "Ground$tag"
                    overlayModel.textTag = "Text$tag"
                    // A new overlay starts as not complete. The edit branch leaves this flag
                    // unchanged.
                    overlayModel.isComplete = false
                    // The tag on tvLocationNames must be an Int. A null or other type makes this
                    // cast throw.
                    overlayModel.locationId = tvLocationNames!!.tag as Int
                    overlayMarkerList.add(overlayModel)
                    dialogOverlay!!.dismiss()
                    locationAddListAdapter!!.notifyDataSetChanged()

                } else {
                    // Edits change the stored model in place, so the list keeps its order and
                    // size.
                    val model = overlayMarkerList[positionOverlay]
                    model.overlayText = tvOverlayTitle!!.text.toString().trim { it <= ' ' }
                    model.locationNmae = tvLocationNames!!.text.toString()
                    model.overlayFontName = resources.getString(R.string.font_arial)
                    model.overlayTextColor = ViewUtils.getTextColor(tvOverlayTitle)
                    model.overlayTextSize = ovalyLableSize
                    model.overlayBgColor = ViewUtils.getSolidBackgroundColor(tvOverlayTitle, mContext)
                    model.setBackgroundColorAlpha(ViewUtils.getBackgroundColorAlpha(tvOverlayTitle, mContext))
                    locationAddListAdapter!!.notifyDataSetChanged()
                    dialogOverlay!!.dismiss()

                }

                hideProgressDialog()
            }


        }

        ivClose.setOnClickListener { v: View? ->
            clearOverlayLayout()
            dialogOverlay!!.dismiss()
        }
        btnBgColor.setOnClickListener { v: View? ->
            if (ViewUtils.bitmap != null) bitmap!!.eraseColor(Color.TRANSPARENT)
            selectedColorName = resources.getString(R.string.select_bg_color)
            // colorType 2 goes with the background-colour prompt, and 1 goes with the text-colour
            // prompt in the text-colour handler below.
            colorType = 2
            showColorBoard()
        }

        btnTextColor.setOnClickListener { v: View? ->
            selectedColorName = resources.getString(R.string.select_text_color)
            colorType = 1
            showColorBoard()
        }
    }

    //endregion

}
