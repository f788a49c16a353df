package com.anythink.expressad.foundation.storage.cache;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ad SDK's value cache: keeps values in memory. */
public class ValueCache {
    private static final ValueCache INSTANCE = new ValueCache();
    private final Map<String, String> values = new HashMap<String, String>();

    public static ValueCache getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }
}
