/*
 * Null-safe emptiness check: a null map counts as empty, just like one with no entries.
 */
package com.zenrato.modules.smartdevice.bledev.utils;

import java.util.Map;

public class MapUtil {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
