/*
 * Stores one overlay item for an event map: text and its styling, a bounds string, width, height,
 * angle, position, pin name, point, pin URL and an isPoint marker, plus an int id. Apart from the
 * int id, every field is a String starting as "", and each getter and setter reads or writes its
 * public field directly. It carries the label model's styling fields, mostly under an ovr_ prefix,
 * and adds bounds, angle, pin URL, isPoint and a location id. The location id has no getter or
 * setter and is reached only through its field.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class EventOverlayModel implements Serializable {
    /**
     * The int id starts at 0 and is separate from the text ovr_id.
     */
    public int id;
    public String ovr_id = "";
    public String ovr_text = "";
    /**
     * ovrbounds has no underscore after ovr, unlike the fields around it, and its accessors
     * getOvrbounds and setOvrbounds match that spelling.
     */
    public String ovrbounds = "";
    public String ovr_width = "";
    public String ovr_fontsize = "";
    public String ovr_bgcolor = "";
    public String ovr_textcolor = "";
    public String ovr_shadowcolor = "";
    /**
     * Latitude and longitude are separate strings, and both must be parsed from text before use,
     * with "" meaning unset.
     */
    public String ovr_latitude = "";
    public String ovr_longitude = "";
    public String ovr_height = "";
    /**
     * ovr_angle is plain text with no unit or range enforced here, so a value such as "450" is
     * stored exactly as given.
     */
    public String ovr_angle = "";
    public String pinname = "";
    public String point = "";
    public String ovr_shadowsize = "";
    public String ovr_fontfamily = "";
    public String back_transparency = "";
    public String text_transparency = "";
    public String pinurl = "";
    /**
     * isPoint is a String, not a boolean. Tests against it are text comparisons, and the ""
     * default has to be handled as its own case.
     */
    public String isPoint = "";
    /** The added location a field number was placed for ("" for the default location). */
    public String locationid = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOvr_id() {
        return ovr_id;
    }

    /**
     * This setter's parameter has the same name as the field, so this. is needed. Without it the
     * assignment would copy the parameter onto itself and leave the field unchanged.
     */
    public void setOvr_id(String ovr_id) {
        this.ovr_id = ovr_id;
    }

    public String getOvr_text() {
        return ovr_text;
    }

    public void setOvr_text(String ovr_text) {
        this.ovr_text = ovr_text;
    }

    public String getOvrbounds() {
        return ovrbounds;
    }

    public void setOvrbounds(String ovrbounds) {
        this.ovrbounds = ovrbounds;
    }

    public String getOvr_width() {
        return ovr_width;
    }

    public void setOvr_width(String ovrWidth) {
        this.ovr_width = ovrWidth;
    }

    public String getOvr_fontsize() {
        return ovr_fontsize;
    }

    public void setOvr_fontsize(String ovrFontsize) {
        this.ovr_fontsize = ovrFontsize;
    }

    public String getOvr_bgcolor() {
        return ovr_bgcolor;
    }

    public void setOvr_bgcolor(String ovrBgcolor) {
        this.ovr_bgcolor = ovrBgcolor;
    }

    public String getOvr_textcolor() {
        return ovr_textcolor;
    }

    public void setOvr_textcolor(String ovrTextcolor) {
        this.ovr_textcolor = ovrTextcolor;
    }

    public String getOvr_shadowcolor() {
        return ovr_shadowcolor;
    }

    public void setOvr_shadowcolor(String ovrShadowcolor) {
        this.ovr_shadowcolor = ovrShadowcolor;
    }

    public String getOvr_latitude() {
        return ovr_latitude;
    }

    public void setOvr_latitude(String ovrLatitude) {
        this.ovr_latitude = ovrLatitude;
    }

    public String getOvr_longitude() {
        return ovr_longitude;
    }

    public void setOvr_longitude(String ovrLongitude) {
        this.ovr_longitude = ovrLongitude;
    }

    public String getOvr_height() {
        return ovr_height;
    }

    public void setOvr_height(String ovrHeight) {
        this.ovr_height = ovrHeight;
    }

    public String getOvr_angle() {
        return ovr_angle;
    }

    public void setOvr_angle(String ovrAngle) {
        this.ovr_angle = ovrAngle;
    }

    public String getPinname() {
        return pinname;
    }

    public void setPinname(String pinname) {
        this.pinname = pinname;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getOvr_shadowsize() {
        return ovr_shadowsize;
    }

    public void setOvr_shadowsize(String ovrShadowsize) {
        this.ovr_shadowsize = ovrShadowsize;
    }

    public String getOvr_fontfamily() {
        return ovr_fontfamily;
    }

    public void setOvr_fontfamily(String ovrFontfamily) {
        this.ovr_fontfamily = ovrFontfamily;
    }

    public String getBack_transparency() {
        return back_transparency;
    }

    public void setBack_transparency(String back_transparency) {
        this.back_transparency = back_transparency;
    }

    public String getText_transparency() {
        return text_transparency;
    }

    public void setText_transparency(String text_transparency) {
        this.text_transparency = text_transparency;
    }

    public String getPinurl() {
        return pinurl;
    }

    public void setPinurl(String pinurl) {
        this.pinurl = pinurl;
    }

    /**
     * getisPoint and setisPoint keep the lowercase is of the field name, unlike the getX/setX
     * capitalisation used by the other accessors.
     */
    public String getisPoint() {
        return isPoint;
    }

    public void setisPoint(String isPoint) {
        this.isPoint = isPoint;
    }
}
