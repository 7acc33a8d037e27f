/*
 * One Gson-mapped field, url, taken from the "url" key; with no setter, parsing alone sets it,
 * leaving null if the key is absent.
 */
package com.lanlenor.eventmapwizard.bean.Symbol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One parking symbol: the URL of its image.
 */
public class Parking implements Serializable {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
