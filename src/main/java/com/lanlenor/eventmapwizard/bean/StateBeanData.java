/*
 * A plain holder for one state read from a JSON file, with both ids kept as text.
 */
package com.lanlenor.eventmapwizard.bean;

/**
 * One state of assets/states.json, with the id of its country.
 */
public class StateBeanData {
    private String id;
    private String name;
    /**
     * The field name matches the JSON key, since no annotation maps it; only the accessors use
     * camel case.
     */
    private String country_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryId() {
        return country_id;
    }

    public void setCountryId(String country_id) {
        this.country_id = country_id;
    }
}
