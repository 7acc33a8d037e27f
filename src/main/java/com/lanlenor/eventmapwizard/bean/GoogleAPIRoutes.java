/*
 * Holds the legs of one route as an ArrayList of GoogleAPILegs, which is null until setLegs runs.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

public class GoogleAPIRoutes {

    private ArrayList<GoogleAPILegs> legs;

    public ArrayList<GoogleAPILegs> getLegs() {
        return legs;
    }

    public void setLegs(ArrayList<GoogleAPILegs> legs) {
        this.legs = legs;
    }

}
