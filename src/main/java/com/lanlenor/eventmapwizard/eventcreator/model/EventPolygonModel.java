/*
 * Holds one polygon for an event map as text: an id, a sport id, a size id, the polygon string and
 * a degree value. Each field starts as "" and is read or written directly by its accessor.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class EventPolygonModel implements Serializable {
    public String polygonid = "";
    public String sportid = "";
    public String sizeid = "";
    public String polygon = "";
    /**
     * degree is kept as text, so a caller using it as a number must parse it and handle the ""
     * default.
     */
    public String degree = "";

    public String getPolygonId() {
        return polygonid;
    }

    public void setPolygonId(String polygonId) {
        this.polygonid = polygonId;
    }

    public String getSportId() {
        return sportid;
    }

    public void setSportId(String sportId) {
        this.sportid = sportId;
    }

    public String getSizeId() {
        return sizeid;
    }

    public void setSizeId(String sizeId) {
        this.sizeid = sizeId;
    }

    public String getPolygon() {
        return polygon;
    }

    public void setPolygon(String polygon) {
        this.polygon = polygon;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }
}
