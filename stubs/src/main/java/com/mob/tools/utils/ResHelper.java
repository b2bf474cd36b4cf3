// Stand-in for MobTools (not served): only the members this app calls.
package com.mob.tools.utils;

/**
 * 结果取值工具
 */
public class ResHelper {

    /**
     * 结果里的值转成文字；没有值时为 null
     */
    public static String toString(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
