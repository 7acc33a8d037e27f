/*
 * Holds one highlighter entry: an id and a highlighterlines string kept exactly as read, with no
 * parsing of its content. It is Serializable, so it can be written with Java serialization.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

public class EventDetail_Highlighterlines implements Serializable  {
    private String highlighterid;
    private String highlighterlines;

    public String getHighlighterid() {
        return highlighterid;
    }

    public String getHighlighterlines() {
        return highlighterlines;
    }

    public void setHighlighterid(String highlighterid) {
        this.highlighterid = highlighterid;
    }

    public void setHighlighterlines(String highlighterlines) {
        this.highlighterlines = highlighterlines;
    }
}
