/*
 * Shows an event's advertisers as a list filtered by category tabs. onCreateView reads the event
 * id, name and theme color from the arguments, takes the device location when location permission
 * is held, and asks the server for the categories; completeTask turns that reply into an All tab
 * plus one tab per category. Each tab selection posts the event id, location and phone date, with
 * a catid except on All, and completeTask fills adList from the reply and rebuilds the list. Both
 * requests report back through completeTask, told apart by requestCode, and tapping a row opens
 * that ad's preview link in WebViewAddsActivity.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.WebViewAddsActivity;
import com.lanlenor.eventmapwizard.adapter.EventAdvertisersAdapter;
import com.lanlenor.eventmapwizard.ar.PermissionUtils;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.AdListMainObjectBean;
import com.lanlenor.eventmapwizard.bean.EventAdvertisersData;
import com.lanlenor.eventmapwizard.bean.EventAdvertisersMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class LocalSponsorsFragment extends Fragment implements CompleteTaskListner1, TabLayout.OnTabSelectedListener {

    public LocalSponsorsFragment() {
    }

    public ConnectionDetector connectionDetector;
    /**
     * Holds the success flag of the latest parsed reply; both kinds of request overwrite it.
     */
    public Boolean success;
    public View rootView;
    public String eventId, eventName;
    public TabLayout tablayout_event_advertisers;
    /**
     * Request codes passed to AsyncVolleyRequest and handed back to completeTask, telling the
     * categories reply (0) from the ad list reply (1).
     */
    public final int RESULT_GET_ADD = 0;
    public final int RESULT_GET_ADLIST = 1;
    public EventAdvertisersAdapter advertisersAdapter;

    /**
     * Reused for every ad list request: onTabSelected clears and refills it, and the categories
     * request in onCreateView sends it while it is still empty.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();

    /**
     * Category id and name for each tab after All, in reply order; onTabSelected finds a tab's
     * catid here by name. It is never cleared, so a second categories reply would append to it.
     */
    public List<EventAdvertisersData> categories = new ArrayList<>();
    /**
     * Ads shown in the list; a row's position indexes it directly, so it must stay the list the
     * current adapter was built from.
     */
    public ArrayList<AdListData> adList = new ArrayList<>();


    public String themeColor;
    private ListView listview_advertisers;
    /**
     * Stay 0.0 when permission is missing or no two-value fix comes back, and are then sent as
     * "0.0".
     */
    public double latitude, longitude;
    private TextView eventTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be inflated before initUI, which looks up the tabs and the list inside it.
        rootView = inflater.inflate(R.layout.activity_event_advertisers, container, false);
        // Locks the host activity to portrait as soon as this view is created.
        setUserVisibleHint(true);
        initUI();

        /** getting intent bundle data **/
        Bundle bun = getArguments();
        // getArguments must not return null here; a missing key leaves its field null. themeColor
        // must be a string Color.parseColor accepts, such as "#1A2B3C", or the background call
        // below throws.
        eventId = bun.getString("EVENT_ID");
        eventName = bun.getString("EVENT_NAME");
        themeColor = bun.getString("THEMECOLOR");

        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.local_sponsor_screen) + eventName, "LocalSponsorsFragment");

        // Unselected tabs get black text and the selected tab white text, over the event's theme
        // color.
        tablayout_event_advertisers.setTabTextColors(getActivity().getResources().getColor(R.color.black_color), getActivity().getResources().getColor(R.color.white_color));
        tablayout_event_advertisers.setBackgroundColor(Color.parseColor(themeColor));

        // Starts empty so that without permission the length check below leaves latitude and
        // longitude at 0.0; only a two-element result is used.
        double[] d = {};
        if (PermissionUtils.INSTANCE.hasLocationPermissions(getActivity())) {
            d = Utils.getCurrentLocation(getActivity());
        }
        if (d.length == 2) {
            latitude = d[0];
            longitude = d[1];
        }
        // Fetches the categories; the reply arrives in completeTask with RESULT_GET_ADD. Without a
        // connection only a toast shows and no tabs are ever added.
        if (connectionDetector.isConnectingToInternet()) {
            new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), requestParams, this, RESULT_GET_ADD, RESULT_GET_ADD, false).execute(Config.event_advertisers_url);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // pos indexes adList, which backs the adapter; when adList is empty the adapter is null,
        // so there are no rows to click.
        listview_advertisers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                // Fades the tapped row from 30% to full opacity over 1000 ms while the ad page
                // opens.
                Animation animation = new AlphaAnimation(0.3f, 1.0f);
                animation.setDuration(1000);
                view.startAnimation(animation);

                // Passes the event id and the ad's preview link and coordinates to
                // WebViewAddsActivity, then plays the slide transition.
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEEVENTID", eventId);
                bundle.putString("WEBSITEURL", adList.get(pos).getPreviewlink());
                bundle.putString("WEBSITELAT", adList.get(pos).getLat());
                bundle.putString("WEBSITELNG", adList.get(pos).getLng());
                Intent ii = new Intent(getActivity(), WebViewAddsActivity.class);
                ii.putExtras(bundle);
                getActivity().startActivity(ii);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);

        // Only becoming visible forces portrait; hiding leaves the orientation as it is. The null
        // check covers calls made before the fragment is attached.
        if (isFragmentVisible_) {
            Activity getAct = getActivity();
            if (getAct != null) {
                getAct.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public void initUI() {
        // eventTitle belongs to the host activity's layout, not to rootView, so the activity's
        // content view must already exist.
        eventTitle = getActivity().findViewById(R.id.eventTitle);
        eventTitle.setText(getActivity().getResources().getString(R.string.event_advertisers));

        tablayout_event_advertisers = (TabLayout) rootView.findViewById(R.id.tablayout_event_advertisers);
        listview_advertisers = (ListView) rootView.findViewById(R.id.listview_advertisers);

        // Registers this fragment so that selecting any tab runs onTabSelected.
        tablayout_event_advertisers.addOnTabSelectedListener(this);
    }

    @Override
    public void completeTask(String result, int requestCode) {
        // Categories reply: parse it, then add an All tab at position 0, followed by one tab per
        // category in reply order.
        if (requestCode == RESULT_GET_ADD) {
            try {
                EventAdvertisersMainObject obj = new GsonBuilder()
                        .setDateFormat(Utils.apiDateFormate)
                        .setPrettyPrinting()
                        .create()
                        .fromJson(result, EventAdvertisersMainObject.class);
                // success is a Boolean; if the reply has no success value, unboxing it throws
                // NullPointerException, which the catch absorbs, so no tabs are added. A null or
                // unparsable result ends the same way.
                success = obj.getSuccess();
                if (success && obj.getData().size() > 0) {
                    // Adding the first tab to an empty TabLayout selects it, which calls
                    // onTabSelected with position 0 and loads the All list.
                    tablayout_event_advertisers.addTab(tablayout_event_advertisers.newTab().setText(getResources().getString(R.string.all)));
                    for (int i = 0; i < obj.getData().size(); i++) {
                        // Each category is stored before its tab is added, so the tab at position
                        // i+1 shows the name of categories.get(i).
                        EventAdvertisersData data = new EventAdvertisersData();
                        data.setId(obj.getData().get(i).getId());
                        data.setCatname(obj.getData().get(i).getCatname());
                        data.setCreatedAt(obj.getData().get(i).getCreatedAt());
                        data.setUpdatedAt(obj.getData().get(i).getUpdatedAt());
                        categories.add(data);
                        tablayout_event_advertisers.addTab(tablayout_event_advertisers.newTab().setText(obj.getData().get(i).getCatname()));
                    }
                }
            } catch (NullPointerException | JsonParseException e) {
                e.printStackTrace();
            }
        } else if (requestCode == RESULT_GET_ADLIST) {
            // Ad list reply: clearing first means a failed parse still ends with an empty list and
            // the no-data toast below.
            adList.clear();
            try {
                AdListMainObjectBean obj = new GsonBuilder()
                        .setDateFormat(Utils.apiDateFormate)
                        .setPrettyPrinting()
                        .create()
                        .fromJson(result, AdListMainObjectBean.class);
                success = obj.getSuccess();
                if (success) {
                    for (int i = 0; i < obj.getData().size(); i++) {
                        AdListData mainobj = new AdListData();
                        mainobj.setAdvertiseid(obj.getData().get(i).getAdvertiseid());
                        mainobj.setAdtype(obj.getData().get(i).getAdtype());
                        mainobj.setLat(obj.getData().get(i).getLat());
                        mainobj.setLng(obj.getData().get(i).getLng());
                        mainobj.setTitle(obj.getData().get(i).getTitle());
                        mainobj.setCatid(obj.getData().get(i).getCatid());
                        mainobj.setCatname(obj.getData().get(i).getCatname());
                        mainobj.setAdlink(obj.getData().get(i).getAdlink());
                        mainobj.setAdbanner(obj.getData().get(i).getAdbanner());
                        mainobj.setViewlink(obj.getData().get(i).getViewlink());
                        mainobj.setPreviewlink(obj.getData().get(i).getPreviewlink());
                        mainobj.setDescription(obj.getData().get(i).getDescription());
                        mainobj.setAdvertise(obj.getData().get(i).getAdvertise());
                        mainobj.setHasoffer(obj.getData().get(i).getHasoffer());
                        mainobj.setRating(obj.getData().get(i).getRating());
                        mainobj.setIseventimage(obj.getData().get(i).getIseventimage());
                        // Keeps only ads whose adtype is "3" and whose iseventimage is not 1;
                        // every other entry is built and then dropped. For example, entries with
                        // adtype "3","1","3" and iseventimage 0,0,1 yield one row. A null adtype
                        // throws NullPointerException, caught below, which ends the loop with the
                        // rows added so far.
                        if (obj.getData().get(i).getAdtype().equals("3")) {
                            if (obj.getData().get(i).getIseventimage() != 1)
                                adList.add(mainobj);
                        }
                    }
                }
            } catch (NullPointerException | JsonParseException e) {
                e.printStackTrace();
            }
            // Builds a new adapter for every reply instead of updating the old one; with no rows
            // the list is detached and a no-data toast shows.
            try {
                if (adList.size() > 0) {
                    advertisersAdapter = new EventAdvertisersAdapter(getActivity(), adList);
                    listview_advertisers.setAdapter(advertisersAdapter);
                    advertisersAdapter.notifyDataSetChanged();
                } else {
                    listview_advertisers.setAdapter(null);
                    if (advertisersAdapter != null) {
                        advertisersAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreate runs before onCreateView and onTabSelected, and both of
        // those use it.
        connectionDetector = new ConnectionDetector(getActivity());
        new PrefManager(getActivity());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is the "All" tab and sends no catid. Other tabs send the id of the category
        // whose name equals the tab text. The last tab's parameters go first, or All would still
        // send its catid.
        requestParams.clear();
        if (tab.getPosition() == 0) {
            if (connectionDetector.isConnectingToInternet()) {
                requestParams.add(new Pair<String, String>("eventid", eventId));
                requestParams.add(new Pair<String, String>("latitude", String.valueOf(latitude)));
                requestParams.add(new Pair<String, String>("longitude", String.valueOf(longitude)));
                requestParams.add(new Pair<String, String>("phonedate", Utils.getCurrentDateTime()));
                requestParams.add(new Pair<String, String>("Accept", "application/x.ew.v2.0.8+json"));

                // The sixth argument here is Request.Method.POST, while the other branch passes
                // RESULT_GET_ADLIST; both hold 1.
                new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), requestParams, this, RESULT_GET_ADLIST, Request.Method.POST, true).execute(Config.adlist_url);
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Stays 0 when no category name equals the tab text; if several names match, the last
            // one wins. For example, categories (4,"Food") and (9,"Drinks") with tab "Drinks" give
            // catid 9.
            int catid = 0;
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getCatname().equals(tab.getText().toString()))
                    catid = categories.get(i).getId();
            }
            if (connectionDetector.isConnectingToInternet()) {

                requestParams.add(new Pair<String, String>("catid", String.valueOf(catid)));
                requestParams.add(new Pair<String, String>("eventid", eventId));
                requestParams.add(new Pair<String, String>("latitude", String.valueOf(latitude)));
                requestParams.add(new Pair<String, String>("longitude", String.valueOf(longitude)));
                requestParams.add(new Pair<String, String>("phonedate", Utils.getCurrentDateTime()));
                requestParams.add(new Pair<String, String>("Accept", "application/x.ew.v2.0.8+json"));

                new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), requestParams, this, RESULT_GET_ADLIST, RESULT_GET_ADLIST, true).execute(Config.adlist_url);
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view on every resume, not only when the fragment is first created.
        MyApplication.getInstance().trackScreenView("Fragment LocalSponsors");
    }
}
