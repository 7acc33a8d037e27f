/*
 * Shows a screen listing the AR ads of one event. onCreate reads the event and sport ids from the
 * launching intent, sets up a custom action bar title, then requests the ads for that event. The
 * reply arrives asynchronously in onTaskCompleted, which hides the progress dialog, maps the JSON
 * "data" array to ARAdsModel objects with Gson, and only then builds the RecyclerView adapter in
 * setData. eventId and sportId are shared state: eventId goes into the request, and both ids are
 * handed to the adapter for the detail screen.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity

import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ARAdsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.ARAdsModel
import com.lanlenor.eventmapwizard.others.MyApplication
import com.lanlenor.eventmapwizard.utilities.Config
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.CallRequest
import com.lanlenor.eventmapwizard.ws.Constant
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.Utils
import com.google.gson.GsonBuilder
import kotlinx.android.synthetic.main.activity_ar_ads.*
import org.json.JSONObject

/**Extends AppCompatActivity to show the list of ar ads*/
class ARAdsActivity : AppCompatActivity(), AsyncTaskListener {
    private var jsonParserUniversal: JsonParserUniversal? = null
    /**
     * Stays an empty string when the activity is started without extras, and the request is then
     * sent with that empty eventid.
     */
    private var eventId: String = ""
    private var sportId: String = ""
    /**
     * Starts empty and is replaced wholesale on each successful response; the adapter keeps the
     * list it was built with, so setData must build a new adapter after each replacement.
     */
    private var arAdsList: List<ARAdsModel> = ArrayList()
    /**
     * Assigned only in setData, so it is unset until a successful response arrives; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var arAdsAdapter: ARAdsAdapter

    /**Function responsible to get the list of AR Ads*/
    private fun getARAds() {
        // The endpoint travels in the same map as the request parameters, under the "url" key.
        val map: MutableMap<String, String> = HashMap()
        map["url"] = Config.GET_AR_ADS
        map["eventid"] = eventId
        // The !! throws a NullPointerException here if no token has been stored.
        map["token"] = MyConstants.token!!
        // The reply is handled in onTaskCompleted, which acts only on Constant.REQUESTS.getARAds.
        CallRequest(this@ARAdsActivity).getARAds(map)
    }

    /**Function responsible to get all the data passed from previous activity*/
    private fun getBundleData() {
        val bundle = intent.extras
        if (bundle != null) {
            // The !! throws when extras exist but a key is missing or null; without any extras
            // both ids keep their empty defaults.
            eventId = bundle.getString("eventId")!!
            sportId = bundle.getString("sportId")!!
        }
    }

    /**Function responsible to initialize the data*/
    private fun initData() {
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.title = resources.getString(R.string.event_creator)
            // setDisplayOptions replaces every display flag, which clears the home-as-up flag set
            // above; this is why it is enabled again at the end of the block.
            supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            // Inflated without a parent because the layout params are supplied to setCustomView
            // below.
            val v: View = layoutInflater.inflate(R.layout.custom_action_bar, null)
            val layoutParams = ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
            (v.findViewById<View>(R.id.toolbarTitle) as TextView).text =
                resources.getString(R.string.ar_ads)
            supportActionBar!!.setCustomView(v, layoutParams)
            supportActionBar!!.setDisplayShowCustomEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        jsonParserUniversal = JsonParserUniversal()
    }

    /**Function responsible to set all the data*/
    private fun setData() {
        // Runs after every successful response, so the layout manager and adapter are recreated
        // each time.
        rvARAds.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvARAds.setHasFixedSize(true)
        rvARAds.setItemViewCacheSize(20)
        rvARAds.isDrawingCacheEnabled = true
        rvARAds.drawingCacheQuality = RecyclerView.DRAWING_CACHE_QUALITY_HIGH
        rvARAds.isNestedScrollingEnabled = false
        arAdsAdapter = ARAdsAdapter(this@ARAdsActivity, arAdsList, eventId, sportId)
        rvARAds.adapter = arAdsAdapter
    }

    /**Function to overriding the transition*/
    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so that the slide animation applies to the finishing activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_ads)
        // Must precede getARAds, because the request reads eventId.
        getBundleData()
        initData()
        getARAds()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so all menu selections are treated as handled.
        return true
    }

    override fun onProgressComplete(
        uniqueMessageId: String?,
        result: String?,
        request: Constant.REQUESTS?
    ) {

    }

    override fun onProgressUpdate(uniqueMessageId: String?, progress: Int) {

    }

    override fun onResume() {
        super.onResume()
        MyApplication.setScreenTracking(this, resources.getString(R.string.ar_ad_screen), "ARAdsActivity")
    }

    /**Reads responses from the web service and parses accordingly.*/
    override fun onTaskCompleted(result: String?, request: Constant.REQUESTS?) {
        try {
            // Runs before any checks, so the dialog is hidden even for empty or unparseable
            // replies.
            Utils.hideProgressDialog()
            if (result != null && result.isNotEmpty()) {
                if (request == Constant.REQUESTS.getARAds) {
                    try {
                        val jsonObject = JSONObject(result)
                        // A false "success" leaves the list and adapter untouched; a missing key
                        // throws a JSONException, which the inner catch logs.
                        if (jsonObject.getBoolean("success")) {
                            val jsonArray = jsonObject.getJSONArray("data")
                            val gsonNew = GsonBuilder()
                                .setDateFormat(com.lanlenor.eventmapwizard.utilities.Utils.apiDateFormate)
                                .setPrettyPrinting()
                                .create()
                            // Gson fills an array first and toList converts it; date fields are
                            // parsed with the shared API date format.
                            arAdsList = gsonNew.fromJson(
                                jsonArray.toString(),
                                Array<ARAdsModel>::class.java
                            ).toList()
                            setData()
                        }
                    } catch (je: Exception) {
                        je.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
