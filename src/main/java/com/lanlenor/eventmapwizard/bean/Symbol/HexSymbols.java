/*
 * Gathers the hex-shaped symbols into four Gson-mapped lists under the JSON keys groupa, groupb,
 * tags and parking, and is held by Symbols under its hex key. Each list stays null when the JSON
 * omits its key, so callers must null-check before iterating. Setters store the given list
 * reference as it is.
 */
package com.lanlenor.eventmapwizard.bean.Symbol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * This class is used to set the symbol groups of the
 * hex type: group a, group b, tags and parking.
 */

public class HexSymbols implements Serializable {

    @SerializedName("groupa")
    @Expose
    private List<Groupa> groupa = null;
    @SerializedName("groupb")
    @Expose
    private List<Groupb> groupb = null;
    @SerializedName("tags")
    @Expose
    private List<Tag> tags = null;
    @SerializedName("parking")
    @Expose
    private List<Parking> parking = null;

    public List<Groupa> getGroupa() {
        return groupa;
    }

    public List<Groupb> getGroupb() {
        return groupb;
    }

    public List<Parking> getParking() {
        return parking;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setGroupa(List<Groupa> groupa) {
        this.groupa = groupa;
    }

    public void setGroupb(List<Groupb> groupb) {
        this.groupb = groupb;
    }

    public void setParking(List<Parking> parking) {
        this.parking = parking;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
