/*
 * Holds a scheduler's numeric user id, which is 0 until filled, and a username, which starts
 * empty. The class is Serializable, so it can be passed whole.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

/**
 * One user who schedules an event, as the server lists them. The fields are public because
 * JsonParserUniversal fills them by key.
 */
public class SchedulersModel implements Serializable {
    public int userid;
    public String username = "";

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }
}
