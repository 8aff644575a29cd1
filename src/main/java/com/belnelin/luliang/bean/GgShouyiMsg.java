/*
 * Public-field record of a user name, a creation time and an integer money amount.
 */
package com.belnelin.luliang.bean;

public class GgShouyiMsg {
    public int id;
    public String userName;
    public String createTime;
    public int money;
}
