// Stand-in for MobAPI (not served): only the members this app calls.
package com.mob.mobapi;

import java.util.Map;

/**
 * 接口请求结果回调，在主线程调用
 */
public interface APICallback {

    void onSuccess(API api, int action, Map<String, Object> result);

    void onError(API api, int action, Throwable details);
}
