/*
 * Holds one search result's first name, last name and username. Gson leaves a field null when its
 * key is missing from the JSON, and the class offers only getters.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

/**
 * One user found by a user search (Gson reads the fields by their JSON keys).
 */
public class UserList implements Serializable {
    private String fname;
    private String lname;
    private String username;

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getUsername() {
        return username;
    }
}
