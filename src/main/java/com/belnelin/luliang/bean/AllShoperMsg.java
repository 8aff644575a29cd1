/*
 * Public-field data holder with no behaviour, with the same fields as ShoperMsg.
 */
package com.belnelin.luliang.bean;

public class AllShoperMsg {
    public int id;
    public String logo;
    public int sort_number;
    public int type_id;
    public String type_name;
    public String name;
}
