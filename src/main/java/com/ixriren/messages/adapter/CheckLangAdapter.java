/*
 * Lists languages with a CheckBox per row and stores the checked language ids in the application
 * object as a comma-separated string. setGridData must run before the list draws, because it
 * builds alCheckbox from the saved string and then saves it back through updateSelection. Each
 * toggle in getView flips that row's entry and saves again. updateSelection shows a dialog instead
 * of saving when nothing is checked.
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
import com.ixriren.messages.utils.VApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckLangAdapter extends ArrayAdapter<LaunguageData> {
    private Context context;
    private int layoutResourceId;
    private ArrayList<LaunguageData> rowDatas;
    /**
     * One entry per row, 1 for checked and 0 for not, indexed like rowDatas.
     */
    ArrayList<Integer> alCheckbox;
    ArrayList<Integer> alTempFlag;

    public CheckLangAdapter(Context context, int layoutResourceId, ArrayList<LaunguageData> rowDatas) {
        super(context, layoutResourceId, rowDatas);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.rowDatas = rowDatas;
    }

    public void setGridData(ArrayList<LaunguageData> rowDatas) {
        this.rowDatas = rowDatas;
        // alCheckbox is created only here, so this must run before getView or updateSelection read
        // it.
        alCheckbox = new ArrayList<Integer>();
        String check = ((VApp) context.getApplicationContext()).getLanguage();
        Log.e("test", "check: " + check);
        String[] ids = check.split(",");
        List<String> alTemp = Arrays.asList(ids);
        // Example: saved "1,3" and rows with ids 1, 2 and 3 give alCheckbox 1, 0, 1.
        for (int i = 0; i < rowDatas.size(); i++) {
            alCheckbox.add(0);
            Log.e("test", "i: " + i + " id: " + rowDatas.get(i).getId());
            // A row is checked only when its id appears in the saved list. With no saved selection
            // no row matches, so updateSelection then shows the select-a-language dialog.
            if (alTemp.contains(rowDatas.get(i).getId().toString())) {
                alCheckbox.set(i, 1);
            } else {
                alCheckbox.set(i, 0);
            }
        }
        updateSelection();
        notifyDataSetChanged();
    }

    /**
     * Counts the list handed to setGridData, which replaces the constructor's list here. After
     * setGridData the row count equals the size of alCheckbox.
     */
    @Override
    public int getCount() {
        return rowDatas.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not used, so no state or
        // listener from an earlier row carries over.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View row = inflater.inflate(layoutResourceId, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.checkBox1 = (CheckBox) row.findViewById(R.id.checkBox1);
        holder.txtName = (TextView) row.findViewById(R.id.txtName);
        row.setTag(holder);
        holder.txtName.setText(rowDatas.get(position).getName());
        holder.checkBox1.setTag(position);
        // The listener is removed first so that restoring the saved state does not fire
        // onCheckedChanged and call updateSelection.
        holder.checkBox1.setOnCheckedChangeListener(null);
        holder.checkBox1.setChecked(alCheckbox.get(position) == 0 ? false : true); //set checked state
        holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The row index comes from the tag set just above, not from the captured
                // parameter.
                int pos = Integer.parseInt(compoundButton.getTag().toString());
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
        public CheckBox checkBox1;
        public TextView txtName;


    }

    /**
     * Saves the checked language ids as a comma-separated list, or asks the user to pick one if none is checked.
     */
    public void updateSelection() {
        String check = "";
        Log.e("test", "updateSelection");
        // Appends "id," for each checked row. For example, ids 1 and 3 checked give "1,3," before
        // the last comma is cut.
        for (int i = 0; i < alCheckbox.size(); i++) {
            if (1 == alCheckbox.get(i)) {
                check = check + rowDatas.get(i).getId() + ",";
            }

        }
        // An empty selection is never saved: the stored value from before stays while the dialog
        // asks the user to pick.
        if (check.equalsIgnoreCase("")) {
            new MaterialDialog.Builder(context)
                    .title(R.string.app_name)
                    .titleColor(context.getResources().getColor(R.color.colorPrimary))
                    .content("please select Language")
                    .positiveText("Ok")
                    .show();
        } else {
            // Drops the trailing comma; check is non-empty in this branch.
            Log.e("test", "s: " + check.substring(0, check.length() - 1));
            ((VApp) getContext().getApplicationContext()).setLanguage(check.substring(0, check.length() - 1));
        }
    }
}
