/*
 * Base MINA handler for the client connection. initClient builds one static connector with a codec
 * and heartbeat filter, retries until a connected session exists, and publishes that session to
 * the application. Most callbacks only delegate or log. A closed session stops the application's
 * client service, and received data is ignored unless a subclass overrides messageReceived.
 * closeConnect tears down the session, the connect future and the connector, in that order.
 */
package com.zenrato.zenrato.socket;

import android.os.StrictMode;
import android.util.Log;

import com.zenrato.zenrato.application.ZenratoApplication;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public abstract class ClientSocketManager extends IoHandlerAdapter {

	/**
	 * 客户端缓冲
	 */
	private static final int BUFFER_SIZE = 2048;
	/**
	 * 连接超时
	 */
	private static final int TIME_OUT = 30000;
	/**
	 * 心跳
	 */
	private static final int IDLE_TIME = 60;
	/**
	 * 心跳间隔
	 */
	private static final int HEART_REPEAT = 55;
	private final String TAG = "ClientSocketManager";
	/**
	 * 连接对象
	 */
	private static NioSocketConnector mConnector;
	/**
	 * 连接返回对象
	 */
	private ConnectFuture mConnectFuture;
	/**
	 * sesion对象（当用户连接或者重连成功时重新赋值）
	 */
	IoSession mIoSession;

	public ClientSocketManager() {
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		super.sessionCreated(session);
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		super.sessionOpened(session);
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
		super.sessionIdle(session, status);
		Log.e(TAG, "idle : --->" + session);
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		super.sessionClosed(session);
		Log.e(TAG, "closed : --->");
		// Any close, whatever its cause, stops the client service through the application.
		ZenratoApplication.getInstance().stopClientService();

	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		super.exceptionCaught(session, cause);
		Log.e(TAG, "cause : --->  " + cause.toString());
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		super.messageSent(session, message);
	}

	private void initNet() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
				.detectNetwork().penaltyLog().build());

		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
				.penaltyDeath().build());
	}

	/**
	 * 启动Client
	 * <br>1.网络不可用时直接返回；
	 * <br>2.如果连接未建立成功，则无限重连；
	 * <br>3.连接成功后添加会话监听器并保存session。
	 */
	public void initClient() {
		int count = 0;
		try {
			// With no network the method only logs and returns, leaving the session unchanged.
			if (!ZenratoApplication.getInstance().checkNetWork()) {
				Log.e(TAG, "IS_OPEN_NETWORK is false");
			} else {
				initNet();
				if (mConnector == null) {
					mConnector = new NioSocketConnector();
					mConnector.setHandler(this);

					mConnector.getFilterChain().addLast("codec",
							new ProtocolCodecFilter(new CharsetCodecFactory(Charset.forName("utf-8"))));
					mConnector.setConnectTimeoutMillis(TIME_OUT);

					mConnector.getSessionConfig().setSendBufferSize(BUFFER_SIZE);
					// Idle means 60 seconds with neither reads nor writes.
					mConnector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, IDLE_TIME);

					/**
					 * 加入心跳机制
					 */
					KeepAliveMessageFactory factory = new ClientKeepAliveFactotyImp();
					// 设置心跳工厂
					// 构造安心管理实例
					KeepAliveFilter kf = new KeepAliveFilter(factory, IdleStatus.BOTH_IDLE,
							KeepAliveRequestTimeoutHandler.CLOSE);

					// 是否回发
					kf.setForwardEvent(true);
					// 发送频率
					kf.setRequestInterval(HEART_REPEAT);

					// 设置检测超时时间
					kf.setRequestTimeout(5);

					// The filter sends the heartbeat request on BOTH_IDLE events and, if no reply
					// is recognised within 5 seconds, closes the session through the CLOSE
					// handler.
					mConnector.getFilterChain().addLast("keepalive", kf);
				}
				/**
				 * 连接socket,无限循环,直到连接成功
				 */
				while (true) {
					count++;
					SocketAddress soketAddress = new InetSocketAddress("203.0.113.10", 18888);
					mConnectFuture = mConnector.connect(soketAddress);
					mConnectFuture.awaitUninterruptibly();
					try {
						// getSession throws a RuntimeException when the attempt failed or timed
						// out after 30 seconds; the 2-second sleep then spaces out retries.
						mIoSession = mConnectFuture.getSession();
					} catch (RuntimeException e) {
						e.printStackTrace();
						mIoSession = null;
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}
					if (mIoSession != null) {
						if (mIoSession.isConnected()) {
							break;
						} else {
							// A session that exists but is not connected is retried at once, with
							// no pause.
							continue;
						}
					} else {
						continue;
					}

				}
				// 添加一个会话监听器
				mConnector.addListener(ClientStateListener.createStateListener(mConnector));

				// Reached only with a connected session; the listener added just before is the
				// shared ClientStateListener instance, which closeConnector later removes.
				ZenratoApplication.getInstance().setSession(mIoSession);
			}

		} catch (RuntimeException e) {

			// A RuntimeException outside the retry loop ends this call after a 2-second pause
			// without publishing a session.
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}

	}

	/**
	 * 关闭IO session
	 */
	public void closeConnect() {
		closeIoSession();
	}

	private void closeIoSession() {
		if (mIoSession != null && mIoSession.isConnected()) {
			// close(false) lets queued writes flush before the session closes; the application's
			// reference is then cleared.
			mIoSession.close(false);
			ZenratoApplication.getInstance().setSession(null);
		}

		closeConnectFuture();
	}

	private void closeConnectFuture() {
		if (mConnectFuture != null && mConnectFuture.isConnected()) {
			mConnectFuture.cancel();
		}
		closeConnector();
	}

	private void closeConnector() {

		if (mConnector != null && !mConnector.isDisposed()) {
			mConnector.removeListener(ClientStateListener.createStateListener(mConnector));
			mConnector.dispose();
			// Nulled so the next initClient builds and configures a new connector.
			mConnector = null;
		}
	}
}
