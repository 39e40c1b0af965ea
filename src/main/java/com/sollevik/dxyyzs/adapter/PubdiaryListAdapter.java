/*
 * RecyclerView adapter over a caller-owned list of string lists. onCreateViewHolder inflates
 * item_diarylist. onBindViewHolder sets the time text, renders the content through EmojiUtil, and
 * toggles the top line and the switch. A click on a row goes to the optional MyItemClickListener
 * with the current adapter position. The list is kept by reference, so the caller must notify the
 * adapter after changing it.
 */
package com.sollevik.dxyyzs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sollevik.dxyyzs.R;
import com.tb.emoji.EmojiUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 公开日志的时间线：每条为 [时间, 内容]，内容中的表情显示为图片。第一行不显示上方连线；
 * hideSwitch 为 true 时不显示公开开关。
 */
public class PubdiaryListAdapter extends RecyclerView.Adapter<PubdiaryListAdapter.ViewHolder> {
    /**
     * Only a position to compare against for the first row; getItemViewType is not overridden, so
     * every row shares one layout.
     */
    private static final int TYPE_TOP = 0;
    private Context mContext;
    /**
     * Held by reference, not copied; each inner list needs at least two entries, because bind
     * reads indexes 0 and 1.
     */
    private List<ArrayList<String>> traceList;
    private boolean hideSwitch;
    private MyItemClickListener mItemClickListener;

    public PubdiaryListAdapter(Context mContext, List<ArrayList<String>> traceList, boolean hideSwitch) {
        this.mContext = mContext;
        this.traceList = traceList;
        this.hideSwitch = hideSwitch;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params declared on the row's root in XML are not
        // applied.
        View itemView = View.inflate(mContext, R.layout.item_diarylist, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 复用的行需重新设置上方连线
        holder.tvTopLine.setVisibility(position == TYPE_TOP ? View.INVISIBLE : View.VISIBLE);
        // Set on every bind, since a recycled holder keeps whatever visibility it had before.
        holder.cb_switch.setVisibility(hideSwitch ? View.GONE : View.VISIBLE);
        ArrayList<String> trace = getItem(position);
        holder.tvAcceptTime.setText(trace.get(0));
        // An IOException from emoji rendering is only logged; the row still shows its time.
        try {
            EmojiUtil.handlerEmojiText(holder.tvAcceptStation, trace.get(1), mContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return traceList.size();
    }

    public ArrayList<String> getItem(int position) {
        return traceList.get(position);
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvAcceptTime;
        private TextView tvAcceptStation;
        private TextView tvTopLine;
        private CheckBox cb_switch;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvAcceptTime = (TextView) itemView.findViewById(R.id.tvAcceptTime);
            tvAcceptStation = (TextView) itemView.findViewById(R.id.tvAcceptStation);
            tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
            cb_switch = (CheckBox) itemView.findViewById(R.id.cb_switch);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row was removed
                // before the click is handled.
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public static interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }
}
