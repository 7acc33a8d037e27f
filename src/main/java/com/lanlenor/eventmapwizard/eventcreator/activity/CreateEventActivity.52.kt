package com.lanlenor.eventmapwizard.eventcreator.activity

import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.super_rabbit.wheel_picker.WheelAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
        GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
        ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener,
        ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    /**
     * Each wheel position is a day offset from the current date: 0 is today, negative positions
     * are past days and positive ones future days. The index range spans the whole Int range, so
     * the wheel scrolls effectively without end in both directions.
     */
    class WPDayPickerAdapter : WheelAdapter {

        /**
         * Get the max index of adapter item.
         *
         * @return - the max index
         */
        override val maxIndex: Int
            get() = Integer.MAX_VALUE

        /**
         * Get the min index of adapter item.
         *
         * @return - the min index
         */
        override val minIndex: Int
            get() = Integer.MIN_VALUE

        /**
         * Gets the item's label (text) by item index.
         *
         * @param position - the item index
         * @return the corresponding text value
         */
        override fun getValue(position: Int): String {
            // Only the three nearest offsets get relative labels. Every other position falls
            // through to a formatted calendar date.
            if (position == 0) {
                return "Today"
            } else if (position == -1) {
                return "Yesterday"
            } else if (position == 1) {
                return "Tomorrow"
            }

            // The date is read at each call rather than cached, so labels follow the clock if the
            // day changes while the picker is open.
            val date = Date(System.currentTimeMillis())
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Adding days rolls over month and year boundaries. For example, position 3 gives the
            // date three days after today.
            calendar.add(Calendar.DATE, position)
            val simpleDateFormat = SimpleDateFormat("MMM d, yyyy")
            return simpleDateFormat.format(calendar.time)
        }

        /**
         * Get a string value of the maximum length item, used by wheel view to adjust size.
         * All items are basically the same, only the number part is changing.
         *
         * @return a string value
         */
        override fun getTextWithMaximumLength(): String {
            return "Mmm 00, 0000"
        }

        override fun getPosition(vale: String): Int {
            return 0
        }
    }

    companion object {
        var activity: CreateEventActivity? = null

        /**
         * Request code used when asking for the location permission.
         */
        val MY_PERMISSIONS_REQUEST_LOCATION = 0
        /**
         * ColorUtils.setAlphaComponent accepts alpha only in 0..255 and throws otherwise. For
         * example, alpha 128 on 0xFFFF0000 gives 0x80FF0000.
         */
        fun adjustAlpha(@ColorInt color: Int, alpha: Int): Int {
            return ColorUtils.setAlphaComponent(color, alpha)
        }
    }
}
