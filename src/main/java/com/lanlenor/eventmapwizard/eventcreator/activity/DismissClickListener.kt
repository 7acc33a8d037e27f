package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.view.View

/**
 * Simple clickListener to dismiss its dialog window.
 */

class DismissClickListener//bind dialog in constructor
constructor(val dialog: Dialog) : View.OnClickListener {

    // The clicked view is ignored, so one instance can serve several buttons of a dialog.
    override fun onClick(v: View) {
        dialog.dismiss()
    }


}
