/*
 * One day entry with its notes; the date is held as text, and the notes list is kept by reference,
 * so changes made through getNotes show in this object.
 */
package com.lanlenor.eventmapwizard.bean;

import java.util.ArrayList;

/**
 * One calendar day of an event with its notes.
 */
public class CalenderData {

    private String id;
    private String eventid;
    private String date;
    private ArrayList<CalenderNotes> notes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<CalenderNotes> getNotes() {
        return notes;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setNotes(ArrayList<CalenderNotes> notes) {
        this.notes = notes;
    }
}
