/*
 * Public-field record of content, type and time, all held as strings.
 */
package com.belnelin.luliang.bean;

public class PointMsg {
    public String content;
    public String type;
    public String time;
}
