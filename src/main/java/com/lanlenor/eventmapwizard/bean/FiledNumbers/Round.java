/*
 * Same shape as Hex: a single url read from the key url, kept even when Gson handles only @Expose
 * fields.
 */
package com.lanlenor.eventmapwizard.bean.FiledNumbers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One round field number: the URL of its image.
 */
public class Round implements Serializable {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
