package com.zenrato.common.custview.swipelayout;

/**
 * Swipe menu state; a single value means at most one side is open.
 */
public enum State {
    LEFTOPEN,    //已经打开了左边的菜单
    RIGHTOPEN,   //已经打开了右边的菜单
    CLOSE;       //两个菜单都是关闭的
}
