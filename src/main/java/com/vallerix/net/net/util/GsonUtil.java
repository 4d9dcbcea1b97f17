/*
 * Builds a Gson that writes null fields, uses the project's own adapters for Integer, Boolean,
 * Double and Long, and applies one date pattern; the static toJson and fromJson helpers delegate
 * to it. Each helper calls gson() again, so every conversion builds a new builder and Gson
 * instance and no state is shared between calls.
 */
package com.vallerix.net.net.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.vallerix.net.net.util.adapter.BooleanTypeAdapter;
import com.vallerix.net.net.util.adapter.DoubleTypeAdapter;
import com.vallerix.net.net.util.adapter.IntegerTypeAdapter;
import com.vallerix.net.net.util.adapter.LongTypeAdapter;

import java.lang.reflect.Type;

/**
 * Gson配置工具类
 *
 */
public class GsonUtil {
    public static Gson gson() {
        GsonBuilder builder = new GsonBuilder();
        // Null fields are written as explicit JSON nulls instead of being left out of the output.
        builder.serializeNulls();

        // 为Integer注册自定义类型适配器
        builder.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());
        // Gson matches adapters by exact type, so the primitive int needs its own registration;
        // without it, int fields would not use this adapter. The same holds for each boolean,
        // double and long pair below.
        builder.registerTypeAdapter(Integer.TYPE, new IntegerTypeAdapter());

        // 为Boolean注册自定义类型适配器
        builder.registerTypeAdapter(Boolean.class, new BooleanTypeAdapter());
        builder.registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter());
        // 为Double注册自定义类型适配器
        builder.registerTypeAdapter(Double.class, new DoubleTypeAdapter());
        builder.registerTypeAdapter(Double.TYPE, new DoubleTypeAdapter());

        // 为Long注册自定义类型适配器
        builder.registerTypeAdapter(Long.class, new LongTypeAdapter());
        builder.registerTypeAdapter(Long.TYPE, new LongTypeAdapter());

        // The same pattern is used both to write and to parse Date values.
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        return builder.create();
    }

    public static String toJson(Object object) {
        return gson().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson().fromJson(json, type);
    }

}
