/*
 * Shows category cards in a RecyclerView, each with the category name, a logo loaded with Glide,
 * and a badge visible only when the new-items text is not "0". Tapping the logo opens
 * ImageDetailActivity_ with the category's id, name and image total, unless the total is "0", in
 * which case a toast is shown instead. The adapter keeps the caller's list object itself, so
 * clearData empties that same list.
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
import com.ixriren.messages.activity.ImageDetailActivity_;
import com.ixriren.messages.model.CategoryData;

import java.util.List;

public class TabImageAdapter extends RecyclerView.Adapter<TabImageAdapter.ViewHolder> {

    private final List<CategoryData> rowDatas;
    private final Context context;

    public TabImageAdapter(Context context, List<CategoryData> Datas) {
        this.context = context;
        // No copy is made: this is the caller's list, read directly by every bind and count.
        this.rowDatas = Datas;
        notifyDataSetChanged();
    }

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
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_image_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Compared as text, ignoring case: "0" hides the badge and any other value such as "3"
        // shows it; both branches set visibility because holders are reused.
        if (rowDatas.get(position).getNew_total_text().equalsIgnoreCase("0")) {
            holder.btnNew.setVisibility(View.GONE);
        } else {
            holder.btnNew.setVisibility(View.VISIBLE);
        }
        holder.imgblur1.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.txtName.setText(rowDatas.get(position).getC_name());
        // DiskCacheStrategy.ALL caches both the source and the resized image; thumbnail(0.1f)
        // first shows a tenth-size version while the full image loads.
        Glide.with(context).load("http://images.example/admin/image/categories/"+rowDatas.get(position).getC_logo().toString())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_loading)
                .thumbnail(0.1f)
                .into(holder.imgblur1);
        holder.imgblur1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The total is compared as text; "0" means the category has no images, so the
                // detail screen is not opened.
                if(rowDatas.get(position).getTotal_image().equalsIgnoreCase("0"))
                {
                    Toast.makeText(context,R.string.alert,Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent  = new Intent(context, ImageDetailActivity_.class);
                    // The detail screen receives these three values under the keys ID, NAME and
                    // TOTAL, with TOTAL passed as the data's string.
                    intent.putExtra("ID",rowDatas.get(position).getId());
                    intent.putExtra("NAME",rowDatas.get(position).getC_name());
                    intent.putExtra("TOTAL",rowDatas.get(position).getTotal_image());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rowDatas.size();
    }

    public void clearData() {
        // Removes index 0 as many times as the starting size, then sends one range notice; for 5
        // items that is five removals and notifyItemRangeRemoved(0, 5). The list must support
        // remove, and the caller's list is emptied.
        int size = this.rowDatas.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.rowDatas.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }
}
