/*
 * A RecyclerView adapter over a list of SportModel. The list is either handed in by a fragment or
 * read from the local database at construction. Each row shows the sport's name and loads its
 * image with Glide, and a tap reports the row's position and model to the SportInterface. With
 * withSizes, each sport also gets its field sizes from a second query per sport.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel;
import com.lanlenor.eventmapwizard.eventcreator.model.SportSizeModel;

import java.util.ArrayList;

/**
 * Shows the sports, each with its image and name, and reports the tapped one to SportInterface.
 */
public class SportsAdapter extends RecyclerView.Adapter<SportsAdapter.ViewHolder> {
    /**
     * This adapter never replaces or edits the list after construction.
     */
    private final ArrayList<SportModel> sports;
    private final Context mContext;
    private final SportInterface sportInterface;

    /**
     * The given sports; the fragment must be attached and implement SportInterface.
     */
    public SportsAdapter(Fragment fragment, ArrayList<SportModel> sports) {
        this.sports = sports;
        // getActivity() is null while the fragment is not attached, and this context is later used
        // for inflating and for Glide.
        this.mContext = fragment.getActivity();
        // A fragment that does not implement SportInterface throws ClassCastException here.
        this.sportInterface = (SportInterface) fragment;
    }

    /**
     * The sports the app keeps in its database (from the sports the server sent); withSizes also
     * gives each sport its field sizes.
     */
    public SportsAdapter(Context context, boolean withSizes, SportInterface sportInterface) {
        // The database is read at once, on the calling thread.
        this.sports = readSports(new DatabaseHelper(context), withSizes);
        this.mContext = context;
        this.sportInterface = sportInterface;
    }

    private static ArrayList<SportModel> readSports(DatabaseHelper databaseHelper, boolean withSizes) {
        ArrayList<SportModel> sportModels = new ArrayList<>();
        // Columns: 1 id, 2 name, 3 image, 4 colour.
        Cursor c = databaseHelper.getAllSportsData();
        // Column 0 is not read. An empty table gives an empty list and so no rows.
        while (c.moveToNext()) {
            SportModel model = new SportModel();
            model.setSportid(c.getString(1));
            model.setSportname(c.getString(2));
            model.setSportimage(c.getString(3));
            model.setSportcolor(c.getString(4));
            if (withSizes) {
                // Columns: 1 size id, 2 size, 3 display size, 4 user id.
                Cursor sizeC = databaseHelper.getSizeFromSportId(model.getSportid());
                while (sizeC.moveToNext()) {
                    SportSizeModel sizeModel = new SportSizeModel();
                    sizeModel.setSizeid(sizeC.getString(1));
                    sizeModel.setSize(sizeC.getString(2));
                    sizeModel.setDisplaysize(sizeC.getString(3));
                    sizeModel.setUser_id(sizeC.getString(4));
                    // Sizes are appended to the sport's list in cursor order.
                    model.getSportSizeList().add(sizeModel);
                }
                sizeC.close();
            }
            sportModels.add(model);
        }
        c.close();
        return sportModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_sport, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SportModel sport = sports.get(position);
        holder.tvSportName.setText(sport.getSportname());
        // The placeholder shows while the image loads.
        Glide
                .with(mContext)
                .load(sport.getSportimage())
                .placeholder(R.drawable.event_wizard)
                .into(holder.ivSport);

        // Each bind replaces this listener, so a recycled row reports the position and sport it
        // now shows.
        holder.itemView.setOnClickListener(v -> sportInterface.onSportItemClick(position, sport));
    }

    @Override
    public int getItemCount() {
        return sports.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivSport;
        public TextView tvSportName;

        public ViewHolder(View view) {
            super(view);

            ivSport = view.findViewById(R.id.ivSport);
            tvSportName = view.findViewById(R.id.tvSportName);
        }
    }

    /**
     * Implemented by the host fragment for the first constructor, or passed in for the second.
     */
    public interface SportInterface {
        void onSportItemClick(int position, SportModel sportModel);
    }
}
