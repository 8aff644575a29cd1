/*
 * Holder for a single content string.
 */
package com.belnelin.luliang.bean;

public class TextMsg {
    public String content;
}
