/*
 * Passes an Application on to AppManager.add; an instance is needed only to make the call.
 */
package com.zenrato.common.hookapp;

import android.app.Application;

public class AppConfig {
    /**
     * 将Application交给AppManager
     *
     * @param application
     */
    public void add(Application application) {
        AppManager.add(application);
    }

}
