/*
 * Thin wrappers over Gson that build a new default Gson on each call. fromJsonList needs a list
 * Type, such as one from TypeToken, to get typed elements back.
 */
package com.just.vning.util;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtil {

    public static String toJson(Object object) {
        return new com.google.gson.Gson().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return new com.google.gson.Gson().fromJson(json, cls);
    }

    public static ArrayList fromJsonList(String json, Type type) {
        return new com.google.gson.Gson().fromJson(json, type);
    }
}
