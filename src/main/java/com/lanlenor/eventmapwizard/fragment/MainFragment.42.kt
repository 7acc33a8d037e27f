package com.lanlenor.eventmapwizard.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.service.MyService
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import java.util.ArrayList

/**
 * Map screen for building an event. It acts as the listener for the map, the location client, the
 * pickers' adapters and the bound service, so most callbacks land here.
 */
class MainFragment :
    BaseFragment(),
    OnMapReadyCallback,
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
    BetterActivityResult.OnActivityResult<ActivityResult?>,
    ServiceCallbacks {
    private var dialogEventType: Dialog? = null
    private var dialogSportType: Dialog? = null
    private var dialogLocation: Dialog? = null
    private var sportsAdapter: SportsAdapter? = null
    private var sportList: ArrayList<SportModel?> = ArrayList<SportModel?>()
    private var dialogScoreType: Dialog? = null
    private var dialogSymbols: Dialog? = null
    private var path: String? = null
    private val serviceConnection: ServiceConnection
    private val mMessageReceiver: BroadcastReceiver
    @JvmField
    var mMap: GoogleMap? = null

    @JvmField
    var mContext: Activity? = null

    /**
     * Runs when a sport is picked. The sport id is stored under "sport_id_creation", and which
     * steps are shown depends on whether "destination_lat_long" has been saved yet.
     */
    override fun onSportItemClick(position: Int, sportModel: SportModel) {
        MySharedPref.setString(mContext, "sport_id_creation", sportModel.sportid)
        this.sportModel = sportModel
        isUpdate = false
        setDisplay(R.string.event_type, false)
        setDisplay(R.string.fields, true)
        // When a destination is already saved, the map-center step is hidden and the later steps
        // are shown. Otherwise only map-center is offered, and isDestination is set so the next
        // placement is treated as the destination.
        if (!TextUtils.isEmpty(MySharedPref.getString(mContext, "destination_lat_long", ""))) {
            setDisplay(R.string.map_center, false)
            setDisplay(R.string.add_loactions, true)
            // The event-point step stays available only until eventPointMarker exists.
            setDisplay(R.string.event_point, eventPointMarker == null)
            setDisplay(R.string.event_details, true)
            setDisplay(R.string.save, true)
        } else {
            isDestination = true
            setDisplay(R.string.map_center, true)
            setDisplay(R.string.add_loactions, false)
            setDisplay(R.string.event_point, false)
            setDisplay(R.string.event_details, false)
            setDisplay(R.string.save, false)
        }

        // These sports go through the score-type picker first. Any other sport goes straight to
        // the location picker.
        if (sportModel.sportid == Utils.event_basketball
            || sportModel.sportid == Utils.event_ultimate
            || sportModel.sportid == Utils.event_beach_ultimate
            || sportModel.sportid == Utils.event_football
            || sportModel.sportid == Utils.event_flagFootball
            || sportModel.sportid == Utils.event_volleyball
            || sportModel.sportid == Utils.event_other
        ) {
            selectScoreTypeDialog()
        } else {
            selectEventLocationDialog()
        }
    }

    /**
     * The "LATLONG" receiver is registered only while attached to an activity. BIND_AUTO_CREATE
     * starts MyService if it is not already running. mContext must already be set, or the !!
     * throws.
     */
    override fun onStart() {
        super.onStart()
        val activity: FragmentActivity? = this.getActivity()
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(
                mMessageReceiver,
                IntentFilter("LATLONG")
            )
        }

        mContext!!.bindService(
            Intent(this.getActivity(), MyService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * dialogSymbols must have been created before a symbol can be clicked. Clearing symbolMarker
     * leaves only the new symbolIndex as the current choice.
     */
    override fun onSymbolClick(view: View, position: Int) {
        dialogSymbols!!.dismiss()
        symbolMarker = null
        symbolIndex = position
    }

    /**
     * path is null when the bundle has no "path" entry.
     */
    fun putBundle(bundle: Bundle) {
        path = bundle.getString("path")
    }

    /**
     * Confirmation dialog that cannot be cancelled; the user must tap Yes or No. Either button
     * closes it.
     */
    fun saveEventDialog() {
        val dialog: Dialog = Dialog(mContext!!)
        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.getWindow()!!
            .setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_delete_brackets)
        val dialogHeading: TextView = dialog.findViewById<TextView>(R.id.txtDialogBrackets)
        dialogHeading.setText(
            requireContext().getResources().getString(R.string.save_event_msg)
        )
        val txtBracketNo: TextView = dialog.findViewById<TextView>(R.id.txtBracket_no)
        txtBracketNo.setText(requireContext().getResources().getString(R.string.no))
        val txtBracketYes: TextView = dialog.findViewById<TextView>(R.id.txtBracket_yes)
        txtBracketYes.setText(requireContext().getResources().getString(R.string.yes))
        txtBracketYes.setOnClickListener(View.OnClickListener { v: View? ->
            if (isValidate) {
                // Saving requires one marker per entry in partionNumberList. For example, 4
                // markers and 4 numbers saves, while 3 markers and 4 numbers only shows the toast.
                // If isValidate is false, nothing happens beyond closing the dialog.
                if (markers.size == partionNumberList!!.size) {
                    saveEvent()
                } else {
                    makeToast(
                        getString(R.string.numbers_sequence_not_acceptable)
                    )
                }
            }
            dialog.dismiss()
        })

        txtBracketNo.setOnClickListener(View.OnClickListener { v: View? -> dialog.dismiss() })

        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Location picker shown in the sport flow. Each call builds a new dialog and replaces
     * dialogLocation.
     */
    fun selectEventLocationDialog() {
        dialogLocation = Dialog(mContext!!)
        dialogLocation!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogLocation!!.setCancelable(true)
        dialogLocation!!.setCanceledOnTouchOutside(true)
        dialogLocation!!.setContentView(R.layout.dialog_select_event_location)
        dialogLocation!!.getWindow()!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogLocation!!.getWindow()!!.getAttributes().windowAnimations =
            R.style.DialogTheme

        val svView: SearchView = dialogLocation!!.findViewById(R.id.searchView)
        val listView: RecyclerView = dialogLocation!!.findViewById(R.id.rvLocation)
        val img_back: ImageView = dialogLocation!!.findViewById(R.id.ivBack)
        val llCurrentLocation: LinearLayout =
            dialogLocation!!.findViewById(R.id.llCurrentLocation)
        listView.setLayoutManager(LinearLayoutManager(mContext))
        val eventLocationAdapter = EventLocationAdapter(this)
        svView.setOnQueryTextListener(
            SelectEventLocationQueryListener(
                eventLocationAdapter,
                listView
            )
        )

        llCurrentLocation.setOnClickListener(object : View.OnClickListener {
            // This is read once, when the listener is built with the dialog, not on each click.
            val arrLatlng: DoubleArray =
                com.lanlenor.eventmapwizard.utilities.Utils.getCurrentLocation(mContext)

            override fun onClick(v: View) {
                // Choosing the current location closes every open picker, so none is left behind
                // the map.
                if (dialogEventType != null) dialogEventType!!.dismiss()
                if (dialogSportType != null) dialogSportType!!.dismiss()
                if (dialogScoreType != null) dialogScoreType!!.dismiss()
                if (dialogLocation != null) dialogLocation!!.dismiss()
                val latlng: LatLng = LatLng(currentLatitude, currentLongitude)
                // Camera settings come from preferences. Defaults are zoom 18, bearing 0 and tilt
                // 0.
                val cameraPosition: CameraPosition = CameraPosition.Builder()
                    .target(latlng)
                    .zoom(
                        MySharedPref.getInt(
                            mContext,
                            "map_zoom_level", 18
                        ).toFloat()
                    )
                    .bearing(
                        MySharedPref.getInt(
                            mContext,
                            "map_bearing", 0
                        ).toFloat()
                    )
                    .tilt(MySharedPref.getInt(mContext, "map_tilt", 0).toFloat())
                    .build()

                // If the map is not ready yet, the camera stays where it is, but initDestination
                // still runs.
                if (mMap != null) {
                    mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                }

                initDestination()
            }
        })

        // Up to 20 off-screen rows are kept to avoid rebinding while the search results scroll.
        listView.setHasFixedSize(true)
        listView.setItemViewCacheSize(20)
        listView.setDrawingCacheEnabled(true)
        listView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        listView.setAdapter(eventLocationAdapter)
        eventLocationAdapter.notifyDataSetChanged()

        // Back returns to the sport picker. dialogSportType must exist here, or the !! throws.
        img_back.setOnClickListener(View.OnClickListener { v: View? ->
            dialogLocation!!.dismiss()
            dialogSportType!!.show()
        })

        dialogLocation!!.show()
    }

    /**
     * Location picker used without the sport flow. Back only closes it, and the step visibility is
     * set right away instead of after a sport pick.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectEventLocationDialogMapOnly() {
        dialogLocation = Dialog(mContext!!)
        dialogLocation!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogLocation!!.setCancelable(true)
        dialogLocation!!.setCanceledOnTouchOutside(true)
        dialogLocation!!.setContentView(R.layout.dialog_select_event_location)
        dialogLocation!!.getWindow()!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogLocation!!.getWindow()!!.getAttributes().windowAnimations =
            R.style.DialogTheme

        val svView: SearchView = dialogLocation!!.findViewById(R.id.searchView)
        val listView: RecyclerView = dialogLocation!!.findViewById(R.id.rvLocation)
        val img_back: ImageView = dialogLocation!!.findViewById(R.id.ivBack)
        val llCurrentLocation: LinearLayout =
            dialogLocation!!.findViewById(R.id.llCurrentLocation)
        listView.setLayoutManager(LinearLayoutManager(mContext))
        val eventLocationAdapter = EventLocationAdapter(this)
        svView.setOnQueryTextListener(
            EventLocationMapOnlyQueryListener(
                eventLocationAdapter,
                listView
            )
        )

        // Same camera setup as the sport-flow picker, but only this dialog is dismissed.
        llCurrentLocation.setOnClickListener(View.OnClickListener { view ->
            if (dialogLocation != null) dialogLocation!!.dismiss()
            val latlng: LatLng = LatLng(currentLatitude, currentLongitude)
            val cameraPosition: CameraPosition = CameraPosition.Builder()
                .target(latlng)
                .zoom(
                    MySharedPref.getInt(
                        mContext,
                        "map_zoom_level", 18
                    ).toFloat()
                )
                .bearing(
                    MySharedPref.getInt(
                        mContext,
                        "map_bearing", 0
                    ).toFloat()
                )
                .tilt(MySharedPref.getInt(mContext, "map_tilt", 0).toFloat())
                .build()

            if (mMap != null) {
                mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }

            initDestination()
        })

        listView.setHasFixedSize(true)
        listView.setItemViewCacheSize(20)
        listView.setDrawingCacheEnabled(true)
        listView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        listView.setAdapter(eventLocationAdapter)
        eventLocationAdapter.notifyDataSetChanged()

        img_back.setOnClickListener(View.OnClickListener { v: View? -> dialogLocation!!.dismiss() })

        dialogLocation!!.show()

        setDisplay(R.string.event_type, false)
        setDisplay(R.string.fields, true)
        if (!TextUtils.isEmpty(MySharedPref.getString(mContext, "destination_lat_long", ""))) {
            setDisplay(R.string.map_center, false)
            setDisplay(R.string.add_loactions, true)
            setDisplay(R.string.event_point, eventPointMarker == null)
            setDisplay(R.string.event_details, true)
            setDisplay(R.string.save, true)
        } else {
            isDestination = true
            setDisplay(R.string.map_center, true)
            setDisplay(R.string.add_loactions, false)
            setDisplay(R.string.event_details, false)
            setDisplay(R.string.save, false)
        }

        // Built from the current sportList, which starts out empty.
        sportsAdapter = SportsAdapter(this, sportList)
    }

    /**
     * Starts true, so the first placement is handled as the destination.
     */
    private var isDestination: Boolean = true
    private var eventPointMarker: Marker? = null
    private var symbolMarker: Marker? = null
    /**
     * Starts at -1; onSymbolClick sets it to the picked position.
     */
    private var symbolIndex: Int = -1
    private var sportModel: SportModel? = null
    private var isUpdate: Boolean = false

}
