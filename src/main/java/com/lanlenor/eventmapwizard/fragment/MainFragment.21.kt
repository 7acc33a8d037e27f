package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.databinding.FragmentMainBinding
import com.lanlenor.eventmapwizard.eventcreator.activity.FieldSizeActivity
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.service.MyService
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils.getColorWithFloatAlpha
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import java.util.ArrayList

class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, CreateEventComponentMainAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener, BetterActivityResult.OnActivityResult<ActivityResult>,
    ServiceCallbacks {

    var areaModel: AreaModel? = null
    private lateinit var binding: FragmentMainBinding
    var boxModel: BoxModel? = null
    private var eventGraphicMarker: Marker? = null
    private var eventGraphicModel: OverlayModel? = null
    private var font: Typeface? = null
    private var isAreaEdit = false
    private var isBox = false
    private var isBoxEdit = false
    private var isLabelBg = false
    private var isLabelEdit = false
    private var isLineEdit = false
    private var isLiveDraw = false
    private var isLiveRoadDraw = false
    private var isOverlayBg = false
    private var isOverlayEdit = false
    private var isUpdate = false
    private var ivHome: ImageView? = null
    var labelModel: LabelModel? = null
    var lineModel: LineModel? = null
    var mContext: Activity? = null
    var mMap: GoogleMap? = null
    private var myService: MyService? = null
    var overlayModel: OverlayModel? = null
    var tvLabelTitle: TextView? = null
    var tvOverlayTitle: TextView? = null
    /**
     * Models already placed on the map. Edits change these objects in place through the edit
     * indexes.
     */
    val labelMarkerList = ArrayList<LabelModel>()
    val overlayMarkerList = ArrayList<OverlayModel>()
    /**
     * -1 means "not editing a list entry"; any other value must be a valid index into the matching
     * marker list.
     */
    private var labelEditIndex = -1
    private var overlayEditIndex = -1

    private fun showColorDialog(color: Int) {
        val dialog = Dialog(mContext!!)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        // Window features must be requested before setContentView adds content; the framework
        // rejects the request afterwards.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_select_color)
        val lvColor: RecyclerView = dialog.findViewById(R.id.lvColor)
        val sbAlpha: SeekBar = dialog.findViewById(R.id.sbAlpha)
        // The slider starts at 50, i.e. alpha 0.5. The dismiss listener writes this value into the
        // label or overlay background alpha even when the user never moves it.
        sbAlpha.progress = 50
        val llRoot: LinearLayout = dialog.findViewById(R.id.llRoot)
        val colorsMainAdapter: ColorsMainAdapter
        // Only a colour other than -1 reaches the label and overlay adapters. A value of -1
        // chooses the adapter from the shape and drawing flags in the else branch.
        if (color != -1) {
            if (isLabelEdit) {
                if (labelEditIndex != -1) {
                    if (isLabelBg) {
                        colorsMainAdapter = ColorsMainAdapter(
                            labelMarkerList[labelEditIndex].labelBgColor,
                            true, this
                        )
                    } else {
                        colorsMainAdapter = ColorsMainAdapter(
                            labelMarkerList[labelEditIndex].labelTextColor,
                            true, this
                        )
                    }
                    lvColor.adapter = colorsMainAdapter
                    colorsMainAdapter.setupRecycleView(lvColor, context)
                }
            } else if (labelModel != null) {
                if (isLabelBg) {
                    colorsMainAdapter = ColorsMainAdapter(
                        labelModel!!.labelBgColor,
                        true, this
                    )
                } else {
                    colorsMainAdapter = ColorsMainAdapter(
                        labelModel!!.labelTextColor,
                        true, this
                    )
                }
                lvColor.adapter = colorsMainAdapter
                colorsMainAdapter.setupRecycleView(lvColor, context)
            }
            // This block runs after the label block, so when both apply, the overlay adapter
            // replaces the label adapter on lvColor.
            if (isOverlayEdit) {
                if (overlayEditIndex != -1) {
                    if (isOverlayBg) {
                        colorsMainAdapter = ColorsMainAdapter(
                            overlayMarkerList[overlayEditIndex].overlayBgColor,
                            true, this
                        )
                    } else {
                        colorsMainAdapter = ColorsMainAdapter(
                            overlayMarkerList[overlayEditIndex].overlayTextColor,
                            true, this
                        )
                    }
                    lvColor.adapter = colorsMainAdapter
                    colorsMainAdapter.setupRecycleView(lvColor, context)
                }
            } else if (overlayModel != null) {
                if (isOverlayBg) {
                    colorsMainAdapter = ColorsMainAdapter(
                        overlayModel!!.overlayBgColor,
                        true, this
                    )
                } else {
                    colorsMainAdapter = ColorsMainAdapter(
                        overlayModel!!.overlayTextColor,
                        true, this
                    )
                }
                lvColor.adapter = colorsMainAdapter
                colorsMainAdapter.setupRecycleView(lvColor, context)
            }
            llRoot.setBackgroundColor(
                ContextCompat.getColor(mContext!!, R.color.colorPrimaryDark)
            )
            // The slider is hidden here, but the dismiss listener still reads sbAlpha.progress, so
            // the background alpha is stored as the starting 0.5.
            sbAlpha.visibility = View.GONE
        } else {
            // The first true flag wins, in this order: area, box, line, box placement, live draw,
            // road draw. If none is set, lvColor gets no adapter.
            if (isAreaEdit) {
                colorsMainAdapter = ColorsMainAdapter(
                    areaModel!!.color,
                    true, this
                )
                lvColor.adapter = colorsMainAdapter
                colorsMainAdapter.setupRecycleView(lvColor, context)
            } else if (isBoxEdit) {
                colorsMainAdapter = ColorsMainAdapter(
                    boxModel!!.color,
                    true, this
                )
                lvColor.adapter = colorsMainAdapter
                colorsMainAdapter.setupRecycleView(lvColor, context)
            } else if (isLineEdit) {
                colorsMainAdapter = ColorsMainAdapter(
                    lineModel!!.color,
                    true, this
                )
                lvColor.adapter = colorsMainAdapter
                colorsMainAdapter.setupRecycleView(lvColor, context)
            } else if (isBox) {
                colorsMainAdapter = ColorsMainAdapter(
                    sportModel.color,
                    true, this
                )
                lvColor.adapter = colorsMainAdapter
                colorsMainAdapter.setupRecycleView(lvColor, context)
            } else if (isLiveDraw) {
                colorsMainAdapter = ColorsMainAdapter(
                    sportModel.color,
                    true, this
                )
                lvColor.adapter = colorsMainAdapter
                colorsMainAdapter.setupRecycleView(lvColor, context)
            } else if (isLiveRoadDraw){
                colorsMainAdapter = ColorsMainAdapter(
                    sportModel.color,
                    true, this
                )
                lvColor.adapter = colorsMainAdapter
                colorsMainAdapter.setupRecycleView(lvColor, context)
            }
        }
        sbAlpha.setOnSeekBarChangeListener(@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
        object : OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Box and area fills follow the slider live. A line ignores the progress value and
            // only has its colour and width re-applied.
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                if (isBoxEdit) {
                    boxModel!!.polygon.fillColor = getColorWithFloatAlpha(
                        ContextCompat.getColor(mContext!!, boxModel!!.color),
                        getConvertedValue(progress)
                    )
                } else if (isAreaEdit) {
                    areaModel!!.polygon.fillColor = getColorWithFloatAlpha(
                        ContextCompat.getColor(mContext!!, areaModel!!.color),
                        getConvertedValue(progress)
                    )
                } else if (isLineEdit) {
                    lineModel!!.polyline.color = ContextCompat.getColor(
                        mContext!!,
                        lineModel!!.color
                    )
                    lineModel!!.polyline.width = lineModel!!.lineWidth
                }
            }
        })
        // The dialog is dismissed first, so the dismiss listener runs before the flag handling
        // below.
        dialog.findViewById<View>(R.id.done).setOnClickListener {
            dialog.dismiss()
            if (isBox) {
                // Box placement continues in FieldSizeActivity, which receives the current sport
                // settings and request code 101.
                val intent =
                    Intent(activity, FieldSizeActivity::class.java)
                intent.putExtra("isUpdate", isUpdate)
                intent.putExtra("isBox", isBox)
                intent.putExtra("SportModel", sportModel)
                startActivityForResult(intent, 101)
                requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }
            // The fill is rebuilt from the model's stored alpha, not the slider value, so the
            // slider preview is replaced on Done. Each edit flag is cleared once it has been
            // applied.
            if (isBoxEdit) {
                boxModel!!.polygon.fillColor = getColorWithFloatAlpha(
                    ContextCompat.getColor(mContext!!, boxModel!!.color),
                    boxModel!!.alpha
                )
                isBoxEdit = false
            }
            if (isAreaEdit) {
                areaModel!!.polygon.fillColor = getColorWithFloatAlpha(
                    ContextCompat.getColor(mContext!!, areaModel!!.color),
                    areaModel!!.alpha
                )
                isAreaEdit = false
            }
            if (isLineEdit) {
                lineModel!!.polyline.color = ContextCompat.getColor(
                    mContext!!, lineModel!!.color
                )
                lineModel!!.polyline.width = lineModel!!.lineWidth
                isLineEdit = false
            }
            if (isLiveDraw) {
                // From API 26, a service started while the app may be in the background must use
                // startForegroundService, and the service then has to call startForeground
                // promptly.
                if (Build.VERSION.SDK_INT >= 26) {
                    mContext!!.startForegroundService(
                        Intent(mContext, MyService::class.java)
                    )
                } else {
                    mContext!!.startService(
                        Intent(mContext, MyService::class.java)
                    )
                }
                // Tracking is only attached when myService is already set. Otherwise the service
                // is started, but the map models are not handed over and the buttons stay
                // unchanged.
                if (myService != null) {
                    myService!!.GPSTracker(mContext!!, mMap, lineModel, areaModel)
                    binding.ivHome.visibility = View.GONE
                    binding.stop.visibility = View.VISIBLE
                }
            }
            if (isLiveRoadDraw){
                if (Build.VERSION.SDK_INT >= 26) {
                    mContext!!.startForegroundService(
                        Intent(mContext, MyService::class.java)
                    )
                } else {
                    mContext!!.startService(
                        Intent(mContext, MyService::class.java)
                    )
                }
                if (myService != null) {
                    myService!!.GPSTracker(mContext!!, mMap, lineModel, areaModel)
                    binding.ivHome.visibility = View.GONE
                    binding.stop.visibility = View.VISIBLE
                }
            }
        }
        // On close, apply the chosen alpha and colours to the label and overlay previews
        dialog.setOnDismissListener {
            // Errors from resources.getColor, such as an unknown resource id or a detached
            // fragment, are logged and do not crash the dismiss.
            try {
                if (isLabelEdit) {
                    // An index of -1 means no list entry is being edited, so nothing is applied.
                    if (labelEditIndex != -1) {
                        if (!isLabelBg) {
                            if (tvLabelTitle != null) {
                                tvLabelTitle!!.setTextColor(resources.getColor(labelMarkerList[labelEditIndex].labelTextColor))
                            }
                        } else {
                            labelMarkerList[labelEditIndex].backgroundColorAlpha = getConvertedValue(sbAlpha.progress)
                            if (tvLabelTitle != null) {
                                tvLabelTitle!!.setBackgroundColor(
                                    getColorWithFloatAlpha(
                                        resources.getColor(labelMarkerList[labelEditIndex].labelBgColor),
                                        labelMarkerList[labelEditIndex].backgroundColorAlpha
                                    )
                                )
                            }
                        }
                    }
                } else if (labelModel != null) {
                    if (!isLabelBg) {
                        if (tvLabelTitle != null) {
                            tvLabelTitle!!.setTextColor(resources.getColor(labelModel!!.labelTextColor))
                        }
                    } else {
                        labelModel!!.backgroundColorAlpha = getConvertedValue(sbAlpha.progress)
                        if (tvLabelTitle != null) {
                            tvLabelTitle!!.setBackgroundColor(
                                getColorWithFloatAlpha(
                                    resources.getColor(labelModel!!.labelBgColor),
                                    labelModel!!.backgroundColorAlpha
                                )
                            )
                        }
                    }
                }
                if (isOverlayEdit) {
                    if (overlayEditIndex != -1) {
                        if (isOverlayBg) {
                            overlayMarkerList[overlayEditIndex].backgroundColorAlpha = getConvertedValue(sbAlpha.progress)
                            if (tvOverlayTitle != null) {
                                tvOverlayTitle!!.setBackgroundColor(
                                    getColorWithFloatAlpha(
                                        resources.getColor(overlayMarkerList[overlayEditIndex].overlayBgColor),
                                        overlayMarkerList[overlayEditIndex].backgroundColorAlpha
                                    )
                                )
                            }
                        } else if (tvOverlayTitle != null) {
                            tvOverlayTitle!!.setTextColor(resources.getColor(overlayMarkerList[overlayEditIndex].overlayTextColor))
                        }
                    }
                } else if (overlayModel != null) {
                    if (isOverlayBg) {
                        overlayModel!!.backgroundColorAlpha = getConvertedValue(sbAlpha.progress)
                        if (tvOverlayTitle != null) {
                            tvOverlayTitle!!.setBackgroundColor(
                                getColorWithFloatAlpha(
                                    resources.getColor(overlayModel!!.overlayBgColor),
                                    overlayModel!!.backgroundColorAlpha
                                )
                            )
                        }
                    } else if (tvOverlayTitle != null) {
                        tvOverlayTitle!!.setTextColor(resources.getColor(overlayModel!!.overlayTextColor))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dialog.show()
    }

    private fun showDestinationDialog() {
        val dialog = Dialog(mContext!!)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes.windowAnimations = R.style.DialogTheme
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_set_destination_info)
        val llGotIt: LinearLayout = dialog.findViewById(R.id.llGotIt)
        val tvDestinationStep2: TextView = dialog.findViewById(R.id.tvDestinationStep2)
        val cbDestination: CheckBox = dialog.findViewById(R.id.cbDestination)
        tvDestinationStep2.setTypeface(font)
        llGotIt.setOnClickListener {
            // Stores the checkbox state under this key on "Got it"; cancelling the dialog leaves
            // the stored value unchanged.
            MySharedPref.setBoolean(mContext, "show_destination_dialog", cbDestination.isChecked)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showLabelDialog(isEdit: Boolean, index: Int) {
        val dialog = Dialog(mContext!!)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the cancel button or a successful add closes the dialog.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_label)
        // Density is truncated to an int before use. At density 2.75, dp is 2, so the dialog is
        // the screen width minus 16 px.
        val dp = resources.displayMetrics.density.toInt()
        window.setLayout(
            resources.displayMetrics.widthPixels - 8 * dp,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val titleId = dialog.findViewById<EditText>(R.id.btnlabeltititle)
        val colorsBg = dialog.findViewById<TextView>(R.id.colorsBg)
        val colorsText = dialog.findViewById<TextView>(R.id.colorsText)
        val cancel = dialog.findViewById<View>(R.id.cancel)
        val eventCreator = dialog.findViewById<TextView>(R.id.eventCreator)
        val checkBox = dialog.findViewById<CheckBox>(R.id.cbDestination)
        // The cbDestination option is only offered when eventMapOverride is set; otherwise it
        // stays unchecked and hidden.
        checkBox.visibility = if (eventMapOverride) {
            View.VISIBLE
        } else {
            View.GONE
        }
        colorsText.setTypeface(font)
        eventCreator.typeface = font
        // This local shadows the property. Editing works on the list entry itself, while adding
        // reuses this.labelModel or a fresh LabelModel.
        var labelModel: LabelModel?
        if (isEdit) {
            labelModel = labelMarkerList[index]
            titleId.setText(labelModel.labelTitle)
            tvLabelTitle!!.setBackgroundColor(
                getColorWithFloatAlpha(
                    resources.getColor(
                        labelModel.labelBgColor
                    ), labelModel.backgroundColorAlpha
                )
            )
            tvLabelTitle!!.setTextColor(resources.getColor(labelModel.labelTextColor))
        } else {
            labelModel = this.labelModel
            if (labelModel == null) labelModel = LabelModel()
            titleId.setText(labelModel.labelTitle)
            tvLabelTitle!!.setBackgroundColor(
                getColorWithFloatAlpha(
                    resources.getColor(
                        labelModel.labelBgColor
                    ), labelModel.backgroundColorAlpha
                )
            )
            tvLabelTitle!!.setTextColor(resources.getColor(labelModel.labelTextColor))
        }
        colorsBg.setOnClickListener { v ->
            isLabelBg = true
            showColorDialog(-1)
        }
        colorsText.setOnClickListener { v ->
            isLabelBg = false
            showColorDialog(-1)
        }
        // A val copy keeps the non-null smart cast inside the click lambda, which a captured var
        // would lose.
        val finalLabelModel = labelModel
        eventCreator.setOnClickListener { v ->
            finalLabelModel.labelTitle = titleId.text.toString()
            // An empty title shows a toast and keeps the dialog open; no marker is added.
            if (finalLabelModel.labelTitle.isEmpty()) {
                Toast.makeText(mContext, "Enter text to add label", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (checkBox.isChecked) {
                // Runs before the marker is added and reads its text from tvLabelTitle, not from
                // the model.
                eventCreatorLabelMarker(0, null)
            }
            clearFocus()
            // The marker image is built from tvLabelTitle, which the text watcher below keeps in
            // step with the input.
            finalLabelModel.marker = mMap!!.addMarker(
                finalLabelModel.getMarkerOptions(
                    mContext!!, tvLabelTitle
                )
            )
            // The marker's hash code, as a string, becomes the model's identifier.
            finalLabelModel.hashNumber = finalLabelModel.marker!!.hashCode().toString()
            labelMarkerList.add(finalLabelModel)
            setTapText(R.color.color_red)
            dialog.cancel()
        }
        cancel.setOnClickListener { v ->
            try {
                dialog.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        titleId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Mirrors every edit into tvLabelTitle so the marker preview matches the typed
                // text.
                tvLabelTitle!!.text = editable.toString()
            }
        })
        dialog.show()
    }

    private fun showOverlayDialog(imageId: Int, isEdit: Boolean, index: Int) {
        val dialog = Dialog(mContext!!)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_overlay)
        val window = dialog.window
        // Density is truncated the same way as in the label dialog, giving a margin of 8 whole
        // pixels per truncated density unit.
        var dp = resources.displayMetrics.density
        dp = dp.toInt().toFloat()
        window!!.setLayout(
            resources.displayMetrics.widthPixels - 8 * dp.toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val mIvOverlayGraphic = dialog.findViewById<ImageView>(R.id.mIvOverlayGraphic)
        val btnEventCreator = dialog.findViewById<Button>(R.id.btnEventCreator)
        val colorsBg = dialog.findViewById<TextView>(R.id.colorsBg)
        val colorsText = dialog.findViewById<TextView>(R.id.colorsText)
        val checkBox = dialog.findViewById<CheckBox>(R.id.cbDestination)
        checkBox.visibility = if (eventMapOverride) {
            View.VISIBLE
        } else {
            View.GONE
        }
        colorsText.setTypeface(font)
        var overlayModel: OverlayModel?
        if (isEdit) {
            overlayModel = overlayMarkerList[index]
            mIvOverlayGraphic.setImageResource(overlayModel.urlResource)
            tvOverlayTitle!!.text = overlayModel.overlayText
            tvOverlayTitle!!.setTextColor(resources.getColor(overlayModel.overlayTextColor))
            tvOverlayTitle!!.setBackgroundColor(
                getColorWithFloatAlpha(
                    resources.getColor(
                        overlayModel.overlayBgColor
                    ), overlayModel.backgroundColorAlpha
                )
            )
        } else {
            overlayModel = this.overlayModel
            if (overlayModel == null) overlayModel = OverlayModel()
        }

        ImageUtils.loadImage(mContext.locateView(), mIvOverlayGraphic, imageId)

        val finalOverlayModel = overlayModel
        btnEventCreator.setOnClickListener { v ->
            finalOverlayModel.overlayResource = imageId
            // The overlay text comes from tvOverlayTitle; this dialog has no input field of its
            // own.
            finalOverlayModel.overlayText = tvOverlayTitle!!.text.toString()
            finalOverlayModel.marker = mMap!!.addMarker(
                finalOverlayModel.getMarkerOptions(
                    mContext!!, imageId
                )
            )
            finalOverlayModel.hashNumber = finalOverlayModel.marker!!.hashCode().toString()
            // eventCreatorLabelMarker only acts for type 0, so here it depends on imageId.
            if (checkBox.isChecked) {
                eventCreatorLabelMarker(imageId, finalOverlayModel)
            }
            overlayMarkerList.add(finalOverlayModel)
            setTapText(R.color.color_red)
            dialog.cancel()
        }
        colorsBg.setOnClickListener { isOverlayBg = true
            showColorDialog(-1)
        }
        colorsText.setOnClickListener {
            isOverlayBg = false
            showColorDialog(-1)
        }
        dialog.show()
    }

    private fun showEventGraphicClickDialog() {
        val dialog = Dialog(mContext!!)
        // 1 is Window.FEATURE_NO_TITLE, and ColorDrawable(0) is a fully transparent background.
        dialog.requestWindowFeature(1)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_event_graphic_marker_click)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(0))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        val llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        val llEdit: LinearLayout = dialog.findViewById(R.id.llEdit)
        val llRotate: LinearLayout = dialog.findViewById(R.id.llRotate)
        // Removes the marker, its ground overlay and its overlay marker from the map. Clearing
        // eventGraphicMarker means a new marker click is needed before the next action.
        llDelete.setOnClickListener { v: View? ->
            eventGraphicMarker!!.remove()
            eventGraphicModel!!.groundOverlay.remove()
            eventGraphicModel!!.overlayMarker.remove()
            eventGraphicMarker = null
            dialog.dismiss()
        }
        // Sets edit mode and the resource id, then moves the camera onto the graphic.
        llEdit.setOnClickListener { v: View? ->
            isEventGraphicEdit = true
            mIvEventGraphic.setImageResource(eventGraphicModel!!.urlResource)
            mResourceId = eventGraphicModel!!.urlResource
            val boundsEventGraphic = eventGraphicModel!!.boundsEventGraphic
            // The camera target is the average of the two corners; for example, latitudes 10 and
            // 12 give 11.
            val latLng = LatLng(
                (boundsEventGraphic!!.southwest.latitude + boundsEventGraphic.northeast.latitude) / 2,
                (boundsEventGraphic.southwest.longitude + boundsEventGraphic.northeast.longitude) / 2
            )
            // Zoom 23 brings the graphic close enough to edit.
            mMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 23f))
            dialog.dismiss()
        }
        llRotate.setOnClickListener {
            mResourceId = eventGraphicModel!!.urlResource
            showRotateSeekBar(eventGraphicModel)
            dialog.dismiss()
        }
        llCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Positions 0 and 4 to 8 use the box style, and 1 to 3 use the line and area style. Any other
     * position keeps the previous sportModel but still applies a style.
     */
    private fun setSport(position: Int) {
        if (position == 0) {
            sportModel = SportModel(true, 0)
        } else if (position == 1) {
            sportModel = SportModel(
                true,
                1
            )
        } else if (position == 2) {
            sportModel = SportModel(true, 2)
        } else if (position == 3) {
            sportModel = SportModel(true, 3)
        } else if (position == 4) {
            sportModel = SportModel(true, 4)
        } else if (position == 5) {
            sportModel = SportModel(true, 5)
        } else if (position == 6) {
            sportModel = SportModel(true, 6)
        } else if (position == 7) {
            sportModel = SportModel(true, 7)
        } else if (position == 8) {
            sportModel = SportModel(true, 8)
        }
        binding.llLabel.visibility = View.VISIBLE
        binding.llSPorts.visibility = View.VISIBLE
        binding.lnrSports.visibility = View.VISIBLE
        binding.lnrLabels.visibility = View.VISIBLE
        binding.mCvSportsList.visibility = View.GONE
        if (position != 0 && position != 4 && position != 5 && position != 6 && position != 7 && position != 8) {
            setLineAndAreaSpec()
        } else {
            setBoxSpec()
        }
    }

    /**
     * Copies the sport's line style onto lineModel, which must be non-null. isDashed is left
     * unchanged when the line type is neither dashed nor solid.
     */
    private fun setLineAndAreaSpec() {
        lineModel!!.lineCap = sportModel.lineEnd
        lineModel!!.lineJoin = sportModel.lineJointType
        lineModel!!.dashGap = sportModel.dashGap
        lineModel!!.dashLength = sportModel.dashLength
        lineModel!!.lineWidth = sportModel.lineWidth
        if (sportModel.lineType == SportModel.LINE_TYPE_DASHED) lineModel!!.isDashed =
            true else if (sportModel.lineType == SportModel.LINE_TYPE_SOLID) lineModel!!.isDashed =
            false
    }

    /**
     * Same style as setLineAndAreaSpec, also copied onto boxModel; both models must be non-null.
     */
    private fun setBoxSpec() {
        lineModel!!.lineWidth = sportModel.lineWidth
        lineModel!!.lineCap = sportModel.lineEnd
        lineModel!!.lineJoin = sportModel.lineJointType
        lineModel!!.dashGap = sportModel.dashGap
        lineModel!!.dashLength = sportModel.dashLength
        if (sportModel.lineType == SportModel.LINE_TYPE_DASHED) lineModel!!.isDashed =
            true else if (sportModel.lineType == SportModel.LINE_TYPE_SOLID) lineModel!!.isDashed =
            false
        boxModel!!.lineWidth = sportModel.lineWidth
        boxModel!!.lineCap = sportModel.lineEnd
        boxModel!!.lineJoin = sportModel.lineJointType
        boxModel!!.dashGap = sportModel.dashGap
        boxModel!!.dashLength = sportModel.dashLength
        if (sportModel.lineType == SportModel.LINE_TYPE_DASHED) boxModel!!.isDashed =
            true else if (sportModel.lineType == SportModel.LINE_TYPE_SOLID) boxModel!!.isDashed =
            false
    }

    /**
     * Stores the colour on the sport and re-applies any pending shape edit with its stored alpha.
     * From onItemClick(View) it is only reached when no edit flag is set.
     */
    private fun setColor(index: Int) {
        sportModel.color = index
        if (isBoxEdit) {
            boxModel!!.polygon.fillColor = getColorWithFloatAlpha(
                ContextCompat.getColor(mContext!!, boxModel!!.color),
                boxModel!!.alpha
            )
            isBoxEdit = false
        }
        if (isAreaEdit) {
            areaModel!!.polygon.fillColor = getColorWithFloatAlpha(
                ContextCompat.getColor(mContext!!, areaModel!!.color),
                areaModel!!.alpha
            )
            isAreaEdit = false
        }
        if (isLineEdit) {
            lineModel!!.polyline.color = ContextCompat.getColor(
                mContext!!, lineModel!!.color
            )
            lineModel!!.polyline.width = lineModel!!.lineWidth
            isLineEdit = false
        }
    }

    override fun showNoTracks() {
        // Views may only be changed on the UI thread, so the change is posted there whichever
        // thread calls this.
        runOnUiThread {
            binding.lnrTrack.visibility = View.GONE
        }
    }

    override fun onItemClick(btnText: String?) {

    }

    override fun onResult(result: ActivityResult?) {
        val data = result?.data
        if (data != null) {
            binding.constraintSports.visibility = View.GONE
            // A missing extra defaults to sport 0, which takes the box style.
            val sportSelected = data.getIntExtra("sport_selected", 0)
            if (sportSelected == 0) {
                sportModel = SportModel(true, 0)
            } else if (sportSelected == 1) {
                sportModel = SportModel(true, 1)
            } else if (sportSelected == 2) {
                sportModel = SportModel(true, 2)
            } else if (sportSelected == 3) {
                sportModel = SportModel(true, 3)
            } else if (sportSelected == 4) {
                sportModel = SportModel(true, 4)
            } else if (sportSelected == 5) {
                sportModel = SportModel(true, 5)
            } else if (sportSelected == 6) {
                sportModel = SportModel(true, 6)
            } else if (sportSelected == 7) {
                sportModel = SportModel(true, 7)
            } else if (sportSelected == 8) {
                sportModel = SportModel(true, 8)
            }
            binding.llLabel.visibility = View.VISIBLE
            binding.llSPorts.visibility = View.VISIBLE
            binding.lnrSports.visibility = View.VISIBLE
            binding.lnrLabels.visibility = View.VISIBLE
            binding.mCvSportsList.visibility = View.GONE
            // The same split as setSport: 0 and 4 to 8 use the box style, the rest use the line
            // and area style.
            if (sportSelected != 0 && sportSelected != 4 && sportSelected != 5 && sportSelected != 6 && sportSelected != 7 && sportSelected != 8) {
                setLineAndAreaSpec()
            } else {
                setBoxSpec()
            }
        }
    }

    override fun locateView(): View? = binding.root
    override fun locatePath(): String? = null



    private var isEventGraphicEdit = false
    /**
     * Maps a slider position to a 0..1 alpha by dividing by 100: progress 50 gives 0.5f, 100 gives
     * 1.0f, 0 gives 0.0f.
     */
    override fun getConvertedValue(intVal: Int): Float {
        return intVal / 100.0.toFloat()
    }

   /**
    * Only type 0 (label text) does anything. Empty text or a null location sends nothing, and any
    * exception is dropped without logging.
    */
   private fun eventCreatorLabelMarker(type: Int, overlayModel: OverlayModel?) {
        var labelAnswer = ""
        try {
            if (type == 0) {
                labelAnswer = tvLabelTitle!!.text.toString()
                if (!TextUtils.isEmpty(labelAnswer)) {
                    val location: Location = LocationServices.getFusedLocationProviderClient(mContext!!).getLocation()
                    if (location != null) {
                        val latLng = LatLng(location.latitude, location.longitude)
                        eventCreatorLabelServer(latLng, labelAnswer, type)
                    }
                }

            }
        } catch (ex: Exception) {
        }
    }

    override fun onCameraMove() {
    }

    override fun onComplete() {
    }

    override fun onError(msg: String?) {
    }

    override fun onPathClose() {

    }

    override fun onPathCompleted() {
    }

    override fun onActivityResult(result: ActivityResult?) {
        if (result?.resultCode == Activity.RESULT_OK) {
            // A RESULT_OK result must carry an Intent; its data Uri is the picked graphic.
            val data = result.data!!.data
            binding.stop.visibility = View.GONE
            binding.ivHome.visibility = View.GONE
            showEventGraphicDialog(data)
        }

    }

    /**
     * Same mapping and style split as setSport, written with the box positions tested first.
     */
    override fun onItemClick(position: Int) {
        if (position == 0) {
            sportModel = SportModel(true, 0)
        } else if (position == 1) {
            sportModel = SportModel(true, 1)
        } else if (position == 2) {
            sportModel = SportModel(true, 2)
        } else if (position == 3) {
            sportModel = SportModel(true, 3)
        } else if (position == 4) {
            sportModel = SportModel(true, 4)
        } else if (position == 5) {
            sportModel = SportModel(true, 5)
        } else if (position == 6) {
            sportModel = SportModel(true, 6)
        } else if (position == 7) {
            sportModel = SportModel(true, 7)
        } else if (position == 8) {
            sportModel = SportModel(true, 8)
        }
        binding.llLabel.visibility = View.VISIBLE
        binding.llSPorts.visibility = View.VISIBLE
        binding.lnrSports.visibility = View.VISIBLE
        binding.lnrLabels.visibility = View.VISIBLE
        binding.mCvSportsList.visibility = View.GONE
        if (position == 0 || position == 4 || position == 5 || position == 6 || position == 7 || position == 8) {
            setBoxSpec()
        } else {
            setLineAndAreaSpec()
        }
    }

    override fun onItemClick(view: View?) {
        // The picked colour is read from the swatch's background, which must be a ColorDrawable or
        // the cast throws.
        val color = (view!!.background as ColorDrawable).color
        // A colour of -1 skips every update below.
        if (color != -1) {
            // A pending shape edit takes the colour; only when none is set does the sport colour
            // change through setColor.
            if (isBoxEdit || isAreaEdit || isLineEdit) {
                if (isBoxEdit) {
                    boxModel!!.polygon.fillColor = getColorWithFloatAlpha(color, boxModel!!.alpha)
                    boxModel!!.color = color
                } else if (isAreaEdit) {
                    areaModel!!.polygon.fillColor = getColorWithFloatAlpha(color, areaModel!!.alpha)
                    areaModel!!.color = color
                } else if (isLineEdit) {
                    lineModel!!.color = color
                }
            } else {
                setColor(color)
            }
            // The label and overlay blocks always run. Either a valid edit index or a non-null
            // model and title view must exist for both, or the !! and list access throw.
            if (isLabelEdit) {
                if (isLabelBg) {
                    labelMarkerList[labelEditIndex].labelBgColor = color
                    tvLabelTitle!!.setBackgroundColor(
                        getColorWithFloatAlpha(
                            resources.getColor(
                                labelMarkerList[labelEditIndex].labelBgColor
                            ), labelMarkerList[labelEditIndex].backgroundColorAlpha
                        )
                    )
                } else {
                    labelMarkerList[labelEditIndex].labelTextColor = color
                    tvLabelTitle!!.setTextColor(resources.getColor(labelMarkerList[labelEditIndex].labelTextColor))
                }
            } else {
                if (isLabelBg) {
                    labelModel!!.labelBgColor = color
                    tvLabelTitle!!.setBackgroundColor(
                        getColorWithFloatAlpha(
                            resources.getColor(labelModel!!.labelBgColor),
                            labelModel!!.backgroundColorAlpha
                        )
                    )
                } else {
                    labelModel!!.labelTextColor = color
                    tvLabelTitle!!.setTextColor(resources.getColor(labelModel!!.labelTextColor))
                }
            }
            if (isOverlayEdit) {
                if (isOverlayBg) {
                    overlayMarkerList[overlayEditIndex].overlayBgColor = color
                    tvOverlayTitle!!.setBackgroundColor(
                        getColorWithFloatAlpha(
                            resources.getColor(overlayMarkerList[overlayEditIndex].overlayBgColor),
                            overlayMarkerList[overlayEditIndex].backgroundColorAlpha
                        )
                    )
                } else {
                    overlayMarkerList[overlayEditIndex].overlayTextColor = color
                    tvOverlayTitle!!.setTextColor(resources.getColor(overlayMarkerList[overlayEditIndex].overlayTextColor))
                }
            } else {
                if (isOverlayBg) {
                    overlayModel!!.overlayBgColor = color
                    tvOverlayTitle!!.setBackgroundColor(
                        getColorWithFloatAlpha(
                            resources.getColor(overlayModel!!.overlayBgColor),
                            overlayModel!!.backgroundColorAlpha
                        )
                    )
                } else {
                    overlayModel!!.overlayTextColor = color
                    tvOverlayTitle!!.setTextColor(resources.getColor(overlayModel!!.overlayTextColor))
                }
            }
        } else {
            LatLng(
                mMap!!.cameraPosition.target.latitude,
                mMap!!.cameraPosition.target.longitude
            )
        }
    }

    override fun seResponse(message: String?) {
    }

    override fun responseUpdate(module: String?, message: String?) {

    }

}
