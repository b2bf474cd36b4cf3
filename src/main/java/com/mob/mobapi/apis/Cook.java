/*
 * Wraps the recipe service: categories, paged recipe search and single-recipe lookup. Public
 * methods pass an action ID and boxed arguments to request, and onRequest unboxes them in the same
 * order. Private builders then add keys to the base parameters before calling sendRequest. Only
 * the search builder fills in defaults or drops empty values.
 */
package com.mob.mobapi.apis;

import android.text.TextUtils;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 菜谱API
 */
public final class Cook extends API {
	
	public static final String NAME = "Cook";
	
	/** 查询分类列表的操作ID */
	public static final int ACTION_CATEGORY_QUERY	    = 1;
	/** 搜索菜谱列表的操作ID */
	public static final int ACTION_MENU_SEARCH		= 2;
	/** 查询单个菜谱的操作ID */
	public static final int ACTION_MENU_QUERY		= 3;
	
	/**
	 * 查询分类列表
	 * 
	 * @param callback 返回数据的监听
	 */
	public void queryCategory(APICallback callback) {
		request("/v1/cook/category/query", ACTION_CATEGORY_QUERY, callback);
	}
	
	/**
	 * 搜索菜谱列表
	 * 
	 * @param cid 分类ID
	 * @param name 菜谱名称，可为空
	 * @param page 页码，小于等于0时为1
	 * @param pageSize 每页的条数，默认20
	 * @param callback 返回数据的监听
	 */
	public void searchMenu(String cid, String name, int page,
				int pageSize, APICallback callback) {
		// The ints are autoboxed here and unboxed by position in onRequest, so the argument order
		// must stay cid, name, page, pageSize.
		request("/v1/cook/menu/search", ACTION_MENU_SEARCH, callback, cid, name, page, pageSize);
	}
	
	/**
	 * 查询单个菜谱
	 * 
	 * @param id 菜谱id
	 * @param callback 返回数据的监听
	 */
	public void queryMenu(String id, APICallback callback) {
		request("/v1/cook/menu/query", ACTION_MENU_QUERY, callback, id);
	}
	
	/** 子类实现，按操作ID分发请求 */
	@Override
	protected boolean onRequest(int action, APICallback callback, Object... values) {
		switch(action) {
			case ACTION_CATEGORY_QUERY: {
				queryCategoryRequest(callback);
			} return true;
			case ACTION_MENU_SEARCH: {
				searchMenuRequest((String) values[0], (String) values[1],
							((Integer) values[2]).intValue(), ((Integer) values[3]).intValue(), callback);
			} return true;
			case ACTION_MENU_QUERY: {
				queryMenuRequest((String) values[0], callback);
			} return true;
		}
		// Any ID outside the three constants returns false.
		return false;
	}
	
	/** 发送分类查询请求 */
	private void queryCategoryRequest(APICallback callback) {
		sendRequest("/v1/cook/category/query", ACTION_CATEGORY_QUERY, getBaseParams(), callback);
	}
	
	/** 发送菜谱列表搜索请求 */
	private void searchMenuRequest(String cid, String name, int page, int pageSize, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		// cid is always added, even when null or empty.
		params.add(new KVPair<String>("cid", cid));
		// A null or empty name leaves the key out, so only cid, page and size join the base
		// parameters.
		if(!TextUtils.isEmpty(name)) {
			params.add(new KVPair<String>("name", name));
		}
		// Example: searchMenu("c1", null, 0, -5, cb) sends cid=c1, page=1 and size=20, because a
		// non-positive page or size is replaced.
		if(page <= 0) {
			page = 1;
		}
		params.add(new KVPair<String>("page", String.valueOf(page)));
		if(pageSize <= 0) {
			pageSize = 20;
		}
		params.add(new KVPair<String>("size", String.valueOf(pageSize)));
		sendRequest("/v1/cook/menu/search", ACTION_MENU_SEARCH, params, callback);
	}
	
	/** 发送单个菜谱查询请求 */
	private void queryMenuRequest(String id, APICallback callback) {
		ArrayList<KVPair<String>> params = getBaseParams();
		params.add(new KVPair<String>("id", id));
		sendRequest("/v1/cook/menu/query", ACTION_MENU_QUERY, params, callback);
	}
	
	/** 本接口的名字 */
	@Override
	public String getName() {
		return NAME;
	}
	
}
