/*
 * Feeds an endlessly looping image carousel from a list of Shuffling items. Each row loads the
 * item's content URL into an image with Glide, and a click on that image opens WebViewActivity
 * with the item's link. getCount reports Integer.MAX_VALUE, and getItem folds every position back
 * into the real list. Only the two-argument constructor supplies the list that addData,
 * clearAdapter and getItem work on.
 */
package com.sollevik.dxyyzs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.activity.WebViewActivity;
import com.sollevik.dxyyzs.bean.Shuffling;
import com.sollevik.dxyyzs.common.BitmapManager;
import com.sollevik.dxyyzs.util.StringUtil;

import java.util.ArrayList;

public class ActivitiesImgFlowAdapter extends BaseAdapter {

    private Context context;
    ArrayList<Shuffling> shufflinglist;
    private BitmapManager bmpManager;

    public ActivitiesImgFlowAdapter(Context context, ArrayList<Shuffling> shufflinglist) {
        this.context = context;
        this.shufflinglist = shufflinglist;
    }

    public ActivitiesImgFlowAdapter(Context context) {
        this.context = context;
    }

    public void addData(ArrayList<Shuffling> list) {
        this.shufflinglist.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        this.shufflinglist.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The huge count makes the carousel look endless, and getItem maps each position onto the
        // real list; for example, position 7 with 3 items shows item 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public Shuffling getItem(int position) {
        // the list is shown as an endless loop, so positions wrap around
        if (shufflinglist != null && !shufflinglist.isEmpty())
            return shufflinglist.get(position % shufflinglist.size());
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each listener keeps the link captured when its row was bound, and getView sets a new one on
     * every bind, so a recycled view opens the link of the row it currently shows.
     */
    class MyzixunOnclickListener implements View.OnClickListener

    {
        private String referUrlonclick;

        public MyzixunOnclickListener(String referUrlonclick) {
            this.referUrlonclick = referUrlonclick;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("link", referUrlonclick);
            intent.putExtra("KEY", "在线咨询");
            context.startActivity(intent);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flow_image_item, null);
            hold = new ViewHold();
            hold.flowImg = (ImageView) convertView.findViewById(R.id.flow_item_Img);
            hold.flow_item_referurl = (TextView) convertView.findViewById(R.id.flow_item_referurl);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        // getItem gives null when the list is null or empty, and then the reused view keeps
        // whatever it showed before.
        Shuffling shuffling = getItem(position);

        if (shuffling != null) {
            // With no image URL, any pending Glide load on the view is cleared and the click
            // handler is removed. The method returns before the link text is updated.
            if (StringUtil.isEmpty(shuffling.getContent())) {
                Glide.clear(hold.flowImg);
                hold.flowImg.setOnClickListener(null);
                return convertView;
            } else
                Glide.with(context).load(shuffling.getContent()).diskCacheStrategy(DiskCacheStrategy.ALL).into(hold.flowImg);
            // The link is written into the row's text view and read back from it to build the
            // click handler, so the handler always gets a String; a null link becomes empty text.
            hold.flow_item_referurl.setText(shuffling.getLink());
            hold.flowImg.setOnClickListener(new MyzixunOnclickListener(hold.flow_item_referurl.getText().toString()));
        }
        return convertView;
    }

    /**
     * Kept in the row view's tag so that recycled rows skip the findViewById lookups.
     */
    public final class ViewHold {
        public ImageView flowImg;
        public TextView flow_item_referurl;
    }


}
