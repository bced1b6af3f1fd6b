/*
 * Turns objects into JSON text and parses JSON text into a given class or a string-keyed map, each
 * with one fastjson call.
 */
package com.cmstopcloud.librarys.utils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * fastjson的简单封装
 */
public class FastJsonTools {

    public static String createJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T createJsonBean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static Map<String, Object> createJsonToHashMap(String json) {
        // fastjson's parseObject(String) returns a JSONObject, which implements Map<String,
        // Object>, so no conversion is needed.
        return JSON.parseObject(json);
    }
}
