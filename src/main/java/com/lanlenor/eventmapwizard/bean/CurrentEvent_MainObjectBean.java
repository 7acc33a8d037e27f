/*
 * The fields are public and also have getters, so callers can read them either way.
 * @SerializedName names each key explicitly, which lets the field dataObject read from the key
 * data.
 */
package com.lanlenor.eventmapwizard.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the event list requests: the success flag, the message and a page of events
 * (the page object under the key data).
 */
public class CurrentEvent_MainObjectBean {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public CurrentEventDataObject dataObject;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public CurrentEventDataObject getDataObject() {
        return dataObject;
    }
}
