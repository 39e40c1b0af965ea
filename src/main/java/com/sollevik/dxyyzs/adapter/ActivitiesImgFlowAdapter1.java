/*
 * Shows a fixed array of drawable resource ids as image rows, one row per id, with the id set as
 * the background of the row's image view; getCount needs the array from the two-argument
 * constructor.
 */
package com.sollevik.dxyyzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sollevik.dxyyzs.R;

public class ActivitiesImgFlowAdapter1 extends BaseAdapter {

    private Context context;
    int[] shufflinglist;

    public ActivitiesImgFlowAdapter1(Context context, int[] shufflinglist) {
        this.context = context;
        this.shufflinglist = shufflinglist;
    }

    public ActivitiesImgFlowAdapter1(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return shufflinglist.length;
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flow_image_item, null);
            hold = new ViewHold();
            hold.flowImg = (ImageView) convertView.findViewById(R.id.flow_item_Img);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        // position indexes the array directly. It stays in 0..length-1 for the rows that getCount
        // allows, and each bind replaces the background left by the view's earlier use.
        hold.flowImg.setBackgroundResource(shufflinglist[position]);
        return convertView;
    }

    /**
     * Cached in the row view's tag, so a recycled view skips the findViewById lookup.
     */
    private final class ViewHold {
        public ImageView flowImg;
    }


}
