/*
 * A process-wide object for small helpers that need no screen, currently a short toast.
 */
package com.lanlenor.eventmapwizard.fragment

import android.widget.Toast
import com.lanlenor.eventmapwizard.others.MyApplication

/**
 * App-wide helpers that need no screen of their own.
 */
object GlobalMethods {

    /** Shows the message in a short toast on the application context. */
    fun showErrorToast(message: String) {
        // The application context lets it run where no activity is at hand.
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show()
    }
}
