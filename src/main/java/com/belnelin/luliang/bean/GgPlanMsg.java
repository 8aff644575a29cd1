/*
 * Public-field record of a titled plan with region names, radius and create_time. Its coordinates
 * are kept as strings, and type is an integer.
 */
package com.belnelin.luliang.bean;

public class GgPlanMsg {
    public String zone;
    public String city;
    public String prov;
    public String radius;
    public String lng;
    public String lat;
    public String create_time;
    public int id;
    public String title;
    public int type;
}
