/*
 * Has getters only, so its fields can be filled only by reflection, as a JSON mapper does; data
 * stays null when not filled.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * The answer of the ad list request: the success flag and the ads.
 */
public class AdListMainObjectBean {

    private boolean success;
    private String message;
    private ArrayList<AdListData> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<AdListData> getData() {
        return data;
    }
}
