// Stand-in for MobTools (not served): only the members this app calls.
package com.mob.tools.network;

/**
 * 请求参数：名字和值
 */
public class KVPair<T> {

    public final String name;
    public final T value;

    public KVPair(String name, T value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + " = " + value;
    }
}
