/*
 * Stand-in for the emoji library com.tb.emoji, which no package registry serves.
 * It keeps only what the app uses: an emoji is its text tag, such as "[微笑]".
 */
package com.tb.emoji;

/**
 * 一个表情：文字标签和占位图的颜色
 */
public class Emoji {
    private String content;
    private int color;

    Emoji(String content, int color) {
        this.content = content;
        this.color = color;
    }

    /**
     * 表情的文字标签，如 "[微笑]"
     */
    public String getContent() {
        return content;
    }

    int getColor() {
        return color;
    }
}
