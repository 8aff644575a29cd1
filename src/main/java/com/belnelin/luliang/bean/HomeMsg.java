/*
 * Public-field record of an id with name, url, logo and content strings.
 */
package com.belnelin.luliang.bean;

public class HomeMsg {
    public int id;
    public String name;
    public String url;
    public String logo;
    public String content;
}
