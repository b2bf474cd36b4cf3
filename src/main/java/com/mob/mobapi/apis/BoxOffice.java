/*
 * Wraps the three box office ranking queries, each of which takes an area. A public method hands
 * its action ID and area to request. onRequest maps that ID to a private builder, which adds the
 * area to the base parameters and calls sendRequest with the same path.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class BoxOffice extends API {
	
	/**
	 * Equals the class name that ApiManager uses as this instance's key.
	 */
	public static final String NAME = "BoxOffice";
	
	/** 查询当日票房排行榜的操作ID */
	public static final int ACTION_DAY		= 1;
	/** 查询周票房榜的操作ID */
	public static final int ACTION_WEEK		= 2;
	/** 查询周末票房榜的操作ID */
	public static final int ACTION_WEEKEND	= 3;
	
	/**
	 * 查询当日票房排行榜
	 * 
	 * @param callback 返回数据的监听
	 */
	public void queryDay(String area, APICallback callback) {
		request("/boxoffice/day/query", ACTION_DAY, callback, area);
	}
	
	/**
	 * 查询周票房榜
	 * 
	 * @param callback 返回数据的监听
	 */
	public void queryWeek(String area, APICallback callback) {
		request("/boxoffice/week/query", ACTION_WEEK, callback, area);
	}
	
	/**
	 * 查询周末票房榜
	 * 
	 * @param callback 返回数据的监听
	 */
	public void queryWeekend(String area, APICallback callback) {
		request("/boxoffice/weekend/query", ACTION_WEEKEND, callback, area);
	}
	
	/** 子类实现，按操作ID分发请求 */
	@Override
	protected boolean onRequest(int action, APICallback callback, Object... values) {
		// The casts expect the area as the only value, as the public methods pass it. An unknown
		// ID returns false.
		switch(action) {
			case ACTION_DAY: {
				queryDayRequest((String) values[0], callback);
			} return true;
			case ACTION_WEEK: {
				queryWeekRequest((String) values[0], callback);
			} return true;
			case ACTION_WEEKEND: {
				queryWeekendRequest((String) values[0], callback);
			} return true;
		}
		return false;
	}
	
	/** 查询当日票房排行榜 */
	private void queryDayRequest(String area, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		// The area is added even when null or empty, and no default is filled in here.
		params.add(new KVPair<String>("area", area));
		sendRequest("/boxoffice/day/query", ACTION_DAY, params, callback);
	}
	
	/** 查询周票房榜 */
	private void queryWeekRequest(String area, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		params.add(new KVPair<String>("area", area));
		sendRequest("/boxoffice/week/query", ACTION_WEEK, params, callback);
	}
	
	/** 查询周末票房榜 */
	private void queryWeekendRequest(String area, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		params.add(new KVPair<String>("area", area));
		sendRequest("/boxoffice/weekend/query", ACTION_WEEKEND, params, callback);
	}
	
	/** 本接口的名字 */
	@Override
	public String getName() {
		return NAME;
	}
}
