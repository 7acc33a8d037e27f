/*
 * Holds one announcer's username. It starts as an empty string, so an unfilled model gives an
 * empty name rather than null.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import java.io.Serializable;

/**
 * One announcer of an event, as the server lists them. The field is public because
 * JsonParserUniversal fills it by key.
 */
public class AnnouncerModel implements Serializable {
    public String username = "";

    public String getUsername() {
        return username;
    }
}
