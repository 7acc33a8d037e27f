/*
 * Read-only: with no setters or constructor, the fields are filled only by reflection when an
 * answer is parsed, and absent fields stay false or null.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * The answer of the teams request: the success flag, the message and the teams.
 */
public class MyTeamsMainObject {

    private boolean success;
    private String message;
    private ArrayList<MyTeamsData> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<MyTeamsData> getData() {
        return data;
    }
}
