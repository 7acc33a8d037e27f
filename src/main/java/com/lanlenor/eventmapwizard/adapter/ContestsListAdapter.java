/*
 * Shows contests in a RecyclerView, with one row per ContestListModel giving its winning-price
 * text and an image loaded by Glide. The adapter reads the caller's list by position and does not
 * copy it. A tap on a row sends the row's position back to the hosting context. A tap on the row's
 * info icon opens a dialog that shows the contest description, rendered from HTML, together with
 * the winning-price text.
 */
package com.lanlenor.eventmapwizard.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ContestListModel;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ContestsListAdapter extends RecyclerView.Adapter<ContestsListAdapter.ViewHolder> {

    /**
     * This is the caller's own list object, not a copy; getItemCount and onBindViewHolder read it
     * directly, so it must not change without the adapter being told.
     */
    private final ArrayList<ContestListModel> mValues;
    private final Context mContext;
    private final PrefManager preference;
    private final OnItemClickListener onItemClickListener;

    public ContestsListAdapter(Context context, ArrayList<ContestListModel> contestListModels) {

        this.mValues = contestListModels;
        this.mContext = context;
        // The context must also implement OnItemClickListener; any other context makes this cast
        // throw ClassCastException while the adapter is being built.
        this.onItemClickListener = (OnItemClickListener) context;
        this.preference = new PrefManager(mContext);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Builds a title-less, full-width dialog with a transparent background, so only the layout's
     * own drawing is visible, and fills it from the given model. The dialog is dismissed by the
     * close icon, by the back key or by a touch outside it.
     */
    private void showContestInfoDialog(ContestListModel model) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_contest_info);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window is made non-focusable before show() and the flag is cleared again after it,
        // so the hide-bars flags set next are already in effect when the dialog first appears.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        final ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        TextView tvInfo = (TextView) dialog.findViewById(R.id.tvInfo);
        TextView tvDate = (TextView) dialog.findViewById(R.id.id_textview_date_and_time);

        tvDate.setText(model.getWinningprice());
        // The description is parsed as HTML, so any markup in it is shown as styled text rather
        // than raw tags.
        tvInfo.setText(Html.fromHtml(model.getDescription()));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

        // Clearing the flag after show() lets the dialog take focus and input again, for example
        // so the back key can cancel it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position is captured when the row is bound, and the row click below reports that
        // captured value.
        final ContestListModel model = mValues.get(position);

        holder.getTvWinnerPrice().setText(model.getWinningprice());

        // Glide loads the image asynchronously and shows the placeholder drawable until the load
        // finishes; calling into() again on a recycled ImageView replaces its earlier request.
        Glide.with(mContext)
                .load(model.getImage())
                .apply(new RequestOptions().apply(new RequestOptions()
                        .placeholder(mContext.getResources().getDrawable(R.drawable.placeholder))))
                .into(holder.getIvImage());

        //Logic for item click
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position goes to the host; the host must look the model up in the same
                // list itself.
                onItemClickListener.onItemClick(position);
            }
        });

        holder.getIvContestInfo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContestInfoDialog(model);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The row is inflated with the parent's layout parameters but is not attached, because
        // RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.list_item_contest_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's three views once per inflated layout, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvWinnerPrice;
        private final ImageView ivImage, ivContestInfo;

        public ViewHolder(View view) {
            super(view);
            this.tvWinnerPrice = (TextView) itemView.findViewById(R.id.tvWinnerPrice);
            this.ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            this.ivContestInfo = (ImageView) itemView.findViewById(R.id.ivContestInfo);

        }

        public TextView getTvWinnerPrice() {
            return tvWinnerPrice;
        }

        public ImageView getIvImage() {
            return ivImage;
        }

        public ImageView getIvContestInfo() {
            return ivContestInfo;
        }

    }
}
