/*
 * Backs a ListView-style gallery. Each row shows one image, fetched through an image fetch service
 * by adding a fixed prefix to the model's image value, plus a delete icon whose taps go to the
 * hosting Context as GalleryInterface.onDeleteImage. Rows are recycled through a ViewHolder stored
 * in the view's tag, and the shared static list of delete icons grows as rows are inflated.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.model.GalleryModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends ArrayAdapter<GalleryModel> {

    private final Context context;
    private final List<GalleryModel> listImages;
    /**
     * This list is static, so every instance shares it. A new adapter clears it, and getView adds
     * each delete icon once, when its row is inflated.
     */
    public static ArrayList<ImageView> imageViewList = new ArrayList<>();
    private final GalleryInterface galleryInterface;

    public GalleryAdapter(Context ctx, List<GalleryModel> list) {
        // Resource id 0 is passed because getView below inflates its own layout and never uses
        // ArrayAdapter's default row view.
        super(ctx, 0, list);
        context = ctx;
        listImages = list;
        imageViewList.clear();
        galleryInterface = (GalleryInterface) ctx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row gets its holder attached as the tag, and a recycled row reuses it, so
        // findViewById runs once per inflated row.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_gallery, null);
            holder = new ViewHolder();
            holder.ivGalleryImage = convertView.findViewById(R.id.imgGalleryImage);
            holder.ivDeleteImage = convertView.findViewById(R.id.imgDeleteGalleryImage);
            convertView.setTag(holder);
            imageViewList.add(holder.ivDeleteImage);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The model's image value is appended as-is after the fetch prefix, with no encoding.
        String imageUrl = "https://res.cloudinary.com/demo/image/fetch/w_100/" + listImages.get(position).getImages();

        Glide.with(context)
                .load(imageUrl)
                .apply(new RequestOptions()
                        .placeholder(context.getResources().getDrawable(R.drawable.placeholder)))
                .into(holder.ivGalleryImage);

        // The listener is replaced on every bind, so a recycled icon reports the row's current
        // position, not the one it was first inflated for.
        holder.ivDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                galleryInterface.onDeleteImage(position);
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public ImageView ivGalleryImage, ivDeleteImage;

        private ViewHolder() {
        }
    }

    public interface GalleryInterface {
        void onDeleteImage(int position);
    }
}
