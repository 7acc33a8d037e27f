/*
 * Wraps a response made of a success flag and a list of OverlayAdData records; success defaults to
 * false and data to null when they are not set.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

public class OverlayAdMainObject {
    private ArrayList<OverlayAdData> data;
    private boolean success;
    public ArrayList<OverlayAdData> getData() {
        return data;
    }
    public boolean getSuccess() {
        return success;
    }
    public void setData(ArrayList<OverlayAdData> data) {
        this.data = data;
    }
    public void setSuccess(boolean success) {
        this.success = success;
    }
    
}
