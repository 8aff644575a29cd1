/*
 * Serializable public-field record of an Id, a title, content and a create_time string.
 */
package com.belnelin.luliang.bean;

import java.io.Serializable;

public class GonggaoMsg implements Serializable{
    public int Id;
    public String title;
    public String content;
    public String create_time;
}
