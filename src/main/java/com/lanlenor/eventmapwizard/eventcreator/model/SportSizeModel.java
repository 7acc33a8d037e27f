/*
 * Holds one size option of a sport: its size id, the size value, the text shown for it and a user
 * id, all strings that start empty and are stored as given.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class SportSizeModel implements Serializable {

    public String sizeid = "";
    public String getSizeid() {
        return sizeid;
    }
    public void setSizeid(String sizeid) {
        this.sizeid = sizeid;
    }

    /**
     * size and displaysize are kept apart, so the stored value and the text shown for it can
     * differ.
     */
    public String size = "";
    public String getSize() {
        return size;
    }
    public void setSize(String size) {
        this.size = size;
    }

    public String displaysize = "";
    public String getDisplaysize() {
        return displaysize;
    }
    public void setDisplaysize(String displaysize) {
        this.displaysize = displaysize;
    }

    public String user_id = "";
    public String getUser_id() {
        return user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
