/*
 * Serializable public-field record covering an order number, title, owner, counts, region code and
 * names, coordinates, radius, timing integers and an integer price. Its toString writes out every
 * declared field, in the order the fields are declared.
 */
package com.belnelin.luliang.bean;

import java.io.Serializable;

public class GuanggaoMsg implements Serializable {
    public int id;
    public String order_no;
    public String title;
    public int user_id;
    public String user_name;
    public int total;
    public int exposure;
    public int type;
    public String code;
    public String prov;
    public String city;
    public String zone;
    /**
     * Coordinates here are doubles, while GgPlanMsg keeps lng and lat as strings, so moving values
     * between the two needs a conversion.
     */
    public double lng;
    public double lat;
    public int radius;
    public String create_time;
    public String start;
    public int begin;
    public int end;
    public int price;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null shows as 'null'; number fields are
        // printed without quotes.
        return "GuanggaoMsg{" +
                "id=" + id +
                ", order_no='" + order_no + '\'' +
                ", title='" + title + '\'' +
                ", user_id=" + user_id +
                ", user_name='" + user_name + '\'' +
                ", total=" + total +
                ", exposure=" + exposure +
                ", type=" + type +
                ", code='" + code + '\'' +
                ", prov='" + prov + '\'' +
                ", city='" + city + '\'' +
                ", zone='" + zone + '\'' +
                ", lng=" + lng +
                ", lat=" + lat +
                ", radius=" + radius +
                ", create_time='" + create_time + '\'' +
                ", start='" + start + '\'' +
                ", begin=" + begin +
                ", end=" + end +
                ", price=" + price +
                '}';
    }
}
