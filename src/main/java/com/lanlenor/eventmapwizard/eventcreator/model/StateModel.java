/*
 * Holds one state entry with its id, name, country id and status, all strings that start empty and
 * are stored exactly as their setters receive them.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

public class StateModel implements Serializable {
    public String state_id = "";
    public String getState_id() {
        return state_id;
    }
    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String state_name = "";
    public String getState_name() {
        return state_name;
    }
    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    /**
     * country_id links the state to a country only by text; nothing here checks that the id
     * exists.
     */
    public String country_id = "";
    public String getCountry_id() {
        return country_id;
    }
    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String status = "";
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
}
