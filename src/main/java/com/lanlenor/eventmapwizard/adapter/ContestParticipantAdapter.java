/*
 * Shows contest participants as a RecyclerView grid or list of animated thumbnails, loaded with
 * Glide and retried once when a load fails. A tap on a row is forwarded, as its position, to the
 * hosting context. The constructor casts that context to OnItemClickListener, so the host must
 * implement it.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ContestParticipantModel;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class ContestParticipantAdapter extends RecyclerView.Adapter<ContestParticipantAdapter.ViewHolder>{
    private final ArrayList<ContestParticipantModel> mValues;
    private final Context mContext;
    private final OnItemClickListener onItemClickListener;
    private final PrefManager preference;

    public ContestParticipantAdapter(Context mContext, ArrayList<ContestParticipantModel> mValues) {
        this.mValues = mValues;
        this.mContext = mContext;
        // The context must implement OnItemClickListener, or this cast throws ClassCastException
        // as soon as the adapter is built.
        onItemClickListener = (OnItemClickListener) mContext;
        preference = new PrefManager(mContext);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ContestParticipantModel model = mValues.get(position);

        int placeholder = R.drawable.image_placeholder;
        // With no disk cache, every bind fetches the thumbnail over the network again; the
        // placeholder shows until it arrives.
        final RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeholder);

        // The thumbnail is decoded as a GIF, and its URL has every "w_100" replaced with "w_300"
        // before loading.
        Glide.with(mContext)
                .asGif()
                .load(model.getVideoThumbnail().replace("w_100","w_300"))
                .apply(options)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object loadModel, Target<GifDrawable> target,
                                                boolean isFirstResource) {
                        // retry the same thumbnail once, without a listener, posted: Glide refuses a
                        // load started inside its own callback

                        holder.ivImage.post(() -> Glide.with(mContext).asGif().load(model.getVideoThumbnail().replace("w_100","w_300")).apply(options).into(holder.ivImage));
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource
                            dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded GIF into the ImageView itself.
                        return false;
                    }

                })
                .into(holder.getImageView());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound.
                onItemClickListener.onItemClickParticipant(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row's layout params apply without
        // adding it to the RecyclerView yet.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_contest_participant, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Implemented by the hosting context; the constructor casts to it.
     */
    public interface OnItemClickListener {
        void onItemClickParticipant(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
        }

        public ImageView getImageView() {
            return ivImage;
        }

    }
}
