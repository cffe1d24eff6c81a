/*
 * Converts beans to JSON and JSON back to beans through one static Gson, so INSTANCE.toJson and
 * the static parseBean give the same text.
 */
package com.dravizo.library.baseconfig.request;

import com.google.gson.Gson;

/**
 * Turns beans into JSON text and back, with Gson.
 */
public class JsonUtil {

    public static final JsonUtil INSTANCE = new JsonUtil();

    private static final Gson gson = new Gson();

    public String toJson(Object bean) {
        return gson.toJson(bean);
    }

    public static String parseBean(Object bean) {
        return gson.toJson(bean);
    }

    public static <T> T parseString(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
