/*
 * Sends byte-array requests with a reply listener, and opens or closes the connection.
 */
package com.zenrato.zenrato.socket;

import java.util.List;

public interface SendRequestData {
	
	public void sendRequest(List<byte[]> sent, OnResponseListener onResponseListener);
	
	public void closeClient();
	
	public void openClient();
}
