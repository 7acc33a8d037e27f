/*
 * Holds one contest entry read from JSON. Its public fields are paired with getters and setters
 * that only read or write them. Gson fills the fields directly, so each JSON key follows the field
 * name, except videoThumbnail, which is read from video_thumbnail. Because the class is
 * Serializable, an instance can be written with Java serialization, and that also writes the
 * nested advertise object.
 */
package com.lanlenor.eventmapwizard.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContestListModel implements Serializable{
    public String adid;
    /**
     * If the object held here does not implement Serializable, Java serialization of this model
     * fails with NotSerializableException.
     */
    public AdvertiseModel advertise;
    public String advertiseid;
    public String advertiseweb;
    public String description;
    /**
     * Stays 0 when the JSON has no id key, because Gson leaves a primitive field at its default
     * when the key is absent.
     */
    public int id;
    public String imageurl;
    public String photo;
    public String purchased;
    public String status;
    public String title;
    @SerializedName("video_thumbnail")
    public String videoThumbnail;
    public String winnerid;
    public String winnername;
    /**
     * Kept as text like the other values here, so any arithmetic on the prize needs parsing first.
     */
    public String winningprice;
    public String getAdid(){return adid;}
    public AdvertiseModel getAdvertise(){return advertise;}
    public String getAdvertiseid(){return advertiseid;}
    public String getAdvertiseweb(){return advertiseweb;}
    public String getDescription(){return description;}
    public int getId(){return id;}
    /**
     * Named getImage but returns imageurl. The accessor names play no part in parsing, so the JSON
     * key is still imageurl.
     */
    public String getImage(){return imageurl;}
    public String getPhoto(){return photo;}
    public String getPurchased(){return purchased;}
    public String getStatus(){return status;}
    public String getTitle(){return title;}
    public String getVideoThumbnail(){return videoThumbnail;}
    public String getWinnerid(){return winnerid;}
    public String getWinnername(){return winnername;}
    public String getWinningprice(){return winningprice;}
    public void setAdid(String adid){this.adid = adid;}
    public void setAdvertise(AdvertiseModel advertise){this.advertise = advertise;}
    public void setAdvertiseid(String advertiseid){this.advertiseid = advertiseid;}
    public void setAdvertiseweb(String advertiseweb){this.advertiseweb = advertiseweb;}
    public void setDescription(String description){this.description = description;}
    public void setId(int id){this.id = id;}
    public void setImage(String imageurl){this.imageurl = imageurl;}
    public void setPhoto(String photo){this.photo = photo;}
    public void setPurchased(String purchased){this.purchased = purchased;}
    public void setStatus(String status){this.status = status;}
    public void setTitle(String title){this.title = title;}
    public void setVideoThumbnail(String videoThumbnail){this.videoThumbnail = videoThumbnail;}
    public void setWinnerid(String winnerid){this.winnerid = winnerid;}
    public void setWinnername(String winnername){this.winnername = winnername;}
    public void setWinningprice(String winningprice){this.winningprice = winningprice;}
}
