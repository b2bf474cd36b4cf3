/*
 * Wraps the car brand, series-name and series lookups. Each public method passes its action ID and
 * argument to request, and onRequest turns the ID into a sendRequest call on the matching path.
 * The brand query sends only the base parameters, while the other two each add one key.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class Car extends API {
	
	public static final String NAME = "Car";
	
	/** 查询品牌列表的操作ID */
	public static final int ACTION_BRAND	    = 1;
	/** 查询车系名称列表的操作ID */
	public static final int ACTION_SERIES_NAME = 2;
	/** 查询车系列表的操作ID */
	public static final int ACTION_SERIES = 3;
	
	/**
	 * 查询品牌列表
	 * 
	 * @param callback 返回数据的监听
	 */
	public void queryBrand(APICallback callback) {
		request("/car/brand/query", ACTION_BRAND, callback);
	}
	
	/**
	 * 查询车系名称列表
	 * @param name 查询字段
	 * @param callback 返回数据的监听
	 */
	public void querySeriesName(String name, APICallback callback) {
		request("/car/seriesname/query", ACTION_SERIES_NAME, callback, name);
	}
	
	/**
	 * 查询车系列表
	 * @param cid  车系ID
	 * @param callback 返回数据的监听
	 */
	public void querySeries(String cid, APICallback callback) {
		request("/car/series/query", ACTION_SERIES, callback, cid);
	}
	
	/** 子类实现，按操作ID分发请求 */
	@Override
	protected boolean onRequest(int action, APICallback callback, Object... values) {
		// An ID outside the three constants returns false. values[0] must be the String that the
		// public method passed.
		switch(action) {
			case ACTION_BRAND: {
				// Brand needs no extra keys, so it skips a helper and sends the base parameters
				// directly.
				sendRequest("/car/brand/query", ACTION_BRAND, getBaseParams(), callback);
			} return true;
			case ACTION_SERIES_NAME: {
				querySeriesNameRequest((String) values[0], callback);
			} return true;
			case ACTION_SERIES: {
				querySeriesRequest((String) values[0], callback);
			} return true;
		}
		return false;
	}
	
	/** 查询车系名称列表 */
	private void querySeriesNameRequest(String name, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		// The name is sent as given, with no empty check.
		params.add(new KVPair<String>("name", name));
		sendRequest("/car/seriesname/query", ACTION_SERIES_NAME, params, callback);
	}
	
	/** 查询车系列表 */
	private void querySeriesRequest(String cid, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		// The series ID travels under the key "cid".
		params.add(new KVPair<String>("cid", cid));
		sendRequest("/car/series/query", ACTION_SERIES, params, callback);
	}
	
	/** 本接口的名字 */
	@Override
	public String getName() {
		return NAME;
	}
}
