/*
 * ArrayAdapter base that inflates the given row layout only when no recycled view exists, then
 * hands the row, its item and its position to the subclass to fill.
 */
package com.sollevik.dxyyzs.weidgt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 列表适配器：每行用 rowLayout 填充，内容由子类的 populateDataForRow 设置
 */
public abstract class ContactListAdapter extends ArrayAdapter<ContactItemInterface> {
    /**
     * Row layout id used for each new inflation.
     */
    private int resource;

    public ContactListAdapter(Context context, int rowLayout, List<ContactItemInterface> items) {
        super(context, rowLayout, items);
        this.resource = rowLayout;
    }

    public abstract void populateDataForRow(View parentView, ContactItemInterface item, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, null);
        }
        // Also called for recycled rows, so populateDataForRow must set every view it uses, or
        // values from an earlier item remain.
        populateDataForRow(view, getItem(position), position);
        return view;
    }
}
