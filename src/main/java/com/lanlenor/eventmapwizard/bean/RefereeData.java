/*
 * Holds one event's summary: name, id, sport id, image, location, city and state, start and end
 * dates, and a favourite flag. Every accessor reads or writes its field directly, with no checks.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.Date;

public class RefereeData {

    private String city;
    /**
     * enddate and startdate are java.util.Date objects passed by reference, so changing a returned
     * Date changes this bean's value. Nothing here checks that startdate comes before enddate.
     */
    private Date enddate;
    private String eventImage;
    private String eventid;
    private String eventname;
    private String eventsportid;
    /**
     * favorite is a primitive that defaults to false, and it is read through getFavorite rather
     * than an is-prefixed accessor.
     */
    private boolean favorite;
    private String location;
    private Date startdate;
    private String state;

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

    public String getEventsportid() {
        return eventsportid;
    }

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

    public void setEventsportid(String eventsportid) {
        this.eventsportid = eventsportid;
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
