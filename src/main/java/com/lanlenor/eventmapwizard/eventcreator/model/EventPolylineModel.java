/*
 * Holds one line drawn on an event map: an int id, a line id, the polylines string, and its color,
 * width, transparency and line type. Every String field starts as "", and each accessor reads or
 * writes its public field directly.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class EventPolylineModel implements Serializable {
    /**
     * The int id starts at 0 and is kept apart from the text lineid.
     */
    public int id;
    public String lineid = "";
    public String polylines = "";
    public String color = "";
    /**
     * width and transparency are strings, so numeric use needs parsing, and Float.parseFloat("")
     * throws NumberFormatException for an unset value.
     */
    public String width = "";
    public String transparency = "";
    public String linetype = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getPolylines() {
        return polylines;
    }

    public void setPolylines(String polylines) {
        this.polylines = polylines;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getTransparency() {
        return transparency;
    }

    public void setTransparency(String transparency) {
        this.transparency = transparency;
    }

    public String getLinetype() {
        return linetype;
    }

    public void setLinetype(String linetype) {
        this.linetype = linetype;
    }
}
