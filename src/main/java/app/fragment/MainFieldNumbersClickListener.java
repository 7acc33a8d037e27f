package app.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter;
import com.lanlenor.eventmapwizard.fragment.MainFragment;

/**
 * Binds field-number adapters, the list and three image/view pairs to
 * MainFragment.onHexagonShapeSelected. The adapters array is the caller's own, not a copy, so its
 * slots may change after construction.
 */
public final class MainFieldNumbersClickListener implements View.OnClickListener {
    public final MainFragment fragment;
    public final FieldNumbersMainAdapter[] adapters;
    public final RecyclerView recyclerView;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final View firstView;
    public final View secondView;
    public final View thirdView;


    public MainFieldNumbersClickListener(MainFragment fragment, FieldNumbersMainAdapter[] adapters, RecyclerView recyclerView, ImageView firstImage, ImageView secondImage, ImageView thirdImage, View firstView, View secondView, View thirdView) {
        this.fragment = fragment;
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
        // The fragment is passed first and the clicked view last.
        this.fragment.onHexagonShapeSelected(this.fragment, this.adapters, this.recyclerView, this.firstImage, this.secondImage, this.thirdImage, this.firstView, this.secondView, this.thirdView, view);
    }
}
