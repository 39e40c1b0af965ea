/*
 * Parses the input with Gson and accepts only objects or arrays: "[1]" gives true, "42" or a
 * quoted string gives false, and malformed text is caught and gives false.
 */
package com.sollevik.dxyyzs.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

/**
 * 判断字符串是否为 json 对象或数组
 */
public class JsonValidator {

    public boolean validate(String input) {
        try {
            JsonElement element = JsonParser.parseString(input);
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }
}
