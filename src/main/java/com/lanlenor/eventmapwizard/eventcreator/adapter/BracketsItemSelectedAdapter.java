/*
 * Lists the teams of a division for bracket creation: each row shows the name with seeding, a
 * radio-style checkbox drawn from the team's flag, and an edit icon. The edit icon opens a dialog
 * that rewrites that team's seeding. Both setCheckBox and the dialog's update button write into
 * the TeamByDivisionData objects of the shared list and then call notifyDataSetChanged, so getView
 * redraws from the data. Callers read the chosen teams and seedings through getAllData.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionData;

import java.util.ArrayList;

public class BracketsItemSelectedAdapter extends BaseAdapter {
    private final Context activity;
    private final ArrayList<TeamByDivisionData> data;

    private static LayoutInflater inflater=null;
    private View vi;
    private ViewHolder viewHolder;
    public BracketsItemSelectedAdapter(Context a, ArrayList<TeamByDivisionData> d) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the list passed to the constructor, holding the current flags and seedings.
     */
    public ArrayList<TeamByDivisionData> getAllData(){
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the team, so callers index getAllData() instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        vi = convertView;


        final TeamByDivisionData team = data.get(position);
        // Views are looked up once per inflated row and kept in the tag. Recycled rows must have
        // every view rewritten below.
        if(vi == null) {
            vi = inflater.inflate(R.layout.listviewitem_createbracket_division, null);
            viewHolder = new BracketsItemSelectedAdapter.ViewHolder();
            viewHolder.checkBox = (CheckBox) vi.findViewById(R.id.checkbox_bracket);
            viewHolder.text = (TextView) vi.findViewById(R.id.txtTeamsSeeding);
            viewHolder.icon = (ImageView) vi.findViewById(R.id.imgEditTeamsSeeding);
            vi.setTag(viewHolder);
        } else {
            viewHolder = (BracketsItemSelectedAdapter.ViewHolder) vi.getTag();
        }
        // Example: "Eagles" with seeding "4" shows "Eagles (4)". After the dialog clears the
        // seeding, the row shows "Eagles".
        if (team.getSeeding().length() > 0){
            viewHolder.text.setText(team.getName() + " (" + team.getSeeding() + ")");
        }else{
            viewHolder.text.setText(team.getName());
        }

        // Both branches set the checked state and the drawable, so a recycled row never keeps
        // another team's look.
        if (team.isCheckbox()){
            viewHolder.checkBox.setChecked(true);
            viewHolder.checkBox.setBackground(activity.getResources().getDrawable(R.drawable.ic_action_selected_radio));
        } else {
            viewHolder.checkBox.setChecked(false);
            viewHolder.checkBox.setBackground(activity.getResources().getDrawable(R.drawable.ic_action_outerradiobtn));
        }

        // The listener is attached again on each bind, so a recycled icon opens the dialog for its
        // current position, prefilled with the seeding it had at bind time.
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNewSeeding(team.getSeeding(), position);
            }
        });
        return vi;
    }
    /**
     * Builds and shows a seeding editor for one team. seed must be non-null because its length
     * places the cursor. Update stores the text exactly as typed, even when empty, and redraws the
     * list. Cancel only closes the dialog.
     */
    public void dialogNewSeeding(String seed, final int position) {
        final Dialog dialog = new Dialog(activity);
        Window window = dialog.getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This replaces the transparent background set just above, so the rounded drawable is what
        // shows.
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_new_seeding);

        final EditText seedingInput = (EditText) dialog.findViewById  (R.id.etNewSeeding);
        TextView update = (TextView) dialog.findViewById (R.id.txtNewSeed_update);
        TextView cancel = (TextView) dialog.findViewById (R.id.txtNewSeed_cancel);

        seedingInput.setText(seed);
        // Puts the cursor after the existing seeding so typing appends to it.
        seedingInput.setSelection(seed.length());

        update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The team is read by position when the button is clicked, from the same
                        // list getView draws.
                        TeamByDivisionData team = data.get(position);
                        team.setSeeding(seedingInput.getText().toString());
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public class ViewHolder{
        public  TextView  text;
        public CheckBox checkBox;
        public ImageView icon;
    }

    /**
     * Flips the team's flag, so two calls undo each other, then redraws so the radio drawable
     * matches.
     */
    public void setCheckBox(int position) {
        TeamByDivisionData team = data.get(position);
        team.setCheckbox(!team.isCheckbox());
        notifyDataSetChanged();

    }
}
