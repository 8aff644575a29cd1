/*
 * Pairs a string id and name with an isChose flag that defaults to false.
 */
package com.belnelin.luliang.bean;

public class NewItem {
    public String id;
    public String name;
    public boolean isChose;
}
