package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.bean.Symbol.Symbols
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SectionedGridRecyclerViewAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import java.util.ArrayList

class MainFragment : BaseFragment() , OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
    LocationListener, View.OnClickListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, CreateEventComponentMainAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {

    internal var mContext: Activity?=null

    private var symbolsData: Symbols?=null
    private val symbolsListRectangle = ArrayList<String>()
    private val symbolsListRound = ArrayList<String>()
    private val symbolsListHexagon = ArrayList<String>()
    /**
     * Set only to "Rectangle", "Round" or "Hexagon" by the shape tabs below, starting with
     * "Rectangle" to match the first list shown.
     */
    private var currentSymbolShape = "Rectangle"
    private var dialogSymbols: Dialog? = null


   /**
    * Builds and shows a new symbols picker dialog on each call, replacing any earlier reference in
    * dialogSymbols. Needs mContext and symbolsData to be set first, or the !! calls throw.
    */
   private fun showSymbolsDialog() {
        dialogSymbols = Dialog(mContext!!)
        dialogSymbols!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogSymbols!!.setCancelable(true)
        dialogSymbols!!.setCanceledOnTouchOutside(true)
        dialogSymbols!!.setContentView(R.layout.dialog_symbols)
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val window = dialogSymbols!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Full width and half the screen height, e.g. a 1920 px tall display gives a 960 px
        // dialog.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height / 2)
        window.setGravity(Gravity.BOTTOM)
        // The content behind the dialog stays undimmed while the panel is open.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes.windowAnimations = R.style.SlideDialogTheme

        val rvSymbols: RecyclerView = dialogSymbols!!.findViewById(R.id.rvSymbols)
        val ivClose: ImageView = dialogSymbols!!.findViewById(R.id.ivClose)
        val ivRectangle: ImageView = dialogSymbols!!.findViewById(R.id.ivRectangle)
        val ivRound: ImageView = dialogSymbols!!.findViewById(R.id.ivRound)
        val ivHexagon: ImageView = dialogSymbols!!.findViewById(R.id.ivHexagon)

        val lineRectangle: View = dialogSymbols!!.findViewById(R.id.lineRectangle)
        val lineRound: View = dialogSymbols!!.findViewById(R.id.lineRound)
        val lineHexagon: View = dialogSymbols!!.findViewById(R.id.lineHexagon)

        // Six symbols per row, scrolling vertically.
        val gridLayoutManager: LinearLayoutManager= GridLayoutManager(mContext, 6)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rvSymbols.layoutManager = gridLayoutManager

        // One-slot holder for the current symbols adapter, which each shape tab swaps out.
        val symbolsMainAdapter = arrayOfNulls<SymbolsMainAdapter>(1)
        symbolsMainAdapter[0] =  SymbolsMainAdapter(this, symbolsListRectangle)


        val sections: ArrayList<SectionedGridRecyclerViewAdapter.Section> =ArrayList();
        // The first header always sits at position 0.
        sections.add(SectionedGridRecyclerViewAdapter.Section(0, "Group A"))
        // Each section start is the running total of the lists before it. With groupa 10, groupb
        // 8, parking 4, the headers sit at 0, 10, 18, 22 and 22 plus the tags size. If groupa is
        // null, only the "Group A" header is shown.
        if (symbolsData!!.square.groupa!=null){
            sections.add(SectionedGridRecyclerViewAdapter.Section(symbolsData!!.square.groupa.size, resources.getString(R.string.group_b)))
            sections.add(SectionedGridRecyclerViewAdapter.Section(symbolsData!!.square.groupa.size + symbolsData!!.square.groupb.size, resources.getString(R.string.parking_icons)))
            sections.add(SectionedGridRecyclerViewAdapter.Section(symbolsData!!.square.groupa.size + symbolsData!!.square.groupb.size + symbolsData!!.square.parking.size, resources.getString(R.string.tags_or_labels)))
            sections.add(SectionedGridRecyclerViewAdapter.Section(symbolsData!!.square.groupa.size + symbolsData!!.square.groupb.size + symbolsData!!.square.parking.size + symbolsData!!.square.tags.size, getString(R.string.forest)))

        }

        //Add your adapter to the sectionAdapter
        val dummy = arrayOfNulls<SectionedGridRecyclerViewAdapter.Section>(sections.size)
        val mSectionedAdapter = SectionedGridRecyclerViewAdapter(mContext, R.layout.list_item_section, R.id.tvSection, rvSymbols, symbolsMainAdapter[0])
        // The toArray call fills the array sized to sections. The shape listeners reuse the same
        // sections and array, since sections does not change after this point.
        mSectionedAdapter.setSections(sections.toArray(dummy))
        //Apply this adapter to the RecyclerView
        rvSymbols.adapter = mSectionedAdapter


        // Every shape tab reuses the square-based offsets, so headers only fall in the right
        // places when the shape lists keep the same group sizes.
        ivRectangle.setOnClickListener {
            currentSymbolShape = "Rectangle"
            symbolsMainAdapter[0] =  SymbolsMainAdapter(this, symbolsListRectangle)
            val mSectionedAdapter = SectionedGridRecyclerViewAdapter(mContext, R.layout.list_item_section, R.id.tvSection, rvSymbols, symbolsMainAdapter[0])
            mSectionedAdapter.setSections(sections.toArray(dummy))
            rvSymbols.adapter = mSectionedAdapter
            // The sectioned adapter wraps the chosen shape list, so the wrapper is rebuilt and
            // reattached rather than only its data being changed.
            mSectionedAdapter.notifyDataSetChanged()

            // Exactly one shape shows its selected icon and underline at a time. Each tab sets all
            // three icons and lines.
            ivRectangle.setImageResource(R.drawable.ic_rectangle_selected)
            ivRound.setImageResource(R.drawable.ic_round)
            ivHexagon.setImageResource(R.drawable.ic_hexagon)
            lineRectangle.visibility = View.VISIBLE
            lineRound.visibility = View.GONE
            lineHexagon.visibility = View.GONE

        }
        ivRound.setOnClickListener {
            currentSymbolShape = "Round"
            symbolsMainAdapter[0] =  SymbolsMainAdapter(this, symbolsListRound)
            val mSectionedAdapter = SectionedGridRecyclerViewAdapter(mContext, R.layout.list_item_section, R.id.tvSection, rvSymbols, symbolsMainAdapter[0])
            mSectionedAdapter.setSections(sections.toArray(dummy))
            rvSymbols.adapter = mSectionedAdapter
            mSectionedAdapter.notifyDataSetChanged()

            ivRectangle.setImageResource(R.drawable.ic_rectangle)
            ivRound.setImageResource(R.drawable.ic_round_selected)
            ivHexagon.setImageResource(R.drawable.ic_hexagon)
            lineRectangle.visibility = View.GONE
            lineRound.visibility = View.VISIBLE
            lineHexagon.visibility = View.GONE

        }
        ivHexagon.setOnClickListener {
            currentSymbolShape = "Hexagon"
            symbolsMainAdapter[0] =  SymbolsMainAdapter(this, symbolsListHexagon)
            val mSectionedAdapter = SectionedGridRecyclerViewAdapter(mContext, R.layout.list_item_section, R.id.tvSection, rvSymbols, symbolsMainAdapter[0])
            mSectionedAdapter.setSections(sections.toArray(dummy))
            rvSymbols.adapter = mSectionedAdapter
            mSectionedAdapter.notifyDataSetChanged()

            ivRectangle.setImageResource(R.drawable.ic_rectangle)
            ivRound.setImageResource(R.drawable.ic_round)
            ivHexagon.setImageResource(R.drawable.ic_hexagon_selected)
            lineRectangle.visibility = View.GONE
            lineRound.visibility = View.GONE
            lineHexagon.visibility = View.VISIBLE

        }

        // Dismissing only hides the dialog. The next showSymbolsDialog call builds a fresh one.
        ivClose.setOnClickListener { dialogSymbols!!.dismiss() }
        dialogSymbols!!.show()
    }


}
