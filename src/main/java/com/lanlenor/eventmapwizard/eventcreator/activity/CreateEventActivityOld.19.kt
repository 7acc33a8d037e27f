package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MyConstants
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
import com.google.android.gms.maps.model.PolygonOptions

class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {
    /**
     * Positions in these lists are the indexes passed to the marker dialogs. Removing an entry
     * shifts the indexes of all later ones.
     */
    private val circleMarkerList = ArrayList<CircleModel>()
    private val boxMarkerList = ArrayList<BoxModel>()

    ///Show back dialog
    private fun showBackDialog() {
        val mDialog = Dialog(this)
        // The drawable resource set on the next line replaces this transparent background.
        mDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // Android requires requestWindowFeature to be called before setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_delete_brackets)
        val txtDialogBrackets = mDialog.findViewById<TextView>(R.id.txtDialogBrackets)
        txtDialogBrackets.text = resources.getString(R.string.save_event_msg)
        val txtBracket_no = mDialog.findViewById<TextView>(R.id.txtBracket_no)
        txtBracket_no.text = resources.getString(R.string.no)
        val txtBracket_yes = mDialog.findViewById<TextView>(R.id.txtBracket_yes)
        txtBracket_yes.text = resources.getString(R.string.yes)
        txtBracket_yes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val anim: Animation = AlphaAnimation(0.3f, 1.0f)
                anim.duration = 1000
                txtBracket_yes.startAnimation(anim)
                mDialog.dismiss()
                // Yes updates the event when editing an existing one. Otherwise it moves on to the
                // detail screen.
                if (isUpdate) {
                    callUpdateEvent()
                } else {
                    callNavigateToEventDetailActivity()
                }
            }
        })
        txtBracket_no.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val anim: Animation = AlphaAnimation(0.3f, 1.0f)
                anim.duration = 1000
                txtBracket_no.startAnimation(anim)
                mDialog.dismiss()
                // The flag is set before finish() so it is already in place when this screen
                // closes.
                MyConstants.isBackToEventCreator = true
                finish()
                // Calling this right after finish() applies the slide animation to the exit.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
            }
        })
        // The dialog can't be cancelled, so back or an outside tap can't close it without choosing
        // yes or no.
        mDialog.setCancelable(false)
        mDialog.show()
    }

    /////Manage rectangle dialog
    private fun showBoxClickDialog(index: Int) {
        val display = Dialog(this)
        display.requestWindowFeature(Window.FEATURE_NO_TITLE)
        display.setCancelable(true)
        display.setContentView(R.layout.dialog_field_polygon_marker_click)
        display.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // setLayout is applied after setContentView so the dialog spans the full screen width.
        display.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val llDelete = display.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = display.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = display.findViewById<LinearLayout>(R.id.llCancel)
        val tvTitle = display.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = resources.getString(R.string.manage_rectangle)
        llDelete.setOnClickListener { view ->
            removeBox(index, display, view)
        }
        llRotate.setOnClickListener { view ->
            proceedToRotateFromDialog(display, view)
        }
        llCancel.setOnClickListener { display.dismiss() }
        display.show()
    }

    ///show box information dialog
    private fun showBoxInfoDialog() {
        val display = Dialog(this)
        display.requestWindowFeature(Window.FEATURE_NO_TITLE)
        display.setCancelable(true)
        display.setContentView(R.layout.dialog_box_or_rectangle_info)
        display.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        display.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val llGotIt = display.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = display.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The checkbox state is stored as-is under "show_box_info_dialog", whether checked
                // or not.
                MySharedPref.setBoolean(
                    this@CreateEventActivityOld, "show_box_info_dialog",
                    cbDialog.isChecked
                )
                display.dismiss()
                // Confirming the info dialog always leads on to picking a box colour.
                callShowColorDialog(
                    resources.getString(R.string.box_color), true, false
                )
            }
        })
        display.show()
    }

    ///Marker click dialog
    private fun showBoxMarkerClickDialog(bottomRightHelpMarker: Marker, index: Int) {
        val display = Dialog(this)
        display.requestWindowFeature(Window.FEATURE_NO_TITLE)
        display.setCancelable(true)
        display.setContentView(R.layout.dialog_label_marker_click)
        display.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        display.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        )
        val llDelete = display.findViewById<LinearLayout>(R.id.llDelete)
        val llEdit = display.findViewById<LinearLayout>(R.id.llEdit)
        val llCancel = display.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = display.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = display.findViewById<LinearLayout>(R.id.llSendToBack)
        val llCopy = display.findViewById<LinearLayout>(R.id.llCopy)
        val tvSendBack = display.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = display.findViewById<TextView>(R.id.tvBringForward)

        llBringForward.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // This counter is raised before the check, so the eleventh press disables the
                // label instead of raising the zIndex. It is a single field shared by every box.
                bringForwardCountBox++
                if (bringForwardCountBox <= 10) {
                    // Only the centre marker's zIndex changes here. The polygon keeps the zIndex
                    // it was created with.
                    val z = boxMarkerList[index]!!.centerMarker.zIndex + 1f
                    boxMarkerList[index]!!.centerMarker.zIndex = z
                } else {
                    tvBringForward.isEnabled = false
                }
                display.dismiss()
            }
        })

        llSendToBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // This is lowered before the check, so once it goes below zero the press only
                // disables the row.
                bringBackwordCountBox--
                if (bringBackwordCountBox >= 0) {
                    val z = boxMarkerList[index]!!.centerMarker.zIndex - 1f
                    boxMarkerList[index]!!.centerMarker.zIndex = z
                } else {
                    llSendToBack.isEnabled = false
                }
                display.dismiss()
            }
        })

        llDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The map objects are removed before the list entry, since the entry holds the
                // only reference to them. After removeAt, every later box shifts down one index.
                boxMarkerList[index]!!.centerMarker.remove()
                // A copied box has a null bottomRightMarker, so this call must stay null-safe.
                boxMarkerList[index]!!.bottomRightMarker?.remove()
                boxMarkerList.removeAt(index)
                display.dismiss()
            }
        })

        llCopy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // This replaces the shared boxModel field, so the copy starts from BoxModel
                // defaults rather than the source box's colour.
                boxModel = BoxModel()
                var polygonList = ArrayList<LatLng>()
                try {
                    // The copy sits at the same latitude, 0.001 degrees of longitude west of the
                    // source. That is about 111 m at the equator and less at higher latitudes, by
                    // cos(latitude).
                    val initialCenterPoint =
                        LatLng(bottomRightHelpMarker.position.latitude, bottomRightHelpMarker.position.longitude - 0.001)
                    // Add a marker to center point
                    val markerOptions = MarkerOptions()
                    markerOptions.position(initialCenterPoint).zIndex(50f)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
                    boxModel!!.centerMarker = map!!.addMarker(markerOptions.draggable(true))
                    // fieldSize2 is read as "WIDTHxHEIGHT". For example, "20x10" gives width "20"
                    // and height "10". With no "x", splitSize[1] throws, and the catch below skips
                    // adding the box to the list.
                    val splitSize = fieldSize2!!.split("x")
                    polygonList =
                        Utils.getLatLongListFromMeters(initialCenterPoint, splitSize[0], splitSize[1], 0.0)
                    // The fill carries the colour and alpha of a fresh BoxModel. With stroke width
                    // 0 only the fill is drawn, and zIndex 50 matches the centre marker.
                    val rectOptions = PolygonOptions().addAll(polygonList)
                        .fillColor(
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(boxModel!!.color),
                                boxModel!!.alpha
                            )
                        )
                        .strokeWidth(
                            0.0f
                        ).zIndex(50f)
                    val polygon = map!!.addPolygon(rectOptions)
                    polygon.isClickable = true
                    boxModel!!.polygonList = polygonList
                    boxModel!!.polygon = polygon
                    // A copy has no corner marker, only the centre marker added above.
                    boxModel!!.bottomRightMarker = null
                    // A part that is not a number throws here, and the catch below handles it like
                    // a split failure.
                    boxModel!!.width = splitSize[0].toDouble()
                    boxModel!!.height = splitSize[1].toDouble()
                    boxMarkerList.add(boxModel!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                display.dismiss()
            }
        })

        llCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                display.dismiss()
            }
        })
        // Send-to-back is hidden once the marker's zIndex is below 40, and bring-forward once it
        // is above 60. New boxes start at 50, so a box can move about ten steps either way.
        if (boxMarkerList[index]!!.centerMarker.zIndex < 40f) {
            llSendToBack.visibility = View.GONE
        } else {
            llSendToBack.visibility = View.VISIBLE
        }
        if (boxMarkerList[index]!!.centerMarker.zIndex > 60f) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }
        display.show()
    }

    ///Circle marker click dialog
    private fun showCircleMarkerClickDialog(centerMarker: Marker, index: Int) {
        val display = Dialog(this)
        display.requestWindowFeature(Window.FEATURE_NO_TITLE)
        display.setCancelable(true)
        display.setContentView(R.layout.dialog_label_marker_click)
        display.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        display.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        )
        val llDelete = display.findViewById<LinearLayout>(R.id.llDelete)
        val llEdit = display.findViewById<LinearLayout>(R.id.llEdit)
        val llCancel = display.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = display.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = display.findViewById<LinearLayout>(R.id.llSendToBack)
        val llCopy = display.findViewById<LinearLayout>(R.id.llCopy)
        val tvSendBack = display.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = display.findViewById<TextView>(R.id.tvBringForward)

        llBringForward.setOnClickListener { view ->
            bringCircleForward(index, tvBringForward, display, view)
        }

        llSendToBack.setOnClickListener { view ->
            lowerCircleMarkerZIndex(index, llSendToBack, display, view)
        }

        llCopy.setOnClickListener { view ->
            duplicateCircleMarker(centerMarker, index, display, view)

        }

        llDelete.setOnClickListener { view ->
            removeCircleMarker(index, display, view)
        }

        llEdit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The index and model are kept so the colour dialog edits this circle instead of
                // creating a new one.
                labelEditIndex = index
                circleModel = null
                circleModel = circleMarkerList[index]
                isCircleEdit = true
                display.isShowing
                display.dismiss()
                callShowColorDialog(resources.getString(R.string.circle_color), true, false)
                display.dismiss()
            }
        })
        llCancel.setOnClickListener { display.dismiss() }
        // These are the same zIndex limits (40 and 60) as for boxes.
        if (circleMarkerList[index]!!.centerMarker.zIndex < 40f) {
            llSendToBack.visibility = View.GONE
        } else {
            llSendToBack.visibility = View.VISIBLE
        }
        if (circleMarkerList[index]!!.centerMarker.zIndex > 60f) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }
        display.show()
    }

    ///Area tool info dialog
    private fun showCircleToolInfoDialog() {
        val display = Dialog(this)
        display.requestWindowFeature(Window.FEATURE_NO_TITLE)
        display.setCancelable(true)
        display.setContentView(R.layout.dialog_area_tool)
        display.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        display.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        )
        val llGotIt = display.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = display.findViewById<CheckBox>(R.id.cbDialog)

        llGotIt.setOnClickListener { view ->
            onAreaToolInfoOk(cbDialog, display, view)
        }
        display.show()
    }

}
