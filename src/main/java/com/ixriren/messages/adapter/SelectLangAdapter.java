/*
 * Shows languages in a list with a checkbox on each row and keeps the checked rows in alCheckbox,
 * one entry per position. Each checkbox change writes that entry and calls updateSelection.
 * updateSelection joins the ids of all checked languages into a comma-separated string and passes
 * it to the hosting context when it implements IMethodCaller, or shows a dialog when nothing is
 * checked. setGridData must run before rows are drawn, because getView reads alCheckbox by
 * position and only setGridData adds entries to it.
 */
package com.ixriren.messages.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixriren.messages.R;
import com.ixriren.messages.model.LaunguageData;
import com.ixriren.messages.utils.IMethodCaller;

import java.util.ArrayList;

public class SelectLangAdapter extends ArrayAdapter<LaunguageData> {

    private Context context;
    private int layoutResourceId;
    private ArrayList<LaunguageData> rowDatas;
    /**
     * Runs parallel to rowDatas by index: 1 marks a checked row and 0 an unchecked one.
     */
    ArrayList<Integer> alCheckbox;

    public SelectLangAdapter(Context context, int layoutResourceId, ArrayList<LaunguageData> rowDatas) {
        super(context, layoutResourceId, rowDatas);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.rowDatas = rowDatas;
        alCheckbox = new ArrayList<>();
    }

    public void setGridData(ArrayList<LaunguageData> rowDatas) {
        this.rowDatas = rowDatas;
        for (LaunguageData launguageData : rowDatas) {
            // Appends one unchecked entry per language to any entries already held.
            alCheckbox.add(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        if (row == null) {
            // The context must be an Activity; any other context fails this cast with a
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.checkBox1 = (CheckBox) row.findViewById(R.id.checkBox1);
            holder.txtName = (TextView) row.findViewById(R.id.txtName);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        holder.txtName.setText(rowDatas.get(position).getName());
        // Keeps the checkbox from taking focus, so the list row itself can still receive clicks.
        holder.checkBox1.setFocusable(false);
        // The position is stored on the checkbox because the listener reads it back from the tag
        // rather than from this call.
        holder.checkBox1.setTag(position);
        // A reused row still has the listener of its last position: it is removed first, so
        // restoring this row's state does not fire it.
        holder.checkBox1.setOnCheckedChangeListener(null);
        holder.checkBox1.setChecked(alCheckbox.get(position) != 0);
        holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int pos = Integer.parseInt(compoundButton.getTag().toString());
                Log.e("test", "cb: " + compoundButton.isChecked());
                if (compoundButton.isChecked()) {
                    alCheckbox.set(pos, 1);
                    updateSelection();
                } else {
                    alCheckbox.set(pos, 0);
                    updateSelection();
                }
            }
        });
        return row;

    }

    static class ViewHolder {
        public CheckBox checkBox1;
        public TextView txtName;
    }

    public void updateSelection() {
        String check = "";
        for (int i = 0; i < alCheckbox.size(); i++) {
            // Example: with rows 0 and 2 checked and ids 3 and 7, the loop builds "3,7,", and the
            // trailing comma is cut below to give "3,7".
            if (1 == alCheckbox.get(i)) {
                check += rowDatas.get(i).getId() + ",";
            }
        }
        // An empty string means no row is checked, so unchecking the last box shows this dialog
        // and makes no call.
        if (check.equalsIgnoreCase("")) {
            Log.e("test", "s: " + check);
            new MaterialDialog.Builder(context)
                    .title(R.string.app_name)
                    .titleColor(context.getResources().getColor(R.color.colorPrimary))
                    .content("please select language")
                    .positiveText("Ok")
                    .show();
        } else {
            Log.e("test", "s: " + check.substring(0, check.length() - 1));
            if (context instanceof IMethodCaller) {
                ((IMethodCaller) context).SelectLangApi(0, check.substring(0, check.length() - 1));
            }
        }
    }
}
