/*
 * Public-field record whose integer price QuanAdapter divides by 100 for display, and whose names,
 * rule and time strings that adapter shows directly.
 */
package com.belnelin.luliang.bean;

public class QuanBean {
    public int id;
    public String names;
    public String name;
    public String rule;
    public String code;
    public String couname;
    public String time;
    public int uid;
    public int cou_id;
    public int price;
    public int money;
    public int statusord;
    public int status;
}
