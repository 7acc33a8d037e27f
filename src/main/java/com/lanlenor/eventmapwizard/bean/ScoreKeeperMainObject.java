/*
 * A getter-only holder that parsing fills by reflection; success stays false, and message and data
 * stay null, for any key missing from the answer.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * The answer of a staff member's events request: the success flag, the message and the events.
 */
public class ScoreKeeperMainObject {

    private boolean success;
    private String message;
    private ArrayList<ScoreKeeperData> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ScoreKeeperData> getData() {
        return data;
    }
}
