/*
 * Formats doubles for display without trailing zeros or exponent notation.
 */
package utils;

import java.math.BigDecimal;

public class DigitalUtils {
    /** The number without trailing zeros: 95.0 gives "95", 92.50 gives "92.5". */
    public static String removeZero(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
