/*
 * Wraps an event detail response: a success flag and a data list of EventDetail_Data, read through
 * getData and getSuccess.
 */
package com.lanlenor.eventmapwizard.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventDetail_MainObjectBean {

    /**
     * The initializer runs in the no-argument constructor Gson uses, so a missing data key leaves
     * an empty list, while an explicit JSON null sets null.
     */
    @SerializedName("data")
    public List<EventDetail_Data> eventDetails = new ArrayList<>();
    private boolean success;

    public List<EventDetail_Data> getData() {
        return eventDetails;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setData(List<EventDetail_Data> eventDetails) {
        this.eventDetails = eventDetails;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
