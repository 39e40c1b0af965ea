/*
 * Read-only diary entry parsed from JSON; all three fields are strings, so content needs splitting
 * and open is compared as text.
 */
package com.sollevik.dxyyzs.bean;

/**
 * 我的一条日志，content 为 "时间,内容"，open 为 "0" 不公开、"1" 公开
 */
public class thinglist {
    private String id;
    private String content;
    private String open;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getOpen() {
        return open;
    }
}
