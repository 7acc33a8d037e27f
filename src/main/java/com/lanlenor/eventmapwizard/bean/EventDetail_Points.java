/*
 * Holds one point record of an event map as six String fields. Each getter and setter only reads
 * or writes its field, with no checks or conversion, so every value is null until its setter runs.
 * The class is Serializable, so instances can pass through Java object serialization.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

public class EventDetail_Points implements Serializable {


    private String locationid;
    private String locationname;
    private String pinname;
    private String pointsid;
    private String points;
    /**
     * isPoint is a String, not a boolean, so the setter stores whatever text it gets and callers
     * must compare that text themselves.
     */
    private String isPoint;

    public String getLocationid ()
    {
        return locationid;
    }

    public String getLocationname ()
    {
        return locationname;
    }

    public String getPinname ()
    {
        return pinname;
    }

    public String getPoints ()
    {
        return points;
    }

    public String getPointsid ()
    {
        return pointsid;
    }

    public String getisPoint ()
    {
        return isPoint;
    }

    public void setLocationid (String locationid)
    {
        this.locationid = locationid;
    }

    public void setLocationname (String locationname)
    {
        this.locationname = locationname;
    }

    public void setPinname (String pinname)
    {
        this.pinname = pinname;
    }

    public void setPoints (String points)
    {
        this.points = points;
    }

    public void setPointsid (String pointsid)
    {
        this.pointsid = pointsid;
    }

    public void setisPoint (String isPoint)
    {
        this.isPoint = isPoint;
    }


}
