/*
 * Joins the three shape-specific symbol sets under the JSON keys hex, round and square, so one
 * Gson parse fills a HexSymbols, a RoundSymbols and a SquareSymbols at once. A key absent from the
 * JSON leaves its field null. The getters return the same nested object, so edits made through
 * them show up here.
 */
package com.lanlenor.eventmapwizard.bean.Symbol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class is used to set the
 * symbols of the hex, round and square types.
 */

public class Symbols implements Serializable {

    /**
     * The Java type differs per key, and that type picks which holder Gson builds for each branch.
     */
    @SerializedName("hex")
    @Expose
    private HexSymbols hex;

    @SerializedName("round")
    @Expose
    private RoundSymbols round;
    @SerializedName("square")
    @Expose
    private SquareSymbols square;

    public HexSymbols getHex() {
        return hex;
    }

    public RoundSymbols getRound() {
        return round;
    }

    public SquareSymbols getSquare() {
        return square;
    }

    public void setHex(HexSymbols hex) {
        this.hex = hex;
    }

    public void setRound(RoundSymbols round) {
        this.round = round;
    }

    public void setSquare(SquareSymbols square) {
        this.square = square;
    }
}
