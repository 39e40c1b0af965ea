/*
 * Adapter for avatar choices. addData appends Categoryd entries. getView recycles rows through a
 * tagged ViewHolder, loads each image with Glide and attaches a new MyOnclickListener built from
 * that entry's image and id.
 */
package com.sollevik.dxyyzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.bean.Categoryd;

import java.util.ArrayList;

/**
 * 头像选择：每个头像点击后由 MyOnclickListener 提交给服务器，mContext 须是选择头像的 Activity
 */
public class HeadAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Categoryd> list = new ArrayList<>();

    public HeadAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each head twice.
     */
    public void addData(ArrayList<Categoryd> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Categoryd getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view exists; the holder is stored as the tag so later
        // binds skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.head_item, null);
            holder.head_iv = (ImageView) view.findViewById(R.id.head_item_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Categoryd head = getItem(position);
        Glide.with(mContext).load(head.getImg()).into(holder.head_iv);
        // A new listener is set on every bind so a recycled view never keeps the previous head's
        // id.
        holder.head_iv.setOnClickListener(new MyOnclickListener(head.getImg(), mContext, head.getId(), head.getImg()));
        return view;
    }

    static class ViewHolder {
        public ImageView head_iv;
    }
}
