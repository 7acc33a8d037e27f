/*
 * Holds one announcement of an event: its text, event id, a string serial number, an int id and a
 * date-time string, all stored exactly as the setters receive them.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class MakeAnnouncementModel implements Serializable {

    public String srnum = "";

    public String getSrnum() {
        return srnum;
    }

    public void setSrnum(String srnum) {
        this.srnum = srnum;
    }

    public String eventid = "";

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String announcement = "";

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public int id ;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The other string fields start empty, but date_time has no initializer and reads null until
     * setDate_time is called.
     */
    public String date_time;

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
