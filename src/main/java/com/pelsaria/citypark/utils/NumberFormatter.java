/*
 * Turns prices and amounts into display strings by adding a currency sign or suffix, or by
 * dropping trailing zeros.
 */
package com.pelsaria.citypark.utils;

import java.math.BigDecimal;

public class NumberFormatter {

    /**
     * "5" gives "￥5".
     */
    public static String formatRmbPrice(String price) {
        return "￥" + price;
    }

    /**
     * "5.50" gives "5.50元".
     */
    public static String formatChineseYuan(String amount) {
        return amount + "元";
    }

    /**
     * 37.50 gives "37.5" and 5.0 gives "5".
     */
    public static String trimTrailingZeros(double value) {
        return trimTrailingZeros(String.valueOf(value));
    }

    public static String trimTrailingZeros(String value) {
        // String.valueOf(50.0) is "50.0"; stripTrailingZeros gives 5E+1, and toPlainString turns
        // that back into "50".
        return new BigDecimal(value).stripTrailingZeros().toPlainString();
    }
}
