/*
 * Read-only name and content pair, filled by JSON parsing.
 */
package com.sollevik.dxyyzs.bean;

/**
 * 专家详情的一段介绍
 */
public class tag {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
