/*
 * Shows the pools of one event division as a sectioned list, with one header row per pool followed
 * by one row per team, plus controls to add a pool, edit a pool's teams, and delete a pool or a
 * single team. onCreateView reads the event and division ids and sends a GET through
 * AsyncVolleyRequest, and each delete sends a POST. Every reply returns to completeTask tagged
 * with one of the RESULT_ flags. completeTask rebuilds the shared pools list from the reply,
 * displaySectionData flattens it into displayItems, and a new PoolsAdapter renders those rows.
 * Adding or editing starts another activity and finishes the host activity.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.PoolsDataBean;
import com.lanlenor.eventmapwizard.bean.PoolsGetTeamBean;
import com.lanlenor.eventmapwizard.bean.PoolsMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.manageevents.scheduling.AddPoolsActivity;
import com.lanlenor.eventmapwizard.manageevents.scheduling.UpdatePoolsActivity;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own callback for network replies and its own click handler for the add
 * button, so both completeTask and onClick receive events from requests and views created here.
 */
public class FragmentAddPools extends Fragment implements CompleteTaskListner1, View.OnClickListener {

    /**
     * Built in onCreate from the host activity and checked before each of the three requests, so
     * an offline device gets a toast instead of a network call.
     */
    public ConnectionDetector connectionDetector;
    /**
     * Supplies the token that is appended as a query parameter to every request URL.
     */
    public PrefManager prefManager;

    /**
     * Pools parsed from the most recent server reply. Each completeTask branch clears it first.
     * displaySectionData reads it to build rows, and getSelectedTeamID reads it to collect team
     * ids.
     */
    public ArrayList<PoolsDataBean> pools = new ArrayList<>();
    private ListView listview_addPools;
    /**
     * A new instance replaces this each time a reply is rendered; the existing adapter is not
     * refilled.
     */
    public PoolsAdapter poolsAdapter;

    public View rootView;

    private Button btnAddPool;

    /**
     * Request codes are passed to AsyncVolleyRequest and come back as the flag in completeTask.
     * They are final fields with constant initialisers, which lets them serve as case labels in
     * its switch.
     */
    public final int RESULT_GET_TEAM = 0;
    public final int RESULT_DELETE_TEAM = 1;
    public final int RESULT_DELETE_POOL = 2;

    /**
     * Shared body parameters for POST requests. Each delete call clears and refills the list
     * before sending. The initial GET passes it while it is still empty, because that request
     * carries its values in the query string.
     */
    public List<Pair<String, String>> requestParams = new ArrayList<>();
    /**
     * Flattened adapter rows: one ListSection per pool followed by that pool's PoolsGetTeamBean
     * rows. The adapter holds this same list object, so clearing it in displaySectionData also
     * changes what any existing adapter reads.
     */
    public List<ListData> displayItems = new ArrayList<>();

