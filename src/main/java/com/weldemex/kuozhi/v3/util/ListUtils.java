/*
 * Null-safe check that a list has at least one element.
 */
package com.weldemex.kuozhi.v3.util;

import java.util.List;

public class ListUtils {
    public static boolean haveData(List data) {
        return data != null && data.size() > 0;
    }
}
