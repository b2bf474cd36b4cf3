/*
 * Wraps the global stock index list and a detail query, and replaces response parsing with its own
 * check. The detail query sends at most one filter, chosen by priority. parseResponse turns the
 * JSON body into a map with JsonParser2 and throws unless retCode reads "200", so only a body with
 * that code is returned.
 */
package com.mob.mobapi.apis;

import android.text.TextUtils;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.mobapi.JsonParser2;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;
import java.util.Map;

public class GlobalStock extends API {

	public static final String NAME = "GlobalStock";

	/** 查询全球股市信息的操作ID */
	public static final int ACTION_QUERY = 1;

	/** 查询具体某个股市的实时信息的操作ID */
	public static final int ACTION_QUERY_DETAIL = 2;
	
	private JsonParser2 jsonParser = new JsonParser2();

	protected GlobalStock() {

	}

	/**
	 * 查询全球股市
	 * 
	 * @param callback
	 *            返回数据的监听
	 */
	public void queryGlobalStock(APICallback callback) {
		request("/stock/global/query", ACTION_QUERY, callback);
	}

	/**
	 * 查询具体某个股票，code、countryName、continentType按此顺序只传第一个非空的参数
	 * 
	 * @param code
	 *            指数代码
	 * @param countryName
	 *            国家名称
	 * @param continentType
	 *            洲类型
	 * @param callback
	 *            返回数据的监听
	 */
	public void queryDetail(String code, String countryName,
			String continentType, APICallback callback) {
		request("/stock/global/queryDetail", ACTION_QUERY_DETAIL, callback, code,
				countryName, continentType);
	}

	/** 子类实现，按操作ID分发请求 */
	@Override
	protected boolean onRequest(int action, APICallback callback, Object... values) {
		switch (action) {
		case ACTION_QUERY: {
			queryGlobalStockRequest(callback);
		}
			return true;
		case ACTION_QUERY_DETAIL: {
			queryDetailRequest((String) values[0], (String) values[1],
					(String) values[2], callback);
		}
			return true;
		}
		return false;
	}
	
	/** 查询全球股票 */
	private void queryGlobalStockRequest(APICallback callback) {
		sendRequest("/stock/global/query", ACTION_QUERY, getBaseParams(), callback);
	}

	/** 查询具体某个股票 */
	private void queryDetailRequest(String code, String countryName,
			String continentType, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		// The priority is code, then countryName, then continentType. If code is empty and
		// countryName is set, only countryName is sent; if all three are empty, only the base
		// parameters go.
		if (!TextUtils.isEmpty(code)) {
			params.add(new KVPair<String>("code", code));
		} else if (!TextUtils.isEmpty(countryName)) {
			params.add(new KVPair<String>("countryName", countryName));
		} else if (!TextUtils.isEmpty(continentType)) {
			params.add(new KVPair<String>("continentType", continentType));
		}
		sendRequest("/stock/global/queryDetail", ACTION_QUERY_DETAIL, params, callback);
	}

	/** 本接口的名字 */
	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * 解析服务器返回的响应结果
	 */
	@Override
	protected Map<String, Object> parseResponse(String res) {
		try {
			Map<String, Object> hashMap = jsonParser.parse(res);
			if (hashMap == null) {
				// A body that the parser cannot turn into a map is reported with its raw text.
				throw new Throwable("response is illegal: " + res);
			}
			// String.valueOf makes a numeric 200 and a string "200" compare the same. A missing
			// retCode becomes "null", which fails the check.
			String retCode = String.valueOf(hashMap.get("retCode"));
			if (!"200".equals(retCode)) {
				// retCode不为200时抛出异常
				throw new Throwable(getErrorMessage(retCode));
			}
			return hashMap;
		} catch (Throwable e) {
			// Both thrown errors leave through rethrow, since parseResponse declares no checked
			// exceptions.
			throw rethrow(e);
		}
	}

	/** 不声明受检异常地抛出原异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The erased cast lets the original Throwable leave unchanged. The return type only allows
		// callers to write throw rethrow(e).
		throw (T) thrown;
	}

}
