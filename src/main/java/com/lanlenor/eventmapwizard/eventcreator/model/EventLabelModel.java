/*
 * Stores one text label shown on an event map: its text, width, height, font size and family,
 * colors, shadow, two transparencies and a position, plus a pin name and a point string. Every
 * value except the int id is a String that starts as "", and each accessor is a direct read or
 * write of its public field with no conversion.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class EventLabelModel implements Serializable {
    /**
     * The int id is independent of the text lbl_id and starts at 0.
     */
    public int id;
    public String lbl_id = "";
    public String lbl_text = "";
    public String lbl_width = "";
    public String lbl_fontsize = "";
    /**
     * Color values are stored as text with no format check, so whatever string a setter receives
     * is returned unchanged by its getter.
     */
    public String lbl_bgcolor = "";
    public String lbl_textcolor = "";
    public String lbl_shadowcolor = "";
    /**
     * Latitude and longitude are separate strings. Both must be parsed to place the label, and the
     * "" default makes Double.parseDouble throw NumberFormatException.
     */
    public String lbl_latitude = "";
    public String lbl_longitude = "";
    public String lbl_height = "";
    /**
     * pinname and point lack the lbl_ prefix used by the other label fields, and their accessors
     * (getPinname, getPoint) follow the field names as written.
     */
    public String pinname = "";
    public String point = "";
    public String lbl_shadowsize = "";
    public String lbl_fontfamily = "";
    /**
     * back_transparency and text_transparency are two independent strings, so setting one leaves
     * the other unchanged, and neither is range-checked.
     */
    public String back_transparency = "";
    public String text_transparency = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLbl_id() {
        return lbl_id;
    }

    /**
     * The camel-case parameter lblId is written to the underscored field lbl_id. The distinct
     * names mean no this. is needed to tell them apart.
     */
    public void setLbl_id(String lblId) {
        this.lbl_id = lblId;
    }

    public String getLbl_text() {
        return lbl_text;
    }

    public void setLbl_text(String lblText) {
        this.lbl_text = lblText;
    }

    public String getLbl_width() {
        return lbl_width;
    }

    public void setLbl_width(String lblWidth) {
        this.lbl_width = lblWidth;
    }

    public String getLbl_fontsize() {
        return lbl_fontsize;
    }

    public void setLbl_fontsize(String lblFontsize) {
        this.lbl_fontsize = lblFontsize;
    }

    public String getLbl_bgcolor() {
        return lbl_bgcolor;
    }

    public void setLbl_bgcolor(String lblBgcolor) {
        this.lbl_bgcolor = lblBgcolor;
    }

    public String getLbl_textcolor() {
        return lbl_textcolor;
    }

    public void setLbl_textcolor(String lblTextcolor) {
        this.lbl_textcolor = lblTextcolor;
    }

    public String getLbl_shadowcolor() {
        return lbl_shadowcolor;
    }

    public void setLbl_shadowcolor(String lblShadowcolor) {
        this.lbl_shadowcolor = lblShadowcolor;
    }

    public String getLbl_latitude() {
        return lbl_latitude;
    }

    public void setLbl_latitude(String lblLatitude) {
        this.lbl_latitude = lblLatitude;
    }

    public String getLbl_longitude() {
        return lbl_longitude;
    }

    public void setLbl_longitude(String lblLongitude) {
        this.lbl_longitude = lblLongitude;
    }

    public String getLbl_height() {
        return lbl_height;
    }

    public void setLbl_height(String lblHeight) {
        this.lbl_height = lblHeight;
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

    public String getLbl_shadowsize() {
        return lbl_shadowsize;
    }

    public void setLbl_shadowsize(String lblShadowsize) {
        this.lbl_shadowsize = lblShadowsize;
    }

    public String getLbl_fontfamily() {
        return lbl_fontfamily;
    }

    public void setLbl_fontfamily(String lblFontfamily) {
        this.lbl_fontfamily = lblFontfamily;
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
}
