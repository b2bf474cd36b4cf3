/*
 * Lazily created singleton that forwards every SendRequestData call to the ReadMessageFromServer
 * singleton. openClient blocks the calling thread in initClient until it connects, finds no
 * network, or a runtime exception ends it.
 */
package com.zenrato.zenrato.socket;

import java.util.List;

public class ReadMessageFromServiceProxy implements SendRequestData {

	private static ReadMessageFromServiceProxy proxy;
	private ReadMessageFromServer readMessageFromServer;
	private final String TAG = "ReadMessage";

	private ReadMessageFromServiceProxy(ReadMessageFromServer readMessageFromServer) {
		this.readMessageFromServer = readMessageFromServer;
	}

	public static ReadMessageFromServiceProxy getProxy() {
		if (proxy == null) {
			synchronized (ReadMessageFromServiceProxy.class) {
				if (proxy == null) {
					proxy = new ReadMessageFromServiceProxy(ReadMessageFromServer.createMessage());
				}
			}
		}

		return proxy;
	}

	@Override
	public void sendRequest(List<byte[]> sent, OnResponseListener onResponseListener) {
		readMessageFromServer.sendRequest(sent, onResponseListener);
	}

	@Override
	public void closeClient() {
		readMessageFromServer.closeConnect();
	}

	@Override
	public void openClient() {
		readMessageFromServer.initClient();
	}

}
