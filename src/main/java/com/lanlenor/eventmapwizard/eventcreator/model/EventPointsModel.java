/*
 * Holds one named point set tied to a location: an id, a points string, a pin name, a location id
 * and name, and a width and height. The accessors read and write the public fields directly.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class EventPointsModel implements Serializable {
    public String pointsid = "";
    public String points = "";
    public String pinname = "";
    public String locationid = "";
    public String locationname = "";
    /**
     * Unlike the other fields, width and height have no initializer. They are null on a new
     * instance, and getWidth() and getHeight() return null until set.
     */
    public String width;
    public String height;

    /**
     * Accessor names are camel case (getPointsId, getPinName) while the fields are lowercase
     * (pointsid, pinname).
     */
    public String getPointsId() {
        return pointsid;
    }

    public void setPointsId(String pointsId) {
        this.pointsid = pointsId;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPinName() {
        return pinname;
    }

    public void setPinName(String pinname) {
        this.pinname = pinname;
    }

    public String getLocationid() {
        return locationid;
    }

    public void setLocationid(String locationid) {
        this.locationid = locationid;
    }

    public String getLocationname() {
        return locationname;
    }

    public void setLocationname(String locationname) {
        this.locationname = locationname;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
