/*
 * Shows SearchData results as coloured cards in a RecyclerView, each with its details text only.
 * Rows are inflated from the message-detail layout and bound by position. A tap on a card opens
 * the search swipe screen with the item's text under "MSG" and its id under "ID". The constructor
 * keeps the caller's list, so clearData empties that same list.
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
import com.ixriren.messages.activity.SearchSwipActivity_;
import com.ixriren.messages.model.SearchData;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private final Context mContext;
    private final List<SearchData> searchDatas;

    public SearchAdapter(Context mContext, List<SearchData> searchDatas) {
        this.mContext = mContext;
        this.searchDatas = searchDatas;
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_msgdetail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtDes.setText(searchDatas.get(position).getDetails());

        // Throws IllegalArgumentException from Color.parseColor when the item's colour code is not
        // in a form it accepts, such as "#RRGGBB".
        int color = Color.parseColor(searchDatas.get(position).getColor_code());
        holder.card_view.setCardBackgroundColor(color);

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SearchSwipActivity_.class);
                intent.putExtra("MSG", searchDatas.get(position).getDetails());
                // Unlike the quote list, the item's id is sent as well, under "ID".
                intent.putExtra("ID", searchDatas.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchDatas.size();
    }

    /**
     * Empties the list by removing index 0 as many times as there were items, then notifies the
     * whole range at once. For 4 items that is four removals and notifyItemRangeRemoved(0, 4).
     * Nothing is notified when the list is already empty.
     */
    public void clearData() {
        // clear the data
        int size = this.searchDatas.size();
        if (size > 0) {

            for (int i = 0; i < size; i++) {
                searchDatas.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

}
