// Stand-in for MobAPI (not served): only the members this app calls.
package com.mob.mobapi;

import android.os.Handler;
import android.os.Looper;

import com.mob.tools.network.KVPair;
import com.zenrato.common.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 接口基类。请求以 HTTP GET 发往应用自己服务器的 HTTP 端口(Constants.HOSTIP:headImgPort)，
 * 路径由子类给出，参数为 KVPair；回复的 JSON 转成 Map(对象为 HashMap，数组为 ArrayList)。
 * 请求在后台线程执行，回调在主线程
 */
public abstract class API {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final int TIMEOUT = 10000;

    public abstract String getName();

    /**
     * 子类按 action 组织参数并发出请求；不认识的 action 返回 false
     */
    protected abstract boolean a(int action, APICallback callback, Object... params);

    /**
     * 调用入口：交给子类处理 action；子类不处理时，以基础参数请求 path
     */
    protected final void a(String path, int action, APICallback callback, Object... params) {
        if (!a(action, callback, params)) {
            a(path, action, a(), callback);
        }
    }

    /**
     * 基础参数(每个请求都带)；本应用没有设置任何基础参数
     */
    protected final ArrayList<KVPair<String>> a() {
        return new ArrayList<KVPair<String>>();
    }

    /**
     * 发出 GET 请求 path?k=v&...，结果交给 callback
     */
    protected final void a(final String path, final int action, final ArrayList<KVPair<String>> params, final APICallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final HashMap<String, Object> result = request(path, params);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onSuccess(API.this, action, result);
                        }
                    });
                } catch (final Throwable t) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onError(API.this, action, t);
                        }
                    });
                }
            }
        });
    }

    private static void post(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * Every request goes to the app's own server at Constants.HOSTIP. The MobAPI library sends its
     * requests to Mob's hosted API service instead.
     */
    private static String baseUrl() {
        return "http://" + Constants.HOSTIP + ":" + Constants.headImgPort;
    }

    private HashMap<String, Object> request(String path, ArrayList<KVPair<String>> params) throws Throwable {
        StringBuilder url = new StringBuilder(baseUrl()).append(path);
        if (params != null && !params.isEmpty()) {
            char sep = '?';
            for (KVPair<String> p : params) {
                url.append(sep).append(encode(p.name)).append('=').append(encode(p.value));
                sep = '&';
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + url);
            }
            String body = read(conn.getInputStream());
            HashMap<String, Object> result = toMap(new JSONObject(body));
            Object retCode = result.get("retCode");
            if (retCode != null && !"200".equals(String.valueOf(retCode))) {
                throw new Throwable(retCode + ": " + result.get("msg"));
            }
            return result;
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return s == null ? "" : URLEncoder.encode(s, "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static HashMap<String, Object> toMap(JSONObject obj) throws JSONException {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(obj.get(key)));
        }
        return map;
    }

    private static ArrayList<Object> toList(JSONArray arr) throws JSONException {
        ArrayList<Object> list = new ArrayList<Object>();
        for (int i = 0; i < arr.length(); i++) {
            list.add(toValue(arr.get(i)));
        }
        return list;
    }

    private static Object toValue(Object v) throws JSONException {
        if (v instanceof JSONObject) return toMap((JSONObject) v);
        if (v instanceof JSONArray) return toList((JSONArray) v);
        if (v == JSONObject.NULL) return null;
        return v;
    }
}
