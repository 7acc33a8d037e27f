/*
 * Describes one advertisement record: its names, link, banners, type, category, city, coordinates,
 * timestamps, owner, status and cart or purchase state, plus a nested OverlayAdAdvertise with its
 * display settings. OverlayAdMainObject carries a list of these records. Every accessor reads or
 * writes its field directly, so the bean applies no validation, defaults or conversion. Strings
 * stay null, the int id stays 0 and both booleans stay false until they are set.
 */
package com.lanlenor.eventmapwizard.bean;

public class OverlayAdData {
    private String adbanner;
    private String adlink;
    private String adname;
    private String adtype;
    /**
     * advertise is held by reference and is null unless setAdvertise was called, so callers must
     * check it before reading display values such as image or bounds from it.
     */
    private OverlayAdAdvertise advertise;
    /**
     * advertiseid is text while id is an int, and nothing in this class links advertiseid to the
     * nested advertise object, so the two can disagree.
     */
    private String advertiseid;
    private String catid;
    private String city;
    /**
     * createdAt is kept as raw text, with no date parsing here.
     */
    private String createdAt;
    private String description;
    private String eventid;
    private String fullbanner;
    private String hasoffer;
    /**
     * id is a primitive int, so a value that was never set cannot be told apart from a real 0.
     */
    private int id;
    /**
     * incart and purchased are primitives that default to false, and their getters use the get
     * prefix rather than is.
     */
    private boolean incart;
    /**
     * lat and lng are strings, so turning them into numbers for map use means parsing, which fails
     * on empty or malformed text.
     */
    private String lat;
    private String lng;
    private boolean purchased;
    private String status;
    private String updatedAt;
    private String userid;
    public String getAdbanner() {
        return adbanner;
    }
    public String getAdlink() {
        return adlink;
    }
    public String getAdname() {
        return adname;
    }
    public String getAdtype() {
        return adtype;
    }
    public OverlayAdAdvertise getAdvertise() {
        return advertise;
    }
    public String getAdvertiseid() {
        return advertiseid;
    }
    public String getCatid() {
        return catid;
    }
    public String getCity() {
        return city;
    }
    public String getCreatedAt() {
        return createdAt;
    }
    public String getDescription() {
        return description;
    }
    public String getEventid() {
        return eventid;
    }
    public String getFullbanner() {
        return fullbanner;
    }
    public String getHasoffer() {
        return hasoffer;
    }
    public int getId() {
        return id;
    }
    public boolean getIncart() {
        return incart;
    }
    public String getLat() {
        return lat;
    }
    public String getLng() {
        return lng;
    }
    public boolean getPurchased() {
        return purchased;
    }
    public String getStatus() {
        return status;
    }
    public String getUpdatedAt() {
        return updatedAt;
    }
    public String getUserid() {
        return userid;
    }
    public void setAdbanner(String adbanner) {
        this.adbanner = adbanner;
    }
    public void setAdlink(String adlink) {
        this.adlink = adlink;
    }
    public void setAdname(String adname) {
        this.adname = adname;
    }
    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }
    public void setAdvertise(OverlayAdAdvertise advertise) {
        this.advertise = advertise;
    }
    public void setAdvertiseid(String advertiseid) {
        this.advertiseid = advertiseid;
    }
    public void setCatid(String catid) {
        this.catid = catid;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setEventid(String eventid) {
        this.eventid = eventid;
    }
    public void setFullbanner(String fullbanner) {
        this.fullbanner = fullbanner;
    }
    public void setHasoffer(String hasoffer) {
        this.hasoffer = hasoffer;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setIncart(boolean incart) {
        this.incart = incart;
    }
    public void setLat(String lat) {
        this.lat = lat;
    }
    public void setLng(String lng) {
        this.lng = lng;
    }
    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
}
