/*
 * Holds one marker entry with a pin name, a points string and an id, all kept as raw text. It is
 * Serializable, so it can be written with Java serialization.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

public class EWMarker implements Serializable {
    private String pinname;
    private String points;
    private String pointsid;

    public String getPinname() {
        return pinname;
    }

    public String getPoints() {
        return points;
    }

    public String getPointsid() {
        return pointsid;
    }

    public void setPinname(String pinname) {
        this.pinname = pinname;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPointsid(String pointsid) {
        this.pointsid = pointsid;
    }
}
