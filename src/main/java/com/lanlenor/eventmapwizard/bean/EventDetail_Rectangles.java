/*
 * Holds one rectangle entry as an int id and four String fields. The accessor names drop the field
 * underscores, so rct_angle is reached through getRctAngle and setRctAngle.
 */
package com.lanlenor.eventmapwizard.bean;

public class EventDetail_Rectangles {
    /**
     * Defaults to 0 when it is never set.
     */
    private int id;

    private String rct_angle;

    private String rct_bounds;

    private String rct_color;

    /**
     * rctid is a String kept apart from the int id, and the class does not link the two.
     */
    private String rctid;

    public int getId ()
    {
        return id;
    }

    public String getRctAngle ()
    {
        return rct_angle;
    }

    public String getRctBounds ()
    {
        return rct_bounds;
    }

    public String getRctColor ()
    {
        return rct_color;
    }

    public String getRctid ()
    {
        return rctid;
    }

    public void setId (int id)
    {
        this.id = id;
    }

    public void setRctAngle (String rct_angle)
    {
        this.rct_angle = rct_angle;
    }

    public void setRctBounds (String rct_bounds)
    {
        this.rct_bounds = rct_bounds;
    }

    public void setRctColor (String rct_color)
    {
        this.rct_color = rct_color;
    }

    public void setRctid (String rctid)
    {
        this.rctid = rctid;
    }


}
