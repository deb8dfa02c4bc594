/*
 * Formats a number or numeric text to a fixed count of decimals for display, rounding half up.
 */
package com.galnovex.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FormatUtil {

    /**
     * 数字（Number 或数字字符串）保留 scale 位小数，四舍五入；空值或非数字按 0 处理。
     * 例：formatNumber("1.005", 2) 为 "1.01"，formatNumber(null, 2) 为 "0.00"。
     */
    public static String formatNumber(Object value, int scale) {
        BigDecimal number = BigDecimal.ZERO;
        if (value instanceof BigDecimal) {
            number = (BigDecimal) value;
        } else if (value != null) {
            try {
                // Other types go through toString, so an Integer 3 with scale 2 gives 3.00; text
                // that is not a number leaves the zero in place.
                number = new BigDecimal(value.toString().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        // toPlainString avoids exponent notation, so 1E+3 prints as 1000.
        return number.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
