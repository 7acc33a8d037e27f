/*
 * A mutable, serializable team record with the same fields as MyTeamsData plus a selection flag;
 * callers flip checkbox through its setter, and because the object is Serializable, the tick goes
 * with it wherever it is passed.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

/**
 * One team of a division; checkbox is whether the team is ticked in a team picker.
 */
public class TeamByDivisionData implements Serializable {

    private int id;
    private String name;
    private String seeding;
    private String imageurl;
    /**
     * Starts false, so a team is unticked until the setter is called or an answer sets the value.
     */
    private boolean checkbox;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeeding() {
        return seeding;
    }

    public void setSeeding(String seeding) {
        this.seeding = seeding;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public boolean isCheckbox() {
        return checkbox;
    }

    public void setCheckbox(boolean checkbox) {
        this.checkbox = checkbox;
    }
}
