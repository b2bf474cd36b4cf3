// Stand-in for Baidu LocSDK (not served): only the members this app calls.
package com.baidu.location;

/**
 * 定位参数；本替身不做真实定位，参数只被保存
 */
public class LocationClientOption {
}
