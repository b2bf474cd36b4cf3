/*
 * Keeps a process-wide map from sensor id to AirFruit, with every access except clear locking on
 * the map itself. Lookups for a known id get back the same instance, refreshed and marked online.
 */
package com.zenrato.modules.airfruitconn.service;

import android.util.Log;

import com.zenrato.modules.airfruitconn.mesh.bean.AirFruit;

import java.util.HashMap;
import java.util.Map;

public class AirFruitCacheHandle {

    private static String TAG = "AirFruitCacheHandle";

    private static Map<Integer, AirFruit> airFruitCacheMap = new HashMap<>();

    public static void put(int sensorId, AirFruit airFruit) {
        synchronized (airFruitCacheMap){
            airFruitCacheMap.put(sensorId, airFruit);
            Log.d(TAG, "空气果个数：" + airFruitCacheMap.size());
        }
    }

    /**
     * A known id returns the cached object after setting its id, name and online flag. An unknown
     * id gets a new AirFruit that is not added to the map.
     */
    public static AirFruit getAirFruitEntity(int sensorId, String fruitName) {
        synchronized (airFruitCacheMap) {
            if (airFruitCacheMap.containsKey(sensorId)) {
                AirFruit fruit = airFruitCacheMap.get(sensorId);
                fruit.setSensorId(sensorId);
                fruit.setName(fruitName);
                fruit.setOnLine(true);
                return fruit;
            } else {
                return new AirFruit(sensorId, fruitName);
            }
        }
    }

    /**
     * Returns the live map itself; the lock covers only the return.
     */
    public static Map<Integer, AirFruit> getAirFruitCacheMap() {
        synchronized (airFruitCacheMap){
            return airFruitCacheMap;
        }
    }

    public static void clear() {
        if (airFruitCacheMap != null) {
            airFruitCacheMap.clear();
        }
    }
}
