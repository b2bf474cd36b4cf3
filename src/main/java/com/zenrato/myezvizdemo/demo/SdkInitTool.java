/*
 * Initialises EzvizAPI with the app key, then hands the access token to its instance. initParams
 * must not be null.
 */
package com.zenrato.myezvizdemo.demo;

import android.app.Application;

import com.videogo.openapi.EzvizAPI;

/**
 * 萤石云SDK初始化：appKey 与 accessToken
 */
public class SdkInitTool {

    public static void initSdk(Application application, SdkInitParams initParams) {
        EzvizAPI.init(application, initParams.appKey);
        EzvizAPI.getInstance().setAccessToken(initParams.accessToken);
    }
}
