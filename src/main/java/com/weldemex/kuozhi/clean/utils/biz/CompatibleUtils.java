/*
 * Reports server feature support; isThreadSupportVersion always returns true.
 */
package com.weldemex.kuozhi.clean.utils.biz;

/**
 * What this app's server supports; it serves the thread (question) features this version uses.
 */
public class CompatibleUtils {
    public static boolean isThreadSupportVersion() {
        return true;
    }
}
