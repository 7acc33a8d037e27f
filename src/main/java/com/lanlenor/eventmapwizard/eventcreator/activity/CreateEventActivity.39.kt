package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.AddFontStyleAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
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

// This excerpt shows one section of CreateEventActivity, covering the dialogs that
// pick overlay fonts, show info and hint messages, and rename location names.
// Used here, declared in other parts:
//   var currentPosition: Int
class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {
    var overlayModel: OverlayModel? = null
    private val addLocationMarkerList = java.util.ArrayList<AddLocationModel?>()
    val overlayMarkerList = java.util.ArrayList<OverlayModel?>()
    var tvOverlayTitle: TextView? = null
    lateinit var fontsArray: Array<String>
    var addFontStyleAdapter: AddFontStyleAdapter? = null
    private var font: Typeface? = null

    /**
     * use to show font dialog
     */
    private fun showOverlayFontDialoge(context: Context, isEdit: Boolean, position: Int) {
        val builder = AlertDialog.Builder(context, R.style.SlideDialogTheme)
        val mDialogView: View = layoutInflater.inflate(R.layout.fontdialog_recycler, null)
        builder.setView(mDialogView)
        // Not cancelable, so only Done or Cancel closes the dialog.
        builder.setCancelable(false)
        val alertDialog = builder.create()
        val mRecyclerViewTop: RecyclerView
        val tvFontDone: TextView
        val tvFontCancel: TextView
        mRecyclerViewTop = mDialogView.findViewById(R.id.font_rvlist)
        tvFontDone = mDialogView.findViewById(R.id.font_done)
        tvFontCancel = mDialogView.findViewById(R.id.font_cancel)
        val centerZoomLayoutManager = CenterZoomLayoutManager(context, RecyclerView.VERTICAL, false)
        centerZoomLayoutManager.setScaleDownDistance(0.8f)
        centerZoomLayoutManager.setScaleDownBy(0.99f)
        mRecyclerViewTop.layoutManager = centerZoomLayoutManager

        /**
         * Font Click Listner stores the clicked font position
         */

        addFontStyleAdapter = AddFontStyleAdapter(context, fontsArray,
            AddFontStyleAdapter.FontItemClickListener { _, index ->
                currentPosition = index
            })

        //adapter created for  fontstype genrate list
        mRecyclerViewTop.adapter = addFontStyleAdapter

        // keeps the font nearest the middle of the list as the current one
        mRecyclerViewTop.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The choice settles only once scrolling stops, so a fling does not change it on
                // every frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val center = recyclerView.height / 2
                var closestPosition = RecyclerView.NO_POSITION
                var closestDistance = Int.MAX_VALUE
                for (index in 0 until centerZoomLayoutManager.childCount) {
                    val child = centerZoomLayoutManager.getChildAt(index) ?: continue
                    // Distance from the child's vertical midpoint to the list's midpoint. With a
                    // 600 px list (center 300), a child spanning 250 to 350 scores 0 and wins.
                    val distance = Math.abs((child.top + child.bottom) / 2 - center)
                    if (distance < closestDistance) {
                        closestDistance = distance
                        closestPosition = centerZoomLayoutManager.getPosition(child)
                    }
                }
                // With no laid-out children, the previous choice stays.
                if (closestPosition != RecyclerView.NO_POSITION) {
                    currentPosition = closestPosition
                }
            }
        })

        tvFontDone.setOnClickListener(View.OnClickListener {
            // -1 means no font is chosen, and Done then only closes the dialog. currentPosition is
            // not reset when the dialog opens, so it must already be -1 or a valid index into
            // fontsArray.
            if (currentPosition != -1) {
                if (isEdit == true) {
                    overlayMarkerList.get(position)!!.setOverlayFontName(fontsArray[currentPosition])
                } else {
                    overlayModel!!.setOverlayFontName(fontsArray[currentPosition])
                }
                tvOverlayTitle!!.setTypeface(Utils.setFonts(fontsArray[currentPosition], context))
                // overlayModel is written in both modes, so it must be non-null even when editing
                // a list entry.
                overlayModel!!.setOverlayFontName(fontsArray[currentPosition])
            }
            alertDialog.dismiss()
        })

        tvFontCancel.setOnClickListener(View.OnClickListener {
            if (currentPosition != -1) {
                if (isEdit == true) {
                    // In edit mode, Cancel keeps the stored font and resets the title preview and
                    // overlayModel to it.
                    overlayMarkerList.get(position)!!.setOverlayFontName(overlayMarkerList.get(position)!!.overlayFontName)
                    tvOverlayTitle!!.typeface = Utils.setFonts(overlayMarkerList.get(position)!!.overlayFontName, context)
                    overlayModel!!.setOverlayFontName(overlayMarkerList.get(position)!!.overlayFontName)
                } else {
                    // Outside edit mode, Cancel falls back to fontsArray[3], so the array needs at
                    // least four entries.
                    overlayModel!!.setOverlayFontName(fontsArray[3])
                    tvOverlayTitle!!.typeface = Utils.setFonts(fontsArray[3], context)
                    overlayModel!!.setOverlayFontName(fontsArray[3])
                }
            }
            alertDialog.dismiss()
        })

        // Window features must be requested before the dialog is shown, or the window throws.
        alertDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        alertDialog.window!!.attributes.windowAnimations = R.style.SlideDialogTheme

        alertDialog.show()
        // 30% of the screen height, used as the dialog height: a 2000 px screen gives 600 px.
        val width = (resources.displayMetrics.heightPixels * 0.30).toInt()
        alertDialog.window!!.setGravity(Gravity.BOTTOM)
        alertDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, width)
    }

    /**
     * shows the overlay info dialog
     */
    private fun showOverlayInfoDialog() {
        val d = Dialog(this)
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.setCancelable(true)
        d.setContentView(R.layout.dialog_overlays_info)
        d.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        d.window!!.setLayout(width, height)
        val llGotIt = d.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = d.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt.setOnClickListener { //save boolean in shared pref regarding show the dialog further...
            // The checkbox state is saved only through Got it. Closing by back or an outside touch
            // leaves the stored flag unchanged.
            MySharedPref.setBoolean(this@CreateEventActivity, "show_overlay_info_dialog", cbDialog.isChecked)
            d.dismiss()
        }
        d.show()
    }

    private fun showPinDialog() {
        val c = Dialog(this)
        c.requestWindowFeature(Window.FEATURE_NO_TITLE)
        c.setCancelable(true)
        c.setContentView(R.layout.dialog_pin_info)
        c.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        c.window!!.setLayout(width, height)
        val llGotIt = c.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = c.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt.setOnClickListener {
            MySharedPref.setBoolean(this@CreateEventActivity, "show_pin_info_dialog", cbDialog.isChecked)
            c.dismiss()
        }
        c.show()
    }

    private fun showPlusToContinueDialog() {
        val d = Dialog(this)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.setCancelable(true)
        d.setContentView(R.layout.dialog_plus_to_continue_info)
        d.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        d.window!!.setLayout(width, height)
        val llGotIt = d.findViewById<LinearLayout>(R.id.llGotIt)
        val tvPinTocontinue = d.findViewById<TextView>(R.id.tvPlusToContinue)
        // This layout names its checkbox cbDestination, not cbDialog.
        val cbDialog = d.findViewById<CheckBox>(R.id.cbDestination)
        // A null font leaves the default typeface.
        tvPinTocontinue.typeface = font
        llGotIt.setOnClickListener {
            MySharedPref.setBoolean(this@CreateEventActivity, "show_plus_to_continue_dialog", cbDialog.isChecked)
            d.dismiss()
        }
        d.show()
    }

    /**
     * this method is used to show dialog to rename an add location marker
     */
    private fun showRenameLocationNameDialog(position: Int) {
        val dialog = Dialog(this@CreateEventActivity)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This resource replaces the transparent background set on the line above.
        dialog.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // Must precede setContentView below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_location_name)
        val etLocationName = dialog.findViewById<EditText>(R.id.etLocationName)
        val tvOK = dialog.findViewById<TextView>(R.id.tvOK)
        val tvCancel = dialog.findViewById<TextView>(R.id.tvCancel)
        // position must index a non-null entry in addLocationMarkerList.
        etLocationName.setText(addLocationMarkerList[position]!!.locationName)
        tvOK.setOnClickListener(View.OnClickListener {
            // The dialog closes before the input is checked. Blank or whitespace-only text leaves
            // the old name unchanged.
            dialog.dismiss()
            Utils.hideSoftKeyboard(this@CreateEventActivity)

            // Trims every character up to and including space, the same set String.trim() removes.
            if (!TextUtils.isEmpty(etLocationName.text.toString().trim { it <= ' ' })) {
                addLocationMarkerList[position]!!.locationName = etLocationName.text.toString().trim { it <= ' ' }
                // Every overlay tied to this location by locationId takes the new name, so their
                // labels match. Each overlay entry must be non-null.
                for (i in 0 until overlayMarkerList.size) {
                    if (overlayMarkerList[i]!!.locationId==
                        addLocationMarkerList[position]!!.locationId) {
                        overlayMarkerList[i]!!.locationName = etLocationName.text.toString().trim { it <= ' ' }
                    }
                }
            } else {
                dialog.dismiss()
                Utils.hideSoftKeyboard(this@CreateEventActivity)
            }
        })
        tvCancel.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            Utils.hideSoftKeyboard(this@CreateEventActivity)
        })
        dialog.show()
    }

}
