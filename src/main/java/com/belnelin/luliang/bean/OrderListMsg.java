/*
 * Public-field record of an order number, a creation time and an integer method code.
 */
package com.belnelin.luliang.bean;

public class OrderListMsg {
    public int id;
    public String orderNo;
    public String create_time;
    public int method;
}
