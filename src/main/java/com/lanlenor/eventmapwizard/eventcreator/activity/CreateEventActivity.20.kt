package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.text.DecimalFormat

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
                GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
                GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
                GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener,
                ServiceCallbacks {
    private var eventDetailModel: EventDetailModel? = null
    internal var mMap: GoogleMap? = null
    internal val labelMarkerList = ArrayList<LabelModel>()

    // Places a text marker on the map for each label of the event and records it in labelMarkerList.
    private fun setLabels()
    {
        // For an empty list, the range 0..-1 is empty and no marker is added.
        for (i in 0..eventDetailModel!!.labelList.size - 1)
        {
            val lbl_text = eventDetailModel!!.labelList[i].lbl_text.trim { it <= ' ' }

            // toInt throws if the font size is empty or not a whole number.
            val lbl_font_size = eventDetailModel!!.labelList[i].lbl_fontsize.toInt()

            val lbl_color = getHexColor(eventDetailModel!!.labelList[i].lbl_textcolor)

            // "point" holds latitude and longitude separated by a space
            val lbl_lat_lng = (eventDetailModel!!.labelList[i].point).split(" ")

            val lbl_lat = lbl_lat_lng[0].toDouble()

            val lbl_lng = lbl_lat_lng[1].toDouble()

            var lbl_height = 0
            // An empty height or width stays 0 instead of reaching toInt, which would throw.
            if (eventDetailModel!!.labelList[i].lbl_height.length > 0)
            {
                lbl_height =  eventDetailModel!!.labelList[i].lbl_height.toInt()
            }

            var lbl_width = 0
            if (eventDetailModel!!.labelList[i].lbl_width.length > 0)
            {
                lbl_width = eventDetailModel!!.labelList[i].lbl_width.toInt()
            }

            val scale = resources.displayMetrics.density

            val bg_color = getHexColor(eventDetailModel!!.labelList[i].lbl_bgcolor)
            // The font size is treated as dp and scaled to pixels. For example, 12 at density 2.0
            // gives 24 px.
            val lbl_text_size = lbl_font_size * resources.displayMetrics.density


            // The border uses the background color, so the rounded label shows no visible outline.
            // Color.parseColor throws on a string it cannot parse.
            val stroke_color = Color.parseColor(bg_color)
            val corner_radius = 5
            val padding = 0
            val typeface = Utils.setFonts(eventDetailModel!!.labelList[i].lbl_fontfamily, this)


            val textBitmap = Utils.textAsBitmap(lbl_text, lbl_text_size, Color.parseColor(lbl_color), typeface, stroke_color)

            val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(Utils.setRoundedCornerBitmap(textBitmap, stroke_color, corner_radius, padding, this))

            val labelOption = MarkerOptions()
            // A z-index of 50 draws the label above markers left at the default z-index of 0.
            labelOption.position(LatLng(lbl_lat, lbl_lng)).zIndex(50f)
            labelOption.icon(bitmapDescriptor)
            val labelMaker = mMap!!.addMarker(labelOption.draggable(true))
            val textColorCode = getTextColorCode(lbl_color)
            val areaBgColorCode = getColorCode(bg_color, "label")

            val labelModel = LabelModel()
            labelModel.labelLatLng = LatLng(lbl_lat, lbl_lng)
            labelModel.width = lbl_width
            labelModel.height = lbl_height
            labelModel.labelTextSize = lbl_font_size
            labelModel.labelMarker = labelMaker
            labelModel.labelText = lbl_text
            labelModel.labelTextColor = textColorCode
            labelModel.labelBgColor = areaBgColorCode
            // The alpha is rounded to at most two decimals before it is stored, so 0.498 becomes
            // 0.5 and 1.0 becomes 1.
            var bg_alpha = DecimalFormat("#.##").format(Utils.getAlphaFromColorInFloat(bg_color))
            labelModel.backgroundColorAlpha = bg_alpha.toFloat()
            labelModel.labelFontName = eventDetailModel!!.labelList[i].lbl_fontfamily
            labelMarkerList.add(labelModel)
        }

    }
}
