/*
 * When the font picker list comes to rest, picks the item midway between the first and last
 * visible rows as the chosen font. It writes that font name either into the label marker entry at
 * markerIndex or into the activity's label model, and applies it to the preview title. The
 * activity's addFontStyleAdapter, fontsArray and tvLabelTitle must be set before scrolling stops,
 * as well as labelMarkerList or labelModel depending on isLabelMarker.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.lanlenor.eventmapwizard.utilities.CenterZoomLayoutManager
import com.lanlenor.eventmapwizard.ws.Utils

/**
 * Scroll listener for TextView fonts on label adapters selection recycler views
 */

class LabelFontScrollListener(val layoutManager: CenterZoomLayoutManager, val view: RecyclerView, val activity: CreateEventActivity, val isLabelMarker: Boolean, val markerIndex: Int, context: Context) : RecyclerView.OnScrollListener() {
    val context: Context

    init {
        this.context = context
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Acting only once the scroll is idle avoids reapplying fonts on every scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Example: first visible 3 and last visible 7 gives 3 + 4 / 2 = 5.
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            // the item in the middle of the visible range is the selected font
            val itemPosition = (firstVisiblePosition
                    + Math.abs(lastVisiblePosition - firstVisiblePosition) / 2)
            view.findChildViewUnder(itemPosition.toFloat(), view.top.toFloat())
            // Only the index equal to itemPosition matches, so a position outside fontlist leaves
            // every value unchanged.
            for (i in 0..activity.addFontStyleAdapter!!.fontlist.size - 1) {
                if (i == itemPosition) {
                    activity.currentPosition = i
                    if (activity.currentPosition != -1) {
                        if (isLabelMarker) {
                            // fontsArray is indexed with a fontlist position, so both lists must
                            // keep the same order.
                            activity.labelMarkerList[markerIndex].labelFontName = activity.fontsArray[activity.currentPosition]
                        } else {
                            activity.labelModel!!.labelFontName = activity.fontsArray[activity.currentPosition]
                        }
                        activity.tvLabelTitle!!.typeface = Utils.setFonts(activity.fontsArray[activity.currentPosition], context)
                    }
                }
            }
            // Redraws every row even when no position matched.
            activity.addFontStyleAdapter!!.notifyDataSetChanged()
        }
    }


}
