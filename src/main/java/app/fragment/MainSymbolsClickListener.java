/*
 * Forwards a click to the static MainFragment.showSymbolsDialog3. It passes the fragment, symbol
 * adapters, a list view, an item list, section headers and three image/view pairs, with the
 * clicked view last. Every reference is captured once at construction and handed on unchanged.
 */
package app.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.eventcreator.adapter.SectionedGridRecyclerViewAdapter;
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter;
import com.lanlenor.eventmapwizard.fragment.MainFragment;

import java.util.ArrayList;

public final class MainSymbolsClickListener implements View.OnClickListener {
    public final MainFragment fragment;
    /**
     * The caller's array is stored by reference, so slots it changes later are visible on the next
     * click.
     */
    public final SymbolsMainAdapter[] adapters;
    public final RecyclerView recyclerView;
    /**
     * A raw ArrayList kept by reference, so later edits by the caller reach the dialog.
     */
    public final ArrayList items;
    public final SectionedGridRecyclerViewAdapter.Section[] sections;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final View firstView;
    public final View secondView;
    public final View thirdView;


    public MainSymbolsClickListener(MainFragment fragment, SymbolsMainAdapter[] adapters, RecyclerView recyclerView, ArrayList items, SectionedGridRecyclerViewAdapter.Section[] sections, ImageView firstImage, ImageView secondImage, ImageView thirdImage, View firstView, View secondView, View thirdView) {
        this.fragment = fragment;
        this.adapters = adapters;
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
        // The fragment is passed explicitly because the target method is static.
        MainFragment.showSymbolsDialog3(this.fragment, this.adapters, this.recyclerView, this.items, this.sections, this.firstImage, this.secondImage, this.thirdImage, this.firstView, this.secondView, this.thirdView, view);
    }
}
