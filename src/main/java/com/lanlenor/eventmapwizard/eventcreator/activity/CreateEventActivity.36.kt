/*
 * Builds the pop-up dialogs for editing labels and lines drawn as markers on a Google Map. The
 * marker dialogs find their item by index in labelMarkerList or lineMarkerList, then raise or
 * lower its z-index, copy it, delete it, or pass it on to the edit, rotate and colour flows.
 * Layering steps are limited by counters on the activity that all labels or all lines share. Every
 * button dismisses its dialog after it acts. The indices captured when a dialog opens must still
 * be valid on tap, because deletes shift later entries down by one.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import java.util.ArrayList

/**
 * Implements map, location, adapter, task and service callback interfaces. The members here hold
 * the label and line lists that those callbacks and the dialogs below read and change.
 */
class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
        View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
        ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
        AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    /**
     * Step counters for bring-forward and send-to-back, one per kind (label or line). They are
     * activity-wide, not per marker, so clicks on one label count against every other label.
     */
    private var bringForwardCountLabel: Int = 0
    private var bringForwardCountLine: Int = 0
    private var bringBackwordCountLine: Int = 0
    private var bringBackwordCountLabel: Int = 0

    /**
     * The font dialog's cancel path reads index 3 as the default font. It must be assigned, with
     * at least four entries, before that path runs.
     */
    lateinit var fontsArray: Array<String>

    /**
     * Edit mode and the index of the label being edited. The label click dialog sets both before
     * it opens the label dialog for editing.
     */
    private var isLabelEdit: Boolean = false
    internal var labelModel: LabelModel? = null
    private var labelEditIndex: Int = 0

    /**
     * Each LineModel keeps the ordered markerList of map markers that make up one line. The line
     * dialog addresses a line by its index in this list.
     */
    private val lineMarkerList = ArrayList<LineModel>()

    /**
     * Set by the line dialog's edit button so that the colour dialog opened next knows which line
     * it is styling.
     */
    private var lineMarkerIndex: Int = 0

    var tvLabelTitle: TextView? = null

    // label dialog container
    internal val labelMarkerList = ArrayList<LabelModel>()

    /**show the font dialog*/
    private fun showFontDialoge(isLabel: Boolean, position: Int, viewFamily: TextView) {
        // The layout is inflated with no parent. The transparent background lets the layout's own
        // drawable show, and MATCH_PARENT stretches the dialog to the full screen width.
        val context: Context = this@CreateEventActivity
        val dialogBuilder = AlertDialog.Builder(context, R.style.Projectscheme_Dialog)
        val inflaterNew = LayoutInflater.from(context)

        val dialogView = inflaterNew.inflate(R.layout.dialog_custom_list, null) as View
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val llCancel = dialogView.findViewById<View>(R.id.llCancel) as LinearLayout
        // keeps the label's current font, otherwise falls back to the default font
        llCancel.setOnClickListener {
            // Cancel changes the font only when currentPosition is not -1. Otherwise it just
            // closes the dialog. Both branches dereference tvLabelTitle and labelModel with !!, so
            // both must be set first.
            if (currentPosition != -1) {
                if (isLabel) {
                    labelMarkerList[position].labelFontName = labelMarkerList[position].labelFontName
                    tvLabelTitle!!.typeface = Utils.setFonts(labelMarkerList[position].labelFontName, context)
                    labelModel!!.labelFontName = labelMarkerList[position].labelFontName
                } else {
                    // For a non-label caller, cancel falls back to fontsArray[3] and applies it to
                    // the title view and the label model.
                    labelModel!!.labelFontName = fontsArray[3]
                    tvLabelTitle!!.typeface = Utils.setFonts(fontsArray[3], context)
                    labelModel!!.labelFontName = fontsArray[3]
                }
            }
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * A title-less, cancelable dialog. Its check box value is saved only through the Got It
     * button. Dismissing with back or an outside tap stores nothing.
     */
    private fun showLabelInfoDialog() {
        val dialog = Dialog(this)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_labels_info)

        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<View>(R.id.llGotIt) as LinearLayout
        val cbDialog = dialog.findViewById<View>(R.id.cbDialog) as CheckBox

        llGotIt.setOnClickListener {

            // Stores whether the check box is ticked under the key show_label_info_dialog in
            // shared preferences.
            MySharedPref.setBoolean(this@CreateEventActivity, "show_label_info_dialog", cbDialog.isChecked)

            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * labelIndex is captured when the dialog opens, and every button works on
     * labelMarkerList[labelIndex]. The zIndex checks at the end decide which layering buttons
     * appear.
     */
    private fun showLabelMarkerClickDialog(marker: Marker, labelIndex: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_marker_click)

        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val llDelete = dialog.findViewById<View>(R.id.llDelete) as LinearLayout
        val llEdit = dialog.findViewById<View>(R.id.llEdit) as LinearLayout
        val llCancel = dialog.findViewById<View>(R.id.llCancel) as LinearLayout
        val llBringForward = dialog.findViewById<View>(R.id.llBringForward) as LinearLayout
        val llSendToBack = dialog.findViewById<View>(R.id.llSendToBack) as LinearLayout
        val llRotate = dialog.findViewById<View>(R.id.llRotate) as LinearLayout
        val llCopy = dialog.findViewById<View>(R.id.llCopy) as LinearLayout
        val tvSendback = dialog.findViewById<View>(R.id.tvSendBack) as TextView
        val tvBringForward = dialog.findViewById<View>(R.id.tvBringForward) as TextView
        llBringForward.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The counter is increased before the check, so clicks 1 through 10 each raise
                // zIndex by 1. For example, 50 becomes 51 on the first click. The 11th click only
                // disables the text view.
                bringForwardCountLabel += 1

                if (bringForwardCountLabel <= 10) {
                    println("coiunt is :::"+bringForwardCountLabel)
                    var zindexInner=labelMarkerList[labelIndex].labelMarker.zIndex
                    zindexInner=zindexInner+1
                    println("zindexInner :::"+zindexInner)
                    labelMarkerList[labelIndex].labelMarker.zIndex = zindexInner

                }

                else{
                    println("IIII")
                    tvBringForward.isEnabled=false
                }

                dialog.dismiss()

            }

        })
        llCopy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Copying adds a new label at the tapped marker's position from the same
                // LabelModel, through processAddLabel.
                processAddLabel(marker.position, labelMarkerList[labelIndex])
                dialog.dismiss()
            }

        })
        llSendToBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Decrements before testing >= 0. From a starting count of 0, one click gives -1,
                // so the else branch runs and the row is disabled without any zIndex change.
                bringBackwordCountLabel -= 1
                if (bringBackwordCountLabel >= 0) {
                    println("coiunt is :::"+bringBackwordCountLabel)

                    var zindexInner=labelMarkerList[labelIndex].labelMarker.zIndex
                    zindexInner=zindexInner-1
                    println("zindexInner :::"+zindexInner)
                    labelMarkerList[labelIndex].labelMarker.zIndex = zindexInner

                }

                else{
                    println("IIII")
                    llSendToBack.isEnabled=false
                }
                dialog.dismiss()
            }

        })
        llRotate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                navigateToRotateActivity()
                dialog.dismiss()

            }

        })
        llDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The map marker is removed before its list entry. After removeAt, every later
                // label's index drops by one.
                labelMarkerList[labelIndex].labelMarker.remove()
                labelMarkerList.removeAt(labelIndex)
                dialog.dismiss()
            }

        })
        // Records edit mode and the index on the activity, then reopens the label dialog in edit
        // mode for this label.
        llEdit.setOnClickListener {
            isLabelEdit = true
            labelEditIndex = labelIndex
            showAddLabelDialog(true, labelIndex)
            dialog.dismiss()
        }
        llCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }

        })

        // Send-to-back is shown only when zIndex is at least 40, and bring-forward only when
        // zIndex is at most 60. For example, a label at 45 shows both, and one at 61 shows only
        // send-to-back.
        if (labelMarkerList.get(labelIndex).labelMarker.zIndex < 40f) {
            llSendToBack.visibility = View.GONE

        }
        else{
            llSendToBack.visibility = View.VISIBLE
        }
        if (labelMarkerList.get(labelIndex).labelMarker.zIndex > 60f) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false

        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true

        }

        dialog.show()
    }
    /**label marker click listener ends*/

    /**line marker click listener*/
    private fun showLineMarkerClickDialog(marker: Marker, position: Int, markerIndex: Int) {
        // position selects the line in lineMarkerList. markerIndex is the tapped marker's slot in
        // that line's markerList and is used only by delete.
        val dialog = Dialog(this@CreateEventActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_number_marker_click)

        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)


        val llEdit = dialog.findViewById<View>(R.id.llEdit) as LinearLayout
        val llDelete = dialog.findViewById<View>(R.id.llDelete) as LinearLayout
        val llRotate = dialog.findViewById<View>(R.id.llRotate) as LinearLayout
        val llCancel = dialog.findViewById<View>(R.id.llCancel) as LinearLayout
        val llBringForward = dialog.findViewById<View>(R.id.llBringForward) as LinearLayout
        val llSendToBack = dialog.findViewById<View>(R.id.llSendToBack) as LinearLayout

        val tvTitle = dialog.findViewById<View>(R.id.tvTitle) as TextView
        val llCopy = dialog.findViewById<View>(R.id.llCopy) as LinearLayout
        val tvSendBack = dialog.findViewById<View>(R.id.tvSendBack) as TextView
        val tvBringForward = dialog.findViewById<View>(R.id.tvBringForward) as TextView
        tvTitle.text = resources.getString(R.string.manage_line)
        // Bring-forward, send-to-back and rotate are hidden for lines, leaving edit, copy, delete
        // and cancel visible.
        llBringForward.visibility = View.GONE
        llSendToBack.visibility = View.GONE
        llRotate.visibility = View.GONE
        llEdit.visibility = View.VISIBLE

        llBringForward.setOnClickListener {
            bringForwardCountLine += 1
            if (bringForwardCountLine <= 10) {
                println("coiunt is :::"+bringForwardCountLine)
                // The same position value indexes both the line list and that line's markerList.
                var zindexInner=lineMarkerList[position].markerList[position].zIndex
                zindexInner=zindexInner+1
                println("zindexInner :::"+zindexInner)
                lineMarkerList[position].markerList[position].zIndex = zindexInner

            }

            else{
                println("IIII")
                tvBringForward.isEnabled=false
            }
            dialog.dismiss()

        }
        llSendToBack.setOnClickListener { view ->
            bringBackwordCountLine -= 1
            if (bringBackwordCountLine >= 0) {
                println("coiunt is :::"+bringBackwordCountLine)

                var zindexInner=lineMarkerList[position].markerList[position].zIndex
                zindexInner=zindexInner-1
                println("zindexInner :::"+zindexInner)
                lineMarkerList[position].markerList[position].zIndex = zindexInner

            }

            else{
                println("IIII")
                llSendToBack.isEnabled=false
            }
            dialog.dismiss()

        }
        // Stores the line index before opening the line width and colour dialog (its second and
        // third arguments are false and true).
        llEdit.setOnClickListener { view ->
            lineMarkerIndex = position
            val colorTitle = resources.getString(R.string.line_width_and_color)
            showColorDialog(colorTitle, false, true)
            dialog.dismiss()
        }



        llCopy.setOnClickListener { view ->
            val copyIndex = lineMarkerList[position].markerList.indexOf(marker)
            // Picks the segment around the tapped marker: it starts at the marker unless the
            // marker is last, and then it starts one earlier. With 3 markers, tapping index 2
            // gives the segment 1 to 2, and tapping index 0 gives 0 to 1.
            val startIndex = if (copyIndex + 1 < lineMarkerList[position].markerList.size) copyIndex else copyIndex - 1
            val startMarker = lineMarkerList[position].markerList[startIndex]
            val endMarker = lineMarkerList[position].markerList[startIndex + 1]
            processAddMarkerOnLineClick(startMarker = startMarker, endMarker = endMarker, latLng = marker.position, position = position)

            dialog.dismiss()
        }
        // A line with two markers or fewer is removed whole, markers and list entry together,
        // since one marker cannot form a line. Longer lines lose only the tapped marker. For
        // example, a 3-marker line drops to 2.
        llDelete.setOnClickListener { view ->

            if (lineMarkerList[position].markerList.size <= 2) {
                lineMarkerList[position].markerList.forEach { it.remove() }
                lineMarkerList.removeAt(position)
            } else {
                lineMarkerList[position].markerList.removeAt(markerIndex)
                marker.remove()
            }
            dialog.dismiss()
        }
        // Hidden for lines by the visibility settings above, so the user cannot reach this
        // listener through this dialog.
        llRotate.setOnClickListener { view ->
            navigateToRotateActivity()
            dialog.dismiss()
        }
        llCancel.setOnClickListener { view -> dialog.dismiss() }
        dialog.show()
    }
    /**line marker click listener ends*/


}
