package app.fragment;

import android.app.Dialog;
import android.view.View;

import com.lanlenor.eventmapwizard.fragment.MainFragment;
import com.google.android.gms.maps.model.Marker;

/**
 * Sends a click to MainFragment.onAreaMarkerDeleteClick. The marker, index, count and
 * dialog are fixed at construction, and none is checked here.
 */
public final class MainMarkerDialogClickListener implements View.OnClickListener {
    public final Marker marker;
    public final MainFragment fragment;
    public final int index;
    public final int count;
    public final Dialog dialog;


    public MainMarkerDialogClickListener(Marker marker, MainFragment fragment, int index, int count, Dialog dialog) {
        this.marker = marker;
        this.fragment = fragment;
        this.index = index;
        this.count = count;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onAreaMarkerDeleteClick(this.marker, this.index, this.count, this.dialog);
    }
}
