/*
 * Forwards a click to the static CreateEventActivity.showSymbolsDialog2. It passes the activity,
 * symbol adapters, a list view, an item list, section headers and three image/view pairs, with the
 * clicked view last. References are captured once at construction and passed on unchanged with
 * each click.
 */
package app.eventcreator.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.eventcreator.activity.CreateEventActivity;
import com.lanlenor.eventmapwizard.eventcreator.adapter.SectionedGridRecyclerViewAdapter;
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter;

import java.util.ArrayList;

public final class SymbolsSectionClickListener implements View.OnClickListener {
    public final CreateEventActivity activity;
    /**
     * The caller's array itself is held, so changes to its slots after construction are seen by
     * later clicks.
     */
    public final SymbolsAdapter[] symbolAdapters;
    public final RecyclerView recyclerView;
    /**
     * A raw ArrayList held by reference: items that the caller adds or removes later are part of
     * what the next click passes on.
     */
    public final ArrayList list;
    public final SectionedGridRecyclerViewAdapter.Section[] sections;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final View firstView;
    public final View secondView;
    public final View thirdView;


    public SymbolsSectionClickListener(CreateEventActivity activity, SymbolsAdapter[] symbolAdapters, RecyclerView recyclerView, ArrayList list, SectionedGridRecyclerViewAdapter.Section[] sections, ImageView firstImage, ImageView secondImage, ImageView thirdImage, View firstView, View secondView, View thirdView) {
        this.activity = activity;
        this.symbolAdapters = symbolAdapters;
        this.recyclerView = recyclerView;
        this.list = list;
        this.sections = sections;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public final void onClick(View view) {
        // The activity is passed explicitly because the target is static.
        CreateEventActivity.showSymbolsDialog2(this.activity, this.symbolAdapters, this.recyclerView, this.list, this.sections, this.firstImage, this.secondImage, this.thirdImage, this.firstView, this.secondView, this.thirdView, view);
    }
}
