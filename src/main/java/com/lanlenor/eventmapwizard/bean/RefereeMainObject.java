/*
 * Has getters only, so a JSON mapper sets its fields by reflection; a missing data list reads as
 * null, not empty, and a missing flag reads as false.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * The answer of the referee events request: the success flag, the message and the events.
 */
public class RefereeMainObject {

    private boolean success;
    private String message;
    private ArrayList<RefereeData> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<RefereeData> getData() {
        return data;
    }
}
