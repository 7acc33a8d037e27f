/*
 * Getters only; success reads false and data null when the answer lacks them, so callers check
 * both before going through the days.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * The answer of the calendar request: the success flag, the message and the days with notes.
 */
public class CalenderMainObject {

    private boolean success;
    private String message;
    private ArrayList<CalenderData> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<CalenderData> getData() {
        return data;
    }
}
