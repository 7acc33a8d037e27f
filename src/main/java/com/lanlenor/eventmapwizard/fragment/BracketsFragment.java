/*
 * Fetches an event's divisions and their pools from the server and lists them as tappable rows,
 * with a header row per division followed by its pool rows. onCreateView reads the arguments,
 * including an optional ISPLAYOFF flag, and initUI creates the lists and views. It then requests
 * an ad and, when online, POSTs to Config.divisionpool_url through AsyncVolleyRequest, which
 * reports back through completeTask. completeTask parses the JSON with Gson into divisions.
 * displaySectionData flattens those into listData for BracketAdapter and fills bracketItems in
 * step, so openBracket can turn a tapped position into the id, name and type it passes to
 * BracketsWebviewActivity. A playoff value of "1" leaves the activity title unchanged and adds
 * isspeplayoff to the request.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.BracketsWebviewActivity;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.adapter.BracketAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.ScoreBoardData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardMainObjectBean;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPools;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for scoreboard, It will show list of all divisions and pools.
 * Set brackets page list view using BracketAdapter.java.
 */

public class BracketsFragment extends Fragment implements CompleteTaskListner1,ADListListner{
    private TextView eventTitle,txt_brackets_nodivision;
    private ListView listview_brackets;

    public View rootView;
    private View view_brackets;
    public Context context;

    /**
     * Created fresh in initUI. bracketItems holds one entry per row of listData, in display
     * order.
     */
    public ArrayList<ScoreBoardPools> allPools, bracketItems;
    public ArrayList<ScoreBoardData> divisions;
    /**
     * Unboxed in completeTask; if the server sends no success value, the unboxing throws
     * NullPointerException, which the catch there absorbs.
     */
    public Boolean success;
    public BracketAdapter adapter;

    /**
     * A playoff value of "1" (case-insensitive) selects playoff mode; any other value, including
     * the empty default, is treated as normal mode.
     */
    public String eventId,eventName,eventMethod,themeColor, playoff;

    // ConnectionDetector
    public ConnectionDetector connectionDetector;

    // UserDetails
    public PrefManager prefManager;

    // AD
    public AdListAPI adListApi;

    /**
     * Url Parameter
     */
    public List<Pair<String, String>> requestParams = new ArrayList<Pair<String, String>>();

    /**
     * Request code handed to AsyncVolleyRequest and matched again in completeTask's switch.
     */
    public final int RESULT_GET_DIVISION_POOL = 0;

    /**
     * Mixes ListSection headers and ScoreBoardPools rows in display order; BracketAdapter tells
     * them apart.
     */
    public List<ListData> listData = new ArrayList<ListData>();

    public BracketsFragment(){
        // Starts empty so the playoff checks treat a missing ISPLAYOFF argument as normal mode.
        playoff ="";
    }

    /**
     * Called from {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} , initializing AD and other view fields.
     */
    public void initUI(){

        // This fragment is the listener, so banner results arrive in getADBanner.
        adListApi = new AdListAPI(getActivity(), this);
        // Uses the context set in onCreate, so onCreate must run before initUI.
        connectionDetector = new ConnectionDetector(context);
        prefManager = new PrefManager(context);
        divisions = new ArrayList<ScoreBoardData>();
        allPools = new ArrayList<ScoreBoardPools>();
        bracketItems = new ArrayList<ScoreBoardPools>();

        // Only normal mode renames the host title; for example, playoff "0" or "" sets it to the
        // brackets string, while "1" leaves it as it is.
        if(TextUtils.isEmpty(playoff)
                || !playoff.equalsIgnoreCase("1")){
            eventTitle = (TextView) getActivity().findViewById(R.id.eventTitle);
            eventTitle.setText(getActivity().getResources().getString(R.string.brackets));
        }

        // These views come from rootView, so inflation must happen before initUI.
        listview_brackets = (ListView) rootView.findViewById(R.id.listview_brackets);
        txt_brackets_nodivision = (TextView) rootView.findViewById(R.id.txt_brackets_nodivision);
        view_brackets = rootView.findViewById(R.id.view_brackets);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_brackets, container, false);

        // Runs the override below, forcing portrait orientation.
        setUserVisibleHint(true);

        // get arguments
        eventId = getArguments().getString("EVENT_ID");
        eventName = getArguments().getString("EVENT_NAME");
        themeColor = getArguments().getString("THEMECOLOR");
        eventMethod = getArguments().getString("EVENT_METHOD");

        MyApplication.setScreenTracking(getActivity(),
                getResources().getString(R.string.bracket_screen)+eventName,"BracketsFragment");

        // playoff must be read before initUI, because initUI uses it to decide whether to change
        // the title.
        Bundle arguments = getArguments();
        if (arguments != null){
            if (arguments.containsKey("ISPLAYOFF")){
                playoff = arguments.getString("ISPLAYOFF");
            }
        }

        initUI();

