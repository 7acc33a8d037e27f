package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.eventmapwizard.R
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.Marker

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener, ServiceCallbacks {


    val overlayMarkerList = ArrayList<OverlayModel>()

    //field numbers options
    private var dialogFieldNumber: Dialog? = null

    /**
     * One list per shape. The adapter is given the list for the selected shape.
     */
    private val fieldNumbersRectangle: MutableList<String> = ArrayList()
    private val fieldNumbersRound: MutableList<String> = ArrayList()
    private val fieldNumbersHexagon: MutableList<String> = ArrayList()
    /**
     * One of "Rectangle", "Round" or "Hexagon". It is set only by the shape handlers in
     * showFieldNumberDialog and keeps its value across dialog openings.
     */
    private var currentFieldNumberShape: String = "Rectangle"



    private fun showFieldNumberDialog() {

        // Each call builds a new Dialog and overwrites this field. ivClose dismisses whichever
        // dialog the field holds when it is tapped.
        dialogFieldNumber = Dialog(this)
        dialogFieldNumber!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogFieldNumber!!.setCancelable(true)
        dialogFieldNumber!!.setCanceledOnTouchOutside(true)
        dialogFieldNumber!!.setContentView(R.layout.dialog_field_numbers)
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val height = metrics.heightPixels

        val window: Window? = dialogFieldNumber!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Full width and half the screen height, anchored to the bottom. For example, a 2400 px
        // tall display gives a 1200 px sheet.
        window.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            height/2
        )
        window.setGravity(Gravity.BOTTOM)
        // Clearing the dim flag leaves the map behind the sheet at full brightness.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme
        val rvFieldNumbers: RecyclerView = dialogFieldNumber!!.findViewById(R.id.rvFieldNumbers)
        val ivClose: ImageView = dialogFieldNumber!!.findViewById(R.id.ivClose)
        val ivRectangle: ImageView = dialogFieldNumber!!.findViewById(R.id.ivRectangle)
        val ivRound: ImageView = dialogFieldNumber!!.findViewById(R.id.ivRound)
        val ivHexagon: ImageView = dialogFieldNumber!!.findViewById(R.id.ivHexagon)

        val lineRectangle: View = dialogFieldNumber!!.findViewById(R.id.lineRectangle)
        val lineRound: View = dialogFieldNumber!!.findViewById(R.id.lineRound)
        val lineHexagon: View = dialogFieldNumber!!.findViewById(R.id.lineHexagon)

        // Six columns per row, scrolling vertically.
        val gridLayoutManager = GridLayoutManager(
            this,
            6
        )
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        rvFieldNumbers.layoutManager = gridLayoutManager
        // Single-slot holder for the current adapter. Each shape handler replaces element 0 and
        // attaches it to rvFieldNumbers.
        val fieldNumbersAdapter = arrayOf<FieldNumbersAdapter>(
            FieldNumbersAdapter(this, fieldNumbersRectangle, currentFieldNumberShape)
        )

        // Adapter changes do not resize the RecyclerView itself, so it can skip relayout of its
        // own bounds.
        rvFieldNumbers.setHasFixedSize(true)
        rvFieldNumbers.setItemViewCacheSize(20)
        rvFieldNumbers.isDrawingCacheEnabled = true
        rvFieldNumbers.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        rvFieldNumbers.adapter = fieldNumbersAdapter[0]

        // Each shape handler swaps in that shape's list, marks its own icon as selected and shows
        // only its own underline.
        ivRectangle.setOnClickListener {
            currentFieldNumberShape = "Rectangle"
            fieldNumbersAdapter[0] =
                FieldNumbersAdapter(this, fieldNumbersRectangle, "Rectangle")
            rvFieldNumbers.adapter = fieldNumbersAdapter[0]
            fieldNumbersAdapter[0].notifyDataSetChanged()
            ivRectangle.setImageResource(R.drawable.ic_rectangle_selected)
            ivRound.setImageResource(R.drawable.ic_round)
            ivHexagon.setImageResource(R.drawable.ic_hexagon)
            lineRectangle.visibility = View.VISIBLE
            lineRound.visibility = View.GONE
            lineHexagon.visibility = View.GONE
        }
        ivRound.setOnClickListener {
            currentFieldNumberShape = "Round"
            fieldNumbersAdapter[0] =
                FieldNumbersAdapter(this, fieldNumbersRound, "Round")
            rvFieldNumbers.adapter = fieldNumbersAdapter[0]
            fieldNumbersAdapter[0].notifyDataSetChanged()
            ivRectangle.setImageResource(R.drawable.ic_rectangle)
            ivRound.setImageResource(R.drawable.ic_round_selected)
            ivHexagon.setImageResource(R.drawable.ic_hexagon)
            lineRectangle.visibility = View.GONE
            lineRound.visibility = View.VISIBLE
            lineHexagon.visibility = View.GONE
        }
        ivHexagon.setOnClickListener {
            currentFieldNumberShape = "Hexagon"
            fieldNumbersAdapter[0] =
                FieldNumbersAdapter(this, fieldNumbersHexagon, "Hexagon")
            rvFieldNumbers.adapter = fieldNumbersAdapter[0]
            fieldNumbersAdapter[0].notifyDataSetChanged()
            ivRectangle.setImageResource(R.drawable.ic_rectangle)
            ivRound.setImageResource(R.drawable.ic_round)
            ivHexagon.setImageResource(R.drawable.ic_hexagon_selected)
            lineRectangle.visibility = View.GONE
            lineRound.visibility = View.GONE
            lineHexagon.visibility = View.VISIBLE
        }
        ivClose.setOnClickListener {
            dialogFieldNumber!!.dismiss()
        }
        dialogFieldNumber!!.show()
    }






    private fun showFieldNumberList() {
        if (!MySharedPref.getBoolean(this,"show_field_number_dialog",false))

        {
            // Runs only while the preference is false or unset. showFieldNumberDialog below runs
            // at once, so the info dialog appears on top of it about one second later.
            Handler(Looper.getMainLooper()).postDelayed({
                showFieldNumbersInfoDialog()
            }, 1000)

        }

        showFieldNumberDialog()

    }



    private fun showFieldNumberMarkerClickDialog(fieldMarker: Marker,groundOverlay: GroundOverlay, index: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_number_marker_click)
        val window: Window? = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val tvYes: TextView = dialog.findViewById(R.id.tvYes)
        val tvNo: TextView = dialog.findViewById(R.id.tvNo)


        // Removes the map marker, the map overlay and the list entry together, so the three stay
        // in step.
        tvYes.setOnClickListener {
            fieldMarker.remove()
            groundOverlay.remove()
            // index must be this entry's current position in overlayMarkerList. removeAt shifts
            // every later entry down by one, so positions held elsewhere for later entries are one
            // too high afterwards.
            overlayMarkerList.removeAt(index)
            dialog.dismiss()
        }
        tvNo.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }



    private fun showFieldNumberMarkerOverlayClickDialog(fieldMarker: Marker,groundOverlay: GroundOverlay, index: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_overlay_options)
        val window: Window? = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val llRotate: LinearLayout = dialog.findViewById(R.id.llRotate)
        val llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        val llCopy: LinearLayout = dialog.findViewById(R.id.llCopy)
        val llSize: LinearLayout = dialog.findViewById(R.id.llSize)
        val llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        // The copy row is hidden, so only rotate, delete, size and cancel can be tapped.
        llCopy.visibility = View.GONE


       llRotate.setOnClickListener {
           navigateToRotateActivity()
           dialog.dismiss()
       }
        llDelete.setOnClickListener {
            fieldMarker.remove()
            groundOverlay.remove()
            overlayMarkerList.removeAt(index)
            dialog.dismiss()
        }
        // Resizing is done by deleting the current overlay and then choosing a new size.
        llSize.setOnClickListener {
            // The selection is cleared before the selected overlay is removed from the map.
            selectedOverlayObject = null
            fieldMarker.remove()
            groundOverlay.remove()
            overlayMarkerList.removeAt(index)
            dialog.dismiss()

            // The marker, the overlay and the list entry are all dropped before the size dialog
            // opens. The dialog gets the removed overlay's id and an empty string.
            showFieldNumberDialogSetSize(groundOverlay.id,"")
        }
        llCopy.setOnClickListener {
            Toast.makeText(this,"Copy function will cover",Toast.LENGTH_LONG).show()
            dialog.dismiss()
        }
        llCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }


    companion object {
        private var activity: CreateEventActivity? = null
    }

}
