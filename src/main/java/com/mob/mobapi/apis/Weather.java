/*
 * Queries weather by city name or by IP address, and fetches the supported-city list and the type
 * list. The query methods pack their optional strings into a two-slot Object array, leaving null
 * where the caller gave no value, and pass it with an action code to the inherited a method. The a
 * override switches on that code, casts the slots back to strings in order and calls a private
 * builder, which adds a key-value pair only for values that are not empty.
 */
package com.mob.mobapi.apis;

import android.text.TextUtils;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

/**
 * 天气查询
 */
public final class Weather extends API {
    public final static String NAME = "Weather";

    public static final int ACTION_QUERY = 1;

    public static final int ACTION_CITYS = 2;

    public static final int ACTION_IP = 3;

    public static final int ACTION_TYPE = 4;

    /**
     * 按城市名查询
     */
    public final void queryByCityName(String cityName, APICallback callback) {
        // The one-argument form passes null for province, so no province pair is sent.
        queryByCityName(cityName, null, callback);
    }

    /**
     * 按城市名查询
     *
     * @param cityName         城市名称
     * @param province 指定城市所属省份(可选)
     */
    public final void queryByCityName(String cityName, String province, APICallback callback) {
        Object[] objs = new Object[2];
        objs[0] = cityName;
        objs[1] = province;
        a("/v1/weather/query", ACTION_QUERY, callback, objs);
    }

    /**
     * 按IP地址查询
     */
    public final void queryByIPAddress(APICallback callback) {
        // Passing null for both means neither an ip nor a province pair is added to the request.
        queryByIPAddress(null, null, callback);
    }

    /**
     * 按IP地址查询
     *
     * @param ipAddress IP地址(可选)
     */
    public final void queryByIPAddress(String ipAddress, APICallback callback) {
        queryByIPAddress(ipAddress, null, callback);
    }

    /**
     * 按IP地址查询
     *
     * @param ipAddress IP地址(可选)
     * @param province  省份(可选)
     */
    public final void queryByIPAddress(String ipAddress, String province, APICallback callback) {
        Object[] objs = new Object[2];
        objs[0] = ipAddress;
        objs[1] = province;
        a("/v1/weather/ip", ACTION_IP, callback, objs);
    }

    /**
     * 获取支持城市列表
     */
    public final void getSupportedCities(APICallback callback) {
        a("/v1/weather/citys", ACTION_CITYS, callback);
    }

    /**
     * The type lookup takes no parameters; its case in the a switch builds the request inline
     * rather than through a private method.
     */
    public final void queryType(APICallback callback) {
        a("/v1/weather/type", ACTION_TYPE, callback);
    }

    @Override
    public String getName() {
        return NAME;
    }


    @Override
    protected boolean a(int action, APICallback callback, Object... params) {
        switch (action) {
            case ACTION_CITYS:
                requestSupportedCities(callback);
                return true;
            case ACTION_IP:
                // Slot 0 is the IP and slot 1 the province, matching the array built in
                // queryByIPAddress.
                String ipAddress = (String) params[0];
                String province = (String) params[1];
                requestWeatherByIP(ipAddress, province, callback);
                return true;
            case ACTION_QUERY:
                String city = (String) params[0];
                String province1 = (String) params[1];
                requestWeatherByCity(city, province1, callback);
                return true;
            case ACTION_TYPE:
                a("/v1/weather/type", ACTION_TYPE, a(), callback);
                return true;
        }
        return false;
    }

    private void requestSupportedCities(APICallback callback) {
        a("/v1/weather/citys", ACTION_CITYS, a(), callback);
    }

    private void requestWeatherByCity( String cityName, String province, APICallback callback) {
        ArrayList<KVPair<String>> pairs = a();
        pairs.add(new KVPair<String>("city", cityName));
        // TextUtils.isEmpty treats null and the empty string alike, so either one omits the
        // province key, while the city pair is always added.
        if (!TextUtils.isEmpty(province)) {
            pairs.add(new KVPair<String>("province", province));
        }
        a("/v1/weather/query", ACTION_QUERY, pairs, callback);
    }

    private void requestWeatherByIP(String ipAddress, String province, APICallback callback) {
        ArrayList<KVPair<String>> pairs = a();
        // The ip and province pairs are optional and added independently, so a request may carry
        // zero, one or two of them.
        if (!TextUtils.isEmpty(ipAddress)) {
            pairs.add(new KVPair<String>("ip", ipAddress));
        }

        if (!TextUtils.isEmpty(province)) {
            pairs.add(new KVPair<String>("province", province));
        }
        a("/v1/weather/ip", ACTION_IP, pairs, callback);
    }
}
