/*
 * With no setters, its fields come only from reflection-based parsing; getData returns the stored
 * list, or null when absent, so check it before iterating.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * The answer of the schedule request: the success flag, the message and the games.
 */
public class ScoreBoardViewScheduleMainObject {

    private boolean success;
    private String message;
    private ArrayList<ScoreBoardViewScheduleData> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ScoreBoardViewScheduleData> getData() {
        return data;
    }
}
