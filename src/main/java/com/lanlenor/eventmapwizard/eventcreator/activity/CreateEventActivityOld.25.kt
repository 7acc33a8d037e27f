package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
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

/**
 * Map screen for laying out an event. It listens for map, location, marker, adapter and async
 * callbacks itself, so one instance holds all the marker lists below.
 */
class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener
        , View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener
        , GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener
        , ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener
        , AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {
    private lateinit var switchPin: SwitchCompat

    private var mainParkingPointMarker: Marker? = null

    private var destinationMarker: Marker? = null
    // Each list keeps the map markers of one component kind. mapDataPins walks them on every zoom
    // change, so a component absent from its list is never shown or hidden by zoom.
    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList = ArrayList<AreaModel>()
    private val circleMarkerList = ArrayList<CircleModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    private val labelMarkerList = ArrayList<LabelModel>()
    private val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    private val addLocationMarkerList = ArrayList<AddLocationModel>()

    private var sportColor: String? = null

    private var eventImageBitmap: Bitmap? = null
    private var eventPointBitmap: Bitmap? = null

    // Ad markers are shown from zoom 13 with the switch on. With the switch off they are hidden
    // below 12.
    private val adMarkerList = ArrayList<Marker>()
    private var eventPointMarker: Marker? = null

    private var selectedUri: Uri? = null
    private var filePathFirst = ""
    private var filePath = ""
    private var isBoxReturn: Boolean = false

    private var fieldSize: String? = null
    private var fieldDisplaySize: String? = null
    private var fieldSizeId: String? = null


    // Sets marker visibility and icons from the integer camera zoom. When switchPin is on,
    // component markers show at 16 and up and hide at 15 and down, so every zoom lands in exactly
    // one branch. When it is off, component markers stay hidden at any zoom, and only overlays,
    // parking, ads, rally icons and the event point follow the zoom.
    fun mapDataPins(zoom: Int) {
        if (switchPin.isChecked) {
            if (zoom >= 16) {
                for (i in 0 until lineMarkerList.size) {
                    // A line's markerList is cast element by element, so every entry must be a
                    // Marker or the cast throws.
                    for (j in 0 until lineMarkerList.get(i).markerList.size)
                        (lineMarkerList.get(i).markerList[j] as Marker).setVisible(true)
                }
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(true)
                    (overlayMarkerList[i].groundOverlay).setVisible(true)
                }
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(true)
                    (overlayMarkerList[i].groundOverlay).setVisible(true)
                }
                for (i in 0 until labelMarkerList.size) {
                    (labelMarkerList[i].labelMarker).setVisible(true)
                }
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(true)
                }

                for (i in 0 until areaMarkerList.size) {
                    for (j in 0 until areaMarkerList.get(i).markerList.size)
                        (areaMarkerList.get(i).markerList[j] as Marker).setVisible(true)
                }
                for (i in 0 until circleMarkerList.size) {
                    // A circle may lack a bottom-right handle, but centerMarker is dereferenced
                    // with !! and must always be set.
                    if (circleMarkerList[i].bottomRightMarker != null)
                        circleMarkerList[i].bottomRightMarker!!.setVisible(true)
                    circleMarkerList[i].centerMarker!!.setVisible(true)
                }
                for (i in 0 until boxMarkerList.size) {
                    if (boxMarkerList[i].bottomRightMarker != null)
                        boxMarkerList[i].bottomRightMarker!!.setVisible(true)
                    boxMarkerList[i].centerMarker!!.setVisible(true)
                }
                if (mainParkingPointMarker != null)
                    mainParkingPointMarker!!.setVisible(true)
            }

            if (zoom <= 15) {
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(false)
                    (overlayMarkerList[i].groundOverlay).setVisible(false)
                }
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(false)
                    (overlayMarkerList[i].groundOverlay).setVisible(false)
                }
                for (i in 0 until labelMarkerList.size) {
                    (labelMarkerList[i].labelMarker).setVisible(false)
                }
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(false)
                }
                for (i in 0 until areaMarkerList.size) {
                    for (j in 0 until areaMarkerList.get(i).markerList.size)
                        (areaMarkerList.get(i).markerList[j] as Marker).setVisible(false)
                }
                for (i in 0 until circleMarkerList.size) {
                    if (circleMarkerList[i].bottomRightMarker != null)
                        circleMarkerList[i].bottomRightMarker!!.setVisible(false)
                    circleMarkerList[i].centerMarker!!.setVisible(false)
                }
                for (i in 0 until lineMarkerList.size) {
                    for (j in 0 until lineMarkerList.get(i).markerList.size)
                        (lineMarkerList.get(i).markerList[j] as Marker).setVisible(false)
                }
                for (i in 0 until boxMarkerList.size) {
                    if (boxMarkerList[i].bottomRightMarker != null)
                        boxMarkerList[i].bottomRightMarker!!.setVisible(false)
                    boxMarkerList[i].centerMarker!!.setVisible(false)
                }
                if (mainParkingPointMarker != null)
                    mainParkingPointMarker!!.setVisible(false)
            }


            // Rally and location icons switch at 13. Below it, destination and added locations
            // share the map logo icon, and field centre markers are hidden.
            if (zoom >= 13) {

                if (adMarkerList.size > 0) {
                    for (i in 0 until adMarkerList.size)
                        (adMarkerList[i]).setVisible(true)
                }
                for (i in 0 until fieldPolygonMarkerList.size) {
                    fieldPolygonMarkerList[i].centerMarker!!.setVisible(true)
                }

                for (i in 0 until addLocationMarkerList.size) {
                    (addLocationMarkerList[i].locationMarker).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                }

                if (destinationMarker != null)
                    destinationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
            }


            if (zoom < 13) {
                if (destinationMarker != null)
                    destinationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))

                for (i in 0 until addLocationMarkerList.size) {

                    (addLocationMarkerList[i].locationMarker).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))
                }

                for (i in 0 until fieldPolygonMarkerList.size) {
                    fieldPolygonMarkerList[i].centerMarker!!.setVisible(false)
                }


            }

            // The event point has three zoom bands: above 16 uses eventImageBitmap, 10 to 16 uses
            // eventPointBitmap, 9 and below hides it. If the band's bitmap is null, the marker
            // keeps its current icon but is still made visible.
            if (zoom > 16) {
                if (eventPointMarker != null) {
                    if (eventImageBitmap != null)
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap!!))
                    eventPointMarker!!.setVisible(true)
                }
            }
            if (zoom in 10..16) {
                if (eventPointMarker != null) {
                    if (eventPointBitmap != null)
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))
                    eventPointMarker!!.setVisible(true)
                }
            }
            if (zoom <= 9) {
                if (eventPointMarker != null)
                    eventPointMarker!!.setVisible(false)
            }
        } else {


            // With the switch off, every component marker is hidden whatever the zoom. The zoom
            // checks that follow affect only overlays, parking, locations, ads and the event
            // point.
            for (i in 0 until fieldPolygonMarkerList.size) {
                fieldPolygonMarkerList[i].centerMarker!!.setVisible(false)
            }


            for (i in 0 until areaMarkerList.size) {
                for (j in 0 until areaMarkerList.get(i).markerList.size)
                    (areaMarkerList.get(i).markerList[j] as Marker).setVisible(false)
            }
            for (i in 0 until circleMarkerList.size) {
                (circleMarkerList[i]).centerMarker!!.setVisible(false)
                if ((circleMarkerList[i]).bottomRightMarker != null)
                    (circleMarkerList[i]).bottomRightMarker!!.setVisible(false)
            }
            for (i in 0 until lineMarkerList.size) {
                for (j in 0 until lineMarkerList.get(i).markerList.size)
                    (lineMarkerList.get(i).markerList[j] as Marker).setVisible(false)
            }
            for (i in 0 until overlayMarkerList.size) {
                (overlayMarkerList[i].overlayMarker).setVisible(false)
            }

            for (i in 0 until boxMarkerList.size) {
                (boxMarkerList[i]).centerMarker!!.setVisible(false)
                if ((boxMarkerList[i]).bottomRightMarker != null)
                    (boxMarkerList[i]).bottomRightMarker!!.setVisible(false)
            }



            // Overlays and the main parking marker follow the same 16/15 split as with the switch
            // on, even while component pins are hidden.
            if (zoom >= 16) {
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(true)
                    (overlayMarkerList[i].groundOverlay).setVisible(true)
                }
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(true)
                    (overlayMarkerList[i].groundOverlay).setVisible(true)
                }
                if (mainParkingPointMarker != null)
                    mainParkingPointMarker!!.setVisible(true)
            }

            if (zoom <= 15) {

                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(false)
                    (overlayMarkerList[i].overlayMarker).setVisible(false)
                }
                for (i in 0 until overlayMarkerList.size) {
                    (overlayMarkerList[i].overlayMarker).setVisible(false)
                    (overlayMarkerList[i].groundOverlay).setVisible(false)
                }

                if (mainParkingPointMarker != null)
                    mainParkingPointMarker!!.setVisible(false)

            }


            if (zoom >= 13) {

                for (i in 0 until addLocationMarkerList.size) {
                    (addLocationMarkerList[i].locationMarker).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                }

                if (destinationMarker != null)
                    destinationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
            }


            if (zoom < 13) {
                if (destinationMarker != null)
                    destinationMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))

                for (i in 0 until addLocationMarkerList.size) {

                    (addLocationMarkerList[i].locationMarker).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))
                }
            }
            // This branch only hides ad markers. At zoom 12 and above their visibility is left as
            // it was.
            if (zoom < 12 && adMarkerList.size > 0) {
                for (i in 0 until adMarkerList.size)
                    (adMarkerList[i]).setVisible(false)
            }


            if (zoom > 16) {
                if (eventPointMarker != null) {
                    if (eventImageBitmap != null)
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap!!))
                    eventPointMarker!!.setVisible(true)
                }
            }
            if (zoom in 10..16) {
                if (eventPointMarker != null) {
                    if (eventPointBitmap != null)
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))
                    eventPointMarker!!.setVisible(true)
                }
            }
            // With the switch off, the event point stays visible at low zoom, drawn with the map
            // logo icon instead of being hidden.
            if (zoom <= 9) {
                if (eventPointMarker != null) {
                    eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map))

                    eventPointMarker!!.setVisible(true)
                }
            }
        }
    }

    // Results other than RESULT_OK are ignored, so a cancelled pick, crop or sub-screen leaves all
    // state unchanged.
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Camera capture writes to selectedUri, which must be set before the capture is
                // launched. Otherwise the !! throws here.
                1 -> {
                    filePathFirst = getPath(selectedUri!!)
                    doCropDP(filePathFirst)
                }
                2 -> {

                    val selectedImage = intent!!.data
                    // Resolves a gallery pick to a file path through the MediaStore DATA column,
                    // reading the first row of the query.
                    val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)

                    val cursor = contentResolver.query(selectedImage!!, filePathColumn, null, null, null)
                    cursor!!.moveToFirst()

                    val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                    filePathFirst = cursor.getString(columnIndex)
                    cursor.close()

                    doCropDP(filePathFirst)

                }
                3 -> {
                    // Runs only when a crop target path exists. The image loads 3000 ms later
                    // through a Handler on this thread, while the progress dialog is shown.
                    if (!TextUtils.isEmpty(filePath)) {
                        Utils.showProgressDialog(this)
                        val handler = Handler()
                        handler.postDelayed({
                            loadEventImage()
                        }, 3000)
                    }
                }
                // With a null intent, the previous field size, colour and box flag are kept.
                // Missing string extras become null and a missing isBox becomes false.
                101 -> {
                    if (intent != null) {
                        isBoxReturn = intent.getBooleanExtra("isBox", false)
                        fieldSize = intent.getStringExtra("field_size")
                        fieldDisplaySize = intent.getStringExtra("field_display_size")
                        fieldSizeId = intent.getStringExtra("field_size_id")
                        sportColor = intent.getStringExtra("sport_color")
                    }
                }
                102 -> {


                    run {
                        var latLngStr = ""
                        // Expects "lat,lng", for example "12.5,77.25" giving LatLng(12.5, 77.25).
                        // An empty stored value splits to no parts, so the index below throws. The
                        // value must always hold both parts.
                        if (MySharedPref.getString(this, "destination_lat_long", "").length > 0) {
                            latLngStr = MySharedPref.getString(this, "destination_lat_long", "")
                        }

                        val latLng = latLngStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val _lat = java.lang.Double.valueOf(latLng[0])
                        val _lng = java.lang.Double.valueOf(latLng[1])

                        val latLng_1 = LatLng(_lat, _lng)

                        // destinationMarker must already exist when this result arrives.
                        destinationMarker!!.position = latLng_1


                        // Copies positions from the markers held in MyConstants onto this screen's
                        // markers. Each is skipped if either side is null.
                        if (eventPointMarker != null && MyConstants.eventPointMarker != null) {
                            eventPointMarker!!.position=MyConstants.eventPointMarker!!.position
                        }

                        // Main Parking
                        if (mainParkingPointMarker != null && MyConstants.mainParkingPointMarker != null) {
                            mainParkingPointMarker!!.position=MyConstants.mainParkingPointMarker!!.position
                        }

                        // Components removed on the rotate screen are dropped here before the
                        // updates below. Those updates pass each item with its index j in the
                        // matching MyConstants list.
                        deleteComponentsIfDeletedFromRotate()


                        for (j in 0 until MyConstants.fieldList.size) {
                            rotatePolygon(MyConstants.fieldList.get(j), j)
                        }

                        for (j in 0 until MyConstants.overlayList.size) {
                            rotateOverlay(MyConstants.overlayList.get(j), j)
                        }
                        for (j in 0 until MyConstants.boxList.size) {
                            rotateBox(MyConstants.boxList.get(j), j)
                        }

                        // Field numbers and symbols are both carried on overlay entries, so both
                        // passes walk MyConstants.overlayList.
                        for (j in 0 until MyConstants.overlayList.size) {
                            changeFieldNumberFromRotate(MyConstants.overlayList.get(j), j)
                        }
                        for (j in 0 until MyConstants.overlayList.size) {
                            changeSymbolFromRotate(MyConstants.overlayList.get(j), j)
                        }
                        for (j in 0 until MyConstants.areaList.size) {
                            changeAreaFromRotate(MyConstants.areaList.get(j), j)
                        }

                        //call circle rotate
                        for (j in 0 until MyConstants.circleList.size) {
                            rotateCircle(MyConstants.circleList.get(j), j)
                        }

                        for (j in 0 until MyConstants.lineList.size) {
                            changeLineFromRotate(MyConstants.lineList.get(j), j)
                        }

                        for (j in 0 until MyConstants.labelList.size) {
                            changeLabelFromRotate(MyConstants.labelList.get(j), j)
                        }

                        for (j in 0 until MyConstants.addLocationList.size) {
                            changeAddLocationFromRotate(MyConstants.addLocationList.get(j), j)
                        }

                    }
                }
            }
        }
    }

    // With a destination marker placed, back shows a confirm dialog and stays on this screen,
    // unless MyConstants.fromFooter is set.
    override fun onBackPressed() {
        if (destinationMarker != null) {
            if (!MyConstants.fromFooter) {
                showBackDialog()
                return
            }
            // fromFooter is consumed once and reset, so the next back press asks again.
            MyConstants.fromFooter = false
        }
        super.onBackPressed()
        // The slide animation must follow super.onBackPressed(), which finishes the activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
    }
}
