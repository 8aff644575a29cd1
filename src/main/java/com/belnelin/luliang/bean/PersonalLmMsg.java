/*
 * Public-field record of a user's id, name, url, phone and wechat strings.
 */
package com.belnelin.luliang.bean;

public class PersonalLmMsg {
    public int userId;
    public String userName;
    public String url;
    public String phone;
    public String wechat;
}
