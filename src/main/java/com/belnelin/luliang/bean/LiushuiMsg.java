/*
 * Public-field ledger entry holding a time string, an integer amount and an integer type code,
 * whose values the inline comments list.
 */
package com.belnelin.luliang.bean;

public class LiushuiMsg {
    public String createTime;//时间
    public int money;//变动金额
    public int orderType;//类型(-1提现,-2冻结,0入账,1待结算,2已结算)
}
