/*
 * Shows public events in a four-tab bar (a star tab, then current, upcoming and past) with a
 * search box above a child fragment container. When the view is created, three paged GET requests
 * run in a chain: the current-events result triggers the upcoming request, and that result
 * triggers the past request. Each raw JSON response is kept in a string field, and tabStatus
 * records the first list that had any data. Once the past result arrives, the fragment registers
 * as tab listener, selects that tab and hands its stored JSON to the matching child fragment.
 * Later tab changes swap child fragments using the stored strings, without refetching.
 */
package com.lanlenor.eventmapwizard.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.android.volley.Request
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.activity.ViewEventMapActivity
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.bean.CurrentEvent_MainObjectBean
import com.lanlenor.eventmapwizard.database.PrefManager
import com.lanlenor.eventmapwizard.databinding.FragmentPublicEventBinding
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1
import com.lanlenor.eventmapwizard.utilities.Config
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils
import com.lanlenor.eventmapwizard.utilities.Utils
import com.google.android.material.tabs.TabLayout
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException

/**
 * Acts as its own click, tab-selection and request-completion listener, so every callback below
 * works on this instance's shared fields.
 */
class PublicFragment : BaseFragment(), View.OnClickListener,
    TabLayout.OnTabSelectedListener, CompleteTaskListner1 {

    /**
     * Taken from the container in onCreateView and passed to the upcoming and past requests; the
     * first request uses requireContext() instead.
     */
    var thiscontext: Context? = null
    private lateinit var cd: ConnectionDetector
    private var tablayout_publicevent: TabLayout? = null
    private var rootView: View? = null
    private var etSearch: EditText? = null
    private var img_publicevent_close: ImageView? = null
    private var fTransaction: FragmentTransaction? = null
    private var fManager: FragmentManager? = null
    var font: Typeface? = null
    private var preference: PrefManager? = null
    /**
     * 0 means no list had data yet; 1, 2 and 3 name the first non-empty list among current,
     * upcoming and past, which is also the tab index to open.
     */
    private var tabStatus = 0
    private lateinit var binding: FragmentPublicEventBinding

    /**
     * Filled in tab order in onCreateView, so index i is the title view of tab i; the tab
     * callbacks index it by tab position.
     */
    var listTextView = ArrayList<TextView>()
    /**
     * Request codes 0, 1 and 2 tell completeTask which step of the chain just finished.
     */
    var RESULT_CURRENTEVENT_DATA = 0
        private set
    val RESULT_UPCOMIGEVENT_DATA = 1
    val RESULT_PASTEVENT_DATA = 2
    /**
     * An empty list, passed as the parameters of every request.
     */
    var params: List<Pair<String, String>> = ArrayList()

    /**
     * One Bundle instance is reused as the arguments of every child fragment; each switch
     * overwrites its EVENTDATA entry.
     */
    var bundle = Bundle()

    /**
     * Raw JSON kept as received, so a tab switch can pass it to a new child fragment as is.
     */
    var currentEventResponse = ""
    var upComingEventResponse = ""
    var pastEventResponse = ""

    /**
     * Both the close icon and the search field route clicks to onClick below.
     */
    private fun bindWidgetReference(rootView: View) {
        img_publicevent_close = rootView.findViewById(R.id.img_publicevent_close)
        etSearch = rootView.findViewById(R.id.etSearch)
        tablayout_publicevent = rootView.findViewById(R.id.tablayout_publicevent)

        img_publicevent_close!!.setOnClickListener(this)
        etSearch!!.setOnClickListener(this)
    }

    // The first (favourite) tab takes the width left over; the other three share 85% of the screen.
    private fun setTabWidth() {
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        val widthMetrics = metrics.widthPixels
        // On a 1080 px wide screen: mDisplayWidth = 918, tabWidth = 306, and the star tab gets
        // 1080 - 918 = 162 px.
        val mDisplayWidth = (widthMetrics * 0.85f).toInt()
        val tabWidth = mDisplayWidth / 3
        // Runs 400 ms later on the current thread's looper and assumes the four tabs exist by
        // then.
        Handler().postDelayed({
            // Relies on the TabLayout's first child being a LinearLayout strip that holds one
            // LinearLayout per tab, indexed 0 to 3.
            val slidingTabStrip = tablayout_publicevent!!.getChildAt(0) as LinearLayout
            var ll_tab: View = slidingTabStrip.getChildAt(0) as LinearLayout
            var params: ViewGroup.LayoutParams = ll_tab.layoutParams
            (params as LinearLayout.LayoutParams).width = widthMetrics - mDisplayWidth
            ll_tab.setPadding(0, 0, 0, 0)
            ll_tab.setLayoutParams(params)
            ll_tab = slidingTabStrip.getChildAt(1) as LinearLayout
            params = ll_tab.layoutParams
            (params as LinearLayout.LayoutParams).width = tabWidth
            ll_tab.setLayoutParams(params)
            ll_tab = slidingTabStrip.getChildAt(2) as LinearLayout
            params = ll_tab.layoutParams
            (params as LinearLayout.LayoutParams).width = tabWidth
            ll_tab.setLayoutParams(params)
            ll_tab = slidingTabStrip.getChildAt(3) as LinearLayout
            params = ll_tab.layoutParams
            (params as LinearLayout.LayoutParams).width = tabWidth
            ll_tab.setLayoutParams(params)
            tablayout_publicevent!!.invalidate()
        }, 400)
    }

    /**
     * Handles each request of the chain in turn; only the past-events branch builds the visible
     * UI, so if any step stops early, no child fragment is shown.
     */
    override fun completeTask(result: String?, requestCode: Int) {
        // A reply can arrive after the fragment is detached, when requireContext() and
        // requireActivity() would throw.
        if (!isAdded) return
        val res_data: String
        // Gson parses date fields with the app's API date format; pretty printing has no effect on
        // parsing.
        val gson = GsonBuilder().setDateFormat(Utils.apiDateFormate)
            .setPrettyPrinting().create()
        var mainObject: CurrentEvent_MainObjectBean?
        if (requestCode == RESULT_CURRENTEVENT_DATA) {
            try {
                res_data = result!!
                currentEventResponse = res_data
                mainObject = gson.fromJson(res_data, CurrentEvent_MainObjectBean::class.java)
                // Reads as size > 0; a null object or data list counts as 0, and a null result or
                // bad JSON is caught below, leaving tabStatus unchanged.
                if (!(try {
                        mainObject!!.dataObject.getData().size
                    } catch (e: NullPointerException) {
                        0
                    } <= 0)
                ) {
                    // Current events always win, so tabStatus becomes 1 whenever this list is
                    // non-empty.
                    tabStatus = 1
                }
            } catch (e: NullPointerException) {
            } catch (e: JsonParseException) {
            }
            // Next link of the chain; without a connection, only a toast is shown and the upcoming
            // and past steps never run.
            if (cd.isConnectingToInternet()) {
                val url = Config.upcoming_event_url + "?page=1&length=25"
                AsyncVolleyRequest("Loading\u2026", thiscontext, params, this,
                    RESULT_UPCOMIGEVENT_DATA, Request.Method.GET, false
                ).execute(url)
            } else {
                Toast.makeText(
                    requireContext(),
                    requireContext().resources.getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (requestCode == RESULT_UPCOMIGEVENT_DATA) {
            try {
                res_data = result!!
                upComingEventResponse = res_data
                mainObject = gson.fromJson(res_data, CurrentEvent_MainObjectBean::class.java)
                if (!(try {
                        mainObject!!.dataObject.getData().size
                    } catch (e: NullPointerException) {
                        0
                    } <= 0)
                ) {
                    // Keeps 1 if current had data, otherwise sets 2. For example, empty current
                    // and 5 upcoming give 2, and any past events later leave it at 2.
                    tabStatus = if (tabStatus == 1) 1 else 2
                }
            } catch (e: NullPointerException) {
            } catch (e: JsonParseException) {
            }
            // Any exception while starting the past request is printed and swallowed, which also
            // ends the chain.
            try {
                if (cd.isConnectingToInternet()) {
                    val url = Config.past_event_url + "?page=1&length=25"
                    AsyncVolleyRequest(getString(R.string.loading), thiscontext,
                        params, this, RESULT_PASTEVENT_DATA, Request.Method.GET, false
                    ).execute(url)
                } else {
                    Toast.makeText(
                        requireContext(),
                        resources.getString(R.string.check_internet_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == RESULT_PASTEVENT_DATA) {
            try {
                res_data = result!!
                pastEventResponse = res_data
                mainObject = gson.fromJson(res_data, CurrentEvent_MainObjectBean::class.java)
                if (!(try {
                        mainObject!!.dataObject.getData().size
                    } catch (e: NullPointerException) {
                        0
                    } <= 0)
                ) {
                    // Only raises tabStatus to 3 when neither earlier list had data; it stays 0
                    // when all three are empty.
                    tabStatus = if (tabStatus == 1) 1 else if (tabStatus == 2) 2 else 3
                }
            } catch (e: NullPointerException) {
            } catch (e: JsonParseException) {
            }

            // Registered only now, so tab changes before the chain finishes do nothing. The
            // select() calls below already run onTabSelected and onTabUnselected through it.
            tablayout_publicevent!!.addOnTabSelectedListener(this)
            var selectedFragment: Fragment? = null
            var data_response = ""
            // Picks the tab, highlight and child fragment for the first non-empty list, and yields
            // the stored JSON to hand over.
            data_response = when (tabStatus) {
                1 -> {
                    tablayout_publicevent!!.getTabAt(1)!!.select()
                    listTextView[1].setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.status_bar_color
                        )
                    )
                    selectedFragment = CurrentFragment()
                    currentEventResponse
                }

                2 -> {
                    tablayout_publicevent!!.getTabAt(2)!!.select()
                    listTextView[2].setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.status_bar_color
                        )
                    )
                    selectedFragment = UpcomingFragment()
                    upComingEventResponse
                }

                3 -> {
                    tablayout_publicevent!!.getTabAt(3)!!.select()
                    listTextView[3].setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.status_bar_color
                        )
                    )
                    selectedFragment = PastFragment()
                    pastEventResponse
                }

                else -> {
                    tablayout_publicevent!!.getTabAt(3)!!.select()
                    listTextView[3].setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.status_bar_color
                        )
                    )
                    selectedFragment = PastFragment()
                    pastEventResponse
                }
            }
            // Every child fragment gets its JSON under the key EVENTDATA.
            bundle.putString("EVENTDATA", data_response)
            selectedFragment!!.arguments = bundle
            fManager = requireActivity().supportFragmentManager
            fTransaction = fManager!!.beginTransaction()
            fTransaction!!.replace(R.id.publicevent_container, selectedFragment)
            // The response arrives asynchronously, possibly after state is saved, when a plain
            // commit() would throw IllegalStateException.
            fTransaction!!.commitAllowingStateLoss()
            // If a default event id is stored, its map screen opens on top. The shared
            // Utils.defaultEventFlag is set first, so this happens once until that flag is
            // cleared.
            if (preference!!.getDefaultEventId().isNotEmpty() && !Utils.defaultEventFlag) {
                Utils.defaultEventFlag = true
                var intent = Intent(requireActivity(), ViewEventMapActivity::class.java)
                intent.putExtra("EVENT_ID", preference!!.getDefaultEventId());
                startActivity(intent)
                requireActivity().overridePendingTransition( R.anim.slide_in,R.anim.slide_out)
            }

        }
    }

    /**
     * Starts the chain with page 1 and length 25 of current events; completeTask continues it with
     * request code 0.
     */
    fun eventApiCall() {
        if (cd.isConnectingToInternet()) {
            val url = Config.current_event_url + "?page=1&length=25"
            AsyncVolleyRequest(
                requireContext().resources.getString(R.string.please_wait),
                requireContext(), params,
                this@PublicFragment, RESULT_CURRENTEVENT_DATA,
                Request.Method.GET,false
            ).execute(url)
        } else {
            Toast.makeText(
                requireContext(),
                requireContext().resources.getString(R.string.check_internet_connection),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Tapping the search field shows the close icon; tapping the close icon hides the keyboard,
     * hides itself and empties the search text.
     */
    override fun onClick(v: View?) {
        val myAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.alpha)
        when (v!!.id) {
            R.id.img_publicevent_close -> {
                KeyBoardUtils.hideKeyboard(requireActivity())
                img_publicevent_close!!.visibility = View.GONE
                etSearch!!.setText("")
            }

            R.id.etSearch -> {
                img_publicevent_close!!.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before any view exists, because completeTask reads the default event id
        // from it.
        preference = PrefManager(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding=FragmentPublicEventBinding.inflate(inflater,container,false)
        rootView=binding.root
        // Assumes a non-null container; a null one throws here.
        thiscontext = container!!.context

        cd = ConnectionDetector(requireContext())
        font = Typeface.createFromAsset(requireContext().assets, "fontawesome-webfont.ttf")
        bindWidgetReference(rootView!!)
        // Tab 0 gets empty text because its custom view shows a star glyph instead.
        tablayout_publicevent!!.addTab(tablayout_publicevent!!.newTab().setText(""))
        tablayout_publicevent!!.addTab(
            tablayout_publicevent!!.newTab().setText(resources.getString(R.string.current))
        )
        tablayout_publicevent!!.addTab(
            tablayout_publicevent!!.newTab().setText(resources.getString(R.string.upcoming))
        )
        tablayout_publicevent!!.addTab(
            tablayout_publicevent!!.newTab().setText(resources.getString(R.string.past))
        )
        val tabCount = tablayout_publicevent!!.tabCount
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                val myActionTab = tablayout_publicevent!!.getTabAt(i)
                val vi = LayoutInflater.from(requireContext())
                // Each tab gets an inflated custom view whose title TextView is styled here and
                // kept in listTextView.
                val tabItem = vi.inflate(R.layout.tab_layout, tablayout_publicevent, false)
                    as RelativeLayout
                val tv = tabItem.findViewById<View>(R.id.tab_title) as TextView
                val view_eventdetail =
                    tabItem.findViewById<View>(R.id.view_eventdetail) as View
                // The star tab hides its detail view and draws the icon_fill_star string with the
                // font file loaded above; the others copy their tab text.
                if (i == 0) {
                    view_eventdetail.visibility = View.GONE
                    tv.typeface = font
                    tv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.light_grey_arrow_color
                        )
                    )
                    tv.text = resources.getString(R.string.icon_fill_star)
                } else {
                    tv.text = myActionTab!!.text
                    tv.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.light_grey_arrow_color
                        )
                    )
                }
                tv.gravity = Gravity.CENTER
                listTextView.add(tv)
                myActionTab!!.customView = tabItem
            }
        }
        // Sizing is posted for later, and the first request is sent before the view is returned.
        setTabWidth()
        eventApiCall()
        return rootView
    }

    /**
     * Clears the search, highlights the new tab's title and replaces the container with a new
     * child fragment built from the stored response for that tab.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        etSearch!!.setText("")
        img_publicevent_close!!.visibility = View.GONE
        val pos = tab!!.position

        when(pos){
            // The favourite tab gets no arguments; it also resets its star glyph and font, since
            // onTabUnselected changes only its colour.
            0-> {
                try {
                    val selectedFragment = FavouriteFragment()
                    listTextView[pos].setTypeface(font)
                    listTextView[pos].text = requireContext().resources.getString(R.string.icon_fill_star)
                    listTextView[pos].setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.status_bar_color
                        )
                    )
                    val selectedfragment = FavouriteFragment()
                    fManager = requireActivity().supportFragmentManager
                    fTransaction = fManager!!.beginTransaction()
                    fTransaction!!.replace(R.id.publicevent_container, selectedfragment)
                    fTransaction!!.commitAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failure returns early, so the keyboard is not hidden for that tab change.
                    return
                }
            }

            1-> {
                try {
                    listTextView[pos].setTextColor(
                        requireContext().resources.getColor(R.color.status_bar_color)
                    )
                    val selectedfragment = CurrentFragment()
                    bundle.putString("EVENTDATA", currentEventResponse)
                    selectedfragment.arguments = bundle
                    fManager = requireActivity().supportFragmentManager
                    fTransaction = fManager!!.beginTransaction()
                    fTransaction!!.replace(R.id.publicevent_container, selectedfragment)
                    fTransaction!!.commitAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }

            2-> {
                try {
                    val selectedfragment = UpcomingFragment()
                    listTextView[pos].setTextColor(
                        requireContext().resources.getColor(R.color.status_bar_color)
                    )
                    bundle.putString("EVENTDATA", upComingEventResponse)
                    selectedfragment.arguments = bundle
                    fManager = requireActivity().supportFragmentManager
                    fTransaction = fManager!!.beginTransaction()
                    fTransaction!!.replace(R.id.publicevent_container, selectedfragment)
                    fTransaction!!.commitAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }

            3-> {
                try {
                    val selectedfragment = PastFragment()
                    listTextView[pos].setTextColor(
                        requireContext().resources.getColor(R.color.status_bar_color)
                    )
                    bundle.putString("EVENTDATA", pastEventResponse)
                    selectedfragment.arguments = bundle
                    fManager = requireActivity().supportFragmentManager
                    fTransaction = fManager!!.beginTransaction()
                    fTransaction!!.replace(R.id.publicevent_container, selectedfragment)
                    fTransaction!!.commitAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }

            else -> return
        }

        // Hides the soft keyboard through the ws package's Utils, not the utilities Utils imported
        // above; any error is only printed.
        try {
            com.lanlenor.eventmapwizard.ws.Utils.hideSoftKeyboard(requireActivity())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Greys the title of the tab being left; for the star tab, it first restores the glyph and
     * font.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val position = tab!!.position
        if (position == 0) {
            listTextView[position].setTypeface(font)
            listTextView[position].text = requireContext().resources.getString(R.string.icon_fill_star)
        }
        listTextView[position].setTextColor(requireContext().resources.getColor(R.color.light_grey_arrow_color))
    }

    /**
     * Tapping the current tab again neither reloads nor replaces the child fragment.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
