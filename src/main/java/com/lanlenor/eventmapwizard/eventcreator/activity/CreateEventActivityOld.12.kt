package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.database.DatabaseHelper
import com.lanlenor.eventmapwizard.eventcreator.adapter.AutoCompleteAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SectionedGridRecyclerViewAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportSizeModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.utilities.Config
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.lanlenor.libs.HttpHandler.Api
import com.lanlenor.libs.Utils.Constant
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolygonOptions
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {
    
    private lateinit var mMap: GoogleMap
    
    private lateinit var fontsArray: Array<String>
    private lateinit var pattern: List<PatternItem>

    private lateinit var font: Typeface

    private lateinit var animAlpha: Animation

    private var isUpdate = false
    private val fieldPolygonMarkerList = ArrayList<FieldModel>()

    private val lineMarkerList = ArrayList<LineModel>()

    private var isFieldNumbers = false

    private var isLabelEdit = false

    private lateinit var eventDetailModel: EventDetailModel
    private lateinit var sportModel: SportModel

    private lateinit var frameMap: FrameLayout

    private var placeID: String? = null
    private lateinit var autoCompleteAdapter: AutoCompleteAdapter
    private lateinit var sportColor: String

    private var path: String? = null

    private val symbolsListRound = ArrayList<String>()

    private val colorsList = ArrayList<Int>()

    private var areaModel: AreaModel? = null

    private var labelEditIndex = -1

    private var bringForwardCountLine = 0
    private var bringBackwordCountLine = 10

    private var sportList = ArrayList<SportModel>()

    private val jsonParserUniversal = JsonParserUniversal()
    private val dbHelper = DatabaseHelper(this)
    
    private var isPublic: String? = "N"
    private var isGroup: String? = "N"

    private var currentSymbolShape = "Rectangle"
    
    /**
     * These static helpers give other classes read and write access to private state of a given
     * instance.
     */
    companion object {
        var activity: CreateEventActivityOld? = null
        private var mapType = 0

        fun addFieldNumbersAt(createEventActivity: CreateEventActivityOld, latLng: LatLng) {
            createEventActivity.addFieldNumbers(latLng)
        }

        fun getAreaModel(createEventActivity: CreateEventActivityOld): AreaModel? {
            return createEventActivity.areaModel
        }

        fun getPlaceID(createEventActivity: CreateEventActivityOld): String? {
            return createEventActivity.placeID
        }

        fun getAutoCompleteAdapter(createEventActivity: CreateEventActivityOld): AutoCompleteAdapter {
            return createEventActivity.autoCompleteAdapter
        }

        fun isFieldNumbers(createEventActivity: CreateEventActivityOld): Boolean {
            return createEventActivity.isFieldNumbers
        }

        fun getFieldPolygonMarkerList(createEventActivity: CreateEventActivityOld): ArrayList<FieldModel> {
            return createEventActivity.fieldPolygonMarkerList
        }

        fun getAnimAlpha(createEventActivity: CreateEventActivityOld): Animation {
            return createEventActivity.animAlpha
        }

        fun setAreaModel(createEventActivity: CreateEventActivityOld, areaModel: AreaModel?): AreaModel? {
            createEventActivity.areaModel = areaModel
            return areaModel
        }

        fun setPlaceID(createEventActivity: CreateEventActivityOld, placeID: String?): String? {
            createEventActivity.placeID = placeID
            return placeID
        }

        fun showFieldNumberSizeDialog(createEventActivity: CreateEventActivityOld, marker: Marker, groundOverlay: GroundOverlay, size: Int) {
            createEventActivity.showFieldNumberSizeClickDialog(marker, groundOverlay, size)
        }
    }

    private fun getBundleData() {
        val bundleExtra = intent.extras
        if (bundleExtra != null) {
            isUpdate = bundleExtra.getBoolean("isUpdate")
            // eventDetailModel is assigned only in update mode, and drawOuterFieldPolygon reads
            // it, so calling that in create mode throws UninitializedPropertyAccessException.
            if (isUpdate) {
                eventDetailModel = bundleExtra.getSerializable("EventDetail") as EventDetailModel
            
                // isPublic and isGroup keep "N" when their keys are absent.
                if (bundleExtra.containsKey("isPublic")){
                    isPublic = bundleExtra.getString("isPublic")
                }

                if (bundleExtra.containsKey("isGroup")){
                    isGroup = bundleExtra.getString("isGroup")
                }

                // sportModel is assigned here only if the database holds a sport with this id;
                // otherwise it stays uninitialized.
                getSportModel(eventDetailModel.eventsportid)
            } else {
                sportModel = bundleExtra.getSerializable("SportModel") as SportModel
            }
            path = bundleExtra.getString("eventlogo")
        }
        // Both requests are sent even when there are no extras.
        getSymbols()
        getFieldNumbers()
    }

    private fun initDestination() {
        // The destination prompt appears only when no destination is saved and the flag is still
        // false. It is posted 3000 ms later on the main looper.
        if (TextUtils.isEmpty(MySharedPref.getString(this, "destination_lat_long", "")) && !MySharedPref.getBoolean(this, "show_destination_dialog", false))
            Handler(Looper.getMainLooper()).postDelayed({ triggerDestinationDialog(this@CreateEventActivityOld) }, 3000)
    }

    private fun initData() {
        // The static activity always points at the latest instance that ran initData.
        activity = this
        pattern = listOf(
            Gap(10.0f), Dot(), Gap(10.0f)
        )
        // All 11 slots are filled before the cast to Array<String>. A null left in any slot would
        // only surface later, where it is read.
        val array = arrayOfNulls<String>(11)
        array[0] = resources.getString(R.string.arial)
        array[1] = resources.getString(R.string.arial_italic)
        array[2] = resources.getString(R.string.arial_narrow)
        array[3] = resources.getString(R.string.arial_narrow_italic)
        array[4] = resources.getString(R.string.arial_bold)
        array[5] = resources.getString(R.string.arial_bold_italic)
        array[6] = resources.getString(R.string.eras_light)
        array[7] = resources.getString(R.string.eras_medium)
        array[8] = resources.getString(R.string.eras_demi)
        array[9] = resources.getString(R.string.eras_bold)
        array[10] = resources.getString(R.string.impact)
        fontsArray = array as Array<String>
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        font = Typeface.createFromAsset(assets, "fontawesome-webfont.ttf")
        animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha)
        // A saved default map type of map or satellite overwrites MAPTYPE as 1 or 2. Any other
        // value leaves the stored MAPTYPE, which defaults to 1.
        val string = MySharedPref.getString(this, "default_map_type", "")
        if (string.equals(resources.getString(R.string.map), ignoreCase = true)) {
            MySharedPref.setInt(this, "MAPTYPE", 1)
        } else if (string.equals(resources.getString(R.string.satellite), ignoreCase = true)) {
            MySharedPref.setInt(this, "MAPTYPE", 2)
        }
        mapType = MySharedPref.getInt(this, "MAPTYPE", 1)

        addEventComponents()
        addColorsInList()
    }

    //Sports Data
    private fun getSportsData(): ArrayList<SportModel>? {
        // sportList is only cleared here; the parsed sports go to the returned list and never into
        // sportList.
        sportList.clear()
        val json: String
        try {
            val stream: InputStream = assets.open("sports.json")
            // The asset is read with a single read() sized by available().
            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            stream.close()
            json = String(buffer, StandardCharsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            // An unreadable asset returns null. A JSON error instead returns whatever sports were
            // parsed before it, and "success" false returns an empty list.
            return null
        }
        val sportsArray = ArrayList<SportModel>()
        try {
            val jsonObject = JSONObject(json)
            if (jsonObject.getBoolean("success")) {
                val jsonArray: JSONArray = jsonObject.getJSONArray("data")
                for (i in 0 until jsonArray.length()) {
                    val sportObject: JSONObject = jsonArray.getJSONObject(i)
                    val model: SportModel = jsonParserUniversal.parseJson(sportObject, SportModel()) as SportModel
                    val sizesList = ArrayList<SportSizeModel>()
                    val sizesArray: JSONArray = sportObject.getJSONArray("sizes")
                    for (j in 0 until sizesArray.length()) {
                        val sizeObject = sizesArray.getJSONObject(j)
                        sizesList.add(jsonParserUniversal.parseJson(sizeObject, SportSizeModel()) as SportSizeModel)
                    }
                    model.sportSizeList = sizesList
                    sportsArray.add(model)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sportsArray
    }

    private fun getSportsDataFromDatabase(): java.util.ArrayList<SportModel> {
        sportList.clear()
        val sportsArray = ArrayList<SportModel>()
        try {
            // Columns are read by position 1 to 4; column 0 is never read.
            val cursorSports: Cursor? = dbHelper.allSportsData
            if (cursorSports != null && cursorSports.count > 0) {
                cursorSports.moveToFirst()
                do {
                    val sportId = cursorSports.getString(1)
                    val sportName = cursorSports.getString(2)
                    val sportImage = cursorSports.getString(3)
                    val sportColor = cursorSports.getString(4)

                    val sportModel: SportModel = SportModel().apply {
                        this.sportid = sportId
                        this.sportname = sportName
                        this.sportimage = sportImage
                        this.sportcolor = sportColor
                    }

                    // Retrieve sizes for this sport and add them to the sportModel
                    val cursorSizes: Cursor? = dbHelper.getSizeFromSportId(sportId)
                    val sizesList = ArrayList<SportSizeModel>()
                    if (cursorSizes != null && cursorSizes.count > 0) {
                        cursorSizes.moveToFirst()
                        do {
                            // Extract the size data
                            val sizeId = cursorSizes.getString(1)
                            val size = cursorSizes.getString(2)
                            val displaySize = cursorSizes.getString(3)
                            val userId = cursorSizes.getString(4)

                            // Create a SportSizeModel for each size
                            val sportSizeModel: SportSizeModel = SportSizeModel().apply {
                                this.sizeid = sizeId
                                this.size = size
                                this.displaysize = displaySize
                                this.user_id = userId
                            }

                            // Add the SportSizeModel to the list
                            sizesList.add(sportSizeModel)
                        } while (cursorSizes.moveToNext())
                    }
                    sportModel.sportSizeList = sizesList
                    // Add the sport model to the list
                    sportsArray.add(sportModel)
                } while (cursorSports.moveToNext())
            }

            // A null cursor throws NullPointerException here. The catch below absorbs it, and an
            // empty list is returned.
            if (!cursorSports!!.isClosed) {
                cursorSports.close()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return sportsArray
    }

    private fun drawOuterFieldPolygon(fieldModel: FieldModel, width: String, height: String, latLng: LatLng) {
        val squareCoordinates: ArrayList<LatLng> = Utils.getLatLongListFromMeters(
            latLng, width, height, 4.2426
        )
        // MapOnly, Festival and Other events take the activity's sportColor; every other method
        // uses sportModel's color. Color.parseColor throws IllegalArgumentException on a malformed
        // string.
        val adjustAlpha = adjustAlpha(
            if (eventDetailModel.eventmethod.equals("MapOnly", ignoreCase = true) ||
                eventDetailModel.eventmethod.equals("Festival", ignoreCase = true) ||
                eventDetailModel.eventmethod.equals("Other", ignoreCase = true)
            )
                Color.parseColor(sportColor)
            else
                Color.parseColor(sportModel.sportcolor), 20
        )
        val polygonOptions: PolygonOptions = PolygonOptions().addAll(
            squareCoordinates
        ).fillColor(
            adjustAlpha
        ).strokeColor(resources.getColor(R.color.black)).strokeWidth(0.0f)
        // Both the polygon and its corner list are kept on the model, so the shape can be removed
        // and its coordinates reused later.
        fieldModel.outerPolyGon = mMap.addPolygon(polygonOptions)
        fieldModel.outerPolygonList = squareCoordinates
    }

    /**
     * This hides the frame over the map and restores scrolling.
     */
    private fun enableMap() {
        mMap.uiSettings.isScrollGesturesEnabled = true
        frameMap.visibility = View.GONE
        Log.e("enableMap", "enableMap")
    }

    private fun onRotateClick(dialog: Dialog, view: View) {
        navigateToRotateActivity()
        dialog.dismiss()
    }

    private fun onEditLabelClick(labelEditIndex: Int, dialog: Dialog, view: View) {
        isLabelEdit = true
        this.labelEditIndex = labelEditIndex
        showAddLabelDialog(true, labelEditIndex)
        dialog.dismiss()
    }

    // Shows the round symbol list and marks the round shape as selected
    private fun showRoundSymbolList(
        symbolAdapters: Array<SymbolsAdapter?>, recyclerView: RecyclerView,
        sectionList: List<SectionedGridRecyclerViewAdapter.Section>,
        sections: Array<SectionedGridRecyclerViewAdapter.Section?>,
        ivRectangle: ImageView, ivRound: ImageView, ivHexagon: ImageView,
        rectangleIndicator: View, roundIndicator: View, hexagonIndicator: View, extraView: View
    ) {
        currentSymbolShape = "Round"
        // A new adapter is written into slot 0 of the caller's array, so the caller sees the
        // adapter that is now shown.
        symbolAdapters[0] = SymbolsAdapter(this, symbolsListRound)
        val sectionedAdapter = SectionedGridRecyclerViewAdapter(
            this, R.layout.list_item_section, R.id.tvSection, recyclerView, symbolAdapters[0]
        )
        sectionedAdapter.setSections(sectionList.toTypedArray())
        recyclerView.adapter = sectionedAdapter
        sectionedAdapter.notifyDataSetChanged()
        ivRectangle.setImageResource(R.drawable.ic_rectangle)
        ivRound.setImageResource(R.drawable.ic_round_selected)
        ivHexagon.setImageResource(R.drawable.ic_hexagon)
        rectangleIndicator.visibility = View.GONE
        roundIndicator.visibility = View.VISIBLE
        hexagonIndicator.visibility = View.GONE
    }

    private fun onAreaColorClick(labelEditIndex: Int, dialog: Dialog, view: View) {
        this.labelEditIndex = labelEditIndex
        showColorDialog(resources.getString(R.string.area_color), true, false)
        dialog.dismiss()
    }

    private fun onLineBringForwardClick(index: Int, textView: TextView, dialog: Dialog, view: View) {
        // The counter is shared by every line and incremented before the test, so the first ten
        // clicks each raise the marker's zIndex by 1. The eleventh disables textView instead, and
        // the dialog is dismissed either way.
        if (++bringForwardCountLine <= 10) {
            val zIndex = (lineMarkerList[index].markerList[index] as Marker).zIndex + 1.0f
            (lineMarkerList[index].markerList[index] as Marker).zIndex = zIndex
        } else {
            textView.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun onSymbolSizeClick(marker: Marker, groundOverlay: GroundOverlay, size: Int, dialog: Dialog, view: View) {
        // The info dialog keeps showing until the shared-preference flag is set. After that, the
        // size dialog opens directly.
        if (!MySharedPref.getBoolean(this, "show_field_number_size_info_dialog", false)) {
            showSymbolSizeInfoDialog(marker, groundOverlay, size)
        } else {
            showSymbolSizeClickDialog(marker, groundOverlay, size)
        }
        dialog.dismiss()
    }

    private fun onLineBringBackwardClick(index: Int, layout: LinearLayout, dialog: Dialog, view: View) {
        // The counter starts at 10 and is decremented before the test, so ten clicks lower zIndex
        // by 1 each and the eleventh disables layout. It runs separately from
        // bringForwardCountLine, so a forward click does not restore a backward step.
        if (--bringBackwordCountLine >= 0) {
            val zIndex = (lineMarkerList[index].markerList[index] as Marker).zIndex - 1.0f
            (lineMarkerList[index].markerList[index] as Marker).zIndex = zIndex
        } else {
            layout.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun getColorCode(colorCode: String, type: String): Int {
        // Characters at indexes 3 to 8 of colorCode are read as six hex digits, so any colorCode
        // shorter than 9 characters throws StringIndexOutOfBoundsException.
        val hexColor = "#" + colorCode.substring(3, 9)
        // When no palette entry matches, area and polyline share default_area_color, label and
        // overlay each have their own default, and every other type falls back to colorPrimary.
        var colorRes = if (!type.equals("area", ignoreCase = true) && !type.equals("polyline", ignoreCase = true)) {
            if (type.equals("label", ignoreCase = true)) R.color.default_label_color
            else if (type.equals("overlay", ignoreCase = true)) R.color.default_overlay_color
            else R.color.colorPrimary
        } else {
            R.color.default_area_color
        }
        // Alpha is masked off before comparing, so only the RGB part decides the match, and the
        // first palette entry that matches wins.
        for (i in 0 until colorsList.size) {
            if (hexColor.equals(
                    "#" + Integer.toHexString(ContextCompat.getColor(this, colorsList[i]) and 0xffffff),
                    ignoreCase = true
                )
            ) {
                colorRes = colorsList[i]
                break
            }
        }
        return colorRes
    }

    private fun getTextColorCode(colorCode: String): Int {
        // This needs the same 9-character minimum as getColorCode, and it returns a color resource
        // id rather than a color int, with white as the fallback.
        val hexColor = "#" + colorCode.substring(3, 9)
        for (i in 0 until colorsList.size) {
            if (hexColor.equals(
                    "#" + Integer.toHexString(ContextCompat.getColor(this, colorsList[i]) and 0xffffff),
                    ignoreCase = true
                )
            ) {
                return colorsList[i]
            }
        }
        return R.color.white
    }

    private fun getFieldNumbers() {
        if (Utils.isNetworkAvailable(this)) {
            val headers = HashMap<String, String>()
            val extraParams = HashMap<String, String>()
            val moreParams = HashMap<String, String>()
            val params = HashMap<String, String>()
            val url = Config.get_symbol_number_url
            params["type"] = "number"
            // Both requests hit the same URL and differ only by the "type" param. The request
            // code, 7 here and 6 in getSymbols, tells their responses apart in the listener
            // callback.
            Api(this, url, params, headers, this, 7, Constant.POST_TYPE.GET, 5000L, extraParams, moreParams)
        } else {
            Toast.makeText(this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }

    private fun getSymbols() {
        if (Utils.isNetworkAvailable(this)) {
            val headers = HashMap<String, String>()
            val extraParams = HashMap<String, String>()
            val moreParams = HashMap<String, String>()
            val params = HashMap<String, String>()
            val url = Config.get_symbol_number_url
            params["type"] = "symbol"
            Api(this, url, params, headers, this, 6, Constant.POST_TYPE.GET, 5000L, extraParams, moreParams)
        } else {
            Toast.makeText(this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * This returns "" when nothing matches. The break leaves only the inner loop, so a later sport
     * with the same id can overwrite the result. It searches sportList, which only getSportModel
     * fills.
     */
    private fun getFieldSize(sizeId: String?, sportId: String?): String {
        val size = sportList.size
        var fieldSize = ""
        if (size > 0) {
            for (i in 0 until sportList.size) {
                if (sportList[i].sportid == sportId) {
                    for (j in 0 until sportList[i].sportSizeList.size) {
                        if ((sportList[i].sportSizeList[j] as SportSizeModel).sizeid == sizeId) {
                            fieldSize = (sportList[i].sportSizeList[j] as SportSizeModel).size
                            break
                        }
                    }
                }
            }
        }
        return fieldSize
    }

    /**
     * An image at path takes precedence; the bitmap argument is used only when path is null or
     * empty.
     */
    private fun getMarkerBitmapFromView(bitmap: Bitmap?): Bitmap {
        val view = (getSystemService("layout_inflater") as LayoutInflater)
            .inflate(R.layout.custom_destination_marker, null)
        val ivImage = view.findViewById<ImageView>(R.id.ivImage)
        val path = this.path
        if (path != null && path.isNotEmpty()) {
            ivImage.setImageURI(Uri.parse(path))
        } else {
            ivImage.setImageBitmap(bitmap)
        }
        // measure(0, 0) passes UNSPECIFIED for both sides, so the view takes its natural size.
        // layout must follow, or measuredWidth and measuredHeight would not be applied and the
        // bitmap would have no bounds to draw into.
        view.measure(0, 0)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.buildDrawingCache()
        val markerBitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(markerBitmap)
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)
        val background: Drawable? = view.background
        background?.draw(canvas)
        view.draw(canvas)
        return markerBitmap
    }

    /**
     * sportList is replaced with the database contents. If no id matches, sportModel is left as it
     * was.
     */
    private fun getSportModel(sportId: String?) {
        sportList = getSportsDataFromDatabase()
        for (i in 0 until sportList.size) {
            if (sportList[i].sportid == sportId) {
                sportModel = sportList[i]
                break
            }
        }
    }

}
