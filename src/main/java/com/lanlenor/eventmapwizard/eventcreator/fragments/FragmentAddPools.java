/*
 * Loads the pools of one division, each with its teams, from a web service and shows them in a
 * ListView as a header row per pool followed by one row per team. Each request goes through
 * AsyncVolleyRequest and comes back in completeTask, where the operation code picks how the reply
 * is handled; the delete replies always rebuild the list. The load reply rebuilds it only when it
 * has at least one pool. The pool list, the flat row list shared with the inner adapter, and the
 * request parameter list are fields reused by every request. Header buttons open the update screen
 * or ask to delete the pool, and a row's delete icon asks to delete that team.
 */
package com.lanlenor.eventmapwizard.eventcreator.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.lanlenor.eventmapwizard.eventcreator.activity.AddPoolsActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.UpdatePoolsActivity;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that lists the pools of a division with their teams.
 */
public class FragmentAddPools extends Fragment implements CompleteTaskListner1, View.OnClickListener {

    /**
     * Operation codes handed to AsyncVolleyRequest and returned as the operation argument of
     * completeTask, whose switch uses them as case labels, so they must stay distinct.
     */
    public final int RESULT_GET_TEAM = 0, RESULT_DELETE_TEAM = 1, RESULT_DELETE_POOL = 2;

    /**
     * The root view.
     */
    private View rootView;

    /**
     * eventId and eventMethod come from the host activity's intent extras, divisionId and
     * divisionName from this fragment's arguments; all four are forwarded to the activities this
     * fragment starts.
     */
    private String eventId, eventMethod, divisionId, divisionName;
    /**
     * Request parameters shared by every call: each delete method clears and refills it before
     * posting, while the load in onCreateView passes it as it stands.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();

    /**
     * Created in onCreate, so it exists before onCreateView and the delete methods check
     * connectivity with it.
     */
    private ConnectionDetector cd;

    /**
     * Flat rows for the adapter: a ListSection header for each pool followed by that pool's
     * PoolsGetTeamBean rows; the adapter is built over this same list, so displaySectionData's
     * changes are what it shows.
     */
    private final List<ListData> dataList = new ArrayList<>();

    private Button btnAddPool;
    private ListView listview_addPools;
    private PoolsAdapter poolsAdapter;


