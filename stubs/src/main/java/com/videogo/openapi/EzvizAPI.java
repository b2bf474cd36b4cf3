// Stand-in for the Ezviz open SDK (not served): only the members this app calls; no cloud, no video.
package com.videogo.openapi;

import android.app.Application;
import android.text.TextUtils;

import com.videogo.exception.BaseException;

/**
 * Keeps what the app gives the SDK: app key, access token and the server area's addresses.
 * Nothing is sent to the cloud, so the account check only looks at what was given.
 */
public class EzvizAPI {

    /** No app key was given to init. */
    public static final int ERROR_NO_APPKEY = 10017;
    /** No (or an empty) access token was set. */
    public static final int ERROR_NO_ACCESSTOKEN = 10002;

    private static EzvizAPI instance;

    private Application application;
    private String appKey;
    private String accessToken;
    private String apiUrl;
    private String authUrl;

    public static synchronized EzvizAPI getInstance() {
        if (instance == null) {
            instance = new EzvizAPI();
        }
        return instance;
    }

    public static void init(Application application, String appKey) {
        EzvizAPI api = getInstance();
        api.application = application;
        api.appKey = appKey;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setServerUrl(String apiUrl, String authUrl) {
        this.apiUrl = apiUrl;
        this.authUrl = authUrl;
    }

    /**
     * Checks the app key and access token. The cloud account's name is not known here, so a
     * passed check returns null.
     */
    public String getUserName() throws BaseException {
        if (application == null || TextUtils.isEmpty(appKey)) {
            throw new BaseException("appKey is empty", ERROR_NO_APPKEY);
        }
        if (TextUtils.isEmpty(accessToken)) {
            throw new BaseException("accessToken is empty", ERROR_NO_ACCESSTOKEN);
        }
        return null;
    }
}
