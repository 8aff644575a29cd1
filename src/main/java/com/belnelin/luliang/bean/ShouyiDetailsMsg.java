/*
 * Public-field record of a user name, phone, title, integer money and number.
 */
package com.belnelin.luliang.bean;

public class ShouyiDetailsMsg {
    public String userName;
    public String phone;
    public int money;
    public int number;
    public String title;
}
