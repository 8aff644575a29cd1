/*
 * Public-field record pairing an id and code with province, city and zone strings.
 */
package com.belnelin.luliang.bean;

public class CitysMsg {
    public int id;
    public String code;
    public String prov;
    public String city;
    public String zone;
}
