/*
 * Base MINA handler for the client socket: it logs lifecycle events, keeps the session that last
 * went idle, and on close asks the application to stop its client service. initClient first checks
 * that the network is available, then builds a single static connector with a UTF-8 codec and a
 * keep-alive filter. It blocks until connected to Constants.HOSTIP:PORT and publishes the session
 * to the application. closeConnect then tears down the session, connect future and connector in
 * that order. mIoSession is package-visible and shared with subclasses, while the connector and
 * future fields stay private to this class.
 */
package com.zenrato.net.socket;

import android.os.StrictMode;
import android.util.Log;

import com.zenrato.common.Constants;
import com.zenrato.common.ZenratoApp;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * 用来管理客户端的心跳连接工作
 */

public abstract class ClientSocketManager extends IoHandlerAdapter {
    private final String TAG = "ClientSocketManager";

    private static final int BUFFER_SIZE = 2048;//发送的缓冲

    // Time outs in milliseconds
    private static final int TIME_OUT = 30000;

    // Time intervals to perform actions (seconds)
    private static final int IDLE_TIME = 60;// in seconds
    /**
     * Reply timeout for a heartbeat, in seconds; an unanswered heartbeat closes the session
     * through the CLOSE handler.
     */
    private static final int KeepAlive_TIME_OUT = 10;

    /**
     * Heartbeat request interval in seconds, the same as the reply timeout above.
     */
    private static final int HEART_REPEAT =10;//发送包的间隔

    //Socket连接
    private static NioSocketConnector mConnector;

    private ConnectFuture mConnectFuture; // 连接状态

    /**
     * Package-visible so subclasses such as ClientServer read and set it; it holds the connected
     * session and is also replaced by sessionIdle.
     */
    IoSession mIoSession;

    /**
     * 会话创建的时候调用
     */
    @Override
    public void sessionCreated(IoSession iosession) throws Exception {
        super.sessionCreated(iosession);
        Log.e(TAG,"on create : ---> ");
    }

    /**
     * session打开的时候触发
     */
    @Override
    public void sessionOpened(IoSession iosession) throws Exception {

        super.sessionOpened(iosession);
        Log.e(TAG,"open : --->");
    }


    /**
     * 空闲监听
     * @param iosession 会话
     * @param idleStatus 会话状态
     */
    @Override
    public void sessionIdle(IoSession iosession, IdleStatus idleStatus) throws Exception {
        super.sessionIdle(iosession, idleStatus);
        Log.e(TAG,"idle : --->"+ iosession);
        // Keeps mIoSession pointing at the session that raised the idle event.
        this.mIoSession = iosession;
    }


    @Override
    public void sessionClosed(IoSession iosession) throws Exception {
        super.sessionClosed(iosession);
        Log.e(TAG,"closed : --->");
        // ClientServer calls this first from its own sessionClosed and then tears down the
        // connection.
        ZenratoApp.getInstance().stopClientService();
    }


    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        super.exceptionCaught(session, cause);
        Log.e(TAG,"cause : --->  " +cause.toString());
    }

    /**
     * 消息已发送
     */
    @Override
    public void messageSent(IoSession iosession, Object o) throws Exception {
        super.messageSent(iosession, o);
    }

    /**
     * 消息接收
     */
    @Override
    public void messageReceived(IoSession iosession, Object o) throws Exception {
        // Here the message is only logged; ClientServer overrides this and routes messages to
        // receivedMessage.
        Log.e(TAG,"client socket manager message received");
    }



    private void initNet()
    {
        // Because initClient blocks on the network, this thread policy only logs such calls; the
        // VM policy kills the process on leaked SQLite objects.
        StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder().detectDiskReads()
                        .detectDiskWrites().detectNetwork()
                        .penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog()
                .penaltyDeath().build());
    }
    public void initClient() {
        try {
            // With no network it returns at once, starting no connection and leaving mIoSession
            // unchanged.
            if(!ZenratoApp.getInstance().checkNetWork()){
                Log.e(TAG, "IS_OPEN_NETWORK is false");
                return;
            }
            initNet();
            // Socket 连接部分
            // 1. 创建连接器, 对连接器进行配置
            if (null == mConnector) {
                // The connector is created only when the static field is null, so filters are
                // added once; after closeConnector nulls it, the next call rebuilds it with the
                // current instance as handler.
                mConnector = new NioSocketConnector(); // 创建非阻塞的客户端程序
                // 2 设置连接器的处理器, 即当前实例（子类）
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
                // The keep-alive works on both-idle sessions; ClientKeepAliveFactotyImp supplies
                // the heartbeat and decides which buffers are replies.
                KeepAliveFilter kf = new KeepAliveFilter(myKeepAlive,
                        IdleStatus.BOTH_IDLE,KeepAliveRequestTimeoutHandler.CLOSE);
                // Idle events go on to the handler as well, which is how sessionIdle above
                // receives them.
                kf.setForwardEvent(true);// 必须设置，否在得到不到回复的信息
                kf.setRequestInterval(HEART_REPEAT);//心跳的发送间隔
                kf.setRequestTimeout(KeepAlive_TIME_OUT);
                mConnector.getFilterChain().addLast("keepalive",kf );
            }

            // 6 连接到服务器：
            // 同步等待连接成功才继续向下执行
            // 一直尝试连接servior, 直到连接成功才退出循环
            while (true) {
                InetSocketAddress socketAddress = new InetSocketAddress(Constants.HOSTIP, Constants.PORT);
                mConnectFuture = mConnector.connect(socketAddress);
                mConnectFuture.awaitUninterruptibly(); //  等待连接创建成功

                // When the connect failed, MINA's getSession throws a RuntimeIoException, so
                // control goes to the catch instead of another loop pass.
                mIoSession = mConnectFuture.getSession();// 获取会话
                if (null != mIoSession && mIoSession.isConnected()) {
                    break;
                }
            }
            // 7 添加连接器状态监听
            mConnector.addListener(ClientStateListener.createStateListener(mConnector));
            ZenratoApp.getInstance().setSession(mIoSession);

        } catch (RuntimeException e) {
            try {

                // A failed connect waits 2 s and returns with nothing published; retrying is up to
                // the caller.
                Thread.sleep(2000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }


    public void  closeConnect(){
        closeIoSession();
    }

    /**
     * 依次关闭会话、连接状态和连接器
     */
    private void closeIoSession() {
        // 关闭会话
        if (null != mIoSession && mIoSession.isConnected()) {
            // close(false) waits for queued writes to flush before closing, and the application's
            // session reference is cleared at the same time.
            mIoSession.close(false);
            ZenratoApp.getInstance().setSession(null);
        }
        closeConnectFuture();
    }

    private void closeConnectFuture() {
        // The future is cancelled only while it reports connected; teardown then continues to the
        // connector either way.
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
            // Nulling the static field makes the next initClient build a new connector instead of
            // reusing a disposed one.
            mConnector = null;
        }
    }

}
