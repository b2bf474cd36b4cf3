// Stand-in for Baidu LocSDK (not served): only the members this app calls.
package com.baidu.location;

/**
 * 定位点附近的兴趣点
 */
public class Poi {

    private String id;
    private String name;
    private double rank;

    public Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String getName() {
        return name;
    }
}
