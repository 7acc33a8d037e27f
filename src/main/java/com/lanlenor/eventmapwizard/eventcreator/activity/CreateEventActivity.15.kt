package com.lanlenor.eventmapwizard.eventcreator.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.database.DatabaseHelper
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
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
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.PatternItem
import java.io.IOException
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
        View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
        GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
        FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
        ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    companion object {
        /**
         * This is shared by every instance of the activity, not held per screen.
         */
        var mapType: Int = 0
        var activity: CreateEventActivity? = null

    }

    private var sportModel: SportModel? = null
    var mContext: Context? = null

    private var path: String? = null
    private var pattern: List<PatternItem>? = null
    private var font: Typeface? = null
    private var animAlpha: Animation? = null
    lateinit var fontsArray: Array<String>
    private var sportList = ArrayList<SportModel>()

    private val jsonParserUniversal: JsonParserUniversal = JsonParserUniversal()
    private val dbHelper: DatabaseHelper = DatabaseHelper(this)

    private fun getFieldSize(sizeID: String, sportID: String): String {
        var size = ""
        if (sportList != null && sportList.isNotEmpty()) {
            for (i in sportList.indices) {
                if (sportList[i].sportid == sportID) {
                    // The break below ends only the size loop, and the outer loop keeps scanning.
                    // A matching sport with a null sportSizeList throws here.
                    for (j in sportList[i].sportSizeList!!.indices) {
                        if (sportList[i].sportSizeList!![j].sizeid == sizeID) {
                            size = sportList[i].sportSizeList!![j].size
                            break
                        }
                    }
                }
            }
        }
        // This is an empty string when no sport or size matches.
        return size
    }


    private var eventImageBitmap: Bitmap? = null //holds the rounded event image

    /**
     * @param bitmap event image to show when no image path is set.
     */
    fun getMarkerBitmapFromView(bitmap: Bitmap?): Bitmap {
        @SuppressLint("InflateParams") val customMarkerView = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.custom_destination_marker, null)
        val markerImageView = customMarkerView.findViewById<ImageView>(R.id.ivImage)
        var bitmapIcon: Bitmap? = bitmap
        // A non-empty path takes precedence over the bitmap argument. If both are missing, the !!
        // below throws.
        if (path != null && path!!.isNotEmpty()) {
            bitmapIcon = MediaStore.Images.Media.getBitmap(mContext!!.contentResolver, Uri.parse(path))
        }
        // The image is scaled to 200 x 200 before rounding, so the marker size does not depend on
        // the source image.
        bitmapIcon = Bitmap.createScaledBitmap(bitmapIcon!!, 200, 200, true)
        var roundedBitmapImage = com.lanlenor.eventmapwizard.utilities.Utils.setRoundedCornerBitmap(bitmapIcon, 0, 10, 0, mContext, 1f)
        markerImageView.setImageBitmap(roundedBitmapImage)
        // Measuring and laying out give the inflated view real dimensions. Without this,
        // measuredWidth and measuredHeight are zero, and createBitmap fails.
        customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        eventImageBitmap = roundedBitmapImage
        customMarkerView.layout(0, 0, customMarkerView.measuredWidth, customMarkerView.measuredHeight)
        customMarkerView.buildDrawingCache()
        val returnedBitmap = Bitmap.createBitmap(customMarkerView.measuredWidth, customMarkerView.measuredHeight,
                Bitmap.Config.ARGB_8888)


        val canvas = Canvas(returnedBitmap)
        canvas.drawColor(-1, PorterDuff.Mode.SRC_IN)
        val drawable = customMarkerView.background
        // The background is drawn before the view so that it sits behind the image.
        if (drawable != null)
            drawable.draw(canvas)
        customMarkerView.draw(canvas)
        return returnedBitmap

    }

    private fun getSportModel(eventSportId: String) {
        // This reloads from the database each call and replaces the field list.
        sportList = getSportsDataFromDatabase()

        if (sportList != null && sportList.isNotEmpty()) {
            for (i in sportList.indices) {
                if (sportList[i].sportid == eventSportId) {
                    // If no id matches, sportModel keeps its earlier value.
                    sportModel = sportList[i]
                    break
                }
            }
        }
    }

    private fun getSportsData(): ArrayList<SportModel>? {
        sportList.clear()
        var json: String
        try {
            // available() is taken as the full asset length, and one read() fills the buffer.
            val `is` = assets.open("sports.json")
            val size = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            json = String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            // This is null only when the asset cannot be read. A false "success" or bad JSON gives
            // an empty or partial list instead.
            return null
        }

        val list = ArrayList<SportModel>()

        try {
            val jsonObject = JSONObject(json)
            val success = jsonObject.getBoolean("success")
            if (success) {
                val jsonArray = jsonObject.getJSONArray("data")

                if (jsonArray != null && jsonArray.length() > 0) {

                    for (i in 0 until jsonArray.length()) {

                        val mJsonObject = jsonArray.getJSONObject(i)

                        val mSportModel = jsonParserUniversal.parseJson(mJsonObject, SportModel()) as SportModel

                        val mSportSizeList = ArrayList<SportSizeModel>()

                        // getJSONArray throws when "sizes" is absent. The outer catch then returns
                        // only the sports parsed before this one.
                        val sizeJSONArray = mJsonObject.getJSONArray("sizes")

                        if (sizeJSONArray != null && sizeJSONArray.length() > 0) {
                            for (j in 0 until sizeJSONArray.length()) {
                                val mSizeJSONObject = sizeJSONArray.getJSONObject(j)
                                mSportSizeList.add((jsonParserUniversal.parseJson(mSizeJSONObject, SportSizeModel()) as SportSizeModel))
                            }
                        }
                        mSportModel.sportSizeList = mSportSizeList
                        list.add(mSportModel)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    private fun getSportsDataFromDatabase(): ArrayList<SportModel> {
        sportList.clear()
        val list = ArrayList<SportModel>()

        try {
            val cursor = dbHelper.allSportsData
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                do {
                    // Columns are read by position, and column 0 is not used. These indexes must
                    // follow the column order of the queries.
                    val sportID = cursor.getString(1)
                    val sportName = cursor.getString(2)
                    val sportImage = cursor.getString(3)
                    val sportColor = cursor.getString(4)

                    val mSportModel = SportModel()
                    mSportModel.sportid = sportID
                    mSportModel.sportname = sportName
                    mSportModel.sportimage = sportImage
                    mSportModel.sportcolor = sportColor

                    val mSportSizeList = ArrayList<SportSizeModel>()
                    val sizecursor = dbHelper.getSizeFromSportId(sportID)

                    if (sizecursor != null && sizecursor.count > 0) {
                        sizecursor.moveToFirst()
                        do {
                            val sizeId = sizecursor.getString(1)
                            val size = sizecursor.getString(2)
                            val displaySize = sizecursor.getString(3)
                            val userId = sizecursor.getString(4)

                            val mSportSizeModel = SportSizeModel()
                            mSportSizeModel.sizeid = sizeId
                            mSportSizeModel.size = size
                            mSportSizeModel.displaysize = displaySize
                            mSportSizeModel.user_id = userId
                            mSportSizeList.add(mSportSizeModel)
                        } while (sizecursor.moveToNext())
                    }

                    mSportModel.sportSizeList = mSportSizeList
                    list.add(mSportModel)
                } while (cursor.moveToNext())
            }
            // A null cursor throws here, and the catch returns the empty list.
            if (!cursor!!.isClosed) {
                cursor.close()
            }
        } catch (e: Exception) {
            // Any failure mid-read returns the sports collected so far.
            e.printStackTrace()
        }


        return list
    }

    //getting symbols from server
    private fun getSymbols() {
        if (Utils.isNetworkAvailable(this)) {
            // The request is sent only when the network is available. Otherwise the user sees a
            // toast.
            Api(this, Config.get_symbol_number_url, hashMapOf("type" to "symbol"), HashMap<String, String>(), this, 6, Constant.POST_TYPE.GET, 5000L, HashMap<String, String>(), HashMap<String, String>())
        } else {
            Toast.makeText(this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * @param areaColor : get colorcode by this parameter.
     * @return the colour resource from colorsList matching the area colour, else white.
     */
    private fun getTextColorCode(areaColor: String): Int {
        // Expects areaColor as "#AARRGGBB" and keeps only the RGB digits, so "#80FF0000" becomes
        // "#FF0000". A string shorter than nine characters throws.
        val areaColorCode = "#" + areaColor.substring(3, 9)
        var textColor = R.color.white
        for (i in colorsList.indices) {
            // The alpha is masked off and the result padded to six hex digits, so each resource
            // colour is compared as "#rrggbb". The compare ignores case, which matches lowercase
            // "%06x" against uppercase input.
            val textColorCode = "#" + String.format("%06x", ContextCompat.getColor(this, colorsList[i]) and 0x00ffffff)
            if (areaColorCode.equals(textColorCode, true)) {
                textColor = colorsList[i]
                break
            }
        }
        // This is a colour resource id, not a colour value. It stays white when nothing matches or
        // when colorsList is still empty.
        return textColor
    }


    /**
     * @see addColorsInList this method used to add a color
     * codes in array for check or compare to get the text color for
     * text based on area color.
     */
    private val colorsList = arrayListOf<Int>()


    private fun initData() {
        // This static reference lets code outside the activity reach the current instance.
        activity = this
        //stroke pattern: a gap of 10 px, a dot, then a gap of 10 px
        pattern = listOf(Gap(10f), Dot(), Gap(10f))
        // Each font's slot is fixed by its position, with Arial at index 3. Removing an empty
        // entry shifts every later font.
        fontsArray = arrayOf<String>("",
                "",
                "",
                resources.getString(R.string.arial),
                resources.getString(R.string.arial_italic),
                resources.getString(R.string.arial_narrow),
                resources.getString(R.string.arial_narrow_italic),
                resources.getString(R.string.arial_bold),
                resources.getString(R.string.arial_bold_italic),
                resources.getString(R.string.eras_light),
                resources.getString(R.string.eras_medium),
                resources.getString(R.string.eras_demi),
                resources.getString(R.string.eras_bold),
                resources.getString(R.string.impact),
                "",
                "",
                "",
                ""
        )

        //setting toolbar
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        //create font from fontawesome-webfont to get symbol labelled icons
        font = Typeface.createFromAsset(assets, "fontawesome-webfont.ttf")
        animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha)


        //Code to check which map type user has set. With the help of this map type we set the map type on map.
        val defaultMapType: String? = MySharedPref.getString(this@CreateEventActivity, "default_map_type", "")
        // Only "map" (1) and "satellite" (2) overwrite the stored type. Any other setting keeps
        // the earlier value, with 1 as the default.
        if (defaultMapType.equals(resources.getString(R.string.map), true)) {
            MySharedPref.setInt(this@CreateEventActivity, "MAPTYPE", 1)
        } else if (defaultMapType.equals(resources.getString(R.string.satellite), true)) {
            MySharedPref.setInt(this@CreateEventActivity, "MAPTYPE", 2)
        }
        mapType = MySharedPref.getInt(this@CreateEventActivity, "MAPTYPE", 1)
        addEventComponents() //fill create event components arraylist to show in recyclerview
        addColorsInList()
    }

    /*
    * this is used to show dialog to select event destination on map
    * */
    private fun initDestination() {
        // The dialog shows only when no destination is saved and the "show_destination_dialog"
        // flag is not set. It appears 3 seconds later on the main thread.
        if (TextUtils.isEmpty(MySharedPref.getString(this@CreateEventActivity, "destination_lat_long", ""))) {
            if (!MySharedPref.getBoolean(this, "show_destination_dialog", false))
                Handler(Looper.getMainLooper()).postDelayed({ showDestinationDialog() }, 3000)
        }
    }

    private fun initializeMap() {
        // The cast throws if the layout has no map fragment. onMapReady is delivered to this
        // activity.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapCreateEvent) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

}
