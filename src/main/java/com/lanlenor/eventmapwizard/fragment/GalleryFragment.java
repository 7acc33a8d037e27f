/*
 * Shows the picture gallery of one event. onCreateView reads the event id and name from the
 * fragment arguments, asks AdListAPI for an ad banner, and, when online, POSTs the event id to the
 * gallery endpoint. The response reaches completeTask, which rebuilds galleryImages. That one list
 * feeds an auto-flipping AdapterViewFlipper, the grid, and the grid's click handler, which opens
 * the slideshow at the tapped position. The banner arrives separately through getADBanner, which
 * shows it and links it to a web view.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterViewFlipper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.activity.GallerySlideShowActivity;
import com.lanlenor.eventmapwizard.adapter.FlipperAdapter;
import com.lanlenor.eventmapwizard.adapter.GalleyImageAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.GalleryMainObject;
import com.lanlenor.eventmapwizard.bean.GalleryimageData;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;


public class GalleryFragment extends Fragment implements CompleteTaskListner1, ADListListner {
  
  public Context context;
  public View rootView;
  public String eventId;
  public String eventName;
  private TextView txtGalleryMsg;
  private GridView gridview_gallery;
  public AdapterViewFlipper flipper;
  public AdListAPI adListAPI;
  public ConnectionDetector connectionDetector;
  /**
   * Tag handed to AsyncVolleyRequest together with this fragment as listener; completeTask
   * switches on it to recognise the gallery response.
   */
  public final int RESULT_VIEW_GALLERY = 0;
  /**
   * Form parameters for the gallery POST; onCreateView appends the eventid pair before sending.
   */
  public List<Pair<String, String>> requestParams = new ArrayList<>();
  public PrefManager prefManager;
  private TextView eventTitle;
  /**
   * Shared by completeTask, both adapters and the grid click listener, so the slideshow always
   * receives the same list the grid shows.
   */
  public ArrayList<GalleryimageData> galleryImages = new ArrayList<>();
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set here, before onCreateView runs, because initUI and the request setup read context.
    context = getActivity();
    
  }
  
  
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
    // Calls the override below so the host activity is locked to portrait as soon as the view
    // exists.
    setUserVisibleHint(true);
    // Must come before the ad call and the request, since it creates adListAPI, connectionDetector
    // and prefManager.
    initUI();
    // The arguments must carry EVENT_ID and EVENT_NAME; the name is appended to the tracked screen
    // title.
    Bundle bundle = getArguments();
    eventId = bundle.getString("EVENT_ID");
    eventName = bundle.getString("EVENT_NAME");
    
    MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.gallery_screen) + eventName, "GalleryFragment");
    // The reply comes back through getADBanner or getADList on this fragment.
    adListAPI.apiCallAdList("Gallery", prefManager.getUserId(), eventId);
    
    // When offline only a toast is shown, no request is made, and the grid and flipper stay
    // without adapters.
    if (connectionDetector.isConnectingToInternet()) {
      
      requestParams.add(new Pair<>("eventid", eventId));
      AsyncVolleyRequest volleyRequest = new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, requestParams, this,
          RESULT_VIEW_GALLERY, Request.Method.POST, false);
      volleyRequest.execute(Config.viewGallery_url);
      
    } else {
      Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection),
          Toast.LENGTH_SHORT).show();
    }
    
    gridview_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v,
                              final int position, long id) {
        
        Intent i_slideShowActivity = new Intent(getActivity(), GallerySlideShowActivity.class);
        // The position travels as a String, so tapping the third cell sends "2".
        i_slideShowActivity.putExtra("POSITION", String.valueOf(position));
        // Uses the Serializable overload of putExtra, since ArrayList is Serializable, so the
        // elements must be serializable for the extra to be written.
        i_slideShowActivity.putExtra("IMAGES", galleryImages);
        startActivity(i_slideShowActivity);
      }
    });
    return rootView;
  }
  
  @Override
  public void getADList(ArrayList<AdListData> adListData) {
    
  }
  
  @Override
  public void getADBanner(String bannerUrl, final String websiteUrl) {
    final Animation slidedown = AnimationUtils.loadAnimation(getActivity(),
        R.anim.slide_up);
    // The banner view lives in this fragment's own layout, so rootView must already be inflated.
    ImageView imgAddBanner = (ImageView) rootView.findViewById(R.id.imgBannerAd);
    Glide.with(context)
        .load(bannerUrl).into(imgAddBanner);
    imgAddBanner.startAnimation(slidedown);
    imgAddBanner.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Bundle bundle = new Bundle();
        // websiteUrl is captured as final so the click listener can pass it to the web view
        // activity later.
        bundle.putString("WEBSITEURL", websiteUrl);
        Intent intent = new Intent(getActivity(), EventDetailViewEventWebview.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        // Must follow startActivity so the slide animations apply to that transition.
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        
      }
    });
  }
  
  
  public void initUI() {
    adListAPI = new AdListAPI(getActivity(), this);
    connectionDetector = new ConnectionDetector(context);
    prefManager = new PrefManager(context);
    // The title view belongs to the host activity's layout, not rootView, so the host must contain
    // R.id.eventTitle.
    eventTitle = (TextView) getActivity().findViewById(R.id.eventTitle);
    eventTitle.setText(getActivity().getResources().getString(R.string.gallery));
    gridview_gallery = (GridView) rootView.findViewById(R.id.gridview_gallery);
    txtGalleryMsg = (TextView) rootView.findViewById(R.id.txtGalleryMsg);
    flipper = (AdapterViewFlipper) rootView.findViewById(R.id.adapterViewFlipper);
    
  }
  
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      Activity activity = getActivity();
      if (activity != null) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
    }
  }
  
  @Override
  public void onResume() {
    super.onResume();
    MyApplication.getInstance().trackScreenView("Fragment Gallery");
    
  }
  
  @Override
  public void completeTask(String result, int resultFrom) {
    Gson gson;
    switch (resultFrom) {
      case RESULT_VIEW_GALLERY:
        // Cleared first so a repeated response replaces the images instead of appending
        // duplicates.
        galleryImages.clear();
        try {
          gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
          GalleryMainObject mainObject = gson.fromJson(result, GalleryMainObject.class);
          // Boolean.valueOf on the success string yields true only for "true" in any letter case;
          // null or any other text gives false.
          Boolean status = Boolean.valueOf(mainObject.getSuccess());
          // A false status or an empty list reveals the no-images message; a missing list or body
          // throws NullPointerException, which is caught.
          if (status && mainObject.getGalleryimages().size() > 0) {
            for (int i = 0; i < mainObject.getGalleryimages().size(); i++) {
              // Only the image and gallery id are copied into the shared list.
              GalleryimageData imageData = new GalleryimageData();
              imageData.setImages(mainObject.getGalleryimages().get(i).getImages());
              imageData.setGalleryid(mainObject.getGalleryimages().get(i).getGalleryid());
              galleryImages.add(imageData);
              
            }
          } else {
            txtGalleryMsg.setVisibility(View.VISIBLE);
          }
        } catch (NullPointerException e) {
          e.printStackTrace();
        }
        // Adapters are attached only when at least one image was parsed, so an empty result leaves
        // both views blank.
        if (galleryImages.size() > 0) {
          FlipperAdapter flipperAdapter = new FlipperAdapter(getActivity(), galleryImages);
          flipper.setAdapter(flipperAdapter);
          // 3000 ms, so each image stays on screen for three seconds.
          flipper.setFlipInterval(3000);
          flipper.startFlipping();
          gridview_gallery.setAdapter(new GalleyImageAdapter(getActivity(), galleryImages));
        }
        break;
      
    }
  }
  
  
}
