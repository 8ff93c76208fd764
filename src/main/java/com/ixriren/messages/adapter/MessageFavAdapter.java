/*
 * Shows favourite messages as coloured cards in a RecyclerView, one card per list item. A tap
 * opens FavSwipActivity_ with the message text and its id as extras. clearData empties the list
 * passed to the constructor and notifies the view of the removed range.
 */
package com.ixriren.messages.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixriren.messages.R;
import com.ixriren.messages.activity.FavSwipActivity_;
import com.ixriren.messages.model.MsgFavListData;

import java.util.List;

/**
 * RecyclerView adapter for displaying favourite message items
 */
public class MessageFavAdapter extends RecyclerView.Adapter<MessageFavAdapter.ViewHolder> {
    private final List<MsgFavListData> msgListDatas;
    private final Context mContext;

    public MessageFavAdapter(Context context, List<MsgFavListData> msgListDatas) {
        mContext = context;
        this.msgListDatas = msgListDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.row_msgdetail_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtDes.setText(msgListDatas.get(position).getDetails());
        // parseColor takes a form such as "#RRGGBB" and throws IllegalArgumentException on a
        // string it cannot read.
        int color = Color.parseColor(msgListDatas.get(position).getColor_code());
        holder.card_view.setBackgroundColor(color);
        // The listener is replaced on every bind and uses the bound position, so a reused card
        // opens the item it now shows.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(mContext, FavSwipActivity_.class);
                myIntent.putExtra("MSG", msgListDatas.get(position).getDetails());
                myIntent.putExtra("ID", msgListDatas.get(position).getId());
                mContext.startActivity(myIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return msgListDatas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDes;
        public CardView card_view;

        private ViewHolder(View itemView) {
            super(itemView);
            txtDes = (TextView) itemView.findViewById(R.id.txtDes);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
        }
    }

    /**
     * Removes index 0 once per item, then reports positions 0 to size-1 removed. An empty list
     * sends no notification.
     */
    public void clearData() {
        int size = msgListDatas.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                msgListDatas.remove(0);
            }
            MessageFavAdapter.this.notifyItemRangeRemoved(0, size);
        }

    }
}
