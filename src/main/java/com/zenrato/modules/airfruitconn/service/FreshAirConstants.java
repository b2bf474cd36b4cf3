package com.zenrato.modules.airfruitconn.service;

/**
 * 新风机相关参数
 */
public class FreshAirConstants {
    /**
     * 空气果数据上报间隔时间，与 airFruitDataReprotNum 配合使用。
     */
    public static long airFruitDataReprotTime = 5*1000;//ms

    /**
     * 每个上报间隔内每类空气果报文的记录数量上限
     */
    public static int  airFruitDataReprotNum = 10;

    /**
     *  CH2O和TVOC记录间隔时间（5分钟）
     */
    public static long airFruitTvocCHO2RecordeTime = 5 * 60 * 1000L; //ms
}
