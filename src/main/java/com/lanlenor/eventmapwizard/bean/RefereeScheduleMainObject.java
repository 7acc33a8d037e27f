/*
 * Its fields are set only through reflection during parsing, as no setters exist; check getData
 * for null before iterating, since an absent list is never replaced.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * The answer of a referee's schedule request: the success flag, the message and the games.
 */
public class RefereeScheduleMainObject {

    private boolean success;
    private String message;
    private ArrayList<RefereeScheduleData> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<RefereeScheduleData> getData() {
        return data;
    }
}
