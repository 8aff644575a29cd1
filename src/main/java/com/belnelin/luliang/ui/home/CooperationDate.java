/*
 * Holds one partner shop's details: text fields, up to three addresses with their own coordinates,
 * and the coupons it sells. The first address and its coordinates sit behind getters, while the
 * second and third are public fields read directly.
 */
package com.belnelin.luliang.ui.home;

import java.util.List;

/**
 * 合作门店详情 (api/shop/getShopDetail 的 data)。坐标为 0 表示没有该地址。
 */
public class CooperationDate {
    private String logos;
    private String service;
    private String business_time;
    private String brief;
    private String address;
    /**
     * These have no getters and pair with lattwo/lngtwo and latthree/lngthree below.
     */
    public String addresstwo;
    public String addressthree;
    /**
     * A double field that is never set stays 0.0, which the class comment reads as no address.
     */
    private double lat;
    private double lng;
    public double lattwo;
    public double lngtwo;
    public double latthree;
    public double lngthree;
    /**
     * No default list is created here, so this may be null.
     */
    private List<CouponsBean> coupons;

    public String getLogos() {
        return logos;
    }

    public String getService() {
        return service;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public String getBrief() {
        return brief;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    /**
     * 门店出售的优惠券，price 为分；isChoose 只在客户端使用
     */
    public static class CouponsBean {
        private int id;
        private String name;
        private String eff_time;
        private String discount;
        private String rule;
        private String price;
        public int mun;
        public int used;
        public int stock;
        public boolean isChoose;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEff_time() {
            return eff_time;
        }

        public String getDiscount() {
            return discount;
        }

        public String getRule() {
            return rule;
        }

        public String getPrice() {
            return price;
        }
    }
}
