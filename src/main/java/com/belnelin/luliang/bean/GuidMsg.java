/*
 * Public-field record of a url, an image, an integer status and comment text.
 */
package com.belnelin.luliang.bean;

public class GuidMsg {
    public int id;
    public String url;
    public String image;
    public int status;
    public String comment;
}
