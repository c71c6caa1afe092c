package com.garsavik.user.utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Money as text.
 */
public class DoubleUtils {
    /** Two decimals, e.g. 7.5 gives "7.50". */
    public static String getMoney(double money) {
        return String.format(Locale.US, "%.2f", money);
    }

    /** Without trailing zeros, e.g. 2.0 gives "2" and 1.50 gives "1.5". */
    public static String getFormat(double money) {
        return new BigDecimal(String.valueOf(money)).stripTrailingZeros().toPlainString();
    }
}
