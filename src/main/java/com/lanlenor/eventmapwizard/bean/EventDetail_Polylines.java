/*
 * Stores one polyline entry as five String fields and an int id, each reached through a plain
 * getter and setter. Unlike the points and polygon classes, it does not implement Serializable.
 */
package com.lanlenor.eventmapwizard.bean;

public class EventDetail_Polylines {
    private String color;

    /**
     * id is the only numeric field and starts at 0 until setId runs, so a stored 0 cannot be told
     * apart from an unset id.
     */
    private int id;

    private String lineid;

    private String linetype;

    private String polylines;

    private String width;

    public String getColor ()
    {
        return color;
    }

    public int getId ()
    {
        return id;
    }

    public String getLineid ()
    {
        return lineid;
    }

    public String getLinetype ()
    {
        return linetype;
    }

    public String getPolylines ()
    {
        return polylines;
    }

    public String getWidth ()
    {
        return width;
    }

    public void setColor (String color)
    {
        this.color = color;
    }

    public void setId (int id)
    {
        this.id = id;
    }

    public void setLineid (String lineid)
    {
        this.lineid = lineid;
    }

    public void setLinetype (String linetype)
    {
        this.linetype = linetype;
    }

    public void setPolylines (String polylines)
    {
        this.polylines = polylines;
    }

    public void setWidth (String width)
    {
        this.width = width;
    }
}
