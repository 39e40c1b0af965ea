/*
 * Stand-in for the emoji library com.tb.emoji, which no package registry serves.
 * The panel is built in code: a grid of the known emoji (their placeholders) and a delete key.
 */
package com.tb.emoji;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * 表情面板：点表情或删除键时通知所在的界面
 */
public class FaceFragment extends Fragment {

    private OnEmojiClickListener listener;

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 所在的界面实现 OnEmojiClickListener
        listener = (OnEmojiClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int cellHeight = (int) (48 * getResources().getDisplayMetrics().density);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(4);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setBackgroundColor(0xFFF5F5F5);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // 最后一格是删除键
                return EmojiUtil.emojiList.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < EmojiUtil.emojiList.size() ? EmojiUtil.emojiList.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                TextView cell = (TextView) view;
                if (cell == null) {
                    cell = new TextView(getActivity());
                    cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextColor(0xFF212121);
                }
                Emoji emoji = (Emoji) getItem(position);
                if (emoji != null) {
                    SpannableString tag = new SpannableString(emoji.getContent());
                    tag.setSpan(new ImageSpan(EmojiUtil.placeholder(getActivity(), emoji)), 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cell.setText(tag);
                } else {
                    cell.setText("删除");
                }
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Emoji emoji = (Emoji) parent.getItemAtPosition(position);
                if (emoji != null) {
                    listener.onEmojiClick(emoji);
                } else {
                    listener.onEmojiDelete();
                }
            }
        });
        return grid;
    }

    /**
     * 所在界面接收表情点击和删除
     */
    public interface OnEmojiClickListener {
        void onEmojiClick(Emoji emoji);

        void onEmojiDelete();
    }
}
