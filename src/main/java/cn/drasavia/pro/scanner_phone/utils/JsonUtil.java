/*
 * Wraps one shared Gson instance for converting JSON to a bean class or to a list of a given Type,
 * and maps or objects back to JSON.
 */
package cn.drasavia.pro.scanner_phone.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Gson 转换工具类，null或空字符串解析为null
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * type must carry the element type, for example from a Gson TypeToken, for elements to become
     * beans instead of generic maps.
     */
    public static List<?> parseJsonToList(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String parseMapToJson(Map<String, ?> map) {
        return gson.toJson(map);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
