/*
 * Callback pair passed with each request: reply payloads arrive per command, and failure is
 * signalled with no data.
 */
package com.zenrato.net.socket;

/**
 * 服务器回复数据监听
 */

public interface OnResponseListener {
    public void responseListener(String cmdType,byte[] data);

    public void notifyFailMsg();
}
