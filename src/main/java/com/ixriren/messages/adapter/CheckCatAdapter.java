/*
 * Lists categories, each with a Switch, and keeps the chosen category ids in the application
 * object as one comma-separated string. setGridData reads the saved string and fills the parallel
 * alCheckbox list with a 1 or 0 per row. It then writes the selection back through
 * updateSelection. getView binds each Switch to its alCheckbox entry, and every toggle updates
 * that entry and saves again. updateSelection does not save an empty selection; it shows a dialog,
 * and the last saved string stays in place.
 */
package com.ixriren.messages.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixriren.messages.R;
import com.ixriren.messages.model.CategoryData;
import com.ixriren.messages.utils.VApp;
import com.ixriren.messages.utils.VLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckCatAdapter extends ArrayAdapter<CategoryData> {
    private Context context;
    private int layoutResourceId;
    private ArrayList<CategoryData> rowDatas;
    /**
     * Checked state per row, 1 for on and 0 for off, at the same index as the row in rowDatas.
     */
    ArrayList<Integer> alCheckbox;
    /**
     * 0 while no selection is saved and 1 once one is; it only steers the choice inside
     * setGridData's loop.
     */
    int flag = 0;

    public CheckCatAdapter(Context context, int layoutResourceId, ArrayList<CategoryData> rowDatas) {
        super(context, layoutResourceId, rowDatas);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.rowDatas = rowDatas;
        alCheckbox = new ArrayList<Integer>();
    }

    public void setGridData(ArrayList<CategoryData> rowDatas) {
        this.rowDatas = rowDatas;
        String check = ((VApp) context.getApplicationContext()).getCatId();
        // The saved value is the comma-separated id list that updateSelection writes, for
        // example "2,5".
        String[] ids = check.split(",");
        List<String> alTemp = Arrays.asList(ids);
        // Example: saved "2,5" and rows with ids 1, 2 and 5 give alCheckbox 0, 1, 1. An id matches
        // only when it equals one split string exactly.
        for (int i = 0; i < rowDatas.size(); i++) {
            alCheckbox.add(0);
            // With no saved selection, every category starts checked
            if (check.equalsIgnoreCase("")) {
                flag = 0;
            } else {
                flag = 1;
            }
            if (flag == 0) {
                alCheckbox.set(i, 1);
            } else if (alTemp.contains(rowDatas.get(i).getId())) {
                alCheckbox.set(i, 1);
            } else {
                alCheckbox.set(i, 0);
            }
        }
        // Saves the rebuilt selection at once, so with nothing saved beforehand every row's id
        // gets stored.
        updateSelection();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        // A row is inflated only when there is no view to reuse; a reused row brings its
        // ViewHolder back from the tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.checkBox1 = (Switch) row.findViewById(R.id.checkBox1);
            holder.txtName = (TextView) row.findViewById(R.id.txtName);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();

        }
        VLogger.infoLog("TEST" + ((VApp) getContext().getApplicationContext()).getCatId());
        holder.txtName.setText(rowDatas.get(position).getC_name().toString());
        // The position is put on the Switch before setChecked, so if setChecked fires a listener
        // from this row's earlier use, that listener reads the new position.
        holder.checkBox1.setTag(position);
        holder.checkBox1.setChecked(alCheckbox.get(position) == 0 ? false : true); //set checked state
        holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The row is read from the tag rather than the captured parameter, so the entry
                // updated is the one for the row the Switch now shows.
                int pos = Integer.parseInt(compoundButton.getTag().toString());
                Log.e("test", "cb: " + compoundButton.isChecked());
                if (b) {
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
        public Switch checkBox1;
        public TextView txtName;


    }

    /**
     * Saves the checked category ids as a comma-separated list, or asks the user to pick one if none is checked.
     */
    public void updateSelection() {
        // Example: entries 1, 0, 1 for ids 4, 7, 9 build "4,9," before the trailing comma is cut.
        String check = "";
        for (int i = 0; i < alCheckbox.size(); i++) {
            if (1 == alCheckbox.get(i)) {
                check = check + rowDatas.get(i).getId() + ",";
            }
        }
        // With nothing checked, setCatId is not called, so the previous selection stays stored
        // while the dialog asks for a choice.
        if (check.equalsIgnoreCase("")) {
            new MaterialDialog.Builder(context)
                    .title(R.string.app_name)
                    .titleColor(context.getResources().getColor(R.color.colorPrimary))
                    .content("please select category")
                    .positiveText("Ok")
                    .show();
        } else {
            // Cutting the last character drops the trailing comma; the string is non-empty in this
            // branch, so there is a character to drop.
            Log.e("test", "s: " + check.substring(0, check.length() - 1));
            ((VApp) getContext().getApplicationContext()).setCatId(check.substring(0, check.length() - 1));
        }
    }

}
