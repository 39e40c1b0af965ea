/*
 * Read-only holder for one page link, filled by JSON parsing.
 */
package com.sollevik.dxyyzs.bean;

/**
 * 网页地址
 */
public class Articlec {
    private String link;

    public String getLink() {
        return link;
    }
}
