/*
 * A mutable, serializable pool record whose id, name and type sit beside whatever it inherits from
 * ListData; type is kept as raw text and is never checked here.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

/**
 * One pool of a division: id, name and type.
 */
public class ScoreBoardPools extends ListData implements Serializable {

    private int id;
    private String name;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