        // Call AdList api for brackets
        adListApi.apiCallAdList("Brackets", prefManager.getUserId(), eventId);

        // When offline only a toast is shown; no request is sent and the list stays empty.
        if (connectionDetector.isConnectingToInternet())
        {
            // Every request sends eventid; isspeplayoff=1 is added only in playoff mode.
            requestParams.add(new Pair<String, String>("eventid", eventId));
            if (!TextUtils.isEmpty(playoff)
                    && playoff.equalsIgnoreCase("1")){
                requestParams.add(new Pair<String, String>("isspeplayoff", "1"));
            }
            // Runs the POST with a please-wait message; the response comes back through
            // completeTask with RESULT_GET_DIVISION_POOL.
            new AsyncVolleyRequest(this.context.getResources().getString(R.string.please_wait),
                    this.context, requestParams, BracketsFragment.this,
                    RESULT_GET_DIVISION_POOL,Request.Method.POST,false).execute(Config.divisionpool_url);
        }
        else
        {
            Toast.makeText(this.context, this.context.getResources().getString(R.string.check_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    @Override
    public void completeTask(String result, int requestCode)
    {
        switch (requestCode)
        {
            case RESULT_GET_DIVISION_POOL:

                try
                {
                    // Parses the response body with Gson, using Utils.apiDateFormate for any date
                    // fields.
                    ScoreBoardMainObjectBean divisionPoolData = new GsonBuilder().setDateFormat(Utils.apiDateFormate)
                            .setPrettyPrinting().create().fromJson(result, ScoreBoardMainObjectBean.class);

                    success = divisionPoolData.getSuccess();

                    // Divisions are collected only when success is true and data is non-empty;
                    // otherwise the no-division text and its companion view are shown.
                    if(success && divisionPoolData.getData().size()>0)
                    {
                        for (int i = 0; i < divisionPoolData.getData().size(); i++)
                        {
                            ScoreBoardData data = new ScoreBoardData();
                            data.setId(divisionPoolData.getData().get(i).getId());
                            data.setName(divisionPoolData.getData().get(i).getName());
                            data.setHas_pool(divisionPoolData.getData().get(i).getHas_pool());
                            data.setPools(divisionPoolData.getData().get(i).getPools());

                            // Each division's pools must be non-null, or this loop throws
                            // NullPointerException, which the catch below absorbs.
                            for (int j = 0; j < data.getPools().size(); j++)
                            {
                                ScoreBoardPools items = new ScoreBoardPools();
                                items.setId(data.getPools().get(j).getId());
                                items.setName(data.getPools().get(j).getName());

                                // Gathers the id and name of every pool across all divisions.
                                allPools.add(items);
                            }

                            divisions.add(data);
                        }
                    }
                    else
                    {
                        txt_brackets_nodivision.setVisibility(View.VISIBLE);
                        view_brackets.setVisibility(View.VISIBLE);
                    }

                } catch (NullPointerException exception) {
                    // The exception is only printed, so the code below still runs with whatever
                    // divisions were added before the failure.
                    exception.printStackTrace();
                }

                // The list and its click handler are set up only when at least one division was
                // parsed.
                if(divisions.size() > 0)
                {
                    displaySectionData(divisions);

                    // The adapter receives the playoff flag along with the flattened rows.
                    adapter = new BracketAdapter(getActivity(), listData,playoff);
                    listview_brackets.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    // On Click Event
                    listview_brackets.setOnItemClickListener((parent, view, position, id) -> {
                        openBracket(parent, view, position, id);
                    });
                }

                break;
        }
    }

    /**
     * Appends one record per list row, in the same order as listData, so a list position can index
     * bracketItems directly.
     */
    private void addSendData(int id, String name, String type) {
        ScoreBoardPools items = new ScoreBoardPools();
        items.setId(id);
        items.setName(name);
        items.setType(type);

        bracketItems.add(items);
    }

    /**
     * move from division to Bracket activity
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    private void openBracket(AdapterView<?> parent, View view, int position, long id){
        // position indexes bracketItems, which lines up row for row with the adapter's listData.
        // For example, with rows [U12 header, Gold pool id 15], tapping row 1 sends TYPE "pool",
        // BRACKETID "15" and BRACKETNAME "Gold".
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", bracketItems.get(position).getType());

        // Division rows use DIVISION keys; every other type uses BRACKET keys.
        if (bracketItems.get(position).getType().equals("division")) {
            bundle.putString("DIVISIONID", String.valueOf(bracketItems.get(position).getId()));
            bundle.putString("DIVISIONNAME", bracketItems.get(position).getName());
        } else {
            bundle.putString("BRACKETID", String.valueOf(bracketItems.get(position).getId()));
            bundle.putString("BRACKETNAME", bracketItems.get(position).getName());
        }

        // The event id is sent under both EVENT_ID and EVENTID.
        bundle.putString("EVENT_ID",eventId);
        bundle.putString("EVENTID",eventId);
        bundle.putString("EVENTNAME",eventName);
        bundle.putString("ISPLAYOFF",playoff);
        bundle.putString("THEMECOLOR",themeColor);

        // Uses the context cached in onCreate, which is the host activity, so it can start
        // activities and apply the transition.
        Intent intent = new Intent(context, BracketsWebviewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Rebuilds listData and bracketItems from scratch. Titles pack fields as name#id#eventId#eventName#eventMethod,
     * e.g. division "U12", id "7", event "42", "Cup", method "1" gives "U12#7#42#Cup#1". A '#'
     * inside a name adds an extra field.
     */
    public void displaySectionData(ArrayList<ScoreBoardData> divisionList)
    {
        listData.clear();
        bracketItems.clear();

        // Remembers division names that already have a header. A later division with the same name
        // gets no new header; its pools are added at the current position in the list.
        ArrayList<String> checkDivisionName = new ArrayList<>();

        for(int i=0; i<divisionList.size(); i++)
        {
            // has_pool is compared as text, so only the exact string "1" takes the pool-listing
            // path.
            if(divisionList.get(i).getHas_pool().equals("1"))
            {
                String divisionName = String.valueOf(divisionList.get(i).getName());

                if(!checkDivisionName.contains(divisionName))
                {
                    checkDivisionName.add(divisionName);

                    ScoreBoardData division = new ScoreBoardData();

                    division.setId(divisionList.get(i).getId());
                    division.setName(divisionList.get(i).getName());
                    division.setPools(divisionList.get(i).getPools());

                    ListSection tempStickyEntryAddDivision = new ListSection();
                    tempStickyEntryAddDivision.setTitle(division.getName()+"#"+division.getId()
                            +"#"+eventId+"#"+eventName+"#"+eventMethod);
                    listData.add(tempStickyEntryAddDivision);
                    // The division id must be numeric text; parseInt throws NumberFormatException
                    // otherwise, and this call is outside completeTask's try block.
                    addSendData(Integer.parseInt(division.getId()), division.getName(), "division");

                    for (int j = 0; j < division.getPools().size(); j++)
                    {
                        ScoreBoardPools items = new ScoreBoardPools();
                        items.setId(division.getPools().get(j).getId());
                        // The list row carries the packed name while bracketItems keeps the plain
                        // name; for example, pool "Gold" in event 42 "Cup" with method "1" shows
                        // as "Gold#42#Cup#1" but opens as "Gold".
                        items.setName(division.getPools().get(j).getName()
                                +"#"+eventId+"#"+eventName+"#"+eventMethod);

                        listData.add(items);
                        addSendData(items.getId(),
                                division.getPools().get(j).getName(),"pool");
                    }
                }
                else
                {
                    // Same-named division: only its pool rows are added, with no header row.
                    ScoreBoardData division = new ScoreBoardData();

                    division.setId(divisionList.get(i).getId());
                    division.setName(divisionList.get(i).getName());
                    division.setPools(divisionList.get(i).getPools());

                    for (int j = 0; j < division.getPools().size(); j++)
                    {
                        ScoreBoardPools items = new ScoreBoardPools();
                        items.setId(division.getPools().get(j).getId());
                        items.setName(division.getPools().get(j).getName()
                                +"#"+eventId+"#"+eventName+"#"+eventMethod);

                        listData.add(items);
                        addSendData(items.getId(),
                                division.getPools().get(j).getName(),"pool");
                    }
                }
            }
            else
            {
                // Divisions without has_pool "1" get only a header row. Their pools are not listed
                // here.
                ScoreBoardData division = new ScoreBoardData();
                division.setId(divisionList.get(i).getId());
                division.setName(divisionList.get(i).getName());
                division.setPools(divisionList.get(i).getPools());

                ListSection tempStickyEntryAddDivision = new ListSection();
                tempStickyEntryAddDivision.setTitle(division.getName()+"#"+division.getId()
                        +"#"+eventId+"#"+eventName+"#"+eventMethod);
                listData.add(tempStickyEntryAddDivision);
                addSendData(Integer.parseInt(division.getId()), division.getName(), "division");
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Counts a screen view on every resume, not only on first creation.
        MyApplication.getInstance().trackScreenView("Fragment Brackets");
    }

    /**
     * Locks portrait when the fragment becomes visible; the null check covers calls made before an
     * activity is attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    // Set Banner AD
    @Override
    public void getADBanner(final String bannerImageUrl, final String bannerwebsiteUrl){

        // The banner slides up into view as it loads.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        ImageView imgAd = (ImageView) rootView.findViewById(R.id.imgBannerAd);

        // Glide fetches the image asynchronously and fills imgAd when it arrives.
        Glide.with(context).load(bannerImageUrl).into(imgAd);

        imgAd.startAnimation(animation);

        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", bannerwebsiteUrl);

                Intent intent = new Intent(getActivity(), EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                // Called right after startActivity so the slide animation applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }


    @Override
    public void getADList(ArrayList<AdListData> adListDetails) {

    }
}
