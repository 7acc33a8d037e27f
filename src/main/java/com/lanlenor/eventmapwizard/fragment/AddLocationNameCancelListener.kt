/*
 * Dismisses the dialog and hides the keyboard through the fragment's activity. The keyboard step
 * is skipped when the fragment is detached.
 */
package com.lanlenor.eventmapwizard.fragment

import android.app.Dialog
import android.view.View
import com.lanlenor.eventmapwizard.utilities.Utility

/**
 * Cancel of the location-name dialog: closes it without adding a location.
 */
class AddLocationNameCancelListener(val dialog: Dialog, val fragment: MainFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
        fragment.activity?.let { Utility.hideSoftKeyboard(it) }
    }
}
