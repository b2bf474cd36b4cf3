/*
 * Abstract MINA client handler that builds a connector with a codec and a heartbeat filter, blocks
 * until a connection succeeds, and publishes the session to the application. Received messages go
 * straight to the subclass's receivedMessage. When a session closes, the base handler stops the
 * client service and the connector is then torn down here, so the next initClient rebuilds it. Its
 * static connector and connect future are its own; only mIoSession is shared with
 * ClientSocketManager.
 */
package com.zenrato.zenrato.socket;

import android.os.StrictMode;
import android.util.Log;

import com.zenrato.zenrato.application.ZenratoApplication;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public abstract class ClientServer extends ClientSocketManager {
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

	/**
	 * Null means the next initClient must build and configure a new connector.
	 */
	private static NioSocketConnector mConnector;

	private static ClientServer mInstance = null;

	private ConnectFuture mConnectFuture;

	private final String TAG = "ClientServer";

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		super.sessionClosed(session);
		closeConnect();
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		receivedMessage(session, message);
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		super.messageSent(session, message);
	}

	/**
	 * The thread policy only logs disk and network use on the calling thread; the VM policy kills
	 * the process when a leaked SQLite object is found.
	 */
	private void initNet() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
				.detectNetwork().penaltyLog().build());

		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
				.penaltyDeath().build());
	}

	@Override
	public void initClient() {
		int count = 0;
		try {
			initNet();
			if (mConnector == null) {
				mConnector = new NioSocketConnector();
				mConnector.setHandler(this);

				mConnector.getFilterChain().addLast("codec",
						new ProtocolCodecFilter(new CharsetCodecFactory(Charset.forName("utf-8"))));
				mConnector.setConnectTimeoutMillis(TIME_OUT);

				mConnector.getSessionConfig().setSendBufferSize(BUFFER_SIZE);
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

				// The filter sends the heartbeat request on BOTH_IDLE events and, if no reply is
				// recognised within 5 seconds, closes the session through the CLOSE handler.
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
					// getSession throws a RuntimeException when the attempt failed; the 2-second
					// sleep then spaces out retries to an unreachable server.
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
						Log.e(TAG, "client success session : ---> " + mIoSession);
						break;
					} else {
						// A session that exists but is not connected is retried at once, with no
						// pause.
						continue;
					}
				} else {
					continue;
				}

			}
			// 添加一个会话监听器
			mConnector.addListener(ClientStateListener.createStateListener(mConnector));

			ZenratoApplication.getInstance().setSession(mIoSession);

		} catch (RuntimeException e) {

			// A RuntimeException outside the retry loop ends this call after a 2-second pause
			// without publishing any session.
			try {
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
		}
		// Cleared even when already disposed, so a later initClient always builds a fresh
		// connector.
		mConnector = null;
	}

	/**
	 * 不开线程直接接收数据
	 *
	 * @param session
	 * @param messageObject
	 */
	public abstract void receivedMessage(IoSession session, Object messageObject);
}
