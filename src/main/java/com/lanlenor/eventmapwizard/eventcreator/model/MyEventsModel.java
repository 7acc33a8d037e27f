/*
 * Holds one event as shown in a list of events: id, name, start and end dates, location, image,
 * city, state, a public flag kept as text, a favourite flag and a theme colour. Each field is
 * stored as its setter receives it, with no parsing of the dates or the colour.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class MyEventsModel implements Serializable {

    public String eventid = "";

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String eventname = "";

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    /**
     * Dates stay unparsed strings, so their format is whatever the caller stores.
     */
    public String startdate = "";

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String enddate = "";

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String location = "";

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String eventImage = "";

    public String getEventImage() {
        return eventImage;
    }

    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    public String city = "";

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String state = "";

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Kept as a string, so callers compare text rather than test a boolean; it starts as the empty
     * string.
     */
    public String ispublic = "";

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    /**
     * Unlike the text fields, favourite is a primitive and starts false.
     */
    public boolean favorite;

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Starts as a hex colour string of the form #RRGGBB; other code must parse it before use, and
     * the setter does not check the value.
     */
    public String themeColor="#47AF55";

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }
}
