/*
 * Holds one measure line entry: a measure id and a measurelines string kept exactly as read, with
 * no parsing of its content. It is Serializable, so it can be written with Java serialization.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

public class EventDetail_Measurelines implements Serializable {
    private String measureid;
    private String measurelines;

    public String getMeasureid() {
        return measureid;
    }

    public String getMeasurelines() {
        return measurelines;
    }

    public void setMeasureid(String measureid) {
        this.measureid = measureid;
    }

    public void setMeasurelines(String measurelines) {
        this.measurelines = measurelines;
    }
}
