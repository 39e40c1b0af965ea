/*
 * Wraps one shared Gson instance, which is thread-safe, so each fromJson call reuses it instead of
 * building a new parser.
 */
package com.sollevik.dxyyzs.util;

import com.google.gson.Gson;

/**
 * json 转实体类
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
