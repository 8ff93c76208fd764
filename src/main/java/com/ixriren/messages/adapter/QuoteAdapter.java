/*
 * Shows a list of QuoteData items as coloured cards in a RecyclerView, each with its details text
 * and registration date. onCreateViewHolder inflates a card row, and the ViewHolder looks up its
 * three views once. onBindViewHolder fills them from the item at the given position and sets a
 * click that opens the swipe screen with that item's text under the "MSG" extra. The constructor
 * keeps the caller's list itself, so clearData empties that same list.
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
import com.ixriren.messages.activity.QuoteSwipActivity_;
import com.ixriren.messages.model.QuoteData;

import java.util.List;

public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.ViewHolder> {

    private final Context mContext;
    private final List<QuoteData> quoteDatas;

    public QuoteAdapter(Context mContext, List<QuoteData> quoteDatas) {
        this.mContext = mContext;
        this.quoteDatas = quoteDatas;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtDes;
        public TextView txtDate;
        public CardView card_view;

        private ViewHolder(View itemView) {
            super(itemView);
            txtDes = (TextView) itemView.findViewById(R.id.txtDes);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_quote_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtDes.setText(quoteDatas.get(position).getDetails());
        holder.txtDate.setText(quoteDatas.get(position).getReg_date());

        // The colour code must be a string Color.parseColor accepts, such as "#RRGGBB"; anything
        // else throws IllegalArgumentException while the row is being bound.
        int color = Color.parseColor(quoteDatas.get(position).getColor_code());
        holder.card_view.setCardBackgroundColor(color);

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, QuoteSwipActivity_.class);
                intent.putExtra("MSG", quoteDatas.get(position).getDetails());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return quoteDatas.size();
    }

    /**
     * Removes every item from the front one at a time, then sends a single range-removed notice.
     * The size is read before the loop because each remove shrinks the list: with 3 items,
     * remove(0) runs three times and notifyItemRangeRemoved(0, 3) follows. An empty list sends no
     * notice at all.
     */
    public void clearData() {
        // clear the data
        int size = this.quoteDatas.size();
        if (size > 0) {

            for (int i = 0; i < size; i++) {
                quoteDatas.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

}
