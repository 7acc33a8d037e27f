/*
 * Shows a clickable list of users in a RecyclerView using the event location row layout. The first
 * line shows first and last name, or the username when either is null, and the second line always
 * shows the username. Tapping a row passes that row's UserList to the OnItemClickListener given at
 * construction. The adapter keeps the caller's list itself, not a copy, so edits to it appear once
 * the caller notifies the adapter.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.model.UserList;

import java.util.ArrayList;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {
        private final ArrayList<UserList> userLists;
        private final Context mContext;
        private final OnItemClickListener onItemClickListener;

        public UserListAdapter(Context mContext, ArrayList<UserList> data, OnItemClickListener onItemClickListener) {
            this.mContext = mContext;
            this.onItemClickListener = onItemClickListener;
            userLists = data;
        }

        /**
         * Skips the callback on an empty list or a null entry. The position used is the one
         * captured at bind time, not the holder's current adapter position.
         */
        private void handleItemClick(int position, View view) {
            if (userLists.size() > 0 && userLists.get(position) != null) {
                onItemClickListener.onUserClick(userLists.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return userLists.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Both names must be non-null, so a user with only a first name falls back to the
            // username.
            if(userLists.get(position).getFname() != null && userLists.get(position).getLname() != null)
                holder.getTvLocationName().setText(String.format("%s %s", userLists.get(position).getFname(), userLists.get(position).getLname()));
            else
                holder.getTvLocationName().setText(userLists.get(position).getUsername());
            holder.getTvAddress().setText(userLists.get(position).getUsername());
            // A new listener is set on each bind, so a recycled row reports the position it was
            // most recently bound to.
            holder.itemView.setOnClickListener(view -> {
                handleItemClick(position, view);
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // The row is inflated against the parent but not attached, so its layout params come
            // from the RecyclerView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_event_location, viewGroup, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvLocationName;
            private final TextView tvAddress;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvLocationName = itemView.findViewById(R.id.tvLocationName);
                tvAddress = itemView.findViewById(R.id.tvAddress);
            }

            public TextView getTvLocationName() {
                return tvLocationName;
            }

            public TextView getTvAddress() {
                return tvAddress;
            }
        }

    /**
     * Implemented by the caller to receive the tapped user.
     */
    public interface OnItemClickListener {
        void onUserClick(UserList userList);
    }
}
