/*
 * Mutable login record with a getter and a setter for every field. It is Serializable, so it can
 * be put in Intent extras, and MyApplication copies each field to and from preferences.
 */
package com.sollevik.dxyyzs.bean;

import java.io.Serializable;

/**
 * 登录用户
 */
public class User implements Serializable {
    /**
     * Every field is null in a User returned by MyApplication.getLoginInfo when nothing was saved.
     */
    private String id;
    private String telphone;
    private String pwd;
    private String face;
    private String username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
