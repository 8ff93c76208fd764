/*
 * Shows favourite images in a grid. Each image is loaded through Picasso from a fixed base URL
 * plus the item's image name, with a placeholder until it arrives. Tapping an image opens
 * GallarySwipActivity_ with the full image URL, the title and the id as extras. setGridData swaps
 * in a new list and redraws, and getCount follows that list.
 */
package com.ixriren.messages.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ixriren.messages.R;
import com.ixriren.messages.activity.GallarySwipActivity_;
import com.ixriren.messages.model.ImageFavData;
import com.ixriren.messages.utils.VLogger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GallaryAdapter extends ArrayAdapter<ImageFavData> {
    private Context context;
    private int layoutResourceId;
    private ArrayList<ImageFavData> rowDatas;

    public GallaryAdapter(Context context, int layoutResourceId, ArrayList<ImageFavData> rowDatas) {
        super(context, layoutResourceId, rowDatas);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.rowDatas = rowDatas;
    }

    public void setGridData(ArrayList<ImageFavData> rowDatas) {
        this.rowDatas = rowDatas;
        notifyDataSetChanged();
    }

    /**
     * Counts the list set by setGridData rather than the one the superclass was built with.
     */
    @Override
    public int getCount() {
        return rowDatas.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        // Rows are reused. The scale type is set once at inflation because it stays on the reused
        // ImageView.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.imgMessage = (ImageView) row.findViewById(R.id.imgMessage);
            holder.imgMessage.setScaleType(ImageView.ScaleType.FIT_XY);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        ImageFavData item = rowDatas.get(position);
        VLogger.infoLog("http://quotes.example/admin/image/image_quote/" + item.getImage());
        // Picasso cancels any earlier load into the same ImageView, so a reused row does not end
        // up with the previous item's image.
        Picasso.with(context).load("http://quotes.example/admin/image/image_quote/" + item.getImage()).placeholder(R.drawable.ic_background).into(holder.imgMessage);
        // The listener is replaced on every bind, so a reused row opens the item now at this
        // position.
        holder.imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(context, GallarySwipActivity_.class);
                myIntent.putExtra("IMAGE", "http://quotes.example/admin/image/image_quote/" + rowDatas.get(position).getImage());
                myIntent.putExtra("NAME", rowDatas.get(position).getF_title());
                myIntent.putExtra("ID", rowDatas.get(position).getId());
                context.startActivity(myIntent);
            }
        });
        return row;
    }

    static class ViewHolder {
        public ImageView imgMessage;
    }
}
