/*
 * Carries the data for one text label on an event map: position, size, colours, shadow, font and
 * text, plus a pin name and a point. Every field is a String except the int id. Each accessor only
 * reads or writes its field, with no parsing, checks or defaults, so every String is null until
 * its setter runs. Most accessor names drop the underscore, as lbl_bgcolor does through
 * getLblBgcolor. The font family pair keeps it as getLbl_fontfamily and setLbl_fontfamily, which
 * matters to any code that finds accessors by name.
 */
package com.lanlenor.eventmapwizard.bean;

public class EventLabels {

    /**
     * id is an int that starts at 0 and is held apart from the String lbl_id; neither is derived
     * from the other.
     */
    private int id;

    private String lbl_bgcolor;

    /**
     * The font size here and the width and height below are text with no unit attached in this
     * class.
     */
    private String lbl_fontsize;

    private String lbl_height;

    private String lbl_id;

    /**
     * Latitude and longitude are kept as text, so a caller building a map coordinate must parse
     * both and deal with null or non-numeric values itself.
     */
    private String lbl_latitude;

    private String lbl_longitude;

    private String lbl_shadowcolor;

    private String lbl_shadowsize;

    private String lbl_text;

    private String lbl_textcolor;

    private String lbl_width;

    private String lbl_fontfamily;

    private String pinname;

    private String point;

    public int getId ()
    {
        return id;
    }

    public String getLblBgcolor ()
    {
        return lbl_bgcolor;
    }

    public String getLblFontsize ()
    {
        return lbl_fontsize;
    }

    public String getLblHeight ()
    {
        return lbl_height;
    }

    public String getLblId ()
    {
        return lbl_id;
    }

    public String getLblLatitude ()
    {
        return lbl_latitude;
    }

    public String getLblLongitude ()
    {
        return lbl_longitude;
    }

    public String getLblShadowcolor ()
    {
        return lbl_shadowcolor;
    }

    public String getLblShadowsize ()
    {
        return lbl_shadowsize;
    }

    public String getLblText ()
    {
        return lbl_text;
    }

    public String getLblTextcolor ()
    {
        return lbl_textcolor;
    }

    public String getLblWidth ()
    {
        return lbl_width;
    }

    public String getLbl_fontfamily ()
    {
        return lbl_fontfamily;
    }

    public String getPinname ()
    {
        return pinname;
    }

    public String getPoint ()
    {
        return point;
    }

    public void setId (int id)
    {
        this.id = id;
    }

    public void setLblBgcolor (String lbl_bgcolor)
    {
        this.lbl_bgcolor = lbl_bgcolor;
    }

    public void setLblFontsize (String lbl_fontsize)
    {
        this.lbl_fontsize = lbl_fontsize;
    }

    public void setLblHeight (String lbl_height)
    {
        this.lbl_height = lbl_height;
    }

    public void setLblId (String lbl_id)
    {
        this.lbl_id = lbl_id;
    }

    public void setLblLatitude (String lbl_latitude)
    {
        this.lbl_latitude = lbl_latitude;
    }

    public void setLblLongitude (String lbl_longitude)
    {
        this.lbl_longitude = lbl_longitude;
    }

    public void setLblShadowcolor (String lbl_shadowcolor)
    {
        this.lbl_shadowcolor = lbl_shadowcolor;
    }

    public void setLblShadowsize (String lbl_shadowsize)
    {
        this.lbl_shadowsize = lbl_shadowsize;
    }

    public void setLblText (String lbl_text)
    {
        this.lbl_text = lbl_text;
    }

    public void setLblTextcolor (String lbl_textcolor)
    {
        this.lbl_textcolor = lbl_textcolor;
    }

    public void setLblWidth (String lbl_width)
    {
        this.lbl_width = lbl_width;
    }

    public void setLbl_fontfamily (String lbl_fontfamily)
    {
        this.lbl_fontfamily = lbl_fontfamily;
    }

    public void setPinname (String pinname)
    {
        this.pinname = pinname;
    }

    public void setPoint (String point)
    {
        this.point = point;
    }
}
