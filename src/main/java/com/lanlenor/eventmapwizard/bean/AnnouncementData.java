/*
 * A mutable holder of one announcement; id is an int while eventid is text, so the two identifiers
 * can't be compared without conversion.
 */
package com.lanlenor.eventmapwizard.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One announcement of an event. The timestamp comes under the key date_time.
 */
public class AnnouncementData {

    private int id;
    private String eventid;
    private String announcement;
    /**
     * Maps the underscored key onto the camel-case field; without it, Gson would look for a key
     * named dateTime and leave the field null.
     */
    @SerializedName("date_time")
    private String dateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