    /**
     * eventId and eventMethod come from the host activity's intent, and divisionId and
     * divisionName come from this fragment's arguments. All four are forwarded to the add and edit
     * screens.
     */
    private String eventId, eventMethod, divisionId, divisionName;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers need the activity as a context, so they are created here rather than as
        // field initialisers, which run before any activity is attached.
        connectionDetector = new ConnectionDetector(getActivity());
        prefManager = new PrefManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_addpools, container, false);
        // initUI looks up views inside rootView, so it must run after inflation.
        initUI();

        // If the intent has no extras or the fragment has no arguments, the exception is only
        // logged, the affected ids remain null, and the request below is still made.
        try {
            eventId = getActivity().getIntent().getExtras().getString("EVENT_ID");
            eventMethod = getActivity().getIntent().getExtras().getString("EVENT_METHOD");
            divisionId = getArguments().getString("DIVISION_ID");
            divisionName = getArguments().getString("DIVISION_NAME");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (connectionDetector.isConnectingToInternet()) {
            // Every GET parameter goes into the query string, joined with "&&". The reply reaches
            // completeTask with RESULT_GET_TEAM.
            String getTeamPools = Config.getwithTeam_url + "?token=" + prefManager.getToken() + "&&" + "eventid=" + eventId + "&&" + "divisionid=" + divisionId;
            new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), requestParams, this, RESULT_GET_TEAM, Request.Method.GET, false)
                    .execute(getTeamPools);
        } else
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        return rootView;
    }

    public void initUI() {
        listview_addPools = rootView.findViewById(R.id.listview_addPools);
        btnAddPool = rootView.findViewById(R.id.btnAddPool);
        // The fragment itself receives the click, and onClick tells the buttons apart by view id.
        btnAddPool.setOnClickListener(this);
    }

    @Override
    public void completeTask(String result, int flag) {
        // A Gson instance is built for each reply with the app's API date format, so date fields
        // in the beans are parsed the same way in every branch.
        Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();

        switch (flag) {
            case RESULT_GET_TEAM:
                // Clearing before parsing means a failed or empty reply leaves no pools from an
                // earlier reply.
                pools.clear();
                try {
                    // A null reply makes fromJson return null, and a null data or teams list also
                    // fails. Either way a NullPointerException is raised and caught below, and any
                    // pools already added stay in the list.
                    PoolsMainObject pool = gson.fromJson(result, PoolsMainObject.class);
                    boolean status = pool.getSuccess();
                    pool.getMessage();

                    if (status) {
                        if (pool.getData().size() > 0) {
                            for (int i = 0; i < pool.getData().size(); i++) {

                                // Each pool from the reply is copied into a new PoolsDataBean that
                                // carries its id, name and teams.
                                PoolsDataBean poolsDataBean = new PoolsDataBean();
                                poolsDataBean.setId((pool.getData().get(i).getId()));
                                poolsDataBean.setName(pool.getData().get(i).getName());
                                poolsDataBean.setTeams(pool.getData().get(i).getTeams());

                                for (int j = 0; j < poolsDataBean.getTeams().size(); j++) {
                                    PoolsGetTeamBean poolTeam = new PoolsGetTeamBean();
                                    poolTeam.setPoolid(poolsDataBean.getTeams().get(j).getPoolid());
                                    poolTeam.setTeamid(poolsDataBean.getTeams().get(j).getTeamid());
                                    poolTeam.setName(poolsDataBean.getTeams().get(j).getName());
                                    poolTeam.setSeeding(poolsDataBean.getTeams().get(j).getSeeding());
                                    poolTeam.setImageurl(poolsDataBean.getTeams().get(j).getImageurl());
                                    poolTeam.setEventId(eventId);
                                    poolTeam.setDivisionId(divisionId);
                                }
                                pools.add(poolsDataBean);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // After a successful load with no pools, the list view keeps whatever adapter it
                // already had. Only a non-empty result rebuilds the rows.
                if (pools.size() > 0) {
                    displaySectionData(pools);
                    poolsAdapter = new PoolsAdapter(getActivity(), displayItems);
                    listview_addPools.setAdapter(poolsAdapter);
                    poolsAdapter.notifyDataSetChanged();
                }
                break;

            case RESULT_DELETE_TEAM:
                // Unlike the initial load, this reply is always rendered. A reply with no pools,
                // or with a false success flag, therefore leaves the list empty, and no message is
                // shown in this branch.
                pools.clear();
                try {
                    // The reply is parsed as the division's full pool list, which replaces the
                    // current rows.
                    PoolsMainObject pool = gson.fromJson(result, PoolsMainObject.class);
                    boolean status = pool.getSuccess();
                    pool.getMessage();

                    if (status) {
                        if (pool.getData().size() > 0) {
                            for (int i = 0; i < pool.getData().size(); i++) {

                                PoolsDataBean poolsDataBean = new PoolsDataBean();
                                poolsDataBean.setId((pool.getData().get(i).getId()));
                                poolsDataBean.setName(pool.getData().get(i).getName());
                                poolsDataBean.setTeams(pool.getData().get(i).getTeams());

                                for (int j = 0; j < poolsDataBean.getTeams().size(); j++) {
                                    PoolsGetTeamBean poolTeam = new PoolsGetTeamBean();
                                    poolTeam.setPoolid(poolsDataBean.getTeams().get(j).getPoolid());
                                    poolTeam.setTeamid(poolsDataBean.getTeams().get(j).getTeamid());
                                    poolTeam.setName(poolsDataBean.getTeams().get(j).getName());
                                    poolTeam.setSeeding(poolsDataBean.getTeams().get(j).getSeeding());
                                    poolTeam.setImageurl(poolsDataBean.getTeams().get(j).getImageurl());
                                    poolTeam.setEventId(eventId);
                                    poolTeam.setDivisionId(divisionId);
                                }
                                pools.add(poolsDataBean);
                            }
                        }
                    }

                    // Rendering sits inside the try, so a NullPointerException during parsing
                    // skips it. The previous adapter then keeps showing the old displayItems.
                    displaySectionData(pools);
                    poolsAdapter = new PoolsAdapter(getActivity(), displayItems);
                    listview_addPools.setAdapter(poolsAdapter);
                    poolsAdapter.notifyDataSetChanged();

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;

            case RESULT_DELETE_POOL:
                // Rebuilds the list in the same way as the team delete. In addition, the server's
                // message is shown as a toast when success is false or the reply holds no pools.
                pools.clear();
                try {
                    PoolsMainObject pool = gson.fromJson(result, PoolsMainObject.class);
                    boolean status = pool.getSuccess();
                    String message = pool.getMessage();

                    // Because the two conditions are combined, a successful delete that leaves the
                    // division with no pools also shows the message, and the list is then emptied.
                    if (status && pool.getData().size() > 0) {
                        for (int i = 0; i < pool.getData().size(); i++) {
                            PoolsDataBean poolsMainBean = new PoolsDataBean();
                            poolsMainBean.setId((pool.getData().get(i).getId()));
                            poolsMainBean.setName(pool.getData().get(i).getName());
                            poolsMainBean.setTeams(pool.getData().get(i).getTeams());
                            for (int j = 0; j < poolsMainBean.getTeams().size(); j++) {
                                PoolsGetTeamBean poolTeam = new PoolsGetTeamBean();
                                poolTeam.setPoolid(poolsMainBean.getTeams().get(j).getPoolid());
                                poolTeam.setTeamid(poolsMainBean.getTeams().get(j).getTeamid());
                                poolTeam.setName(poolsMainBean.getTeams().get(j).getName());
                                poolTeam.setSeeding(poolsMainBean.getTeams().get(j).getSeeding());
                                poolTeam.setImageurl(poolsMainBean.getTeams().get(j).getImageurl());
                                poolTeam.setEventId(eventId);
                                poolTeam.setDivisionId(divisionId);
                            }
                            pools.add(poolsMainBean);
                        }
                    } else
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                    displaySectionData(pools);
                    poolsAdapter = new PoolsAdapter(getActivity(), displayItems);
                    listview_addPools.setAdapter(poolsAdapter);
                    poolsAdapter.notifyDataSetChanged();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The fade animation is loaded on every click but only started for the add button.
        Animation fadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
        if (v.getId() == R.id.btnAddPool) {
            btnAddPool.startAnimation(fadeAnimation);
            // The add screen receives the same four ids this fragment got, so it works on the same
            // division.
            Intent addPool = new Intent(getActivity(), AddPoolsActivity.class);
            addPool.putExtra("EVENT_ID", eventId);
            addPool.putExtra("EVENT_METHOD", eventMethod);
            addPool.putExtra("DIVISION_ID", divisionId);
            addPool.putExtra("DIVISION_NAME", divisionName);
            getActivity().startActivity(addPool);
            // The host activity finishes once the add screen starts. overridePendingTransition is
            // called right after so the slide animation applies to this switch.
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Asks for confirmation before removing one team from a pool. The ids come from the tapped
     * row's PoolsGetTeamBean, not from the fragment's fields.
     */
    public void dialogDeleteTeam(final String eventId, final String divisionId, final String poolId, final String teamId) {
        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        // The transparent drawable is replaced on the next line by the rounded resource, which is
        // the background that remains.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // requestWindowFeature has to come before setContentView, because the platform rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);

        TextView txtDialog = dialog.findViewById(R.id.txtDialogBrackets);
        txtDialog.setText(getActivity().getResources().getString(R.string.delete_team_msg));
        TextView txtNo = dialog.findViewById(R.id.txtBracket_no);
        txtNo.setText(getActivity().getResources().getString(R.string.no));
        TextView txtYes = dialog.findViewById(R.id.txtBracket_yes);
        txtYes.setText(getActivity().getResources().getString(R.string.yes));

        // Yes sends the delete request and closes the dialog. The list refreshes only later, when
        // the reply reaches completeTask.
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTeamApiCall(eventId, divisionId, poolId, teamId);
                dialog.dismiss();
            }
        });

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Because the dialog is not cancelable, back presses and outside taps do not close it;
        // only Yes or No do.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Posts the four ids as body parameters and puts only the token in the URL. The reply comes
     * back as RESULT_DELETE_TEAM.
     */
    public void deleteTeamApiCall(String eventId, String divisionId, String poolId, String teamId) {
        if (connectionDetector.isConnectingToInternet()) {
            String getTeamPools = Config.removeTeam_url + "?token=" + prefManager.getToken();
            // requestParams is shared, so it is cleared first; otherwise parameters from an
            // earlier delete would be sent again with this one.
            requestParams.clear();
            requestParams.add(new Pair<>("eventid", eventId));
            requestParams.add(new Pair<>("divisionid", divisionId));
            requestParams.add(new Pair<>("poolid", poolId));
            requestParams.add(new Pair<>("teamid", teamId));
            new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), requestParams, this, RESULT_DELETE_TEAM, Request.Method.POST, false)
                    .execute(getTeamPools);
        } else
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the same dialog layout as the team delete but with the pool message. The pool id comes
     * from the tapped header's title.
     */
    public void dialogDeletePool(final String poolId) {
        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);

        TextView txtDialog = dialog.findViewById(R.id.txtDialogBrackets);
        txtDialog.setText(getActivity().getResources().getString(R.string.delete_pool_msg));
        TextView txtNo = dialog.findViewById(R.id.txtBracket_no);
        txtNo.setText(getActivity().getResources().getString(R.string.no));
        TextView txtYes = dialog.findViewById(R.id.txtBracket_yes);
        txtYes.setText(getActivity().getResources().getString(R.string.yes));

        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePoolApiCall(poolId);
                dialog.dismiss();
            }
        });

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Unlike deleteTeamApiCall, this takes the event and division ids from the fragment's own
     * fields; only the pool id comes from the caller. The reply comes back as RESULT_DELETE_POOL.
     */
    public void deletePoolApiCall(String poolId) {
        if (connectionDetector.isConnectingToInternet()) {
            String getTeamPools = Config.deletewithTeam_url + "?token=" + prefManager.getToken();
            requestParams.clear();
            requestParams.add(new Pair<>("eventid", eventId));
            requestParams.add(new Pair<>("divisionid", divisionId));
            requestParams.add(new Pair<>("poolid", poolId));

            new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), requestParams, this, RESULT_DELETE_POOL, Request.Method.POST, false)
                    .execute(getTeamPools);
        } else
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Flattens pools into displayItems. Each pool gets a ListSection titled name#id, followed by
     * one PoolsGetTeamBean per team, each tagged with this fragment's eventId and divisionId for
     * the delete button. Headers are keyed by pool name only. For pools A#1, B#2 and a second A#3,
     * the rows are header A#1, A's teams, header B#2, B's teams, then A#3's teams with no header
     * of their own.
     */
    public void displaySectionData(ArrayList<PoolsDataBean> addPoolsArrayList) {
        displayItems.clear();
        List<String> headerTitle = new ArrayList<>();

        for (int ii = 0; ii < addPoolsArrayList.size(); ii++) {
            // String.valueOf turns a null name into the text "null", so all unnamed pools share
            // one header key.
            String title = String.valueOf(addPoolsArrayList.get(ii).getName());
            if (!headerTitle.contains(title)) {
                headerTitle.add(title);

                PoolsDataBean poolsDataBean = new PoolsDataBean();
                poolsDataBean.setId((addPoolsArrayList.get(ii).getId()));
                poolsDataBean.setName(addPoolsArrayList.get(ii).getName());
                poolsDataBean.setTeams(addPoolsArrayList.get(ii).getTeams());

                ListSection section = new ListSection();
                // The '#' joins name and id so that getSectionView can split them at the last '#'.
                // A name containing '#' still splits correctly as long as the id has none.
                section.setTitle(poolsDataBean.getName() + "#" + poolsDataBean.getId());
                displayItems.add(section);

                for (int j = 0; j < poolsDataBean.getTeams().size(); j++) {

                    // Each row is a new bean, so setting eventId and divisionId here leaves the
                    // team beans held in pools unchanged.
                    PoolsGetTeamBean poolTeam = new PoolsGetTeamBean();
                    poolTeam.setPoolid(poolsDataBean.getTeams().get(j).getPoolid());
                    poolTeam.setTeamid(poolsDataBean.getTeams().get(j).getTeamid());
                    poolTeam.setName(poolsDataBean.getTeams().get(j).getName());
                    poolTeam.setSeeding(poolsDataBean.getTeams().get(j).getSeeding());
                    poolTeam.setImageurl(poolsDataBean.getTeams().get(j).getImageurl());
                    poolTeam.setEventId(eventId);
                    poolTeam.setDivisionId(divisionId);

                    displayItems.add(poolTeam);
                }
            } else {
                // Teams of a pool whose name was already seen are appended after the current rows
                // without a new header.
                PoolsDataBean poolsDataBean = new PoolsDataBean();
                poolsDataBean.setId((addPoolsArrayList.get(ii).getId()));
                poolsDataBean.setName(addPoolsArrayList.get(ii).getName());
                poolsDataBean.setTeams(addPoolsArrayList.get(ii).getTeams());

                for (int j = 0; j < poolsDataBean.getTeams().size(); j++) {
                    PoolsGetTeamBean poolTeam = new PoolsGetTeamBean();
                    poolTeam.setPoolid(poolsDataBean.getTeams().get(j).getPoolid());
                    poolTeam.setTeamid(poolsDataBean.getTeams().get(j).getTeamid());
                    poolTeam.setName(poolsDataBean.getTeams().get(j).getName());
                    poolTeam.setSeeding(poolsDataBean.getTeams().get(j).getSeeding());
                    poolTeam.setImageurl(poolsDataBean.getTeams().get(j).getImageurl());
                    poolTeam.setEventId(eventId);
                    poolTeam.setDivisionId(divisionId);

                    displayItems.add(poolTeam);
                }
            }
        }
    }

    /**
     * Collects the id of every team, across all pools, whose own poolid matches the given id. It
     * then opens the edit screen with those ids and the division details, and finishes the host
     * activity. A pool with no matching teams sends an empty list.
     */
    public void getSelectedTeamID(String poolId, String poolName) {
        ArrayList<String> getTeamIds = new ArrayList<>();

        for (int pool = 0; pool < pools.size(); pool++)
            for (int team = 0; team < pools.get(pool).getTeams().size(); team++)
                if (poolId.equals(pools.get(pool).getTeams().get(team).getPoolid())) {
                    getTeamIds.add(pools.get(pool).getTeams().get(team).getTeamid());
                }

        Intent getEdit = new Intent(getActivity(), UpdatePoolsActivity.class);
        getEdit.putExtra("EVENT_ID", eventId);
        getEdit.putExtra("EVENT_METHOD", eventMethod);
        getEdit.putExtra("DIVISION_ID", divisionId);
        getEdit.putExtra("DIVISION_NAME", divisionName);
        getEdit.putExtra("POOL_ID", poolId);
        getEdit.putExtra("POOL_NAME", poolName);
        // The list is an ArrayList of strings, so it travels in the intent as a Serializable
        // extra.
        getEdit.putExtra("TEAM_IDS", getTeamIds);
        startActivity(getEdit);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view each time the fragment resumes, not only when it is first
        // created.
        MyApplication.getInstance().trackScreenView("Fragment AddPools");
        MyApplication
                .setScreenTracking(
                        getActivity(),
                        getResources().getString(R.string.add_pools_screen),
                        "FragmentAddPools");
    }

    /**
     * Renders displayItems as two kinds of rows, pool headers and team rows, and picks the layout
     * from each item's class. It reads the same list object the fragment fills.
     */
    public class PoolsAdapter extends ArrayAdapter<ListData> {

        /**
         * ListView recycling needs type values in the range 0 to getViewTypeCount() minus 1; the
         * values 0, 1 and 2 fit the count of 3.
         */
        private static final int VIEW_TYPE_NONE = 0;
        private static final int VIEW_TYPE_SECTION = 1;
        private static final int VIEW_TYPE_ITEM = 2;
        private final LayoutInflater layoutInflater;
        private final List<ListData> dataList;
        public Context context;
        /**
         * Set to the bound position when a team's delete button is tapped.
         */
        public int position;

        public PoolsAdapter(Context context, List<ListData> displayList) {
            // Resource id 0 is passed because getView inflates its own layouts instead of using
            // ArrayAdapter's default text view.
            super(context, 0, displayList);
            new ArrayList<>();
            this.context = context;
            this.dataList = displayList;
            this.layoutInflater = LayoutInflater.from(context);
            new ConnectionDetector(context);
            new PrefManager(context);
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        /**
         * Any row that is neither a ListSection nor a PoolsGetTeamBean falls through to
         * VIEW_TYPE_NONE.
         */
        @Override
        public int getItemViewType(int position) {
            if (getCount() > 0) {
                ListData item = getItem(position);
                if (item instanceof ListSection) {
                    return VIEW_TYPE_SECTION;
                } else if (item instanceof PoolsGetTeamBean) {
                    return VIEW_TYPE_ITEM;
                } else {
                    return VIEW_TYPE_NONE;
                }
            } else {
                return VIEW_TYPE_NONE;
            }
        }

        @NonNull
        private View getSectionView(final int position, View convertView, ViewGroup parent) {

            SectionViewHolder sectionViewHolder;
            // ListView only hands back a recycled view of the same type, so an existing tag here
            // is a SectionViewHolder.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.listviewitems_pools_header, parent, false);
                sectionViewHolder = new SectionViewHolder(convertView);
                convertView.setTag(sectionViewHolder);
            } else {
                sectionViewHolder = (SectionViewHolder) convertView.getTag();
            }

            ListSection section = (ListSection) getItem(position);
            // Section titles are stored as "name#id"
            final int separatorIndex = section.getTitle().lastIndexOf('#');

            // The text before the last '#' is shown in the header. The text after it is the pool
            // id used by the delete and edit listeners.
            final String poolName = section.getTitle().substring(0, separatorIndex);
            final String poolId = section.getTitle().substring(separatorIndex + 1);

            sectionViewHolder.setTitle(poolName);
            // Listeners are reattached on every bind because a recycled holder may now show a
            // different pool.
            sectionViewHolder.deleteHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogDeletePool(poolId);
                }
            });
            sectionViewHolder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSelectedTeamID(poolId, poolName);
                }
            });
            return convertView;
        }

        /**
         * Caches the header's three views so a recycled row skips the findViewById lookups.
         */
        public class SectionViewHolder {

            public TextView titleView, editView, deleteHeaderView;

            public SectionViewHolder(View view) {
                titleView = view.findViewById(R.id.txt_PoolsHeader);
                editView = view.findViewById(R.id.txt_poolsEditHeader);
                deleteHeaderView = view.findViewById(R.id.txt_poolsDeleteHeader);
            }

            public void setTitle(String title) {
                titleView.setText(title);
            }
        }

        @NonNull
        private View getItemView(final int position, View convertView, final ViewGroup parent) {

            ItemViewHolder itemViewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.listviewitem_pools, parent, false);
                itemViewHolder = new ItemViewHolder(convertView);
                convertView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            }

            // This cast holds because getView only calls this method for VIEW_TYPE_ITEM rows.
            final PoolsGetTeamBean item = (PoolsGetTeamBean) getItem(position);
            itemViewHolder.setMessage(item.getName(), item.getSeeding(), item.getImageurl());

            itemViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the position captured at bind time on the adapter before the
                    // confirmation dialog opens.
                    PoolsAdapter.this.position = position;
                    dialogDeleteTeam(item.getEventId(), item.getDivisionId(), item.getPoolid(), item.getTeamid());
                }
            });
            return convertView;
        }

        /**
         * Caches the team row's name, logo and delete views so that recycled rows skip the
         * lookups.
         */
        public class ItemViewHolder {
            public TextView nameView;
            public ImageView logoView, deleteView;

            public ItemViewHolder(View view) {
                nameView = view.findViewById(R.id.txt_poolsName);
                logoView = view.findViewById(R.id.img_pools);
                deleteView = view.findViewById(R.id.img_poolsDelete);
            }

            /**
             * Appends the seed in brackets when it is present. For example, name Lions with seed 3
             * shows "Lions (3)", and an empty seed shows just "Lions". Glide loads the logo into
             * logoView and shows the placeholder drawable until it arrives.
             */
            public void setMessage(String name, String seed, String url) {

                if (seed.length() > 0)
                    nameView.setText(name + " (" + seed + ")");
                else
                    nameView.setText(name);

                Glide.with(context).load(url).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder))).into(logoView);
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public ListData getItem(int position) {
            // An empty list returns null instead of calling get; any other out-of-range position
            // still throws from get.
            if (dataList.isEmpty()) {
                return null;
            }
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids change whenever rows are inserted or
            // removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // getItemViewType is computed up to twice per call, and each time it is derived from
            // the item at that position.
            if (getItemViewType(position) == VIEW_TYPE_SECTION)
                return getSectionView(position, convertView, parent);
            else if (getItemViewType(position) == VIEW_TYPE_ITEM)
                return getItemView(position, convertView, parent);
            else
                return null;
        }
    }
}
