/*
 * Parsing sets its fields by reflection, as it has no setters; getData hands back the stored list
 * rather than a copy, and null when the answer had none.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * The answer of the pool play request: the success flag, the message and the pools.
 */
public class ScoreBoardPoolPlayMainObject {

    private boolean success;
    private String message;
    private ArrayList<ScoreBoardPoolPlayData> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ScoreBoardPoolPlayData> getData() {
        return data;
    }
}
