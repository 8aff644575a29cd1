package com.belnelin.luliang.bean;

/**
 * space and light are strings; way is a 0/1 flag.
 */
public class ShebeiBaseMsg {
    public String space;//空位数
    public String light;//光照强度
    public int way;//0否1是
}
