/*
 * Binds Categorya video entries to rows that show the title, the description, the time and a
 * thumbnail loaded with Glide. Data arrives only through addData, which appends, and clearAdapter,
 * which empties the list. Both call notifyDataSetChanged so the list redraws. Only the first row
 * shows the homecommendvideo view.
 */
package com.sollevik.dxyyzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.application.MyApplication;
import com.sollevik.dxyyzs.bean.Categorya;
import com.sollevik.dxyyzs.util.StringUtil;

import java.util.ArrayList;

public class CategoryVedioAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Owned by the adapter and never replaced. addData copies the caller's elements into it, so
     * later changes to the caller's list do not show up here.
     */
    private ArrayList<Categorya> list = new ArrayList<>();
    public static MyApplication appContext = (MyApplication) MyApplication.getContext();

    public CategoryVedioAdapter(Context context) {
        super();
        mContext = context;
    }


    public void addData(ArrayList<Categorya> list) {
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
    public Categorya getItem(int position) {
        // Positions outside 0..size-1 throw IndexOutOfBoundsException, so callers must stay within
        // getCount.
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
            view = LayoutInflater.from(mContext).inflate(R.layout.home_activity_item1, null);
            holder.home_vedio_name = (TextView) view.findViewById(R.id.main_gv_text2);//视频名称
            holder.home_vedio_desc = (TextView) view.findViewById(R.id.main_gv_text3);
            holder.home_vedio_iv = (ImageView) view.findViewById(R.id.vedio_iv);
            holder.home_vedio_datetime = (TextView) view.findViewById(R.id.hys_right_tv1);
            holder.homecommendvideo = (TextView) view.findViewById(R.id.homecommendvideo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Visibility is set both ways because views are recycled: a view first bound at position 0
        // would otherwise keep the homecommendvideo view shown when it is reused lower down.
        if (position == 0) {
            holder.homecommendvideo.setVisibility(View.VISIBLE);
        } else {
            holder.homecommendvideo.setVisibility(View.GONE);
        }
        Categorya categorya = getItem(position);
        holder.home_vedio_name.setText(categorya.getTitle());
        holder.home_vedio_desc.setText(categorya.getDescribe());
        holder.home_vedio_datetime.setText(categorya.getTime());

        // Clearing first cancels any Glide load still pending on the recycled view, so that load
        // cannot later overwrite the placeholder image.
        if (StringUtil.isEmpty(categorya.getVideoimgurl())) {
            Glide.clear(holder.home_vedio_iv);
            holder.home_vedio_iv.setImageResource(R.drawable.normal_loading_jkzx);
        } else {
            // Made visible on every URL bind; the placeholder branch leaves visibility as it was.
            holder.home_vedio_iv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(categorya.getVideoimgurl()).into(holder.home_vedio_iv);
        }
        return view;
    }

    static class ViewHolder {
        public TextView home_vedio_desc;
        public TextView home_vedio_name;
        public TextView home_vedio_datetime;
        public ImageView home_vedio_iv;
        public TextView homecommendvideo;

    }


}
