package com.lanlenor.eventmapwizard.utilities;

import android.content.Context;
import android.util.Pair;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.bean.AdListMainObjectBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches ads for one screen, passes the full list to the listener and rotates through the ads
 * whose adtype is "1".
 */
public class AdListAPI implements CompleteTaskListner1 {
    public Context context;
    public ConnectionDetector connectionDetector;
    public ADListListner listener;
    /**
     * Static, so the banner position is shared by every AdListAPI instance, not kept per screen.
     */
    public static int bannerIndex = 0;
    public ArrayList<AdListData> bannerAds = new ArrayList<>();
    public AdListAPI(Context context, Object listner) {
        this.context = context;
        connectionDetector = new ConnectionDetector(context);
        // The listener must implement ADListListner, or this cast throws ClassCastException.
        this.listener = (ADListListner) listner;
    }

    public void apiCallAdList(String screenName, String userId, String eventId) {
        String latitude = "", longitude = "";
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        // Location is only sent when LocationTrack can get it. Otherwise latitude and longitude
        // stay empty and are left out below.
        if (new LocationTrack(context).canGetLocation()) {
            double[] abc = Utils.getCurrentLocation(context);
            latitude = String.valueOf(abc[0]);
            longitude = String.valueOf(abc[1]);
        }
        // With no connection only a toast is shown, and the listener is never called.
        if (connectionDetector.isConnectingToInternet()) {
            params.add(new Pair<String, String>("eventid", eventId));
            params.add(new Pair<String, String>("phonedate", Utils.getCurrentDateTime()));
            params.add(new Pair<String, String>("screenname", screenName));
            if (latitude.length() > 0 && longitude.length() > 0) {
                params.add(new Pair<String, String>("latitude", latitude));
                params.add(new Pair<String, String>("longitude", longitude));
            }
            // userId must not be null. An empty string leaves the userid parameter out.
            if (userId.length() > 0) {
                params.add(new Pair<String, String>("userid", userId));
            }
            // The last constructor argument is true, so AsyncVolleyRequest also sends every pair
            // as a header, this one included. For POST it appends its own latitude, longitude and
            // userid, which replace the values added here in the HashMap it builds.
            params.add(new Pair<String, String>("Accept", "application/x.ew.v2.0.8+json"));
            new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, params, this, 0,
                    Request.Method.POST, true).execute(Config.adlist_url);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void completeTask(String result, int taskId) {
        ArrayList<AdListData> adListData = new ArrayList<>();
        // Cleared on every response, so rotation only covers banners from the latest list.
        bannerAds.clear();
        try {
            Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
            // A null response gives a null bean. Any NullPointerException below is caught, and
            // then the listener is not called at all.
            AdListMainObjectBean mainObjectBean = gson.fromJson(result, AdListMainObjectBean.class);
            if (mainObjectBean.getSuccess()) {
                for (int i = 0; i < mainObjectBean.getData().size(); i++) {
                    AdListData adListData1 = new AdListData();
                    adListData1.setAdvertiseid(mainObjectBean.getData().get(i).getAdvertiseid());
                    adListData1.setAdtype(mainObjectBean.getData().get(i).getAdtype());
                    adListData1.setLat(mainObjectBean.getData().get(i).getLat());
                    adListData1.setLng(mainObjectBean.getData().get(i).getLng());
                    adListData1.setTitle(mainObjectBean.getData().get(i).getTitle());
                    adListData1.setCatid(mainObjectBean.getData().get(i).getCatid());
                    adListData1.setCatname(mainObjectBean.getData().get(i).getCatname());
                    adListData1.setAdlink(mainObjectBean.getData().get(i).getAdlink());
                    adListData1.setAdbanner(mainObjectBean.getData().get(i).getAdbanner());
                    adListData1.setViewlink(mainObjectBean.getData().get(i).getViewlink());
                    adListData1.setPreviewlink(mainObjectBean.getData().get(i).getPreviewlink());
                    adListData1.setDescription(mainObjectBean.getData().get(i).getDescription());
                    adListData1.setAdvertise(mainObjectBean.getData().get(i).getAdvertise());
                    adListData1.setHasoffer(mainObjectBean.getData().get(i).getHasoffer());
                    adListData1.setRating(mainObjectBean.getData().get(i).getRating());
                    adListData1.setOfferdescription(mainObjectBean.getData().get(i).getOfferdescription());
                    adListData1.setLat(mainObjectBean.getData().get(i).getLat());
                    adListData1.setLng(mainObjectBean.getData().get(i).getLng());
                    adListData1.setBounds(mainObjectBean.getData().get(i).getBounds());
                    adListData1.setAngle(mainObjectBean.getData().get(i).getAngle());
                    adListData1.setImgsize(mainObjectBean.getData().get(i).getImgsize());
                    adListData1.setFulladlink(mainObjectBean.getData().get(i).getFulladlink());
                    adListData1.setImgopacity(mainObjectBean.getData().get(i).getImgopacity());
                    adListData1.setImgheight(mainObjectBean.getData().get(i).getImgheight());
                    adListData1.setImgwidth(mainObjectBean.getData().get(i).getImgwidth());
                    adListData1.setIseventimage(mainObjectBean.getData().get(i).getIseventimage());
                    adListData1.setVisible(mainObjectBean.getData().get(i).getVisible());
                    adListData1.setAltitude(mainObjectBean.getData().get(i).getAltitude());
                    adListData1.setShape(mainObjectBean.getData().get(i).getShape());
                    adListData1.setSize(mainObjectBean.getData().get(i).getSize());
                    adListData1.setHeight(mainObjectBean.getData().get(i).getHeight());
                    adListData1.setWidth(mainObjectBean.getData().get(i).getWidth());
                    adListData1.setLength(mainObjectBean.getData().get(i).getLength());
                    adListData1.setDiameter(mainObjectBean.getData().get(i).getDiameter());
                    adListData1.setRadius(mainObjectBean.getData().get(i).getRadius());
                    adListData1.setWebsite(mainObjectBean.getData().get(i).getWebsite());
                    adListData1.setRotation(mainObjectBean.getData().get(i).getRotation());
                    adListData1.setVisibleonslider(mainObjectBean.getData().get(i).getVisibleonslider());
                    adListData1.setIs_ar_goldstar(mainObjectBean.getData().get(i).getIs_ar_goldstar());
                    adListData.add(adListData1);
                    // getAdtype() must not be null. A null drops the whole response through the
                    // catch below.
                    if (mainObjectBean.getData().get(i).getAdtype().equals("1")) {
                        bannerAds.add(adListData1);
                    }
                }
                listener.getADList(adListData);
                loadBanner();
            } else {
                // An unsuccessful response still delivers an empty list, so the listener can clear
                // what it shows.
                listener.getADList(adListData);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts again from index 0 when bannerIndex has reached the end. Does nothing when there are no
     * banners. With three banners and bannerIndex 0, successive calls show index 1, 2, 0 and then
     * repeat.
     */
    public void loadBanner() {
        // A single banner is always shown, and the position is reset to 0.
        if (bannerAds.size() == 1) {
            bannerIndex = 0;
            listener.getADBanner(bannerAds.get(0).getAdbanner(), bannerAds.get(bannerIndex).getAdlink());
        }
        if (bannerAds.size() > 1) {
            if (bannerIndex + 1 >= bannerAds.size()) {
                listener.getADBanner(bannerAds.get(0).getAdbanner(), bannerAds.get(0).getAdlink());
                bannerIndex = 0;
            } else {
                bannerIndex = bannerIndex + 1;
                listener.getADBanner(bannerAds.get(bannerIndex).getAdbanner(), bannerAds.get(bannerIndex).getAdlink());
            }
        }

    }

}
