package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.eventmapwizard.R
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.adapter.AddFontStyleAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.utilities.CenterZoomLayoutManager
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import java.util.ArrayList
import android.view.View.OnClickListener

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    var addFontStyleAdapter: AddFontStyleAdapter? = null
    lateinit var fontsArray: Array<String>

    /**
     * Decides whether a size pick in the size dialog calls addFieldNumbers or addSymbols.
     */
    private var isFieldNumbers: Boolean = false

    var overlayModel: OverlayModel? = null
    var tvLabelTitle: TextView? = null
    var labelModel: LabelModel? = null
    /**
     * Entries may be null; the size dialog reads the entry at its index with !!, so a null there
     * throws on tap.
     */
    val overlayMarkerList = ArrayList<OverlayModel?>()
    val labelMarkerList = ArrayList<LabelModel?>()

    /**
     * Each size row stores its width on overlayModel, then adds a field number or a symbol
     * depending on isFieldNumbers. overlayModel must be non-null, and index must point at a
     * non-null entry of overlayMarkerList, or a tap throws.
     */
    private fun showFieldNumberSizeClickDialogOld(fieldMarker: Marker, groundOverlay: GroundOverlay, index: Int) {
        val dialog = Dialog(this@CreateEventActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_field_number_size)

        val window = dialog.window
        // The window exists once content is set. The transparent background leaves only the
        // inflated layout visible, with no default dialog frame behind it.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Set after setContentView so the dialog spans the screen width and is only as tall as its
        // content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val activity = this

        val llDialog10 = dialog.findViewById<View>(R.id.llDialog10) as LinearLayout
        val llDialog20 = dialog.findViewById<View>(R.id.llDialog20) as LinearLayout
        val llDialog30 = dialog.findViewById<View>(R.id.llDialog30) as LinearLayout
        val llDialog40 = dialog.findViewById<View>(R.id.llDialog40) as LinearLayout
        val llDialog50 = dialog.findViewById<View>(R.id.llDialog50) as LinearLayout
        val llDialog100 = dialog.findViewById<View>(R.id.llDialog100) as LinearLayout
        val llDialog200 = dialog.findViewById<View>(R.id.llDialog200) as LinearLayout
        val llCancel = dialog.findViewById<View>(R.id.llCancel) as LinearLayout

        llDialog10.setOnClickListener { view ->

            overlayModel!!.width = 10

            // The smallest size is placed at the overlay's own position
            val lat = overlayModel!!.overlayLatLng.latitude
            val lng = overlayModel!!.overlayLatLng.longitude
            val latLng = LatLng(lat, lng)
            if (isFieldNumbers) {
                activity.addFieldNumbers(latLng)
            } else {
                activity.addSymbols(latLng)
            }
            dialog.dismiss()
        }

        llDialog20.setOnClickListener { view ->

            overlayModel!!.width = 20
            // Only the 20 to 50 rows attach the passed groundOverlay to overlayModel; the other
            // rows leave its current value.
            overlayModel!!.groundOverlay = groundOverlay

            // Unlike the 10 row, this places the item at the marker's current position. A dragged
            // marker therefore wins over overlayLatLng.
            val lat = overlayMarkerList[index]!!.overlayMarker.position.latitude
            val lng = overlayMarkerList[index]!!.overlayMarker.position.longitude
            val latLng = LatLng(lat, lng)
            if (isFieldNumbers) {
                activity.addFieldNumbers(latLng)
            } else {
                activity.addSymbols(latLng)
            }
            dialog.dismiss()
        }

        llDialog30.setOnClickListener { view ->

            overlayModel!!.width = 30
            overlayModel!!.groundOverlay = groundOverlay

            val lat = overlayMarkerList[index]!!.overlayMarker.position.latitude
            val lng = overlayMarkerList[index]!!.overlayMarker.position.longitude
            val latLng = LatLng(lat, lng)
            if (isFieldNumbers) {
                activity.addFieldNumbers(latLng)
            } else {
                activity.addSymbols(latLng)
            }
            dialog.dismiss()
        }

        llDialog40.setOnClickListener { view ->

            overlayModel!!.width = 40
            overlayModel!!.groundOverlay = groundOverlay

            val lat = overlayMarkerList[index]!!.overlayMarker.position.latitude
            val lng = overlayMarkerList[index]!!.overlayMarker.position.longitude
            val latLng = LatLng(lat, lng)
            if (isFieldNumbers) {
                activity.addFieldNumbers(latLng)
            } else {
                activity.addSymbols(latLng)
            }
            dialog.dismiss()
        }

        llDialog50.setOnClickListener { view ->

            overlayModel!!.width = 50
            overlayModel!!.groundOverlay = groundOverlay

            val lat = overlayMarkerList[index]!!.overlayMarker.position.latitude
            val lng = overlayMarkerList[index]!!.overlayMarker.position.longitude
            val latLng = LatLng(lat, lng)
            if (isFieldNumbers) {
                activity.addFieldNumbers(latLng)
            } else {
                activity.addSymbols(latLng)
            }
            dialog.dismiss()
        }

        llDialog100.setOnClickListener { view ->

            overlayModel!!.width = 100

            val lat = overlayMarkerList[index]!!.overlayMarker.position.latitude
            val lng = overlayMarkerList[index]!!.overlayMarker.position.longitude
            val latLng = LatLng(lat, lng)
            if (isFieldNumbers) {
                activity.addFieldNumbers(latLng)
            } else {
                activity.addSymbols(latLng)
            }
            dialog.dismiss()
        }

        llDialog200.setOnClickListener { view ->

            overlayModel!!.width = 200

            val lat = overlayMarkerList[index]!!.overlayMarker.position.latitude
            val lng = overlayMarkerList[index]!!.overlayMarker.position.longitude
            val latLng = LatLng(lat, lng)
            if (isFieldNumbers) {
                activity.addFieldNumbers(latLng)
            } else {
                activity.addSymbols(latLng)
            }
            dialog.dismiss()
        }

        llCancel.setOnClickListener { view ->
            dialog.dismiss()
        }


        dialog.show()

    }


    /**
     * The dialog is cancelable, so dismissing it with back skips both the preference write and the
     * size dialog that follows.
     */
    private fun showFieldNumberSizeInfoDialog(fieldMarker: Marker, groundOverlay: GroundOverlay, index: Int) {
        val dialog = Dialog(this@CreateEventActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_field_number_size_info)

        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val activity = this

        val llGotIt: LinearLayout = dialog.findViewById(R.id.llGotIt)
        val cbDialog: CheckBox = dialog.findViewById(R.id.cbDialog)
        llGotIt.setOnClickListener { view ->
            MySharedPref.setBoolean(activity, "show_field_number_size_info_dialog", cbDialog.isChecked)
            // Dismissed before the size dialog opens, so the two dialogs never stack.
            dialog.dismiss()
            activity.showFieldNumberSizeClickDialog(fieldMarker, groundOverlay, index)
        }

        dialog.show()

    }

    private fun showFieldNumbersInfoDialog() {
        val dialog = Dialog(this@CreateEventActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_numbers_info)

        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val activity = this

        val llGotIt: LinearLayout = dialog.findViewById(R.id.llGotIt)
        val cbDialog: CheckBox = dialog.findViewById(R.id.cbDialog)
        llGotIt.setOnClickListener { view ->
            MySharedPref.setBoolean(activity, "show_field_number_dialog", cbDialog.isChecked)
            dialog.dismiss()
        }

        dialog.show()

    }

    /**
     * With isupdate true the font goes to labelMarkerList[position]. Otherwise it goes to
     * labelModel, and tvLabelTitle previews it. Not cancelable, so only Done or Cancel closes it.
     */
    private fun showFontDialoge(context: Context, isupdate: Boolean, position: Int) {
        val builder = AlertDialog.Builder(context, R.style.SlideDialogTheme)
        val viewInflated = layoutInflater.inflate(R.layout.fontdialog_recycler, null)
        builder.setView(viewInflated)
        builder.setCancelable(false)
        val dialog = builder.create()
        val rvdata: RecyclerView = viewInflated.findViewById(R.id.font_rvlist)
        val done = viewInflated.findViewById<TextView>(R.id.font_done)
        val cancel = viewInflated.findViewById<TextView>(R.id.font_cancel)
        val mLayoutManager = CenterZoomLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mLayoutManager.setScaleDownDistance(0.8f)
        mLayoutManager.setScaleDownBy(0.99f)
        rvdata.layoutManager = mLayoutManager
        val fontItemClickListener =
            AddFontStyleAdapter.FontItemClickListener { fontname, itemPos ->
                currentPosition = itemPos
            }
        addFontStyleAdapter = AddFontStyleAdapter(context, fontsArray, fontItemClickListener)
        rvdata.adapter = addFontStyleAdapter

        rvdata.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // AbsListView's idle constant and RecyclerView's are both 0, so this fires when
                // scrolling settles.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    val pos: Int = (rvdata.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    // -1 means no row is fully visible, so nothing is applied. Comparing with the
                    // stored scrollPosition stops the same font being applied again on every idle
                    // event.
                    if (pos != -1 && pos != mLayoutManager.scrollPosition) {
                        mLayoutManager.scrollPosition = pos
                        if (isupdate) {
                            labelMarkerList[position]!!.labelFontName = fontsArray[pos]
                        } else {
                            tvLabelTitle!!.typeface = Utils.setFonts(fontsArray[pos], context)
                            labelModel!!.labelFontName = fontsArray[pos]
                        }
                    }
                }
            }
        })

        done.setOnClickListener { v: View ->
            if (currentPosition != -1) {
                if (isupdate) {
                    labelMarkerList[position]!!.labelFontName = fontsArray[currentPosition]
                } else {
                    labelModel!!.labelFontName = fontsArray[currentPosition]
                }
                // These run in both modes, so labelModel and tvLabelTitle must be non-null even
                // when updating an existing label.
                tvLabelTitle!!.typeface = Utils.setFonts(fontsArray[currentPosition], context)
                labelModel!!.labelFontName = fontsArray[currentPosition]

            }
            dialog.dismiss()
        }
        cancel.setOnClickListener { v: View? ->
            if (isupdate) {
                labelMarkerList[position]!!.labelFontName =
                    Constant.defaultLabelFont
            } else {
                tvLabelTitle!!.typeface = Utils.setFonts(Constant.defaultLabelFont, context)
                labelModel!!.labelFontName = Constant.defaultLabelFont
            }

            dialog.dismiss()
        }
        // Must come before show(), because the dialog installs its content when first shown.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.attributes.windowAnimations = R.style.SlideDialogTheme
        dialog.show()
        // Example: a 2000 px tall display gives a 600 px dialog pinned to the bottom edge at full
        // width.
        val heightPercent = .3
        val height = (resources.displayMetrics.heightPixels * heightPercent)

        // Gravity and size are applied after show(), on the window that is already displayed.
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height.toInt())


    }

}
