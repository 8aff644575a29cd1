/*
 * Public-field record of content text, an integer status, a user_id and a creation time string.
 */
package com.belnelin.luliang.bean;

public class ZizhuToufangMsg {
    public int id;
    public String content;
    public int status;//广告审核状态
    public int user_id;
    public String createTime;//创建时间
}
