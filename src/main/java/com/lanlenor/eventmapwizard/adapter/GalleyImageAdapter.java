/*
 * Feeds gallery image records to a grid: each cell is inflated once with its ImageView cached in a
 * holder tag, and the record's image path is loaded remotely into it through Glide, with a
 * placeholder drawable shown until the download finishes.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.GalleryimageData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GalleyImageAdapter extends ArrayAdapter<GalleryimageData> {

    public Context context;
    public List<GalleryimageData> galleryImages;

    public GalleyImageAdapter(Context context, List<GalleryimageData> galleryImages) {
        super(context, 0, galleryImages);
        this.context = context;
        this.galleryImages = galleryImages;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation and the findViewById lookup happen only for a fresh cell; a recycled
        // convertView brings its holder back through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridviewitem_gallery_image, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgGalleryImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The record's image path is appended as-is to a fixed remote fetch prefix, so the
        // requested URL is that prefix followed by the raw, unencoded path.
        String images = "https://res.cloudinary.com/demo/image/fetch/w_100/" +
                galleryImages.get(position).getImages();
        // Glide replaces any earlier load on this ImageView, so a recycled cell does not end up
        // showing another position's image.
        Glide.with(context).load(images).
                apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                .into(holder.imageView);
        return convertView;
    }

    public class ViewHolder {
        public ImageView imageView;

        private ViewHolder() {}
    }
}
