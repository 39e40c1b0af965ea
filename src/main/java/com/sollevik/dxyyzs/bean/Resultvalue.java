/*
 * Holds the data part of a reply with one field per kind of content. Any field missing from the
 * JSON stays null, so each getter may return null and callers check before iterating.
 */
package com.sollevik.dxyyzs.bean;

import java.util.ArrayList;

/**
 * 返回数据，各接口只填写自己的那一项
 */
public class Resultvalue {
    private ArrayList<Articlec> articlec;
    private Kidexpertsco kidexpertsco;
    private ArrayList<Shuffling> shuffling;
    private ArrayList<Categoryd> categoryd;
    private ArrayList<Categorya> categorya;
    private ArrayList<sbonecase> sbonecase;
    private ArrayList<journal> journal;
    private ArrayList<thinglist> thinglist;
    /**
     * Avatar entries reuse Categoryd; HeadAdapter reads only id and img from them.
     */
    private ArrayList<Categoryd> heads;

    public ArrayList<Articlec> getArticlec() {
        return articlec;
    }

    public Kidexpertsco getKidexpertsco() {
        return kidexpertsco;
    }

    public ArrayList<Shuffling> getShuffling() {
        return shuffling;
    }

    public ArrayList<Categoryd> getCategoryd() {
        return categoryd;
    }

    public ArrayList<Categorya> getCategorya() {
        return categorya;
    }

    public ArrayList<sbonecase> getSbonecase() {
        return sbonecase;
    }

    public ArrayList<journal> getJournal() {
        return journal;
    }

    public ArrayList<thinglist> getThinglist() {
        return thinglist;
    }

    public ArrayList<Categoryd> getHeads() {
        return heads;
    }
}
