/*
 * Turns server decimal strings into display strings with BigDecimal and HALF_UP rounding, then
 * strips trailing zeros.
 */
package com.weldemex.kuozhi.clean.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Arithmetic on the decimal strings the server sends, without trailing zeros: "15.00" shows as "15".
 */
public class NumberCovertUtils {
    /** dividend / divisor rounded half up to scale places: ("150", "10", 2) gives "15". */
    public static String getDivideResult(String dividend, String divisor, int scale) {
        // Throws ArithmeticException when divisor is zero. ("200", "2", 2) gives 100.00, which
        // stripTrailingZeros turns into 1E+2, and toPlainString writes that as "100".
        return new BigDecimal(dividend).divide(new BigDecimal(divisor), scale, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /** The number rounded half up to scale places: ("8.456", 2) gives "8.46". */
    public static String getRoundResult(String number, int scale) {
        return new BigDecimal(number).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
