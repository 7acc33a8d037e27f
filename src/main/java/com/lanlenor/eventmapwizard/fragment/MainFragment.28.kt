package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.CenterZoomLayoutManager
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.Marker

    class MainFragment : BaseFragment(), OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        View.OnClickListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraMoveListener,
        CreateEventComponentMainAdapter.ItemClickListener,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerDragListener,
        FieldNumbersMainAdapter.ItemClickListener,
        SymbolsMainAdapter.ItemClickListener,
        ColorsMainAdapter.ItemClickListener,
        GoogleMap.OnGroundOverlayClickListener,
        GoogleMap.OnPolygonClickListener,
        SportsAdapter.SportInterface,
        EventLocationAdapter.OnItemClickListener,
        CompleteTaskListener,
        BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {

        var addFontStyleAdapter: AddFontStyleAdapter? = null
        private var font: Typeface? = null
        lateinit var fontsArray: Array<String>
        var mContext: Activity? = null
        var overlayModel: OverlayModel? = null
        var tvOverlayTitle: TextView? = null
        private val lineMarkerList = ArrayList<LineModel>()
        val overlayMarkerList = ArrayList<OverlayModel?>()

        /**
         * Font picker for an overlay title. When isEditable is true the choice goes to the overlay
         * at positionOverlay in overlayMarkerList; otherwise it goes to overlayModel, the overlay
         * being created.
         */
        private fun showOverlayFontDialoge(
            myContext: Context,
            isEditable: Boolean,
            positionOverlay: Int
        ) {

            val builder = AlertDialog.Builder(
                myContext as Context,
                R.style.SlideDialogTheme
            )
            var inflater = layoutInflater
            val dialogLayout =
                inflater.inflate(R.layout.fontdialog_recycler, null)
            builder.setView(dialogLayout)
            builder.setCancelable(false)
            val dialog = builder.create()
            val recyclerAllFonts = dialogLayout.findViewById<RecyclerView>(R.id.font_rvlist)
            val doneTV = dialogLayout.findViewById<TextView>(R.id.font_done)
            val cancelTV = dialogLayout.findViewById<TextView>(R.id.font_cancel)

            val centerZoomLayoutManager = CenterZoomLayoutManager(myContext, LinearLayoutManager.VERTICAL, false)
            centerZoomLayoutManager.setScaleDownDistance(0.8f)
            centerZoomLayoutManager.setScaleDownBy(0.99f)
            recyclerAllFonts!!.layoutManager = centerZoomLayoutManager


            // Records the tapped row so Done and Cancel can read it. The value -1 means no font
            // has been picked yet.
            val listener: AddFontStyleAdapter.FontItemClickListener =
                AddFontStyleAdapter.FontItemClickListener { s, itemViewPosition ->
                    currentPosition = itemViewPosition

                }
            addFontStyleAdapter = AddFontStyleAdapter(myContext, fontsArray, listener)
            recyclerAllFonts.adapter = addFontStyleAdapter;
            var scrollListener = FontScrollListener(
                centerZoomLayoutManager, recyclerAllFonts as RecyclerView, this,
                isEditable, positionOverlay, myContext
            )
            recyclerAllFonts.addOnScrollListener(scrollListener)
            doneTV.setOnClickListener {
                // With no pick (-1), Done only closes the dialog and leaves every font name
                // unchanged.
                if (currentPosition != -1) {
                    if (isEditable) {
                        overlayMarkerList[positionOverlay]!!.overlayFontName =
                            fontsArray[currentPosition]
                    } else {
                        overlayModel!!.overlayFontName = fontsArray[currentPosition]
                    }
                    tvOverlayTitle!!.typeface =
                        Utils.setFonts(
                            fontsArray[currentPosition],
                            myContext
                        )
                    // Both branches end up writing overlayModel, so overlayModel must be non-null
                    // even when editing an existing overlay.
                    overlayModel!!.overlayFontName = fontsArray[currentPosition]
                }
                dialog.dismiss()
            }

             // Cancel resets the title preview. An edited overlay goes back to its stored font,
             // while a new overlay falls back to fontsArray[3], so fontsArray needs at least four
             // entries.
             cancelTV.setOnClickListener {
                if (currentPosition != -1) {
                    if (isEditable) {
                        overlayMarkerList[positionOverlay]!!.overlayFontName =
                            overlayMarkerList[positionOverlay]!!.overlayFontName
                        tvOverlayTitle!!.typeface =
                            Utils.setFonts(
                                overlayMarkerList[positionOverlay]!!.overlayFontName,
                                myContext
                            )
                        overlayModel!!.overlayFontName =
                            overlayMarkerList[positionOverlay]!!.overlayFontName
                    } else {
                        overlayModel!!.overlayFontName=fontsArray[3]
                        tvOverlayTitle!!.typeface =
                            Utils.setFonts(
                                fontsArray[3],
                                myContext
                            )
                        overlayModel!!.overlayFontName = fontsArray[3]
                    }
                }
                dialog.dismiss()
            }
            // requestFeature has to run before show(); Android throws once the window content
            // exists.
            dialog.getWindow()!!.requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow()!!.getAttributes().windowAnimations = R.style.SlideDialogTheme;
            dialog.show()
            val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()
            val height = displayMetrics.heightPixels
            // The font picker takes the bottom 30% of the screen
            val dialogHeight: Int = (height * 0.3).toInt()

            dialog.getWindow()!!.setGravity(
                Gravity.BOTTOM
            )

            // Size and gravity are applied after show() so they act on the live window. On a 2400
            // px tall display the dialog gets 720 px and the full width.
            dialog.getWindow()!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight)
        }

        /**
         * The checkbox value is stored under "show_overlay_info_dialog" only when the user taps
         * Got it. Dismissing with back or an outside tap stores nothing.
         */
        private fun showOverlayInfoDialog() {
            val dialog = Dialog(mContext!!)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_overlays_info)

            val window = dialog.window
            // The transparent window background lets the layout's own background show at the
            // edges.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
            val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)

            llGotIt!!.setOnClickListener {
                MySharedPref.setBoolean(
                    mContext,
                    "show_overlay_info_dialog",
                    cbDialog!!.isChecked
                )
                dialog.dismiss()
            }

            dialog.show()

        }

        /**
         * Options for a tapped overlay marker. position indexes overlayMarkerList, lineMarkerList
         * and that line's markerList, so it must be in range for all three.
         */
        private fun showOverlayMarkerClickDialog(
            marker: Marker,
            position: Int,
            tempOverlay: GroundOverlay
        ) {
            val dialog = Dialog(mContext!!)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_overlay_marker_click)

            val window = dialog.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
            val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
            val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
            val llBringForward = dialog.findViewById<LinearLayout>(R.id.llBringForward)
            val llSendToBack = dialog.findViewById<LinearLayout>(R.id.llSendToBack)
            val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
            val tvSendBack = dialog.findViewById<TextView>(R.id.tvSendBack)
            val tvBringForward = dialog.findViewById<TextView>(R.id.tvBringForward)
            val llEdit = dialog.findViewById<LinearLayout>(R.id.llEdit)
            tvTitle.text = resources.getString(R.string.manage_field)

            llBringForward.setOnClickListener {
                // The counter is a field, so it keeps counting across openings of this dialog. Ten
                // raises are allowed; from the eleventh press on, zIndex stays the same and
                // tvBringForward is disabled.
                bringForwardCountLine += 1
                if (bringForwardCountLine <= 10) {
                    println("coiunt is :::" + bringForwardCountLine)
                    val zindexInner = (lineMarkerList[position].markerList[position]).zIndex + 1
                    println("zindexInner :::" + zindexInner)
                    (lineMarkerList[position].markerList[position]).zIndex = zindexInner
                } else {
                    println("stop ::::")
                    tvBringForward.isEnabled = false
                }

                dialog.dismiss()
            }

            llSendToBack.setOnClickListener {

                // Each press lowers zIndex by one while the counter stays at zero or above. Once
                // it goes negative, the press only disables the Send to back row.
                bringBackwordCountLine -= 1
                if (bringBackwordCountLine >= 0) {
                    println("coiunt is :::" + bringBackwordCountLine)
                    val zindexInner = (lineMarkerList[position].markerList[position]).zIndex - 1
                    println("zindexInner :::" + zindexInner)
                    (lineMarkerList[position].markerList[position]).zIndex = zindexInner
                } else {
                    println("IIII")
                    llSendToBack.isEnabled = false

                }
                dialog.dismiss()

            }

            llEdit.setOnClickListener {
                // Reopens the overlay editor for the same position; this dialog closes right
                // after.
                showAddOverlayDialog(true, position)

                dialog.dismiss()
            }

            // Removes the map objects first, then the list entry. Every later entry in
            // overlayMarkerList shifts down by one index.
            llDelete.setOnClickListener {
                marker.remove()
                marker.remove()
                tempOverlay.remove()
                overlayMarkerList.removeAt(position)
                dialog.dismiss()
            }

            llRotate.setOnClickListener {
                navigateToRotateActivity()
                dialog.dismiss()
            }

            llCancel.setOnClickListener {

                dialog.dismiss()

            }

            // The rows shown depend on the overlay marker's zIndex. Below 40, Send to back is
            // hidden; above 60, Bring forward is hidden; from 40 to 60 both are shown. For
            // example, zIndex 35 leaves only Bring forward.
            if (overlayMarkerList[position]!!.overlayMarker.zIndex < 40f) {
                llSendToBack.visibility = View.GONE

            } else {
                llSendToBack.visibility = View.VISIBLE

            }

            if (overlayMarkerList[position]!!.overlayMarker.zIndex > 60f) {
                llBringForward.visibility = View.GONE
                llBringForward.isEnabled = false
            } else {
                llBringForward.visibility = View.VISIBLE
                llBringForward.isEnabled = true
            }

            dialog.show()

        }

        /**
         * Same pattern as the overlay info dialog, stored under "show_plus_to_continue_dialog" and
         * saved only through Got it.
         */
        private fun showPlusToContinueDialog(){
            val dialog = Dialog(mContext!!)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_plus_to_continue_info)

            val window = dialog.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
            val tvPlusToContinue = dialog.findViewById<TextView>(R.id.tvPlusToContinue)
            val cbDestination = dialog.findViewById<CheckBox>(R.id.cbDestination)

            // font may still be null here; TextView then uses its default typeface.
            tvPlusToContinue.typeface = font

            llGotIt!!.setOnClickListener {
                MySharedPref.setBoolean(
                    mContext,
                    "show_plus_to_continue_dialog",
                    cbDestination!!.isChecked
                )

                dialog.dismiss()
            }

            dialog.show()
        }
    }
