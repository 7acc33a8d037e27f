package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * This class is used to set the ModelData in a single object.
 * it contains the array of type TeamByDivisionData and a success flag.
 */

public class TeamByDivisionMainObject {

    /**
     * Null until set.
     */
    private ArrayList<TeamByDivisionData> data;
    private boolean success;

    public ArrayList<TeamByDivisionData> getData() {
        return data;
    }

    public void setData(ArrayList<TeamByDivisionData> data) {
        this.data = data;
    }

    /**
     * The flag is kept apart from data and is false by default; a false flag says nothing about
     * whether data is null.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


}
