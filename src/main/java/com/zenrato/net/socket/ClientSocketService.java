/*
 * Started service that opens the server connection on a background thread, unless a connected
 * session already exists or a connect thread is still alive. The class lock and the static
 * connectThread stop repeated start commands from launching connects in parallel. START_STICKY
 * asks the system to recreate the service after it is killed.
 */
package com.zenrato.net.socket;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenrato.common.ZenratoApp;

/**
 * 后台连接服务器：在工作线程中打开 Socket（连接会阻塞）
 */
public class ClientSocketService extends Service {

    private static Thread connectThread;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The class lock makes checking the session and connectThread atomic with starting the new
        // thread.
        synchronized (ClientSocketService.class) {
            boolean connected = ZenratoApp.getInstance().getSession() != null
                    && ZenratoApp.getInstance().getSession().isConnected();
            if (!connected && (connectThread == null || !connectThread.isAlive())) {
                // Built here on the main thread: the receiver's Handler needs its Looper.
                final ReadMessageFromServiceProxy proxy = ReadMessageFromServiceProxy.getProxy();
                connectThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        proxy.openClient();
                    }
                }, "socket-connect");
                connectThread.start();
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: returning null means clients cannot bind to it.
        return null;
    }
}
