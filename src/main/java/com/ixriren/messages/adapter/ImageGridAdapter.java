/*
 * Binds image items into a RecyclerView and loads each picture with Glide from a fixed base URL
 * plus its image name. A tap opens ImageSwipActivity with the item's category and id. The adapter
 * holds the list reference it was given, and clearData empties that same list and tells the view
 * which range was removed.
 */
package com.ixriren.messages.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixriren.messages.R;
import com.ixriren.messages.activity.ImageSwipActivity;
import com.ixriren.messages.model.ImageListData;
import com.ixriren.messages.utils.VLogger;

import java.util.List;

/**
 * RecyclerView adapter for displaying image items
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {
    private final List<ImageListData> rowDatas;
    private final Context context;

    public ImageGridAdapter(Context context, List<ImageListData> rowDatas) {
        this.context = context;
        this.rowDatas = rowDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_imagedetail_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.imgMessage.setVisibility(View.VISIBLE);
        VLogger.infoLog("IMAGE" + "http://quotes.example/admin/image/image_quote/" + rowDatas.get(position).getImage());
        VLogger.infoLog("ID" + "http://quotes.example/admin/image/image_quote/" + rowDatas.get(position).getId());
        holder.imgMessage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide caches both the source and the resized image on disk and shows the placeholder
        // while loading. It first loads a tenth-size thumbnail, then the full image.
        Glide.with(context).load("http://quotes.example/admin/image/image_quote/" + rowDatas.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_loading)
                .thumbnail(0.1f)
                .into(holder.imgMessage);
        // The listener is replaced on each bind, so a recycled holder opens the item it currently
        // shows.
        holder.imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(context, ImageSwipActivity.class);
                myIntent.putExtra("CATID", rowDatas.get(position).getCategory());
                myIntent.putExtra("ID", rowDatas.get(position).getId());
                context.startActivity(myIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rowDatas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgMessage;

        private ViewHolder(View itemView) {
            super(itemView);
            imgMessage = (ImageView) itemView.findViewById(R.id.imgMessage);
        }
    }

    /**
     * Removes the front element size times, which empties the list passed to the constructor, then
     * reports positions 0 to size-1 removed in one call. Example: size 3 removes three times and
     * notifies (0, 3). An empty list sends no notification.
     */
    public void clearData() {
        int size = rowDatas.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                rowDatas.remove(0);
            }
            ImageGridAdapter.this.notifyItemRangeRemoved(0, size);
        }

    }
}
