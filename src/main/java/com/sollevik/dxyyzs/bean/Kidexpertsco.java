/*
 * Read-only expert detail parsed from JSON: text fields, an int traffic count and a list of tag
 * sections.
 */
package com.sollevik.dxyyzs.bean;

import java.util.ArrayList;

/**
 * 专家详情，reservations 形如 "12:预约量"
 */
public class Kidexpertsco {
    private String img;
    private String dname;
    private String position;
    private String score;
    /**
     * Numeric in JSON; a non-numeric value makes Gson parsing fail instead of being kept as text.
     */
    private int traffic;
    private String link;
    private String reservations;
    /**
     * Null when the reply has no taglist.
     */
    private ArrayList<tag> taglist;

    public String getImg() {
        return img;
    }

    public String getDname() {
        return dname;
    }

    public String getPosition() {
        return position;
    }

    public String getScore() {
        return score;
    }

    public int getTraffic() {
        return traffic;
    }

    public String getLink() {
        return link;
    }

    public String getReservations() {
        return reservations;
    }

    public ArrayList<tag> getTaglist() {
        return taglist;
    }
}
