/*
 * Public-field data holder with no behaviour, declaring the same six fields as AllShoperMsg.
 */
package com.belnelin.luliang;

public class ShoperMsg {
    public int id;
    public String logo;
    public int sort_number;
    public int type_id;
    public String type_name;
    public String name;
}
