/*
 * Lists sbonecase entries as rows with a title and an image loaded with Glide. The single row
 * whose index equals selectedPosition gets a white background and a visible marker image. The
 * caller sets that index through setSelectedPosition; it starts at -1, which matches no row. The
 * adapter does not redraw itself when the index changes, so the caller must trigger a rebind.
 */
package com.sollevik.dxyyzs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.bean.sbonecase;

import java.util.ArrayList;

public class DiseaseLibraryAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * Holds the caller's list, not a copy, so changes the caller makes appear at the next rebind.
     */
    ArrayList<sbonecase> diseases;
    Context con;
    private int selectedPosition = -1;
    int last_item;
    public static class ViewHolder {
        public LinearLayout layout;
        public TextView textView;
        public ImageView imageView;
        public ImageView imageView1;
    }

    public DiseaseLibraryAdapter(Context con, ArrayList<sbonecase> diseases) {
        this.con = con;
        this.diseases=diseases;
        inflater = LayoutInflater.from(con);
    }
    public int getCount() {
        return diseases.size();
    }
    /**
     * Returns the position itself, not the bean; read diseases directly for data.
     */
    public Object getItem(int position) {
        return position;
    }
    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder = null;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.mylist_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) contentView.findViewById(R.id.textview);
            holder.imageView = (ImageView) contentView.findViewById(R.id.imageview);
            holder.imageView1 = (ImageView) contentView.findViewById(R.id.imageview1);
            holder.layout = (LinearLayout) contentView.findViewById(R.id.colorlayout);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // Both branches set each field they touch, so a recycled view never keeps the highlight of
        // the row it showed before.
        if (selectedPosition == position) {
            holder.textView.setTextColor(Color.BLUE);  //选中项背景
            holder.imageView.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundColor(Color.WHITE);
        } else {
            holder.textView.setTextColor(Color.WHITE);//其他项背景
            holder.layout.setBackgroundColor(Color.TRANSPARENT);
            // INVISIBLE rather than GONE keeps the marker's space, so the text does not shift
            // between selected and unselected rows.
            holder.imageView.setVisibility(View.INVISIBLE);
        }

        // DiskCacheStrategy.ALL caches both the source and the resized image, so rows shown again
        // load from disk instead of the network.
        Glide.with(con).load(diseases.get(position).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView1);

        holder.textView.setText(diseases.get(position).getTitle1());
        holder.textView.setTextColor(Color.BLACK);
        return contentView;
    }


    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

}
