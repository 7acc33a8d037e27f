/*
 * Forwards a click to setupSymbols on the stored CreateEventActivityOld. It passes symbol
 * adapters, a list view, an item list, section headers and three image/view pairs, with the
 * clicked view last. Every reference is captured at construction and handed on unchanged.
 */
package app.eventcreator.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.eventcreator.activity.CreateEventActivityOld;
import com.lanlenor.eventmapwizard.eventcreator.adapter.SectionedGridRecyclerViewAdapter;
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter;

import java.util.List;

public final class SymbolsClickListenerOld implements View.OnClickListener {
    public final CreateEventActivityOld activity;
    /**
     * The array is the caller's own, not a copy, so slots it changes after construction are seen
     * on the next click.
     */
    public final SymbolsAdapter[] symbolAdapters;
    public final RecyclerView recyclerView;
    /**
     * A raw List, so no element type is enforced here, and later edits by the caller show through.
     */
    public final List items;
    public final SectionedGridRecyclerViewAdapter.Section[] sections;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final View firstView;
    public final View secondView;
    public final View thirdView;


    public SymbolsClickListenerOld(CreateEventActivityOld activity, SymbolsAdapter[] symbolAdapters, RecyclerView recyclerView, List items, SectionedGridRecyclerViewAdapter.Section[] sections, ImageView firstImage, ImageView secondImage, ImageView thirdImage, View firstView, View secondView, View thirdView) {
        this.activity = activity;
        this.symbolAdapters = symbolAdapters;
        this.recyclerView = recyclerView;
        this.items = items;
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
        // This is an instance call, so a null activity only fails when a click arrives.
        this.activity.setupSymbols(this.symbolAdapters, this.recyclerView, this.items, this.sections, this.firstImage, this.secondImage, this.thirdImage, this.firstView, this.secondView, this.thirdView, view);
    }
}
