package com.lanlenor.eventmapwizard.bean.FiledNumbers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * This class is used to set the field number ModelData.
 * </p>
 * it sets the ModelData in three groupings according to hex, round and square.
 */

public class FieldNumberModel implements Serializable {

    /**
     * Each list starts null, not empty, so a reply without a key leaves that list null and callers
     * must check before iterating.
     */
    @SerializedName("square")
    @Expose
    private List<Square> square = null;
    @SerializedName("round")
    @Expose
    private List<Round> round = null;
    /**
     * Expose takes effect only when Gson excludes fields without it.
     */
    @SerializedName("hex")
    @Expose
    private List<Hex> hex = null;

    public List<Hex> getHex() {
        return hex;
    }

    public List<Round> getRound() {
        return round;
    }

    public List<Square> getSquare() {
        return square;
    }

    public void setHex(List<Hex> hex) {
        this.hex = hex;
    }

    public void setRound(List<Round> round) {
        this.round = round;
    }

    public void setSquare(List<Square> square) {
        this.square = square;
    }
}
