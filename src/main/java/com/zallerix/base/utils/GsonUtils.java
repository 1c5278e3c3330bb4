/*
 * Turns objects into JSON text and parses JSON back into one class or a list of it. Every call
 * shares one Gson instance.
 */
package com.zallerix.base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON to and from objects with Gson.
 */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // A bare List.class would make Gson build maps for JSON objects. The parameterized
        // List<cls> type makes each element a real cls.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
