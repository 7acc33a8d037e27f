/*
 * Shows the announcements stored in the local database for one event, chosen by the EVENT_ID
 * argument, and shows a dialog when that event has none. onCreate builds the preference and
 * database helpers. onCreateView then inflates the layout, resets the announce label, binds views
 * in initUI, asks for an ad, and walks every cursor row, keeping only rows whose event id matches.
 * Matching rows go to an AnnouncementAdapter. The ad API reports back through getADBanner, which
 * loads the banner image and opens its link in a web view activity when tapped. initUI must run
 * after rootView is inflated because it looks up the list inside it.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.adapter.AnnouncementAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.AnnouncementData;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Fragment for Announcements, It will show list of all announcements.
 * Set Announcements page list view using AnnouncementAdapter.java.
 */

public class AnnouncementsFragment extends Fragment implements ADListListner {

    /**
     * Lives in the host activity's layout, not in rootView, so it is looked up through
     * getActivity().
     */
    private TextView eventTitle;
    private ListView listview_announcement;
    public ArrayList<AnnouncementData> announcements = new ArrayList<AnnouncementData>();
    public final int RESULT_GETALL_ANNOUNCEMENT = 0;

    private View rootView;
    public Context context;

    public String eventId,eventName;

    // AD
    public AdListAPI adListApi;

    // UserDetails
    public PrefManager prefManager;

    public DatabaseHelper databaseHelper;

    /**
     * Called from {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} , initializing AD and other view fields.
     */
    public void initUI(){
        // Passing this fragment as the listener is what routes banner results into getADBanner
        // below.
        adListApi = new AdListAPI(getActivity(), this);

        prefManager = new PrefManager(getActivity());

        // Requires the host activity's layout to contain eventTitle; the fragment layout is not
        // searched here.
        eventTitle = (TextView) getActivity().findViewById(R.id.eventTitle);

        eventTitle.setText(getActivity().getResources().getString(R.string.announcements));

        // Searches rootView, so rootView must already be inflated when initUI is called.
        listview_announcement = (ListView) rootView.findViewById(R.id.listview_announcement);
    }

    //Show open-announcement dialog
    public void dialogAnnouncement(){

        //Set announcement dialog-message from string
        String dialogMessage= getActivity().getResources().getString(R.string.announce_message);

        //Create Announce dialog object
        final Dialog AnnounceDialog  = new Dialog(getActivity());
        // Android requires requestWindowFeature to be called before setContentView, so these
        // window steps must stay ahead of the content being set.
        final Window window = AnnounceDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AnnounceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        AnnounceDialog.setContentView(R.layout.dialog_announcement);

        //Set dialog message for views in .xml
        TextView txtAnnounceDialogMessage = (TextView) AnnounceDialog.findViewById(R.id.txtDialogMessage);
        txtAnnounceDialogMessage.setText(dialogMessage);

        //Show Dialog
        AnnounceDialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached so the adapter and Glide can use it later.
        context = getActivity();

        new ConnectionDetector(getActivity());
        prefManager = new PrefManager(getActivity());

        // Source of the rows read in onCreateView; it must exist before the view is created.
        databaseHelper = new DatabaseHelper(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_announcements, container, false);

        // Goes through the override below, which locks the host activity to portrait.
        setUserVisibleHint(true);

        //flag = false for off the alert
        prefManager.setAnnounceLabel(0);

        // Called only after inflation so the list lookup in rootView succeeds.
        initUI();

        // get arguments
        Bundle bundle = getArguments();
        // eventId must be non-null, because equals is called on it for every cursor row.
        eventId = bundle.getString("EVENT_ID");
        eventName = bundle.getString("EVENT_NAME");


        MyApplication.setScreenTracking(getActivity(),
                getResources().getString(R.string.announcement_screen)+eventName,"AnnouncementsFragment");


        // Call AdList api for announcements
        adListApi.apiCallAdList("Announcement", prefManager.getUserId(), eventId);

       // Cleared so that building the view again does not add the same rows twice.
       announcements.clear();
       Cursor cursor = databaseHelper.getAllAnnouncementData();

        // moveToFirst plus do-while reads the first row before advancing, and the count check
        // stops the loop body from running on an empty cursor.
        if(cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();

            do {
                AnnouncementData data = new AnnouncementData();

                cursor.getInt(0);
                // Columns are read by position: 1 is the announcement id, 2 its event id, 3 the
                // message and 4 the timestamp.
                String announceId         =   cursor.getString(1);
                String announceEventId    =   cursor.getString(2);
                String announceMsg        =   cursor.getString(3);
                String announceTimeStamp  =   cursor.getString(4);

                // Keeps only the current event's rows; with eventId "42", a row with event id "42"
                // is kept and one with "7" is skipped.
                if(eventId.equals(announceEventId)) {
                    // The stored id must be numeric text, or parseInt throws
                    // NumberFormatException.
                    data.setId(Integer.parseInt(announceId));
                    data.setEventid(announceEventId);
                    data.setAnnouncement(announceMsg);
                    data.setDateTime(announceTimeStamp);

                    announcements.add(data);
                }
            }while (cursor.moveToNext());

        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        // The adapter is attached only when at least one row matched; otherwise the list stays
        // empty.
        if(announcements.size() > 0)
        {
            AnnouncementAdapter AnnouncementAdapter = new AnnouncementAdapter(context,announcements);
            listview_announcement.setAdapter(AnnouncementAdapter);
        }
        else
        {
            //No Announcement Found
            dialogAnnouncement();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        MyApplication.getInstance().trackScreenView("Fragment Announcements");
    }

    /**
     * Locks portrait whenever the fragment becomes visible; the null check covers calls made while
     * no activity is attached.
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

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        ImageView imgAd = (ImageView) rootView.findViewById(R.id.imgBannerAd);

        // Glide loads the image asynchronously and fills imgAd when it arrives.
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
                // Must follow startActivity so the slide animation applies to this transition.
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    @Override
    public void getADList(ArrayList<AdListData> adListDetails) {


    }
}
