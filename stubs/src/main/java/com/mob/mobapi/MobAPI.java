// Stand-in for MobAPI (not served): only the members this app calls.
package com.mob.mobapi;

import java.util.HashMap;

/**
 * 按名字取接口实例(com.mob.mobapi.apis 下的同名类)，每个名字只建一次
 */
public class MobAPI {

    private static final HashMap<String, API> apis = new HashMap<String, API>();

    public static API getAPI(String name) {
        synchronized (apis) {
            API api = apis.get(name);
            if (api == null) {
                try {
                    api = (API) Class.forName("com.mob.mobapi.apis." + name).newInstance();
                    apis.put(name, api);
                } catch (Throwable t) {
                    return null;
                }
            }
            return api;
        }
    }
}
