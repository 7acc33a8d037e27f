/*
 * Two preference key strings; SELECTED_COLOR points at the same string as Constant.SELECTED_COLOR,
 * so both names read and write one stored value.
 */
package com.lanlenor.eventmapwizard.utilities;

import com.lanlenor.eventmapwizard.ws.Constant;

/**
 * Preference keys read through com.lanlenor.libs.Utils.MySharedPref.
 */
public class MyConstant {
    /**
     * The colour chosen in the colour dialog: the key the other tools store it under.
     */
    public static final String SELECTED_COLOR = Constant.SELECTED_COLOR;
    public static final String TOKEN = "token";
}
