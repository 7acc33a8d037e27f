/*
 * Wraps one page of current events from JSON. The data key fills dataobject, which getData
 * returns, and the object also holds the current_page value as a string and the next_page_url
 * text.
 */
package com.lanlenor.eventmapwizard.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentEventDataObject {
    @SerializedName("current_page")
    public String current_page;

    @SerializedName("data")
    public List<CurrentEventData> dataobject;

    @SerializedName("next_page_url")
    public String next_page_url;

    public List<CurrentEventData> getData() {
        return dataobject;
    }

    public String getNext_page_url() {
        return next_page_url;
    }

    public void setNext_page_url(String next_page_url) {
        this.next_page_url = next_page_url;
    }
}
