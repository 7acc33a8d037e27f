/*
 * Same layout as the hex and square holders, for round symbols: four lists read from the keys
 * groupa, groupb, tags and parking, and held by Symbols under its round key. A key missing from
 * the JSON leaves its list null rather than empty, so callers must check for null before looping.
 */
package com.lanlenor.eventmapwizard.bean.Symbol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * This class is used to set the symbol groups of the
 * round type: group a, group b, tags and parking.
 */

public class RoundSymbols implements Serializable {

    /**
     * Stays null, not empty, when the groupa key is absent, as the initializer sets it to null.
     */
    @SerializedName("groupa")
    @Expose
    private List<Groupa> groupa = null;

    /**
     * The blank line above marks no change in meaning; this list is mapped exactly like groupa.
     */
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
