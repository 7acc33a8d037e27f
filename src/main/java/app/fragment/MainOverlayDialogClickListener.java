/*
 * Forwards a click to the static MainFragment.showOverlayMarkerClickDialog2. It passes a marker, a
 * ground overlay, the fragment, a count and a dialog, all captured at construction, with the
 * clicked view last.
 */
package app.fragment;

import android.app.Dialog;
import android.view.View;

import com.lanlenor.eventmapwizard.fragment.MainFragment;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.Marker;

public final class MainOverlayDialogClickListener implements View.OnClickListener {
    public final Marker marker;
    public final GroundOverlay overlay;
    public final MainFragment fragment;
    public final int count;
    public final Dialog dialog;


    public MainOverlayDialogClickListener(Marker marker, GroundOverlay overlay, MainFragment fragment, int count, Dialog dialog) {
        this.marker = marker;
        this.overlay = overlay;
        this.fragment = fragment;
        this.count = count;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The fragment goes third here, in the order the static method takes its arguments.
        MainFragment.showOverlayMarkerClickDialog2(this.marker, this.overlay, this.fragment, this.count, this.dialog, view);
    }
}
