/*
 * Carries one polygon entry of an event map as five String fields with plain accessors. Nothing is
 * parsed, so degree and polygon stay as text that callers must convert.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

public class EventDetail_Polygons implements Serializable {


    /**
     * degree is stored as text even though it is named for an angle, so a caller that needs a
     * number must parse it and handle null or malformed values.
     */
    private String degree;
    private String polygon;
    private String polygonid;
    private String sizeid;
    private String sportid;

    public String getDegree ()
    {
        return degree;
    }

    public String getPolygon ()
    {
        return polygon;
    }

    public String getPolygonid ()
    {
        return polygonid;
    }

    public String getSizeid ()
    {
        return sizeid;
    }

    public String getSportid ()
    {
        return sportid;
    }

    public void setDegree (String degree)
    {
        this.degree = degree;
    }

    public void setPolygon (String polygon)
    {
        this.polygon = polygon;
    }

    public void setPolygonid (String polygonid)
    {
        this.polygonid = polygonid;
    }

    public void setSizeid (String sizeid)
    {
        this.sizeid = sizeid;
    }

    public void setSportid (String sportid)
    {
        this.sportid = sportid;
    }


}
