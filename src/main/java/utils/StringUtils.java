/*
 * Guards string values against null before they are used.
 */
package utils;

public class StringUtils {
    /** The text itself, or "" for null. */
    public static String isCheckNull(String text) {
        return text == null ? "" : text;
    }
}
