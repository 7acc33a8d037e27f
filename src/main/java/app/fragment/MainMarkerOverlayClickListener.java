package app.fragment;

import android.app.Dialog;
import android.view.View;

import com.lanlenor.eventmapwizard.fragment.MainFragment;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.Marker;

/**
 * Sends a click to the static MainFragment.showFieldNumberSizeTenClick. The position, marker,
 * overlay and dialog are captured once, when the listener is built.
 */
public final class MainMarkerOverlayClickListener implements View.OnClickListener {
    public final MainFragment fragment;
    public final int position;
    public final Marker marker;
    public final GroundOverlay overlay;
    public final Dialog dialog;


    public MainMarkerOverlayClickListener(MainFragment fragment, int position, Marker marker, GroundOverlay overlay, Dialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.marker = marker;
        this.overlay = overlay;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MainFragment.showFieldNumberSizeTenClick(this.fragment, this.position, this.marker, this.overlay, this.dialog, view);
    }
}
