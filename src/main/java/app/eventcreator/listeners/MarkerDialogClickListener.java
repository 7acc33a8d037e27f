/*
 * Forwards a click to the static CreateEventActivity.showAreaMarkerClickDialog2. It passes a
 * marker, the activity, two integers and a dialog, all fixed at construction, with the clicked
 * view last.
 */
package app.eventcreator.listeners;

import android.app.Dialog;
import android.view.View;

import com.lanlenor.eventmapwizard.eventcreator.activity.CreateEventActivity;
import com.google.android.gms.maps.model.Marker;

public final class MarkerDialogClickListener implements View.OnClickListener {
    public final Marker marker;
    public final CreateEventActivity activity;
    /**
     * index and count are stored exactly as given, and no range check is made here.
     */
    public final int index;
    public final int count;
    public final Dialog dialog;


    public MarkerDialogClickListener(Marker marker, CreateEventActivity activity, int index, int count, Dialog dialog) {
        this.marker = marker;
        this.activity = activity;
        this.index = index;
        this.count = count;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CreateEventActivity.showAreaMarkerClickDialog2(this.marker, this.activity, this.index, this.count, this.dialog, view);
    }
}
