/*
 * Holds one ad as plain mutable fields with a getter and setter each. No method checks, converts
 * or derives anything, so every value reads back exactly as stored. A field never set reads as
 * null, or as 0 for iseventimage. Every field is a String or an int, so the whole object can be
 * Java-serialized with nothing else needing to be Serializable.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

/**
 * One ad of an event: where and how it shows on the map and in the ad banner, and what it links to.
 */
public class AdListData implements Serializable {

    /**
     * The only identifier this type keeps; nothing here enforces that it is unique or non-null.
     */
    private String advertiseid;
    private String adtype;
    private String title;
    private String catid;
    private String catname;
    private String adlink;
    /**
     * Links and the banner address are held as given; no URL format is checked here.
     */
    private String adbanner;
    private String viewlink;
    private String previewlink;
    private String description;
    private String advertise;
    private String hasoffer;
    private String rating;
    /**
     * The only numeric field; an int defaults to 0, so a missing value and an explicit 0 look the
     * same to readers.
     */
    private int iseventimage;
    private String offerdescription;
    /**
     * Coordinates are kept as text; a caller building a map position must parse both and handle
     * null or non-numeric text itself.
     */
    private String lat;
    private String lng;
    /**
     * Kept as one string whatever its inner format; this class never splits or parses it.
     */
    private String bounds;
    /**
     * Like rotation below, an angle held as text; nothing relates the two fields or limits their
     * range.
     */
    private String angle;
    private String imgsize;
    private String fulladlink;
    /**
     * Opacity, like the image height and width below, is text; no range is enforced here.
     */
    private String imgopacity;
    private String imgheight;
    private String imgwidth;
    /**
     * A String rather than a boolean, so any test of it must work on text and allow null.
     */
    private String visible;
    private String altitude;
    /**
     * Shape and the dimension fields after it (size, height, width, length, diameter, radius) are
     * independent strings; nothing here ties which of them apply to which shape.
     */
    private String shape;
    private String size;
    private String height;
    private String width;
    private String length;
    private String diameter;
    private String radius;
    private String website;
    private String rotation;
    /**
     * Like visible, a text value that may be null.
     */
    private String visibleonslider;
    private String is_ar_goldstar;

    public String getAdvertiseid() {
        return advertiseid;
    }

    public void setAdvertiseid(String advertiseid) {
        this.advertiseid = advertiseid;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getAdlink() {
        return adlink;
    }

    public void setAdlink(String adlink) {
        this.adlink = adlink;
    }

    public String getAdbanner() {
        return adbanner;
    }

    public void setAdbanner(String adbanner) {
        this.adbanner = adbanner;
    }

    public String getViewlink() {
        return viewlink;
    }

    public void setViewlink(String viewlink) {
        this.viewlink = viewlink;
    }

    public String getPreviewlink() {
        return previewlink;
    }

    public void setPreviewlink(String previewlink) {
        this.previewlink = previewlink;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdvertise() {
        return advertise;
    }

    public void setAdvertise(String advertise) {
        this.advertise = advertise;
    }

    public String getHasoffer() {
        return hasoffer;
    }

    public void setHasoffer(String hasoffer) {
        this.hasoffer = hasoffer;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Returns 0 when the value was never set.
     */
    public int getIseventimage() {
        return iseventimage;
    }

    public void setIseventimage(int iseventimage) {
        this.iseventimage = iseventimage;
    }

    public String getOfferdescription() {
        return offerdescription;
    }

    public void setOfferdescription(String offerdescription) {
        this.offerdescription = offerdescription;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Stores the given text unchecked, null included.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getBounds() {
        return bounds;
    }

    public void setBounds(String bounds) {
        this.bounds = bounds;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getImgsize() {
        return imgsize;
    }

    public void setImgsize(String imgsize) {
        this.imgsize = imgsize;
    }

    public String getFulladlink() {
        return fulladlink;
    }

    public void setFulladlink(String fulladlink) {
        this.fulladlink = fulladlink;
    }

    public String getImgopacity() {
        return imgopacity;
    }

    public void setImgopacity(String imgopacity) {
        this.imgopacity = imgopacity;
    }

    public String getImgheight() {
        return imgheight;
    }

    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }

    public String getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getDiameter() {
        return diameter;
    }

    public void setDiameter(String diameter) {
        this.diameter = diameter;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getRotation() {
        return rotation;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public String getVisibleonslider() {
        return visibleonslider;
    }

    public void setVisibleonslider(String visibleonslider) {
        this.visibleonslider = visibleonslider;
    }

    public String getIs_ar_goldstar() {
        return is_ar_goldstar;
    }

    public void setIs_ar_goldstar(String is_ar_goldstar) {
        this.is_ar_goldstar = is_ar_goldstar;
    }
}
