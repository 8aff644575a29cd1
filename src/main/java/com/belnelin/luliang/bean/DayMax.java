/*
 * Single-field holder whose num value is kept as a String, not a number.
 */
package com.belnelin.luliang.bean;

public class DayMax {
    public String num;
}
