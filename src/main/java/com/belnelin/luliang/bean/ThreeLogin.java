/*
 * Public-field record of an open id, a type, a name, a long birth value, a sex flag and a head
 * string.
 */
package com.belnelin.luliang.bean;

public class ThreeLogin {
    public String open_id;
    public String type;
    public String name;
    public long birth;
    public int sex;//0女1男
    public String head;
}
