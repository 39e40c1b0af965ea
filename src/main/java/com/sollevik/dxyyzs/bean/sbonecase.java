/*
 * Read-only disease-library entry parsed from JSON, with an id, an image address and a title.
 */
package com.sollevik.dxyyzs.bean;

/**
 * 疾病库
 */
public class sbonecase {
    private String id;
    private String img;
    private String title1;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle1() {
        return title1;
    }
}
