/*
 * Public-field record of a dno with its owner, card number, onoff state, coordinates as doubles,
 * phone and an integer type.
 */
package com.belnelin.luliang.bean;

public class ShebeiMsg {
    public String dno;
    public String userName;
    public String cardno;
    public int onoff;
    public double lng;
    public double lat;
    public String phone;
    public int type;//类型
}
