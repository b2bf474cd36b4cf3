package com.zenrato.utils;

import android.text.TextUtils;

public class StringUtil {
    /**
     * @param string 待判断的字符串
     * @return boolean 为null、空白或"null"/"NULL"时返回true
     * @Title: isEmpty
     * @Description: 判断字符串是否为空
     */
    public static boolean isEmpty(String string) {
        if (null == string) {
            return true;
        }
        if (string.trim().equals("")) {
            return true;
        }
        // The "null" checks compare the untrimmed, case-sensitive text, so " null " and "Null" are
        // not treated as empty.
        if (string.equals("null") || string.equals("NULL")
                || TextUtils.isEmpty(string) || string.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * @param string 待转换的字符串
     * @return String  返回类型
     * @Title: parseStr
     * @Description: 转换字符串
     */
    public static String parseStr(String string) {
        String result = "";
        if (isEmpty(string)) {
            return result;
        } else {
            result = string.trim();
        }
        return result;
    }

    /**
     * @param string 待转换的字符串
     * @return String
     * @Title: parseStr2
     * @Description: 字符串过滤"null"字符串
     */
    public static String parseStr2(String string) {
        if (isEmpty(string)) {
            return "";
        }
        String result = string.trim();
        // Trimming first catches padded forms like " null ", which isEmpty lets through.
        if (result.equals("null") || result.equals("NULL")) {
            result = "";
        }
        return result;
    }

    /**
     * @param string 待转换的字符串
     * @return int    返回类型，转换失败时为-1
     * @Title: parseInt
     * @Description: string转int
     */
    public static int parseInt(String string) {
        // A parsed "-1" is indistinguishable from empty or unparsable input.
        int result = -1;
        if (isEmpty(string)) {
            return result;
        }
        String str = string.trim();
        try {
            result = Integer.parseInt(str);
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * @param string 待转换的字符串
     * @return float    返回类型，转换失败时为-1
     * @Title: parseFloat
     * @Description: string转float
     */
    public static float parseFloat(String string) {
        // As with parseInt, -1 means both a real value of -1 and a failure.
        float result = -1;
        if (isEmpty(string)) {
            return result;
        }
        String str = string.trim();
        try {
            result = Float.parseFloat(str);
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * @param time 时间字符串
     * @return 为空时返回"00:00"，为"00:00"或"NULL"时返回空字符串
     * @Description: 过滤字符串00:00为空
     */
    public static String parseStrDefautTime(String time) {
        String result = "";
        // Empty input gives "00:00", while a literal "00:00" gives "", so the two map in opposite
        // directions.
        if (isEmpty(time)) {
            return "00:00";
        } else {
            result = time.trim();
            // Only uppercase "NULL" is checked here. A padded lowercase " null " comes back as
            // "null".
            if (result.equals("00:00") || result.equals("NULL")) {
                return "";
            } else {
                return result;
            }
        }
    }
}
