/*
 * Thin static wrappers around Gson that turn lists and single objects into JSON strings and back.
 * A new Gson instance is built on each call, and null or empty inputs are mapped to "" or null
 * rather than passed to Gson.
 */
package com.zenrato.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson的实用类
 */

public class GsonUtil {

    /**
     * 将泛型集合类转换为JSON
     *
     * @param list 实体
     * @return json字符串
     */
    public static <T> String list2JsonStr(List<T> list) {
        // A null list gives "", while an empty list gives "[]".
        if (list == null) return "";

        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * 将JSON转换为泛型集合
     *
     * @param jsonStr 实体
     * @param cls     类名
     * @return 泛型类集合
     */
    public static <T> List<T> jsonStr2List(String jsonStr, Class<T> cls) {
        // Empty input returns null, not an empty list, so callers must check for null.
        if (StringUtil.isEmpty(jsonStr)) {
            return null;
        }
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // The string must parse to a JSON array. Anything else throws and ends up in the catch
            // below.
            JsonArray array = new JsonParser().parse(jsonStr).getAsJsonArray();
            // Each element is converted with the concrete class cls, which avoids needing a
            // generic List type.
            for (final JsonElement elem : array) {
                list.add(gson.fromJson(elem, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an exception the list built so far is returned. For "[{ok},{bad}]", that is a
        // one-element list.
        return list;
    }

    /**
     * 将泛型类转换为JSON
     *
     * @param obj 实体
     * @return json字符串
     */
    public static String obj2JsonStr(Object obj) {
        if (obj == null) return "";

        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * 将JSON转换为泛型类
     *
     * @param jsonStr 实体
     * @param cls     类名
     * @return 泛型类集合
     */
    public static Object jsonStr2Obj(String jsonStr, Class cls) {
        if (StringUtil.isEmpty(jsonStr)) {
            return null;
        }

        Gson gson = new Gson();
        // Unlike jsonStr2List, this does not catch exceptions, so malformed JSON throws to the
        // caller.
        return gson.fromJson(jsonStr, cls);
    }
}
