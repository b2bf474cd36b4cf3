/*
 * Debounces clicks: filter reports whether this call came within 500 ms of the previous one.
 */
package com.zenrato.utils;

/**
 *防止用户点击过快
 */
public class ClickFilter {
    public static final long INTERVAL = 500L;
    private static long lastClickTime;

    public static boolean filter() {
        long curTime = System.currentTimeMillis();
        boolean tooFast = curTime - lastClickTime <= INTERVAL;
        // Updated even on rejected calls, so taps every 400 ms all stay filtered.
        lastClickTime = curTime;
        return tooFast;
    }

}
