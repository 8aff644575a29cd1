/*
 * Serializable bean with private, capitalised fields and a plain getter and setter for each one.
 * The getters and setters have no validation or side effects, so any value, including null for the
 * Object fields, is stored exactly as passed. Fields left unset read as 0, 0.0, false or null
 * according to their Java type.
 */
package com.belnelin.luliang.bean;

import java.io.Serializable;

public class Test implements Serializable{

    /**
     * These names start with a capital letter, so bean introspection derives property names such
     * as iD or name from the accessors rather than from the fields.
     */
    private int ID;
    private String Name;
    /**
     * Image, CouponCode, QRCode, MerchantList and ScanCount are typed Object, so callers must
     * check the runtime type and cast before they can use the value.
     */
    private Object Image;
    private String MerchantName;
    private int State;
    private String CreateDate;
    private String StartDateTime;
    private String EndDateTime;
    private int CouponType;
    private int UsedType;
    /**
     * The three monetary fields are doubles, unlike the integer amounts in the other beans, so no
     * division by 100 is applied to them anywhere in this class.
     */
    private double CouponsMoney;
    private double PriceLimit;
    private double BuyMoney;
    private int IsShow;
    private int Count;
    private int SuperPositionCount;
    private int UserClearDay;
    private int Sort;
    private int Lqcoupon;
    private int MerchantCount;
    private Object CouponCode;
    /**
     * A primitive boolean, so it reads as false until it is set and can never be null.
     */
    private boolean IsReceive;
    private Object QRCode;
    private int CouponUseWay;
    private Object MerchantList;
    private Object ScanCount;

    public int getID() {
        return ID;
    }

    /**
     * Each setter parameter has the same name as its field, so this. is needed; without it, the
     * assignment would write the parameter back to itself and leave the field unchanged.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * Returns the stored reference as it is, with no copy and no type conversion.
     */
    public Object getImage() {
        return Image;
    }

    public void setImage(Object Image) {
        this.Image = Image;
    }

    public String getMerchantName() {
        return MerchantName;
    }

    public void setMerchantName(String MerchantName) {
        this.MerchantName = MerchantName;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getStartDateTime() {
        return StartDateTime;
    }

    public void setStartDateTime(String StartDateTime) {
        this.StartDateTime = StartDateTime;
    }

    public String getEndDateTime() {
        return EndDateTime;
    }

    public void setEndDateTime(String EndDateTime) {
        this.EndDateTime = EndDateTime;
    }

    public int getCouponType() {
        return CouponType;
    }

    public void setCouponType(int CouponType) {
        this.CouponType = CouponType;
    }

    public int getUsedType() {
        return UsedType;
    }

    public void setUsedType(int UsedType) {
        this.UsedType = UsedType;
    }

    public double getCouponsMoney() {
        return CouponsMoney;
    }

    public void setCouponsMoney(double CouponsMoney) {
        this.CouponsMoney = CouponsMoney;
    }

    public double getPriceLimit() {
        return PriceLimit;
    }

    public void setPriceLimit(double PriceLimit) {
        this.PriceLimit = PriceLimit;
    }

    public double getBuyMoney() {
        return BuyMoney;
    }

    public void setBuyMoney(double BuyMoney) {
        this.BuyMoney = BuyMoney;
    }

    public int getIsShow() {
        return IsShow;
    }

    public void setIsShow(int IsShow) {
        this.IsShow = IsShow;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public int getSuperPositionCount() {
        return SuperPositionCount;
    }

    public void setSuperPositionCount(int SuperPositionCount) {
        this.SuperPositionCount = SuperPositionCount;
    }

    public int getUserClearDay() {
        return UserClearDay;
    }

    public void setUserClearDay(int UserClearDay) {
        this.UserClearDay = UserClearDay;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    public int getLqcoupon() {
        return Lqcoupon;
    }

    public void setLqcoupon(int Lqcoupon) {
        this.Lqcoupon = Lqcoupon;
    }

    public int getMerchantCount() {
        return MerchantCount;
    }

    public void setMerchantCount(int MerchantCount) {
        this.MerchantCount = MerchantCount;
    }

    public Object getCouponCode() {
        return CouponCode;
    }

    public void setCouponCode(Object CouponCode) {
        this.CouponCode = CouponCode;
    }

    /**
     * The getter uses the boolean is-prefix in front of the full field name, which gives the
     * doubled IsIs spelling.
     */
    public boolean isIsReceive() {
        return IsReceive;
    }

    public void setIsReceive(boolean IsReceive) {
        this.IsReceive = IsReceive;
    }

    public Object getQRCode() {
        return QRCode;
    }

    public void setQRCode(Object QRCode) {
        this.QRCode = QRCode;
    }

    public int getCouponUseWay() {
        return CouponUseWay;
    }

    public void setCouponUseWay(int CouponUseWay) {
        this.CouponUseWay = CouponUseWay;
    }

    public Object getMerchantList() {
        return MerchantList;
    }

    public void setMerchantList(Object MerchantList) {
        this.MerchantList = MerchantList;
    }

    public Object getScanCount() {
        return ScanCount;
    }

    public void setScanCount(Object ScanCount) {
        this.ScanCount = ScanCount;
    }


}
