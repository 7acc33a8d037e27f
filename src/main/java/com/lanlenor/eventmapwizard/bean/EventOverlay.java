/*
 * Holds one map overlay: bounds, angle, position, size, colours, shadow, font and text, plus pin
 * name, point, pin URL, a point flag, an int id and a location id. Each method only reads or
 * writes one field, with no parsing or checks, so every String field is null until it is set. The
 * pin display flag is the only field with a starting value, false. Accessor names follow no single
 * pattern: ovrbounds maps to getOvrbounds, ovr_angle to getOvrAngle, ovr_fontfamily to
 * getOvr_fontfamily and isPoint to getisPoint.
 */
package com.lanlenor.eventmapwizard.bean;

public class EventOverlay {

    /**
     * The bounds are kept as one String, and their format is not checked here.
     */
    private String ovrbounds;

    private String ovr_angle;

    private String ovr_bgcolor;

    private String ovr_fontsize;

    private String ovr_height;

    private String ovr_id;

    /**
     * Latitude and longitude are text, so callers must parse them before using them as
     * coordinates.
     */
    private String ovr_latitude;

    private String ovr_longitude;

    private String ovr_shadowcolor;

    private String ovr_shadowsize;

    private String ovr_text;

    private String ovr_textcolor;

    private String ovr_width;

    private String ovr_fontfamily;

    /**
     * isPoint is a String, unlike isDisplayPin, so its truth value depends on whatever text the
     * setter was given.
     */
    private String isPoint;

    private String pinname;

    private String point;

    private String pinurl;

    /**
     * id is an int that starts at 0 and is separate from the String ovr_id and locationid.
     */
    private int id;

    private String locationid;

    /**
     * A boxed Boolean set to false up front, so getDisplayPin returns false rather than null until
     * it is changed. setDisplayPin can still store null, and unboxing that null would throw
     * NullPointerException.
     */
    private Boolean isDisplayPin = false;

    /**
     * The accessor pair is named for displayPin rather than isDisplayPin, so lookups by name find
     * it under displayPin.
     */
    public Boolean getDisplayPin() {
        return isDisplayPin;
    }

    public void setDisplayPin(Boolean displayPin) {
        isDisplayPin = displayPin;
    }


    public String getPinurl() {
        return pinurl;
    }

    public void setPinurl(String pinurl) {
        this.pinurl = pinurl;
    }

    public String getisPoint ()
    {
        return isPoint;
    }

    public String getOvrbounds ()
    {
        return ovrbounds;
    }

    public String getOvrAngle ()
    {
        return ovr_angle;
    }

    public String getOvrBgcolor ()
    {
        return ovr_bgcolor;
    }

    public String getOvrFontsize ()
    {
        return ovr_fontsize;
    }

    public String getOvrHeight ()
    {
        return ovr_height;
    }

    public String getOvrId ()
    {
        return ovr_id;
    }

    public String getOvrLatitude ()
    {
        return ovr_latitude;
    }

    public String getOvrLongitude ()
    {
        return ovr_longitude;
    }

    public String getOvrShadowcolor ()
    {
        return ovr_shadowcolor;
    }

    public String getOvrShadowsize ()
    {
        return ovr_shadowsize;
    }

    public String getOvrText ()
    {
        return ovr_text;
    }

    public String getOvrTextcolor ()
    {
        return ovr_textcolor;
    }

    public String getOvrWidth ()
    {
        return ovr_width;
    }

    public String getOvr_fontfamily ()
    {
        return ovr_fontfamily;
    }

    public String getPinname ()
    {
        return pinname;
    }

    public String getPoint ()
    {
        return point;
    }

    public void setisPoint (String isPoint)
    {
        this.isPoint = isPoint;
    }

    public void setOvrbounds (String ovrbounds)
    {
        this.ovrbounds = ovrbounds;
    }

    public void setOvrAngle (String ovr_angle)
    {
        this.ovr_angle = ovr_angle;
    }

    public void setOvrBgcolor (String ovr_bgcolor)
    {
        this.ovr_bgcolor = ovr_bgcolor;
    }

    public void setOvrFontsize (String ovr_fontsize)
    {
        this.ovr_fontsize = ovr_fontsize;
    }

    public void setOvrHeight (String ovr_height)
    {
        this.ovr_height = ovr_height;
    }

    public void setOvrId (String ovr_id)
    {
        this.ovr_id = ovr_id;
    }

    public void setOvrLatitude (String ovr_latitude)
    {
        this.ovr_latitude = ovr_latitude;
    }

    public void setOvrLongitude (String ovr_longitude)
    {
        this.ovr_longitude = ovr_longitude;
    }

    public void setOvrShadowcolor (String ovr_shadowcolor)
    {
        this.ovr_shadowcolor = ovr_shadowcolor;
    }

    public void setOvrShadowsize (String ovr_shadowsize)
    {
        this.ovr_shadowsize = ovr_shadowsize;
    }

    public void setOvrText (String ovr_text)
    {
        this.ovr_text = ovr_text;
    }

    public void setOvrTextcolor (String ovr_textcolor)
    {
        this.ovr_textcolor = ovr_textcolor;
    }

    public void setOvrWidth (String ovr_width)
    {
        this.ovr_width = ovr_width;
    }

    public void setOvr_fontfamily (String ovr_fontfamily)
    {
        this.ovr_fontfamily = ovr_fontfamily;
    }

    public void setPinname (String pinname)
    {
        this.pinname = pinname;
    }

    public void setPoint (String point)
    {
        this.point = point;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocationid() {
        return locationid;
    }

    public void setLocationid(String locationid) {
        this.locationid = locationid;
    }

}
