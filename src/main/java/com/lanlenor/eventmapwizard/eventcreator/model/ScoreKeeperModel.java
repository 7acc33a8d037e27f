/*
 * Same shape as SchedulersModel: a numeric user id that is 0 until filled and a username that
 * starts empty. One class serves all the staff roles.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

/**
 * One user holding a staff role of an event (scorekeeper, general manager, map marker), as the
 * server lists them. The fields are public because JsonParserUniversal fills them by key.
 */
public class ScoreKeeperModel implements Serializable {
    public int userid;
    public String username = "";

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }
}
