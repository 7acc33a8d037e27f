/*
 * Holds one name, readable only; with no setter, menuname can be filled only by reflection or
 * deserialization.
 */
package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

/**
 * One entry of a menu's submenu list.
 */
public class EventSubMenuModel implements Serializable {

    private String menuname;

    public String getMenuname() {
        return menuname;
    }
}
