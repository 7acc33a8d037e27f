/*
 * Exposes only getters, so parsing fills it by reflection; getData returns the parsed list itself,
 * so a caller's changes show in every later call.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * The answer of the standings request: the success flag, the message and the teams' standings.
 */
public class ScoreBoardAllStandingsMainObject {

    private boolean success;
    private String message;
    private ArrayList<ScoreBoardAllStandingData> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ScoreBoardAllStandingData> getData() {
        return data;
    }
}
