/*
 * Common send, open and close surface shared by the socket reader and its checking proxy.
 */
package com.zenrato.net.socket;

import java.util.List;

public interface SendRequestData {
    public void sendRequest(List<byte[]> listData, OnResponseListener mListener);

    public void closeClient();

    public void openClient();
}
