/*
 * Service listener kept as a single instance: the first createStateListener call fixes its
 * connector, and later calls return that same object whatever connector they pass. When a session
 * is destroyed and the network flag is set, it asks the application to start the client service.
 * repeatConnect retries the stored connector and publishes the first connected session. It gives
 * up when its fifth attempt throws.
 */
package com.zenrato.zenrato.socket;

import android.util.Log;

import com.zenrato.zenrato.application.ZenratoApplication;
import com.zenrato.zenrato.utils.Constants;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoService;
import org.apache.mina.core.service.IoServiceListener;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class ClientStateListener implements IoServiceListener {

	private static ClientStateListener mListener;

	private final String TAG = "ClientStateListener";
	/**
	 * NioSocketConnector对象
	 */
	private NioSocketConnector connector;

	/**
	 * 定义私有构造方法，不让外部实例化
	 */
	private ClientStateListener(NioSocketConnector connector) {
		this.connector = connector;
	}

	/**
	 * 创建状态监听器
	 *
	 * @param connector
	 * @return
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
	public void serviceActivated(IoService service) throws Exception {
	}

	@Override
	public void serviceIdle(IoService service, IdleStatus idleStatus) throws Exception {
	}

	@Override
	public void serviceDeactivated(IoService service) throws Exception {
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
	}

	@Override
	public void sessionDestroyed(IoSession session) throws Exception {
		if (Constants.IS_OPEN_NETWORK) {
			ZenratoApplication.getInstance().startClientService();
		}
	}

	/**
	 * 循环重连，连上为止；第五次出现异常时停止，异常后三秒再重连
	 */
	private void repeatConnect() {
		int count = 0;
		// Without network the method returns without any attempt.
		boolean networkAvailble = ZenratoApplication.getInstance().checkNetWork();
		if (networkAvailble) {
			while (true) {
				count++;
				IoSession mIoSession = null;
				ConnectFuture mConnectFuture = null;
				try {
					SocketAddress soketAddress = new InetSocketAddress("203.0.113.10", 18888);
					mConnectFuture = connector.connect(soketAddress);
					mConnectFuture.awaitUninterruptibly();
					mIoSession = mConnectFuture.getSession();
					// A null or unconnected session that raised no exception loops again at once,
					// with no pause and no stop check.
					if (mIoSession != null) {
						if (mIoSession.isConnected()) {
							Log.e(TAG, "重连success，结束重连 : ---> " + count);
							ZenratoApplication.getInstance().setSession(mIoSession);
							// 连接成功，添加监听
							connector.addListener(this);
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "exception : ---> " + e.toString());
					// 重连失败
					if (count == 5) {
						Log.e(TAG, "5次重连失败，结束重连");
						break;
					} else {
						Log.e(TAG, "断线重连" + count + "次");
					}

					try {
						Log.e(TAG, "断线重连" + count + "次失败，3秒后进行重连");
						Thread.sleep(3000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}
}
