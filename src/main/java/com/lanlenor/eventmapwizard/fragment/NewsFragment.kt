/*
 * Lists the news for one event in a paged RecyclerView and shows an ad banner. onCreateView reads
 * the arguments, wires the Load More button and creates the helpers. It then starts the first news
 * request and the ad request. AsyncVolleyRequest hands each news response back to completeTask,
 * and AdListAPI reports through the ADListListner methods. pageNumber is shared state: each
 * request sends it, completeTask clears the list only while it is "1", and it advances whenever a
 * response has a next page URL. initData must run before getNews and callAdListAPI, since both
 * dereference objects it creates.
 */
package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview
import com.lanlenor.eventmapwizard.adapter.NewsAdapter
import com.lanlenor.eventmapwizard.bean.AdListData
import com.lanlenor.eventmapwizard.bean.NewsModel
import com.lanlenor.eventmapwizard.database.PrefManager
import com.lanlenor.eventmapwizard.others.MyApplication
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.utilities.AdListAPI
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1
import com.lanlenor.eventmapwizard.utilities.Config
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal
import com.lanlenor.eventmapwizard.ws.Utils
import com.bumptech.glide.Glide

import org.json.JSONException
import org.json.JSONObject

class NewsFragment : Fragment(), ADListListner, CompleteTaskListner1 {

