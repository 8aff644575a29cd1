/*
 * Public-field record of an id, a rude_words string and a create_time string.
 */
package com.belnelin.luliang.bean;

public class Zangci {
    public int id;
    public String rude_words;
    public String create_time;
}
