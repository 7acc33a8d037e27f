package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * This class is used for parsing the list of states.
 */

public class StateMainObjectBean {

    /**
     * Null until set; getStates returns this same list, not a copy.
     */
    private ArrayList<StateBeanData> states;

    public ArrayList<StateBeanData> getStates() {
        return this.states;
    }

    public void setStates(ArrayList<StateBeanData> states) {
        this.states = states;
    }
}
