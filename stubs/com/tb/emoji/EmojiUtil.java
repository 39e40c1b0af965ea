/*
 * Stand-in for the emoji library com.tb.emoji, which no package registry serves.
 * Each known tag is shown as a plain placeholder: a solid circle of the emoji's own colour,
 * drawn in code (no image files).
 */
package com.tb.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情文字处理：把文字中的表情标签显示为图片
 */
public class EmojiUtil {

    static final List<Emoji> emojiList = Arrays.asList(
            new Emoji("[微笑]", 0xFFFFC107),
            new Emoji("[大笑]", 0xFFFF9800),
            new Emoji("[流泪]", 0xFF2196F3),
            new Emoji("[生气]", 0xFFF44336),
            new Emoji("[爱心]", 0xFFE91E63),
            new Emoji("[加油]", 0xFF4CAF50),
            new Emoji("[睡觉]", 0xFF9C27B0));

    /**
     * 设置文字，其中的表情标签显示为占位图
     */
    public static void handlerEmojiText(TextView comment, String content, Context context) throws IOException {
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        Matcher m = Pattern.compile("\\[(\\S+?)\\]").matcher(content);
        while (m.find()) {
            for (Emoji emoji : emojiList) {
                if (m.group().equals(emoji.getContent())) {
                    sb.setSpan(new ImageSpan(placeholder(context, emoji)), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
        comment.setText(sb);
        if (comment instanceof EditText) {
            // 重设文字后光标留在末尾，接着输入
            ((EditText) comment).setSelection(sb.length());
        }
    }

    /**
     * 表情的占位图：18dp 的实心圆
     */
    static Drawable placeholder(Context context, Emoji emoji) {
        int size = (int) (18 * context.getResources().getDisplayMetrics().density + 0.5f);
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(emoji.getColor());
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
