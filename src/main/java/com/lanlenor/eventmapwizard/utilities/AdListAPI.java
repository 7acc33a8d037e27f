/*
 * Requests the ad list for a screen and event and hands the parsed ads to an ADListListner.
 * apiCallAdList builds POST parameters and starts an AsyncVolleyRequest with this object as
 * callback. The reply comes back through completeTask, which copies each ad, puts those with
 * adtype "1" into bannerAds and reports the full list before calling loadBanner. loadBanner picks
 * the next banner from bannerAds and passes its image and link to the listener. bannerIndex is
 * static, so one banner position is shared by every instance and is kept when a new list arrives.
 */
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

public class AdListAPI implements CompleteTaskListner1 {
    public Context context;
    public ConnectionDetector connectionDetector;
    /**
     * Set from the constructor's second argument, which must implement ADListListner or the cast
     * throws ClassCastException.
     */
    public ADListListner listener;
    /**
     * Because the field is static and never reset on reload, rotation carries on from wherever any
     * instance last left it.
     */
    public static int bannerIndex = 0;
    public ArrayList<AdListData> bannerAds = new ArrayList<>();
    public AdListAPI(Context context, Object listner) {
        this.context = context;
        connectionDetector = new ConnectionDetector(context);
        this.listener = (ADListListner) listner;
    }

