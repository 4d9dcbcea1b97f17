package com.vallerix.net.net.util;

import a.c.b.e_2;
import a.c.b.f_2;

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
    /**
     * Builds a new instance on every call, and toJson and both fromJson overloads call it each
     * time, so no configured instance is shared or reused between calls.
     */
    public static e_2 gson() {
        f_2 builder = new f_2();
        builder.d();

        // 为Integer注册自定义类型适配器
        builder.c(Integer.class, new IntegerTypeAdapter());
        // Integer.TYPE is the primitive int class, a different key from Integer.class, so both are
        // passed, each with its own adapter instance.
        builder.c(Integer.TYPE, new IntegerTypeAdapter());

        // 为Boolean注册自定义类型适配器
        builder.c(Boolean.class, new BooleanTypeAdapter());
        builder.c(Boolean.TYPE, new BooleanTypeAdapter());
        // 为Double注册自定义类型适配器
        builder.c(Double.class, new DoubleTypeAdapter());
        builder.c(Double.TYPE, new DoubleTypeAdapter());

        // 为Long注册自定义类型适配器
        builder.c(Long.class, new LongTypeAdapter());
        builder.c(Long.TYPE, new LongTypeAdapter());

        builder.e("yyyy-MM-dd HH:mm:ss");
        return builder.b();
    }

    public static String toJson(Object object) {
        e_2 gson = gson();
        return gson.r(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        e_2 gson = gson();
        return gson.i(json, classOfT);
    }

    public static <T> T fromJson(String json, Type type) {
        e_2 gson = gson();
        return gson.j(json, type);
    }

}
