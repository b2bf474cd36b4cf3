/*
 * Holder for the app key and access token that SdkInitTool passes to EzvizAPI.
 */
package com.zenrato.myezvizdemo.demo;

/**
 * 萤石云SDK初始化参数
 */
public class SdkInitParams {

    public String appKey;
    public String accessToken;
}
