/*
 * Null-tolerant emptiness checks for lists, plus a grouping that sorts a collection's items into
 * lists keyed by a caller's GroupBy while keeping first-seen order.
 */
package com.zenrato.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * List 工具
 */
public class ListUtil {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNull(List<?> list) {
        return isEmpty(list);
    }

    /**
     * 按 groupBy 给出的键分组，保持原有顺序
     */
    public static <T, D> Map<T, List<D>> group(Collection<D> collection, GroupBy<T> groupBy) {
        // A LinkedHashMap keeps keys in the order first met: items a1, b1, a2 keyed by their
        // letter give {a=[a1, a2], b=[b1]}; a null collection gives an empty map.
        Map<T, List<D>> map = new LinkedHashMap<>();
        if (collection == null) {
            return map;
        }
        for (D item : collection) {
            T key = groupBy.groupby(item);
            List<D> list = map.get(key);
            if (list == null) {
                list = new ArrayList<>();
                map.put(key, list);
            }
            list.add(item);
        }
        return map;
    }

    public interface GroupBy<T> {
        T groupby(Object obj);
    }
}
