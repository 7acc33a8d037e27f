package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.RecyclerView

import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.AddFontStyleAdapter
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.utilities.CenterZoomLayoutManager
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.util.ArrayList

class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        View.OnClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
        CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerDragListener,
        FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener,
        ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
        GoogleMap.OnPolygonClickListener, SportsAdapter.SportInterface,
        EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
        BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {
    private var mContext: Activity? = null
    private var mMap: GoogleMap? = null

    private var addFontStyleAdapter: AddFontStyleAdapter? = null
    private lateinit var fontsArray: Array<String>
    private var defaultWidth: Float = 0.toFloat()
    private var isAddMyMAp = false

    private var labelModel: LabelModel? = null
    private var isLabelEdit = false
    private val labelMarkerList = ArrayList<LabelModel>()
    /**
     * -1 means no label is being edited.
     */
    private var labelEditIndex = -1

    private var tvLabelTitle: TextView? = null

    private var latitude: Double = 0.toDouble()
    private var longitude: Double = 0.toDouble()
    
    private fun showFontDialoge(context: Context, isEdit: Boolean, positionLabel: Int) {
        val builder = AlertDialog.Builder(context, R.style.SlideDialogTheme)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.fontdialog_recycler, null)
        builder.setView(dialogView)
        // Not cancelable, so only Done or Cancel can close the picker.
        builder.setCancelable(false)
        val dialog = builder.create()
        val rvAlertEmailList = dialogView.findViewById<RecyclerView>(R.id.font_rvlist)
        val public_done = dialogView.findViewById<TextView>(R.id.font_done)
        val public_cancel = dialogView.findViewById<TextView>(R.id.font_cancel)
        val centerZoomLayoutManager = CenterZoomLayoutManager(context, LinearLayout.VERTICAL, false)
        // These two values set how strongly rows away from the centre are scaled down by
        // CenterZoomLayoutManager.
        centerZoomLayoutManager.setScaleDownDistance(0.8f)
        centerZoomLayoutManager.setScaleDownBy(0.99f)
        rvAlertEmailList.layoutManager = centerZoomLayoutManager
        addFontStyleAdapter = AddFontStyleAdapter(context, fontsArray,
                AddFontStyleAdapter.FontItemClickListener { viewItem, position ->
                    currentPosition = position
                })
        rvAlertEmailList.adapter = addFontStyleAdapter
        rvAlertEmailList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lm = centerZoomLayoutManager
                val first = lm.findFirstVisibleItemPosition()
                val last = lm.findLastVisibleItemPosition()

                for (i in first..last) {

                    val viewTemp = lm.findViewByPosition(i)
                    val item_name = viewTemp!!.findViewById<TextView>(R.id.item_name)
                    val item_layout = viewTemp.findViewById<LinearLayout>(R.id.item_layout)
                    var wdth = 0
                    // Rows are recycled, so every visible row is restyled on each scroll. Only the
                    // two fully visible edge rows get bold text and white backgrounds; all others
                    // are reset, so no stale highlight is left behind.
                    if (i == lm.findFirstCompletelyVisibleItemPosition()) {
                        // The first fully visible row is padded from the list's centre. A sixth of
                        // the scroll delta is subtracted, so fast scrolls shift it only slightly;
                        // for example, dx 12 moves it by 2 px.
                        wdth = recyclerView.measuredWidth / 2 - (-dx / 6 - viewTemp.left - viewTemp.width / 2)
                        item_name.typeface = Typeface.DEFAULT_BOLD
                        item_name.background = context.resources.getDrawable(R.drawable.ic_square_corner_white)
                        item_layout.background = context.resources.getDrawable(R.drawable.ic_square_white)
                    } else if (i == lm.findLastCompletelyVisibleItemPosition()) {
                        wdth = recyclerView.measuredWidth / 2 - (dx / 6 + (viewTemp.right - recyclerView.width) + viewTemp.width / 2)
                        item_name.typeface = Typeface.DEFAULT_BOLD
                        item_name.background = context.resources.getDrawable(R.drawable.ic_square_corner_white)
                        item_layout.background = context.resources.getDrawable(R.drawable.ic_square_white)
                    } else {
                        // With a 1000 px list and a 200 px row, wdth is 500 - 100 = 400, giving
                        // 400 px of padding on both sides of the text.
                        wdth = recyclerView.measuredWidth / 2 - viewTemp.width / 2
                        item_name.typeface = Typeface.DEFAULT
                        item_name.background = null
                        item_layout.background = null
                    }
                    // This is overwritten for each visible row; after the loop it holds the text
                    // width of the last row.
                    defaultWidth = item_name.paint.measureText(item_name.text.toString())
                    item_name.width = defaultWidth.toInt()

                    // The row becomes the text width plus wdth, with wdth of padding on each side.
                    item_layout.layoutParams.width = defaultWidth.toInt() + wdth
                    item_layout.setPadding(wdth, 0, wdth, 0)
                }

            }
        })
        public_done.setOnClickListener {
            // -1 means nothing has been picked, so Done only closes the dialog.
            if (currentPosition != -1) {
                if (isEdit!!) {
                    // When editing, both the stored list entry and labelModel receive the chosen
                    // font name.
                    labelMarkerList[positionLabel].labelFontName = fontsArray[currentPosition]
                    tvLabelTitle!!.setTypeface(Utils.setFonts(fontsArray[currentPosition], context))
                    labelModel!!.labelFontName = fontsArray[currentPosition]
                } else {
                    labelModel!!.labelFontName = fontsArray[currentPosition]
                    tvLabelTitle!!.setTypeface(Utils.setFonts(fontsArray[currentPosition], context))
                    labelModel!!.labelFontName = fontsArray[currentPosition]
                }
            }
            dialog.dismiss()
        }
        public_cancel.setOnClickListener {
            if (currentPosition != -1) {
                if (isEdit!!) {
                    labelMarkerList[positionLabel].labelFontName = labelMarkerList[positionLabel].labelFontName
                    tvLabelTitle!!.setTypeface(Utils.setFonts(labelMarkerList[positionLabel].labelFontName, context))
                    labelModel!!.labelFontName = labelMarkerList[positionLabel].labelFontName
                } else {
                    // Cancelling on a new label falls back to fontsArray[3].
                    labelModel!!.labelFontName = fontsArray[3]
                    tvLabelTitle!!.setTypeface(Utils.setFonts(fontsArray[3], context))
                    labelModel!!.labelFontName = fontsArray[3]
                }


            }
            dialog.dismiss()
        }
        val window = dialog.window!!
        // requestFeature must run before show(), which adds the content to the window.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.attributes.windowAnimations = R.style.SlideDialogTheme
        dialog.show()

        val displayMetrics = resources.displayMetrics
        val displayHeight = displayMetrics.heightPixels
        // The sheet is 30% of screen height; for example, 2400 px gives 720 px.
        val dialogWindowHeight = (displayHeight * 0.3).toInt()

        // Gravity and size are applied after show() so they take effect on the shown window.
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dialogWindowHeight)
    }

    private fun showLabelInfoDialog() {
        val c = Dialog(mContext!!)
        c.requestWindowFeature(Window.FEATURE_NO_TITLE)
        c.setCancelable(true)
        c.setContentView(R.layout.dialog_labels_info)
        val window = c.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt = c.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = c.findViewById<CheckBox>(R.id.cbDialog)


        llGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The checkbox state is saved under "show_label_info_dialog" only when the user
                // taps Got it; dismissing any other way saves nothing.
                MySharedPref.setBoolean(mContext, "show_label_info_dialog", cbDialog.isChecked)
                c.dismiss()
            }
        })
        c.show()
    }

    private fun showLabelMarkerClickDialog(marker: Marker, position: Int) {
        val c = Dialog(mContext!!)
        c.requestWindowFeature(Window.FEATURE_NO_TITLE)
        c.setCancelable(true)
        c.setContentView(R.layout.dialog_label_static_marker_click)
        val window = c.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llDelete = c.findViewById<LinearLayout>(R.id.llDelete)
        val llEdit = c.findViewById<LinearLayout>(R.id.llEdit)
        val llCopy = c.findViewById<LinearLayout>(R.id.llCopy)
        val llCancel = c.findViewById<LinearLayout>(R.id.llCancel)


        llCopy.setOnClickListener {
            val labelModel = LabelModel()
            // The copy is offset by 0.0001 degrees in latitude and longitude so it is not placed
            // exactly on top of the original.
            val latLng = LatLng(
                    marker.position.latitude - 0.0001,
                    marker.position.longitude - 0.0001
            )
            val textSize = labelMarkerList[position].labelTextSize
            val labelTxt = labelMarkerList[position].labelText
            // The stored size is scaled by screen density; for example, 14 at density 3.0 gives 42
            // px.
            val textSizePx = textSize * resources.displayMetrics.density
            // When isAddMyMAp is set, the stored colour is already a colour int; otherwise it is a
            // resource id resolved through resources.
            val txtColor = if (labelMarkerList[position].isAddMyMAp) {
                labelMarkerList[position].labelTextColor

            } else {
                resources.getColor(labelMarkerList[position].labelTextColor)
            }
            val fontTypeface = Utils.setFonts(labelMarkerList[position].labelFontName, mContext)
            val bgColor = if (labelMarkerList[position].isAddMyMAp) {
                labelMarkerList[position].labelBgColor
            } else {
                // Background alpha is applied only to resource colours; isAddMyMAp colours are
                // used as stored.
                Utils.getColorWithFloatAlpha(resources.getColor(labelMarkerList[position].labelBgColor), labelMarkerList[position].backgroundColorAlpha)
            }
            var bt = Utils.textAsBitmap(labelTxt, textSizePx, txtColor, fontTypeface, bgColor)
            val bgColor1 = if (labelMarkerList[position].isAddMyMAp) {
                labelMarkerList[position].labelBgColor
            } else {
                Utils.getColorWithFloatAlpha(resources.getColor(labelMarkerList[position].labelBgColor), labelMarkerList[position].backgroundColorAlpha)
            }
            bt = Utils.setRoundedCornerBitmap(bt, bgColor1, 5, 0, mContext)
            val bitmap = BitmapDescriptorFactory.fromBitmap(bt)
            val mo = MarkerOptions()
            // zIndex 50 draws the copy above markers with a lower zIndex, and it can be dragged.
            mo.position(latLng).zIndex(50f)
            mo.icon(bitmap)

            val marker = mMap!!.addMarker(mo.draggable(true))
            labelModel.labelLatLng = latLng
            labelModel.labelFontName = labelMarkerList[position].labelFontName
            labelModel.labelTextSize = textSize
            labelModel.backgroundColorAlpha = labelMarkerList[position].backgroundColorAlpha
            labelModel.labelBgColor = labelMarkerList[position].labelBgColor
            labelModel.labelTextColor = labelMarkerList[position].labelTextColor
            labelModel.labelText = labelMarkerList[position].labelText
            labelModel.labelMarker = marker
            labelModel.isAddMyMAp = labelMarkerList[position].isAddMyMAp

            // The copy is appended, so existing indexes into labelMarkerList stay the same.
            labelMarkerList.add(labelModel)

            c.dismiss()
        }
        llDelete.setOnClickListener {
            // The map marker is removed before its list entry; labelMarker must be non-null here.
            labelMarkerList[position].labelMarker!!.remove()
            // removeAt shifts every later entry down by one index.
            labelMarkerList.removeAt(position)
            c.dismiss()
        }
        llEdit.setOnClickListener {
            // Edit state is set before showAddLabelDialog so that dialog sees which entry is being
            // edited.
            isLabelEdit = true
            labelEditIndex = position
            showAddLabelDialog(true, position)
            c.dismiss()
        }
        llCancel.setOnClickListener {
            c.dismiss()
        }
        c.show()
    }

}
