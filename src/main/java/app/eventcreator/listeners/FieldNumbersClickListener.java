/*
 * Forwards a click to the static CreateEventActivity.showFieldNumberDialog2. It passes the
 * activity, an adapter array, a list view and three image/view pairs, with the clicked view last.
 * Every reference is captured once at construction and passed on unchanged with each click. The
 * listener holds no other state.
 */
package app.eventcreator.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.eventcreator.activity.CreateEventActivity;
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter;

public final class FieldNumbersClickListener implements View.OnClickListener {
    public final CreateEventActivity activity;
    /**
     * The caller's own array is stored, not a copy, so a slot that the caller fills or replaces
     * later is seen by the next click.
     */
    public final FieldNumbersAdapter[] adapters;
    public final RecyclerView recyclerView;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final View firstView;
    public final View secondView;
    public final View thirdView;


    public FieldNumbersClickListener(CreateEventActivity activity, FieldNumbersAdapter[] adapters, RecyclerView recyclerView, ImageView firstImage, ImageView secondImage, ImageView thirdImage, View firstView, View secondView, View thirdView) {
        this.activity = activity;
        this.adapters = adapters;
        this.recyclerView = recyclerView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public final void onClick(View view) {
        CreateEventActivity.showFieldNumberDialog2(this.activity, this.adapters, this.recyclerView, this.firstImage, this.secondImage, this.thirdImage, this.firstView, this.secondView, this.thirdView, view);
    }
}
