package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.eventmapwizard.R
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventComponentModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.michael.easydialog.EasyDialog

class CreateEventActivity : AppCompatActivity(),
    OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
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

    private val areaMarkerList = ArrayList<AreaModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    private val componentList = ArrayList<EventComponentModel>()

    private var isNewArea: Boolean = false
    private var isNewLine: Boolean = false


    private var easyDialog: EasyDialog? = null
    private var ivAddFooter: ImageView? = null

    private var dialogLabel: Dialog? = null
    var mContext: Context? = null

    internal lateinit var fontsArray: Array<String>
    var tvLabelTitle: TextView? = null
    var areaModel: AreaModel? = null
    var lineModel: LineModel? = null
    internal val labelMarkerList = ArrayList<LabelModel>()

    private fun showAddComponentDialog(v: View) {
        // Drop an unfinished area (fewer than 3 points) together with its markers
        if (areaMarkerList.size > 0) {
            // Only the most recent area is checked. An area needs at least 3 points to form a
            // polygon, so one with fewer is thrown away before the dialog opens. isNewArea and a
            // fresh AreaModel make the next map taps start a new area.
            if (areaMarkerList[areaMarkerList.size - 1].markerList.size < 3) {
                isNewArea = true
                areaModel = null
                areaModel = AreaModel()
                // Each marker is taken off the map before the list entry is dropped. Otherwise it
                // would stay drawn with nothing left that refers to it.
                for (j in 0..areaMarkerList[areaMarkerList.size - 1].markerList.size - 1) {
                    areaMarkerList[areaMarkerList.size - 1].markerList[j].remove()
                }

                areaMarkerList.removeAt(areaMarkerList.size - 1)
            }
        }

        // Drop an unfinished line (fewer than 2 points) together with its markers
        if (lineMarkerList.size > 0) {
            // Same rule for lines, but 2 points are the minimum, so a line with 0 or 1 point is
            // dropped with its markers.
            if (lineMarkerList[lineMarkerList.size - 1].markerList.size < 2) {
                isNewLine = true
                lineModel = null
                lineModel = LineModel()
                for (j in 0..lineMarkerList[lineMarkerList.size - 1].markerList.size - 1) {
                    lineMarkerList[lineMarkerList.size - 1].markerList[j].remove()
                }

                lineMarkerList.removeAt(lineMarkerList.size - 1)
            }
        }

        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.dialog_add_event_components, null)
        val rvComponents: RecyclerView = view.findViewById(R.id.rvComponents)
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rvComponents.layoutManager = mLayoutManager
        val mAdapter = CreateEventComponentAdapter(this, componentList)
        rvComponents.setHasFixedSize(true)
        rvComponents.setItemViewCacheSize(20)
        rvComponents.isDrawingCacheEnabled = true
        rvComponents.isVerticalScrollBarEnabled = true
        rvComponents.isNestedScrollingEnabled = true
        rvComponents.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        rvComponents.adapter = mAdapter

        // The popup fades in from 0.3 to full opacity over 1000 ms and fades out over 500 ms. A
        // touch outside closes it.
        easyDialog = EasyDialog(this)
            .setLayout(view)
            .setBackgroundColor(resources.getColor(R.color.green_components_dialog))
            .setLocationByAttachedView(v)
            .setAnimationAlphaShow(1000, 0.3f, 1.0f)
            .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
            .setTouchOutsideDismiss(true)
            .setMatchParent(false)
            .setMarginLeftAndRight(10, 10)

        // In portrait the footer button gets a different gravity from other anchor views.
        // Landscape uses one gravity whatever view was tapped.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (v === ivAddFooter)
                easyDialog!!.setGravity(0)
            else
                easyDialog!!.setGravity(1)
        } else {
            easyDialog!!.setGravity(2)
        }
        easyDialog!!.show()
    }

    private fun showAddLabelDialog(isNew: Boolean, position: Int) {
        // The font index is kept in a one-element array so the spinner listener below holds the
        // same mutable slot this dialog does. It starts at index 0.
        val labelFontNoTemp = intArrayOf(0)

        // mContext must be set before this is called, or the !! throws.
        dialogLabel = Dialog(mContext!!, R.style.Alert_dialog)
        dialogLabel!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog cannot be dismissed with Back or an outside touch, so it closes only through
        // its own controls.
        dialogLabel!!.setCancelable(false)
        dialogLabel!!.setContentView(R.layout.dialog_labels)
        val window = dialogLabel!!.window
        window!!.setBackgroundDrawableResource(R.drawable.add_round_top)

        val height = resources.displayMetrics.heightPixels

        window.setGravity(Gravity.BOTTOM)
        // -1 is MATCH_PARENT for both width and height, so the bottom-gravity dialog fills the
        // screen.
        window.setLayout(-1, -1)
        // Dimming is cleared so the map behind stays at full brightness while the label is edited.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme
        dialogLabel!!.show()

        val tvAdd: TextView = dialogLabel!!.findViewById(R.id.tvAdd)
        val ivClose: ImageView = dialogLabel!!.findViewById(R.id.ivClose)
        tvLabelTitle = dialogLabel!!.findViewById<TextView>(R.id.tvLabelTitle)
        val etTitle: EditText = dialogLabel!!.findViewById(R.id.etTitle)
        val ivTitleClose: ImageView = dialogLabel!!.findViewById(R.id.ivTitleClose)
        val sbFontSize: SeekBar = dialogLabel!!.findViewById(R.id.sbFontSize)
        val tvLabelFontSize: TextView = dialogLabel!!.findViewById(R.id.tvFontSize)
        val spinnerFonts: Spinner = dialogLabel!!.findViewById(R.id.spinnerFonts)
        val btnShowFonts: LinearLayout = dialogLabel!!.findViewById(R.id.btnShowFonts)
        val btnBgColor: LinearLayout = dialogLabel!!.findViewById(R.id.btnBgColor)
        val btnTextColor: LinearLayout = dialogLabel!!.findViewById(R.id.btnTextColor)

        // fontsArray must be initialised first (lateinit). Its first entry is the default font for
        // the preview, and the branch below overrides it from the stored label.
        tvLabelTitle!!.typeface = Utils.setFonts(fontsArray[0], mContext)

        // When isNew is true, position must be a valid index into labelMarkerList. The preview,
        // text field and seek bar are then filled from that label.
        if (isNew) {
            tvAdd.text = resources.getString(R.string.update)


            tvLabelTitle!!.text = labelMarkerList[position].labelText
            tvLabelTitle!!.textSize = labelMarkerList[position].labelTextSize.toFloat()
            tvLabelTitle!!.typeface = Utils.setFonts(labelMarkerList[position].labelFontName, mContext)
            tvLabelTitle!!.setTextColor(resources.getColor(labelMarkerList[position].labelTextColor))
            tvLabelTitle!!.setBackgroundColor(Utils.getColorWithFloatAlpha(resources.getColor(labelMarkerList[position].labelBgColor), labelMarkerList[position].backgroundColorAlpha))
            etTitle.setText(labelMarkerList[position].labelText)
            ivTitleClose.visibility = View.VISIBLE

            // The seek bar's 0 stands for text size 10, so progress is size minus 10. For example,
            // a stored size of 24 sets progress 14 while the label shows "24".
            sbFontSize.progress = labelMarkerList[position].labelTextSize - 10
            tvLabelFontSize.text = labelMarkerList[position].labelTextSize.toString()
        }
        etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {


                // Every edit is mirrored into the preview. The clear button shows only while there
                // is text and hides again once the field is emptied.
                if (charSequence.length > 0) {
                    tvLabelTitle!!.text = charSequence
                    ivTitleClose.visibility = View.VISIBLE
                } else {
                    tvLabelTitle!!.text = ""
                    ivTitleClose.visibility = View.GONE
                }

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        sbFontSize.setOnSeekBarChangeListener(LabelSeekBarListener(tvLabelFontSize, this, isNew, position))
        val adapter = ArrayAdapter<String>(mContext!!, android.R.layout.simple_spinner_item, fontsArray)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)


        // Clearing goes through both the field and the preview, and hides the clear button itself.
        ivTitleClose.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        etTitle.setText("")
                        tvLabelTitle!!.text = ""
                        ivTitleClose.visibility = View.GONE
                    }
                }
        )


        spinnerFonts.adapter = adapter
        spinnerFonts.onItemSelectedListener = LabelFontSpinnerListener(
                isNew, this, position, labelFontNoTemp)
        btnShowFonts.setOnClickListener {
            showFontDialoge(mContext, isNew, position)

        }
        tvAdd.setOnClickListener { onAddLabelClick(isNew, position, it) }
        ivClose.setOnClickListener { onLabelCloseClick(it) }
        btnBgColor.setOnClickListener { onBgColorClick(it) }
        btnTextColor.setOnClickListener { onTextColorClick(it) }

    }
}
