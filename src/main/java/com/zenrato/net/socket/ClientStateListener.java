/*
 * Logs MINA service and session lifecycle events through one shared listener. When a session is
 * destroyed and Constants.IS_OPEN_NETWORK is set, it calls ZenratoApp.startClientService(). It
 * keeps the connector it was first built with. repeatConnect uses that connector to dial
 * Constants.HOSTIP and PORT directly, pausing between failures, and on success stores the new
 * session in the app.
 */
package com.zenrato.net.socket;

import android.util.Log;

import com.zenrato.common.Constants;
import com.zenrato.common.ZenratoApp;

import java.net.InetSocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoService;
import org.apache.mina.core.service.IoServiceListener;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * socket的状态监听
 */

public class ClientStateListener implements IoServiceListener {
    private final String TAG = "ClientStateListener";
    private static ClientStateListener mListener;
    private NioSocketConnector connector;

    private ClientStateListener(NioSocketConnector connector) {
        this.connector = connector;
    }

    /**
     * Double-checked lazy singleton: only the call that creates the instance uses its connector
     * argument, and later calls return that instance and ignore theirs.
     */
    public static ClientStateListener createStateListener(NioSocketConnector connector) {
        if (mListener == null) {
            synchronized (ClientStateListener.class) {
                if (mListener == null) {
                    mListener = new ClientStateListener(connector);
                }
            }
        }

        return mListener;
    }

    @Override
    public void serviceActivated(IoService ioService) throws Exception {
        Log.e(TAG, "service activated : --->");
    }

    @Override
    public void serviceIdle(IoService ioService, IdleStatus idleStatus) throws Exception {
        Log.e(TAG, "service idle : --->");
    }

    @Override
    public void serviceDeactivated(IoService ioService) throws Exception {
        Log.e(TAG, "service deactivated : --->");
    }

    @Override
    public void sessionCreated(IoSession ioSession) throws Exception {
        Log.e(TAG, "session created : ---> ");
    }

    @Override
    public void sessionDestroyed(IoSession ioSession) throws Exception {
        Log.e(TAG, "session destroyed : ---> ");
        // With this flag false, a destroyed session is not followed by any restart call.
        if (Constants.IS_OPEN_NETWORK) {
            //重连时让其重新启动服务并连接
            ZenratoApp.getInstance().startClientService();
        }
    }

    /**
     * 断线重连，连接异常时最多重连5次
     */

    private void repeatConnect() {
        if (!ZenratoApp.getInstance().checkNetWork()) {
            return;
        }
        // Counts attempts from 1. Five attempts that throw, with a 3 s pause after each of the
        // first four, block the caller for about 12 s of sleeping plus connect time.
        int count = 0;
        while (true) {
            count += 1;
            try {
                InetSocketAddress socketAddress = new InetSocketAddress(Constants.HOSTIP, Constants.PORT);
                ConnectFuture connFuture = connector.connect(socketAddress);
                // Blocks the calling thread until this connect attempt completes, ignoring
                // interrupts.
                connFuture.awaitUninterruptibly();
                IoSession session = connFuture.getSession();
                if (session != null && session.isConnected()) {
                    Log.e(TAG, "重连success，结束重连 : ---> " + count);
                    ZenratoApp.getInstance().setSession(session);
                    // Registers this listener on the connector again so session events on the new
                    // connection are logged and handled.
                    connector.addListener(this);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "exception : ---> " + e.toString());
                if (count == 5) {
                    Log.e(TAG, "5次重连失败，结束重连");
                    break;
                } else {
                    Log.e(TAG, "断线重连" + count + "次");
                    Log.e(TAG, "断线重连" + count + "次失败，3秒后进行重连");
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

    }
}