    public void apiCallAdList(String screenName, String userId, String eventId) {
        String latitude = "", longitude = "";
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        // If no location can be had, both strings stay empty and the latitude and longitude pairs
        // below are left out.
        if (new LocationTrack(context).canGetLocation()) {
            double[] abc = Utils.getCurrentLocation(context);
            latitude = String.valueOf(abc[0]);
            longitude = String.valueOf(abc[1]);
        }
        if (connectionDetector.isConnectingToInternet()) {
            params.add(new Pair<String, String>("eventid", eventId));
            params.add(new Pair<String, String>("phonedate", Utils.getCurrentDateTime()));
            params.add(new Pair<String, String>("screenname", screenName));
            if (latitude.length() > 0 && longitude.length() > 0) {
                params.add(new Pair<String, String>("latitude", latitude));
                params.add(new Pair<String, String>("longitude", longitude));
            }
            // userId must not be null; an empty string leaves the userid pair out.
            if (userId.length() > 0) {
                params.add(new Pair<String, String>("userid", userId));
            }
            // The request below is built with useHeaders true, so every pair in this list is also
            // sent as a header, which is how this Accept value reaches the server.
            params.add(new Pair<String, String>("Accept", "application/x.ew.v2.0.8+json"));
            // For POST the request's constructor appends its own latitude, longitude and userid
            // pairs to this same list; when the list is turned into a map the later pair with a
            // key wins, so those values are the ones sent.
            new AsyncVolleyRequest(context.getResources().getString(R.string.please_wait), context, params, this, 0,
                    Request.Method.POST, true).execute(Config.adlist_url);
        } else {
            // When offline only a toast appears and the listener gets no call.
            Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void completeTask(String result, int taskId) {
        ArrayList<AdListData> adListData = new ArrayList<>();
        // Cleared first, so an unsuccessful or unreadable reply leaves no banners from the
        // previous list.
        bannerAds.clear();
        try {
            Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
            // Gson returns null for a null result, and the next line then throws
            // NullPointerException; it is caught below and the listener is not called.
            AdListMainObjectBean mainObjectBean = gson.fromJson(result, AdListMainObjectBean.class);
            if (mainObjectBean.getSuccess()) {
                for (int i = 0; i < mainObjectBean.getData().size(); i++) {
                    AdListData adCopy = new AdListData();
                    adCopy.setAdvertiseid(mainObjectBean.getData().get(i).getAdvertiseid());
                    adCopy.setAdtype(mainObjectBean.getData().get(i).getAdtype());
                    adCopy.setLat(mainObjectBean.getData().get(i).getLat());
                    adCopy.setLng(mainObjectBean.getData().get(i).getLng());
                    adCopy.setTitle(mainObjectBean.getData().get(i).getTitle());
                    adCopy.setCatid(mainObjectBean.getData().get(i).getCatid());
                    adCopy.setCatname(mainObjectBean.getData().get(i).getCatname());
                    adCopy.setAdlink(mainObjectBean.getData().get(i).getAdlink());
                    adCopy.setAdbanner(mainObjectBean.getData().get(i).getAdbanner());
                    adCopy.setViewlink(mainObjectBean.getData().get(i).getViewlink());
                    adCopy.setPreviewlink(mainObjectBean.getData().get(i).getPreviewlink());
                    adCopy.setDescription(mainObjectBean.getData().get(i).getDescription());
                    adCopy.setAdvertise(mainObjectBean.getData().get(i).getAdvertise());
                    adCopy.setHasoffer(mainObjectBean.getData().get(i).getHasoffer());
                    adCopy.setRating(mainObjectBean.getData().get(i).getRating());
                    adCopy.setOfferdescription(mainObjectBean.getData().get(i).getOfferdescription());
                    adCopy.setLat(mainObjectBean.getData().get(i).getLat());
                    adCopy.setLng(mainObjectBean.getData().get(i).getLng());
                    adCopy.setBounds(mainObjectBean.getData().get(i).getBounds());
                    adCopy.setAngle(mainObjectBean.getData().get(i).getAngle());
                    adCopy.setImgsize(mainObjectBean.getData().get(i).getImgsize());
                    adCopy.setFulladlink(mainObjectBean.getData().get(i).getFulladlink());
                    adCopy.setImgopacity(mainObjectBean.getData().get(i).getImgopacity());
                    adCopy.setImgheight(mainObjectBean.getData().get(i).getImgheight());
                    adCopy.setImgwidth(mainObjectBean.getData().get(i).getImgwidth());
                    adCopy.setIseventimage(mainObjectBean.getData().get(i).getIseventimage());
                    adCopy.setVisible(mainObjectBean.getData().get(i).getVisible());
                    adCopy.setAltitude(mainObjectBean.getData().get(i).getAltitude());
                    adCopy.setShape(mainObjectBean.getData().get(i).getShape());
                    adCopy.setSize(mainObjectBean.getData().get(i).getSize());
                    adCopy.setHeight(mainObjectBean.getData().get(i).getHeight());
                    adCopy.setWidth(mainObjectBean.getData().get(i).getWidth());
                    adCopy.setLength(mainObjectBean.getData().get(i).getLength());
                    adCopy.setDiameter(mainObjectBean.getData().get(i).getDiameter());
                    adCopy.setRadius(mainObjectBean.getData().get(i).getRadius());
                    adCopy.setWebsite(mainObjectBean.getData().get(i).getWebsite());
                    adCopy.setRotation(mainObjectBean.getData().get(i).getRotation());
                    adCopy.setVisibleonslider(mainObjectBean.getData().get(i).getVisibleonslider());
                    adCopy.setIs_ar_goldstar(mainObjectBean.getData().get(i).getIs_ar_goldstar());
                    adListData.add(adCopy);
                    // An entry whose adtype is null throws here, which ends the loop and drops the
                    // whole reply through the catch below.
                    if (mainObjectBean.getData().get(i).getAdtype().equals("1")) {
                        bannerAds.add(adCopy);
                    }
                }
                // The listener gets the list before loadBanner reports a banner from it.
                listener.getADList(adListData);
                loadBanner();
            } else {
                // An unsuccessful reply still reaches the listener as an empty list, and no banner
                // is reported.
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
        // With one banner the index is forced to 0, so that banner is reported on every call.
        if (bannerAds.size() == 1) {
            bannerIndex = 0;
            listener.getADBanner(bannerAds.get(0).getAdbanner(), bannerAds.get(bannerIndex).getAdlink());
        }
        if (bannerAds.size() > 1) {
            // This also catches an index left too large by an earlier, longer list: with
            // bannerIndex 4 and three banners, 5 >= 3, so index 0 is shown.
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
