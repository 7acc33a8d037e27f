package com.lanlenor.eventmapwizard.fragment

import android.app.ActionBar
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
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
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.libs.CompleteTaskListener
import com.lanlenor.libs.Utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class MainFragment : BaseFragment(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, SportsAdapter.SportInterface,
    EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {

    private var fieldMarkerOverlay: GroundOverlay? = null
    var fieldNumberMarker: Marker? = null
    var overlayModel: OverlayModel? = null

    var mContext: Activity? = null
    var mMap: GoogleMap? = null
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Entries are addressed by position from the marker dialogs. Each holds a marker together with
     * its ground overlay.
     */
    val overlayMarkerList = ArrayList<OverlayModel>()
    val fieldNumbersRound: MutableList<String> = ArrayList()
    val fieldNumbersHexagon: MutableList<String> = ArrayList()
    private var currentFieldNumberShape: String = "Rectangle"


    private fun onRoundShapeSelected(
        mainFragment: MainFragment,
        fieldNumbersMainAdapterArray: Array<FieldNumbersMainAdapter?>,
        rvFieldNumbers: RecyclerView,
        ivRectangle: ImageView,
        ivRound: ImageView,
        ivHexagon: ImageView,
        lineRectangle: View,
        lineRound: View,
        lineHexagon: View,
        view: View
    ) {
        // currentFieldNumberShape starts as "Rectangle" and is switched here to "Round", matching
        // the list handed to the adapter.
        mainFragment.currentFieldNumberShape = "Round"
        // The new adapter goes into slot 0 so the caller's array holds the adapter now attached to
        // rvFieldNumbers.
        fieldNumbersMainAdapterArray[0] = FieldNumbersMainAdapter(
            mainFragment,
            mainFragment.fieldNumbersRound, "Round"
        )
        rvFieldNumbers.adapter = fieldNumbersMainAdapterArray[0]
        fieldNumbersMainAdapterArray[0]?.notifyDataSetChanged()
        ivRectangle.setImageResource(R.drawable.ic_rectangle)
        ivRound.setImageResource(R.drawable.ic_round_selected)
        ivHexagon.setImageResource(R.drawable.ic_hexagon)
        lineRectangle.visibility = View.GONE
        lineRound.visibility = View.VISIBLE
        lineHexagon.visibility = View.GONE
    }

    private fun onHexagonShapeSelected(
        mainFragment: MainFragment,
        fieldNumbersMainAdapterArray: Array<FieldNumbersMainAdapter?>,
        rvFieldNumbers: RecyclerView,
        ivRectangle: ImageView,
        ivRound: ImageView,
        ivHexagon: ImageView,
        lineRectangle: View,
        lineRound: View,
        lineHexagon: View,
        view: View
    ) {
        // Same as the round case, but with the hexagon list and the hexagon icon and underline
        // marked as selected.
        mainFragment.currentFieldNumberShape = "Hexagon"
        fieldNumbersMainAdapterArray[0] = FieldNumbersMainAdapter(
            mainFragment,
            mainFragment.fieldNumbersHexagon, "Hexagon"
        )
        rvFieldNumbers.adapter = fieldNumbersMainAdapterArray[0]
        fieldNumbersMainAdapterArray[0]?.notifyDataSetChanged()
        ivRectangle.setImageResource(R.drawable.ic_rectangle)
        ivRound.setImageResource(R.drawable.ic_round)
        ivHexagon.setImageResource(R.drawable.ic_hexagon_selected)
        lineRectangle.visibility = View.GONE
        lineRound.visibility = View.GONE
        lineHexagon.visibility = View.VISIBLE
    }

    private fun showFieldNumberList() {
        if (!MySharedPref.getBoolean(
                mContext,
                "show_field_number_dialog",
                false

            )
        ) {

            // The info dialog opens one second later, over the field number dialog that opens
            // right away. It appears only while the stored flag is false or missing, since false
            // is the default.
            Handler(Looper.getMainLooper()).postDelayed({
                showFieldNumbersInfoDialog()
            }, 1000)
        }

        showFieldNumberDialog()
    }

    private fun showFieldNumberMarkerClickDialog(fieldMarker: Marker, i: Int) {
        // mContext must be set before any marker dialog opens. Otherwise the !! throws.
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_number_marker_click)
        // The transparent window background lets the layout's own background show. Width fills the
        // screen and height wraps the content.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT
        )


        val tvYes =
            dialog.findViewById<View>(R.id.tvYes) as TextView

        val tvNo =
            dialog.findViewById<View>(R.id.tvNo) as TextView
        tvYes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                fieldMarker.remove()
                // i must still be this marker's current index in overlayMarkerList; removing it
                // shifts every later entry down by one, so any index already captured for a later
                // entry now points one past it.
                overlayMarkerList.removeAt(i)
                dialog.dismiss()
            }
        })

        tvNo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    private fun showFieldNumberMarkerOverlayClickDialog(
        fieldMarker: Marker,
        groundOverlay: GroundOverlay,
        i: Int
    ) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_overlay_options)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT
        )


        val llRotate =
            dialog.findViewById<View>(R.id.llRotate) as LinearLayout


        val llDelete =
            dialog.findViewById<View>(R.id.llDelete) as LinearLayout

        val llCopy =
            dialog.findViewById<View>(R.id.llCopy) as LinearLayout

        val llSize =
            dialog.findViewById<View>(R.id.llSize) as LinearLayout

        val llCancel =
            dialog.findViewById<View>(R.id.llCancel) as LinearLayout

        llCopy.visibility = View.GONE
        llRotate.setOnClickListener {
            navigateToRotateActivity()
            dialog.dismiss()
        }
        llDelete.setOnClickListener {
            fieldMarker.remove()
            groundOverlay.remove()
            // Same index rule as the plain marker dialog. The marker, its ground overlay and the
            // list entry are removed together so none outlives the others.
            overlayMarkerList.removeAt(i)
            dialog.dismiss()
        }
        llSize.setOnClickListener {
            // Once the flag is true the size dialog opens directly. Otherwise the info dialog
            // comes first and takes the same marker, overlay and index.
            if (MySharedPref.getBoolean(
                    mContext,
                    "show_field_number_size_info_dialog",
                    false
                )
            ) {
                showFieldNumberSizeClickDialog(fieldMarker, groundOverlay, i)
            } else {
                showFieldNumberSizeInfoDialog(fieldMarker, groundOverlay, i)
            }
            dialog.dismiss()
        }
        llCopy.setOnClickListener {
            overlayModel = OverlayModel()
            val markerOptions = MarkerOptions()
            val markerLoc2 =
                LatLng(fieldMarker.position.latitude, fieldMarker.position.longitude - 0.001)

            Utils.e(
                "llCopy",
                "symbolImageName:" + overlayMarkerList[i].symbolImageName.toString() + "====>" + overlayMarkerList[i].fieldImageName
            )

            // width is stored in feet; the overlay is sized in meters
            val tileSizeMetersX = overlayMarkerList[i].width / 3.28084f

            if (overlayMarkerList[i].symbolImageName != null) {
                markerOptions.position(markerLoc2)
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                // position(location, width) centres the image on markerLoc2 and derives the height
                // from the bitmap's aspect ratio. A null from resizeMarker throws here because of
                // the !!.
                val groundOverlayMarker = mMap!!.addGroundOverlay(
                    GroundOverlayOptions()
                        .image(
                            BitmapDescriptorFactory.fromBitmap(
                                resizeMarker(
                                    overlayMarkerList[i].symbolImageName!!
                                )!!
                            )
                        )
                        .zIndex(70f)
                        .position(markerLoc2, tileSizeMetersX)
                        .clickable(true)
                )
                val marker = mMap!!.addMarker(
                    markerOptions
                        .draggable(true)
                )
                // Width stays in feet like the original's, so a later copy converts it again the
                // same way. For example, 100 ft gives 30.48 m.
                overlayModel!!.width = overlayMarkerList[i].width
                overlayModel!!.groundOverlay = groundOverlayMarker
                overlayModel!!.overlayMarker = marker
                overlayModel!!.symbolImageName = overlayMarkerList[i].symbolImageName
                // Both copy branches mark the new entry with isPoint "1".
                overlayModel!!.isPoint = "1"


            } else {
                markerOptions.position(markerLoc2)
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))


                var mGroundOverlay: GroundOverlayOptions?


                val finalOverlayImage: BitmapDescriptor? =
                    overlayMarkerList[i].fieldImageName?.let { fieldName ->
                        val bitmap = resizeMarker(
                            fieldName
                        )

                        if (bitmap != null) {
                            BitmapDescriptorFactory.fromBitmap(
                                bitmap
                            )
                        } else {
                            null
                        }
                    }

                // If fieldImageName is null or resizeMarker returns null, this is null and the !!
                // below throws. A copy needs a decodable field image.
                mGroundOverlay = finalOverlayImage?.let { descriptor ->
                    GroundOverlayOptions()
                        .image(descriptor)
                        .zIndex(70f)
                        .position(markerLoc2, tileSizeMetersX)
                }
                fieldMarkerOverlay = mMap!!.addGroundOverlay(
                    mGroundOverlay!!.clickable(true)
                )
                overlayModel!!.groundOverlay = fieldMarkerOverlay
                fieldNumberMarker = mMap!!.addMarker(
                    markerOptions
                        .draggable(true)
                )

                overlayModel!!.width = overlayMarkerList[i].width
                overlayModel!!.isPoint = "1"
                overlayModel!!.overlayMarker = fieldNumberMarker

                overlayModel!!.fieldImageName = overlayMarkerList[i].fieldImageName
            }

            // The copy is appended, so indices of existing entries, including i, stay valid.
            overlayMarkerList.add(overlayModel!!)

            dialog.dismiss()
        }
        llCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    companion object {
        /**
         * This does blocking network I/O. On the main thread Android throws
         * NetworkOnMainThreadException, which is not an IOException and is not caught here.
         */
        fun getBitmapFromURL(src: String?): Bitmap? {
            return try {
                val url = URL(src)
                val connection = url.openConnection() as HttpURLConnection
                connection.doInput = true
                connection.requestMethod
                connection.connect()
                val input: InputStream = connection.inputStream
                 BitmapFactory.decodeStream(input)
            } catch (e: IOException) {
                e.printStackTrace()
                 null
            }

        }

    }
}
