/*
 * Forwards a click to setupFieldNumbers on the stored CreateEventActivityOld. It passes an adapter
 * array, a list view and three image/view pairs, with the clicked view last. Every reference is
 * captured once at construction and passed on unchanged with each click.
 */
package app.eventcreator.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.eventcreator.activity.CreateEventActivityOld;
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter;

public final class FieldNumbersOldClickListener implements View.OnClickListener {
    public final CreateEventActivityOld activity;
    /**
     * The caller's array is kept by reference, so changes to its slots after construction reach
     * setupFieldNumbers.
     */
    public final FieldNumbersAdapter[] adapters;
    public final RecyclerView recyclerView;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final View firstView;
    public final View secondView;
    public final View thirdView;

    public FieldNumbersOldClickListener(CreateEventActivityOld activity, FieldNumbersAdapter[] adapters, RecyclerView recyclerView, ImageView firstImage, ImageView secondImage, ImageView thirdImage, View firstView, View secondView, View thirdView) {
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
        // This is an instance call on the stored activity, so a null activity fails only when a
        // click arrives, with NullPointerException.
        this.activity.setupFieldNumbers(this.adapters, this.recyclerView, this.firstImage, this.secondImage, this.thirdImage, this.firstView, this.secondView, this.thirdView, view);
    }
}
