/*
 * Holds one area entry listed in EventDetail_Data: its area text, colour, id and an isback flag,
 * all as strings. It is Serializable, so it can be written with Java serialization.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

public class EventDetail_Areas implements Serializable {
    private String area;
    private String areacolor;
    private String areaid;
    /**
     * Kept as a String, so callers must compare text rather than test a boolean.
     */
    private String isback;

    public String getArea() {
        return area;
    }

    public String getAreacolor() {
        return areacolor;
    }

    public String getAreaid() {
        return areaid;
    }

    public String getIsback() {
        return isback;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreacolor(String areacolor) {
        this.areacolor = areacolor;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public void setIsback(String isback) {
        this.isback = isback;
    }
}
