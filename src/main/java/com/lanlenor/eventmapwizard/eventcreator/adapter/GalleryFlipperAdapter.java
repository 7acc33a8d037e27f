/*
 * Feeds an adapter-backed flipper with gallery images. Each call to getView builds a fresh page
 * that shows one image through the same fetch prefix as GalleryAdapter. Tapping the page opens
 * ZoomInActivity with the raw image value. The Context must be an Activity, because the tap also
 * applies a slide transition.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.activity.ZoomInActivity;
import com.lanlenor.eventmapwizard.eventcreator.model.GalleryModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class GalleryFlipperAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<GalleryModel> listImages;

    public GalleryFlipperAdapter(Context ctx, ArrayList<GalleryModel> list) {
        context = ctx;
        listImages = list;
    }

    @Override
    public int getCount() {
        return listImages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new page is inflated on every call; convertView is not reused.
        View itemView = LayoutInflater.from(context).inflate(R.layout.viewpager_item_gallery, null);
        final ImageView imageView = itemView.findViewById(R.id.imageView_gallery);

        // With an empty list, the page is returned blank and has no click handler.
        if (listImages.size() > 0) {
            String imageUrl = "https://res.cloudinary.com/demo/image/fetch/w_100/" + listImages.get(position).getImages();

            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                    .into(imageView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle sendBundle = new Bundle();
                    // The extra carries the image value without the prefix, under the key
                    // "ZOOMURL", so the zoom screen gets the model's value and not the fetch URL.
                    sendBundle.putString("ZOOMURL", listImages.get(position).getImages());
                    Intent intent = new Intent(context, ZoomInActivity.class);
                    intent.putExtras(sendBundle);
                    // overridePendingTransition must come right after startActivity to apply the
                    // slide animations to this switch.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });
        }

        return itemView;
    }
}
