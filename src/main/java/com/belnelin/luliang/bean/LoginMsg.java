package com.belnelin.luliang.bean;

/**
 * The data of user/login and user/autoLogin. phone is empty while a third-party account has no
 * phone bound; isBindAlipay is "0" or "1".
 */
public class LoginMsg {
    public String uid;
    public String token;
    public String phone;
    public String dno;
    public String head;
    public String openid_wx;
    public String isBindAlipay;
    public String alipay_name;
    public String alipay_account;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getDno() {
        return dno;
    }

    public String getHead() {
        return head;
    }

    public String getOpenid_wx() {
        return openid_wx;
    }

    public String getIsBindAlipay() {
        return isBindAlipay;
    }
}
