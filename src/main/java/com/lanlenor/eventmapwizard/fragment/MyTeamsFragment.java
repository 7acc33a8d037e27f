/*
 * Shows the signed-in user's teams for one event in a list and lets the user delete a team, open
 * the team-division screen from the toolbar plus icon, or open a schedule screen chosen by sport
 * and score type. It also shows an ad banner. onCreateView reads the event id, name, sport id,
 * score type and theme color from the fragment arguments, after initUI has created the connection
 * detector, preference manager and ad API that later calls use. onResume fetches the teams
 * whenever there is a connection. Fetch and delete responses both come back to completeTask, which
 * rebuilds the shared teams list, sets a new adapter and shows a dialog when no team remains.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.activity.TeamDivisionActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleBeachSoccerActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleFootballHalvesActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleFootballQuarterActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleOtherActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleOtherHalvesActivity;
import com.lanlenor.eventmapwizard.activity.ViewScheduleVolleyballQuarterActivity;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.MyTeamsData;
import com.lanlenor.eventmapwizard.bean.MyTeamsMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class MyTeamsFragment extends Fragment implements CompleteTaskListner1, View.OnClickListener, ADListListner {
    public View rootView;
    /**
     * Set from the fragment arguments in onCreateView; spotId and scoreType choose the schedule
     * screen in the adapter, and themeColor must be a string Color.parseColor accepts because it
     * tints each delete icon.
     */
    public String eventId, themeColor, eventName,spotId,scoreType;
    /**
     * Request codes handed to AsyncVolleyRequest and returned to completeTask, where they separate
     * fetch responses from delete responses.
     */
    public final int RESULT_GET_MYTEAMS = 0, RESULT_DELETE_MYTEAMS = 1;
    private TextView txtTitle;
    private ImageView txtIcon;
    private ListView listview_myteams;
    /**
     * One parameter list shared by both requests and cleared before each one; the fetch sends it
     * empty because its values travel in the URL query.
     */
    public List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
    /**
     * Set to the host activity in onCreate, so it is null before onCreate runs.
     */
    public Context _context;
    /**
     * The same list instance is passed to every new adapter, so clearing it also empties whatever
     * the list view currently shows.
     */
    public ArrayList<MyTeamsData> teams = new ArrayList<>();
    public ConnectionDetector connectionDetector;
    public PrefManager prefManager;
    public AdListAPI adListApi;

    @Override
    public void completeTask(String response, int ServiceCode) {

        switch (ServiceCode) {
            case RESULT_GET_MYTEAMS:

                // Cleared before parsing, so an unsuccessful or unparsable response leaves an
                // empty list instead of stale teams.
                teams.clear();

                try {
                    // Gson returns null for a null or empty response, so getSuccess then throws;
                    // that NullPointerException, or one from missing data, is caught and the list
                    // stays empty.
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    MyTeamsMainObject mainObject = gson.fromJson(response, MyTeamsMainObject.class);
                    boolean result = mainObject.getSuccess();

                    if (result) {
                        for (int i = 0; i < mainObject.getData().size(); i++) {
                            MyTeamsData team = new MyTeamsData();
                            team.setId(mainObject.getData().get(i).getId());
                            team.setName(mainObject.getData().get(i).getName());
                            team.setSeeding(mainObject.getData().get(i).getSeeding());
                            teams.add(team);
                        }

                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // When no team parses, an adapter on the empty list is set and the empty-teams
                // dialog is shown.
                if (teams.size() > 0) {

                    listview_myteams.setAdapter(new MyTeamsAdapter(getActivity(), teams));
                } else {
                    listview_myteams.setAdapter(new MyTeamsAdapter(getActivity(), teams));
                    dialogMyTeams();
                }

                break;
            // The delete response is parsed like the fetch response and carries the remaining
            // teams, so the list is rebuilt from it rather than by removing one row.
            case RESULT_DELETE_MYTEAMS:
                teams.clear();
                try {
                    Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                    MyTeamsMainObject mainObject = gson.fromJson(response, MyTeamsMainObject.class);
                    boolean result = mainObject.getSuccess();
                    String msg = mainObject.getMessage();
                    // The server message is toasted before success is checked, so it shows whether
                    // or not the delete succeeded.
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    if (result) {
                        for (int i = 0; i < mainObject.getData().size(); i++) {
                            MyTeamsData team = new MyTeamsData();
                            team.setId(mainObject.getData().get(i).getId());
                            team.setName(mainObject.getData().get(i).getName());
                            team.setSeeding(mainObject.getData().get(i).getSeeding());
                            teams.add(team);

                        }

                    }

                    // Here the adapter setup sits inside the try, so a NullPointerException during
                    // parsing skips both the new adapter and the empty-teams dialog.
                    if (teams.size() > 0) {
                        listview_myteams.setAdapter(new MyTeamsAdapter(getActivity(), teams));
                        listview_myteams.deferNotifyDataSetChanged();
                    } else {
                        listview_myteams.setAdapter(new MyTeamsAdapter(getActivity(), teams));
                        listview_myteams.deferNotifyDataSetChanged();
                        dialogMyTeams();
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Must run after rootView is inflated and while the activity is attached: the title and plus
     * icon are looked up in the activity's layout, the list in this fragment's view.
     */
    public void initUI() {
        connectionDetector = new ConnectionDetector(_context);
        prefManager = new PrefManager(_context);
        // The ad API reports back to this fragment through the ADListListner callbacks below.
        adListApi = new AdListAPI(getActivity(),this);
        txtTitle = getActivity().findViewById(R.id.txtTitle);
        txtTitle.setText(getActivity().getResources().getString(R.string.my_teams));
        txtIcon = getActivity().findViewById(R.id.txtIcon);
        txtIcon.setImageResource(R.drawable.ic_action_plus);
        txtIcon.setColorFilter(Color.WHITE);

        listview_myteams = rootView.findViewById(R.id.listview_myteams);

        // Taps on the plus icon are routed to this fragment's onClick.
        txtIcon.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured once here and used by initUI, onResume and onClick.
        _context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_myteams, container, false);

        // Forces portrait orientation as soon as the view is created, through the override below.
        setUserVisibleHint(true);

        initUI();

        // getArguments must be non-null and hold these keys; eventId feeds the ad call below, the
        // fetch in onResume and the delete request.
        eventId = getArguments().getString("EVENT_ID");
        eventName = getArguments().getString("EVENT_NAME");
        spotId = getArguments().getString("EVENT_SPOTID");
        scoreType = getArguments().getString("EVENT_SCORE_TYPE");
        themeColor = getArguments().getString("THEMECOLOR");


        // The tracked screen name is the my-teams screen string followed directly by the event
        // name.
        MyApplication.setScreenTracking(getActivity(),getResources().getString(R.string.my_teams_screen)+eventName,"MyTeamsFragment");

        // Requests the banner for this event; the result arrives later in getADBanner.
        adListApi.apiCallAdList("MyTeams",prefManager.getUserId(),eventId);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Fragment MyTeams");

        // Runs on every resume, including the return from the screens this fragment starts, so the
        // list is refetched each time.
        if (connectionDetector.isConnectingToInternet()) {
            params.clear();
            // Token and user id come from PrefManager; for eventId 12 the query starts with
            // eventId=12 followed by the token and user id.
            String myEventsURL = Config.getMyTeams_url+"?eventId=" + eventId + "&&token=" + prefManager.getToken() + "&&userId=" + prefManager.getUserId();
            // RESULT_GET_MYTEAMS fills both code arguments, and params is empty at this point.
            AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(_context.getResources().getString(R.string.please_wait), _context, params, this, RESULT_GET_MYTEAMS, RESULT_GET_MYTEAMS, false);
            volleyRequest.execute(myEventsURL);
        } else {
            Toast.makeText(_context, _context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Orientation is set only when the hint is true and an activity is attached; before
        // attachment getActivity is null and nothing happens.
        if (isVisibleToUser) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Inner class, so it reads the fragment's themeColor, spotId, scoreType and eventId and calls
     * deleteApiCall directly.
     */
    public class MyTeamsAdapter extends ArrayAdapter<MyTeamsData> {

        public Context context;
        public List<MyTeamsData> items = new ArrayList<>();

        public MyTeamsAdapter(Context context, List<MyTeamsData> items) {
            // Resource id 0 is passed because getView inflates its own row layout.
            super(context, 0, items);
            this.context = context;
            // Keeps the list it was given, the fragment's teams list, not a copy.
            this.items = items;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ViewHolder holder = null;

            // Each row's views are inflated and looked up once, then reused through the tag when
            // the row is recycled; the tint is applied only at inflation because themeColor is the
            // same for every row.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.listviewitem_myteams, null);
                holder = new ViewHolder();

                holder.titleText = convertView.findViewById(R.id.txtMyTeams);
                holder.deleteButton = convertView.findViewById(R.id.imgMyTeamsDelete);
                holder.deleteButton.setColorFilter(Color.parseColor(themeColor));

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            // getSeeding must be non-null; a team named Eagles with seeding 3 shows Eagles (3),
            // and an empty seeding shows the name alone.
            if(items.get(position).getSeeding().length()>0){
                holder.titleText.setText(items.get(position).getName()+" ("+items.get(position).getSeeding()+")");
            }else{
                holder.titleText.setText(items.get(position).getName());
            }

            // The listener is set again on each bind, so a recycled row deletes the team at its
            // current position.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    deleteApiCall(String.valueOf(items.get(position).getId()));
                }
            });

            // Rows get a click listener only while MyConstants.isScheduleAvailable is true at bind
            // time; spotId and scoreType must be non-null because equals is called on them.
            if(MyConstants.isScheduleAvailable){
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = null;
                        // Beach soccer and volleyball each have one screen. Other sports go by
                        // score type, matched ignoring case: total opens the other screen; halves
                        // opens the football halves screen for football or flag football and the
                        // other halves screen otherwise. For example, football with Halves opens
                        // the football halves screen.
                        if (spotId.equals(Utils.event_beachsoccer)) {
                            intent = new Intent(getActivity(), ViewScheduleBeachSoccerActivity.class);
                        }else if (spotId.equals(Utils.event_volleyball)){

                            intent = new Intent(context, ViewScheduleVolleyballQuarterActivity.class);
                            intent.putExtra("SCORE_TYPE_VOLLEYBALL", scoreType);
                        }else {
                            if (scoreType.equalsIgnoreCase("total")) {
                                intent = new Intent(context, ViewScheduleOtherActivity.class);
                            } else if (scoreType.equalsIgnoreCase("halves")) {
                                if(spotId.equals(Utils.event_football)||spotId.equals(Utils.event_flagFootball)) {
                                    intent = new Intent(context, ViewScheduleFootballHalvesActivity.class);
                                }else {
                                    intent = new Intent(context, ViewScheduleOtherHalvesActivity.class);
                                }
                            } else if (scoreType.equalsIgnoreCase("quater")
                                    && (spotId.equals(Utils.event_football)||spotId.equals(Utils.event_flagFootball))) {
                                intent = new Intent(context, ViewScheduleFootballQuarterActivity.class);
                            } else {
                                // no schedule screen for this sport and score type
                                return;
                            }
                        }
                        // These extras go to whichever screen was chosen, and TEAM_ID is sent as a
                        // string.
                        intent.putExtra("SCOREBOARD_TYPE", "ScheduleList");
                        intent.putExtra("EVENT_ID", eventId);
                        intent.putExtra("TEAM_ID", String.valueOf(items.get(position).getId()));
                        intent.putExtra("TEAM_NAME", items.get(position).getName());
                        intent.putExtra("THEMECOLOR", themeColor);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                });
            }

            return convertView;
        }

        /**
         * Caches a row's title and delete views; it is created only in getView.
         */
        public class ViewHolder {
            public ImageView deleteButton;
            public TextView titleText;

            private ViewHolder() {}
        }
    }

    /**
     * Posts user id, event id, team id and token; the response is handled under
     * RESULT_DELETE_MYTEAMS in completeTask. Without a connection only a toast appears and the
     * list is left as it is.
     */
    public void deleteApiCall(String teamId) {
        if (connectionDetector.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("userId", prefManager.getUserId()));
            params.add(new Pair<>("eventId", eventId));
            params.add(new Pair<>("teamId", teamId));
            params.add(new Pair<String, String>("token", prefManager.getToken()));
            // Uses getActivity() where onResume uses _context; both refer to the host activity
            // while attached.
            AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), params, this, RESULT_DELETE_MYTEAMS, RESULT_DELETE_MYTEAMS, false);
            volleyRequest.execute(Config.deleteMyTeams_url);
        } else {
            Toast.makeText(_context, _context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Only the plus icon registers this listener; it plays the alpha animation and opens
     * TeamDivisionActivity, passing the event id under EVENTID rather than EVENT_ID.
     */
    @Override
    public void onClick(View v) {
        Animation alphaAnim = AnimationUtils.loadAnimation(_context, R.anim.alpha);
        switch (v.getId()) {
            case R.id.txtIcon:
                txtIcon.startAnimation(alphaAnim);
                Bundle bundle = new Bundle();
                bundle.putString("EVENTID", eventId);
                bundle.putString("THEMECOLOR",themeColor);
                Intent intent = new Intent(_context, TeamDivisionActivity.class);
                intent.putExtras(bundle);
                _context.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);


                break;
        }
    }

    /**
     * Shows the empty-teams message in the announcement layout with no title; nothing here
     * dismisses it, so closing relies on the dialog's default back and outside-touch handling.
     */
    public void dialogMyTeams() {
        String message = getActivity().getResources().getString(R.string.myteams_message);
        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        // A transparent background is set first and then replaced by the rounded drawable;
        // requestWindowFeature has to come before setContentView.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.setContentView(R.layout.dialog_announcement);
        TextView txtMessage = dialog.findViewById(R.id.txtDialogMessage);
        txtMessage.setText(message);

        dialog.show();
    }

    /**
     * Ad lists are ignored on this screen; only the banner callback changes the view.
     */
    @Override
    public void getADList(ArrayList<AdListData> adListData) {
    }

    /**
     * Loads the banner image into imgBannerAd with Glide and slides it up; a tap opens the web
     * view screen with videoUrl passed under WEBSITEURL.
     */
    @Override
    public void getADBanner(String bannerImage, String videoUrl) {
        Animation animFadein = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_up);
        ImageView imgAd = rootView.findViewById(R.id.imgBannerAd);
        Glide.with(_context).load(bannerImage).into(imgAd);
        imgAd.startAnimation(animFadein);

        // Copied into a final local for the anonymous click listener to capture.
        final String websiteUrl = videoUrl;
        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("WEBSITEURL", websiteUrl);

                Intent intent = new Intent(getActivity(), EventDetailViewEventWebview.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });
    }
}
