/*
 * Shows messages as coloured cards in a RecyclerView, with a native ad row at positions 3, 13, 23
 * and so on. getItemCount adds the ad rows and getItemViewType marks them. onBindViewHolder maps
 * every other position back to a message index by subtracting the ads before it. Every row
 * inflates the same layout with both the text and the ad view, and binding shows one and hides the
 * other. Tapping a message card opens MsgSwipActivity with the message's category and id.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ixriren.messages.R;
import com.ixriren.messages.activity.MsgSwipActivity;
import com.ixriren.messages.model.MsgListData;

import java.util.List;

/**
 * RecyclerView adapter for displaying message items with ads in between
 */
public class MessageDetailAdapter extends RecyclerView.Adapter<MessageDetailAdapter.ViewHolder> {
    private final List<MsgListData> msgListDatas;
    private final Context mContext;
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder.
     */
    int AD_TYPE = 0;
    int CONTENT_TYPE = 1;

    public MessageDetailAdapter(Context context, List<MsgListData> msgListDatas) {
        mContext = context;
        this.msgListDatas = msgListDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder viewHolder;
        // Both branches inflate the same layout, so any holder can show either kind of row.
        if (viewType == AD_TYPE) {
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.row_msgdetail_item, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.row_msgdetail_item, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The message shown at this position: the ad rows before it are not messages.
        final int message = position - (position + 6) / 10;
        // This must use the same test as getItemViewType. An ad row comes between two messages.
        if (position % 10 != 3) {
            holder.txtDes.setText(msgListDatas.get(message).getDetails());
            // parseColor takes a form such as "#RRGGBB" and throws IllegalArgumentException on a
            // string it cannot read.
            int color = Color.parseColor(msgListDatas.get(message).getColor_code());
            // Visibility is set in both branches because a reused holder may have shown the other
            // kind of row before.
            holder.adView.setVisibility(View.GONE);
            holder.txtDes.setVisibility(View.VISIBLE);
            holder.card_view.setBackgroundColor(color);
            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent myIntent = new Intent(mContext, MsgSwipActivity.class);
                    myIntent.putExtra("CATID", msgListDatas.get(message).getCategory());
                    myIntent.putExtra("ID", msgListDatas.get(message).getId());
                    mContext.startActivity(myIntent);
                }
            });
        } else {
            // A new ad request is built and loaded each time an ad row is bound.
            AdRequest adRequest = new AdRequest.Builder().build();
            holder.adView.loadAd(adRequest);
            holder.adView.setVisibility(View.VISIBLE);
            holder.txtDes.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Ad rows at 3, 13, 23, ... wherever a message follows: 4 messages give 5 rows.
        return msgListDatas.size() + (msgListDatas.size() + 5) / 9;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDes;
        public CardView card_view;
        public NativeExpressAdView adView;

        private ViewHolder(View itemView) {
            super(itemView);
            txtDes = (TextView) itemView.findViewById(R.id.txtDes);
            adView = (NativeExpressAdView) itemView.findViewById(R.id.adView);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 3, 13, 23, ... show an ad
        if (position % 10 == 3) {
            return AD_TYPE;
        } else {

            return CONTENT_TYPE;

        }

    }

    /**
     * Empties the message list from the front and reports positions 0 to size-1 as removed. Here
     * size counts messages only, not ad rows.
     */
    public void clearData() {
        int size = msgListDatas.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                msgListDatas.remove(0);
            }
            MessageDetailAdapter.this.notifyItemRangeRemoved(0, size);
        }

    }
}
