/*
 * Wraps four currency queries: RMB quotes by bank, the currency list, a rate by currency code, and
 * paged real-time rates. Each public method sends an action ID and its arguments through request.
 * onRequest casts them back by position and calls a private builder, which extends the base
 * parameters and calls sendRequest. Only the bank and page values are adjusted before sending.
 */
package com.mob.mobapi.apis;

import android.text.TextUtils;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class Exchange extends API {
	
	public static final String NAME = "Exchange";
	
	/** 查询人民币报价的操作ID */
	public static final int ACTION_RMB_QUOTATION		=  1;
	/** 查询外汇币种的操作ID */
	public static final int ACTION_CURRENCY				=  2;
	/** 通过外汇币种代码查询外汇汇率的操作ID */
	public static final int ACTION_BY_CODE				=  3;
	/** 查询多个外汇币种的实时汇率的操作ID */
	public static final int ACTION_REAL_TIME			=  4;
	
	
	/**
	 * 查询人民币报价
	 * 
	 * @param bank 银行，为空时不传此参数
	 * @param callback 返回数据的监听
	 */
	public void queryRMBQuotation(String bank, APICallback callback) {
		request("/exchange/rmbquot/query", ACTION_RMB_QUOTATION, callback, bank);
	}
	
	/**
	 * 查询外汇币种
	 * 
	 * @param callback 返回数据的监听
	 */
	public void queryCurrency(APICallback callback) {
		request("/exchange/currency/query", ACTION_CURRENCY, callback);
	}
	
	/**
	 * 通过外汇币种代码查询外汇汇率
	 * @param code 币种代码
	 * @param callback 返回数据的监听
	 */
	public void queryByCode(String code, APICallback callback) {
		request("/exchange/code/query", ACTION_BY_CODE, callback, code);
	}
	
	/**
	 * 查询多个外汇币种的实时汇率
	 * 
	 * @param page 开始的位置(1,2,3...,如果传入的参数值小于 1 就从第一条开始查询)
	 * @param size 查询的条数
	 * @param callback 返回数据的监听
	 */
	public void queryRealTime(int page, int size, APICallback callback) {
		// page and size are autoboxed here and unboxed to int in onRequest through the casts to
		// Integer.
		request("/exchange/query", ACTION_REAL_TIME, callback, page, size);
	}
	
	/** 子类实现，按操作ID分发请求 */
	@Override
	protected boolean onRequest(int action, APICallback callback, Object... values) {
		switch(action) {
			case ACTION_RMB_QUOTATION: {
				queryRmbQuotationRequest((String) values[0], callback);
			} return true;
			case ACTION_CURRENCY: {
				queryCurrencyRequest(callback);
			} return true;
			case ACTION_BY_CODE: {
				queryByCodeRequest((String) values[0], callback);
			} return true;
			case ACTION_REAL_TIME: {
				queryRealTimeRequest((Integer) values[0], (Integer) values[1], callback);
			} return true;
		}
		// Returns false for any ID outside the four constants.
		return false;
	}
	
	/** 查询人民币报价 */
	private void queryRmbQuotationRequest(String bank, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		// A null or empty bank leaves the key out, so only the base parameters are sent.
		if(!TextUtils.isEmpty(bank)) {
			params.add(new KVPair<String>("bank", bank));
		}
		sendRequest("/exchange/rmbquot/query", ACTION_RMB_QUOTATION, params, callback);
	}
	
	/** 查询外汇币种 */
	private void queryCurrencyRequest(APICallback callback) {
		sendRequest("/exchange/currency/query", ACTION_CURRENCY, getBaseParams(), callback);
	}
	
	/** 通过外汇币种代码查询外汇汇率 */
	private void queryByCodeRequest(String code, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		// The code is sent as given, with no empty check.
		params.add(new KVPair<String>("code", code));
		sendRequest("/exchange/code/query", ACTION_BY_CODE, params, callback);
	}
	
	/** 查询多个外汇币种的实时汇率 */
	private void queryRealTimeRequest(int page, int size, APICallback callback) {
		// Only page is clamped, so a page of 0 or -3 becomes 1. size goes out unchanged even when
		// it is zero or negative.
		if(page < 1) {
			page = 1;
		}
		ArrayList<KVPair<String>> params = getBaseParams();
		// Both ints become strings by concatenation, so page 1 and size 10 are sent as "1" and
		// "10".
		params.add(new KVPair<String>("page", page + ""));
		params.add(new KVPair<String>("size", size + ""));
		sendRequest("/exchange/query", ACTION_REAL_TIME, params, callback);
	}
	
	/** 本接口的名字 */
	@Override
	public String getName() {
		return NAME;
	}
}
