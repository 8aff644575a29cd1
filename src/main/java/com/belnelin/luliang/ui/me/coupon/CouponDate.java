/*
 * Maps the coupon response to a list of DataBean entries. Each entry has a numeric id and seven
 * string fields, exposed through getters only, so callers cannot change them.
 */
package com.belnelin.luliang.ui.me.coupon;

import java.util.List;

/**
 * The whole body of api/mine/couponlityAlliance as Gson reads it; only its data list is used.
 */
public class CouponDate {

    /**
     * Gson leaves this null when the body has no data key, so callers must check it before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String names;
        private String couname;
        private String name;
        private String time;
        private String code;
        private String rule;
        private String status;

        public int getId() {
            return id;
        }

        public String getNames() {
            return names;
        }

        public String getCouname() {
            return couname;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getCode() {
            return code;
        }

        public String getRule() {
            return rule;
        }

        public String getStatus() {
            return status;
        }
    }
}
