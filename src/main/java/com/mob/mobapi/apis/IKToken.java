/*
 * Wraps a word segmentation service that lists analyzer types and analyzes a text. onRequest
 * routes the analyze action to a builder, which adds the type and a Base64 form of the text to the
 * base parameters before calling sendRequest.
 */
package com.mob.mobapi.apis;

import android.text.TextUtils;
import android.util.Base64;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class IKToken extends API {

	public static final String NAME = "IKToken";
	
	/** 查询词段分析器类型的操作ID */
	public static final int ACTION_CATEGORY	    = 1;
	/** 分析数据的操作ID */
	public static final int ACTION_ANALYZE		= 2;
	
	/**
	 * 查询词段分析器类型
	 * 
	 * @param callback 返回数据的监听
	 */
	public void queryWordCategory(APICallback callback) {
		request("/word/analyzer/category", ACTION_CATEGORY, callback);
	}
	
	/**
	 * 分析数据
	 * 
	 * @param type 词段分析器
	 * @param text 需要分析的原始字符串
	 * @param callback 返回数据的监听
	 */
	public void analyzeWord(String type, String text, APICallback callback) {
		request("/word/analyzer", ACTION_ANALYZE, callback, type, text);
	}

	/** 子类实现，按操作ID分发请求 */
	@Override
	protected boolean onRequest(int action, APICallback callback, Object... values) {
		switch(action) {
			case ACTION_CATEGORY: {
				sendRequest("/word/analyzer/category", ACTION_CATEGORY, getBaseParams(), callback);
			} return true;
			case ACTION_ANALYZE: {
				// values[0] is the type and values[1] the text, in the order that analyzeWord
				// passes them.
				analyzeWordRequest((String) values[0], (String) values[1], callback);
			} return true;
		}
		return false;
	}
	
	/** 分析数据，文本以Base64编码后发送，编码失败时发送原文 */
	private void analyzeWordRequest(String type, String text, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		// An empty type or text is left out of the request rather than sent blank.
		if(!TextUtils.isEmpty(type)) {
			params.add(new KVPair<String>("type", type));
		}
		if(!TextUtils.isEmpty(text)) {
			try {
				// The UTF-8 bytes are encoded with NO_WRAP, so no line breaks enter the value; for
				// example, "abc" becomes "YWJj".
				text = new String(Base64.encodeToString(text.getBytes("utf-8"), Base64.NO_WRAP));
			} catch(Throwable t) {}
			params.add(new KVPair<String>("text", text));
		}
		sendRequest("/word/analyzer", ACTION_ANALYZE, params, callback);
	}
	
	/** 本接口的名字 */
	@Override
	public String getName() {
		return NAME;
	}
	
}
