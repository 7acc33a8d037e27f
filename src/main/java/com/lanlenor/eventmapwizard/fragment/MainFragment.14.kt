package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.EditText
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.database.PrefManager
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import java.io.File

class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    View.OnClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>,
    ServiceCallbacks {

    private var dialogScoreType: Dialog? = null
    private var dialogLocation: Dialog? = null
    private var dialogEventType: Dialog? = null
    private var dialogSportType: Dialog? = null
    var overlayModel: OverlayModel? = null
    private var preference: PrefManager? = null
    internal var mMap: GoogleMap? = null
    private var eventGraphicMarker: Marker? = null
    private var eventDetailModel: EventDetailModel? = null

    var mContext: Activity? = null
    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    internal val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    private var symbolIndex = -1
    private var eventType = ""
    private var scoreType = ""

    private var symbolOverlay: GroundOverlay? = null

    /**
     * Moves a placed symbol to latLng and swaps its pin for a new draggable one. Nothing happens
     * until a field is chosen (symbolIndex is not -1). Nothing is replaced unless the list has
     * entries and i is a real slot. Any failure, including a null overlayModel or an out-of-range
     * i, is caught and only printed, so a bad call leaves the map unchanged.
     */
    private fun resizeSymbols(
        latLng: LatLng,
        symbolMarker: Marker,
        groundOverlay: GroundOverlay,
        i: Int
    ) {
        try {
            if (symbolIndex == -1) {
                Utils.dialogMessage(
                    mContext,
                    resources.getString(R.string.please_select_field)
                )
            } else {
                val lat = String.format("%.04f", latLng.latitude)
                val lng = String.format("%.04f", latLng.longitude)
                val latLngString = "$lat,$lng"
                overlayModel!!.overlayLatLng = latLng
                overlayModel!!.setisPoint("1")
                if (overlayMarkerList.size > 0) {
                    if (i != -1) {
                        // The old pin has to be removed before the new one is added, or two pins
                        // would mark the same symbol.
                        symbolMarker.remove()
                        val markerOptions = MarkerOptions()
                        markerOptions.position(latLng)
                        markerOptions.icon(
                            BitmapDescriptorFactory.fromResource(
                                R.drawable.pin_cyan
                            )
                        )
                        val w = overlayModel!!.width.toFloat()

                        // width is stored in feet, the overlay needs meters
                        val widthInMeters = w / 3.28084f
                        groundOverlay.setDimensions(widthInMeters, widthInMeters)
                        overlayModel!!.groundOverlay = groundOverlay
                        symbolOverlay = groundOverlay
                        val orgMarker = mMap!!.addMarker(markerOptions.draggable(true))
                        overlayModel!!.overlayMarker = orgMarker
                        // Slot i now holds overlayModel itself, so later edits to overlayModel
                        // also change the list entry.
                        overlayMarkerList[i] = overlayModel!!
                        overlayMarkerList[i].groundOverlay = groundOverlay
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the box outline from its center, width, height and angle rather than copying points
     * from boxModel. boxIndex must be a valid slot. The computed list must not be empty, because
     * its last point positions the corner marker.
     */
    private fun rotateBox(boxModel: BoxModel, boxIndex: Int) {
        val poly5 = Utils.getLatLongListFromMeters(
            boxModel.centerMarker.position,
            boxModel.width.toString(), boxModel.height.toString(),
            0.0, boxModel.angle
        )
        boxMarkerList[boxIndex].centerMarker.position =
            boxModel.centerMarker.position
        boxMarkerList[boxIndex].angle = boxModel.angle
        boxMarkerList[boxIndex].polygon.points = poly5
        boxMarkerList[boxIndex].polygonList = poly5
        // A box may have no corner marker, and then only the outline moves.
        if (boxMarkerList[boxIndex].bottomRightMarker != null)
            boxMarkerList[boxIndex].bottomRightMarker.position =
                poly5[poly5.size - 1]

    }

    /**
     * Bearing and position are written to both the ground overlay and the model, so the drawn
     * overlay, its pin and the stored data stay in step. i must be a valid slot.
     */
    private fun rotateOverlay(overlayModel: OverlayModel, i: Int) {
        overlayMarkerList[i].angle = overlayModel.angle
        overlayMarkerList[i].groundOverlay.setBearing(overlayModel.angle)
        overlayMarkerList[i].overlayMarker.position = overlayModel.overlayLatLng
        overlayMarkerList[i].overlayLatLng = overlayModel.overlayLatLng
        overlayMarkerList[i].groundOverlay.setPosition(overlayModel.overlayLatLng)
    }

    /**
     * Unlike rotateBox, nothing is recomputed here. The caller must already have rotated
     * fieldModel's inner and outer point lists, which are copied into slot i as given.
     */
    private fun rotatePolygon(fieldModel: FieldModel, i: Int) {
        fieldPolygonMarkerList[i].centerMarker.position =
            fieldModel.centerMarker.position
        fieldPolygonMarkerList[i].angle = fieldModel.angle

        fieldPolygonMarkerList[i].outerPolyGon.points = fieldModel.outerPolygonList
        fieldPolygonMarkerList[i].outerPolygonList = fieldModel.outerPolygonList

        fieldPolygonMarkerList[i].innerPolygon.points = fieldModel.innerPolygonList
        fieldPolygonMarkerList[i].innerPolygonList = fieldModel.innerPolygonList
    }

    /**
     * Tournament and league store map_only as false and continue to sport selection. Festival, map
     * only and other store map_only as true and jump straight to the map-only location step.
     * eventType keeps the exact string of the chosen option.
     */
    fun selectEventTypeDialog() {
        dialogEventType = Dialog(mContext!!)
        dialogEventType!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogEventType!!.setContentView(R.layout.dialog_event_type)
        dialogEventType!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogEventType!!.setCanceledOnTouchOutside(false)

        val txtTournament = dialogEventType!!.findViewById<TextView>(R.id.txt_tournament)
        val txtLeague = dialogEventType!!.findViewById<TextView>(R.id.txt_league)
        val txtFestival = dialogEventType!!.findViewById<TextView>(R.id.txt_festival)
        val txtMapOnly = dialogEventType!!.findViewById<TextView>(R.id.txt_map_only)
        val txtOther = dialogEventType!!.findViewById<TextView>(R.id.txt_other)
        val txtCancel = dialogEventType!!.findViewById<TextView>(R.id.txt_cancel)
        txtTournament.setOnClickListener {
            eventType = "tournament"
            MySharedPref.setBoolean(mContext, "map_only", false)
            selectSportTypeDialog()
        }
        txtLeague.setOnClickListener {
            eventType = "league"
            MySharedPref.setBoolean(mContext, "map_only", false)
            selectSportTypeDialog()
        }
        txtFestival.setOnClickListener {
            eventType = "festival"
            MySharedPref.setBoolean(mContext, "map_only", true)
            selectEventLocationDialogMapOnly()
        }
        txtMapOnly.setOnClickListener {
            eventType = "maponly"
            MySharedPref.setBoolean(mContext, "map_only", true)
            selectEventLocationDialogMapOnly()
        }
        txtOther.setOnClickListener {
            eventType = "other"
            MySharedPref.setBoolean(mContext, "map_only", true)
            selectEventLocationDialogMapOnly()
        }
        txtCancel.setOnClickListener { dialogEventType!!.dismiss() }
        dialogEventType!!.show()
    }

    fun selectSportTypeDialog() {
        dialogSportType = Dialog(mContext!!)
        dialogSportType!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogSportType!!.setContentView(R.layout.dialog_sports_type)
        dialogSportType!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogSportType!!.setCanceledOnTouchOutside(false)
        val recyclerView = dialogSportType!!.findViewById<RecyclerView>(R.id.recyclerSports)
        recyclerView.setLayoutManager(LinearLayoutManager(mContext))
        // The chosen sport comes back through this fragment's SportInterface callback.
        val adapterSports = SportsAdapter(mContext!!, true, this@MainFragment)
        recyclerView.setAdapter(adapterSports)
        val txtCancel = dialogSportType!!.findViewById<TextView>(R.id.txt_cancel)
        txtCancel.setOnClickListener { dialogSportType!!.dismiss() }
        dialogSportType!!.show()
    }

    /**
     * scoreType holds the exact strings set below, spelling included. Anything that reads it must
     * match them.
     */
    fun selectScoreTypeDialog() {
        dialogScoreType = Dialog(mContext!!)
        dialogScoreType!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogScoreType!!.setContentView(R.layout.dialog_scores_type)
        dialogScoreType!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogScoreType!!.setCanceledOnTouchOutside(false)
        val txtTotalScore = dialogScoreType!!.findViewById<TextView>(R.id.txt_total_score_edit_text)
        val txtHalves = dialogScoreType!!.findViewById<TextView>(R.id.txt_halves)
        val txtQuarter = dialogScoreType!!.findViewById<TextView>(R.id.txt_quarters)
        val txt3Games = dialogScoreType!!.findViewById<TextView>(R.id.txt_3games)
        val txt5Games = dialogScoreType!!.findViewById<TextView>(R.id.txt_5games)
        val txtCancel = dialogScoreType!!.findViewById<TextView>(R.id.txt_cancel)
        txtTotalScore.setOnClickListener {
            scoreType = "total"
            selectEventLocationDialog()
        }
        txtHalves.setOnClickListener {
            scoreType = "halves"
            selectEventLocationDialog()
        }
        txtQuarter.setOnClickListener {
            scoreType = "quater"
            selectEventLocationDialog()
        }
        txt3Games.setOnClickListener {
            scoreType = "3games"
            selectEventLocationDialog()
        }
        txt5Games.setOnClickListener {
            scoreType = "5games"
            selectEventLocationDialog()
        }
        txtCancel.setOnClickListener { dialogScoreType!!.dismiss() }
        dialogScoreType!!.show()
    }

    fun selectEventLocationDialog() {
        dialogLocation = Dialog(mContext!!)
        dialogLocation!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogLocation!!.setContentView(R.layout.dialog_location_event_add)
        dialogLocation!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialogLocation!!.setCanceledOnTouchOutside(false)
        val edtLocation = dialogLocation!!.findViewById<EditText>(R.id.edit_spinner_event_location)
        val txtCancelEvent = dialogLocation!!.findViewById<TextView>(R.id.txt_cancel_event)
        dialogLocation!!.setCanceledOnTouchOutside(false)
        // Prefilled with the saved city name, which may be absent.
        edtLocation.setText(MySharedPref.getString(mContext, "city_name"))
        txtCancelEvent.setOnClickListener { dialogLocation!!.dismiss() }
        dialogLocation!!.show()
    }

    /**
     * Every open step of the flow is dismissed first. dialogLocation is closed before it is
     * reassigned, because otherwise the old dialog would stay on screen with no reference left to
     * close it.
     */
    fun selectEventLocationDialogMapOnly() {
        if (dialogEventType != null) dialogEventType!!.dismiss()
        if (dialogSportType != null) dialogSportType!!.dismiss()
        if (dialogScoreType != null) dialogScoreType!!.dismiss()
        if (dialogLocation != null) dialogLocation!!.dismiss()

        dialogLocation = Dialog(mContext!!)
        dialogLocation!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogLocation!!.setContentView(R.layout.dialog_location_event_add)
        dialogLocation!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialogLocation!!.setCanceledOnTouchOutside(false)

        val txtCancelEvent = dialogLocation!!.findViewById<TextView>(R.id.txt_cancel_event)
        // In this variant the cancel button is relabelled and acts as the confirm step: it centers
        // the map and starts destination placement.
        txtCancelEvent.setText(R.string.txt_select_event_on_screen)
        val edtLocation = dialogLocation!!.findViewById<EditText>(R.id.edit_spinner_event_location)
        edtLocation.setText(MySharedPref.getString(mContext, "city_name"))

        txtCancelEvent.setOnClickListener {
            if (dialogEventType != null) dialogEventType!!.dismiss()
            if (dialogSportType != null) dialogSportType!!.dismiss()
            if (dialogScoreType != null) dialogScoreType!!.dismiss()
            if (dialogLocation != null) dialogLocation!!.dismiss()
            val latLong = LatLng(
                currentLatitude,
                currentLongitude
            )
            // Zoom, bearing and tilt come from saved preferences and default to 18, 0 and 0.
            val cameraPosition = CameraPosition.Builder()
                .target(latLong)
                .zoom(
                    MySharedPref.getInt(
                        mContext,
                        "map_zoom_level",
                        18
                    ).toFloat()
                )
                .bearing(MySharedPref.getInt(mContext, "map_bearing", 0).toFloat())
                .tilt(MySharedPref.getInt(mContext, "map_tilt", 0).toFloat())
                .build()
            mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            // Runs after the camera move, so placement starts over the current location.
            initDestination()
        }
        // Tapping the location field only closes the dialog. No search is started.
        edtLocation.setOnClickListener { dialogLocation!!.dismiss() }
        dialogLocation!!.show()
    }

    private fun saveEventDialog() {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.send_bracket_to_draw)
        val txtMessageTop = dialog.findViewById<TextView>(R.id.txt_message_top)
        val txtMessageBottom = dialog.findViewById<TextView>(R.id.txt_message_bottom)
        val txtBracketYes = dialog.findViewById<TextView>(R.id.txt_yes)
        val txtBracketNo = dialog.findViewById<TextView>(R.id.txt_no)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.setCanceledOnTouchOutside(false)
        txtMessageTop.setText(R.string.your_event_has_been_saved)
        txtMessageBottom.setText(R.string.Use_your_event_exactly_as_you_have_made_it)
        txtBracketYes.setText(R.string.go_to_event_to_add_more_details)
        txtBracketNo.setText(R.string.make_another_event)
        txtBracketYes.setOnClickListener {
            // The fade from 30% to full opacity over 1000 ms is tap feedback only, because the
            // dialog closes at once.
            val animation: Animation = AlphaAnimation(0.3f, 1.0f)
            animation.setDuration(1000)
            txtBracketYes.startAnimation(animation)
            dialog.dismiss()
            // Only activity type 1 may open event details. With a saved event id the event opens
            // in update mode, otherwise as a new event. Any other type gets the login prompt
            // instead.
            if (preference!!.getEventDetailMapActivityType() == 1) {
                if (!TextUtils.isEmpty(MyConstants.eventId)) {
                    navigateToEventDetailActivityUpdateMode()
                } else {
                    navigateToEventDetailActivity()
                }
            } else {
                com.lanlenor.eventmapwizard.utilities.Utils.dialogLogIn(mContext)
            }
        }
        txtBracketNo.setOnClickListener {
            val animation: Animation = AlphaAnimation(0.3f, 1.0f)
            animation.setDuration(1000)
            txtBracketNo.startAnimation(animation)
            dialog.dismiss()
            // Clears every marker, polygon and overlay on the map. The local and shared references
            // below are reset so that nothing points at removed map objects.
            mMap!!.clear()
            MyConstants.eventId = null
            MyConstants.eventDetailModel = null
            eventGraphicMarker = null
            // The component list goes back to the state used for a fresh event, in the same order
            // as the menu.
            setDisplay(R.string.event_type, false)
            setDisplay(R.string.map_center, true)
            setDisplay(R.string.event_point, false)
            setDisplay(R.string.main_parking, true)
            setDisplay(R.string.fields, false)
            setDisplay(R.string.field_numbers, true)
            setDisplay(R.string.symbols, true)
            setDisplay(R.string.area_tool, true)
            setDisplay(R.string.line_tool, true)
            setDisplay(R.string.labels, true)
            setDisplay(R.string.overlays, true)
            setDisplay(R.string.box_or_rectangle, true)
            setDisplay(R.string.add_loactions, false)
            setDisplay(R.string.event_details, false)
            setDisplay(R.string.save, false)
            // One false per component flag, so no component counts as placed in the new event.
            setComponentFlags(
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false
            )
            // With the sport choice cleared, the next flow does not inherit the previous sport.
            MySharedPref.setString(mContext, "sport_id_creation", "")
            // reset the destination so it is placed again on start
            MySharedPref.setString(mContext, "destination_lat_long", "")
            // Cleared together with the saved position, so the flow treats the destination as not
            // yet placed.
            MySharedPref.setBoolean(mContext, "destination_placed", false)
            destinationMarker = null
            // Starts the creation flow over from the first step.
            selectEventTypeDialog()
        }
        dialog.show()
    }

    /**
     * The choice is matched on the label text, so options must contain exactly these string
     * resources. Each branch closes the dialog itself, and a label that matches none leaves the
     * dialog open.
     */
    private fun onSelectImageOption(
        options: Array<CharSequence>,
        dialog: DialogInterface,
        item: Int
    ) {
        if (options[item] == getString(R.string.take_photo)) {
            dialog.dismiss()
            // The Images folder is created first, because the camera cannot write into a missing
            // directory.
            val file = File(
                Environment.getExternalStorageDirectory().toString() + "/" + MyConstants.appFolderName + "/Images"
            )
            if (!file.exists()) {
                file.mkdirs()
            }
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The timestamp in the name keeps each capture from overwriting the last. selectedUri
            // is kept so the result handler knows where the photo was written.
            selectedUri = Uri.fromFile(
                File(
                    Environment.getExternalStorageDirectory(),
                    "/" + MyConstants.appFolderName + "/Images/Image_" + System.currentTimeMillis() + ".jpeg"
                )
            )
            // With EXTRA_OUTPUT set, the camera saves the full-size image to that file instead of
            // returning a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, selectedUri)
            startActivityForResult(intent, PICK_IMAGE_CAMERA)
        }
        if (options[item] == getString(R.string.choose_from_gallery)) {
            dialog.dismiss()
            startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                PICK_IMAGE_GALLERY
            )
        }
        if (options[item] == getString(R.string.cancel)) {
            dialog.dismiss()
        }
    }
}
