/*
 * Public-field record of an id, a name and an integer typeId.
 */
package com.belnelin.luliang.bean;

public class DuanyuMsg {
    public int id;
    public String name;
    public int typeId;
}
