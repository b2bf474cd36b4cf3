/*
 * Callback interface through which a model passes a presenter the data for a request command, or
 * reports failure.
 */
package com.zenrato.common;

//Model向Presenter传数据以及成功失败标志
public interface ModelCallbackPresenter {
    void sendDataFromModelToPresenter(String requestCmd, String data);
    void notifyFail();
}
