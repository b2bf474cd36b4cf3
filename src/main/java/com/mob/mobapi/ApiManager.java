/*
 * Creates the service wrappers by reflection and runs one blocking listing query. The first getApi
 * or getApis call that finds the map empty creates each name in a fixed list, holding the map's
 * lock the whole time. queryApi starts a worker thread, joins it, and then reads the outcome the
 * worker left in a shared map.
 */
package com.mob.mobapi;

import com.mob.tools.utils.ReflectHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiManager {
	
	private HashMap<String, API> apis = new HashMap<String, API>();
	
	public ApiManager() {
		MobLog.init();
	}
	
	/** 根据名字获取相应的接口实例 */
	public API getApi(String name) {
		synchronized(apis) {
			// Loading runs again whenever the map is still empty, so a run that created nothing is
			// retried on the next call.
			if(apis.size() <= 0) {
				loadApis();
			}
			return apis.get(name);
		}
	}
	
	/** 加载接口集合，以类名为键 */
	private void loadApis() {
		try {
			String[] classes = new String[] {
				"Weather", "Cook", "Postcode", "Mobile", "Station",
				"IDCard", "Environment", "IPStore", "Ucache", "MobileLucky",
				"BankCard", "Calendar", "LaoHuangLi", "Health", "Marriage", "History", "Dream", "Idiom", "Dictionary", "Horoscope", "OilPrice", "Lottery", "WxArticle",
				"BoxOffice", "Gold", "Exchange", "GlobalStock","UserCenter","Sliver","DomesticMetal", "IKToken", "TrainTickets","Flight","TiKu","Car","FootballLeague"
			};
			ReflectHelper.importClass("com.mob.mobapi.apis.*");
			for(String className : classes) {
				Object obj = ReflectHelper.newInstance(className);
				if(obj != null) {
					apis.put(className, (API) obj);
				}
			}
		} catch(Throwable t) {
			// A failure ends the loop, but the names created before it stay loaded.
			MobLog.getInstance().w(t);
		}
	}
	
	/** 获取接口集合 */
	public API[] getApis() {
		synchronized(apis) {
			if(apis.size() <= 0) {
				loadApis();
			}
			// Stays null, not an empty array, when nothing was loaded.
			API[] result = null;
			if(apis.size() > 0) {
				result = new API[apis.size()];
				int index = 0;
				for(Map.Entry<String, API> entry : apis.entrySet()) {
					result[index] = entry.getValue();
					index++;
				}
			}
			return result;
		}
	}
	
	/** 获取自定义API实例 */
	public CustomAPI getCustomApi() {
		return new CustomAPI();
	}
	
	/** 通过/api/query查询可用接口列表 */
	public List<Map<String, Object>> queryApi() {
		final String url = "/api/query";
		HashMap<String, Object> res = new HashMap<String, Object>();
		QueryThread thread = new QueryThread(this, url, res);
		thread.start();
		try {
			thread.join();
			// The worker's outcome is read under "res". A Throwable is thrown on, a map yields its
			// "result" entry, and anything else gives null.
			Object obj = res.get("res");
			if(obj != null) {
				if(obj instanceof Throwable) {
					throw (Throwable) obj;
				} else if(obj instanceof Map) {
					obj = ((Map<String, Object>) obj).get("result");
					return (List<Map<String, Object>>) obj;
				}
			}
		} catch(Throwable t) {
			// A rethrown worker error, an interrupted join and a failed List cast all land here
			// and leave unchanged.
			throw rethrow(t);
		}
		return null;
	}
	
	/** 不声明受检异常地抛出原异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is erased, so the original Throwable leaves unchanged even when it is checked.
		// The return type only lets callers write throw rethrow(t).
		throw (T) thrown;
	}
	
}
