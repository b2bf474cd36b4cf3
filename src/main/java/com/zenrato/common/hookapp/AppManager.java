/*
 * Keeps the Application passed to add in a static field, replacing any earlier one.
 */
package com.zenrato.common.hookapp;

import android.app.Application;

/**
 * 持有应用的 Application
 */
public class AppManager {

    private static Application application;

    public static void add(Application app) {
        application = app;
    }
}
