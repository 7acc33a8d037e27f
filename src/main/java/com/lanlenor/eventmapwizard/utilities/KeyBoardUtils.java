/*
 * Hides or shows the soft keyboard by setting the activity window's soft input state, not by
 * calling InputMethodManager.
 */
package com.lanlenor.eventmapwizard.utilities;

import android.app.Activity;
import android.view.WindowManager;

public class KeyBoardUtils {

    public static void hideKeyboard (Activity activity){
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static void showKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
