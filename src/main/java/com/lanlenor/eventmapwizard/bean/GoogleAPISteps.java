/*
 * Represents one step of a route leg and holds only its GoogleAPIPolyline, which is null until it
 * is set.
 */
package com.lanlenor.eventmapwizard.bean;

public class GoogleAPISteps {
    private GoogleAPIPolyline polyline;

    public GoogleAPIPolyline getPolyline() {
        return polyline;
    }

    public void setPolyline(GoogleAPIPolyline polyline) {
        this.polyline = polyline;
    }
}
