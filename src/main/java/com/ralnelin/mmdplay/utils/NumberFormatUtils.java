package com.ralnelin.mmdplay.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money and score texts: a fixed number of decimals, rounded half up (12.5 gives "12.50").
 */
public class NumberFormatUtils {

    public static String formatTwoDecimals(double value) {
        return format(value, 2);
    }

    public static String formatOneDecimal(double value) {
        return format(value, 1);
    }

    private static String format(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
