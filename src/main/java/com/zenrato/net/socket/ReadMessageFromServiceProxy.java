/*
 * Forwards to the shared ReadMessageFromServer only when the app instance exists, checkNetWork()
 * reports a network and the list is non-null. If the network check fails, a toast is shown. In
 * each refused case the listener gets no callback. Close and open go straight to the reader's
 * closeConnect and initClient.
 */
package com.zenrato.net.socket;

import com.zenrato.common.ZenratoApp;
import com.zenrato.common.custview.custtoast.ToastUitl;

import java.util.List;

/**
 * 发送请求的代理类（装饰类）<br>
 * -保证传入的数据不为空<br>
 * -保证网络连接通畅<br>
 */

public class ReadMessageFromServiceProxy implements SendRequestData {
    private final String TAG = "ReadMessage";
    private static ReadMessageFromServiceProxy proxy;

    private ReadMessageFromServer readMessageFromServer;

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
    public void sendRequest(List<byte[]> listData, OnResponseListener mListener) {
        //保证网络连接通畅
        if (ZenratoApp.getInstance() != null) {
            if (!ZenratoApp.getInstance().checkNetWork()) {
                ToastUitl.showErrMsg("网络未连接，请检查手机网络是否打开");
                return;
            }
            //应该传进来的数据不为空
            if (listData == null) {
                // An empty list passes this check and is forwarded.
                return;
            }

            readMessageFromServer.sendRequest(listData, mListener);
        }

    }

    @Override
    public void closeClient() {
        // closeConnect also drops every pending reply sender.
        readMessageFromServer.closeConnect();
    }

    @Override
    public void openClient() {
        readMessageFromServer.initClient();
    }
}
