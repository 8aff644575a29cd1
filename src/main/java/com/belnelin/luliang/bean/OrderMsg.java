package com.belnelin.luliang.bean;

import java.io.Serializable;

/**
 * Serializable; every field is a String except money, which is an int.
 */
public class OrderMsg implements Serializable{
    public String num;//人数
    public String fanwei;//范围
    public String price;//价格
    public String time;//轮播时长
    public String content;//广告内容
    public String StfTime;//投放时间
    public int money;//总价
}
