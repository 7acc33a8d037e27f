/*
 * Hands a click to one static activity method, together with the five values stored when the
 * listener was built and then the clicked view. Nothing is checked or copied at construction. Each
 * click therefore reaches the same marker, overlay and dialog objects, in whatever state they are
 * in by then.
 */
package app.eventcreator.listeners;

import android.app.Dialog;
import android.view.View;

import com.lanlenor.eventmapwizard.eventcreator.activity.CreateEventActivity;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.Marker;

/**
 * Sends a click to the static CreateEventActivity.editFieldNumberMarkerOverlay with the position,
 * marker, overlay and dialog fixed when the listener was built.
 */
public final class CreateEventMarkerOverlayClickListener implements View.OnClickListener {
    public final CreateEventActivity activity;
    public final int position;
    public final Marker marker;
    public final GroundOverlay overlay;
    public final Dialog dialog;


    public CreateEventMarkerOverlayClickListener(CreateEventActivity activity, int position, Marker marker, GroundOverlay overlay, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.marker = marker;
        this.overlay = overlay;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The activity is passed as an ordinary argument because the target method is static.
        CreateEventActivity.editFieldNumberMarkerOverlay(this.activity, this.position, this.marker, this.overlay, this.dialog, view);
    }
}
