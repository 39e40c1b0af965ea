/*
 * Read-only record for one expert, filled only by JSON parsing because it has no setters or
 * constructor. Every field is a string, including counts such as hot and reservations, so callers
 * parse them when they need numbers.
 */
package com.sollevik.dxyyzs.bean;

/**
 * 权威专家
 */
public class Categoryd {
    private String id;
    private String name;
    private String position;
    private String img;
    private String hot;
    private String reservations;
    private String title;
    private String hospital;
    private String good;
    private String link;
    private String describe;

    /**
     * For avatar entries, HeadAdapter passes this id together with getImg to its click listener.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getImg() {
        return img;
    }

    public String getHot() {
        return hot;
    }

    public String getReservations() {
        return reservations;
    }

    public String getTitle() {
        return title;
    }

    public String getHospital() {
        return hospital;
    }

    public String getGood() {
        return good;
    }

    public String getLink() {
        return link;
    }

    public String getDescribe() {
        return describe;
    }
}
