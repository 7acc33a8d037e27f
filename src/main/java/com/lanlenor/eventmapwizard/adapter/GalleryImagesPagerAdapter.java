/*
 * Supplies ViewPager pages that each show one gallery image. instantiateItem inflates a page,
 * starts a Glide load into its ImageView with a placeholder, and adds the page to the container.
 * The page view itself is the page key, which isViewFromObject compares and destroyItem removes.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.GalleryimageData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GalleryImagesPagerAdapter extends PagerAdapter {

    public Context context;
    public LayoutInflater layoutInflater;
    public List<GalleryimageData> images;

    public GalleryImagesPagerAdapter(Context context, List<GalleryimageData> images) {
        this.context = context;
        this.images = images;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Uses the caller's list directly. If that list changes, notifyDataSetChanged must be
        // called for the pager to see it.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated view as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.viewpager_item_gallery, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView_gallery);
        // The stored image value is appended to a fixed fetch URL, so it must be a full image
        // address that can be put directly after that prefix.
        String path = "https://res.cloudinary.com/demo/image/fetch/w_480/"+ images.get(position).getImages();
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                .into(imageView);
        // The page must be added to the container before it is returned, or the pager has nothing
        // to display for it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
