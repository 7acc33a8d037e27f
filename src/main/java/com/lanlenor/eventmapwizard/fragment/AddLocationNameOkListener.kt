/*
 * Closes the dialog and the keyboard first. Then, for a non-blank trimmed name, it builds an
 * AddLocationModel, sets it on the fragment and calls addLocation with the tapped point. The model
 * is always set on the fragment before addLocation is called.
 */
package com.lanlenor.eventmapwizard.fragment

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.google.android.gms.maps.model.LatLng
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.utilities.Utility

/**
 * OK of the location-name dialog: a non-blank name starts a new location model with a random
 * "slvr" id and places its marker at latLng; a blank name only closes the dialog.
 */
class AddLocationNameOkListener(
    val dialog: Dialog,
    val fragment: MainFragment,
    val etLocationName: EditText,
    val latLng: LatLng
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
        fragment.activity?.let { Utility.hideSoftKeyboard(it) }
        // The trim removes spaces and control characters (every char up to ' ') from both ends, so
        // a name of only spaces counts as blank.
        val name = etLocationName.text.toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(name)) {
            val model = AddLocationModel()
            model.locationName = name
            // Seven digits: 1000000 to 9999999.
            model.locationId = "slvr" + (Math.random() * 9000000 + 1000000).toInt()
            fragment.addLocationModel = model
            fragment.addLocation(latLng)
        }
    }
}
