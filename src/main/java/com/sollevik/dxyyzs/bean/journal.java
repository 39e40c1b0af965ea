/*
 * Read-only record for one author's public diary: a name, an avatar address and nested string
 * lists taken directly from JSON arrays.
 */
package com.sollevik.dxyyzs.bean;

import java.util.ArrayList;

/**
 * 一位作者的公开日志，每条为 [时间, 内容]
 */
public class journal {
    private String username;
    private String img;
    private ArrayList<ArrayList<String>> thinglist;

    public String getUsername() {
        return username;
    }

    public String getImg() {
        return img;
    }

    public ArrayList<ArrayList<String>> getThinglist() {
        return thinglist;
    }
}
