/*
 * Backs a checkable list of teams to add to a pool. Each row shows the team name with its seeding
 * when there is one, an image loaded by Glide, and a checkbox drawn from the model's checkbox
 * flag. getView rebuilds every row from the shared list, so the flag in each TeamByDivisionData is
 * the only selection state. setCheckBox flips that flag and redraws the list, and getAllData
 * returns the same list so a caller can read which teams were picked.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class UpdateTeamToPoolItemSelectedAdapter extends BaseAdapter {
    private final Context activity;
    private final ArrayList<TeamByDivisionData> data;
    /**
     * Static, so every instance shares it, and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    /**
     * These hold the holder and row from the latest getView call and carry nothing between calls.
     */
    private ViewHolder viewHolder;
    private View vi;

    public class ViewHolder{
        public CheckBox checkBox;
        public TextView text;
        public ImageView image;
    }

    public UpdateTeamToPoolItemSelectedAdapter(Context a, ArrayList<TeamByDivisionData> d) {
        activity=a;
        data=d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<TeamByDivisionData> getAllData(){
        return data;
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position boxed as an Integer, not the team, so the model must be read through
     * getAllData.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        vi=convertView;
        final TeamByDivisionData model = data.get(position);

        // A row is inflated only when no recycled view is offered. The holder is stored as the tag
        // so recycled rows skip the findViewById lookups.
        if(convertView==null){
            vi = inflater.inflate(R.layout.listviewitem_teams_addto_pool, null);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = vi.findViewById(R.id.checkbox_addTeamtoPool);
            viewHolder.text = vi.findViewById(R.id.txt_addTeamtoPool);
            viewHolder.image = vi.findViewById(R.id.img_addTeamtoPool);
            vi.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) vi.getTag();
        }

        // With name Tigers and seeding 3 the row reads Tigers (3). An empty seeding shows the name
        // alone.
        if(model.getSeeding().length() > 0){
            viewHolder.text.setText(model.getName() + " (" + model.getSeeding() + ")");
        }
        else
            viewHolder.text.setText(model.getName());

        // Both branches set the checked state and the background, because a recycled row may still
        // show another team's state.
        if(model.isCheckbox()){
            viewHolder.checkBox.setChecked(true);
            viewHolder.checkBox.setBackground(activity.getResources().getDrawable(R.drawable.ic_action_selected_radio));
        }
        else {
            viewHolder.checkBox.setChecked(false);
            viewHolder.checkBox.setBackground(activity.getResources().getDrawable(R.drawable.ic_action_outerradiobtn));
        }

        Glide.with(activity).load(model.getImageurl()).apply( new RequestOptions().placeholder(activity.getResources().getDrawable(R.drawable.image_placeholder))).into(viewHolder.image);

        return vi;
    }

    /**
     * The flag is kept in the model rather than the view so the choice survives row recycling, and
     * notifyDataSetChanged makes getView redraw the checkbox.
     */
    public void setCheckBox(int pos){
        TeamByDivisionData model = data.get(pos);
        model.setCheckbox(!model.isCheckbox());
        notifyDataSetChanged();
    }
}
