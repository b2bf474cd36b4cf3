/*
 * Wraps three postcode queries: postcode to address, the full province and city list, and address
 * to postcode. Public methods pass an action ID and boxed arguments to request. onRequest casts
 * and unboxes them by position, and a builder adds keys to the base parameters before calling
 * sendRequest. Only the address search leaves out optional values.
 */
package com.mob.mobapi.apis;

import android.text.TextUtils;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 邮编API
 * 将邮编对应到省、市、区
 *
 * 
 */
public final class Postcode extends API {

	public static final String NAME = "Postcode";
	
	/** 查询邮编的操作ID */
	public static final int ACTION_QUERY  = 1;
	/** 列出所有省市的操作ID */
	public static final int ACTION_PCD	  = 2;
	/** 根据省市查询邮编的操作ID */
	public static final int ACTION_SEARCH = 3;
	
	/**
	 * 查询邮编
	 * 
	 * @param code 邮编
	 * @param callback 返回数据的监听
	 */
	public void postcodeToAddress(String code, APICallback callback) {
		request("/v1/postcode/query", ACTION_QUERY, callback, code);
	}
	
	/**
	 * 列出所有省市
	 * 
	 * @param callback 返回数据的监听
	 */
	public void listAddress(APICallback callback) {
		request("/v1/postcode/pcd", ACTION_PCD, callback);
	}
	
	/**
	 * 根据省市查询邮编
	 * 
	 * @param pid 省ID
	 * @param cid 市ID
	 * @param did 区ID，非必传参数
	 * @param word 选中或者输入的地址，非必传参数
	 * @param callback 返回数据的监听
	 */
	public void addressToPostcode(String pid, int cid, int did, String word, APICallback callback) {
		// cid and did are autoboxed here and unboxed by position in onRequest, so the order pid,
		// cid, did, word must hold.
		request("/v1/postcode/search", ACTION_SEARCH, callback, pid, cid, did, word);
	}

	/** 子类实现，按操作ID分发请求 */
	@Override
	protected boolean onRequest(int action, APICallback callback, Object... values) {
		switch(action) {
			case ACTION_QUERY: {
				postcodeToAddressRequest((String) values[0], callback);
			} return true;
			case ACTION_PCD: {
				listAddressRequest(callback);
			} return true;
			case ACTION_SEARCH: {
				addressToPostcodeRequest((String) values[0], ((Integer) values[1]).intValue(), ((Integer) values[2]).intValue(), (String) values[3], callback);
			} return true;
		}
		return false;
	}
	
	/** 查询邮编 */
	private void postcodeToAddressRequest(String code, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		// The code is sent as given, with no empty check.
		params.add(new KVPair<String>("code", code));
		sendRequest("/v1/postcode/query", ACTION_QUERY, params, callback);
	}
	
	/** 列出所有的省市 */
	private void listAddressRequest(APICallback callback) {
		sendRequest("/v1/postcode/pcd", ACTION_PCD, getBaseParams(), callback);
	}
	
	/** 根据省市查询邮编 */
	private void addressToPostcodeRequest(String pid, int cid, int did, String word, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		params.add(new KVPair<String>("pid", pid));
		// cid is always sent, converted with String.valueOf, even when it is 0 or negative.
		params.add(new KVPair<String>("cid", String.valueOf(cid)));
		// did is sent only when it is positive. For example, addressToPostcode("1", 2, 0, null,
		// cb) sends just pid=1 and cid=2.
		if(did > 0) {
			params.add(new KVPair<String>("did", String.valueOf(did)));
		}
		// A null or empty word is dropped as well.
		if(!TextUtils.isEmpty(word)) {
			params.add(new KVPair<String>("word", word));
		}
		sendRequest("/v1/postcode/search", ACTION_SEARCH, params, callback);
	}
	
	/** 本接口的名字 */
	@Override
	public String getName() {
		return NAME;
	}

}
