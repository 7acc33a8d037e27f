/*
 * Holds no state; each call passes the activity unchanged to KeyBoardUtils, so any change in
 * behaviour belongs there.
 */
package com.lanlenor.eventmapwizard.utilities;

import android.app.Activity;

/**
 * Keyboard helper under the name the event creator uses; the work is KeyBoardUtils'.
 */
public class Utilities {

    public static void hideKeyBoard(Activity activity) {
        KeyBoardUtils.hideKeyboard(activity);
    }
}
