/*
 * Holds one event line entry: a line id and an eventlines string kept exactly as read, with no
 * parsing of its content. It is Serializable, so it can be written with Java serialization.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

public class EventDetail_Eventlines implements Serializable {
    private String eventlines;
    private String lineid;

    public String getEventlines() {
        return eventlines;
    }

    public String getLineid() {
        return lineid;
    }

    public void setEventlines(String eventlines) {
        this.eventlines = eventlines;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }
}
