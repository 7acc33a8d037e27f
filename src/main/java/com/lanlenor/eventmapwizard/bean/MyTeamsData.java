/*
 * A mutable, serializable holder for one team with no logic of its own; every field starts as 0 or
 * null until it is set or filled from an answer.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

/**
 * One team: its id, name, seeding and image.
 */
public class MyTeamsData implements Serializable {

    /**
     * The id is numeric, while seeding is kept as text and never parsed here.
     */
    private int id;
    private String name;
    private String seeding;
    private String imageurl;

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
}
