/*
 * Limits how many digits may be typed after the decimal point and blocks a second point.
 */
package com.weldemex.kuozhi.clean.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalDigitsInputFilter implements InputFilter {

    /**
     * The default of 8 is always replaced by the constructor argument.
     */
    private int decimalDigits = 8;

    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // dest holds the text before the edit; this loop finds its first '.'.
        int dotIndex = -1;
        int len = dest.length();
        // 找到已有的"."下标
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.') {
                dotIndex = i;
                break;
            }
        }
        if (dotIndex >= 0) {
            // 已经有.了，判断用户输入的位置是否在"."下标之前;
            if (source.equals(".")) {
                // Returning "" drops the typed input, while returning null accepts it unchanged.
                return "";
            }
            // Edits at or before the point are not counted against the decimal limit.
            if (dend <= dotIndex) {
                return null;
            }
            // 用户输入在"."之后，检查长度是否已经满足了保留指定位数小数的要求
            if ((len - dotIndex) > decimalDigits) {
                return "";
            } else {
                // 用户输入后长度仍然满足保留指定位数小数的要求，允许输入
                return null;
            }
        } else {
            // 未找到"."，允许用户输入
            return null;
        }
    }
}
