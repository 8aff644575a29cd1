/*
 * Public-field record of an id plus title, url, image and data strings.
 */
package com.belnelin.luliang.bean;

public class BannerMsg {
    public int id;
    public String title;
    public String url;
    public String image;
    public String data;
}
