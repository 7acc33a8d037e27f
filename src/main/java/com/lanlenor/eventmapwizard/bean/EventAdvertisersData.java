/*
 * Holds one entry with a catname, an int id, and created_at and updated_at kept as plain text.
 */
package com.lanlenor.eventmapwizard.bean;

public class EventAdvertisersData {
    private String catname;
    /**
     * Gson matches the snake-case field names as JSON keys. The camel-case accessors, such as
     * getCreatedAt, do not affect parsing.
     */
    private String created_at;
    private int id;
    private String updated_at;
    public String getCatname() {
        return catname;
    }
    public String getCreatedAt() {
        return created_at;
    }
    public int getId() {
        return id;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdatedAt(String updated_at) {
        this.updated_at = updated_at;
    }
}
