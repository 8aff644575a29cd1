/*
 * Public-field record of two integer amounts and a status flag, whose meanings the inline comments
 * give, with a toString listing all three.
 */
package com.belnelin.luliang.bean;

public class WalletMsg {
    public int money;//	提现金额
    public int profit;//收益金额
    public int status;//0不允许标准提现 1允许标准提现

    @Override
    public String toString() {
        // Numbers are printed unquoted, for example WalletMsg{money=100, profit=0, status=1}.
        return "WalletMsg{" +
                "money=" + money +
                ", profit=" + profit +
                ", status=" + status +
                '}';
    }
}
