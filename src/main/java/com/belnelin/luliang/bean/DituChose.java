/*
 * Pairs a content string with an ischose flag that defaults to false.
 */
package com.belnelin.luliang.bean;

public class DituChose {
    public String content;
    public boolean ischose;
}
