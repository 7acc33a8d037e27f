/*
 * Places a new draggable map marker whose icon is the label text drawn into a bitmap, built from
 * the entry at index in the activity's labelMarkerList. It then stores the new marker on that
 * entry and closes the dialog. activity.mMap must be non-null before the click.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.view.View

import com.lanlenor.eventmapwizard.ws.Utils
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Click listener for add button for custom marker label
 */

class LabelMarkerAddClickListener//bind objects in constructor
(val anchor: Marker, val index: Int, val activity: CreateEventActivity, val dialog: Dialog) : View.OnClickListener {

    // The new label sits 0.001 degrees of longitude west of the anchor, so it does not cover the
    // anchor.
    override fun onClick(v: View) {
        //create new lat and lng so it is not on top of old one
        val newPosition = LatLng(anchor.position.latitude, anchor.position.longitude - 0.001)
        //get all info from label from list
        val textSizeScaled = activity.labelMarkerList[index].labelTextSize * activity.resources.displayMetrics.density
        val text = activity.labelMarkerList[index].labelText
        // labelTextColor and labelBgColor hold color resource ids, which are resolved here.
        val textColor = activity.resources.getColor(activity.labelMarkerList[index].labelTextColor)
        val typeface = Utils.setFonts(activity.labelMarkerList[index].labelFontName, activity)
        val bgColor = activity.resources.getColor(activity.labelMarkerList[index].labelBgColor)
        // The background color is combined with the entry's float alpha before drawing.
        val originalBitmap = Utils.textAsBitmap(text, textSizeScaled, textColor, typeface, Utils.getColorWithFloatAlpha(bgColor, activity.labelMarkerList[index].backgroundColorAlpha))
        val bgRoundRectColor = activity.resources.getColor(activity.labelMarkerList[index].labelBgColor)
        val rounded = Utils.setRoundedCornerBitmap(originalBitmap, Utils.getColorWithFloatAlpha(bgRoundRectColor, activity.labelMarkerList[index].backgroundColorAlpha), 5, 0, activity)
        val icon = BitmapDescriptorFactory.fromBitmap(rounded)
        // A z-index of 50 draws this label above markers with a lower z-index.
        val newLabelOptions = MarkerOptions().position(newPosition).zIndex(50f)
        newLabelOptions.icon(icon)
        val newLabel = activity.mMap!!.addMarker(newLabelOptions.draggable(true))
        // Overwrites the entry's marker reference; this code does not remove any marker it held
        // before.
        activity.labelMarkerList[index].labelMarker = newLabel
        dialog.dismiss()
    }


}
