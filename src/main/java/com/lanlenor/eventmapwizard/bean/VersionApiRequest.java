/*
 * Holds the three values sent for an app-version check: app id, current app version and device
 * type. Each is a string tied by @SerializedName to a lowercase JSON key. The same type is nested
 * in VersionApiResponse, where it is read from the reply's request key.
 */
package com.lanlenor.eventmapwizard.bean;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used to set the app version
 * request data.
 */

public class VersionApiRequest {

    @SerializedName("appid")
    private String appid;

    @SerializedName("currentappversion")
    private String currentappversion;

    @SerializedName("devicetype")
    private String devicetype;

    public String getAppid() {
        return appid;
    }

    public String getCurrentappversion() {
        return currentappversion;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCurrentappversion(String currentappversion) {
        this.currentappversion = currentappversion;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string; a field that was never set prints as the text null
        // inside the quotes, for example appid = 'null'.
        return "Request{" +
                "appid = '" + appid + '\'' +
                ",currentappversion = '" + currentappversion + '\'' +
                ",devicetype = '" + devicetype + '\'' +
                "}";
    }
}