    /**
     * Pools parsed from the latest reply; getSelectedTeamID searches it for team ids.
     */
    private final ArrayList<PoolsDataBean> listPoolsTeam = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cd = new ConnectionDetector(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated before initUI, which looks up its children through rootView.
        this.rootView = inflater.inflate(R.layout.fragment_addpools, container, false);
        initUI();
        // Missing extras or arguments throw here, for example a null extras bundle; the exception
        // is only logged, and any field not reached stays null and is then sent as the text "null"
        // in the request URL.
        try {
            eventId = getActivity().getIntent().getExtras().getString("EVENT_ID");
            eventMethod = getActivity().getIntent().getExtras().getString("EVENT_METHOD");
            divisionId = getArguments().getString("DIVISION_ID");
            divisionName = getArguments().getString("DIVISION_NAME");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When offline only a toast is shown; no request is made, so the list stays empty until
        // the view is created again.
        if (cd.isConnectingToInternet()) {
            // The token, event id and division id are appended to the query string by
            // concatenation; the reply is handled in completeTask under RESULT_GET_TEAM.
            String serviceURL = Config.getwithTeam_url + "?token=" + MyConstants.token + "&&eventid=" + eventId + "&&divisionid=" + divisionId;
            new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), params, this, RESULT_GET_TEAM, Request.Method.GET, false).execute(serviceURL);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    /**
     * Parses each reply with Gson as PoolsMainObject using the API date format; all three cases
     * rebuild listPoolsTeam from the reply's data the same way. They differ in what follows: a
     * load redisplays only when at least one pool arrived, the team delete redisplays even when
     * none did, and the pool delete also toasts the server message whenever it fails or returns no
     * pools.
     */
    @Override
    public void completeTask(String operationResponse, int operation) {
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.setDateFormat(Utils.apiDateFormate).setPrettyPrinting();
        Gson gsonResponse = gsonb.create();
        switch (operation) {
            case RESULT_GET_TEAM:
                PoolsMainObject poolsMainObject;
                // Cleared before parsing, so a failed or unsuccessful reply leaves no pools from
                // the previous load.
                listPoolsTeam.clear();
                try {
                    // Gson returns null for a null or empty reply, so the following getSuccess
                    // call throws a NullPointerException that the catch below logs.
                    poolsMainObject = gsonResponse.fromJson(operationResponse, PoolsMainObject.class);
                    boolean success = poolsMainObject.getSuccess();
                    String message = poolsMainObject.getMessage();

                    if (success) {
                        if (poolsMainObject.getData().size() > 0) {
                            for (int i = 0; i < poolsMainObject.getData().size(); i++) {
                                // Each pool is copied into a new bean carrying its id, name and
                                // team list.
                                PoolsDataBean poolsDataBean = new PoolsDataBean();
                                poolsDataBean.setId(poolsMainObject.getData().get(i).getId());
                                poolsDataBean.setName(poolsMainObject.getData().get(i).getName());
                                poolsDataBean.setTeams(poolsMainObject.getData().get(i).getTeams());
                                for (int j = 0; j < poolsDataBean.getTeams().size(); j++) {
                                    PoolsGetTeamBean poolsGetTeamBean = new PoolsGetTeamBean();
                                    poolsGetTeamBean.setPoolid(poolsDataBean.getTeams().get(j).getPoolid());
                                    poolsGetTeamBean.setTeamid(poolsDataBean.getTeams().get(j).getTeamid());
                                    poolsGetTeamBean.setName(poolsDataBean.getTeams().get(j).getName());
                                    poolsGetTeamBean.setSeeding(poolsDataBean.getTeams().get(j).getSeeding());
                                    poolsGetTeamBean.setImageurl(poolsDataBean.getTeams().get(j).getImageurl());
                                    poolsGetTeamBean.setEventId(eventId);
                                    poolsGetTeamBean.setDivisionId(divisionId);
                                }
                                listPoolsTeam.add(poolsDataBean);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // With no pools the list view keeps whatever adapter it already had, or none on
                // the first load.
                if (listPoolsTeam.size() > 0) {
                    displaySectionData(listPoolsTeam);
                    // A new adapter is built over the refilled dataList on each successful load
                    // instead of updating the old one.
                    poolsAdapter = new PoolsAdapter(getActivity(), dataList);
                    listview_addPools.setAdapter(poolsAdapter);
                    poolsAdapter.notifyDataSetChanged();
                }
                break;
            // The reply to a team removal is read in the same shape as the load reply, as the
            // division's remaining pools.
            case RESULT_DELETE_TEAM:
                listPoolsTeam.clear();
                try {
                    PoolsMainObject poolsMainObject1 = gsonResponse.fromJson(operationResponse, PoolsMainObject.class);
                    boolean success = poolsMainObject1.getSuccess();
                    String message = poolsMainObject1.getMessage();

                    if (success) {
                        if (poolsMainObject1.getData().size() > 0) {
                            for (int i = 0; i < poolsMainObject1.getData().size(); i++) {
                                PoolsDataBean poolsDataBean = new PoolsDataBean();
                                poolsDataBean.setId(poolsMainObject1.getData().get(i).getId());
                                poolsDataBean.setName(poolsMainObject1.getData().get(i).getName());
                                poolsDataBean.setTeams(poolsMainObject1.getData().get(i).getTeams());
                                for (int j = 0; j < poolsDataBean.getTeams().size(); j++) {
                                    PoolsGetTeamBean poolsGetTeamBean = new PoolsGetTeamBean();
                                    poolsGetTeamBean.setPoolid(poolsDataBean.getTeams().get(j).getPoolid());
                                    poolsGetTeamBean.setTeamid(poolsDataBean.getTeams().get(j).getTeamid());
                                    poolsGetTeamBean.setName(poolsDataBean.getTeams().get(j).getName());
                                    poolsGetTeamBean.setSeeding(poolsDataBean.getTeams().get(j).getSeeding());
                                    poolsGetTeamBean.setImageurl(poolsDataBean.getTeams().get(j).getImageurl());
                                    poolsGetTeamBean.setEventId(eventId);
                                    poolsGetTeamBean.setDivisionId(divisionId);
                                }
                                listPoolsTeam.add(poolsDataBean);
                            }
                        }
                    }
                    // Redisplayed even when listPoolsTeam is empty, so an unsuccessful reply or no
                    // remaining pools leaves an empty screen.
                    displaySectionData(listPoolsTeam);
                    poolsAdapter = new PoolsAdapter(getActivity(), dataList);
                    listview_addPools.setAdapter(poolsAdapter);
                    poolsAdapter.notifyDataSetChanged();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            // The reply to a pool removal is read like the load reply, as the remaining pools.
            case RESULT_DELETE_POOL:
                listPoolsTeam.clear();
                try {
                    PoolsMainObject poolsMainObject2 = gsonResponse.fromJson(operationResponse, PoolsMainObject.class);
                    boolean success = poolsMainObject2.getSuccess();
                    String message = poolsMainObject2.getMessage();

                    // Both a failure and a successful reply with zero pools take the else branch;
                    // for example success true with an empty data list still shows the server
                    // message as a toast.
                    if (success && poolsMainObject2.getData().size() > 0) {
                        for (int i = 0; i < poolsMainObject2.getData().size(); i++) {
                            PoolsDataBean poolsDataBean = new PoolsDataBean();
                            poolsDataBean.setId(poolsMainObject2.getData().get(i).getId());
                            poolsDataBean.setName(poolsMainObject2.getData().get(i).getName());
                            poolsDataBean.setTeams(poolsMainObject2.getData().get(i).getTeams());
                            for (int j = 0; j < poolsDataBean.getTeams().size(); j++) {
                                PoolsGetTeamBean poolsGetTeamBean = new PoolsGetTeamBean();
                                poolsGetTeamBean.setPoolid(poolsDataBean.getTeams().get(j).getPoolid());
                                poolsGetTeamBean.setTeamid(poolsDataBean.getTeams().get(j).getTeamid());
                                poolsGetTeamBean.setName(poolsDataBean.getTeams().get(j).getName());
                                poolsGetTeamBean.setSeeding(poolsDataBean.getTeams().get(j).getSeeding());
                                poolsGetTeamBean.setImageurl(poolsDataBean.getTeams().get(j).getImageurl());
                                poolsGetTeamBean.setEventId(eventId);
                                poolsGetTeamBean.setDivisionId(divisionId);
                            }
                            listPoolsTeam.add(poolsDataBean);
                        }
                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                    // As in the team delete case, the list is redrawn even when no pools were
                    // parsed.
                    displaySectionData(listPoolsTeam);
                    poolsAdapter = new PoolsAdapter(getActivity(), dataList);
                    listview_addPools.setAdapter(poolsAdapter);
                    poolsAdapter.notifyDataSetChanged();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Posts the removal of one pool to deletewithTeam_url with the token in the query and eventid,
     * divisionid and poolid as parameters; the event and division come from this fragment's fields
     * and the reply returns under RESULT_DELETE_POOL.
     */
    public void deletePoolApiCall(String poolId) {
        if (cd.isConnectingToInternet()) {
            // Cleared first because params is shared, so values from an earlier request would
            // otherwise be sent again.
            params.clear();
            params.add(new Pair<>("eventid", eventId));
            params.add(new Pair<>("divisionid", divisionId));
            params.add(new Pair<>("poolid", poolId));
            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), params, this, RESULT_DELETE_POOL, Request.Method.POST, false);

            String url = Config.deletewithTeam_url + "?token=" + MyConstants.token;
            asyncVolleyRequest.execute(url);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the removal of one team; the ids come from the arguments, which shadow the fields of
     * the same name, and the adapter passes the values stored on the row's bean.
     */
    public void deleteTeamApiCall(String eventId, String divisionId, String poolId, String teamId) {
        if (cd.isConnectingToInternet()) {
            String url = Config.removeTeam_url + "?token=" + MyConstants.token;
            // Shared list, so it is cleared before the four team parameters are added.
            params.clear();
            params.add(new Pair<>("eventid", eventId));
            params.add(new Pair<>("divisionid", divisionId));
            params.add(new Pair<>("poolid", poolId));
            params.add(new Pair<>("teamid", teamId));
            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), params, this, RESULT_DELETE_TEAM, Request.Method.POST, false);
            asyncVolleyRequest.execute(url);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a confirmation dialog for deleting a pool; only Yes starts the request, and No just
     * closes the dialog.
     */
    public void dialogDeletePool(final String poolId) {
        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The delete-brackets layout is reused, with its message and button labels set per dialog.
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView dialogText = dialog.findViewById(R.id.txtDialogBrackets);
        dialogText.setText(getActivity().getResources().getString(R.string.delete_pool_msg));
        TextView no_text = dialog.findViewById(R.id.txtBracket_no);
        no_text.setText(getActivity().getResources().getString(R.string.no));
        TextView yes_text = dialog.findViewById(R.id.txtBracket_yes);
        yes_text.setText(getActivity().getResources().getString(R.string.yes));
        yes_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request only starts here; its reply later reaches completeTask, which
                // redraws the list.
                deletePoolApiCall(poolId);
                dialog.dismiss();
            }
        });
        no_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so back and outside touches do not close the dialog; only Yes or No do.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Same dialog layout and flow as the pool dialog, but with the team message, passing all four
     * ids to deleteTeamApiCall on Yes.
     */
    public void dialogDeleteTeam(final String eventId, final String divisionId, final String poolId, final String teamId) {
        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);
        TextView dialog_text = dialog.findViewById(R.id.txtDialogBrackets);
        dialog_text.setText(getActivity().getResources().getString(R.string.delete_team_msg));
        TextView no_text = dialog.findViewById(R.id.txtBracket_no);
        no_text.setText(getActivity().getResources().getString(R.string.no));
        TextView yes_text = dialog.findViewById(R.id.txtBracket_yes);
        yes_text.setText(getActivity().getResources().getString(R.string.yes));
        yes_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is started before the dialog is dismissed; the list is refreshed
                // when its reply arrives.
                deleteTeamApiCall(eventId, divisionId, poolId, teamId);
                dialog.dismiss();
            }
        });
        no_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Flattens pools into header and team rows. For pools A (id 1, teams t1, t2) and B (id 2, team
     * t3) the rows are A#1, t1, t2, B#2, t3. A later pool whose name repeats an earlier one gets
     * no header of its own, so its teams appear under the earlier header, whose edit and delete
     * act on the earlier pool's id.
     */
    public void displaySectionData(ArrayList<PoolsDataBean> listPoolsTeam) {
        // Cleared first because the adapter reads this same list.
        dataList.clear();
        ArrayList<String> listPoolsName = new ArrayList<>();
        for (int i = 0; i < listPoolsTeam.size(); i++) {
            // String.valueOf turns a null name into "null", so pools without names are grouped
            // under one "null" header.
            String poolName = String.valueOf(listPoolsTeam.get(i).getName());
            if (!listPoolsName.contains(poolName)) {
                listPoolsName.add(poolName);
                PoolsDataBean poolsDataBean = new PoolsDataBean();
                poolsDataBean.setId(listPoolsTeam.get(i).getId());
                poolsDataBean.setName(listPoolsTeam.get(i).getName());
                poolsDataBean.setTeams(listPoolsTeam.get(i).getTeams());
                ListSection section = new ListSection();
                // Name and id share one title string split apart again in getSectionView; for
                // example name "Pool 3" and id "17" give "Pool 3#17".
                section.setTitle(poolsDataBean.getName() + "#" + poolsDataBean.getId());
                dataList.add(section);
                for (int j = 0; j < poolsDataBean.getTeams().size(); j++) {
                    PoolsGetTeamBean poolsGetTeamBean = new PoolsGetTeamBean();
                    poolsGetTeamBean.setPoolid(poolsDataBean.getTeams().get(j).getPoolid());
                    poolsGetTeamBean.setTeamid(poolsDataBean.getTeams().get(j).getTeamid());
                    poolsGetTeamBean.setName(poolsDataBean.getTeams().get(j).getName());
                    poolsGetTeamBean.setSeeding(poolsDataBean.getTeams().get(j).getSeeding());
                    poolsGetTeamBean.setImageurl(poolsDataBean.getTeams().get(j).getImageurl());
                    // The fragment's event and division ids are stamped on each row so the row's
                    // delete icon can send them.
                    poolsGetTeamBean.setEventId(eventId);
                    poolsGetTeamBean.setDivisionId(divisionId);
                    dataList.add(poolsGetTeamBean);
                }
            } else {
                PoolsDataBean poolsDataBean1 = new PoolsDataBean();
                poolsDataBean1.setId(listPoolsTeam.get(i).getId());
                poolsDataBean1.setName(listPoolsTeam.get(i).getName());
                poolsDataBean1.setTeams(listPoolsTeam.get(i).getTeams());
                for (int k = 0; k < poolsDataBean1.getTeams().size(); k++) {
                    PoolsGetTeamBean poolsGetTeamBean = new PoolsGetTeamBean();
                    poolsGetTeamBean.setPoolid(poolsDataBean1.getTeams().get(k).getPoolid());
                    poolsGetTeamBean.setTeamid(poolsDataBean1.getTeams().get(k).getTeamid());
                    poolsGetTeamBean.setName(poolsDataBean1.getTeams().get(k).getName());
                    poolsGetTeamBean.setSeeding(poolsDataBean1.getTeams().get(k).getSeeding());
                    poolsGetTeamBean.setImageurl(poolsDataBean1.getTeams().get(k).getImageurl());
                    poolsGetTeamBean.setEventId(eventId);
                    poolsGetTeamBean.setDivisionId(divisionId);
                    dataList.add(poolsGetTeamBean);
                }
            }
        }
    }

    /**
     * Gathers the team ids of one pool and opens UpdatePoolsActivity with the event, division and
     * pool details plus those ids, then finishes the host activity.
     */
    public void getSelectedTeamID(String poolsId, String poolsName) {
        ArrayList<String> listTeamId = new ArrayList<>();
        for (int i = 0; i < listPoolsTeam.size(); i++) {
            for (int j = 0; j < listPoolsTeam.get(i).getTeams().size(); j++) {
                // Teams are matched by their own poolid field across all pools, not by the pool
                // they are nested in.
                if (poolsId.equals(listPoolsTeam.get(i).getTeams().get(j).getPoolid())) {
                    listTeamId.add(listPoolsTeam.get(i).getTeams().get(j).getTeamid());
                }
            }
        }

        Intent intent = new Intent(getActivity(), UpdatePoolsActivity.class);
        intent.putExtra("EVENT_ID", eventId);
        intent.putExtra("EVENT_METHOD", eventMethod);
        intent.putExtra("DIVISION_ID", divisionId);
        intent.putExtra("DIVISION_NAME", divisionName);
        intent.putExtra("POOL_ID", poolsId);
        intent.putExtra("POOL_NAME", poolsName);
        // The ArrayList goes through the Serializable overload of putExtra.
        intent.putExtra("TEAM_IDS", listTeamId);
        startActivity(intent);
        // The host activity is finished, so Back from the update screen does not return here; the
        // slide transition set right after applies to this switch.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Inits the UI.
     */
    public void initUI() {
        // Needs rootView, so it runs only after the inflate in onCreateView.
        listview_addPools = (ListView) rootView.findViewById(R.id.listview_addPools);
        btnAddPool = (Button) rootView.findViewById(R.id.btnAddPool);
        // The fragment itself handles the click and picks the action by view id in onClick.
        btnAddPool.setOnClickListener(this);
    }

    /**
     * Inner, non-static adapter so its rows can call the fragment's dialog and navigation methods
     * directly; it draws header and team rows with separate layouts chosen by getItemViewType.
     */
    public class PoolsAdapter extends ArrayAdapter<ListData> {
        private final List<ListData> dataList;
        private final LayoutInflater layoutInflater;
        /**
         * Used by Glide and for the placeholder drawable when binding team rows.
         */
        public Context context;
        /**
         * Types 0 to 2 match the count of 3 from getViewTypeCount; ListView needs every type below
         * that count.
         */
        private static final int VIEW_TYPE_NONE = 0;
        private static final int VIEW_TYPE_SECTION = 1;
        private static final int VIEW_TYPE_ITEM = 2;
        public int selectedPosition;

        public PoolsAdapter(Context context, List<ListData> dataList) {
            // Layout id 0 is passed because ArrayAdapter only inflates that resource in its own
            // getView, which is overridden here.
            super(context, 0, dataList);
            ConnectionDetector cd = new ConnectionDetector(context);
            this.context = context;
            this.dataList = dataList;
            this.layoutInflater = LayoutInflater.from(context);
        }

        /**
         * Builds the row for a team of a pool, with its delete button.
         */
        @NonNull
        private View getItemView(int position, View convertView, ViewGroup parent) {
            final ItemViewHolder itemViewHolder;
            // A recycled view always has this layout, because ListView only recycles rows of the
            // same view type.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.listviewitem_pools, parent, false);
                itemViewHolder = new ItemViewHolder(convertView);
                convertView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            }

            // getView routes only rows of item type here, and those are PoolsGetTeamBean objects.
            final PoolsGetTeamBean item = (PoolsGetTeamBean) getItem(position);
            itemViewHolder.setMessage(item.getName(), item.getSeeding(), item.getImageurl());

            // The listener is set again on every bind so a recycled row deletes the team it now
            // shows, not the one it showed before.
            itemViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;
                    dialogDeleteTeam(item.getEventId(), item.getDivisionId(), item.getPoolid(), item.getTeamid());
                }
            });
            return convertView;
        }

        @NonNull
        private View getSectionView(int position, View convertView, ViewGroup parent) {
            final SectionViewHolder sectionViewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.listviewitems_pools_header, parent, false);
                sectionViewHolder = new SectionViewHolder(convertView);
                convertView.setTag(sectionViewHolder);
            } else {
                sectionViewHolder = (SectionViewHolder) convertView.getTag();
            }
            // getView routes only section rows here, so the cast holds.
            final ListSection section = (ListSection) getItem(position);
            // The section title is "name#id"
            final int separatorIndex = section.getTitle().lastIndexOf('#');
            // Titles from displaySectionData always contain '#', so the index is never -1 here.
            final String poolsName = section.getTitle().substring(0, separatorIndex);
            final String poolsId = section.getTitle().substring(separatorIndex + 1);
            sectionViewHolder.setTitle(poolsName);

            sectionViewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the pool confirmation dialog; the delete request starts only on Yes.
                    dialogDeletePool(poolsId);
                }
            });

            sectionViewHolder.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the update screen for this pool with its name and team ids.
                    getSelectedTeamID(poolsId, poolsName);
                }
            });
            return convertView;
        }

        @Override
        public int getCount() {
            // Reports zero rows if the list is null.
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public ListData getItem(int position) {
            // Returns null for an empty list instead of throwing; getItemViewType checks getCount
            // before calling this.
            if (dataList.isEmpty()) {
                return null;
            }
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // An empty list maps to the none type before any item is read.
            if (getCount() <= 0) {
                return VIEW_TYPE_NONE;
            }
            final ListData item = getItem(position);
            if (item instanceof ListSection) {
                return VIEW_TYPE_SECTION;
            } else if (item instanceof PoolsGetTeamBean) {
                return VIEW_TYPE_ITEM;
            }
            return VIEW_TYPE_NONE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == VIEW_TYPE_SECTION) {
                return getSectionView(position, convertView, parent);
            } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
                return getItemView(position, convertView, parent);
            }
            // Only reached for rows that are neither header nor team, which displaySectionData
            // never adds.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            // Covers the none, section and item types defined above.
            return 3;
        }

        public class ItemViewHolder {
            public TextView nameText;
            public ImageView logoImage;
            public ImageView deleteButton;

            public ItemViewHolder(View view) {
                nameText = view.findViewById(R.id.txt_poolsName);
                logoImage = view.findViewById(R.id.img_pools);
                deleteButton = view.findViewById(R.id.img_poolsDelete);
            }

            /**
             * Adds the seeding in parentheses when it is non-empty: name "Eagles" with seeding "2"
             * shows "Eagles (2)", and an empty seeding shows "Eagles".
             */
            public void setMessage(String name, String seeding, String imageUrl) {
                if (seeding.length() > 0) {
                    nameText.setText(name + " (" + seeding + ")");
                } else {
                    nameText.setText(name);
                }
                // Glide loads the team logo into the recycled ImageView, showing the placeholder
                // drawable until the image loads.
                Glide.with(context).load(imageUrl)
                        .apply(new RequestOptions().placeholder(context.getResources().getDrawable((R.drawable.placeholder))))
                        .into(logoImage);
            }
        }

        public class SectionViewHolder {
            public TextView titleText;
            public TextView editText;
            public TextView deleteText;

            public SectionViewHolder(View view) {
                titleText = view.findViewById(R.id.txt_PoolsHeader);
                editText = view.findViewById(R.id.txt_poolsEditHeader);
                deleteText = view.findViewById(R.id.txt_poolsDeleteHeader);
            }

            public void setTitle(String title) {
                titleText.setText(title);
            }
        }
    }

    /**
     * Opens the screen for adding a pool when the add button is clicked.
     */
    @Override
    public void onClick(View v) {
        // The alpha animation is loaded on every click, before the view id is checked.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
        switch (v.getId()) {
            case R.id.btnAddPool:
                // The button animates while the add screen opens and this activity finishes.
                btnAddPool.startAnimation(animation);
                Intent intent = new Intent(getActivity(), AddPoolsActivity.class);
                // The same four values this fragment received are forwarded to AddPoolsActivity.
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("EVENT_METHOD", eventMethod);
                intent.putExtra("DIVISION_ID", divisionId);
                intent.putExtra("DIVISION_NAME", divisionName);
                getActivity().startActivity(intent);
                // Finishing the host means the add screen does not return here with Back.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen on every resume, with the screen name from resources and the class
        // name as the label.
        MyApplication.setScreenTracking(getActivity(), this.getResources().getString(R.string.add_pools_screen), "FragmentAddPools");
    }
}
