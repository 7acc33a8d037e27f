/*
 * A city with its id, name and state id, all text; getStateId and setStateId read and write the
 * underscored field state_id, so the state id is reached through camel-case methods.
 */
package com.lanlenor.eventmapwizard.bean;

/**
 * One city of assets/cities.json, with the id of its state.
 */
public class CityBeanData {
    private String id;
    private String name;
    private String state_id;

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

    public String getStateId() {
        return state_id;
    }

    public void setStateId(String state_id) {
        this.state_id = state_id;
    }
}
