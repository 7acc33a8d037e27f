package com.lanlenor.libs.Utils;

/**
 * The app's ws.MySharedPref under the name the map screens import: the same preference file and
 * the same static getters and setters.
 */
public class MySharedPref extends com.lanlenor.eventmapwizard.ws.MySharedPref {
}
