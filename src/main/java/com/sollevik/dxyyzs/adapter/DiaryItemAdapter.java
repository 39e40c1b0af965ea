/*
 * Shows public diary entries, one row per journal, with the user's name, an avatar loaded with
 * Glide and a nested RecyclerView listing the entry's items through PubdiaryListAdapter. A click
 * on a nested item opens DetailPubDiaryList with that item's string list. Each bind builds a fresh
 * nested adapter, so a recycled row never shows the previous journal's items.
 */
package com.sollevik.dxyyzs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.activity.DetailPubDiaryList;
import com.sollevik.dxyyzs.application.MyApplication;
import com.sollevik.dxyyzs.bean.journal;

import java.util.ArrayList;

public class DiaryItemAdapter extends BaseAdapter {


    public static MyApplication appContext = (MyApplication) MyApplication.getContext();
    /**
     * Created with the adapter and never reassigned, so the null check in clearAdapter always
     * passes.
     */
    private ArrayList<journal> list = new ArrayList<>();
    private Context mContext;

    public DiaryItemAdapter(Context context) {
        super();
        mContext = context;
    }


    /**
     * Appends rather than replaces; call clearAdapter first to reload from scratch.
     */
    public void addData(ArrayList<journal> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        if (this.list != null) {
            this.list.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public journal getItem(int position) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.diaryitem, null);
            holder.diarylistview = (RecyclerView) view.findViewById(R.id.diarylistview);
            holder.head_img = (ImageView) view.findViewById(R.id.user_head_img_id);
            holder.username_tv = (TextView) view.findViewById(R.id.usernamediary);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        journal journal = getItem(position);
        holder.username_tv.setText(journal.getUsername());
        Glide.with(mContext).load(journal.getImg()).into(holder.head_img);

        // When getThinglist is null the nested list is emptied, so a recycled row drops the
        // previous row's adapter.
        if (journal.getThinglist() != null) {
            PubdiaryListAdapter myAdapter = new PubdiaryListAdapter(mContext, journal.getThinglist(), true);
            // A new LinearLayoutManager on every bind replaces the one from the view's earlier
            // use.
            holder.diarylistview.setLayoutManager(new LinearLayoutManager(mContext));
            holder.diarylistview.setAdapter(myAdapter);
            //设置item 监听事件
            myAdapter.setItemClickListener(new MyOnclickListener(myAdapter));
        } else {
            holder.diarylistview.setAdapter(null);
        }
        return view;
    }


    static class ViewHolder {
        public RecyclerView diarylistview;
        public ImageView head_img;
        public TextView username_tv;

    }

    /**
     * Bound to one nested adapter, so onItemClick looks up positions in the list of the row that
     * was clicked. The lookup does not use whichever journal the outer row shows later.
     */
    class MyOnclickListener implements PubdiaryListAdapter.MyItemClickListener {

        private PubdiaryListAdapter adapter;

        public MyOnclickListener(PubdiaryListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(View view, int position) {
            // The clicked item is an ArrayList<String>. ArrayList is Serializable, so it can
            // travel as an intent extra.
            ArrayList<String> thinglists = adapter.getItem(position);
            Intent intent = new Intent(mContext, DetailPubDiaryList.class);
            intent.putExtra("KEY", "公开日志详情");
            intent.putExtra("thinglists", thinglists);
            mContext.startActivity(intent);

        }
    }


}
