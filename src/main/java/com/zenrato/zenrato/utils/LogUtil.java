package com.zenrato.zenrato.utils;

public class LogUtil {
    /**
     * 获取当前代码的所在行数(推荐)
     *
     * @return 所在行
     */
    public static int getLineNumber() {
        Exception e = new Exception();
        StackTraceElement[] trace = e.getStackTrace();
        // Returns -1 when no caller frame is available.
        if (trace == null || trace.length < 2) {
            return -1;
        }
        return trace[1].getLineNumber();
    }
}
