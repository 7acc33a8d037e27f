/*
 * Listens to a font-picker list and, once scrolling stops, takes the row in the middle of the
 * visible range as the chosen font. The choice is written into MainFragment's overlay being made,
 * or with isOverlayMarker into overlayMarkerList[markerIndex]. The title preview then gets that
 * typeface and the font adapter is refreshed. It relies on the fragment's addFontStyleAdapter,
 * fontsArray and currentPosition, with fontsArray in the same order as the adapter's fontlist.
 */
package com.lanlenor.eventmapwizard.fragment

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.lanlenor.eventmapwizard.utilities.CenterZoomLayoutManager
import com.lanlenor.eventmapwizard.ws.Utils

/**
 * Scroll listener for TextView fonts on overlay adapters selection recycler views
 */

class FontScrollListener(val layoutManager: CenterZoomLayoutManager, val view: RecyclerView, val fragment: MainFragment, val isOverlayMarker: Boolean, val markerIndex: Int, context: Context) : RecyclerView.OnScrollListener() {
    /**
     * Kept for Utils.setFonts when the preview typeface is rebuilt.
     */
    val context: Context

    init {
        this.context = context
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only the settled position picks a font; intermediate scroll states are ignored.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            // the item in the middle of the visible range is the selected font
            val itemPosition = (firstVisiblePosition
                    + Math.abs(lastVisiblePosition - firstVisiblePosition) / 2)
            view.findChildViewUnder(itemPosition.toFloat(), view.top.toFloat())
            // If the middle position falls outside the font list, for instance -1 with no visible
            // rows, no font is applied.
            for (i in 0..fragment.addFontStyleAdapter!!.fontlist.size - 1) {
                if (i == itemPosition) {
                    // currentPosition changes only on a match, so without one it keeps its
                    // previous value.
                    fragment.currentPosition = i
                    if (fragment.currentPosition != -1) {
                        if (isOverlayMarker) {
                            // markerIndex must be a valid index in overlayMarkerList, and
                            // currentPosition a valid index in fontsArray.
                            fragment.overlayMarkerList[markerIndex].overlayFontName = fragment.fontsArray[fragment.currentPosition]
                        } else {
                            fragment.overlayModel!!.overlayFontName = fragment.fontsArray[fragment.currentPosition]
                        }
                        fragment.tvOverlayTitle!!.typeface = Utils.setFonts(fragment.fontsArray[fragment.currentPosition], context)
                    }
                }
            }
            // Every font row is rebound after each settled scroll, even when nothing matched.
            fragment.addFontStyleAdapter!!.notifyDataSetChanged()
        }
    }

}
