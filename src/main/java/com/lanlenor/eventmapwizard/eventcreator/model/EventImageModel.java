/*
 * Describes one image placed on an event map: its source URL, width, height, position, angle,
 * transparency and bounds. All of these are Strings starting as "", alongside an int id starting
 * at 0. Each getter and setter reads or writes the matching public field directly, so neither
 * route parses or checks the text.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class EventImageModel implements Serializable {
    /**
     * The int id is separate from the text evimg_id, and nothing here keeps the two in step.
     */
    public int id;
    public String evimg_id = "";
    public String evimg_image_url = "";
    public String evimg_width = "";
    public String evimg_height = "";
    /**
     * Latitude and longitude are separate strings. Double.parseDouble on the "" default throws
     * NumberFormatException, so callers must treat "" as unset before parsing.
     */
    public String evimg_latitude = "";
    public String evimg_longitude = "";
    public String evimg_angle = "";
    public String evimg_transparency = "";
    public String evimg_bounds = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEvImg_id() {
        return evimg_id;
    }

    public void setEvImg_id(String evimgId) {
        this.evimg_id = evimgId;
    }

    public String getEvImg_image_url() {
        return evimg_image_url;
    }

    public void setEvImg_image_url(String evimgImageUrl) {
        this.evimg_image_url = evimgImageUrl;
    }

    public String getEvImg_width() {
        return evimg_width;
    }

    public void setEvImg_width(String evimgWidth) {
        this.evimg_width = evimgWidth;
    }

    public String getEvImg_height() {
        return evimg_height;
    }

    public void setEvImg_height(String evimgHeight) {
        this.evimg_height = evimgHeight;
    }

    public String getEvImg_latitude() {
        return evimg_latitude;
    }

    public void setEvImg_latitude(String evimgLatitude) {
        this.evimg_latitude = evimgLatitude;
    }

    public String getEvImg_longitude() {
        return evimg_longitude;
    }

    public void setEvImg_longitude(String evimgLongitude) {
        this.evimg_longitude = evimgLongitude;
    }

    public String getEvImg_angle() {
        return evimg_angle;
    }

    public void setEvImg_angle(String evimgAngle) {
        this.evimg_angle = evimgAngle;
    }

    public String getEvImg_transparency() {
        return evimg_transparency;
    }

    public void setEvImg_transparency(String evimgTransparency) {
        this.evimg_transparency = evimgTransparency;
    }

    public String getEvImg_bounds() {
        return evimg_bounds;
    }

    public void setEvImg_bounds(String evimgBounds) {
        this.evimg_bounds = evimgBounds;
    }
}
