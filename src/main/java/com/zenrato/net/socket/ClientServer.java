/*
 * Abstract client handler that builds a NIO connector with a UTF-8 codec and a keep-alive filter,
 * blocks until a connection to Constants.HOSTIP:PORT exists, and publishes that session to the
 * application. Incoming messages are handed to the subclass's receivedMessage. When the session
 * closes, the parent's close handling runs first, then the session, connect future and connector
 * are torn down in that order. Its connector and connect-future fields are its own, separate from
 * the parent's private fields of the same names, while mIoSession is the parent's shared field.
 * Its initClient replaces the parent's and skips the parent's network-availability check.
 */
package com.zenrato.net.socket;

import android.os.StrictMode;
import android.util.Log;

import com.zenrato.common.Constants;
import com.zenrato.common.ZenratoApp;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public abstract class ClientServer  extends ClientSocketManager {
    private final String TAG = "ClientServer";

    private static final int BUFFER_SIZE = 2048;//发送的缓冲

    // Time outs in milliseconds
    private static final int TIME_OUT = 30000;

    // Time intervals to perform actions (seconds)
    private static final int IDLE_TIME = 60;// in seconds
    /**
     * Keep-alive reply timeout in seconds: a heartbeat unanswered for 5 s closes the session.
     */
    private static final int KeepLive_TIME_OUT = 5;

    /**
     * Keep-alive request interval in seconds, paired with the 5 s timeout above.
     */
    private static final int HEART_REPEAT=55;//发送包的间隔
    private static ClientServer mInstance;

    //Socket连接
    private static NioSocketConnector mConnector;

    /**
     * Each connect attempt overwrites this; closeConnectFuture reads it during teardown.
     */
    private ConnectFuture mConnectFuture; // 连接状态

    /**
     * 关闭session，在抽象类中写方法，供子类调用
     */
    @Override
    public void sessionClosed(IoSession session) throws Exception {
        // The parent asks the application to stop the client service before the connection is
        // dismantled here.
        super.sessionClosed(session);
        // By this point the session is already closed, so closeIoSession skips it and the chain
        // goes on to cancel the future and dispose the connector.
        closeConnect();//关闭连接
    }

    /**
     * 接收消息: 交给子类中的 receivedMessage 处理
     * @param iosession 连接的session
     * @param o 消息数据
     */
    @Override
    public void messageReceived(IoSession iosession, Object o) throws Exception {
        receivedMessage(iosession,o);
    }

    /**
     * 子类中实现的方法
     */
    public abstract void receivedMessage(IoSession iosession, Object o);

    @Override
    public void messageSent(IoSession iosession, Object o) throws Exception {
        super.messageSent(iosession, o);
    }

    private void initNet()
    {
        // initClient blocks on the network; this thread policy only logs such calls, while the VM
        // policy kills the process on leaked SQLite objects.
        StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder().detectDiskReads()
                        .detectDiskWrites().detectNetwork()
                        .penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog()
                .penaltyDeath().build());
    }

    @Override
    public void initClient() {
        try{
            initNet();
            // Socket 连接部分
            // 1. 创建连接器, 对连接器进行配置
            if (null == mConnector) {
                // The connector is built once and reused until closeConnector nulls it; the next
                // initClient then rebuilds it with this instance as handler.
                mConnector = new NioSocketConnector(); // 创建非阻塞的客户端程序
                // 2 设置连接器的处理器, 即当前实例
                mConnector.setHandler(this);
                // 3 配置链接器过滤器
                mConnector.getFilterChain().addLast("codec",
                        new ProtocolCodecFilter(
                                new CharsetCodecFactory(Charset.forName("utf-8"))));
                // 4 连接器配置
                // 连接超时
                mConnector.setConnectTimeoutMillis(TIME_OUT);
                // 发送缓冲大小
                mConnector.getSessionConfig().setSendBufferSize(BUFFER_SIZE);
                // 设置空闲时间（seconds）
                mConnector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, IDLE_TIME);

                // 5 连接器MINA心跳识别（主动发出心跳）
                ClientKeepAliveFactotyImp myKeepAlive=new ClientKeepAliveFactotyImp();
                // With the CLOSE handler, a missing heartbeat reply closes the session, which
                // reaches sessionClosed and tears everything down.
                KeepAliveFilter kf = new KeepAliveFilter(myKeepAlive,
                        IdleStatus.BOTH_IDLE,KeepAliveRequestTimeoutHandler.CLOSE);
                // Idle events are also forwarded on to the handler instead of being consumed by
                // the keep-alive filter.
                kf.setForwardEvent(true);// 必须设置，否在得到不到回复的信息
                kf.setRequestInterval(HEART_REPEAT);//心跳的发送间隔
                kf.setRequestTimeout(KeepLive_TIME_OUT);
                mConnector.getFilterChain().addLast("keepalive",kf );
            }

            // 6 连接到服务器：
            // 同步等待连接成功才继续向下执行
            // 一直尝试连接servior, 直到连接成功才退出循环
            while (true) {
                InetSocketAddress socketAddress = new InetSocketAddress(Constants.HOSTIP, Constants.PORT);
                // Each pass starts a new attempt; a connect can take up to the 30 s timeout before
                // the wait below returns.
                mConnectFuture = mConnector.connect(socketAddress);
                mConnectFuture.awaitUninterruptibly(); //  等待连接创建成功

                // If the attempt failed, MINA's getSession throws a RuntimeIoException, which
                // leaves the loop for the catch below rather than retrying.
                mIoSession = mConnectFuture.getSession();// 获取会话
                if (null != mIoSession && mIoSession.isConnected()) {
                    Log.e(TAG,"client success session : ---> "+ mIoSession);
                    break;
                }
            }
            // 7 添加连接器状态监听
            mConnector.addListener(ClientStateListener.createStateListener(mConnector));
            // Other code reaches the connection through the application; closeIoSession clears it
            // again.
            ZenratoApp.getInstance().setSession(mIoSession);


        } catch (RuntimeException e) {
            try {

                // On a failed connect it waits 2 s and returns without a session, so the caller
                // must call initClient again to retry.
                Thread.sleep(2000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void closeConnect() {
        closeIoSession();
    }

    /**
     * 依次关闭会话、连接状态和连接器
     */
    private void closeIoSession() {
        // 关闭会话
        if (null != mIoSession && mIoSession.isConnected()) {
            // close(false) lets queued writes flush before the session closes.
            mIoSession.close(false);
            ZenratoApp.getInstance().setSession(null);
        }
        closeConnectFuture();
    }

    private void closeConnectFuture() {
        // The chain continues to the connector whether or not there was a future to cancel.
        if (null != mConnectFuture && mConnectFuture.isConnected()) {
            mConnectFuture.cancel();
        }
        closeConnector();
    }

    private void closeConnector() {
        // 删除连接器监听器
        if (null != mConnector && !mConnector.isDisposed()) {
            mConnector.removeListener(ClientStateListener.createStateListener(mConnector));
            mConnector.dispose();
            // Nulling the static field makes the next initClient build a fresh connector.
            mConnector = null;
        }
    }
}
