/*
 * A plain mutable holder where every field is text, including rating and the coordinates; nothing
 * is parsed or checked here, and unset fields read as null.
 */
package com.lanlenor.eventmapwizard.bean;

/**
 * What the info window of an ad marker shows.
 */
public class InfoWindowData {

    private String title;
    private String description;
    /**
     * The image and url addresses are stored as given; no format is checked.
     */
    private String image;
    private String url;
    /**
     * Text rather than a boolean; a caller deciding whether to show offerdescription must test
     * that text and allow null.
     */
    private String hasoffer;
    private String offerdescription;
    private String rating;
    /**
     * Coordinates are kept as text; parse both before building a map position.
     */
    private String lat;
    private String lng;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHasoffer() {
        return hasoffer;
    }

    public void setHasoffer(String hasoffer) {
        this.hasoffer = hasoffer;
    }

    public String getOfferdescription() {
        return offerdescription;
    }

    public void setOfferdescription(String offerdescription) {
        this.offerdescription = offerdescription;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
