/*
 * A ListData item that carries only a title; the field is public as well as having accessors.
 */
package com.lanlenor.eventmapwizard.bean;

public class ListSection extends ListData {
    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
