package com.belnelin.luliang.bean;

/**
 * One price row for the minute range from begin to end.
 */
public class TimePriceMsg {
    public int id;
    public int price;//价格
    public int begin;//开始分钟
    public int end;//结束分钟
}
