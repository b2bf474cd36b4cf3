// Stand-in for Baidu LocSDK (not served): only the members this app calls.
package com.baidu.location;

/**
 * 定位结果回调
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
