package com.lanlenor.eventmapwizard.eventcreator.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.StrictMode
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.activity.WebViewAddsActivity
import com.lanlenor.eventmapwizard.bean.InfoWindowData
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.utilities.Utility
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.Marker

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
        com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.location.LocationListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraMoveListener, View.OnClickListener,
        CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerDragListener,
        FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
        GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
        AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener,
        CompleteTaskListener, ServiceCallbacks {
    private var isOverlayBg: Boolean = false
    private var isLabelEdit: Boolean = false
    private var isLabelBg: Boolean = false
    private var isOverlayEdit: Boolean = false
    internal var overlayModel: OverlayModel? = null
    internal var areaModel: AreaModel? = null
    internal var boxModel: BoxModel? = null
    private var eventDetailModel: EventDetailModel? = null

    internal val labelMarkerList = ArrayList<LabelModel>()
    internal val overlayMarkerList = ArrayList<OverlayModel>()
    internal var labelModel: LabelModel? = null
    internal var lineModel: LineModel? = null
    private var circleModel: CircleModel? = null
    private var context: Activity? = null
    internal var mContext: Context? = null

    private var dialogFieldNumber: Dialog? = null
    private val addLocationMarkerList = ArrayList<AddLocationModel>()
    private val fieldNumbersRectangle: MutableList<String> = ArrayList()
    private val colorsList = ArrayList<Int>()
    /**
     * labelEditIndex and overlayEditIndex use -1 for no entry selected; onColorClick then leaves
     * the lists unchanged.
     */
    private var labelEditIndex: Int = 0
    private var overlayEditIndex: Int = 0
    private var mGoogleApiClient: com.google.android.gms.common.api.GoogleApiClient? = null
    /**
     * Both callbacks are empty; this object serves as the handle that onDestroy passes to
     * unbindService.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}

        override fun onServiceDisconnected(name: ComponentName?) {}
    }


    override fun onColorClick(view: View, position: Int) {
        // The chosen colour goes to every shape model that is currently set, not only the one
        // being drawn.
        areaModel?.color = colorsList[position]
        circleModel?.color = colorsList[position]
        lineModel?.color = colorsList[position]
        boxModel?.color = colorsList[position]
        // Editing an existing label takes precedence over a new labelModel. isLabelBg picks
        // background over text colour, and an index of -1 means no label is selected.
        when {
            isLabelEdit ->
                if (labelEditIndex != -1) {
                    if (!isLabelBg) {
                        labelMarkerList[labelEditIndex].labelTextColor = colorsList[position]
                    } else {
                        labelMarkerList[labelEditIndex].labelBgColor = colorsList[position]
                    }
                }
            labelModel != null -> if (!isLabelBg) {
                labelModel!!.labelTextColor = colorsList[position]
            } else {
                labelModel!!.labelBgColor = colorsList[position]
            }
        }


        when {
            // This is separate from the label branch above, so one click can recolour both a label
            // and an overlay.
            isOverlayEdit ->
                if (overlayEditIndex != -1) {
                    if (!isOverlayBg) {
                        overlayMarkerList[overlayEditIndex].overlayTextColor = colorsList[position]
                    } else {
                        overlayMarkerList[overlayEditIndex].overlayBgColor = colorsList[position]
                    }
                }
            overlayModel != null -> if (!isOverlayBg) {
                overlayModel!!.overlayTextColor = colorsList[position]
            } else {
                overlayModel!!.overlayBgColor = colorsList[position]
            }
        }

    }

    @SuppressLint("RestrictedApi")
    public override fun onConnected(bundle: Bundle?) {
        val mLocationRequest = com.google.android.gms.location.LocationRequest()
        // Updates are asked for every second at balanced power accuracy.
        mLocationRequest.interval = 1000
        mLocationRequest.fastestInterval = 1000
        mLocationRequest.priority = com.google.android.gms.location.LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        // Without fine location permission no updates are requested, and nothing here retries once
        // permission is granted.
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this)
        }
    }

    public override fun onConnectionSuspended(cause: Int) {
    }

    public override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_event)
        // permitAll turns off thread-policy checks for the whole process, so disk and network work
        // on the main thread is not flagged.
        if (android.os.Build.VERSION.SDK_INT > 8) {
            val policy = StrictMode.ThreadPolicy.Builder()
                    .permitAll().build()
            StrictMode.setThreadPolicy(policy)
        }
        context = this
        mContext = this

        bindWidgetReference()
        getBundleData()
        bindWidgetEvents()
        initData()

        initializeMap()
        // Runtime permission prompts exist only from API 23. Older versions grant location at
        // install.
        if (Build.VERSION.SDK_INT >= 23) {
            checkLocationPermission()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mContext!!.unbindService(serviceConnection)
    }

    // Field numbers are compared by file name without path and without the part after "_" or ".".
    override fun onFieldNumberClick(view: View, position: Int) {
        val fieldNumber = fieldNumbersRectangle[position]
        var index: Int
        // Example: "maps/fields/7_large.png" becomes "7_large.png" here and "7" after the next two
        // lines. "_" is preferred over "." as the cut point.
        index = fieldNumbersRectangle[position].lastIndexOf("/")
        val endIndex = fieldNumbersRectangle[position].length
        var fieldNumberName = fieldNumber.substring(index + 1, endIndex)
        index = fieldNumberName.indexOf(if (fieldNumberName.contains("_")) "_" else ".")
        fieldNumberName = fieldNumberName.substring(0, index)
        var isAvailable = false
        if (overlayMarkerList.isNotEmpty()) {
            loop@ for (i in overlayMarkerList.indices) {
                if (overlayMarkerList[i].fieldImageName != null) {
                    // If fieldImageName is empty, the overlay's fieldPinImage is used instead. The
                    // name is compared without its path either way.
                    var fName = if (overlayMarkerList[i].fieldImageName!!.isNotEmpty()) {
                        if (!overlayMarkerList[i].fieldImageName!!.contains("/")) {
                            overlayMarkerList[i].fieldImageName!!
                        } else {
                            overlayMarkerList[i].fieldImageName!!.substring(overlayMarkerList[i].fieldImageName!!.lastIndexOf("/") + 1, overlayMarkerList[i].fieldImageName!!.length)
                        }
                    } else {
                        if (!overlayMarkerList[i].fieldPinImage!!.contains("/")) {
                            overlayMarkerList[i].fieldPinImage!!
                        } else {
                            overlayMarkerList[i].fieldPinImage!!.substring(overlayMarkerList[i].fieldPinImage!!.lastIndexOf("/") + 1, overlayMarkerList[i].fieldPinImage!!.length)
                        }
                    }
                    // The suffix is cut only when a separator exists, so a bare name like "7" is
                    // compared whole.
                    if (fName.contains(".") || fName.contains("_")) {
                        fName = fName.substring(0, fName.indexOf(if (fName.contains("_")) "_" else "."))
                    }
                    // The first matching overlay stops the search and the picker stays open, so
                    // the same number is never placed twice.
                    if (fName == fieldNumberName) {
                        isAvailable = true
                        Utility.dialogMessage(mContext, resources.getString(R.string.field_number_already_added))
                        break@loop
                    }
                }
            }
        }
        // The picker closes only for an unused number. With saved locations the user picks one
        // first; otherwise the number is placed with empty values and index -1.
        if (!isAvailable) {
            dialogFieldNumber!!.dismiss()
            if (addLocationMarkerList.size > 0) {
                showSelectLocationForFieldNumberDialog(position)
            } else {
                selectFieldNumber(position, "", "", -1)
            }
        }
    }

    override fun onGroundOverlayClick(groundOverlay: GroundOverlay) {
        if (overlayMarkerList.size - 1 >= 0) {
            for (i in 0..overlayMarkerList.size - 1) {
                // Overlays are matched by the GroundOverlay object they hold. The list index is
                // passed so the dialog acts on that entry.
                if (groundOverlay == overlayMarkerList[i].groundOverlay) {
                    showOverlayClickDialog(i)
                }
            }
        }
    }

    override fun onInfoWindowClick(marker: Marker) {
        // Only markers whose tag is an InfoWindowData may reach here; any other tag makes the cast
        // throw.
        var infoModel = marker.tag as InfoWindowData

        val bundle = Bundle()
        // eventDetailModel must already be set when an info window is tapped, or this throws.
        bundle.putString("WEBSITEEVENTID", eventDetailModel!!.eventid)
        bundle.putString("WEBSITEURL", infoModel.getUrl())
        bundle.putString("WEBSITELAT", infoModel.getLat())
        bundle.putString("WEBSITELNG", infoModel.getLng())
        val intent = Intent(this@CreateEventActivity, WebViewAddsActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)

    }

}
