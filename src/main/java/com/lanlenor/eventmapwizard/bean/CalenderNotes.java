/*
 * A note with its own id and a calendarid, both text, plus the note text; every field is stored
 * and returned unchanged, null included.
 */
package com.lanlenor.eventmapwizard.bean;

/**
 * One note of a calendar day.
 */
public class CalenderNotes {

    private String id;
    private String calendarid;
    private String note;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCalendarid() {
        return calendarid;
    }

    public void setCalendarid(String calendarid) {
        this.calendarid = calendarid;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
