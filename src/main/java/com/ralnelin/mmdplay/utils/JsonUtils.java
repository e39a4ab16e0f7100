package com.ralnelin.mmdplay.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson conversions of the json kept in the preferences.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** Null when the json is empty. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /** Null when the json is empty; the type is e.g. new TypeToken&lt;List&lt;String&gt;&gt;() {}.getType(). */
    public static <T> List<T> fromJsonList(String json, Type listType) {
        return GSON.fromJson(json, listType);
    }
}
