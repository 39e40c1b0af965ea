/*
 * Read-only data for one health video: title, description, time, preview image address and link,
 * all kept as strings parsed from JSON.
 */
package com.sollevik.dxyyzs.bean;

/**
 * 健康视频
 */
public class Categorya {
    private String title;
    private String describe;
    private String time;
    private String videoimgurl;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTime() {
        return time;
    }

    public String getVideoimgurl() {
        return videoimgurl;
    }

    public String getLink() {
        return link;
    }
}
