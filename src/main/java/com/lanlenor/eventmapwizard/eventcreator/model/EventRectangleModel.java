/*
 * Holds one rectangle of an event as plain values: a numeric id, plus a string id, bounds, angle,
 * colour and transparency. Each value is read and written through its own getter and setter, with
 * no checking or parsing.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class EventRectangleModel implements Serializable {

    public int id ;
    /**
     * Every string field starts as the empty string, so a getter returns "" rather than null until
     * a setter stores something else; bounds, angle and colour stay unparsed text here.
     */
    public String rctid ="";
    public String rct_bounds="";
    public String rct_angle ="";
    public String rct_color ="";
    public String transparency ="";


    public int getId() {
        return id;
    }

    public String getRctAngle() {
        return rct_angle;
    }

    public String getRctBounds() {
        return rct_bounds;
    }

    public String getRctColor() {
        return rct_color;
    }

    public String getRctId() {
        return rctid;
    }

    public String getTransparency() {
        return transparency;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRctAngle(String rct_angle) {
        this.rct_angle = rct_angle;
    }

    public void setRctBounds(String rct_bounds) {
        this.rct_bounds = rct_bounds;
    }

    public void setRctColor(String rct_color) {
        this.rct_color = rct_color;
    }

    public void setRctId(String rctid) {
        this.rctid = rctid;
    }

    public void setTransparency(String transparency) {
        this.transparency = transparency;
    }
}
