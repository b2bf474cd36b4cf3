/*
 * Callback for server replies by command code, and for send failures.
 */
package com.zenrato.zenrato.socket;

public interface OnResponseListener {
	
	public void responseListener(String cmd, byte[] resData);
	
	// 连接不可用时通知发送失败
	public void notifyFailMsg();
}
