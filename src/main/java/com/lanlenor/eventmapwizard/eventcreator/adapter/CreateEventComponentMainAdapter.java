/*
 * Fragment-owned variant of the component list: the fragment is the ItemClickListener, and its
 * Activity supplies the inflater, strings and preferences. Rows collapse when not displayed, a
 * separator follows the row named by R.string.add_loactions, and whether a row is enabled is
 * decided from preferences in two stages. Before "destination_placed" is true, only the map-center
 * row is usable. After that, every row is usable when "map_only" is true (its default) or
 * "sport_id_creation" is set; otherwise only the event type, add-locations and event point rows
 * are.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.model.EventComponentModel;
import com.lanlenor.eventmapwizard.ws.MySharedPref;

import java.util.ArrayList;

public class CreateEventComponentMainAdapter extends RecyclerView.Adapter<CreateEventComponentMainAdapter.ViewHolder> {

	private final ArrayList<EventComponentModel> mData;
	private final LayoutInflater mInflater;
	private ItemClickListener mClickListener;
	private final Context context;

	public CreateEventComponentMainAdapter(Fragment context, ArrayList<EventComponentModel> eventComponentList) {
		// The fragment must be attached at this point, since getActivity returns null otherwise
		// and the inflater lookup would fail.
		this.mInflater = LayoutInflater.from(context.getActivity());
		this.mData = eventComponentList;
		// The cast requires the fragment itself to implement ItemClickListener.
		this.mClickListener = (ItemClickListener) context ;
		this.context = context.getActivity();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		view = mInflater.inflate(R.layout.list_item_add_components, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}


	// stores and recycles views as they are scrolled off screen
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public TextView nameText;
		public View separatorView;
		public ImageView iconView;
		private final ViewGroup.LayoutParams defaultLayoutParams;


		public ViewHolder(View itemView) {
			super(itemView);
			nameText = itemView.findViewById(R.id.tvComponent);
			separatorView = itemView.findViewById(R.id.separatorView);
			iconView = itemView.findViewById(R.id.ivComponents);
			defaultLayoutParams = itemView.getLayoutParams();
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition(),mData.get(getAdapterPosition()).getName());
		}
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		EventComponentModel eventComponentModel = mData.get(position);
		holder.nameText.setText(eventComponentModel.getName());
		holder.iconView.setImageResource(eventComponentModel.getImage());
		if (eventComponentModel.isDisplay()){
			holder.itemView.setVisibility(View.VISIBLE);
			holder.itemView.setLayoutParams(holder.defaultLayoutParams);
		}else{
			holder.itemView.setVisibility(View.GONE);
			holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
		}
		holder.iconView.setImageResource(eventComponentModel.getImage());
		// The separator is tied to a component name, compared without regard to case, so it
		// follows that row wherever it sits in the list.
		if (eventComponentModel.getName().equalsIgnoreCase(context.getResources().getString(R.string.add_loactions))){
			holder.separatorView.setVisibility(View.VISIBLE);
		}else{
			holder.separatorView.setVisibility(View.GONE);
		}
		if (!MySharedPref.getBoolean(context,"destination_placed",false)) {
			if (mData.get(position).getName().equals(context.getResources().getString(R.string.map_center))) {
				holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
				holder.iconView.clearColorFilter();
				holder.itemView.setEnabled(true);
			}else {
				// Each bind first sets the model's icon, so the parking-off icon at index 3 never
				// stays on a recycled holder; the black tint is applied on top of it.
				if (position == 3){
					holder.iconView.setImageResource(R.drawable.parkingpoint_icon_off);
				}
				holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
				holder.iconView.setColorFilter(context.getResources().getColor(R.color.black));
				holder.itemView.setEnabled(false);
			}
		}else {
			// Example: with the destination placed, map_only false and sport_id_creation empty,
			// only the event type, add-locations and event point rows are white and clickable. The
			// other rows are tinted and disabled, which also blocks their touch clicks.
			if (MySharedPref.getBoolean(context,"map_only",true) ||!TextUtils.isEmpty(MySharedPref.getString(context,"sport_id_creation","")) || mData.get(position).getName().equals(context.getResources().getString(R.string.event_type)) || mData.get(position).getName().equals(context.getResources().getString(R.string.add_loactions)) || mData.get(position).getName().equals(context.getResources().getString(R.string.event_point))){
				holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
				holder.iconView.clearColorFilter();
				holder.itemView.setEnabled(true);
			}else {
				holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
				holder.iconView.setColorFilter(context.getResources().getColor(R.color.black));
				holder.itemView.setEnabled(false);
			}
		}
	}

	public interface ItemClickListener {
		void onItemClick(View view, int position,String componentName);
	}

}
