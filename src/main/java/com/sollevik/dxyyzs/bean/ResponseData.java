/*
 * Outer envelope of a server reply parsed from JSON; resultcode is a string, so success checks
 * compare text.
 */
package com.sollevik.dxyyzs.bean;

/**
 * 服务器返回：resultcode 为 "200" 表示成功，resultmsg 为提示，resultvalue 为数据
 */
public class ResponseData {
    private String resultcode;
    private String resultmsg;
    private Resultvalue resultvalue;

    public String getResultcode() {
        return resultcode;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public Resultvalue getResultvalue() {
        return resultvalue;
    }
}
