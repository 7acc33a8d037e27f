/*
 * A country as three text fields, id, sortname and name, each stored and returned unchanged; no
 * field is checked or derived from another.
 */
package com.lanlenor.eventmapwizard.bean;

/**
 * One country of assets/countries.json.
 */
public class CountryBeanData {
    private String id;
    private String sortname;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSortname() {
        return sortname;
    }

    public void setSortname(String sortname) {
        this.sortname = sortname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
