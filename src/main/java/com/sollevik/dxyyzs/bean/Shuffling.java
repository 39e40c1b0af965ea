/*
 * Read-only carousel entry parsed from JSON, pairing an image address with a link.
 */
package com.sollevik.dxyyzs.bean;

/**
 * 首页轮播图，content 为图片地址
 */
public class Shuffling {
    private String content;
    private String link;

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }
}
