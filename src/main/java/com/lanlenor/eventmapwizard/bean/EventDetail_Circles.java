/*
 * One circle as mutable fields: id is an int, while circleid, lat, lng, radius and circlecolor are
 * text. Nothing parses them, so a caller drawing the circle must turn lat, lng and radius into
 * numbers and the colour text into a colour value itself.
 */
package com.lanlenor.eventmapwizard.bean;

/**
 * One circle of an event's map.
 */
public class EventDetail_Circles {
    /**
     * Defaults to 0 when never set, while circleid reads null; the two are separate identifiers.
     */
    private int id;
    private String circleid;
    private String lat;
    private String lng;
    private String radius;
    private String circlecolor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCircleid() {
        return circleid;
    }

    public void setCircleid(String circleid) {
        this.circleid = circleid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getCirclecolor() {
        return circlecolor;
    }

    public void setCirclecolor(String circlecolor) {
        this.circlecolor = circlecolor;
    }
}
