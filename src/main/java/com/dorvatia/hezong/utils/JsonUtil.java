/*
 * Converts between objects and JSON through one shared Gson. It returns null instead of throwing
 * when the input is missing or malformed.
 */
package com.dorvatia.hezong.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

/**
 * gson 的序列化与反序列化
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    /** json 为 null 或格式不符时返回 null */
    public static <T> T deserialize(JsonElement json, Class<T> clazz) {
        if (json == null || json.isJsonNull())
            return null;
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T deserialize(String json, Class<T> clazz) {
        // An empty string is rejected before Gson runs; other text that does not fit the class is
        // caught as JsonSyntaxException.
        if (json == null || json.length() == 0)
            return null;
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String serialize(Object obj) {
        // A null object serializes to the text null.
        return gson.toJson(obj);
    }
}
