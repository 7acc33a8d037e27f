/*
 * Holds one event's listing data on top of ListData: its id, name, image, start and end dates,
 * favorite flag, and a city, state and location. Every field starts at its Java default (null, or
 * false for favorite) until a setter fills it. The getters return the stored references, so a
 * caller that changes a returned Date also changes this object's date.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.Date;

/**
 * This class is used to set the data of an event
 * which contains event image , event name,
 * dates and location.
 */

public class ScoreKeeperData extends ListData {
    /**
     * End of the event; nothing here checks that it falls on or after startdate.
     */
    private Date enddate;
    private String eventImage;
    private String eventid;
    private String eventname;
    private boolean favorite;
    private Date startdate;
    private String state;
    private String city;
    private String location;

    public String getCity() {
        return city;
    }

    public Date getEnddate() {
        return enddate;
    }

    public String getEventImage() {
        return eventImage;
    }

    public String getEventid() {
        return eventid;
    }

    public String getEventname() {
        return eventname;
    }

    /**
     * Returns false for an event whose favorite flag was never set.
     */
    public boolean getFavorite() {
        return favorite;
    }

    public String getLocation() {
        return location;
    }

    public Date getStartdate() {
        return startdate;
    }

    public String getState() {
        return state;
    }


    public void setCity(String city) {
        this.city = city;
    }

    public void setEnddate(Date enddate) {
        this.enddate = enddate;
    }

    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setStartdate(Date startdate) {
        this.startdate = startdate;
    }

    public void setState(String state) {
        this.state = state;
    }
}
