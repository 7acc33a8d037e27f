/*
 * Models one leg of a route: a distance, a duration and an ordered list of steps.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

public class GoogleAPILegs {
    private GoogleAPIDistance distance;
    private GoogleAPIDuration duration;
    private ArrayList<GoogleAPISteps> steps;

    public GoogleAPIDistance getDistance() {
        return distance;
    }

    public GoogleAPIDuration getDuration() {
        return duration;
    }

    public ArrayList<GoogleAPISteps> getSteps() {
        return steps;
    }

    public void setDistance(GoogleAPIDistance distance) {
        this.distance = distance;
    }

    public void setDuration(GoogleAPIDuration duration) {
        this.duration = duration;
    }

    public void setSteps(ArrayList<GoogleAPISteps> steps) {
        this.steps = steps;
    }


    /**
     * Starts steps as an empty list, so getSteps returns a list rather than null for a new object.
     * setSteps can still replace it with null.
     */
    public GoogleAPILegs() {
        steps = new ArrayList<GoogleAPISteps>();
    }
}
