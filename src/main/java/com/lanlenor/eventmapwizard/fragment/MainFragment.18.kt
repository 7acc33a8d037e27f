package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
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
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

import app.fragment.MainMarkerDialogClickListener
import java.util.ArrayList

class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener, BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks
 {


    private var latitude = 0.0
    private var longitude = 0.0

    var mContext: Activity? = null

    var areaModel: AreaModel? = null
    var overlayModel: OverlayModel? = null


    var tvOverlayTitle: TextView? = null

    private val areaMarkerList = ArrayList<AreaModel>()
    val overlayMarkerList = ArrayList<OverlayModel?>()

    private var isNewArea = true
    private var isOverlay = false
    private var dialogOverlay: Dialog? = null
    private var isOverlayBg = false
    private var isAreaDialogShow = false
    private var isAddMyMAp = false


     private fun showAddOverlayDialogLambda35(
         fragment: MainFragment,
         isEdit: Boolean,
         position: Int,
         view: View
     ) {
         // Trims leading and trailing characters up to and including the space character
         val titleText: CharSequence = fragment.tvOverlayTitle!!.text.toString()
         // An empty title gives -1 here, so the loop never runs and the subsequence below is
         // empty.
         var endIndex: Int = titleText.length - 1
         var startIndex = 0
         var startFound = false
         // For an all-blank title, startIndex moves past endIndex, so the loop stops and the
         // result is empty rather than out of range.
         while (startIndex <= endIndex) {
             val index = if (!startFound) startIndex else endIndex
             val match = titleText[index].code <= 32
             if (!startFound) {
                 if (!match) {
                     startFound = true
                 } else {
                     ++startIndex
                 }
             } else {
                 if (!match) {
                     break
                 }
                 --endIndex
             }
         }

         val s = titleText.subSequence(startIndex, endIndex + 1).toString()
         // Only leading and trailing characters at or below code 32 are dropped, so a title of
         // nothing but spaces is rejected with a toast and the dialog stays open.
         if (TextUtils.isEmpty(s)) {
             Toast.makeText(
                 fragment.mContext,
                 fragment.resources.getString(R.string.please_add_text),
                 Toast.LENGTH_SHORT
             ).show()
         } else {
             // Editing writes into the list entry at position, which must exist and be non-null.
             // Adding uses the pending overlayModel instead.
             if (isEdit) {
                 val editModel: OverlayModel =
                     fragment.overlayMarkerList.get(position)!!
                 val editText: CharSequence =
                     fragment.tvOverlayTitle!!.text.toString()
                 var editEnd: Int = editText.length - 1
                 var editStart = 0
                 var editStartFound = false
                 while (editStart <= editEnd) {
                     val index = if (!editStartFound) editStart else editEnd
                     val match = editText.get(index).code <= 32
                     if (!editStartFound) {
                         if (!match) {
                             editStartFound = true
                         } else {
                             ++editStart
                         }
                     } else {
                         if (!match) {
                             break
                         }
                         --editEnd
                     }
                 }

                 val overlayText = editText.subSequence(editStart, editEnd + 1).toString()
                 editModel.overlayText = overlayText
                 // The width is taken from the title view as currently laid out, so it matches the
                 // text just set.
                 fragment.overlayMarkerList.get(position)!!.width =
                     fragment.tvOverlayTitle!!.getWidth()
             } else {
                 val newModel: OverlayModel =
                     fragment.overlayModel!!
                 val newText: CharSequence =
                     fragment.tvOverlayTitle!!.getText().toString()
                 var newEnd: Int = newText.length - 1
                 var newStart = 0
                 var newStartFound = false
                 while (newStart <= newEnd) {
                     val match =
                         newText.get(if (!newStartFound) newStart else newEnd).code <= 32
                     if (!newStartFound) {
                         if (!match) {
                             newStartFound = true
                         } else {
                             ++newStart
                         }
                     } else {
                         if (!match) {
                             break
                         }
                         --newEnd
                     }
                 }

                 val overlayText = newText.subSequence(newStart, newEnd + 1).toString()
                 newModel.overlayText = overlayText
                 val widthModel: OverlayModel =
                     fragment.overlayModel!!
                 widthModel.width = fragment.tvOverlayTitle!!.getWidth()
                 // The pending model is appended before it is cleared, so the list keeps the only
                 // reference. Clearing it and isOverlay lets the next add start fresh.
                 fragment.overlayMarkerList.add(fragment.overlayModel)
                 fragment.overlayModel = null
                 fragment.isOverlay = false
             }

             // This runs after the list is updated, so the map draws the new or edited text and
             // width.
             fragment.addOverlayToMap(isEdit, position)
             fragment.dialogOverlay!!.dismiss()
         }
     }

     private fun showAddOverlayDialogLambda36(fragment: MainFragment, view: View) {
         fragment.dialogOverlay!!.dismiss()
     }

     private fun showAddOverlayDialogLambda37(fragment: MainFragment, view: View) {
         // This flag must be set before the colour dialog opens, because it decides whether the
         // chosen colour goes to the background or the text.
         fragment.isOverlayBg = true
         val title = fragment.resources.getString(R.string.background_color)
         fragment.showColorDialog(title, true, false)
     }

     private fun showAddOverlayDialogLambda38(fragment: MainFragment, view: View) {
         fragment.isOverlayBg = false
         val title = fragment.resources.getString(R.string.text_color)
         fragment.showColorDialog(title, false, false)
     }



    //this dialog is configured with manage area, sending to back i.e. zindex and bring etc.
    private fun showAreaMarkerClickDialog(marker: Marker, position: Int, markerIndex: Int) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = dialog.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialog.findViewById<LinearLayout>(R.id.llSendToBack)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val llEdit = dialog.findViewById<LinearLayout>(R.id.llEdit)
        val tvSendBack = dialog.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialog.findViewById<TextView>(R.id.tvBringForward)


        val llCopy = dialog.findViewById<LinearLayout>(R.id.llCopy)

        tvTitle.text = resources.getString(R.string.manage_area)


        llBringForward.setOnClickListener {
            // The counter is raised before the check, so the tenth press still moves the area and
            // later presses leave the z-index unchanged.
            bringForwardCountArea++
            if (bringForwardCountArea <= 10) {
                println("count is :::$bringForwardCountArea")
                // Each press moves the polygon one z-index step, which changes only which
                // overlapping shape is drawn on top.
                val zindexInner = areaMarkerList[position].polygon.zIndex + 1
                println("zindexInner :::$zindexInner")
                areaMarkerList[position].polygon.zIndex = zindexInner.toFloat()
            } else {
                println("stop :::")
                tvBringForward.isEnabled = false
            }
            isAreaDialogShow = false
            dialog.dismiss()
        }
        llSendToBack.setOnClickListener {
            // The counter is lowered before the check, so a press that takes it below zero leaves
            // the z-index unchanged.
            bringBackwordCountArea--
            if (bringBackwordCountArea >= 0) {
                println("count is :::$bringBackwordCountArea")
                val zindexInner = areaMarkerList[position].polygon.zIndex - 1
                println("zindexInner :::$zindexInner")
                areaMarkerList[position].polygon.zIndex = zindexInner.toFloat()
            } else {
                println("stop :::")
                llSendToBack.isEnabled = false
            }
            isAreaDialogShow = false
            dialog.dismiss()
        }

        llCopy.setOnClickListener {
            // addArea starts a new area because of this flag and the fresh AreaModel below, so the
            // copy does not join the area being copied.
            isNewArea = true
            try {
                println("current latitude :::" + marker.position.latitude)
                println("current longitude :::" + marker.position.longitude)
                // This throws when no area is in progress. The catch then skips the whole copy,
                // but the dialog still closes.
                println("area marker size is :::" + areaModel!!.markerList.size)
                areaModel = null
                areaModel = AreaModel()
                // This is the last index, so an area with no markers gives an empty range and
                // nothing is copied.
                val markerListSize = areaMarkerList[position].markerList.size - 1
                for (i in 0..markerListSize) {
                    val latitude: Double = areaMarkerList[position].markerList.get(i).position.latitude
                    // Each vertex is shifted 0.001 degrees west, about 111 m at the equator and
                    // about 56 m at latitude 60, so the copy does not sit exactly on the original.
                    val longitude: Double = areaMarkerList[position].markerList.get(i).position.longitude - 0.001
                    // Colour, alpha and isAddMyMAp are set before each addArea call, so the copy
                    // already has them when its first vertex is added.
                    areaModel!!.color = areaMarkerList[position].color
                    areaModel!!.alpha = areaMarkerList[position].alpha
                    areaModel!!.isAddMyMAp = areaMarkerList[position].isAddMyMAp
                    addArea(LatLng(latitude, longitude))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            isAreaDialogShow = false
            dialog.dismiss()
        }



        llDelete.setOnClickListener(MainMarkerDialogClickListener(marker, this, position, markerIndex, dialog))
        llEdit.setOnClickListener { showAreaMarkerClickDialogLambda119(this, position, dialog, it) }
        llRotate.setOnClickListener { showAreaMarkerClickDialogLambda120(this, dialog, it) }
        llCancel.setOnClickListener { showAreaMarkerClickDialogLambda121(this, dialog, it) }

        // Send to back is offered only at z-index 40 or above and bring forward only at 60 or
        // below, which keeps these steps within roughly that band.
        if (areaMarkerList[position].polygon.zIndex < 40) {
            llSendToBack.visibility = View.GONE
        } else {
            llSendToBack.visibility = View.VISIBLE
        }
        if (areaMarkerList[position].polygon.zIndex > 60) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true

        }


        // This guard stops a second dialog from stacking on top. Each action resets the flag
        // before it dismisses the dialog.
        if (!isAreaDialogShow) {
            dialog.show()
            isAreaDialogShow = true
        }
    }


}
