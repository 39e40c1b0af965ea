/*
 * Central list of server endpoints plus small builders for request parameters. Each endpoint
 * string is BASE concatenated with a path and computed once when the class loads, so the
 * dxyyzs.server property must be set before any constant is first read. BASE must end with a
 * slash, because paths are appended directly: a base of "S/" gives "S/heads". ArticleDetail ends
 * in "?id=", so callers append the id, as in ArticleDetail + "42". Each builder returns a new
 * RequestParams holding exactly the keys it is given.
 */
package com.sollevik.dxyyzs.app.constans;

import com.loopj.android.http.RequestParams;

/**
 * 服务器地址与请求参数。所有地址都从一个基地址拼出，基地址由系统属性 dxyyzs.server 设置。
 */
public class HttpConstants {
    /**
     * 服务器基地址
     */
    public static final String BASE = System.getProperty("dxyyzs.server", "http://localhost:8089/");
    /**
     * 网页地址（按站点名）
     */
    public static final String articlec = BASE + "articlec";
    /**
     * 写日志
     */
    public static final String journals = BASE + "journals";
    /**
     * 日志公开与关闭
     */
    public static final String insertjou = BASE + "insertjou";
    /**
     * 我的日志列表
     */
    public static final String myjournals = BASE + "myjournals";
    /**
     * 公开日志列表
     */
    public static final String pubjournals = BASE + "pubjournals";
    /**
     * 问题反馈
     */
    public static final String user_feedback = BASE + "user_feedback";
    /**
     * 专家详情
     */
    public static final String kidexpertsco = BASE + "kidexpertsco";
    /**
     * 问卷调查
     */
    public static final String patient = BASE + "patient";
    /**
     * 修改头像
     */
    public static final String ChangeUserHead = BASE + "ChangeUserHead";
    /**
     * 头像列表
     */
    public static final String heads = BASE + "heads";
    /**
     * 首页轮播图
     */
    public static final String shuffling = BASE + "shuffling";
    /**
     * 权威专家列表
     */
    public static final String categoryd = BASE + "categoryd";
    /**
     * 健康视频列表
     */
    public static final String categorya = BASE + "categorya";
    /**
     * 疾病库列表
     */
    public static final String sbonecase = BASE + "sbonecase";
    /**
     * 文章详情网页，后接文章id
     */
    public static final String ArticleDetail = BASE + "article?id=";

    /**
     * One key, name, taken as given.
     */
    public static RequestParams indexpic(String name) {
        RequestParams params = new RequestParams();
        params.put("name", name);
        return params;
    }

    /**
     * Three form fields, uid, letter and open; open is sent as text, so callers pass the flag's
     * string form.
     */
    public static RequestParams WriteDiary(String uid, String letter, String open) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("letter", letter);
        params.put("open", open);
        return params;
    }

    public static RequestParams myjournals(String appid) {
        RequestParams params = new RequestParams();
        params.put("appid", appid);
        return params;
    }

    public static RequestParams feedback(String message) {
        RequestParams params = new RequestParams();
        params.put("message", message);
        return params;
    }

    public static RequestParams kidexpertsco(String id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        return params;
    }

    /**
     * Sends the answers under question together with the appid that identifies the sender.
     */
    public static RequestParams questionnaire(String appid, String question) {
        RequestParams params = new RequestParams();
        params.put("appid", appid);
        params.put("question", question);
        return params;
    }

    /**
     * Carries appid, the entry id and the new open value together, so a single request names both
     * the owner and the entry to switch.
     */
    public static RequestParams Journal(String appid, String id, String open) {
        RequestParams params = new RequestParams();
        params.put("appid", appid);
        params.put("id", id);
        params.put("open", open);
        return params;
    }

    /**
     * Pairs the user's telphone with the chosen head id.
     */
    public static RequestParams ChangeUserHead(String telphone, String id) {
        RequestParams params = new RequestParams();
        params.put("telphone", telphone);
        params.put("id", id);
        return params;
    }
}
