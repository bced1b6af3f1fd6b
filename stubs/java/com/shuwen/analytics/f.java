package com.shuwen.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's event entry (com.shuwen.analytics), an analytics service that
 * is not rebuilt: it records each event it is given, as "key {properties}".
 */
public class f {
    public static final List<String> recorded = new ArrayList<>();

    public static synchronized void a(String key, Map<String, String> properties, boolean immediate) {
        recorded.add(key + " " + properties);
    }
}
