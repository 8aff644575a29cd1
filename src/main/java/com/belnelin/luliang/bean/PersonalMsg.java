/*
 * Public-field profile record holding identity, contact details, linked open ids and integer flag
 * fields, whose values the inline comments give.
 */
package com.belnelin.luliang.bean;

public class PersonalMsg {
    public int id;
    public String name;
    public String head;
    public String phone;
    public String wechat;
    public int sex;//0女1男
    public int status;//0未认证1已认证
    public String dno;
    public String openid_wx;
    public String openid_qq;
    public int authed;//是否认证
    public int isBindAlipay;//是否绑定支付宝
    public int point;//0没邀请1已邀请
    /**
     * money carries no unit comment, unlike the flags above; profit sits beside it as a separate
     * integer.
     */
    public int money;
    public int profit;//收益
    public String circle_id;
}