    /**
     * Request code passed to AsyncVolleyRequest; completeTask treats every response the same way
     * whatever code comes back.
     */
    private val RESULT_GET_NEWS: Int = 1
    private lateinit var viewNews: View
    private lateinit var newsAdapter: NewsAdapter
    private var eventId: String? = null
    private var eventTitle: TextView? = null
    private var eventSportId: String? = null
    private var eventScoreType: String? = null
    private var eventName: String? = null
    private var cd: ConnectionDetector? = null
    private var activityContext: Context? = null
    private var prefrence: PrefManager? = null
    private var addList: AdListAPI? = null
    private var jsonParserUniversal: JsonParserUniversal? = null
    private var isPlayOff: String? = ""
    private var pageNumber: String = "1"
    private val params: ArrayList<Pair<String, String>> = ArrayList()
    private val newsList: ArrayList<NewsModel> = ArrayList()
    private var themeColor: String = ""
    /**
     * Display size in pixels, taken in onCreate; only width is sent to the server, as
     * device_width.
     */
    private var width: Int = 0
    private var height: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the attached context is not an Activity.
        activityContext = context as Activity
        val metrics = DisplayMetrics()
        (activityContext as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        height = metrics.heightPixels
        width = metrics.widthPixels
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewNews = inflater.inflate(R.layout.fragment_news, container, false)
        // Setting the hint runs the override below, so the activity is locked to portrait as soon
        // as the view is built.
        userVisibleHint = true
        getBundleData()
        bindWidgetEvents()
        initData()
        getNews()
        callAdListAPI()
        return viewNews
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // The safe call skips the orientation change when the fragment is not attached to an
            // activity.
            activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun bindWidgetEvents() {
        viewNews.findViewById<Button>(R.id.btnLoadMore).setOnClickListener {
            // Requests whatever page pageNumber holds now; completeTask has already moved it one
            // past the last page received.
            getNews()
        }
    }

    /*
       call ad list api
    */
    private fun callAdListAPI() {
        // The fragment was given to AdListAPI as its ADListListner, so the result comes back
        // through getADList or getADBanner.
        addList!!.apiCallAdList("PlayOff", prefrence!!.userId, eventId)
    }

    private fun getBundleData() {
        // If THEMECOLOR is missing, the !! below throws, and the catch only logs it: the values
        // read before it are kept, and ISPLAYOFF is not read.
        try {
            eventId = requireArguments().getString("EVENT_ID")
            eventName = requireArguments().getString("EVENT_NAME")
            eventSportId = requireArguments().getString("EVENT_SPOTID")
            eventScoreType = requireArguments().getString("EVENT_SCORE_TYPE")

            themeColor = requireArguments().getString("THEMECOLOR")!!
            val bundle = arguments
            // isPlayOff is overwritten only when the key exists; otherwise it keeps its initial
            // empty string.
            if (bundle != null && bundle.containsKey("ISPLAYOFF")) {
                isPlayOff = bundle.getString("ISPLAYOFF")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getNews() {
        if (cd!!.isConnectingToInternet) {
            // For example, with eventId "42", page "1" and width 1080, the URL is Config.getNews +
            // "?eventid=42&&page=1&&length=25&&device_width=1080".
            val apiUrl: String = Config.getNews + "?eventid=" + eventId + "&&page=" + pageNumber +
                    "&&length=25&&device_width=" + width
            params.add(
                    Pair<String, String>("Accept", "application/x.ew.v2.0.8+json")
            )


            // The fragment is passed as the CompleteTaskListner1, so the response body arrives in
            // completeTask together with RESULT_GET_NEWS.
            val request = AsyncVolleyRequest(activityContext!!.resources.getString(R.string
                    .please_wait), activityContext, params, this,
                    RESULT_GET_NEWS, Request.Method.GET, true)
            request.execute(apiUrl)
        } else
            Toast.makeText(activityContext, activityContext!!.resources.getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show()
    }

    /*
       init all values
    */
    private fun initData() {
        cd = ConnectionDetector(activityContext)
        prefrence = PrefManager(activityContext)
        addList = AdListAPI(activity, this)
        jsonParserUniversal = JsonParserUniversal()
        eventTitle = activity!!.findViewById(R.id.eventTitle)
        eventTitle!!.setText(activity!!.resources.getString(R.string.news))

    }

    private fun setData() {

        // setData runs after each page that has items, and attaches a new NewsAdapter over the
        // whole newsList, so earlier pages and the new page are shown together.
        viewNews.findViewById<RecyclerView>(R.id.rvNews).layoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)
        viewNews.findViewById<RecyclerView>(R.id.rvNews).setHasFixedSize(true);
        viewNews.findViewById<RecyclerView>(R.id.rvNews).setItemViewCacheSize(20);
        viewNews.findViewById<RecyclerView>(R.id.rvNews).setDrawingCacheEnabled(true);
        viewNews.findViewById<RecyclerView>(R.id.rvNews).setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        viewNews.findViewById<RecyclerView>(R.id.rvNews).isNestedScrollingEnabled = false;
        newsAdapter = NewsAdapter(activityContext as Activity, newsList, themeColor)
        viewNews.findViewById<RecyclerView>(R.id.rvNews).adapter = newsAdapter

    }

    override fun onResume() {
        super.onResume()
        MyApplication.setScreenTracking(activity, resources.getString(R.string.news), "NewsFragment")
    }

    override fun completeTask(result: String?, requestCode: Int) {
        // On page "1" the old items are dropped, so the first response replaces the list and later
        // pages append to it. The clear happens before parsing, so a failed first response still
        // leaves the list empty.
        if (pageNumber.equals("1", ignoreCase = true)) {
            newsList.clear()
        }

        try {
            val jsonObject = JSONObject(result)
            val success = jsonObject.getBoolean("success")
            if (success) {
                val dataObject = jsonObject.getJSONObject("data")
                val current_page = dataObject.getString("current_page")
                val from = dataObject.getString("from")
                // getString turns a JSON null into the text "null", which is why the check below
                // compares against "null" as well as testing for empty.
                val next_page_url = dataObject.getString("next_page_url")

                val prev_page_url = dataObject.getString("prev_page_url")
                // For example, a response to page "1" that has a next page URL sets pageNumber to
                // "2" and shows Load More. On the last page the URL is null, so the button is
                // hidden and pageNumber stays where it is.
                if (next_page_url != null && !TextUtils.isEmpty(next_page_url) && !next_page_url.equals("null",
                                ignoreCase = true)) {
                    pageNumber = (pageNumber.toInt() + 1).toString()
                    viewNews.findViewById<Button>(R.id.btnLoadMore).visibility = View.VISIBLE
                } else {
                    viewNews.findViewById<Button>(R.id.btnLoadMore).visibility = View.GONE
                }
                val jsonArrayData = dataObject.getJSONArray("data")
                // An empty data array shows the "no news" dialog and skips setData, so the
                // RecyclerView's adapter is not replaced.
                if (jsonArrayData.length() > 0) {
                    jsonArrayData?.let {
                        for (i in 0..(it.length() - 1)) {
                            val jsonObject = it.getJSONObject(i)
                            // Each element is mapped onto a fresh NewsModel by
                            // JsonParserUniversal. The cast below assumes parseJson returns the
                            // object it was given.
                            val parse = jsonParserUniversal!!.parseJson(jsonObject, NewsModel())
                            newsList.add(parse as NewsModel)
                        }
                    }

                    setData()

                } else
                    Utils.showDialog(resources.getString(R.string.news_msg), activityContext)

            } else {
                // When success is false the server's message is toasted. If "message" is missing,
                // getString throws a JSONException, which the catch below logs.
                Toast.makeText(activityContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun getADList(listAdData: java.util.ArrayList<AdListData>?) {

    }

    /*
       ad banner click listner
    */
    override fun getADBanner(imgUrl: String?, loadUrl: String?) {
        // Glide.with(this) ties the image load to this fragment's lifecycle. The banner then
        // slides up, and tapping it opens EventDetailViewEventWebview with loadUrl under
        // WEBSITEURL.
        val animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up)
        Glide.with(this).load(imgUrl).into(viewNews.findViewById<ImageView>(R.id.imgBannerAd))
        viewNews.findViewById<ImageView>(R.id.imgBannerAd).startAnimation(animation)
        viewNews.findViewById<ImageView>(R.id.imgBannerAd).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("WEBSITEURL", loadUrl)
            val intent = Intent(activity, EventDetailViewEventWebview::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            activity!!.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }
    }


}
