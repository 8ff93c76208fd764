/*
 * Binds a list of CategoryData to cards in a RecyclerView for the message tab. The list passed in
 * is held by reference, so the caller's list is the one displayed. onBindViewHolder fills each
 * recycled holder and sets a click listener. That listener either warns about an empty category or
 * opens MessageDetailActivity_ with the category's id, name and counts as extras.
 */
package com.ixriren.messages.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixriren.messages.R;
import com.ixriren.messages.activity.MessageDetailActivity_;
import com.ixriren.messages.model.CategoryData;
import com.ixriren.messages.utils.Constant;

import java.util.List;

/**
 * Category list of the message tab: each card shows the category icon, its name and a "new"
 * badge, and opens the messages of that category.
 */
public class TabMessageAdapter extends RecyclerView.Adapter<TabMessageAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; the adapter reads it on every bind.
     */
    private final List<CategoryData> rowDatas;
    private final Context context;

    public TabMessageAdapter(Context context, List<CategoryData> Datas) {
        this.context = context;
        this.rowDatas = Datas;
    }

    /**
     * Caches the four views of one card so binding does not search the layout each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgblur1;
        public TextView txtName;
        public CardView card_view;
        public TextView btnNew;

        private ViewHolder(View itemView) {
            super(itemView);
            imgblur1 = (ImageView) itemView.findViewById(R.id.imgblur1);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
            btnNew = (TextView) itemView.findViewById(R.id.btnNew);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Counts arrive as strings, and the value must be non-null. Only exactly "0" hides the
        // badge; any other value, such as "3", shows it.
        if (rowDatas.get(position).getNew_total_text().equalsIgnoreCase("0")) {
            // Both branches are needed: holders are recycled, so a badge hidden for one row would
            // otherwise stay hidden for the next.
            holder.btnNew.setVisibility(View.GONE);
        } else {
            holder.btnNew.setVisibility(View.VISIBLE);
        }
        holder.txtName.setText(rowDatas.get(position).getC_name());
        // The icon URL is MESSAGE_URL followed by the icon name. DiskCacheStrategy.ALL caches both
        // the downloaded and the resized image, and the placeholder shows until loading ends.
        Glide.with(context).load(Constant.MESSAGE_URL + rowDatas.get(position).getC_icon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_loading)
                .into(holder.imgblur1);
        // A new listener is set on every bind, so a recycled card opens its current row and not an
        // earlier one.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A category with no messages shows an alert instead of an empty screen.
                if (rowDatas.get(position).getTotal_text().equalsIgnoreCase("0")) {
                    Toast.makeText(context, R.string.alert, Toast.LENGTH_SHORT).show();
                } else {
                    // The id goes under ID, the name under NAME, and the counts as strings under
                    // TOTALIMAGE and TOTALTEXT.
                    Intent intent = new Intent(context, MessageDetailActivity_.class);
                    intent.putExtra("ID", rowDatas.get(position).getId());
                    intent.putExtra("NAME", rowDatas.get(position).getC_name());
                    intent.putExtra("TOTALIMAGE", rowDatas.get(position).getTotal_image());
                    intent.putExtra("TOTALTEXT", rowDatas.get(position).getTotal_text());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rowDatas.size();
    }
}
