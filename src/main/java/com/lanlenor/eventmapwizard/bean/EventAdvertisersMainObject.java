/*
 * Wraps a JSON response made of a success flag and a data list of EventAdvertisersData entries.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

public class EventAdvertisersMainObject {
    /**
     * Null, not empty, when the data key is absent, because the field has no initializer.
     */
    private ArrayList<EventAdvertisersData> data;
    /**
     * False when the key is missing.
     */
    private boolean success;

    public ArrayList<EventAdvertisersData> getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setData(ArrayList<EventAdvertisersData> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
