/*
 * Collects request parameters as strings in insertion order; the int and long overloads store
 * String.valueOf of the number, so put("page", 2) keeps "2".
 */
package com.drabetro.ctmediacloud.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：数字也按文本保存；fastjson可整体序列化和还原
 */
public class Params {

    private Map<String, String> urlParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public void put(String key, int value) {
        urlParams.put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        urlParams.put(key, String.valueOf(value));
    }

    /**
     * Returns the map held here, so changes made through it change these params.
     */
    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    /**
     * Replaces the whole map; later puts go into the given map.
     */
    public void setUrlParams(Map<String, String> urlParams) {
        this.urlParams = urlParams;
    }
}
