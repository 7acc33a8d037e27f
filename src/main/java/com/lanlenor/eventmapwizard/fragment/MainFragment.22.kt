package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.others.MyPermissions
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker

class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener,
    FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>,
    ServiceCallbacks {

    var mContext: Activity? = null

    private val fieldPolygonMarkerList = ArrayList<FieldModel>()

    val fieldNumbersRectangle: MutableList<String> = ArrayList()

    /**
     * This is the shape the number dialog opens with until the user picks another one.
     */
    private var currentFieldNumberShape = "Rectangle"

    private var dialogFieldNumber: Dialog? = null

    private var isEventGraphicEdit = false

    private fun showEventGraphicClickDialog() {
        // mContext must be set before this runs, or the non-null assertion throws.
        val currentImageDialog = Dialog(mContext!!)
        currentImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        currentImageDialog.setCancelable(true)
        currentImageDialog.setCanceledOnTouchOutside(true)
        currentImageDialog.setContentView(R.layout.dialog_image_click)
        val window = currentImageDialog.window
        // The window background is made transparent so only the layout's own content is drawn. The
        // dialog spans the full width and takes its content's height.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val tvRotate = currentImageDialog.findViewById<TextView>(R.id.tvRotate)
        val llEdit = currentImageDialog.findViewById<LinearLayout>(R.id.llEdit)
        llEdit.setOnClickListener {
            currentImageDialog.dismiss()
            // The flag is set before the permission check, so it stays true even when no picker is
            // started.
            isEventGraphicEdit = true
            if (currentImageDialog.isShowing) currentImageDialog.dismiss()
            if (MyPermissions.checkCameraAllPermissions(mContext))
                onSelectImageClick()
        }
        tvRotate.setOnClickListener {
            navigateToRotateActivity()
            currentImageDialog.dismiss()
        }
        val llDeleteGraphic = currentImageDialog.findViewById<LinearLayout>(R.id.llDeleteGraphic)
        llDeleteGraphic.setOnClickListener { currentImageDialog.dismiss() }
        currentImageDialog.show()


    }

    /**
     * index must be a valid position in fieldPolygonMarkerList, because every action here reads
     * that entry directly.
     */
    private fun showFieldMarkerClickDialog(polygon: Marker, index: Int) {
        val dialogMarkerClick = Dialog(mContext!!)
        dialogMarkerClick.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogMarkerClick.setCancelable(true)
        dialogMarkerClick.setContentView(R.layout.dialog_field_polygon_marker_click)
        val window = dialogMarkerClick.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llDelete = dialogMarkerClick.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialogMarkerClick.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialogMarkerClick.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = dialogMarkerClick.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialogMarkerClick.findViewById<LinearLayout>(R.id.llSendToBack)
        val tvTitle = dialogMarkerClick.findViewById<TextView>(R.id.tvTitle)
        val tvSendBack = dialogMarkerClick.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialogMarkerClick.findViewById<TextView>(R.id.tvBringForward)


        tvTitle.text = resources.getString(R.string.manage_field)



        llBringForward.setOnClickListener {
            // The count is raised before the test, so presses one to ten each lift the field one
            // step. The eleventh and later presses leave the z-index alone and swap the menu to
            // show Send to Back instead.
            bringForwardCountField = bringForwardCountField + 1
            if (bringForwardCountField <= 10) {
                println("coiunt is :::$bringForwardCountField")
                // Inner and outer polygons move by the same step, so the inner one keeps its place
                // relative to its outline.
                val zIndexInner = fieldPolygonMarkerList[index].innerPolygon.zIndex + 1
                val zIndexOuter = fieldPolygonMarkerList[index].outerPolyGon.zIndex + 1
                println("zindexInner :::$zIndexInner")
                fieldPolygonMarkerList[index].innerPolygon.zIndex = zIndexInner
                fieldPolygonMarkerList[index].outerPolyGon.zIndex = zIndexOuter
            } else {
                println("IIII")
                tvBringForward.isEnabled = false
                llBringForward.visibility = View.INVISIBLE
                llSendToBack.visibility = View.VISIBLE

            }
            dialogMarkerClick.dismiss()
        }

        llSendToBack.setOnClickListener {
            // The count is lowered before the test, so a press that takes it below zero changes no
            // z-index.
            bringBackwordCountField = bringBackwordCountField - 1
            if (bringBackwordCountField >= 0) {
                println("coiunt is :::$bringBackwordCountField")
                val zIndexInner = fieldPolygonMarkerList[index].innerPolygon.zIndex - 1
                val zIndexOuter = fieldPolygonMarkerList[index].outerPolyGon.zIndex - 1
                println("zindexInner :::$zIndexInner")
                fieldPolygonMarkerList[index].innerPolygon.zIndex = zIndexInner
                fieldPolygonMarkerList[index].outerPolyGon.zIndex = zIndexOuter
            } else {
                // Bring Forward is shown again only when the inner polygon's z-index is exactly
                // 40f at that moment.
                if (fieldPolygonMarkerList[index].innerPolygon.zIndex == 40f) {
                    println("IIII")
                    llBringForward.visibility = View.VISIBLE
                    llSendToBack.visibility = View.GONE
                }
            }
            dialogMarkerClick.dismiss()
        }
        llDelete.setOnClickListener {
            // The marker and both polygons are taken off the map before the entry leaves the list.
            // After removeAt, every later entry shifts down by one index.
            fieldPolygonMarkerList[index].centerMarker.remove()
            fieldPolygonMarkerList[index].innerPolygon.remove()
            fieldPolygonMarkerList[index].outerPolyGon.remove()
            fieldPolygonMarkerList.removeAt(index)
            dialogMarkerClick.dismiss()
        }
        llRotate.setOnClickListener {
            navigateToRotateActivity()
            dialogMarkerClick.dismiss()
        }
        llCancel.setOnClickListener { dialogMarkerClick.dismiss() }
        dialogMarkerClick.show()
    }

    private fun showFieldNumberDialog() {
        // Each call replaces the stored dialog, so the field always refers to the most recently
        // built one.
        dialogFieldNumber = Dialog(mContext!!)
        dialogFieldNumber!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogFieldNumber!!.setCancelable(true)
        dialogFieldNumber!!.setCanceledOnTouchOutside(true)
        dialogFieldNumber!!.setContentView(R.layout.dialog_field_numbers)
        val displayMetrics = DisplayMetrics()
        val display = requireActivity().windowManager.defaultDisplay
        display.getMetrics(displayMetrics)
        // The sheet is half the screen height, for example 1920 px gives 960 px.
        val height = displayMetrics.heightPixels / 2
        val window = dialogFieldNumber!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        // The dialog is anchored to the bottom without dimming the map behind it, and it uses the
        // slide animation.
        window.setGravity(Gravity.BOTTOM)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme
        val rvFieldNumbers = dialogFieldNumber!!.findViewById<RecyclerView>(R.id.rvFieldNumbers)
        val ivClose = dialogFieldNumber!!.findViewById<ImageView>(R.id.ivClose)
        val ivRectangle = dialogFieldNumber!!.findViewById<ImageView>(R.id.ivRectangle)
        val ivRound = dialogFieldNumber!!.findViewById<ImageView>(R.id.ivRound)
        val ivHexagon = dialogFieldNumber!!.findViewById<ImageView>(R.id.ivHexagon)
        val lineRectangle = dialogFieldNumber!!.findViewById<View>(R.id.lineRectangle)
        val lineRound = dialogFieldNumber!!.findViewById<View>(R.id.lineRound)
        val lineHexagon = dialogFieldNumber!!.findViewById<View>(R.id.lineHexagon)
        // Field numbers are laid out six per row.
        val layoutManager = GridLayoutManager(mContext, 6)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        rvFieldNumbers.layoutManager = layoutManager
        // Single-slot holder so the shape listeners can swap the current adapter
        arrayOfNulls<FieldNumbersMainAdapter>(
            1
        ).also { fieldNumbersMainAdapter ->
            fieldNumbersMainAdapter[0] =
                FieldNumbersMainAdapter(this, fieldNumbersRectangle, currentFieldNumberShape)
            rvFieldNumbers.setHasFixedSize(true)
            rvFieldNumbers.setItemViewCacheSize(20)
            rvFieldNumbers.isDrawingCacheEnabled = true
            rvFieldNumbers.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            rvFieldNumbers.adapter = fieldNumbersMainAdapter[0]

            // Each shape tap builds a fresh adapter over the same number list. It also stores the
            // shape, so the dialog reopens on the last shape picked.
            ivRectangle.setOnClickListener {
                currentFieldNumberShape = "Rectangle"
                fieldNumbersMainAdapter[0] =
                    FieldNumbersMainAdapter(this@MainFragment, fieldNumbersRectangle, "Rectangle")
                rvFieldNumbers.adapter = fieldNumbersMainAdapter[0]
                fieldNumbersMainAdapter[0]!!.notifyDataSetChanged()

                ivRectangle.setImageResource(R.drawable.ic_rectangle_selected)
                ivRound.setImageResource(R.drawable.ic_round)
                ivHexagon.setImageResource(R.drawable.ic_hexagon)

                lineRectangle.visibility = View.VISIBLE
                lineRound.visibility = View.GONE
                lineHexagon.visibility = View.GONE
            }
        }


        // Only the stored shape changes here. The grid keeps its current adapter, and the new
        // shape is used when the dialog is next built.
        ivRound.setOnClickListener {
            currentFieldNumberShape = "Round"
        }
        ivHexagon.setOnClickListener {
            currentFieldNumberShape = "Hexagon"
            }
        ivClose.setOnClickListener { dialogFieldNumber!!.dismiss() }
        dialogFieldNumber!!.show()
    }
}
