/*
 * Renders tag entries as expandable rows. Each row shows a name, and only the selected row can
 * also show its content with an up arrow; every other row stays collapsed with a down arrow.
 * selectedPosition and selectedOpen are the shared state: setSelectedPosition writes them and
 * getView reads them. setSelectedPosition does not call notifyDataSetChanged, so rows change only
 * after the caller triggers a rebind.
 */
package com.sollevik.dxyyzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.bean.tag;

import java.util.ArrayList;

public class DiseaseDetailAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<tag> list = new ArrayList<>();
    BaseAdapter adapter;
    /**
     * Starts at 0, so the first row is the selected one until a selection is set.
     */
    private int selectedPosition = 0;// 选中的位置
    /**
     * Whether the row at selectedPosition is open. The first row starts open.
     */
    private boolean selectedOpen = true;

    public DiseaseDetailAdapter(Context context) {
        super();
        mContext = context;
    }


    public void addData(ArrayList<tag> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public tag getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {


        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.diease_detail_bottom, null);
            holder.doctor_introduce_tv = (TextView) view.findViewById(R.id.doctor_introduce_tv_id);//name
            holder.doctor_introdetail_tv = (TextView) view.findViewById(R.id.doctor_introdetail_tv_id);//content
            holder.doctor_introduce_iv = (ImageView) view.findViewById(R.id.doctor_introduce_iv_id);
            holder.disease_ll_head = (LinearLayout) view.findViewById(R.id.disease_ll_head);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        tag mtag = getItem(position);

        holder.doctor_introduce_tv.setText(mtag.getName());

        // Two tab characters indent the content text under the name.
        holder.doctor_introdetail_tv.setText("\t\t" + mtag.getContent());

        // The selected row shows the stored state, so rebinding it changes nothing.
        if (selectedPosition == position) {
            if (!selectedOpen) {
                holder.doctor_introdetail_tv.setVisibility(View.GONE);
                holder.doctor_introduce_iv.setBackgroundResource(R.drawable.disease_down);
            } else {
                holder.doctor_introdetail_tv.setVisibility(View.VISIBLE);
                holder.doctor_introduce_iv.setBackgroundResource(R.drawable.disease_up);
            }

        } else {
            // Rows that are not selected always reset to collapsed, because a recycled view may
            // still carry the open state of another row.
            holder.doctor_introdetail_tv.setVisibility(View.GONE);
            holder.doctor_introduce_iv.setBackgroundResource(R.drawable.disease_down);
        }
        return view;
    }

    /**
     * An argument of 0 stores -1, which matches no row, so every row shows collapsed.
     */
    public void setSelectedPosition(int selectedPosition) {

        // The stored index is one less than the argument; passing 3 selects row 2. Selecting the
        // open row again closes it.
        selectedOpen = !(selectedOpen && this.selectedPosition == selectedPosition - 1);
        // Trace: with row 0 open, passing 1 finds 0 == 0 and open, so the row closes. Passing 1
        // again reopens it. Passing 4 then moves the selection to row 3 and opens it, because the
        // stored index differs.
        this.selectedPosition = selectedPosition - 1;
    }


    static class ViewHolder {
        public TextView doctor_introdetail_tv;
        public TextView doctor_introduce_tv;
        public ImageView doctor_introduce_iv;
        public LinearLayout disease_ll_head;

    }


}
