/*
 * Binds notifications into a RecyclerView. Each card shows the message, title and date text and is
 * tinted with the item's colour code. Cards have no click handling. clearData empties the list
 * given to the constructor and notifies the view of the removed range.
 */
package com.ixriren.messages.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixriren.messages.R;
import com.ixriren.messages.model.NotificationData;

import java.util.List;

/**
 * RecyclerView adapter for displaying notification items
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private final List<NotificationData> notificationDatas;
    private final Context mContext;

    public NotificationAdapter(Context context, List<NotificationData> notificationDatas) {
        mContext = context;
        this.notificationDatas = notificationDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.row_notificaton_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtDes.setText(notificationDatas.get(position).getMessage());
        holder.txtTitle.setText(notificationDatas.get(position).getTitle());
        // The date string is shown as the item holds it, with no formatting.
        holder.txtDate.setText(notificationDatas.get(position).getAdded_date());
        // parseColor takes a form such as "#RRGGBB" and throws IllegalArgumentException on a
        // string it cannot read.
        int color = Color.parseColor(notificationDatas.get(position).getColor_code());
        holder.card_view.setBackgroundColor(color);

    }

    @Override
    public int getItemCount() {
        return notificationDatas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDes;
        public TextView txtDate;
        public TextView txtTitle;
        public CardView card_view;

        private ViewHolder(View itemView) {
            super(itemView);
            txtDes = (TextView) itemView.findViewById(R.id.txtDes);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
        }
    }

    /**
     * Removes index 0 once per original item. Example: size 2 removes twice and reports (0, 2). An
     * empty list reports nothing.
     */
    public void clearData() {
        int size = notificationDatas.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                notificationDatas.remove(0);
            }
            NotificationAdapter.this.notifyItemRangeRemoved(0, size);
        }

    }
}
