/*
 * Supplies ViewPager pages, one per gallery image. instantiateItem inflates a page, starts a Glide
 * load from the fetch prefix plus the model's image value, adds the page to the container and
 * returns the page itself as its key. isViewFromObject and destroyItem both rely on that key being
 * the view.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.model.GalleryModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GalleryImagesPagerAdapter extends PagerAdapter {

    private final Context context;
    private final LayoutInflater layoutInflater;
    private final List<GalleryModel> listImages;

    public GalleryImagesPagerAdapter(Context ctx, List<GalleryModel> list) {
        context = ctx;
        listImages = list;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so that the page is added only once, by the addView call below.
        // Inflating with true and then calling addView would fail, because the view would already
        // have a parent.
        View itemView = layoutInflater.inflate(R.layout.viewpager_item_gallery, container, false);
        ImageView imageView = itemView.findViewById(R.id.imageView_gallery);


        // This uses a different fetch prefix from the list and flipper adapters, and a fresh page
        // is built for each position the pager requests.
        String imageUrl = "https://res.cloudinary.com/demo/image/fetch/w_480/" + listImages.get(position).getImages();

        Glide.with(context)
                .load(imageUrl)
                .apply(new RequestOptions()
                        .placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                .into(imageView);
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
