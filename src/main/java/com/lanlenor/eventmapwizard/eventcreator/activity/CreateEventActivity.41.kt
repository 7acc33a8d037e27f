/*
 * Shows two dialogs for a map event editor. The first is a half-screen bottom sheet that lists
 * symbols in a six-column grid with section headers. Its rectangle, round and hexagon tabs rebuild
 * the grid over a different symbol list. The second is an options dialog for one symbol marker
 * paired with a ground overlay. It can rotate the symbol, resize it, delete it or cancel. The
 * symbol sheet reads symbolsData through non-null assertions, so symbolsData must be assigned
 * before showSymbolsDialog runs, or a NullPointerException is thrown.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.bean.Symbol.Symbols
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SectionedGridRecyclerViewAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.Marker

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {
    /**
     * Replaced on every call to showSymbolsDialog. The close button dismisses whatever dialog this
     * field holds at the moment it is clicked.
     */
    private var dialogSymbols: Dialog? = null
    /**
     * Supplies the square group sizes that showSymbolsDialog turns into section header offsets.
     */
    private var symbolsData: Symbols? = null

    /**
     * Positions in this list are the index values passed to showsymbolMarkerOverlayClickDialog, so
     * removing an entry shifts every later position down by one.
     */
    val overlayMarkerList = arrayListOf<OverlayModel>()

    /**
     * The three shape lists share one set of section offsets, and those offsets are computed from
     * symbolsData.square only.
     */
    private val symbolsListRectangle = ArrayList<String?>()
    private val symbolsListRound = ArrayList<String?>()
    private val symbolsListHexagon = ArrayList<String?>()
    /**
     * Stays empty until a tab is tapped, even though the sheet first opens on the rectangle list.
     */
    private var currentSymbolShape: String = ""

    private fun showSymbolsDialog() {
        dialogSymbols = Dialog(this@CreateEventActivity)
        dialogSymbols?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogSymbols?.setCancelable(true)
        dialogSymbols?.setCanceledOnTouchOutside(true)
        dialogSymbols?.setContentView(R.layout.dialog_symbols)

        val displayMetrics = DisplayMetrics()
        val display = windowManager.defaultDisplay
        display.getMetrics(displayMetrics)
        // Full screen height in pixels; it is halved below so the sheet covers the lower half of
        // the display.
        val height = displayMetrics.heightPixels

        // The dialog's window is taken with a non-null assertion after setContentView, so a
        // missing window throws here.
        val window: Window = dialogSymbols?.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height / 2)
        window.setGravity(Gravity.BOTTOM)
        // Removing the dim flag leaves the content behind the sheet at full brightness while the
        // sheet is open.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.getAttributes().windowAnimations = R.style.SlideDialogTheme

        val rvSymbols: RecyclerView = dialogSymbols!!.findViewById(R.id.rvSymbols)
        val ivClose: ImageView = dialogSymbols!!.findViewById(R.id.ivClose)
        val ivRectangle: ImageView = dialogSymbols!!.findViewById(R.id.ivRectangle)
        val ivRound: ImageView = dialogSymbols!!.findViewById(R.id.ivRound)
        val ivHexagon: ImageView = dialogSymbols!!.findViewById(R.id.ivHexagon)

        val lineRectangle: View = dialogSymbols!!.findViewById(R.id.lineRectangle)
        val lineRound: View = dialogSymbols!!.findViewById(R.id.lineRound)
        val lineHexagon: View = dialogSymbols!!.findViewById(R.id.lineHexagon)

        // GridLayoutManager extends LinearLayoutManager, so it can be typed this way while still
        // laying symbols out six per row.
        val mLayoutManager: LinearLayoutManager = GridLayoutManager(this, 6) //static value
        mLayoutManager.orientation = RecyclerView.VERTICAL
        rvSymbols.layoutManager = mLayoutManager

        // A one-element array, so the tab click lambdas below can swap the inner adapter they
        // capture.
        val symbolsAdapters = arrayOf(SymbolsAdapter(this, symbolsListRectangle))

        val sections = ArrayList<SectionedGridRecyclerViewAdapter.Section>()
        // Each Section's first argument is the number of symbols before that header. Group A
        // always starts at 0.
        sections.add(SectionedGridRecyclerViewAdapter.Section(0, resources.getString(R.string.group_a)))
        // All four later sections depend on groupa alone. If groupa is null, only the Group A
        // header remains. For example, groupa 10, groupb 8, parking 4 and tags 6 give header
        // offsets 0, 10, 18, 22 and 28.
        symbolsData!!.square.groupa?.let {
            sections.add(SectionedGridRecyclerViewAdapter.Section(it.size, resources.getString(R.string.group_b)))
        }
        symbolsData!!.square.groupa?.let {
            sections.add(SectionedGridRecyclerViewAdapter.Section(it.size + symbolsData!!.square.groupb.size, resources.getString(R.string.parking_icons)))
        }
        symbolsData!!.square.groupa?.let {
            sections.add(SectionedGridRecyclerViewAdapter.Section(it.size + symbolsData!!.square.groupb.size + symbolsData!!.square.parking.size, resources.getString(R.string.tags_or_labels)))
        }
        symbolsData!!.square.groupa?.let {
            sections.add(SectionedGridRecyclerViewAdapter.Section(it.size + symbolsData!!.square.groupb.size + symbolsData!!.square.parking.size + symbolsData!!.square.tags.size, getString(R.string.forest)))
        }


        // Sized to match sections, so each toArray call fills this same array instead of
        // allocating a new one.
        val dummySections = arrayOfNulls<SectionedGridRecyclerViewAdapter.Section>(sections.size)

        val mSectionedAdapter = SectionedGridRecyclerViewAdapter(
            this,
            R.layout.list_item_section,
            R.id.tvSection,
            rvSymbols,
            symbolsAdapters[0]
        )
        // Headers are set only after the wrapper is built around the inner symbols adapter, before
        // it is attached to the RecyclerView.
        mSectionedAdapter.setSections(sections.toArray(dummySections))

        //Apply this adapter to the RecyclerView
        rvSymbols.adapter = mSectionedAdapter

        // The rectangle tab replaces the shared inner adapter and builds a fresh sectioned wrapper
        // over symbolsListRectangle, reusing the same headers.
        ivRectangle.setOnClickListener {
            currentSymbolShape = "Rectangle"
            symbolsAdapters[0] = SymbolsAdapter(this, symbolsListRectangle)
            val rectangleAdapter =
                SectionedGridRecyclerViewAdapter(this, R.layout.list_item_section, R.id.tvSection, rvSymbols, symbolsAdapters[0])
            rectangleAdapter.setSections(sections.toArray(dummySections))
            rvSymbols.adapter = rectangleAdapter
            // The new wrapper has already replaced the old one, so this forces a full rebind of
            // the grid.
            rectangleAdapter.notifyDataSetChanged()

            // The selected icon and its underline mark the active tab, and the other two tabs are
            // reset. Each tab handler repeats this pattern with its own shape.
            ivRectangle.setImageResource(R.drawable.ic_rectangle_selected)
            ivRound.setImageResource(R.drawable.ic_round)
            ivHexagon.setImageResource(R.drawable.ic_hexagon)

            lineRectangle.visibility = View.VISIBLE
            lineRound.visibility = View.GONE
            lineHexagon.visibility = View.GONE
        }
        ivRound.setOnClickListener {
            // Same rebuild as the rectangle tab, but over symbolsListRound.
            currentSymbolShape = "Round"
            symbolsAdapters[0] = SymbolsAdapter(this, symbolsListRound)
            val roundAdapter =
                SectionedGridRecyclerViewAdapter(this, R.layout.list_item_section, R.id.tvSection, rvSymbols, symbolsAdapters[0])
            roundAdapter.setSections(sections.toArray(dummySections))
            rvSymbols.adapter = roundAdapter
            roundAdapter.notifyDataSetChanged()

            ivRectangle.setImageResource(R.drawable.ic_rectangle)
            ivRound.setImageResource(R.drawable.ic_round_selected)
            ivHexagon.setImageResource(R.drawable.ic_hexagon)

            lineRectangle.visibility = View.GONE
            lineRound.visibility = View.VISIBLE
            lineHexagon.visibility = View.GONE
        }
        ivHexagon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Same rebuild as the other tabs, but over symbolsListHexagon, with the activity
                // named explicitly because this is an anonymous object.
                currentSymbolShape = "Hexagon"
                symbolsAdapters[0] = SymbolsAdapter(this@CreateEventActivity, symbolsListHexagon)
                val hexagonAdapter =
                    SectionedGridRecyclerViewAdapter(this@CreateEventActivity, R.layout.list_item_section, R.id.tvSection, rvSymbols, symbolsAdapters[0])
                hexagonAdapter.setSections(sections.toArray(dummySections))
                rvSymbols.adapter = hexagonAdapter
                hexagonAdapter.notifyDataSetChanged()

                ivRectangle.setImageResource(R.drawable.ic_rectangle)
                ivRound.setImageResource(R.drawable.ic_round)
                ivHexagon.setImageResource(R.drawable.ic_hexagon_selected)

                lineRectangle.visibility = View.GONE
                lineRound.visibility = View.GONE
                lineHexagon.visibility = View.VISIBLE
            }
        })
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Dismisses through the field rather than a local, so it acts on the dialog
                // assigned most recently.
                dialogSymbols!!.dismiss()
            }
        })
        // The sheet opens on the rectangle list because symbolsAdapters starts with that list.
        dialogSymbols!!.show()
    }

    /**
     * symbolMarker and groundOverlay are the map objects for one symbol. index is that symbol's
     * position in overlayMarkerList.
     */
    private fun showsymbolMarkerOverlayClickDialog(symbolMarker: Marker, groundOverlay: GroundOverlay, index: Int) {
        val dialog = Dialog(this@CreateEventActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_overlay_options)

        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog spans the screen width and takes only the height its content needs.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val llRotate: LinearLayout = dialog.findViewById(R.id.llRotate)
        val llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        val llSize: LinearLayout = dialog.findViewById(R.id.llSize)
        val llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)

        llRotate.setOnClickListener {
            // The activity is started before this dialog is dismissed.
            navigateToRotateActivity()
            dialog.dismiss()
        }
        llDelete.setOnClickListener {
            // The marker, the overlay and the list entry are all removed together. A stale index
            // would make removeAt throw IndexOutOfBoundsException or remove a different entry.
            symbolMarker.remove()
            groundOverlay.remove()
            overlayMarkerList.removeAt(index)
            dialog.dismiss()
        }
        llSize.setOnClickListener {
            // Polygons are cleared first. The size dialog then receives the same marker, overlay
            // and index, so it works on the same list position.
            clearAllPolygon()
            showOverlaySizeDeleteDialog(symbolMarker, groundOverlay, index)
            dialog.dismiss()
        }
        llCancel.setOnClickListener {
            // Closes the dialog without changing the marker, overlay or list.
            dialog.dismiss()
        }
        dialog.show()
    }
}
