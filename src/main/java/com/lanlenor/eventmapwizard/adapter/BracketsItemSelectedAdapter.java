/*
 * Lists a division's teams, each with a round checkbox state and an optional seeding shown after
 * the name. Both values live on the TeamByDivisionData objects in the shared list. The edit icon
 * on a row opens dialogNewSeeding, which writes the new seeding back into the list. setCheckBox
 * flips a team's checked flag for a caller. Both paths call notifyDataSetChanged so getView
 * redraws from the model. getAllData returns that same edited list.
 */
package com.lanlenor.eventmapwizard.adapter;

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
        /**
         * Static, so it is shared by all instances and reassigned by each constructor call.
         */
        private static LayoutInflater inflater=null;
        /**
         * Holds the holder of the row bound most recently; each getView call overwrites it.
         */
        private ViewHolder viewHolder;

        private View vi;

        public BracketsItemSelectedAdapter(Context context, ArrayList<TeamByDivisionData> teamsList) {

            activity = context;
            data= teamsList;
            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the position rather than the team; the team objects are reached through
            // getAllData.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            vi = convertView;

            final TeamByDivisionData tempData =  data.get(position);

            if (convertView==null) {
                vi = inflater.inflate(R.layout.listviewitem_createbracket_division, null);

                viewHolder = new ViewHolder();
                viewHolder.checkBox = (CheckBox)vi.findViewById(R.id.checkbox_bracket);
                viewHolder.nameView = (TextView)vi.findViewById(R.id.txtTeamsSeeding);
                viewHolder.editImage = (ImageView)vi.findViewById(R.id.imgEditTeamsSeeding);

                vi.setTag(viewHolder);

            } else{

                viewHolder = (ViewHolder) vi.getTag();

            }

            // getSeeding must be non-null. For example, name "Lions" with seeding "3" shows "Lions
            // (3)", and an empty seeding shows "Lions" alone.
            if (tempData.getSeeding().length() > 0) {

                viewHolder.nameView.setText(tempData.getName() + " (" + tempData.getSeeding() + ")");

            } else {

             viewHolder.nameView.setText(tempData.getName());
            }

            // Both the checked flag and the background drawable are set from the model on every
            // bind, so a recycled row never keeps another team's state.
            if (tempData.isCheckbox())
            {
                viewHolder.checkBox.setChecked(true);
                viewHolder.checkBox.setBackground(activity.getResources().getDrawable(R.drawable.ic_action_selected_radio));
            }
            else
            {
                viewHolder.checkBox.setChecked(false);
                viewHolder.checkBox.setBackground(activity.getResources().getDrawable(R.drawable.ic_action_outerradiobtn));
            }

            // The listener captures this bind's position and seeding, and it is replaced on each
            // bind.
            viewHolder.editImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    dialogNewSeeding(tempData.getSeeding(), position);
                }

            });

            return vi;
        }


    /*Shows a dialog to change the seeding of the team at the given position*/
    public void dialogNewSeeding(String text, final int position){


        final Dialog dialog = new Dialog(activity);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);

        // requestWindowFeature must run before setContentView, or Android rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_new_seeding);


         final EditText etNewSeeding = (EditText) dialog.findViewById(R.id.etNewSeeding);

         TextView txtNewSeed_update = (TextView) dialog.findViewById(R.id.txtNewSeed_update);

         TextView txtNewSeed_cancel = (TextView) dialog.findViewById(R.id.txtNewSeed_cancel);

        // The text must be non-null; the cursor is placed after the current seeding so typing
        // appends to it.
        etNewSeeding.setText(text);
        etNewSeeding.setSelection(text.length());

        txtNewSeed_update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The raw text is stored as entered, so an empty entry clears the seeding.
                // notifyDataSetChanged then redraws the row without the brackets.
                data.get(position).setSeeding(etNewSeeding.getText().toString());
                notifyDataSetChanged();
                dialog.dismiss();
            }

        });

        txtNewSeed_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }

        });

        dialog.show();

    }


        /**
         * Returns the live list, including every seeding and checkbox change made through this
         * adapter.
         */
        public ArrayList<TeamByDivisionData> getAllData(){

            return data;
        }


    /**
     * Toggles the flag, so calling it twice restores the original state. The redraw then swaps the
     * background drawable.
     */
    public void setCheckBox(int position) {

        TeamByDivisionData tempData = data.get(position);
        tempData.setCheckbox(!tempData.isCheckbox());

        notifyDataSetChanged();

    }

    public class ViewHolder {

        public CheckBox checkBox;
        public TextView nameView;
        public ImageView editImage;

    }


}
