/*
 * Wraps three flight lookups: the city and airport code list, a flight by number, and flights
 * between two airport codes. Public methods pass an action ID and arguments to request. onRequest
 * casts them back by position and then either calls sendRequest directly or goes through a builder
 * that adds keys to the base parameters.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 机票信息查询类，包括根据航班号查询、城市代码与机场代码的查询以及根据出发城市与目的城市查询
 * 
 */
public class Flight extends API {

	public static final String NAME = "Flight";
	
	/** 查询城市机场三字码的操作ID */
	public static final int ACTION_QUERY_THREE_CODE			= 1;
	/** 根据航班号查询的操作ID */
	public static final int ACTION_QUERY_BY_NO				= 2;
	/** 根据出发城市与目的城市查询的操作ID */
	public static final int ACTION_QUERY_BY_LINE			= 3;
	
	/**
	 * 查询城市机场三字码
	 * 
	 * @param callback 返回数据的监听
	 */
	public void queryCityAirportThreeCodes(APICallback callback) {
		request("/flight/city/query", ACTION_QUERY_THREE_CODE, callback);
	}
	
	/**
	 * 根据航班号查询
	 * 
	 * @param name 航班号
	 * @param callback 返回数据的监听
	 */
	public void queryByNo(String name, APICallback callback) {
		request("/flight/no/query", ACTION_QUERY_BY_NO, callback, name);
	}
	
	/**
	 * 根据出发城市与目的城市查询
	 * 
	 * @param startPort 起始地三字码
	 * @param endPort   目的地三字码
	 * @param callback 返回数据的监听
	 */
	public void queryByLine(String startPort, String endPort, APICallback callback) {
		// startPort must come before endPort, because onRequest reads values[0] as the start and
		// values[1] as the end.
		request("/flight/line/query", ACTION_QUERY_BY_LINE, callback, startPort, endPort);
	}

	/** 子类实现，按操作ID分发请求 */
	@Override
	protected boolean onRequest(int action, APICallback callback, Object... values) {
		switch(action) {
			case ACTION_QUERY_BY_NO: {
				queryByNoRequest((String) values[0], callback);
			} return true;
			case ACTION_QUERY_BY_LINE: {
				queryByLineRequest((String) values[0], (String) values[1], callback);
			} return true;
			case ACTION_QUERY_THREE_CODE: {
				// The code list needs no extra keys, so it sends only the base parameters.
				sendRequest("/flight/city/query", ACTION_QUERY_THREE_CODE, getBaseParams(), callback);
			} return true;
		}
		return false;
	}
	
	/** 根据航班号查询 */
	private void queryByNoRequest(String name, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		// The flight number goes under the key "name".
		params.add(new KVPair<String>("name", name));
		sendRequest("/flight/no/query", ACTION_QUERY_BY_NO, params, callback);
	}
	
	/** 根据出发城市与目的城市查询 */
	private void queryByLineRequest(String startPort, String endPort, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		// The start and end codes are sent under "start" and "end", with no empty check.
		params.add(new KVPair<String>("start", startPort));
		params.add(new KVPair<String>("end", endPort));
		sendRequest("/flight/line/query", ACTION_QUERY_BY_LINE, params, callback);
	}
	
	/** 本接口的名字 */
	@Override
	public String getName() {
		return NAME;
	}

}
