/*
 * A getter-only holder set by reflection during parsing; an answer without a data key leaves
 * getData null and getSuccess false.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * The answer of the divisions request: the success flag, the message and the divisions.
 */
public class ScoreBoardMainObjectBean {

    private boolean success;
    private String message;
    private ArrayList<ScoreBoardData> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ScoreBoardData> getData() {
        return data;
    }
}
