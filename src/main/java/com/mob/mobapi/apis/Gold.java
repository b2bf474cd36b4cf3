/*
 * Wraps two gold price queries, futures and spot, neither of which takes arguments. Each public
 * method passes its action ID to request, and onRequest sends the matching path with only the base
 * parameters.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;

public class Gold extends API {
	
	/**
	 * Equals the class name that ApiManager uses as this instance's key.
	 */
	public static final String NAME = "Gold";
	
	/** 查询黄金期货的操作ID */
	public static final int ACTION_FUTURE	= 1;
		
	/** 查询现货黄金的操作ID */
	public static final int ACTION_SPOT	= 2;
	
	/**
	 * 查询黄金期货
	 * 
	 * @param callback 返回数据的监听
	 */
	public void queryFuture(APICallback callback) {
		request("/gold/future/query", ACTION_FUTURE, callback);
	}
	
	/**
	 * 查询现货黄金
	 * 
	 * @param callback 返回数据的监听
	 */
	public void querySpot(APICallback callback) {
		request("/gold/spot/query", ACTION_SPOT, callback);
	}
	
	/** 子类实现，按操作ID分发请求 */
	@Override
	protected boolean onRequest(int action, APICallback callback, Object... values) {
		switch(action) {
			case ACTION_FUTURE: {
				sendRequest("/gold/future/query", ACTION_FUTURE, getBaseParams(), callback);
			} return true;
			case ACTION_SPOT: {
				sendRequest("/gold/spot/query", ACTION_SPOT, getBaseParams(), callback);
			} return true;
		}
		// Any ID other than the two constants returns false.
		return false;
	}
	
	/** 本接口的名字 */
	@Override
	public String getName() {
		return NAME;
	}
}
