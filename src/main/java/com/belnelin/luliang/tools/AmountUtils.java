/*
 * Converts amount strings between fen and yuan with BigDecimal, rounding half up.
 */
package com.belnelin.luliang.tools;

import java.math.BigDecimal;

/**
 * Converts between fen and yuan text.
 */
public class AmountUtils {

    /** 分转元: "1250" → "12.50" */
    public static String changeF2Y(String amount) {
        // Example: "5" becomes 0.05 and then "0.05". Text that is not a number throws
        // NumberFormatException.
        return new BigDecimal(amount).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 元转分: "12.5" → "1250" */
    public static String changeY2F(String amount) {
        // Scale 0 rounds away digits smaller than a fen. Example: "12.345" becomes 1234.500, which
        // rounds to "1235".
        return new BigDecimal(amount).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
