/*
 * Each call builds a new list from the static marker field, so a caller may change the list
 * without touching shared state; it holds zero or one marker.
 */
package com.lanlenor.eventmapwizard.base;

import com.google.android.gms.maps.model.Marker;
import com.lanlenor.eventmapwizard.ws.MyConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * What the map screen shows that outlives its views: the main parking points placed on the map.
 */
public class MainPresenter {

    /**
     * The main parking point markers on the map: the one the map screen keeps, or none.
     */
    public List<Marker> getMainParkingPointModels() {
        List<Marker> models = new ArrayList<>();
        // With no marker yet, the result is an empty list, not null.
        if (MyConstants.mainParkingPointMarker != null) {
            models.add(MyConstants.mainParkingPointMarker);
        }
        return models;
    }
}
