/*
 * Describes one menu entry: id, name, link flag, link, sort key and type as Strings, plus an
 * ArrayList of EventSubMenuModel children. The accessors hand the list reference out and take it
 * in directly, so changes made through getSubmenu affect this object.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EventMenuModel implements Serializable {
    private String menuid;
    private String menuname;
    /**
     * haslink is a String flag, not a boolean, and any meaning of its text is left to callers.
     */
    private String haslink;
    private String menulink;
    /**
     * sorting is text. Compared as Strings, "10" comes before "9", so a numeric order needs the
     * value parsed first.
     */
    private String sorting;
    private String menutype;
    private ArrayList<EventSubMenuModel> submenu;

    public String getHaslink() {
        return haslink;
    }

    public void setHaslink(String haslink) {
        this.haslink = haslink;
    }

    public String getMenuid() {
        return menuid;
    }

    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }

    public String getMenuname() {
        return menuname;
    }

    public void setMenuname(String menuname) {
        this.menuname = menuname;
    }

    public String getMenulink() {
        return menulink;
    }

    public void setMenulink(String menulink) {
        this.menulink = menulink;
    }

    public String getSorting() {
        return sorting;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public String getMenutype() {
        return menutype;
    }

    public void setMenutype(String menutype) {
        this.menutype = menutype;
    }

    public ArrayList<EventSubMenuModel> getSubmenu() {
        return submenu;
    }

    public void setSubmenu(ArrayList<EventSubMenuModel> submenu) {
        this.submenu = submenu;
    }
}
