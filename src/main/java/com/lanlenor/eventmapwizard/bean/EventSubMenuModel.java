package com.lanlenor.eventmapwizard.bean;

import java.io.Serializable;

/**
 * One entry of a menu's submenu list; only the list's size is read.
 */
public class EventSubMenuModel implements Serializable {
}
