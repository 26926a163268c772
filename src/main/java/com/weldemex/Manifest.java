/*
 * Exposes one permission name as a constant, nested in a permission holder class.
 */
package com.weldemex;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.zaixianmba.app.permission.MIPUSH_RECEIVE";
    }
}
