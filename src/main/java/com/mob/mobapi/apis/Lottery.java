/*
 * Wraps the lottery result and lottery list queries. Public methods pass an action ID and
 * arguments to request. onRequest casts them back, and a builder adds them to the base parameters
 * before calling sendRequest.
 */
package com.mob.mobapi.apis;

import android.text.TextUtils;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class Lottery extends API {
	
	public static final String NAME = "Lottery";
	
	/** 查询彩票的操作ID */
	public static final int ACTION_QUERY	= 1;
	/** 查询彩票列表的操作ID */
	public static final int ACTION_LIST	= 2;
	
	/**
	 * 查询彩票
	 * 
	 * @param name 彩票名称
	 * @param period 期数
	 * @param callback 返回数据的监听
	 */
	public void queryLotteryResults(String name, String period, APICallback callback) {
		request("/lottery/query", ACTION_QUERY, callback, name, period);
	}
	
	/**
	 * 查询彩票列表
	 * 
	 * @param callback 返回数据的监听
	 */
	public void queryLotteryList(APICallback callback) {
		request("/lottery/list", ACTION_LIST, callback);
	}
	
	/** 子类实现，按操作ID分发请求 */
	@Override
	protected boolean onRequest(int action, APICallback callback, Object... values) {
		switch(action) {
			case ACTION_QUERY: {
				// values[0] is the name and values[1] the period, in the order that
				// queryLotteryResults passes them.
				queryLotteryResultsRequest((String) values[0], (String) values[1], callback);
			} return true;
			case ACTION_LIST: {
				queryLotteryListRequest(callback);
			} return true;
		}
		// Other IDs return false.
		return false;
	}
	
	/** 查询彩票 */
	private void queryLotteryResultsRequest(String name, String period, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		// The name is always added, even when null or empty.
		params.add(new KVPair<String>("name", name));
		// The period is optional, and a null or empty period leaves the key out.
		if(!TextUtils.isEmpty(period)) {
			params.add(new KVPair<String>("period", period));
		}
		sendRequest("/lottery/query", ACTION_QUERY, params, callback);
	}
	
	/** 查询彩票列表 */
	private void queryLotteryListRequest(APICallback callback) {
		sendRequest("/lottery/list", ACTION_LIST, getBaseParams(), callback);
	}
	
	/** 本接口的名字 */
	@Override
	public String getName() {
		return NAME;
	}
}
